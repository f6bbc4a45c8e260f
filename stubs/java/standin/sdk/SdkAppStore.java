package standin.sdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * Stand-in for the app store calls of libanyofficesdk (AppManager.nativeCheckUpdateWithAppid):
 * the store's apps are home/apps.json of the data folder ({"apps":[{"identifier", "appVersion",
 * "description", ...}]}).
 */
public final class SdkAppStore
{
    private SdkAppStore()
    {
    }

    /** The store's entry (JSON) for that app id, or null when the store has none. */
    public static String checkUpdate(String appId, String currentVersion, int sceneIndex)
    {
        JSONArray apps = SdkGateway.readJson(new File(new File(SdkGateway.dataDir(), "home"), "apps.json"))
            .optJSONArray("apps");
        for (int i = 0; apps != null && i < apps.length(); i++)
        {
            JSONObject app = apps.optJSONObject(i);
            if (app != null && app.optString("identifier").equals(appId))
            {
                return app.toString();
            }
        }
        return null;
    }
}
