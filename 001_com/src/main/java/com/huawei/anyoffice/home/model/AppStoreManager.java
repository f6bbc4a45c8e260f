/*
 * Keeps the app store's client-side state in one eagerly created singleton: the store catalog
 * (appList), the installed apps (installedList), category info, and the current title and
 * category. Catalog and installed data arrive through asynchronous Utils.doMdmRequest calls, and
 * their reply handlers rebuild the lists; mergeAppList carries each app's local download state
 * across refreshes. Each app is a mutable string map with keys such as identifier, state,
 * preState, downloadSchedule and update_flag. Many methods find an entry by identifier and change
 * it in place, so every holder of that map sees the change. Install, download and uninstall events
 * move state between values such as caninstall, update, continue, stop, installing,
 * waiting_install and installed, while the copies in installedList carry state uninstall.
 */
package com.huawei.anyoffice.home.model;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.appstore.AppDetailActivity;
import com.huawei.anyoffice.home.activity.appstore.AppStoreActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers reach the single shared instance through getInstance. The lists are
 * CopyOnWriteArrayList, so iterating them never throws ConcurrentModificationException, but the
 * maps inside are plain HashMaps that are changed without locking.
 */
public class AppStoreManager
{
    /**
     * mergeAppList sets this when the last merged list held at least one entry with isSync
     * "false". hasUnsynced reads it under the same lock.
     */
    private boolean hasUnsyncedApps;
    
    /**
     * Created eagerly at class load, so getInstance needs no null check or locking.
     */
    private static AppStoreManager instance = new AppStoreManager();
    
    /**
     * Holds the store catalog as last merged from mdm_getAppList. mergeAppList replaces its
     * contents in place with clear then addAll, so references obtained from getAppList stay valid.
     */
    private CopyOnWriteArrayList<HashMap<String, String>> appList = new CopyOnWriteArrayList<HashMap<String, String>>();
    
    /**
     * Holds the installed apps, each a map with state "uninstall". An empty list means it has not
     * been loaded yet, and onAppInstall and markAppInstalled rely on that.
     */
    private CopyOnWriteArrayList<HashMap<String, String>> installedList = new CopyOnWriteArrayList<HashMap<String, String>>();
    
    /**
     * Holds the raw reply of the last successful mdm_getAppType request. clearData resets it to an
     * empty object.
     */
    private JSONObject appTypeInfo = new JSONObject();
    
    private String appStoreTitle = "";
    
    private String curAppType = "";
    
    /**
     * Counts successful list loads. updateAppCount opens the default launch app only while this
     * equals 1.
     */
    private int refreshAppFlag = 0;
    
    /**
     * Incremented after every mdm_getAppList reply, whether it succeeded or not.
     */
    private int appListCount = 0;
    
    /**
     * False while an mdm_getAppList request is pending. It only blocks new loads that pass a null
     * callback.
     */
    private boolean appListIdle = true;
    
    private String selectedAppId = "";
    
    /**
     * Private, so the eager instance is the only one.
     */
    private AppStoreManager()
    {
    }
    
    public String getSelectedAppId() {
	return selectedAppId;
    }

    public void setSelectedAppId(String selectedAppId) {
	this.selectedAppId = selectedAppId;
    }

    /**
     * Counts catalog entries that carry update_flag and whose isSync is anything but "false"; a
     * missing isSync counts. For example, the entries {update_flag, isSync true}, {update_flag,
     * isSync false} and {no flag} give 1.
     */
    public int getCanUpdatedAppCount() 
    {
        Log.info("UI_WORKSHOP", "UI_APP_STOREhandleUpdateMsgCountTip called");

        int canupdateAppCount = 0;
        // Reads the singleton's list, which is this same appList field.
        CopyOnWriteArrayList<HashMap<String, String>> appList = AppStoreManager.getInstance().getAppList();
        for (HashMap<String, String> app : appList)
        {
            if (app.containsKey("update_flag") && !"false".equals(app.get("isSync")))
            {
                canupdateAppCount++;
                Log.info("UI_APP_STORE", 
                        "getCanUpdatedAppCount find app need to update:" + (String)app.get("appName") +
                        ", identifier=" + (String)app.get("identifier")
                );
            } 
        }
        Log.info("UI_APP_STORE", "getCanUpdatedAppCount canupdateAppCount=" + canupdateAppCount);
        return canupdateAppCount;
    }
    
    public JSONObject getAppTypeInfo()
    {
        return appTypeInfo;
    }
    
    public void setAppTypeInfo(JSONObject appTypeInfo)
    {
        this.appTypeInfo = appTypeInfo;
    }
    
    public String getAppStoreTitle()
    {
        return appStoreTitle;
    }
    
    public void setAppStoreTitle(String appStoreTitle)
    {
        Log.info("UI_APP_STORE", "AppStoreManager -> setAppStoreTitle appStoreTitle:" + appStoreTitle);
        this.appStoreTitle = appStoreTitle;
    }
    
    public String getCurAppType()
    {
        return curAppType;
    }
    
    public void setCurAppType(String curAppType)
    {
        this.curAppType = curAppType;
    }
    
    public int getAppListCount()
    {
        return appListCount;
    }

    public void setAppListCount(int appListCount)
    {
        this.appListCount = appListCount;
    }
    
    public static AppStoreManager getInstance()
    {
        return instance;
    }
    
