/*
 * Runs the push-notification engine for the app as a long-lived Android service and turns the
 * engine's callbacks into broadcasts, widget refreshes and JavaScript notices for the web view.
 * onCreate starts a thread that loads the native library and an InitThread that waits for it. Once
 * the library is loaded, InitThread registers the screen and connection receivers, runs this
 * service's run() on its own thread to start the engine, pushes the current network type to native
 * code and starts a five-minute widget refresh. State is shared through many public statics: the
 * latest message objects, the screen-lock flag, and the extras that HiWorkService stores for
 * HiWorkActivity. A Timer also sweeps calendar notifications every fifteen minutes.
 */
package com.huawei.svn.hiwork.pushservice.receiver;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.huawei.anyoffice.mdm.callbackapi.MdmCallbackApi;
import com.huawei.himail.java.CalendarMessageInfo;
import com.huawei.himail.java.ConfigMessageInfo;
import com.huawei.himail.java.EmailMessageInfo;
import com.huawei.himail.java.InitialMessage;
import com.huawei.himail.java.MessageTypeInfo;
import com.huawei.himail.java.PushServiceCallback;
import com.huawei.himail.java.PushServiceCallbackApi;
import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.hiwork.appwidget.CalendarWidget;
import com.huawei.svn.hiwork.appwidget.Schedule;
import com.huawei.svn.hiwork.hybridui.WebUtil;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.DeviceIdInfo;
import com.huawei.svn.hiwork.pushservice.callback.CallbackThread;
import com.huawei.svn.hiwork.util.HiWorkHelper;
import com.huawei.svn.log.Log;
import com.huawei.svn.log.Logger;
import com.huawei.svn.tools.net.NetworkProber;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements Runnable so that run(), which starts the push engine, can execute on a separate
 * thread named "MessageService" that InitThread starts.
 */
public class MessageService extends Service implements Runnable
{
    public static final String TAG = "MessageService";
    /**
     * Set to true in onCreate; onDestroy does not clear it.
     */
    public static boolean sAlive = false;
    /**
     * Created in run(), so it stays null until the native library has loaded and InitThread has
     * started that thread.
     */
    public static PushServiceCallbackApi sPushServiceApi = null;
    public static PushServiceCallback sPushServiceCallback = null;
    /**
     * These statics hold the most recent message of each kind and are overwritten by every
     * matching callback.
     */
    private static MessageTypeInfo sTypeInfo = null;
    private static EmailMessageInfo sEmailInfo = null;
    private static CalendarMessageInfo sCalendarInfo = null;
    /**
     * Written only for messageType 3 with type 1; no broadcast is sent for it.
     */
    public static ConfigMessageInfo sConfigInfo = null;
    private static InitialMessage sInitialMessage = null;
    /**
     * Reused by the callback, which replaces it twice per call: once for the cancel broadcast and
     * once for the typed broadcast.
     */
    private Intent intent = null;
    /**
     * Sent to the engine through InitialMessage.setsPlatformVersion in run().
     */
    private static final int PLATFORM_VERSION = 0;
    private LockScreenBroadcastReceiver lockScreenBroadcastReceiver = null;
    private ConnectionChangeReceiver mReceiver = null;
    /**
     * Becomes true only after InitThread's first setNetWorkState call, so onStartCommand never
     * reaches the native network call before the library is loaded.
     */
    private boolean isMdmInit = false;

    /**
     * 15 * 60 * 1000 = 900000 ms, the period of cancelExpiredNtsTimerTask.
     */
    private final int NTS_THREAD_SLEEP_TIME = 15 * 60 * 1000;
    /**
     * True from SCREEN_OFF until USER_PRESENT; while it is true, alarm messages 4 and 5 re-arm
     * KeepAliveReceiver.
     */
    public static boolean lock_screen_flag = false;

    /**
     * Native methods; they can only be called after HiWorkHelper has loaded the library. initSim
     * is called from InitThread and initAnyOfficeStatus from run().
     */
    public native void initSim();
    public native void initAnyOfficeStatus(int status);


