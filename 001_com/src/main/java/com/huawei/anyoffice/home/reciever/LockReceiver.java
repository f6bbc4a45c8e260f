/*
 * Receives lock-start and lock-cancel broadcasts and, after a delay taken from the application,
 * locks the app. Locking sets the application's isLocked flag and, when the app is in the
 * foreground, also opens a login or lock screen. setApplication must be called before any
 * broadcast arrives, because onReceive reads the application field. One Timer field is shared by
 * all paths: a start broadcast replaces it, a cancel broadcast stops it, and the task stops it
 * after showing a screen.
 */
package com.huawei.anyoffice.home.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.anyoffice.home.activity.lockscreen.LockScreenActivity;
import com.huawei.anyoffice.home.activity.lockscreen.LoginActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.Gatewaypreferences;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.util.Timer;
import java.util.TimerTask;

public class LockReceiver extends BroadcastReceiver
{
    
    private IApplication application;
    
    /**
     * Holds the pending lock timer, so this receiver has at most one scheduled LockTask at a time.
     */
    private Timer timer;
    
    public void setApplication(IApplication application)
    {
        this.application = application;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent != null)
        {
            // The sender and the registration both name the signature permission; the action is the lock
            // start or cancel string.
            if (intent.getAction() != null)
            {
                // Ignores broadcasts until the application reports ready, and while it is already
                // locked, so a locked app never schedules another lock.
                if(IApplication.getReady() && !application.isLocked)
                {
                    String action = intent.getAction();
                    // The delay is read again on every broadcast, so a changed setting applies
                    // from the next start.
                    long millis = application.getLockDelay();
                    if (action.equals(context.getResources().getString(R.string.action_lock_start)))
                    {
                        if (timer != null)
                        {
                            // Cancelling the old timer restarts the countdown instead of stacking
                            // tasks; for example, with a 5 s delay, starts at 0 s and 3 s lock
                            // only once, at 8 s.
                            timer.cancel();
                        }
                        timer = new Timer();
                        timer.schedule(new LockTask(context), millis);
                    }
                    else if (action.equals(context.getResources().getString(R.string.action_lock_cancel)))
                    {
                        if (timer != null)
                        {
                            // The field keeps pointing at the cancelled timer until the next start
                            // replaces it.
                            timer.cancel();
                        }
                    }
                }
            }
            
        }
    }
    
    /**
     * Runs on the Timer's own thread once the delay has passed, and decides how to lock from the
     * current preferences.
     */
    class LockTask extends TimerTask
    {
        
        Context context = null;
        
        public LockTask(Context context)
        {
            this.context = context;
        }
        
        @Override
        public void run()
        {
            // Readiness is checked again because it may have changed during the delay.
            if(IApplication.getReady())
            {
                boolean isSimplePass = Gatewaypreferences.getInstance().getSimplePasswordConfig();
                boolean isLockEn =  Gatewaypreferences.getInstance().getBrowserLockScreenEn();
                Log.info("UI_LOGIN", "LockReceiver -> LockTask run isSimplePass = " + isSimplePass + " isLockEn = " + isLockEn);
                // When neither the simple password nor the browser lock screen is enabled, the
                // task does nothing at all.
                if(isSimplePass || isLockEn){
                    if (!Utils.isForeground2(context))
                    {
                        // In the background only the flag is set; no screen opens until some other
                        // code acts on isLocked.
                        application.isLocked = true;
                    }
                    else
                    {
                        // This guard stops a second screen from opening if the app was locked
                        // after the task was scheduled.
                        if (!application.isLocked)
                        {
                            application.isLocked = true;
                            Intent intent = new Intent();
                            // The simple password takes precedence: it opens LoginActivity, and
                            // the other case opens LockScreenActivity.
                            if (isSimplePass)
                            {
                                intent.setClass(context, LoginActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                                // started from a receiver context, not from an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                            else
                            {
                                intent.setClass(context, LockScreenActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                            // Stops the shared timer once a screen has been shown.
                            if (timer != null)
                            {
                                timer.cancel();
                            }
                        }
                    }
                }
            }
        }
        
    }
}
