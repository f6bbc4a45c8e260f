package com.huawei.svn.hiwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.login.LoginAppRun;
import com.huawei.svn.hiwork.appwidget.PushMailWidget;
import com.huawei.svn.hiwork.hybrid.writemail.AttachmentDetail;
import com.huawei.svn.hiwork.hybrid.writemail.CapsuleBase;
import com.huawei.svn.hiwork.hybrid.writemail.Contact;
import com.huawei.svn.hiwork.hybrid.writemail.WriteMailCapsule;
import com.huawei.svn.hiwork.hybridui.Mail;
import com.huawei.svn.hiwork.hybridui.MyListView;
import com.huawei.svn.hiwork.hybridui.WebUtil;
import com.huawei.svn.hiwork.hybridui.Widget;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * The mail screens as the mail page (assets/template/index.html) drives them: the page's own
 * script runs (MailPageShadow), asks the mail engine stand-in and hands the answers to the views;
 * the test taps the views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = MailPageShadow.class)
public class MailScreensTest
{
    private ActivityController<HiWorkActivity> screen;

    private HiWorkActivity activity;

    private void open() throws Exception
    {
        open(null);
    }

    /** The mail screen opened (by the intent) on a state of its own, once the page has shown the inbox. */
    private void open(Intent intent) throws Exception
    {
        if (System.getProperty("standin.state") == null)
        {
            System.setProperty("standin.state", Files.createTempDirectory("standin-state").toString());
        }
        screen = Robolectric.buildActivity(HiWorkActivity.class, intent).setup();
        activity = screen.get();
        waitFor(() -> list().getAdapter() != null && list().getAdapter().getCount() > 2);
    }

