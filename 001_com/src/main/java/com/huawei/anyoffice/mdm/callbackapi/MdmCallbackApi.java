/*
 * Bridges calls from the native MDM layer to Java. The constructor builds shared holders for
 * location, login and device data plus one MdmCallback manager per area, and each get*Info and
 * *Response method forwards its subcatalog, result and content to one of those managers. The
 * static getters fill the shared LoginStaticInfo or AllDeviceInfo and return one field chosen by
 * subcatalog, falling back to "-1". Web-app messages become system notifications numbered by a
 * counter kept in preferences. ROM, SIM, settings and phone policies go to an IHwReceiveService
 * proxy that bindIHwService must obtain first. Wake locks, certificate install, uninstall by
 * reflection, COPE policy forwarding, Wi-Fi white policy and a defense switch are handled directly
 * here.
 */
package com.huawei.anyoffice.mdm.callbackapi;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.android.settings.IHwReceiveService;
import com.google.gson.Gson;
import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterManager;
import com.huawei.anyoffice.home.activity.msgcenter.MessageListItemBD;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.home.util.BadgeUtil;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.home.util.WifiPolicyControl;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.interf.MdmCallback;
import com.huawei.anyoffice.mdm.manager.AppManager;
import com.huawei.anyoffice.mdm.manager.BluetoothManager;
import com.huawei.anyoffice.mdm.manager.CertInstaller;
import com.huawei.anyoffice.mdm.manager.DefenseManager;
import com.huawei.anyoffice.mdm.manager.DeviceManager;
import com.huawei.anyoffice.mdm.manager.FlowManager;
import com.huawei.anyoffice.mdm.manager.GpsManager;
import com.huawei.anyoffice.mdm.manager.MWifiManager;
import com.huawei.anyoffice.mdm.manager.NetManager;
import com.huawei.anyoffice.mdm.manager.NotificationManager;
import com.huawei.anyoffice.mdm.manager.PolicyManager;
import com.huawei.anyoffice.mdm.manager.WifiConfigManager;
import com.huawei.anyoffice.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.anyoffice.mdm.phoneinfo.type.LocationInfo;
import com.huawei.anyoffice.mdm.phoneinfo.type.LoginStaticInfo;
import com.huawei.anyoffice.mdm.phoneinfo.type.WebAppNts;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 此类是供MDM-Native调用的接口类，不可随意更改类名、包名、其下的方法签名。
 */
public class MdmCallbackApi {

    /**
     * Used for system services, activity starts and preferences. The application context behind it
     * must be an IApplication for getStaticDeviceInfo case 13 and setCopePolicyFromGateway, or
     * their casts throw ClassCastException.
     */
    private Context context = null;

    /**
     * The same instance is handed to GpsManager in the constructor, so the GPS manager writes into
     * this object rather than into a copy of its own.
     */
    private LocationInfo locationInfo = null;

    /**
     * One holder shared by all login and static getters. Each fill overwrites fields in place, so
     * a getter returns whatever the latest fill by any method left there.
     */
    private LoginStaticInfo loginStaticInfo = null;

    /**
     * Shared holder that getAllDeviceInfo refills and serialises. getStaticDeviceInfo fills it
     * only once and reads brand, product name and fingerprint from it.
     */
    private AllDeviceInfo allDeviceInfo = null;

    //设备管理器
    public MdmCallback deviceManager = null;

    //app管理器
    public MdmCallback appManager = null;

    //蓝牙管理器
    public MdmCallback bluetoothManager = null;

    //gps管理器
    public MdmCallback gpsManager = null;

    //wifi管理器
    public MdmCallback wifiManager = null;

    //网络管理器
    public MdmCallback netManager = null;

    //防护管理器
    public MdmCallback defenseManager = null;

    //策略管理器
    public MdmCallback policyManager = null;

    //通知栏管理器
    public MdmCallback notificationManager = null;

    //wifi配置管理器
    public MdmCallback wifiConfigManager = null;

    //流量管理器
    public MdmCallback flowManager = null;

    //webApp消息的id,每次webApp发消息后id增长
    private int webAppNtsId = 0;

    /**
     * Proxy to the bound policy service. It is null until onServiceConnected runs and again after
     * a disconnect; every policy setter checks it after binding.
     */
    private IHwReceiveService receiveService = null;

    /**
     * Polled by the first-bind loop in bindIHwService and written by the connection callbacks.
     * That is how the waiting thread learns the bind finished.
     */
    private boolean serviceBound = false;

    /**
     * Makes getStaticDeviceInfo fill device data only on its first call. Later calls return cached
     * values, except subcatalogs 10, 11, 13 and 14, which are computed live.
     */
    private boolean deviceInfoInitialized = false;

    /**
     * Guards the one-time net fill in getStaticNetInfo. getStaticSimInfo refills the same holder
     * through the same manager on every call, so the net values read later can still change.
     */
    private boolean netInfoInitialized = false;

    /**
     * Bound to the main looper so message refreshes requested from native callback threads run on
     * the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A static nested class holds no reference to this API instance. notificationResponse and
     * sendWebAppNts post it to start the message request thread.
     */
    private static class RunnableImplementation implements Runnable {
        public void run() {
            MessageCenterManager.startRequestMsgThread();
        }
    }

    /**
     * Callbacks are delivered on the main thread. They only store the proxy and the bound flag,
     * which bindIHwService and the policy setters read.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.v("MDMJAVA: MdmCallbackApi", "OnIHwRECEiveServiceConnected");
            // Standard AIDL conversion of the raw binder into a typed proxy for the remote calls
            // below.
            receiveService = IHwReceiveService.Stub.asInterface(service);
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.v("MDMJAVA: MdmCallbackApi", "OnIHwRECEiveServiceDisconnected");
            // Clearing the proxy makes the next bindIHwService take the first-bind path again,
            // with its wait and timeout.
            receiveService = null;
            serviceBound = false;
        }
    };

    /**
     * 创建各管理器及内部数据结构
     *
     * @param context
     */
    public MdmCallbackApi(Context context) {
        Log.d("MDMJAVA: MdmCallbackApi", "---MdmCallbackApi init method begin to creat object!----");
        // The context must be stored before anything else, because every manager is built with it
        // and loadWebAppNtsId reads the saved counter through it.
        this.context = context;

        // 初始化位置信息的内部数据结构
        locationInfo = new LocationInfo();
        // 初始化登录信息的内部数据结构
        loginStaticInfo = new LoginStaticInfo();
        // 初始化所有设备信息的内部数据结构
        allDeviceInfo = new AllDeviceInfo();

        //DeviceManager的实例化
        deviceManager = new DeviceManager(context);
        //AppManager的实例化
        appManager = new AppManager(context);
        //BluetoothManager的实例化
        bluetoothManager = new BluetoothManager(context);
        //GpsManager的实例化
        gpsManager = new GpsManager(context, locationInfo);
        //MWifiManager的实例化
        wifiManager = new MWifiManager(context);
        //NetManager的实例化
        netManager = new NetManager(context);
        //PolicyManager的实例化
        policyManager = new PolicyManager(context);
        //DefenseManager的实例化
        defenseManager = new DefenseManager(context);
        //NotificationManager的实例化
        notificationManager = new NotificationManager(context);
        //FlowManager的实例化
        flowManager = new FlowManager(context);
        //wifiConfigManager的实例化
        wifiConfigManager = new WifiConfigManager(context);
        //获取webApp的id
        loadWebAppNtsId();
        Log.d("MDMJAVA: MdmCallbackApi", "---MdmCallbackApi init method  creat object ok!----");
    }

