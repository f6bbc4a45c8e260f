package com.huawei.svn.hiwork.pushservice.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.huawei.anyoffice.home.activity.login.LoginAppRun;
import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.hiwork.appwidget.CalendarWidget;
import com.huawei.svn.hiwork.appwidget.PushMailWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;

import standin.push.PushServer;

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
    public void bootAfterASimChangeIsNoticedAndStartsThePushService() throws Exception
    {
        LoginAppRun run = new LoginAppRun();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        BootCompletedReceiver.isSimChanged = 0;
        shadowOf(phone).setSimSerialNumber("8986001");
        // the device's own id, as the platform gives it (Robolectric's phone has none)
        shadowOf(phone).setDeviceId("864215030123456");
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(0, BootCompletedReceiver.isSimChanged);
        assertEquals(MessageService.class.getName(), shadowOf(app).peekNextStartedService().getComponent().getClassName());
        // the push service registers with the push server under this device's id
        run.waitFor(() -> PushServer.registered() != null);
        assertEquals(phone.getDeviceId(), PushServer.registered().getsDeviceId());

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
}
