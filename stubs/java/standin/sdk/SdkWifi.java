package standin.sdk;

import com.huawei.anyoffice.sdk.wifi.WiFiConfigManager;
import com.huawei.anyoffice.sdk.wifi.WiFiConfigOptions;
import com.huawei.anyoffice.sdk.wifi.WiFiConfigTool;
import com.huawei.anyoffice.sdk.wifi.WiFiConfiguration;

import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stand-in for the enterprise Wi-Fi calls of libanyofficesdk (WiFiConfigTool's natives): the
 * gateway's profile for a user is sdk/wifi.json under the data folder ({"profiles": {"user" or
 * "*": {ssid, securityPassword, eap, identity, iPassword, caCert, ...}}}). As the native library
 * does through JNI, it hands its results to the tool's own setters.
 */
public final class SdkWifi
{
    private static String user;

    private SdkWifi()
    {
    }

    private static Object call(WiFiConfigTool tool, String name, Class<?>[] types, Object... args)
    {
        try
        {
            Method m = WiFiConfigTool.class.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m.invoke(tool, args);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(name, e);
        }
    }

    private static Object field(WiFiConfigTool tool, String name)
    {
        try
        {
            Field f = WiFiConfigTool.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(tool);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(name, e);
        }
    }

    private static JSONObject profile(String userName)
    {
        JSONObject profiles = SdkGateway.readJson(new File(new File(SdkGateway.dataDir(), "sdk"), "wifi.json"))
            .optJSONObject("profiles");
        if (profiles == null)
        {
            return null;
        }
        JSONObject profile = profiles.optJSONObject(userName == null ? "" : userName);
        return profile != null ? profile : profiles.optJSONObject("*");
    }

    /** nativeGetWiFiConfig: the user's profile to setWiFiConfigData; WIFI_EXCEPTION_CONFIG when none. */
    public static int getWiFiConfig(WiFiConfigTool tool, WiFiConfigOptions options)
    {
        if (options == null)
        {
            return WiFiConfigTool.WIFI_OP_FAIL_NULLPARAMETERS;
        }
        user = options.getUserName();
        JSONObject profile = profile(user);
        if (profile == null)
        {
            return WiFiConfigTool.WIFI_EXCEPTION_CONFIG;
        }
        int parsed = (Integer) call(tool, "setWiFiConfigData", new Class<?>[] {String.class}, profile.toString());
        return parsed == 0 ? WiFiConfigTool.WIFI_OK : WiFiConfigTool.WIFI_OP_FAIL_BADDATA;
    }

    /** nativeGetCert: the profile's CA certificate (Base64 body) to setWiFiCertData. */
    public static int getCert(WiFiConfigTool tool)
    {
        JSONObject profile = profile(user);
        String cert = profile == null ? "" : profile.optString("caCert");
        if (cert.isEmpty())
        {
            return WiFiConfigTool.WIFI_OP_FAIL_CERT;
        }
        call(tool, "setWiFiCertData", new Class<?>[] {String.class}, cert);
        return WiFiConfigTool.WIFI_OK;
    }

    /** nativeInstallConfigAndCert: the profile onto the device; the result told to the callback. */
    public static int install(WiFiConfigTool tool)
    {
        WiFiConfiguration configuration = (WiFiConfiguration) field(tool, "configuration");
        WiFiConfigManager manager = (WiFiConfigManager) field(tool, "wifiConfigManager");
        int ret = manager.install(configuration);
        call(tool, "wifiConfigResponse", new Class<?>[] {int.class, int.class, String.class}, ret,
            ret == WiFiConfigTool.WIFI_CONFIG_INSTALL_OK ? WiFiConfigTool.WIFI_CONFIG_STATE_INSTALLED
                : WiFiConfigTool.WIFI_CONFIG_STATE_UNINSTALLED, configuration.getSsid() + "_ca");
        call(tool, "setInstallWiFiConfigState", new Class<?>[] {int.class}, ret);
        return ret;
    }

    public static int state(WiFiConfigTool tool)
    {
        return ((WiFiConfigManager) field(tool, "wifiConfigManager")).getState();
    }

    public static int wipe(WiFiConfigTool tool)
    {
        return ((WiFiConfigManager) field(tool, "wifiConfigManager")).wipe();
    }
}
