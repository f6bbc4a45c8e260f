package com.huawei.anyoffice.home.activity.msgcenter;

import java.io.Serializable;

/**
 * Read and unread counts of one app's messages, kept on disk (SDKeyTool.saveMessageCount) until
 * they are reported to the server.
 */
public class MessageCountInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String appBundleId;

    private int readCount;

    private int unreadCount;

    public MessageCountInfo(String appBundleId, int readCount, int unreadCount)
    {
        this.appBundleId = appBundleId;
        this.readCount = readCount;
        this.unreadCount = unreadCount;
    }

    public String getAppBundleId()
    {
        return appBundleId;
    }

    public int getReadCount()
    {
        return readCount;
    }

    public int getUnreadCount()
    {
        return unreadCount;
    }
}
