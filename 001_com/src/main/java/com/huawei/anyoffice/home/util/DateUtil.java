package com.huawei.anyoffice.home.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: message times arrive as "yyyy-MM-dd HH:mm:ss".
 */
public final class DateUtil
{
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtil()
    {
    }

    /** Parses a time in PATTERN; an unreadable or empty one gives now. */
    public static Date parseDate(String text)
    {
        if (text != null)
        {
            try
            {
                return new SimpleDateFormat(PATTERN, Locale.US).parse(text);
            }
            catch (ParseException e)
            {
                // falls through to now
            }
        }
        return new Date();
    }

    public static String formatDate(Date date, String pattern)
    {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static String formatTime(long millis)
    {
        return formatDate(new Date(millis), PATTERN);
    }

    /** Calendar days from 'to' back to 'from': yesterday gives -1, today 0. */
    public static long daysBetween(Date from, Date to)
    {
        return (startOfDay(from) - startOfDay(to)) / (24L * 60 * 60 * 1000);
    }

    private static long startOfDay(Date date)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 12);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
