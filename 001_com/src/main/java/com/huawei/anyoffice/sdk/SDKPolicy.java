package com.huawei.anyoffice.sdk;

import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.login.LoginAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The application policy the gateway gives a logged-in user (LoginAgent.getAppPolicySync, a JSON
 * object): screenshots, cookies, data isolation, web apps, tracker.
 */
public class SDKPolicy
{
    private final JSONObject policy;

    private SDKPolicy(JSONObject policy)
    {
        this.policy = policy;
    }

    /** @throws UserNotAuthenticatedException when no user is logged in, so there is no policy */
    public static SDKPolicy getInstance() throws UserNotAuthenticatedException
    {
        String text = LoginAgent.getInstance().getAppPolicySync();
        if (text == null || text.isEmpty())
        {
            throw new UserNotAuthenticatedException("no application policy: user not authenticated");
        }
        try
        {
            return new SDKPolicy(new JSONObject(text));
        }
        catch (JSONException e)
        {
            throw new UserNotAuthenticatedException("bad application policy: " + e.getMessage());
        }
    }

    private boolean isOn(String key)
    {
        return "1".equals(policy.optString(key, "0"));
    }

    public boolean shouldDisableScreenShot()
    {
        return isOn("disableScreenShot");
    }

    public boolean clearCookie()
    {
        return isOn("clearCookie");
    }

    public boolean enableDataIsolation()
    {
        return isOn("dataIsolation");
    }

    public boolean webappEnable()
    {
        return !"0".equals(policy.optString("webappEnable", "1"));
    }

    public boolean trackerEnable()
    {
        return isOn("trackerEnable");
    }
}
