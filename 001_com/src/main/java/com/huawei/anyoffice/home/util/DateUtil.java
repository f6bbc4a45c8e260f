package com.huawei.anyoffice.home.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：消息时间的解析与格式化，天数差，时长格式化
 */
public final class DateUtil
{
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    
    private DateUtil()
    {
    }
    
    /**
     * 解析"yyyy-MM-dd HH:mm:ss"格式的时间；纯数字按毫秒数解析；无法解析时返回当前时间
     */
    public static Date parseDate(String time)
    {
        if (time != null && time.matches("\\d+"))
        {
            return new Date(Long.parseLong(time));
        }
        try
        {
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).parse(time);
        }
        catch (ParseException | NullPointerException e)
        {
            return new Date();
        }
    }
    
    public static String formatDate(Date date, String pattern)
    {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
    
    /**
     * from所在日减去to所在日的天数：昨天为-1，今天为0
     */
    public static long daysBetween(Date from, Date to)
    {
        return (startOfDay(from) - startOfDay(to)) / (24L * 60 * 60 * 1000);
    }
    
    private static long startOfDay(Date date)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // 夏令时切换日的长短不影响按日取整
        return cal.getTimeInMillis() + cal.get(Calendar.DST_OFFSET);
    }
    
    /**
     * 时长（毫秒）格式化为"HH:mm:ss"，超过一天时小时数累计
     */
    public static String formatTime(long millis)
    {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }
}
