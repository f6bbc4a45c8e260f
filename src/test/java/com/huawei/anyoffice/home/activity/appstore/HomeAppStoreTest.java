package com.huawei.anyoffice.home.activity.appstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.AppRecmdListAdapter;
import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.login.LoginAppRun;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.svn.hiwork.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app store after a real login (stand-in data stubs/data/home/apps.json): the store opened from
 * the home screen, a tapped app's detail, installed there through the system installer, then
 * uninstalled from the installed page through the system uninstaller.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAppStoreTest
{
    private static final String MEETING = "com.example.meeting";

    @Test
    public void detailInstallsAnAppAndTheInstalledPageUninstallsIt() throws Exception
    {
        LoginAppRun run = new LoginAppRun();
        Workshop home = run.logIn("alice", "alice123");
        home.findViewById(R.id.workshop_slide_item_appstore).performClick();
        AppStoreActivity store = run.follow(home, AppStoreActivity.class);

        // the user taps the app's row: its detail shows the app
        View row = awaitRow(run, store, "Meeting", "Install");
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppDetailActivity detail = run.follow(store, AppDetailActivity.class);
        run.waitFor(() -> "Meeting".contentEquals(text(detail, R.id.appname)));
        assertEquals("Meeting", text(detail, R.id.appname));
        assertEquals("Version:2.0", text(detail, R.id.appversion));
        assertEquals("Book rooms.", text(detail, R.id.detailIntroduce));

        // install: the package goes to the system installer, which installs it
        assertEquals("Install", text(detail, R.id.detail_stateButton));
        detail.findViewById(R.id.detail_stateButton).performClick();
        Intent installer = run.nextStarted();
        while (installer != null && !Intent.ACTION_VIEW.equals(installer.getAction()))
        {
            installer = run.nextStarted();
        }
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(installer.getData().getPath().endsWith(MEETING + ".apk"));
        PackageInfo info = new PackageInfo();
        info.packageName = MEETING;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = MEETING;
        shadowOf(run.app.getPackageManager()).installPackage(info);
        run.waitFor(() -> "Installed".contentEquals(text(detail, R.id.detail_stateButton)));
        assertEquals("Installed", text(detail, R.id.detail_stateButton));
        detail.findViewById(R.id.appstore_back).performClick();

        // the installed page lists the apps installed before as well as the new one
        store.findViewById(R.id.appstore_localapp).performClick();
        AppStoreLocalApp installed = run.follow(store, AppStoreLocalApp.class);
        ((ViewPager) installed.findViewById(R.id.pager)).setCurrentItem(1);
        awaitRow(run, installed, "Expense", "Uninstall");
        awaitRow(run, installed, "Meeting", "Uninstall").findViewById(R.id.stateButtonLayout).performClick();

        // the request reaches the system uninstaller (the app asks for a silent uninstall and passes
        // no observer); the package is gone and the store offers the app again
        run.waitFor(() -> state(installed, "Meeting") == null);
        try
        {
            shadowOf(run.app.getPackageManager()).doPendingUninstallCallbacks();
        }
        catch (NullPointerException noObserver)
        {
            // Robolectric tells the absent observer after it removed the package
        }
        try
        {
            run.app.getPackageManager().getPackageInfo(MEETING, 0);
            throw new AssertionError("the package is still installed");
        }
        catch (PackageManager.NameNotFoundException gone)
        {
            // uninstalled
        }
        installed.findViewById(R.id.appstore_myapp_back).performClick();
        awaitRow(run, store, "Meeting", "Install");
    }

    @Test
    public void categoriesThatANetworkChangeBringsAreShown() throws Exception
    {
        LoginAppRun run = new LoginAppRun();
        // a new process: the categories an earlier run in this JVM read are gone
        AppStoreManager.getInstance().clearData();
        // the server lists no categories when the store opens
        File types = new File(System.getProperty("standin.state"), "home/apptypes.json");
        types.getParentFile().mkdirs();
        Files.write(types.toPath(), "{\"items\":[]}".getBytes(StandardCharsets.UTF_8));
        Workshop home = run.logIn("alice", "alice123");
        home.findViewById(R.id.workshop_slide_item_appstore).performClick();
        AppStoreActivity store = run.follow(home, AppStoreActivity.class);
        run.waitFor(() -> ReflectionHelpers.<Boolean>getField(store, "appTypeRequestIdle"));
        View pager = store.findViewById(R.id.appstore_pager);
        View empty = store.findViewById(R.id.appstorelist_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // it lists them now; the device joins another Wi-Fi network and the store loads again
        assertTrue(types.delete());
        ConnectivityManager connectivity = (ConnectivityManager) run.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        run.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra("networkInfo", connectivity.getActiveNetworkInfo()));
        run.waitFor(() -> ((ViewPager) pager).getAdapter() != null && ((ViewPager) pager).getAdapter().getCount() == 2);
        assertEquals(2, ((ViewPager) pager).getAdapter().getCount());
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void recommendedListAdapterBindsARow() throws Exception
    {
        HashMap<String, String> item = new HashMap<String, String>();
        item.put("appName", "Meeting");
        item.put("appVersion", "2.0");
        item.put("appSize", "1024");
        item.put("iconURL", "meeting.png");
        item.put("state", "caninstall");
        ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>(Arrays.asList(item));
        AppRecmdListAdapter adapter = new AppRecmdListAdapter(RuntimeEnvironment.getApplication(), items,
                R.layout.appstorelist_item, new String[] {"appName"}, new int[] {R.id.appname});

        View row = adapter.getView(0, null, null);
        assertEquals(1, adapter.getCount());
        assertEquals("Meeting", text(row, R.id.appname));
        assertEquals("Install", text(row, R.id.appstore_item_stateButton));
    }

    private static CharSequence text(Activity screen, int id)
    {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static CharSequence text(View view, int id)
    {
        return ((TextView) view.findViewById(id)).getText();
    }

    /** The state a row shows on its button; null when the row is not there. */
    private static String state(Activity screen, String name)
    {
        View row = row(screen.getWindow().getDecorView(), name);
        return row == null ? null : text(row, R.id.appstore_item_stateButton).toString();
    }

    /** Runs the app until the row of that app shows the state. */
    private static View awaitRow(LoginAppRun run, Activity screen, String name, String state) throws Exception
    {
        run.waitFor(() -> state.equals(state(screen, name)));
        assertEquals(name + "'s state", state, state(screen, name));
        return row(screen.getWindow().getDecorView(), name);
    }

    private static View row(View view, String name)
    {
        if (view.getId() == R.id.appname && view.isShown() && name.contentEquals(((TextView) view).getText()))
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
