/*
 * Base for the lock screens: it swallows the back key, closes itself on resume once the
 * application's isLocked flag is false, and keeps one static reference to the lock screen on
 * display. Subclasses register themselves through setLockScreenActivity after finishing the
 * previous one, and call setupWindow to set FLAG_SECURE on their window.
 */
package com.huawei.anyoffice.home.activity.lockscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.huawei.anyoffice.home.application.IApplication;

/**
 * 锁屏相关界面的父类：屏蔽返回键，应用未处于锁屏状态时关闭界面
 */
public class LockParentActivity extends Activity {

    /**
     * 当前显示的锁屏界面，新锁屏界面出现时关闭旧的
     */
    private static Activity lockScreenActivity;

    public static Activity getLockScreenActivity() {
        return lockScreenActivity;
    }

    public static void setLockScreenActivity(Activity activity) {
        lockScreenActivity = activity;
    }

    /**
     * 锁屏类界面的窗口：内容不进入截屏与最近任务缩略图
     */
    public static void setupWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * 拦截返回按钮
     *
     * @param keyCode keyCode
     * @param event   KeyEvent
     * @return boolean
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Returning true consumes back so it never closes a lock screen; false reports every other
        // key as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IApplication mApp = (IApplication) getApplication();

        // A lock screen that resumes after an unlock has cleared isLocked closes itself here.
        if (!mApp.isLocked) {
            this.finish();
        }
    }
}
