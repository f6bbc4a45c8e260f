package com.huawei.anyoffice.sdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.anyoffice.sdk.SDKContext;

/** The device's network type, as the SDK hands it to native code. */
public class NetStatusUtils
{
    public enum NetworkType
    {
        _unAvailable(0), _WIFI(1), _3G(2), _other(3);

        private final int tag;

        private NetworkType(int tag)
        {
            this.tag = tag;
        }

        public int getTag()
        {
            return tag;
        }
    }

    /** The active network's type tag; _unAvailable without a network or a context. */
    public static int getNetworkStatus()
    {
        return getNetworkStatus(SDKContext.getInstance().getContext());
    }

    public static int getNetworkStatus(Context context)
    {
        if (context == null)
        {
            return NetworkType._unAvailable.getTag();
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
        {
            return NetworkType._unAvailable.getTag();
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
        {
            return NetworkType._WIFI.getTag();
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE)
        {
            return NetworkType._3G.getTag();
        }
        return NetworkType._other.getTag();
    }

    public static native void nativeSetNetStatus(int netType, String netId);
}
