/*
 * Bootstraps the native SDK environment when the process starts, and routes notification taps and
 * network changes. onCreate registers a connectivity receiver and starts two threads that
 * coordinate on IApplication.cloudLock. LoadSoLibThread loads the native libraries and initializes
 * SDKContext, sets isSoLoaded, then calls notifyAll. InitThread waits until isSoLoaded is true,
 * runs the native init calls, sets envInitialized, and may log in in the background. Notification
 * intents pass through hiWorkService, which stores the tapped item's details in static fields for
 * later readers. The SDK network-change callback forwards status changes to the VPN service and
 * triggers reconnects.
 */
package com.huawei.anyoffice.home.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.launcher.PoliceOfficeConfig;
import com.huawei.anyoffice.home.activity.login.WelcomeActivity;
import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.WebManager;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.MessageUtil;
import com.huawei.anyoffice.home.util.SDKeyTool;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.callbackapi.MdmCallbackApi;
import com.huawei.anyoffice.sdk.NetworkProber;
import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKContextOption;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.network.NetChangeCallback;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.anyoffice.sdk.tracker.Tracker;
import com.huawei.anyoffice.sdk.web.WebApp;
import com.huawei.anyoffice.vpn.AnyOfficeVpnService;
import com.huawei.anyoffice.vpn.VpnConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Runnable, but its run only writes a log line; all real work runs on the
 * LoadSoLibThread, InitThread and RunnableImplementation threads started here, plus short-lived
 * anonymous threads.
 */
public class MessageService extends Service implements Runnable {

    private static final String caPath = new StringBuffer(File.separator).append("assets").append(File.separator).append("ca").toString();

    /**
     * Becomes true only at the end of a fully successful loadSoLibrary, after every
     * System.loadLibrary call and initAppId. InitThread and the notification thread in
     * hiWorkService both wait on cloudLock until it is true.
     */
    private static boolean isSoLoaded = false;

    /**
     * Set to true inside InitThread's synchronized block, after initMethod and initMDM have run,
     * so readers holding cloudLock never see true before those calls finish.
     */
    private static boolean envInitialized = false;

    /**
     * Set to true only by InitThread's background TF-card login, and nothing in this class resets
     * it.
     */
    private static boolean loginTfCardSuccess = false;

    /**
     * Copied from the notification intent's "messageType" extra, so it can be null. Most paths in
     * hiWorkService reset it to "", but the app-URL branch leaves it as "webApp".
     */
    private static String messageType = "";

    /**
     * This and the following web-app notice fields are filled by hiWorkService before
     * WelcomeActivity is started. Later code reads them only through the static getters.
     */
    private static String webAppUrl = "";

    private static int webAppNoticeId = 0;

    private static String webAppNoticeTag = "";

    private static String webAppIconPath = "";

    private static int webAppOpenMode = 0;

    /**
     * Resolved once, when the class loads. The encrypted-attachment, mail-content and
     * private-directory paths below are built from it at that point.
     */
    public static final String sdcardPath = IApplication.getExternalStoragePath();

    // 加密附件存储路径
    private static String enc_attachment_path = sdcardPath + "/AnyOffice/download/encAttachment";

    // 加密邮件路径
    private static String mailcontent_path = sdcardPath + "/AnyOffice/MailContent";

    // 私有目录路径
    private static String anyOfficeDirPath = MessageService.sdcardPath + "/AnyOffice";

    /**
     * Created in onCreate before InitThread starts, so it is not null when InitThread calls
     * initMDM.
     */
    private MdmCallbackApi mdmCallbackApi = null;

    /**
     * Built by prepareInitialMessage on the InitThread and handed to the native initBaseConfig.
     */
    private InitialMessage initialMessage = null;

