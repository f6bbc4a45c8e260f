package com.huawei.svn.hiwork.mdm.manager;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.log.Log;

/**
 * The app's device administrator (policies in res/xml/device_admin.xml). Its activation result is
 * what WelcomeConfig waits for on IApplication.policyConfigActiveLock.
 */
public class DefenseAdminReceiver extends DeviceAdminReceiver
{
    private static final String TAG = "MDMJAVA: DefenseAdminReceiver";

    private static volatile boolean appActiveResult = false;

    public static boolean getAppActiveResult()
    {
        return appActiveResult;
    }

    private static void setAppActiveResult(boolean active)
    {
        synchronized (IApplication.policyConfigActiveLock)
        {
            appActiveResult = active;
            IApplication.policyConfigActiveLock.notifyAll();
        }
    }

    @Override
    public void onEnabled(Context context, Intent intent)
    {
        Log.i(TAG, "onEnabled");
        setAppActiveResult(true);
    }

    @Override
    public void onDisabled(Context context, Intent intent)
    {
        Log.i(TAG, "onDisabled");
        setAppActiveResult(false);
    }
}
