package standin.settings;

import standin.gateway.Gateway;
import standin.gateway.Gateway.Answer;
import standin.login.LoginHandlers;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the gateway and MDM requests of the settings, feedback and log screens:
 * mdm_uploadFile sends the zip at postFilePath to gateWayUrl by HTTP POST (the log server is
 * whatever answers there; its status decides the result); hiwork_asyncsendLogToGateway hands a
 * crash zip to the gateway, which keeps it in the folder named by the system property
 * "standin.received" (default: java.io.tmpdir/standin-received); the about texts and the privacy
 * statement come from stubs/data/settings/about.json; the welcome page, the privacy settings
 * (Wi-Fi auto-config) are kept by the gateway for the process's life and answered back;
 * hiwork_cleanAllFiles clears the user's files of the engine: the saved account (user name,
 * password) and auto-login of the client settings (standin.login.LoginHandlers.settingsFile).
 */
public final class SettingsHandlers
{
    /** What the gateway keeps of the user's settings (welcomeName, autoConfigEnterpriseWiFi, ...). */
    private static final Map<String, String> SAVED = new ConcurrentHashMap<String, String>();

    static
    {
        Gateway.register("mdm/mdm_uploadFile", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                return upload(params.get("gateWayUrl"), params.get("postFilePath"));
            }
        });
        Gateway.register("hiwork/hiwork_asyncsendLogToGateway", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                return keep(params.get("postFilePath"));
            }
        });
        Gateway.Handler save = new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                if (params.isEmpty())
                {
                    return new Answer(false, "{\"errorCode\":-1}");
                }
                SAVED.putAll(params);
                return new Answer(true, new JSONObject(SAVED).toString());
            }
        };
        Gateway.register("hiwork/hiwork_setWelcomepage", save);
        Gateway.register("mdm/mdm_setUserPrivacyInfo", save);
        Gateway.register("mdm/mdm_getselfdefinedinfo", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                JSONObject about = about();
                return new Answer(about != null, about == null ? "{}" : about.toString());
            }
        });
        Gateway.register("mdm/mdm_getPrivacyStatement_android", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                JSONObject about = about();
                if (about == null)
                {
                    return new Answer(false, "{}");
                }
                try
                {
                    return new Answer(true, new JSONObject().put("privacyStatement",
                        about.optString("privacyStatement")).toString());
                }
                catch (JSONException e)
                {
                    return new Answer(false, "{}");
                }
            }
        });
        Gateway.Handler done = new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                return new Answer(true, "{}");
            }
        };
        // The Wi-Fi repair runs on the device (MDM engine).
        Gateway.register("mdm/mdm_manualRepairWifi", done);
        Gateway.register("hiwork/hiwork_cleanAllFiles", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                return cleanAccount();
            }
        });
    }

    private SettingsHandlers()
    {
    }

    /** The value the gateway keeps for a settings key, or null. */
    public static String saved(String key)
    {
        return SAVED.get(key);
    }

    /** The folder where the gateway keeps the crash logs it received. */
    public static File receivedDir()
    {
        return new File(System.getProperty("standin.received",
            new File(System.getProperty("java.io.tmpdir"), "standin-received").getPath()));
    }

    private static Answer upload(String url, String path)
    {
        if (url == null || path == null || !new File(path).isFile())
        {
            return new Answer(false, "{\"errorCode\":-30001}");
        }
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/zip");
            connection.setRequestProperty("X-File-Name", new File(path).getName());
            OutputStream out = connection.getOutputStream();
            try
            {
                Files.copy(new File(path).toPath(), out);
            }
            finally
            {
                out.close();
            }
            int status = connection.getResponseCode();
            connection.disconnect();
            return new Answer(status / 100 == 2, "{\"errorCode\":" + (status / 100 == 2 ? 0 : -30002) + "}");
        }
        catch (IOException e)
        {
            return new Answer(false, "{\"errorCode\":-30003}");
        }
    }

    private static Answer keep(String path)
    {
        if (path == null || !new File(path).isFile())
        {
            return new Answer(false, "{\"errorCode\":-30001}");
        }
        File dir = receivedDir();
        try
        {
            Files.createDirectories(dir.toPath());
            File source = new File(path);
            Files.copy(source.toPath(), new File(dir, source.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new Answer(true, "{\"errorCode\":0}");
        }
        catch (IOException e)
        {
            return new Answer(false, "{\"errorCode\":-30005}");
        }
    }

    private static Answer cleanAccount()
    {
        File file = LoginHandlers.settingsFile();
        try
        {
            if (file.isFile())
            {
                JSONObject settings = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                for (String key : new String[] {"userName", "password", "autologin"})
                {
                    settings.put(key, "");
                }
                Files.write(file.toPath(), settings.toString().getBytes(StandardCharsets.UTF_8));
            }
            return new Answer(true, "{\"errorCode\":0}");
        }
        catch (IOException | JSONException e)
        {
            return new Answer(false, "{\"errorCode\":-1}");
        }
    }

    /** The about texts and privacy statement the gateway gives (settings/about.json), null when unreadable. */
    public static JSONObject about()
    {
        try
        {
            return new JSONObject(new String(Files.readAllBytes(new File(Gateway.dataDir(), "settings/about.json").toPath()),
                StandardCharsets.UTF_8));
        }
        catch (IOException | JSONException e)
        {
            return null;
        }
    }
}
