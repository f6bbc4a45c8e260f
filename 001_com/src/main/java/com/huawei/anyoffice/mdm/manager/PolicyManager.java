/*
 * Turns numbered policy requests into device-admin actions in handleResponse, and answers numbered
 * status queries in getInfo. Password rules, camera state and lock timeout go through the platform
 * DevicePolicyManager using the DefenseAdminReceiver component. SD card, USB, SMS, voice, GPS,
 * safe mode, factory reset, data connectivity, install sources and the package, network and
 * Bluetooth lists go through the vendor admin managers, and only when Utils.isHuaweiMarshmallow()
 * is true; those calls use DefenseManager's adminComponent, and DeviceManager is the fallback for
 * SD card and USB data. Most vendor setters read the current state and write only on a change,
 * while each list setter removes the whole existing list before adding the parsed one. Instance
 * fields cache the SD card and GPS results that getInfo reports, along with the USB flags and the
 * last quality code that later requests combine with.
 */
package com.huawei.anyoffice.mdm.manager;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.android.app.admin.DeviceApplicationManager;
import com.huawei.android.app.admin.DeviceBluetoothManager;
import com.huawei.android.app.admin.DeviceControlManager;
import com.huawei.android.app.admin.DeviceNetworkManager;
import com.huawei.android.app.admin.DevicePackageManager;
import com.huawei.android.app.admin.DeviceRestrictionManager;
import com.huawei.android.app.admin.DeviceSettingsManager;
import com.huawei.android.util.NoExtAPIException;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.bd.ListPolicyInfo;
import com.huawei.anyoffice.mdm.bd.ListPolicyItem;
import com.huawei.anyoffice.mdm.interf.MdmCallback;
import com.huawei.anyoffice.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.anyoffice.mdm.phoneinfo.type.LoginStaticInfo;
import com.huawei.svn.hiwork.mdm.manager.DefenseAdminReceiver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 策略设置。
 *
 */
public class PolicyManager implements MdmCallback {
    /**
     * 系统内置的设备管理类。
     */
    public DevicePolicyManager devicePolicyManager = null;

    /**
     * 设备管理器组件。
     */
    public ComponentName adminComponent = null;

    /**
     * 上下文。
     */
    private Context context = null;

    /**
     * SD卡是否可用。
     */
    private boolean sdCardEnabled = true;

    /**
     * GPS是否可用。
     */
    private boolean gpsEnabled = true;

    /**
     * 查看存储设备状态及挂载点信息。
     */
    private StorageManager storageManager = null;

    /**
     * Holds the last requested USB data state. Cases 14 and 15 of handleResponse set it together
     * with usbTransferAllowed, and applyUsbPolicy enables USB only while all three USB flags are
     * true.
     */
    private boolean usbDataAllowed = true;

    /**
     * Changed only by cases 40 and 41. It keeps its value across cases 14 and 15, so a denied OTG
     * keeps USB data disabled even after a case 14.
     */
    private boolean usbOtgAllowed = true;

    /**
     * Always assigned together with usbDataAllowed, so in this class the two flags never differ.
     */
    private boolean usbTransferAllowed = true;

    /**
     * Last quality code accepted by case 1 of handleResponse, in the numbering that
     * setPasswordQualityMode maps, not a DevicePolicyManager constant. It starts at
     * PASSWORD_QUALITY_UNSPECIFIED, which is 0 and matches none of the mapped codes. Case 2 reads
     * it to decide whether to raise the quality.
     */
    private int passwordQualityMode = DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED;

    /**
     * PolicyManager构造函数。
     *
     * @param context Context
     */
    public PolicyManager(Context context) {
        this.context = context;
        // Every DevicePolicyManager call below passes adminComponent. Those calls throw
        // SecurityException unless DefenseAdminReceiver is an active device admin, which is why
        // most callers catch that exception.
        devicePolicyManager = (DevicePolicyManager) context
                .getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(context, DefenseAdminReceiver.class);
        // Used only by getVolumePaths, which calls a method of this service through reflection.
        storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
    }

    /**
     * 查看是否设置了密码,并且密码是否符合了规范。
     *
     * @return true 设置了且符合，false 设置了，但是不符合、、没有设置
     */
    public boolean requestPasswordSetup() {
        boolean flag;
        try {
            // Checks the current screen-lock password against the password rules now in force.
            flag = devicePolicyManager.isActivePasswordSufficient();
        } catch (SecurityException e) {
            Log.e("MDMJAVA: PolicyManager", "---setPassword---catch---");
            // Without admin rights the check counts as passed, so no password screen opens and the
            // method returns true.
            flag = true;
        }

        if (!flag) {
            try {
                // Opens the system screen for choosing a new lock password. The false result below
                // is returned at once and does not wait for the user.
                Intent localIntent = new Intent();
                localIntent.setAction("android.app.action.SET_NEW_PASSWORD");
                // 启动前清除目标任务中已有的Activity
                localIntent.addFlags(32768);
                // 在新任务中启动
                localIntent.addFlags(268435456);
                context.startActivity(localIntent);
            } catch (SecurityException e) {
                Log.e("MDMJAVA: PolicyManager", "set pwd: security exception.");
            }

            // Returns false whether or not the screen started, so case 7 of handleResponse reports
            // 1 in both cases.
            return false;
        }

        return true;
    }

    /**
     * Maps the policy's quality code to a DevicePolicyManager constant: 1 something, 2 numeric, 4
     * alphabetic, 5 alphanumeric, 6 complex, 8 weak biometric. Any other code, such as 3 or 7,
     * clears the requirement with UNSPECIFIED. SecurityException is not caught here;
     * handleResponse case 1 catches it and then skips updating passwordQualityMode.
     */
    public void setPasswordQualityMode(int passwordQualityMode) {
        switch (passwordQualityMode) {
            case 1:
                devicePolicyManager.setPasswordQuality(adminComponent, DevicePolicyManager.PASSWORD_QUALITY_SOMETHING);
                break;
            case 2:
                devicePolicyManager.setPasswordQuality(adminComponent, DevicePolicyManager.PASSWORD_QUALITY_NUMERIC);
                break;
            case 4:
                devicePolicyManager.setPasswordQuality(adminComponent, DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC);
                break;
            case 5:
                devicePolicyManager.setPasswordQuality(adminComponent, DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC);
                break;
            case 6:
                devicePolicyManager.setPasswordQuality(adminComponent, DevicePolicyManager.PASSWORD_QUALITY_COMPLEX);
                break;
            case 8:
                devicePolicyManager.setPasswordQuality(adminComponent, DevicePolicyManager.PASSWORD_QUALITY_BIOMETRIC_WEAK);
                break;
            default:
                devicePolicyManager.setPasswordQuality(adminComponent, DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);
                break;
        }
    }

    /**
     * 强制设置密码的最小长度为1.
     */
    public boolean applyMinimumPasswordLength() {
        // Unlike handleResponse, this method lets SecurityException reach its caller. The result
        // tells whether the existing password still meets the rules once a length of 1 is
        // required, so false means the current password falls short.
        devicePolicyManager.setPasswordMinimumLength(adminComponent, 1);
        return devicePolicyManager.isActivePasswordSufficient();
    }

