/*
 * Exposes one process-wide object through which Java code reads the native layer's network status
 * and registers a listener for status changes. Both getNetStatus and detectAndSolve reach native
 * code only after SDKContext reports initialization complete. Before that, getNetStatus reports
 * NET_STATUS_OFFLINE and detectAndSolve does nothing. procNetChangeNotify logs a change and hands
 * the old status, new status and error code to the stored listener, if one is set.
 */
package com.huawei.anyoffice.sdk.network;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.log.Log;

public class NetStatusManager {

    private static NetStatusManager instance = null;

    public final static int NET_STATUS_OFFLINE = 0;
    public final static int NET_STATUS_ONLINE = 1;
    public final static int NET_STATUS_CONNECTING = 2;

    public final static int NET_ADDRESSTYPE_UNKNOWN = 0;
    public final static int NET_ADDRESSTYPE_INNER = 1;
    public final static int NET_ADDRESSTYPE_OUTER = 2;

    private NetChangeCallback callback = null;

    private NetStatusManager() {
    }

    public static NetStatusManager getInstance() {
        if (null == instance) {
            instance = new NetStatusManager();
        }
        return instance;
    }

    public int getNetStatus() {
        int ret = NET_STATUS_OFFLINE;
        if (!SDKContext.getInstance().sdkInitComplete()) {
            Log.e("SDK", "anyofficesdk init not complete");
            return ret;
        }
        return nativeGetNetStatus();
    }

    /**
     * The listener is stored before native registration, so a notification that arrives right
     * after registration already finds it.
     */
    public void setNetChangeCallback(NetChangeCallback callback) {
        this.callback = callback;
        nativeSetNetChangeCallback();
    }

    public boolean procNetChangeNotify(int oldNetStatus, int newNetStatus, int errCode) {
        Log.i("SDK", "net change notify: old=" + oldNetStatus + ", new=" + newNetStatus + ", errCode=" + errCode);

        if (null != callback) {
            callback.onNetChanged(oldNetStatus, newNetStatus, errCode);
        }
        // Returns true whether or not a listener is set.
        return true;
    }

    public void detectAndSolve() {
        if (true == SDKContext.getInstance().sdkInitComplete()) {
            nativeTunnelReconnectIfUnavailable();
        }
    }

    private native int nativeGetNetStatus();

    private native void nativeSetNetChangeCallback();

    private native void nativeTunnelReconnectIfUnavailable();

}
