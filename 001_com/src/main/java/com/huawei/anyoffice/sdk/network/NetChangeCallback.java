package com.huawei.anyoffice.sdk.network;

/** Told by NetStatusManager.procNetChangeNotify when the tunnel status changes. */
public interface NetChangeCallback
{
    void onNetChanged(int oldStatus, int newStatus, int errCode);
}
