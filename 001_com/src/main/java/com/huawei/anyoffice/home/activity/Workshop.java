/*
 * Runs the home screen shown after login: a paged grid of app icons, an advertisement carousel, a
 * slide-out menu, and handling for network status changes. onCreate loads configuration
 * (reloadConfig) and installs a layout listener (listenAppViewPagerSize); on its first real layout
 * pass that listener sizes the grid and calls queryApps. queryApps fills the static appInfoList
 * and appInfoList2 from the server answer and configured custom apps. loadAppList then pulls the
 * store catalogue into advList, and analyzeAppList merges installed store apps. refreshApps2
 * prunes, sorts and rebuilds the pages through initAppLayout2. WorkshopHandler reacts to numbered
 * messages from other components, and ViewHandler advances the carousel five seconds after each
 * scheduleAdvSwitch.
 */
package com.huawei.anyoffice.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.huawei.anyoffice.home.activity.appstore.AppDetailActivity;
import com.huawei.anyoffice.home.activity.appstore.AppStoreActivity;
import com.huawei.anyoffice.home.activity.appstore.AppStoreUtils;
import com.huawei.anyoffice.home.activity.asset.AssetRegistActivity;
import com.huawei.anyoffice.home.activity.asset.SecrecyProtocolActivity;
import com.huawei.anyoffice.home.activity.asset.TerminalActivity;
import com.huawei.anyoffice.home.activity.filemanager.FileManagerMainActivity;
import com.huawei.anyoffice.home.activity.login.LoginAuthActivity;
import com.huawei.anyoffice.home.activity.login.MultiFactorActivity;
import com.huawei.anyoffice.home.activity.login.SafeCheckActivity;
import com.huawei.anyoffice.home.activity.login.WelcomeActivity;
import com.huawei.anyoffice.home.activity.msgcenter.BasicBD;
import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterActivity;
import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterManager;
import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterObservable;
import com.huawei.anyoffice.home.activity.msgcenter.MessageListBD;
import com.huawei.anyoffice.home.activity.msgcenter.MessageListItemBD;
import com.huawei.anyoffice.home.activity.settings.SettingsActivity;
import com.huawei.anyoffice.home.activity.settings.SettingsDiagnoseActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.bean.CallbackBean;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.CustomAppInfo;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.MdmManager;
import com.huawei.anyoffice.home.model.NoticeManager;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.model.WebManager;
import com.huawei.anyoffice.home.network.IMessageListener;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.home.service.UploadCrashLogService;
import com.huawei.anyoffice.home.service.UploadLogToWebsiteService;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.AnyViewPager;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.CrashCollectDialog;
import com.huawei.anyoffice.home.util.CustomAlertDialog;
import com.huawei.anyoffice.home.util.IDeskSSOUtils;
import com.huawei.anyoffice.home.util.NetworkUtil;
import com.huawei.anyoffice.home.util.SDKeyTool;
import com.huawei.anyoffice.home.util.TrackerSendUtil;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.manager.DeviceManager;
import com.huawei.anyoffice.sdk.NetworkProber;
import com.huawei.anyoffice.sdk.app.PackageInstallerService;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.lockscreen.GestureManager;
import com.huawei.anyoffice.sdk.lockscreen.GesturePasswordActivity;
import com.huawei.anyoffice.sdk.lockscreen.UnLcokFinishedListener;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.network.NetChangeCallback;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.anyoffice.sdk.ui.WebAppActivity;
import com.huawei.anyoffice.vpn.AnyOfficeVpnService;
import com.huawei.anyoffice.vpn.AppVpnUtilities;
import com.huawei.anyoffice.vpn.VpnConfiguration;
import com.huawei.anyoffice.vpn.process.VpnProcessDaemonService;
import com.huawei.svn.hiwork.R;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.PatternSyntaxException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class also acts as the click target for the header buttons (onClick). It forwards long
 * clicks to onAppIconLongClick. As an IMessageListener, it receives the network messages that
 * onMessage turns into a full reload.
 */
@SuppressLint("NewApi")
public class Workshop extends ParentActivity implements View.OnClickListener, View.OnLongClickListener, IMessageListener
{
    
    // Sorts applications by name; empty names come first.
    private static class ComparatorImplementation implements Comparator
    {
        
        /**
         * Built from the default locale, so non-empty names are ordered by that locale's collation
         * rules rather than by raw character codes.
         */
        private Collator collator;
        
        ComparatorImplementation()
        {
            collator = Collator.getInstance();
        }
        
        @Override
        public int compare(Object obj, Object obj1)
        {
            // The comparator is raw, so both arguments are cast; passing anything other than
            // ApplicationInfo throws ClassCastException.
            return compareApps((ApplicationInfo)obj, (ApplicationInfo)obj1);
        }
        
        public int compareApps(ApplicationInfo applicationinfo, ApplicationInfo applicationinfo1)
        {
            String s = applicationinfo.getAppName();
            String s1 = applicationinfo1.getAppName();
            
            // Traced case by case: both names empty gives 0; only the first empty gives -1; only
            // the second empty gives 1; otherwise the collation keys decide. For example, ""
            // against "Mail" gives -1, and "Mail" against "" gives 1. A null name throws
            // NullPointerException.
            return s.equals("") && s1.equals("") ? 0 : (!s.equals("") || s1.equals("")) ? !s.equals("") && s1.equals("") ? 1 : collator.getCollationKey(s).compareTo(collator.getCollationKey(s1)) : -1;
        }
    }
    
    /**
     * Keeps advIndex in step with the gallery's current selection. Each selection change restarts
     * the five-second timer, so a manual fling postpones the next automatic switch.
     */
    private final class AdvGalleryFlowItemSelectedListener implements AdapterView.OnItemSelectedListener
    {
        