    /**
     * 查看USB调试是否可用。
     *
     * @return true-usb调试已开启 false-usb调试不可用
     */
    public boolean isUsbDebugEnabled() {
        Log.info("MDMJAVA: PolicyManager", " getUsbDebugState start");
        // Stays false on every failure path, so a missing class, a missing method or a failed call
        // all report debugging as off.
        boolean enableAdb = false;
        int status = 0;
        Method mThoorSet_getInt = null;
        Class<?> mThoorSetClass = null;

        // Above SDK 17, Settings$Global.getInt is looked up by name and called through reflection.
        // At 17 and below, Settings.Secure is read directly with the same key.
        if (Build.VERSION.SDK_INT > 17) {
            try {
                // API Level 17之后，Settings.Global类被添加了
                mThoorSetClass = Class.forName("android.provider.Settings$Global");
            } catch (ClassNotFoundException e1) {
                Log.info("MDMJAVA: PolicyManager", " getUsbDebugState ClassNotFoundException ");
            }

            if (mThoorSetClass != null) {
                try {
                    mThoorSet_getInt = mThoorSetClass.getMethod("getInt",
                            new Class[]{ContentResolver.class, String.class, int.class});
                } catch (NoSuchMethodException e2) {
                    Log.info("MDMJAVA: PolicyManager", " getUsbDebugState NoSuchMethodException ");
                }
            }

            if (mThoorSet_getInt != null) {
                try {
                    // 调用ContentResolver获取调试模式是否开启
                    status = (Integer) mThoorSet_getInt.invoke(null, context
                            .getContentResolver(), Settings.Global.ADB_ENABLED, 0);
                    // Any positive stored value, e.g. 1, means debugging is on.
                    enableAdb = (status > 0) ? true : false;
                } catch (IllegalArgumentException e3) {
                    Log.info("MDMJAVA: PolicyManager", " return enableAdb IllegalArgumentException");
                    return enableAdb;
                } catch (IllegalAccessException e4) {
                    Log.info("MDMJAVA: PolicyManager", " return enableAdb IllegalAccessException");
                    return enableAdb;
                } catch (InvocationTargetException e5) {
                    Log.info("MDMJAVA: PolicyManager", " return enableAdb InvocationTargetException");
                    return enableAdb;
                }
            }

            Log.info("MDMJAVA: PolicyManager", " return enableAdb" + enableAdb);
        } else {
            enableAdb = (Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Global.ADB_ENABLED, 0) > 0) ? true : false;
        }

