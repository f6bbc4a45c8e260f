/*
 * Reports the current connection as a label (Wi-Fi, 2G, 3G, 4G, Unavailable or Unknown), reads the
 * Wi-Fi RSSI, and logs the mobile signal strength. init must run first, because the other methods
 * read the static appContext and telephonyManager it sets. refreshNetworkType stores the label in
 * currentNetworkType and, for mobile networks, registers an AnyPhoneStateListener on the main
 * thread. That listener reads the same static label to pick a conversion, logs one reading and
 * unregisters itself.
 */
package com.huawei.anyoffice.home.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.huawei.anyoffice.log.Log;

import java.util.List;

/**
 * 获取网络相关信息工具类
 * 
 * 
 */
public class NetworkUtil {

    /**
     * appContext
     */
    private static Context appContext = null;
    /**
     * anyPhoneStateListener
     */
    private static AnyPhoneStateListener phoneStateListener = null;
    /**
     * telephonyManager
     */
    private static TelephonyManager telephonyManager;
    
    /**
     * currentNetworkType
     */
    private static String currentNetworkType = null;
    /**
     * mainHandler
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    
    /**
     * 初始化 NetworkUtil
     * @param context Context
     */
    public static void init(Context context) {
        appContext = context;
        telephonyManager = (TelephonyManager)appContext.
                getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 返回网络类型
     * @return String
     */
    public static String getNetworkTypeName() {
        int networkType = 0;
        networkType = getRawNetworkType();
        String networkName = "Unknown";
        // Codes come from toNetworkCategory; 0 and any unlisted value stay "Unknown".
        switch (networkType) {
        case -101:
            networkName = "Wi-Fi";
            break;
        case 1:
            networkName = "2G";
            break;
        case 2:
            networkName = "3G";
            break;
        case 3:
            networkName = "4G";
            break;
        case -1:
            networkName = "Unavailable";
            break;
        case 0:
        default:
            break;
        }
        return networkName;
    }

    /**
     * 从TelephonyManager返回的网络类型到AnyOffice定义的网络类型
     * （-101 Wi-Fi，-1 无网络，0 未知，1 2G，2 3G，3 4G）
     * @param networkType networkType
     * @return int
     */
    private static int toNetworkCategory(int networkType) {
        // -1 (no connection) and -101 (Wi-Fi) pass through unchanged, and TelephonyManager radio
        // types group into 1, 2 or 3. Every other value, including NETWORK_TYPE_UNKNOWN and 0,
        // becomes 0.
        int category = 0;
        switch (networkType) {
        case -1:
            category = -1;
            break;
        case -101:
            category = -101;
            break;
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_IDEN:
            category = 1;
            break;
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_UMTS:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
            category = 2;
            break;
        case TelephonyManager.NETWORK_TYPE_LTE:
            category = 3;
            break;
        default:
            break;
        }
        return category;
    }

    /**
     * 获取网络类型
     * @return int
     */
    private static int getRawNetworkType() {
        // Stays -1 when there is no active network or it is not connected, which maps to
        // "Unavailable".
        int networkType = -1;
        ConnectivityManager connMgr = (ConnectivityManager) appContext.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()
                && activeNetworkInfo.isConnected()) {
            // network is available
            networkType = activeNetworkInfo.getType();
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                // ConnectivityManager.TYPE_WIFI is 1, the same value as
                // TelephonyManager.NETWORK_TYPE_GPRS, so Wi-Fi is recoded to -101 before
                // toNetworkCategory to keep it from reading as 2G.
                networkType = -101;
            } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                networkType = telephonyManager.getNetworkType();
            } else {
                // Other connection types, such as Ethernet, become 0 and are reported as
                // "Unknown".
                networkType = 0;
            }
        }
        return toNetworkCategory(networkType);
    }

    /**
     * 取wifi信号强度
     * @return 以dBm为单位的信号强度字符串
     */
    public static String getWifiSignalStrength() {
        WifiManager wifiManager = (WifiManager) appContext
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        int rssi = 0;
        // With no connection info the result is "0dBm"; a reading looks like "-55dBm".
        if (connectionInfo != null) {
            rssi = connectionInfo.getRssi();
        }
        return rssi + "dBm";
    }

    /**
     * refreshNetworkType
     */
    public static void refreshNetworkType() {
        // The stored label is what AnyPhoneStateListener later reads to choose its conversion, so
        // it is set before the listener is registered.
        currentNetworkType = NetworkUtil.getNetworkTypeName();
        Log.info("NetworkUtil -> ", "Network type is: " + currentNetworkType);
        if (currentNetworkType.equals("Wi-Fi")) {
            Log.debug("NetworkUtil -> ", "Wifi signal strength is: "
                    + NetworkUtil.getWifiSignalStrength());
        } else if (currentNetworkType.equals("2G")
                || currentNetworkType.equals("3G")
                || currentNetworkType.equals("4G")) {
        	
            // PhoneStateListener's default constructor binds its callbacks to the creating
            // thread's Looper, so the listener is built inside a Runnable on the main looper. Each
            // mobile refresh creates a new listener and overwrites the static field.
            mainHandler.post(new Runnable() {
                public void run() {
                    phoneStateListener = new AnyPhoneStateListener();
                    // 开始监听
                    telephonyManager.listen(phoneStateListener,
                            PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                }
            });
        } else {
            Log.e("NetworkUtil -> ", "Network type is unavailable.");
        }
    }

    /**
     * 自定义PhoneStateListener监听器
     * 
     * 
     */
    public static class AnyPhoneStateListener extends PhoneStateListener {
        /**
         * (non-Javadoc)
         * 
         * @see android.telephony.PhoneStateListener#onSignalStrengthsChanged(android.telephony.SignalStrength)
         */
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);

            // On a null reading the method only logs, and the listener stays registered.
            if (signalStrength == null) {
                Log.e("NetworkUtil -> ", "signalStrength is null");
            } else {
                Log.debug("NetworkUtil -> ", "Phone signal strength string: "
                        + signalStrength.toString());
                int asu = 0;
                int dbm = 0;
                // Any label other than 4G or 2G, 3G included, falls to the EVDO branch below.
                if (currentNetworkType.equals("4G")) {
                	
                    // The LTE dBm value is the tenth space-separated field of
                    // SignalStrength.toString(). A field that is not a number leaves dbm and
                    // asu at 0. For example, -100 dBm gives asu 40.
                    String[] parts = signalStrength.toString().split(" ");
                    if (parts.length >= 10) {
                        try {
                            dbm = Integer.parseInt(parts[9]);
                            asu = dbm + 140;
                        } catch (NumberFormatException e) {
                            Log.e("NetworkUtil -> ", "Unexpected LTE signal strength field: "
                                    + parts[9]);
                        }
                    }
                } else if (currentNetworkType.equals("2G")) {
                	
                    // GSM reports strength as an ASU value, and dBm follows as -113 + 2 * ASU: 20
                    // ASU gives -73 dBm.
                    asu = signalStrength.getGsmSignalStrength();
                    dbm = -113 + 2 * signalStrength.getGsmSignalStrength();
                } else { 
                	// 3G
                    dbm = signalStrength.getEvdoDbm();
                    // The same relation solved for ASU. Integer division truncates toward zero, so
                    // -85 dBm gives 14 and -120 dBm gives -3.
                    asu = (dbm + 113) / 2;
                }

                Log.debug("NetworkUtil -> ", "Phone signal strength is: dbm: " + dbm
                        + ", asu: " + asu);
                // Unregistering after the first non-null reading limits each refresh to one logged
                // value; the listener passed is the one in the static field.
                telephonyManager.listen(phoneStateListener,
                        PhoneStateListener.LISTEN_NONE);
            }
        }

        /**
         * (non-Javadoc)
         * 
         * @see android.telephony.PhoneStateListener#onCellLocationChanged(android.telephony.CellLocation)
         */
        @Override
        public void onCellLocationChanged(CellLocation location) {
            // Only LISTEN_SIGNAL_STRENGTHS is requested, so this callback and onCellInfoChanged
            // are not triggered by the registration in refreshNetworkType.
            super.onCellLocationChanged(location);
        }

        /**
         * (non-Javadoc)
         * 
         * @see android.telephony.PhoneStateListener#onCellInfoChanged(java.util.List)
         */
        @Override
        public void onCellInfoChanged(List<CellInfo> cellInfo) {
            super.onCellInfoChanged(cellInfo);
        }
    }
}
