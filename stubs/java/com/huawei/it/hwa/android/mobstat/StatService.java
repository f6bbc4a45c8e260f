package com.huawei.it.hwa.android.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for an outside usage-statistics service (its SDK uploads events to the vendor's
 * server). Here the events and the user id handed to it are recorded in memory.
 */
public final class StatService
{
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    private static volatile String userId;

    private StatService()
    {
    }

    public static void setLogSenderDelayed(int seconds)
    {
    }

    public static void setDebugOn(boolean on)
    {
    }

    public static void setOnlyWifi(boolean onlyWifi)
    {
    }

    public static void sendUserId(Context context, String id)
    {
        userId = id;
    }

    public static void onEvent(Context context, String eventId, String label, int count, String content, boolean now)
    {
        EVENTS.add(eventId + "|" + label + "|" + count + "|" + content);
    }

    /** What was handed on: "eventId|label|count|content" each. */
    public static List<String> recorded()
    {
        return new ArrayList<String>(EVENTS);
    }

    public static String userId()
    {
        return userId;
    }
}