    /**
     * Loads the native library off the main thread; InitThread polls HiWorkHelper.IS_SO_LOADED to
     * learn when it has finished.
     */
    public class LoadSoLibThread implements Runnable
    {
        @Override
        public void run(){
            HiWorkHelper.loadSoLibrary();
        }
    }

    private static MdmCallbackApi callbackApi = null;

    /**
     * Runs once when the class is loaded, before any service instance exists, so a crash marker
     * left by an earlier run is turned into a log file early.
     */
    static
    {
        getCrashLog();
    }

    /**
     * Holds back every step that touches native code until the library is loaded, then performs
     * them in a fixed order.
     */
    public class InitThread implements Runnable
    {
        @Override
        public void run(){
            // Polls every 100 ms until the flag becomes true. k only feeds the log: the fifth pass
            // (k = 4) reports 500 ms.
            for (int k = 0; HiWorkHelper.IS_SO_LOADED != true; k++) {
                try {
                    Thread.sleep(100);
                    Log.e("MessageService", "Wait so loaded for init already pass time  " + 100 * (k + 1) + "ms");
                } catch (InterruptedException e) {
                    Log.e("MessageService", "InitThread sleep thow exception");
                    e.printStackTrace();
                    // When interrupted, the thread ends before registering anything, so isMdmInit
                    // stays false and onStartCommand skips setNetWorkState.
                    return;
                }
            }
            registerStateReceiver();
            mReceiver = new ConnectionChangeReceiver(MessageService.this);
            mReceiver.registerReceiver();
            (new Thread(MessageService.this, "MessageService")).start();
            // setNetWorkState ends in NetworkProber.nativeSetNettype, which is why it comes after
            // the wait.
            setNetWorkState();
            // Set after the first network report, so later onStartCommand calls only send updates.
            isMdmInit = true;
            creatTimer();
            initSim();
        }
    }

    /**
     * Returns null, so the service cannot be bound and is used only through startService.
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        sAlive = true;
        (new Thread(new LoadSoLibThread())).start();
        (new Thread(new InitThread())).start();
        // The mail engine's own push path: it starts once run() has set isPushServiceInited.
        new CallbackThread(this).start();

        // At startup, removes every calendar notification recorded in the "NotificationId"
        // preferences and clears those records.
        cancelAllCalendarNts(getContext());

        UINotify.initMailRecentNumMap(getContext());

        callbackApi = new MdmCallbackApi(getContext());
        callbackApi.initMDM();

        try {
            Timer mTimer = new Timer();
            // First sweep after 1 s, then one every NTS_THREAD_SLEEP_TIME (15 minutes).
            mTimer.schedule(cancelExpiredNtsTimerTask, 1 * 1000, NTS_THREAD_SLEEP_TIME);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e(TAG, "cancelExpiredNtsTimerTask,param error.");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.e(TAG, "cancelExpiredNtsTimerTask,IllegalStateException.");
        } catch (Exception e) {
            Log.e(TAG, "cancelExpiredNtsTimerTask,other error.");
        }

    }

    /**
     * Filled by HiWorkService for HiWorkActivity to read. This String messageType is a different
     * variable from the int parameter of the same name in setCallbackInfo.
     */
    public static String messageType = "";
    public static String folderPath = "";
    public static String CALENDAR_UID="";
    public static Schedule schedule = null;
    public static String id = null;

