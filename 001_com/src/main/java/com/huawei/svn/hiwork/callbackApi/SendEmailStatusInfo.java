/*
 * Holds one int delivery result for sent mail, stored and returned as given.
 */
package com.huawei.svn.hiwork.callbackApi;

public class SendEmailStatusInfo {

    //Email delivery results
    private int sSendEmailStatus;
    
    public int getsSendEmailStatus() {
        return sSendEmailStatus;
    }
    public void setsSendEmailStatus(int sSendEmailStatus) {
        this.sSendEmailStatus = sSendEmailStatus;
    }
    
    
}
