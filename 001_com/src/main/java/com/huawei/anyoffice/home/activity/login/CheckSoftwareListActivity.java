/*
 * Shows one of two cached software rule lists, chosen by the "isSafeSoftware" extra: the required
 * list, merged by identifier with the app store's entries, or the non-compliant list. An optional
 * repair button either queues every installable required app and starts installs from the
 * adapter's install list, at most five at a time, or requests an uninstall for each listed app. An
 * inner handler registered with AppStoreUtils receives progress messages. It drops finished
 * packages from that install list so the next ones start, and updates the matching row. The finish
 * button re-requests the rules from the server and closes the screen once the relevant list comes
 * back empty. onDestroy reports msgId through setMsgDone.
 */
package com.huawei.anyoffice.home.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.appstore.AppStoreUtils;
import com.huawei.anyoffice.home.activity.appstore.AppstoreListBaseHandler;
import com.huawei.anyoffice.home.activity.asset.TerminalActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.vpn.VpnConfiguration;
import com.huawei.svn.hiwork.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckSoftwareListActivity extends ParentActivity implements OnClickListener
{
    /**
     * Read from the "isSafeSoftware" extra in initViews; it selects which LoginManager list
     * loadItems and reloadAppData read and what the repair button does.
     */
    private boolean safeSoftware; // true:安全软件列表；false：非安全软件列表
    
    /**
     * From the "isBack" extra; shows the back icon and lets the hardware back key finish with a
     * result.
     */
    private boolean backEnabled;
    
    private ListView listView;
    
    private TextView repairButton;
    private ImageView backIcon;
    
    private TextView titleView;
    
    private TextView countView;
    
    private LinearLayout finishLayout;
    
    /**
     * From the "msgId" extra, -1 when absent; onDestroy passes it to setMsgDone, which sends
     * nothing for -1.
     */
    private int msgId;
    
    private LoginManager loginMgr = LoginManager.getInstance();
    
    /**
     * Rows shown by the list. The same list object is handed to the adapter and to the handler, so
     * it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<HashMap<String, String>> appItems = new ArrayList<HashMap<String, String>>();
    
    /**
     * Store entries from AppStoreManager. Matching rows are replaced by these same map objects, so
     * state later written to a row also lands in the store's map.
     */
    private CopyOnWriteArrayList<HashMap<String, String>> refreshedAppList;
    
    private AppStoreManager appStoreManager = AppStoreManager.getInstance();
    
    private SafeCheckSoftwareAdapter adapter;
    
    private JSONObject msgJson;
    
    public CheckSoftwareListHandler handler = null;
    
    private LinearLayout repairLayout;
    
    private Bundle intentExtras;
    
    private String logTag = "CheckSoftwareListActivity";
    
    /**
     * Flipped by each accepted repair click on the required list: false before the first pass,
     * true once the install pass has started, false again after stopped rows are continued.
     */
    private boolean installPaused = false;
    
    /**
     * Time of the last accepted repair click, read and updated only by isRapidClick.
     */
    private long lastClickTime = 0;
    
    private Context activityContext;
    
    private String blackName;
    
    /**
     * Set only when the repair button is shown for the required list; the handler then checks
     * after each message whether the repair layout can be hidden.
     */
    private boolean repairEnabled = false;
    
    /**
     * Looked up once among running activities; every use is null-checked. Its handler gets an
     * empty message -1 before this screen closes after a successful check.
     */
    private TerminalActivity terminalActivity;
    
    public boolean isSafeSoftware()
    {
        return safeSoftware;
    }
    
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_safe_check_list);
        activityContext = this;
        terminalActivity = (TerminalActivity)Utils.findActivityByClass(TerminalActivity.class.getName());
        
        if (Utils.isOfflineLogin())
        {
            // finish() only schedules closing, so the rest of onCreate still runs and the views
            // and handler are set up anyway.
            finish();
        }
        
        initViews();
        refreshList();
        
        ColorDrawable colorDraw = new ColorDrawable(getResources().getColor(R.color.group_border));
        this.listView.setDivider(colorDraw);
        this.listView.setDividerHeight(1);
        
        // The handler shares appItems with the adapter, so the row maps it updates are the ones on
        // screen; registering it lets AppStoreUtils deliver progress messages until onDestroy
        // removes it.
        handler = new CheckSoftwareListHandler(this, listView, appItems);
        AppStoreUtils.getInstance().addHandler(handler);
    }
    
    /**
     * 初始化界面
     * 
     */
    private void initViews()
    {
        // All views are looked up only when the intent carries extras; otherwise every view field
        // stays null.
        if (null != this.getIntent())
        {
            intentExtras = this.getIntent().getExtras();
            if (null != intentExtras)
            {
                safeSoftware = intentExtras.getBoolean("isSafeSoftware");
                backEnabled = intentExtras.getBoolean("isBack");
                msgId = intentExtras.getInt("msgId", -1);
                
                listView = (ListView)findViewById(R.id.software_list);
                
                backIcon = (ImageView)findViewById(R.id.back);
                if (backEnabled)
                {
                    backIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    backIcon.setVisibility(View.INVISIBLE);
                }
                backIcon.setOnClickListener(this);
                
                finishLayout = (LinearLayout)findViewById(R.id.new_relation_finish);
                finishLayout.setOnClickListener(this);
                
                countView = (TextView)findViewById(R.id.software_nums);
                titleView = (TextView)findViewById(R.id.list_name);
                
                countView.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                
                repairLayout = (LinearLayout)findViewById(R.id.repair_layout);
                repairButton = (TextView)findViewById(R.id.repair_install);
                
                IApplication app = (IApplication)this.getApplication();
                
                // Repair is offered only when the package certificate matches the signature
                // constant, the device brand contains the vendor name and the app is not
                // customized.
                boolean isHuaweiSign = Constant.HUAWEI_SIGN.equals(Config.getPkgCert());
                
                // Locale.US keeps the lowercasing independent of the device language, for example
                // the Turkish dotted and dotless i.
                boolean isHuaweiDevice = Build.BRAND.toLowerCase(Locale.US).contains("huawei");
                
                boolean isCustomized = app.getCustomized();
                
                // 这三个条件必须都满足，才显示该控件
                if (isHuaweiSign && isHuaweiDevice && !isCustomized)
                {
                    repairButton.setOnClickListener(this);
                    if (safeSoftware)
                    {
                        // 安全软件列表
                        repairButton.setText(getResources().getText(R.string.repair_install));
                        repairButton.setTextColor(Color.parseColor("#157EFB"));
                        // Only the required list enables the completion check, so the uninstall
                        // variant never hides its layout.
                        repairEnabled = true;
                    }
                    else
                    {
                        // 非安全软件列表
                        repairButton.setText(getResources().getText(R.string.repair_uninstall));
                        repairButton.setTextColor(Color.parseColor("#FF0000"));
                    }
                }
                else
                {
                    repairLayout.setVisibility(View.GONE);
                }
            }
        }
    }
    
    /**
     * 刷新list
     */
    private void refreshList()
    {
        // Clearing keeps the shared list object while dropping rows from an earlier load.
        appItems.clear();
        // loadItems fills appItems from the cached lists and may start background requests, but it
        // does not wait for their replies.
        loadItems();
        
        if (this.safeSoftware)
        {
            // With a store list already cached the merge runs at once; otherwise the store list is
            // fetched and the adapter is set in the callback.
            if (!appStoreManager.getAppList().isEmpty())
            {
                Log.info(logTag, "checksoftwarelist applist is not empty");
                refreshedAppList = appStoreManager.getAppList();
                // For each rule row, a store entry with the same identifier replaces it, with
                // isTheThirdApp set to "false" and its state kept. For example, a rule row
                // {identifier:a} and a store entry {identifier:a, state:stop} leave the row as the
                // store map in state stop.
                for (int i = 0; i < appItems.size(); i++)
                {
                    String identifier = (appItems.get(i)).get("identifier");
                    for (int j = 0; j < refreshedAppList.size(); j++)
                    {
                        // Every rule row must carry an identifier, because equals is called on it.
                        if (identifier.equals((refreshedAppList.get(j)).get("identifier")))
                        {
                            (refreshedAppList.get(j)).put("isTheThirdApp", "false");
                            appItems.set(i, refreshedAppList.get(j));
                            if (null != refreshedAppList.get(j).get("state"))
                            {
                                // 保持list中的下载信息和刷新前一样
                                (appItems.get(i)).put("state", refreshedAppList.get(j).get("state"));
                            }
                            else
                            {
                                (appItems.get(i)).put("state", "caninstall");
                            }
                        }
                    }
                    // Rows that matched no store entry get the default state "caninstall" here.
                    if (null == (appItems.get(i)).get("state"))
                    {
                        (appItems.get(i)).put("state", "caninstall");
                    }
                }
                
                adapter = new SafeCheckSoftwareAdapter(this, appItems, R.layout.appstorelist_item, null, null);
                titleView.setText(Constant.getString().MDM_APPLIST);
                titleView.setVisibility(View.VISIBLE);
                this.countView.setText(appItems.size() + "");
                this.countView.setVisibility(View.VISIBLE);
                adapter.setSafeSoftware(safeSoftware);
                this.listView.setAdapter(adapter);
            }
            else
            {
                Log.info(logTag, "checksoftwarelist getapplist start");
                // The callback builds the adapter in both branches, so the list is shown even when
                // the fetch fails. Rows are merged only on success, and unlike the synchronous
                // path this merge sets no default state.
                appStoreManager.loadAppList(this, "all", null, 1, new CallBackInterface()
                {
                    @Override
                    public void onCallback(String failureMsg, String jsonString, boolean isSuccessed)
                    {
                        if (isSuccessed)
                        {
                            refreshedAppList = appStoreManager.getAppList();
                            for (int i = 0; i < appItems.size(); i++)
                            {
                                String identifier = (appItems.get(i)).get("identifier");
                                for (int j = 0; j < refreshedAppList.size(); j++)
                                {
                                    if (identifier.equals((refreshedAppList.get(j)).get("identifier")))
                                    {
                                        (refreshedAppList.get(j)).put("isTheThirdApp", "false");
                                        appItems.set(i, refreshedAppList.get(j));
                                    }
                                }
                            }
                            adapter =
                                new SafeCheckSoftwareAdapter(CheckSoftwareListActivity.this, appItems, R.layout.appstorelist_item, null, null);
                        }
                        else
                        {
                            Log.info(logTag, "checksoftwarelist getapplist failed");
                            adapter =
                                new SafeCheckSoftwareAdapter(CheckSoftwareListActivity.this, appItems, R.layout.appstorelist_item, null, null);
                        }
                        
                        CheckSoftwareListActivity.this.titleView.setText(Constant.getString().MDM_APPLIST);
                        titleView.setVisibility(View.VISIBLE);
                        CheckSoftwareListActivity.this.countView.setText(appItems.size() + "");
                        adapter.setSafeSoftware(safeSoftware);
                        countView.setVisibility(View.VISIBLE);
                        listView.setAdapter(adapter);
                    }
                });
            }
        }
        else
        {
            // The non-compliant list is shown straight from the cache, with no store merge.
            adapter = new SafeCheckSoftwareAdapter(this, appItems, R.layout.appstorelist_item, null, null);
            this.titleView.setText(Constant.getString().MDM_APPLIST_NON_COMPLAINT);
            titleView.setVisibility(View.VISIBLE);
            this.countView.setText(appItems.size() + "");
            this.countView.setVisibility(View.VISIBLE);
            adapter.setSafeSoftware(safeSoftware);
            this.listView.setAdapter(adapter);
        }
    }
    
    /**
     * 加载本地缓存软件规则列表
     * 
     */
    private void loadItems()
    {
        if (safeSoftware)
        {
            // An empty cache starts a store fetch (only if the store list is also empty) and a
            // rule re-request with no callback; rows those replies add do not reach appItems in
            // this pass.
            this.appItems.addAll(loginMgr.getSafeAppList());
            if (appItems.isEmpty())
            {
                if (appStoreManager.getAppList().isEmpty())
                {
                    AppStoreManager.getInstance().loadAppList(this, "all", null, 1, null);
                }
                loginMgr.getSafeAppList().clear();
                loginMgr.initSafeAppList(null, this, null);
            }
        }
        else
        {
            appItems.addAll(loginMgr.getBlackAppList());
            if (appItems.isEmpty())
            {
                if (appStoreManager.getAppList().isEmpty())
                {
                    AppStoreManager.getInstance().loadAppList(this, "all", null, 1, null);
                }
                loginMgr.getBlackAppList().clear();
                String jsonString = Utils.buildJsonString("blackName", blackName);
                loginMgr.initBlackAppList(jsonString, this, null);
            }
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.new_relation_finish:
                // The lock shows a refresh prompt with an empty runnable. Both branches pass
                // isLockedInvoke false, so their server callbacks release the lock.
                lock(Constant.getString().COMMON_REFRESH_LIST, new RunnableImplementation(), -1);
                
                if (safeSoftware)
                {
                    executePolicy(false);
                }
                else
                {
                    refreshFromServer(false);
                }
                break;
            case R.id.back:
                Log.info(logTag, "onClick back start.");
                // A "whichWayTo" of 2 returns only the list type. Any other caller gets flag 1,
                // and the cached rule list is re-requested before the screen closes.
                if (intentExtras != null && intentExtras.getInt("whichWayTo", -1) == 2)
                {
                    setResult(RESULT_OK, new Intent().putExtra("isSafeSoftware", safeSoftware));
                }
                else
                {
                    Intent intent = new Intent(this, SafeCheckActivity.class);
                    intent.putExtra("flag", 1);
                    setResult(RESULT_OK, intent);
                    if (safeSoftware)
                    {
                        loginMgr.initSafeAppList(null, this, null);
                    }
                    else
                    {
                        String jsonString = Utils.buildJsonString("blackName", blackName);
                        loginMgr.initBlackAppList(jsonString, this, null);
                    }
                }
                finish();
                break;
            case R.id.repair_install:
                // isRapidClick is evaluated first, so a click rejected for an empty list or a
                // missing adapter still records its time.
                if (isRapidClick() || appItems == null || appItems.size() == 0 || adapter == null)
                {
                    break;
                }
                
                if (safeSoftware)
                {
                    // A second click on a running pass gives rows still marked stop the state
                    // "continue" and removes them from the install list; see
                    // continueStoppedInstalls.
                    if (installPaused)
                    {
                        Log.info(logTag, "safesoft pause install.");
                        continueStoppedInstalls();
                        repairButton.setText(getResources().getText(R.string.repair_install));
                        installPaused = !installPaused;
                    }
                    else
                    {
                        Log.info(logTag, "safesoft install start.");
                        for (int i = 0; i < appItems.size(); i++)
                        {
                            HashMap<String, String> map = appItems.get(i);
                            // Each installable row is marked stop and queued as "waiting" only
                            // once; isInInstallList prevents a second entry when the pass is
                            // started again.
                            if (appStoreManager.isCanInstall(map))
                            {
                                markStopped(i);
                                
                                String appItemPackageName = map.get("identifier");
                                
                                if (!this.adapter.isInInstallList(appItemPackageName))
                                {
                                    Log.info("installSoftware", "install add " + appItemPackageName);
                                    
                                    HashMap<String, String> mapValue = new HashMap<String, String>();
                                    mapValue.put("packageName", appItemPackageName);
                                    mapValue.put("state", "waiting");
                                    adapter.getInstallList().add(mapValue);
                                }
                            }
                        }
                        
                        // Notifying before starting makes the rows show their stop state;
                        // startTopInstalls then runs up to the first five entries.
                        adapter.notifyDataSetChanged();
                        
                        startTopInstalls();
                        
                        repairButton.setText(getResources().getText(R.string.repair_pause));
                        
                        installPaused = !installPaused;
                    }
                }
                else
                {
                    // One uninstall request is sent per listed row, with packageName and appType
                    // in a JSON object. A null appType becomes the text null through string
                    // concatenation.
                    for (int i = 0; i < appItems.size(); i++)
                    {
                        String packageName = appItems.get(i).get("identifier");
                        String appType = appItems.get(i).get("appType");
                        
                        String jsonString = "{packageName:\"" + packageName + "\"," + "appType: " + "\"" + appType + "\"" + "}";
                        
                        appStoreManager.uninstallApp(activityContext, jsonString, null);
                    }
                }
                
                break;
            
            default:
                break;
        }
    }
    
    /**
     * A click within 1000 ms of the last accepted one is rejected and does not move lastClickTime.
     * For clicks at t, t+800 and t+1200, the second is rejected and the third is accepted, being
     * 1200 ms after t.
     */
    private boolean isRapidClick()
    {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        
        if (currentTime - lastClickTime < 1000)
        {
            flag = true;
        }
        else
        {
            lastClickTime = currentTime;
        }
        
        return flag;
    }
    
    /**
     * Each row not flagged isTheThirdApp "true" whose state is "stop" becomes "continue" and loses
     * its install-list entry. Only a row whose entry was already "running" is sent to installApp
     * again, with its name, package URL, identifier and icon URL; waiting entries are just
     * dropped.
     */
    private void continueStoppedInstalls()
    {
        for (HashMap<String, String> appItem : appItems)
        {
            if (!"true".equals(appItem.get("isTheThirdApp")) && (!TextUtils.isEmpty(appItem.get("state"))) && appItem.get("state").equals("stop"))
            {
                appItem.put("state", "continue");
                
                boolean needResume = false;
                
                Iterator<HashMap<String, String>> iterator = adapter.getInstallList().iterator();
                
                while (iterator.hasNext())
                {
                    HashMap<String, String> in = iterator.next();
                    
                    // Every queued entry carries a packageName, since onClick adds them with one.
                    if (in.get("packageName").equals(appItem.get("identifier")))
                    {
                        needResume = in.get("state").equals("running");
                        
                        // The loop breaks right after the removal, so the iterator is never
                        // advanced past the change.
                        adapter.getInstallList().remove(in);
                        break;
                    }
                }
                
                if (needResume)
                {
                    
                    String jsonString =
                        Utils.buildJsonString("appName",
                            appItem.get("appName"),
                            "packageURL",
                            appItem.get("packageURL"),
                            "packageName",
                            appItem.get("identifier"),
                            "iconLocalUrl",
                            appItem.get("iconURL"),
                            "cfbundleurlschemes",
                            "");
                    
                    if (!TextUtils.isEmpty(jsonString))
                    {
                        appStoreManager.installApp(activityContext, jsonString);
                    }
                }
            }
            
        }
        
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Sets the row to "stop" and adds downloadSchedule "0" only when none exists, so an existing
     * progress value survives.
     */
    private void markStopped(int position)
    {
        appItems.get(position).put("state", "stop");
        
        String downloadSchedule = appItems.get(position).get("downloadSchedule");
        if (downloadSchedule == null)
        {
            appItems.get(position).put("downloadSchedule", "0");
        }
    }
    
    /**
     * Only the first five install-list entries are examined; each one not yet "running" is marked
     * running and passed to installSoftware. Entries are appended at the end and only move toward
     * the front, so every running entry stays among the first five. With seven waiting entries,
     * indices 0 to 4 start; when one is removed, the old index 5 moves up and starts on the next
     * call.
     */
    private void startTopInstalls()
    {
        Log.info("installSoftware", "------------doTop5InstallFromList----------installSize:" + adapter.getInstallList().size());
        
        for (int i = 0; i < 5; i++)
        {
            if (i >= adapter.getInstallList().size())
            {
                break;
            }
            else if (!(adapter.getInstallList().get(i).get("state")).equals("running"))
            {
                String appItemPackageName = adapter.getInstallList().get(i).get("packageName");
                
                Log.info("installSoftware", appItemPackageName + " not Running start installSoftware");
                
                adapter.getInstallList().get(i).put("state", "running");
                this.appStoreManager.installSoftware(this.activityContext, appItemPackageName);
            }
        }
    }
    
    /**
     * Drops the first entry with this package name and at once fills the freed slot through
     * startTopInstalls. The adapter is notified here only when five or more entries remain.
     */
    private void removeFromInstallList(String packageName)
    {
        Iterator<HashMap<String, String>> iterator = adapter.getInstallList().iterator();
        while (iterator.hasNext())
        {
            HashMap<String, String> in = iterator.next();
            if (packageName.equals(in.get("packageName")))
            {
                Log.info("installSoftware", "installList remove " + packageName);
                adapter.getInstallList().remove(in);
                
                startTopInstalls();
                
                if (adapter.getInstallList().size() >= 5)
                {
                    adapter.notifyDataSetChanged();
                }
                
                break;
            }
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Log.info(logTag, "onDestroy() start.");
        // Unregistering stops AppStoreUtils from delivering messages to this handler after the
        // screen is gone.
        AppStoreUtils.getInstance().removeHandler(handler);
        handler = null;
        setMsgDone(msgId);
        Log.info(logTag, "onDestroy() end.");
    }
    
    /**
     * Builds on the base handler's processing of store messages. A "what" of 1 with state 0, 4 or
     * 5, or a "what" of 3 with state 1, removes that package from the install queue, which starts
     * the next waiting install. Each message with data then updates the row and, for the required
     * list, runs the completion check.
     */
    @SuppressLint("HandlerLeak")
    public class CheckSoftwareListHandler extends AppstoreListBaseHandler
    {
        private ArrayList<HashMap<String, String>> itemList;
        
        public CheckSoftwareListHandler(Context context, ListView listView, ArrayList<HashMap<String, String>> dataList)
        {
            super(context, listView, dataList);
            // The same list object as appItems, so the handler sees the rows the adapter shows.
            this.itemList = dataList;
        }
        
        @Override
        public void handleMessage(Message msgInfo)
        {
            super.handleMessage(msgInfo);
            Bundle data = msgInfo.getData();
            String tag = "installSoftware";
            
            if (data != null)
            {
                int downloadState = data.getInt("state");
                
                if (msgInfo.what == 1)
                {
                    switch (downloadState)
                    {
                        case 0:
                        case 4:
                        case 5:
                            Log.info(tag, "--------Downloading installStop------state:" + downloadState);
                            String packageName1 = data.getString("packageName");
                            if (packageName1 != null)
                            {
                                removeFromInstallList(packageName1);
                            }
                            else
                            {
                                // A message in these states without a package name ends handling
                                // here, skipping the row update and the completion check.
                                return;
                            }
                            break;
                        default:
                            break;
                    }
                }
                else if (msgInfo.what == 3)
                {
                    switch (downloadState)
                    {
                        case 1:
                            Log.info(tag, "--------InstallSuccess installStop------state:" + downloadState);
                            String packageName1 = data.getString("packageName");
                            if (packageName1 != null)
                            {
                                removeFromInstallList(packageName1);
                            }
                            break;
                        default:
                            break;
                    }
                }
                
                if (!itemList.isEmpty())
                {
                    updateItemView(data, msgInfo.what);
                }
                
                if (repairEnabled)
                {
                    checkRepairComplete();
                }
            }
        }
        
        /**
         * Acts only once the install queue is empty. The button text is reset, and the repair
         * layout is hidden only if every row is "installed": the loop returns at the first other
         * state, so reaching the last row means all rows passed. With no rows the layout stays
         * shown.
         */
        private void checkRepairComplete()
        {
            int installSize = adapter.getInstallList().size();
            if (installSize == 0)
            {
                repairButton.setText(getResources().getText(R.string.repair_install));
                for (HashMap<String, String> item : itemList)
                {
                    if (!"installed".equals(item.get("state")))
                    {
                        return;
                    }
                    
                    if (item.equals(itemList.get(itemList.size() - 1)))
                    {
                        repairLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        
        /**
         * Looks for the on-screen child only among visible positions, because the ListView creates
         * children only for those. The child index is the position minus the first visible one:
         * with first visible 10 and a match at 12, child 2 is used. The row's data is updated
         * through setDownloadState even when it is off screen, and only a "what" of 2 changes the
         * visible texts.
         */
        private void updateItemView(Bundle data, int what)
        {
            String packageName = "";
            String downloadSchedule = "0";
            int state = -1;
            
            if (data != null)
            {
                packageName = data.getString("packageName");
                if (data.containsKey("downloadSchedule"))
                {
                    downloadSchedule = data.getString("downloadSchedule");
                }
                if (data.containsKey("state"))
                {
                    state = data.getInt("state");
                }
            }
            
            // 根据“包名”来更新该项的状态
            View itemView = null;
            int visibleCount = listView.getChildCount();
            int startPos = listView.getFirstVisiblePosition();
            for (int i = startPos; i < startPos + visibleCount; i++)
            {
                // Stops when the visible range runs past the adapter's count.
                if (i >= listView.getAdapter().getCount())
                {
                    Utils.logAnyOffice("CheckSoftwareListActivity count: " + listView.getAdapter().getCount());
                    break;
                }
                HashMap<String, String> map = (HashMap<String, String>)listView.getItemAtPosition(i);
                if (map != null && packageName != null && packageName.equals(map.get("identifier")))
                {
                    itemView = listView.getChildAt(i - startPos);
                    break;
                }
            }
            HashMap<String, String> itemData = null;
            for (int j = 0; j < itemList.size(); j++)
            {
                // Every row must carry an identifier. A null packageName matches nothing and
                // leaves itemData null.
                if (itemList.get(j).get("identifier").equals(packageName))
                {
                    itemData = itemList.get(j);
                    break;
                }
            }
            AppStoreUtils.setDownloadState(what, state, itemData, downloadSchedule);
            
            if (itemView != null)
            {
                TextView IsDownloadTextView = (TextView)itemView.findViewById(R.id.appstore_item_stateButton);
                // 安装状态显示文本
                TextView installStateTextView = (TextView)itemView.findViewById(R.id.appstore_item_statetext);
                switch (what)
                {
                    // 已完成状态，按钮隐藏
                    case 2:
                        IsDownloadTextView.setVisibility(View.GONE);
                        installStateTextView.setVisibility(View.VISIBLE);
                        installStateTextView.setText(Constant.getString().COMMON_COMPLETE);
                        IsDownloadTextView.setText(Constant.getString().COMMON_COMPLETE);
                        break;
                    default:
                        break;
                }
            }
        }
    }
    
    public void setMsgDone(int id)
    {
        Log.info(logTag, "setMsgDone id:" + id);
        // -1 means no message, so no request is sent.
        if (id == -1)
        {
            return;
        }
        String data = "{id:" + id + "}";
        Utils.doMdmRequest(null, "mdm_setMsgDone", data, null);
    }
    
    /**
     * Re-requests the non-compliant rules and hands the reply to onCheckResult. isLockedInvoke
     * false makes onCheckResult release the refresh lock.
     */
    public void refreshFromServer(final boolean isLockedInvoke)
    {
        String jsonString = Utils.buildJsonString("blackName", blackName);
        loginMgr.initBlackAppList(jsonString, this, new CallBackInterface()
        {
            @Override
            public void onCallback(String requestData, String responseData, boolean successed)
            {
                onCheckResult(responseData, successed, isLockedInvoke);
            }
        });
    }
    
    public void onCheckResult(String responseData, boolean successed, boolean isLockedInvoke)
    {
        // On success the rows are rebuilt. A still non-empty list keeps the screen open; an empty
        // one sets flag 1, pings the terminal screen and finishes. Outside bypass login it first
        // marks msgJson's message done. unlock runs whether or not the request succeeded.
        if (successed)
        {
            try
            {
                reloadAppData();
                
                // 查看黑名单规则列表
                if (loginMgr.getBlackAppList().isEmpty())
                {
                    // 如果成功，消息变为已读
                    if (Utils.isBypassLogin())
                    {
                        setResult(RESULT_OK,
                            new Intent(this, SafeCheckActivity.class).putExtra("flag", 1));
                        if (terminalActivity != null)
                        {
                            terminalActivity.handler.sendEmptyMessage(-1);
                        }
                        finish();
                    }
                    else
                    {
                        if (msgJson != null && msgJson.getString("id") != null)
                        {
                            Utils.doMdmRequest(this,
                                "mdm_setMsgDone",
                                Utils.buildJsonString("id", msgJson.getString("id")),
                                null);
                        }
                        setResult(RESULT_OK,
                            new Intent(this, SafeCheckActivity.class).putExtra("flag", 1));
                        if (terminalActivity != null)
                        {
                            terminalActivity.handler.sendEmptyMessage(-1);
                        }
                        finish();
                    }
                }
            }
            catch (JSONException j)
            {
                // A failed getString on msgJson skips the result and finish for this pass.
                Log.e(logTag, "onCheckMustUninstall JSONException");
            }
        }
        if (!isLockedInvoke)
        {
            unlock();
        }
    }
    
    /**
     * Re-requests the required rules. reloadAppData runs whatever the reply's success flag, and
     * mdm_executePolicy is sent only when the list comes back empty. The lock is released after
     * the rule reply, without waiting for the policy request.
     */
    public void executePolicy(final boolean isLockedInvoke)
    {
        loginMgr.initSafeAppList(null, this, new CallBackInterface()
        {
            @Override
            public void onCallback(String requestData, String responseData, boolean successed)
            {
                reloadAppData();
                
                // 查看必安装软件列表
                if (loginMgr.getSafeAppList().isEmpty())
                {
                    // 必安装策略为空，则调用mdm_executePolicy接口
                    Utils.doMdmRequest(CheckSoftwareListActivity.this, "mdm_executePolicy", null, new CallBackInterface()
                    {
                        @Override
                        public void onCallback(String requestData, String responseData, boolean successed)
                        {
                            onExecutePolicy(successed);
                        }
                    });
                }
                
                if (!isLockedInvoke)
                {
                    unlock();
                }
            }
        });
    }
    
    public void onExecutePolicy(boolean successed)
    {
        // In bypass login, VPN use is allowed again and the bypass flag is cleared before the
        // result with flag 1 is set. The other branch finishes without setting a result. On
        // failure a toast is shown and the screen stays open.
        if (successed)
        {
            Log.info("SafeCheckSoftwareAdapter", "mdm_executePolicy start service：startMessageService");
            
            if (Utils.isBypassLogin())
            {
                VpnConfiguration.setVPNForbidden(false, null);
                Utils.setBypassLogin(false);
                setResult(RESULT_OK,
                    new Intent(this, SafeCheckActivity.class).putExtra("flag", 1));
                if (terminalActivity != null)
                {
                    terminalActivity.handler.sendEmptyMessage(-1);
                }
                finish();
            }
            else
            {
                // 如果成功，消息变为已读
                try
                {
                    if (msgJson != null && msgJson.getString("id") != null)
                    {
                        Utils.doMdmRequest(this,
                            "mdm_setMsgDone",
                            Utils.buildJsonString("id", msgJson.getString("id")),
                            null);
                    }
                }
                catch (JSONException j)
                {
                    Log.e(logTag, "onExecutePolicy JSONException");
                }
                if (terminalActivity != null)
                {
                    terminalActivity.handler.sendEmptyMessage(-1);
                }
                finish();
            }
        }
        else
        {
            Utils.showTopToast(Constant.getString().MDM_FAIL_EXECUTIVESTRATEGY);
        }
    }
    
    /**
     * Passed to lock; its run does nothing.
     */
    private static class RunnableImplementation implements Runnable
    {
        public void run()
        {
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // With back enabled the key finishes with flag 1 and is consumed. Otherwise false is
        // returned and super is never called, so the activity's default onKeyDown handling of back
        // is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (backEnabled)
            {
                setResult(RESULT_OK,
                    new Intent(this, SafeCheckActivity.class).putExtra("flag", 1));
                finish();
                return true;
            }
            return false;
        }
        return false;
    }
    
    /**
     * Rebuilds appItems from the cached rule list, then overlays matching store entries by
     * identifier. The adapter is notified at the end if it already exists.
     */
    public void reloadAppData()
    {
        appItems.clear();
        
        // 1. 重新获取AnyOffice缓存中的[安全]和[非安全]软件列表
        if (safeSoftware)
        {
            // 更新安全软件列表
            appItems.addAll(loginMgr.getSafeAppList());
        }
        else
        {
            // 更新非安全软件列表
            appItems.addAll(loginMgr.getBlackAppList());
        }
        
        // 2. 合并应用商店列表中的应用信息
        if (null != refreshedAppList && !refreshedAppList.isEmpty())
        {
            Log.info(logTag, "checksoftwarelist refresh start");
            for (int i = 0; i < appItems.size(); i++)
            {
                String identifier = (appItems.get(i)).get("identifier");
                for (int j = 0; j < refreshedAppList.size(); j++)
                {
                    if (identifier.equals(refreshedAppList.get(j).get("identifier")))
                    {
                        refreshedAppList.get(j).put("isTheThirdApp", "false");
                        appItems.set(i, refreshedAppList.get(j));
                    }
                }
                if (null == (appItems.get(i)).get("state"))
                {
                    (appItems.get(i)).put("state", "caninstall");
                }
            }
        }
        else
        {
            Log.info(logTag, "checksoftwarelist applist is empty");
        }
        
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
        // The count is updated even when no adapter exists yet.
        this.countView.setText(appItems.size() + "");
    }

    /** True while the safe list's install-all runs (its button then offers to pause). */
    public boolean isInstallingAll()
    {
        return installPaused;
    }
}
