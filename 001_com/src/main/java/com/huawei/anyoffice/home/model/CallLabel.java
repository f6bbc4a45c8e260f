/*
 * Exposes two static native methods, each taking a URL and a content string and returning a
 * string.
 */
package com.huawei.anyoffice.home.model;

public class CallLabel
{
    private static String fileName = "CallLabel.java";
    
    public static native String hiworkCallLabel(String url, String content);
    
    public static native String mdmCallLabel(String url, String content);


}
