/*
 * Collects device facts for the mobile device management layer (identifiers, OS and build strings,
 * memory, storage, root state, roaming, locale, CPU load) and exposes them as plain strings
 * through the MdmCallback methods, mostly as float gigabyte values or "..."/"" placeholders when a
 * value is missing. The constructor must run first: it registers the battery receiver that getInfo
 * later reads, and it keeps the context that the settings, preferences and device id lookups use.
 * fillLoginInfo and fillDeviceInfo gather many of the getters into one object. The static methods
 * at the end forward device restrictions to a system binder service that is looked up by
 * reflection and cached in a shared static field.
 */
package com.huawei.anyoffice.mdm.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;

import com.emm.android.service.IEmmMangerService;
import com.emm.android.service.IEmmService;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.util.DateUtil;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.interf.MdmCallback;
import com.huawei.anyoffice.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.anyoffice.mdm.phoneinfo.type.LoginStaticInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

/**
 * 目前此模块主要用来获取设备信息
 * 
 */
@SuppressLint("ServiceCast")
public class DeviceManager implements MdmCallback
{
    
    // 获取可用内存
    private static int availMemoryType = 1;
    
    // 获取本地电量
    private static int batteryType = 2;
    
    // 获取漫游状态
    private static int roamingType = 3;
    
    // 获得终端是否Root
    private static int rootType = 4;
    
    // 获取可用存储空间
    private static int availStorageType = 5;
    
    // 获取存储空间大小
    private static int totalStorageType = 6;
    
    // 获取本地语言
    private static int localLanguageType = 7;
    
    // 获取手机sdk版本
    private static int sdkVersionType = 8;
    
    // 上下文
    private Context context = null;
    
    // 内存相关类
    private ActivityManager activityManager = null;
    
    /**
     * Created and registered once in the constructor; getInfo reads its level text when asked for
     * the battery type (code 2), so it must not be null by then.
     */
    private BatteryReceiver batteryReceiver = null;
    
