package com.huawei.anyoffice.home.activity.login;

import static com.huawei.anyoffice.home.activity.login.LoginAppRun.dialogText;
import static com.huawei.anyoffice.home.activity.login.LoginAppRun.passwordField;
import static com.huawei.anyoffice.home.activity.login.LoginAppRun.tap;
import static com.huawei.anyoffice.home.activity.login.LoginAppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.settings.SettingsActivity;
import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.svn.hiwork.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Login on the login screen: user and password go to the gateway (hiwork_login over the JNI bus
 * to the gateway stand-in, which checks them against stubs/data/login/accounts.json), then the
 * post-login checks (version, binding, gateway policy), then the home screen with the SDK session;
 * the logout from the settings screen back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest
{
    private LoginAppRun run;

    private LoginAuthActivity login;

    @Before
    public void setUp() throws Exception
    {
        run = new LoginAppRun();
    }

    /** From the launcher intent to the login screen. */
    private void startApp() throws Exception
    {
        login = run.start(LoginAuthActivity.class);
    }

    private Intent logIn(String user, String password) throws Exception
    {
        type(login, R.id.usernameinput, user);
        passwordField(login).setText(password);
        tap(login, R.id.loginbutton);
        return run.nextStarted();
    }

    @Test
    public void loginOpensTheSdkSessionAndExitAccountEndsItAtTheLoginScreen() throws Exception
    {
        Workshop home = run.logIn("alice", "alice123");
        // the tunnel is up and the SDK's web views get the policy of a signed-in user
        assertEquals(NetStatusManager.NET_STATUS_ONLINE, NetStatusManager.getInstance().getNetStatus());
        assertNotNull(SDKPolicy.getInstance());
        tap(home, R.id.workshop_slide_item_settings);
        SettingsActivity settings = run.follow(home, SettingsActivity.class);
        tap(settings, R.id.tv_settings_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.logout_dialog_exit_account).performClick();
        assertTrue(run.follow(settings, LoginAuthActivity.class) instanceof LoginAuthActivity);
        assertEquals(NetStatusManager.NET_STATUS_OFFLINE, NetStatusManager.getInstance().getNetStatus());
        try
        {
            SDKPolicy.getInstance();
            throw new AssertionError("the SDK session outlives the logout");
        }
        catch (UserNotAuthenticatedException expected)
        {
            // signed out
        }
    }

    @Test
    public void wrongPasswordShowsErrorAndClearsPassword() throws Exception
    {
        startApp();
        type(login, R.id.usernameinput, "alice");
        passwordField(login).setText("alice124");
        tap(login, R.id.loginbutton);
        run.waitFor(() -> dialogText().contains(login.getString(R.string.LOGIN_FAILLOG_ANYOFFICE_ERRORPASSWORD)));
        assertTrue(dialogText(), dialogText().contains(login.getString(R.string.LOGIN_FAILLOG_ANYOFFICE_ERRORPASSWORD)));
        assertEquals("", passwordField(login).getText().toString());
        assertNoScreenOpened();
    }

    @Test
    public void emptyPasswordIsRefusedByTheScreen() throws Exception
    {
        startApp();
        type(login, R.id.usernameinput, "alice");
        passwordField(login).setText("");
        tap(login, R.id.loginbutton);
        run.step();
        assertTrue(dialogText(), dialogText().contains("cannot be empty"));
        assertNoScreenOpened();
    }

    @Test
    public void autoLoginWithSavedAccountOnNextStart() throws Exception
    {
        startApp();
        // the user ticks auto-login and logs in
        tap(login, R.id.autologinflag);
        assertEquals(Workshop.class.getName(), logIn("alice", "alice123").getComponent().getClassName());

        // next start, from the launcher: the saved account logs in by itself
        assertTrue(run.start(Workshop.class) instanceof Workshop);
    }

    /** No screen of the app opened (the system's permission dialog may have been asked for). */
    private void assertNoScreenOpened()
    {
        Intent next;
        while ((next = shadowOf(run.app).getNextStartedActivity()) != null)
        {
            assertNull(next.toString(), next.getComponent());
        }
    }
}
