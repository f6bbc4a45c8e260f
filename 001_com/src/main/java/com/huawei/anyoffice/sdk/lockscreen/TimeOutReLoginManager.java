package com.huawei.anyoffice.sdk.lockscreen;

import android.app.Activity;
import android.content.Intent;

import com.huawei.anyoffice.sdk.ui.LoginAuthActivity;

/**
 * When the lock timer runs out: the gesture lock, or, with the timeout re-login view on, the login
 * screen. View states: 0 off, 1 on, 2 the login screen was opened to unlock (LoginAgent then
 * records the unlock time on a successful login).
 */
public class TimeOutReLoginManager
{
    private static int timeOutReLoginView = 0;

    public static synchronized int getTimeOutReLoginView()
    {
        return timeOutReLoginView;
    }

    public static synchronized void setTimeOutReLoginView(boolean on)
    {
        timeOutReLoginView = on ? 1 : 0;
    }

    public static void startSetGestureOrLoginViewActivity(Activity activity, boolean isFixPwd, boolean isCannotBack)
    {
        synchronized (TimeOutReLoginManager.class)
        {
            if (timeOutReLoginView == 0)
            {
                GestureManager.startSetGestureActivity(activity, isFixPwd, isCannotBack);
                return;
            }
            timeOutReLoginView = 2;
        }
        activity.startActivity(new Intent(activity, LoginAuthActivity.class));
    }
}
