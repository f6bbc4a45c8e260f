package com.huawei.anyoffice.home.activity.settings;

import static com.huawei.anyoffice.home.activity.login.LoginAppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.login.LoginAppRun;
import com.huawei.anyoffice.home.activity.login.LoginAuthActivity;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.svn.hiwork.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Settings pages after alice's login, opened from the home screen's slide menu: a value set is
 * the value shown when the page opens again; "clear account info" leaves a login screen without
 * the user; the About page shows the gateway's texts, and a newer version found there is offered
 * again when it opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest
{
    private LoginAppRun run;

    private Workshop home;

    @Before
    public void logIn() throws Exception
    {
        run = new LoginAppRun();
        home = run.logIn("alice", "alice123");
    }

    @Test
    public void messageSoundSwitchIsShownAsSetWhenReopened() throws Exception
    {
        Activity settings = open(R.string.settings_msgnotify);
        assertTrue(checked(settings, R.id.sb_msg_sound));
        tap(settings, R.id.sb_msg_sound);
        leave(settings);

        Activity again = open(R.string.settings_msgnotify);
        assertFalse(checked(again, R.id.sb_msg_sound));
        assertTrue(checked(again, R.id.sb_msg_vibrate));
    }

    @Test
    public void firstPageChosenIsSavedAndShownWhenReopened() throws Exception
    {
        Activity settings = open(R.string.settings_firstPage);
        ListView list = (ListView) settings.findViewById(R.id.lv_setting_firstpage);
        int chosen = (Integer) field(list.getAdapter(), "selectedPosition") == 0 ? 1 : 0;
        String before = SettingManager.getInstance().getSettingValue("welcomeName", "");
        list.performItemClick(null, chosen, chosen);
        tap(settings, R.id.btn_firstpage_back);
        run.waitFor(() -> !before.equals(SettingManager.getInstance().getSettingValue("welcomeName", "")));
        leave(settings);

        ListView again = (ListView) open(R.string.settings_firstPage).findViewById(R.id.lv_setting_firstpage);
        assertEquals(chosen, field(again.getAdapter(), "selectedPosition"));
    }

    @Test
    public void clearAccountInfoLeavesTheLoginScreenWithoutTheUser() throws Exception
    {
        Activity settings = open(R.string.settings_account);
        tap(settings, R.id.tv_settings_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.logout_dialog_clear_info).performClick();
        run.step();
        // the question "clear the account info?" answered with its confirm button
        ShadowDialog.getLatestDialog().findViewById(com.huawei.svn.common.R.id.positive_button).performClick();
        run.follow(settings, LoginAuthActivity.class);

        // The next start of the app is a new process: it knows only what the engine kept, not
        // the account typed in the last one.
        LoginManager.getInstance().setServerAddress(null);
        LoginAuthActivity login = run.start(LoginAuthActivity.class);
        assertEquals("", ((TextView) login.findViewById(R.id.usernameinput)).getText().toString());
    }

    @Test
    public void aboutPageShowsTheGatewaysTexts() throws Exception
    {
        JSONObject about = new JSONObject(new String(Files.readAllBytes(new File("stubs/data/settings/about.json").toPath()),
            StandardCharsets.UTF_8));
        Activity settings = open(R.string.settings_about);
        run.step();
        assertEquals(about.getString("aboutcontent"), ((TextView) settings.findViewById(R.id.tv_aboutContent)).getText().toString());
        assertEquals(about.getString("aboutcontact"), ((TextView) settings.findViewById(R.id.tv_aboutContact)).getText().toString());
    }

    @Test
    public void aNewVersionFoundOnTheAboutPageIsStillOfferedWhenItOpensAgain() throws Exception
    {
        // after the login the gateway offers a newer client
        String data = System.getProperty("standin.data");
        File offering = Files.createTempDirectory("standin-data").toFile();
        for (File part : new File(data).listFiles())
        {
            copy(part, new File(offering, part.getName()));
        }
        File accounts = new File(offering, "login/accounts.json");
        JSONObject gateway = new JSONObject(new String(Files.readAllBytes(accounts.toPath()), StandardCharsets.UTF_8));
        gateway.put("latestClient", new JSONObject().put("appVersion", "9.0").put("packageURL", "http://127.0.0.1/client.apk")
            .put("appName", "AnyOffice").put("identifier", "com.huawei.svn.hiwork").put("forseUpdate", "0")
            .put("netstate", "1").put("appSize", "1024"));
        Files.write(accounts.toPath(), gateway.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.data", offering.getPath());
        try
        {
            // the current version's row asks whether there is a newer one
            Activity settings = open(R.string.settings_about);
            settings.findViewById(R.id.currVersionLayout).performClick();
            run.waitFor(() -> settings.findViewById(R.id.tv_versionUpdate).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_versionUpdate).getVisibility());
            leave(settings);

            Activity again = open(R.string.settings_about);
            assertEquals(View.VISIBLE, again.findViewById(R.id.tv_versionUpdate).getVisibility());
        }
        finally
        {
            System.setProperty("standin.data", data);
        }
    }

    private static void copy(File from, File to) throws java.io.IOException
    {
        if (from.isDirectory())
        {
            to.mkdirs();
            for (File part : from.listFiles())
            {
                copy(part, new File(to, part.getName()));
            }
        }
        else
        {
            Files.copy(from.toPath(), to.toPath());
        }
    }

    /** The settings from the slide menu, and the row of the main list with the given title tapped. */
    private Activity open(int title) throws Exception
    {
        tap(home, R.id.workshop_slide_item_settings);
        SettingsActivity settings = run.follow(home, SettingsActivity.class);
        ListView rows = (ListView) settings.findViewById(R.id.lv_setting_main);
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
        {
            if (settings.getString(title).equals(((java.util.Map<?, ?>) rows.getAdapter().getItem(i)).get("string")))
            {
                rows.performItemClick(rows.getChildAt(i), i, i);
            }
        }
        run.step();
        return settings;
    }

    /** Back until the settings screen closes. */
    private void leave(Activity settings) throws InterruptedException
    {
        for (int i = 0; i < 3 && !settings.isFinishing(); i++)
        {
            settings.onBackPressed();
            run.step();
        }
        assertTrue(settings.isFinishing());
    }

    private static boolean checked(Activity activity, int id)
    {
        return (Boolean) field(activity.findViewById(id), "checked");
    }

    private static Object field(Object owner, String name)
    {
        try
        {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        }
        catch (ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }
}
