package standin.mail;

import com.huawei.svn.anyoffice.nativemethod.AnyOfficeJsInteractJni;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the native mail engine and its mail server. The native
 * AnyOfficeJsInteractJni.JsRequestToJni (stubs/native/himail_AnyOffice) hands each request here;
 * the answer is computed from the data folder mail/ under the system property "standin.data"
 * (default stubs/data) and goes back, on another thread, through
 * AnyOfficeJsInteractJni.JniResponseToJs. The calendar widget's AppWidgetImpl.getScheduleCalendar
 * (stubs/native/appwidget) is answered here too.
 *
 * Data: mailbox.json (server type and folders), mails.json (the mails, each with its folderPath),
 * contacts.json (the device's contacts), directory.json (the server's address book),
 * schedules.json (calendar entries, start and end "yyyy-MM-dd HH:mm:ss").
 */
public final class MailEngine
{
    /** Mails sent in this run, by data folder: they land in the folder of type "sent". */
    private static final Map<String, List<JSONObject>> SENT = new HashMap<String, List<JSONObject>>();

    private MailEngine()
    {
    }

    public static File dataDir()
    {
        return new File(System.getProperty("standin.data", "stubs/data"), "mail");
    }

    /** Called by the native stand-in of JsRequestToJni. */
    public static long request(final String label, final String param, final int index)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                String answer;
                boolean success;
                try
                {
                    answer = answer(label, params(param));
                    success = answer != null;
                    if (!success)
                    {
                        answer = "{\"errorCode\":-1}";
                    }
                }
                catch (Exception e)
                {
                    success = false;
                    answer = JSONObject.quote(String.valueOf(e.getMessage()));
                }
                AnyOfficeJsInteractJni.JniResponseToJs(label, answer, success ? 1 : 0, index);
            }
        }, "mail-engine-standin").start();
        return 0;
    }

    /** Called by the native stand-in of AppWidgetImpl.getScheduleCalendar (dates "yyyyMMdd"). */
    public static String scheduleCalendar(String startDate, String endDate) throws Exception
    {
        JSONArray items = new JSONArray();
        JSONArray all = readArray("schedules.json");
        for (int i = 0; i < all.length(); i++)
        {
            JSONObject entry = all.getJSONObject(i);
            String day = entry.getString("start").substring(0, 10).replace("-", "");
            if (day.compareTo(startDate) >= 0 && day.compareTo(endDate) <= 0)
            {
                items.put(entry);
            }
        }
        return new JSONObject().put("count", String.valueOf(items.length())).put("items", items).toString();
    }

    /** A request's parameters: a JSON object, or "k=v" pairs joined by "&hwsp". */
    static JSONObject params(String param) throws JSONException
    {
        if (param != null && param.trim().startsWith("{"))
        {
            return new JSONObject(param);
        }
        JSONObject params = new JSONObject();
        if (param != null)
        {
            for (String pair : param.split("&hwsp"))
            {
                int eq = pair.indexOf('=');
                if (eq > 0)
                {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return params;
    }

    /** @return the answer, or null for a request the server refuses */
    static String answer(String label, JSONObject params) throws Exception
    {
        if ("mail/getMailboxInfo".equals(label))
        {
            return new String(Files.readAllBytes(new File(dataDir(), "mailbox.json").toPath()), StandardCharsets.UTF_8);
        }
        if ("mail/getMailList".equals(label))
        {
            return mailList(params.getString("folderPath"), params.optInt("start", 0), params.optInt("count", 20));
        }
        if ("mail/searchMail".equals(label))
        {
            return search(params);
        }
        if ("mail/getMailDetail".equals(label))
        {
            JSONObject mail = find(params.getString("folderPath"), params.getString("uid"));
            return mail == null ? null : mail.toString();
        }
        if ("mail/sendMail".equals(label))
        {
            return send(params);
        }
        if ("mail/getLocalContacts".equals(label))
        {
            return readArray("contacts.json").toString();
        }
        if ("mail/contact_async_getRemotes".equals(label))
        {
            return remoteContacts(params.optString("filter", ""));
        }
        return null;
    }

    private static JSONArray readArray(String name) throws Exception
    {
        File file = new File(dataDir(), name);
        if (!file.exists())
        {
            return new JSONArray();
        }
        return new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static String folderOfType(String type) throws Exception
    {
        JSONArray folders = new JSONObject(answer("mail/getMailboxInfo", new JSONObject())).getJSONArray("folders");
        for (int i = 0; i < folders.length(); i++)
        {
            if (type.equals(folders.getJSONObject(i).getString("type")))
            {
                return folders.getJSONObject(i).getString("path");
            }
        }
        return null;
    }

    /** The mails of a folder, newest first. */
    private static List<JSONObject> folder(String folderPath) throws Exception
    {
        List<JSONObject> mails = new ArrayList<JSONObject>();
        JSONArray all = readArray("mails.json");
        for (int i = 0; i < all.length(); i++)
        {
            if (folderPath.equals(all.getJSONObject(i).getString("folderPath")))
            {
                mails.add(all.getJSONObject(i));
            }
        }
        synchronized (SENT)
        {
            List<JSONObject> sent = SENT.get(dataDir().getAbsolutePath());
            if (sent != null && folderPath.equals(folderOfType("sent")))
            {
                mails.addAll(sent);
            }
        }
        Collections.sort(mails, new Comparator<JSONObject>()
        {
            @Override
            public int compare(JSONObject a, JSONObject b)
            {
                return b.optString("date").compareTo(a.optString("date"));
            }
        });
        return mails;
    }

    private static JSONObject find(String folderPath, String uid) throws Exception
    {
        for (JSONObject mail : folder(folderPath))
        {
            if (uid.equals(mail.getString("uid")))
            {
                return mail;
            }
        }
        return null;
    }

    private static String mailList(String folderPath, int start, int count) throws Exception
    {
        List<JSONObject> mails = folder(folderPath);
        JSONArray items = new JSONArray();
        int newCount = 0;
        for (int i = 0; i < mails.size(); i++)
        {
            if (mails.get(i).optInt("flag") == 0)
            {
                newCount++;
            }
            if (i >= start && i < start + count)
            {
                items.put(mails.get(i));
            }
        }
        return new JSONObject().put("errorCode", 0).put("folderPath", folderPath).put("maxCount", String.valueOf(mails.size()))
            .put("newCount", newCount).put("items", items).toString();
    }

    /** searchMailType 1 unread, 2 flagged; searchType 0 all fields, 1 subject, 2 from, 3 to. */
    private static String search(JSONObject params) throws Exception
    {
        String key = params.getString("searchKey").toLowerCase(Locale.ROOT);
        int mailType = params.optInt("searchMailType");
        int searchType = params.optInt("searchType");
        JSONArray items = new JSONArray();
        for (JSONObject mail : folder(params.getString("folderPath")))
        {
            if ((mailType == 1 && mail.optInt("flag") != 0) || (mailType == 2 && mail.optInt("starFlag") != 1))
            {
                continue;
            }
            String subject = mail.optString("subject");
            String from = mail.getJSONObject("from").toString();
            String to = mail.optJSONArray("to") == null ? "" : mail.getJSONArray("to").toString();
            String text = searchType == 1 ? subject : searchType == 2 ? from : searchType == 3 ? to : subject + from + to;
            if (text.toLowerCase(Locale.ROOT).contains(key) && items.length() < params.optInt("count", 500))
            {
                items.put(mail);
            }
        }
        return new JSONObject().put("errorCode", 0).put("folderPath", params.getString("folderPath"))
            .put("searchMailType", mailType).put("searchType", searchType).put("searchKey", params.getString("searchKey"))
            .put("items", items).toString();
    }

    /** A mail goes out when it has a recipient; it is then kept in the sent folder. */
    private static String send(JSONObject mail) throws Exception
    {
        JSONArray to = mail.optJSONArray("to");
        if ((to == null || to.length() == 0) && mail.optJSONArray("cc") == null && mail.optJSONArray("bcc") == null)
        {
            return null;
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        JSONArray recipients = new JSONArray();
        for (int i = 0; to != null && i < to.length(); i++)
        {
            recipients.put(new JSONObject().put("contactId", "").put("address", to.getString(i)).put("displayName", ""));
        }
        JSONObject from = new JSONObject(answer("mail/getMailboxInfo", new JSONObject())).getJSONObject("account");
        JSONObject stored = new JSONObject().put("folderPath", folderOfType("sent")).put("uid", "sent-" + System.nanoTime())
            .put("id", "").put("Icon", "").put("from", from).put("to", recipients).put("subject", mail.optString("subject"))
            .put("summary", "").put("content", mail.optString("content")).put("ishtml", "1").put("date", now).put("serverdate", now)
            .put("flag", 1).put("starFlag", 0).put("priority", Integer.parseInt(mail.optString("priority", "0")))
            .put("hasAttachment", 0).put("attachments", new JSONArray());
        synchronized (SENT)
        {
            String dir = dataDir().getAbsolutePath();
            if (!SENT.containsKey(dir))
            {
                SENT.put(dir, new ArrayList<JSONObject>());
            }
            SENT.get(dir).add(stored);
        }
        return new JSONObject().put("errorCode", 0).put("uid", stored.getString("uid")).toString();
    }

    private static String remoteContacts(String filter) throws Exception
    {
        String key = filter.toLowerCase(Locale.ROOT);
        JSONArray items = new JSONArray();
        JSONArray all = readArray("directory.json");
        for (int i = 0; i < all.length(); i++)
        {
            JSONObject contact = all.getJSONObject(i);
            if (!key.isEmpty() && (contact.optString("displayName").toLowerCase(Locale.ROOT).contains(key)
                || contact.optString("emailAddress").toLowerCase(Locale.ROOT).contains(key)))
            {
                items.put(contact);
            }
        }
        return new JSONObject().put("items", items).toString();
    }
}
