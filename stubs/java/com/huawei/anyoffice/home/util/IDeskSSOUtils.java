package com.huawei.anyoffice.home.util;

import android.content.Context;

/**
 * Stand-in for the iDesk single-sign-on library (a sign-in service outside this build): it keeps
 * the settings and credentials the app hands it, and a sign-on succeeds (0) when SSO is on and an
 * account is set; it contacts no server.
 */
public final class IDeskSSOUtils
{
    private static String account = "";

    private static String ssoEnable = "0";

    private static String webAppSso = "0";

    private static String cookieDomain = "";

    private static String primaryConfig = "";

    private static String secondaryConfig = "";

    private static String ssoConfig = "";

    private static String ssoOption = "";

    private static boolean signedOn;

    private IDeskSSOUtils()
    {
    }

    public static void setCredentials(String w3Account, String w3Password, String adPassword)
    {
        account = w3Account == null ? "" : w3Account;
    }

    public static void setSsoEnable(String enable)
    {
        ssoEnable = enable;
    }

    public static void setWebAppSso(String enable)
    {
        webAppSso = enable;
    }

    public static void setCookieDomain(Context context, String domain)
    {
        cookieDomain = domain;
    }

    public static void setPrimaryConfig(String config)
    {
        primaryConfig = config;
    }

    public static void setSecondaryConfig(String config)
    {
        secondaryConfig = config;
    }

    public static void setSsoConfig(String config)
    {
        ssoConfig = config;
    }

    public static void setSsoOption(String option)
    {
        ssoOption = option;
    }

    public static void initialize()
    {
        signedOn = false;
    }

    public static void init()
    {
        initialize();
    }

    public static void applySsoSettings()
    {
        signedOn = false;
    }

    public static void onAccountChanged()
    {
        signedOn = false;
    }

    public static boolean isSsoEnabled()
    {
        return "1".equals(ssoEnable) || "1".equals(webAppSso);
    }

    /** @return 0 when signed on, -1 otherwise */
    public static int loginSso(Context context, String url)
    {
        signedOn = isSsoEnabled() && account.length() > 0;
        return signedOn ? 0 : -1;
    }

    public static int ssoLogin(Context context, String url)
    {
        return loginSso(context, url);
    }
}
