package com.huawei.svn.hiwork.pushservice.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.huawei.svn.hiwork.DialogActivity;
import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.hiwork.appwidget.CalendarWidget;
import com.huawei.svn.hiwork.appwidget.PushMailWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The receivers and the small screens of the mail part, reached by the broadcasts and actions that
 * reach them on a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailReceiversTest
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
    public void bootAfterASimChangeIsNoticedAndStartsThePushService()
    {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        BootCompletedReceiver.isSimChanged = 0;
        shadowOf(phone).setSimSerialNumber("8986001");
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(0, BootCompletedReceiver.isSimChanged);
        assertEquals(MessageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        shadowOf(phone).setSimSerialNumber("8986002");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(1, BootCompletedReceiver.isSimChanged);
    }

    @Test
    public void ideskLoginRefreshesBothWidgetsAndLogsTheMailPageIn()
    {
        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
        home.createWidget(PushMailWidget.class, R.layout.pushmail_appwidget_view);
        home.createWidget(CalendarWidget.class, R.layout.calendar_appwidget_view);
        ActivityController<HiWorkActivity> screen = Robolectric.buildActivity(HiWorkActivity.class).setup();
        shadowOf(app).clearBroadcastIntents();
        app.sendBroadcast(new Intent("com.huawei.idesk.login_info").putExtra("com.huawei.idesk.login_account", "li.lei")
            .putExtra("com.huawei.idesk.login_state", "loginin"));
        idle();

        assertEquals("javascript:Util.autoLogin('li.lei','loginin')", shadowOf(HiWorkActivity.webview).getLastLoadedUrl());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(PushMailWidget.class.getName(), sent.get(1).getComponent().getClassName());
        assertEquals(1, sent.get(1).getIntExtra("widget_flag", 0));
        assertEquals(CalendarWidget.class.getName(), sent.get(2).getComponent().getClassName());
        screen.destroy();
    }

    @Test
    public void cancelActionTakesTheNotificationOfItsMessageTypeAway()
    {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(UINotify.EMAIL_NOTIFY_ID, new Notification.Builder(app).setContentTitle("mail").build());
        app.sendBroadcast(new Intent("com.huawei.svn.external.pushservice.cancel_action").putExtra("id", 1));
        idle();
        assertNull(shadowOf(nm).getNotification(UINotify.EMAIL_NOTIFY_ID));
    }

    @Test
    public void configurationChangeAsksToLogInAgain()
    {
        HiWorkActivity.deviceLanguage = "en";
        Intent action = new Intent("com.huawei.svn.hiwork.DialogActivity");
        assertEquals(DialogActivity.class.getName(),
            app.getPackageManager().resolveActivity(action, 0).activityInfo.name);
        Robolectric.buildActivity(DialogActivity.class, action).setup();
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_message);
        assertEquals("System configuration has been changed,please login again", message.getText().toString());
    }
}
