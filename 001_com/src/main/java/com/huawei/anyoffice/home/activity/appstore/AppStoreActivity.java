/*
 * Runs the app store screen: app categories appear as tabs over a ViewPager of list fragments, and
 * a search mode filters the shared app list that AppStoreManager holds. Category data comes either
 * from the manager's cached type info or from a network request. Each entry becomes a map with a
 * "path" and optional names, and renderAppTypes hands these maps to MyPagerAdapter. Each search
 * text change goes through onSearchTextChanged to updateSearchResults, which refills appListItems
 * for the search adapter. When the app list is still empty, it starts a full load and sets
 * workshopRefreshPending so that onWorkshopRefresh runs the search again. The flags appTypeEmpty,
 * appTypeRequestIdle, skipSearchFilter and workshopRefreshPending link these paths. Two Handlers
 * serve the screen: appHandler forwards fragment updates, and commonHandler drives the loading
 * spinner, the update badge and leaving search mode.
 */
package com.huawei.anyoffice.home.activity.appstore;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.AppRecmdListActivity;
import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.appstore.fragment.AppStoreDetailFragment;
import com.huawei.anyoffice.home.activity.appstore.fragment.AppStoreListFragment;
import com.huawei.anyoffice.home.activity.appstore.fragment.BaseFragment;
import com.huawei.anyoffice.home.activity.filemanager.PagerSlidingTabStrip;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.NoticeManager;
import com.huawei.anyoffice.home.network.IMessageListener;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.RepeatUtils;
import com.huawei.anyoffice.home.util.SDKeyTool;
import com.huawei.anyoffice.home.util.SafeEditText;
import com.huawei.anyoffice.home.util.TrackerSendUtil;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.support.app.FragmentPagerAdapter;
import com.huawei.svn.hiwork.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is its own click listener for the title bar buttons and an IMessageListener;
 * onCreate adds it to listenerRegister and onDestroy removes it, so onMessage only receives
 * notifications while the activity is alive.
 */
public class AppStoreActivity extends ParentActivity implements View.OnClickListener, IMessageListener {
    /**
     * Detail pane container; it is only made visible, and only filled with a fragment, on tablet
     * devices.
     */
    private LinearLayout padDetailLayout = null;
    
    private View padDivider = null;
    
    /**
     * Created only on tablets and also stored in fragmentMap under "appstoreDetail", which is how
     * appHandler later reaches it.
     */
    private Fragment padDetailFragment = null;
    
    private RelativeLayout titleBar = null;
    
    private LinearLayout backButton = null;
    /**
     * Tapping this row opens AppStoreLocalApp.
     */
    private RelativeLayout localAppLayout = null;
    
    /**
     * Badge with the number of apps that can be updated; only updateUpdatedBadge sets its text,
     * background and visibility.
     */
    private TextView updatedAppNumber;


    /**
     * Category area; updateSearchResults hides it while the search text is non-empty and shows it
     * again when the text is cleared, and exitSearchMode shows it too.
     */
    private RelativeLayout appTypeLayout;
    
    private LinearLayout searchButton = null;
    
    /**
     * Its visibility is the search mode flag: onKeyDown and isSearching test it to decide whether
     * search mode is on.
     */
    private LinearLayout searchView = null;
    
    private ListView searchResultList = null;
    
    private LinearLayout searchResultLayout;
    
    /**
     * Overlay over the category list while the search text is empty; its touch listener consumes
     * every touch so the list underneath cannot be used.
     */
    private LinearLayout searchTransparentLayer = null;
    /**
     * Shown only when the search text is non-empty and no app matched.
     */
    private ImageView searchNotFoundHint = null;
    
    private ImageView searchBackIcon = null;
    
    private SafeEditText searchEditText = null;
    
    private ImageView searchEditCancel = null;
    
    /**
     * Forwards fragment updates to entries of fragmentMap; onDestroy drops its queued messages.
     */
    public Handler appHandler = new AppstoreHandler(AppStoreActivity.this);
    
    /**
     * Built over searchResultList and appListItems and registered with AppStoreUtils at the end of
     * initViews; onDestroy unregisters it, drops its messages and sets it to null.
     */
    private AppstoreListBaseHandler listBaseHandler = null;
    
    /**
     * Backing list of appAdapter; updateSearchResults clears and refills it in place, so the
     * adapter always sees the same list object.
     */
    private ArrayList<HashMap<String, String>> appListItems = new ArrayList<HashMap<String, String>>();
    
    private AppStoreAdapter appAdapter = null;

    private MyPagerAdapter pagerAdapter;
    
    private PagerSlidingTabStrip tabStrip;
    
    private ViewPager appTypePager;
    
    /**
     * One map per category: "path" is always present, while "name", "nameCn" and "nameEn" are only
     * added when the JSON item has them. Network callbacks replace the whole list, so
     * renderAppTypes must run afterwards to build a pager adapter over the new list.
     */
    private ArrayList<HashMap<String, Object>> appTypeItems = new ArrayList<HashMap<String, Object>>();
    
    private AppStoreManager appStoreManager = AppStoreManager.getInstance();
    
    private Context context = null;
    
    private InputMethodManager inputMethodManager = null;
    
    private ImageView emptyImage;
    
    /**
     * Keys are category paths added by MyPagerAdapter.getItem, plus "appstoreDetail" on tablets.
     * onWorkshopRefresh casts each value by its key, so any other key would be cast to
     * AppStoreListFragment. Its weakly consistent iterators allow entries to be added while it is
     * being iterated.
     */
    private ConcurrentHashMap<String, Fragment> fragmentMap = new ConcurrentHashMap<String, Fragment>();
    
    /**
     * Set when onSearchTextChanged starts a full app list load; the next onWorkshopRefresh clears
     * it, hides the spinner and reruns the search while the search box is shown.
     */
    private boolean workshopRefreshPending = false;
    
    private Utils.Widget loadingWidget;
    
    /**
     * Lets requestAppTypes have only one category request in flight; the request callback sets it
     * back to true on success and on failure, and reloadAppTypesAndList never touches it.
     */
    private boolean appTypeRequestIdle = true;

    /**
     * While true, updateSearchResults and searchAppByName skip all name matching and
     * onSearchTextChanged forces a full list reload; every place in this class that changes it
     * resets it to false.
     */
    private boolean skipSearchFilter = false;
    
    /**
     * Starts true, so setListVisible shows the empty image, not a blank pager, until categories
     * have loaded.
     */
    private boolean appTypeEmpty = true;
    
    
    /**
     * Tapping this header opens AppRecmdListActivity, guarded against repeated taps.
     */
    private LinearLayout recommendLayout = null;
    
    @SuppressLint("HandlerLeak")
    public Handler commonHandler = new AppStoreCommonHandler(AppStoreActivity.this);
    
