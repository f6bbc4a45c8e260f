package com.huawei.anyoffice.home.reciever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.home.service.WifiChangeService;
import com.huawei.anyoffice.vpn.VpnConfiguration;
import com.huawei.svn.hiwork.mdmservice.traffic.TrafficService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * System receivers: each does its work when its broadcast arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class MdmReceiversTest
{
    @Test
    public void bootStartsMessageAndTrafficServices()
    {
        Application app = startedNothing();
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent first = shadowOf(app).getNextStartedService();
        assertEquals(MessageService.class.getName(), first.getComponent().getClassName());
        assertTrue(first.getBooleanExtra("fromReceiver", false));
        assertEquals(TrafficService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(VpnConfiguration.isBootComplete());
    }

    @Test
    public void connectedWifiStartsTheWhitelistCheck()
    {
        Application app = startedNothing();
        // the system's broadcast, with no screen of the app open: every receiver of it gets it
        app.sendBroadcast(wifiState(NetworkInfo.State.DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
        app.sendBroadcast(wifiState(NetworkInfo.State.CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WifiChangeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void tunnelReconnectsWithTheGivenAccount()
    {
        System.loadLibrary("svnhiwork_AnyOffice");
        boolean loaded = MessageService.isIS_SO_LOADED();
        MessageService.setIsSoLoaded(true);
        try
        {
            Intent reconnect = new Intent("com.huawei.svn.anyoffice.RECONNECTTUNNEL");
            reconnect.putExtra("username", "alice");
            reconnect.putExtra("password", "alice123".getBytes());
            assertEquals(0, new ReconnectAnyOfficeTunnel().reconnectTunnel(reconnect));
            reconnect.putExtra("password", "wrong".getBytes());
            assertEquals(1, new ReconnectAnyOfficeTunnel().reconnectTunnel(reconnect));
        }
        finally
        {
            MessageService.setIsSoLoaded(loaded);
        }
    }

    /** The application, with the services its own start started already taken off the list. */
    private static Application startedNothing()
    {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedService() != null)
        {
            // skip
        }
        return app;
    }

    private static Intent wifiState(NetworkInfo.State state)
    {
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(null,
                ConnectivityManager.TYPE_WIFI, 0, true, state));
        return intent;
    }
}
