package com.huawei.anyoffice.log;

import com.huawei.svn.log.Logger;

/**
 * The app's log: the SDK's log (com.huawei.anyoffice.sdk.log.Log) plus the named levels of
 * com.huawei.svn.log.Logger, which the app's classes call as info/debug/warn/error.
 */
public class Log extends com.huawei.anyoffice.sdk.log.Log
{
    public static void info(String tag, String msg)
    {
        Logger.info(tag, msg);
    }

    public static void debug(String tag, String msg)
    {
        Logger.debug(tag, msg);
    }

    public static void warn(String tag, String msg)
    {
        Logger.warn(tag, msg);
    }

    public static void error(String tag, String msg)
    {
        Logger.error(tag, msg);
    }

    /** Key steps of a job. */
    public static void keyInfo(String tag, String msg)
    {
        Logger.info(tag, msg);
    }

    public static void notice(String tag, String msg)
    {
        Logger.info(tag, msg);
    }

    /** What the user did. */
    public static void operation(String tag, String msg)
    {
        Logger.info(tag, msg);
    }

    public static void record(String tag, String msg)
    {
        Logger.info(tag, msg);
    }

    public static void trace(String tag, String msg)
    {
        Logger.debug(tag, msg);
    }

    public static void verbose(String tag, String msg)
    {
        Logger.debug(tag, msg);
    }

    /** Logs msg with the milliseconds passed since begin. */
    public static void logElapsed(String tag, String msg, long begin)
    {
        Logger.info(tag, msg + " (" + (System.currentTimeMillis() - begin) + " ms)");
    }
}
