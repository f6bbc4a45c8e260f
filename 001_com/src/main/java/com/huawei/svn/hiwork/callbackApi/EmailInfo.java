/*
 * Carries one mail notice: counts of new and total messages, the folder path, the sender and the
 * subject, all plain fields behind getters and setters.
 */
package com.huawei.svn.hiwork.callbackApi;

public class EmailInfo {

    //Add the number of emails
    private int sNewEmailAmount = 0;
    //Email Total Number
    private int sTotalEmailAmount = 0;
    //Email storage directory
    private String folderPath = null;
    //Email sender
    private String from = null;
    //Email subject
    private String subject = null;
    
    
    /**
     * Counts start at 0 and the strings at null; no relation between the new and total counts is
     * enforced.
     */
    public int getsNewEmailAmount() {
        return sNewEmailAmount;
    }
    public void setsNewEmailAmount(int sNewEmailAmount) {
        this.sNewEmailAmount = sNewEmailAmount;
    }
    public String getFrom() {
        return from;
    }
    public void setFrom(String from) {
        this.from = from;
    }
    public String getSubject() {
        return subject;
    }
    /**
     * The parameter name differs from the field, but the value is stored unchanged.
     */
    public void setSubject(String subjuect) {
        this.subject = subjuect;
    }
    public int getsTotalEmailAmount() {
        return sTotalEmailAmount;
    }
    public void setsTotalEmailAmount(int sTotalEmailAmount) {
        this.sTotalEmailAmount = sTotalEmailAmount;
    }
    public String getFolderPath() {
        return folderPath;
    }
    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }
    
    
}
