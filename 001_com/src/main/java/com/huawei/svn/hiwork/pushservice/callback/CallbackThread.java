/*
 * Starts the hi-work callback module on a background thread and turns the messages it reports into
 * broadcasts, device alerts and WebView script calls. run creates a HiWorkCallbackApi and
 * registers the inner HiWorkCallbackImpl with it. It then polls once a second while the static
 * isPushServiceInited flag is false, and calls initHiwork only after that. Each callback first
 * broadcasts a cancel action carrying the message type, then dispatches on messageType and the
 * sub-type taken from detailType. New mail and calendar items become package-scoped broadcasts,
 * settings are kept in the static configInfo, and alarm messages re-create the keep-alive alarm
 * when the screen-lock flag is set. Online-state messages go through handler to the thread that
 * created this object, where HiWorkActivity's WebView is called.
 */
package com.huawei.svn.hiwork.pushservice.callback;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.huawei.himail.java.InitialMessage;
import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.hiwork.callbackApi.CalendarInfo;
import com.huawei.svn.hiwork.callbackApi.ConfigInfo;
import com.huawei.svn.hiwork.callbackApi.EmailInfo;
import com.huawei.svn.hiwork.callbackApi.HiWorkCallback;
import com.huawei.svn.hiwork.callbackApi.HiWorkCallbackApi;
import com.huawei.svn.hiwork.callbackApi.InitialInfo;
import com.huawei.svn.hiwork.callbackApi.SendEmailStatusInfo;
import com.huawei.svn.hiwork.callbackApi.TypeInfo;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.DeviceIdInfo;
import com.huawei.svn.hiwork.pushservice.receiver.KeepAliveReceiver;
import com.huawei.svn.hiwork.pushservice.receiver.MessageService;
import com.huawei.svn.log.Log;
import com.huawei.svn.log.Logger;

/**
 *       This *.java file contains two Class:
 *       (1) CallbackThread.java : Class used to run the thread to Init HiWorkAPI
 *       (2) HiWorkCallbackImpl.java : Class Derived from HiWorkCallback , used for CallBack function Impletation
 *                                     while a hi-work message reach handset
 */

public class CallbackThread extends Thread
{
    private static final String TAG = "CallbackThread";

    /**
     * Rebuilt at every callback: it first holds the cancel broadcast, then a fresh intent that is
     * passed to the mail and calendar helpers.
     */
    private Intent intent;

    private Context context;

    /**
     * Holds the latest settings from a messageType 3, sub-type 1 callback; sendEmailSuccess reads
     * the send-mail alert mode from it.
     */
    public static ConfigInfo configInfo;

    private TypeInfo typeInfo;

    /**
     * Sub-type kept between callbacks: when detailType is null, the value from the previous
     * callback is used for dispatch.
     */
    private int type;

    private HiWorkCallbackApi hiworkCallbackApi;

    private HiWorkCallback hiworkCallback;

    private InitialInfo initialInfo;

    private InitialMessage initialMessage;

    /**
     * run waits on this static flag before initializing the module.
     */
    public static boolean isPushServiceInited = false;

    public CallbackThread(Context context)
    {
        this.context = context;

    }

    /**
     * Order matters: the callback instance is registered before initHiwork, so messages raised
     * during initialization already have a receiver.
     */
    @Override
    public void run()
    {
        /**
         * new a hiworkAPI module And set the callback instance.
         */
        hiworkCallbackApi = new HiWorkCallbackApi();
        hiworkCallback = new HiWorkCallbackImpl();
        hiworkCallbackApi.setCallbackInstance(hiworkCallback);
        initialInfo = new InitialInfo();

        /**
         * Init InitialInfo And intent to Hi-work module.(Using API initHiwork())
         */
        
        Logger.debug(TAG, "++++++++++++++++++++++++wait pushservice init++++++++++++++++++++++++");
        // Polls every 1000 ms; an interruption is only logged and waiting continues, so only the
        // flag ends this loop.
        while (!isPushServiceInited)
        {
            try
            {
                sleep(1000);
            }
            catch (InterruptedException e)
            {
                Logger.debug(TAG, "++++++++++++++++++++++++wait pushservice exception");
                e.printStackTrace();
            }
            
        }

        Logger.debug(TAG, "++++++++++++++++++++++++pushservice init ok, start to initHiwork++++++++++++++++++++++++");
        hiworkCallbackApi.initHiwork(initialInfo);

        // The thread was built without a Runnable, so Thread.run has nothing further to execute
        // here.
        super.run();
    }