        @Override
        public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l)
        {
            advIndex = advGallery.getSelectedItemPosition();
            scheduleAdvSwitch();
        }
        
        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {
        }
    }
    
    /**
     * Static, so it outlives a single instance and every Workshop shares it. queryApps clears and
     * refills it, analyzeAppList and the custom-app helpers append to it, and refreshApps2 prunes
     * and sorts it. The grid adapters are built over this same list.
     */
    private static List<ApplicationInfo> appInfoList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Static monitor that serialises the sort-and-layout step in refreshApps2 across instances.
     */
    private static final Object lock = new Object();
    /**
     * Holds server entries with flag 1 and type 0, collected by queryApps. filterRecommendedApps
     * keeps only those the store reports as installed or updatable and then appends the survivors
     * to appInfoList.
     */
    private static ArrayList<ApplicationInfo> appInfoList2 = new ArrayList<>();
    private ViewPager appViewPager;
    private DisplayMetrics displayMetrics;
    private int screenWidth;
    private int screenHeight;
    public int gridColumns;
    private int gridRowCount;
    private int itemWidth;
    public int itemHeight;
    private int gridPaddingTop;
    private int gridSpacing;
    int statusBarHeight;
    private View slideItemWorkshop;
    private View slideItemMessage;
    private View slideItemFileCenter;
    private View slideItemAppStore;
    private View slideItemTerminal;
    private View slideItemFeedback;
    private View slideItemSettings;
    private View slideHeader;
    private TextView slideUserName;
    private TextView messageBadge;
    private TextView appStoreBadge;
    private TextView versionText;
    private int pageCount;
    public int pageIndex;
    private boolean isTablet;
    private int orientation;
    private String userName;
    private String domain;
    private View titleBar;
    private ImageView titleLogo;
    int titleBarHeight;
    private String mailPackageName;
    private AdvAdapter advAdapter;
    private WorkshopGalleryFlowAdapter galleryAdapter;
    private TextView hintText;
    private TextView messageFlag;
    private boolean slideItemClicked;
    private LinearLayout bottomLayout;
    private LinearLayout appCenterLayout;
    private boolean isFirstPage;
    private boolean isBgLandscape;
    public int cellWidth;
    public int cellHeight;
    public int columnIndex;
    public int rowIndex;
    public int bottomBarHeight;
    public DeviceManager deviceManager;
    public int bindState;
    private SharedPreferences prefs;
    private ComponentName launchComponent = null;
    private ComponentName targetComponent = null;
    private String accessCheckEnabled = "0";
    private boolean enabled = true;
    /**
     * True until the first onWindowFocusChanged, which finishes the login-flow activities exactly
     * once.
     */
    private boolean focusFirst = true;
    /**
     * Guards queryApps against overlapping requests. It is false while a getAppStore call is
     * pending, and the callback sets it back to true before parsing, so a JSON error still re-arms
     * it.
     */
    private boolean firstLaunch = true;
    private boolean isEditMode = false;
    private boolean hasLoaded = false;
    private boolean isPaused = false;
    /**
     * Despite its name, this is a touch flag. dispatchTouchEvent sets it on ACTION_DOWN and clears
     * it on ACTION_UP, and refreshApps2 does nothing while it is true.
     */
    private boolean isNetworkReady = false;
    /**
     * Set at the start of refreshApps2 and cleared only when the refresh actually runs. When it is
     * still true on ACTION_UP, a refresh was skipped during the touch and is replayed.
     */
    private boolean isLoaded = false;
    /**
     * Set by queryApps when it adds an ordinary native app. It tells deleteLocalSavedAppInfo to
     * prune uninstalled entries once and is then reset.
     */
    private boolean initialized = false;
    private List<BasicBD> messageList = new ArrayList<>();
    private MessageListItemBD messageListItem = new MessageListItemBD();
    private boolean pageInitialized = false;
    /**
     * One GridView per page, with gridAdapters at the same indices; updateNum2 and updateNum3 find
     * a page adapter as appIndex / itemsPerPage.
     */
    private ArrayList<GridView> gridViews = new ArrayList<>();
    private ArrayList<WorkshopAppGridViewAdapter> gridAdapters = new ArrayList<>();
    /**
     * Holds the last measured usable width of the app pager, not a page number.
     * listenAppViewPagerSize compares it with the new width to skip layout passes whose size did
     * not change.
     */
    private int currentPage = 0;
    /**
     * Last usable pager height after padding. It is compared together with currentPage, and the
     * onCreate layout listener also reads it to detect a height change.
     */
    private int lastAppViewPagerHeight = 0;
    private int rowCount = 3;
    private boolean isActive = false;
    private boolean isLandscape = false;
    private View contentView = null;
    private AppStoreManager appStoreManager = AppStoreManager.getInstance();
    private final String stateCanInstall;
    private final String stateUpdate;
    private final String stateInstalled;
    /**
     * Despite the name, this holds the app store catalogue: each map carries at least identifier
     * and state, plus install fields such as packageURL, appName and appVersion. loadAppList and
     * analyzeAppList replace the reference with appStoreManager.getAppList().
     */
    private CopyOnWriteArrayList<HashMap<String, String>> advList;
    private View advPanel;
    private View noticePanel;
    private TextView advTitleText;
    private TextView advDescText;
    private ImageView[] advDots;
    private ImageView advDefaultImage;
    private ViewPager advPager;
    private ArrayList<View> advViews;
    private GalleryFlow advGallery;
    private ArrayList<BitmapDrawable> advDrawables;
    private AdvGalleryFlowItemSelectedListener advSelectedListener;
    private ViewGroup advDotGroup;
    private ViewGroup pageDotGroup;
    private ImageView[] pageDots;
    private int advIndex;
    private int advCount;
    private WorkshopSlideDrawerLayout slideDrawer;
    private View slideMenu;
    private View mainContent;
    private final String rowKey;
    private final String columnKey;
    public int appPageCount;
    private final int advSwitchDelay;
    private boolean advAutoPlay;
    private String cachedTitle;
    private String cachedSubtitle;
    private boolean hasNewMessage;
    /**
     * The placeholder tile that opens the app store. Its name is the ADD_APP text, which the click
     * and long-click handlers compare against to single it out. refreshApps2 appends it when the
     * configuration enables the store icon on the home screen.
     */
    private final ApplicationInfo addAppInfo;
    private final float portraitAdvRatio;
    private final float landscapeAdvRatio;
    private final int titleSizeNormal;
    private final int titleSizeLarge;
    /**
     * Starts at titleSizeNormal. listenAppViewPagerSize moves it to titleSizeLarge on its first
     * complete pass, and within this class it is never set back, so only one pass issues
     * queryApps.
     */
    private int titleSize;
    private boolean firstResume;
    /**
     * bindFinished is set by WorkshopHandler case 22. The network callback reads it for error code
     * -23 while logged in offline.
     */
    private boolean needRefresh;
    private boolean needSort;
    private boolean bindFinished;
    /**
     * Registered with NetStatusManager in onCreate. It receives the old and new status with an
     * error code; status 1 is treated as online, 0 as offline and 2 as connecting, matching
     * updateTitle's suffixes.
     */
    private NetChangeCallback netChangeCallback;
    /**
     * Receives the numbered messages in WorkshopHandler. It is also registered with AppStoreUtils
     * in onCreate and removed in onDestroy, so store events reach it.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler;
    /**
     * Drives only the advertisement auto-switch (message 10). onPause clears it, and the pager
     * touch listener clears it during a touch.
     */
    @SuppressLint("HandlerLeak")
    private final Handler viewHandler;
    Comparator<ApplicationInfo> appNameComparator;
    public View.OnClickListener appIconClickListener;
    public View.OnLongClickListener appIconLongClickListener;
    ViewTreeObserver viewTreeObserver;
    private LinearLayout advContainer;
    private Drawable background;
    private Drawable landscapeBackground;
    private Drawable portraitBackground;
    private View.OnClickListener slideToggleListener;
    View.OnClickListener slideItemClickListener;
    
    /**
     * Native hook called once for each transition into status 1 from any other status.
     */
    public static native int netWorkOfflineToOnline();
    
    /**
     * Listeners and handlers are created here rather than in onCreate, so initViews and
     * initSlideMenu can attach them as soon as the views exist.
     */
    public Workshop()
    {
        stateCanInstall = "caninstall";
        stateUpdate = "update";
        stateInstalled = "installed";
        advList = new CopyOnWriteArrayList<>();
        advPanel = null;
        noticePanel = null;
        advTitleText = null;
        advDescText = null;
        advDots = null;
        advDefaultImage = null;
        advPager = null;
        advViews = new ArrayList<>();
        advGallery = null;
        advDrawables = new ArrayList<>();
        advSelectedListener = null;
        advDotGroup = null;
        pageDotGroup = null;
        pageDots = null;
        advIndex = 0;
        advCount = 0;
        slideDrawer = null;
        slideMenu = null;
        mainContent = null;
        rowKey = "row";
        columnKey = "column";
        appPageCount = 0;
        advSwitchDelay = 5000;
        advAutoPlay = false;
        cachedTitle = "";
        cachedSubtitle = "";
        hasNewMessage = false;
        // Built here because it needs the activity as context.
        addAppInfo = new ApplicationInfo(this, "", "", -1, -1, -1, Constant.getString().ADD_APP, -1, true);
        portraitAdvRatio = 0.5625F;
        landscapeAdvRatio = 0.4473684F;
        titleSizeNormal = 17;
        titleSizeLarge = 18;
        titleSize = 17;
        firstResume = true;
        needRefresh = true;
        needSort = true;
        bindFinished = false;
        netChangeCallback = new NetChangeCallback() {
            @Override
            public void onNetChanged(final int oldStatus, final int newStatus, int errCode) {
                Log.error("UI_WORKSHOP", "WorkShop -> onNetChanged: oldStatus = " + oldStatus + ", newStatus = " + newStatus + ", errCode = " + errCode + ", isUseAppVPN=" + Config.getVpnEnableStatus());
                // Kept so that WorkshopHandler case 22 can finish a pending -23 bind once the bind
                // check completes.
                bindState = errCode;
                Utils.setNetStatus("" + newStatus);
                // With app VPN enabled, the same three values are rebroadcast through
                // LocalBroadcastManager, which delivers only inside this process.
                if ("1".equals(Config.getVpnEnableStatus())) {
                    Intent intent = new Intent("com.huawei.vpn.netChanged");
                    intent.putExtra("oldStatus", oldStatus);
                    intent.putExtra("newStatus", newStatus);
                    intent.putExtra("errCode", errCode);
                    LocalBroadcastManager.getInstance(Workshop.this).sendBroadcast(intent);
                }
                NoticeManager noticeManager = NoticeManager.getNoticeManager();
                // Going online from any other status re-evaluates forced installs. On Wi-Fi with a
                // silent install running, the install is retried. Off Wi-Fi with none running, the
                // list is parsed afresh. The other two combinations do nothing.
                if (1 != oldStatus && 1 == newStatus) {
                    netWorkOfflineToOnline();
                    if (NetworkProber.isNetworkAvailable() && !noticeManager.isNeedShowViolation()) {
                        if (NetworkProber.isNetworkWifi() && noticeManager.silentInstalling) {
                            noticeManager.againForceInstall();
                        }
                        if (!NetworkProber.isNetworkWifi() && !noticeManager.silentInstalling) {
                            noticeManager.parseForceInstall();
                        }
                    }
                }
                // Dropping from connecting (2) straight to offline (0) also re-parses forced
                // installs, unless a violation notice is pending or a silent install is running.
                if (2 == oldStatus && newStatus == 0 && !noticeManager.isNeedShowViolation() && !noticeManager.silentInstalling) {
                    noticeManager.parseForceInstall();
                }
                final SettingManager settingManager = SettingManager.getInstance();
                boolean isTunnelWaiting = settingManager.getTunnelWaiting();
                // Read once before branching. The online branch re-checks getPendingCallback for
                // null but invokes the copy read here.
                final CallbackBean bean = settingManager.getPendingCallback();
                // Online: resume a login that was waiting for the tunnel, leave offline-login
                // mode, report read counts, refresh messages, attempt SSO and upload crash logs.
                if (newStatus == 1) {
                    if (isTunnelWaiting) {
                        settingManager.setTunnelWaiting(false);
                        Log.error("UI_WORKSHOP", "WorkShop -> [cert] isPolicyCallback, go on do loging.");
                        if (settingManager.getPendingCallback() != null) {
                            Utils.invokeCallback(bean.getContext(), bean.getCallback(), bean.getParam(), bean.isFlag());
                        }
                    }
                    Utils.setOfflineLogin(false);
                    MessageCenterManager.reportReadCounts();
                    MessageCenterManager.getInstance().startRequestMsgThreadAsync(true);
                    initSsoLogin(newStatus);
                    startCrashUpload();
                } else if (newStatus == 0) {
                    String tempMsg = "";
                    if (isTunnelWaiting) {
                        settingManager.setTunnelWaiting(false);
                        Log.error("UI_WORKSHOP", "WorkShop -> onNetChanged: tunnel status = NET_STATUS_OFFLINE");
                        // Releases the lock that the waiting caller's activity took, so that
                        // screen becomes usable again.
                        if (bean != null && bean.getContext() != null) {
                            ((ParentActivity)bean.getContext()).unlock();
                        }
                        if (errCode == -13 || errCode == -1009) {
                            tempMsg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE;
                        } else if (errCode == -17) {
                            tempMsg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_BIND_ERROR;
                        } else if (errCode == -14) {
                            tempMsg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_ERROR;
                        }
                    }
                    if (errCode == -5) {
                        Log.error("UI_WORKSHOP", "WorkShop -> onNetChanged: user auth fail, need reLogin");
                        tempMsg = Constant.getString().LOGIN_MAIL_PASSWORD_ERROR_RELOGIN;
                        (new Thread(new Runnable() {
                            @Override
                            public void run()
                            {
                                Log.error("WorkShop -> ", "clear usrpwd start.");
                                loginManager.cleanUserPassword();
                                loginManager.setLoginPassword("");
                            }
                        })).start();
                    } else if (errCode == -18) {
                        tempMsg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_UNKNOW_ERROR;
                    } else if (errCode == -31) {
                        tempMsg = Constant.getString().LOGIN_ON_OTHERDEVICE;
                    } else if (errCode == -22) {
                        tempMsg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_FREEZED;
                    } else if (errCode == -23) {
                        // In online login, -23 always yields the multi-factor bind message. In
                        // offline login it does so only after the bind check finished and the
                        // multi-factor screen is not on top; otherwise tempMsg keeps its earlier
                        // value.
                        if (!Utils.isOfflineLogin()) {
                            tempMsg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_NOBIND_MULTIFACTOR;
                        } else if (bindFinished && (Utils.getTopActivity() == null || !(Utils.getTopActivity() instanceof MultiFactorActivity))) {
                            tempMsg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_NOBIND_MULTIFACTOR;
                        }
                    } else if (errCode == -24) {
                        tempMsg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_AUTHFAIL;
                    } else if (errCode == -101 || errCode == -102) {
                        tempMsg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_INVALID;
                        // Besides choosing the message, these two codes delete the stored client
                        // certificate through the native layer.
                        Utils.nativeDeleteClientCert();
                    } else if (errCode == -100001) {
                        Context context = getApplicationContext();
                        tempMsg = context.getResources().getString(R.string.LOGIN_FAILLOG_ANYOFFICE_UNKNOW_ERROR);
                        String loginErrorMessage = LoginAgent.getInstance().getLoginErrorMessage();
                        if (loginErrorMessage != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(loginErrorMessage);
                                if ("CH".equals(Utils.getLanguageCode(context))) {
                                    if (jsonObject.has("messageCN") && !TextUtils.isEmpty(jsonObject.optString("messageCN"))) {
                                        tempMsg = jsonObject.optString("messageCN");
                                    }
                                } else {
                                    if (jsonObject.has("messageEN") && !TextUtils.isEmpty(jsonObject.optString("messageEN"))) {
                                        tempMsg = jsonObject.optString("messageEN");
                                    }
                                }
                            } catch (JSONException e2) {
                                Log.e("UI_LOGIN", "WorkShop -> onNetChanged JSONException");
                            }
                        }
                    }
                    Log.error("UI_WORKSHOP", "WorkShop -> msg = " + tempMsg);
                    // Posted to the main looper, so the dialog is created on the UI thread
                    // whichever thread delivers onNetChanged.
                    final String message = tempMsg;
                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                        @Override
                        public void run() {
                            settingManager.showFailDialog(message, Workshop.this);
                        }
                    });
                }
                // Every status change re-renders the title, so its connecting or offline suffix
                // follows the new status.
                updateTitle();
            }
        };
        // Both handlers are built with this instance and are bound to the looper of the
        // constructing thread.
        handler = new WorkshopHandler(this);
        viewHandler = new ViewHandler(this);
        appNameComparator = new ComparatorImplementation();
        // The view's tag must be an ApplicationInfo. The store placeholder is recognised by its
        // name, and every other tile is routed by getPosition.
        appIconClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationInfo tag = (ApplicationInfo)view.getTag();
                if (tag.getAppName().equals(Constant.getString().ADD_APP)) {
                    Log.error("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click appstore icon on workshop.");
                    Utils.gotoScene(AppStoreActivity.class.getName());
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                } else {
                    int appType = tag.getType();
                    int openType = tag.getCategory();
                    int flag = tag.getPosition();
                    String path = tag.getPackageName();
                    Log.info("UI_WORKSHOP", "WorkShop -> workshop: openapp type-" + appType + " opentype-" + openType + " flag-" + flag + " path-" + path);
                    String appName = tag.getAppName();
                    trackEvent("appIconClickListener", "appIconClickListener webApp:" + appName, null);
                    // Position 0 entries name an activity class inside this package and are
                    // started directly. The Wi-Fi configuration entry instead sends an MDM repair
                    // request.
                    if (flag == 0) {
                        if (path.equals("com.huawei.anyoffice.home.activity.wificonfig.WifiConfigActivity")) {
                            Log.info("UI_WORKSHOP", "WorkShop -> workshop onclick start repair wifi config");
                            Utils.doMdmRequest(Workshop.this, "mdm_manualRepairWifi", "", null);
                        } else {
                            Intent intent = new Intent();
                            intent.setClassName(getPackageName(), path);
                            Log.info("UI_WORKSHOP", "WorkShop -> App onClick()-->app is installed, go to--> " + path);
                            startActivity(intent);
                        }
                    } else {
                        // All other positions go through onAppIconClick, which handles custom,
                        // attached and web apps.
                        onAppIconClick(tag);
                    }
                }
            }
        };
        appIconLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return onAppIconLongClick(view);
            }
        };
        viewTreeObserver = null;
        advContainer = null;
        background = null;
        landscapeBackground = null;
        portraitBackground = null;
        slideToggleListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSlideArea();
            }
        };
        // One listener serves every slide-menu row and switches on the view id. The workshop row
        // only logs, because this screen is already showing, and slide_top falls through to the
        // default branch.
        slideItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slideItemClicked = true;
                switch (view.getId()) {
                    case R.id.workshop_slide_item_workshop:
                    {
                        Log.error("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click slideItemWorkshop.");
                        trackEvent("slideItemClickListener", "slideItemClickListener Click slideItemWorkshop success", null);
                        break;
                    }
                    case R.id.workshop_slide_item_message:
                    {
                        Log.error("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click slideItemMsg.");
                        trackEvent("slideItemClickListener", "slideItemClickListener Click slideItemMsg success", null);
                        Intent intent = new Intent();
                        intent.setClassName(getPackageName(), MessageCenterActivity.class.getName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        // Opening the message center also clears the notification that may have
                        // pointed there.
                        Utils.clearNotification(Workshop.this);
                        break;
                    }
                    case R.id.workshop_slide_item_file_center:
                    {
                        Log.error("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click slideItemFileCenter.");
                        trackEvent("slideItemClickListener", "slideItemClickListener Click slideItemFileCenter success", null);
                        if (MessageService.isUpgradeDataEnd()) {
                            Intent intent = new Intent();
                            intent.setClassName(getPackageName(), FileManagerMainActivity.class.getName());
                            startActivity(intent);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            break;
                        }
                        // Data upgrade still running: tell the user instead of opening the file center
                        final AnyAlertDialog anyalertdialog = Utils.createTopAlertDialog();
                        anyalertdialog.setTitle(Constant.getString().SDK_DATA_UPGRADING);
                        anyalertdialog.setButton2(Constant.getString().COMMON_CONFIRM, new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                anyalertdialog.dismiss();
                            }
                        });
                        anyalertdialog.show();
                        break;
                    }
                    case R.id.workshop_slide_item_appstore:
                    {
                        Log.error("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click slideItemAppStore.");
                        trackEvent("slideItemClickListener", "slideItemClickListener Click slideItemAppStore success", null);
                        Intent intent = new Intent();
                        intent.setClassName(getPackageName(), AppStoreActivity.class.getName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        break;
                    }
                    case R.id.workshop_slide_item_terminal:
                    {
                        Log.error("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click slideItemTerminal.");
                        trackEvent("slideItemClickListener", "slideItemClickListener Click slideItemTerminal success", null);
                        Intent intent = new Intent();
                        intent.setClassName(getPackageName(), TerminalActivity.class.getName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        break;
                    }
                    case R.id.workshop_slide_item_feedback:
                    {
                        Log.error("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click slideItemFeedback.");
                        trackEvent("slideItemClickListener", "slideItemClickListener Click slideItemFeedback success", null);
                        // Unlike the other rows, feedback opens without the slide-in transition.
                        Intent intent = new Intent(Workshop.this, SettingsDiagnoseActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case R.id.workshop_slide_item_settings:
                    {
                        Log.error("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click slideItemSettings.");
                        trackEvent("slideItemClickListener", "slideItemClickListener Click slideItemSettings success", null);
                        Intent intent = new Intent(Workshop.this, SettingsActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }
    
    public void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }
	private static ArrayList<ApplicationInfo> mAppInfoList2 = new ArrayList<ApplicationInfo>();


	/**
	 * Smaller of the per-column width and per-row height computed in calcModelHeight, in pixels.
	 */
	public int cellSize;

	/**
	 * Phone column count, which initGridLayout clamps to 3..4 and getAppColumnCount returns on
	 * phones.
	 */
	int firstTabIndex;

	private TextView appStoreBadgeView;

	private boolean appStoreFlag;

	/**
	 * Holds the app icon width in pixels from the phone or tablet dimension resource, set by
	 * getDeviceWindowInfo.
	 */
	public int lastAppIndex;

	public int appItemWidth;

	private ComponentName defaultComponent = null;

	private ComponentName componentName = null;

	/**
	 * Loaded in onCreate. "1" enables the safe-check redirect in handleLoginStart, the delayed
	 * access check and the flag set in onWindowFocusChanged.
	 */
	private String accessCheckEn = "0";

	private boolean forceUpdateChecked = false;
	
	private List<BasicBD> basicBDList = new ArrayList<BasicBD>();

	/**
	 * True on tablets. It selects the tablet layout, the gallery-style carousel, the tablet grid
	 * dimensions and the rotation handling.
	 */
	private boolean galleryMode = false;

	private View emptyView2 = null;
	
	private String deviceId;

	private View bottomBar;

	/**
	 * The top bar. Its height is subtracted from the tablet pager height in
	 * listenAppViewPagerSize.
	 */
	private View agreeView;

	private TextView leftMessageNumber;

	private ViewGroup contentContainer;

	public int appItemHeight;




	
	/**
	 * Unless debug-log support is "0", a worker thread polls every three seconds until the device
	 * is on Wi-Fi and then starts the log upload service. An interrupt is only logged and the
	 * polling continues.
	 */
	private void checkUploadZipService() {
		Log.notice("UI_DIAGNOSIS_LOG", "WorkShop -> checkUploadZipService start");
		if (!Config.getDebugLogSupport().equals("0")) {
			new Thread(new Runnable(){
				public void run() {	
					while(!Utils.isCurrentWifiNetState()) {
						Log.info("UI_DIAGNOSIS_LOG", "WorkShop -> checkUploadZipService: in while loop");
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							Log.e("UI_DIAGNOSIS_LOG", "WorkShop -> checkUploadZipService: thread sleep exception");
						}
					}
					Intent intent = new Intent(Workshop.this, UploadLogToWebsiteService.class);
					startService(intent);
				}				
			}).start();
		}
	}	

	/**
	 * The menu key toggles the drawer. When the cannot-go-back configuration is "1", the back key
	 * is consumed (true) without leaving, matching onBackPressed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			toggleSlideArea();
		} else if(keyCode == KeyEvent.KEYCODE_BACK && "1".equals(Config.getCannotGoBackToHome())){
			Log.info("UI_WORKSHOP","WorkShop -> BEIJING_ROM -> onKeyBackDown can not go back to home screen");
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Defers grid refreshes while a finger is down. refreshApps2 sets isLoaded and skips its work
	 * while isNetworkReady is true, so on ACTION_UP a still-set isLoaded means a refresh was
	 * skipped and it is run now. The event is always passed on to super.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			Log.info("UI_WORKSHOP", "WorkShop -> dispatchTouchEvent:getAction="+ev.getAction());
			isNetworkReady = true;
			Log.info("UI_WORKSHOP", "WorkShop -> UPDATE_VIEWPAGER_TOUCH_FLAG:ACTION_DOWN");
		} else if(ev.getAction() == MotionEvent.ACTION_UP){
			isNetworkReady = false;
			Log.info("WorkShop -> ", "UPDATE_VIEWPAGER_TOUCH_FLAG:ACTION_UP");
			if (true == isLoaded) {
				Log.info("UI_WORKSHOP", "WorkShop -> UPDATE_VIEWPAGER_TOUCH_FLAG:isNeedRefreshAppArea");
				refreshApps2();
			}
		}
		
		return super.dispatchTouchEvent(ev);			
	}

	/**
	 * The order matters. Views must exist before getDeviceWindowInfo and listenAppViewPagerSize.
	 * reloadConfig must set the grid counts before the layout listener reads them. accessCheckEn
	 * must be read before handleLoginStart tests it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.notice("UI_WORKSHOP", "WorkShop ->  onCreate start "+hashCode()+", webviewUserAgentStr = " + Utils.getUserAgent());
		NetworkUtil.init(this);
		// A recreated instance, outside offline login, is sent back to the welcome screen before
		// any listener or observer is registered.
		if (savedInstanceState != null && !LoginManager.isOffline()) {
			SDKeyTool.goBackToWelcome(Workshop.this);
			return;
		}
		listenerRegister.addListener(this);
		setDefaultDiagnoseSwitch();
		prefs = getSharedPreferences("VPN", MODE_PRIVATE);
		Utils.setRestartFlag(true);

		MessageCenterObservable.getInstance().addObserver(this);
		MessageCenterManager.getInstance().startRequestMsgThreadAsync(true);

		// The callback is registered first and the current status is then read once, so the state
		// starts correct without waiting for a change event.
		NetStatusManager.getInstance().setNetChangeCallback(netChangeCallback);
		int netStatus = NetStatusManager.getInstance().getNetStatus();
		Utils.updateNetStatus(netStatus + "");

		deviceManager = new DeviceManager(this);

	
		// Window features must be requested before setContentView, which the next lines call.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR); 
		galleryMode = Utils.isTabletDevice(this);
		if (galleryMode) {
			setContentView(R.layout.workshop_main_pad);				
		} else {
			setContentView(R.layout.workshop_main);				
		}
		initViews();
		getDeviceWindowInfo();

		Log.info("UI_WORKSHOP", "WorkShop -> behind check start...");
		SettingManager.getInstance().setAnyOfficeState(Workshop.this, "{AnyOfficeState:3}", null);
		// 获取accessCheck信息
		accessCheckEn = SettingManager.getInstance().getSettingValue("accesscheckEn", "0");
		// Uses accessCheckEn, read just above. The method may start the compliance action or
		// SafeCheckActivity on top of this screen.
		handleLoginStart();

		AppStoreUtils.getInstance().addHandler(handler);

		
		if (NetworkProber.isNetworkWifi()) {
			Log.info("UI_WORKSHOP","WorkShop -> isNetworkWifi.");
			// On Wi-Fi, the current BSSID is handed to the native layer right away.
			netWorkChanged(Utils.getBssid(getApplicationContext()));
		}
		
		Log.info("UI_WORKSHOP", "WorkShop -> isSafeActivityExist: " + Utils.isWifiFlag());
		// The Wi-Fi flag is consumed, so this runs at most once per set. It starts the two-minute
		// delayed access check and the SSID check.
		if (Utils.isWifiFlag() && accessCheckEn.equals("1")) {
			Utils.setWifiFlag(false);
			Log.info("UI_WORKSHOP", "WorkShop ->  onCreate mdm_checkAccessApp");
			scheduleAccessCheck();
			Log.info("UI_WORKSHOP", "WorkShop ->  onCreate check_SSID");
			loginManager.startSsidCheck(Workshop.this);
		}

		reloadConfig();
		listenAppViewPagerSize();
		reloadWorkShop();
		initSlideMenu();
		// The forced-update check runs only for an online, auto-login start.
		if (!Utils.isOfflineLogin()) {
			Log.info("UI_WORKSHOP", "WorkShop -> onCreate online login, start to check forseUpdate");
			if (LoginManager.getInstance().isAutoLogin())
			{
				Log.info("UI_WORKSHOP", "WorkShop -> onCreate online login, new version arrived");
				checkForceUpdate();
			}
		}
		Utils.setTopActivity(this);
		Utils.getInstance().checkMdmServiceUpdate();
		// May immediately open the message center, the file center or a configured welcome web app
		// on top of this screen.
		handleWelcomePage();
		
		View  workspace = findViewById(R.id.workshop);
		ViewTreeObserver observer = workspace.getViewTreeObserver();
		// This listener fires on every layout pass for the lifetime of the view. The layout is
		// rebuilt only when the pager height differs from lastAppViewPagerHeight and appItemWidth is no
		// longer 0, which skips passes before item sizes are known.
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		
			@Override
			public void onGlobalLayout() {
				int appPagerHeight = appViewPager.getHeight();		
				if (appPagerHeight != lastAppViewPagerHeight && appItemWidth != 0) {
					Log.info("UI_WORKSHOP", "WorkShop -> UISystemKey flag changed");
					listenAppViewPagerSize();
				}

			}
		});
		
		IDeskSSOUtils.setWebAppSso(Config.getHuaweiItWebAppSso());
		WebManager.getInstance().registerSSOCallback(this);

		checkTfCard();
		initSsoLogin(netStatus);

		handleUploadLogChoice();
		
		if ("1".equals(Config.getVpnEnable())) {
			VpnConfiguration.setVPNForbidden(false, null);
			VpnConfiguration.setBootComplete(false);
			// A return value of 1 from saving the auto-login flag is treated as failure and only
			// logged. The daemon service is started either way.
			if(1 == VpnConfiguration
					.setAutoLogin("1"
							.equals(SettingManager.getInstance()
									.getSettingValue("autologin",
											"1")))){
				Log.e("UI_WORKSHOP","WorkShop -> saveAutologin flag failed.");
			}
			
			Intent intent = new Intent();
			intent.setClass(this, VpnProcessDaemonService.class);
			this.startService(intent);
		}
		
		Utils.setFirstUseDone(this);

		Log.notice("UI_WORKSHOP", "WorkShop -> onCreate end.");
	}
	
	
	 /**
	  * Applies only when TF authentication is required and the key store is initialised. A missing
	  * card shows the card-missing text; a loaded card that has not navigated on shows the
	  * PIN-error text. The two cases are exclusive through isTfCardLoaded.
	  */
	 private void checkTfCard() {
			//无tf卡
			if (SDKeyTool.isNeedTfAuth(this) && !Utils.isTfCardLoaded()
					&& Utils.isKeyInitialized()) {
				Log.notice("UI_WORKSHOP", "WorkShop -> tf card is null.");
				showTfCardDialog(Constant.getString().TFCARD_IS_NULL);
			}
			if (SDKeyTool.isNeedTfAuth(this) && Utils.isTfCardLoaded()
					&& Utils.isKeyInitialized() && !Utils.hasNavigated()) {
				Log.notice("UI_WORKSHOP", "WorkShop -> tf card pin incorrect.");
				showTfCardDialog(Constant.getString().TFCARD_PASSWORD_ERROR);
			}

	 }

	/**
	 * Active only when the crash-upload configuration is "1". A stored choice of null or "-1" asks
	 * the user and saves "1" or "0". A stored "1" uploads now, and "0" does nothing.
	 */
	private void handleUploadLogChoice() {
		String isUpLoadCrashLog = getUploadLogChoseData();
		Log.info("UI_WORKSHOP","WorkShop -> Config.getShouldUpLoadCrashLog()=" + Config.getShouldUploadCrashLog());
		if ("1".equals(Config.getShouldUploadCrashLog())) {
			Log.info("UI_WORKSHOP","WorkShop -> Utils.getUploadLogChoseData isUpLoadCrashLog=" + isUpLoadCrashLog);
			if(isUpLoadCrashLog == null || "-1".equals(isUpLoadCrashLog)) {
				new CrashCollectDialog.Builder(Workshop.this)
				.setTitle(Constant.getString().UPLOAD_CRASH_DIALOG_TITLE)
				.setMessage(Constant.getString().UPLOAD_CRASH_DIALOG_CONTENT)
				.setNegativeButton(Constant.getString().COMMON_DISAGREE, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						saveUploadLogChoseData("0");			
						dialog.dismiss();
						Log.info("UI_WORKSHOP","WorkShop -> NegativeButton clicked");
					}
				})
				.setPositiveButton(Constant.getString().COMMON_AGREE, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						saveUploadLogChoseData("1");
						Log.info("UI_WORKSHOP","WorkShop -> PositiveButton clicked");
						dialog.dismiss();
						startCrashUpload();
					}
				})
				.create().show();
			} else if("1".equals(isUpLoadCrashLog)){
				startCrashUpload();
			}
		}
	}

	/**
	 * On the first run where the diagnose configuration is "1", commits isFirstDiagnose=false;
	 * later calls find the flag false and write nothing.
	 */
	private void setDefaultDiagnoseSwitch() {
		SharedPreferences sharedPref = getSharedPreferences("isFirstSetDiagnose", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		if (sharedPref.getBoolean("isFirstDiagnose",true) && "1".equals(Config.getDiagnoseSwitch())) {
			Log.info("UI_WORKSHOP","WorkShop -> setDefaultDiagnoseSwitch.");
			editor.putBoolean("isFirstDiagnose",false).commit();
		}
	}

	/**
	 * The message is the caller's text followed by the exit text, with no negative button.
	 * Confirming turns auto-login off, re-checks the account, deletes the stored TF PIN, clears
	 * the server port, and finishes the top activity to show login unless login is already on top.
	 */
	private void showTfCardDialog(String msg) {
		final CustomAlertDialog dialog = new CustomAlertDialog(this, this);
		dialog
				.setMessage(msg + Constant.getString().TFCARD_EXIT);
		dialog.setNegativeButton((String) null, (View.OnClickListener) null);
		dialog.setPositiveButton(Constant.getString().COMMON_CONFIRM,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 移除自动登录选项
						SettingManager settingManager = SettingManager
								.getInstance();
						String jsonStr = Utils.buildJsonString(new String[]{"autoLogin", "0"});
						settingManager.mergeAutoLoginSettings(jsonStr);
						settingManager.checkAccountChange();
						// 清除保存的TF卡PIN
						if (!TextUtils.isEmpty(KeySpace.getGroupItem("tfcard", "tfCardPin"))){
							KeySpace.deleteGroupItem("tfcard", "tfCardPin");
						}
						loginManager.setServerPort("");
						dialog.show();
						if (!(Utils.getTopActivity() instanceof LoginAuthActivity)) {
							Utils.getTopActivity().finish();
							Utils.gotoScene(LoginAuthActivity.class.getName());
						}
					}
				});
		dialog.show();

	}

	
	/**
	 * 更新应用中心应用升级数量
	 * @param canupdateAppCount
	 */
	private void updateAppStoreBadge(int canupdateAppCount) {
		
		// Uses the same helper as the other badges, passing the store row's flag view.
		Log.debug("MessageCenter", "WorkShop -> updateWorkshopSlideAppstoreNum canupdateAppCount:" + canupdateAppCount);
		Utils.changeMsgNumBackground(canupdateAppCount, appStoreBadgeView);
	}

	/**
	 * The header number shows the sum of the three counts. For example, 2 updatable apps, 1
	 * terminal risk and 3 unread messages give 6.
	 */
	private void updateMessageCount(int canupdateAppCount, int termRiskSize,
			int unreadSum) {
		Utils.changeMsgNumBackground(canupdateAppCount + termRiskSize
				+ unreadSum, leftMessageNumber);

	}

	/**
	 * Asynchronous: the counts are computed in the violation-log callback. Terminal risk counts
	 * only when terminalEn is "1", and unread messages only when the message center is hidden;
	 * otherwise each contributes 0 to the header sum. It is called on every resume and by handler
	 * cases 2, 3 and 15.
	 */
	public void checkTerminalRisk() {
		Log.info("UI_WORKSHOP", "WorkShop -> start check terminal risk.");
		
		MdmManager.getInstance().getViolationLog(null, this, new CallBackInterface(){

			@Override
			public void onCallback(String action, String retParams, boolean retValue) {
				int termRiskSize = 0;
				if (SettingManager.getInstance()
						.getSettingValue("terminalEn", "1").equals("1")) {
					termRiskSize = MdmManager.getInstance().getViolationCount();
					showTerminalRisk(termRiskSize);
				}
				
				int canupdateAppCount =  appStoreManager.getCanUpdatedAppCount();
				updateAppStoreBadge(canupdateAppCount);
				int unreadSum = 0;
				if (Utils.isMessageCenterHidden()) {
					unreadSum = MessageCenterManager.getInstance().getUnreadSum();
					showUnreadSum(unreadSum);
				}
				updateMessageCount(canupdateAppCount, termRiskSize, unreadSum);
			}
			
		});
	}

	private void checkForceUpdate() {
		Log.info("UI_WORKSHOP", "WorkShop -> forseUpdate start");
		loginManager.checkSelfVersion(null, this, new CallBackInterface(){

			@Override
			public void onCallback(String action, String retParams, boolean retValue) {
				Log.info("UI_WORKSHOP", "WorkShop -> forseUpdate checkSelfVersion, success=" + retValue);
				// Sync is marked done and auto-login is set to the check's result, whether it
				// succeeded or not.
				loginManager.setSyncDone(true);
				loginManager.setAutoLogin(retValue);
				
				if (retValue) {
					Log.info("UI_WORKSHOP",
							"WorkShop -> forseUpdate checkSelfVersion() success param="
									+ retParams);
					try {
						// The loginManager setters are used as storage slots whose names do not
						// match the keys. packageURL goes to SendAddr, appName to RecvAddr,
						// identifier to RecvType, appVersion to SendPort, forseUpdate to RecvPort,
						// netstate to SendSecureType, appSize to RecvSecureType and description to
						// EasPort. updateHintMessage reads them back through the matching getters.
						JSONObject jobj = new JSONObject(retParams);
						loginManager.setSendAddr(jobj
								.getString("packageURL"));
						loginManager.setRecvAddr(jobj
								.getString("appName"));
						loginManager.setRecvType(jobj
								.getString("identifier"));
						loginManager.setSendPort(jobj
								.getString("appVersion"));
						loginManager.setRecvPort(jobj
								.getString("forseUpdate"));
						loginManager.setSendSecureType(jobj
								.getString("netstate"));
						loginManager.setRecvSecureType(jobj
								.getString("appSize"));
						// Only "description" may be absent. Any other missing key throws at that
						// key, leaving the setters before it already applied and
						// updateHintMessage not called.
						loginManager.setEasPort(jobj
								.optString("description"));
						updateHintMessage();
					} catch (JSONException e) {
						Log.e("UI_WORKSHOP",
								"WorkShop -> forseUpdate checkSelfVersion success.JSONError! ");
					}
				} else {
					Log.e("UI_WORKSHOP",
							"WorkShop -> forseUpdate checkSelfVersion()->error!");
				}
				
			}
			
		});

	}

	/**
	 * Clearing the application's account marker stops handleWelcomePage from jumping here again.
	 */
	private void jumpToMessageCenter() {
		startActivity(new Intent(Workshop.this, MessageCenterActivity.class));
		iApplication.setAccount("");
		Log.info("UI_MSG_CENTER", "WorkShop -> CLEAR_NOTIFICATION -> workShop jumpToMessageCenter clearNotification");
		Utils.clearNotification(Workshop.this);
	}

	/**
	 * The application's account value carries a pending target screen. "MessageCenterActivity"
	 * jumps there and returns before the welcome logic. "TerminalActivity" is cleared with its
	 * notification and processing continues. An empty welcomeName, "workspace" or "mail" keeps the
	 * grid. The three named targets go to handleWelcomeAction, and any other name is opened as a
	 * web app with opentype 1.
	 */
	private void handleWelcomePage() {

		IApplication application = (IApplication) getApplication();
		if (!application.getAccount().isEmpty()) {
			Log.info("UI_WORKSHOP", "WorkShop -> WorkShop handleWelcomePage jump to " + application.getAccount());
			if ("MessageCenterActivity".equals(application.getAccount())) {
				jumpToMessageCenter();
				return;
			} 
			if ("TerminalActivity".equals(application.getAccount())) {
				application.setAccount("");
				Utils.clearNotification(Workshop.this);
			}
		}
		
		SettingManager settingManager = SettingManager.getInstance();
		String welcomeName = settingManager.getSettingValue(
				"welcomeName", "");
		Log.info("UI_WORKSHOP", "WorkShop -> :handleWelcomePage:welcomeName="
				+ welcomeName);
		if (welcomeName == null || welcomeName.equals("")
				|| welcomeName.equals("workspace") || welcomeName.equals("mail")) {
			return;
		}
		
		// "AppCenter" reaches handleWelcomeAction but matches neither of its branches, so the grid
		// remains the visible screen.
		if (welcomeName.equals("AppCenter") || welcomeName.equals("NoticeCenter")
				|| welcomeName.equals("DocumentManager")) {
			handleWelcomeAction(welcomeName);
			Log.info("UI_WORKSHOP",
					"WorkShop -> handleWelcomePage:openWorkshopFirstPage");
		} else {
			String welcomeUrl = settingManager.getSettingValue(
					"welcomeUrl", "");
			String welcomeIcon = settingManager.getSettingValue(
					"welcomeIcon", "");
			JSONObject to = new JSONObject();
			try {
				to.put("name", welcomeName);
				to.put("path", welcomeUrl);
				to.put("icon", welcomeIcon);
				to.put("opentype", 1);
			} catch (JSONException e) {
				Log.info("UI_WORKSHOP",
						"WorkShop -> handleWelcomePage: to webApp JSONException!");
			}
			Log.info("UI_WORKSHOP",
					"WorkShop -> handleWelcomePage:to WebApp:JSONObject is:"
							+ to.toString());
			WebManager.getInstance().openWebApp(to, this);
			Log.info("UI_WORKSHOP", "WorkShop -> handleWelcomePage:to WebApp");
		}
		Log.info("UI_WORKSHOP",
				"WorkShop -> handleWelcomePage end:setNeedOpenFirstPage done");
	}

	private void handleWelcomeAction(String welcomeName) {
		if (welcomeName == null || welcomeName.equals("")) {
			return;
		}
		if (welcomeName.equals("DocumentManager")) {
			Log.info("UI_WORKSHOP",
					"WorkShop -> welcome page is DocumentManager, jumpToFileManager!");
			Intent intent = new Intent();
			intent.setClassName(this.getPackageName(),
					FileManagerMainActivity.class.getName());
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		} else if (welcomeName.equals("NoticeCenter")) {
			Log.info("UI_WORKSHOP",
					"WorkShop -> welcome page is message center, jumpToMessageCenter!");
			jumpToMessageCenter();
		}
	}
    private static final Object threadSyn = new Object();
    /**
     * Usable pager width after the tablet side padding is removed; calcModelHeight divides it by
     * the column count.
     */
    private int appViewPagerWidth;
    private int appStoreMode = 0;
    private String appStoreEnabled;

    private MessageListItemBD messageItem = new MessageListItemBD();

    /**
     * Gate for ViewHandler message 10. It is cleared while the carousel is touched and in onPause,
     * and set again on touch-up and when the cycle is scheduled.
     */
    private boolean advNeedRefresh;

    private int maxAdvCount;

    /**
     * Chooses the advertisement source in onClickAdvertise: Config.getTextsByIndex when true, the
     * gateway map when false. getLocalAdvName clears it once gateway files are found.
     */
    private boolean isAutoRefresh;

    /**
     * Handler that switches the advertisements.
     */


    private LinearLayout backgroundLayout;

    /**
     * Decoded once in initViews; onConfigurationChanged swaps between the portrait and landscape
     * bitmaps on tablets.
     */
    private Drawable bgPortrait;

    private Drawable bgLandscape;


    /**
     * Closes the update dialog and logs out.
     */
    private static class QuitClickListener implements View.OnClickListener {
        private final CustomAlertDialog dialog;

        private QuitClickListener(CustomAlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
            Utils.requestLogout();
        }
    }

    /**
     * Shows the update dialog only when the stored forseUpdate value (RecvPort) is "1". With
     * netstate "999" and no version, it only logs. With netstate "1", a non-empty description gets
     * the update-soon notice appended, and an empty one stays empty. Any other netstate shows the
     * raw description. The positive button locks the UI and starts the upgrade; the negative
     * button logs out.
     */
    protected void updateHintMessage() {
        Log.info("UI_WORKSHOP", "WorkShop -> updateHintMessage()->start!");
        if ("1".equals(loginManager.getRecvPort())) {

            String newVersion = "";
            String description = "";
            if (loginManager.getSendPort() != null) {
                newVersion = loginManager.getSendPort();
            }


            if (loginManager.getSendSecureType().equals("999") && TextUtils.isEmpty(newVersion)) {
                Log.e("UI_WORKSHOP", "WorkShop -> updateHintMessage netstate is 999 , unreachable");
            } else {

                if (loginManager.getSendSecureType().equals("1")) {
                    if (!loginManager.getEasPort().equals("")) {
                        description = loginManager.getEasPort() + "\n" + Constant.getString().COMMON_NEW_VERSION_UPDATE_SOON_G;
                    }
                } else {
                    description = loginManager.getEasPort();
                }

                Log.info("UI_WORKSHOP", "WorkShop -> newVersion=" + newVersion
                        + ",Description=" + loginManager.getEasPort());

                final CustomAlertDialog dialog = new CustomAlertDialog(this, this);
                if (!"".equals(description)) {
                    dialog.setMessage(description);
                    dialog.setMessageGravity(Gravity.LEFT);
                }
                dialog.setTitle(Constant.getString().COMMON_NEW_VERSION_UPDATE_SOON + newVersion);
                dialog.setPositiveButton(Constant.getString().COMMON_UPDATE_SOON, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.setLastUpdateTime(System.currentTimeMillis());
                        // add a process lock, show update message and cancel hint message dialog
                        Workshop.this.lock(Constant.getString().MDM_UPDATE_ANYOFFICE_DOING, null, -1);

                        // The request is a JSON-like string concatenated from the stored fields
                        // (packageURL, appName, package, version, size) without escaping.
                        loginManager.upgradeMdm(
                                "{packageURL:\"" + loginManager.getSendAddr() + "\",appName:\"" +
                                        loginManager.getRecvAddr() + "\",packageName:\"" + loginManager.getRecvType() +
                                        "\",appVersion:\"" + loginManager.getSendPort() + "\",appSize:\"" +
                                        loginManager.getRecvSecureType() + "\"}", Workshop.this,
                                new CallBackInterface() {
                                    @Override
                                    public void onCallback(String requestId, String arg1, boolean success) {
                                        if (!success) {
                                            Map<String, String> map = new HashMap<>();
                                            // Records the milliseconds from the button press to
                                            // the failure. For example, pressing at T and failing
                                            // at T+4200 reports "4200".
                                            map.put("versionUpdateStartTime", String.valueOf(System.currentTimeMillis() - Utils.getLastUpdateTime()));
                                            TrackerSendUtil.getInstance().sendTracker("updateHintMessage", "AnyOffice:UI_UPDATE", "updateHintMessage fail ", map);
                                            Workshop.this.unlock();
                                            Utils.showTopToast(Constant.getString().APPSTORE_FAIL_INSTALL_LINK);
                                            Utils.requestLogout();
                                        } else {
                                            Log.e("UI_WORKSHOP", "WorkShop -> updateHintMessage success");
                                            Workshop.this.unlock();
                                        }
                                    }
                                });
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton(Constant.getString().COMMON_QUIT, new QuitClickListener(dialog));
                dialog.show();
            }
        }
    }


    /**
     * Adjust layout by different screen orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only tablets react. The background is swapped for the new orientation, and isLandscape
        // is updated for getAppItemWidth, computeAdvSizes and the ad sizing. The grid is then
        // re-measured.
        super.onConfigurationChanged(newConfig);
        if (galleryMode) {
            Log.info("UI_WORKSHOP", "WorkShop -> :onConfigurationChanged start");
            int orientation = newConfig.orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

                isLandscape = true;
                if (iApplication.getSdkSupported()) {
                    backgroundLayout.setBackground(bgLandscape);
                } else {
                    backgroundLayout.setBackgroundDrawable(bgLandscape);
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                isLandscape = false;
                if (iApplication.getSdkSupported()) {
                    backgroundLayout.setBackground(bgPortrait);
                } else {
                    backgroundLayout.setBackgroundDrawable(bgPortrait);
                }
            }

            // The previous layout listener removed itself after its last handled pass. Clearing
            // observer lets listenAppViewPagerSize install a fresh one for the new orientation.
            observer = null;
            listenAppViewPagerSize();
            Log.info("UI_WORKSHOP", "WorkShop -> onConfigurationChanged end");
        }
    }

    /**
     * Height is derived from the shorter screen side. On tablets it is side × 0.4473684 in
     * landscape and side × 0.5625 × 0.8 in portrait; on phones it is side × 0.5625. For example,
     * 1080 gives 607 on a phone, and 1536 gives 691 on a portrait tablet. The carousel child's
     * LayoutParams object is edited and then applied to advContainer.
     */
    private void setAdvContainerSize() {
        Log.debug("UI_WORKSHOP", "WorkShop -> setAdvContainerSize start");
        int widthSize = Math.min(screenWidth, screenHeight);

        Log.info("UI_WORKSHOP", "WorkShop -> setAdvContainerSize:widthSize=" + widthSize);

        ViewGroup.LayoutParams advLp = null;

        if (galleryMode) {
            advLp = advGallery.getLayoutParams();
            advLp.width = ViewGroup.LayoutParams.MATCH_PARENT;

            if (isLandscape) {
                advLp.height = (int) (((float) widthSize) * 0.4473684f);
                Log.info("UI_WORKSHOP", "WorkShop -> setAdvContainerSize:isTablet && isLandScape, advLp.height=" + advLp.height);
            } else {
                advLp.height = (int) (((float) widthSize) * 0.5625f * 0.8f);
                Log.info("UI_WORKSHOP", "WorkShop -> setAdvContainerSize:!(isTablet && isLandScape), advLp.height=" + advLp.height);
            }
            applyLayoutParams(advLp);

        } else if (advPager != null && advPager.getLayoutParams() != null) {
            advLp = advPager.getLayoutParams();
            advLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            advLp.height = (int) (((float) widthSize) * 0.5625f);
            Log.info("UI_WORKSHOP", "WorkShop -> setAdvContainerSize:phone, advLp.height=" + advLp.height);
            applyLayoutParams(advLp);
        }
        Log.info("UI_WORKSHOP", "WorkShop -> setAdvContainerSize end");
    }

    /**
     * When advertisements are switched off, the container is collapsed to 0 × 0 instead of hidden,
     * so it takes no space.
     */
    private void applyLayoutParams(ViewGroup.LayoutParams advLp) {
        boolean ok = shouldShowAdvertise();
        if (!ok) {
            advLp.width = 0;
            advLp.height = 0;
        }
        advContainer.setLayoutParams(advLp);
    }

    private ImageView advDot;

    private ArrayList<BitmapDrawable> adBitmaps;

    private AdvGalleryFlowItemSelectedListener advItemSelectedListener;

    private ViewGroup advBottomSelecter;

    private int column;

    private int itemsPerPage;



    /**
     * Acts only when a scroll settles, so the dots do not flicker mid-swipe. It requires advDots
     * to have one entry per pager view, which generateAdvPicsBitmap guarantees by building both
     * together.
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                advIndex = advPager.getCurrentItem();
                for (int i = 0; i < advDots.length; i++) {
                    if (advIndex != i) {
                        advDots[i]
                                .setBackgroundResource(com.huawei.svn.hiwork.R.drawable.workshop_advertise_selecter_default);
                    } else {
                        advDots[advIndex]
                                .setBackgroundResource(com.huawei.svn.hiwork.R.drawable.workshop_advertise_selecter_focus);
                    }
                }
                scheduleAdvSwitch();
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
        }
    }

    /**
     * generate adv views from local files or resources
     */
    private void generateAdvPicsBitmap() {
        // Configured files in ADV_PATH win. Only when none match are the three bundled posters
        // used. One dot is then built per view, and the first starts focused.
        Log.debug("WorkShop -> ", "<adv> generateAdvPicsBitmap start");
        advViews.clear();
        ArrayList<String> photoNames = getLocalAdvName();
        if (photoNames != null && photoNames.size() > 0) {
            Log.debug("WorkShop -> ", "<adv> local files size:" + photoNames.size());
            for (int i = 0; i < photoNames.size(); i++) {
                ImageView iv = new ImageView(this);
                // Drawable.createFromPath returns null when the file cannot be decoded, leaving
                // that page without a background.
                iv.setBackgroundDrawable(Drawable.createFromPath(Constant.ADV_PATH + photoNames.get(i)));
                advViews.add(iv);
            }
            Log.debug("WorkShop -> ", "<adv> advPics:" + advViews);
        } else {
            Log.debug("WorkShop -> ", "<adv> use default adv");
            int[] advResources = new int[]{com.huawei.svn.hiwork.R.drawable.poster1,
                    com.huawei.svn.hiwork.R.drawable.poster2, com.huawei.svn.hiwork.R.drawable.poster3};
            for (int i = 0; i < advResources.length; i++) {
                ImageView iv = new ImageView(this);
                iv.setBackgroundResource(advResources[i]);
                advViews.add(iv);
            }
        }
        /**
         * add bottom small dots
         */
        advDots = new ImageView[advViews.size()];
        // The dots are 10 × 10 pixels (not dp), with 5 px side padding.
        if (advBottomSelecter != null)
            advBottomSelecter.removeAllViews();
        for (int i = 0; i < advViews.size(); i++) {
            advDot = new ImageView(this);
            ViewGroup.LayoutParams ll = new ViewGroup.LayoutParams(10, 10);
            advDot.setLayoutParams(ll);
            advDot.setPadding(5, 0, 5, 0);
            advDots[i] = advDot;
            if (i == 0) {
                advDots[i].setBackgroundResource(com.huawei.svn.hiwork.R.drawable.workshop_advertise_selecter_focus);
            } else {
                advDots[i]
                        .setBackgroundResource(com.huawei.svn.hiwork.R.drawable.workshop_advertise_selecter_default);
            }
            advBottomSelecter.addView(advDots[i]);
        }
    }

    /**
     * get the names of the local adv files that are configured
     *
     * @return local advertise files
     */
    private ArrayList<String> getLocalAdvName() {
        // Returns null when the directory is missing or empty. Otherwise it returns the gateway
        // file names that match a file on disk, ignoring case and in gateway order, possibly as an
        // empty list. The gateway map is read from key 1 upward because key 0 carries the isShow
        // switch read by shouldShowAdvertise.
        Log.debug("WorkShop -> ", "<adv> getLocalAdvName start");
        ArrayList<String> existNames = null;
        String path = Constant.ADV_PATH;
        File file = new File(path);
        if (file.exists()) {
            String[] names = file.list();
            if (names == null || names.length == 0) {
                return existNames;
            }
            for (int i = 0; i < names.length; i++) {
                Log.debug("WorkShop -> ", "<adv> names:" + names[i]);
            }
            existNames = new ArrayList<String>();
            HashMap<String, String> adMap;
            for (int i = 0; i < SettingManager.getGatewayAdvMap().size(); i++) {
                adMap = (HashMap<String, String>) SettingManager.getGatewayAdvMap().get(i + 1);
                if (adMap != null) {
                    String furl = adMap.get("fileName");
                    Log.debug("WorkShop -> ", (i + 1) + ",fileName:" + furl);
                    for (int j = 0; j < names.length; j++) {
                        // Matching ignores case and adds the configured spelling. If two files
                        // differ only in case, such as a.png and A.PNG, the same name is added
                        // twice.
                        if (furl.equalsIgnoreCase(names[j])) {
                            existNames.add(furl);
                        }
                    }
                }
            }
            Log.debug("WorkShop -> ", "<adv> getLocalAdvName,existNames:" + existNames);
            if (existNames.size() > 0) {
                Log.debug("WorkShop -> ", "<adv> use gateway advertise");
                isAutoRefresh = false;
            }
        }
        return existNames;
    }


    /**
     * Sets up the advertisement pager.
     */
    private void setupAdvPager() {
        // The touch listener cancels any pending switch and blocks auto-switching during DOWN and
        // MOVE, then re-enables it on UP. Returning false leaves swipe handling to the pager
        // itself.
        generateAdvPicsBitmap();
        advAdapter = new AdvAdapter(advViews);
        advAdapter.setViews(advViews);
        advPager.setAdapter(advAdapter);
        advPager.setOnPageChangeListener(new GuidePageChangeListener());

        advPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                viewHandler.removeCallbacksAndMessages(null);
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    advNeedRefresh = false;
                }
                if(action == MotionEvent.ACTION_UP){
                    advNeedRefresh = true;
                }
                return false;

            }
        });
        advAdapter.notifyDataSetChanged();
    }

    /**
     * compute the size of big gallery
     *
     * @return item width and height
     */
    private int[] computeAdvSizes() {
        // Sizes come from the gallery's current height, so this must run after layout. The height
        // is shrunk by 0.96 in landscape and 0.801 in portrait, and the width follows at 16:9. For
        // example, a 500 px portrait gallery gives a height of 400, a width of 711 and a spacing
        // of -255, so neighbouring items overlap.
        advGallery.setFadingEdgeLength(0);
        advGallery.setGravity(Gravity.CENTER_VERTICAL);
        advGallery.setAnimationDuration(400);


        int listHeight = advGallery.getHeight();

        int adjustHeight = listHeight;
        if (isLandscape) {
            adjustHeight = (int) (listHeight * 0.96f);
        } else {
            adjustHeight = (int) (listHeight * 0.801f);
        }
        int resultWidth = (int) (adjustHeight / 0.5625f);
        if (isLandscape) {
            advGallery.setSpacing(-(int) (resultWidth * 0.2f));
        } else {
            advGallery.setSpacing(-(int) (resultWidth * 0.36f));
        }
        // adBitmaps is reused between calls: cleared when it has content, created when null.
        if (adBitmaps != null && adBitmaps.size() > 0) {
            adBitmaps.clear();
        } else if (adBitmaps == null) {
            adBitmaps = new ArrayList<BitmapDrawable>();
        }
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        ArrayList<String> photoNames = getLocalAdvName();
        if (photoNames != null && photoNames.size() > 0) {
            for (int i = 0; i < photoNames.size(); i++) {
                bitmaps.add(BitmapFactory.decodeFile(Constant.ADV_PATH + photoNames.get(i)));
            }
        } else {
            int[] resources = new int[]{com.huawei.svn.hiwork.R.drawable.poster1,
                    com.huawei.svn.hiwork.R.drawable.poster2, com.huawei.svn.hiwork.R.drawable.poster3};
            for (int i : resources) {
                bitmaps.add(BitmapScaleDownUtil.decodeResource(getResources(), i, resultWidth, adjustHeight));
            }
        }
        // Every bitmap goes through scaleDown; null results are dropped, so adBitmaps can hold
        // fewer items than there are files.
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                bitmap = BitmapScaleDownUtil.scaleDown(bitmap);
            }
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                drawable.setAntiAlias(true);
                adBitmaps.add(drawable);
            }
        }
        return new int[]{resultWidth, adjustHeight};
    }

    /**
     * set manager for big gallery
     */
    private void setupAdvGallery() {
        int[] params = computeAdvSizes();
        Log.debug("WorkShop -> ", "<adv> param[0]:+" + params[0] + ",param[1]:"
                + params[1]);
        galleryAdapter = new WorkshopGalleryFlowAdapter(this, params[0], params[1], adBitmaps);
        advGallery.setAdapter(galleryAdapter);

        advGallery.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    advNeedRefresh = false;
                }
                if(action == MotionEvent.ACTION_UP){
                    advNeedRefresh = true;
                }
                return false;
            }
        });
        Log.debug("WorkShop -> ", "<adv> mBitmaps.size():" + adBitmaps.size());
        // Only a click on the centred item opens an advertisement. The position is reduced modulo
        // the bitmap count and made 1-based to match the advertisement keys. For example, with 3
        // images, position 3000001 opens index 2.
        advGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (position == advGallery.getSelectedItemPosition()) {
                    int listIndex = (position % adBitmaps.size()) + 1;
                    if (Config.getTextsByIndex().get(listIndex) == null) {
                        Log.info("UI_WORKSHOP", "WorkShop -> advPagerGallery onClick->null == Config.advMaps.get(listIndex)");
                    } else {
                        Log.info("UI_WORKSHOP", "WorkShop -> advPagerGallery onClick->! start to open advertise at index:" + listIndex);
                        onClickAdvertise(listIndex);
                    }
                }
            }
        });

        Log.e("WorkShop -> ", "<adv> setSelection:" + ((int) (adBitmaps.size() * 1e6+1.0)));
        // Starts far into the range (count × 1,000,000 + 1, which is 3000001 for 3 images), so the
        // gallery can be flung a long way in either direction.
        advGallery.setSelection((int) (adBitmaps.size() * 1e6+1.0), true);
        advIndex = advGallery.getSelectedItemPosition();
    }

    /**
     * Opens the advertisement at the given index in the browser or as a web app.
     *
     * @param index
     */
    private void onClickAdvertise(int index) {
        Log.debug("WorkShop -> ", "onClickAdvertise ,index:" + index);
        String url = null;
        String openType = null;

        if (isAutoRefresh) {
            if (Config.getTextsByIndex().get(index) == null) {
                return;
            }
            url = (String) ((HashMap) Config.getTextsByIndex().get(index)).get("url");
            if (-1 == url.indexOf("http")) {
                url = "http://" + url;
            }
            openType = (String) ((HashMap) Config.getTextsByIndex().get(index)).get("openType");
        } else {
            if (SettingManager.getGatewayAdvMap().get(index) == null) {
                Log.e("WorkShop -> ", "<adv> advertise map is null ");
                return;
            }
            url = (String) ((HashMap) SettingManager.getGatewayAdvMap().get(index)).get("url");
            if (TextUtils.isEmpty(url)) {
                Log.e("WorkShop -> ", "<adv> advertise is isEmpty ");
                return;
            }
            if (-1 == url.indexOf("http")) {
                url = "http://" + url;
            }
            openType = (String) ((HashMap) SettingManager.getGatewayAdvMap().get(index)).get("openType");
        }
        if ("0".equals(openType)) {
            openUrl(url, true);
        } else if ("1".equals(openType)) {
            Log.info("UI_WORKSHOP", "WorkShop -> start open webApp...");
            Intent intent = new Intent(Workshop.this, WebAppActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * Moves to the next advertisement, wrapping around in pager mode.
     */
    private void advanceAdvIndex() {
        // The pager index wraps at the dot count: with 3 dots, index 2 advances to 3 and wraps to
        // 0. The gallery index just grows.
        advIndex++;
        if (!galleryMode && advIndex > advDots.length - 1) {
            advIndex -= advDots.length;
        }
    }

    /**
     * Schedules the switch to the next advertisement in five seconds.
     */
    private void scheduleAdvSwitch() {
        // On tablets, pending switches are cancelled and the selection listener is re-attached
        // first, so at most one switch is queued. On phones advGallery is null, so pending
        // messages are cleared only by the pager touch listener and onPause. arg1 carries the
        // intended index, but ViewHandler recomputes from the current position.
        if (advGallery != null) {
            advGallery.setOnItemSelectedListener(null);
            viewHandler.removeCallbacksAndMessages(null);
            if (advItemSelectedListener == null) {
                advItemSelectedListener = new AdvGalleryFlowItemSelectedListener();
            }
            advGallery.setOnItemSelectedListener(advItemSelectedListener);
        }
        advanceAdvIndex();
        Message msg = Message.obtain();
        msg.what = 10;
        msg.arg1 = advIndex;
        viewHandler.sendMessageDelayed(msg, 5000);
    }

    /**
     * Selects the item before the index and scrolls right onto it.
     *
     * @param index index
     */
    private void selectAdvItem(int index) {
        // Jumps without animation to the item before the target and then sends key code 22
        // (DPAD_RIGHT), so the gallery scrolls one step onto the target. For example, target
        // 3000002 selects 3000001 and then moves right.
        if (advGallery != null) {
            advGallery.setSelection(index - 1, false);
            advGallery.onKeyDown(22, null);
        }
    }

    /**
     * Reads the app store settings.
     */
    public void loadAppStoreSettings() {
        appStoreFlag = SettingManager.getInstance().isSecureBrowserEnabled();
        appStoreMode = SettingManager.getInstance().isSecureBrowserActive() ? 1 : 0;
        appStoreEnabled = SettingManager.getInstance().getSettingValue("appStoreEn", "1");
        accessCheckEnabled = SettingManager.getInstance().getSettingValue("accesscheckEn", "1");
    }

    /**
     * The settings load first, because the advertisement sizing calls shouldShowAdvertise, which
     * depends on the workshop info parsed in between.
     */
    public void reloadWorkShop() {
        loadAppStoreSettings();
        refreshWorkShopInfo();
        refreshAdvContainer();
    }

    /**
     * Outside offline login, any status other than "0" is forced to "1" while the native workshop
     * info is parsed. The real NetStatusManager value is written back right after.
     */
    public void refreshWorkShopInfo() {
        if (!Utils.isOfflineLogin()) {
            if (!Utils.getNetStatus().equals("0")) {
                Utils.setNetStatus("1");
            }
        }
        String payload = getWorkShopInfo();
        SettingManager.getInstance().parseSelfDefinedInfo(payload, true);
        Utils.updateNetStatus(NetStatusManager.getInstance().getNetStatus() + "");
        updateTitle();
    }

    /**
     * Appends a connecting suffix for status "2" and an offline suffix for "0". The text is
     * delivered as message 14, and WorkshopHandler applies it only while the restart flag is set.
     * A blank store title sends nothing.
     */
    public void updateTitle() {
        String title = AppStoreManager.getInstance().getAppStoreTitle();
        if (title == null || title.trim().equals("")) {
            Log.info("UI_WORKSHOP", "WorkShop -> updateTitle:title is null or empty, return");
            return;
        } else {
            String messageStr = null;
            if (Utils.getNetStatus().equals("2")) {
                messageStr = Constant.getString().ANYOFFICE_CONNECTING;
            } else if (Utils.getNetStatus().equals("0")) {
                messageStr = Constant.getString().ANYOFFICE_OFFLINE;
            }
            StringBuffer titleSb = new StringBuffer(title.trim());
            if (messageStr != null) {
                titleSb.append(messageStr);
            }
            Message msg = new Message();
            Bundle bundl = new Bundle();
            bundl.putString("titleName", titleSb.toString());
            msg.setData(bundl);
            msg.what = 14;
            handler.sendMessage(msg);
        }
    }

    public void refreshAdvContainer() {
        setAdvContainerSize();
    }

    public void refreshAppList() {
        loadAppList();
    }

    /**
     * Loads the app list from the app store; skipped in offline login.
     */
    public void loadAppList() {
        // Does nothing in offline login. On success, the store list replaces advList, the special
        // install runs, and analyzeAppList merges installed apps and refreshes the grid.
        Log.info("UI_WORKSHOP", "WorkShop -> getAppList start.");

        if (Utils.isOfflineLogin()) {

            Log.info("UI_WORKSHOP", "WorkShop -> workshop getapplist do not execute in offline");
            return;
        }

        appStoreManager.loadAppList(this, "all", null, 1, new CallBackInterface() {

            @Override
            public void onCallback(String requestId, String arg1, boolean success) {
                if (success) {
                    Log.info("UI_WORKSHOP", "WorkShop -> getAppList callback.");
                    advList = appStoreManager.getAppList();

                    startInstallSpecialApp();
                    analyzeAppList();

                } else {
                    Log.e("UI_WORKSHOP", "WorkShop -> getAppList success = " + success);
                }

            }
        });
    }

    private int appViewPagerHeight;

    private static class DialogDismissListener implements View.OnClickListener {
        private final AlertDialog dialog;

        private DialogDismissListener(AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    private static class UninstallCancelListener implements View.OnClickListener {
        private final CustomAlertDialog dialog ;

        private UninstallCancelListener(CustomAlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            Log.operation("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click cancel button not to uninstall app from workshop.");
            dialog.dismiss();
        }
    }

   /**
    * The native flag decides. 0 clears the traffic flag. 1 starts a worker thread that looks up
    * the mail app key in the catalogue and installs it if the state is "caninstall". Any other
    * value does nothing. Only the first catalogue entry with that identifier is examined.
    */
   private void startInstallSpecialApp() {
      Log.info("UI_WORKSHOP", "WorkShop -> startInstallSpecialApp started");
      if (advList == null|| advList.size() == 0)
         return;
      Log.info("UI_WORKSHOP", "WorkShop -> start jni call:getAnyMailInstallFlag");
      final int flag = getAnyMailInstallFlag();
      Log.info("UI_WORKSHOP", "WorkShop -> getAnyMailInstallFlag = " + flag);
      if (flag == 0) {
          iApplication.setTrafficFlag(false);

      } else if (flag == 1) {
         new Thread(new Runnable() {
            @Override
            public void run() {
               int size = appStoreManager.getAppList().size();

               String pkgName = "com.huawei.anyoffice.mail";
               // With a configuration file present, the key may be remapped through the custom app
               // list by display name.
               if (Config.isConfigFileFound()) {
                  pkgName = resolveAppKey("AnyMail", pkgName);
               }
                  Log.info("UI_WORKSHOP", "WorkShop -> ===pkgName is:" + pkgName);
                  ((IApplication) Workshop.this.getApplication()).setDeviceId(pkgName);

                  for (int i = 0; i < size; ++i) {

                     HashMap<String, String> map = advList.get(i);

                     if (pkgName.equals(map.get("identifier"))) {
                        String state = map.get("state");
                        if (null == state || state.equals("")) {
                           state = "";
                        }

                        if (state.equals("caninstall")) {
                           iApplication.setTrafficFlag(true);
                           String appName = map.get("appName");
                           String pkgUrl = map.get("packageURL");
                           String appType = map.get("appType");
                           String path = map.get("iconURL");
                           iApplication.setCustomName(path);
                           String appDownloadSize = map
                                 .get("appDownloadSize");
                           String downloadSchedule = map
                                 .get("downloadSchedule");
                           String appSize = map.get("appSize");
                           String appVersion = map
                                 .get("appVersion");
                           String packageName = map
                                 .get("identifier");

                           // The install request is concatenated as a JSON-like string from the
                           // catalogue fields; the two fixed fields are sent empty.
                           String params = "{" +
                                 "appName:\"" + appName + "\"," +
                                 "packageName:\"" + packageName + "\"," +
                                 "packageURL:" + " \"" + pkgUrl + "\"," +
                                 "appType:\"" + appType + "\"," +
                                 "iconLocalUrl:\"" + path + "\"," +
                                 "cfbundleurlschemes:" + "\"" + "\"," +
                                 "iTunesStoreID:" + "\"" + "\"," +
                                 "appDownloadSize:\"" + appDownloadSize + "\"," +
                                 "downloadSchedule:\"" + downloadSchedule + "\"," +
                                 "appSize:\"" + appSize + "\"," +
                                 "appVersion:\"" + appVersion + "\"" +
                                 "}";
                           Log.info("UI_WORKSHOP", "WorkShop -> adapter:Install application: " + packageName);

                           appStoreManager.installApp(Workshop.this, params);
                            Log.info("UI_WORKSHOP", "WorkShop -> :appStoreManager.installSoftware started");

                        } else {
                            Log.info("UI_WORKSHOP", "WorkShop -> startInstallSpecialApp:Thread:state=" + state);

                        }

                        break;
                     }
                  }
            }
         }).start();
      }
   }

   /**
    * Returns the package key of the first custom app whose display name matches ignoring case, in
    * the map's iteration order. Otherwise it returns the default.
    */
   protected String resolveAppKey(String appName, String defaultPackageName) {
      for (Map.Entry<String, CustomAppInfo> entry : Config.getCustomAppInfos().entrySet()) {
         CustomAppInfo customAppInfo = entry.getValue();
         if (customAppInfo.getAppName().equalsIgnoreCase(appName)) {
            return entry.getKey();
         }
      }
      Log.info("UI_WORKSHOP", "WorkShop -> :appName not exists in Config.displayApps!");
      return defaultPackageName;
   }

   /**
    * Despite its name, this keeps a recommended app only when the store reports it installed or
    * updatable and no appInfoList entry already has its package. An app missing from the catalogue
    * is dropped. The hide-map test does not depend on the compared entry, so a hidden package is
    * dropped whenever appInfoList is non-empty. The survivors are appended to appInfoList.
    */
   private void filterRecommendedApps() {
      ApplicationInfo appInfo;
      String appPath;
      String appAttr;
      int addAppSize1 = appInfoList2.size();
      int addAppSize2 = advList.size();
      boolean filterApp = true;
      ArrayList<ApplicationInfo> appAddList = new ArrayList<ApplicationInfo>();
      for (int i = 0; i < addAppSize1; i++) {
         appInfo = appInfoList2.get(i);
         appPath = appInfo.getPackageName();
         Log.info("UI_WORKSHOP", "WorkShop -> recommemd app: " + appPath);
         // Reset for each app, so one that is absent from advList stays false and is queued for
         // removal.
         filterApp = false;
         for (int j = 0; j < addAppSize2; j++) {
            if (appPath.equals(advList.get(j).get("identifier"))) {
               appAttr = advList.get(j).get("state");
               Log.info("UI_WORKSHOP", "WorkShop -> recommemd app exist in appStore, state = "
                     + appAttr);

               if (null != appAttr
                     && (appAttr.equals("installed") || appAttr
                           .equals("update"))) {
                  filterApp = true;
               } else {
                  filterApp = false;
               }
               break;
            }
         }

         if (!filterApp) {
            appAddList.add(appInfo);
         } else {
            Iterator<ApplicationInfo> iterator = appInfoList.iterator();
            while(iterator.hasNext()){
               ApplicationInfo info = (ApplicationInfo)iterator.next();
               if(info.getPackageName().equals(appPath) || (Config.getAppNameMap() != null && Config.getAppNameMap().containsValue(appPath))) {
                  Log.info("UI_WORKSHOP",
                        "WorkShop -> need to delete from recommend applist, app: "
                        + appPath);
                  appAddList.add(appInfo);
               }
            }
         }
      }
      if (appAddList.size() > 0) {
         Iterator<ApplicationInfo> iter = appAddList.iterator();
         while (iter.hasNext()) {
            ApplicationInfo appInfoTmp = iter.next();
            if (appInfoList2.contains(appInfoTmp)) {
               Log.info("UI_WORKSHOP",
                     "WorkShop -> delete from recommend applist, app: "
                     + (appInfoTmp).getPackageName());
               appInfoList2.remove(appInfoTmp);
            }
         }

      }

      // Appended after pruning, so refreshApps2's sort decides where these tiles finally appear.
      if(appInfoList2.size()>0){
         appInfoList.addAll(appInfoList2);
      }

   }

   private void analyzeAppList() {
      Log.info("UI_WORKSHOP", "WorkShop -> analyzeAppList start.");
      // filter applications
      advList = appStoreManager.getAppList();
      // Must run before the loop below. That loop treats any type 0 or 2 entry already in
      // appInfoList as blocking, so recommended apps merged here are not added a second time.
      filterRecommendedApps();

      int size = advList.size();
      ApplicationInfo appInfo;
      String appAttr, pkgName;
      boolean canAddToWorkshop = true;

      Log.info("UI_WORKSHOP", "WorkShop -> add installed app in appstore to workshop.");
      for (int i = 0; i < size; ++i) {
         HashMap<String, String> map = advList.get(i);
         appAttr = map.get("state");
         pkgName = map.get("identifier");

         if (appAttr != null) {
            if ((appAttr.equals("installed") || appAttr
                  .equals("update"))) {
               canAddToWorkshop = true;
               for (int j = 0; j < appInfoList.size(); j++) {
                  appInfo = appInfoList.get(j);
                  String pkg = appInfo.getPackageName();
                  int type = appInfo.getType();
                  // An entry blocks the add only when its type is 0 or 2 and its package is empty
                  // or equal to pkgName. Because of the empty case, a type 0 entry with an empty
                  // package blocks every store app.
                  if (((type != 0) && (type != 2))
                        || ((!TextUtils.isEmpty(pkg)) && (!pkg.equals(pkgName)))) {
                     continue;
                  }
                  {
                     Log.info("UI_WORKSHOP", "WorkShop -> can not add workshop");
                     canAddToWorkshop = false;
                     break;
                  }
               }
               if (canAddToWorkshop) {
                  Log.info("UI_WORKSHOP", "WorkShop -> need to add to workshop");
                  if (canAddToWorkshop) {
                     // ignore the apps in config hideApps
                     boolean delYUX = false;
                     if (null != Config.getAppNameMap()) {
                        if (Config.getAppNameMap().containsValue(pkgName)) {
                           Log.info("UI_WORKSHOP", "WorkShop -> app in config hideapps.");
                           delYUX = true;
                        }
                     }

                     // Packages in the hide map are skipped. Custom-configured packages go through
                     // addInstalledAppAndInnerActivity to pick up their configured icon, name and
                     // attached entries. The rest are added as flag 1, type 0 tiles.
                     if (!delYUX) {
                        ApplicationInfo ai = new ApplicationInfo(this, pkgName,
                              map.get("iconURL"),
                              -1,
                              1, 0,
                              map.get("appName"),
                              -1);
                        if (Config.getCustomAppInfos().containsKey(pkgName)) {
                           Log.info("UI_WORKSHOP", "WorkShop -> app in config  displayApps, app: "
                                 + pkgName);
                           addInstalledAppAndInnerActivity(ai);
                        } else {
                           appInfoList.add(ai);
                           Log.info("UI_WORKSHOP", "WorkShop -> add to workshop done.");
                        }
                     }
                  }
               }
            }
         }
      }
      // After the grid refresh, message counts are fetched so the new tiles can show their badges,
      // and the package installer service is started.
      refreshApps2();
      MessageCenterManager.getInstance().getAllMessages(0, null);
      MessageCenterManager.getAppUnreadMsg();
      updateWebAppMsg();

         // start the package installer service
         Intent intent = new Intent();
         intent.setClass(this, PackageInstallerService.class);
         startService(intent);
   }

   /**
    * 判断用户插入的应用是否存在于Workshop中
    */
   private boolean isInWorkshop(String pkgName) {
      // True only for a type 0 or 2 entry with a non-empty path equal to pkgName; web apps (type
      // 1) never count.
      boolean existFlag = false;

      ApplicationInfo appInfo;
      int appListSize;

      if ((appInfoList == null) || (appInfoList.size() == 0)) {
         return existFlag;
      }

      appListSize = appInfoList.size();

      for (int i = 0; i < appListSize; i++) {
         appInfo = appInfoList.get(i);
         String path = appInfo.getPackageName();
         int type = appInfo.getType();
         if (((type == 0) || (type == 2))
               && (path != null) && (!path.equals("")) && path.equals(pkgName)) {
            existFlag = true;
            break;
         }
      }

      return existFlag;
   }
   /**
    * Synchronized on the activity. Custom apps that are already installed are skipped entirely,
    * including their attach block. An uninstalled app shown before install gets a flag 2, type 0
    * tile with its configured rank, icon and clear-task value, unless its package is already
    * listed.
    */
   private synchronized void addCustomUninstalledApps() {
      Log.info("UI_WORKSHOP", "WorkShop -> addCustomUninstalledApp()->start!");

      ArrayList<ApplicationInfo> appAddList = new ArrayList<ApplicationInfo>();
      for (Map.Entry<String, CustomAppInfo> entry : Config
            .getCustomAppInfos().entrySet()) {
         CustomAppInfo customAppInfo = entry.getValue();
         String path = entry.getKey();

         // skip apps that are already installed
         if (Utils.isAppInstalled(path)) {
            continue;
         }

         if (customAppInfo.isShowBeforeInstalled()) {
            Log.info("UI_WORKSHOP", "WorkShop -> addCustomUninstalledApp " + customAppInfo.toString());
            ApplicationInfo ai = new ApplicationInfo(this, path, "",
                  1,
                  2, 0, customAppInfo.getAppName(),
                  -1);
            if (!setCustomAppIcon2(ai, customAppInfo.getIconPath())) {
               Log.info("UI_WORKSHOP", "Workshop -> addCustomUninstalledApp customIcon not exist");
            }
            ai.setRank(customAppInfo.getSort());
            ai.setEnabled(customAppInfo.isShowBeforeInstalled());
            ai.setProgress(customAppInfo.getClearTask());

            boolean appExistFlag2 = true;
            for (ApplicationInfo appInfo : appInfoList) {
               if (appInfo.getPackageName().equals(path)) {
                  appExistFlag2 = false;
                  break;
               }
            }

            if (appExistFlag2) {
               Log.info("UI_WORKSHOP", "WorkShop -> addCustomUninstalledApp()->appAddList.add(ai)->path=" + path);
               appAddList.add(ai);
            }
         }

         // add the configured applications that are not in the workshop yet
         if (!TextUtils.isEmpty(customAppInfo.getAttachActivities())) {
            // Runs over the whole extra-entry list, not just this package's entries. Names already
            // in appInfoList or queued in appAddList are skipped, ignoring case, so a repeat pass
            // adds nothing twice. Only entries enabled for display before install are added.
            for (int j = 0; j < Config.getApplicationInfos().size(); j++) {
               String name = ((ApplicationInfo) Config.getApplicationInfos().get(j))
                     .getAppName();
               boolean isInList = true;
               for (ApplicationInfo info : appInfoList) {
                  if (info.getAppName().equalsIgnoreCase(name)) {
                     isInList = false;
                     break;
                  }
               }

               for (ApplicationInfo info : appAddList) {
                  if (info.getAppName().equalsIgnoreCase(name)) {
                     isInList = false;
                     break;
                  }
               }

               if (isInList) {
                  if (((ApplicationInfo) Config.getApplicationInfos().get(j)).isEnabled()) {
                  appAddList.add((ApplicationInfo) Config.getApplicationInfos().get(j));
                  Log.info("UI_WORKSHOP", "WorkShop -> addCustomUninstalledApp()->appAddList.add(ai)->AttachActivitiesName=" + name);
                  }
               }

            }
         }
      }

      Log.info("UI_WORKSHOP", "WorkShop -> appAddList size =" + appAddList.size());
      if (appAddList.size() > 0) {
         for (int k = 0; k < appAddList.size(); k++) {
            appInfoList.add(appAddList.get(k));
            Log.info("UI_WORKSHOP", "WorkShop -> addCustomUninstalledApp path = " + (appAddList.get(k)).getPackageName());
         }
      }
   }

   /**
    * 设置自定义的应用图标
    */
   private boolean setCustomAppIcon2(ApplicationInfo ai, String path) {
      // Loads the icon from the app's assets. An empty path or an IOException leaves the tile's
      // icon unchanged and returns false. The stream is closed in all cases.
      boolean setIconSucc = false;

      InputStream input = null;
      BitmapDrawable icon = null;

      try {
         if (!"".equals(path)) {
            input = (InputStream) getAssets().open(path);
            // Resources.getSystem() supplies the density for the drawable, rather than this
            // activity's resources.
            icon = new BitmapDrawable(Resources.getSystem(), input);
         } else {
            Log.e("UI_WORKSHOP", "WorkShop -> setCustomAppIcon()->iconPath is not exist!");
         }
         if (icon != null) {
            ai.setIcon(icon);
            setIconSucc = true;
         }
      } catch (IOException e) {
         Log.e("UI_WORKSHOP", "WorkShop -> setCustomAppIcon IOException");
      } finally {
         if (input != null) {
            try {
               input.close();
            } catch (IOException e) {
               Log.e("UI_WORKSHOP", "WorkShop -> setCustomAppIcon IOException");
            }
         }
      }
      return setIconSucc;
   }



    private void showLongPressMenu(final JSONObject appJson, final ApplicationInfo appInfo) {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.CommonAlretDialog).create();
        // show() comes before setContentView, because AlertDialog builds its window content on
        // show and would replace a layout set earlier.
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        View layout = getLayoutInflater().inflate(R.layout.workshop_longpress_app_menu_layout, null);
        dialog.setContentView(layout);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.96f;

        // The width is capped at 300 dp. On screens wider than 600 dp it is half the width,
        // otherwise four fifths. For example, at density 2 on a 1080 px screen, 864 is capped to
        // 600.
        int mNoTitleDialogWidth = (int) (300.0F * dm.density);
        if (dm.widthPixels > mNoTitleDialogWidth * 2) {
            Log.info("UI_DIAGNOSIS_LOG", "WorkShop -> WebUtil> 600");
            lp.width = dm.widthPixels / 2;
        } else {
            Log.info("UI_DIAGNOSIS_LOG", "WorkShop -> WebUtil<= 600");
            lp.width = dm.widthPixels * 4 / 5;
        }
        if (lp.width > mNoTitleDialogWidth) {
            lp.width = mNoTitleDialogWidth;
        }
        window.setAttributes(lp);
        TextView menuTitle = (TextView) layout.findViewById(R.id.workshop_longpress_app_menu_title);
        if (!appInfo.getAppName().trim().equals(""))
            menuTitle.setText(appInfo.getAppName());

        TextView uninstallTV = (TextView) layout.findViewById(R.id.workshop_longpress_app_menu_uninstall);
        View source = layout.findViewById(R.id.workshop_longpress_app_menu_add_to_desktop);
        if (source != null) {
            TextView addToDesktop = (TextView) source;
            // The add-to-desktop row is always hidden here; its listener only dismisses.
            addToDesktop.setVisibility(View.GONE);

            addToDesktop.setOnClickListener(new DialogDismissListener(dialog));
        }

        uninstallTV.setText(Constant.getString().WORKSHOP_DIALOG_UNINSTALL_APP);
        uninstallTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUninstallDialog(appJson, appInfo);
                dialog.dismiss();
            }
        });
    }

    /**
     * The buttons are attached after show(). On confirm, the app is recorded as removed through
     * addRemovedApp before the checks below, so even a refused system or blacklisted app has
     * already been recorded. Only "native" or "0" types with a non-empty path reach uninstallApp.
     */
    public void showUninstallDialog(final JSONObject appJson, ApplicationInfo appInfo){
        final CustomAlertDialog dialog = new CustomAlertDialog(Workshop.this,Workshop.this);
        dialog.setTitle(Constant.getString().COMMON_HINT);
        dialog.setMessage(Constant.getString().UX_WANT_TO_REMOVE_APPLICATION);
        dialog.show();
        dialog.setPositiveButton(Constant.getString().COMMON_CONFIRM, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.operation("UI_WORKSHOP[UI_OPER]", "WorkShop -> Uninstall app from workshop.");
                dialog.dismiss();
                WebManager.getInstance().addRemovedApp(appJson);
                String type = "", path= "", packageName = "";
                try {
                    type = (String) appJson.get("type");
                    path = (String) appJson.get("path");
                    // Both values are read from "path"; onAppIconLongClick puts the same package
                    // in path and packageName.
                    packageName = (String) appJson.get("path");
                } catch (JSONException e) {
                    Log.e("UI_DIAGNOSIS_LOG", "WorkShop -> setPositiveButton Exception");
                }

                if (null != path && !path.trim().equals("")) {
                    if ((type.equals("native") || type.equals("0")) && null != packageName && !packageName.trim().equals("")) {
                        if(Utils.isSystemApp(IApplication.getInstance(), packageName)){
                            //系统应用程序则提示不能卸载
                            Utils.showTopToast(Workshop.this.getResources().getString(R.string.APPSTORE_SYSTEMAPP_FORBID_UNINSTALL));
                            return;
                        }
                        else if(appStoreManager.isInUninstallBlackList(packageName)){
                            //在黑名单列表的提示不能卸载
                            Utils.showTopToast(Workshop.this.getResources().getString(R.string.APPSTORE_FORBID_UNINSTALL));
                            return;
                        }


                            String params = "";
                            params = Utils.buildJsonString("packageName", packageName,
                                    "appType", type);
                        Log.info("UI_WORKSHOP", "WorkShop -> before uninstall:params=" + params);
                            AppStoreManager.getInstance().uninstallApp(Workshop.this, params, null);
                    }
                }
            }
        });
        dialog.setNegativeButton(Constant.getString().COMMON_CANCEL,new UninstallCancelListener(dialog));
    }


   /**
    * appPageCount holds the column count and appItemWidth the row count, as set in
    * listenAppViewPagerSize. initGridLayout keeps both at 2 or more, so neither division hits
    * zero. For example, 1000 px over 4 columns gives 250, 600 px over 3 rows gives 200, and
    * cellSize is 200. The two quotients are also stored in columnIndex and pageIndex.
    */
   public void calcModelHeight() {
      int cellSize4width = appViewPagerWidth / appPageCount;
      int cellSize4height = appViewPagerHeight / appItemWidth;
      cellSize = (cellSize4width < cellSize4height) ? cellSize4width
            : cellSize4height;
      columnIndex = cellSize4width;
      pageIndex = cellSize4height;

      Log.info("UI_WORKSHOP", "WorkShop -> :calcModelHeight:widthCellSize=" + cellSize4width);
      Log.info("UI_WORKSHOP", "WorkShop -> :calcModelHeight:heightCellSize=" + cellSize4height);
   }
	private int gridRowsB;
	private int gridRowsA;
	private ImageView[] indicatorViews;
	/**
	 * Page the user last viewed; initAppLayout2 and initPageIndicator restore it after a rebuild
	 * when it is still in range.
	 */
	private int currentAppPageIndex;
	/**
	 * Name of the last web app opened. updateWebAppMsg then fetches only that app's count, and
	 * handler case 12 clears it.
	 */
	private String lastAppId;
	/**
	 * Set by handler case 16; the next query result then skips loadAppList, so appInfoList2 is not
	 * merged in that round.
	 */
	private boolean isRefreshAfterQuery;
	private float iconScale;

	/**
	 * 查询应用商店的应用列表并刷新首页
	 */
	public void queryApps() {
		Log.info("UI_WORKSHOP", "WorkShop -> queryApps start.");
		// Calls made while a request is pending are dropped; see firstLaunch.
		if (firstLaunch) {
			firstLaunch= false;
			
			WebManager.getInstance().getAppStore(this, new CallBackInterface() {
				@Override
				public void onCallback(String url, String result, boolean hasNextPage) {
					firstLaunch = true;
					Log.info("UI_WORKSHOP", "WorkShop -> query getAppStore callback");
					Utils.printDataToLog(result, "WorkShop -> ");
					try {
						JSONObject jsonObject = new JSONObject(result);
						JSONArray appArray = jsonObject.getJSONArray("items");
						// Both lists are cleared only after "items" parsed. A missing array throws
						// first and leaves them untouched, while an error part-way leaves them
						// half-filled and no refresh runs.
						appInfoList.clear();
						appInfoList2.clear();
						if ((Config.getCustomAppInfos() != null)&& (!Config.getCustomAppInfos().isEmpty())) {
							// Custom uninstalled apps are inserted first, so isInWorkshop below
							// already sees their packages.
							addCustomUninstalledApps();// 添加自定义应用
						}
						if ((appArray != null) && (appArray.length() != 0)) {
							int length = appArray.length();
							for (int i = 0; i < length; i++) {
								String appName = "";
								int sort = 999;
								JSONObject app = appArray.getJSONObject(i);
								int flag = -1;
								if (app.has("flag")) {
									flag = app.getInt("flag");
								}
								int type = -1;
								if (app.has("type")) {
									type = app.getInt("type");
								}
								String path = "";
								if (app.has("path")) {
									path = app.optString("path");
								}
								if (app.has("name")) {
									appName = app.optString("name");
								}
								if (Utils.isChineseLanguage(Workshop.this)) {
									if (app.has("nameCn") && !TextUtils.isEmpty(app.optString("nameCn"))) {
										appName = app.optString("nameCn");
									}
								} else {
									if (app.has("nameEn") && !TextUtils.isEmpty(app.optString("nameEn"))) {
										appName = app.optString("nameEn");
									}
								}
								// Every entry defaults to 999, and a web app (type 1) without its
								// own sort defaults to 1000, after other entries with the same
								// natural order.
								sort = app.optInt("sort", 999);
								// Only types 0, 1 and 2 are kept; entries with an empty path or
								// this app's own package are skipped.
								if ((type == 0) || type == 1|| type == 2) {

									if (type == 1) {
										sort = app.optInt("sort", 1000);
									}
									if ((path == null)|| (path.trim().equals(""))) {
										continue;
									}
									if (getApplication().getPackageName().equals(path.trim())) {
										continue;
									}
									int enterType = -1;
									if (app.has("opentype")) {
										enterType = app.getInt("opentype");
									}
									int ssoEnable = -1;
									if (app.has("ssoEnable")) {
										ssoEnable = app.getInt("ssoEnable");
									}
									ApplicationInfo appInfo = new ApplicationInfo(Workshop.this, path,
													app.optString("icon"), enterType, flag, type, appName, ssoEnable);
									appInfo.setRank(sort);

									if (app.has("hintFlag")&& app.has("hintMsg")) {
										appInfo.setPinned(app.optBoolean("hintFlag"));
										int hintMsg = app.optInt("hintMsg");
										appInfo.setSubtitle(String.valueOf(hintMsg));
									}
									// Web apps are always added, even if one with the same path
									// already exists; native entries go through isInWorkshop
									// first.
									if (type == 1) {
										// WebApp放到首页
										appInfoList.add(appInfo);
									} else {
										if(!isInWorkshop(path)){
											if ((Config.getCustomAppInfos() != null)&& (!Config.getCustomAppInfos().isEmpty())&& (Config.getCustomAppInfos().containsKey(path))) {
												addInstalledAppAndInnerActivity(appInfo);
											} else if ((1 == flag)&& (type == 0)) {
												// Flag 1, type 0 entries wait in appInfoList2 until
												// filterRecommendedApps runs from analyzeAppList.
												appInfoList2.add(appInfo);
											} else {
												// Hidden packages are not added; an added ordinary
												// native app arms the prune in
												// deleteLocalSavedAppInfo.
												if (!Config.getAppNameMap().containsValue(path)) {
													initialized = true;
													appInfoList.add(appInfo);
												}
											}
										}
									}
								}
							}
							deleteLocalSavedAppInfo();
							refreshApps2();
							// A normal query also reloads the store list, which leads to
							// analyzeAppList and a second grid refresh with store-installed apps
							// merged.
							if (isRefreshAfterQuery) {
								isRefreshAfterQuery = false;
							} else {
								refreshAppList();
							}
						} else {
							refreshApps2();
							if (isRefreshAfterQuery) {
								isRefreshAfterQuery = false;
							} else {
								refreshAppList();
							}
						}
					} catch (JSONException e) {
						Log.e("UI_WORKSHOP", "WorkShop -> queryApps JSONException!");
					}

				}

			});

		}
	}

	/**
	 * 删除用户本地不需要的保存应用
	 */
	private void deleteLocalSavedAppInfo() {
		// Runs only after queryApps added an ordinary native app, then disarms itself.
		boolean isNeedCheckAndRemoveInstalledApp = initialized;
		Log.info("UI_WORKSHOP","WorkShop -> deleteLocalSavedAppInfo isNeedCheckAndRemoveInstalledApp:"+ isNeedCheckAndRemoveInstalledApp);
		if (isNeedCheckAndRemoveInstalledApp) {
			ArrayList<ApplicationInfo> removeApps = new ArrayList<ApplicationInfo>();
			Set<Map.Entry<String, CustomAppInfo>> customApps = Config.getCustomAppInfos().entrySet();
			for (ApplicationInfo applicationInfo : appInfoList) {
				int type = applicationInfo.getType();
				int position = applicationInfo.getPosition();
				// Type 0, position 2 entries are removed when their package is neither a
				// configured custom app nor installed on the device.
				if ((type == 0) && (position == 2)) {
					String installedApp = applicationInfo.getPackageName();
					boolean exists = false;
					for (Map.Entry<String, CustomAppInfo> appInfo : customApps) {
						if (installedApp.equals(appInfo.getKey())) {
							exists = true;
							break;
						}
					}
					if ((!exists) && (!Utils.isAppInstalled(installedApp))) {
						removeApps.add(applicationInfo);
					}
				}
			}
			for (ApplicationInfo removeInfo : removeApps) {
				appInfoList.remove(removeInfo);
			}
			initialized = false;
		}
	}

	/**
	 * 添加自定义应用及其附加入口
	 */

	protected void addInstalledAppAndInnerActivity(ApplicationInfo appInfo) {
		// The package must be a key in getCustomAppInfos; the lookups below assume it is.
		String mychildAppinfo = appInfo.getPackageName();
		// The main tile is added only when the app is shown after install, and then takes the
		// configured rank, icon and display name.
		if (((CustomAppInfo) Config.getCustomAppInfos().get(mychildAppinfo)).isShowAfterInstalled()) {
			appInfo.setRank(((CustomAppInfo) Config.getCustomAppInfos().get(mychildAppinfo)).getSort());
			setCustomAppIcon2(appInfo,((CustomAppInfo) Config.getCustomAppInfos().get(mychildAppinfo)).getIconPath());
			appInfo.setAppName(((CustomAppInfo) Config.getCustomAppInfos().get(mychildAppinfo)).getAppName());
			appInfoList.add(appInfo);
			Log.info("UI_WORKSHOP", "WorkShop -> addInstalledAppAndInnerActivity-->addApp=" + appInfo.getAppName());
		}
		for (int i = 0; i < Config.getApplicationInfos().size(); i++) {
			ApplicationInfo extraApp = (ApplicationInfo) Config.getApplicationInfos().get(i);
			// Attached entries for the same package are added when flagged interactive;
			// initAttachActivities sets that flag from showAfterInstalled.
			if ((extraApp.getPackageName().equals(mychildAppinfo)) && (extraApp.isInteractive())) {
				appInfoList.add(extraApp);
				Log.info("UI_WORKSHOP", "WorkShop -> addInstalledAppAndInnerActivity addExtraInnerActivity=" + extraApp.getAppName());
			}
		}
	}

	/**
	 * 首页是否有应用中心入口图标
	 */
	private boolean isAddIconExistOnWorkshop() {
		// The store placeholder is the entry that reports isForceTop, so at most one is appended
		// by refreshApps2.
		for (ApplicationInfo info : appInfoList) {
			if (info.isForceTop()) {// 应用中心入口的应用
				Log.info("UI_WORKSHOP", "WorkShop -> isAddIconExistOnWorkshop true");
				return true;
			}
		}
		Log.info("UI_WORKSHOP", "WorkShop -> isAddIconExistOnWorkshop false");
		return false;
	}

	/**
	 * 判断此广告列表的应用是否已存在，用于区分广告是否被删除 已安装或已更新 或 用户自定义时返回true
	 */
	private boolean isAppInstalledOrCustom(HashMap<String, String> advInfo,ApplicationInfo appInfo) {
		// True when this catalogue entry confirms the app as installed or updatable. Independently
		// of advInfo, a custom app shown before install also counts, so such tiles survive pruning
		// even without a catalogue entry.
		if (appInfo.getPackageName().equals(advInfo.get("identifier"))) {
			String state = advInfo.get("state");
			if ((state != null)&& ((state.equals("installed")) || (state.equals("update")))) {
				return true;
			}
		}
		// 处理用户自定义的应用
		boolean customExist = Config.getCustomAppInfos().containsKey(appInfo.getPackageName());
		boolean customUninstalled = customExist&& ((CustomAppInfo) Config.getCustomAppInfos().get(appInfo.getPackageName())).isShowBeforeInstalled();
		return customUninstalled;
	}

	/**
	 * 刷新应用,应用布局
	 */
	public void refreshApps2() {
		// isLoaded stays true if the touch check below skips the work, which lets
		// dispatchTouchEvent replay the refresh on touch-up.
		isLoaded = true;
		Log.info("UI_WORKSHOP", "WorkShop -> refreshApps start. isViewPagerTouching = "+ isNetworkReady);

		if (true != isNetworkReady) {

			// 移除广告列表中已删除的应用和无启动入口的应用(非webApp)
			for (Iterator<ApplicationInfo> iterator = appInfoList.iterator(); iterator.hasNext();) {
				// Only type 0 entries are checked. With a non-empty catalogue, an entry no
				// catalogue item confirms is dropped, and so is a package without a launch intent
				// and without activities. A package unknown to PackageManager is logged and kept.
				ApplicationInfo info = (ApplicationInfo) iterator.next();
				if (info.getType() == 0) {
					// 移除广告列表已删除的应用
					if (!advList.isEmpty()) {
						boolean exists = false;
						for (HashMap<String, String> advInfo : advList) {
							if (isAppInstalledOrCustom(advInfo, info)) {
								exists = true;
								break;
							}
						}
						if (!exists) {
							iterator.remove();
							continue;
						}
					}
					try {
						Log.info("UI_WORKSHOP",
								"WorkShop -> app path: "+ info.getPackageName());
						// Flag 1 is PackageManager.GET_ACTIVITIES, so the activities array is
						// populated when the package declares any.
						if ((getPackageManager().getLaunchIntentForPackage(info.getPackageName()) == null)&& (getPackageManager().getPackageInfo(info.getPackageName(), 1).activities == null)) {
							iterator.remove();
							Log.e("UI_WORKSHOP", info.getPackageName()+ " has no activities.");
						}
					} catch (PackageManager.NameNotFoundException e) {
						Log.e("UI_WORKSHOP", "queryApps namenotfoundexception.");
					}
				}
			}

			synchronized (lock) {
				Log.info("UI_WORKSHOP", "WorkShop -> refreshApps start!");
				// 针对应用中心的特殊处理
				if(Config.isAppstoreOnWorkshopEnabled()&& !isAddIconExistOnWorkshop()){
					// Appended before sorting, so its place is decided by the two sorts like any
					// other tile.
					appInfoList.add(addAppInfo);
					Log.info("UI_WORKSHOP", "WorkShop -> refreshApps:appDataList.add(APP_CENTER_ADD_ICON_DATA)");
				}
				// 排序
				Collections.sort(appInfoList,appNameComparator);
				// The custom sort values are applied between the name sort and the final
				// natural-order sort.
				setCustomAppSort2();// 用户配置自定义应用排序
				// Collections.sort is stable, so among apps with equal natural order the
				// appNameComparator order from the first sort survives; the custom sort values must be
				// set between the two sorts.
				Collections.sort(appInfoList);
				Log.info("UI_WORKSHOP","WorkShop -> :before initAppLayout(): appDataList.size()="+ appInfoList.size());
				initAppLayout2();

				// Without a server address, the update-count notification is skipped and isLoaded
				// is reset before returning.
				if ((loginManager.getServerAddress() == null)|| (loginManager.getServerAddress().length() == 0)) {
					isLoaded = false;
					return;
				}
				WebManager.getInstance().notifyUpdateNum();// 通知更新数量
				Log.info("UI_WORKSHOP", "WorkShop -> refreshApps()--->end!");
			}
			isLoaded = false;
		}

	}

	/**
	 * 每个应用的排序
	 */
	private void setCustomAppSort2() {
		// The configuration is a JSON object mapping package to sort value. For example,
		// {"com.x":1} sets rank 1 on that package's tiles. A non-numeric value falls back to 999,
		// and invalid JSON changes nothing.
		if (!TextUtils.isEmpty(Config.getSortAppInWorkshop())) {
			Log.info("UI_WORKSHOP", "WorkShop -> setCustomAppSort() start!");
			try {
				JSONObject customApps = new JSONObject(Config.getSortAppInWorkshop());
				for (ApplicationInfo info : appInfoList) {
					if (customApps.has(info.getPackageName())) {
						int sort = customApps.optInt(info.getPackageName(),999);
						info.setRank(sort);
						Log.info("UI_WORKSHOP","WorkShop -> setCustomAppSort()->path:"+ info.getPackageName() + ",set sort:"+ customApps.optInt(info.getPackageName(), 999));
					}
				}
			} catch (JSONException e) {
				Log.e("UI_WORKSHOP", "WorkShop -> setCustomAppSort()->JSONException");
			}
		}
	}

	/**
	 * 更新图标显示
	 */
	private void updateIcon(String packageName) {
		// Refreshes the first adapter whose getApps list contains the package and stops there.
		Log.info("UI_APP_STORE", "WorkShop -> updateIcon path = " + packageName);
		for (WorkshopAppGridViewAdapter adapter : gridAdapters) {
			List<ApplicationInfo> appList = adapter.getApps();
			for (ApplicationInfo applicationInfo : appList) {
				if (packageName.equals(applicationInfo.getPackageName())) {
					adapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}

	/**
	 * 初始化appLayout，首页
	 */
	private void initAppLayout2()

	{

		Log.info("UI_WORKSHOP","WorkShop -> initAppLayout()" + ":isWorkshopShowAppStore == "+ Config.isAppstoreOnWorkshopEnabled() + ", appDataList.size()="+ appInfoList.size());

		// itemsPerPage must already be set by listenAppViewPagerSize. For example, 10 tiles at 9
		// per page give 2 pages, and an empty list gives 0 pages.
		final int pageCount = (int) Math.ceil(appInfoList.size()
				/ (1.0 * itemsPerPage));

		Log.info("UI_WORKSHOP", "WorkShop -> initAppLayout():pageCount=" + pageCount);

		gridViews.clear();
		gridAdapters.clear();

		for (int i = 0; i < pageCount; i++) {
			GridView itemGridView = new GridView(this);
			gridViews.add(itemGridView);
			itemGridView.setNumColumns(appPageCount);
			itemGridView.setSelector(R.drawable.workshop_gridview_item_bg_selector);
			itemGridView.setGravity(Gravity.CENTER_HORIZONTAL);
			// Every page adapter gets the whole list plus its page index and page size, so pages
			// are windows over appInfoList.
			WorkshopAppGridViewAdapter adapter = new WorkshopAppGridViewAdapter(
					this, appInfoList, i, itemsPerPage);
			gridAdapters.add(adapter);
			itemGridView.setAdapter(adapter);

		}
		appViewPager.setAdapter(new WorkshopAppPageAdapter(this, gridViews,
				pageCount));

		initPageIndicator(pageCount);

		appViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// 记住离开微应用后主屏幕的当前屏数
						currentAppPageIndex = appViewPager.getCurrentItem();

						// Only the indicator of the selected page shows focus; indicatorViews has
						// exactly pageCount entries from initPageIndicator.
						for (int i = 0; i < pageCount; i++) {
							if (currentAppPageIndex != i) {
								indicatorViews[i]
										.setBackgroundResource(R.drawable.workshop_app_indicator_default);
							} else {
								indicatorViews[currentAppPageIndex]
										.setBackgroundResource(R.drawable.workshop_app_indicator_focus);
							}
						}

					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});

		// 回到上一屏
		if (currentAppPageIndex > 0&& currentAppPageIndex < pageCount) {
			// Page 0 needs no call, and an index beyond the new page count is ignored, leaving the
			// pager on its first page.
			appViewPager.setCurrentItem(currentAppPageIndex);
			Log.info("UI_WORKSHOP",
					"WorkShop -> :initAppLayout:"
							+ "refresh finished!locate to lastAppPageIndex:"
							+ "currentAppPageIndex=" + currentAppPageIndex);
		}
	}

	/**
	 * 初始化页面指示器
	 */
	private void initPageIndicator(int pageCount) {
		// Indicators are 14 × 14 pixels with 5 px side padding. The focused one matches the page
		// initAppLayout2 restores.
		contentContainer = (ViewGroup) findViewById(R.id.app_bottom_selecter);
		indicatorViews = new ImageView[pageCount];
		contentContainer.removeAllViews();
		int index = 0;
		if (currentAppPageIndex > 0 && currentAppPageIndex < pageCount) {
			index = currentAppPageIndex;
		}
		for (int i = 0; i < pageCount; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(14, 14));
			imageView.setPadding(5, 0, 5, 0);
			indicatorViews[i] = imageView;
			// 选中当前屏
			if (i == index) {
				indicatorViews[i]
						.setBackgroundResource(R.drawable.workshop_app_indicator_focus);
			} else {
				indicatorViews[i]
						.setBackgroundResource(R.drawable.workshop_app_indicator_default);
			}
			contentContainer.addView(indicatorViews[i]);
		}
	}

	/**
	 * 点击后处理应用启动跳转
	 */
	protected void onAppIconClick(final ApplicationInfo appInfo) {
		// Builds the target for WebManager.openApp2. An uninstalled custom app goes to the store
		// detail screen instead. An installed custom app with no service type but a clear-task
		// value sends "path=<pkg>&clearTask=<v>". An entry with a service type sends
		// "path=<pkg>&serviceType=<s>", plus clearTask from getProgress when set.
		Log.record("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click app icon: to open app.");
		int type = appInfo.getType();
		String packageName = appInfo.getPackageName();
		if (Config.getCustomAppInfos().containsKey(packageName)) {
			if (!Utils.isAppInstalled(packageName)) {
				Log.info("UI_WORKSHOP","Workshop -> appIconOnclick customApp not isAvailable");
				doGotoAppStoreDetail(packageName);// 安装
				return;
			} else {
				Log.info("UI_WORKSHOP","Workshop -> appIconOnclick customApp isAvailable");
				if (appInfo.getSummary().equals("")) {
					Log.info("UI_WORKSHOP","Workshop -> appIconOnclick customApp activityName is empty");
					String clearTask = ((CustomAppInfo) Config.getCustomAppInfos().get(packageName)).getClearTask();
					if ((clearTask != null) && (!clearTask.equals(""))) {
						Log.info("UI_WORKSHOP","Workshop -> appIconOnclick customApp clearTask is not empty");
						appInfo.setProgress(clearTask);
						packageName = "path=" + packageName + "&clearTask="+ clearTask;
					}
				}
			}
		}
		if (!appInfo.getSummary().equals("")) {
			Log.record("UI_WORKSHOP", "WorkShop -> appIconOnclick activityName is not empty");
			packageName = "path=" + packageName + "&serviceType="+ appInfo.getSummary();
			if (!appInfo.getProgress().equals("")) {
				packageName = packageName + "&clearTask="+ appInfo.getProgress();
			}
		}

		if (type == 1) {
			// 记录最近打开的微应用名称
			Log.info("UI_WORKSHOP", "WorkShop -> appIconOnclick webapp");
			// Remembered so that on return updateWebAppMsg asks for this web app's count only.
			lastAppId = appInfo.getAppName();
		}
		WebManager.getInstance().openApp2(packageName, Workshop.this, null);

	}

	/**
	 * 获取设备窗口信息等
	 */
	private void getDeviceWindowInfo() {
		// Stores the screen size. column holds the shorter side and isLandscape the current
		// orientation. bottomBarHeight gets the status bar height once. lastAppIndex gets the icon
		// width for the phone or tablet layout.
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenHeight = displayMetrics.heightPixels;
		screenWidth  = displayMetrics.widthPixels;
		column = (screenWidth < screenHeight ? screenWidth : screenHeight);
		
		isLandscape = isLandscapeOrientation();
		
		//获取状态栏高度
		if(bottomBarHeight==0){
			bottomBarHeight = Utils.getStatusBarHeight2(this);
		}
		
		Log.info("UI_WORKSHOP", "WorkShop -> getDeviceWindowInfo:sysStatusBarHeight="+ bottomBarHeight);

		if (galleryMode) {
			lastAppIndex = getResources().getDimensionPixelSize(R.dimen.workshop_grid_app_icon_width_pad);
		} else {
			lastAppIndex = getResources().getDimensionPixelSize(R.dimen.workshop_grid_app_icon_width);
		}

	}
    private View headerView;
    private View footerView;
    private View emptyView;
    private View loadingView;
    private TextView orgNameView;
    private TextView fullNameView;
    private View bannerView;
    private ImageView bannerImage;
    private TextView logoTitle;
    private View dotsView;
    private View leftArrowView;
    private View rightArrowView;
    private View mainContentLayout;
    private View drawerContent;

    private boolean isPanelOpen;
    private boolean advChanged;

    private int gridColumnsB;
    private int gridRowsC;


    /**
     * The observer holding the pager size listener; null means the next listenAppViewPagerSize
     * installs a new listener. onConfigurationChanged resets it.
     */
    ViewTreeObserver observer;
    private Drawable bg;


    private void listenAppViewPagerSize() {
        // Once the listener has handled a size and removed itself, observer stays non-null; only
        // onConfigurationChanged lets a later call install a fresh one.
        if (appViewPager == null)
            return;
        if (observer == null) {
            observer = appViewPager.getViewTreeObserver();

            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Read once when the listener is created and subtracted from the usable height on
                // every pass.
                int paddingTop = getResources().getDimensionPixelSize(R.dimen.workshop_app_area_paddingtop);

                @Override
                public void onGlobalLayout() {

                    int padding;
                    Log.d("WorkShop -> ", "<adv>listenAppViewPagerSizeChange() onGlobalLayout start");
                    appViewPagerHeight = appViewPager.getHeight();
                    appViewPagerWidth = appViewPager.getWidth();
                    Log.i("UI_WORKSHOP", "WorkShop -> appViewPagerHeight = "
                            + appViewPagerHeight + ", appViewPagerWidth = "
                            + appViewPagerWidth);
                    // On tablets with advertisements shown, the height is computed from the
                    // display rather than measured. It is the display height minus the ad height,
                    // the indicator bar, bottomBarHeight, the top bar and 1 px. Side padding of
                    // width/9 in landscape or width/11 in portrait is then removed from the width.
                    if (true == galleryMode) {

                        int bottomIndicatorHeight = getResources().getDimensionPixelSize(R.dimen.app_bottom_selecter_height);
                        // agreeview的高度，放在了平板的顶部，所以平板需要把这个高度剪去
                        int agreemouldheight = agreeView.getHeight();
                        
                        if (isLandscape) {
                            if (shouldShowAdvertise()) {
                                DisplayMetrics dm = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay()
                                        .getMetrics(dm);
                                int padHeightPixels = dm.heightPixels;
                                int padWidthPixels = dm.widthPixels;

                                int windowHeight = 0;
                                // With no Workshop found, the window size stays 0 and the ad
                                // height with it.
                                Workshop workshop = (Workshop) Utils
                                        .findActivityByClass(Workshop.class.getName());
                                if (workshop != null) {
                                    windowHeight = workshop.getWindow()
                                            .getDecorView().getHeight();
                                }
                                final float ADV_HEIGHT_WIDTH_RATIO_LAND = 0.4473684f;
                                int advHeight = (int) (windowHeight * ADV_HEIGHT_WIDTH_RATIO_LAND);

                                Log.i("UI_WORKSHOP", "WorkShop -> Pad is landscape, padHeightPixels = "
                                        + padHeightPixels
                                        + ", padWidthPixels = "
                                        + padWidthPixels
                                        + ", windowHeight = "
                                        + windowHeight
                                        + ", advHeight = " + advHeight);
                                appViewPagerHeight = padHeightPixels - advHeight - bottomIndicatorHeight - bottomBarHeight - agreemouldheight - 1;

                                appViewPagerWidth = padWidthPixels;


                                Log.i("UI_WORKSHOP", "WorkShop -> Pad is landscape, padHeightPixels = "
                                        + padHeightPixels
                                        + ", padWidthPixels = "
                                        + padWidthPixels
                                        + ", appViewPagerHeight = "
                                        + appViewPagerHeight);
                            }
                            padding = (int) (appViewPagerWidth / 9.0f);
                        } else {
                            if (shouldShowAdvertise()) {
                                DisplayMetrics dm = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay()
                                        .getMetrics(dm);
                                int padHeightPixels = dm.heightPixels;
                                int padWidthPixels = dm.widthPixels;

                                int windowWidth = 0;
                                Workshop workshop = (Workshop) Utils
                                        .findActivityByClass(Workshop.class.getName());
                                if (workshop != null) {
                                    windowWidth = workshop.getWindow()
                                            .getDecorView().getWidth();
                                }
                                // 高宽比例为9比16
                                final float ADV_HEIGHT_WIDTH_RATIO_PORT = 0.5625f;
                                // 80%
                                float adv_height_ratio = 0.8f;
                                // Portrait example: a 1536 px wide window gives an ad height of
                                // 691. A 2048 px display with a 40 px indicator, a 50 px status
                                // bar and a 100 px top bar then leaves 1166 px. The 139 px padding
                                // each side leaves a width of 1258.
                                int advHeight = (int) (windowWidth * ADV_HEIGHT_WIDTH_RATIO_PORT * adv_height_ratio);

                                Log.i("UI_WORKSHOP", "WorkShop -> Pad is portrait, padHeightPixels = "
                                        + padHeightPixels
                                        + ", padWidthPixels = "
                                        + padWidthPixels
                                        + ", windowWidth = "
                                        + windowWidth
                                        + ", advHeight = " + advHeight);
                                appViewPagerHeight = padHeightPixels - advHeight - bottomIndicatorHeight - bottomBarHeight - agreemouldheight - 1;

                                appViewPagerWidth = padWidthPixels;

                                Log.i("UI_WORKSHOP", "WorkShop -> Pad is portrait, padHeightPixels = "
                                        + padHeightPixels
                                        + ", padWidthPixels = "
                                        + padWidthPixels
                                        + ", appViewPagerHeight = "
                                        + appViewPagerHeight);
                            }
                            padding = (int) (appViewPagerWidth / 11.0f);
                        }
                        appViewPager.setPadding(padding, paddingTop, padding, 0);

                        appViewPagerWidth = appViewPagerWidth - padding * 2;
                    } else {
                        appViewPager.setPadding(0, paddingTop, 0, 0);
                    }
                    appViewPagerHeight = appViewPagerHeight - paddingTop;


                    // The first pass only records the size and goes on. Later passes with the same
                    // width and height return early and leave the listener attached.
                    if ((currentPage == 0) && (lastAppViewPagerHeight == 0)) {
                        currentPage = appViewPagerWidth;
                        lastAppViewPagerHeight = appViewPagerHeight;
                    } else {
                        // 尺寸与上次布局相同时不再处理
                        if (currentPage == appViewPagerWidth && lastAppViewPagerHeight == appViewPagerHeight) {
                            return;
                        }
                        currentPage = appViewPagerWidth;
                        lastAppViewPagerHeight = appViewPagerHeight;
                    }
                    
                    // The listener detaches once it handles a size, so each listener rebuilds the
                    // grid at most once.
                    appViewPager.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
                    appPageCount = getAppColumnCount();
                    appItemWidth = getAppItemWidth();
                    // 应用显示TAB页
                    itemsPerPage = appItemWidth * appPageCount;
                    // itemsPerPage is rows × columns; for example, 4 rows by 4 columns gives 16
                    // tiles per page.
                    calcModelHeight();
                    // titleSize moves from 17 to 18 before queryApps, so the first full query
                    // runs once. Later passes with 18 only refresh the apps.
                    if (17 == titleSize) {
                        Log.i("UI_WORKSHOP", "WorkShop -> onGlobalLayout queryApps start");
                        titleSize = titleSizeLarge;
                        Log.i("UI_WORKSHOP", "WorkShop ->  workshopHandler queryapps.");
                        queryApps();
                    } else if (18 == titleSize) {
                        Log.i("UI_WORKSHOP", "WorkShop -> listenAppViewPagerSizeChange refreshApps start");
                        refreshApps2();
                    }

                    // The phone pager is built only while its dot container is empty, while the
                    // tablet gallery is rebuilt on every handled pass.
                    if (shouldShowAdvertise()) {
                        if (!galleryMode) {
                            if (advBottomSelecter != null
                                    && advBottomSelecter.getChildCount() == 0)
                                setupAdvPager();
                            if (advDots != null) {
                                advNeedRefresh = true;
                                scheduleAdvSwitch();
                            }
                        } else {
                            setupAdvGallery();
                            if (adBitmaps != null) {
                                advNeedRefresh = true;
                                scheduleAdvSwitch();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The configured switch shows advertisements unless it is "0". A non-empty gateway isShow at
     * key 0 overrides it, and there a value of "0" (ignoring case) means show. Any change from the
     * previous result sets advChanged, so onStop rebuilds the carousel.
     */
    private boolean shouldShowAdvertise() {
        // 读取配置判断广告栏
        boolean isShow = !Config.getWorkshopAdvertise().equals("0");

        // 根据网关下发的参数判断是否显示广告栏
        Log.d("WorkShop -> ", "<adv>SettingManager.getGatewayAdvMap():" + SettingManager.getGatewayAdvMap());
        HashMap<String, String> advMap = SettingManager.getGatewayAdvMap().get(0);
        if (advMap != null && !TextUtils.isEmpty(advMap.get("isShow"))) {
            isShow = advMap.get("isShow").equalsIgnoreCase("0");
        }
        Log.d("WorkShop -> ", "<adv> isNeedToShowAdvertise:" + isShow);

        if (isPanelOpen != isShow) {
            advChanged = true;
        }
        isPanelOpen = isShow;

        return isShow;
    }

    private int getAppItemWidth() {
        // Returns the row count: gridRowsC in tablet landscape, gridRowsB in tablet portrait and
        // gridPaddingTop on phones.
        return (true == galleryMode) ? (true == isLandscape ? gridRowsC : gridRowsB) : gridPaddingTop;
    }

    private int getAppColumnCount() {
        // Returns the column count: gridColumns in tablet landscape, gridColumnsB in tablet
        // portrait and firstTabIndex on phones.
        return (true == galleryMode) ? (true == isLandscape ? gridColumns : gridColumnsB) : firstTabIndex;
    }

    private boolean isLandscapeOrientation() {
        // 判断是否为宽屏
        Configuration configuration = getResources().getConfiguration();
        if (configuration == null || configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        return true;
    }

    private void initViews() {
        // 主页面内容布局
        mainContentLayout = (LinearLayout) findViewById(R.id.workshop_main_content_layout);

        // The three backgrounds are decoded once here and reused; only tablets switch between
        // portrait and landscape.
        drawerContent = findViewById(R.id.workshop_slide_layout);
        slideDrawer = (WorkshopSlideDrawerLayout) findViewById(R.id.drawer_layout);
        slideDrawer.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        appViewPager = (ViewPager) findViewById(R.id.layout_app_pager);

        backgroundLayout = (LinearLayout) findViewById(R.id.layout_pager_selecter);
        Bitmap bitmap;

        bitmap = BitmapFactory.decodeStream(this.getResources().openRawResource(
                R.drawable.workshop_bg_portrait));
        bgPortrait = new BitmapDrawable(this.getResources(), bitmap);
        bitmap = BitmapFactory.decodeStream(this.getResources().openRawResource(
                R.drawable.workshop_bg_landscape));
        bgLandscape = new BitmapDrawable(this.getResources(), bitmap);
        bitmap = BitmapFactory.decodeStream(this.getResources().openRawResource(
                R.drawable.workshop_bg));
        bg = new BitmapDrawable(this.getResources(), bitmap);

        if (galleryMode) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (iApplication.getSdkSupported()) {
                    backgroundLayout.setBackground(bgPortrait);
                } else {
                    backgroundLayout.setBackgroundDrawable(bgPortrait);
                }
            } else {
                if (iApplication.getSdkSupported()) {
                    backgroundLayout.setBackground(bgLandscape);
                } else {
                    backgroundLayout.setBackgroundDrawable(bgLandscape);
                }
            }
        } else {
            if (iApplication.getSdkSupported()) {
                backgroundLayout.setBackground(bg);
            } else {
                backgroundLayout.setBackgroundDrawable(bg);
            }
        }

        agreeView = findViewById(R.id.workshop_top_bar);
        bottomBar = findViewById(R.id.workshop_head_more);
        bannerImage = (ImageView) findViewById(R.id.workshop_head_left_btn);
        // slideToggleListener must be assigned before this runs. Otherwise the bottom bar gets a
        // null listener.
        bottomBar.setOnClickListener(slideToggleListener);

        leftMessageNumber = (TextView) agreeView.findViewById(R.id.workshop_head_left_message_number);
        emptyView2 = agreeView.findViewById(R.id.workshop_head_recmd);
        // The recommendation entry always ends up GONE, because the next line overrides the
        // INVISIBLE set here.
        if (!Config.isShowWorkshopRecommend()) {
            emptyView2.setVisibility(View.INVISIBLE);
        }
        emptyView2.setVisibility(View.GONE);
        logoTitle = (TextView) agreeView.findViewById(R.id.barLogoTitle);

        appCenterLayout = (LinearLayout) findViewById(R.id.app_center);
        advContainer = (LinearLayout) findViewById(R.id.adv_area);
        // Only one carousel view is looked up; the other stays null, and the rest of the class
        // branches on galleryMode or null checks.
        if (galleryMode) {
            advGallery = (GalleryFlow) findViewById(R.id.adv_galleryflow);
        } else {
            advPager = (ViewPager) findViewById(R.id.adv_pager);
        }
        advBottomSelecter = (ViewGroup) findViewById(R.id.adv_bottom_selecter);
        findViewById(R.id.layout_viewPager_bottom).setVisibility(View.GONE);

        bannerView = agreeView.findViewById(R.id.workshop_exit);
        String supportExit = Config.getSupportWorkshopExit();

        // A configuration value of "0" hides the exit button with INVISIBLE, keeping its space.
        // Otherwise onClick logs out through it.
        if (!"0".equals(supportExit)) {
            bannerView.setOnClickListener(this);
        } else {
            bannerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each toggle is reported as a tracker event. An IllegalArgumentException from the drawer
     * calls is reported as a failed event instead of crashing.
     */
    private void toggleSlideArea() {
        try {
            boolean isOpen = slideDrawer.isDrawerOpen(drawerContent);
            Log.d("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click slide area, state = "
                    + (isOpen ? "close" : "open"));
            if (isOpen) {
                slideDrawer.closeDrawer(drawerContent);
            } else {
                slideDrawer.openDrawer(drawerContent);

            }
            trackEvent("workshopSlideAreaClick",
                    "workshopSlideAreaClick Click slide area success", null);
        } catch (IllegalArgumentException e) {

            Map<String, String> map = new HashMap<String, String>();
            map.put("IllegalArgumentException", e.toString());
            trackEvent("workshopSlideAreaClick",
                    "workshopSlideAreaClick Click slide area fail", map);
            Log.e("UI_WORKSHOP", "WorkShop -> barSlideAreaClickListener Exception");
        }
    }

    private void initSlideMenu() {
        // The fields hold the slide rows by id: headerView the workshop row, footerView messages,
        // emptyView the file center, loadingView the app store, leftArrowView settings,
        // rightArrowView feedback, and dotsView the top area.
        dotsView = findViewById(R.id.slide_top); /** 头像 */
        headerView = findViewById(R.id.workshop_slide_item_workshop); /** 工作台 */
        footerView = findViewById(R.id.workshop_slide_item_message); /** 消息中心 */
        messageFlag = (TextView) footerView.findViewById(R.id.slide_list_item_flag);

        View messageDivider = findViewById(R.id.workshop_slide_list_divider_below_message);

        decideVisibilityFromConfig(footerView, messageDivider, "messageCenter");

        emptyView = findViewById(R.id.workshop_slide_item_file_center); /** 文件中心 */

        View fileDivider = findViewById(R.id.workshop_slide_list_divider_below_file);

        decideVisibilityFromConfig(emptyView, fileDivider, "fileManager");
        loadingView = findViewById(R.id.workshop_slide_item_appstore); /** 应用商店 */
        appStoreBadgeView = (TextView) loadingView.findViewById(R.id.slide_list_item_flag);
        // With access check off, the message and file center rows and their dividers are hidden,
        // whatever the hide configuration says.
        boolean isMDMenable = !SettingManager.getInstance().getSettingValue("accesscheckEn", "0").equals("0");
        SettingManager.setAccessCheckEnabled(isMDMenable);
        Log.i("UI_WORKSHOP", "WorkShop -> SettingManager.isMDMenable=" + SettingManager.getAccessCheckEnabled());
        if (!SettingManager.getAccessCheckEnabled()) {
            footerView.setVisibility(View.GONE);
            messageDivider.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            fileDivider.setVisibility(View.GONE);
        }

        slideItemTerminal = findViewById(R.id.workshop_slide_item_terminal);
        hintText = (TextView) slideItemTerminal.findViewById(R.id.slide_list_item_flag);

        decideTerminalVisibility2();

        leftArrowView = findViewById(R.id.workshop_slide_item_settings); /** 设置 */
        rightArrowView = findViewById(R.id.workshop_slide_item_feedback);/** 反馈 */

        decideFeedbackVisibility2();

        fullNameView = (TextView) findViewById(R.id.curr_user_id);
        String id = loginManager.getLoginName();
        // Assumes the login name starts with the configured prefix and drops that many leading
        // characters.
        if (!"".equals(Config.getUserPrefix()))
            id = id.substring(Config.getUserPrefix().length(), id.length());
        orgNameView = (TextView) findViewById(R.id.tv_orgName);
        orgNameView.setSingleLine(false);
        orgNameView.setMaxLines(2);
        if (Config.getHideDepartmentInfo().equals("1")) {
            orgNameView.setVisibility(View.GONE);
        }

        // The full name from the login key space takes precedence; the login id is shown only when
        // no full name is stored.
        String orgName = KeySpace.getGroupItem("ONLOGIN", "orgName");
        String fullName = KeySpace.getGroupItem("ONLOGIN", "fullName");

        if (false == TextUtils.isEmpty(orgName)) {
            orgNameView.setText(orgName);
        }
        if (false == TextUtils.isEmpty(fullName)) {
            Log.i("UI_WORKSHOP", "WorkShop -> set fullname: " + fullName);
            fullNameView.setText(fullName);
        } else {
            fullNameView.setText(id);
        }

        ImageView img_1 = (ImageView) headerView.findViewById(R.id.slide_list_item_img);
        ImageView img_2 = (ImageView) footerView.findViewById(R.id.slide_list_item_img);

        img_2.setImageResource(R.drawable.workshop_slide_item_msg_img_seletor);

        ImageView img_3 = (ImageView) emptyView.findViewById(R.id.slide_list_item_img);
        img_3.setImageResource(R.drawable.workshop_slide_item_file_img_seletor);

        ImageView img_4 = (ImageView) loadingView.findViewById(R.id.slide_list_item_img);
        img_4.setImageResource(R.drawable.workshop_slide_item_appstore_img_seletor);

        ImageView img_5 = (ImageView) slideItemTerminal.findViewById(R.id.slide_list_item_img);
        img_5.setImageResource(R.drawable.workshop_slide_item_terminal_img_seletor);

        ImageView img_6 = (ImageView) rightArrowView.findViewById(R.id.slide_list_item_img);
        img_6.setImageResource(R.drawable.workshop_slide_item_feedback_img_seletor);

        ImageView img_7 = (ImageView) leftArrowView.findViewById(R.id.slide_list_item_img);
        img_7.setImageResource(R.drawable.workshop_slide_item_setting_img_seletor);

        TextView tv_1 = (TextView) headerView.findViewById(R.id.slide_list_item_title);
        String appStoreName = appStoreManager.getAppStoreTitle();
        // Falls back to the product string when the store title is null or empty.
        tv_1.setText(appStoreName == null || true == appStoreName.equals("") ? Constant.getString().ANYOFFICE : appStoreName);

        TextView tv_2 = (TextView) footerView.findViewById(R.id.slide_list_item_title);
        tv_2.setText(Constant.getString().MSG_CENTER);

        TextView tv_3 = (TextView) emptyView.findViewById(R.id.slide_list_item_title);
        tv_3.setText(Constant.getString().FILE_CENTER);

        TextView tv_4 = (TextView) loadingView.findViewById(R.id.slide_list_item_title);
        tv_4.setText(Constant.getString().ANYOFFICE_APPSTORE);

        TextView tv_5 = (TextView) slideItemTerminal.findViewById(R.id.slide_list_item_title);
        tv_5.setText(Constant.getString().MENU_TERMINAL);

        TextView tv_6 = (TextView) rightArrowView.findViewById(R.id.slide_list_item_title);
        tv_6.setText(Constant.getString().MENU_FEEDBACK);

        TextView tv_7 = (TextView) leftArrowView.findViewById(R.id.slide_list_item_title);
        tv_7.setText(Constant.getString().MENU_SETTING);

        headerView.setOnClickListener(slideItemClickListener);
        footerView.setOnClickListener(slideItemClickListener);
        emptyView.setOnClickListener(slideItemClickListener);
        loadingView.setOnClickListener(slideItemClickListener);
        slideItemTerminal.setOnClickListener(slideItemClickListener);
        leftArrowView.setOnClickListener(slideItemClickListener);
        rightArrowView.setOnClickListener(slideItemClickListener);
        dotsView.setOnClickListener(slideItemClickListener);
    }


    /**
     * The feedback row and its divider are hidden when debug-log support or the hide-feedback
     * configuration is "1".
     */
    private void decideFeedbackVisibility2() {
        if (Config.getDebugLogSupport().equals("1") || Config.getHideAboutFeedback().equals("1")) {
            Log.i("UI_WORKSHOP", "WorkShop -> decideFeedbackVisibility()-gone cause custom Config!");
            rightArrowView.setVisibility(View.GONE);
            findViewById(R.id.workshop_slide_list_divider_up_feedback).setVisibility(View.GONE);
        }
    }

    /**
     * The terminal row is hidden when terminalEn is not "1" or the hide JSON sets terminalManager
     * to "hide". Nothing here makes it visible again, so re-running it via handler case 1001 can
     * only hide it.
     */
    private void decideTerminalVisibility2() {
        Log.i("UI_WORKSHOP", "WorkShop -> decideTerminalVisibility()->start!");
        View terminalDivider = findViewById(R.id.workshop_slide_list_divider_below_terminal);
        String needTermi = SettingManager.getInstance().getSettingValue(
                "terminalEn", "1");
        Log.i("UI_WORKSHOP", "WorkShop -> terminalEn=" + needTermi);
        if (!needTermi.equals("1")) {
            Log.i("UI_WORKSHOP", "WorkShop -> decideTerminalVisibility()->terminalItem-> GONE");
            slideItemTerminal.setVisibility(View.GONE);
            terminalDivider.setVisibility(View.GONE);
        }
        try {
            JSONObject configJson = new JSONObject(Config.getHideSlideItems());
            if (configJson.has("terminalManager")) {
                if (configJson.getString("terminalManager").equals("hide")) {
                    Log.i("UI_WORKSHOP", "WorkShop -> terminal manager gone by config");
                    slideItemTerminal.setVisibility(View.GONE);
                    terminalDivider.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            Log.e("WorkShop -> ", "Config.defaultHideSlideItems JSON Exception");
        }
    }
  
    /**
     * Shows the risk count on the terminal row's flag view.
     */
    public void showTerminalRisk(int riskNum) {
        Log.i("UI_WORKSHOP", "WorkShop -> showTerminalRisk ->riskNum:" + riskNum);
        Utils.changeMsgNumBackground(riskNum, hintText);
    }

    private boolean drawerOpenPending;
	/**
	 * Set when the user returns from the write-settings screen without granting; the next request
	 * then opens that screen directly with no dialog.
	 */
	private boolean writeSettingsDenied = false;
	private boolean usageStatsDenied = false;
	/**
	 * Keeps the explanatory dialog to once per activity instance; usageStatsPrompted does the same
	 * for usage access.
	 */
	private boolean writeSettingsPrompted = false;
	private boolean usageStatsPrompted = false;

	private TextView advTextView;

	private String brandLowerCase;

	private boolean firstShowWorkshop;

	/**
	 * After the unlock finishes, the VPN is connected and the listener unregistered, so it fires
	 * once.
	 */
	private final class UnLcokFinishedListenerImplementation implements UnLcokFinishedListener {
		@Override
		public void unLcokFinished() {
			Log.error("UI_WORKSHOP" , "WorkShop -> unLcokFinished start.");
			autoConnectVpn();
			GesturePasswordActivity.removeUnLcokListener();
		}
	}

	/**
	 * Hides both views when the hide JSON merely contains the key; its value is not checked.
	 * Invalid JSON or a null view hides nothing.
	 */
	private void decideVisibilityFromConfig(View view1, View view2, String name) {
		try {
			JSONObject hideSlideJson = new JSONObject(Config.getHideSlideItems());
			if (view1 == null || view2 == null || !hideSlideJson.has(name)) {
				Log.e("UI_WORKSHOP" , "WorkShop -> decideVisibilityFromConfig->visible->name=" + name);
			} else if (view1 != null && view2 != null && hideSlideJson.has(name)) {
				Log.info("UI_WORKSHOP" , "WorkShop -> decideVisibilityFromConfig->GONE->name=" + name);
				view1.setVisibility(View.GONE);
				view2.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			Log.e("UI_WORKSHOP" , "WorkShop -> decideVisibilityFromConfig JSONException");
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters from everything onCreate registered with and drops queued handler messages,
		// so no queued update reaches a destroyed activity.
		Log.error("UI_WORKSHOP" , "WorkShop -> onDestroy " + this.hashCode());
		AppStoreUtils.getInstance().removeHandler(handler);
		listenerRegister.removeListener(this);
		if(null != handler){
			handler.removeCallbacksAndMessages(null);
		}
		MessageCenterObservable.getInstance().deleteObserver(this);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		Log.info("UI_WORKSHOP" , "WorkShop -> onStart.");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Log.error("UI_WORKSHOP" , "WorkShop -> onStop.");
		// The carousel is rebuilt while the screen is hidden when the settings flag is set or
		// advertisement visibility changed.
		if (SettingManager.getInstance().getStateFlag()
				|| advChanged) {
			Log.error("WorkShop -> ", "<adv> isADVShowChanged:" + advChanged + ", need to refresh adv");
			SettingManager.getInstance().setStateFlag(false);
			advChanged = false;
			refreshWorkshopAdv();
		}

		if (slideDrawer != null && drawerContent != null
				&& drawerOpenPending) {
			closeSlideDrawer();
			drawerOpenPending = false;
		}
		super.onStop();
	}

	@Override
	protected void onPause() {
		// Stops the carousel cycle; onResume restarts it.
		super.onPause();
		Log.error("UI_WORKSHOP" , "WorkShop -> onPause.");
		advNeedRefresh = false;
		if (null != viewHandler) {
			viewHandler.removeCallbacksAndMessages(null);
        }
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		// The VPN guide runs once per install, tracked by isFirstInstall in the "VPN" preferences.
		// With the lock screen or a gesture configured, the connection waits for unlock; otherwise
		// it connects now. On later resumes, a disconnected VPN is restarted by replaying request
		// 24 as granted.
		Log.error("UI_WORKSHOP" , "WorkShop -> onResume start.");


		if ("1".equals(Config.getVpnEnableStatus())) {
			boolean isFirst = prefs.getBoolean("isFirstInstall", true);
			Log.info("WorkShop -> ", "showProtectGuide isFirst = " + isFirst);
			if (isFirst) {
				boolean lockEn = SettingManager.getInstance().getSettingValue("autoLockAnyofficeEn","-1").equals("1");
				Log.error("UI_WORKSHOP" , "WorkShop -> onResume lockScreenEn =." + lockEn);
				if(lockEn){
					GesturePasswordActivity.setUnLcokListener(new UnLcokFinishedListenerImplementation());
				}else{
					Log.error("UI_WORKSHOP" , "WorkShop -> onResume isConfigGesture =." + GestureManager.isConfigGesture());
					if(GestureManager.isConfigGesture()){
						GesturePasswordActivity.setUnLcokListener(new UnLcokFinishedListenerImplementation());
					}else{
						autoConnectVpn();
					}
				}


				// The brand string is lower-cased and checked by substring in both guides; unknown
				// brands show nothing.
				brandLowerCase = Build.BRAND.toLowerCase(Locale.getDefault());

				showProtectGuide(brandLowerCase);
				showAutoStartGuide(brandLowerCase);

				// 把首次安装应用引导过程是否完成的标记位改为false
				SharedPreferences.Editor doubleEditor = prefs.edit();
				doubleEditor.putBoolean("isFirstInstall", false);
				doubleEditor.commit();
			}else{
				if(AnyOfficeVpnService.getVpnConnectStatus() != 1){
					onActivityResult(24, RESULT_OK, null);
				}
			}

		}

		Utils.setSdkLockScreenEnable(this);
		Log.error("WorkShop -> ", "<lock> workshop  onresume , getGestureLockTime:"+GestureManager.getGestureLockTime());
		super.onResume();

		// The risk, store-update and unread badges are refreshed on every resume.
		checkTerminalRisk();

		if (isFirstPage) {
			isFirstPage = false;
			checkUploadZipService();
		}

		// When the cache was cleared, the app is restarted by an alarm and the rest of onResume is
		// skipped.
		if(Utils.isCacheCleared2()){
			Utils.restartAppByAlarm();
		}else {

			if (!TextUtils.isEmpty(loginManager.getStartFrom())) {
				Log.info("UI_WORKSHOP" , "WorkShop -> loginManager.isFromThirdPart() do something");
			}

			// The carousel restarts only when advertisements are on and one of the two carousels
			// has been built.
			if (shouldShowAdvertise()
					&& (advDots != null || (adBitmaps != null && adBitmaps.size() > 0))) {
				advNeedRefresh = true;
				scheduleAdvSwitch();
			}

			// A web app requested from a notification is opened once, and the shared fields are
			// then cleared so the next resume does not reopen it.
			if(MessageService.getMessageType().equals("webApp")){
				Log.info("UI_MSG_CENTER" , "WorkShop-> onResume,webAppNoticeTag:"+MessageService.getWebAppNoticeTag()
						+",webAppNoticeId:"+MessageService.getWebAppNoticeId()+",webAppUrl:"+MessageService.getWebAppUrl()+",webAppIconPath:"+MessageService.getWebAppIconPath());
				startToOpenWebApp2();
				MessageService.setMessageType("");
				MessageService.setWebAppNoticeId(0);
				MessageService.setWebAppNoticeTag("");
				MessageService.setWebAppUrl("");
				MessageService.setWebAppIconPath("");
				MessageService.setWebAppOpenMode(0);
			}


			// A pending skip to a web app is consumed only when a URL is present; otherwise the
			// skip page stays set.
			if (!TextUtils.isEmpty(loginManager.getSkipPage()) && loginManager.getSkipPage().equalsIgnoreCase("webapp")) {
				Log.error("WorkShop -> ", "WorkShop-> onResume, start to skip to page :webapp,URL=" + loginManager.getSkipUrl());
				if(!TextUtils.isEmpty(loginManager.getSkipUrl())){
					WebManager.getInstance().openNormalWebapp(this,loginManager.getSkipUrl());
					loginManager.setSkipPage("");
					loginManager.setSkipUrl("");
				}
			}

			Log.info("UI_WORKSHOP" , "WorkShop -> onResume isFirstShowWorkshop:" + firstShowWorkshop);
			if(!firstShowWorkshop){
				getWebAppMsgAll();
			}
			firstShowWorkshop = false;
			// From Android 6, write-settings permission is requested when the Wi-Fi hotspot is not
			// allowed or VPN is configured. requestWriteSettings itself falls back to bypassVpn
			// once the permission is held.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				if(!Utils.isWifiApAllow() || !"0".equals(Config.getVpnEnable())){
					requestWriteSettings();
				}else{
					if (!"0".equals(Config.getVpnEnable())) {
						Utils.bypassVpn(this);
					}
				}

			}else{
				if (!"0".equals(Config.getVpnEnable())) {
					Utils.bypassVpn(this);
				}
			}

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
				boolean hasPermission = checkUsageStatsPermission();
				if(!hasPermission){
					requestUsageStats();
				}
			}
			Log.error("UI_WORKSHOP" , "WorkShop -> onResume end.");
		}
	}

	/**
	 * When AppOps reports MODE_DEFAULT, the manifest permission decides; otherwise only
	 * MODE_ALLOWED counts as granted.
	 */
	private boolean checkUsageStatsPermission() {
		boolean granted = false;
		AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
		int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());
		if (mode == AppOpsManager.MODE_DEFAULT) {
			granted = (checkSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
		} else {
			granted = (mode == AppOpsManager.MODE_ALLOWED);
		}
		return granted;
	}

	/**
	 * Request code 334 brings the user back to onActivityResult, which re-checks the permission.
	 */
	private void openUsageAccessSettings() {
		try {
			startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 334);
		} catch (ActivityNotFoundException e) {
			Log.d("UI_WORKSHOP" , "WorkShop -> Usage_Access Activity is not found, Intent start failed.");
			Toast.makeText(this, "Activity is not found", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The first request shows an explanatory dialog once. After a denial, the settings screen is
	 * opened again directly on a worker thread.
	 */
	private void requestUsageStats() {
		if(usageStatsDenied){
			Log.info("UI_WORKSHOP" , "WorkShop -> user cancel set UsageStat, do request again");
			new Thread(new Runnable() {
				@Override
				public void run() {
					openUsageAccessSettings();
				}
			}).start();
		}else{
			if(!usageStatsPrompted){
				usageStatsPrompted = true;
				Log.info("UI_WORKSHOP" , "WorkShop -> set UsageStats settings");
				final AnyAlertDialog dialog = new AnyAlertDialog(this, this);
				dialog.setMessage(Constant.getString().COMMON_HINT);
				dialog.setTitle(getResources().getString(R.string.set_usage_stats_settings));

				dialog.setButton2(Constant.getString().COMMON_SETTING, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						new Thread(new Runnable() {
							@Override
							public void run() {
								openUsageAccessSettings();
							}
						}).start();
					}
				});
				dialog.show();
			}
		}
	}

	private void openWriteSettings(){
		Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
		intent.setData(Uri.parse("package:" + getPackageName()));
		startActivityForResult(intent, 2);
	}

	/**
	 * Without the permission, this asks or reopens the settings screen (request code 2). With it,
	 * VPN bypass is applied when VPN is configured.
	 */
	private void requestWriteSettings(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
			if (writeSettingsDenied) {
				Log.info("UI_WORKSHOP" , "WorkShop -> user cancel set write settings,do request again");
				new Thread(new Runnable() {
					@Override
					public void run() {
						openWriteSettings();
					}
				}).start();
			} else {
				if (!writeSettingsPrompted) {
					writeSettingsPrompted = true;
					Log.info("UI_WORKSHOP" , "WorkShop -> set write settings");
					final AnyAlertDialog dialog = new AnyAlertDialog(this, this);
					dialog.setMessage(Constant.getString().COMMON_HINT);
					dialog.setTitle(getResources().getString(R.string.set_write_settings));

					dialog.setButton2(Constant.getString().COMMON_SETTING, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							new Thread(new Runnable() {
								@Override
								public void run() {
									openWriteSettings();
								}
							}).start();
						}
					});
					dialog.show();
				}
			}
		} else {
			if (!"0".equals(Config.getVpnEnable())) {
				Utils.bypassVpn(this);
			}
		}
	}

	/**
	 * Reads the advert settings (gateway advert maps) from the workshop info the engine holds.
	 */
	private void loadAdvData() {
		// Reparsing the workshop info refreshes the gateway advertisement map read by
		// getLocalAdvName and shouldShowAdvertise.
		SettingManager.getInstance().parseSelfDefinedInfo(getWorkShopInfo(), true);
	}

	public void refreshWorkshopAdv() {
		Log.error("WorkShop -> ", "<adv> refreshWorkshopAdv start");
		advContainer.removeAllViews();
		// On tablets the gallery is rebuilt before the data is reloaded, so it uses the map as it
		// stood before this reparse. Phones reload first and then build a new 200 dp pager.
		if (galleryMode) {
			setupAdvGallery();
			loadAdvData();
			advContainer.addView(advGallery);
		} else {
			advPager = new AnyViewPager(this);
			// the pager is 200dp high
			int pagerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200.0F,
					getResources().getDisplayMetrics());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, pagerHeight);
			advPager.setLayoutParams(params);
			loadAdvData();
			advContainer.addView(advPager);
			setupAdvPager();
		}
		Log.error("WorkShop -> ", "<adv> refreshWorkshopAdv end");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The first focus finishes the login-flow screens left below this one. An access-check
		// value of "1" clears enabled on every focus change.
		if(focusFirst) {
			hideSystemActivities();
			focusFirst = false;
		}
        Log.info("UI_WORKSHOP" , "WorkShop -> GPS first optration.accesscheckEn: " + accessCheckEn);
		if (accessCheckEn.equals("1")) {
			enabled = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * An empty URL does nothing. With a secure browser package configured, the pad flag is set to
	 * whether that browser is installed. A non-zero open mode or an unset flag opens through
	 * WebManager; otherwise the secure browser is launched.
	 */
	public void startToOpenWebApp2(){
		Log.info("UI_WORKSHOP" , "WorkShop -> startToOpenWebApp()->start!");
		if("".equals(MessageService.getWebAppUrl())){
			Log.e("UI_WORKSHOP" , "WorkShop -> webAppUrl is null!");
			return;
		}else{
			if(!"".equals(Config.getSecureBrowserPackage())){
				Utils.setPadDevice(Utils.isAppInstalled(Config.getSecureBrowserPackage()));
				Log.info("UI_WORKSHOP" , "WorkShop -> isAvailable="+Utils.isPadDevice());
			}

			if(MessageService.getWebAppOpenMode() != 0 || !Utils.isPadDevice()){
				if("".equals(MessageService.getWebAppNoticeTag()) || "".equals(MessageService.getWebAppIconPath())){
					Log.e("UI_WORKSHOP" , "WorkShop -> webAppNoticeTag or webAppIconPath is empty!");
				}
				JSONObject webApp = new JSONObject();
				try{
					webApp.putOpt("path", MessageService.getWebAppUrl());
					webApp.putOpt("opentype", 1);
					WebManager.getInstance().openWebApp(webApp, this);
				}catch(JSONException e){
					Log.e("UI_WORKSHOP" , "WorkShop -> JSONException");
				}
			}else{
				openWebApp(MessageService.getWebAppUrl());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.error("WorkShop -> ", "onActivityResult requestCode = "+requestCode);
		// Request codes used: 12 refreshes web app counts, 24 is VPN permission, 3 is the Wi-Fi
		// configuration, 334 is usage access and 2 is write settings. Request 25 from the protect
		// guide reaches only the superclass call.
		if(requestCode == 12){
			updateWebAppMsg();
		}

		if (requestCode == 24 && resultCode == RESULT_OK) {
			Log.error("AnyOfficeLogin " , "WorkShop -> try to start vpn, canStartVpn=" + VpnConfiguration.canStartVpn());
			AppVpnUtilities.startVpnServiceIfNeeded(this, "WorkShop -> ");
		}
		if (requestCode == 3 &&
				AnyOfficeVpnService.getVpnConnectStatus() != 1) {
			Log.error("WorkShop -> " , "onActivityResult WIFICONFIG finish autoConnectVpn");
			autoConnectVpn();
		}

		if (requestCode == 334) {
			boolean isSetted = checkUsageStatsPermission();

			if (!isSetted) {
				usageStatsDenied = true;
				Log.info("WorkShop -> " , "onActivityResult can not UsageStats settings");
			} else {
				Log.info("WorkShop -> " , " onActivityResult write UsageStats granted");
			}
		}
		if (requestCode == 2) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this)) {
				Log.info("WorkShop -> " , "onActivityResult write settings granted");
				if (!"0".equals(Config.getVpnEnable())) {
					Utils.bypassVpn(this);
				}
			} else {
				writeSettingsDenied = true;
				Log.info("WorkShop -> " , "onActivityResult can not write settings ");
			}
		}
	}

	public void openWebApp(String url){
		openUrl(url, false);
	}

	/**
	 * false launches the configured secure browser with the URL in the appUrl extra, and only logs
	 * when that browser has no launch intent. true opens the URL with an ACTION_VIEW intent.
	 */
	public void openUrl(String url, boolean isUseDscanWebViewActivity)
	{
		if (!isUseDscanWebViewActivity)
		{
			Log.info("UI_WORKSHOP" , "WorkShop -> Open online resource appUrl : "+url);
			String packageName = Config.getSecureBrowserPackage();
			PackageManager packageManager = this.getPackageManager();
			Intent intent = packageManager.getLaunchIntentForPackage(packageName);
			if (intent != null) {
				intent.putExtra("appUrl", url);
				try {
					this.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.e("UI_WORKSHOP" , "WorkShop -> Open_browser ActivityNotFoundException");
				}

			} else {
				Log.e("UI_WORKSHOP" , "WorkShop -> can not find LaunchIntent intent!packageName = "+Config.getSecureBrowserPackage());
			}
		}else {
			Log.info("UI_WORKSHOP" , "WorkShop -> startActivity nativeBrowserIntent appUrl = "+url);
			Intent nativeBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(nativeBrowserIntent);
		}

	}

	/**
	 * Asks the native layer for one web app's count when lastAppId is set, otherwise for all.
	 * UnsatisfiedLinkError, thrown when a native method is not linked, is only logged.
	 */
	private void updateWebAppMsg(){
		try{
			if(lastAppId != null && !lastAppId.equals("")){
				getWebAppMsgByName(lastAppId);
				Log.info("UI_WORKSHOP" , "WorkShop -> getWebAppMsgByName called:"+ lastAppId);
			}else{
				getWebAppMsgAll();
				Log.info("UI_WORKSHOP" , "WorkShop -> getWebAppMsgAll called");
			}

		}catch(UnsatisfiedLinkError e){
			Log.info("UI_WORKSHOP" , "WorkShop -> updateWebAppMsgFromNative() called exception!");
		}
	}

	/**
	 * Only web apps (type 1) are matched, by display name. A count must be above 0 or exactly
	 * "99+", so "0" leaves the badge as it was. The matched tile is pinned with the count and its
	 * page adapter refreshed; for example, tile 13 at 9 per page is on page 1.
	 */
	public void updateNum3(String appName, String num) {

		if (appInfoList == null || appInfoList.size() == 0) {
			return;
		}
		if (appName == null || num == null || itemsPerPage == 0) {
			return;
		}

		boolean needUpdate = false;
		int updateNum = 0;
		try {
			updateNum = Integer.parseInt(num);
		} catch (NumberFormatException e) {
			Log.info("UI_WORKSHOP" , "WorkShop -> Workshop->updateNum():NumberFormatException!!!");
			updateNum = -1;
		}
		if (updateNum > 0 || num.equals("99+")) {// 未读消息大于0
			needUpdate = true;
		}
		if (!needUpdate) {
			return;
		}

		// 找到数字所在位置及对应的AppName
		ApplicationInfo appInfo = null;
		int index = -1;
		int len = appInfoList.size();
		for (int i = 0; i < len; i++) {
			appInfo = appInfoList.get(i);
			if (appInfo.getType() == 1 && appInfo.getAppName().equals(appName)) {
				index = i;
				break;
			}
		}

		if (index != -1) {

			int pageIndex = index / itemsPerPage;
			Log.info("UI_WORKSHOP" , "WorkShop -> updateNum:index=" + index + ", pageIndex="
					+ pageIndex);
			if (gridAdapters.size() <= pageIndex) {
				Log.info("UI_WORKSHOP" , "WorkShop -> updateNum:appGridViewAdapterList.size()<=pageIndex!");
				return;
			}

			WorkshopAppGridViewAdapter gridVAdapter = gridAdapters.get(pageIndex);
			appInfo.setPinned(true);
			appInfo.setSubtitle(num);
			gridVAdapter.notifyDataSetChanged();

			Log.info("UI_WORKSHOP" , "Workshop->updateNum():" + appName + ", " + num);
		}
	}

	/**
	 * Closes the drawer only when it is open.
	 */
	public void closeSlideDrawer() {
		if (slideDrawer.isDrawerOpen(drawerContent)) {
			slideDrawer.closeDrawer(drawerContent);
        }
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.workshop_head_recmd:
				closeSlideDrawer();
				startActivity(new Intent(this, AppRecmdListActivity.class));
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
			case R.id.workshop_exit:
				Log.error("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click workshop exit button.");
				Utils.requestLogout();
				break;
			default:
				break;
		}
		Log.info("UI_WORKSHOP", "WorkShop -> workshop: openapp OnClick()");
	}

	/**
	 * The package is handed over through appStoreManager.setCurAppType rather than as an intent
	 * extra.
	 */
	private void doGotoAppStoreDetail(String path) {
		Intent intent = new Intent();
		intent.setClassName(getPackageName(), AppDetailActivity.class.getName());
		appStoreManager.setCurAppType(path);
		Log.info("UI_WORKSHOP", "WorkShop -> App onClick()-->app not installed, doGotoAppStoreDetail()--> path=" + path);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * Each element maps appName to packageName in the app name map, which the rest of the class
	 * uses as a hide list through containsValue. The map is not cleared here, so entries from
	 * earlier loads remain and a repeated name overwrites.
	 */
	private void initAllCustomAppMap(){
		if(!"".equals(Config.getHideApp())){
			try {
				JSONArray hideAppsArray = new JSONArray(Config.getHideApp());
				for(int i= 0 ; i < hideAppsArray.length() ; i++){
					JSONObject appMap = (JSONObject) hideAppsArray.get(i);
					String appName = appMap.optString("appName");
					String pkgName = appMap.optString("packageName");
					Config.getAppNameMap().put(appName,pkgName);
				}

			} catch (JSONException e) {
				Log.e("UI_WORKSHOP" , "WorkShop -> initAllCustomAppMAP() -->hideApps---JSONException");
			}
		}

	}
	private int viewHeight;
	private int viewWidth;
	private SharedPreferences preferences;
	private String trackerCategory;
	private String trackerScreen;
	private String trackerLabel;
	private CopyOnWriteArrayList<HashMap<String, String>> imageInfoList;
	public int columnSpacing;
	private int pageSize;

    private static class MsgRunnable implements Runnable {
        @Override
        public void run() {
            MessageCenterManager.persistCountInfos();
            MessageCenterManager.reportReadCounts();
        }
    }

	/**
	 * Names may take the form "A&B": a Chinese UI shows B and any other shows A.
	 * showBeforeInstalled needs exactly 1, while showAfterInstalled accepts any non-zero value,
	 * and a missing key reads as 0 and gives false. Custom apps are keyed by package, so a
	 * repeated package replaces the earlier one.
	 */
	private void initCustomApps() {
		String appConfigJson = Config.getDisplayApp();
		if (!TextUtils.isEmpty(appConfigJson)) {
			try {
				JSONArray array = new JSONArray(appConfigJson);
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = (JSONObject) array.get(i);
					String appName = item.optString("appName");
					String packageName = item.optString("packageName");
					String clearTask = item.optString("clearTask");
					String iconPath = item.optString("iconPath");
					int sort = item.optInt("sort", 999);
					
					String[] appNameArray = new String[2];
					if (!appName.equals("")) {
						if (appName.contains("&")) {
							try {
								appNameArray = appName.split("&");
							} catch (PatternSyntaxException e) {
								Log.e("UI_WORKSHOP", "WorkShop -> initAttachList split PatternSyntaxException");
							}
							if (appNameArray.length > 1) {
								if (Utils.isChineseLanguage(this)) {
									appName = appNameArray[1];
								} else {
									appName = appNameArray[0];
								}
							}
						}
					}
					
					boolean showBeforeInstalled = item.optInt("showBeforeInstalled") == 1 ? true : false;
					boolean showAfterInstalled = item.optInt("showAfterInstalled") != 0 ? true : false;
					String attachActivities = item.optString("attachActivities");
					
					CustomAppInfo cai = new CustomAppInfo(appName, packageName, clearTask, 
							iconPath, sort, showBeforeInstalled, showAfterInstalled, attachActivities);
					Config.getCustomAppInfos().put(packageName, cai);
					
					if (!"".equals(attachActivities)) {
						initAttachActivities(packageName, attachActivities);
					}
				}
			} catch (JSONException e) {
				Log.e("UI_WORKSHOP", "WorkShop -> initAllCustomAppMAP() -->displayApps---JSONException");
			}
		}
	}
	
	/**
	 * Rows and columns are clamped to 3..4, and a missing key reads as 0. For example, row 5
	 * becomes 4 and row 0 becomes 3. In tablet landscape the configured row is ignored: 2 rows
	 * with advertisements shown, 3 without.
	 */
	private void initGridLayout() {
		HashMap<String, Integer> params = parseRowColumn(Config.getWorkshopGridPhone());
		if (params == null) {
			gridPaddingTop = 3;
			firstTabIndex = 3;
		} else {
			int row = params.get("row");
			int column = params.get("column");
			gridPaddingTop = (row < 3) ? 3 : ((row > 4) ? 4 : row);
			firstTabIndex = (column < 3) ? 3 : ((column > 4) ? 4 : column);
		}
		
		params = parseRowColumn(Config.getWorkshopGridPadPortrait());
		if (params == null) {
			gridRowsB = 3;
			gridColumnsB = 3;
		} else {
			int row = params.get("row");
			int column = params.get("column");
			gridRowsB = (row < 3) ? 3 : ((row > 4) ? 4 : row);
			gridColumnsB = (column < 3) ? 3 : ((column > 4) ? 4 : column);
		}
		
		params = parseRowColumn(Config.getWorkshopGridPadLandscape());
		if (params == null) {
			gridRowsC = 2;
			gridColumns = 3;
		} else {
			int column = params.get("column");
			if (shouldShowAdvertise()) {
				gridRowsC = 2;
			} else {
				gridRowsC = 3;
			}
			gridColumns = (column < 3) ? 3 : ((column > 4) ? 4 : column);
		}
	}
	
	/**
	 * Each element stores its url and openType under its advertise number; a repeated number
	 * overwrites the earlier entry.
	 */
	private void initAdvertise() {
		final String TAG = "UI_WORKSHOP";
		String advJson = Config.getAdvertise();
		if (!"".equals(advJson)) {
			Log.i(TAG, "WorkShop -> adv data: " + advJson);
			try {
				JSONArray jsonArray = new JSONArray(advJson);
				for (int index = 0; index < jsonArray.length(); index++) {
					JSONObject jsonObject = jsonArray.getJSONObject(index);
					int advertise = jsonObject.optInt("advertise");
					String url = jsonObject.optString("url");
					String openType = jsonObject.optString("openType");
					HashMap<String, String> advParams = new HashMap<String, String>();
					advParams.put("url", url);
					advParams.put("openType", openType);
					Config.getTextsByIndex().put(advertise, advParams);
				}
			} catch (JSONException e) {
				Log.e(TAG, "WorkShop -> Config.getAdvParams JSONException");
			}
		}
	}
	
	/**
	 * Attached entries are cleared first because initCustomApps re-adds them. The mail key is
	 * resolved last, since it searches the custom apps just loaded.
	 */
	private void reloadConfig() {
		Config.getApplicationInfos().clear();
		initAllCustomAppMap();
		initCustomApps();
		initGridLayout();
		initAdvertise();
		mailPackageName = resolveAppKey("AnyMail", "com.huawei.anyoffice.mail");
	}
	
	/**
	 * Returns null for null or blank input, which initGridLayout treats as use the defaults.
	 */
	private HashMap<String, Integer> parseRowColumn(String json) {
		HashMap<String, Integer> params = null;
		if (json != null && !json.trim().equals("")) {
			params = new HashMap<String, Integer>();
			try {
				JSONObject jsonObject = new JSONObject(json);
				int row = jsonObject.optInt("row");
				int column = jsonObject.optInt("column");
				params.put("row", row);
				params.put("column", column);
			} catch (JSONException e) {
				Log.e("UI_WORKSHOP", "WorkShop -> getRowColumnFromCustom() exception!");
			}
		}
		return params;
	}
	
	/**
	 * Builds one attached tile per element, with category 1, position 2 and type 0. enabled comes
	 * from showBeforeInstalled and interactive from showAfterInstalled, which
	 * addCustomUninstalledApps and addInstalledAppAndInnerActivity test respectively. An
	 * IOException ends the whole array.
	 */
	private void initAttachActivities(String packageName, String attachJson) {
		if (!"".equals(attachJson)) {
			InputStream in = null;
			try {
				JSONArray jsonArray = new JSONArray(attachJson);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jso = (JSONObject) jsonArray.get(i);
					String name = jso.optString("name");
					String[] nameArray = new String[2];
					if (!name.equals("")) {
						int seperIndex = name.indexOf("&");
						if (seperIndex != -1) {
							try {
								nameArray = name.split("&");
							} catch (PatternSyntaxException e) {
								Log.e("UI_WORKSHOP", "WorkShop -> initAttachList split PatternSyntaxException");
							}
						}
					}
					String serviceType = jso.optString("serviceType");
					String iconPath = jso.optString("iconPath");
					String clearTask = jso.optString("clearTask");
					boolean showBeforeInstalled = jso.optInt("showBeforeInstalled") == 1 ? true : false;
					boolean showAfterInstalled = jso.optInt("showAfterInstalled") != 0 ? true : false;
					int sort = jso.optInt("sort", 999);
					
					BitmapDrawable iconD = null;
					if (!"".equals(iconPath)) {
						// Closes the previous icon stream before opening the next; finally closes
						// the last one.
						if (in != null) {
							in.close();
						}
						in = getAssets().open(iconPath);
						iconD = new BitmapDrawable(Resources.getSystem(), in);
					} else {
						Log.e("UI_WORKSHOP", "WorkShop -> initAttachList()->iconPath is not exist!");
					}
					
					String appName = "";
					if (nameArray.length > 1) {
						if (Utils.isChineseLanguage(this)) {
							appName = nameArray[1];
						} else {
							appName = nameArray[0];
						}
					}
					
					ApplicationInfo ainfo = new ApplicationInfo();
					ainfo.setPackageName(packageName);
					if (iconD != null) {
						ainfo.setIcon(iconD);
					} else {
						ainfo.setIcon(getResources().getDrawable(com.huawei.svn.hiwork.R.drawable.appicon));
					}
					ainfo.setCategory(1);
					ainfo.setPosition(2);
					ainfo.setType(0);
					
					ainfo.setAppName(appName);
					ainfo.setSummary(serviceType);
					ainfo.setProgress(clearTask);
					ainfo.setRank(sort);
					ainfo.setEnabled(showBeforeInstalled);
					ainfo.setInteractive(showAfterInstalled);
					Config.getApplicationInfos().add(ainfo);
				}
			} catch (JSONException e) {
				Log.e("UI_WORKSHOP", "WorkShop -> initAttachList() -->attachActivitys---JSONException");
			} catch (IOException e) {
				Log.e("UI_WORKSHOP", "WorkShop -> initAttachList() -->attachActivitys---IOException");
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						Log.e("UI_WORKSHOP", "WorkShop -> initAttachList() -->attachActivitys---IOException");
					}
				}
			}
		}
	}
	
	@Override
	public boolean onLongClick(View v) {
		return onAppIconLongClick(v);
	}
	
	/**
	 * Always returns true, so a long press never also fires the click. The store placeholder is
	 * ignored, position 0 apps get a cannot-uninstall toast, and web apps (type 1) do nothing.
	 * Other apps get the long-press menu with a JSON description.
	 */
	public boolean onAppIconLongClick(View v) {
		ApplicationInfo apppInfo = (ApplicationInfo) v.getTag();
		if (apppInfo.getAppName().equals(Constant.getString().ADD_APP)) {
			Log.i("UI_WORKSHOP", "WorkShop -> Long click app icon: apppInfo.name = null or ADD_APP, return");
			return true;
		}
		
		int flag = apppInfo.getPosition(); // 0,系统预置应用；:1，非系统预置应用；2:附加应用
		int type = apppInfo.getType();
		Log.w("UI_WORKSHOP[UI_OPER]", "WorkShop -> Long click app icon: flag = " + flag + ", type = " + type);

		if (flag == 0) {
			Utils.showTopToast(Constant.getString().MESSAGE_SYSTEM_APP_NOT_UNINSTALL);
			return true;
		}
		
		if (type != 1) {
			JSONObject appObj = new JSONObject();
			try {
				appObj.put("name", apppInfo.getAppName());
				appObj.put("packageName", apppInfo.getPackageName());
				appObj.put("path", apppInfo.getPackageName());
				appObj.put("type", "native");
				appObj.put("hintFlag", apppInfo.isPinned());
			} catch (JSONException e) {
				Log.i("UI_WORKSHOP", "WorkShop -> appIconLongClick:JSONObject appObj create failed!");
			}
			showLongPressMenu(appObj, apppInfo);
		}
		
		return true;
	}
	
	/**
	 * An intent carrying packageName only caches the user; any other intent re-runs the
	 * login-start check and is passed to super.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		SettingManager.getInstance().setAnyOfficeState(this, "{AnyOfficeState:3}", null);
		
		if (intent != null) {
			Log.i("UI_WORKSHOP", "WorkShop -> onNewIntent()->=" + intent.toString());
		}
		
		if (intent != null && intent.hasExtra("packageName")) {
			String packageNameStr = intent.getStringExtra("packageName");
			Log.i("UI_WORKSHOP", "WorkShop -> is login start appStroreActivity!");
			LoginManager.setCachedUser(packageNameStr);
		} else {
			handleLoginStart();
			super.onNewIntent(intent);
		}
	}
	
	/**
	 * Unless going back is disabled by configuration, back logs out when the session was started
	 * from another package, and otherwise sends the user to the launcher while this screen stays
	 * alive.
	 */
	@Override
	public void onBackPressed() {
		if ("1".equals(Config.getCannotGoBackToHome())) {
			Log.i("UI_WORKSHOP", "WorkShop -> BEIJING_ROM -> onBackPressed can not go back to home screen");
		} else {
			if (loginManager.hasSrcPackageName()) {
				Utils.requestLogout();
			} else {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
				Log.i("UI_WORKSHOP", "WorkShop -> onBackPressed called");
			}
		}
	}
	
	/**
	 * Message 23 requeries apps and refreshes the organisation and full name.
	 */
	public void sendRefreshMessage() {
		handler.sendEmptyMessage(23);
	}
	
	/**
	 * Skipped when Utils.isP6P7Model() is true; otherwise each login-flow screen still open is
	 * finished.
	 */
	public void hideSystemActivities() {
		if (Utils.isP6P7Model()) {
			return;
		}
		
		Utils.finishActivityByClass(SafeCheckActivity.class.getName());
		
		Utils.finishActivityByClass(LoginAuthActivity.class.getName());
		
		Utils.finishActivityByClass(SecrecyProtocolActivity.class.getName());
		
		Utils.finishActivityByClass(AssetRegistActivity.class.getName());

        Utils.finishActivityByClass(WelcomeActivity.class.getName());

        Utils.finishActivityByClass(IntroduceActivity.class.getName());
	}
	
	/**
	 * The timer task fires once after 2 × 60 × 1000 = 120000 ms and posts message 13, so the MDM
	 * request runs on the handler's thread.
	 */
	private void scheduleAccessCheck() {
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					Log.i("UI_WORKSHOP", "WorkShop ->  mdm_checkAccessApp send msg to handler");
					Message message = new Message();
					message.what = 13;
					handler.sendMessage(message);
					cancel();
				}
			}, 2 * 60 * 1000);
	}
	
	/**
	 * Acts only while this activity is on top, the data is a Bundle with pushType 3, and the
	 * message center is hidden.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (Utils.getTopActivity() != null && Utils.getTopActivity().getLocalClassName().equals(getLocalClassName())
				&& data instanceof Bundle) {
            int pushType = ((Bundle) data).getInt("pushType");
			Log.i("MessageCenter", "WorkShop -> pushType" + pushType);
			// 3: the unread count has changed
			if (pushType == 3 && Utils.isMessageCenterHidden()) {
				Log.d("MessageCenter", "WorkShop -> UNREAD_NUM_CHANEGED");
				checkTerminalRisk();
			}
		}
	}
	
	private void showUnreadSum(int unReadSum) {
		Log.d("MessageCenter", "WorkShop -> workshop unReadSum :" + unReadSum);
		Utils.changeMsgNumBackground(unReadSum, messageFlag);
	}
	
	/**
	 * SSO login is attempted only for status 1 with SSO enabled in the configuration.
	 */
	private void initSsoLogin(int netStatus) {
        Log.d("MessageCenter", "WorkShop -> initSOSOLogin");
		if (netStatus == 1 && "1".equals(Config.getSsoEnable())) {
			Log.d("MessageCenter", "WorkShop -> netStatus=" + netStatus);
			IDeskSSOUtils.ssoLogin(this, "http://login.sso.example/login/login.do");
		}
	}
	
	private void startCrashUpload() {
		Log.d("MessageCenter", "WorkShop -> startUploadCrashLog satart");
		Intent intent = new Intent(this, UploadCrashLogService.class);
		startService(intent);
	}

	/**
	 * On messages 1001 or 1002, the store list is reloaded unless the top activity is missing or
	 * is the store itself. Then the configuration, the grid and the workshop info are reloaded on
	 * the UI thread.
	 */
	@Override
	public void onMessage(Message msg) {
		Log.i("NetChangedReceiver", "work shop onMessageReceive");
		// 1001 and 1002 are network state change messages
		if (msg != null && (1001 == msg.what || 1002 == msg.what)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.i("NetChangedReceiver", "work shop onMessageReceive start run");
					ParentActivity pa=Utils.getTopActivity();
					if(pa!=null&&!pa.getClass().getName().equalsIgnoreCase(AppStoreActivity.class.getName())){
						loadAppList();
					}
					reloadConfig();
					refreshApps2();
					reloadWorkShop();
					Log.i("NetChangedReceiver", "work shop onMessageReceive");
				}
			});
		}
		
	}

    /**
     * Every event uses the same tracker category; action and label are supplied by the caller.
     */
    public void trackEvent(String action, String label, Map<String, String> dimensionMap) {
        TrackerSendUtil.getInstance().sendTracker(action, "AnyOffice:UI_WORKSHOP", label, dimensionMap);
    }

	/**
	 * isSafeCheck defaults to true. With safe check off and getShouldGoBack() == 1, the compliance
	 * action is started in a new task. With safe check on, access check "1" and a compliance name,
	 * SafeCheckActivity is opened unless one already exists.
	 */
	private void handleLoginStart() {
		boolean isSafeCheck = getSharedPreferences("isSafeCheck", MODE_PRIVATE).getBoolean("isSafeCheck", true);
		if (!isSafeCheck && loginManager.getShouldGoBack() == 1) {
			String name = loginManager.getComplianceName();
			if (!TextUtils.isEmpty(name)) {
				Log.i("UI_WORKSHOP", "WorkShop -> is login start getShouldGoBack!");
				Intent mIntent = new Intent();
				mIntent.setAction(name);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mIntent);
			}
		} else if (isSafeCheck && accessCheckEn.equals("1")
				&& !TextUtils.isEmpty(loginManager.getComplianceName())) {
			Log.i("UI_WORKSHOP", "WorkShop -> go to safecheckactivity.");
			SafeCheckActivity safeCheckActivity = (SafeCheckActivity) Utils.findActivityByClass(SafeCheckActivity.class
					.getName());
			Log.i("WorkShop -> ", "safeCheckActivity" + (safeCheckActivity == null ? "==null" : " != null"));
			if (safeCheckActivity == null) {
				Intent mIntent = new Intent();
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent.setClass(this, SafeCheckActivity.class);
				startActivity(mIntent);
			}
		}
	}

    /**
     * Walks the message list set by handler case 20 and stops at the first item that is not a
     * MessageListItemBD. A system-package item with unread messages, while the center is shown,
     * zeroes the product counts and ends the whole loop. Matching tiles store the count and
     * refresh their page. Unread counts for apps without a tile are saved as read.
     */
    private void updateMessageCounts() {
        for (BasicBD bdObj : basicBDList) {
            boolean isOldApp = false;
            if (!(bdObj instanceof MessageListItemBD)) {
                Log.i("UI_WORKSHOP", "WorkShop -> updateMsgNum instanceof error.");
                break;
            }

            MessageListItemBD msgListBD = (MessageListItemBD) bdObj;
            String appPackageName = msgListBD.getAppBuddleId();
            int unreadMsgCount = msgListBD.getUnreadMsgCount();

            if(!Utils.isMessageCenterHidden()&&"com.huawei.system".equals(appPackageName)&& unreadMsgCount != 0){
                Log.i("UI_WORKSHOP", "WorkShop -> updateMsgNum reportUnreadMsg");
                MessageCenterManager.saveReadCount("anyoffice",
                        0, 0);
                MessageCenterManager.reportUnreadMsg("anyoffice",
                        0, 0);
                break;
            }
            // update the unread count of the matching apps in the workshop
            for (ApplicationInfo appInfo : appInfoList) {
                if ((appPackageName).equals(appInfo.getPackageName())) {
                    isOldApp = true;
                    String msgCount = String.valueOf(unreadMsgCount);
                    appInfo.setAppIdentifier(msgCount);

                    Log.e("UI_WORKSHOP", "WorkShop -> updateMsgNum:" + appPackageName + "=" + msgCount);

                    updateNum2(appInfo.getAppName(), msgCount);
                }
            }

            // save the read count of apps that are not in the workshop
            if (!Utils.isMessageCenterHidden()&& !isOldApp&& unreadMsgCount != 0) {
                Log.i("UI_WORKSHOP", "WorkShop -> updateMsgNum saveReadCount");

                MessageCenterManager.saveReadCount(appPackageName,
                        0, 0);
            }
        }
        // Persisting and reporting run on a worker thread, and only when the message center is
        // shown.
        if(!Utils.isMessageCenterHidden()&&basicBDList.size()>0){
            new Thread(new MsgRunnable()).start();
        }
    }
    private ImageView logoImage;
    public int gridRows;
    private TextView slideItemTitle;

    /**
     * Native methods. getWorkShopInfo returns the payload SettingManager parses;
     * getAnyMailInstallFlag returns the flag startInstallSpecialApp branches on.
     */
    public native static String getWorkShopInfo();

    public native static void netWorkChanged(String changeType);

    private native void getWebAppMsgAll();

    private native void getWebAppMsgByName(String appName);

    private native int getAnyMailInstallFlag();

    /**
     * Refreshes the grid page that shows the app whose message count changed.
     */
    public void updateNum2(String appName, String count) {
        // Unlike updateNum3, any tile type is matched by name and a count of 0 is accepted. This
        // only refreshes the page adapter; the count itself is stored beforehand through
        // setAppIdentifier.
        if (appInfoList != null && appInfoList.size() != 0 && appName != null && count != null && itemsPerPage != 0) {
            int number;
            try {
                number = Integer.parseInt(count);
            } catch (NumberFormatException e) {
                Log.info("UI_WORKSHOP", "WorkShop -> Workshop->updateNum():NumberFormatException!!!");
                number = -1;
            }
            if (number >= 0 || count.equals("99+")) {
                int size = appInfoList.size();
                int index = -1;
                for (int i = 0; i < size; i++) {
                    if (appInfoList.get(i).getAppName().equals(appName)) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    int pageIndex = index / itemsPerPage;
                    Log.info("UI_WORKSHOP", "WorkShop -> updateNum:index=" + index + ", pageIndex=" + pageIndex);
                    if (gridAdapters.size() <= pageIndex) {
                        Log.info("UI_WORKSHOP", "WorkShop -> updateNum:appGridViewAdapterList.size()<=pageIndex!");
                        return;
                    }
                    gridAdapters.get(pageIndex).notifyDataSetChanged();
                    Log.info("UI_WORKSHOP", "Workshop->updateNum():" + appName + ", " + count);
                }
            }
        }
    }

    /**
     * The activity is read from the weak reference once in the constructor and kept in the
     * workshop field, which every case uses.
     */
    private static final class WorkshopHandler extends Handler {
        private WeakReference<Workshop> workshopRef;
        private Workshop workshop;

        public WorkshopHandler(Workshop wshop) {
            this.workshopRef = new WeakReference<Workshop>(wshop);
            if (this.workshopRef != null) {
                this.workshop = this.workshopRef.get();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle bd = msg.getData();
            switch (msg.what) {
                // Case 2 resets the package to installable so it can be installed again, then
                // requeries and recounts; case 3 does the same without the reset.
                case 2:

                    String appInfo = "";
                    if (null != bd) {
                        appInfo = bd.getString("packageName") == null ? ""
                                : bd.getString("packageName");

                    }

                    // 下载完成，如果已安装，则允\许重安装
                    workshop.appStoreManager.resetAppToCanInstall(appInfo);
                    Log.info("UI_WORKSHOP", "WorkShop ->  workshopHandler queryapps.");
                    workshop.queryApps();
                    workshop.checkTerminalRisk();

                    break;
                case 3:
                    workshop.queryApps();
                    workshop.checkTerminalRisk();
                    break;

                case 13:
                    Log.info("UI_WORKSHOP", "WorkShop ->  MDM_CHECK_ACCESSAPP get msg from handler");
                    Utils.doMdmRequest(workshop, "mdm_checkAccessApp", "{checkState:0}", null);
                    break;

                // Applies the title from updateTitle to the header and lazily looks up the slide
                // row title, only while the restart flag is set.
                case 14:
                    if (bd != null) {
                        String title = bd.getString("titleName");
                        if (title != null) {
                            Log.info("UI_DIAGNOSIS_LOG", "WorkShop -> workshop title is: " + title + ", length: " + title.length());
                            if (Utils.isRestartFlag()) {
                                // 获取当前的workshop页面
                                if (workshop.logoTitle != null) {
                                    workshop.logoTitle.setText(title);
                                }
                                if (workshop.slideItemTitle == null) {
                                    if (workshop.headerView == null) {
                                        workshop.headerView = (View) workshop.findViewById(com.huawei.svn.hiwork.R.id.workshop_slide_item_workshop);
                                    }
                                    workshop.slideItemTitle = (TextView) workshop.headerView.findViewById(com.huawei.svn.hiwork.R.id.slide_list_item_title);
                                }
                                workshop.slideItemTitle.setText(workshop.appStoreManager.getAppStoreTitle());
                            }
                        }
                    }
                    break;
                case 15:
                    workshop.checkTerminalRisk();
                    break;
                // Requeries without reloading the store list; see isRefreshAfterQuery.
                case 16:
                    workshop.isRefreshAfterQuery = true;
                    workshop.queryApps();
                    break;

                // deal with the orgName change and fullName
                case 23:
                    Log.info("UI_WORKSHOP", "WorkShop ->  refreshHandle queryapps.");
                    workshop.queryApps();
                    Utils.updateNetStatus("" + NetStatusManager.getInstance().getNetStatus());
                    String orgName = KeySpace.getGroupItem("ONLOGIN", "orgName");
                    String fullName = KeySpace.getGroupItem("ONLOGIN", "fullName");
                    if (!TextUtils.isEmpty(orgName)) {
                        workshop.orgNameView.setText(orgName);
                    }

                    if (!TextUtils.isEmpty(fullName)) {
                        Log.info("UI_WORKSHOP", "WorkShop -> set fullname: " + fullName);
                        workshop.fullNameView.setText(fullName);
                    }

                    break;
                // After applying the web app count, lastAppId is cleared so the next
                // updateWebAppMsg fetches all counts.
                case 12:
                    String appName = bd.getString("appName");
                    String update = bd.getString("update");
                    workshop.updateNum3(appName, update);
                    workshop.lastAppId = "";
                    Log.info("UI_WORKSHOP", "WorkShop -> :workshopHandler.handleMessage()->"
                            + "WEBAPP_MSG_COUNT_UPDATE called");
                    break;

                // Marks the bind check done and, when the last network error was -23, reports the
                // connection to NoticeManager.
                case 22:
                    Log.notice("UI_WORKSHOP", "WorkShop -> check bind finish.");
                    workshop.bindFinished = true;
                    if (workshop.bindState == -23) {
                        try {
                            NoticeManager.getNoticeManager().hiwork_connected(null);
                        } catch (JSONException e) {
                            Log.e("UI_WORKSHOP", "jsonexception.");
                        }
                    }

                    break;
                // Replaces basicBDList with the delivered items and updates tile counts when any
                // tiles exist.
                case 20:
                    Object obj = bd.getSerializable("key");
                    if (null != workshop.basicBDList) {
                        workshop.basicBDList.clear();
                    } else {
                        workshop.basicBDList = new ArrayList<BasicBD>();
                    }

                    if (null != obj) {
                        MessageListBD bd1 = (MessageListBD) obj;
                        workshop.basicBDList.addAll(bd1.getItems());
                    }
                    if (appInfoList != null && appInfoList.size() > 0) {
                        workshop.updateMessageCounts();
                    }
                    break;
                // A single-app count update: every tile with that package stores the count and
                // refreshes its page.
                case 21:
                    String key = bd.getString("appBuddleId");
                    String value = bd.getString("count");
                    for (ApplicationInfo app : appInfoList) {
                        if (key.equals(app.getPackageName())) {
                            app.setAppIdentifier(value);
                            workshop.updateNum2(app.getAppName(), value);
                        }
                    }

                    break;
                case 19:
                    if (bd != null && bd.containsKey("path")) {
                        workshop.updateIcon(bd.getString("path"));
                    }
                    break;
                case 1001:
                    workshop.decideTerminalVisibility2();
                    break;
                // The logout from the settings screen is over: as its clear-info flow ends, the
                // lock it took is released and the app returns to login.
                case 300:
                    // Releases the settings screen's lock when it is still open, then returns to
                    // login.
                    ParentActivity settings = Utils.findActivityByClass(SettingsActivity.class.getName());
                    if (settings != null) {
                        settings.unlock();
                    }
                    Utils.goBackLoginActivity2((String) null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same pattern as WorkshopHandler: the activity is taken from the weak reference once and kept
     * in a field.
     */
    private static class ViewHandler extends Handler {
        private WeakReference<Workshop> workshopRef;
        private Workshop workshop;

        public ViewHandler(Workshop wshop) {
            this.workshopRef = new WeakReference<Workshop>(wshop);
            if (this.workshopRef != null) {
                this.workshop = this.workshopRef.get();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    if (workshop.advNeedRefresh) {
                        int position, index;
                        if (!workshop.galleryMode) {
                            position = msg.arg1;
                            index = workshop.advPager.getCurrentItem();
                            // The phone target is always the page after the current one, and wraps
                            // to 0 from the last dot. For example, with 3 pages, index 2 moves to
                            // 0.
                            if (position != index + 1) {
                                position = index + 1;
                            }

                            if (index == workshop.advDots.length - 1) {
                                position = 0;
                            }

                            workshop.advPager.setCurrentItem(position, true);
                        } else {
                            // The gallery target is also the current selection plus one, reached
                            // through selectAdvItem.
                            position = msg.arg1;
                            index = workshop.advGallery.getSelectedItemPosition();

                            if (position != index + 1) {
                                position = index + 1;
                            }
                            workshop.selectAdvItem(position);
                        }
                    }

                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Pages are the views from generateAdvPicsBitmap, added and removed by position.
     */
    private final class AdvAdapter extends PagerAdapter {
        private List<View> views = null;

        public AdvAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE: pages are always rebuilt on notifyDataSetChanged
            return -2;
        }

        public void setViews(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            views.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pager positions are 0-based and advertisement keys 1-based, so page 0 opens
                    // advertisement 1.
                    int index = position + 1;
                    Log.info("UI_WORKSHOP", "WorkShop -> advPager onClick->! start to open advertise at index:" + index);
                    Workshop.this.onClickAdvertise(index);
                }
            });
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void finishUpdate(View container) {
        }
    }

    /**
     * Does nothing when VPN is configured "0". VpnService.prepare returns null when consent was
     * already given, and onActivityResult is then called directly with request 24; otherwise the
     * consent screen is shown.
     */
    private void autoConnectVpn() {
        Log.notice("UI_WORKSHOP", "WorkShop -> autoConnectVpn start.");
        String vpnEnable = Config.getVpnEnable();
        if ("0".equals(vpnEnable)) {
            Log.e("UI_WORKSHOP", "WorkShop -> autoConnectVpn OS Version is too low .");
            return;
        }
        Intent intent = VpnService.prepare(Workshop.this);
        if (intent != null) {
            startActivityForResult(intent, 24);
        } else {
            onActivityResult(24, RESULT_OK, null);
        }
        Log.notice("UI_WORKSHOP", "WorkShop -> autoConnectVpn end.");
    }

    private static class NegativeButtonOnClickListener implements View.OnClickListener {
        private final AnyAlertDialog dialog;

        private NegativeButtonOnClickListener(AnyAlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            this.dialog.dismissDialog();
        }
    }

    /**
     * Picks a vendor auto-start settings screen by brand substring, with two brands choosing
     * between two screens by API level 23. The first brand also needs its settings package
     * installed. Screens unknown to PackageManager show no dialog.
     */
    private void showAutoStartGuide(String brand) {
        Log.info("UI_WORKSHOP", "WorkShop -> showAutoStartGuide start brand = " + brand);
        // vendor-specific auto-start management screens
        if (brand.contains("huawei")) {
            if (!Utils.isPkgInstalled(Workshop.this, "com.huawei.systemmanager")) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 23) {
                componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            } else {
                componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
            }
        } else if (brand.contains("meizu")) {
            componentName = new ComponentName("com.meizu.safe", "com.meizu.safe.permission.PermissionMainActivity");
        } else if (brand.contains("oppo")) {
            componentName = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
        } else if (brand.contains("vivo")) {
            componentName = new ComponentName("com.iqoo.secure", "com.iqoo.secure.safeguard.PurviewTabActivity");
        } else if (brand.contains("xiaomi")) {
            componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if (brand.contains("honor")) {
            if (Build.VERSION.SDK_INT >= 23) {
                componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            } else {
                componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
            }
        } else {
            return;
        }
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getActivityInfo(componentName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("UI_WORKSHOP", "WorkShop -> showAutoStartGuide throw NameNotFoundException ");
            return;
        }
        final AnyAlertDialog dialog = new AnyAlertDialog(this, this);
        dialog.setTitleText(Constant.getString().COMMON_HINT);
        dialog.setMessage(Constant.getString().VPN_GUIDE_TO_ADD_AUTO_START_APPLICATION);
        dialog.setPositiveButton(Constant.getString().COMMON_SETTING, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                Intent intent;
                try {
                    intent = new Intent();
                    intent.setComponent(componentName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("UI_WORKSHOP", "WorkShop -> showAutoStartGuide throw ActivityNotFoundException ");
                    return;
                }
            }
        });
        dialog.setNegativeButton(Constant.getString().COMMON_CANCEL, new NegativeButtonOnClickListener(dialog));
        dialog.showDialog();
        Log.info("UI_WORKSHOP", "WorkShop -> showAutoStartGuide end ");
    }

    /**
     * Same pattern for the vendor power-protection screen, started with request code 25.
     */
    private void showProtectGuide(String brand) {
        Log.info("UI_WORKSHOP", "WorkShop -> showProtectGuide start brand " + brand);
        // vendor-specific protected-apps (power management) screens
        if (brand.contains("huawei")) {
            defaultComponent = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
        } else if (brand.contains("meizu")) {
            defaultComponent = new ComponentName("com.meizu.safe", "com.meizu.safe.powerui.PowerAppPermissionActivity");
        } else if (brand.contains("oppo")) {
            defaultComponent = new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity");
        } else if (brand.contains("vivo")) {
            defaultComponent = new ComponentName("com.vivo.abeui", "com.vivo.abeui.highpower.ExcessivePowerManagerActivity");
        } else if (brand.contains("xiaomi")) {
            defaultComponent = new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsContainerManagementActivity");
        } else if (brand.contains("honor")) {
            defaultComponent = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
        } else {
            return;
        }
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getActivityInfo(defaultComponent, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("UI_WORKSHOP", "WorkShop -> showProtectGuide throw NameNotFoundException ");
            return;
        }
        final AnyAlertDialog dialog = new AnyAlertDialog(this, this);
        dialog.setTitleText(Constant.getString().COMMON_HINT);
        dialog.setMessage(Constant.getString().VPN_GUIDE_TO_ADD_PROTECT_APPLICATION);
        dialog.setPositiveButton(Constant.getString().COMMON_SETTING, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                Intent intent;
                try {
                    intent = new Intent();
                    intent.setComponent(defaultComponent);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent, 25);
                } catch (ActivityNotFoundException e) {
                    Log.e("UI_WORKSHOP", "WorkShop -> showProtectGuide throw ActivityNotFoundException ");
                    return;
                }
            }
        });
        dialog.setNegativeButton(Constant.getString().COMMON_CANCEL, new NegativeButtonOnClickListener(dialog));

        dialog.showDialog();

        Log.info("UI_WORKSHOP", "WorkShop -> showProtectGuide end  ");
    }
}
