package com.huawei.anyoffice.sdk.log;

/**
 * The SDK's log: the levels of com.huawei.svn.log.Log (written by the native log library), plus
 * the log folder and level that the SDK's callers set.
 */
public class Log extends com.huawei.svn.log.Log
{
    private static String logPath;

    private static int logLevel = LOG_TYPE_DEBUG;

    public static boolean init(String path)
    {
        return init(path, logLevel);
    }

    public static boolean init(String path, int level)
    {
        if (path == null)
        {
            return false;
        }
        new java.io.File(path).mkdirs();
        logPath = path;
        return setLogLevel(level);
    }

    public static String getLogPath()
    {
        return logPath;
    }

    public static int getLogLevel()
    {
        return logLevel;
    }

    public static boolean setLogLevel(int level)
    {
        logLevel = level;
        com.huawei.svn.log.Logger.setLogLevel(level);
        return true;
    }

    /** No native log library registers a callback here: 0, not set. */
    public static int setLogCallback(String libPath, String function)
    {
        return 0;
    }

    /** The SDK has no log upload service here (0): callers fall back to sending the log by mail. */
    public static int getSdkLogUpLoadFlag()
    {
        return 0;
    }

    public static int uploadAppLog(String zipPath, int timeoutSeconds)
    {
        return VOS_ERR;
    }

    public static void cancelUploadAppLog()
    {
    }
}
