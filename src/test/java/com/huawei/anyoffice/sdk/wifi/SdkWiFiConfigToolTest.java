package com.huawei.anyoffice.sdk.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKContextOption;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import standin.sdk.SdkGateway;

/** The gateway's enterprise Wi-Fi profile for the logged-in user is fetched and put on the device. */
@RunWith(RobolectricTestRunner.class)
public class SdkWiFiConfigToolTest
{
    @Test
    public void profileOfTheUserIsInstalled() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        SDKContextOption option = new SDKContextOption();
        option.setWorkPath(app.getFilesDir().getPath());
        option.setContext(app);
        SDKContext.getInstance().init(option);
        SdkGateway.reset();
        final X509Certificate[] cert = new X509Certificate[1];
        assertEquals("[config Corp-Secure PEAP 0, cert 0, done 0]", configure(app, "alice", "alice123", cert).toString());
        assertNotNull(cert[0]);
        assertTrue(cert[0].getSubjectX500Principal().getName().contains("CN=Example Wi-Fi CA"));
        assertTrue(installed(app, "\"Corp-Secure\""));
        WiFiConfigTool tool = new WiFiConfigTool(app);
        assertEquals(WiFiConfigTool.WIFI_CONFIG_STATE_INSTALLED, tool.checkWiFiConfigState());
        assertEquals(WiFiConfigTool.VOS_OK, tool.wipeWiFiConfig());
        assertEquals(WiFiConfigTool.WIFI_CONFIG_STATE_UNCONFIG, tool.checkWiFiConfigState());

        // a profile without a certificate (bob gets the guest one) installs with a callback too
        assertEquals("[config Corp-Guest  0, done 0]", configure(app, "bob", "bob123", cert).toString());
        assertTrue(installed(app, "\"Corp-Guest\""));
    }

    /** Logs the user in, then configures Wi-Fi with a callback that agrees to each step; the steps seen. */
    private static List<String> configure(Application app, String user, String password, final X509Certificate[] cert)
        throws Exception
    {
        LoginParam param = new LoginParam();
        LoginParam.UserInfo userInfo = param.new UserInfo();
        userInfo.userName = user;
        userInfo.password = password;
        param.setUserInfo(userInfo);
        param.setLoginBackground(true);
        assertEquals(0, LoginAgent.getInstance().doGatewayAuthenticationSync(app, param));

        final List<String> steps = new ArrayList<String>();
        WiFiConfigTool tool = new WiFiConfigTool(app);
        assertEquals(WiFiConfigTool.WIFI_CONFIG_STATE_UNCONFIG, tool.checkWiFiConfigState());
        tool.configureWiFiAsync(new IWiFiCallback()
        {
            @Override
            public boolean onConfigurationReceived(WiFiConfiguration configuration, int resultCode)
            {
                steps.add("config " + configuration.getSsid() + " " + configuration.getEap() + " " + resultCode);
                return true;
            }

            @Override
            public boolean onCertificateReceived(X509Certificate certificate, int resultCode)
            {
                cert[0] = certificate;
                steps.add("cert " + resultCode);
                return true;
            }

            @Override
            public void onWiFiConfigureCompleted(int stateCode)
            {
                steps.add("done " + stateCode);
            }
        });
        for (int i = 0; i < 200 && !(steps.size() > 0 && steps.get(steps.size() - 1).startsWith("done")); i++)
        {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return steps;
    }

    private static boolean installed(Application app, String ssid)
    {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        boolean found = false;
        for (WifiConfiguration network : wifi.getConfiguredNetworks())
        {
            found |= ssid.equals(network.SSID);
        }
        return found;
    }
}
