/*
 * Shows the details page for whichever package AppStoreManager currently reports as selected. That
 * is either the host client itself, built from LoginManager values with a self-upgrade button, or
 * a store app found in the store list or else the installed list. Rendering fills the name,
 * version, size, icon and state label at once, then fetches the description and screenshots
 * through callbacks that first check the selected package has not changed. Button clicks are
 * routed by the button's visible text to download, update, uninstall or stop requests. Progress
 * and install messages reach stateHandler, which updates the same views using the shared
 * currentPackageName, currentAppParams and detailLoaded fields.
 */
package com.huawei.anyoffice.home.activity.appstore;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.NoticeManager;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.home.util.BitMapMemoryCache;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.TrackerSendUtil;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The state button's text serves as the page's state. onStateButtonClicked and refreshButtonState
 * decide what to do by comparing it with localized labels, and updateStateButton and handleMessage
 * rewrite it, so changing the text of a label changes behaviour as well as appearance.
 */
public class AppDetailActivity extends ParentActivity
{
    
    /** 应用图片下载目录 */
    private static final String iconDownloadDir = MessageService.sdcardPath + "/AnyofficeIconDownload/";
    
    /** 状态按钮 */
    private TextView stateButton = null;
    
    /** 当前应用包名 */
    private String currentPackageName = "";
    
    /** 应用商店管理类 */
    private AppStoreManager appStoreManager = AppStoreManager.getInstance();
    
    /**
     * Supplies the host client's own package name through getRecvType(), which renderCurrentApp
     * uses to detect self-upgrade mode. In that mode its getters also fill the version, size and
     * description views and the upgrade request.
     */
    private LoginManager loginManager = LoginManager.getInstance();
    
    /** 当前应用参数 */
    private HashMap<String, String> currentAppParams = null;
    
    /** 详情介绍图片图片所在布局 */
    private LinearLayout imageFlipper = null;
    
    /** 资源 */
    private Resources resources = null;
    
    /** context */
    private Context context = null;
    
    /** 屏幕参数 */
    private DisplayMetrics displayMetrics = null;
    
    /** 工具类 */
    private AppStoreUtils appStoreUtils = null;
    
    /** bitmap cache */
    private BitMapMemoryCache bitmapCache;
    
    /** 页面加载动画 */
    private Utils.Widget loadingWidget;
    
    /**
     * Placeholder shown in each screenshot slot until the real image arrives. It is kept in the
     * bitmap cache under the key defaultBitMap and is decoded again only when the cache no longer
     * holds it.
     */
    private Bitmap defaultBitmap = null;
    
    /**
     * Registered with Utils.setNoticeHandler in initViews and cleared in onDestroy. Its messages
     * are handled by CallbackImplementation, and sendDownloadStateMessages addresses handlers with
     * the same what and Bundle layout.
     */
    public Handler stateHandler = new Handler(new CallbackImplementation(this));
    
    /** 是否为自身升级页面 */
    private boolean isSelfApp = false;
    
    /** 下载安装布局 */
    private RelativeLayout downloadProcessLayout;
    
    /** 描述布局 */
    private LinearLayout descLayout;
    
    /**
     * Receives truncateNumber(schedule, 0) parsed as an int, while stateText shows the same
     * schedule cut to two decimals followed by a percent sign.
     */
    private ProgressBar downloadProgressBar;
    
    /** 状态 */
    private TextView stateText;
    
    /** 详情布局 */
    private LinearLayout detailLinearLayout;
    
    /** 默认布局 */
    private LinearLayout defaultLinearLayout;
    
    /** 默认布局的text */
    private TextView defaultText;
    
