/*
 * Runs the startup configuration sequence behind a welcome screen and reports its progress as a
 * percentage through UpdateViewCallback. initOnCreate starts ConfigAsyncTask, whose onPreExecute
 * opens the device-administration activation screen when administration is not yet active.
 * doInBackground then blocks until the activation result and the environment-initialized flag are
 * both reported through shared IApplication locks. It applies the one-time diagnose log setting
 * and the app-name override, then paces progress up to 100. onPostExecute finally applies the web
 * input and SSO configuration on the UI thread.
 */
package com.huawei.anyoffice.home.activity.launcher;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.home.util.IDeskSSOUtils;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.ui.SDKWebview;
import com.huawei.anyoffice.sdk.web.WebApp;
import com.huawei.svn.hiwork.mdm.manager.DefenseAdminReceiver;

public class WelcomeConfig
{
    private Context context;
    
    private LoginManager loginManager;
    
    /** 设备管理器 */
    private DevicePolicyManager devicePolicyManager;
    
    /** 设备管理Component */
    private ComponentName adminComponent;
    
    /** 进度更新回调函数 */
    private UpdateViewCallback callback;
    
    private ConfigAsyncTask asyncTask;
    
    private SettingManager settingManager;
    
    public WelcomeConfig(Context context)
    {
        this.context = context;
        loginManager = LoginManager.getInstance();
        settingManager = SettingManager.getInstance();
    }
    
    /**
     * 定义进度更新回调接口
     */
    public interface UpdateViewCallback
    {
        /**
         * Called on the UI thread with progress values from 1 up to 100.
         */
        public void onViewUpdate(int process);
    }
    
    /**
     * Register the callback with setUpdateViewCallback before calling this, because progress
     * published while the callback is null is dropped. The -1 passed to execute is never read by
     * doInBackground.
     */
    public void initOnCreate()
    {
        Log.trace("AnyOfficeLogin ", "WelcomeConfig -> initOnCreate start");
        adminComponent = new ComponentName(context,
                DefenseAdminReceiver.class);
        devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        asyncTask = new ConfigAsyncTask(context);
        asyncTask.execute(-1);
        Log.trace("AnyOfficeLogin ", "WelcomeConfig -> initOnCreate end");
    }
    
    private void applyConfig(Context context)
    {
        // Runs from onPostExecute after configResume has returned; both SSO configs are handed
        // over before initialize is called.
        WebApp.setUseInputView(Config.isUseInputView());
        IDeskSSOUtils.setPrimaryConfig(Config.getIDeskSsoConfig());
        IDeskSSOUtils.setSecondaryConfig(Config.getIDeskSsoOption());
        
        IDeskSSOUtils.initialize();
    }
    
