/*
 * Holds the app's settings as static state read from the packaged /assets/config.properties file.
 * Loading the class reads the file into one Properties object; loadConfig(Context) then copies
 * most keys into typed static fields, with built-in defaults for keys that are missing or blank,
 * and getters hand those fields out. A second set of getters at the end reads the Properties
 * object on every call instead of caching. All values pass through readProperty and
 * decodeProperty, which re-read the Latin-1 text as UTF-8 and trim it. loadConfig or init must run
 * before the locale-based text lookups, which use the stored Context, and loadPkgCert must run
 * before checkPhoneRomSign, which compares against its result.
 */
package com.huawei.anyoffice.home.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.anyoffice.home.activity.ApplicationInfo;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.vpn.VpnConfiguration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the whole process shares one copy of each setting; fields hold their
 * built-in defaults until loadConfig or a setter assigns them.
 */
public class Config {
    /**
     * Replaced by the customAutoLogin key in loadConfig; stays "0" when the key is absent or
     * blank.
     */
    private static String autoLogin = "0";

    /**
     * This address and the intranet one below start empty, come from customInternetAddress and
     * customIntranetAddress, and can be replaced at runtime through their setters.
     */
    private static String internetAddress = "";

    private static String intranetAddress = "";

    private static String logReceiveAddress = "";

    private static String feedbackAddress = "";

    /**
     * A value of "1" (from customIsTaskButtonEnable) makes loadConfig switch launcherShowFlag on;
     * any other value switches it off.
     */
    private static String taskButtonEnable = "0";

    /**
     * Null until loadConfig reads isNeedcloudActive; isNeedCloudActive compares with "1".equals,
     * so a null value reads as false.
     */
    private static String needCloudActive;

    /**
     * Null until loadConfig runs; it then gets the isMate8PolicyLauncher key or "0", and its "1"
     * value drives mate8Flag.
     */
    private static String mate8PolicyLauncher;

    /**
     * Null until loadConfig runs, so getAutoLoginTime returns null before that; afterwards it
     * holds autoLoginTimeStr or "30".
     */
    private static String autoLoginTime;

    /**
     * loadConfig sets this from the isNeedcloudActive key, not from isLauncherMode.
     */
    private static boolean launcherModeFlag;

    private static boolean mate8Flag;

    /**
     * loadConfig sets this from the isLauncherMode key being "1".
     */
    private static boolean multiUserEnabled;

    private static boolean launcherShowFlag;

    /**
     * Stays true unless loadConfig finds isShowLauncherFirstLayout set to something other than
     * "1".
     */
    private static boolean showLauncherFirstLayout = true;

    private static boolean showOtherDeviceManager = false;

    private static boolean hideScan = false;

    /**
     * Null until loadConfig reads isLauncherMode, so isLauncherEnabled returns false before that.
     */
    private static String launcherMode;

    private static String useSafeKeyboard = "1";

    private static String locationButton = "1";

    /**
     * 所有应用展示
     */
    private static String displayApp = "";

    /**
     * Default handed to readProperty for isNeedcloudActive.
     */
    private static String cloudActiveDefault = "0";

    /**
     * mate8定制任务看板应用
     */
    private static String missionBoardApp = "";

    /**
     * 隐藏应用
     */
    private static String hideApp = "";

    /**
     * 应用跳转
     */
    private static String attachActivity = "";

    /**
     * Set from the useKMC key; true only for "1".
     */
    private static boolean useKmc = false;

    /**
     * debug日志开关及收集网址
     */
    private static String debugLogSupport = "0";

    /**
     * Filled from sendDebugLogToSupportWebsiteUrl; the on/off value sits in debugLogSupport above.
     */
    private static String debugLogSupportUrl = "";

    /**
     * BEIJING_ROM
     */
    private static String cannotGoBackToHome = "";

    private static String showExitButton = "";

    private static String receiveExitBroadcast = "";

    private static String killThirdPartyApp = "";

    private static String killThirdPartyAppList = "";

    private static String showInSystemRecentApp = "";

    /**
     * Concatenated Base64 text of a package's signing certificates, written by loadPkgCert and
     * compared by checkPhoneRomSign.
     */
    private static String pkgCert = "";

    /**
     * loadConfig first copies authGateway here, and a later sslVerifyPeer key, when present,
     * replaces that copy.
     */
    private static String sslVerifyPeer = "";

    private static String appstoreOnWorkshop = "1";

    private static String safetyCheckFlag = "0";

    private static String showRiskApp = "0";

    /**
     * This map, appNameMap and applicationInfos below are final and handed out directly by their
     * getters, so every caller reads and changes the same instance.
     */
    private static final HashMap<String, CustomAppInfo> customAppInfos = new HashMap<String, CustomAppInfo>();

    private static final HashMap<String, String> appNameMap = new HashMap<String, String>();

    private static final ArrayList<ApplicationInfo> applicationInfos = new ArrayList<ApplicationInfo>();

    /**
     * Parsed from customAutoRegister in loadConfig; it can also be set at runtime through
     * setAutoRegisterCount.
     */
    private static int autoRegisterCount = 0;

    /**
     * Resolved through the class loader from the root of the package, not through the
     * AssetManager.
     */
    private static String configPath = "/assets/config.properties";

    private static String logTag = "Config.java";

    private static String mainAnyMailPkgName = "";

    private static String huaweiItVersion = "0";

    private static String weixinSharePlatformDomain = "";

    /**
     * Set by loadConfig or init; the locale checks in the custom-text lookups read it.
     */
    private static Context appContext = null;

    /**
     * Derived in loadConfig from workshopRecommendButton being "1".
     */
    private static boolean showWorkshopRecommend = true;

    private static String workshopRecommendButton = "1";

    /**
     * These three grid strings stay null until loadConfig runs; their defaults there depend on
     * workshopAdvertise.
     */
    private static String workshopGridPhone;

    private static String workshopGridPadPortrait;

    private static String workshopGridPadLandscape;

    /**
     * 项目 AnyOffice 文件名 config.properties 配置内容
     */
    private static boolean configFileFound = true;

    /**
     * True once loadConfig has run, whether or not the file was found.
     */
    private static boolean configDataLoaded = false;

    /**
     * Filled once by the static block below; every readProperty call and every on-demand getter
     * reads it.
     */
    private static Properties configProperties;

    private static String secureBrowserPackage = "";

    private static String anyViewPackage = "";

    /**
     * 登录后启动应用
     */
    private static String launchApp = "";

    /**
     * 公告
     */
    private static String advertise = "";

    private static String autoInputDeviceId = "1";

    private static String diagnoseSwitch = "0";

    private static String userPrefix = "";

    private static String hideRegisterProtocol = "0";

    private static String hideAboutFeedback = "0";

    private static String hideDepartmentInfo = "1";

    private static String sortAppInWorkshop = "";

    /**
     * Keyed by an integer index; like the maps above, its getter returns the shared instance.
     */
    private static final HashMap<Integer, HashMap<String, String>> textsByIndex = new HashMap<Integer, HashMap<String, String>>();

    /**
     * 公告 0 不需要显示公告 1 需要显示公告
     */
    private static String workshopAdvertise = "0";

    /**
     * 引导页设置
     */
    private static String introducePage = "";

    /**
     * 设置隐藏wifi
     */
    private static String hideWifi = "0";

    /**
     * 设置隐藏Contact Phone
     */
    private static String hideContactPhone = "0";

    private static String notRequireDeviceAdmin = "0";

    /**
     * 忘记密码跳转页面网址
     */
    private static String forgotPasswordUrl = "";

    private static String huaweiItWebAppSso = "0";

    private static String authGateway = "0";

    private static String authGatewayEx = "0";

    private static String customApps = "";

    /**
     * This list and the white list below stay null when their keys are absent, because
     * readProperty returns the given null default.
     */
    private static String webAppIntranetBlackList = null;

    private static String webAppIntranetWhiteList = null;

