package com.huawei.anyoffice.mdm.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;

import com.huawei.anyoffice.log.Log;

/**
 * Traffic counters that FlowManager reports: which network is connected (set on each
 * connectivity change), the app's last byte counts, the delta of the latest accumulation and the
 * per-network totals.
 */
public class FlowReceiver extends BroadcastReceiver
{
    private static long lastRxBytes = 0;

    private static long lastTxBytes = 0;

    private static long rxDelta = 0;

    private static long txDelta = 0;

    private static long wifiTotalRx = 0;

    private static long wifiTotalTx = 0;

    private static long mobileTotalRx = 0;

    private static long mobileTotalTx = 0;

    private static int mobileConnected = 0;

    private static int wifiConnected = 0;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        mobileConnected = connected && info.getType() == ConnectivityManager.TYPE_MOBILE ? 1 : 0;
        wifiConnected = connected && info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
        Log.info("MDMJAVA: FlowReceiver", "mobile=" + mobileConnected + ", wifi=" + wifiConnected);
    }

    /**
     * Reads the package's byte counts and keeps how much they grew since the last reading in
     * getRxDelta / getTxDelta.
     */
    public static void accumulatePackageTraffic(Context context, String packageName)
    {
        try
        {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            long rx = TrafficStats.getUidRxBytes(info.uid);
            long tx = TrafficStats.getUidTxBytes(info.uid);
            rxDelta = rx > lastRxBytes ? rx - lastRxBytes : 0;
            txDelta = tx > lastTxBytes ? tx - lastTxBytes : 0;
            lastRxBytes = Math.max(rx, 0);
            lastTxBytes = Math.max(tx, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            rxDelta = 0;
            txDelta = 0;
        }
    }

    public static void setLastRxBytes(long bytes)
    {
        lastRxBytes = bytes;
    }

    public static long getRxDelta()
    {
        return rxDelta;
    }

    public static long getTxDelta()
    {
        return txDelta;
    }

    public static int getMobileConnected()
    {
        return mobileConnected;
    }

    public static int getWifiConnected()
    {
        return wifiConnected;
    }

    public static long getWifiTotalRx()
    {
        return wifiTotalRx;
    }

    public static void setWifiTotalRx(long bytes)
    {
        wifiTotalRx = bytes;
    }

    public static long getWifiTotalTx()
    {
        return wifiTotalTx;
    }

    public static void setWifiTotalTx(long bytes)
    {
        wifiTotalTx = bytes;
    }

    public static long getMobileTotalRx()
    {
        return mobileTotalRx;
    }

    public static void setMobileTotalRx(long bytes)
    {
        mobileTotalRx = bytes;
    }

    public static long getMobileTotalTx()
    {
        return mobileTotalTx;
    }

    public static void setMobileTotalTx(long bytes)
    {
        mobileTotalTx = bytes;
    }
}
