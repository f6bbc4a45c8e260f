package com.huawei.anyoffice.sdk.app;

/** An app of the enterprise app store, as AppManager.checkUpdateWithAppid returns it. */
public class AppInfo
{
    private String appId;

    private String appName;

    private String appVersion;

    private String description;

    public String getAppId()
    {
        return appId;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public String getAppName()
    {
        return appName;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public String getAppVersion()
    {
        return appVersion;
    }

    public void setAppVersion(String appVersion)
    {
        this.appVersion = appVersion;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
}