    private static boolean needSyncMdm = false;

    private static boolean webAppUrlInput = true;

    private static boolean compatibilityAuth = false;

    // WeiXinApi
    private static String weixinAppId = "WECHAT_APP_ID_PLACEHOLDER";

    private static String supportWorkshopExit = "1";

    private static String shouldGetUserInfo = "0";

    /**
     * 是否上传crash日志
     */
    private static String shouldUploadCrashLog = "0";

    /**
     * isDefaultAutoLogin returns true only when this equals "0", so the default "1" gives false.
     */
    private static String defaultAutoLoginFlag = "1";// 默认自动登录开关

    private static String tfCardCertAuth = "0";

    private static String tfCardSoFileName = "";

    /**
     * Certificate subject field used for TF card authentication; replaced by
     * tfCardCertSubjectNameField when present.
     */
    private static String tfCardSubjectField = "CN";

    /**
     * Semicolon-separated list of signatures that checkPhoneRomSign splits and compares with
     * pkgCert.
     */
    private static String phoneRomSign = "";

    /**
     * Result of the last checkPhoneRomSign call; false until it has run.
     */
    private static boolean phoneRomMatched = false;

    private static String tokenEnable = "1";

    /**
     * Filled by initWifiIntranetList from the intarnetSSID JSON array, one entry per array
     * element.
     */
    private static ArrayList<String> intranetSsids = new ArrayList<String>();

    /**
     * Stays null unless customThirdAppKeys is present and parses as a JSON array of objects.
     */
    private static HashMap<String, String> customThirdAppKeys = null;

    private static boolean needGetUnifiedAccount = false;

    private static String monkeySet = "0";

    private static String assetsTypeCheck = "0";

    /**
     * 需要隐藏的sliderMenu 菜单项
     */
    private static String hideSlideItems = "";

    /**
     * Derived in loadConfig from appstoreOnWorkshop being "1".
     */
    private static boolean appstoreOnWorkshopEnabled = true;

    private static String defaultSetLock = "1";

    private static String defaultSetHijack = "0";

    private static boolean enterpriseEnvEnabled = false;

    private static boolean hidePhoneNum = false;

    private static boolean hideMailAddress = false;

    private static String hideSecurity = "0";

    private static String hideHomePage = "0";

    private static String hideAccount = "0";

    private static String launcherLoginAppPackage = "com.example.launcherlogin";

    private static String vpnEnable = "0";

    private static String fingerprintUnlockEnable = "0";

    private static String dns = "";

    /**
     * loadConfig sets this from shouldGetMsgNum being "1".
     */
    private static boolean shouldGetMsgNum = false;// 是否拉取短信认证

    private static boolean hideMsgAuthHint = false;// 是否不显示短信认证提示

    /**
     * Filled by initLoginSpinner with the option text of each spinner element.
     */
    private static ArrayList<String> spinnerItems = new ArrayList<String>();

    private static String hideLogout = "0";

    private static String hideLoginDiagnose = "0";

    private static boolean hideLoginSettingBtn = false;

    /**
     * Default handed to readProperty for isMate8PolicyLauncher.
     */
    private static String mate8PolicyLauncherDefault = "0";

    /**
     * Default handed to readProperty for autoLoginTimeStr, so autoLoginTime becomes "30" when the
     * key is missing.
     */
    private static String autoLoginTimeDefault = "30";

    private static String moreAppsUrl = "";

    private static String qrCodeUrl = "";

    private static String forceConnectVpn = "0";

    private static String defaultAnimation = "1";

    /**
     * Changed through setLauncher3Flag, which loadConfig calls with launcher3Flag being "1".
     */
    private static boolean launcher3Flag = false;

    /**
     * Starts false, but loadConfig reads isHideAllApp with default "1", so once the file is found
     * and the key is missing this becomes true.
     */
    private static boolean hideAllApp = false;

    private static String aboutViewCustom = "";

