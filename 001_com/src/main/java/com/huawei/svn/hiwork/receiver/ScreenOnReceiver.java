/*
 * On each broadcast it marks ReadMailView as unlocked and, on a background thread, forces the
 * tunnel to reconnect if it is online. forceReconnect reports the adapter offline, waits up to
 * about two seconds for the tunnel to leave the online state, then reports the adapter online
 * again.
 */
package com.huawei.svn.hiwork.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.svn.hiwork.hybridui.ReadMailView;
import com.huawei.svn.log.Logger;
import com.hw.svn.SvnApi;

public class ScreenOnReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "ScreenOn";
    private static final int ADAPTER_STATUS_OFFLINE = 0;
    private static final int ADAPTER_STATUS_ONLINE = 1;
    private static final int SVN_OK = 0;
    private static final int TUNNEL_STATUS_ONLINE = 1;
    private static final int UN_LOCK =1;
    

    @Override
    public void onReceive(Context context, Intent intent) {
        ReadMailView.currentUnLock =UN_LOCK;
        new Thread(new Runnable() {
            public void run() {
                // Any Exception or UnsatisfiedLinkError from the native calls is swallowed, so a
                // failing call just ends this thread.
                try {
                    forceReconnect();
                } catch (Exception e) {
                } catch (UnsatisfiedLinkError e) {
                }
            }
        }).start();
    }

    public native void HiWorkAddIngore();

    private void forceReconnect() {
        int[] iArrayStatus = new int[3];
        int[] iArrayErrCode = new int[3];
        // A non-zero return means the status could not be read; only index 0 of the status array
        // is examined.
        if (SVN_OK != SvnApi.SVN_API_GetTunnelStatus(iArrayStatus, iArrayErrCode)) {
            Logger.warn("receiver","unlock screen when sdk not init!");
        }
        else if (TUNNEL_STATUS_ONLINE == iArrayStatus[0]) {
            HiWorkAddIngore();
            SvnApi.SVN_API_SetNetState(ADAPTER_STATUS_OFFLINE);
            // Polls at most 20 times with 100 ms sleeps, about 2 seconds in all, stopping early
            // once the tunnel leaves the online state.
            int iCount = 20;
            while (iCount > 0) {
                SvnApi.SVN_API_GetTunnelStatus(iArrayStatus, iArrayErrCode);
                if (iArrayStatus[0] != TUNNEL_STATUS_ONLINE) {
                    break;
                }
                try {
                    Thread.sleep(100, 0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                iCount--;
            }
            // Runs whether the tunnel dropped or the wait ran out.
            SvnApi.SVN_API_SetNetState(ADAPTER_STATUS_ONLINE);
        } else {
            Logger.warn("receiver","unlock screen when l4vpn is not online!");
        }
    }

}
