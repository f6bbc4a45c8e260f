package com.huawei.anyoffice.vpn.process;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;

/**
 * Started by the home screen when the VPN is enabled: starts the VPN client process and is kept
 * running (sticky) so that it is started again after the system ends it.
 */
public class VpnProcessDaemonService extends Service
{
    private static final String TAG = "VpnProcessDaemonService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.info(TAG, "onStartCommand: start the vpn process");
        Utils.startVpnProcess(this);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