    // 从 assets 中加载配置文件
    static {
        // Runs once when the class is first used and only fills configProperties; the typed fields
        // stay at their defaults until loadConfig copies them.
        InputStream stream = null;
        long begin = System.currentTimeMillis();
        configProperties = new Properties();
        try {
            // A null stream means the file is not packaged; configFileFound then turns false and
            // loadConfig keeps every default.
            stream = Config.class.getResourceAsStream(configPath);
            if (stream != null) {
                // Properties.load reads the stream as ISO 8859-1, which is why decodeProperty
                // later turns each value back into UTF-8 text.
                configProperties.load(stream);
                Log.info(logTag, "getResourceAsStream from assets success!");
            } else {
                Log.info(logTag, "getResourceAsStream from assets fail!");
                configFileFound = false;
            }
        } catch (IOException e) {
            Log.e(logTag, "IOException");
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Log.e(logTag, "close file error");
                }
            }
        }
        // Logs the time spent since begin was taken above.
        Log.logElapsed("AnyOfficeLogin ", "Config - > static load config file to app", begin);
    }

    public static String getForceConnectVpn() {
        return forceConnectVpn;
    }

    public static String getAssetsTypeCheck() {
        return assetsTypeCheck;
    }

    public static String getMoreAppsUrl() {
        return moreAppsUrl;
    }

    public static String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public static boolean isShowOtherDeviceManager() {
        return showOtherDeviceManager;
    }

    public static boolean isLauncherShowFlag() {
        return launcherShowFlag;
    }

    public static void setLauncherShowFlag(boolean isLauncherShow) {
        Config.launcherShowFlag = isLauncherShow;
    }

    public static boolean isHideAllApp() {
        return hideAllApp;
    }

    public static boolean isUseKmc() {
        return useKmc;
    }

    public static String getDefaultAnimation() {
        return defaultAnimation;
    }

    public static String getAboutViewCustom() {
        return aboutViewCustom;
    }

    public static boolean isMultiUserEnabled() {
        return multiUserEnabled;
    }

    public static void setMultiUserEnabled(boolean isMultiUser) {
        Config.multiUserEnabled = isMultiUser;
    }

    public static boolean isMate8Flag() {
        return mate8Flag;
    }

    public static void setMate8Flag(boolean isMate8) {
        Config.mate8Flag = isMate8;
    }

    public static boolean isShowLauncherFirstLayout() {
        return showLauncherFirstLayout;
    }

    public static boolean isLauncherModeFlag() {
        return launcherModeFlag;
    }

    public static void setLauncherModeFlag(boolean isLauncherMode) {
        Config.launcherModeFlag = isLauncherMode;
    }

    public static boolean isHideScan() {
        return hideScan;
    }

    public static String getHideAccount() {
        return hideAccount;
    }

    public static String getHideHomePage() {
        return hideHomePage;
    }

    public static String getHideSecurity() {
        return hideSecurity;
    }

    public static boolean isEnterpriseEnvEnabled() {
        return enterpriseEnvEnabled;
    }

    public static String getDefaultSetHijack() {
        return defaultSetHijack;
    }

    public static String getDefaultSetLock() {
        return defaultSetLock;
    }

    public static boolean isHidePhoneNum() {
        return hidePhoneNum;
    }

    public static boolean isHideMailAddress() {
        return hideMailAddress;
    }

    public static boolean isShouldGetMsgNum() {
        return shouldGetMsgNum;
    }

    public static boolean isHideMsgAuthHint() {
        return hideMsgAuthHint;
    }

    public static String getHuaweiItVersion() {
        return huaweiItVersion;
    }

    public static boolean isCompatibilityAuth() {
        return compatibilityAuth;
    }

    public static boolean isNeedGetUnifiedAccount() {
        return needGetUnifiedAccount;
    }

    public static boolean isWebAppUrlInput() {
        return webAppUrlInput;
    }

    public static String getMissionBoardApp() {
        return missionBoardApp;
    }

    public static boolean isNeedSyncMdm() {
        return needSyncMdm;
    }

    public static boolean isHideLoginSettingBtn() {
        return hideLoginSettingBtn;
    }

    public static String getShouldGetUserInfo() {
        return shouldGetUserInfo;
    }

    public static String getSupportWorkshopExit() {
        return supportWorkshopExit;
    }

    /**
     * Example: defaultAutoLoginFlag "0" gives true, while "1" or any other value gives false.
     */
    public static boolean isDefaultAutoLogin() {
        return defaultAutoLoginFlag.equals("0");
    }

    public static String getTfCardSubjectField() {
        return tfCardSubjectField;
    }

    public static String getTfCardSoFileName() {
        return tfCardSoFileName;
    }

    public static String getTfCardCertAuth() {
        return tfCardCertAuth;
    }

    public static String getDebugLogSupportUrl() {
        return debugLogSupportUrl;
    }

    public static String getDebugLogSupport() {
        return debugLogSupport;
    }

    public static HashMap<String, String> getCustomThirdAppKeys() {
        return customThirdAppKeys;
    }

    public static ArrayList<String> getIntranetSsids() {
        return intranetSsids;
    }

    public static String getTokenEnable() {
        return tokenEnable;
    }

    public static String getSslVerifyPeer() {
        return sslVerifyPeer;
    }

    public static String getPkgCert() {
        return pkgCert;
    }

    public static String getUseSafeKeyboard() {
        return useSafeKeyboard;
    }

    public static String getLocationButton() {
        return locationButton;
    }

    public static String getLogReceiveAddress() {
        return logReceiveAddress;
    }

    public static String getHideSlideItems() {
        return hideSlideItems;
    }

    /**
     * Only the exact string "1" counts; "true" or " 1" from elsewhere would read as false,
     * although readProperty trims values taken from the file.
     */
    public static boolean isSafetyCheckFlag() {
        return safetyCheckFlag.equals("1");
    }

    public static boolean isShowRiskApp() {
        return showRiskApp.equals("1");
    }

    public static boolean isAppstoreOnWorkshopEnabled() {
        return appstoreOnWorkshopEnabled;
    }

    public static String getWorkshopGridPhone() {
        return workshopGridPhone;
    }

    public static String getWorkshopGridPadPortrait() {
        return workshopGridPadPortrait;
    }

    public static String getWorkshopGridPadLandscape() {
        return workshopGridPadLandscape;
    }

    public static boolean isShowWorkshopRecommend() {
        return showWorkshopRecommend;
    }

    public static String getAuthGateway() {
        return authGateway;
    }

    public static String getAuthGatewayEx() {
        return authGatewayEx;
    }

    public static String getHuaweiItWebAppSso() {
        return huaweiItWebAppSso;
    }

    public static String getForgotPasswordUrl() {
        return forgotPasswordUrl;
    }

    /**
     * This and the two checks below test the stored string for exactly "1"; loadConfig fills them
     * from isNotRequirDeviceAdmin, hideWifi and hideContactPhone.
     */
    public static boolean isNotRequireDeviceAdmin() {
        return notRequireDeviceAdmin.equals("1");
    }

    public static boolean isHideWifi() {
        return hideWifi.equals("1");
    }

    public static boolean isHideContactPhone() {
        return hideContactPhone.equals("1");
    }

    public static String getIntroducePage() {
        return introducePage;
    }

    public static String getSortAppInWorkshop() {
        return sortAppInWorkshop;
    }

    public static String getLaunchApp() {
        return launchApp;
    }

    public static String getHideAboutFeedback() {
        return hideAboutFeedback;
    }

    public static String getHideDepartmentInfo() {
        return hideDepartmentInfo;
    }

    public static String getWorkshopAdvertise() {
        return workshopAdvertise;
    }

    public static String getHideRegisterProtocol() {
        return hideRegisterProtocol;
    }

    public static String getUserPrefix() {
        return userPrefix;
    }

    public static String getDiagnoseSwitch() {
        return diagnoseSwitch;
    }

    public static String getAutoInputDeviceId() {
        return autoInputDeviceId;
    }

    public static String getAdvertise() {
        return advertise;
    }

    public static String getSecureBrowserPackage() {
        return secureBrowserPackage;
    }

    public static String getAnyViewPackage() {
        return anyViewPackage;
    }

    public static boolean isConfigFileFound() {
        return configFileFound;
    }

    public static boolean isConfigDataLoaded() {
        return configDataLoaded;
    }

    public static String getShouldUploadCrashLog() {
        return shouldUploadCrashLog;
    }

    public static String getLauncherLoginAppPackage() {
        return launcherLoginAppPackage;
    }

    /**
     * Returns null before loadConfig has run, because autoLoginTime has no initial value.
     */
    public static String getAutoLoginTime() {
        return autoLoginTime;
    }

    /**
     * Copies each key into its field, passing the field's current value as the default, so a
     * missing key leaves the previous value; some flags use a fixed default instead. The method
     * returns true on every path, including when no file was found. Calling it again re-reads
     * strings to the same values but appends the SSID and spinner lists once more, since those
     * lists are not cleared.
     */
    public static boolean loadConfig(Context context) {
        Log.info("AnyOfficeLogin ", "Config - > loadConfigData start");
        // Stored first so the locale lookups have a Context even when the file is missing.
        appContext = context;
        long begin = System.currentTimeMillis();
        // With no file, only configDataLoaded changes and every field keeps its built-in default.
        if (!configFileFound) {
            configDataLoaded = true;
        } else {
            taskButtonEnable = readProperty("customIsTaskButtonEnable",
                                            configProperties,
                                            taskButtonEnable);
            // Example: customIsTaskButtonEnable=1 sets launcherShowFlag true; a missing key keeps
            // taskButtonEnable "0" and sets it false.
            setLauncherShowFlag("1".equals(taskButtonEnable));

            shouldGetUserInfo = readProperty("shouldGetUserInfo",
                                             configProperties, shouldGetUserInfo);

            weixinAppId = readProperty("wexinAppID", configProperties,
                                       weixinAppId);

            notRequireDeviceAdmin = readProperty("isNotRequirDeviceAdmin",
                                                 configProperties, notRequireDeviceAdmin);

            authGateway = readProperty("isAuthGateway", configProperties,
                                       authGateway);
            authGatewayEx = readProperty("isAuthGatewayEx", configProperties,
                                         authGatewayEx);
            // sslVerifyPeer follows authGateway unless the sslVerifyPeer key, read further down,
            // replaces it.
            sslVerifyPeer = authGateway;
            Log.info(logTag, "sslVerifyPeer:" + sslVerifyPeer);
            huaweiItWebAppSso = readProperty("huaweiITWebAppSSO",
                                             configProperties, huaweiItWebAppSso);

            hideWifi = readProperty("hideWifi", configProperties, hideWifi);
            hideContactPhone = readProperty("hideContactPhone", configProperties, hideContactPhone);

            forgotPasswordUrl = readProperty("forgotPasswordUrl", configProperties, forgotPasswordUrl);
            safetyCheckFlag = readProperty("safetyCheckFlag", configProperties, safetyCheckFlag);

            showRiskApp = readProperty("showRiskApp", configProperties, showRiskApp);

            introducePage = readProperty("customIntroducePage", configProperties, introducePage);
            sortAppInWorkshop = readProperty("customSortAppInWorkshop", configProperties, sortAppInWorkshop);
            hideAboutFeedback = readProperty("hideAboutFeedback", configProperties, hideAboutFeedback);
            hideDepartmentInfo = readProperty("hideDepartmentInfo", configProperties, hideDepartmentInfo);
            hideRegisterProtocol = readProperty("hideRegisterProtocol", configProperties, hideRegisterProtocol);
            userPrefix = readProperty("customUserPrefix", configProperties, userPrefix);
            diagnoseSwitch = readProperty("diagnoseSwitch", configProperties, diagnoseSwitch);
            autoInputDeviceId = readProperty("autoInputDeviceIdentification", configProperties, autoInputDeviceId);
            advertise = readProperty("customAdvertise", configProperties, advertise);
            launchApp = readProperty("customLaunchApp", configProperties, launchApp);
            secureBrowserPackage = readProperty("customSecureBrowserPackageName", configProperties, secureBrowserPackage);

            anyViewPackage = readProperty("customAnyViewPackageName", configProperties, anyViewPackage);

            // mainAnyMail 全包名
            mainAnyMailPkgName = readProperty("mainAnyMailPkgName", configProperties, mainAnyMailPkgName);

            logReceiveAddress = readProperty("customLogReceiveAddress", configProperties, logReceiveAddress);
            feedbackAddress = readProperty("customFeedbackAddress", configProperties, feedbackAddress);
            autoLogin = readProperty("customAutoLogin", configProperties, autoLogin);

            internetAddress = readProperty("customInternetAddress", configProperties, internetAddress);
            intranetAddress = readProperty("customIntranetAddress", configProperties, intranetAddress);
            appstoreOnWorkshop = readProperty("customAppstoreOnWorkShop", configProperties, appstoreOnWorkshop);
            // workshopAdvertise
            workshopAdvertise = readProperty("isNeedShowWorkshopAdvertise", configProperties, workshopAdvertise);
            // readProperty already falls back to "0" for a blank key, so this guards only a null
            // or blank result.
            workshopAdvertise = (workshopAdvertise == null) || workshopAdvertise.trim().equals("") ? "0" : workshopAdvertise;
            // appstoreOnWorkshopEnabled
            appstoreOnWorkshopEnabled = appstoreOnWorkshop.equals("1");

            // Read without readProperty so the trimmed text can be parsed as an int; a non-numeric
            // value is logged and autoRegisterCount keeps its previous value, for example "five"
            // leaves 0 and "5" gives 5.
            String autoRegisterCountStr = decodeProperty(configProperties.getProperty("customAutoRegister"));
            if (!TextUtils.isEmpty(autoRegisterCountStr)) {
                autoRegisterCountStr = autoRegisterCountStr.trim();
                if (!"".equals(autoRegisterCountStr)) {
                    try {
                        autoRegisterCount = Integer.parseInt(autoRegisterCountStr);
                    } catch (NumberFormatException exception) {
                        Log.info(logTag, "loadConfigData() NumberFormatException");
                    }
                }
            }

            // phoneRomSign
            phoneRomSign = readProperty("phoneRomSign", configProperties, phoneRomSign);

            // debugLog
            debugLogSupportUrl = readProperty("sendDebugLogToSupportWebsiteUrl", configProperties, debugLogSupportUrl);

            // debugLogSupport
            debugLogSupport = readProperty("sendDebugLogToSupportWebsite", configProperties, debugLogSupport);

            useSafeKeyboard = readProperty("useSafeKeyboard", configProperties, useSafeKeyboard);

            locationButton = readProperty("customLocationButton", configProperties, locationButton);

            displayApp = readProperty("customDisplayApp", configProperties, displayApp);

            missionBoardApp = readProperty("mate8CustomMissonBoardApp", configProperties, missionBoardApp);

            hideApp = readProperty("customHideApp", configProperties, hideApp);

            attachActivity = readProperty("customAttachActivity", configProperties, attachActivity);

            hideSlideItems = readProperty("customHideSlideItems", configProperties, hideSlideItems);

            // With workshopAdvertise "1" the phone and pad-portrait grids default to 3 rows by 3
            // columns and pad landscape to 2 by 3; otherwise they default to 4 by 3 and 3 by 4,
            // and explicit keys replace either default.
            String workshopGridPhoneDefault = workshopAdvertise.equals("1") ? "{row:3,column:3}" : "{row:4,column:3}";
            workshopGridPhone =
                readProperty("workshopAppGridRowColumnPhone", configProperties, workshopGridPhoneDefault);
            String workshopGridPadPortraitDefault =
                workshopAdvertise.equals("1") ? "{row:3,column:3}" : "{row:4,column:3}";
            workshopGridPadPortrait =
                readProperty("workshopAppGridRowColumnPadPortrait",
                             configProperties, workshopGridPadPortraitDefault);
            String workshopGridPadLandscapeDefault =
                workshopAdvertise.equals("1") ? "{row:2,column:3}" : "{row:3,column:4}";
            workshopGridPadLandscape =
                readProperty("workshopAppGridRowColumnPadLandscape",
                             configProperties, workshopGridPadLandscapeDefault);
            workshopRecommendButton = readProperty("customShowWorkshopRecmdButton", configProperties, workshopRecommendButton);
            // workshopRecommend
            showWorkshopRecommend = workshopRecommendButton.equals("1");

            // customApps is rebuilt through reformApps; when no entry matches a built-in template,
            // reformApps returns null and customApps keeps its previous value.
            String appsStr = decodeProperty(configProperties.getProperty("customApps"));
            if (appsStr != null) {
                if (!"".equals(appsStr)) {
                    appsStr = appsStr.trim();
                    if (!"".equals(appsStr)) {
                        appsStr = reformApps(appsStr);
                        if (appsStr != null) {
                            customApps = appsStr;
                        } else {
                            Log.e(logTag, "getAppsFromProperties is null ");
                        }
                    }
                }
            }

            // BEIJING_ROM
            cannotGoBackToHome = readProperty("cannotGobackToHomeScreen", configProperties, cannotGoBackToHome);
            Log.info(logTag, "BEIJING_ROM -> cannotGobackToHomeScreen:"
                + cannotGoBackToHome);
            showExitButton = readProperty("showExitButton", configProperties, showExitButton);
            Log.info(logTag, "BEIJING_ROM -> showExitButton:" + showExitButton);
            receiveExitBroadcast = readProperty("receiveExitBroadcast", configProperties, receiveExitBroadcast);
            Log.info(logTag, "BEIJING_ROM -> receiveExitBroadcast:"
                + receiveExitBroadcast);
            killThirdPartyApp = readProperty("killThirdPartyApp", configProperties, killThirdPartyApp);
            Log.info(logTag, "BEIJING_ROM -> killThirdPartyApp:"
                + killThirdPartyApp);
            killThirdPartyAppList = readProperty("killThirdPartyAppList", configProperties, "killThirdPartyAppList");
            Log.info(logTag, "BEIJING_ROM -> killThirdPartyAppList:"
                + killThirdPartyAppList);
            showInSystemRecentApp = readProperty("showInSystemRecentApp", configProperties, showInSystemRecentApp);
            Log.info(logTag, "BEIJING_ROM -> showInSystemRecentApp:"
                + showInSystemRecentApp);

            // Applied after the copy from authGateway, so an explicit sslVerifyPeer key wins.
            sslVerifyPeer = readProperty("sslVerifyPeer", configProperties, sslVerifyPeer);
            Log.info(logTag, "sslVerifyPeer:" + sslVerifyPeer);
            supportWorkshopExit = readProperty("isSupportWorkshopExit", configProperties, supportWorkshopExit);

            configDataLoaded = true;
            Log.logElapsed("AnyOfficeLogin ", "Config - > loadConfigData",
                           begin);
            tokenEnable = readProperty("tokenEnable", configProperties, tokenEnable);

            // Parses intarnetSSID into intranetSsids; a missing key gives an empty list after a
            // logged JSONException.
            initWifiIntranetList();

            // Reads the three TF card keys; the same method can be called again on its own.
            loadTfCardConfig();

            shouldUploadCrashLog = readProperty("shouldUpLoadCrashLog", configProperties, shouldUploadCrashLog);

            webAppIntranetBlackList = readProperty("webAppIntranetBlackList", configProperties, webAppIntranetBlackList);
            webAppIntranetWhiteList = readProperty("webAppIntranetWhiteList", configProperties, webAppIntranetWhiteList);
            monkeySet = readProperty("monkeySet", configProperties, monkeySet);
            defaultAutoLoginFlag = readProperty("defaultAutoLoginFlag", configProperties, defaultAutoLoginFlag);
            // Any value other than "0" turns MDM sync on, so "2" or "yes" also count as true.
            needSyncMdm = !readProperty("needSyncMDM", configProperties, "0").equals("0");
            // The default "1" makes URL input allowed unless the key is set to some other value.
            webAppUrlInput = readProperty("webAppUrlInput", configProperties, "1").equals("1");
            compatibilityAuth = readProperty("compatibilityAuth", configProperties, "0").equals("1");
            needGetUnifiedAccount = readProperty("needGetUnifiedAccount", configProperties, "0").equals("1");
            // True only when hideLoginsettingBtn is "0"; a missing key gives "1" and so false.
            hideLoginSettingBtn = readProperty("hideLoginsettingBtn", configProperties, "1").equals("0");
            hideMsgAuthHint = readProperty("hideMsgAuthHint", configProperties, "0").equals("1");
            shouldGetMsgNum = readProperty("shouldGetMsgNum", configProperties, "0").equals("1");
            weixinSharePlatformDomain = readProperty("weixinSharePlatformDomain", configProperties, weixinSharePlatformDomain);
            huaweiItVersion = readProperty("HuaweiITVersion", configProperties, huaweiItVersion);
            defaultSetLock = readProperty("defauletSetLock", configProperties, defaultSetLock);
            // As with needSyncMDM, any value other than "0" enables it.
            enterpriseEnvEnabled = !readProperty("enterpriseEnvConfiguratorEnable", configProperties, "0").equals("0");
            Log.info("EnterpriseEnvConfig", "Config -> loadConfigData isEnterpriseEnvConfiguratorEnable = "
                + enterpriseEnvEnabled);
            defaultSetHijack = readProperty("defauletSetHijack", configProperties, defaultSetHijack);
            hideSecurity = readProperty("hideSecurity", configProperties, hideSecurity);
            hideHomePage = readProperty("hideHomePage", configProperties, hideHomePage);
            hideAccount = readProperty("hideAccount", configProperties, hideAccount);

            launcherMode = readProperty("isLauncherMode", configProperties, "0");
            // Multi-user mode follows the isLauncherMode key; launcherMode also keeps the raw
            // value for isLauncherEnabled.
            setMultiUserEnabled(launcherMode.equals("1"));
            mate8PolicyLauncher =
                readProperty("isMate8PolicyLauncher", configProperties,
                             mate8PolicyLauncherDefault);
            setMate8Flag(mate8PolicyLauncher.equals("1"));
            needCloudActive = readProperty("isNeedcloudActive", configProperties, cloudActiveDefault);
            // launcherModeFlag follows isNeedcloudActive, not isLauncherMode.
            setLauncherModeFlag(needCloudActive.equals("1"));

            autoLoginTime =
                readProperty("autoLoginTimeStr", configProperties,
                             autoLoginTimeDefault);
            // Defaults to "1", so the first layout is shown unless the key holds another value.
            showLauncherFirstLayout = readProperty("isShowLauncherFirstLayout", configProperties, "1").equals("1") ? true : false;

            String customThirdAppKeysString = readProperty("customThirdAppKeys", configProperties, "");
            // A present key that fails to parse leaves customThirdAppKeys null, because
            // parseTextMap returns null on a JSON error.
            if (!TextUtils.isEmpty(customThirdAppKeysString)) {
                customThirdAppKeys = parseTextMap(customThirdAppKeysString);
            }

            assetsTypeCheck = readProperty("assetsTypeCheck", configProperties, assetsTypeCheck);
            hideScan = readProperty("hideScan", configProperties, "0").equals("1");

            moreAppsUrl = readProperty("customMoreAppsURL", configProperties, moreAppsUrl);

            qrCodeUrl = readProperty("customQRCodeURL", configProperties, qrCodeUrl);

            aboutViewCustom =
                readProperty("aboutViewCustom", configProperties, aboutViewCustom);
            showOtherDeviceManager = readProperty("showOtherDeviceManager", configProperties, "0").equals("1");
            launcherLoginAppPackage =
                readProperty("launcherLoginAppPackageName", configProperties,
                             launcherLoginAppPackage);
            defaultAnimation =
                readProperty("defaultAnimation", configProperties, defaultAnimation);
            hidePhoneNum = readProperty("hidePhoneNum", configProperties, "0").equals("1");
            hideMailAddress = readProperty("hideMailAddress", configProperties, "0").equals("1");
            useKmc = readProperty("useKMC", configProperties, "0").equals("1");

            // Goes through the setter, so launcher3Flag also changes when code elsewhere calls
            // setLauncher3Flag.
            setLauncher3Flag(readProperty("launcher3Flag", configProperties, "0").equals("1"));
            // Defaults to "1", so all apps are hidden unless the key says otherwise.
            hideAllApp = readProperty("isHideAllApp", configProperties, "1").equals("1");
            vpnEnable = readProperty("VPNEnable", configProperties, vpnEnable);
            fingerprintUnlockEnable = readProperty("FingerprintUnlockEnable", configProperties, fingerprintUnlockEnable);
            Log.debug("fingerprint", "config defaultFingerprintEnable is:" + fingerprintUnlockEnable);
            dns = readProperty("DNS", configProperties, dns);
            hideLogout = readProperty("hideLogout", configProperties, hideLogout);
            hideLoginDiagnose = readProperty("hideLoginDiagnose", configProperties, hideLoginDiagnose);
            forceConnectVpn = readProperty("isForceConnectVpn", configProperties, forceConnectVpn);
            // Runs last and appends to spinnerItems.
            initLoginSpinner();
        }
        return true;
    }

    /**
     * Expects a JSON array of objects, each with an option string; an element without one adds an
     * empty string. A missing key becomes "", which JSONArray rejects, so the list stays as it was
     * and the error is logged.
     */
    private static void initLoginSpinner() {
        String spinnerStr = readProperty("spinner", configProperties, "");
        try {
            JSONArray jo = new JSONArray(spinnerStr);
            for (int i = 0; i < jo.length(); i++) {
                JSONObject spinner = (JSONObject)jo.get(i);
                String item = spinner.optString("option");
                spinnerItems.add(item);
            }
        } catch (JSONException e) {
            Log.e("AnyOfficeLogin ", "initLoginSpinner JSONException");
        }
    }

    /**
     * Same shape as initLoginSpinner but reads ssid values; the key name is spelled intarnetSSID
     * in the file.
     */
    private static void initWifiIntranetList() {
        String wifiListStr = readProperty("intarnetSSID", configProperties, "");
        try {
            JSONArray jo = new JSONArray(wifiListStr);
            for (int i = 0; i < jo.length(); i++) {
                JSONObject intranetSsid = (JSONObject)jo.get(i);
                String ssid = intranetSsid.optString("ssid");
                intranetSsids.add(ssid);
            }
        } catch (JSONException e) {
            Log.info("AnyOfficeLogin ", "initWifiIntarnetList JSONException");
        }
    }

    /**
     * Each key uses the current field as its default, so calling this again without a change to
     * the file keeps the values.
     */
    public static void loadTfCardConfig() {
        tfCardCertAuth = readProperty("tfCardCertAuth", configProperties, tfCardCertAuth);
        tfCardSoFileName = readProperty("tfCardSoFileName", configProperties, tfCardSoFileName);
        tfCardSubjectField = readProperty("tfCardCertSubjectNameField", configProperties, tfCardSubjectField);
        Log.info(logTag, "loadTFCertificateConfig()-> tfCardCertAuth:" + tfCardCertAuth);
        Log.info(logTag, "loadTFCertificateConfig()-> tfCardSoFileName:" + tfCardSoFileName);
        Log.info(logTag, "loadTFCertificateConfig()-> tfCardCertSubjectNameField:" + tfCardSubjectField);
    }

    /**
     * Gets the signing certificates of pkgName and concatenates the Base64 text of each full
     * encoded certificate into pkgCert. A missing package or a bad certificate stops the loop, and
     * pkgCert keeps whatever was appended before that, which can be empty.
     */
    public static void loadPkgCert(Context mContext, String pkgName) {
        Log.info("AnyOfficeLogin ", "Config -> getPkgCert start");
        StringBuilder sb = new StringBuilder();
        PackageManager pm = mContext.getPackageManager();
        try {
            // 64 is PackageManager.GET_SIGNATURES, which makes the signatures array available.
            Signature[] sigs = pm.getPackageInfo(pkgName, 64).signatures;

            byte[] certBytes;
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            for (int i = 0; i < sigs.length; i++) {
                certBytes = sigs[i].toByteArray();

                InputStream certStream = new ByteArrayInputStream(certBytes);
                X509Certificate dd = (X509Certificate)cf.generateCertificate(certStream);
                // getEncoded returns the whole DER encoding of the certificate, not a digest, so
                // pkgCert grows with each certificate.
                byte[] sha1Byte = dd.getEncoded();

                // Flag 0 is Base64.DEFAULT, whose output includes line breaks; the strings in
                // phoneRomSign must match that exact text.
                sb.append(Base64.encodeToString(sha1Byte, 0));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AnyOfficeLogin ", "Config NameNotFoundException");
        } catch (CertificateException e) {
            Log.e("AnyOfficeLogin ", "Config CertificateException");
        }
        pkgCert = sb.toString();
        // Logs only whether pkgCert is empty, not its content.
        Log.info("AnyOfficeLogin ", "Config -> getPkgCert end signCert = " + TextUtils.isEmpty(pkgCert));
    }

    /**
     * Returns the decoded, trimmed value of tag, or defaultValue when the key is missing, empty or
     * only spaces. Example: "  1 " gives "1"; "   " gives the default.
     */
    private static String readProperty(String tag, Properties configProperties, String defaultValue) {
        String str = decodeProperty(configProperties.getProperty(tag));
        if (!TextUtils.isEmpty(str)) {
            str = str.trim();
            if (!"".equals(str)) {
                return str;
            }
        }
        return defaultValue;
    }

    /**
     * Returns null for null, empty or blank input; otherwise the Latin-1 bytes that
     * Properties.load produced are read again as UTF-8, so non-ASCII text saved as UTF-8 in the
     * file comes out intact.
     */
    private static String decodeProperty(String encode) {
        String decode = null;
        if (!TextUtils.isEmpty(encode)) {
            try {
                if (!encode.trim().equals("")) {
                    decode = new String(encode.getBytes("ISO8859-1"), "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                Log.e(logTag, "UnsupportedEncodingException");
            }
        }
        return decode;
    }

    /**
     * 将 JSON 数组中各对象的键值对解析为字典
     */
    private static HashMap<String, String> parseTextMap(String propStr) {
        // All objects in the array are merged into one map, so a key repeated in a later object
        // replaces the earlier value; for example [{"a":"1"},{"a":"2"}] gives a=2.
        try {
            JSONArray joArray = new JSONArray(propStr);
            HashMap<String, String> textMap = new HashMap<String, String>();
            int joArrayContains = joArray.length();
            for (int i = 0; i < joArrayContains; i++) {
                JSONObject jo = (JSONObject)joArray.get(i);
                Iterator<String> iterator = jo.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jo.getString(key);
                    textMap.put(key, value);
                }
            }
            return textMap;
        } catch (JSONException e) {
            Log.e(logTag, "getCustomTextFromProp---->>json error!");
        }
        return null;
    }

    /**
     * @return the customApps
     */
    public static String getCustomApps() {

        return customApps;
    }

    /**
     * Turns the customApps JSON array into a new array text in which each entry named
     * MENU_WIFI_REPAIR or VPN is replaced by its template from builtInAppTemplates plus its
     * optional flag, type, opentype, hintFlag, hintMsg and sort fields. Entries with other names
     * are skipped, and the method returns null when none match or the input does not parse.
     */
    private static String reformApps(String appsStr) {
        StringBuilder sb = new StringBuilder();
        // 表示前加上中括号，表示是一个数组对象
        sb.append("[");
        try {
            JSONArray joArray = new JSONArray(appsStr);
            for (int i = 0; i < joArray.length(); i++) {
                // 将数组对象转换为json对象
                JSONObject jo = (JSONObject)joArray.get(i);
                // 获取内置应用模板，如果不存在则直接取下一个
                String token = null;
                String name = jo.optString("name");
                // builtInAppTemplates is initialized after the static block but before loadConfig
                // can call this method, since class initialization completes first.
                String target = builtInAppTemplates.get(name);
                if (target == null) {
                    continue;
                } else {
                    sb.append("{" + target + ",");
                }
                token = jo.optString("flag");
                // 加入值
                if (!"".equals(token)) {
                    sb.append("flag:\"" + token + "\",");
                }
                token = jo.optString("type");
                if (!"".equals(token)) {
                    sb.append("type:\"" + token + "\",");
                }
                try {
                    // A missing or non-numeric opentype throws here, is logged, and the entry is
                    // written without it; hintMsg below works the same way.
                    token = Integer.valueOf(jo.getInt("opentype")).toString();
                    sb.append("opentype:" + token + ",");
                } catch (JSONException e) {
                    Log.e(logTag, "jo.getInt(opentype) error");
                }
                token = jo.optString("hintFlag");
                if (!"".equals(token)) {
                    // hintFlag is written without quotes, unlike flag and type, so the rest of the
                    // program receives it as a bare token.
                    sb.append("hintFlag:" + token + ",");
                }
                try {
                    token = Integer.valueOf(jo.getInt("hintMsg")).toString();
                    sb.append("hintMsg:" + token + ",");
                } catch (JSONException e) {
                    Log.e(logTag, "jo.getInt(hintMsg) error");
                }
                // 999 marks a missing sort and is left out; for example sort 2 writes sort:2,
                // while no sort writes nothing.
                int sort = jo.optInt("sort", 999);
                if (999 != sort) {
                    sb.append("sort:" + sort + ",");
                }
                sb.append("}");
                // Removes the comma before the closing brace just appended, for example turning
                // "sort:2,}" into "sort:2}".
                sb.replace(sb.lastIndexOf(","),
                			sb.lastIndexOf("}"), "");
                sb.append(",");
            }
            sb.append("]");
            // At least one matched entry leaves a comma after its closing brace; removing it gives
            // "[{...}]". With none matched the text is "[]" with no comma, and null is returned.
            if (sb.toString().contains(",")) {
                sb.replace(sb.lastIndexOf(","),
                						sb.lastIndexOf("]"), "");
                return sb.toString();
            }
            return null;
        } catch (JSONException e) {
            Log.e(logTag, "reformAppsFromProperties() JSON\u3000error");
            return null;
        }

    }

    /**
     * @return the autoRegisterCount
     */
    public static int getAutoRegisterCount() {
        return autoRegisterCount;
    }

    /**
     * @param autoRegisterCount
     *            the autoRegisterCount to set
     */
    public static void setAutoRegisterCount(int autoRegisterCount) {
        Config.autoRegisterCount = autoRegisterCount;
    }

    /**
     * @return the internetAddress
     */
    public static String getInternetAddress() {
        return internetAddress;
    }

    /**
     * @return the intranetAddress
     */
    public static String getIntranetAddress() {
        return intranetAddress;
    }

    /**
     * @param internetAddress
     *            the internetAddress to set
     */
    public static void setInternetAddress(String internetAddress) {
        Config.internetAddress = internetAddress;
    }

    /**
     * @param intranetAddress
     *            the intranetAddress to set
     */
    public static void setIntranetAddress(String intranetAddress) {
        Config.intranetAddress = intranetAddress;
    }

    /**
     * 
     * 根据语言区域获取对应的字典
     */
    public static HashMap<String, String> getCustomTextByRegion() {
        String propertyStr = null;
        // Taiwan, Hong Kong and Macau locales read customText_ft; every other caller of this
        // method gets customText_zh. It relies on appContext having been set by loadConfig or
        // init.
        if (Utils.isTaiwanLocale(appContext)
            || Utils.isHongKongLocale(appContext)
            || Utils.isMacauLocale(appContext)) {
            propertyStr = decodeProperty(configProperties.getProperty("customText_ft"));
        } else {
            propertyStr = decodeProperty(configProperties.getProperty("customText_zh"));
        }
        if (!TextUtils.isEmpty(propertyStr)) {
            propertyStr = propertyStr.trim();
            if (!"".equals(propertyStr)) {
                return parseTextMap(propertyStr);
            }
        }
        return null;
    }

    /**
     * 英文字典
     * 
     * @return 内容
     */
    public static HashMap<String, String> getCustomTextEn() {
        // Unlike getCustomTextByRegion, this checks for null and empty separately, but a blank or
        // missing key still returns null.
        String propertyStr = decodeProperty(configProperties.getProperty("customText_en"));
        if (null != propertyStr) {
            if (!"".equals(propertyStr)) {
                propertyStr = propertyStr.trim();
                if (!"".equals(propertyStr)) {
                    return parseTextMap(propertyStr);
                }
            }
        }
        return null;
    }

    /**
     * 根据语言环境动态选择字典
     */
    public static HashMap<String, String> getCustomTextForLocale() {

        // Chinese-language or Taiwan, Hong Kong or Macau locales go to getCustomTextByRegion; all
        // others get the English text. Either path returns null when the key is missing or its
        // JSON does not parse.
        if (Utils.isTaiwanLocale(appContext)
            || Utils.isChineseLanguage(appContext)
            || Utils.isHongKongLocale(appContext)
            || Utils.isMacauLocale(appContext)) {
            return getCustomTextByRegion();
        } else {
            return getCustomTextEn();
        }
    }

    /**
     * Parsed on each call from the shortDN key; null when the key is missing or its JSON does not
     * parse.
     */
    public static HashMap<String, String> getShortDnMap() {
        String shortDnStr = readProperty("shortDN", configProperties, "");
        if (!TextUtils.isEmpty(shortDnStr)) {
            return parseTextMap(shortDnStr);
        }
        return null;
    }

    public static String getAutoLogin() {
        return autoLogin;
    }

    public static String getDisplayApp() {
        return displayApp;
    }

    public static String getFeedbackAddress() {
        return feedbackAddress;
    }

    public static String getHideApp() {
        return hideApp;
    }

    public static String getCannotGoBackToHome() {
        return cannotGoBackToHome;
    }

    public static String getShowExitButton() {
        return showExitButton;
    }

    public static String getReceiveExitBroadcast() {
        return receiveExitBroadcast;
    }

    public static String getKillThirdPartyApp() {
        return killThirdPartyApp;
    }

    public static String getKillThirdPartyAppList() {
        return killThirdPartyAppList;
    }

    // 判断包签名是否在 phoneRomSign 配置的签名列表中
    public static void checkPhoneRomSign() {
        String[] phoneRomSignArray = phoneRomSign.split(";");
        for (String tmpSign : phoneRomSignArray) {
            if (tmpSign.equals(pkgCert)) {
                phoneRomMatched = true;
                return;
            }
        }
        phoneRomMatched = false;
    }

    public static boolean isPhoneRomMatched() {
        return phoneRomMatched;
    }

    public static String getWebAppIntranetBlackList() {
        return webAppIntranetBlackList;
    }

    public static String getWebAppIntranetWhiteList() {
        return webAppIntranetWhiteList;
    }

    public static String getMonkeySet() {
        return monkeySet;
    }

    /**
     * Like the other collection getters below, this returns the shared instance itself, so
     * callers' changes are seen everywhere.
     */
    public static HashMap<String, String> getAppNameMap() {
        return appNameMap;
    }

    public static HashMap<String, CustomAppInfo> getCustomAppInfos() {
        return customAppInfos;
    }

    public static ArrayList<ApplicationInfo> getApplicationInfos() {
        return applicationInfos;
    }

    public static HashMap<Integer, HashMap<String, String>> getTextsByIndex() {
        return textsByIndex;
    }

    /**
     * Android 5.0 以下返回 "0"，否则在签署了 vpn license 时返回 VPNEnable 配置，未签署返回 "0"
     */
    public static String getVpnEnableStatus() {
        // Stays "0" unless the SDK level is at least 21 and VpnConfiguration reports the VPN as
        // enabled; only then is the configured VPNEnable value returned.
        String vpnMode = "0";

        // 先判断android版本是否低于5.0
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return "0";
        }

        // 签署了vpn
        boolean vpnEnableLicense = VpnConfiguration.isVpnEnabled();
        Log.info("isVpnLicenseEnable ", "config==" + vpnEnableLicense);
        if (vpnEnableLicense) {
            vpnMode = vpnEnable;
        }
        return vpnMode;
    }

    public static String getVpnEnable() {
        // Below SDK level 21 this and getDns return "0" whatever the file says.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return "0";
        }
        return vpnEnable;
    }

    public static String getDns() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return "0";
        }
        return dns;
    }

    public static String getFingerprintUnlockEnable() {
        return fingerprintUnlockEnable;
    }

    /**
     * @return the launcher3Flag
     */
    public static boolean isLauncher3Flag() {
        return launcher3Flag;
    }

    /**
     * @param launcher3Flag
     *            the launcher3Flag to set
     */
    public static void setLauncher3Flag(boolean launcher3Flag) {
        Config.launcher3Flag = launcher3Flag;
    }

    public static ArrayList<String> getSpinnerItems() {
        return spinnerItems;
    }

    public static String getHideLogout() {
        return hideLogout;
    }

    public static String getHideLoginDiagnose() {
        return hideLoginDiagnose;
    }

    /**
     * Reads every file under assets/ca as UTF-8 text and returns them in listing order. It returns
     * null when the folder is empty or missing, or when an IOException stops the reading part way.
     */
    public static String[] loadCaCertificates(Context context) {
        InputStream inputStream = null;
        ByteArrayOutputStream bytestream = null;
        String[] caCertificates = null;
        try {
            String[] caNames = context.getAssets().list("ca");
            if (caNames == null || caNames.length == 0) {
                Log.e("AnyOfficeLogin ", "ca is not exist.");
                return caCertificates;
            }
            ArrayList<String> arrCertificate = new ArrayList<String>();
            for (int i = 0; i < caNames.length; i++) {
                // Loaded through the class loader by path, while the file names come from the
                // AssetManager listing above.
                inputStream =
                    context.getClass().getResourceAsStream("/assets/ca/"
                        + caNames[i]);
                bytestream = new ByteArrayOutputStream();
                int ch = 0;
                // Copies one byte per read call until -1 marks the end of the stream.
                while ((ch = inputStream.read()) != -1) {
                    bytestream.write(ch);
                }
                byte[] result = bytestream.toByteArray();
                String certificate = new String(result, "UTF-8");
                // Closed inside the loop so each file's streams are released before the next
                // opens; the finally block closes the last ones again if a read failed.
                inputStream.close();
                bytestream.close();
                Log.verbose("AnyOfficeLogin ", "ca name " + i + "= " + caNames[i]);
                arrCertificate.add(certificate);
            }
            caCertificates =
                arrCertificate.toArray(new String[arrCertificate.size()]);
        } catch (IOException e) {
            Log.e("AnyOfficeLogin ", "loadSoLibrary ioexception.");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e("AnyOfficeLogin ",
                          "loadSoLibrary  close stream io IOException .");
                }
            }
            if (bytestream != null) {
                try {
                    bytestream.close();
                } catch (IOException e) {
                    Log.e("AnyOfficeLogin ",
                          "loadSoLibrary  close bytestream io IOException .");
                }
            }
        }
        return caCertificates;
    }

    /**
     * Maps the name values accepted in customApps to the leading fields of an app entry, written
     * without the surrounding braces; reformApps adds the braces and further fields. The anonymous
     * subclass carries a serialVersionUID because HashMap is Serializable.
     */
    private static final HashMap<String, String> builtInAppTemplates =
        new HashMap<String, String>() {
            private static final long serialVersionUID = 10086L;

            {
                // The display name is taken from Constant.getString() when this map is built,
                // during class initialization.
                put("MENU_WIFI_REPAIR",
                    "name:\"" + Constant.getString().MENU_WIFI_REPAIR
                        + "\","
                        + "icon: 2130837963,"
                        + "path: \"com.huawei.anyoffice.home.activity.wificonfig.WifiConfigActivity\"");
                put("VPN",
                    "name:\"AnyVPN\","
                        + "icon: 2130837718,"
                        + "path: \"com.huawei.anyoffice.vpn.VpnConnectActivity\"");

            }
        };

    /**
     * Keeps the application context for the locale-based text lookups; the file itself was read
     * when the class loaded.
     */
    public static void init(Context context, String packageName) {
        // Unlike loadConfig, this only stores the Context and logs; no fields are copied from the
        // file.
        appContext = context;
        Log.info(logTag, "Config -> init " + packageName + " configFileFound=" + configFileFound);
    }

    public static boolean isNeedCloudActive() {
        // False before loadConfig, because needCloudActive is still null.
        return "1".equals(needCloudActive);
    }

    public static boolean isLauncherEnabled() {
        return "1".equals(launcherMode);
    }

    public static boolean isLauncherVersion() {
        return isLauncher3Flag();
    }

    /**
     * This getter and those after it read configProperties on each call, so they work without
     * loadConfig and give the stated default when the key is missing or blank.
     */
    public static String getDefaultUseL3VPN() {
        return readProperty("defaultUseL3VPN", configProperties, "0");
    }

    public static boolean isPoliceVersion() {
        return "1".equals(readProperty("isPoliceVersion", configProperties, "0"));
    }

    public static boolean isSecureLauncherMode() {
        return "1".equals(readProperty("isSecureLauncherMode", configProperties, "0"));
    }

    public static boolean isLandscapeMode() {
        return "1".equals(readProperty("isLandscapeMode", configProperties, "0"));
    }

    public static boolean isStandaloneMode() {
        return "1".equals(readProperty("isStandaloneMode", configProperties, "0"));
    }

    public static boolean isResetDataMode() {
        return "1".equals(readProperty("isResetDataMode", configProperties, "0"));
    }

    public static boolean isUnifiedAccountCheck() {
        return "1".equals(readProperty("isUnifiedAccountCheck", configProperties, "0"));
    }

    public static String getLogChoseSwitch() {
        return readProperty("logChoseSwitch", configProperties, "0");
    }

    /**
     * Unlike its neighbours this defaults to "1", so auto jump is on unless the key holds another
     * value.
     */
    public static boolean isAutoJumpEnabled() {
        return "1".equals(readProperty("autoJumpEnable", configProperties, "1"));
    }

    public static String getUseAnyOfficeAppName() {
        return readProperty("useAnyOfficeAppName", configProperties, "0");
    }

    public static String getThirdLoginConfig() {
        return readProperty("thirdLoginConfig", configProperties, "");
    }

    public static String getThirdLoginSecondaryConfig() {
        return readProperty("thirdLoginSecondaryConfig", configProperties, "");
    }

    public static boolean isUseInputView() {
        return "1".equals(readProperty("useInputView", configProperties, "0"));
    }

    public static String getIDeskSsoConfig() {
        return readProperty("iDeskSsoConfig", configProperties, "");
    }

    public static String getIDeskSsoOption() {
        return readProperty("iDeskSsoOption", configProperties, "");
    }

    public static String getSsoEnable() {
        return readProperty("ssoEnable", configProperties, "0");
    }

    /**
     * Not read from the file; only setFreeRegister changes it, and getFreeRegister returns it.
     */
    private static int freeRegister = 0;

    public static void setFreeRegister(int freeRegister) {
        Config.freeRegister = freeRegister;
    }

    /**
     * The settings and lock screens below read config.properties when asked; a missing key gives
     * the default.
     * 锁屏密码类型："1" 为纯数字密码/PIN码
     */
    public static String getPasswordType() {
        return readProperty("passwordType", configProperties, "0");
    }

    public static String getBeijingRom() {
        return readProperty("beijingRom", configProperties, "0");
    }

    public static boolean isRestrictedMode() {
        return "1".equals(readProperty("restrictedMode", configProperties, "0"));
    }

    public static boolean isSimpleSettings() {
        return "1".equals(readProperty("simpleSettings", configProperties, "0"));
    }

    public static boolean isAutoLoginDisabled() {
        return "1".equals(readProperty("autoLoginDisabled", configProperties, "0"));
    }

    public static String getPresetAccount() {
        return readProperty("presetAccount", configProperties, "");
    }

    public static String getVpnHintFlag() {
        return readProperty("vpnHintFlag", configProperties, "0");
    }

    public static boolean isClearLoginData() {
        return "1".equals(readProperty("clearLoginData", configProperties, "0"));
    }

    /** TF card authentication of config.properties: "0" none, "1" anonymous, other values named. */
    public static String getTfAuthType() {
        return readProperty("tfAuthType", configProperties, "0");
    }

    /** Whether the violation list leaves out the kinds 1 and 2 (config.properties violationFilter). */
    public static boolean isViolationFilterEnabled() {
        return "1".equals(readProperty("violationFilter", configProperties, "0"));
    }

    /**
     * Whether the app was entered without the welcome screen; nothing skips it here.
     */
    private static boolean welcomeSkipped = false;

    public static boolean isWelcomeSkipped()
    {
        return welcomeSkipped;
    }

    /** Whether the home screen's update count is left alone after the store list loads (config.properties updateTipDisabled / updateTipHidden). */
    public static boolean isUpdateTipDisabled() {
        return "1".equals(readProperty("updateTipDisabled", configProperties, "0"));
    }

    public static boolean isUpdateTipHidden() {
        return "1".equals(readProperty("updateTipHidden", configProperties, "0"));
    }

    /** Asset registration of config.properties: 1 registers the device by itself (registerMode). */
    public static int getRegisterMode() {
        // readProperty has already trimmed the value; a non-numeric value such as "x" gives 0, and
        // "2" gives 2.
        try {
            return Integer.parseInt(readProperty("registerMode", configProperties, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "1" while automatic registration is on, "0" when the device is not to be registered. */
    public static String getAutoRegisterState() {
        // Defaults to "1", so automatic registration counts as on when the key is missing.
        return readProperty("autoRegisterState", configProperties, "1");
    }

    /** "0" hides the asset user field of the registration form. */
    public static String getAssetUserSwitch() {
        // Defaults to "1", so the field is shown unless the key is "0".
        return readProperty("assetUserSwitch", configProperties, "1");
    }

    /** "1" preselects the company-owned asset type on the registration form. */
    public static String getDefaultAssetType() {
        return readProperty("defaultAssetType", configProperties, "0");
    }

    /** 1 when the gateway lets this user in without registering the device (set at bind check). */
    public static int getFreeRegister() {
        return freeRegister;
    }

    /** Whether a start from another app always goes through the login, even with the home screen open (config.properties forceLogin). */
    public static boolean isForceLogin() {
        return "1".equals(readProperty("forceLogin", configProperties, "0"));
    }

    /** The launcher's own layout, by resource name (config.properties customLauncherLayout); "" for the built-in one. */
    public static String getCustomLauncherLayout() {
        // readProperty returns the "" default for a missing or blank key, so callers can test for
        // an empty string.
        return readProperty("customLauncherLayout", configProperties, "");
    }
}
