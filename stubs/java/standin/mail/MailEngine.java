package standin.mail;

import com.huawei.svn.anyoffice.nativemethod.AnyOfficeJsInteractJni;

import standin.gateway.Gateway;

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
 * schedules.json (calendar entries, start and end "yyyy-MM-dd HH:mm:ss"), attachments/ (the
 * content of attachments, by file name; one not there can't be fetched). What the requests change
 * (mails sent, drafts saved, mails deleted, moved, marked or read) is kept in mail/mails.json under
 * the state folder (system property "standin.state", default target/standin-state), which is read
 * in place of the data's once it is there. The gateway policy is the gateway stand-in's.
 */
public final class MailEngine
{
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
        if ("mail/getMailContent".equals(label) || "mail/replySchedule".equals(label))
        {
            return update(label, params);
        }
        if ("mail/downloadAttachment".equals(label))
        {
            return download(params);
        }
        if ("mail/saveLocalContact".equals(label))
        {
            return saveLocalContact(params);
        }
        if ("mail/sendMail".equals(label))
        {
            return store(params, "sent");
        }
        if ("mail/saveDraft".equals(label))
        {
            return store(params, "drafts");
        }
        if ("mail/deleteMail".equals(label) || "mail/moveMail".equals(label) || "mail/markMail".equals(label))
        {
            return change(label, params);
        }
        if ("mail/getLocalContacts".equals(label))
        {
            return readArray("contacts.json").toString();
        }
        if ("mail/getBufferContacts".equals(label))
        {
            return bufferContacts();
        }
        if ("mail/getContactDetail".equals(label))
        {
            return contactDetail(params.getString("address"), params.optString("displayName"));
        }
        if (label.startsWith("hiwork/"))
        {
            Gateway.Answer answer = Gateway.answer(label, "");
            return answer != null && answer.success ? answer.json : null;
        }
        if ("mail/contact_async_getRemotes".equals(label))
        {
            return remoteContacts(params.optString("filter", ""));
        }
        return null;
    }

    /** A list of the data: the state's copy once a request changed it, else the data's. */
    private static JSONArray readArray(String name) throws Exception
    {
        File file = stateFile(name).exists() ? stateFile(name) : new File(dataDir(), name);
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
        JSONArray all = mails();
        for (int i = 0; i < all.length(); i++)
        {
            if (folderPath.equals(all.getJSONObject(i).getString("folderPath")))
            {
                mails.add(all.getJSONObject(i));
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

    private static File stateFile(String name)
    {
        return new File(new File(System.getProperty("standin.state", "target/standin-state"), "mail"), name);
    }

    private static void save(String name, JSONArray list) throws Exception
    {
        stateFile(name).getParentFile().mkdirs();
        Files.write(stateFile(name).toPath(), list.toString(1).getBytes(StandardCharsets.UTF_8));
    }

    private static JSONArray mails() throws Exception
    {
        return readArray("mails.json");
    }

    private static void save(JSONArray mails) throws Exception
    {
        save("mails.json", mails);
    }

    /**
     * One mail changed: read as a whole (it is marked read), or its meeting request answered
     * (accept 1 or 0).
     *
     * @return the whole mail, or null when there is no such mail
     */
    private static synchronized String update(String label, JSONObject params) throws Exception
    {
        JSONArray all = mails();
        for (int i = 0; i < all.length(); i++)
        {
            JSONObject mail = all.getJSONObject(i);
            if (params.getString("folderPath").equals(mail.getString("folderPath")) && params.getString("uid").equals(mail.getString("uid")))
            {
                if ("mail/replySchedule".equals(label))
                {
                    mail.put("calendarState", params.getInt("accept") == 1 ? "accepted" : "declined");
                }
                mail.put("flag", 1);
                save(all);
                return new JSONObject(mail.toString()).put("complete", "1").toString();
            }
        }
        return null;
    }

    /** A contact joins the device's contacts (in place of one of the same address). */
    private static synchronized String saveLocalContact(JSONObject person) throws Exception
    {
        String address = person.getString("emailAddress1");
        JSONArray kept = new JSONArray();
        JSONArray all = readArray("contacts.json");
        for (int i = 0; i < all.length(); i++)
        {
            if (!address.equalsIgnoreCase(all.getJSONObject(i).optString("emailAddress")))
            {
                kept.put(all.getJSONObject(i));
            }
        }
        kept.put(new JSONObject().put("id", "c-" + System.nanoTime()).put("displayName", person.optString("displayName"))
            .put("chineseName", person.optString("chineseName")).put("surName", person.optString("surName"))
            .put("emailAddress", address).put("emailAddress2", person.optString("emailAddress2"))
            .put("emailAddress3", person.optString("emailAddress3")).put("department", person.optString("department"))
            .put("officelocation", person.optString("officeLocation")).put("phone", person.optString("mobilePhone"))
            .put("isLocal", true));
        save("contacts.json", kept);
        return kept.toString();
    }

    /**
     * An attachment of a mail fetched: its content, data file mail/attachments/FILENAME, is
     * written to filePath (default: download/FILENAME under the state folder).
     */
    private static String download(JSONObject params) throws Exception
    {
        JSONObject mail = find(params.getString("folderPath"), params.getString("uid"));
        JSONArray attachments = mail == null ? new JSONArray() : mail.getJSONArray("attachments");
        for (int i = 0; i < attachments.length(); i++)
        {
            String fileName = attachments.getJSONObject(i).getString("fileName");
            File source = new File(new File(dataDir(), "attachments"), fileName);
            if (params.getString("attachID").equals(attachments.getJSONObject(i).getString("attachID")) && source.exists())
            {
                File target = params.optString("filePath").isEmpty() ? stateFile("download/" + fileName) : new File(params.getString("filePath"));
                target.getParentFile().mkdirs();
                Files.copy(source.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                return new JSONObject().put("errorCode", 0).put("filePath", target.getPath()).toString();
            }
        }
        return null;
    }

    /**
     * A mail of the write view (addresses as strings) kept in the folder of the given type: a mail
     * sent (it needs a recipient) or a draft (it replaces the draft of the same uid).
     */
    private static synchronized String store(JSONObject mail, String folderType) throws Exception
    {
        boolean sent = "sent".equals(folderType);
        if (sent && mail.optJSONArray("to") == null && mail.optJSONArray("cc") == null && mail.optJSONArray("bcc") == null)
        {
            return null;
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        JSONObject from = new JSONObject(answer("mail/getMailboxInfo", new JSONObject())).getJSONObject("account");
        String uid = sent || mail.optString("uid").isEmpty() ? folderType + "-" + System.nanoTime() : mail.getString("uid");
        String content = mail.optString("content");
        JSONObject stored = new JSONObject().put("folderPath", folderOfType(folderType)).put("uid", uid)
            .put("id", "").put("Icon", "").put("from", from).put("to", contacts(mail.optJSONArray("to")))
            .put("cc", contacts(mail.optJSONArray("cc"))).put("bcc", contacts(mail.optJSONArray("bcc")))
            .put("subject", mail.optString("subject")).put("summary", content.replaceAll("<[^>]*>", ""))
            .put("content", content).put("ishtml", "1").put("date", now).put("serverdate", now)
            .put("flag", 1).put("starFlag", 0).put("priority", Integer.parseInt(mail.optString("priority", "0")))
            .put("hasAttachment", 0).put("attachments", new JSONArray()).put("nForwardDeny", "0").put("isCalendar", "0");
        JSONArray all = mails();
        JSONArray kept = new JSONArray();
        for (int i = 0; i < all.length(); i++)
        {
            if (!uid.equals(all.getJSONObject(i).getString("uid")))
            {
                kept.put(all.getJSONObject(i));
            }
        }
        save(kept.put(stored));
        return new JSONObject().put("errorCode", 0).put("uid", uid).toString();
    }

    private static JSONArray contacts(JSONArray addresses) throws Exception
    {
        JSONArray contacts = new JSONArray();
        for (int i = 0; addresses != null && i < addresses.length(); i++)
        {
            contacts.put(new JSONObject().put("contactId", "").put("address", addresses.getString(i)).put("displayName", ""));
        }
        return contacts;
    }

    /**
     * Deletes (to the trash folder; from the trash for good), moves (to toFolderPath) or marks
     * (flag: read, starFlag: flagged) the mails of folderPath whose uid is in uids.
     *
     * @return the uids changed, or null when none was
     */
    private static synchronized String change(String label, JSONObject params) throws Exception
    {
        String folderPath = params.getString("folderPath");
        String to = "mail/deleteMail".equals(label) ? folderOfType("trash") : params.optString("toFolderPath", null);
        if ("mail/moveMail".equals(label) && !folderPaths().contains(to))
        {
            return null;
        }
        List<String> uids = new ArrayList<String>();
        for (int i = 0; i < params.getJSONArray("uids").length(); i++)
        {
            uids.add(params.getJSONArray("uids").getString(i));
        }
        JSONArray all = mails();
        JSONArray kept = new JSONArray();
        JSONArray changed = new JSONArray();
        for (int i = 0; i < all.length(); i++)
        {
            JSONObject mail = all.getJSONObject(i);
            boolean hit = folderPath.equals(mail.getString("folderPath")) && uids.contains(mail.getString("uid"));
            if (hit)
            {
                changed.put(mail.getString("uid"));
                if ("mail/markMail".equals(label))
                {
                    for (String key : new String[] {"flag", "starFlag"})
                    {
                        if (params.has(key))
                        {
                            mail.put(key, params.getInt(key));
                        }
                    }
                }
                else if (folderPath.equals(to))
                {
                    continue;
                }
                else
                {
                    mail.put("folderPath", to);
                }
            }
            kept.put(mail);
        }
        if (changed.length() == 0)
        {
            return null;
        }
        save(kept);
        return new JSONObject().put("errorCode", 0).put("uids", changed).toString();
    }

    private static List<String> folderPaths() throws Exception
    {
        List<String> paths = new ArrayList<String>();
        JSONArray folders = new JSONObject(answer("mail/getMailboxInfo", new JSONObject())).getJSONArray("folders");
        for (int i = 0; i < folders.length(); i++)
        {
            paths.add(folders.getJSONObject(i).getString("path"));
        }
        return paths;
    }

    /** The people the mails were exchanged with (the account's own address left out). */
    private static String bufferContacts() throws Exception
    {
        String own = new JSONObject(answer("mail/getMailboxInfo", new JSONObject())).getJSONObject("account").getString("address");
        Map<String, JSONObject> found = new java.util.LinkedHashMap<String, JSONObject>();
        JSONArray all = mails();
        for (int i = 0; i < all.length(); i++)
        {
            JSONObject mail = all.getJSONObject(i);
            JSONArray people = new JSONArray().put(mail.getJSONObject("from"));
            for (String key : new String[] {"to", "cc", "bcc"})
            {
                for (int k = 0; mail.optJSONArray(key) != null && k < mail.getJSONArray(key).length(); k++)
                {
                    people.put(mail.getJSONArray(key).getJSONObject(k));
                }
            }
            for (int k = 0; k < people.length(); k++)
            {
                String address = people.getJSONObject(k).getString("address");
                String name = people.getJSONObject(k).optString("displayName");
                if (!address.equalsIgnoreCase(own) && !found.containsKey(address.toLowerCase(Locale.ROOT)))
                {
                    found.put(address.toLowerCase(Locale.ROOT), new JSONObject().put("id", "").put("displayName", name)
                        .put("chineseName", "").put("surName", "").put("emailAddress", address).put("emailAddress2", "")
                        .put("emailAddress3", "").put("department", "").put("officelocation", "").put("phone", "")
                        .put("isLocal", false));
                }
            }
        }
        return new JSONArray(found.values()).toString();
    }

    /** A person's card: the device's contact or the address book's entry of that address. */
    private static String contactDetail(String address, String displayName) throws Exception
    {
        JSONObject contact = new JSONObject().put("displayName", displayName).put("emailAddress", address);
        JSONArray all = readArray("contacts.json");
        JSONArray directory = readArray("directory.json");
        for (int i = 0; i < directory.length(); i++)
        {
            all.put(directory.get(i));
        }
        for (int i = all.length() - 1; i >= 0; i--)
        {
            if (address.equalsIgnoreCase(all.getJSONObject(i).optString("emailAddress")))
            {
                contact = all.getJSONObject(i);
            }
        }
        return new JSONObject().put("id", contact.optString("id")).put("surName", contact.optString("surName"))
            .put("chineseName", contact.optString("chineseName")).put("displayName", contact.optString("displayName"))
            .put("company", "").put("jobTitle", "").put("department", contact.optString("department"))
            .put("officeLocation", contact.optString("officelocation")).put("mobilePhone", contact.optString("phone"))
            .put("businessPhone", "").put("homePhone", "").put("emailAddress1", contact.optString("emailAddress"))
            .put("emailAddress2", contact.optString("emailAddress2")).put("emailAddress3", contact.optString("emailAddress3"))
            .toString();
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
