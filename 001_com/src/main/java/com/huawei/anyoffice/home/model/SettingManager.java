package com.huawei.anyoffice.home.model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.launcher.Launcher;
import com.huawei.anyoffice.home.activity.login.LoginAuthActivity;
import com.huawei.anyoffice.home.activity.login.WelcomeActivity;
import com.huawei.anyoffice.home.bean.CallbackBean;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.NetworkUtil;
import com.huawei.anyoffice.home.util.SDKeyTool;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.home.util.ZipCompressor;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.manager.AppManager;
import com.huawei.anyoffice.mdm.manager.DeviceManager;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.lockscreen.GestureManager;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.network.NetChangeCallback;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.svn.hiwork.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use to gets the data obtained by status variable and service layer interfaces.
 */
public class SettingManager {

	private boolean stateFlag = false;

	public boolean getStateFlag() {
		return stateFlag;
	}

	public void setStateFlag(boolean stateFlag) {
		this.stateFlag = stateFlag;
	}

	/**
	 * Gets strategy adv map.
	 * 
	 * @return the gateway adv map
	 */
	public static Map<Integer, HashMap<String, String>> getGatewayAdvMap() {
		return gatewayAdvMap;
	}

	/**
	 * Controls the internal authentication async sequence.
	 */
	protected boolean tunnelWaiting;

	/**
	 * Gets the tunnel waiting.
	 * 
	 * @return the tunnel waiting
	 */
	public boolean getTunnelWaiting() {
		return tunnelWaiting;
	}

	/**
	 * Sets the tunnel waiting.
	 * 
	 * @param tunnelWaiting
	 *            the new tunnel waiting
	 */
	public void setTunnelWaiting(boolean tunnelWaiting) {
		this.tunnelWaiting = tunnelWaiting;
	}

	/**
	 * Sets the pending callback.
	 * 
	 * @param bean
	 *            the new pending callback
	 */
	public void setPendingCallback(CallbackBean bean) {
		pendingCallback = bean;
	}

	/**
	 * Gets the pending callback.
	 * 
	 * @return the pending callback
	 */
	public CallbackBean getPendingCallback() {
		return pendingCallback;
	}

	/**
	 * Singleton var of settings manager.
	 */
	private static SettingManager instance = new SettingManager();

	/** Set when access switch on /off. */
	private static boolean accessCheckEnabled;

	private static boolean secureMailEnabled;

	/**
	 * Gets access check enabled.
	 * 
	 * @return boolean
	 */
	public static boolean getAccessCheckEnabled() {
		return accessCheckEnabled;
	}

	/**
	 * Sets access check enabled.
	 * 
	 * @param accessCheckEnabled
	 */
	public static void setAccessCheckEnabled(boolean accessCheckEnabled) {
		SettingManager.accessCheckEnabled = accessCheckEnabled;
	}

	/** gateway adv map. **/
	private static Map<Integer, HashMap<String, String>> gatewayAdvMap = new ConcurrentHashMap<Integer, HashMap<String, String>>();

	/**
	 * Define about content String.
	 */
	private String aboutContent;

	/**
	 * Gets about content.
	 * 
	 * @return the about content
	 */
	public String getAboutContent() {
		return aboutContent;
	}

	/**
	 * Sets about content.
	 * 
	 * @param aboutContent
	 *            the about content
	 */
	public void setAboutContent(String aboutContent) {
		this.aboutContent = aboutContent;
	}

	/**
	 * Define about contract String.
	 */
	private String aboutContact;

	/**
	 * Gets about contact.
	 * 
	 * @return the about contact
	 */
	public String getAboutContact() {
		return aboutContact;
	}

	/**
	 * Sets about contact.
	 * 
	 * @param aboutContact
	 *            the about contact
	 */
	public void setAboutContact(String aboutContact) {
		this.aboutContact = aboutContact;
	}

	/**
	 * Current policy map,sets when mdm policy changes asynchronous call-backs.
	 */
	private Map<String, String> policyMap = null;

	/**
	 * GetWayMap manager.
	 */
	private Map<String, String> gatewayMap = null;
	private String gateWayJson = null;

	/** Auto login setting. */
	private Map<String, String> autoLoginSettings = null;

	/** Extra setting. */
	private Map<String, String> extraMap = null;

	/** Account change setting. */
	private Map<String, String> accountChangeMap = null;

	/** Location privacy setting. */
	private Map<String, String> privacyMap = null;

	/** Extra map. */
	private Map<String, String> extraSettings = null;

	/** app map. */
	private Map<String, String> appSettings = null;

	/**
	 * This is read once, when the singleton is created during class initialisation. Later changes
	 * to MessageService.sdcardPath do not update it.
	 */
	public String logDirectory = MessageService.sdcardPath + "/AnyOffice/log/";

	public String defaultEmail = "";

	/** callback bean. */
	private CallbackBean pendingCallback = null;

	/**
	 * Timeout timer for login process.
	 */
	private Timer loginTimeoutTimer = new Timer();

	/**
	 * Register Flag.
	 */
	private boolean loginTimeoutFlag = false;

	private String equipmentName;
	private boolean equipmentInfoReady;

	/** Getter for equipment name. **/
	public String getEquipmentName() {
		return equipmentName;
	}
	
	/** Cancels the login timeout timer. **/
	public void cancelLoginTimeout() {
		// This only cancels the timer. A later wait creates a new one.
		if (loginTimeoutTimer != null) {
			Log.info(logTag, "login timeout timer cancel");
			loginTimeoutTimer.cancel();
		}
	}

	/**
	 * Log tag.
	 */
	private String logTag = "SettingManager -> ";

	public boolean getEquipmentInfoReady() {
		return equipmentInfoReady;
	}

	/**
	 * Constructor method.
	 */
	private SettingManager() {
		// This constructor runs during static initialisation, when the eager singleton is built.
		// gatewayAdvMap and locationPostEnabled are declared later in the class and are still
		// unassigned at that point, so the constructor must not touch them.
		policyMap = new ConcurrentHashMap<String, String>();
		gatewayMap = new ConcurrentHashMap<String, String>();
		extraSettings = new HashMap<String, String>();
		appSettings = new HashMap<String, String>();
		privacyMap = new HashMap<String, String>();
		accountChangeMap = new HashMap<String, String>();
		extraMap = new HashMap<String, String>();
		autoLoginSettings = new HashMap<String, String>();
		Log.info(logTag, "SettingManager datas init success");
	}

	/**
	 * get settingManager instance.
	 * 
	 * @return SettingManager singleton object
	 */
	public static SettingManager getInstance() {
		return instance;
	}

	/** Get app map. **/
	public Map<String, String> getAppSettings() {
		return appSettings;
	}

	/** Merge app settings. **/
	public void mergeAppSettings(String datas) {
		if (this.parseJsonToMap(datas) != null) {
			this.appSettings.putAll(this.parseJsonToMap(datas));
		}
	}

	/** Getter for auto login settings. **/
	public Map<String, String> getAutoLoginSettings() {
		return autoLoginSettings;
	}

	/** Merge auto login. **/
	public void mergeAutoLoginSettings(String datas) {
		if (this.parseJsonToMap(datas) != null) {
			this.autoLoginSettings.putAll(this.parseJsonToMap(datas));
		}
	}

	/** Getter for privacy map. **/
	public Map<String, String> getPrivacyMap() {
		return privacyMap;
	}

	/** merge user privacy settings. **/
	public void mergePrivacySettings(String datas) {
		if (this.parseJsonToMap(datas) != null) {
			this.privacyMap.putAll(this.parseJsonToMap(datas));
		}
	}

	/** getter for extra settings. **/
	public Map<String, String> getExtraSettings() {
		return extraSettings;
	}

	/** merge extra settings. **/
	public void mergeExtraSettings(String datas) {
		if (this.parseJsonToMap(datas) != null) {
			this.extraSettings.putAll(this.parseJsonToMap(datas));
		}
	}

