/*
 * Cancels the notification whose id arrives in the broadcast's "id" extra.
 */
package com.huawei.svn.hiwork.pushservice.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HiWorkCancelReceiver extends BroadcastReceiver {

    private NotificationManager nm = null;
    private int id;

    @Override
    public void onReceive(Context context, Intent intent) {

        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing extra gives 0, so notification 0 is cancelled.
        id = intent.getIntExtra("id", 0);

        nm.cancel(id);
    }

}
