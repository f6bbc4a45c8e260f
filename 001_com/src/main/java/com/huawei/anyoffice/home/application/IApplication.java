/*
 * Sets up the app's process-wide state when a process starts. onCreate initialises logging and
 * crash handling, loads configuration, and starts the VPN process, the message service and the
 * traffic service. It binds to the cloud-activation, MDM and VPN services, and registers receivers
 * for config completion, the lock timer and network changes. Static helpers such as setReady,
 * restartVPN, stopVPN and the toast handler reach the app through instance, which is set early in
 * onCreate; until then they do nothing or log an error. Connectivity broadcasts become
 * ListenerRegister messages: 1003 is sent at once when the network is lost, while 1001 (Wi-Fi) and
 * 1002 (other types) are held by a one-second poll until the tunnel status reads 1. A cloud
 * service that answers inactive, returns no provider or disconnects restarts into the cloud
 * activity and kills this process.
 */
package com.huawei.anyoffice.home.application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.anyoffice.cloud.aidl.CloudActiveInfo;
import com.huawei.anyoffice.cloud.aidl.CloudServiceProvider;
import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.launcher.Launcher;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.network.ListenerRegister;
import com.huawei.anyoffice.home.reciever.EnvConfiguratorFinishReceiver;
import com.huawei.anyoffice.home.reciever.LockReceiver;
import com.huawei.svn.lockscreen.AnyOfficeApplication;
import com.huawei.anyoffice.home.model.Gatewaypreferences;
import com.huawei.anyoffice.sdk.sandbox.EncryptTool;
import com.huawei.svn.hiwork.R;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.home.service.UploadCrashLogService;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.IRepeatCallback;
import com.huawei.anyoffice.home.util.RepeatUtils;
import com.huawei.anyoffice.home.util.SystemPropertiesProxy;
import com.huawei.anyoffice.home.util.NetworkUtil;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.CrashHandler;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.anyoffice.vpn.AnyOfficeVpnService;
import com.huawei.anyoffice.vpn.aidl.AnyOfficeVpnServiceProvider;
import com.huawei.anyoffice.vpn.process.VpnProcessUtils;
import com.huawei.svn.hiwork.dc.DocConverter;
import com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProvider;
import com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProviderManager;
import com.huawei.svn.hiwork.mdmservice.traffic.TrafficDaliy;
import com.huawei.svn.hiwork.mdmservice.traffic.TrafficService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class IApplication extends AnyOfficeApplication
{
    public static final Object gpwLock = new Object();
    
    /**
     * Written only through setReady, which also starts the lock timer when the flag becomes true.
     */
    private static boolean ready = false;
    
    public static final Object cloudLock = new Object();
    
    private static String versionName = "";//当前应用程序版本名
    
    /**
     * Values passed to setStateCode; a new instance holds STATE_NONE (-1) until one is set, and
     * TICKET_STATE_CODE (1) is declared further down. These are boxed Short objects, so compare
     * them with equals rather than ==.
     */
    public static final Short STATE_TWO = (short) 2;

    public static final Short STATE_THREE = (short) 3;
    
    public static final Short STATE_NONE = (short) -1;
    
    private static boolean bypassVpn = false;
    
    private static IApplication instance = null;//启动时设置的应用实例
    
    private static boolean initDone = false;
    
    public static final Object mdmLock = new Object();
    
    /**
     * Volatile, so a write from one thread is seen by readers on other threads without locking.
     * onCreate sets it true only when the enterprise environment is disabled; otherwise it stays
     * false until other code calls setEnvReady.
     */
    private static volatile boolean envReady = false;
    
    public static final Object envLock = new Object();
    
    /**
     * Read and written only through getRestartPending/setRestartPending.
     */
    private static boolean needRestart = false;
    /**
     * The what code that toastHandler recognises; messages with any other code are ignored.
     */
    private static final int UI_WIFI_CONTROL_MSG = 0;
    /**
     * Toast and view are cached across calls and built with the context passed on the first
     * showToast call, which is always the application instance.
     */
    private static Toast toast;
    private static TextView toastView;
    /**
     * The no-argument Handler constructor ties this handler to the Looper of the thread that first
     * initialises the class. Messages posted from any thread through postToastMessage therefore
     * run there, and the Toast is built on that thread.
     */
    private static Handler toastHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case UI_WIFI_CONTROL_MSG:
                    Log.info("UI_WIFI_CONTROL", (String) msg.obj);
                    // instance is null until onCreate calls setInstance, so a message handled
                    // before then is logged and dropped.
                    if (instance != null)
                    {
                        showToast(instance, (String) msg.obj);
                    }
                    else
                    {
                        Log.error("UI_WIFI_CONTROL", "wifi whiteList control toast faied");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    
    public boolean getNetworkReady()
    {
        return networkReady;
    }
    
    public void setNetworkReady(boolean networkReady)
    {
        this.networkReady = networkReady;
    }
    
    public static boolean getReady()
    {
        return ready;
    }
    
    public static void setReady(boolean isReady)
    {
        // Passing false only clears the flag; no cancel broadcast is sent from here.
        ready = isReady;
        // 就绪即开始锁屏计时（LockReceiver）
        if (isReady && instance != null)
        {
            // The start broadcast goes out only when the flag turns true and the app exists. The
            // permission argument limits delivery to receivers holding the signature permission,
            // such as the LockReceiver registered in onCreate.
            instance.sendBroadcast(new Intent(instance.getString(R.string.action_lock_start)), "com.huawei.anyoffice.permisson.SIGNATURE");
        }
    }
    
    public boolean getCloudFlag()
    {
        return cloudFlag;
    }
    
    public void setCloudFlag(boolean cloudFlag)
    {
        this.cloudFlag = cloudFlag;
    }
    
    public boolean getMdmFlag()
    {
        return mdmFlag;
    }
    
    public void setMdmFlag(boolean mdmFlag)
    {
        this.mdmFlag = mdmFlag;
    }
    
    public void setInternetFlag(boolean internetFlag)
    {
        this.internetFlag = internetFlag;
    }
    
    public static boolean getEnvReady()
    {
        return envReady;
    }
    
    public static void setEnvReady(boolean env)
    {
        envReady = env;
    }
    
    public static boolean getInitDone()
    {
        return initDone;
    }
    
    public static void setInitDone(boolean flag)
    {
        initDone = flag;
    }
    
    public static IApplication getInstance()
    {
        return instance;
    }
    
    public static void setInstance(IApplication ins)
    {
        instance = ins;
    }
    
    public static void setVersionName(String versionName)
    {
        IApplication.versionName = versionName;
    }
    
    public static String getVersionName()
    {
        return versionName;
    }
    
    private String account = "";
    
    public String getAccount()
    {
        return account;
    }
    
    public void setAccount(String account)
    {
        this.account = account;
    }
    
    private String customName = "";
    
    public String getCustomName()
    {
        return customName;
    }
    
    public void setCustomName(String customName)
    {
        // Null and blank input are both stored as "". Any other value is kept untrimmed: " ab "
        // stays " ab ", while "   " becomes "".
        this.customName =
            (customName == null || customName.trim().equals("")) ? ""
                : customName;
    }
    
    private boolean trafficFlag = false;
    
    public boolean getTrafficFlag()
    {
        return trafficFlag;
    }
    
    public void setTrafficFlag(boolean flag)
    {
        trafficFlag = flag;
    }
    
    private String deviceId = "";
    
    public String getAppDeviceId()
    {
        return deviceId;
    }
    
    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }
    
    private String extraInfo;
    
    public void setExtraInfo(String extraInfo)
    {
        this.extraInfo = extraInfo;
    }
    
    /**
     * 描述：显示Toast
     */
    private static void showToast(Context context, String value)
    {
        // Toast and TextView are created once, lazily; later calls only replace the text and
        // re-attach the same view.
        if (toast == null)
        {
            toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        if (toastView == null)
        {
            toastView = new TextView(context);
            // setPadding takes raw pixels, so the padding does not scale with screen density.
            toastView.setPadding(10, 6, 10, 6);
            toastView.setBackgroundResource(com.huawei.svn.hiwork.R.drawable.toast_drawable);
            toastView.setTextColor(Color.WHITE);
        }
        toastView.setText(value);
        toast.setView(toastView);
        toast.show();
    }
    
    /**
     * 描述：通过Handler发送Toast消息
     */
    public static void postToastMessage(String value)
    {
        // obtainMessage takes a message from the pool, with what set to UI_WIFI_CONTROL_MSG and
        // obj set to the text; sendToTarget queues it on toastHandler's thread.
        Message msg = toastHandler.obtainMessage(UI_WIFI_CONTROL_MSG, value);
        msg.sendToTarget();
    }
    
    /**
     * 描述：查询程序版本信息
     */
    private String queryVersionName()
    {
        // Returns "" when the package manager cannot find this package; the NameNotFoundException
        // is only logged.
        String value = "";
        
        try
        {
            value = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.info("AnyOfficeLogin ", "LoginManager -> getCurrentVersionName throw NameNotFoundException");
        }
        
        return value;
    }
    
    /**
     * 描述： externalStoragePath
     */
    private static String externalStoragePath = "";
    
    /**
     * @return String:获取String类型外部存储路径
     */
    public static String getExternalStoragePath()
    {
        return externalStoragePath;
    }
    
    /**
     * Runs once, when the class is loaded, so a card mounted later is not picked up.
     * getCanonicalPath resolves symbolic links, so the stored path may differ from the one the
     * directory object reports.
     */
    static
    {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            File dirFile = Environment.getExternalStorageDirectory();
            if (dirFile != null)
            {
                try
                {
                    externalStoragePath = dirFile.getCanonicalPath();
                }
                catch (IOException e)
                {
                    Log.info("AnyOfficeLogin ", "IApplication -> IOException");
                }
            }
        }
    }
    
    /**
     * Public and also settable through setInternetFlag; this class does not read it itself.
     */
    public boolean internetFlag = false;
    
    private boolean cloudFlag = false;
    
    private boolean mdmFlag = false;
    
    private boolean sdkSupported = false;
    
    private Short stateCode = STATE_NONE; 
    
    /**
     * Set in onCreate from the customized-ROM check; when true, the MDM service is bound as well.
     */
    private boolean isCustomized = false;// 是否是定制机（携带AnyOffice标签）
    
    private String serverAddress = null;
    
    private String lastVpnPolicy = null;
    
    private boolean networkReady = false;
    
    /**
     * Set false when the network is lost or a connectivity broadcast lacks extras. Set true only
     * by the tunnel poll in scheduleNetworkCheck, just before it dispatches its message.
     */
    private boolean netWorkChanged = false;//网络连接状态是否变化
    
    /**
     * Created in onCreate before networkChangeReceiver is registered, because the receiver's
     * callbacks dispatch through it.
     */
    private ListenerRegister listenerRegister;
    
    /**
     * 3 * 60 * 1000 = 180000 ms, i.e. three minutes.
     */
    private long checkIntervalMs = 3 * 60 * 1000;
    
    /**
     * Compared with the state the cloud service reports: "1" stores the active flag and "0"
     * restarts into the cloud activity. Any other value, including null, does nothing.
     */
    private String activeValue = "1";
    
    private String inactiveValue = "0";
    
    /**
     * Registered in onCreate and unregistered through unregisterByType(2).
     */
    EnvConfiguratorFinishReceiver configFinishReceiver;
    
    private MDMServerServiceProviderManager mdmServiceManager = null;
    
    private MDMServerServiceProvider mdmServiceProvider = null;
    
    private CloudServiceProvider cloudServiceProvider = null;
    
    /**
     * Set true under mdmLock together with notifyAll, so threads waiting on mdmLock can re-check
     * it. Cleared when the service disconnects, and stays false if getProvider throws.
     */
    private boolean mdmConnected;
    
    /**
     * Registered at the end of onCreate for Wi-Fi state and connectivity broadcasts, and only from
     * senders holding the signature permission.
     */
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(final Context context, final Intent intent)
        {
            // A broadcast with no action is ignored.
            if (intent == null || TextUtils.isEmpty(intent.getAction()))
            {
                return;
            }
            
            String action = intent.getAction();
            
            ParentActivity parentActivity;
            // Both branches below require this activity to exist, so while no Launcher or Workshop
            // activity is found the broadcast has no effect.
            if (Config.isLauncherVersion() || Config.isLauncherEnabled())
            {
                parentActivity = Utils.findActivityByClass(Launcher.class.getName());
            }
            else
            {
                parentActivity = Utils.findActivityByClass(Workshop.class.getName());
            }
            
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action))
            {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // The crash-log upload starts only when the wifi state is CONNECTED and
                // NetworkUtil.getNetworkTypeName() returns "Wi-Fi".
                if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED))
                {
                    if ("Wi-Fi".equals(NetworkUtil.getNetworkTypeName()) && parentActivity != null)
                    {
                        Log.debug("MessageCenter", "IApplication netWorkType is wifi");
                        // Each qualifying Wi-Fi broadcast calls startService again; for a running
                        // service this means another start request, not a second instance.
                        Intent serviceIntent = new Intent(IApplication.this, UploadCrashLogService.class);
                        IApplication.this.startService(serviceIntent);
                    }
                }
            }
            else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && parentActivity != null)
            {
                // The work is handed to RepeatUtils under the key "netWorkChanged" with the
                // current time. RepeatUtils, not this class, decides how closely spaced broadcasts
                // are merged or dropped.
                RepeatUtils.filterRepeatCall("netWorkChanged",
                    System.currentTimeMillis(),
                    new IRepeatCallback()
                    {
                        @Override
                        public void onCall()
                        {
                            ConnectivityManager manager =
                                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
                            
                            //添加非空判断，防止网络状态信息对象为空的情况导致程序崩溃
                            Bundle bundle = intent.getExtras();
                            // Without extras the broadcast carries no NetworkInfo, so the network
                            // is treated as changed-to-disconnected and no message is sent.
                            if (bundle == null)
                            {
                                Log.error("UI_LOGIN", "bundle is null.");
                                setNetWorkChanged(false);//设置状态为未连接
                                return;
                            }
                            
                            // "networkInfo" is the key of ConnectivityManager.EXTRA_NETWORK_INFO.
                            NetworkInfo active = (NetworkInfo) bundle.get("networkInfo");
                            
                            // Three cases count as loss: no active network, an active network that
                            // is not connected, or a broadcast without network info. Message 1003
                            // is dispatched at once, without waiting for the tunnel.
                            if (activeNetInfo == null || !activeNetInfo.isConnected() || active == null)
                            {
                                Log.info("UI_LOGIN", "close internet");
                                setNetWorkChanged(false);
                                
                                Message message = new Message();
                                message.what = 1003;
                                listenerRegister.dispatchMessage(message);
                                
                            }
                            else
                            {
                                String type = activeNetInfo.getTypeName();
                                
                                // getTypeName returns "WIFI" for Wi-Fi. Every other name, for
                                // example "MOBILE", falls through to the 1002 branch.
                                if ("WIFI".equals(type))
                                {
                                    // wift已经连接,但是断开了旧的开启了新的连接
                                    if (activeNetInfo.getState() == active.getState())
                                    {
                                        Log.info("UI_LOGIN", "wifi ssid changed");
                                        
                                        Message message = new Message();
                                        message.what = 1001;
                                        message.obj = type;
                                        
                                        // The 1001 message is not dispatched here;
                                        // scheduleNetworkCheck holds it until the tunnel status
                                        // reads 1.
                                        scheduleNetworkCheck(message);
                                    }
                                    
                                }
                                else
                                {
                                    Log.info("UI_LOGIN",
                                        "gprs" + activeNetInfo.getType() + "-" + activeNetInfo.getState() + ":"
                                            + active.getType() + "-" + active.getState());
                                    
                                    Message message = new Message();
                                    message.what = 1002;
                                    message.obj = type;
                                    
                                    scheduleNetworkCheck(message);
                                }
                            }
                        }
                    });// RepeatUtils.execute end.
            }
        }
    };
    
    /**
     * Bound only when cloud activation is needed and the active flag is not yet stored in
     * preferences.
     */
    private ServiceConnection cloudServiceConn = new ServiceConnection()
    {
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            Log.error("UI_COPE_TAG", "IApplication -> cloudServiceConn onServiceDisconnected");
            // Losing the cloud service is handled like an inactive terminal: the cloud activity is
            // opened and this process ends.
            restartToCloudActivity();
        }
        
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            Log.info("UI_COPE_TAG", "IApplication -> cloudServiceConn onServiceConnected");
            cloudServiceProvider = CloudServiceProvider.Stub.asInterface(service);
            Log.info("UI_COPE_TAG", "onServiceConnected cloudServiceProvider=" + cloudServiceProvider);
            if (cloudServiceProvider != null)
            {
                try
                {
                    CloudActiveInfo cloudActiveInfo = cloudServiceProvider.getActiveInfo();
                    if (cloudActiveInfo != null)
                    {
                        String activeState = cloudActiveInfo.getActiveState();
                        Log.info("UI_COPE_TAG", "onServiceConnected activeState=" + activeState);
                        if (activeValue.equals(activeState))
                        {
                            // Storing true makes bindCloudService skip binding on later starts, so
                            // this connection is not used again once activation is recorded.
                            putSharedBoolean("TerminalActive", "anyofficeState", true);
                        }
                        else if (inactiveValue.equals(activeState))
                        {
                            restartToCloudActivity();
                        }
                    }
                }
                catch (RemoteException e)
                {
                    Log.error("UI_COPE_TAG", "onServiceConnected throw RemoteException");
                }
            }
            else
            {
                // A null provider is treated like an inactive terminal.
                restartToCloudActivity();
            }
        }
    };
    
    /**
     * MDM connection, bound only on customized ROMs.
     */
    private ServiceConnection mdmServiceConn = new ServiceConnection()
    {
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            Log.keyInfo("UI_COPE_TAG", "IApplication -> mdmServiceConn onServiceDisconnected");
            mdmConnected = false;
        }
        
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            Log.keyInfo("UI_COPE_TAG", "IApplication -> mdmServiceConn onServiceConnected start");
            // Stub.asInterface returns null only for a null binder; that case clears the provider
            // and leaves mdmConnected unchanged.
            mdmServiceManager = MDMServerServiceProviderManager.Stub.asInterface(service);
            
            if (mdmServiceManager == null)
            {
                Log.error("UI_COPE_TAG", "IApplication -> mdmServiceConn onServiceConnected coperServiceProviderManager is null");
                mdmServiceProvider = null;
            }
            else
            {
                try
                {
                    mdmServiceProvider = mdmServiceManager.getProvider();
                    // The provider is assigned before mdmConnected turns true, so a waiter woken
                    // by notifyAll finds it in place. Without notifyAll, threads waiting on
                    // mdmLock would not wake.
                    synchronized (mdmLock)
                    {
                        mdmConnected = true;
                        mdmLock.notifyAll();
                    }
                }
                catch (RemoteException e)
                {
                    Log.error("UI_COPE_TAG", "IApplication -> mdmServiceConn onServiceConnected throw RemoteException");
                    mdmServiceProvider = null;
                }
            }
            Log.keyInfo("UI_COPE_TAG", "IApplication -> mdmServiceConn onServiceConnected end");
        }
    };
    
    /**
     * Implementations receive the success value passed to notifyEnvInitCompleted.
     */
    public interface EnvInitListener
    {
        void onInitCompleted(boolean success);
    }
    
    @Override
    public void onCreate()
    {
        // Application.onCreate runs in each process of the app; the isSecondaryProcess and
        // isVpnProcess checks below choose which steps run in the current process.
        Utils.init(this);
        
        Log.info("UI_LOGIN", "IApplication -> onCreate start thread id = " + Thread.currentThread().getId());
        
        super.onCreate();
        
        // Set early so that setReady, the toast handler and the static VPN helpers can reach the
        // app during the rest of start-up.
        setInstance(this);
        
        CrashHandler.getInstance().init(this);
        
        listenerRegister = new ListenerRegister();
        
        //动态注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.anyoffice.globalconfig.action.CONFIG_COMPLETE");
        
        configFinishReceiver = new EnvConfiguratorFinishReceiver();
        
        // The permission argument restricts which senders may deliver the config-complete
        // broadcast; with a null handler, onReceive runs on the main thread.
        this.registerReceiver(configFinishReceiver, filter, "com.huawei.anyoffice.permisson.SIGNATURE", null);
        
        // 锁屏计时广播（action_lock_start / action_lock_cancel）
        LockReceiver lockReceiver = new LockReceiver();
        // The receiver is given the app and stays alive through its registration, even though only
        // a local variable refers to it.
        lockReceiver.setApplication(this);
        IntentFilter lockFilter = new IntentFilter(getString(R.string.action_lock_start));
        lockFilter.addAction(getString(R.string.action_lock_cancel));
        this.registerReceiver(lockReceiver, lockFilter, "com.huawei.anyoffice.permisson.SIGNATURE", null);
        
        // 初始化Constant参数
        Constant.produceConstant(this);
        // 初始化自定义配置
        Config.init(this, this.getPackageName());
        
        // Config.init and loadConfig must run before the checks below, which read Config values
        // such as getDefaultUseL3VPN and isNeedCloudActive.
        Config.loadConfig(this);
        
        Config.checkPhoneRomSign();
        
        // 文档转换资源初始化：FileSecurityDc 用应用的 ContentResolver 访问 DocumentProvider
        DocConverter.dcResourceInit(this);
        
        Log.info("UI_LOGIN", "before bypass vpn, defaultUseL3VPN=" + Config.getDefaultUseL3VPN());
        
        // Any value other than "0", including null, enters this block. For example, "2" starts the
        // VPN process here but does not bind the VPN service below, because binding requires
        // exactly "1".
        if (!"0".equals(Config.getDefaultUseL3VPN()))
        {
            // Only the main process starts the VPN process; the VPN process itself initialises the
            // SDK and logs in instead.
            if (!Utils.isSecondaryProcess(this) && !Utils.isVpnProcess(this))
            {
                // 启动vpn客户端进程
                Utils.startVpnProcess(this);
            }
            
            if (Utils.isVpnProcess(this))
            {
                // vpn客户端进程初始化
                VpnProcessUtils.initSDKAndDoLogin(this);
            }
        }
        
        //启动消息中心
        if (!Utils.isSecondaryProcess(this))
        {
            startService(new Intent(this, MessageService.class));
        }
        
        //需要云激活时才绑定云平台的服务
        boolean needCloudService = Config.isNeedCloudActive();
        Log.info("UI_COPE_TAG", "IApplication -> isNeedcloudActive=" + needCloudService);
        if (needCloudService)
        {
            bindCloudService();
        }
        
        // Without an enterprise configurator to wait for, the environment counts as configured now,
        // without waiting for the config-complete broadcast.
        if (!Config.isEnterpriseEnvEnabled())
        {
            IApplication.setEnvReady(true);
        }
        
        // 绑定MDM服务
        if (SystemPropertiesProxy.isCustomizedRom(this, "ro.hw.customization"))
        {
            Log.info("UI_COPE_TAG", "IApplication -> onCreate rom has anyoffice flag");
            isCustomized = true;
            
            bindMdmService();
            
        }
        else
        {
            Log.info("UI_COPE_TAG", "IApplication -> onCreate current device is not customized device");
            
            isCustomized = false;
        }
        
        //如果是L3VPN，则需要绑定vpn服务
        if ("1".equals(Config.getDefaultUseL3VPN()) && !Utils.isVpnProcess(this))
        {
            bindVpnService();
        }
        
        // 启动流量统计的后台服务
        Intent trafficService = new Intent(this, TrafficService.class);
        startService(trafficService);
        
        // Must run before getSdkSupported is read; it stays false until then.
        checkSdkSupport();
        
        setVersionName(queryVersionName());
        
        IntentFilter wifiAndGpilter = new IntentFilter();
        wifiAndGpilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiAndGpilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered last, after listenerRegister exists, because the receiver's callbacks
        // dispatch through it.
        registerReceiver(networkChangeReceiver, wifiAndGpilter, "com.huawei.anyoffice.permisson.SIGNATURE", null);
        
        Log.keyInfo("AnyOfficeLogin ", "IApplication -> onCreate end currentVersionName = " + versionName);
    }
    
    private void checkSdkSupport()
    {
        // 判断手机安卓版本
        if (Build.VERSION.SDK_INT >= 16)
        {
            
            sdkSupported = true;
        }
        else
        {
            
            sdkSupported = false;
        }
    }
    
    public boolean getSdkSupported()
    {
        return sdkSupported;
    }
    
    public Short getStateCode()
    {
        return stateCode;
    }
    
    public void setStateCode(Short stateCode)
    {
        this.stateCode = stateCode;
    }
    
    public void setServerAddress(String address)
    {
        serverAddress = address;
    }
    
    public String getServerAddress()
    {
        return serverAddress;
    }
    
    public void setLastVpnPolicy(String vpnPolicy)
    {
        lastVpnPolicy = vpnPolicy;
    }
    
    public String getLastVpnPolicy()
    {
        return lastVpnPolicy;
    }
    
    /**
     * Each call creates its own Timer thread and polls immediately, then every 1000 ms. It
     * dispatches its message once, when the net status reads 1, then cancels itself. Two calls
     * give two independent polls, each dispatching its own message.
     */
    private void scheduleNetworkCheck(final Message message)
    {
        Timer timer = new Timer();
        
        // The final alias lets the anonymous TimerTask cancel the Timer it runs on.
        final Timer timerTemp = timer;
        
        // 每秒检查一次，隧道在线后分发消息并停止计时器
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // Any status other than 1 leaves the task waiting for the next tick; it stops only
                // through the cancel below.
                if (1 == NetStatusManager.getInstance().getNetStatus())
                {
                    Log.info("MessageCenter", "\u96a7\u9053\u5728\u7ebf\u4e86");
                    
                    // Set before dispatching so listeners reading getNetWorkChanged see true. Both
                    // calls run on the Timer's background thread, not the main thread.
                    setNetWorkChanged(true);
                    Log.info("MessageCenter", "IApplication Object=" + IApplication.this.toString());
                    listenerRegister.dispatchMessage(message);
                    timerTemp.cancel();
                }
            }
        }, 0L, 1000L);
        
    }
    
    /**
     * 1 unregisters the network receiver and 2 the config receiver; other values do nothing.
     * Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, so each type may be unregistered only once.
     */
    public void unregisterByType(int type)
    {
        switch (type)
        {
            case 1:
                unregisterReceiver(networkChangeReceiver);
                Log.info("MessageCenter", "--unRegisterWifiReachableReceiver--");
                break;
            case 2:
                unregisterReceiver(configFinishReceiver);
                break;
            default:
                break;
        }
    }
    
    public boolean getNetWorkChanged()
    {
        return netWorkChanged;
    }
    
    public void setNetWorkChanged(boolean netWorkChanged)
    {
        this.netWorkChanged = netWorkChanged;
        Log.info("UI_LOGIN", "===isNetWorkChanged===" + netWorkChanged);
    }
    
    public ListenerRegister getListenerRegister()
    {
        return listenerRegister;
    }
    
    public static boolean getBypassVpn()
    {
        return bypassVpn;
    }
    
    public static void setBypassVpn(boolean bvpn)
    {
        bypassVpn = bvpn;
    }
    
    /**
     * Binds by explicit component in another package. BIND_AUTO_CREATE starts that service if
     * needed, and its callbacks arrive in mdmServiceConn.
     */
    public void bindMdmService()
    {
        Log.info("UI_COPE_TAG", "IApplication -> bindMDMService enter");
        Intent intent = new Intent();
        ComponentName cm =
            new ComponentName("com.huawei.svn.hiwork.mdmservice", "com.huawei.svn.hiwork.mdmservice.MDMServerService");
        intent.setComponent(cm);
        bindService(intent, mdmServiceConn, Context.BIND_AUTO_CREATE);
    }
    
    public void bindCloudService()
    {
        // A missing flag reads as false, so the first start binds. Once onServiceConnected stores
        // true, later starts skip binding entirely.
        boolean isActive = readSharedBoolean("TerminalActive", "anyofficeState");
        Log.info("UI_COPE_TAG", "IApplication -> bindCloudServerService is start isActive" + isActive);
        
        if (!isActive)
        {
            Intent intentcloud = new Intent();
            ComponentName cloudcm =
                new ComponentName("com.huawei.anyoffice.cloud", "com.huawei.anyoffice.cloud.service.CloudActiveService");
            intentcloud.setComponent(cloudcm);
            bindService(intentcloud, cloudServiceConn, Context.BIND_AUTO_CREATE);
        }
        Log.info("UI_COPE_TAG", "bindCloudServerService is end.");
    }
    
    /**
     * Null until the MDM service connects, and again if getProvider throws.
     */
    public MDMServerServiceProvider getMdmServiceProvider()
    {
        return mdmServiceProvider;
    }
    
    public boolean getCustomized()
    {
        return isCustomized;
    }
    
    public boolean getMdmConnected()
    {
        return mdmConnected;
    }
    
    /**
     * Returns JSON with both counts as strings, for example
     * {"totalTraffic":"1024","mobileTraffic":"512"}; if either string is empty, both are written
     * as "0".
     */
    public String getTrafficAmount()
    {
        JSONObject jsonObject = new JSONObject();
        String totalTrafficAmount = String.valueOf(TrafficDaliy.getInstance(this).getTotalTraffic());
        String moblieTrafficAmount = String.valueOf(TrafficDaliy.getInstance(this).getMobileTraffic());
        String strAppTrafficInfo;
        if (!TextUtils.isEmpty(totalTrafficAmount) && !TextUtils.isEmpty(moblieTrafficAmount))
        {
            try
            {
                jsonObject.put("totalTraffic", totalTrafficAmount);
                jsonObject.put("mobileTraffic", moblieTrafficAmount);
            }
            catch (JSONException e)
            {
                Log.error("UI_COPE_TAG", "IApplication -> getTrafficAmount throw JSONException");
            }
            
            strAppTrafficInfo = jsonObject.toString();
        }
        else
        {
            Log.info("UI_COPE_TAG", "IApplication -> getTrafficAmount totalTrafficAmount or moblieTrafficAmount is null or empty");
            
            try
            {
                jsonObject.put("totalTraffic", "0");
                jsonObject.put("mobileTraffic", "0");
            }
            catch (JSONException e)
            {
                Log.error("UI_COPE_TAG", "IApplication -> getTrafficAmount throw JSONException");
            }
            
            strAppTrafficInfo = jsonObject.toString();
        }
        
        Log.info("COPE_Traffic", "Traffice->app.getTrafficAmount=" + strAppTrafficInfo);
        return strAppTrafficInfo;
    }
    
    private void putSharedBoolean(String fileName, String tag, boolean value)
    {
        SharedPreferences.Editor editor = getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putBoolean(tag, value);
        // apply writes to disk asynchronously, but later reads through getSharedPreferences in
        // this process see the new value at once.
        editor.apply();
    }
    
    private boolean readSharedBoolean(String fileName, String tag)
    {
        SharedPreferences sharedPreferences = getSharedPreferences(fileName, MODE_PRIVATE);
        return sharedPreferences.getBoolean(tag, false);
    }
    
    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because an Application context has no task of its own.
     */
    private void restartToCloudActivity()
    {
        Intent intentcloudactivity = new Intent();
        ComponentName cloudcamoncm =
            new ComponentName("com.huawei.anyoffice.cloud", "com.huawei.anyoffice.cloud.activity.CloudMainActivity");
        intentcloudactivity.setComponent(cloudcamoncm);
        intentcloudactivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentcloudactivity);
        // The start request is sent first, then this process is killed, so no code after a call to
        // this method runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    public static boolean getRestartPending()
    {
        return needRestart;
    }
    
    public static void setRestartPending(boolean restart)
    {
        needRestart = restart;
    }
    
    private AnyOfficeVpnServiceProvider vpnServiceProvider = null;
    
    public AnyOfficeVpnServiceProvider getVpnServiceProvider()
    {
        return vpnServiceProvider;
    }
    
    /**
     * The provider is null before the connection and after a disconnect; restartVPN and stopVPN
     * then return without doing anything.
     */
    private ServiceConnection vpnServiceConn = new ServiceConnection()
    {
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            Log.keyInfo("UI_VPN_TAG", "IApplication -> vpnServiceconn onServiceDisconnected");
            vpnServiceProvider = null;
            
        }
        
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            Log.keyInfo("UI_VPN_TAG", "IApplication -> vpnServiceconn onServiceConnected");
            vpnServiceProvider = AnyOfficeVpnServiceProvider.Stub.asInterface(service);
            
        }
    };
    
    /**
     * Binds to the in-app AnyOfficeVpnService with an explicit class, and also sets the start
     * action on the intent.
     */
    private void bindVpnService()
    {
        Log.info("UI_VPN_TAG", "IApplication -> bindVpnService start");
        // 绑定vpn服务
        Intent vpnService = new Intent(this, AnyOfficeVpnService.class);
        vpnService.setAction("com.huawei.anyoffice.vpn.START_VPN_SERVICE_ACTION");
        bindService(vpnService, vpnServiceConn, Context.BIND_AUTO_CREATE);
        Log.info("UI_VPN_TAG", "IApplication -> bindVpnService end");
    }
    
    //////////////////////////////   env complete          //////////////////////////////////    
    private List<EnvInitListener> envInitListeners = null;
    
    public void addEnvInitListener(EnvInitListener listener)
    {
        if (listener != null)
        {
            if (envInitListeners == null)
            {
                envInitListeners = new ArrayList<EnvInitListener>();
            }
            envInitListeners.add(listener);
        }
    }
    
    public void removeEnvInitListener(EnvInitListener listener)
    {
        if (envInitListeners != null && envInitListeners.contains(listener))
        {
            envInitListeners.remove(listener);
        }
    }
    
    public void notifyEnvInitCompleted(boolean success)
    {
        // With no listeners the result is dropped; a listener added later does not receive it.
        if (envInitListeners == null || envInitListeners.size() == 0)
        {
            return;
        }
        // Listeners must not add or remove listeners from inside onInitCompleted, because the
        // for-each iterator would throw ConcurrentModificationException.
        for (EnvInitListener listener : envInitListeners)
        {
            listener.onInitCompleted(success);
        }
    }
    
    /**
     * A restart needs both a live instance and Config.getVpnEnable() equal to "1". stopVPN below
     * checks only the instance.
     */
    public static void restartVPN()
    {
        if (instance == null || !"1".equals(Config.getVpnEnable()))
        {
            return;
        }
        
        // If the VPN service is not connected yet the provider is null, and the call is skipped
        // without logging.
        AnyOfficeVpnServiceProvider vpnProvider = instance.getVpnServiceProvider();
        if (vpnProvider != null)
        {
            try
            {
                vpnProvider.restartVpn();
            }
            catch (RemoteException e)
            {
                Log.error("UI_VPN_TAG", "Failed to restart vpn, service not bound yet!");
            }
        }
        
    }
    
    public static void stopVPN()
    {
        if (instance == null)
        {
            return;
        }
        
        // Needs only the app instance and a connected provider; a null provider makes this a
        // silent no-op.
        AnyOfficeVpnServiceProvider vpnProvider = instance.getVpnServiceProvider();
        if (vpnProvider != null)
        {
            try
            {
                vpnProvider.stopVpn();
            }
            catch (RemoteException e)
            {
                Log.error("UI_VPN_TAG", "Failed to restart vpn, service not bound yet!");
            }
        }
        
    }

    private String targetActivity = null;

    private static boolean needToSearchApp = false;

    private static boolean launcherMode = false;

    private static boolean secureLauncherMode = false;

    public void setTargetActivity(String targetActivity)
    {
        this.targetActivity = targetActivity;
    }

    public static void setNeedToSearchApp(boolean needToSearchApp)
    {
        IApplication.needToSearchApp = needToSearchApp;
    }

    public static boolean isNeedToSearchApp()
    {
        return needToSearchApp;
    }

    public static void setLauncherMode(boolean launcherMode)
    {
        IApplication.launcherMode = launcherMode;
    }

    public static void setSecureLauncherMode(boolean secureLauncherMode)
    {
        IApplication.secureLauncherMode = secureLauncherMode;
    }
    
    /**
     * 应用是否处于锁屏状态：LockReceiver的计时到达时置位，锁屏界面解锁时清除
     */
    public boolean isLocked = false;
    
    /**
     * 锁屏等待时间（毫秒），取自网关策略的浏览器锁屏时间（秒）
     */
    public long getLockDelay()
    {
        // Converts the gateway's seconds to milliseconds, for example 300 s becomes 300000 ms; the
        // 1000L literal makes the product a long.
        return Gatewaypreferences.getInstance().getBrowserLockScreenTime() * 1000L;
    }
    
    /**
     * 登录密码的SHA-256摘要，锁屏界面用它核对输入
     */
    public String getPasswordDigest()
    {
        return EncryptTool.digestSHA256(Gatewaypreferences.getInstance().getUserPassword());
    }

    /**
     * The digest of the password of the login in progress (LoginAuthActivity sets it).
     */
    private String pendingAction = null;

    public void setPendingAction(String pendingAction)
    {
        this.pendingAction = pendingAction;
    }

    /** Lock on which the device-admin activation result (DefenseAdminReceiver) is awaited. */
    public static final Object policyConfigActiveLock = new Object();

    /** State code of an account that logs in with a ticket (multi-factor check answers a ticket). */
    public static final Short TICKET_STATE_CODE = (short) 1;

    /** Launcher mode: the launcher login app is to be opened again (quit, failed bind, re-login). */
    private static boolean goToKedaLogin = false;

    public static boolean isGoToKedaLogin()
    {
        return goToKedaLogin;
    }

    public static void setGoToKedaLogin(boolean goToKedaLogin)
    {
        IApplication.goToKedaLogin = goToKedaLogin;
    }

    /** Launcher mode: the launcher is to take up the login as made, and load its apps, on its next resume. */
    public boolean isNormalExit = false;

    public void setNormalExit(boolean normalExit)
    {
        isNormalExit = normalExit;
    }

    /** The screen a start from a notification goes on to after the login (setTargetActivity). */
    public String getTargetActivity()
    {
        return targetActivity;
    }
}
