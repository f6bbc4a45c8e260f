package com.huawei.anyoffice.sdk;

import android.content.Context;

import com.huawei.anyoffice.sdk.network.NetStatusUtils;
import com.huawei.anyoffice.sdk.network.NetStatusUtils.NetworkType;

/** Probes the device's network for the app, and tells native code its type and Wi-Fi name. */
public class NetworkProber
{
    private static Context context;

    public static void setContext(Context ctx)
    {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    private static Context context()
    {
        return context != null ? context : SDKContext.getInstance().getContext();
    }

    /** @return a NetStatusUtils.NetworkType tag */
    public static int getNetworkStatus()
    {
        return NetStatusUtils.getNetworkStatus(context());
    }

    public static boolean isNetworkAvailable()
    {
        return getNetworkStatus() != NetworkType._unAvailable.getTag();
    }

    public static boolean isNetworkWifi()
    {
        return getNetworkStatus() == NetworkType._WIFI.getTag();
    }

    public static native void nativeSetNettype(int netType, String ssid);
}
