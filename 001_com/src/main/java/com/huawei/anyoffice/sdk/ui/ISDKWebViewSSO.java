package com.huawei.anyoffice.sdk.ui;

/** The app's single sign-on for SDKWebview: asked per URL, then called to sign on (url null: renew). */
public interface ISDKWebViewSSO
{
    boolean shouldExcuteCallback(String url);

    void ssoCallback(String url);
}
