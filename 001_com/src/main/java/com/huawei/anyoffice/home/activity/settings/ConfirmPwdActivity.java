/*
 * Asks the user to re-enter a password or PIN and, when it matches, returns RESULT_OK to the
 * caller and finishes. The mode read from the SetOrChange extra chooses the check: mode 1 compares
 * the text with locally stored values on the spot, while mode 2 runs a gateway authentication
 * inside lock and sends the result code through msgHandler to onPasswordVerified.
 * SDKeyTool.isTfAnonymousAuth switches texts and checks between the TF card PIN and the login
 * password throughout. On the local path each failure decrements an attempt counter kept in
 * Gatewaypreferences, which is set back to 5 on success; when it reaches zero, the over-limit
 * dialog resets the local login settings and logs the user out.
 */
package com.huawei.anyoffice.home.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.launcher.PoliceOfficeConfig;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.Gatewaypreferences;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.CustomAlertDialog;
import com.huawei.anyoffice.home.util.RepeatUtils;
import com.huawei.anyoffice.home.util.SDKeyTool;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.NetworkProber;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.ui.keyboard.SecEditText;
import com.huawei.svn.hiwork.R;

import java.lang.ref.WeakReference;

/**
 * Confirm Password 
 */
public class ConfirmPwdActivity extends ParentActivity implements View.OnClickListener{

    /** input password  */
    private SecEditText pwdInput = null;
    /** Confirm password */
    private Button confirmButton = null;
    /** Hint text */
    private TextView tipText = null;
    /** Title back button */
    private View backButton;
    /** pwd error dialog */
    private CustomAlertDialog pwdErrorDialog;
    /** More than five times dialog */
    private CustomAlertDialog overLimitDialog;

