/*
 * Empty parameter type with no fields, handed to the native initHiwork call.
 */
package com.huawei.svn.hiwork.callbackApi;

public class InitialInfo {

    
}
