/*
 * Keeps one shared instance holding an in-memory app list (a JSON object whose "items" array holds
 * app entries), the welcome page entries built from that list, and a static array of per-app
 * update counts. getAppStore asks for the store list through an MDM request, replaces the buffer
 * with the reply, appends configured default items and hands the result string to the caller.
 * appendApp2 and removeApp send requests and, on success, add or drop entries in that same buffer.
 * openApp2 looks an app up in the buffer by path and either runs it through an MDM request or
 * opens it as a web app, with single sign-on when a token exists. updateWelcomePage2 rebuilds the
 * welcome page from the buffer, so the page reflects buffer changes only after it is called again.
 */
package com.huawei.anyoffice.home.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.IDeskSSOUtils;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.NetworkProber;
import com.huawei.anyoffice.sdk.ui.ISDKWebViewSSO;
import com.huawei.anyoffice.sdk.web.WebApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages the app buffer and the welcome page, and opens native and web apps.
 */
public class WebManager
{
    /**
     * The only instance of WebManager object
     */
    private static WebManager instance = new WebManager();

    /**
     * Application update data
     */
    private static JSONArray appUpdateData = new JSONArray();

    /**
     * Getter for application update data
     * 
     * @return appUpdateData
     */
    public static JSONArray getAppUpdateData()
    {
        // Returns the shared array itself rather than a copy, so in-place edits such as those made
        // by capUpdateCounts are seen by every later reader.
        return WebManager.appUpdateData;
    }

    /**
     * Setter for application update data
     * 
     * @param data
     *            to be set
     */
    public static void setAppUpdateData(JSONArray data)
    {
        // Replaces the static array; capUpdateCounts and notifyUpdateNum read whatever was set
        // last, and a null value makes both return without doing anything.
        WebManager.appUpdateData = data;
    }

    /**
     * Lock guarding changes of the app buffer
     */
    private Object lock = new Object();

    /**
     * Setting Manager
     */
    private SettingManager settingManager = SettingManager.getInstance();

    /**
     * Removed Apps from current installed Apps
     */
    private ArrayList<JSONObject> removedApps = new ArrayList<JSONObject>();

    /**
     * Welcome page data
     */
    private JSONArray welcomePage = null;

    /**
     * AppBuffer including apps data
     */
    private JSONObject appBuffer = new JSONObject();

    /**
     * Builds the default welcome page
     */
    private WebManager()
    {
        // The welcome page is built once here, so its default entries exist before any app buffer
        // has been loaded; updateWelcomePage2 rebuilds it later.
        this.initDefaultWelcomePage2();
        Log.debug("WebManager -> ", "WebManager -> :WebManager() end:welcomePage");
    }

    /**
     * Initializes the welcome page with its default entries
     */
    private void initDefaultWelcomePage2()
    {
        try
        {
            // A new array is created on each call, so the repeated calls from updateWelcomePage2
            // replace the old entries instead of appending duplicates.
            this.welcomePage = new JSONArray();

            JSONObject appItem = new JSONObject();

            String title = AppStoreManager.getInstance().getAppStoreTitle();

            // The app center entry always comes first; its text is the store title, or the
            // fallback string when the title is null or empty.
            if (!TextUtils.isEmpty(title))
            {
                appItem.put("text", title);
            }
            else
            {
                appItem.put("text", Constant.getString().ANYOFFICE);
            }

            appItem.put("value", "AppCenter");

            this.welcomePage.put(appItem);

            // The notice and document entries are added only when the access check is enabled;
            // otherwise the page holds the app center entry alone.
            if (SettingManager.getAccessCheckEnabled())
            {
                // item order:1.AppCenter,2.NoticeCenter,3.DocumentManager
                try
                {
                    // With no hide setting, both extra entries are added in the fixed order notice
                    // center, then document manager.
                    if (TextUtils.isEmpty(Config.getHideSlideItems()))
                    {
                        Log.debug("WebManager -> ",
                                "initDefaultWelcomePage no hide items.");
                        addDefaultValueFirstPage("NoticeCenter");
                        addDefaultValueFirstPage("DocumentManager");
                    }
                    else
                    {
                        // The hide setting must parse as a JSON object; if it does not, the inner
                        // catch logs the error and the page keeps only the app center entry.
                        JSONObject hideSliderItemsJson = new JSONObject(Config
                                .getHideSlideItems());

                        // An entry is hidden only when its key is present with the exact value
                        // "hide"; for example {"messageCenter":"hide"} drops the notice entry but
                        // still adds the document entry.
                        if (!hideSliderItemsJson.has("messageCenter")
                                || (hideSliderItemsJson.has("messageCenter") && !hideSliderItemsJson
                                        .getString("messageCenter").equals(
                                                "hide")))
                        {
                            addDefaultValueFirstPage("NoticeCenter");
                        }
                        if (!hideSliderItemsJson.has("fileManager")
                                || (hideSliderItemsJson.has("fileManager") && !hideSliderItemsJson
                                        .getString("fileManager").equals("hide")))
                        {
                            addDefaultValueFirstPage("DocumentManager");
                        }
                    }
                }
                catch (JSONException e)
                {
                    Log.error("WebManager -> ",
                            "Config.defaultHideSlideItems JSON Exception");
                }
            }
        }
        catch (JSONException e)
        {
            Log.error("WebManager -> ", "WebManager:initDefaultWelcomePage() JSONException");
        }
    }

