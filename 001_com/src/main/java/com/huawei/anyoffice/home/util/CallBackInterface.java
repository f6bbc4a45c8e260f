package com.huawei.anyoffice.home.util;

/**
 * Answer of a request sent over the JNI bus (AnyofficeInteractJni) or of an asynchronous job:
 * the request's label or name, its JSON result, and whether it succeeded.
 */
public interface CallBackInterface
{
    void onCallback(String label, String param, boolean success);
}