    /**
     * Sends mdm_alreadyInstalled and rebuilds installedList from the reply's items array. Each
     * installed entry gets state "uninstall", plus the catalog's iconURL when its identifier is
     * found in appList. The caller's callback goes to Utils.invokeCallbackUnlock after success,
     * failure or a JSON error alike. On failure a toast is shown and the old installedList is
     * kept.
     */
    public void loadInstalledApps(final Context context, String jsonStr, final CallBackInterface callback)
    {
        Utils.doMdmRequest(context, "mdm_alreadyInstalled", null, new CallBackInterface()
        {
            @Override
            public void onCallback(final String message, final String data, final boolean success)
            {
                if(success)
                {
                    try 
                    {
                        JSONObject app_jsonInfo= new JSONObject(data);
                                             
                        // Cleared before parsing, so a reply without an items array leaves
                        // installedList empty.
                        installedList.clear();
                        
                        // keyed by identifier so that each installed app appears only once
                        HashMap<String, HashMap<String,String>> installedAppsMap = new HashMap<String, HashMap<String,String>>();
                        
                        JSONObject installedInfo = app_jsonInfo;
                        JSONArray apps = installedInfo.getJSONArray("items");
                        int appCount = apps.length();
                        for (int m = 0; m < appCount; m++)
                        {
                            JSONObject app = (JSONObject)apps.optJSONObject(m);
                            HashMap<String, String> appsinfo = Utils.parseJsonToMap(app.toString());
                            String appIdentifier = appsinfo.get("identifier");
                            // A later item with the same identifier replaces an earlier one. Items
                            // without an identifier share the null key, so at most one of them is
                            // kept.
                            installedAppsMap.put(appIdentifier, appsinfo);
                        }
                        
                        // The resulting order follows HashMap iteration, not the order of the
                        // reply.
                        for(Map.Entry<String, HashMap<String,String>> entry : installedAppsMap.entrySet()){
                            installedList.add(entry.getValue());                           
                        }
                         
                        for(final HashMap<String,String> installedApp : installedList)
                        {   
                            String installedAppId = installedApp.get("identifier");
                            // Icons come from the catalog, so they are filled in only if appList
                            // was loaded before this reply.
                            HashMap<String, String> appParams = getAppParams(installedAppId);
                            
                            if (appParams != null)
                            {
                                installedApp.put("iconURL", appParams.get("iconURL"));     
                            }
                            installedApp.put("state", "uninstall");                           
                        }
                    } catch (JSONException e) 
                    {
                        Log.e("UI_APP_STORE", "AppStoreManager -> getInstalled Exception");
                    }
                }
                else
                {	
                    Utils.showTopToast(Constant.getString().APPSTORE_FAIL_GET_INSTALLED);
                }
                Utils.invokeCallbackUnlock(context, callback, data, success, false);
            }
        });
    }
    
    /**
     * Searches appList linearly by identifier and returns the live map, so callers such as
     * restoreAppState change the catalog entry directly. Returns null for a null identifier, an
     * empty catalog or no match.
     */
    public HashMap<String, String> getAppParams(String identifier)
    {
        if(appList == null || appList.size() == 0 || identifier == null)
        {
            Log.e("UI_APP_STORE", "AppStoreManager -> getAppParams appList is empty");
            return null;
        }
                
        int appListSize = appList.size();
        for(int j=0; j<appListSize; j++)
        {
            HashMap<String,String> app = appList.get(j);
            if(identifier.equals(app.get("identifier")))                
            {
                return app;         
            } 
        }           
        return null;
    }
    
    /**
     * Same lookup as getAppParams, but over installedList. It returns the first entry whose
     * identifier matches, or null.
     */
    public HashMap<String, String> getInstalledAppParams(String identifier)
    {
        if (installedList == null || installedList.size() == 0 || identifier == null)
        {
            return null;
        }
        
        for (int i=0; i<installedList.size(); i++)
        {
            HashMap<String,String> app = installedList.get(i);
            if (identifier.equals(app.get("identifier")))
            {
                return app;
            }
        }
        
        return null;
    }
    
    /**
     * Filters appList by the appType field into a new list. The list itself is new but holds the
     * same map objects, so edits to its entries show up in appList.
     */
    public CopyOnWriteArrayList<HashMap<String, String>> getAppListByType(String appType)
    {
        Log.info("UI_APP_STORE", "AppStoreManager -> getCurAppList CopyOnWriteArrayList appType:" + appType);
        CopyOnWriteArrayList<HashMap<String, String>> copyList = new CopyOnWriteArrayList<HashMap<String, String>>();
        for(int i = 0; i<appList.size(); i++)
        {
            HashMap<String,String> tempApp = appList.get(i);
            String tempAppType = tempApp.get("appType");
            if(tempAppType.equals(appType))
            {
                copyList.add(tempApp);
            }
        }
        Log.info("UI_APP_STORE", "AppStoreManager -> getCurAppList result:");
        return copyList;
    }

    /**
     * Shared reply handler for several requests. When the request fails and failMessage is
     * non-empty, it shows failMessage as a top toast. In every case it then forwards the reply to
     * the caller's callback through Utils.invokeCallback.
     */
    private static class CallBackInterfaceImplementation implements
            CallBackInterface
    {
        private final Context context;
        private final CallBackInterface callback;
        private String failMessage = null;
        private CallBackInterfaceImplementation(Context context,
                CallBackInterface callback, String string)
        {
            this.context = context;
            this.callback = callback;
            this.failMessage = string;
        }

        @Override
        public void onCallback(String message, String data, boolean success)
        {
            if (!success)
            {
                // An empty failMessage, as getAppIcon passes, suppresses the toast.
                if(!TextUtils.isEmpty(failMessage))
                {
                    Utils.showTopToast(failMessage);
                }
            }
            Utils.invokeCallback(context, callback, data, success);
        }
    }
    
    /**
     * Builds the request body by concatenation. For appIcon "a.png" and appIconURL "/img" the body
     * is {imageName:"a.png",imagePath: "/img"}. A failure shows no toast because the fail message
     * is empty.
     */
    public void getAppIcon(final Context context, String appIcon, String appIconURL, final CallBackInterface callback)
    {  	      
        String paramStr = "{imageName:\"" + appIcon+"\"," +
        		"imagePath: \"" + appIconURL+"\"" +
        				"}";                  
        Utils.doMdmRequest(context, "mdm_getAppIcon", paramStr, new CallBackInterfaceImplementation(
                context, callback, ""));
    }

