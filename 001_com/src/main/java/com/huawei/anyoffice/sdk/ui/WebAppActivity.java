package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;

/**
 * A web app in an SDKWebview: extra "url", with "sso" the page gets the SSO ticket. A page that
 * asks for HTTP authentication gets the logged-in user's name and password.
 */
public class WebAppActivity extends Activity
{
    public static final String EXTRA_URL = "url";

    public static final String EXTRA_SSO = "sso";

    private SDKWebview webView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        webView = new SDKWebview(this);
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null)
        {
            if (getIntent().getBooleanExtra(EXTRA_SSO, false))
            {
                webView.loadUrlSingleSignOn(url);
            }
            else
            {
                webView.loadUrl(url);
            }
        }
    }

    public void handleHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm)
    {
        LoginParam.UserInfo user = LoginAgent.getInstance().getUserInfo();
        if (user != null && user.userName != null && handler.useHttpAuthUsernamePassword())
        {
            handler.proceed(user.userName, user.password);
        }
        else
        {
            handler.cancel();
        }
    }

    @Override
    public void onBackPressed()
    {
        if (webView != null && webView.canGoBack())
        {
            webView.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }
}
