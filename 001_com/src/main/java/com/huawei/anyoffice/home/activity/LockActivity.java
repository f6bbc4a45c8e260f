/*
 * Covers the app's screen with a lock layout that closes on the first touch and then broadcasts
 * the lock-start action, which only receivers holding the signature permission get. onCreate
 * applies the shared setupWindow from LockParentActivity, and onKeyUp takes every key-up, so two
 * back presses within two seconds send the user to the home screen.
 */
package com.huawei.anyoffice.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.huawei.anyoffice.home.activity.lockscreen.LockParentActivity;
import com.huawei.svn.hiwork.R;

/**
 * 进入应用程序时，用于遮住登陆界面数据的界面，点击界面后关闭并发送锁屏广播
 * 
 */
public abstract class LockActivity extends Activity
{
    /**
     * 记录上次返回键被点击的时间
     */
    private long lastBackPressTime = 0;

    /**
     * finish() on ACTION_DOWN only schedules the close, so the UP of the same gesture still
     * reaches this method and sends the broadcast.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            finish();
        }

        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_OUTSIDE)
        {
            Intent intent = new Intent();
            intent.setAction(getResources().getString(R.string.action_lock_start));
            sendBroadcast(intent, "com.huawei.anyoffice.permisson.SIGNATURE");
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock);
        LockParentActivity.setupWindow(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // 如果在2 秒内连续点击，则回到系统桌面
            long currentTime = System.currentTimeMillis();
            // lastBackPressTime starts at 0, so the first press always shows the toast; presses at
            // 10000 and 11500 ms differ by 1500, which is within 2000, so the home intent starts.
            if (currentTime - lastBackPressTime <= 2000L)
            {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            else
            // 如果2秒后再次点击退出，则重新计时
            {
                Toast toast = Toast.makeText(this, getResources().getString(R.string.back_exit), Toast.LENGTH_SHORT);
                toast.show();
                lastBackPressTime = currentTime;
            }
        }
        // Returning true for every key marks each key-up as handled here.
        return true;
    }

}