    /**
     * Handles a start intent that carries the "HiWorkService" extra. It records which mail folder
     * or calendar entry was tapped in the statics above, then brings HiWorkActivity to the front.
     */
    public void HiWorkService(Intent intent){
        NotificationManager nm = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);;
        if (intent != null) {
            messageType = intent.getStringExtra("messageType");
            // When messageType is neither "mail" nor "calendar", folderPath and CALENDAR_UID keep
            // their previous values.
            if (messageType != null) {
                if(messageType.equals("mail")){
                    folderPath = intent.getStringExtra("folderPath");
                    Logger.debug("EmailPush","MessageService folderPath = "+folderPath);
                }

                if(messageType.equals("calendar")){
                    CALENDAR_UID = intent.getStringExtra("calendarUid");
                    Logger.debug("EmailPush","MessageService CALENDAR_UID = "+CALENDAR_UID);

                }

            }
            // With a live webview, a fresh intent carrying the same extras is used and schedule
            // and id are stored in statics. Otherwise the incoming intent is retargeted at
            // HiWorkActivity, so all of its extras travel with it.
            if(HiWorkActivity.webview != null){
                WebUtil.hideAllPopupWindow();
                Logger.debug("EmailPush","AnyOffice is alive.");
                // getSerializableExtra returns null when the extra is absent, so schedule and id
                // may be null afterwards.
                schedule = (Schedule) intent.getSerializableExtra("schedule");
                id = intent.getStringExtra("id");

                Intent intent1=new Intent(MessageService.this, HiWorkActivity.class);
                // The folder or entry goes along, so the screen can show it.
                intent1.putExtras(intent);
                // NEW_TASK is needed to start an activity from a service context. SINGLE_TOP
                // together with CLEAR_TOP reuses an existing HiWorkActivity instead of stacking a
                // new one.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MessageService.this.startActivity(intent1);

            }else{
                Logger.debug("EmailPush","PushService is alive.");
                // Explicit component, so the retargeted intent can reach only this app's
                // HiWorkActivity.
                ComponentName componentName = new ComponentName(
                        "com.huawei.svn.hiwork",
                        "com.huawei.svn.hiwork.HiWorkActivity");
                intent.setComponent(componentName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    /**
     * START_STICKY lets the system restart the service with a null intent. That case falls into
     * the else branch and only refreshes the network state.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Logger.debug(TAG,"======================onStartCommand=========================");
        if (intent != null && intent.getBooleanExtra("HiWorkService",false)) {
            Logger.debug(TAG,"======================HiWorkService start=========================");
            HiWorkService(intent);
            Logger.debug(TAG,"======================HiWorkService end=========================");
        } else {
            // Skipped until InitThread has finished, because setNetWorkState needs the native
            // library.
            if (isMdmInit) {
                setNetWorkState();
            }
        }
        return START_STICKY;
    }

    /**
     * Starts an endless thread that posts what = 2 to handler every five minutes; handler then
     * broadcasts a refresh to CalendarWidget. An interrupt is only printed, and the loop goes on.
     */
    private void creatTimer(){

        new Thread(new Runnable() {

            @Override
            public void run() {

                while (true) {
                    try {
                        Thread.sleep(5 * 60 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (null != handler) {
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);

                    }
                }
            }
        }).start();

    }

    /**
     * A one-time relaunch request kept in the "data" preferences. The flag is cleared, with a
     * synchronous commit, before the launch, so each request causes at most one start.
     */
    private void lauchHiwork(){
        SharedPreferences sp = getSharedPreferences("data", 0);
        boolean isExit = sp.getBoolean("hiworkNeedRestart", false);

        if (isExit) {
            sp.edit().putBoolean("hiworkNeedRestart", false).commit();
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.huawei.svn.hiwork");
            if (intent!=null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    public String getDeviceId_2(){
        DeviceIdInfo deviceIdInfo = new DeviceIdInfo(this);
        return deviceIdInfo.getDeviceId();
    }

    /**
     * For package com.huawei.svn.hiwork this gives "/data/data/com.huawei.svn.hiwork".
     */
    public String getWorkDir(){
        return "/data/data/" + getPackageName();
    }

    /**
     * Builds the engine callback, registers it, then initialises the engine with the device id,
     * work directory and platform version. Setting isPushServiceInited afterwards lets
     * CallbackThread start.
     */
    @Override
    public void run()
    {
        Logger.debug(TAG, "=========================Thread run====================");
        sPushServiceApi = new PushServiceCallbackApi();
        sPushServiceCallback = new PushServiceCallback()
        {
            @Override
            public void setCallbackInfo(int messageType, Object typeMessage, Object messageInfo)
            {
                Logger.debug(TAG, "#######setCallbackInfo");
                // Stays 0 when typeMessage is null, so the branches below that require type 1 do
                // nothing.
                int type = 0;
                Logger.debug(TAG, "MessageService type is" + messageType);

                // A cancel broadcast, carrying the numeric messageType as "id", is sent for every
                // callback before the type is checked.
                intent = new Intent();
                intent.setAction("com.huawei.svn.external.pushservice.cancel_action");
                intent.putExtra("id", messageType);
                sendBroadcast(intent);
                Logger.debug(TAG, "#######send Broadcast over");
                if(typeMessage != null){
                    sTypeInfo = (MessageTypeInfo) typeMessage;
                    type = sTypeInfo.getType();
                }

                intent = new Intent();
                intent.putExtra("id", messageType);

                // message types: 1 mail, 2 calendar, 3 config, 4 alarm, 5 reset alarm,
                // 6 online, 7 offline, 8 connecting; type 1 marks a new message
                if (messageType == 1)
                {
                    if (type == 1)
                    {
                        Logger.debug(TAG, "#######it is new mail");
                        sEmailInfo = (EmailMessageInfo) messageInfo;
                        if (sEmailInfo != null)
                        {
                            // setPackage limits the broadcast to this app's own receivers.
                            intent.setAction("com.huawei.svn.hiwork.pushservice.email_action");
                            intent.setPackage(getPackageName());
                            intent.putExtra("recentEmail", sEmailInfo.getsNewEmailAmount());
                            intent.putExtra("totalEmail", sEmailInfo.getsTotalEmailAmount());
                            intent.putExtra("mailFrom", sEmailInfo.getFrom());
                            intent.putExtra("mailSubject", sEmailInfo.getSubject());
                            intent.putExtra("icon", R.drawable.notify_calendar);
                            intent.putExtra("is_hiworkActivity", false);
                            intent.putExtra("txt", getResources().getString(R.string.emailStatusBarTxt));
                            intent.putExtra("folderPath",sEmailInfo.getFolderPath());
                            sendBroadcast(intent);
                        }
                    }
                }
                else
                {
                    if (messageType == 2)
                    {
                        if (type == 1)
                        {
                            Logger.debug(TAG, "it is a new calendar");
                            sCalendarInfo = (CalendarMessageInfo) messageInfo;

                            if (sCalendarInfo != null)
                            {
                                intent.setAction("com.huawei.svn.hiwork.pushservice.calendar_action");
                                intent.setPackage(getPackageName());
                                intent.putExtra("recentCalendar", sCalendarInfo.getsNewCalendarAmount());
                                intent.putExtra("icon", R.drawable.notify_calendar);
                                intent.putExtra("calendarSubject", sCalendarInfo.getCalendarSubject());
                                intent.putExtra("calendarUid", sCalendarInfo.getCalendarUid());
                                intent.putExtra("calendarStart", sCalendarInfo.getCalendarStart());
                                intent.putExtra("calendarEnd", sCalendarInfo.getCalendarEnd());
                                intent.putExtra("calendarLocation", sCalendarInfo.getCalendarLocation());
                                intent.putExtra("is_hiworkActivity", false);
                                sendBroadcast(intent);
                            }
                        }
                    }
                    else
                    {
                        if (messageType == 3)
                        {
                            if (type == 1)
                            {
                                Logger.debug(TAG, "NEWCONFIGINFO");
                                sConfigInfo = (ConfigMessageInfo) messageInfo;

                            }
                        }
                        else
                        {
                            // Alarm (4) and reset-alarm (5) messages both re-arm the keep-alive
                            // alarm, and only while the screen is locked.
                            if(messageType==4){
                                Logger.debug(TAG, "it is alarm message in Psm_Service");
                                Logger.debug(TAG, "lock_screen_flag is"+lock_screen_flag);
                                if(lock_screen_flag){
                                    KeepAliveReceiver.createAlarmManager(MessageService.this);
                                }
                            }
                            else{
                                if(messageType==5){
                                    Logger.debug(TAG, "it is refresh_alarm message in Psm_Service");
                                    Logger.debug(TAG, "lock_screen_flag is"+lock_screen_flag);
                                    if(lock_screen_flag){
                                        KeepAliveReceiver.createAlarmManager(MessageService.this);
                                    }
                                }
                                else{
                                    // States 6, 7 and 8 go through handler. It is created in a
                                    // field initializer on the main thread, so the web view is
                                    // called on the main looper.
                                    if (messageType == 6)
                                    {
                                        Message msg = new Message();
                                        msg.what = 6;
                                        handler.sendMessage(msg);
                                    }
                                    else
                                    {
                                        if (messageType == 7)
                                        {
                                            Message msg = new Message();
                                            msg.what = 7;
                                            handler.sendMessage(msg);
                                        }
                                        else
                                        {
                                            if (messageType == 8)
                                            {
                                                Message msg = new Message();
                                                msg.what = 8;
                                                handler.sendMessage(msg);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        };

        // The callback must be registered before initPushService, so that messages raised during
        // initialisation have a receiver.
        sPushServiceApi.setCallbackInstance(sPushServiceCallback);
        sInitialMessage = new InitialMessage();
        sInitialMessage.setsDeviceId(this.getDeviceId_2());
        sInitialMessage.setsWorkDir(this.getWorkDir());
        Logger.debug(TAG, "WorkDir = " + this.getWorkDir());
        sInitialMessage.setsPlatformVersion(PLATFORM_VERSION);
        Logger.debug(TAG, "PlatformVersion = " + PLATFORM_VERSION);
        Logger.debug(TAG, "sInitialMessage = " + sInitialMessage.toString());
        initAnyOfficeStatus(HiWorkActivity.MDM_INIT_FLAG);
        sPushServiceApi.initPushService(sInitialMessage);
        // Set only after initPushService returns.
        CallbackThread.isPushServiceInited = true;
        // Runs last, so a pending relaunch happens only once the engine has been initialised.
        lauchHiwork();
    }

    /**
     * Prefers the live HiWorkActivity and falls back to the application context when there is
     * none.
     */
    public Context getContext() {
        Context context;
        if (HiWorkActivity.getActivity() != null) {
            context = HiWorkActivity.getActivity();
        } else {
            context = getApplicationContext();
        }
        return context;
    }

    private void setNetWorkState() {

        NetworkProber.setContext(MessageService.this);
        WifiManager wifi_service = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi_service.getConnectionInfo();
        String ssid = wifiInfo.getSSID();
        // A null SSID is replaced with a fixed string, so the native call always receives a
        // non-null value.
        if(ssid == null) {
            ssid = "...";
        }
        int networktype = NetworkProber.getNetworkStatus();
        NetworkProber.nativeSetNettype(networktype, ssid);
    }


    /**
     * The three screen actions drive lock_screen_flag through LockScreenBroadcastReceiver.
     */
    private void registerStateReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        lockScreenBroadcastReceiver = new LockScreenBroadcastReceiver();
        registerReceiver(lockScreenBroadcastReceiver, filter);
    }

    @Override
    public void onDestroy()
    {
        // Both receivers are registered only by InitThread, so either may still be null here; the
        // checks avoid unregistering something that was never registered.
        if (lockScreenBroadcastReceiver != null) {
            unregisterReceiver(lockScreenBroadcastReceiver);
        }
        if (mReceiver != null) {
            mReceiver.unregisterReceiver();
        }
        super.onDestroy();
    }

    public class LockScreenBroadcastReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction() != null)
            {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
                {
                    Logger.debug(TAG, "====it is screen off");
                    // Only SCREEN_OFF sets the flag; SCREEN_ON alone leaves it set until the user
                    // unlocks.
                    lock_screen_flag = true;
                }
                else
                {
                    if (intent.getAction().equals(Intent.ACTION_SCREEN_ON))
                    {
                        Logger.debug(TAG, "====it is screen on");
                    }
                    else
                    {
                        if (intent.getAction().equals(Intent.ACTION_USER_PRESENT))
                        {
                            // Unlocking cancels the keep-alive alarm and clears the flag, which
                            // stops alarm messages from re-arming it.
                            KeepAliveReceiver.cancelAlarmManager();
                            lock_screen_flag = false;
                            Logger.debug(TAG, "====it is user unlockScreen");
                        }
                    }
                }
            }
        }

    }

    /**
     * Does nothing unless the marker file exists. The marker is deleted first, so each marker
     * produces one dump. logcat -d prints the current buffer and exits; -s DEBUG keeps only that
     * tag, and -v threadtime sets the line format.
     */
    public static void getCrashLog()
    {
        File file = new File("/mnt/sdcard/AnyOffice/exception.mark");
        if(!file.exists()) {
            Log.i(TAG, "doInBackground: exception.mark not exist");
            return;
        }
        file.delete();
        try {
            Log.e(TAG, "doInBackground begin");

            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy年MM月dd日 HH:mm:ss");
            java.util.Date curDate = new Date(System.currentTimeMillis());
            String str_time = formatter.format(curDate);
            str_time = "crash time: " + str_time + "\n";
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-s", "DEBUG", "-v", "threadtime"});
            BufferedReader br  = new BufferedReader(new InputStreamReader(process.getInputStream()));

            File file1 = new File("/mnt/sdcard/AnyOffice/crash.log");
            // createNewFile does nothing when the file already exists; opening the
            // FileOutputStream then truncates it, so each dump replaces the previous one.
            file1.createNewFile();
            FileOutputStream stream = null;

            stream = new FileOutputStream(file1);
            stream.write(str_time.getBytes());

            // All lines are gathered into one string and written at once. If logcat prints
            // nothing, string stays null and the file holds only the time line.
            String string = null;
            if (br != null) {
                while((str_time=br.readLine())!=null){
                    if (string == null) {
                        string = "";
                    }
                    string+=str_time;
                    string+="\n";
                }
                if (string != null) {
                    byte [] buf = string.getBytes();
                    stream.write(buf);
                }

            }

            if (null != stream)
                stream.close();

            Log.e("crash", "doInBackground end");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles what = 2 (widget refresh) and 6, 7 and 8 (online, offline, connecting) from the
     * callback. The JavaScript calls are skipped when no web view exists.
     */
    public Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            Logger.debug(TAG, "msg what = " + msg.what);
            switch (msg.what)
            {
                case 2:
                    Log.d(TAG, "time is up");
                    Intent intent1 = new Intent(MessageService.this, CalendarWidget.class);
                    intent1.putExtra("refresh", true);
                    MessageService.this.sendBroadcast(intent1);
                    break;
                case 6:
                    if (HiWorkActivity.webview != null)
                    {
                        HiWorkActivity.webview.loadUrl("javascript:NoticeManager.onMessage({msgCode:'online'})");
                    }
                    break;
                case 7:
                    if (HiWorkActivity.webview != null)
                    {
                        HiWorkActivity.webview.loadUrl("javascript:NoticeManager.onMessage({msgCode:'offline'})");
                    }
                    break;
                case 8:
                    if (HiWorkActivity.webview != null)
                    {
                        HiWorkActivity.webview.loadUrl("javascript:NoticeManager.onMessage({msgCode:'connecting'})");
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Reconciles two UINotify maps keyed by calendar uid: calendarNotifyIdMap holds notification
     * ids and calendarEndTimeMap holds end times in ms. With no notifications it clears the end
     * times. With notifications but no end times it cancels all of them. Otherwise it cancels only
     * the expired ones.
     */
    TimerTask cancelExpiredNtsTimerTask = new TimerTask() {
        @Override
        public void run() {
            Log.i(TAG, "cancelExpiredNtsTimerTask,begin run.");
            NotificationManager cancelNtfManager = (NotificationManager)getContext().getSystemService(Context.NOTIFICATION_SERVICE);

            if (null == UINotify.calendarNotifyIdMap
                    || UINotify.calendarNotifyIdMap.isEmpty()) {
                Log.i(TAG, "cancelExpiredNtsTimerTask,No calendarNotifyIdMap can be found,no need cancel or clean.");
                if (null != UINotify.calendarEndTimeMap && !UINotify.calendarEndTimeMap.isEmpty()) {
                    Log.i(TAG, "cancelExpiredNtsTimerTask,the calendarEndTimeMap is unuseful,so clean it");
                    UINotify.calendarEndTimeMap.clear();
                }
                Log.i(TAG, "cancelExpiredNtsTimerTask,end run.");
            } else {
                if (null == UINotify.calendarEndTimeMap
                        || UINotify.calendarEndTimeMap.isEmpty()) {
                    for (String tmpKey : UINotify.calendarNotifyIdMap.keySet()) {
                        Log.i(TAG, "cancelExpiredNtsTimerTask,the calendar notification(" + tmpKey + ") is nouse,so cancel and clean it.");
                        cancelNtfManager.cancel(UINotify.calendarNotifyIdMap.get(tmpKey));
                        UINotify.calendarNotifyIdMap.remove(tmpKey);
                    }
                    Log.i(TAG, "cancelExpiredNtsTimerTask,end run.");
                } else {
                    for (String tmpKey : UINotify.calendarEndTimeMap.keySet()) {
                        // Example: with an end time of 1000 and a current time of 1500, the entry
                        // is expired, so its notification is cancelled and the uid is removed from
                        // both maps.
                        if (UINotify.calendarEndTimeMap.get(tmpKey) <= System.currentTimeMillis()) {
                            Log.i(TAG, "cancelExpiredNtsTimerTask,calendarEndTime:("
                                    + UINotify.calendarEndTimeMap.get(tmpKey) + "),SystemTime:(" + System.currentTimeMillis() + ").");
                            Log.i(TAG, "cancelExpiredNtsTimerTask,the calendar notification(" + tmpKey + ") has expired,so cancel and clean it.");
                            cancelNtfManager.cancel(UINotify.calendarNotifyIdMap.get(tmpKey));
                            UINotify.calendarNotifyIdMap.remove(tmpKey);
                            UINotify.calendarEndTimeMap.remove(tmpKey);
                        }
                    }
                    Log.i(TAG, "cancelExpiredNtsTimerTask,end run.");
                }
            }
        }
    };

    /**
     * Reads the uid set "calendarUids" from the "NotificationId" preferences and cancels the
     * notification id stored under each uid; -1 marks a uid with no id. It then clears the whole
     * preferences file. When the set is absent, nothing is cancelled or cleared.
     */
    public void cancelAllCalendarNts(Context context) {
        Log.e(TAG, "cancelAllCalendarNts,begin!");

        NotificationManager cancelNtfManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        SharedPreferences sharePreferences = context.getSharedPreferences("NotificationId", 0);

        if (null != sharePreferences) {
            Set<String> calendarUids = sharePreferences.getStringSet("calendarUids",null);
            if (null == calendarUids) {
                Log.i(TAG, "cancelAllCalendarNts,There is none Calendar Notification,so do nothing.");
            } else {
                for (String tmpkey : calendarUids) {
                    int ntfId = sharePreferences.getInt(tmpkey, -1);
                    Log.i(TAG, "cancelAllCalendarNts,the calendar notification(" + tmpkey + ")will notify later,so cancel and clean it.");
                    if (-1 != ntfId) {
                        cancelNtfManager.cancel(ntfId);
                    }
                }

                SharedPreferences.Editor editor = sharePreferences.edit();
                editor.clear();
                editor.commit();
                Log.e(TAG, "cancelAllCalendarNts,end!");
            }
        } else {
            Log.e(TAG, "cancelAllCalendarNts,sharePreferences get error!");
        }
    }

}
