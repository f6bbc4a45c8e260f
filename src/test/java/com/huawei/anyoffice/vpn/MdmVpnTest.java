package com.huawei.anyoffice.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.vpn.aidl.AnyOfficeVpnServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * App VPN for other apps: a start asked through AnyOfficeVpnHandler before the environment is
 * ready starts AnyOfficeVpnService once it is, unless the gateway forbids the VPN.
 */
@RunWith(RobolectricTestRunner.class)
public class MdmVpnTest
{
    @Test
    public void otherAppStartsTheVpnOnceTheEnvironmentIsReady() throws Exception
    {
        System.loadLibrary("svnhiwork_AnyOffice");
        IApplication app = (IApplication) RuntimeEnvironment.getApplication();
        AnyOfficeVpnServiceProvider provider = bind();
        assertEquals(AnyOfficeVpnService.VPN_CONNECT_STATUS_DISCONNECT, provider.getVpnStatus());
        assertEquals(0, provider.startVpn());
        assertNull(nextVpnStart(app));

        app.notifyEnvInitCompleted(true);
        assertEquals("vpnConnectActivity", nextVpnStart(app).getStringExtra("startFrom"));

        // a VPN the gateway forbids is not started
        VpnConfiguration.setVPNForbidden(true, "VPN not allowed for this account");
        bind().startVpn();
        app.notifyEnvInitCompleted(true);
        assertNull(nextVpnStart(app));
    }

    private static AnyOfficeVpnServiceProvider bind()
    {
        AnyOfficeVpnHandler handler = Robolectric.buildService(AnyOfficeVpnHandler.class).create().get();
        return AnyOfficeVpnServiceProvider.Stub.asInterface(
                handler.onBind(new Intent("com.huawei.anyoffice.sdk.vpn.HANDLE_VPN")));
    }

    private static Intent nextVpnStart(Application app)
    {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null)
        {
            if (started.getComponent() != null
                    && AnyOfficeVpnService.class.getName().equals(started.getComponent().getClassName()))
            {
                return started;
            }
        }
        return null;
    }
}