        return enableAdb;
    }

    /**
     * Answers status queries with "1" for a feature that is on or allowed and "0" for one that is
     * off or blocked; an unknown type returns the empty string. Types 3 and 4 report flags cached
     * by handleResponse rather than a live reading. Types 1, 2 and 5 to 7 query the system.
     */
    @Override
    public String getInfo(int infoType, String arg) {
        String result = "";
        Log.info("MDMJAVA: PolicyManager", "---getInfo impl method start!----");
        // Created on every call, although only types 5 to 7 use it.
        DeviceRestrictionManager deviceRestrictionManager = new DeviceRestrictionManager();
        switch (infoType) {
            case 1:
                // A null admin asks whether any active admin has disabled the camera, not just
                // this one.
                if (devicePolicyManager.getCameraDisabled(null)) {
                    Log.info("MDMJAVA: PolicyManager", "---getInfo impl method end!----" + "CameraDisabled:" + devicePolicyManager.getCameraDisabled(null));
                    result = "0";
                } else {
                    result = "1";
                }
                break;
            case 2:
                // 查看USB调试状态
                result = isUsbDebugEnabled() ? "1" : "0";
                break;
            case 3:
                // 查看扩展存储状态是否开启
                result = sdCardEnabled ? "1" : "0";
                break;
            case 4:
                result = gpsEnabled ? "1" : "0";
                break;
            case 5:
                // 查看短信功能是否被屏蔽
                result = "1";
                boolean smsDisabled = true;
                try {
                    // Queries with DefenseManager's admin component, as every vendor call here
                    // does, rather than this class's adminComponent field.
                    smsDisabled = deviceRestrictionManager.isSMSDisabled(DefenseManager.getInstance(context).adminComponent);
                    result = (smsDisabled) ? "0" : "1";
                } catch (NoSuchMethodError e) {

                } catch (Exception e) {

                }
                break;
            case 6:
                // 查看语音通话功能是否被屏蔽
                result = "1";
                boolean voiceDisabled = true;
                try {
                    voiceDisabled = deviceRestrictionManager.isVoiceDisabled(DefenseManager.getInstance(context).adminComponent);
                    result = (voiceDisabled) ? "0" : "1";
                } catch (NoSuchMethodError e) {

                } catch (Exception e) {

                }
                break;
            case 7:
                // 查看GPS功能是否被屏蔽
                result = "1";
                boolean gpsDisabled = true;
                try {
                    gpsDisabled = deviceRestrictionManager.isGPSDisabled(DefenseManager.getInstance(context).adminComponent);
                    result = (gpsDisabled) ? "0" : "1";
                } catch (NoSuchMethodError e) {

                } catch (Exception e) {

                }
                break;

            default:
                break;
        }

        return result;
    }

    /**
     * Adds nothing to the login info: the argument is ignored and null is returned.
     */
    @Override
    public LoginStaticInfo fillLoginInfo(LoginStaticInfo info) {
        LoginStaticInfo allInfo = null;
        return allInfo;
    }

    /**
     * Likewise adds no device info; the argument is ignored and null is returned.
     */
    @Override
    public AllDeviceInfo fillDeviceInfo(AllDeviceInfo allInfo) {
        return null;
    }

    /**
     * 密码是否过期。
     *
     * @return true-超时 false-未超时
     */
    public boolean isPasswordExpired() {
        // Returns true only when an expiration time is set and has already passed. No deadline, a
        // future deadline, or missing admin rights (SecurityException) all give false.
        boolean isExpired = false;
        long lastModifyTime = 0;
        long expiredTime = 0;
        double diffTime;
        Log.info("MDMJAVA: PolicyManager", "isPwdExpired start.");
        try {
            lastModifyTime = System.currentTimeMillis();
            // getPasswordExpiration returns 0 when no expiration timeout is set, and the check
            // below treats that as "not set".
            expiredTime = devicePolicyManager.getPasswordExpiration(adminComponent);
            if (expiredTime > 0) {
                // Example: an expiration at now minus 1000 ms gives -1000, which counts as
                // expired; an expiration at now plus 1000 ms does not.
                diffTime = expiredTime - lastModifyTime;
                if (diffTime < 0) {
                    Log.info("MDMJAVA: PolicyManager", "pwd is expired.");
                    isExpired = true;
                } else {
                    Log.info("MDMJAVA: PolicyManager", "pwd is not expired.");
                }
            } else {
                Log.info("MDMJAVA: PolicyManager", "not set pwd expired time.");
            }
        } catch (SecurityException e) {
            Log.e("MDMJAVA: PolicyManager", "----response impl method---not become DeviceManager!---");
        }
        return isExpired;
    }

    /**
     * 解析json到List<String>
     *
     * @param jsonString
     * @return List<String>
     */
    private List<String> parsePolicyList(String jsonString, String jsonKey) {
        // Extracts the string array under jsonKey, e.g. {"PolicyList":["pkg.a","pkg.b"]} gives
        // [pkg.a, pkg.b]. It returns null for null input, malformed JSON, a missing key or an
        // empty array. Callers then remove their existing list and add nothing, which leaves it
        // empty.
        int itemCount;
        String item = null;
        JSONArray itemArray = null;
        JSONObject policy;
        List<String> whiteList = new ArrayList<String>();

        try {
            if (jsonString != null) {
                policy = new JSONObject(jsonString);
                // getJSONArray throws JSONException when the key is absent or its value is not an
                // array. That lands in the catch below and yields null.
                itemArray = policy.getJSONArray(jsonKey);
                if (itemArray == null || itemArray.length() == 0) {
                    Log.e("MDMJAVA: PolicyManager", "poliy list is empty");
                    whiteList = null;
                } else {
                    itemCount = itemArray.length();
                    for (int i = 0; i < itemCount; i++) {
                        item = itemArray.getString(i);
                        if (item != null) {
                            whiteList.add(item);
                        }
                    }
                }
            } else {
                whiteList = null;
            }
        } catch (JSONException e) {
            Log.e("MDMJAVA: PolicyManager", "parseJsonToList()-> JSONException ");
            whiteList = null;
        }
        return whiteList;
    }

    /**
     * 策略设置。
     *
     * @param requestType
     * @param param
     * @param strContent
     * @return int
     */
    @Override
    public int handleResponse(int requestType, int param, String strContent) {
        // Return codes are 0 when the request was dispatched, 1 for an unknown type (including 30
        // to 32 and anything above 41), a failed password check (7) or a camera disable (9), and 2
        // when the password check of type 10 fails. Failures inside the individual setters are
        // logged and still return 0.
        int result = 0;
        boolean isPublic = false;

        Log.info("MDMJAVA: PolicyManager", "PolicyManager response requestType = " + requestType + ", iparam = " + param);
        switch (requestType) {
            case 1:
                try {
                    // The field is updated only after the platform call succeeds, so a
                    // SecurityException leaves the previous code in place.
                    setPasswordQualityMode(param);
                    passwordQualityMode = param;
                } catch (SecurityException e) {
                    Log.e("MDMJAVA: PolicyManager", "----response impl method---not become DeviceManager!---");
                }
                break;
            case 2:
                try {
                    devicePolicyManager.setPasswordMinimumLength(adminComponent, param);
                    // Android 7.0 以上，最小长度大于0时，密码类型由1提升为2
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && 1 == passwordQualityMode && param > 0) {
                        setPasswordQualityMode(2);
                    }
                } catch (SecurityException e) {
                    Log.e("MDMJAVA: PolicyManager", "----response impl method---not become DeviceManager!---");
                }
                break;
            case 3:
                try {
                    // A value of 0 turns off wipe-on-failure; otherwise the device wipes after
                    // param failed unlock attempts.
                    devicePolicyManager.setMaximumFailedPasswordsForWipe(adminComponent, param);
                } catch (SecurityException e) {
                    Log.e("MDMJAVA: PolicyManager", "----response impl method---not become DeviceManager!---");
                }
                break;
            case 4:
                // param is in seconds. Multiplying by 1000L widens to long first, e.g. 300 becomes
                // 300000 ms, five minutes. A value of 0 removes the limit.
                long lTimeout = param * 1000L;
                try {
                    devicePolicyManager.setMaximumTimeToLock(adminComponent, lTimeout);
                } catch (SecurityException e) {
                    Log.e("MDMJAVA: PolicyManager", "----response impl method---not become DeviceManager!---");
                }
                break;
            case 5:
                try {
                    devicePolicyManager.setPasswordHistoryLength(adminComponent, param);
                } catch (SecurityException e) {
                    Log.e("MDMJAVA: PolicyManager", "----response impl method---not become DeviceManager!---");
                }
                break;
            case 6:
                // param is in days, computed in long arithmetic: 30 gives 30 * 86400000 =
                // 2592000000 ms, which is too large for an int.
                lTimeout = param * 24L * 60 * 60 * 1000L;
                try {
                    // An equal value is not written again, because setting the timeout recomputes
                    // the expiration deadline from the current time.
                    if (lTimeout != devicePolicyManager.getPasswordExpirationTimeout(adminComponent)) {
                        devicePolicyManager.setPasswordExpirationTimeout(adminComponent, lTimeout);
                    } else {
                        Log.info("MDMJAVA: PolicyManager", "----response impl method---case REQUEST_TYPE_SET_EXPIRATIONTIMEOUT,lTimeout not changed!");
                    }
                } catch (SecurityException e) {
                    Log.e("MDMJAVA: PolicyManager", "----response impl method---not become DeviceManager!---");
                }
                break;
            case 7:
                // requestPasswordSetup may open the password screen as a side effect of this
                // check.
                if (!requestPasswordSetup()) {
                    result = 1;
                }
                break;
            case 8:
                Log.info("MDMJAVA: PolicyManager", "---response impl method----REQUEST_TYPE_ENABLE_CAMERA");
                try {
                    devicePolicyManager.setCameraDisabled(adminComponent, false);
                } catch (SecurityException e) {
                    Log.e("MDMJAVA: PolicyManager", "response REQUEST_TYPE_ENABLE_CAMERA SecurityException");
                }
                break;
            case 9:
                Log.info("MDMJAVA: PolicyManager", "---response impl method----REQUEST_TYPE_DISABLE_CAMERA");
                try {
                    devicePolicyManager.setCameraDisabled(adminComponent, true);
                } catch (SecurityException e) {
                    Log.e("MDMJAVA: PolicyManager", "response REQUEST_TYPE_DISABLE_CAMERA SecurityException");
                }
                // Case 9 returns 1 whatever the outcome of the camera call.
                result = 1;
                break;
            case 10:
                try {
                    // The && stops early: an expired password gives false without the sufficiency
                    // call. A SecurityException leaves isPublic false, so missing admin rights
                    // also report 2.
                    isPublic = !isPasswordExpired()
                            && devicePolicyManager.isActivePasswordSufficient();
                } catch (SecurityException e) {
                    Log.e("MDMJAVA: PolicyManager", "----response impl method---not become DeviceManager!---");
                }
                if (!isPublic) {
                    result = 2;
                }
                break;
            case 11:
                try {
                    // A minimum symbol count is only enforced under PASSWORD_QUALITY_COMPLEX, so
                    // the quality is raised first. passwordQualityMode is not updated to match.
                    if (DevicePolicyManager.PASSWORD_QUALITY_COMPLEX != devicePolicyManager.getPasswordQuality(adminComponent)) {
                        Log.e("MDMJAVA: PolicyManager", "----response impl method---PasswordQuality is not PASSWORD_QUALITY_COMPLEX---");
                        devicePolicyManager.setPasswordQuality(adminComponent, DevicePolicyManager.PASSWORD_QUALITY_COMPLEX);
                        Log.e("MDMJAVA: PolicyManager", "----response impl method---PasswordQuality change to PASSWORD_QUALITY_COMPLEX ok---");
                    }
                    devicePolicyManager.setPasswordMinimumSymbols(adminComponent, param);
                } catch (SecurityException e) {
                    Log.e("MDMJAVA: PolicyManager", "----response impl method---not become DeviceManager!---");
                }
                break;
            case 12:
                // setSdCardDisabled returns false when the vendor path is unavailable or has
                // failed, and only then is DeviceManager tried. sdCardEnabled records the outcome
                // for getInfo type 3.
                if (!setSdCardDisabled(false)) {
                    if (DeviceManager.setEnableSdCard(true)) {
                        sdCardEnabled = true;
                        Log.info("MDMJAVA: PolicyManager", "enable sd card success.");
                    } else {
                        sdCardEnabled = false;
                        Log.e("MDMJAVA: PolicyManager", "enable sd card faild.");
                    }

                    Log.info("MDMJAVA: PolicyManager", "ENABLE SD sdCardEnable:" + sdCardEnabled);
                } else {
                    sdCardEnabled = true;
                }
                break;
            case 13:
                if (!setSdCardDisabled(true)) {
                    // When the default external storage is the SD card, or no external storage is
                    // mounted, the card is left enabled and Utils.setForceWifiMode(true) is called
                    // instead. sdCardEnabled keeps its value in that branch.
                    if (isDefaultStorageSd()) {
                        Utils.setForceWifiMode(true);
                    } else {
                        if (DeviceManager.setEnableSdCard(false)) {
                            sdCardEnabled = false;
                            Log.info("MDMJAVA: PolicyManager", "disable sd card success.");
                        } else {
                            sdCardEnabled = true;
                            Log.info("MDMJAVA: PolicyManager", "disable sd card faild.");
                        }
                        Log.info("MDMJAVA: PolicyManager", "DISABLE SD sdCardEnable:" + sdCardEnabled);
                    }
                } else {
                    // The vendor path accepted the request, so the cache follows the request
                    // directly.
                    sdCardEnabled = false;
                }
                break;
            case 14:
                // The data and transfer flags change together. OTG keeps its own state, and
                // applyUsbPolicy combines all three flags.
                usbDataAllowed = true;
                usbTransferAllowed = true;
                applyUsbPolicy();
                break;
            case 15:
                usbDataAllowed = false;
                usbTransferAllowed = false;
                applyUsbPolicy();
                break;
            case 16:
                resetAutoLock();
                break;
            case 17:
                setSmsDisabled(false);
                break;
            case 18:
                setSmsDisabled(true);
                break;
            case 19:
                setVoiceDisabled(false);
                break;
            case 20:
                setVoiceDisabled(true);
                break;
            case 21:
                // gpsEnabled changes only when the vendor call succeeds; otherwise getInfo type 4
                // keeps reporting the old value.
                if (setGpsDisabled(false)) {
                    gpsEnabled = true;
                }
                break;
            case 22:
                if (setGpsDisabled(true)) {
                    gpsEnabled = false;
                }
                break;

            case 23:
                // Also lifts any GPS restriction, but leaves gpsEnabled as it was.
                turnOnGps(true);
                break;
            case 24:
                setSafeModeDisabled(false);
                break;
            case 25:
                setSafeModeDisabled(true);
                break;
            case 26:
                setFactoryResetDisabled(false);
                break;
            case 27:
                setFactoryResetDisabled(true);
                break;
            case 28:
                setDataConnectivityDisabled(false);
                break;
            case 29:
                setDataConnectivityDisabled(true);
                break;
            case 33:
                // List requests carry JSON in strContent. Types 33 to 36 read it through
                // parsePolicyList under the key PolicyList, and type 39 reads it with Gson.
                setAppInstallWhiteList(strContent);
                break;
            case 34:
                setAppUninstallBlackList(strContent);
                break;
            case 35:
                setNetWhiteList(strContent);
                break;
            case 36:
                setAppRunBlackList(strContent);
                break;

            case 37:
                // Neither 37 nor 38 reads strContent or param.
                disableInstallSource();
                break;
            case 38:
                enableInstallPackage();
                break;
            case 39:
                setBluetoothMacWhiteList(strContent);
                break;
            case 40:
                usbOtgAllowed = true;
                applyUsbPolicy();
                break;
            case 41:
                usbOtgAllowed = false;
                applyUsbPolicy();
                break;
            default:
                result = 1;
                break;
        }
        return result;
    }

    /**
     * 禁用或者启用SD卡。
     */
    private boolean setSdCardDisabled(boolean disabled) {
        // Returns true when the vendor API accepted the request or the state already matched. It
        // returns false on other devices or on any Exception, and that false makes cases 12 and 13
        // fall back.
        boolean result = false;
        Log.info("MDMJAVA: PolicyManager", "setSDDisabled method start, disabled: " + disabled);
        if (Utils.isHuaweiMarshmallow()) {
            try {
                DeviceRestrictionManager deviceRestrictionManager = new DeviceRestrictionManager();
                ComponentName componentName = DefenseManager.getInstance(context).adminComponent;
                boolean orig = deviceRestrictionManager.isExternalStorageDisabled(componentName);
                // Writes only when the requested state differs from the current one; an unchanged
                // state still counts as success. The other vendor setters below repeat this
                // read-compare-write step.
                if (disabled != orig) {
                    deviceRestrictionManager.setExternalStorageDisabled(componentName, disabled);
                }
                result = true;
                Log.info("MDMJAVA: PolicyManager", "setSDDisabled huawei device.orig=" + orig);
            } catch (NoExtAPIException e) {
                Log.e("MDMJAVA: PolicyManager", "setSDDisabled NoExtAPIException");
            } catch (Exception e) {
                Log.e("MDMJAVA: PolicyManager", "setSDDisabled catch exception：" + e.getMessage());
            }
        }

        return result;
    }

    /**
     * Enables both USB data and OTG only when all three flags are true; any false flag disables
     * both. Example: after case 41 denies OTG, a case 14 still disables USB data. Returns true if
     * either call succeeded. When Utils.isHuaweiMarshmallow() is false it does nothing and returns
     * false.
     */
    private boolean applyUsbPolicy() {
        boolean result = false;
        if (Utils.isHuaweiMarshmallow()) {
            boolean disableUsbData = false;
            boolean disableUsbOtg = false;

            if (usbDataAllowed && usbOtgAllowed && usbTransferAllowed) {
                disableUsbData = setUsbDataDisabled(false);
                disableUsbOtg = setUsbOtgDisabled(false);
            } else {
                disableUsbData = setUsbDataDisabled(true);
                disableUsbOtg = setUsbOtgDisabled(true);
            }

            result = disableUsbData || disableUsbOtg;
        }

        return result;
    }

    /**
     * 禁用或者启用USB。
     */
    private boolean setUsbDataDisabled(boolean disabled) {
        // Unlike the other vendor setters, failures here fall back to
        // DeviceManager.setEnableUsbFunction with the flag inverted, e.g. disabled=true asks for
        // enable=false.
        boolean result = false;
        Log.info("MDMJAVA: PolicyManager", "setUSBDataDisabled method start, disabled: " + disabled);

        if (Utils.isHuaweiMarshmallow()) {
            try {
                DeviceRestrictionManager deviceRestrictionManager = new DeviceRestrictionManager();
                ComponentName componentName = DefenseManager.getInstance(context).adminComponent;
                boolean orig = deviceRestrictionManager.isUSBDataDisabled(componentName);
                if (disabled != orig) {
                    deviceRestrictionManager.setUSBDataDisabled(componentName, disabled);
                }
                result = true;
                Log.info("MDMJAVA: PolicyManager", "setUSBDataDisabled huawei device.orig=" + orig);
            } catch (NoExtAPIException e) {
                Log.e("MDMJAVA: PolicyManager", "setUSBDataDisabled NoExtAPIException");
                result = DeviceManager.setEnableUsbFunction(!disabled);
            } catch (Exception e) {
                Log.e("MDMJAVA: PolicyManager", "setUSBDataDisabled catch exception");
                result = DeviceManager.setEnableUsbFunction(!disabled);
            }
        } else {
            result = DeviceManager.setEnableUsbFunction(!disabled);
        }

        return result;
    }

    /**
     * 禁用或者启用SMS。
     */
    private boolean setSmsDisabled(boolean disabled) {
        // Handles SMS. handleResponse cases 17 and 18 ignore the returned result.
        boolean result = false;
        Log.info("MDMJAVA: PolicyManager", "setSMSDisabled method start, disabled: " + disabled);

        if (Utils.isHuaweiMarshmallow()) {
            try {
                DeviceRestrictionManager deviceRestrictionManager = new DeviceRestrictionManager();
                ComponentName componentName = DefenseManager.getInstance(context).adminComponent;
                boolean orig = deviceRestrictionManager.isSMSDisabled(componentName);
                if (disabled != orig) {
                    deviceRestrictionManager.setSMSDisabled(componentName, disabled);
                }
                result = true;
                Log.info("MDMJAVA: PolicyManager", "setSMSDisabled huawei device. orig=" + orig);
            } catch (NoExtAPIException e) {
                Log.e("MDMJAVA: PolicyManager", "setSMSDisabled NoExtAPIException");
            } catch (Exception e) {
                Log.e("MDMJAVA: PolicyManager", "setSMSDisabled catch exception：" + e.getMessage());
            }
        }

        return result;
    }

    /**
     * 禁用或者启用通话。
     */
    private boolean setVoiceDisabled(boolean disabled) {
        // Handles voice calls. handleResponse cases 19 and 20 ignore the returned result.
        boolean result = false;
        Log.info("MDMJAVA: PolicyManager", "setTelephoneDisabled method start, disabled: " + disabled);

        if (Utils.isHuaweiMarshmallow()) {
            try {
                DeviceRestrictionManager deviceRestrictionManager = new DeviceRestrictionManager();
                ComponentName componentName = DefenseManager.getInstance(context).adminComponent;
                boolean orig = deviceRestrictionManager.isVoiceDisabled(componentName);
                if (disabled != orig) {
                    deviceRestrictionManager.setVoiceDisabled(componentName, disabled);
                }
                result = true;
                Log.info("MDMJAVA: PolicyManager", "setTelephoneDisabled huawei device.orig=" + orig);
            } catch (NoExtAPIException e) {
                Log.e("MDMJAVA: PolicyManager", "setTelephoneDisabled NoExtAPIException");
            } catch (Exception e) {
                Log.e("MDMJAVA: PolicyManager", "setTelephoneDisabled catch exception：" + e.getMessage());
            }
        }

        return result;
    }

    /**
     * 禁用或者启用GPS。
     */
    private boolean setGpsDisabled(boolean disabled) {
        // Also catches NoSuchMethodError, which catch (Exception) would not catch. A vendor
        // library without the GPS methods is therefore logged and returns false instead of the
        // error escaping.
        boolean result = false;
        Log.info("MDMJAVA: PolicyManager", "setGPSDisabled method start, disabled: " + disabled);
        if (Utils.isHuaweiMarshmallow()) {
            try {
                DeviceRestrictionManager deviceRestrictionManager = new DeviceRestrictionManager();
                ComponentName componentName = DefenseManager.getInstance(context).adminComponent;
                boolean orig = deviceRestrictionManager.isGPSDisabled(componentName);
                if (disabled != orig) {
                    deviceRestrictionManager.setGPSDisabled(componentName, disabled);
                }
                result = true;
                Log.info("MDMJAVA: PolicyManager", "setGPSDisabled huawei device. orig=" + orig);
            } catch (NoExtAPIException e) {
                Log.e("MDMJAVA: PolicyManager", "setGPSDisabled NoExtAPIException");
            } catch (NoSuchMethodError e) {
                Log.e("MDMJAVA: PolicyManager", "setGPSDisabled NoSuchMethodError");
            } catch (Exception e) {
                Log.e("MDMJAVA: PolicyManager", "setGPSDisabled catch exception：" + e.getMessage());
            }
        }

        return result;
    }

    /**
     * 打开GPS。
     */
    private boolean turnOnGps(boolean enable) {
        // Lifts any GPS restriction, then asks DeviceControlManager to set GPS to the enable
        // value; handleResponse only passes true. The restriction is cleared without comparing it
        // to a requested state, and the turn-on call follows in every case.
        boolean result = false;

        if (Utils.isHuaweiMarshmallow()) {
            try {
                Log.info("MDMJAVA: PolicyManager", "turn on GPS on huawei device.");
                DeviceRestrictionManager deviceRestrictionManager = new DeviceRestrictionManager();
                ComponentName componentName = DefenseManager.getInstance(context).adminComponent;
                if (deviceRestrictionManager.isGPSDisabled(componentName)) {
                    deviceRestrictionManager.setGPSDisabled(componentName, false);
                }
                DeviceControlManager deviceControlManager = new DeviceControlManager();
                deviceControlManager.turnOnGPS(DefenseManager.getInstance(context).adminComponent, enable);
                result = true;
            } catch (NoExtAPIException e) {
                Log.e("MDMJAVA: PolicyManager", "turnOnGPS NoExtAPIException");
            } catch (NoSuchMethodError e) {
                Log.e("MDMJAVA: PolicyManager", "turnOnGPS NoSuchMethodError");
            } catch (Exception e) {
                Log.e("MDMJAVA: PolicyManager", "turnOnGPS catch exception：" + e.getMessage());
            }
        }

        return result;
    }

    /**
     * 禁用或者启用安全模式。
     */
    private boolean setSafeModeDisabled(boolean disabled) {
        // Uses the same read-compare-write steps for safe mode and returns true only on the vendor
        // path.
        boolean result = false;
        Log.info("MDMJAVA: PolicyManager", "setSafeModeDisabled method start, disabled: " + disabled);

        if (Utils.isHuaweiMarshmallow()) {
            try {
                Log.info("MDMJAVA: PolicyManager", "setSafeModeDisabled huawei device.");
                DeviceRestrictionManager deviceRestrictionManager = new DeviceRestrictionManager();
                ComponentName componentName = DefenseManager.getInstance(context).adminComponent;
                boolean orig = deviceRestrictionManager.isSafeModeDisabled(componentName);
                if (disabled != orig) {
                    deviceRestrictionManager.setSafeModeDisabled(componentName, disabled);
                }
                result = true;
            } catch (NoExtAPIException e) {
                Log.e("MDMJAVA: PolicyManager", "setSafeModeDisabled NoExtAPIException");
            } catch (NoSuchMethodError e) {
                Log.e("MDMJAVA: PolicyManager", "setSafeModeDisabled NoSuchMethodError");
            } catch (Exception e) {
                Log.e("MDMJAVA: PolicyManager", "setSafeModeDisabled catch exception：" + e.getMessage());
            }
        }

        return result;
    }

    /**
     * 禁用或者启用恢复出厂设置。
     */
    private boolean setFactoryResetDisabled(boolean disabled) {
        boolean result = false;
        Log.info("MDMJAVA: PolicyManager", "setFactoryResetDisabled method start, disabled: " + disabled);

        if (Utils.isHuaweiMarshmallow()) {
            try {
                // Uses DeviceSettingsManager instead of DeviceRestrictionManager, with the same
                // read-compare-write steps.
                DeviceSettingsManager deviceSettingsManager = new DeviceSettingsManager();
                ComponentName componentName = DefenseManager.getInstance(context).adminComponent;
                boolean orig = deviceSettingsManager.isRestoreFactoryDisabled(componentName);
                if (disabled != orig) {
                    deviceSettingsManager.setRestoreFactoryDisabled(componentName, disabled);
                }
                result = true;
                Log.info("MDMJAVA: PolicyManager", "setFactoryResetDisabled huawei device. orig=" + orig);
            } catch (NoExtAPIException e) {
                Log.e("MDMJAVA: PolicyManager", "setFactoryResetDisabled NoExtAPIException");
            } catch (NoSuchMethodError e) {
                Log.e("MDMJAVA: PolicyManager", "setFactoryResetDisabled NoSuchMethodError");
            } catch (Exception e) {
                Log.e("MDMJAVA: PolicyManager", "setFactoryResetDisabled catch exception：" + e.getMessage());
            }
        }

        return result;
    }

    /**
     * 禁用或者启用数据连接。
     */
    private boolean setDataConnectivityDisabled(boolean disabled) {
        // Handles mobile data with the same pattern. It has no NoSuchMethodError catch, unlike the
        // GPS and OTG setters.
        boolean result = false;
        Log.info("MDMJAVA: PolicyManager", "setDataConnectivityDisabled method start, disabled: " + disabled);

        if (Utils.isHuaweiMarshmallow()) {
            try {
                DeviceRestrictionManager deviceRestrictionManager = new DeviceRestrictionManager();
                ComponentName componentName = DefenseManager.getInstance(context).adminComponent;
                boolean orig = deviceRestrictionManager.isDataConnectivityDisabled(componentName);
                if (disabled != orig) {
                    deviceRestrictionManager.setDataConnectivityDisabled(componentName, disabled);
                }
                result = true;
                Log.info("MDMJAVA: PolicyManager", "setDataConnectivityDisabled huawei device. orig=" + orig);
            } catch (NoExtAPIException e) {
                Log.e("MDMJAVA: PolicyManager", "setDataConnectivityDisabled NoExtAPIException");
            } catch (Exception e) {
                Log.e("MDMJAVA: PolicyManager", "setDataConnectivityDisabled catch exception：" + e.getMessage());
            }
        }

        return result;
    }

    /**
     * 禁用或者启用USB OTG。
     */
    private boolean setUsbOtgDisabled(boolean disabled) {
        // Has no DeviceManager fallback, so when the vendor path fails, applyUsbPolicy can only
        // report the USB data result.
        boolean result = false;
        Log.info("MDMJAVA: PolicyManager", "setUSBOtgDisabled method start, disabled: " + disabled);

        if (Utils.isHuaweiMarshmallow()) {
            try {
                DeviceRestrictionManager deviceRestrictionManager = new DeviceRestrictionManager();
                ComponentName componentName = DefenseManager.getInstance(context).adminComponent;
                boolean orig = deviceRestrictionManager.isUSBOtgDisabled(componentName);
                if (disabled != orig) {
                    deviceRestrictionManager.setUSBOtgDisabled(componentName, disabled);
                }
                result = true;
                Log.info("MDMJAVA: PolicyManager", "setUSBOtgDisabled huawei device. orig=" + orig);
            } catch (NoExtAPIException e) {
                Log.e("MDMJAVA: PolicyManager", "setUSBOtgDisabled NoExtAPIException");
            } catch (NoSuchMethodError e) {
                Log.e("MDMJAVA: PolicyManager", "setUSBOtgDisabled NoSuchMethodError");
            } catch (Exception e) {
                Log.e("MDMJAVA: PolicyManager", "setUSBOtgDisabled catch exception：" + e.getMessage());
            }
        }

        return result;
    }

    /**
     * 设置允许安装的应用白名单。
     */
    private boolean setAppInstallWhiteList(String whiteList) {
        // Replaces the install white list. The input is parsed first, then every current entry is
        // removed and the parsed entries are added. A null parse result, from empty, malformed or
        // keyless JSON, therefore leaves the list empty.
        boolean result = false;
        List<String> tmpWhiteList = null;
        String key = "PolicyList";
        Log.info("MDMJAVA: PolicyManager", "setAppInstallWhiteList method start, list: " + whiteList);

        if (Utils.isHuaweiMarshmallow()) {
            try {
                Log.info("MDMJAVA: PolicyManager", "setAppInstallWhiteList huawei device.");
                DevicePackageManager devicePackageManager = new DevicePackageManager();
                ComponentName componentName = DefenseManager.getInstance(context).adminComponent;
                tmpWhiteList = parsePolicyList(whiteList, key);
                List<String> orig = devicePackageManager.getInstallPackageWhiteList(componentName);
                if (null != orig && orig.size() > 0) {
                    devicePackageManager.removeInstallPackageWhiteList(componentName, orig);
                    Log.info("MDMJAVA: PolicyManager", "Removed " + orig.size() + " install white list entry");
                }

                if (null != tmpWhiteList && tmpWhiteList.size() > 0) {
                    devicePackageManager.addInstallPackageWhiteList(componentName, tmpWhiteList);
                    Log.info("MDMJAVA: PolicyManager", "Added " + tmpWhiteList.size() + " install white list entry");
                }
                result = true;
            } catch (NoExtAPIException e) {
                Log.e("MDMJAVA: PolicyManager", "setAppInstallWhiteList NoExtAPIException");
            } catch (Exception e) {
                Log.e("MDMJAVA: PolicyManager", "setAppInstallWhiteList catch exception：" + e.getMessage());
            }
        }

        return result;
    }

    /**
     * 设置禁止卸载的应用列表。
     *
     * @return 设置结果。
     */
    private boolean setAppUninstallBlackList(String blackList) {
        // Applies the same replace-all steps as setAppInstallWhiteList to the packages that may
        // not be uninstalled.
        boolean result = false;
        List<String> tmpBlackList = null;

        String key = "PolicyList";
        Log.info("MDMJAVA: PolicyManager", "setAppUninstallBlackList method start, list: " + blackList);

        if (Utils.isHuaweiMarshmallow()) {
            try {
                Log.info("MDMJAVA: PolicyManager", "setAppUninstallBlackList huawei device.");

                DevicePackageManager devicePackageManager = new DevicePackageManager();

                ComponentName componentName = DefenseManager.getInstance(context).adminComponent;
                tmpBlackList = parsePolicyList(blackList, key);
                List<String> orig = devicePackageManager.getDisallowedUninstallPackageList(componentName);
                if (null != orig && orig.size() > 0) {
                    devicePackageManager.removeDisallowedUninstallPackages(componentName, orig);
                    Log.info("MDMJAVA: PolicyManager", "Removed " + orig.size() + " disallowed uninstall apps");
                }

                if (null != tmpBlackList && tmpBlackList.size() > 0) {
                    devicePackageManager.addDisallowedUninstallPackages(componentName, tmpBlackList);
                    Log.info("MDMJAVA: PolicyManager", "Added " + tmpBlackList.size() + " disallowed uninstall apps");
                }

                result = true;
            } catch (NoExtAPIException e) {
                Log.e("MDMJAVA: PolicyManager", "setAppUninstallBlackList NoExtAPIException");
            } catch (Exception e) {
                Log.e("MDMJAVA: PolicyManager", "setAppUninstallBlackList catch exception：" + e.getMessage());
            }
        }

        return result;
    }

    /**
     * 设置允许访问的IP白名单列表。
     *
     * @param whiteList
     * @return boolean
     */
    private boolean setNetWhiteList(String whiteList) {
        boolean result = false;
        List<String> tmpWhiteList = null;
        List<String> netWhiteList = null;
        String key = "PolicyList";
        Log.info("MDMJAVA: PolicyManager", "setNetWhiteList method start, list: " + whiteList);

        if (Utils.isHuaweiMarshmallow()) {
            try {
                Log.info("MDMJAVA: PolicyManager", "setNetWhiteList huawei device.");
                DeviceNetworkManager deviceNetworkManager = new DeviceNetworkManager();
                ComponentName componentName = DefenseManager.getInstance(context).adminComponent;
                tmpWhiteList = parsePolicyList(whiteList, key);
                String regex = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
                Pattern pattern = Pattern.compile(regex);
                netWhiteList = new ArrayList<String>();
                if (null != tmpWhiteList) {
                    for (String ip : tmpWhiteList) {
                        if (pattern.matcher(ip).matches()) {
                            netWhiteList.add(ip);
                        }
                    }
                }

                List<String> orig = deviceNetworkManager
                        .getNetworkAccessWhitelist(componentName);
                if (null != orig && orig.size() > 0) {
                    deviceNetworkManager.removeNetworkAccessWhitelist(componentName, orig);
                    Log.info("MDMJAVA: PolicyManager", "Removed " + orig.size() + " access white list entry");
                }

                // The old list is removed even when no entry passed the pattern, so such input
                // leaves the network white list empty.
                if (netWhiteList.size() > 0) {
                    deviceNetworkManager.addNetworkAccessWhitelist(componentName, netWhiteList);
                    Log.info("MDMJAVA: PolicyManager", "Added " + netWhiteList.size() + " access white list entry");
                }
                result = true;
            } catch (NoExtAPIException e) {
                Log.e("MDMJAVA: PolicyManager", "setNetWhiteList NoExtAPIException");
            } catch (NoSuchMethodError e) {
                Log.e("MDMJAVA: PolicyManager", "setNetWhiteList NoSuchMethodError");
            } catch (Exception e) {
                Log.e("MDMJAVA: PolicyManager", "setNetWhiteList catch exception：" + e.getMessage());
            }
        }

        return result;
    }

    /**
     * 设置禁止运行的应用黑名单列表。
     *
     * @return 设置结果。
     */
    private boolean setAppRunBlackList(String blackList) {
        // Applies the same replace-all steps to the apps that are not allowed to run.
        boolean result = false;
        List<String> tmpBlackList = null;
        String key = "PolicyList";

        Log.info("MDMJAVA: PolicyManager", "setAppRunBlackList method start, list: " + blackList);

        if (Utils.isHuaweiMarshmallow()) {
            try {
                Log.info("MDMJAVA: PolicyManager", "setAppRunBlackList huawei device begin.");

                DeviceApplicationManager deviceApplicationManager = new DeviceApplicationManager();
                ComponentName componentName =
                        DefenseManager.getInstance(context).adminComponent;
                tmpBlackList = parsePolicyList(blackList, key);
                List<String> orig = deviceApplicationManager.getDisallowedRunningApp(componentName);
                if (null != orig && orig.size() > 0) {
                    deviceApplicationManager.removeDisallowedRunningApp(componentName, orig);
                    Log.info("MDMJAVA: PolicyManager", "Removed " + orig.size() + " disallowed running apps");
                }

                if (null != tmpBlackList && tmpBlackList.size() > 0) {
                    deviceApplicationManager.addDisallowedRunningApp(componentName, tmpBlackList);
                    Log.info("MDMJAVA: PolicyManager", "Added " + tmpBlackList.size() + " disallowed running apps");
                }

                result = true;
            } catch (NoExtAPIException e) {
                Log.e("MDMJAVA: PolicyManager", "setAppRunBlackList NoExtAPIException");
            } catch (Exception e) {
                Log.e("MDMJAVA: PolicyManager", "setAppRunBlackList catch exception：" + e.getMessage());
            }
        }

        return result;
    }

    /**
     * Disable install source
     *
     * @return a <code>boolean</code> value
     */
    private boolean disableInstallSource() {
        // Passes disableInstallSource a one-element list holding the admin component's package
        // name. strContent is not read, so the request cannot change that list.
        boolean result = false;

        Log.info("MDMJAVA: PolicyManager", "disableInstallSource method start");
        if (Utils.isHuaweiMarshmallow()) {
            try {
                Log.info("MDMJAVA: PolicyManager", "disableInstallSource huawei device.");

                DevicePackageManager devicePackageManager = new DevicePackageManager();
                ComponentName componentName =
                        DefenseManager.getInstance(context).adminComponent;

                List<String> pkgWhiteList = new ArrayList<String>();
                pkgWhiteList.add(componentName.getPackageName());
                devicePackageManager.disableInstallSource(componentName, pkgWhiteList);

                result = true;
            } catch (NoExtAPIException e) {
                Log.e("MDMJAVA: PolicyManager", "disableInstallSource NoExtAPIException");
            } catch (Exception e) {
                Log.e("MDMJAVA: PolicyManager", "disableInstallSource catch exception：" + e.getMessage());
            }
        }

        return result;
    }

    /**
     * Enable install package
     *
     * @return a <code>boolean</code> value
     */
    private boolean enableInstallPackage() {
        // Calls enableInstallPackage only while install sources are disabled, and still returns
        // true when nothing needed changing.
        boolean result = false;

        Log.info("MDMJAVA: PolicyManager", "enableInstallPackage method start");
        if (Utils.isHuaweiMarshmallow()) {
            try {
                DevicePackageManager devicePackageManager = new DevicePackageManager();
                ComponentName componentName =
                        DefenseManager.getInstance(context).adminComponent;
                boolean orig = devicePackageManager.isInstallSourceDisabled(componentName);
                if (orig) {
                    devicePackageManager.enableInstallPackage(componentName);
                }

                result = true;
                Log.info("MDMJAVA: PolicyManager", "enableInstallPackage huawei device. orig=" + orig);
            } catch (NoExtAPIException e) {
                Log.e("MDMJAVA: PolicyManager", "enableInstallPackage NoExtAPIException");
            } catch (Exception e) {
                Log.e("MDMJAVA: PolicyManager", "enableInstallPackage catch exception：" + e.getMessage());
            }
        }

        return result;
    }

    /**
     * 设置蓝牙MAC地址白名单。
     *
     * @return boolean
     */
    private boolean setBluetoothMacWhiteList(String whiteList) {
        // Unlike the other list setters, this input is parsed with Gson into ListPolicyInfo, and
        // each item's MAC is read instead of a PolicyList string array.
        boolean result = false;
        Log.info("MDMJAVA: PolicyManager", "setBluetoothMacWhiteList method start, list: " + whiteList);
        if (Utils.isHuaweiMarshmallow()) {
            try {
                Log.info("MDMJAVA: PolicyManager", "setBluetoothMacWhiteList huawei device.");
                DeviceBluetoothManager deviceBluetoothManager = new DeviceBluetoothManager();
                ComponentName componentName = DefenseManager.getInstance(context).adminComponent;
                Gson gson = new Gson();
                // Gson returns null for a null string, which leaves macList null so the list is
                // only cleared. Malformed JSON throws here, before the removal step, so the old
                // list is kept and false is returned.
                ListPolicyInfo listPolicyInfo = gson.fromJson(whiteList, ListPolicyInfo.class);
                ArrayList<String> macList = null;
                if (null != listPolicyInfo && listPolicyInfo.getListPolicy() != null
                        && listPolicyInfo.getListPolicy().size() > 0) {
                    macList = new ArrayList<>();
                    for (ListPolicyItem item : listPolicyInfo.getListPolicy()) {
                        if (!TextUtils.isEmpty(item.getItemMac())) {
                            // Null or empty MACs are skipped. The rest are upper-cased with the
                            // default locale, so lower-case hex digits are stored in upper case.
                            macList.add(item.getItemMac().toUpperCase(Locale.getDefault()));
                        }
                    }
                }

                ArrayList<String> orig = deviceBluetoothManager.getBluetoothDevicesFromWhiteLists(componentName);
                if (null != orig && orig.size() > 0) {
                    // The remove and add results are only logged; result becomes true either way.
                    boolean res = deviceBluetoothManager.removeBluetoothDevicesFromWhiteList(componentName, orig);
                    Log.info("MDMJAVA: PolicyManager", "Removed " + orig.size() + " bluetooth white list entry. result=" + res);
                }
                if (null != macList && macList.size() > 0) {
                    boolean res2 = deviceBluetoothManager.addBluetoothDevicesToWhiteList(componentName, macList);
                    Log.info("MDMJAVA: PolicyManager", "Added " + macList.size() + " bluetooth white list entry, result=" + res2);
                }

                result = true;
            } catch (NoExtAPIException e) {
                Log.e("MDMJAVA: PolicyManager", "setBluetoothMacWhiteList NoExtAPIException");
            } catch (NoSuchMethodError e) {
                Log.e("MDMJAVA: PolicyManager", "setBluetoothMacWhiteList NoSuchMethodError");
            } catch (Exception e) {
                Log.e("MDMJAVA: PolicyManager", "setBluetoothMacWhiteList catch exception：" + e.getMessage());
            }
        }

        return result;
    }

    private void resetAutoLock() {
        // 将自动锁屏配置设置为-1
        Log.info("MDMJAVA: PolicyManager", "commandRsp.");
        // The value is fixed, and neither param nor strContent reaches this method.
        String config = "{\"autoLockAnyofficeEn\":\"-1\"}";
        SettingManager.getInstance().applyIfGateWay(config);
    }

    @Override
    public int queryStatus(int type) {
        // Reports 0 whatever the type.
        return 0;
    }

    public boolean isDefaultStorageSd()
    {
        // An unmounted state returns true, which makes case 13 force Wi-Fi mode instead of
        // disabling the card.
        String externalSatus = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(externalSatus)) {
            Log.e("MDMJAVA: PolicyManager", "isDefaultStoragePathSD external storage is unmounted.");
            return true;
        }

        String externalBasePath = Environment.getExternalStorageDirectory().toString();
        String volumePaths[] = getVolumePaths();
        // Fewer than two volumes leaves no second volume to match, so the result is false.
        if (TextUtils.isEmpty(externalBasePath) || volumePaths.length <= 1) {
            Log.e("MDMJAVA: PolicyManager", "isDefaultStoragePathSD: can not get external storage or external storage is only one.");
            return false;
        }

        // The loop starts at index 1, so the first listed volume never counts as the SD card.
        // Example: with volumes [A, B], an external path of B gives true and a path of A gives
        // false.
        for (int i = 1; i < volumePaths.length; i++) {
            if (volumePaths[i].equals(externalBasePath))
            {
                Log.info("MDMJAVA: PolicyManager", "isDefaultStoragePathSD: default external storage is SD card.");
                return true;
            }
        }


        Log.e("MDMJAVA: PolicyManager", "isDefaultStoragePathSD: default external storage is not SD card.");
        return false;
    }

    // 通过反射获取所有存储卷的挂载路径
    private String[] getVolumePaths()
    {
        // Returns an empty array when StorageManager has no getVolumePaths method. When the
        // reflective call throws one of the caught exceptions, paths stays null and null is
        // returned.
        Log.info("MDMJAVA: PolicyManager", "getVolumePaths method start.");
        String[] paths = null;
        Method getPaths;
        try {
            getPaths = storageManager.getClass().getMethod("getVolumePaths");
        } catch (NoSuchMethodException e) {
            Log.e("MDMJAVA: PolicyManager", "getVolumePaths:no getVolumePaths method NoSuchMethodException");
            return new String[0];
        }

        try {
            paths = (String[]) getPaths.invoke(storageManager);
        } catch (IllegalArgumentException e) {
            Log.e("MDMJAVA: PolicyManager", "getVolumePaths IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Log.e("MDMJAVA: PolicyManager", "getVolumePaths IllegalAccessException");
        } catch (InvocationTargetException e) {
            Log.e("MDMJAVA: PolicyManager", "getVolumePaths InvocationTargetException");
        }

        return paths;
    }
}