	/**
	 * This method represents set welcome page on gateway.
	 *
	 * @param pageName
	 *            the gateway page name
	 * @param context
	 *            the application context
	 * @param cbi
	 *            the callback interface
	 */
	public void setWelcomePage(final String pageName, final Context context,
			final CallBackInterface cbi) {
		Log.info(logTag, logTag + "setWelcomePage:" + pageName);
		Utils.doHiWorkRequest(context, "hiwork_setWelcomepage", pageName,
				new CallBackInterface() {
					@Override
					public void onCallback(String methodName, String result,
							boolean success) {
						Log.info(logTag, logTag + "setWelcomePage:callback:success=" + success);
						// cbi is invoked whether or not the save succeeded, and the local map
						// changes only on success.
						if (success) {
							/** set welcome name. **/
							String sTemp = getJsonValue(pageName, "welcomeName");
							applyGateWay("{welcomeName:" + sTemp + "}");
						}
						Utils.invokeCallback(context, cbi, null, success);
					}
				});
	}

	/**
	 * This method represents control auto log in.
	 *
	 * @param autoLoginString
	 *            the auto login action want to set
	 * @param context
	 *            the application context
	 * @param cbi
	 *            the callback interface
	 */
	public void setAutoLogin(final String autoLoginString, final Context context,
			final CallBackInterface cbi) {
		Utils.doHiWorkRequest(context, "setAutoLogin", autoLoginString,
				new CallBackInterface() {
					@Override
					public void onCallback(String name, String result, boolean success) {
						if (success && result != null) {
							// Both caches are cleared on success and failure alike, so each
							// account check starts from fresh data.
							autoLoginSettings.clear();
							accountChangeMap.clear();
							Map<String, String> map_autologinParam = parseJsonToMap(result);
							String temp = getJsonValue(autoLoginString, "autoLogin");
							// The value is inserted without quotes. The JSON parser in
							// applyGateWay reads it as a literal or an unquoted string.
							temp = "{autologin:" + temp + "}";
							applyGateWay(temp);
							// The server type changes only when the response carries a non-empty
							// selfIcon.
							if ((!map_autologinParam.isEmpty())
									&& (map_autologinParam.get("selfIcon") != null)
									&& !map_autologinParam.get("selfIcon").equals("")) {
								LoginManager.getInstance().setServerType(
										map_autologinParam.get("selfIcon"));
							}
						} else {
							autoLoginSettings.clear();
							accountChangeMap.clear();
						}
					}
				});
	}

	/**
	 * This method represents clear all session caches.
	 *
	 * @param exit
	 *            the exit flag
	 */
	public void clearSessionData(String exit) {
		// Every map is replaced with a new empty one unless exit is "quit". After that,
		// getSettingValue returns defaults, and the accessors that expect the maps to exist keep
		// working.
		if (!"quit".equals(exit)) {
			gatewayMap = new ConcurrentHashMap<String, String>();
			policyMap = new ConcurrentHashMap<String, String>();
			extraSettings = new HashMap<String, String>();
			appSettings = new HashMap<String, String>();
			privacyMap = new HashMap<String, String>();
			accountChangeMap = new HashMap<String, String>();
			extraMap = new HashMap<String, String>();
			autoLoginSettings = new HashMap<String, String>();
		}
	}

