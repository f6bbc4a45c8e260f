package com.huawei.svn.lockscreen;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The svn-era screens (superLockScreenActivity and its subclasses) reach their lock state through
 * the app's Application: IApplication, which is an AnyOfficeApplication, so the user's last action
 * is recorded on it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsSvnLockScreenTest
{
    @Test
    public void userActionIsRecordedOnTheAppsApplication()
    {
        AnyOfficeApplication app = (AnyOfficeApplication) RuntimeEnvironment.getApplication();
        app.lastUpdateTime.setTime(0);
        LockscreenMethod.updateUserActionTime(app);
        assertTrue(app.lastUpdateTime.getTime() > 0);
    }
}
