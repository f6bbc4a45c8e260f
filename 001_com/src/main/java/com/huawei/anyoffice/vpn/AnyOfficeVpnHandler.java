/*
 * Runs as a bound service that gives other apps a binder to start, stop, restart and query the
 * VPN. Calls are forwarded to the application's VPN service provider only after the environment
 * has initialized. A start request that arrives earlier only sets startVpnOnDemand. onBind
 * registers this service as an init listener, so onInitCompleted(true) later runs the private
 * startVpn, which launches AnyOfficeVpnService when allowed. onDestroy unregisters the listener.
 */
package com.huawei.anyoffice.vpn;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.vpn.aidl.AnyOfficeVpnServiceProvider;

/**
 * vpn连接，断开，状态获取视图类
 * AnyOfficeVpnHandler for vpn start/stop/getstatus
 */
public class AnyOfficeVpnHandler extends Service  implements IApplication.EnvInitListener {
    private static final String TAG = "AnyOfficeVpnHandler";

    private static final String action = "com.huawei.anyoffice.sdk.vpn.HANDLE_VPN";

    /**
     * Set by the binder's startVpn and read only by the private startVpn; until a start request
     * arrives, initialization alone starts nothing.
     */
    private boolean startVpnOnDemand = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.info(TAG, "AnyOffice vpn handler binded!");
        // Registration is needed only while initialization is pending, so a start request made now
        // can run in onInitCompleted.
        if (!MessageService.getEnvInitializeStatus()) {
            ((IApplication) getApplication()).addEnvInitListener(this);
        }
        return mBinder;
    }

    /** 3rd app bind到AnyOffice时，AnyOffice获取的binder */
    private final AnyOfficeVpnServiceProvider.Stub mBinder = new AnyOfficeVpnServiceProvider.Stub() {
        @Override
        public void stopVpn() throws RemoteException {
            Log.error(TAG, "AnyOffice vpn handler: stopVpn ");
            // Before initialization, or without a provider, stop is silently ignored.
            if (MessageService.getEnvInitializeStatus()) {
                AnyOfficeVpnServiceProvider vpnServiceProvider = ((IApplication) getApplication() ).getVpnServiceProvider();
                if (vpnServiceProvider != null) {
                    vpnServiceProvider.stopVpn();
                }
            }
        }

        @Override
        public int getVpnStatus() throws RemoteException {
            Log.error(TAG, "AnyOffice vpn handler: getVpnStatus ");

            // 0 is returned both before initialization and when no provider exists, so callers
            // cannot tell these cases apart.
            int vpnConnectStatus = 0;
            if (!MessageService.getEnvInitializeStatus()) {
                return vpnConnectStatus;
            }
            AnyOfficeVpnServiceProvider vpnServiceProvider = ((IApplication) getApplication() ).getVpnServiceProvider();
            if (vpnServiceProvider != null) {
                vpnConnectStatus = vpnServiceProvider.getVpnStatus();
            }
            return vpnConnectStatus;
        }

        @Override
        public int startVpn() throws RemoteException {
            Log.error(TAG, "AnyOffice vpn handler: startVpnOnDemand ");
            // Both branches set the flag; only the initialized branch starts now, the other waits
            // for onInitCompleted. The result is 0 either way.
            if (! MessageService.getEnvInitializeStatus()) {
                startVpnOnDemand = true;
                Log.error(TAG, " --->mBinder startVpnOnDemand,wait for initialization");
            } else {
                startVpnOnDemand = true;
                AnyOfficeVpnHandler.this.startVpn();
            }
            return 0;
        }

        @Override
        public void restartVpn() throws RemoteException {
            Log.error(TAG, "AnyOffice vpn handler: startConnect ");
            // Restart is forwarded only after initialization and only when a provider exists;
            // otherwise the call does nothing.
            if (MessageService.getEnvInitializeStatus()) {
                AnyOfficeVpnServiceProvider vpnServiceProvider = ((IApplication) getApplication() ).getVpnServiceProvider();
                if (vpnServiceProvider != null) {
                    vpnServiceProvider.restartVpn();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        ((IApplication) getApplication() ).removeEnvInitListener(this);
        super.onDestroy();
    }

    @Override
    public void onInitCompleted(boolean result) {
        // A failed initialization starts nothing, and startVpnOnDemand keeps whatever value it
        // had.
        if (result) {
            startVpn();
        }
    }

    /**
     * Starts the VPN service if it was requested on demand and is not forbidden,
     * unless the VPN status is already 1 or 2.
     */
    private void startVpn() {
        int vpnConnectStatus = AnyOfficeVpnService.getVpnConnectStatus();
        // For example, status 2 returns here, so no second service start is issued whatever the
        // flag says.
        if (vpnConnectStatus == 2
                || vpnConnectStatus == 1) {
            Log.error(TAG, "try start vpn, vpn status is " + vpnConnectStatus
                    + ", no need to restart");
            return;
        }
        String vpnForbiddenHints = VpnConfiguration.getVpnForbiddenHints();
        // The service starts only if a request set startVpnOnDemand and no forbidden hint is
        // present.
        if (startVpnOnDemand && vpnForbiddenHints == null) {
            Log.error("AnyOfficeLogin ", "AnyOfficeVpnHandlertry to start vpn");
            // The service is started with an extra, "startFrom", set to the string
            // "vpnConnectActivity".
            Intent intent = new Intent(this, AnyOfficeVpnService.class);
            intent.putExtra("startFrom", "vpnConnectActivity");
            startService(intent);
        }
        // The status is read again here, after any startService call, so it can differ from the
        // value checked above.
        Log.error(TAG, "try start vpn, "
                + ", vpnStatus=" + AnyOfficeVpnService.getVpnConnectStatus()
                + ", startVpnOnDemand=" + startVpnOnDemand
                + ", vpnForbidden=" + (vpnForbiddenHints != null));
    }
}
