/*
 * Static helper hub for the app's UI and session layer. Process-wide state lives in static fields:
 * login, network, session, device and VPN flags. Activities passed to registerActivity are kept in
 * a copy-on-write list, and one of them is marked top through setTopActivity. Navigation, dialogs,
 * toasts and callback delivery all go through getTopActivity, so most helpers do nothing or return
 * null until an activity has been registered and marked top. Native requests leave through
 * AnyofficeInteractJni with an "mdm/" or "hiwork/" label prefix, and invokeCallback delivers
 * results only to a null context or a still-registered activity. Other helpers cover device ids,
 * locale codes, bitmap sampling, scheme URLs, version comparison, process names and routing around
 * the VPN.
 */
package com.huawei.anyoffice.home.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Fragment;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.asset.AssetRegistActivity;
import com.huawei.anyoffice.home.activity.login.LoginAuthActivity;
import com.huawei.anyoffice.home.activity.login.WelcomeActivity;
import com.huawei.anyoffice.home.activity.msgcenter.MessageDetailFragment;
import com.huawei.anyoffice.home.activity.msgcenter.MessageListItemBD;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.GroupValue;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.MdmManager;
import com.huawei.anyoffice.home.model.NoticeManager;
import com.huawei.anyoffice.home.model.RegisterInfo;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.model.WebManager;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.home.activity.launcher.Launcher;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.manager.AppManager;
import com.huawei.anyoffice.sdk.NetworkProber;
import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.app.AppInfo;
import com.huawei.anyoffice.sdk.keyspace.DeviceIdInfo;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.lockscreen.GestureManager;
import com.huawei.anyoffice.sdk.lockscreen.TimeOutReLoginManager;
import com.huawei.anyoffice.sdk.sandbox.EncryptTool;
import com.huawei.anyoffice.sdk.ui.SDKBaseActivity;
import com.huawei.anyoffice.vpn.AnyOfficeVpnService;
import com.huawei.anyoffice.vpn.VpnConfiguration;
import com.huawei.anyoffice.vpn.aidl.AnyOfficeVpnServiceProvider;
import com.huawei.anyoffice.vpn.process.VpnProcessUtils;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.hiwork.mdm.manager.DefenseAdminReceiver;
import com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProvider;
import com.huawei.svn.hiwork.mdmservice.aidl.MDMServicePackageInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供工具调用
 */
public class Utils {


    /**
     * Singleton holder for the few instance-level members (settings-ready flag, MDM-checked flag,
     * scene index, update check). It is volatile so the double-checked creation in getInstance
     * hands other threads a fully built object.
     */
    private static volatile Utils instance = null;

    /**
     * Shared scratch object that every getStringFromJson call overwrites. It holds only the most
     * recent parse, and concurrent callers write the same static field.
     */
    private static JSONObject jsonObject = null;


    /**
     * Holds the class name recorded by onJumpFinished; getLastSceneClass reads it back.
     */
    private static String lastSceneClass = null;

    /**
     * Instance field rather than static, so it is reached through getInstance().isSettingsReady().
     */
    private boolean isSettingsReady = false;

    /**
     * 上一个Scene类名
     *
     * @return String
     */
    public static String getLastSceneClass() {
        return lastSceneClass;
    }

    /**
     * 设置LastScene
     *
     * @param lastSceneClass param
     */
    public static void setLastSceneClass(String lastSceneClass) {
        Utils.lastSceneClass = lastSceneClass;
    }


    /**
     * Instance flag set through setMdmServiceChecked; like isSettingsReady it lives on the
     * singleton, not on the class.
     */
    private boolean mdmServiceCheckedFlag = false;
    public boolean isMdmServiceCheckedFlag() {
        return mdmServiceCheckedFlag;
    }

    public void setMdmServiceChecked(boolean mdmServiceCheckedFlag) {
        this.mdmServiceCheckedFlag = mdmServiceCheckedFlag;
    }

    private static boolean loggingIn = false;

    /**
     * 是否在点击登陆状态
     *
     * @return boolean
     */
    public static boolean isLoggingIn() {
        return loggingIn;
    }

    /**
     * 设置Login状态标志
     *
     * @param loggingIn param
     */
    public static void setLoggingIn(boolean loggingIn) {
        Utils.loggingIn = loggingIn;
    }

    /**
     * 设置default标志
     *
     * @param defaultFlag param
     */
    public static void setDefaultFlag(boolean defaultFlag) {
        Utils.defaultFlag = defaultFlag;
    }

    /**
     * 获取setting ready 标志
     *
     * @return boolean
     */
    public boolean isSettingsReady() {
        return isSettingsReady;
    }

    /**
     * 设置setting ready标志
     *
     * @param settingsReady param
     */
    public void setSettingsReady(boolean settingsReady) {
        isSettingsReady = settingsReady;
    }

    private static boolean defaultFlag = true;
    private static String currentNetProfile = "";
    private static boolean autoLoginOn = false;
    private static boolean deviceAdminFlag = false;
    /**
     * Session id and token start as empty strings rather than null, so reads before login get ""
     * and callers need no null check.
     */
    private static String sessionId = "";
    private static String sessionToken = "";
    /**
     * Both timestamps are plain longs, and 0 means the setter has not been called yet.
     */
    private static long lastUpdateTime = 0;
    private static long lastSyncTime = 0;
    private static boolean bindDone = false;
    private static boolean forceWifiMode = false;
    private static boolean enabled = false;
    private static boolean ssoEnabled = false;

    /**
     * 获取当前网络profile
     *
     * @return String
     */
    public static String getCurrentNetProfile() {
        return currentNetProfile;
    }

    /**
     * 设置当前网络profile
     *
     * @param currentNetProfile param
     */
    public static void setCurrentNetProfile(String currentNetProfile) {
        Utils.currentNetProfile = currentNetProfile;
    }

    /**
     * 获取是否自动登录标志
     *
     * @return boolean
     */
    public static boolean isAutoLoginOn() {
        return autoLoginOn;
    }

    /**
     * 设置自动登录标志
     *
     * @param autoLoginOn param
     */
    public static void setAutoLoginOn(boolean autoLoginOn) {
        Utils.autoLoginOn = autoLoginOn;
    }

    /**
     * 是否device管理员标志
     *
     * @return boolean
     */
    public static boolean isDeviceAdminFlag() {
        return deviceAdminFlag;
    }

    /**
     * 设置device管理员标志
     *
     * @param deviceAdminFlag param
     */
    public static void setDeviceAdminFlag(boolean deviceAdminFlag) {
        Utils.deviceAdminFlag = deviceAdminFlag;
    }

    /**
     * 获取sessionId
     *
     * @return String
     */
    public static String getSessionId() {
        return sessionId;
    }

    /**
     * 设置sessionId
     *
     * @param sessionId param
     */
    public static void setSessionId(String sessionId) {
        Utils.sessionId = sessionId;
    }

    /**
     * 获取sessionToken
     *
     * @return String
     */
    public static String getSessionToken() {
        return sessionToken;
    }

    /**
     * 设置sessionToken
     *
     * @param sessionToken param
     */
    public static void setSessionToken(String sessionToken) {
        Utils.sessionToken = sessionToken;
    }

    /**
     * 获得最后的更新时间
     *
     * @return long
     */
    public static long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * 设置lastUpdateTime
     *
     * @param lastUpdateTime param
     */
    public static void setLastUpdateTime(long lastUpdateTime) {
        Utils.lastUpdateTime = lastUpdateTime;
    }

    /**
     * 设置最后的同步时间
     *
     * @param lastSyncTime param
     */
    public static void setLastSyncTime(long lastSyncTime) {
        Utils.lastSyncTime = lastSyncTime;
    }

    /**
     * 获取绑定状态
     *
     * @return boolean
     */
    public static boolean isBindDone() {
        return bindDone;
    }

    /**
     * 设置绑定状态
     *
     * @param bindDone param
     */
    public static void setBindDone(boolean bindDone) {
        Utils.bindDone = bindDone;
    }

    /**
     * 是否强制WIFI模式
     *
     * @return boolean
     */
    public static boolean isForceWifiMode() {
        return forceWifiMode;
    }

    /**
     * 强制WIFI模式
     *
     * @param forceWifiMode param
     */
    public static void setForceWifiMode(boolean forceWifiMode) {
        Utils.forceWifiMode = forceWifiMode;
    }


    /**
     * 判断是否使用SSO
     *
     * @return boolean
     */
    public static boolean isSsoEnabled() {
        return ssoEnabled;
    }

    /**
     * 设置是否使用SSO
     *
     * @param ssoEnabled param
     */
    public static void setSsoEnabled(boolean ssoEnabled) {
        Utils.ssoEnabled = ssoEnabled;
    }


    private static boolean hasNavigated = false;

    /**
     * 获取Treaty页签标志
     *
     * @return boolean
     */
    public static boolean hasNavigated() {
        return hasNavigated;
    }

    /**
     * 设置Treaty页签标志
     *
     * @param hasNavigated param
     */
    public static void setHasNavigated(boolean hasNavigated) {
        Utils.hasNavigated = hasNavigated;
    }


    private static boolean tfCardLoaded = false;

    /**
     * 获取Tf card是否已经loaded
     *
     * @return boolean
     */
    public static boolean isTfCardLoaded() {
        return tfCardLoaded;
    }

    /**
     * 设置Tf card是否已经loaded
     *
     * @param tfCardLoaded param
     */
    public static void setTfCardLoaded(boolean tfCardLoaded) {
        Utils.tfCardLoaded = tfCardLoaded;
    }

    private static boolean keyInitialized = false;

    /**
     * 获取到keyspace初始化标志
     *
     * @return boolean
     */
    public static boolean isKeyInitialized() {
        return keyInitialized;
    }

    /**
     * 设置key初始化标志
     *
     * @param keyInitialized param
     */
    public static void setKeyInitialized(boolean keyInitialized) {
        Utils.keyInitialized = keyInitialized;
    }

    /**
     * 设置WiFi标志，wlan网络
     *
     * @param wifiFlag wifiFlag
     */
    public static void setWifiFlag(boolean wifiFlag) {
        Utils.wifiFlag = wifiFlag;
    }

    /**
     * 获取wlan网络，true/false
     *
     * @return boolean
     */
    public static boolean isWifiFlag() {
        return wifiFlag;
    }

    private static boolean wifiFlag = false;

    private static boolean initialized = true;

    /**
     * Map of dialogs keyed by Integer. getAlertDialogs returns this same HashMap, so callers add
     * and remove entries in place, with no synchronization around it.
     */
    private static HashMap<Integer, AnyAlertDialog> alertDialogs = new HashMap<Integer, AnyAlertDialog>();

    public static HashMap<Integer, AnyAlertDialog> getAlertDialogs() {
        return alertDialogs;
    }

    /**
     * 退出标记
     */
    private static boolean pendingQuit = false;

    /**
     * Network state kept as a string. updateNetStatus, isCurrentWifiNetState and
     * isWifiNetworkReady all treat "1" as online; the initial value is "1".
     */
    private static String netStatus = "1";

    private static boolean offlineLogin = false;

    private static String serverAddress = "";

    private static String gatewayAddress = "";

    private static boolean restartFlag = false;

    /**
     * Captured once when the class loads and reused by the diagnose, lock-screen and login-type
     * helpers below; gotoRegisterFlow takes its own local reference to the same singleton.
     */
    private static SettingManager settingManager = SettingManager.getInstance();

    /**
     * Registry of activities passed to registerActivity. CopyOnWriteArrayList iterates over a
     * snapshot, so loops here can call finish(), and other code can unregister activities during
     * those loops, without a ConcurrentModificationException.
     */
    private static CopyOnWriteArrayList<ParentActivity> activityStack = new CopyOnWriteArrayList<ParentActivity>();

    /**
     * WebView user agent, filled lazily by isTabletDevice the first time it is empty.
     */
    private static String userAgent;

    private static boolean padDevice;

    private static boolean updateChecked = false;

    private static boolean bypassLogin = false;

    private static boolean logoutRequested = false;

    private static boolean keyLoaded = false;


    /**
     * 判断是否是Jason格式,是返回值,不是返回""
     *
     * @param str  str
     * @param name str
     * @return String
     */
    public static String getStringFromJson(String str, String name) {
        // Parses str and returns the value under name. JSONObject.getString turns non-string
        // values such as numbers into text. A malformed str and a missing key both land in the
        // catch and return "". For example, ("{\"a\":1}", "a") gives "1" and ("{\"a\":1}", "b")
        // gives "".
        String result;
        try {
            jsonObject = new JSONObject(str);
            result = jsonObject.getString(name);
        } catch (JSONException e) {
            Log.e("Utils -> ", "getStrFromJson fail JSONException! ");
            result = "";
        }
        return result;
    }

    /**
     * 获取版本号
     *
     * @param context param
     * @return String
     */
    public static String getVersionName(Context context) {
        String jsonString;
        try {
            // Reads the versionName of the app's own package. It returns "" when the package
            // manager cannot resolve it, so the result is never null on that path.
            jsonString = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            jsonString = "";
            Log.e("Utils -> ", "getVersionName NameNotFoundException");
        }
        return jsonString;
    }


    /**
     * Builds a flat JSON object from alternating key and value arguments, writing every value as a
     * quoted string. An odd argument count logs and returns null.
     */
    public static String buildJsonString ( String... params) {
        // An odd count means a key without a value. The local exception below is thrown and caught
        // at once, so the net effect is a log line and a null result.
        if (params.length % 2 != 0) {
            Log.e("Utils -> ", "str2Json fail！");

            class MyException extends Exception {
                private static final long serialVersionUID = 120L;
                public MyException (String message) {
                    super(message);
                }
            }

            try {
                throw new MyException("This method need params with EVEN counts");
            } catch (MyException e) {
                Log.e("Utils -> ", "str2Json MyException");
                return null;
            }
        }
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        // Even positions become "key": and odd positions become "value",. For ("autoLogin", "0")
        // the buffer ends as {"autoLogin":"0",}.
        for(int i = 0; i < params.length; i++ ) {
            if ( i % 2 == 0) {
                sb.append("\"" + params[i] + "\":");
            } else {
                sb.append("\"" + params[i] + "\",");
            }
        }
        sb.append("}");
        // lastIndexOf(",") finds the comma after the last value. Replacing the range up to the
        // closing brace deletes just that comma, so {"autoLogin":"0",} becomes {"autoLogin":"0"}.
        sb.replace(sb.lastIndexOf(","), sb.lastIndexOf("}"), "");
        String mJsonString = sb.toString();
        return mJsonString; //返回json类型的字符串
    }

