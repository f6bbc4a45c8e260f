/*
 * Marks the enterprise environment as ready and wakes every thread waiting on
 * IApplication.envLock. The service offers no binding interface.
 */
package com.huawei.anyoffice.home.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.log.Log;

/**
 * 网闸配置成功，设置环境变量，使其他业务可以继续执行。
 */
public class EnvConfiguratorFinishService extends Service
{
    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.info("EnterpriseEnvConfig", "EnvConfiguratorFinishService -> onStartCommand start");
        synchronized (IApplication.envLock)
        {
            Log.info("EnterpriseEnvConfig",
                    "EnvConfiguratorFinishService -> onStartCommand set enterprise env config finish parameter");
            // The flag is set inside the lock before notifyAll. A thread that checks it under
            // envLock therefore either sees true or is already waiting and gets woken.
            IApplication.setEnvReady(true);
            IApplication.envLock.notifyAll();
        }

        Log.info("EnterpriseEnvConfig", "EnvConfiguratorFinishService -> onStartCommand end");
        // A null intent returns START_NOT_STICKY; otherwise Service's default return value is
        // used.
        return intent == null ? Service.START_NOT_STICKY : super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
