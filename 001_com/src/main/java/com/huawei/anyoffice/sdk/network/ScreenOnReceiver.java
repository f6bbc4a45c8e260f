package com.huawei.anyoffice.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Registered by SDKContext for screen-on and user-present: the tunnel is mended if it went down meanwhile. */
public class ScreenOnReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                NetStatusManager.getInstance().detectAndSolve();
            }
        }, "ScreenOnReconnect").start();
    }
}
