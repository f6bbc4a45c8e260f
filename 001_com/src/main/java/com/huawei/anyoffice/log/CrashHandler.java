/*
 * Replaces the process's default uncaught-exception handler with a single shared instance that
 * logs each crash and then passes it on to the handler installed before it. On a crash, it first
 * calls PoliceOfficeConfig's exit when the launcher3 or multi-user configuration flag is set.
 * Then, only when external storage is mounted, it gathers the crash time, app version and the
 * Build class's fields into deviceInfo, writes them with the stack traces to a timestamped file in
 * LOG_DIR, and sends a tracker event and a permission-restricted quit broadcast. init must have
 * run with a Context first, since handleException uses that context. The deviceInfo map is kept
 * between crashes, so its keys are overwritten rather than cleared.
 */
package com.huawei.anyoffice.log;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.huawei.anyoffice.home.activity.launcher.PoliceOfficeConfig;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.util.TrackerSendUtil;
import com.huawei.anyoffice.home.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Captures uncaught exceptions and saves them to a crash log file.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /** Instance object */
    private static CrashHandler instance = new CrashHandler();

    /** Default Error Event Processor */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /** Context object */
    private Context context;

    /** The device parameters */
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    /* Directory the crash logs are written to */
    // The same folder UploadCrashLogService packs (MessageService.sdcardPath + "/AnyOffice/log").
    private static final String LOG_DIR =
            new StringBuffer(IApplication.getExternalStoragePath()).append(File.separator)
                    .append("AnyOffice").append(File.separator).append("log").append(File.separator)
                    .toString();

    /**
     * Private, so the instance returned by getInstance, created when the class loads, is the only
     * one.
     */
    private CrashHandler() {

    }

    /** Get the instance **/
    public static CrashHandler getInstance() {
        return instance;
    }

    /** Initialize the CrashHandler */
    public void init(Context ctx) {
        Log.i("AnyOfficeLogin ", "CrashHandler -> init start");
        context = ctx;
        // The previous handler is kept so that every crash is still passed on after logging. init
        // must run before a crash arrives, since uncaughtException forwards to this field.
        // A second init in the same process must not make this handler its own previous one,
        // or a crash would be forwarded to itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
        Log.i("AnyOfficeLogin ", "CrashHandler -> init end");
    }

    /**
     * @see Thread.UncaughtExceptionHandler#uncaughtException(Thread, Throwable)
     */
    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {
        // This exit call comes before any logging.
        if (Config.isLauncher3Flag() || Config.isMultiUserEnabled()) {
            PoliceOfficeConfig.getInstance().exit(IApplication.getInstance());
        }
        // Nothing is collected, written, tracked or broadcast when external storage is not
        // mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            handleException(ex);
        }
        if (ex instanceof UnsatisfiedLinkError) {
            Utils.killApp();
        }
        defaultHandler.uncaughtException(thread, ex);
    }

    /**
     * Custom error handling, create report errors and save log file
     *
     * @param ex Throwable
     * @return True: if the processing information; otherwise return false.
     */
    public boolean handleException(Throwable ex) {
        // A null throwable returns false at once; any other throwable returns true whether or not
        // the log file was written.
        if (ex == null) {
            return false;
        }
        // To collect device information
        collectDeviceInfo2(context);
        // Save crash information to the file
        saveCrashInfo2File2(ex);
        TrackerSendUtil.getInstance().sendTracker("handleException", "AnyOffice:",
                "handleException ex = " + ex, null);
        // Only receivers holding the given permission get the quit broadcast.
        context.sendBroadcast(new Intent("com.huawei.anyoffice.action.quit"),
                "com.huawei.anyoffice.permisson.SIGNATURE");
        Log.i("CrashHandler", "mContext.sendBroadcast()-start!Actiong=com.huawei.anyoffice.action.quit");
        return true;
    }

    // Collects the crash time, app version and build information
    public void collectDeviceInfo2(Context ctx) {
        // Locale.US keeps the digits ASCII whatever the device locale is.
        Date mDateNow = new Date();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        deviceInfo.put("CrashTime", dateformat.format(mDateNow));
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the text "null".
                String versionName = (pi.versionName == null) ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // When the package info cannot be found, the version keys keep whatever an earlier
            // call stored, or stay absent.
            Log.e("CrashHandler", "collectDeviceInfo()->NameNotFoundException  error happened");
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                // The receiver argument is ignored when a field is static. A field that throws one
                // of the caught exceptions is logged and skipped.
                deviceInfo.put(field.getName(), field.get("").toString());
                Log.d("CrashHandler", field.getName() + ":" + field.get(""));
            } catch (IllegalArgumentException e) {
                Log.e("CrashHandler", "getDeclaredFields()->IllegalArgumentException  error happened");
            } catch (IllegalAccessException e) {
                Log.e("CrashHandler", "getDeclaredFields()->IllegalAccessException  error happened");
            }
        }
    }

    // The crash log into the file
    private String saveCrashInfo2File2(Throwable ex) {
        // Each map entry becomes one key=value line ended by CRLF, in the HashMap's unspecified
        // order, and the stack traces follow.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\r\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // After the full trace, each cause's trace is also printed on its own, following getCause
        // until it returns null.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        // Closing flushes the PrintWriter, so the StringWriter holds the whole text before it is
        // read.
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        FileOutputStream fos = null;
        Log.e("CrashHandler", "CrashHandler info = " + result);

        try {
            Date mDateNow = new Date();
            // Hyphens replace the space and colons of the CrashTime format, giving a file name of
            // the form year-month-day-hour-minute-second.millis followed by the fixed suffix.
            SimpleDateFormat dateformat =
                    new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss.SSS", Locale.US);
            String fileNamePrefix = dateformat.format(mDateNow);

            String fileName = fileNamePrefix + "-anyoffice-crash-Java.txt";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(LOG_DIR);
                Log.e("CrashHandle", dir.getAbsolutePath());

                // If the directory neither exists nor can be created, nothing is written and null
                // is returned.
                if (dir.exists() || dir.mkdirs()) {
                    fos = new FileOutputStream(LOG_DIR + fileName);
                    fos.write(sb.toString().getBytes("UTF-8"));
                    // Only the bare file name is returned, and the finally block still closes the
                    // stream after this return.
                    return fileName;
                }
            }
            // Reached when storage is no longer mounted or the directory is unavailable.
            return null;
        } catch (FileNotFoundException e) {
            Log.e("CrashHandler", "saveCrashInfo2File()->FileNotFoundException error happened");
        } catch (UnsupportedEncodingException e) {
            Log.e("CrashHandler",
                    "saveCrashInfo2File()->UnsupportedEncodingException error happened");
        } catch (IOException e) {
            Log.e("CrashHandler", "saveCrashInfo2File()->IOException error happened");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e("CrashHandler", "saveCrashInfo2File()->IOException error happened");
                }
            }
        }
        // Reached only after one of the caught write errors.
        return null;
    }

}