    /** 1: set 2: change */
    private int mode = 1;
    /** Handler */
    private final Handler msgHandler = new MsgCheckHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirmpwd);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Without the extra the mode stays 1.
            if (bundle != null && bundle.containsKey("SetOrChange")) {
                mode = bundle.getInt("SetOrChange");
            }
        }
        initViews();
    }

    private void initViews() {
        backButton = findViewById(R.id.btn_pwd_back);
        backButton.setOnClickListener(this);
        tipText = (TextView) findViewById(R.id.tv_confirm);
        pwdInput = (SecEditText) findViewById(R.id.secEditText_confirm);
        pwdInput.setTextMarginToTop(0);
        pwdInput.setTextMarginToBottom(0);
        confirmButton = (Button) findViewById(R.id.btn_confirmpwd);
        confirmButton.setOnClickListener(this);

        pwdErrorDialog = new CustomAlertDialog(this,this);
        overLimitDialog = new CustomAlertDialog(this,this);
        // The TF card PIN case takes its texts from Constant; otherwise app resources and a black
        // hint color are used.
        if (SDKeyTool.isTfAnonymousAuth(this)) {
            tipText.setText(Constant.getString().PIN_CODE_INPUT);
            pwdErrorDialog.setMessage(Constant.getString().TFCARD_PASSWORD_ERROR);
            overLimitDialog.setMessage(Constant.getString().TFPIN_OVER_EXIT);
        } else {
            tipText.setText(getString(R.string.input_login_password));
            tipText.setTextColor(Color.BLACK);
            pwdErrorDialog.setMessage(getString(R.string.login_password_error));
            overLimitDialog.setMessage(getString(R.string.password_over_exit));
        }
        pwdErrorDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pwdErrorDialog.dismiss();
                // Clears the wrong entry so the next attempt starts empty.
                pwdInput.setText("");
            }
        });

        overLimitDialog.setNegativeButton(null, null);
        // Acknowledging the over-limit dialog runs the reset-and-logout listener defined below.
        overLimitDialog.setPositiveButton(getString(R.string.ok), new OnClickListenerImplementation(overLimitDialog));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pwd_back:
                finish();
                break;
            case R.id.btn_confirmpwd:
                // Without network the click is rejected before any other check, even in mode 1,
                // which compares locally.
                if (!NetworkProber.isNetworkAvailable()) {
                    Utils.showTopToast(getString(R.string.check_failure_net_err));
                    break;
                }
                // A click that falls within the repeat interval is dropped silently.
                if (RepeatUtils.isRepeatedWithinInterval()) {
                    break;
                }
                final String pwd = pwdInput.getText().toString();
                // Empty input and the literal text "null" both count as no password and show the
                // error dialog without using up an attempt.
                if (TextUtils.isEmpty(pwd) || "null".equals(pwd)) {
                    if (SDKeyTool.isTfAnonymousAuth(this)) {
                        pwdErrorDialog.setMessage(Constant.getString().TFCARD_PASSWORD_ERROR);
                    } else {
                        pwdErrorDialog.setMessage(getString(R.string.input_login_password));
                    }
                    pwdErrorDialog.show();
                    break;
                }
                if (mode == 2) {
                    // Change Password
                    lock(Constant.getString().ANYOFFICE_PASSWORD_CHECK,new Runnable() {
						@Override
						public void run() {
							// The result goes into a new Message sent to msgHandler, so
							// onPasswordVerified runs on the looper of the thread that created the
							// activity.
							int ret = verifyPassword(pwd);
	                        Message message = new Message();
	                        Bundle bundle = new Bundle();
	                        bundle.putInt("errorCode", ret);
	                        message.setData(bundle);
	                        msgHandler.sendMessage(message);
						}
					}, -1);
                } else if (mode == 1) {
                    // SetPasswordActivity
                    boolean result = isPasswordValid(pwd);
                    // Mode 1 needs no gateway, so the result is applied at once.
                    applyTfVerifyResult(result);
                } else {
                	// Any other mode value only logs; the click has no visible effect.
                	Log.e("ConfirmPwdActivity -> ", "setorchaneg flag error.");
                }
                break;
            default:
                break;
        }
    }

    private void onPasswordVerified(int errorCode) {
        Log.info("ConfirmPwdActivity -> ", "confirmPwd errorCode = "+errorCode);
        // On the TF path the gateway code is reduced to match or no match, and applyTfVerifyResult
        // then does the unlock and counter handling.
        if (SDKeyTool.isTfAnonymousAuth(this)) {
            applyTfVerifyResult(errorCode == 0);
        } else {
        	unlock();
        	// Success sets both attempt counters back to 5 and hands RESULT_OK back to the caller;
        	// a code of -16 opens the over-limit dialog instead.
        	if (errorCode == 0) {
        		/* Password verify success */
                Gatewaypreferences.getInstance().setSimplePasswordTimes(5);
                Gatewaypreferences.getInstance().setSimplePasswordTimesNative(5);
                setResult(RESULT_OK,new Intent(this, SettingsActivity.class));
                finish();
            } else if (-16 == errorCode) {
                // Check error number once more than five times
                overLimitDialog.show();
            } else {
                // Check error
                pwdErrorDialog.setMessage(getString(R.string.login_password_error));
                // Any non-zero code other than -16 ends here; the local attempt counter is not
                // changed on this path.
                pwdErrorDialog.show();
            }
		}
    }

    /**
     * Returns true only when the text equals the stored TF card PIN from KeySpace or, otherwise,
     * the stored user password from Gatewaypreferences; empty text returns false.
     */
    private boolean isPasswordValid(String pwd) {
        boolean result = false;
        if (TextUtils.isEmpty(pwd)) {
            return result;
        }
        if (SDKeyTool.isTfAnonymousAuth(this)) {
            String pin = KeySpace.getGroupItem("tfcard", "tfCardPin");
            if (pin.equals(pwd)) {
                result = true;
            }
        } else {
            if (pwd.equals(Gatewaypreferences.getInstance().getUserPassword())) {
                result = true;
            }
        }
        return result;
    }
    
    /**
     * Returns 0 on a match and -1 for empty text or a wrong TF PIN; otherwise it returns the code
     * that doGatewayAuthenticationSync gives for a background login with the current user name and
     * the typed password.
     */
    private int verifyPassword(String pwd) {
		int result = -1;
        if (TextUtils.isEmpty(pwd)) {
            return result;
        }
        if (SDKeyTool.isTfAnonymousAuth(this)) {
            String pin = KeySpace.getGroupItem("tfcard", "tfCardPin");
            if (pin.equals(pwd)) {
                result = 0;
            }
        } else {
			LoginParam loginParam = new LoginParam() ;
			loginParam.setTokenEnable(false) ;
			LoginParam.UserInfo userInfo = loginParam.new UserInfo() ;
			userInfo.userName = loginManager.getLoginName() ;
			userInfo.password = pwd ;
			loginParam.setUserInfo(userInfo) ;
			loginParam.setServiceType("home") ;
			loginParam.setAppName("home") ;
			// Each gateway flag is on only when its config value is exactly "1".
			loginParam.setAuthGateway(Config.getAuthGateway().equals("1")) ;
			loginParam.setAuthGatewayEx(Config.getAuthGatewayEx().equals("1")) ;
			loginParam.setLoginBackground(true) ;
			loginParam.setAutoLoginType(LoginParam.AutoLoginType.auto_login_enable) ;
			result = LoginAgent.getInstance().doGatewayAuthenticationSync(this, loginParam);
        }
		return result;
	}

    private void applyTfVerifyResult(boolean result) {
        // Ends the busy state on both outcomes.
        unlock();
        if (result) {
            /* Password verify success */
            Gatewaypreferences.getInstance().setSimplePasswordTimes(5);
            Gatewaypreferences.getInstance().setSimplePasswordTimesNative(5);
            setResult(RESULT_OK,new Intent(this, SettingsActivity.class));
            finish();
        } else {
            // A failure uses up one attempt, clamped at zero: a stored count of 3 becomes 2 and
            // shows the error with 2 appended, while a count of 1 or 0 becomes 0 and opens the
            // over-limit dialog.
            int times = Gatewaypreferences.getInstance().getSimplePasswordTimes()-1;
            if (times < 0) {
                times = 0;
            }
            // Both setters receive the same value.
            Gatewaypreferences.getInstance().setSimplePasswordTimes(times);
            Gatewaypreferences.getInstance().setSimplePasswordTimesNative(times);
            if (times <= 0) {
                // Check error number once more than five times
                overLimitDialog.show();
            } else {
                // more than zero times
                if (SDKeyTool.isTfAnonymousAuth(this)) {
                    pwdErrorDialog.setMessage(Constant.getString().TFCARDPIN_ERROR_WITH_LEFT + times);
                } else {
                    pwdErrorDialog.setMessage(getString(R.string.password_error_with_left) + times);
                }
                pwdErrorDialog.show();
            }
        }
    }

    /**
     * When more than five times save data to clear.
     */
    private static class OnClickListenerImplementation implements View.OnClickListener {

        /**
         * Holds only the dialog, so this static nested class keeps no reference to the activity.
         */
        CustomAlertDialog dialog;

        private OnClickListenerImplementation(CustomAlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v0) {
            dialog.dismiss();
            // Sets the counter back to 5 and turns off auto login and the simple-password
            // settings.
            Gatewaypreferences.getInstance().setSimplePasswordTimes(5);
            Gatewaypreferences.getInstance().setSimplePasswordTimesNative(5);
            Gatewaypreferences.getInstance().setAccountConfigForSimplePasscode();
            Gatewaypreferences.getInstance().setAutoLogin(0);
            Gatewaypreferences.getInstance().setSimplePasswordConfig(0);
            Gatewaypreferences.getInstance().setSimplePasswordConfigNative(0);
            // The stored time in the data preferences is zeroed only when the restart flag is set;
            // the flag is cleared either way.
            if (Utils.isRestartFlag()) {
                Context context = IApplication.getInstance();
                SharedPreferences sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong("time", 0);
                editor.apply();
            }
            Utils.setRestartFlag(false);
            // With the Launcher3 flag the app also broadcasts the back-to-Android action and exits
            // through PoliceOfficeConfig before logout is requested.
            if (Config.isLauncher3Flag()) {
                // Return to the Android desktop
                Intent intent = new Intent("com.huawei.anyoffice.action.backtoAndroid");
                IApplication appInstance = IApplication.getInstance();
                appInstance.sendBroadcast(intent);
                PoliceOfficeConfig.getInstance().exit(appInstance);
            }
            // Back to the user authentication screen
            Utils.requestLogout();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any result message still queued, so onPasswordVerified does not run after the
        // activity is destroyed.
        if (msgHandler != null) {
            msgHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Handles the password check result
     */
    private static class MsgCheckHandler extends Handler {

        /**
         * A weak reference keeps a pending message from holding the activity in memory.
         */
        private WeakReference<ConfirmPwdActivity> activityRef;

        /**
         * Constructor
         * @param activity ConfirmPwdActivity
         */
        public MsgCheckHandler(ConfirmPwdActivity activity) {
            this.activityRef = new WeakReference<ConfirmPwdActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
        	if (null == activityRef) {
        		Log.e("ConfirmPwdActivity -> ", "ConfirmPwdActivity -> handleMessage weakConfirmPwdActivity is null");
        		return;
        	}
            ConfirmPwdActivity weakConfirmPwdActivity = activityRef.get();
            // Once the activity has been collected, the result is dropped after logging.
            if (null == weakConfirmPwdActivity) {
            	Log.e("ConfirmPwdActivity -> ", "ConfirmPwdActivity -> handleMessage weakConfirmPwdActivity is null");
            } else {
            	// Reads the code that the click runnable stored under errorCode; Bundle.getInt
            	// gives 0 for a missing key.
            	int errorCode = msg.getData().getInt("errorCode");
            	weakConfirmPwdActivity.onPasswordVerified(errorCode);
                super.handleMessage(msg);
            }
        }
    }
}
