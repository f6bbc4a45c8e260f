package com.huawei.anyoffice.sdk.app;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The SDK's side of the enterprise app store: an app's published version, and installing apps. */
public class AppManager
{
    public AppManager()
    {
    }

    /**
     * The store's entry for the app (its published version and description), or null when the
     * store has none.
     */
    public AppInfo checkUpdateWithAppid(String appId, String currentVersion, int sceneIndex)
    {
        String json = nativeCheckUpdateWithAppid(appId, currentVersion, sceneIndex);
        if (json == null || json.isEmpty())
        {
            return null;
        }
        try
        {
            JSONObject app = new JSONObject(json);
            AppInfo info = new AppInfo();
            info.setAppId(app.optString("identifier", appId));
            info.setAppName(app.optString("appName"));
            info.setAppVersion(app.optString("appVersion"));
            info.setDescription(app.optString("description"));
            return info;
        }
        catch (JSONException e)
        {
            return null;
        }
    }

    /** Hands the packages to PackageInstallerService, which installs those downloaded. */
    public void installPackage(Context context, List<String> packageNames)
    {
        Intent intent = new Intent(context, PackageInstallerService.class);
        intent.putStringArrayListExtra(PackageInstallerService.EXTRA_PACKAGES,
            packageNames == null ? new ArrayList<String>() : new ArrayList<String>(packageNames));
        context.startService(intent);
    }

    private native String nativeCheckUpdateWithAppid(String appId, String currentVersion, int sceneIndex);
}