    /**
     * Starts true. RunnableImplementation sets it to false while the data upgrade runs, and it
     * ends true whatever the upgrade returns.
     */
    private static boolean upgradeDataEnd = true;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, which is
     * the main thread. The worker thread in networkReceiver can therefore post here to show a
     * Toast. The message content is ignored: any message shows the same APN warning.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(MessageService.this.getApplicationContext(), Constant.getString().FORBIDDEN_SELETE_POLICY_APN, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Registered with NetStatusManager in loadSoLibrary, right after sdkContext.init. Both the VPN
     * forwarding and the reconnect below run on whatever thread the SDK uses for the callback.
     */
    private NetChangeCallback netChangeCallback = new NetChangeCallback() {

        @Override
        public void onNetChanged(int oldStatus, int newStatus, int errCode) {
            Log.error("AnyOfficeLogin ", "MessageService -> backgroundNetChangeCB: oldStatus = " + oldStatus + ",newStatus = " + newStatus + ",errCode = "
                    + errCode);

            // Workshop 界面不存在时，通知vpnService
            if (null == Utils.findActivityByClass(Workshop.class.getName())) {
                Log.error("AnyOfficeLogin ", "MessageService -> backgroundNetChangeCB: NetChange notificate vpnservice");
                // A local broadcast, so only receivers in this process registered with
                // LocalBroadcastManager get it. It carries the old status, new status and error
                // code unchanged. It is sent only while no Workshop activity is found.
                Intent intent = new Intent("com.huawei.vpn.netChanged");
                intent.putExtra("oldStatus", oldStatus);
                intent.putExtra("newStatus", newStatus);
                intent.putExtra("errCode", errCode);
                LocalBroadcastManager.getInstance(MessageService.this).sendBroadcast(intent);
            }

            // Reconnects only when newStatus is 0 and errCode is not one of the twelve excluded
            // codes. For example, newStatus 0 with errCode -1 runs loginSyncBackground, while
            // newStatus 0 with errCode -5 does not. loginSyncBackground blocks this callback until
            // loginSync returns.
            if (0 == newStatus && -1000 != errCode && -5 != errCode
                    && -8 != errCode && -9 != errCode
                    && -13 != errCode && -14 != errCode
                    && -15 != errCode && -16 != errCode
                    && -17 != errCode && -19 != errCode
                    && -20 != errCode && -31 != errCode) {
                Log.info("AnyOfficeLogin ", "MessageService -> backgroundNetChangeCB: reconnect tunnel");
                loginSyncBackground();
            }

            // 清除用户名密码
            if (errCode == -5) {
                // The stored user name and password are cleared on a separate thread, so the
                // callback returns without waiting. This runs for errCode -5 whatever the value of
                // newStatus.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.error("MessageService -> ", "clear usrpwd start.");
                        LoginManager.getInstance().cleanUserPassword();
                    }
                }).start();
            }
        }
    };

    /**
     * Registered in onCreate for CONNECTIVITY_ACTION and unregistered in onDestroy. The SIM and
     * APN checks run on a new thread, so onReceive returns at once. Nothing happens when there is
     * no active network or it is unavailable.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        public void onReceive(final Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                Log.error("AnyOfficeLogin ", "MessageService -> MessageService--> the network is changed");
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isAvailable()) {
                    // the networks are available
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The SIM slot decides the branch: 1 shows the SIM error dialog, 0
                            // checks the APN, and any other value is logged as no SIM card.
                            int simIndex = PoliceOfficeConfig.getInstance().getSimSlotIndex(context);
                            String apnName = PoliceOfficeConfig.getInstance().getCurrentApnName(context);
                            boolean isIntoPolice = Utils.isEnabled();
                            Log.info("AnyOfficeLogin ", "MessageService -> apnName=" + apnName + " isIntoPolice=" + isIntoPolice + " simIndex=" + simIndex);
                            // 如果插入其他卡就弹窗提示
                            if (isIntoPolice) {
                                if (1 == simIndex) {
                                    // 其他卡
                                    PoliceOfficeConfig.getInstance().showErrorDialog(context, Constant.getString().HINT_SIM_ERROR);
                                } else if (simIndex == 0) {
                                    // 警务通卡
                                    if (!apnName.equals(Constant.getString().POLICE_APN)) {
                                        // When the current APN name differs from the police APN,
                                        // it switches to that APN and skips the operator check.
                                        // The operator check runs only once the police APN is
                                        // active.
                                        PoliceOfficeConfig.getInstance().setApnToSpecial(context, Constant.getString().POLICE_APN, false);
                                    } else {
                                        String currentApn = PoliceOfficeConfig.getInstance().getCurrentApn(context);
                                        int currentOperator = PoliceOfficeConfig.getInstance().getSimCardCode(context);
                                        String operatorApn = PoliceOfficeConfig.getInstance().getApnByCode(context, currentOperator);
                                        Log.info("AnyOfficeLogin ", "MessageService -> apnReceiver currentApn=" + currentApn + " currentOperator=" + currentOperator + " operatorApn="
                                                + operatorApn);
                                        // Compares the device's current APN with the APN mapped to
                                        // the SIM's operator code, and shows the APN error dialog
                                        // when they differ.
                                        if (!currentApn.equals(operatorApn)) {
                                            // 判断当前卡和apn是否对应，不对应弹框提示设置
                                            PoliceOfficeConfig.getInstance().showErrorDialog(context, Constant.getString().HINT_APN_ERROR);
                                        }
                                    }
                                } else {
                                    // 未插卡
                                    Log.info("AnyOfficeLogin ", "MessageService -> no sim card");
                                }
                            } else {
                                // 不是进入警务通状态
                                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                    Log.info("AnyOfficeLogin ", "MessageService -> netWorkType is WIFI");
                                } else {
                                    // Outside police mode and on a non-WiFi network, an active
                                    // police APN is reset to its initial value. The handler shows
                                    // the toast on the main thread.
                                    if (apnName.equals(Constant.getString().POLICE_APN)) {
                                        Message message = new Message();
                                        messageHandler.sendMessage(message);
                                        PoliceOfficeConfig.getInstance().setApnToInitial(context);
                                    }
                                }
                            }
                        }
                    }).start();
                } else {
                    Log.info("AnyOfficeLogin ", "MessageService -> netWork is unAvailable");
                }
            }
        }
    };

    /**
     * Not synchronized itself; the only call shown is inside loadSoLibrary's cloudLock block.
     */
    public static void setIsSoLoaded(boolean isSoLoaded) {
        MessageService.isSoLoaded = isSoLoaded;
    }

    public static boolean isLoginTfCardSuccess() {
        return loginTfCardSuccess;
    }

    public static boolean isUpgradeDataEnd() {
        return upgradeDataEnd;
    }

    /**
     * Reads under cloudLock so it sees the value InitThread wrote inside the same lock. A caller
     * blocks while loadSoLibrary or InitThread is running, because each holds the lock for its
     * whole run except while waiting.
     */
    public static boolean getEnvInitializeStatus() {
        synchronized (IApplication.cloudLock) {
            return envInitialized;
        }
    }

    /**
     * This accessor and those below read and write plain static fields without locking, so they
     * rely on the order in which hiWorkService and the activities it starts touch them.
     */
    public static String getMessageType() {
        return messageType;
    }

    public static void setMessageType(String messageType) {
        MessageService.messageType = messageType;
    }

    public static String getWebAppUrl() {
        return webAppUrl;
    }

    public static void setWebAppUrl(String webAppUrl) {
        MessageService.webAppUrl = webAppUrl;
    }

    public static int getWebAppNoticeId() {
        return webAppNoticeId;
    }

    public static void setWebAppNoticeId(int webAppNoticeId) {
        MessageService.webAppNoticeId = webAppNoticeId;
    }

    public static String getWebAppNoticeTag() {
        return webAppNoticeTag;
    }

    public static void setWebAppNoticeTag(String webAppNoticeTag) {
        MessageService.webAppNoticeTag = webAppNoticeTag;
    }

    public static String getWebAppIconPath() {
        return webAppIconPath;
    }

    public static void setWebAppIconPath(String webAppIconPath) {
        MessageService.webAppIconPath = webAppIconPath;
    }

    public static int getWebAppOpenMode() {
        return webAppOpenMode;
    }

    public static void setWebAppOpenMode(int webAppOpenMode) {
        MessageService.webAppOpenMode = webAppOpenMode;
    }

    /**
     * Same locking as getEnvInitializeStatus, applied to isSoLoaded.
     */
    public static boolean isIS_SO_LOADED() {
        synchronized (IApplication.cloudLock) {
            return isSoLoaded;
        }
    }

    /**
     * Consumes a one-shot "hiworkNeedRestart" flag in the "data" preferences. The flag is cleared
     * with commit, which writes synchronously, before any launch, so the relaunch happens at most
     * once per flag. When LoginManager reports offline, it only logs; otherwise it starts the
     * package's launch intent with CLEAR_TOP.
     */
    private void restartAppIfNeeded() {
        SharedPreferences preferences = this.getSharedPreferences("data", Context.MODE_PRIVATE);
        boolean appNeedStart = preferences.getBoolean("hiworkNeedRestart", false);
        if (appNeedStart) {
            Log.error("MessageService -> ", "anyoffice restart success");
            preferences.edit().putBoolean("hiworkNeedRestart", false).commit();
            if (LoginManager.isOffline()) {
                Log.error("MessageService -> ", "anyoffice has started already.");
            } else {
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void run() {
        Log.info("AnyOfficeLogin ", "MessageService -> WelcomeActivity run.");
    }

    /**
     * Returning null means clients cannot bind; the service is used only through startService.
     */
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Runs on the main thread and only starts work: the two threads started here do the heavy
     * initialization. Their cloudLock handshake works whichever thread gets the lock first,
     * because InitThread waits in a loop until isSoLoaded is true.
     */
    public void onCreate() {
        Log.error("AnyOfficeLogin ", "MessageService -> onCreate start");
        super.onCreate();

        if (Utils.getActivityStack().size() <= 0)// 进程是否重启
        {
            Log.info("AnyOfficeLogin ", "MessageService -> onCreate screenList size <= 0");
            // An empty activity stack is treated as a process restart. The quit broadcast reaches
            // only receivers that hold the named permission.
            sendBroadcast(new Intent("com.huawei.anyoffice.action.quit"), "com.huawei.anyoffice.permisson.SIGNATURE");
        }
        Utils.setAppPackageName(getPackageName());
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        new Thread(new LoadSoLibThread(this)).start();
        // Must be created before InitThread starts, because InitThread calls
        // mdmCallbackApi.initMDM without a null check.
        mdmCallbackApi = new MdmCallbackApi(getApplicationContext());
        new Thread(new InitThread()).start();
        Log.info("AnyOfficeLogin ", "MessageService -> onCreate end");
    }

    /**
     * With START_STICKY the system may re-create the service after the process dies and deliver a
     * null intent. That case is replaced by an empty Intent before super is called. Notification
     * taps return early without calling super. Both paths ask to be restarted.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.error("AnyOfficeLogin ", "MessageService -> onStartCommand start");
        if (intent != null) {
            if (intent.getBooleanExtra("HiWorkService", false)) {
                // 如果从web通知栏打开
                hiWorkService(intent);
                Log.info("AnyOfficeLogin ", "MessageService -> onStartCommand click WebApp notification");
                return START_STICKY;
            }
        } else {
            // 解决intent为null,空指针异常
            intent = new Intent();
        }
        Log.error("AnyOfficeLogin ", "MessageService -> onStartCommand end");
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    /**
     * Dispatches on the "webAppUrl" extra when messageType is "webApp". An app URL opens
     * WelcomeActivity with fromType "webPush". A package name opens that installed app, falling
     * back to MessageCenterActivity. Anything else opens the message center or Workshop. A
     * non-null messageType other than "webApp" is left untouched; a null one becomes "".
     */
    public void hiWorkService(final Intent intent) {
        if (intent != null) {
            MessageService.setMessageType(intent.getStringExtra("messageType"));
            if (MessageService.messageType != null) {
                if (MessageService.messageType.equals("webApp")) {
                    Intent intent_ = new Intent(MessageService.this, WelcomeActivity.class);
                    intent_.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MessageService.setWebAppUrl(intent.getStringExtra("webAppUrl"));
                    // 判断是否是AnyOffice
                    if (MessageUtil.isAppUrl(MessageService.getWebAppUrl())) {
                        Log.info("UI_MSG_CENTER", "MessageService -> Click web notification");
                        MessageService.setWebAppNoticeTag(intent.getStringExtra("noticeTag"));
                        MessageService.setWebAppNoticeId(intent.getIntExtra("noticeId", 0));
                        MessageService.setWebAppIconPath(intent.getStringExtra("webAppIconPath"));
                        MessageService.setWebAppOpenMode(intent.getIntExtra("webAppOpenMode", 0));
                        // The notice tag, id, icon path and open mode are stored first; only then
                        // is the raw URL replaced by the part extractAppUrl returns.
                        MessageService.setWebAppUrl(MessageUtil.extractAppUrl(MessageService.getWebAppUrl()));
                        Log.info("UI_MSG_CENTER", "MessageService -> click webApp notification,webAppIconPath:" + MessageService.getWebAppIconPath()
                                + ",webAppUrl:" + MessageService.getWebAppUrl() + ",webAppNoticeTag:" + MessageService.getWebAppNoticeTag() + ",webAppNoticeId:"
                                + MessageService.getWebAppNoticeId() + ",webAppOpenMode:" + MessageService.getWebAppOpenMode());
                        Log.info("AnyOfficeLogin ", "MessageService -> start Activity cause the webapp reques.");
                        intent_.putExtra("fromType", "webPush");
                        startActivity(intent_);
                    } else if (MessageUtil.isPackageName(MessageService.getWebAppUrl())) {
                        new Thread(new Runnable() {
                        @Override
                        public void run() {
                        synchronized (IApplication.cloudLock) {
                            // Keeps waiting only while both flags are false. If isSoLoaded is true
                            // and envInitialized is still false, the loop exits at once. Because
                            // envInitialized is set only after isSoLoaded, this in effect waits
                            // for the libraries to load.
                            while (!isSoLoaded && !MessageService.envInitialized) {
                                try {
                                    IApplication.cloudLock.wait();
                                } catch (InterruptedException e) {
                                    Log.info("AnyOfficeLogin ", "MessageService -> InitThread produce InterruptedException");
                                }
                            }
                            Log.info("UI_MSG_CENTER", "MessageService -> Click native notification");
                            PackageManager packageManager = getApplicationContext().getPackageManager();
                            if (packageManager != null) {
                                // Indexes installed packages by package name for the lookup below.
                                // When the list is null or empty, the install check is skipped and
                                // openThirdApp is called directly.
                                List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
                                Map<String, PackageInfo> packageInfoMap = new HashMap<String, PackageInfo>();
                                if (packageInfoList != null) {
                                    if (!packageInfoList.isEmpty()) {
                                        for (PackageInfo packageInfo : packageInfoList) {
                                            packageInfoMap.put(packageInfo.applicationInfo.packageName, packageInfo);
                                        }
                                        String packageName = MessageUtil.extractPackageName(MessageService.getWebAppUrl());
                                        // A package that is not installed, or that names this app
                                        // itself, falls back to the message center. The incoming
                                        // intent and its extras are reused for that.
                                        if (!packageInfoMap.containsKey(packageName)
                                                || packageName.equals(getPackageName())) {
                                            Log.info("UI_MSG_CENTER", "messageService-> not install");
                                            MessageService.setMessageType("");
                                            intent.setClass(getApplicationContext(), MessageCenterActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            // Since this thread holds cloudLock, notifyAll before
                                            // the early return wakes other threads waiting on the
                                            // lock.
                                            IApplication.cloudLock.notifyAll();
                                            return;
                                        }
                                    }
                                }
                            }
                            // Runs when the target package is installed or the install check was
                            // skipped. It passes an options JSON built from the stored URL and the
                            // current top activity.
                            WebManager.getInstance().openThirdApp(MessageUtil.buildOptionsJson(MessageService.getWebAppUrl()), Utils.getTopActivity(), null);
                            MessageService.setMessageType("");
                            IApplication.cloudLock.notifyAll();
                        }
                        }
                        }).start();
                    } else {
                        Log.info("UI_MSG_CENTER", "MessageService ->  error");
                        // The URL is neither an app URL nor a package name.
                        // Utils.isMessageCenterHidden selects MessageCenterActivity when true and
                        // Workshop when false, using the same reused intent.
                        boolean messageInitHidden = Utils.isMessageCenterHidden();
                        if (messageInitHidden) {
                            MessageService.setMessageType("");
                            intent.setClass(getApplicationContext(), MessageCenterActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            MessageService.setMessageType("");
                            intent.setClass(getApplicationContext(), Workshop.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                }
            } else {
                MessageService.setMessageType("");
            }
        }
    }

    /**
     * Holds cloudLock for its whole run except while waiting, so readers of the status flags block
     * until it ends. After the libraries load, it calls the native setup in order: SD-card path,
     * initMethod, and MDM init. It then marks the environment ready and tells the application. The
     * remaining setup follows, and a background login runs only when no activity is on the stack.
     */
    public class InitThread implements Runnable {
        @Override
        public void run() {
            synchronized (IApplication.cloudLock) {
                // 判断标记变量是否为true，不为true的话则一直等待，不退出锁
                while (!isSoLoaded) {
                    try {
                        // 线程释放锁并进入等待状态
                        IApplication.cloudLock.wait();
                    } catch (InterruptedException e) {
                        Log.info("AnyOfficeLogin ", "MessageService -> InitThread produce InterruptedException");
                    }
                }
                Log.info("AnyOfficeLogin ", "MessageService -> InitThread get lock");

                // 初始化SDCARD路径
                initSDCardPath(sdcardPath);
                Log.error("MessageService -> ", "initSDCardPath ok, mSDcardPath:" + sdcardPath);
                initMethod();
                mdmCallbackApi.initMDM();

                // 标识完成
                envInitialized = true;
                ((IApplication) MessageService.this.getApplication()).notifyEnvInitCompleted(true);
                // These steps run after envInitialized is set and the application is notified, so
                // they can call native code that needs the loaded libraries.
                setNetWorkState();
                restartAppIfNeeded();
                initSim();
                prepareInitialMessage();
                initHiworkBaseConfig();
                initIconDirectory();
                // 初始化Mdm基础配置
                initMdmBaseConfig(((IApplication) MessageService.this.getApplication()).getCustomized() ? 1 : 0);

                // 需要做国密专用卡认证时，初始化国密
                if (SDKeyTool.isNeedTfAuth(MessageService.this)) {
                    if (!Utils.isTfCardLoaded()) {
                        Utils.loadTfCardSo();
                        Log.error("AnyOfficeLogin ", "MessageService -> init tf card in message service.");
                    }
                }
                // 根据当前界面的情况决定是否后台登录
                if (Utils.getActivityStack() == null || Utils.getActivityStack().size() == 0) {
                    // 后台登录需要初始化国密
                    if (SDKeyTool.isNeedTfAuth(MessageService.this)) {
                        Log.error("AnyOfficeLogin ", "MessageService -> InitThread background login with tf card.");
                        if (!Utils.isTfCardLoaded()) {
                            Utils.loadTfCardSo();
                        }
                        String sn = SDKeyTool.getCurrentTFCard();
                        if (TextUtils.isEmpty(sn)) {
                            Log.e("AnyOfficeLogin ", "MessageService -> InitThread tf card is null.");
                        } else {
                            // The PIN comes from the "tfcard" group in KeySpace. Only a return of
                            // -1 from loginTfCard counts as failure; any other value sets
                            // loginTfCardSuccess.
                            String pin = KeySpace.getGroupItem("tfcard", "tfCardPin");
                            if (SDKeyTool.loginTfCard(sn, pin) == -1) {
                                Log.e("AnyOfficeLogin ", "MessageService -> InitThread tf card pin is error.");
                            } else {
                                Log.error("MessageService -> ", "MessageService -> InitThread tf card pin correct.");
                                loginTfCardSuccess = true;
                            }
                        }
                    }
                    Log.info("MessageService -> ", "login Background");
                    // Runs whether or not the TF-card login succeeded or a card was found.
                    loginSyncBackground();
                }
                Log.info("AnyOfficeLogin ", "MessageService -> InitThread end");
                // Wakes any thread still waiting on cloudLock, such as the notification thread in
                // hiWorkService.
                IApplication.cloudLock.notifyAll();
            }
        }
    }

    /**
     * Wraps loadSoLibrary for a thread. The context it holds must be a MessageService, because
     * loadSoLibrary casts it to call initAppId.
     */
    public class LoadSoLibThread implements Runnable {
        private Context context = null;

        public LoadSoLibThread(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            loadSoLibrary(context);
        }
    }

    /**
     * Runs entirely under cloudLock, so InitThread cannot pass its wait until this finishes. An
     * UnsatisfiedLinkError from any library load skips every later step, including setting
     * isSoLoaded. The finally block still calls notifyAll, so waiters re-check their flags.
     */
    public void loadSoLibrary(Context context) {
        synchronized (IApplication.cloudLock) {
            try {
                try {
                    SDKContext.getInstance();// 加载LOG动态库必须要使用，不能删除
                    System.loadLibrary("anyoffice_Log");// 加载LOG动态库
                    Log.init(anyOfficeDirPath + "/log");
                    Log.info("AnyOfficeLogin ", "MessageService -> loadSoLibrary  libanyoffice_Log ok");
                    try {
                        File filesDir = MessageService.this.getFilesDir();
                        if (filesDir != null) {
                            // The SDK library path is derived from the files directory: if that is
                            // D/files, the path is D/lib/libanyofficesdk.so, resolved through
                            // getCanonicalPath.
                            String libPath = filesDir.getParentFile().getCanonicalPath() + "/lib/libanyofficesdk.so";
                            // A return of 1 is logged as a failed callback setup; loading
                            // continues either way.
                            if (1 == Log.setLogCallback(libPath, "AnyOffice_API_SetLogCallBack")) {
                                Log.info("UI_LOGIN", "MessageService -> setLogCallback false.");
                            }
                            Log.info("AnyOfficeLogin ", "MessageService -> Log.setLogCallback");
                        } else {
                            Log.info("AnyOfficeLogin ", "MessageService -> apppath is null.");
                        }
                    } catch (UnsatisfiedLinkError e1) {
                        Log.e("AnyOfficeLogin ", "MessageService -> loadSoLibrary  produce UnsatisfiedLinkError");
                    } catch (IOException e1) {
                        Log.e("AnyOfficeLogin ", "MessageService -> loadSoLibrary IOException");
                    }

                    SDKContext sdkContext = SDKContext.getInstance();
                    String accountPath = MessageService.anyOfficeDirPath + "/sdcardAccount";
                    FileInputStream fis = null;
                    InputStreamReader isr = null;
                    String usr = "";
                    try {
                        fis = new FileInputStream(accountPath);
                        isr = new InputStreamReader(fis, "UTF-8");
                        // Reads the user name from the sdcardAccount file with a single read of at
                        // most 65 chars. Longer content is cut off. A missing or empty file leaves
                        // usr empty, and then no user name is set on the options.
                        char[] tmp = new char[65];
                        int len = isr.read(tmp);
                        // 空文件时 read 返回 -1
                        if (len > 0) {
                            usr = new String(tmp, 0, len);
                        }
                    } catch (FileNotFoundException e1) {
                        Log.e("AnyOfficeLogin ", "MessageService -> loadSoLibrary  produce FileNotFoundException");
                    } catch (UnsupportedEncodingException e1) {
                        Log.e("AnyOfficeLogin ", "MessageService -> loadSoLibrary  produce UnsupportedEncodingException");
                    } catch (IOException e1) {
                        Log.e("AnyOfficeLogin ", "MessageService -> loadSoLibrary  produce IOException");
                    } finally {
                        if (isr != null) {
                            try {
                                isr.close();
                            } catch (IOException e2) {
                                Log.e("AnyOfficeLogin ", "MessageService -> loadSoLibrary  produce IOException when br close");
                            }
                        }
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e2) {
                                Log.e("AnyOfficeLogin ", "MessageService -> loadSoLibrary  produce IOException when br close");
                            }
                        }

                    }

                    SDKContextOption sdkContextOption = new SDKContextOption();
                    File file = context.getFilesDir();
                    if (file != null) {
                        sdkContextOption.setWorkPath(file.getPath());
                    }
                    sdkContextOption.setContext(context);
                    // Mail content is given as a path to clear. The encrypted-attachment path is
                    // excluded from decryption during upgrade; the same path is passed to
                    // upgradeData below.
                    sdkContextOption.clearPath = new ArrayList<String>();
                    sdkContextOption.clearPath.add(mailcontent_path);
                    // 设置升级不解密的文件路径
                    sdkContextOption.upgradeExcludePath = new ArrayList<String>();
                    sdkContextOption.upgradeExcludePath.add(enc_attachment_path);

                    // 设置启动时是否锁定
                    if (Config.getDefaultSetLock().equals("1")) {
                        sdkContextOption.setLockWhenInit(true);
                    }

                    // 设置统一账号
                    if (Config.isNeedGetUnifiedAccount()) {
                        sdkContextOption.setEnableUnifiedAccount(true);
                    }

                    if (!TextUtils.isEmpty(usr)) {
                        Log.error("AnyOfficeLogin ", "MessageService -> loadSoLibrary usr = " + usr);
                        sdkContextOption.setUserName(usr);
                    }

                    String[] caCerts = Config.loadCaCertificates(context);
                    if (caCerts != null && caCerts.length > 0) {
                        for (String cert : caCerts) {
                            sdkContextOption.addCert(cert);
                        }
                    }

                    // App-level VPN is on only for the exact config value "1". The bypass option
                    // is set only in that case, to the inverse of isBypassVpnProcess.
                    sdkContextOption.setUseKMC(Config.isUseKmc());

                    // 设置应用级VPN相关配置项
                    boolean useAppVPN = "1".equals(Config.getVpnEnable());
                    Log.info("AnyOfficeLogin ", "useAppVPN = " + useAppVPN);
                    sdkContextOption.setUseAppVPN(useAppVPN);
                    if (useAppVPN) {
                        sdkContextOption.setNeedByPassVPN(!Utils.isBypassVpnProcess(MessageService.this));
                    }

                    // The init result is only logged; the callback registration, data upgrade and
                    // library loads below run even when it is false.
                    boolean isSdkInitSuccess = sdkContext.init(sdkContextOption);
                    NetStatusManager.getInstance().setNetChangeCallback(netChangeCallback);
                    Log.error("AnyOfficeLogin ", "MessageService -> set netchange callback ok");

                    // Only "0" turns user-info collection off; any other value, including an
                    // unexpected one, turns it on.
                    if ("0".equals(Config.getShouldGetUserInfo())) {
                        Tracker.shouldGetUserInfo(false);
                    } else {
                        Tracker.shouldGetUserInfo(true);
                    }

                    // 在后台线程中升级数据
                    new Thread(new RunnableImplementation()).start();
                    Log.error("AnyOfficeLogin ", "MessageService -> SDK init end! begin to loadlib of AnyOffice! loadSoLibrary isSdkInitSuccess = "
                            + isSdkInitSuccess);

                    // The TF-card library is loaded, and the soft-cert environment set up, when
                    // compatibility auth is on or the TF-card cert auth setting is anything but
                    // "0".
                    if (Config.isCompatibilityAuth() || !Config.getTfCardCertAuth().equals("0")) {
                        System.loadLibrary("tfcard");
                        Log.error("AnyOfficeLogin ", "MessageService -> loadSoLibrary libtfcard ok");
                        initSoftCertEnv();
                    }

                    System.loadLibrary("jsonc");
                    Log.error("AnyOfficeLogin ", "MessageService -> loadSoLibrary jsonc ok");
                    System.loadLibrary("svnhiwork_AnyOffice");
                    Log.error("AnyOfficeLogin ", "MessageService -> loadSoLibrary libsvnhiwork_AnyOffice ok");
                    System.loadLibrary("Svnfile_jni");
                    Log.error("AnyOfficeLogin ", "MessageService -> loadSoLibrary libSvnfile_jni ok");
                    System.loadLibrary("svnmdm_AnyOffice");
                    Log.error("AnyOfficeLogin ", "MessageService -> loadSoLibrary libsvnmdm_AnyOffice ok");
                    // 初始化app信息
                    ((MessageService) context).initAppId(context.getPackageName());
                    // Set last, after every library and initAppId, so InitThread's native calls
                    // never run before their libraries are loaded.
                    setIsSoLoaded(true);

                    applyHostMapping();
                    Log.error("AnyOfficeLogin ", "MessageService -> loadSoLibrary end");
                } catch (UnsatisfiedLinkError e) {
                    Log.e("AnyOfficeLogin ", "MessageService -> loadSoLibrary UnsatisfiedLinkError: " + e.toString());
                }
            } finally {
                Log.info("AnyOfficeLogin ", "MessageService -> Log finally");
                IApplication.cloudLock.notifyAll();
            }
        }
    }

    /**
     * Installs the short-domain host mapping in WebApp only when the config returns a non-null
     * map; otherwise existing mappings are left as they are.
     */
    private void applyHostMapping() {
        HashMap<String, String> shortDnMap = Config.getShortDnMap();
        if (shortDnMap != null) {
            Log.error("AnyOfficeLogin ", "MessageService -> ShortDN is not null");
            WebApp.setHostMapping(shortDnMap);
        }
    }

    /**
     * When the SDK already holds a certificate, it sets the four Utils flags for TF card, key,
     * navigation and SSO to true. Without one it only logs and leaves those flags as they were.
     */
    private void initSoftCertEnv() {
        Log.error("AnyOfficeLogin ", "MessageService -> initSoftCertEnv start.");

        if (LoginAgent.getInstance().hasCertificate()) {
            Log.error("AnyOfficeLogin ", "MessageService -> sdk has softcert.");
            Utils.setTfCardLoaded(true);
            Utils.setKeyInitialized(true);
            Utils.setHasNavigated(true);
            Utils.setSsoEnabled(true);
        } else {
            Log.e("AnyOfficeLogin ", "MessageService -> sdk has no softcert.");
        }
    }

    // 后台登录
    private void loginSyncBackground() {
        Log.info("MessageService -> ", "loginSyncBackground start");
        LoginParam loginParam = new LoginParam();

        // Each gateway flag is true only for the exact config value "1".
        loginParam.setAuthGateway(Config.getAuthGateway().equals("1"));
        loginParam.setAuthGatewayEx((Config.getAuthGatewayEx().equals("1")));
        loginParam.setLoginBackground(true);
        loginParam.setServiceType("home");
        loginParam.setAppName("home");

        int loginSyncRet = LoginAgent.getInstance().loginSync(MessageService.this, loginParam);
        Log.error("MessageService -> ", "loginSyncBackground loginSync = " + loginSyncRet);

        if (0 == loginSyncRet && "1".equals(Config.getVpnEnableStatus())) {
            boolean canStartVpn = VpnConfiguration.canStartVpn();
            Log.error("AnyOfficeLogin ", "MessageService -> try to start vpn, canStartVpn=" + canStartVpn);
            if (canStartVpn) {
                Intent intent = new Intent(MessageService.this, AnyOfficeVpnService.class);
                intent.putExtra("loginSyncRet", loginSyncRet);
                intent.putExtra("startFrom", "MessageService");
                startService(intent);
            }
        }

        Log.info("MessageService -> ", "loginSyncBackground end");
    }

    /**
     * Hands the network type and WiFi SSID to native code. A null SSID is replaced with "...", so
     * native code always gets a non-null name.
     */
    private void setNetWorkState() {
        Log.info("AnyOfficeLogin ", "MessageService -> setNetWorkState start.");
        NetworkProber.setContext((Context) this);
        WifiManager wm = (WifiManager) this.getApplicationContext().getSystemService(WIFI_SERVICE);
        String wifiName = wm.getConnectionInfo().getSSID();
        if (wifiName == null) {
            wifiName = "...";
        }
        // 设置网络状态
        NetworkProber.nativeSetNettype(NetworkProber.getNetworkStatus(), wifiName);
        Log.info("AnyOfficeLogin ", "MessageService -> setNetWorkState end.");
    }

    /**
     * Each flag is stored as 1 or 0: 1 when the IT-version config equals "1", and 1 when the
     * launcher-3 flag is set. The platform version is always 0 here.
     */
    private void prepareInitialMessage() {
        initialMessage = new InitialMessage();

        initialMessage.setsDeviceId(Utils.getDeviceId(this));
        initialMessage.setsPlatformVersion(0);

        if (Config.getHuaweiItVersion().equals("1")) {
            initialMessage.setIsHuaweiIt(1);
        } else {
            initialMessage.setIsHuaweiIt(0);
        }

        if (Config.isLauncher3Flag()) {
            initialMessage.setIsLauncher3(1);
        } else {
            initialMessage.setIsLauncher3(0);
        }

        initBaseConfig(initialMessage);
    }

    /**
     * 判断wifi是否开启
     */
    public int isWifiEnable() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {// 不为空
            Log.e("AnyOfficeLogin ", "MessageService -> isWifiEnable: return wifi state = " + wifiManager.isWifiEnabled());
            return wifiManager.isWifiEnabled() ? 1 : 0;
        } else {
            Log.e("AnyOfficeLogin ", "MessageService -> isWifiEnable: can not get context");
            return 0;
        }
    }

    /**
     * Each path is created, and the flag is ORed with the result, so one creation is enough to
     * trigger a single media-scan broadcast over the external storage root. For example, false,
     * true, false, false still sends one broadcast.
     */
    private void initIconDirectory() {
        Log.info("MessageService -> ", "initIconDirectory start.");
        boolean needSendBroadCast = false;
        // 每个目录都要创建 .nomedia，不能短路
        needSendBroadCast = Utils.createNomediaFile(sdcardPath + "/AnyOffice/Icon" + "//.nomedia");
        needSendBroadCast = Utils.createNomediaFile(sdcardPath + "/AnyofficeIconDownload/" + "/.nomedia") || needSendBroadCast;
        needSendBroadCast = createNomediaFileInDir(sdcardPath + "/AnyofficeIconDownload/") || needSendBroadCast;
        needSendBroadCast = Utils.createNomediaFile(sdcardPath + "/AnyOffice/adv/" + "/.nomedia") || needSendBroadCast;
        if (needSendBroadCast) {
            Log.info("MessageService -> ", "initIconDirectory sendbroadcast.");
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FOLDER", Uri.parse("file://" + IApplication.getExternalStoragePath())));
        }
    }

    /**
     * Handles only the immediate subdirectories of parentPath: not parentPath itself, and not
     * deeper levels. It returns false when the path is not a directory or is empty, and true when
     * any createNomediaFile call returned true.
     */
    private boolean createNomediaFileInDir(String parentPath) {
        Log.info("MessageService -> ", "createNomediaFileInDir start.");
        boolean result = false;
        File parentFile = new File(parentPath);
        if (parentFile.isDirectory()) {
            File[] files = parentFile.listFiles();
            if (null == files || files.length == 0) {
                return result;
            }

            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file.isDirectory()) {
                    Log.error("MessageService -> ", "dir path = " + file.getPath());
                    result = Utils.createNomediaFile(file.getPath() + "/.nomedia") || result;
                }
            }
        }
        return result;
    }

    /**
     * Returns 1 when Build.MODEL contains the model string checked, otherwise 0, as an int rather
     * than a boolean.
     */
    public int isMate7() {
        Log.info("AnyOfficeLogin ", "MessageService -> isMate7 " + Build.MODEL);
        if (Build.MODEL.contains("HUAWEI MT7")) {
            // 1:Mate7 0:its not mate7
            return 1;
        }

        return 0;
    }

    /**
     * Unregisters the receiver registered in onCreate; the SDK network callback is not removed
     * here.
     */
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        Log.error("AnyOfficeLogin ", "MessageService -> onDestroy");
    }

    // SDCard 路径
    private native void initSDCardPath(String sdcardPath);

    /**
     * These native methods live in the libraries loaded by loadSoLibrary. Under JNI, calling one
     * before its library is loaded throws UnsatisfiedLinkError, which is why InitThread waits for
     * isSoLoaded.
     */
    public native void initMdmBaseConfig(int isPoliceOfficeApp);

    public native void initHiworkBaseConfig();

    /**
     * Receives the InitialMessage filled by prepareInitialMessage.
     */
    public native void initBaseConfig(InitialMessage Message);

    /**
     * Called once from loadSoLibrary with this app's package name, after all libraries load.
     */
    public native void initAppId(String packageName);

    public native void initSim();

    private native void initMethod();

    public static native void setGlobalInfo();

    // Login with authGateway
    public static native void resetGatewayAuthResult();

    /**
     * Static nested class with no reference to the service; it touches only the static
     * upgradeDataEnd and enc_attachment_path.
     */
    private static class RunnableImplementation implements Runnable {
        @Override
        public void run() {
            upgradeDataEnd = false;
            long starttime = System.currentTimeMillis();
            Log.info("AnyOfficeLogin ", "MessageService -> SDKContext.upgradeData start！");
            // For a moment the flag holds upgradeData's result, which is also logged. It is then
            // forced to true, so readers see only that the upgrade ended, not whether it
            // succeeded.
            upgradeDataEnd = SDKContext.upgradeData(enc_attachment_path);
            long now = System.currentTimeMillis();
            Log.error("AnyOfficeLogin ", "MessageService -> SDKContext.upgradeData-> result = " + upgradeDataEnd + ", useTime = " + (now - starttime));
            // Set to true even when upgradeData returned false, so code polling isUpgradeDataEnd
            // is not left waiting.
            upgradeDataEnd = true;
        }
    }

}
