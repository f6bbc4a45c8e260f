/*
 * Holds one app's message-center entry as serializable data: app name, bundle id, icon path,
 * message time and summary. Every field starts as the empty string, so a getter returns "" rather
 * than null unless a null is stored.
 */
package com.huawei.anyoffice.home.activity.msgcenter;

public class AppMessageItemBD extends BasicBD
{
    private static final long serialVersionUID = 1L;
    // 应用名称
    private String appName = "";
    // 应用包名
    private String appBundleId = "";
    // 应用图标
    private String appIconPath = "";
    // 消息时间
    private String appMsgDate = "";
    // 摘要信息
    private String summary = "";
    
    public String getAppName()
    {
        return appName;
    }
    
    public String getAppBuddleId()
    {
        return appBundleId;
    }
    
    public String getAppIconPath()
    {
        return appIconPath;
    }
    
    public String getAppMsgDate()
    {
        return appMsgDate;
    }
    
    /**
     * The message time is the only field with a setter here.
     */
    public void setAppMsgDate(String appMsgDate)
    {
        this.appMsgDate = appMsgDate;
    }
    
    public String getSummary()
    {

        return summary;
    }
  
}
