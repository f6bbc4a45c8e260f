package com.huawei.anyoffice.home.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.TextView;
import com.huawei.anyoffice.home.activity.appstore.AppStoreUtils;
import com.huawei.anyoffice.home.activity.filemanager.FileManagerMainActivity;
import com.huawei.anyoffice.home.activity.login.LoginAuthActivity;
import com.huawei.anyoffice.home.activity.msgcenter.BasicBD;
import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterActivity;
import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterManager;
import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterObservable;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.MdmManager;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.model.WebManager;
import com.huawei.anyoffice.home.network.IMessageListener;
import com.huawei.anyoffice.home.service.UploadLogToWebsiteService;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.CrashCollectDialog;
import com.huawei.anyoffice.home.util.CustomAlertDialog;
import com.huawei.anyoffice.home.util.IDeskSSOUtils;
import com.huawei.anyoffice.home.util.NetworkUtil;
import com.huawei.anyoffice.home.util.SDKeyTool;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.manager.DeviceManager;
import com.huawei.anyoffice.sdk.NetworkProber;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.network.NetChangeCallback;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.anyoffice.vpn.VpnConfiguration;
import com.huawei.anyoffice.vpn.process.VpnProcessDaemonService;
import com.huawei.svn.hiwork.R;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *安易附工作台首页
 */
