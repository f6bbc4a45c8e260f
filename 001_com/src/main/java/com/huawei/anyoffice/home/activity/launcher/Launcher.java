/*
 * Runs the home screen that keeps the device behind a login and then shows a grid of workspace
 * apps. It has two layouts chosen by Config. In multi-user mode an external login app, started for
 * result, collects the credentials. In isMate8Flag mode a configuration progress screen appears
 * first, followed by an in-place username and password form. Both flows meet in waitInitFinish: a
 * worker thread blocks until the environment is ready, then fetches gateway settings and logs in
 * through LoginManager, followed by a self-update check, a device binding check and a policy fetch
 * before loadWorkshop builds the grid. The grid lives in the static appDataList: queryApps fills
 * it from the app store reply, refreshApps prunes, decorates and sorts it, and the result goes to
 * whichever fragment is active. Worker threads, timers and SDK callbacks hand work back to the
 * main thread as integer message codes that LauncherHandler dispatches.
 */
package com.huawei.anyoffice.home.activity.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.anyoffice.home.activity.ApplicationInfo;
import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.appstore.AppStoreActivity;
import com.huawei.anyoffice.home.activity.appstore.AppStoreUtils;
import com.huawei.anyoffice.home.activity.asset.SecrecyProtocolActivity;
import com.huawei.anyoffice.home.activity.asset.TerminalActivity;
import com.huawei.anyoffice.home.activity.filemanager.FileManagerMainActivity;
import com.huawei.anyoffice.home.activity.login.LoginConfigActivity;
import com.huawei.anyoffice.home.activity.login.LoginDiagnoseActivity;
import com.huawei.anyoffice.home.activity.login.SafeCheckActivity;
import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterActivity;
import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterManager;
import com.huawei.anyoffice.home.activity.settings.SettingsActivity;
import com.huawei.anyoffice.home.activity.settings.SettingsDiagnoseActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.bean.CallbackBean;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.CustomAppInfo;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.model.WebManager;
import com.huawei.anyoffice.home.network.IMessageListener;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.CustomAlertDialog;
import com.huawei.anyoffice.home.util.IDeskSSOUtils;
import com.huawei.anyoffice.home.util.TrackerSendUtil;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.lockscreen.GestureManager;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.anyoffice.sdk.sandbox.EncryptTool;
import com.huawei.anyoffice.sdk.ui.SDKBaseActivity;
import com.huawei.anyoffice.sdk.ui.SDKWebview;
import com.huawei.anyoffice.sdk.web.WebApp;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.hiwork.mdm.manager.DefenseAdminReceiver;
import com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements four callback interfaces: app clicks from the grid fragments, the user-state button
 * of the multi-user first layout, progress updates from WelcomeConfig, and network messages
 * through onMessage, whose body is empty.
 */