    /**
     * Caches the ActivityManager used by getAvailMemory and registers the battery listener, so
     * every getter that relies on either works only after this runs.
     */
    public DeviceManager(Context context)
    {
        Log.info("MDMJAVA: DeviceManager", "DeviceManager constructor start");
        
        this.context = context;
        activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        batteryReceiver = new BatteryReceiver();
        // Registered on the application context rather than the passed one, with a broadcast
        // permission so only senders holding that permission are delivered; the null handler means
        // onReceive runs on the main thread. Because ACTION_BATTERY_CHANGED is a sticky broadcast,
        // the receiver gets the last battery state right away instead of waiting for the next
        // change.
        context.getApplicationContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), "com.huawei.anyoffice.permisson.SIGNATURE", null);
        
        Log.info("MDMJAVA: DeviceManager", "DeviceManager constructor end");
    }
    
    /**
     * 获取设备标识
     * 
     * @return
     */
    public String getDeviceIdentifier()
    {
        // Delegates entirely to Utils with the stored context; fillLoginInfo and fillDeviceInfo
        // both take the identifier from here.
        return Utils.getDeviceId(context);
    }
    
    /**
     * 获取操作系统版本
     * 
     * @return
     */
    public String getOsVersion()
    {
        String osVersion = null;
        
        osVersion = android.os.Build.VERSION.RELEASE;
        
        // "..." marks a missing release string, so callers can tell "unknown" apart from a real
        // version such as "10".
        if (null == osVersion)
        {
            Log.info("MDMJAVA: DeviceManager", "getOsVersionNum ok, osVersion is null");
            osVersion = "...";
        }
        
        Log.info("MDMJAVA: DeviceManager", "getOsVersionNum osVersion ok: " + osVersion);
        
        return osVersion;
    }
    
    /**
     * 获取操作系统名称
     * 
     * @return
     */
    public String getOsName()
    {
        String osName = "Android";
        Log.info("MDMJAVA: DeviceManager", "getOsName ok");
        return osName;
    }
    
    /**
     * 获取设备型号
     * 
     * @return
     */
    public String getModel()
    {
        String model = null;
        
        model = android.os.Build.MODEL; // 手机型号
        
        // Two placeholders are kept apart: a null model becomes "...", while the literal build
        // value "unknown" (spaces trimmed) becomes an empty string.
        if (null == model)
        {
            Log.info("MDMJAVA: DeviceManager", "getModel ok, model is null");
            model = "...";
        }
        else if ("unknown".equals(model.trim()))
        {
            model = "";
        }
        
        Log.info("MDMJAVA: DeviceManager", "getModel model ok: " + model);
        return model;
    }
    
    /**
     * 获取编译sdk版本
     * 
     * @return
     */
    public String getSdkVersion()
    {
        String buildSdkVersion = null;
        
        // Same value as getSdkLevel, e.g. "29"; this variant is the one placed in the login and
        // device info objects.
        buildSdkVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
        
        if (null == buildSdkVersion)
        {
            Log.info("MDMJAVA: DeviceManager", "getSdkVersion ok, sdkVersion is null");
            buildSdkVersion = "...";
        }
        else
        {
            Log.info("MDMJAVA: DeviceManager", "getSdkVersion ok");
        }
        
        return buildSdkVersion;
    }
    
    /**
     * 获取总内存
     * 
     * @return
     */
    public String getTotalMemory()
    {
        Log.info("MDMJAVA: DeviceManager", "getTotalMemory start");
        
        float totalMemory = 0;
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader localBufferedReader = null;
        try
        {
            // Only the first line is read, which on Linux is the MemTotal entry, so the result is
            // the total RAM and not the free RAM.
            fis = new FileInputStream("/proc/meminfo");
            isr = new InputStreamReader(fis, "UTF-8");
            localBufferedReader = new BufferedReader(isr, 8192);
            
            String memText = localBufferedReader.readLine();
            if (null == memText)
            {
                memText = "";
            }
            
            String[] arrayOfString = memText.split("\\s+");
            for (String num : arrayOfString)
            {
                Log.info(memText, num + '\t');
            }
            
            // Example: the line "MemTotal:   3882000 kB" splits on runs of whitespace into
            // "MemTotal:", "3882000", "kB"; index 1 is the kB count, and 3882000 * 1024 bytes /
            // 1024^3 gives about 3.70 GB.
            int memTotal = Integer.valueOf(arrayOfString[1]);
            
            // 1024 * 1024 * 1024 = 1073741824
            totalMemory = (float)(memTotal * 1024L / 1024.0 / 1024.0 / 1024.0);
        }
        catch (FileNotFoundException e)
        {
            Log.e("MDMJAVA: DeviceManager", "getTotalMemory FileNotFoundException");
        }
        catch (IOException e)
        {
            Log.e("MDMJAVA: DeviceManager", "getTotalMemory IOException");
        }
        finally
        {
            if (null != localBufferedReader)
            {
                try
                {
                    localBufferedReader.close();
                }
                catch (IOException e)
                {
                    Log.e("MDMJAVA: DeviceManager", "IOException");
                }
            }
            
            if (null != isr)
            {
                try
                {
                    isr.close();
                }
                catch (IOException e)
                {
                    Log.e("MDMJAVA: DeviceManager", "IOException");
                }
            }
            
            if (null != fis)
            {
                try
                {
                    fis.close();
                }
                catch (IOException e)
                {
                    Log.e("MDMJAVA: DeviceManager", "IOException");
                }
            }
        }
        
        Log.info("MDMJAVA: DeviceManager", "getTotalMemory end");
        
        return totalMemory + "";
    }
    
    /**
     * 获取可用内存
     * 
     * @return
     */
    public String getAvailMemory()
    {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // availMem is in bytes; dividing three times by 1024 yields GB, so 1610612736 bytes
        // becomes "1.5".
        activityManager.getMemoryInfo(mi);
        // 可用内存转换为GB单位：
        float availMemory = (float)(mi.availMem / 1024.0 / 1024.0 / 1024.0);
        
        Log.info("MDMJAVA: DeviceManager", "getAvailMemory ok");
        return availMemory + "";
    }
    
    /**
     * 获取手机内部空间大小
     */
    public String getTotalInternalStorage()
    {
        
        // Get the internal storage directory
        File path = Environment.getDataDirectory();
        
        // Both storage methods stat the data partition, so they describe internal storage only and
        // leave external or SD storage out.
        StatFs stat = new StatFs(path.getPath());
        
        long blockSize = stat.getBlockSize();
        
        // Example: a block size of 4096 and 7864320 blocks give 32212254720 bytes, which divided
        // by 1024^3 returns "30.0".
        long totalBlocks = stat.getBlockCount();
        
        // 1024 * 1024 * 1024 = 1073741824
        float totalInternalStorage = (float)(totalBlocks * blockSize / 1024.0 / 1024.0 / 1024.0);
        
        Log.info("MDMJAVA: DeviceManager", "getTotalInternalStorgeSize ok");
        return totalInternalStorage + "";
    }
    
    /**
     * 获取手机内部可用空间大小
     * 
     * @return
     */
    public String getAvailableInternalStorage()
    {
        
        // Get the internal storage directory
        File path = Environment.getDataDirectory();
        
        StatFs stat = new StatFs(path.getPath());
        
        long blockSize = stat.getBlockSize();
        
        // Available blocks count only what an ordinary app may still use, so this can be smaller
        // than the free space the system itself sees.
        long availableBlocks = stat.getAvailableBlocks();
        
        // 1024 * 1024 * 1024 = 1073741824
        float availableInternalStorage = (float)(availableBlocks * blockSize / 1024.0 / 1024.0 / 1024.0);
        
        Log.info("MDMJAVA: DeviceManager", "getAvailableInternalStorgeSize ok");
        return availableInternalStorage + "";
    }
    
    /**
     * 获取设备品牌
     * 
     * @return
     */
    public String getDeviceBrand()
    {
        String deviceBrand = null;
        
        deviceBrand = android.os.Build.BRAND;
        
        // Same placeholder rule as getModel: null gives "...", the value "unknown" gives "".
        if (null == deviceBrand)
        {
            deviceBrand = "...";
        }
        else if ("unknown".equals(deviceBrand.trim()))
        {
            deviceBrand = "";
        }
        
        Log.info("MDMJAVA: DeviceManager", "getDeviceBrand ok: " + deviceBrand);
        return deviceBrand;
    }
    
    /**
     * 获取射频版本
     * 
     * @return
     */
    public String getBasebandVersion()
    {
        String basebandVersion = null;
        
        // The value comes from the platform radio version. If it is unknown, "..." is returned.
        basebandVersion = Build.getRadioVersion();
        
        if (null == basebandVersion)
        {
            Log.info("MDMJAVA: DeviceManager", "getBasebandVersion ok, basebandVersion is null");
            basebandVersion = "...";
        }
        else
        {
            
            Log.info("MDMJAVA: DeviceManager", "getBasebandVersion ok");
        }
        return basebandVersion;
    }
    
    /**
     * 获得终端是否Root
     * 
     * @return boolean
     */
    public synchronized boolean isRooted()
    {
        boolean ironRoot = false;
        // Checks /system/bin/su first and tries /system/xbin/su only if that fails; a file counts
        // only if it both exists and its listing shows an execute or setuid flag. Synchronized so
        // that concurrent callers run the listing process one at a time.
        if (new File("/system/bin/su").exists() && isExecutable("/system/bin/su"))
        {
            ironRoot = true;
        }
        else if (new File("/system/xbin/su").exists() && isExecutable("/system/xbin/su"))
        {
            ironRoot = true;
        }
        return ironRoot;
    }
    
    private boolean isExecutable(String fullPath)
    {
        Process process = null;
        InputStream in = null;
        InputStreamReader isr = null;
        BufferedReader buf = null;
        try
        {
            // ls -l FullPath
            process = Runtime.getRuntime().exec("ls " + fullPath + " -l");
            
            in = process.getInputStream();
            isr = new InputStreamReader(in, "UTF-8");
            buf = new BufferedReader(isr);
            // Only the first output line of the listing is examined; no output or an error leaves
            // the method returning false.
            String str = buf.readLine();
            if ((str != null) && (str.length() >= 4))
            {
                // Index 3 is the owner execute slot of the mode string: for "-rwsr-xr-x" it is 's'
                // (setuid) and for "-rwxr-xr-x" it is 'x', both accepted, while "-rw-r--r--" gives
                // '-' and is rejected.
                char flag = str.charAt(3);
                if ((flag == 's') || (flag == 'x'))
                {
                    return true;
                }
            }
        }
        catch (IOException e)
        {
            Log.e("MDMJAVA: DeviceManager", "isExecutable  produce IOException ");
        }
        finally
        {
            if (process != null)
            {
                // The child process is destroyed in every path, even after the early return true,
                // because finally runs before the return completes.
                process.destroy();
            }
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    Log.e("MDMJAVA: DeviceManager", "isExecutable  produce IOException when inputStream close");
                }
            }
            if (isr != null)
            {
                try
                {
                    isr.close();
                }
                catch (IOException e)
                {
                    Log.e("MDMJAVA: DeviceManager", "isExecutable  produce IOException when isr close");
                }
            }
            if (buf != null)
            {
                try
                {
                    buf.close();
                }
                catch (IOException e)
                {
                    Log.e("MDMJAVA: DeviceManager", "isExecutable  produce IOException when in close");
                }
            }
        }
        return false;
    }
    
    /**
     * 获取漫游信息
     */
    public String getRoamingState()
    {
        // Reads the raw system setting, so the result is "1" when data roaming is enabled, another
        // stored string otherwise, or null if the setting is absent.
        String roaming = Settings.System.getString(context.getContentResolver(), "data_roaming");
        Log.info("MDMJAVA: DeviceManager", "getRoamingEnableState roaming:" + roaming);
        if ("1".equals(roaming))
        {
            return "1";
        }
        return roaming;
    }
    
    /**
     * 获取本地语言，国家
     */
    public String getLocalLanguage()
    {
        // Despite the method name this returns the region code of the default locale, e.g. "CN"
        // for zh_CN; a locale without a region falls back to "EN".
        String localLanguage = Locale.getDefault().getCountry();
        if (localLanguage == null || localLanguage.isEmpty())
        {
            localLanguage = "EN";
        }
        Log.info("MDMJAVA: DeviceManager", "getLocalLanguage localLanguage:" + localLanguage);
        return localLanguage;
    }
    
    /**
     * 获取系统启动时间
     * 
     * @param time
     * @return
     */
    public Time getSystemStartupTime(Time time)
    {
        Log.info("MDMJAVA: DeviceManager", "setSystemStartupTime start");
        
        Time nowTime = new Time();
        nowTime.setToNow();
        
        SharedPreferences sharedPreferences = context.getSharedPreferences("systemStartupTime", Context.MODE_PRIVATE);
        // The first call ever stores the current wall-clock time in the "systemStartupTime"
        // preferences file; every later call, even after a reboot, returns that stored moment
        // because nothing in this class removes the keys.
        if (!sharedPreferences.contains("year"))
        {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("year", nowTime.year);
            // The stored month is 1-based (the Time field counts from 0), so a first call in March
            // stores 3, and queryStatus(2) then reports 3.
            editor.putInt("month", nowTime.month + 1);
            editor.putInt("monthDay", nowTime.monthDay);
            editor.putInt("hour", nowTime.hour);
            editor.putInt("minute", nowTime.minute);
            editor.putInt("second", nowTime.second);
            editor.commit();
        }
        
        // The caller's Time object is filled in place and also returned; the nowTime defaults
        // apply only if a key is missing from the file.
        time.year = sharedPreferences.getInt("year", nowTime.year);
        time.month = sharedPreferences.getInt("month", nowTime.month);
        time.monthDay = sharedPreferences.getInt("monthDay", nowTime.monthDay);
        time.hour = sharedPreferences.getInt("hour", nowTime.hour);
        time.minute = sharedPreferences.getInt("minute", nowTime.minute);
        time.second = sharedPreferences.getInt("second", nowTime.second);
        
        Log.info("MDMJAVA: DeviceManager", "setSystemStartupTime end");
        
        return time;
    }
    
    /**
     * 根据类型获取相关信息
     * 
     * @param infoType 类型
     * @param param 无用
     * @return 对于类型信息
     */
    @Override
    public String getInfo(int infoType, String param)
    {
        // Dispatches on the numeric codes held in the static fields, 1 through 8; any other code,
        // and the param argument, are ignored, and an unknown code gives an empty string.
        String backString = "";
        // 获取可用内存
        if (infoType == availMemoryType)
        {
            backString = getAvailMemory();
        }
        else if (infoType == batteryType)
        {
            // Whatever the receiver last recorded from the battery broadcast, so no fresh query is
            // made here.
            backString = batteryReceiver.getLevelText();
        }
        else if (infoType == roamingType)
        { // 动态检测漫游状态
            backString = getRoamingState();
        }
        else if (infoType == rootType)
        {
            // Encodes the root check as "1" or "0"; each call spawns up to two listing processes.
            backString = isRooted() ? "1" : "0";
        }
        else if (infoType == availStorageType)
        {
            backString = getAvailableInternalStorage();
        }
        else if (infoType == totalStorageType)
        {
            backString = getTotalInternalStorage();
        }
        else if (infoType == localLanguageType)
        {
            backString = getLocalLanguage();
        }
        else if (infoType == sdkVersionType)
        {
            backString = getSdkLevel();
        }
        return backString;
    }
    
    public String getSdkLevel()
    {
        // Returns the runtime API level as text, e.g. "29" on API 29.
        return String.valueOf(android.os.Build.VERSION.SDK_INT);
    }
    
    /**
     * 回调处理函数
     * 
     * @param infoType 类型无用
     * @param statusType 无用
     * @param status 无用
     * @return 返回0
     */
    @Override
    public int handleResponse(int infoType, int statusType, String status)
    {
        // All three arguments are ignored and the callback always reports 0.
        return 0;
    }
    
    @Override
    public LoginStaticInfo fillLoginInfo(LoginStaticInfo loginInfo)
    {
        loginInfo.setDeviceId(getDeviceIdentifier());
        loginInfo.setModel(getModel());
        // Name and version are joined with no separator, e.g. "Android" + "10" gives "Android10",
        // while the separate fields keep them apart.
        loginInfo.setOsVersion(getOsName() + getOsVersion());
        loginInfo.setOsVersionNum(getOsVersion());
        loginInfo.setOsName(getOsName());
        loginInfo.setBuildSdkVersion(getSdkVersion());
        loginInfo.setTotalMemory(getTotalMemory());
        loginInfo.setBasebandVersion(getBasebandVersion());
        
        return loginInfo;
    }
    
    @Override
    public AllDeviceInfo fillDeviceInfo(AllDeviceInfo deviceInfo)
    {
        deviceInfo.setDeviceId(getDeviceIdentifier());
        deviceInfo.setModel(getModel());
        deviceInfo.setOsVersion(getOsName() + getOsVersion());
        deviceInfo.setBuildSdkVersion(getSdkVersion());
        deviceInfo.setTotalMemory(getTotalMemory());
        deviceInfo.setBasebandVersion(getBasebandVersion());
        deviceInfo.setAvailMemory(getAvailMemory());
        deviceInfo.setDeviceBrand(getDeviceBrand());
        // The ROM string is stored as the product name, and the time since boot formatted by
        // DateUtil is stored as the device fingerprint; getRomVersion may supply null here.
        deviceInfo.setProductName(getRomVersion());
        deviceInfo.setDeviceFingerprint(getStartUpTime());
        
        return deviceInfo;
    }
    
    @Override
    public int queryStatus(int type)
    {
        Log.info("MDMJAVA: DeviceManager", "getInfo infoType:" + type);
        int backInt = 0;
        Time systemStartupTime = new Time();
        // The stored startup time is loaded again on every call, which also creates it on the very
        // first call, before one field is picked out.
        getSystemStartupTime(systemStartupTime);
        
        switch (type)
        {
            case 1:
                // Codes 1 to 6 select year, month (1-based), day of month, hour, minute and
                // second.
                backInt = systemStartupTime.year;
                break;
            case 2:
                backInt = systemStartupTime.month;
                break;
            case 3:
                backInt = systemStartupTime.monthDay;
                break;
            case 4:
                backInt = systemStartupTime.hour;
                break;
            case 5:
                backInt = systemStartupTime.minute;
                break;
            case 6:
                backInt = systemStartupTime.second;
                break;
            // Any other code leaves the result at 0.
            default:
                break;
        }
        
        Log.info("MDMJAVA: DeviceManager", "getInfo backInt:" + backInt);
        return backInt;
    }
    
    /**
     * 获取meid
     * 
     * @param context 上下文
     * @return meid
     */
    public static String getMeid(Context context)
    {
        String meid = null;
        
        // On API 23 and later the phone-state permission is checked at run time; without it the
        // result is "" rather than "...", so callers can tell a denied permission from a missing
        // value.
        if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
        {
            Log.e("MDMJAVA: DeviceManager", "get meid no permission.");
            meid = "";
        }
        else
        {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // The telephony device id is taken as the MEID only on CDMA phones; on any other phone
            // type meid stays null and becomes "...".
            if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA)
            {
                meid = tm.getDeviceId();
                Log.info("MDMJAVA: DeviceManager", "getDeviceMEID meid = ***.");
            }
            
            if (null == meid)
            {
                Log.e("MDMJAVA: DeviceManager", "getDeviceMEID meid is null.");
                meid = "...";
            }
        }
        
        return meid;
    }
    
    /**
     * 获取imei
     * 
     * @param context 上下文
     * @return imei
     */
    public static String getImei(Context context)
    {
        String imei = null;
        
        // Same three-way result as getMeid: "" without permission, "..." when unavailable,
        // otherwise the id.
        if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
        {
            Log.e("MDMJAVA: DeviceManager", "get imei no permission.");
            imei = "";
        }
        else
        {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only GSM phones have their device id reported as the IMEI.
            if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM)
            {
                imei = tm.getDeviceId();
                Log.info("MDMJAVA: DeviceManager", "getPhone = ***.");
            }
            
            if (null == imei)
            {
                Log.e("MDMJAVA: DeviceManager", "getPhone is null");
                imei = "...";
            }
        }
        
        return imei;
    }
    
    /**
     * 获取ROM版本
     * 
     * @return ROM版本
     */
    public String getRomVersion()
    {
        Log.info("MDMJAVA: DeviceManager", "getRomVersion begin.");
        
        String romVersion = null;
        try
        {
            // SystemProperties is a hidden platform class, so it and its static get(key, default)
            // method are reached by reflection; any reflection failure ends up in the catch blocks
            // below and the method returns null.
            final Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            // get is static, so it is invoked without an instance (the constructor is private)
            final Object systemProperties = null;
            // 获取SystemProperties的get方法
            final Method getInt = SystemProperties.getMethod("get", String.class, String.class);
            
            // MANUFACTURER == 厂商名
            String name = android.os.Build.MANUFACTURER;
            Log.info("MDMJAVA: DeviceManager", "getRomVersion: manufacturer = " + name);
            // The manufacturer string is compared exactly and case-sensitively against five
            // values, each choosing its own build property and optional prefix; any other
            // manufacturer reads the generic display id.
            if (name.equals("HUAWEI"))
            { // 华为手机
                Log.info("MDMJAVA: DeviceManager", "getRomVersion huawei phone.");
                romVersion = (String)getInt.invoke(systemProperties, "ro.build.version.emui", "...");
            }
            else if (name.equals("Xiaomi"))
            { // 小米手机
                Log.info("MDMJAVA: DeviceManager", "getRomVersion xiaomi phone.");
                romVersion = "MIUI " + (String)getInt.invoke(systemProperties, "ro.build.version.incremental", "...");
            }
            else if (name.equals("vivo"))
            { // vivo手机
                Log.info("MDMJAVA: DeviceManager", "getRomVersion vivo phone.");
                romVersion = (String)getInt.invoke(systemProperties, "ro.vivo.os.build.display.id", "...");
            }
            else if (name.equals("ONEPLUS"))
            { // oneplus手机
                Log.info("MDMJAVA: DeviceManager", "getRomVersion oneplus phone.");
                romVersion = "ColorOS " + (String)getInt.invoke(systemProperties, "ro.build.version.opporom", "...");
            }
            else if (name.equals("smartisan"))
            { // 锤子手机
                Log.info("MDMJAVA: DeviceManager", "getRomVersion smartisan phone.");
                // Keeps only the first five characters of the property, so a value like
                // "3.7.2-20200101" becomes "3.7.2".
                romVersion = "Smartisan OS " + ((String)getInt.invoke(systemProperties, "ro.smartisan.version", "")).substring(0, 5);
            }
            else
            {
                Log.info("MDMJAVA: DeviceManager", "getRomVersion other phone: samsung, meizu.");
                romVersion = (String)getInt.invoke(systemProperties, "ro.build.display.id", "...");
            }
            
            // When the chosen property is missing (the "..." default came back) the incremental
            // build id is tried as a fallback; if that also yields "...", only an error is logged
            // and "..." is returned.
            if (romVersion == null || romVersion.equals("..."))
            {
                romVersion = (String)getInt.invoke(systemProperties, "ro.build.version.incremental", "...");
            }
            
            if (romVersion == null || romVersion.equals("..."))
            {
                Log.e("MDMJAVA: DeviceManager", "getRomVersion can not get rom version.");
            }
            Log.info("MDMJAVA: DeviceManager", "getRomVersion rom version: " + romVersion);
        }
        catch (ClassNotFoundException e)
        {
            Log.e("MDMJAVA: DeviceManager", "getRomVersion ClassNotFoundException.");
        }
        catch (IllegalArgumentException e)
        {
            Log.e("MDMJAVA: DeviceManager", "getRomVersion IllegalArgumentException.");
        }
        catch (IllegalAccessException e)
        {
            Log.e("MDMJAVA: DeviceManager", "getRomVersion IllegalAccessException.");
        }
        catch (InvocationTargetException e)
        {
            Log.e("MDMJAVA: DeviceManager", "getRomVersion InvocationTargetException.");
        }
        catch (NoSuchMethodException e)
        {
            Log.e("MDMJAVA: DeviceManager", "getRomVersion NoSuchMethodException.");
        }
        
        // null here means reflection failed; "..." means both property lookups found nothing.
        return romVersion;
    }
    
    /**
     * 获取系统启动时间
     */
    private String getStartUpTime()
    {
        // elapsedRealtime counts milliseconds since boot including deep sleep, so the value is an
        // uptime duration handed to DateUtil for formatting, not a clock time.
        long now = SystemClock.elapsedRealtime(); // 毫秒
        String systemStartUpTime = DateUtil.formatTime(now);
        Log.info("MDMJAVA: DeviceManager", "getStartUpTime " + systemStartUpTime);
        return systemStartUpTime;
    }
    
    /**
     * 获取CPU使用率
     * 
     * @return 使用率
     */
    public static String getCpuUsage()
    {
        RandomAccessFile reader = null;
        try
        {
            // Slots 2 to 8 hold the fields of the first /proc/stat line; the array is reused for
            // the second sample, so a slot that is not filled again keeps its value from the first
            // sample.
            long[] ls = new long[9];
            reader = new RandomAccessFile("/proc/stat", "r");
            String load = reader.readLine();
            Log.info("MDMJAVA: DeviceManager", "getCpuUsage load 1: " + load);
            String[] toks = load.split(" ");
            
            Log.info("MDMJAVA: DeviceManager", "getCpuUsage toks length = " + toks.length);
            long idle1 = 0;
            long cpu1 = 0;
            // toks 从2开始取值
            for (int i = 2; i < 9; i++)
            {
                // load 字符串以toks.split(" ") 之后必须保证长度大于9
                if (i >= toks.length)
                {
                    break;
                }
                // The line begins "cpu  " with two spaces, so splitting on a single space leaves
                // an empty token at index 1; that is why parsing starts at index 2 (user), and
                // empty tokens are skipped instead of parsed.
                if (!TextUtils.isEmpty(toks[i]))
                {
                    ls[i] = Long.parseLong(toks[i]);
                }
            }
            // With slots 2..8 being user, nice, system, idle, iowait, irq and softirq, slot 5 is
            // idle and the other six add up to busy time.
            idle1 = ls[5];
            cpu1 = ls[2] + ls[3] + ls[4] + ls[6] + ls[7] + ls[8];
            
            try
            {
                // Two samples taken one second apart give the load over that second; an interrupt
                // only shortens the wait and the method still goes on.
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                Log.e("MDMJAVA: DeviceManager", "getCpuUsage interrupted exception.");
            }
            
            // Rewinding the same file handle re-reads the kernel's current counters, because
            // /proc/stat is regenerated on each read from offset 0.
            reader.seek(0);
            load = reader.readLine();
            reader.close();
            Log.info("MDMJAVA: DeviceManager", "getCpuUsage load 2: " + load);
            toks = load.split(" ");
            
            long idle2 = 0;
            long cpu2 = 0;
            
            for (int i = 2; i < 9; i++)
            {
                // load 字符串以toks.split(" ") 之后必须保证长度大于9
                if (i >= toks.length)
                {
                    break;
                }
                if (!TextUtils.isEmpty(toks[i]))
                {
                    ls[i] = Long.parseLong(toks[i]);
                }
            }
            idle2 = ls[5];
            cpu2 = ls[2] + ls[3] + ls[4] + ls[6] + ls[7] + ls[8];
            
            // Example: busy 1000 and idle 4000 at first, busy 1300 and idle 4700 after a second,
            // gives 300 * 100 / (6000 - 5000) = 30. If neither counter moved, 0/0 is NaN; both
            // clamps below are false for NaN and Math.round turns it into "0".
            float usage = (cpu2 - cpu1) * 100.0F / ((cpu2 + idle2) - (cpu1 + idle1));
            
            Log.info("MDMJAVA: DeviceManager", "getCpuUsage " + usage);
            // Results are clamped into the range 0 to 100 and otherwise rounded to a whole
            // percent.
            if (usage < 0)
            {
                return "0";
            }
            else if (usage > 100)
            {
                return "100";
            }
            
            return String.valueOf(Math.round(usage));
        }
        catch (FileNotFoundException e)
        {
            Log.e("MDMJAVA: DeviceManager", "getCpuUsage filenotfound exception.");
        }
        catch (IOException e)
        {
            Log.e("MDMJAVA: DeviceManager", "getCpuUsage io exception.");
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    Log.e("MDMJAVA: DeviceManager", "getCpuUsage io exception.");
                }
            }
        }
        
        // An empty string means the stat file could not be opened or read.
        return "";
    }// getCpuUsage()
    
    /**
     * Shared by all three static setters and filled lazily; it stays null while the service lookup
     * fails, so each later call tries the lookup again.
     */
    static private IEmmService emmService;
    
    private static void initEmmService()
    {
        try
        {
            Class serviceManager = null;
            serviceManager = Class.forName("android.os.ServiceManager");
            Method getService = serviceManager.getMethod("getService", String.class);
            // ServiceManager is a hidden class, so getService is called by reflection as a static
            // method (null receiver) with the registered service name; asInterface then wraps the
            // returned binder in a proxy.
            IBinder binder = (IBinder)getService.invoke(null, "EmmMangerService");
            IEmmMangerService emmMangerService = IEmmMangerService.Stub.asInterface(binder);
            if (emmMangerService != null)
            {
                // Only the inner service returned here is cached; the manager proxy itself is
                // dropped once this method ends.
                emmService = emmMangerService.getEmmService();
            }
        }
        catch (IllegalArgumentException e)
        {
            Log.e("MDMJAVA: DeviceManager", "initEmmService IllegalArgumentException");
        }
        catch (RemoteException e)
        {
            Log.e("MDMJAVA: DeviceManager", "initEmmService RemoteException");
        }
        catch (NoSuchMethodException e)
        {
            Log.e("MDMJAVA: DeviceManager", "initEmmService NoSuchMethodException");
        }
        catch (ClassNotFoundException e)
        {
            Log.e("MDMJAVA: DeviceManager", "initEmmService ClassNotFoundException");
        }
        catch (IllegalAccessException e)
        {
            Log.e("MDMJAVA: DeviceManager", "initEmmService IllegalAccessException");
        }
        catch (InvocationTargetException e)
        {
            Log.e("MDMJAVA: DeviceManager", "initEmmService InvocationTargetException");
        }
    }
    
    public static boolean setEnableSdCard(boolean enable)
    {
        boolean result = false;
        // Lazy lookup on first use; if it fails the method logs and returns false without trying
        // to call the service.
        if (emmService == null)
        {
            initEmmService();
        }
        
        try
        {
            if (emmService != null)
            {
                Log.info("MDMJAVA: DeviceManager", "setEnableSDCard " + enable);
                // The result is whatever the remote service reports; a RemoteException is logged
                // and treated as false.
                result = emmService.setEnableSDCard(enable);
            }
            else
            {
                Log.e("MDMJAVA: DeviceManager", "setEnableSDCard emmService is null");
            }
        }
        catch (RemoteException e)
        {
            Log.e("MDMJAVA: DeviceManager", "setEnableSDCard RemoteException");
        }
        return result;
    }
    
    public static boolean setEnableUsbFunction(boolean enable)
    {
        boolean result = false;
        if (emmService == null)
        {
            initEmmService();
        }
        
        try
        {
            if (emmService != null)
            {
                Log.info("MDMJAVA: DeviceManager", "setEnableUsbFunction " + enable);
                // Same lookup-then-call pattern as setEnableSdCard, with false for a missing
                // service or a failed binder call.
                result = emmService.setEnableUsbFunction(enable);
            }
            else
            {
                Log.e("MDMJAVA: DeviceManager", "setEnableUsbFunction emmService is null");
            }
        }
        catch (RemoteException e)
        {
            Log.e("MDMJAVA: DeviceManager", "setEnableUsbFunction RemoteException");
        }
        return result;
    }
    
    public static boolean setNetworkWhiteList(boolean enable, List<String> networkNames)
    {
        boolean result = false;
        if (emmService == null)
        {
            initEmmService();
        }
        
        try
        {
            if (emmService != null)
            {
                Log.info("MDMJAVA: DeviceManager", "setNetworkWhiteList emmService is not null");
                // The list is passed through unchanged to the remote call, which receives it by
                // value across the binder.
                result = emmService.setNetworkWhiteList(enable, networkNames);
            }
            else
            {
                Log.e("MDMJAVA: DeviceManager", "setNetworkWhiteList emmService is null");
            }
        }
        catch (RemoteException e)
        {
            Log.e("MDMJAVA: DeviceManager", "setNetworkWhiteList RemoteException");
        }
        
        // false covers three cases the caller cannot tell apart: no service, a failed remote call,
        // or a refusal by the service.
        return result;
    }
    
}
