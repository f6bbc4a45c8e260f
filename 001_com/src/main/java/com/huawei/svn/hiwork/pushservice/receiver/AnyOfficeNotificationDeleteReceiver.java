/*
 * Reacts to its broadcast by cancelling two fixed notifications, storing a restart flag in the
 * "data" preferences and then ending the whole process.
 */
package com.huawei.svn.hiwork.pushservice.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.svn.log.Log;

public class AnyOfficeNotificationDeleteReceiver extends BroadcastReceiver {

    private NotificationManager nm;
    private static final String TAG = "AnyOfficeNotificationDeleteReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "AnyOfficeNotificationDeleteReceiver--->onReceive");
        nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Ids 1 and 2 are cancelled whatever the intent carries.
        nm.cancel(1);
        nm.cancel(2);

        SharedPreferences sp = context.getSharedPreferences("data", 0);
        // commit() writes synchronously, so the flag is stored before System.exit ends the process
        // on the next step.
        sp.edit().putBoolean("hiworkNeedRestart", true).commit();

        System.exit(0);
    }
}
