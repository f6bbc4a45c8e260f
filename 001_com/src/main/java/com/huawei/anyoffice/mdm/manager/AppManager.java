/*
 * Manages applications on the device for the MdmCallback interface: getInfo answers queries with
 * JSON-like text joined from the info objects' toString output (installed apps, running processes,
 * apk files on storage, saved icons), and handleResponse carries out commands such as install,
 * uninstall, launch and changing the apk and icon directories. Package sizes are collected into
 * packageSizeMap, either synchronously through storage stats on API 26 and later or through hidden
 * PackageManager methods called by reflection, whose PkgSizeObserver callback fills the same map
 * and raises isTargetPackageOK. Installs and uninstalls try an MDM service provider first, then
 * DevicePackageManager, then hidden reflective calls, and last the system installer or uninstall
 * screen. Silent attempts are backed by MTimer fallbacks, and installer-screen installs are
 * followed by a MyInstallAppMonitoring thread that reads the static installedAppList.
 */
package com.huawei.anyoffice.mdm.manager;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.os.UserHandle;
import android.text.TextUtils;
import android.widget.Toast;
import android.util.DisplayMetrics;

import com.huawei.android.app.admin.DevicePackageManager;
import com.huawei.android.util.NoExtAPIException;
import com.huawei.anyoffice.home.activity.RunAppActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.NoticeManager;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.MD5;
import com.huawei.anyoffice.home.util.TrackerSendUtil;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.interf.MdmCallback;
import com.huawei.anyoffice.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.anyoffice.mdm.phoneinfo.type.DownloadApkInfo;
import com.huawei.anyoffice.mdm.phoneinfo.type.InstalledAppInfo;
import com.huawei.anyoffice.mdm.phoneinfo.type.LoginStaticInfo;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.PackageSizeInfo;
import com.huawei.anyoffice.mdm.phoneinfo.type.ProcessInfo;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Each instance holds its own Context, PackageManager, size map and timer list. The
 * silent-operation maps and installedAppList are static, so every instance shares them, and so do
 * the MTimer threads and the monitoring thread.
 */
public class AppManager implements MdmCallback
{
    private static final String APPSTORE_TAG = "UI_APP_STORE";
    private static final String COPE_TAG = "UI_COPE_TAG";
    /**
     * Returned by getInfo and by the single-app lookups whenever there is no result to report, so
     * callers get this fixed constant rather than null (getProcessInfo is the exception).
     */
    private static final String INVALID_JSON = "...";
    /**
     * Compared with SDK_INT in getApkFileInfo. Above this level PackageParser is built with no
     * arguments and parsePackage takes (File, int); at or below it the constructor takes the path
     * and parsePackage takes four arguments.
     */
    private static final int KITKAT = 19;
    // 每个用户的uid范围，uid除以该值得到用户id
    private static final int PERSONAL_UID_ID = 100000;
    /**
     * Directory scanned by getDownloadApkList; handleResponse type 4 replaces it with no check.
     * The default has no leading slash, which is why saveAppIcon prepends "/" to the path it
     * returns.
     */
    public String apkDir = "mnt/sdcard/AnyofficeDownload/";
    /**
     * Target directory for saved icons and base of every reported icon path; handleResponse type 5
     * replaces it. It must end with a separator, because getIconFileName concatenates the
     * directory and the package name directly.
     */
    public String iconDir = "mnt/sdcard/AnyofficeDownload/";
    /**
     * Read once when the class loads; initPackageSize branches on it to pick the size-query
     * mechanism.
     */
    public static final int sdkVersion = Build.VERSION.SDK_INT;
    private Context context = null;
    private PackageManager mPackageManager = null;
    ActivityManager activityManager = null;
    /**
     * Keyed by package name. The constructor fills it with placeholder entries, and
     * initStorageStats and PkgSizeObserver later overwrite the sizes. Readers fall back to 0 when
     * a package has no entry.
     */
    Map<String, PackageSizeInfo> packageSizeMap = null;
    /**
     * Static and shared. installApp empties it before each installer launch, and
     * MyInstallAppMonitoring.isItInstalled searches it to decide whether the package has arrived.
     * Nothing in this class adds names to it, so it fills only through setInstalledAppList or
     * through the list that getInstalledAppList hands out.
     */
    private static List<String> installedAppList = null;
    /**
     * Maps package name to the action string. An entry that is still here when its MTimer fires
     * triggers the fallback install; removeInstallSilentApp deletes the entry and so cancels that
     * fallback.
     */
    private static HashMap<String, String> installSilentMap = new HashMap<String, String>();
    private static HashMap<String, String> uninstallSilentMap = new HashMap<String, String>();
    /**
     * Created on first use by recordSilentApp, which keeps at most one pending timer per package
     * name by cancelling older ones.
     */
    private ArrayList<MTimer> timerList = null;
    /**
     * One observer is shared by every reflective size query. Results for different packages
     * therefore arrive through the same callback and are told apart only by pStats.packageName.
     */
    private PkgSizeObserver pkgObserver = null;
    IApplication application = null;
    /**
     * Handshake flag between the waiting loop in getPackageSizes and whichever thread reports
     * sizes. It is volatile so that the loop sees a write made by the observer callback on another
     * thread.
     */
    private volatile boolean isTargetPackageOK;
    /**
     * The package whose size the filtered loop is waiting for. A size report raises
     * isTargetPackageOK only when its package name equals this value.
     */
    private String targetPackage = null;

    /**
     * Chooses which apps filterByAppType keeps; getInfo selects it through types 1 (installed), 6
     * (all) and 8 (system).
     */
    public enum GetAppListType
    {
        // 所有应用
        GETALLAPPINFO,

        // 已安装的应用
        GETINSTALLEDAPPINFO,

        // 只包括系统应用
        GETSYSTEMAPPINFO
    }

    public AppManager(Context contxt)
    {
        // The order of the steps matters: packageSizeMap must exist before initPackageSizeMap
        // fills it, and pkgObserver must exist before any size query hands it to the
        // PackageManager.
        Log.trace(APPSTORE_TAG, "AppManager -> constructor start");
        context = contxt;
        mPackageManager = context.getPackageManager();
        packageSizeMap = new HashMap<String, PackageSizeInfo>();
        pkgObserver = new PkgSizeObserver();
        application = IApplication.getInstance();
        initPackageSizeMap(mPackageManager);
        // Used by installApp and MyInstallAppMonitoring to read the running tasks through
        // getRunningTasks.
        activityManager = (ActivityManager)context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        Log.trace(APPSTORE_TAG, "AppManager -> constructor end");
    }

    /**
     * 获取应用包大小
     * @param installedPackages 要计算大小的包
     * @param isSuportPackageFileter 是否逐个等待包大小计算完成
     */
    private void getPackageSizes(List<PackageInfo> installedPackages, boolean isSuportPackageFileter)
    {

        // Issues one size query per package. With isSuportPackageFileter false the queries are
        // fired back to back, so on API levels below 26 the observer's results can arrive after
        // this method returns. With it true, each package waits until isTargetPackageOK turns true
        // before the next one is queried.
        Log.trace(APPSTORE_TAG, "getPackageSize start.");
        // Cleared first so that a true value left over from an earlier run cannot make the first
        // package count as already done.
        this.isTargetPackageOK = false;
        int packageInfoIndex = 0;
        int lastPackageInfoIndex = -1;
        while (packageInfoIndex < installedPackages.size())
        {
            // Waiting mode trace: index 0 and last -1 cause a query for package 0 and set last to
            // 0. Later passes find last equal to the index and spin, until the flag turns true;
            // the flag is then cleared and the index moves to 1.
            if (isSuportPackageFileter)
            {
                // 等待当前包的大小计算完成后再处理下一个包
                if (this.isTargetPackageOK)
                {
                    this.isTargetPackageOK = false;
                    packageInfoIndex++;
                    continue;
                }

                // This package has already been queried, so the loop goes round again without
                // issuing a second query while it waits for the flag.
                if (lastPackageInfoIndex == packageInfoIndex)
                {
                    continue;
                }
                lastPackageInfoIndex = packageInfoIndex;
            }
            PackageInfo pkInfo = installedPackages.get(packageInfoIndex);
            // Without waiting, the index advances before the query, so the next pass moves
            // straight on to the following package.
            if (!isSuportPackageFileter)
            {
                packageInfoIndex++;
            }

            try
            {
                // targetPackage is set before the query starts, because the result may be reported
                // synchronously (initStorageStats) or from the observer callback, and both compare
                // against it.
                targetPackage = pkInfo.packageName;
                initPackageSize(pkInfo.packageName);
            }
            catch (NoSuchMethodException e)
            {
                Log.error(APPSTORE_TAG, "getInstalledAppInfos NoSuchMethodException");
                // Any reflection failure stops the loop for all remaining packages. Sizes already
                // stored in packageSizeMap are kept.
                break;
            }
            catch (NoSuchFieldException e)
            {
                Log.error(APPSTORE_TAG, "getInstalledAppInfos NoSuchFieldException");
                break;
            }
            catch (IllegalAccessException e)
            {
                Log.error(APPSTORE_TAG, "getInstalledAppInfos IllegalAccessException");
                break;
            }
            catch (IllegalArgumentException e)
            {
                Log.error(APPSTORE_TAG, "getInstalledAppInfos IllegalArgumentException");
                break;
            }
            catch (InvocationTargetException e)
            {
                Log.error(APPSTORE_TAG, "getInstalledAppInfos InvocationTargetException");
                break;
            }
        }
        Log.trace(APPSTORE_TAG, "getPackageSize end.");

    }

    /**
     * 通过解析传过来的xml字符串中的包名，匹配到已安装的包
     * @param packages xml字符串
     * @param installedPackages 已安装的包信息
     * @return 匹配到的包
     */
    private List<PackageInfo> filterPackages(String packages, List<PackageInfo> installedPackages)
    {

        // Extracts every text between "<string>" and "</string>". For example
        // "<string>a</string>\n<string>b</string>" yields the names a and b, and packages is never
        // parsed as real XML.
        List<String> filterList = new ArrayList<String>();
        StringBuffer buffer = new StringBuffer(packages);

        List<PackageInfo> filterPackages = new ArrayList<PackageInfo>();
        while (buffer.indexOf("<string>") != -1)
        {
            int indexBegin = buffer.indexOf("<string>") + "<string>".length();
            int indenEnd = buffer.indexOf("</string>");
            String pkgName = buffer.substring(indexBegin, indenEnd);
            filterList.add(pkgName);
            // The deletion reaches one character past the closing tag, so a single separator such
            // as a newline after each entry goes with it.
            buffer.delete(buffer.indexOf("<string>"), indenEnd + "</string>".length() + 1);
        }

        // The result keeps the order of installedPackages, not the order of the filter. Names that
        // are not installed are dropped, and a name listed twice in the filter adds its package
        // twice.
        for (int i = 0; i < installedPackages.size(); i++)
        {
            PackageInfo packageInfo = installedPackages.get(i);
            for (int j = 0; j < filterList.size(); j++)
            {
                if (packageInfo.packageName.equals(filterList.get(j)))
                {
                    filterPackages.add(packageInfo);
                }
            }
        }

        return filterPackages;
    }

