/*
 * Shows a pattern lock screen and unlocks it when the drawn pattern matches the saved one,
 * counting down remaining attempts kept in preferences. A wrong pattern lowers the counter and
 * stores it through both the preference and native setters. At zero it erases the simple password
 * and offers only an exit dialog, whose listener resets the account config, releases the lock and
 * asks the shared WebView to log out. A correct pattern resets the counter to 5. It then unlocks
 * at once, or, while the gateway JS has not loaded, shows a progress animation and polls from a
 * background thread until myHandler finishes the unlock. Every path that leaves the screen calls
 * releaseLockScreen before finish so the application's lock timer starts again.
 */
package com.huawei.svn.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.svn.base.ui.CustomAlertDialog;
import com.huawei.anyoffice.home.activity.settings.LocusPassWordView;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.svn.common.R;
import com.huawei.svn.log.Log;
import com.huawei.svn.tools.preference.Gatewaypreferences;

import java.util.Date;

@SuppressWarnings("deprecation")
public class LoginActivity extends Activity{
    /**
     * Asks for the login password from the forget-password button; a match opens
     * SetPasswordActivity.
     */
    private CustomAlertDialog builder;
    private CustomAlertDialog hintBuilder;
    private CustomAlertDialog exitBuilder;
    private Context ctx = this;
    private Toast toast;
    /**
     * Remaining attempts, loaded from preferences in onCreate so the count survives a restart;
     * kept at 0 or above and set back to 5 on success.
     */
    private int reTryNum = 0;
    private TextView tv_err;
    // 动画
    private Animation shake;
    private LocusPassWordView lpwv;
    /**
     * Static and set from outside through setWebView; may be null, so every use checks it first.
     */
    public static WebView webview = null;
    private ImageView iv;//进度条背景图片
    private AnimationDrawable updateAnimationDrawable;
    private OnClickListener exitClickListener;
    
