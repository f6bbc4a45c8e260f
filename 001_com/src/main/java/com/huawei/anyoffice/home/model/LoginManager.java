/*
 * Keeps the process-wide login state for the client and runs the login and device-management
 * exchanges with the gateway. One eagerly created instance holds values parsed from launch
 * intents, server replies and settings. Static fields (offline flag, pending callback, certificate
 * flags, device token) are shared by every caller. Requests go out through Utils.doHiWorkRequest
 * or Utils.doMdmRequest, and their callbacks update this state before passing the raw reply to the
 * caller through Utils.invokeCallback. startPageSkip seeds settings and opens LoginAuthActivity,
 * login routes its reply through loginByMDM or onLogin2, checkBind may divert into the
 * multi-factor screen, and enterWorkspace must pass checkSafeCheckGate before opening the home
 * scene.
 */
package com.huawei.anyoffice.home.model;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.launcher.Launcher;
import com.huawei.anyoffice.home.activity.launcher.PoliceOfficeConfig;
import com.huawei.anyoffice.home.activity.login.LoginAuthActivity;
import com.huawei.anyoffice.home.activity.login.MultiFactorActivity;
import com.huawei.anyoffice.home.activity.login.SafeCheckActivity;
import com.huawei.anyoffice.home.activity.login.WelcomeActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.bean.CallbackBean;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.IDeskSSOUtils;
import com.huawei.anyoffice.home.util.NetworkUtil;
import com.huawei.anyoffice.home.util.SDKeyTool;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.vpn.aidl.AnyOfficeVpnServiceProvider;
import com.huawei.svn.hiwork.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one object exists, because the constructor is private and the instance field creates it at
 * class load. Its fields outlive any single activity, so values from an earlier login attempt stay
 * until a later reply or intent overwrites them.
 */
public class LoginManager
{
    private static final String TAG = "LoginManager -> ";
    /**
     * Log tags naming the UI area a message belongs to; some methods log under TAG instead.
     */
    private static final String LOGIN = "UI_LOGIN";
    private static final String REGISTER = "UI_REGISTER";
    private static final String WORKSHOP = "UI_WORKSHOP";

    /**
     * Built during class initialisation, which also runs the private constructor and therefore
     * SettingManager.getInstance() before any caller can reach this class.
     */
    private static LoginManager instance  = new LoginManager();
    /**
     * Process-wide flag changed only through setOffline in this class. It is separate from the
     * loginType value "offline" that onLogin2 sets for error -95.
     */
    private static boolean offline = false;
    private static String cachedUser = null;
    private String assetCodeEn;
    private RegisterInfo registerInfo;

    /**
     * Set by checkBind when handleMultiFactor answers "need": the bind reply and the caller's
     * callback are parked here instead of being delivered. They stay until setCallbackBean or
     * clearCallbackBean replaces them.
     */
    private static CallbackBean pendingCallback;
    private String loginName = "";
    
    /**
     * Copied from chkcert_enable on every hiwork_login reply. optInt yields 0 when the field is
     * missing, and isChkCertEnable treats only exactly 1 as enabled.
     */
    private static int chkCertEnable = 0;

    /**
     * Stays -1 until a login reply arrives, and falls back to -1 when the reply lacks
     * clientCertType. A value of 1 switches safeCheckMode to "3"; any other value switches it to
     * "1".
     */
    private static int clientCertType = -1;
    
    /**
     * Rebuilt by initSafeAppList from the items array of the mdm_checkMustInstall reply. The
     * getter returns this same list object, so holders of it see later refills.
     */
    private ArrayList<HashMap<String, String>> safeAppList = new ArrayList<HashMap<String, String>>();
    
    /**
     * Rebuilt by initBlackAppList from mdm_checkMustUninstall. It may contain null elements when
     * an item could not be turned into a map.
     */
    private ArrayList<HashMap<String, String>> blackAppList = new ArrayList<HashMap<String, String>>();

    private boolean syncDone = false;
    private static String deviceToken = "";
    /**
     * Replaced as a whole by getAssetGroups, never appended to; a failed request resets it to an
     * empty array.
     */
    private JSONArray assetGroups = new JSONArray();
    /**
     * Replaced by checkBind from the reply's data array, or reset to an empty array when the reply
     * failed or carried no data.
     */
    private JSONArray orgGroups = new JSONArray();
    private boolean serverManualEnable;
    private boolean mailServerManualEnable;
    private boolean autoRepairProfile = false;
    private boolean hasStarted = false;
    private boolean easSSLEnable;
    /**
     * Starts as "online"; onLogin2 switches it to "offline" when a successful login reports -95
     * and offline use is allowed.
     */
    private String loginType = "online";
    private String serverType;
    private String serverAddress;
    private String serverPort;
    private String mailAccount;
    SettingManager settingManager = null;
    private String loginPassword = "";
    private String loginServer = "";
    private String loginHost = "";
    private String loginProtocol="";
    private String loginFlag="";
    
    private String mailPassword;
    
    private String userAccount;
    
    private String domain;
    
    private String intentUserName;
    
    private boolean autoLogin;
    
    private String recvType;
    private String recvSecureType;
    private String sendAddr;
    private String recvAddr;
    private String recvPort;
    private String sendSecureType;
    private String sendPort;
    
    /**
     * Both come from the login reply. When the first-login error dialog is confirmed,
     * showLoginError combines them into an https address.
     */
    private String selfPageUrl = "";
    private String selfPagePort = "";
    
    /**
     * These come from launch-intent extras through parseLoginIntent, already URL-decoded.
     * validateIntentFields has blanked them to "" when they fail their format check, and they are
     * null when the extra was absent.
     */
    private String thirdPartUserName;
    private String thirdPartPsw;
    private String thirdPartIp;
    private String startFrom;
    private String srcPackageName;
    private String srcActivityName;
    
    /**
     * Intent integer flags that validateIntentFields restricts to 0 or 1. complianceName is an
     * intent action that checkSafeCheckGate may start.
     */
    private int complianceCheck = 0;
    private int complianceBoost = 0;
    private int shouldGoBack = 0;
    private String complianceName = "";
    
    private String easPort;
    /**
     * Status code compared, through unreachableStatus, with Utils.getNetworkStatus() in onLogin2
     * and goToLoginAuthActivity to tell that the network cannot be reached.
     */
    private static final int UNREACHABLE = 999;
    private boolean checkDone = false;
    private ArrayList<AnyAlertDialog> dialogs = new ArrayList<AnyAlertDialog>();

    private int unreachableStatus = UNREACHABLE;
    
    public ArrayList<HashMap<String, String>> getSafeAppList()
    {
        return safeAppList;
    }
    
    public ArrayList<HashMap<String, String>> getBlackAppList()
    {
        return blackAppList;
    }

    public String getUserAccount()
    {
        return userAccount;
    }
    
    public void setUserAccount(String userAccount)
    {
        this.userAccount = userAccount;
    }
    
    public String getDomain()
    {
        return domain;
    }
    
    /**
     * Set to true by the first reply to startPageSkip's request, so the 5-second fallback timer
     * does nothing once any reply has come in.
     */
    boolean startPageCallback = false;
    
    
    public static String getDeviceToken()
    {
        return deviceToken;
    }

    public static void setDeviceToken(String deviceToken)
    {
        LoginManager.deviceToken = deviceToken;
    }
    
    public String getLoginName()
    {
        return loginName;
    }

    public void setLoginName(String loginName)
    {
        this.loginName = loginName;
    }
    
    public static int getClientCertType()
    {
        return clientCertType;
    }
    
	
	/**
	 * Defaults to "1" and becomes "3" after a login reply with clientCertType 1; registerAsset
	 * sends it as registerType. checkSafeCheckGate does not read this field and uses the
	 * safecheckmode setting instead.
	 */
	private String safeCheckMode = "1";
    public String getSafeCheckMode() {
		return safeCheckMode;
	}

	public void setSafeCheckMode(String safeCheckMode) {
		this.safeCheckMode = safeCheckMode;
	}

	/**
	 * Reads the static flag from the most recent hiwork_login reply, so it reports false before
	 * any login reply has arrived.
	 */
	public static boolean isChkCertEnable()
    {
        return chkCertEnable == 1;
    }
    
    public String getLoginHost() {
		return loginHost;
	}

	public void setLoginHost(String loginHost) {
		this.loginHost = loginHost;
	}

	public String getLoginProtocol() {
		return loginProtocol;
	}

	public void setLoginProtocol(String loginProtocol) {
		this.loginProtocol = loginProtocol;
	}
    
	public void setLoginFlag(String loginFlag) {
		this.loginFlag = loginFlag;
	}

    /**
     * Runs once, during static initialisation; registerInfo starts as a fresh RegisterInfo that
     * updateRegisterInfo and getAssetGroups modify in place.
     */
    private LoginManager()
    {
        settingManager = SettingManager.getInstance();
        registerInfo = new RegisterInfo();
    }

    public String getLoginPassword()
    {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword)
    {
        this.loginPassword = loginPassword;
    }
    
    public String getLoginServer()
    {
        return this.loginServer;
    }

    public void setLoginServer(String loginServer)
    {
        this.loginServer = loginServer;
    }

    public static String getCachedUser()
    {
        return cachedUser;
    }

    public static void setCachedUser(String cachedUser)
    {
        LoginManager.cachedUser = cachedUser;
    }

    public static boolean isOffline()
    {
        return offline;
    }

    public static void setOffline(boolean offline)
    {
        LoginManager.offline = offline;
    }

    public static LoginManager getInstance()
    {
        return instance;
    }
    
    public String getServerType() {
		return serverType;
	}

	public void setServerType(String serverType) {
		this.serverType = serverType;
	}

	public JSONArray getAssetGroups()
    {
        return assetGroups;
    }

    public JSONArray getOrgGroups()
    {
        return orgGroups;
    }

    public boolean isEasSSLEnable()
    {
        return easSSLEnable;
    }

    public void setEasSSLEnable(boolean easSSLEnable)
    {
        this.easSSLEnable = easSSLEnable;
    }

    public boolean isServerManualEnable()
    {
        return serverManualEnable;
    }

    public void setServerManualEnable(boolean serverManualEnable)
    {
        this.serverManualEnable = serverManualEnable;
    }

    public boolean isMailServerManualEnable()
    {
        return mailServerManualEnable;
    }

    public void setMailServerManualEnable(boolean mailServerManualEnable)
    {
        this.mailServerManualEnable = mailServerManualEnable;
    }

    public boolean isAutoRepairProfile()
    {
        return autoRepairProfile;
    }

    public void setAutoRepairProfile(boolean autoRepairProfile)
    {
        this.autoRepairProfile = autoRepairProfile;
    }

    public String getAssetCodeEn()
    {
        return assetCodeEn;
    }
    
    /**
     * False for null or "". Because validateIntentFields blanks an ill-formed package name to "",
     * a rejected name also reads as absent here.
     */
    public boolean hasSrcPackageName()
    {
        return srcPackageName != null && !"".equals(srcPackageName);
    }
    
    public String getStartFrom()
    {
        return startFrom;
    }
    