    /**
     * 通过应用类型来过滤appInfo
     */
    private InstalledAppInfo filterByAppType(InstalledAppInfo appInfo, PackageInfo pkInfo,
                                             GetAppListType getAppListType)
    {
        // 如果是非系统应用
        if ((pkInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
        {
            // Non-system app: it gets type 0 for GETALLAPPINFO and GETINSTALLEDAPPINFO, and it is
            // dropped (null) when GETSYSTEMAPPINFO is requested.
            if (GetAppListType.GETSYSTEMAPPINFO != getAppListType)
            {
                appInfo.setSystemAppType(0);
            }
            else
            {
                appInfo = null;
            }
        }
        // 带0x2000000标志的系统应用，位于/system/delapp/下的按非系统应用处理
        else if ((pkInfo.applicationInfo.flags & 0x2000000) == 0x2000000
                && GetAppListType.GETINSTALLEDAPPINFO == getAppListType)
        {
            // This branch is reached only for system apps carrying the 0x2000000 flag in
            // GETINSTALLEDAPPINFO mode. Such an app is kept as type 0 when its apk lies under
            // /system/delapp/, and it is dropped otherwise. In the other modes these apps fall
            // through to the branches below.
            if (pkInfo.applicationInfo.sourceDir.startsWith("/system/delapp/"))
            {
                appInfo.setSystemAppType(0);
            }
            else
            {
                appInfo = null;
            }
        }
        else if (GetAppListType.GETSYSTEMAPPINFO == getAppListType)
        {
            // Any remaining system app, when GETSYSTEMAPPINFO is requested, is dropped here as
            // well.
            appInfo = null;
        }
        else
        {
            // Remaining system apps in GETALLAPPINFO mode, and unflagged system apps in
            // GETINSTALLEDAPPINFO mode, are kept with type 1.
            appInfo.setSystemAppType(1);
        }
        // A null result tells getInstalledAppInfos to leave this package out of the output.
        return appInfo;
    }

    /**
     * 新建一个InstallAppInfo对象，并填充了应用相关的信息，不包括申请的权限
     */
    private InstalledAppInfo buildInstalledAppInfo(String iconSaveDir, PackageInfo pkInfo, boolean isSaveIcon,
                                                   GetAppListType getAppListType)
    {
        // Fills a new InstalledAppInfo from pkInfo: label, icon path, sizes, version and signature
        // digests. It then passes the object through filterByAppType, so it may return null.
        InstalledAppInfo appInfo = new InstalledAppInfo();

        // 不间断空格
        String encodeString;
        try
        {
            encodeString = new String(new byte[] {(byte)0xc2, (byte)0xa0}, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            Log.error(APPSTORE_TAG, "AppManager -> getInstalledAppInfos UnsupportedEncodingException");
            encodeString = "";
        }
        String appName = pkInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        // trim() removes only characters up to U+0020, so non-breaking spaces in a label are first
        // turned into ordinary spaces; leading and trailing ones can then be trimmed.
        appName = appName.replace(encodeString, " ").trim();

        appInfo.setName(appName);

        // Only apps with a nonzero icon resource get an icon path. getInfo always passes
        // isSaveIcon false, so in that route no file is written and only the expected path is
        // reported.
        if (pkInfo.applicationInfo.icon != 0)
        {
            if (isSaveIcon)
            {
                Drawable drawable = pkInfo.applicationInfo.loadIcon(context.getPackageManager());
                if (null != drawable)
                {
                    Bitmap iconBitmap = drawableToBitmap(drawable);
                    saveBitmap(iconBitmap, pkInfo.packageName, iconDir);
                }
            }
            // This iconDir-based path is replaced further down by one built from iconSaveDir,
            // while the icon file itself is always saved under iconDir.
            appInfo.setIconPath(getIconFileName(pkInfo.packageName, iconDir));
        }
        appInfo.setIdentifier(pkInfo.packageName);

        long appData = 0;
        long appCache = 0;
        long appCodeSize = 0;
        try
        {
            // Reads the sizes collected by getPackageSizes. A package with no map entry throws
            // NullPointerException here, and both values stay 0.
            appData = packageSizeMap.get(pkInfo.packageName).getBundleSize();
            appCache = packageSizeMap.get(pkInfo.packageName).getDynamicSize();
        }
        catch (NullPointerException e)
        {
            Log.error(APPSTORE_TAG, "getInstalledAppInfos init appSize catch");
        }

        // appSize is the length of the apk file on disk, and stays 0 when sourceDir does not
        // exist.
        File apkFile = new File(pkInfo.applicationInfo.sourceDir);
        if (apkFile.exists())
        {
            appCodeSize = apkFile.length();
        }
        appInfo.setBundleSize(appData);
        appInfo.setDynamicSize(appCache);
        appInfo.setAppSize(appCodeSize);
        appInfo.setIconPath(getIconFileName(pkInfo.packageName, iconSaveDir));
        appInfo.setVersion(pkInfo.versionName);
        appInfo.setVersionCode(pkInfo.versionCode);
        // 获取apk签名
        String signatureStr = Utils.getPkgCert(context, pkInfo.packageName);
        try
        {
            // 获取apk签名MD5
            byte[] md5ByteInfo = MD5.getMd5(signatureStr
                    .getBytes("UTF-8"));
            String signatureStrMD5 = new String(md5ByteInfo, "UTF-8");
            appInfo.setSignatureMD5(signatureStrMD5);

            // 获取apk签名SHA256
            byte[] sha256ByteInfo = MD5.getSha256(signatureStr.getBytes("UTF-8"));
            String signatureSha256 = new String(sha256ByteInfo, "UTF-8");
            appInfo.setSignatureSHA256(signatureSha256);
        }
        catch (UnsupportedEncodingException e)
        {
            Log.info(APPSTORE_TAG, "AppManager -> getInstalledAppInfos setSignature "
                    + "throws UnsupportedEncodingException");
        }
        // 通过应用类型来过滤packageinfo
        appInfo = filterByAppType(appInfo, pkInfo, getAppListType);
        return appInfo;

    }

    /**
     * 获取手机里应用信息并转化成json
     */
    private String getInstalledAppInfos(String iconSaveDir, boolean isSaveIcon, GetAppListType getAppListType,
                                        String filterString)
    {
        // Builds a JSON array of the installed apps. The sizes are queried first (the filtered
        // path waits package by package), then each package passes through buildInstalledAppInfo,
        // and packages rejected by the type filter are left out.
        Log.info(APPSTORE_TAG, "AppManager -> getInstalledAppInfos start");

        if (mPackageManager == null)
        {
            Log.error(APPSTORE_TAG, "AppManager -> getInstalledAppInfos mPackageManager is null");
            return INVALID_JSON;
        }

        // Flag 0 asks only for basic package data. Sizes come from the size queries and signatures
        // from Utils.getPkgCert, not from this list.
        List<PackageInfo> installedPackages = mPackageManager.getInstalledPackages(0);

        // A null or empty filter measures every package without waiting. Otherwise only the
        // packages named in the "<string>" filter are kept and measured one after another.
        if (TextUtils.isEmpty(filterString))
        {
            // 计算所有包大小
            getPackageSizes(installedPackages, false);
        }
        else
        {
            // 根据传过来的字符串，进行过滤包
            installedPackages = filterPackages(filterString, installedPackages);
            // 计算过滤包大小
            getPackageSizes(installedPackages, true);
        }

        Log.info(APPSTORE_TAG, "AppManager -> getInstalledAppInfos getInstalledPackages ok");

        // Manual JSON assembly: a comma goes in only when something follows the opening "[". One
        // app gives "[{...}]", two give "[{...},{...}]", and none gives "[]".
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int j = 0; j < installedPackages.size(); j++)
        {
            PackageInfo pkInfo = installedPackages.get(j);
            InstalledAppInfo appInfo = buildInstalledAppInfo(iconSaveDir, pkInfo, isSaveIcon, getAppListType);
            if (appInfo == null)
            {
                continue;
            }

            String strJsonApp = appInfo.toString();

            if (1 != sb.length())
            {
                sb.append(",");
            }
            sb.append(strJsonApp);
        }
        sb.append("]");
        String result = sb.toString();
        Log.info(APPSTORE_TAG, "AppManager -> getInstalledAppInfos end");
        return result;
    }

    /**
     * 获取手机中进程信息并转化成json
     */
    public String getProcessInfo()
    {
        // Returns null, not INVALID_JSON, when the system gives no process list. Otherwise it
        // returns a JSON array with one entry per process that maps to an installed package.
        Log.info(APPSTORE_TAG, "AppManager -> getProcessInfo start");
        ActivityManager am = (ActivityManager)context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
        if (processList == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");

        for (int i = 0; i < processList.size(); i++)
        {
            ActivityManager.RunningAppProcessInfo processInfo = processList.get(i);
            int pid = processInfo.pid;
            int iuid = processInfo.uid;

            String processName = processInfo.processName;
            String[] pkgNameList = processInfo.pkgList;

            ProcessInfo tempProcessInfo = null;
            // A process can host several packages; the first one that resolves to an installed
            // package describes the process.
            for (String pname : pkgNameList)
            {
                tempProcessInfo = getProcessInfoByPackageName(pname, iconDir);
                if (null != tempProcessInfo)
                {
                    // 找到信息了立刻中断
                    break;
                }
            }
            // 找不到的情况，再找一次进程名
            if (null == tempProcessInfo)
            {
                // When no hosted package matches, the process name itself is tried as a package
                // name. Processes that still cannot be resolved are left out of the output.
                tempProcessInfo = getProcessInfoByPackageName(processName, iconDir);
                if (null == tempProcessInfo)
                {
                    Log.error(APPSTORE_TAG, "AppManager -> getProcessInfo can't find packageName :"
                            + processName);
                    continue;
                }
            }
            // The pid and uid belong to this particular process and are set after the shared
            // package lookup.
            tempProcessInfo.setProcessId(pid);
            tempProcessInfo.setUserId(iuid);

            String strJsonApp = tempProcessInfo.toString();

            if (1 != sb.length())
            {
                sb.append(",");
            }
            sb.append(strJsonApp);

        }
        sb.append("]");
        String result = sb.toString();
        Log.info(APPSTORE_TAG, "AppManager -> getProcessInfo end");
        return result;
    }

    /**
     * 获取应用的大小
     * @param packageName 包名
     */
    private void initPackageSize(String packageName) throws NoSuchMethodException, NoSuchFieldException,
            IllegalAccessException, IllegalArgumentException, InvocationTargetException
    {
        // Starts a size query for one package with the mechanism that fits sdkVersion. A null
        // packageName does nothing, and every reflection exception is logged and rethrown, so
        // getPackageSizes can stop its loop.
        try
        {
            if (null != packageName)
            {
                // Android 8.0
                if (26 <= sdkVersion)
                {
                    // API 26 and later: sizes are read synchronously, and the map and flag are
                    // updated before this call returns.
                    Log.info(APPSTORE_TAG, "AppManager -> Android8 get app size.");
                    initStorageStats(packageName);
                }
                // Android 7.0
                else if (24 <= sdkVersion)
                {
                    // API 24–25: calls the hidden getPackageSizeInfoAsUser(String, int, observer)
                    // by reflection. The result arrives later in pkgObserver.
                    @SuppressWarnings("rawtypes")
                    Class c = mPackageManager.getClass();
                    @SuppressWarnings("rawtypes")
                    Class[] arrclass = new Class[] {String.class, int.class, IPackageStatsObserver.class};
                    Method getSizeInfo = c.getDeclaredMethod("getPackageSizeInfoAsUser", arrclass);
                    int userId = android.os.Process.myUid() / PERSONAL_UID_ID;
                    getSizeInfo.invoke(mPackageManager, packageName, userId, pkgObserver);
                }
                // Android 4.2
                else if (17 <= sdkVersion)
                {
                    // API 17–23: calls the user-aware getPackageSizeInfo(String, int, observer).
                    // As above, the observer reports the result.
                    @SuppressWarnings("rawtypes")
                    Class c = mPackageManager.getClass();
                    @SuppressWarnings("rawtypes")
                    Class[] arrclass = new Class[] {String.class, int.class, IPackageStatsObserver.class};
                    Method getSizeInfo = c.getDeclaredMethod("getPackageSizeInfo", arrclass);
                    int userId = android.os.Process.myUid() / PERSONAL_UID_ID;
                    getSizeInfo.invoke(mPackageManager, packageName, userId, pkgObserver);
                }
                else
                {
                    // Below API 17: calls the two-argument getPackageSizeInfo(String, observer),
                    // with no user id.
                    @SuppressWarnings("rawtypes")
                    Class c = mPackageManager.getClass();
                    @SuppressWarnings("rawtypes")
                    Class[] arrclass = new Class[] {String.class, IPackageStatsObserver.class};
                    Method getSizeInfo = c.getDeclaredMethod("getPackageSizeInfo", arrclass);
                    getSizeInfo.invoke(mPackageManager, packageName, pkgObserver);
                }
            }
        }
        catch (NoSuchMethodException e)
        {
            Log.info(APPSTORE_TAG, "AppManager -> initPacakgeSize NoSuchMethodException");
            throw e;
        }
        catch (NoSuchFieldException e)
        {
            Log.error(APPSTORE_TAG, "AppManager -> initPacakgeSize NoSuchFieldException");
            throw e;
        }
        catch (IllegalAccessException e)
        {
            Log.info(APPSTORE_TAG, "AppManager -> initPacakgeSize IllegalAccessException");
            throw e;
        }
        catch (IllegalArgumentException e)
        {
            Log.info(APPSTORE_TAG, "AppManager -> initPacakgeSize IllegalArgumentException");
            throw e;
        }
        catch (InvocationTargetException e)
        {
            Log.info(APPSTORE_TAG, "AppManager -> initPacakgeSize InvocationTargetException");
            throw e;
        }
    }

    /**
     * 获取应用数据使用大小，Android 8及以上版本
     * @param packageName 包名
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void initStorageStats(String packageName) throws NoSuchMethodException, NoSuchFieldException,
            IllegalAccessException, IllegalArgumentException, InvocationTargetException
    {
        // Sums one package's storage across every storage volume through StorageManager and
        // StorageStatsManager, all reached by reflection. Bundle size gets the app bytes and
        // dynamic size gets cache plus data; isTargetPackageOK is raised when the package is the
        // one being awaited.
        try
        {
            long codeSize = 0;
            long dataSize = 0;
            // Context.STORAGE_SERVICE and STORAGE_STATS_SERVICE are read as fields by reflection
            // and then passed to getSystemService to obtain the two managers.
            Class contextclazz = Context.class;
            Method getSystemService = contextclazz.getMethod("getSystemService", String.class);
            Field storage_Service = contextclazz.getField("STORAGE_SERVICE");
            Field storage_stats_service = contextclazz.getField("STORAGE_STATS_SERVICE");
            Object storageManager = getSystemService.invoke(context, storage_Service.get(context));
            Object storageStatsManager = getSystemService.invoke(context,
                    storage_stats_service.get(context));

            Method getStorageVolumes = storageManager.getClass().getMethod("getStorageVolumes");
            List<Object> storageVolumes = (List<Object>)getStorageVolumes.invoke(storageManager);

            // The stats are queried for the user that runs this process.
            UserHandle user = android.os.Process.myUserHandle();

            Method getUuid = null;
            Method queryStatsForPackage = null;
            for (Object storageVolume : storageVolumes)
            {
                // For primary shared storage device the UUID is represented as StorageManager.UUID_DEFAULT
                String uuidStr;
                getUuid = storageVolume.getClass().getMethod("getUuid");
                uuidStr = (String)getUuid.invoke(storageVolume);
                Field uuid_default = storageManager.getClass().getField("UUID_DEFAULT");
                // A volume whose getUuid returns null is the primary one, and the query for it
                // needs StorageManager.UUID_DEFAULT instead of a parsed UUID.
                UUID uuid = (UUID)(uuidStr == null ? uuid_default.get(storageManager)
                        : UUID.fromString(uuidStr));
                queryStatsForPackage = storageStatsManager.getClass().getMethod("queryStatsForPackage",
                        UUID.class, String.class, UserHandle.class);
                Object storageStats = queryStatsForPackage.invoke(storageStatsManager, uuid, packageName,
                        user);

                Method codeBytes = storageStats.getClass().getMethod("getAppBytes");
                Method cacheBytes = storageStats.getClass().getMethod("getCacheBytes");
                Method dataBytes = storageStats.getClass().getMethod("getDataBytes");

                // 累加所有存储卷上的大小
                codeSize += (Long)codeBytes.invoke(storageStats);
                // Example: one volume with app 40 MB, cache 5 MB and data 10 MB, and another with
                // app 0, cache 1 MB and data 2 MB, give bundle 40 MB and dynamic 18 MB.
                dataSize += (Long)cacheBytes.invoke(storageStats)
                        + (Long)dataBytes.invoke(storageStats);
                // The map is written after every volume with the running totals, so when the last
                // volume is done the entry holds the sums over all volumes.
                PackageSizeInfo sizeInfo = packageSizeMap.get(packageName);
                if (null == sizeInfo)
                {
                    sizeInfo = new PackageSizeInfo();
                    packageSizeMap.put(packageName, sizeInfo);
                }
                sizeInfo.setBundleSize(codeSize);
                sizeInfo.setDynamicSize(dataSize);
                // The flag is raised inside the loop, so the waiting loop in getPackageSizes sees
                // it as soon as this synchronous call returns, provided there is at least one
                // volume.
                if (null != targetPackage && targetPackage.equals(packageName))
                {
                    isTargetPackageOK = true;
                }
            }

        }
        catch (NoSuchMethodException e)
        {
            Log.error(APPSTORE_TAG, "AppManager -> NoSuchMethodException exception " + e.toString());
            throw e;
        }
        catch (NoSuchFieldException e)
        {
            Log.error(APPSTORE_TAG, "AppManager -> NoSuchFieldException exception " + e.toString());
            throw e;
        }
        catch (IllegalAccessException e)
        {
            Log.error(APPSTORE_TAG, "AppManager -> IllegalAccessException exception " + e.toString());
            throw e;
        }
        catch (IllegalArgumentException e)
        {
            Log.error(APPSTORE_TAG, "AppManager -> IllegalArgumentException exception " + e.toString());
            throw e;
        }
        catch (InvocationTargetException e)
        {
            Log.error(APPSTORE_TAG, "AppManager -> InvocationTargetException exception " + e.toString());
            throw e;
        }
    }

    /**
     * 通过隐藏接口installPackage安装应用
     * @param path apk路径
     * @return 0成功，1失败
     */
    private int installApkDefault(String path)
    {
        // Installs an apk by calling the hidden installPackage method by reflection. It returns 0
        // once that call has returned without throwing, which says nothing about whether the
        // install later succeeded, and 1 on any failure.
        Log.info(APPSTORE_TAG, "AppManager -> installApkDefault start");

        int result = 1;

        PackageManager pm = context.getPackageManager();
        Class<?> apmClass;
        Method localMethod = null;
        String packageName = null;
        // 2：覆盖已安装的应用
        int flags = 2;
        try
        {
            apmClass = Class.forName("android.app.ApplicationPackageManager");
            localMethod = apmClass.getDeclaredMethod("installPackage", new Class[] {Uri.class,
                    IPackageInstallObserver.class, int.class, String.class});
            Log.info(APPSTORE_TAG, "AppManager -> installApkDefault create method_installPkg");

            try
            {
                // The archive is parsed only to learn its package name, which is then used to
                // choose between the replace flag and a fresh install.
                PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                // 注意:这个packageInfo有可能返回为空
                Log.info(APPSTORE_TAG, "AppManager -> installApkDefault getPackageInfo info:" + info + " path:"
                        + path);
                if (null != info)
                {
                    packageName = info.applicationInfo.packageName;
                    Log.info(APPSTORE_TAG, "AppManager -> installApkDefault packageName:" + packageName);

                    // getPackageInfo succeeds only for a package that is already present, keeping
                    // flag 2. A package that is not present throws NameNotFoundException, which
                    // the catch below turns into flags 0.
                    PackageInfo fInfo = pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                    if (null == fInfo)
                    {
                        flags = 0;
                    }
                }
                else
                {
                    flags = 0;
                }

            }
            catch (PackageManager.NameNotFoundException e)
            {
                Log.error(APPSTORE_TAG, "installApkDefault NameNotFoundException");
                flags = 0;
            }

            // Without a package name nothing is attempted and 1 is returned, so
            // installWithFallback moves on to the installer screen.
            if (null == packageName)
            {
                return 1;
            }

            // The install observer and the installer package name are both passed as null, so this
            // class gets no completion callback from this call.
            localMethod.invoke(pm, new Object[] {Uri.fromFile(new File(path)), null, flags, null});
            // Message code 4 with the package name goes to the UI; MyInstallAppMonitoring sends
            // the same code when it sees the install progress screen.
            AppReceiver.sendMessageToUI(4, packageName);
            result = 0;
        }
        catch (ClassNotFoundException e)
        {
            Log.error(APPSTORE_TAG, "installApkDefault ClassNotFoundException");
        }
        catch (NoSuchMethodException e)
        {
            Log.error(APPSTORE_TAG, "installApkDefault NoSuchMethodException");
        }
        catch (IllegalArgumentException e)
        {
            Log.error(APPSTORE_TAG, "installApkDefault IllegalArgumentException");
        }
        catch (IllegalAccessException e)
        {
            Log.error(APPSTORE_TAG, "installApkDefault IllegalAccessException");
        }
        catch (InvocationTargetException e)
        {
            Log.error(APPSTORE_TAG, "installApkDefault InvocationTargetException");
        }
        return result;
    }

    /**
     * 记录静默安装或卸载的应用，超时后仍未完成则改用普通方式安装或卸载
     * @param strPackage 包名
     * @param actionType "uninstall"为卸载，其他为安装
     * @param delayTime 超时时间
     */
    private void recordSilentApp(String strPackage, String actionType, long delayTime)
    {
        // Records a silent install or uninstall and schedules an MTimer for delayTime ms. When the
        // timer fires and the record is still present, the normal screen-based install or
        // uninstall is started instead. Only deleteApkDefault calls this, with "uninstall" and
        // 8000 ms.
        Log.info(APPSTORE_TAG, "AppManager -> recordsAreSilentApp packageName:    "
                + ("uninstall".equals(actionType) ? " is SilentUninstallApp" : " is SlientInstallApp"));
        MTimer timer = null;
        if (timerList == null)
        {
            timerList = new ArrayList<MTimer>();
        }
        else
        {
            // The list is rebuilt without any timer for the same package, and those timers are
            // cancelled. Recording com.a twice therefore leaves only the newest com.a timer
            // pending.
            ArrayList<MTimer> temp = new ArrayList<MTimer>();
            for (MTimer mt : timerList)
            {
                if (mt.getPackageName().equals(strPackage))
                {
                    Log.info(APPSTORE_TAG, "AppManager -> recordsAreSilentApp cancel timer:" + strPackage);
                    mt.cancel();
                }
                else
                {
                    temp.add(mt);
                }
            }
            timerList.clear();
            timerList.addAll(temp);
        }
        if ("uninstall".equals(actionType))
        {
            // Records use the package name as key, so recording a package again overwrites the
            // earlier entry.
            uninstallSilentMap.put(strPackage, actionType);
        }
        else
        {
            installSilentMap.put(strPackage, actionType);
        }

        timer = new MTimer(strPackage, actionType);
        final MTimer silentTimer = timer;
        timerList.add(timer);
        // The task runs once, after delayTime ms, on the MTimer's own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run()
            {
                String packageName = silentTimer.getPackageName();
                Log.info(APPSTORE_TAG, "AppManager -> recordsAreSilentApp schedule run:" + packageName);
                if ("uninstall".equals(silentTimer.getAction()))
                {
                    // An entry still present means nothing called removeUninstallSilentApp in
                    // time; the screen-based uninstall is used, and the record is removed so it
                    // cannot fire twice.
                    if (uninstallSilentMap.containsKey(packageName) == true)
                    {
                        Log.error(APPSTORE_TAG, "AppManager -> recordsAreSilentApp app silent uninstall failed:"
                                + packageName);
                        uninstallApp(packageName);
                        // 删除已经处理过的记录
                        uninstallSilentMap.remove(packageName);
                    }
                }
                else
                {
                    if (installSilentMap.containsKey(packageName) == true)
                    {
                        Log.error(APPSTORE_TAG, "AppManager -> recordsAreSilentApp app silent install failed:"
                                + packageName);
                        // The timer's action string is passed to installApp as the apk path, so an
                        // install record needs its action value to be the apk path.
                        installApp(silentTimer.getAction());
                        // 删除已经处理过的记录
                        installSilentMap.remove(packageName);
                    }
                    else
                    {
                        Log.trace(APPSTORE_TAG, "AppManager -> recordsAreSilentApp app silent install success:");

                    }
                }
            }
        }, delayTime);
    }

    /**
     * 通过隐藏接口deletePackage卸载应用
     * @param packageName 包名
     * @return 0成功，1失败
     */
    public int deleteApkDefault(String packageName)
    {
        // Uninstalls through the hidden deletePackage method called by reflection, with a null
        // observer and flags 0. When the call returns, an 8 s fallback timer is armed and 0 is
        // returned; any failure returns 1 and arms no timer.
        int result = 1;
        if (packageName == null)
        {
            Log.error(APPSTORE_TAG, "AppManager -> deleteApkDefault pkgName is null");
            return 1;
        }
        PackageManager pm = context.getPackageManager();
        Method localMethod = null;
        Class<?> apmClass;
        try
        {
            apmClass = Class.forName("android.app.ApplicationPackageManager");
            localMethod = apmClass.getDeclaredMethod("deletePackage", new Class[] {String.class,
                    IPackageDeleteObserver.class, int.class});

            try
            {
                localMethod.invoke(pm, new Object[] {packageName, null, 0});
                recordSilentApp(packageName, "uninstall", 8000L);
                result = 0;
            }
            catch (IllegalArgumentException e)
            {
                Log.error(APPSTORE_TAG, "deleteApkDefault IllegalArgumentException");
                result = 1;
            }
            catch (IllegalAccessException e)
            {
                Log.error(APPSTORE_TAG, "deleteApkDefault IllegalAccessException");
                result = 1;
            }
            catch (InvocationTargetException e)
            {
                Log.error(APPSTORE_TAG, "deleteApkDefault InvocationTargetException");
                result = 1;
            }

        }
        catch (ClassNotFoundException e)
        {
            Log.error(APPSTORE_TAG, "deleteApkDefault ClassNotFoundException");
            result = 1;
        }
        catch (NoSuchMethodException e)
        {
            Log.error(APPSTORE_TAG, "deleteApkDefault NoSuchMethodException");
            result = 1;
        }
        return result;
    }

    /**
     * 安装应用,正常流程
     * @param abstractPath apk所在路径
     */
    public int installApp(String abstractPath)
    {
        // Opens the system installer screen for the apk and starts a MyInstallAppMonitoring thread
        // that follows the installer's task. Returns 0 once monitoring has started, and 1 for a
        // missing file, a null context, an unreadable apk or an exception while launching.
        Log.info(APPSTORE_TAG, "AppManager -> installApp abstrctPath:" + abstractPath);
        // 如果文件不存在，不需要进行下面的操作
        boolean isExit = new File(abstractPath).exists();
        if (!isExit)
        {
            Log.error(APPSTORE_TAG, "AppManager -> installApp abstractPath not found");
            return 1;
        }
        // installedAppList is reset before each install, so the monitoring thread only finds names
        // added after this point.
        if (getInstalledAppList() == null)
        {
            setInstalledAppList(new ArrayList<String>());
        }
        else
        {
            getInstalledAppList().clear();
        }

        // Two identical view intents are built: one is launched now, and the other is handed to
        // the monitoring thread so it can bring the installer back to the front.
        Intent intentInstall = new Intent(Intent.ACTION_VIEW);
        Intent intentSendInstall = new Intent(Intent.ACTION_VIEW);

        intentInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentInstall.setAction(Intent.ACTION_VIEW);
        intentInstall.setDataAndType(Uri.parse("file://" + abstractPath),
                "application/vnd.android.package-archive");

        intentSendInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentSendInstall.setAction(Intent.ACTION_VIEW);
        intentSendInstall.setDataAndType(Uri.parse("file://" + abstractPath),
                "application/vnd.android.package-archive");

        try
        {
            intentInstall.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            intentInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context != null)
            {
                context.startActivity(intentInstall);
            }
            else
            {
                Log.info(APPSTORE_TAG, "AppManager -> installApp context is null");
                return 1;
            }

            // The top task is read right after startActivity, and its id is taken as the
            // installer's task. An empty list makes get(0) throw IndexOutOfBoundsException, which
            // returns 1.
            List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(1);
            if (taskInfos != null)
            {
                int id = taskInfos.get(0).id;
                // 根据安装包路径获取包名
                DownloadApkInfo temp = getApkFileInfo(context, abstractPath, null, false);
                if (temp != null)
                {
                    String packageName = temp.getIdentifier();
                    if (null != packageName)
                    {
                        Map<String, String> attrs = new HashMap<String, String>();
                        // 升级开始时间
                        long startTime = Utils.getLastUpdateTime();
                        attrs.put("versionUpdateStartTime", String.valueOf(System.currentTimeMillis()
                                - startTime));
                        // 由于apk的包名在这获取,所以接口调用需要放在这里
                        TrackerSendUtil.getInstance().sendTracker("updateHintMessage", "AnyOffice:UI_UPDATE",
                                "updateHintMessage success ", attrs);
                        Log.info(APPSTORE_TAG, "AppManager -> installApp MyInstallAppMonitoring,id:" + id);
                        // The monitoring runs on its own thread because checkInstallFinish sleeps
                        // between polls.
                        new Thread(new MyInstallAppMonitoring(context, packageName, intentSendInstall, id)).start();
                    }
                    else
                    {
                        Log.error(APPSTORE_TAG, "AppManager -> installApp packageName is null");
                        return 1;
                    }
                }
                else
                {
                    Log.error(APPSTORE_TAG, "AppManager -> installApp getApkFileInfo failed");
                    return 1;
                }

                Log.info(APPSTORE_TAG, "AppManager -> installApp end");
            }
            else
            {
                return 1;
            }

            return 0;
        }
        catch (SecurityException e)
        {
            Log.error(APPSTORE_TAG, "AppManager -> installApp SecurityException maybe the apk path is wrong");
            return 1;
        }
        catch (IndexOutOfBoundsException e)
        {
            Log.error(APPSTORE_TAG, "AppManager -> installApp IndexOutOfBoundsException");
            return 1;
        }
        catch (ActivityNotFoundException e)
        {
            Log.error(APPSTORE_TAG, "AppManager -> installApp ActivityNotFoundException");
            return 1;
        }
    }

