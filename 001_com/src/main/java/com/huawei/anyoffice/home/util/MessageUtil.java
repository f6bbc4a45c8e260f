/*
 * Helpers for message strings. Case-insensitive prefix tests recognise app URL and package-name
 * values, and extractors split such a value at its first '|' into a target and an options part. A
 * builder joins those parts into a JSON fragment. A formatter turns a send time into a relative
 * label: "HH:mm", yesterday, a weekday name or "MM-dd".
 */
package com.huawei.anyoffice.home.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.svn.hiwork.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息工具类，可放置一些公共方法
 */
public class MessageUtil {

    /**
     * 是否是appUrl
     * @param url String
     * @return boolean
     */
    public static boolean isAppUrl(String url) {
        boolean isAppUrl = false;
        if (TextUtils.isEmpty(url)) {
            return isAppUrl;
        }

        String urlCopy = url;
        // Lowercasing with Locale.US keeps the prefix test independent of the device language, for
        // example the Turkish dotted and dotless i.
        String preUrl = urlCopy.toLowerCase(Locale.US);
        if (preUrl.startsWith("appurl")) {
            isAppUrl = true;
        }
        return isAppUrl;

    }
    
    /**
     * 是否是packetName
     * @param url String
     * @return boolean
     */
    public static boolean isPackageName(String url) {
        boolean isAppUrl = false;
        if (TextUtils.isEmpty(url)) {
            return isAppUrl;
        }

        String urlCopy = url;
        String preUrl = urlCopy.toLowerCase(Locale.US);
        if (preUrl.startsWith("packagename")) {
            isAppUrl = true;
        }
        return isAppUrl;

    }

    /**
     * extractAppUrl
     * @param appUrl String
     * @return String
     */
    public static String extractAppUrl(String appUrl) {
        if (appUrl.contains("|")) {
            // Skips seven characters, the six-letter prefix plus one separator, and stops at the
            // first '|': "appurl:abc|k=v" gives "abc". Input shorter than seven characters throws
            // StringIndexOutOfBoundsException.
            return appUrl.substring(7, appUrl.indexOf("|"));
        } else {
            return appUrl.substring(7, appUrl.length());
        }
    }
    
    /**
     * extractPackageName
     * @param appUrl String
     * @return String
     */
    public static String extractPackageName(String appUrl) {
        if (appUrl.contains("|")) {
            // Like extractAppUrl, but skips twelve characters: the eleven-letter prefix plus one
            // separator.
            return appUrl.substring(12, appUrl.indexOf("|"));
        } else {
            return appUrl.substring(12, appUrl.length());
        }
    }

    /**
     * extractOptions
     * @param appUrl String
     * @return String
     */
    public static String extractOptions(String appUrl) {
        // Returns "" when there is no '|' or nothing follows it.
        if (appUrl.contains("|") && appUrl.length() > appUrl.indexOf('|') + 1) {
            return appUrl.substring(appUrl.indexOf('|') + 1);
        } else {
            return "";
        }
    }
    
    /**
     * buildOptionsJson
     * @param appUrl String
     * @return String
     */
    public static String buildOptionsJson(String appUrl) {
        StringBuffer sb = new StringBuffer();
        // For "packagename:com.a|x=1" this yields com.a,"options":"options=x=1", with no enclosing
        // braces.
        sb.append(MessageUtil.extractPackageName(appUrl)).append(",\"options\":\"options=")
                .append(MessageUtil.extractOptions(appUrl)).append("\"");
        return sb.toString();
    }

    /**
     * 将时间格式化处理
     * @param sendTime 发送时间
     * @param context 上下文对象，用于获取字符串信息
     * @return 格式化后的发送时间
     */
    public static String formatMessageTime(String sendTime, Context context) {
        Date dateSendTime = DateUtil.parseDate(sendTime);

        Date currentDate = new Date();

        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        int currentWeekOfDay = cal.get(Calendar.DAY_OF_WEEK);
        if (0 == currentWeekOfDay) {
            currentWeekOfDay = 7;
        }

        // 取得当前周、日、小时字符串（小时格式为HH:mm）
        String[] translatedWeeksOfDay = context.getResources().getStringArray(R.array.day_of_week);
        int[] realWeekOfDay = {7, 1, 2, 3, 4, 5, 6};
        long days = DateUtil.daysBetween(dateSendTime, currentDate);
        String strHour = DateUtil.formatDate(dateSendTime, "HH:mm");

        if (0 == days) // 当天
        {
            strHour = DateUtil.formatDate(dateSendTime, "HH:mm");
        } else if (-1 == days) // 昨天
        {
            strHour =
                    String.format("%s%s%s", context.getResources().getString(R.string.msg_date_yesterday), " ", strHour);
        } else if (days > -7 && days <= -2) {
            // realWeekOfDay turns Calendar's Sunday-first numbering into a Monday-first one. On a
            // Thursday (DAY_OF_WEEK 5, mapped to 4), a message 4 or more days old falls before
            // this week and shows its date, while one 3 days old shows a weekday name.
            if (-days >= realWeekOfDay[currentWeekOfDay - 1]) {
                strHour =
                        String.format("%s%s%s", DateUtil.formatDate(dateSendTime, "MM-dd"), " ", strHour);
            } else {
                // The index equals the send day's DAY_OF_WEEK minus one, Sunday being 0: on
                // Thursday with days -3 it is (-3 + 7 + 5 - 1) % 7 = 1, Monday.
                long pasWeekOfDay = (days + 7 + currentWeekOfDay - 1) % 7;
                strHour = String.format("%s%s%s", translatedWeeksOfDay[(int) pasWeekOfDay], " ", strHour);
            }
        } else {
            // Later times, and times a week or more back, show month and day before the time.
            strHour = String.format("%s%s%s", DateUtil.formatDate(dateSendTime, "MM-dd"), " ", strHour);
        }

        return strHour;
    }
}