    /**
     * Appends the entry matching the key, compared without regard to case; any other key adds
     * nothing. Each entry goes to the end of the page, so the order of calls sets the order of
     * entries.
     */
    private void addDefaultValueFirstPage(String key)
    {
        if (key.equalsIgnoreCase("NoticeCenter"))
        {
            try
            {
                JSONObject noticeJson = new JSONObject();
                noticeJson.put("text", Constant.getString().MSG_CENTER);
                noticeJson.put("value", "NoticeCenter");
                this.welcomePage.put(noticeJson);
            }
            catch (JSONException e)
            {
                Log.error("WebManager -> ", "addDefaultValueFirstPage MSG_CENTER JSONException");
            }
        }
        if (key.equalsIgnoreCase("DocumentManager"))
        {
            try
            {
                JSONObject fileJson = new JSONObject();
                fileJson.put("text", Constant.getString().FILE_CENTER);
                fileJson.put("value", "DocumentManager");
                this.welcomePage.put(fileJson);
            }
            catch (JSONException e)
            {
                Log.error("WebManager -> ", "addDefaultValueFirstPage FILE_CENTER JSONException");
            }
        }
    }

    /**
     * Returns the instance created when the class loads, so every caller shares one buffer and one
     * welcome page.
     */
    public static WebManager getInstance()
    {
        return instance;
    }

    public void addRemovedApp(JSONObject json)
    {
        // A null entry is logged and ignored; duplicates are not checked, so the same object can
        // be added more than once.
        if (json == null)
        {
            Log.error("WebManager -> ", "addRemovedApps json null)");
            return;
        }
        this.removedApps.add(json);
    }

    public void setAppBuffer(JSONObject json)
    {
        // Replaces the whole buffer; after a null, getAppByPath returns null and
        // updateWelcomePage2 keeps only the default entries.
        this.appBuffer = json;
    }

