package standin.push;

import com.huawei.himail.java.CalendarMessageInfo;
import com.huawei.himail.java.ConfigMessageInfo;
import com.huawei.himail.java.EmailMessageInfo;
import com.huawei.himail.java.InitialMessage;
import com.huawei.himail.java.MessageTypeInfo;
import com.huawei.himail.java.PushServiceCallbackApi;

import org.json.JSONObject;

/**
 * Stand-in for the push client and its push server. The native
 * PushServiceCallbackApi.initPushService (stubs/native/pushservicejni) hands the callback object
 * here; push(json) then delivers one message the way the client does: it builds the message's
 * beans and calls callbackImpl(messageType, MessageTypeInfo, info) on the client's own thread.
 *
 * A message is {"messageType": 1 mail | 2 calendar | 3 config | 4..8, "type": 1 for new, then per
 * type: mail {newMail, totalMail, folderPath, from, subject}; calendar {newCalendar, uid, subject,
 * start, end, location}; config {mail, calendar} (the notification settings)}.
 */
public final class PushServer
{
    private static PushServiceCallbackApi client = null;

    private static InitialMessage initialMessage = null;

    private PushServer()
    {
    }

    /** Called by the native stand-in of initPushService. */
    public static synchronized void start(Object api, Object initial)
    {
        client = (PushServiceCallbackApi) api;
        initialMessage = (InitialMessage) initial;
    }

    /** @return the device the client registered with, or null before initPushService */
    public static synchronized InitialMessage registered()
    {
        return initialMessage;
    }

    /**
     * Delivers one message to the started client.
     *
     * @return the thread that delivers it
     * @throws IllegalStateException when no client has started
     */
    public static synchronized Thread push(String json) throws Exception
    {
        if (client == null)
        {
            throw new IllegalStateException("push client not started");
        }
        final PushServiceCallbackApi api = client;
        JSONObject message = new JSONObject(json);
        final int messageType = message.getInt("messageType");
        final MessageTypeInfo typeInfo = new MessageTypeInfo();
        typeInfo.setType(message.optInt("type", 1));
        final Object info;
        if (messageType == 1)
        {
            EmailMessageInfo mail = new EmailMessageInfo();
            mail.setsNewEmailAmount(message.getInt("newMail"));
            mail.setsTotalEmailAmount(message.optInt("totalMail", message.getInt("newMail")));
            mail.setFolderPath(message.optString("folderPath", "INBOX"));
            mail.setFrom(message.optString("from"));
            mail.setSubject(message.optString("subject"));
            info = mail;
        }
        else if (messageType == 2)
        {
            CalendarMessageInfo calendar = new CalendarMessageInfo();
            calendar.setsNewCalendarAmount(message.optInt("newCalendar", 1));
            calendar.setCalendarUid(message.getString("uid"));
            calendar.setCalendarSubject(message.optString("subject"));
            calendar.setCalendarStart(message.optString("start"));
            calendar.setCalendarEnd(message.optString("end"));
            calendar.setCalendarLocation(message.optString("location"));
            info = calendar;
        }
        else if (messageType == 3)
        {
            ConfigMessageInfo config = new ConfigMessageInfo();
            config.setsEmailConfigInfo(message.getInt("mail"));
            config.setsCalendarConfigInfo(message.getInt("calendar"));
            info = config;
        }
        else
        {
            info = null;
        }
        Thread delivery = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                api.callbackImpl(messageType, typeInfo, info);
            }
        }, "push-client-standin");
        delivery.start();
        return delivery;
    }
}
