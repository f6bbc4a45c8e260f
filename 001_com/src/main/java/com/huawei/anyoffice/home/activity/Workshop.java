package com.huawei.anyoffice.home.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.huawei.anyoffice.home.activity.appstore.AppStoreActivity;
import com.huawei.anyoffice.home.activity.asset.TerminalActivity;
import com.huawei.anyoffice.home.activity.filemanager.FileManagerMainActivity;
import com.huawei.anyoffice.home.activity.login.MultiFactorActivity;
import com.huawei.anyoffice.home.activity.msgcenter.BasicBD;
import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterActivity;
import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterManager;
import com.huawei.anyoffice.home.activity.msgcenter.MessageListItemBD;
import com.huawei.anyoffice.home.activity.settings.SettingsActivity;
import com.huawei.anyoffice.home.activity.settings.SettingsDiagnoseActivity;
import com.huawei.anyoffice.home.bean.CallbackBean;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.NoticeManager;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.network.IMessageListener;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.manager.DeviceManager;
import com.huawei.anyoffice.sdk.NetworkProber;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.network.NetChangeCallback;
import com.huawei.svn.hiwork.R;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that holds the app grid pager, the advert gallery and the slide menu, and reacts to
 * network status changes. The listeners and both handlers are built in the constructor, so they
 * exist before any lifecycle callback runs.
 */
@SuppressLint("NewApi")
public class Workshop extends ParentActivity implements View.OnClickListener, View.OnLongClickListener, IMessageListener
{
    
    // Sorts applications by name; empty names come first.
    private static class ComparatorImplementation implements Comparator
    {
        
        /**
         * Built once per comparator, so it keeps the default locale from when the comparator was
         * created.
         */
        private Collator collator;
        
        ComparatorImplementation()
        {
            collator = Collator.getInstance();
        }
        
        @Override
        public int compare(Object obj, Object obj1)
        {
            return compareApps((ApplicationInfo)obj, (ApplicationInfo)obj1);
        }
        
        /**
         * Neither name may be null, because equals is called on both.
         */
        public int compareApps(ApplicationInfo applicationinfo, ApplicationInfo applicationinfo1)
        {
            String s = applicationinfo.getAppName();
            String s1 = applicationinfo1.getAppName();
            
            // Both empty gives 0, only the first empty gives -1, only the second empty gives 1.
            // Two non-empty names are ordered by locale collation rather than by char codes, so
            // accented and mixed-case names sort as a user expects.
            return s.equals("") && s1.equals("") ? 0 : (!s.equals("") || s1.equals("")) ? !s.equals("") && s1.equals("") ? 1 : collator.getCollationKey(s).compareTo(collator.getCollationKey(s1)) : -1;
        }
    }
    
    private final class AdvGalleryFlowItemSelectedListener implements AdapterView.OnItemSelectedListener
    {
        
