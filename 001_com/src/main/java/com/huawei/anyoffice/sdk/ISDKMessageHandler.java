package com.huawei.anyoffice.sdk;

import android.os.Message;

/** Set with SDKContext.setMessageHandler: gets the SDK's messages to the UI (2: network changed, obj = SSID). */
public interface ISDKMessageHandler
{
    boolean handleMessage(Message msg);
}
