package standin.home;

import standin.gateway.Gateway;
import standin.mdm.MdmServer;
import standin.settings.SettingsHandlers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

/**
 * Stand-in for the MDM app-store and message server behind the request bus. It answers the home
 * screen's, the app store's and the message center's labels from stubs/data/home: apps.json (the
 * store's apps, each native or web, with the version installed here, if any), apptypes.json (the
 * store's categories) and messages.json (the message center's apps and messages). Installing and
 * uninstalling change apps.json, reading and deleting messages change messages.json (the changed
 * copies are kept under the state folder, system property standin.state), and the progress is
 * pushed as the engine would (mdm_download, mdm_install, mdm_uninstall). A downloaded package is
 * written as NAME.apk and handed to the app as the engine does, through the MDM callback's
 * appResponse(1, 0, path), whose AppManager gives it to the system installer; an uninstall goes the
 * same way to the system uninstaller (appResponse(3, 0, package)); mdm_RunApp has the callback start
 * the app (appResponse(2, 0, "package://")). An app marked "recommended" is listed to the home
 * screen even when not installed. The advert pictures named in workshop.json are put, as the engine
 * downloads them, in the folder the app reads (Constant.ADV_PATH) when the advert list is served.
 */
public final class HomeHandlers
{
    private static final Object LOCK = new Object();

    static
    {
        Gateway.Handler apps = new Gateway.Handler()
        {
            @Override
            public Gateway.Answer handle(String label, Map<String, String> params)
            {
                try
                {
                    synchronized (LOCK)
                    {
                        return answer(label.substring(label.indexOf('/') + 1), params);
                    }
                }
                catch (JSONException | IOException e)
                {
                    return new Gateway.Answer(false, "{\"state\":0}");
                }
            }
        };
        for (String label : new String[] {"mdm_getAppStore", "mdm_getAppList", "mdm_getAppType", "mdm_alreadyInstalled",
                "mdm_displayDetailInfo", "mdm_install", "mdm_uninstall", "mdm_getMsgCenterList", "mdm_getMsgDetailList",
                "mdm_deleteMsg", "mdm_reportMsgReadCount", "mdm_RunApp"})
        {
            Gateway.register("mdm/" + label, apps);
        }
    }

    private HomeHandlers()
    {
    }

    private static Gateway.Answer answer(String label, Map<String, String> params) throws JSONException, IOException
    {
        switch (label)
        {
            case "mdm_getAppStore":
                return ok(new JSONObject().put("items", workshopItems()));
            case "mdm_getAppList":
                return ok(new JSONObject().put("items", storeItems(params.get("appType"), params.get("nameFilter"), false)));
            case "mdm_alreadyInstalled":
                return ok(new JSONObject().put("items", storeItems("all", "", true)));
            case "mdm_getAppType":
                return ok(read("apptypes.json"));
            case "mdm_displayDetailInfo":
            {
                JSONObject app = findApp(firstValue(params));
                return app == null ? new Gateway.Answer(false, "{\"state\":0}") : ok(storeItem(app));
            }
            case "mdm_install":
                return install(firstValue(params));
            case "mdm_uninstall":
                return uninstall(firstValue(params));
            case "mdm_getMsgCenterList":
                return ok(new JSONObject().put("errorCode", "0").put("items", messageApps()));
            case "mdm_getMsgDetailList":
                return ok(messagesOf(Integer.parseInt(params.get("appId")), Integer.parseInt(params.get("count")),
                        Integer.parseInt(params.get("startId"))));
            case "mdm_deleteMsg":
                return deleteMessage(Integer.parseInt(params.get("messageId")));
            case "mdm_reportMsgReadCount":
                return ok(new JSONObject().put("errorCode", "0"));
            case "mdm_RunApp":
                return runApp(params.get("path"));
            default:
                return null;
        }
    }

    /** Utils' policy natives: name on the policy list (policy.json); a null name reads the list's own flag. */
    public static boolean inPolicy(String list, String name)
    {
        try
        {
            JSONObject policy = read("policy.json");
            if (name == null)
            {
                return policy.optBoolean(list);
            }
            JSONArray names = policy.optJSONArray(list);
            for (int i = 0; names != null && i < names.length(); i++)
            {
                if (name.equals(names.getString(i)))
                {
                    return true;
                }
            }
            return false;
        }
        catch (IOException | JSONException e)
        {
            return false;
        }
    }

