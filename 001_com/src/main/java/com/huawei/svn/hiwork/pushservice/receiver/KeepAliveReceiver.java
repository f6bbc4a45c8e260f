/*
 * Schedules a repeating wakeup alarm that fires this receiver every 15 seconds, and can cancel
 * that alarm again; the receiver itself only logs. The alarm manager and pending intent are kept
 * in static fields so that cancelAlarmManager can reach what createAlarmManager set up.
 */
package com.huawei.svn.hiwork.pushservice.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.huawei.svn.log.Logger;

public class KeepAliveReceiver extends BroadcastReceiver {

	private static String TAG = "KeepAliveReceiver";

	public final static long IDLE_KEEPALIVE_INTERVAL = 15 * 1000L;
	private static AlarmManager alarmManager = null;
	private static PendingIntent pendingIntent = null;

	public static boolean g_bKeepAliveFlag = false;

	public static void createAlarmManager(Context context) {

        // The first alarm fires one interval from now on the elapsed-realtime clock, which keeps
        // counting during sleep. At an elapsed time of 100000 ms the first firing is at 115000 ms.
        long firstTime = SystemClock.elapsedRealtime() + IDLE_KEEPALIVE_INTERVAL;
        long intervalTime = IDLE_KEEPALIVE_INTERVAL;

        Logger.info(TAG, "####Keepalive interval time is " + intervalTime + "ms");
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context.getApplicationContext(), KeepAliveReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent on repeated
        // calls, so setRepeating replaces the existing alarm instead of adding another.
        pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, intervalTime, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(TAG, "======================onReceive=================");
    }

	public static void cancelAlarmManager() {

        // The flag is cleared even when no alarm exists; nothing in this class sets it to true.
        g_bKeepAliveFlag = false;

        // The fields are nulled so that a second cancel does nothing, and createAlarmManager must
        // run again before alarms resume.
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            pendingIntent = null;
            alarmManager = null;
        }
    }
}
