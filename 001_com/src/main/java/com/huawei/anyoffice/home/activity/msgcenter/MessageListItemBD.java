package com.huawei.anyoffice.home.activity.msgcenter;

/**
 * One row of the message list: an app with its latest message, its unread count and whether it is
 * pinned (isTop 1).
 */
public class MessageListItemBD extends AppMessageItemBD
{
    private static final long serialVersionUID = 1L;

    private int appId;

    private int unreadMsgCount;

    private int isTop;

    private boolean selected;

    public int getAppId()
    {
        return appId;
    }

    public int getUnreadMsgCount()
    {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount)
    {
        this.unreadMsgCount = unreadMsgCount;
    }

    public int getIsTop()
    {
        return isTop;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }
}
