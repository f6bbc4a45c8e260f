package com.huawei.anyoffice.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.appstore.AppStoreActivity;
import com.huawei.anyoffice.home.activity.login.LoginAppRun;
import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterActivity;
import com.huawei.anyoffice.home.model.WebManager;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.sdk.sandbox.FileSecurity;
import com.huawei.svn.hiwork.R;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home screen after a login from the launcher: the app grid from the store server's
 * mdm_getAppStore (stand-in data stubs/data/home/apps.json), the web apps' unread badges, the
 * slide menu, tapping an app.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkshopTest
{
    private LoginAppRun run;

    @Before
    public void setUp() throws Exception
    {
        run = new LoginAppRun();
    }

    @Test
    public void homeScreenShowsTheServersAppsWithBadges() throws Exception
    {
        Workshop home = openHome();
        List<String> shown = new ArrayList<String>();
        for (View cell : cells(home))
        {
            shown.add(((TextView) cell.findViewById(R.id.item_text)).getText().toString());
        }
        // the server's web app (sort 1) first and the store tile last; the native apps it lists as installed
        assertEquals(4, shown.size());
        assertEquals("Portal", shown.get(0));
        assertEquals("Add App", shown.get(3));
        assertTrue(shown.containsAll(Arrays.asList("Notes", "Expense")));
        TextView portalBadge = (TextView) cells(home).get(0).findViewById(R.id.item_uncheck_count);
        assertEquals("3", portalBadge.getText().toString());
        assertEquals(View.VISIBLE, portalBadge.getVisibility());
        assertTrue(((TextView) home.findViewById(R.id.barLogoTitle)).getText().toString().startsWith("Workspace"));
    }

    @Test
    public void tappingANativeAppRunsItAndTheSlideMenuOpensItsScreens() throws Exception
    {
        Workshop home = openHome();
        for (View cell : cells(home))
        {
            if ("Notes".contentEquals(((TextView) cell.findViewById(R.id.item_text)).getText()))
            {
                cell.performClick();
            }
        }
        Intent run = await(home);
        assertEquals(RunAppActivity.class.getName(), run.getComponent().getClassName());
        assertEquals("com.example.notes://", run.getStringExtra("packageName"));

        home.findViewById(R.id.workshop_slide_item_message).performClick();
        assertEquals(MessageCenterActivity.class.getName(), await(home).getComponent().getClassName());
        home.findViewById(R.id.workshop_slide_item_appstore).performClick();
        assertEquals(AppStoreActivity.class.getName(), await(home).getComponent().getClassName());
    }

    @Test
    public void anAppRunsWithTheParametersOfItsPayload() throws Exception
    {
        openHome();
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        ActivityInfo main = new ActivityInfo();
        main.packageName = notes.packageName;
        main.name = "com.example.notes.Main";
        notes.activities = new ActivityInfo[] {main};
        shadowOf(run.app.getPackageManager()).installPackage(notes);
        while (shadowOf(run.app).getNextStartedActivity() != null)
        {
            // the screens the login started
        }

        run.open(new Intent(run.app, RunAppActivity.class)
                .putExtra("packageName", "com.example.notes://open?user_name=alice&clearTask"));
        Intent started = run.nextStarted();
        assertEquals("com.example.notes.Main", started.getComponent().getClassName());
        assertEquals("alice", started.getStringExtra("user_name"));
    }

    @Test
    public void appsAreOrderedByRankAndBadgesCappedAt99() throws Exception
    {
        List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
        int[] ranks = {4, 1, 3};
        for (int rank : ranks)
        {
            ApplicationInfo info = new ApplicationInfo(run.app, "p" + rank, "", 0, 2, 0, "a" + rank, -1);
            info.setRank(rank);
            apps.add(info);
        }
        apps.add(new ApplicationInfo(run.app, "store", "", 0, 2, 0, "add", -1, true));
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

    /** From the launcher intent and a login to the home screen, until its grid holds the four cells. */
    private Workshop openHome() throws Exception
    {
        Workshop home = run.logIn("alice", "alice123");
        for (int i = 0; i < 100 && cells(home).size() < 4; i++)
        {
            Thread.sleep(30);
        }
        return home;
    }

    @Test
    public void theServiceUpdateDialogsUpgradeButtonInstallsTheUpdate() throws Exception
    {
        openHome();
        // the MDM service's update is downloaded; the home screen's update dialog offers it
        String service = "com.huawei.svn.hiwork.mdmservice";
        File apk = new File(new FileSecurity().fsGetDownloadPath(), service + ".apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "PK package".getBytes(StandardCharsets.UTF_8));
        Constructor<?> upgrade = Class.forName(Utils.class.getName() + "$OnClickListenerPositiveButton")
                .getDeclaredConstructor(String.class, AnyAlertDialog.class);
        upgrade.setAccessible(true);
        while (shadowOf(run.app).getNextStartedActivity() != null)
        {
            // the screens the login started
        }

        ((View.OnClickListener) upgrade.newInstance(service, Utils.createTopAlertDialog())).onClick(null);
        Intent installer = run.nextStarted();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(apk.getPath(), installer.getData().getPath());
    }

    /** The grid's cells, each bound by its page's adapter, in the order the pages show them. */
    private static List<View> cells(Activity activity)
    {
        // the next frames: layout passes (the grid is built once the pager has its size)
        activity.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<View> found = new ArrayList<View>();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.layout_app_pager);
        for (int page = 0; pager.getAdapter() != null && page < pager.getChildCount(); page++)
        {
            if (pager.getChildAt(page) instanceof GridView)
            {
                GridView grid = (GridView) pager.getChildAt(page);
                for (int i = 0; i < grid.getAdapter().getCount(); i++)
                {
                    found.add(grid.getAdapter().getView(i, null, grid));
                }
            }
        }
        return found;
    }

    private Intent await(Activity activity) throws Exception
    {
        for (int i = 0; i < 100; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(run.app).getNextStartedActivity();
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
