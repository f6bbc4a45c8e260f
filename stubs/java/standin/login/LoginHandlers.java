package standin.login;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

import standin.gateway.Gateway;
import standin.gateway.Gateway.Answer;
import standin.sdk.SdkGateway;

/**
 * Stand-in for the gateway's sign-in server and the MDM server's post-login checks, answering
 * the login labels of the JNI request bus (see standin.gateway.Gateway). Every answer is computed
 * from the request and from the data file login/accounts.json under Gateway.dataDir():
 * <pre>
 * {
 *   "gatewayHosts": ["127.0.0.1", ...],   hosts this gateway answers on; the saved gateway
 *                                          address (internetAddress or intranetAddress) must name one
 *   "policy": { "accesscheckEn": "0", "safecheckmode": "0", ... },   gateway policy of every user
 *   "latestClient": { "appVersion", "packageURL", "appName", "identifier", "forseUpdate",
 *                     "netstate", "appSize" },  optional: the client mdm_checkselfversion offers
 *                                          to a client whose appVersion is older
 *   "accounts": [ {
 *       "userName": "alice", "password": "alice123",   the credentials hiwork_login checks
 *       "fullName": "...", "orgName": "...",           returned by hiwork_login
 *       "bindState": 1,                                mdm_checkbind state (default 1 = bound)
 *       "factorType": "0",                             "0" none; else the factor types, "1" SMS,
 *                                                      "2" mail, "3" static, comma separated
 *       "phoneNumber": "...", "mailAddr": "...",       where the factor value is sent
 *       "factorValues": {"1": "246810", ...},          the value each factor type accepts
 *       "policy": { ... },                             overrides the common policy for this user
 *       "compliance": { ... }                          rules of the compliance check (ComplianceHandlers)
 *   } ]
 * }
 * </pre>
 * hiwork_login: right user and password gives success with errorCode 0; a wrong password
 * success=0 with errorCode -5; an unknown user errorCode -20015; no saved gateway address -4;
 * an address that names none of gatewayHosts -90 (unreachable). A successful login keeps the user
 * name in the client settings, and the password with auto-login on when the request says
 * remember=1 (what performLogin reads back on the next start); it also opens the SDK session and
 * tunnel (standin.sdk.SdkGateway.open), which mdm_logout ends. The post-login labels answer for
 * the user of the last successful login; hiwork_onlinePasswordCheck (the lock screen's) checks that
 * the password the user signed in with is still the account's. The client's own gateway settings (what the native
 * library keeps: addresses, saved account, auto-login and log switches) are kept in
 * login/settings.json under the state folder (system property "standin.state", default
 * target/standin-state).
 */
public final class LoginHandlers
{
    /** The account of the last successful hiwork_login, null before one / after a logout. */
    private static volatile JSONObject session;

    /** Factor types whose value was requested (sent) in this session. */
    private static final StringBuilder REQUESTED = new StringBuilder();

