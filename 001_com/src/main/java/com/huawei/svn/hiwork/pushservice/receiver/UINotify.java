/*
 * Builds and posts status-bar notifications for pushed mail and calendar messages, taking text,
 * sound and vibration from a per-type setting in CallbackThread.configInfo or
 * MessageService.sConfigInfo. A caller first sets per-instance state, the calendar end time
 * through setNowCalendarMsgEndTime and the unread count through setMailRecentNum, then calls
 * showUINotify, which reads that state. Calendar notifications get one id per calendar uid,
 * tracked in static maps shared by all instances and partly mirrored to SharedPreferences. Mail
 * always reuses EMAIL_NOTIFY_ID, and its latest count is persisted so initMailRecentNumMap can
 * reload it.
 */
package com.huawei.svn.hiwork.pushservice.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.svn.hiwork.pushservice.callback.CallbackThread;
import com.huawei.svn.log.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class UINotify {
    private static final String TAG = "EmailPush";
    public static final String RECENT_MAIL_NUM_FILE = "recentMailNum";
    public static final String RECENT_MAIL_NUM_KEY = "recentMailNum";
    private static boolean flag = false;
    // Calendar notifications are numbered above the push message types (1-8): every push sends a
    // cancel broadcast whose id is its message type (HiWorkCancelReceiver).
    private static int notifyId = 8;
    private static int calenderNum = 1;
    //calendarNotifyIdMap用于保存日历通知id
    public static ConcurrentHashMap<String, Integer> calendarNotifyIdMap = new ConcurrentHashMap<String, Integer>();
    //calendarEndTimeMap用于保存日历请求中的end_time
    public static ConcurrentHashMap<String, Long> calendarEndTimeMap = new ConcurrentHashMap<String, Long>();
    //mailRecentNumMap用于保存最近邮件的数量
    public static ConcurrentHashMap<String, Integer> mailRecentNumMap = new ConcurrentHashMap<String, Integer>();
    private Notification sNotifyInstance;
    private int sEmailConfig = 0;
    private int sCalendarConfig = 0;
    private int configInfo = 0;
    /**
     * Each of the eight values below is 15 plus 16 for status-bar text, 32 for sound and 64 for
     * vibration; e.g. 95 = 15 + 16 + 64 means text plus vibration. They are compared with == only,
     * so any other value matches none of them.
     */
    private final int NOTIFY_TYPE_NONE = 15;
    private final int NOTIFY_TYPE_MESSAGE = 31;
    private final int NOTIFY_TYPE_SOUND = 47;
    private final int NOTIFY_TYPE_MESSAGE_SOUND = 63;
    private final int NOTIFY_TYPE_VIBRATE = 79;
    private final int NOTIFY_TYPE_MESSAGE_VIBRATE = 95;
    private final int NOTIFY_TYPE_SOUND_VIBRATE = 111;
    private final int NOTIFY_TYPE_MESSAGE_SOUND_VIBRATE = 127;
    /**
     * Epoch milliseconds parsed by setNowCalendarMsgEndTime; 0 means nothing was parsed, and then
     * no end time is saved.
     */
    private long nowCalendarEndTime = 0;
    public static final int EMAIL_NOTIFY_ID = 1;
    /**
     * Unread count written to mailRecentNumMap and the preferences file after each mail
     * notification.
     */
    private int mailRecentNum = 0;

    public UINotify() {
    }

    /**
     * notificationId selects the kind: 2 is a calendar, 1 is mail, and anything else is only
     * logged. from_hiwork picks the setting source; folderPath is used only for mail and
     * calendarUid only for calendars.
     */
    public void showUINotify(boolean from_hiwork, int notificationId, int R_drawable_icon,
        String tickerText, String contentTitle, String contentText, Context context,String folderPath,String calendarUid) {

        Log.i(TAG, "showUINotify,start.");

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, MessageService.class);
        intent.putExtra("HiWorkService", true);
        PendingIntent contentIntent;
        
        if (2 == notificationId) {
            Log.i(TAG, "showUINotify calendarUid = " + calendarUid);
            intent.putExtra("messageType", "calendar");
            intent.putExtra("calendarUid", calendarUid);
            // calenderNum++ gives each calendar PendingIntent its own request code, so
            // FLAG_UPDATE_CURRENT cannot overwrite the calendarUid extra of an earlier calendar
            // notification still shown.
            contentIntent = PendingIntent.getService(context, calenderNum++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            
            //判断是否是新的日历,接着再区分是对原通知的修改 还是 新的通知
            Integer lastCalendarNotifyId = calendarNotifyIdMap.get(calendarUid);
            int nowCalendarNotifyId = notifyId;
            // A new uid gets the next id (9 for the first calendar, since notifyId starts at 8). A
            // uid already shown has its old notification cancelled and its id reused, so the
            // update replaces the entry; its end time is dropped and re-saved below only if one is
            // set.
            if (lastCalendarNotifyId == null) {
                Log.i(TAG, "showUINotify, a new CalendarNotify come.");
                nowCalendarNotifyId = ++notifyId;
            } else {
                Log.i(TAG, "showUINotify, calendarUid(" + calendarUid + ")has notified.");
                nm.cancel(lastCalendarNotifyId);
                calendarNotifyIdMap.remove(calendarUid);
                calendarEndTimeMap.remove(calendarUid);
                nowCalendarNotifyId = lastCalendarNotifyId;
            }

          //设置日历config配置
            setNotifyConfigInfo(from_hiwork, notificationId);

            //配置中包含状态栏消息
            if (configInfo == NOTIFY_TYPE_MESSAGE || configInfo == NOTIFY_TYPE_MESSAGE_SOUND || configInfo == NOTIFY_TYPE_MESSAGE_VIBRATE
                    || configInfo == NOTIFY_TYPE_MESSAGE_SOUND_VIBRATE) {

                Notification.Builder newCalendarNotificationBuilder = new Notification.Builder(context).setContentTitle(contentTitle)
                        .setContentText(contentText).setSmallIcon(R_drawable_icon).setContentIntent(contentIntent)
                        .setWhen(System.currentTimeMillis()).setTicker(tickerText);
                
                //状态栏 + 提示音
                if (configInfo == NOTIFY_TYPE_MESSAGE_SOUND) {
                    newCalendarNotificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
                } else if (configInfo == NOTIFY_TYPE_MESSAGE_VIBRATE) {
                    // 状态栏 + 触动
                    newCalendarNotificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
                } else if(configInfo == NOTIFY_TYPE_MESSAGE_SOUND_VIBRATE){
                    newCalendarNotificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
                }else {
                    // Reached only for NOTIFY_TYPE_MESSAGE: text with no sound or vibration.
                    newCalendarNotificationBuilder.setDefaults(0);
                }

                // The uid goes into the map before updateNtsPreference, so the key set it writes
                // already contains this uid.
                calendarNotifyIdMap.put(calendarUid, nowCalendarNotifyId);
                updateNtsPreference(context, calendarNotifyIdMap, calendarUid, nowCalendarNotifyId); 
                nm.notify(nowCalendarNotifyId, newCalendarNotificationBuilder.getNotification());
            } else {
                // Without status-bar text the id is kept only in the in-memory map;
                // notifyWithoutMessage may post an icon-only sound or vibration alert under it, or
                // nothing for NOTIFY_TYPE_NONE.
                calendarNotifyIdMap.put(calendarUid, nowCalendarNotifyId);
                notifyWithoutMessage(context, nm, nowCalendarNotifyId, R_drawable_icon);
                Log.i(TAG, "showUINotify,no need to show message,cause the CALENDAR_MESSAGE notify config limit!");
            }

            // 保存该日历的结束时间
            if (nowCalendarEndTime != 0) {
                // Whatever non-zero end time this instance holds is saved under the uid.
                calendarEndTimeMap.put(calendarUid, nowCalendarEndTime);
                Log.i(TAG, "showUINotify,Save nowCalendarEndTime:" + nowCalendarEndTime + "");
            }
            
        } else if (1 == notificationId) {
            // The count set through setMailRecentNum is recorded at the end of this branch
            // whatever the setting, even when nothing is shown.
            Log.d(TAG, "showUINotify folderPath = " + folderPath);

            intent.putExtra("messageType", "mail");
            intent.putExtra("folderPath", folderPath);
            intent.putExtra("NotifyId", EMAIL_NOTIFY_ID);
            // Mail always uses EMAIL_NOTIFY_ID as request code and notification id, so
            // FLAG_UPDATE_CURRENT swaps in the new folderPath and at most one mail notification
            // exists.
            contentIntent = PendingIntent.getService(context, EMAIL_NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            //设置邮件config配置
            setNotifyConfigInfo(from_hiwork, notificationId);
            // 清除原有邮件
            nm.cancel(EMAIL_NOTIFY_ID);
        
            // The old mail notification was cancelled before the setting is checked, so with
            // NOTIFY_TYPE_NONE no mail notification remains.
            Notification.Builder newMailNotificationBuilder = new Notification.Builder(context).setContentTitle(contentTitle)
                    .setContentText(contentText).setSmallIcon(R_drawable_icon).setContentIntent(contentIntent)
                    .setWhen(System.currentTimeMillis()).setTicker(tickerText);
            
            if (configInfo == NOTIFY_TYPE_MESSAGE || configInfo == NOTIFY_TYPE_MESSAGE_SOUND || configInfo == NOTIFY_TYPE_MESSAGE_VIBRATE
                    || configInfo == NOTIFY_TYPE_MESSAGE_SOUND_VIBRATE) {

                // 状态栏 + 提示音
                if (configInfo == NOTIFY_TYPE_MESSAGE_SOUND) {
                    newMailNotificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
                } else if (configInfo == NOTIFY_TYPE_MESSAGE_VIBRATE) {
                    // 状态栏 + 触动
                    newMailNotificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
                } else if(configInfo == NOTIFY_TYPE_MESSAGE_SOUND_VIBRATE){
                    newMailNotificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
                }else {
                    newMailNotificationBuilder.setDefaults(0);
                }

                nm.notify(EMAIL_NOTIFY_ID, newMailNotificationBuilder.getNotification());
            } else {
                notifyWithoutMessage(context, nm, EMAIL_NOTIFY_ID, R_drawable_icon);
                Log.i(TAG, "showUINotify,no need to show message,cause the EMAIL notify config limit!");
            }
            //邮件通知成功后，将最新的未读数目存储到map中
            mailRecentNumMap.put(RECENT_MAIL_NUM_KEY, mailRecentNum);
            // 更新存储邮件数量的文件
            updateRecentMailNumPref(context, RECENT_MAIL_NUM_KEY, mailRecentNum);
        } else {
            Log.i(TAG, "showUINotify,no need to handle the unknown message.");
        }

    }


    /**
     * 
     * setNotifyConfigInfo:(配置项处理，依据是否由海为自身或push service自身产生，初始化configInfo)
     * 
     */
    public void setNotifyConfigInfo(boolean isFromHiWork, int messageType) {
        // Until the first config push has come, the status-bar message alone is shown.
        if (isFromHiWork ? null == CallbackThread.configInfo : null == MessageService.sConfigInfo) {
            configInfo = NOTIFY_TYPE_MESSAGE;
        } else if (isFromHiWork) {
            // messageType 1 reads the email setting; any other value, such as 2, reads the
            // calendar setting.
            if (messageType == 1) {
                configInfo = CallbackThread.configInfo.getsEmailConfigInfo();
                Log.d(TAG, "It is a mail from hiwork. config info is " + configInfo);
            } else {
                configInfo = CallbackThread.configInfo.getsCalendarConfigInfo();
                Log.d(TAG, "It is a calendar from hiwork. config info is " + configInfo);
            }
        } else {
            if (messageType == 1) {
                configInfo = MessageService.sConfigInfo.getsEmailConfigInfo();
                Log.d(TAG, "It is a mail from pushservice. config info is " + configInfo);
            } else {
                configInfo = MessageService.sConfigInfo.getsCalendarConfigInfo();
                Log.d(TAG, "It is a calendar from pushservice. config info is " + configInfo);
            }
        }
    }

    /**
     * notifyWithoutMessage:仅做提示音或振动，无消息(不仅限于邮件或日历、因为相关配置相同)
     */
    private void notifyWithoutMessage(Context context, NotificationManager myNotificationManager, int notifyId, int R_drawable_icon) {

        // The caller has already cancelled any earlier notification under this id, so with this
        // setting none remains.
        if (configInfo == NOTIFY_TYPE_NONE) {
            return;
        }

        // No title or text is set: only the icon plus sound or vibration defaults.
        Notification.Builder noMessageNotification = new Notification.Builder(context)
                .setSmallIcon(R_drawable_icon);
        if (configInfo == NOTIFY_TYPE_SOUND) {
            // 如果为提示音
            noMessageNotification.setDefaults(Notification.DEFAULT_SOUND);
        } else if (configInfo == NOTIFY_TYPE_VIBRATE) {
            // 触动
            noMessageNotification.setDefaults(Notification.DEFAULT_VIBRATE);
        } else if(configInfo == NOTIFY_TYPE_SOUND_VIBRATE){
        	noMessageNotification.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        }
        // A value other than the three above still posts the icon-only notification, with no
        // defaults set here.
        myNotificationManager.notify(notifyId, noMessageNotification.getNotification());
    }

    // 将请求数据中的request中endtime存储为nowCalendarEndTime
    public void setNowCalendarMsgEndTime(String calendarEndTime) {
        // A null string leaves nowCalendarEndTime unchanged.
        if (calendarEndTime != null) {
            Log.e(TAG, "setNowCalendarMsgEndTime,calendarEndTime：" + calendarEndTime);
            try {
                // Parsed in the device's default time zone; parse ignores text after a valid
                // prefix, and on ParseException the field keeps its earlier value, which the log
                // below prints.
                SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date CalendarMsgEndTime = dateFormater.parse(calendarEndTime);
                nowCalendarEndTime = CalendarMsgEndTime.getTime();

                System.out.println("setNowCalendarMsgEndTime,nowCalendarEndTime：" + nowCalendarEndTime);
            } catch (ParseException e1) {
                Log.e(TAG, "setNowCalendarMsgEndTime,SimpleDateFormat error");
                e1.printStackTrace();
            }
            Log.e(TAG, "setNowCalendarMsgEndTime,nowCalendarEndTime：" + nowCalendarEndTime);
        }

    }

    // 每当增加新的日历通知后，更新以uid及通知id保存的xml文件
    public void updateNtsPreference(Context context, ConcurrentHashMap<String, Integer> map, String newCalendarUid, int newNotifyId) {
        Log.i(TAG, "updateNtsPreference,begin");
        Log.i(TAG, "updateNtsPreference,newCalendarUid:" + newCalendarUid);
        Log.i(TAG, "updateNtsPreference,newNotifyId:" + newNotifyId);
        // The NotificationId file maps each calendar uid to its notification id and holds all
        // current uids under calendarUids.
        SharedPreferences sharePreferences = context.getSharedPreferences("NotificationId", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePreferences.edit();
        // The whole current key set is written, so uids removed from the map drop out of
        // calendarUids while their int entries stay until written again.
        Set<String> calendarUids = map.keySet();
        editor.putInt(newCalendarUid, newNotifyId);
        editor.putStringSet("calendarUids", calendarUids);
        editor.commit();
        Log.i(TAG, "updateNtsPreference,end");
    }

    // 每当通知栏已经显示最新的邮件数量后，更新存储邮件数量的文件
    public synchronized void updateRecentMailNumPref(Context context, String recentMailNumKey, int recentMailNum) {
        Log.i(TAG, "updateRecentMailNumPref,begin");
        Log.i(TAG, "updateRecentMailNumPref,RecentMailNumKey:" + recentMailNumKey);
        Log.i(TAG, "updateRecentMailNumPref,RecentMailNum:" + recentMailNum);
        SharedPreferences sharePreferences = context.getSharedPreferences(RECENT_MAIL_NUM_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePreferences.edit();
        editor.putInt(recentMailNumKey, recentMailNum);
        editor.commit();
        Log.i(TAG, "updateRecentMailNumPref,end");
    }

    public void setMailRecentNum(int mailRecentNum) {
        Log.i(TAG, "setMailRecentNum,mailRecentNum:" + mailRecentNum);
        this.mailRecentNum = mailRecentNum;
    }

    /**
     * Loads the count saved by updateRecentMailNumPref into mailRecentNumMap, using 0 when the
     * file has none yet.
     */
    public static void initMailRecentNumMap(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(RECENT_MAIL_NUM_FILE, Context.MODE_PRIVATE);
        int mailRecentNumFromFile = sharedPreferences.getInt(RECENT_MAIL_NUM_KEY, 0);

        mailRecentNumMap.put(RECENT_MAIL_NUM_KEY, mailRecentNumFromFile);
        Log.i(TAG, "initMailRecentNumMap,mailRecentNumFromFile:" + mailRecentNumFromFile);
    }
}
