package com.huawei.anyoffice.home.model;

/**
 * An app of the device that the configuration (displayApp) shows on the home screen, kept in
 * Config.getCustomAppInfos() under its package name.
 */
public class CustomAppInfo
{
    private final String appName;

    private final String packageName;

    private final String clearTask;

    private final String iconPath;

    private final int sort;

    private final boolean showBeforeInstalled;

    private final boolean showAfterInstalled;

    private final String attachActivities;

    public CustomAppInfo(String appName, String packageName, String clearTask, String iconPath, int sort,
            boolean showBeforeInstalled, boolean showAfterInstalled, String attachActivities)
    {
        this.appName = appName;
        this.packageName = packageName;
        this.clearTask = clearTask;
        this.iconPath = iconPath;
        this.sort = sort;
        this.showBeforeInstalled = showBeforeInstalled;
        this.showAfterInstalled = showAfterInstalled;
        this.attachActivities = attachActivities;
    }

    public String getAppName()
    {
        return appName;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public String getClearTask()
    {
        return clearTask;
    }

    public String getIconPath()
    {
        return iconPath;
    }

    public int getSort()
    {
        return sort;
    }

    public boolean isShowBeforeInstalled()
    {
        return showBeforeInstalled;
    }

    public boolean isShowAfterInstalled()
    {
        return showAfterInstalled;
    }

    public String getAttachActivities()
    {
        return attachActivities;
    }
}