public class Launcher extends ParentActivity implements IAppClickListener,
        LauncherFirstLayout.IUserStateClickListener, WelcomeConfig.UpdateViewCallback, IMessageListener {
    /**
     * Static, so every Launcher instance in the process shares them and they survive recreate().
     * checkPermissions sets loginPending when a system permission dialog will interrupt creation.
     * In isMate8Flag mode, onResume reads both flags to decide how many resumes to skip before it
     * enters the workspace.
     */
    private static boolean loginPending = false, needActivate = false;

    /**
     * Created on first use by getPoliceOfficeConfig, and assigned directly again in
     * continueTodoOncreate. onViewUpdate and the personal-area tile read the field itself, not the
     * getter, so continueTodoOncreate must have run in isMate8Flag mode before either of them is
     * reached.
     */
    private static PoliceOfficeConfig policeOfficeConfig;

    /**
     * Evaluated once when the class initialises, because the field is static final. A language
     * change later in the process therefore does not change the toast text shown when device admin
     * activation fails.
     */
    private static final String activeFailedMessage = Constant.getString().MESSAGE_ANYOFFICE_ACTIVE_FAILED;

    private Button loginButton;

    private EditText usernameEdit;

    private EditText passwordEdit;

    private TextView idText;

    private TextView userText;

    private TextView usernameText;

    private TextView passwordText;

    private ImageView configButton;

    private ImageView userImageView;

    private LinearLayout missionBoard;

    private WelcomeConfig welcomeConfig;

    private PoliceOfficeConfigTaskView taskView;

    private ImageView safeCheckImg1;

    private ImageView safeCheckImg2;

    private ImageView safeCheckImg3;

    private TextView safeCheckText1;

    private TextView safeCheckText2;

    private TextView safeCheckText3;

    /**
     * Whether the external login app has returned a successful login. In multi-user mode
     * waitInitFinish blocks on loginLock while this is false, and onActivityResult sets it under
     * that lock and notifies. Being static, it survives recreation, which is why
     * continueTodoOncreate can resume a session that is already logged in.
     */
    private static boolean kedaLoginSuccess = false;

    /**
     * Credentials last received from the external login app, or read from settings by
     * mate8AutoLogin. Both start as empty strings, and autoLogin and mate8AutoLogin treat an empty
     * value as missing and show an error instead of logging in.
     */
    private static String account = "", password = "";

    /**
     * Store items that queryApps set aside because their flag is 1 and their type is 0.
     * analyzeRecommendedApps drops those the store reports as installed or updatable, or that are
     * already on the grid or hidden, and appends the rest to appDataList.
     */
    private ArrayList<ApplicationInfo> recommendedApps = new ArrayList<ApplicationInfo>();

    /**
     * Static list of everything shown on the workspace grid: store apps, custom display apps,
     * attached inner pages and the fixed slide tiles. It is shared across instances. queryApps
     * clears and refills it on every successful store reply, and refreshApps sends copies of it to
     * the fragments.
     */
    private static List<ApplicationInfo> appDataList = Collections
            .synchronizedList(new ArrayList<ApplicationInfo>());

    /**
     * Rows of the app store list, each a map read here through the keys identifier, state, appName
     * and iconURL. getAppList and analyzeRecommendedApps replace it with
     * appStoreManager.getAppList() after a load. refreshApps consults it to decide which type-0
     * entries stay on the grid.
     */
    private CopyOnWriteArrayList<HashMap<String, String>> appStoreData = new CopyOnWriteArrayList<HashMap<String, String>>();

    private static String workshopCreateFile = "workshop_create_file";

    private static String workshopCreateFileKey = "workshop_create_file_key";

    /**
     * In isMate8Flag mode, decides whether continueTodoOncreate goes straight to workshopInit or
     * shows the configuration progress screen first. workshopInit sets it to true. The
     * personal-area tile clears it before leaving, so the next creation shows the configuration
     * screen again.
     */
    private static boolean isFirstLauncher = false;

    /**
     * Value of the accesscheckEn setting as read by loadWorkshop. "1", together with
     * Utils.isWifiFlag(), starts the delayed access check and the SSID check.
     */
    private String accessCheckEnabled;

    /**
     * Text of the user-state button in multi-user mode, either LOG_ON or LOG_OFF. onUserStateClick
     * compares it to choose between autoLogin and exitLogin, so setLoginState and message 111 must
     * keep it in step with the real login state.
     */
    private String userStateLabel = Constant.getString().LOG_ON;

    /**
     * Account shown for the logged-in user in multi-user mode. setLoginState fills it from
     * getAccount and clears it on logout. When it is empty, getFullNameForDisplay returns an empty
     * name whatever KeySpace holds.
     */
    private String loginAccount = "";

    /**
     * onUserStateClick sets clickLoginOut before exitLogin, so the next successful return from the
     * external login app runs autoLogin. needCheckInstalledApp is set when queryApps adds a plain
     * store app, and deleteLocalSavedAppInfo runs its pruning pass only then. refreshingApps is
     * true only while refreshApps runs.
     */
    private boolean clickLoginOut, needCheckInstalledApp, refreshingApps;

    /**
     * waitingDeviceAdmin guards the wait loop in the device-admin helper thread. It is set false
     * after the first wait and never set true again here, so later failures in the same Launcher
     * skip the wait. hasGlobalConfigApp is computed once in initLauncherOnCreate from the enabled
     * state of the configurator package.
     */
    private boolean waitingDeviceAdmin = true, customLayout, hasGlobalConfigApp;

    /**
     * Set when the user picks quit in a forced update dialog. A later showVersionUpdateDialog then
     * skips the dialog and goes straight to equipmentBind. The not-now button clears it again.
     */
    private boolean quitUpdate;

    /**
     * loginStep counts onResume calls in isMate8Flag mode, and onResume advances it before it
     * enters the workspace. netState starts at -1, which no reported status equals, so the first
     * call of refreshIfNetStateChanged always updates the user line.
     */
    private int loginStep = 1, netState = -1;

    private volatile boolean initialized = false;

    /**
     * Wall-clock milliseconds saved under key "time" in the "data" preferences when the personal
     * area is left while logged in. autoLoginAttempt allows a silent login only while less than
     * getAutoLoginTime has passed since then. The value 0, written after a logout or a failed
     * network wait, disables silent login.
     */
    private long lastCloseTime = 0L;

    /**
     * Passed as the autologin argument by checkInputContent. Nothing in the code shown changes it
     * from 1.
     */
    private int autoLoginFlag = 1;

    private int counter = 0;

    private final Object syncLock = new Object();

    private LoginManager loginManager;

    private SettingManager settingManager;

    private final String stateCanInstall = "caninstall";

    private final String stateUpdate = "update";

    private final String stateInstalled = "installed";

    /**
     * The fixed grid tiles have empty package and icon strings and -1 numeric fields. onAppClick
     * recognises them only by their localised display names from Constant, and addSlideApp
     * deduplicates them by the same names. A store app with an identical name would therefore be
     * treated as the tile.
     */
    private final ApplicationInfo addAppInfo = new ApplicationInfo(this, "",
            "", -1, -1, -1, Constant.getString().ADD_APP, -1, true);

    private final ApplicationInfo msgCenterInfo = new ApplicationInfo(this, "",
            "", -1, -1, -1, Constant.getString().MSG_CENTER, -1, false);

    private final ApplicationInfo fileCenterInfo = new ApplicationInfo(this,
            "", "", -1, -1, -1, Constant.getString().FILE_CENTER, -1, false);

    private final ApplicationInfo settingInfo = new ApplicationInfo(this, "",
            "", -1, -1, -1, Constant.getString().COMMON_SETTING, -1, false);

    private final ApplicationInfo terminalInfo = new ApplicationInfo(this, "",
            "", -1, -1, -1, Constant.getString().MENU_TERMINAL, -1, false);

    private final ApplicationInfo feedbackInfo = new ApplicationInfo(this, "",
            "", -1, -1, -1, Constant.getString().MENU_FEEDBACK, -1, false);

    private final ApplicationInfo cameraInfo = new ApplicationInfo(this, "",
            "", -1, -1, -1, Constant.getString().CAMERA, -1, true);

    private final ApplicationInfo recorderInfo = new ApplicationInfo(this, "",
            "", -1, -1, -1, Constant.getString().RECORDER, -1, true);

    private final ApplicationInfo galleryInfo = new ApplicationInfo(this, "",
            "", -1, -1, -1, Constant.getString().GALLERY, -1, true);

    private final ApplicationInfo fileManagementInfo = new ApplicationInfo(
            this, "", "", -1, -1, -1, Constant.getString().FILE_MANAGEMENT, -1,
            true);

    private final ApplicationInfo systemSettingInfo = new ApplicationInfo(this,
            "", "", -1, -1, -1, Constant.getString().SYSTEM_SETTING, -1, true);

    private AppStoreManager appStoreManager = AppStoreManager.getInstance();

    /**
     * ignoreAppFetch is set when continueTodoOncreate enters workshopInit directly; the next
     * logged-in workshopResume then only refreshes the current list and clears it. canQueryApps is
     * false while a store request is in flight, so queryApps drops overlapping calls. Message 16
     * sets policyOnlyMode so the next queryApps result skips getAppList.
     */
    private boolean ignoreAppFetch = false, canQueryApps = true, policyOnlyMode = false;

    /**
     * Main-thread handler for the integer message codes that worker threads, timers, SDK callbacks
     * and AppStoreUtils post. It holds the activity through a weak reference. Because the field is
     * public, other code can post to it directly.
     */
    public Handler handler = new LauncherHandler(this);

    /**
     * launcherFragment is used only in multi-user mode and mate8Fragment only in isMate8Flag mode.
     * Each is null in the other mode, so every call on one must stay behind the matching Config
     * check, as refreshApps does.
     */
    private LauncherFragment launcherFragment = null;

    private Mate8Fragment mate8Fragment = null;

    /**
     * Orders apps by display name using a Collator for the default locale. Empty names sort before
     * any other name, and two empty names compare equal. Example: "", "Mail" and "Calendar" sort
     * as "", "Calendar", "Mail" in an English locale.
     */
    private static Comparator<ApplicationInfo> appNameComparator = new Comparator<ApplicationInfo>() {
        private Collator collator = Collator.getInstance();

        @Override
        public int compare(ApplicationInfo object1, ApplicationInfo object2) {
            return compareApps(object1, object2);
        }

        public int compareApps(ApplicationInfo object1, ApplicationInfo object2) {
            String name1 = object1.getAppName();
            String name2 = object2.getAppName();
            return name1.equals("") && name2.equals("") ? 0 : (name1
                    .equals("") && !name2.equals("")) ? -1
                    : (!name1.equals("") && name2.equals("")) ? 1 : collator
                            .getCollationKey(name1).compareTo(
                                    collator.getCollationKey(name2));
        }
    };

    /**
     * Set when the gateway settings callback arrives. The 5-second fallback in getGatewaySettings
     * only logs it; the AtomicBoolean there decides which path starts the login.
     */
    private boolean gatewayCallbackReceived = false;

    /**
     * Monitor that pairs onActivityResult, which sets kedaLoginSuccess and calls notifyAll, with
     * the waitInitFinish thread, which waits while the flag is false. Both sides must hold this
     * lock, or the waiter could miss the wake-up.
     */
    private Object loginLock = new Object();

    public static void setLoginPending(boolean status) {
        Launcher.loginPending = status;
    }

    public static void setNeedActivate(boolean status) {
        Launcher.needActivate = status;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        Launcher.account = account;
    }

    public static String getPassword() {
        return password;
    }

    public static void setPassword(String password) {
        Launcher.password = password;
    }

    public static PoliceOfficeConfig getPoliceOfficeConfig() {
        // Returns the cached instance. On first use it fetches the PoliceOfficeConfig singleton
        // and keeps it in the static field.
        if (policeOfficeConfig == null) {
            policeOfficeConfig = PoliceOfficeConfig.getInstance();
        }
        return policeOfficeConfig;
    }

    public static void setFirstLauncher(boolean isFirstLauncher) {
        Launcher.isFirstLauncher = isFirstLauncher;
    }

    public static void setKedaLoginSuccess(boolean success) {
        kedaLoginSuccess = success;
    }

    public List<ApplicationInfo> getAppDataList() {
        return appDataList;
    }

    public LauncherFragment getLauncherFragment() {
        return launcherFragment;
    }

    public void setUserStateLabel(String userStateLabel) {
        this.userStateLabel = userStateLabel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initLauncherOnCreate runs before the permission step and may call finish() and return
        // early. onCreate continues anyway, so checkPermissions and continueTodoOncreate can still
        // run for an instance that is already finishing.
        super.onCreate(savedInstanceState);
        Log.error("AnyOfficeLogin ", "Launcher -> onCreate start thread id = "
                + Thread.currentThread().getId() + ",version = "
                + Build.VERSION.SDK_INT);
        // The window feature must be requested before any content view is set; that happens later,
        // in continueTodoOncreate or workshopInit.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initLauncherOnCreate(savedInstanceState);
        // From API 23 runtime permissions apply, so starting MessageService and
        // continueTodoOncreate may be deferred to onRequestPermissionsResult. Older releases run
        // both at once. On each path they run once per successful grant.
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermissions();
        } else {
            startService(new Intent(this, MessageService.class));
            continueTodoOncreate();
        }
        Log.error("AnyOfficeLogin ", "Launcher -> onCreate end");
    }

    public void checkPermissions() {
        // Asks for every permission Utils reports as not granted, with request code 0, and marks
        // loginPending so onResume in isMate8Flag mode knows that a system dialog interrupted
        // creation. A null or empty array means nothing is missing, and creation continues as on
        // older releases.
        String[] unGrantedPermission = Utils.getInstance().getUngrantedPermissions(
                getApplicationContext());
        if (unGrantedPermission != null && unGrantedPermission.length >= 1) {
            setLoginPending(true);
            Log.error("AnyOfficeLogin ",
                    "Launcher -> checkPermission unGrantedPermission length = "
                            + unGrantedPermission.length);
            requestPermissions(unGrantedPermission, 0);
        } else {
            startService(new Intent(this, MessageService.class));
            continueTodoOncreate();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0 is handled. WRITE_EXTERNAL_STORAGE alone is decisive: if it was
        // refused, the settings dialog is shown and creation stops there. Any other refused
        // permission is ignored, and MessageService and continueTodoOncreate run as usual.
        switch (requestCode) {
        case 0:
            if (!isPermissionGranted(permissions, grantResults,
                    "android.permission.WRITE_EXTERNAL_STORAGE")) {
                showPermissionDialog(
                        Constant.getString().ATTENTION_PERMISSION_STORAGE, true);
            } else {
                startService(new Intent(this, MessageService.class));
                continueTodoOncreate();
            }
            break;
        default:
            break;
        }
    }

    private void showPermissionDialog(String content, boolean result) {
        // The positive button opens this package's application details page in system settings,
        // where the user can grant the permission. Creation is not resumed from this dialog;
        // returning from settings goes through the normal lifecycle. The cancel button only
        // dismisses the dialog and clears the tracked showing dialog.
        final AnyAlertDialog dialog = Utils.createTopAlertDialog();
        Utils.setShowingDialog(dialog);
        dialog.setTitle(Constant.getString().COMMON_HINT);
        dialog.setMessage(content);
        dialog.setNegativeButton(Constant.getString().COMMON_CANCEL,
                new DialogDismissOnClickListener(dialog));
        dialog.setPositiveButton(Constant.getString().PERMISSION_SETTINGS,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(),
                                null));
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right,
                                R.anim.out_to_left);
                        Utils.clearShowingDialog();
                    }
                });
        dialog.show();
    }

    /**
     * Static nested listener, so the dialog button keeps only the dialog and no reference to the
     * activity. It dismisses the dialog and clears the dialog Utils tracks as showing, as the
     * other buttons do.
     */
    private static class DialogDismissOnClickListener implements
            View.OnClickListener {
        private final AnyAlertDialog dialog;

        private DialogDismissOnClickListener(AnyAlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            Utils.clearShowingDialog();
        }
    }

    private boolean isPermissionGranted(String[] permissions,
            int[] grantResults, String permissionName) {
        // Walks the parallel arrays looking for the named permission. If the name is not in the
        // request at all, the result is true, so a permission that was not asked for counts as
        // granted. Example: permissions [CAMERA, WRITE_EXTERNAL_STORAGE] with results [DENIED,
        // GRANTED] return true, because only the named entry is checked.
        boolean granted = true;
        for (int index = 0; index < permissions.length; index++) {
            if (permissions[index].equals(permissionName)
                    && grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        return granted;
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.error("AnyOfficeLogin ", "Launcher -> onResume start isKeda = " + Config.isMultiUserEnabled()
                + " isMate = " + Config.isMate8Flag());
        // In isMate8Flag mode, loginStep replaces continueTodoOnresume. If a permission dialog
        // interrupted creation, resume 1 only advances to 2, resume 2 advances to 3 and shows the
        // activation toast when needActivate is set, and resume 3 enters the workspace. Without
        // that interruption the sequence is one step shorter. A step that does not match leaves
        // loginStep unchanged.
        if (Config.isMate8Flag()) {
            if (loginPending) {
                if (loginStep == 1) {
                    loginStep++;
                } else if (loginStep == 2 && needActivate) {
                    loginStep++;
                    IApplication.postToastMessage(Constant.getString().NEED_ACTIVITE);
                } else if (loginStep == 3 && needActivate) {
                    loginManager.enterWorkspace(this, false);
                }
            } else if (loginStep == 1) {
                loginStep++;
                if (needActivate) {
                    IApplication.postToastMessage(Constant.getString().NEED_ACTIVITE);
                }
            } else if (loginStep == 2 && needActivate) {
                loginManager.enterWorkspace(this, false);
            }
        } else {
            continueTodoOnresume();
        }
        Log.error("AnyOfficeLogin ", "Launcher -> onResume end");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.error("AnyOfficeLogin ", "Launcher -> onNewIntent start");
        // The activity is reused through its launch mode. In isMate8Flag mode the cloud flag marks
        // a state change that just happened, set by loginPageForward after a login or by the
        // logout button, and workshopResume redraws the panel for it. Otherwise a logged-out panel
        // only has its password wiped.
        if (Config.isMate8Flag()) {
            Log.error("AnyOfficeLogin ", "Launcher -> onNewIntent isMateLoginAndRegisterSuccess = "
                    + iApplication.getCloudFlag());
            mate8Fragment.updateToPageStart();
            if (iApplication.getCloudFlag()) {
                iApplication.setCloudFlag(false);
                workshopResume();
            } else {
                if (!Utils.isLauncherLoggedIn()) {
                    passwordEdit.setText("");
                }
            }
        }
        // In multi-user mode with a login already made, a pending restart marks the user logged in
        // again and posts 13. The handler then reloads the workshop and starts message-center
        // listening, but only if Utils reports the launcher as logged in.
        if (Config.isMultiUserEnabled() && kedaLoginSuccess) {
            launcherFragment.scrollPageToStart();
            if (IApplication.getRestartPending()) {
                setLoginState(true);
                handler.sendEmptyMessage(13);
                IApplication.setRestartPending(false);
            }
        }
        Log.error("AnyOfficeLogin ", "Launcher -> onNewIntent end");
    }

    private void loadWorkshop() {
        // Registers the handler with AppStoreUtils first, so install and uninstall events
        // (messages 2 and 3) reach queryApps. onDestroy removes the registration.
        AppStoreUtils.getInstance().addHandler(handler);
        SettingManager.getInstance().setAnyOfficeState(this, "{AnyOfficeState:3}", null);

        // The wifi flag is cleared before the checks start, so the access check and the SSID check
        // run at most once until something sets the flag again.
        accessCheckEnabled = settingManager.getSettingValue("accesscheckEn", "0");
        Log.error("APP_STORE_FLAG", "Launcher -> getAppListForWorkshop accesscheckEn = "
                + accessCheckEnabled);
        if (Utils.isWifiFlag() && accessCheckEnabled.equals("1")) {
            Utils.setWifiFlag(false);
            scheduleAccessCheck();
            checkSsid();
        }
        // The custom app configuration must be parsed before the background query, because
        // queryApps consults Config.getCustomAppInfos() and getAppNameMap().
        initAllCustomData();

        new FetchAppThread(this).start();
    }

    @Override
    protected void onDestroy() {
        // Removing the registration and every queued message stops delayed work from touching this
        // instance after destruction. That covers the 5-second gateway fallback, the 1-second
        // message 14 loop and the delayed message 10.
        Log.error("AnyOfficeLogin ", "Launcher -> onDestory enter");
        AppStoreUtils.getInstance().removeHandler(handler);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Holds the activity through a weak reference, so a thread that starts late cannot keep a
     * destroyed Launcher alive. If the reference has been cleared, it only logs. queryApps itself
     * only issues an asynchronous request.
     */
    private static class FetchAppThread extends Thread {
        WeakReference<Launcher> launcherRef;

        public FetchAppThread(Launcher launcher) {
            launcherRef = new WeakReference<Launcher>(launcher);
        }

        @Override
        public void run() {
            if (launcherRef != null) {
                Launcher launcher = launcherRef.get();
                if (launcher != null) {
                    launcher.queryApps();
                } else {
                    Log.error("AnyOfficeLogin ", "Launcher -> run launcher is null");
                }
            } else {
                Log.error("AnyOfficeLogin ", "Launcher -> run launcherWeakRef is null");
            }
        }
    }

    private void scheduleAccessCheck() {
        // Fires once, 120000 ms (two minutes) after this call. It posts 23, and the handler then
        // sends mdm_checkAccessApp with checkState 0 on the main thread. The task cancels itself
        // after running.
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Log.info("UI_WORKSHOP", "Launcher ->  mdm_checkAccessApp send msg to handler");
                Message message = new Message();
                message.what = 23;
                handler.sendMessage(message);
                cancel();
            }
        };

        timer.schedule(timerTask, 120000L);
    }

    private void checkSsid() {
        Log.info("UI_WORKSHOP", "Launcher -> checkSSID start.");
        // A successful check whose reply has state 2 shows the SSID dialog. Any other state, or a
        // null reply, goes on to wait for navigation info, whose result is only logged. A failed
        // check shows the check-failed dialog. A reply that is not JSON is only logged. Both
        // dialogs pass "ssid" as the violation type.
        loginManager.checkSsid(null, this, new CallBackInterface() {
            @Override
            public void onCallback(String interfaceName, String params, boolean result) {
                if (result) {
                    try {
                        if (params != null) {
                            JSONObject checkSsidObject = new JSONObject(params);
                            int state = checkSsidObject.getInt("state");
                            Log.info("UI_WORKSHOP",
                                    "Launcher -> checkSSID state :" + state);
                            switch (state) {
                            case 2:
                                showBindFailDialog(
                                        Constant.getString().ANYOFFICE_SSID_NOT_MEET_REQUIREMENTS,
                                        "ssid");
                                break;
                            default:
                                loginManager.waitNavigationInfo(null, Launcher.this,
                                        new CallBackInterface() {
                                            @Override
                                            public void onCallback(String tag, String navigationParams,
                                                    boolean navigationResult) {
                                                Log.info("UI_WORKSHOP",
                                                        "Launcher -> waitNavigation:"
                                                                + navigationResult);
                                            }
                                        });
                                break;
                            }
                        } else {
                            Log.info("UI_WORKSHOP",
                                    "Launcher -> checkSSID param is null.");
                            loginManager.waitNavigationInfo(null, Launcher.this,
                                    new CallBackInterface() {
                                        @Override
                                        public void onCallback(String tag, String navigationParams,
                                                boolean navigationResult) {
                                            Log.info("UI_WORKSHOP",
                                                    "Launcher -> waitNavigation:"
                                                            + navigationResult);
                                        }
                                    });
                        }
                    } catch (JSONException e) {
                        Log.info("UI_WORKSHOP",
                                "Launcher -> checkSSID JSONException error.");
                    }
                } else {
                    showBindFailDialog(
                            Constant.getString().ANYOFFICE_FAILED_CHECK_SSID,
                            "ssid");
                }
            }
        });
    }

    public void showBindFailDialog(String message, final String violationType) {
        Log.info("UI_WORKSHOP", "Launcher -> bindFalse dialog show.");
        // Single-button dialog. Confirming records the violation and then calls
        // loginManager.handleAuthFailure, so this dialog always ends in the authentication-failure
        // handling once dismissed.
        final AnyAlertDialog dialog = Utils.createTopAlertDialog();
        dialog.setMessage(message);
        dialog.setPositiveButton(Constant.getString().COMMON_CONFIRM, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                recordFailedLog(violationType);
            }
        });
        dialog.show();
    }

    public void recordFailedLog(String violationType) {
        // A null violation type skips the server log, but handleAuthFailure still runs, with null.
        if (violationType != null) {
            Log.info("UI_WORKSHOP", "Launcher -> recodeFailedLog： "
                    + violationType);
            loginManager.recordFailedLog(Utils.buildJsonString("violationType", violationType),
                    this, null);
        }
        loginManager.handleAuthFailure(violationType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.error("AnyOfficeLogin ", "Launcher -> onActivityResult requestCode = "
                + requestCode + " resultCode = " + resultCode);
        // Only request code 100 is handled: the external login app started by enterKedaLogin. It
        // also needs RESULT_OK (-1) and a non-null intent. Any other result is only logged, so
        // kedaLoginSuccess stays false and a waiting waitInitFinish thread keeps waiting.
        if (requestCode == 100) {
            if (resultCode == -1 && data != null) {
                String uid = data.getStringExtra("uid");

                // The static setters store the returned credentials, where autoLogin and doLogin
                // read them back through getAccount and getPassword.
                setAccount(data.getStringExtra("account"));
                setPassword(data.getStringExtra("password"));
                String account = getAccount();

                boolean clickLoginOut = this.clickLoginOut;
                Log.error("AnyOfficeLogin ", "Launcher -> onActivityResult uid = "
                        + uid + " account = " + account + " isClickLoginOut = "
                        + clickLoginOut + " isGoToKedaLogin = "
                        + IApplication.isGoToKedaLogin());

                // Setting the flag and calling notifyAll under the same monitor the waiter uses
                // means the waiter cannot check the flag, miss this update and then sleep for
                // good.
                synchronized (loginLock) {
                    setKedaLoginSuccess(true);
                    loginLock.notifyAll();
                }

                // clickLoginOut is cleared before autoLogin, so one logout leads to exactly one
                // automatic login. Without a logout, only a return the code asked for, marked by
                // setGoToKedaLogin(true), triggers autoLogin; other returns only set the flag.
                if (this.clickLoginOut) {
                    this.clickLoginOut = false;
                    autoLogin();
                } else {
                    if (IApplication.isGoToKedaLogin()) {
                        IApplication.setGoToKedaLogin(false);
                        autoLogin();
                    }
                }
            } else {
                Log.error("AnyOfficeLogin ",
                        "Launcher -> onActivityResult resultCode is not -1 or intent is null");
            }
        }
    }

    public void enterKedaLogin() {
        // Starts the package named by Config with a MAIN action, limited to that package, and
        // request code 100, so the reply arrives in onActivityResult. If the package is missing, a
        // toast is shown and message 10 is posted 3500 ms later; the handler then finishes the
        // activity and kills the process.
        String kedaPackage = Config.getLauncherLoginAppPackage();
        Log.error("AnyOfficeLogin ", "IApplication -> enterKedaLogin login page");
        if (Utils.isPkgInstalled(this, kedaPackage)) {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setPackage(kedaPackage);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 100);
        } else {
            IApplication.postToastMessage(Constant.getString().HINT_NO_PACKAGE);
            handler.sendEmptyMessageDelayed(10, 3500L);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so this home screen cannot be left with it. Every other key
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initLauncherOnCreate(Bundle savedInstanceState) {
        Log.error("AnyOfficeLogin ", "Launcher -> initLauncherOnCreate currentVersion = "
                + IApplication.getVersionName());
        // A saved state is only logged. Restoring goes through the same path as a fresh start,
        // relying on the static fields that survived.
        if (savedInstanceState != null) {
            Log.error("AnyOfficeLogin ", "Launcher -> initLauncherOnCreate savedInstanceState is not null");
        }
        SDKBaseActivity.setNotStartTimer(true);

        // When Config asks for it, writes 1 to the system setting named "anyoffice".
        // Settings.System writes need the write-settings permission.
        if ("1".equals(Config.getCannotGoBackToHome())) {
            Log.error("AnyOfficeLogin ",
                    "Launcher -> initLauncherOnCreate cannotGobackToHomeScreen");
            Settings.System.putInt(getContentResolver(),
                    "anyoffice", 1);
        }

        Constant.custom();

        // Must run before startEnterpriseEnvConfigurator, and before any later waitInitFinish,
        // because both read hasGlobalConfigApp.
        hasGlobalConfigApp = isAppSettingEnabled("com.anyoffice.globalconfig");
        startEnterpriseEnvConfigurator();

        loginManager = LoginManager.getInstance();
        settingManager = SettingManager.getInstance();
        Intent intent = getIntent();
        if (intent != null) {
            // RuntimeExceptions from a malformed intent are caught and logged. A bad extra then
            // skips the rest of the intent handling instead of crashing creation, and the
            // stay-or-finish decision below still runs.
            try {
                // The scheme check ignores case, so ANYOFFICE and anyoffice are treated alike.
                // setSkipPage may call finish(), but the code below still runs for this intent,
                // because finish() does not return control early.
                if (intent.getScheme() != null
                        && "anyoffice".equalsIgnoreCase(intent.getScheme())) {
                    Log.error("Launcher -> ", "AnyOfficeLogin  anyoffice start from scheme");
                    setSkipPage(intent);
                }

                // The target activity is recorded both in the application and in LoginManager.
                // workshopResume later opens the message center when the target is
                // "MessageCenterActivity".
                if (intent.hasExtra("targetActivity")) {
                    Log.error("Launcher -> ", "AnyOfficeLogin targetActivity:"
                            + intent.getStringExtra("targetActivity"));
                    ((IApplication) getApplication())
                            .setTargetActivity(intent.getStringExtra("targetActivity"));
                    LoginManager.setTargetActivity(intent.getStringExtra("targetActivity"));
                }

                // pageName "login" comes from a third-party launch. Outside multi-user mode, with
                // a Workshop already running, the Launcher hands over to it and finishes.
                // Otherwise the domain data is parsed for the coming login. Any other pageName is
                // ignored here.
                boolean isThirdLogin = intent.hasExtra("pageName");
                if (isThirdLogin) {
                    if (intent.getStringExtra("pageName") != null) {
                        String pageName = intent.getStringExtra("pageName");
                        if ("login".equals(pageName)) {
                            Log.error("Launcher -> ", "AnyOfficeLogin domain = "
                                    + intent.getStringExtra("domain"));
                            Log.error("Launcher -> ", "AnyOfficeLogin thirdName = "
                                    + intent.getStringExtra("username"));
                            if (!Config.isMultiUserEnabled()
                                    && Utils.getActivityByClass(Workshop.class.getName()) != null) {
                                Intent newintent = new Intent(this,
                                        Workshop.class);
                                newintent
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(newintent);
                                overridePendingTransition(0, 0);
                                finish();
                            } else {
                                Log.error("Launcher -> ", "AnyOfficeLogin initThirdAppDate");
                                loginManager.parseDomainIntent(intent);
                            }
                        }
                    }
                }

                loginManager.parseLoginIntent(intent);
                // With complianceName and a live Workshop: if access checking is "1",
                // SafeCheckActivity takes over and this activity finishes; if it is "0", the SDK
                // end flag is set, the main thread sleeps 500 ms, and the compliance action is
                // started directly. Both branches return before the stay-or-finish decision, and
                // only the first calls finish().
                if (intent.hasExtra("complianceName")) {
                    String accesscheckEn = settingManager.getSettingValue(
                            "accesscheckEn", "0");
                    String intentAction = loginManager.getComplianceAction();
                    if (Utils.getActivityByClass(Workshop.class.getName()) != null
                            && accesscheckEn.equals("1")
                            && !TextUtils.isEmpty(intentAction)) {
                        Log.error("Launcher -> ", "AnyOfficeLogin go to safecheckactivity.");
                        Intent complianceIntent = new Intent(this,
                                SafeCheckActivity.class);
                        complianceIntent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(complianceIntent);
                        finish();
                        return;
                    }
                    else if (Utils.getActivityByClass(Workshop.class.getName()) != null
                            && accesscheckEn.equals("0")
                            && !TextUtils.isEmpty(intentAction)) {
                        LoginAgent.getInstance().SetMdmEndFlag();
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            Log.error("Launcher -> ", "AnyOfficeLogin interrupted exception.");
                        }
                        Intent complianceIntent = new Intent();
                        complianceIntent.setAction(intentAction);
                        complianceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(complianceIntent);
                        return;
                    }
                    else {
                        Log.error("Launcher -> ", "AnyOfficeLogin other scene.");
                    }
                }
            } catch (RuntimeException e) {
                Log.e("AnyOfficeLogin ", "Launcher -> initLauncherOnCreate  throw RuntimeException");
            }
        }
        // This instance stays and initialises only in multi-user mode, when no Workshop activity
        // exists, or while the app is exiting. In every other case a running Workshop already owns
        // the session, and the code below only forwards web pushes and finishes.
        if (Config.isMultiUserEnabled()
                || Utils.getActivityByClass(Workshop.class.getName()) == null
                || Utils.isExiting()) {
            LoginManager.setStartFromWelcome(true);
            Utils.applyCustomLayout(this);

            // If MessageService already reports its environment as initialised from an earlier
            // run, the network-change callback is cleared and the global info applied again before
            // initData.
            if (MessageService.getEnvInitializeStatus()) {
                NetStatusManager.getInstance().setNetChangeCallback(null);
                MessageService.setGlobalInfo();
            }

            initData();
            Log.error("AnyOfficeLogin ", "Launcher -> initLauncherOnCreate end");
            return;
        }
        // Only a launch with fromType "webPush" is forwarded to Workshop with NEW_TASK and
        // CLEAR_TOP. Any other launch reaching this point finishes, which leaves the running
        // Workshop in front.
        if (intent != null && intent.hasExtra("fromType")) {
            if ("webPush".equals(getIntent().getStringExtra("fromType"))) {
                Log.error("AnyOfficeLogin ", "Launcher -> initLauncherOnCreate open WebApp from web notification");
                Intent newintent = new Intent(this, Workshop.class);
                newintent
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(newintent);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
        } else {
            Log.error("AnyOfficeLogin ",
                    "Launcher -> initLauncherOnCreate intent has no fromtype.");
        }
        finish();
    }

    private void waitInitFinish(final boolean isStartedAutoLogin) {
        // Runs the pre-login stages on a new thread because each one blocks. It waits first for
        // MessageService to initialise (cloudLock). If the enterprise environment is on and the
        // configurator exists, it then waits for IApplication's environment to be ready (envLock).
        // In multi-user mode it finally waits for kedaLoginSuccess (loginLock). isStartedAutoLogin
        // is passed through to initAuthData.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.error("Launcher -> ", "AnyOfficeLogin waitInitFinish Thread start");
                // 等待中间件初始化完成
                synchronized (IApplication.cloudLock) {
                    Log.error("AnyOfficeLogin ",
                            "Launcher -> waitInitFinish wait for initial finish");
                    // A while loop re-checks the condition after every wake-up, so a notify sent
                    // for another reason or a spurious wake-up cannot end the wait early. An
                    // interrupt is only logged, and the wait resumes.
                    while (!MessageService.getEnvInitializeStatus()) {
                        try {
                            IApplication.cloudLock.wait();
                        } catch (InterruptedException e) {
                            Log.error("Launcher -> ",
                                    "AnyOfficeLogin waitInitFinish throw InterruptedException");
                        }
                    }
                    Log.error("AnyOfficeLogin ",
                            "Launcher -> waitInitFinish initial finished");
                }

                synchronized (IApplication.envLock) {
                    // The environment wait applies only when both the switch and the configurator
                    // are present. Without the app, nothing would ever signal envLock.
                    while (Config.isEnterpriseEnvEnabled() && hasGlobalConfigApp
                            && !IApplication.getEnvReady()) {
                        try {
                            Log.error("AnyOfficeLogin ",
                                    "Launcher -> waitInitFinish wait env config finish");
                            IApplication.envLock.wait();
                        } catch (InterruptedException e) {
                            Log.error("AnyOfficeLogin ",
                                    "Launcher -> waitInitFinish wait env config finish throw "
                                            + "InterruptedException");
                        }
                    }
                    Log.error("AnyOfficeLogin ", "Launcher -> waitInitFinish env config finish");
                }

                // 自定义AnyOffice诊断日志级别
                setCustomDiagnoseSwitchLevel();
                // Runs only after both waits, so the settings layer is initialised before the SSL
                // verify-peer value from Config is saved. The value is inserted as a JSON string.
                settingManager.saveSSLVerifyPeer(Launcher.this, "{\"sslVerifyPeer\":\""
                        + Config.getSslVerifyPeer() + "\"}");

                // 自定义AnyOffice跳转界面
                setSkipPageAfterLoadSo();

                Log.error("AnyOfficeLogin ",
                        "Launcher -> waitInitFinish ITVersion = "
                                + Config.getHuaweiItVersion());
                // Only the exact value "1" changes the web view's app name; every other value
                // leaves it alone.
                if (Config.getHuaweiItVersion().equals("1")) {
                    SDKWebview.setAppName("AnyOffice");
                }

                if (Config.isMultiUserEnabled()) {
                    synchronized (loginLock) {
                        Log.error("AnyOfficeLogin ",
                                "Launcher -> waitInitFinish wait login success for keda");
                        // kedaLoginSuccess may already be true, either restored or set before the
                        // thread started, in which case no wait happens.
                        while (!kedaLoginSuccess) {
                            try {
                                loginLock.wait();
                            } catch (InterruptedException e) {
                                Log.error("AnyOfficeLogin ",
                                        "Launcher -> waitInitFinish throw InterruptedException");
                            }
                        }
                        Log.error("AnyOfficeLogin ",
                                "Launcher -> waitInitFinish login success for keda");
                    }
                }

                // The web input and SSO settings are applied before the gateway request, so they
                // are ready when the login that follows starts.
                WebApp.setUseInputView(Config.isUseInputView());
                IDeskSSOUtils.setPrimaryConfig(Config.getIDeskSsoConfig());
                IDeskSSOUtils.setSecondaryConfig(Config.getIDeskSsoOption());
                IDeskSSOUtils.init();
                getGatewaySettings(isStartedAutoLogin);
                Log.error("AnyOfficeLogin ",
                        "Launcher -> waitInitFinish Thread end");
            }
        }).start();
    }

    private boolean isAppSettingEnabled(String packageName) {
        // Returns true for every enabled setting except COMPONENT_ENABLED_STATE_DISABLED, so the
        // default state counts as enabled. An empty name returns false. An exception, such as the
        // IllegalArgumentException getApplicationEnabledSetting throws for an unknown package,
        // also returns false. The do/while(false) only gives the empty-name check a break target.
        int appEnableType;
        boolean enable = false;
        do {
            if (TextUtils.isEmpty(packageName)) {
                Log.error("EnterpriseEnvConfig", "WelcomeActivity -> isAppSettingEnable packageName is null or empty");
                break;
            }

            try {
                appEnableType = getPackageManager().getApplicationEnabledSetting(
                        packageName);
                Log.error("EnterpriseEnvConfig", "WelcomeActivity -> isAppSettingEnable packageName appEnableType = "
                        + appEnableType);
                if (appEnableType != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                    enable = true;
                }
            } catch (RuntimeException e) {
                Log.error("EnterpriseEnvConfig", "WelcomeActivity -> isAppSettingEnable throw RuntimeException");
            } catch (Exception e) {
                Log.error("EnterpriseEnvConfig", "WelcomeActivity -> isAppSettingEnable throw Exception");
            }
        } while (false);

        return enable;
    }

    private void startEnterpriseEnvConfigurator() {
        // When the enterprise environment switch is on and the configurator is enabled, its launch
        // activity is started in front of the Launcher. waitInitFinish then waits on envLock until
        // IApplication reports the environment ready. Otherwise it only logs.
        if (Config.isEnterpriseEnvEnabled()) {
            if (hasGlobalConfigApp) {
                Intent startIntent = getPackageManager()
                        .getLaunchIntentForPackage(
                                "com.anyoffice.globalconfig");
                startActivity(startIntent);
            } else {
                Log.error("EnterpriseEnvConfig", "WelcomeActivity -> startEnterpriseEnvConfigurator configurator "
                        + "app is not installed in device");
            }
        } else {
            Log.error("EnterpriseEnvConfig", "WelcomeActivity -> startEnterpriseEnvConfigurator config file switch "
                    + "is disable");
        }
    }

    private void setSkipPage(Intent intent) {
        // Handles anyoffice: scheme launches. The whole data string is kept as skip-page data, and
        // setSkipPageAfterLoadSo parses it again after initialisation. A missing data string or
        // pageName finishes this activity. pageName is matched case-insensitively, and values
        // other than webapp and getLog are stored without further action.
        String url = intent.getDataString();
        String pagaName;
        if (TextUtils.isEmpty(url)) {
            Log.e("AnyOfficeLogin ", "Launcher -> setSkipPage can not find data, start anyoffice error");
            finish();
        } else {
            Log.error("AnyOfficeLogin ",
                    "Launcher -> setSkipPage start data =" + url);
            pagaName = Utils.getSchemeValue(url, "pageName");
            // The page name is stored before the null check below, so a missing pageName is
            // recorded as null as well.
            loginManager.setSkipPage(pagaName);
            loginManager.setSkipPageData(url);
            if (pagaName == null) {
                Log.e("AnyOfficeLogin ", "Launcher -> setSkipPage can not find pageName, start anyoffice error");
                finish();
            } else if (pagaName.equalsIgnoreCase("webapp")) {
                Log.error("Launcher -> ", "setSkipPage skipPage = webapp");
                // webapp is forwarded only outside multi-user mode, with a live Workshop, and when
                // not exiting. Otherwise the URL is picked up after initialisation by
                // setSkipPageAfterLoadSo.
                if (!Config.isMultiUserEnabled()
                        && Utils.getActivityByClass(Workshop.class.getName()) != null
                        && !Utils.isExiting()) {
                    Log.error("AnyOfficeLogin ",
                            "Launcher -> setSkipPage -> workshop is alive");
                    String appUrl = Utils.getSchemeUrlValue(url, "url");
                    loginManager.setSkipUrl(appUrl);
                    Intent workshopIntent = new Intent(
                            getApplicationContext(), Workshop.class);
                    workshopIntent
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(workshopIntent);
                    overridePendingTransition(0, 0);
                    finish();
                }
            } else if (pagaName.equalsIgnoreCase("getLog")) {
                // The log server and mail are stored even when no Workshop runs. The diagnosis
                // page opens, and this activity finishes, only when a Workshop exists.
                loginManager.setLogServer(Utils.getSchemeValue(url, "logserver"));
                loginManager.setLogMail(Utils.getSchemeValue(url, "mail"));
                Log.error("AnyOfficeLogin ", "Launcher -> setSkipPage skipPage = getLog");
                if (Utils.getActivityByClass(Workshop.class.getName()) != null) {
                    Intent newintent = new Intent(getApplicationContext(),
                            LoginDiagnoseActivity.class);
                    startActivity(newintent);
                    overridePendingTransition(R.anim.in_from_right,
                            R.anim.out_to_left);
                    finish();
                }
            }
        }
    }

    private void initData() {
        // Takes a one-shot app search request left in the preferences file named after the
        // package. When isNeedToSearchApp is true and a name is present, the name goes to
        // LoginManager and both keys are reset and committed together, so the search is served
        // once. Android returns non-null preferences, so the null branch is only defensive.
        Log.error("Launcher -> ", "AnyOfficeLogin initLauncherOnCreate initData.");
        SharedPreferences preferences = getSharedPreferences(getPackageName(),
                Context.MODE_PRIVATE);
        if (preferences != null) {
            String appName = preferences.getString("searchAppName", "");
            boolean isNeedToSearch = preferences.getBoolean(
                    "isNeedToSearchApp", false);
            if (isNeedToSearch && !TextUtils.isEmpty(appName)) {
                Log.error("Launcher -> ", "AnyOfficeLogin get saved data.");
                SharedPreferences.Editor editor = preferences.edit();
                IApplication.setNeedToSearchApp(true);
                LoginManager.setSearchAppName(appName);
                editor.putBoolean("isNeedToSearchApp", false);
                editor.putString("searchAppName", "");
                editor.commit();
            } else {
                Log.error("Launcher -> ", "AnyOfficeLogin not data to get.");
            }
        } else {
            Log.e("Launcher -> ",
                    "AnyOfficeLogin  preferences is null.");
        }
    }

    // 自定义AnyOffice诊断日志级别
    protected void setCustomDiagnoseSwitchLevel() {
        // Turns debug logging on the first time it runs with Config's diagnose switch at "1". It
        // then stores isFirstDiagnose false in its own preferences file, so later starts do not
        // override the user's log level. With any other switch value the flag stays true and the
        // check repeats on the next start.
        SharedPreferences preferences = getSharedPreferences("isFirstSetDiagnose",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        boolean isFirstSetDiagnose = preferences.getBoolean("isFirstDiagnose",
                true);
        String defaultDiagnoseSwitch = Config.getDiagnoseSwitch();
        Log.error("Launcher -> ", "AnyOfficeLogin setCustomDiagnoseSwitchLevel isFirstSetDiagnose = "
                + isFirstSetDiagnose
                + " defaultDiagnoseSwitch = "
                + defaultDiagnoseSwitch);
        if (isFirstSetDiagnose && "1".equals(defaultDiagnoseSwitch)) {
            settingManager.setDebugEnabled(this, "{logLevelEn:\"1\"}", null);
            editor.putBoolean("isFirstDiagnose", false).commit();
        }
    }

    // 自定义AnyOffice跳转界面
    protected void setSkipPageAfterLoadSo() {
        // Runs from waitInitFinish after initialisation. It reads back the data that setSkipPage
        // saved and stores its url parameter as the skip URL. An empty value means there was no
        // scheme launch.
        String url = loginManager.getSkipPageData();
        if (TextUtils.isEmpty(url)) {
            Log.error("AnyOfficeLogin ",
                    "Launcher -> setSkipPageAfterLoadSo data is null or empty");
        } else {
            String appUrl = Utils.getSchemeUrlValue(url, "url");
            loginManager.setSkipUrl(appUrl);
        }
    }

    private void initAuthData(boolean isStartedAutoLogin) {
        // Puts the gateway addresses into the settings layer before any login. In isMate8Flag mode
        // saved settings win, and Config only fills blanks; otherwise Config always wins. It then
        // chooses the login path: multi-user mode always runs autoLogin; isMate8Flag mode shows an
        // error if both addresses are empty, otherwise auto or manual login according to
        // isStartedAutoLogin.
        Log.error("AnyOfficeLogin ", "Launcher -> initAuthData start");
        settingManager.setAnyOfficeState(this, "{AnyOfficeState:\"1\"}", null);
        loginManager.setLoginType("online");

        if (!settingManager.getEquipmentInfoReady()) {
            settingManager.fetchEquipmentInfo(this, null);
        }

        String internetAddressStr = "", intranetAddressStr = "";
        if (Config.isMate8Flag()) {
            internetAddressStr = settingManager.getSettingValue(
                    "internetAddress", "");
            if (TextUtils.isEmpty(internetAddressStr)) {
                internetAddressStr = Config.getInternetAddress();
            }
            intranetAddressStr = settingManager.getSettingValue("intranetAddress",
                    "");
            if (TextUtils.isEmpty(intranetAddressStr)) {
                intranetAddressStr = Config.getIntranetAddress();
            }
        } else {
            internetAddressStr = Config.getInternetAddress();
            intranetAddressStr = Config.getIntranetAddress();
        }
        Log.error("AnyOfficeLogin ",
                "Launcher -> initAuthData internetAddressStr = "
                        + internetAddressStr + " intranetAddressStr = "
                        + intranetAddressStr);

        // These two values are read back from getExtraSettings() a few lines below, so
        // mergeExtraSettings must run before the applyGateWay calls that use them.
        String saveParams = "{autoRepairProfile=\"" + "0" + "\""
                + ",logLevelEn=\"" + "1" + "\"}";

        settingManager.mergeExtraSettings(saveParams);

        settingManager.applyGateWay("{internetAddress:\""
                + internetAddressStr + "\"}");
        settingManager.applyGateWay("{intranetAddress:\""
                + intranetAddressStr + "\"}");
        settingManager.applyGateWay("{autoRepairProfile:\""
                + (String) settingManager.getExtraSettings().get("autoRepairProfile")
                + "\"}");
        settingManager.applyGateWay("{logLevelEn:\""
                + (String) settingManager.getExtraSettings().get("logLevelEn") + "\"}");
        // Both maps are cleared after use, so the next initAuthData starts from empty maps.
        settingManager.getExtraSettings().clear();
        settingManager.getAppSettings().clear();

        // Saves the current values back with defaults. Example: with only an internet address A
        // saved, the saved parameters are internetAddress A, intranetAddress empty, logLevelEn "1"
        // (applied just above) and autoRepairProfile "0".
        String newParams = "{internetAddress:\""
                + settingManager.getSettingValue("internetAddress", "") + "\",intranetAddress:\""
                + settingManager.getSettingValue("intranetAddress", "") + "\",logLevelEn:\""
                + settingManager.getSettingValue("logLevelEn", "0")
                + "\",autoRepairProfile:\""
                + settingManager.getSettingValue("autoRepairProfile", "0") + "\"}";
        settingManager.saveGateWay(newParams, this, null);

        // Other modes, outside multi-user and isMate8Flag, start no login here.
        if (Config.isMultiUserEnabled()) {
            Log.error("AnyOfficeLogin ", "Launcher -> initAuthData start autoLogin");
            autoLogin();
        } else if (Config.isMate8Flag()) {
            if (TextUtils.isEmpty(internetAddressStr)
                    && TextUtils.isEmpty(intranetAddressStr)) {
                loginManager.showLoginError(this,
                        Constant.getString().SETTING_FILL_EMAILADDR,
                        Constant.getString().COMMON_CONFIRM);
            } else {
                if (isStartedAutoLogin) {
                    Log.error("AnyOfficeLogin ", "Launcher -> is AutoLogin");
                    mate8AutoLogin();
                } else {
                    Log.error("AnyOfficeLogin ", "Launcher -> is not AutoLogin");
                    checkInputContent();
                }
            }
        }
        Log.error("AnyOfficeLogin ", "Launcher -> initAuthData end");
    }

    private void getGatewaySettings(final boolean isStartedAutoLogin) {
        Log.error("AnyOfficeLogin ", "Launcher -> getGatewaySettings start");
        // Two paths can start the login: the settings callback, or a runnable posted 5000 ms
        // later. compareAndSet lets only the first call initAuthData. Example: a callback at 2 s
        // wins, and the runnable at 5 s finds the flag already set. With no callback at all, the
        // runnable starts the login with whatever settings exist. initAuthData may therefore run
        // on the callback's thread or on the main thread.
        final AtomicBoolean gatewayHandled = new AtomicBoolean(false);
        String params = "{" + "deviceId:" + "\""
                + Utils.getDeviceId(this) + "\",language:\""
                + Utils.getLanguageCode(this) + "\",appVersion:\""
                + IApplication.getVersionName() + "\"}";

        settingManager.fetchGateWaySettings(this, params, new CallBackInterface() {
            @Override
            public void onCallback(String interfaceName, String params, boolean result) {
                Log.error("AnyOfficeLogin ", "Launcher -> getGatewaySettings param = "
                        + params + " success = " + result);
                gatewayCallbackReceived = true;
                // On success, offline is applied as "1" and auto repair as "0", and the current
                // version is recorded. A failed fetch still continues to initAuthData.
                if (result) {
                    settingManager.applyGateWay("{offline:\"1\"}");
                    settingManager.applyGateWay("{autoRepairProfile=\""
                            + "0" + "\"}");
                    loginManager.setUpdateAppVersion(IApplication.getVersionName());
                }
                if (gatewayHandled.compareAndSet(false, true)) {
                    initAuthData(isStartedAutoLogin);
                }
            }
        });
        Log.error("AnyOfficeLogin ", "Launcher -> getGatewaySettings exitHandler run");
        // Posted through the main-thread handler, so onDestroy's removeCallbacksAndMessages
        // cancels it if the activity goes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.error("AnyOfficeLogin ", "Launcher -> getGatewaySettings exitHandler "
                        + "isCallbackBack = " + gatewayCallbackReceived);
                if (gatewayHandled.compareAndSet(false, true)) {
                    initAuthData(isStartedAutoLogin);
                }
            }
        }, 5000L);
    }

    private void autoLogin() {
        // Checks the stored credentials before logging in. Both must be non-empty; the account
        // must not contain = + % # \ " or '; the trimmed account may have at most 63 characters
        // and the password at most 64. Each failure shows its own error and stops. Example: "ab#c"
        // fails on '#' before any length check.
        Log.error("AnyOfficeLogin ", "Launcher -> autoLogin start");
        if ("".equals(getAccount()) || "".equals(getPassword())) {
            loginManager.showLoginError(this,
                    Constant.getString().LOGIN_FAILLOG_ERRORPROOF,
                    Constant.getString().COMMON_CONFIRM);
            return;
        }

        String[] failsuch = new String[] { "=", "+", "%", "#", "\\", "\"", "'" };
        for (int index = 0; index < failsuch.length; index++) {
            if (getAccount().contains(failsuch[index])) {
                loginManager.showLoginError(this,
                        Constant.getString().LOGIN_FAILLOG_ANYOFFICE_ERRORPASSWORD,
                        Constant.getString().COMMON_CONFIRM);
                return;
            }
        }

        String maxLength = getAccount().trim();
        if (maxLength.length() > 63) {
            loginManager.showLoginError(this,
                    Constant.getString().LOGIN_FAILLOG_ANYOFFICE_USERNAME_MAXLENGTH,
                    Constant.getString().COMMON_CONFIRM);
            return;
        }

        if (getPassword().length() > 64) {
            loginManager.showLoginError(this,
                    Constant.getString().LOGIN_FAILLOG_ANYOFFICE_PASSWORD_MAXLENGTH,
                    Constant.getString().COMMON_CONFIRM);
            return;
        }

        // A passing account goes to doLogin online, with autologin 1 and the callback path, since
        // isSyncCall is false.
        loginManager.setLoginName(getAccount());
        doLogin(getAccount(), getPassword(), "0",
                settingManager.getSettingValue("noPassword", "0"), "1",
                1, false);
        Log.error("AnyOfficeLogin ", "Launcher -> autoLogin end");
    }

    private void doLogin(String userName, String password, String offline,
            String nopassword, String remember, int autologin, boolean isSyncCall) {
        Log.error("AnyOfficeLogin ", "Launcher -> doLogin start");
        String tokenEnable = Config.getTokenEnable();

        ((IApplication) getApplication()).setPendingAction(EncryptTool.digestSHA256(password));
        loginManager.setLoginName(userName);
        loginManager.setLoginPassword(password);

        // The autologin value is also merged into the settings layer, separate from the login
        // request itself.
        String autoLoginParam = Utils.buildJsonString("autoLogin", autologin + "");
        settingManager.mergeAutoLoginSettings(autoLoginParam);

        String userNameStr = userName.replace("\\", "\\\\");

        // The raw password has already been stored and digested above, so this escaping affects
        // only the request parameters.
        password = password.replace("\\", "\\\\");
        password = password.replace("\"", "\\\"");

        // ugDeviceID joins the device id with the escaped user name, so it differs for each
        // account on the same device.
        String loginParams = Utils.buildJsonString(
                "userName=", userNameStr,
                "password=", password,
                "userType", "",
                "tokenEnable", tokenEnable,
                "offline", offline,
                "noPassword", nopassword,
                "remember", remember,
                "autologin", Integer.toString(autologin),
                "gateway", "4.1.11.236",
                "svnAuth", settingManager.getSettingValue("svnAuth", "0"),
                "deviceId", Utils.getDeviceId(this),
                "ugDeviceID", Utils.getUgDeviceId(this) + userNameStr,
                "authGateway", Config.getAuthGateway(),
                "isAuthGatewayEx", Config.getAuthGatewayEx(),
                "factorExtendValue1", Utils.isAppInstalled("huawei.w3") ? "1" : "0");

        // The lock overlay shown here stays until unlock runs, either on a failure branch or later
        // in the version check, binding or forwarding steps.
        lock(Constant.getString().LOGIN_LOG_ANYOFFICE, null, this);
        Log.error("MobileNetworkChange", "Launcher -> doLogin isLoginInNewThread = " + isSyncCall);
        if (isSyncCall) {
            new LoginThread(loginParams, this).start();
        } else {
            loginManager.login(loginParams, this,
                    new CallBackInterface() {
                        @Override
                        public void onCallback(String interfaceName,
                                String params, boolean result) {
                            Log.error("AnyOfficeLogin ",
                                    "Launcher -> loginManager doLogin params = "
                                            + params + " success = "
                                            + result);
                            // A reply that is not JSON only releases the lock; no error dialog is
                            // shown.
                            try {
                                JSONObject object = new JSONObject(params);
                                onHiWorkLogin(object, result);
                            } catch (JSONException e) {
                                Log.e("AnyOfficeLogin ",
                                        "Launcher -> loginManager doLogin throw JSONException,unlocked view");
                                unlock();
                            }
                        }
                    });
        }
        Log.error("AnyOfficeLogin ", "Launcher -> doLogin end");
    }

    // Waits up to ten seconds for a usable network before logging in.
    private class LoginThread extends Thread {
        private String loginParams;

        private Context context;

        public LoginThread(String loginParams, Context context) {
            this.loginParams = loginParams;
            this.context = context;
        }

        @Override
        public void run() {
            // Does nothing if the parameters are empty or there is no context.
            if (!TextUtils.isEmpty(loginParams) && context != null) {
                int cnt = 0;
                // Polls the status once a second. Any value other than 999 and 0 ends the wait.
                // After ten polls without that, cnt is 10 and message 4 tells the main thread to
                // release the lock, show the hint and clear the saved close time.
                while (cnt < 10) {
                    int networkStatus = Utils.getInstance()
                            .getNetworkStatus();
                    Log.error("MobileNetworkChange",
                            "Launcher -> LoginThread run method networkStatus = "
                                    + networkStatus);
                    if (networkStatus != 999
                            && networkStatus != 0) {
                        break;
                    }

                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        Log.error("MobileNetworkChange",
                                "Launcher -> LoginThread run throw InterruptedException");
                    }
                    cnt++;
                }
                Log.error("MobileNetworkChange", "Launcher -> LoginThread run cnt = "
                        + cnt);
                if (cnt == 10) {
                    Message message = new Message();
                    message.what = 4;
                    handler.sendMessage(message);
                    return;
                }

                // The callback may arrive off the main thread, so the result and the raw reply are
                // packed into message 33 and handled by the handler instead of here.
                loginManager.login(loginParams, context,
                        new CallBackInterface() {
                            @Override
                            public void onCallback(String tag, String params,
                                    boolean result) {
                                Log.error("MobileNetworkChange",
                                        "Launcher -> LoginThread run doLogin "
                                                + "params = " + params
                                                + " success = " + result);
                                Message message = new Message();
                                message.what = 33;

                                Bundle bundle = new Bundle();
                                bundle.putBoolean("loginResult", result);
                                bundle.putString("loginResponseParams", params);
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }
                        });
            } else {
                Log.error("MobileNetworkChange",
                        "Launcher -> LoginThread run exist null");
            }
        }
    }

    protected void onHiWorkLogin(JSONObject object, boolean success) {
        // Continues after the login reply. On success, isMate8Flag mode stores the full name, and
        // multi-user mode loads the workshop at once. If the activeDeviceaAminEn setting is "1",
        // device admin activation comes before checkSelfVersion; otherwise the version check runs
        // directly. On failure, error codes -5 and -4 clear the stored password, and safety-check
        // mode fails authentication.
        Log.error("AnyOfficeLogin ", "Launcher -> onHiWorkLogin success = " + success);
        if (success) {
            if (Config.isMate8Flag()) {
                try {
                    // An empty or missing fullName falls back to the saved userName setting, so
                    // the panel header is only empty when both are.
                    String fullName = object.getString("fullName");
                    if (TextUtils.isEmpty(fullName)) {
                        KeySpace.setGroupItem("ONLOGIN", "fullName", settingManager.getSettingValue("userName", ""));
                    } else {
                        KeySpace.setGroupItem("ONLOGIN", "fullName", fullName);
                    }
                } catch (JSONException e) {
                    Log.error("AnyOfficeLogin ", "Launcher -> onHiWorkLogin throw JSONExeption ");
                    KeySpace.setGroupItem("ONLOGIN", "fullName", settingManager.getSettingValue("userName", ""));
                }
            }

            if (Config.isMultiUserEnabled()) {
                loadWorkshop();
            }

            // 激活设备管理器
            String isActivate = settingManager.getSettingValue("activeDeviceaAminEn", "0");
            Log.error("AnyOfficeLogin ",
                    "Launcher -> onHiWorkLogin manager activeDeviceaAminEn = "
                            + isActivate);
            if (isActivate.equals("1")) {
                // Immediate success goes to checkSelfVersion. Otherwise a helper thread waits on
                // policyConfigActiveLock for at most 15000 ms, only while waitingDeviceAdmin is
                // set, then reads DefenseAdminReceiver's result. Success posts 11, which runs
                // checkSelfVersion on the main thread. Failure shows a toast and posts 12, which
                // reopens the external login app.
                loginManager.setDeviceAdmin(null, this, new CallBackInterface() {
                    @Override
                    public void onCallback(String tag, String params, boolean success) {
                        Log.error("AnyOfficeLogin ",
                                "Launcher -> onHiWorkLogin activate device "
                                        + "manager success = " + success
                                        + ",thread id = "
                                        + Thread.currentThread().getId());

                        if (success) {
                            checkSelfVersion();
                        } else {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.error("Launcher -> ",
                                            "activeDeviceaAmin waiting, staying thread waiting");
                                    synchronized (IApplication.policyConfigActiveLock) {
                                        while (waitingDeviceAdmin) {
                                            Log.error("Launcher -> ",
                                                    "activeDeviceaAmin waiting, synchronized, get Lock");
                                            try {
                                                IApplication.policyConfigActiveLock.wait(15000L);

                                            } catch (InterruptedException e) {
                                                Log.error("Launcher -> ",
                                                        "activeDeviceaAmin waiting, synchronized get Lock InterruptedException");
                                            }
                                            waitingDeviceAdmin = false;
                                        }
                                    }

                                    Log.error("Launcher -> ",
                                            "activeDeviceaAmin result = "
                                                    + DefenseAdminReceiver
                                                            .getAppActiveResult());

                                    if (DefenseAdminReceiver.getAppActiveResult()) {
                                        handler.sendEmptyMessage(11);
                                    } else {
                                        IApplication.postToastMessage(activeFailedMessage);
                                        handler.sendEmptyMessage(12);
                                    }
                                }
                            }).start();

                            // In isMate8Flag mode the version check also starts at once and the
                            // lock is released, without waiting for the helper thread's result.
                            if (Config.isMate8Flag()) {
                                checkSelfVersion();
                                unlock();
                            }
                        }
                    }
                });
            } else {
                checkSelfVersion();
            }
        } else {
            try {
                int errorCode = object.getInt("errorCode");
                Log.error("AnyOfficeLogin ",
                        "Launcher -> onHiWorkLogin errorCode = "
                                + errorCode
                                + " isSafetyCheckFlag = "
                                + Config.isSafetyCheckFlag());
                // -4 additionally blanks the password in the gateway settings. Every other code
                // keeps the stored password and only releases the lock.
                switch (errorCode) {
                case -5:
                    loginManager.setLoginPassword("");
                    break;
                case -4:
                    loginManager.setLoginPassword("");
                    SettingManager.getInstance().applyIfGateWay(Utils.buildJsonString(
                            "password", ""));
                    break;
                default:
                    break;
                }

                unlock();
            } catch (JSONException e) {
                Log.e("AnyOfficeLogin ", "Launcher -> onHiWorkLogin throw JSONException");
            }

            // In safety-check mode every failed login also reports "fail" to handleAuthFailure,
            // after the error handling above.
            if (Config.isSafetyCheckFlag()) {
                loginManager.handleAuthFailure("fail");
            }
        }
    }

    private void checkSelfVersion() {
        // Records that the check ran and whether a newer version exists. With a successful reply,
        // every update field is copied from the JSON and the dialog is shown, after the lock is
        // released. A missing field, for which getString throws, or a failed check, clears the
        // fields and goes straight to equipmentBind. Only description uses optString, so it alone
        // may be absent.
        Log.error("AnyOfficeLogin ", "Launcher -> checkSelfVersion start");
        loginManager.checkSelfVersion(null, this,
                new CallBackInterface() {
                    @Override
                    public void onCallback(String tag, String params,
                            boolean success) {
                        Log.error("AnyOfficeLogin ",
                                "Launcher -> checkSelfVersion success = "
                                        + success + " parm = " + params);
                        loginManager.setVersionChecked(true);
                        loginManager.setHasNewVersion(success);
                        if (success) {
                            try {
                                JSONObject jsonObject = new JSONObject(params);

                                loginManager.setPackageUrl(jsonObject.getString("packageURL"));
                                loginManager.setAppName(jsonObject.getString("appName"));
                                loginManager.setIdentifier(jsonObject.getString("identifier"));
                                loginManager.setUpdateAppVersion(jsonObject.getString("appVersion"));
                                loginManager.setForceUpdate(jsonObject.getString("forseUpdate"));
                                loginManager.setNetState(jsonObject.getString("netstate"));
                                loginManager.setAppSize(jsonObject.getString("appSize"));
                                loginManager.setDescription(jsonObject.optString("description"));

                                unlock();
                                showVersionUpdateDialog();
                            } catch (JSONException e) {
                                Log.e("UI_LOGIN",
                                        "Launcher -> checkSelfVersion json exception.");
                                loginManager.setPackageUrl(null);
                                loginManager.setAppName(null);
                                loginManager.setIdentifier(null);
                                loginManager.setUpdateAppVersion(null);
                                loginManager.setForceUpdate(null);
                                loginManager.setNetState("");
                                loginManager.setAppSize("");
                                loginManager.setDescription("");

                                equipmentBind();
                            }
                        } else {
                            loginManager.setPackageUrl(null);
                            loginManager.setAppName(null);
                            loginManager.setIdentifier(null);
                            loginManager.setUpdateAppVersion(null);
                            loginManager.setForceUpdate(null);
                            loginManager.setNetState("");
                            loginManager.setAppSize("");
                            loginManager.setDescription("");

                            equipmentBind();
                        }
                    }
                });
    }

    public void showVersionUpdateDialog() {
        // forceUpdate "2", or an earlier quit, skips the dialog and goes to binding. netState
        // "999" with no version returns without showing anything or continuing. For netState "1"
        // the description gets an extra hint line, and the message is omitted when the description
        // is empty. forceUpdate "1" offers update or quit; any other value offers update or
        // not-now.
        Log.error("AnyOfficeLogin ",
                "Launcher -> showVersionUpdateDialog start, flag = "
                        + loginManager.getForceUpdate().equals("2"));
        if (loginManager.getForceUpdate().equals("2")
                || quitUpdate) {
            equipmentBind();
        } else {
            String newVersion = loginManager.getUpdateAppVersion();
            String netState = loginManager.getNetState();
            Log.error("AnyOfficeLogin ",
                    "Launcher -> showVersionUpdateDialog newVersion = "
                            + newVersion + " netState = " + netState);
            if (netState.equals("999")
                    && TextUtils.isEmpty(newVersion)) {
                return;
            }

            String message;
            if (netState.equals("1")) {
                if (loginManager.getDescription().equals("")) {
                    message = "";
                } else {
                    message = loginManager.getDescription()
                            + "\n"
                            + Constant.getString().COMMON_NEW_VERSION_UPDATE_SOON_G;
                }
            } else {
                message = loginManager.getDescription();
            }

            final CustomAlertDialog dialog = new CustomAlertDialog(this, this);
            if (!"".equals(message)) {
                dialog.setMessage(message);
                dialog.setMaxLines(3);
            }
            dialog.setTitle(Constant.getString().COMMON_NEW_VERSION_UPDATE_SOON
                    + newVersion);
            dialog.setPositiveButton(Constant.getString().COMMON_UPDATE_SOON,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The time of the click is stored, so a failed upgrade can report the
                            // elapsed milliseconds to the tracker.
                            Utils.setLastUpdateTime(System.currentTimeMillis());

                            String appInfo = "{packageURL:\""
                                    + loginManager.getPackageUrl()
                                    + "\",appName:\""
                                    + loginManager.getAppName()
                                    + "\""
                                    + ",packageName:\""
                                    + loginManager.getIdentifier()
                                    + "\",appVersion:\""
                                    + loginManager.getUpdateAppVersion()
                                    + "\""
                                    + ",appSize:\""
                                    + loginManager.getAppSize()
                                    + "\"}";

                            // Choosing update does not continue to binding. The upgrade takes
                            // over, and only a failure is reported, through a tracker event and a
                            // toast.
                            loginManager.upgradeMdm(appInfo, Launcher.this,
                                    new CallBackInterface() {
                                        @Override
                                        public void onCallback(String tag,
                                                String params, boolean success) {
                                            Log.error("AnyOfficeLogin ",
                                                    "Launcher -> showVersionUpdateDialog success = "
                                                            + success);
                                            if (!success) {
                                                Map<String, String> update = new HashMap<String, String>();
                                                update.put(
                                                        "versionUpdateStartTime",
                                                        String.valueOf(System
                                                                .currentTimeMillis()
                                                                - Utils.getLastUpdateTime()));
                                                TrackerSendUtil
                                                        .getInstance().sendTracker(
                                                                "updateHintMessage",
                                                                "AnyOffice:UI_UPDATE",
                                                                "updateHintMessage fail ",
                                                                update);
                                                Utils.showTopToast(Constant.getString().APPSTORE_FAIL_INSTALL_LINK);
                                            }
                                        }
                                    });
                            dialog.dismiss();
                        }
                    });

            // not-now clears quitUpdate and continues to binding. Quit, shown only for forceUpdate
            // "1", sets quitUpdate so a later call skips straight to binding, and returns to the
            // external login app.
            if (!loginManager.getForceUpdate().equals("1")) {
                dialog.setNegativeButton(Constant.getString().COMMON_NOT_HINT,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TrackerSendUtil
                                        .getInstance().sendTracker(
                                                "updateHintMessage",
                                                "AnyOffice:UI_UPDATE",
                                                "updateHintMessage isNextNotice ",
                                                null);
                                quitUpdate = false;
                                equipmentBind();
                                dialog.dismiss();
                            }
                        });
            } else if (loginManager.getForceUpdate().equals("1")) {
                dialog.setNeutralButton(Constant.getString().COMMON_QUIT,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                quitUpdate = true;
                                dialog.dismiss();
                                TrackerSendUtil
                                        .getInstance().sendTracker(
                                                "updateHintMessage",
                                                "AnyOffice:UI_UPDATE",
                                                "updateHintMessage quit ",
                                                null);

                                IApplication.setGoToKedaLogin(true);
                                enterKedaLogin();
                            }
                        });
            }
            dialog.show();

            Log.error("AnyOfficeLogin ", "Launcher -> showVersionUpdateDialog end");
        }
    }

    public void equipmentBind() {
        // Asks the server whether this device is bound for this user and acts on the reply's
        // state. In a successful reply, states 1 and 10 accept the device, enable EAS SSL and
        // fetch policy, keeping the lock until switchActivity. State 8 does the same in
        // safety-check mode. Most other states release the lock and show a failure or a dialog. An
        // empty reply or a JSON error releases the lock.
        Log.error("AnyOfficeLogin ", "Launcher -> equipmentBind start");
        String param = "{language:" + Constant.getString().COMMON_LANGUAGE
                + "}";
        loginManager.checkBind(param, this, new CallBackInterface() {
            @Override
            public void onCallback(String tag, String params, boolean success) {
                Log.error("AnyOfficeLogin ",
                        "Launcher -> equipmentBind param = " + params
                                + " success = " + success
                                + " thread id = "
                                + Thread.currentThread().getId());
                try {
                    if (TextUtils.isEmpty(params)) {
                        unlock();
                        showBindFailure(getResources()
                                .getString(R.string.MDM_FAIL_CHECKBIND));
                        return;
                    }

                    JSONObject bindObject = new JSONObject(params);
                    if (success) {
                        boolean hasBindUser = bindObject
                                .has("bindeduser");
                        // Agreement text has three levels. A non-empty locale asset from
                        // getAgreementText wins over the server's content, which in turn wins over
                        // the built-in registration agreement.
                        String content = Constant.getString().MDM_REGISTRATION_AGREEMENT;
                        if (bindObject.has("content")) {
                            content = bindObject
                                    .getString("content");
                        }
                        if (getAgreementText() != null) {
                            content = getAgreementText();
                        }

                        String rejectReason = "";
                        // rejectReason is read only when checkresult holds it. Otherwise the empty
                        // string is used as the $1 replacement for state 13.
                        if (bindObject.has("checkresult") == true
                                && bindObject.getJSONObject("checkresult")
                                        .has("rejectReason") == true) {
                            rejectReason = bindObject.getJSONObject(
                                    "checkresult").getString("rejectReason");
                        }
                        int errorCode = bindObject.getInt("state");
                        Log.error("AnyOfficeLogin ",
                                "Launcher -> equipmentBind state = "
                                        + errorCode
                                        + " hasBindUser = "
                                        + hasBindUser);

                        // The raw state is stored in KeySpace under BIND/BindState before the
                        // switch, for every state including failures.
                        KeySpace.setGroupItem("BIND", "BindState",
                                errorCode + "");
                        switch (errorCode) {
                        case 1:
                        case 10: {
                            loginManager.setEasSSLEnable(true);
                            loginGenPolicy();
                            setLoginState(true);
                            break;
                        }
                        case 2:
                            unlock();
                            showBindFailure(Constant.getString().MDM_FAILBIND_EXAMINATION);
                            break;
                        case 3:
                            unlock();
                            showBindFailure(Constant.getString().MDM_FAILBIND_MORETHANALLOW);
                            break;
                        case 4: {
                            unlock();
                            // logout 0 shows a plain failure naming the bound user twice, or empty
                            // strings when bindeduser is absent. Any other value offers to log the
                            // other user out. That path reads bindeduser with getString, so a
                            // missing one lands in the JSON error handler.
                            if (bindObject.getInt("logout") == 0) {
                                showBindFailure(Constant.getString().MDM_FAILBIND_OTHERUSERS
                                        + (hasBindUser ? bindObject
                                                .get("bindeduser")
                                                : "")
                                        + Constant.getString().MDM_FAILBIND_OTHERUSERS2
                                        + (hasBindUser ? bindObject
                                                .get("bindeduser")
                                                : "")
                                        + Constant.getString().MDM_FAILBIND_OTHERUSERS3);
                            } else {
                                String users = bindObject
                                        .getString("bindeduser");
                                showOtherUsersBoundDialog(users);
                            }
                            break;
                        }
                        // The message names the bound user when bindeduser is present.
                        case 5:
                            unlock();
                            showBindFailure(Constant.getString().MDM_FAILBIND_BEENREGISTRATION
                                    + (hasBindUser ? bindObject
                                            .get("bindeduser")
                                            : "")
                                    + Constant.getString().MDM_FAILBIND_BEENREGISTRATION2);
                            break;
                        case 6:
                            unlock();
                            showUnbindDialog(bindObject, content,
                                    Constant.getString().MDM_NOBING);
                            break;
                        case 7:
                            unlock();
                            showBindFailure(Constant.getString().MDM_FAILBIND_ASSETE);
                            break;
                        // Outside safety-check mode the lock is released and the secrecy protocol
                        // page opens in registration mode (register true) with the chosen
                        // agreement text.
                        case 8: {
                            if (Config.isSafetyCheckFlag()) {
                                loginManager.setEasSSLEnable(true);
                                loginManager.checkBindAccede(null, Launcher.this, null);
                                loginGenPolicy();
                                break;
                            }
                            unlock();
                            Bundle bundle = new Bundle();
                            bundle.putString("content", content);
                            bundle.putBoolean("register", true);
                            Utils.startSceneActivity(SecrecyProtocolActivity.class.getName(), bundle);
                            break;
                        }
                        case 9: {
                            unlock();
                            // Example: with bindeduser "u1", $1 in the template becomes "(u1)".
                            // Without bindeduser it becomes an empty string.
                            String temptStr = Constant.getString().MDM_FAILURE_ASSET_NOT_REGISTER;
                            String users = hasBindUser ? "("
                                    + bindObject.getString("bindeduser")
                                    + ")" : "";
                            temptStr = temptStr.replace("$1", users);
                            showBindFailure(temptStr);
                            break;
                        }
                        // Confirming sends mdm_logout with type 0. This dialog is the only way out
                        // of this state.
                        case 12: {
                            unlock();
                            final AnyAlertDialog timeoutDialog = Utils.createTopAlertDialog();
                            timeoutDialog.setTitle(Constant.getString().COMMON_HINT);
                            timeoutDialog.setMessage(Constant.getString().ANYOFFICE_LOGIN_TIMEOUT);
                            timeoutDialog.setSingleButton(Constant.getString().COMMON_CONFIRM,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            timeoutDialog.dismiss();
                                            Utils.doMdmRequest(Launcher.this, "mdm_logout",
                                                    "{type:\"0\"}", null);
                                        }
                                    });
                            timeoutDialog.show();
                            break;
                        }
                        // The checkresult fields are saved before the dialog appears. $1 in the
                        // reject template becomes the server's rejectReason, or nothing when none
                        // was sent.
                        case 13: {
                            unlock();
                            saveRegisterInfo(bindObject);
                            String tempRejectStr = Constant.getString().MDM_FAILBIND_REJECT;
                            tempRejectStr = tempRejectStr.replace("$1",
                                    rejectReason);
                            showUnbindDialog(bindObject, content, tempRejectStr);
                            break;
                        }
                        case 24:
                            unlock();
                            showBindFailure(Constant.getString().SYS_AMM_ERROR_CLIENT_CER_SERIAL_NUM_CONFICT);
                            break;
                        // The cancel listener has an empty body. Confirming asks for
                        // hiwork_cleanAllFiles; on success it clears the session data and
                        // broadcasts the notification delete.
                        case 100: {
                            unlock();
                            final AnyAlertDialog mdmBindFailureDialog = Utils.createTopAlertDialog();
                            mdmBindFailureDialog
                                    .setTitle(Constant.getString().COMMON_HINT);
                            mdmBindFailureDialog
                                    .setMessage(Constant.getString().LOGIN_SUPPORT_SINGLE_ACCOUNT_ANDROID);
                            mdmBindFailureDialog.setNegativeButton(
                                    Constant.getString().COMMON_CANCEL,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                            mdmBindFailureDialog.setPositiveButton(Constant.getString().COMMON_CONFIRM,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Utils.doHiWorkRequest(Launcher.this, "hiwork_cleanAllFiles", null,
                                                    new CallBackInterface() {
                                                        @Override
                                                        public void onCallback(
                                                                String interfaceName,
                                                                String params,
                                                                boolean result) {
                                                            if (result) {
                                                                settingManager.clearSessionData("");
                                                                sendNotificationDelete();
                                                            }
                                                        }
                                                    });
                                        }
                                    });
                            mdmBindFailureDialog.show();
                            break;
                        }
                        default:
                            unlock();
                            showBindFailure(Constant.getString().MDM_FAIL_CHECKBIND);
                            break;
                        }
                    } else {
                        unlock();

                        // A failed check still returns a state. 0 and 1 select specific messages,
                        // and every other value gets the generic check-bind failure.
                        int state = bindObject.getInt("state");
                        Log.error("AnyOfficeLogin ",
                                "Launcher -> equipmentBind state = " + state);
                        switch (state) {
                        case 0:
                            showBindFailure(Constant.getString().MDM_FAIL_CHECKBIND_NET_BROKEN);
                            break;
                        case 1:
                            showBindFailure(Constant.getString().MDM_FAIL_CHECKBIND_USER_OFFLINE);
                            break;

                        default:
                            showBindFailure(Constant.getString().MDM_FAIL_CHECKBIND);
                            break;
                        }
                    }
                } catch (JSONException e) {
                    unlock();
                    Log.error("AnyOfficeLogin ",
                            "Launcher -> equipmentBind throw JSONException");
                }
            }
        });

        Log.error("AnyOfficeLogin ", "Launcher -> equipmentBind end");
    }

    public void showBindFailure(String message) {
        // In safety-check mode the message argument is ignored, and LoginManager shows its
        // bindFailed hint instead of an error dialog.
        if (Config.isSafetyCheckFlag()) {
            loginManager.showHint("bindFailed");
        } else {
            loginManager.showLoginError(this,
                    message, Constant.getString().COMMON_CONFIRM);
        }
    }

    public String getAgreementText() {
        // Reads the asset security_<language>_<country>.txt as UTF-8, one character at a time; for
        // US English the file is security_en_US.txt. Returns null when the file is missing
        // (IOException) or empty, so callers keep their own text. The reader and the stream are
        // each closed in finally inside their own try, so a close error is only logged.
        InputStream mInputStream = null;
        String content = null;
        BufferedReader reader = null;
        try {
            String fileName = "security_"
                    + Locale.getDefault().getLanguage() + "_"
                    + Locale.getDefault().getCountry()
                    + ".txt";
            mInputStream = this.getAssets().open(fileName);
            StringBuffer buffer = new StringBuffer();
            reader = new BufferedReader(new InputStreamReader(mInputStream,
                    "UTF-8"));

            int ch = -1;
            while ((ch = reader.read()) != -1) {
                buffer.append((char) ch);
            }

            content = buffer.toString();
            if (TextUtils.isEmpty(content)) {
                content = null;
            }
        } catch (IOException e) {
            Log.e("AnyOfficeLogin ", "Launcher -> getAgreements throws IOException .");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("AnyOfficeLogin ", "Launcher -> getAgreements reader close error.");
                }
            }
            if (mInputStream != null) {
                try {
                    mInputStream.close();
                } catch (IOException e) {
                    Log.e("Launcher -> ", "getAgreements mInputStream close error.");
                }
            }
        }
        return content;
    }

    protected void showOtherUsersBoundDialog(String data) {
        // Here the negative button is confirm: it asks the server to log out the previously bound
        // assets. Only a failure is reported, and a success just dismisses the dialog. The
        // positive button, quit, returns to the external login app. A null user string is shown as
        // empty.
        Log.error("AnyOfficeLogin ", "Launcher -> othersBind start");
        final AnyAlertDialog dialog = Utils.createTopAlertDialog();
        dialog.setTitle(Constant.getString().COMMON_HINT);
        dialog.setMessage(Constant.getString().MDM_BIND_OTHERS_LOGOUT
                + (data == null ? "" : data)
                + Constant.getString().MDM_BIND_OTHERS_LOGOUT2);
        dialog.setNegativeButton(Constant.getString().COMMON_CONFIRM,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginManager.logoutPreviousAssets(null,
                                Launcher.this, new CallBackInterface() {
                                    @Override
                                    public void onCallback(String tag,
                                            String params, boolean success) {
                                        Log.error("AnyOfficeLogin ",
                                                "Launcher -> othersBind succes = "
                                                        + success);
                                        dialog.dismiss();
                                        if (!success) {
                                            showBindFailure(Constant.getString().MDM_LOGOUT_FAILED);
                                        }
                                    }
                                });
                    }
                });
        dialog.setPositiveButton(Constant.getString().COMMON_QUIT,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        IApplication.setGoToKedaLogin(true);
                        enterKedaLogin();
                    }
                });

        dialog.show();
    }

    protected void showUnbindDialog(final JSONObject object,
            final String content, String message) {
        Log.error("AnyOfficeLogin ", "Launcher -> unbinded start");
        final AnyAlertDialog bindFailureDialog = Utils.createAlertDialog(this);
        bindFailureDialog.setMessage(message);
        bindFailureDialog.setNegativeButton(Constant.getString().COMMON_CANCEL,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bindFailureDialog.dismiss();

                        if (Config.isMultiUserEnabled()) {
                            Log.error("Launcher -> ", "unbinded msgDlg enterKedaLogin");
                            IApplication.setGoToKedaLogin(true);
                            setKedaLoginSuccess(false);
                            enterKedaLogin();
                        }
                    }
                });
        bindFailureDialog.setPositiveButton(Constant.getString().COMMON_CONTINUE,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.error("AnyOfficeLogin ",
                                "Launcher -> unbinded click continue");
                        try {
                            if (object.has("state") == true
                                    && object.getInt("state") == 13) {
                                String multiRet = loginManager.handleMultiFactor(object,
                                        Launcher.this);
                                if (multiRet.equals("need")) {
                                    Log.error("AnyOfficeLogin ",
                                            "Launcher -> unbinded need multiRet");
                                    CallBackInterface callback = new CallBackInterface() {
                                        @Override
                                        public void onCallback(String interfaceName,
                                                String params, boolean success) {
                                            Log.error("UI_LOGIN", "Launcher -> unbinded param = "
                                                            + params
                                                            + " success = "
                                                            + success);
                                            openSecrecyProtocol(content,
                                                    bindFailureDialog);
                                        }
                                    };
                                    LoginManager.setCallbackBean(new CallbackBean(
                                            Launcher.this, callback, null,
                                            false));
                                } else {
                                    Log.error("AnyOfficeLogin ",
                                            "Launcher -> unbinded not need multiRet");
                                    openSecrecyProtocol(content,
                                            bindFailureDialog);
                                }
                            } else {
                                Log.error("AnyOfficeLogin ",
                                        "Launcher -> unbinded other scene");
                                openSecrecyProtocol(content, bindFailureDialog);
                            }
                        } catch (JSONException e) {
                            Log.error("AnyOfficeLogin ",
                                    "Launcher -> unbinded throw JSONException");
                        }
                    }
                });
        bindFailureDialog.show();
    }

    private void openSecrecyProtocol(String content,
            final AnyAlertDialog bindFailureDialog) {
        saveUploadLogChoseData("-1");
        bindFailureDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putBoolean("register", false);
        Utils.startSceneActivity(SecrecyProtocolActivity.class.getName(),
                bundle);
    }

    protected void saveRegisterInfo(JSONObject object) {
        // Rebuilds the checkresult fields into the JSON shape that updateRegisterInfo takes, with
        // the organisation and asset groups as text/value pairs. The free-text fields go through a
        // chain of entity replacements before being quoted. A missing field throws JSONException,
        // which is logged with the whole object, and nothing is saved. An object without
        // checkresult is ignored.
        Log.error("UI_LOGIN", "Launcher -> saveRegisterInfo start!");
        if (object != null && object.has("checkresult")) {
            try {
                String registerInfo = "{assetType:\""
                        + object.getJSONObject("checkresult").getString(
                                "assetType")
                        + "\",orgGroup:{text:\""
                        + object.getJSONObject("checkresult").getString(
                                "organiseName")
                        + "\",value:\""
                        + object.getJSONObject("checkresult").getString(
                                "organiseId")
                        + "\"},assetGroup:{text:\""
                        + object.getJSONObject("checkresult").getString(
                                "groupName")
                        + "\",value:\""
                        + object.getJSONObject("checkresult").getString(
                                "groupId")
                        + "\"}"
                        + ",assetNumber:\""
                        + object.getJSONObject("checkresult")
                                .getString("assetNumber")
                                .replace("\\\\", "\\").replace("&quot;", "\"")
                                .replace("&apos;", "'")
                                .replace("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;", "\t").replace("&gt;", ">")
                                .replace("lt;", "<").replace("&amp;", "&")
                        + "\",assetCode:\""
                        + object.getJSONObject("checkresult")
                                .getString("registrationCode").replace("\\\\", "\\").replace("&quot;", "\"")
                                .replace("&apos;", "'")
                                .replace("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;", "\t").replace("&gt;", ">")
                                .replace("lt;", "<").replace("&amp;", "&")
                        + "\",assetUser:\""
                        + object.getJSONObject("checkresult")
                                .getString("assetUsername").replace("\\\\", "\\").replace("&quot;", "\"")
                                .replace("&apos;", "'")
                                .replace("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;", "\t").replace("&gt;", ">")
                                .replace("lt;", "<").replace("&amp;", "&")
                        + "\",assetEmailAddress:\""
                        + object.getJSONObject("checkresult")
                                .getString("mailAddress").replace("\\\\", "\\").replace("&quot;", "\"")
                                .replace("&apos;", "'")
                                .replace("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;", "\t").replace("&gt;", ">")
                                .replace("lt;", "<").replace("&amp;", "&")
                        + "\",assetDescription:\""
                        + object.getJSONObject("checkresult")
                                .getString("assetDescription")
                                .replace("\\\\", "\\").replace("&quot;", "\"")
                                .replace("&apos;", "'")
                                .replace("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;", "\t").replace("&gt;", ">")
                                .replace("lt;", "<").replace("&amp;", "&")
                        + "\"" + "}";

                JSONObject info = new JSONObject(registerInfo);
                loginManager.updateRegisterInfo(info);
            } catch (JSONException e) {
                Log.e("UI_LOGIN", "Launcher -> saveRegisterInfo SetRegisterInfo JSONException Error");
                Log.e("UI_LOGIN", "Launcher -> saveRegisterInfo " + object.toString());
            }
        }
    }

    public void sendNotificationDelete() {
        // Only receivers holding the named signature permission get this broadcast.
        Intent intent = new Intent();
        intent.setAction("com.huawei.anyoffice.home.notification_delete");
        sendBroadcast(intent, "com.huawei.anyoffice.permisson.SIGNATURE");
    }

    protected void loginGenPolicy() {
        // Fetches the gateway policy with empty parameters and passes only the success flag on to
        // switchActivity.
        Log.error("AnyOfficeLogin ", "Launcher -> loginGenPolicy start");
        settingManager.fetchGatewayPolicy("", this, false, new CallBackInterface() {
            @Override
            public void onCallback(String interfaceName, String params, boolean result) {
                Log.error("AnyOfficeLogin ", "Launcher -> loginGenPolicy callback success = "
                        + result + " param = " + params);
                switchActivity(result);
            }

        });
        Log.error("AnyOfficeLogin ", "Launcher -> loginGenPolicy end");
    }

    private void switchActivity(boolean success) {
        // With the policy fetched, safecheckmode "1" (also the default) waits for navigation info
        // and forwards only if that succeeds, releasing the lock otherwise. Any other mode
        // forwards at once. A failed policy fetch does nothing here.
        if (success) {
            String safecheckmode = settingManager.getSettingValue("safecheckmode", "1");
            if (safecheckmode.equals("1")) {
                loginManager.waitNavigationInfo("", this,
                        new CallBackInterface() {
                            @Override
                            public void onCallback(String tag,
                                    String params, boolean success) {
                                Log.error("AnyOfficeLogin ",
                                        "Launcher -> switchActivity success = "
                                                + success
                                                + " param = " + params);
                                if (success) {
                                    loginPageForward();
                                } else {
                                    unlock();
                                }
                            }
                        });
            } else {
                loginPageForward();
            }
        }
    }

    protected void loginPageForward() {
        // Marks the launcher as logged in, both in Utils and as loginState 1 in the "isLogied"
        // preferences. With access checking "0" it loads the workshop, releases the lock and
        // returns. Otherwise the workshop opens only if checkSafeCheckGate passes; isMate8Flag
        // mode relaunches this activity with the cloud flag set, and onNewIntent handles that. The
        // lock is released and setLoginState(true) runs whether or not the gate passed.
        Utils.setLauncherLoggedIn(true);
        SharedPreferences sharedPreferences = getSharedPreferences(
                "isLogied", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("loginState", 1);
        editor.commit();

        String accesscheckEn = settingManager.getSettingValue("accesscheckEn", "0");
        Log.error("AnyOfficeLogin ",
                "Launcher -> loginPageForward start accesscheckEn = "
                        + accesscheckEn);
        if (accesscheckEn.equals("0")) {
            loadWorkshop();
            unlock();
            return;
        }

        if (loginManager.checkSafeCheckGate(this, false)) {
            if (Config.isMate8Flag()) {
                iApplication.setCloudFlag(true);
                Intent intent1 = new Intent();
                intent1.setClass(this, Launcher.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent1);
            } else {
                loadWorkshop();
            }
            unlock();
        }
        unlock();
        setLoginState(true);
        Log.error("AnyOfficeLogin ", "Launcher -> loginPageForward end");
    }

    @Override
    public void onAppClick(ApplicationInfo applicationInfo) {
        int appType = applicationInfo.getType();
        String packageName = applicationInfo.getPackageName();
        Log.error("APP_STORE_FLAG", "Launcher -> onAppClick appType = " + appType
                + " packageName = " + packageName + " name = "
                + applicationInfo.getAppName());
        String itemName = applicationInfo.getAppName();
        if (!TextUtils.isEmpty(itemName)
                && itemName.equals(Constant.getString().ADD_APP)) {
            Utils.gotoScene(AppStoreActivity.class.getName());
            overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
        } else if (!TextUtils.isEmpty(itemName)
                && itemName.equals(Constant.getString().MSG_CENTER)) {
            MessageCenterActivity.launch(this, true);
            overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
        } else if (!TextUtils.isEmpty(itemName)
                && itemName.equals(Constant.getString().FILE_CENTER)) {
            FileManagerMainActivity.start3(this, true);
            overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
        } else if (!TextUtils.isEmpty(itemName)
                && itemName.equals(Constant.getString().COMMON_SETTING)) {
            Utils.gotoScene(SettingsActivity.class.getName());
            overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
        } else if (!TextUtils.isEmpty(itemName)
                && itemName.equals(Constant.getString().MENU_TERMINAL)) {
            TerminalActivity.start2(this, true);
            overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
        } else if (!TextUtils.isEmpty(itemName)
                && itemName.equals(Constant.getString().MENU_FEEDBACK)) {
            Utils.gotoScene(SettingsDiagnoseActivity.class.getName());
            overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
        } else if (!TextUtils.isEmpty(itemName)
                && itemName.equals(Constant.getString().TELEPHONE)) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName componentName = new ComponentName(
                    "com.android.contacts",
                    "com.android.contacts.DialtactsActivity");
            intent.setComponent(componentName);
            startActivity(intent);
        } else if (Config.isMate8Flag() && !TextUtils.isEmpty(itemName)
                && itemName.equals(Constant.getString().CAMERA)) {
            Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
        } else if (applicationInfo.getType() == 0
                && !TextUtils.isEmpty(packageName)) {
            // com.android.phone is redirected to the contacts app's dialer activity, named
            // explicitly, rather than the phone package's own launcher intent.
            if (packageName.equals("com.android.phone")) {
                ComponentName componentName = new ComponentName(
                        "com.android.contacts",
                        "com.android.contacts.activities.DialtactsActivity");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                startActivity(intent);
            } else {
                Intent launchIntent = getLauncherIntentOfApp(packageName);
                if (launchIntent != null) {
                    startActivity(launchIntent);
                }
            }
        } else if (applicationInfo.getType() == 1
                && !TextUtils.isEmpty(applicationInfo.getPackageName())) {
            WebManager.getInstance().openApp2(applicationInfo.getPackageName(), this, null);
        }
    }

    private Intent getLauncherIntentOfApp(String packageName) {
        // Prefers the package's launcher intent. If the package has activities but no
        // MAIN/LAUNCHER entry, it falls back to an explicit intent for activities[0]. If no
        // activities are listed, it shows a toast and returns null. An unknown package returns
        // null without a toast.
        Intent launchIntent = null;
        PackageManager performancePackageManager = getPackageManager();
        try {
            if (performancePackageManager.getApplicationInfo(packageName, 0) == null) {
                Log.error("APP_STORE_FLAG",
                        "Launcher -> getLauncherIntentOfApp appInfo is null");
                return launchIntent;
            }
            launchIntent = performancePackageManager
                    .getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                return launchIntent;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.error("APP_STORE_FLAG",
                    "Launcher -> getLauncherIntentOfApp throw NameNotFoundException");
            return launchIntent;
        }

        PackageInfo appPackageInfo = null;
        try {
            appPackageInfo = performancePackageManager.getPackageInfo(
                    packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("APP_STORE_FLAG",
                    "Launcher -> getLauncherIntentOfApp throw NameNotFoundException");
        }

        if (appPackageInfo != null && appPackageInfo.activities != null) {
            ComponentName componentName = new ComponentName(
                    appPackageInfo.packageName,
                    appPackageInfo.activities[0].name);
            Intent intent = new Intent();
            intent.setComponent(componentName);
            return intent;
        }
        Utils.showTopToast(Constant.getString().APP_NOACTIVITIES);
        Log.e("APP_STORE_FLAG",
                "Launcher -> getLauncherIntentOfApp appactivity is null");
        return launchIntent;
    }

    @Override
    public void onUserStateClick(View v, String title) {
        Log.error("AnyOfficeLogin ", "Launcher -> onUserStateClick state = " + title);
        if (userStateLabel.equalsIgnoreCase(Constant.getString().LOG_ON)) {
            autoLogin();
        } else if (userStateLabel.equalsIgnoreCase(Constant.getString().LOG_OFF)) {
            clickLoginOut = true;
            exitLogin();
        }
    }

    private void exitLogin() {
        // Logs out the unified account when Config asks for it, shows the quitting lock, and from
        // the lock's runnable sends mdm_logout with type 1. Whatever the result, authentication
        // fails locally and 111 is posted, which resets the user label and reopens the external
        // login app. clickLoginOut, set by the caller, then makes the returning login run
        // autoLogin.
        Log.error("AnyOfficeLogin ", "Launcher -> exitLogin start");
        if (Config.isNeedGetUnifiedAccount()) {
            LoginAgent.getInstance().logoutUnifiedAccount();
        }
        lock(Constant.getString().ANYOFFICE_QUITING, new Runnable() {
            @Override
            public void run() {
                Utils.doMdmRequest(null, "mdm_logout", "{type:\"1\"}",
                        new CallBackInterface() {
                            @Override
                            public void onCallback(String interfaceName,
                                    String params, boolean result) {
                                Log.error("AnyOfficeLogin ",
                                        "Launcher -> exitLogin param = "
                                                + params + " success = "
                                                + result + " thread id = "
                                                + Thread.currentThread()
                                                        .getId());
                                loginManager.handleAuthFailure(null);
                                handler.sendEmptyMessage(111);
                                unlock();
                            }
                        });
            }
        }, -1);
        Log.error("AnyOfficeLogin ", "Launcher -> exitLogin end");
    }

    public void queryApps() {
        // Fetches the app store list and rebuilds appDataList from it. An item is kept when its
        // type is 0, 1 or 2 and its path is not blank and not this app's own package. Type 1 items
        // always go in. Native items are skipped if already present, routed to
        // addInstalledAppAndInnerActivity if they are custom display apps, set aside when flag is
        // 1 and type 0, and otherwise added unless hidden.
        Log.error("APP_STORE_FLAG", "Launcher -> queryApps start");
        // A call made while a request is outstanding is dropped, not queued. canQueryApps is reset
        // at the top of the callback, so a JSON error still lets the next call through.
        if (canQueryApps) {
            canQueryApps = false;
            WebManager.getInstance().getAppStore(this,
                    new CallBackInterface() {
                        @Override
                        public void onCallback(String interfaceName, String params,
                                boolean success) {
                            Log.error("APP_STORE_FLAG",
                                    "Launcher -> queryApps success = "
                                            + success
                                            + " isGetWorkshopPolicyOnly = "
                                            + policyOnlyMode);
                            canQueryApps = true;
                            try {
                                JSONObject appObject = new JSONObject(params);
                                JSONArray arr = appObject
                                        .getJSONArray("items");
                                // Both lists are cleared only after items has parsed. A reply
                                // without items throws first and leaves the grid as it was, while
                                // an empty array empties it down to the tiles refreshApps adds
                                // back.
                                appDataList.clear();
                                recommendedApps.clear();
                                if (arr == null || arr.length() == 0) {
                                    Log.error("APP_STORE_FLAG",
                                            "Launcher -> queryApps arr is null or empty");
                                    refreshApps();
                                    // An empty items array still refreshes, and then either ends
                                    // policy-only mode or goes on to load the full list.
                                    if (policyOnlyMode) {
                                        policyOnlyMode = false;
                                    } else {
                                        getAppList();
                                    }
                                    return;
                                }

                                // Custom display apps are added before the store items are read,
                                // so isWorkshopAppExist below already sees them and skips store
                                // entries for the same packages.
                                if (Config.getCustomAppInfos() != null
                                        && !Config.getCustomAppInfos()
                                                .isEmpty()) {
                                    Log.error("APP_STORE_FLAG",
                                            "Launcher -> queryApps displayApps size = "
                                                    + Config.getCustomAppInfos()
                                                            .size());
                                    addCustomUninstalledApp();
                                }

                                int length = arr.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject jsonObject = arr
                                            .getJSONObject(i);
                                    int flag = -1;
                                    if (jsonObject.has("flag")) {
                                        flag = jsonObject.getInt("flag");
                                    }
                                    String path = "";
                                    if (jsonObject.has("path")) {
                                        path = jsonObject.optString("path");
                                    }
                                    int appType = -1;
                                    if (jsonObject.has("type")) {
                                        appType = jsonObject.getInt("type");
                                    }
                                    String name = "";
                                    if (jsonObject.has("name")) {
                                        name = jsonObject.optString("name");
                                    }
                                    // sort defaults to 999, or 998 for type 1, so a web app
                                    // without a sort value gets a rank one below a native app
                                    // without one.
                                    int sort = jsonObject.optInt("sort", 999);
                                    int openType = -1;
                                    if (jsonObject.has("opentype")) {
                                        openType = jsonObject.getInt("opentype");
                                    }

                                    int ssoEnable = -1;
                                    if (jsonObject.has("ssoEnable")) {
                                        ssoEnable = jsonObject.getInt("ssoEnable");
                                    }
                                    if (appType == 0
                                            || 1 == appType
                                            || 2 == appType) {
                                        if (1 == appType) {
                                            sort = jsonObject.optInt("sort", 998);
                                        }

                                        if (path != null
                                                && !path.trim()
                                                        .equals("")
                                                && !getApplication()
                                                        .getPackageName()
                                                        .equals(path.trim())) {
                                            ApplicationInfo applicationInfo = new ApplicationInfo(
                                                    Launcher.this, path,
                                                    jsonObject.optString("icon"),
                                                    openType, flag, appType,
                                                    name, ssoEnable);
                                            applicationInfo.setRank(sort);

                                            // The badge is set only when both hintFlag and hintMsg
                                            // are present. hintMsg is stored as the string of its
                                            // int value, so text that cannot be read as a number
                                            // becomes "0".
                                            if (jsonObject.has("hintFlag")
                                                    && jsonObject.has("hintMsg")) {
                                                applicationInfo
                                                        .setPinned(jsonObject
                                                                .optBoolean("hintFlag"));
                                                applicationInfo
                                                        .setSubtitle(String.valueOf(jsonObject
                                                                .optInt("hintMsg")));
                                            }

                                            if (1 == appType) {
                                                appDataList.add(applicationInfo);
                                            } else {
                                                if (isWorkshopAppExist(path)) {
                                                    continue;
                                                }
                                                if (Config.getCustomAppInfos() == null
                                                        || Config.getCustomAppInfos()
                                                                .isEmpty()
                                                        || !Config.getCustomAppInfos()
                                                                .containsKey(
                                                                        path)) {
                                                    // Example: an item with flag 1 and type 0 that is
                                                    // neither custom nor already present goes into
                                                    // recommendedApps, not the grid. Type 2, or any
                                                    // other flag, goes on the grid unless the hide map
                                                    // lists the package.
                                                    if (1 == flag
                                                            && appType == 0) {
                                                        recommendedApps
                                                                .add(applicationInfo);
                                                    } else {
                                                        if (!Config.getAppNameMap()
                                                                .containsValue(
                                                                        path)) {
                                                            needCheckInstalledApp = true;
                                                            appDataList
                                                                    .add(applicationInfo);
                                                        }
                                                    }
                                                } else {
                                                    addInstalledAppAndInnerActivity(applicationInfo);
                                                }
                                            }
                                        }
                                    }
                                }
                                // Pruning runs before the refresh, so installed-state cleanup is
                                // already done when refreshApps sorts and redraws.
                                deleteLocalSavedAppInfo();
                                refreshApps();
                                if (policyOnlyMode) {
                                    policyOnlyMode = false;
                                } else {
                                    getAppList();
                                }
                            } catch (JSONException e) {
                                Log.e("UI_WORKSHOP", "WorkShop -> queryApps JSONException!");
                            }
                        }
                    });
        }
    }

    private void deleteLocalSavedAppInfo() {
        // Does nothing unless queryApps added a plain store app. It removes type-0 entries at
        // position 2 whose package is neither a custom display app nor installed. Candidates are
        // collected first and removed afterwards, because removing while the for-each loop runs
        // would throw ConcurrentModificationException.
        Log.error("APP_STORE_FLAG",
                "WorkShop -> deleteLocalSavedAppInfo start isNeedCheckAndRemoveInstalledApp = "
                        + needCheckInstalledApp);
        if (!needCheckInstalledApp) {
            return;
        }
        ArrayList<ApplicationInfo> tmpDeletedInfo = new ArrayList<ApplicationInfo>();
        // Precondition: Config.getCustomAppInfos() is non-null here; initAllCustomData fills it in
        // loadWorkshop before any query.
        Set<Map.Entry<String, CustomAppInfo>> displayApps = Config
                .getCustomAppInfos().entrySet();
        for (ApplicationInfo ai : appDataList) {
            int appType = ai.getType();
            int appFlag = ai.getPosition();
            if (appType != 0
                    || appFlag != 2) {
                continue;
            }

            String packageName = ai.getPackageName();
            boolean isDisplayApp = false;
            Iterator<Map.Entry<String, CustomAppInfo>> iterator = displayApps
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, CustomAppInfo> informationNext = iterator
                        .next();
                String entryPackageName = informationNext.getKey();
                if (packageName.equals(entryPackageName)) {
                    isDisplayApp = true;
                    break;
                }
            }

            if (!isDisplayApp && !Utils.isAppInstalled(packageName)) {
                tmpDeletedInfo.add(ai);
            }
        }

        Log.error("APP_STORE_FLAG",
                "WorkShop -> deleteLocalSavedAppInfo tmpDeletedInfo size = "
                        + tmpDeletedInfo.size());
        for (ApplicationInfo tempInfo : tmpDeletedInfo) {
            appDataList.remove(tempInfo);
        }

        needCheckInstalledApp = false;
        Log.error("APP_STORE_FLAG",
                "WorkShop -> deleteLocalSavedAppInfo end");
    }

    protected void addInstalledAppAndInnerActivity(ApplicationInfo applicationInfo) {
        // Precondition: the package is a key in Config.getCustomAppInfos(), because get(path) is
        // dereferenced directly. When the custom entry shows after install, the store item takes
        // the custom rank, icon and name and is added. Every inner page of that package that
        // initAttachList marked interactive, which it does from showAfterInstalled, is then added
        // as well.
        String path = applicationInfo.getPackageName();
        if (Config.getCustomAppInfos().get(path).isShowAfterInstalled()) {
            applicationInfo.setRank(Config.getCustomAppInfos().get(path)
                    .getSort());
            setCustomAppIcon(applicationInfo,
                    Config.getCustomAppInfos().get(path).getIconPath());
            applicationInfo.setAppName(Config.getCustomAppInfos().get(path).getAppName());
            appDataList.add(applicationInfo);
            Log.error("APP_STORE_FLAG",
                    "Launcher -> addInstalledAppAndInnerActivity of display apps");
        }

        for (int i = 0; i < Config.getApplicationInfos().size(); i++) {
            ApplicationInfo mApplicationInfo = (ApplicationInfo) Config
                    .getApplicationInfos().get(i);
            if (mApplicationInfo.getPackageName().equals(path)
                    && mApplicationInfo.isInteractive()) {
                appDataList.add(mApplicationInfo);
                Log.error("APP_STORE_FLAG",
                        "Launcher -> addInstalledAppAndInnerActivity of attach activities");
            }
        }
    }

    private boolean isWorkshopAppExist(String pkgName) {
        // Looks only at native entries (type 0 or 2) that have both a package and a name, so web
        // apps and the fixed tiles never count. Returns true at the first match; an empty list
        // returns false.
        boolean result = false;
        if (appDataList == null || appDataList.size() == 0) {
            Log.error("APP_STORE_FLAG",
                    "Launcher -> isWorkshopAppExist appDataList is null or size is zero");
            return result;
        }

        for (int i = 0; i < appDataList.size(); i++) {
            ApplicationInfo tmpInfo = appDataList.get(i);
            String tmpPkg = tmpInfo.getPackageName();
            String tmpItemName = tmpInfo.getAppName();
            int tmpAppType = tmpInfo.getType();
            if (tmpAppType != 0
                    && tmpAppType != 2) {
                continue;
            }
            if (tmpPkg != null && !tmpPkg.equals("")
                    && !TextUtils.isEmpty(tmpItemName)) {
                if (tmpPkg.equals(pkgName)) {
                    result = true;
                    return result;
                }
            }
        }

        return result;
    }

    public void refreshApps() {
        // Reconciles appDataList with what is installed and allowed, then adds the fixed tiles,
        // applies the custom ranks, sorts by ApplicationInfo's natural order and gives a copy to
        // the active fragment. A type-0 entry survives only if the store lists its package, or in
        // some modes a custom display entry covers it, or it is com.android.phone, and only while
        // its package still declares activities.
        Log.error("APP_STORE_FLAG", "Launcher -> refreshApps enter");
        refreshingApps = true;

        // A logged-out isMate8Flag device starts from an empty list, and the tiles below that need
        // a login are not added.
        if (Config.isMate8Flag() && !Utils.isLauncherLoggedIn()) {
            appDataList.clear();
        }

        Iterator<ApplicationInfo> iterator = appDataList.iterator();
        int appStoreDataSize = appStoreData.size();
        while (iterator.hasNext()) {
            ApplicationInfo applicationInfoTmp = iterator.next();
            boolean isALLAppStoreApp = false;
            String pkgName = applicationInfoTmp.getPackageName();
            if (applicationInfoTmp.getType() != 0) {
                continue;
            }

            for (int i = 0; i < appStoreDataSize; i++) {
                HashMap<String, String> tmpAppStoreData = appStoreData.get(i);
                // In multi-user mode, and in isMate8Flag mode when logged in, a custom display
                // package counts as allowed even when the store does not list it. Otherwise only
                // the store identifier counts.
                if (Config.isMate8Flag()) {
                    if (Utils.isLauncherLoggedIn()) {
                        if (pkgName
                                .equals(tmpAppStoreData
                                        .get("identifier"))
                                || Config.getCustomAppInfos()
                                        .containsKey(pkgName)) {
                            isALLAppStoreApp = true;
                            break;
                        }
                    } else {
                        if (pkgName
                                .equals(tmpAppStoreData
                                        .get("identifier"))
                                || Config.getCustomAppInfos()
                                        .containsKey(pkgName)) {
                            isALLAppStoreApp = false;
                            break;
                        }
                    }
                } else if (Config.isMultiUserEnabled()) {
                    if (pkgName
                            .equals(tmpAppStoreData
                                    .get("identifier"))
                            || Config.getCustomAppInfos()
                                    .containsKey(pkgName)) {
                        isALLAppStoreApp = true;
                        break;
                    }
                } else if (pkgName.equals(tmpAppStoreData
                        .get("identifier"))) {
                    isALLAppStoreApp = true;
                    break;
                }
            }

            if (!isALLAppStoreApp
                    && !pkgName.equals("com.android.phone")) {
                // Iterator.remove is the only way to drop an element during this loop without a
                // ConcurrentModificationException.
                iterator.remove();
            } else {
                try {
                    PackageInfo pkgInfo = getPackageManager().getPackageInfo(
                            applicationInfoTmp.getPackageName(), PackageManager.GET_ACTIVITIES);
                    // A package that cannot be found keeps its entry. Only a package that resolves
                    // but lists no activities is removed.
                    if (pkgInfo.activities == null) {
                        iterator.remove();
                        Log.error("APP_STORE_FLAG",
                                "Launcher -> refreshApps packageName = "
                                        + applicationInfoTmp.getPackageName()
                                        + " has no activities.");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.error("APP_STORE_FLAG",
                            "Launcher -> refreshApps name not foundexception.");
                }
            }
        }

        addSlideApp(msgCenterInfo);
        addSlideApp(fileCenterInfo);
        addSlideApp(settingInfo);
        addSlideApp(feedbackInfo);

        // 如果终端信任开关打开则添加终端信任按钮
        if (isTerminalVisible()) {
            addSlideApp(terminalInfo);
        }

        // The add-app tile goes in only when the store-on-workshop switch is on and no force-top
        // entry already exists. In isMate8Flag mode it also needs a login.
        if (Config.isAppstoreOnWorkshopEnabled()) {
            if (!isAddIconExistOnWorkshop()) {
                if (Config.isMate8Flag()) {
                    if (Utils.isLauncherLoggedIn()) {
                        appDataList.add(addAppInfo);
                    }
                } else {
                    appDataList.add(addAppInfo);
                }
                Log.error("APP_STORE_FLAG",
                        "Launcher -> refreshApps add APP_CENTER_ADD_ICON_DATA app");
            }
        }

        // In isMate8Flag mode the custom data is parsed again while logged out, and custom apps
        // are re-added on every refresh, because the list may have been cleared at the top.
        if (Config.isMate8Flag()) {
            if (!Utils.isLauncherLoggedIn()) {
                initAllCustomData();
            }

            addCustomUninstalledApp();
        }

        setCustomAppSort();

        // The fragment receives a new ArrayList, so later changes to appDataList do not alter the
        // list object it was given.
        Collections.sort(appDataList);
        Log.error("APP_STORE_FLAG",
                "Launcher -> refreshApps appDataList size = "
                        + appDataList.size());
        ArrayList<ApplicationInfo> tmpAppList = new ArrayList<ApplicationInfo>(
                appDataList);
        if (Config.isMultiUserEnabled()) {
            launcherFragment.updateAppData(tmpAppList);
        } else if (Config.isMate8Flag()) {
            mate8Fragment.updateAppData(tmpAppList);
        }
        refreshingApps = false;
    }

    private void addSlideApp(ApplicationInfo slideAppInfo) {
        // Skips the tile when any entry already has the same display name. In isMate8Flag mode it
        // adds the tile only while logged in.
        Log.error("APP_STORE_FLAG",
                "Launcher -> addSlideApp contains slideAppInfo "
                        + appDataList.contains(slideAppInfo));

        boolean isExistSlideApp = false;
        for (ApplicationInfo appInfo : appDataList) {
            if (appInfo.getAppName().equals(slideAppInfo.getAppName())) {
                isExistSlideApp = true;
                break;
            }
        }

        Log.error("APP_STORE_FLAG",
                "Launcher -> addSlideApp isExistSlideApp = " + isExistSlideApp
                        + " isLogined = " + Utils.isLauncherLoggedIn());

        if (!isExistSlideApp) {
            if (Config.isMate8Flag()) {
                if (Utils.isLauncherLoggedIn()) {
                    appDataList.add(slideAppInfo);
                }
            } else {
                appDataList.add(slideAppInfo);
            }
        }
    }

    // 是否显示终端信任菜单
    private boolean isTerminalVisible() {
        // The default "1" means a missing terminalEn setting shows the terminal tile.
        String terminalEnable = SettingManager.getInstance().getSettingValue(
                "terminalEn", "1");
        Log.error("APP_STORE_FLAG",
                "Launcher -> isTerminalVisibility terminalEn = "
                        + terminalEnable);
        return terminalEnable.equals("1");
    }

    private void setCustomAppSort() {
        // Config.getSortAppInWorkshop() is a JSON object keyed by package name. Matching entries
        // get its value as their rank, and a value that cannot be read as an int gives 999.
        // Example: {"pkg.a":3} ranks every entry with package pkg.a at 3, inner pages included,
        // and leaves the rest alone. Invalid JSON is only logged.
        boolean isNeedSetCustomAppSort = !TextUtils
                .isEmpty(Config.getSortAppInWorkshop());
        if (isNeedSetCustomAppSort) {
            Log.error("APP_STORE_FLAG",
                    "Launcher -> setCustomAppSort start");
            try {
                JSONObject sortObject = new JSONObject(
                        Config.getSortAppInWorkshop());
                for (ApplicationInfo component : appDataList) {
                    if (sortObject.has(component.getPackageName())) {
                        component.setRank(sortObject.optInt(
                                component.getPackageName(), 999));
                    }
                }
            } catch (JSONException e) {
                Log.error("APP_STORE_FLAG",
                        "Launcher -> setCustomAppSort throw JSONException");
            }
        } else {
            Log.error("APP_STORE_FLAG",
                    "Launcher -> setCustomAppSort default sort app is empty or null");
        }
    }

    private boolean isAddIconExistOnWorkshop() {
        // refreshApps uses the presence of any force-top entry as its test for whether the add-app
        // tile is already on the grid.
        Iterator<ApplicationInfo> tempIterator = appDataList.iterator();
        boolean isExist = false;

        while (tempIterator.hasNext()) {
            ApplicationInfo getApplicationInfoTemp = tempIterator.next();
            if (getApplicationInfoTemp.isForceTop()) {
                isExist = true;
                Log.error("APP_STORE_FLAG",
                        "Launcher -> isAddIconExistOnWorkshop true");
                return isExist;
            }
        }
        Log.error("APP_STORE_FLAG",
                "Launcher -> isAddIconExistOnWorkshop false");
        return isExist;
    }

    public void getAppList() {
        Log.error("APP_STORE_FLAG",
                "Launcher -> getAppList start isOfflineLogin = "
                        + Utils.isOfflineLogin());
        // In multi-user mode custom display apps are added before the store load, since queryApps
        // may not have done so when the custom map was empty then.
        if (Config.isMultiUserEnabled() && Config.getCustomAppInfos() != null
                && !Config.getCustomAppInfos().isEmpty()) {
            addCustomUninstalledApp();
        }

        // On success the callback stores the manager's list and merges it through
        // analyzeRecommendedApps. A failed load changes nothing.
        appStoreManager.loadAppList(this, "all", null,
                1, new CallBackInterface() {
                    @Override
                    public void onCallback(String interfaceName, String params,
                            boolean success) {
                        Log.error("APP_STORE_FLAG",
                                "Launcher -> getAppList param = " + params
                                        + " success = " + success);
                        if (success) {
                            appStoreData = appStoreManager.getAppList();
                            analyzeRecommendedApps();
                        }
                    }
                });

        Log.error("APP_STORE_FLAG", "Launcher -> getAppList end");
    }

    private void analyzeRecommendedApps() {
        // Reloads the store list. Recommended apps are dropped if the store marks them installed
        // or update, or if their package is already on the grid or hidden, and the rest are
        // appended. Then every installed or updatable store app not yet on the grid and not hidden
        // is added, through addInstalledAppAndInnerActivity for custom display packages.
        // refreshApps then reconciles and redraws.
        appStoreData = appStoreManager.getAppList();
        int appStoreDataSize = appStoreData.size();
        int appSpecialDataSize = recommendedApps.size();
        Log.error("APP_STORE_FLAG",
                "Launcher -> analystRecmdAppList start appStoreDataSize = "
                        + appStoreDataSize + " appSpecialDataSize = "
                        + appSpecialDataSize);
        ArrayList<ApplicationInfo> needRemovedApp = new ArrayList<ApplicationInfo>();
        for (int i = 0; i < appSpecialDataSize; i++) {
            ApplicationInfo specialApp = recommendedApps.get(i);
            String pkgName = specialApp.getPackageName();
            boolean isInAppstore = false;
            for (int index = 0; index < appStoreDataSize; index++) {
                HashMap<String, String> tmpAppStoreData = appStoreData
                        .get(index);
                if (pkgName.equals(tmpAppStoreData
                        .get("identifier"))) {
                    String state = tmpAppStoreData
                            .get("state");
                    if (state != null
                            && (state.equals("installed") || state
                                    .equals("update"))) {
                        isInAppstore = true;
                    }
                    break;
                }
            }

            if (isInAppstore) {
                needRemovedApp.add(specialApp);
            } else {
                // needRemovedApp can receive the same app more than once. The removal loop below
                // checks contains first, so extra copies have no effect.
                for (ApplicationInfo appInfo : appDataList) {
                    if (appInfo.getPackageName().equals(pkgName)
                            || (Config.getAppNameMap() != null && Config
                                    .getAppNameMap()
                                    .containsValue(pkgName))) {
                        needRemovedApp.add(specialApp);
                    }
                }
            }
        }

        if (needRemovedApp.size() > 0) {
            for (ApplicationInfo appInfo : needRemovedApp) {
                if (recommendedApps.contains(appInfo)) {
                    recommendedApps.remove(appInfo);
                }
            }
        }

        if (recommendedApps.size() > 0) {
            appDataList.addAll(recommendedApps);
        }

        Log.error("APP_STORE_FLAG",
                "Launcher -> analystRecmdAppList:start to add naughty app to workshop.");
        for (int i = 0; i < appStoreDataSize; i++) {
            HashMap<String, String> diff = appStoreData.get(i);
            String state = diff
                    .get("state");
            if (state == null
                    || !(state.equals("installed") || state.equals("update"))) {
                continue;
            }

            String pkgName = diff
                    .get("identifier");
            boolean canAddToWorkshop = true;
            for (int j = 0; j < appDataList.size(); j++) {
                ApplicationInfo info = appDataList.get(j);
                int tmpAppType = info.getType();
                String tmpPkg = info.getPackageName();
                // A type 0 or 2 entry with a null or empty package also blocks the add, as does
                // one with the same package.
                if ((tmpAppType == 0 || tmpAppType == 2)
                        && (tmpPkg == null || tmpPkg.equals("") || tmpPkg
                                .equals(pkgName))) {
                    canAddToWorkshop = false;
                    break;
                }
            }

            Log.error("APP_STORE_FLAG",
                    "Launcher -> analystRecmdAppList canAddToWorkshop = "
                            + canAddToWorkshop);
            if (canAddToWorkshop) {
                if (Config.getAppNameMap() != null
                        && Config.getAppNameMap().containsValue(
                                pkgName)) {
                    Log.error("APP_STORE_FLAG",
                            "Launcher -> analystRecmdAppList current app in hide app");
                    continue;
                }

                // Built with flag 1 and type 0, the same shape queryApps uses for flagged store
                // items, with the store's icon URL and name.
                ApplicationInfo internalAppInfo = new ApplicationInfo(this,
                        pkgName,
                        diff.get("iconURL"), -1,
                        1, 0,
                        diff.get("appName"), -1);
                if (Config.getCustomAppInfos().containsKey(pkgName)) {
                    Log.error("APP_STORE_FLAG",
                            "Launcher -> analystRecmdAppList path = " + pkgName
                                    + " in display app");
                    addInstalledAppAndInnerActivity(internalAppInfo);
                }

                else {
                    appDataList.add(internalAppInfo);
                    Log.error("APP_STORE_FLAG",
                            "Launcher -> analystRecmdAppList:add to add to workshop done!");
                }
            }
        }

        refreshApps();
    }

    private synchronized void addCustomUninstalledApp() {
        // Synchronized on the activity, so concurrent callers run one at a time. Installed display
        // apps are skipped outside isMate8Flag mode, except com.android.phone. A tile is made when
        // it shows before install, or in isMate8Flag mode when it is installed and shows after
        // install. New items go into appAddList and are appended once at the end.
        Log.error("APP_STORE_FLAG",
                "Launcher -> addCustomUninstalledApp start");
        ArrayList<ApplicationInfo> appAddList = new ArrayList<ApplicationInfo>();
        Set<Map.Entry<String, CustomAppInfo>> displayApps = Config
                .getCustomAppInfos().entrySet();
        Log.error("APP_STORE_FLAG",
                "Launcher -> addCustomUninstalledApp displayApps size = "
                        + Config.getCustomAppInfos().size());

        for (Map.Entry<String, CustomAppInfo> displayApp : displayApps) {
            CustomAppInfo customAppInfo = displayApp.getValue();
            String packageName = displayApp.getKey();

            // 应用已经安装则跳过该条目
            if (Utils.isPkgInstalled(this, packageName)
                    && !packageName.equals("com.android.phone")
                    && !Config.isMate8Flag()) {
                continue;
            }

            if (customAppInfo.isShowBeforeInstalled()
                    || (Utils.isPkgInstalled(this, packageName)
                            && customAppInfo.isShowAfterInstalled() && Config.isMate8Flag())) {
                ApplicationInfo customApp = new ApplicationInfo(
                        this,
                        packageName,
                        "",
                        1,
                        2, 0,
                        customAppInfo.getAppName(), -1);

                // setCustomAppIcon runs inside this log message, so the icon is loaded here even
                // though its result is only logged.
                Log.error("APP_STORE_FLAG",
                        "Launcher -> addCustomUninstalledApp isExistCustomIcon ="
                                + setCustomAppIcon(customApp,
                                        customAppInfo.getIconPath())
                                + " packageName = "
                                + customAppInfo.getPackageName()
                                + " appName = " + customAppInfo.getAppName());

                customApp.setRank(customAppInfo.getSort());
                // The tile is enabled only when it shows before install; clearTask is carried in
                // the progress field.
                customApp.setEnabled(customAppInfo.isShowBeforeInstalled());
                customApp.setProgress(customAppInfo.getClearTask());

                boolean isNeedAdd = true;
                Iterator<ApplicationInfo> iterator = appDataList
                        .iterator();
                while (iterator.hasNext()) {
                    ApplicationInfo appInfoTmp = iterator.next();
                    String pkgName = appInfoTmp.getPackageName();
                    // Package names are compared ignoring case, so an entry whose name differs
                    // only in case blocks the add.
                    if (pkgName.equalsIgnoreCase(packageName)) {
                        isNeedAdd = false;
                        break;
                    }
                }
                Log.info("APP_STORE_FLAG",
                        "Launcher -> addCustomUninstalledApp isNeedAdd = "
                                + isNeedAdd);

                if (isNeedAdd)
                    appAddList.add(customApp);
            }

            // 向工作台添加预置管理应用
            if (!TextUtils.isEmpty(customAppInfo.getAttachActivities())) {
                // Every attached page in Config.getApplicationInfos() is considered, not only this
                // package's. Pages are deduplicated by name against both the grid and this pass's
                // pending list, and only enabled ones are added.
                for (ApplicationInfo attachInfo : Config
                        .getApplicationInfos()) {
                    boolean isNeedAdd = true;
                    String appName = attachInfo.getAppName();
                    for (ApplicationInfo existApp : appDataList) {
                        if (existApp.getAppName().equalsIgnoreCase(appName)) {
                            isNeedAdd = false;
                            break;
                        }
                    }

                    for (ApplicationInfo addApp : appAddList) {
                        if (addApp.getAppName().equalsIgnoreCase(appName)) {
                            isNeedAdd = false;
                            break;
                        }
                    }
                    Log.error("APP_STORE_FLAG",
                            "Launcher -> addCustomUninstalledApp isNeedAdd = "
                                    + isNeedAdd + " appName = " + appName);
                    if (isNeedAdd && attachInfo.isEnabled()) {
                        appAddList.add(attachInfo);
                    }
                }
            }
        }

        appDataList.addAll(appAddList);
        Log.error("APP_STORE_FLAG",
                "Launcher -> addCustomUninstalledApp end appAddList size = "
                        + appAddList.size());
    }

    /**
     * Loads an asset image by path and sets it as the icon, returning whether that worked. An
     * empty path or a missing asset leaves the icon unchanged. Using Resources.getSystem() gives
     * the bitmap the system's density instead of this app's.
     */
    private boolean setCustomAppIcon(ApplicationInfo applicationInfo, String iconPath) {
        boolean isExistCustomIcon = false;
        InputStream is = null;
        if (!"".equals(iconPath)) {
            try {
                is = getAssets().open(iconPath);
                Drawable iconDrawable = new BitmapDrawable(Resources.getSystem(), is);
                applicationInfo.setIcon(iconDrawable);
                isExistCustomIcon = true;
            } catch (IOException e) {
                Log.e("APP_STORE_FLAG", "Launcher -> setCustomAppIcon throw IOException");
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Log.e("APP_STORE_FLAG", "Launcher -> setCustomAppIcon throw IOException");
                    }
                }
            }
        } else {
            Log.e("APP_STORE_FLAG", "Launcher -> setCustomAppIcon iconPath is not exist!");
        }
        return isExistCustomIcon;
    }

    private void initAllCustomData() {
        // Parses three Config JSON strings into Config's shared maps. The hide list goes into
        // appNameMap (name to package). The display list goes into customAppInfos (package to
        // CustomAppInfo), with inner pages into applicationInfos. The advertise list goes into
        // textsByIndex (advertise type to url and openType). Only applicationInfos is cleared
        // first, so the other maps keep older entries, and duplicate keys are replaced by later
        // ones.
        Config.getApplicationInfos().clear();
        if (!"".equals(Config.getHideApp())) {
            try {
                JSONArray hidesArray = new JSONArray(Config.getHideApp());
                for (int i = 0; i < hidesArray.length(); i++) {
                    JSONObject hidesObject = (JSONObject) hidesArray.get(i);
                    String appName = hidesObject.optString("appName");
                    String packageName = hidesObject.optString("packageName");
                    Config.getAppNameMap().put(appName, packageName);
                }
            } catch (JSONException e) {
                Log.error("APP_STORE_FLAG",
                        "Launcher -> initAllCustomData throw JSONException");
            }
        }

        if (!"".equals(Config.getDisplayApp())) {
            try {
                JSONArray displayArray = new JSONArray(Config.getDisplayApp());
                for (int i = 0; i < displayArray.length(); i++) {
                    JSONObject displayObject = (JSONObject) displayArray.get(i);
                    String appName = displayObject.optString("appName");
                    // In multi-user mode "TelePhone" becomes the localised TELEPHONE string, which
                    // is what onAppClick matches to open the dialer.
                    if (Config.isMultiUserEnabled() && appName.equals("TelePhone")) {
                        appName = Constant.getString().TELEPHONE;
                    }

                    String packageName = displayObject.optString("packageName");
                    String clearTask = displayObject.optString("clearTask");

                    String iconPath = displayObject.optString("iconPath");

                    int sort = displayObject.optInt("sort", 999);

                    String[] realName = new String[2];
                    // A name of the form A&B shows B when Utils.isChineseLanguage is true and A
                    // otherwise. A name without & is kept as it is, and a name like "A&" splits
                    // into one part and also stays unchanged.
                    if (!appName.equals("")) {
                        int i1 = appName.indexOf("&");
                        if (i1 >= 0) {
                            try {
                                realName = appName.split("&");
                            } catch (PatternSyntaxException e) {
                                Log.e("APP_STORE_FLAG", "Launcher -> initAllCustomData throw PatternSyntaxException");
                            }
                            if (realName.length > 1) {
                                if (Utils.isChineseLanguage(this)) {
                                    appName = realName[1];
                                } else {
                                    appName = realName[0];
                                }
                            }
                        } else {
                            Log.error("APP_STORE_FLAG",
                                    "Launcher -> initAllCustomData-->itemName.indexOf is negative ");
                        }
                    }

                    // showBeforeInstalled is off unless the value is 1; showAfterInstalled is on
                    // unless the value is 0. Example: an item with neither key is hidden before
                    // install and shown after it.
                    boolean showBeforeInstalled = displayObject
                            .optInt("showBeforeInstalled") == 1 ? true : false;
                    boolean showAfterInstalled = displayObject
                            .optInt("showAfterInstalled") == 0 ? false : true;

                    String attachActivities = displayObject.optString("attachActivities");

                    CustomAppInfo dInfo = new CustomAppInfo(appName,
                            packageName, clearTask, iconPath, sort,
                            showBeforeInstalled, showAfterInstalled,
                            attachActivities);
                    // Keyed by package, so a later item with the same package replaces an earlier
                    // one. Its inner pages are parsed right away, and items earlier in the array
                    // are already stored if a later item fails.
                    Config.getCustomAppInfos().put(packageName, dInfo);

                    // 解析内置页面
                    if (!"".equals(attachActivities)) {
                        initAttachList(packageName, attachActivities);
                    }
                }
            } catch (JSONException e) {
                Log.e("APP_STORE_FLAG", "Launcher -> initAllCustomData throw JSONException");
            }
        }
        Log.error("APP_STORE_FLAG",
                "Launcher -> initAllCustomData displayApps size = "
                        + Config.getCustomAppInfos().size()
                        + " hideApps size = " + Config.getAppNameMap().size()
                        + " attachActivities size = "
                        + Config.getApplicationInfos().size());
        /**
         * 封装广告位信息
         */
        if (!"".equals(Config.getAdvertise())) {
            Log.error("APP_STORE_FLAG",
                    "Launcher -> initAllCustomData getAdvParams = "
                            + Config.getAdvertise());
            try {
                JSONArray arr = new JSONArray(Config.getAdvertise());
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject eachJsonObject = arr.getJSONObject(i);

                    int advType = eachJsonObject.optInt("advertise");
                    String advContentSrc = eachJsonObject.optString("url");
                    String advOpenType = eachJsonObject.optString("openType");

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("url", advContentSrc);
                    map.put("openType", advOpenType);
                    Config.getTextsByIndex().put(advType, map);
                }
            } catch (JSONException e) {
                Log.e("APP_STORE_FLAG", "Launcher -> initAllCustomData throw JSONException");
            }
        }
    }

    private void initAttachList(String packageName, String jsonStr) {
        // Each item becomes an inner-page entry for packageName, with category 1, position 2 and
        // type 0. serviceType is stored as the summary and clearTask as the progress. enabled
        // reflects showBeforeInstalled and interactive reflects showAfterInstalled. A missing icon
        // path uses the app icon. A failed asset open or bad JSON ends the parse, and earlier
        // items remain.
        String[] realName;
        InputStream is = null;
        Drawable iconDrawable;
        try {
            if (!"".equals(jsonStr)) {
                JSONArray attachArray;
                attachArray = new JSONArray(jsonStr);
                for (int i = 0; i < attachArray.length(); i++) {
                    is = null;
                    JSONObject attachObject = (JSONObject) attachArray.get(i);
                    String itemName = attachObject.optString("name");
                    realName = new String[2];
                    if (!itemName.equals("")) {
                        int i1 = itemName.indexOf("&");
                        if (i1 >= 0) {
                            try {
                                realName = itemName.split("&");
                            } catch (PatternSyntaxException e) {
                                Log.e("APP_STORE_FLAG", "Launcher -> initAttachList throw PatternSyntaxException");
                            }
                        } else {
                            Log.error("APP_STORE_FLAG",
                                    "Launcher -> initAttachList-->itemName.indexOf is negative ");
                        }
                    }

                    String appName = "";
                    // Only a name split on & yields a display name. Example: "Inbox", with no &,
                    // leaves appName empty, and addCustomUninstalledApp then deduplicates it
                    // against other empty names.
                    if (realName.length > 1) {
                        if (Utils.isChineseLanguage(this)) {
                            appName = realName[1];
                        } else {
                            appName = realName[0];
                        }
                    }

                    String className = attachObject.optString("serviceType");

                    String iconPath = attachObject.optString("iconPath");

                    String clearTask = attachObject.optString("clearTask");

                    boolean showBeforeInstalled = false;
                    if (attachObject.optInt("showBeforeInstalled") == 1) {
                        showBeforeInstalled = true;
                    } else if (attachObject.optInt("showBeforeInstalled") == 0) {
                        showBeforeInstalled = false;
                    }

                    boolean showAfterInstalled = true;
                    if (attachObject.optInt("showAfterInstalled") == 0) {
                        showAfterInstalled = false;
                    } else if (attachObject.optInt("showAfterInstalled") != 0) {
                        showAfterInstalled = true;
                    }

                    int sort = attachObject.optInt("sort", 999);

                    if (!"".equals(iconPath)) {
                        is = getAssets().open(iconPath);
                        iconDrawable = new BitmapDrawable(Resources.getSystem(), is);
                    } else {
                        Log.e("APP_STORE_FLAG", "Launcher -> initAttachList iconPath is not exist");
                        iconDrawable = null;
                        is = null;
                    }

                    ApplicationInfo innerCustomInfo = new ApplicationInfo();
                    innerCustomInfo.setPackageName(packageName);
                    if (iconDrawable != null) {
                        innerCustomInfo.setIcon(iconDrawable);
                    } else {
                        innerCustomInfo.setIcon(getResources().getDrawable(
                                R.drawable.appicon));
                    }
                    innerCustomInfo.setCategory(1);
                    innerCustomInfo.setPosition(2);
                    innerCustomInfo.setType(0);
                    innerCustomInfo.setAppName(appName);
                    innerCustomInfo.setSummary(className);
                    innerCustomInfo.setProgress(clearTask);
                    innerCustomInfo.setRank(sort);
                    innerCustomInfo.setEnabled(showBeforeInstalled);
                    innerCustomInfo.setInteractive(showAfterInstalled);
                    Config.getApplicationInfos().add(innerCustomInfo);
                }

            }
        } catch (JSONException e) {
            Log.e("APP_STORE_FLAG", "Launcher -> initAttachList throw JSONException");
        } catch (IOException e) {
            Log.e("APP_STORE_FLAG", "Launcher -> initAttachList throw IOException");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e("APP_STORE_FLAG", "Launcher -> initAttachList throw IOException in close is");
                }
            }
        }
    }

    @Override
    public void onViewUpdate(int choice) {
        Log.error("UI_LOGIN", "Launcher -> onProcessUpdate process = " + choice);
        if (choice < 90) {
            taskView.setProgress(choice, Constant.getString().POLICE_TIPS_TITLE);
            if (choice == 30) {
                Message message = new Message();
                message.what = 30;
                handler.sendMessage(message);
                // Needs policeOfficeConfig, which continueTodoOncreate sets, and passes this class
                // as the one to create the config for.
                policeOfficeConfig.createConfig(this, Launcher.class);
            } else if (choice == 60) {
                Message message = new Message();
                message.what = 60;
                handler.sendMessage(message);
            } else if (choice == 80) {
                Message message = new Message();
                message.what = 80;
                handler.sendMessage(message);
            }
        } else if (choice < 100) {
            taskView.setProgress(choice + 10, "");
        } else {
            taskView.setProgress(100, "");
            workshopInit();
        }
    }

    @Override
    public void onMessage(Message message) {
    }

    private void workshopInit() {
        // Builds the isMate8Flag workspace: the police layout unless a custom layout applied, the
        // views, then an asynchronous gateway read that fills the user name. If the read fails and
        // no address exists anywhere, LoginConfigActivity opens for result 1. In the meantime a
        // logged-out device may start a silent login, and workshopResume draws the current state
        // without waiting for the reply.
        Log.error("AnyOfficeLogin ", "Launcher -> workshopInit start");
        customLayout = Utils.applyCustomLayout(this);
        if (!customLayout) {
            setContentView(R.layout.activity_mate8_police);
        }
        findViews();

        String params = "{" + "deviceId:" + "\""
                + Utils.getDeviceId(this) + "\",language:\""
                + Utils.getLanguageCode(this) + "\",appVersion:\""
                + IApplication.getVersionName() + "\"}";
        settingManager.fetchGateWaySettings(this, params, new CallBackInterface() {
            @Override
            public void onCallback(String interfaceName, String params, boolean success) {
                Log.error("AnyOfficeLogin ", "Launcher -> getGatewaySettings param = "
                        + params + " success = " + success);
                if (success) {
                    String internetAddressStr = settingManager.getSettingValue(
                            "internetAddress", "");
                    String intranetAddressStr = settingManager.getSettingValue(
                            "intranetAddress", "");
                    String userNameString = settingManager.getSettingValue("userName", "");
                    if (!TextUtils.isEmpty(userNameString)) {
                        usernameEdit.setText(userNameString);
                    } else {
                        usernameEdit.setText("");
                        Log.error("AnyOfficeLogin ", "Launcher -> workshopInit getGateWaySettings userNameString is null");
                    }
                    String logLevel = settingManager.getSettingValue("logLevelEn", "0");

                    // When nothing is saved but Config has an address, Config's pair is saved and,
                    // once the save succeeds, applied with the current log level.
                    if (internetAddressStr.equals("") && intranetAddressStr.equals("")
                            && (!Config.getInternetAddress().equals("")
                                    || !Config.getIntranetAddress().equals(""))) {
                        final String saveParams = "{internetAddress:\"" + Config.getInternetAddress()
                                + "\",intranetAddress:\"" + Config.getIntranetAddress()
                                + "\",autoRepairProfile:\"0\",logLevelEn:" + logLevel + "}";
                        settingManager.saveGateWay(saveParams, Launcher.this, new CallBackInterface() {
                            @Override
                            public void onCallback(String interfaceName, String params, boolean success) {
                                if (success)
                                    settingManager.applyGateWay(saveParams);
                            }
                        });
                    }
                } else {
                    String internetAddressStr = settingManager.getSettingValue("internetAddress", "");
                    String intranetAddressStr = settingManager.getSettingValue("intranetAddress", "");
                    if (internetAddressStr.equals("") && intranetAddressStr.equals("")
                            && Config.getInternetAddress().equals("") && Config.getIntranetAddress().equals("")) {
                        Log.error("UI_LOGIN", "Launcher -> judgeGotoLoginConfig LoginAuthActivity go to LoginConfigActivity.");
                        Bundle bundle = new Bundle();
                        bundle.putInt("autologin", 0);
                        Intent login_config_intent = new Intent(Launcher.this, LoginConfigActivity.class);
                        login_config_intent.putExtras(bundle);
                        startActivityForResult(login_config_intent, 1);
                    }
                }
            }
        });

        if (!Utils.isLauncherLoggedIn()) {
            autoLoginAttempt();
        }
        workshopResume();
        setFirstLauncher(true);
        Log.error("AnyOfficeLogin ", "Launcher -> workshopInit end");
    }

    private void findViews() {
        // The login button toggles. When logged out it validates the fields and starts
        // waitInitFinish(false), so initAuthData takes the manual route. When logged in it sends
        // mdm_logout type 1, zeroes the saved close time so no silent re-login follows, marks the
        // launcher logged out, sets the cloud flag and relaunches this activity, which onNewIntent
        // then redraws.
        Log.error("AnyOfficeLogin ", "Launcher -> findViews start isFristLauncher="
                        + isFirstLauncher + " isLogined="
                        + Utils.isLauncherLoggedIn());
        mate8Fragment = (Mate8Fragment) getFragmentManager().findFragmentById(
                R.id.fragment_mate8);
        configButton = (ImageView) findViewById(R.id.set_config);
        configButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Launcher.this,
                        LoginConfigActivity.class);
                startActivity(intent);
            }
        });
        idText = (TextView) findViewById(R.id.id_text);
        userText = (TextView) findViewById(R.id.user_text);
        usernameEdit = (EditText) findViewById(R.id.username_edit);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        usernameText = (TextView) findViewById(R.id.username_text);
        passwordText = (TextView) findViewById(R.id.password_text);
        if (!Utils.isLauncherLoggedIn()) {
            passwordEdit.setText("");
        }
        userImageView = (ImageView) findViewById(R.id.user_image_view);
        loginButton = (Button) findViewById(R.id.laned_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isLauncherLoggedIn()) {
                    String userNameString = usernameEdit.getText()
                            .toString();
                    String passwordString = passwordEdit.getText()
                            .toString();
                    // Name and password are stored before the empty check, so checkInputContent
                    // later reads exactly what was typed.
                    loginManager.setLoginName(userNameString);
                    loginManager.setLoginPassword(passwordString);
                    if (TextUtils.isEmpty(userNameString)
                            || TextUtils.isEmpty(passwordString)) {
                        Toast.makeText(
                                Launcher.this,
                                R.string.LOGIN_FAILLOG_ANYOFFICE_USERNAME_PASSWORD_EMPTY,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    waitInitFinish(false);
                } else {
                    // exit current account logined
                    if (Config.isNeedGetUnifiedAccount()) {
                        LoginAgent.getInstance().logoutUnifiedAccount();
                    }
                    loginManager.setLoginName(null);
                    loginManager.setLoginPassword(null);
                    lock(Constant.getString().ANYOFFICE_QUITING, new Runnable() {
                        @Override
                        public void run() {
                            Utils.doMdmRequest(null, "mdm_logout", "{type:\"1\"}",
                                    new CallBackInterface() {
                                        @Override
                                        public void onCallback(
                                                String interfaceName,
                                                String params, boolean success) {
                                            if (success) {
                                                Log.error("UI_SETTINGS", "exit current logout success.");
                                            } else {
                                                Log.error("UI_SETTINGS", "exit current logout fail.");
                                            }
                                            unlock();
                                        }
                                    });
                        }
                    }, -1);
                    ArrayList<ApplicationInfo> tmpAppList = new ArrayList<ApplicationInfo>(
                            appDataList);
                    mate8Fragment.updateAppData(tmpAppList);

                    lastCloseTime = 0;
                    SharedPreferences mSharedPreferences = getSharedPreferences("data",
                            MODE_PRIVATE);
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    editor.putLong("time", lastCloseTime);
                    editor.commit();
                    Utils.setLauncherLoggedIn(false);
                    iApplication.setCloudFlag(true);
                    startActivity(new Intent(Launcher.this, Launcher.class));
                }
            }
        });

        missionBoard = (LinearLayout) findViewById(R.id.misson_board);
        mate8CustomMissionBoardApp();
    }

    private void autoLoginAttempt() {
        // A saved close time of 0 disables silent login, as does an elapsed time of
        // getAutoLoginTime or more. Example: closed 10 minutes ago with the default window gives
        // 600000 < 1800000, so waitInitFinish(true) starts mate8AutoLogin.
        Log.error("AnyOfficeLogin ", "Launcher -> isAutoLogin start");
        long timeStart = System.currentTimeMillis();
        SharedPreferences mSharedPreferences = getSharedPreferences("data",
                MODE_PRIVATE);
        lastCloseTime = mSharedPreferences.getLong("time", 0);
        long autoLoginTime = getAutoLoginTime();
        Log.error("AnyOfficeLogin ", "Launcher -> isAutoLogin timeClose = " + lastCloseTime
                + " autoLoginTime = " + autoLoginTime);
        if (lastCloseTime == 0) {
            return;
        }
        if (timeStart - lastCloseTime >= autoLoginTime) {
            Log.error("AnyOfficeLogin ", "Launcher -> isAutoLogin after autoLoginTime = "
                    + autoLoginTime);
            return;
        }

        waitInitFinish(true);
    }

    private long getAutoLoginTime() {
        // Config gives minutes, which are converted to milliseconds; an empty value keeps 1800000,
        // which is 30 minutes. Example: "15" gives 15 * 60 * 1000 = 900000.
        long autoLoginTime = 1800000;
        String autoLoginTimeStr = Config.getAutoLoginTime();
        if (TextUtils.isEmpty(autoLoginTimeStr)) {
            Log.error("AnyOfficeLogin ", "Launcher -> getAutoLoginTimeFromConfig autoLoginTimeStr is null");
        } else {
            autoLoginTime = Integer.parseInt(autoLoginTimeStr)
                    * 60 * 1000;
        }
        return autoLoginTime;
    }

    private void checkInputContent() {
        // Manual login after waitInitFinish(false). It copies the values the login button stored
        // in LoginManager into the static credentials and logs in through the callback path, using
        // autoLoginFlag. Unlike autoLogin it applies no character or length checks.
        Log.info("UI_LOGIN", "Launcher -> checkInputContent start.");
        String userNameString = loginManager.getLoginName();
        String passwordString = loginManager.getLoginPassword();
        setAccount(userNameString);
        setPassword(passwordString);
        String noPassword = settingManager.getSettingValue("noPassword", "0");
        loginManager.setLoginName(getAccount());
        doLogin(getAccount(), getPassword(),
                "0", noPassword, "1",
                autoLoginFlag, false);
    }

    private void mate8AutoLogin() {
        // Silent login from saved settings. It shows the saved name and a masked password, applies
        // the same checks as autoLogin, and logs in through LoginThread (isSyncCall true), which
        // waits up to ten seconds for a network.
        Log.error("MobileNetworkChange", "Launcher -> mate8AutoLogin start");
        setAccount(settingManager.getSettingValue("userName", ""));
        setPassword(settingManager.getSettingValue("password", ""));
        usernameEdit.setText(getAccount());
        passwordEdit.setText("******");
        if ("".equals(getAccount()) || "".equals(getPassword())) {
            loginManager.showLoginError(this,
                    Constant.getString().LOGIN_FAILLOG_ERRORPROOF,
                    Constant.getString().COMMON_CONFIRM);
            return;
        }

        String[] failsuch = new String[] { "=", "+", "%", "#", "\\", "\"", "'" };
        for (int index = 0; index < failsuch.length; index++) {
            if (getAccount().contains(failsuch[index])) {
                loginManager.showLoginError(this,
                        Constant.getString().LOGIN_FAILLOG_ANYOFFICE_ERRORPASSWORD,
                        Constant.getString().COMMON_CONFIRM);
                return;
            }
        }

        String maxLength = getAccount().trim();
        if (maxLength.length() > 63) {
            loginManager.showLoginError(this,
                    Constant.getString().LOGIN_FAILLOG_ANYOFFICE_USERNAME_MAXLENGTH,
                    Constant.getString().COMMON_CONFIRM);
            return;
        }

        if (getPassword().length() > 64) {
            loginManager.showLoginError(this,
                    Constant.getString().LOGIN_FAILLOG_ANYOFFICE_PASSWORD_MAXLENGTH,
                    Constant.getString().COMMON_CONFIRM);
            return;
        }

        loginManager.setLoginName(getAccount());
        doLogin(getAccount(), getPassword(), "0",
                settingManager.getSettingValue("noPassword", "0"), "1",
                1, true);
        Log.error("AnyOfficeLogin ", "Launcher -> autoLogin end");
    }

    private void workshopResume() {
        // Redraws the isMate8Flag login panel. Logged out: the form is shown, the password
        // cleared, the config button shown, and the list refreshed, which empties it. Logged in:
        // the user id and full name are shown and the form hidden. Then either a refresh only,
        // when ignoreAppFetch is set, or a full loadWorkshop that opens the message center first
        // if it was the launch target.
        Log.error("AnyOfficeLogin ",
                "Launcher -> workshopResume start isFristLauncher = "
                        + isFirstLauncher
                        + " isLogined = " + Utils.isLauncherLoggedIn()
                        + " isNeedIgnoreGetApps = " + ignoreAppFetch);
        if (!Utils.isLauncherLoggedIn()) {
            loginButton.setBackgroundResource(R.drawable.btn_login_1);
            userImageView
                    .setBackgroundResource(R.drawable.user_default);
            idText.setVisibility(View.GONE);
            userText.setVisibility(View.GONE);
            usernameEdit.setVisibility(View.VISIBLE);
            passwordEdit.setVisibility(View.VISIBLE);
            passwordEdit.setText("");
            usernameText.setText(Constant.getString().USER_NAME_LOGINED);
            passwordText.setText(Constant.getString().PASSWORD_LOGINED);
            configButton.setVisibility(View.VISIBLE);
            refreshApps();
            ignoreAppFetch = false;
        } else {
            loginButton.setBackgroundResource(R.drawable.btn_login);
            userImageView
                    .setBackgroundResource(R.drawable.user_police);
            idText.setVisibility(View.VISIBLE);
            idText.setText(settingManager.getSettingValue("userName", ""));
            userText.setVisibility(View.VISIBLE);
            userText.setText(KeySpace.getGroupItem("ONLOGIN", "fullName"));
            usernameEdit.setVisibility(View.GONE);
            passwordEdit.setVisibility(View.GONE);
            usernameText
                    .setText(Constant.getString().USER_NAME_NOT_LOGIN);
            passwordText
                    .setText(Constant.getString().PASSWORD_NOT_LOGIN);
            configButton.setVisibility(View.GONE);

            // After a direct workshopInit the list is only refreshed once. The handler is
            // registered here because loadWorkshop, which would normally do it, is skipped.
            if (ignoreAppFetch) {
                ignoreAppFetch = false;
                AppStoreUtils.getInstance().addHandler(handler);
                refreshApps();
            } else {
                loadWorkshop();
                if ("MessageCenterActivity".equals(iApplication.getTargetActivity())) {
                    MessageCenterActivity.launch(this, true);
                    iApplication.setTargetActivity(null);
                    overridePendingTransition(R.anim.in_from_right,
                            R.anim.out_to_left);
                }
                MessageCenterManager.getInstance().setListening(true);
            }
        }

        Utils.setSdkLockScreenEnable(this);
        Log.error("AnyOfficeLogin ",
                "Launcher -> workshopResume gestureLockTime = "
                        + GestureManager.getGestureLockTime());
        Log.error("AnyOfficeLogin ", "Launcher -> workshopResume end");
    }

    public void refreshScene() {
        Log.error("APP_STORE_FLAG", "Launcher -> refreshScene start");
        // Posts 34, so queryApps runs on the main thread whichever thread calls this.
        handler.sendEmptyMessage(34);
        Log.error("APP_STORE_FLAG", "Launcher -> refreshScene end");
    }

    private void mate8CustomMissionBoardApp() {
        // Adds one equal-weight image per configured mission-board item, with the item's index as
        // the view id. personalArea leaves for the workspace: it saves the close time if logged
        // in, clears isFirstLauncher, exits the police config and enters the workspace. Other
        // items start packageName/packageActivity directly, and appName "telephone" uses the icon
        // of com.android.phone. Invalid JSON is only logged.
        if (!"".equals(Config.getMissionBoardApp())) {
            JSONArray missionBoards;
            try {
                missionBoards = new JSONArray(Config.getMissionBoardApp());

                for (int i = 0; i < missionBoards.length(); i++) {
                    JSONObject missionJsonObject = (JSONObject) missionBoards
                            .get(i);
                    String appName = missionJsonObject.optString("appName");
                    final String activity = missionJsonObject
                            .optString("packageActivity");
                    final String packageName = missionJsonObject
                            .optString("packageName");

                    ImageView missionImageView = new ImageView(this);
                    missionImageView.setId(i);
                    if (packageName.equals("personalArea")) {
                        missionImageView.setImageDrawable(getResources()
                                .getDrawable(R.drawable.icn_personal));
                        missionImageView.setLayoutParams(new LinearLayout.LayoutParams(0,
                                145, 1f));
                        missionImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                if (Utils.isLauncherLoggedIn()) {
                                    // close last app once and record current time
                                    lastCloseTime = System.currentTimeMillis();
                                    SharedPreferences mSharedPreferences = getSharedPreferences("data",
                                            MODE_PRIVATE);
                                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                                    editor.putLong("time", lastCloseTime);
                                    editor.commit();
                                }
                                setFirstLauncher(false);
                                Log.error("AnyOfficeLogin ", "Launcher -> swiView.setOnClickListener isFristLauncher="
                                                + isFirstLauncher);
                                policeOfficeConfig.exit(IApplication.getInstance());
                                loginManager.enterWorkspace(Launcher.this, false);
                            }
                        });
                    } else {
                        missionImageView.setLayoutParams(new LinearLayout.LayoutParams(0,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                        if (appName.equals("telephone")) {
                            missionImageView
                                    .setImageDrawable(getDrawableOfPackage("com.android.phone"));
                        } else {
                            missionImageView
                                    .setImageDrawable(getDrawableOfPackage(packageName));
                        }

                        missionImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ComponentName componentName = new ComponentName(
                                        packageName, activity);
                                intent.setComponent(componentName);
                                startActivity(intent);
                                Launcher.this.overridePendingTransition(
                                        R.anim.in_from_right,
                                        R.anim.out_to_left);
                            }
                        });
                    }

                    missionBoard.addView(missionImageView);
                }
            } catch (JSONException e) {
                Log.e("APP_STORE_FLAG", "Launcher -> mate8CustomMissonBoardApp throw JSONException");
            }
        }
    }

    private Drawable getDrawableOfPackage(String packageName) {
        // Returns null for a package that is not installed, which leaves the mission-board image
        // empty.
        Drawable drawable = null;
        PackageManager pm = getPackageManager();
        try {
            drawable = pm.getApplicationInfo(packageName, 0).loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("APP_STORE_FLAG", "Launcher -> getDrawableOfPackage throw NameNotFoundException");
        }
        return drawable;
    }

    public void setCustomLauncher(final Context context) {
        // On a new thread, waits on mdmLock until the MDM service reports connected, then asks it
        // to make this activity the launcher. The check outside the lock skips locking when
        // already connected; the loop checks again while holding it. A null provider or a
        // RemoteException is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!iApplication.getMdmConnected()) {
                    synchronized (IApplication.mdmLock) {
                        while (!iApplication.getMdmConnected()) {
                            Log.error("AnyOfficeLogin ", "Launcher -> setCustomLauncher bindMdMLock "
                                            + "synchronized in");
                            try {
                                IApplication.mdmLock.wait();
                            } catch (InterruptedException e) {
                                Log.e("AnyOfficeLogin ", "Launcher -> setCustomLauncher bindMdMLock "
                                                + "throw InterruptedException");
                            }
                        }
                    }
                }

                Log.error("AnyOfficeLogin ", "Launcher -> setCustomLauncher bindMdMLock synchronized"
                        + " out");
                MDMServerServiceProvider copeServiceProvider = iApplication.getMdmServiceProvider();
                if (copeServiceProvider != null) {
                    try {
                        Log.error("AnyOfficeLogin ", "Launcher -> setCustomLauncher set launcher mode result = "
                                        + copeServiceProvider.setLauncherMode(
                                                getPackageName(), Launcher.class.getName()));
                    } catch (RemoteException e) {
                        Log.e("AnyOfficeLogin ", "Launcher -> setCustomLauncher throw RemoteException");
                    }
                } else {
                    Log.error("AnyOfficeLogin ",
                            "Launcher -> setCustomLauncher copeServiceProvider is null");
                }
            }
        }).start();
    }

    private void continueTodoOncreate() {
        // Second half of creation, after permissions. Multi-user mode starts the 1-second network
        // polling, inflates the drag fragment and either resumes a login already made or starts
        // waitInitFinish to wait for one. isMate8Flag mode goes straight to the workspace when
        // isFirstLauncher is set; otherwise it marks the launcher logged out and shows the
        // configuration screen. Other modes inflate nothing.
        Log.error("AnyOfficeLogin ", "Launcher -> continueTodoOncreate isKeda = " + Config.isMultiUserEnabled()
                + " isMate = " + Config.isMate8Flag());
        if (Config.isMultiUserEnabled()) {
            if (iApplication.getCustomized()) {
                setCustomLauncher(Launcher.this);
            }

            // Message 14 reschedules itself every second from the handler, so polling continues
            // until onDestroy removes the queued messages.
            handler.sendEmptyMessageDelayed(14, 1000L);

            setContentView(R.layout.launcher_layout);
            launcherFragment = (LauncherFragment) getFragmentManager()
                    .findFragmentById(R.id.fragment_drag);
            if (Config.isShowLauncherFirstLayout()) {
                launcherFragment.addFirstLayout();
            }

            addClassroomApps();

            if (kedaLoginSuccess) {
                launcherFragment.scrollPageToStart();
                setLoginState(true);
                handler.sendEmptyMessage(13);
            } else {
                waitInitFinish(false);
            }
        } else if (Config.isMate8Flag()) {
            Log.error("AnyOfficeLogin ",
                    "Launcher -> continueTodoOncreate isFristLauncher = "
                            + isFirstLauncher);
            policeOfficeConfig = PoliceOfficeConfig.getInstance();
            iApplication = (IApplication) getApplication();

            welcomeConfig = new WelcomeConfig(this);

            // ignoreAppFetch is set before workshopInit, so its workshopResume only refreshes
            // instead of starting a second full load.
            if (isFirstLauncher) {
                ignoreAppFetch = true;
                welcomeConfig.initOnCreate();
                workshopInit();
            } else {
                Utils.setLauncherLoggedIn(false);
                setContentView(R.layout.activity_police_office_config);

                taskView = (PoliceOfficeConfigTaskView) findViewById(R.id.view_policy_config_task);
                safeCheckText1 = (TextView) findViewById(R.id.safeCheckText_1);
                safeCheckText2 = (TextView) findViewById(R.id.safeCheckText_2);
                safeCheckText3 = (TextView) findViewById(R.id.safeCheckText_3);

                safeCheckImg1 = (ImageView) findViewById(R.id.safeCheckImg_1);
                safeCheckImg2 = (ImageView) findViewById(R.id.safeCheckImg_2);
                safeCheckImg3 = (ImageView) findViewById(R.id.safeCheckImg_3);
                // The callback is registered before initOnCreate, so progress reported during
                // initialisation already reaches onViewUpdate.
                welcomeConfig.setUpdateViewCallback(Launcher.this);
                welcomeConfig.initOnCreate();
            }
        } else {
            Log.error("AnyOfficeLogin ",
                    "Launcher -> continueTodoOncreate other scene");
        }
    }

    private void continueTodoOnresume() {
        // Multi-user resume checks, each independent and run in order. No login yet reopens the
        // external login app. A pending return resets the flag and reopens it. A normal exit marks
        // the user logged in and reloads the workshop. A self page just closed forces a return to
        // login. Several can fire in one resume, so enterKedaLogin may be called more than once.
        Log.error("AnyOfficeLogin ",
                "Launcher -> continueTodoOnresume isLoginSuccessForKd = "
                        + kedaLoginSuccess
                        + " isGoToKedaLogin = "
                        + IApplication.isGoToKedaLogin()
                        + " isNormalExit = "
                        + iApplication.isNormalExit
                        + " isSelfPage = "
                        + Utils.isSelfPageOpened());
        if (!kedaLoginSuccess) {
            enterKedaLogin();
        }

        if (IApplication.isGoToKedaLogin()) {
            setKedaLoginSuccess(false);
            enterKedaLogin();
        }

        if (iApplication.isNormalExit) {
            iApplication.setNormalExit(false);
            setLoginState(true);
            loadWorkshop();
        }

        if (Utils.isSelfPageOpened()) {
            Utils.setSelfPageOpened(false);
            IApplication.setGoToKedaLogin(true);
            enterKedaLogin();
        }
    }

    private String getFullNameForDisplay() {
        // Example: loginAccount "u1" with no stored full name returns "u1". An empty loginAccount
        // returns "" whatever KeySpace holds.
        String fullName = KeySpace.getGroupItem("ONLOGIN", "fullName");
        if (TextUtils.isEmpty(loginAccount)) {
            fullName = "";
        } else if (TextUtils.isEmpty(fullName)) {
            fullName = loginAccount;
        }
        return fullName;
    }

    private void setLoginState(boolean isLogin) {
        // Acts only in multi-user mode: it switches the label, records or clears the account, sets
        // Utils' logged-in flag and sends the name and label to the fragment. In other modes it
        // does nothing, so Utils' flag there is set elsewhere.
        if (Config.isMultiUserEnabled()) {
            if (isLogin) {
                userStateLabel = Constant.getString().LOG_OFF;
                loginAccount = getAccount();
                Utils.setLauncherLoggedIn(true);
            } else {
                userStateLabel = Constant.getString().LOG_ON;
                loginAccount = "";
                Utils.setLauncherLoggedIn(false);
            }
            launcherFragment
                    .setUserInfo("" + getFullNameForDisplay(),
                            userStateLabel);
        }
    }

    /**
     * Implemented in native code; the library that defines it must be loaded before any call, or
     * the runtime throws UnsatisfiedLinkError.
     */
    public native static void netWorkChanged(String cellInfo);

    private void refreshIfNetStateChanged(int netStatus) {
        // Called every second through message 14. It acts only in multi-user mode after login, and
        // only when the status differs from the last one seen. 0 appends the offline suffix, 1
        // shows the bare name, 2 appends the connecting suffix; any other value is recorded
        // without changing the line.
        if (Config.isMultiUserEnabled() && kedaLoginSuccess && netState != netStatus) {
            int oldState = netState;
            netState = netStatus;
            Log.error("Launcher -> ", "AnyOfficeLogin refreshIfNetStateChanged oldState = "
                            + oldState
                            + ",state = "
                            + netStatus);
            switch (netStatus) {
            case 0:
                launcherFragment
                        .setUserInfo(
                                getFullNameForDisplay()
                                        + Constant.getString().OFF_LINE,
                                userStateLabel);
                break;
            case 1:
                launcherFragment.setUserInfo("" + getFullNameForDisplay(),
                        userStateLabel);
                break;
            case 2:
                launcherFragment
                        .setUserInfo(
                                getFullNameForDisplay()
                                        + Constant.getString().CONNECTING,
                                userStateLabel);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a destroyed activity. Each
     * message reads the launcher once, and is only logged if the launcher is gone. Codes come from
     * this class, AppStoreUtils subscribers and Constant.
     */
    private static class LauncherHandler extends Handler {
        private WeakReference<Launcher> launcherRef;

        public LauncherHandler(Launcher launcher) {
            launcherRef = new WeakReference<Launcher>(launcher);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (launcherRef != null) {
                Launcher launcher = launcherRef.get();
                if (launcher != null) {
                    switch (msg.what) {
                    // A missing packageName becomes "", so resetAppToCanInstall always runs before
                    // the list is queried again.
                    case 2: {
                        Bundle bundle = msg.getData();
                        String pkg = "";
                        if (bundle != null) {
                            pkg = bundle.getString("packageName") == null ? ""
                                    : bundle.getString("packageName");
                        }
                        if (pkg != null) {
                            launcher.appStoreManager.resetAppToCanInstall(pkg);
                        }
                        Log.error("AnyOfficeLogin ", "Workshop -> launcherHanlder handleMessage "
                                + "MDM_UNINSTALL scene");
                        launcher.queryApps();
                        break;
                    }
                    case 3:
                        Log.error("AnyOfficeLogin ", "Workshop -> launcherHanlder handleMessage "
                                + "MDM_INSTALL scene");
                        launcher.queryApps();
                        break;
                    // LoginThread gave up waiting for a network. The lock is released, the hint
                    // shown, the password wiped and the saved close time zeroed, so
                    // autoLoginAttempt stays off.
                    case 4: {
                        Log.error("MobileNetworkChange",
                                "Launcher -> handle handleMessage cancel logining hint");
                        launcher.unlock();
                        Toast.makeText(
                                launcher,
                                launcher.getResources().getString(R.string.login_hint_txt),
                                Toast.LENGTH_LONG).show();
                        launcher.passwordEdit.setText("");

                        launcher.lastCloseTime = 0;
                        SharedPreferences mSharedPreferences = launcher
                                .getSharedPreferences("data",
                                        Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mSharedPreferences
                                .edit();
                        editor.putLong("time", launcher.lastCloseTime);
                        editor.commit();
                        break;
                    }
                    // Posted by enterKedaLogin when the login package is missing. It finishes the
                    // activity and then kills the whole process.
                    case 10:
                        launcher.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        break;
                    case 11:
                        launcher.checkSelfVersion();
                        break;
                    case 12:
                        setKedaLoginSuccess(false);
                        launcher.enterKedaLogin();
                        break;
                    // Loads the workshop only when Utils reports a login, so posting 13 before
                    // login has no effect.
                    case 13:
                        Log.error("AnyOfficeLogin ", "Launcher -> exitHandler handleMessage isLogined = "
                                        + Utils.isLauncherLoggedIn());
                        if (Utils.isLauncherLoggedIn()) {
                            launcher.loadWorkshop();
                            MessageCenterManager.getInstance().setListening(true);
                        }
                        break;
                    case 14:
                        launcher.refreshIfNetStateChanged(NetStatusManager
                                .getInstance().getNetStatus());
                        launcher.handler.sendEmptyMessageDelayed(
                                14, 1000L);
                        break;
                    // Sets policyOnlyMode before querying, so this result refreshes without
                    // loading the full store list.
                    case 16:
                        launcher.policyOnlyMode = true;
                        Log.error("AnyOfficeLogin ",
                                "Workshop -> launcherHanlder handleMessage "
                                        + "NEED_GET_WORKSHOP_POLICY_ONLY scene");
                        launcher.queryApps();
                        break;
                    case 19:
                        Log.error("AnyOfficeLogin ", "Workshop -> launcherHanlder handleMessage "
                                + "NEED_REFRESH_APP_ICON scene");
                        launcher.queryApps();
                        break;
                    case 23:
                        Log.info("UI_WORKSHOP",
                                "Launcher ->  MDM_CHECK_ACCESSAPP get msg from handler");
                        Utils.doMdmRequest(launcher, "mdm_checkAccessApp",
                                        "{checkState:0}", null);
                        break;
                    case 30:
                        launcher.safeCheckText1.setTextColor(Color.WHITE);
                        launcher.safeCheckText1
                                .setText(Constant.getString().POLICE_TIPS_1);
                        launcher.safeCheckImg1.setVisibility(View.VISIBLE);
                        break;
                    // Logs each name, then gives the live appDataList itself, not a copy, to the
                    // multi-user fragment.
                    case 32: {
                        Iterator<ApplicationInfo> iterator = launcher
                                .getAppDataList().iterator();
                        while (iterator.hasNext()) {
                            ApplicationInfo applicationInfoTmp = iterator
                                    .next();
                            Log.error("AnyOfficeLogin ",
                                    "Launcher -> handleMessage name = "
                                            + applicationInfoTmp.getAppName());
                        }
                        launcher.getLauncherFragment().updateAppData(
                                launcher.getAppDataList());
                        break;
                    }
                    // A reply that is not JSON is only logged; valid replies continue in
                    // onHiWorkLogin on the main thread.
                    case 33: {
                        Bundle data = msg.getData();
                        String params = data
                                .getString("loginResponseParams");
                        boolean success = data
                                .getBoolean("loginResult");

                        Log.error("MobileNetworkChange", "Launcher -> handle handleMessage start");
                        JSONObject object = null;
                        try {
                            object = new JSONObject(params);
                        } catch (JSONException e) {
                            Log.error("MobileNetworkChange",
                                    "Launcher -> handle handleMessage throw JSONException");
                        }
                        if (object != null) {
                            launcher.onHiWorkLogin(object, success);
                        }
                        break;
                    }
                    case 34:
                        Log.error("APP_STORE_FLAG", "Launcher -> refreshHandler handleMessage start");
                        launcher.queryApps();
                        Log.error("APP_STORE_FLAG",
                                "Launcher -> refreshHandler handleMessage end");
                        break;
                    case 60:
                        launcher.safeCheckText2.setTextColor(Color.WHITE);
                        launcher.safeCheckText2
                                .setText(Constant.getString().POLICE_TIPS_2);
                        launcher.safeCheckImg2.setVisibility(View.VISIBLE);
                        break;
                    case 80:
                        launcher.safeCheckText3.setTextColor(Color.WHITE);
                        launcher.safeCheckText3
                                .setText(Constant.getString().POLICE_TIPS_3);
                        launcher.safeCheckImg3.setVisibility(View.VISIBLE);
                        break;
                    // Both codes reset the fragment's user line and the label to LOG_ON, clear the
                    // login flag and reopen the external login app. exitLogin posts 111.
                    case Constant.KEDA_LOGIN_OUT:
                    case 111:
                        Log.error("AnyOfficeLogin ", "Launcher -> handleMessage goto keda login activity and enterKedaLogin");
                        launcher.getLauncherFragment().setUserInfo("",
                                Constant.getString().LOG_ON);
                        launcher.setUserStateLabel(Constant.getString().LOG_ON);
                        setKedaLoginSuccess(false);
                        launcher.enterKedaLogin();
                        break;
                    default:
                        break;
                    }
                } else {
                    Log.error("AnyOfficeLogin ", "Launcher -> handleMessage launcher is null");
                }
            } else {
                Log.error("AnyOfficeLogin ", "Launcher -> handleMessage launcherInstance is null");
            }
        }
    }

    private void addClassroomApps() {
        // Two display-only entries, with names and icons from resources and no package. They go to
        // the fragment's first layout, not into appDataList.
        final ApplicationInfo interactionInfo = new ApplicationInfo();
        interactionInfo.setAppName(getString(R.string.classroom_interaction));
        interactionInfo.setIcon(getResources().getDrawable(
                R.drawable.bg_launcher_icon_class));

        final ApplicationInfo homeworkInfo = new ApplicationInfo();
        homeworkInfo.setAppName(getString(R.string.classroom_homework));
        homeworkInfo.setIcon(getResources().getDrawable(
                R.drawable.bg_launcher_icon_homework));

        launcherFragment.setFirstLayoutData(interactionInfo, homeworkInfo);
    }

    /**
     * The launch state the login flow sets before starting this screen: 1 after a login made
     * elsewhere, 0 when a login failed or none was made and the launcher has to ask for one. It
     * is the launcher's own login state (kedaLoginSuccess).
     */
    public static void setLaunchState(int state) {
        setKedaLoginSuccess(state == 1);
    }

    public void restart() {
        // recreate() runs onDestroy and a fresh onCreate. Static state such as kedaLoginSuccess,
        // appDataList and the credentials carries over, while instance fields start again.
        recreate();
    }
}
