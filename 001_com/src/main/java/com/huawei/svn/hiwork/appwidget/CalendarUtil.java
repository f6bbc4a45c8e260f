/*
 * Turns schedule JSON text into Schedule objects and prepares them for display; every method is
 * static and none keeps state. getScheduleFromJSON reads the "items" array,
 * sortScheduleListlbyDate orders that list in place by start-time string, and
 * getCalendarOfFourDays keeps only the schedules from the first four distinct start dates. The
 * widget's list factory calls these three in that order. getNewScheduleCount reads the top-level
 * "count" field, and getTime renders one start time relative to today.
 */
package com.huawei.svn.hiwork.appwidget;

import com.huawei.svn.log.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarUtil
{
    private static final String TAG = "CalendarUtil";

    // 解析获取日程信息
    public static List<Schedule> getScheduleFromJSON(String JSONString)
    {
        // Each element of "items" must have id, status, creator, subject, address, start and end.
        // Any exception while parsing, such as a missing key or text that is not a JSON object,
        // throws away the partly built list and returns null.
        List<Schedule> list = new ArrayList<Schedule>();
        Schedule schedule = null;
        
        try
        {
            
            JSONObject object = new JSONObject(JSONString);
            JSONArray array = object.getJSONArray("items");
            Logger.debug(TAG, "schedule  array count = " + array.length());
            for (int i = 0; i < array.length(); i++)
            {
                schedule = new Schedule();
                JSONObject item_objet = array.getJSONObject(i);
                String id = item_objet.getString("id");
                schedule.setId(id);
                
                String status = item_objet.getString("status");
                schedule.setStatus(status);
                
                String creator = item_objet.getString("creator");
                schedule.setCreator(creator);
                
                String subject = item_objet.getString("subject");
                schedule.setSubject(subject);
                
                String address = item_objet.getString("address");
                schedule.setAddress(address);
                
                String startTime = item_objet.getString("start");
                schedule.setStartTime(startTime);
                
                String endTime = item_objet.getString("end");
                schedule.setEndTime(endTime);
                list.add(schedule);
            }
        }
        catch (Exception e)
        {
            list = null;
            e.printStackTrace();
        }
        return list;
        
    }
    
    // 获取新日程总共数量
    public static int getNewScheduleCount(String JSONString)
    {
        // Returns 0 when the text is not JSON or has no "count". A "count" that is not a whole
        // number makes Integer.valueOf throw NumberFormatException, and that exception is not
        // caught here.
        String count = null;
        int newScheduleCount = 0;
        try
        {
            JSONObject object = new JSONObject(JSONString);
            count = object.getString("count");
            newScheduleCount = Integer.valueOf(count);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        return newScheduleCount;
        
    }
    
    // 获取日程列表
    public static List<Schedule> getCalendarOfFourDays(List<Schedule> list)
    {
        // The date is the part of the start time before the first space, and the input is expected
        // sorted so that equal dates sit next to each other. num counts the distinct dates met so
        // far, and the method returns as soon as a fifth one appears. Example: dates A, A, B, C,
        // D, E yield the first five schedules (A, A, B, C, D). Both null and empty input return
        // null.
        List<Schedule> newlist = null;
        String dateTemp = null;
        if (list != null)
        {
            newlist = new ArrayList<Schedule>();
            int num = 1;
            if (list.size() > 0)
            {
                dateTemp = list.get(0).getStartTime().split(" ")[0];
                for (int i = 0; i < list.size(); i++)
                {
                    String date = list.get(i).getStartTime().split(" ")[0];
                    if (!date.equals(dateTemp))
                    {
                        
                        num++;
                        if (num == 5)
                        {
                            return newlist;
                        }
                        
                        dateTemp = date;
                        newlist.add(list.get(i));
                    }
                    else
                    {
                        dateTemp = date;
                        newlist.add(list.get(i));
                    }
                }
            }
            else
            {
                newlist = null;
            }
            
        }
        
        return newlist;
        
    }
    
    /**
     * Expects "year-month-day time" with at least five characters after the space. A time today
     * gives just the first five characters of the time. The next day in the same month gets the
     * Chinese word for tomorrow in front. Another day this year gives month-day plus time, and
     * another year gives year-month-day plus time. The parts pass through Integer.valueOf, so
     * leading zeros are dropped: a month written 05 shows as 5.
     */
    public static String getTime(String time)
    {
        String currime = null;
        String jsontimestart[] = time.split(" ");
        
        String date = jsontimestart[0];
        int date_year = Integer.valueOf(date.split("-")[0]);
        int date_month = Integer.valueOf(date.split("-")[1]);
        int date_day = Integer.valueOf(date.split("-")[2]);
        
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        
        if (date_year == year)
        {
            System.out.println("###" + year);
            if (date_month == month)
            {
                System.out.println("###" + month);
                if (date_day == day)
                {
                    currime = jsontimestart[1].substring(0, 5);
                }
                else if (date_day == (day + 1))
                {
                    currime = "明天" + jsontimestart[1].substring(0, 5);
                }
                else
                {
                    currime = date_month + "-" + date_day + " " + jsontimestart[1].substring(0, 5);
                }
            }
            else
            {
                currime = date_month + "-" + date_day + " " + jsontimestart[1].substring(0, 5);
            }
        }
        else
        {
            currime = date_year + "-" + date_month + "-" + date_day + " " + jsontimestart[1].substring(0, 5);
        }
        return currime;
    }
    
    /**
     * Sorts the given list in place and returns the same list; null comes back as null. The order
     * is a plain string comparison of start times, which matches time order only while every start
     * time uses the same fixed-width layout.
     */
    public static List<Schedule> sortScheduleListlbyDate(List<Schedule> list)
    {
        
        if (list == null)
        {
            list = null;
        }
        else
        {
            Collections.sort(list, new Comparator<Schedule>()
            {
                @Override
                public int compare(Schedule arg0, Schedule arg1)
                {
                    //按startTime日期字符串升序排序
                    return arg0.getStartTime().compareTo(arg1.getStartTime());
                    
                }
            });
        }
        
        return list;
        
    }
}
