package standin.login;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import standin.gateway.Gateway;
import standin.gateway.Gateway.Answer;

/**
 * Stand-in for the MDM server's compliance check after login (the labels SafeCheckActivity and
 * CheckSoftwareListActivity send). The rules are the signed-in account's "compliance" object in
 * login/accounts.json (see LoginHandlers); the facts are the device's own: installed packages,
 * whether a screen lock is set, the OS version, an su binary. An app counts as installed when the
 * package manager knows it or when the app-store stand-in installed it (home/apps.json,
 * installedVersion set).
 * <pre>
 * "compliance": {
 *   "root": "warn" | "forbid",                a rooted device: state 1 (may go on) or 2
 *   "minOsVersion": "8.0",                    an older OS: state 1 with the version as content
 *   "lockScreen": "suggest" | "must",         no screen lock: state 1 or 2 (default: not checked)
 *   "mustInstall": [ {"identifier": "pkg", "appName": "..."} ],   missing ones are listed, with the
 *                                             fields of an app entry (iconURL, appVersion ...) from the
 *                                             app store's entry (home/apps.json) or empty
 *   "mustInstallMode": "suggest" | "must",    state 1 or 2 while one is missing
 *   "blacklist": [ {"identifier": "pkg", "appName": "..."} ],     installed ones are listed
 *   "blacklistMode": "suggest" | "must"       state 1 or 2 while one is installed
 * }
 * </pre>
 * The access check (policy accesscheckEn): mdm_checkssid answers state 2 when the user's policy
 * turns the check on and the device's Wi-Fi network is not on the MDM server's Wi-Fi whitelist (mdm/wifi_whitelist.json), else 0;
 * mdm_checkAccessApp, the engine's later check, also pushes that state to the app as an "ssid"
 * message.
 */