    /**
     * Only afterTextChanged does any work. Because it also fires for setText calls made in code
     * (enterSearchMode, the cancel button), those calls rerun the search as well.
     */
    TextWatcher searchTextWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }
        
        @Override
        public void afterTextChanged(Editable s)
        {
            Log.error("UI_APP_STORE", "AppStoreActivity -> searchEditTextWatcher afterTextChanged");
            
            onSearchTextChanged();
        }
    };
    
    /**
     * Handles the two search bar icons, the back arrow and the clear button.
     */
    View.OnClickListener searchClickListener = new View.OnClickListener()
    {
        
        @Override
        public void onClick(View view)
        {
            Log.error("UI_APP_STORE", "AppStoreActivity -> searchClickListener onClick viewID:" + view.getId());
            switch (view.getId())
            {
                case R.id.appstore_search_backicon:
                    TrackerSendUtil.getInstance().sendTracker("searchClickListener", "AnyOffice:AppStoreActivity", "searchClickListener -> backicon",null);
                    exitSearchMode();
                    
                    // Closes the keyboard after leaving search mode, since the edit text may still
                    // hold focus.
                    inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0); 
                    
                    break;
                case R.id.appstore_searchEditCancel:
                    TrackerSendUtil.getInstance().sendTracker("searchClickListener", "AnyOffice:AppStoreActivity", "searchClickListener -> searchEditCancel",null);
                    // Setting empty text fires the watcher, which runs updateSearchResults with no
                    // text and brings the category view and overlay back.
                    searchEditText.setText("");
                    searchEditText.requestFocus();
                    
                    searchNotFoundHint.setVisibility(View.GONE);
                    searchTransparentLayer.setVisibility(View.VISIBLE);
                    
                    break;
                
                default:
                    break;
            }
        }
    };
    
    /**
     * Scratch list of matches. searchAppByName can fill it before the search text changes, and
     * updateSearchResults only runs its own matching when the list is empty, so prefilled matches
     * are shown as they are. updateSearchResults copies it into appListItems and then clears it.
     */
    ArrayList<HashMap<String, String>> searchResultItems = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        Log.error("UI_APP_STORE", "AppStoreActivity -> onCreate start.");
        // When the activity is recreated from saved state it goes straight back to the welcome
        // screen and builds no views; onSaveInstanceState stores nothing, so there would be no
        // state to restore.
        if (savedInstanceState != null)
        {
            SDKeyTool.goBackToWelcome(this);
        }
        else
        {
            setContentView(R.layout.appstore_list);
            context = this;
            // get inputMethodManager for close the inputMethod when we exit search mode
            inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            
            // commonHandler is registered before the views exist; listBaseHandler is registered
            // later, at the end of initViews, once the result list is built.
            AppStoreUtils.getInstance().addHandler(commonHandler);
            
            // initViews must come first: initData may call renderAppTypes, which uses appTypePager
            // and tabStrip.
            initViews();
            initData();
            
            updateUpdatedBadge();
            
            Log.error("UI_APP_STORE", "AppStoreActivity -> onCreate end.");

            listenerRegister.addListener(this);
        }
    }
    
    /**
     * Shows the app type tabs and pager, or hides them and shows the empty hint if there are no app types.
     * @param visible whether the list should be shown
     */
    private void setListVisible(boolean visible) {
        // Example: visible true with appTypeEmpty true hides the tabs and pager and shows the
        // empty image; visible false with appTypeEmpty false hides all three.
        if (visible == false || appTypeEmpty == true) {
            tabStrip.setVisibility(View.GONE);
            appTypePager.setVisibility(View.GONE);
            emptyImage.setVisibility(appTypeEmpty ? View.VISIBLE : View.GONE);
        } else {
            tabStrip.setVisibility(View.VISIBLE);
            appTypePager.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
        }
    }
    
    private void initViews()
    {
        TextView textViewHeader = (TextView)findViewById(R.id.appstoreHeader);
        textViewHeader.setText(Constant.getString().ANYOFFICE_APPSTORE);
        
        appTypeLayout = (RelativeLayout) findViewById(R.id.apptype_layout);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.appstore_tabs);
        emptyImage = (ImageView)findViewById(R.id.appstorelist_empty);
        appTypePager = (ViewPager)findViewById(R.id.appstore_pager);
        searchNotFoundHint = (ImageView)findViewById(R.id.appstore_search_not_found_hint);
                    
        // The Hong Kong, Taiwan and Macau checks run first, so those locales get the _ft image
        // before the general Chinese check is reached.
        if (Utils.isHongKongLocale(this) || Utils.isTaiwanLocale(this) || Utils.isMacauLocale(this)) {
            emptyImage.setImageResource(R.drawable.appstorelist_empty_ft);
            searchNotFoundHint.setImageResource(R.drawable.appstorelist_empty_ft);
        } else if (Utils.isChineseLanguage(this)) {
            emptyImage.setImageResource(R.drawable.appstorelist_empty_cn);
            searchNotFoundHint.setImageResource(R.drawable.appstorelist_empty_cn);
        } else {
            emptyImage.setImageResource(R.drawable.appstorelist_empty_en);
            searchNotFoundHint.setImageResource(R.drawable.appstorelist_empty_en);
        }
        
        // first set gone, when successfully get app types from network, make it visible (after setAdapter())
        setListVisible(false);

        
        padDetailLayout = (LinearLayout)findViewById(R.id.pad_appstore_detail);
        padDivider = (View)findViewById(R.id.appstore_pad_diverline);
        /* AppStoreDetailFragment load */
        if (Utils.isTabletDevice(context))
        {
            padDivider.setVisibility(View.VISIBLE);
            padDetailLayout.setVisibility(View.VISIBLE);
            padDetailFragment = new AppStoreDetailFragment();
            getFragmentManager().beginTransaction().replace(R.id.pad_appstore_detail, padDetailFragment).commit();
            // The "appstoreDetail" key is the fragmentId that showDetail sends, so tablet item
            // clicks refresh this fragment.
            fragmentMap.put("appstoreDetail", padDetailFragment);
        }
        
        titleBar = (RelativeLayout)findViewById(R.id.appstore_titlebar);
        
        backButton = (LinearLayout)findViewById(R.id.appstore_back);
        backButton.setOnClickListener(AppStoreActivity.this);
        localAppLayout = (RelativeLayout)findViewById(R.id.appstore_localapp);
        localAppLayout.setOnClickListener(AppStoreActivity.this);
        updatedAppNumber = (TextView)findViewById(R.id.updated_app_number);
        
        searchButton = (LinearLayout)findViewById(R.id.appstore_search);
        searchButton.setOnClickListener(AppStoreActivity.this);
        
        searchView = (LinearLayout)findViewById(R.id.appstore_searchView);
        // default not show search result view
        searchView.setVisibility(View.GONE);
        
        searchResultList = (ListView)findViewById(R.id.appstore_searchresultList);
        
        searchResultLayout = (LinearLayout) findViewById(R.id.appstore_searchresultList_layout);
        
        // Each adapter row maps the keys appName, appSize, appVersion and iconURL of an item map,
        // in order, onto the four view ids.
        appAdapter =
            new AppStoreAdapter(AppStoreActivity.this, appListItems, R.layout.appstorelist_item, new String[] {
                "appName", "appSize", "appVersion", "iconURL"}, new int[] {R.id.appname, R.id.appsize, R.id.appversion,
                R.id.appicon});
        
        appAdapter.setSearchList(true);
        
        searchResultList.setAdapter(appAdapter);
        searchResultList.setOnItemClickListener(itemClickListener);
        
        searchTransparentLayer = (LinearLayout)findViewById(R.id.appstore_searchtransparent);
        // Every touch on the overlay is consumed.
        searchTransparentLayer.setOnTouchListener(new OnTouchListenerImplementation());
        
        searchBackIcon = (ImageView)findViewById(R.id.appstore_search_backicon);
        searchBackIcon.setOnClickListener(searchClickListener);
        
        searchEditText = (SafeEditText)findViewById(R.id.appstore_searchText);
        searchEditText.addTextChangedListener(searchTextWatcher);
        
        searchEditCancel = (ImageView)findViewById(R.id.appstore_searchEditCancel);
        searchEditCancel.setOnClickListener(searchClickListener);
        
        listBaseHandler = new AppstoreListBaseHandler(context, searchResultList, appListItems);
        
        recommendLayout = (LinearLayout) findViewById(R.id.appstore_head_recmd);
        recommendLayout.setOnClickListener(this);
        
        AppStoreUtils.getInstance().addHandler(listBaseHandler); 
    }

    private void initData()
    {
        Log.info("UI_APP_STORE", "AppStoreActivity -> initData .");
        // After a network change the cached category info is ignored and the categories are
        // fetched again.
        if (iApplication.getNetWorkChanged()) {
            Log.info("NetChangedReceiver", "AppStoreActivity -> isNetWorkChanged getAppType");
            requestAppTypes();
        } else {
            JSONObject appTypeInfo = appStoreManager.getAppTypeInfo();
            // A fetch is needed if "items" is absent or JSON null, is not an array, or is an empty
            // array; otherwise the cached items are used.
            if (appTypeInfo.isNull("items")
                    || appTypeInfo.optJSONArray("items") == null
                    || appTypeInfo.optJSONArray("items").length() == 0) {
                requestAppTypes();
            } else {
                Log.info("UI_APP_STORE", "AppStoreActivity -> initData appTypes buffer exist.");
                JSONArray typeItems = appStoreManager.getAppTypeInfo().optJSONArray("items");
                int count = typeItems.length();
                appTypeItems.clear();
                // Builds the same map shape as the network callbacks: "path" always, each name key
                // only if present.
                for (int i = 0; i < count; ++i) {
                    HashMap<String, Object> item = new HashMap<String, Object>();
                    item.put("path", ((JSONObject)typeItems.opt(i)).optString("path"));
                    if (((JSONObject)typeItems.opt(i)).has("name")) {
                        item.put("name", ((JSONObject)typeItems.opt(i)).optString("name"));
                    }
                    if (((JSONObject)typeItems.opt(i)).has("nameCn")) {
                        item.put("nameCn", ((JSONObject)typeItems.opt(i)).optString("nameCn"));
                    }
                    if (((JSONObject)typeItems.opt(i)).has("nameEn")) {
                        item.put("nameEn", ((JSONObject)typeItems.opt(i)).optString("nameEn"));
                    }
                    appTypeItems.add(item);
                }
                // Cleared before renderAppTypes so its setListVisible(true) call shows the pager
                // and not the empty image.
                appTypeEmpty = false;
                renderAppTypes();
            }
        }
    }
    
    /**
     * Shows the spinner and asks AppStoreManager for the category list; a call made while a
     * request is pending does nothing.
     */
    private void requestAppTypes() {
        Log.error("UI_APP_STORE", "AppStoreActivity -> getAppTypeList requestAppTypeListFinish:" + appTypeRequestIdle);
                    
        if (appTypeRequestIdle == true) {
            appTypeRequestIdle = false;
            showLoadingProgress();
            appStoreManager.loadAppTypeList(this, new CallBackInterface() {
                
                @Override
                public void onCallback(String operType, String param, boolean success) {
                    Log.error("UI_APP_STORE", "AppStoreActivity -> getAppTypeList result: " + success);
                    // Reset first, on every outcome, so a later call can start a new request even
                    // if the parsing below fails.
                    appTypeRequestIdle = true;
                    if (success)
                    {
                        ArrayList<HashMap<String, Object>> appTypeList = new ArrayList<HashMap<String, Object>>();
                        
                        try
                        {
                            JSONObject result = new JSONObject(param);
                            // A missing or empty "items" array counts as no categories: empty
                            // image shown, spinner hidden through the handler queue, and nothing
                            // cached.
                            if (!result.has("items") || result.getJSONArray("items").length() == 0)
                            {
                                appTypeEmpty = true;
                                setListVisible(false);
                                
                                // Hides the spinner by posting what code 8 to commonHandler, whose
                                // handleMessage calls hideLoadingProgress.
                                commonHandler.obtainMessage(AppStoreActivity.getHideLoadingWhat()).sendToTarget();
                                return;
                            }
                            
                            appTypeEmpty = false;
                            
                            JSONArray items = result.getJSONArray("items");
                            int count = items.length();
                            for (int i = 0; i < count; i++)
                            {
                                HashMap<String, Object> item = new HashMap<String, Object>();
                                // getJSONArray above throws JSONException if "items" is not an
                                // array, which sends control to the catch block.
                                item.put("path", ((JSONObject)items.opt(i)).optString("path"));
                                if (((JSONObject)items.opt(i)).has("name")) {
                                    item.put("name", ((JSONObject)items.opt(i)).optString("name"));
                                }
                                
                                if (((JSONObject)items.opt(i)).has("nameCn")) {
                                    item.put("nameCn", ((JSONObject)items.opt(i)).optString("nameCn"));
                                }
                                
                                if (((JSONObject)items.opt(i)).has("nameEn")) {
                                    item.put("nameEn", ((JSONObject)items.opt(i)).optString("nameEn"));
                                }
                                appTypeList.add(item);
                            }
                            
                            // The response is cached only after every item was converted, so
                            // initData can reuse it on the next visit without a request.
                            appStoreManager.setAppTypeInfo(result);
                        }
                        catch (JSONException exception)
                        {
                            // on a parse failure, fall back to an empty list
                            appTypeList = new ArrayList<HashMap<String, Object>>();
                            Log.e("UI_APP_STORE", "AppStoreActivity -> getAppTypeList JSONException ");
                        }
                        // The field is replaced, not refilled; renderAppTypes then builds a new
                        // pager adapter over this new list.
                        appTypeItems = appTypeList;
                        renderAppTypes();

                    } else {
                        appTypeEmpty = true;
                        setListVisible(false);
                        
                        commonHandler.obtainMessage(AppStoreActivity.getHideLoadingWhat()).sendToTarget();
                    }

                }
            });
        }

    }

    @Override
    public void onClick(View v)
    {
        // Handles the title bar back button, search, recommend and installed-app buttons.
        switch (v.getId())
        {
        
            case R.id.appstore_back:
                TrackerSendUtil.getInstance().sendTracker("onClick", "AnyOffice:AppStoreActivity", "onClick -> appstore_back_btn",null);
                Log.error("UI_APP_STORE[UI_OPER]", "AppStoreActivity -> click back button.");
                // exit current activity
                finish();
                this.overridePendingTransition(0, R.anim.out_to_right);
                // Clears the network-changed flag on leaving, so the next visit's initData uses
                // the cached categories again.
                iApplication.setNetWorkChanged(false); 
                break;
            
            case R.id.appstore_search:
                TrackerSendUtil.getInstance().sendTracker("onClick", "AnyOffice:AppStoreActivity", "onClick -> appstore_search_btn",null);
                Log.error("UI_APP_STORE[UI_OPER]", "AppStoreActivity -> click search button.");
                // Enters search mode with empty text: no highlighted name and no filter skipping,
                // so only the overlay and categories show until the user types.
                skipSearchFilter = false;         
                appAdapter.setSearchAppName("");
                enterSearchMode("");
                break;
            
            case R.id.appstore_head_recmd:
                TrackerSendUtil.getInstance().sendTracker("onClick", "AnyOffice:AppStoreActivity", "onClick -> appstore_recommendApp_btn",null);
                Log.error("UI_APP_STORE[UI_OPER]", "AppStoreActivity -> click recomend app button.");
                // The recommend screen only opens when RepeatUtils reports no repeated tap within
                // its interval.
                if(!RepeatUtils.isRepeatedWithinInterval()){
                    Intent intentAppRecommend = new Intent(this, AppRecmdListActivity.class);
                    
                    startActivity(intentAppRecommend);
                    
                    this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left); 
                }
                break;
            
            case R.id.appstore_localapp:
                TrackerSendUtil.getInstance().sendTracker("onClick", "AnyOffice:AppStoreActivity", "onClick -> appstore_installedApp_btn",null);
                Log.error("UI_APP_STORE[UI_OPER]", "AppStoreActivity -> click installed app button.");
                Intent intentLocalApp = new Intent(this, AppStoreLocalApp.class);
                
                startActivity(intentLocalApp);
                
                this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            
            default:
                break;
        }
    }
    
    /**
     * Handles taps on search results. The tapped item's "identifier" is stored through
     * setCurAppType before the detail is shown: a new AppDetailActivity on phones, the side detail
     * fragment on tablets.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            HashMap<String, String> item = (HashMap<String, String>)parent.getItemAtPosition(position);
            
            if (item != null)
            {
                String identifier = item.get("identifier");
                
                TrackerSendUtil.getInstance().sendTracker("onItemClick", "AnyOffice:AppStoreActivity", "onItemClick->" + identifier,null);
                
                // set current item identifier
                appStoreManager.setCurAppType(identifier);
                
                if (!Utils.isTabletDevice(context))
                {
                    Intent intent = new Intent(context, AppDetailActivity.class);
                    startActivity(intent);
                }
                else
                {
                    showDetail();
                }
            }
            else
            {
                TrackerSendUtil.getInstance().sendTracker("onItemClick", "AnyOffice:AppStoreActivity", "onItemClick-> null",null);
                Log.e("UI_APP_STORE", "AppStoreActivity -> onItemClick item is null.");
            }
        }
        
        // The Message is left with what 0, so AppstoreHandler calls refresh(bundle, 0) on the
        // fragment stored under "appstoreDetail".
        private void showDetail()
        {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("fragmentId", "appstoreDetail");
            msg.setData(bundle);
            appHandler.sendMessage(msg);
        }
    };

    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // instance state is not saved
    }
    
    /**
     * Builds a new pager adapter over the current appTypeItems and fragmentMap each time it runs;
     * it must run after every replacement of appTypeItems.
     */
    private  void renderAppTypes()
    {
        Log.info("UI_APP_STORE", "=======renderAppStoreType");
        pagerAdapter = new MyPagerAdapter(context, getFragmentManager(), appTypeItems, fragmentMap);
        appTypePager.setAdapter(pagerAdapter);
        
        // Keeps up to eight pages on each side of the current one alive, so category fragments are
        // not destroyed while the user swipes between nearby tabs.
        appTypePager.setOffscreenPageLimit(8);
        // Converts 4 dp to pixels for the page gap; at a density of 2.0 this gives 8 px.
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        appTypePager.setPageMargin(pageMargin);

        // Bind the tabs to the ViewPager
        tabStrip.setAllCaps(false);
        tabStrip.setShouldExpand(true);
        tabStrip.setShouldIndicator(false);
        tabStrip.setViewPager(appTypePager);
        
        // While search text is shown, the category list stays hidden; updateSearchResults shows it
        // again once the text is cleared.
        if (this.isSearching() == false) {
            this.setListVisible(true);
        }
    }

    /**
     * Reacts to the outcome of an app list refresh. It reruns a pending search, updates the badge,
     * refreshes every fragment in fragmentMap and replays a stored app name lookup.
     */
    public void onWorkshopRefresh(boolean aSuccess)
    {
        Log.error("UI_APP_STORE", "AppStoreActivity -> workshopRefesh isSuccess:" + aSuccess);
        String identifier;
        if(workshopRefreshPending) {
            Log.info("UI_APP_STORE", "AppStoreActivity -> workshopRefesh search again");
            workshopRefreshPending = false;
            // The spinner that onSearchTextChanged showed for the pending load is hidden here,
            // before the success check.
            commonHandler.obtainMessage(AppStoreActivity.getHideLoadingWhat()).sendToTarget();
            // redo the search while the search box is shown
            if(searchEditText.isShown())
            {
                updateSearchResults();
            }
        }
        if (!aSuccess)
        {
            commonHandler.obtainMessage(AppStoreActivity.getHideLoadingWhat()).sendToTarget();
        }
        else
        {
            // update the updated number view
            updateUpdatedBadge();
            
            boolean listNeedRefresh = false;
            // update fragment
            for (Map.Entry<String, Fragment> fragment : fragmentMap.entrySet()) {
                identifier = fragment.getKey();

                // update installed and can update list
                if ("update".equals(identifier) || "installed".equals(identifier)) {
                    ((AppStoreLocalApp.MyFragment)fragment.getValue()).updateAppListItems(fragment.getKey());
                    continue;
                }
                
                if ("appstoreDetail".equals(identifier)) {
                    continue;
                }

                // update fragment list
                ((AppStoreListFragment)fragment.getValue()).updateAppListItems(fragment.getKey(), true);
                listNeedRefresh = true;
            }
            
            // The spinner is hidden here only when no category fragment was refreshed and a cached
            // user name is set.
            if (!listNeedRefresh && !TextUtils.isEmpty(LoginManager.getCachedUser()))
            {
                Log.info("UI_APP_STORE", "AppStoreActivity -> APP_SEARCH finishSearch unlock");
                commonHandler.obtainMessage(AppStoreActivity.getHideLoadingWhat()).sendToTarget();
            }
            
            // searchAppByName stores the name here when the app list was still empty. After a
            // successful refresh the lookup runs once more and the stored name is cleared; for
            // example, a stored "mail" leads to searchAppByName("mail") and then an empty selected
            // id.
            if (!appStoreManager.getSelectedAppId().isEmpty())
            {
                searchAppByName(appStoreManager.getSelectedAppId());
                appStoreManager.setSelectedAppId("");

            }
        }
    }
    
    
    /**
     * Filters the search results for the current search text and reloads the app list when needed.
     */
    private void onSearchTextChanged()
    {
        // Despite its name, the text is matched as a plain case-insensitive substring or
        // identifier, never as a regular expression.
        String regexps = searchEditText.getText().toString();
        Log.error("UI_APP_STORE[UI_OPER]", "AppStoreActivity -> APP_SEARCH onSearchKeyUp regexps:" + regexps);
        
        CopyOnWriteArrayList<HashMap<String, String>> appList = appStoreManager.getAppList();
        Log.error("UI_APP_STORE","AppStoreActivity -> APP_SEARCH onSearchKeyUp appListSize:" + appList.size() +" , and regexps:" + regexps);

        
        // Results are updated from whatever list is loaded now, before deciding whether a reload
        // is needed.
        updateSearchResults();
        
        // Example: the app list is empty and the user types "mail". The spinner is shown, the list
        // count is reset to 0, page 1 of "all" is requested and workshopRefreshPending is set, so
        // onWorkshopRefresh reruns this search when the load ends.
        if(skipSearchFilter || (appList.isEmpty() && !TextUtils.isEmpty(regexps)))
        {
            showLoadingProgress();
            appStoreManager.setAppListCount(0);
            appStoreManager.loadAppList(context, "all", null, 1, null);

            workshopRefreshPending = true;
            skipSearchFilter = false;
        }
    }

    /**
     * Looks up an app by name first and by identifier second, then enters search mode with the
     * name found. If the app list is not loaded yet, it stores the name so onWorkshopRefresh can
     * retry after the next refresh.
     */
    private void searchAppByName(String searchAppName)
    {
        Log.info("UI_APP_STORE", "UI_APP_STOREgetSearchAppName start.");
        CopyOnWriteArrayList<HashMap<String, String>> appList = appStoreManager.getAppList();
        if ((null != appList) && !appList.isEmpty()) {
        }
        else {
                // app list not loaded yet: keep the name for the next refresh
                appStoreManager.setSelectedAppId(searchAppName);
                LoginManager.setCachedUser("");
                IApplication.setBypassVpn(false);
            return;
        }
        String realAppName = "";
        // An empty name, or skipSearchFilter set, does nothing and leaves the flags unchanged.
        if (!TextUtils.isEmpty(searchAppName) && !skipSearchFilter)
        {
            int appSize = appList.size();
            // Collects every case-insensitive substring match of appName; realAppName ends up as
            // the last match. Example: with "Mail" and "MailBox" listed, "mail" adds both and
            // realAppName becomes "MailBox".
            for (int i = 0; i < appSize; i++)
            {
                HashMap<String, String> item = appList.get(i);
                String curAppName = item.get("appName").toLowerCase(Locale.getDefault());
                
                if (curAppName.contains(searchAppName.toLowerCase(Locale.getDefault())))
                {
                    Log.error("UI_APP_STORE", "AppStoreActivity -> getSearchAppName find app name:" + curAppName);
                    realAppName = item.get("appName");
                    searchResultItems.add(item);
                }
            }
            
            // Only if no name matched is the identifier compared, and only as an exact
            // case-insensitive match; the first match ends the loop.
            if (realAppName.isEmpty())
            {
                appSize = appList.size();
                for (int i = 0; i < appSize; i++)
                {
                    HashMap<String, String> item = appList.get(i);
                    String curPackageName = item.get("identifier").toLowerCase(Locale.getDefault());
                    
                    if (curPackageName.equals(searchAppName.toLowerCase(Locale.getDefault())))
                    {
                        Log.error("UI_APP_STORE", "AppStoreActivity -> getSearchAppName find packageName:" + curPackageName);
                        realAppName = item.get("appName");
                        searchResultItems.add(item);
                        break;
                    }
                }
            }
            
            if (!realAppName.isEmpty())
            {
                skipSearchFilter = false;
                IApplication.setBypassVpn(false);
                // enterSearchMode sets the edit text, which fires the watcher. updateSearchResults
                // then finds searchResultItems already filled and shows those matches as they are,
                // so both "Mail" and "MailBox" from the example stay listed.
                enterSearchMode(realAppName);
            }
            else
            {
                // No match: the cached user and bypass flag are cleared so the lookup is not
                // repeated on the next resume.
                LoginManager.setCachedUser("");
                IApplication.setBypassVpn(false);
            }
        }
    }

    /**
     * Copies the matches into the adapter list and switches the views between category mode and
     * results mode.
     */
    private void updateSearchResults()
    {
        String regexps = searchEditText.getText().toString();
        Log.error("UI_APP_STORE", "AppStoreActivity -> upateSearchAppListItems");
        
        CopyOnWriteArrayList<HashMap<String, String>> appList = appStoreManager.getAppList();
        
        // Matches are computed only when no caller prefilled searchResultItems, the text is
        // non-empty and filtering is not skipped.
        if(searchResultItems.size() == 0 && !TextUtils.isEmpty(regexps) && !skipSearchFilter)
        {
            int appSize = appList.size();
            for (int i = 0; i < appSize; i++)
            {
                HashMap<String, String> item = appList.get(i);
                String curAppName = item.get("appName").toLowerCase(Locale.getDefault());
                
                if (curAppName.contains(regexps.toLowerCase(Locale.getDefault())))
                {
                    Log.error("UI_APP_STORE", "AppStoreActivity -> updateSearchAppListItems find app name:" + curAppName);
                    searchResultItems.add(item);
                }
            }
            
            // Same fallback as in searchAppByName: an exact case-insensitive identifier match,
            // first only, used only when no name contained the text.
            if(searchResultItems.isEmpty())
            {
                appSize = appList.size();
                for (int i = 0; i < appSize; i++)
                {
                    HashMap<String, String> item = appList.get(i);
                    String curPackageName = item.get("identifier").toLowerCase(Locale.getDefault());
                    
                    if (curPackageName.equals(regexps.toLowerCase(Locale.getDefault())))
                    {
                        Log.error("UI_APP_STORE", "AppStoreActivity -> updateSearchAppListItems find packageName:" + curPackageName);
                        searchResultItems.add(item);
                        break;
                    }
                }
            }
        }
        
        // The list is refilled in place so appAdapter, which holds this same list, sees the new
        // rows.
        appListItems.clear();
        appListItems.addAll(searchResultItems);
        // Cleared so the next call computes fresh matches instead of reusing these.
        searchResultItems.clear();// clear for next use
        
        // Empty text puts back the category view with the touch-blocking overlay, and hides
        // results, the not-found hint and the clear icon.
        if (TextUtils.isEmpty(regexps))
        {
            appTypeLayout.setVisibility(View.VISIBLE);
            
            this.setListVisible(true);
            
            searchEditCancel.setVisibility(View.GONE);
            
            // only show app type, no search result
            searchTransparentLayer.setVisibility(View.VISIBLE);
            searchResultLayout.setVisibility(View.GONE);
            
            searchNotFoundHint.setVisibility(View.GONE);
        }
        else
        {
            appTypeLayout.setVisibility(View.GONE);
            
            searchEditCancel.setVisibility(View.VISIBLE);
            
            if (appListItems.isEmpty())
            {
                // show empty hint immediatly
                searchTransparentLayer.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.GONE);
                searchNotFoundHint.setVisibility(View.VISIBLE);
            }
            else
            {
                // show the search results
                searchTransparentLayer.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.VISIBLE);
                
                searchNotFoundHint.setVisibility(View.GONE);
            }
            
            // The adapter is notified only in this branch; in the empty-text branch the result
            // list is hidden anyway.
            appAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Leaves search mode. It resets both search flags, shows the spinner while no apps are counted
     * yet, clears the server address and cached user, and asks for categories again if none are
     * loaded. The search text is left as it is, but isSearching still turns false because
     * searchView becomes hidden.
     */
    private void exitSearchMode()
    {
        workshopRefreshPending = false;
        skipSearchFilter = false;
        
        if(appStoreManager.getAppListCount() < 1)
        {    
           showLoadingProgress();
        }
        iApplication.setServerAddress(null);
        LoginManager.setCachedUser("");
        appAdapter.setSearchAppName("");
        
        appTypeLayout.setVisibility(View.VISIBLE);
        if (appTypeItems.isEmpty()) {
            requestAppTypes();
        }
        searchView.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        backButton.setClickable(true);
        // With appTypeEmpty still true, this call shows the empty image instead of the pager.
        this.setListVisible(true);
        
    }
    
    /**
     * Enters search mode with the given app name as search text.
     */
    private void enterSearchMode(String appName)
    {
        Log.error("UI_APP_STORE", "AppStoreActivity -> enterSearch start searchAppName:" + appName);
        // Any spinner from a pending load is hidden before the search view shows.
        hideLoadingProgress();
        
        searchView.setVisibility(View.VISIBLE);
        // Setting the text fires the watcher, so onSearchTextChanged and updateSearchResults run
        // here for the new text.
        searchEditText.setText(appName);

        titleBar.setVisibility(View.INVISIBLE);
        // The back button in the hidden title bar is disabled while searching; exitSearchMode
        // enables it again.
        backButton.setClickable(false);
        Log.error("UI_APP_STORE", "AppStoreActivity -> enterSearch end.");
    }
    
    /**
     * Whether now is searchmode, not click app type or localapp
     */
    private boolean isSearching() {
        // True only when the search view is shown and it holds text; an open but empty search box
        // counts as not searching.
        if (searchView.getVisibility() == View.VISIBLE
                && !TextUtils.isEmpty(searchEditText.getText())) {
            return true;
        }
        return false;
    }
  
    /**
     * Message what code that AppStoreCommonHandler answers with showLoadingProgress.
     */
    public static int getShowLoadingWhat() {
        return 9;
    }
    
    /**
     * Message what code that AppStoreCommonHandler answers with hideLoadingProgress.
     */
    public static int getHideLoadingWhat() {
        return 8;
    }
    
    public void showLoadingProgress()
    {
        Log.error("UI_APP_STORE", "AppStoreActivity -> showLoadingProgress start");
        // The widget is created lazily on first use and then reused, anchored at the tab strip.
        if (loadingWidget == null) {
            loadingWidget = new Utils.Widget(context);  
        }
        loadingWidget.showProgress(tabStrip, Constant.getString().MDM_EXPERIENCE);
    }
    
    public void hideLoadingProgress()
    {
        Log.error("UI_APP_STORE", "AppStoreActivity -> hideLoadingProgress start");
        if (loadingWidget != null) {
            loadingWidget.hideProgress();
        }
    }
    
    @Override
    protected void onResume()
    {
        Log.error("UI_APP_STORE", "AppStoreActivity -> onResume start");
        super.onResume();
        // If the cache has been cleared the app is restarted and the rest of resume is skipped.
        if (Utils.isCacheCleared2()) {
            Utils.restartAppByAlarm();
        }
        else {
            // With the bypass flag set, the cached user value serves as the app name to search: it
            // is highlighted in the adapter and looked up through searchAppByName.
            if (IApplication.getBypassVpn()) { 
                String searchAppName = LoginManager.getCachedUser();
                if (!TextUtils.isEmpty(searchAppName)) {
                    Log.error("UI_APP_STORE", "AppStoreActivity -> onResume searchAppName is not empty");
                    appAdapter.setSearchAppName(searchAppName);
                    searchAppByName(searchAppName);
                }
            }
            Log.error("UI_APP_STORE", "AppStoreActivity -> onResume end");
        }
    }
    
    @Override
    protected void onPause()
    {
        Log.error("UI_APP_STORE", "AppStoreActivity -> onPause start");
        super.onPause();
    }
    
    @Override
    protected void onDestroy()
    {
        Log.error("UI_APP_STORE", "AppStoreActivity -> onDestroy start");
        super.onDestroy();
        // Handlers are first removed from AppStoreUtils so no new messages arrive, and then their
        // queues are cleared so nothing runs after destruction.
        if (appHandler != null) {
            appHandler.removeCallbacksAndMessages(null);
        }
        AppStoreUtils.getInstance().removeHandler(commonHandler);        
        AppStoreUtils.getInstance().removeHandler(listBaseHandler);
        
        hideLoadingProgress();
        
        if(null != commonHandler)
        {
            commonHandler.removeCallbacksAndMessages(null);
        }  
        
        if(listBaseHandler != null) {
            listBaseHandler.removeCallbacksAndMessages(null);
            listBaseHandler = null;
        }
        
        // Reset so the next visit to this screen uses the cached categories.
        iApplication.setNetWorkChanged(false);
        listenerRegister.removeListener(this);
        Log.error("UI_APP_STORE", "AppStoreActivity -> onDestroy end");
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // define how to process the event when touch back button
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Log.error("UI_APP_STORE[UI_OPER]", "AppStoreActivity -> onKeyBackDown is search mode: " + searchView.getVisibility());
            // Back in search mode only leaves search mode and consumes the key; otherwise the
            // default back handling closes the activity.
            if (searchView.getVisibility() == View.VISIBLE)
            {
                exitSearchMode();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Sends update messages to the matching fragment. A "fragmentId" in the data wins; otherwise
     * the category is looked up from "packageName", or from an empty string if that key is
     * missing. Example: data {packageName: p} leads to getAppTypeByPackage(p), and the fragment
     * stored under that path gets refresh(bundle, what). A null category or an absent fragment
     * means the message is dropped.
     */
    private static class AppstoreHandler extends Handler
    {
        
        private WeakReference<AppStoreActivity> activityRef;
        
        /**
         * handleMessage works through this field, which is set once in the constructor.
         */
        private AppStoreActivity activity;
        
        public AppstoreHandler(AppStoreActivity activity)
        {
            activityRef = new WeakReference<AppStoreActivity>(activity);
            if (activityRef != null)
            {
                this.activity = activityRef.get();
            }
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            Bundle bundle = msg.getData();
            String packageName = "";
            if (bundle != null && bundle.getString("packageName") != null)
            {
                packageName = bundle.getString("packageName");
            }
            
            String appType = null;
            if (bundle != null) {
                if (bundle.getString("fragmentId") != null) {
                    appType = bundle.getString("fragmentId");
                } else {
                    appType = activity.appStoreManager.getAppTypeByPackage(packageName);
                }
            }

            if (appType == null) {
                return;
            }
            
            if (activity.fragmentMap.get(appType) != null
                && (BaseFragment)activity.fragmentMap.get(appType) != null)
            {
                ((BaseFragment)activity.fragmentMap.get(appType)).refresh(bundle, msg.what);
            }
        }
    }
    
    /**
     * Consumes every touch by returning true, so views below the view that uses it receive none.
     */
    private static class OnTouchListenerImplementation implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
        
    }
    
    /**
     * Runs screen-level actions by message what code: badge refresh, leaving search mode, and
     * showing or hiding the spinner.
     */
    private static class AppStoreCommonHandler extends Handler
    {
        private WeakReference<AppStoreActivity> activityRef;
        
        private AppStoreActivity activity;
        
        private AppStoreCommonHandler(AppStoreActivity activity)
        {
            activityRef = new WeakReference<AppStoreActivity>(activity);
            if (activityRef != null)
            {
                this.activity = activityRef.get();
            }
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                
                // Codes 2 and 3 both recompute the update badge.
                case 2:
                case 3:
                    activity.updateUpdatedBadge();
                    break;
                // Code 10 only leaves search mode when the application has a non-empty server
                // address.
                case 10:
                    
                    if(!TextUtils.isEmpty(activity.iApplication.getServerAddress()))
                    {
                        // a server address is set: leave search mode
                        activity.exitSearchMode();
                    }
                    break;
                    
                case 9:
                    // show loading progress
                    activity.showLoadingProgress();
                    break;
                
                case 8:
                    
                    // hide loading progress
                    activity.hideLoadingProgress();
                    break;

                default:
                    break;
            }
        }
    }
    
    /**
     * Creates one AppStoreListFragment per category and registers it in the shared fragmentMap so
     * messages and refreshes can reach it by category path.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        // app type entries shown as tabs
        private ArrayList<HashMap<String, Object>> appTypeItems = new ArrayList<HashMap<String, Object>>();
        ConcurrentHashMap<String, Fragment> fragmentMap = null;
        public MyPagerAdapter(Context context, FragmentManager fm, ArrayList<HashMap<String, Object>> items, ConcurrentHashMap<String, Fragment> fragmentMap) {
            super(fm);
            // Keeps the caller's list object itself, so getCount and the titles follow that list
            // until renderAppTypes builds a new adapter.
            this.appTypeItems = items;
            this.fragmentMap = fragmentMap;
            notifyDataSetChanged();
            
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            // Example: {path: "tools", nameEn: "Tools"} shows "Tools" on a non-Chinese locale. If
            // "nameEn" is missing or empty, "name" is used, and without "name" the path "tools" is
            // shown; on a Chinese locale "nameCn" takes the place of "nameEn".
            String appType = appTypeItems.get(position).containsKey("name") ? appTypeItems.get(position).get("name").toString() : appTypeItems.get(position).get("path").toString();
            if (Utils.isChineseLanguage(Utils.getAppContext())) {
                if (appTypeItems.get(position).containsKey("nameCn") && !TextUtils.isEmpty(appTypeItems.get(position).get("nameCn").toString())) {
                    appType = appTypeItems.get(position).get("nameCn").toString();
                }
            } else {
                if (appTypeItems.get(position).containsKey("nameEn") && !TextUtils.isEmpty(appTypeItems.get(position).get("nameEn").toString())) {
                    appType = appTypeItems.get(position).get("nameEn").toString();
                }
            }
            return appType;
        }

        @Override
        public int getCount() {
            return appTypeItems.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The category path is both the fragment's type argument and its fragmentMap key, so a
            // later fragment for the same path replaces the earlier entry.
            String appType = appTypeItems.get(position).get("path").toString();
            Log.info("UI_APP_STORE", "AppStoreActivity -> MyPagerAdapter getItem positon:" + position + ", appType:" + appType);
            
            AppStoreListFragment fragment = AppStoreListFragment.newInstance(position, appType);
            
            if (fragmentMap != null) {
                fragmentMap.put(appType, fragment);
            }
            return fragment;
        }
    }
    
    /**
     * For every app in the "stop" state, sends a bundle with its identifier, its current
     * downloadSchedule, state 9 and rate "0" through NoticeManager with code 1; apps in other
     * states are left alone.
     */
    private void refreshDownloadRate() {
        Log.error("UI_APP_STORE", "AppStoreActivity -> refreshDownLoadRate");
        CopyOnWriteArrayList<HashMap<String, String>> appList = appStoreManager.getAppList();
        int count = appList.size();
        for (int i = 0; i < count; i++) {
            HashMap<String, String> item = appList.get(i);
            String state;
            String downloadSchedule;
            state = item.get("state");
            if ("stop".equals(state)) {
                Bundle updateBundle = new Bundle();
                updateBundle.putString("packageName", item.get("identifier"));
                downloadSchedule = item.get("downloadSchedule");
                updateBundle.putString("downloadSchedule", downloadSchedule);
                updateBundle.putInt("state", 9);
                updateBundle.putString("downloadRate", "0");
                NoticeManager.getNoticeManager().sendMsgByBaseHandler(updateBundle, 1);
            }
        }
    }
    
    private void updateUpdatedBadge() {
        int num = appStoreManager.getCanUpdatedAppCount();
        // Example: 0 hides the badge; 7 shows "7" on a 15x15 dp circle; 42 shows "42" on a 20x6 dp
        // rounded rectangle; 150 shows "99+" on that same rectangle.
        if (num <= 0) {
            updatedAppNumber.setVisibility(View.GONE);
        }
        else if (num < 10) {
            
            GradientDrawable rectangleDrawable
            = (GradientDrawable)getResources().getDrawable(R.drawable.msg_cyclo_msgnum);
            // The size is set only if the resource loaded as a GradientDrawable object.
            if (rectangleDrawable != null) {
                rectangleDrawable.setSize(Utils.dpToPx(this, 15f), Utils.dpToPx(this,15f));
            }
            updatedAppNumber.setBackgroundDrawable(rectangleDrawable);
            updatedAppNumber.setText(String.valueOf(num));
            updatedAppNumber.setVisibility(View.VISIBLE);
        }
        else {
            GradientDrawable rectangleDrawable
            = (GradientDrawable)getResources().getDrawable(R.drawable.msg_circlerectangle_msgnum);
            if (rectangleDrawable != null) {
                rectangleDrawable.setSize(Utils.dpToPx(this, 20f), Utils.dpToPx(this,6f));
            }
            updatedAppNumber.setBackgroundDrawable(rectangleDrawable);

            if (num <= 99) {
                updatedAppNumber.setText(String.valueOf(num));
            } else {
                updatedAppNumber.setText("99+");
            }
            
            updatedAppNumber.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMessage(Message aMessage) {
        Log.info("NetChangedReceiver", "AppstoreActivity onMessageReceive");
        // Messages are handled only while this activity is the top activity; codes 1001 and 1002
        // both reload categories and apps, and 1003 resets the rates of stopped downloads.
        if (Utils.getTopActivity().equals(AppStoreActivity.this) && aMessage != null) {
            Log.info("NetChangedReceiver", "current Activity is AppstoreActivity message.what=" + aMessage.what);
            switch (aMessage.what) {
            case 1001:
                reloadAppTypesAndList();
                 break;
            case 1002:
                reloadAppTypesAndList();
                break;
            case 1003:
                refreshDownloadRate();
                break;
            default:
                Log.e("NetChangedReceiver", "unkown msg.what=" + aMessage.what);
                break;
            }
        }
    }
    
    /**
     * Reloads the full app list and then the categories, on the UI thread. It sets appTypeEmpty
     * from the categories it gets and leaves appTypeRequestIdle unchanged.
     */
    private void reloadAppTypesAndList() {
        Log.info("NetChangedReceiver", "reload app type and applist entry");
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                // The category request starts inside the app list callback, so categories always
                // load after the list request ends, whether or not it succeeded.
                appStoreManager.loadAppList(context, "all", null, 1, new CallBackInterface() {

                    @Override
                    public void onCallback(String operType, String param, boolean success) {
                        Log.info("NetChangedReceiver", "onMessageReceive getAppList param=" + param + ",success="
                                + success);
                        appStoreManager.loadAppTypeList(AppStoreActivity.this, new CallBackInterface() {

                            @Override
                            public void onCallback(String operType, String param, boolean success) {
                                Log.info("NetChangedReceiver", "onMessageReceive getAppTypeList param=" + param
                                        + ",success=" + success);
                                if (success) {
                                    ArrayList<HashMap<String, Object>> appTypeList = new ArrayList<HashMap<String, Object>>();

                                    try {
                                        JSONObject result = new JSONObject(param);
                                        // Unlike requestAppTypes, a response without "items" just
                                        // gives an empty list and is not cached.
                                        if (result.has("items")) {
                                            JSONArray items = result.getJSONArray("items");
                                            int count = items.length();
                                            for (int i = 0; i < count; i++) {
                                                HashMap<String, Object> item = new HashMap<String, Object>();
                                                item.put("path", ((JSONObject)items.opt(i)).optString("path"));
                                                if (((JSONObject)items.opt(i)).has("name")) {
                                                    item.put("name", ((JSONObject)items.opt(i)).optString("name"));
                                                }
                                                
                                                if (((JSONObject)items.opt(i)).has("nameCn")) {
                                                    item.put("nameCn", ((JSONObject)items.opt(i)).optString("nameCn"));
                                                }
                                                
                                                if (((JSONObject)items.opt(i)).has("nameEn")) {
                                                    item.put("nameEn", ((JSONObject)items.opt(i)).optString("nameEn"));
                                                }
                                                appTypeList.add(item);
                                            }

                                            // The response is cached only when it had "items" and
                                            // all of them were converted.
                                            appStoreManager.setAppTypeInfo(result);
                                        }
                                    } catch (JSONException exception) {
                                        // on a parse failure, fall back to an empty list
                                        appTypeList = new ArrayList<HashMap<String, Object>>();
                                        Log.e("UI_APP_STORE",
                                                "AppStoreActivity -> onMessageReceive getAppTypeList JSONException ");
                                    }

                                    // An empty list here renders zero tabs and, through appTypeEmpty,
                                    // the empty image; a loaded list shows the pager.
                                    appTypeEmpty = appTypeList.isEmpty();
                                    appTypeItems = appTypeList;
                                    Log.info("UI_APP_STORE", "onMessageReceive renderAppStoreType");
                                    
                                    renderAppTypes();
                                } else {
                                    // On failure the categories already shown are kept and
                                    // appTypeEmpty is left unchanged.
                                    Log.e("UI_APP_STORE", "AppStoreActivity -> onMessageReceive getAppTypeList failed");

                                }
                            }
                        });
                    }
                });
            }
        });
    }
}