    /**
     * Requests one page of the catalog filtered by appType and name, and merges the reply into
     * appList. It then refreshes any open AppStoreActivity, Workshop and AppDetailActivity, runs
     * updateAppCount, and passes the reply to callback. A call with a null callback is dropped
     * while another load is pending; a call with a callback is always sent.
     */
    public void loadAppList(final Context context, final String appType, String appTittle, final int pageIndex, final CallBackInterface callback)
    {
        if(callback==null&&!appListIdle)
        {
            Log.info("UI_APP_STORE", "AppStoreManager -> getAppList start, but get a list of currently, return");
            return;
        }
        
        // Set back to true at the start of the reply handler, whatever the outcome.
        appListIdle = false;
        
        Log.info("UI_APP_STORE", "AppStoreManager -> getAppList start");
        final Resources r = context.getResources();
        // any non-zero page index is sent as start index 1
		String value = pageIndex == 0 ? "0" : "1" ;
	     // For appType "office", a null title and pageIndex 2, the body is
	     // {appType:"office",nameFilter: "",startIndex: "1"}.
	     String jsonStr = "{appType:\"" + appType+"\"," +
		  		"nameFilter: \"" + (appTittle== null ? "" : appTittle)+"\"," +
          		"startIndex: \"" + value
          		+"\"}";
        Utils.doMdmRequest(context, "mdm_getAppList", jsonStr, new CallBackInterface()
        {            
            @Override
            public void onCallback(final String message, final String data, boolean success)
            {
                appListIdle = true;
                 // Looked up once per reply. It is null when the store screen is not among the
                 // tracked activities, and then no screen refresh is sent.
                 final AppStoreActivity activity = (AppStoreActivity)Utils.findActivityByClass(AppStoreActivity.class.getName());
                JSONObject appInfo;
                try
                {              
                    appInfo = new JSONObject(data);
                    // A reply without an items array counts as a failure even if the request
                    // reported success. The caller receives this changed flag.
                    if(!appInfo.has("items"))
                    {
                        success = false;
                    }
                    Log.info("UI_APP_STORE", "AppStoreManager -> getAppList callback success:" + success);
                    if(success)
                    {
                        JSONArray apps = appInfo.getJSONArray("items");
                        // Replaces appList while keeping local download progress; see
                        // mergeAppList.
                        mergeAppList(apps);         
                        
                        // Bumped before updateAppCount runs below, so the first successful load
                        // makes it 1 and lets updateAppCount open the launch app.
                        ++refreshAppFlag;
                        if (activity != null) {
                            // The success refresh is posted with runOnUiThread, while the failure
                            // paths call onWorkshopRefresh directly on the callback's own thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.onWorkshopRefresh(true);
                                }
                            });
                        }
                        boolean isEmptyList = appList.isEmpty();
                        Log.info("UI_APP_STORE", "AppStoreManager -> getAppList callback isEmptyList:" + isEmptyList + ", refreshAppFlag:" + refreshAppFlag);
                        if(!isEmptyList)
                        {                            
                            // The update prompt goes to Workshop only when neither Config flag
                            // turns it off and Workshop is found.
                            if (!Config.isUpdateTipDisabled() && !Config.isUpdateTipHidden()) 
                            {
                                Workshop ws = (Workshop)Utils.findActivityByClass(Workshop.class.getName());
                                if (ws != null) {
                                    ws.handler.sendEmptyMessage(15);
                                }                              
                            }
                            // Lets an open detail screen re-read its app's state from the merged
                            // list.
                            AppDetailActivity detailActivity = (AppDetailActivity)Utils.findActivityByClass(AppDetailActivity.class.getName());
                            if (detailActivity != null) {
                                detailActivity.stateHandler.sendEmptyMessage(-1);
                            }
                        }                                              
                    }
                    else
                    {
                        String hint = r.getString(R.string.APPSTORE_FAIL_GET_APP);
                        // State 0 appends the network-exception text and state 1 the user-offline
                        // text; other states keep only the base text. On this path the hint is
                        // only logged, not shown.
                        if(appInfo.optInt("state") == 0)
                        {
                            hint += r.getString(R.string.APPSTORE_NETWORK_EXCEPTION);
                        }
                        else if(1 == appInfo.optInt("state"))
                        {
                            hint += r.getString(R.string.APPSTORE_USER_OFFLINE);
                        }
                        if (activity != null) {
                            activity.onWorkshopRefresh(false);
                        }
                        Log.info("UI_APP_STORE", "AppStoreManager -> getAppList Failed to get applist hint:" + hint);
                    }
                    
                    // Runs after both success and a parsed failure, but it acts only while
                    // refreshAppFlag equals 1.
                    updateAppCount();

                    // Passes the reply as re-serialized by JSONObject, not the raw data string.
                    Utils.invokeCallback(context, callback, appInfo.toString(), success);                   
                }catch(JSONException e)
                {                    
                    // An unparseable reply gets a toast and a failed refresh, and the raw data is
                    // passed on with the original success flag. updateAppCount is skipped on this
                    // path.
                    Log.e("UI_APP_STORE", "AppStoreManager -> getAppList JSONException");                    
                    Utils.showTopToast(r.getString(R.string.APPSTORE_FAIL_GET_APP));
                    if (activity != null) {
                        activity.onWorkshopRefresh(false);
                    }
                    Utils.invokeCallback(context, callback, data, success);
                } 
                // Counts every reply, including those that hit the JSON-error path.
                appListCount++;
            }
        });
    }
    
    /**
     * Builds a fresh catalog from the reply and swaps it into appList. For each incoming app it
     * picks a localized name, flags updates, and copies local download fields from the old entry
     * with the same identifier. It also downgrades the states of apps with isSync "false". It is
     * synchronized with hasUnsynced, so the list swap and the flag update happen under one lock.
     */
    private synchronized void mergeAppList(JSONArray newApps)
    {
        // A snapshot of the previous entries, taken before appList is cleared below.
        CopyOnWriteArrayList<HashMap<String, String>> oldAppList = 
                (CopyOnWriteArrayList<HashMap<String, String>>)this.appList.clone();
        CopyOnWriteArrayList<HashMap<String, String>> newAppList = new CopyOnWriteArrayList<HashMap<String, String>>();
        
        int count = 0;
        int newAppCount = newApps.length();
        for (int m = 0; m < newAppCount; m++)
        {
            JSONObject newApp = newApps.optJSONObject(m);
            HashMap<String, String> newAppInfo = Utils.parseJsonToMap(newApp.toString());
            
            String newIsSync = newAppInfo.get("isSync");
            String newState = newAppInfo.get("state");
            String newIdentifier = newAppInfo.get("identifier");
            String newAppVersion = newAppInfo.get("appVersion");
            String tempAppName = newAppInfo.get("appName");
            // A non-empty appNameCn or appNameEn, chosen by the app context's language, overrides
            // appName. Otherwise the server's appName stays.
            if (Utils.isChineseLanguage(Utils.getAppContext())) {
	        if (newAppInfo.containsKey("appNameCn") && !TextUtils.isEmpty((CharSequence) newAppInfo.get("appNameCn"))) {
	            tempAppName = (String) newAppInfo.get("appNameCn");
		}
	    } else {
		if (newAppInfo.containsKey("appNameEn") && !TextUtils.isEmpty((CharSequence) newAppInfo.get("appNameEn"))) {
		    tempAppName = (String) newAppInfo.get("appNameEn");
		}
	    }
            newAppInfo.put("appName", tempAppName);
            String doStartAfterDownLoad = "";
            
            // Marks server-reported updates with update_flag, the key that getCanUpdatedAppCount
            // and downloadDataChange case 5 check.
            if("update".equals(newState) && ("true".equals(newIsSync) || TextUtils.isEmpty(doStartAfterDownLoad))) {         
                newAppInfo.put("update_flag", "1");             
            }
            
            // carry over the local download state of the same app from the previous list
            Iterator<HashMap<String, String>> iter = oldAppList.iterator();
            while (iter.hasNext())
            {
                HashMap<String, String> oldAppInfo = iter.next();
                String oldIdentifier = oldAppInfo.get("identifier");
                // Entries without an identifier never match, so they start with no carried-over
                // state.
                if(newIdentifier == null
                        || !newIdentifier.equals(oldIdentifier))
                {
                    continue;
                }
                
                String oldAppVersion = oldAppInfo.get("appVersion");                        
                // Download progress is kept only when the version is unchanged; a new version
                // starts without the old downloadSchedule.
                if(newAppVersion != null
                        && newAppVersion.equals(oldAppVersion))
                {
                    newAppInfo.put("downloadSchedule", oldAppInfo.get("downloadSchedule"));
                }
                String oldState = oldAppInfo.get("state");
                
                // The server state wins unless the old local state was a paused download below
                // 100, an install in progress, or waiting for install. For example, old state stop
                // at schedule 40 with new state caninstall keeps stop and its downloadRate. The
                // same case at schedule 100 takes caninstall.
                if(newState!=null&&!newState.equals(oldState))
                {
                    if("stop".equals(oldState)
                            && !"100".equals(oldAppInfo.get("downloadSchedule")))
                    {
                        newAppInfo.put("state", "stop");
                        newAppInfo.put("downloadRate", oldAppInfo.get("downloadRate"));
                    }
                    if("installing".equals(oldState))
                    {
                        newAppInfo.put("state", "installing");
                    }
                    if ("waiting_install".equals(oldState))
                    {
                        newAppInfo.put("state", "waiting_install");
                    }
                }
                
                // preState is the value updateAppState saved; restoreAppState and
                // downloadDataChange use it to roll the state back.
                if (oldAppInfo.containsKey("preState")) {
                    Log.info("UI_APP_STORE", "get prestate = " + oldAppInfo.get("preState") + ", package = " + newIdentifier);
                    newAppInfo.put("preState", oldAppInfo.get("preState"));
                }
                // Only the first old entry with the same identifier is used.
                break;
            }
            
            // Unsynced apps are not offered for update or resumption: update becomes installed and
            // continue becomes caninstall. They are counted for hasUnsyncedApps.
            if ("false".equals(newIsSync))
            {
                count++;
                String newAppState = newAppInfo.get("state");
                if ("update".equals(newAppState))
                {
                    newAppInfo.put("state", "installed");
                }
                else if ("caninstall".equals(newAppState) || "continue".equals(newAppState))
                {
                    newAppInfo.put("state", "caninstall");
                }
            }
            newAppList.add(newAppInfo);
        }
        
        // clear then addAll keeps the same list object, but between the two calls a reader can see
        // an empty list.
        appList.clear();
        appList.addAll(newAppList);
        
        if (count > 0)
        {
        	hasUnsyncedApps = true;
        }
        else
        {
        	hasUnsyncedApps = false;
        }
    }
    
    /**
     * Opens the configured default launch app after the first successful list load. This happens
     * only when LoginManager reports no source package name, refreshAppFlag is 1, and
     * Config.getLaunchApp parses as JSON with a non-empty appName and path.
     */
    protected void updateAppCount()
    {
        Log.info("UI_APP_STORE", "AppStoreManager -> updateAppCnt start");

        if(!LoginManager.getInstance().hasSrcPackageName())
        {
            Log.info("UI_APP_STORE", "AppStoreManager -> updateAppCnt refreshAppFlag:" + refreshAppFlag);
            if(1 == refreshAppFlag)
            {
                String defaultLauchApp = Config.getLaunchApp();
                Log.info("UI_APP_STORE", "AppStoreManager -> updateAppCnt Config.defaultLaunchApp:" + defaultLauchApp);
                try
                {
                    JSONObject defaultLauchAppJson = new JSONObject(defaultLauchApp);
                    if(!defaultLauchAppJson.optString("appName").equals("")&&!defaultLauchAppJson.optString("path").equals(""))
                    {
                        String paramStr = defaultLauchAppJson.optString("path");
                        WebManager.getInstance().openThirdApp(paramStr, Utils.getTopActivity(), new CallBackInterfaceImplementation2(defaultLauchAppJson));
                        // Moving the flag to 2 prevents a second launch. If the config lacks
                        // appName or path, the flag stays 1 and the check repeats on the next
                        // reply until a later successful load raises it.
                        refreshAppFlag++;
                    }
                }catch(JSONException e)
                {
                    // An unparseable launch config is only logged, and the flag stays 1.
                    Log.e("UI_APP_STORE", "updateAppCnt defaultLauchApp JSONException");
                }
            }
        }
        
    }
    
    /**
     * Requests the app categories for the context's language code and stores the reply in
     * appTypeInfo on success. On failure it builds a hint the same way loadAppList does, and shows
     * it only when LoginManager holds no cached user. The callback runs after success or failure,
     * but not when the reply fails to parse or a string resource is missing.
     */
    public void loadAppTypeList(final Context context, final CallBackInterface callback)
    {
        Log.info("UI_APP_STORE", "AppStoreManager -> getAppTypeList start");
        final Resources r = context.getResources();
        // For language code "en" the body is {language:"en"}.
        String jsonStr = "{language:\"" + Utils.getLanguageCode(context)+"\"}";
        Utils.doMdmRequest(context, "mdm_getAppType", jsonStr, new CallBackInterface(){

            @Override
            public void onCallback(final String message, final String data, final boolean success)
            {
                Log.info("UI_APP_STORE", "AppStoreManager -> getAppTypeList callback success:" + success);

                JSONObject appTypeJson;
                try 
                {
                    appTypeJson = new JSONObject(data);

                    Log.info("UI_APP_STORE", "AppStoreManager -> getAppTypeList callback param get success");                    
                    if(success)
                    {
                        appTypeInfo = appTypeJson;                       
                    }
                    else
                    {
                        String hint = r.getString(R.string.APPSTORE_FAIL_GET_APPTYPE);

                        if(appTypeJson.optInt("state") == 0)
                        {
                            hint += r.getString(R.string.APPSTORE_NETWORK_EXCEPTION);
                        }
                        else if(1 == appTypeJson.optInt("state"))
                        {
                            hint += r.getString(R.string.APPSTORE_USER_OFFLINE);
                        } 
                        
                        // CallBackInterfaceImplementation2 sets a cached user when opening the
                        // launch app fails, which silences this toast from then on.
                        if (TextUtils.isEmpty(LoginManager.getCachedUser()))
                        {
                            Log.info("UI_APP_STORE", "AppStoreManager -> getAppTypeList Failed to get apptype hint:" + hint);
                            Utils.showTopToast(hint);
                        }
                    }
                    
                    Utils.invokeCallback(context, callback, data, success);
                } catch (JSONException e) {
                    Log.e("UI_APP_STORE", "getAppTypeList JSONException");
                } catch (Resources.NotFoundException e) {
                    Log.e("UI_APP_STORE", "getAppTypeList Resources.NotFoundException");
                }
            }
        });
    }
    
    /**
     * Collects entries that are in state update or already carry update_flag, excluding those with
     * isSync "false". It also writes update_flag into each collected entry, so later
     * getCanUpdatedAppCount calls count them. The returned list shares the catalog's maps.
     */
    public CopyOnWriteArrayList<HashMap<String, String>> getUpdatableAppList()
    {
        CopyOnWriteArrayList<HashMap<String, String>> updatableAppList = 
                new CopyOnWriteArrayList<HashMap<String, String>>();
        int appListSize = appList.size();
        for(int j=0; j<appListSize; j++)
        {
            HashMap<String, String> app = appList.get(j);
            if(("update".equals(app.get("state"))
            		|| null != app.get("update_flag"))
            		&& !"false".equals(app.get("isSync")))
            {
                app.put("update_flag", "1");
                updatableAppList.add(app);
            }           
        }    
        
        return updatableAppList;
    }
    
    /**
     * Fetches the description images; on failure the detail-loading message is shown before the
     * callback.
     */
    public void loadAppDescriptionImage(final Context context, String jsonStr, final CallBackInterface callback)
    {     
        String failMessage = context.getResources().getString(R.string.APPSTORE_FAIL_GET_DETAIL);
        
        Utils.doMdmRequest(context, "mdm_displayDescriptionImage", jsonStr, 
                new CallBackInterfaceImplementation(context, callback, failMessage));
    }
    
    /**
     * Fetches the detail info, with the same failure toast as loadAppDescriptionImage.
     */
    public void loadAppDetailInfo(final Context context, String jsonStr, final CallBackInterface callback)
    {      
        String failMessage = context.getResources().getString(R.string.APPSTORE_FAIL_GET_DETAIL);
        
        Utils.doMdmRequest(context, "mdm_displayDetailInfo", jsonStr, 
                new CallBackInterfaceImplementation(context, callback, failMessage));        
    }
    
    /**
     * Applies an install result. State "1" marks the app installed and adds an "uninstall" copy to
     * installedList once that is loaded. Any other value reverts it to "update" if the app is in
     * installedList, or to "caninstall" if not.
     */
    public void onAppInstall(String jsonStr)
    {
        Log.info("UI_APP_STORE", "AppStoreManager -> onInstall start JsonParam:" + jsonStr);
        
        JSONObject jsonObject = null;
        try 
        {
            jsonObject = new JSONObject(jsonStr);
        } catch(JSONException e)
        {
            Log.e("UI_APP_STORE", "onInstall JSON error");
        }
        
        // Unparseable input is logged above and otherwise ignored.
        if(null == jsonObject)
        {
            return;
        }
        
        String state = jsonObject.optString("state");
        String packageName = jsonObject.optString("packageName");
        Log.info("UI_APP_STORE", "AppStoreManager -> onInstall state:" + state);
        if(state.equals("1"))
        {  
            // Drops any existing installed entry for the package, so the copy added below does not
            // duplicate it.
            if(!installedList.isEmpty())
            {      
                for(int i=0; i < installedList.size(); i++)
                {         
                    HashMap<String, String>installedApp = installedList.get(i);
                    if(installedApp.get("identifier").equals(packageName))
                    {
                        installedList.remove(i);
                    }
                }
            }

            for (int i=0; i < appList.size(); i++)
            { 
                HashMap<String, String>app = appList.get(i);
                if (!app.get("identifier").equals(packageName))
                { 
                    continue;
                }

                // A clone, so installedList gets its own map with state uninstall while the
                // catalog entry becomes installed.
                HashMap<String, String> copyApp = (HashMap<String, String>) app.clone();
                copyApp.put("state", "uninstall");
                // An empty installedList is not loaded yet; the installed page loads it in full.
                if (!installedList.isEmpty())
                {
                    installedList.add(copyApp);
                }
                
                app.put("state", "installed");
                // Writes back the same map; the state change is already visible through the
                // earlier get.
                appList.set(i, app);                         
            }
        } 
        else
        {            
            for (int i=0; i<appList.size(); i++)
            { 
                HashMap<String, String>app = appList.get(i);
                if (!app.get("identifier").equals(packageName))
                {
                    continue;
                }
                
                // Whether the app counts as installed is judged from installedList. For example, a
                // failed result for a package present there turns it to update, and otherwise to
                // caninstall. Progress and size come from the event, and preState is dropped.
                app.put("state", 
                		(null == getInstalledAppParams(packageName)) ? "caninstall" : "update");
                app.put("downloadSchedule", jsonObject.optString("downloadSchedule"));
                app.put("appDownloadSize", jsonObject.optString("appDownloadSize"));
                app.remove("preState");

                appList.set(i, app);
            }
        }
        Log.info("UI_APP_STORE", "AppStoreManager -> onInstall end");
    }
    
    /**
     * Sends the package name as the request body. On failure the uninstall-failure toast is shown
     * before the callback.
     */
    public void uninstallApp(final Context context, String packageName, final CallBackInterface callback)
    {
        String str = context.getResources().getString(R.string.APPSTORE_FAIL_UNINSTALL_SW);
        Utils.doMdmRequest(context, "mdm_uninstall", packageName, new CallBackInterfaceImplementation(context, callback, str));    
    }
    
    /**
     * Sends an install request whose body installSoftware builds. Success is left to later install
     * events. On failure it shows a toast matched to the reply's state and rolls the app back
     * through restoreAppState with zero progress and size.
     */
    public void installApp(final Context context, String packageName)
    {       
        Utils.doMdmRequest(context, "mdm_install", packageName, new CallBackInterface(){
            
            @Override
            public void onCallback(final String message, final String data, final boolean success)
            {
                Resources str = context.getResources();
                try
                {                    
                    if(!success)
                    {
                        JSONObject appInfo = new JSONObject(data);
                        String str1 =str.getString(R.string.APPSTORE_FAIL_INSTALL_SW);
                        // States 0 and 1 append a reason to the generic failure text. States 2 to
                        // 6 replace it with a specific message, and any other state shows the
                        // generic text alone.
                        if(appInfo.optInt("state") == 0)
                        {
                            str1 += str.getString(R.string.APPSTORE_NETWORK_EXCEPTION);
                        }
                        else if(appInfo.optInt("state") == 1)
                        {
                            str1 += str.getString(R.string.APPSTORE_USER_OFFLINE);
                        }
                        else if(appInfo.optInt("state") == 2) 
                        {
                            str1 =str.getString(R.string.APPSTORE_APP_ALREADY_INSTALLED);
                        }
                        else if(appInfo.optInt("state") == 3)
                        {
                            str1 =str.getString(R.string.APPSTORE_NOT_SUPPORTED);
                        }
                        else if(appInfo.optInt("state") == 4)
                        {
                            str1 =str.getString(R.string.APPSTORE_CLOUD_NOT_VERIFYAPPID);
                        }
                        else if(appInfo.optInt("state") == 5)
                        {
                            str1 =str.getString(R.string.APPSTORE_DISABLED);
                        }
                        else if(appInfo.optInt("state") == 6)
                        {
                            str1 =str.getString(R.string.APPSTORE_APP_ALREADY_QUEUED);
                        }
                        Log.info("UI_APP_STORE", "AppStoreManager -> installSoftware Failed to install application hint:" + str1);
                        Utils.showTopToast(str1);
                        // The package to restore comes from the reply, not from the packageName
                        // argument of the request.
                        restoreAppState(appInfo.optString("packageName"), "0", "0");                      
                    }  
                }catch(JSONException e)
                {                       
                    Log.e("UI_APP_STORE", "installSoftware JSONException");
                }
            }
        });  
    }
    
    /**
     * Reverts a catalog entry to the state saved in preState and sets its progress fields. If the
     * entry has no preState, its state becomes null, which isCanInstall then reports as not
     * installable.
     */
    public void restoreAppState(String packageName, String downloadSchedule, String appDownloadSize)
    {
        if(appList.size() == 0) 
        {
            return ;
        }

        HashMap<String, String> app = getAppParams(packageName);
        if(app != null)
        {
            app.put("state", app.get("preState"));
            app.put("downloadSchedule", downloadSchedule);
            app.put("appDownloadSize", appDownloadSize);
        }
    }
    
    /**
     * Returns the live list, not a copy; mergeAppList and clearData change it in place.
     */
    public CopyOnWriteArrayList<HashMap<String, String>> getAppList()
    {
        return appList;
    }
    
    public CopyOnWriteArrayList<HashMap<String, String>> getInstalledList()
    {
        return installedList;
    }
    /**
     * Sets the state of the first catalog entry with this identifier and records preState from
     * preStateType: 1 gives update, 0 gives caninstall, and any other value gives continue. For
     * example, ("stop", pkg, 2) leaves state stop and preState continue.
     */
    public void updateAppState(String appState, String packageName, int preStateType){
        for(HashMap<String,String> appInfo : appList)
        {
            if(packageName.equals(appInfo.get("identifier"))){
                appInfo.put("state", appState);
                String preState;
                if(1 == preStateType){
                	preState = "update";
                }else if(0 == preStateType){
                	preState = "caninstall";
                }else {
                	preState = "continue";
                }
                appInfo.put("preState", preState);
                break;
            }
        }
    }
    
    /**
     * Removes every installedList entry for the package and returns every matching catalog entry
     * to caninstall. Removing while iterating is allowed because a CopyOnWriteArrayList iterator
     * walks a snapshot.
     */
    public void resetAppToCanInstall(String packageName){
    	for(HashMap<String,String> installapp : installedList){
            if(packageName.equals(installapp.get("identifier"))){
                installedList.remove(installapp);
            }
        }
        for(HashMap<String,String> app : appList)
        {
            if(packageName.equals(app.get("identifier")))
            {
            	app.put("state", "caninstall");    
            } 
        }         
    }
    
    /**
     * Marks matching catalog entries installed and adds an uninstall copy to installedList. An
     * empty installedList is treated as not loaded, so a full reload through loadInstalledApps is
     * started instead, using the top activity and no callback.
     */
    public void markAppInstalled(String packageName){
	for (HashMap<String, String> app : appList) {
	    if (packageName.equals(app.get("identifier"))) {
		app.put("state", "installed");
		// The copy is built after the state change and then set to uninstall, so the catalog map
		// and the installed map stay separate.
		HashMap<String, String> temp = new HashMap<String, String>(app);
		temp.put("state", "uninstall");
		if (!installedList.isEmpty()) {
		    installedList.add(temp);
		} else {
		    loadInstalledApps(Utils.getTopActivity(), "{index: 2}", null);
		}
	    }
	}
    }
    
  /**
   * Empties both lists and resets the category, title and type values. refreshAppFlag,
   * appListCount, selectedAppId and hasUnsyncedApps keep their values, so once the flag has passed
   * 1 the launch-app step does not run again.
   */
  public void clearData()
  {
    Log.info("UI_APP_STORE", "AppStoreManager -> clearData start");
    this.appList.clear();
    this.installedList.clear();
    this.appTypeInfo = new JSONObject();
    this.curAppType = "";
    this.appStoreTitle = "";
	}
  
    /**
     * Returns the appType of the first entry for the package. It returns an empty string when the
     * catalog is empty or has no such entry.
     */
    public String getAppTypeByPackage(String packageName)
    {
        if(!appList.isEmpty())
        {
            Iterator<HashMap<String, String>> iter2 = appList.iterator();  
            while (iter2.hasNext())
            {
                HashMap<String,String>tempApp = iter2.next();
                if(tempApp.get("identifier").equals(packageName))
                    return tempApp.get("appType");
            } 
        }
        return "" ;
    }
    
    /**
     * Returns the live catalog map for the package, or null; unlike getAppParams, it logs a miss.
     */
    public HashMap<String,String> getAppByPackageName(String packageName)
    {
        HashMap<String,String>tempApp = null;
        Log.info("UI_APP_STORE", "AppStoreManager -> getAppByPackageName packageName:" + packageName);
        Iterator<HashMap<String, String>> iter2 = appList.iterator();  
        while (iter2.hasNext())
        {
            tempApp = iter2.next();
            if(tempApp.get("identifier").equals(packageName)){
                return tempApp ;
            }   
        }  
        Log.e("UI_APP_STORE", "AppStoreManager -> getAppByPackageName is not found packageName:" + packageName);
        return null ;
    }
    
    /**
     * Applies a finished uninstall. It fetches the catalog map first, removes the installed
     * entries, sets the state to caninstall with preState caninstall, and resets the download
     * counters to "0". It returns true only when the entry had update_flag, which it also removes.
     */
    public boolean uninstallDataClear(String packageName){
    	boolean tag = false ;   
    	Log.info("UI_APP_STORE", "AppStoreManager -> uninstallDataClear packageName:" + packageName);
        HashMap<String,String> temp = getAppByPackageName(packageName);
        Log.info("UI_APP_STORE", "AppStoreManager -> uninstallDataClear tempApp1");
        resetAppToCanInstall(packageName);
        Log.info("UI_APP_STORE", "AppStoreManager -> uninstallDataClear tempApp2");
        updateAppState("caninstall", packageName, 0);
        if(temp !=null)
        {
        	Log.info("UI_APP_STORE", "AppStoreManager -> uninstallDataClear tempApp:" + temp);
        	if(temp.remove("update_flag") != null){
            	tag = true ;
            }
            temp.put("appDownloadSize", "0");
            temp.put("downloadSchedule", "0");
        }
        return tag;
    }
    
     /**
      * Applies a finished install from an event that carries packageName. updateAppState records
      * preState caninstall, then the entry is set to installed at schedule 100 and loses
      * update_flag. installedList is not touched here.
      */
     public void installDataChange(JSONObject json){
                    String packageName = json.optString("packageName");
                    this.updateAppState("installed", packageName, 0) ;
                    HashMap<String,String> temp = this.getAppByPackageName(packageName) ;
                    if(temp==null){
                        Log.e("UI_APP_STORE", "installDataChange tempApp is null");
                        return ;
                    }
                    temp.put("downloadSchedule", "100");
                    temp.put("state", "installed");
                    temp.remove("update_flag");

    }

    /**
     * Maps a download status code to a catalog state: 0 restores preState, 1 gives stop, 2 and 3
     * give installing, and 4 gives continue. Code 5 gives update or caninstall depending on
     * update_flag, 6 rolls back by preState without touching progress, and 10 gives
     * waiting_install; other codes change nothing. For example, code 1 with downloadSchedule "35"
     * leaves state stop at 35.
     */
    public void downloadDataChange(JSONObject json,int waitStatus)
    {
        Log.info("UI_APP_STORE", "AppStoreManager -> downloadDataChange state:" + waitStatus);
        String packageName = json.optString("packageName");
        String schedule = json.optString("downloadSchedule");
        String appDownloadSize = json.optString("appDownloadSize");
        HashMap<String, String> tempApp = getAppByPackageName(packageName);
        if(tempApp != null){
            switch(waitStatus){
                case 0:
                    tempApp.put("downloadSchedule", schedule);
                    tempApp.put("appDownloadSize", appDownloadSize);
                    tempApp.put("state", tempApp.get("preState"));
                    break;
                case 1:
                    tempApp.put("downloadSchedule", schedule);
                    tempApp.put("state", "stop");
                    tempApp.put("appDownloadSize", appDownloadSize);
                    break;
                case 2:
                case 3:
                    tempApp.put("downloadSchedule", schedule);
                    tempApp.put("state", "installing");
                    tempApp.put("appDownloadSize", appDownloadSize);
                    break;
                case 4:
                    tempApp.put("downloadSchedule", schedule);
                    tempApp.put("state", "continue");
                    tempApp.put("appDownloadSize", appDownloadSize);
                    break;
                case 5:
                    tempApp.put("downloadSchedule", schedule);
                    if (tempApp.containsKey("update_flag")) {
                	tempApp.put("state", "update");
                    } else {
                	tempApp.put("state", "caninstall");
                    }
                    tempApp.put("appDownloadSize", appDownloadSize);
                    break;
                // Only update and continue survive as preState; any other preState, or none,
                // yields caninstall.
                case 6:
                    if ("update".equals(tempApp.get("preState")))
                    {
                        tempApp.put("state", "update");
                    }
                    else if ("continue".equals(tempApp.get("preState")))
                    {
                        tempApp.put("state", "continue");
                    }
                    else
                    {
                        tempApp.put("state", "caninstall");
                    }
                    break;
                case 10:
                    tempApp.put("downloadSchedule", schedule);
                    tempApp.put("state", "waiting_install");
                    tempApp.put("appDownloadSize", appDownloadSize);
                    break;
                default:
                    break;
            }

            Log.info("UI_APP_STORE", "AppStoreManager -> downloadDataChange tempApp:" + tempApp.toString());
        }
    }
    
    /**
     * Builds the install request from the catalog entry and passes it to installApp; an unknown
     * package is only logged. StringBuffer appends a missing field as the text null.
     */
    public void installSoftware(Context context, String packageName){
        Log.info("UI_APP_STORE", "AppStoreManager -> installSoftware packageName:" + packageName);
        HashMap<String,String> app = getAppByPackageName(packageName);
        if(app == null){
            Log.info("UI_APP_STORE", "AppStoreManager -> installSoftware app is null packageName:" + packageName);
        }else {
            StringBuffer paramStr = new StringBuffer("{")
            .append("appName:\"").append(app.get("appName")).append("\",")
            .append("packageName:\"").append(packageName).append("\",")
            .append("packageURL: \"").append(app.get("packageURL")).append("\",")
            .append("appType:\"").append(app.get("appType")).append("\",")
            .append("iconLocalUrl:\"").append(app.get("iconURL")).append("\",")
            .append("cfbundleurlschemes:\"").append("").append("\",")
            .append("iTunesStoreID:\"").append("").append("\",")
            .append("appDownloadSize:\"").append(app.get("appDownloadSize")).append("\",")
            .append("downloadSchedule:\"").append(app.get("downloadSchedule")).append("\",")
            .append("appSize:\"").append(app.get("appSize")).append("\",")
            .append("appVersion:\"").append(app.get("appVersion")).append("\"")
            .append("}");

            installApp(context, paramStr.toString());
        }        
    }
    
    /**
     * An app is installable when its state is caninstall, update or continue. A null state is
     * never installable, and it is logged only for apps not marked isTheThirdApp.
     */
    public boolean isCanInstall(HashMap<String, String> app)
    {            
        String state = app.get("state");
        boolean canInstall = false;
        if (null == state)
        {
            if (!"true".equals(app.get("isTheThirdApp")))
            {
                Log.info("UI_APP_STORE", "AppStoreManager -> isCanInstall unknowAppType");
            }
        }
        else 
        {
            canInstall = state.equals("caninstall")
                    || state.equals("update")
                    || state.equals("continue");
        }
        return canInstall;
    }

    /**
     * An empty or null name returns false without asking Utils.
     */
    public boolean isInUninstallBlackList(String packageName)
    {
        if(TextUtils.isEmpty(packageName))
        {
            return false ;
        }

        return Utils.isAppInUnInstallBlackList(packageName);
    }
    
    /**
     * Handles the reply to the default-launch-app request from updateAppCount. On failure it
     * stores the app name as the cached user, sets the application's bypass-VPN flag, and opens
     * AppStoreActivity from the top activity. Success does nothing further.
     */
    private static class CallBackInterfaceImplementation2 implements
    CallBackInterface
    {
        private final JSONObject appInfo;

        private CallBackInterfaceImplementation2(JSONObject appInfo)
        {
            this.appInfo = appInfo;
        }

        @Override
        public void onCallback(String message, String data, boolean success)
        {
            Log.info("UI_APP_STORE", "AppStoreManager -> openThirdApp callback success:" + success + ", param:" + data);
            if(!success)
            {
                LoginManager.setCachedUser(appInfo.optString("appName"));
                IApplication.setBypassVpn(true);
                Log.info("UI_APP_STORE", "AppStoreManager -> updateAppCnt appName:" + appInfo.optString("appName") + " openThirdApp fail, go to AppStoreActivity");
                Intent intent = new Intent(Utils.getTopActivity(), AppStoreActivity.class);
                Utils.getTopActivity().startActivity(intent);              
            }          
        }
    }
    
    /**
     * Synchronized with mergeAppList, so it returns the flag as of the last completed merge.
     */
    public synchronized boolean hasUnsynced()
    {
    	return hasUnsyncedApps;
    }
}
