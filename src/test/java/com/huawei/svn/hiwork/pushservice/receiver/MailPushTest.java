package com.huawei.svn.hiwork.pushservice.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.svn.MailConstant;
import com.huawei.svn.hiwork.HiWorkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.push.PushServer;

/**
 * Push messages from the push server stand-in, through the push client MessageService starts, to
 * the status bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IApplication.class)
public class MailPushTest
{
    private Application app;

    private ShadowNotificationManager bar;

    private MessageService service;

    private Object earlierEngine;

    @Before
    public void startService() throws Exception
    {
        app = RuntimeEnvironment.getApplication();
        bar = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        UINotify.mailRecentNumMap.clear();
        UINotify.calendarNotifyIdMap.clear();
        UINotify.calendarEndTimeMap.clear();
        MessageService.sConfigInfo = null;
        // no mail screen of an earlier test stands in for this run's application context
        Robolectric.buildActivity(HiWorkActivity.class).setup().destroy();
        Object earlier = PushServer.registered();
        earlierEngine = PushServer.engine();
        service = Robolectric.buildService(MessageService.class).create().get();
        for (int i = 0; i < 500 && PushServer.registered() == earlier; i++)
        {
            Thread.sleep(10);
        }
        assertNotSame("push client not started", earlier, PushServer.registered());
    }

    private void deliver(String json) throws Exception
    {
        PushServer.push(json).join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newMailsAreCountedInOneNotificationThatOpensTheFolder() throws Exception
    {
        deliver("{messageType:1,type:1,newMail:2,folderPath:'Sent Items',from:'Han Meimei',subject:'Quarterly report'}");
        deliver("{messageType:1,type:1,newMail:1,folderPath:'Sent Items',from:'Zhang Wei',subject:'Team lunch'}");

        assertEquals(1, bar.size());
        Notification mail = bar.getNotification(UINotify.EMAIL_NOTIFY_ID);
        assertEquals("You have 3 new mails", mail.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Zhang Wei:Team lunch", mail.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(0, mail.defaults);

        // tapped: the service brings the mail screen forward on the folder
        Intent tap = shadowOf(mail.contentIntent).getSavedIntent();
        Robolectric.buildService(MessageService.class, tap).create().startCommand(0, 1);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(HiWorkActivity.class.getName(), screen.getComponent().getClassName());
        // the mail screen was closed: once its page is up, it opens that folder
        Robolectric.buildActivity(HiWorkActivity.class, screen).setup();
        shadowOf(HiWorkActivity.webview).getWebViewClient().onPageFinished(HiWorkActivity.webview, MailConstant.INDEX_URL);
        assertEquals("javascript:Interface.openFolder(\"Sent Items\")", shadowOf(HiWorkActivity.webview).getLastLoadedUrl());
    }

    @Test
    public void eachCalendarReminderStaysWhileOtherPushesCome() throws Exception
    {
        // the service's first sweep of ended reminders (a second after its start) is past
        Thread.sleep(1500);
        deliver("{messageType:2,type:1,uid:'cal-1',subject:'Kickoff',start:'2099-01-02 09:30:00',end:'2099-01-02 10:30:00'}");
        deliver("{messageType:2,type:1,uid:'cal-2',subject:'Review',start:'2099-01-03 09:30:00',end:'2099-01-03 10:30:00'}");
        deliver("{messageType:3,type:1,mail:31,calendar:31}");
        for (int messageType = 4; messageType <= 8; messageType++)
        {
            deliver("{messageType:" + messageType + "}");
        }
        assertEquals("Kickoff", bar.getNotification(UINotify.calendarNotifyIdMap.get("cal-1")).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Review", bar.getNotification(UINotify.calendarNotifyIdMap.get("cal-2")).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void theMailEnginesOwnPushReachesTheStatusBar() throws Exception
    {
        for (int i = 0; i < 300 && PushServer.engine() == earlierEngine; i++)
        {
            Thread.sleep(10);
        }
        PushServer.pushThroughEngine("{messageType:1,type:1,info:{sNewEmailAmount:2,sTotalEmailAmount:9,folderPath:'Sent Items',"
            + "from:'Han Meimei',subject:'Budget'}}").join();
        shadowOf(Looper.getMainLooper()).idle();
        Notification mail = bar.getNotification(UINotify.EMAIL_NOTIFY_ID);
        assertEquals("You have 2 new mails", mail.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sent Items", shadowOf(mail.contentIntent).getSavedIntent().getStringExtra("folderPath"));
    }

    @Test
    public void configPushSetsSoundAndVibrateAndCalendarEntriesNotifyEach() throws Exception
    {
        deliver("{messageType:3,type:1,mail:127,calendar:31}");
        deliver("{messageType:1,type:1,newMail:1,from:'Han Meimei',subject:'Budget'}");
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE,
            bar.getNotification(UINotify.EMAIL_NOTIFY_ID).defaults);

        deliver("{messageType:2,type:1,uid:'cal-1',subject:'Project kickoff',start:'2030-01-02 09:30:00',"
            + "end:'2030-01-02 10:30:00',location:'Room 301'}");
        Notification entry = bar.getNotification(UINotify.calendarNotifyIdMap.get("cal-1"));
        assertEquals("Project kickoff", entry.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Room 301 2030-01-02 09:30--10:30", entry.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(0, entry.defaults);
        assertNull(bar.getNotification(UINotify.EMAIL_NOTIFY_ID + 100));
    }

    @Test
    public void aSoundOnlySettingStillPostsAValidNotification() throws Exception
    {
        deliver("{messageType:3,type:1,mail:47,calendar:31}");
        deliver("{messageType:1,type:1,newMail:1,from:'Han Meimei',subject:'Budget'}");
        Notification mail = bar.getNotification(UINotify.EMAIL_NOTIFY_ID);
        assertEquals(Notification.DEFAULT_SOUND, mail.defaults);
        assertNotNull(mail.getSmallIcon());
    }

    @Test
    public void newMailCountSurvivesARestartOfTheService() throws Exception
    {
        deliver("{messageType:1,type:1,newMail:2,from:'Han Meimei',subject:'Budget'}");
        UINotify.mailRecentNumMap.clear();
        Robolectric.buildService(MessageService.class).create();
        deliver("{messageType:1,type:1,newMail:1,from:'Zhang Wei',subject:'Lunch'}");
        assertEquals("You have 3 new mails",
            bar.getNotification(UINotify.EMAIL_NOTIFY_ID).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void calendarNotificationsAreCancelledOnceTheirEntryHasEnded() throws Exception
    {
        deliver("{messageType:2,type:1,uid:'past',subject:'Done',start:'2020-03-01 11:00:00',end:'2020-03-01 12:30:00'}");
        deliver("{messageType:2,type:1,uid:'coming',subject:'Kickoff',start:'2099-03-01 11:00:00',end:'2099-03-01 12:30:00'}");
        int past = UINotify.calendarNotifyIdMap.get("past");
        int coming = UINotify.calendarNotifyIdMap.get("coming");

        service.cancelExpiredNtsTimerTask.run();

        assertNull(bar.getNotification(past));
        assertEquals("Kickoff", bar.getNotification(coming).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Long.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2099-03-01 12:30:00").getTime()),
            UINotify.calendarEndTimeMap.get("coming"));
    }

    @Test
    public void alarmPushWakesTheClientOnlyWhileTheScreenIsLocked() throws Exception
    {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        deliver("{messageType:4}");
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        deliver("{messageType:4}");
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, shadowOf(alarms).getNextScheduledAlarm().getType());
    }
}