    @After
    public void close()
    {
        screen.destroy();
        System.clearProperty("standin.state");
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException
    {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private MyListView list()
    {
        return (MyListView) activity.findViewById(R.id.mailListView);
    }

    private View view(int id)
    {
        return activity.findViewById(id);
    }

    /** Taps the list's row and waits for the read view to show the mail's body. */
    private void read(int row, String subject) throws Exception
    {
        list().performItemClick(list(), row, row);
        waitFor(() -> subject.equals(((TextView) view(R.id.mail_subject)).getText().toString()) && body() != null);
    }

    private String body()
    {
        ViewGroup mail = (ViewGroup) view(R.id.mail_subject).getRootView().findViewById(R.id.layout_read_mail);
        WebView content = findWebView(mail);
        if (content == null)
        {
            return null;
        }
        // the body, unless the view still shows the blank page it loads first
        return shadowOf(content).getLastLoadData() != null ? shadowOf(content).getLastLoadData().data
            : "about:blank".equals(shadowOf(content).getLastLoadDataWithBaseURL().data) ? null
            : shadowOf(content).getLastLoadDataWithBaseURL().data;
    }

    private static WebView findWebView(ViewGroup group)
    {
        for (int i = 0; i < group.getChildCount(); i++)
        {
            View child = group.getChildAt(i);
            WebView found = child instanceof WebView ? (WebView) child
                : child instanceof ViewGroup ? findWebView((ViewGroup) child) : null;
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    /** The last mail the engine keeps in the folder, from the run's state. */
    private static JSONObject lastOf(String folderPath) throws Exception
    {
        File state = new File(System.getProperty("standin.state"), "mail/mails.json");
        JSONArray mails = new JSONArray(new String(Files.readAllBytes(state.toPath()), "UTF-8"));
        JSONObject last = null;
        for (int i = 0; i < mails.length(); i++)
        {
            last = folderPath.equals(mails.getJSONObject(i).getString("folderPath")) ? mails.getJSONObject(i) : last;
        }
        return last;
    }

    private boolean writing()
    {
        return view(R.id.write_mail).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aMailOpensInTheReadViewWithItsBody() throws Exception
    {
        open();
        ListAdapter rows = list().getAdapter();
        // header, the first page of 20 (of 23), the "more" footer
        assertEquals(22, rows.getCount());
        assertEquals("Quarterly report", ((Mail) rows.getItem(1)).getTitle());

        read(1, "Quarterly report");
        assertEquals(View.VISIBLE, view(R.id.layout_read_mail).getVisibility());
        ViewGroup from = (ViewGroup) ((ViewGroup) view(R.id.read_mail_from_container)).getChildAt(0);
        assertEquals("Han Meimei", ((CapsuleBase) from.getChildAt(0)).getText().toString());
        assertEquals(1, ((android.widget.GridView) view(R.id.attachment_list)).getAdapter().getCount());
        assertTrue(body(), body().contains("about quarterly report: see the details below."));
    }

    @Test
    @Config(application = com.huawei.anyoffice.home.application.IApplication.class)
    public void replyFromTheReadViewGoesOutToTheSender() throws Exception
    {
        // the gateway policy the page hands over is the signed-in user's
        new LoginAppRun().logIn("alice", "alice123");
        open();
        read(3, "Budget review");
        view(R.id.replyBtnPhone).performClick();
        Widget.replyPop.getContentView().findViewById(R.id.reply).performClick();
        waitFor(this::writing);

        ((EditText) view(R.id.writemail_body)).setText("Agreed.\r\nSee you");
        view(R.id.send_mail).performClick();
        waitFor(() -> !writing());
        JSONObject sent = lastOf("Sent Items");
        assertEquals("Re: Budget review", sent.getString("subject"));
        assertEquals("wang.fang@example.com", sent.getJSONArray("to").getJSONObject(0).getString("address"));
        assertTrue(sent.getString("content"), sent.getString("content").startsWith("<div>Agreed.<br>See you</div>"));
    }

    @Test
    public void aMailReadIsDeletedAndTheNextMovedToAFolder() throws Exception
    {
        open();
        read(1, "Quarterly report");
        view(R.id.deleteBtnPhone).performClick();
        waitFor(() -> view(R.id.layout_read_mail).getVisibility() != View.VISIBLE);
        assertEquals("inbox-001", lastOf("Deleted Items").getString("uid"));
        assertEquals("Team lunch on Friday", ((Mail) list().getAdapter().getItem(1)).getTitle());

        read(1, "Team lunch on Friday");
        view(R.id.moveBtn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Cancel, Deleted Items, Projects
        TextView projects = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.right);
        assertEquals("Projects", projects.getText().toString());
        projects.performClick();
        waitFor(() -> "Budget review".equals(((Mail) list().getAdapter().getItem(1)).getTitle()));
        assertEquals("inbox-002", lastOf("Projects").getString("uid"));
    }

    /** Logs in as alice from the launcher and opens the mail through the home screen's mail widget. */
    private void openFromHomeScreen() throws Exception
    {
        LoginAppRun run = new LoginAppRun();
        run.logIn("alice", "alice123");
        // the mail widget on the home screen: its login button opens the mail
        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(run.app));
        int id = home.createWidget(PushMailWidget.class, R.layout.pushmail_appwidget_view);
        run.waitFor(() -> home.getViewFor(id).findViewById(R.id.widget_login_btn).getVisibility() == View.VISIBLE);
        home.getViewFor(id).findViewById(R.id.widget_login_btn).performClick();
        open(run.nextStarted(HiWorkActivity.class));
    }

    @Test
    @Config(application = com.huawei.anyoffice.home.application.IApplication.class)
    public void leavingTheWriteViewShowsTheScreenItWasOpenedFrom() throws Exception
    {
        openFromHomeScreen();
        newMailTo();
        view(R.id.cancel_writemail).performClick();
        waitFor(() -> !writing() && list().isShown());
        assertEquals("Quarterly report", ((Mail) list().getAdapter().getItem(1)).getTitle());

        WriteMailCapsule to = newMailTo();
        to.requestFocus();
        to.setText("li.lei@example.com");
        view(R.id.send_mail).performClick();
        waitFor(() -> !writing() && list().isShown());
        assertEquals("li.lei@example.com", lastOf("Sent Items").getJSONArray("to").getJSONObject(0).getString("address"));

        read(1, "Quarterly report");
        view(R.id.replyBtnPhone).performClick();
        Widget.replyPop.getContentView().findViewById(R.id.reply).performClick();
        waitFor(this::writing);
        view(R.id.cancel_writemail).performClick();
        waitFor(() -> !writing());
        assertTrue(view(R.id.layout_read_mail).isShown());
        assertFalse(list().isShown());
    }

    /** A document provider, as a file picker hands out: one text file under a content URI. */
    public static class PickedFiles extends ContentProvider
    {
        static final byte[] AGENDA = "meeting at nine".getBytes();

        @Override
        public boolean onCreate()
        {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
        {
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[] {"agenda.txt", AGENDA.length});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode)
        {
            try
            {
                File file = File.createTempFile("picked", ".bin");
                Files.write(file.toPath(), AGENDA);
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            }
            catch (java.io.IOException e)
            {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getType(Uri uri)
        {
            return "text/plain";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values)
        {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs)
        {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
        {
            return 0;
        }
    }

    @Test
    public void aFilePickedThroughAProviderIsAttachedUnderItsName() throws Exception
    {
        Robolectric.setupContentProvider(PickedFiles.class, "picked.files");
        open();
        newMailTo();
        view(R.id.attachment_img).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.add_file).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
            new Intent().setData(Uri.parse("content://picked.files/document/7")));

        AttachmentDetail attached = (AttachmentDetail) ((android.widget.GridView) view(R.id.attachments_container)).getAdapter().getItem(0);
        assertEquals("agenda.txt", attached.getFileName());
        assertEquals("meeting at nine", new String(Files.readAllBytes(new File(attached.getFilePath()).toPath())));
    }

    @Test
    public void aMailtoLinkInAMailWritesToThatAddress() throws Exception
    {
        open();
        read(1, "Quarterly report");
        WebView content = findWebView((ViewGroup) view(R.id.layout_read_mail));
        shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, "mailto:li.lei@example.com");
        waitFor(this::writing);
        ((EditText) view(R.id.subject_names)).setText("Hello");
        view(R.id.send_mail).performClick();
        waitFor(() -> !writing());
        assertEquals("li.lei@example.com", lastOf("Sent Items").getJSONArray("to").getJSONObject(0).getString("address"));
    }

    @Test
    public void cancelOnAnEditedMailSavesItAsADraft() throws Exception
    {
        open();
        view(R.id.mail_new).performClick();
        waitFor(this::writing);
        ((EditText) view(R.id.subject_names)).setText("Plans");
        view(R.id.cancel_writemail).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        waitFor(() -> !writing());
        assertEquals("Plans", lastOf("Drafts").getString("subject"));
    }

    /** The capsule field of To of a new mail. */
    private WriteMailCapsule newMailTo() throws Exception
    {
        view(R.id.mail_new).performClick();
        waitFor(this::writing);
        ViewGroup to = (ViewGroup) ((ViewGroup) view(R.id.to_capsule_container)).getChildAt(0);
        return (WriteMailCapsule) to.getChildAt(to.getChildCount() - 1);
    }

    /** The capsule field of To, typed into; waits for as many suggestions. */
    private ListAdapter suggest(String typed, int count) throws Exception
    {
        WriteMailCapsule field = newMailTo();
        field.setText(typed);
        waitFor(() -> field.getAdapter().getCount() == count);
        return field.getAdapter();
    }

    @Test
    public void typingANameOffersTheDevicesContact() throws Exception
    {
        open();
        ListAdapter found = suggest("meimei", 1);
        assertEquals("han.meimei@example.com", ((Contact) found.getItem(0)).getEmailAddress());
        assertTrue(((Contact) found.getItem(0)).isLocal());
    }

    @Test
    public void typingAnUnknownNameSearchesTheServersAddressBook() throws Exception
    {
        open();
        ListAdapter found = suggest("zhao", 1);
        assertEquals("Zhao Min", ((Contact) found.getItem(0)).getDisplayName());
    }

    @Test
    @Config(application = com.huawei.anyoffice.home.application.IApplication.class)
    public void typingASearchShowsTheInboxMailsThatMatch() throws Exception
    {
        openFromHomeScreen();
        ((EditText) view(R.id.serachText)).setText("budget");
        // the search starts a second after the last key
        waitFor(() -> list().getAdapter().getCount() < 20 && list().getAdapter().getCount() > 2);
        assertEquals("Budget review", ((Mail) list().getAdapter().getItem(1)).getTitle());
    }

    @Test
    public void moreFetchesTheNextPageBelowTheFirst() throws Exception
    {
        open();
        assertEquals("Still 3 mails on the server", ((TextView) view(R.id.moreMailNumText)).getText().toString());
        view(R.id.moreContainer).performClick();
        waitFor(() -> list().getAdapter().getCount() == 25);
        // header, all 23 mails, footer; with every mail shown it offers no more
        assertEquals("Laptop refresh", ((Mail) list().getAdapter().getItem(23)).getTitle());
        assertEquals(View.GONE, view(R.id.moreContainer).getVisibility());
    }
}
