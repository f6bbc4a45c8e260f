/*
 * Starts and configures a native SDK layer backed by two JNI libraries, through one lazily created
 * instance. init(SDKContextOption) sets up logging and trusted CAs, pushes each option flag into a
 * native switch, then hands off to init(Context, String, String). That method clears some
 * preferences when the app version changes, registers a screen receiver and an image content
 * observer, and calls nativeInitEnv; sdkInitCompleted becomes true only when that call returns 0.
 * hookEnabled must be set before that method runs, because it decides whether the native hooks
 * start. The remaining methods wrap native reset, version and hook calls, and map a cached
 * language choice to integers for native code.
 */
package com.huawei.anyoffice.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;

import com.huawei.anyoffice.sdk.cert.AnyOfficeTrustManager;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.mdm.SDKMdm;
import com.huawei.anyoffice.sdk.network.ScreenOnReceiver;
import com.huawei.anyoffice.sdk.ui.SDKStrings;
import com.huawei.anyoffice.sdk.ui.SDKStrings.LANGUAGE_TYPE;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Observable;

public class SDKContext
{

    /**
     * Codes returned by getLanguageTypeforNative; any language type other than simplified Chinese,
     * traditional Chinese or English maps to 3.
     */
    private static final int LANGUAGE_HANS = 0;
    private static final int LANGUAGE_HANT = 1;
    private static final int LANGUAGE_ENGLISH = 2;
    private static final int LANGUAGE_OTHER = 3;


    private static final String TAG = SDKContext.class.getSimpleName();

    /**
     * Created on the first getInstance call; the synchronized accessor keeps two threads from each
     * creating one.
     */
    private static SDKContext instance = null;

    private Context appContext = null;
    /**
     * Becomes true only at the end of a successful init(Context, String, String); every failing
     * path there sets it back to false.
     */
    private boolean sdkInitCompleted = false;

    /**
     * Default option, replaced by the one passed to init(SDKContextOption) before any native call
     * reads its values.
     */
    private SDKContextOption option = new SDKContextOption();

    private Observable observable;
    private ISDKMessageHandler sdkMessageHandler;

    private ScreenOnReceiver mScreenOnReceiver;

    // if hook anyoffice so
    private boolean hookEnabled = false;

    /**
     * Null until getLanguageType first computes it from the locale or setLanguageType stores one;
     * once set, it is returned without looking at the locale again.
     */
    private SDKStrings.LANGUAGE_TYPE languageType;

    public SDKContextOption getOption() {
        return this.option;
    }

    public boolean getHookEnable() {
        return hookEnabled;
    }

    private native static String nativeGetVersion();

    private native static boolean nativeupgradeData(String pkgname);

    private native static int nativeInitEnv(String username, String workpath,
            String packagename, String sdcardpath, String filepath);

    private native static int nativeInitSdkeyCtx(String sdkeyPath, String username, String packagename);

    private native static int nativeResetEnv();

    private native static int nativeResetUser(String username);

    private native static int nativeSetUpgradeExcludePath(String Path);

    private native static int nativeSetClearPath(String Path);

    private native static void nativeSDKeySwitch(boolean use);

    private native static void nativeTunnelSwitch(boolean on);

    private native static void nativeSetEnableMdmCheckStatus(boolean enableMdm);

    private native static int nativeSetEnableUnifiedAccountStatus(boolean enableUnifiedAcc);

    private native static int nativeSetShouldShieldIntrannetOnCarrier(boolean shouldShield);

    private native static int nativeSetUseKMC(boolean active);

    private native static void nativeSetAppVPNEnabled(boolean enableVPN);

    private native static void nativeHookInit();

    private native static void nativeHookNetworkEnable();

    private native static void nativeHookNetworkExceptionEnable(boolean enable);

    private native static void nativeHookSandboxEnable(boolean enable, String sdcardpath);

    private static String defaultLockTime = "20000";

    /**
     * Milliseconds since the epoch, taken when init ran with lock-when-init enabled; otherwise 0.
     */
    public long initlocktime;

    /**
     * Holds the work path given to the most recent init(Context, String, String), which is also
     * passed to nativeInitEnv.
     */
    public String workPath = null;

