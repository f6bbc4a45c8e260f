/*
 * Declares static native hooks that pass connection status, logout state and network mode to
 * native code.
 */
package com.huawei.svn.hiwork.pushservice.receiver;

public class SvnSocketApiImpl {
    public static native void setConnectStatus(int netStatus);
    public static native void setIDeskBrodCast(int loginout);
    public static native void setNetworkMode(int wifiMode);
}
