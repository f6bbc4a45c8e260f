package com.huawei.anyoffice.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.vpn.aidl.AnyOfficeVpnServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * App VPN for other apps: a start asked through AnyOfficeVpnHandler starts AnyOfficeVpnService (at
 * once, or when the environment becomes ready), unless the gateway forbids the VPN.
 */
@RunWith(RobolectricTestRunner.class)
public class MdmVpnTest
{
    @Test
    public void otherAppStartsTheVpnOnceTheEnvironmentIsReady() throws Exception
    {
        System.loadLibrary("svnhiwork_AnyOffice");
        IApplication app = (IApplication) RuntimeEnvironment.getApplication();
        AnyOfficeVpnService.setVpnConnectStatus(AnyOfficeVpnService.VPN_CONNECT_STATUS_DISCONNECT);
        AnyOfficeVpnServiceProvider provider = bind();
        assertEquals(0, provider.startVpn());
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
            bind().startVpn();
            app.notifyEnvInitCompleted(true);
            assertNull(nextVpnStart(app));
        }
        finally
        {
            VpnConfiguration.setVPNForbidden(false, null);
        }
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
