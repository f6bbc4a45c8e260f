package com.huawei.anyoffice.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.login.LoginAppRun;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.vpn.aidl.AnyOfficeVpnServiceProvider;
import com.huawei.svn.hiwork.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

import java.io.FileOutputStream;
import java.util.Arrays;

import standin.vpn.Tunnel;

/**
 * App VPN: after a login the VPN screen connects (the user allows the system dialog), the app's
 * packets go through the tunnel, other apps read the status through AnyOfficeVpnHandler, and
 * Disconnect / Connect take it down and up again. A start asked by another app waits for the
 * environment, unless the gateway forbids the VPN.
 */
@RunWith(RobolectricTestRunner.class)
public class MdmVpnTest
{
    @BeforeClass
    public static void systemBindsServices()
    {
        // Android binds the app's own services (the application binds the VPN service at its start)
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Test
    public void userConnectsAndDisconnectsAfterLogin() throws Exception
    {
        LoginAppRun run = new LoginAppRun();
        run.logIn("alice", "alice123");
        // the VPN screen (as the VPN notification opens it) connects: Android asks the user first
        Activity screen = run.open(new Intent(run.app, VpnConnectActivity.class));
        ShadowActivity.IntentForResult consent = shadowOf(screen).getNextStartedActivityForResult();
        ShadowVpnService.setPrepareResult(null);
        shadowOf(screen).receiveResult(consent.intent, Activity.RESULT_OK, null);
        TextView status = (TextView) screen.findViewById(R.id.tv_connect_status_hints);
        run.waitFor(() -> "Connected".equals(status.getText().toString()));
        assertEquals("Connected", status.getText().toString());
        assertEquals(1, otherApp().getVpnStatus());
        // a packet of the app goes through the tunnel
        byte[] packet = {0x45, 0, 0, 20, 1, 2, 3, 4};
        try (FileOutputStream app = new FileOutputStream(ShadowVpnBuilder.tun))
        {
            app.write(packet);
        }
        run.waitFor(() -> Tunnel.sent().stream().anyMatch(sent -> Arrays.equals(packet, sent)));
        assertTrue(Tunnel.sent().stream().anyMatch(sent -> Arrays.equals(packet, sent)));

        LoginAppRun.tap(screen, R.id.btn_connect_status_bg);
        run.waitFor(() -> "Disconnected".equals(status.getText().toString()));
        assertEquals("Disconnected", status.getText().toString());
        assertEquals(0, otherApp().getVpnStatus());

        // Connect again: Android remembers the user's yes
        LoginAppRun.tap(screen, R.id.btn_connect_status_bg);
        run.waitFor(() -> "Connected".equals(status.getText().toString()));
        assertEquals(1, otherApp().getVpnStatus());
    }

    @Test
    public void otherAppStartsTheVpnOnceTheEnvironmentIsReady() throws Exception
    {
        System.loadLibrary("svnhiwork_AnyOffice");
        IApplication app = (IApplication) RuntimeEnvironment.getApplication();
        AnyOfficeVpnService.setVpnConnectStatus(AnyOfficeVpnService.VPN_CONNECT_STATUS_DISCONNECT);
        nextVpnStart(app);
        assertEquals(0, otherApp().startVpn());
        if (!MessageService.getEnvInitializeStatus())
        {
            // asked before the environment is ready: started once it is
            assertNull(nextVpnStart(app));
            app.notifyEnvInitCompleted(true);
        }
        assertEquals("vpnConnectActivity", nextVpnStart(app).getStringExtra("startFrom"));

        // a VPN the gateway forbids is not started
        VpnConfiguration.setVPNForbidden(true, "VPN not allowed for this account");
        try
        {
            otherApp().startVpn();
            app.notifyEnvInitCompleted(true);
            assertNull(nextVpnStart(app));
        }
        finally
        {
            VpnConfiguration.setVPNForbidden(false, null);
        }
    }

    /** Another app bound to AnyOfficeVpnHandler. */
    private static AnyOfficeVpnServiceProvider otherApp()
    {
        AnyOfficeVpnHandler handler = Robolectric.buildService(AnyOfficeVpnHandler.class).create().get();
        return AnyOfficeVpnServiceProvider.Stub.asInterface(
                handler.onBind(new Intent("com.huawei.anyoffice.sdk.vpn.HANDLE_VPN")));
    }

    /** The next start of AnyOfficeVpnService that asks for a connection, or null. */
    private static Intent nextVpnStart(Application app)
    {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null)
        {
            if (started.getComponent() != null && started.hasExtra("startFrom")
                    && AnyOfficeVpnService.class.getName().equals(started.getComponent().getClassName()))
            {
                return started;
            }
        }
        return null;
    }
}
