package com.huawei.anyoffice.home.reciever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.huawei.anyoffice.home.activity.lockscreen.LockScreenActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.Gatewaypreferences;
import com.huawei.svn.hiwork.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * Lock screens of the home path: the lock broadcast starts LockReceiver's timer (registered by
 * IApplication), the password lock screen comes up, a wrong password counts down, the right one
 * unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsLockScreenTest
{
    @Test
    public void lockBroadcastBringsUpThePasswordLockScreen() throws InterruptedException
    {
        System.loadLibrary("svnhiwork_AnyOffice");
        IApplication app = (IApplication) RuntimeEnvironment.getApplication();
        foreground(app);
        shadowOf(app).grantPermissions("com.huawei.anyoffice.permisson.SIGNATURE");
        IApplication.setReady(true);
        Gatewaypreferences prefs = Gatewaypreferences.getInstance();
        prefs.setUserPassword("alice123");
        prefs.setBrowserLockScreenEn(1);
        prefs.setBrowserLockScreenTime(0);
        prefs.setSimplePasswordTimes(5);

        app.sendBroadcast(new Intent(app.getString(R.string.action_lock_start)), "com.huawei.anyoffice.permisson.SIGNATURE");
        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++)
        {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(app.isLocked);

        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
        ((EditText) lock.findViewById(R.id.password_normal)).setText("wrong");
        lock.findViewById(R.id.login).performClick();
        for (int i = 0; i < 50 && Gatewaypreferences.getInstance().getSimplePasswordTimes() == 5; i++)
        {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(4, Gatewaypreferences.getInstance().getSimplePasswordTimes());
        ShadowLooper.idleMainLooper();
        assertEquals("", ((EditText) lock.findViewById(R.id.password_normal)).getText().toString());
        assertFalse(lock.isFinishing());

        // the next try, a while later (taps within 500 ms count as one)
        Thread.sleep(500);
        ((EditText) lock.findViewById(R.id.password_normal)).setText("alice123");
        lock.findViewById(R.id.login).performClick();
        assertTrue(lock.isFinishing());
        assertFalse(app.isLocked);
        assertEquals(5, Gatewaypreferences.getInstance().getSimplePasswordTimes());
    }

    private static void foreground(Context app)
    {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        info.processName = app.getPackageName();
        info.pkgList = new String[] {app.getPackageName()};
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }
}
