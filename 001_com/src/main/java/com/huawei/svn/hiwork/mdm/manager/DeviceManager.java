/*
 * Collects hardware and system facts about the Android device and carries out a few device
 * requests behind the MdmCallback interface. Callers ask for single values in two ways:
 * getInfo(int, String) returns strings, and getInfo(int) returns parts of a stored startup time.
 * Callers can also have a LoginStaticInfo or AllDeviceInfo filled in one pass from the individual
 * getters. response maps request codes onto the data, roaming, sync and receiver actions and
 * reports OK or ERROR. Several actions reach non-public platform methods through reflection; their
 * failures are printed rather than thrown. Memory and storage sizes come back as float gigabyte
 * values turned into strings.
 */
package com.huawei.svn.hiwork.mdm.manager;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Time;

import com.huawei.svn.hiwork.mdm.interf.MdmCallback;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.DeviceIdInfo;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.LoginStaticInfo;
import com.huawei.svn.log.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 获取手机硬件信息的类
 */
public class DeviceManager implements MdmCallback {

	/**
	 * Looked up in the device system properties; when it yields null, getBasebandVersion returns "...".
	 */
	private static final String BASEBAND_VERSION = "gsm.version.baseband";
	public static int OK = 0;
	public static int ERROR = 1;
	/**
	 * Field selectors for getInfo(int), which returns the matching field of the stored startup
	 * time.
	 */
	private static final int INFO_TYPE_YEAR = 1;
	private static final int INFO_TYPE_MONTH = 2;
	private static final int INFO_TYPE_DAY = 3;
	private static final int INFO_TYPE_HOUR = 4;
	private static final int INFO_TYPE_MINUTE = 5;
	private static final int INFO_TYPE_SECOND = 6;
	private static final int SYNC = 2;

	/**
	 * Selectors for getInfo(int, String); any value outside 1 to 7 gives an empty string.
	 */
	private static int INFO_TYPE_AVAILMEMORY = 1;
	private static int INFO_TYPE_BATTERYLEVEL = 2;
	private static int INFO_TYPE_ROAMINGENABLEST = 3;
	private static int INFO_TYPE_ROOTST = 4;
	private static int INFO_TYPE_AVAILROM = 5;
	private static int INFO_TYPE_TOTALROM = 6;
	private static int INFO_TYPE_GETLOCALLANGUAGE = 7;
	/**
	 * Request codes dispatched by response.
	 */
	private static int REQUEST_TYPE_UNREGISTERBATTERYRECEIVER = 1;
	private static int REQUEST_TYPE_ENABLEDATE = 2; //开启数据流量
	private static int REQUEST_TYPE_DISABLEDATA = 3; //关闭数据流量
	private static int REQUEST_TYPE_ENABLEDATAROAMING = 4;
	private static int REQUEST_TYPE_DISABLEDATAROAMING = 5;
	private static int REQUEST_TYPE_SYNC = 6;

	/**
	 * Set by the constructor and replaceable through setContext; settings, preferences, system
	 * services and broadcasts are all reached through it.
	 */
	private Context context = null;
	private TelephonyManager mTelephonyManager = null;
	/**
	 * Fetched once from the constructor's context and used only by getAvailMemory, so setContext
	 * does not replace it.
	 */
	private ActivityManager mActivityManager = null;
	/**
	 * While this is null, the battery level from getInfo is an empty string and
	 * unregisiterBatteryReceiver does nothing.
	 */
	private BatteryReceiver batteryReceiver = null;

	public DeviceManager(Context context) {
		Log.i("MDMjava-DeviceManager", "---DeviceManager init method start!----");
		this.context = context;
		mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		Log.i("MDMjava-DeviceManager", "---DeviceManager init method end!----");
	}

	/**
	 * 获取设备的ID
	 *
	 * @return device id(string)
	 */
	public String getDeviceId() {
		// A new DeviceIdInfo is built on each call, so the id is not cached here.
		DeviceIdInfo deviceIdInfo = new DeviceIdInfo(this.context);
		return deviceIdInfo.getDeviceId();
	}

