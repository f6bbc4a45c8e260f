package com.huawei.anyoffice.sdk.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.anyoffice.sdk.ui.ISDKWebViewSSO;
import com.huawei.anyoffice.sdk.ui.SDKWebview;
import com.huawei.anyoffice.sdk.ui.WebAppActivity;

import java.util.HashMap;
import java.util.Map;

/** Opens web apps in the SDK's WebView, with the app's SSO and the gateway's short host names. */
public class WebApp
{
    private static Map<String, String> hostMapping = new HashMap<String, String>();

    private static boolean useInputView;

    public static void openUrl(Context context, String url)
    {
        openUrl(context, url, false);
    }

    /** @param singleSignOn whether the page gets the SSO ticket */
    public static void openUrl(Context context, String url, boolean singleSignOn)
    {
        Intent intent = new Intent(context, WebAppActivity.class);
        intent.putExtra(WebAppActivity.EXTRA_URL, url);
        intent.putExtra(WebAppActivity.EXTRA_SSO, singleSignOn);
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The SSO callback, renewed every given number of minutes. */
    public static void setSSOCallback(ISDKWebViewSSO sso, long minutes)
    {
        SDKWebview.setSSOCallback(sso, minutes);
    }

    public static void setUseInputView(boolean use)
    {
        useInputView = use;
    }

    public static boolean isUseInputView()
    {
        return useInputView;
    }

    /** Short host names and the hosts they stand for (resolved before the tunnel's lookup). */
    public static synchronized void setHostMapping(Map<String, String> mapping)
    {
        hostMapping = mapping == null ? new HashMap<String, String>() : new HashMap<String, String>(mapping);
    }

    public static synchronized Map<String, String> getHostMapping()
    {
        return hostMapping;
    }
}
