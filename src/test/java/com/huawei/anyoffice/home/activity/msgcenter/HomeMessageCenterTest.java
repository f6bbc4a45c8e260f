package com.huawei.anyoffice.home.activity.msgcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.login.LoginAppRun;
import com.huawei.svn.hiwork.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The message center opened from the home screen after a login from the launcher: one row per
 * app with its latest message and unread count, and an app's messages (stand-in data
 * stubs/data/home/messages.json).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMessageCenterTest
{
    @Test
    public void listShowsEachAppsLatestMessageAndItsDetailTheMessages() throws Exception
    {
        LoginAppRun run = new LoginAppRun();
        Workshop home = run.logIn("alice", "alice123");
        home.findViewById(R.id.workshop_slide_item_message).performClick();
        Activity center = run.follow(home, MessageCenterActivity.class);
        ListView list = (ListView) await(center, R.id.message_listview, 2);
        View notes = list.getChildAt(1);
        assertEquals("Notes", text(notes, R.id.tv_appName));
        assertEquals("Your note was commented on.", text(notes, R.id.tv_messageContent));
        assertEquals("2", text(notes, R.id.tv_message_count));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_message_count).getVisibility());

        list.performItemClick(notes, 1, list.getAdapter().getItemId(1));
        ViewGroup chat = (ViewGroup) await(center, R.id.msg_chat_listview, 2);
        List<String> shown = new ArrayList<String>();
        collect(chat, R.id.tv_detail_content, shown);
        assertEquals(2, shown.size());
        assertTrue(shown.contains("Meeting notes shared with you."));
        assertTrue(shown.contains("Your note was commented on."));
        assertEquals("Notes", ((TextView) center.findViewById(R.id.terminal_title)).getText().toString());
    }

    /** Runs the app until the view of that id holds at least count children. */
    private static View await(Activity activity, int id, int count) throws Exception
    {
        for (int i = 0; i < 100; i++)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View view = activity.findViewById(id);
            if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() >= count)
            {
                return view;
            }
            Thread.sleep(30);
        }
        throw new AssertionError("not shown: " + activity.getResources().getResourceEntryName(id));
    }

    private static String text(View row, int id)
    {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void collect(View view, int id, List<String> found)
    {
        if (view.getId() == id)
        {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
