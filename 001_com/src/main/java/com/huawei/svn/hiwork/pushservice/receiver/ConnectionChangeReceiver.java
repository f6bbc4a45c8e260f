/*
 * Tracks device connectivity and pushes a 0/1 status into a SvnSocketApiImpl instance. It
 * registers itself for connectivity-change broadcasts through the context given to the
 * constructor, so registerReceiver and unregisterReceiver must be called in pairs on that context.
 * On each change it reads the mobile and Wi-Fi network info. It reports 1 if either network is
 * connected and 0 if neither is.
 */
package com.huawei.svn.hiwork.pushservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.svn.log.Logger;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    /**
     * Each receiver creates its own SvnSocketApiImpl. Whether a status set here reaches other code
     * depends on that class.
     */
    private SvnSocketApiImpl service = new SvnSocketApiImpl();
    private Context context;
    private ConnectionChangeReceiver mReceiver;

    public ConnectionChangeReceiver(Context context) {
        this.context = context;
        // Keeps a reference to itself so that register and unregister pass the identical receiver
        // object, which unregistering requires.
        mReceiver = this;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A network type not reported by the device counts as not connected; if neither type is
        // reported, the status is set to 1.
        if (mobNetInfo != null || wifiNetInfo != null) {
            if ((mobNetInfo == null || !mobNetInfo.isConnected())
                    && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                Logger.error("Receiver", "####to do network is disconnected-----------0");
                service.setConnectStatus(0);
            } else {
                Logger.error("Receiver", "####to do network is connected-----------1");
                service.setConnectStatus(1);
            }
        } else {
            service.setConnectStatus(1);
        }
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(mReceiver, filter);
    }

    public void unregisterReceiver() {
        // Calling this without a matching registerReceiver makes the platform throw
        // IllegalArgumentException.
        context.unregisterReceiver(mReceiver);
    }
}
