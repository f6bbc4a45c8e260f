/*
 * On the CONFIG_COMPLETE broadcast, starts EnvConfiguratorFinishService to mark the environment
 * ready, then calls application.unregisterByType(2). Other non-empty actions are only logged.
 */
package com.huawei.anyoffice.home.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.service.EnvConfiguratorFinishService;
import com.huawei.anyoffice.log.Log;

/**
 * <当Anyoffice企业版网络环境配置成功时，接收好广播的receiver>
 */
public class EnvConfiguratorFinishReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // An empty or null action returns without logging.
        if (!TextUtils.isEmpty(action))
        {
            Log.info("EnterpriseEnvConfig", "EnvConfiguratorFinishReceiver -> onReceive action = "
                    + intent.getAction());

            // The application context is cast to IApplication for any non-empty action, before the
            // action is matched.
            IApplication application = ((IApplication) (context.getApplicationContext()));
            if ("com.anyoffice.globalconfig.action.CONFIG_COMPLETE".equals(intent.getAction()))
            {
                context.startService(new Intent(context, EnvConfiguratorFinishService.class));
                application.unregisterByType(2);
            }
        }
    }
}
