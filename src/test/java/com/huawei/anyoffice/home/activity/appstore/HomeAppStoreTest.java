package com.huawei.anyoffice.home.activity.appstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.mdm.callbackapi.MdmCallbackApi;
import com.huawei.svn.hiwork.R;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app store on the store server's apps (stand-in data stubs/data/home/apps.json): tabs by
 * type, each app's state, and an install that downloads (pushes), hands the package to the
 * system installer and ends installed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAppStoreTest
{
    private Application app;

    @Before
    public void setUp() throws Exception
    {
        app = RuntimeEnvironment.getApplication();
        System.setProperty("standin.state", Files.createTempDirectory("standin-state").toString());
        Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        System.loadLibrary("svnmdm_AnyOffice");
        new MdmCallbackApi(app).initMDM();
    }

    @Test
    public void storeListsAppsByTypeAndInstallsOne() throws Exception
    {
        ActivityController<AppStoreActivity> controller = Robolectric.buildActivity(AppStoreActivity.class).setup();
        Activity store = controller.get();
        View meeting = awaitRow(store, "Meeting", "Install");
        assertEquals("Update", button(awaitRow(store, "Notes", "Update")));
        List<String> tabs = new ArrayList<String>();
        ViewGroup strip = (ViewGroup) ((ViewGroup) store.findViewById(R.id.appstore_tabs)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++)
        {
            tabs.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        assertEquals("[Office, Finance]", tabs.toString());

        meeting.findViewById(R.id.stateButtonLayout).performClick();
        Intent installer = null;
        for (int i = 0; i < 100 && installer == null; i++)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction()))
            {
                installer = next;
            }
            Thread.sleep(30);
        }
        assertNotNull("the package goes to the system installer", installer);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(installer.getData().getPath().endsWith("com.example.meeting.apk"));
        awaitRow(store, "Meeting", "Installed");
        controller.pause().stop().destroy();
    }

    private static String button(View row)
    {
        return ((TextView) row.findViewById(R.id.appstore_item_stateButton)).getText().toString();
    }

    /** Runs the app until the row of that app shows the state on its button (or its state text). */
    private static View awaitRow(Activity activity, String name, String state) throws Exception
    {
        for (int i = 0; i < 150; i++)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View row = row(activity.getWindow().getDecorView(), name);
            if (row != null && (state.equals(button(row))
                    || state.contentEquals(((TextView) row.findViewById(R.id.appstore_item_statetext)).getText())))
            {
                return row;
            }
            Thread.sleep(30);
        }
        throw new AssertionError(name + " never shows " + state);
    }

    private static View row(View view, String name)
    {
        if (view.getId() == R.id.appname && name.contentEquals(((TextView) view).getText()))
        {
            return (View) view.getParent().getParent();
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                View found = row(((ViewGroup) view).getChildAt(i), name);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