    /** 点击事件监听器 */
    private View.OnClickListener buttonClickListener = new View.OnClickListener()
    {
        
        // Dispatches on the view id. Only the back row and the state button are wired to this
        // listener, the latter by renderAppInfo.
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
            case R.id.appstore_back:// 返回按钮
                TrackerSendUtil.getInstance()
                        .sendTracker("onClick", "AnyOffice:AppDetailActivity", "onClick -> back_btn", null);
                Log.error("UI_APP_STORE[UI_OPER]", "AppDetailActivity -> click back");
                AppDetailActivity.this.finish();
                break;
            case R.id.detail_stateButton:// 操作按钮
                Log.error("UI_APP_STORE[UI_OPER]", "AppDetailActivity -> click detail_stateButton");
                // The tag is the parameter map that renderAppInfo stored with setTag. In
                // self-upgrade mode renderSelfInfo installs its own listener instead, so this cast
                // only runs for store apps.
                @SuppressWarnings("unchecked")
                HashMap<String, String> currApp = (HashMap<String, String>)v.getTag();
                onStateButtonClicked(currApp);
                break;
            default:
                break;
            }
        }
    };
    
    /**
     * Reloads the store list only when AppStoreManager holds no apps. When Utils.getNetStatus()
     * returns "0" it only logs, leaving the page as it is. Otherwise it shows a lock message,
     * passing -1 as the timeout argument, and unlocks in the callback whatever the outcome;
     * renderCurrentApp runs only on success. With a non-empty list it renders straight away
     * without a request.
     */
    public void loadAppList()
    {
        Log.error("UI_APP_STORE", "AppDetailActivity -> getAppList start");
        if (appStoreManager.getAppList().size() == 0)
        {
            String netState = Utils.getNetStatus();
            if (netState.equals("0"))
            {
                Log.error("UI_APP_STORE", "AppDetailActivity ->  getAppList netstate is offline");
            }
            else
            {
                lock(Constant.getString().MDM_EXPERIENCE, null, -1);
                appStoreManager.loadAppList(AppDetailActivity.this,
                        "all",
                        null,
                        1,
                        new CallBackInterface()
                        {
                            @Override
                            public void onCallback(String action, String message, boolean success)
                            {
                                unlock();
                                Log.error("UI_APP_STORE", "AppDetailActivity -> getAppList success:" + success);
                                if (success)
                                {
                                    Log.error("UI_APP_STORE", "AppDetailActivity -> getAppList success end");
                                    renderCurrentApp();
                                }
                            }
                        });
            }
            
        }
        else
        {
            Log.error("UI_APP_STORE", "AppDetailActivity -> getAppList appSize:" + appStoreManager.getAppList().size());
            Log.error("UI_APP_STORE", "AppDetailActivity -> getAppList appSize end");
            renderCurrentApp();
        }
    }
    
    /**
     * setContentView must run before initViews, which looks up every view by id. resources is only
     * assigned after initViews, so nothing reached from initViews may use it. detailLoaded starts
     * false so the first onResume renders the page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.error("UI_APP_STORE", "AppDetailActivity -> onCreate start");
        appStoreUtils = AppStoreUtils.getInstance();
        context = this;
        displayMetrics = context.getResources().getDisplayMetrics();
        setContentView(R.layout.appstore_detailcontent);
        bitmapCache = BitMapMemoryCache.getInstance();
        initViews();
        detailLoaded = false;
        resources = getResources();
        Log.error("UI_APP_STORE", "AppDetailActivity -> onCreate end");
    }
    
    /**
     * When Utils reports the cache cleared, the app is restarted through an alarm and nothing is
     * rendered. Otherwise the page is rendered only while detailLoaded is false. Returning to the
     * page after a successful detail load therefore keeps the current views, including any
     * download progress already shown.
     */
    @Override
    protected void onResume()
    {
        Log.error("UI_APP_STORE", "AppDetailActivity -> onResume start");
        super.onResume();
        if (Utils.isCacheCleared2())
        {
            Utils.restartAppByAlarm();
        }
        else
        {
            if (!detailLoaded)
            {
                renderCurrentApp();
            }
            Log.error("UI_APP_STORE", "AppDetailActivity -> onResume end");
        }
        
    }
    
    @Override
    protected void onDestroy()
    {
        Log.error("UI_APP_STORE", "AppDetailActivity -> onDestroy start");
        super.onDestroy();
        // removeCallbacksAndMessages(null) drops every pending message and callback of the
        // handler, not only those of one type.
        if (stateHandler != null)
        {
            stateHandler.removeCallbacksAndMessages(null);
        }
        // Clears the notice handler that initViews registered, so Utils no longer holds this
        // destroyed page's handler.
        Utils.setNoticeHandler((Handler)null);
        Log.error("UI_APP_STORE", "AppDetailActivity -> onDestroy end");
    }
    
    /**
     * 页面加载
     */
    private void initViews()
    {
        ((TextView)findViewById(R.id.appstoreHeader)).setText(Constant.getString().APPSTORE_DETAILS);
        ((LinearLayout)findViewById(R.id.appstore_back)).setOnClickListener(buttonClickListener);
        stateButton = (TextView)findViewById(R.id.detail_stateButton);
        stateButtonLayout = (LinearLayout)findViewById(R.id.stateButtonLayout);
        downloadProcessLayout = (RelativeLayout)findViewById(R.id.appdetail_downloadProcessLayout);
        downloadProgressBar = (ProgressBar)findViewById(R.id.appdetail_downloadProcess);
        stateText = (TextView)findViewById(R.id.stateText);
        descLayout = (LinearLayout)findViewById(R.id.appDesclayout);
        defaultLinearLayout = (LinearLayout)findViewById(R.id.detail_default_linear);
        detailLinearLayout = (LinearLayout)findViewById(R.id.detail_linearlayout);
        defaultText = (TextView)findViewById(R.id.detail_default_text);
        // Registered only after all the views that handleMessage updates have been looked up.
        Utils.setNoticeHandler(stateHandler);
        downloadRateText = (TextView)findViewById(R.id.appdetail_download_rate);
    }
    
    /**
     * 展示自升级信息
     */
    private void renderSelfInfo()
    {
        // Self-upgrade layout: the progress panel is hidden and the description panel shown before
        // the fields are filled in.
        downloadProcessLayout.setVisibility(View.GONE);
        descLayout.setVisibility(View.VISIBLE);
        TextView appsotreHeader = (TextView)findViewById(R.id.appstoreHeader);
        TextView appname = (TextView)findViewById(R.id.appname);
        TextView appversion = (TextView)findViewById(R.id.appversion);
        TextView appsize = (TextView)findViewById(R.id.appsize);
        ImageView appicon = (ImageView)findViewById(R.id.appicon);
        appsotreHeader.setText(getString(R.string.app_name));
        appname.setText(getString(R.string.app_name));
        // The version label shows getSendPort(), the size label
        // formatFileSize(getRecvSecureType()), and the description further down shows
        // getEasPort(); updateSelf sends the same getters in its request.
        appversion.setText(Constant.getString().APPSTORE_VERSION + loginManager.getSendPort());
        appsize.setText(Constant.getString().APPSTORE_SIZE + Utils.formatFileSize(loginManager.getRecvSecureType()));
        appicon.setImageDrawable(resources.getDrawable(R.drawable.ic_launcher));
        stateButton.setText(getString(R.string.APPSTORE_UPDATE));
        // Replaces buttonClickListener for this mode. A click is ignored while the label equals
        // APPSTORE_UPDATING, so repeated taps during an update do not start a second one.
        stateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!getString(R.string.APPSTORE_UPDATING).equals(stateButton.getText()))
                {
                    updateSelf();
                }
            }
        });
        TextView detailDescTitle = (TextView)findViewById(R.id.app_description_title);
        detailDescTitle.setText(Constant.getString().SETTINGS_SELFUPDATE_CONTENT);
        final TextView detailIntroduce = (TextView)findViewById(R.id.detailIntroduce);
        detailIntroduce.setText(loginManager.getEasPort());
    }
    
    /**
     * 自升级
     */
    private void updateSelf()
    {
        // Passed to lock unchanged as its timeout argument.
        int timeout = -1;
        lock(Constant.getString().MDM_UPDATE_ANYOFFICE_DOING, new Runnable()
        {
            @Override
            public void run()
            {
                // The arguments alternate key and value, giving the fields packageURL, appName,
                // packageName, appVersion and appSize. They are taken from the same LoginManager
                // getters renderSelfInfo displays.
                String doResult = Utils.buildJsonString("packageURL",
                        loginManager.getSendAddr(),
                        "appName",
                        loginManager.getRecvAddr(),
                        "packageName",
                        loginManager.getRecvType(),
                        "appVersion",
                        loginManager.getSendPort(),
                        "appSize",
                        loginManager.getRecvSecureType());
                loginManager.upgradeMdm(doResult, AppDetailActivity.this, new CallBackInterface()
                {
                    @Override
                    public void onCallback(String action, String message, boolean success)
                    {
                        // Both outcomes unlock the screen and show a toast. Only a failure sends a
                        // tracker event, and only success then calls notifyUpgrade with 0.0F.
                        if (!success)
                        {
                            Map<String, String> params = new HashMap<String, String>();
                            // Despite its name, this holds milliseconds elapsed since
                            // Utils.getLastUpdateTime(). For example, a current time of 10,000 and
                            // a last update of 4,000 give 6000.
                            long originalVersionLastUpdateTime = System.currentTimeMillis()
                                    - Utils.getLastUpdateTime();
                            params.put("versionUpdateStartTime",
                                    String.valueOf(originalVersionLastUpdateTime));
                            TrackerSendUtil.getInstance().sendTracker("updateHintMessage",
                                    "AnyOffice:UI_UPDATE",
                                    "updateHintMessage fail ",
                                    params);
                            unlock();
                            Utils.showTopToast(Constant.getString().APPSTORE_FAIL_INSTALL_LINK);
                        }
                        else
                        {
                            Utils.showTopToast(Constant.getString().COMMON_IS_INSTALLING);
                            unlock();
                            notifyUpgrade(0.0F);
                        }
                    }
                });
            }
        }, timeout);
    }
    
    /**
     * Set to the success flag of the detail request in loadAppDetails. While it is false, onResume
     * renders again and a what == -1 message reloads the app list.
     */
    private boolean detailLoaded;
    
    /**
     * Reads the selected package from AppStoreManager on every call, so the page follows whatever
     * was chosen there last. A match with loginManager.getRecvType() selects self-upgrade mode.
     * Otherwise the store list is searched first, then installed apps. If neither has the package,
     * the default panel appears with appdetail_default when the store list is empty and
     * appdetail_no_app otherwise.
     */
    private void renderCurrentApp()
    {
        currentPackageName = appStoreManager.getCurAppType();
        if (currentPackageName.equals(loginManager.getRecvType()))
        {
            // isSelfApp makes handleMessage apply only the self-upgrade labels and ignore every
            // other message.
            isSelfApp = true;
            defaultLinearLayout.setVisibility(View.GONE);
            detailLinearLayout.setVisibility(View.VISIBLE);
            renderSelfInfo();
        }
        else
        {
            currentAppParams = appStoreManager.getAppParams(currentPackageName);
            if (null == currentAppParams)
            {
                Log.error("UI_APP_STORE", "AppDetailActivity -> renderAppInfo currApp is null by getAppParams");
                currentAppParams = appStoreManager.getInstalledAppParams(currentPackageName);
            }
            if (null == currentAppParams)
            {
                Log.error("UI_APP_STORE", "AppDetailActivity -> renderAppInfo currApp is null");
                defaultLinearLayout.setVisibility(View.VISIBLE);
                detailLinearLayout.setVisibility(View.GONE);
                if (appStoreManager.getAppList().size() == 0)
                {
                    defaultText.setText(resources.getString(R.string.appdetail_default));
                }
                else
                {
                    defaultText.setText(resources.getString(R.string.appdetail_no_app));
                }
            }
            else
            {
                Log.error("UI_APP_STORE", "AppDetailActivity -> renderAppInfo currAppInfo:"
                        + currentAppParams.toString());
                defaultLinearLayout.setVisibility(View.GONE);
                detailLinearLayout.setVisibility(View.VISIBLE);
                // The basic fields and button appear at once from the cached map; the description
                // and screenshots follow asynchronously through loadAppDetails.
                renderAppInfo(currentAppParams);
                loadAppDetails(currentAppParams);
            }
        }
    }
    
    /**
     * Mirrors the enabled and clickable flags that refreshButtonState gives stateButton.
     */
    private LinearLayout stateButtonLayout;
    
    /**
     * Acts only when the network is ready and NoticeManager lists the package in forceInstallApps;
     * otherwise the button is left untouched. A label that offers an action (uninstall, install,
     * continue, update) re-enables the button in the default text colour. Any other label greys
     * and disables it only when the forced state is installing or downloading. Any other forced
     * state leaves it as it was.
     */
    private void refreshButtonState()
    {
        
        if (!Utils.isNetworkReady())
        {
            return;
        }
        Map<String, String> noticeData = NoticeManager.getNoticeManager().forceInstallApps.get(currentPackageName);
        String buttonTxt = stateButton.getText().toString();
        if (null != noticeData)
        {
            String forceInstallAppState = noticeData.get("forceInstallState");
            Log.info("UI_APP_STORE", "renderAppInfo -> forceInstallAppState:" + forceInstallAppState);
            if (buttonTxt.equals(Constant.getString().APPSTORE_UNINSTALL)
                    || buttonTxt.equals(Constant.getString().APPSTORE_INSTALL)
                    || buttonTxt.equals(context.getResources().getString(R.string.COMMON_CONTINUE))
                    || buttonTxt.equals(Constant.getString().APPSTORE_UPDATE))
            {
                stateButton.setEnabled(true);
                stateButton.setClickable(true);
                stateButton.setTextColor(context.getResources().getColor(R.color.default_text_color));
                
            }
            else
            {
                if (forceInstallAppState.equals("installing")
                        || forceInstallAppState.equals("downloading"))
                {
                    stateButton.setEnabled(false);
                    stateButton.setClickable(false);
                    stateButton.setTextColor(Color.parseColor("#999999"));
                }
            }
            // The surrounding layout copies the button's resulting flags so the two stay in step.
            stateButtonLayout.setEnabled(stateButton.isEnabled());
            stateButtonLayout.setClickable(stateButton.isClickable());
        }
    }
    
    /**
     * 加载应用详情
     */
    private void loadAppDetails(HashMap<String, String> currApp)
    {
        final String descriptionUrl = currApp.get("packageURL");
        final String packageName = currApp.get("identifier");
        // A new progress overlay covers the detail layout. It is hidden again by the failure path,
        // by the package check below, or by the screenshot handling in loadAppImages.
        loadingWidget = new Utils.Widget(this);
        loadingWidget.showProgress(detailLinearLayout, Constant.getString().MDM_EXPERIENCE);
        // The request is a JSON-style object with unquoted keys, built by concatenating the map's
        // packageURL and identifier values.
        appStoreManager.loadAppDetailInfo(this,
                "{packageURL:\"" + descriptionUrl + "\", packageName: \"" + packageName + "\"}",
                new CallBackInterface()
                {
                    @Override
                    public void onCallback(String action, String message, boolean success)
                    {
                        // detailLoaded follows the callback's success flag even if the message
                        // then fails to parse.
                        detailLoaded = success;
                        JSONObject appDetails = new JSONObject();
                        if (success)
                        {
                            try
                            {
                                appDetails = new JSONObject(message);
                                HashMap<String, String> appDetailsMap = Utils.parseJsonToMap(appDetails.toString());
                                refreshDetail(appDetailsMap);
                            }
                            catch (JSONException e)
                            {
                                Log.e("UI_APP_STORE", "AppDetailActivity -> getAppDetails JSONException");
                            }
                            Log.error("UI_APP_STORE", "AppDetailActivity -> getAppDetails appDetails:" + appDetails);
                            
                            // If another app was selected while the request ran, its packageName
                            // no longer matches getCurAppType(), and the overlay is hidden without
                            // loading screenshots. When parsing failed, appDetails is still the
                            // empty object created above, so this check fails in the same way.
                            if (!appStoreManager.getCurAppType().equals(appDetails.optString("packageName")))
                            {
                                loadingWidget.hideProgress();
                                return;
                            }
                            // A missing descriptionImages array becomes an empty one, which makes
                            // loadAppImages hide the strip and the overlay.
                            JSONArray array = appDetails.optJSONArray("descriptionImages");
                            loadAppImages(packageName, array == null ? new JSONArray() : array);
                        }
                        else
                        {
                            loadingWidget.hideProgress();
                        }
                    }
                });
    }
    
    /**
     * Fills the detail text and the optional organisation and contact rows from the fetched detail
     * map. A null map only logs.
     */
    private void refreshDetail(HashMap<String, String> showParams)
    {
        final HashMap<String, String> item = showParams;
        if (item == null)
        {
            Log.e("UI_APP_STORE", "AppDetailActivity refreshDetail item is null");
            return;
        }
        Log.info("UI_APP_STORE", "AppDetailActivity refreshDetail item:" + item);
        TextView appIntroduce = (TextView)findViewById(R.id.detailIntroduce);
        // description is the fallback. It is replaced by descriptionCn under a Chinese locale, or
        // by descriptionEn otherwise, when that key holds a non-empty value.
        appIntroduce.setText(item.get("description"));
        if(Utils.isChineseLanguage(Utils.getAppContext())){
            if(item.containsKey("descriptionCn") && !TextUtils.isEmpty(item.get("descriptionCn"))){
                appIntroduce.setText(item.get("descriptionCn"));
            }
        }else{
            if(item.containsKey("descriptionEn") && !TextUtils.isEmpty(item.get("descriptionEn"))){
                appIntroduce.setText(item.get("descriptionEn"));
            }
        }
        String orgNames = item.get("orgNames");
        String contacts = item.get("appContacts");
        // A value counts as absent when it is empty or the literal text "null". The message box
        // appears if either field is present, and each row is shown only for a present value.
        boolean isOrgNamesNull = TextUtils.isEmpty(orgNames)||"null".equals(orgNames);
        boolean isAppContactNull = TextUtils.isEmpty(contacts)||"null".equals(contacts);
        if(!isOrgNamesNull || !isAppContactNull){
            findViewById(R.id.detail_msg_box).setVisibility(View.VISIBLE);
            if(!isOrgNamesNull){
                // The organisation name ROOT is shown as Constant's ORG_NAMES text instead.
                if("ROOT".equals(orgNames)){
                    orgNames = Constant.getString().ORG_NAMES;
                }
                findViewById(R.id.orgNames_box).setVisibility(View.VISIBLE);
                TextView _orgNames = (TextView)findViewById(R.id.orgNames);
                _orgNames.setText(orgNames);
            }
            if(!isAppContactNull){
                findViewById(R.id.appcontacts_box).setVisibility(View.VISIBLE);
                TextView appcontacts = (TextView)findViewById(R.id.appcontacts);
                appcontacts.setText(contacts);
            }
        }
    }
    
    /**
     * Adds one fixed-size ImageView per array entry to detailFlipper, in array order, after
     * clearing it. Cached bitmaps are shown directly; each cache miss shows the placeholder and
     * fetches its image on its own background thread. The loading overlay is hidden by the first
     * cache hit or reply, or at once when the array is empty.
     */
    @SuppressWarnings("deprecation")
    private void loadAppImages(final String packageName, JSONArray array)
    {
        Log.error("UI_APP_STORE", "AppDetailActivity -> getAppImgs packageName:" + packageName);
        imageFlipper = (LinearLayout)findViewById(R.id.detailFlipper);
        if (array.length() == 0)
        {
            imageFlipper.setVisibility(View.GONE);
            loadingWidget.hideProgress();
        }
        else
        {
            String imagePath = iconDownloadDir + packageName;
            String imageUrl = imagePath + "/.nomedia";
            // A media scan of external storage is broadcast only when createNomediaFile returns
            // true.
            if (Utils.createNomediaFile(imageUrl))
            {
                Log.error("UI_APP_STORE", "AppDetailActivity -> sendBroadcast");
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FOLDER",
                        Uri.parse("file://" + IApplication.getExternalStoragePath())));
            }
            imageFlipper.setVisibility(View.VISIBLE);
            imageFlipper.removeAllViews();
            // 图片宽143dp，高260dp
            imageWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 143, displayMetrics);
            imageHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260, displayMetrics);
            defaultBitmap = bitmapCache.getBitmap("defaultBitMap");
            if (defaultBitmap == null)
            {
                defaultBitmap = Utils.getResourceBitmap(getResources(),
                        R.drawable.appdetail_default,
                        imageWidth,
                        imageHeight);
                bitmapCache.putBitmap("defaultBitMap", defaultBitmap);
            }
            int length = array.length();
            for (int i = 0; i < length; i++)
            {
                try
                {
                    // imagePosition, built from the base path, package and file name, is the cache
                    // key for lookup.
                    final String descImage = array.get(i).toString();
                    final String imagePosition = imagePath + "/" + descImage;
                    // 如果缓存存在，则直接显示
                    final Bitmap bitmap = bitmapCache.getBitmap(imagePosition);
                    final ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                    // 设置图片间距
                    params.leftMargin = 10;
                    params.rightMargin = 10;
                    params.topMargin = 20;
                    params.bottomMargin = 20;
                    imageView.setLayoutParams(params);
                    imageView.setPadding(1, 1, 1, 1);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setBackgroundColor(Color.LTGRAY);
                    imageFlipper.setPadding(10, 0, 10, 0);
                    if (bitmap == null)
                    {
                        imageView.setImageBitmap(bitmapCache.getBitmap("defaultBitMap"));
                        // The index is copied into a final local so the thread can send it as the
                        // request's number field.
                        final int imageIndex = i;
                        // 新开一个线程用于拉取图片
                        new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                                appStoreManager.loadAppDescriptionImage(AppDetailActivity.this,
                                        "{packageName:\"" + packageName + "\", descriptionImage:\"" + descImage
                                                + "\", number:" + imageIndex + "}",
                                        new CallBackInterface()
                                        {
                                            @Override
                                            public void onCallback(String action, String message, boolean success)
                                            {
                                                Log.error("UI_APP_STORE", "AppDetailActivity -> getAppImgs success:"
                                                        + success);
                                                // A reply for a package that is no longer selected
                                                // hides the overlay and is otherwise dropped.
                                                if (!appStoreManager.getCurAppType().equals(packageName))
                                                {
                                                    loadingWidget.hideProgress();
                                                    return;
                                                }
                                                if (success)
                                                {
                                                    
                                                    try
                                                    {
                                                        JSONObject json = new JSONObject(message);
                                                        // The bitmap is stored under the path returned in
                                                        // the reply. A later visit finds it in the cache
                                                        // only when that path equals the imagePosition key
                                                        // built above.
                                                        String path = json.optString("descriptionImage");
                                                        // image压缩缩放
                                                        Bitmap bitmap = Utils.scaleBitmap(path,
                                                                imageWidth,
                                                                imageHeight);
                                                        bitmapCache.putBitmap(path, bitmap);
                                                        imageView.setImageBitmap(bitmapCache.getBitmap(path));
                                                    }
                                                    catch (JSONException e)
                                                    {
                                                        Log.e("UI_APP_STORE",
                                                                "AppDetailActivity -> getAppImgs JSONException at callback");
                                                    }
                                                }
                                                // Runs after every reply for the selected package,
                                                // successful or not, so the overlay disappears as
                                                // soon as the first screenshot reply arrives.
                                                loadingWidget.hideProgress();
                                            }
                                        });
                            }
                        }).start();
                    }
                    else
                    {
                        loadingWidget.hideProgress();
                        imageView.setImageBitmap(bitmap);
                    }
                    // The view is added straight away; on a cache miss the real image replaces the
                    // placeholder when its reply arrives.
                    imageFlipper.addView(imageView);
                    
                }
                catch (JSONException e)
                {
                    // A JSONException reading one entry skips only that entry; the loop goes on
                    // with the next index.
                    Log.e("UI_APP_STORE", "AppDetailActivity -> getAppImgs JSONException");
                }
            }
        }
    }
    
    /**
     * 展示应用信息 附加展示后台信息
     * @param showParams 展示的数据
     */
    private void renderAppInfo(HashMap<String, String> showParams)
    {
        // Resets to the description layout, so a page that was showing progress starts from the
        // description until the state below selects otherwise.
        downloadProcessLayout.setVisibility(View.GONE);
        descLayout.setVisibility(View.VISIBLE);
        TextView appsotreHeader = (TextView)findViewById(R.id.appstoreHeader);
        TextView appname = (TextView)findViewById(R.id.appname);
        TextView appversion = (TextView)findViewById(R.id.appversion);
        TextView appsize = (TextView)findViewById(R.id.appsize);
        ImageView appicon = (ImageView)findViewById(R.id.appicon);
        final TextView detailIntroduce = (TextView)findViewById(R.id.detailIntroduce);
        String appNameStr = showParams.get("appName");
        appsotreHeader.setText(appNameStr);
        appname.setText(appNameStr);
        appversion.setText(Constant.getString().APPSTORE_VERSION + showParams.get("appVersion"));
        appsize.setText(Constant.getString().APPSTORE_SIZE + Utils.formatFileSize(showParams.get("appSize")));
        detailIntroduce.setText(showParams.get("description"));
        String appiconUrl = showParams.get("iconURL");
        // The icon is decoded at 128 by 128 from iconURL. On failure a placeholder is shown and
        // the manager is asked to fetch the file named after the last path segment, for example
        // ".../icons/mail.png" gives "mail.png"; GetAppIconCallBackInterface loads it once the
        // fetch succeeds.
        Drawable drawable = Utils.loadImageDrawable(appiconUrl, 128, 128);
        if (drawable != null)
        {
            appicon.setImageDrawable(drawable);
        }
        else
        {
            appicon.setImageDrawable(resources.getDrawable(R.drawable.appicon));
            String imageName = appiconUrl.substring(appiconUrl.lastIndexOf('/') + 1);
            Log.info("UI_APP_STORE", "AppDetailActivity -> getImageFromUri" + " imageName=" + imageName
                    + ";iconUrl=" + appiconUrl);
            appStoreManager.getAppIcon(context, imageName, appiconUrl, new GetAppIconCallBackInterface(appicon,
                    showParams));
        }
        String state = showParams.get("state");
        // A missing state is treated as caninstall, which gives the install label.
        state = state == null ? "caninstall" : state;
        updateStateButton(state);
        // The tag carries the whole map to buttonClickListener, which passes it to
        // onStateButtonClicked.
        stateButton.setTag(showParams);
        stateButton.setOnClickListener(buttonClickListener);
    }
    
    /**
     * Sends a what = 1, state = 1 message for the current package to every handler in
     * AppStoreUtils' list. downloadRate is "-1", the same value updateStateButton shows as
     * connecting. Null entries are removed through the iterator while looping, which avoids
     * ConcurrentModificationException.
     */
    private void sendDownloadStateMessages()
    {
        Bundle data = new Bundle();
        data.putString("packageName", currentPackageName);
        data.putString("downloadSchedule", currentAppParams.get("downloadSchedule"));
        data.putString("appDownloadSize", currentAppParams.get("appDownloadSize"));
        data.putString("downloadRate", "-1");
        data.putInt("state", 1);
        for (Iterator<Handler> itr = AppStoreUtils.getInstance().getHandlers().iterator(); itr.hasNext();)
        {
            Handler h = itr.next();
            if (h != null)
            {
                // A new Message is needed for each handler because a Message can be queued only
                // once; all of them share the one Bundle.
                Message dMsg = new Message();
                dMsg.what = 1;
                dMsg.setData(data);
                h.sendMessage(dMsg);
            }
            else
            {
                itr.remove();
            }
        }
    }
    
    /**
     * 状态更新策略
     * @param state 应用状态
     */
    private void updateStateButton(String state)
    {
        if (state.equals("caninstall"))
        {// 可安装
            stateButton.setText(getString(R.string.APPSTORE_INSTALL));
        }
        else if (state.equals("installed"))
        {// 已安装
            stateButton.setText(getString(R.string.APPSTORE_INSTALLED));
        }
        else if (state.equals("installing"))
        {// 安装中
            stateButton.setText(getString(R.string.APPSTORE_INSTALLING));
        }
        else if (state.equals("waiting_install"))
        {
            stateButton.setText(Constant.getString().APPSTORE_WAITING_INSTALL);
        }
        else if (state.equals("updating"))
        {// 更新中
            stateButton.setText(getString(R.string.APPSTORE_UPDATING));
        }
        else if (state.equals("update"))
        {// 更新
            stateButton.setText(getString(R.string.APPSTORE_UPDATE));
        }
        else if (state.equals("continue"))
        {// 继续
            stateButton.setText(getString(R.string.COMMON_CONTINUE));
        }
        else if (state.equals("stop"))
        {
            downloadProcessLayout.setVisibility(View.VISIBLE);
            stateButton.setText(getString(R.string.COMMON_STOP));
            descLayout.setVisibility(View.GONE);
            String downloadScheduleStr = currentAppParams.get("downloadSchedule");
            // An empty or missing schedule is replaced by "0", which is also written back into
            // currentAppParams so later readers see the same value.
            if (TextUtils.isEmpty(downloadScheduleStr))
            {
                downloadScheduleStr = "0";
                currentAppParams.put("downloadSchedule", downloadScheduleStr);
            }
            downloadProgressBar.setProgress(Integer.parseInt(appStoreUtils.truncateNumber(downloadScheduleStr, 0)));
            String downloadSchedule = appStoreUtils.truncateNumber(downloadScheduleStr, 2);
            stateText.setText(downloadSchedule + "%");
            String downloadRate = currentAppParams.get("downloadRate");
            // An empty rate or "-1", as set by sendDownloadStateMessages, shows the connecting
            // text instead of a speed.
            if (TextUtils.isEmpty(downloadRate) || "-1".equals(downloadRate))
            {
                downloadRateText.setText(Constant.getString().ANYOFFICE_CONNECTING_POINT);
            }
            else
            {
                float rate = Float.valueOf(downloadRate);
                downloadRateText.setText(appStoreUtils.formatSpeed(rate));
            }
        }
        else
        {// 默认可安装
            stateButton.setText(getString(R.string.APPSTORE_INSTALL));
        }
        refreshButtonState();
    }
    
    private TextView downloadRateText;
    
    /**
     * 点击大按钮
     */
    private void onStateButtonClicked(HashMap<String, String> clickedMap)
    {
        Log.error("UI_APP_STORE[UI_OPER]", "AppDetailActivity -> doClickStateButton click item:"
                + new JSONObject(clickedMap).toString());
        String appName = clickedMap.get("appName");
        String packageName = clickedMap.get("identifier");
        String packageURL = clickedMap.get("packageURL");
        String appType = clickedMap.get("appType");
        String iconURL = clickedMap.get("iconURL");
        String appDownloadSize = clickedMap.get("appDownloadSize");
        String appSize = clickedMap.get("appSize");
        String appVersion = clickedMap.get("appVersion");
        String btnStr = stateButton.getText().toString();
        String downloadScheduleStr = clickedMap.get("downloadSchedule");
        String downloadScheduleI = appStoreUtils.truncateNumber(downloadScheduleStr, 0);
        String downloadScheduleTruncated = appStoreUtils.truncateNumber(downloadScheduleStr, 2);
        
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("btnText", btnStr);
        TrackerSendUtil.getInstance().sendTracker("doClickStateButton",
                "AnyOffice:AppDetailActivity",
                "doClickStateButton -> " + packageName,
                parameters);

        
        Log.error("UI_APP_STORE[UI_OPER]", "AppDetailActivity ->  doClickStateButton click button:" + btnStr
                + " , and packageName:" + packageName + " and downloadScheduleI:" + downloadScheduleI);
        // The comparisons here mix Constant.getString() fields and R.string resources, while
        // labels are set from both sources elsewhere. Both must hold identical text for these
        // branches to match.
        if (btnStr.equals(Constant.getString().APPSTORE_INSTALL)
                || btnStr.equals(Constant.getString().COMMON_CONTINUE))
        {// 下载
            downloadProcessLayout.setVisibility(View.VISIBLE);
            descLayout.setVisibility(View.GONE);
            downloadProgressBar.setProgress(Integer.parseInt(downloadScheduleI));
            stateText.setText(downloadScheduleTruncated + "%");
            // A fresh install whose schedule already reads "100" goes straight to installing.
            // Otherwise the page shows Stop and connecting text, tells every registered handler
            // the download is active, and records stop with 0 for install or 2 for continue.
            if (btnStr.equals(Constant.getString().APPSTORE_INSTALL) && downloadScheduleI.equals("100"))
            {
                stateButton.setText(Constant.getString().APPSTORE_INSTALLING + "...");
                appStoreManager.updateAppState("installing", packageName, 0);
            }
            else
            {
                stateButton.setText(Constant.getString().COMMON_STOP);
                downloadRateText.setText(Constant.getString().ANYOFFICE_CONNECTING_POINT);
                sendDownloadStateMessages();
                if (btnStr.equals(Constant.getString().APPSTORE_INSTALL))
                {
                    appStoreManager.updateAppState("stop", packageName, 0);
                }
                else
                {
                    appStoreManager.updateAppState("stop", packageName, 2);
                }
            }
            // Both the install and the continue cases send this hand-built object to installApp,
            // with empty cfbundleurlschemes and iTunesStoreID fields.
            String changeState = "{appName:\"" + appName + "\"" + ",packageName:\"" + packageName + "\""
                    + ",packageURL: \"" + packageURL + "\"" + ",appType:\"" + appType + "\"" + ",iconLocalUrl:\""
                    + iconURL + "\"" + ",cfbundleurlschemes:\"" + "\"" + ",iTunesStoreID:\"" + "\"" + ",appDownloadSize:\""
                    + appDownloadSize + "\"" + ",downloadSchedule:\"" + downloadScheduleTruncated + "\"" + ",appSize:\""
                    + appSize + "\"" + ",appVersion:\"" + appVersion + "\"" + "}";
            appStoreManager.installApp(this.context, changeState);
        }
        else if (btnStr.equals(resources.getString(R.string.APPSTORE_UPDATE)))
        {// 更新
            downloadProcessLayout.setVisibility(View.VISIBLE);
            descLayout.setVisibility(View.GONE);
            downloadProgressBar.setProgress(Integer.parseInt(downloadScheduleI));
            stateText.setText(downloadScheduleTruncated + "%");
            if (downloadScheduleI.equals("100"))
            {
                stateButton.setText(resources.getString(R.string.APPSTORE_INSTALLING) + "...");
                appStoreManager.updateAppState("installing", packageName, 1);
            }
            else
            {
                stateButton.setText(resources.getString(R.string.COMMON_STOP));
                appStoreManager.updateAppState("stop", packageName, 1);
                downloadRateText.setText(Constant.getString().ANYOFFICE_CONNECTING_POINT);
                sendDownloadStateMessages();
            }
            String changeState = "{appName:\"" + appName + "\"" + ",packageName:\"" + packageName + "\""
                    + ",packageURL: \"" + packageURL + "\"" + ",appType:\"" + appType + "\"" + ",iconLocalUrl:\""
                    + iconURL + "\"" + ",cfbundleurlschemes:\"" + "\"" + ",iTunesStoreID:\"" + "\"" + ",appDownloadSize:\""
                    + appDownloadSize + "\"" + ",downloadSchedule:\"" + downloadScheduleTruncated + "\"" + ",appSize:\""
                    + appSize + "\"" + ",appVersion:\"" + appVersion + "\"" + "}";
            appStoreManager.installApp(this.context, changeState);
            
        }
        else if (btnStr.equals(resources.getString(R.string.APPSTORE_UNINSTALL)))
        {// 卸载
            Utils.showTopToast(resources.getString(R.string.APPSTORE_PREPARE_UNINSTALL));
            String jsonString = "{packageName:\"" + packageName + "\"" + ",appType: \"" + appType + "\"" + "}";
            appStoreManager.uninstallApp(this.context, jsonString, null);
        }
        else if (btnStr.equals(resources.getString(R.string.COMMON_STOP)))
        {// 停止
            stateButton.setText(Constant.getString().COMMON_CONTINUE);
            descLayout.setVisibility(View.VISIBLE);
            downloadProcessLayout.setVisibility(View.GONE);
            String changeState = "{appName:\"" + appName + "\"" + ",packageURL:\"" + packageURL + "\""
                    + ",packageName:\"" + packageName + "\"" + ",iconLocalUrl:\"" + iconURL + "\""
                    + ",cfbundleurlschemes:\"" + "\"" + "}";
            this.loginManager.cancelDownloadApp(context, changeState);
            appStoreManager.updateAppState("continue", packageName, 2);
            
        }
        else
        {
            // Any other label, such as installed, installing or waiting, only logs.
            Log.error("UI_APP_STORE[UI_OPER]", "AppDetailActivity -> other scene.");
        }
    }
    
    /** 展示应用图片的高 */
    private int imageHeight;
    
    /** 展示应用图片的宽 */
    private int imageWidth;

    
    /**
     * 为应用ICON设置监听回调
     */
    private static class GetAppIconCallBackInterface implements CallBackInterface
    {
        /** 应用详细信息 */
        private HashMap<String, String> appInfo;
        
        /** 界面ICON对象 */
        private ImageView icon;
        
        /**
         * 构造方法
         * @param imageview 界面ICON对象
         * @param currApp 应用详细信息
         */
        private GetAppIconCallBackInterface(ImageView imageview, HashMap<String, String> currApp)
        {
            // Being static, this callback keeps no implicit reference to the activity, only to the
            // icon view and the app map passed in.
            icon = imageview;
            appInfo = currApp;
        }
        
        /**
         * Only a successful fetch changes anything. It decodes iconURL again at 128 by 128 and, if
         * that still fails, shows the placeholder taken from the top activity's resources. On
         * failure the placeholder set by renderAppInfo stays.
         */
        @Override
        public void onCallback(String action, String message, boolean success)
        {
            Log.info("UI_APP_STORE", "AppDetailActivity -> getAppIcon success = " + success);
            if (null != icon && null != appInfo)
            {
                if (success)
                {
                    String apppiconUrl = appInfo.get("iconURL");
                    Drawable drawable = Utils.loadImageDrawable(apppiconUrl, 128, 128);
                    if (drawable != null)
                    {
                        icon.setImageDrawable(drawable);
                    }
                    else
                    {
                        icon.setImageDrawable(Utils.getTopActivity().getResources().getDrawable(R.drawable.appicon));
                    }
                }
            }
        }
        
    }
    
    /**
     * Handles stateHandler's messages against the activity taken from the WeakReference when this
     * callback is built.
     */
    private static class CallbackImplementation implements Handler.Callback
    {
        private WeakReference<AppDetailActivity> activityRef;
        
        private AppDetailActivity appDetailActivity;
        
        public CallbackImplementation(AppDetailActivity appDetailActivity)
        {
            activityRef = new WeakReference<AppDetailActivity>(appDetailActivity);
            if (activityRef != null)
            {
                this.appDetailActivity = activityRef.get();
            }
        }
        
        @Override
        public boolean handleMessage(Message msg)
        {
            // In self-upgrade mode only what values 1, 2 and 4 change the label. Every message,
            // including -1, is consumed here by returning true.
            if (appDetailActivity.isSelfApp)
            {
                switch (msg.what)
                {
                case 1:
                    appDetailActivity.stateButton.setText(Constant.getString().APPSTORE_UPDATE);
                    break;
                case 2:
                    appDetailActivity.stateButton.setText(Constant.getString().COMMON_CONTINUE);
                    break;
                case 4:
                    appDetailActivity.stateButton.setText(Constant.getString().APPSTORE_UPDATING);
                    break;
                default:
                    break;
                }
                return true;
            }
            // what == -1 carries no package data. It reloads the list, which renders the page,
            // only while details have not loaded.
            if (msg.what == -1)
            {
                Log.error("UI_APP_STORE", "AppDetailActivity -> mdmStateHandler msg.what:-1");
                if (!appDetailActivity.detailLoaded)
                {
                    appDetailActivity.loadAppList();
                }
                return true;
            }
            String downloadScheduleTruncated = "0.00";
            int state = -1;
            float downloadRate = 0;
            String packageName = "";
            Bundle data = msg.getData();
            if (null != data)
            {
                // Missing keys fall back to an empty package, a "0.00" schedule, state 0 and rate
                // "0"; the rate string is turned into a number by parseSpeed.
                packageName = data.getString("packageName", "");
                downloadScheduleTruncated = data.getString("downloadSchedule", "0.00");
                state = data.getInt("state", 0);
                String downloadRateString = data.getString("downloadRate", "0");
                downloadRate = appDetailActivity.appStoreUtils.parseSpeed(downloadRateString);
            }
            // A message for another package returns false before any view changes, and
            // refreshButtonState is not run for it.
            if (!packageName.equals(appDetailActivity.currentPackageName))
            {
                Log.e("UI_APP_STORE", "AppDetailActivity -> mdmStateHandler not the sample application");
                return false;
            }
            Log.error("UI_APP_STORE", "AppDetailActivity -> mdmStateHandler msg.what:" + msg.what + ", state:"
                    + state + ", packageName:" + packageName);
            switch (msg.what)
            {
            case 1:// 下载中
                // The state field refines what = 1. State 1 updates progress and speed and shows
                // Stop, while the other cases set a label and show the description instead of the
                // progress panel.
                switch (state)
                {
                case 1:
                    appDetailActivity.stateButton.setText(Constant.getString().COMMON_STOP);
                    int downloadScheduleI = Integer.parseInt(appDetailActivity.appStoreUtils.truncateNumber(downloadScheduleTruncated,
                            0));
                    appDetailActivity.downloadProgressBar.setProgress(downloadScheduleI);
                    String downloadSchedule = appDetailActivity.appStoreUtils.truncateNumber(downloadScheduleTruncated,
                            2);
                    appDetailActivity.stateText.setText(downloadSchedule + "%");
                    appDetailActivity.downloadProcessLayout.setVisibility(View.VISIBLE);
                    appDetailActivity.descLayout.setVisibility(View.GONE);
                    appDetailActivity.downloadRateText.setText(appDetailActivity.appStoreUtils.formatSpeed(downloadRate));
                    Log.error("UI_APP_STORE",
                            "AppDetailActivity -> mdmStateHandler update downloadSchedule:" + downloadSchedule);
                    break;
                case 2:// 安装中
                case 3:
                    appDetailActivity.stateButton.setText(Constant.getString().APPSTORE_INSTALLING);
                    appDetailActivity.downloadProcessLayout.setVisibility(View.GONE);
                    appDetailActivity.descLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    appDetailActivity.stateButton.setText(Constant.getString().COMMON_CONTINUE);
                    appDetailActivity.downloadProcessLayout.setVisibility(View.GONE);
                    appDetailActivity.descLayout.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    // Chooses the update label when the map has an update_flag key at all,
                    // whatever its value, and the install label otherwise.
                    if (appDetailActivity.currentAppParams.containsKey("update_flag"))
                    {
                        appDetailActivity.stateButton.setText(Constant.getString().APPSTORE_UPDATE);
                    }
                    else
                    {
                        appDetailActivity.stateButton.setText(Constant.getString().APPSTORE_INSTALL);
                    }
                    appDetailActivity.downloadProcessLayout.setVisibility(View.GONE);
                    appDetailActivity.descLayout.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    // The label is restored from preState: update and continue keep their own
                    // labels, and anything else gives the install label.
                    if ("update".equals(appDetailActivity.currentAppParams.get("preState")))
                    {
                        appDetailActivity.stateButton.setText(Constant.getString().APPSTORE_UPDATE);
                    }
                    else if ("continue".equals(appDetailActivity.currentAppParams.get("preState")))
                    {
                        appDetailActivity.stateButton.setText(Constant.getString().COMMON_CONTINUE);
                    }
                    else
                    {
                        appDetailActivity.stateButton.setText(Constant.getString().APPSTORE_INSTALL);
                    }
                    appDetailActivity.downloadProcessLayout.setVisibility(View.GONE);
                    appDetailActivity.descLayout.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    appDetailActivity.stateButton.setText(Constant.getString().APPSTORE_WAITING_INSTALL);
                    appDetailActivity.downloadProcessLayout.setVisibility(View.GONE);
                    appDetailActivity.descLayout.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    // After a failed download the label is restored from preState, where
                    // caninstall uses COMMON_INSTALL. Any other preState leaves the label as it
                    // was, yet the panels still reset and the failure toast is shown.
                    if ("caninstall".equals(appDetailActivity.currentAppParams.get("preState")))
                    {
                        appDetailActivity.stateButton.setText(Constant.getString().COMMON_INSTALL);
                    }
                    else if ("update".equals(appDetailActivity.currentAppParams.get("preState")))
                    {
                        appDetailActivity.stateButton.setText(Constant.getString().APPSTORE_UPDATE);
                    }
                    else if ("continue".equals(appDetailActivity.currentAppParams.get("preState")))
                    {
                        appDetailActivity.stateButton.setText(Constant.getString().COMMON_CONTINUE);
                    }
                    appDetailActivity.downloadProcessLayout.setVisibility(View.GONE);
                    appDetailActivity.descLayout.setVisibility(View.VISIBLE);
                    Utils.showTopToast(Constant.getString().APPSTORE_FAIL_DOWNLOAD);
                    break;
                case 9:
                    // Only the speed text changes; the label and the panels are left as they are.
                    appDetailActivity.downloadRateText.setText(appDetailActivity.appStoreUtils.formatSpeed(downloadRate));
                    break;
                default:
                    break;
                }
                break;
            // 安装情况回调
            case 3:
                // Only state 1 records the app as installed, with 0 as the last argument, and
                // shows the installed label; other install states change nothing here.
                if (1 == state)
                {
                    appDetailActivity.appStoreManager.updateAppState("installed", packageName, 0);
                    appDetailActivity.stateButton.setText(Constant.getString().APPSTORE_INSTALLED);
                    appDetailActivity.downloadProcessLayout.setVisibility(View.GONE);
                    appDetailActivity.descLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
            }
            // Runs after every handled message for this package so the force-install rules apply
            // to the new label. Returning false lets the Handler's own handleMessage run as well,
            // which a plain Handler leaves empty.
            appDetailActivity.refreshButtonState();
            return false;
            
        }
        
    }
    
}