    /**
     * Reuses one Toast, so a new message replaces the text of the current one instead of queueing
     * another toast.
     */
    private void showToast(CharSequence message) {
        if (toast == null) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
    
    /**
     * Clears the application's lock-screen flag and stamps lastUpdateTime with the current time,
     * so idle time is measured from the unlock. It then posts lock_thread again; an uptime of 0 is
     * already past, so the runnable is queued to run as soon as the handler reaches it.
     */
    private void releaseLockScreen(){
        AnyOfficeApplication app = (AnyOfficeApplication) getApplicationContext();
        
        Date timeNow=new Date(System.currentTimeMillis());
        app.lockScreamExsit = false;
        app.lastUpdateTime.setTime(timeNow.getTime());
        app.mHandler.postAtTime(app.lock_thread, 0);
    }
    
    /**
     * Created during field initialisation on the main thread, so it handles the polling thread's
     * message there and may touch views. It stops the spinner and completes the same unlock as the
     * direct path.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            updateAnimationDrawable.stop();
            iv.setVisibility(View.GONE);
            showToast(getString(R.string.unlock_ok));
            releaseLockScreen();
            finish();
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        String simplePass= Gatewaypreferences.getInstance().getSimplePassword();
        // An empty simple password means no pattern is set, so the lock is released and the
        // activity finishes.
        if(simplePass.equals("")){
            releaseLockScreen();
            finish();
        }
        setContentView(R.layout.login_activity);
        
        //初始化背景图片以及AnimationDrawable类，以方便调用start(),stop()等方法
        iv = (ImageView) findViewById(R.id.loginlock_process);
        // The image's background must be an AnimationDrawable; start and stop on it drive the
        // progress spinner shown while JS loads.
        updateAnimationDrawable = (AnimationDrawable)iv.getBackground();
        
        //resume retryNum from preference
        reTryNum = Gatewaypreferences.getInstance().getSimplePasswordTimes();
        
        builder = new CustomAlertDialog(this, this);
        builder.setMessage(getString(R.string.input_login_password));
        builder.setEditText(null);
        builder.setEditTextInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        hintBuilder = new CustomAlertDialog(this, this);
        exitBuilder = new CustomAlertDialog(this, this);
        builder.setNegativeButton(getString(R.string.cancel),new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                builder.dismiss();
            }
        });
        // The stored login password is compared with the typed text. The dialog is dismissed first
        // in both cases. A mismatch only shows a hint and leaves the lock screen up.
        builder.setPositiveButton(getString(R.string.ok), new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String loginPassword = Gatewaypreferences.getInstance().getUserPassword();
                String inputPassword = builder.getEditText();
                builder.dismiss();
                if(loginPassword.equals(inputPassword)){
                    Intent intentSetPassword = new Intent();
                    intentSetPassword.setClass(ctx,SetPasswordActivity.class);
                    startActivity(intentSetPassword);
                    // Released before finish so that SetPasswordActivity, started just above, is
                    // not covered by the lock screen again.
                    releaseLockScreen();
                    finish();
                }
                else{
                    hintBuilder.setMessage(getString(R.string.login_password_error));
                    hintBuilder.setPositiveButton(getString(R.string.ok), new OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            hintBuilder.dismiss();
                        }
                    });
                    hintBuilder.show();
                }
            }
        });
        // Shared by the attempts-exhausted dialog and the reset-account confirmation, so both end
        // the same way.
        exitClickListener = new OnClickListener(){
            @Override
            public void onClick(View v) {
                Gatewaypreferences.getInstance().setAccountConfigForSimplePasscode();
                releaseLockScreen();
                if (webview != null) {
                    // Runs the page's logout function inside the WebView.
                    webview.loadUrl("javascript:SceneManager.logout()");
                }
                finish();
            }
        };
        // 密码错误时的抖动动画
        shake = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        // 密码错误提示
        tv_err = (TextView) findViewById(R.id.login_toast_err);
        if(tv_err == null)
        {
            Log.e("LoginActivity","tv_err is null");
        }
        lpwv = (LocusPassWordView) findViewById(R.id.mLocusPassWordView);
        
        lpwv.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
            
            @Override
            public void onComplete(String mPassword) {
                AnyOfficeApplication app = (AnyOfficeApplication) getApplicationContext();
                // The drawn pattern is checked against the saved one by the view itself.
                if (lpwv.checkPassword(mPassword)) {
                    tv_err.setText("");
                    // The same initial count that SetPasswordActivity writes when a pattern is
                    // created.
                    reTryNum = 5;
                    //set to preference
                    Gatewaypreferences.getInstance().setSimplePasswordTimes(reTryNum);
                    Gatewaypreferences.getInstance().setSimplePasswordTimesNative(reTryNum);
                    
                    //不在网关初始化结束前终结闪屏,并给出提示 
                    if(!Gatewaypreferences.getInstance().getJsHadLoaded()){
                        iv.setVisibility(View.VISIBLE);
                        updateAnimationDrawable.start();
                        //如果超过10s，js始终没有加载，直接finish activity，防止锁屏界面卡死在前端，无法操作
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                int i = 0;
                                while(!Gatewaypreferences.getJsHadLoaded()){
                                    if (i >= 100) {
                                        break;
                                    }
                                    i++;
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                Log.i("loginActivity", "out of process thread");
                                // The message carries no data; its arrival alone triggers the
                                // unlock on the main thread.
                                myHandler.sendMessage(new Message());
                            }
                        }).start();
                        
                    }
                    else{
                        showToast(getString(R.string.unlock_ok));
                        releaseLockScreen();
                        finish();
                    }
                } else {
                    // Clamped so repeated failures never store a negative count. For example, 1
                    // becomes 0 and shows the exit dialog, and a further miss at 0 becomes -1 and
                    // then 0 again.
                    reTryNum--;
                    if (reTryNum < 0)
                    {
                        reTryNum = 0;
                    }
                    //set to preference
                    Gatewaypreferences.getInstance().setSimplePasswordTimes(reTryNum);
                    Gatewaypreferences.getInstance().setSimplePasswordTimesNative(reTryNum);
                    
                    // Clears the drawn pattern so the user can try again.
                    lpwv.scheduleClear();
                    tv_err.setText(getString(R.string.password_error_with_left) + reTryNum);
                    tv_err.startAnimation(shake);

                    // With no attempts left, the pattern is erased on both sides, so a later
                    // onCreate finds it empty. The dialog has no negative button, which leaves
                    // exit as the only choice.
                    if(reTryNum <= 0)
                    {
                        Gatewaypreferences.getInstance().setSimplePassword("");
                        Gatewaypreferences.getInstance().setSimplePasswordNative("");
                        
                        exitBuilder.setMessage(getString(R.string.password_over_exit));
                        exitBuilder.setNegativeButton(null,null);
                        exitBuilder.setPositiveButton(getString(R.string.ok),exitClickListener);
                        exitBuilder.show();
                    }
                    showToast(getString(R.string.password_error));
                }
            }
        });
        // Clears any earlier input before each show so a previous entry is not reused.
        OnClickListener mOnClickListener = new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                builder.setEditText("");
                builder.show();
            }
        };
        Button tvForgetPassword = (Button) findViewById(R.id.forgetPassword);
        tvForgetPassword.setOnClickListener(mOnClickListener);
        
        // Asks for confirmation first; OK runs the same exit listener used when attempts run out.
        OnClickListener buttonResetAccountListener = new OnClickListener(){
            @Override
            public void onClick(View v){
                exitBuilder.setMessage(getString(R.string.reset_account_hint));
                exitBuilder.setNegativeButton(getString(R.string.no),new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        exitBuilder.dismiss();
                    }
                });
                exitBuilder.setPositiveButton(getString(R.string.ok), exitClickListener);
                exitBuilder.show();
            }
        };
        Button resetAccountLogin = (Button) findViewById(R.id.reset_account_login);
        resetAccountLogin.setOnClickListener(buttonResetAccountListener);
    }
    
    @Override
    protected void onStart(){
        super.onStart();
    }
    
    @Override
    protected void onStop(){
        super.onStop();
    }
    
    /**
     * Returns false for every key without calling the superclass, so Activity's own key handling
     * is skipped on this screen.
     */
    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event){
        return false;
    }
    
    /**
     * Stores the WebView used for the logout script; a null value disables that call.
     */
    public static void setWebView(WebView wv){
        webview = wv;
    }
}
