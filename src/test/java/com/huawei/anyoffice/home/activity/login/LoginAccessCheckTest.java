package com.huawei.anyoffice.home.activity.login;

import static com.huawei.anyoffice.home.activity.login.LoginAppRun.dialogText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The access check after login: dave's gateway policy sets accesscheckEn, so the home screen asks
 * the MDM server whether the device's Wi-Fi network is on its whitelist (stubs/data/mdm/wifi_whitelist.json).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAccessCheckTest
{
    private LoginAppRun run;

    @Before
    public void setUp() throws Exception
    {
        run = new LoginAppRun();
    }

    /** The device is connected to the Wi-Fi network of that name. */
    private void onWifi(String ssid)
    {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager)run.app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void whitelistedWifiPasses() throws Exception
    {
        onWifi("CorpNet");
        Workshop home = run.logIn("dave", "dave123");
        run.waitFor(() -> !dialogText().isEmpty());
        assertFalse(dialogText(), dialogText().contains(Constant.getString().ANYOFFICE_SSID_NOT_MEET_REQUIREMENTS)
                || dialogText().contains(Constant.getString().ANYOFFICE_FAILED_CHECK_SSID));
        assertFalse(home.isFinishing());
    }

    @Test
    public void otherWifiLogsOut() throws Exception
    {
        onWifi("GuestNet");
        Workshop home = run.logIn("dave", "dave123");
        run.waitFor(() -> dialogText().contains(Constant.getString().ANYOFFICE_SSID_NOT_MEET_REQUIREMENTS));
        assertTrue(dialogText(), dialogText().contains(Constant.getString().ANYOFFICE_SSID_NOT_MEET_REQUIREMENTS));
        ShadowDialog.getLatestDialog().findViewById(com.huawei.svn.common.R.id.positive_button).performClick();
        assertTrue(run.follow(home, LoginAuthActivity.class) instanceof LoginAuthActivity);
    }
}
