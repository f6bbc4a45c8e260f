package standin.mdm;

import standin.gateway.Gateway;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the MDM engine (libsvnmdm_AnyOffice) and the MDM server behind it. The app's
 * MdmCallbackApi.initMDM hands its instance here (stubs/native/svnmdm_AnyOffice); the server's
 * requests then reach the app as the engine would send them, as calls of MdmCallbackApi's public
 * methods, and each answer is recorded. A run gives the requests as lines "method|arg|arg..." in
 * the data folder's mdm/commands.txt (sent on initMDM) or through send(line). The engine's other
 * natives (app black/white list check, certificate result, Wi-Fi whitelist) use the data folder's
 * mdm/app_blacklist.txt, mdm/app_whitelist.txt and mdm/wifi_whitelist.json and are recorded too.
 */
public final class MdmServer
{
    private static volatile Object api;

    private static final List<String> RECORD = Collections.synchronizedList(new ArrayList<String>());

    private MdmServer()
    {
    }

    /** Called by the native stand-in of MdmCallbackApi.initMDM. */
    public static void attach(Object callbackApi)
    {
        api = callbackApi;
        record("initMDM");
        final File commands = new File(dataDir(), "commands.txt");
        if (commands.isFile())
        {
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    for (String line : readLines(commands))
                    {
                        send(line);
                    }
                }
            }, "mdm-standin").start();
        }
    }

    public static Object api()
    {
        return api;
    }

    /**
     * Sends one request "method|arg|arg..." to the attached MdmCallbackApi: the method of that name
     * and argument count is called, the arguments converted to its parameter types (int, String,
     * byte[] as text). Records "method|args -> answer" and returns the answer.
     */
    public static Object send(String line)
    {
        if (api == null)
        {
            throw new IllegalStateException("initMDM has not run");
        }
        String[] parts = line.split("\\|", -1);
        String name = parts[0].trim();
        int argc = parts.length - 1;
        for (Method method : api.getClass().getMethods())
        {
            if (!method.getName().equals(name) || method.getParameterTypes().length != argc)
            {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[argc];
            for (int i = 0; i < argc; i++)
            {
                args[i] = convert(types[i], parts[i + 1]);
            }
            Object answer;
            try
            {
                answer = method.invoke(api, args);
            }
            catch (Exception e)
            {
                Throwable cause = e.getCause() == null ? e : e.getCause();
                answer = "error: " + cause;
            }
            record(line + " -> " + answer);
            return answer;
        }
        record(line + " -> no such request");
        return null;
    }

    private static Object convert(Class<?> type, String text)
    {
        if (type == int.class)
        {
            return Integer.parseInt(text.trim());
        }
        if (type == byte[].class)
        {
            return text.getBytes(Charset.forName("UTF-8"));
        }
        return text.isEmpty() ? null : text;
    }

    public static void record(String entry)
    {
        RECORD.add(entry);
    }

    /** What the server sent and got back, in order. */
    public static List<String> answers()
    {
        synchronized (RECORD)
        {
            return new ArrayList<String>(RECORD);
        }
    }

    public static void clear()
    {
        RECORD.clear();
    }

    static File dataDir()
    {
        return new File(Gateway.dataDir(), "mdm");
    }

    static List<String> readLines(File file)
    {
        List<String> lines = new ArrayList<String>();
        if (!file.isFile())
        {
            return lines;
        }
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            try
            {
                String line;
                while ((line = reader.readLine()) != null)
                {
                    if (!line.trim().isEmpty() && !line.startsWith("#"))
                    {
                        lines.add(line.trim());
                    }
                }
            }
            finally
            {
                reader.close();
            }
        }
        catch (IOException e)
        {
            record("read error " + file + ": " + e);
        }
        return lines;
    }

    private static String readText(File file)
    {
        StringBuilder text = new StringBuilder();
        for (String line : readLines(file))
        {
            text.append(line);
        }
        return text.toString();
    }

    // ---- the engine's natives (called from stubs/native/svnmdm_AnyOffice) ----

    /**
     * AppReceiver.isInTheWhiteOrBlackList: 1 when the package concerns the policy, i.e. an
     * installed one (checkWhat 1) is on the blacklist, or a removed one (2) is on the whitelist.
     */
    public static int isInTheWhiteOrBlackList(int checkWhat, String packageName)
    {
        String list = checkWhat == 1 ? "app_blacklist.txt" : "app_whitelist.txt";
        int listed = readLines(new File(dataDir(), list)).contains(packageName) ? 1 : 0;
        record("isInTheWhiteOrBlackList|" + checkWhat + "|" + packageName + " -> " + listed);
        return listed;
    }

    /** AppReceiver.checkApp: the violation the engine reports for the package. */
    public static String checkApp(int checkWhat, String packageName)
    {
        String result = "{\"packageName\":\"" + packageName + "\",\"violation\":\""
                + (checkWhat == 1 ? "blacklistInstalled" : "whitelistRemoved") + "\"}";
        record("checkApp|" + checkWhat + "|" + packageName + " -> " + result);
        return result;
    }

    /** AppReceiver.sendMessage: the check result goes to the server. */
    public static void sendMessage(int action, String result)
    {
        record("sendMessage|" + action + "|" + result);
    }

    /** AppReceiver.sendMessageToUI: install / uninstall progress for the app store screen. */
    public static void sendMessageToUI(int action, String packageName)
    {
        record("sendMessageToUI|" + action + "|" + packageName);
    }

    /** CertInstaller.noticeInstallResult. */
    public static void noticeInstallResult(int result, int reason)
    {
        record("noticeInstallResult|" + result + "|" + reason);
    }

    /** WifiChangeService.getWifiWhiteList: the Wi-Fi whitelist policy the server gave. */
    public static String getWifiWhiteList()
    {
        String policy = readText(new File(dataDir(), "wifi_whitelist.json"));
        record("getWifiWhiteList -> " + policy);
        return policy;
    }
}
