package com.huawei.svn.tools.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network for the HiWork tunnel: its type (0 none, 1 Wi-Fi, 2 mobile, 3 other) and,
 * through nativeSetNettype, the tunnel told of each change.
 */
public class NetworkProber {
	public static final int NETWORK_UNAVAILABLE = 0;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_MOBILE = 2;
	public static final int NETWORK_OTHER = 3;

	private static Context context;

	public static void setContext(Context ctx) {
		context = ctx == null ? null : ctx.getApplicationContext();
	}

	public static int getNetworkStatus() {
		if (context == null) {
			return NETWORK_UNAVAILABLE;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NETWORK_UNAVAILABLE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NETWORK_WIFI;
		}
		return info.getType() == ConnectivityManager.TYPE_MOBILE ? NETWORK_MOBILE : NETWORK_OTHER;
	}

	public static boolean isNetworkAvailable() {
		return getNetworkStatus() != NETWORK_UNAVAILABLE;
	}

	public static native void nativeSetNettype(int netType, String ssid);
}
