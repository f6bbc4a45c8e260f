package com.huawei.anyoffice.vpn.process;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.vpn.AppVpnUtilities;

/**
 * Keeps the app VPN up once the home screen has started it (Workshop): each start command starts
 * AnyOfficeVpnService when the VPN may start, and the system restarts this service (sticky).
 */
public class VpnProcessDaemonService extends Service
{
    private static final String TAG = "VpnProcessDaemonService -> ";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.info(TAG, "onStartCommand");
        AppVpnUtilities.startVpnServiceIfNeeded(this, TAG);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
