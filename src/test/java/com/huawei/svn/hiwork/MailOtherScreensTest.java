package com.huawei.svn.hiwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.svn.hiwork.appdisplay.AppDisplayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The small screens and receivers of the mail part, reached by the actions that reach them on a device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailOtherScreensTest
{
    private Application app;

    @Before
    public void setUp()
    {
        app = RuntimeEnvironment.getApplication();
    }

    private void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cancelActionTakesTheNotificationOfItsMessageTypeAway()
    {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(1, new Notification.Builder(app).setContentTitle("mail").build());
        app.sendBroadcast(new Intent("com.huawei.svn.external.pushservice.cancel_action").putExtra("id", 1));
        idle();
        assertNull(shadowOf(nm).getNotification(1));
    }

    @Test
    @Config(application = IApplication.class)
    public void aLocaleChangeAsksToLogInAgainOnTheNextSecureScreen()
    {
        HiWorkActivity.deviceLanguage = "en";
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        idle();
        Robolectric.buildActivity(AppDisplayerActivity.class,
            new Intent("com.huawei.svn.hiwork.appdisplay.AppDisplayerActivity").putExtra("APPLIST", "")).setup();
        Intent action = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(),
            app.getPackageManager().resolveActivity(action, 0).activityInfo.name);
        Robolectric.buildActivity(DialogActivity.class, action).setup();
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_message);
        assertEquals("System configuration has been changed,please login again", message.getText().toString());
    }

    @Test
    public void locationRequestNoticeOpensTheLocationSettings()
    {
        Intent notice = new Intent(app, NotificationActivity.class).putExtra("type", 4);
        Robolectric.buildActivity(NotificationActivity.class, notice).setup();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.openGpsRequest),
            ((TextView) dialog.findViewById(R.id.common_dialog_message)).getText().toString());
        dialog.findViewById(R.id.positive_button).performClick();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
            shadowOf(app).getNextStartedActivity().getAction());
    }
}