    /**
     * A new DeviceIdInfo is made each call; its result is cached in preferences, so calls after
     * the first successful save skip the fallback chain.
     */
    public String getDeviceId()
    {
        DeviceIdInfo deviceIdInfo = new DeviceIdInfo(context);    

        return deviceIdInfo.getDeviceId();
    }


    /**
     * Builds the path from the package name, so package "com.example" gives
     * "/data/data/com.example".
     */
    public String getWorkDir()
    {
        return "/data/data/" + context.getPackageName();
    }

    /**
     * Receives every message from the hi-work module on the module's thread and routes it by
     * messageType.
     */
    class HiWorkCallbackImpl implements HiWorkCallback
    {
        @Override
        public void setCallbackInfo(int messageType, Object detailType, Object message)
        {
            /**
             * Whatever messageType Hi-work module return, we should cancel the push service Notification
             * And we use the BroadCast "com.huawei.svn.external.pushservice.cancel_action" to inform
             * other BroadCastReceiver to cancel the Notification
             */
            intent = new Intent();
            // Sent for every callback regardless of type, with "id" set to messageType.
            intent.setAction("com.huawei.svn.external.pushservice.cancel_action");
            intent.putExtra("id", messageType);
            context.sendBroadcast(intent);

            /**
             * get MessageType And DetailType and Init other info.
             */
            if (null != detailType)
            {
                // A non-null detailType must be a TypeInfo, or this cast throws.
                typeInfo = (TypeInfo) detailType;
                type = typeInfo.getType();
            }
            
            // A fresh intent keeps the cancel action from carrying over into the typed broadcasts.
            intent = new Intent();
            intent.putExtra("id", messageType);

            // 1: email, 2: calendar, 3: settings, 4/5: alarm, 6/7/8: online state
            if (messageType == 1)
            {
                // For email, sub-type 1 is a new mail and 3 is a send result; other sub-types are
                // ignored.
                if (type == 1) 
                {
                    getNewEmail(intent, message);
                }
                else if (type == 3)
                {
                    sendEmailSuccess(intent, messageType, message);
                }
            }
            else if (messageType == 2)
            {
                if (type == 1)
                {
                    getNewCalendar(intent, message);
                }
            }
            else if (messageType == 3)
            {
                if (type == 1)
                {
                    // Stored statically so that later send-result callbacks can read the alert
                    // mode.
                    configInfo = (ConfigInfo) message;
                }
            }
            else if (messageType == 4)
            {
                Logger.debug(TAG, "=================it is alarm message in Psm_Service");
                Logger.debug(TAG, "=====lock_screen_flag is" + MessageService.lock_screen_flag);
                if (MessageService.lock_screen_flag)
                {
                	// The alarm is re-created only while MessageService.lock_screen_flag is true;
                	// otherwise the message has no effect.
                	KeepAliveReceiver.createAlarmManager(context);
                }

            }
            else if (messageType == 5)
            {
                Logger.debug(TAG, "=================it is alarm_refresh message in Psm_Service");
                Logger.debug(TAG, "=====lock_screen_flag is" + MessageService.lock_screen_flag);
                if (MessageService.lock_screen_flag)
                {
                    KeepAliveReceiver.createAlarmManager(context);
                }
            }
            else if (messageType == 6) {
                // Message types 6, 7 and 8 become handler messages with the same "what", so the
                // WebView call runs on the handler's thread, not the callback thread.
                Message msg = handler.obtainMessage(6);
                handler.sendMessage(msg);
            }
            
            else if (messageType == 7) {
            	Message msg = handler.obtainMessage(7);
                handler.sendMessage(msg);
            }
            
            else if (messageType == 8) {
            	Message msg = handler.obtainMessage(8);
                handler.sendMessage(msg);
            }
        }

        // to process with the message what android system have received a new
        // email
        private void getNewEmail(Intent intent, Object message)
        {
            Logger.debug(TAG, "Get New Email In HiWork.");
            // new a Email instance to get the message returned by Hi-work
            // module
            EmailInfo emailInfo = (EmailInfo) message;

            
            intent.setAction("com.huawei.svn.hiwork.pushservice.email_action");
            // Setting the package limits delivery to receivers inside this app.
            intent.setPackage(context.getPackageName());
            intent.putExtra("recentEmail", emailInfo.getsNewEmailAmount());
            intent.putExtra("totalEmail", emailInfo.getsTotalEmailAmount());
            // The calendar icon resource is also sent as the icon for mail notifications.
            intent.putExtra("icon", R.drawable.notify_calendar);
            intent.putExtra("mailFrom", emailInfo.getFrom());
            intent.putExtra("mailSubject", emailInfo.getSubject());
            // The folder path is trimmed; a null path from the module would throw here.
            intent.putExtra("folderPath", emailInfo.getFolderPath().trim());
            intent.putExtra("txt", context.getResources().getString(R.string.emailStatusBarTxt));
            intent.putExtra("is_hiworkActivity", true);

            context.sendBroadcast(intent);
        }

