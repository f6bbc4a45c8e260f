/*
 * Reports the device's current network type to native code whenever a connectivity broadcast
 * arrives, and keeps polling while no usable network is found. onReceive classifies the network
 * through checkNetWorkState, which hands the code and the Wi-Fi SSID to NetworkProber and, for
 * broadcast-driven calls only, to netWorkChanged. When the result is 999 (neither Wi-Fi nor mobile
 * connected), a CheckNetWorkThread re-runs the check every 30 seconds until another code comes
 * back. The static isThreadExist flag is shared by all receiver instances and marks that such a
 * polling loop is running.
 */
package com.huawei.svn.hiwork.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.svn.log.Log;
import com.huawei.svn.tools.net.NetworkProber;

public class NetworkReceiver extends BroadcastReceiver {
    protected Context mContext;
    /**
     * Set at the start of CheckNetWorkThread.run and cleared when its loop ends; onReceive reads
     * it to avoid starting a second poller.
     */
    protected static boolean isThreadExist = false;

    /** {@inheritDoc} */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("netProber", "Active : The NetWork Changed!");
        int networkstatus = checkNetWorkState(context, true);
        // Only the no-network code 999 needs follow-up polling; codes 0 and 1 end here.
        if (networkstatus == 999 && isThreadExist == false) {
            new Thread(new CheckNetWorkThread(context)).start();
        }

    }

    /**
     * Non-static inner class, so its checkNetWorkState calls synchronize on the receiver instance
     * that created it.
     */
    public class CheckNetWorkThread implements Runnable {
        private Context context = null;

        public CheckNetWorkThread(Context context) {
            this.context = context;
        }

        @Override
        public void run() {

            // Checked again here because the flag is set only once a thread runs, so a thread
            // started while another loop is active exits without polling.
            if (isThreadExist == false) {
                isThreadExist = true;
                int status = 999;
                do {

                    try {
                        // The first retry comes 30 seconds after the broadcast; an interrupt only
                        // cuts the current wait short and the loop goes on.
                        Thread.sleep(30000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Passes false so retries update NetworkProber without calling netWorkChanged
                    // again; any code other than 999 ends the loop.
                    status = checkNetWorkState(context, false);

                } while (999 == status);
                isThreadExist = false;
            }
        }

    }

    public static native int netWorkChanged(int nType, String wfi);

    /**
     * Returns 0 when Wi-Fi is connected, 1 when mobile is connected, and 999 when neither is; the
     * other network types are only logged and never change the code.
     */
    private synchronized int checkNetWorkState(Context context,
            boolean isComeFromNetWorkChangeReceiver) {
        int networktype = -1;
        WifiManager wifi_service = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wifi_service.getConnectionInfo();
        String ssid = wifiInfo.getSSID();
        // The placeholder keeps the native calls from receiving a null SSID.
        if (null == ssid) {
            ssid = "...";
        }

        try {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo BluetoothNetInfo = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);
            NetworkInfo DummyNetInfo = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_DUMMY);
            NetworkInfo EthernetNetInfo = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            NetworkInfo MobileDunNetInfo = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE_DUN);
            NetworkInfo MobileHipriNetInfo = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI);
            NetworkInfo MobileMmsNetInfo = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE_MMS);
            NetworkInfo MobileSuplNetInfo = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE_SUPL);
            NetworkInfo MobileWimaxNetInfo = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

            networktype = 999;

            if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
                Log.e("NetworkReceiver",
                        "the network wifiNetInfo is  online");
                networktype = 0;
            }
            // Checked after Wi-Fi, so with both connected the code goes 0 then 1 and ends as 1.
            if (mobNetInfo != null && mobNetInfo.isConnected()) {
                Log.e("NetworkReceiver", "the network mobNetInfo is  online");
                networktype = 1;
            }
            if (BluetoothNetInfo != null && BluetoothNetInfo.isConnected()) {
                Log.e("NetworkReceiver",
                        "the network bluetoothNetInfo is  online");
            }
            if (DummyNetInfo != null && DummyNetInfo.isConnected()) {
                Log.e("NetworkReceiver", "the network dummyNetInfo is  online");
            }
            if (EthernetNetInfo != null && EthernetNetInfo.isConnected()) {
                Log.e("NetworkReceiver",
                        "the network ethernetNetInfo is  online");
            }
            if (MobileDunNetInfo != null && MobileDunNetInfo.isConnected()) {
                Log.e("NetworkReceiver",
                        "the network mobileDunNetInfo is  online");
            }
            if (MobileHipriNetInfo != null && MobileHipriNetInfo.isConnected()) {
                Log.e("NetworkReceiver",
                        "the network mobileHipriNetInfo is  online");
            }
            if (MobileMmsNetInfo != null && MobileMmsNetInfo.isConnected()) {
                Log.e("NetworkReceiver",
                        "the network mobileMmsNetInfo is  online");
            }
            if (MobileSuplNetInfo != null && MobileSuplNetInfo.isConnected()) {
                Log.e("NetworkReceiver",
                        "the network MobileSuplNetInfo is  online");
            }
            if (MobileWimaxNetInfo != null && MobileWimaxNetInfo.isConnected()) {
                Log.e("NetworkReceiver",
                        "the network mobileWimaxNetInfo is  online");
            }
            Log.d("netProber", "NetworkReceiver : " + "The NetWork Changed!"
                    + networktype);
            // Runs on every check; the netWorkChanged call below runs only for broadcast-driven
            // checks.
            NetworkProber.nativeSetNettype(networktype, ssid);
            if (isComeFromNetWorkChangeReceiver) {
                netWorkChanged(networktype, ssid);
            }

        } catch (UnsatisfiedLinkError e) {
            // A missing native method skips the remaining native calls, but the code already
            // computed is still returned, so the callers' 999 check keeps working.
            e.printStackTrace();
        }

        return networktype;
    }

}