    /**
     * native层接口
     * MDM系统初始化
     */
    public native void initMDM();

    /**
     * Replaces the context of the API itself (wake lock, certificate install, notices), as the old
     * push service refreshes it; the managers keep the context they were created with.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 获取设备信息
     *
     * @param subcatalog
     * @param content
     * @return String
     */
    public String getDeviceInfo(int subcatalog, String content) {
        Log.d("MDMJAVA: MdmCallbackApi", "---getDeviceInfo method start!----");
        // The manager's string is returned unchanged. Only the log masks it, so nothing
        // device-specific is written to the log here.
        String deviceInfo = deviceManager.getInfo(subcatalog, content);
        Log.d("MDMJAVA: MdmCallbackApi", "---getDeviceInfo method end!----deviceInfo:****");
        return deviceInfo;
    }

    /**
     * 获取app信息
     *
     * @param subcatalog
     * @param content
     * @return String
     */
    public String getAppInfo(int subcatalog, String content) {
        Log.d("MDMJAVA: MdmCallbackApi", "---getAppInfo method start!----");
        String appInfo = appManager.getInfo(subcatalog, content);
        Log.d("MDMJAVA: MdmCallbackApi", "---getAppInfo method end!----appInfo:****");
        return appInfo;
    }

    /**
     * 获取蓝牙信息
     *
     * @param subcatalog
     * @param content
     * @return String
     */
    public String getBluetoothInfo(int subcatalog, String content) {
        Log.d("MDMJAVA: MdmCallbackApi", "---MdmCallbackApi---getBluetoothInfo method ");
        return bluetoothManager.getInfo(subcatalog, content);
    }

    /**
     * 获取Gps信息
     *
     * @param subcatalog
     * @param content
     * @return String
     */
    public String getGpsInfo(int subcatalog, String content) {
        Log.d("MDMJAVA: MdmCallbackApi", "---MdmCallbackApi-----------getGpsInfo---");

        return gpsManager.getInfo(subcatalog, content);
    }

