/*
 * When the broadcast arrives, stores a restart-needed flag and then ends the app through
 * Utils.killApp.
 */
package com.huawei.anyoffice.home.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;

/**
 * <通知被删除时，标记需要重启并结束应用>
 * 
 */
public class AnyOfficeNotificationDeleteReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.debug("AnyOfficeNotificationDeleteReceiver", "AnyOfficeNotificationDeleteReceiver--->onReceive");
        if (intent != null)
        {
            SharedPreferences sp = context.getSharedPreferences("data", 0);
            // commit writes synchronously, so the flag is stored before killApp runs. A null
            // intent skips both steps.
            sp.edit().putBoolean("hiworkNeedRestart", true).commit();
            Utils.killApp();
        }
    }
}
