/*
 * Holds two ints for receiving mail, the sync interval and whether the server can push mail, each
 * stored as its setter gives it.
 */
package com.huawei.svn.hiwork.callbackApi;

public class ReceiveEmailStatusInfo {

    //Mailbox Synchronization Interval
    private int m_SyncInterval;
    //Whether to support the server's push mail
    private int m_Pushable;
    
    public int getM_Pushable() {
        return m_Pushable;
    }
    public void setM_Pushable(int m_Pushable) {
        this.m_Pushable = m_Pushable;
    }
    public int getM_SyncInterval() {
        return m_SyncInterval;
    }
    public void setM_SyncInterval(int m_SyncInterval) {
        this.m_SyncInterval = m_SyncInterval;
    }
    
    
    
}