    static
    {
        Gateway.register("hiwork/hiwork_login", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                return login(params);
            }
        });
        Gateway.register("mdm/mdm_checkselfversion", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                // An update only when the data names a client newer than the one asking.
                JSONObject latest = data().optJSONObject("latestClient");
                String version = params.get("appVersion");
                if (latest == null || version == null
                        || ComplianceHandlers.compareVersions(latest.optString("appVersion"), version) <= 0)
                {
                    return new Answer(false, "{}");
                }
                return new Answer(true, latest.toString());
            }
        });
        Gateway.register("mdm/mdm_checkbind", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                return checkBind();
            }
        });
        Gateway.register("hiwork/hiwork_reqest_factorValue", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                return requestFactor(params);
            }
        });
        Gateway.register("hiwork/hiwork_check_factorValue", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                return checkFactor(params);
            }
        });
        Gateway.register("hiwork/hiwork_getGateWayPolicy", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                JSONObject account = session;
                return account == null ? new Answer(false, "{}") : new Answer(true, policy(account).toString());
            }
        });
        Gateway.Handler sessionCheck = new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                return new Answer(session != null, "{}");
            }
        };
        Gateway.register("mdm/mdm_getNetWorkWhitePolicy", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                // an empty list: no network white list for this user
                return new Answer(session != null, "");
            }
        });
        Gateway.register("mdm/mdm_waitNavigationInfo", sessionCheck);
        Gateway.register("mdm/mdm_setDeviceAdmin", sessionCheck);
        Gateway.register("mdm/mdm_postinstalledapp", sessionCheck);
        Gateway.register("mdm/mdm_currentAnyOfficeState", sessionCheck);
        Gateway.register("mdm/mdm_logout", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                session = null;
                SdkGateway.logout(false);
                return new Answer(true, "{}");
            }
        });
        Gateway.Handler save = new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                return saveSettings(label, params);
            }
        };
        Gateway.register("hiwork/hiwork_saveGateWay", save);
        Gateway.register("hiwork/hiwork_saveDebugEn", save);
        Gateway.register("hiwork/setAutoLogin", save);
        Gateway.register("hiwork/hiwork_onlinePasswordCheck", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                return onlinePasswordCheck();
            }
        });
        Gateway.register("hiwork/hiwork_getGateWay", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                return new Answer(true, readSettings().toString());
            }
        });
    }

    private LoginHandlers()
    {
    }

    /** The signed-in account's policy (nativeRedoGetPolicy), null when none is signed in. */
    public static String sessionPolicy()
    {
        JSONObject account = session;
        return account == null ? null : policy(account).toString();
    }

    /** A "1"/"0" switch of the signed-in account's policy, 0 when absent. */
    public static int policyFlag(String key)
    {
        JSONObject account = session;
        return account != null && "1".equals(policy(account).optString(key)) ? 1 : 0;
    }

    /** The signed-in account, null when none. */
    static JSONObject sessionAccount()
    {
        return session;
    }

    /** A value of the signed-in account, else of its policy; null when none is signed in. */
    public static String sessionValue(String key)
    {
        JSONObject account = session;
        return account == null ? null : account.has(key) ? account.optString(key) : policy(account).optString(key, null);
    }

    /**
     * The password the session signed in with, checked against the account's current one on the
     * server: still the same succeeds; changed (or the account gone) errCode -5; no session -1.
     */
    private static Answer onlinePasswordCheck()
    {
        JSONObject signedIn = session;
        if (signedIn == null)
        {
            return new Answer(false, "{\"errCode\":-1}");
        }
        JSONObject account = account(data(), signedIn.optString("userName"));
        boolean same = account != null && account.optString("password").equals(signedIn.optString("password"));
        return new Answer(same, same ? "{}" : "{\"errCode\":-5}");
    }

    private static Answer login(Map<String, String> params)
    {
        session = null;
        REQUESTED.setLength(0);
        JSONObject settings = readSettings();
        String address = settings.optString("internetAddress");
        if (address.isEmpty())
        {
            address = settings.optString("intranetAddress");
        }
        if (address.isEmpty())
        {
            return error(-4);
        }
        if (SdkGateway.checkGateway(address) != 0)
        {
            return error(-90);
        }
        JSONObject data = data();
        // The keys are sent as "userName=" and "password=", so the flat form reads "userName==x".
        String user = unprefix(params.get("userName"));
        String password = unprefix(params.get("password"));
        JSONObject account = account(data, user);
        if (account == null)
        {
            return error(-20015);
        }
        if (!account.optString("password").equals(password))
        {
            return error(-5);
        }
        session = account;
        SdkGateway.open(user, password, null, SdkGateway.host(address));
        JSONObject answer = new JSONObject();
        try
        {
            // The client keeps the account; the password and auto-login only when asked to remember.
            boolean remember = "1".equals(params.get("remember"));
            settings.put("userName", user);
            settings.put("password", remember ? password : "");
            settings.put("autologin", remember ? "1" : "0");
            write(settingsFile(), settings.toString());
            answer.put("errorCode", 0);
            answer.put("fullName", account.optString("fullName"));
            answer.put("orgName", account.optString("orgName"));
        }
        catch (JSONException e)
        {
            throw new IllegalStateException(e);
        }
        return new Answer(true, answer.toString());
    }

    private static Answer checkBind()
    {
        JSONObject account = session;
        if (account == null)
        {
            // state 1 on failure: the user is not online
            return new Answer(false, "{\"state\":1}");
        }
        JSONObject answer = new JSONObject();
        try
        {
            answer.put("state", account.optInt("bindState", 1));
            answer.put("factorType", account.optString("factorType", "0"));
            answer.put("phoneNumber", account.optString("phoneNumber"));
            answer.put("mailAddr", account.optString("mailAddr"));
        }
        catch (JSONException e)
        {
            throw new IllegalStateException(e);
        }
        return new Answer(true, answer.toString());
    }

    private static Answer requestFactor(Map<String, String> params)
    {
        JSONObject account = session;
        String type = params.get("factorType");
        if (account == null || type == null || factorValue(account, type) == null)
        {
            return new Answer(false, "{\"state\":2}");
        }
        synchronized (REQUESTED)
        {
            REQUESTED.append(',').append(type);
        }
        return new Answer(true, "{\"state\":0}");
    }

    /** state 0 = right value; 1 = an SMS/mail value that was never sent; 2 = wrong value. */
    private static Answer checkFactor(Map<String, String> params)
    {
        JSONObject account = session;
        String type = params.get("factorType");
        String expected = account == null || type == null ? null : factorValue(account, type);
        if (expected == null)
        {
            return new Answer(false, "{\"state\":2}");
        }
        boolean sent;
        synchronized (REQUESTED)
        {
            sent = "3".equals(type) || (REQUESTED + ",").contains("," + type + ",");
        }
        int state = !sent ? 1 : expected.equals(params.get("factorValue")) ? 0 : 2;
        return new Answer(true, "{\"state\":" + state + "}");
    }

    private static String factorValue(JSONObject account, String type)
    {
        JSONObject values = account.optJSONObject("factorValues");
        return values == null || !values.has(type) ? null : values.optString(type);
    }

    private static JSONObject policy(JSONObject account)
    {
        JSONObject policy = new JSONObject();
        merge(policy, data().optJSONObject("policy"));
        merge(policy, account.optJSONObject("policy"));
        return policy;
    }

    private static Answer saveSettings(String label, Map<String, String> params)
    {
        for (String key : params.keySet())
        {
            if (key.startsWith("{"))
            {
                // not JSON: the bus passed it on unflattened
                return new Answer(false, "{}");
            }
        }
        JSONObject settings = readSettings();
        try
        {
            for (Map.Entry<String, String> e : params.entrySet())
            {
                // setAutoLogin sends "autoLogin"; the settings read it back as "autologin".
                String key = "hiwork/setAutoLogin".equals(label) && "autoLogin".equals(e.getKey())
                        ? "autologin" : e.getKey();
                settings.put(key, e.getValue());
            }
        }
        catch (JSONException e)
        {
            throw new IllegalStateException(e);
        }
        write(settingsFile(), settings.toString());
        return new Answer(true, settings.toString());
    }

    /** The saved client settings, with the switches the client reads unconditionally. */
    private static JSONObject readSettings()
    {
        JSONObject settings = new JSONObject();
        try
        {
            settings.put("logLevelEn", "0");
            settings.put("autoRepairProfile", "0");
            File file = settingsFile();
            if (file.isFile())
            {
                merge(settings, new JSONObject(read(file)));
            }
        }
        catch (JSONException e)
        {
            throw new IllegalStateException(e);
        }
        return settings;
    }

    public static File settingsFile()
    {
        return new File(new File(System.getProperty("standin.state", "target/standin-state"), "login"),
                "settings.json");
    }

    private static JSONObject data()
    {
        File file = new File(new File(Gateway.dataDir(), "login"), "accounts.json");
        try
        {
            return new JSONObject(read(file));
        }
        catch (JSONException e)
        {
            throw new IllegalStateException(file.getPath(), e);
        }
    }

    private static JSONObject account(JSONObject data, String user)
    {
        JSONArray accounts = data.optJSONArray("accounts");
        for (int i = 0; accounts != null && i < accounts.length(); i++)
        {
            JSONObject account = accounts.optJSONObject(i);
            if (account != null && account.optString("userName").equals(user))
            {
                return account;
            }
        }
        return null;
    }

    private static Answer error(int code)
    {
        return new Answer(false, "{\"errorCode\":" + code + "}");
    }

    private static String unprefix(String value)
    {
        return value != null && value.startsWith("=") ? value.substring(1) : value;
    }

    private static void merge(JSONObject into, JSONObject from)
    {
        if (from == null)
        {
            return;
        }
        try
        {
            for (Iterator<String> keys = from.keys(); keys.hasNext();)
            {
                String key = keys.next();
                into.put(key, from.get(key));
            }
        }
        catch (JSONException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static String read(File file)
    {
        try (InputStream in = new FileInputStream(file))
        {
            byte[] buf = new byte[(int) file.length()];
            int n = 0;
            while (n < buf.length)
            {
                int r = in.read(buf, n, buf.length - n);
                if (r < 0)
                {
                    break;
                }
                n += r;
            }
            return new String(buf, 0, n, StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            throw new IllegalStateException(file.getPath(), e);
        }
    }

    private static void write(File file, String text)
    {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file))
        {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        catch (IOException e)
        {
            throw new IllegalStateException(file.getPath(), e);
        }
    }
}
