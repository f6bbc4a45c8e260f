/*
 * Unlocks the app with the login password or, when TF card certificate authentication is
 * configured, with the card PIN. A login click hashes the input with SHA-256 and compares it with
 * the stored digest; a match releases the lock, a PIN mismatch uses an attempt at once, and a
 * password mismatch goes to the gateway's online password check, whose answer decides the outcome.
 * The remaining-attempts count is shared through Gatewaypreferences, and reaching zero leaves only
 * a reset of the account. onCreate sets the PIN flag and attempt count before building the view,
 * and the new screen replaces any earlier lock screen.
 */
package com.huawei.anyoffice.home.activity.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.Gatewaypreferences;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.CustomAlertDialog;
import com.huawei.anyoffice.home.util.RepeatUtils;
import com.huawei.anyoffice.home.util.SafeEditText;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.sandbox.EncryptTool;
import com.huawei.anyoffice.sdk.ui.keyboard.SecEditText;
import com.huawei.svn.hiwork.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 锁屏界面
 */
public class LockScreenActivity extends LockParentActivity {
    /**
     * 单纯数字密码或者PIN码输入框
     */
    private SecEditText passwordSecEdit;
    /**
     * 输入密码输入框，可以是中文，数字等
     */
    private SafeEditText normalPasswordEdit;

    /**
     * 保存密码摘要
     */
    private String passwordDigest;

    /**
     * 登录button
     */
    private Button loginButton;

    /**
     * 重置账号button
     */
    private Button resetAccountButton;

    /**
     * 弹出对话框
     */
    private CustomAlertDialog alertDialog;

    /**
     * 剩余登录次数
     */
    private int remainingAttempts;

    /**
     * 输入键盘
     */
    private InputMethodManager inputMethodManager;

    /**
     * 是否是tf卡pin码
     */
    private boolean isPinMode = false;

    /**
     * 最大密码错误的试错的次数
     */
    private final int maxPasswordTimes = 5;

    /**
     * 打印 log 时的 标识
     */
    private String logTag = "LockScreenActivity -> ";

    /**
     * 使用在线密码认证时错误码，认证失败和其他错误码不同处理
     */
    private final int passwordErrorCode = -5;

    /**
     * @param psd password
     */
    private void setPasswordText(String psd) {
        // Config password type "1" uses the digits/PIN field and any other type uses the free-form
        // field; initView2 shows only the matching one, so this method and getInputPassword must
        // apply the same test.
        if (isSimplePassword()) {
            passwordSecEdit.setText(psd);
        } else {
            normalPasswordEdit.setText(psd);
        }
    }

    /**
     * 判断是否是单纯数字密码或者PIN码
     *
     * @return boolean
     */
    private boolean isSimplePassword() {
        // Read on every call, so the choice follows Config at the moment of use.
        String passwordType = Config.getPasswordType();
        return passwordType.equals("1");
    }

    /**
     * @return String
     */
    private String getInputPassword() {
        if (isSimplePassword()) {
            return passwordSecEdit.getText().toString();
        } else {
            return normalPasswordEdit.getText().toString();
        }
    }

