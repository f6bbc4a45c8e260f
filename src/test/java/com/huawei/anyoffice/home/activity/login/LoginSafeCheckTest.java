package com.huawei.anyoffice.home.activity.login;

import static com.huawei.anyoffice.home.activity.login.LoginAppRun.dialogText;
import static com.huawei.anyoffice.home.activity.login.LoginAppRun.passwordField;
import static com.huawei.anyoffice.home.activity.login.LoginAppRun.tap;
import static com.huawei.anyoffice.home.activity.login.LoginAppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.svn.hiwork.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Compliance check after login: carol's gateway policy sets accesscheckEn, so SafeCheckActivity
 * runs the checks against her rules (stubs/data/login/accounts.json) and this device; the
 * must-install app missing opens CheckSoftwareListActivity, and once it is installed the check
 * completes and the home screen opens; a blacklisted app on the device must be uninstalled first.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSafeCheckTest
{
    private LoginAppRun run;

    private Activity safeCheck;

    @Before
    public void setUp() throws Exception
    {
        run = new LoginAppRun();
    }

    private void logInAsCarol() throws Exception
    {
        LoginAuthActivity login = run.start(LoginAuthActivity.class);
        type(login, R.id.usernameinput, "carol");
        passwordField(login).setText("carol123");
        tap(login, R.id.loginbutton);
        Intent next = run.nextStarted();
        assertEquals(SafeCheckActivity.class.getName(), next.getComponent().getClassName());
        safeCheck = run.open(next);
    }

    /** Waits for the check's next question and answers it with the dialog's right-hand button. */
    private void answer(String question) throws Exception
    {
        run.waitFor(() -> dialogText().contains(question));
        assertTrue(dialogText(), dialogText().contains(question));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.huawei.svn.common.R.id.positive_button).performClick();
        run.step();
    }

    @Test
    public void missingRequiredAppIsListedAndOnceInstalledHomeScreenOpens() throws Exception
    {
        logInAsCarol();
        // no screen lock on this device: suggested only, the user goes on
        answer(Constant.getString().MDM_PASSWORD_NOTCONFORMSTANDARD);
        // the must-install app is missing: the user opens the list
        answer(Constant.getString().MDM_NOTINSTALL);
        Intent listIntent = run.nextStarted();
        assertEquals(CheckSoftwareListActivity.class.getName(), listIntent.getComponent().getClassName());
        Activity list = run.open(listIntent);
        ListView apps = (ListView)list.findViewById(R.id.software_list);
        shadowOf(apps).populateItems();
        assertEquals(1, apps.getAdapter().getCount());
        assertEquals("Meeting", ((TextView)apps.getChildAt(0).findViewById(R.id.appname)).getText().toString());

        // the user installs it and refreshes the list: compliant, the list closes
        PackageInfo meeting = new PackageInfo();
        meeting.packageName = "com.example.meeting";
        shadowOf(run.app.getPackageManager()).installPackage(meeting);
        tap(list, R.id.new_relation_finish);
        run.returnResult(list, safeCheck, listIntent);

        Intent next = run.nextStarted();
        assertNotNull(next);
        assertEquals(Workshop.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void blacklistedAppMustBeUninstalledBeforeGoingOn() throws Exception
    {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(run.app.getPackageManager()).installPackage(game);
        logInAsCarol();
        answer(Constant.getString().MDM_PASSWORD_NOTCONFORMSTANDARD);
        // carol's blacklist is "must": only quitting or uninstalling is offered
        run.waitFor(() -> dialogText().contains(Constant.getString().MDM_NOTUNINSTALL_MUST));
        assertTrue(dialogText().contains(Constant.getString().MDM_UNINSTALL_NOW));
        // the user goes to uninstall: the list shows the blacklisted app
        answer(Constant.getString().MDM_NOTUNINSTALL_MUST);
        Intent listIntent = run.nextStarted();
        assertEquals(CheckSoftwareListActivity.class.getName(), listIntent.getComponent().getClassName());
        ListView apps = (ListView)run.open(listIntent).findViewById(R.id.software_list);
        shadowOf(apps).populateItems();
        assertEquals("Game", ((TextView)apps.getChildAt(0).findViewById(R.id.appname)).getText().toString());
    }

    @Test
    public void settingTappedWhileDevicePasswordSufficesGoesOnWithTheCheck() throws Exception
    {
        shadowOf((DevicePolicyManager)run.app.getSystemService(Context.DEVICE_POLICY_SERVICE))
            .setActivePasswordSufficient(true);
        logInAsCarol();
        // the user taps Setting, but the device password already meets the policy: no screen to set
        run.waitFor(() -> dialogText().contains(Constant.getString().MDM_PASSWORD_NOTCONFORMSTANDARD));
        ShadowDialog.getLatestDialog().findViewById(com.huawei.svn.common.R.id.negative_button).performClick();
        run.step();
        run.waitFor(() -> dialogText().contains(Constant.getString().MDM_NOTINSTALL));
        assertTrue(dialogText(), dialogText().contains(Constant.getString().MDM_NOTINSTALL));
    }
}
