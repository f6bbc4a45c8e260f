/*
 * Declares four native methods, served by a loaded native library, that return schedule, mail,
 * account and address data as strings.
 */
package com.huawei.svn.hiwork.appwidget;

public final class AppWidgetImpl
{
    /**
     * CalendarWidget passes yyyyMMdd dates here; a null result or the string "offLine" makes it
     * fall back to cached data.
     */
    public native String getScheduleCalendar(String startDate, String endDate);

    public native String getMailList(String beginNum);

    public native String getAccountInfo();

    public native String getAddress();
   
}
