package standin.sdk;

import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.hw.svn.SvnRegisterInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the gateway side of the SDK's native libraries (libanyofficesdk's LoginAgent and
 * NetStatusManager natives, libsvnapi's tunnel): the C stand-ins hand these calls here.
 * A login goes through when user and password match an account of the sign-in data
 * (login/accounts.json under standin.gateway.Gateway's data folder: {"gatewayHosts":[...],
 * "accounts":[{"userName", "password", ...}]}); a gateway address that names none of gatewayHosts
 * gives -90, a wrong password -5, an unknown user -20015, no user -3006. The
 * application policy handed to a logged-in user is sdk/apppolicy.json. The login that went
 * through is remembered (state folder, system property standin.state) as the native login param.
 * The tunnel is up while a user is logged in and the device has a network; each change of its
 * status is told to NetStatusManager.procNetChangeNotify.
 */
public final class SdkGateway
{
    private static final int ERR_WRONG_PASSWORD = -5;

    private static final int ERR_NO_ACCOUNT = -20015;

    private static final int ERR_NO_USER = -3006;

    private static final int ERR_NETWORK = -101;

    private static final int ERR_UNREACHABLE = -90;

    private static final int NET_UNAVAILABLE = 0;

    private static JSONObject session;

    private static String ssoToken;

    private static int tunnelStatus = NetStatusManager.NET_STATUS_OFFLINE;

    private static int netType = -1;

    private static NetStatusManager listener;

    private SdkGateway()
    {
    }

    static File dataDir()
    {
        return new File(System.getProperty("standin.data", "stubs/data"));
    }

    static File stateDir()
    {
        return new File(new File(System.getProperty("standin.state", "target/standin-state")), "sdk");
    }

    static String read(File file) throws IOException
    {
        InputStream in = new FileInputStream(file);
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0)
            {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
        finally
        {
            in.close();
        }
    }

    static JSONObject readJson(File file)
    {
        try
        {
            return file.isFile() ? new JSONObject(read(file)) : new JSONObject();
        }
        catch (IOException e)
        {
            throw new IllegalStateException(file.getPath(), e);
        }
        catch (JSONException e)
        {
            throw new IllegalStateException(file.getPath(), e);
        }
    }

    private static File rememberedFile()
    {
        return new File(stateDir(), "login.json");
    }

    private static JSONObject signInData()
    {
        return readJson(new File(new File(dataDir(), "login"), "accounts.json"));
    }

