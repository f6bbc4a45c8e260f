package com.huawei.anyoffice.home.reciever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.huawei.anyoffice.home.activity.login.LoginAppRun;
import com.huawei.anyoffice.home.activity.lockscreen.LockScreenActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.svn.hiwork.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The password lock screen of the home path: after a login whose policy turns the browser lock on, the
 * lock comes once the account's lock time passes idle (LockReceiver); a wrong password counts
 * down, the login password unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsLockScreenTest
{
    @Test
    public void afterIdleTheLockScreenTakesOnlyTheLoginPassword() throws Exception
    {
        LoginAppRun run = new LoginAppRun();
        run.logIn("frank", "frank123");
        LockScreenActivity lock = (LockScreenActivity) run.open(run.nextStarted(LockScreenActivity.class));
        IApplication app = (IApplication) run.app;
        assertTrue(app.isLocked);

        ((EditText) lock.findViewById(R.id.password_normal)).setText("wrong");
        lock.findViewById(R.id.login).performClick();
        run.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(lock.getString(R.string.password_error_with_left) + 4, ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());

        // the next try, a while later (taps within 500 ms count as one)
        Thread.sleep(500);
        ((EditText) lock.findViewById(R.id.password_normal)).setText("frank123");
        lock.findViewById(R.id.login).performClick();
        assertTrue(lock.isFinishing());
        assertFalse(app.isLocked);
    }
}
