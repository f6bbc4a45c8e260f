/*
 * Declares an empty class with no fields or methods.
 */
package com.huawei.anyoffice.home.model;

public class MessageCenterBean
{
}