	/**
	 * 获取操作系统版本号
	 *
	 * @return android os version
	 */
	public String getOsVersionNum() {
		Log.i("MDMjava-DeviceManager", "---getOsVersionNum method start!----");
		String osVer = android.os.Build.VERSION.RELEASE;
		if (osVer == null) {
			osVer = "NULL";
		}
		Log.i("MDMjava-DeviceManager", "---getOsVersionNum method end!----");
		return osVer;
	}

	/**
	 * 获取操作系统名称
	 *
	 * @return android
	 */
	public String getOsName() {
		Log.i("MDMjava-DeviceManager", "---getOsName method start!----");
		System.getProperty("os.name");
		String osName = "Android";
		Log.i("MDMjava-DeviceManager", "---getOsName method end!----");
		return osName;
	}

	/**
	 * 获取手机型号
	 *
	 * @return model phone
	 */
	public String getModel() {
		Log.i("MDMjava-DeviceManager", "---getModel method start!----");
		String phoneModel = android.os.Build.MODEL;

		// A missing model gives "..." instead of null, so callers always receive a string.
		if (phoneModel == null) {
			phoneModel = "...";
		} else {
			Log.i("MDMjava-DeviceManager", "---getModel method end!----");
		}

		return phoneModel;
	}

	/**
	 * 获取SDK版本
	 *
	 * @return SDK version
	 */
	public String getSdkVersion() {
		Log.i("MDMjava-DeviceManager", "---getSdkVersion method start!----");
		String sdkVersion = android.os.Build.VERSION.SDK;

		if (sdkVersion == null) {
			sdkVersion = "...";
		} else {
			Log.i("MDMjava-DeviceManager", "---getSdkVersion method end!----");
		}

		return sdkVersion;
	}

	/**
	 * 获取总共内存（单位：GB）
	 *
	 * @return 字符串形式的内存大小
	 */
	public String getTotalMemory() {
		Log.i("MDMjava-DeviceManager", "---getTotalMemory method start!----");
		String path = "/proc/meminfo";
		float initial_memory = 0;
		FileReader fr;

		try {
			fr = new FileReader(path);
			BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
			// Only the first line is read, and its second whitespace-separated token is taken as
			// the total in kilobytes, e.g. "MemTotal:  3882000 kB" splits into "MemTotal:",
			// "3882000" and "kB".
			String line = localBufferedReader.readLine();
			String[] arrayOfString = line.split("\\s+");

			for (String num : arrayOfString) {
				Log.i(line, num + "\t");
			}

			// The long cast makes the multiply by 1024 run in long, so it cannot overflow int:
			// 3882000 kB becomes 3975168000 bytes, and dividing by 1024 three times gives about
			// 3.70.
			initial_memory = (float) ((long) Integer
							   .valueOf(arrayOfString[1]).intValue() * 1024 / 1024.0 / 1024.0 / 1024.0);
			localBufferedReader.close();
		} catch (IOException localIOException) {
		}

		// If the file cannot be opened or read, initial_memory stays 0 and "0.0" is returned.
		Log.i("MDMjava-DeviceManager", "---getTotalMemory method end!----");
		return initial_memory+"";
	}

	/**
	 * 获取当前可用内存（单位：GB）
	 *
	 * @return 字符串形式的可用内存大小
	 */
	public String getAvailMemory() {
		Log.i("MDMjava-DeviceManager", "---getAvailMemory method start!----");
		ActivityManager.MemoryInfo mMemoryInfo = new ActivityManager.MemoryInfo();
		// getMemoryInfo fills the passed object in place.
		mActivityManager.getMemoryInfo(mMemoryInfo);
		long availmem = mMemoryInfo.availMem; //单位：byte
		// For example, 1610612736 bytes divided by 1024 three times gives 1.5.
		float availmemfloat = (float) ((double) availmem / 1024 / 1024 / 1024); //换算为GB
		Log.i("MDMjava-DeviceManager", "---getAvailMemory method end!----");
		return availmemfloat+"";
	}

