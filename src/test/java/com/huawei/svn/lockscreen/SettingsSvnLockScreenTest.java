package com.huawei.svn.lockscreen;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The svn-era screens sit on superLockScreenActivity, whose application is the app's
 * (AnyOfficeApplication, which IApplication extends): a touch records the user's last action.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsSvnLockScreenTest
{
    public static class SvnScreen extends superLockScreenActivity
    {
    }

    @Test
    public void touchOnAnSvnScreenRecordsTheUserAction()
    {
        AnyOfficeApplication app = (AnyOfficeApplication) RuntimeEnvironment.getApplication();
        app.lastUpdateTime.setTime(0);
        ActivityController<SvnScreen> screen = Robolectric.buildActivity(SvnScreen.class).setup();
        long now = SystemClock.uptimeMillis();
        screen.get().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(app.lastUpdateTime.getTime() > 0);
        screen.pause().stop().destroy();
    }
}
