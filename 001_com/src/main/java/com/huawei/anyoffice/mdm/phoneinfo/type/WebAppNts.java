package com.huawei.anyoffice.mdm.phoneinfo.type;

/**
 * A web-app notification as the MDM engine builds it (by JNI, so the class name and fields stay)
 * and hands to MdmCallbackApi.sendWebAppNts.
 */
public class WebAppNts
{
    private String title;

    private String message;

    private String url;

    private int openMode;

    private String iconPath;

    public WebAppNts()
    {
    }

    public WebAppNts(String title, String message, String url, int openMode, String iconPath)
    {
        this.title = title;
        this.message = message;
        this.url = url;
        this.openMode = openMode;
        this.iconPath = iconPath;
    }

    public String getTitle()
    {
        return title;
    }

    public String getMessage()
    {
        return message;
    }

    public String getUrl()
    {
        return url;
    }

    public int getOpenMode()
    {
        return openMode;
    }

    public String getIconPath()
    {
        return iconPath;
    }
}