    private int runAppStart(String pkgName)
    {
        // Starts RunAppActivity with the given string as the "packageName" extra. The string can
        // also be a URI; its scheme is checked against the run blacklist first. Returns 1 only for
        // null input.
        Log.info(APPSTORE_TAG, "AppManager -> runAppStart packageName:" + pkgName);
        int result = 0;
        if (null == pkgName)
        {
            Log.error(APPSTORE_TAG, "AppManager -> runApp the packageName is null");
            return 1;
        }

        int schemeIndex = pkgName.indexOf("://");
        String schemePre = schemeIndex < 0 ? "" : pkgName.substring(0, schemeIndex);
        // A blacklisted scheme shows the restriction toast and still returns 0, so callers cannot
        // tell a blocked launch from a started one by the result.
        if (!TextUtils.isEmpty(schemePre) && Utils.isAppRunBlackList(schemePre))
        {
            Utils.showToast(Constant.getString().RESTRICTE_RUN_APP, context, Toast.LENGTH_SHORT);
            return result;
        }
        Intent intent = new Intent(context, RunAppActivity.class);
        intent.putExtra("packageName", pkgName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return result;
    }

    /**
     * 卸载应用
     * @param packageName 包名
     * @return 0成功，1失败，2系统应用，3应用未安装
     */
    public int uninstallApp(String packageName)
    {
        // Opens the system uninstall screen. Returns 3 when the package is not installed, 2 for a
        // system app, 1 when the screen cannot be opened, and 0 otherwise; a null context still
        // returns 0 without opening anything.
        Log.info(APPSTORE_TAG, "AppManager -> uninstallApp packageName:" + packageName);
        if (packageName == null)
        {
            Log.error(APPSTORE_TAG, "AppManager -> uninstallApp packageName is null");
            return 1;
        }
        PackageInfo info = null;
        try
        {
            info = mPackageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.error(APPSTORE_TAG, "uninstallApp NameNotFoundException");
            // 应用未安装
            return 3;
        }
        // System apps are refused with code 2 before any screen is shown.
        if (1 == getAppType(info))
        {
            Log.error(APPSTORE_TAG, "AppManager -> uninstallApp this app is system app");
            return 2;
        }
        // ACTION_DELETE with a "package:" URI opens the system uninstall confirmation for that
        // package.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstall = new Intent(Intent.ACTION_DELETE, packageURI);
        uninstall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        uninstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            uninstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context != null)
            {
                context.startActivity(uninstall);
            }
        }
        catch (ActivityNotFoundException e)
        {
            Log.error(APPSTORE_TAG, "AppManager -> uninstallApp ActivityNotFoundException");
            return 1;
        }
        // Once the uninstall screen has been requested, the app quits when NoticeManager reports
        // that a quit is needed.
        if (NoticeManager.getNoticeManager().isNeedQuit())
        {
            LoginManager.getInstance().quitApp(Utils.getTopActivity());
        }
        return 0;
    }

    /**
     * 获取已安装应用信息的json
     */
    private String getInstalledAppJson(String packageName, String iconSaveDir)
    {
        // Serializes one installed app, or returns INVALID_JSON when findInstalledAppInfo finds
        // nothing.
        InstalledAppInfo appInfo = findInstalledAppInfo(packageName, iconSaveDir);

        String jsonApp = INVALID_JSON;
        if (appInfo != null)
        {
            jsonApp = appInfo.toString();
        }
        return jsonApp;
    }

    /**
     * 根据包名获取进程对应的应用信息
     */
    private ProcessInfo getProcessInfoByPackageName(String packageName, String iconSaveDir)
    {
        // Scans the whole installed-package list on every call; getProcessInfo may call this once
        // per hosted package of every process. Returns null when no installed package has exactly
        // this name.
        Log.info(APPSTORE_TAG, "AppManager -> getProcessInfoByPackageName start");
        List<PackageInfo> installedPackages = mPackageManager.getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++)
        {
            PackageInfo pkInfo = installedPackages.get(i);
            String currentPkgName = pkInfo.applicationInfo.packageName;
            if (currentPkgName.equals(packageName))
            {
                Log.info(APPSTORE_TAG, "AppManager -> getProcessInfoByPackageName "
                        + "find this package:" + packageName);
                String appLabel = pkInfo.applicationInfo.loadLabel(mPackageManager).toString();
                String versionName = pkInfo.versionName;
                String iconPath = getIconFileName(currentPkgName, iconSaveDir);
                int appType = getAppType(pkInfo);

                ProcessInfo processInfo = new ProcessInfo();
                // Sizes come from packageSizeMap, with 0 when the package was never measured. This
                // method triggers no new query.
                if (null == packageSizeMap.get(packageName))
                {
                    processInfo.setBundleSize(0L);
                    processInfo.setDynamicSize(0L);
                }
                else
                {
                    processInfo.setBundleSize(packageSizeMap.get(packageName).getBundleSize());
                    processInfo.setDynamicSize(packageSizeMap.get(packageName).getDynamicSize());
                }

                processInfo.setIconPath(iconPath);
                processInfo.setVersion(versionName);
                processInfo.setSystemAppType(appType);
                processInfo.setSignatures(pkInfo.signatures);
                processInfo.setName(appLabel);
                processInfo.setIdentifier(currentPkgName);
                return processInfo;
            }
        }
        return null;
    }

    /**
     * 根据包名查找已安装应用的信息
     */
    private InstalledAppInfo findInstalledAppInfo(String packageName, String iconSaveDir)
    {
        // Same lookup as getProcessInfoByPackageName but it fills an InstalledAppInfo. Returns
        // null for an empty package list, a null name or directory, or no match.
        List<PackageInfo> installedPackages = mPackageManager.getInstalledPackages(0);
        if (installedPackages == null || installedPackages.size() <= 0)
        {
            return null;
        }

        if (packageName != null && iconSaveDir != null)
        {
            // 获取packageInfo
            for (PackageInfo pInfo : installedPackages)
            {
                String currentPkgName = pInfo.applicationInfo.packageName;
                if (packageName.equals(currentPkgName))
                {
                    // 获取应用包名对应的应用程序名label和版本信息
                    String appLabel = pInfo.applicationInfo.loadLabel(mPackageManager).toString();
                    String versionName = pInfo.versionName;
                    String iconPath = getIconFileName(currentPkgName, iconSaveDir);
                    // 获取应用的类型
                    int appType = getAppType(pInfo);

                    InstalledAppInfo tempAppInfo = new InstalledAppInfo();
                    if (null == packageSizeMap.get(packageName))
                    {
                        tempAppInfo.setBundleSize(0L);
                        tempAppInfo.setDynamicSize(0L);
                    }
                    else
                    {
                        tempAppInfo.setBundleSize(packageSizeMap.get(packageName).getBundleSize());
                        tempAppInfo.setDynamicSize(packageSizeMap.get(packageName).getDynamicSize());
                    }

                    tempAppInfo.setIconPath(iconPath);
                    tempAppInfo.setVersion(versionName);
                    tempAppInfo.setSystemAppType(appType);
                    tempAppInfo.setSignatures(pInfo.signatures);
                    tempAppInfo.setName(appLabel);
                    tempAppInfo.setIdentifier(currentPkgName);
                    return tempAppInfo;
                }
            }
        }
        return null;
    }

    /**
     * 生成icon名称
     */
    private String getIconFileName(String appLabel, String iconSaveDir)
    {
        // Plain concatenation with no separator added: "mnt/sdcard/AnyofficeDownload/" and
        // "com.example.app" give "mnt/sdcard/AnyofficeDownload/com.example.app.jpg".
        String iconPath = iconSaveDir + appLabel + ".jpg";
        return iconPath;
    }

    /**
     * 用于获取本地应用还是系统应用
     * @param info 包信息
     * @return 0非系统应用，1系统应用
     */
    private int getAppType(PackageInfo info)
    {
        // Returns 1 when FLAG_SYSTEM is set and 0 otherwise; the bit set by updated system apps is
        // not looked at.
        if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }

    /**
     * 保存图标的bitmap到sdcard中
     */
    private boolean saveBitmap(Bitmap bm, String appLabel, String iconSaveDir)
    {
        // Writes the bitmap to iconSaveDir/appLabel.jpg, creating the directory when needed.
        // Returns false when the directory cannot be created or the file cannot be opened.
        File dirpath = new File(iconSaveDir);
        if (!dirpath.exists())
        {
            if (!dirpath.mkdirs())
            {
                return false;
            }
        }
        // File.getPath() drops a trailing slash, so adding '/' gives the same file that
        // getIconFileName names. A file that already exists is kept as it is and counts as
        // success, so an icon that has changed is not rewritten.
        File iconPathFile = new File(dirpath.getPath() + '/' + appLabel + ".jpg");
        if (iconPathFile.exists())
        {
            Log.info(APPSTORE_TAG, "AppManager -> saveBitmap " + appLabel + ".jpg"
                    + " is exist");
            return true;
        }

        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(dirpath.getPath() + '/' + appLabel
                    + ".jpg");
            // The bytes are PNG-compressed even though the name ends in ".jpg", and the boolean
            // returned by compress is not checked.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            return true;
        }
        catch (FileNotFoundException e)
        {
            Log.error(APPSTORE_TAG, "AppManager -> saveBitmap FileNotFoundException");
            return false;
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    Log.error(APPSTORE_TAG, "AppManager -> saveBitmap IOException");
                }
            }
        }
    }

    /**
     * 将Drawable转化成Bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable)
    {
        // Draws the drawable at its intrinsic size onto a new bitmap. createBitmap needs both
        // dimensions to be positive.
        int width = 0;
        int height = 0;
        width = drawable.getIntrinsicWidth();
        height = drawable.getIntrinsicHeight();
        // A drawable that is not opaque gets ARGB_8888 so its transparency is kept; an opaque one
        // uses the smaller RGB_565 format.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE
                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // 设置绘图区域
        drawable.setBounds(0, 0, width, height);
        // The bounds were set to the full bitmap size so that the drawing fills the whole canvas.
        drawable.draw(canvas);
        return bitmap;
    }

    public DownloadApkInfo getApkFileInfo(Context ctxt, String abstractPath, String iconSaveDir, boolean isSaveIcon)
    {
        // Reads an apk file without installing it: PackageParser is used by reflection for the
        // ApplicationInfo, and a Resources object built over the apk's assets resolves its label
        // and icon. Returns null for a bad path or any reflection failure.
        File file = new File(abstractPath);
        // The suffix test is case-insensitive, so "App.APK" passes; Locale.US keeps lowercasing
        // independent of the device language.
        if (!file.exists() || !abstractPath.toLowerCase(Locale.US).endsWith(".apk"))
        {
            Log.error(APPSTORE_TAG, "AppManager -> getApkFileInfo File path is not correct");
            return null;
        }
        try
        {
            Object pkgParserPkg = null;
            // Two PackageParser call shapes: above API 19 a no-argument constructor and
            // parsePackage(File, int); at or below it the path goes to the constructor and
            // parsePackage takes the file, path, default DisplayMetrics and flags.
            if (Build.VERSION.SDK_INT > KITKAT)
            {
                Class<?> baseClass = Class.forName("android.content.pm.PackageParser");
                Constructor<?> constructor = baseClass.getConstructor();
                pkgParserPkg = constructor.newInstance();

                Method message = baseClass.getDeclaredMethod("parsePackage", new Class[] {File.class, int.class});
                Object obj = message.invoke(pkgParserPkg, new File(abstractPath), 0);
                pkgParserPkg = obj;
            }
            else
            {
                Class<?> baseClass = Class.forName("android.content.pm.PackageParser");
                Constructor<?> constructor = baseClass.getConstructor(new Class[] {String.class});
                Object obj = constructor.newInstance(new Object[] {abstractPath});

                DisplayMetrics displayMetrics = new DisplayMetrics();
                displayMetrics.setToDefaults();
                Method message = baseClass.getDeclaredMethod("parsePackage", new Class[] {File.class,
                        String.class, DisplayMetrics.class, int.class});
                pkgParserPkg = message.invoke(obj, new File(abstractPath), abstractPath, displayMetrics, 0);
            }

            if (pkgParserPkg == null)
            {
                Log.error(APPSTORE_TAG, "AppManager -> getApkFileInfo pkgParserPkg is null");
                return null;
            }
            // application 有这个字段
            Field appInfoFld = pkgParserPkg.getClass().getDeclaredField("applicationInfo");
            // The parsed package object is expected to carry an applicationInfo field, read here
            // by reflection; a null value ends with null.
            if (appInfoFld.get(pkgParserPkg) == null)
            {
                Log.error(APPSTORE_TAG, "AppManager -> getApkFileInfo appInfoFld.get(pkgParserPkg) is null");
                return null;
            }
            ApplicationInfo info = (ApplicationInfo)appInfoFld.get(pkgParserPkg);
            // 通过反射获取apk图标
            Class<?> assetMagCls = Class.forName("android.content.res.AssetManager");
            // A fresh AssetManager knows no resources until addAssetPath points it at the apk.
            Object assetMag = assetMagCls.newInstance();
            // 调用addAssetPath函数加载apk包路径
            Method addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", new Class[] {String.class});
            addAssetPathMtd.invoke(assetMag, new Object[] {abstractPath});
            // 实例化Resources
            Resources resObj = ctxt.getResources();
            Class<Resources> resObjClass = Resources.class;
            // A Resources instance built over those assets, with this context's metrics and
            // configuration, resolves resource ids taken from the apk rather than from this app.
            Constructor<?> resCons = resObjClass.getConstructor(new Class[] {assetMagCls,
                    resObj.getDisplayMetrics().getClass(), resObj.getConfiguration().getClass()});
            resObj = (Resources)resCons.newInstance(new Object[] {assetMag, resObj.getDisplayMetrics(),
                    resObj.getConfiguration()});
            // 实例化DownloadApkInfo，通过应用包apk中取出信息并填入该对象之中
            final DownloadApkInfo infoApk = new DownloadApkInfo();
            if (null == info)
            {
                Log.error(APPSTORE_TAG, "AppManager -> getApkFileInfo info is null");
                return null;
            }
            String appLabel = null;
            // appLabel is set only when the apk declares a label resource. Otherwise only the
            // displayed name is filled, and appLabel stays null for the icon steps below.
            if (info.labelRes != 0)
            {
                appLabel = (String)resObj.getText(info.labelRes);
                infoApk.setName(appLabel);
            }
            else
            {
                // The displayed name falls back to the file name without its extension: "demo.apk"
                // gives "demo".
                String fileName = file.getName();
                int end = fileName.lastIndexOf(".");
                fileName = fileName.substring(0, end);
                // 设置应用程序label,设为文件的的名称
                infoApk.setName(fileName);
            }
            // 取得应用程序图标存放路径
            if (info.icon != 0)
            {
                // The saved icon and the reported icon path are both named after appLabel, not
                // after the package name.
                if (isSaveIcon)
                {
                    // 参数：图片 应用名字 存放路径
                    saveBitmap(drawableToBitmap(resObj.getDrawable(info.icon)), appLabel, iconSaveDir);
                }
                infoApk.setIconPath(getIconFileName(appLabel, iconSaveDir));
            }
            infoApk.setIdentifier(info.packageName);
            // 获取应用版本号
            PackageInfo packageInfo = ctxt.getPackageManager().getPackageArchiveInfo(abstractPath,
                    PackageManager.GET_ACTIVITIES);
            // getPackageArchiveInfo is used only for the version name; a null result leaves the
            // version unset.
            if (packageInfo != null)
            {
                // 设置应用版本名称
                Log.error(APPSTORE_TAG, "AppManager -> getApkFileInfo packageInfo is not null");
                infoApk.setVersion(packageInfo.versionName);
            }
            // 设置应用大小
            File apkFile = new File(abstractPath);
            // Both bundle size and app size are the length of the apk file.
            long dataSize = apkFile.length();
            infoApk.setBundleSize(dataSize);
            infoApk.setAppSize(dataSize);
            // 设置应用存放路径
            infoApk.setAppAbsolutePath(abstractPath);

            return infoApk;
        }
        catch (LinkageError e)
        {
            Log.error(APPSTORE_TAG, "AppManager -> getApkFileInfo LinkageError");
        }
        catch (IllegalArgumentException e)
        {
            Log.error(APPSTORE_TAG, "AppManager -> getApkFileInfo IllegalArgumentException");
        }
        catch (ClassNotFoundException e)
        {
            Log.error(APPSTORE_TAG, "AppManager -> getApkFileInfo ClassNotFoundException");
        }
        catch (NoSuchMethodException e)
        {
            Log.error(APPSTORE_TAG, "AppManager -> getApkFileInfo NoSuchMethodException");
        }
        catch (InstantiationException e)
        {
            Log.error(APPSTORE_TAG, "AppManager -> getApkFileInfo InstantiationException");
        }
        catch (IllegalAccessException e)
        {
            Log.error(APPSTORE_TAG, "AppManager -> getApkFileInfo IllegalAccessException");
        }
        catch (InvocationTargetException e)
        {
            Log.error(APPSTORE_TAG, "AppManager -> getApkFileInfo InvocationTargetException");
        }
        catch (NoSuchFieldException e)
        {
            Log.error(APPSTORE_TAG, "AppManager -> getApkFileInfo NoSuchFieldException");
        }
        return null;
    }

    private boolean initPackageSizeMap(PackageManager mPackageManager)
    {
        // Puts an empty PackageSizeInfo into the map for every installed package, so lookups find
        // an entry before any size query has finished. Returns false for a null manager or a null
        // package list.
        Log.info(APPSTORE_TAG, "AppManager -> getPackageSize mPackageManager:" + mPackageManager);
        if (mPackageManager == null)
        {
            return false;
        }
        List<PackageInfo> installedPackages = mPackageManager.getInstalledPackages(0);
        if (null == installedPackages)
        {
            Log.info(APPSTORE_TAG, "AppManager -> getPackageSize false");
            return false;
        }
        for (PackageInfo pkInfo : installedPackages)
        {
            String pkgName = pkInfo.packageName;
            // Existing entries are kept, so running this again does not erase sizes already
            // measured.
            if (packageSizeMap.get(pkgName) == null)
            {
                PackageSizeInfo sizeInfo = new PackageSizeInfo();
                packageSizeMap.put(pkgName, sizeInfo);
            }
        }
        Log.info(APPSTORE_TAG, "AppManager -> getPackageSize OK");
        return true;
    }

    /**
     * 获取目录中的apk信息并转化成json
     */
    private String getApkListJson(String path, boolean isSaveIcon)
    {
        // Collects every apk under path, recursively, and joins their DownloadApkInfo strings into
        // a JSON array. Files that cannot be parsed are skipped and leave no stray comma.
        List<String> result = scanApkFiles(path);
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < result.size(); i++)
        {
            String tempPath = result.get(i);
            // Icons are saved into the scanned directory itself, not into iconDir.
            DownloadApkInfo temp = getApkFileInfo(context, tempPath, path, isSaveIcon);
            if (null == temp)
            {
                continue;
            }
            String strJsonApk = temp.toString();

            if (1 != sb.length())
            {
                sb.append(",");
            }
            sb.append(strJsonApk);
        }
        sb.append("]");
        String tempStr = sb.toString();
        return tempStr;
    }

    /**
     * 获取SD卡中的apk的信息列表
     */
    private String getDownloadApkList(boolean isSaveIcon)
    {
        // getInfo type 3 always passes false, so listing apk files writes no icons.
        return getApkListJson(this.apkDir, isSaveIcon);
    }

    /**
     * 获取目录下所有apk文件
     * @param realpath realpath
     */
    public List<String> scanApkFiles(String realpath)
    {
        // Walks the directory tree depth-first and returns the canonical paths of the files ending
        // in ".apk". A missing or unreadable directory yields an empty list.
        Log.info(APPSTORE_TAG, "AppManager -> recursion start");
        List<String> apkPathArray = new ArrayList<String>();
        File realFile = new File(realpath);
        // 递归扫描指定路径下的文件夹和文件
        File[] subFile = realFile.listFiles();
        // listFiles returns null for a path that does not exist or is not a directory; the result
        // is then simply empty.
        if (subFile == null)
        {
            Log.error(APPSTORE_TAG, "AppManager -> recursion subFile is null");
        }
        else
        {
            for (int iFileLength = subFile.length, i = 0; i < iFileLength; i++)
            {
                // 判断是否为文件夹
                if (!subFile[i].isDirectory())
                {
                    try
                    {
                        // 获取文件绝对路径
                        String fName = subFile[i].getCanonicalPath();

                        // 判断是否为apk
                        if (endsWithSuffix(fName, ".apk"))
                        {
                            // This suffix test is case-sensitive, unlike getApkFileInfo, so
                            // "App.APK" is not collected.
                            apkPathArray.add(fName);
                        }
                    }
                    catch (IOException e)
                    {
                        Log.error(APPSTORE_TAG, "AppManager -> recursion IOException: failed to get file path");
                    }
                }
                else
                {
                    String apkPath = "";
                    try
                    {
                        // 获取子路径并递归查找
                        apkPath = subFile[i].getCanonicalPath();
                        // Each subdirectory is scanned with its canonical path, and its results
                        // are appended after the files found so far.
                        apkPathArray.addAll(scanApkFiles(apkPath));
                    }
                    catch (IOException e)
                    {
                        Log.error(APPSTORE_TAG, "AppManager -> recursion IOException: failed to get directory "
                                + "path");
                    }
                }
            }

        }
        return apkPathArray;
    }

    /**
     * 判断文件后缀
     * @param fileName 文件名
     * @param str 后缀
     * @return 判断结果
     */
    private boolean endsWithSuffix(String fileName, String str)
    {
        return fileName.endsWith(str);
    }

    @Override
    public LoginStaticInfo fillLoginInfo(LoginStaticInfo loginInfo)
    {
        // This callback contributes no login information and always returns null.
        return null;
    }

    @Override
    public String getInfo(int infoType, String paramString)
    {
        // Dispatches an info query: 1 installed apps, 2 processes, 3 apk files in apkDir, 4 save
        // the icon of package paramString, 5 one app, 6 all apps, 7 this app's package name, 8
        // system apps. Unknown types return INVALID_JSON.
        String result = INVALID_JSON;
        switch (infoType)
        {
            case 1:
                result = getInstalledAppInfos(iconDir, false, GetAppListType.GETINSTALLEDAPPINFO, paramString);
                break;
            case 2:
                result = getProcessInfo();
                break;
            case 3:
                result = getDownloadApkList(false);
                break;
            case 4:
                // Saving an icon needs a package name, so a null parameter ends the query at once.
                if (null == paramString)
                {
                    return INVALID_JSON;
                }
                result = saveAppIcon(iconDir, paramString);
                break;
            case 5:
                result = getInstalledAppJson(paramString, iconDir);
                break;
            case 6:
                result = getInstalledAppInfos(iconDir, false, GetAppListType.GETALLAPPINFO, paramString);
                break;
            case 7:
                result = getOwnPackageName(context);
                break;
            case 8:
                result = getInstalledAppInfos(iconDir, false, GetAppListType.GETSYSTEMAPPINFO, paramString);
                break;
            default:
                Log.info(APPSTORE_TAG, "AppManager -> getInfo default");
                break;
        }
        // This line is logged for every type, not only for unknown ones.
        Log.info(APPSTORE_TAG, "AppManager -> getInfo into default infoType:" + infoType);
        return result;
    }

    @Override
    public AllDeviceInfo fillDeviceInfo(AllDeviceInfo deviceInfo)
    {
        return null;
    }

    private int installWithCope(String path)
    {
        // Silent install through the MDM service provider, binding the service first when it is
        // not connected. A missing provider or a RemoteException goes to installWithFallback;
        // otherwise it returns 0, even when the apk could not be parsed for the UI message.
        int result = 0;
        try
        {
            MDMServerServiceProvider serviceProvider = application.getMdmServiceProvider();
            if (application.getMdmConnected())
            {
                // 非空判定
                if (null == serviceProvider)
                {
                    Log.error(COPE_TAG, "AppManager -> response copeServiceProvider is null in silence "
                            + "install scence");
                    result = installWithFallback(path);
                    return result;
                }
                // The service is handed the apk path through unregisterPackage; this method
                // reports no outcome beyond the absence of a RemoteException.
                serviceProvider.unregisterPackage(path);

                DownloadApkInfo packageInfo = getApkFileInfo(context, path, null, false);

                if (packageInfo != null)
                {
                    AppReceiver.sendMessageToUI(4, packageInfo.getIdentifier());
                }
                else
                {
                    Log.error(COPE_TAG, "AppManager -> response packageInfo is null");
                }
            }
            else
            {
                // After bindMdmService the provider is read again at once; if it is still null,
                // installWithFallback takes over.
                application.bindMdmService();
                serviceProvider = application.getMdmServiceProvider();
                // 非空判定
                if (null == serviceProvider)
                {
                    Log.error(COPE_TAG, "AppManager -> response  copeServiceProvider is null in silence "
                            + "install scence too");
                    result = installWithFallback(path);
                    return result;
                }
                serviceProvider.unregisterPackage(path);

                DownloadApkInfo packageInfo = getApkFileInfo(context, path, null, false);

                if (packageInfo != null)
                {
                    AppReceiver.sendMessageToUI(4, packageInfo.getIdentifier());
                }
                else
                {
                    Log.error(COPE_TAG, "AppManager -> response packageInfo is null");
                }
            }
        }
        catch (RemoteException e)
        {
            Log.error(COPE_TAG, "AppManager -> response throw RemoteException in silence install scence");
            result = installWithFallback(path);
        }
        return result;
    }

    private int uninstallWithCope(String path)
    {
        // Silent uninstall through the MDM service provider, with the same bind-and-retry and
        // fallback rules as installWithCope. Here path holds a package name, which handleResponse
        // passes unchanged.
        int result = 0;
        Resources mResources = context.getResources();
        try
        {
            MDMServerServiceProvider serviceProvider = application.getMdmServiceProvider();
            if (application.getMdmConnected())
            {
                if (null == serviceProvider)
                {
                    Log.error(COPE_TAG, "AppManager -> response copeServiceProvider is null in silence "
                            + "uninstall scence");
                    result = uninstallWithFallback(path);
                    return result;
                }

                // After the service call returns, the success toast is posted right away; no
                // completion callback is waited for.
                serviceProvider.registerPackage(path);
                IApplication.postToastMessage(mResources
                        .getString(R.string.APPSTORE_SUCCESS_UNINSTALL_SW));
            }
            else
            {
                application.bindMdmService();
                serviceProvider = application.getMdmServiceProvider();
                if (null == serviceProvider)
                {
                    Log.error(COPE_TAG, "AppManager -> response  copeServiceProvider is null "
                            + "in silence uninstall scence too");
                    result = uninstallWithFallback(path);
                    return result;
                }
                serviceProvider.registerPackage(path);
                IApplication.postToastMessage(mResources
                        .getString(R.string.APPSTORE_SUCCESS_UNINSTALL_SW));
            }
        }
        catch (RemoteException e)
        {
            Log.error(COPE_TAG, "AppManager -> response throw RemoteException in silence uninstall scence");
            result = uninstallWithFallback(path);
        }
        return result;
    }

    private int installWithEmui(String path)
    {
        // Installs through DevicePackageManager with the admin component from DefenseManager.
        // Returns 1 without trying when the Utils device check fails or the call throws, and 0
        // when the call returns normally.
        int result = 1;
        if (!Utils.isHuaweiMarshmallow())
        {
            return result;
        }

        try
        {
            DevicePackageManager packageManager = new DevicePackageManager();
            ComponentName deviceAdmin = DefenseManager.getInstance(context).adminComponent;
            packageManager.installPackage(deviceAdmin, path);
            result = 0;
        }
        catch (NoExtAPIException e)
        {
            Log.error(APPSTORE_TAG, "installAppWithEMUIAPI NoExtAPIException");
        }
        catch (Exception e)
        {
            Log.error(APPSTORE_TAG, "installAppWithEMUIAPI catch exception：" + e.getMessage());
        }
        return result;
    }

    private int uninstallWithEmui(String packageName)
    {
        // Uninstall counterpart of installWithEmui; the call's third argument is passed as false.
        // Returns 1 when the device check fails or the call throws, and 0 otherwise.
        int result = 0;
        if (!Utils.isHuaweiMarshmallow())
        {
            return 1;
        }

        try
        {
            DevicePackageManager packageManager = new DevicePackageManager();
            ComponentName deviceAdmin = DefenseManager.getInstance(context).adminComponent;
            packageManager.uninstallPackage(deviceAdmin, packageName, false);
        }
        catch (NoExtAPIException e)
        {
            Log.error(APPSTORE_TAG, "uninstallAppWithEMUIAPI NoExtAPIException");
            result = 1;
        }
        catch (Exception e)
        {
            Log.error(APPSTORE_TAG, "uninstallAppWithEMUIAPI catch exception：" + e.getMessage());
            result = 1;
        }
        return result;
    }

    @Override
    public int handleResponse(int requestType, int iParam, String sParam)
    {
        // Dispatches a command: 1 installs the apk at sParam, 2 launches, 3 uninstalls package
        // sParam, 4 and 5 set apkDir and iconDir, 6 measures a new apk's package, and 7 or any
        // unknown type just returns 0.
        int result = 1;
        Log.info(APPSTORE_TAG, "AppManager -> response requestType:" + requestType + " iParam:" + iParam
                + " +sPrama:" + sParam);
        Resources mResources = context.getResources();
        switch (requestType)
        {
            case 1:
                // A missing apk file leaves result at 1 and skips every install path.
                boolean fileExit = new File(sParam).exists();
                if (!fileExit)
                {
                    Log.info(APPSTORE_TAG, "install apk file not find.");
                    break;
                }

                // 定制版本先尝试通过MDM服务安装
                if (application.getCustomized())
                {
                    result = installWithCope(sParam);
                }

                // Each later path runs only when the one before it did not return 0. Because
                // result starts at 1, an app that is not customized goes straight to the
                // DevicePackageManager path.
                if (0 != result)
                {
                    // 非cope定制或cope安装失败，判断是否是EMUI
                    result = installWithEmui(sParam);
                }

                if (0 != result)
                {
                    // 都不是，采用普通安装
                    result = installWithFallback(sParam);
                }
                break;
            case 3:
                // 如果是系统应用，警告提示不允许删除
                if (Utils.isSystemApp(context, sParam) == true)
                {
                    // System apps are refused with a toast, and the result stays 1.
                    Log.info(COPE_TAG, "AppManager ->This is system app");
                    Utils.showToast(mResources
                            .getString(R.string.APPSTORE_SYSTEMAPP_FORBID_UNINSTALL), context, Toast.LENGTH_SHORT);
                    break;
                }

                if (application.getCustomized())
                {
                    result = uninstallWithCope(sParam);
                }

                if (0 != result)
                {
                    // 非cope定制或cope卸载失败，判断是否是EMUI
                    result = uninstallWithEmui(sParam);
                }

                if (0 != result)
                {
                    // 都不是，采用普通卸载
                    result = uninstallWithFallback(sParam);
                }
                break;
            case 4:
                // The new directory is stored as given, with no check and no trailing separator
                // added.
                this.apkDir = sParam;
                result = 0;
                break;
            case 5:
                this.iconDir = sParam;
                result = 0;
                break;
            case 6:
                // Parses the apk, saves its icon to iconDir and starts a size query for its
                // package; it always reports 0.
                addNewApkSize(sParam);
                result = 0;
                break;
            case 2:
                result = runAppStart(sParam);
                break;
            case 7:
                result = 0;
                break;

            default:
                result = 0;
                break;
        }
        return result;
    }

    private int installWithFallback(String path)
    {
        // Tries the hidden reflective install first, and opens the installer screen only when that
        // returns 1.
        int result = 1;
        result = installApkDefault(path);
        if (1 == result)
        {
            result = installApp(path);
        }
        return result;
    }

    private int uninstallWithFallback(String path)
    {
        // Tries the hidden reflective delete first, then the uninstall screen. Codes 2 (system
        // app) and 3 (not installed) from uninstallApp come back unchanged.
        int result = 1;
        result = deleteApkDefault(path);
        if (1 == result)
        {
            result = uninstallApp(path);
        }
        return result;
    }

    public boolean isInstalled(String pname)
    {
        // True when the package manager knows pname; NameNotFoundException or a null result gives
        // false.
        boolean retValue = true;
        try
        {
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(pname,
                    PackageManager.GET_ACTIVITIES);
            if (mPackageInfo == null)
            {
                retValue = false;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.error(APPSTORE_TAG, "AppManager -> isInstalled NameNotFoundException");
            return false;
        }
        return retValue;
    }

    private void addNewApkSize(String fileName)
    {
        // The apk's icon is saved to iconDir as a side effect. Exceptions from the size query are
        // logged, and the package simply keeps its old size entry.
        DownloadApkInfo temp = getApkFileInfo(context, fileName, iconDir, true);
        if (temp != null)
        {
            String packageName = temp.getIdentifier();
            try
            {
                initPackageSize(packageName);
            }
            catch (NoSuchMethodException e)
            {
                Log.error(APPSTORE_TAG, "AppManager -> addNewApkSize NoSuchMethodException");
            }
            catch (NoSuchFieldException e)
            {
                Log.error(APPSTORE_TAG, "AppManager -> addNewApkSize NoSuchFieldException");
            }
            catch (IllegalAccessException e)
            {
                Log.error(APPSTORE_TAG, "AppManager -> addNewApkSize IllegalAccessException");
            }
            catch (IllegalArgumentException e)
            {
                Log.error(APPSTORE_TAG, "AppManager -> addNewApkSize IllegalArgumentException");
            }
            catch (InvocationTargetException e)
            {
                Log.error(APPSTORE_TAG, "AppManager -> addNewApkSize InvocationTargetException");
            }
        }
    }

    @Override
    public int queryStatus(int queryNumber)
    {
        // Every status query gets 0.
        return 0;
    }

    /**
     * 将应用图标的bimap保存到sd卡之中
     * @param iconSaveDir 存放路径
     * @param pkgName 包名
     * @return 图标路径
     */
    public String saveAppIcon(String iconSaveDir, String pkgName)
    {
        // Saves one package's icon and returns the path it was saved to. Returns INVALID_JSON for
        // an unknown package, an app without an icon, a null drawable or a failed save.
        PackageManager packageManager = mPackageManager;
        // 通过包名得到PackageInfo
        PackageInfo info = null;
        try
        {
            info = packageManager.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.error(APPSTORE_TAG, "AppManager -> saveAppIcon NameNotFoundException");
            return INVALID_JSON;
        }

        if (null == info)
        {
            Log.error(APPSTORE_TAG, "AppManager -> saveAppIcon packageInfo is null");
            return INVALID_JSON;
        }

        ApplicationInfo applicationInfo = info.applicationInfo;

        if (applicationInfo.icon == 0)
        {
            Log.error(APPSTORE_TAG, "AppManager -> saveAppIcon the package not exist icon");
            return INVALID_JSON;
        }
        // 获取应用图标
        Drawable appIcon = info.applicationInfo.loadIcon(context.getPackageManager());
        if (null == appIcon)
        {
            return INVALID_JSON;
        }
        // 将应用图标转化成bitmap
        Bitmap bm = drawableToBitmap(appIcon);
        // 保存图标到sd卡
        boolean isSaved = saveBitmap(bm, pkgName, iconSaveDir);
        if (isSaved)
        {
            // A "/" is put in front of the directory: "mnt/sdcard/AnyofficeDownload/" and
            // "com.example.app" give "/mnt/sdcard/AnyofficeDownload/com.example.app.jpg".
            return "/" + iconSaveDir + pkgName + ".jpg";
        }
        Log.error(APPSTORE_TAG, "AppManager -> saveAppIcon call saveBitmap error");
        return INVALID_JSON;
    }

    private String getOwnPackageName(Context context)
    {
        // This app's own package name, returned as plain text for getInfo type 7.
        return context.getApplicationInfo().packageName;
    }

    public static List<String> getInstalledAppList()
    {
        return installedAppList;
    }

    public static void setInstalledAppList(List<String> installAppList)
    {
        installedAppList = installAppList;
    }

    public static void removeInstallSilentApp(String packageName)
    {
        // Removing the entry before its MTimer fires stops the fallback install for that package.
        if (installSilentMap != null)
        {
            installSilentMap.remove(packageName);
        }
    }

    public static void removeUninstallSilentApp(String packageName)
    {
        if (uninstallSilentMap != null)
        {
            // Removing the entry before its MTimer fires stops the fallback uninstall for that
            // package.
            uninstallSilentMap.remove(packageName);
        }
    }

    /**
     * 用于安装处理监控：根据安装界面所在任务的顶层界面刷新安装状态，
     * 如果安装界面被其他界面覆盖，重新拉起android自带安装应用显示
     */
    public class MyInstallAppMonitoring implements Runnable
    {
        // 安装app的包名
        private String packageName = null;
        private Context context = null;
        private Intent intent = null;
        private int taskId = -1;
        /**
         * Polled state of the installer task. updateInstallState writes it, and checkInstallFinish
         * turns each change into a UI message.
         */
        private InstallState installState = InstallState.NOTINSTALL;

        /**
         * id is the task id captured right after the installer was launched, and intent is the
         * spare copy used to bring the installer back.
         */
        public MyInstallAppMonitoring(Context context, String packageName, Intent intent, int id)
        {
            this.context = context;
            this.packageName = packageName;
            this.taskId = id;
            this.intent = intent;
        }

        @Override
        public void run()
        {
            Log.info(APPSTORE_TAG, "AppManager -> MyInstallAppMonitoring run start");
            // 这里做个特殊处理，通过设置休眠，让当前安装界面先出来
            boolean needRestartInstallView = checkInstallFinish(this.packageName, 100, 20);
            if (!needRestartInstallView)
            {
                Log.info(APPSTORE_TAG, "AppManager -> MyInstallAppMonitoring run, begin twice check");
                // 如果第一次没结束，再检查一次，每149ms检查一次，共2000次，如果还不能结束，那么就退出
                boolean ret = checkInstallFinish(this.packageName, 149, 2000);
                if (!ret)
                {
                    Log.info(APPSTORE_TAG, "AppManager -> MyInstallAppMonitoring run, twice check false");
                    AppReceiver.sendMessageToUI(3,
                            this.packageName);
                }
            }
        }

        /**
         * 刷新安装状态
         * @param id 安装界面所在任务的id
         */
        public void updateInstallState(int id)
        {
            // Sets installState from the top activity of task id among up to 30 running tasks. It
            // also relaunches the installer when its task is still at the confirmation screen and
            // this app is in the foreground. With no matching task, it falls back to
            // installedAppList.
            Log.info(APPSTORE_TAG, "AppManager -> MyInstallAppMonitoring setInstallState id:" + id);
            int tasks = 30;
            List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(tasks);
            if (taskInfos != null)
            {
                for (int i = 0; i < taskInfos.size(); i++)
                {
                    ActivityManager.RunningTaskInfo taskInfo = taskInfos.get(i);
                    if (id == taskInfo.id)
                    {
                        String className = taskInfo.topActivity.getClassName();
                        // The confirmation screen is still showing, so the install has not started
                        // and the state goes back to NOTINSTALL.
                        if ("com.android.packageinstaller.PackageInstallerActivity".equals(className))
                        {
                            installState = InstallState.NOTINSTALL;
                            Log.info(APPSTORE_TAG,
                                    "AppManager -> MyInstallAppMonitoring setInstallState PackageInstallerActivity id:"
                                            + id + ", installState:" + installState);

                            RunningTaskInfoHolder: ;
                            // Task 0 is the foreground task. When this app's top activity is in
                            // front while the installer still waits for confirmation, the spare
                            // intent is started to bring the installer forward again.
                            ActivityManager.RunningTaskInfo firstTaskInfo = taskInfos.get(0);
                            // 表示这边的installmanager后台在运行，但却被其他的界面给覆盖住，现在需要重新把安装界面给拉到前台
                            if (null != Utils.getTopActivity() && Utils.getTopActivity().getClass().getName()
                                    .equals(firstTaskInfo.topActivity.getClassName()))
                            {
                                Log.info(APPSTORE_TAG,
                                        "AppManager -> MyInstallAppMonitoring setInstallState, infor,"
                                                + " restart the installTask activity again"
                                                + Utils.getTopActivity().getClass().getName());
                                Log.info(APPSTORE_TAG,
                                        "AppManager -> MyInstallAppMonitoring setInstallState, infor,"
                                                + " restart the installTask activity again"
                                                + firstTaskInfo.topActivity.getClassName());
                                Log.info(APPSTORE_TAG,
                                        "AppManager -> MyInstallAppMonitoring setInstallState, infor,"
                                                + " restart the installTask activity again");
                                // 立刻拉起安装界面的activity
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                            return;
                        }
                        else if ("com.android.packageinstaller.InstallAppProgress"
                                    .equals(className))
                        {
                            Log.info(APPSTORE_TAG,
                                    "AppManager -> MyInstallAppMonitoring setInstallState InstallAppProgress id:" + id
                                            + ", installState:" + installState);
                            // The first sighting of the progress screen gives STARTTOINSTALL,
                            // which checkInstallFinish reports once; later sightings give
                            // INSTALLING.
                            if (InstallState.NOTINSTALL == this.installState)
                            {
                                installState = InstallState.STARTTOINSTALL;
                            }
                            else
                            {
                                installState = InstallState.INSTALLING;
                            }
                            return;
                        }
                    }
                }
            }
            Log.info(APPSTORE_TAG, "AppManager -> MyInstallAppMonitoring setInstallState, outfor, installState:"
                    + installState);
            // Only reached when the task is gone or shows another screen. A state still at
            // NOTINSTALL with no matching name becomes CANCELINSALL; a name present in
            // installedAppList becomes INSTALLFINISH; otherwise the state is unchanged.
            if (InstallState.NOTINSTALL == this.installState && !isItInstalled(this.packageName))
            {
                Log.info(APPSTORE_TAG,
                        "AppManager -> MyInstallAppMonitoring setInstallState outfor got CANCELINSALL");
                installState = InstallState.CANCELINSALL;
            }
            else if (isItInstalled(this.packageName))
            {
                Log.info(APPSTORE_TAG,
                        "AppManager -> MyInstallAppMonitoring setInstallState outfor got INSTALLFINISH");
                installState = InstallState.INSTALLFINISH;
            }
        }

        /**
         * 循环刷新安装状态，检测安装是否结束
         * @param packageName 包名
         * @param sleepTime sleep时间
         * @param count sleep次数
         * @return 检测是否结束
         */
        public boolean checkInstallFinish(String packageName, long sleepTime, int count)
        {
            // 检查安装是否结束
            boolean isCheckFinish = true;
            // Polls the task state up to count times. It returns true after a finish (code 1) or a
            // cancel (code 3) message, and false when the polls run out. A taskId of -1 skips
            // polling and reports from installedAppList straight away.
            if (this.taskId == -1)
            {
                if (isItInstalled(packageName))
                {
                    Log.info(APPSTORE_TAG,
                            "AppManager -> MyInstallAppMonitoring isCheckFinish isItInstalled(packageName) true");
                    AppReceiver.sendMessageToUI(1,
                            packageName);
                }
                else
                {
                    Log.info(APPSTORE_TAG,
                            "AppManager -> MyInstallAppMonitoring isCheckFinish isItInstalled(packageName) false");
                    AppReceiver.sendMessageToUI(3,
                            packageName);
                }
                installState = InstallState.INSTALLFINISH;
            }
            else
            {
                for (int i = 0; i < count; i++)
                {
                    updateInstallState(this.taskId);
                    // STARTTOINSTALL is reported once as code 4 and moved on to INSTALLING. This
                    // pass does not sleep, so the next poll follows at once.
                    if (InstallState.STARTTOINSTALL == installState)
                    {
                        installState = InstallState.INSTALLING;
                        Log.info(APPSTORE_TAG,
                                "AppManager -> MyInstallAppMonitoring isCheckFinish, infor, installState:"
                                        + installState);
                        AppReceiver.sendMessageToUI(4,
                                packageName);
                    }
                    else if (InstallState.CANCELINSALL == installState)
                    {
                        Log.info(APPSTORE_TAG,
                                "AppManager -> MyInstallAppMonitoring isCheckFinish, infor, installState:"
                                        + installState);
                        AppReceiver.sendMessageToUI(3,
                                packageName);
                        return isCheckFinish;
                    }
                    else if (InstallState.INSTALLFINISH == installState)
                    {
                        Log.info(APPSTORE_TAG,
                                "AppManager -> MyInstallAppMonitoring isCheckFinish, infor, installState:"
                                        + installState);
                        AppReceiver.sendMessageToUI(1,
                                packageName);
                        return isCheckFinish;
                    }
                    else
                    {
                        // Only passes with no new outcome sleep; an interrupt is logged and
                        // polling goes on.
                        try
                        {
                            Thread.sleep(sleepTime);
                        }
                        catch (InterruptedException e)
                        {
                            Log.error(APPSTORE_TAG,
                                    "AppManager -> MyInstallAppMonitoring isCheckFinish InterruptedException");
                        }
                    }
                }
                // All polls ran out without a finish or a cancel.
                isCheckFinish = false;
            }
            return isCheckFinish;
        }

        /**
         * 是否是安装上的
         * @return true 安装上了 false 没安装上
         */
        private boolean isItInstalled(String packageName)
        {
            // Linear search of the static installedAppList for an exact match; an empty list gives
            // false at once.
            boolean result = false;
            int nums = getInstalledAppList().size();
            if (nums == 0)
            {
                return result;
            }
            for (int i = 0; i < getInstalledAppList().size(); i++)
            {
                if (packageName.equals(getInstalledAppList().get(i)))
                {
                    Log.info(APPSTORE_TAG, "AppManager -> MyInstallAppMonitoring isItInstalled,"
                            + " packageName:" + packageName + " already installed");
                    result = true;
                    break;
                }
            }
            return result;
        }
    }

    /**
     * Lifecycle followed by MyInstallAppMonitoring: NOTINSTALL while confirmation shows,
     * STARTTOINSTALL and then INSTALLING while progress shows, ending in CANCELINSALL or
     * INSTALLFINISH.
     */
    public enum InstallState
    {
        // 默认状态，PackageInstallerActivity出现
        NOTINSTALL,
        // 开始安装的启动状态,InstallAppProgress出现
        STARTTOINSTALL,
        // 安装中的状态 InstallAppProgress
        INSTALLING,
        // 取消安装
        CANCELINSALL,
        // 安装完成，已经安装成功
        INSTALLFINISH,
    }

    public static native String getWPSName();
    public static native boolean isWPSName(String pkgName);

    /**
     * A Timer that carries the package name and action, so recordSilentApp can cancel older timers
     * for the same package and the scheduled task knows which fallback to run. Each instance owns
     * its own timer thread.
     */
    private static class MTimer extends Timer
    {
        private String packageName = null;
        private String action = null;

        public MTimer(String packageName, String setAction)
        {
            this.packageName = packageName;
            this.action = setAction;
        }

        public String getPackageName()
        {
            return packageName;
        }

        public String getAction()
        {
            return action;
        }
    }

    /**
     * Receives the results of the reflective size queries used below API 26, on the callback
     * thread, and writes them into packageSizeMap.
     */
    private class PkgSizeObserver extends IPackageStatsObserver.Stub
    {
        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException
        {
            // A null result changes nothing, and isTargetPackageOK is not raised.
            if (pStats != null)
            {
                PackageSizeInfo sizeInfo = packageSizeMap.get(pStats.packageName);
                if (null == sizeInfo)
                {
                    sizeInfo = new PackageSizeInfo();
                    packageSizeMap.put(pStats.packageName, sizeInfo);
                }
                long cache = pStats.cacheSize;
                long data = pStats.dataSize;
                sizeInfo.setBundleSize(pStats.codeSize);
                // Example: codeSize 5,000,000, dataSize 2,000,000 and cacheSize 300,000 give
                // bundle size 5,000,000 and dynamic size 2,300,000, the same split that
                // initStorageStats uses.
                sizeInfo.setDynamicSize(data + cache);
                if (null != targetPackage && targetPackage.equals(pStats.packageName))
                {
                    isTargetPackageOK = true;
                }
            }
        }
    }


}
