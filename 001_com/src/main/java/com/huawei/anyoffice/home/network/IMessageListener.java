/*
 * Callback for Android Messages; ListenerRegister invokes onMessage on its own worker thread.
 */
package com.huawei.anyoffice.home.network;

import android.os.Message;

/**
* <消息监听接口>
* 
*/
public interface IMessageListener
{
    public void onMessage(Message msg);
}
