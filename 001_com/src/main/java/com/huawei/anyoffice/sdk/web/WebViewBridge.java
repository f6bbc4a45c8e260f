package com.huawei.anyoffice.sdk.web;

import android.net.Uri;

import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web access list of the application policy ("webWhiteList": host names, "*.domain" for a
 * domain): SDKWebview denies the pages outside it. No list means no restriction.
 */
public class WebViewBridge
{
    private static final WebViewBridge INSTANCE = new WebViewBridge();

    public static WebViewBridge getInstance()
    {
        return INSTANCE;
    }

    public boolean containedInWhiteList(String url)
    {
        JSONArray list;
        try
        {
            String policy = LoginAgent.getInstance().getAppPolicySync();
            list = policy == null ? null : new JSONObject(policy).optJSONArray("webWhiteList");
        }
        catch (UserNotAuthenticatedException e)
        {
            list = null;
        }
        catch (JSONException e)
        {
            list = null;
        }
        if (list == null || list.length() == 0)
        {
            return true;
        }
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null)
        {
            return false;
        }
        for (int i = 0; i < list.length(); i++)
        {
            String entry = list.optString(i);
            if (entry.equalsIgnoreCase(host) || (entry.startsWith("*.") && host.toLowerCase().endsWith(entry.substring(1).toLowerCase())))
            {
                return true;
            }
        }
        return false;
    }
}
