package com.huawei.anyoffice.home.activity.msgcenter;

/**
 * One message in an app's detail list. The fragment sorts by msgDate then messageId and pages by
 * messageId.
 */
public class MessageDetailListItemBD extends BasicBD
{
    /**
     * 版本序列号
     */
	private static final long serialVersionUID = 1L;

    /**
     * 消息应用Id
     */
    private int appId;

    /**
     * 消息应用触发请求
     */
    private String appAction;

    /**
     * 消息ID
     */
    private int messageId;

    /**
     * 消息日期
     */
    private String appMsgDate;

    /**
     * 消息摘要
     */
    private String summary;

    /**
     * 获取appId
     * 
     * @return {@link #appId}
     */
    public int getAppId()
    {
        return appId;
    }

    /**
     * 设置appId
     * 
     * @param appId {@link #appId}
     */
    public void setAppId(int appId)
    {
        this.appId = appId;
    }

    /**
     * An empty action opens nothing; other actions open a web app or a native app.
     */
    public String getAppAction()
    {
        return appAction;
    }

    /**
     * 获取messageId
     * 
     * @return {@link #messageId}
     */
    public int getMessageId()
    {
        return messageId;
    }

    /**
     * 设置messageId
     * 
     * @param messageId {@link #messageId}
     */
    public void setMessageId(int messageId)
    {
        this.messageId = messageId;
    }

    /**
     * 获取消息时间
     * 
     * @return 消息时间
     */
    public String getMsgDate()
    {
        // Compared as a string when sorting, so its format decides the order.
        return appMsgDate;
    }

    /**
     * 设置消息时间
     * 
     * @param msgAppDate 消息时间
     */
    public void setMsgDate(String msgAppDate)
    {
        this.appMsgDate = msgAppDate;
    }

    /**
     * 获取消息摘要
     * 
     * @return {@link #summary}
     */
    public String getSummary()
    {
        return summary;
    }

}
