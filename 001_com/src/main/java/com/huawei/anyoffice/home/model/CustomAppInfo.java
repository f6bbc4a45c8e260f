package com.huawei.anyoffice.home.model;

/**
 * An app the configuration places on the home screen (Config.getCustomAppInfos), as the
 * configuration's app list describes it: its name and package, whether its task is cleared when
 * it opens, its icon and place, whether it shows before and after it is installed, and the
 * activities attached to it.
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

    @Override
    public String toString()
    {
        return "CustomAppInfo{" + appName + ", " + packageName + ", sort=" + sort + ", before=" + showBeforeInstalled
                + ", after=" + showAfterInstalled + "}";
    }
}
