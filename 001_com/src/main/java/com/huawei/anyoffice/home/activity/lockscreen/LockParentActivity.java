package com.huawei.anyoffice.home.activity.lockscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.huawei.anyoffice.home.application.IApplication;

/**
 * 锁屏相关界面的父类：屏蔽返回键，应用未处于锁屏状态时关闭界面
 */
public class LockParentActivity extends Activity {

    /**
     * 拦截返回按钮
     *
     * @param keyCode keyCode
     * @param event   KeyEvent
     * @return boolean
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Back is swallowed so the lock screens cannot be left with it. Other keys return false
        // without reaching super.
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
        // getApplication() must be an IApplication, or this cast throws.
        IApplication mApp = (IApplication) getApplication();

        // Checked on every resume, so a lock screen brought back after unlocking closes itself.
        if (!mApp.isLocked) {
            this.finish();
        }
    }
}