	/**
	 * 获取手机内部存储总空间（单位：GB）
	 *
	 * @return 字符串形式的总空间大小
	 */
	public String getTotalInternalStorgeSize() {
		Log.i("MDMjava-DeviceManager", "---getTotalInternalStorgeSize method start!----");
		File path = Environment.getDataDirectory();
		StatFs mStatFs = new StatFs(path.getPath());
		// The block size and count are multiplied as doubles, so a large volume cannot overflow
		// the product.
		long blockSize = mStatFs.getBlockSize(); //字节为单位；
		long blockCounts = mStatFs.getBlockCount();
		// For example, 2621440 blocks of 4096 bytes is 10737418240 bytes, which gives 10.0.
		float totalSize = (float) ((double) ((double) blockCounts * (double) blockSize / 1024 / 1024 / 1024));
		Log.i("MDMjava-DeviceManager", "---getTotalInternalStorgeSize method end!" + totalSize);
		return totalSize+"";
	}

	/**
	 * 获取手机内部剩余存储空间（单位：GB）
	 *
	 * @return 字符串形式的剩余空间大小
	 */
	public String getAvailableInternalStorgeSize() {
		Log.i("MDMjava-DeviceManager", "---getAvailableInternalStorgeSize method start!----");
		File path = Environment.getDataDirectory();
		StatFs mStatFs = new StatFs(path.getPath());
		long blockSize = mStatFs.getBlockSize(); //字节为单位；
		// Uses the blocks available to apps rather than the total block count, so the result is at
		// most the total size.
		long blockCounts = mStatFs.getAvailableBlocks();
		float availableSize = (float) ((double) ((double) blockCounts * (double) blockSize / 1024 / 1024 / 1024));
		Log.i("MDMjava-DeviceManager", "---getAvailableInternalStorgeSize method end!" + availableSize);
		return availableSize+"";
	}

	public String getDeviceBrand() {
		String deviceBrand = android.os.Build.BRAND;
		if (deviceBrand == null) {
			deviceBrand = "none";
		}
		return deviceBrand;
	}

