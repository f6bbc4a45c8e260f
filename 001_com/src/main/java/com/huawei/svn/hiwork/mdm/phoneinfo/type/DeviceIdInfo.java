/*
 * Produces a device identifier and caches it in the private "DeviceId" SharedPreferences file.
 * getDeviceId reads the cached value first. When that value is missing or made only of '0'
 * characters, getDeviceId calls saveFirstGotDeviceId up to three times; each call runs
 * getSysDevieId and writes any usable result. getSysDevieId walks a fallback chain: the telephony
 * device ID, the ro.serialno system property read by reflection, the Wi-Fi MAC address with colons
 * removed, and the secure ANDROID_ID setting, stopping at the first candidate that passes.
 * getMatchLetterNum supplies the all-zero test used at each step of that chain.
 */
package com.huawei.svn.hiwork.mdm.phoneinfo.type;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.huawei.anyoffice.mdm.manager.MWifiManager;
import com.huawei.svn.log.Log;

import java.lang.reflect.Method;

/**
 * 
 * @ClassName: DeviceIdInfo
 * @Description: 获取deviceID
 */
public class DeviceIdInfo
{

    /**
     * Used for the preferences file, the content resolver that ANDROID_ID is read through, and the
     * MWifiManager fallback.
     */
    private Context context;

    /**
     * Obtained once in the constructor and queried first by getSysDevieId.
     */
    private TelephonyManager mTelephonyManager;
    
    /**
     * An ID whose length equals its count of this character is rejected, so "0000" (length 4,
     * count 4) and the empty string (length 0, count 0) both fail, while "00A0" (count 3) passes.
     */
    private final char INVALID_DEVICEID_LETTER = '0';
    
    /**
     * Serves as the default for the property read and the value returned when every source fails;
     * saveFirstGotDeviceId refuses to persist it.
     */
    private final String INVALID_DEVICEID = "...";
    
    /**
     * Separator stripped from the MAC address by formatMacAddress.
     */
    private final String NONEED_SYMBOL = ":";
    
    private final String EMPTY_STR = "";

    public DeviceIdInfo(Context context)
    {
        this.context = context;
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private String getSysDevieId()
    {
        Log.i("DeviceIdInfo", "getSysDevieId(), start!");
        String deviceId = mTelephonyManager.getDeviceId();
        
        // Since the count can never exceed the length, "<=" here is true only for strings made
        // entirely of '0', including the empty string.
        if (deviceId == null || deviceId.length() <= getMatchLetterNum(deviceId, INVALID_DEVICEID_LETTER))
        {
            try
            {
                // SystemProperties is reached by reflection; get(key, default) returns the
                // placeholder when ro.serialno is unset, and the check below then rejects it.
                @SuppressWarnings("rawtypes")
                Class systemProp = Class.forName("android.os.SystemProperties");
                Method get = systemProp.getMethod("get", String.class, String.class);
                deviceId = (String) get.invoke(systemProp, "ro.serialno", INVALID_DEVICEID);
            }
            catch (Exception e)
            {
                // On failure deviceId keeps the rejected telephony value, so the next check still
                // fails and the chain continues.
                Log.e("DeviceIdInfo", "getSysDevieId(),can't get ro.serialno,request is ignored!");
            }
            
            if (deviceId == null || deviceId.equals(INVALID_DEVICEID) || deviceId.length() <= getMatchLetterNum(deviceId, INVALID_DEVICEID_LETTER))
            {
                try
                {
                    @SuppressWarnings("rawtypes")
                    Class myclass = Class.forName("android.os.SystemProperties");
                    Method[] methods = myclass.getMethods();
                    Object[] params = new Object[] { new String("ro.serialno"), INVALID_DEVICEID };
                    deviceId = (String) methods[2].invoke(myclass, params);
                }
                catch (Exception e)
                {
                    Log.e("DeviceIdInfo", "getSysDevieId(),can't get ro.serialno2,request is ignored!");
                }
                
                if (deviceId == null || deviceId.equals(INVALID_DEVICEID) || deviceId.length() <= getMatchLetterNum(deviceId, INVALID_DEVICEID_LETTER))
                {
                    // Reached only when both property reads gave nothing usable.
                    MWifiManager mWifiManager = new MWifiManager(this.context);
                    deviceId = mWifiManager.getMacAddress();
                    // formatMacAddress returns null for a missing or placeholder address, so the
                    // check below moves on to ANDROID_ID.
                    deviceId = formatMacAddress(deviceId);

                    if (deviceId == null || deviceId.equals(INVALID_DEVICEID) || deviceId.length() <= getMatchLetterNum(deviceId, INVALID_DEVICEID_LETTER))
                    {
                        deviceId = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);

                        // This is the last source, so only null and all-zero values are replaced
                        // by the placeholder.
                        if (deviceId == null || deviceId.length() == getMatchLetterNum(deviceId, INVALID_DEVICEID_LETTER))
                        {
                            deviceId = INVALID_DEVICEID;
                        }
                        
                        Log.i("DeviceIdInfo", "getSysDevieId(),end!");
                    }
                    else
                    {
                        Log.i("DeviceIdInfo", "getSysDevieId(),get WifiMac");
                    }
                }
                else
                {
                    Log.i("DeviceIdInfo", "getSysDevieId(),serialno2 is not Unknown!");
                }
            }
            else
            {
                Log.i("DeviceIdInfo", "getSysDevieId(), serialno is not unknown!");
            }
        }
        else
        {
            Log.i("DeviceIdInfo", "getSysDevieId() get deviceId OK!");
        }
        
        // The result can be the placeholder, which callers must treat as "no ID".
        return deviceId;
    }
    