    /**
     * Workshop.getWorkShopInfo: the title and advert settings the engine keeps (workshop.json), with
     * the gateway's about texts (settings/about.json); the pictures they name (stubs/data/home/adv)
     * are put in sdcard/AnyOffice/adv, as the engine downloads them.
     */
    public static String workshopInfo(String sdcard)
    {
        try
        {
            JSONObject info = read("workshop.json");
            JSONArray adverts = info.getJSONArray("advertiseDatas");
            File advDir = new File(sdcard, "AnyOffice/adv");
            for (int i = 0; i < adverts.length(); i++)
            {
                File picture = new File(new File(Gateway.dataDir(), "home/adv"), adverts.getJSONObject(i).getString("fileName"));
                if (picture.isFile() && (advDir.isDirectory() || advDir.mkdirs()))
                {
                    Files.copy(picture.toPath(), new File(advDir, picture.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            // the engine hands the advert list over as a JSON text
            info.put("advertiseDatas", adverts.toString());
            // and the gateway's about texts with them
            JSONObject about = SettingsHandlers.about();
            for (String key : new String[] {"aboutcontent", "aboutcontact"})
            {
                if (about != null && about.has(key))
                {
                    info.put(key, about.getString(key));
                }
            }
            return info.toString();
        }
        catch (IOException | JSONException e)
        {
            return "{}";
        }
    }

    /** Workshop.getWebAppMsgAll / getWebAppMsgByName: the web apps' unread counts, pushed as "updatenum". */
    public static void pushWebAppUnread(final String appName)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    JSONArray items = new JSONArray();
                    JSONArray apps = apps();
                    for (int i = 0; i < apps.length(); i++)
                    {
                        JSONObject app = apps.getJSONObject(i);
                        if ("web".equals(app.optString("kind")) && (appName == null || appName.equals(app.getString("appName"))))
                        {
                            items.put(new JSONObject().put("appName", app.getString("appName"))
                                    .put("update", String.valueOf(app.optInt("unread"))));
                        }
                    }
                    Gateway.push(new JSONObject().put("msgCode", "updatenum").put("items", items).toString());
                }
                catch (IOException | JSONException e)
                {
                    System.err.println("HomeHandlers: no unread counts: " + e);
                }
            }
        }, "standin-unread").start();
    }

    private static Gateway.Answer ok(JSONObject json)
    {
        return new Gateway.Answer(true, json.toString());
    }

    /** A request whose parameter is a bare package name arrives as its only key or value. */
    private static String firstValue(Map<String, String> params)
    {
        for (Map.Entry<String, String> e : params.entrySet())
        {
            if ("packageName".equals(e.getKey()) || "identifier".equals(e.getKey()))
            {
                return e.getValue();
            }
        }
        for (Map.Entry<String, String> e : params.entrySet())
        {
            return e.getValue().isEmpty() ? e.getKey() : e.getValue();
        }
        return "";
    }

    // ---- apps

    private static JSONArray apps() throws IOException, JSONException
    {
        return read("apps.json").getJSONArray("apps");
    }

    private static JSONObject findApp(String identifier) throws IOException, JSONException
    {
        JSONArray apps = apps();
        for (int i = 0; i < apps.length(); i++)
        {
            if (apps.getJSONObject(i).getString("identifier").equals(identifier))
            {
                return apps.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean installed(JSONObject app)
    {
        return "web".equals(app.optString("kind")) || !app.optString("installedVersion").isEmpty();
    }

    /**
     * The home screen: the web apps, the native apps installed here and the recommended ones (flag 1,
     * from each app's "recommended"; 2 otherwise), as {items:[...]} wants them.
     */
    private static JSONArray workshopItems() throws IOException, JSONException
    {
        JSONArray items = new JSONArray();
        JSONArray apps = apps();
        for (int i = 0; i < apps.length(); i++)
        {
            JSONObject app = apps.getJSONObject(i);
            if (!installed(app) && !app.optBoolean("recommended"))
            {
                continue;
            }
            boolean web = "web".equals(app.optString("kind"));
            items.put(new JSONObject().put("name", app.getString("appName")).put("nameCn", app.optString("appNameCn"))
                    .put("nameEn", app.optString("appNameEn")).put("path", web ? app.getString("url") : app.getString("identifier"))
                    .put("type", web ? 1 : 0).put("flag", app.optBoolean("recommended") ? 1 : 2).put("opentype", web ? 1 : 0).put("ssoEnable", 0)
                    .put("icon", app.optString("iconURL")).put("sort", app.optInt("sort", 999)));
        }
        return items;
    }

    /** Store rows of the native apps: state caninstall, update (older version installed) or installed. */
    private static JSONArray storeItems(String type, String nameFilter, boolean installedOnly) throws IOException, JSONException
    {
        JSONArray items = new JSONArray();
        JSONArray apps = apps();
        for (int i = 0; i < apps.length(); i++)
        {
            JSONObject app = apps.getJSONObject(i);
            if ("web".equals(app.optString("kind")) || (installedOnly && !installed(app)))
            {
                continue;
            }
            if (type != null && !type.isEmpty() && !"all".equals(type) && !type.equals(app.optString("appType")))
            {
                continue;
            }
            if (nameFilter != null && !nameFilter.trim().isEmpty()
                    && !app.getString("appName").toLowerCase().contains(nameFilter.trim().toLowerCase()))
            {
                continue;
            }
            items.put(storeItem(app));
        }
        return items;
    }

    private static JSONObject storeItem(JSONObject app) throws JSONException
    {
        String installedVersion = app.optString("installedVersion");
        String state = installedVersion.isEmpty() ? "caninstall"
                : installedVersion.equals(app.getString("appVersion")) ? "installed" : "update";
        JSONObject item = new JSONObject(app.toString());
        item.remove("installedVersion");
        item.remove("kind");
        return item.put("state", state).put("isSync", "true").put("packageURL", "apps/" + app.getString("identifier") + ".apk");
    }

    private static Gateway.Answer install(final String identifier) throws IOException, JSONException
    {
        final JSONObject app = findApp(identifier);
        if (app == null)
        {
            return new Gateway.Answer(false, "{\"state\":0,\"packageName\":\"" + identifier + "\"}");
        }
        app.put("installedVersion", app.getString("appVersion"));
        saveApp(app);
        // the engine reports the download, then the install, after answering the request
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                String size = app.optString("appSize", "0");
                for (int schedule : new int[] {50, 100})
                {
                    Gateway.push("{msgCode:\"mdm_download\",state:1,packageName:\"" + identifier + "\",downloadSchedule:\""
                            + schedule + "\",appDownloadSize:\"" + size + "\"}");
                }
                handToInstaller(identifier);
                Gateway.push("{msgCode:\"mdm_install\",state:1,packageName:\"" + identifier + "\"}");
            }
        }, "standin-install").start();
        return ok(new JSONObject().put("state", 1).put("packageName", identifier));
    }

    private static Gateway.Answer uninstall(final String identifier) throws IOException, JSONException
    {
        final JSONObject app = findApp(identifier);
        if (app == null || !installed(app) || MdmServer.api() == null)
        {
            return new Gateway.Answer(false, "{\"state\":0,\"packageName\":\"" + identifier + "\"}");
        }
        // the engine has the app's MDM callback hand the package to the system uninstaller
        // (appResponse 3), then reports the result
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                boolean removed = Integer.valueOf(0).equals(MdmServer.send("appResponse|3|0|" + identifier));
                try
                {
                    if (removed)
                    {
                        synchronized (LOCK)
                        {
                            app.put("installedVersion", "");
                            saveApp(app);
                        }
                    }
                }
                catch (IOException | JSONException e)
                {
                    System.err.println("HomeHandlers: uninstall not kept: " + e);
                }
                Gateway.push("{msgCode:\"mdm_uninstall\",state:" + (removed ? 1 : 0) + ",packageName:\"" + identifier + "\"}");
            }
        }, "standin-uninstall").start();
        return ok(new JSONObject().put("state", 1).put("packageName", identifier));
    }

    /** The downloaded package goes to the app's MDM callback (appResponse 1: install), when it is attached. */
    private static void handToInstaller(String identifier)
    {
        try
        {
            File apk = new File(new File(System.getProperty("standin.state", "target/standin-state"), "home/apk"),
                    identifier + ".apk");
            apk.getParentFile().mkdirs();
            Files.write(apk.toPath(), ("PK package " + identifier).getBytes(StandardCharsets.UTF_8));
            if (MdmServer.api() != null)
            {
                MdmServer.send("appResponse|1|0|" + apk.getAbsolutePath());
            }
        }
        catch (IOException | RuntimeException e)
        {
            System.err.println("HomeHandlers: package not handed on: " + e);
        }
    }

    /** mdm_RunApp: the engine has the app's MDM callback start it (appResponse 2: run "package://"). */
    private static Gateway.Answer runApp(String path)
    {
        if (path == null || path.isEmpty() || MdmServer.api() == null)
        {
            return new Gateway.Answer(false, "{\"state\":0}");
        }
        Object result = MdmServer.send("appResponse|2|0|" + (path.contains("://") ? path : path + "://"));
        return new Gateway.Answer(Integer.valueOf(0).equals(result), "{\"state\":" + (Integer.valueOf(0).equals(result) ? 1 : 0) + "}");
    }

    private static void saveApp(JSONObject changed) throws IOException, JSONException
    {
        JSONObject all = read("apps.json");
        JSONArray apps = all.getJSONArray("apps");
        for (int i = 0; i < apps.length(); i++)
        {
            if (apps.getJSONObject(i).getString("identifier").equals(changed.getString("identifier")))
            {
                apps.put(i, changed);
            }
        }
        write("apps.json", all);
    }

    // ---- messages

    /** One row per app with messages: its latest message and how many are unread. */
    private static JSONArray messageApps() throws IOException, JSONException
    {
        JSONObject data = read("messages.json");
        JSONArray apps = data.getJSONArray("apps");
        JSONArray messages = data.getJSONArray("messages");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < apps.length(); i++)
        {
            JSONObject app = apps.getJSONObject(i);
            JSONObject latest = null;
            int unread = 0;
            for (int m = 0; m < messages.length(); m++)
            {
                JSONObject msg = messages.getJSONObject(m);
                if (msg.getInt("appId") != app.getInt("appId"))
                {
                    continue;
                }
                if (!msg.optBoolean("read"))
                {
                    unread++;
                }
                if (latest == null || msg.getString("appMsgDate").compareTo(latest.getString("appMsgDate")) > 0)
                {
                    latest = msg;
                }
            }
            if (latest != null)
            {
                rows.put(new JSONObject(app.toString()).put("appMsgDate", latest.getString("appMsgDate"))
                        .put("summary", latest.getString("summary")).put("unreadMsgCount", unread));
            }
        }
        return rows;
    }

    /** Up to count messages of the app older than startId (newest first; startId 0: the newest); they count as read. */
    private static JSONObject messagesOf(int appId, int count, int startId) throws IOException, JSONException
    {
        JSONObject data = read("messages.json");
        JSONArray messages = data.getJSONArray("messages");
        JSONArray page = new JSONArray();
        boolean changed = false;
        for (int m = messages.length() - 1; m >= 0 && page.length() < count; m--)
        {
            JSONObject msg = messages.getJSONObject(m);
            if (msg.getInt("appId") == appId && (startId == 0 || msg.getInt("messageId") < startId))
            {
                JSONObject item = new JSONObject(msg.toString());
                item.remove("read");
                page.put(item);
                changed |= !msg.optBoolean("read");
                msg.put("read", true);
            }
        }
        if (changed)
        {
            write("messages.json", data);
        }
        return new JSONObject().put("errorCode", "0").put("items", page);
    }

    private static Gateway.Answer deleteMessage(int messageId) throws IOException, JSONException
    {
        JSONObject data = read("messages.json");
        JSONArray messages = data.getJSONArray("messages");
        for (int m = 0; m < messages.length(); m++)
        {
            if (messages.getJSONObject(m).getInt("messageId") == messageId)
            {
                messages.remove(m);
                write("messages.json", data);
                return ok(new JSONObject().put("errorCode", "0"));
            }
        }
        return new Gateway.Answer(false, "{\"errorCode\":\"-1\"}");
    }

    // ---- files

    /** The state folder's copy once a run has changed the file, else the data folder's. */
    private static JSONObject read(String name) throws IOException, JSONException
    {
        File file = stateFile(name);
        if (!file.isFile())
        {
            file = new File(new File(Gateway.dataDir(), "home"), name);
        }
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static void write(String name, JSONObject json) throws IOException, JSONException
    {
        File file = stateFile(name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.toString(2).getBytes(StandardCharsets.UTF_8));
    }

    /** Changes are kept under the state folder (system property standin.state), not in the data. */
    private static File stateFile(String name)
    {
        return new File(new File(System.getProperty("standin.state", "target/standin-state"), "home"), name);
    }
}
