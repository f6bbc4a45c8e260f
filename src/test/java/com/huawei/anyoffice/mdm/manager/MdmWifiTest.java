package com.huawei.anyoffice.mdm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.anyoffice.home.util.WifiPolicyControl;
import com.huawei.anyoffice.mdm.callbackapi.MdmCallbackApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.mdm.MdmServer;

/**
 * Enterprise Wi-Fi: each profile from the MDM server becomes a configured network of its own (a
 * profile sent again replaces it); the Wi-Fi whitelist disconnects a network off the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MdmWifiTest
{
    private Application app;

    private WifiManager wifi;

    @Before
    public void setUp()
    {
        System.loadLibrary("svnmdm_AnyOffice");
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        MdmServer.clear();
        new MdmCallbackApi(app).initMDM();
    }

    @Test
    public void serverProfileBecomesConfiguredNetwork()
    {
        assertEquals(0, MdmServer.send("wifiConfigResponse|1|0|CorpNet"));
        assertEquals(0, MdmServer.send("wifiConfigResponse|3|2|secret123"));
        assertEquals(0, MdmServer.send("wifiConfigResponse|12|0|"));
        WifiConfiguration added = find("\"CorpNet\"");
        assertEquals("\"secret123\"", added.preSharedKey);
        assertTrue(added.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
        // the server's check: the network it just installed is there
        assertEquals(0, MdmServer.send("wifiConfigResponse|13|0|"));

        // an 802.1x profile next: it carries nothing of the one before
        assertEquals(0, MdmServer.send("wifiConfigResponse|1|0|CorpEap"));
        assertEquals(0, MdmServer.send("wifiConfigResponse|3|3|"));
        assertEquals(0, MdmServer.send("wifiConfigResponse|4|0|PEAP"));
        assertEquals(0, MdmServer.send("wifiConfigResponse|9|0|alice"));
        assertEquals(0, MdmServer.send("wifiConfigResponse|12|0|"));
        WifiConfiguration eap = find("\"CorpEap\"");
        assertEquals(null, eap.preSharedKey);
        assertTrue(!eap.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
        assertTrue(eap.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP));
        assertEquals(0, MdmServer.send("wifiConfigResponse|13|0|"));

        // the first profile again, with a new key (no screen of the app is open): it replaces the old one
        assertEquals(0, MdmServer.send("wifiConfigResponse|1|0|CorpNet"));
        assertEquals(0, MdmServer.send("wifiConfigResponse|3|2|secret456"));
        assertEquals(0, MdmServer.send("wifiConfigResponse|12|0|"));
        assertEquals("\"secret456\"", find("\"CorpNet\"").preSharedKey);

        // the server's whitelist: the connected network is not on it
        connect("Guest", "99:99:99:99:99:99");
        MdmServer.send("controlWifiWhitePolicy|{\"itemNum\":\"1\",\"listPolicy\":[{\"itemName\":\"CorpNet\"}]}");
        assertEquals(null, findOrNull("\"Guest\""));
    }

    @Test
    public void whitelistDisconnectsOnlyNetworksOffTheList()
    {
        String policy = "{\"itemNum\":\"2\",\"listPolicy\":[{\"itemName\":\"CorpNet\",\"itemMac\":null},"
                + "{\"itemName\":null,\"itemMac\":\"aa:bb:cc:dd:ee:00\"}]}";
        connect("CorpNet", "11:22:33:44:55:66");
        new WifiPolicyControl().controlWifiWhitePolicy(app, policy);
        assertTrue(find("\"CorpNet\"") != null);

        // the access point named by its MAC matches whatever its last octet
        connect("Lab", "AA:BB:CC:DD:EE:42");
        new WifiPolicyControl().controlWifiWhitePolicy(app, policy);
        assertTrue(find("\"Lab\"") != null);

        connect("Guest", "99:99:99:99:99:99");
        new WifiPolicyControl().controlWifiWhitePolicy(app, policy);
        assertEquals(null, findOrNull("\"Guest\""));
    }

    private void connect(String ssid, String bssid)
    {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        int id = wifi.addNetwork(config);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setNetworkId(id);
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, connected);
    }

    private WifiConfiguration find(String ssid)
    {
        WifiConfiguration config = findOrNull(ssid);
        assertTrue(ssid, config != null);
        return config;
    }

    private WifiConfiguration findOrNull(String ssid)
    {
        for (WifiConfiguration config : wifi.getConfiguredNetworks())
        {
            if (ssid.equals(config.SSID))
            {
                return config;
            }
        }
        return null;
    }
}
