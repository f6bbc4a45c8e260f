package com.huawei.anyoffice.home.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.anyoffice.home.util.SwitchButton;
import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.lockscreen.GestureManager;
import com.huawei.anyoffice.sdk.lockscreen.GesturePasswordActivity;
import com.huawei.svn.hiwork.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/**
 * Settings pages: a value set is the value shown when the page opens again; the gesture-lock
 * switch asks for the login password, then opens the set-gesture screen, and turning it off
 * clears the gesture.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest
{
    @Test
    public void messageSoundSwitchIsShownAsSetWhenReopened()
    {
        Activity settings = open("MsgNotify").get();
        assertTrue(checked(settings, R.id.sb_msg_sound));
        settings.findViewById(R.id.sb_msg_sound).performClick();

        Activity again = open("MsgNotify").get();
        assertFalse(checked(again, R.id.sb_msg_sound));
        assertTrue(checked(again, R.id.sb_msg_vibrate));
    }

    @Test
    public void gestureSwitchGoesThroughThePasswordToTheGestureScreen()
    {
        ActivityController<SettingsActivity> controller = open("Passcode");
        SettingsActivity settings = controller.get();
        settings.findViewById(R.id.switch_simplePasscode).performClick();
        ShadowActivity shadow = shadowOf(settings);
        ShadowActivity.IntentForResult confirm = shadow.getNextStartedActivityForResult();
        assertEquals(ConfirmPwdActivity.class.getName(), confirm.intent.getComponent().getClassName());

        shadow.receiveResult(confirm.intent, Activity.RESULT_OK, new Intent());
        settings.onWindowFocusChanged(true);
        Intent gesture = shadow.getNextStartedActivity();
        assertEquals(GesturePasswordActivity.class.getName(), gesture.getComponent().getClassName());
        assertTrue(gesture.getBooleanExtra("isFixPwd", false));

        // Gesture drawn (GestureManager stores it), back on the page: the switch shows on.
        GestureManager.saveGesturePassword("0,1,2");
        controller.pause().resume();
        assertTrue(checked(settings, R.id.switch_simplePasscode));

        // Off: the password again, then the gesture is cleared.
        settings.findViewById(R.id.switch_simplePasscode).performClick();
        confirm = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(confirm.intent, Activity.RESULT_OK, new Intent());
        assertFalse(GestureManager.isConfigGesture());
        assertFalse(checked(settings, R.id.switch_simplePasscode));
    }

    private static ActivityController<SettingsActivity> open(String page)
    {
        // After a login the SDK is set up on the app (GestureManager reads its context).
        Context app = RuntimeEnvironment.getApplication();
        SDKContext.getInstance().init(app, app.getFilesDir().getPath());
        return Robolectric.buildActivity(SettingsActivity.class,
            new Intent().putExtra("targetView", page)).setup();
    }

    private static boolean checked(Activity activity, int id)
    {
        try
        {
            Field field = SwitchButton.class.getDeclaredField("checked");
            field.setAccessible(true);
            return field.getBoolean(activity.findViewById(id));
        }
        catch (ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }
}
