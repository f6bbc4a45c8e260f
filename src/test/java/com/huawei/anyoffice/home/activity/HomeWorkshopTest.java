package com.huawei.anyoffice.home.activity;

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

import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterActivity;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.model.WebManager;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.mdm.callbackapi.MdmCallbackApi;
import com.huawei.svn.hiwork.R;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen after a login: the app grid from the store server's mdm_getAppStore (stand-in
 * data stubs/data/home/apps.json), the web apps' unread badges, the slide menu, tapping an app.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkshopTest
{
    private Application app;

    @Before
    public void setUp() throws Exception
    {
        app = RuntimeEnvironment.getApplication();
        System.setProperty("standin.state", Files.createTempDirectory("standin-state").toString());
        // what the app has done before the home screen: the environment, the MDM engine, the login's gateway policy
        Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        System.loadLibrary("svnmdm_AnyOffice");
        new MdmCallbackApi(app).initMDM();
        SettingManager.getInstance().applyGateWay("{\"accesscheckEn\":\"1\",\"userName\":\"alice\"}");
    }

    @Test
    public void homeScreenShowsTheServersAppsWithBadges() throws Exception
    {
        Workshop home = openHome();
        List<TextView> names = cells(home, R.id.item_text);
        List<String> shown = new ArrayList<String>();
        for (TextView name : names)
        {
            shown.add(name.getText().toString());
        }
        // the web app and the native apps installed here, by the server's sort order
        assertEquals("Portal", shown.get(0));
        assertEquals("Notes", shown.get(1));
        assertEquals("Expense", shown.get(2));
        assertTrue(!shown.contains("Meeting"));
        TextView portalBadge = (TextView) ((View) names.get(0).getParent()).findViewById(R.id.item_uncheck_count);
        assertEquals("3", portalBadge.getText().toString());
        assertEquals(View.VISIBLE, portalBadge.getVisibility());
        assertEquals("Workspace", ((TextView) home.findViewById(R.id.barLogoTitle)).getText().toString().replaceAll("\\(.*", ""));
    }

    @Test
    public void tappingANativeAppRunsItAndTheSlideMenuOpensItsScreens() throws Exception
    {
        Workshop home = openHome();
        for (TextView name : cells(home, R.id.item_text))
        {
            if ("Notes".contentEquals(name.getText()))
            {
                ((View) name.getParent()).performClick();
            }
        }
        Intent run = await(home);
        assertEquals(RunAppActivity.class.getName(), run.getComponent().getClassName());
        assertEquals("com.example.notes://", run.getStringExtra("packageName"));

        home.findViewById(R.id.workshop_slide_item_message).performClick();
        assertEquals(MessageCenterActivity.class.getName(), await(home).getComponent().getClassName());
    }

    @Test
    public void appsAreOrderedByRankAndBadgesCappedAt99() throws Exception
    {
        List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
        int[] ranks = {4, 1, 3};
        for (int rank : ranks)
        {
            ApplicationInfo info = new ApplicationInfo(app, "p" + rank, "", 0, 2, 0, "a" + rank, -1);
            info.setRank(rank);
            apps.add(info);
        }
        apps.add(new ApplicationInfo(app, "store", "", 0, 2, 0, "add", -1, true));
        Collections.sort(apps);
        assertEquals("p1", apps.get(0).getPackageName());
        assertEquals("p4", apps.get(2).getPackageName());
        // the app store tile stays last
        assertEquals("store", apps.get(3).getPackageName());

        WebManager.setAppUpdateData(new JSONArray("[{\"appName\":\"a\",\"update\":\"120\"},{\"appName\":\"b\",\"update\":\"7\"}]"));
        WebManager.getInstance().capUpdateCounts();
        assertEquals("99+", WebManager.getAppUpdateData().getJSONObject(0).getString("update"));
        assertEquals("7", WebManager.getAppUpdateData().getJSONObject(1).getString("update"));
    }

    private Workshop openHome() throws Exception
    {
        Workshop home = Robolectric.buildActivity(Workshop.class).setup().get();
        for (int i = 0; i < 100 && cells(home, R.id.item_text).size() < 3; i++)
        {
            Thread.sleep(30);
        }
        return home;
    }

    /** The grid's cells as shown: the views of that id under the app pager after a layout pass. */
    private static List<TextView> cells(Activity activity, int id)
    {
        // the next frames: layout passes (the grid is built once the pager has its size)
        activity.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<TextView> found = new ArrayList<TextView>();
        collect(activity.findViewById(R.id.layout_app_pager), id, found);
        return found;
    }

    private static void collect(View view, int id, List<TextView> found)
    {
        if (view.getId() == id && view instanceof TextView)
        {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private Intent await(Activity activity) throws Exception
    {
        for (int i = 0; i < 100; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null)
            {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null)
            {
                return next;
            }
            Thread.sleep(30);
        }
        throw new AssertionError("no screen started");
    }
}
