package com.huawei.svn.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.huawei.anyoffice.home.activity.login.LoginAppRun;
import com.huawei.svn.common.R;
import com.huawei.svn.hiwork.appdisplay.AppDisplayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The older svn lock screen: after a login whose policy turns the browser lock on, an svn screen (the app
 * picker, opened by its action) starts the idle check; once the lock time passes idle the lock
 * screen comes, refuses a wrong password and takes the login password.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsSvnLockScreenTest
{
    @Test
    public void afterIdleTheSvnLockScreenTakesOnlyTheLoginPassword() throws Exception
    {
        LoginAppRun run = new LoginAppRun();
        run.logIn("frank", "frank123");
        run.open(new Intent("com.huawei.svn.hiwork.appdisplay.AppDisplayerActivity").setClass(run.app, AppDisplayerActivity.class));
        // idle past the lock time (1 s, counted in whole seconds); the check runs every second
        Thread.sleep(2100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LockscreenActivity lock = (LockscreenActivity) run.open(run.nextStarted(LockscreenActivity.class));

        ((EditText) lock.findViewById(R.id.password)).setText("wrong");
        lock.findViewById(R.id.login).performClick();
        assertEquals(lock.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());

        ((EditText) lock.findViewById(R.id.password)).setText("frank123");
        lock.findViewById(R.id.login).performClick();
        for (int i = 0; i < 3 && !lock.isFinishing(); i++)
        {
            run.waitFor(lock::isFinishing);
        }
        assertTrue(lock.isFinishing());
        assertFalse(((AnyOfficeApplication) run.app).lockScreamExsit);
    }
}
