/*
 * Unlocks the app with a gesture pattern and offers two fallbacks: a dialog that checks the login
 * password, or the TF card PIN in PIN mode, and a reset of the account. Gesture and password
 * failures share tryTimes, which is loaded from Gatewaypreferences, written back after each
 * failure and floored at zero; at zero a dialog offers only the reset. A correct gesture releases
 * the lock, while a correct password first opens SetPasswordActivity and then releases it.
 * onCreate builds all dialogs and listeners, sets the window flags and replaces any earlier lock
 * screen.
 */
package com.huawei.anyoffice.home.activity.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.anyoffice.home.activity.settings.LocusPassWordView;
import com.huawei.anyoffice.home.activity.settings.SetPasswordActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.Gatewaypreferences;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.CustomAlertDialog;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.svn.hiwork.R;

/**
 * 用于手势密码时，输入正确登录密码的界面
 *
 *
 */
public class LoginActivity extends LockParentActivity
{
    private CustomAlertDialog passwordDialog;
    private CustomAlertDialog wrongPasswordDialog;
    private CustomAlertDialog overExitDialog;
    /**
     * Attempts left, stored in the same preference the other lock screen uses.
     */
    private int tryTimes;
    /**
     * True when TF card certificate authentication is configured; the password dialog then checks
     * the card PIN.
     */
    private boolean isPinMode;
    private LocusPassWordView locusPassWordView;
    /**
     * One Toast is reused so a new message replaces the current one instead of queueing behind it.
     */
    private Toast toast;
    private Animation shakeAnimation;
    private TextView errorText;
    private Context context = this;
    /**
     * Assigned late in onCreate but read only inside click handlers, so it is set by the time a
     * dialog uses it.
     */
    private View.OnClickListener confirmExitListener;
    
    /**
     * Writes 5 back to both copies of the attempt count, clears isLocked on the application,
     * broadcasts the lock-start action and finishes.
     */
    private void releaseLockScreen(){
    	//重置密码试错次数
    	Gatewaypreferences.getInstance().setSimplePasswordTimes(5);
        Gatewaypreferences.getInstance().setSimplePasswordTimesNative(5);
        
    	IApplication mApp = (IApplication) getApplicationContext();
        mApp.isLocked = false;
        Intent intent = new Intent();
        
        intent.setAction(getResources().getString(R.string.action_lock_start));
        sendBroadcast(intent, "com.huawei.anyoffice.permisson.SIGNATURE");
    	finish();
    }
    
