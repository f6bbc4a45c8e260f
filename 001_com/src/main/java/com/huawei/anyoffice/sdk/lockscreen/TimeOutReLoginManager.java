package com.huawei.anyoffice.sdk.lockscreen;

import android.app.Activity;
import android.content.Intent;

import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.log.Log;

/**
 * 锁屏时间到达后拉起的界面：锁屏策略为"2"（超时重新登录）且未设置手势时拉起登录界面，
 * 否则拉起手势密码界面
 */
public class TimeOutReLoginManager
{
    private static final String G_MODULE = "TimeOutReLoginManager";
    
    private static final String GESTURE_GROUP = "GESTURE";
    
    private static final String LOCK_SCREEN_POLICY = "isOpenLockScreenPolicy";
    
    /**
     * 超时重新登录的策略值
     */
    private static final String POLICY_RELOGIN = "2";
    
    private static final String LOGIN_ACTIVITY = "com.huawei.anyoffice.home.activity.login.LoginAuthActivity";
    
    /**
     * 打开时锁屏策略置为"2"；关闭时只在当前为"2"时置回"0"
     */
    public static void setTimeOutReLoginView(boolean enable)
    {
        if (enable)
        {
            KeySpace.setGroupItemPrivate(GESTURE_GROUP, LOCK_SCREEN_POLICY, POLICY_RELOGIN);
        }
        else if (POLICY_RELOGIN.equals(KeySpace.getGroupItemPrivate(GESTURE_GROUP, LOCK_SCREEN_POLICY)))
        {
            KeySpace.setGroupItemPrivate(GESTURE_GROUP, LOCK_SCREEN_POLICY, "0");
        }
    }
    
    /**
     * @return 锁屏策略值，0 关闭、1 手势锁屏、2 超时重新登录；未设置或非数字时为0
     */
    public static int getTimeOutReLoginView()
    {
        String policy = KeySpace.getGroupItemPrivate(GESTURE_GROUP, LOCK_SCREEN_POLICY);
        if (policy != null && policy.matches("\\d+"))
        {
            return Integer.parseInt(policy);
        }
        return 0;
    }
    
    /**
     * 由锁屏计时器（计时线程）调用，界面在主线程拉起
     */
    public static void startSetGestureOrLoginViewActivity(final Activity activity, final boolean isFixPwd,
        final boolean isCannotBack)
    {
        if (activity == null)
        {
            return;
        }
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (getTimeOutReLoginView() == 2 && !GestureManager.isConfigGesture())
                {
                    Log.i(G_MODULE, "lock time reached, start login view");
                    Intent intent = new Intent();
                    intent.setClassName(activity, LOGIN_ACTIVITY);
                    activity.startActivity(intent);
                }
                else
                {
                    GestureManager.startSetGestureActivity(activity, isFixPwd, isCannotBack);
                }
            }
        });
    }
}