@SuppressLint("NewApi")
public class Workshop extends ParentActivity implements View.OnClickListener,
		View.OnLongClickListener,IMessageListener {
	/**
	 * Static, so the list is shared by every Workshop instance and outlives a single activity.
	 */
	private static ArrayList<ApplicationInfo> mAppInfoList2 = new ArrayList<ApplicationInfo>();

	private ViewPager appViewPager;

	private int screenWidth;

	private int lastPagerHeight;

	private int screenHeight;

	private int cellSize;

	private int gridPaddingTop;

	int firstTabIndex;

	private TextView appStoreBadgeView;

	private boolean appStoreFlag;

	int gridColumns;

	public int lastAppIndex;

	public int columnIndex;

	public int pageIndex;

	public int bottomBarHeight;

	public int appItemWidth;

	public DeviceManager deviceManager;

	public int bindState;

	private SharedPreferences prefs;

	private ComponentName defaultComponent = null;

	private ComponentName componentName = null;

	private String accessCheckEn = "0";

	private boolean firstLaunch = true;

	private boolean focusFirst = true;

	private boolean firstResume = true;

	private boolean forceUpdateChecked = false;

	private boolean isEditMode = false;

	private boolean hasLoaded = false;

	private boolean isPaused = false;

	private boolean isNetworkReady = false;

	private boolean isLoaded = false;
	
	private List<BasicBD> basicBDList = new ArrayList<BasicBD>();

	private ArrayList<WorkshopAppGridViewAdapter> gridAdapters = new ArrayList<WorkshopAppGridViewAdapter>();

	private int appPageCount = 3;

	private boolean galleryMode = false;

	private View emptyView2 = null;
	
	private AppStoreManager appStoreManager = AppStoreManager.getInstance();
	
	private final String deviceId;

	private CopyOnWriteArrayList<HashMap<String, String>> advList;

	private View bottomBar;

	private View agreeView;

	private TextView leftMessageNumber;

	private ViewGroup contentContainer;

	public int appItemHeight;

	private int configFlag;

	private NetChangeCallback netChangeCallback;

	@SuppressLint("HandlerLeak")
	public Handler handler;

	Comparator<ApplicationInfo> appComparator;

	public View.OnClickListener appClickListener;

	ViewTreeObserver viewTreeObserver;

	View.OnClickListener menuClickListener;
	
	private void checkUploadZipService() {
		Log.notice("UI_DIAGNOSIS_LOG", "WorkShop -> checkUploadZipService start");
		// Runs only when debug log support is anything other than "0". The upload waits on a
		// separate thread so that onCreate is never blocked while the device is off Wi-Fi.
		if (!Config.getDebugLogSupport().equals("0")) {
			new Thread(new Runnable(){
				public void run() {	
					// Polls every 3 seconds until the current network is Wi-Fi, then starts the
					// upload service once. An interrupt is only logged and the loop keeps going,
					// so the thread ends only after Wi-Fi is seen.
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

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// The menu key toggles the slide area and consumes the event. When the config value is
		// "1", the back key is consumed with no action, which keeps the user on this screen. All
		// other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			toggleSlideArea();
		} else if(keyCode == KeyEvent.KEYCODE_BACK && "1".equals(Config.getCannotGoBackToHome())){
			Log.info("UI_WORKSHOP","WorkShop -> BEIJING_ROM -> onKeyBackDown can not go back to home screen");
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// ACTION_DOWN raises isNetworkReady and ACTION_UP lowers it again. On release the app area
		// is refreshed only when isLoaded is set. Every event is still passed to super, so child
		// views receive all touches.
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

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.notice("UI_WORKSHOP", "WorkShop ->  onCreate start "+hashCode()+", webviewUserAgentStr = " + Utils.getUserAgent());
		NetworkUtil.init(this);
		// When the activity is recreated from saved state during an online session, it sends the
		// user back to the welcome screen and skips the rest of setup. Offline sessions continue
		// normally.
		if (savedInstanceState != null && !LoginManager.isOffline()) {
			SDKeyTool.goBackToWelcome(Workshop.this);
			return;
		}
		listenerRegister.register(this);
		setDefaultDiagnoseSwitch();
		prefs = getSharedPreferences("VPN", MODE_PRIVATE);
		Utils.setRestartFlag(true);

		MessageCenterObservable.getInstance().addObserver(this);
		MessageCenterManager.getInstance().startRequestMsgThreadAsync(true);

		// The change callback is registered before the first status read, so the value passed to
		// updateNetStatus and initSsoLogin is the starting point for later callbacks.
		NetStatusManager.getInstance().setNetChangeCallback(netChangeCallback);
		int netStatus = NetStatusManager.getInstance().getNetStatus();
		Utils.updateNetStatus(netStatus + "");

		deviceManager = new DeviceManager(this);

	
		// Window features must be requested before setContentView. Android throws if the order is
		// reversed.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR); 
		// Tablets get the pad layout. Phones get the regular one.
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
		handleLoginStart();

		AppStoreUtils.getInstance().addHandler(handler);

		
		if (NetworkProber.isNetworkWifi()) {
			Log.info("UI_WORKSHOP","WorkShop -> isNetworkWifi.");
			netWorkChanged(Utils.getBssid(getApplicationContext()));
		}
		
		Log.info("UI_WORKSHOP", "WorkShop -> isSafeActivityExist: " + Utils.isWifiFlag());
		// The Wi-Fi flag is cleared before the access and SSID checks start, so one setting of the
		// flag triggers them only once.
		if (Utils.isWifiFlag() && accessCheckEn.equals("1")) {
			Utils.setWifiFlag(false);
			Log.info("UI_WORKSHOP", "WorkShop ->  onCreate mdm_checkAccessApp");
			scheduleAccessCheck();
			Log.info("UI_WORKSHOP", "WorkShop ->  onCreate check_SSID");
			loginManager.startSsidCheck(Workshop.this);
		}

		reloadConfig();
		refreshLayout();
		reloadWorkShop();
		initSlideMenu();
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
		handleWelcomePage();
		
		View  workspace = findViewById(R.id.workshop);
		ViewTreeObserver observer = workspace.getViewTreeObserver();
		// This listener fires on every layout pass for the lifetime of the view. The layout is
		// rebuilt only when the pager height differs from lastPagerHeight and appItemWidth is no
		// longer 0, which skips passes before item sizes are known.
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		
			@Override
			public void onGlobalLayout() {
				int appPagerHeight = appViewPager.getHeight();		
				if (appPagerHeight != lastPagerHeight && appItemWidth != 0) {
					Log.info("UI_WORKSHOP", "WorkShop -> UISystemKey flag changed");
					refreshLayout();
				}

			}
		});
		
		IDeskSSOUtils.setWebAppSso(Config.getWebAppSso());
		WebManager.getInstance().registerSSOCallback(this);

		checkTfCard();
		initSsoLogin(netStatus);

		handleUploadLogChoice();
		
		if ("1".equals(Config.getVpnEnable())) {
			VpnConfiguration.setVPNForbidden(false, null);
			VpnConfiguration.setBootComplete(false);
			// setAutoLogin takes the "autologin" setting, which defaults to "1". A return value of
			// 1 is treated as failure here and is only logged, and the daemon service still
			// starts.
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

	private void handleUploadLogChoice() {
		String isUpLoadCrashLog = getUploadLogChoseData();
		Log.info("UI_WORKSHOP","WorkShop -> Config.getShouldUpLoadCrashLog()=" + Config.getShouldUploadCrashLog());
		if ("1".equals(Config.getShouldUploadCrashLog())) {
			Log.info("UI_WORKSHOP","WorkShop -> Utils.getUploadLogChoseData isUpLoadCrashLog=" + isUpLoadCrashLog);
			// A null or "-1" choice means the user has not answered yet, so a dialog asks and
			// stores "0" or "1". A stored "1" uploads right away. A stored "0" does nothing.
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

	private void setDefaultDiagnoseSwitch() {
		SharedPreferences sharedPref = getSharedPreferences("isFirstSetDiagnose", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		// The preference defaults to true, so the flag is written false only on the first run
		// where the diagnose switch is "1".
		if (sharedPref.getBoolean("isFirstDiagnose",true) && "1".equals(Config.getDiagnoseSwitch())) {
			Log.info("UI_WORKSHOP","WorkShop -> setDefaultDiagnoseSwitch.");
			editor.putBoolean("isFirstDiagnose",false).commit();
		}
	}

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
						// Confirming turns off auto-login, deletes any saved TF card PIN and
						// clears the server port. It then finishes the top activity and opens
						// login, unless login is already on top.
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
		
		Log.debug("MessageCenter", "WorkShop -> updateWorkshopSlideAppstoreNum canupdateAppCount:" + canupdateAppCount);
		Utils.changeMsgNumBackground(canupdateAppCount, appStoreBadgeView);
	}

	private void updateMessageCount(int canupdateAppCount, int termRiskSize,
			int unreadSum) {
		// The total badge adds the three counts, for example 2 updates + 1 risk + 3 unread = 6. A
		// count whose feature is off contributes 0.
		Utils.changeMsgNumBackground(canupdateAppCount + termRiskSize
				+ unreadSum, leftMessageNumber);

	}

	public void checkTerminalRisk() {
		Log.info("UI_WORKSHOP", "WorkShop -> start check terminal risk.");
		
		MdmManager.getInstance().getViolationLog(null, this, new CallBackInterface(){

			@Override
			public void onCallback(String action, String retParams, boolean retValue) {
				// The risk count stays 0 unless "terminalEn" is "1". The unread count stays 0
				// unless the message center is hidden.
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
				// Both flags are set from retValue before the payload is parsed, so a failed check
				// also turns auto-login off.
				loginManager.setSyncDone(true);
				loginManager.setAutoLogin(retValue);
				
				if (retValue) {
					Log.info("UI_WORKSHOP",
							"WorkShop -> forseUpdate checkSelfVersion() success param="
									+ retParams);
					try {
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
						// updateHintMessage2 not called.
						loginManager.setEasPort(jobj
								.optString("description"));
						updateHintMessage2();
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

	private void jumpToMessageCenter() {
		startActivity(new Intent(Workshop.this, MessageCenterActivity.class));
		// The pending jump target is cleared so the jump to the message center happens only once.
		iApplication.setAccount("");
		Log.info("UI_MSG_CENTER", "WorkShop -> CLEAR_NOTIFICATION -> workShop jumpToMessageCenter clearNotification");
		Utils.clearNotification(Workshop.this);
	}

	private void handleWelcomePage() {

		IApplication application = (IApplication) getApplication();
		// The application's account value is used here as a pending jump target. A non-empty value
		// is handled before the welcome page setting is consulted.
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
		// An empty name, "workspace" or "mail" means no separate welcome page, so the workshop
		// itself stays shown.
		if (welcomeName == null || welcomeName.equals("")
				|| welcomeName.equals("workspace") || welcomeName.equals("mail")) {
			return;
		}
		
		// These three names are built-in pages. handleWelcomeAction has no branch for "AppCenter",
		// so that name also leaves the workshop shown.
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
			// Any other name is opened as a web app with opentype 1. If a put fails, the exception
			// is only logged and the partly filled object is still opened.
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
			// Gives the file manager the right-to-left slide transition.
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		} else if (welcomeName.equals("NoticeCenter")) {
			Log.info("UI_WORKSHOP",
					"WorkShop -> welcome page is message center, jumpToMessageCenter!");
			jumpToMessageCenter();
		}
	}

}