	private void showToast(CharSequence text) {
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String gesturePassword = Gatewaypreferences.getInstance().getSimplePassword();
        // With no stored gesture password there is no pattern to check, so the lock is released
        // straight away.
        if(gesturePassword.equals(""))
        {
        	releaseLockScreen();
        }
        setContentView(R.layout.login_activity);
        
        // Only one lock screen is kept; the earlier one, of either class, is finished first.
        if(getLockScreenActivity() != null)
        {
        	Log.info("LoginActivity -> ", "finish previous lockScreen activity.");
        	getLockScreenActivity().finish();
        }
        
        setLockScreenActivity(this);
        
        // Read once here; gesture and password failures both decrement this copy and write it
        // back.
        tryTimes = Gatewaypreferences.getInstance().getSimplePasswordTimes();

        passwordDialog = new CustomAlertDialog(LoginActivity.this, LoginActivity.this);

        // Config value "1" switches the password dialog to the card PIN.
        if (Config.getTfCardCertAuth().equals("1")) {
            isPinMode = true;
            passwordDialog.setMessage(Constant.getString().PIN_CODE_INPUT);
        } else {
            passwordDialog.setMessage(getString(R.string.input_login_password));
        }
        passwordDialog.setEditText(null);
        // Masks the dialog input as a text password.
        passwordDialog.setEditTextInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        wrongPasswordDialog = new CustomAlertDialog(LoginActivity.this, LoginActivity.this);
        overExitDialog = new CustomAlertDialog(LoginActivity.this, LoginActivity.this);

        passwordDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                passwordDialog.dismiss();
            }
        });

        passwordDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String currentLoginPassword = Gatewaypreferences.getInstance().getUserPassword();
                // passwordType holds the expected value: the card PIN from KeySpace in PIN mode,
                // otherwise the stored login password, and the check compares them as plain text.
                String passwordType = (isPinMode ? KeySpace.getGroupItem("tfcard", "tfCardPin") : currentLoginPassword);
                String inputPassword = passwordDialog.getEditText();
                // The dialog closes before the result is handled, on a match and on a mismatch.
                passwordDialog.dismiss();
                if (passwordType.equals(inputPassword))
                {
                    // SetPasswordActivity's entry flag is set before it starts; the lock is then
                    // released and this screen finishes.
                    SetPasswordActivity.setEntryAllowed(true);
                    Intent intent = new Intent();
                    intent.setClass(context, SetPasswordActivity.class);
                    startActivity(intent);
                    releaseLockScreen();
                }
                else
                {
                    // Floored at zero: 1 left becomes 0 and opens the over-limit dialog, and
                    // further failures stay at 0.
                    tryTimes--;
                    if (tryTimes < 0) {
                        tryTimes = 0;
                    }
                    Gatewaypreferences.getInstance().setSimplePasswordTimes(tryTimes);
                    Gatewaypreferences.getInstance().setSimplePasswordTimesNative(tryTimes);

                    if (tryTimes <= 0) {
                        if (isPinMode) {
                            overExitDialog.setMessage(Constant.getString().TFPIN_OVER_EXIT);

                        } else {
                            overExitDialog.setMessage(getString(R.string.password_over_exit));
                        }
                        // No negative button: confirming is the only choice, and it resets the
                        // account.
                        overExitDialog.setNegativeButton(null, null);
                        overExitDialog.setPositiveButton(getString(R.string.ok), confirmExitListener);
                        overExitDialog.show();
                    } else {
                        if (isPinMode) {
                            wrongPasswordDialog.setMessage(Constant.getString().TFCARD_PASSWORD_ERROR);
                        } else {
                            wrongPasswordDialog.setMessage(getString(R.string.login_password_error));
                        }
                        wrongPasswordDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                wrongPasswordDialog.dismiss();
                            }
                        });
                        wrongPasswordDialog.show();
                    }
                }
            }
        });


        confirmExitListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Utils.resetAccount();
            }
        };

        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        errorText = (TextView) findViewById(R.id.login_toast_err);
        if (errorText == null)
        {
            Log.e("LoginActivity", "tv_err is null");
        }

        locusPassWordView = (LocusPassWordView) findViewById(R.id.mLocusPassWordView);

        locusPassWordView.setOnCompleteListener(new LocusPassWordView.OnCompleteListener()
        {
            @Override
            public void onComplete(String mPassword)
            {
                // A correct pattern unlocks only while attempts remain; at 0 it is ignored.
                if (locusPassWordView.checkPassword(mPassword))
                {
                    Log.info("lock verify", "onComplete and true");
                    if (tryTimes > 0)
                    {
                        errorText.setText("");
                        showToast(getString(R.string.unlock_ok));
                        releaseLockScreen();
                    }
                }
                else
                {
                    Log.info("lock verify", "onComplete and false");
                    tryTimes--;
                    if (tryTimes < 0)
                    {
                        tryTimes = 0;
                    }
                    Gatewaypreferences.getInstance().setSimplePasswordTimes(tryTimes);
                    Gatewaypreferences.getInstance().setSimplePasswordTimesNative(tryTimes);

                    // The drawn pattern is cleared on a schedule and the error line shakes with
                    // the new count, such as 4 after one failure from 5.
                    locusPassWordView.scheduleClear();
                    errorText.setText(getString(R.string.password_error_with_left) + tryTimes);
                    errorText.startAnimation(shakeAnimation);
                    if (tryTimes <= 0) {
                        // At zero the shared overExitDialog offers only the reset.
                        overExitDialog.setMessage(getString(R.string.password_over_exit));
                        overExitDialog.setNegativeButton(null, null);
                        overExitDialog.setPositiveButton(getString(R.string.ok), confirmExitListener);
                        overExitDialog.show();
                    }
                    else
                    {
                        showToast(getString(R.string.password_error));
                    }
                }
            }
        });

        OnClickListener forgetPasswordListener = new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The field is emptied each time so a previous entry is not shown again.
                passwordDialog.setEditText("");
                passwordDialog.show();
            }
        };

        ((Button) findViewById(R.id.forgetPassword)).setOnClickListener(forgetPasswordListener);
        
        OnClickListener resetAccountListener = new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
            	
            	// The reset prompt reuses overExitDialog with an added No button, and confirming
            	// runs the same confirmExitListener that resets the account.
            	overExitDialog.setMessage(getString(R.string.reset_account_hint));
            	overExitDialog.setNegativeButton(getString(R.string.no), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                    	overExitDialog.dismiss();
                    }
                });
            	overExitDialog.setPositiveButton(getString(R.string.ok), confirmExitListener);
            	overExitDialog.show();
            }
        };
        
        ((Button) findViewById(R.id.reset_account_login)).setOnClickListener(resetAccountListener);
        
        // Phones are held to portrait; tablets are left unchanged.
        if (!Utils.isTabletDevice(this))
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        // Sets FLAG_SECURE through the parent after the layout is in place.
        setupWindow(this);
        
    }
}
