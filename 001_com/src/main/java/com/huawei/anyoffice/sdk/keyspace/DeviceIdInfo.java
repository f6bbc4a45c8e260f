/*
 * Produces a device identifier for the SDK and keeps it in native storage across calls.
 * getDeviceId holds a shared lock while it reloads a list of known-duplicate IDs from asset XML
 * files and reads the stored ID. If that ID is missing or matches a known-bad value, it moves one
 * over from an older DeviceId shared-preferences file or derives a new one. Derivation tries the
 * IMEI, then the ro.serialno property, then, below API 23, the Wi-Fi MAC and ANDROID_ID, and
 * finally a random UUID. At each step it rejects placeholders, duplicates and values made only of
 * '0'.
 */
package com.huawei.anyoffice.sdk.keyspace;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.huawei.anyoffice.mdm.manager.MWifiManager;
import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.log.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DeviceIdInfo
{
	private static final String TAG = "SDK_DeviceInfo";
	
	private static final double PAD_SCREEN_SIZE = 6.5;
	
	private static final String UUID_NONEED_SYMBOL = "-";
	
	private static final String NONEED_SYMBOL = ":";
	
	private static final String EMPTY_STR = "";
	
	private static final String INVALID_DEVICEID = "...";
	
	private static final String INVALID_DEVICEID_IMEI = "111111111111111";
	
	private static final char INVALID_DEVICEID_LETTER = '0';
	
	private static final String INVALID_DEVICEID_SERIALNO = "0123456789ABCDEF";
	
	private static final String INVALID_DEVICEID_ANDROIDID = "9774d56d682e549c";
	
	private static final int NORMAL_DEVICE = 0;
	
	private static final int CUSTOMIZED_DEVICE = 1;
	
	private static final String HUAWEI_BRAND = "huawei";
	
	/**
	 * Cleared and refilled by initRepeatList on every getDeviceId call while LOCK is held; any
	 * candidate found here is treated as shared by many devices and rejected.
	 */
	static volatile List<String> repeatDeviceIDList = new ArrayList<String>();
	
	/**
	 * Native persistence of the chosen ID; getDeviceId treats a null read as meaning nothing is
	 * stored yet.
	 */
	private native int nativeSaveDeviceID(String deviceid);
	
	private native String nativeReadDeviceID();
	
	public DeviceIdInfo()
	{
	};
	
	private static String CUSTOMIZATION_ROM_ANYOFFICE_FLAG_VALUE = "anyoffice";
	
	private static String CUSTOMIZATION_ROM_ANYOFFICE_FLAG_KEY = "ro.hw.customization";
	
	/**
	 * Overwritten on every getDeviceId call, first with the native read, then possibly with the
	 * migrated or newly stored value.
	 */
	private static String savedDeviceId = null;
	
	private static final Object LOCK = new Object();
	
	/**
	 * Returns CUSTOMIZED_DEVICE (1) only when the manufacturer name contains "huawei" in any case
	 * and the screen is at least 6.5 inches diagonal, otherwise NORMAL_DEVICE (0). Example:
	 * 1200x1920 pixels at density 2.0 gives about 2264 pixels / 320, roughly 7.07 inches, so that
	 * counts as customized.
	 */
	@SuppressWarnings("deprecation")
	public static int isHuaweiCustomizationSystem()
	{
		Log.i(TAG, "DeviceIdInfo -> isHuaweiCustomizationSystem manufacturer = " + Build.MANUFACTURER);
		DisplayMetrics dm = SDKContext.getInstance().getAppContext().getResources().getDisplayMetrics();
		// 获取屏幕对角线的长度 
		double diagonalPixels = Math.sqrt((Math.pow(dm.widthPixels, 2) + Math.pow(dm.heightPixels, 2))); 
		// 获取屏幕物理尺寸 
		double screenSize = diagonalPixels / (160 * dm.density); 
		Log.i(TAG, "DeviceIdInfo -> isHuaweiCustomizationSystem screenSize = " + screenSize);
		if (!Build.MANUFACTURER.trim().toLowerCase(Locale.getDefault()).contains(HUAWEI_BRAND)
			|| screenSize < PAD_SCREEN_SIZE)
		{
			return NORMAL_DEVICE;
		}
		else
		{
			return CUSTOMIZED_DEVICE;
		}
	}
	
	
	/**
	 * Combines the items of device_base.xml and device.xml from the asset root into one list. If
	 * the context is missing, the list stays empty; an IO error only logs and keeps whatever was
	 * read before it.
	 */
	private static void initRepeatList()
	{
		Log.i("DeviceIdInfo", "begin to init repeat list");
		// Clearing first keeps repeated getDeviceId calls from piling up the same entries.
		repeatDeviceIDList.clear();
		Context context = SDKContext.getInstance().getAppContext();
		if (context == null)
		{
			Log.i("DeviceIdInfo", "Get context error");
		}
		else
		{
			AssetManager am = context.getResources().getAssets();
			
			try
			{
				// Listing the asset root first lets each file be opened only when present, since
				// opening a missing asset throws.
				String[] nameList = am.list("");
				
				if (true == DeviceIdInfo.ifExist(nameList, "device_base.xml"))
				{
					InputStream rXmlFileBase = am.open("device_base.xml");
					readRepeatDeviceIDFromFile(rXmlFileBase);
					rXmlFileBase.close();
				}
				
				if (true == DeviceIdInfo.ifExist(nameList, "device.xml"))
				{
					InputStream rXmlFile = am.open("device.xml");
					readRepeatDeviceIDFromFile(rXmlFile);
					rXmlFile.close();
				}
				
			}
			catch (IOException e)
			{
				Log.e("DeviceIdInfo", "initRepeatList" + e.getMessage());
			}
		}
		
	}
	
	/**
	 * Exact, case-sensitive name match; a null list or name gives false.
	 */
	private static boolean ifExist(String[] strNameList, String fileName)
	{
		boolean ret = false;
		if (null == strNameList || null == fileName)
		{
			return ret;
		}
		
		for (int index = 0; index < strNameList.length; index++)
		{
			if (fileName.equals(strNameList[index]))
			{
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	
	/**
	 * Adds the text of every element named item, at any depth, to the duplicate list. nextText
	 * leaves the parser on the end tag, so the following next() continues after it. A parse error
	 * stops reading but keeps the items already added.
	 */
	private static void readRepeatDeviceIDFromFile(InputStream inputstream)
	{
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(inputstream, "UTF-8");
			
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
					case XmlPullParser.START_TAG:
						if (xmlPullParser.getName().equals("item"))
						{
							repeatDeviceIDList.add(xmlPullParser.nextText());
						}
						break;
					default:
						break;
				}
				eventType = xmlPullParser.next();
			}
		}
		catch (XmlPullParserException e)
		{
			Log.e("DeviceIdInfo", "readRepeatDeviceIDFromFile" + e.getMessage());
		}
		catch (IOException e)
		{
			Log.e("DeviceIdInfo", "readRepeatDeviceIDFromFile" + e.getMessage());
		}
	}
	
	/**
	 * 获取设备唯一标识
	 * @param context
	 * @return IMEI、序列号、WLAN MAC、ANDROID_ID 或随机 UUID，均无效时返回 ...
	 */
	private String getSysDevieId(Context context)
	{
		// Each fallback below runs only when the previous candidate was rejected, and each
		// rejection test reuses getMatchLetterNum so that empty or all-'0' strings fail.
		String imei = null;
		try
		{
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = telManager.getDeviceId();
		}
		catch (SecurityException e)
		{
			Log.e("DeviceIdInfo", e.getMessage());
		}
		// The IMEI is rejected if null, made only of '0', listed as a duplicate, or equal to the
		// all-ones placeholder.
		if (imei == null || imei.length() <= getMatchLetterNum(imei, INVALID_DEVICEID_LETTER)
			|| repeatDeviceIDList.contains(imei) || imei.equals(INVALID_DEVICEID_IMEI))
		{
			try
			{
				Class clazz = Class.forName("android.os.SystemProperties");
				Method m = clazz.getMethod("get", String.class, String.class);
				// Hidden SystemProperties.get called by reflection, with "..." as the default so
				// that a missing property reads as INVALID_DEVICEID.
				imei = (String) m.invoke(clazz, "ro.serialno", "...");
			}
			catch (ClassNotFoundException e)
			{
				Log.e(TAG, "getSysDevieId() ClassNotFoundException");
			}
			catch (NoSuchMethodException e)
			{
				Log.e(TAG, "getSysDevieId() NoSuchMethodException");
				
			}
			catch (IllegalAccessException e)
			{
				Log.e(TAG, "getSysDevieId() IllegalAccessException");
			}
			catch (IllegalArgumentException e)
			{
				Log.e(TAG, "getSysDevieId() IllegalArgumentException");
			}
			catch (InvocationTargetException e)
			{
				Log.e(TAG, "getSysDevieId() InvocationTargetException");
			}
			
			// The serial check also rejects the well-known placeholder serial value.
			if (imei == null || imei.equals(INVALID_DEVICEID) || imei.equals(INVALID_DEVICEID_SERIALNO)
				|| repeatDeviceIDList.contains(imei) || imei.length() <= getMatchLetterNum(imei, INVALID_DEVICEID_LETTER))
			{
				// 取出serialno
				try
				{
					Class strClass = Class.forName("android.os.SystemProperties");
					// The second attempt reads the same property again but picks the method by its
					// position in getMethods() instead of by name and signature.
					imei = (String) strClass.getMethods()[2].invoke(strClass, "ro.serialno", "...");
				}
				catch (ClassNotFoundException e)
				{
					Log.e(TAG, "getSysDevieId() ClassNotFoundException");
				}
				catch (IllegalArgumentException e)
				{
					Log.e(TAG, "getSysDevieId() IllegalArgumentException");
				}
				catch (IllegalAccessException e)
				{
					Log.e(TAG, "getSysDevieId() IllegalAccessException");
				}
				catch (InvocationTargetException e)
				{
					Log.e(TAG, "getSysDevieId() InvocationTargetException");
				}
				
				if (imei == null || imei.equals(INVALID_DEVICEID)
					|| imei.equals(INVALID_DEVICEID_SERIALNO) 
					|| repeatDeviceIDList.contains(imei)
						|| imei.length() <= getMatchLetterNum(imei, INVALID_DEVICEID_LETTER))
				{
					// 取出wlanmac
					if (android.os.Build.VERSION.SDK_INT < 23)
					{
						MWifiManager wifi = new MWifiManager(context);
						// formatMacAddress strips the colons and returns null for an empty or
						// placeholder address, and a null value falls through to the ANDROID_ID
						// step.
						imei = formatMacAddress(wifi.getMacAddress());
						if (imei == null || imei.equals(INVALID_DEVICEID) || repeatDeviceIDList.contains(imei)
								|| imei.length() <= getMatchLetterNum(imei, INVALID_DEVICEID_LETTER))
						{
							// 取出android id
							imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
							// Also rejects the single ANDROID_ID value known to be shared by many
							// devices.
							if (imei == null || imei.equals(INVALID_DEVICEID_ANDROIDID)||repeatDeviceIDList.contains(imei)
									|| imei.length() <= getMatchLetterNum(imei, INVALID_DEVICEID_LETTER))
							{
								// 取出uuid,起到随机因子的作用
								UUID randomUUID = UUID.randomUUID();
								imei = String.valueOf(randomUUID);
								// Without hyphens a random UUID is 32 hex digits and carries
								// version digit 4, so only a match in the duplicate list can turn
								// it into INVALID_DEVICEID.
								imei = imei.replace(UUID_NONEED_SYMBOL, EMPTY_STR);
								if (repeatDeviceIDList.contains(imei)||
										imei.length() <= getMatchLetterNum(imei, INVALID_DEVICEID_LETTER))
								{
									imei = INVALID_DEVICEID;
								Log.i(TAG, "getSysDevieId(),end!");
								}
								else
								{
								Log.i(TAG, "getSysDevieId(),get uuid");
								}
							}
							else
							{
								Log.i(TAG, "getSysDevieId(),get android_id");
							}
						}
						else
						{
							Log.i(TAG, "getSysDevieId(),get WifiMac");
						}
					}
					else
					{
						// 取出uuid,起到随机因子的作用
						UUID randomUUID = UUID.randomUUID();
						imei = String.valueOf(randomUUID);
						imei = imei.replace(UUID_NONEED_SYMBOL, EMPTY_STR);
						if (repeatDeviceIDList.contains(imei)||
								imei.length() <= getMatchLetterNum(imei, INVALID_DEVICEID_LETTER)) {
							imei = INVALID_DEVICEID;
							Log.i(TAG, "getSysDevieId(),end!");
						}
						else {
							Log.i(TAG, "getSysDevieId(),get uuid");
						}
					}
				}
				else
				{
					Log.i(TAG, "getSysDevieId(),serialno2 is not Unknown!");
				}
			}
			else
			{
				Log.i(TAG, "getSysDevieId(), serialno is not unknown!");
			}
		}
		else
		{
			Log.i("DeviceIdInfo", "getSysDevieId() get deviceId OK!");
		}
		
		// Every path that reaches here leaves a non-null value, which saveFirstGotDeviceId relies
		// on when it calls equals.
		return imei;
	}
	
	/**
	 * Counts how often letter occurs, with 0 for null. Callers compare this against the length to
	 * catch strings made only of that letter: "0000" gives 4 and is rejected, "0a00" gives 3 and
	 * passes.
	 */
	private int getMatchLetterNum(String str, char letter) {
		int match = 0;
		try {
			if (str != null) {
				char []chArray = str.toCharArray();
				for (int index = 0; index < chArray.length; index++) {
					if (letter == chArray[index])
						match++;
				}
			}
		} catch (IndexOutOfBoundsException exception) {
			Log.e(TAG, "formatMacAddress() IndexOutOfBoundsException");
		}
		return match;
	}
	
	/**
	 * Removes the colons, so "02:1a:3b:4c:5d:6e" becomes "021a3b4c5d6e". A null, empty or "..."
	 * address gives null, and an address without colons is returned unchanged.
	 */
	private String formatMacAddress(String macAddress)
	{
		if (macAddress == null || macAddress.equals(EMPTY_STR) || macAddress.equals(INVALID_DEVICEID))
		{
			return null;
		}
		if (macAddress.contains(NONEED_SYMBOL))
		{
			try
			{
				String[] strAry = macAddress.split(NONEED_SYMBOL);
				String newMacAddress = strAry[0];
				for (int i = 1; i < strAry.length; i++)
				{
					if (strAry[i] != null)
					{
						newMacAddress = newMacAddress.concat(strAry[i]);
					}
				}
				return newMacAddress;
			}
			catch (IndexOutOfBoundsException exception)
			{
				Log.e(TAG, "formatMacAddress() IndexOutOfBoundsException");
			}
			return null;
		}
		else
		{
			return macAddress;
		}
	}

	/**
	 * Returns true once a usable candidate has been handed to native storage; INVALID_DEVICEID is
	 * never stored.
	 */
	private boolean saveFirstGotDeviceId(Context context)
	{
		boolean ret = false;
		String deviceId = getSysDevieId(context);
		if (!deviceId.equals(INVALID_DEVICEID))
		{
			nativeSaveDeviceID(deviceId);
			ret = true;
		}
		else
		{
			Log.e("DeviceIdInfo", "saveFirstGotDeviceId() can not get deviceId cause deviceId is null or deviceId is ...");
		}
		
		return ret;
	}
	
	/**
	 * Serialised on LOCK because it rewrites the shared duplicate list and savedDeviceId. It
	 * returns "..." when no ID can be obtained, and null only when the SDK context or files
	 * directory is missing.
	 */
	public static String getDeviceId()
	{
		synchronized (LOCK)
		{
			String deviceId = null;
			Context context = SDKContext.getInstance().getAppContext();
			if (context == null)
			{
				Log.e(TAG, "SDK is not initialized!");
			}
			else
			{
				boolean isNeedSaved = false;
				// The duplicate list is reloaded before the stored ID is checked, so any asset
				// entry added later also invalidates an ID that is already stored.
				initRepeatList();
				DeviceIdInfo deviceIdInfo = new DeviceIdInfo();

				savedDeviceId = deviceIdInfo.nativeReadDeviceID();
				// Uses == rather than <= against the zero count; both reject an empty string,
				// whose length and count are 0.
				if (savedDeviceId == null || savedDeviceId.equals(INVALID_DEVICEID)
						|| savedDeviceId.equals(INVALID_DEVICEID_IMEI)
						|| savedDeviceId.equals(INVALID_DEVICEID_SERIALNO)
						|| savedDeviceId.equals(INVALID_DEVICEID_ANDROIDID) ||
						repeatDeviceIDList.contains(savedDeviceId) ||
						savedDeviceId.length() == deviceIdInfo.getMatchLetterNum(savedDeviceId, INVALID_DEVICEID_LETTER))
				{
					if (context.getFilesDir() == null)
					{
						// Returns null here rather than "...", because the legacy file path is
						// built from the files directory.
						return deviceId;
					}
					String path = context.getFilesDir().getParentFile().getAbsolutePath();
					File file = new File(path + "/shared_prefs/" + "DeviceId.xml");
					if (file.exists())
					{
						SharedPreferences sharedPreferences = context.getSharedPreferences("DeviceId", Context.MODE_PRIVATE);
						savedDeviceId = sharedPreferences.getString("DeviceId", null);
						// Unlike the native check above, this validation of the old preference
						// value does not consult the duplicate list.
						if (savedDeviceId == null || savedDeviceId.equals(INVALID_DEVICEID) || savedDeviceId.equals(INVALID_DEVICEID_IMEI)
								|| savedDeviceId.equals(INVALID_DEVICEID_SERIALNO)
								|| savedDeviceId.equals(INVALID_DEVICEID_ANDROIDID) ||
								savedDeviceId.length() == deviceIdInfo.getMatchLetterNum(savedDeviceId, INVALID_DEVICEID_LETTER))
						{
							Log.e("SDK_DeviceInfo", "match exception deviceid!");
						}
						else
						{
							Log.i("SDK_DeviceInfo", "save deviceid!");
							deviceIdInfo.nativeSaveDeviceID(savedDeviceId);
							isNeedSaved = true;
						}

						// The old preferences are cleared and the file deleted whether or not its
						// value was usable, so the move is tried only once.
						sharedPreferences.edit().clear().commit();
						if (!file.delete())
						{
							Log.i("SDK_DeviceInfo", "delete error!");
						}
					}

					if (!isNeedSaved)
					{
						// Up to three attempts to derive and store an ID; each attempt may yield a
						// different random UUID.
						for (int index = 0; index < 3; index++)
						{
							if (deviceIdInfo.saveFirstGotDeviceId(context))
							{
								break;
							}
						}

						// Re-reading from native storage makes the result what was actually
						// stored, or null if every attempt failed.
						savedDeviceId = deviceIdInfo.nativeReadDeviceID();
						Log.i("repeat", "deviceid ");
					}
				}

				// A null here means no ID exists in native storage even after the attempts above,
				// and it is reported as INVALID_DEVICEID.
				if (savedDeviceId == null)
				{
					deviceId = INVALID_DEVICEID;
				}
				else
				{
					deviceId = savedDeviceId;
				}

			}
			return deviceId;
		}
	}
	
}
