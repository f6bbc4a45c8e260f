/*
 * Runs the login screen. With the intent extra autologin set to 1, it logs in on a worker thread
 * from saved settings. Otherwise it builds a username, password and TF card PIN form and checks it
 * before calling doLogin. A successful LoginManager.login reply starts a callback chain: optional
 * device-admin activation, a version check that may show an update dialog, a device-bind check
 * whose state picks the next step, and a policy fetch that opens the next screen. Requests for the
 * overlay, the form and the screen switch go through MyHandler as message codes. The shared fields
 * loggingIn, autoLoginMode and configPageOpened decide what a failure restores.
 */
package com.huawei.anyoffice.home.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.IntroduceActivity;
import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.asset.SecrecyProtocolActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.bean.CallbackBean;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.CustomAlertDialog;
import com.huawei.anyoffice.home.util.IDeskSSOUtils;
import com.huawei.anyoffice.home.util.RepeatUtils;
import com.huawei.anyoffice.home.util.SDKeyTool;
import com.huawei.anyoffice.home.util.SafeEditText;
import com.huawei.anyoffice.home.util.ScreenObserver;
import com.huawei.anyoffice.home.util.TrackerSendUtil;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.home.activity.launcher.Launcher;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.ISDKMessageHandler;
import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.lockscreen.GestureManager;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.sandbox.EncryptTool;
import com.huawei.anyoffice.sdk.sandbox.SDKScreenShot;
import com.huawei.anyoffice.sdk.ui.SDKBaseActivity;
import com.huawei.anyoffice.sdk.ui.keyboard.DoneButtionCallback;
import com.huawei.anyoffice.sdk.ui.keyboard.SecEditText;
import com.huawei.svn.hiwork.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证页面 自动登录 用户名输入 密码输入 登录按钮的布局
 *
 */