        // to process with the message what android system have received a new
        // calendar
        private void getNewCalendar(Intent intent, Object message)
        {
            Logger.debug(TAG, "Get New Calendar In HiWork.");
            CalendarInfo calendarInfo = (CalendarInfo) message;
            
            intent.setAction("com.huawei.svn.hiwork.pushservice.calendar_action");
            intent.setPackage(context.getPackageName());
            intent.putExtra("recentCalendar", calendarInfo.getsNewCalendarAmount());
            intent.putExtra("icon", R.drawable.notify_calendar);
            intent.putExtra("calendarSubject", calendarInfo.getCalendarSubject());
            intent.putExtra("calendarUid", calendarInfo.getCalendarUID());
            intent.putExtra("calendarStart", calendarInfo.getCalendarStart());
            intent.putExtra("calendarEnd", calendarInfo.getCalendarEnd());
            intent.putExtra("calendarLocation", calendarInfo.getCalendarLocation());

            Log.d("CallbackThread.getNewCalendar", "calendar subject is " + calendarInfo.getCalendarSubject());
            Log.d("EmailPush", "getNewCalendar calendarUID = " + calendarInfo.getCalendarUID());
            // Marks the broadcast as coming from the hi-work activity path, as the mail broadcast
            // does.
            intent.putExtra("is_hiworkActivity", true);
            context.sendBroadcast(intent);
        }

        // to process with the message what Sending Email Successfully
        private void sendEmailSuccess(Intent intent, int messageType, Object message)
        {
            Logger.debug(TAG, "Send Email Success In HiWork.");
            SendEmailStatusInfo sendEmailStatusInfo = (SendEmailStatusInfo) message;
            // Only status 0 raises an alert; any other status does nothing.
            if (sendEmailStatusInfo.getsSendEmailStatus() == 0)
            {
                // Reads the alert mode from the settings stored by an earlier messageType 3
                // callback.
                int sendEmailConfigInfo = configInfo.getsSendMailConfigInfo();
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                NotificationManager mgr = (NotificationManager) context.getSystemService("notification");
                Notification nt = new Notification();
                // Of the defaults, only sound is set. The fixed ID 88 makes a later success replace the
                // earlier notification instead of adding another. Vibration lasts 2000 ms.
                nt.icon = R.drawable.notify_calendar;
                nt.defaults = Notification.DEFAULT_SOUND;
                // 1: sound, 2: vibrate, 3: sound and vibrate
                switch (sendEmailConfigInfo)
                {
                    case 1:
                        Log.d("SendMailSuccess", "MailConstant.SOUND");
                        mgr.notify(88, nt);
                        break;
                    case 2:
                        Log.d("SendMailSuccess", "MailConstant.VIBRATOR");
                        vibrator.vibrate(2000);
                        break;
                    case 3:
                        Log.d("SendMailSuccess", "MailConstant.SOUND_AND_VIBRATOR");
                        mgr.notify(88, nt);
                        vibrator.vibrate(2000);
                        break;
                    // Any other alert mode gives no sound and no vibration.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs CallbackThread, so
     * handleMessage runs there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.debug(TAG, "msg from HiWorkCallbackImpl, msg.what = " + msg.what);
            switch (msg.what) {
                case 6:
                    // The WebView is static and may be null; when it is, the state message is
                    // dropped.
                    if(HiWorkActivity.webview != null)
                        HiWorkActivity.webview.loadUrl("javascript:NoticeManager.onMessage({msgCode:'online'})");
                    break;
        
                case 7:
                    if(HiWorkActivity.webview != null)
                        HiWorkActivity.webview.loadUrl("javascript:NoticeManager.onMessage({msgCode:'offline'})");
                    break;
        
                case 8:
                    if(HiWorkActivity.webview != null)
                        HiWorkActivity.webview.loadUrl("javascript:NoticeManager.onMessage({msgCode:'connecting'})");
                    break;
                
                default:
                    break;
            }
        }
    };
}