public final class ComplianceHandlers
{
    static
    {
        Gateway.register("mdm/mdm_checkEscape", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                JSONObject rules = rules();
                if (rules == null)
                {
                    return new Answer(false, "{}");
                }
                int state = !rooted() ? 0 : "warn".equals(rules.optString("root")) ? 1 : 2;
                return new Answer(true, "{\"state\":" + state + "}");
            }
        });
        Gateway.register("mdm/MdmCheckOSVer", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                JSONObject rules = rules();
                if (rules == null)
                {
                    return new Answer(false, "{}");
                }
                String min = rules.optString("minOsVersion");
                if (!min.isEmpty() && compareVersions(Build.VERSION.RELEASE, min) < 0)
                {
                    return new Answer(true, object("state", 1, "content", min));
                }
                return new Answer(true, "{\"state\":0}");
            }
        });
        Gateway.register("mdm/mdm_checkLockScreenCode", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                JSONObject rules = rules();
                if (rules == null)
                {
                    return new Answer(false, "{}");
                }
                String mode = rules.optString("lockScreen");
                int state = mode.isEmpty() || lockScreenSet() ? 0 : "must".equals(mode) ? 2 : 1;
                return new Answer(true, "{\"state\":" + state + "}");
            }
        });
        Gateway.register("mdm/mdm_checkMustInstall", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                return appRule("mustInstall", "mustInstallMode", false);
            }
        });
        Gateway.register("mdm/mdm_checkMustUninstall", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                return appRule("blacklist", "blacklistMode", true);
            }
        });
        Gateway.register("mdm/mdm_checkssid", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                return rules() == null ? new Answer(false, "{}") : new Answer(true, "{\"state\":" + ssidState() + "}");
            }
        });
        Gateway.register("mdm/mdm_checkAccessApp", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                if (rules() == null)
                {
                    return new Answer(false, "{}");
                }
                // the engine's periodic check tells the app of a network that breaks the whitelist
                int state = ssidState();
                if (state == 2)
                {
                    Gateway.push("{\"msgCode\":\"ssid\",\"state\":\"2\"}");
                }
                return new Answer(true, "{\"state\":" + state + "}");
            }
        });
        Gateway.Handler signedIn = new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                return new Answer(LoginHandlers.sessionAccount() != null, "{}");
            }
        };
        for (String label : new String[] {"mdm/mdm_enable", "mdm/mdm_executePolicy", "mdm/mdm_setMsgDone",
            "mdm/mdm_setPassword", "mdm/mdm_recodeFailedLog", "mdm/mdmcheckbindaccede",
            "mdm/mdm_logoutpreviousassets"})
        {
            Gateway.register(label, signedIn);
        }
    }

    private ComplianceHandlers()
    {
    }

    /** The apps of the rule that break it: missing ones (must install) or installed ones (blacklist). */
    private static Answer appRule(String listKey, String modeKey, boolean breakWhenInstalled)
    {
        JSONObject rules = rules();
        if (rules == null)
        {
            return new Answer(false, "{\"state\":0,\"items\":[]}");
        }
        JSONArray rule = rules.optJSONArray(listKey);
        JSONArray items = new JSONArray();
        try
        {
            for (int i = 0; rule != null && i < rule.length(); i++)
            {
                JSONObject app = rule.getJSONObject(i);
                String pkg = app.optString("identifier");
                if (installed(pkg) == breakWhenInstalled)
                {
                    // the fields of a server's app entry, from the app store's entry where it lists the app
                    JSONObject item = new JSONObject(app.toString());
                    JSONObject store = storeApp(pkg);
                    for (String key : new String[] {"appVersion", "appSize", "appType", "iconURL", "packageURL"})
                    {
                        if (!item.has(key))
                        {
                            item.put(key, store == null ? "" : store.optString(key));
                        }
                    }
                    item.put("packageName", pkg);
                    items.put(item);
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("state", items.length() == 0 ? 0 : "must".equals(rules.optString(modeKey)) ? 2 : 1);
            answer.put("items", items);
            return new Answer(true, answer.toString());
        }
        catch (JSONException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject rules()
    {
        JSONObject account = LoginHandlers.sessionAccount();
        if (account == null)
        {
            return null;
        }
        JSONObject rules = account.optJSONObject("compliance");
        return rules == null ? new JSONObject() : rules;
    }

    /** The app's process, as the MDM library sees it. */
    private static Context context()
    {
        try
        {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null);
        }
        catch (ReflectiveOperationException e)
        {
            return null;
        }
    }

    private static boolean installed(String pkg)
    {
        Context context = context();
        if (context == null || pkg.isEmpty())
        {
            return false;
        }
        try
        {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return installedByStore(pkg);
        }
    }

    private static boolean installedByStore(String pkg)
    {
        JSONObject app = storeApp(pkg);
        return app != null && !app.optString("installedVersion").isEmpty();
    }

    /** The app store's entry of the app (home/apps.json), null when it lists none. */
    private static JSONObject storeApp(String pkg)
    {
        File file = new File(new File(Gateway.dataDir(), "home"), "apps.json");
        try
        {
            JSONArray apps = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .getJSONArray("apps");
            for (int i = 0; i < apps.length(); i++)
            {
                JSONObject app = apps.getJSONObject(i);
                if (pkg.equals(app.optString("identifier")))
                {
                    return app;
                }
            }
        }
        catch (IOException | JSONException e)
        {
            return null;
        }
        return null;
    }

    /**
     * 2 when the device is on a Wi-Fi network that no entry of the Wi-Fi whitelist (mdm/wifi_whitelist.json,
     * {"listPolicy":[{"itemName": ssid or null, "itemMac": bssid or null}]}) names, else 0; an entry
     * with both must match on both, as the app's WifiPolicyControl matches.
     */
    private static int ssidState()
    {
        JSONObject policy = LoginHandlers.sessionAccount().optJSONObject("policy");
        if (policy == null || !"1".equals(policy.optString("accesscheckEn")))
        {
            // the whitelist binds only users whose policy turns the access check on
            return 0;
        }
        Context context = context();
        ConnectivityManager network = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = network == null ? null : network.getActiveNetworkInfo();
        File file = new File(new File(Gateway.dataDir(), "mdm"), "wifi_whitelist.json");
        if (active == null || active.getType() != ConnectivityManager.TYPE_WIFI || !file.isFile())
        {
            return 0;
        }
        WifiInfo wifi = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .getConnectionInfo();
        try
        {
            JSONArray list = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .optJSONArray("listPolicy");
            for (int i = 0; list != null && i < list.length(); i++)
            {
                JSONObject item = list.getJSONObject(i);
                String name = item.isNull("itemName") ? null : item.getString("itemName");
                String mac = item.isNull("itemMac") ? null : item.getString("itemMac");
                boolean ssidOk = name == null || ("\"" + name + "\"").equals(wifi.getSSID());
                boolean macOk = mac == null || (wifi.getBSSID() != null && accessPoint(wifi.getBSSID()).equalsIgnoreCase(accessPoint(mac)));
                if ((name != null || mac != null) && ssidOk && macOk)
                {
                    return 0;
                }
            }
            return list == null || list.length() == 0 ? 0 : 2;
        }
        catch (IOException | JSONException e)
        {
            throw new IllegalStateException(file.getPath(), e);
        }
    }

    /** A MAC address without its last two digits: access points that differ only there count as one. */
    private static String accessPoint(String mac)
    {
        return mac.length() < 2 ? mac : mac.substring(0, mac.length() - 2);
    }

    private static boolean lockScreenSet()
    {
        Context context = context();
        KeyguardManager keyguard = context == null ? null
                : (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isDeviceSecure();
    }

    private static boolean rooted()
    {
        for (String path : new String[] {"/system/bin/su", "/system/xbin/su", "/sbin/su"})
        {
            if (new File(path).exists())
            {
                return true;
            }
        }
        return false;
    }

    /** "9" against "8.0": numeric part by part. */
    static int compareVersions(String a, String b)
    {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++)
        {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q)
            {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String part)
    {
        try
        {
            return Integer.parseInt(part.replaceAll("[^0-9].*", ""));
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    private static String object(String k1, Object v1, String k2, Object v2)
    {
        try
        {
            return new JSONObject().put(k1, v1).put(k2, v2).toString();
        }
        catch (JSONException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
