package com.huawei.svn.hiwork;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.appstore.AppStoreActivity;
import com.huawei.anyoffice.home.activity.asset.TerminalActivity;
import com.huawei.anyoffice.home.activity.login.LoginAppRun;
import com.huawei.anyoffice.home.activity.login.LoginAuthActivity;
import com.huawei.anyoffice.home.activity.login.LoginConfigActivity;
import com.huawei.anyoffice.home.activity.settings.SettingsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A user's walk by touch through the screens within three touches of the start, on a phone of
 * 360 by 740 dp drawn with native graphics: each control touched is shown, has a size, lies in its
 * window and takes the touch. A picture of each screen is left in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest
{
    private final LoginAppRun run;

    public ScreenWalkTest() throws Exception
    {
        run = new LoginAppRun();
    }

    @Test
    public void screensWithinThreeTouchesOfTheStartTakeTheirTouches() throws Exception
    {
        LoginAuthActivity login = run.start(LoginAuthActivity.class);
        look(login, "login");
        ScreenCheck.touch(login.findViewById(R.id.loginsetting));
        look(run.open(run.nextStarted(LoginConfigActivity.class)), "login-settings");
        ScreenCheck.assertOnScreen(login.findViewById(R.id.usernameinput));
        ScreenCheck.assertOnScreen(LoginAppRun.passwordField(login));
        LoginAppRun.type(login, R.id.usernameinput, "alice");
        LoginAppRun.passwordField(login).setText("alice123");
        ScreenCheck.touch(login.findViewById(R.id.loginbutton));

        Workshop home = run.follow(login, Workshop.class);
        look(home, "home");
        ScreenCheck.touch(home.findViewById(R.id.workshop_head_left_btn));
        look(home, "home-menu");
        ScreenCheck.touch(home.findViewById(R.id.workshop_slide_item_settings));
        Activity settings = look(run.open(run.nextStarted(SettingsActivity.class)), "settings");
        ScreenCheck.touch(((ListView)settings.findViewById(R.id.lv_setting_main)).getChildAt(0));
        look(settings, "settings-account");
        ScreenCheck.touch(settings.findViewById(R.id.tv_settings_logout));
        run.step();
        ScreenCheck.picture(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "settings-logout");
        ScreenCheck.touch(ShadowDialog.getLatestDialog().findViewById(R.id.logout_dialog_cancel));

        ScreenCheck.touch(home.findViewById(R.id.workshop_slide_item_appstore));
        Activity store = look(run.open(run.nextStarted(AppStoreActivity.class)), "appstore");
        ScreenCheck.touch(store.findViewById(R.id.appstore_search));
        ScreenCheck.touch(home.findViewById(R.id.workshop_slide_item_terminal));
        Activity device = look(run.open(run.nextStarted(TerminalActivity.class)), "device");
        ScreenCheck.assertOnScreen(device.findViewById(R.id.button_log_out));
        ScreenCheck.touch(device.findViewById(R.id.layout_back_icon));
        ScreenCheck.touch(home.findViewById(R.id.workshop_exit));
    }

    /** Lets the screen settle (Robolectric draws no frames of its own: a slide moves on while the window is drawn) and pictures it. */
    private Activity look(Activity screen, String name) throws Exception
    {
        run.step();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        ScreenCheck.picture(screen.getWindow().getDecorView(), name);
        run.step();
        return screen;
    }
}
