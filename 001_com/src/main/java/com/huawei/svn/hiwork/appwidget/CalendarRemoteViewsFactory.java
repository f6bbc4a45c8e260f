/*
 * Feeds the calendar widget's list view with schedule rows. onCreate and onDataSetChanged rebuild
 * the same list, and the collection callbacks serve rows from it. The schedule JSON comes from
 * CalendarWidget.mScheduleList while HiWorkActivity.webview is set; otherwise it comes from the
 * "calendarList" entry in the "data" preferences, which is then copied back into that static
 * field. The text passes through CalendarUtil in a fixed order: getScheduleFromJSON, then
 * sortScheduleListlbyDate, then getCalendarOfFourDays.
 */
package com.huawei.svn.hiwork.appwidget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.log.Log;
import com.huawei.svn.log.Logger;

import java.util.List;

class CalendarRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory
{
    /**
     * Application context handed over by the service, used for the package name and the
     * preferences.
     */
    private Context               mContext;
    /**
     * Every parsed schedule, or null when the last parse failed.
     */
    private List<Schedule>        allList    = null;
    /**
     * The rows actually shown: schedules from at most four distinct start dates, in start-time
     * order.
     */
    private List<Schedule>        list       = null;
    public boolean                is_same_month = false;
    public boolean                is_second_month = false;
    public static final String TAG = "CalendarRemoteViewsFactory";
    
    public CalendarRemoteViewsFactory(Context context, Intent intent)
    {
        this.mContext = context;
    }
    
    @Override
    public void onCreate()
    {
        Logger.debug(TAG, "===================onCreate================");
        
        if (HiWorkActivity.webview != null)
        {
            allList = CalendarUtil.getScheduleFromJSON(CalendarWidget.mScheduleList);
        }
        else
        {
            CalendarWidget.mScheduleList = mContext.getSharedPreferences("data", Context.MODE_PRIVATE)
                .getString("calendarList", null);
            allList = CalendarUtil.getScheduleFromJSON(CalendarWidget.mScheduleList);
        }
       
        // A failed parse leaves list as it was, so earlier rows stay on screen. An empty parse
        // makes getCalendarOfFourDays return null, and getCount then reports 0.
        if (allList != null)
        {
            //按日期先后顺序排序
            list = CalendarUtil.getCalendarOfFourDays(CalendarUtil.sortScheduleListlbyDate(allList));
            Logger.debug(TAG, ">>>>four day list = " + list);
            
        }
    }
    
    @Override
    public RemoteViews getViewAt(int position)
    {
        Logger.debug(TAG, "==============getViewAt===========");
        // Each row shows the subject, a "start-end" time and the address of the schedule at this
        // position; the host asks only for positions below getCount(), which is list.size().
        RemoteViews rv = new RemoteViews(mContext.getPackageName(), R.layout.calendarl_appwidget_item);
        if (list != null)
        {
            String title = list.get(position).getSubject();
            Logger.debug(TAG, ">>>>title = " + title);
            rv.setTextViewText(R.id.widget_calendar_title, title);
            
            String startTime = list.get(position).getStartTime();
            String endTime = list.get(position).getEndTime();
            rv.setTextViewText(R.id.widget_calendar_time,startTime + "-" + endTime);
            
            String address = list.get(position).getAddress();
            rv.setTextViewText(R.id.widget_calendar_location, address);
            
        }       
        Intent fillInIntent = new Intent();
        // The host merges this fill-in intent, carrying the schedule as the "schedule" extra, into
        // the MessageService template set by CalendarWidget.onLineUpdateWidget.
        fillInIntent.putExtra("schedule", list.get(position));
        rv.setOnClickFillInIntent(R.id.widget_calendar_item, fillInIntent);
        return rv;
        
    }
    
    @Override
    public RemoteViews getLoadingView()
    {
        // Returning null lets the host show its default loading view.
        return null;
    }
    
    @Override
    public int getViewTypeCount()
    {
        return 1;
    }
    
    @Override
    public long getItemId(int position)
    {
        // Ids are simply positions, so after a reload the same id can name a different schedule.
        return position;
    }
    
    @Override
    public boolean hasStableIds()
    {
        return true;
    }
    
    @Override
    public int getCount()
    {
        // Zero until a parse succeeds, and also when the parsed list was empty.
        if (list == null)
        {
            return 0;
        }
        else
        {
            Log.d(TAG, ">>>>getCount list size = " + list.size());
            return list.size();
        }
        
    }
    
    @Override
    public void onDataSetChanged()
    {
        // The same reload as in onCreate; the host runs it after CalendarWidget's handler calls
        // notifyAppWidgetViewDataChanged for the list view.
        if (HiWorkActivity.webview != null)
        {
            allList = CalendarUtil.getScheduleFromJSON(CalendarWidget.mScheduleList);
        }
        else
        {
            CalendarWidget.mScheduleList = mContext.getSharedPreferences("data", Context.MODE_PRIVATE)
                .getString("calendarList", null);
            allList = CalendarUtil.getScheduleFromJSON(CalendarWidget.mScheduleList);
            
        }
        
        if (allList != null)
        {
            //按日期先后顺序排序
            list = CalendarUtil.getCalendarOfFourDays(CalendarUtil.sortScheduleListlbyDate(allList));
            Logger.debug(TAG, ">>>>four day List = " + list);
        }
        
        
    }
    
    @Override
    public void onDestroy()
    {
       
    }
    
}
