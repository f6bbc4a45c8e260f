package com.huawei.anyoffice.home.activity.login;

import static com.huawei.anyoffice.home.activity.login.LoginAppRun.tap;
import static com.huawei.anyoffice.home.activity.login.LoginAppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.qrcode.scan.zxing.CaptureActivity;
import com.huawei.svn.hiwork.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Gateway settings: from the login screen's settings icon, the addresses typed (or read from a
 * QR code by the camera) are saved to the client's store and shown again on the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginGatewaySettingsTest
{
    private LoginAppRun run;

    private LoginAuthActivity login;

    @Before
    public void setUp() throws Exception
    {
        run = new LoginAppRun();
        login = run.start(LoginAuthActivity.class);
    }

    private LoginConfigActivity openSettings() throws Exception
    {
        tap(login, R.id.loginsetting);
        Intent next = run.nextStarted();
        assertEquals(LoginConfigActivity.class.getName(), next.getComponent().getClassName());
        return (LoginConfigActivity)run.open(next);
    }

    private static String text(Activity screen, int id)
    {
        return ((TextView)screen.findViewById(id)).getText().toString();
    }

    @Test
    public void savedAddressesAreShownAgainOnNextStart() throws Exception
    {
        LoginConfigActivity settings = openSettings();
        type(settings, R.id.internetaddr_input, "127.0.0.1:8443");
        type(settings, R.id.intarnetaddr_input, "localhost");
        tap(settings, R.id.toptoolbar_save);
        run.waitFor(settings::isFinishing);
        assertTrue(settings.isFinishing());

        // next start: nothing in memory, the addresses come back from the client's store
        SettingManager.getInstance().applyGateWay("{internetAddress:\"\",intranetAddress:\"\"}");
        run.loadSettings(login);
        LoginConfigActivity again = openSettings();
        assertEquals("127.0.0.1:8443", text(again, R.id.internetaddr_input));
        assertEquals("localhost", text(again, R.id.intarnetaddr_input));
    }

    @Test
    public void qrCodeFillsTheAddresses() throws Exception
    {
        LoginConfigActivity settings = openSettings();
        tap(settings, R.id.sweepbutton);
        Intent scan = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // the camera sees stubs/data/login/camera.png, a QR code of the gateway settings
        Activity capture = run.open(scan);
        run.waitFor(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        shadowOf(settings).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertEquals("127.0.0.1:443", text(settings, R.id.internetaddr_input));
        assertEquals("127.0.0.1:8443", text(settings, R.id.intarnetaddr_input));
    }
}