    /**
     * Requests the app store and passes the buffered apps together with the
     * default items to the callback
     * 
     * @param context
     * @param callback
     */
    public synchronized void getAppStore(final Context context, final CallBackInterface callback)
    {
        // Before the request, the current buffer is filtered: entries with flag 1 and type 2 are
        // dropped, so {flag:1,type:2} is removed while {flag:1,type:1} stays. optInt gives 0 for a
        // missing key, so entries lacking either key are kept.
        if (this.appBuffer != null)
        {
            Log.debug("UI_WORKSHOP", "WebManager -> getAppStore appBuffer not null");
            try
            {
                JSONArray oldArray = appBuffer.getJSONArray("items");
                JSONArray array = null;
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (int i = 0; i < oldArray.length(); i++)
                {
                    JSONObject obj = oldArray.getJSONObject(i);
                    if (1 == obj.optInt("flag") && 2 == obj.optInt("type"))
                    {
                        continue;
                    }
                    list.add(obj);
                }
                array = new JSONArray(list);
                // The filtered array replaces "items"; a buffer with no "items" array throws here,
                // the error is logged, and the request below is still sent.
                appBuffer.remove("items");
                appBuffer.put("items", array);
            }
            catch (JSONException e)
            {
                Log.error("UI_WORKSHOP", "getAppStore JSONException");
            }
        }

        // The reply comes back through this callback, which either replaces the buffer or keeps
        // the filtered one before answering the caller.
        Utils.doMdmRequest(context, "mdm_getAppStore", null,
                new CallBackInterface()
                {
                    @Override
                    public void onCallback(String errorCode, String message,
                            boolean success)
                    {
                        Log.debug("UI_WORKSHOP", "WebManager -> getAppStore callback success:" + success);
                        // Holds the same lock object that addAppToBuffer2 uses, so replacing the
                        // buffer here does not interleave with an append there.
                        synchronized (WebManager.this.lock)
                        {
                            try
                            {
                                if (!success)
                                {
                                    // On failure only a toast is shown; the caller is still
                                    // answered below with the buffer as it stood after filtering.
                                    Utils.showTopToast(Constant.getString().APPSTORE_FAIL_GET_APP);
                                }
                                else
                                {
                                    // The reply string becomes the new buffer, discarding the old
                                    // one, including any entries appended by addAppToBuffer2.
                                    JSONObject json = new JSONObject(message);
                                    WebManager.this.appBuffer = json;
                                    // Default items are appended after the store items, so store
                                    // entries come first; the same array is then put back under
                                    // "items".
                                    JSONArray defaultArray = getDefaultItems();
                                    JSONArray appstoreArray = appBuffer
                                            .getJSONArray("items");
                                    // add items of the default array to appstore array
                                    if (defaultArray != null)
                                    {
                                        for (int i = 0; i < defaultArray.length(); i++)
                                        {
                                            appstoreArray.put(defaultArray.get(i));
                                        }
                                    }
                                    appBuffer.put("items", appstoreArray);
                                }
                                // The caller receives true in both branches, with the buffer as a
                                // string or "" when it is null; if the reply is not JSON or has no
                                // "items", the catch below skips this call entirely.
                                Utils.invokeCallback(context, callback,
                                        (appBuffer == null) ? "" : appBuffer.toString(),
                                        true);
                            }
                            catch (JSONException e)
                            {
                                Log.error("UI_WORKSHOP", "getAppStore mdm_getAppStore callback JSONException ");
                            }
                        }
                    }
                });
    }

    /**
     * Get default items of Configuration file
     * 
     * @return defaultItems
     */
    public JSONArray getDefaultItems()
    {
        JSONArray defaultItems = null;
        try
        {
            // Parses the configured custom apps; a parse failure yields null rather than an empty
            // array, and getAppStore then appends no defaults.
            JSONArray configs = new JSONArray(Config.getCustomApps());
            // "terminalEn" defaults to "1" when unset, so the terminal entry is kept unless the
            // setting holds some other value.
            String currentLangEn = this.settingManager.getSettingValue("terminalEn", "1");
            defaultItems = new JSONArray();
            int len = configs.length();
            // Each config is kept in its original order unless one of the checks below skips it.
            for (int i = 0; i < len; i++)
            {
                JSONObject config = configs.optJSONObject(i);
                // 如果是远程管理，并且这个应用是远程管理应用，需要过滤掉
                if (!("1".equals(currentLangEn))
                        && (config.optString("path").equals("com.huawei.anyoffice.home.activity.asset.TerminalActivity")))
                {
                    continue;
                }
                
                // 配置文件里面包括browser
                if (config.optString("path").equals("browser"))
                {
                    continue;
                }
                
                //移除支持VPN的入口
                if ("0".equals(Config.getVpnEnableStatus())&&(config.optString("path").equals("com.huawei.anyoffice.vpn.VpnConnectActivity")))
                {
                    continue;
                }
                defaultItems.put(config);
            }
        }
        catch (JSONException e)
        {
            Log.error("WebManager -> ", "getDefaultItems JSONException");
            defaultItems = null;
        }
        return defaultItems;
    }