    /** The account of that user in the sign-in data, or null. */
    static JSONObject account(String user)
    {
        JSONArray accounts = signInData().optJSONArray("accounts");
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

    /** 0, or the gateway's error code for that user and password. */
    static int check(String user, String password)
    {
        if (user == null || user.isEmpty())
        {
            return ERR_NO_USER;
        }
        JSONObject account = account(user);
        if (account == null)
        {
            return ERR_NO_ACCOUNT;
        }
        return account.optString("password").equals(password) ? 0 : ERR_WRONG_PASSWORD;
    }

    /** "https://127.0.0.1:443/x" gives "127.0.0.1". */
    public static String host(String address)
    {
        String host = address.trim();
        int scheme = host.indexOf("://");
        if (scheme >= 0)
        {
            host = host.substring(scheme + 3);
        }
        int end = host.length();
        for (char c : new char[] {'/', ':'})
        {
            int at = host.indexOf(c);
            if (at >= 0 && at < end)
            {
                end = at;
            }
        }
        return host.substring(0, end);
    }

    /**
     * 0 when the gateway address names one of the hosts this gateway answers on (gatewayHosts of
     * the sign-in data), else -90 (unreachable): for the SDK's login and the app's (hiwork_login).
     */
    public static int checkGateway(String address)
    {
        JSONArray hosts = signInData().optJSONArray("gatewayHosts");
        for (int i = 0; hosts != null && i < hosts.length(); i++)
        {
            if (hosts.optString(i).equalsIgnoreCase(host(address)))
            {
                return 0;
            }
        }
        return ERR_UNREACHABLE;
    }

    /** LoginAgent.nativeDoGatewayAuthentication; a login param without an address names no host to refuse. */
    public static synchronized int authenticate(int autoLoginType, LoginParam param)
    {
        String user = param == null || param.userInfo == null ? null : param.userInfo.userName;
        String password = param == null || param.userInfo == null ? null : param.userInfo.password;
        InetSocketAddress address = param == null ? null
            : param.getInternetAddress() != null ? param.getInternetAddress() : param.getIntranetAddress();
        int ret = address == null ? 0 : checkGateway(address.getHostString());
        if (ret != 0 || (ret = check(user, password)) != 0)
        {
            return ret;
        }
        if (netType == NET_UNAVAILABLE)
        {
            return ERR_NETWORK;
        }
        open(user, password, param.userInfo.domain,
            address == null ? null : address.getHostString() + ":" + address.getPort());
        return 0;
    }

    /**
     * A login that went through opens the session (user, SSO ticket, application policy) and the
     * tunnel, while the device has a network: the SDK's own login and the app's gateway login
     * (hiwork_login, standin.login.LoginHandlers), which the same native library does.
     */
    public static synchronized void open(String user, String password, String domain, String gateway)
    {
        session = remember(user, password, domain, gateway);
        ssoToken = UUID.randomUUID().toString();
        reconnectIfUnavailable();
    }

    /** Keeps a login that went through as the native login param (the next background login uses it). */
    public static synchronized JSONObject remember(String user, String password, String domain, String gateway)
    {
        JSONObject remembered = new JSONObject();
        try
        {
            remembered.put("userName", user);
            remembered.put("password", password);
            remembered.put("domain", domain == null ? "" : domain);
            if (gateway != null)
            {
                remembered.put("gateway", gateway);
            }
            stateDir().mkdirs();
            FileOutputStream out = new FileOutputStream(rememberedFile());
            out.write(remembered.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        catch (JSONException e)
        {
            throw new IllegalStateException(e);
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
        return remembered;
    }

    /** LoginAgent.nativeGetLoginParam: the login that last went through, or null. */
    public static synchronized LoginParam getLoginParam()
    {
        JSONObject remembered = session != null ? session : readJson(rememberedFile());
        if (!remembered.has("userName"))
        {
            return null;
        }
        LoginParam param = new LoginParam();
        LoginParam.UserInfo userInfo = param.new UserInfo();
        userInfo.userName = remembered.optString("userName");
        userInfo.password = remembered.optString("password");
        userInfo.domain = remembered.optString("domain");
        param.setUserInfo(userInfo);
        String gateway = remembered.optString("gateway");
        int colon = gateway.lastIndexOf(':');
        if (colon > 0)
        {
            param.setInternetAddress(InetSocketAddress.createUnresolved(gateway.substring(0, colon),
                Integer.parseInt(gateway.substring(colon + 1))));
            param.setLoginAddress(gateway);
        }
        if (session != null)
        {
            param.setSSOInfo(ssoInfo());
        }
        return param;
    }

    /** LoginAgent.nativeGetUserInfo: the logged-in user, or null. */
    public static synchronized LoginParam.UserInfo userInfo()
    {
        if (session == null)
        {
            return null;
        }
        LoginParam.UserInfo userInfo = new LoginParam().new UserInfo();
        userInfo.userName = session.optString("userName");
        userInfo.password = session.optString("password");
        userInfo.domain = session.optString("domain");
        return userInfo;
    }

    /** LoginAgent.nativeGetSSOInfo: the ticket of this login session, or null. */
    public static synchronized LoginParam.SSOInfo ssoInfo()
    {
        if (session == null)
        {
            return null;
        }
        LoginParam.SSOInfo info = new LoginParam().new SSOInfo();
        info.ssoToken = ssoToken;
        info.userName = session.optString("userName");
        info.password = session.optString("password");
        return info;
    }

    /** LoginAgent.nativeGetAppPolicy: sdk/apppolicy.json for a logged-in user, else null. */
    public static synchronized String appPolicy(boolean secureTransfer)
    {
        if (session == null)
        {
            return null;
        }
        return readJson(new File(new File(dataDir(), "sdk"), "apppolicy.json")).toString();
    }

    /** LoginAgent.nativeGetCurrentGatewayIpPort: the gateway of this login, or null. */
    public static synchronized String gatewayIpPort()
    {
        return session == null || !session.has("gateway") ? null : session.optString("gateway");
    }

    /** LoginAgent.nativeLogoutUnifiedAccount / nativeLogoutUACleanSession: ends the session (0). */
    public static synchronized int logout(boolean cleanSession)
    {
        session = null;
        ssoToken = null;
        if (cleanSession)
        {
            rememberedFile().delete();
        }
        setTunnel(NetStatusManager.NET_STATUS_OFFLINE, 0);
        return 0;
    }

    /** SvnApi.SVN_API_CreateTunnel: the HiWork tunnel opens for a known user and password. */
    public static int createTunnel(SvnRegisterInfo info)
    {
        return info == null ? ERR_NO_USER : check(info.getStrUserName(), info.getStrPassword());
    }

    /** NetStatusManager.nativeGetNetStatus. */
    public static synchronized int netStatus()
    {
        return tunnelStatus;
    }

    /** NetStatusManager.nativeSetNetChangeCallback. */
    public static synchronized void setNetChangeListener(NetStatusManager manager)
    {
        listener = manager;
    }

    /** NetStatusManager.nativeTunnelReconnectIfUnavailable. */
    public static synchronized void reconnectIfUnavailable()
    {
        if (session != null && netType != NET_UNAVAILABLE && tunnelStatus != NetStatusManager.NET_STATUS_ONLINE)
        {
            setTunnel(NetStatusManager.NET_STATUS_ONLINE, 0);
        }
    }

    /** NetStatusUtils.nativeSetNetStatus / NetworkProber.nativeSetNettype: the device's network changed. */
    public static synchronized void setNetType(int type, String netId)
    {
        netType = type;
        if (type == NET_UNAVAILABLE)
        {
            setTunnel(NetStatusManager.NET_STATUS_OFFLINE, ERR_NETWORK);
        }
        else
        {
            reconnectIfUnavailable();
        }
    }

    private static void setTunnel(int status, int errCode)
    {
        int old = tunnelStatus;
        tunnelStatus = status;
        if (old != status && listener != null)
        {
            listener.procNetChangeNotify(old, status, errCode);
        }
    }

    /** Forgets the session and the tunnel (a new process). */
    public static synchronized void reset()
    {
        session = null;
        ssoToken = null;
        tunnelStatus = NetStatusManager.NET_STATUS_OFFLINE;
        netType = -1;
        listener = null;
    }
}