public class LoginAuthActivity extends ParentActivity implements
		View.OnClickListener {
	/**
	 * Set to 1 by the update dialog's skip button. updateHintMessage builds its dialog only while
	 * this is 0, so the notice is offered once per activity instance.
	 */
	private int updateNoticeDismissed = 0; // 点击更新通告的状态
	/**
	 * Used here only to cancel notification id 1 in onResume, the same id that showNotification
	 * posts when the screen leaves the foreground.
	 */
	NotificationManager notificationManager; // 消息通知
	/**
	 * True from the start of a login attempt until a failure or dialog path clears it. onResume
	 * re-shows the busy overlay for a manual login still in flight. performLogin reads it right
	 * after autoLoginTfCard2 to learn whether the card step failed.
	 */
	public boolean loggingIn; // 是否正在登录

	private SafeEditText userNameInput = null; // 用户名输入框
	private EditText passwordInputNormal = null; // 密码输入
	private SecEditText passwordInputSecure = null; // 密码输入
	private LinearLayout passwordLayoutNormal; // 密码布局
	private LinearLayout passwordLayoutSafeKeyboard; // 密码布局
	private ImageView autoLoginFlagImage = null; // 自动登录
	private LinearLayout autoLoginLayout;
	private TextView autoLoginText = null; // 自动登录提示

	private Button loginButton = null; // 登录按钮
	private ImageView clearUserNameImage = null;
	private ImageView clearPasswordImage = null;
	private ImageView loginSettingImage = null; // 登录设置按钮
	private ImageView backChooseImage = null; // 返回登录选择
	private ImageView loginLogoImage = null; // 登录logo
	/**
	 * Auto-login check-box state, 1 checked and 0 unchecked. initLoginData picks the start value
	 * and AutoLoginFlagOnClickListener toggles it. checkAndLogin passes it to doLogin as the
	 * autologin number. With intranet SSIDs configured, checkInputContent forces it to 0.
	 */
	private int autoLoginState = 1; // 自动登录标记
	SettingManager settingManager = SettingManager.getInstance();
	private WifiManager wifiManager;
	private RelativeLayout loginAuthRoot;
	/**
	 * Passed as is to LoginManager.checkSafeCheckGate in loginPageForward2.
	 */
	public boolean accessCheckFlag = false;
	private Resources resources = null;
	private Animation backAnimation, // 从上方返回动画
			slideInAnimation, // 从下方滑入动画
			fadeInAnimation; // 渐变动画
	private ProgressDialog tfCardProgressDialog; // 初始化tf对话框
	/**
	 * 1 when the intent asks for a background login from saved settings, 0 for the interactive
	 * form. In mode 1, failure paths leave the inputs alone and handler code 2 builds the form,
	 * after which the mode drops to 0. onCreate forces 0 when intranet SSIDs are configured or the
	 * gesture-login flag is "0".
	 */
	int autoLoginMode = 0; // 自动登录模式
	/**
	 * 1 while LoginConfigActivity is open for result because no gateway address exists. onResume
	 * then skips enabling inputs on a form that is not built yet, and onActivityResult resets it
	 * before building the form.
	 */
	int configPageOpened = 0; // 配置页面已打开
	/**
	 * Fixed external-storage folder of cached app-list icons, built from File.separator. onCreate
	 * deletes it whenever the stored version name differs from the installed one.
	 */
	private final String applistIconPath = new StringBuffer(File.separator)
			.append("mnt").append(File.separator).append("sdcard")
			.append(File.separator).append("AnyOffice").append(File.separator)
			.append("Icon").append(File.separator).append("applist")
			.toString(); // applistIcon删除路径

	/**
	 * Keyboard height in pixels. It comes from SecEditText.getKeybordHeight or from the
	 * layout-change height difference. scrollToInputPosition subtracts it from the content height.
	 */
	protected int keyboardHeight;
	/**
	 * Set by focusChangeListener. The layout-change listener scrolls the form only while one of
	 * the plain inputs has focus.
	 */
	protected boolean inputFocused;
	InputMethodManager inputMethodManager = null; // 输入法管理器
	private LinearLayout userNameLayout = null; // 用户名布局

	private LinearLayout tfCardLayout = null; // TF卡输入布局
	private SecEditText tfPinInputSecure = null; // TF卡pin码输入框
	private LinearLayout tfCardLayoutNormal = null; // TF卡输入布局
	private EditText tfPinInputNormal = null;
	private ImageView clearTfPinImage = null;
	private LinearLayout currentPasswordLayout = null;
	private LinearLayout currentPinLayout = null;
	private LoadSoAsyncTask loadSoTask = null; // 异步加载so
	/**
	 * True while LoadSoAsyncTask is loading. During that window loadTfCardUserName holds back the
	 * missing-card toast. It starts true, so before any task runs the toast is held back as well.
	 */
	private boolean tfCardLoading = true; // 目前初始化TF卡的状态
	/**
	 * Card owner read from the certificate subject field. It is filled on the worker thread by
	 * LoadSoAsyncTask or lazily on the main thread. In TF mode "1" it is the account sent with an
	 * empty password.
	 */
	private String tfCardUserName = ""; // TF卡证书subject字段数据

	/**
	 * Starts true and is recomputed only when intranet SSIDs are configured. When false,
	 * setPasswordText empties the field, the password hints change and doLogin picks messageUid
	 * instead of staticUid.
	 */
	private boolean isInnerNetwork = true;
	/**
	 * Stays empty unless intranet SSIDs are configured. doLogin then picks dynamicUid in state
	 * TWO; otherwise it picks staticUid inside the intranet or messageUid outside it. Both
	 * dynamicUid and messageUid force tokenEnable to "0".
	 */
	private String loginUidType = "";
	private LinearLayout topContainer = null;
	private LinearLayout loginInputLayout = null;

	private LinearLayout mainLayout = null;
	private TextView pinTextView = null; // 动态密码
	private TextView passwordTextView = null; // 密码登录
	/**
	 * isFirstFocus lets onWindowFocusChanged measure the login button once. If the form did not
	 * exist at first focus, scrollParamPending lets onResume take that measurement once later.
	 * scrollParamInited records that a measurement happened.
	 */
	private boolean isFirstFocus = true;
	private boolean scrollParamPending = true;
	private boolean scrollParamInited = false;
	/**
	 * Set when the server accepts the login. Handler code 2 refills the password from LoginAgent
	 * only if this is set and binding is done.
	 */
	private boolean loginSucceeded = false;
	/**
	 * loginButtonBottom is the screen Y of the login button's lower edge and drives the scroll
	 * above the keyboard. scrollYOffset is the content scroll Y captured when the form is built;
	 * it is restored when the keyboard hides.
	 */
	private int loginButtonBottom;
	private int scrollYOffset;
	private View contentView;
	private boolean isLargeScreen;
	private LoginPopMenu userNamePopMenu;

	/**
	 * Message codes: 1 runs activateLogin, 2 builds the form after an auto-login, 3 opens the next
	 * screen, 4 shows the busy overlay, 5 hides it. The handler is created during construction, so
	 * it uses the main thread's looper.
	 */
	public Handler handler = new MyHandler(this);
	private ScreenObserver screenObserver;

	/**
	 * Runs the message codes on the main thread. The activity is read from the weak reference
	 * once, in the constructor, and kept in the plain field that handleMessage uses for every
	 * code.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<LoginAuthActivity> activityRef;
		private LoginAuthActivity activity;

		public MyHandler(LoginAuthActivity activity) {
			activityRef = new WeakReference<LoginAuthActivity>(activity);
			if (activityRef != null) {
				this.activity = activityRef.get();
			}
		}

		/**
		 * True when any activity in Utils.getActivityStack is outside the five login-flow classes
		 * and shares this activity's task id. For example, a Workshop left under the login screen
		 * in the same task gives true, so code 3 finishes the login screens instead of starting
		 * another Workshop.
		 */
		private boolean hasOtherActivityInTask() {
			boolean hasOtherActivity = false;
			for (ParentActivity activity : Utils.getActivityStack()) {
				String name = activity.getClass().getName();
				if (!name.equals(WelcomeActivity.class.getName())
						&& !name.equals(IntroduceActivity.class.getName())
						&& !name.equals(LoginAuthActivity.class.getName())
						&& !name.equals(LoginConfigActivity.class.getName())
						&& !name.equals(LoginDiagnoseActivity.class.getName())
						&& activity.getTaskId() == this.activity.getTaskId()) {
					hasOtherActivity = true;
				}
			}
			return hasOtherActivity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Log.info("LoginAuthActivity -> ", "handleMessage activateLogin");
					activity.activateLogin();
					break;
				// Acts only in auto-login mode. The form is built once and the mode drops to 0, so
				// later code-2 messages do nothing. The password field is refilled from LoginAgent
				// when binding is done and the login succeeded.
				case 2:
					if (1 == activity.autoLoginMode) {
						Log.info("UI_LOGIN",
								"LoginAuthActivity -> handleMessage: set login view.");
						activity.initLoginView();
						activity.autoLoginMode = 0;
						if (Utils.isBindDone() && activity.loginSucceeded) {
							Log.info("UI_LOGIN",
									"LoginAuthActivity -> set pwd text.");
							activity.setPasswordText(LoginAgent.getInstance()
									.getUserInfo().password);
						}
					}
					break;
				// Marks the app ready. With the launcher flag, it sets the restart flags, marks
				// the device-management check done when the gateway changed, and starts Launcher.
				// Otherwise it starts Workshop, unless other app screens are already in this task;
				// then it finishes this and the welcome activity and breaks before startActivity.
				case 3:
					Log.info("UI_LOGIN",
							"LoginAuthActivity -> handleMessage: go to workshop."
									+ Config.isLauncher3Flag());
					IApplication.setReady(true);
					Intent intent1 = new Intent();

					if (Config.isLauncher3Flag()) {
						IApplication.setRestartPending(true);
						Log.info("UI_LOGIN",
								"LoginAuthActivity ->  isGateWayConfigChanged = "
										+ LoginConfigActivity
												.getGatewayInfoChanged());
						if (LoginConfigActivity.getGatewayInfoChanged()) {
							Log.info("UI_LOGIN",
									"Launcher -> doLogin or gateway address changed need delete db");
							Utils.getInstance().setMdmServiceChecked(true);
						}
						Utils.setRestartFlag(true);
						intent1.setClass(activity, Launcher.class);
						Utils.setSdkLockScreenEnable(activity);
					} else {
						if (hasOtherActivityInTask()) {
							Utils.setRestartFlag(true);
							activity.finish();
							activity.unlock();
							Activity activity1 = Utils
									.getActivityByClass(WelcomeActivity.class
											.getName());
							if (activity1 != null) {
								activity1.finish();
							}
							break;
						}
						intent1.setClass(activity, Workshop.class);
					}
					// setFlags replaces every flag on the intent, so the target opens without a
					// transition. The overlay is removed after the start call.
					intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					activity.startActivity(intent1);
					activity.unlock();
					break;
				case 4:
					Log.info("UI_LOGIN",
							"LoginAuthActivity -> handleMessage: activity lock.");
					// hint and bottom are the keys that sendLockMessage puts into the bundle; a
					// missing bottom reads as 0.
					String hint = msg.getData().getString("hint");
					activity.lock(hint, (Runnable) null, msg.getData().getInt("bottom"));
					break;
				case 5:
					Log.info("UI_LOGIN",
							"LoginAuthActivity -> handleMessage: activity unlock.");
					activity.unlock();
					break;
				default:
					Log.debug(
							"UI_LOGIN",
							"LoginAuthActivity -> myHandler handleMessage invalid parameter = "
									+ msg.what + ", in handleMessage.");
					break;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * 异步初始化tf卡
	 *
	 */
	private class LoadSoAsyncTask extends AsyncTask<Void, Void, Void> {

		/**
		 * The progress dialog is shown first. For a TF auto-login it is dismissed at once, and
		 * onPostExecute dismisses it again after the work.
		 */
		@Override
		protected void onPreExecute() {
			Log.debug("UI_LOGIN",
					"LoginAuthActivity -> LoadSoAsyncTask onPreExecute load tf card so.");
			tfCardProgressDialog = ProgressDialog.show(LoginAuthActivity.this,
					null, Constant.getString().TFCARD_IS_INITING);
			if (autoLoginMode == 1
					&& SDKeyTool.isNeedTfAuth(LoginAuthActivity.this)) {
				tfCardProgressDialog.dismiss();
			}
			super.onPreExecute();
		}

		/**
		 * Runs off the main thread. It loads the TF card library only when Utils reports it not
		 * loaded, then reads the card owner into tfCardUserName for onPostExecute and later
		 * callers.
		 */
		@Override
		protected Void doInBackground(Void... arg0) {
			Log.info("UI_LOGIN",
					"LoginAuthActivity -> LoadSoAsyncTask doInBackground: loadTFCardSo start.");
			if (!Utils.isTfCardLoaded()) {
				Log.debug("UI_LOGIN",
						"LoginAuthActivity -> message service login tf card fail, need to load tf so.");
				Utils.loadTfCardSo();
			} else {
				Log.debug("UI_LOGIN",
						"LoginAuthActivity -> message service login tf card success, need no to load tf so.");
			}
			Log.info("UI_LOGIN",
					"LoginAuthActivity -> LoadSoAsyncTask doInBackground: loadTFCardSo end.");
			tfCardUserName = loadTfCardUserName();
			return null;
		}

		/**
		 * Back on the main thread. A failed load shows the missing-card toast. A good load with
		 * anonymous TF auth in manual mode calls onResume directly, so the username field is
		 * refilled from the card now that the library exists.
		 */
		@Override
		protected void onPostExecute(Void result) {
			if (!Utils.isTfCardLoaded()) {
				Log.debug("UI_LOGIN",
						"LoginAuthActivity -> LoadSoAsyncTask onPreExecute() init TF card faild.");
				Utils.showTopToast(Constant.getString().TFCARD_IS_NULL);
			} else {
				Log.debug("UI_LOGIN",
						"LoginAuthActivity -> LoadSoAsyncTask onPreExecute() init TF card success.");
				if (SDKeyTool.isTfAnonymousAuth(LoginAuthActivity.this)
						&& autoLoginMode == 0) {
					Log.info("UI_LOGIN",
							"LoginAuthActivity ->  LoadSoAsyncTask do onResume");
					onResume();
				}
			}
			tfCardProgressDialog.dismiss();
			tfCardLoading = false;
			// For a TF auto-login this is where the login starts. onCreate skipped its worker
			// thread when TF auth was needed and SSO was off, so performLogin runs only after the
			// card library is ready.
			if (autoLoginMode == 1
					&& SDKeyTool.isNeedTfAuth(LoginAuthActivity.this)) {
				Log.info("UI_LOGIN",
						"LoginAuthActivity ->  onPostExecute: need to TF auto login.");
				Thread defaultLoginThread = new Thread() {
					@Override
					public void run() {
						performLogin();
					}
				};
				defaultLoginThread.start();
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * 设置 LoginAuth Activity View
	 *
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.info("UI_LOGIN", "LoginAuthActivity -> onCreate start.");
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		SDKBaseActivity.setNotStartTimer(true);
		super.onCreate(savedInstanceState);
		isLargeScreen = Utils.isTabletDevice(this);
		// A non-null saved state means the activity is being re-created. It is sent back to the
		// welcome screen and the rest of the setup is skipped, so the form is only built from a
		// fresh intent.
		if (savedInstanceState != null) {
			SDKeyTool.goBackToWelcome(this);
			return;
		}
		screenObserver = new ScreenObserver(this);
		screenObserver.setScreenStateListener(new MyScreenStateListener());

		if (getIntent() == null) {
			return;
		}

		// Only with intranet SSIDs configured: SDK network-change messages are routed to
		// sdkMessageHandler, and the current Wi-Fi SSID decides isInnerNetwork.
		if (!Config.getIntranetSsids().isEmpty()) {
			SDKContext.getInstance().setMessageHandler(sdkMessageHandler);
			wifiManager = (WifiManager) getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			isInnerNetwork = isWifiSsidAllowed(wifiManager
					.getConnectionInfo().getSSID());
		}
		String currentVersion = getCurrentVersion();
		// A stored login password equal to "getLog" in any letter case opens LoginDiagnoseActivity
		// and finishes this one instead of showing the form.
		if (!TextUtils.isEmpty(loginManager.getLoginPassword())
				&& loginManager.getLoginPassword().equalsIgnoreCase("getLog")) {
			Intent intent = new Intent(this, LoginDiagnoseActivity.class);
			startActivity(intent);
			this.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			this.finish();
			return;
		}
		// getStoredVersion defaults to "-1", so a first run also counts as a version change. The
		// icon folder is deleted and the current version name is stored.
		if (!getStoredVersion().equals(currentVersion)) {
			File file = new File(applistIconPath);
			if (file.exists()) {
				if (!file.delete()) {
					Log.error("UI_LOGIN",
							"LoginAuthActivity -> onCreate delete error");
				}
			}
			saveStoredVersion(currentVersion);
		}

		// With SSO on, no TF card library is loaded here.
		if (!Utils.isSsoEnabled()) {
			initTfCardAuth();
		}
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		settingManager.setAnyOfficeState(this, "{AnyOfficeState:\"1\"}", null);
		resources = getResources();

		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			// A missing extra reads as 0.
			autoLoginMode = bundle.getInt("autologin");
			Log.info("UI_LOGIN", "LoginAuthActivity -> onCreate autoLogin = "
					+ autoLoginMode);
			// A private gesture-login value of "0" cancels this auto-login once. The mode becomes
			// 0, the password LoginManager keeps through setServerPort (filled by doLogin) is
			// cleared, and the flag goes back to "1" for the next start.
			if ("0".equals(KeySpace.getGroupItemPrivate("GESTURELOGIN",
					"autologin"))) {
				autoLoginMode = 0;
				loginManager.setServerPort("");
				KeySpace.setGroupItemPrivate("GESTURELOGIN", "autologin", "1");
			}
			// The background login runs only when no intranet SSIDs exist. When TF auth is needed
			// and SSO is off, nothing starts here; LoadSoAsyncTask.onPostExecute starts
			// performLogin after the card library loads. For example, mode 1 with SSIDs configured
			// falls into the manual branch below.
			if (autoLoginMode == 1 && Config.getIntranetSsids().isEmpty()) {
				if (!SDKeyTool.isNeedTfAuth(LoginAuthActivity.this)
						|| Utils.isSsoEnabled()) {
					Log.debug("LoginAuthActivity -> ", "auto login begin.");
					Thread defaultLoginThread = new Thread() {
						@Override
						public void run() {
							performLogin();
						}
					};

					// A language-specific welcome layout covers the wait. The form is built later
					// by handler code 2 if the login fails.
					if (Utils.isChineseLanguage(this)) {
						setContentView(R.layout.welcome);
					} else {
						setContentView(R.layout.welcome_en);
					}

					defaultLoginThread.start();
				}
			} else {
				// Manual branch. The saved autologin setting is merged back and account changes
				// are checked. The form is built only when judgeGotoLoginConfig finds an address;
				// otherwise the config page opens and onActivityResult builds the form.
				settingManager.mergeAutoLoginSettings(Utils.buildJsonString(
						"autoLogin",
						settingManager.getSettingValue("autologin", "")));
				settingManager.checkAccountChange();
				autoLoginMode = 0;
				// 配置未完成则进入配置页面
				boolean notFinished = judgeGotoLoginConfig();
				if (!notFinished) {
					configPageOpened = 0;
					initLoginView();
					unlockAndFinishWelcome();
				}
			}
		} else {
			// With no extras at all, the form is built directly without the config check.
			initLoginView();
			unlockAndFinishWelcome();
		}
		Log.info("UI_LOGIN", "LoginAuthActivity -> onCreate end.");
	}

	/**
	 * Called from onCreate when SSO is off, and from onClick when the PIN tab is chosen in
	 * compatibility mode.
	 */
	private void initTfCardAuth() {
		// Runs for TF auth, or when auth model 1 (PIN) was saved. The key-initialized flag is set
		// as soon as the task is queued, so the task runs once per process, except for a TF
		// auto-login, which needs it to start the login; the library itself still loads once.
		if (SDKeyTool.isNeedTfAuth(this)
				|| 1 == SDKeyTool.getSavedAuthModel(this)) {
			// Reads the autologin extra itself because onCreate calls this method before it reads
			// the bundle.
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				autoLoginMode = bundle.getInt("autologin");
			}
			Log.info("UI_LOGIN",
					"LoginAuthActivity -> onCreate start need to TF card auth.");
			if (!Utils.isKeyInitialized() || (1 == autoLoginMode
					&& SDKeyTool.isNeedTfAuth(this) && !Utils.isSsoEnabled())) {
				loadSoTask = new LoadSoAsyncTask();
				tfCardLoading = true;
				loadSoTask.execute();
				Utils.setKeyInitialized(true);
				Log.debug("UI_LOGIN",
						"LoginAuthActivity -> onCreate start init TF card finish.");
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.info("UI_LOGIN", "LoginAuthActivity -> onStart start.");
	}

	/**
	 * 防截屏
	 *
	 */
	@Override
	protected void onResume() {
		// Runs on each return to the foreground and on the direct call from
		// LoadSoAsyncTask.onPostExecute, so each step below is guarded by null checks or by the
		// mode for a form that may not be built yet.
		super.onResume();
		Log.info("UI_LOGIN", "LoginAuthActivity -> onResume start.");
		Log.info("LoginAuthActivity -> ", "SDKScreenShot.disableScreenShot start");
		// A manual login still in flight, for example after the user left and came back, gets its
		// busy overlay again.
		if (loggingIn && autoLoginMode == 0) {
			sendLockMessage(Constant.getString().LOGIN_LOG_ANYOFFICE);
		}
		// Removes the warning that onStop or the screen-off listener posts under id 1.
		notificationManager.cancel(1);
		SDKScreenShot.disableScreenShot(this);
		// Inputs are enabled only for the interactive form, and only while the config page is
		// closed.
		if (autoLoginMode == 0 && configPageOpened == 0) {
			setInputsEnabled(0);
		}
		// Covers a first window focus that came before the form existed, such as during the
		// welcome layout of an auto-login.
		if (scrollParamPending && !isFirstFocus && !scrollParamInited) {
			Log.info("LoginAuthActivity -> ", "onResume need to initScrollParam");
			updateLoginButtonBottom();
			scrollParamPending = false;
		}
		// Puts the cursor at the end of any prefilled username.
		if (userNameInput != null) {
			userNameInput.requestFocus();
			userNameInput.setSelection(userNameInput.getText().length());
		}

		// Anonymous TF auth shows the card owner as a locked username, then moves focus to the PIN
		// row when the PIN is empty.
		if (SDKeyTool.isTfAnonymousAuth(this) && autoLoginMode == 0) {
			initUsernameAndTfPinView();
			if (currentPinLayout != null
					&& TextUtils.isEmpty(getTfPinText())) {
				currentPinLayout.requestFocus();
			}
		}
		Log.info("UI_LOGIN", "LoginAuthActivity -> onResume end.");
	}

	/**
	 * Code 2 builds the form only while autoLoginMode is 1, so in manual mode this call has no
	 * effect.
	 */
	private void sendShowLoginViewMessage() {
		if (handler != null) {
			Message message = new Message();
			message.what = 2;
			handler.sendMessage(message);
			Log.debug("UI_LOGIN",
					"LoginAuthActivity -> send message: set login view.");
		}
	}

	/**
	 * Queues code 5 to hide the overlay and finishes a still-open welcome activity right away.
	 */
	private void unlockAndFinishWelcome() {
		sendUnlockMessage();
		ParentActivity welcomeActivity = Utils
				.findActivityByClass(WelcomeActivity.class.getName());
		if (welcomeActivity != null) {
			welcomeActivity.finish();
		}
	}

	/**
	 * 具体登录逻辑
	 *
	 */
	private void performLogin() {
		// Runs on a worker thread from onCreate or LoadSoAsyncTask, with values from saved
		// settings rather than the form. Each check below fails fast: it clears loggingIn, asks
		// for the form, hides the overlay, shows one error and returns. The autologin setting
		// string reaches doLogin as its remember argument, and autoLoginFlag becomes its autologin
		// number.
		int autoLoginFlag = 1;
		Log.info("UI_LOGIN", "LoginAuthActivity -> onLoginClick start");
		String account;
		// A non-empty third-party user name takes precedence over the saved one.
		if (loginManager.getThirdPartUserName() != null && !"".equals(loginManager.getThirdPartUserName())) {
			account = loginManager.getThirdPartUserName();
		} else {
			account = settingManager.getSettingValue("userName", "");
		}
		String password = settingManager.getSettingValue("password", "");
		String autoLogin = settingManager.getSettingValue("autologin", "1");
		String noPassword = settingManager.getSettingValue("noPassword", "0");
		String internetAddress = settingManager.getSettingValue(
				"internetAddress", "");
		String intranetAddress = settingManager.getSettingValue(
				"intranetAddress", "");

		loggingIn = true;
		// Equipment information is requested without a callback; the login goes on without waiting
		// for it.
		if (!settingManager.getEquipmentInfoReady()) {
			settingManager.fetchEquipmentInfo(this,
					(CallBackInterface) null);
		}
		if (internetAddress.equals("") && intranetAddress.equals("")) {
			Log.error("UI_LOGIN",
					"LoginAuthActivity -> onLoginClick internetAddress and intranetAddress is empty str");
			loggingIn = false;
			sendShowLoginViewMessage();
			unlockAndFinishWelcome();
			loginManager.showLoginError(
					LoginAuthActivity.this,
					Constant.getString().SETTING_FILL_EMAILADDR,
					Constant.getString().COMMON_CONFIRM);
			return;
		}
		// Continues when account and password are both non-empty, with anonymous TF auth, once
		// binding is done, or whenever a third-party user name exists, even an empty one. For
		// example, an empty account and password with binding done still proceed.
		if (!(!account.equals("") && !password.equals("")
				|| SDKeyTool.isTfAnonymousAuth(this)
				|| Utils.isBindDone()
				|| loginManager.getThirdPartUserName() != null)) {
			loggingIn = false;
			sendShowLoginViewMessage();
			unlockAndFinishWelcome();
			loginManager.showLoginError(
					LoginAuthActivity.this,
					Constant.getString().LOGIN_FAILLOG_ERRORPROOF,
					Constant.getString().COMMON_CONFIRM);
			return;
		}
		// 用户名中不允许出现的字符
		String unLoginc[] = { "=", "+", "%", "#", "\\", "\"", "'" };
		// Same forbidden characters as checkLoginInput; any one of them in the account stops the
		// login.
		for (int i = 0; i < unLoginc.length; i++) {
			if (account.contains(unLoginc[i])) {
				loggingIn = false;
				sendShowLoginViewMessage();
				unlockAndFinishWelcome();
				loginManager
						.showLoginError(
								LoginAuthActivity.this,
								Constant.getString()
										.LOGIN_FAILLOG_ANYOFFICE_ERRORPASSWORD,
								Constant.getString()
										.COMMON_CONFIRM);
				return;
			}
		}

		// The account limit is 63 characters after trimming; the password limit is 64 characters
		// untrimmed. A 64-character account fails, while a 64-character password passes.
		if (account.trim().length() > 63) {
			loggingIn = false;
			sendShowLoginViewMessage();
			unlockAndFinishWelcome();
			loginManager
					.showLoginError(
							LoginAuthActivity.this,
							Constant.getString()
									.LOGIN_FAILLOG_ANYOFFICE_USERNAME_MAXLENGTH,
							Constant.getString()
									.COMMON_CONFIRM);
			return;
		}

		if (password.length() > 64) {
			loggingIn = false;
			sendShowLoginViewMessage();
			unlockAndFinishWelcome();
			loginManager
					.showLoginError(
							LoginAuthActivity.this,
							Constant.getString()
									.LOGIN_FAILLOG_ANYOFFICE_PASSWORD_MAXLENGTH,
							Constant.getString()
									.COMMON_CONFIRM);
			return;
		}

		// autoLoginTfCard2 returns nothing; a failed card step clears loggingIn, which ends the
		// login here.
		autoLoginTfCard2();
		if (!loggingIn) {
			return;
		}
		// Stored before the third-party swap below; doLogin stores the final account again.
		loginManager.setServerAddress(account);
		// autoLoginFlag becomes 0 for any setting other than "1", including an empty one.
		if (!autoLogin.equals("1")) {
			autoLoginFlag = 0;
		}
		// A login started by another app uses that app's credentials. If either value is empty,
		// both fall back to the saved ones.
		if (loginManager.hasSrcPackageName()) {
			Log.debug("UI_LOGIN", "LoginAuthActivity -> onLoginClick is from third part app");
			account = loginManager.getThirdPartUserName();
			password = loginManager.getThirdPartPsw();
			if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
				account = settingManager.getSettingValue("userName", "");
				password = settingManager.getSettingValue("password", "");
			}
		}
		Utils.setLastSyncTime(System.currentTimeMillis());
		doLogin(account, password, "0", noPassword, autoLogin, autoLoginFlag);
		Log.info("UI_LOGIN", "LoginAuthActivity -> onLoginClick end");
	}

	/**
	 * 自动登录时用保存的PIN码登录TF卡
	 *
	 */
	private void autoLoginTfCard2() {
		// Does nothing with SSO on or when TF auth is not needed. Otherwise it accepts a card
		// already opened by MessageService, or else tries the saved PIN on the current card.
		Log.debug("UI_LOGIN", "LoginAuthActivity -> autoLoginTfCard start.");
		if (Utils.isSsoEnabled()) {
			Log.debug("UI_LOGIN", "LoginAuthActivity -> has soft cert.");
		} else if (SDKeyTool.isNeedTfAuth(LoginAuthActivity.this)) {
			if (MessageService.isLoginTfCardSuccess()) {
				Log.info("LoginAuthActivity -> ",
						"message service login tf card success.");
				Utils.setHasNavigated(true);
				Log.info("UI_LOGIN",
						"LoginAuthActivity -> autoLoginTfCard() tf card pin correct.");
			} else {
				String keyID = SDKeyTool.getCurrentTFCard();
				if (TextUtils.isEmpty(keyID) || null == keyID) {
					Log.error("LoginAuthActivity -> ",
							"onLoginClick() auto login TF card does not exist.");
					Utils.showTopToast(Constant.getString().TFCARD_IS_NULL);
					loggingIn = false;
					sendShowLoginViewMessage();
					unlockAndFinishWelcome();
				} else {
					String password = KeySpace.getGroupItem("tfcard",
							"tfCardPin");
					if (TextUtils.isEmpty(password)) {
						Log.debug("LoginAuthActivity -> ", "get saved TF pwd fail");
						Utils.showTopToast(Constant.getString()
								.TFCARD_PASSWORD_ERROR);
						loggingIn = false;
						sendShowLoginViewMessage();
						unlockAndFinishWelcome();
					} else {
						int result = SDKeyTool.loginTfCard(keyID, password);
						// A rejected saved PIN is deleted, so the next auto-login stops at the
						// empty-PIN check instead of retrying the same PIN.
						if (-1 == result) {
							Utils.setHasNavigated(false);
							KeySpace.deleteGroupItem("tfcard", "tfCardPin");
							Log.debug("LoginAuthActivity -> ",
									"autoLoginTfCard() loginTfCard fail");
							Utils.showTopToast(Constant.getString()
									.TFCARD_PASSWORD_ERROR);
							loggingIn = false;
							sendShowLoginViewMessage();
							unlockAndFinishWelcome();
						} else {
							Utils.setHasNavigated(true);
							Log.info("UI_LOGIN",
									"LoginAuthActivity -> autoLoginTfCard() tf card pin correct.");
						}
					}
				}
			}
		}
	}

	/**
	 * Only the exact value "1" selects the SecEditText inputs; every other value uses the plain
	 * EditText pair. Each text getter and setter below follows this switch.
	 */
	private boolean isSafeKeyboardEnabled() {
		return Config.getUseSafeKeyboard().equals("1");
	}

	/**
	 * 显示TF卡证书中的用户名，并禁止修改
	 *
	 */
	private void initUsernameAndTfPinView() {
		// Locks the username to the card owner, which is read again only while still empty. The
		// field and its clear icon are disabled.
		Log.info("UI_LOGIN",
				"LoginAuthActivity -> initViewOnShowUsernameAndTfPin start.");
		if (null != userNameInput) {
			if (TextUtils.isEmpty(tfCardUserName)) {
				tfCardUserName = loadTfCardUserName();
			}
			userNameInput.setText(tfCardUserName);
			userNameInput.setEnabled(false);
		} else {
			Log.error("UI_LOGIN",
					"LoginAuthActivity -> initViewOnShowUsernameAndTfPin userNameEditText is null.");
		}
		if (null != clearUserNameImage) {
			clearUserNameImage.setEnabled(false);
			clearUserNameImage.setVisibility(View.GONE);
		} else {
			Log.error("UI_LOGIN",
					"LoginAuthActivity -> initViewOnShowUsernameAndTfPin clearUserNameImage is null.");
		}
	}

	/**
	 * Returns an empty string unless the library is loaded, the key is initialized, a card is
	 * present and its certificate can be read. The configured subject field name is lower-cased
	 * with Locale.US, so "CN" becomes "cn" whatever the device language.
	 */
	private String loadTfCardUserName() {
		String tfUserName = "";

		String commonName = Config.getTfCardSubjectField();
		if (Utils.isTfCardLoaded() && Utils.isKeyInitialized()) {
			if (null != SDKeyTool.getCurrentTFCard()
					&& !SDKeyTool.getCurrentTFCard().isEmpty()) {
				if (null == SDKeyTool.getCertificate2()) {
					Log.error("UI_LOGIN",
							"LoginAuthActivity -> initViewOnShowUsernameAndTfPin() get certificate from tf card error.");
				} else {
					tfUserName = SDKeyTool.getSubjectField(commonName
							.toLowerCase(Locale.US));
					Log.error("UI_LOGIN",
							"LoginAuthActivity -> initViewOnShowUsernameAndTfPin() get certificate from tf card success.");
				}
			} else {
				Log.error("UI_LOGIN",
						"LoginAuthActivity -> initViewOnShowUsernameAndTfPin()"
								+ Constant.getString().TFCARD_IS_NULL);
				Utils.showTopToast(Constant.getString().TFCARD_IS_NULL);
			}
		} else {
			// While the library is still loading, a missing card is expected, so the toast is held
			// back.
			if (!tfCardLoading) {
				Log.error("UI_LOGIN",
						"LoginAuthActivity -> initViewOnShowUsernameAndTfPin()"
								+ Constant.getString().TFCARD_IS_NULL);
				Utils.showTopToast(Constant.getString().TFCARD_IS_NULL);
			}
		}
		return tfUserName;
	}

	/**
	 * Measures the login button on the first focus only, and only if the form exists. The flag is
	 * cleared either way, which leaves any later measurement to onResume or the animation
	 * listener.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (isFirstFocus && null != loginButton && null != passwordInputSecure) {
			updateLoginButtonBottom();
		}
		isFirstFocus = false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.info("LoginAuthActivity -> ", "onConfigurationChanged isFirstFocus:" + isFirstFocus + ",loginButton:" + loginButton + ",psdEditTextSec:" + passwordInputSecure);
		// In landscape the soft keyboard is hidden and focus moves to the username.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
				&& null != userNameInput) {
			userNameInput.requestFocus();
			inputMethodManager.hideSoftInputFromWindow(
					userNameInput.getWindowToken(), 2);
		}

		// 延时重新计算登录按钮位置
		Handler handler = new Handler();
		// The button is measured again 1000 ms later, after the new configuration has been laid
		// out.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				updateLoginButtonBottom();
			}
		}, 1000);
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 初始化登录布局：查找控件、设置监听、安全键盘、TF卡和历史数据
	 *
	 */
	private void initLoginView() {
		// setContentView replaces the whole view tree, so each call finds every view again and
		// adds new listeners. It is called from onCreate, handler code 2, onActivityResult and the
		// compatibility tabs. The password and PIN rows must be chosen before initTfCardView,
		// which uses both current layouts.
		Log.info("UI_LOGIN",
				"LoginAuthActivity -> initView: begin to init login activity view.");

		setLoginContentView();
		loginManager = LoginManager.getInstance();
		contentView = getWindow().getDecorView().findViewById(android.R.id.content);
		// Scroll position at build time, restored when the keyboard hides.
		scrollYOffset = contentView.getScrollY();
		loginAuthRoot = (RelativeLayout) findViewById(R.id.loginauth_relative);
		userNameInput = (SafeEditText) findViewById(R.id.usernameinput);
		// With the safe keyboard, the form scrolls back to the top on the IME action. Returning
		// false keeps the default action.
		userNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (isSafeKeyboardEnabled()) {
					mainLayout.scrollTo(0, 0);
				}
				return false;
			}
		});
		userNameLayout = (LinearLayout) findViewById(R.id.username);
		loginButton = (Button) findViewById(R.id.loginbutton);
		clearUserNameImage = (ImageView) findViewById(R.id.clear_username);
		tfPinInputSecure = (SecEditText) findViewById(R.id.tfpasswordinput);
		tfPinInputNormal = (EditText) findViewById(R.id.tfpasswordinput_normal);
		tfCardLayoutNormal = (LinearLayout) findViewById(R.id.tfCardLayout_normal);
		tfCardLayout = (LinearLayout) findViewById(R.id.tfCardLayout);
		passwordLayoutNormal = (LinearLayout) findViewById(R.id.layout_password_normal);
		passwordInputNormal = (EditText) findViewById(R.id.passwordinput);
		passwordLayoutSafeKeyboard = (LinearLayout) findViewById(R.id.layout_password_safe_keyboard);
		passwordInputSecure = (SecEditText) findViewById(R.id.secEditText_password);
		// The safe keyboard reports its own height when shown. The form then scrolls the login
		// button above it, and returns to the saved offset on dismiss.
		passwordInputSecure.setSafekeybordListener(new SecEditText.SafeKeybordListener() {

			@Override
			public void onShow() {
				keyboardHeight = passwordInputSecure.getKeybordHeight();
				scrollToInputPosition();
			}

			@Override
			public void onDismiss() {
				mainLayout.scrollTo(0, scrollYOffset);
			}
		});
		clearPasswordImage = (ImageView) findViewById(R.id.clear_password);
		clearTfPinImage = (ImageView) findViewById(R.id.clear_tfpassword);
		autoLoginLayout = (LinearLayout) findViewById(R.id.autologin_linear);
		loginInputLayout = (LinearLayout) findViewById(R.id.login_input);
		mainLayout = (LinearLayout) findViewById(R.id.ll_main);
		loginLogoImage = (ImageView) findViewById(R.id.login_logo);
		if (Utils.isChineseLanguage(this)) {
			loginLogoImage.setImageResource(R.drawable.workshop_slide_icon);
		} else {
			loginLogoImage.setImageResource(R.drawable.workshop_slide_icon_en);
		}
		loginSettingImage = (ImageView) findViewById(R.id.loginsetting);
		backChooseImage = (ImageView) findViewById(R.id.iv_backchoose);
		backChooseImage.setOnClickListener(new BackChooseImageOnClickListener());
		topContainer = (LinearLayout) findViewById(R.id.top_container);
		pinTextView = (TextView) findViewById(R.id.pin_txt);
		pinTextView.setOnClickListener(this);
		passwordTextView = (TextView) findViewById(R.id.pasword_txt);
		passwordTextView.setOnClickListener(this);
		userNameInput.setTypeface(Typeface.SANS_SERIF);
		passwordInputNormal.setTypeface(Typeface.SANS_SERIF);
		// Shows one of the two password rows and records it in currentPasswordLayout, which focus
		// handling and initTfCardView use. Only the plain row gets a watcher, a focus listener and
		// a clear icon.
		if (isSafeKeyboardEnabled()) {
			passwordLayoutSafeKeyboard.setVisibility(View.VISIBLE);
			passwordLayoutNormal.setVisibility(View.GONE);
			passwordInputSecure.useForLoginView(true);
			// The done key of the safe keyboard takes the same path as the login button. It is
			// posted to the main looper so handleLoginClick runs on the UI thread.
			passwordInputSecure.setDoneButtonCallback(new DoneButtionCallback() {
				@Override
				public void receiveLoginResult() {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							Log.debug("UI_LOGIN",
									"LoginAuthActivity -> login from sdk keyboard.");
							handleLoginClick();
						}
					});
				}
			});
			passwordInputSecure.setLogoVisible(true);
			passwordInputSecure.setTextMarginToTop(0);
			passwordInputSecure.setTextMarginToBottom(0);
			passwordInputSecure.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimensionPixelSize(
							R.dimen.login_auth_username_pswd_size));
			if (isInnerNetwork) {
				passwordInputSecure.setHint(Constant.getString().LOGIN_PASSWORD);
			} else {
				passwordInputSecure.setHint(Constant.getString().LOGIN_PIN_CODE);
			}
			currentPasswordLayout = passwordLayoutSafeKeyboard;
		} else {
			passwordLayoutNormal.setVisibility(View.VISIBLE);
			passwordLayoutSafeKeyboard.setVisibility(View.GONE);
			clearPasswordImage
					.setOnClickListener(new ClearPasswordImageOnClickListener());
			passwordInputNormal.addTextChangedListener(passwordWatcher);
			passwordInputNormal.setOnFocusChangeListener(focusChangeListener);
			if (isInnerNetwork) {
				passwordInputNormal.setHint(Constant.getString().LOGIN_PASSWORD);
			} else {
				passwordInputNormal
						.setHint(Constant.getString().DYNAMIC_PASSWORD);
			}
			currentPasswordLayout = passwordLayoutNormal;
		}

		// The PIN row follows the same keyboard switch and is kept in currentPinLayout.
		if (isSafeKeyboardEnabled()) {
			tfCardLayout.setVisibility(View.VISIBLE);
			tfCardLayoutNormal.setVisibility(View.GONE);
			currentPinLayout = tfCardLayout;
			tfPinInputSecure.setLogoVisible(true);
			tfPinInputSecure.setHint(Constant.getString().PIN_CODE);
			tfPinInputSecure.setEnabled(true);
		} else {
			tfCardLayout.setVisibility(View.GONE);
			tfCardLayoutNormal.setVisibility(View.VISIBLE);
			currentPinLayout = tfCardLayoutNormal;
			tfPinInputNormal.addTextChangedListener(tfPinWatcher);
			tfPinInputNormal.setOnFocusChangeListener(focusChangeListener);
			clearTfPinImage
					.setOnClickListener(new ClearTfPasswordImageOnClickListener());
		}

		// Intranet SSID mode. State NONE shows only the tab chooser, and restoreLoginMode switches
		// to password mode behind it. State TWO opens PIN mode; any other state opens password
		// mode. Without SSIDs the chooser is hidden.
		if (!Config.getIntranetSsids().isEmpty()) {
			Log.info("UI_LOGIN", "LoginAuthActivity -> initView examplecorp custom.");
			pinTextView.setText(Constant.getString().LOGIN_DYNAMIC);
			passwordTextView.setText(Constant.getString().LOGIN_STATIC);
			autoLoginLayout.setVisibility(View.INVISIBLE);
			Short iApplicationState = iApplication.getStateCode();
			if (iApplicationState.equals(IApplication.STATE_NONE)) {
				topContainer.setVisibility(View.VISIBLE);
				backChooseImage.setVisibility(View.GONE);
				loginSettingImage.setVisibility(View.GONE);
				loginInputLayout.setVisibility(View.GONE);
				restoreLoginMode();
			} else if (iApplicationState.equals(IApplication.STATE_TWO)) {
				switchToPinMode();
			} else {
				switchToPasswordMode();
			}
		} else {
			topContainer.setVisibility(View.GONE);
		}

		// Compatibility auth on a first login shows the chooser instead of the inputs until a tab
		// is tapped.
		if (SDKeyTool.isFirstLogin(LoginAuthActivity.this)
				&& Config.isCompatibilityAuth()) {
			initAuthModelChooseView();
		}
		// Resets the username to empty and enabled; initLoginData and the intent refill it below.
		initTfCardView();

		userNameInput.setHint(Constant.getString().LOGIN_USERNAME);
		autoLoginFlagImage = (ImageView) findViewById(R.id.autologinflag);
		autoLoginText = (TextView) findViewById(R.id.autologintext);

		clearUserNameImage = (ImageView) findViewById(R.id.clear_username);
		loginSettingImage = (ImageView) findViewById(R.id.loginsetting);

		autoLoginText.setOnClickListener(new AutoLoginFlagOnClickListener());
		autoLoginFlagImage
				.setOnClickListener(new AutoLoginFlagOnClickListener());
		clearUserNameImage
				.setOnClickListener(new ClearUserNameImageOnClickListener());

		loginSettingImage.setOnClickListener(new SettingImageOnClickListener());
		userNameInput.addTextChangedListener(userNameWatcher);
		userNameInput.setOnFocusChangeListener(focusChangeListener);

		loginButton.setOnClickListener(new LoginButtonOnClickListener());
		userNameInput.setOnKeyListener(new OnKeyListenerImplementation());
		// Order matters here. The watchers are attached before initLoginData fills the fields, so
		// the clear icons react. The values set after it override the saved username.
		initLoginData();
		loginAuthRoot
				.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
					@Override
					public void onLayoutChange(View v, int left, int top,
							int right, int bottom, int oldLeft, int oldTop,
							int oldRight, int oldBottom) {
						Rect r = new Rect();
						loginAuthRoot.getWindowVisibleDisplayFrame(r);
						int height = contentView.getHeight();
						// Keyboard detection: a hidden strip taller than a third of the content
						// counts as an open keyboard. For example, content 1800 px and a visible
						// frame of 1000 px give 800 > 600, so keyboardHeight becomes 800.
						int heightDiff = height - (r.bottom - r.top);
						// 高度差超过三分之一认为软键盘弹出
						if (heightDiff > height / 3) {
							keyboardHeight = heightDiff;
							if (inputFocused) {
								scrollToInputPosition();
							}
						} else if (inputFocused) {
							mainLayout.scrollTo(0, scrollYOffset);
						}
					}
				});
		// A username passed in the intent replaces the saved one.
		String n = getIntent().getStringExtra("username");
		if (n != null && !n.equals("")) {
			userNameInput.setText(n);
		}
		// A username kept by LoginManager wins over both, except with anonymous TF auth. The
		// configured prefix is cut off by its length; for example, prefix "p_" and stored "p_user"
		// give "user".
		if (null != loginManager.getServerAddress()
				&& !SDKeyTool.isTfAnonymousAuth(this)) {
			Log.debug("UI_LOGIN",
					"LoginAuthActivity -> initView set username from loginManager.getUserName()");
			String result = loginManager.getServerAddress();
			if (!"".equals(Config.getUserPrefix())) {
				result = result.substring(Config.getUserPrefix().length(),
						result.length());
			}
			userNameInput.setText(result);
		}
		// The password LoginManager keeps through setServerPort is put back into the field.
		// setPasswordText empties it outside the intranet.
		if (null != loginManager.getServerPort()) {
			Log.debug("UI_LOGIN",
					"LoginAuthActivity -> initView set pwd , pwd is not null");
			setPasswordText(loginManager.getServerPort());
		}

		// The text set above fired the watcher and showed the clear icon. It is hidden again until
		// the user types or focuses the field.
		clearUserNameImage.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(Config.getForgotPasswordUrl())) {
			addForgotPasswordText();
		}
		// The entry animation runs only when no chooser is visible and the config asks for it. The
		// form starts hidden, and startLoginAnimation reveals it.
		if (topContainer.getVisibility() != View.VISIBLE
				&& "1".equals(Config.getDefaultAnimation())) {
			backChooseImage.setVisibility(View.GONE);
			loginSettingImage.setVisibility(View.GONE);
			loginInputLayout.setVisibility(View.GONE);
			mainLayout.setVisibility(View.INVISIBLE);
			startLoginAnimation();
		}
		// Configured account suggestions replace the auto-login row with a pop-up menu tied to the
		// username.
		if (!Config.getSpinnerItems().isEmpty()) {
			autoLoginLayout.setVisibility(View.INVISIBLE);
			initUserNamePopMenu();
		}
		Log.info("UI_LOGIN",
				"LoginAuthActivity -> initView: init login activity view end.");
	}

	/**
	 * Shows the clear icon for a non-empty username. With configured suggestions, it also opens or
	 * filters the pop-up menu on every change.
	 */
	TextWatcher userNameWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.toString().length() > 0) {
				clearUserNameImage.setVisibility(View.VISIBLE);
				if (!Config.getSpinnerItems().isEmpty()) {
					showUserNamePopMenu();
				}
			} else {
				clearUserNameImage.setVisibility(View.GONE);
			}
		}

	};

	/**
	 * Plain password field only: the clear icon follows whether the text is empty.
	 */
	TextWatcher passwordWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.toString().length() > 0) {
				clearPasswordImage.setVisibility(View.VISIBLE);
			} else {
				clearPasswordImage.setVisibility(View.GONE);
			}
		}

	};

	/**
	 * The same rule for the plain PIN field.
	 */
	TextWatcher tfPinWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.toString().length() > 0) {
				clearTfPinImage.setVisibility(View.VISIBLE);
			} else {
				clearTfPinImage.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Shows the auth-model chooser. In compatibility mode, the inputs, back arrow and settings
	 * icon are hidden, and the tab of the saved model is highlighted: PIN for model 1, password
	 * otherwise.
	 */
	private void initAuthModelChooseView() {
		topContainer.setVisibility(View.VISIBLE);
		if (Config.isCompatibilityAuth()) {
			Log.info("UI_LOGIN",
					"initAuthModelChooseView need compatibility auth.");
			backChooseImage.setVisibility(View.GONE);
			loginSettingImage.setVisibility(View.GONE);
			loginInputLayout.setVisibility(View.GONE);
			if (SDKeyTool.getSavedAuthModel(this) == 1) {
				highlightPinTab();
			} else {
				highlightPasswordTab();
			}
		} else {
			Log.info("UI_LOGIN",
					"initAuthModelChooseView need no compatibility auth.");
		}
	}

	/**
	 * 初始化TF卡输入界面
	 *
	 */
	private void initTfCardView() {
		// Builds the TF part of the form: all three rows are shown, then rows are hidden by need.
		// With TF auth and SSO off, config "1" hides the password and locks the username to the
		// card owner, "2" keeps all three rows, and any other value hides the PIN. Without TF auth
		// the PIN row is hidden.
		Log.debug("UI_LOGIN",
				"LoginAuthActivity -> initTFCardView: begin to init tf card show view.");
		if (null == userNameInput) {
			userNameInput = (SafeEditText) findViewById(R.id.usernameinput);
		}
		userNameInput.setText("");
		userNameInput.setEnabled(true);
		if (null == clearUserNameImage) {
			clearUserNameImage = (ImageView) findViewById(R.id.clear_username);
		}
		clearUserNameImage.setEnabled(true);
		// Nothing is shown while no PIN layout has been chosen.
		if (null == currentPinLayout) {
			Log.error("LoginAuthActivity -> ",
					"initTFCardView -> tFPasswordLayoutShow is null.");
		} else {
			if (null == userNameLayout) {
				userNameLayout = (LinearLayout) findViewById(R.id.username);
			}
			userNameLayout.setVisibility(View.VISIBLE);
			currentPasswordLayout.setVisibility(View.VISIBLE);
			currentPinLayout.setVisibility(View.VISIBLE);

			if (SDKeyTool.isNeedTfAuth(LoginAuthActivity.this)
					&& !Utils.isSsoEnabled()) {
				tfPinInputSecure.setTextMarginToTop(0);
				tfPinInputSecure.setTextMarginToBottom(0);
				tfPinInputSecure.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimensionPixelSize(
								R.dimen.login_auth_username_pswd_size));

				if (Config.getTfCardCertAuth().equals("1")) {
					Log.debug("UI_LOGIN",
							"LoginAuthActivity -> initTFCardView: need TF card auth: show username, TfCard pin.");

					currentPasswordLayout.setVisibility(View.GONE);
					initUsernameAndTfPinView();
				} else if (Config.getTfCardCertAuth().equals("2")) {
					Log.debug("UI_LOGIN",
							"LoginAuthActivity -> initTFCardView() need TF card auth: show username, pwd and TF card Pin.");
				} else {
					Log.error("UI_LOGIN",
							"LoginAuthActivity -> initTFCardView: TF card customization is error.");
					currentPinLayout.setVisibility(View.GONE);
				}
			} else {
				Log.info("UI_LOGIN",
						"LoginAuthActivity -> initTFCardView: need no TF card auth.");
				currentPinLayout.setVisibility(View.GONE);
			}
			Log.debug("UI_LOGIN",
					"LoginAuthActivity -> initTFCardView: end to init tf card show view.");
		}
	}

	/**
	 * The link text is underlined through Html.fromHtml.
	 */
	private void addForgotPasswordText() {
		Log.debug("UI_LOGIN",
				"LoginAuthActivity -> addForgotPasswordText start!");
		TextView forgotPasswordText = (TextView) findViewById(R.id.tv_forgetpsw);
		forgotPasswordText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		forgotPasswordText.setText(Html.fromHtml("<u>"
				+ Constant.getString().FORGOT_PASSWORD_TEXT
				+ Constant.getString().COMMON_QUESTION_MARCK + "</u>"));
		forgotPasswordText.setTextColor(Color.rgb(0, 0, 0));
		forgotPasswordText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.debug("UI_LOGIN",
						"LoginAuthActivity -> addForgotPasswordText text onClick.");
				String url = Config.getForgotPasswordUrl();
				if (-1 == url.indexOf("http")) {
					url = "http://" + url;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			}
		});
	}

	/**
	 * Does nothing until both password views exist. Outside the intranet any value becomes empty,
	 * so no saved password appears in the field there.
	 */
	private void setPasswordText(String pwd) {
		if (null != passwordInputSecure && null != passwordInputNormal) {
			if (!isInnerNetwork) {
				pwd = "";
			}
			if (isSafeKeyboardEnabled()) {
				passwordInputSecure.setText("");
				passwordInputSecure.setText(pwd);
			} else {
				passwordInputNormal.setText(pwd);
			}
		}
	}

	/**
	 * Reads whichever password field isSafeKeyboardEnabled selects; it needs the form to be built.
	 */
	private String getPasswordText() {
		return isSafeKeyboardEnabled() ? passwordInputSecure.getText().toString()
				: passwordInputNormal.getText().toString();
	}

	private void setTfPinText(String pwd) {
		if (isSafeKeyboardEnabled()) {
			tfPinInputSecure.setText(pwd);
		} else {
			tfPinInputNormal.setText(pwd);
		}
	}

	private String getTfPinText() {
		return isSafeKeyboardEnabled() ? tfPinInputSecure.getText().toString()
				: tfPinInputNormal.getText().toString();
	}

	/**
	 * Fills the form from saved settings. The auto-login row is hidden when the autologinFlag
	 * setting is "0" or auto-login is a configured default. The password and the saved PIN come
	 * back only when autologinFlag is "1" and remember is "1".
	 */
	private void initLoginData() {
		Log.info("UI_LOGIN", "LoginAuthActivity -> initData start.");
		if (settingManager.getSettingValue("autologinFlag", "1").equals("0")
				|| Config.isDefaultAutoLogin()) {
			autoLoginFlagImage.setVisibility(View.GONE);
			autoLoginText.setVisibility(View.GONE);
			autoLoginLayout.setVisibility(View.INVISIBLE);
		} else {
			autoLoginText.setText(Constant.getString().LOGIN_AUTOLOGIN);
		}
		if (Config.isHideLoginSettingBtn()) {
			loginSettingImage.setVisibility(View.GONE);
		}
		if (!settingManager.getSettingValue("userName", "").equals("")
				&& !SDKeyTool.isTfAnonymousAuth(this)) {
			Log.debug("UI_LOGIN",
					"LoginAuthActivity -> initData set username from settingManager.getGateWaySetting");
			userNameInput.setText(settingManager.getSettingValue("userName", ""));
		}
		if (settingManager.getSettingValue("autologinFlag", "1").equals("1")
				&& settingManager.getSettingValue("remember", "0").equals("1")) {
			Log.info("UI_LOGIN",
					"LoginAuthActivity -> initData set pwd from settingManager.getGateWaySetting");
			setPasswordText(settingManager.getSettingValue("password", ""));
			if (SDKeyTool.isNeedTfAuth(this)) {
				String pin = KeySpace.getGroupItem("tfcard", "tfCardPin");
				if (!TextUtils.isEmpty(pin)) {
					Log.info("UI_LOGIN",
							"LoginAuthActivity -> auto login tf pin is not empty.");
					setTfPinText(pin);
				} else {
					Log.error("UI_LOGIN",
							"LoginAuthActivity -> auto login tf pin is empty.");
				}
			}
		}
		// A saved autologin of "0" clears the PIN field unless the TF cert auth setting is "0".
		if (settingManager.getSettingValue("autologin", "-1").equals("0")) {
			if (!Config.getTfCardCertAuth().equals("0")) {
				setTfPinText("");
			}
		}
		Drawable uncheck = getResources()
				.getDrawable(R.drawable.check_off);
		Drawable check = getResources().getDrawable(R.drawable.check_on); // 选中图片资源

		// Check-box precedence: a configured default with config autologin "1" checks the box;
		// else a saved "0" unchecks it; else a saved "1" checks it when no intranet SSIDs exist;
		// else config "1" checks it; otherwise it stays unchecked. For example, saved "1" with
		// SSIDs and config "0" ends unchecked.
		if (Config.isDefaultAutoLogin() && Config.getAutoLogin().equals("1")) {
			autoLoginFlagImage.setImageDrawable(check);
			autoLoginState = 1;
		} else if (settingManager.getSettingValue("autologin", "-1")
				.equals("0")) {
			autoLoginFlagImage.setImageDrawable(uncheck);
			autoLoginState = 0;
		} else if (settingManager.getSettingValue("autologin", "-1")
				.equals("1") && Config.getIntranetSsids().isEmpty()) {
			Log.debug("UI_LOGIN", "LoginAuthActivity -> initData set Autologin");
			autoLoginFlagImage.setImageDrawable(check);
			autoLoginState = 1;
		} else if (Config.getAutoLogin().equals("1")) {
			autoLoginFlagImage.setImageDrawable(check);
			autoLoginState = 1;
		} else {
			autoLoginFlagImage.setImageDrawable(uncheck);
			autoLoginState = 0;
		}

		Log.info("UI_LOGIN", "LoginAuthActivity -> initData end.");
	}

	/**
	 * 处理登录设置 activity的返回
	 *
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 is the config page opened by judgeGotoLoginConfig. The form is built on return
		// whatever the result code.
		Log.debug("UI_LOGIN", "LoginAuthActivity -> onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		if (1 == requestCode) {
			configPageOpened = 0;
			initLoginView();
		}
	}

	/**
	 * 配置页面参数是否没有填写完整
	 *
	 * @return 需要进入配置页面时返回true
	 */
	private boolean judgeGotoLoginConfig() {
		// Returns true and opens LoginConfigActivity for a result only when the saved and
		// configured internet and intranet addresses are all empty; null configured addresses are
		// first set to "". Otherwise it saves gateway settings where needed and returns false.
		boolean ifNeedGotoConfig = true;
		Log.info("UI_LOGIN",
				"LoginAuthActivity -> judgeGotoLoginConfig start");
		String internetAddress = settingManager.getSettingValue(
				"internetAddress", "");
		String intranetAddress = settingManager.getSettingValue(
				"intranetAddress", "");

		if (null == Config.getInternetAddress()) {
			Config.setInternetAddress("");
		}
		if (null == Config.getIntranetAddress()) {
			Config.setIntranetAddress("");
		}
		if (internetAddress.equals("")
				&& intranetAddress.equals("")
				&& Config.getInternetAddress().equals("")
				&& Config.getIntranetAddress().equals("")) {
			Log.info("UI_LOGIN",
					"LoginAuthActivity -> judgeGotoLoginConfig LoginAuthActivity go to LoginConfigActivity.");
			configPageOpened = 1;
			Bundle bundle = new Bundle();
			bundle.putInt("autologin", 0);
			Intent intent = new Intent(LoginAuthActivity.this,
					LoginConfigActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
		} else {

			String logLevelEn = settingManager.getSettingValue(
					"logLevelEn", "0");
			Log.debug("UI_LOGIN",
					"LoginAuthActivity -> judgeGotoLoginConfig LoginAuthActivity addr is not empty.logLevelEn="
							+ logLevelEn);
			// Nothing is saved but something is configured: the configured addresses are saved,
			// and applied if the save succeeds.
			if (internetAddress.equals("") && intranetAddress.equals("")) {
				if (!Config.getInternetAddress().equals("")
						|| !Config.getIntranetAddress().equals("")) {
					final String json = "{internetAddress:\""
							+ Config.getInternetAddress()
							+ "\",intranetAddress:\""
							+ Config.getIntranetAddress()
							+ "\",autoRepairProfile:\"0\",logLevelEn:"
							+ logLevelEn + "}";
					settingManager.saveGateWay(json, this,
							new CallBackInterface() {

								@Override
								public void onCallback(String op, String param,
										boolean success) {
									if (success) {
										settingManager.applyGateWay(json);
									}
								}

							});
				}
			}

			// Any saved address is saved again with autoRepairProfile "0" and the current log
			// level; logLevelEn goes into the JSON without quotes.
			if (!TextUtils.isEmpty(internetAddress)
					|| !TextUtils.isEmpty(intranetAddress)) {
				Log.info("UI_LOGIN", "LoginAuthActivity -> internetAddress:"
						+ internetAddress + ",intranetAddress:"
						+ intranetAddress + ",need to save it");
				final String json = "{internetAddress:\"" + internetAddress
						+ "\",intranetAddress:\"" + intranetAddress
						+ "\",autoRepairProfile:\"0\",logLevelEn:"
						+ logLevelEn + "}";
				settingManager.saveGateWay(json, this,
						new CallBackInterface() {

							@Override
							public void onCallback(String op, String param,
									boolean success) {
								if (success) {
									settingManager.applyGateWay(json);
								}
							}

						});
			}
			// 定制地址带端口而已保存地址不带端口时需要更新
			if (!Config.getInternetAddress().equals("")
					|| !Config.getIntranetAddress().equals("")) {
				// A configured address with a port replaces a saved one without a port. For
				// example, configured "gw.example.com:443" and saved "gw.example.com" trigger this
				// save in addition to the one above; each save applies its own JSON in its
				// callback.
				if (Config.getInternetAddress().indexOf(":") >= 0
						&& internetAddress.indexOf(":") < 0
						|| Config.getIntranetAddress().indexOf(":") >= 0
						&& intranetAddress.indexOf(":") < 0) {
					final String json = "{internetAddress:\""
							+ Config.getInternetAddress()
							+ "\",intranetAddress:\""
							+ Config.getIntranetAddress()
							+ "\",autoRepairProfile:\"0\",logLevelEn:"
							+ logLevelEn + "}";
					settingManager.saveGateWay(json, this,
							new CallBackInterface() {

								@Override
								public void onCallback(String op, String param,
										boolean success) {
									if (success) {
										settingManager.applyGateWay(json);
									}
								}

							});
				}
			}

			ifNeedGotoConfig = false;
		}
		return ifNeedGotoConfig;
	}

	/**
	 * EditText输入框获取 失去焦点时的处理
	 *
	 */
	View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			// Shared by the username, plain password and plain PIN fields. On losing focus, the
			// cursor returns to the start, the clear icon is hidden, the username box gets the
			// default background and the password box the pressed one. On gaining focus, the icon
			// returns for non-empty text.
			EditText inputText = (EditText) view;
			if (!inputText.isFocused()) {
				inputFocused = false;
				inputText.setSelection(0);
				updateEditTextFocus(inputText, false);
				userNameLayout
						.setBackgroundResource(R.drawable.shape_login_edittext_bg_default);
				currentPasswordLayout
						.setBackgroundResource(R.drawable.shape_login_edittext_bg_pressed);
			} else {
				inputFocused = true;
				updateEditTextFocus(inputText, true);
			}
		}
	};

	/**
	 * 获取焦点就高亮
	 *
	 */
	private void updateEditTextFocus(EditText input, boolean focused) {
		// Username focus highlights the username box and resets the password box. Only the
		// username and the plain password have clear icons here. The icon is hidden on blur and
		// shown on focus only when the field has text.
		View imageView = null;
		if (input == userNameInput) {
			imageView = clearUserNameImage;
			currentPasswordLayout
					.setBackgroundResource(R.drawable.shape_login_edittext_bg_default);
			userNameLayout
					.setBackgroundResource(R.drawable.shape_login_edittext_bg_pressed);
		} else if (input == passwordInputNormal
				&& !isSafeKeyboardEnabled()) {
			imageView = clearPasswordImage;
		}

		if (imageView != null) {
			int visibility = focused ? View.VISIBLE : View.GONE;
			if (visibility == View.VISIBLE && input.getText().length() == 0) {
				return;
			}
			imageView.setVisibility(visibility);
		}
	}

	/**
	 * Posted with no delay so it runs after the current event. scrollY is the button's lower edge
	 * minus the space above the keyboard plus a 10 px margin, halved on tablets and floored at 0.
	 * For example, content 1800, keyboard 800 and button bottom 1200 give 1200 - 1000 + 10 = 210,
	 * or 105 on a tablet.
	 */
	private void scrollToInputPosition() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				int scrollDownHeight = contentView.getHeight() - keyboardHeight;
				int movingMargin = 10;
				int scrollY;
				if (isLargeScreen) {
					scrollY = (loginButtonBottom - scrollDownHeight + movingMargin) / 2;
				} else {
					scrollY = loginButtonBottom - scrollDownHeight + movingMargin;
				}
				if (scrollY < 0) {
					scrollY = 0;
				}
				mainLayout.scrollTo(0, scrollY);
			}
		}, 0);
	}

	/**
	 * Marks a login started by the button. loginPending makes doLogin send the typed password
	 * instead of the domain form and lets onLoginResult save credentials for SSO; it is cleared
	 * after the login callback. RepeatUtils drops clicks that come too soon after the previous
	 * one.
	 */
	private void handleLoginClick() {
		loginPending = true;
		loginClicked = true;
		Log.info("UI_LOGIN[UI_OPER]",
				"LoginAuthActivity -> Click login button start.");
		if (!RepeatUtils.isRepeatedWithinInterval()) {
			Utils.setLastSyncTime(System.currentTimeMillis());
			checkInputContent();
		}
		Log.info("UI_LOGIN[UI_OPER]",
				"LoginAuthActivity -> Click login button end.");
	}

	/**
	 * 登陆按钮监听 1 判断用户名密码是否存在和是否遵循规则 2 TF卡认证处理 3 调用登陆方法
	 *
	 */
	public void checkInputContent() {
		// Reads the form on the main thread. The account is trimmed and gets the configured
		// prefix. With intranet SSIDs, the auto-login choice is forced to 0.
		String account;
		String password;
		String noPassword;
		int autoLogin;
		Log.debug("UI_LOGIN",
				"LoginAuthActivity -> checkInputContent start.");
		account = userNameInput.getText().toString().trim();

		if (!"".equals(Config.getUserPrefix())) {
			account = Config.getUserPrefix() + account;
		}

		password = getPasswordText();
		noPassword = settingManager.getSettingValue("noPassword", "0");
		if (Config.getIntranetSsids().isEmpty()) {
			autoLogin = autoLoginState;
		} else {
			autoLoginState = 0;
			autoLogin = 0;
		}
		String autoLoginTmp = "" + autoLogin;
		String internetAddress = settingManager.getSettingValue(
				"internetAddress", "");
		String intranetAddress = settingManager.getSettingValue(
				"intranetAddress", "");

		// With TF auth and SSO off, the card is opened first. Mode "2" validates the username and
		// password before touching the card. An empty PIN, a missing card or a rejected PIN each
		// stop with a toast, and a rejected PIN also clears the field.
		if (SDKeyTool.isNeedTfAuth(LoginAuthActivity.this) && !Utils.isSsoEnabled()) {
			Log.info("UI_LOGIN",
					"LoginAuthActivity -> checkInputContent: need tf card auth.");
			if ("2".equals(Config.getTfCardCertAuth())
					&& !checkLoginInput(account, password, noPassword, "0")) {
				return;
			}
			String tfPassword = getTfPinText();
			if (TextUtils.isEmpty(tfPassword)) {
				Utils.showTopToast(Constant.getString().PIN_CODE_INPUT);
				return;
			}
			String keyID = SDKeyTool.getCurrentTFCard();
			if (TextUtils.isEmpty(keyID)) {
				Utils.showTopToast(Constant.getString().TFCARD_IS_NULL);
				return;
			}
			if (-1 == SDKeyTool.loginTfCard(keyID, tfPassword)) {
				Utils.showTopToast(Constant.getString()
						.TFCARD_PASSWORD_ERROR);
				Utils.setHasNavigated(false);
				Log.error("UI_LOGIN",
						"LoginAuthActivity -> checkInputContent: tf card pin error.");
				setTfPinText("");
				return;
			}
			Log.info("UI_LOGIN",
					"LoginAuthActivity -> checkInputContent: tf card pin correct.");
			Utils.setHasNavigated(true);
			if (TextUtils.isEmpty(tfCardUserName)) {
				tfCardUserName = loadTfCardUserName();
			}

			// After a good PIN, mode "1" logs in as the card owner with an empty password and mode
			// "2" with the typed credentials. Any other mode value stops here without a login.
			if ("1".equals(Config.getTfCardCertAuth())) {
				Log.debug("UI_LOGIN",
						"LoginAuthActivity -> checkInputContent: show username and tfcard pin.");
				checkAndLogin(tfCardUserName, "", noPassword, "0",
						autoLoginTmp, internetAddress, intranetAddress);
			} else if ("2".equals(Config.getTfCardCertAuth())) {
				Log.debug("UI_LOGIN",
						"LoginAuthActivity -> checkInputContent: show username pwd and tfcard pin.");
				checkAndLogin(account, password, noPassword, "0",
						autoLoginTmp, internetAddress, intranetAddress);
			}
		} else {
			Log.debug("UI_LOGIN",
					"LoginAuthActivity -> checkInputContent: no need tf card auth.");
			checkAndLogin(account, password, noPassword, "0", autoLoginTmp,
					internetAddress, intranetAddress);
		}
		Log.debug("UI_LOGIN",
				"LoginAuthActivity -> checkInputContent end.");
	}

	/**
	 * 校验后登录
	 *
	 */
	public void checkAndLogin(String account, String password,
			String noPassword, String offLine, String autoLogin,
			String internetAddress, String intranetAddress) {
		// Marks the login as running and disables the inputs first, so each failure path has to
		// undo both.
		loggingIn = true;
		setInputsEnabled(1);
		if (!settingManager.getEquipmentInfoReady()) {
			settingManager.fetchEquipmentInfo(this,
					(CallBackInterface) null);
		}
		// Empty addresses show an error and restore the inputs. Otherwise the first operand of the
		// condition reduces to "TF auth needed and SSO off"; in that case the login goes ahead
		// without checkLoginInput, and in every other case checkLoginInput decides. This is how TF
		// mode "1" passes with an empty password.
		if (internetAddress.equals("") && intranetAddress.equals("")) {
			loginManager.showLoginError(
					LoginAuthActivity.this,
					Constant.getString().SETTING_FILL_EMAILADDR,
					Constant.getString().COMMON_CONFIRM);
			loggingIn = false;
			setInputsEnabled(0);
		} else if (SDKeyTool.isNeedTfAuth(this)
				&& (!SDKeyTool.isNeedTfAuth(this) || !Utils.isSsoEnabled())
				|| checkLoginInput(account, password, noPassword, offLine)) {
			Log.debug("LoginAuthActivity -> ", "setUserName:" + account);
			loginManager.setServerAddress(account);
			doLogin(account, password, offLine, noPassword, autoLogin,
					autoLoginState);
		}
	}

	/**
	 * 登录信息校验 1 判断密码和用户名是否为空 2 判断是否存在不规范的字符 3 判断长度
	 *
	 */
	private boolean checkLoginInput(String account, String password,
			String noPassword, String offLine) {
		// Unlike performLogin, it runs every check and shows an error for each failure before
		// returning false. The empty check applies when offLine or noPassword is "0", and callers
		// in this class pass offLine "0". For example, account "a#b" with an empty password shows
		// two errors.
		boolean result = true;
		if ((offLine.equals("0") || noPassword.equals("0"))
				&& (account.equals("") || password.equals(""))) {
			loginManager.showLoginError(
					LoginAuthActivity.this,
					Constant.getString().LOGIN_FAILLOG_ERRORPROOF,
					Constant.getString().COMMON_CONFIRM);
			loggingIn = false;
			setInputsEnabled(0);
			result = false;
		}
		// 用户名中不允许出现的字符
		String[] unLoginc = { "=", "+", "%", "#", "\\", "\"", "'" };
		// Each forbidden character found adds its own error, so "a=b+c" shows two.
		for (int step = 0; step < unLoginc.length; step++) {
			if (account.contains(unLoginc[step])) {
				loginManager.showLoginError(
						LoginAuthActivity.this,
						Constant.getString()
								.LOGIN_FAILLOG_ANYOFFICE_ERRORPASSWORD,
						Constant.getString()
								.COMMON_CONFIRM);
				loggingIn = false;
				setInputsEnabled(0);
				result = false;
			}
		}

		if (account.trim().length() > 63) {
			loginManager
					.showLoginError(
							LoginAuthActivity.this,
							Constant.getString()
									.LOGIN_FAILLOG_ANYOFFICE_USERNAME_MAXLENGTH,
							Constant.getString()
									.COMMON_CONFIRM);
			loggingIn = false;
			setInputsEnabled(0);
			result = false;
		}
		if (password.length() > 64) {
			loginManager
					.showLoginError(
							LoginAuthActivity.this,
							Constant.getString()
									.LOGIN_FAILLOG_ANYOFFICE_PASSWORD_MAXLENGTH,
							Constant.getString()
									.COMMON_CONFIRM);
			loggingIn = false;
			setInputsEnabled(0);
			result = false;
		}
		return result;
	}

	/**
	 * 改变输入框状态，0为可用，其他值为不可用
	 *
	 */
	public void setInputsEnabled(int action) {
		// 0 enables; 1 or any other value disables.
		boolean result = true;
		if (action == 1) {
			result = false;
		} else if (action != 0) {
			result = false;
		}
		// Returns without change while a needed view is missing, such as before the form is built.
		// With the safe keyboard, the secure password field is toggled; in plain mode only the
		// clear-password icon is, not the field itself.
		if (isSafeKeyboardEnabled()) {
			if (null == userNameInput || null == passwordInputSecure
					|| null == autoLoginFlagImage || null == clearUserNameImage) {
				return;
			}
			passwordInputSecure.setEnabled(result);
		} else {
			if (null == userNameInput || null == passwordInputNormal
					|| null == autoLoginFlagImage
					|| null == clearPasswordImage || null == clearUserNameImage) {
				return;
			}
			clearPasswordImage.setEnabled(result);
		}
		autoLoginFlagImage.setEnabled(result);

		clearUserNameImage.setEnabled(result);

		// Anonymous TF auth keeps the username and its clear icon disabled whatever the action.
		if (SDKeyTool.isTfAnonymousAuth(this)) {
			userNameInput.setEnabled(false);
			clearUserNameImage.setEnabled(false);
		}
	}

	/**
	 * 发送锁屏handler消息
	 *
	 */
	void sendLockMessage(String tip) {
		// Code 4 carries the hint text and the default toast Y offset, which the handler passes to
		// lock.
		if (handler != null) {
			Message msg = new Message();
			msg.what = 4;
			Bundle bundle = new Bundle();
			bundle.putString("hint", tip);
			bundle.putInt("bottom", getToastYOffset());
			msg.setData(bundle);
			handler.sendMessage(msg);
			Log.debug("UI_LOGIN",
					"LoginAuthActivity -> send message: activity lock.");
		}
	}

	/**
	 * A Toast is built only to read its default Y offset; it is not shown.
	 */
	private int getToastYOffset() {
		Toast toast = new Toast(this);
		return toast.getYOffset();
	}

	/**
	 * Code 5 hides the overlay on the main thread.
	 */
	void sendUnlockMessage() {
		if (handler != null) {
			Message msg = new Message();
			msg.what = 5;
			handler.sendMessage(msg);
			Log.debug("UI_LOGIN",
					"LoginAuthActivity -> send message: activity unlock.");
		}
	}

	/**
	 * 用户登录方法
	 *
	 */
	public void doLogin(String account, String password,
			String offLine, String noPassword, String remember, int autoLogin) {
		// Sends the login request; input has already been validated by the caller. It picks the
		// uid type and token flag, shows the overlay in manual mode, and stores the account and
		// password on LoginManager unescaped. It then escapes them for the parameter string and
		// builds one of two parameter shapes.
		Log.info("UI_LOGIN",
				"LoginAuthActivity -> doLogin start.");
		IApplication mdmApplcation = (IApplication) this
				.getApplication();
		if (!Config.getIntranetSsids().isEmpty()) {
			if (isInnerNetwork) {
				Log.info("UI_LOGIN",
						"LoginAuthActivity -> intarnet do login.");
				loginUidType = IApplication.STATE_TWO.equals(mdmApplcation
						.getStateCode()) ? "dynamicUid" : "staticUid";
			} else {
				Log.info("UI_LOGIN",
						"LoginAuthActivity -> internet do login.");
				loginUidType = IApplication.STATE_TWO.equals(mdmApplcation
						.getStateCode()) ? "dynamicUid" : "messageUid";
			}
		}
		// The application gets a SHA-256 digest of the password, not the password, as the pending
		// action. For TF mode "1", saveTfCardPin2 replaces it with the PIN digest after a success.
		String tokenEnable = Config.getTokenEnable();
		if ("dynamicUid".equals(loginUidType)
				|| "messageUid".equals(loginUidType)) {
			tokenEnable = "0";
		}
		((IApplication) getApplication()).setPendingAction(EncryptTool
				.digestSHA256(password));
		// An auto-login runs without the overlay.
		if (autoLoginMode == 0) {
			sendLockMessage(Constant.getString().LOGIN_LOG_ANYOFFICE);
		}
		// LoginManager keeps the account through setServerAddress and the password through
		// setServerPort. initLoginView and the auto-login error paths read or clear the latter.
		loginManager.setServerAddress(account);
		loginManager.setServerPort(password);

		// Escaping for the quoted parameter string: backslashes in both values, plus double quotes
		// in the password, each get a backslash in front. For example, a password holding one
		// quote and one backslash grows by two characters.
		account = account.replace("\\", "\\\\");
		password = password.replace("\\", "\\\\").replace("\"", "\\\"");
		String param;
		String thirdAppDomain = null;
		String domain = loginManager.getDomain();
		if (!TextUtils.isEmpty(KeySpace.getGroupItem("setThirdAppDomain",
				"thirdAppDomain"))) {
			thirdAppDomain = KeySpace.getGroupItem("setThirdAppDomain",
					"thirdAppDomain");
		}
		// Domain form: used only when a domain is known (LoginManager's first, then the saved
		// third-app domain) and the login was not started by the button. The account is stored as
		// account@domain, the password is sent empty, and the domain goes in suffix.
		if ((domain != null && !"".equals(domain)
				|| thirdAppDomain != null && !"".equals(thirdAppDomain))
				&& !loginPending) {
			if (domain == null || "".equals(domain)) {
				domain = thirdAppDomain;
			}
			loginManager.setServerAddress(account + "@" + domain);
			param = Utils.buildJsonString("userName=", account,
					"password=", "", "userType", loginUidType,
					"tokenEnable", tokenEnable, "offline", offLine,
					"noPassword", noPassword, "remember", remember,
					"autologin", Integer.toString(autoLogin), "svnAuth",
					settingManager.getSettingValue("svnAuth", "0"),
					"deviceId", Utils.getDeviceId(LoginAuthActivity.this),
					"ugDeviceID",
					Utils.getUgDeviceId(LoginAuthActivity.this) + account,
					"authGateway", Config.getAuthGateway(),
					"isAuthGatewayEx", Config.getAuthGatewayEx(),
					"suffix", domain,
					"factorExtendValue1", Utils.isAppInstalled("huawei.w3") ? "1" : "0"); // 判断是否有w3
		} else {
			param = Utils.buildJsonString("userName=", account,
					"password=", password, "userType", loginUidType,
					"tokenEnable", tokenEnable, "offline", offLine,
					"noPassword", noPassword, "remember", remember,
					"autologin", Integer.toString(autoLogin), "svnAuth",
					settingManager.getSettingValue("svnAuth", "0"),
					"deviceId", Utils.getDeviceId(LoginAuthActivity.this),
					"ugDeviceID",
					Utils.getUgDeviceId(LoginAuthActivity.this) + account,
					"authGateway", Config.getAuthGateway(),
					"isAuthGatewayEx", Config.getAuthGatewayEx(),
					"factorExtendValue1", Utils.isAppInstalled("huawei.w3") ? "1" : "0"); // 判断是否有w3
		}

		// The auto-login number is merged into settings before the request, whatever the outcome.
		settingManager.mergeAutoLoginSettings(Utils.buildJsonString(
				"autoLogin", "" + autoLogin));
		loginManager.login(param, this, new CallBackInterface() {
			@Override
			public void onCallback(String op, String param, boolean success) {
				Log.info("UI_LOGIN",
						"LoginAuthActivity -> doLogin after callback: success = "
								+ success);
				// loginPending is cleared only after onLoginResult runs. A reply that is not JSON
				// only hides the overlay.
				try {
					JSONObject jsonObject = new JSONObject(param);
					onLoginResult(jsonObject, success);
					loginPending = false;
				} catch (JSONException e) {
					sendUnlockMessage();
					Log.error("UI_LOGIN",
							"LoginAuthActivity -> doLogin JSONException");
				}
			}
		});
		Log.info("UI_LOGIN",
				"LoginAuthActivity -> doLogin end.");
	}

	private void saveTfCardPin2() {
		// Called after a successful manual TF login. Mode "1" stores the PIN under the card owner
		// and replaces the pending-action digest with the PIN digest; other modes store it under
		// the typed username. The PIN is also kept in KeySpace, where autoLoginTfCard2 and
		// initLoginData read it.
		Log.info("UI_LOGIN",
				"LoginAuthActivity -> saveTfCardPin start.");
		if (Config.getTfCardCertAuth().equals("1")) {
			SDKeyTool.savePincode(tfCardUserName, getTfPinText());
			Log.debug("UI_LOGIN",
					"LoginAuthActivity -> saveTfCardPin() save TF card pin to SDK.");
			((IApplication) getApplication()).setPendingAction(EncryptTool
					.digestSHA256(getTfPinText()));
		} else {
			SDKeyTool.savePincode(userNameInput.getText().toString().trim(),
					getTfPinText());
		}

		KeySpace.setGroupItem("tfcard", "tfCardPin", getTfPinText());
		Log.info("UI_LOGIN",
				"LoginAuthActivity -> saveTfCardPin end.");
	}

	/**
	 * 指纹解锁未设置时按定制值设置默认状态
	 *
	 */
	private void applyDefaultFingerprintSetting() {
		// Applies the configured default only while the touch-ID lock code is "0". Config "0" sets
		// status "1", config "1" sets "2", and any other value leaves it as it is.
		if (GestureManager.getTouchIDLockCode().equals("0")) {
			String DefaultFingerprintEnable = Config
					.getFingerprintUnlockEnable();
			Log.debug("LoginAuthActivity -> ", "DefaultFingerprintEnable value is:"
					+ DefaultFingerprintEnable);
			if (!DefaultFingerprintEnable.isEmpty()) {
				if (DefaultFingerprintEnable.equals("0")) {
					GestureManager.setTouchIDEnableStatus("1");
				} else if (DefaultFingerprintEnable.equals("1")) {
					GestureManager.setTouchIDEnableStatus("2");
				}
			}
		}
	}

	/**
	 * On success, it does local bookkeeping, then the device-admin step, then
	 * checkVersionAndBindAfterLogin. On failure, it clears loggingIn, re-enables the inputs in
	 * manual mode and handles errorCode. It then either goes back through Utils in safety-check
	 * mode or shows the form.
	 */
	protected void onLoginResult(JSONObject param, boolean success) {
		Log.info("UI_LOGIN",
				"LoginAuthActivity -> onHiWorkLogin start.");
		if (success) {
			applyDefaultFingerprintSetting();
			loginSucceeded = true;
			// A domain used now is kept for later doLogin calls.
			if (null != loginManager.getDomain()
					&& !"".equals(loginManager.getDomain())) {
				KeySpace.setGroupItem("setThirdAppDomain", "thirdAppDomain",
						loginManager.getDomain());
			}
			if (autoLoginMode == 0) {
				GestureManager.resetLockTimes();
			}
			// Manual TF logins save the PIN; an auto-login already used the saved one.
			if (SDKeyTool.isNeedTfAuth(LoginAuthActivity.this)
					&& autoLoginMode != 1) {
				saveTfCardPin2();
			}
			// With MDM sync on, a changed account triggers IDeskSSOUtils.onAccountChanged, and the
			// save time goes into the private preferences. Credentials are saved for SSO after a
			// button-started login or with pre-auth model 2. The current account then becomes the
			// user account.
			if (Config.isNeedSyncMdm()) {
				if (!loginManager.getServerAddress().equals(
						loginManager.getUserAccount())) {
					Log.info("UI_LOGIN",
							"LoginAuthActivity -> change login usrname.");
					IDeskSSOUtils.onAccountChanged();
				}
				Log.info("UI_LOGIN",
						"LoginAuthActivity -> save settings time.");
				long settingTime = System.currentTimeMillis();
				SharedPreferences.Editor editor = getSharedPreferences(
						"AnyOffice", Context.MODE_PRIVATE).edit();
				editor.putString("SaveSettingTime", String.valueOf(settingTime));
				editor.commit();
				if (loginPending || SDKeyTool.getPreAuthModel() == 2) {
					Log.info("UI_LOGIN",
							"LoginAuthActivity -> save usr and pwd to sso");
					loginManager.setW3Account(loginManager.getServerAddress());
					loginManager.setAdMdmPassword(loginManager.getServerPort());
					loginManager.setLastWriteApp(getPackageName());
					SDKeyTool.saveLocalMdmValue(settingTime);
				}
				Log.info("UI_LOGIN",
						"LoginAuthActivity -> w3 login.");
				loginManager.syncSsoInfo(this);
				loginManager.setUserAccount(loginManager.getServerAddress());
			}
			if (Config.isNeedGetUnifiedAccount()) {
				SDKeyTool.saveAddress(this);
			}
			Utils.updateNetStatus((String) null);
			String activeDeviceAdminEn = settingManager.getSettingValue(
					"activeDeviceaAminEn", "0");
			Log.debug("UI_LOGIN",
					"LoginAuthActivity -> onHiWorkLogin activeDeviceaAminEn="
							+ activeDeviceAdminEn);
			// With the device-admin setting "1", the step is cancelled when the config says it is
			// not required; otherwise device admin is activated through LoginManager before going
			// on. Any other value goes on at once.
			if (activeDeviceAdminEn.equals("1")) {
				if (Config.isNotRequireDeviceAdmin()) {
					Log.info("LoginAuthActivity -> ",
							"no need to activate deviceAdmin ");
					Utils.cancelDeviceAdmin();
					checkVersionAndBindAfterLogin();
				} else {
					loginManager.setDeviceAdmin(null, this,
							new CallBackInterface() {
								@Override
								public void onCallback(String op, String param,
										boolean success) {
									Log.info("UI_LOGIN",
											"LoginAuthActivity -> checkMDMAdmin callback: success = "
													+ success);
									if (success) {
										checkVersionAndBindAfterLogin();
									} else {
										Log.error("UI_LOGIN",
												"LoginAuthActivity -> checkMDMAdmin fail.");
										// In safety-check mode only the overlay is hidden;
										// otherwise the login state and the form are restored. In
										// both cases sendUnlockMessage runs again at the end.
										if (Config.isSafetyCheckFlag()) {
											sendUnlockMessage();
										} else {
											loggingIn = false;
											if (1 != autoLoginMode) {
												setInputsEnabled(0);
											}
											sendShowLoginViewMessage();
										}
										sendUnlockMessage();
									}
								}
							});
				}
			} else {
				Log.debug("UI_LOGIN",
						"LoginAuthActivity -> no need to checkMDMAdmin.");
				checkVersionAndBindAfterLogin();
			}

		} else {
			loggingIn = false;
			if (1 != autoLoginMode) {
				setInputsEnabled(0);
			}
			try {
				Log.debug(
						"UI_LOGIN",
						"LoginAuthActivity -> onHiWorkLogin errorCode = "
								+ param.getInt("errorCode"));
				// Error -5: an auto-login only clears the kept password. Manual mode clears the
				// password field and, for TF mode "2", the PIN field.
				switch (param.getInt("errorCode")) {
				case -5:
					if (autoLoginMode == 1) {
						loginManager.setServerPort("");
						break;
					}
					setPasswordText("");
					if (SDKeyTool.isNeedTfAuth(LoginAuthActivity.this)
							&& Config.getTfCardCertAuth().equals("2")) {
						setTfPinText("");
					}
					break;
				// Error -4 matters only for an auto-login: both the kept password and the saved
				// setting password are cleared.
				case -4:
					if (autoLoginMode == 1) {
						loginManager.setServerPort("");
						SettingManager
								.getInstance()
								.applyIfGateWay(
										Utils.buildJsonString("password", ""));
					}
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				Log.error("UI_LOGIN",
						"LoginAuthActivity -> onHiWorkLogin JSONException");
			}
			// Whether or not errorCode could be read, safety-check mode goes back through Utils
			// with "fail" and other modes show the form.
			if (Config.isSafetyCheckFlag()) {
				Utils.goBackLoginActivity2("fail");
			} else {
				sendShowLoginViewMessage();
				unlockAndFinishWelcome();
			}
		}
	}

	/**
	 * 软件版本检测与设备绑定
	 *
	 */
	private void checkVersionAndBindAfterLogin() {
		// An offline login skips the version and bind checks and goes straight to the policy step.
		// Online, a good version reply is stored in LoginManager and leads through
		// updateHintMessage to checkEquipmentBind. A failed or unreadable reply clears those
		// values and goes straight to checkEquipmentBind.
		Log.info("UI_LOGIN",
				"LoginAuthActivity -> selfVersionCheckAndBindCheckAfterLogin() start.");
		if (!loginManager.getLoginType().equals("offline")) {
			loginManager.checkSelfVersion(null, LoginAuthActivity.this,
					new CallBackInterface() {
						@Override
						public void onCallback(String op, String param,
								boolean success) {
							Log.info("UI_LOGIN",
									"LoginAuthActivity -> checkSelfVersion callback: success = "
											+ success);
							// Sync is marked done and the auto-login flag set from the result
							// before the reply is parsed.
							loginManager.setSyncDone(true);
							loginManager.setAutoLogin(success);
							if (success) {
								Log.debug("UI_LOGIN",
										"LoginAuthActivity -> checkSelfVersion: param = "
												+ param);
								try {
									JSONObject jsonObject = new JSONObject(param);
									// Reply fields are kept through these LoginManager setters as
									// they stand: packageURL, appName, identifier, appVersion,
									// forseUpdate, netstate, appSize and description.
									// updateHintMessage and UpdateOnClickListener read them back
									// through the matching getters.
									loginManager.setSendAddr(jsonObject
											.getString("packageURL"));
									loginManager.setRecvAddr(jsonObject
											.getString("appName"));
									loginManager.setRecvType(jsonObject
											.getString("identifier"));
									loginManager.setSendPort(jsonObject
											.getString("appVersion"));
									loginManager.setRecvPort(jsonObject
											.getString("forseUpdate"));
									loginManager.setSendSecureType(jsonObject
											.getString("netstate"));
									loginManager.setRecvSecureType(jsonObject
											.getString("appSize"));
									loginManager.setEasPort(jsonObject
											.optString("description"));

									// Outside safety-check mode the form is requested, which takes
									// effect only in auto-login mode.
									if (!Config.isSafetyCheckFlag()) {
										sendShowLoginViewMessage();
									}
									updateHintMessage();
									sendUnlockMessage();
								} catch (JSONException e) {
									Log.error("UI_LOGIN",
											"LoginAuthActivity -> checkSelfVersion json exception.");
									loginManager.setSendAddr(null);
									loginManager.setRecvAddr(null);
									loginManager.setRecvType(null);
									loginManager.setSendPort(null);
									loginManager.setRecvPort(null);
									loginManager.setSendSecureType("");
									loginManager.setRecvSecureType("");
									loginManager.setEasPort("");
									checkEquipmentBind();
								}
							} else {
								Log.error("UI_LOGIN",
										"LoginAuthActivity -> checkSelfVersion()->error!");
								loginManager.setSendAddr(null);
								loginManager.setRecvAddr(null);
								loginManager.setRecvType(null);
								loginManager.setSendPort(null);
								loginManager.setRecvPort(null);
								loginManager.setSendSecureType("");
								loginManager.setRecvSecureType("");
								loginManager.setEasPort("");
								checkEquipmentBind();
							}
						}
					});
		} else {
			Log.error("UI_LOGIN",
					"LoginAuthActivity -> selfVersionCheckAndBindCheckAfterLogin()-> LoginType="
							+ loginManager.getLoginType());
			generateLoginPolicy();
		}
		Log.info("UI_LOGIN",
				"LoginAuthActivity -> selfVersionCheckAndBindCheckAfterLogin() end.");
	}

	/**
	 * 获取网关策略，成功后继续登录流程
	 *
	 */
	protected void generateLoginPolicy() {
		// The last network step before navigation. It fetches the gateway policy; with
		// safecheckmode "1", which is also the default, it then waits for navigation info. Each
		// failure resets the login state and shows the form, and each success ends in
		// loginPageForward2.
		Log.info("UI_LOGIN", "LoginAuthActivity -> loginGenPolicy start");
		settingManager.fetchGatewayPolicy("", this, false, new CallBackInterface() {
			@Override
			public void onCallback(String op, String param, boolean success) {
				Log.info("UI_LOGIN",
						"LoginAuthActivity -> loginGenPolicy callback success:"
								+ success);
				if (success) {
					if (settingManager.getSettingValue("safecheckmode", "1")
							.equals("1")) {
						loginManager.waitNavigationInfo("", LoginAuthActivity.this,
								new CallBackInterface() {
									@Override
									public void onCallback(String op, String param,
											boolean success) {
										Log.debug("UI_LOGIN",
												"LoginAuthActivity -> login waitNavigation:"
														+ success);
										if (success) {
											loginPageForward2();
										} else {
											loggingIn = false;
											if (1 != autoLoginMode) {
												setInputsEnabled(0);
											}
											sendShowLoginViewMessage();
											unlockAndFinishWelcome();
										}
									}
								});
					} else {
						loginPageForward2();
					}
				} else {
					loggingIn = false;
					if (1 != autoLoginMode) {
						setInputsEnabled(0);
					}
					sendShowLoginViewMessage();
					unlockAndFinishWelcome();
				}
			}
		});
		Log.info("UI_LOGIN", "LoginAuthActivity -> loginGenPolicy end.");
	}

	/**
	 * 登陆页面跳转：不需要接入检查则直接跳转，否则检查通过后跳转
	 *
	 */
	protected void loginPageForward2() {
		Log.debug("UI_LOGIN",
				"LoginAuthActivity -> loginPageForward()->start!");
		// With access check off ("0", the default), it goes straight on. Otherwise the gate check
		// decides, and a refusal only hides the overlay.
		if (settingManager.getSettingValue("accesscheckEn", "0").equals("0")) {
			sendGoToWorkshopMessage();
		} else if (loginManager.checkSafeCheckGate(LoginAuthActivity.this,
				accessCheckFlag)) {
			sendGoToWorkshopMessage();
		} else {
			sendUnlockMessage();
		}
	}

	/**
	 * MDM检测设备绑定状态
	 *
	 */
	public void checkEquipmentBind() {
		Log.info("UI_LOGIN",
				"LoginAuthActivity -> equipmentBind() start.");
		// Sends the UI language and, with SSO, softCert:1. The state in the reply picks the next
		// step. States 1 and 10, and state 8 in safety-check mode, continue to the policy step; 15
		// registers the card certificate; the others show a message, dialog or protocol page and
		// stop the login.
		String softCert = Utils.isSsoEnabled() ? ", softCert:1" : "";
		loginManager.checkBind("{language:"
				+ Constant.getString().COMMON_LANGUAGE + softCert + "}",
				LoginAuthActivity.this, new CallBackInterface() {
					@Override
					public void onCallback(String op, String param,
							boolean success) {
						try {
							// An empty reply is treated like a failed check.
							if (param == null || "".equals(param)) {
								Log.error("UI_LOGIN",
										"LoginAuthActivity -> equipmentBind() param is null or empty.");
								sendShowLoginViewMessage();
								showBindError(LoginAuthActivity.this.resources
										.getString(R.string.MDM_FAIL_CHECKBIND));
								unlockAndFinishWelcome();
								return;
							}

							JSONObject jsonObj = new JSONObject(param);
							if (success) {
								int loginStatus = jsonObj.getInt("state");
								boolean hasBindedUser = jsonObj.has("bindeduser");
								String content;
								// The agreement text comes from the reply, else from a built-in
								// default; a non-empty local asset file overrides both.
								if (jsonObj.has("content")) {
									content = jsonObj.getString("content");
								} else {
									content = Constant.getString()
											.MDM_REGISTRATION_AGREEMENT;
								}
								// 本地协议文件优先
								if (null != readSecurityAgreement()) {
									content = readSecurityAgreement();
								}
								// Reject reason from checkresult, used by state 13.
								String checkresult = "";
								if (jsonObj.has("checkresult")
										&& jsonObj.getJSONObject("checkresult")
												.has("rejectReason")) {
									checkresult = jsonObj.getJSONObject(
											"checkresult").getString(
											"rejectReason");
								}

								// The raw state is stored in KeySpace before it is acted on.
								KeySpace.setGroupItem("BIND", "BindState", ""
										+ loginStatus);
								Log.info("UI_LOGIN",
										"LoginAuthActivity -> equipmentBind() ====== login state: "
												+ loginStatus + "========");
								switch (loginStatus) {
								case 1:
								case 10:
									loginManager.setEasSSLEnable(true);
									generateLoginPolicy();
									break;
								case 2:
									sendShowLoginViewMessage();
									setPasswordText("");
									showBindError(Constant.getString()
											.MDM_FAILBIND_EXAMINATION);
									unlockAndFinishWelcome();
									break;
								case 3:
									sendShowLoginViewMessage();
									showBindError(Constant.getString()
											.MDM_FAILBIND_MORETHANALLOW);
									unlockAndFinishWelcome();
									break;
								// logout 0 shows a message that names the bound user twice; any
								// other value offers to log the other user out.
								case 4: {
									Log.debug(
											"UI_LOGIN",
											"LoginAuthActivity -> equipmentBind() logout:"
													+ jsonObj.getInt("logout"));
									sendShowLoginViewMessage();
									if (jsonObj.getInt("logout") == 0) {
										showBindError(new StringBuilder()
												.append(Constant.getString().MDM_FAILBIND_OTHERUSERS)
												.append(hasBindedUser ? jsonObj.get("bindeduser") : "")
												.append(Constant.getString().MDM_FAILBIND_OTHERUSERS2)
												.append(hasBindedUser ? jsonObj.get("bindeduser") : "")
												.append(Constant.getString().MDM_FAILBIND_OTHERUSERS3)
												.toString());
									} else {
										showOthersBindDialog(jsonObj
												.getString("bindeduser"));
									}
									unlockAndFinishWelcome();
									break;
								}
								case 5:
									sendShowLoginViewMessage();
									showBindError(new StringBuilder()
											.append(Constant.getString().MDM_FAILBIND_BEENREGISTRATION)
											.append(hasBindedUser ? jsonObj.get("bindeduser") : "")
											.append(Constant.getString().MDM_FAILBIND_BEENREGISTRATION2)
											.toString());
									unlockAndFinishWelcome();
									break;
								case 6:
									sendShowLoginViewMessage();
									showUnbindDialog(jsonObj, content,
											Constant.getString().MDM_NOBING);
									unlockAndFinishWelcome();
									break;
								case 7:
									sendShowLoginViewMessage();
									showBindError(Constant.getString()
											.MDM_FAILBIND_ASSETE);
									unlockAndFinishWelcome();
									break;
								// In safety-check mode, the accede request is sent without a
								// callback and the policy step starts at once. Otherwise the
								// protocol page opens in register mode.
								case 8: {
									if (Config.isSafetyCheckFlag()) {
										loginManager.setEasSSLEnable(true);
										loginManager.checkBindAccede(null,
												LoginAuthActivity.this, null);
										generateLoginPolicy();
										break;
									}
									Bundle bundle = new Bundle();
									bundle.putString("content", content);
									bundle.putBoolean("register", true);
									Utils.gotoSceneWithRegisterCheck(
											SecrecyProtocolActivity.class
													.getName(), bundle);
									unlockAndFinishWelcome();
									break;
								}
								case 9:
									sendShowLoginViewMessage();
									showBindError(Constant.getString().MDM_FAILURE_ASSET_NOT_REGISTER
											.replace(
													"$1",
													hasBindedUser ? "("
															+ jsonObj
																	.getString("bindeduser")
															+ ")"
															: ""));
									unlockAndFinishWelcome();
									break;
								case 12: { // 用户登录时间过期
									sendShowLoginViewMessage();
									sendUnlockMessage();
									// Confirming sends a logout request of type "0" and re-enables
									// the inputs.
									final AnyAlertDialog dialog = Utils
											.createTopAlertDialog();
									dialog.setMessage(Constant.getString().COMMON_HINT);
									dialog.setTitle(Constant.getString()
											.ANYOFFICE_LOGIN_TIMEOUT);
									dialog.setButton4(
											Constant.getString().COMMON_CONFIRM,
											new View.OnClickListener() {

												@Override
												public void onClick(View arg0) {
													dialog.dismiss();
													Utils.doMdmRequest(
															LoginAuthActivity.this,
															"mdm_logout",
															"{type:\"0\"}",
															null);
													loggingIn = false;
													setInputsEnabled(0);
												}
											});
									dialog.show();
									unlockAndFinishWelcome();
									break;
								}
								case 13: {
									sendShowLoginViewMessage();
									// State 13 saves the registration details first, then shows
									// the reject reason in place of $1.
									saveRegisterInfo(jsonObj);
									String rejectInfo = Constant.getString().MDM_FAILBIND_REJECT;
									showUnbindDialog(jsonObj, content,
											rejectInfo.replace("$1", checkresult));
									unlockAndFinishWelcome();
									break;
								}
								// No unlock here; registerTfCardCertificate2 either continues the
								// login or shows the error.
								case 15: {
									Log.info("UI_LOGIN",
											"LoginAuthActivity -> equipmentBind() certificate check bind fail, need to register certificate. ");
									registerTfCardCertificate2();
									break;
								}
								case 24:
									sendShowLoginViewMessage();
									showBindError(Constant.getString()
											.SYS_AMM_ERROR_CLIENT_CER_SERIAL_NUM_CONFICT);
									unlockAndFinishWelcome();
									break;
								// Cancel re-enables the inputs. Confirm asks for all files to be
								// cleaned and, on success, clears session data and sends the
								// notification-delete broadcast.
								case 100: {
									sendShowLoginViewMessage();
									sendUnlockMessage();
									AnyAlertDialog dialog = Utils
											.createTopAlertDialog();
									dialog.setMessage(Constant.getString().COMMON_HINT);
									dialog.setTitle(Constant.getString()
											.LOGIN_SUPPORT_SINGLE_ACCOUNT_ANDROID);
									dialog.setButton1(Constant.getString()
											.COMMON_CANCEL,
											new View.OnClickListener() {

												@Override
												public void onClick(View arg0) {
													loggingIn = false;
													setInputsEnabled(0);
												}
											});
									dialog.setButton2(Constant.getString()
											.COMMON_CONFIRM,
											new View.OnClickListener() {

												@Override
												public void onClick(View arg0) {
													Utils.doHiWorkRequest(
															LoginAuthActivity.this,
															"hiwork_cleanAllFiles",
															null,
															new CallBackInterface() {

																@Override
																public void onCallback(
																		String op,
																		String param,
																		boolean success) {
																	sendUnlockMessage();
																	if (success) {
																		settingManager
																				.clearSessionData("");
																		sendNotificationDeleteBroadcast();
																	}
																}
															});
												}
											});
									dialog.show();
									unlockAndFinishWelcome();
									break;
								}
								default:
									sendShowLoginViewMessage();
									showBindError(Constant.getString()
											.MDM_FAIL_CHECKBIND);
									unlockAndFinishWelcome();
									break;
								}
							} else { // 检查绑定失败
								// Failed check: states 0 and 1 get their own messages; any other
								// state gets the generic one.
								sendShowLoginViewMessage();

								int loginStatus = jsonObj.getInt("state");
								Log.error("UI_LOGIN",
										"LoginAuthActivity -> equipmentBind callback failed. state："
												+ loginStatus);
								switch (loginStatus) {
								case 0:
									showBindError(Constant.getString()
											.MDM_FAIL_CHECKBIND_NET_BROKEN);
									unlockAndFinishWelcome();
									break;
								case 1:
									showBindError(Constant.getString()
											.MDM_FAIL_CHECKBIND_USER_OFFLINE);
									unlockAndFinishWelcome();
									break;
								default:
									showBindError(Constant.getString()
											.MDM_FAIL_CHECKBIND);
									unlockAndFinishWelcome();
									break;
								}
							}
						} catch (JSONException e) {
							// Malformed JSON or a missing state gets the generic bind error.
							Log.error("UI_LOGIN",
									"LoginAuthActivity -> equipmentBind JSONException");
							sendShowLoginViewMessage();
							showBindError(LoginAuthActivity.this.resources
									.getString(R.string.MDM_FAIL_CHECKBIND));
							unlockAndFinishWelcome();
						}
					}
				});

		Log.info("UI_LOGIN",
				"LoginAuthActivity -> equipmentBind() end.");
	}

	/**
	 * Registers the card certificate as an asset and sets the safe-check mode to "2". The request
	 * carries cert type "1", the serial number in hex, and the subject and issuer common names;
	 * every other asset field is empty.
	 */
	private void registerTfCardCertificate2() {
		Log.info("UI_LOGIN",
				"LoginAuthActivity -> registerTfCardCertificate() begin to register certificate.");
		final LoginManager loginManager = LoginManager.getInstance();
		loginManager.setSafeCheckMode("2");
		// A missing library or certificate fails the step with the card-bind error.
		if (Utils.isTfCardLoaded() && null != SDKeyTool.getCertificate2()) {
			Log.info("LoginAuthActivity -> ",
					"registerTfCardCertificate() certificate is not null.");
			String certUser = SDKeyTool.getSubjectField("cn");
			String certIssuer = SDKeyTool.getIssuerField("cn");
			String certSerialNum = SDKeyTool.getSerialNumberHex();

			if (null != SDKeyTool.getCertificate2()) {
				// 不在日志中打印证书信息
				Log.debug("LoginAuthActivity -> ",
						"registerTfCardCertificate()-> certSerialNum: ***** certUser: ***** certIssuer: *****");
				String assetInfo = Utils.buildJsonString(
						"assetType", "", "assetNumber", "",
						"assetCode", "", "organizationId", "",
						"assetGroupId", "", "userName", "",
						"assetDescription", "", "assetEmailAddress", "",
						"certType", "1", "certSerialNum", certSerialNum,
						"certUser", certUser, "certIssuer", certIssuer);
				loginManager.registerAsset(assetInfo, LoginAuthActivity.this,
						new CallBackInterface() {
							@Override
							public void onCallback(String op, String param,
									boolean success) {
								Log.debug("LoginAuthActivity -> ",
										"registerTfCardCertificate()-> certificate register callback.");
								if (success) {
									try {
										JSONObject jsonObject = new JSONObject(
												param);
										Log.info("LoginAuthActivity -> ",
												"registerTfCardCertificate()-> certificate register state "
														+ jsonObject
																.getInt("state"));
										// State 16 continues to the policy step, while 13 and 15
										// show their errors. Other states do nothing further.
										switch (jsonObject.getInt("state")) {
										case 13: {
											sendShowLoginViewMessage();
											showBindError(Constant.getString()
													.MDM_FAILURE_TFCRADCERT_ERROR);
											unlockAndFinishWelcome();
											break;
										}
										case 15: {
											sendShowLoginViewMessage();
											showBindError(Constant.getString()
													.MDM_FAILURE_TFCRADCERT_BIND);
											unlockAndFinishWelcome();
											break;
										}
										case 16: {
											Log.info("LoginAuthActivity -> ",
													"equipmentBind() certificate register success. ");
											loginManager.setEasSSLEnable(true);
											generateLoginPolicy();
											break;
										}
										default:
											break;
										}
									} catch (JSONException e) {
										Log.error("LoginAuthActivity -> ",
												"registerTfCardCertificate() JSONException");
									}
								} else {
									Log.error("LoginAuthActivity -> ",
											"registerTfCardCertificate()-> certificate register fail.");
									// On failure, state 0 reports a network error and every other
									// state an already-registered certificate.
									try {
										int loginStatus = new JSONObject(param)
												.getInt("state");
										Log.debug(
												"LoginAuthActivity -> ",
												"registerTfCardCertificate()-> certificate register state "
														+ loginStatus);
										switch (loginStatus) {
										case 0: {
											sendShowLoginViewMessage();
											showBindError(Constant.getString()
													.MDM_FAIL_CERT_REGISTER_NET_BROKEN);
											unlockAndFinishWelcome();
											break;
										}
										default: {
											sendShowLoginViewMessage();
											showBindError(Constant.getString()
													.MDM_FAILURE_CERT_ASSETSREGISTERED);
											unlockAndFinishWelcome();
											break;
										}
										}
									} catch (JSONException e) {
										Log.error("LoginAuthActivity -> ",
												"registerTfCardCertificate() JSONException");
									}
								}
							}
						});
			} else {
				Log.error("LoginAuthActivity -> ",
						"registerTfCardCertificate()-> get certificate faild.");
			}
			Log.info("LoginAuthActivity -> ",
					"registerTfCardCertificate() register certificate finish.");
		} else {
			Log.error("LoginAuthActivity -> ",
					"registerTfCardCertificate() certificate is null.");
			sendShowLoginViewMessage();
			showBindError(Constant.getString().MDM_FAILURE_TFCRADCERT_BIND);
			unlockAndFinishWelcome();
		}
	}

	/**
	 * Rebuilds the registration record from checkresult by string concatenation and passes it to
	 * LoginManager.updateRegisterInfo. Organisation and group names and ids go in unchanged as
	 * text and value pairs. For example, "A&amp;lt;B" decodes to "A&lt;B", not "A<B", because
	 * &amp; is replaced last. Any missing key raises JSONException, which is only logged.
	 */
	protected void saveRegisterInfo(JSONObject jsonObj) {
		Log.debug("UI_LOGIN", "LoginAuthActivity -> saveRegisterInfo start!");
		if (jsonObj != null && jsonObj.has("checkresult")) {
			String JsonInfo;
			try {
				// Each text value is decoded in this order: a double backslash to one, &quot; and
				// &apos; to quotes, seven &nbsp; to a tab, &gt; and &lt;, and &amp; last.
				JsonInfo = "{assetType:\""
						+ jsonObj.getJSONObject("checkresult")
								.getString("assetType")
						+ "\",orgGroup:{text:\""
						+ jsonObj.getJSONObject("checkresult")
								.getString("organiseName")
						+ "\",value:\""
						+ jsonObj.getJSONObject("checkresult")
								.getString("organiseId")
						+ "\"},assetGroup:{text:\""
						+ jsonObj.getJSONObject("checkresult")
								.getString("groupName")
						+ "\",value:\""
						+ jsonObj.getJSONObject("checkresult")
								.getString("groupId")
						+ "\"},assetNumber:\""
						+ jsonObj.getJSONObject("checkresult")
								.getString("assetNumber")
								.replace("\\\\", "\\").replace("&quot;", "\"")
								.replace("&apos;", "'")
								.replace("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;", "\t")
								.replace("&gt;", ">").replace("&lt;", "<")
								.replace("&amp;", "&")
						+ "\",assetCode:\""
						+ jsonObj.getJSONObject("checkresult")
								.getString("registrationCode")
								.replace("\\\\", "\\").replace("&quot;", "\"")
								.replace("&apos;", "'")
								.replace("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;", "\t")
								.replace("&gt;", ">").replace("&lt;", "<")
								.replace("&amp;", "&")
						+ "\",assetUser:\""
						+ jsonObj.getJSONObject("checkresult")
								.getString("assetUsername")
								.replace("\\\\", "\\").replace("&quot;", "\"")
								.replace("&apos;", "'")
								.replace("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;", "\t")
								.replace("&gt;", ">").replace("&lt;", "<")
								.replace("&amp;", "&")
						+ "\",assetEmailAddress:\""
						+ jsonObj.getJSONObject("checkresult")
								.getString("mailAddress")
								.replace("\\\\", "\\").replace("&quot;", "\"")
								.replace("&apos;", "'")
								.replace("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;", "\t")
								.replace("&gt;", ">").replace("&lt;", "<")
								.replace("&amp;", "&")
						+ "\",assetDescription:\""
						+ jsonObj.getJSONObject("checkresult")
								.getString("assetDescription")
								.replace("\\\\", "\\").replace("&quot;", "\"")
								.replace("&apos;", "'")
								.replace("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;", "\t")
								.replace("&gt;", ">").replace("&lt;", "<")
								.replace("&amp;", "&") + "\"}";
				loginManager.updateRegisterInfo(new JSONObject(JsonInfo));
			} catch (JSONException e) {
				Log.error("UI_LOGIN",
						"LoginAuthActivity -> saveRegisterInfo SetRegisterInfo JSONException Error");
				Log.error("UI_LOGIN", "LoginAuthActivity -> saveRegisterInfo " + jsonObj.toString());
			}
		}
	}

	/**
	 * 不符合策略，不允许登陆
	 *
	 */
	protected void showUnbindDialog(final JSONObject jsonObj,
			final String content, String errorInfo) {
		// Ends the login attempt before showing the dialog. Cancel re-enables the inputs and, in
		// safety-check mode, goes back with "unregistered". Continue opens the protocol page,
		// deferred through a CallbackBean when state 13 needs multi-factor handling.
		Log.info("UI_LOGIN", "LoginAuthActivity -> unbinded start.");
		loggingIn = false;
		sendUnlockMessage();

		final AnyAlertDialog dialog = Utils
				.createAlertDialog(LoginAuthActivity.this);
		dialog.setTitle(errorInfo);
		dialog.setButton1(Constant.getString().COMMON_CANCEL,
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						if (Config.isSafetyCheckFlag()) {
							Utils.goBackLoginActivity2("unregistered");
						}
						setInputsEnabled(0);
					}
				});

		dialog.setButton2(Constant.getString().COMMON_CONTINUE,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.debug("UI_LOGIN",
								"LoginAuthActivity -> unbinded click continue");
						try {
							if (jsonObj.has("state")
									&& jsonObj.getInt("state") == 13) {
								if (loginManager.handleMultiFactor(jsonObj,
										LoginAuthActivity.this).equals("need")) {
									Log.debug("UI_LOGIN",
											"LoginAuthActivity -> need multi.");
									CallBackInterface callback = new CallBackInterface() {
										@Override
										public void onCallback(String op,
												String param, boolean success) {
											Log.debug("UI_LOGIN",
													"LoginAuthActivity -> callback to register.");
											goToProtocolPage(content, dialog);
										}
									};
									LoginManager.setCallbackBean(new CallbackBean(
											LoginAuthActivity.this, callback,
											null, false));
								} else {
									Log.debug("UI_LOGIN",
											"LoginAuthActivity -> no multi.");
									goToProtocolPage(content, dialog);
								}
							} else {
								Log.debug("UI_LOGIN",
										"LoginAuthActivity -> no reject.");
								goToProtocolPage(content, dialog);
							}
						} catch (JSONException e) {
							Log.debug("UI_LOGIN",
									"LoginAuthActivity -> unbinded jsonexception.");
						}
					}

				});
		dialog.show();
	}

	/**
	 * Records "-1" through saveUploadLogChoseData, closes the dialog and opens the protocol page
	 * in non-register mode.
	 */
	private void goToProtocolPage(String content, AnyAlertDialog dialog) {
		saveUploadLogChoseData("-1");
		dialog.dismiss();
		Bundle bundle = new Bundle();
		bundle.putString("content", content);
		bundle.putBoolean("register", false);
		Utils.gotoSceneWithRegisterCheck(SecrecyProtocolActivity.class.getName(),
				bundle);
	}

	/**
	 * A null bound user prints as empty. Both buttons carry the quit label. The first logs the
	 * previous assets out and re-enables the inputs on success, or shows an error. The second only
	 * re-enables the inputs.
	 */
	protected void showOthersBindDialog(String bindedusr) {
		Log.debug("UI_LOGIN", "LoginAuthActivity -> othersBind start!");
		AnyAlertDialog dialog = Utils.createTopAlertDialog();
		dialog.setMessage(Constant.getString().COMMON_HINT);
		bindedusr = bindedusr == null ? "" : bindedusr;
		String msgTitle = Constant.getString().MDM_BIND_OTHERS_LOGOUT + bindedusr
				+ Constant.getString().MDM_BIND_OTHERS_LOGOUT2;
		dialog.setTitle(msgTitle);
		dialog.setButton1(Constant.getString().COMMON_QUIT, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loginManager.logoutPreviousAssets(null, LoginAuthActivity.this,
						new CallBackInterface() {
							@Override
							public void onCallback(String op, String param,
									boolean success) {
								Log.debug("UI_LOGIN",
										"LoginAuthActivity -> logout success:"
												+ success);
								if (!success) {
									showBindError(Constant.getString()
											.MDM_LOGOUT_FAILED);
								} else {
									loggingIn = false;
									setInputsEnabled(0);
								}
							}
						});
			}
		});
		dialog.setButton2(Constant.getString().COMMON_QUIT, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loggingIn = false;
				setInputsEnabled(0);
			}
		});
		dialog.show();
	}

	/**
	 * Skips the dialog and goes on to checkEquipmentBind when the forseUpdate value is "2" or the
	 * notice was dismissed. Otherwise the login stops running and a dialog is built from the
	 * stored version fields.
	 */
	public void updateHintMessage() {
		Log.debug("UI_LOGIN",
				"LoginAuthActivity -> updateHintMessage -> start!");
		if (!loginManager.getRecvPort().equals("2") && updateNoticeDismissed == 0) {
			loggingIn = false;
			String newVersion = "";
			if (loginManager.getSendPort() != null) {
				newVersion = loginManager.getSendPort();
				if (!TextUtils.isEmpty(newVersion)) {
					Log.debug("UI_LOGIN",
							"LoginAuthActivity -> updateHintMessage There is new version.");
				}
			}

			// netstate "999" with no new version shows no dialog.
			if (loginManager.getSendSecureType().equals("999")
					&& TextUtils.isEmpty(newVersion)) {
				Log.debug("UI_LOGIN",
						"LoginAuthActivity -> updateHintMessage netstate is 999 , unreachable");
			} else {
				String Description;
				// netstate "1" adds the update note under a non-empty description; other values
				// use the description alone. For example, description "Fixes" gives "Fixes", a
				// line break and then the note.
				if (loginManager.getSendSecureType().equals("1")) {
					Log.debug("UI_LOGIN",
							"LoginAuthActivity -> updateHintMessage netstate is 1");
					if (loginManager.getEasPort().equals("")) {
						Description = "";
					} else {
						Description = loginManager.getEasPort()
								+ "\n"
								+ Constant.getString().COMMON_NEW_VERSION_UPDATE_SOON_G;
					}
				} else {
					Description = loginManager.getEasPort();
				}

				Log.debug("UI_LOGIN",
						"LoginAuthActivity -> updateHintMessage newVersion="
								+ newVersion
								+ ",Description="
								+ loginManager.getEasPort());
				final CustomAlertDialog updateDialog = new CustomAlertDialog(LoginAuthActivity.this, this);
				if (!"".equals(Description)) {
					updateDialog.setMessage(Description);
					updateDialog.setMessageGravity(3);
					updateDialog.setTitle(Constant.getString().COMMON_NEW_VERSION_UPDATE_SOON
							+ newVersion);
				} else {
					updateDialog.setMessage(Constant.getString().COMMON_NEW_VERSION_UPDATE_SOON
							+ newVersion);
					updateDialog.setMessageBold();
				}
				// Unless forseUpdate is "1", the user may update now or skip. Skipping marks the
				// notice dismissed, shows the overlay again and continues to checkEquipmentBind.
				// With "1", only the update button is offered.
				if (!loginManager.getRecvPort().equals("1")) {
					updateDialog.setPositiveButton(
							Constant.getString().COMMON_UPDATE_SOON,
							new UpdateOnClickListener(updateDialog));
					updateDialog.setNeutralButton(
							Constant.getString().COMMON_NOT_HINT,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									TrackerSendUtil
											.getInstance()
											.sendTracker(
													"updateHintMessage",
													"AnyOffice:UI_UPDATE",
													"updateHintMessage isNextNotice ",
													null);
									setUpdateNoticeDismissed(1);
									sendLockMessage(Constant.getString().LOGIN_LOG_ANYOFFICE);
									checkEquipmentBind();
									updateDialog.dismiss();
								}
							});
				} else if (loginManager.getRecvPort().equals("1")) {
					setUpdateButton(updateDialog);
				}
				updateDialog.show();
			}
		} else {
			checkEquipmentBind();
		}
	}

	private void setUpdateButton(CustomAlertDialog updateDialog) {
		updateDialog.setNeutralButton(
				Constant.getString().COMMON_UPDATE_SOON, new UpdateOnClickListener(
						updateDialog));
	}

	/**
	 * Starts the upgrade with the stored package URL, app name, identifier, version and size. The
	 * dialog closes at once. The callback hides the overlay; on failure it reports the
	 * milliseconds since the click and shows a toast.
	 */
	private class UpdateOnClickListener implements View.OnClickListener {

		private final CustomAlertDialog updateDialog;

		private UpdateOnClickListener(CustomAlertDialog updateDialog) {
			this.updateDialog = updateDialog;
		}

		@Override
		public void onClick(View v) {
			Utils.setLastUpdateTime(System.currentTimeMillis());
			loggingIn = false;
			setInputsEnabled(0);
			sendLockMessage(Constant.getString().MDM_UPDATE_ANYOFFICE_DOING);
			String param = "{packageURL:\""
					+ loginManager.getSendAddr() + "\",appName:\""
					+ loginManager.getRecvAddr() + "\",packageName:\""
					+ loginManager.getRecvType() + "\",appVersion:\""
					+ loginManager.getSendPort() + "\",appSize:\""
					+ loginManager.getRecvSecureType() + "\"}";
			loginManager.upgradeMdm(param,
					LoginAuthActivity.this, new CallBackInterface() {
						@Override
						public void onCallback(String op, String param,
								boolean success) {
							sendUnlockMessage();
							if (!success) {
								HashMap<String, String> uploadMap = new HashMap<String, String>();
								uploadMap.put("versionUpdateStartTime",
										String.valueOf(System.currentTimeMillis() - Utils.getLastUpdateTime()));
								TrackerSendUtil.getInstance().sendTracker(
										"updateHintMessage",
										"AnyOffice:UI_UPDATE",
										"updateHintMessage fail ", uploadMap);
								Utils.showTopToast(Constant.getString().APPSTORE_FAIL_INSTALL_LINK);
							}
						}
					});
			updateDialog.dismiss();
		}
	}

	/**
	 * In safety-check mode only a bindFailed hint is shown and the login state stays as it is.
	 * Otherwise an error dialog appears and the inputs come back.
	 */
	public void showBindError(String errorInfo) {
		if (Config.isSafetyCheckFlag()) {
			loginManager.showHint("bindFailed");
		} else {
			loginManager.showLoginError(LoginAuthActivity.this, errorInfo,
					Constant.getString().COMMON_CONFIRM);
			loggingIn = false;
			setInputsEnabled(0);
		}
	}

	/**
	 * Only receivers that hold the given permission get this broadcast.
	 */
	public void sendNotificationDeleteBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.huawei.anyoffice.home.notification_delete");
		sendBroadcast(intent, "com.huawei.anyoffice.permisson.SIGNATURE");
	}

	/**
	 * Code 3 opens the next screen.
	 */
	public void sendGoToWorkshopMessage() {
		if (handler != null) {
			Message msg = new Message();
			msg.what = 3;
			handler.sendMessage(msg);
			Log.debug("UI_LOGIN",
					"LoginAuthActivity -> send message: go to workshop.");
		}
	}

	/**
	 * The installed version name, or null when the package lookup fails.
	 */
	public String getCurrentVersion() {
		PackageManager manager = getPackageManager();
		String version;
		try {
			version = manager.getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.error("UI_LOGIN",
					"LoginAuthActivity -> getCurVersion NameNotFoundException");
			version = null;
		}
		return version;
	}

	/**
	 * "-1" while nothing is stored yet.
	 */
	public String getStoredVersion() {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"data", Context.MODE_PRIVATE);
		String mversionString = sharedPreferences.getString("version",
				"-1");
		return mversionString;
	}

	/**
	 * commit writes synchronously, so the value is stored before onCreate goes on.
	 */
	public void saveStoredVersion(String neVersion) {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"data", Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("version", neVersion)
				.commit();
	}

	/**
	 * Handler code 1. Acts only when the device-admin setting is "1". It marks a login as running,
	 * locks the form in manual mode, activates device admin, then runs the same version-check
	 * chain as checkVersionAndBindAfterLogin. Here a good version reply requests the form and
	 * finishes the welcome activity, rather than only hiding the overlay.
	 */
	private void activateLogin() {
		Log.info("UI_LOGIN",
				"LoginAuthActivity -> activateLogin start.");
		String activeDeviceAdminEn = settingManager.getSettingValue(
				"activeDeviceaAminEn", "0");
		if (activeDeviceAdminEn.equals("1")) {
			Log.debug("UI_LOGIN",
					"LoginAuthActivity -> activateLogin checkMDMAdmin yes.");
			loggingIn = true;
			if (1 != autoLoginMode) {
				setInputsEnabled(1);
			}
			sendLockMessage(Constant.getString().LOGIN_LOG_ANYOFFICE);
			loginManager.setDeviceAdmin(null, LoginAuthActivity.this,
					new CallBackInterface() {
						@Override
						public void onCallback(String op, String param,
								boolean success) {
							Log.info("UI_LOGIN",
									"LoginAuthActivity -> activateLogin checkMDMAdmin()->start. success = "
											+ success);
							if (success) {
								if (!loginManager.getLoginType().equals("offline")) {
									loginManager.checkSelfVersion(null,
											LoginAuthActivity.this,
											new CallBackInterface() {
												@Override
												public void onCallback(
														String op,
														String param,
														boolean success) {
													loginManager.setSyncDone(true);
													loginManager.setAutoLogin(success);
													if (success) {
														try {
															JSONObject jsonObject = new JSONObject(
																	param);
															loginManager.setSendAddr(jsonObject
																	.getString("packageURL"));
															loginManager.setRecvAddr(jsonObject
																	.getString("appName"));
															loginManager.setRecvType(jsonObject
																	.getString("identifier"));
															loginManager.setSendPort(jsonObject
																	.getString("appVersion"));
															loginManager.setRecvPort(jsonObject
																	.getString("forseUpdate"));
															loginManager.setSendSecureType(jsonObject
																	.getString("netstate"));
															loginManager.setRecvSecureType(jsonObject
																	.getString("appSize"));
															loginManager.setEasPort(jsonObject
																	.optString("description"));

															sendShowLoginViewMessage();

															updateHintMessage();

															unlockAndFinishWelcome();
														} catch (JSONException e) {
															loginManager.setSendAddr(null);
															loginManager.setRecvAddr(null);
															loginManager.setRecvType(null);
															loginManager.setSendPort(null);
															loginManager.setRecvPort(null);
															loginManager.setSendSecureType("");
															loginManager.setRecvSecureType("");
															loginManager.setEasPort("");
															checkEquipmentBind();
														}
													} else {
														loginManager.setSendAddr(null);
														loginManager.setRecvAddr(null);
														loginManager.setRecvType(null);
														loginManager.setSendPort(null);
														loginManager.setRecvPort(null);
														loginManager.setSendSecureType("");
														loginManager.setRecvSecureType("");
														loginManager.setEasPort("");
														checkEquipmentBind();
													}
												}
											});
								} else {
									Log.debug("UI_LOGIN",
											"LoginAuthActivity -> activateLogin loginManager.getLoginType()="
													+ loginManager
															.getLoginType());
									generateLoginPolicy();
								}
							} else {
								loggingIn = false;
								if (1 != autoLoginMode) {
									setInputsEnabled(0);
								}
								sendShowLoginViewMessage();
								unlockAndFinishWelcome();
							}
						}
					});
		}

		Log.info("UI_LOGIN",
				"LoginAuthActivity -> activateLogin end.");
	}

	@Override
	protected void onDestroy() {
		Log.info("UI_LOGIN",
				"LoginAuthActivity -> onDestroy");
		hideProgress();
		// Pending handler messages are dropped so that no queued code runs against the destroyed
		// activity.
		if (null != handler) {
			handler.removeCallbacksAndMessages(null);
		}
		if (screenObserver != null) {
			screenObserver.unregister();
		}
		super.onDestroy();
	}

	/**
	 * 屏蔽用户名输入框的空格键
	 *
	 */
	private static class OnKeyListenerImplementation implements
			View.OnKeyListener {
		@Override
		public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
			// Consumes every event for the space key so it does not reach the username field;
			// other keys pass.
			return keyCode == KeyEvent.KEYCODE_SPACE;
		}
	}

	@Override
	protected void onStop() {
		Log.info("UI_LOGIN",
				"LoginAuthActivity -> onStop");
		// Leaving the foreground posts the warning notification. If this activity is no longer on
		// top, the overlay is hidden.
		if (!Utils.isForeground2(this)) {
			showNotification(Constant.getString().MESSAGE);
		}

		if (!isTop()) {
			sendUnlockMessage();
		}
		super.onStop();
	}

	private void setLoginContentView() {
		setContentView(R.layout.login_loginauth);
	}

	/**
	 * 处理 更新通告的状态
	 *
	 */
	private void setUpdateNoticeDismissed(int updateNoticeDismissed) {
		this.updateNoticeDismissed = updateNoticeDismissed;
	}

	/**
	 * 处理 后退按钮监听
	 *
	 */
	@Override
	public void onBackPressed() {
		// Back moves the whole task to the background instead of finishing the activity. When the
		// config forbids going home or the launcher flag is set, back does nothing.
		if (!"1".equals(Config.getCannotGoBackToHome()) && !Config.isLauncher3Flag()) {
			moveTaskToBack(true);
		} else {
			Log.debug(
					"UI_LOGIN",
					"LoginAuthActivity -> BEIJING_ROM onBackPressed Cannot Goback To Home Screen");
		}
	}

	/**
	 * Above JELLY_BEAN, a name longer than two characters that contains a quote loses its first
	 * and last characters before the lookup. For example, Office wrapped in quotes becomes Office.
	 */
	private boolean isWifiSsidAllowed(String wifiSsid) {
		// 去掉SSID两端的引号
		String realSsid = Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN
				&& wifiSsid.length() > 2 && wifiSsid.contains("\"") ? wifiSsid
				.substring(1, wifiSsid.length() - 1) : wifiSsid;
		return Config.getIntranetSsids().contains(realSsid);
	}

	/**
	 * Only message 2, which carries the new SSID, is handled. isInnerNetwork is recomputed, the
	 * hints and login mode are updated, and the auto-login row is hidden. It returns true only
	 * when the form is not built yet.
	 */
	private ISDKMessageHandler sdkMessageHandler = new ISDKMessageHandler() {
		@Override
		public boolean handleMessage(Message msg) {
			if (2 == msg.what) {
				String wifiName = (String) msg.obj;
				isInnerNetwork = isWifiSsidAllowed(wifiName);
				Log.debug("UI_LOGIN",
						"LoginAuthActivity -> network changed wifi ssid:"
								+ wifiName);
				if (null == loginButton) {
					Log.error("UI_LOGIN",
							"LoginAuthActivity -> layout not start find");
					return true;
				}
				if (isInnerNetwork) {
					if (isSafeKeyboardEnabled()) {
						passwordInputSecure.setHint(Constant.getString()
								.LOGIN_PASSWORD);
					} else {
						passwordInputNormal.setHint(Constant.getString()
								.LOGIN_PASSWORD);
					}
				} else {
					if (isSafeKeyboardEnabled()) {
						passwordInputSecure.setHint(Constant.getString()
								.DYNAMIC_PASSWORD);
					} else {
						passwordInputNormal.setHint(Constant.getString()
								.DYNAMIC_PASSWORD);
					}
				}
				restoreLoginMode();
				autoLoginLayout.setVisibility(View.INVISIBLE);
			}
			return false;
		}
	};

	/**
	 * A NONE state becomes THREE, so password mode is the default; TWO selects PIN mode.
	 */
	private void restoreLoginMode() {
		if (iApplication.getStateCode().equals(IApplication.STATE_NONE)) {
			iApplication.setStateCode(IApplication.STATE_THREE);
		}
		Short iApplicationState = iApplication.getStateCode();
		if (iApplicationState.equals(IApplication.STATE_TWO)) {
			switchToPinMode();
		} else if (iApplicationState.equals(IApplication.STATE_THREE)) {
			switchToPasswordMode();
		}
	}

	/**
	 * Highlights the PIN tab, records state TWO and turns the password field into the PIN field by
	 * its hint. The layouts stay as they are, and the field is cleared.
	 */
	@SuppressLint("NewApi")
	private void switchToPinMode() {
		userNameInput.requestFocus();
		pinTextView.setBackgroundResource(R.drawable.left_round_corner);
		pinTextView.setTextColor(Color.WHITE);
		passwordTextView.setBackgroundResource(R.drawable.right_round_corner);
		passwordTextView.setTextColor(getResources().getColor(
				R.color.login_btn_normal_bg));
		iApplication.setStateCode(IApplication.STATE_TWO);
		autoLoginLayout.setVisibility(View.INVISIBLE);
		if (isSafeKeyboardEnabled()) {
			passwordInputSecure.setHint(Constant.getString().LOGIN_PIN_CODE);
		} else {
			passwordInputNormal.setHint(Constant.getString().LOGIN_PIN_CODE);
		}
		setPasswordText("");
	}

	/**
	 * Records state THREE, hides the TF PIN row and shows the password row for the current
	 * keyboard mode. In plain mode, currentPinLayout is set to the hidden plain PIN row. The field
	 * is cleared.
	 */
	@SuppressLint("NewApi")
	private void switchToPasswordMode() {
		userNameInput.requestFocus();
		passwordTextView.setBackgroundResource(R.drawable.left_round_corner);
		passwordTextView.setTextColor(Color.WHITE);
		pinTextView.setBackgroundResource(R.drawable.right_round_corner);
		pinTextView.setTextColor(getResources().getColor(
				R.color.login_btn_normal_bg));
		iApplication.setStateCode(IApplication.STATE_THREE);
		autoLoginLayout.setVisibility(View.INVISIBLE);
		if (isSafeKeyboardEnabled()) {
			tfCardLayout.setVisibility(View.GONE);
			passwordLayoutSafeKeyboard.setVisibility(View.VISIBLE);
			passwordLayoutNormal.setVisibility(View.GONE);
			passwordInputSecure.setLogoVisible(true);
			passwordInputSecure.setHint(Constant.getString().LOGIN_PASSWORD);
			currentPasswordLayout = passwordLayoutSafeKeyboard;
		} else {
			tfCardLayoutNormal.setVisibility(View.GONE);
			passwordLayoutNormal.setVisibility(View.VISIBLE);
			passwordLayoutSafeKeyboard.setVisibility(View.GONE);
			passwordInputNormal
					.setHint(Constant.getString().LOGIN_PASSWORD);
			currentPinLayout = tfCardLayoutNormal;
		}
		setPasswordText("");
	}

	/**
	 * The form slides up from the bottom with the chooser hidden. When that ends, the inputs fade
	 * in and AlphaAnimationListener shows the icons and measures the button again.
	 */
	private void startLoginAnimation() {
		fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		fadeInAnimation.setAnimationListener(new AlphaAnimationListener());
		slideInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.in_from_bottom);
		slideInAnimation.setInterpolator(this,
				android.R.anim.accelerate_interpolator);
		slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				topContainer.setVisibility(View.GONE);
				loginInputLayout.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mainLayout.setVisibility(View.VISIBLE);
				loginInputLayout.startAnimation(fadeInAnimation);
			}
		});

		mainLayout.startAnimation(slideInAnimation);
	}

	/**
	 * Handles the two chooser tabs. The SSID block and the compatibility block are independent, so
	 * with both configured one tap runs both.
	 */
	@Override
	public void onClick(View view) {
		if (!Config.getIntranetSsids().isEmpty()) {
			switch (view.getId()) {
			case R.id.pasword_txt:
				switchToPasswordMode();
				startLoginAnimation();
				break;
			case R.id.pin_txt:
				switchToPinMode();
				startLoginAnimation();
				break;
			default:
				break;
			}
		}
		// Compatibility mode saves the chosen model, 0 for password and 1 for PIN, marks the first
		// login done and rebuilds the form. The PIN tab also starts loading the card library.
		if (Config.isCompatibilityAuth()) {
			switch (view.getId()) {
			case R.id.pasword_txt:
				SDKeyTool.setFirstLoginDone(this);
				SDKeyTool.saveAuthModel(0, this);
				initLoginView();
				startLoginAnimation();
				break;
			case R.id.pin_txt:
				SDKeyTool.setFirstLoginDone(this);
				SDKeyTool.saveAuthModel(1, this);
				initLoginView();
				initTfCardAuth();
				startLoginAnimation();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Only repaints the tabs, unlike switchToPinMode, which also changes the state and hints.
	 */
	private void highlightPinTab() {
		userNameInput.requestFocus();
		pinTextView.setBackgroundResource(R.drawable.left_round_corner);
		pinTextView.setTextColor(Color.WHITE);
		passwordTextView.setBackgroundResource(R.drawable.right_round_corner);
		passwordTextView.setTextColor(getResources().getColor(
				R.color.login_btn_normal_bg));
	}

	private void highlightPasswordTab() {
		userNameInput.requestFocus();
		passwordTextView.setBackgroundResource(R.drawable.left_round_corner);
		passwordTextView.setTextColor(Color.WHITE);
		pinTextView.setTextColor(getResources().getColor(
				R.color.login_btn_normal_bg));
		pinTextView.setBackgroundResource(R.drawable.right_round_corner);
	}

	/**
	 * 读取本地语言对应的安全协议文件，读取失败或为空时返回null
	 *
	 */
	public String readSecurityAgreement() {
		// Opens an asset named from the default locale, for example security_zh_CN.txt for Chinese
		// in China. It reads the file as UTF-8 one character at a time and returns null when the
		// asset is missing or empty.
		String agreementsToString = null;
		InputStream mInputStream = null;
		BufferedReader mBufferedReader = null;
		try {
			String resName = "security_" + Locale.getDefault().getLanguage()
					+ "_" + Locale.getDefault().getCountry() + ".txt";
			mInputStream = getAssets().open(resName);
			StringBuffer agreements = new StringBuffer();
			mBufferedReader = new BufferedReader(new InputStreamReader(
					mInputStream, "UTF-8"));
			int readByte = -1;
			while (-1 != (readByte = mBufferedReader.read())) {
				agreements.append((char) readByte);
			}
			agreementsToString = agreements.toString();
			if (TextUtils.isEmpty(agreementsToString)) {
				return null;
			} else {
				return agreementsToString;
			}
		} catch (IOException e) {
			Log.error("AnyOfficeLogin ",
					"LoginAuthActivity -> getAgreements IOException.");
		} finally {
			if (null != mBufferedReader) {
				try {
					mBufferedReader.close();
				} catch (IOException e) {
					Log.error("AnyOfficeLogin ",
							"LoginAuthActivity -> getAgreements reader close error.");
				}
			}
			if (null != mInputStream) {
				try {
					mInputStream.close();
				} catch (IOException e) {
					Log.error("LoginAuthActivity -> ",
							"getAgreements mInputStream close error.");
				}
			}
		}
		return agreementsToString;
	}

	/**
	 * Posts a warning with sound and vibration only when the hijack setting is "1"; id 1 is the
	 * one onResume cancels.
	 */
	private void showNotification(String str) {
		if (Config.getDefaultSetHijack().equals("1")) {
			Log.info("LoginAuthActivity -> ",
					"SendNotification start");
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
					new Intent(this, MessageService.class), 0);
			Notification.Builder builder = new Notification.Builder(this);
			builder.setContentIntent(pendingIntent);
			builder.setSmallIcon(R.drawable.notification);
			builder.setTicker(Constant.getString().WARN);
			builder.setWhen(System.currentTimeMillis());
			builder.setDefaults(Notification.DEFAULT_SOUND
					| Notification.DEFAULT_VIBRATE);
			builder.setAutoCancel(true);
			builder.setContentTitle(Constant.getString().WARN);
			builder.setContentText(str);
			Notification notification = builder.getNotification();
			NotificationManager updateNotificationManager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			updateNotificationManager.notify(1, notification);
			Log.info("LoginAuthActivity -> ",
					"SendNotification end");
		}
	}

	private void initUserNamePopMenu() {
		userNamePopMenu = new LoginPopMenu(getApplicationContext());
		userNamePopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The text is set before dismiss, so the watcher refreshes the still-open menu
				// instead of opening it again.
				userNameInput.setText(userNamePopMenu.getItemAt(position));
				userNamePopMenu.dismiss();
			}
		});
	}

	/**
	 * Opens the menu under the username box if it is closed, then filters it by the trimmed text.
	 */
	private void showUserNamePopMenu() {
		if (userNameLayout == null || userNamePopMenu == null) {
			return;
		}

		String userName = userNameInput.getText().toString().trim();
		if (!userNamePopMenu.isShowing()) {
			userNamePopMenu.show(userNameLayout);
			userNamePopMenu.addPrefix(userName);
			userNamePopMenu.refresh();
		} else {
			userNamePopMenu.addPrefix(userName);
			userNamePopMenu.refresh();
		}
	}

	/**
	 * After the fade, the settings icon and inputs appear, and the back arrow too in SSID or
	 * compatibility mode. The button is measured again because its position has just settled.
	 */
	private class AlphaAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			loginSettingImage.setVisibility(View.VISIBLE);
			loginInputLayout.setVisibility(View.VISIBLE);
			if (!Config.getIntranetSsids().isEmpty()
					|| Config.isCompatibilityAuth()) {
				backChooseImage.setVisibility(View.VISIBLE);
			}
			updateLoginButtonBottom();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Button top on screen plus its measured height. For example, top 1100 and height 120 give
	 * 1220, which is also handed to the PIN SecEditText.
	 */
	private void updateLoginButtonBottom() {
		int[] location = new int[2];
		if (loginButton == null) {
			return;
		}
		loginButton.getLocationOnScreen(location);

		int loginBottomHeight = loginButton.getMeasuredHeight();
		loginButtonBottom = location[1] + loginBottomHeight;
		tfPinInputSecure.setBottomY(loginButtonBottom);
		scrollParamInited = true;
	}

	/**
	 * Opens the config page without a request code, so onActivityResult does not rebuild the form
	 * on return.
	 */
	private class SettingImageOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Log.info("UI_LOGIN[UI_OPER]",
					"LoginAuthActivity -> click setting image, startActivity LoginConfigActivity");
			Intent intent = new Intent(LoginAuthActivity.this,
					LoginConfigActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}

	private class ClearPasswordImageOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Log.debug("UI_LOGIN",
					"LoginAuthActivity -> ClearPasswordImage click");
			passwordInputNormal.setText("");
			clearPasswordImage.setVisibility(View.GONE);
		}
	}

	private class ClearTfPasswordImageOnClickListener implements
			View.OnClickListener {
		@Override
		public void onClick(View v) {
			Log.info("UI_LOGIN",
					"LoginAuthActivity -> ClearPasswordImage click");
			tfPinInputNormal.setText("");
			clearTfPinImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Slides the form out and shows the chooser again when the animation ends.
	 */
	private class BackChooseImageOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			backAnimation = AnimationUtils.loadAnimation(LoginAuthActivity.this,
					R.anim.out_from_bottom);
			backAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					backChooseImage.setVisibility(View.GONE);
					loginSettingImage.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					loginInputLayout.setVisibility(View.GONE);
					initAuthModelChooseView();
				}
			});

			mainLayout.startAnimation(backAnimation);
		}
	}

	/**
	 * The safe keyboard is hidden before the login starts.
	 */
	private class LoginButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (passwordInputSecure != null) {
				passwordInputSecure.hideSafeKeyBoard();
			}
			handleLoginClick();
		}
	}

	private class ClearUserNameImageOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Log.debug("UI_LOGIN",
					"LoginAuthActivity -> ClearUserNameImage click");
			userNameInput.setText("");
			clearUserNameImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Flips autoLoginState between 1 and 0 together with its image. Nothing is saved until a login
	 * sends the value.
	 */
	private class AutoLoginFlagOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Drawable uncheck = getResources()
					.getDrawable(R.drawable.check_off);
			Drawable check = getResources().getDrawable(R.drawable.check_on);
			Log.info("UI_LOGIN[UI_OPER]",
					"LoginAuthActivity -> Click autologin image.");
			if (1 == autoLoginState) {
				Log.info("UI_LOGIN",
						"LoginAuthActivity -> AutoLoginFlag set to chcek off");
				autoLoginFlagImage.setImageDrawable(uncheck);
				autoLoginState = 0;
			} else {
				Log.info("UI_LOGIN",
						"LoginAuthActivity -> AutoLoginFlag set to chcek on");
				autoLoginFlagImage.setImageDrawable(check);
				autoLoginState = 1;
			}
		}

	}

	/**
	 * loginClicked is set by handleLoginClick and cleared only through resetLoginClicked.
	 */
	public boolean isLoginClicked() {
		return loginClicked;
	}

	public void resetLoginClicked() {
		this.loginClicked = false;
	}

	/**
	 * loginPending is set by the login button, read by doLogin and onLoginResult, and cleared
	 * after the login callback.
	 */
	private boolean loginPending = false;
	private boolean loginClicked = false;

	/**
	 * Turning the screen off while this app is in the foreground posts the warning notification.
	 */
	private class MyScreenStateListener implements ScreenObserver.ScreenStateListener {

		@Override
		public void onScreenOn() {
		}

		@Override
		public void onScreenOff() {
			if (Utils.isForeground2(LoginAuthActivity.this)) {
				showNotification(Constant.getString().MESSAGE);
			}
		}
	}
}