    /**
     * 
     * @Title: getMatchLetterNum
     * @Description: 获取某个字符串中某个特殊字符的个数
     * @param oriString - 需要操作的字符串
     * @param matchLetter - 需要统计的特殊字符
     * @return int 返回数据
     */
    private int getMatchLetterNum(String oriString, char matchLetter)
    {
        // A null string counts as zero matches, so callers must test for null themselves before
        // comparing lengths.
        int num = 0;
        if (oriString == null)
        {
            num = 0;
        }
        else
        {
            try {
                char[] charArr = oriString.toCharArray();
                for (int i = 0; i < charArr.length; i++)
                {
                    if (matchLetter == charArr[i])
                    {
                        num++;
                    }
                }
            }
            catch (Exception e) {
                
            }
        }
        
        return num;
    }

    /**
     * 
     * @Title: formatMacAddress
     * @Description: 获取去除“：”的macAddress
     * @param macAddress - 需要操作的mac地址字符串
     * @return String macAddress去除“：”的字符串
     */
    private String formatMacAddress(String macAddress)
    {
        // Null, empty or placeholder input yields null so the caller treats the MAC as missing.
        if (macAddress == null || macAddress.equals(EMPTY_STR) || macAddress.equals(INVALID_DEVICEID))
        {
            return null;
        }
        
        // An address without colons is returned unchanged.
        if (!macAddress.contains(NONEED_SYMBOL))
        {
            return macAddress;
        }
        
        try
        {
            // Pieces are concatenated in order, so "AA:BB:CC" becomes "AABBCC"; split drops
            // trailing empty strings, so a trailing colon adds nothing.
            String[] macAddressArr = macAddress.split(NONEED_SYMBOL);
            String dtsString = macAddressArr[0];
            for (int i = 1; i < macAddressArr.length; i++)
            {
                if (macAddressArr[i] != null)
                {
                    dtsString = dtsString.concat(macAddressArr[i]);
                }
            }
            
            return dtsString;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true only when a usable ID was found and the commit succeeded; that return value
     * drives the retry loop in getDeviceId.
     */
    private boolean saveFirstGotDeviceId()
    {
        boolean result = false;
        String deviceId = getSysDevieId();
        if ((deviceId != null) && (!deviceId.equals(INVALID_DEVICEID)))
        {
            SharedPreferences settings = context.getSharedPreferences(
                "DeviceId", Context.MODE_PRIVATE);
            SharedPreferences.Editor editall = settings.edit();
            // Clearing first leaves the "DeviceId" file holding only this one entry.
            editall.clear();
            editall.putString("DeviceId", deviceId);
            Log.i("DeviceIdInfo", "saveFirstGotDeviceId");

            // commit writes synchronously and reports success, unlike apply, so the caller knows
            // whether to retry.
            result = editall.commit();

        }
        else
        {
            Log.e("DeviceIdInfo",
                "saveFirstGotDeviceId() can not get deviceId cause deviceId is null or deviceId is ...");
            result = false;
        }
        

        return result;
    }

    /**
     * Never returns null; returns the cached ID, a freshly found one, or the placeholder.
     */
    public String getDeviceId()
    {
        SharedPreferences settings = context.getSharedPreferences("DeviceId",
            Context.MODE_PRIVATE);
        // A missing key yields the placeholder, which triggers the lookup below.
        String deviceId = settings.getString("DeviceId", INVALID_DEVICEID);
        
        if (deviceId.equals(INVALID_DEVICEID) || deviceId == null || deviceId.length() == getMatchLetterNum(deviceId, INVALID_DEVICEID_LETTER))
        {
            // At most three attempts, stopping at the first successful commit; each attempt reruns
            // the whole fallback chain.
            for (int i = 0; i < 3; i++)
            {
                if (saveFirstGotDeviceId())
                {
                    break;
                }
            }

            // Re-read from the preferences file; if every attempt failed, this yields whatever was
            // stored before, or the placeholder.
            deviceId = settings.getString("DeviceId", INVALID_DEVICEID);
            
        }
        
        if (deviceId == null)
        {
            deviceId = INVALID_DEVICEID;
        }
        
        return deviceId;
    }
}
