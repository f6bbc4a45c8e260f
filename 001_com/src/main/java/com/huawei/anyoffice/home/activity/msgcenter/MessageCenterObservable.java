package com.huawei.anyoffice.home.activity.msgcenter;

import android.os.Bundle;

import java.util.Observable;

/**
 * Tells the message-center screens and Workshop that messages changed. Observers get a Bundle
 * with "pushType" (1 list reloaded, 2 one app's messages changed, 3 unread count changed) and
 * "appId".
 */
public class MessageCenterObservable extends Observable
{
    private static final MessageCenterObservable INSTANCE = new MessageCenterObservable();

    public static MessageCenterObservable getInstance()
    {
        return INSTANCE;
    }

    public void notifyMessageChanged(int pushType, String appId)
    {
        Bundle data = new Bundle();
        data.putInt("pushType", pushType);
        data.putString("appId", appId);
        setChanged();
        notifyObservers(data);
    }
}
