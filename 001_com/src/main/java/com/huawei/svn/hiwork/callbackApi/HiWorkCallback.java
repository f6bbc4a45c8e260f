/*
 * Declares the single method a client implements to receive notices;
 * HiWorkCallbackApi.callbackImpl forwards its three arguments to it unchanged.
 */
package com.huawei.svn.hiwork.callbackApi;

public interface HiWorkCallback {
    
    /**
     * New email notification
     * @param messageType Message type 1: The type of email EMAIL_INFO_TYPE
     * 2: The type of calendar messages CALENDAR_INFO_TYPE
     * @param emailMessage Email message, EmailInfo Class
     * @param calendarMessage Calendar messages, CalendarInfo Class
     */
    public void setCallbackInfo(int messageType, Object emailMessage, Object calendarMessage);

}
