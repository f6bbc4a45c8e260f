/*
 * Holds the client's HiWorkCallback and relays notices to it through callbackImpl;
 * setCallbackInstance must run with a non-null callback before any notice arrives.
 */
package com.huawei.svn.hiwork.callbackApi;

public class HiWorkCallbackApi {
    
    private HiWorkCallback sCallback = null;
    private EmailInfo sEmailMessageInfo = null;
    private CalendarInfo sCalendarMessageInfo = null;
    private static final int EMAIL_INFO_TYPE = 1;
    private static final int CALENDAR_INFO_TYPE = 2;
    
    /**
     * Set resident instance of the callback interface, if you don't set you can not use the callback method.
     * @param callback 
     */
    public void setCallbackInstance(HiWorkCallback callback) {
        // A null argument is ignored, so an earlier callback stays in place.
        if(null != callback) {
            this.sCallback = callback;
        }
    }
    /**
     * Callback, you do not need to focus on this method. When the inbox has new mail or Calendar, the call callback method
     * @param messageType Message type
     * @param emailMessage Email message
     * @param calendarMessage Calendar messages
     */
    public void callbackImpl(int messageType, Object emailMessage, Object calendarMessage) {
        // Dereferences sCallback directly, so a call made before any callback is set throws
        // NullPointerException.
        this.sCallback.setCallbackInfo(messageType, emailMessage, calendarMessage);
    }
    /**
     * Initialize the routine, it must be called before all the operation
     * @param initialInfo Initial information
     */
    public native void initHiwork(InitialInfo initialInfo);
}