    /**
     * 密码输入错误后，进行相应的提示
     */
    private void noticeWrongPassword2() {
        // Saves remainingAttempts to both the Java and the native preference copies so the count
        // outlives this screen, then shows it; for example, 4 after the first failure from 5.
        Log.info(logTag, "noticeWrongPassword() start!");
        Gatewaypreferences.getInstance().setSimplePasswordTimes(this.remainingAttempts);
        Gatewaypreferences.getInstance().setSimplePasswordTimesNative(this.remainingAttempts);
        String message = "";
        if (isPinMode) {
            message = Constant.getString().TFCARDPIN_ERROR_WITH_LEFT + this.remainingAttempts;
        } else {
            message = getResources().getString(R.string.password_error_with_left) + this.remainingAttempts;
        }
        Toast.makeText(LockScreenActivity.this, message, Toast.LENGTH_LONG).show();
        // Clearing the field makes the user retype the whole input after each failure.
        setPasswordText("");
        // 若剩余次数为0
        if (this.remainingAttempts <= 0) {
            // Callers decrement without a floor, so the count can already be below zero here, and
            // <= 0 still opens the final dialog.
            if (isPinMode) {
                alertDialog.setMessage(Constant.getString().TFPIN_OVER_EXIT);
            } else {
                alertDialog.setMessage(getResources().getString(R.string.password_over_exit));
            }
            // Removing the negative button leaves confirm as the only button on this dialog.
            alertDialog.setNegativeButton(null, null);

            alertDialog.setPositiveButton(Constant.getString().COMMON_CONFIRM, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Confirming restores the full count of five, so the next account starts with
                    // a fresh limit, then turns auto-login off and resets the account.
                    Gatewaypreferences.getInstance().setSimplePasswordTimes(maxPasswordTimes);
                    Gatewaypreferences.getInstance().setSimplePasswordTimesNative(maxPasswordTimes);
                    Gatewaypreferences.getInstance().setAccountConfigForSimplePasscode();
                    Gatewaypreferences.getInstance().setAutoLogin(0);
                    Utils.resetAccount();

                }
            });
            alertDialog.show();
        }
    }

    /**
     * 加载密码
     */
    public void loadPassword() {
        // The digest is read once here; in PIN mode the click handler replaces it with a digest of
        // the stored card PIN.
        IApplication mApp = (IApplication) getApplication();
        passwordDigest = mApp.getPasswordDigest();
    }

    /**
     * 初始化界面
     */
    public void initView2() {
        // This method reads isPinMode, which is why onCreate sets that flag before calling it.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        alertDialog = new CustomAlertDialog(this, this);
        if (isPinMode) {
            TextView textView = (TextView) findViewById(R.id.pwdText);
            textView.setText(Constant.getString().PIN_CODE);
        }

        // 输入密码
        passwordSecEdit = (SecEditText) this.findViewById(R.id.password);
        // 如果简单密码的配置是不限制格式(中文或其他字符)，则进行如下设置
        if (!isSimplePassword()) {
            // In the free-form case both fields exist in the layout; the digits field is hidden,
            // not removed.
            normalPasswordEdit = (SafeEditText) this.findViewById(R.id.password_normal);
            normalPasswordEdit.setVisibility(View.VISIBLE);
            passwordSecEdit.setVisibility(View.GONE);
        }
        // 登录按钮
        loginButton = (Button) this.findViewById(R.id.login);
        loginButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A click that RepeatUtils reports as repeated is ignored before anything else
                // happens.
                if (RepeatUtils.isRepeatedWithinInterval()) {
                    return;
                }
                Log.info(logTag, "loginBtn onClick!");
                // Each path below that waits for more input makes the button clickable again; a
                // successful unlock leaves it disabled while the screen finishes.
                loginButton.setClickable(false);
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                String psd = getInputPassword();

                // An empty input is neither hashed nor counted as an attempt, and the button
                // returns only when the dialog is confirmed.
                if (TextUtils.isEmpty(psd)) {
                    Log.e(logTag, "loginBtn onClick-> psd is empty");
                    final CustomAlertDialog emptyDialog = new CustomAlertDialog(LockScreenActivity.this,
                            LockScreenActivity.this);
                    if (isPinMode) {
                        emptyDialog.setMessage(Constant.getString().PIN_CODE_INPUT);
                    } else {
                        emptyDialog.setMessage(Constant.getString().PASSWORD_CANNOT_EMPTY);
                    }
                    emptyDialog.setPositiveButton(Constant.getString().COMMON_CONFIRM, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            emptyDialog.dismiss();
                            loginButton.setClickable(true);
                        }
                    });
                    emptyDialog.show();
                    return;
                }
                // Only digests are compared: the typed text is hashed with SHA-256 and matched
                // against passwordDigest.
                final String psdDigest = EncryptTool.digestSHA256(psd);
                if (Config.getTfCardCertAuth().equals("1")) {
                    // In TF card mode the stored card PIN is hashed on each click, so the
                    // comparison uses the current PIN rather than the digest loaded in onCreate.
                    passwordDigest = EncryptTool.digestSHA256(KeySpace.getGroupItem("tfcard", "tfCardPin"));
                }
                // 如果和之前登陆的密码一样,则进行解锁
                if (psdDigest.equals(passwordDigest)) {
                    Log.info(logTag, "loginBtn onClick-> psd is right.");
                    String message = LockScreenActivity.this.getResources().getString(R.string.unlock_ok);
                    Toast.makeText(LockScreenActivity.this, message, Toast.LENGTH_LONG).show();
                    LockScreenActivity.this.releaseLockScreen();
                } else {
                    // A wrong PIN is checked only on the device: one attempt is used and no
                    // gateway request is made.
                    if (isPinMode) {
                        remainingAttempts--;
                        loginButton.setClickable(true);
                        Log.info(logTag, "initView() the tf card pin is wrong .");
                        noticeWrongPassword2();
                    } else {
                        // 如果和之前的密码不一样,调用在线密码校验
                        Log.info(logTag, "loginBtn onClick-> psd is not equals to current psw, need " + "onlinePasswordCheck");
                        // The request goes through the Workshop activity found by its class name;
                        // the answer arrives in onCallback below.
                        Utils.doHiWorkRequest(Utils.findActivityByClass(Workshop.class.getName()), "hiwork_onlinePasswordCheck", null, new
                                CallBackInterface() {

                                    @Override
                                    public void onCallback(final String token, final String param, final boolean isSuccess) {
                                        // Without the home screen's handler the answer comes on the
                                        // gateway's thread: the screen is updated on its own.
                                        if (Looper.myLooper() != Looper.getMainLooper()) {
                                            // Reposting the same call with the same arguments
                                            // means the steps below run once per answer, on the
                                            // main thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    onCallback(token, param, isSuccess);
                                                }
                                            });
                                            return;
                                        }
                                        // Every answer uses one attempt, but only the branches
                                        // that call noticeWrongPassword2 save the new count.
                                        remainingAttempts--;
                                        loginButton.setClickable(true);
                                        //将认证失败和认证的其他逻辑区别开来
                                        if (isSuccess) {
                                            // When isSuccess is true the handler treats the input
                                            // as wrong and goes straight to the failure notice.
                                            Log.info(logTag, "the password which use input is wrong .");
                                            noticeWrongPassword2();
                                        } else {
                                            //解析认证返回的值
                                            try {
                                                // param is parsed only on failure; a missing errCode
                                                // reads as 0 and falls to the default branch, and
                                                // text that is not JSON goes to the catch below.
                                                JSONObject pswObj = new JSONObject(param);
                                                int errCode = pswObj.optInt("errCode", 0);
                                                switch (errCode) {
                                                    // 密码错误
                                                    case passwordErrorCode:
                                                        // Code -5 does not count down further: it turns
                                                        // auto-login off, calls checkAccountChange and asks
                                                        // the user to log in again.
                                                        Log.e(logTag, "DoGatewayAuthentication return PASSWORD_ERROR " +
                                                                "");
                                                        //设置自动登录为不走自动登录流程
                                                        SettingManager.getInstance().mergeAutoLoginSettings(Utils.buildJsonString(
                                                                new String[]{"autoLogin", "0"}));
                                                        SettingManager.getInstance().checkAccountChange();
                                                        final CustomAlertDialog dialog = new CustomAlertDialog(
                                                                LockScreenActivity.this, LockScreenActivity.this);
                                                        dialog.setMessage(Constant.getString()
                                                                .LOGIN_MAIL_PASSWORD_ERROR_RELOGIN);
                                                        dialog.setPositiveButton(Constant.getString().COMMON_CONFIRM, new
                                                                View.OnClickListener() {

                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        dialog.dismiss();
                                                                        // Blanks the saved password in the settings before
                                                                        // returning to the login screen.
                                                                        SettingManager.getInstance().mergeAutoLoginSettings(
                                                                                Utils.buildJsonString(new String[]{"password", ""}));
                                                                        Utils.goBackLoginActivity2((String) null);
                                                                        //需重新登录，释放锁屏界面
                                                                        LockScreenActivity.this.releaseLockScreen();

                                                                    }
                                                                });
                                                        dialog.show();
                                                        break;
                                                    // 其他错误
                                                    default:
                                                        Log.e(logTag, "DoGatewayAuthentication return other ERRORs " +
                                                                "");
                                                        noticeWrongPassword2();
                                                        break;
                                                }
                                                //解析返回值错误
                                            } catch (JSONException e) {
                                                // Unparsable answers are handled like any other
                                                // failure, so the remaining count is still saved and
                                                // shown.
                                                noticeWrongPassword2();
                                                Log.e(logTag, "hiwork_onlinePasswordCheck callback " +
                                                                "JSONException param=" +
                                                                param);
                                            }
                                        }

                                    }
                                });
                    }
                }


            }
        });


        //重置按钮
        resetAccountButton = (Button) this.findViewById(R.id.reset_account_lock);
        resetAccountButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset prompt reuses the shared alertDialog and overwrites whatever message
                // and buttons a failure set on it earlier.
                alertDialog.setMessage(getResources()
                        .getString(R.string.reset_account_hint));
                alertDialog.setNegativeButton(Constant.getString().COMMON_CANCEL, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setPositiveButton(Constant.getString().COMMON_CONFIRM, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reset turns auto-login off and resets the account without restoring the
                        // attempt count, unlike the zero-attempt confirm.
                        Gatewaypreferences.getInstance().setAccountConfigForSimplePasscode();
                        Gatewaypreferences.getInstance().setAutoLogin(0);
                        Utils.resetAccount();
                    }
                });
                alertDialog.show();
            }
        });
    }


    /**
     * 解锁成功
     */
    public void releaseLockScreen() {
        // Restores the five-attempt limit, clears isLocked so LockParentActivity.onResume closes
        // any other lock screen, sends the lock-start broadcast under the signature permission,
        // then finishes.
        Log.debug(logTag, "releaseLockScreen start.");
        // 重置密码试错次数
        Gatewaypreferences.getInstance().setSimplePasswordTimes(maxPasswordTimes);
        Gatewaypreferences.getInstance().setSimplePasswordTimesNative(maxPasswordTimes);
        IApplication mApp = (IApplication) getApplication();
        mApp.isLocked = false;
        Intent intent = new Intent();
        intent.setAction(getResources().getString(R.string.action_lock_start));
        sendBroadcast(intent, "com.huawei.anyoffice.permisson.SIGNATURE");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.lock_screen);
        Log.info(logTag, "onCreate start");
        // Config value "1" selects PIN mode; it is set here because initView2 reads it.
        if (Config.getTfCardCertAuth().equals("1")) {
            isPinMode = true;
        }
        // The count comes from preferences, so failures carry over: with 3 left, a new lock screen
        // also starts at 3.
        this.remainingAttempts = Gatewaypreferences.getInstance().getSimplePasswordTimes();
        initView2();
        // The digest loads after the view is built; the click handler reads passwordDigest only
        // when clicked, so this order holds.
        loadPassword();
        if (!Utils.isTabletDevice(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setupWindow(this);

        // Only one lock screen is kept: any earlier one, of either lock screen class, is finished
        // before this one registers.
        if (getLockScreenActivity() != null) {
            Log.info(logTag, "finish previous lockScreen activity.");
            getLockScreenActivity().finish();
        }

        setLockScreenActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared dialog is dismissed so it is not left attached to a destroyed activity.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