    /**
     * 获取实例
     *
     * @return utils
     */
    public static Utils getInstance() {
        // Double-checked locking. The outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (Utils.class) {
                if (instance == null) {
                    instance = new Utils();
                }
            }
        }
        return instance;
    }


    /**
     * 获取屏幕大小
     *
     * @param context context
     * @return double
     */
    public static double getScreenSizeInches(Context context) {
        // Physical diagonal in inches: each side in pixels is divided by that axis's dpi, then
        // Pythagoras is applied. For example, 1080x1920 pixels at 400 dpi gives 2.7 and 4.8
        // inches, and sqrt(7.29 + 23.04) is about 5.51.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenSize = Math.sqrt(x + y);
        return screenSize;
    }

    /**
     * Tri-state cache kept as a string: "" means undecided, and "true" or "false" is the decision.
     * Once set, isTabletDevice returns it without measuring the screen or creating a WebView
     * again.
     */
    private static String tabletFlagCache = "";

    /**
     * 判断设备是否为平板
     *
     * @param context context
     * @return boolean
     */
    public static boolean isTabletDevice(Context context) {
        // A cached decision wins. Only the undecided state falls through to the screen and
        // user-agent checks.
        if (!tabletFlagCache.equals("")) {
            return tabletFlagCache.equals("true");
        } else if (getScreenSizeInches(context) > 7.1) {
            tabletFlagCache = "true";
            return true;
        } else {
            // Smaller screens still count as tablets if the user agent contains either of two
            // fixed device strings. When no user agent is cached, a WebView is created to read it,
            // so this path should run on the UI thread.
            boolean ret = true;
            if (TextUtils.isEmpty(Utils.getUserAgent())) {
                WebView web = new WebView(context);
                WebSettings webSettings = web.getSettings();
                Utils.setUserAgent(webSettings.getUserAgentString());
            }
            // Any user agent matching neither string caches "false", so later calls return false
            // without another WebView.
            if (!(Utils.getUserAgent()).contains("HUAWEI MediaPad Build/HuaweiMediaPad) AppleWebKit")
                    && !(Utils.getUserAgent()).contains("MediaPad M1 8.0 Build/HuaweiMediaPad) AppleWebKit")) {
                ret = false;
                tabletFlagCache = "false";
            } else {
                tabletFlagCache = "true";
            }
            return ret;
        }
    }

    private static volatile Toast toast = null;

    /**
     * 显示自定义布局的toast
     *
     * @param message       message
     * @param myContext     mycontex
     * @param showTimeParam mshowtime
     */
    public static void showToast(final String message, final Context myContext, final int showTimeParam) {
        Log.info("Utils -> ", "showToast message: " + message + "showTime = " + showTimeParam);

        // Null or empty messages show nothing. The log line above still records the request.
        if (message == null || "".equals(message)) {
            return;
        }

        // Builds a toast with the custom R.layout.toast_layout view instead of the default. The
        // TextView with id toast gets the text, and showTimeParam is passed as the duration,
        // normally Toast.LENGTH_SHORT or LENGTH_LONG.
        LayoutInflater inflater = (LayoutInflater)myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_layout, null, false);

        Toast toast = new Toast(myContext);
        toast.setView(layout);
        toast.setDuration(showTimeParam);
        TextView textView = (TextView)toast.getView().findViewById(R.id.toast);
        // The text is padded with two trailing spaces before being shown.
        textView.setText(message + "  ");
        toast.show();
    }

    /**
     * 当stringId为0时,不显示toast
     *
     * @param stringId stringId
     * @param context  context
     */
    public static void showToastResource(int stringId, Context context) {
        // Valid resource ids are positive, so 0 (or any non-positive id) means there is no
        // message. A real id is shown as a long toast.
        if (stringId > 0) {
            showToast(context.getString(stringId), context, Toast.LENGTH_LONG);
        }
    }


    /**
     * 面向插件开发的接口。
     *
     * @param context      context
     * @param mStrFunction function
     * @param mJson        json
     * @param callBack     callback
     */
    public static void doMdmRequest(final Context context, final String mStrFunction,
            final String mJson, final CallBackInterface callBack) {
        // Forms the native label by prefixing the function name, so "mdm_logout" becomes
        // "mdm/mdm_logout". The request index comes from getRequestIndex; getCallback and
        // removeCallback take the same kind of index to reach the pending caller.
        String label = "mdm/" + mStrFunction;
        Log.error("Utils -> ", "doMDMRequest start AnyofficeInteractJni -> javaRequestToJni label:" + label);
        AnyofficeInteractJni.javaRequestToJni(context, label, mJson,
                AnyofficeInteractJni.getRequestIndex(), callBack);
    }

    /**
     * HiWork request
     *
     * @param context      context
     * @param mStrFunction function
     * @param mJson        json
     * @param callBack     callback
     */
    public static void doHiWorkRequest(final Context context, final String mStrFunction,
            final String mJson, final CallBackInterface callBack) {
        // Same routing as doMdmRequest but with the "hiwork/" prefix, so "setAutoLogin" becomes
        // "hiwork/setAutoLogin".
        String label = "hiwork/" + mStrFunction;
        Log.error("Utils -> ", "doHiWorkRequest start AnyofficeInteractJni -> javaRequestToJni"
                + " label:" + label);
        AnyofficeInteractJni.javaRequestToJni(context, label, mJson, AnyofficeInteractJni.getRequestIndex(), callBack);
    }


    /**
     * Appends with no duplicate check. An activity registered twice appears twice, and each
     * unregisterActivity call removes only its first occurrence.
     */
    public static void registerActivity(ParentActivity a) {
        activityStack.add(a);
    }

    /**
     * List.remove drops the first matching entry. The contains check only avoids calling remove
     * for activities that were never registered.
     */
    public static void unregisterActivity(ParentActivity a) {
        if (activityStack.contains(a)) {
            activityStack.remove(a);
        }
    }

    /**
     * Delegates to the native bridge so it can forget this activity as a context; releaseActivity
     * goes through here.
     */
    public static void removeContext(ParentActivity context) {
        AnyofficeInteractJni.removeContext(context);
    }

    /**
     * Delivers the result only when there is no context or the context is still in the registry.
     * Callbacks aimed at an activity that has left the registry are dropped with a log line.
     * target is always null here, while invokeCallbackUnlock passes "".
     */
    public static void invokeCallback(Context context, final CallBackInterface callBack, String tag, boolean result) {
        if (callBack != null) {
            if (context == null) {
                callBack.onCallback(null, tag, result);
            } else if (activityStack.contains(context)) {
                callBack.onCallback(null, tag, result);
            } else {
                Log.e("Utils -> ", "callback error.");
            }
        }
    }


    public static void updateNetStatus(String status) {

        Log.info("Utils -> ", "updateNetStatus:status=" + status + ",online=" + netStatus);

        // A null status only logs and leaves netStatus and the offline flag untouched;
        // gotoRegisterFlow calls this with null.
        if (status == null) {
            Log.info("Utils -> ", "default value, break");
        }
        if (status != null) {
            // Any non-null value is stored as given. "1" also clears offline login, so a device
            // that logged in offline is treated as online again.
            netStatus = status;
            if (status.equals("1")) {
                setOfflineLogin(false);
            }

            Log.info("Utils -> ", "net statu switched，suggest user refresh mail list,status:" + status + ",offlinelogin:" + offlineLogin);
            // Matches by exact class name, so only a Workshop (not a subclass) on top gets its
            // title refreshed with the new state.
            if (Utils.getTopActivity() != null && Utils.getTopActivity().getClass().getName().equals(Workshop.class.getName())) {
                Log.info("Utils -> ", "updatetitle workshop");
                ((Workshop)Utils.getTopActivity()).updateTitle();
            }
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }


    public static String getNetStatus() {
        return netStatus;
    }

    public static void setNetStatus(String netStatus) {
        Utils.netStatus = netStatus;
    }


    public static boolean isOfflineLogin() {
        return offlineLogin;
    }

    public static void setOfflineLogin(boolean offlineLogin) {
        Utils.offlineLogin = offlineLogin;
    }

    public static boolean isRestartFlag() {
        return restartFlag;
    }

    public static void setRestartFlag(boolean restartFlag) {
        Utils.restartFlag = restartFlag;
    }


    public static void logAnyOffice(String str) {
        Log.info("AnyOffice", str);
    }


    public static void gotoScene(String className) {
        // Starts the named activity with no extras; see startSceneActivity for the conditions
        // under which nothing opens.
        startSceneActivity(className, null);
    }

    /**
     * aboutAnyoffice等场景进入register,如隐藏协议则先上报注册
     *
     * @param className 场景类名
     * @param bundle    参数
     */
    public static void gotoSceneWithRegisterCheck(String className, Bundle bundle) {
        // Only bundles containing a "register" key are examined. When Config's
        // hide-register-protocol value is "1", they go through gotoRegisterFlow and className is
        // not opened at all.
        if (bundle != null && bundle.containsKey("register")) {
            boolean hideRegisterProtocol = Config.getHideRegisterProtocol().equals("1");
            Log.info("Utils -> ", "Utils -> gotoSceneSecrecy HideRegisterProtocol:"
                    + hideRegisterProtocol);
            if (hideRegisterProtocol) {
                // 隐藏注册协议的先预注册，再到注册页面进行激活
                gotoRegisterFlow(bundle);
                return;
            }
        }

        startSceneActivity(className, bundle);
    }

    public static void startSceneActivity(String className, Bundle bundle) {
        // The top activity acts as the launching context. When none is marked top, nothing starts
        // and only a log line is written.
        Context context = Utils.getTopActivity();
        Intent intent = new Intent();
        if (context == null) {
            Log.e("Utils -> ", "gotoScene can not get top scene");
        } else {
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // The component is built from getAppPackageName(), which is "" until init or
            // setAppPackageName runs. Those must be called before any scene navigation.
            intent.setClassName(Utils.getAppPackageName(), className);
            context.startActivity(intent);
        }
    }

    /**
     * 内部实现了预注册，注册流程
     *
     * @param bundle bundle
     */
    private static void gotoRegisterFlow(Bundle bundle) {
        // Chooses one of three paths: the bundle's "register" flag true means automatic
        // registration, otherwise a treaty screen or the asset registration screen. Callbacks
        // re-read getTopActivity() when they run, so they act on whichever activity is top by
        // then.
        boolean autoRegister = bundle.getBoolean("register", false);
        final Intent referIntent = new Intent(Utils.getTopActivity(), AssetRegistActivity.class);
        final LoginManager loginInstance = LoginManager.getInstance();
        final SettingManager settingManager = SettingManager.getInstance();
        // Automatic path: lock the top activity, pre-register, then fetch the gateway policy. If
        // the fetch succeeds and safecheckmode is "1", it waits for navigation info before
        // entering the workspace. Any failure sends the user to LoginAuthActivity. Each branch
        // unlocks the top activity last.
        if(autoRegister) {
            Log.info("Utils -> ", "onclick()->at agree button!autoRegister=" + autoRegister);
            Utils.getTopActivity().lock(Constant.getString().LOGIN_LOG_ANYOFFICE, null, -1);
            loginInstance.preRegister("", Utils.getTopActivity(), null);
            settingManager.fetchGatewayPolicy("", Utils.getTopActivity(), false, new CallBackInterface() {
                @Override
                public void onCallback(String target, String tag, boolean isSuccess) {
                    Utils.updateNetStatus(null);
                    if (isSuccess) {
                        Log.info("Utils -> ", "onclick()->at agree button!settingManager.fetchGatewayPolicy()->callback isSuccess?=" + isSuccess);
                        // safecheckmode defaults to "1" when unset, so a missing setting takes the
                        // waitNavigationInfo path rather than entering the workspace directly.
                        String safeCheckMode = settingManager.getSettingValue("safecheckmode", "1");
                        if ("1".equals(safeCheckMode)) {
                            loginInstance.waitNavigationInfo("", Utils.getTopActivity(), new CallBackInterface() {
                                @Override
                                public void onCallback(String target1, String result1, boolean success1) {
                                    Log.info("Utils -> ", "treaty waitNavigation:" + success1);
                                    if (success1) {
                                        loginInstance.enterWorkspace(Utils.getTopActivity(), false);
                                        Utils.getTopActivity().unlock();
                                    } else {
                                        Utils.gotoScene(LoginAuthActivity.class.getName());
                                        Utils.getTopActivity().unlock();
                                    }
                                }
                            });
                        } else {
                            loginInstance.enterWorkspace(Utils.getTopActivity(), false);
                            Utils.getTopActivity().unlock();
                        }
                    } else {
                        Log.info("Utils -> ", "onclick()->at agree button!settingManager.fetchGatewayPolicy()->callback isSuccess?=" + isSuccess);
                        Utils.gotoScene(LoginAuthActivity.class.getName());
                        Utils.getTopActivity().unlock();
                    }
                }
            });
        } else if (loginInstance.getRegisterInfo() != null && !loginInstance.getRegisterInfo().secondary.first.equals("")
                && (!loginInstance.getRegisterInfo().secondary.second.equals("0") && !loginInstance.getRegisterInfo().secondary.second.equals("-1"))) {
            // Reached when register info exists, its secondary.first text is non-empty and
            // secondary.second is neither "0" nor "-1". The treaty is shown first, and its
            // callback opens the registration screen whatever its success flag says.
            Log.info("Utils -> ", "Register Treaty text:" + loginInstance.getRegisterInfo().secondary.first + "value:" + loginInstance.getRegisterInfo().secondary.second);
            loginInstance.showRegisterTreaty(loginInstance.getRegisterInfo().secondary.second, Utils.getTopActivity(), new CallBackInterface() {
                @Override
                public void onCallback(String target6, String result6, boolean success6) {
                    Utils.getTopActivity().startActivity(referIntent);
                    Utils.getTopActivity().overridePendingTransition(R.anim.in_from_right, 0);
                }
            });
        } else {
            // Otherwise it goes straight to AssetRegistActivity with the slide-in-from-right
            // animation, the same transition the treaty callback uses.
            Utils.getTopActivity().startActivity(referIntent);
            Utils.getTopActivity().overridePendingTransition(R.anim.in_from_right, 0);
        }
    }

    /**
     * Reuses the top activity's existing progress dialog and creates one only if absent, then
     * applies theme, message and task and stores it back on the activity before showing. Returns
     * null, showing nothing, when no activity is top.
     */
    public static CustomProgressDialog showLoadingDialogWithTheme(final String message, final Runnable runnable, final int theme) {
        CustomProgressDialog loadingdlg = null;

        ParentActivity activity = Utils.getTopActivity();
        if (activity == null) {
            loadingdlg = null;
        } else {
            loadingdlg = activity.getLoadProgress();
            if (loadingdlg == null) {
                loadingdlg = new CustomProgressDialog(activity, R.style.MyProgressTheme);
            }
            loadingdlg.setDialogTheme(theme);
            loadingdlg.withMessage(message);

            activity.setLoadProgress(loadingdlg);
            loadingdlg.setTask(runnable);
            loadingdlg.showMessage(message);
        }

        return loadingdlg;
    }


    public static CustomProgressDialog showLoadingDialog(final String message, final Runnable runnable, Context context) {

        // context must be a ParentActivity, since it is cast directly. An existing dialog is
        // reused and gets its new message only through showMessage, while a new one also receives
        // it through withMessage.
        CustomProgressDialog loadingdlg = ((ParentActivity) context).getLoadProgress();
        if (loadingdlg == null)
            loadingdlg = new CustomProgressDialog(context, R.style.MyProgressTheme).withMessage(message);

        ((ParentActivity) context).setLoadProgress(loadingdlg);
        loadingdlg.setTask(runnable);
        loadingdlg.showMessage(message);

        return loadingdlg;
    }


    /**
     * No-op when no activity is top; the top activity decides how the toast looks.
     */
    public static void showTopToast(final String toastString) {
        ParentActivity activity = Utils.getTopActivity();
        if (activity != null) {
            activity.showToast(toastString);
        }
    }

    public static void showTopToastWithDuration(String toastString, int toastDuration) {
        ParentActivity activity = Utils.getTopActivity();
        if (activity != null) {
            activity.showToast(toastString, toastDuration);
        }
    }


    /**
     * Shows a long toast through showToastResource on the top activity, so msgId 0 shows nothing.
     */
    public static void showTopHint(int msgId) {
        ParentActivity activity = Utils.getTopActivity();
        if (activity == null) {
            Log.e("Utils -> ", "hint can not find top scene");
        } else {
            Utils.showToastResource(msgId, activity);
        }
    }

    /**
     * 采用device公共接口获取deviceId
     * @param context 上下文
     * @return deviceId
     */
    public static String getDeviceId(Context context)
    {
        // Returns the value the application object keeps through getLastVpnPolicy when it is
        // non-empty and not the literal "...". Otherwise it fetches DeviceIdInfo.getDeviceId() and
        // stores it back there, so later calls reuse it. A null context returns null, and the
        // application context must be an IApplication.
        String deviceId = null;
        if(context == null)
        {
            Log.e("Utils -> ", "getDeviceID context is null");
            return null;
        }

        IApplication applicationContext = (IApplication) context.getApplicationContext();
        deviceId = applicationContext.getLastVpnPolicy();

        if (TextUtils.isEmpty(deviceId) || "...".equals(deviceId))
        {
            Log.info("Utils -> ", "application.getDeviceId is null");
            deviceId = DeviceIdInfo.getDeviceId();
            applicationContext.setLastVpnPolicy(deviceId);
        }
        else
        {
            Log.info("Utils -> ", "application.getDeviceId is not null");
        }

        return deviceId;
    }

    /**
     * 统一获取deviceId，按IMEI->android_id->SERIAL->WiFi Mac顺序
     *
     * @param context 应用上级context
     */
    public static String getUgDeviceId(Context context) {
        // Returns the id persisted in KeySpace group "multifactor", key "ugDeviceID", when
        // present. Otherwise it picks the first usable value in the order IMEI, ANDROID_ID,
        // SERIAL, WiFi MAC and saves it, so the same id comes back on later calls.
        String ugDeviceId = "";
        String imeiString = "";
        String androidIdString = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String serialString = "";

        ugDeviceId = KeySpace.getGroupItem("multifactor", "ugDeviceID");
        if (!TextUtils.isEmpty(ugDeviceId)) {
            Log.info("Utils -> ", "Utils -> getUgDeviceID from local");
        } else {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            int runTimePermissionVersion = Build.VERSION_CODES.M;
            // From API 23, reading the IMEI needs READ_PHONE_STATE granted at run time; without it
            // the IMEI is left empty and the next source is tried.
            if (Build.VERSION.SDK_INT >= runTimePermissionVersion
                    && context.checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                imeiString = "";
            } else {
                imeiString = tm.getDeviceId() == null ? "" : tm.getDeviceId();
            }
            serialString = android.os.Build.SERIAL;
            // IMEI wins when non-empty. ANDROID_ID is skipped when empty or equal to the literal
            // "android_id". Because SDK_INT >= 9 holds on any API 9+ device, the MAC branch is
            // reached only below API 9.
            if (!TextUtils.isEmpty(imeiString)) {
                Log.info("Utils -> ", "Utils -> getUgDeviceID use");
                ugDeviceId = imeiString;
            } else if (!TextUtils.isEmpty(androidIdString)
                    && !"android_id".equals(androidIdString)) {
                Log.info("Utils -> ", "Utils -> getUgDeviceID use Secure.ANDROID_ID");
                ugDeviceId = androidIdString;
            } else if (Build.VERSION.SDK_INT >= 9) {
                Log.info("Utils -> ", "Utils -> getUgDeviceID use android.os.Build.SERIAL");
                ugDeviceId = serialString;
            } else {
                Log.info("Utils -> ", "Utils -> getUgDeviceID use WIFI Mac");
                ugDeviceId = getWifiMacAddress(context);
            }
            // 保存到KeySpace
            KeySpace.setGroupItem("multifactor", "ugDeviceID", ugDeviceId);
        }

        return ugDeviceId;
    }

    /**
     * 获取Wifi,MAC地址
     *
     * @param context 应用上下文
     * @return wifi Mac地址
     */
    private static String getWifiMacAddress(Context context) {
        // Returns "" when there is no WifiManager or no connection info; otherwise it returns
        // whatever getMacAddress reports.
        WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifimanager == null) {
            return "";
        } else {
            Log.info("Utils -> ", "Utils -> getWifiMac wifiManager is not null");
        }
        WifiInfo wifiInfo = wifimanager.getConnectionInfo();
        if (wifiInfo == null) {
            return "";
        } else {
            Log.info("Utils -> ", "Utils -> getWifiMac info is not null");
        }
        return wifiInfo.getMacAddress();
    }

    /**
     * Returns null when no activity is top, so callers must check before use.
     */
    public static AnyAlertDialog createTopAlertDialog() {
        ParentActivity activity = Utils.getTopActivity();
        Log.info("Utils -> ", "AnyAlertDialog TopScene is :" + activity);
        if (activity == null) {
            return null;
        }
        return new AnyAlertDialog(activity, activity);//最后一个参数设置的是AnyAlertDialog的回调函数
    }


    /**
     * Returns the first registered activity whose isTop() is true, or null. setTopActivity keeps
     * the flag on a single registered activity.
     */
    public static ParentActivity getTopActivity() {
        for (ParentActivity pa : activityStack) {
            if (pa.isTop()) {
                return pa;
            }
        }
        return null;
    }

    /**
     * Compares the component's class name exactly and returns the first match. className must not
     * be null, since equals is called on it.
     */
    public static ParentActivity findActivityByClass(String className) {
        for (ParentActivity a : activityStack) {
            if (className.equals(a.getComponentName().getClassName())) {
                return a;
            }
        }
        return null;
    }

    /**
     * Finishes only the first registered activity with that class name. Other instances of the
     * same class stay open.
     */
    public static void finishActivityByClass(String className) {
        for (ParentActivity a : activityStack) {
            if (className.equals(a.getComponentName().getClassName())) {
                a.finish();
                break;
            }
        }
    }

    /**
     * Returns null for a null activity. The activity serves as both the dialog's context and its
     * callback, as in createTopAlertDialog.
     */
    public static AnyAlertDialog createAlertDialog(ParentActivity context) {
        if (context == null) {
            return null;
        }
        return new AnyAlertDialog(context, context);
    }


    /**
     * Calls setTop(true) on the given activity and setTop(false) on every other registered one, so
     * at most one registered activity reports top afterwards. getTopActivity only finds it if it
     * is also registered.
     */
    public static void setTopActivity(final ParentActivity topActivity) {
        topActivity.setTop(true);
        for (ParentActivity activity : activityStack) {
            if (activity != topActivity) {
                activity.setTop(false);
            }
        }
    }

    /**
     * 返回的像素值
     *
     * @param context context
     * @param dpValue dpvalue
     * @return int
     */
    public static int dpToPx(Context context, float dpValue) {
        // Converts dp to px as dp times densityDpi over 160, truncated to int. For example, 17 dp
        // at 480 dpi gives 17 * 480 / 160 = 51 px.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = (int) (dpValue * displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);

        return px;
    }

    /**
     * Looks up the pending caller by the index a request was sent with. Returns null for an
     * unknown or already removed index.
     */
    public static CallBackInterface getCallback(int index) {
        CallBackParam p = AnyofficeInteractJni.getCaller(index);
        if (p == null) {
            return null;
        }
        return p.getCallback();
    }

    public static void removeCallback(int index) {
        AnyofficeInteractJni.removeCaller(index);
    }

    /**
     * With a non-null context and unlock true, the context is cast to ParentActivity and unlocked
     * before the registry check. The activity is therefore unlocked even when its callback is then
     * skipped for having left the registry.
     */
    public static void invokeCallbackUnlock(Context context, final CallBackInterface callBack,
            String tag, boolean result, boolean unlock) {
        if (callBack != null) {
            if (context == null) {
                callBack.onCallback("", tag, result);
            } else {
                if (unlock) {
                    ((ParentActivity) context).unlock();
                }
                if (activityStack.contains(context)) {
                    callBack.onCallback("", tag, result);
                }
            }
        }
    }


    /**
     * JSON字符串转换为map
     *
     * @param str str
     * @return map
     */
    public static HashMap<String, String> parseJsonToMap(String str) {
        // Copies only top-level keys, each value in its string form, so a nested object becomes
        // its JSON text. Malformed input returns null rather than an empty map.
        HashMap<String, String> map = null;
        try {
            map = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject(str);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            Log.e("Utils -> ", "initJsonStringToMap JSONException");
            map = null;
        }
        return map;
    }

    public static void logoutApp() {
        // accesscheckEn is read before locking, so the runnable sees the value from the moment
        // logout began. The top activity must exist, since lock is called on it directly.
        final String accessCheck = SettingManager.getInstance().getSettingValue("accesscheckEn", "0");
        Utils.getTopActivity().lock(Constant.getString().ANYOFFICE_QUITING, new Runnable() {
            @Override
            public void run() {
                final Message msg = new Message();
                // With accesscheckEn "1", the MDM logout request runs first. Its callback sends
                // message 1005 to the top activity's handler and then kills the process. Otherwise
                // logoutRequested is set and the process is killed at once.
                if (accessCheck != null && accessCheck.equals("1") ) {
                    Utils.doMdmRequest(null, "mdm_logout", "{type:\"0\"}", new CallBackInterface() {
                        @Override
                        public void onCallback(String target, String tag, boolean result) {
                            logoutRequested = true;
                            Log.info("Utils -> ", " start executeLogout in if !");
                            msg.what = 1005;
                            Utils.getTopActivity().handler.sendMessage(msg);

                            killApp();
                        }
                    });
                } else {
                    Log.info("Utils -> ", " start executeLogout in else!");
                    logoutRequested = true;
                    msg.what = 1005;
                    killApp();
                }
            }
        }, -1);
    }


    /**
     * Clears listener registrations through the first registered activity's application, then
     * finishes every registered activity, then kills this process. Nothing after killProcess runs,
     * so all cleanup must come before it.
     */
    public static void killApp() {
        Log.info("Utils -> ", "stopApp start.");
        //退出进程时须注销相关的listenerRegister
        if (!activityStack.isEmpty()) {
            // Any registered activity gives the same application object, so the first one is
            // enough. With an empty registry this step is skipped and only the kill remains.
            ParentActivity activity = activityStack.get(0);
            if (activity != null) {
                IApplication application = (IApplication)activity.getApplication();
                if (application != null) {
                    application.unregisterByType(1);
                    application.getListenerRegister().clearListeners();
                }
            }
        }


        for (ParentActivity activity : activityStack) {
            activity.finish();
        }

        Log.info("Utils -> ", "stopApp end.");
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    public static void requestLogout() {
        // Plain alias of logoutApp, with the same top-activity precondition.
        logoutApp();
    }

    /**
     * 发送清除通知栏通知的广播
     */
    public static void sendNotificationDeleteBroadcast() {
        Log.info("Utils -> ", "restartApp start");
        // The broadcast is limited to receivers holding the named signature permission. Nothing is
        // sent when no activity is top.
        Activity mTopActivity = Utils.getTopActivity();
        if (mTopActivity != null) {
            Intent intent = new Intent();
            intent.setAction("com.huawei.anyoffice.home.notification_delete");
            mTopActivity.sendBroadcast(intent, "com.huawei.anyoffice.permisson.SIGNATURE");
        }
    }

    /**
     * Returns the live registry, not a copy, so changes made by callers affect every helper here.
     */
    public static CopyOnWriteArrayList<ParentActivity> getActivityStack() {
        return activityStack;
    }


    /**
     * 认证失败后返回登录界面
     *
     * @param content reason
     */
    public static void goBackLoginActivity2(final String content) {
        // Always marks WiFi deployment finished and broadcasts the quit action first. With the
        // safety-check flag set, the reason (or "failed" when empty) goes to handleAuthFailure and
        // nothing else is reset.
        Log.info("Utils -> ", "goBackLoginActivity()->start! params =" + content);

        NoticeManager.getNoticeManager().setWifiInitDeployFinish();
        if (getTopActivity() != null) {
            getTopActivity().sendBroadcast(new Intent(
                    "com.huawei.anyoffice.action.quit"), "com.huawei.anyoffice.permisson.SIGNATURE");
        }
        if (Config.isSafetyCheckFlag()) {
            if (!TextUtils.isEmpty(content)) {
                LoginManager.getInstance().handleAuthFailure(content);
            } else {
                LoginManager.getInstance().handleAuthFailure("failed");
            }
        } else {
            // Non-safety-check path: clears the token, app buffer, violation count, offline login,
            // login type, register info, restart flag and register status before the native calls
            // below.
            LoginManager.getInstance().setAccessToken("");

            JSONObject emptyAppObject = null;
            try {
                // Parsing this fixed literal gives an object whose "items" array is empty; the app
                // buffer is set to it so the UI shows no apps.
                emptyAppObject = new JSONObject("{items:[]}");
            } catch (JSONException e) {
                Log.e("Utils -> ", "goBackLoginActivity JSONException");
            }
            WebManager.getInstance().setAppBuffer(emptyAppObject);
            MdmManager.getInstance().setViolationCount(0);
            setOfflineLogin(false);
            LoginManager.getInstance().setLoginType("online");
            // Empty treaty text with "0" values fails gotoRegisterFlow's treaty check, so a later
            // registration goes straight to AssetRegistActivity.
            RegisterInfo registerInfo = new RegisterInfo(new GroupValue("", "0"), new GroupValue("", "0"));
            LoginManager.getInstance().setRegisterInfo(registerInfo);
            setRestartFlag(false);

            LoginManager.getInstance().setRegisterStatus("");

            // Auto login stays on ("1") only when a unified account is needed, auto login is the
            // default, and the configured value is "1"; otherwise native gets 0.
            if (Config.isNeedGetUnifiedAccount() && (Config.isDefaultAutoLogin() && Config.getAutoLogin().equals("1"))) {
                Log.info("Utils -> ", "setautologin:1");
                Utils.doHiWorkRequest(Utils.getTopActivity(), "setAutoLogin", "{autoLogin:1}", null);
            } else {
                Utils.doHiWorkRequest(Utils.getTopActivity(), "setAutoLogin", "{autoLogin:0}", null);
            }

            MessageService.resetGatewayAuthResult();
            //认证失败后，清空通知栏消息队列
            Utils.doMdmRequest(null, "mdm_clearMsgQue", null, new CallBackInterface() {
                @Override
                public void onCallback(String target, String tag, boolean result) {
                    AppStoreManager.getInstance().clearData();

                    // Single-user: an existing LoginAuthActivity is finished first so a new one
                    // opens with the reason in "content". The remaining activities are finished
                    // except Launcher in launcher3 mode, or except LoginAuthActivity otherwise.
                    if (!Config.isMultiUserEnabled()) {
                        Utils.finishActivityByClass(LoginAuthActivity.class.getName());
                        Bundle bundle = new Bundle();
                        bundle.putString("content", content);
                        Utils.startSceneActivity(LoginAuthActivity.class.getName(), bundle);
                        for (ParentActivity activity_fi : activityStack) {
                            if (Config.isLauncher3Flag()) {
                                if (!Launcher.class.getName().equals(activity_fi.getClass().getName())) {
                                    activity_fi.finish();
                                }
                            } else {
                                if (!LoginAuthActivity.class.getName().equals(activity_fi.getClass().getName())) {
                                    activity_fi.finish();
                                }
                            }
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("content", content);
                        // Multi-user: everything except Launcher is finished, and the launcher
                        // then gets message 201 on its handler instead of a new login screen.
                        for (ParentActivity activity_fi : activityStack) {
                            if (!Launcher.class.getName().equals(activity_fi.getClass().getName())) {
                                activity_fi.finish();
                            }
                        }

                        Launcher launcher = (Launcher)findActivityByClass(Launcher.class.getName());
                        if (launcher != null) {
                            launcher.handler.sendEmptyMessage(201);
                        }
                    }
                }
            });
        }

    }



    public static void setNoticeHandler(Handler mHandler) {
        NoticeManager.getNoticeManager().setDetailHandler(mHandler);
    }


    /**
     * The version check runs once per process, and never while offline. After it has run, each
     * resume only refreshes the hint when a newer version was found.
     */
    public static void checkUpdateOnResume() {
        if (!LoginManager.getInstance().isVersionChecked() && !Utils.isOfflineLogin()) {
            Utils.checkIsUpdate2();
        } else if (LoginManager.getInstance().hasNewVersion()) {
            NoticeManager.getNoticeManager().updateHintMessage();
        }
    }


    /**
     * Marks the version as checked and stores isSuccess as the has-new-version flag whatever tag
     * holds. On success the tag's JSON fills the package fields, reading the update flag under the
     * key "forseUpdate" as written. On failure the fields are cleared.
     */
    public static void checkIsUpdate2() {
        Log.info("Utils -> ", "checkIsUpdate() start!");
        LoginManager.getInstance().checkSelfVersion(null, Utils.getTopActivity(), new CallBackInterface() {
            @Override
            public void onCallback(String target, String tag, boolean isSuccess) {
                LoginManager.getInstance().setVersionChecked(true);
                LoginManager.getInstance().setHasNewVersion(isSuccess);
                if (tag != null) {
                    try {
                        JSONObject jObj = new JSONObject(tag);
                        if (isSuccess) {
                            LoginManager.getInstance().setPackageUrl(jObj.getString("packageURL"));
                            LoginManager.getInstance().setAppName(jObj.getString("appName"));
                            LoginManager.getInstance().setIdentifier(jObj.getString("identifier"));
                            LoginManager.getInstance().setUpdateAppVersion(jObj.getString("appVersion"));
                            LoginManager.getInstance().setForceUpdate(jObj.getString("forseUpdate"));
                            LoginManager.getInstance().setNetState(jObj.getString("netstate"));
                            LoginManager.getInstance().setAppSize(jObj.getString("appSize"));
                            // description may be absent or null; isNull covers both and stores "".
                            // The other keys are required, and a missing one throws, skipping
                            // every setter after it.
                            LoginManager.getInstance().setDescription(!jObj.isNull("description") ? jObj.getString("description") : ""
                                    ); // 没有描述时使用空字符串，避免出现空指针

                            NoticeManager.getNoticeManager().updateHintMessage();
                        } else {
                            LoginManager.getInstance().setPackageUrl(null);
                            LoginManager.getInstance().setAppName(null);
                            LoginManager.getInstance().setIdentifier(null);
                            LoginManager.getInstance().setUpdateAppVersion(null);
                            LoginManager.getInstance().setForceUpdate(null);
                            LoginManager.getInstance().setNetState("0");
                            LoginManager.getInstance().setAppSize("0");
                            LoginManager.getInstance().setDescription("");
                        }
                    } catch (JSONException e) {
                        Log.e("Utils -> ", "checkIsUpdate JSONException");
                    }
                }

            }
        });
    }


    public static void refreshWorkshop() {
        Log.info("Utils -> ", "refreshScene start");
        // Only a registered Workshop is refreshed; when none is registered, nothing happens.
        Workshop workShop = (Workshop) findActivityByClass(Workshop.class.getName());
        if (workShop != null) {
            Log.info("Utils -> ", "refresh workshop");
            workShop.sendRefreshMessage();
        }
    }

    public static Bitmap scaleBitmap(String filePath, int dstWidth, int dstHeight) {

        Bitmap bitmap = null;
        // An empty path or a missing or non-regular file returns null before any decoding.
        if (TextUtils.isEmpty(filePath)) {
            Log.e("Utils -> ", "scaleBitmap path is null");
            return null;
        }

        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            Log.e("Utils -> ", "scaleBitmap file does not exists");
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass fills outWidth and outHeight without allocating pixels and returns
        // null, which is why bitmap stays null if the real decode below fails.
        bitmap = BitmapFactory.decodeFile(filePath, options);
        Log.info("Utils -> ", "scaleBitmap outHeight:" + options.outHeight + "outWidth:" + options.outWidth);

        options.inJustDecodeBounds = false;
        // ARGB_4444 uses 2 bytes per pixel instead of 4, halving memory for the sampled image.
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        options.inPurgeable = true; // 它的目的是听过gc来回收
        options.inInputShareable = true;

        int inSampleSize = calculateSampleSize(options, dstWidth, dstHeight);
        options.inSampleSize = inSampleSize;

        try {
            // An OutOfMemoryError here is caught, and the method returns null because bitmap still
            // holds the bounds pass's null.
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError localOutOfMemoryError) {
            Log.e("Utils -> ", "scaleBitmap OutOfMemoryError");
        }

        return bitmap;
    }

    /**
     * Returns floor(ratio) + 1 for the larger of the height and width ratios, and 1 when the image
     * already fits both limits.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int dstWidth, int dstHeight) {
        int inSampleSize = 1;

        // Raw height and width of image
        int height = options.outHeight;
        int width = options.outWidth;

        // For example, a 1000x800 (height x width) image into 250x200: the ratio 4.0 becomes
        // Math.round(4.5) = 5 on both axes, so inSampleSize is 5. A ratio of 3.2 gives
        // Math.round(3.7) = 4.
        if (height > dstHeight || width > dstWidth) {
            float ratio = (float) height / (float) dstHeight;
            int roundedRatio = Math.round(0.5f + ratio);
            float powY = (float) width / (float) dstWidth;
            int roundedPowY = Math.round(0.5f + powY);
            inSampleSize = Math.max(roundedRatio, roundedPowY);
        }

        return inSampleSize;
    }


    /**
     * 根据资源ID拿到一张已经缩放过的位图
     *
     * @param resources  resources
     * @param resourceId resourceId
     * @param dstWidth   dstWidth
     * @param dstHeight  dstHeight
     * @return bitmap
     */
    public static Bitmap getResourceBitmap(Resources resources, int resourceId,
            int dstWidth, int dstHeight) {
        Bitmap bitmap = null;
        // The first stream is consumed by the bounds pass, so the resource is opened a second time
        // below for the real decode.
        InputStream inputStream = resources.openRawResource(resourceId);

        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        Log.info("Utils -> ", "getResourceBitmap outHeight:" + options.outHeight + "outWidth:" + options.outWidth);

        inputStream = resources.openRawResource(resourceId);

        options.inJustDecodeBounds = false;
        options.inPurgeable = true; // 它的目的是听过gc来回收
        options.inInputShareable = true;

        // A 0 width or height skips sampling and decodes at full size. No inPreferredConfig is
        // set, so the platform default pixel format applies.
        if (dstWidth != 0 && dstHeight != 0) {
            int scale = calculateSampleSize(options, dstWidth, dstHeight);
            options.inSampleSize = scale;
        }

        try {
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (OutOfMemoryError localOutOfMemoryError) {
            Log.e("Utils -> ", "getResourceBitmap OutOfMemoryError");
        }

        return bitmap;
    }

    public static void printDataToLog(String data, String tag) {
        Log.error(tag, " printDataToLog ================== start");

        try {
            byte[] bytes = (data).getBytes("UTF-8");
            data = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.error("Utils -> ", "printDataToLog failure");
        }

        // Logs in 511-character chunks. For example, 1200 characters gives 1200 / 511 + 1 = 3
        // chunks: 0-511, 511-1022 and 1022-1200. An exact multiple such as 1022 ends with an empty
        // third chunk.
        int dataSize = data.length();

        // 分段输出，每段511个字符
        int groupSize = 511;
        int groupCount = dataSize / groupSize + 1;

        for (int i = 0; i < groupCount; i = i + 1) {
            if (i == groupCount - 1) {
                Log.error(tag, data.subSequence(i * groupSize, dataSize).toString());
            } else {
                Log.error(tag, data.subSequence(i * groupSize, (i + 1) * groupSize).toString());
            }
        }

        Log.error(tag, " printDataToLog ================== end");
    }

    public static boolean isChineseLanguage(Context context) {
        Configuration config = context.getResources().getConfiguration();
        String nameLang = config.locale.getLanguage();
        // Any language code containing "zh" counts, whatever the country, so it is also true for
        // the HK, TW and MO locales below.
        return nameLang.contains("zh");
    }

    public static boolean isHongKongLocale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        String nameLang = config.locale.getLanguage();
        String nameLong = config.locale.getCountry();
        // Requires both the "zh" language and a country containing "HK"; the TW, MO and TR checks
        // follow the same pattern.
        return (nameLang.contains("zh") && nameLong.contains("HK"));
    }

    public static boolean isTaiwanLocale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        String nameLang = config.locale.getLanguage();
        String nameLong = config.locale.getCountry();
        return (nameLang.contains("zh") && nameLong.contains("TW"));
    }

    public static boolean isMacauLocale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        String nameLang = config.locale.getLanguage();
        String nameLong = config.locale.getCountry();
        return (nameLang.contains("zh") && nameLong.contains("MO"));
    }

    public static boolean isTurkishLocale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        String nameLang = config.locale.getLanguage();
        String nameLong = config.locale.getCountry();
        return (nameLang.contains("tr") && nameLong.contains("TR"));
    }

    /**
     * Finds the first occurrence of index anywhere in param, skips it and one more character (the
     * '='), and reads up to the next '&' or the end. Returns null when either argument is null or
     * index is absent.
     */
    public static String parseParam(String param, String index) {
        String result = null;

        if (param == null || index == null) {
            Log.e("Utils -> ", "---parse param is null!");
        } else {
            int idxStart = 0;
            int idxEnd = 0;
            idxStart = param.indexOf(index);
            if (-1 == idxStart) {
                Log.e("Utils -> ", "---parse can not find " + index);
            } else {
                // For example, "a=1&b=2" with "b" starts at 4, finds no later '&', and returns
                // substring(6), which is "2". With "a" it stops at the '&' at 3 and returns "1".
                idxEnd = param.indexOf("&", idxStart);
                if (-1 == idxEnd) {
                    result = param.substring(idxStart + index.length() + 1);
                } else {
                    result = param.substring(idxStart + index.length() + 1, idxEnd);
                }
            }
        }
        return result;

    }

    /**
     * 根据图片地址加载128dp大小的图标
     *
     * @param iconUrl       iconUrl
     * @param selectedIndex selectedIndex
     * @param height        height
     * @return drawable
     */
    public static Drawable loadImageDrawable(String iconUrl, int selectedIndex, int height) {
        // Decodes the image at iconUrl to a target of 128 dp square, which is 384 px at density
        // 3.0. Returns null when no activity is top, when decoding fails or runs out of memory, or
        // when the drawable is not visible, so callers supply any fallback.
        Drawable icon = null;
        BitmapDrawable bmd = null;
        Bitmap bm = null;

        ParentActivity context = Utils.getTopActivity();
        if (context == null) {
            Log.e("Utils -> ", "getImageFromUri() context is null ");
            return null;
        }
        final Resources resources = context.getResources();
        final DisplayMetrics dm = resources.getDisplayMetrics();

        Log.info("Utils -> ", "getImageFromUri() iconUrl:" + iconUrl);

        // applyDimension converts 128 dp using the display density; the float result is truncated
        // to whole pixels.
        int bestWidthSize =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 128, dm);
        int bestHeightSize =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 128, dm);

        try {
            bm = BitmapUtil.decodeBitmap(iconUrl, bestWidthSize, bestHeightSize);
            if (bm == null) {
                Log.info("Utils -> ", "getImageFromUri() bm is null");
            } else {
                Log.info("Utils -> ", "getImageFromUri() bm is not null");
            }

            if (bm != null) {
                bmd = new BitmapDrawable(context.getResources(), bm);
            }
        } catch (OutOfMemoryError localOutOfMemoryError) {
            bmd = null;
            Log.info("Utils -> ", "getImageFromUri() OutOfMemoryError");
        }

        if (bmd == null || !bmd.isVisible()) {
            if (bmd == null) {
                Log.e("Utils -> ", "getImageFromUri() icon is null");
            }
            if (bmd != null && !bmd.isVisible()) {
                Log.e("Utils -> ", "getImageFromUri() icon.isVisible is false");
            }

            Log.e("Utils -> ", "getImageFromUri() Exception " + iconUrl + " use default icon");
        } else {
            icon = bmd;
        }

        return icon;
    }


    public static String getUserAgent() {
        return userAgent;
    }

    public static void setUserAgent(String userAgent) {
        Utils.userAgent = userAgent;
    }

    public static boolean isPadDevice() {
        return padDevice;
    }

    public static void setPadDevice(boolean padDevice) {
        Utils.padDevice = padDevice;
    }


    public static void setUpdateChecked(boolean updateChecked) {
        Utils.updateChecked = updateChecked;
    }

    public static boolean isBypassLogin() {
        return bypassLogin;
    }

    public static void setBypassLogin(boolean b) {
        bypassLogin = b;

    }

    /**
     * Reads the hidden status_bar_height id from com.android.internal.R$dimen by reflection, then
     * turns it into pixels through getDimensionPixelSize. Any of the caught failures leaves the
     * result at 0.
     */
    public static int getStatusBarHeight2(Context context) {

        int statusBarHeight = 0;
        try {
            // The instance made from the class only feeds field.get; the field's int id is parsed
            // back from its string form.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = null;

            o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (ClassNotFoundException e) {
            Log.info("Utils -> ", "getStatusBarHeight() ClassNotFoundException");
        } catch (LinkageError e) {
            Log.e("Utils -> ", "LinkageError");
        } catch (NumberFormatException e) {
            Log.info("Utils -> ", "getStatusBarHeight() NumberFormatException");
        } catch (Resources.NotFoundException e) {
            Log.info("Utils -> ", "getStatusBarHeight() Resources.NotFoundException");
        } catch (InstantiationException e) {
            Log.info("Utils -> ", "getStatusBarHeight() InstantiationException");
        } catch (IllegalAccessException e) {
            Log.info("Utils -> ", "getStatusBarHeight() IllegalAccessException");
        } catch (NoSuchFieldException e) {
            Log.info("Utils -> ", "getStatusBarHeight() NoSuchFieldException");
        }
        return statusBarHeight;

    }

    public static void restartAppByAlarm() {
        // Needs a top activity as the context for the alarm; without one the restart is only
        // logged and the app keeps running.
        ParentActivity mtopScene = Utils.getTopActivity();
        if (mtopScene == null) {
            Log.e("Utils -> ", "getTopScene == null ,restartAppByAlarm fail");
        } else {
            restartApp2(mtopScene);
        }

    }

    public static void restartApp2(Context context) {
        Log.error("Utils -> ", "restartApp()->start!");
        // Schedules WelcomeActivity for one second later, then kills the process. The alarm is
        // held by the system, so it still fires after the process is gone, and NEW_TASK |
        // CLEAR_TASK starts it fresh.
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier pending restart intent, so
        // repeated calls leave only the latest.
        PendingIntent restartIntent = PendingIntent.getActivity(context, 1,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // AlarmManager.RTC does not wake a sleeping device, so the restart can wait until the
        // device next wakes.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
        killApp();
    }

    public static boolean isCacheCleared2() {
        // An empty stored userName is treated as cleared cache; for example, any non-empty name
        // makes this false.
        String username = SettingManager.getInstance().getSettingValue("userName", "");
        Log.info("Utils -> ", "isCacheCleared()->start!userName=" + username + ",isCacheCleared=" + "".equals(username));
        return "".equals(username);
    }


    public static void clearActivityState(Activity activity) {
    }

    /**
     * 设置退出标记
     */
    public static void setPendingQuit(boolean quit) {
        pendingQuit = quit;
    }


    public static boolean isForeground2(Context context) {
        Log.info("Utils -> ", "isForeground()-> Android system version code:" + Build.VERSION.SDK_INT);
        // Before API 21 the top running task tells whether this app is in front. From API 21,
        // getRunningTasks reports only the caller's own tasks, so process importance is used
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return isForegroundPreLollipop(context);
        } else {
            return isForegroundLollipop(context);
        }
    }

    public static boolean isForegroundPreLollipop(Context context) {
        IApplication application = (IApplication) context.getApplicationContext();
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);

        // Get the info on the application currently at the top of the app stack
        List<ActivityManager.RunningTaskInfo> appStackInfo = am.getRunningTasks(1);
        // True only when the top task's top activity belongs to this package; a null or empty task
        // list gives false.
        return (appStackInfo != null && !appStackInfo.isEmpty() && appStackInfo.get(0).topActivity.getPackageName().equals(application.getPackageName()));
    }

    public static boolean isForegroundLollipop(Context context) {

        Set<String> activePackages = new HashSet<String>();
        Application application = (Application) (context.getApplicationContext());
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos != null) {
            // Collects every package of every process at IMPORTANCE_FOREGROUND, then checks for
            // this app's package. A null process list gives false.
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    activePackages.addAll(Arrays.asList(processInfo.pkgList));
                }
            }
            String packageName = application.getPackageName();
            for (String activePackage : activePackages) {
                if (activePackage.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isMt7Model() {
        String model = Build.MODEL;
        Log.info("Utils -> ", "model = " + model);
        // Substring match on Build.MODEL against a fixed model name; the P6 and P7 check below
        // uses three names the same way.
        return model.contains("HUAWEI MT7");
    }

    public static boolean isP6P7Model() {
        String model = Build.MODEL;
        Log.info("Utils -> ", "model = " + model);
        return model.contains("HUAWEI P7")
                || model.contains("HUAWEI P6")
                || model.contains("HUAWEI MT2");
    }


    /**
     * 针对 \\张三\\\李四  \7 \6张三\\\\李四 等替换成"\\\\张三\\\\\\李四" , "\\\\7" , "\\\\6张三\\\\\\李四"
     *
     * <br/> 替换恰当的转义字符
     * <br/>注意该转义字符为字符串中待转义的(?)的下一个字符
     * <br/>使用示例：字符转义处a'b'c'd，该处转义字符为(?)下一个字符
     *
     * @param dstStr      dst
     * @param toEscapeStr toe
     * @return strring
     */
    public static String escapeSpecialSymbols(String dstStr, String toEscapeStr) {
        // Puts a backslash before each occurrence of toEscapeStr, except where the occurrence
        // follows one of , } : or precedes one of : } ,. For example, a"b with " becomes a\"b.
        // Either argument empty returns null.
        String dst = null;
        if (TextUtils.isEmpty(dstStr) || TextUtils.isEmpty(toEscapeStr)) {
            return dst;
        }
        Log.info("Utils -> ", "replaceSepcialSymbolForJson()->start!");

        // (?<![,}:])(toEscape)(?![:},])
        String regex = "(?<![,}:])" + toEscapeStr + "(?![:},])";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(dstStr);
        StringBuffer sb = new StringBuffer();
        // In appendReplacement a doubled backslash means one literal backslash, so each match
        // becomes a single backslash plus the matched text.
        String replaceStr = "\\\\" + toEscapeStr;

        while (m.find()) {
            m.appendReplacement(sb, replaceStr);
        }
        m.appendTail(sb);
        dst = sb.toString();
        return dst;
    }

    /**
     * 获取语言
     *
     * @param context 界面上下文
     * @return 语言
     */
    public static String getLanguageCode(Context context) {

        String languageCode = "EN";

        // Every Chinese-region check already requires "zh", so any zh locale gives "CH". Turkish
        // gives "TR", and every other language gives "EN".
        if ((Utils.isChineseLanguage(context) || Utils.isHongKongLocale(context) || Utils.isTaiwanLocale(context) || Utils.isMacauLocale(context))) {
            languageCode = "CH";
        } else if (Utils.isTurkishLocale(context)) {
            languageCode = "TR";
        } else {
            languageCode = "EN";
        }

        return languageCode;
    }


    /**
     * 获取诊断反馈邮件的内容
     *
     * @param context 界面上下文
     * @return 邮件内容
     */
    public static String getDiagnoseMailInfo(Context context) {
        StringBuffer info = new StringBuffer();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        // Prefers the internet address and falls back to the intranet address when the former is
        // blank.
        String gatewayAddress = settingManager.getSettingValue("internetAddress", "");
        if (gatewayAddress.trim().isEmpty()) {
            gatewayAddress = settingManager.getSettingValue("intranetAddress", "");
        }

        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Utils -> ", "getDiagnoseMailInfo:NameNotFoundException");
        }

        // Without package info only the plain log-sending text is returned, not the full template.
        if (packageInfo == null) {
            return context.getString(R.string.Content_for_send_log);
        }

        info.append(Constant.getString().DIAGNOSE_DEV_description).append("\n");
        info.append(Constant.getString().DIAGNOSE_DEV_operating_steps).append("\n");
        info.append(Constant.getString().DIAGNOSE_DEV_occurrence_date).append("\n");
        info.append(Constant.getString().DIAGNOSE_DEV_user_account).append(SettingManager.getInstance().getSettingValue("userName", "")).append("\n");
        info.append(Constant.getString().DIAGNOSE_DEV_device_type).append(Build.MANUFACTURER + " " + Build.MODEL).append("\n");
        info.append(Constant.getString().DIAGNOSE_DEV_app_version).append(packageInfo.versionName).append("\n");
        info.append(Constant.getString().DIAGNOSE_DEV_gateway_address).append(gatewayAddress).append("\n");
        info.append(Constant.getString().DIAGNOSE_DEV_operating_system).append("Android " + Build.VERSION.RELEASE).append("\n");
        // The feedback time uses the device's default locale and time zone in yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        info.append(Constant.getString().DIAGNOSE_DEV_feedback_time).append(dateFormatter.format(System.currentTimeMillis())).append("\n");
        info.append(Constant.getString().DIAGNOSE_DEV_contact_information).append("\n");
        info.append(context.getString(R.string.Content_for_send_log)).append("\n");
        info.append(Constant.getString().THANK_YOU_FOR_YOUR_FEEDBACK);

        return info.toString();
    }


    /**
     * 获取诊断反馈邮件的主题
     *
     * @param context 界面上下文
     * @return 邮件主题
     */
    public static String getDiagnoseMailSubject(Context context) {
        StringBuffer info = new StringBuffer();
        // The subject is the app name in full-width 【】 brackets followed by the short description
        // text.
        info.append("【").append(context.getString(R.string.app_name)).append("】").append(Constant.getString().DIAGNOSE_DEV_short_description);

        return info.toString();
    }

    /*
     * 获取文件夹中第一个zip格式的诊断log文件路径
     * */
    public static String getNextLogZipFilePath() {
        // Returns the canonical path of the first ".zip" entry in the log directory, or null when
        // the directory is missing, empty or has no zip. File.listFiles gives no order, so "first"
        // is simply whichever comes first in the listing.
        String pFileName = null;

        File zipRootDir = new File(Constant.LOG_TO_WEBSITE_PATH);
        if (null == zipRootDir || !zipRootDir.exists()) {
            Log.info("Utils -> ", "getNextLogZipFilePath:zipRootDir=null or not exists");
            return pFileName;
        }

        // 检索文件夹中所有文件
        File allFiles[] = zipRootDir.listFiles();

        if (null == allFiles || 0 == allFiles.length) {
            Log.info("Utils -> ", "getNextLogZipFilePath:len == 0");
            return pFileName;
        }
        try {
            for (File f : allFiles) {
                Log.info("Utils -> ", "getNextLogZipFilePath:current file name=" + f.getCanonicalPath());
                if (f.getCanonicalPath().endsWith(".zip")) {
                    pFileName = f.getCanonicalPath();
                    break;
                }
            }
            // An IOException from getCanonicalPath still returns the path found so far, which is
            // null unless a zip matched before the failure.
            return pFileName;
        } catch(IOException e) {
            Log.info("Utils -> ", "getCanonicalPath happened IOException");
            return pFileName;
        }

    }

    /**
     * True only when a top activity exists, the active network is available WiFi, netStatus is "1"
     * and a zip log is waiting.
     */
    public static boolean isCurrentWifiNetState() {
        boolean hasUpgradeInfo = false;

        ParentActivity topSence = Utils.getTopActivity();
        if (topSence == null) {
            Log.info("Utils -> ", "isCurrentWiFiNetState():topSence == null");
            return false;
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) topSence.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo == null) {
                return false;
            }
            boolean isWiFiConnected = activeNetInfo.isAvailable() && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
            hasUpgradeInfo = isWiFiConnected && getNetStatus().equals("1") && (getNextLogZipFilePath() != null);
        }

        return hasUpgradeInfo;
    }


    public static void clearNotification(Context context) {
        Log.info("Utils -> ", "clearNotification");
        // Two counters in SharedPreferences record how many notifications were posted. Each is
        // reset to 0 before its cancel loop, and commit writes synchronously.
        SharedPreferences webAppPref = context.getSharedPreferences("webAppNoticeId", 0);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int webAppNtsId = webAppPref.getInt("webAppNoticeId", 0);
        Log.info("Utils -> ", "CLEAR_NOTIFICATION -> webAppNtsId:" + webAppNtsId);
        if (webAppNtsId > 0) {
            webAppPref.edit().putInt("webAppNoticeId", 0).commit();
            // For example, a web-app counter of 3 cancels ids 51 through 54 under the
            // third_party_app tag.
            for (int i = 51; i <= webAppNtsId + 51; i++) {
                notificationManager.cancel(context.getResources().getString(R.string.third_party_app), i);
            }
        }
        SharedPreferences commonPref = context.getSharedPreferences("commonNoticeId", 0);
        int commonNtsId = commonPref.getInt("commonNoticeId", 0);
        Log.info("Utils -> ", "CLEAR_NOTIFICATION -> commonNoticeId:" + commonNtsId);
        if (commonNtsId > 0) {
            commonPref.edit().putInt("commonNoticeId", 0).commit();
            // The common counter cancels every id from 0 through counter + 51 under the app_name
            // tag; for example, 2 cancels ids 0 to 53.
            for (int i = 0; i <= commonNtsId + 51; i++) {
                notificationManager.cancel(context.getResources().getString(R.string.app_name), i);
            }
        }
    }

    public static MessageListItemBD getCurrentMsgDetail(Context context) {
        MessageListItemBD currentMsgDetail = null;
        ParentActivity pActivity = Utils.getTopActivity();
        if (pActivity != null) {
            Log.info("Utils -> ", "CLEAR_NOTIFICATION -> getCurrMsgDetail pActivity is not null");
            android.app.FragmentManager fmManager = pActivity.getFragmentManager();
            // Looks for the fragment tagged "MSG_DETAIL" on the top activity. Any other fragment
            // type, or no top activity, gives null.
            Fragment fragment = fmManager.findFragmentByTag("MSG_DETAIL");
            if (fragment instanceof MessageDetailFragment) {
                Log.info("Utils -> ", "CLEAR_NOTIFICATION -> getCurrMsgDetail msgDetailFragment is exist");
                MessageDetailFragment msgDetailFragment = (MessageDetailFragment)fragment;
                currentMsgDetail = msgDetailFragment.getMessageItem();
            }
        }

        Log.info("Utils -> ", "CLEAR_NOTIFICATION -> currMsgDetail:" + new Gson().toJson(currentMsgDetail));
        return currentMsgDetail;
    }

    /**
     * 获取与给定键对应的值
     *
     * @param scheme scheme
     * @param key    键
     * @return String
     */
    public static String getSchemeValue(String scheme, String key) {
        // Drops everything through the scheme prefix, splits on '&' and '=', and compares keys
        // ignoring case. For example, ...?id=7&name=a%20b with key "NAME" returns "a b". Returns
        // null when the key is not found.
        String gmail = "anyoffice://main?";
        int pos = scheme.indexOf(gmail);
        scheme = scheme.substring(pos + (gmail.length()));

        try {
            String strs[] = scheme.split("&");
            for (int i = 0; i < strs.length; i++) {
                String[] temp = strs[i].split("=");
                if (key.equalsIgnoreCase(temp[0])) {
                    // A '%' not followed by two hex digits is first rewritten to "%25", so
                    // URLDecoder sees a valid escape instead of throwing; "50%off" decodes back to
                    // "50%off".
                    return URLDecoder.decode(temp[1].replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
                }
            }
        } catch (UnsupportedEncodingException e) {
            Log.e("Utils -> ", "getSchemeValue Exception ");
        }

        Log.e("Utils -> ", "getSchemeValue can not find key:" + key);
        return null;
    }

    /**
     * 获取与给定键对应的Url值,并进行URLDecoder和解密
     *
     * @param scheme scheme
     * @param key    键
     * @return String
     */
    public static String getSchemeUrlValue(String scheme, String key) {
        // Unlike getSchemeValue, the value runs from the first occurrence of key plus one
        // separator character to the end of the string, so this key must come last. Values longer
        // than 512 characters return null, and an empty value returns "".
        String gmail = "anyoffice://main?";
        int pos = scheme.indexOf(gmail);
        int keyLength = 512;
        scheme = scheme.substring(pos + (gmail.length()));

        String url;
        try {
            int position = scheme.indexOf(key);
            if (position == -1) {
                Log.e("Utils -> ", "getSchemeUrl can not find key:" + key);
                return null;
            }
            url = scheme.substring(position + key.length() + 1);
            if (url.length() > keyLength) {
                url = null;
            } else if (!TextUtils.isEmpty(url)) {
                // After URL decoding, the text passes through EncryptTool.decodeAndDecrypt, so the
                // caller receives the decrypted URL.
                url = URLDecoder.decode(url.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
                //客户端采用与服务器端一样的加解密方式
                Log.error("Utils -> ", "setSkipPage befored ecryption");
                url = EncryptTool.decodeAndDecrypt(url);
            }
        } catch (UnsupportedEncodingException e) {
            Log.e("Utils -> ", "getSchemeUrl UnsupportedEncodingException or IllegalArgumentException [URLDecoder.decode] ");
            Log.e("Utils -> ", "getSchemeUrl can not find key:" + key);
            url = null;
        }
        return url;
    }

    /**
     * Tries each comma-separated library name from Config under the app's lib directory. The first
     * one whose init returns 0 is kept: its path is saved and the loaded flag is set. Later names
     * are not tried.
     */
    public static void loadTfCardSo() {
        Log.error("UI_LOGIN", "Utils -> loadTFCardSo start.");
        String packageName = getAppPackageName();
        String driverPath = "/data/data/" + packageName + "/lib/";
        String libFileNameLists = Config.getTfCardSoFileName();
        if (libFileNameLists == null || libFileNameLists.isEmpty()) {
            Log.e("UI_LOGIN", "Utils -> loadTFCardSo: get tf card so filenames customization fail.");
            return;
        }
        String[] libFileNameList = libFileNameLists.split(",");
        boolean initSuccess = false;
        for (String libName : libFileNameList) {
            String libPath = driverPath + libName;
            int ret = SDKeyTool.libTfCardInit(libPath, packageName);
            if (ret == 0) {
                initSuccess = true;
                setTfCardLoaded(true);
                SDKeyTool.saveDriverPath(driverPath + libName);
                Log.info("UI_LOGIN", "Utils -> loadTFCardSo: init tf card so: " + libName + " success.");
                break;
            } else {
                Log.info("UI_LOGIN", "Utils -> loadTFCardSo: init tf card so: " + libName + " fail.");
            }

        }
        if (!initSuccess) {
            Log.e("UI_LOGIN", "Utils -> loadTFCardSo: no tf card so load.");
        }
        Log.error("UI_LOGIN", "Utils -> loadTFCardSo end.");
    }


    public static void cancelDeviceAdmin() {
        Log.info("Utils -> ", "cancelDeviceAdmin->start！");
        // Needs a top activity for the admin component and the service. An inactive admin only
        // logs; an active one is removed on a new thread, and any exception there is logged.
        final DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getTopActivity().getSystemService(Context.DEVICE_POLICY_SERVICE);
        final ComponentName adminComponent = new ComponentName(getTopActivity(), DefenseAdminReceiver.class);
        if(!devicePolicyManager.isAdminActive(adminComponent)){
            Log.info("Utils -> ", "cancelDeviceAdmin  Admin is not Active.");
        }else{
            new Thread() {
                @Override
                public void run() {
                    try {
                        devicePolicyManager.removeActiveAdmin(adminComponent);
                        Log.info("Utils -> ", "cancelDeviceAdmin successfully.");
                    } catch (Exception e) {
                        Log.e("Utils -> ", "devicePolicyManager.removeActiveAdmin Exception");
                    }
                }
            }.start();
        }
    }

    /**
     * Falls back to the application context when no activity is top, so the result is non-null
     * whenever the application instance exists.
     */
    public static Context getAppContext() {
        Context context = null;
        context = Utils.getTopActivity();
        if (context == null) {
            context = IApplication.getInstance().getApplicationContext();
        }
        return context;
    }





    /**
     * Hides the badge for counts of 0 or less. Counts 1-9 use a 17x17 dp circle, 10-99 a 25x17 dp
     * rounded rectangle, and anything above shows "99+" on a 28x17 dp one.
     */
    public static void changeMsgNumBackground(int unreadMsgSum, TextView textMsgNum) {
        Context context = getAppContext();
        Log.info("Utils -> ", "changeMsgNumBackground msgSum:" + unreadMsgSum);
        if (textMsgNum != null) {
            textMsgNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            if (unreadMsgSum <= 0) {
                textMsgNum.setVisibility(View.GONE);
            } else if (unreadMsgSum < 10) {
                GradientDrawable masterGd = (GradientDrawable) context.getResources().getDrawable(R.drawable.msg_cyclo_msgnum);
                if (masterGd != null) {
                    masterGd.setSize(dpToPx(context, 17), dpToPx(context, 17));
                }

                // 消息数为小于10的圆
                textMsgNum.setBackgroundDrawable(masterGd);
                textMsgNum.setText(String.valueOf(unreadMsgSum));
                textMsgNum.setVisibility(View.VISIBLE);
            } else {
                GradientDrawable mastergGd = (GradientDrawable) context.getResources().getDrawable(R.drawable.msg_circlerectangle_msgnum);
                if (unreadMsgSum <= 99) { // 消息数为10-99 圆角长方形
                    if (mastergGd != null) {
                        mastergGd.setSize(dpToPx(context, 25), dpToPx(context, 17));
                    }
                    textMsgNum.setText(String.valueOf(unreadMsgSum));
                } else { // 消息数超过99
                    if (mastergGd != null) {
                        mastergGd.setSize(dpToPx(context, 28), dpToPx(context, 17));
                    }
                    textMsgNum.setText("99+");
                }
                // 设置背景
                textMsgNum.setBackgroundDrawable(mastergGd);
                textMsgNum.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
     * method:判断用户设备是否为MediaPadX1,返回值为false代表非MediaPadX1，true代表是MediaPadX1
     */
    public static boolean isMediaPadX1() {
        // Exact equality with one fixed model string, unlike the substring checks above.
        return "MediaPad X1 7.0".equals(Build.MODEL);
    }

    /*
     * method:是否BCC用户
     */
    public static boolean isBccUser(Context mContext) {
        // True when intranet SSIDs are configured and the current SSID is not among them. A null
        // context gives false.
        Log.info("Utils -> ", "Utils:isBCCUser enter");
        boolean isBCC = false;
        if (null == mContext) {
            return isBCC;
        }
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        String ssid = wifiInfo.getSSID();

        if (!Config.getIntranetSsids().isEmpty() && !Utils.isInternetWifi(ssid)) {
            isBCC = true;
            Log.info("Utils -> ", "Utils:isBCCUser is internetWifi");
        } else {
            isBCC = false;
            Log.info("Utils -> ", "Utils:isBCCUser is IntranetWifi");
        }

        return isBCC;
    }

    /**
     * WifiInfo reports UTF-8 SSIDs wrapped in double quotes, so for length over 2 the first and
     * last characters are stripped; for example "\"corp\"" becomes corp before the lookup.
     */
    private static boolean isInternetWifi(String ssid) {
        if (ssid.length() > 2) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return Config.getIntranetSsids().contains(ssid);

    }

    /**
     * 根据证书中的subject提取出用户名或是颁发者
     *
     * @param str subject
     * @param key key
     * @return 用户名或颁发者
     */
    public static String getUserOrIssuerName2(String str, String key) {

        // Searches a certificate subject for key= and, failing that, for the OID name that
        // SDKeyTool gives for the key. For example, "CN=user01, O=org1" with key "cn" returns
        // "user01".
        String userName = "";
        String oidUserName = "";
        String OIDKey = "";
        String OIDKeys = "";
        OIDKey = SDKeyTool.getOidName(key);
        OIDKeys = OIDKey.toLowerCase(Locale.US);

        if (!TextUtils.isEmpty(str)) {
            String[] result = str.split(",");
            for (String item : result) {
                item = item.trim();
                // Items are lowercased but key is not, so key must be passed in lowercase to
                // match. A key match ends the loop and wins over any OID match.
                if (item.toLowerCase(Locale.US).startsWith(key + "=")) {
                    userName = item.substring(key.length() + 1).trim();
                    Log.info("Utils -> ", "getUserOrIssuerName() get user or issuer name from tf card success.");
                    break;
                }
                if (item.toLowerCase(Locale.US).startsWith(OIDKeys)) {
                    // The OID match skips the OID name plus one character (the '='). A later OID
                    // item overwrites an earlier one.
                    oidUserName = item.substring(OIDKeys.length() + 1).trim();
                    Log.info("Utils -> ", "getUserOrIssuerName() get user or issuer name by oidKey from tf card success.");
                }
            }
        } else {
            Log.e("Utils -> ", "getUserOrIssuerName() get user or issuer name from tf card fail.");
        }

        if (userName.isEmpty() && !oidUserName.isEmpty()) {
            Log.info("Utils -> ", "getUserOrIssuerName() get user or issuer name by oidKey from tf card.");
            userName = oidUserName;
        }


        if (userName.isEmpty()) {
            Log.e("Utils -> ", "getUserOrIssuerName() user or issuer name from tf is empty.");
        } else {
            // A name containing any of , + " \ < > ; # has its first and last characters dropped.
            // When Config's TF-card cert auth value is "1", Java-style escapes are also removed.
            String pattern = "[,+\"\\<>;#]"; //包含这几个字符时，String.split函数无法识别
            Pattern r = Pattern.compile(pattern);
            Matcher m =  r.matcher(userName);

                if (m.find()) {  //判断 CN是否包含,+"\<>;#
                    Log.error("Utils -> ", "Subject name has special character.");
                    userName = userName.substring(1, userName.length() - 1);
                    String tfCardCertAuth = Config.getTfCardCertAuth();
                    if (tfCardCertAuth.equals("1")) {  //按配置去除转义字符
                        Log.error("Utils -> ", "Remove escape character from subject name .");
                        userName = unescapeJavaString(userName);
                    }

                }

        }

        return userName;
    }
    /**
     * @param str
     *
     *            去除字符串的转义字符 eg:\n -> \n
     * @return eg:\n
     */
    public static String unescapeJavaString(final String str) {
        // Null in gives null out; otherwise unescapeJava fills a StringWriter sized to the input
        // length.
        if (str == null) {
            return null;
        }

        final StringWriter writer = new StringWriter(str.length());
        unescapeJava(writer, str);
        return writer.toString();
    }

    /**
     *
     * @param out
     * @param str
     *
     *            Java语言的转移方式
     */
    public static void unescapeJava(final Writer out, final String str) {
        if (out == null) {
            Log.info("Utils -> ", "unescapeJava out is null.");
            return;
        }

        if (str == null) {
            return;
        }

        final int len = str.length();
        final StringBuilder unicode = new StringBuilder(4);
        boolean hadSlash = false;
        boolean inUnicode = false;
        try {
            for (int i = 0; i < len; i++) {
                final char ch = str.charAt(i);
                if (inUnicode) {

                    unicode.append(ch);
                    if (unicode.length() == 4) {

                        try {
                            final int value = Integer.parseInt(unicode.toString(), 16);
                            out.write((char) value);
                            unicode.setLength(0);
                            inUnicode = false;
                            hadSlash = false;
                        } catch (NumberFormatException nfe) {
                            Log.e("Utils -> ", "unescapeJava ---> NumberFormatException");
                        }
                    }

                    continue;
                }

                if (hadSlash) {
                    hadSlash = false;
                    switch (ch) {
                    case '\\':
                        out.write('\\');
                        break;
                    case '\'':
                        out.write('\'');
                        break;
                    case '\"':
                        out.write('"');
                        break;
                    case 'r':
                        out.write('\r');
                        break;
                    case 'f':
                        out.write('\f');
                        break;
                    case 't':
                        out.write('\t');
                        break;
                    case 'n':
                        out.write('\n');
                        break;
                    case 'b':
                        out.write('\b');
                        break;
                    case 'u':
                        inUnicode = true;
                        break;
                    default:
                        out.write(ch);
                        break;
                    }
                    continue;
                } else if (ch == '\\') {
                    hadSlash = true;
                    continue;
                }
                out.write(ch);
            }
            if (hadSlash) {
                out.write('\\');
            }
        } catch (IOException e) {
            Log.e("Utils -> ", "unescapeJava IOException");
        }
    }


    /**
     * 给定包名，查询是否已经安装
     * @param packageName 包名信息
     * @return 是否已经安装
     */
    public static boolean isAppInstalled(String packageName) {
        // Scans every installed package and compares names ignoring case, unlike isPkgInstalled,
        // which queries one name directly.
        List<PackageInfo> packageInfos = Utils.getAppContext().getPackageManager().getInstalledPackages(0);
        if (packageInfos == null) {
            return false;
        }

        boolean result = false;
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName.equalsIgnoreCase(packageName)) {
                result = true;
                Log.info("Utils -> ", "isAvailable()->packageName=    ,is installed==true!");
                break;
            }
        }
        if (result == false) {
            Log.info("Utils -> ", "isAvailable()->packageName=    ,is installed==false!");
        }
        return result;
    }




    public static boolean isWifiNetworkReady() {
        // Online ("1"), no risk app shown, WiFi per NetworkProber, and a matching ROM must all
        // hold; isNetworkReady drops the online and WiFi conditions.
        return getNetStatus().equals("1") && !Config.isShowRiskApp() && NetworkProber.isNetworkWifi()
                && Config.isPhoneRomMatched();
    }


    public static boolean isNetworkReady() {
        return !Config.isShowRiskApp() && Config.isPhoneRomMatched();
    }

    //开启锁屏
    public static void setSdkLockScreenEnable(Context context) {
        // Skipped in launcher3 and multi-user modes, and does nothing until the message service
        // reports the environment initialized. The gateway's auto-lock setting decides between a
        // global lock and the local one.
        Log.error("Utils -> ", "Utils setSDKLockScreenEnable start. isLauncher3Flag = "+Config.isLauncher3Flag());
        //launcher3和多用户模式下不开启锁屏
        if (!Config.isLauncher3Flag() && !Config.isMultiUserEnabled()) {
            SDKBaseActivity.setNotStartTimer(false);
            String autoLockAnyofficeEn = settingManager.getSettingValue("autoLockAnyofficeEn",  "-1");
            boolean isAutoLockAnyOfficeOn = autoLockAnyofficeEn.equals("1");
            String autoCloseAnyofficeEn = settingManager.getSettingValue("autoCloseAnyofficeEn",  "-1");
            boolean isAutoCloseAnyofficeOn = autoCloseAnyofficeEn.equals("1");
            //已经完成设备环境初始化时才处理
            if (MessageService.getEnvInitializeStatus()) {
                if(isAutoLockAnyOfficeOn) {
                    ((Activity) context).getSharedPreferences("IS_USER_SET_LOCK", Context.MODE_PRIVATE).edit().putBoolean("IS_USER_SET_LOCK", false).commit();
                    if(GestureManager.isConfigGesture()) {
                        Log.error("Utils -> ", "<lock> use gateway policy ,already configed gesture ,setGlobalLockScreenEnable true");
                        GestureManager.setGlobalLockScreenEnable(true);
                    } else {
                        Log.error("Utils -> ", "<lock> use gateway policy ,not configed gesture, startSetGestureActivity to set");
                        GestureManager.startSetGestureActivity(context, false, true);
                    }
                } else {
                    if(GestureManager.isConfigGesture()) {
                        Log.error("Utils -> ", "<lock>use local screenlock , already configed gesture, setGlobalLockScreenEnable true ");
                        GestureManager.setGlobalLockScreenEnable(true);
                    } else {
                        Log.error("Utils -> ", "<lock>use local screenlock , not configed gesture");
                    }

                    // With the local lock and auto-close on, the timeout re-login view is enabled
                    // and auto login is saved as {"autoLogin":"0"}.
                    if (isAutoCloseAnyofficeOn) {
                        TimeOutReLoginManager.setTimeOutReLoginView(true);
                        settingManager.saveGateWay(Utils.buildJsonString("autoLogin", "0"), context, null);
                    }
                }
            }
        }
    }


    /**
     * 根据配置项决定是否展示消息中心
     *
     * @return boolean
     */
    public static boolean isMessageCenterHidden() {
        // The message center is hidden unless the hide-slide-items JSON has a "messageCenter" key;
        // unparsable JSON also leaves it hidden.
        boolean ishidden = true;
        final String messageCenter = "messageCenter";
        try {
            JSONObject ojbect = new JSONObject(Config.getHideSlideItems());
            if (ojbect.has(messageCenter)) {
                ishidden = false;
            }
        } catch (JSONException e) {
            Log.error("Utils -> ", "msg item isshow occur json exception");
        }

        return ishidden;
    }

    public static native String getTrafficeAmountConfig();

    /**
     * 格式化文件大小
     *
     * @param fileSize 字节数
     * @return 以MB为单位的大小
     */
    public static String formatFileSize(String fileSize) {
        // Converts bytes to megabytes with two decimals using the default locale. For example,
        // "1572864" gives "1.50 MB", while zero, negative or non-numeric input gives "0 MB".
        String fileSizeFormat = "0";
        long length =0;

        try {
            length = Long.valueOf(fileSize);
            if (length > 0) { // 文件大小大于0时以MB为单位保留两位小数
                double temp = (float) Long.parseLong(fileSize) / 1024.0 / 1024.0;
                fileSizeFormat = String.format("%.2f", Double.valueOf(temp));
            }
        } catch (NumberFormatException e1) {
            Log.info("Utils -> ", "formatFileSize catch NumberFormatException fileSize is "+fileSize);
        }
        return fileSizeFormat + " MB";
    }

    /**
     * 获取意见反馈邮箱的内容
     *
     * @param context 界面上下文
     * @return 邮件内容
     */
    public static String getDiagnoseReviewsInfo(Context context) {
        // Same header data as getDiagnoseMailInfo but without the description, steps and date
        // lines, and ending with the feedback prompt and a blank line.
        StringBuffer info = new StringBuffer();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        String gatewayAddress = settingManager.getSettingValue("internetAddress", "");
        if (gatewayAddress.trim().isEmpty()) {
            gatewayAddress = settingManager.getSettingValue("intranetAddress", "");
        }

        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Utils -> ", "getDiagnoseReviews:NameNotFoundException");
        }

        if (packageInfo == null) {
            return context.getString(R.string.Content_for_send_log);
        }

        info.append(Constant.getString().DIAGNOSE_DEV_user_account).append(SettingManager.getInstance().getSettingValue("userName", "")).append("\n");
        info.append(Constant.getString().DIAGNOSE_DEV_device_type).append(Build.MANUFACTURER + " " + Build.MODEL).append("\n");
        info.append(Constant.getString().DIAGNOSE_DEV_app_version).append(packageInfo.versionName).append("\n");
        info.append(Constant.getString().DIAGNOSE_DEV_gateway_address).append(gatewayAddress).append("\n");
        info.append(Constant.getString().DIAGNOSE_DEV_operating_system).append("Android " + Build.VERSION.RELEASE).append("\n");
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        info.append(Constant.getString().DIAGNOSE_DEV_feedback_time).append(dateFormatter.format(System.currentTimeMillis())).append("\n");
        info.append(Constant.getString().DIAGNOSE_DEV_contact_information).append("\n");
        info.append(Constant.getString().DIAGNOSE_DEV_feedback_information).append("\n").append("\n");
        info.append(Constant.getString().THANK_YOU_FOR_YOUR_FEEDBACK);

        return info.toString();
    }

    /**
     * 获取意见反馈邮箱的主题
     *
     * @param context 界面上下文
     * @return 邮件主题
     */
    public static String getOpinionFeedbackSubject(Context context) {
        StringBuffer info = new StringBuffer();
        info.append("【").append(context.getString(R.string.app_name)).append("】").append(Constant.getString().ABOUT_OPINIONFEEDBACK);

        return info.toString();
    }

    /**
     * Like findActivityByClass, but a null className returns null instead of throwing.
     */
    public static Activity getActivityByClass(String className) {
        Activity activity = null;
        if (className != null) {
            for (ParentActivity a : activityStack) {
                if (a.getComponentName().getClassName().equals(className)) {
                    activity = a;
                    break;
                }
            }
        }
        return activity;
    }


    private static boolean developerMode = false;
    public static boolean isDeveloperMode() {
        return developerMode;
    }

    public static void setDeveloperMode(boolean developerMode) {
        Utils.developerMode = developerMode;
    }

    public static void setServerAddress(String value) {
        Utils.serverAddress = value;
    }

    public static String getServerAddress() {
        return serverAddress;
    }

    public static void setGatewayAddress(String value) {
        Utils.gatewayAddress = value;
    }

    public static String getGatewayAddress() {
        return gatewayAddress;
    }

    /**
     * Starts the MDM service bind, then sleeps 150 ms to give it time. Nothing guarantees the bind
     * has finished, so callers still check the provider for null.
     */
    public static void resetCopeServiceProvider(IApplication application) {
        application.bindMdmService();
        //等待COPE服务器绑定完成
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            Log.e("UI_COPE_TAG", "Utils -> resetCopeServiceProvider throw InterruptedException");
        }
    }


    /**
     * Stores the new server address, the VPN-bypass flag and the cached user before starting the
     * app's launch intent. NEW_TASK allows starting it from a non-activity context.
     */
    public void relaunchApp(Context context, String baseAddress) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        IApplication mApp = (IApplication)context.getApplicationContext();

        mApp.setServerAddress(baseAddress);
        IApplication.setBypassVpn(true);
        LoginManager.setCachedUser(baseAddress);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public int getLanguageIndex(Context context) {
        Configuration config = context.getResources().getConfiguration();
        String language = config.locale.getLanguage();
        // Returns 1 for language codes ending in "zh" and 0 for all others.
        if (language.endsWith("zh")) {
            return 1;
        }
        return 0;
    }

    private int sceneIndex = 0;

    public int getSceneIndex() {
        return sceneIndex;
    }

    public void setSceneIndex(int sceneIndex) {
        this.sceneIndex = sceneIndex;
    }


    /**
     * 判断app是否已经安装
     *
     * @param context context
     * @param pkgName 包名
     *
     * @return boolean
     */
    public static boolean isPkgInstalled(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            Log.e("Utils -> ", "isPkgInstalled -> NameNotFoundException");
        }
        // True only when the package manager resolves the name; NameNotFoundException gives false.
        return packageInfo != null ? true : false;
    }

    /**
     * Get the app is the system app or not.
     * @param context context
     * @param pkgName packageName
     * @return true is the system app,false is not
     */
    public static boolean isSystemApp(Context context, String pkgName) {
        boolean IsSystem = false;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            if (packageInfo != null) {
                // Tests the FLAG_SYSTEM bit of the package's ApplicationInfo; unknown packages
                // give false.
                IsSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            } else {
                IsSystem = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("UI_COPE_TAG", "Utils -> isSystemApp throw InterruptedException");
            IsSystem = false;
        }

        return IsSystem;
    }

    /**
     * 判断应用是否处于单应用模式
     */
    public static boolean isTopSingleApplicationMode(Context context) {
        // Checks only for customized builds and returns false otherwise. When MDM is not yet
        // connected, it rebinds, waits briefly and retries the provider; a RemoteException leaves
        // false.
        boolean isTopSingleApplicationMode = false;

        IApplication application = IApplication.getInstance();
        if (application.getCustomized()) {
            try {
                MDMServerServiceProvider copeServiceProvider = application.getMdmServiceProvider();
                if (application.getMdmConnected()) {
                    if (copeServiceProvider != null) {
                        isTopSingleApplicationMode = copeServiceProvider.isServiceRunning();
                    } else {
                        Log.e("UI_COPE_TAG",
                                "Utils -> isTopSingleApplicationMode  copeServiceProvider is null in isTopSingleApplicationMode");
                    }

                } else {
                    //等待COPE服务器绑定完成
                    resetCopeServiceProvider(application);

                    copeServiceProvider = application.getMdmServiceProvider();
                    if (copeServiceProvider != null) {
                        isTopSingleApplicationMode = copeServiceProvider.isServiceRunning();
                    } else {
                        Log.e("UI_COPE_TAG",
                                "Utils -> isTopSingleApplicationMode  copeServiceProvider is null in isTopSingleApplicationMode too");
                    }
                }

            } catch (RemoteException e) {
                Log.e("UI_COPE_TAG",
                        "Utils -> isTopSingleApplicationMode throw RemoteException in isTopSingleApplicationMode");
            }
        }

        return isTopSingleApplicationMode;
    }

    /**
     * 获取WifiBSSID
     *
     * @param context context
     *
     * @return bssid
     */
    public static String getBssid(Context context) {
        // Returns "" when there is no connection info or the BSSID is empty.
        WifiManager wifiManager = (WifiManager) context.getSystemService(
                Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String bssid = "";
        if (wifiInfo == null) {
            Log.info("UI_COPE_TAG", "Utils -> getBSSID wifiInfo is null");
        } else {
            bssid = wifiInfo.getBSSID();
            Log.info("UI_COPE_TAG", "Utils -> getBSSID netMacAddr = " + bssid);
            if(TextUtils.isEmpty(bssid)) {
                bssid = "";
            }
        }
        return bssid;
    }

    /**
     * 获取应用签名证书公钥的modulus
     *
     * @param context context
     * @param pkgName app packageName
     */
    @SuppressLint("DefaultLocale")
    public static String getPkgCert(Context context,String pkgName) {
       // Takes the first signing certificate of pkgName and returns the lowercased text of its
       // public key between "modulus" (plus 8 characters) and the first comma. Returns "" when
       // that comma is not after "modulus", or on lookup or certificate errors.
       PackageManager pm = context.getPackageManager();
       String systemPm = "";
       if (pm != null) {
               PackageInfo pi;
               try {
                   pi = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
                   Signature[] s = pi.signatures;
                   Signature sig = s[0];
                   CertificateFactory cf;
                   cf = CertificateFactory.getInstance("X.509");
                   X509Certificate cert = (X509Certificate)cf.generateCertificate
                           (new ByteArrayInputStream(sig.toByteArray()));
                   String pubKey = cert.getPublicKey().toString().toLowerCase(Locale.getDefault());
                   String pubKey2 ="";
                   int start = pubKey.indexOf("modulus");
                   int end = pubKey.indexOf(",");
                   if(end > start){
                       start = start+8;
                       pubKey2 = pubKey.substring(start,end);
                   }
                   systemPm = pubKey2;
               } catch (PackageManager.NameNotFoundException e) {
                  Log.e("UI_COPE_TAG", "Utils -> getPkgCert throw NameNotFoundException");
               } catch (CertificateException e) {
                   Log.e("UI_COPE_TAG", "Utils -> getPkgCert throw CertificateException");
               }
       } else {
          Log.e("UI_COPE_TAG", "Utils -> getPkgCert pm is null or empty");
       }
       return systemPm;
    }


    //接口映射
    public static native boolean isAppInUnInstallBlackList(String pkgname);
    public static native boolean isAppInInstallWhiteList(String pkgname);
    public static native boolean isAppRunBlackList(String pkgname);
    public static native boolean isWifiApAllow();
    public static native String nativeGetW3Cookie(String url);
    public static native String nativeGetWebappToken(String url);
    public static native void nativeCleanUserPassword();
    public static native void nativeDeleteClientCert();
    public native int getNetworkStatus();

    /**
     * Empty until init or setAppPackageName runs; startSceneActivity and loadTfCardSo build paths
     * from it.
     */
    private static String appPackageName = "";

    public static void setAppPackageName(String packageName) {
        appPackageName = packageName;
    }

    public static String getAppPackageName() {
        return appPackageName;
    }



    /**
     * Creates the parent directories and an empty file at path. Returns true only when the file is
     * newly created; an existing file gives false.
     */
    public static boolean createNomediaFile(String path) {
        Log.error("Utils -> ", "createNomediaFile.");
        File dir;
        FileOutputStream fos = null;
        boolean flag = false;

        File file = new File(path);
        if (!file.exists()) {

            dir = file.getParentFile();
            if (null == dir) {
                Log.e("Utils -> ", "createNomediaFile dir is null.");
            } else if (!dir.exists() && !dir.mkdirs()) {
                Log.e("Utils -> ", "createNomediaFile dir mkdirs error.");
            } else {
                try {
                    if (file.createNewFile()) {
                        fos = new FileOutputStream(file);
                        fos.flush();
                        fos.close();
                        flag = true;
                    } else {
                        Log.e("Utils -> ", "createNomediaFile create new file error.");
                    }
                } catch (IOException e) {
                    Log.e("Utils -> ", "createNomediaFile IOException.");
                    if (null != fos) {
                        try {
                            fos.close();
                        } catch (IOException e2) {
                            Log.e("Utils -> ", "writeObject in close error.");
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * 获取未授予的权限
     */
    public String[] getUngrantedPermissions(Context context) {

        // checkSelfPermission exists only from API 23, so this must run on API 23 or later. The
        // vendor WiFi permission is checked only when Config's Mate8 flag is set.
        List<String> ungrantedPermissions = new ArrayList<String>();
        if (context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ungrantedPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            ungrantedPermissions.add("android.permission.READ_PHONE_STATE");
        }
        if (context.checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            ungrantedPermissions.add("android.permission.CAMERA");
        }
        if (Config.isMate8Flag()
                && context.checkSelfPermission("com.huawei.permission.sec.MDM_WIFI") != PackageManager.PERMISSION_GRANTED) {
            Log.info("AnyOfficeLogin ", "Utils -> checkUnGrantedPermission wifi permission is not granted");
            ungrantedPermissions.add("com.huawei.permission.sec.MDM_WIFI");
        }
        String[] upgradePermission = new String[ungrantedPermissions.size()];
        return ungrantedPermissions.toArray(upgradePermission);
    }

    /**
     * 屏幕不小于6.5英寸的华为设备返回1，否则返回0
     *
     * @param context context
     * @return int
     */
    public int checkHuaweiCustomizationSystem(Context context) {
        Log.info("Utils -> ", "DeviceIdInfo -> isHuaweiCustomizationSystem manufacturer = " + Build.MANUFACTURER);
        double screenSize = getScreenSizeInches(context);
        Log.info("Utils -> ", "DeviceIdInfo -> isHuaweiCustomizationSystem screenSize = " + screenSize);
        // Returns 1 when the manufacturer string contains a fixed vendor name and the diagonal is
        // at least 6.5 inches; for example, the 5.51-inch screen above gives 0.
        if (Build.MANUFACTURER.trim().toLowerCase(Locale.getDefault()).contains("huawei") && screenSize >= 6.5) {
            return 1;
        }
        return 0;
    }

    /**
     * Popup-based progress indicator bound to one context. The PopupWindow is created on the first
     * show and reused afterwards.
     */
    public static class Widget {
        private Context context;
        private LayoutInflater inflater;
        private PopupWindow loadingPopup;

        public Widget(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        private boolean progressShowing = false;

        /**
         * The flag stops a second show from queuing another layout listener while one is pending
         * or showing. The popup is shown only after the anchor's next global layout, when it is
         * attached to a window.
         */
        public synchronized void showProgress(final View anchor, final String text) {

            if (progressShowing) {
                Log.info("Utils -> ", "showMessageProgress isShowing");
                return;
            }

            progressShowing = true;

            anchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so it runs once per showProgress call.
                    anchor.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    if (loadingPopup != null)
                    {
                        Log.info("Utils -> ", "showMessageProgress loadingDlg not null");
                        if (!loadingPopup.isShowing())
                        {
                            loadingPopup.showAtLocation(anchor.getRootView(), Gravity.CENTER, 0, 0);
                        }

                    } else {
                        Log.info("Utils -> ", "showMessageProgress loadingDlg is null");
                        View v = inflater.inflate(R.layout.custom_progress_dialog, null, false);
                        TextView tv = (TextView)v.findViewById(R.id.id_tv_loadingmsg);
                        if (!TextUtils.isEmpty(text)) {
                            tv.setText(text);
                            tv.setVisibility(View.VISIBLE);
                        } else {
                            tv.setVisibility(View.GONE);
                        }

                        ImageView imageView = (ImageView)v.findViewById(R.id.loadingImageView);
                        // The loading image's background must be an AnimationDrawable, since it is
                        // cast and started directly.
                        AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getBackground();
                        animationDrawable.start();

                        loadingPopup = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        loadingPopup.showAtLocation(anchor.getRootView(), Gravity.CENTER, 0, 0);
                    }
                }
            });
        }

        /**
         * Dismisses the popup if showing and clears the flag. The flag is cleared only when a
         * popup has been created.
         */
        public synchronized void hideProgress( ) {
            if (loadingPopup != null) {
                Log.info("Utils -> ", "hideMessageProgress loadingDlg dismiss");
                if (loadingPopup.isShowing()) {
                    loadingPopup.dismiss();
                }
                progressShowing = false;
            } else {
                Log.info("Utils -> ", "hideMessageProgress loadingDlg is null");
            }
        }
    }

    /*检查是否是6.0以上的华为设备*/
    public static boolean isHuaweiMarshmallow(){
        // True for a manufacturer string containing a fixed vendor name on API 23 or later.
        String manufacturer =android.os.Build.MANUFACTURER;
        return ( !TextUtils.isEmpty(manufacturer) &&
                manufacturer.toLowerCase(Locale.US).contains("huawei") &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M );
    }

    /**
     * 检查MDM服务版本是否升级，如果升级，询问用户是否安装
     */
    public void checkMdmServiceUpdate() {
        Log.info("UI_COPE_TAG", "Utils -> checkMDMServiceUpdate start");
        // Runs on a background thread because it may block waiting for the MDM connection. It
        // skips everything when the MDM service package is not installed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (Utils.isAppInstalled("com.huawei.svn.hiwork.mdmservice")) {
                    IApplication application = IApplication.getInstance();
                    if (!application.getMdmConnected()) {
                        synchronized (IApplication.mdmLock) {
                            // Re-checks after every wake, so a spurious wakeup waits again. The
                            // thread proceeds only once another thread notifies mdmLock after the
                            // connection is up.
                            while (!application.getMdmConnected()) {
                                Log.error("AnyOfficeLogin ", "Utils ->checkMDMServiceUpdate bindMdMLock synchronized in");

                                try {
                                    IApplication.mdmLock.wait();
                                } catch (InterruptedException e) {
                                    Log.e("AnyOfficeLogin ", "Utils ->checkMDMServiceUpdate bindMdMLock throw InterruptedException");
                                }
                            }
                        }
                    }
                    MDMServerServiceProvider copeServiceProvider = IApplication.getInstance().getMdmServiceProvider();
                    if (null != copeServiceProvider && IApplication.getInstance().getCustomized()) {
                        checkUpdateMdmService();
                    } else {
                        Log.e("UI_COPE_TAG", "Utils ->onCreate copeServiceProvider is null");
                    }

                } else {
                    Log.info("UI_COPE_TAG", "Utils -> do not need to checkMDMServiceUpdate.");
                }
            }
        }).start();

        Log.info("UI_COPE_TAG", "Utils -> checkMDMServiceUpdate end");
    }

    /**
     * 检查到MDMServic版本升级时，弹出框显示版本信息
     */
    private void checkUpdateMdmService() {
        // Compares the installed MDM service against the store. When the store version is newer,
        // the top activity gets a dialog offering to update now or later. Non-numeric versions end
        // in the NumberFormatException catch.
        try {
            Log.info("UI_COPE_TAG", "Utils ->checkUpdateMdmService showDialog start");
            com.huawei.anyoffice.sdk.app.AppManager appManager = new com.huawei.anyoffice.sdk.app.AppManager();
            MDMServicePackageInfo mdmServiceInfo = IApplication.getInstance().getMdmServiceProvider().getPackageInfo();
            if (null != mdmServiceInfo) {
                // The package info's name field is passed on as the current version and its label
                // as the app id to checkUpdateWithAppid.
                String currentVersionName = mdmServiceInfo.getPackageName();
                String packageName = mdmServiceInfo.getPackageLabel();
                if (!TextUtils.isEmpty(currentVersionName) && !TextUtils.isEmpty(packageName)) {
                    AppInfo appInfo = appManager.checkUpdateWithAppid(packageName, currentVersionName, Utils.getInstance().getSceneIndex());
                    if (null != appInfo) {
                        String newVersionName = appInfo.getAppVersion();
                        String description = appInfo.getDescription();
                        if (isVersionNewer(currentVersionName, newVersionName)) {
                            AnyAlertDialog alertDialog = Utils.createTopAlertDialog();
                            alertDialog.setMessage(Constant.getString().MDMSERVICE_UPDATE + newVersionName
                                    + "\n" + description);
                            alertDialog.setNegativeButton(Constant.getString().MDMSERVICE_UPDATE_LATER, new OnClickListenerNegativeButton(alertDialog));
                            alertDialog.setPositiveButton(Constant.getString().MDMSERVICE_UPDATE_NOW, new OnClickListenerPositiveButton(packageName, alertDialog));
                            alertDialog.showDialog();
                        } else {
                            Log.info("UI_COPE_TAG", "Utils -> checkUpdateMdmService -> currentVersionName != newVersionName");
                        }
                    } else {
                        Log.info("UI_COPE_TAG", "Utils -> checkUpdateMdmService -> appInfo = null");
                    }

                } else {
                    Log.info("UI_COPE_TAG", "Utils -> checkUpdateMdmService  currentVersionName = null && packageName = null");
                }
            } else {
                Log.info("UI_COPE_TAG", "Utils -> checkUpdateMdmService  mdmServiceInfo is null or empty");
            }
        } catch (RemoteException e) {
            Log.info("UI_COPE_TAG", "Utils -> checkUpdateMdmService throw RemoteException");
        } catch (NumberFormatException e) {
            Log.info("UI_COPE_TAG", "Utils -> checkUpdateMdmService version is not numeric");
        }


    }

    /**
     * 判断升级版本和当前版本号
     *
     * @param oldVersionName oldversionname
     * @param newVersionName newversionname
     * @return isversionnewer
     */
    private boolean isVersionNewer(String oldVersionName, String newVersionName) {
        // Compares dotted versions one part at a time, recursing on the rest. For example, old
        // "1.2.3" and new "1.10" tie at 1, recurse on "2.3" against "10", and 10 > 2 gives true;
        // "2.0" against "2.0" gives false.
        if (!TextUtils.isEmpty(newVersionName)) {
            int oldDot = oldVersionName.indexOf(".");
            int newDot = newVersionName.indexOf(".");
            if (oldDot == -1 && newDot == -1) {
                int versionValue = Integer.parseInt(newVersionName) - Integer.parseInt(oldVersionName);
                return versionValue > 0;
            }
            // A side with no dot uses its whole text as this part and "0" as the remainder, so "2"
            // compares like "2.0".
            String oldVer = oldDot == -1 ? oldVersionName : oldVersionName.substring(0, oldDot);
            String oldLast = oldDot == -1 ? "0" : oldVersionName.substring(oldDot + 1);
            String newVer = newDot == -1 ? newVersionName : newVersionName.substring(0, newDot);
            String newLast = newDot == -1 ? "0" : newVersionName.substring(newDot + 1);

            if (Integer.parseInt(newVer) < Integer.parseInt(oldVer)) {
                return false;
            }
            if (Integer.parseInt(newVer) > Integer.parseInt(oldVer)) {
                return true;
            }
            return isVersionNewer(oldLast, newLast);
        } else {
            return false;
        }
    }

    private static final class OnClickListenerNegativeButton implements View.OnClickListener {
        private final AnyAlertDialog dialog;

        private OnClickListenerNegativeButton(final AnyAlertDialog dF) {
            dialog = dF;
        }

        @Override
        public void onClick(View view) {
            // "Later" only dismisses the dialog.
            dialog.dismissDialog();
        }
    }

    private static final class OnClickListenerPositiveButton implements View.OnClickListener {
        private final String packageName;
        private final AnyAlertDialog dialog;

        private OnClickListenerPositiveButton(final String packageName, final AnyAlertDialog dF) {
            this.packageName = packageName;
            dialog = dF;
        }

        @Override
        public void onClick(View view) {
            // "Now" asks the SDK AppManager to install the single package, then dismisses the
            // dialog.
            new com.huawei.anyoffice.sdk.app.AppManager().installPackage(IApplication.getInstance(), Arrays.asList(packageName));
            dialog.dismissDialog();
        }
    }
    /**
     * 判断是否为第一次启动AnyOffice
     */
    public static boolean isFirstUse(Context context) {
        // Defaults to true when the key was never written, so a fresh install counts as first use
        // until setFirstUseDone runs.
        SharedPreferences sharedPreferences = context.getSharedPreferences("AnyOfficeStatus", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isFirstUse", true);
    }

    /**
     * 首次进入之后，置位下次为非第一次启动AnyOffice
     */
    public static void setFirstUseDone(Context context) {
        // commit writes synchronously, so isFirstUse returns false right after this returns.
        SharedPreferences sharedPreferences = context.getSharedPreferences("AnyOfficeStatus", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isFirstUse", false);
        editor.commit();
    }

    public static void setVpnForbidden(String reason) {
        // Acts only when Config's VPN setting is "1". It marks the VPN forbidden with the reason,
        // stops a connected VPN service, sets connect status 6 and broadcasts a local UI update.
        if ("1".equals(Config.getVpnEnable())) {
            //禁用VPN，清除所有VPN相关状态
            VpnConfiguration.setVPNForbidden(true, reason);
            IApplication application = IApplication.getInstance();

            try {
                AnyOfficeVpnServiceProvider vpnServiceProvider = application.getVpnServiceProvider();
                if (null != vpnServiceProvider) {
                    vpnServiceProvider.stopVpn();
                }

            } catch (android.os.RemoteException re) {
                Log.e("Utils -> ", "vpn service error");
            }

            AnyOfficeVpnService.setVpnConnectStatus(6);
            Intent intent = new Intent("com.huawei.anyoffice.vpn.updateUI");
            LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
        }
    }

    /*
     进程名包含needvpn字段时返回true
     */
    public static boolean isBypassVpnProcess(Context context) {

        // True when the process name, lowercased, contains "needvpn"; an unknown process name
        // gives false.
        String processName = Utils.getProcessName(context);

        if (null == processName) {
            return false;
        }

        String lowerCaseProcessName = processName.toLowerCase(Locale.getDefault());
        if (lowerCaseProcessName.contains("needvpn")) {
            Log.info("Utils -> ", "process need not bypass vpn, processName=" + processName);
            return true;
        }

        return false;
    }

    /**
     * Single registered request. bypassVpn unregisters the previous one before adding another, so
     * repeated calls never stack callbacks.
     */
    private static ConnectivityManager.NetworkCallback networkCallback = null;

    /**
     * @param context application context
     */
    public static void bypassVpn(Context context) {

        // Does nothing below API 21. From API 23 it also returns early unless the app may write
        // system settings.
        int sdkVersion = Build.VERSION.SDK_INT;

        Log.info("Utils -> ", "begin to bypass VPN, sdkVersion=" + sdkVersion);

        if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        //Android 6.0以上，增加“系统设置”权限检查
        if (sdkVersion >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
                return;
            }
        }

        final ConnectivityManager connectivityManager;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (null != networkCallback) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }

        // Asks for a cellular or WiFi network with internet access that is not restricted and not
        // a VPN, so the bound network skips any active VPN.
        NetworkRequest.Builder builder  = new NetworkRequest.Builder();
        //搜索使用WIFI或者流量的网络
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        //要求网络可访问互联网、不受限且不是VPN类型
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);

        NetworkRequest networkSpecifier = builder.build();

        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {

                boolean result = false;

                // bindProcessToNetwork from API 23 and setProcessDefaultNetwork on API 21-22 both
                // route this process's new sockets over the granted network.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    result = connectivityManager.bindProcessToNetwork(network);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    result = ConnectivityManager.setProcessDefaultNetwork(network);
                }

                Log.info("Utils -> ", String.format("bind network result=%s, active netwrok: %s", String.valueOf(result), connectivityManager.getNetworkInfo(network)));
            }
        };

        connectivityManager.requestNetwork(networkSpecifier, networkCallback);
    }

    /**
     * Reads /proc/<pid>/cmdline first and falls back to matching the pid among running app
     * processes. Returns null when both fail.
     */
    public static String getProcessName(Context context) {

        final String processName = readProcessNameFromCmdline();
        if (processName != null) {
            return processName;
        }

        final int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processInfos;
        processInfos = mActivityManager.getRunningAppProcesses();

        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        }

        return null;
    }

    /**
     * trim also strips the NUL bytes that separate and end cmdline entries, leaving just the
     * process name.
     */
    private static String readProcessNameFromCmdline() {

        String processName = null;
        BufferedReader reader = null;

        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), Charset.defaultCharset()));
            String line = reader.readLine();
            if (line != null && !TextUtils.isEmpty(line)) {
                processName = line.trim();
            }
        } catch (IOException e) {
            Log.e("Utils -> ", "exception when get process name by cmd line: " + e.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("Utils -> ", "exception when close buffered reader");
                }
            }
        }

        return processName;
    }

    public static void initSdkLog(Context context)
    {
        // VPN-bypass processes use their own log setup; every other process logs under the
        // external storage path with level 3.
        if (!Utils.isBypassVpnProcess(context)) {
            String logPath = IApplication.getExternalStoragePath() + "/AnyOffice";
            String sdkLogPath = logPath + "/log";
            SDKContext.getInstance().setLogParam(sdkLogPath, 3);
        } else {
            VpnProcessUtils.initSDKLogForVpnProcess(context);
        }
    }

    private static AnyAlertDialog showingDialog = null;

    private static boolean launcherLoggedIn = false;

    private static boolean launcherActive = false;

    private static boolean selfPageOpened = false;

    private static boolean welcomeShowing = false;

    private static String phoneNumber = "";

    private static String mailAddress = "";

    public static void setShowingDialog(AnyAlertDialog dialog) {
        showingDialog = dialog;
    }

    public static void clearShowingDialog() {
        showingDialog = null;
    }

    /**
     * Reads the same pendingQuit flag as isPendingQuit.
     */
    public static boolean isExiting() {
        return pendingQuit;
    }

    public static boolean isLauncherLoggedIn() {
        return launcherLoggedIn;
    }

    public static void setLauncherLoggedIn(boolean loggedIn) {
        launcherLoggedIn = loggedIn;
    }

    public static void setLauncherActive(boolean active) {
        launcherActive = active;
    }

    public static void onLauncherStarted(Context context) {
        Log.info("Utils -> ", "launcher started from " + context);
        launcherLoggedIn = true;
    }

    public static void setSelfPageOpened(boolean opened) {
        selfPageOpened = opened;
    }

    /** Whether the self-service page was opened after a failed first login (showLoginError). */
    public static boolean isSelfPageOpened() {
        return selfPageOpened;
    }

    public static void setWelcomeShowing(boolean showing) {
        welcomeShowing = showing;
    }

    public static void setPhoneNumber(String number) {
        phoneNumber = number;
    }

    public static void setMailAddress(String address) {
        mailAddress = address;
    }

    /** CBB login: the gateway settings name the CBB authentication. */
    public static boolean isCbbLogin(Context context) {
        // True only when the setting is "1"; unset counts as "0".
        return "1".equals(settingManager.getSettingValue("cbbLogin", "0"));
    }

    /** Password-free login: the gateway settings allow logging in without a password. */
    public static boolean isPasswordFree() {
        return "1".equals(settingManager.getSettingValue("passwordFree", "0"));
    }

    /**
     * Returns null when no activity is top. The dialog is created but not shown.
     */
    public static CustomProgressDialog createProgress(String msg, Runnable thread, int progressStyle) {
        ParentActivity activity = Utils.getTopActivity();
        if (activity == null) {
            return null;
        }
        return createProgressIn(msg, thread, activity);
    }

    /**
     * Always builds a new dialog. When context is a ParentActivity, the dialog replaces the one
     * stored there, which showLoadingDialog would reuse.
     */
    public static CustomProgressDialog createProgressIn(String msg, Runnable thread, Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.MyProgressTheme).withMessage(msg);
        dialog.setTask(thread);
        if (context instanceof ParentActivity) {
            ((ParentActivity) context).setLoadProgress(dialog);
        }
        return dialog;
    }

    /**
     * Resuming marks this activity as top, which getTopActivity and every top-based helper depend
     * on.
     */
    public static void onActivityResumed(ParentActivity activity) {
        setTopActivity(activity);
    }

    public static void releaseActivity(ParentActivity activity) {
        // Lets the native bridge drop the activity; it does not remove it from the registry.
        removeContext(activity);
    }

    public static void onJumpFinished(ParentActivity activity) {
        // Records the class name that getLastSceneClass returns.
        setLastSceneClass(activity.getClass().getName());
    }

    public static void finishActivities() {
        // Finishes every registered activity in order, without killing the process.
        for (ParentActivity activity : activityStack) {
            activity.finish();
        }
    }

    public static void init(Context context) {
        // Must run before scene navigation, since startSceneActivity builds component names from
        // the package name stored here.
        setAppPackageName(context.getPackageName());
        NetworkUtil.init(context);
    }

    /** The VPN client runs in the app's ":vpn" process. */
    public static boolean isVpnProcess(Context context) {
        String processName = getProcessName(context);
        // True for names ending in ":vpn", for example "pkg:vpn"; an unknown name gives false.
        return processName != null && processName.endsWith(":vpn");
    }

    /** Any process of the app other than its main one and the VPN one. */
    public static boolean isSecondaryProcess(Context context) {
        String processName = getProcessName(context);
        // Not the main process (name equal to the package) and not the VPN one; an unknown name
        // gives false.
        return processName != null && !processName.equals(context.getPackageName()) && !isVpnProcess(context);
    }

    public static void startVpnProcess(Context context) {
        Intent intent = new Intent("com.huawei.anyoffice.vpn.START_VPN_SERVICE_ACTION");
        // setPackage makes the service intent explicit to this app, which Android requires for
        // starting services from API 21.
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    /**
     * 退出标记（setPendingQuit）是否已置位
     */
    public static boolean isPendingQuit() {
        return pendingQuit;
    }

    /**
     * 手势密码串（选中点序号以逗号相连）非空即有效，长度由LocusPassWordView把关
     */
    public static boolean isPasswordValid(String password) {
        return !TextUtils.isEmpty(password);
    }

    /**
     * 对边h、邻边v所成的角度（0-90度）
     */
    public static double getDegrees(float h, float v) {
        // atan2 takes h first, so for non-negative sides the angle runs from 0 to 90; for example,
        // h = 1 and v = 1 give 45.
        return Math.toDegrees(Math.atan2(h, v));
    }

    public static double getDistance(float x1, float y1, float x2, float y2) {
        // Euclidean distance; for example, (0,0) to (3,4) gives 5.
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * 点(x, y)是否落在以(centerX, centerY)为圆心、radius为半径的圆内
     */
    public static boolean isInCircle(float centerX, float centerY, float radius, int x, int y) {
        // Strictly less than, so a point exactly on the circle counts as outside.
        return getDistance(centerX, centerY, x, y) < radius;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postScale(scale, scale);
        // Returns a new bitmap scaled on both axes with filtering; for example, 0.5 turns 200x100
        // into 100x50.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 重置账号：关闭自动登录并保存，删除TF卡PIN码，回到登录界面
     */
    public static void resetAccount() {
        // Turns auto login off, runs the account-change check, deletes any stored TF-card PIN,
        // then returns to login with a null reason, which handleAuthFailure receives as "failed".
        SettingManager.getInstance().mergeAutoLoginSettings(buildJsonString("autoLogin", "0"));
        SettingManager.getInstance().checkAccountChange();
        if (!TextUtils.isEmpty(KeySpace.getGroupItem("tfcard", "tfCardPin"))) {
            KeySpace.deleteGroupItem("tfcard", "tfCardPin");
        }
        goBackLoginActivity2((String) null);
    }

    /**
     * 清除本地缓存的文件（应用的cache目录）
     */
    public static void clearLocalData(Context context) {
        // Deletes only direct children of the cache directory. File.delete fails on non-empty
        // subdirectories, and those are only logged.
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    Log.info("Utils -> ", "clearLocalData: not deleted " + file.getName());
                }
            }
        }
    }

    /**
     * The orientation rule of ParentActivity, for activities that do not extend it.
     */
    public static void initActivity(Activity activity) {
        // Locks portrait unless the device is a tablet, or landscape or standalone mode is
        // configured.
        if (!isTabletDevice(activity) && !Config.isLandscapeMode() && !Config.isStandaloneMode()) {
            activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Sets the layout config.properties names for the launcher (customLauncherLayout, a layout
     * resource name) as the activity's content; false when none is named or the app has no such
     * layout.
     */
    public static boolean applyCustomLayout(Activity activity) {
        String name = Config.getCustomLauncherLayout();
        // getIdentifier returns 0 for an unknown layout name, and an empty name skips the lookup,
        // so both give false without changing the content.
        int id = TextUtils.isEmpty(name) ? 0 : activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
        if (id == 0) {
            return false;
        }
        activity.setContentView(id);
        return true;
    }
}
