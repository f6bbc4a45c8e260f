package standin.push;

import com.huawei.himail.java.CalendarMessageInfo;
import com.huawei.himail.java.ConfigMessageInfo;
import com.huawei.himail.java.EmailMessageInfo;
import com.huawei.himail.java.InitialMessage;
import com.huawei.himail.java.MessageTypeInfo;
import com.huawei.himail.java.PushServiceCallbackApi;
import com.huawei.svn.hiwork.callbackApi.CalendarInfo;
import com.huawei.svn.hiwork.callbackApi.ConfigInfo;
import com.huawei.svn.hiwork.callbackApi.EmailInfo;
import com.huawei.svn.hiwork.callbackApi.HiWorkCallbackApi;
import com.huawei.svn.hiwork.callbackApi.SendEmailStatusInfo;
import com.huawei.svn.hiwork.callbackApi.TypeInfo;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Stand-in for the push server and the two clients it reaches the app through. The native
 * PushServiceCallbackApi.initPushService (stubs/native/pushservicejni) hands the push client's
 * callback object here; push(json) then delivers one message the way the client does: it builds
 * the message's beans and calls callbackImpl(messageType, MessageTypeInfo, info) on the client's
 * own thread. The native HiWorkCallbackApi.initHiwork (stubs/native/himail_AnyOffice/push.c)
 * hands the mail engine's own push path here; pushThroughEngine(json) delivers through it the
 * same way, with the engine's beans (callbackImpl(messageType, TypeInfo, info)).
 *
 * A message is {"messageType": 1 mail | 2 calendar | 3 config | 4..8, "type": 1 for new, then per
 * type: mail {newMail, totalMail, folderPath, from, subject}; calendar {newCalendar, uid, subject,
 * start, end, location}; config {mail, calendar} (the notification settings)}. Through the engine
 * the fields are the beans' properties under their own names in "info": new mail (EmailInfo),
 * mail type 3 sent (SendEmailStatusInfo), calendar (CalendarInfo), config (ConfigInfo).
 */
public final class PushServer
{
    private static PushServiceCallbackApi client = null;

    private static InitialMessage initialMessage = null;

    private static HiWorkCallbackApi engine = null;

    private PushServer()
    {
    }

    /** Called by the native stand-in of initPushService. */
    public static synchronized void start(Object api, Object initial)
    {
        client = (PushServiceCallbackApi) api;
        initialMessage = (InitialMessage) initial;
    }

    /** Called by the native stand-in of initHiwork. */
    public static synchronized void startEngine(Object api)
    {
        engine = (HiWorkCallbackApi) api;
    }

    /** @return the device the client registered with, or null before initPushService */
    public static synchronized InitialMessage registered()
    {
        return initialMessage;
    }

    /** @return the mail engine's push path, or null before initHiwork */
    public static synchronized Object engine()
    {
        return engine;
    }

    /**
     * Delivers one message to the started client.
     *
     * @return the thread that delivers it
     * @throws IllegalStateException when no client has started
     */
    public static synchronized Thread push(String json) throws Exception
    {
        final PushServiceCallbackApi api = (PushServiceCallbackApi) started(client);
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
        return deliver(() -> api.callbackImpl(messageType, typeInfo, info));
    }

    /**
     * Delivers one message through the mail engine's own push path.
     *
     * @return the thread that delivers it
     * @throws IllegalStateException when initHiwork has not run
     */
    public static synchronized Thread pushThroughEngine(String json) throws Exception
    {
        final HiWorkCallbackApi api = (HiWorkCallbackApi) started(engine);
        JSONObject message = new JSONObject(json);
        final int messageType = message.getInt("messageType");
        final TypeInfo typeInfo = new TypeInfo();
        typeInfo.setType(message.optInt("type", 1));
        Class<?> type = messageType == 1 ? (typeInfo.getType() == 3 ? SendEmailStatusInfo.class : EmailInfo.class)
            : messageType == 2 ? CalendarInfo.class : messageType == 3 ? ConfigInfo.class : null;
        final Object info = type == null ? null : bean(type, message.optJSONObject("info"));
        return deliver(() -> api.callbackImpl(messageType, typeInfo, info));
    }

    private static Object started(Object api)
    {
        if (api == null)
        {
            throw new IllegalStateException("push client not started");
        }
        return api;
    }

    private static Thread deliver(Runnable callback)
    {
        Thread delivery = new Thread(callback, "push-client-standin");
        delivery.start();
        return delivery;
    }

    /** A bean of the given class whose properties named in the fields are set from them. */
    private static Object bean(Class<?> type, JSONObject fields) throws Exception
    {
        Object bean = type.getConstructor().newInstance();
        for (Method setter : type.getMethods())
        {
            String name = setter.getName();
            if (fields != null && name.startsWith("set") && setter.getParameterTypes().length == 1)
            {
                String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                if (fields.has(key))
                {
                    setter.invoke(bean, setter.getParameterTypes()[0] == int.class ? (Object) fields.getInt(key) : fields.getString(key));
                }
            }
        }
        return bean;
    }
}
