package com.huawei.anyoffice.home.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the enterprise single-sign-on library (web SSO for the web apps): it keeps the
 * switches and credentials the app hands it; a sign-on succeeds (0) when SSO is on and an
 * account with a password was handed over, and fails (-1) otherwise. No SSO server is contacted.
 */
public final class IDeskSSOUtils
{
    private static String ssoEnable = "0";

    private static String account;

    private static String password;

    private IDeskSSOUtils()
    {
    }

    public static void setCredentials(String w3Account, String w3Password, String adPassword)
    {
        account = w3Account;
        password = TextUtils.isEmpty(w3Password) ? adPassword : w3Password;
    }

    public static void setSsoEnable(String enable)
    {
        ssoEnable = enable;
    }

    public static boolean isSsoEnabled()
    {
        return "1".equals(ssoEnable);
    }

    /** The account changed: the former account's credentials no longer apply. */
    public static void onAccountChanged()
    {
        account = null;
        password = null;
    }

    public static int loginSso(Context context, String url)
    {
        return isSsoEnabled() && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password) ? 0 : -1;
    }

    public static int ssoLogin(Context context, String url)
    {
        return loginSso(context, url);
    }

    public static void setCookieDomain(Context context, String url)
    {
    }

    public static void setSsoConfig(String config)
    {
    }

    public static void setSsoOption(String option)
    {
    }

    public static void applySsoSettings()
    {
    }

    public static void setPrimaryConfig(String config)
    {
    }

    public static void setSecondaryConfig(String config)
    {
    }

    public static void init()
    {
    }

    public static void initialize()
    {
    }

    public static void setWebAppSso(String webAppSso)
    {
    }
}
