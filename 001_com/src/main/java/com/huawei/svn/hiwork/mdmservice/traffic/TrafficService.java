/*
 * Runs an Android service that, when created, registers a receiver for connectivity changes and
 * starts a TasksPerHour thread, and when destroyed unregisters that receiver and interrupts the
 * thread. The two fields are the only state that onCreate and onDestroy share. The nested receiver
 * does not depend on the service instance. For each connectivity broadcast whose active network is
 * available and of mobile type, it builds a fresh TasksPerHour on the application context and
 * calls saveMobileTraffic directly, without starting it as a thread.
 */
package com.huawei.svn.hiwork.mdmservice.traffic;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.huawei.anyoffice.log.Log;

/**
 * Traffic statistics service
 */
public class TrafficService extends Service {
    private TasksPerHour tasksPerHour;
    
    NetWorkChangeBroadCast networkChangeReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no IBinder, so a bound client gets no interface to call.
        return null;
    }

    @Override
    public void onCreate() {
        Log.info("COPE_Traffic", "TrafficService onCreate statrt");
        super.onCreate();
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetWorkChangeBroadCast();
        // Only senders holding the named permission can deliver to this receiver. The receiver
        // must be unregistered in onDestroy, or the service's context leaks it.
        registerReceiver(networkChangeReceiver, intentFilter, "com.huawei.anyoffice.permisson.SIGNATURE", null);
        
        restartTasksPerHour(this);
    }
    
    private void restartTasksPerHour(Context context) {
        // Any still-running thread is interrupted before the field is overwritten, so the old
        // thread gets its interrupt before this service loses its reference to it.
        if (tasksPerHour != null && tasksPerHour.isAlive()) {
            tasksPerHour.interrupt();
        }
        tasksPerHour = new TasksPerHour(this);
        tasksPerHour.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DBUtils db = new DBUtils(this);
        db.getDatabase(false);
        Log.info("COPE_Traffic", "TrafficService->onDestroy");
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
        if (tasksPerHour != null && tasksPerHour.isAlive()) {
            tasksPerHour.interrupt();
        }
    }

   
    /**
     * Broadcast receiver.
     */
    private static class NetWorkChangeBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.info("COPE_Traffic", "NetworkChangeBroadCast is start");
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = conn.getActiveNetworkInfo();
            // The network is ready
            if (net != null && net.isAvailable()) {
                int netWorkType = net.getType();
                Log.info("COPE_Traffic", "netWorkType =" + netWorkType);
                // Only mobile networks trigger a save. A switch to Wi-Fi, for example, logs its
                // type and nothing else.
                if (netWorkType == ConnectivityManager.TYPE_MOBILE) {
                    // Uses the application context rather than the receiver's context, so the new
                    // object does not hold on to the service.
                    TasksPerHour tasksPerHour = new TasksPerHour(context.getApplicationContext());
                    tasksPerHour.saveMobileTraffic();
                }
            }
        }
    }
}
