/*
 * Base activity for screens guarded by the lock screen. Every touch-up and key-up records the user
 * action time that the application's lockThread uses to measure idleness. A receiver for the
 * lockscreen action finishes the activity. The first such activity created while the lock screen
 * is enabled starts the application's single lockThread. onStart forces portrait on screens under
 * 6.5 inches and launches an exit dialog activity while AppExitReceiver.cnt is positive. A
 * font-scale change sets that counter to 1. Clipboard hooks are paired in onResume and onPause
 * when logged in with data isolation enabled.
 */
package com.huawei.svn.lockscreen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.huawei.svn.AppExitReceiver;
import com.huawei.svn.common.R;
import com.huawei.svn.log.Log;
import com.huawei.svn.log.Logger;
import com.huawei.anyoffice.sdk.sandbox.SDKClipboard;
import com.huawei.svn.tools.preference.Gatewaypreferences;

import java.lang.reflect.InvocationTargetException;

public class superLockScreenActivity extends Activity {
    private static final String LOCKSCREEN_LOGTAG = "lockscreen";
    private BroadcastReceiver mLockscreenIntentReceiver;
    /**
     * Font scale read in onCreate; onConfigurationChanged compares each new value with it.
     */
    private float mFontScale = 0;
    private static String clipboardData = "";
    private static ClipboardManager clipboard = null;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the lifting of a finger counts, so a whole gesture updates the action time once.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LockscreenMethod.updateUserActionTime(this);
        }
        return super.dispatchTouchEvent(event);
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 1 is KeyEvent.ACTION_UP, so each key press updates the time once, on release.
        if (1 == event.getAction()) {
            LockscreenMethod.updateUserActionTime(this);
        }
        return super.dispatchKeyEvent(event);
    }

    protected void onStart() {
        super.onStart();

        /* 当屏幕尺寸小于6.5寸时，强制设置为竖屏 */
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        System.out.println("width = " + screenWidth + ": height = " + screenHeight);
        // Screen diagonal in pixels; dividing by 160 times density gives about inches. For
        // example, 1080x1920 at density 3 gives 2202 / 480 ≈ 4.59, so portrait is forced.
        int digPixels = (int) Math.sqrt(Math.pow(screenWidth, 2)
                + Math.pow(screenHeight, 2));
        double p = digPixels / (160 * dm.density);
        System.out.println("p = "+p);
        // Screens of 6.5 inches or more keep their current orientation.
        if( !(p >= 6.5) ){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        Intent intent_new = new Intent();
        intent_new.setAction("com.huawei.svn.hiwork.DialogActivity");
        intent_new.putExtra("exitMsg", R.string.exitMsg);
        // Checked on every onStart; while the counter is positive, the activity for this action is
        // started with the exit message resource id as an extra.
        if (AppExitReceiver.cnt > 0)
        {
            startActivity(intent_new);
        }
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Register for Intent broadcasts about lockscreen
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.svn.hiwork.lockscreen.action");

        mLockscreenIntentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.debug(LOCKSCREEN_LOGTAG, superLockScreenActivity.this
                        .getLocalClassName() + " Receiver" + " LockscreenIntent");
                // Every live instance has its own receiver, so one broadcast finishes all of them.
                superLockScreenActivity.this.finish();

            }
        };
        // Registered here and unregistered in onDestroy, so each instance holds exactly one
        // registration.
        this.registerReceiver(mLockscreenIntentReceiver, filter);
        Logger.debug(LOCKSCREEN_LOGTAG, this.getLocalClassName()
                + " registerReceiver" + " LockscreenIntentReceiver");
        getFontScale();

        // 锁屏使能时，svn界面启动定时检查是否需要弹出锁屏界面的任务（仅一次）
        AnyOfficeApplication app = (AnyOfficeApplication) getApplicationContext();
        // The null check keeps one lock loop per application. The action time is set before the
        // loop starts so idleness is counted from now.
        if (app.lock_thread == null && Gatewaypreferences.getInstance().getBrowserLockScreenEn()) {
            LockscreenMethod.updateUserActionTime(this);
            app.lock_thread = new LockscreenMethod.lockThread(this);
            app.mHandler.post(app.lock_thread);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnyOfficeApplication app = (AnyOfficeApplication) getApplicationContext();
        // Resume and pause hooks use the same conditions, so the clipboard calls stay paired.
        if (true == app.isLogin) {
            if (true == Gatewaypreferences.getInstance().isDataIsolationEn()) {
                SDKClipboard.getInstance().onResume(this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnyOfficeApplication app = (AnyOfficeApplication) getApplicationContext();
        if (true == app.isLogin) {
            if (true == Gatewaypreferences.getInstance().isDataIsolationEn()) {
                SDKClipboard.getInstance().onPause(this);
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(mLockscreenIntentReceiver);
        Logger.debug(LOCKSCREEN_LOGTAG, this.getLocalClassName()
                + " unregisterReceiver" + " LockscreenIntentReceiver");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any difference from the stored scale raises the counter, so the next onStart shows the
        // exit dialog.
        if (newConfig.fontScale != mFontScale) {
            AppExitReceiver.cnt = 1;
        }
        super.onConfigurationChanged(newConfig);
    }

    private void getFontScale() {
        // Resource value first, so it stays in place if the reflection below throws one of the
        // caught exceptions.
        mFontScale = getResources().getConfiguration().fontScale;
        try {
            // Reads the system-wide configuration through ActivityManagerNative.getDefault() by
            // reflection. invoke gets the class as receiver, which a static method ignores. A null
            // result falls back to the resource configuration.
            Class<?> amn = Class.forName("android.app.ActivityManagerNative");
            Object am = amn.getMethod("getDefault").invoke(amn);

            Configuration systemConfig = (Configuration) am.getClass()
                    .getMethod("getConfiguration").invoke(am);
            mFontScale = (systemConfig != null ? systemConfig : getResources().getConfiguration()).fontScale;
            Log.d("FontScale", "fontScale = " + mFontScale);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

}
