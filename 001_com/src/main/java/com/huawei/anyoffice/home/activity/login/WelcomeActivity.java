/*
 * Runs the entry screen that decides where the app goes at startup. onCreate checks config, may
 * launch an external configurator package, picks a layout by language and, once storage permission
 * is settled on API 23+, runs handleLaunchIntent, startMessageService and jumpOnResume in that
 * order. If a Workshop activity is already alive it is brought forward. Otherwise a background
 * thread waits on IApplication.cloudLock until MessageService reports the environment initialized,
 * and on envLock until the enterprise environment is ready. It then posts to MyHandler, so
 * jumpToTargetActivity runs on the main thread. LoginManager carries skip-page data from
 * handleSchemeIntent to setSkipPageAfterLoadSo.
 */
package com.huawei.anyoffice.home.activity.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.anyoffice.home.activity.IntroduceActivity;
import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.launcher.PoliceOfficeConfig;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.IDeskSSOUtils;
import com.huawei.anyoffice.home.util.NetworkUtil;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.home.activity.launcher.Launcher;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.anyoffice.sdk.ui.SDKBaseActivity;
import com.huawei.anyoffice.sdk.ui.SDKWebview;
import com.huawei.anyoffice.sdk.web.WebApp;
import com.huawei.svn.hiwork.R;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends ParentActivity {

    /**
     * Log tags: LOGIN_LOGTAG for lifecycle and startup flow, LOG_TAG for intent extras and saved
     * search data, LOG_MESSAGE_CENTER for web push, ENTERPRISE_ENV_CONFIG for the configurator
     * wait.
     */
    private static final String TAG = "WelcomeActivity";
    private static final String LOGIN_LOGTAG = "AnyOfficeLogin ";
    private static final String LOG_TAG = "UI_LOGIN";
    private static final String LOGCAT = "LOGCAT";
    private static final String LOG_MESSAGE_CENTER = "UI_MSG_CENTER";
    private static final String ENTERPRISE_ENV_CONFIG = "EnterpriseEnvConfig";

    /**
     * Assigned in onCreate before handleLaunchIntent or the background thread can read it.
     */
    private SettingManager settingManager = null;

    /**
     * The handler keeps only a weak reference, so a message queued by the background thread does
     * not keep a finished activity reachable. The handler is built during activity construction on
     * the main thread, so it uses the main looper and handleMessage runs on the UI thread.
     */
    private static class MyHandler extends Handler {
        private WeakReference<WelcomeActivity> activityRef;


        public MyHandler(WelcomeActivity activity) {
            activityRef = new WeakReference<WelcomeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is set in the constructor and never cleared. In practice only the
            // get() check below drops a message, when the activity has already been collected.
            if (activityRef == null) {
                Log.error(TAG + " -> ", TAG + " -> handleMessage weakWelcomeActivity is null");
                return;
            } else {
                WelcomeActivity weakWelcomeActivity = activityRef.get();
                if (weakWelcomeActivity == null) {
                    Log.error(TAG + " -> ", TAG + " -> handleMessage weakWelcomeActivity is null");
                    return;
                }
                // The jump happens first. The WebApp input-view and SSO settings are applied only
                // while the activity is still alive, and the message's contents are never
                // consulted.
                weakWelcomeActivity.jumpToTargetActivity();
                WebApp.setUseInputView(Config.isUseInputView());

                IDeskSSOUtils.setSsoConfig(Config.getIDeskSsoConfig());
                IDeskSSOUtils.setSsoOption(Config.getIDeskSsoOption());

                IDeskSSOUtils.applySsoSettings();
            }
            super.handleMessage(msg);
        }

    }

    private RelativeLayout welcomeLayout = null;
    private ImageView logoImage = null;
    /**
     * Set to true by the background thread itself and checked in jumpOnResume, so once the waiting
     * thread has begun a later call does not start a second one.
     */
    private boolean threadStarted = false;

    @SuppressLint("HandlerLeak")
    final Handler handler = new MyHandler(this);
    /**
     * Computed once in onCreate, before startEnterpriseEnvConfigurator reads it. It is read again
     * by the background thread to decide whether to wait for the enterprise environment.
     */
    private boolean hasConfiguratorApp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.keyInfo(LOGIN_LOGTAG, TAG + " -> onCreate AnyOffice currVersion:" + IApplication.getVersionName());
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // A launch that only brought the existing task to the front ends this new instance at
        // once, so the startup flow already running is not repeated.
        if (null != intent && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.keyInfo(LOGIN_LOGTAG, TAG + " -> onCreate flags:" + intent.getFlags());
            finish();
            return;
        }

        if (Config.isLauncherEnabled()) {
            PoliceOfficeConfig.getInstance().createConfig(WelcomeActivity.this, Launcher.class);
        }
        if (savedInstanceState != null) {
            Log.keyInfo(LOGIN_LOGTAG, TAG + " -> savedinstancestate is not null.");
        }

        SDKBaseActivity.setNotStartTimer(true);
        threadStarted = false;

        // When the config flag is "1", back navigation is blocked here and in onBackPressed and
        // onKeyDown, and a system setting named "anyoffice" is written as 1.
        if ("1".equals(Config.getCannotGoBackToHome())) {
            Log.info(LOGIN_LOGTAG, TAG + " -> onCreate cannotGobackToHomeScreen");
            Settings.System.putInt(getContentResolver(), "anyoffice", 1);
        }

        Constant.custom();
        // Order matters: the enabled check must run before startEnterpriseEnvConfigurator, which
        // reads hasConfiguratorApp.
        hasConfiguratorApp = isAppEnabled("com.anyoffice.globalconfig");
        startEnterpriseEnvConfigurator();

        // Both managers must be fetched before handleLaunchIntent, which calls into them.
        loginManager = LoginManager.getInstance();
        settingManager = SettingManager.getInstance();
        if (Utils.isChineseLanguage(this)) {
            setContentView(R.layout.welcome);
        } else {
            setContentView(R.layout.welcome_en);
        }
        welcomeLayout = (RelativeLayout) findViewById(R.id.welcome_relative);
        logoImage = (ImageView) findViewById(R.id.wel_anyofficelogo);
        // From API 23, permissions are granted at run time, so the startup chain may be deferred
        // to onRequestPermissionsResult. On older versions it runs at once in the same order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissionsAndStart();
        } else {
            handleLaunchIntent();
            startMessageService();
            jumpOnResume();
        }

        Log.keyInfo(LOGIN_LOGTAG, TAG + " -> onCreate end. " + hashCode());
    }

    /**
     * Consumes a one-shot search request stored in preferences named after the package. It is
     * copied to IApplication and LoginManager only when the flag is true and the name is
     * non-empty. For example, isNeedToSearchApp=true with searchAppName="x" hands "x" over and
     * resets the keys to false and "". A true flag with an empty name copies nothing and leaves
     * the keys untouched.
     */
    private void initData() {
        Log.keyInfo(LOG_TAG, TAG + " -> initData.");
        final SharedPreferences preferences = getSharedPreferences(
                getPackageName(), Context.MODE_PRIVATE);
        if (preferences != null) {
            String thirdAppName = preferences.getString("searchAppName", "");
            if (preferences.getBoolean("isNeedToSearchApp", false)
                    && !TextUtils.isEmpty(thirdAppName)) {
                Log.keyInfo(LOG_TAG, TAG + " -> get saved data.");
                final Editor editor = preferences.edit();
                IApplication.setNeedToSearchApp(true);
                LoginManager.setSearchAppName(thirdAppName);
                // 获取数据后还原数据
                editor.putBoolean("isNeedToSearchApp", false);
                editor.putString("searchAppName", "");
                // commit writes synchronously, so the reset is stored before startup continues and
                // the request is not picked up again on the next launch.
                editor.commit();
            } else {
                Log.keyInfo(LOG_TAG, TAG + " -> not data to get.");
            }
        } else {
            Log.error(LOG_TAG, TAG + " ->  preferences is null.");
        }

    }

    private void startMessageService() {
        startService(new Intent(this, MessageService.class));
    }

    /**
     * When nothing is missing (null or empty array), the startup chain runs immediately. Otherwise
     * request code 0 routes the answer to the matching case in onRequestPermissionsResult.
     */
    public void checkPermissionsAndStart() {
        String permissions[] = Utils.getInstance().getUngrantedPermissions(getApplicationContext());
        if (permissions == null || permissions.length < 1) {
            handleLaunchIntent();
            startMessageService();
            jumpOnResume();
            return;
        }
        requestPermissions(permissions, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0: {
                // Only external storage decides. Other denied permissions do not block startup,
                // but a storage denial shows the settings dialog and leaves the startup chain
                // unrun, so the welcome screen stays up.
                if (!isPermissionGranted(permissions, grantResults, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showPermissionDeniedDialog(
                            Constant.getString().ATTENTION_PERMISSION_STORAGE, true);
                    return;
                }
                handleLaunchIntent();
                startMessageService();
                jumpOnResume();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns false only if the named permission appears with a non-granted result. A permission
     * missing from the arrays, or empty arrays, gives true. Example: [CAMERA,
     * WRITE_EXTERNAL_STORAGE] with [DENIED, GRANTED] returns true when asked about storage. The
     * loop indexes grantResults in step with permissions.
     */
    private boolean isPermissionGranted(String[] permissions, int[] grantResults, String permission) {
        boolean isAllPermissionsGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(permission)) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isAllPermissionsGranted = false;
                    break;
                }
            }
        }
        return isAllPermissionsGranted;
    }

    /**
     * The dialog is registered with Utils as the showing dialog. Both buttons dismiss it and clear
     * that registration, so the registration does not outlive the dialog.
     */
    private void showPermissionDeniedDialog(String message, final boolean finishActivity) {

        final AnyAlertDialog dialog = Utils.createAlertDialog(this);
        Utils.setShowingDialog(dialog);
        dialog.setTitle(Constant.getString().COMMON_HINT);
        dialog.setMessage(message);
        dialog.setNegativeButton(Constant.getString().COMMON_CANCEL, new DialogDismissOnClickListener(dialog));
        // Opens the system app-details page for this package, where the user can grant the
        // permission.
        dialog.setPositiveButton(Constant.getString().PERMISSION_SETTINGS, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                Utils.clearShowingDialog();
            }
        });
        dialog.show();
    }

    /**
     * A static nested listener holds only the dialog, not the activity.
     */
    private static class DialogDismissOnClickListener implements View.OnClickListener {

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

    /**
     * Handles the launch intent in two halves. The first half parses the scheme, targetActivity,
     * third-party login, login and compliance extras. A compliance branch may return early and
     * skip everything after it. The second half either leaves for a live Workshop or prepares a
     * fresh start.
     */
    private void handleLaunchIntent() {
        final Intent intent = getIntent();
        String logInfo = (intent == null ? "intent is null"
                : "intent not null");
        try {
            Log.keyInfo(LOGIN_LOGTAG, logInfo);
            if (null != intent) {
                Log.keyInfo(LOGIN_LOGTAG,
                        intent.getScheme() == null ? "intent.getScheme is null"
                                : "intent.getScheme=" + intent.getScheme());
                if (null != intent.getScheme() && "anyoffice".equalsIgnoreCase(intent.getScheme())) {
                    Log.keyInfo(LOGIN_LOGTAG, TAG + " -> anyoffice start from scheme");
                    handleSchemeIntent(intent);
                }

                if (intent.hasExtra("targetActivity")) {
                    Log.keyInfo(LOG_TAG,
                            TAG + " -> targetActivity:" + intent.getStringExtra("targetActivity"));
                    // The target is stored in both IApplication and LoginManager. onStart sets
                    // IApplication's copy again from the current intent.
                    iApplication.setTargetActivity(intent.getStringExtra("targetActivity"));
                    LoginManager.setTargetActivity(intent.getStringExtra("targetActivity"));
                }

                // The third-party login branch is used when either the primary or the secondary
                // config string is non-empty.
                if ((!"".equals(Config.getThirdLoginConfig()) || !"".equals(Config.getThirdLoginSecondaryConfig()))) {
                    if (intent.hasExtra("pageName")) {
                        String pageName = intent.getStringExtra("pageName");
                        if (pageName != null && pageName.equals("login")) {
                            Log.keyInfo(LOGCAT, "domain=" + intent.getStringExtra("domain"));
                            Log.keyInfo(LOGCAT, "thirdName=" + intent.getStringExtra("username"));
                            Activity activityWebapp = Utils.getActivityByClass(Workshop.class
                                    .getName());
                            if (activityWebapp != null) {
                                Intent i = new Intent(WelcomeActivity.this,
                                        Workshop.class);
                                // CLEAR_TOP removes activities above the existing Workshop so it
                                // becomes the visible one.
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                overridePendingTransition(0, 0);
                                finish();
                            } else {
                                Log.keyInfo(LOGCAT, "initThirdAppDate");
                                loginManager.parseDomainIntent(intent);
                            }
                        }
                    }
                }

                // Runs for every non-null intent after scheme and third-party handling, even if
                // finish() was already called above.
                loginManager.parseLoginIntent(intent);

                // Compliance cases need a live Workshop and a non-empty action. When accesscheckEn
                // is "1", the "isSafeCheck" preference is set and the method returns. When it is
                // "0" (also the default when unset), the MDM end flag is set and the action is
                // started as an implicit intent. Anything else falls through.
                if (intent.hasExtra("complianceName")) {

                    String accesscheckEn = settingManager.getSettingValue("accesscheckEn", "0");
                    String actionName = loginManager.getComplianceAction();
                    Activity workshopActivity = Utils.getActivityByClass(Workshop.class.getName());
                    if (workshopActivity != null && accesscheckEn.equals("1") && !TextUtils.isEmpty(actionName)) {
                        SharedPreferences preferences = getSharedPreferences("isSafeCheck", Context.MODE_PRIVATE);
                        Editor editor = preferences.edit();
                        editor.putBoolean("isSafeCheck", true);
                        editor.commit();
                        return;
                    } else if (workshopActivity != null && accesscheckEn.equals("0") && !TextUtils.isEmpty(actionName)) {
                        LoginAgent.getInstance().SetMdmEndFlag();
                        try {
                            // Pauses the calling thread for 500 ms between setting the end flag
                            // and starting the action. On the onCreate path this is the main
                            // thread.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            Log.info(LOG_TAG, TAG + " -> interrupted exception.");
                        }
                        Intent intent2 = new Intent();
                        intent2.setAction(actionName);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);
                        return;
                    } else {
                        Log.info(LOG_TAG, TAG + " -> other scene.");
                    }
                }
            }
        } catch (RuntimeException re) {
            Log.error(LOGIN_LOGTAG, TAG + " -> intent.hasExtra:targetActivity Exception");
        }

        // With a live Workshop that is not exiting, the welcome screen is not needed. A web-push
        // launch reopens Workshop; any other launch just finishes.
        if (Utils.getActivityByClass(Workshop.class.getName()) != null && !Utils.isExiting()) {
            if (intent != null && intent.hasExtra("fromType")) {
                if ("webPush".equals(intent.getStringExtra("fromType"))) {
                    Log.info(LOG_MESSAGE_CENTER, TAG + "-> Start to open WebApp from web notification");

                    Intent i = new Intent(WelcomeActivity.this,Workshop.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    finish();
                    return;
                }
            } else {
                Log.info(LOGIN_LOGTAG, TAG + " -> intent has no fromtype.");
            }
            finish();
        } else {
            // The launcher-logged-in flag survives only when the launcher is enabled and a
            // Launcher activity still exists. Example: enabled, flag true, no Launcher activity
            // gives false, so jumpOnResume will not skip to the launcher.
            if (Config.isLauncherEnabled() && Utils.isLauncherLoggedIn()) {
                Activity activityWebapp = Utils.getActivityByClass(Launcher.class.getName());
                if (activityWebapp == null) {
                    Utils.setLauncherLoggedIn(false);
                }
            }else{
                Utils.setLauncherLoggedIn(false);
            }
            LoginManager.setStartFromWelcome(true);
            NetworkUtil.init(this);
            // When the environment is already initialized at this point, the network-change
            // callback is cleared and global info is pushed again.
            if (MessageService.getEnvInitializeStatus()) {
                NetStatusManager.getInstance().setNetChangeCallback(null);
            }
            if (MessageService.getEnvInitializeStatus()) {
                Log.keyInfo("WelcomeActivity -> ", "when welcomeActivity onCreate , so is loaded, need to setGlobal_info");
                MessageService.setGlobalInfo();
            }
            // Saved search data is consumed only on this fresh-start path.
            initData();
        }
    }

    /**
     * Called from onCreate or after the permission result, not from onResume. It forwards to a
     * live Workshop, goes to the launcher when already logged in, or starts the thread that waits
     * for the environment.
     */
    private void jumpOnResume() {
        Activity activityWebapp = Utils.getActivityByClass(Workshop.class.getName());
        // A plain intent without flags is used here, unlike the CLEAR_TOP forwards in
        // handleLaunchIntent.
        if (activityWebapp != null && !Utils.isExiting()) {
            Log.info(LOGIN_LOGTAG, TAG + " -> onResume start workshop");
            Intent workshop = new Intent(WelcomeActivity.this, Workshop.class);
            startActivity(workshop);
            overridePendingTransition(0, 0);
            finish();
            return;
        }
        if (threadStarted) {
            Log.info(LOGIN_LOGTAG, TAG + " -> onResume return");
            return;
        }

        if (Config.isLauncherEnabled() && Utils.isLauncherLoggedIn()) {
            Log.info(LOGIN_LOGTAG, TAG + " -> launcher has logined.");
            Utils.gotoScene(Launcher.class.getName());
            finish();
        } else {
            // Waiting happens off the main thread. envLock is taken while cloudLock is still held,
            // so the thread holds both during the enterprise wait and keeps cloudLock until the
            // end of run.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    threadStarted = true;
                    synchronized (IApplication.cloudLock) {
                        Log.keyInfo("WelcomeActivity -> ", "new Thread start ,wait for EnvInitialize ");
                        // Interruptions are logged and the loop checks again, so the thread leaves
                        // only once the status reads true after a wake-up on cloudLock.
                        while (!MessageService.getEnvInitializeStatus()) {
                            try {
                                IApplication.cloudLock.wait();
                            } catch (InterruptedException e) {
                                Log.info(LOGIN_LOGTAG,
                                        TAG + " -> onResume thread throw InterruptedException");
                            }
                        }
                        Log.keyInfo(LOGIN_LOGTAG, TAG + " -> onResume thread start, current AnyOffice versionName:" + Utils.getVersionName(WelcomeActivity.this));

                        synchronized (IApplication.envLock) {
                            // The wait happens only when the enterprise environment is enabled and
                            // the configurator package is present. Example: enabled but package
                            // disabled or absent means no wait.
                            while (Config.isEnterpriseEnvEnabled() && hasConfiguratorApp && !IApplication.getEnvReady()) {
                                try {
                                    Log.info(ENTERPRISE_ENV_CONFIG, TAG + " -> onResume wait env config thread");
                                    IApplication.envLock.wait();
                                } catch (InterruptedException e) {
                                    Log.info(ENTERPRISE_ENV_CONFIG, TAG + " -> onResume start env config thread throw InterruptedException");
                                }
                            }
                        }
                        Log.info(ENTERPRISE_ENV_CONFIG, TAG + " -> onResume wait thread finish");
                        // Sending through the handler moves jumpToTargetActivity onto the main
                        // thread.
                        Message msg = handler.obtainMessage(2);
                        if (!Config.isAutoJumpEnabled()) {
                            msg.arg1 = 3;
                        }
                        msg.sendToTarget();

                        // These steps run on the background thread after the message is posted, so
                        // they may finish after the jump has started.
                        setCustomDiagnoseSwitchLevel();
                        // The value is wrapped into a JSON string. For example, "1" gives
                        // {"sslVerifyPeer":"1"}.
                        settingManager.saveSSLVerifyPeer(WelcomeActivity.this, "{\"sslVerifyPeer\":\"" + Config.getSslVerifyPeer() + "\"}");
                        setSkipPageAfterLoadSo();
                        if (Config.getUseAnyOfficeAppName().equals("1")) {
                            SDKWebview.setAppName("AnyOffice");
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Stores the whole URI string and its pageName in LoginManager. A missing data string or
     * pageName finishes the activity. "webapp" with a live Workshop sets the skip URL and brings
     * Workshop forward. "getLog" stores the log server and mail and, with a live Workshop, opens
     * LoginDiagnoseActivity. Other pages only keep the stored data for setSkipPageAfterLoadSo.
     */
    private void handleSchemeIntent(final Intent intent) {

        String data = intent.getDataString();
        if (TextUtils.isEmpty(data)) {
            Log.error(LOGIN_LOGTAG, TAG + " -> setSkipPage can not find data, start anyoffice error");
            finish();
            return;
        }
        Log.keyInfo(LOGIN_LOGTAG, TAG + " -> setSkipPage start data =" + data);
        String skipPage = Utils.getSchemeValue(data, "pageName");
        // Set before the null check, so a URI without pageName still replaces any earlier skip
        // page with null.
        loginManager.setSkipPage(skipPage);
        loginManager.setSkipPageData(data);
        if (skipPage == null) {
            Log.error(LOGIN_LOGTAG, TAG + " -> setSkipPage can not find pageName, start anyoffice error");
            // finish() only schedules the close; handleLaunchIntent keeps running after this
            // returns.
            finish();
        } else if (skipPage.equalsIgnoreCase("webapp")) {
            Log.keyInfo(TAG + " -> ", "setSkipPage skipPage = webapp");
            Activity activityWebapp = Utils.getActivityByClass(Workshop.class.getName());
            if (null != activityWebapp && !Utils.isExiting()) {
                Log.info(LOGIN_LOGTAG, TAG + " -> setSkipPage -> workshop is alive");
                String url = Utils.getSchemeUrlValue(data, "url");
                loginManager.setSkipUrl(url);
                Intent i = new Intent(WelcomeActivity.this,
                        Workshop.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                overridePendingTransition(0, 0);
                finish();
            }
        } else if (skipPage.equalsIgnoreCase("getLog")) {
            String logServer = Utils.getSchemeValue(data, "logserver");
            loginManager.setLogServer(logServer);
            String mail = Utils.getSchemeValue(data, "mail");
            loginManager.setLogMail(mail);
            Log.keyInfo(LOGIN_LOGTAG, TAG + " -> setSkipPage skipPage = getLog");
            Activity activityWebapp = Utils.getActivityByClass(Workshop.class.getName());
            if (null != activityWebapp) {
                Intent intentGetLog = new Intent(WelcomeActivity.this,
                        LoginDiagnoseActivity.class);
                startActivity(intentGetLog);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Queued messages are dropped so the background thread's jump cannot fire after
        // destruction.
        super.onDestroy();

        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }

        Log.keyInfo(LOGIN_LOGTAG, TAG + " -> onDestroy");
        releaseImageViewResource();
    }

    /**
     * Detaches the drawables so the welcome images are not held by the views. getSdkSupported
     * chooses between setBackground and the older setBackgroundDrawable. When onCreate ended
     * early, welcomeLayout is still null and nothing happens.
     */
    @SuppressLint("NewApi")
    private void releaseImageViewResource() {
        Log.info(LOGIN_LOGTAG, TAG + " -> releaseImageViewResource");
        if (null != welcomeLayout) {

            if (iApplication.getSdkSupported()) {
                welcomeLayout.setBackground(null);
            } else {
                welcomeLayout.setBackgroundDrawable(null);
            }
            logoImage.setImageDrawable(null);

        }
    }

    /**
     * The login intent is parsed again on every start, including after onNewIntent has replaced
     * the intent.
     */
    @Override
    protected void onStart() {
        Log.info(LOGIN_LOGTAG, TAG + " ->  onStart start");
        loginManager.parseLoginIntent(getIntent());

        super.onStart();

        if (this.getIntent().hasExtra("targetActivity")) {
            Log.debug("MessageCenter", "jump to MessageCenterActivity");
            iApplication.setTargetActivity(this.getIntent().getStringExtra("targetActivity"));
        }
        Log.info(LOGIN_LOGTAG, TAG + " -> onStart end");
    }

    @Override
    protected void onResume() {
        Log.keyInfo(LOGIN_LOGTAG, TAG + " -> onResume start");
        super.onResume();
        Log.keyInfo(LOGIN_LOGTAG, TAG + " -> onResume end");
    }

    /**
     * Called by the background thread once the environment is ready. It derives the skip URL from
     * the scheme data stored by handleSchemeIntent; null or empty data leaves it untouched.
     */
    protected void setSkipPageAfterLoadSo() {
        String tempData = loginManager.getSkipPageData();
        if (!TextUtils.isEmpty(tempData)) {
            Log.keyInfo(LOGIN_LOGTAG, TAG + " -> setSkipPageAfterLoadSo start");
            loginManager.setSkipUrl(Utils.getSchemeUrlValue(tempData, "url"));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the intent makes later getIntent calls, such as the one in onStart, see the
        // newest launch rather than the first.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.setWelcomeShowing(false);
        Log.keyInfo(LOGIN_LOGTAG, TAG + " -> onStop.");
    }

    /**
     * Turns on log level 1 when the config diagnose switch is "1" and the "isFirstDiagnose" flag
     * is true (default when unset). This class only reads the flag, so the setting is applied on
     * every pass while both hold.
     */
    protected void setCustomDiagnoseSwitchLevel() {
        SharedPreferences shared = getSharedPreferences(
                "isFirstSetDiagnose",
                Context.MODE_PRIVATE);
        boolean isFirstSetDiagnose = shared.getBoolean(
                "isFirstDiagnose", true);
        Log.info(LOGIN_LOGTAG, TAG + " -> setCustomDiagnoseSwitchLevel isFirstSetDiagnose="
                + isFirstSetDiagnose + " Config.getDiagnoseSwitch() = "
                + Config.getDiagnoseSwitch());
        if (isFirstSetDiagnose && "1".equals(Config.getDiagnoseSwitch())) {
            Log.info(LOGIN_LOGTAG, TAG + " -> setCustomDiagnoseSwitchLevel set log switch");
            settingManager.applyGateWay("{logLevelEn:\"1\"}");
            settingManager.setDebugEnabled(this, "{logLevelEn:\"1\"}", null);
        }
    }

    /**
     * Empty introduce-page config goes straight to startPageSkip. On the first open of a version
     * with config like {"show":1}, the version is recorded and IntroduceActivity opens instead of
     * startPageSkip. {"show":0}, a missing key, malformed JSON or a version already seen all fall
     * back to startPageSkip.
     */
    private void jumpToTargetActivity() {
        String guidePageInfo = Config.getIntroducePage();
        Log.info(LOGIN_LOGTAG, TAG + " -> jumpToTargetActivity guidePageInfo = " + guidePageInfo);
        if (TextUtils.isEmpty(guidePageInfo)) {
            loginManager.startPageSkip(this);
            return;
        }
        if (isFirstOpen()) {
            try {
                JSONObject guidePageInfoObject = new JSONObject(guidePageInfo);
                int showIndication = guidePageInfoObject.optInt("show", 0);
                if (1 == showIndication) {
                    Log.info(LOGIN_LOGTAG, TAG + " -> jumpToTargetActivity go to introduce page");
                    SharedPreferences preferences = getSharedPreferences("firstOpen", Context.MODE_PRIVATE);
                    Editor editor = preferences.edit();
                    // Recording the current version name means the introduce page appears once per
                    // version.
                    editor.putString("versionName", IApplication.getVersionName());
                    editor.commit();
                    startActivity(new Intent(WelcomeActivity.this, IntroduceActivity.class));
                } else {
                    loginManager.startPageSkip(this);
                }
            } catch (JSONException e) {
                Log.info(LOGIN_LOGTAG, TAG + " -> jumpToTargetActivity throw exception ");
                loginManager.startPageSkip(this);
            }
        } else {
            loginManager.startPageSkip(this);
        }
    }

    /**
     * True when nothing has been stored yet (default "0") or the stored version differs from the
     * running one. Example: stored "1.0" with current "1.1" gives true; stored equal to current
     * gives false.
     */
    private boolean isFirstOpen() {
        boolean isFirst = false;
        SharedPreferences preferences = getSharedPreferences("firstOpen", Context.MODE_PRIVATE);
        String versionCode = preferences.getString("versionName", "0");
        // versionCode is "0" means run first time
        if ("0".equals(versionCode)) {
            isFirst = true;
        } else if (!versionCode.equals(IApplication.getVersionName())) {
            isFirst = true;
        }
        if (isFirst) {
            Log.info(LOGIN_LOGTAG, TAG + " -> isFirstOpen is first open current version");
        }
        return isFirst;
    }

    /**
     * Sets an OK result with the string under "result" and clears the showing-dialog registration.
     * It does not finish the activity.
     */
    public void setActivityResult(String result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(Activity.RESULT_OK, intent);
        Log.info(LOGIN_LOGTAG, TAG + " -> setResult: " + result);
        Utils.clearShowingDialog();
    }

    @Override
    public void onBackPressed() {
        // With the flag at "1", back does nothing. Otherwise normal back handling applies.
        if ("1".equals(Config.getCannotGoBackToHome())) {
            Log.info(LOGIN_LOGTAG, TAG + " -> BEIJING_ROM: onBackPressed Cannot Goback To Home Screen");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so it never reaches default handling.
        if ("1".equals(Config.getCannotGoBackToHome()) && keyCode == KeyEvent.KEYCODE_BACK) {
            Log.info(LOGIN_LOGTAG, TAG + " -> BEIJING_ROM: onKeyBackDown Cannot Goback To Home Screen");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Launches the configurator package only when the enterprise environment is enabled and the
     * package counted as enabled. The background thread waits on envLock under these same two
     * conditions.
     */
    private void startEnterpriseEnvConfigurator() {
        if (Config.isEnterpriseEnvEnabled()) {
            if (hasConfiguratorApp) {
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.anyoffice.globalconfig");
                startActivity(intent);
            } else {
                Log.info(ENTERPRISE_ENV_CONFIG, TAG + " -> startEnterpriseEnvConfigurator configurator app is not installed in device");
            }
        } else {
            Log.info(ENTERPRISE_ENV_CONFIG, TAG + " -> startEnterpriseEnvConfigurator config file switch is disable");
        }
    }

    /**
     * Only an explicit COMPONENT_ENABLED_STATE_DISABLED gives false among returned states, so
     * default and enabled both count as enabled. An empty name returns false. A package not on the
     * device makes getApplicationEnabledSetting throw IllegalArgumentException, which is caught
     * and leaves the result false.
     */
    private boolean isAppEnabled(String packageName) {
        boolean isEnable = false;
        try {
            if (TextUtils.isEmpty(packageName)) {
                Log.info(ENTERPRISE_ENV_CONFIG, TAG + " -> isAppSettingEnable packageName is null or empty");
                return false;
            }
            PackageManager pm = getPackageManager();
            int appEnableType = pm.getApplicationEnabledSetting(packageName);
            Log.info(ENTERPRISE_ENV_CONFIG, TAG + " -> isAppSettingEnable packageName appEnableType = " + appEnableType);
            if (appEnableType != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                isEnable = true;
            } else {
                isEnable = false;
            }
        } catch (RuntimeException e) {
            Log.info(ENTERPRISE_ENV_CONFIG, TAG + " -> isAppSettingEnable throw RuntimeException");
        } catch (Exception e) {
            Log.info(ENTERPRISE_ENV_CONFIG, TAG + " -> isAppSettingEnable throw Exception");
        }
        return isEnable;
    }

    /**
     * Delegates to showToast.
     */
    public void showHint(String hint) {
        showToast(hint);
    }

}
