/*
 * Applies device-administration password, camera and USB-debugging policy through Android's
 * DevicePolicyManager, acting as an MdmCallback that receives numeric request and query codes. The
 * constructor binds the policy service and an admin component; response then dispatches each
 * request code to one policy setter, and getInfo(int,String) reports camera and ADB state as
 * "0"/"1" strings. Most setters catch SecurityException, which the platform throws when the
 * component is not an active admin, log it, and still report OK. The context is shared state:
 * setPassword launches an activity from it and getUsbDebugState reads settings through it.
 */
package com.huawei.svn.hiwork.mdm.manager;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.huawei.svn.hiwork.mdm.interf.MdmCallback;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.LoginStaticInfo;
import com.huawei.svn.log.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PolicyManager implements MdmCallback
{
    /**
     * Obtained once in the constructor from the constructor's context; setContext does not rebind
     * it or mComponentName.
     */
    public DevicePolicyManager mDevicePolicyManager = null;

    /**
     * Admin component passed to every policy setter; those setters only succeed while
     * DefenseAdminReceiver is an active device admin.
     */
    public ComponentName mComponentName = null;

    /**
     * Used to start the password activity and to get the ContentResolver for the ADB setting;
     * setContext can replace it after construction.
     */
    private Context context = null;

    /**
     * Query codes for getInfo(int, String); any other code yields an empty string.
     */
    public static final int INFO_TYPE_GETCAMERAENABLE_ST = 1;
    
    public static final int INFO_TYPE_GETUSBDEBUGENABLE_ST = 2;
    
    /**
     * Result codes of response; MDM_ST_PASSWORD_NOTOK is returned only by the password-status
     * query.
     */
    public static int OK = 0;

    public static int ERROR = 1;

    /**
     * 密码不符合策略
     */
    public static int MDM_ST_PASSWORD_NOTOK = 2;


    /**
     * Request codes dispatched by response; an unlisted code returns ERROR.
     */
    private static final int REQUEST_TYPE_SET_PASSWORDFORMAT = 1;

    private static final int REQUEST_TYPE_SET_PASSWORDMINLEN = 2;

    private static final int REQUEST_TYPE_SET_MAXIFAILEDNUM = 3;

    private static final int REQUEST_TYPE_SET_MAXITIMETOLOCK = 4;

    private static final int REQUEST_TYPE_SET_PASSWORDHISTORYLEN = 5;

    private static final int REQUEST_TYPE_SET_EXPIRATIONTIMEOUT = 6;

    private static final int REQUEST_TYPE_SET_PASSWORD = 7;

    private static final int REQUEST_TYPE_ENABLE_CAMERA = 8;

    private static final int REQUEST_TYPE_DISABLE_CAMERA = 9;

    private static final int REQUSET_TYPE_GET_PASSWORDST = 10;
    
    private static final int REQUSET_TYPE_SET_MINSYMBOL = 11;

    // 密码格式常量
    // 密码没有指定质量
    private static final int FORMAT_UNSPECIFIED = 0x00;

    // 密码只要求包含任意字符
    private static final int FORMAT_SOMETHING = 0x01;

    // 密码必须含有数字
    private static final int FORMAT_NUMERIC = 0x02;

    // 密码必须含有字母
    private static final int FORMAT_ALPHABETIC = 0x04;

    // 密码必须含有数字和字母
    private static final int FORMAT_ALPHANUMERIC = 0x05;

    // 密码必须含有字母、数字和符号
    private static final int FORMAT_COMPLEX = 0x06;

    /**
     * The FORMAT_ values equal the case labels in setPasswordFormat, so for example 0x05 selects
     * alphanumeric quality and 0x08 biometric-weak quality.
     */
    private static final int FORMAT_BIOMETRIC_WEAK = 0x08;

    /**
     * Requires a non-null context, since it is dereferenced at once to fetch the policy service
     * and build the component.
     */
    public PolicyManager(Context context)
    {
        this.context = context;
        mDevicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        mComponentName = new ComponentName(context, DefenseAdminReceiver.class);
    }

    /**
     * Returns true when the current screen-lock password satisfies every active policy; otherwise
     * opens the system set-password screen and returns false. If the sufficiency check throws
     * SecurityException, result keeps its initial true and no screen is shown.
     */
    public boolean setPassword()
    {
        boolean result = true;
        try
        {
            result = mDevicePolicyManager.isActivePasswordSufficient();
        }
        catch (SecurityException e)
        {
            Log.e("MDMjava-PolicyManager", "---setPassword---catch---:" + e.toString());
        }
        if (!result)
        {
            Intent intent = new Intent();
            intent.setAction("android.app.action.SET_NEW_PASSWORD");
            // NEW_TASK is required because the context may not be an activity; CLEAR_TASK combined
            // with it starts the settings screen in a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Maps a numeric format code to a password quality: 0 unspecified, 1 something, 2 numeric, 4
     * alphabetic, 5 alphanumeric, 6 complex, 8 biometric weak. Any SecurityException from the
     * setters propagates to the caller, which response catches.
     */
    public void setPasswordFormat(int formatType)
    {
        switch (formatType)
        {
            // 密码格式：无要求
            case 0:
                mDevicePolicyManager.setPasswordQuality(mComponentName,
                        DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);
                break;
            // 密码格式：只要求包含任意字符，不含字母、数字的字符也可以
            case 1:
                mDevicePolicyManager.setPasswordQuality(mComponentName, DevicePolicyManager.PASSWORD_QUALITY_SOMETHING);
                break;
            // 密码格式：必须包含数字
            case 2:
                mDevicePolicyManager.setPasswordQuality(mComponentName, DevicePolicyManager.PASSWORD_QUALITY_NUMERIC);
                break;
            // 密码格式：必须包含字母
            case 4:
                mDevicePolicyManager.setPasswordQuality(mComponentName, DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC);
                break;
            // 密码格式：必须同时包含数字和字母
            case 5:
                mDevicePolicyManager.setPasswordQuality(mComponentName,
                        DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC);
                break;
            // 密码格式：必须包含字母、数字和符号
            case 6:
                mDevicePolicyManager.setPasswordQuality(mComponentName, DevicePolicyManager.PASSWORD_QUALITY_COMPLEX);
                break;
            case 8:
                // Any exception from the biometric-weak setting is swallowed here, so code 8 never
                // throws and leaves the previous quality in place on failure.
                try
                {
                    mDevicePolicyManager.setPasswordQuality(mComponentName,
                            DevicePolicyManager.PASSWORD_QUALITY_BIOMETRIC_WEAK);
                }
                catch (Exception e)
                {
                }
                break;
            // Codes outside the list, such as 3 or 7, reset the quality to unspecified instead of
            // being rejected.
            default:
                mDevicePolicyManager.setPasswordQuality(mComponentName,
                        DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);
                break;
        }
    }

    /**
     * Sets the minimum length policy to 1 as a side effect, replacing any length set earlier
     * through response, and then reports whether the active password meets all policies; with no
     * password set the check fails.
     */
    public boolean isPasswordExit()
    {
        mDevicePolicyManager.setPasswordMinimumLength(mComponentName, 1);
        return mDevicePolicyManager.isActivePasswordSufficient();
    }
    
    /**
     * Reads the ADB_ENABLED setting and returns true when its value is above zero; false is also
     * returned when reflection fails on newer platforms.
     */
    public boolean getUsbDebugState()
    {
        boolean enableAdb = false;
        int APILevel = Build.VERSION.SDK_INT;
        Log.i("Android43", " getUsbDebugState start");
        // From API 18 on, the setting is read through Settings.Global.getInt, located by
        // reflection, still passing the ADB_ENABLED key string taken from Settings.Secure.
        if (APILevel > 17)
        {
            Class<?> mAndroidSettingGlobal = null;
            Method mt = null;
            try
            {
                mAndroidSettingGlobal = Class.forName("android.provider.Settings$Global");
            }
            catch (ClassNotFoundException e)
            {
                Log.i("Android43", " getUsbDebugState ClassNotFoundException ");
                e.printStackTrace();
            }
            try
            {
                mt = mAndroidSettingGlobal.getMethod("getInt", ContentResolver.class, String.class, int.class);
            }
            catch (NoSuchMethodException e)
            {
                Log.i("Android43", " getUsbDebugState NoSuchMethodException ");
                e.printStackTrace();
            }
            try
            {
                // The method is static, so the receiver argument is null; the result is unboxed
                // and compared with 0, for example 1 gives true.
                Integer iTemp = (Integer) mt.invoke(null, context.getContentResolver(), Settings.Secure.ADB_ENABLED, 0);
                enableAdb = (iTemp > 0) ? true : false;
                Log.i("Android43", " return enableAdb" + enableAdb);
            }
            catch (IllegalArgumentException e)
            {
                Log.i("Android43", " return enableAdb IllegalArgumentException");
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                Log.i("Android43", " return enableAdb IllegalAccessException");
                e.printStackTrace();
            }
            catch (InvocationTargetException e)
            {
                Log.i("Android43", " return enableAdb InvocationTargetException");
                e.printStackTrace();
            }
            catch (NullPointerException e)
            {
                Log.i("Android43", " return enableAdb NullPointerException");
                e.printStackTrace();
            }
        }
        else
        {
            // Up to API 17 the setting is read directly from Settings.Secure with a default of 0,
            // so an absent entry means disabled.
            enableAdb = (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ADB_ENABLED, 0) > 0) ? true
                    : false;
        }
        return enableAdb;
    }
    
    /**
     * Returns "1" when the camera is allowed and "0" when disabled; for USB debugging "1" means
     * enabled. paramString is not read.
     */
    @Override
    public String getInfo(int infoType, String paramString)
    {
        Log.i("MDMjava-PolicyManager", "---getInfo impl method start!----");
        String backString = "";
        switch (infoType)
        {
            case INFO_TYPE_GETCAMERAENABLE_ST:
                // Passing null asks whether any active admin has disabled the camera, not only
                // this component.
                if (mDevicePolicyManager.getCameraDisabled(null))
                {
                    backString = "0";
                    Log.i("MDMjava-PolicyManager", "---getInfo impl method end!----CameraDisabled:" + mDevicePolicyManager.getCameraDisabled(null));
                }
                else
                {
                    backString = "1";
                }
                break;
            case INFO_TYPE_GETUSBDEBUGENABLE_ST:
                if(getUsbDebugState())
                {
                    backString = "1";
                }
                else
                {
                    backString = "0";
                }
        }
        return backString;
    }

    /**
     * Always returns null, whatever object is passed in.
     */
    @Override
    public LoginStaticInfo initLoginStaticInfo(LoginStaticInfo loginStaticInfo)
    {
        //不支持
        return null;
    }

    /**
     * Executes one policy request identified by requestType, with iParam as its numeric argument;
     * sPrama is not read. Most cases return OK even when a SecurityException was caught, so OK
     * means the request was handled rather than applied.
     */
    @Override
    public int response(int requestType, int iParam, String sPrama)
    {
        Log.i("MDMjava-PolicyManager", "----response impl method start---");
        switch (requestType)
        {
        // 设置密码质量格式
            case REQUEST_TYPE_SET_PASSWORDFORMAT:
                try
                {
                    setPasswordFormat(iParam);
                }
                catch (SecurityException e)
                {
                    Log.e("MDMjava-PolicyManager", "----response impl method---not become DeviceManager!---");
                    e.printStackTrace();
                }
                return OK;
            case REQUSET_TYPE_SET_MINSYMBOL:
            	try
            	{
                    // The minimum-symbol requirement only takes effect under complex quality, so
                    // the quality is raised to complex first when it differs. Any exception here,
                    // including SecurityException, returns ERROR, unlike the other setters.
                    if(DevicePolicyManager.PASSWORD_QUALITY_COMPLEX != mDevicePolicyManager.getPasswordQuality(mComponentName))
                    {
                        Log.e("MDMjava-PolicyManager", "----response impl method---PasswordQuality is not PASSWORD_QUALITY_COMPLEX---");
                        mDevicePolicyManager.setPasswordQuality(mComponentName, DevicePolicyManager.PASSWORD_QUALITY_COMPLEX);
                        Log.e("MDMjava-PolicyManager", "----response impl method---PasswordQuality change to PASSWORD_QUALITY_COMPLEX ok---");
                    }
                    mDevicePolicyManager.setPasswordMinimumSymbols(mComponentName, iParam);
            	}
            	catch(Exception e)
            	{
            		e.printStackTrace();
            		return ERROR;
            	}
           		return OK;
            // 设置密码最小长度
            case REQUEST_TYPE_SET_PASSWORDMINLEN:
                try
                {
                    mDevicePolicyManager.setPasswordMinimumLength(mComponentName, iParam);
                }
                catch (SecurityException e)
                {
                    Log.e("MDMjava-PolicyManager", "----response impl method---not become DeviceManager!---");
                    e.printStackTrace();
                }
                return OK;
            // 设置密码最大失败次数
            case REQUEST_TYPE_SET_MAXIFAILEDNUM:
                try
                {
                    mDevicePolicyManager.setMaximumFailedPasswordsForWipe(mComponentName, iParam);
                }
                catch (SecurityException e)
                {
                    Log.e("MDMjava-PolicyManager", "----response impl method---not become DeviceManager!---");
                    e.printStackTrace();
                }
                return OK;
            // 密码锁定时间
            case REQUEST_TYPE_SET_MAXITIMETOLOCK:
                // iParam is seconds; multiplying by a long literal does the arithmetic in long, so
                // 30 becomes 30000 ms without int overflow.
                long lTimeMs = iParam * 1000l;
                try
                {
                    mDevicePolicyManager.setMaximumTimeToLock(mComponentName, lTimeMs);
                }
                catch (SecurityException e)
                {
                    Log.e("MDMjava-PolicyManager", "----response impl method---not become DeviceManager!---");
                    e.printStackTrace();
                }
                return OK;
            // 密码历史记录长度
            case REQUEST_TYPE_SET_PASSWORDHISTORYLEN:
                try
                {
                    mDevicePolicyManager.setPasswordHistoryLength(mComponentName, iParam);
                }
                catch (SecurityException e)
                {
                    Log.e("MDMjava-PolicyManager", "----response impl method---not become DeviceManager!---");
                    e.printStackTrace();
                }
                return OK;
            // 密码超时时限(单位ms)
            case REQUEST_TYPE_SET_EXPIRATIONTIMEOUT:
                // iParam is days, converted in long arithmetic to milliseconds: 7 gives 7 × 86400
                // × 1000 = 604800000 ms.
                long lTimeout = iParam * 86400l * 1000l;
                try
                {
                    // The timeout is written only when it differs from the current value, leaving
                    // an unchanged request as a no-op with just a log line.
                    if(lTimeout != mDevicePolicyManager.getPasswordExpirationTimeout(mComponentName))
                    {
                        mDevicePolicyManager.setPasswordExpirationTimeout(mComponentName, lTimeout);
                    }
                    else
                    {
                        Log.i("MDMjava-PolicyManager", "----response impl method---case REQUEST_TYPE_SET_EXPIRATIONTIMEOUT,lTimeout not changed!");
                    }
                }
                catch (SecurityException e)
                {
                    Log.e("MDMjava-PolicyManager", "----response impl method---not become DeviceManager!---");
                    e.printStackTrace();
                }
                return OK;
            // 设置密码
            case REQUEST_TYPE_SET_PASSWORD:
                // Maps setPassword's boolean to OK or ERROR; when ERROR is returned the system
                // set-password screen has already been launched.
                if (setPassword())
                {
                    return OK;
                }
                else
                {
                    return ERROR;
                }
            // 实现开启相机
            case REQUEST_TYPE_ENABLE_CAMERA:
                Log.i("MDMjava-PolicyManager", "---response impl method----REQUEST_TYPE_ENABLE_CAMERA");
                try
                {
                    mDevicePolicyManager.setCameraDisabled(mComponentName, false);
                }
                catch (SecurityException e)
                {
                    Log.e("MDMjava-PolicyManager", "----response impl method---not become DeviceManager!---");
                    e.printStackTrace();
                }
                return OK;
            // 实现禁用相机
            case REQUEST_TYPE_DISABLE_CAMERA:
                Log.i("MDMjava-PolicyManager", "---response impl method----REQUEST_TYPE_DISABLE_CAMERA");
                try
                {
                    mDevicePolicyManager.setCameraDisabled(mComponentName, true);
                }
                catch (SecurityException e)
                {
                    Log.e("MDMjava-PolicyManager", "----response impl method---not become DeviceManager!---");
                    e.printStackTrace();
                }
                return ERROR;

            case REQUSET_TYPE_GET_PASSWORDST:
                // 获取密码是否存在
                boolean isActive = false;
                try
                {
                    // isActive stays false when this check throws, so a missing admin right is
                    // reported as a password that does not meet policy.
                    isActive = mDevicePolicyManager.isActivePasswordSufficient();
                }
                catch (SecurityException e)
                {
                    Log.e("MDMjava-PolicyManager", "----response impl method---not become DeviceManager!---");
                    e.printStackTrace();
                }
                return (isActive == true) ? OK : MDM_ST_PASSWORD_NOTOK;
            // Unknown request codes, including the info-type numbers, fall through to ERROR with
            // no policy change.
            default:
                return ERROR;
        }
    }


    /**
     * Always returns 0 for any infoType.
     */
    @Override
    public int getInfo(int infoType)
    {
        // 不支持
        return 0;
    }

    /**
     * Always returns null, whatever object is passed in.
     */
    @Override
    public AllDeviceInfo initAllDeviceInfo(AllDeviceInfo allDeviceInfo)
    {
        // 不支持
        return null;
    }

    /**
     * Replaces only the context; the policy service and admin component keep the instances built
     * in the constructor.
     */
    @Override
    public void setContext(Context context)
    {
        this.context = context;
    }

}
