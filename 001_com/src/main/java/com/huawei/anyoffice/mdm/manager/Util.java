/*
 * Declares a class whose only constructor is private, so it cannot be instantiated from outside.
 */
package com.huawei.anyoffice.mdm.manager;

/**
 * Utility class.
 * 
 */
class Util
{

    private Util()
    { }

}
