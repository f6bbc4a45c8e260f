/*
 * Holds three int flags, for mail receiving, calendar and mail sending setup, each 0 until a
 * setter changes it; per the field comments, 1 marks success.
 */
package com.huawei.svn.hiwork.callbackApi;

public class ConfigInfo {
    //Whether the Email configuration is completed, success is 1; otherwise 0
    private int sEmailConfigInfo = 0;
    //Whether the Calendar is configured and successful is 1; otherwise 0
    private int sCalendarConfigInfo = 0;
    //Whether the send mail  is configured and successful 1; otherwise 0
    private int sSendMailConfigInfo = 0;
    
    /**
     * Setters take any int and nothing limits the values to 0 or 1, so a caller testing for
     * success should compare with 1 rather than with non-zero.
     */
    public int getsSendMailConfigInfo() {
        return sSendMailConfigInfo;
    }
    public void setsSendMailConfigInfo(int sSendMailConfigInfo) {
        this.sSendMailConfigInfo = sSendMailConfigInfo;
    }
    public int getsEmailConfigInfo() {
        return sEmailConfigInfo;
    }
    public void setsEmailConfigInfo(int sEmailConfigInfo) {
        this.sEmailConfigInfo = sEmailConfigInfo;
    }
    public int getsCalendarConfigInfo() {
        return sCalendarConfigInfo;
    }
    public void setsCalendarConfigInfo(int sCalendarConfigInfo) {
        this.sCalendarConfigInfo = sCalendarConfigInfo;
    }
    

}