	/**
	 * This method represents control flow after fetched policy map succeed.
	 *
	 * @param policyTag
	 *            the gateway policy tag
	 * @param context
	 *            the application context
	 * @param ne
	 *            the error need to notice
	 * @param cbi
	 *            the callback interface
	 */
	public void fetchGatewayPolicy(final String policyTag, final Context context,
			final boolean ne, final CallBackInterface cbi) {
		Log.error("UI_LOGIN", logTag + "getPolicy start.");
		// Both wait flags are raised before the request is sent. A certificate failure in an
		// earlier attempt, which cleared tunnelWaitAllowed, therefore does not block waiting for
		// the tunnel in this attempt.
		tunnelWaiting = true;
		tunnelWaitAllowed = true;
		NetworkUtil.init(context);
		NetworkUtil.refreshNetworkType();
		Utils.doHiWorkRequest(context, "hiwork_getGateWayPolicy", null, new CallBackInterface() {

			@Override
			public void onCallback(String name, String paramStr, boolean success) {
				long lockTimeLong = 180L;
				Log.error("UI_LOGIN", logTag + "hiwork_getGateWayPolicy callback success = "
						+ success + ", param = " + paramStr);
				final LoginAuthActivity loginActivity = (LoginAuthActivity) (Utils
						.findActivityByClass(LoginAuthActivity.class.getName()));
				boolean needToLoginReturnFlag = false;
				if (loginActivity != null)
					needToLoginReturnFlag = loginActivity.isLoginClicked();
				Gatewaypreferences.getInstance().initgetewaypreferencesSafeMethod();
				ParentActivity.shouldDisableScreenShot();
				// When the response is empty, the previous policyMap is kept and merged again
				// below on success.
				if (!TextUtils.isEmpty(paramStr)) {
					policyMap = parseJsonToMap(paramStr);
				} else {
					Log.info("AnyOfficeLogin ", logTag + "getPolicy param is null");
				}
				if (success) {
					// handle the scenes that the lock time is 0
					if (!(policyMap.isEmpty())) {
						// A lock time of "0" is stored as "180" (seconds) before the merge into
						// gatewayMap. Any later read of lockAnyofficeTime therefore never yields 0
						// after a successful fetch.
						if ("0".equals(policyMap.get("lockAnyofficeTime")))
							policyMap.put("lockAnyofficeTime", "180");
					}
					gatewayMap.putAll(policyMap);
					// Access check counts as on for any value except "0". A missing key reads as
					// "0", which means off.
					accessCheckEnabled = !getSettingValue("accesscheckEn", "0").equals("0");
					if (!accessCheckEnabled && !policyRetried) {
						if (Utils.getInstance().isEnabled()) {
							paramStr = nativeRedoGetPolicy();
							// policyRetried is set here and is never cleared in this class.
							// Because the class is a process-wide singleton, the native re-fetch
							// runs at most once per process.
							policyRetried = true;
							if (!TextUtils.isEmpty(paramStr)) {
								policyMap = parseJsonToMap(paramStr);
								gatewayMap.putAll(policyMap);
								accessCheckEnabled = !getSettingValue("accesscheckEn", "0")
										.equals("0");
							} else {
								Log.error(logTag, "getPolicy paramStr is null or empty.");
							}
						} else {
							Log.error(logTag, "getPolicy is not Examplecorp Customization device.");
						}
					}
					locationPostEnabled = !getSettingValue("postLocationEn", "0").equals("0");
					// Unlike the flags above, secure mail is on only for exactly "1".
					secureMailEnabled = getInstance().getSettingValue("secureMailEn", "0").equals("1");

					SharedPreferences settings = context.getSharedPreferences("AnyOfficeLauncher",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("hasPolicy", true);
					editor.commit();
				} else if (ne) {
					Utils.showTopToast(Constant.getString().MDM_FAILED_TO_GET_GATEWAY_STRATEGY);
				}

				if ("1".equals(getSettingValue("autoLockAnyofficeEn", "-1"))) {
					String lockTimeStr = getSettingValue("lockAnyofficeTime", "-1");
					Log.error(logTag, "<lock> after get policy,autoLockAnyofficeEn=true,parse lockAnyofficeTime:" + lockTimeStr);
					// Lock times are in seconds and are passed on in milliseconds. Example: "300"
					// becomes 300000, and the default 180 becomes 180000.
					lockTimeLong = !TextUtils.isEmpty(lockTimeStr) ? Long
							.parseLong(lockTimeStr) : lockTimeLong;

					GestureManager.setGestureLockTime(lockTimeLong * 1000);
					if (needToLoginReturnFlag) {
						KeySpace.setGroupItemPrivate("GESTURE", "unlocktime",
								String.valueOf(System.currentTimeMillis()));
						if (loginActivity != null) {
							loginActivity.resetLoginClicked();
						}
					}

				} else {
					Log.error(logTag, "<lock> autoLockAnyofficeEn = fasle");
					// This branch casts context to Activity, so fetchGatewayPolicy must be given
					// an Activity context.
					SharedPreferences shared = ((Activity) context).getSharedPreferences(
							"IS_USER_SET_LOCK", Context.MODE_PRIVATE);
					if (!shared.getBoolean("IS_USER_SET_LOCK", false)) {
						Log.error(logTag,
								"<lock> autoLockAnyofficeEn = fasle ,set setGestureLockTime 180 second");
						GestureManager.setGestureLockTime(180 * 1000);
					}
					if (needToLoginReturnFlag) {
						KeySpace.setGroupItemPrivate("GESTURE", "unlocktime",
								String.valueOf(System.currentTimeMillis()));
						if (loginActivity != null) {
							loginActivity.resetLoginClicked();
						}
					}
					// lock screen gesture policy
					String strGesPolicyValue = KeySpace.getGroupItemPrivate("GESTURE",
							"isOpenLockScreenPolicy");
					// The stored gesture policy changes lockScreenPolicyOn only when it is
					// present. The value "2" switches the gesture lock off and wipes the stored
					// gesture password. A missing value keeps the previous state.
					if (strGesPolicyValue != null) {
						lockScreenPolicyOn = "2".equals(strGesPolicyValue);
					}
					if (lockScreenPolicyOn) {
						GestureManager.setGlobalLockScreenEnable(false);
						GestureManager.setLockScreenEnable(false);
						GestureManager.cleanGesturePassword(true);
					}

					if ("1".equals(getSettingValue("autoCloseAnyofficeEn", "-1"))) {
						// Auto-close reuses lockAnyofficeTime as its timeout and restarts the
						// unlock timestamp.
						String autoCloseTimeStr = getSettingValue("lockAnyofficeTime", "-1");
						lockTimeLong = !TextUtils.isEmpty(autoCloseTimeStr) ? Long.parseLong(autoCloseTimeStr) : lockTimeLong;
						GestureManager.setGestureLockTime(lockTimeLong * 1000);
						KeySpace.setGroupItemPrivate("GESTURE", "unlocktime",
								String.valueOf(System.currentTimeMillis()));
					}
				}

				Log.error("UI_LOGIN", logTag + "isOnlineApplyCertEnable() = " + isOnlineApplyCertEnable()
						+ ", isHaveClientCert = " + isHaveClientCert()
						+ ", LoginManager.getChkcertEnable = " + LoginManager.isChkCertEnable());
				// Login stops here only when certificate checking is on with auth mode 0, online
				// certificate application is off, and no client certificate exists. The native
				// methods report 1 for yes.
				if (LoginManager.isChkCertEnable() && LoginManager.getClientCertType() == 0
						&& isOnlineApplyCertEnable() != 1 && isHaveClientCert() != 1) {
					Log.e("UI_LOGIN", logTag
							+ "chkCertenable and no client cert and onlineApplyCert is disable, login fail.");
					if (context != null) {
						((ParentActivity) context).unlock();
					}
					showFailDialog(Constant.getString().LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE,
							Utils.getTopActivity());
				} else {
					continueDoubleAuthLogin(context, cbi, success);

					final AppManager appManager = new AppManager(context);
					final boolean isMdmServiceWillControl = Utils
							.isAppInstalled("com.huawei.svn.hiwork.mdmservice");
					// The network white list is not requested when the MDM service package is
					// installed. The callback has already been passed on by
					// continueDoubleAuthLogin at this point.
					if (isMdmServiceWillControl) {
						Log.error("UI_LOGIN", logTag
								+ "getNetWorkWhitePolicy need not excute because mdmservice is will control");
						return;
					}

					/** Get white list from server. **/
					Utils.doMdmRequest(context, "mdm_getNetWorkWhitePolicy", null,
							new CallBackInterface() {
								@Override
								public void onCallback(String name, String param, boolean success) {
									Log.info(logTag, "NetWorkList param:" + param);
									if (success) {
										// Set network white list.
										if (TextUtils.isEmpty(param)) {
											// An empty white-list response turns the white list
											// off.
											if (DeviceManager.setNetworkWhiteList(false, null)) {
												Log.info(logTag,
														"setNetworkWhiteList do not set white list success");
											} else {
												Log.e(logTag,
														"setNetworkWhiteList do not set white list fail.");
											}
										} else {
											boolean enable = true;
											ArrayList<String> hostNameList = new ArrayList<String>();

											JSONArray jsonArray = null;
											try {
												jsonArray = new JSONObject(param)
														.optJSONArray("items");
												if (jsonArray == null) {
													return;
												}
												for (int index = 0; index < jsonArray.length(); index++) {
													Map<String, String> map = Utils
															.parseJsonToMap(jsonArray
																	.optJSONObject(index).toString());
													String state = map.get("state");
													// Only items whose state is "0" are collected. If
													// none match, the method returns without calling
													// setNetworkWhiteList, so the device keeps its
													// current list.
													if ("0".equals(state)) {
														hostNameList.add(map.get("url"));
													}
												}

												if (hostNameList.size() == 0) {
													Log.info(logTag,
															"getPolicy network white policy the length is 0");
													return;
												}
											} catch (JSONException e) {
												// After a parse error, the hosts collected so far
												// are still applied below.
												Log.e(logTag, "getNetWorkWirtePolicy JSONException");
											}
											if (DeviceManager.setNetworkWhiteList(enable,
													hostNameList)) {
												Log.info(logTag, "setNetworkWhiteList success");
											} else {
												Log.e(logTag, "setNetworkWhiteList failed");
											}
										}
									} else {
										Log.e(logTag, "getNetWorkList Failed!!!");
									}
								}
							});
				}
			}
		});

		Log.error("UI_LOGIN", logTag + "getPolicy end.");
	}

	protected void continueDoubleAuthLogin(final Context context, final CallBackInterface cbi,
			boolean success) {
		Log.error("UI_LOGIN", logTag + "doubleAuthLogin start.");
		// Offline logins skip the tunnel wait unless Utils reports a restart.
		boolean isLocalType = LoginManager.getInstance().getLoginType().equals("offline");

		// The tunnel wait applies only when certificate checking with auth mode 0 or an SD key is
		// active. Otherwise the callback is invoked at once.
		if ((LoginManager.isChkCertEnable() && LoginManager.getClientCertType() == 0)
				|| SDKeyTool.isNeedTfAuth(context)) {
			if (!isLocalType || Utils.isRestartFlag()) {
				// net status 1 means the tunnel is online
				tunnelOnline = NetStatusManager.getInstance().getNetStatus() == 1;
				Log.error("UI_LOGIN", logTag
						+ "ChkcertEnable: true, and tunnel is:"
						+ (tunnelOnline ? "online" : "offline") + ", netStatus = "
						+ NetStatusManager.getInstance().getNetStatus());
				/**
				 * Judge whether tunnel was online. If it was offline, wait
				 * tunnel online then do login. Else, do login immediately.
				 */
				if (!tunnelOnline) {
					Log.error("UI_LOGIN", logTag+ "after getPolicy callback, tunnel not online ,wait tunnel online");
					if (context != null) {
						if (!((ParentActivity) context instanceof WelcomeActivity)
								&& Utils.findActivityByClass(Workshop.class.getName()) == null
								&& !LoginManager.getInstance().getLoginType().equals("offline")) {
							if (tunnelWaitAllowed) {
							}
						} else {
							Log.e("UI_LOGIN", logTag+"after getPolicy callback ,no need to show lock");
						}
						// The callback is parked rather than invoked. onNetChanged fires it once
						// when the net status becomes 1, or drops it on an offline error or on
						// timeout.
						pendingCallback = new CallbackBean(context, cbi, null, success);
					}
					// tunnelWaitAllowed is cleared only by the certificate error codes in
					// onNetChanged and set again at the start of fetchGatewayPolicy. While it is
					// false, the callback is parked in pendingCallback with no timeout, and it
					// runs only if the tunnel later reports online.
					if (!tunnelWaitAllowed) {
						return;
					}

					/** start timeout timer, if timeout stop timer. **/
					Log.info("UI_LOGIN", logTag+"login timeout timer start");
					// A cancelled java.util.Timer cannot schedule again, so a new Timer is created
					// for every wait. The previous one may already have been cancelled by
					// cancelLoginTimeout, the task below or onNetChanged.
					loginTimeoutTimer = new Timer();
					loginTimeoutTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
							// The task does nothing once onNetChanged has cleared tunnelWaiting. A
							// tunnel that came up or failed within the 30000 ms (30 s) wait
							// therefore never shows the timeout dialog.
							if ((loginTimeoutTimer != null) && tunnelWaiting) {
								Log.error("UI_LOGIN", logTag+"after getPolicy callback ,wait tunnel online timeout");
								loginTimeoutTimer.cancel();
								if (context != null) {
									((ParentActivity) context).unlock();
								}
								pendingCallback = null;
								if (Utils.findActivityByClass(Workshop.class.getName()) != null) {
									Log.error("UI_LOGIN", logTag+"after getPolicy callback ,workshop is alive ,no necessary show time out dialog");
								} else {
									final AnyAlertDialog dialog = Utils.createTopAlertDialog();
									dialog.setTitle(Constant.getString().LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_TIMEOUT);
									dialog.setButton1(Constant.getString().COMMON_CONFIRM,
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													dialog.dismiss();
													if (Config.isMultiUserEnabled()) {
														if (!(Utils.getTopActivity() instanceof Launcher)) {
															Utils.getTopActivity().finish();
															Utils.gotoScene(Launcher.class.getName());
														}
													} else {
														if (!(Utils
																.getTopActivity() instanceof LoginAuthActivity)) {
															Utils.getTopActivity().finish();
															Utils.gotoScene(LoginAuthActivity.class
																	.getName());
														}
													}
												}
											});
									dialog.show();
									if (Utils.getTopActivity() instanceof LoginAuthActivity) {
										((LoginAuthActivity) Utils.getTopActivity()).loggingIn = false;
									}
								}
							}
							}
							});
						}
					}, 30000);
					return;
				}// end if tunnel online
			}
		}

		Log.error("UI_LOGIN", logTag+"doubleAuthLogin end.");
		Utils.invokeCallback(context, cbi, null, success);
	}

	/**
	 * This method represents acquires third party self defined info and parse
	 * it.
	 *
	 * @param context
	 *            the application context
	 * @param cbi
	 *            the callback interface
	 */
	public void fetchSelfDefinedInfo(final Context context, final CallBackInterface cbi) {
		Utils.doMdmRequest(context, "mdm_getselfdefinedinfo", null, new CallBackInterface() {
			@Override
			public void onCallback(String name, String paramStr, boolean success) {
				// A null response skips both parsing and cbi.
				if (paramStr != null) {
					Log.error(logTag, "getselfdefined() param=" + paramStr);
					parseSelfDefinedInfo(paramStr, success);
					Utils.invokeCallback(context, cbi, paramStr, success);
				}
			}
		});
	}

	public void parseSelfDefinedInfo(String data, boolean success) {
		final Map<String, String> map_secplattitle = parseJsonToMap(data);
		String str = map_secplattitle.get("secplattitle");
		Log.info(logTag, "getselfdefined:callback title=" + str + ", success = " + success);

		// If we get the title failed, we should use the default "AnyOffice".
		if (success && (str != null) && (!str.trim().equals(""))) {
			AppStoreManager.getInstance().setAppStoreTitle(
					map_secplattitle.get("secplattitle").trim());
		} else {
			AppStoreManager.getInstance().setAppStoreTitle(Constant.getString().ANYOFFICE);
		}
		Log.info(logTag, "getselfdefined:callback AppStoreTitle="
				+ AppStoreManager.getInstance().getAppStoreTitle());
		if (success && map_secplattitle.containsKey("aboutcontent")
				&& !map_secplattitle.get("aboutcontent").trim().equals("")) {
			SettingManager.getInstance().setAboutContent(
					map_secplattitle.get("aboutcontent").trim());
		} else {
			SettingManager.getInstance().setAboutContent(Constant.getString().ABOUT_CONTENT);
		}
		if (success && map_secplattitle.containsKey("aboutcontact")
				&& !map_secplattitle.get("aboutcontact").trim().equals("")) {
			SettingManager.getInstance().setAboutContact(
					map_secplattitle.get("aboutcontact").trim());
		} else {
			SettingManager.getInstance().setAboutContact("400-000-0000");
		}
		String advertiseDatas = map_secplattitle.get("advertiseDatas");
		HashMap<String, String> firstMap = new HashMap<String, String>();
		firstMap.put("isShow", map_secplattitle.get("isShow"));
		// Key 0 always holds the isShow flag, and advertisements start at key 1. Example: a
		// three-item array fills keys 1 to 3.
		gatewayAdvMap.put(0, firstMap);

		if (advertiseDatas != null) {
			try {
				JSONArray jsonArray = new JSONArray(advertiseDatas);
				// The map is cleared only after the array parses, so an unreadable array keeps the
				// old advertisements under the new key 0.
				gatewayAdvMap.clear();
				gatewayAdvMap.put(0, firstMap);
				for (int index = 0; index < jsonArray.length(); index++) {
					Map<String, String> map = parseJsonToMap(jsonArray.get(index).toString());
					if (map instanceof HashMap) {
						gatewayAdvMap.put(index + 1, (HashMap<String, String>) map);
					}
				}

				// When isShow is "0", an open Workshop is moved to page index 2.
				if ("0".equalsIgnoreCase(gatewayAdvMap.get(0).get("isShow"))) {
					Workshop mWorkshop = (Workshop) Utils.findActivityByClass(Workshop.class
							.getName());
					if (mWorkshop != null) {
						Log.e(logTag, "Adv is show, set Workshop rowPadLandscape = 2.");
						mWorkshop.setPageIndex(2);
					}
				}
			} catch (JSONException e) {
				Log.e(logTag, "<adv> init advertise data ,JSONException");
			}
		}
		Log.error(logTag, "<adv> parseJsonToAllMap gatewayAdvMap:" + gatewayAdvMap);
	}

	/**
	 * This method represents sets the current anyoffice state with @paramValue.
	 *
	 * @param context
	 *            the application context
	 * @param paramValue
	 *            the anyoffice state of background or not
	 * @param cbi
	 *            the callback interface
	 */
	public void setAnyOfficeState(final Context context, String paramValue,
			final CallBackInterface cbi) {
		Log.info("SettingManager", "behind check setAnyOfficeState start...");
		Utils.doMdmRequest(context, "mdm_currentAnyOfficeState", paramValue, null);
	}

	/**
	 * This method represents judge account is change or not.
	 *
	 * @return true, if successful
	 */
	public boolean isAccountChanged() {
		// Compares the gateway "autologin" value (default "0") with the cached "autoLogin" entry,
		// and checks that the cached selfIcon equals or contains the current server type. Either
		// mismatch sets its flag to "1". The four results are stored in accountChangeMap for
		// checkAccountChange to send.
		String onloadAccount = LoginManager.getInstance().getServerType();
		String newAccountFlag = "0";
		final String autoLoginFlag = "0";
		String autoLogin = getSettingValue("autologin", autoLoginFlag);
		String loginFlag = "0";
		String headFlag = "0";
		String headSelfIcon = autoLoginSettings.get("selfIcon");
		String oldLoginString = autoLoginSettings.get("autoLogin");
		if (autoLogin.equals(oldLoginString)) {
			Log.info(logTag, "autoLogin change false");
		} else {
			Log.info(logTag, "autoLogin change ture");
			loginFlag = "1";
		}
		if (headSelfIcon != null) {
			// A missing cached selfIcon counts as unchanged.
			if (headSelfIcon.equals(onloadAccount) || headSelfIcon.indexOf(onloadAccount) != -1) {
				Log.info(logTag, "selfIcon change false");
			} else {
				Log.info(logTag, "selfIcon change ture");
				headFlag = "1";
			}
		}
		accountChangeMap.put("loginFlag", loginFlag);
		accountChangeMap.put("autoLogin", oldLoginString);
		accountChangeMap.put("headFlag", headFlag);
		accountChangeMap.put("selfIcon", headSelfIcon);
		boolean isChanged = false;
		if (loginFlag.equals(newAccountFlag) && headFlag.equals(newAccountFlag)) {
			Log.info(logTag, "accountIsChange:false");
			isChanged = false;
		} else {
			Log.info(logTag, "accountIsChange:true");
			isChanged = true;
		}
		return isChanged;
	}

	/** Detect account status. **/
	public void checkAccountChange() {
		// Nothing is sent while no auto-login settings are cached. setAutoLogin clears both maps
		// whatever the outcome.
		if ((!autoLoginSettings.isEmpty()) && isAccountChanged()) {
			Log.info(logTag, "accountIsChange is change: true");
			setAutoLogin(accountChangeMap.toString(), null, null);
		}
	}

	/**
	 * This method represents acquires third party equipment info and parse it.
	 *
	 * @param context
	 *            the application context
	 * @param cbi
	 *            the callback interface
	 */
	public void fetchEquipmentInfo(final Context context, final CallBackInterface cbi) {
		// The default device name stays when the request fails or returns an empty name.
		// equipmentInfoReady becomes true only when a name is returned.
		equipmentName = Utils.isTabletDevice(context) ? "Android Pad" : "Android Phone";

		Utils.doMdmRequest(context, "mdm_getequipmentInfo", null, new CallBackInterface() {
			@Override
			public void onCallback(String name, String result, boolean success) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (success && (!jsonObject.getString("equipmentName").equals(""))) {
						equipmentInfoReady = true;
						equipmentName = jsonObject.getString("equipmentName");
					}
					Utils.invokeCallback(context, cbi, result, success);
				} catch (JSONException e) {
					Log.info(logTag, "Setting manager:getEquipmentInfo id null");
					Utils.invokeCallback(context, cbi, result, success);
				}
			}
		});
	}

	/**
	 * This method represents judge privacy is change or not.
	 */
	public void checkPrivacyChange() {
		// The privacy settings are pushed only when both keys are cached and at least one differs
		// from the gateway value.
		if (!privacyMap.isEmpty() && (privacyMap.get("locationstate") != null)
				&& (privacyMap.get("autoConfigEnterpriseWiFi") != null)
				&& (!privacyMap.get("locationstate").equals(gatewayMap.get("locationstate")) || !privacyMap
						.get("autoConfigEnterpriseWiFi").equals(
								gatewayMap.get("autoConfigEnterpriseWiFi")))) {
			Log.info(logTag, "privacy is change: true");
			setUserPrivacyInfo(privacyMap.toString());
		}
	}

	/**
	 * This method represents control logger level.
	 *
	 * @param context
	 *            the application context
	 * @param debugFlag
	 *            the switch about log flag
	 * @param cbi
	 *            the callback interface
	 */
	public void setDebugEnabled(final Context context, final String debugFlag,
			final CallBackInterface cbi) {
		Log.info("AnyOfficeLogin ", "SettingManager -> setDebugEn start");
		Utils.doHiWorkRequest(context, "hiwork_saveDebugEn", debugFlag, new CallBackInterface() {
			@Override
			public void onCallback(String methodName, String result, boolean success) {
				if (success) {
					String temp = getJsonValue(debugFlag, "logLevelEn");
					temp = "{logLevelEn:" + temp + "}";
					applyGateWay(temp);
				}
				// Update checking follows the stored logLevelEn value even when the save failed.
				Utils.setUpdateChecked(getSettingValue("logLevelEn", "0").equals("1"));
			}
		});
		Log.info("AnyOfficeLogin ", "SettingManager -> setDebugEn end");
	}

	/**
	 * This method represents set user privacy info and store it to MDM.
	 *
	 * @param param
	 *            the policy string that include locationstate and
	 *            autoConfigEnterpriseWifi value
	 */
	public void setUserPrivacyInfo(final String param) {
		Utils.doMdmRequest(null, "mdm_setUserPrivacyInfo", param, new CallBackInterface() {
			@Override
			public void onCallback(String methodName, String result, boolean success) {
				if (success) {
					applyGateWay(param);
					mergePrivacySettings(param);
				} else {
					Utils.showTopToast(Constant.getString().SETITNG_SETTING_SAVE_FAILURE);
					// On failure the cache is cleared, so checkPrivacyChange sends nothing until
					// new settings are merged.
					privacyMap.clear();
				}
			}
		});
	}

	/**
	 * This method represents judge the secure browser is on/off or not.
	 *
	 * @return true, if is secure browser enabled
	 */
	public boolean isSecureBrowserEnabled() {
		// A missing key counts as enabled.
		return getSettingValue("secureBrowserEn", "1").equals("1");
	}

	/**
	 * This method represents judge secure browser is actived or not.
	 *
	 * @return true, if is secure browser active
	 */
	public boolean isSecureBrowserActive() {
		String secureBrowserAuthEn = "1";
		String secureBrowserEn = getSettingValue("secureBrowserEn", "1");
		return secureBrowserAuthEn.equals("1") && secureBrowserEn.equals("1");
	}

	/**
	 * Handle SSO login.
	 *
	 * @param context
	 *            the context
	 */
	private void loginFromSso(Context context) {
		LoginManager loginManager = LoginManager.getInstance();

		// Nothing happens unless Config asks for MDM sync. A missing name or password leaves
		// gatewayMap unchanged apart from userName.
		if (Config.isNeedSyncMdm()) {
			Log.error("UI_LOGIN", logTag + "try to login from sso.");

			String name = loginManager.getW3Account();
			if (!TextUtils.isEmpty(name)) {
				Log.error("UI_LOGIN", logTag + "get name from sso success, name = " + name);
				gatewayMap.put("userName", name);

				// The AD password takes priority over W3. The pending auth model (1 or 2) records
				// which source supplied the saved password.
				String password = loginManager.getAdMdmPassword();
				if (!TextUtils.isEmpty(password)) {
					Log.error("UI_LOGIN", logTag + "get pwd from AD success.");
					gatewayMap.put("password", password);
					gatewayMap.put("autologin", "1");
					SDKeyTool.setPreAuthModel(1);
					saveAutoLoginSettings(context, name, password);
				} else {
					Log.error("UI_LOGIN", logTag + "get pwd from AD fail.");
					password = loginManager.getW3MdmPassword();
					if (!TextUtils.isEmpty(password)) {
						Log.error("UI_LOGIN", logTag + "get pwd from W3 success.");
						gatewayMap.put("password", password);
						gatewayMap.put("autologin", "1");
						SDKeyTool.setPreAuthModel(2);
						saveAutoLoginSettings(context, name, password);
					} else {
						Log.error("UI_LOGIN", logTag + "get pwd from W3 fail.");
					}
				}
			} else {
				Log.e("UI_LOGIN", logTag + "get name from sso fail.");
			}
		}
	}

	/**
	 * Save auto log information.
	 *
	 * @param context
	 *            the context
	 * @param name
	 *            the name
	 * @param password
	 *            the password
	 */
	private void saveAutoLoginSettings(Context context, String name, String password) {
		Log.error("AnyOfficeLogin ", logTag + "saveSettingsToAutoLogin begin.");
		if (TextUtils.isEmpty(Config.getInternetAddress())
				&& TextUtils.isEmpty(Config.getIntranetAddress())) {
			Log.e("AnyOfficeLogin ", logTag + "custom address is empty.");
		} else {
			Log.error("AnyOfficeLogin ", logTag + "custom address is not empty.");
			if (gatewayMap != null) {
				gatewayMap.put("internetAddress", Config.getInternetAddress());
				gatewayMap.put("intranetAddress", Config.getIntranetAddress());
			} else {
				Log.e("AnyOfficeLogin ", logTag + "getWayMap is null");
			}
		}
		// The escaping order matters. Backslashes are doubled first, then quotes are escaped. If
		// quotes went first, the backslash added before each quote would be doubled again.
		// Example: a"b\ becomes a"b\\ and then a\"b\\.
		String modifiednpassword = password.replace("\\", "\\\\");
		modifiednpassword = modifiednpassword.replace("\"", "\\\"");
		saveGateWay(
				"{userName:\""
						+ name
						+ "\","
						+ "password:\""
						+ modifiednpassword
						+ "\","
						+ "internetAddress:\""
						+ (gatewayMap == null ? "" : gatewayMap.get("internetAddress"))
						+ "\","
						+ "intranetAddress:\""
						+ (gatewayMap == null ? "" : gatewayMap.get("intranetAddress"))
						+ "\","
						+ "remember:\"1\",rememberFlag:\"1\",autologin:\"1\",autologinFlag:\"1\"}",
				context, new CallBackInterface() {

					@Override
					public void onCallback(String name, String result, boolean success) {
						if (success) {
							Log.error("UI_LOGIN", logTag + "save gateway setting sucess.");
						} else {
							Log.e("UI_LOGIN", logTag + "save gateway setting fail.");
						}
					}
				});
	}

	/**
	 * This method represents acquires user info and store it.
	 *
	 * @param context
	 *            the application context
	 * @param param
	 *            the policy string that include userName and password
	 * @param cbi
	 *            the callback interface
	 */
	public void fetchGateWaySettings(final Context context, final String param,
			final CallBackInterface cbi) {
		Log.error("AnyOfficeLogin ", "SettingManager -> getGateWaySettings start");
		Utils.doHiWorkRequest(context, "hiwork_getGateWay", param, new CallBackInterface() {
			@Override
			public void onCallback(String methodName, String result, boolean success) {
				Log.info("AnyOfficeLogin ", "SettingManager -> getGateWaySettings callback start");

				// The response is merged into gatewayMap before userName is checked. SSO login is
				// tried only when no user name was stored, or when the request failed.
				if (success && !TextUtils.isEmpty(result)) {
					gateWayJson = result;
					Map<String, String> gatewayJsonMap = parseJsonToMap(gateWayJson);
					Utils.setLastSceneClass(gatewayJsonMap.get("tfCardEn"));
					String serverAddress = gatewayJsonMap.get("selfIcon");
					if (!TextUtils.isEmpty(serverAddress)) {
						LoginManager instance = LoginManager.getInstance();
						instance.setServerType(serverAddress);
					}
					if ("1".equals(gatewayJsonMap.get("logLevelEn")) && !Config.isLauncher3Flag()
							&& !Config.isMate8Flag()) {
						Utils.showTopToast(Constant.getString().LOGIN_DIAGNOSE_NOTICE);
					}
					gatewayMap.putAll(gatewayJsonMap);
					if (TextUtils.isEmpty(gatewayMap.get("userName"))) {
						loginFromSso(context);
					} else {
						Log.info("AnyOfficeLogin ",
								"SettingManager -> getGateWaySettings usrname = "
										+ gatewayMap.get("userName"));
						LoginManager instance = LoginManager.getInstance();
						instance.setUserAccount(gatewayMap.get("userName"));
					}
				} else {
					Log.e("AnyOfficeLogin ", "SettingManager -> getGateWaySettings fail.");
					loginFromSso(context);
				}

				// The unified account is synced only when no address exists anywhere and Config
				// requires it.
				if (!prepareGateWayAddress(context) && Config.isNeedGetUnifiedAccount()) {
					Log.info("AnyOfficeLogin ", "SettingManager -> need get unified usr.");
					syncUnifiedAccount(context);
				}

				Utils.invokeCallback(context, cbi, result, success);
				Log.info("AnyOfficeLogin ", "SettingManager -> getGateWaySettings callback end");
			}
		});
		Log.info("AnyOfficeLogin ", "SettingManager -> getGateWaySettings end");
	}

	/**
	 * This method represents Get Unified Account and cache.
	 *
	 * @param context
	 *            the context
	 */
	public void syncUnifiedAccount(final Context context) {
		String unifiedUsr = LoginAgent.getInstance().getUnifiedAccount();
		Log.error("UI_LOGIN", logTag + "unified usr = " + unifiedUsr);
		// autologin is read before a missing map is recreated, so a null map counts as "0".
		String autoLogin = (gatewayMap == null) ? "0" : gatewayMap.get("autologin");
		if (gatewayMap == null) {
			gatewayMap = new ConcurrentHashMap<String, String>();
		}
		// An empty unified account wipes the stored credentials and all files, and only then saves
		// the address through SDKeyTool.
		if (TextUtils.isEmpty(unifiedUsr)) {
			Log.error("UI_LOGIN", logTag + " unified usr is empty, need to clear files.");
			gatewayMap.put("autologin", "");
			gatewayMap.put("userName", "");
			gatewayMap.put("password", "");
			Utils.doHiWorkRequest(context, "hiwork_cleanAllFiles", "{type:\"0\"}",
					new CallBackInterface() {
						@Override
						public void onCallback(String methodName, String result, boolean success) {
							Log.error("UI_LOGIN", logTag + "save address to sharedpreferences.");
							SDKeyTool.saveAddress(context);
						}
					});
		} else if ((autoLogin != null && autoLogin.equals("1"))
				|| TextUtils.isEmpty(gatewayMap.get("userName"))) {
			Log.error("UI_LOGIN", logTag + "is autologin or first login.");
			// No stored user means a first login: the unified account is adopted with auto login
			// and is always saved.
			if (TextUtils.isEmpty(gatewayMap.get("userName"))) {
				Log.error("UI_LOGIN", logTag + " first login.");
				gatewayMap.put("userName", unifiedUsr);
				Utils.setBindDone(true);
				gatewayMap.put("autologin", "1");
				saveLoginSettings(unifiedUsr, "", context);
			} else if (!unifiedUsr.equals(gatewayMap.get("userName"))) {
				Log.error("UI_LOGIN", logTag + "autologin: unified usr is diff usr from anyoffice.");
				gatewayMap.put("userName", unifiedUsr);
				gatewayMap.put("password", "");
				Utils.setBindDone(true);
				if (needAddressSave) {
					saveLoginSettings(unifiedUsr, "", context);
				}
			} else {
				Log.error("UI_LOGIN", logTag + " go to auto login.");
			}
		} else {
			if (!unifiedUsr.equals(gatewayMap.get("userName"))) {
				Log.error("UI_LOGIN", logTag + "login: unified usr is diff usr from anyoffice.");
				gatewayMap.put("userName", unifiedUsr);
				gatewayMap.put("password", "");
				gatewayMap.put("autologin", "1");
				Utils.setBindDone(true);
				if (needAddressSave) {
					saveLoginSettings(unifiedUsr, "", context);
				}
			} else {
				Log.error("UI_LOGIN", logTag + " other scenes.");
			}
		}
	}

	/**
	 * Save login info.
	 *
	 * @param userName
	 *            the user name
	 * @param password
	 *            the password
	 * @param context
	 *            the context
	 */
	private void saveLoginSettings(String userName, String password, Context context) {
		Log.error("UI_LOGIN", logTag + "saveSettings start.");
		saveGateWay("{userName:\"" + userName + "\"," + "password:\"" + password + "\","
				+ "internetAddress:\"" + (String) gatewayMap.get("internetAddress") + "\","
				+ "intranetAddress:\"" + (String) gatewayMap.get("intranetAddress") + "\","
				+ "remember:\"1\",rememberFlag:\"1\",autologin:\"1\",autologinFlag:\"1\"}", context,
				new CallBackInterface() {
					@Override
					public void onCallback(String name, String result, boolean success) {
						if (success) {
							Log.error("UI_LOGIN", logTag + "save gateway setting success.");
						} else {
							Log.e("UI_LOGIN", logTag + "save gateway setting fail.");
						}
					}
				});
	}

	/** Preparing gateway address. **/
	public boolean prepareGateWayAddress(Context context) {
		boolean needToGetSsoAccount = false;
		// Address sources are tried in order: gatewayMap, then SDKeyTool's saved addresses, then
		// Config. The result is true only when all three are empty. needAddressSave is set
		// whenever gatewayMap had no address, and later lets syncUnifiedAccount persist the login.
		if (gatewayMap != null
				&& (!TextUtils.isEmpty(gatewayMap.get("internetAddress")) || !TextUtils
						.isEmpty(gatewayMap.get("intranetAddress")))) {
			Log.error("AnyOfficeLogin ", logTag + "get save address is not empty.");
			needToGetSsoAccount = false;
		} else {
			needAddressSave = true;
			if (TextUtils.isEmpty(SDKeyTool.getInternetAddress(context))
					&& TextUtils.isEmpty(SDKeyTool.getIntranetAddress(context))) {
				if (TextUtils.isEmpty(Config.getInternetAddress())
						&& TextUtils.isEmpty(Config.getIntranetAddress())) {
					needToGetSsoAccount = true;
				} else {
					Log.error("AnyOfficeLogin ", logTag + "custom address is not empty.");
					if (gatewayMap != null) {
						gatewayMap.put("internetAddress", Config.getInternetAddress());
						gatewayMap.put("intranetAddress", Config.getIntranetAddress());
					}
					needToGetSsoAccount = false;
				}
			} else {
				Log.error("AnyOfficeLogin ", logTag + "saved address is not empty.");
				if (gatewayMap != null) {
					gatewayMap.put("internetAddress", SDKeyTool.getInternetAddress(context));
					gatewayMap.put("intranetAddress", SDKeyTool.getIntranetAddress(context));
				}
				needToGetSsoAccount = false;
			}
		}
		return needToGetSsoAccount;
	}

	/**
	 * This method represents get the specified item value form the system
	 * settings by the item key.
	 * 
	 * @param settingKey
	 *            the setting key
	 * @param defaultValue
	 *            the default system value
	 * @return the setting value
	 */
	public String getSettingValue(String settingKey, String defaultValue) {
		String result = null;
		// A null map, a missing key or a null value all give defaultValue.
		if ((gatewayMap != null) && gatewayMap.containsKey(settingKey)) {
			result = gatewayMap.get(settingKey);
		}
		result = (null == result) ? defaultValue : result;
		return result;
	}

	/**
	 * This method represents acquires newest gateway info to display.
	 *
	 * @param paramString
	 *            the gateway setting json str
	 */
	public void applyGateWay(String paramString) {
		// Every key of the JSON is written into gatewayMap as a string and is added if absent.
		// Malformed JSON changes nothing. gatewayMap must not be null here.
		if (paramString != null) {
			try {
				JSONObject jsonObject = new JSONObject(paramString);
				for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
					String settingKey = iterator.next();
					String settingValue = jsonObject.getString(settingKey);
					gatewayMap.put(settingKey, settingValue);
				}
			} catch (JSONException e) {
				Log.info(logTag, "applyGateWay values has null");
			}
		}
	}

	/**
	 * This method represents acquires newest gateway info to display when
	 * key string has in the gateway map.
	 *
	 * @param param
	 *            the gateway setting json str
	 */
	public void applyIfGateWay(String param) {
		if (null != param) {
			try {
				JSONObject jsObject = new JSONObject(param);
				for (Iterator<String> iterator = jsObject.keys(); iterator.hasNext();) {
					String setting = iterator.next();
					String value = jsObject.getString(setting);

					// Unlike applyGateWay, this only overwrites keys that gatewayMap already has
					// and never adds new ones.
					if (gatewayMap.containsKey(setting)) {
						gatewayMap.put(setting, value);
					}
				}
			} catch (JSONException e) {
				Log.e(logTag, "applyIfGateWay JSONException");
			}
		}
	}

	/**
	 * Getter method for gateway map.
	 *
	 * @return Map
	 */
	public Map<String, String> getGatewayMap() {
		return gatewayMap;
	}

	/**
	 * Storing the login user name and password.
	 *
	 * @param gateWay
	 *            key-value pair for the gateway
	 * @param context
	 *            the application context
	 * @param cbi
	 *            the callback interface
	 */
	public void saveGateWay(final String gateWay, final Context context, final CallBackInterface cbi) {

		// A null payload reports failure to cbi first.
		if (gateWay == null) {
			Utils.invokeCallback(context, cbi, null, false);
		}
		Utils.doHiWorkRequest(context, "hiwork_saveGateWay", gateWay, new CallBackInterface() {
			@Override
			public void onCallback(String methodName, String result, boolean success) {
				// The local map is updated only after the save request succeeds. On failure cbi is
				// not called from here.
				if (success) {
					Log.error(logTag, "hiwork_saveGateWay ->callback -> success=" + success
							+ " ->saveGateWay:save to map");
					applyGateWay(gateWay);
					Utils.invokeCallback(context, cbi, result, success);
				}
			}
		});
	}

	/**
	 * This method represents implements SSLverifyPeer for login.
	 *
	 * @param context
	 *            the application context
	 * @param sslVertifyPeer
	 *            the flag of verify client cert
	 */
	public void saveSSLVerifyPeer(final Context context, final String sslVertifyPeer) {
		if (TextUtils.isEmpty(sslVertifyPeer)) {
			Log.info("AnyOfficeLogin ", "SettingManager -> saveSSLVerifyPeer sslVertifyPeer is null or empty");
		} else {
			Utils.doHiWorkRequest(context, "setSSLVerifyPeer", sslVertifyPeer, null);
		}
	}

	/**
	 * This method represents parse a json string to map.
	 *
	 * @param inputJsonString
	 *            the input json string
	 * @return the map
	 */
	public Map<String, String> parseJsonToMap(String inputJsonString) {
		// The map is created before parsing, so the result is never null. Malformed JSON gives an
		// empty map, and every value, nested objects included, is stored as its string form.
		JSONObject jsonObject = null;
		Map<String, String> map = null;
		try {
			map = new HashMap<String, String>();
			jsonObject = new JSONObject(inputJsonString);
			for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
				String key = iterator.next();
				String value = jsonObject.getString(key);
				map.put(key, value);
			}
		} catch (JSONException e) {
			Log.info("AnyOfficeLogin ", "SettingManager -> initJsonStringToMap throw JSONException");
		}
		return map;
	}

	/**
	 * This method represents get the value of key from the json string.
	 *
	 * @param inputJsonString
	 *            the input json string
	 * @param key
	 *            the key of json
	 * @return the json value
	 */
	public String getJsonValue(String inputJsonString, String key) {
		JSONObject jsonObject = null;
		String value = null;
		/** If the inputString is null or the key is not exists. **/
		if (inputJsonString != null) {
			try {
				jsonObject = new JSONObject(inputJsonString);
				value = jsonObject.getString(key);
			} catch (JSONException e) {
				Log.info(logTag, "getJStringKeys: the inputJsonString don't have the key");
			}
		} else {
			Log.info(logTag, "the inputString is null");
		}
		return value;
	}

	/**
	 * This method represents send log email to admin to report the diagnose log
	 * information.
	 *
	 * @param context
	 *            the application context
	 * @param outEmail
	 *            the account email
	 * @return 0:send success 1:compress file error 2:not found anemail client
	 */
	public int sendLogEmail(Context context, String outEmail) {
		// Returns 0 when the chooser was started, or skipped because the activity is finishing, 1
		// when compression failed, and 2 when no activity handles the intent. context must be an
		// Activity.
		int result = 1;

		String email = getLogEmailOrDefault(outEmail);
		if (compressLogToZip()) {
			Intent it = new Intent(Intent.ACTION_SEND);
			if (Build.VERSION.RELEASE == null) {
			}
			if (!TextUtils.isEmpty(email)) {
				it.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
			}
			it.putExtra(Intent.EXTRA_TEXT, Utils.getDiagnoseMailInfo(context));
			it.putExtra(Intent.EXTRA_SUBJECT, Utils.getDiagnoseMailSubject(context));

			String mLogDirectory = logDirectory;
			String logPath = (mLogDirectory.indexOf("/mnt") != -1
					? mLogDirectory.replace("/mnt", "file://")
					: "file://" + mLogDirectory).replace("log/", "");
			final Uri uri = Uri.parse(logPath + "log.zip");
			it.putExtra(Intent.EXTRA_STREAM, uri);
			it.setType("text/csv");
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			result = 2;
			try {
				if (!((Activity) context).isFinishing()) {
					context.startActivity(Intent.createChooser(it,
							Constant.getString().SENDING_FOR_SENG_LOG));
				}
				result = 0;
			} catch (ActivityNotFoundException ae) {
				result = 2;
			}
		}
		return result;
	}

	/**
	 * This method represents compress log to zip when send log email.
	 *
	 * @return true, if successful
	 */
	public boolean compressLogToZip() {
		String filename = logDirectory;
		// The archive is written one level above the log directory, so it is not inside the
		// directory being compressed.
		final String resultFile = filename.replace("log/", "") + "log.zip";
		ZipCompressor zcTest = new ZipCompressor(resultFile);
		boolean isSuccessTag = false;
		try {
			zcTest.compress(logDirectory);
			isSuccessTag = true;
		} catch (IOException ex) {
			Utils.showTopToast(Constant.getString().DIANOSE_UNKNOW_ERROR);
			Log.info(logTag, "SettingManager--compressLogToZip compress zip error!");
			isSuccessTag = false;
		}
		return isSuccessTag;
	}

	public String getLogEmailOrDefault(String email) {
		String result;
		// A null or empty address falls back to defaultEmail. While that is empty, no recipient is
		// set.
		if (email == null) {
			result = defaultEmail;
		} else if (email.isEmpty()) {
			result = defaultEmail;
		} else {
			result = email;
		}
		return result;
	}

	/** Instance of net change callback. **/
	NetChangeCallback netChangeCallback = new NetChangeCallback() {
		@Override
		public void onNetChanged(int oldStatus, int netStatus, int errorcode) {
			Log.info(logTag, "onNetChanged-> tunnel status ->oldStatus=" + oldStatus + ",newStatus="
					+ netStatus + ",errCode=" + errorcode);
			/** net is online (1). If there are pending callbacks, do login. **/
			if (netStatus == 1) {
				tunnelOnline = true;
				if (pendingCallback != null) {
					// tunnelWaiting is cleared before the callback runs, so the timeout task that
					// is still scheduled sees it and does nothing. pendingCallback is cleared
					// afterwards so it fires only once.
					tunnelWaiting = false;
					Log.error(logTag, "onNetChanged -> [cert] go on do logining ...");
					Utils.invokeCallback(pendingCallback.getContext(),
							pendingCallback.getCallback(), pendingCallback.getParam(),
							pendingCallback.isFlag());
					pendingCallback = null;
				}
			} else {
				tunnelOnline = false;
				// net status 0 means the tunnel is offline
				if ((0 == netStatus) && tunnelWaiting) {
					tunnelWaiting = false;
					Log.error(logTag, "onNetChanged-> tunnel status= NET_STATUS_OFFLINE");
					loginTimeoutTimer.cancel();
					if ((pendingCallback != null) && (pendingCallback.getContext() != null)) {
						((ParentActivity) pendingCallback.getContext()).unlock();
					}
					String warnMsg = "";
					int delaytime = 0;
					// The three APP_CERT codes and the two codes matched with them disable further
					// tunnel waits and delay the dialog by 2000 ms. Every other branch shows it at
					// once. Codes matched by no branch leave warnMsg empty, and showFailDialog
					// then shows nothing.
					if ((errorcode == APP_CERT_NOT_EXIST)||(errorcode == -1009))
					{
						tunnelWaitAllowed = false;
						warnMsg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE;
						delaytime = 2000;
					} else if (errorcode == APP_CERT_BIND_ERROR) {
						tunnelWaitAllowed = false;
						warnMsg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_BIND_ERROR;
						delaytime = 2000;
					} else if (errorcode == APP_CERT_ERROR) {
						tunnelWaitAllowed = false;
						warnMsg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_ERROR;
						delaytime = 2000;
					}
					else if (errorcode == -18) {
						warnMsg = Constant
								.getString().LOGIN_FAILLOG_ANYOFFICE_UNKNOW_ERROR;
					}
					else if (errorcode == -22) {
						warnMsg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_FREEZED;
					}
					else if ((errorcode == -101) || (errorcode == -102)) {
						warnMsg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_INVALID;
						// For these two codes the stored client certificate is deleted before the
						// dialog is shown.
						Utils.nativeDeleteClientCert();
					} else if (errorcode == -100001)
					{
						final Context ctx = Utils.getAppContext();
						String loginErrorMessage = null;
						warnMsg = ctx.getResources().getString(
								R.string.LOGIN_FAILLOG_ANYOFFICE_UNKNOW_ERROR);
						loginErrorMessage = LoginAgent.getInstance().getLoginErrorMessage();
						if (null != loginErrorMessage) {
							try {
								JSONObject loginErrJson = new JSONObject(loginErrorMessage);
								// The server message is used only when it is present and non-empty
								// for the current language. Otherwise the localised unknown-error
								// text stays.
								if ("CH".equals(Utils.getLanguageCode(ctx))) {
									if (loginErrJson.has("messageCN")
											&& !TextUtils.isEmpty(loginErrJson
													.optString("messageCN"))) {
										warnMsg = loginErrJson.optString("messageCN");
									}
								} else {
									if (loginErrJson.has("messageEN")
											&& !TextUtils.isEmpty(loginErrJson
													.optString("messageEN"))) {
										warnMsg = loginErrJson.optString("messageEN");
									}
								}
							} catch (JSONException e) {
								Log.e("UI_LOGIN", logTag + "onNetChanged JSONException");
							}
						}
					}

					final String failMessage = warnMsg;
					// The dialog is posted to the main looper, so it is built on the UI thread
					// whatever thread delivers the status change.
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							showFailDialog(failMessage, Utils.getTopActivity());
						}
					}, delaytime);
					pendingCallback = null;
				}

			}
		}
	};

	/**
	 * Register net change callback that resumes a pending login when the
	 * tunnel comes online.
	 */
	public void registerNetChangeCallback() {
		/** set callback when net change to online. **/
		NetStatusManager.getInstance().setNetChangeCallback(netChangeCallback);
	}

	/**
	 * Show fail dialog.
	 *
	 * @param msg
	 *            the message
	 * @param activity
	 *            the activity
	 */
	public void showFailDialog(String msg, Context activity) {
		Log.info("UI_LOGIN", logTag + "showFailDialog start.");
		// Nothing is shown for an empty message or for an activity that is not in Utils' activity
		// stack. activity must be a ParentActivity.
		if (!TextUtils.isEmpty(msg) && (activity != null)
				&& Utils.getActivityStack().contains((ParentActivity) activity)) {
			final AnyAlertDialog dl = Utils.createAlertDialog((ParentActivity) activity);
			if (dl != null) {
				if ((Utils.getTopActivity() != null)
						&& (Utils.getTopActivity() instanceof LoginAuthActivity)) {
					Utils.getTopActivity().unlock();
					((LoginAuthActivity) Utils.getTopActivity()).setInputsEnabled(0);
					((LoginAuthActivity) Utils.getTopActivity()).loggingIn = false;
					LoginAuthActivity loginAuthActivity = (LoginAuthActivity) Utils
							.findActivityByClass(LoginAuthActivity.class.getName());
					if (loginAuthActivity != null) {
						Message message = new Message();
						message.what = 2;
						loginAuthActivity.handler.sendMessage(message);
					}
				}

				MessageService.resetGatewayAuthResult();
				dl.setTitle(msg);
				dl.setButton1(Constant.getString().COMMON_CONFIRM, new OnClickListenerImplementation(dl));
				dl.show();
			}
		}
	}

	/**
	 * A static class reaches the manager through the singleton rather than an outer instance.
	 */
	private static class OnClickListenerImplementation implements View.OnClickListener {
		private final AnyAlertDialog dl;

		private OnClickListenerImplementation(AnyAlertDialog dl) {
			this.dl = dl;
		}

		@Override
		public void onClick(View v) {
			dl.dismiss();
			/** Not on the login page. **/
			if (!(Utils.getTopActivity() instanceof LoginAuthActivity)) {
				SettingManager.instance.mergeAutoLoginSettings(Utils.buildJsonString(new String[] {
						"autoLogin", "0" }));
				SettingManager.instance.checkAccountChange();
				if (!TextUtils.isEmpty(KeySpace.getGroupItem("tfcard", "tfCardPin"))) {
					KeySpace.deleteGroupItem("tfcard", "tfCardPin");
				}
				LoginManager.getInstance().setServerPort("");
				Utils.goBackLoginActivity2((String) null);
				SettingManager.instance.setTunnelWaiting(false);
			}
		}
	}

	/**
	 * This method represents judge online apply cert is enable or not.
	 *
	 * @return 1 if is enable ; 0 if not
	 */
	public native int isOnlineApplyCertEnable();

	/**
	 * This method represents judge the AnyOffice have client cert or not.
	 *
	 * @return 1 if is enable ; 0 if not
	 */
	public native int isHaveClientCert();

	/**
	 * This method represents redo get policy when enable getPolicy
	 * verifysslcert.
	 *
	 * @return String the policy content json string include newest policy
	 */
	public native String nativeRedoGetPolicy();

	/**
	 * Whether location posting is enabled by the gateway policy.
	 */
	private static boolean locationPostEnabled;
	private boolean policyRetried;
	public boolean lockScreenPolicyOn = false;

	/**
	 * Tunnel_online
	 */
	protected boolean tunnelOnline = false;
	/**
	 * Cleared by certificate errors in onNetChanged, and set again by fetchGatewayPolicy.
	 */
	protected boolean tunnelWaitAllowed = true;
	/**
	 * Set by prepareGateWayAddress when the address had to come from outside gatewayMap. It is not
	 * cleared in this class.
	 */
	private boolean needAddressSave = false;

	private static final int APP_CERT_NOT_EXIST = -13;
	private static final int APP_CERT_BIND_ERROR = -17;
	private static final int APP_CERT_ERROR = -14;

	/**
	 * Asks the gateway for the start page of this device, language and app version.
	 */
	public void requestStartPage(final Context context, final String info, final CallBackInterface cbi) {
		Log.info("AnyOfficeLogin ", "SettingManager -> requestStartPage start");
		// the engine's saved settings (gateway, account, auto-login) are read first: the login
		// screen that follows decides on them
		fetchGateWaySettings(context, null, new CallBackInterface() {
			@Override
			public void onCallback(String name, String result, boolean success) {
				Utils.doHiWorkRequest(context, "hiwork_getStartPage", info, cbi);
			}
		});
	}

}
