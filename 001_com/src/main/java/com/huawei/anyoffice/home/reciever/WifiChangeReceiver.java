/*
 * Starts WifiChangeService each time a Wi-Fi network-state broadcast reports the CONNECTED state.
 */
package com.huawei.anyoffice.home.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.huawei.anyoffice.home.service.WifiChangeService;
import com.huawei.anyoffice.log.Log;

/**
 * wifi连接成功时启动WifiChangeService
 * 
 */
public class WifiChangeReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A null intent or empty action returns at once. Any action other than
        // NETWORK_STATE_CHANGED_ACTION is ignored.
        if (null == intent || TextUtils.isEmpty(intent.getAction()))
        {
            return;
        }
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction()))
        {
            NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info != null)
            {
                // CONNECTING, DISCONNECTED and other states fall through. Repeated CONNECTED
                // broadcasts each send a new start request.
                if (info.getState().equals(NetworkInfo.State.CONNECTED))
                {

                    Log.info("UI_WIFI_CONTROL", "WifiChangeReceiver -> onReceive wifi is connected");

                    context.startService(new Intent(context, WifiChangeService.class));
                }
            }

        }
    }

}
