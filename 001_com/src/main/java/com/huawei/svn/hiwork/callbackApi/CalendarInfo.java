/*
 * Plain holder for one calendar notice: start and end time, place, subject, server UID and a count
 * of new calendar messages. Each value is read and written through a matching getter and setter,
 * with no checks and no shared state.
 */
package com.huawei.svn.hiwork.callbackApi;

public class CalendarInfo {
    
    //Calendar message start time
    private String calendarStart;
    //Calendar message ending time
    private String calendarEnd;
    //Calendar place
    private String calendarLocation;
    //Calendar UID which the identifier of the server message
    private String calendarUID;
    //Add the number of calendar messages
    private int sNewCalendarAmount = 0;
    //The subject of calendar messages
    private String calendarSubject;

    /**
     * Times are stored as the strings given; nothing here parses them or checks that start comes
     * before end.
     */
    public String getCalendarStart() {
        return calendarStart;
    }
    public void setCalendarStart(String calendarStart) {
        this.calendarStart = calendarStart;
    }
    public String getCalendarEnd() {
        return calendarEnd;
    }
    public void setCalendarEnd(String calendarEnd) {
        this.calendarEnd = calendarEnd;
    }
    public String getCalendarLocation() {
        return calendarLocation;
    }
    public void setCalendarLocation(String calendarLocation) {
        this.calendarLocation = calendarLocation;
    }
    public String getCalendarUID() {
        return calendarUID;
    }
    public void setCalendarUID(String calendarUID) {
        this.calendarUID = calendarUID;
    }
    /**
     * The accessors keep the field's s prefix after get/set, so callers use getsNewCalendarAmount;
     * the count stays 0 until set.
     */
    public int getsNewCalendarAmount() {
        return sNewCalendarAmount;
    }
    public void setsNewCalendarAmount(int sNewCalendarAmount) {
        this.sNewCalendarAmount = sNewCalendarAmount;
    }
    public String getCalendarSubject() {
        return calendarSubject;
    }
    public void setCalendarSubject(String calendarSubject) {
        this.calendarSubject = calendarSubject;
    }


}