    /**
     * Returns null when the intent is null, the extra is missing, or decoding fails. URLDecoder
     * turns "+" into a space and %XX sequences into UTF-8 characters, so "a%40b" becomes "a@b". A
     * malformed escape such as "%G1" throws IllegalArgumentException, which is logged and yields
     * null. UTF-8 is a charset every Java runtime must support, so the first catch exists only
     * because the signature declares the exception.
     */
    private String getUrlDecodedExtra(Intent intent, String key){
        String result = null;
        if (intent != null) {
            try {
                String stringExtra = intent.getStringExtra(key);
                if(null != stringExtra){                
                    result = URLDecoder.decode(stringExtra, "utf-8");
                }
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "getUrlDecodedStringFromIntent parse ("+key+") UnsupportedEncodingException");
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "getUrlDecodedStringFromIntent parse ("+key+") IllegalArgumentException");
            }
        }
        return result;
    }

    public String getThirdPartIp()
    {
        return thirdPartIp;
    }
    
    public String getSrcPackageName()
    {
        return srcPackageName;
    }

	public String getComplianceName() {
		return complianceName;
	}

	public RegisterInfo getRegisterInfo() {
		return registerInfo;
	}
	
    public void setRegisterInfo(RegisterInfo registerInfo) {
		this.registerInfo = registerInfo;
	}

    /**
     * Copies assetUser into registerInfo.token and orgGroup.text into registerInfo.primary.first,
     * and leaves either one alone when its key is absent. A JSONException, for example an orgGroup
     * without text, stops here after token may already have changed. A null param throws
     * NullPointerException, which this method does not catch.
     */
    public void updateRegisterInfo(JSONObject param) {
		try {
			if (param.has("assetUser")) {
				registerInfo.token = param.getString("assetUser");
			}
			if (param.has("orgGroup")) {
				registerInfo.primary.first = param.getJSONObject("orgGroup")
						.getString("text");
			}

		} catch (JSONException e) {
			Log.e(TAG, "saveRegisterInfo JSONException");
		}
	}

    public String getThirdPartUserName()
    {
        return thirdPartUserName;
    }
    
    public String getThirdPartPsw()
    {
        return thirdPartPsw;
    }


    public void setLoginType(String loginType)
    {
        this.loginType = loginType;
    }

    public String getMailAccount()
    {
        return mailAccount;
    }

    public void setMailAccount(String mailAccount)
    {
        this.mailAccount = mailAccount;
    }

    public String getServerAddress()
    {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress)
    {
        this.serverAddress = serverAddress;
    }

    public String getServerPort()
    {
        return serverPort;
    }

    public void setServerPort(String serverPort)
    {
        this.serverPort = serverPort;
    }
    
    public void setMailPassword(String mailPassword) {
		this.mailPassword = mailPassword;
	}

	public String getLoginType()
    {
        return loginType;
    }

    public boolean isSyncDone()
    {
        return syncDone;
    }

    public void setSyncDone(boolean syncDone)
    {
        this.syncDone = syncDone;
    }

    public boolean isAutoLogin()
    {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin)
    {
        this.autoLogin = autoLogin;
    }

    public String getSendAddr()
    {
        return sendAddr;
    }

    public void setSendAddr(String sendAddr2)
    {
        this.sendAddr = sendAddr2;
    }

    public String getRecvAddr()
    {
        return recvAddr;
    }

    public void setRecvAddr(String recvAddr)
    {
        this.recvAddr = recvAddr;
    }

    public String getRecvType()
    {
        return recvType;
    }

    public void setRecvType(String recvType)
    {
        this.recvType = recvType;
    }

    public String getSendPort()
    {
        return sendPort;
    }

    public void setSendPort(String sendPort)
    {
        this.sendPort = sendPort;
    }

    public String getRecvPort()
    {
        return recvPort;
    }

    public void setRecvPort(String recvPort)
    {
        this.recvPort = recvPort;
    }

    public String getSendSecureType()
    {
        return sendSecureType;
    }

    public void setSendSecureType(String sendSecureType)
    {
        this.sendSecureType = sendSecureType;
    }

    public String getRecvSecureType()
    {
        return recvSecureType;
    }

    public void setRecvSecureType(String recvSecureType)
    {
        this.recvSecureType = recvSecureType;
    }

    public String getEasPort()
    {
        return easPort;
    }

    public void setEasPort(String easPort)
    {
        this.easPort = easPort;
    }
    
    public boolean isCallbackDone()
    {
        return hasStarted;
    }
    
    public ArrayList<AnyAlertDialog> getDialogs()
    {
        return this.dialogs;
    }


    public static CallbackBean getCallbackBean()
    {
        return pendingCallback;
    }

    public static void setCallbackBean(CallbackBean contextAndArg)
    {
        pendingCallback = contextAndArg;
    }

    public static void clearCallbackBean()
    {
        pendingCallback = null;
    }
    
    /**
     * Has an effect only while a WelcomeActivity is alive; otherwise the hint is dropped and only
     * logged.
     */
    public void showHint(String hintStr)
    {
        Log.info(LOGIN, "LoginManager -> setResult hintStr=" + hintStr+ "start!");
        ParentActivity activity = Utils.findActivityByClass(WelcomeActivity.class.getName());
        if (activity != null)
        {
            ((WelcomeActivity)activity).showHint(hintStr);
        }
    }
    
    /**
     * Fetches gateway settings first only when no Workshop activity exists, then refreshes the
     * network type so the request sees the current connection. The hiwork_login reply is parsed
     * twice: here for the certificate flags and safe-check mode, and again in loginByMDM or
     * onLogin2 for the error code and user data.
     */
    public void login(final String param, final Context context, final CallBackInterface callback) 
    {
        Log.trace(LOGIN,"LoginManager -> login start.");
        if(null == Utils.findActivityByClass(Workshop.class.getName()))
        {
            settingManager.fetchGateWaySettings(context, null, null);
        }
        NetworkUtil.init(context);
        NetworkUtil.refreshNetworkType();
        Utils.doHiWorkRequest(context, "hiwork_login", param, new CallBackInterface() {

            @Override
            public void onCallback(String method, String result, boolean isSuccess) {
                Log.trace(LOGIN,"LoginManager -> hiwork_login callback: success = " + isSuccess);
                
                try
                {
                    // A reply that is not JSON skips the flag updates, leaving chkCertEnable,
                    // clientCertType and safeCheckMode as the previous login left them. The reply
                    // still goes on to the routing below.
                    JSONObject json = new JSONObject(result);
                    chkCertEnable = json.optInt("chkcert_enable");
                    clientCertType = json.optInt("clientCertType", -1);
                    
                    Log.trace(LOGIN, "LoginManager -> do hiworkrequest login callback: chkcert_enable = "
                    		+ chkCertEnable + ", clientCertType = " + clientCertType);
                    
                    // For example, clientCertType 1 gives safeCheckMode "3", while 0 or the
                    // missing-value default -1 gives "1".
                    if(1 == clientCertType){
                    	setSafeCheckMode("3");
                    }else{
                    	setSafeCheckMode("1");
                    }
                }
                catch(JSONException e)
                {
                    Log.e(LOGIN, "LoginManager -> hiwork_login callback: json exception.");
                }
                
                // The MDM-sync route runs only when the build needs MDM sync and the saved
                // autologin setting is "1". The setting defaults to "0", so a device with no saved
                // value always takes onLogin2.
                if (Config.isNeedSyncMdm()
                        && "1".equals(settingManager.getSettingValue("autologin", "0")))
                {
                    loginByMDM(result, isSuccess, context, callback, param);
                }
                else
                {
                    Log.trace(LOGIN,"LoginManager -> login callback: noraml login.");
                    onLogin2(result, isSuccess, context, callback, param);
                }
            }
        });
        Log.trace(LOGIN,"LoginManager -> login end.");
    }
    
	/**
	 * Retries a login rejected with errorCode -5 using credentials kept in the shared SSO KeySpace
	 * group, and chooses them by SDKeyTool.getPreAuthModel(). Model 0 prefers the AD password and
	 * then the W3 one, model 1 tries only W3, and model 2 or any other value gives up through
	 * onLogin2. Before each retry the next model is stored, so the chain moves along 0, 1, 2 and
	 * cannot loop. param is the server reply and login_param the original request. A reply that is
	 * not JSON is only logged, and neither onLogin2 nor the caller's callback runs.
	 */
	private void loginByMDM(final String param, final boolean isSuccess,
			final Context context, final CallBackInterface callback,
			final String login_param) {
		Log.trace(LOGIN, "LoginManager -> loginByMDM: sync mdm login.");
		try {
			JSONObject json = new JSONObject(param);

			String w3Account = getW3Account();
			String adPwd = getAdMdmPassword();

			String w3Pwd = getW3MdmPassword();
			// getInt throws when errorCode is present but not numeric, which lands in the catch at
			// the end.
			if (json.has("errorCode")
					&& json.getInt("errorCode") == -5) {
				int loginStyle = SDKeyTool.getPreAuthModel();
				Log.e(LOGIN, "LoginManager -> loginByMDM:  sync mdm login ret = -5, loginstyle = " + loginStyle);
				// Example: with model 0 and a stored W3 account, AD password and W3 password, the
				// first -5 reply stores model 1 and retries with the AD password. A second -5
				// finds the W3 password, stores model 2 and retries again. A third -5 reaches the
				// model-2 branch and is reported through onLogin2.
				if (0 == loginStyle) {
					if (TextUtils.isEmpty(w3Account)) {
						onLogin2(param, isSuccess, context, callback,login_param);
					}
					else if (TextUtils.isEmpty(adPwd)) {

						if (TextUtils.isEmpty(w3Pwd)) {
							onLogin2(param, isSuccess, context, callback,
									login_param);
						}
						else {
							SDKeyTool.setPreAuthModel(2);
							Log.trace(LOGIN,"LoginManager -> loginByMDM:  sync mdm W3 login.");
							loginWithCredentials(w3Account, w3Pwd, login_param,context,callback);
						}
					}
					else {
						Log.trace(LOGIN,"LoginManager -> loginByMDM:  sync mdm AD login.");
						SDKeyTool.setPreAuthModel(1);
						loginWithCredentials(w3Account, adPwd, login_param,context,callback);
					}
				}
				else if (1 == loginStyle) {
					if (TextUtils.isEmpty(w3Pwd)) {
						onLogin2(param, isSuccess, context, callback,
								login_param);
					}
					else {
						SDKeyTool.setPreAuthModel(2);
						Log.trace(LOGIN,"LoginManager -> loginByMDM:  sync mdm W3 login.");
						loginWithCredentials(w3Account, w3Pwd, login_param,context,callback);
					}
				}
				else if (2 == loginStyle) {
					Log.trace(LOGIN,"LoginManager -> loginByMDM:  sync mdm last login.");
					onLogin2(param, isSuccess, context, callback, login_param);
				}
				else {
					Log.e(LOGIN,"LoginManager -> loginByMDM:  sync mdm other login.");
					onLogin2(param, isSuccess, context, callback, login_param);
				}
			}
			else {
				Log.e(LOGIN,"LoginManager -> loginByMDM:  sync mdm login other errorcode.");
				onLogin2(param, isSuccess, context, callback, login_param);
			}
		}
		catch (JSONException e) {
			Log.e(LOGIN, "LoginManager -> loginByMDM json exception.");
		}
	}
    
	/**
	 * Sends login again with the request JSON whose "userName=" and "password=" values are swapped
	 * in by SDKeyTool.changeJsonValues. The keys really end in "=", which matches what onLogin2
	 * reads back. The pair is also pushed into the gateway settings with applyGateWay before the
	 * new request starts.
	 */
	private void loginWithCredentials(String userName,String password,String param,Context context,CallBackInterface callback){
        instance.setServerAddress(userName);
        instance.setServerPort(password);
        settingManager.applyGateWay("{userName:\""+userName+"\",password:\""+password+"\"}");
        login(SDKeyTool.changeJsonValues(param, new String[]
        { "userName=", "password=" }, new String[]
        { userName, password }), context, callback);
	}
	/**
	 * Both factor requests hand the raw reply straight back to the caller through
	 * CallBackInterfaceImplementation, without touching any state here.
	 */
	public void requestFactorValue(final String param, final Context context, final CallBackInterface callback){
        	Utils.doHiWorkRequest(context, "hiwork_reqest_factorValue", param, new CallBackInterfaceImplementation(callback, context));

	}
	
	public void checkFactorValue(final String param, final Context context, final CallBackInterface callback){
		Utils.doHiWorkRequest(context, "hiwork_check_factorValue", param, new CallBackInterfaceImplementation(callback, context));
	}

    /**
     * Turns a hiwork_login reply (errorMsg) into side effects, then passes the unchanged reply to
     * the caller, except on the -105 path, which returns early. On failure the errorCode selects a
     * message and a dialog; on success the request JSON (param) is merged into the reply and saved
     * as gateway settings.
     */
    public void onLogin2(final String errorMsg,
            boolean isSuccess, Context context, CallBackInterface callback,
            String param)
    {
        Log.trace(LOGIN, "LoginManager -> onLogin start.");
        String message = "";
        Resources resource = context.getResources();
        // Stays 0 when the reply has no errorCode or is not JSON. With isSuccess false that falls
        // into case 0, so the error dialog appears with an empty message and the VPN is left
        // running.
        int errorcode = 0;
        JSONObject json = new JSONObject();
        // Fallback text for case -100001 when the server sent no message in the current language.
        String messageEn = resource.getString(R.string.LOGIN_FAILLOG_ANYOFFICE_UNKNOW_ERROR);
        try
        {
            json = new JSONObject(errorMsg);
            if(json.has("errorCode"))
            {
                if(null == errorMsg || (errorMsg.equals("")))
                {
                    errorcode  = -1;
                }
                else
				{
					errorcode = json.getInt("errorCode");
					
				}
                Log.e(LOGIN, "LoginManager -> onLogin() errorCode: " + errorcode);

            }
            if (json.has("selfPageUrl"))
            {
                selfPageUrl = json.getString("selfPageUrl");
                Log.info(LOGIN, "LoginManager -> onLogin: selfPageUrl = " + json.getString("selfPageUrl"));
            } 
            if (json.has("selfPagePort"))
            {
                selfPagePort = json.getString("selfPagePort");
                Log.info(LOGIN, "LoginManager -> onLogin: selfPagePort = " + json.getString("selfPagePort"));
            }
            if (json.has("fullName"))
            {
                Log.info(LOGIN, "LoginManager -> onLogin: fullName = " + json.optString("fullName"));
                KeySpace.setGroupItem("ONLOGIN", "fullName",
                        json.optString("fullName"));
            }
            if (json.has("orgName"))
            {
                Log.info(LOGIN, "LoginManager -> onLogin: orgName = " + json.optString("orgName"));
                KeySpace.setGroupItem("ONLOGIN", "orgName",
                        json.optString("orgName"));
            }
            
			// Language code "CH" selects messageCN and any other code selects messageEN. An empty
			// server message keeps the built-in unknown-error text.
			if ("CH".equals(Utils.getLanguageCode(context))) {
				if (json.has("messageCN") && !TextUtils.isEmpty(json.optString("messageCN"))) {
					messageEn = json.optString("messageCN");
				}
			} else {
				if (json.has("messageEN") && !TextUtils.isEmpty(json.optString("messageEN"))) {
					messageEn = json.optString("messageEN");
				}
			}

        }
        catch(JSONException e) 
        {
            Log.e(LOGIN, "LoginManager -> onLogin JSONException");
        }

        if (!isSuccess)
        {
        	Log.trace(LOGIN, "LoginManager -> onLogin errorCode = " + errorcode);
            // Most codes map to a fixed localized string from resources or Constant; -100001 uses
            // the server's own text and -5 prefers LoginAgent's authentication message. Example:
            // errorCode -20015 yields LOGIN_FAILLOG_ANYOFFICE_AUTHFAIL, and an unlisted code such
            // as -30 falls to the default unknown-error text.
            switch(errorcode)
            {
            case -100001:
                message += messageEn;
                break;
            case -20503: 
                message += Constant.getString().LOGIN_FAILLOG_ANYOFFICE_FIRST_LOGIN;
                break;
            case -20018: 
                message += resource.getString(R.string.LOGIN_FAIL_RESET_PASSWORD);
                break;
            case -20015: 
                message += Constant.getString().LOGIN_FAILLOG_ANYOFFICE_AUTHFAIL;
                break;
            case -20012: 
                message += Constant.getString().LOGIN_FAILLOG_ANYOFFICE_FREEZED;
                break;
            case -1002: 
                message += Constant.getString().ANYOFFICE_ERROR_APPAUTHFAILED;
                break;
            case -110: 
                message += Constant.getString().LOGIN_FAILLOG_ANYOFFICE_LONGTIME_FORBID;
                break;
            case -105:
                message += resource.getString(R.string.COMMON_CONFIGURATION_CHANGES);
                break;
            case -102:
                message += resource.getString(R.string.LOGIN_FAILLOG_ANYOFFICE_LICENSE_MAX_NUMBER);
                break;
            case -100: 
                message += resource.getString(R.string.LOGIN_FAILLOG_ANYOFFICE_SYSTEM_POLICY_ERROR);
                break;
            case -99: 
                message += resource.getString(R.string.LOGIN_FAILLOG_ANYOFFICE_EMAIL_ADDRESS_ERROR);
                break;
            case -98:
                message += resource.getString(R.string.LOGIN_FAILLOG_ANYOFFICE_ADDRESS_EMPTY);
                break;
            case -97: 
                message += resource.getString(R.string.LOGIN_FAILLOG_ANYOFFICE_PORT_EMPTY);
                break;
            case -90:
                message += resource.getString(R.string.ANYOFFICE_LOGIN_TIMEOUT);
                break;
            case -22: 
                message += resource.getString(R.string.LOGIN_FAILLOG_ANYOFFICE_ACCOUNT_DISABLED);
                break;
            case -21: 
                message += resource.getString(R.string.LOGIN_FAILLOG_ANYOFFICE_ACCOUNT_EXPIRED);
                break;
            case -20: 
                message += resource.getString(R.string.LOGIN_FAILLOG_ANYOFFICE_NOT_ALLOW_PERIOD);
                break;
            case -16:
                message += Constant.getString().LOGIN_FAILLOG_ANYOFFICE_CERT_NUMBER_BEGIN;
                break;
            case -15: 
                   message += resource.getString(R.string.LOGIN_FAILLOG_ANYOFFICE_CONCURRENT_USER_LIMIT);
                   break;
            case -10:
            case -9:
            case -8: 
                message += resource.getString(R.string.LOGIN_FAILLOG_ANYOFFICE_USERNAME_PASSWORD_EMPTY);
                break;
            case -7:
                message += resource.getString(R.string.LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE);
                break;
            case -5: 
            	// LoginAgent's message wins when it is non-empty; otherwise the generic
            	// wrong-password text is used.
            	String errStr = LoginAgent.getInstance().authErrorMsg();
                if(errStr == null||"".equals(errStr))
                {
                    message += resource.getString(R.string.LOGIN_FAILLOG_ANYOFFICE_ERRORPASSWORD);
                }
                else
                {
                    message += errStr;
                }
                break;
            case -4: 
                message += resource.getString(R.string.LOGIN_FAILLOG_ANYOFFICE_NOGATEWAY);
                break;
            case -3: 
                message += resource.getString(R.string.LOGIN_FAILLOG_ANYOFFICE_SYSTEM_BUSY);
                break;
            case -2: 
                message += resource.getString(R.string.LOGIN_FAILLOG_ANYOFFICE_USERIP_FORBIDDEN);
                break;
            case -1: 
                message += resource.getString(R.string.LOGIN_FAILLOG_ANYOFFICE_OTHER_ERROR);
                break;
            case 0:
                break;
            case 51:
            case 60: 
                message += Constant.getString().LOGIN_FAILLOG_ANYOFFICE_SERVER_CERTIFICATE_ERROR;
                break;
            case 20000:
                message += resource.getString(R.string.LOGIN_FAIL_DEVICE_BUSY);
                break;
            default:
                message += resource.getString(R.string.LOGIN_FAILLOG_ANYOFFICE_UNKNOW_ERROR);
                break;
            }
            
            // Every failure that carries a code stops the VPN through the application's provider,
            // and a null provider means there is nothing to stop. The application context must be
            // an IApplication, or the cast throws ClassCastException.
            if (errorcode != 0) {
                try {
                    IApplication app = (IApplication)context.getApplicationContext();
                    AnyOfficeVpnServiceProvider provider = app.getVpnServiceProvider();
                    if(provider != null){
                        provider.stopVpn();
                    }
                } catch (RemoteException e) {
                    Log.e(TAG, "vpn service error");
                }
            }
            // -105: the server configuration has changed
            if (-105 == errorcode)
            {
                // This top-level dialog's confirm button restarts the app. Because of the return
                // below, the caller's callback never runs for -105.
                AnyAlertDialog dialogInfo = Utils.createTopAlertDialog();
                dialogInfo.setTitle(resource.getString(R.string.COMMON_HINT));
                dialogInfo.setMessage(message);
                dialogInfo.setButton4(resource.getString(R.string.COMMON_CONFIRM), new OnClickListenerImplementation());
                dialogInfo.show();
                return;
            }
            // The message reaches the user through exactly one channel: the welcome-screen hint in
            // safety-check builds, or otherwise a dialog on the calling context, which
            // showLoginError casts to ParentActivity.
            if (Config.isSafetyCheckFlag())
            {
                showHint(message);
            }
            else if (Config.isPoliceVersion())
            {
				// Police builds compare the current APN name with one fixed expected name. Any
				// other APN replaces the login error with APN_ERROR, and that dialog's button
				// opens the system APN settings.
				String packageName = PoliceOfficeConfig.getInstance().getCurrentApnName(context);
				if (!packageName.equals("\u516c\u5b89\u63a5\u5165\u70b9"))
				{
					showLoginError((Activity) context, Constant.getString().APN_ERROR, resource.getString(R.string.COMMON_CONFIRM));
				}
				else
				{
					showLoginError((Activity) context, message, resource.getString(R.string.COMMON_CONFIRM));
				}

            }
            else
            {
				showLoginError((Activity) context, message, resource.getString(R.string.COMMON_CONFIRM));
            }
        }
        else 
        {
            // -95: logged in without a reachable gateway
        	if (-95 == errorcode) {
				// A -95 reply still counts as a success. Offline mode is switched on unless a
				// police or secure-launcher build finds the network unreachable, in which case a
				// toast is shown and the login scene opens again. Either way the settings below
				// are still saved and the callback still runs.
				int offLineState = Utils.getInstance().getNetworkStatus();
				String networkType = PoliceOfficeConfig.getInstance().getNetworkType(IApplication.getInstance());

				// The network counts as unreachable either from the network-type string or from a
				// status code equal to unreachableStatus.
				if ((Config.isPoliceVersion() || Config.isSecureLauncherMode()) && (networkType.equals("UNREACHABLE") || offLineState == unreachableStatus)) {
                    Utils.showTopToast(Constant.getString().DEVICE_MANAGER_NETWORK_UNREACH);
                    Utils.gotoScene(LoginAuthActivity.class.getName());
                } else {
					Utils.setOfflineLogin(true);
					loginType = "offline";
				}
				Log.info(TAG, "offline login, updateNetStatus");
			}

            try {
                // param is the original login request, whose keys end in "=". A non-null suffix is
                // appended to the user name, so "userName=" "user1" with suffix "corp" is saved as
                // "user1@corp"; isNull is also true when suffix is absent. userName=, password=,
                // remember and autologin must all exist, or getString throws and nothing is saved.
                JSONObject tmp = new JSONObject(param);
                if (tmp.isNull("suffix")) {
                	 json.put("userName", tmp.getString("userName="));
                } else {
                     json.put("userName", tmp.getString("userName=") + "@" + tmp.getString("suffix"));
                }
                json.put("password", tmp.getString("password="));
                json.put("remember", tmp.getString("remember"));
                json.put("autologin", tmp.getString("autologin"));
                // assetcodeEn defaults to "0" when the reply lacks it, and the value is kept for
                // getAssetCodeEn.
                if(!json.has("assetcodeEn"))
                {
                    json.put("assetcodeEn", "0");
                }
                assetCodeEn = json.getString("assetcodeEn");
                
                // The reply and the request values go to the gateway settings in one call.
                // json.put overwrites earlier keys, so a key present in both comes from the
                // request.
                SettingManager.getInstance().applyGateWay(json.toString());
            } catch (JSONException e) {
                Log.e(TAG, "onLogin JSONException");
            }
        }
        Log.trace(LOGIN, "LoginManager -> onLogin end.");
        // Runs on every path that gets here, success or failure, and hands over the raw reply
        // rather than the message built above.
        Utils.invokeCallback(context, callback, errorMsg, isSuccess);
    }
	
	/**
	 * title is the dialog text and also decides what the confirm button does, by comparison with
	 * fixed Constant strings. The first-login text opens the self-service page, VPN_ERROR starts a
	 * fixed VPN client, APN_ERROR opens the APN settings, and any other text restarts or reopens a
	 * Launcher activity. activity is cast to ParentActivity for createAlertDialog, so another
	 * Activity type throws ClassCastException.
	 */
	public void showLoginError(final Activity activity, final String title, String button) {
		Log.trace(TAG, "loginErrorMsg start.");
		// Re-enables the login button right away, so the user can try again even before dismissing
		// the dialog.
		if (activity != null && activity instanceof LoginAuthActivity)
		{
			((LoginAuthActivity) activity).resetLoginClicked();
		}
		// Launcher builds reset the launch state as soon as the error appears, before the user
		// confirms.
		if (Config.isLauncherModeFlag()) {
			Launcher.setLaunchState(0);
		}
        final AnyAlertDialog dialog = Utils.createAlertDialog((ParentActivity) activity);
        // When createAlertDialog returns null, nothing is shown, although the login button and
        // launch state were already reset above.
        if (null != dialog) {
            dialog.setMessage(title);
            dialog.setSingleButton(button, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (title.equals(Constant.getString().LOGIN_FAILLOG_ANYOFFICE_FIRST_LOGIN))
                    {
                        if (!TextUtils.isEmpty(selfPageUrl) && !selfPageUrl.equals("none"))
                        {
                            if (!selfPageUrl.startsWith("https://"))
                            {
                                selfPageUrl =  "https://" + selfPageUrl + ":" + selfPagePort;
                                Log.info(LOGIN,"LoginManager -> selfPageUrl = " + selfPageUrl);
                            }
                            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(selfPageUrl));
                            activity.startActivity(intent1);
                            Utils.setSelfPageOpened(true);
                        }
					}else if (title.equals(Constant.getString().VPN_ERROR)) {
        				final String packageName = "koal.ssl";
        				// The VPN client is started at its fixed Main activity only when the
        				// package manager knows the package; otherwise a short toast says the app
        				// is unavailable.
        				boolean isInstalled = isPackageInstalled(activity,packageName);
        				if(isInstalled) {
        					Intent startIntent = new Intent();
        	               ComponentName componentName = new ComponentName(packageName, "koal.ssl.views.Main");
        	               startIntent.setComponent(componentName);
        	               activity.startActivity(startIntent);
        				}
        				else {
        					Toast.makeText(activity, Constant.getString().VPN_APP_UNALIVE,Toast.LENGTH_SHORT).show();
        				}
        			}else if (title.equals(Constant.getString().APN_ERROR)) {
    					Intent intent = new Intent();
    					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    					intent.setAction(android.provider.Settings.ACTION_APN_SETTINGS);
    					activity.startActivity(intent);
    				}else if(activity instanceof Launcher){
                        if (Config.isLauncherModeFlag()) {
                            Launcher.setLaunchState(0);
                            Utils.setLauncherActive(false);
                            ((Launcher) activity).restart();
                        } else  if (Config.isPoliceVersion()) {
                            Utils.setLauncherActive(false);
                            Utils.gotoScene(Launcher.class.getName());
                        }
                    }
                }
            });
            dialog.show();
        }
    }
    
    public void setDeviceAdmin(final String param, Context context, CallBackInterface callback) {
        Utils.doMdmRequest(context, "mdm_setDeviceAdmin", param, new CallBackInterfaceImplementation(callback, context));
    }
    
    /**
     * Asks the MDM server for the device binding state and decides whether the caller gets the
     * reply now or later. State 13 answers at once. Otherwise handleMultiFactor either starts the
     * factor screen ("need": reply parked in pendingCallback), reports an error (no reply at all),
     * or lets the reply through ("donotneed"). orgGroups is refreshed from the reply's data array
     * along the way.
     */
    public void checkBind(String param,Context context, CallBackInterface callback) {
         NetworkUtil.init(context);
         NetworkUtil.refreshNetworkType();
        Utils.doMdmRequest(context, "mdm_checkbind", param, new CallBackInterface() {
            
            @Override
            public void onCallback(String method, String param, boolean isSuccess) {
                JSONObject json = new JSONObject();
                String callbackType = "";
                try {
                    if(isSuccess)
                    {
                        json = new JSONObject(param);
                        int state = json.getInt("state");
                        // state 13: already bound, answer right away
                        if(13 == state)
                        {
                            // State 13 skips the multi-factor check completely and ends the
                            // callback after storing a non-empty data array.
                            Utils.invokeCallback(context, callback, param, isSuccess);
                            if(json.has("data") && json.getJSONArray("data").length() > 0){
                                instance.orgGroups = json.getJSONArray("data");
                            }
                            return;
                        }
                        else
                        {
                            callbackType = handleMultiFactor(json, context);						          		
                        }
                        // On "error", the top LoginAuthActivity, if there is one, is marked as no
                        // longer logging in, and the caller never receives this reply.
                        if("error".equals(callbackType)){
                            ParentActivity parentActivity =  Utils.getTopActivity();
                            if(parentActivity instanceof LoginAuthActivity){
                                LoginAuthActivity loginActivity = (LoginAuthActivity)parentActivity;
                                loginActivity.loggingIn = false;
                            }
                            return;
                        }
                        // State 6 with freeregister "true" turns on free registration. getString
                        // throws when freeregister is missing, which skips the orgGroups update
                        // but keeps the callbackType already chosen.
                        if(6 == state && json.getString("freeregister").equals("true")){
                            Config.setFreeRegister(1);
                        }
                        
                    }
                    // Also reached when isSuccess is false; json is then the empty object, so
                    // orgGroups is reset to an empty array.
                    if(isSuccess && json.has("data") && json.getJSONArray("data").length() > 0)
                    {
                        instance.orgGroups = json.getJSONArray("data");
                        Log.info(TAG, "mdm_checkbind success orgGroup =" + String.valueOf(instance.orgGroups));
                    }
                    else {
						try {
							instance.orgGroups = new JSONArray("[]");
							Log.info(TAG, "mdm_checkbind failed orgGroup =" + String.valueOf(instance.orgGroups));
						} catch (JSONException e) {
							Log.e(TAG, "mdm_checkbind JSONException");
						}
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "checkBind mdm_checkbind JSONException");
                }
                
                // Only "need" delays the reply. "donotneed", an empty type after a failed request,
                // or a JSON error all answer at once.
                if ("need".equals(callbackType)) {
                    pendingCallback = new CallbackBean(context, callback, param, isSuccess);
                } else {
                    Utils.invokeCallback(context, callback, param, isSuccess);
                }

               }
        });
    }
    
    /**
     * Returns "need" after starting MultiFactorActivity, "donotneed" when no factor is required,
     * or "error" after showing a failure dialog. context is cast to ParentActivity to reach the
     * application and to unlock it. The CBB path is taken when Utils.isCbbLogin is true and the
     * application state code equals STATE_THREE, and that path always sends factor type "1".
     */
    public String handleMultiFactor(JSONObject json, Context context) {
    	IApplication application = (IApplication)((ParentActivity) context).getApplication();
        int maxTimes = 0;
		// maxTimes arrives as text. A non-numeric or empty value makes Integer.parseInt throw
		// NumberFormatException, which passes through this method and through checkBind's
		// JSONException handler.
		if (json.has("maxTimes")) {
			maxTimes = Integer.parseInt(json.optString("maxTimes"));
		}
		Log.info(LOGIN, "LoginManager -> multifactor maxTimes = " + maxTimes);

		String mCallbackType = "";
		if (Utils.isCbbLogin(context) && IApplication.STATE_THREE.equals(application.getStateCode())) {
			Log.info(LOGIN, "LoginManager -> multifactor logintype CBB");
			Intent multiFactorIntent = new Intent(context, MultiFactorActivity.class);
		    Bundle b = new Bundle();
		    b.putString("factorType",String.valueOf(1));
		    b.putInt("maxTimes", maxTimes);
		    
		    // The reply's phoneNumber and mailAddr are handed to Utils before the factor screen
		    // starts; the Intent itself carries only factorType and maxTimes.
		    Utils.setServerAddress(json.optString("phoneNumber"));
		    Utils.setGatewayAddress(json.optString("mailAddr"));
		    multiFactorIntent.putExtras(b);
			context.startActivity(multiFactorIntent);
			mCallbackType = "need";
		} else {
			String factorType = json.optString("factorType");
			Log.trace(LOGIN, "LoginManager -> multifactor factorType:" + factorType);
			// A factorType of "0", or a missing one (optString gives ""), means no factor is
			// needed. "-1" means the server could not determine a factor, and any other value, for
			// example "2", goes to MultiFactorActivity unchanged.
			if ("0".equals(factorType) || factorType.isEmpty()) {
				mCallbackType = "donotneed";
			} else if("-1".equals(factorType)){
				// After queuing the dialog, the activity is unlocked with the same unlock call
				// that quitApp's quit sequence uses.
				showLoginError((ParentActivity) context, context.getResources().getString(R.string.get_factortype_error),
						Constant.getString().COMMON_CONFIRM);
				((ParentActivity) context).unlock();
				mCallbackType = "error";
	        } else {
		        Log.info(LOGIN, "LoginManager -> multifactor goto MultiFactorActivity");
		        Intent multiFactorIntent = new Intent(context, MultiFactorActivity.class);
		        Bundle b = new Bundle();
		        b.putString("factorType",factorType);
		        b.putInt("maxTimes", maxTimes);
		        
		        Utils.setServerAddress(json.optString("phoneNumber"));
		        Utils.setGatewayAddress(json.optString("mailAddr"));
		        multiFactorIntent.putExtras(b);
		        context.startActivity(multiFactorIntent);
		        mCallbackType = "need";
		    }
		}
        return mCallbackType;
    }
    
    
    /**
     * Like the other single-request MDM wrappers below, sends param unchanged and passes the raw
     * reply and success flag straight to the caller.
     */
    public void enableMdm(String param,Context context, CallBackInterface callback) {
        Utils.doMdmRequest(context, "mdm_enable", param, new CallBackInterfaceImplementation(callback, context));
    }

    public void checkEscape(String param, Context context, CallBackInterface callback) {
        Utils.doMdmRequest(context, "mdm_checkEscape", param, new CallBackInterfaceImplementation(callback, context));
    }
    
    public void checkLockScreenCode(String param, Context context, CallBackInterface callback) {
        Utils.doMdmRequest(context, "mdm_checkLockScreenCode", param, new CallBackInterfaceImplementation(callback, context));
    }
    
    /**
     * Rebuilds blackAppList from the mdm_checkMustUninstall reply. The list is cleared only on
     * success, so a failed request keeps the previous entries and shows a toast. The caller's
     * callback runs in both cases.
     */
    public void initBlackAppList(String param, final Context context, final CallBackInterface callback)
    {
    	Log.info(TAG, "Init The BlackAppList Start");
        Utils.doMdmRequest(context, "mdm_checkMustUninstall", param, new CallBackInterface(){
        
        @Override
        public void onCallback(String method, String param, boolean isSuccess)
        {        
            if(isSuccess)
            {
                blackAppList.clear();
                try
                {
                    JSONObject json = new JSONObject(param);
                    // getJSONArray throws when the reply has no items, leaving blackAppList empty
                    // after the clear above. An error partway through leaves the list partly
                    // filled.
                    JSONArray blackApp = json.getJSONArray("items");
                    JSONObject app;
                    for(int i = 0; i < blackApp.length(); i++)
                    {
                        app = blackApp.optJSONObject(i);
                        HashMap<String, String> map = Utils.parseJsonToMap(app
								.toString());
                        // A null map from parseJsonToMap is still added, so readers of
                        // getBlackAppList must allow null elements.
                        if (null != map)
                        {
                            map.put("appName", map.get("appName"));
                        }
                        blackAppList.add(map);
                    }
                    Log.info(TAG, "Init The BlackAppList End");
                }
                catch(JSONException e)
                {
                    Log.e(TAG, "mdm_checkMustUninstall JSONException");
                }
            }
            else
            {
                Utils.showTopToast(Constant.getString().VIOLATION_LOG_BLACKLIST_FAILED);
            }
            
            Utils.invokeCallback(context, callback, param, isSuccess);
        }
        });
    
    }
    /**
     * Same rebuild as initBlackAppList, here for mdm_checkMustInstall. A failed request keeps the
     * old entries, shows a toast and still answers the caller.
     */
    public void initSafeAppList(String param, final Context context, final CallBackInterface callback)
    {
    	Log.info("UI_MDM_CHECK", "LoginManager -> Init The SafeappList Start");
        Utils.doMdmRequest(context, "mdm_checkMustInstall", param, new CallBackInterface(){
        
        @Override
        public void onCallback(String method, String param, boolean isSuccess)
        {        
            if(isSuccess)
            {
                try
                {
                    safeAppList.clear();
                    JSONObject json = new JSONObject(param);
                    JSONArray safeApp = json.getJSONArray("items");
                    JSONObject app;
                    for(int i = 0; i < safeApp.length(); i++)
                    {
                         app = safeApp.optJSONObject(i);
						HashMap<String, String> map = Utils.parseJsonToMap(app
								.toString());
                        
                        safeAppList.add(map);
                    }
                    Log.info(TAG, "Init The SafeappList End");
                }
                catch(JSONException e)
                {
                    Log.e(TAG, "mdm_checkMustInstall JSONException");
                }
                // Runs with the original success flag even when parsing failed, so a caller can
                // see success together with an empty or partial safeAppList.
                Utils.invokeCallback(context, callback, param, isSuccess);
            }
            else
            {
            	Log.info(TAG, "mustInstall mdm_checkMustInstall failed.");
                Utils.showTopToast(Constant.getString().VIOLATION_LOG_WHITELIST_FAILED);
                Utils.invokeCallback(context, callback, param, isSuccess);
            }
        }
        });
    
    }
    
    /**
     * Ignores param and sends the running app's version name as the request body instead. The
     * network type is refreshed first, as in login.
     */
    public void checkSelfVersion(String param, Context context, CallBackInterface callback) {
        String appVersion = "{appVersion:"+Utils.getVersionName(context)+"}";
        NetworkUtil.init(context);
        NetworkUtil.refreshNetworkType();
        Utils.doMdmRequest(context, "mdm_checkselfversion", appVersion, new CallBackInterfaceImplementation(callback, context));
    }
    
    /**
     * enterWorkspace calls this with a null param and a null callback.
     */
    public void postInstalledApp(String param, Context context, CallBackInterface callback) {
        Utils.doMdmRequest(context, "mdm_postinstalledapp", param, new CallBackInterfaceImplementation(callback, context));
    }
    
    public void uploadInstalledAppList(String param, Context context, CallBackInterface callback) {
        Utils.doMdmRequest(context, "mdm_uploadinstalledapplist", param, new CallBackInterfaceImplementation(callback, context));
    }
    
    /**
     * Adds registerType, the current safeCheckMode ("1", or "3" after a login reply with
     * clientCertType 1), to the caller's JSON. If param is not valid JSON, the original text is
     * sent unchanged.
     */
    public void registerAsset(String param, Context context, CallBackInterface callback)
    {
    	try {
			JSONObject json = new JSONObject(param);
			json.put("registerType",
					instance.getSafeCheckMode());
			param = json.toString();
		} catch (JSONException e) {
			Log.e(TAG, "register params JSONException");
		}
        NetworkUtil.init(context);
        NetworkUtil.refreshNetworkType();
        Utils.doMdmRequest(context, "mdm_registerAsset", param, new CallBackInterfaceImplementation(callback, context));
    }
    
    public void checkBindAccede(String param, Context context, CallBackInterface callback)
    {
        Utils.doMdmRequest(context, "mdmcheckbindaccede", param,new CallBackInterfaceImplementation(callback, context));
    }
    
    public void upgradeMdm(String param, Context context, CallBackInterface callback)
    {
    	Utils.doMdmRequest(context,"mdm_upgrade", param,new CallBackInterfaceImplementation(callback, context));
    }

    public void logoutPreviousAssets(String param, Context context, CallBackInterface callback)
    {
    	Utils.doMdmRequest(context,"mdm_logoutpreviousassets", param, new CallBackInterfaceImplementation(callback, context));
    }

    public void checkOsVersion(String param, Context context, CallBackInterface callback)
    {
        Utils.doMdmRequest(context,"MdmCheckOSVer", param,new CallBackInterfaceImplementation(callback, context));
    }
    
    /**
     * recordViolation uses this with a null callback to log a rejected check.
     */
    public void recordFailedLog(String param, Context context, CallBackInterface callback)
    {
    	Utils.doMdmRequest(context,"mdm_recodeFailedLog", param,new CallBackInterfaceImplementation(callback, context));
    }

	/**
	 * startSsidCheck issues this request and decides from its state whether to call
	 * waitNavigationInfo or show the violation dialog.
	 */
	public void checkSsid(String param, Context context, CallBackInterface callback) {
		Utils.doMdmRequest(context, "mdm_checkssid", param, new CallBackInterfaceImplementation(callback, context));
	}

    public void waitNavigationInfo(String param, Context context, CallBackInterface callback)
    {
    	Utils.doMdmRequest(context, "mdm_waitNavigationInfo", param, new CallBackInterfaceImplementation(callback, context));
    }

    /**
     * Opens the home scene only when checkSafeCheckGate lets the user through; otherwise that
     * method has already started the safety-check or compliance screen. Installed apps are
     * reported first, with no callback. Police, launcher and secure-launcher builds open Launcher,
     * and launcher mode also sets launch state 1. All other builds open Workshop.
     */
    public void enterWorkspace(Context context, boolean isSkip) {
    	boolean isOK = checkSafeCheckGate(context, isSkip);
    	Utils.logAnyOffice("-----postInstalledApp----");
    	if (isOK) {
    		postInstalledApp(null, context, null);
    		// checkSafeCheckGate has just copied the welcomeName setting into mailAccount, so here
    		// it holds a welcome page name such as "workspace" or "mail", not a mail address.
    		String welcomeName = instance.getMailAccount();
    		if (welcomeName == null) {
    			welcomeName = "";
    		}
            if (Config.isPoliceVersion()) {
				Utils.gotoScene(Launcher.class.getName());
			} else if (Config.isLauncherModeFlag()) {
				IApplication.setLauncherMode(true);
				Launcher.setLaunchState(1);
                Utils.setLauncherActive(true);
                Utils.gotoScene(Launcher.class.getName());
            } else if (Config.isSecureLauncherMode()) {
				IApplication.setSecureLauncherMode(true);
				Utils.setLauncherActive(true);
				Utils.gotoScene(Launcher.class.getName());
                Utils.onLauncherStarted(context);
            } else {
    			Utils.gotoScene(Workshop.class.getName());
    			if (welcomeName.equals("workspace")) {
    				Utils.gotoScene(Workshop.class.getName());
    			} else if (welcomeName.equals("mail")) {
    				Utils.gotoScene(Workshop.class.getName());
    			} else if (welcomeName.equals("")) {
    			} else {
    				Utils.gotoScene(Workshop.class.getName());
    			}
            }
		}
    }

    /**
     * Returns true to let the caller enter the workspace, or false after starting another screen;
     * isSkip bypasses every gate. With accesscheckEn "1", the safety-check screen opens when
     * safecheckmode is "0", when it is "1" and mdmconfigInstall is "1", or when a compliance name
     * was supplied. With accesscheckEn "0" and a compliance name, that action is started instead.
     * On every call, mailAccount is set from welcomeName first.
     */
    public boolean checkSafeCheckGate(Context context, boolean isSkip) {
    	String accessFlag = settingManager.getSettingValue("accesscheckEn", "0");
		String safeCheckMode = settingManager.getSettingValue("safecheckmode", "1"
);
		String welcomeName = settingManager.getSettingValue("welcomeName",
				"workspace");
		// Secure-launcher builds always act as mode "1", so only the mdmconfigInstall or
		// compliance checks can stop them.
		if (Config.isSecureLauncherMode()) {
			safeCheckMode = "1";
		}
		if (welcomeName.equals("mail")) {
			instance.setMailAccount("mail");
		} else if (welcomeName.equals("workspace")) {
			instance.setMailAccount("workspace");
		} else {
			instance.setMailAccount(welcomeName);
		}
		if (!isSkip && accessFlag.equals("1")
				&& safeCheckMode.equals("0")) {
			// Mode "0" also stores AnyOfficeState "2" in the settings before the safety-check
			// screen starts.
			settingManager.setAnyOfficeState(context,"{AnyOfficeState:\"2\"}", null);
			Intent localIntent = new Intent();
			localIntent.setClass(context, SafeCheckActivity.class);
			context.startActivity(localIntent);
			return false;
		} else if (!isSkip && accessFlag.equals("1")
				&& safeCheckMode.equals("1")
				&& settingManager.getSettingValue("mdmconfigInstall",
						"0").equals("1")) {
			Intent localIntent = new Intent();
			localIntent.setClass(context, SafeCheckActivity.class);
			context.startActivity(localIntent);
			return false;
		} else {
			String complianceName = LoginManager.getInstance()
					.getComplianceName();

			if (!isSkip && accessFlag.equals("1")
					&& !TextUtils.isEmpty(complianceName)) {
				Intent localIntent = new Intent();
				localIntent.setClass(context, SafeCheckActivity.class);
				context.startActivity(localIntent);
				return false;
			} else if (!isSkip && accessFlag.equals("0")
					&& !TextUtils.isEmpty(complianceName)) {
				LoginAgent.getInstance().SetMdmEndFlag();
				try {
					// Waits 500 ms after SetMdmEndFlag before starting the compliance action. An
					// interrupt only cuts the pause short and is logged.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					Log.e(REGISTER, "LoginManager -> loginForwardPublic interruptedexception.");
				}
				Intent intent = new Intent();
				// complianceName comes from the launch intent and is used as the action. If no
				// installed activity handles it, startActivity throws ActivityNotFoundException.
				intent.setAction(complianceName);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return false;
			}
		}
    	return true;
    }
    
	/**
	 * Loads the asset groups for organization str and keeps registerInfo consistent with them. If
	 * the chosen group value (registerInfo.primary.second) is not among the returned values, the
	 * choice is reset to "-1" with the required-field placeholder text. An empty data array leaves
	 * the choice alone.
	 */
	public void getAssetGroups(final String str, final Context context,
			final CallBackInterface callback) {
		final Resources resource = context.getResources();
		Utils.doMdmRequest(context, "mdm_getAssetGroups", "{\"organizationId\":\"" + str
				+ "\"}", new CallBackInterface() {

			@Override
			public void onCallback(String method, String param,
					boolean isSuccess) {
				Log.info(REGISTER, "LoginManager -> getAssetGroups label = "
						+ method + " param=" + param + " success = "
						+ isSuccess);
				try {
					boolean flag = true;
					if (isSuccess) {
						JSONObject json = new JSONObject(param);
						// getJSONArray throws when data is missing; the caller is then told false
						// even though the request itself succeeded.
						instance.assetGroups = json.getJSONArray("data");

						if (null != instance.assetGroups
								&& instance.assetGroups.length() > 0) {
							for (int i = 0; i < instance.assetGroups.length(); i++) {
								// Example: with selection "12" and data
								// [{value:"7"},{value:"12"}], the second entry matches and flag
								// becomes false, so the selection stays. With data [{value:"7"}]
								// it is reset. primary.second must be non-null, or equals throws
								// NullPointerException, which the JSON catch does not handle.
								if (instance.registerInfo.primary.second
										.equals(instance.assetGroups
												.getJSONObject(i)
												.getString("value"))) {
									flag = false;
									break;
								}
							}

							// the selected group is no longer offered
							if (flag) {
								instance.registerInfo.primary.second = "-1";
								instance.registerInfo.primary.first = resource
										.getString(R.string.COMMON_REQUIRED);
							}
						}
					} else {
						// On failure the groups are cleared but registerInfo keeps its current
						// selection.
						instance.assetGroups = new JSONArray("[]");
					}

					Utils.invokeCallback(context, callback, param, isSuccess);
				}

				catch (JSONException e) {
					Log.e(REGISTER,
							"LoginManager -> getAssetGroups throw JSONException");
					Utils.invokeCallback(context, callback, param, false);
				}
			}

		});
	}

    /**
     * No callback object is passed, so the reply is not delivered anywhere from here.
     */
    public void cancelDownloadApp(Context context, final String param) {
        Utils.doMdmRequest(context, "mdm_cancelDownloadApp", param, null);   
    }
    
	/**
	 * Reads the launch extras into the third-party and compliance fields, replacing every one of
	 * them, with null when an extra is absent. validateIntentFields then clears values that fail
	 * their format check. When intent is null, the string fields become null but the three integer
	 * flags keep their previous values.
	 */
	public void parseLoginIntent(Intent intent) {
		thirdPartUserName = getUrlDecodedExtra(intent, "username");
		thirdPartPsw = getUrlDecodedExtra(intent, "password");
		thirdPartIp = getUrlDecodedExtra(intent, "gateway");
		startFrom = getUrlDecodedExtra(intent, "startFrom");
		srcPackageName = getUrlDecodedExtra(intent, "srcPackageName");
		complianceName = getUrlDecodedExtra(intent, "complianceName");
		srcActivityName = getUrlDecodedExtra(intent, "srcActivityName");
		if (null != intent) {
			complianceCheck = intent.getIntExtra("complianceCheck", 0);
			complianceBoost = intent.getIntExtra("complianceBoost", 0);
			shouldGoBack = intent.getIntExtra("shouldGoBack", 0);
		}

		// Logs only whether a password is present, never its value.
		Log.trace(TAG, "name="
				+ thirdPartUserName
				+ ",psd="
				+ (TextUtils.isEmpty(thirdPartPsw) ? "not exist" : "exist")
				+ ",srcPackageName=" + srcPackageName + ",srcActivityName="
				+ srcActivityName + ",complianceCheck=" + complianceCheck
				+ ",complianceCheck=" + complianceBoost + ",shouldGoBack+"
				+ shouldGoBack + ",complianceName+" + complianceName);

		validateIntentFields();
	}
	
    /**
     * A non-empty domain changes startPageSkip's branch and makes checkAutoLoginValid return 1
     * whatever the stored credentials are.
     */
    public void parseDomainIntent(Intent intent) {
        intentUserName = getUrlDecodedExtra(intent, "username");
        domain = getUrlDecodedExtra(intent, "domain");
    }

	/**
	 * Requests the start page, then chooses how to seed the gateway settings before opening
	 * LoginAuthActivity. Safety-check builds write a full default profile, a third-party caller
	 * (srcPackageName) writes its own credentials or re-saves the stored ones, and a domain launch
	 * copies the configured addresses. Otherwise the login screen opens directly. A 5-second timer
	 * opens the login screen anyway if no reply has arrived.
	 */
	public void startPageSkip(final Context context) {
		Log.info("AnyOfficeLogin ", "LoginManager -> onStartPageSkip start");
		String info = "{deviceId:\"" + Utils.getDeviceId(context) + "\",language:\"" + Utils.getLanguageCode(context)
				+ "\",appVersion:\"" + IApplication.getVersionName() + "\"}";

		settingManager.requestStartPage(context, info, new CallBackInterface() {
			@Override
			public void onCallback(String method, String param, boolean isSuccess) {
				Log.info("AnyOfficeLogin ", "LoginManager -> onStartPageSkip param = " + param + " success = " + isSuccess);

				// Set before any branch, so even a failed reply stops the fallback timer from
				// acting.
				startPageCallback = true;
				if (isSuccess) {
					// Only a successful start-page reply stores offline "1" and autoRepairProfile
					// "0".
					settingManager.applyGateWay("{offline:\"1\"}");
					settingManager.applyGateWay("{autoRepairProfile=\"0\"}");
					instance.setSendPort(IApplication.getVersionName());
				}

				if (Config.isSafetyCheckFlag()) {
					Log.info("AnyOfficeLogin ", "start from safetyCheck app");
					StringBuffer buffer = new StringBuffer();
					buffer.append("{\"remember\":\"1\"");
					buffer.append(",\"rememberFlag\":\"1\"");
					buffer.append(",\"autologin\":\"1\"");
					buffer.append(",\"autologinFlag\":\"1\"");
					buffer.append(",\"logLevelEn\":\"1\"");
					String internetAddress = "";
					// Credentials from the launching SDK are used only when startFrom is exactly
					// "sdk", and a null user name or password is written as an empty string. A
					// gateway IP from the intent replaces the configured internet address.
					if (!TextUtils.isEmpty(instance.getStartFrom())
							&& "sdk".equals(instance
									.getStartFrom())) {

						Log.info(TAG, "loginManager.getStartFrom() = sdk");
						String userName = instance.getThirdPartUserName() == null ? ""
								: instance.getThirdPartUserName();
						String password = instance.getThirdPartPsw() == null ? ""
								: instance.getThirdPartPsw();
						buffer.append(",\"userName\":\""
								+ userName + "\"");
						buffer.append(",\"password\":\""
								+ password + "\"");
						if (!TextUtils.isEmpty(instance.getThirdPartIp())) {
							internetAddress = instance.getThirdPartIp();
							Log.debug(LOGIN, "start internetAddress= "
									+ internetAddress);
							buffer.append(",\"internetAddress\":\"" + internetAddress + "\"");
						}
					}
					if (TextUtils.isEmpty(internetAddress)) {
						buffer.append(",\"internetAddress\":\""
								+ Config.getInternetAddress() + "\"");
					}
					buffer.append(",\"intranetAddress\":\""
							+ Config.getIntranetAddress() + "\"");
					buffer.append(",\"emailAddress\":\"\"");
					buffer.append(",\"mailServerManualEnable\":\"0\"");
					buffer.append(",\"serverType\":\"0\"");
					buffer.append(",\"easServerAddress\":\"\"");
					buffer.append(",\"travelerPath\":\"\"");
					buffer.append(",\"easSSLEnable\":0");
					buffer.append(",\"easPort\":\"80\"");
					buffer.append(",\"sendAddr\":\"\"");
					buffer.append(",\"sendSecureType\":\"0\"");
					buffer.append(",\"sendPort\":\"143\"");
					buffer.append(",\"recvAddr\":\"\"");
					buffer.append(",\"recvType\":\"0\"");
					buffer.append(",\"recvSecureType\":0");
					buffer.append(",\"recvPort\":\"993\"");
					buffer.append(",\"autoRepairProfile\":0");
					buffer.append("}");

					String settings = buffer.toString();
					Log.e(TAG, "settings prepared.");

					// LoginAuthActivity opens only from saveGateWay's callback, whatever its
					// result.
					settingManager.saveGateWay(settings,
							context,
							new CallBackInterface() {
								@Override
								public void onCallback(String method, String param, boolean isSuccess) {
									Log.info(TAG, "Config.isSafetyCheckFlag()==true ");
									goToLoginAuthActivity(context);
								}
							});
				} else if (instance.getSrcPackageName() != null
						&& !"".equals(instance.getSrcPackageName())) {
					Log.info(TAG, "start from third App");
					String thirdPartUserName = instance.getThirdPartUserName();
					String thirdPartPsw = instance.getThirdPartPsw();
					String internetAddress = instance.getThirdPartIp();
					String setting = "";

					// When the intent supplied both user name and password, those are saved;
					// otherwise the stored userName and password settings are written back. Either
					// way the intent's gateway becomes internetAddress, which is the text "null"
					// when that extra was absent, and the remember and auto-login flags are set to
					// "1".
					if (!TextUtils.isEmpty(thirdPartUserName)
							&& !TextUtils.isEmpty(thirdPartPsw)) {
						setting = "{userName:\""
								+ thirdPartUserName
								+ "\",password:\""
								+ thirdPartPsw
								+ "\",internetAddress:\""
								+ internetAddress
								+ "\",remember:\"1\",rememberFlag:\"1\",autologin:\"1\",autologinFlag:\"1\"}";
					} else {
						setting = "{userName:\""
								+ settingManager.getSettingValue("userName", "")
								+ "\",";
						setting += "password:\""
								+ settingManager.getSettingValue("password", "")
								+ "\",";
						setting += "internetAddress:\""
								+ internetAddress
								+ "\",remember:\"1\",rememberFlag:\"1\",";
						setting += "autologin:\"1\",autologinFlag:\"1\"}";
					}
					settingManager.saveGateWay(setting, context,
							new CallBackInterface() {
								@Override
								public void onCallback(String method, String param, boolean isSuccess) {
									// checkAutoLoginValid may itself write autologin "1", and
									// goToLoginAuthActivity calls it again before deciding the
									// extra.
									int autoLoginValid = checkAutoLoginValid(context);
									Log.info(TAG, "autoLogin:"+ autoLoginValid);
									goToLoginAuthActivity(context);
								}
							});
				} else if (LoginManager.this.getDomain() != null && !"".equals(LoginManager.this.getDomain())){
					Log.info("AnyOfficeLogin ", "LoginManager -> third App start");
					
					// Addresses are saved only when at least one configured internet or intranet
					// address is non-empty, and an empty logLevelEn becomes 0. LoginAuthActivity
					// opens at once without waiting; the settings are applied only when
					// saveGateWay reports back.
					if (!"".equals(Config.getInternetAddress()) || !"".equals(Config.getIntranetAddress())) {
						String logLevelEn = settingManager.getSettingValue("logLevelEn", "0");
						if (logLevelEn.equals("")) {
							logLevelEn = "0";
						}
						Log.trace(TAG, "internetAddress="
								+ Config.getInternetAddress()
								+ ";intranetAddress="
								+ Config.getIntranetAddress());
						final String settings = "{internetAddress:\""
								+ Config.getInternetAddress()
								+ "\",intranetAddress:\""
								+ Config.getIntranetAddress()
								+ "\",logLevelEn:"
								+ logLevelEn
								+ "}";
						settingManager.saveGateWay(settings, context,new CallBackInterface() {
									@Override
									public void onCallback(String method, String param, boolean isSuccess) {
										Log.info(TAG, "saveGateWaySettings result="+ isSuccess);
										settingManager.applyGateWay(settings);
									}
								});
					}
					goToLoginAuthActivity(context);
				} else {
					goToLoginAuthActivity(context);
				}
			}
		});

		// fall back to the login screen if the start page does not answer in time
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				// If the timer fires before a slow reply, the reply path later opens
				// LoginAuthActivity again, and goToLoginAuthActivity finishes the earlier instance
				// first. new Handler() binds to the calling thread's Looper, so startPageSkip
				// needs a thread that has one, such as the main thread.
				if (!startPageCallback) {
					Log.info("AnyOfficeLogin ", "goToLoginAuthActivity isCallback false");
					goToLoginAuthActivity(context);
				}
			}
		}, 5000);
	}

	/**
	 * Returns 1 when auto-login can go ahead, else 0. Without a domain it requires a stored user
	 * name, a password unless isNeedTfAuth or password-free mode applies, at least one gateway
	 * address, and an autologin value that is "1", or is neither "0" nor "1" while
	 * Config.isDefaultAutoLogin() is true. Example: user, password and internet address stored,
	 * autologin "" and default auto-login on gives 1. The same values with autologin "0" give 0.
	 */
	public int checkAutoLoginValid(Context context) {
		Log.info(TAG, "LoginManager -> isAutoLoginValid.");

		String userName = settingManager.getSettingValue("userName", "");
		String password = settingManager.getSettingValue("password", "");
		String autologin = settingManager
				.getSettingValue("autologin", "");
		String internetAddress = settingManager.getSettingValue(
				"internetAddress", "");
		String intranetAddress = settingManager.getSettingValue(
				"intranetAddress", "");
		if (((getDomain() == null || "".equals(getDomain()))
				&& (TextUtils.isEmpty(userName)
						|| ((TextUtils.isEmpty(password))
								&& (!SDKeyTool.isNeedTfAuth(context))
								&& (!Utils.isPasswordFree()))
						|| (TextUtils.isEmpty(internetAddress)
								&& TextUtils.isEmpty(intranetAddress))
						|| (autologin == null || autologin.equals("0")) || (!autologin
							.equals("1") && !Config.isDefaultAutoLogin()))))
		{
			Log.trace(TAG,"LoginManager -> isAutoLoginValid not AutoLogin .");
			return 0;
		}
		else
		{
			Log.trace(TAG,"LoginManager -> isAutoLoginValid AutoLogin .");
			// Turns an implicit yes (for example an empty autologin with default auto-login on)
			// into an explicit "1". With a domain set, this branch also overwrites a stored "0".
			if (!autologin.equals("1")) {
				SettingManager.getInstance().applyGateWay("{autologin:\"1\"}");
			}

			return 1;
		}
	}
	
	/**
	 * Opens LoginAuthActivity with an autologin extra of 1 or 0 and a slide animation. context is
	 * cast to Activity for overridePendingTransition. Secure-launcher builds downgrade a valid
	 * auto-login to 0 and show a toast when the network is unreachable.
	 */
	private void goToLoginAuthActivity(Context context) {
		Log.info(TAG, "LoginManager -> goToLoginAuthActivity start");
		
		boolean isAutoLogin = false;
		Intent intentToAuth = new Intent(context, LoginAuthActivity.class);
		Bundle data = new Bundle();
		NetworkUtil.init(context);
		NetworkUtil.refreshNetworkType();
		int offLineState = Utils.getInstance().getNetworkStatus();
		String networkType = PoliceOfficeConfig.getInstance().getNetworkType(IApplication.getInstance());

        if(1 == checkAutoLoginValid(context))
		{
			if ((Config.isSecureLauncherMode())
					&& (networkType.equals("UNREACHABLE") || offLineState == unreachableStatus)) {
				Log.info(TAG, "LoginManager -> goToLoginAuthActivity network is unreach");
				data.putInt("autologin", 0);
				Utils.showTopToast(Constant.getString().DEVICE_MANAGER_NETWORK_UNREACH);
			} else {
				Log.info(TAG, "LoginManager -> goToLoginAuthActivity isAutoLogin");
				intentToAuth.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				data.putInt("autologin", 1);
				isAutoLogin = true;
			}
		}
		else
		{
			data.putInt("autologin", 0);
		}
		intentToAuth.putExtras(data);
		Log.trace(TAG, "goToLoginAuthActivity begin to startActivity at Thead:"
						+ Thread.currentThread().getId());
		Log.trace(TAG, "goToLoginAuthActivity begin to startActivity");
		
		// Finishing an existing LoginAuthActivity first means repeated calls, such as timer plus
		// reply, leave one login screen instead of stacked copies.
		Activity loginActivity = Utils.findActivityByClass(LoginAuthActivity.class.getName());
		if(null != loginActivity){
			loginActivity.finish();
			Log.e(TAG, "LoginAuthActivity is started, need to finish it");
		}
		if(isAutoLogin){
			Log.trace(TAG, "goToLoginAuthActivity autologin.");
			context.startActivity(intentToAuth);
			((Activity) context).overridePendingTransition(R.anim.in_from_right_short,R.anim.out_to_left_short);
		}
		else{
			context.startActivity(intentToAuth);
			((Activity) context).overridePendingTransition(R.anim.in_from_right_short,R.anim.out_to_left_short);
		}
	}
	
	/**
	 * Refuses to quit when the cannot-go-back-to-home setting is "1". Otherwise it cancels a
	 * running mail upgrade in Workshop, clears the launcher-active flag and locks the activity
	 * with a quitting message while RunnableImplementation ends the app. The accesscheckEn value
	 * decides whether an MDM logout is sent first.
	 */
	public void quitApp(final ParentActivity activity){
		if("1".equals(Config.getCannotGoBackToHome())){
            Utils.showTopToast(Constant.getString().SEALEDMODE_CANNOT_CLOSE_APP);
            return;
		}
        // Whatever is registered under Workshop's class name is cast to Workshop, and a missing
        // one is simply skipped.
        Workshop activ = (Workshop)Utils.findActivityByClass(Workshop.class.getName());
        
		if(activ !=null)
        {
            if(activ.mailUpgrader != null)
            {
                activ.mailUpgrader.cancel();
            }
        }
        Utils.setLauncherActive(false);
        final String mode = settingManager.getSettingValue(
				"accesscheckEn", "0");
        activity.lock(Constant.getString().ANYOFFICE_QUITING, new RunnableImplementation(mode, activity), -1 );
	}
	
    public int getComplianceCheck()
    {
        return complianceCheck;
    }

    public void setComplianceBoost(int complianceBoost)
    {
        this.complianceBoost = complianceBoost;
    }

	public void setComplianceCheck(int complianceCheck) {
		this.complianceCheck = complianceCheck;
	}

	public int getShouldGoBack() {
		return shouldGoBack;
	}

	public void setShouldGoBack(int shouldGoBack) {
		this.shouldGoBack = shouldGoBack;
	}

    // Clears intent values that do not have the expected format.
    private void validateIntentFields()
    {
        // Patterns by index: 0 user name and 1 password (1 to 64 allowed characters), 2 dotted
        // IPv4 with each part from 0 to 255, 3 up to 64 letters or digits, and 4 to 6 a dotted
        // name of labels up to 63 characters with at least one dot. Pattern.matches must match the
        // whole string. Inside the classes of 0 and 1, '-/ is a range, so every character from
        // apostrophe to slash is accepted, including "." "," and "+".
        final String[] filterParams ={"^([a-zA-Z0-9]|[\\[\\]{}^*_|~<>?!'-/:;()&@`$]){1,64}$",
        "^([a-zA-Z0-9]|[\\[\\]{}#%^*+=_\\|~<>,?!'-/:;()&@`$]){1,64}$",
        "^(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])$",
        "[a-zA-Z0-9]{0,64}",
        "[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+\\.?",
        "[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+\\.?",
        "[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+\\.?"};
        
        if(!TextUtils.isEmpty(thirdPartUserName) && 
                !Pattern.matches(filterParams[0], thirdPartUserName))
        {
            Log.e(TAG, "thirdPartUserName is error!");
            thirdPartUserName = "";
        }
        if(!TextUtils.isEmpty(thirdPartPsw) && 
                !Pattern.matches(filterParams[1], thirdPartPsw))
        {
            Log.e(TAG, "thirdPartPsw is error!");
            thirdPartPsw = "";
        }
        if(!TextUtils.isEmpty(thirdPartIp) && 
                (!Pattern.matches(filterParams[2], thirdPartIp) && !Pattern.matches(filterParams[5], thirdPartIp)))
        {
            Log.e(TAG, "ip address is error:" + thirdPartIp);
            thirdPartIp = "";
        }
        // startFrom may contain only letters and digits, so "sdk" passes and "sdk-1" is cleared.
        if(!TextUtils.isEmpty(startFrom) && 
                !Pattern.matches(filterParams[3], startFrom))
        {
            Log.e(TAG, "startFrom is error!");
            startFrom = "";
        }
        if(!TextUtils.isEmpty(srcPackageName) && 
                !Pattern.matches(filterParams[4], srcPackageName))
        {
            Log.e(TAG, "srcPackageName is error!");
            srcPackageName = "";
        }
        if(!TextUtils.isEmpty(srcActivityName) && 
                !Pattern.matches(filterParams[6], srcActivityName))
        {
            Log.e(TAG, "srcActivityName is error!");
            srcActivityName = "";
        }
        // Each integer flag keeps only 0 or 1; any other value, for example 2 or -1, becomes 0.
        if((0 != complianceCheck) && (1 != complianceCheck))
        {
            complianceCheck = 0;
        }
        if((0 != complianceBoost) && (1 != complianceBoost))
        {
            complianceBoost = 0;
        }
        if((0 != shouldGoBack) && (1 != shouldGoBack))
        {
            shouldGoBack = 0;
        }
    }
    
	/**
	 * Asks the MDM server whether the current SSID is allowed. State 2 shows a dialog whose
	 * confirm button records an "ssid" violation and returns to the login screen. Any other state,
	 * or a null reply, only waits for navigation info. A failed request leads to the same dialog
	 * with the check-failed text.
	 */
	public void startSsidCheck(final Context context) {
		Log.info(WORKSHOP, "LoginManager -> checkSSID start.");
		final CallBackInterface cb = new CallBackInterface() {
			@Override
			public void onCallback(String method, String param,	boolean isSuccess) {
				if (isSuccess) {
					try {
						if (param != null) {
							JSONObject json = new JSONObject(param);
							// A reply without a numeric state throws and is only logged, so
							// neither the dialog nor the navigation wait follows.
							int reg_state = json.getInt("state");
							Log.info(WORKSHOP, "LoginManager -> checkSSID state :" + reg_state);
							switch (reg_state) {
							case 2:
								showBindFalseDialog(Constant.getString().ANYOFFICE_SSID_NOT_MEET_REQUIREMENTS, "ssid", context);
								break;
							default:
								waitNavigationInfo(null, context, new CallBackInterface() {
									@Override
									public void onCallback(String method, String data,boolean isSuccess) {
										Log.info(WORKSHOP, "LoginManager -> waitNavigation:" + isSuccess);
									}
								});
								break;
							}
						} else {
							Log.info(WORKSHOP, "LoginManager -> checkSSID param is null.");
							instance.waitNavigationInfo(null, context, new CallBackInterface() {
									@Override
									public void onCallback(String method, String data,boolean isSuccess) {
										Log.info(WORKSHOP, "LoginManager -> waitNavigation:" + isSuccess);
									}
								});
						}
					} catch (JSONException e) {
						Log.info(WORKSHOP, "LoginManager -> checkSSID JSONException error.");
					}
				} else {
					showBindFalseDialog(Constant.getString().ANYOFFICE_FAILED_CHECK_SSID, "ssid", context);
				}
			}
		};
		checkSsid(null, context, cb);
	}
	
    /**
     * Uses getPackageInfo with no flags; NameNotFoundException means the package is absent, and
     * the method then returns false.
     */
    private boolean isPackageInstalled(Activity activity,String packagename) {		
		PackageInfo packageInfo = null;
		try {
			packageInfo = activity.getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "catch NameNotFoundException");
		} 
		return packageInfo != null;
	}
    
    /**
     * Top-level dialog whose confirm button dismisses it, records the violation under the given
     * label and goes back to the login activity.
     */
    public void showBindFalseDialog(final String message, final String account, final Context context) {
		Log.info(WORKSHOP, "LoginManager -> bindFalse dialog show.");
		final AnyAlertDialog dialog = Utils.createTopAlertDialog();
		dialog.setMessage(message);
		dialog.setPositiveButton(Constant.getString().COMMON_CONFIRM, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						recordViolation(account, context);
					}
				});
		dialog.show();
	}
    
    /**
     * A null account skips the failed-log request, which sends the violationType pair with no
     * callback. The return to the login activity happens either way.
     */
    public void recordViolation(String account,Context context) {
        
        if(null != account) {
        	Log.info(WORKSHOP, "LoginManager -> recodeFailedLog\uff1a " + account);
            instance.recordFailedLog(Utils.buildJsonString(new String[] {"violationType", account}), context, null);
        }
        Utils.goBackLoginActivity2(null);
    }
    /**
     * Blanks every credential entry in the shared HW_SSO_GROUP KeySpace group, marks this package
     * as the last writer and stores the clear time through SDKeyTool. Afterwards loginByMDM finds
     * no W3 account and goes straight to onLogin2.
     */
    public void clearUserInfo(Context context)
    {
        Log.trace(TAG,"clear usr information and sso info.");
        KeySpace.setGroupItem("HW_SSO_GROUP", "HW_LAST_WRITE_APP", context.getPackageName());
        KeySpace.setGroupItem("HW_SSO_GROUP", "HW_W3_ACCOUNT", "");
        KeySpace.setGroupItem("HW_SSO_GROUP", "HW_W3_MDM_PASSWORD", "");
        KeySpace.setGroupItem("HW_SSO_GROUP", "HW_AD_MDM_PASSWORD", "");
        KeySpace.setGroupItem("HW_SSO_GROUP", "HW_W3_RSA_MJET_PASSWORD", "");
        KeySpace.setGroupItem("HW_SSO_GROUP", "HW_W3_RSA_MCLOUD_PASSWORD", "");
        KeySpace.setGroupItem("HW_SSO_GROUP", "HW_W3_PASSWORD_SYN", "");
        SDKeyTool.setClearTime(System.currentTimeMillis());
    }

    /**
     * These accessors read and write the same HW_SSO_GROUP entries that loginByMDM uses for
     * retries and clearUserInfo blanks.
     */
    public String getW3Account()
    {
    	return KeySpace.getGroupItem("HW_SSO_GROUP", "HW_W3_ACCOUNT");
    }
    public String getAdMdmPassword()
    {
    	return KeySpace.getGroupItem("HW_SSO_GROUP", "HW_AD_MDM_PASSWORD");
    }
    public String getW3MdmPassword()
    {
    	return KeySpace.getGroupItem("HW_SSO_GROUP", "HW_W3_MDM_PASSWORD");
    }
    public void setW3Account(String val)
    {
        KeySpace.setGroupItem("HW_SSO_GROUP", "HW_W3_ACCOUNT", val);
    }
    public void setAdMdmPassword(String val)
    {
        KeySpace.setGroupItem("HW_SSO_GROUP", "HW_AD_MDM_PASSWORD", val);
    }

    public void setLastWriteApp(String val)
    {
        KeySpace.setGroupItem("HW_SSO_GROUP", "HW_LAST_WRITE_APP", val);
    }
    /**
     * Hands the stored SSO credentials to IDeskSSOUtils and copies the SSO switch from Config. The
     * cookie domain is set, from a fixed sign-in address, only when the switch is exactly "1".
     */
    public void syncSsoInfo(Context context)
    {
        String w3acc = getW3Account();
        String adpwd = getAdMdmPassword();
        String w3pwd = getW3MdmPassword();
        
        IDeskSSOUtils.setCredentials(w3acc, w3pwd, adpwd);
        IDeskSSOUtils.setSsoEnable(Config.getSsoEnable());
        if("1".equals(Config.getSsoEnable()))
        {
            IDeskSSOUtils.setCookieDomain(context, "http://sso.example/auth/signin.do");
        }
    }
    
    /**
     * Delegates to Utils' native clean-up; the loginPassword field here is not changed.
     */
    public void cleanUserPassword(){
    	Utils.nativeCleanUserPassword();
    }
    /**
     * Quit sequence that quitApp hands to the activity lock. With accesscheckEn "1", mdm_logout is
     * sent first and the finish steps run only in its callback; otherwise they run at once. The
     * steps are Utils.killApp, a HOME intent and unlocking the activity, in that order. Being
     * static, it keeps only the mode and activity.
     */
    private static class RunnableImplementation implements Runnable {
    	private final String mode;
		private final ParentActivity activity;

		private RunnableImplementation(final String mode, final ParentActivity activity) {
			this.mode = mode;
			this.activity = activity;
		}

		@Override
		public void run() {
			// mode is the accesscheckEn setting that quitApp read, and null counts as "not 1".
			if(mode != null && mode.equals("1")){
	    		Utils.doMdmRequest(null, "mdm_logout", "{type:\"0\"}", new CallBackInterface() {
					
					@Override
					public void onCallback(String method, String param, boolean isSuccess) {
						Utils.killApp();
	                    
	                    Intent home = new Intent(Intent.ACTION_MAIN);
	                    home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                    home.addCategory(Intent.CATEGORY_HOME);
	                    activity.startActivity(home);
	                    activity.unlock();
		
	            	}
	            });
	    	}else{
	            Utils.killApp();
	            
	            
	            Intent home = new Intent(Intent.ACTION_MAIN);
	            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            home.addCategory(Intent.CATEGORY_HOME);
	            activity.startActivity(home);
	            activity.unlock();
	    	}
		}
	}
    
    /**
     * Adapter for the single-request wrappers: it drops the method label and forwards the reply
     * and success flag through Utils.invokeCallback. Being static, it keeps only the context and
     * the caller's callback.
     */
    private static class CallBackInterfaceImplementation implements CallBackInterface {
		private Context context;
		private CallBackInterface callback;

		private CallBackInterfaceImplementation(CallBackInterface callback, Context context) {
			this.callback = callback;
			this.context = context;
		}

		@Override
		public void onCallback(String label, String param, boolean isSuccess) {
			Utils.invokeCallback(context, callback, param, isSuccess);
		}
	}

	/**
	 * Confirm action of onLogin2's -105 dialog: it restarts the app through
	 * Utils.restartAppByAlarm.
	 */
	private static class OnClickListenerImplementation implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Utils.restartAppByAlarm();
		}
	}

    private static String searchAppName = "";

    private static boolean startFromWelcome = false;

    private static String targetActivity = null;

    private String skipPage = null;

    private String skipPageData = null;

    private String skipUrl = null;

    private String logMail = null;

    private String accessToken = "";

    private String registerStatus = "";

    private boolean versionChecked = false;

    private boolean newVersion = false;

    private String packageUrl = null;

    private String appName = null;

    private String identifier = null;

    private String updateAppVersion = null;

    private String forceUpdate = "";

    private String netState = "";

    private String appSize = "";

    private String description = "";

    public static void setSearchAppName(String name) {
        searchAppName = name;
    }

    public static String getSearchAppName() {
        return searchAppName;
    }

    public static void setStartFromWelcome(boolean fromWelcome) {
        startFromWelcome = fromWelcome;
    }

    public static void setTargetActivity(String activity) {
        targetActivity = activity;
    }

    /**
     * Returns the same complianceName field as getComplianceName, the value checkSafeCheckGate
     * uses as an intent action.
     */
    public String getComplianceAction() {
        return complianceName;
    }

    public void setSkipPage(String skipPage) {
        this.skipPage = skipPage;
    }

    public String getSkipPage() {
        return skipPage;
    }

    public void setSkipPageData(String skipPageData) {
        this.skipPageData = skipPageData;
    }

    public String getSkipPageData() {
        return skipPageData;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setLogMail(String logMail) {
        this.logMail = logMail;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRegisterStatus(String registerStatus) {
        this.registerStatus = registerStatus;
    }

    /**
     * Started by a safety-check app: the failure goes back to that app as the welcome screen's
     * result.
     */
    public void handleAuthFailure(String content) {
        // With no WelcomeActivity the content is dropped. Otherwise the result is set before
        // finish, which it must be for the result to reach the launching app.
        ParentActivity activity = Utils.findActivityByClass(WelcomeActivity.class.getName());
        if (activity != null) {
            ((WelcomeActivity) activity).setActivityResult(content);
            activity.finish();
        }
    }

    public boolean isVersionChecked() {
        return versionChecked;
    }

    public void setVersionChecked(boolean versionChecked) {
        this.versionChecked = versionChecked;
    }

    public boolean hasNewVersion() {
        return newVersion;
    }

    public void setHasNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getUpdateAppVersion() {
        return updateAppVersion;
    }

    public void setUpdateAppVersion(String updateAppVersion) {
        this.updateAppVersion = updateAppVersion;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getNetState() {
        return netState;
    }

    public void setNetState(String netState) {
        this.netState = netState;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void preRegister(String param, Context context, CallBackInterface callback) {
        Utils.doMdmRequest(context, "mdm_preRegister", param, new CallBackInterfaceImplementation(callback, context));
    }

    /** Shows the registration treaty (its text is the register info's secondary text). */
    public void showRegisterTreaty(final String treaty, ParentActivity activity, final CallBackInterface callback) {
        // The dialog shows registerInfo.secondary.first; the treaty argument is only handed back
        // to the callback on confirm, with a null method label and success true. There is no other
        // button, so the callback runs only on confirm, and it must be non-null.
        final AnyAlertDialog dialog = Utils.createAlertDialog(activity);
        dialog.setTitle(Constant.getString().COMMON_HINT);
        dialog.setMessage(registerInfo.secondary.first);
        dialog.setPositiveButton(Constant.getString().COMMON_CONFIRM, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onCallback(null, treaty, true);
            }
        });
        dialog.show();
    }

	/**
	 * 日志服务器地址：由启动链接的logserver参数给出，上传日志时优先于配置的地址
	 */
	private String logServer = "";

	public void setLogServer(String logServer) {
		this.logServer = logServer;
	}

	/**
	 * Returns the stored value as is, "" until setLogServer is called.
	 */
	public String getLogServerUrl() {
		return logServer;
	}

	/**
	 * 用户头像路径，清除账号信息时恢复为默认头像
	 */
	private String userIcon = "";

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	/**
	 * 清除本地保存的登录数据：登录名、登录密码与网关配置中的用户密码
	 */
	public void clearLoginData(Context context) {
		setLoginName("");
		setLoginPassword("");
		Gatewaypreferences.getInstance().setUserPassword("");
	}

    /** Sends the user's answer to the registration treaty (secrecy protocol) to the MDM server. */
    public void submitTreaty(String treaty, Context context, CallBackInterface callback) {
        // Places treaty as the single treaty field of the request body and passes the reply to the
        // caller unchanged.
        Utils.doMdmRequest(context, "mdm_submitTreaty", "{\"treaty\":\"" + treaty + "\"}",
                new CallBackInterfaceImplementation(callback, context));
    }
}
