/*
 * Classifies the active network as Wi-Fi, mobile, other or unavailable, and reports that
 * classification with the Wi-Fi SSID to the SDK message handler and to the native layer. A
 * CONNECTIVITY_ACTION broadcast always reports. The first broadcast that finds no task yet also
 * starts one background thread, which repeats the check every 15 seconds and reports only when the
 * type differs from the last one it saw. When the SDK option asks for it, each reported change on
 * a usable network also requests a non-VPN network and binds the process to it.
 */
package com.huawei.anyoffice.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.network.NetStatusUtils.NetworkType;

import java.util.Arrays;

public class NetworkReceiver extends BroadcastReceiver {

    /**
     * Static and assigned only in onReceive, so at most one polling thread is started for the
     * process.
     */
    private static CheckNetStateTask checkNetworkStateTask = null;
    private static final String LOG_TAG = "NetworkReceiver";

    /**
     * The request registered by the latest bypassVPN call, kept so the next call can unregister it
     * first.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i(LOG_TAG, "Active : The NetWork Changed!");

        if (null != intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // needCheckTimeout is false here, so a broadcast reports even if the type did not
                // change; the result seeds the poller's baseline.
                int origNetWorkType = checkNetWorkState(false, 0);
                if (null == checkNetworkStateTask) {
                    checkNetworkStateTask = new CheckNetStateTask(origNetWorkType);
                    new Thread(checkNetworkStateTask, "CheckNetState").start();
                }
            }
        }
    }

    /**
     * Periodically re-checks the network state and reports changes.
     */
    public class CheckNetStateTask implements Runnable {
        /**
         * Tag of the last type this task saw; the constructor replaces the unavailable default.
         */
        private int origNetworkType = NetworkType._unAvailable.getTag();

        public CheckNetStateTask(int origNetWorkTyp) {
            this.origNetworkType = origNetWorkTyp;
        }

        @Override
        public void run() {
            while (true) {
                try {
                    // An interrupt only cuts this sleep short; the loop goes on to the check.
                    Thread.sleep(15000L);
                } catch (InterruptedException ex) {
                    Log.e(LOG_TAG, Arrays.toString(ex.getStackTrace()));
                }
                // The returned tag becomes the new baseline. For example, baseline WIFI and now
                // mobile gives a report and stores the _3G tag, and the next tick on mobile
                // returns early.
                origNetworkType = checkNetWorkState(true, origNetworkType);
            }
        }
    }

    /**
     * Synchronized because the broadcast thread and the polling thread both call it. Returns the
     * detected type's tag; with no app context it returns the unavailable tag and reports nothing.
     */
    private synchronized int checkNetWorkState(boolean needCheckTimeout, int origNetworkType) {
        NetworkType networkType = NetStatusUtils.NetworkType._unAvailable;
        // The placeholder id stays in place, and is sent as-is, unless the network is Wi-Fi and
        // connection info is available.
        String netId = "...";
        Context appCtx = SDKContext.getInstance().getAppContext();

        if (appCtx == null) {
            return networkType.getTag();
        }

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) appCtx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                int activeNetworkType = activeNetInfo.getType();
                if (activeNetworkType == ConnectivityManager.TYPE_WIFI) { // wifi
                    WifiManager mWifi = (WifiManager) appCtx.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = mWifi.getConnectionInfo();
                    networkType = NetworkType._WIFI;
                    if (null != wifiInfo) {
                        netId = wifiInfo.getSSID();
                    }
                } else if (activeNetworkType == ConnectivityManager.TYPE_MOBILE) { // mobile
                    // Every TYPE_MOBILE network maps to _3G, whatever its generation.
                    networkType = NetworkType._3G;
                } else {
                    networkType = NetworkType._other;
                }
            } else {
                networkType = NetworkType._unAvailable;
            }

            // Only polled checks skip an unchanged type.
            if (true == needCheckTimeout) { // check timeout
                if (origNetworkType == networkType.getTag()) {
                    return networkType.getTag(); // no need send message to UI
                }
            }

            // Bypass is requested only when some network is active and the SDK option enables it.
            if ((networkType != NetworkType._unAvailable) && (SDKContext.getInstance().getOption()
                    .isNeedByPassVPN())) {
                bypassVPN(connectivityManager);
            }

            Log.i(LOG_TAG, "NetworkReceiver : network changed! Active network is: " + activeNetInfo
                    + ", networkType=" + networkType.getTag());

            if (null != (SDKContext.getInstance().getMessageHandler())) {
                Log.d(LOG_TAG, "sendMessageToUI NetWrok Changed");
                Message sendMsg = new Message();
                sendMsg.what = 2; // network changed
                sendMsg.obj = netId;

                SDKContext.getInstance().sdkHandlerMessage(sendMsg);
            }

            // Native code is told after the UI handler, with the same tag and id.
            NetStatusUtils.nativeSetNetStatus(networkType.getTag(), netId);
            return networkType.getTag();
        } catch (UnsatisfiedLinkError ex) {
            Log.e(LOG_TAG, Arrays.toString(ex.getStackTrace()));
            return networkType.getTag();
        }
    }

    /**
     * Requests a cellular or Wi-Fi network with internet access that is neither restricted nor a
     * VPN, and binds the process to it when it becomes available. It returns early with no app
     * context, without WRITE_SETTINGS permission on API 23+, or below API 21.
     */
    private void bypassVPN(ConnectivityManager cm) {
        Context appCtx = SDKContext.getInstance().getAppContext();
        if (appCtx == null) {
            Log.i(LOG_TAG, "sdk not initialized yet! Failed to bypass vpn");
            return;
        }
        if ((Build.VERSION.SDK_INT >= 23) && (Settings.System.canWrite(appCtx) == false)) {
            Log.i(LOG_TAG, "write settings permission not granted!");
            return;
        }

        if (Build.VERSION.SDK_INT < 21) {
            // not supported
            Log.i(LOG_TAG, "sdk version=" + Build.VERSION.SDK_INT + ", bypass virtual network not supported");
            return;
        }

        // Dropping the previous request keeps repeated changes from piling up registered
        // callbacks.
        if (this.networkCallback != null) {
            cm.unregisterNetworkCallback(this.networkCallback);
            this.networkCallback = null;
        }

        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // With two transport types, a network with either one matches the request.
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);

        NetworkRequest request = builder.build();
        this.networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // bindProcessToNetwork is used from API 23; on 21–22 the older
                // setProcessDefaultNetwork does the same binding.
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean result = cm.bindProcessToNetwork(network);
                    Network boundNetwork = cm.getBoundNetworkForProcess();
                    NetworkInfo ni = cm.getNetworkInfo(boundNetwork);
                    Log.i(LOG_TAG, String.format(
                            "after bypass vpn, result=%s, boundNetwork[%s]:%s",
                            String.valueOf(result), boundNetwork, ni));
                } else if (Build.VERSION.SDK_INT >= 21) {
                    boolean result = ConnectivityManager.setProcessDefaultNetwork(network);
                    Network boundNetwork = ConnectivityManager.getProcessDefaultNetwork();
                    NetworkInfo ni = cm.getNetworkInfo(boundNetwork);
                    Log.i(LOG_TAG, String.format(
                            "after bypass vpn, result=%s, boundNetwork[%s]:%s",
                            String.valueOf(result), boundNetwork, ni));
                }
            }
        };

        // The callback stays registered until a later bypassVPN call unregisters it.
        cm.requestNetwork(request, networkCallback);
    }

}
