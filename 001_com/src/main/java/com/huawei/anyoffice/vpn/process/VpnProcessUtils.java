package com.huawei.anyoffice.vpn.process;

import android.content.Context;

import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;

/**
 * Setup of the VPN client process (the app process whose name holds "needvpn"): its own SDK log,
 * and the SDK with a background login, as MessageService does in the main process.
 */
public final class VpnProcessUtils
{
    private static final String TAG = "VpnProcessUtils";

    private VpnProcessUtils()
    {
    }

    public static void initSDKLogForVpnProcess(Context context)
    {
        SDKContext.getInstance().setLogParam(context.getFilesDir().getAbsolutePath() + "/vpnlog", 3);
    }

    public static void initSDKAndDoLogin(final IApplication application)
    {
        initSDKLogForVpnProcess(application);
        boolean inited = SDKContext.getInstance().init(application, application.getFilesDir().getAbsolutePath());
        Log.info(TAG, "initSDKAndDoLogin sdk init = " + inited);
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                LoginParam loginParam = new LoginParam();
                loginParam.setLoginBackground(true);
                loginParam.setServiceType("home");
                loginParam.setAppName("home");
                int result = LoginAgent.getInstance().loginSync(application, loginParam);
                Log.info(TAG, "initSDKAndDoLogin loginSync = " + result);
            }
        }, "vpn-process-login").start();
    }
}
