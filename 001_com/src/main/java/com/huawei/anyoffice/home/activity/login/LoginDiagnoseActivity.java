/*
 * Runs the login diagnosis screen, which has two switches for a log-level flag and an
 * auto-repair-profile flag, plus a button that submits diagnostic logs. The switch values start
 * from SettingManager's extra settings, or from stored settings with a default of "0" when those
 * are empty. While the screen is open they are kept as "1"/"0" strings, and they are merged back
 * into the extra settings only when the user leaves through the back key or the top back bar.
 * Submitting either opens SendDebugLogActivity or emails the log from a background task, and that
 * task posts its result to the UI thread through Myhandler.
 */
package com.huawei.anyoffice.home.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.settings.SendDebugLogActivity;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.CustomProgressDialog;
import com.huawei.anyoffice.home.util.SwitchButton;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.lang.ref.WeakReference;

public class LoginDiagnoseActivity extends ParentActivity{
	private Button submitLogButton = null;
	private LinearLayout topToolBarBack = null;
	private Myhandler handler;
	private SwitchButton autoRepairWifiSwitch = null;
	private SwitchButton logLevelSwitch = null;
	/**
	 * Holds "1" when the log-level switch is on and "0" when it is off; it is written by
	 * initSwitchState and the switch listener and read by saveSettingsAndExit.
	 */
	private String logLevel = null;
	private String autoRepairProfile = null;
	SettingManager settingManager = null;
	private CustomProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.error("UI_LOGIN", "LoginDiagnoseActivity -> onCreate");
		// The handler must exist before submitDiagnose can run, because the background send task
		// posts its result to it.
		handler = new Myhandler(this);
		setContentView(R.layout.login_setting_diagnose);
		initView();
		// initSwitchState needs the SettingManager and switch views that initView assigns, so the
		// two calls must stay in this order.
		initSwitchState();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// When the stored login password equals "getLog" in any letter case, the log is submitted
		// as soon as the screen resumes; submitLog then clears the password, so the next resume
		// does not submit again.
		if(loginManager.getLoginPassword().equalsIgnoreCase("getLog")){
			submitLog();
		}
	}
	private void initView(){
		loginManager = LoginManager.getInstance();
		settingManager = SettingManager.getInstance();
		submitLogButton = (Button)findViewById(R.id.submitlogbutton);
		topToolBarBack = (LinearLayout) findViewById(R.id.toptoolbar_back);
		topToolBarBack.setOnClickListener(new TopToolBarBackOnClickListener());
		submitLogButton.setOnClickListener(new SubmitlogButtonOnClickListener());
		logLevelSwitch = (SwitchButton)findViewById(R.id.loglevel_switch);
		autoRepairWifiSwitch = (SwitchButton)findViewById(R.id.autorepairwifi_switch);
		logLevelSwitch.setOnChangedListener(new SwitchButton.onChangedListener() {

			@Override
			public void onChanged(boolean checkState) {
				
				Log.error("UI_LOGIN[UI_OPER]",
						"LoginDiagnoseActivity -> Click diagnose SwitchButton checkState = "
								+ (checkState == true ? "open" : "close"));
				if (true == checkState) {
					logLevel = "1";
				} else {
					logLevel = "0";
				}

			}
		});
		autoRepairWifiSwitch.setOnChangedListener(new SwitchButton.onChangedListener(){

			@Override
			public void onChanged(boolean checkState) {
				Log.info("LoginDiagnoseActivity -> ", "autoRepairProfileSwitchButtom OnChanged checkState:" + checkState);
				if (true == checkState) {
					autoRepairProfile = "1";
				} else {
					autoRepairProfile = "0";
				}
			}
		});
		// Only swaps the pressed and unpressed backgrounds; returning false leaves the event
		// unconsumed, so the click listener still fires.
		submitLogButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					submitLogButton
							.setBackgroundResource(R.drawable.login_settings_complete_border_down);
					break;
				case MotionEvent.ACTION_UP:
					submitLogButton
							.setBackgroundResource(R.drawable.login_settings_complete_border);
					break;
				default:
					break;
				}
				return false;
			}
		});
	}
	/**
	 * TopToolBarBackOnClickListener
	 */
	private class TopToolBarBackOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Log.error("UI_LOGIN[UI_OPER]","LoginDiagnoseActivity -> Click top back button, startActivity LoginConfigActivity");
			saveSettingsAndExit();			
		}
	}
	/**
	 * SubmitlogButtonOnClickListener
	 */
	private class SubmitlogButtonOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			Log.error("UI_LOGIN[UI_OPER]","LoginDiagnoseActivity -> Click feedback button, begin to send log.");
			submitLog();
		}
	}
	
	/**
	 * The debug-log config flag picks the route: "1" opens SendDebugLogActivity, and any other
	 * value emails the log from this screen. In both cases the login password is reset to an empty
	 * string afterwards.
	 */
	private void submitLog(){
		if(Config.getDebugLogSupport().equals("1")){
			Log.info("UI_LOGIN","LoginDiagnoseActivity -> SubmitlogButtonOnClickListener:Config.getSendDebugLogToSupportWebsite=1");
			Intent executionLogIntent = new Intent(this, SendDebugLogActivity.class);
			startActivity(executionLogIntent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}else {
			submitDiagnose();
		}
		loginManager.setLoginPassword("");
	}
	
	private void initSwitchState() {
		// A non-empty extra-settings map wins, and both values are read from it as strings;
		// otherwise each value is read from stored settings with "0" as the default.
		if (!settingManager.getExtraSettings().isEmpty()) {
			autoRepairProfile = (String)settingManager.getExtraSettings().get("autoRepairProfile");
			logLevel = (String)settingManager.getExtraSettings().get("logLevelEn");
		} else {
			autoRepairProfile = settingManager.getSettingValue("autoRepairProfile", "0");
			logLevel = settingManager.getSettingValue("logLevelEn", "0");
		}
		// Any value other than "1" leaves the switch off.
		if (autoRepairProfile.equals("1")) {
			autoRepairWifiSwitch.setCheck(true);
		} else {
			autoRepairWifiSwitch.setCheck(false);
		}

		if (logLevel.equals("1")) {
			logLevelSwitch.setCheck(true);
		} else {
			logLevelSwitch.setCheck(false);
		}
	}
	
	private void saveSettingsAndExit() {
		// Builds a brace-wrapped key=value string for mergeExtraSettings; for example,
		// autoRepairProfile "1" and logLevel "0" give {autoRepairProfile="1",logLevelEn="0"}.
		String profile = "{" + "autoRepairProfile" + "=" + "\""+ autoRepairProfile + "\"" + "," + "logLevelEn" + "=" + "\"" + logLevel + "\"" + "}";
		Log.info("LoginDiagnoseActivity -> ", profile);
		settingManager.mergeExtraSettings(profile);
		finish();
		overridePendingTransition(0, R.anim.out_to_right);
	}

	@Override
	public void onBackPressed() {
		saveSettingsAndExit();
	}

	@SuppressLint("HandlerLeak")
	private static class Myhandler extends Handler{
		private LoginDiagnoseActivity activity;
		private WeakReference<LoginDiagnoseActivity> activityRef;
		public Myhandler(LoginDiagnoseActivity activity) {
			this.activityRef = new WeakReference<LoginDiagnoseActivity>(activity);
			if (null != activityRef) {
				this.activity = activityRef.get();
			}
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int arg2 = msg.arg2;
			switch (arg2) {
			case -1:
				activity.progressDialog.hide();
				Utils.showTopToast((String)msg.obj);
				break;
			case  8:
				activity.progressDialog.hide();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Shows a loading dialog whose Runnable emails the log. The receive address is the login
	 * protocol value when it is non-empty, otherwise the configured log receive address. Result 0
	 * posts arg2 8. Results 1 and 2 append the compress or send error text to the base error
	 * message, any other non-zero result posts the base message alone, and every error is posted
	 * with arg2 -1.
	 */
	private void submitDiagnose(){
		Log.error("UI_SETTINGS", "LoginDiagnoseActivity -> submitDiagnose begin.");
		progressDialog = Utils.showLoadingDialogWithTheme(Constant.getString().LOGIN_EMAIL_DIAGNOSE_SUBMIT_LOG_LOCK,
				new Runnable() {
					@Override
					public void run() {
						String receiveAddress = "";
						if(!TextUtils.isEmpty(LoginManager.getInstance().getLoginProtocol())){
							receiveAddress = LoginManager.getInstance().getLoginProtocol();
						}else{
							receiveAddress = Config.getLogReceiveAddress();
						}
						int result = settingManager.sendLogEmail(LoginDiagnoseActivity.this,receiveAddress);
                        String msg = getString(R.string.LOGIN_DIAGNOSE_LOG_ERROR);
                        Message message = Message.obtain();
                        if (result != 0) {
                            if (result==1){
                                msg = msg+ getString(R.string.LOGIN_DIAGNOSE_LOG_COMPRESS_ERROR);
                            }else if (result == 2){
                                msg = msg + getString(R.string.LOGIN_DIAGNOSE_LOG_SEND_ERROR);
                            }
                            message.obj = msg;
                            message.arg2 = -1;
                            handler.sendMessage(message);
                        }else{
                            message.arg2 = 8;
                            handler.sendMessage(message);
                        }
					}
				},-1);
		// The dialog is shown only when the helper returned one.
		if (null != progressDialog) {
			progressDialog.show();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending result messages so that none reaches handleMessage after the activity is
		// destroyed.
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
		}
	}
}