    static {
        // svnapi is loaded before anyofficesdk. If either load fails, the error is only logged and
        // the class still loads, so the first native call after that throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("svnapi");
            Log.i(TAG, "loadLibrary  libsvnapi ok.");

            System.loadLibrary("anyofficesdk");
            Log.i(TAG, "loadLibrary  libanyofficesdk ok.");
        } catch (UnsatisfiedLinkError ule) {
            Log.e(TAG, "static block: java.lang.UnsatisfiedLinkError");
        }
    }

    public synchronized static SDKContext getInstance()
    {
        if (instance == null) {
            instance = new SDKContext();
        }
        return instance;
    }

    public boolean sdkInitComplete() {
        return sdkInitCompleted;
    }

    public synchronized boolean setLogParam(String logPath, int logLevel) {
        return Log.init(logPath, logLevel);
    }

    public synchronized boolean setLogLevel(int logLevel) {
        return Log.setLogLevel(logLevel);
    }

    /**
     * Order matters here: logging is set up first so later messages reach the file, CAs are
     * registered, and the option is stored before its flags go to native code. After that, one of
     * the two context init overloads does the environment setup, and its result is returned
     * unchanged.
     */
    public synchronized boolean init(SDKContextOption option) {
        String logpath = Log.getLogPath();
        if (logpath == null || logpath.isEmpty()) {
            // Used only when no log path is configured yet, with level 3; a work path of "/data/w"
            // gives a log path of "/data/w/log".
            Log.init(option.getWorkPath() + "/log", 3);
        }
        AnyOfficeTrustManager.addTrustCAs(option.getCerts());
        AnyOfficeTrustManager.addTrustAnyOfficeSrvCAs(getAnyOfficeSrvCA(option.getContext()));

        Log.i(TAG, "init with SDKeySwitch=" + option.isSDKeySwitch()
                    + " TunnelSwitch=" + option.isTunnelSwitch());
        this.option = option;
        nativeSDKeySwitch(option.isSDKeySwitch());
        nativeSetEnableUnifiedAccountStatus(option.isEnableUnifiedAccount());
        nativeSetShouldShieldIntrannetOnCarrier(option.isShouldShieldIntrannetOnCarrier());
        nativeSetEnableMdmCheckStatus(option.isEnableSDKMdmCheck());
        nativeTunnelSwitch(option.isTunnelSwitch());

        nativeSetUseKMC(option.isUseKMC());
        Log.i(TAG, "init with KMC=" + option.isUseKMC());

        // The timestamp is taken here, at init time, not when the native environment is ready.
        if (true == option.isLockWhenInit()) {
            this.initlocktime = System.currentTimeMillis();
        }
        else {
            this.initlocktime = 0;
        }
        Log.i(TAG, "set LockWhenInit:" + option.isLockWhenInit() +
                " initlocktime:" + this.initlocktime);

        // Each path goes to native code in its own call, in list order; a null list skips the
        // step, and an empty list sends nothing.
        if (option.getupgradeExcludePath() != null) {
            for (int upgradeloop = 0; upgradeloop < option.getupgradeExcludePath().size(); upgradeloop++) {
                String temp = option.getupgradeExcludePath().get(upgradeloop);
                Log.i(TAG, "SDK init begin getupgradeExcludePath path :" + temp);
                nativeSetUpgradeExcludePath(temp);
            }
        }

        if (option.getclearPath() != null) {
            for (int clearloop = 0; clearloop < option.getclearPath().size(); clearloop ++) {
                String temp = option.getclearPath().get(clearloop);
                Log.i(TAG, "SDK init begin nativeSetClearPath temp path :" + temp);
                nativeSetClearPath(temp);
            }
        }


        // Copied before the delegate call, so init(Context, String, String) sees the option's hook
        // setting.
        hookEnabled = option.getHookEnable();
        boolean iRet = true;
        // A null or empty user name takes the work-path overload, which passes a null user name
        // on. That branch reads the option's workPath field directly, not getWorkPath().
        if (option.getUserName() != null && option.getUserName().length() > 0) {
            iRet = init(option.getContext(), option.getUserName(), option.getWorkPath());
        }
        else {
            iRet = init(option.getContext(), option.workPath);
        }
        if (iRet) {
            // App VPN is switched on only after a successful init, and only ever with true; a
            // false option leaves the native setting untouched.
            if (option.isUseAppVPN()) {
                nativeSetAppVPNEnabled(option.isUseAppVPN());
            }
        }

        return iRet;
    }

    /**
     * Lists the AnyOfficeSrvCA asset folder and reads each file through the class resource path
     * "/assets/AnyOfficeSrvCA/<name>", one byte at a time, into memory. It then parses X.509
     * certificates until the buffer is used up, so one file can hold several certificates. A
     * certificate or I/O error stops the loop and returns the certificates parsed so far. A
     * missing or empty folder gives an empty list.
     */
    private List<X509Certificate> getAnyOfficeSrvCA(Context context) {
        String[] filenames;
        InputStream streamAOSvrCAFile = null;
        ByteArrayOutputStream byteStream = null;
        ByteArrayInputStream streamInput = null;
        List<X509Certificate> ret = new ArrayList<X509Certificate>();
        try {
            filenames = context.getAssets().list("AnyOfficeSrvCA");
            if(filenames == null || filenames.length <= 0)
            {
                Log.i(TAG, "SDKContext AnyOfficeSrvCA is not exist.");
                return ret;
            }

            byte[] buffer = null;
            for( int i = 0; i < filenames.length; i++) {
                android.util.Log.e(TAG, "filenames=" + filenames[i]);
                streamAOSvrCAFile = getClass().getResourceAsStream("/assets"+ "/AnyOfficeSrvCA/" + filenames[i]);
                byteStream = new ByteArrayOutputStream();

                int ch;
                while ((ch = streamAOSvrCAFile.read()) != -1) {
                    byteStream.write(ch);
                }

                buffer = byteStream.toByteArray();
                streamInput = new ByteArrayInputStream(buffer);

                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");

                BufferedInputStream bis = new BufferedInputStream(streamInput);
                // For a buffered stream over a byte array, available() reports the bytes still
                // unread, so the loop ends after the last certificate in the file.
                while (bis.available() > 0) {
                    X509Certificate cert = (X509Certificate) certFactory.generateCertificate(bis);
                    ret.add(cert);
                }
                streamAOSvrCAFile.close();
                byteStream.close();
                streamInput.close();
            }
        }
        catch (CertificateException ce) {
            Log.e(TAG, "SDKContext addCertFromStream " + ce.getMessage());
        }
        catch (IOException e) {
            Log.e(TAG, "SDKContext get AnyOfficeSrvCA  Exception:" + e);
        }
        finally {
            if (streamAOSvrCAFile != null) {
                try {
                    streamAOSvrCAFile.close();
                }
                catch (IOException e) {
                    Log.e(TAG, "SDKContext get AnyOfficeSrvCA  close stream IOException:");
                }
            }
            if (byteStream != null) {
                try {
                    byteStream.close();
                }
                catch (IOException e) {
                    Log.e(TAG, "SDKContext get AnyOfficeSrvCA  close byteStream IOException:");
                }
            }
            if (streamInput != null) {
                try {
                    streamInput.close();
                }
                catch (IOException e) {
                    Log.e(TAG, "SDKContext get AnyOfficeSrvCA  close streamInput IOException:");
                }
            }
        }
        return ret;
    }

    /**
     * Sets up logging under workPath when no log path exists, then runs the full init with no user
     * name.
     */
    public synchronized boolean init(Context context, String workPath) {
        String logpath = Log.getLogPath();
        if (logpath == null || logpath.isEmpty()) {
            Log.init(workPath + "/log", 3);
        }
        return init(context, null, workPath);
    }

    /**
     * Needs API level 14 or higher; below that it returns false before touching any state. The
     * getExternalFilesDir call creates the app's external files directory, and its return value is
     * ignored.
     */
    public synchronized boolean init(Context context, String username, String workPath)
    {
        Log.i(TAG, "SDKContext init get externalfiledir");
        context.getExternalFilesDir(null);
        if (Build.VERSION.SDK_INT < 14)
        {
            Log.e(TAG, "init failed for Android api version is " + Build.VERSION.SDK_INT + ", the lowest is 14.");
            return false;
        }

        String tempfilepath = context.getFilesDir().getParentFile().getAbsolutePath();
        String curVersion = getCurVersion(context);
        String savedVersion = getSavedVersion(context);

        // The saved version defaults to "-1", so on first run the saved and current versions
        // differ and the preferences are cleared. Storing the current version afterwards means the
        // clear runs once per version change.
        if (!savedVersion.equals(curVersion)) {
            // Each preference set is emptied and committed, then its XML file under shared_prefs
            // is deleted; a failed delete is only logged and init continues.
            SharedPreferences preferences_bids = context.getSharedPreferences("bids", Context.MODE_PRIVATE);
            preferences_bids.edit().clear().commit();
            File file_bids = new File(tempfilepath + "/shared_prefs/bids.xml");
            if (!file_bids.delete()){
                Log.e(TAG, "init failed for Android api version is " + Build.VERSION.SDK_INT + ", delete error.");
            }
            SharedPreferences preferences_WIFI = context.getSharedPreferences("WIFI_MAC_ID", Context.MODE_PRIVATE);
            preferences_WIFI.edit().clear().commit();
            File file_WIFI = new File(tempfilepath + "/shared_prefs/WIFI_MAC_ID.xml");
            if (!file_WIFI.delete()){
                Log.e(TAG, "init failed for Android api version is " + Build.VERSION.SDK_INT + ", delete error.");
            }
            updateSavedVersion(context, curVersion);
        }


        // Returning here on a null application context happens before any receiver or observer is
        // registered.
        appContext = context.getApplicationContext();
        if (appContext == null)
        {
            sdkInitCompleted = false;
            return false;
        }

        // The receiver gets screen-on and user-present broadcasts. Each successful pass through
        // here registers a new receiver instance.
        mScreenOnReceiver = new ScreenOnReceiver();
        final IntentFilter filter = new IntentFilter();
        // The broadcasted intents will include this action.
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // The broadcasted intents will include this action.
        filter.addAction(Intent.ACTION_USER_PRESENT);
        appContext.registerReceiver(mScreenOnReceiver, filter);

        String tempPkg = context.getPackageName();
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        this.workPath = workPath;

        // Watches external image media, including child URIs, through SDKMdm's shared observer.
        appContext.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, SDKMdm.contentObserver);

        // Passes the user name (possibly null), the work path, the package name, the external
        // storage root and the app data directory, which is the parent of the files directory.
        int resultEnv = nativeInitEnv(username, this.workPath, tempPkg, sdcardPath, tempfilepath);
        // The hooks start before resultEnv is checked, so they are enabled even when the native
        // environment init fails.
        if (hookEnabled) {
            Log.i(TAG, "Hook enabled, begin to init!");
            nativeHookNetworkEnable();
            nativeHookInit();
        }
        if(resultEnv != 0)
        {
            sdkInitCompleted = false;
            return false;
        }
        // The activity manager is initialised only after the native environment reports success.
        AppActivityManager.getInstance().init();
        sdkInitCompleted = true;

        return true;
    }

    /**
     * Returns true only when the native reset returns 0 and an application context was stored by
     * an earlier init.
     */
    public boolean reset()
    {
        boolean clearRet = false;

        int resultEnv = nativeResetEnv();
        if(resultEnv == 0 && appContext != null)
        {
            clearRet = true;
        }

        return clearRet;
    }

    /**
     * Does no work and always returns true.
     */
    public boolean uninit()
    {
        return true;
    }

    public String getVersion()
    {
        return nativeGetVersion();
    }

    public Context getAppContext()
    {
        return appContext;
    }

    public static String getOSVersion()
    {
        return "Android" + Build.VERSION.RELEASE;
    }

    /**
     * Returns -1 below API level 21 and 1 from API level 21 upward.
     */
    public static int getOSSDKINT() {
        return Build.VERSION.SDK_INT < 21 ? -1: 1;
    }

    /**
     * Gets the running Application through reflection on ActivityThread.currentApplication,
     * without using appContext. Any reflection failure is logged and gives null.
     */
    public Context getContext() {

        Application app = null;
        try
        {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getMethod("currentApplication");
            app = (Application) method.invoke(null, (Object[]) null);
        }
        catch (ClassNotFoundException ex)
        {
            Log.e(TAG, "getContext ClassNotFoundException:" + ex.getMessage());
        }
        catch (NoSuchMethodException ex)
        {
            Log.e(TAG, "getContext NoSuchMethodException:" + ex.getMessage());
        }
        catch (IllegalAccessException ex)
        {
            Log.e(TAG, "getContext IllegalAccessException:" + ex.getMessage());
        }
        catch (IllegalArgumentException ex)
        {
            Log.e(TAG, "getContext IllegalArgumentException:" + ex.getMessage());
        }
        catch (InvocationTargetException ex)
        {
            Log.e(TAG, "getContext InvocationTargetException:" + ex.getMessage());
        }

        return app;
    }

    /**
     * Returns the installed package's versionName, or null if the package manager cannot find the
     * package.
     */
    public String getCurVersion(Context context) {
        String versionName = null;
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, Arrays.toString(e.getStackTrace()));
        }
        return versionName;
    }

    /**
     * Reads the "version" key from the "sdkdata" preferences, or "-1" when nothing has been
     * stored.
     */
    public String getSavedVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("sdkdata", Context.MODE_PRIVATE);
        String version = preferences.getString("version", "-1");
        return version;
    }

    /**
     * commit() writes synchronously, so the next getSavedVersion call sees the new value.
     */
    public void updateSavedVersion(Context context, String version) {
        SharedPreferences preferences = context.getSharedPreferences("sdkdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("version", version);
        editor.commit();
    }

    public static boolean upgradeData(String curSavedVersion)
    {
        return nativeupgradeData(curSavedVersion);
    }

    /**
     * getExternalFilesDir is called only above API level 18. The native call receives the
     * packagename argument first, then username, then the context's package name. The method
     * returns true only when the native call returns 0.
     */
    public boolean initsdkeyCtx(Context context, String packagename, String username) {
        boolean enableResult = true;
        Log.i(TAG, "initsdkeyCtx: VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
        if(Build.VERSION.SDK_INT > 18)
        {
            context.getExternalFilesDir(null);
        }
        int resultEnv = nativeInitSdkeyCtx(packagename, username, context.getPackageName());
        if(resultEnv != 0)
        {
            enableResult = false;
        }

        return enableResult;
    }

    /**
     * Stores a single Observable and replaces any earlier one; nothing here subscribes to it.
     */
    public void addObserver(Observable observable) {
        this.observable = observable;
    }

    public Observable getObserver() {
        return this.observable;
    }

    public void setMessageHandler(ISDKMessageHandler handler) {
        this.sdkMessageHandler = handler;
    }

    public ISDKMessageHandler getMessageHandler() {
        return this.sdkMessageHandler;
    }

    /**
     * When no handler is set, the message is dropped without any notice.
     */
    public void sdkHandlerMessage(Message msg) {
        if (this.sdkMessageHandler != null) {
            this.sdkMessageHandler.handleMessage(msg);
        }
    }

    /**
     * Returns true only when the native reset of that user returns 0.
     */
    public boolean resetUser(String username)
    {
        boolean clearRet = false;

        int resultEnv = nativeResetUser(username);
        if(resultEnv == 0)
        {
            clearRet = true;
        }

        return clearRet;
    }

    public boolean isHookEnabled() {
        return hookEnabled;
    }

    /**
     * Affects only later init(Context, ...) calls; init(SDKContextOption) overwrites it with the
     * option's value.
     */
    public void setHookEnabled(boolean hookEnabled) {
        this.hookEnabled = hookEnabled;
    }

    /**
     * Calls the native hook setup directly, apart from the hookEnabled flag.
     */
    public static void hookInit() {
        nativeHookInit();
    }

    public static void hookNetworkEnable() {
        nativeHookNetworkEnable();
    }

    public static void hookNetworkExceptionEnable(boolean enable) {
        nativeHookNetworkExceptionEnable(enable);
    }

    public static void hookSandboxEnable(boolean enable, String sdcardPath) {
        nativeHookSandboxEnable(enable,sdcardPath);
    }

    /**
     * Computed once from the default locale and cached. Because the checks use contains, locale
     * zh_TW or zh_HK gives traditional Chinese, zh_CN gives simplified, tr_TR gives Turkish, and
     * fr_FR falls through to English.
     */
    public LANGUAGE_TYPE getLanguageType() {
        if (languageType != null) {
            return languageType;
        }
        String country = Locale.getDefault().getCountry();
        if (Locale.getDefault().getLanguage().contains("zh")) {
            if (country.contains("MO") || country.contains("TW") || country.contains("HK")) {
                languageType = LANGUAGE_TYPE.LANGUAGE_TYPE_ZH_HANT;
            } else {
                languageType = LANGUAGE_TYPE.LANGUAGE_TYPE_ZH_HANS;
            }
        } else if (Locale.getDefault().getLanguage().contains("tr")) {
            languageType = LANGUAGE_TYPE.LANGUAGE_TYPE_TR;
        } else {
            languageType = LANGUAGE_TYPE.LANGUAGE_TYPE_EN;
        }
        return languageType;
    }

    /**
     * Stores the choice, so later getLanguageType calls skip the locale, and switches SDKStrings
     * to that language.
     */
    public void setLanguageType(LANGUAGE_TYPE languageType) {
        this.languageType = languageType;
        Log.i(TAG, "set language type: " + languageType.name());
        SDKStrings.switchLanguage(languageType);
    }

    /**
     * Each check calls getLanguageType, which fills the cache if it is empty. Turkish has no code
     * of its own and returns 3.
     */
    public int getLanguageTypeforNative() {
        if (LANGUAGE_TYPE.LANGUAGE_TYPE_ZH_HANS.equals(getLanguageType())) {
            return LANGUAGE_HANS;
        }
        if (LANGUAGE_TYPE.LANGUAGE_TYPE_ZH_HANT.equals(getLanguageType())) {
            return LANGUAGE_HANT;
        }
        if (LANGUAGE_TYPE.LANGUAGE_TYPE_EN.equals(getLanguageType())) {
            return LANGUAGE_ENGLISH;
        }
        return LANGUAGE_OTHER;
    }
}