        @Override
        public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l)
        {
            // Reads the index back from the gallery so advIndex follows the selection whether it
            // came from a swipe or from code. The switch is scheduled only after advIndex is set.
            advIndex = advGallery.getSelectedItemPosition();
            scheduleAdvSwitch();
        }
        
        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {
        }
    }
    
    /**
     * Static, so all Workshop instances share it. The wrapper guards single calls only; iterating
     * it still needs a synchronized block on the list.
     */
    private static List<ApplicationInfo> appInfoList = Collections.synchronizedList(new ArrayList<>());
    private static final Object lock = new Object();
    /**
     * A plain ArrayList, also static and shared, with no locking of its own.
     */
    private static ArrayList<ApplicationInfo> appInfoList2 = new ArrayList<>();
    private ViewPager appViewPager;
    private DisplayMetrics displayMetrics;
    private int screenWidth;
    private int screenHeight;
    private int gridColumns;
    private int gridRowCount;
    private int itemWidth;
    private int itemHeight;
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
    private int pageIndex;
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
    private boolean focusFirst = true;
    private boolean firstLaunch = true;
    private boolean isEditMode = false;
    private boolean hasLoaded = false;
    private boolean isPaused = false;
    private boolean isNetworkReady = false;
    private boolean isLoaded = false;
    private boolean initialized = false;
    private List<BasicBD> messageList = new ArrayList<>();
    private MessageListItemBD messageListItem = new MessageListItemBD();
    private boolean pageInitialized = false;
    private ArrayList<GridView> gridViews = new ArrayList<>();
    private ArrayList<WorkshopAppGridViewAdapter> gridAdapters = new ArrayList<>();
    private int currentPage = 0;
    private int lastAppViewPagerHeight = 0;
    private int rowCount = 3;
    private boolean isActive = false;
    private boolean isLandscape = false;
    private View contentView = null;
    private AppStoreManager appStoreManager = AppStoreManager.getInstance();
    private final String stateCanInstall;
    private final String stateUpdate;
    private final String stateInstalled;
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
    private final ApplicationInfo addAppInfo;
    private final float portraitAdvRatio;
    private final float landscapeAdvRatio;
    private final int titleSizeNormal;
    private final int titleSizeLarge;
    private int titleSize;
    private boolean firstResume;
    private boolean needRefresh;
    private boolean needSort;
    private boolean bindFinished;
    private NetChangeCallback netChangeCallback;
    @SuppressLint("HandlerLeak")
    public Handler handler;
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
     * Called from the network callback only when the status moves from something other than 1 to
     * 1.
     */
    public static native int netWorkOfflineToOnline();
    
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
        // Placeholder entry for the "add app" tile. The click listener recognises it only by its
        // name ADD_APP, so a real app with that exact name would also open the app store.
        addAppInfo = new ApplicationInfo(this, "", "", -1, -1, -1, Constant.getString().ADD_APP, -1, true);
        // 0.5625 is 9/16; for example 1080 × 0.5625 = 607.5.
        portraitAdvRatio = 0.5625F;
        // About 17/38; for example 1920 × 0.4473684 ≈ 859.
        landscapeAdvRatio = 0.4473684F;
        titleSizeNormal = 17;
        titleSizeLarge = 18;
        // Starts at titleSizeNormal (17) rather than titleSizeLarge (18).
        titleSize = 17;
        firstResume = true;
        needRefresh = true;
        needSort = true;
        bindFinished = false;
        netChangeCallback = new NetChangeCallback() {
            @Override
            public void onNetChanged(final int oldStatus, final int newStatus, int errCode) {
                Log.error("UI_WORKSHOP", "WorkShop -> onNetChanged: oldStatus = " + oldStatus + ", newStatus = " + newStatus + ", errCode = " + errCode + ", isUseAppVPN=" + Config.getVpnEnableStatus());
                // Every change overwrites bindState with the latest errCode, including 0 or
                // success codes.
                bindState = errCode;
                Utils.setNetStatus("" + newStatus);
                // The VPN broadcast goes out only when the VPN status string is exactly "1", and
                // only within this app's process.
                if ("1".equals(Config.getVpnEnableStatus())) {
                    Intent intent = new Intent("com.huawei.vpn.netChanged");
                    intent.putExtra("oldStatus", oldStatus);
                    intent.putExtra("newStatus", newStatus);
                    intent.putExtra("errCode", errCode);
                    LocalBroadcastManager.getInstance(Workshop.this).sendBroadcast(intent);
                }
                NoticeManager noticeManager = NoticeManager.getNoticeManager();
                // Fires on an actual transition into status 1; a repeated 1 to 1 report skips the
                // force-install handling.
                if (1 != oldStatus && 1 == newStatus) {
                    netWorkOfflineToOnline();
                    if (NetworkProber.isNetworkAvailable() && !noticeManager.isNeedShowViolation()) {
                        // On Wi-Fi a silent install that is already running is retried. Off Wi-Fi
                        // a parse happens only if none is running; the other two combinations do
                        // nothing.
                        if (NetworkProber.isNetworkWifi() && noticeManager.silentInstalling) {
                            noticeManager.againForceInstall();
                        }
                        if (!NetworkProber.isNetworkWifi() && !noticeManager.silentInstalling) {
                            noticeManager.parseForceInstall();
                        }
                    }
                }
                // Only a move from status 2 straight to 0 triggers this parse, and only when no
                // violation is pending and no silent install runs.
                if (2 == oldStatus && newStatus == 0 && !noticeManager.isNeedShowViolation() && !noticeManager.silentInstalling) {
                    noticeManager.parseForceInstall();
                }
                final SettingManager settingManager = SettingManager.getInstance();
                boolean isTunnelWaiting = settingManager.getTunnelWaiting();
                // Read once here, before the tunnel flag is cleared in either branch below.
                final CallbackBean bean = settingManager.getPendingCallback();
                if (newStatus == 1) {
                    if (isTunnelWaiting) {
                        // The flag is cleared before the pending callback runs, so a second status
                        // change does not replay the same login.
                        settingManager.setTunnelWaiting(false);
                        Log.error("UI_WORKSHOP", "WorkShop -> [cert] isPolicyCallback, go on do loging.");
                        if (settingManager.getPendingCallback() != null) {
                            Utils.invokeCallback(bean.getContext(), bean.getCallback(), bean.getParam(), bean.isFlag());
                        }
                    }
                    Utils.setOfflineLogin(false);
                    MessageCenterManager.reportReadCounts();
                    MessageCenterManager.getInstance().startRequestMsgThreadAsync(true);
                    // Runs on every report of status 1, not only on transitions.
                    initSsoLogin(newStatus);
                    startCrashUpload();
                } else if (newStatus == 0) {
                    // Stays empty when errCode matches none of the codes below; the fail dialog is
                    // still posted with it.
                    String tempMsg = "";
                    if (isTunnelWaiting) {
                        settingManager.setTunnelWaiting(false);
                        Log.error("UI_WORKSHOP", "WorkShop -> onNetChanged: tunnel status = NET_STATUS_OFFLINE");
                        // Unlocks the screen that started the tunnel login, so it is not left
                        // waiting.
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
                    // This chain runs whether or not the tunnel was waiting. None of its codes
                    // overlap the certificate codes above, so a certificate message set above is
                    // kept.
                    if (errCode == -5) {
                        Log.error("UI_WORKSHOP", "WorkShop -> onNetChanged: user auth fail, need reLogin");
                        tempMsg = Constant.getString().LOGIN_MAIL_PASSWORD_ERROR_RELOGIN;
                        (new Thread(new Runnable() {
                            @Override
                            public void run()
                            {
                                Log.error("WorkShop -> ", "clear usrpwd start.");
                                loginManager.clearUserPassword();
                                loginManager.setPassword("");
                            }
                        })).start();
                    } else if (errCode == -18) {
                        tempMsg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_UNKNOW_ERROR;
                    } else if (errCode == -31) {
                        tempMsg = Constant.getString().LOGIN_ON_OTHERDEVICE;
                    } else if (errCode == -22) {
                        tempMsg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_FREEZED;
                    } else if (errCode == -23) {
                        // After an online login, -23 always shows the message. After an offline
                        // login it shows only once binding has finished and MultiFactorActivity is
                        // not the top activity.
                        if (!Utils.isOfflineLogin()) {
                            tempMsg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_NOBIND_MULTIFACTOR;
                        } else if (bindFinished && (Utils.getTopActivity() == null || !(Utils.getTopActivity() instanceof MultiFactorActivity))) {
                            tempMsg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_NOBIND_MULTIFACTOR;
                        }
                    } else if (errCode == -24) {
                        tempMsg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_AUTHFAIL;
                    } else if (errCode == -101 || errCode == -102) {
                        tempMsg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_INVALID;
                        // An invalid certificate also removes the stored client certificate, not
                        // just reports it.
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
                    final String message = tempMsg;
                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                        @Override
                        public void run() {
                            settingManager.showFailDialog(message, Workshop.this);
                        }
                    });
                }
                // Refreshes the title on every status change, whichever branch ran.
                updateTitle();
            }
        };
        handler = new WorkshopHandler(this);
        viewHandler = new ViewHandler(this);
        appNameComparator = new ComparatorImplementation();
        appIconClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationInfo tag = (ApplicationInfo)view.getTag();
                // The placeholder tile opens the app store instead of launching an app.
                if (tag.getAppName().equals(Constant.getString().ADD_APP)) {
                    Log.error("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click appstore icon on workshop.");
                    Utils.launchActivity(AppStoreActivity.class.getName());
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                } else {
                    int appType = tag.getAppType();
                    int openType = tag.getOpenType();
                    int flag = tag.getFlag();
                    String path = tag.getPath();
                    Log.info("UI_WORKSHOP", "WorkShop -> workshop: openapp type-" + appType + " opentype-" + openType + " flag-" + flag + " path-" + path);
                    String appName = tag.getAppName();
                    logOperation("appIconClickListener", "appIconClickListener webApp:" + appName, null);
                    // Flag 0 means path names an activity class inside this package, started by
                    // class name.
                    if (flag == 0) {
                        // This one path is never started; it sends a manual Wi-Fi repair request
                        // to MDM instead.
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
                        onAppIconClick(tag);
                    }
                }
            }
        };
        appIconLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return handleLongClick(view);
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
        slideItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set for every click here, including ids that fall to the default case.
                slideItemClicked = true;
                switch (view.getId()) {
                    case R.id.workshop_slide_item_workshop:
                    {
                        Log.error("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click slideItemWorkshop.");
                        logOperation("slideItemClickListener", "slideItemClickListener Click slideItemWorkshop success", null);
                        break;
                    }
                    case R.id.workshop_slide_item_message:
                    {
                        Log.error("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click slideItemMsg.");
                        logOperation("slideItemClickListener", "slideItemClickListener Click slideItemMsg success", null);
                        Intent intent = new Intent();
                        intent.setClassName(getPackageName(), MessageCenterActivity.class.getName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        Utils.cancelMessageNotification(Workshop.this);
                        break;
                    }
                    case R.id.workshop_slide_item_file_center:
                    {
                        Log.error("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click slideItemFileCenter.");
                        logOperation("slideItemClickListener", "slideItemClickListener Click slideItemFileCenter success", null);
                        // The file center opens only after the data upgrade has ended.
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
                        logOperation("slideItemClickListener", "slideItemClickListener Click slideItemAppStore success", null);
                        Intent intent = new Intent();
                        intent.setClassName(getPackageName(), AppStoreActivity.class.getName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        break;
                    }
                    case R.id.workshop_slide_item_terminal:
                    {
                        Log.error("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click slideItemTerminal.");
                        logOperation("slideItemClickListener", "slideItemClickListener Click slideItemTerminal success", null);
                        Intent intent = new Intent();
                        intent.setClassName(getPackageName(), TerminalActivity.class.getName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        break;
                    }
                    case R.id.workshop_slide_item_feedback:
                    {
                        Log.error("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click slideItemFeedback.");
                        logOperation("slideItemClickListener", "slideItemClickListener Click slideItemFeedback success", null);
                        // Unlike the other items, this opens without the slide-in transition.
                        Intent intent = new Intent(Workshop.this, SettingsDiagnoseActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case R.id.workshop_slide_item_settings:
                    {
                        Log.error("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click slideItemSettings.");
                        logOperation("slideItemClickListener", "slideItemClickListener Click slideItemSettings success", null);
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
}