    /**
     * Non-null only between acquireWakeLock and a successful releaseWakeLock. Release sets it back
     * to null so the next acquire creates a fresh lock.
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * 使CPU一直运行，并点亮屏幕
     */
    public void acquireWakeLock() {
        // Because of this guard, repeated acquire calls take the lock only once, so a single
        // releaseWakeLock is enough to drop it.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // 保持屏幕点亮并唤醒屏幕的Wake Lock
            wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.ON_AFTER_RELEASE, "MDMjava-MdmCallbackApi");
            // Acquired without a timeout, so the CPU and screen stay on until releaseWakeLock is
            // called.
            wakeLock.acquire(); // 设置保持CPU运转
        }

    }

    /**
     * 取消点亮
     */
    public void releaseWakeLock() {
        Log.d("MDMJAVA: MdmCallbackApi", " ---------------------------------取消点亮");
        // A null field or a lock that is no longer held makes this a no-op, so calling release
        // twice is harmless.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * 获取wifi信息
     *
     * @param subcatalog
     * @param content
     * @return String
     */
    public String getWifiInfo(int subcatalog, String content) {
        Log.d("MDMJAVA: MdmCallbackApi", "---getWifiInfo method start!----");
        String wifiInfo = wifiManager.getInfo(subcatalog, content);
        Log.d("MDMJAVA: MdmCallbackApi", "---getWifiInfo method end!---");
        return wifiInfo;
    }

    /**
     * 获取网络信息
     *
     * @param subcatalog
     * @param content
     * @return String
     */
    public String getNetInfo(int subcatalog, String content) {
        return netManager.getInfo(subcatalog, content);
    }

    /**
     * 获取设备防护相关信息
     *
     * @param subcatalog
     * @param content
     * @return String
     */
    public String getDefenseInfo(int subcatalog, String content) {
        Log.d("MDMJAVA: MdmCallbackApi", "---getDefenseInfo method start!----");
        String defenseInfo = defenseManager.getInfo(subcatalog, content);
        Log.d("MDMJAVA: MdmCallbackApi", "---getDefenseInfo method end!--defenseInfo:****");
        return defenseInfo;
    }

    /**
     * 获取策略信息
     *
     * @param subcatalog
     * @param content
     * @return String
     */
    public String getPolicyInfo(int subcatalog, String content) {
        Log.d("MDMJAVA: MdmCallbackApi", "---getPolicyInfo method start!----");
        return policyManager.getInfo(subcatalog, content);
    }

    /**
     * 获取设备登录静态信息
     *
     * @return String
     */
    public String getLoginStaticInfo() {
        // A fresh BluetoothManager is built for this call instead of using the bluetoothManager
        // field. The same happens in getStaticBluetoothInfo, getAllDeviceInfo and
        // bluetoothResponse.
        MdmCallback bluetoothCallback = new BluetoothManager(context);

        // 逐个填充登录信息的内部数据结构
        deviceManager.fillLoginInfo(loginStaticInfo);
        bluetoothCallback.fillLoginInfo(loginStaticInfo);
        gpsManager.fillLoginInfo(loginStaticInfo);
        Log.d("MDMJAVA: MdmCallbackApi", "----wifiCallback---initLoginStaticInfo---begin");
        wifiManager.fillLoginInfo(loginStaticInfo);
        netManager.fillLoginInfo(loginStaticInfo);

        // 最后将内部数据结构序列化为Json
        String loginJson = new Gson().toJson(loginStaticInfo);
        // Gson serialises the whole shared holder, so fields written earlier by other getters also
        // appear in the JSON.
        return loginJson;
    }

    /**
     * 获取设备静态信息
     *
     * @param subCatalog
     * @return String
     */
    public String getStaticDeviceInfo(int subCatalog) {
        Log.d("MDMJAVA: MdmCallbackApi", "getStaticDeviceInfo start.");

        // On the first call both the login holder and allDeviceInfo get their device part. Cases
        // 1–9, 12 and 15 then read these cached objects for the life of the instance.
        if (!deviceInfoInitialized) {
            // 逐个填充登录信息的内部数据结构
            deviceManager.fillLoginInfo(loginStaticInfo);

            // 逐个填充AllDeviceInfo信息的内部数据结构
            deviceManager.fillDeviceInfo(allDeviceInfo);
            deviceInfoInitialized = true;
            Log.i("MDMJAVA: MdmCallbackApi", "finish init device info.");
        }

        // Stays "-1" for any subcatalog outside 1–15. A matched case may still return null if its
        // getter has no value.
        String retStr = "-1";
        switch (subCatalog) {
            case 1:
                retStr = loginStaticInfo.getDeviceId();
                break;
            case 2:
                retStr = loginStaticInfo.getModel();
                break;
            case 3:
                retStr = loginStaticInfo.getOsVersion();
                break;
            case 4:
                retStr = loginStaticInfo.getBuildSdkVersion();
                break;
            case 5:
                retStr = loginStaticInfo.getTotalMemory();
                break;
            case 6:
                retStr = loginStaticInfo.getBasebandVersion();
                break;
            case 7:
                retStr = loginStaticInfo.getOsVersionNum();
                break;
            case 8:
                retStr = loginStaticInfo.getOsName();
                break;
            case 9:
                retStr = allDeviceInfo.getDeviceBrand();
                break;
            case 10:
                // Cases 10, 11, 13 and 14 skip the cached holders and query DeviceManager or the
                // application on every call.
                retStr = DeviceManager.getImei(context);
                break;
            case 11:
                retStr = DeviceManager.getMeid(context);
                break;
            case 12:
                retStr = allDeviceInfo.getProductName();
                break;
            case 13:
                // The cast requires the application context to implement IApplication; otherwise
                // this case throws ClassCastException.
                retStr = ((IApplication) context.getApplicationContext()).getTrafficAmount();
                break;
            case 14:
                retStr = DeviceManager.getCpuUsage();
                break;

            case 15:
                retStr = allDeviceInfo.getDeviceFingerprint();
                break;
            default:
                break;
        }

        return retStr;
    }

    /**
     * 获取蓝牙静态信息
     *
     * @param subCatalog
     * @return String
     */
    public String getStaticBluetoothInfo(int subCatalog) {
        Log.d("MDMJAVA: MdmCallbackApi", "CallbackApi-----------getStaticBluetoothInfo");
        // Refills only the Bluetooth part of the shared holder on every call; no once-only flag
        // applies here.
        MdmCallback bluetoothCallback = new BluetoothManager(context);

        // 逐个填充登录信息的内部数据结构
        bluetoothCallback.fillLoginInfo(loginStaticInfo);

        // Subcatalog 1 is the only one handled; any other value returns "-1".
        String retStr = "-1";
        switch (subCatalog) {
            case 1:
                retStr = loginStaticInfo.getBluetoothAdapterAddress();
                break;
            default:
                break;
        }

        return retStr;
    }

    /**
     * 获取GPS静态相关信息
     *
     * @param subCatalog
     * @return String
     */
    public String getStaticGpsInfo(int subCatalog) {
        // GPS没有静态信息
        return null;
    }

    /**
     * 获取Wifi静态信息
     *
     * @param subCatalog
     * @return String
     */
    public String getStaticWifiInfo(int subCatalog) {
        // 逐个填充登录信息的内部数据结构
        wifiManager.fillLoginInfo(loginStaticInfo);

        // Wi-Fi fields are refilled on every call, unlike the once-only device and net fills.
        String retStr = "-1";
        switch (subCatalog) {
            case 1:
                retStr = loginStaticInfo.getWifiMacAddress();
                break;
            default:
                break;
        }

        return retStr;
    }

    /**
     * 获取Net静态信息
     *
     * @param subCatalog
     * @return String
     */
    public String getStaticNetInfo(int subCatalog) {
        // After this first fill the telephone, country, operator and network type values come from
        // the cache, unless getStaticSimInfo refills them.
        if (!netInfoInitialized) {
            // 逐个填充登录信息的内部数据结构
            netManager.fillLoginInfo(loginStaticInfo);
            netInfoInitialized = true;
            Log.i("MDMJAVA: MdmCallbackApi", "finish init net info.");
        }

        String retStr = "-1";
        switch (subCatalog) {
            case 1:
                retStr = loginStaticInfo.getTelephonenum();
                break;
            case 2:
                retStr = loginStaticInfo.getNetworkCountryIso();
                break;
            case 3:
                retStr = loginStaticInfo.getNetworkOperatorName();
                break;
            case 4:
                retStr = loginStaticInfo.getNetworkOperator();
                break;
            case 5:
                retStr = loginStaticInfo.getNetworkType();
                break;
            default:
                break;
        }

        return retStr;
    }

    /**
     * 获取SIM卡静态信息
     *
     * @param subCatalog
     * @return String
     */
    public String getStaticSimInfo(int subCatalog) {
        // 逐个填充登录信息的内部数据结构
        netManager.fillLoginInfo(loginStaticInfo);

        // SIM fields come from netManager and are refilled on every call. Subcatalogs other than
        // 1–5 return "-1".
        String retStr = "-1";
        switch (subCatalog) {
            case 1:
                retStr = loginStaticInfo.getSimCountryIso();
                break;
            case 2:
                retStr = loginStaticInfo.getSimOperatorName();
                break;
            case 3:
                retStr = loginStaticInfo.getSimOperator();
                break;
            case 4:
                retStr = loginStaticInfo.getIccid();
                break;
            case 5:
                retStr = loginStaticInfo.getImsi();
                break;
            default:
                break;
        }

        return retStr;
    }

    /**
     * 获取所有设备信息
     *
     * @return String
     */
    public String getAllDeviceInfo() {
        Log.d("MDMJAVA: MdmCallbackApi", "---getAllDeviceInfo method  start!----");
        // 逐个填充AllDeviceInfo信息的内部数据结构
        deviceManager.fillDeviceInfo(allDeviceInfo);

        // A new BluetoothManager again rather than the field. Each fill writes its own area into
        // allDeviceInfo before the holder is serialised.
        BluetoothManager bluetoothCallback = new BluetoothManager(context);
        bluetoothCallback.fillDeviceInfo(allDeviceInfo);
        gpsManager.fillDeviceInfo(allDeviceInfo);
        // 逐个填充wifi信息的内部数据结构
        wifiManager.fillDeviceInfo(allDeviceInfo);
        // 逐个填充NET信息的内部数据结构
        netManager.fillDeviceInfo(allDeviceInfo);
        // 最后将内部数据结构序列化为Json
        String deviceJson = new Gson().toJson(allDeviceInfo);
        Log.d("MDMJAVA: MdmCallbackApi", "---getAllDeviceInfo method end!----");
        return deviceJson;
    }

    /**
     * 获取流量信息
     *
     * @param subCatalog
     * @return int
     */
    public int getFlowInfo(int subCatalog) {
        // The integer status is returned exactly as the flow manager reports it; this method adds
        // no mapping.
        return flowManager.queryStatus(subCatalog);
    }

    /**
     * 获取设备整型信息
     *
     * @param subCatalog
     * @return int
     */
    public int getDeviceIntInfo(int subCatalog) {
        Log.d("MDMJAVA: MdmCallbackApi", "---getDeviceIntInfo method start!----");
        return deviceManager.queryStatus(subCatalog);
    }

    /**
     * response的处理
     *
     * @param subCatalog 小目录，按小目录区分
     * @param result     0表示成功，返回非0表示失败
     * @param content    json字符串
     * @return int
     */
    public int defenseResponse(int subCatalog, int result, String content) {
        Log.d("MDMJAVA: MdmCallbackApi", "---defenseResponse method start!----");
        // For subcatalogs 4 and 9, logged as unlock-screen and set-lock-screen-passcode responses,
        // the policy manager first gets success responses for its subcatalogs 1 and 2 with empty
        // content. Their return values are dropped; only the defense manager's result is returned.
        if (subCatalog == 4 || subCatalog == 9) {
            Log.d("MDMJAVA: MdmCallbackApi", "Enter RESPONSE_TYPE_UNLOCKSCREEN or RESPONSE_TYPE_SETLOCKSCRENPASSCODE");
            policyManager.handleResponse(1, 0, "");
            policyManager.handleResponse(2, 0, "");
        }
        return defenseManager.handleResponse(subCatalog, result, content);
    }

    /**
     * 蓝牙response的处理
     *
     * @param subCatalog 小目录，按小目录区分
     * @param result     0表示成功，返回非0表示失败
     * @param content    json字符串
     * @return int
     */
    public int bluetoothResponse(int subCatalog, int result, String content) {
        Log.d("MDMJAVA: MdmCallbackApi", "---bluetoothResponse method start!----");
        // A new manager is created for each response, so no Bluetooth manager state carries over
        // between responses.
        return new BluetoothManager(context).handleResponse(subCatalog, result, content);
    }

    /**
     * Wifi response的处理
     *
     * @param subCatalog 小目录，按小目录区分
     * @param result     0表示成功，返回非0表示失败
     * @param content    json字符串
     * @return int
     */
    public int wifiResponse(int subCatalog, int result, String content) {
        Log.d("MDMJAVA: MdmCallbackApi", "---wifiResponse method start!----");
        return wifiManager.handleResponse(subCatalog, result, content);
    }

    /**
     * Gps response的处理
     *
     * @param subCatalog 小目录，按小目录区分
     * @param result     0表示成功，返回非0表示失败
     * @param content    json字符串
     * @return int
     */
    public int gpsResponse(int subCatalog, int result, String content) {
        return gpsManager.handleResponse(subCatalog, result, content);
    }

    /**
     * 设备response的处理
     *
     * @param subCatalog 小目录，按小目录区分
     * @param result     0表示成功，返回非0表示失败
     * @param content    json字符串
     * @return 始终返回0
     */
    public int deviceResponse(int subCatalog, int result, String content) {
        Log.d("MDMJAVA: MdmCallbackApi", "---deviceResponse method start!----");
        // All arguments are ignored; device responses are acknowledged without being handled.
        return 0;
    }

    /**
     * 策略的response处理
     *
     * @param subCatalog
     * @param result
     * @param content
     * @return
     */
    public int policyResponse(int subCatalog, int result, String content) {
        Log.d("MDMJAVA: MdmCallbackApi", "---policyResponse method start!----");
        return policyManager.handleResponse(subCatalog, result, content);
    }

    /**
     * 应用response的处理
     *
     * @param subCatalog
     * @param result
     * @param content
     * @return
     */
    public int appResponse(int subCatalog, int result, String content) {
        Log.d("MDMJAVA: MdmCallbackApi", "---appResponse method start!----");
        return appManager.handleResponse(subCatalog, result, content);
    }

    /**
     * 通知response的处理
     * 消息中心界面存在或消息服务环境已初始化时，刷新一下消息
     *
     * @param subCatalog
     * @param result
     * @param content
     * @return
     */
    public int notificationResponse(int subCatalog, int result, String content) {
        Log.d("MDMJAVA: MdmCallbackApi", "---notificationResponse method start!----");
        // A refresh is posted only when a Workshop activity is found or the message service has
        // initialised. Posting is asynchronous, so the refresh can start after this method has
        // returned the manager's result.
        if (Utils.findActivityByClass(Workshop.class.getName()) != null || MessageService.getEnvInitializeStatus()) {
            Log.i("MDMJAVA: MdmCallbackApi", "notificationResponse: start request msg thread.");
            handler.post(new RunnableImplementation());
        }
        return notificationManager.handleResponse(subCatalog, result, content);
    }

    /**
     *wifiConfigManager的response处理
     */
    public int wifiConfigResponse(int subCatalog, int result, String content)
    {
        Log.d("MDMJAVA: MdmCallbackApi", "---wifiConfigResponse method start!----");
        return wifiConfigManager.handleResponse(subCatalog, result, content);
    }

    /**
     * 证书安装。
     *
     * @param accountname 证书别名
     * @param cert        证书内容
     * @param certflag
     * @param password    证书的密码，仅在加固环境下有值
     * @return 0表示成功，1表示失败
     */
    public int installCert(String accountname, byte[] cert, int certflag, String password) {
        Log.d("MDMJAVA: MdmCallbackApi", "---installCert method----startActivity start");
        // Starts at 1 and becomes 0 only after startActivity returns without throwing. So 0 means
        // the installer screen was launched, not that the certificate was installed.
        int result = 1;
        try {
            Intent i = new Intent(context, CertInstaller.class);
            Bundle bundleInfo = new Bundle();
            bundleInfo.putString("certFileName", accountname);
            bundleInfo.putByteArray("certdata", cert);
            // 加固环境下需要保存证书的密码
            if (1 == certflag) {
                bundleInfo.putString("fortifyPassword", password);
            }
            i.putExtras(bundleInfo);
            // NEW_TASK is needed because the stored context may not be an Activity, and starting
            // an activity from a non-Activity context requires it.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            result = 0;
        } catch (ActivityNotFoundException ac) {
            Log.e("MDMJAVA: MdmCallbackApi", "installCert ActivityNotFoundException");
            Log.d("MDMJAVA: MdmCallbackApi", "---installCert method----startActivity failed");
        }
        return result;

    }

    /**
     * webApp消息的处理
     *
     * @param webAppNtsObject
     */
    public void sendWebAppNts(Object webAppNtsObject) {
        Log.d("MDMJAVA: MdmCallbackApi", "sendWebAppNts()->start! webAppNtsObject：" + webAppNtsObject);
        Log.v("MessageCenter", "MDMCallBackApi sendWebAppNts");
        if (webAppNtsObject == null) {
            Log.e("MDMJAVA: MdmCallbackApi", "sendWebAppNts() object null or msgcenter item is hide");
            return;
        } else {
            // The cast is unchecked. Any object that is not a WebAppNts throws ClassCastException
            // back to the native caller.
            WebAppNts temp1 = (WebAppNts) webAppNtsObject;
            // The text after the first "unread;" is the badge count; the -1 limit keeps an empty
            // trailing part. For example, "x?unread;5" sets the badge to 5, "x?unread;0" resets
            // it, "x?unread;abc" only logs, and "x?unread;" matches neither branch.
            if (temp1.getUrl().indexOf("unread;") != -1) {
                String unreadNum = temp1.getUrl().split("unread;", -1)[1];
                Log.d("MDMJAVA: MdmCallbackApi", "CLEAR_NOTIFICATION -> Third-partyAppMsg unreadNum:" + unreadNum);
                if (!TextUtils.isEmpty(unreadNum) && !"0".equals(unreadNum)) {
                    try {
                        BadgeUtil.setBadgeCount(Utils.getAppContext(), Integer.parseInt(unreadNum));
                    } catch (NumberFormatException e) {
                        Log.e("MDMJAVA: MdmCallbackApi", "Third-partyAppMsg unreadNum is not a number");
                    }
                } else if (!TextUtils.isEmpty(unreadNum) && "0".equals(unreadNum)) {
                    BadgeUtil.resetBadgeCount(Utils.getAppContext());
                }
            }
            // 消息内容为空时，不更新通知栏
            if (TextUtils.isEmpty((temp1).getMessage())) {
                Log.d("MDMJAVA: MdmCallbackApi", "CLEAR_NOTIFICATION -> Third-partyAppMsg ContentText is null");
                MessageCenterManager.getAppUnreadMsg();
                return;
            }
            // 消息到达，且消息界面存在时刷新消息
            if (Utils.findActivityByClass(Workshop.class.getName()) != null && !TextUtils.isEmpty((temp1).getMessage())) {
                handler.post(new RunnableImplementation());
            }
            // 当前打开了当前第三方应用的msgDetail,并处在Hiwork前台，就不往通知栏发了
            MessageListItemBD bundle = Utils.getCurrentMsgDetail(context);
            if (null != bundle) {
                if (((temp1).getUrl().toLowerCase(Locale.US)).contains(bundle.getAppBuddleId().toLowerCase(Locale.US))) {
                    if (Utils.isForeground2(context)) {
                        Log.d("MDMJAVA: MdmCallbackApi", "CLEAR_NOTIFICATION -> Third-partyAppMsg curr in the this Third-party app msgDetail");
                        return;
                    }
                }
            }
            android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
            String noticTag = (temp1).getTitle();
            // The counter advances before use, so each notification gets a new id. That id is also
            // the PendingIntent request code, which keeps each notification's extras separate even
            // with FLAG_UPDATE_CURRENT.
            webAppNtsId += 1;
            Intent intent = new Intent(context, MessageService.class);
            intent.putExtra("messageType", "webApp");
            intent.putExtra("noticeTag", noticTag);
            intent.putExtra("webAppUrl", temp1.getUrl());
            intent.putExtra("noticeId", webAppNtsId);
            intent.putExtra("webAppOpenMode", temp1.getOpenMode());
            intent.putExtra("webAppIconPath", temp1.getIconPath());
            intent.putExtra("HiWorkService", true);
            // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent, and
            // FLAG_IMMUTABLE stops the component that fires it from changing the filled-in intent.
            PendingIntent pendingIntent = PendingIntent.getService(context, webAppNtsId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Notification.Builder builder = new Notification.Builder(context)
                    .setContentTitle(noticTag)
                    .setContentText((temp1).getMessage())
                    .setSmallIcon(R.drawable.notification)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setTicker((temp1).getMessage())
                    .setAutoCancel(true); //添加属性
            // Used only as scratch space to collect the default bits that are passed to
            // builder.setDefaults below; it is never posted.
            Notification notification = new Notification();
            // 获取默认属性
            SharedPreferences shares = PreferenceManager.getDefaultSharedPreferences(context);
            // Both preferences default to 2, so sound and vibration are on until another value is
            // stored. Sound is assigned with = and vibration OR-ed in, so this order keeps both:
            // both 2 gives DEFAULT_SOUND|DEFAULT_VIBRATE, sound 1 and vibrate 2 gives only
            // DEFAULT_VIBRATE.
            int defaultSound = shares.getInt("msgSoundDate", 2);
            int defaultVibrate = shares.getInt("msgVibrateDate", 2);
            // 判断铃声是否开启
            if (2 == defaultSound) {
                Log.i("MDMJAVA: MdmCallbackApi", "msgSoundDate open");
                notification.defaults = Notification.DEFAULT_SOUND;
            }
            // 判断震动是否开启
            if (2 == defaultVibrate) {
                Log.i("MDMJAVA: MdmCallbackApi", "msgVibrate open");
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }
            builder.setDefaults(notification.defaults);
            // 把每条通知的id值记录下来
            saveWebAppNtsId(context, webAppNtsId);
            // The notification is keyed by the localised tag plus the counter offset by 51. For
            // example, counter 3 gives id 54, so each new message adds an entry instead of
            // replacing the previous one.
            notificationManager.notify(context.getResources().getString(R.string.third_party_app), webAppNtsId + 51, builder.getNotification());
        }
    }

    /**
     * 当收到通知消息后把webAppNtsId写入文件
     */
    private synchronized void saveWebAppNtsId(Context cxt, int currWebAppNtsId) {
        Log.d("MDMJAVA: MdmCallbackApi", "updateWebAppNtsIdPref,begin");
        Log.d("MDMJAVA: MdmCallbackApi", "updateWebAppNtsIdPref,webAppNtsId:" + currWebAppNtsId);
        // Same file name, key and private mode (0) that loadWebAppNtsId reads, so both methods see
        // one stored value.
        SharedPreferences prefSettings = cxt.getSharedPreferences("webAppNoticeId", 0);
        SharedPreferences.Editor editor = prefSettings.edit();
        // webApp通知id写入文件
        editor.putInt("webAppNoticeId", currWebAppNtsId);
        // commit writes synchronously, so the value is on disk before the notify call that follows
        // in sendWebAppNts.
        editor.commit();
        Log.d("MDMJAVA: MdmCallbackApi", "updateWebAppNtsIdPref,end");
    }

    /**
     * 获取webAppNtsId对应webApp的消息的值
     */
    private void loadWebAppNtsId() {
        SharedPreferences prefSettings = context.getSharedPreferences("webAppNoticeId", 0);
        // The value is 0 when nothing was saved yet, so the first notification after a fresh
        // install uses id 1 and notification id 52.
        this.webAppNtsId = prefSettings.getInt("webAppNoticeId", 0);
    }

    /**
     * 设置ROM空间策略：包括APK白名单安装策略、WEB以外应用安装策略、WEB以外应用运行策略、USB管控策略、日志管控策略、允许安装Apk白名单、允许访问URL白名单
     */
    /**
     * @param installApkFlag    0：APK里采用白名单安装，表示disable
     * @param installWebFlag    0：允许用户安装APK在SD卡中，表示disable
     * @param StartApkFlag      0：允许用户运行APK在SD卡中，表示disable
     * @param usbFlag           0：允许用户通过USB访问电脑上的文件，表示disable
     * @param logFlag           0：允许用户记录硬件日志，表示disable
     * @param apkWhiteList      允许安装的Apk白名单,格式为<packageName>rue</packageName>，一个白名单对应一个<packageName>标签
     * @param urlWhiteList      允许访问的URL白名单，格式为<webAddr>trues</webAddr>，一个白名单对应一个<webAddr>标签
     * @return 设置ROM空间策略返回值
     */
    public int setRomPolicy(int installApkFlag, int installWebFlag, int StartApkFlag, int usbFlag, int logFlag, String apkWhiteList, String urlWhiteList) {
        ArrayList<String> apkWhiteArray = new ArrayList();
        ArrayList<String> urlWhiteArray = new ArrayList();
        Map settings = new HashMap();

        Log.d("MDMJAVA: MdmCallbackApi", "setRomPolicy start!");
        Log.v("MDMJAVA: MdmCallbackApi", installApkFlag + "");
        Log.v("MDMJAVA: MdmCallbackApi", installWebFlag + "");
        Log.v("MDMJAVA: MdmCallbackApi", StartApkFlag + "");
        Log.v("MDMJAVA: MdmCallbackApi", usbFlag + "");
        Log.v("MDMJAVA: MdmCallbackApi", logFlag + "");

        if (apkWhiteList != null) {
            // Opening tags are stripped, the text is split on closing tags and empty pieces are
            // dropped. For example, "<packageName>a.b</packageName><packageName>c.d</packageName>"
            // gives ["a.b", "c.d"]. Any text outside the tags becomes part of a neighbouring
            // entry.
            String tempApkStr = apkWhiteList.replace("<packageName>", "");
            String[] apkArray = tempApkStr.split("</packageName>");
            for (int i = 0; i < apkArray.length; i++) {
                if (!apkArray[i].equals("")) {
                    apkWhiteArray.add(apkArray[i]);
                }

            }
            // The key is added only when the list string is non-null. A null list leaves WhiteApks
            // out of the map, while an empty string puts in an empty list.
            settings.put("WhiteApks", apkWhiteArray);

            Log.v("MDMJAVA: MdmCallbackApi", apkWhiteList);
            for (String newString : apkWhiteArray) {
                Log.v("MDMJAVA: MdmCallbackApi", newString);
            }

        }
        if (urlWhiteList != null) {
            String tempURLStr = urlWhiteList.replace("<webAddr>", "");
            String[] urlArray = tempURLStr.split("</webAddr>");
            for (int i = 0; i < urlArray.length; i++) {
                if (!urlArray[i].equals("")) {
                    urlWhiteArray.add(urlArray[i]);
                }

            }
            settings.put("WhiteWebs", urlWhiteArray);

            Log.v("MDMJAVA: MdmCallbackApi", urlWhiteList);
            for (String newString : urlWhiteArray) {
                Log.v("MDMJAVA: MdmCallbackApi", newString);
            }
        }

        // Binding must come first because every call below goes through receiveService. A failed
        // first bind returns 1 without any remote call.
        boolean ret = bindIHwService();
        try {
            if (ret) {
                if (receiveService != null) {
                    // The map is sent first, then the flags in this fixed order. installWebFlag
                    // and installApkFlag are negated after intToBoolean, so 0 is passed as true;
                    // StartApkFlag and usbFlag are passed as they are. The no-argument call is
                    // made only when logFlag is positive.
                    receiveService.a(settings);
                    receiveService.b(!intToBoolean(installWebFlag));
                    receiveService.a(!intToBoolean(installApkFlag));
                    receiveService.c(intToBoolean(StartApkFlag));
                    receiveService.d(intToBoolean(usbFlag));
                    if (intToBoolean(logFlag)) {
                        receiveService.a();
                    }
                } else {
                    // Reached when the rebind path reported success but no proxy has connected
                    // yet.
                    return 1;
                }
            } else {
                Log.v("MDMJAVA: MdmCallbackApi", "iHwReceiveService is null");
                return 1;
            }
        } catch (RemoteException e) {
            Log.v("MDMJAVA: MdmCallbackApi", "iHwReceiveService remote error");
            return 1;
        }
        Log.v("MDMJAVA: MdmCallbackApi", "iHwReceiveService setRomPolicy ok");
        return 0;
    }

    /**
     * 修改SIM卡策略
     *
     * @param SimFlag 0：允许用户绑定SIM卡，表示disable
     * @return 修改SIM卡策略的返回值
     */
    public int setSimPolicy(int SimFlag) {
        Log.v("MDMJAVA: MdmCallbackApi", "iHwReceiveService worksim" + SimFlag);
        boolean ret = bindIHwService();
        try {
            if (ret == true) {
                if (receiveService != null) {
                    // Only a positive SimFlag leads to a remote call. 0 or a negative value makes
                    // no call yet returns 0 once binding succeeded.
                    if (intToBoolean(SimFlag)) {
                        receiveService.a();
                    }

                } else {
                    return 1;
                }
            } else {
                Log.v("MDMJAVA: MdmCallbackApi", "iHwReceiveService is null");
                return 1;
            }
        } catch (RemoteException e) {
            Log.v("MDMJAVA: MdmCallbackApi", "iHwReceiveService remote error");
            return 1;
        }
        return 0;
    }

    /**
     * 设置全部设置策略
     *
     * @param enableFullSettings 0：允许用户访问所有“设置”，表示disable
     * @return 是否设置成功
     */
    public int setFullSettings(int enableFullSettings) {
        Log.v("MDMJAVA: MdmCallbackApi", "iHwReceiveService enableFullSettings Flags=" + enableFullSettings);
        boolean ret = bindIHwService();
        try {
            if (ret == true) {
                if (receiveService != null) {
                    // The flag is converted with intToBoolean, so any positive value is passed as
                    // true and 0 or a negative value as false.
                    receiveService.e(intToBoolean(enableFullSettings));
                } else {
                    return 1;
                }
            } else {
                Log.v("MDMJAVA: MdmCallbackApi", "iHwReceiveService is null");
                return 1;
            }
        } catch (RemoteException e) {
            Log.v("MDMJAVA: MdmCallbackApi", "iHwReceiveService remote error");
            return 1;
        }
        return 0;
    }

    /**
     * 设置拨号呼入白名单
     *
     * @param enableWhitePhoneFlag 0：是否开启拨号呼入白名单，表示disable
     * @param phoneWhiteList       格式为<phoneNumber>1234556</phoneNumber>,一个号码对应一个<phoneNumber>标签
     * @return 设置拨号呼入白名单的返回值
     */
    public int setPhoneNumberWhiteList(int enableWhitePhoneFlag, String phoneWhiteList) {
        Log.v("MDMJAVA: MdmCallbackApi", "iHwReceiveService SetPhoneNumberWhiteList");
        ArrayList<String> phoneWhiteArray = new ArrayList();
        Map settings = new HashMap();
        Log.v("MDMJAVA: MdmCallbackApi", "enableWhitePhoneFlag=" + enableWhitePhoneFlag);
        if (phoneWhiteList != null) {
            // Same tag parsing as setRomPolicy. For example,
            // "<phoneNumber>123</phoneNumber><phoneNumber>456</phoneNumber>" gives ["123", "456"].
            String tempStr = phoneWhiteList.replace("<phoneNumber>", "");
            String[] newArray = tempStr.split("</phoneNumber>");
            for (int i = 0; i < newArray.length; i++) {
                if (!newArray[i].equals("")) {
                    phoneWhiteArray.add(newArray[i]);
                }

            }
            settings.put("WhitePhone", phoneWhiteArray);

            for (String newString : phoneWhiteArray) {
                Log.v("MDMJAVA: MdmCallbackApi", newString);
            }
        }
        boolean ret = bindIHwService();
        try {
            if (ret == true) {
                if (receiveService != null) {
                    // The map holds only WhitePhone, or is empty when the list was null. It is
                    // sent before the enable flag.
                    receiveService.a(settings);
                    receiveService.f(intToBoolean(enableWhitePhoneFlag));
                } else {
                    return 1;
                }

            } else {
                Log.v("MDMJAVA: MdmCallbackApi", "iHwReceiveService is null");
                return 1;
            }
        } catch (RemoteException e) {
            Log.v("MDMJAVA: MdmCallbackApi", "iHwReceiveService remote error");
            return 1;
        }
        return 0;
    }

    /**
     * Blocks the calling thread while it waits for the binding. onServiceConnected is delivered on
     * the main looper, so the wait can only see serviceBound turn true when this runs on another
     * thread. It returns false only when the first bind times out (also when no app serves the
     * action). The rebind path returns true, so callers must still check receiveService for null.
     */
    public boolean bindIHwService() {
        boolean bRet = true;
        {
            // The service of the customised Settings app, bound by its action.
            Intent serviceIntent = new Intent("com.huawei.service.mdm");
            serviceIntent.setPackage("com.android.settings");
            int nTimeOut = 0;
            // First bind: it sleeps 100 ms per loop and checks the counter after each sleep. It
            // gives up after the 21st sleep, about 2.1 s, if serviceBound never became true.
            if (receiveService == null) {
                Log.v("MDMJAVA: MdmCallbackApi", "iHwReceiveService  bindService start. ");
                context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                while (true) {
                    bRet = true;
                    if (serviceBound == true) {
                        Log.d("MDMJAVA: MdmCallbackApi", "iHwReceiveService  bind ok ");
                        break;
                    }
                    nTimeOut = nTimeOut + 1;
                    // 每次等待100毫秒
                    long lCmdSleepTime = 100L;
                    try {
                        Thread.sleep(lCmdSleepTime);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged and the wait goes on. The thread's interrupt
                        // status is cleared by the caught exception.
                        Log.e("MDMJAVA: MdmCallbackApi", "iHwReceiveService bind error");
                    }
                    if (nTimeOut > 20) {
                        Log.e("MDMJAVA: MdmCallbackApi", "iHwReceiveService timeout bind error");
                        bRet = false;
                        break;
                    }
                }
            } else {
                Log.v("MDMJAVA: MdmCallbackApi", "iHwReceiveService  bindService again. ");
                // With a proxy already set, it binds again and always waits five 100 ms sleeps,
                // about 0.5 s, without checking the connection, then reports success.
                context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                while (nTimeOut < 5) {
                    nTimeOut = nTimeOut + 1;
                    // 每次等待100毫秒
                    long lCmdSleepTime = 100L;
                    try {
                        Thread.sleep(lCmdSleepTime);
                    } catch (InterruptedException e) {
                        Log.e("MDMJAVA: MdmCallbackApi", "iHwReceiveService bind again error");
                    }
                }
                Log.v("MDMJAVA: MdmCallbackApi", "iHwReceiveService  bindService again end. ");
                bRet = true;
            }
        }

        return bRet;
    }

    public boolean intToBoolean(int value) {
        // Only positive values are true; 0 and negatives are false, so -1 and 0 both mean
        // disabled.
        return value > 0;
    }

    /**
     * 卸载指定包名的应用
     *
     * @param pkgName 要卸载的应用的包名
     * @return 0表示成功，1表示失败
     */
    public int setRomAppWhiteList(String pkgName) {
        // The uninstall is attempted only when Config.isShowRiskApp() is false. Otherwise the
        // method returns 1 without touching the package.
        if (!Config.isShowRiskApp()) {
            Log.v("MDMJAVA: MdmCallbackApi", ">>> deleteApkDefault pkgName " + pkgName);
            if (pkgName == null) {
                Log.e("MDMJAVA: MdmCallbackApi", ">>>deleteApkDefaultpackageName is null!---");
                return 1;
            }
            PackageManager mPm = context.getPackageManager();

            Method method = null;
            Class<?> clazz = null;
            // The method is looked up on the runtime class of the package manager.
            // getDeclaredMethod searches only that class, not its superclasses, and is called with
            // a null observer and flags 0. A result of 0 means the call returned, not that the
            // uninstall finished.
            String clazzName = mPm.getClass().getName();
            try {
                clazz = Class.forName(clazzName);
                method = clazz.getDeclaredMethod("deletePackage", new Class[]{String.class, IPackageDeleteObserver.class, Integer.TYPE});
                method.invoke(mPm, new Object[]{pkgName, null, 0});
                Log.v("MDMJAVA: MdmCallbackApi", ">>> deleteApkDefault ok.");
                return 0;
            } catch (ClassNotFoundException e) {
                Log.e("MDMJAVA: MdmCallbackApi", ">>> deleteApkDefault ClassNotFoundException");
                return 1;
            } catch (NoSuchMethodException e) {
                Log.e("MDMJAVA: MdmCallbackApi", ">>> deleteApkDefault NoSuchMethodException");
                return 1;
            } catch (IllegalArgumentException e) {
                Log.e("MDMJAVA: MdmCallbackApi", ">>> deleteApkDefault IllegalArgumentException");
                return 1;
            } catch (IllegalAccessException e) {
                Log.e("MDMJAVA: MdmCallbackApi", ">>> deleteApkDefault IllegalAccessException");
                return 1;
            } catch (InvocationTargetException e) {
                Log.e("MDMJAVA: MdmCallbackApi", ">>> deleteApkDefault InvocationTargetException");
                return 1;
            }
        }
        return 1;
    }

    /**
     * 从gateway获得COPE策略并交给MDM服务
     *
     * @param CopeConfig 接收的策略Xml
     * @return 成功与否
     */
    public int setCopePolicyFromGateway(String CopeConfig) {
        Log.i("UI_COPE_TAG", "MdmCallbackApi -> setCopePolicyFromGateway start.");
        try {
            MDMServerServiceProvider provider = null;
            IApplication application = (IApplication) context.getApplicationContext();
            provider = application.getMdmServiceProvider();
            // When the application reports no MDM connection, the provider is reset and fetched
            // again before the XML is passed on. Otherwise the existing provider is used; a null
            // provider in either branch returns 1.
            if (!application.getMdmConnected()) {
                Utils.resetCopeServiceProvider(application);
                provider = application.getMdmServiceProvider();
                if (provider != null) {
                    provider.getConfig(CopeConfig);
                    return 0;
                } else {
                    Log.e("UI_COPE_TAG", "MdmCallbackApi -> setCopePolicyFromGateway provider is null after reset ms");
                    return 1;
                }
            } else if (provider != null) {
                provider.getConfig(CopeConfig);
                return 0;
            } else {
                Log.e("UI_COPE_TAG", "MdmCallbackApi -> setCopePolicyFromGateway provider is null");
                return 1;
            }
        } catch (RemoteException e) {
            Log.e("UI_COPE_TAG", "MdmCallbackApi -> setCopePolicyFromGateway throw RemoteException");
            return 1;
        }
    }

    /**
     * wifi白名单策略处理，wifi可用时按白名单策略处理
     *
     * @param wifiPolicy wifi白名单策略
     */
    public void controlWifiWhitePolicy(String wifiPolicy) {
        Log.d("UI_WIFI_CONTROL", "MdmCallback -> controlWifiWhitePolicy start");
        WifiPolicyControl wifiPolicyContro = new WifiPolicyControl();
        // The white policy is applied only while Wi-Fi is connected. Otherwise nothing happens and
        // the caller gets no signal, since the method returns nothing.
        if (wifiPolicyContro.isWifiConnected(context)) {
            Log.d("UI_WIFI_CONTROL", "MdmCallback -> controlWifiWhitePolicy wifi is usable");
            wifiPolicyContro.controlWifiWhitePolicy(context, wifiPolicy);
        } else {
            Log.d("UI_WIFI_CONTROL", "MdmCallback -> controlWifiWhitePolicy wifi is not usable");
        }
        Log.d("UI_WIFI_CONTROL", "MdmCallback -> controlWifiWhitePolicy end");
    }


    /**
     * 保存防护模式设备管理器的激活开关
     * @param unActive 开关值
     */
    public void saveDefenseAdminSwitch(int unActive) {
        Log.d("MDMJAVA: DefenseAdminReceiver", "saveDefenseAdmin -> begin, switch:" + unActive);
        // It writes through IApplication.getInstance() rather than the stored context. commit is
        // synchronous, so the switch is stored before the method returns.
        SharedPreferences pref = IApplication.getInstance().getSharedPreferences("defenseAdminFileName", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("defenseAdminUnActive", unActive);
        editor.commit();
        Log.d("MDMJAVA: DefenseAdminReceiver", "saveDefenseAdmin -> end");
    }
}
