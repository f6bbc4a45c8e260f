/*
 * Runs the idle check that decides when to show the lock screen, plus helpers that stop that check
 * and record user activity. lockThread is posted on the application's mHandler. Each run compares
 * the time since lastUpdateTime with the configured lock time and either starts a lock activity or
 * reposts itself. Once it starts a lock activity it stops reposting, and the lock screen posts
 * lock_thread again after an unlock or reset.
 */
package com.huawei.svn.lockscreen;

import android.content.Context;
import android.content.Intent;

import com.huawei.svn.tools.preference.Gatewaypreferences;

import java.util.Date;

public class LockscreenMethod
{
    /*
     * Upper bound in seconds for the lockscreen check interval; otherwise
     * the check runs every tenth of the lockscreen time, at least every second.
     */
    public final static int LOCKSCREEN_MIN_CHECK_INTERVAL = 10;

    /**
     * 定时检查是否需要弹出锁屏界面
     */
    public static class lockThread implements Runnable
    {
        Context ctx = null;

        public lockThread(Context appctx)
        {
            ctx = appctx;
        }

        public void run()
        {
            AnyOfficeApplication app = (AnyOfficeApplication)ctx.getApplicationContext();
            if (!app.lockScreamExsit) //如果此时Lockscream 未被invoke
            {
                Date lastupdateTime = app.lastUpdateTime;
                long browserLockscreenInterval_Second = Gatewaypreferences.getInstance().getBrowserLockScreenTime();
                // Check period is a tenth of the lock time, kept between 1 and 10 seconds: 300 s
                // gives 30, capped to 10; 60 s gives 6; 5 s gives 0, raised to 1.
                long lockscreenCheckThreadInterval = browserLockscreenInterval_Second / 10 > LOCKSCREEN_MIN_CHECK_INTERVAL ? LOCKSCREEN_MIN_CHECK_INTERVAL : Math.max(1, browserLockscreenInterval_Second / 10);
                
                Date timeNow = new Date(System.currentTimeMillis());
                long timePeriodSecond = (timeNow.getTime() - lastupdateTime.getTime()) / 1000;
                // Locks only when the idle time strictly exceeds the limit and GetUIStatue reports
                // EACTIVE_ENTER. lockScreamExsit is set first so later runs do not open a second
                // lock screen, and this branch does not repost, so checks pause until an unlock
                // posts lock_thread again.
                if ((timePeriodSecond > browserLockscreenInterval_Second) && (EACTIVE_ENTER == GetUIStatue()))
                {
                    app.lockScreamExsit = true;
                    // 启动新的Activity
                    Intent myItent = new Intent();
                    if (Gatewaypreferences.getInstance().getSimplePasswordConfig())
                    {
                        myItent.setClass(ctx, LoginActivity.class);
                    }
                    else {
                        myItent.setClass(ctx, LockscreenActivity.class);
                    }
                    ctx.startActivity(myItent);
                }
                else {
                    /* 继续定时检查 */
                    app.mHandler.postDelayed(app.lock_thread,1000 * lockscreenCheckThreadInterval);
                }
            }
        }
    }

    public static void stopLockscreenThread(Context appctx)
    {
        AnyOfficeApplication app = (AnyOfficeApplication)appctx.getApplicationContext();
        // removeCallbacks needs the runnable reference, so the pending run is removed before the
        // field is cleared.
        app.mHandler.removeCallbacks(app.lock_thread);
        app.lock_thread = null;
    }

    public static void updateUserActionTime(Context appctx)
    {
        AnyOfficeApplication app = (AnyOfficeApplication)appctx.getApplicationContext();
        Date timeNow = new Date(System.currentTimeMillis());
        app.lastUpdateTime.setTime(timeNow.getTime());
    }
    
    native public static int GetUIStatue();

    /* UI statue enum */
    public final static int EACTIVE_ENTER = 3;

}
