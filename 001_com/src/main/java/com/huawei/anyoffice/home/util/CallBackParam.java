package com.huawei.anyoffice.home.util;

import android.content.Context;

/**
 * A request's callback on the JNI bus (AnyofficeInteractJni), with the screen that waits for it
 * (null when the answer goes straight to the callback).
 */
public class CallBackParam
{
    private final CallBackInterface callback;

    private final Context context;

    public CallBackParam(CallBackInterface callback, Context context)
    {
        this.callback = callback;
        this.context = context;
    }

    public CallBackInterface getCallback()
    {
        return callback;
    }

    public Context getContext()
    {
        return context;
    }
}
