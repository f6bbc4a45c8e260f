package com.huawei.anyoffice.home.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.huawei.svn.hiwork.R;

/**
 * The progress notification of the mail app's upgrade download (ParentActivity message 1009:
 * "downloadSchedule" with flag "pauseUpgrade" while it downloads, "notifyUpgrade" when it is done).
 */
public class AnyMailUpgrader
{
    private static final int MAIL_UPGRADE_NOTIFICATION = 1009;

    private final Context context;

    private final NotificationManager nm;

    public AnyMailUpgrader(Context context, NotificationManager nm)
    {
        this.context = context;
        this.nm = nm;
    }

    public void handleUpgradeMessage(Message msg)
    {
        Bundle extra = msg.getData();
        String flag = extra.getString("flag");
        if (flag == null)
        {
            return;
        }
        int percent = (int)extra.getFloat("downloadSchedule");
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.download);
        builder.setContentTitle(context.getString(R.string.notify_action_update));
        builder.setContentText(context.getString(R.string.notify_status_download));
        builder.setProgress(100, percent, false);
        builder.setAutoCancel(true);
        nm.notify(MAIL_UPGRADE_NOTIFICATION, builder.getNotification());
        if ("notifyUpgrade".equals(flag) && percent >= 100)
        {
            cancel();
        }
    }

    public void cancel()
    {
        nm.cancel(MAIL_UPGRADE_NOTIFICATION);
    }
}
