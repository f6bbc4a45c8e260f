/*
 * Reacts to the screen-unlock broadcast by asking AppVpnUtilities to start the VPN service if
 * needed. It does so only when the network status is not the unavailable tag and the VPN enable
 * setting equals "1". Any other action, or a null intent, is only logged.
 */
package com.huawei.anyoffice.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.network.NetStatusUtils;

/**
 * 用户解锁屏幕时，如果网络可用且启用了应用VPN，按需启动VPN服务
 * When the user unlocks the screen, starts the VPN service if needed,
 * provided the network is available and app VPN is enabled.
 */
public class KeepAliveBroadcastReceiver extends BroadcastReceiver {
    private final static String TAG = "KeepAliveBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.info(TAG, "onReceive start");
        if (intent != null) {
            String action = intent.getAction();
            // Network status and config are read before the action check, so the log shows them
            // for every received action.
            int networkStatus = NetStatusUtils.getNetworkStatus();
            Log.info(TAG, "onReceive start, action=" + action
                    + ", useAppVPN=" + Config.getVpnEnableStatus()
                    + ", networkStatus=" + networkStatus);

            if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // Each condition is nested; failing any one skips the start attempt without
                // logging why.
                if (NetStatusUtils.NetworkType._unAvailable.getTag() != networkStatus) {
                    if ("1".equals(Config.getVpnEnableStatus())) {
                        AppVpnUtilities.startVpnServiceIfNeeded(context, TAG);
                    }
                }
            }
        }
        Log.info(TAG, "onReceive end");
    }
}
