package com.huawei.svn.hiwork.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.huawei.svn.MailConstant;
import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.hiwork.pushservice.receiver.MessageService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The mail and calendar widgets on a home screen (Robolectric's AppWidgetManager), fed by the mail
 * screen and by the calendar engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailWidgetsTest
{
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Application app;

    private ShadowAppWidgetManager home;

    private String dataDir;

    @Before
    public void setUp()
    {
        app = RuntimeEnvironment.getApplication();
        home = shadowOf(AppWidgetManager.getInstance(app));
        dataDir = System.getProperty("standin.data");
        HiWorkActivity.webview = null;
        PushMailWidget.mMail = null;
    }

    @After
    public void restoreData()
    {
        System.setProperty("standin.data", dataDir);
    }

    private void idle(int rounds) throws InterruptedException
    {
        for (int i = 0; i < rounds; i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String text(View widget, int id)
    {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /** The rows a RemoteViews service hands the host: the text of one view of each row. */
    private String rows(RemoteViewsService service, int id)
    {
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(new Intent());
        factory.onCreate();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < factory.getCount(); i++)
        {
            rows.append(text(factory.getViewAt(i).apply(app, new FrameLayout(app)), id)).append('|');
        }
        return rows.toString();
    }

    @Test
    public void mailWidgetShowsTheListTheMailScreenGot() throws Exception
    {
        int id = home.createWidget(PushMailWidget.class, R.layout.pushmail_appwidget_view);
        idle(20);
        assertEquals(View.VISIBLE, home.getViewFor(id).findViewById(R.id.widget_login_btn).getVisibility());

        // the mail screen asks for the inbox, as its page does
        ActivityController<HiWorkActivity> screen = Robolectric.buildActivity(HiWorkActivity.class).setup();
        HiWorkActivity.RequestBridge bus =
            (HiWorkActivity.RequestBridge) shadowOf(HiWorkActivity.webview).getJavascriptInterface(HiWorkActivity.JS_REQUEST);
        bus.request("mail/getMailboxInfo", "{}", 20001);
        bus.request("mail/getMailList", "{\"folderPath\":\"INBOX\",\"count\":20}", 20002);
        idle(50);
        screen.destroy();

        View widget = home.getViewFor(id);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_listview).getVisibility());
        assertEquals("3", text(widget, R.id.widget_new_mail_count));
        assertTrue(rows(Robolectric.setupService(PushMailRemoteViewsService.class), R.id.widget_title)
            .startsWith("Quarterly report|Team lunch on Friday|Budget review|"));
        assertEquals("Inbox|Drafts|Outbox|Sent Items|Deleted Items|Projects|",
            rows(Robolectric.setupService(FolderRemoteViewsService.class), R.id.folder_item));

        // a tap on the first row: the home screen sends the list's template with the row's fill-in,
        // the service opens the mail screen, which reads that mail
        RemoteViewsService.RemoteViewsFactory factory =
            Robolectric.setupService(PushMailRemoteViewsService.class).onGetViewFactory(new Intent());
        factory.onCreate();
        RemoteViews row = factory.getViewAt(0);
        row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        View shown = row.apply(app, new FrameLayout(app));
        Intent fillIn = ((RemoteViews.RemoteResponse) shown.getTag(com.android.internal.R.id.fillInIntent)).getLaunchOptions(shown).first;
        ((PendingIntent) widget.findViewById(R.id.widget_listview).getTag()).send(app, 0, fillIn);
        Robolectric.buildService(MessageService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Robolectric.buildActivity(HiWorkActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(HiWorkActivity.webview).getWebViewClient().onPageFinished(HiWorkActivity.webview, MailConstant.INDEX_URL);
        assertEquals("javascript:Interface.readMail(\"INBOX\",\"inbox-001\")", shadowOf(HiWorkActivity.webview).getLastLoadedUrl());
    }

    @Test
    public void calendarWidgetShowsTheComingSchedules() throws Exception
    {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, 2);
        String soon = day.format(date.getTime());
        date.add(Calendar.MONTH, 2);
        String later = day.format(date.getTime());
        JSONArray schedules = new JSONArray()
            .put(new JSONObject().put("id", "s1").put("status", "1").put("creator", "a@example.com").put("subject", "Kickoff")
                .put("address", "Room 301").put("start", soon + " 09:30:00").put("end", soon + " 10:30:00"))
            .put(new JSONObject().put("id", "s2").put("status", "1").put("creator", "a@example.com").put("subject", "Far away")
                .put("address", "Room 1").put("start", later + " 09:30:00").put("end", later + " 10:30:00"));
        File mail = data.newFolder("mail");
        Files.write(new File(mail, "schedules.json").toPath(), schedules.toString().getBytes("UTF-8"));
        System.setProperty("standin.data", data.getRoot().getPath());

        int id = home.createWidget(CalendarWidget.class, R.layout.calendar_appwidget_view);
        idle(50);

        assertEquals(View.VISIBLE, home.getViewFor(id).findViewById(R.id.widget_calendar_listview).getVisibility());
        assertEquals("Kickoff|", rows(Robolectric.setupService(CalendarRemoteViewsService.class), R.id.widget_calendar_title));
    }

    @Test
    public void twoCalendarWidgetsBothLeaveTheLoadingView() throws Exception
    {
        int[] ids = home.createWidgets(CalendarWidget.class, R.layout.calendar_appwidget_view, 2);
        idle(50);

        for (int id : ids)
        {
            assertEquals(View.GONE, home.getViewFor(id).findViewById(R.id.widget_loading_layout).getVisibility());
        }
    }

    @Test
    public void aListPublishedUnderAnotherCaseIsCachedForTheShownFolder() throws Exception
    {
        int id = home.createWidget(PushMailWidget.class, R.layout.pushmail_appwidget_view);
        idle(20);
        HiWorkActivity.mFolderPath = "inbox";
        HiWorkActivity.mailList = "{errorCode:0,newCount:1,items:[{uid:'1',subject:'Hello',date:'2026-11-02 10:00:00',"
            + "hasAttachment:0,flag:0,from:{displayName:'Han Meimei',address:'han.meimei@example.com'}}]}";
        app.sendBroadcast(new Intent(app, PushMailWidget.class).putExtra("widget_flag", 2));
        idle(5);
        HiWorkActivity.mailList = null;

        // refresh: the widget reads its cache again
        app.sendBroadcast(new Intent(app, PushMailWidget.class).putExtra("widget_flag", 1));
        idle(20);
        View widget = home.getViewFor(id);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_listview).getVisibility());
        assertEquals("1", text(widget, R.id.widget_new_mail_count));
    }
}
