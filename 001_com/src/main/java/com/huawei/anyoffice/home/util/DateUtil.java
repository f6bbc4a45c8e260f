package com.huawei.anyoffice.home.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: message send times ("yyyy-MM-dd HH:mm:ss") and the device uptime for the MDM
 * report.
 */
public final class DateUtil
{
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private DateUtil()
    {
    }

    /** A duration in milliseconds as "H:mm:ss", e.g. 3723000 gives "1:02:03". */
    public static String formatTime(long millis)
    {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /** The date of a "yyyy-MM-dd HH:mm:ss" text; now when the text is missing or malformed. */
    public static Date parseDate(String text)
    {
        if (text != null)
        {
            try
            {
                return new SimpleDateFormat(DATE_TIME, Locale.US).parse(text.trim());
            }
            catch (ParseException e)
            {
                return new Date();
            }
        }
        return new Date();
    }

    public static String formatDate(Date date, String pattern)
    {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** Calendar days from the second date to the first: -1 when the first is yesterday. */
    public static long daysBetween(Date first, Date second)
    {
        return (dayStart(first) - dayStart(second)) / (24L * 60 * 60 * 1000);
    }

    private static long dayStart(Date date)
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
