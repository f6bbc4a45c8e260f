package standin.start;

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
 * Stand-in for the gateway's answers to the requests the app's start makes over the JNI bus (see
 * standin.gateway.Gateway): hiwork_getStartPage (LoginManager.startPageSkip, after the splash or
 * the guide pages) answers with the start page that start/startpages.json under
 * Gateway.dataDir() offers for the client's version and language (the first entry whose
 * appVersion and language match, "*" matching any); none gives success=0 with errorCode -1.
 * setSSLVerifyPeer (the splash's peer-verification switch) is taken when its value is "0" or "1".
 */
public final class StartHandlers
{
    static
    {
        Gateway.register("hiwork/hiwork_getStartPage", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                return startPage(params.get("appVersion"), params.get("language"));
            }
        });
        Gateway.register("hiwork/setSSLVerifyPeer", new Gateway.Handler()
        {
            @Override
            public Answer handle(String label, Map<String, String> params)
            {
                String value = params.get("sslVerifyPeer");
                boolean known = "0".equals(value) || "1".equals(value);
                return new Answer(known, known ? "{\"sslVerifyPeer\":\"" + value + "\"}" : "{\"errorCode\":-1}");
            }
        });
    }

    private StartHandlers()
    {
    }

    static Answer startPage(String appVersion, String language)
    {
        try
        {
            File file = new File(Gateway.dataDir(), "start/startpages.json");
            JSONObject data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONArray pages = data.getJSONArray("startPages");
            for (int i = 0; i < pages.length(); i++)
            {
                JSONObject page = pages.getJSONObject(i);
                if (matches(page.optString("appVersion", "*"), appVersion)
                        && matches(page.optString("language", "*"), language))
                {
                    JSONObject answer = new JSONObject();
                    answer.put("title", page.optString("title"));
                    answer.put("url", page.optString("url"));
                    return new Answer(true, answer.toString());
                }
            }
        }
        catch (IOException | JSONException e)
        {
            return new Answer(false, "{\"errorCode\":-2}");
        }
        return new Answer(false, "{\"errorCode\":-1}");
    }

    private static boolean matches(String wanted, String given)
    {
        return "*".equals(wanted) || wanted.equalsIgnoreCase(given == null ? "" : given);
    }
}