    /**
     * @param message
     * @param context
     * @param callback
     */
    public void openApp2(final String message, final Context context,
            final CallBackInterface callback)
    {
        // The message is split into path, serviceType and clearTask and rebuilt as a loose brace
        // string; path "a" with serviceType "b" gives "{path:a,serviceType:b}".
        String path = Utils.parseParam(message, "path");
        String serviceType = Utils.parseParam(message, "serviceType");
        String clearTask = Utils.parseParam(message, "clearTask");
        String param = "";
        if (!TextUtils.isEmpty(path))
        {
            param += "{path:" + path;
        }
        if (!TextUtils.isEmpty(serviceType))
        {
            param += "," + "serviceType:" + serviceType;
        }
        if (!TextUtils.isEmpty(clearTask))
        {
            param += "," + "clearTask:" + clearTask;
        }
        param += "}";
        // Without a path, the whole message is treated as the path and param becomes "{path:" plus
        // the message plus "}", replacing what was built above.
        if (TextUtils.isEmpty(path))
        {
            path = message;
            param = "{path:" + message + "}";
        }
        JSONObject app = getAppByPath(path);

        // Returns only when there is no buffered app and the path is null; an unknown but non-null
        // path falls through and is run natively with appType null.
        if ((app == null) && (path == null))
        {
            Log.error("UI_WORKSHOP", "WebManager -> app is not exist: " + message);
            return;
        }

        Log.debug("UI_WORKSHOP", "WebManager -> openApp get app");
        String appType = null;

        try
        {
            // A buffered app lacking "type" makes getString throw, leaving appType null, so it is
            // handled as a native app.
            if (app != null)
            {
                appType = app.getString("type");
            }
        }
        catch (JSONException e1)
        {
            Log.error("UI_WORKSHOP", "WebManager -> openApp() JSONException");
        }

        Log.debug("UI_WORKSHOP", "WebManager -> openApp get app type" + (appType));
        // Type null, "0" or "native" goes to mdm_RunApp with param, whose callback only logs, so
        // the caller's callback is not invoked on this path; any other type opens as a web app.
        if ((appType == null) || ("0".equals(appType)) || ("native".equals(appType)))
        {
            Utils.doMdmRequest(context, "mdm_RunApp", param,
                    new CallBackInterfaceImplementation2(message));
        }
        else
        {
            Log.debug("UI_WORKSHOP", "WebManager -> openApp: open web app = " + app);
            openWebApp(app, context);
        }
    }

