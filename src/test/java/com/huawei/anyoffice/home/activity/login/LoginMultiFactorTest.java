package com.huawei.anyoffice.home.activity.login;

import static com.huawei.anyoffice.home.activity.login.LoginAppRun.passwordField;
import static com.huawei.anyoffice.home.activity.login.LoginAppRun.tap;
import static com.huawei.anyoffice.home.activity.login.LoginAppRun.toastText;
import static com.huawei.anyoffice.home.activity.login.LoginAppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.svn.hiwork.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Multi-factor login: the binding check of an account with a factor (bob: SMS code) opens the
 * verification screen; the code is requested, typed and checked, and only the right one lets
 * the login go on to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginMultiFactorTest
{
    private LoginAppRun run;

    private Activity factor;

    private Intent factorScreen;

    @Before
    public void setUp() throws Exception
    {
        run = new LoginAppRun();
        LoginAuthActivity login = run.start(LoginAuthActivity.class);
        type(login, R.id.usernameinput, "bob");
        passwordField(login).setText("bob123");
        tap(login, R.id.loginbutton);
        factorScreen = run.nextStarted();
        assertEquals(MultiFactorActivity.class.getName(), factorScreen.getComponent().getClassName());
        factor = run.open(factorScreen);

        // the code is sent to the phone
        tap(factor, R.id.multifactor_reqfactor_btn);
        run.step();
    }

    private void check(String code) throws Exception
    {
        type(factor, R.id.multifactor_factor_et, code);
        tap(factor, R.id.multifactor_commit);
    }

    @Test
    public void rightCodeGoesOnToHomeScreen() throws Exception
    {
        check("246810");
        Intent next = run.nextStarted();
        assertNotNull(next);
        assertEquals(Workshop.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rightCodeOfATicketAccountGoesOnToHomeScreen() throws Exception
    {
        // an account that logs in with a ticket: the check's answer, state 0, is a number, not a ticket
        ((IApplication)run.app).setStateCode(IApplication.TICKET_STATE_CODE);
        factor.finish();
        factor = run.open(factorScreen);
        tap(factor, R.id.multifactor_reqfactor_btn);
        run.step();
        check("246810");
        Intent next = run.nextStarted();
        assertNotNull(next);
        assertEquals(Workshop.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception
    {
        check("135790");
        run.waitFor(() -> factor.getString(R.string.check_failure).equals(toastText()));
        assertEquals(factor.getString(R.string.check_failure), toastText());
        assertNull(shadowOf(run.app).getNextStartedActivity());
    }
}
