package com.huawei.svn.lockscreen;

import android.app.Application;
import android.os.Handler;

import java.util.Date;

/**
 * 锁屏状态所在的Application：最近一次用户操作时间、锁屏界面是否已弹出、定时检查任务，
 * 以及登录状态与密码。应用的IApplication继承它，svn界面由getApplicationContext()取得。
 */
public class AnyOfficeApplication extends Application
{
    /**
     * 锁屏界面是否已弹出
     */
    public boolean lockScreamExsit = false;
    
    /**
     * 最近一次用户操作时间（LockscreenMethod.updateUserActionTime更新）
     */
    public Date lastUpdateTime = new Date();
    
    public Handler mHandler = new Handler();
    
    /**
     * 定时检查是否需要弹出锁屏界面的任务，未启动时为null
     */
    public Runnable lock_thread = null;
    
    /**
     * 锁屏界面缓存的登录密码，未取得时为null（LockscreenActivity此时从Gatewaypreferences读取）
     */
    public String userPassword = null;
    
    public boolean isLogin = false;
}