	/**
	 * 获取基带版本号
	 */
	public String getBasebandVersion() {
		Log.i("MDMjava-DeviceManager", "---getBasebandVersion method start!----");
		String basebandStr = null;
		try {
			// SystemProperties is not public API, so it is looked up by name and its static
			// get(String) is invoked with a null receiver. A missing class or method, or any other
			// exception, leaves basebandStr null.
			Class<?> sysProps = Class.forName("android.os.SystemProperties");
			Method get = sysProps.getMethod("get", String.class);
			basebandStr = (String) get.invoke(null, BASEBAND_VERSION);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (basebandStr == null) {
			basebandStr = "...";
		} else {
			Log.i("MDMjava-DeviceManager", "---getBasebandVersion method end!----");
		}

		return basebandStr;
	}

	/**
	 * 取消注册电池广播 疑似没有接收者无法取消注册啊
	 */
	public void unregisiterBatteryReceiver() {
		Log.i("MDMjava-DeviceManager", "---unregisiterBerryReceiver method start!----");
		if (batteryReceiver != null) {
			context.unregisterReceiver(batteryReceiver);
		}
		Log.i("MDMjava-DeviceManager", "---unregisiterBerryReceiver method end!----");
	}

	/**
	 * 设置启动/关闭数据流量
	 * @param ifEnable true：使能，false：不使能
	 * @return true when the call went through, false when it is missing or refused
	 */
	public boolean setMobileDataEnabled(boolean ifEnable) {
		// A failure in the reflective call is caught and printed, and gives false, so response
		// reports ERROR for the data request.
		if (android.os.Build.VERSION.SDK_INT >= 9){
			ConnectivityManager connectivitymanager =
					(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			try {
				Class<? extends ConnectivityManager> connectClass = connectivitymanager.getClass();
				// The method is looked up on the runtime class of the ConnectivityManager, and
				// getMethod only finds public methods.
				Method method = connectClass.getMethod("setMobileDataEnabled", boolean.class);
				method.invoke(connectivitymanager, ifEnable);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 是否root
	 *
	 * @return true 已root；false 未root
	 */
	public boolean isRoot() {
		Log.i("MDMjava-DeviceManager", "---isRoot method start!----");
		// Root is judged only by whether either of these two fixed paths exists; the log line
		// reports just the first one.
		File su = new File("/system/bin/su");
		File superUser = new File("/system/app/Superuser.apk");
		Log.i("MDMjava-DeviceManager", "---isRoot method end!----" + "isRoot:" + su.exists());
		return (su.exists() || superUser.exists());
	}

	/**
	 * 设置漫游开关，属于隐藏API
	 * @param ifRoaming int 1，开启；其他为关闭
	 */
	public void setMobileDataRoaming(int ifRoaming) {
		if (android.os.Build.VERSION.SDK_INT >= 9){
			ConnectivityManager connectivitymanager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			try {
				Class<? extends ConnectivityManager> connectClass = connectivitymanager.getClass();
				Method method = connectClass.getMethod("setMobileDataRoaming", boolean.class);
				System.out.println("--------" + "setMobileDataRoaming" + " canbe found---");
				// Any value other than 1 turns roaming off. The method returns nothing, so a
				// failed call shows only as a printed stack trace.
				method.invoke(connectivitymanager, ifRoaming == 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取移动网络漫游状态
	 * @return 返回"1"表示允许漫游，"0"表示不允许漫游
	 */
	public String getRoamingEnableState() {
		// Returns the raw setting string, so the result can be "1", "0", null when the setting is
		// absent, or any other stored text.
		String roaming = Settings.System.getString(context.getContentResolver(), "data_roaming");
		System.out.println("roaming:" + roaming);
		if ("1".equals(roaming)) {
			roaming = "1";
		}
		return roaming;
	}

	/**
	 * 获取当前地区，如果没有结果则返回“EN”
	 * 返回缩写的大写的英文字符串
	 */
	public String getLocalLanguage() {
		// Takes the region code of the default locale, not its language. "en_US" gives "US", while
		// a locale with no country such as "en" gives "", which becomes "EN".
		String result = Locale.getDefault().getCountry().toString();
		if (result == null||result.isEmpty()) {
			result = "EN";
		}
		Log.i("MDMjava-DeviceManager", "---LocalLanguage is "+result+"---");
		return result;
	}

	public void toggleDataSyncEnable()
	{
		System.out.println("---DeviceManager---ToggleDataSyncEnable---");
		Intent intent = new Intent();
		// The broadcast is addressed explicitly to this widget provider class of
		// com.android.settings, with the ALTERNATIVE category and the data URI "custom:2".
		intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
		intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
		Uri data = Uri.parse("custom:" + 2);
		intent.setData(data);
		try {
			// Wrapped in a PendingIntent with request code 0 and no flags and sent at once; a
			// cancelled intent is printed, not rethrown.
			PendingIntent.getBroadcast(this.context, 0, intent, 0).send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置系统启动的时间，非sd卡
	 * @param time
	 * 当前设备系统启动的时间
	 */
	public Time setSystemStartupTime(Time time) {
		Log.i("MDMjava-DeviceManager", "---setSystemStartupTime method start!----");
		// The current time supplies the value stored on the first run and the fallback for each
		// field read below.
		Time systemNowTime = new Time();
		systemNowTime.setToNow();

		SharedPreferences sharedPreferences = this.context.getSharedPreferences(
				"systemStartupTime", Context.MODE_PRIVATE);
		// The "year" key marks whether a time was already stored. Once it has been, later calls
		// return the time stored by the first call, not the current time.
		if(!sharedPreferences.contains("year")) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("year", systemNowTime.year);
			// Stored as 1 to 12, whereas Time.month counts from 0; in March, for example,
			// Time.month is 2 and 3 is stored.
			editor.putInt("month", systemNowTime.month+1);
			editor.putInt("monthDay", systemNowTime.monthDay);
			editor.putInt("hour", systemNowTime.hour);
			editor.putInt("minute", systemNowTime.minute);
			editor.putInt("second", systemNowTime.second);
			editor.commit();
		}
		// The passed Time is filled in place and also returned; its other fields keep whatever
		// they held before.
		time.year = sharedPreferences.getInt("year", systemNowTime.year);
		//保存的月份为1～12
		time.month = sharedPreferences.getInt("month", systemNowTime.month);
		time.monthDay = sharedPreferences.getInt("monthDay", systemNowTime.monthDay);
		time.hour = sharedPreferences.getInt("hour", systemNowTime.hour);
		time.minute = sharedPreferences.getInt("minute", systemNowTime.minute);
		time.second = sharedPreferences.getInt("second", systemNowTime.second);

		Log.i("MDMjava-DeviceManager", "---setSystemStartupTime method end!----");
		return time;
	}

	/**
	 * 获取设备各种信息
	 * @return  返回各种信息
	 */
	@Override
	public String getInfo(int infoType, String paramString) {
		// paramString is not read, and an infoType that matches no branch returns the empty
		// string.
		String backString = "";

		if (infoType == INFO_TYPE_AVAILMEMORY) {
			backString = getAvailMemory();
		} else if (infoType == INFO_TYPE_BATTERYLEVEL) {
			if (batteryReceiver != null) {
				backString = batteryReceiver.getBatteryLevel();
			}
		} else if (infoType == INFO_TYPE_ROAMINGENABLEST) {
			backString = getRoamingEnableState();
		} else if (infoType == INFO_TYPE_ROOTST) {
			backString = isRoot()?"1":"0";
		} else if (infoType == INFO_TYPE_AVAILROM) {
			backString = getAvailableInternalStorgeSize();
		} else if (infoType == INFO_TYPE_TOTALROM) {
			backString = getTotalInternalStorgeSize();
		} else if (infoType == INFO_TYPE_GETLOCALLANGUAGE) {
			backString = getLocalLanguage();
		}

		return backString;
	}

	/**
	 * 请求设备实现的操作
	 * @param requestType 请求实现的操作的类型
	 * @return 返回0为成功，其他为不成功
	 */
	@Override
	public int response(int requestType, int iParam, String sPrama) {
		// Only the first three request types can return OK, the data requests only when the
		// toggle went through. The roaming and sync requests still run, then fall through to
		// ERROR. Unknown types return ERROR without doing anything.
		if (requestType == REQUEST_TYPE_UNREGISTERBATTERYRECEIVER) {
			unregisiterBatteryReceiver();
			return OK;
		} else if (requestType == REQUEST_TYPE_ENABLEDATE) {
			return setMobileDataEnabled(true) ? OK : ERROR;
		} else if (requestType == REQUEST_TYPE_DISABLEDATA) {
			return setMobileDataEnabled(false) ? OK : ERROR;
		} else if (requestType == REQUEST_TYPE_ENABLEDATAROAMING) {
			setMobileDataRoaming(1);
		} else if (requestType == REQUEST_TYPE_DISABLEDATAROAMING) {
			setMobileDataRoaming(0);
		} else if (requestType == REQUEST_TYPE_SYNC) {
			toggleDataSyncEnable();
		}
		return ERROR;

	}

	/**
	 * 初始化登录时的静态信息：
	 * 设备ID，手机型号，Os版本，SDK版本，总内存，基带版本号
	 */
	@Override
	public LoginStaticInfo initLoginStaticInfo(LoginStaticInfo loginStaticInfo) {
		// Each getter runs again on every call, so memory and baseband values are read afresh.
		// osVersion joins name and number with no separator: "Android" and "9" give "Android9".
		loginStaticInfo.setDeviceId(getDeviceId());
		loginStaticInfo.setModel(getModel());
		loginStaticInfo.setOsVersion(getOsName() + getOsVersionNum());
		loginStaticInfo.setOsVersionNum(getOsVersionNum());
		loginStaticInfo.setOsName(getOsName());
		loginStaticInfo.setBuildSdkVersion(getSdkVersion());
		loginStaticInfo.setTotalMemory(getTotalMemory());
		loginStaticInfo.setBasebandVersion(getBasebandVersion());

		return loginStaticInfo;
	}

	/**
	 * 获取所有信息
	 * @return 返回所有信息封装在allDeviceInfo中
	 */
	@Override
	public AllDeviceInfo initAllDeviceInfo(AllDeviceInfo allDeviceInfo) {
		// Unlike the login info, this also fills available memory and brand, but not osVersionNum
		// or osName.
		allDeviceInfo.setDeviceId(getDeviceId());
		allDeviceInfo.setModel(getModel());
		allDeviceInfo.setOsVersion(getOsName() + getOsVersionNum());
		allDeviceInfo.setBuildSdkVersion(getSdkVersion());
		allDeviceInfo.setTotalMemory(getTotalMemory());
		allDeviceInfo.setBasebandVersion(getBasebandVersion());
		allDeviceInfo.setAvailMemory(getAvailMemory());
		allDeviceInfo.setDeviceBrand(getDeviceBrand());

		return allDeviceInfo;
	}

	/**
	 * 获取系统启动的时间
	 * @param infoType (分别表示4为小时，5为分钟，6为秒，1为年，2为月，3为日)
	 * @return infoType 返回对应的数据，见上述infoType
	 */
	@Override
	public int getInfo(int infoType) {
		Log.i("MDMjava-DeviceManager", "---getInfo impl method start!----");
		// Each call goes through setSystemStartupTime, so the very first call also stores the
		// current time as the startup time.
		Time systemStratUpTime = new Time();
		systemStratUpTime = setSystemStartupTime(systemStratUpTime);
		int backInt = 0;
		// An infoType outside 1 to 6 leaves backInt at 0. Month is returned as stored, so it is 1
		// to 12 once a time has been saved.
		switch (infoType) {
			case INFO_TYPE_YEAR:
				backInt = systemStratUpTime.year;
				Log.i("MDMjava-DeviceManager", "---getInfo impl method----year:" + backInt);
				break;
			case INFO_TYPE_MONTH:
				backInt = systemStratUpTime.month;
				Log.i("MDMjava-DeviceManager", "---getInfo impl method----month:" + backInt);
				break;
			case INFO_TYPE_DAY:
				backInt = systemStratUpTime.monthDay;
				Log.i("MDMjava-DeviceManager", "---getInfo impl method----monthDay:" + backInt);
				break;
			case INFO_TYPE_HOUR:
				backInt = systemStratUpTime.hour;
				Log.i("MDMjava-DeviceManager", "---getInfo impl method----hour:" + backInt);
				break;
			case INFO_TYPE_MINUTE:
				backInt = systemStratUpTime.minute;
				Log.i("MDMjava-DeviceManager", "---getInfo impl method----minute:" + backInt);
				break;
			case INFO_TYPE_SECOND:
				backInt = systemStratUpTime.second;
				Log.i("MDMjava-DeviceManager", "---getInfo impl method----second:" + backInt);
				break;
		}

		return backInt;
	}

	/**
	 * 设置或获取手机上下文对象，作为SDK中取得手机各种属性的入口
	 * @param context
	 */
	@Override
	public void setContext(Context context){
		// Only the context is swapped; later device id, settings, preference, storage and
		// broadcast calls use the new one.
		this.context = context;
	};
}
