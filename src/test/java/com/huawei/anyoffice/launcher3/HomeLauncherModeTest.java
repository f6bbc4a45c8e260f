package com.huawei.anyoffice.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.anyoffice.home.activity.login.WelcomeActivity;
import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterActivity;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.util.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The launcher-mode home: a message notification tapped before the user is in goes to the
 * launcher-mode screen (which asks for the login) in launcher mode, to the welcome screen otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLauncherModeTest
{
    @After
    public void normalMode()
    {
        Config.setLauncherModeFlag(false);
    }

    @Test
    public void notificationBeforeLoginGoesToTheLauncherInLauncherMode()
    {
        // nobody has entered the home screen yet
        Utils.setRestartFlag(false);
        Launcher.setLaunchState(1);
        Config.setLauncherModeFlag(true);
        Intent next = forwardedFrom(Robolectric.buildActivity(MessageCenterActivity.class).setup());
        assertEquals(Launcher.class.getName(), next.getComponent().getClassName());
        assertEquals("MessageCenterActivity", next.getStringExtra("targetActivity"));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(0, Launcher.getLaunchState());

        Config.setLauncherModeFlag(false);
        next = forwardedFrom(Robolectric.buildActivity(MessageCenterActivity.class).setup());
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    private static Intent forwardedFrom(ActivityController<MessageCenterActivity> controller)
    {
        Activity activity = controller.get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        controller.destroy();
        return next;
    }
}
