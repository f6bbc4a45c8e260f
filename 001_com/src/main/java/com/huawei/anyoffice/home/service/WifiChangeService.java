/*
 * Applies a Wi-Fi white-list policy each time the service is started. Every start command launches
 * a new NetChangeDealRunnable thread. That thread holds IApplication.cloudLock and waits on it
 * until MessageService reports the environment initialized. It then reads the policy string from
 * native code and hands it to WifiPolicyControl.
 */
package com.huawei.anyoffice.home.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.util.WifiPolicyControl;
import com.huawei.anyoffice.log.Log;

public class WifiChangeService extends Service
{
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        Log.verbose("UI_WIFI_CONTROL", "WifiChangeService -> onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.verbose("UI_WIFI_CONTROL", "WifiChangeService -> onStartCommand");
        if (null == intent)
        {
            Log.verbose("UI_WIFI_CONTROL", "WifiChangeService -> onStartCommand -> intent is null");
            intent = new Intent();
        }

        // Each start makes a fresh thread, so several runs can queue up; they still run one at a
        // time because the whole run body is synchronized on cloudLock.
        new Thread(new NetChangeDealRunnable(this)).start();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Implemented in native code; its result is passed to WifiPolicyControl only when non-empty.
     */
    private native String getWifiWhiteList();

    /**
     * 网络变化处理
     */
    public class NetChangeDealRunnable implements Runnable
    {
        private Context context = null;

        public NetChangeDealRunnable(Context context)
        {
            this.context = context;
        }

        @Override
        public void run()
        {
            // wait() releases cloudLock while blocked, so another thread can take the lock, change
            // the status and notify; the loop re-checks the status after every wake-up.
            synchronized (IApplication.cloudLock)
            {
                Log.info("application_lock", "run NetChangeDealRunnable -> get lock");
                while (!MessageService.getEnvInitializeStatus())
                {
                    try
                    {
                        Log.info("UI_WIFI_CONTROL", "NetChangeDealRunnable -> run current thread wait");
                        Log.info("application_lock", "run NetChangeDealRunnable -> lock wait");
                        IApplication.cloudLock.wait();
                    }
                    catch (InterruptedException e)
                    {
                        Log.e("UI_WIFI_CONTROL", "NetChangeDealRunnable -> run throw InterruptedException");
                    }
                }

                // Passes the wake-up on to any other thread waiting on cloudLock, so they re-check
                // the status as well.
                IApplication.cloudLock.notifyAll();

                WifiPolicyControl control = new WifiPolicyControl();

                String wifiPolicyJsonStr = getWifiWhiteList();

                if (!TextUtils.isEmpty(wifiPolicyJsonStr))
                {
                    control.controlWifiWhitePolicy(context, wifiPolicyJsonStr);
                }
                else
                {
                    Log.e("UI_WIFI_CONTROL", "NetChangeDealRunnable -> run wifiPolicyJsonStr is empty or null");
                }

                Log.info("application_lock", "run NetChangeDealRunnable -> lock notify all");
            }
        }

    }
}
