package com.huawei.svn.hiwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.huawei.svn.hiwork.hybrid.writemail.CapsuleBase;
import com.huawei.svn.hiwork.hybrid.writemail.Contact;
import com.huawei.svn.hiwork.hybrid.writemail.WriteMailCapsule;
import com.huawei.svn.hiwork.hybridui.Mail;
import com.huawei.svn.hiwork.hybridui.MyListView;
import com.huawei.svn.hiwork.hybridui.WebUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import android.view.ViewGroup;

/**
 * The mail screens as the page drives them: the test does what assets/template/index.html does
 * (ask the mail engine through the AnyOffice bus, hand the answers to WebUtil), since no script
 * runs under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailScreensTest
{
    private ActivityController<HiWorkActivity> screen;

    private HiWorkActivity activity;

    private ShadowWebView page;

    private WebUtil bridge;

    private int nextIndex = 20001;

    @Before
    public void start()
    {
        screen = Robolectric.buildActivity(HiWorkActivity.class).setup();
        activity = screen.get();
        page = shadowOf(HiWorkActivity.webview);
        bridge = (WebUtil) page.getJavascriptInterface(HiWorkActivity.JS_BRIDGE);
        // Interface.init
        bridge.jsUpdateNetStatus(1);
        bridge.jsAdjustMailList(0, 0, 0, 0, 1, "INBOX", "portrait");
    }

    @After
    public void close()
    {
        screen.destroy();
    }

    /** The page's request(): the engine's answer as [label, param, success, index]. */
    private JSONArray ask(String label, String params) throws Exception
    {
        int index = nextIndex++;
        ((HiWorkActivity.RequestBridge) page.getJavascriptInterface(HiWorkActivity.JS_REQUEST)).request(label, params, index);
        String url = "";
        for (int i = 0; i < 500 && !url.endsWith("," + index + ")"); i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            url = page.getLastLoadedUrl();
        }
        assertTrue(url, url.startsWith("javascript:Interface.onResponse("));
        return new JSONArray("[" + url.substring(url.indexOf('(') + 1, url.length() - 1) + "]");
    }

    private void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void showFolder(String folderPath) throws Exception
    {
        JSONArray answer = ask("mail/getMailList", "{\"folderPath\":\"" + folderPath + "\",\"start\":0,\"count\":20}");
        bridge.jsUpdateMailList(folderPath, folderPath, answer.getString(1), 0, answer.getInt(2));
        bridge.jsShowMailList(1, "");
        idle();
    }

    @Test
    public void listShowsTheFolderAndAMailOpensInTheReadView() throws Exception
    {
        showFolder("INBOX");

        MyListView list = (MyListView) activity.findViewById(R.id.mailListView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.maillistLinerlayout).getVisibility());
        ListAdapter rows = list.getAdapter();
        // header, the first page of 20 (of 23), the "more" footer
        assertEquals(22, rows.getCount());
        assertEquals("Quarterly report", ((Mail) rows.getItem(1)).getTitle());
        assertEquals("Code freeze", ((Mail) rows.getItem(20)).getTitle());

        list.performItemClick(list, 1, 1);
        assertEquals("javascript:Interface.readMail('INBOX','inbox-001')", page.getLastLoadedUrl());

        bridge.jsShowReadMail();
        JSONArray detail = ask("mail/getMailDetail", "{\"folderPath\":\"INBOX\",\"uid\":\"inbox-001\"}");
        bridge.jsUpdateMailInfo(detail.getString(1), "" + detail.getInt(2));
        idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_read_mail).getVisibility());
        assertEquals("Quarterly report", ((TextView) activity.findViewById(R.id.mail_subject)).getText().toString());
        ViewGroup from = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.read_mail_from_container)).getChildAt(0);
        assertEquals("Han Meimei", ((CapsuleBase) from.getChildAt(0)).getText().toString());
        assertEquals(1, ((android.widget.GridView) activity.findViewById(R.id.attachment_list)).getAdapter().getCount());
    }

    @Test
    public void replyGoesOutAsTheJsonOfSendMail() throws Exception
    {
        // Interface.reply: to the sender of the mail read
        JSONObject reply = new JSONObject(ask("mail/getMailDetail", "{\"folderPath\":\"INBOX\",\"uid\":\"inbox-003\"}").getString(1));
        reply.put("to", new JSONArray().put(reply.getJSONObject("from"))).put("cc", new JSONArray()).put("bcc", new JSONArray());
        reply.put("subject", "Re: " + reply.getString("subject"));
        bridge.jsWriteMail("reply", reply.toString());
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.write_mail).getVisibility());

        ((EditText) activity.findViewById(R.id.writemail_body)).setText("Agreed.\r\nSee you");
        activity.findViewById(R.id.send_mail).performClick();
        String url = page.getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:Interface.sendMail("));
        JSONObject mail = new JSONObject(url.substring(url.indexOf('(') + 1, url.length() - 1));
        assertEquals(2, mail.getInt("mailType"));
        assertEquals("wang.fang@example.com", mail.getJSONArray("to").getString(0));
        assertEquals("<div>Agreed.<br>See you</div>", mail.getString("content"));

        JSONArray sent = ask("mail/sendMail", mail.toString());
        assertEquals(1, sent.getInt(2));
        bridge.jsHideWriteMail("1");
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.write_mail).getVisibility());

        JSONArray sentItems = ask("mail/getMailList", "{\"folderPath\":\"Sent Items\"}");
        JSONObject stored = new JSONObject(sentItems.getString(1)).getJSONArray("items").getJSONObject(0);
        assertEquals("wang.fang@example.com", stored.getJSONArray("to").getJSONObject(0).getString("address"));
    }

    @Test
    public void typingAnAddressSearchesTheServersAddressBook() throws Exception
    {
        bridge.jsWriteMail("new", "");
        idle();
        ViewGroup to = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.to_capsule_container)).getChildAt(0);
        WriteMailCapsule field = (WriteMailCapsule) to.getChildAt(to.getChildCount() - 1);

        field.setText("wang");
        ListAdapter found = field.getAdapter();
        for (int i = 0; i < 300 && found.getCount() < 2; i++)
        {
            Thread.sleep(10);
            idle();
        }
        assertEquals(2, found.getCount());
        assertEquals("Wang Fang", ((Contact) found.getItem(0)).getDisplayName());
        assertEquals("wang.lei@example.com", ((Contact) found.getItem(1)).getEmailAddress());
    }

    @Test
    public void moreFetchesTheNextPageBelowTheFirst() throws Exception
    {
        showFolder("INBOX");
        assertEquals("Still 3 mails on the server", ((TextView) activity.findViewById(R.id.moreMailNumText)).getText().toString());
        activity.findViewById(R.id.moreContainer).performClick();
        assertEquals("javascript:Interface.nextPage()", page.getLastLoadedUrl());

        JSONArray next = ask("mail/getMailList", "{\"folderPath\":\"INBOX\",\"start\":20,\"count\":20}");
        bridge.jsAppendMailList("INBOX", next.getString(1), 0);
        idle();
        ListAdapter rows = ((MyListView) activity.findViewById(R.id.mailListView)).getAdapter();
        // header, all 23 mails, footer; with every mail shown it offers no more
        assertEquals(25, rows.getCount());
        assertEquals("Laptop refresh", ((Mail) rows.getItem(23)).getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.moreContainer).getVisibility());
    }
}
