package com.huawei.anyoffice.home.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.util.CustomLogoutDialog;
import com.huawei.anyoffice.home.util.Utils;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * Settings pages: a value set is the value shown when the page opens again; the gesture-lock
 * switch asks for the login password, then opens the set-gesture screen, and turning it off
 * clears the gesture; the logout dialog's "exit account" logs out at the gateway.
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
    public void firstPageChosenIsSavedAndShownWhenReopened() throws InterruptedException
    {
        // the login's gateway policy: the access check on, so the message center may be chosen
        SettingManager.setAccessCheckEnabled(true);
        Activity settings = open("First Page").get();
        ListView list = (ListView) settings.findViewById(R.id.lv_setting_firstpage);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        settings.findViewById(R.id.btn_firstpage_back).performClick();
        for (int i = 0; i < 50 && !"NoticeCenter".equals(SettingManager.getInstance().getSettingValue("welcomeName", "")); i++)
        {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("NoticeCenter", SettingManager.getInstance().getSettingValue("welcomeName", ""));

        ListView again = (ListView) open("First Page").get().findViewById(R.id.lv_setting_firstpage);
        assertEquals(1, field(again.getAdapter(), "selectedPosition"));
    }

    @Test
    public void exitAccountInTheLogoutDialogLogsOutAtTheGateway() throws InterruptedException
    {
        IApplication.setReady(true);
        Utils.setSessionToken("token-1");
        Activity settings = open("Account").get();
        settings.findViewById(R.id.tv_settings_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomLogoutDialog);
        dialog.findViewById(R.id.logout_dialog_exit_account).performClick();
        for (int i = 0; i < 100 && IApplication.getReady(); i++)
        {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(IApplication.getReady());
        assertNull(Utils.getSessionToken());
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
        return (Boolean) field(activity.findViewById(id), "checked");
    }

    private static Object field(Object owner, String name)
    {
        try
        {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        }
        catch (ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }
}
