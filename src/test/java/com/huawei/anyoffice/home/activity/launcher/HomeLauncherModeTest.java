package com.huawei.anyoffice.home.activity.launcher;

import static com.huawei.anyoffice.home.activity.login.LoginAppRun.dialogText;
import static com.huawei.anyoffice.home.activity.login.LoginAppRun.passwordField;
import static com.huawei.anyoffice.home.activity.login.LoginAppRun.tap;
import static com.huawei.anyoffice.home.activity.login.LoginAppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.login.LoginAppRun;
import com.huawei.anyoffice.home.activity.login.LoginAuthActivity;
import com.huawei.anyoffice.home.activity.login.SafeCheckActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.sdk.ui.WebAppActivity;
import com.huawei.svn.hiwork.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Launcher mode (config.properties isLauncherMode=1): after the login screen and the compliance
 * check the app opens its own launcher, which has the user log on through the launcher login app,
 * then shows the user and the apps of the store server (stubs/data/home); a tapped app opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeLauncherModeTest.LauncherModeBuild.class)
public class HomeLauncherModeTest
{
    /** The app built with isLauncherMode=1 in the config.properties that Config reads. */
    public static class LauncherModeBuild extends IApplication
    {
        @Override
        public void onCreate()
        {
            super.onCreate();
            // the key in the file Config parsed, read in again as the start reads it (Config needs the app's texts first)
            try
            {
                Field file = com.huawei.anyoffice.home.model.Config.class.getDeclaredField("configProperties");
                file.setAccessible(true);
                ((Properties) file.get(null)).setProperty("isLauncherMode", "1");
            }
            catch (ReflectiveOperationException e)
            {
                throw new IllegalStateException(e);
            }
            com.huawei.anyoffice.home.model.Config.loadConfig(this);
        }
    }

    @Test
    public void theLauncherLogsTheUserOnAndOpensTheServersApps() throws Exception
    {
        LoginAppRun run = new LoginAppRun();
        // the device holds the launcher's login app and the app carol's compliance rules require
        install(run, com.huawei.anyoffice.home.model.Config.getLauncherLoginAppPackage());
        install(run, "com.example.meeting");

        LoginAuthActivity login = run.start(LoginAuthActivity.class);
        type(login, R.id.usernameinput, "carol");
        passwordField(login).setText("carol123");
        tap(login, R.id.loginbutton);
        SafeCheckActivity check = run.follow(login, SafeCheckActivity.class);
        // no screen lock on this device: suggested only, the user goes on
        run.waitFor(() -> dialogText().contains(Constant.getString().MDM_PASSWORD_NOTCONFORMSTANDARD));
        ShadowDialog.getLatestDialog().findViewById(com.huawei.svn.common.R.id.positive_button).performClick();
        Launcher launcher = run.follow(check, Launcher.class);

        // the launcher asks its login app for the user: another user of this shared device logs on there
        Intent ask = run.nextStarted();
        assertEquals(com.huawei.anyoffice.home.model.Config.getLauncherLoginAppPackage(), ask.getPackage());
        run.answer(launcher, ask, Activity.RESULT_OK,
                new Intent().putExtra("account", "alice").putExtra("password", "alice123"));

        run.waitFor(() -> "Alice Liu".equals(text(launcher, R.id.tv_userinfo)) && apps(launcher).size() >= 4);
        assertEquals("Alice Liu", text(launcher, R.id.tv_userinfo));
        assertEquals(Constant.getString().LOG_OFF, text(launcher, R.id.tv_userstate));
        List<String> names = new ArrayList<String>();
        for (View app : apps(launcher))
        {
            names.add(((TextView) app.findViewById(R.id.tv_item_app)).getText().toString());
        }
        assertTrue(names.toString(), names.contains("Portal") && names.contains("Notes") && names.contains("Expense"));

        // tapping the web app opens it
        View portal = apps(launcher).get(names.indexOf("Portal"));
        GridView grid = (GridView) portal.getParent();
        grid.performItemClick(portal, grid.indexOfChild(portal), 0);
        Intent opened = run.nextStarted();
        assertEquals(WebAppActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/portal", opened.getStringExtra(WebAppActivity.EXTRA_URL));
    }

    private static void install(LoginAppRun run, String packageName)
    {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(run.app.getPackageManager()).installPackage(app);
    }

    private static String text(Activity activity, int id)
    {
        View view = activity.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /** The app cells the launcher's pages show, page by page. */
    private static List<View> apps(Activity activity)
    {
        // the next frame lays the pages out
        activity.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> cells = new ArrayList<View>();
        for (GridView grid : grids(activity.getWindow().getDecorView(), new ArrayList<GridView>()))
        {
            for (int i = 0; i < grid.getChildCount(); i++)
            {
                cells.add(grid.getChildAt(i));
            }
        }
        return cells;
    }

    private static List<GridView> grids(View view, List<GridView> found)
    {
        if (view instanceof GridView)
        {
            found.add((GridView) view);
        }
        else if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                grids(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