    /**
     * @param app
     *            app json
     * @param context
     */
    public void openWebApp(JSONObject app, Context context)
    {
        // The network is checked first; when it is unavailable, a dialog is shown instead of
        // opening anything.
        if (NetworkProber.isNetworkAvailable())
        {
            // A missing opentype reads as 0 and opens the system browser; values other than 0 and
            // 1 open nothing.
            int openType = app.optInt("opentype");
            String url = app.optString("path");
            String appName = app.optString("name");
            Intent intent = null;

            Log.debug("UI_WORKSHOP", "WebManager -> openWebApp opentype: " + openType);

            if (openType == 0)
            { // system browser
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            else if (openType == 1)
            { // workspace browser
                Log.debug("UI_WORKSHOP", "WebManager -> start open webApp.");
                openWebAppSso(context, appName, url, app.optInt("ssoEnable"));
            }

            // The intent is set only for opentype 0, and context must be a ParentActivity here,
            // since the cast throws ClassCastException otherwise.
            if (intent != null)
            {
                ((ParentActivity) context).startActivityForResult(intent, 12);
            }
        }
        else
        {
            // createTopAlertDialog may return null, and then no notice appears.
            final AnyAlertDialog dialog = Utils.createTopAlertDialog();
            if (dialog != null)
            {
                dialog.setTitle(Constant.getString().OFFLINE_LOGIN_WEBAPP_STATE);
                dialog.setButton3(Constant.getString().COMMON_CONFIRM,
                        new OnClickListenerImplementation(dialog));
                dialog.show();
            }
        }

    }

    /**
     * Sends the message as the path without a buffer lookup and passes the reply on to the caller
     * through CallBackInterfaceImplementation.
     */
    public void openThirdApp(String message, Context context,
            final CallBackInterface callback)
    {
        Log.debug("WebManager -> ", "openThirdApp:path=" + message);
        Utils.doMdmRequest(context, "mdm_RunApp", "{path:" + message + "}",
                new CallBackInterfaceImplementation(callback, context));
    }

    /**
     * Appends an app and adds it to the buffer on success
     * 
     * @param app
     * @param context
     * @param callback
     */
    public void appendApp2(final String app, final Context context,
            final CallBackInterface callback)
    {
        Log.debug("WebManager -> ", "appendApp() ----start----!");

        // No context is passed to the request; on success the same app string is added to the
        // buffer, and the caller then gets a null message with the success flag.
        Utils.doHiWorkRequest(null, "appendApp", app, new CallBackInterface()
        {
            @Override
            public void onCallback(String errorCode, String message,
                    boolean success)
            {
                if (success)
                {
                    WebManager.this.addAppToBuffer2(app);
                }

                Utils.invokeCallback(context, callback, null, success);
            }
        });
        Log.debug("WebManager -> ", "appendApp() ----end----!");
    }

    /**
     * @param message
     */
    public void addAppToBuffer2(String message)
    {
        // Nothing is added when the buffer is null or when isSameApp2 finds the app already
        // present.
        Log.debug("WebManager -> ", "addAppToBuffer() ----start----! params= " + message);
        synchronized (lock)
        {
            try
            {
                if (this.appBuffer != null)
                {
                    if (!isAppExist(message))
                    {
                        Log.debug("WebManager -> ", "addAppToBuffer()->isAppExist=true!");
                        JSONObject addAppModel = new JSONObject(message);
                        // optString returns "" both for a missing and an empty flag, so either
                        // case gets flag "2".
                        if (addAppModel.optString("flag").equals(""))
                        {
                            addAppModel.put("flag", "2");
                        }
                        // The existing array is extended in place and then stored back under
                        // "items".
                        JSONArray array = this.appBuffer.getJSONArray("items");
                        array.put(addAppModel);
                        this.appBuffer.remove("items");
                        this.appBuffer.put("items", array);
                    }
                }
            }
            catch (JSONException e)
            {
                Log.error("WebManager -> ", "addAppToBuffer JSONException");
            }
        }
        Log.debug("WebManager -> ", "addAppToBuffer() ----end----!");
    }

    /**
     * @param app
     *            ,需要被删除的application
     * @param context
     * @param callback
     */
    public void removeApp(String app, final Context context,
            final CallBackInterface callback)
    {
        JSONObject appinfo;
        try
        {
            // The app string is parsed before the request, so a malformed string is logged and no
            // request is sent.
            appinfo = new JSONObject(app);
            Utils.doHiWorkRequest(null, "removeApp", app,
                    new CallBackInterface()
                    {

                        @Override
                        public void onCallback(String errorCode,
                                String message, boolean success)
                        {
                            if (!success)
                            {
                                String hintFlag = null;
                                try
                                {
                                    hintFlag = appinfo.getString("hintFlag");
                                }
                                catch (JSONException e)
                                {
                                    Log.error("WebManager -> ", "removeApp JSONException ");
                                    hintFlag = null;
                                }
                                // The failure toast is suppressed only when hintFlag is exactly
                                // "0"; a missing hintFlag still shows it.
                                if ((hintFlag == null) || (!hintFlag.equals("0")))
                                {
                                    Utils.showTopToast(Constant.getString().UX_FAILED_REMOVE_APP);
                                }
                            }
                            else
                            {
                                // On success the buffer is updated before the caller is told, so
                                // the caller sees the entry already removed.
                                removeAppFromBuffer(app);
                            }
                            Utils.invokeCallback(context, callback, null,
                                    success);
                        }
                    });
        }
        catch (JSONException e1)
        {
            Log.error("WebManager -> ", "removeApp JSONException");
        }
    }

    /**
     * Removes the given app from the buffer unless its flag is "1"
     * 
     * @param message
     */
    public void removeAppFromBuffer(String message)
    {
        // Rebuilds "items", keeping each entry that isn't the same app or whose flag is "1"; with
        // matching entries A (flag "2") and A (flag "1"), the first is dropped and the second
        // kept.
        try
        {
            if (this.appBuffer != null)
            {
                List<Object> list = new ArrayList<Object>();
                JSONArray array = this.appBuffer.getJSONArray("items");
                JSONObject value = new JSONObject(message);
                for (int i = 0, len = array.length(); i < len; i++)
                {
                    Object object = array.get(i);
                    JSONObject item = new JSONObject(object.toString());
                    // getString throws for an entry lacking "flag" when its app differs from the
                    // given one, which ends the loop before "items" is replaced and leaves the
                    // buffer unchanged.
                    if (!(isSameApp2(item, value))
                            || (item.getString("flag").equals("1")))
                    {
                        list.add(object);
                        continue;
                    }
                }
                JSONArray appstoreArray = new JSONArray(list);
                this.appBuffer.remove("items");
                this.appBuffer.put("items", appstoreArray);
            }
        }
        catch (JSONException e)
        {
            Log.error("WebManager -> ", "removeAppFromBuffer JSONException");
        }
    }

    /**
     * Returns the first entry whose path equals the argument exactly; a null path matches nothing.
     */
    public JSONObject getAppByPath(String path)
    {
        JSONArray array;
        if (this.appBuffer == null)
        {
            return null;
        }
        try
        {
            array = this.appBuffer.getJSONArray("items");
            for (int i = 0, len = array.length(); i < len; i++)
            {
                // An entry lacking "path" throws, which ends the search, so later entries are
                // never checked and null is returned.
                if (array.getJSONObject(i).getString("path").equals(path))
                {
                    return array.getJSONObject(i);
                }
            }
        }
        catch (JSONException e)
        {
            Log.error("WebManager -> ", "getAppByPath JSONException");
        }
        return null;
    }

    /**
     * Parses the message again for each entry and compares it with isSameApp2; a malformed message
     * or entry is logged and counts as absent.
     */
    public boolean isAppExist(String message)
    {
        JSONArray array;
        try
        {
            array = this.appBuffer.getJSONArray("items");
            for (int i = 0, len = array.length(); i < len; i++)
            {
                if (len != 0)
                {
                    if (isSameApp2(array.getJSONObject(i), new JSONObject(
                            message)))
                    {
                        return true;
                    }
                    else
                    {
                        continue;
                    }
                }
                else
                {
                    break;
                }
            }
        }
        catch (JSONException e)
        {
            Log.error("WebManager -> ", "isAppExist JSONException");
        }
        return false;
    }

    /**
     * When either path is empty, the apps match only if both package names are non-empty and equal
     * and the names are equal; otherwise names and paths must both be equal. For example, path ""
     * with package "p" and name "n" matches path "x" with package "p" and name "n", but paths "x"
     * and "y" never match, even with the same package.
     */
    public boolean isSameApp2(JSONObject app1, JSONObject app2)
    {
        String path1 = app1.optString("path");
        String path2 = app2.optString("path");
        String pkgname1 = app1.optString("packageName");
        String pkgname2 = app2.optString("packageName");
        String appName1 = app1.optString("name");
        String appName2 = app2.optString("name");
        if ((path1 == null) || (path1.equals("")) || (path2 == null)
                || (path2.equals("")))
        {
            if ((pkgname1 == null) || (pkgname1.equals("")) || (pkgname2 == null)
                    || (pkgname2.equals("")) || (!appName1.equals(appName2))
                    || (!pkgname1.equals(pkgname2)))
            {
                Log.debug("WebManager -> ", "isSameApp()->return false!");
                return false;
            }
            else
            {
                return true;
            }
        }
        else
        {
            if (!appName1.equals(appName2) || !path1.equals(path2))
            {
                Log.debug("WebManager -> ", "isSameApp()->return false!");
                return false;
            }
            else
            {
                return true;
            }
        }
    }

    /**
     * Update page records, according to the scope of the data to be resolved
     * type whether 1 or type "online" and opentype=1
     */
    public void updateWelcomePage2()
    {
        // Reads "items" first, then resets the page to its defaults, dropping entries from earlier
        // calls; a null buffer or missing items leaves only the defaults.
        JSONArray array = null;
        try
        {
            if (this.appBuffer != null)
            {
                array = this.appBuffer.getJSONArray("items");
            }
        }
        catch (JSONException e)
        {
            Log.debug("WebManager -> ", "WebManager -> WebManager:updateWelcomePage: init JSONArray data exception!");
        }
        this.initDefaultWelcomePage2();
        if (array == null || array.length() == 0)
        {
            return;
        }
        String title = null;
        for (int i = 0; i < array.length(); i++)
        {
            try
            {
                // An entry is added when its type is "1" or "online" and its opentype is "1"; its
                // name fills both text and value. An entry missing one of these keys throws, is
                // logged and skipped, and the loop goes on.
                if ((("1".equals(array.getJSONObject(i).getString("type")) || ("online".equals(array.getJSONObject(i).getString("type"))))
                        && ("1".equals(array.getJSONObject(i).getString("opentype")))))
                {
                    title = array.getJSONObject(i).getString("name");
                    JSONObject item = new JSONObject();
                    item.put("text", title);
                    item.put("value", title);

                    this.welcomePage.put(item);
                }
            }
            catch (JSONException e)
            {
                Log.error("WebManager -> ", "updateWelcomePage JSONException");
            }
        }
        Log.debug("WebManager -> ", "updateWelcomePage()--->welcomePage");
    }

    /**
     * change the str from 100 to 99+ or more
     */
    public void capUpdateCounts()
    {
        // Changes the shared array in place: any "update" string longer than two characters other
        // than "99+" becomes "99+", so "100" turns into "99+" while "45" stays.
        JSONArray data = appUpdateData;
        if (data == null)
        {
            return;
        }
        String str = null;
        JSONObject json = null;
        try
        {
            // The catch lies outside the loop, so an entry without "update" stops processing for
            // every entry after it.
            for (int i = 0, len = data.length(); i < len; i++)
            {
                json = data.getJSONObject(i);
                str = json.getString("update");
                if (str.length() > 2 && !(str.equals("99+")))
                {
                    json.remove("update");
                    json.put("update", "99+");
                }
            }
        }
        catch (JSONException e)
        {
            Log.error("WebManager -> ", "changeStr JSONException");
        }
    }

    /**
     * notify update app name and update number , send data to userWorkshop
     */
    public void notifyUpdateNum()
    {
        // Posts one message per non-empty entry, carrying its appName and update count, to the
        // handler of the running Workshop activity.
        JSONArray data = appUpdateData;
        if (data == null)
        {
            Log.debug("WebManager -> ", "updateNum()-> data == null");
            return;
        }
        else
        {
            Log.debug("WebManager -> ", "getTestInfo()-> data == " + (data.toString()));
        }

        Handler handler = null;
        Workshop workshop = (Workshop) Utils.findActivityByClass(Workshop.class.getName());
        if (workshop != null)
        {
            handler = workshop.handler;
        }
        // With no Workshop activity found or no handler, no message is sent.
        if (handler == null)
        {
            // Activity is not start or destroyed
            return;
        }

        for (int j = 0, len = data.length(); j < len; j++)
        {
            JSONObject object = data.optJSONObject(j);
            if (object == null || object.length() == 0)
            {
                continue;
            }
            Message msg = handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("appName", object.optString("appName"));
            bundle.putString("update", object.optString("update"));
            msg.setData(bundle);
            msg.what = 12;
            handler.sendMessage(msg);
        }
    }

    /**
     * @return welcome page data
     */
    public JSONArray getWelcomePage()
    {
        return this.welcomePage;
    }

    /**
     * appName is null, so openWebAppSso takes its plain path at once and the ssoEnable value of 1
     * has no effect.
     */
    public void openNormalWebapp(Context context, String url)
    {
        Log.info("WebManager -> ", "openNormalWebapp start ");
        this.openWebAppSso(context, null, url, 1);
    }

    /**
     * Opens the URL in single sign-on mode only when ssoEnable is 1 and a token exists for
     * appName; otherwise it opens the URL normally.
     */
    public void openWebAppSso(Context context, String appName, String url, int ssoEnable)
    {
        boolean ssoEnableTmp = false;
        Log.debug("WebManager -> ", "WebManager -> isNeedSingleSignOn appName:" + appName);
        if (appName == null)
        {
            Log.debug("WebManager -> ", "isNeedSingleSignOn appName is null.");
            WebApp.openUrl(context, url);
            return;
        }

        Log.debug("WebManager -> ", "JSMITH -> WebManager -> isNeedSingleSignOn ssoEnable:" + ssoEnable);
        if (ssoEnable == 1)
        {
            String webappToken = Utils.nativeGetWebappToken(appName);
            if (webappToken != null)
            {
                ssoEnableTmp = true;
            }
            else
            {
                Log.debug("WebManager -> ", "WebManager -> isNeedSingleSignOn webappToken is null");
            }
        }
        Log.debug("WebManager -> ", "WebManager -> isNeedSingleSignOn ssoEnableTmp:" + ssoEnableTmp);
        if (ssoEnableTmp)
        {
            WebApp.openUrl(context, url, true);
        }
        else
        {
            WebApp.openUrl(context, url);
        }
        return;
    }

    /**
     * Registers a new handler bound to this context with the web component; the number is passed
     * on unchanged.
     */
    public void registerSSOCallback(Context context)
    {
        WebApp.setSSOCallback(new WebManager.ISDKWebViewSSOImp(context), 26L);
    }

    /**
     * Holds the context given at registration; whether to run the callback is decided by
     * IDeskSSOUtils regardless of the url, and ssoCallback logs login result 0 as success and any
     * other value as failure.
     */
    private static class ISDKWebViewSSOImp implements ISDKWebViewSSO
    {
        private Context context;

        private ISDKWebViewSSOImp(Context context)
        {
            super();
            this.context = context;
        }

        @Override
        public boolean shouldExcuteCallback(String url)
        {
            return IDeskSSOUtils.isSsoEnabled();
        }

        @Override
        public void ssoCallback(String url)
        {
            int ret = IDeskSSOUtils.loginSso(this.context, url);
            if (0 == ret)
            {
                Log.info("WebManager -> ", "w3LoginSSO success.");
            }
            else
            {
                Log.error("WebManager -> ", "w3LoginSSO failed. login ret= " + ret);
            }
        }
    }

    /**
     * Passes the result on to the given callback
     */
    private static class CallBackInterfaceImplementation implements
            CallBackInterface
    {
        private final CallBackInterface callback;

        private final Context context;

        private CallBackInterfaceImplementation(CallBackInterface callback,
                Context context)
        {
            this.callback = callback;
            this.context = context;
        }

        /**
         * The error code is dropped; only the message and success flag reach the wrapped callback.
         */
        @Override
        public void onCallback(String errorCode, String message, boolean success)
        {
            Utils.invokeCallback(this.context, this.callback, message, success);
        }
    }

    /**
     * Dismisses the dialog on click
     */
    private static class OnClickListenerImplementation implements View.OnClickListener
    {
        private final AnyAlertDialog dialog;

        private OnClickListenerImplementation(AnyAlertDialog dialog)
        {
            this.dialog = dialog;
        }

        /**
         * Dismisses the dialog given at construction, which closes the offline notice.
         */
        @Override
        public void onClick(View v)
        {
            this.dialog.dismiss();
        }
    }

    /**
     * Logs the result of running an app
     */
    private static class CallBackInterfaceImplementation2 implements
            CallBackInterface
    {
        /**
         * openApp2 passes its full message here, so the logged value is the whole request text,
         * not just a name.
         */
        private final String appName;

        private CallBackInterfaceImplementation2(String appName)
        {
            this.appName = appName;
        }

        @Override
        public void onCallback(String errorCode, String message, boolean success)
        {
            Log.info("UI_WORKSHOP", "WebManager -> openApp: callback mdm_RunApp success = " + success);
            if (!success)
            {
                Log.error("UI_WORKSHOP", "WebManager ->  open failed: " + this.appName);
            }
        }
    }
}