    protected void setCustomDiagnoseSwitchLevel(Context context)
    {
        // A separate private preferences file keeps the isFirstDiagnose flag, which defaults to
        // true when the key has never been written.
        SharedPreferences isFirstSetDiagnose = context.getSharedPreferences(
                "isFirstSetDiagnose", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = isFirstSetDiagnose.edit();
        boolean isFirstDiagnose = isFirstSetDiagnose.getBoolean("isFirstDiagnose",
                true);
        Log.info("WelcomeConfig -> ",
                "setCustomDiagnoseSwitchLevel isFirstSetDiagnose="
                        + isFirstDiagnose + " Config.getDiagnoseSwitch() = "
                        + Config.getDiagnoseSwitch());
        // Both conditions are needed. While the diagnose switch is not "1" the flag stays true, so
        // a later launch whose config sets the switch to "1" still enables debug logging once.
        // After that, commit stores false and later launches skip this step.
        if(isFirstDiagnose
                && "1".equals(Config.getDiagnoseSwitch()))
        {
            Log.info("WelcomeConfig -> ", "setCustomDiagnoseSwitchLevel set log switch");
            settingManager.setDebugEnabled(context, "{logLevelEn:\"1\"}", null);
            editor.putBoolean("isFirstDiagnose", false).commit();
        }
    }
    
    /**
     * 等待环境初始化完成后应用定制配置
     */
    private void configResume()
    {
        Log.info("AnyOfficeLogin ", "WelcomeConfig -> configResume start");
        // Blocks the background thread until MessageService reports the environment as
        // initialized. The loop wakes only when IApplication.cloudLock is notified or the thread
        // is interrupted, and it rechecks the flag each time, so an interrupt is logged and
        // waiting resumes.
        synchronized(IApplication.cloudLock)
        {
            while(!MessageService.getEnvInitializeStatus())
            {
                try
                {
                    IApplication.cloudLock.wait();
                }
                catch(InterruptedException e)
                {
                    Log.info("AnyOfficeLogin ",
                            "WelcomeConfig -> configResume throw InterruptedException");
                }
            }
        }
        Log.info("AnyOfficeLogin ", "WelcomeConfig -> configResume init finish");
        
        // 日志开关
        setCustomDiagnoseSwitchLevel(context);

        // 应用名字修改
        if(Config.getUseAnyOfficeAppName().equals("1"))
        {
            SDKWebview.setAppName("AnyOffice");
        }
        
        Log.info("AnyOfficeLogin ", "WelcomeConfig -> configResume end");
    }
    
    /**
     * The Integer parameter is unused and the progress values are percentages; the String result
     * goes only to finishConfig, which ignores it.
     */
    private class ConfigAsyncTask extends AsyncTask<Integer, Integer, String>
    {
        private Context context;
        
        public ConfigAsyncTask(Context context)
        {
            this.context = context;
        }
        
        @Override
        protected void onPreExecute()
        {
            // Runs on the UI thread before the background work starts; this first value of 1
            // reaches the callback once the posted progress message is handled.
            publishProgress(1);
            boolean isActive = devicePolicyManager.isAdminActive(adminComponent);
            Log.info("AnyOfficeLogin ", "WelcomeConfig -> onPreExecute isAdminActive = "
                    + isActive);
            
            if(!isActive)
            {
                requestDeviceAdmin();
            }
            
            super.onPreExecute();
        }
        
        @Override
        protected void onProgressUpdate(Integer... values)
        {
            reportProgress(values);
        }
        
        @Override
        protected String doInBackground(Integer... params)
        {
            Log.info("AnyOfficeLogin ", "WelcomeConfig -> doInBackground start");
            // The full progress sequence is 10, then 20, then 30 through 90 in steps of 10 after
            // configResume, and finally 100.
            publishProgress(10);
            // 未激活时等待设备管理器激活
            waitForActiveApp(devicePolicyManager.isAdminActive(adminComponent));
            publishProgress(20);
            sleepCurrentThread(300);
            
            configResume();
            
            // 模拟进度条变化
            int progress = 30;
            // Seven passes of about 300 ms each: i = 1 publishes 30 and i = 7 publishes 90, so
            // this stretch adds roughly 2.1 s after configuration has already finished.
            for(int i = 1; i < 8; i++)
            {
                publishProgress(progress);
                try
                {
                    Thread.sleep(300);
                }
                catch(InterruptedException e)
                {
                    Log.error("AnyOfficeLogin ",
                            "WelcomeConfig -> doInBackground throws InterruptedException");
                }
                progress = progress + 10;
            }
            
            publishProgress(100);
            Log.info("AnyOfficeLogin ", "WelcomeConfig -> doInBackground finish");
            
            return "success";
        }
        
        @Override
        protected void onPostExecute(String result)
        {
            // onPostExecute runs on the UI thread, so applyConfig executes there only after every
            // background wait has returned.
            finishConfig(result);
        }
        
        protected void finishConfig(String result)
        {
            applyConfig(context);
        }
        
        protected void reportProgress(Integer... values)
        {
            updateProgress(values[0]);
        }
        
        /**
         * 激活设备管理器的方法
         */
        private void requestDeviceAdmin()
        {
            // The flag is set before the system add-device-admin screen is started, and
            // EXTRA_DEVICE_ADMIN tells that screen which admin component to activate.
            Utils.setDeviceAdminFlag(true);
            Intent intent = new Intent(
                    DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                    adminComponent);
            context.startActivity(intent);
        }
        
        private void waitForActiveApp(boolean isActive)
        {
            Log.info("AnyOfficeLogin ",
                    "WelcomeConfig -> waitForActiveApp isActive = " + isActive
                            + " appActiveResult = "
                            + DefenseAdminReceiver.getAppActiveResult());
            // isActive is sampled once, when doInBackground starts, and no waiting happens if it
            // was already true. Otherwise the thread waits on IApplication.policyConfigActiveLock,
            // rechecks DefenseAdminReceiver.getAppActiveResult after every notify or interrupt,
            // and returns only once that result is true.
            if(!isActive)
            {
                synchronized(IApplication.policyConfigActiveLock)
                {
                    while(!DefenseAdminReceiver.getAppActiveResult())
                    {
                        try
                        {
                            Log.info("AnyOfficeLogin ",
                                    "WelcomeConfig -> waitForActiveApp enter wait policyConfigActiveLock");
                            IApplication.policyConfigActiveLock.wait();
                        }
                        catch(InterruptedException e)
                        {
                            Log.info("AnyOfficeLogin ",
                                    "WelcomeConfig -> waitForActiveApp throw InterruptedException");
                        }
                        Log.info("AnyOfficeLogin ",
                                "WelcomeConfig -> waitForActiveApp exit wait policyConfigActiveLock");
                    }
                }
            }
        }
    }
    
    public void updateProgress(int process)
    {
        // Progress that arrives while no callback is registered is discarded, not queued.
        if(callback != null)
        {
            callback.onViewUpdate(process);
        }
    }
    
    public void setUpdateViewCallback(UpdateViewCallback callback)
    {
        this.callback = callback;
    }
    
    private void sleepCurrentThread(long millsecond)
    {
        try
        {
            Thread.sleep(millsecond);
        }
        catch(InterruptedException e)
        {
            Log.info("AnyOfficeLogin ",
                    "WelcomeConfig -> currentThreadSleep throw InterruptedException");
        }
    }
}
