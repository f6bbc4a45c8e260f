/*
 * Receives the notice broadcast and posts it as a system notification. The title is chosen from
 * the "type" extra and whether the default locale's country is "CN". For the admin-active type in
 * that locale, the message is replaced by a fixed Chinese text. The incoming intent is reused to
 * open NotificationActivity when the notification is tapped, so the activity gets the same extras.
 */
package com.huawei.svn.hiwork.mdm.manager;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.svn.hiwork.NotificationActivity;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.log.Log;

import java.util.Locale;

public class NotificationReceiver extends BroadcastReceiver
{
    /**
     * Matched against the "type" extra. NOTICE_TYPE_POPOPENGPS has no case here, so it takes the
     * default prompt title.
     */
    public final static int NOTICE_TYPE_PROMPTMESSAGE = 1;
    public final static int NOTICE_TYPE_WARINGMESSAGE = 2;
    public final static int NOTICE_TYPE_ADMINACTIVE   = 3;
    public final static int NOTICE_TYPE_POPOPENGPS   = 4;
    
    /**
     * Index 0 is the prompt title and index 1 the warning title; the Chinese array follows the
     * same order.
     */
    public static final String[] enNotificationTitle = {"Prompt", "Waring"};
    public static final String[] chNotificationTitle = {"提示", "警告"};
    /**
     * Replaces the incoming message for the admin-active type when the locale country is "CN".
     */
    public static final String[] chNotificationMessage = {"本软件处于未激活状态，您的设备有安全风险，请激活！"};
    
    public void onReceive(Context context, Intent intent)
    {
        Log.i("MDMjava-NotificationReceiver","---onReceive method start!----");
        
        showNotification(context, intent);
        Log.i("MDMjava-NotificationReceiver","---onReceive method end!----");
    }
    
    protected void showNotification(Context context, Intent intent)
    {
        Log.i("MDMjava-NotificationReceiver","---showNotification method start!----");
        
        CharSequence message;
        CharSequence title;

        Bundle bundle = intent.getExtras();
        message = bundle.getString("message");
        // Bundle.getInt returns 0 when "type" is absent, and 0 falls to the default prompt title.
        int type = bundle.getInt("type");
        Log.i("MDMjava-NotificationReceiver","---showNotification method----messages:"+message);
        
        // The comparison is exact: a zh_CN locale picks the Chinese titles, while zh_TW or en_US
        // picks the English ones.
        if ("CN".toString().equals(Locale.getDefault().getCountry().toString()))
        {
            switch (type)
            {
                case NOTICE_TYPE_PROMPTMESSAGE :
                    title = chNotificationTitle[0];
                    break;
                    
                case NOTICE_TYPE_WARINGMESSAGE :
                    title = chNotificationTitle[1];
                    break;
                case NOTICE_TYPE_ADMINACTIVE :
                    title = chNotificationTitle[0];
                    break;                    
                default :
                    title = chNotificationTitle[0];
                    break;
            }
        }
        else
        {
            switch (type)
            {
                case NOTICE_TYPE_PROMPTMESSAGE :
                    title = enNotificationTitle[0];
                    break;
                    
                case NOTICE_TYPE_WARINGMESSAGE :
                    title = enNotificationTitle[1];
                    break;
                case NOTICE_TYPE_ADMINACTIVE :
                    title = enNotificationTitle[0];
                    break;                    
                default :
                    title = enNotificationTitle[0];
                    break;
            } 
        }
        // The message is also written back into the intent, so the activity opened from the
        // notification shows the same text as the notification.
        if (type == NOTICE_TYPE_ADMINACTIVE && "CN".toString().equals(Locale.getDefault().getCountry().toString()))
        {
            message = chNotificationMessage[0];
            bundle.putString("message", chNotificationMessage[0]);
            intent.putExtras(bundle);
        }
        

        
        
        Log.i("MDMjava-NotificationReceiver","---showNotification method----message:"+message);
        
        PendingIntent contentIntent;
        // The same intent is redirected to NotificationActivity. FLAG_ACTIVITY_NEW_TASK is needed
        // to start an activity from a receiver's non-activity context.
        intent.setClass(context, NotificationActivity.class);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        // With request code 0 and FLAG_UPDATE_CURRENT, each new notice overwrites the extras of
        // the existing pending intent.
        contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        Notification.Builder myNotification = new Notification.Builder(context);
        myNotification.setSmallIcon(R.drawable.notify_calendar);
        myNotification.setTicker(title);
        myNotification.setWhen(System.currentTimeMillis());
        myNotification.setContentTitle(title);
        myNotification.setContentText(message);
        myNotification.setContentIntent(contentIntent);

        android.app.NotificationManager nm = (android.app.NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        // The id is always R.string.app_name, so each notice replaces the previous one instead of
        // adding another.
        nm.notify(R.string.app_name, myNotification.getNotification());
        Log.i("MDMjava-NotificationReceiver","---showNotification method end!----");
    }
}
