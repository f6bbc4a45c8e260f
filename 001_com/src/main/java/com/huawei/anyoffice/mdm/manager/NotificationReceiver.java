/*
 * Turns an incoming broadcast into a status-bar notification. onReceive may first load a saved
 * counter, then showNotification reads the "message" and "type" extras, picks a title for the
 * device's country, applies the sound and vibration preferences, and posts the notification with a
 * tap target chosen by type. Type 51 opens the message center or Workshop and takes its id from
 * the counter, which is saved to its own preferences file. Every other type opens TerminalActivity
 * and uses the type itself as the id.
 */
package com.huawei.anyoffice.mdm.manager;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.asset.TerminalActivity;
import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterActivity;
import com.huawei.anyoffice.home.activity.msgcenter.MessageListItemBD;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.util.Locale;
import java.util.UUID;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * showNotification indexes this array by type: slot 1 for type 2 and slot 0 for any other
     * type. CN_TITLE_STRINGS uses the same layout.
     */
    private static final String[] ENG_TITLE_STRINGS = new String[] {
        "Prompt", "Waring" };// 弹出通知时的标题

    private static final String[] CN_TITLE_STRINGS = new String[] {
        "提示", "警告" };// 弹出通知时的标题

    private static final String[] CN_TEXT_STRINGS = new String[] {
        "本软件处于未激活状态，您的设备有安全风险，请激活！" }; // 弹出通知时的文本内容

    /**
     * Counter for type-51 notifications. After loadCommonNoticeId it holds the saved value, and
     * once showNotification has posted a system notice it holds 51 more than the value just saved.
     */
    private int commonNoticeId;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.info("MDMJAVA: NotificationReceiver", "---onReceive method start!----");
        if (null == intent) {
            Log.e("MDMJAVA: NotificationReceiver", "intent is null or msgcenter item is hide");
            return;
        }
        // The stored counter is loaded only when the message center is shown; otherwise the instance keeps
        // its current value, which is 0 for a new one.
        if (!Utils.isMessageCenterHidden()) {
            loadCommonNoticeId(context);
        }

        showNotification(context, intent);

        Log.info("MDMJAVA: NotificationReceiver", "---onReceive method end!----");
    }

    protected void showNotification(Context context, Intent intent) {
        Log.info("MDMJAVA: NotificationReceiver", "---showNotification method start!----");
        // Without extras there is no message or type, so nothing is posted.
        Bundle option = intent.getExtras();
        if (option == null) {
            return;
        }

        MessageListItemBD  currBD = Utils.getCurrentMsgDetail(context);
        // When the current item belongs to "com.huawei.system" and the app is in the foreground,
        // nothing is shown.
        if ((currBD != null)
            && "com.huawei.system".equals(currBD.getAppBuddleId())) {
            if (Utils.isForeground2(context)) {
                Log.info("MDMJAVA: NotificationReceiver", "CLEAR_NOTIFICATION -> SystemMsg curr in the SystemMsgDetail");
                return;
            }
        }

        String message = option.getString("message");
        String title = "";
        // getInt yields 0 when "type" is absent, which selects the prompt title and the
        // TerminalActivity path.
        int notifID = option.getInt("type");

        Log.info("MDMJAVA: NotificationReceiver", "---showNotification method----messages");
        // Only the country of the default locale picks the language: CN gives the Chinese titles
        // and any other country the English ones. For example, type 2 in CN gets
        // CN_TITLE_STRINGS[1], and type 7 in the US gets ENG_TITLE_STRINGS[0].
        String country = Locale.getDefault().getCountry();
        //switch title according to language
        if ("CN".equals(country)) {
            switch (notifID) {
                case 2: {
                    title = getCnTitleStrings()[1];
                    break;
                }
                default: {
                    title = getCnTitleStrings()[0];
                    break;
                }
            }
        } else {
            switch (notifID) {
                case 2: {
                    title = getEngTitleStrings()[1];
                    break;
                }
                default: {
                    title = getEngTitleStrings()[0];
                    break;
                }
            }

        }

        // 未激活提示：中国手机显示中文文本
        if (20 == notifID
            && "CN".equals(Locale.getDefault().getCountry())){
            message = CN_TEXT_STRINGS[0];
            // 这里要替换发送的内容
            option.putString("message", CN_TEXT_STRINGS[0]);
            // The bundle is written back because getExtras returned a copy. Without this, the
            // activity launched from this intent would still see the original text.
            intent.putExtras(option);
        }
        Log.info("MDMJAVA: NotificationReceiver", "---showNotification method----message");

        // The activity is started from a receiver context rather than from an activity, which
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification.Builder mBuilder = new Notification.Builder(context);
        mBuilder.setSmallIcon(R.drawable.notification);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        mBuilder.setTicker(title);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(message);
        mBuilder.setAutoCancel(true);

        // This Notification object only holds the defaults bitmask that is later passed to
        // setDefaults.
        Notification notification = new Notification();
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        int msgSoundDate = preference.getInt("msgSoundDate", 2); // 2代表打开
        int msgVibrateDate = preference.getInt("msgVibrateDate", 2); // 2代表打开

        // With both preferences at 2 the mask is DEFAULT_SOUND|DEFAULT_VIBRATE. With sound off and
        // vibrate on, the |= starts from 0 and gives DEFAULT_VIBRATE alone. Any value other than 2
        // turns that channel off.
        if (2 == msgSoundDate) {
            Log.error("MDMJAVA: NotificationReceiver", "msgSoundDate open");
            notification.defaults = Notification.DEFAULT_SOUND;
        }
        if (2 == msgVibrateDate) {
            Log.error("MDMJAVA: NotificationReceiver", "msgVibrate open");
            notification.defaults  |= Notification.DEFAULT_VIBRATE;
        }
        mBuilder.setDefaults(notification.defaults);
        android.app.NotificationManager nm = (android.app.NotificationManager) context
            .getSystemService(Context.NOTIFICATION_SERVICE);
        //system notice
        if (51 == notifID) {
            if (!Utils.isMessageCenterHidden()) {
                // When the message center is hidden, a tap opens Workshop instead.
                intent.setClass(context, MessageCenterActivity.class);
            } else {
                intent.setClass(context, Workshop.class);
            }
            // A random request code makes each PendingIntent distinct. Intents to the same
            // activity that differ only in extras would otherwise match an earlier one, and
            // FLAG_UPDATE_CURRENT would overwrite its extras.
            PendingIntent pi = PendingIntent.getActivity(context, UUID.randomUUID()
                .hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mBuilder.setContentIntent(pi);
            // Worked case: a stored value of 3 becomes 4, 4 is saved, and the notification is
            // posted with id 55 under the app-name tag, so each system notice gets its own slot.
            // When the counter was not loaded, a new instance starts from 0 and posts id 52.
            commonNoticeId =  commonNoticeId + 1;
            Log.debug("UI_MSG_CENTER", "NotificationReceiver ->system msg");
            saveCommonNoticeId(context, commonNoticeId);
            commonNoticeId += 51;
            nm.notify(context.getResources().getString(R.string.app_name),
                commonNoticeId,
                mBuilder.getNotification());
        } else {
            // Other notices post with their type as the id under the same tag, so a newer notice
            // of a given type replaces the one already shown for that type.
            intent.setClass(context, TerminalActivity.class);
            PendingIntent pi = PendingIntent.getActivity(context, UUID.randomUUID()
                .hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mBuilder.setContentIntent(pi);
            Log.debug("UI_MDM_CHECK", "NotificationReceiver ->violation message type :" + notifID);
            nm.notify(context.getResources().getString(R.string.app_name),
                notifID,
                mBuilder.getNotification());
        }
        Log.info("MDMJAVA: NotificationReceiver", "---showNotification method end!----");
    }

    /**
     * synchronized serializes writes through this instance. commit writes synchronously, so the
     * value is stored before showNotification calls notify.
     */
    private synchronized void saveCommonNoticeId(Context context, int commonNtsId) {
        Log.info("MDMJAVA: NotificationReceiver", "updateCommonNtsIdPref,begin,commonNtsId:" + commonNtsId);
        SharedPreferences preferences = context.getSharedPreferences("commonNoticeId",
            Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("commonNoticeId", commonNtsId);
        edit.commit();
        Log.info("MDMJAVA: NotificationReceiver", "updateCommonNtsIdPref,end");
    }

    /**
     * Reads the value last saved by saveCommonNoticeId, or 0 when nothing has been saved yet.
     */
    private void loadCommonNoticeId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("commonNoticeId",
            Context.MODE_PRIVATE);
        commonNoticeId = preferences.getInt("commonNoticeId", 0);

        Log.info("MDMJAVA: NotificationReceiver", "initCommonNtsId," + "commonNtsId:" + commonNoticeId);
    }

    /**
     * Returns a copy so that callers cannot change the shared title array.
     */
    public static String[] getEngTitleStrings() {
        return ENG_TITLE_STRINGS.clone();
    }

    public static String[] getCnTitleStrings() {
        return CN_TITLE_STRINGS.clone();
    }
}
