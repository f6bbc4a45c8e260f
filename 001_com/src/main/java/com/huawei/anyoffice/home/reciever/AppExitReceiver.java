/*
 * Reacts to time zone, clock, locale and a custom finish.anyoffice broadcast. A time zone or clock
 * change sets the static exitState to 1 only when the matching automatic setting reads 0, then
 * rebuilds Constant on Launcher3 builds. A locale change sets exitState unconditionally. The
 * finish broadcast instead notifies AnyObservable observers when the configured flag is "1".
 * exitState is process-wide and is read through getExitState.
 */
package com.huawei.anyoffice.home.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.util.AnyObservable;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.log.Log;

/**
 * <用于监听时间改变>
 * 
 */
public class AppExitReceiver extends BroadcastReceiver
{

    /**
     * Process-wide exit marker. It is 0 at class load, is reset to 0 by BootCompletedReceiver, and
     * is set to 1 here.
     */
    private static int exitState = 0;

    public static int getExitState()
    {
        return exitState;
    }

    public static void setExitState(int exitState)
    {
        AppExitReceiver.exitState = exitState;
    }

    private String tag = "AppExitReceiver";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.info(tag, "receive ths message");
        if (null == intent)
        {
            return;
        }
        if (null == intent.getAction())
        {
            return;
        }
        if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction()))
        {
            try
            {
                // For example, AUTO_TIME_ZONE 1 leaves exitState untouched, while 0 sets it to 1.
                // A missing setting throws and is only logged.
                int nValue = android.provider.Settings.System.getInt(context.getContentResolver(),
                        android.provider.Settings.System.AUTO_TIME_ZONE);

                if (nValue == 0)
                {
                    setExitState(1);
                    if (Config.isLauncher3Flag())
                    {
                        Constant.produceConstant(IApplication.getInstance());
                    }
                }
            }
            catch (Settings.SettingNotFoundException e)
            {
                Log.e(tag, "onReceive SettingNotFoundException");
            }
        }
        else if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction()))
        {
            try
            {
                // Same rule with AUTO_TIME: only a manual clock change sets exitState.
                int nValue = android.provider.Settings.System.getInt(context.getContentResolver(),
                        android.provider.Settings.System.AUTO_TIME);

                if (nValue == 0)
                {
                    setExitState(1);
                    if (Config.isLauncher3Flag())
                    {
                        Constant.produceConstant(IApplication.getInstance());
                    }
                }
            }
            catch (Settings.SettingNotFoundException e)
            {
                Log.e(tag, "onReceive SettingNotFoundException");
            }
        }
        else if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction()))
        {
            setExitState(1);
       
        }else if("finish.anyoffice".equals(intent.getAction())){
        	
        	Log.info(tag, "BEIJING_ROM -> finish anyoffice receiver");
        	
        	// Any value other than the exact string "1", including null, ignores the broadcast.
        	String age = Config.getReceiveExitBroadcast();
        	if( "1".equals(age)){
        	
        		AnyObservable.getInstance().notifyChanged();
        	}
        }
    }

}
