/*
 * Creates a new lock pattern in two steps: the first valid drawing is held, and a second drawing
 * must match it. On a match it saves the pattern and sets attempts to 5. If the browser lock
 * screen is disabled, it sets the lock time to 180. It then turns the simple-password config on
 * both sides, syncs the lock screen and tells the WebView page that the setting is now '1'. Cancel
 * reports '1' only if a pattern already exists with the config on. Otherwise it reports '0' and
 * clears the config, so abandoning a first-time setup leaves the feature off.
 */
package com.huawei.svn.lockscreen;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.anyoffice.home.activity.settings.LocusPassWordView;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.svn.common.R;
import com.huawei.svn.log.Log;
import com.huawei.svn.tools.preference.Gatewaypreferences;

public class SetPasswordActivity extends Activity {

    private LocusPassWordView lpwv;
    /**
     * The first accepted pattern; null means the first step is still pending.
     */
    private String password;
    private boolean needverify = true;
    private TextView tvHint;
    // 动画
    private Animation shake;
    private Toast toast;
    
    /**
     * Static and separate from LoginActivity's field; set through setWebView and checked for null
     * before each use.
     */
    public static WebView webview;
    
    private void showToast(CharSequence message) {
        if (toast == null) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        password = null;
        setContentView(R.layout.setpassword_activity);
        
        shake = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        tvHint = (TextView) findViewById(R.id.tvHint);
        lpwv = (LocusPassWordView) findViewById(R.id.mLocusPassWordView);
        lpwv.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
            @Override
            public void onComplete(String mPassword) {
                // First step: an accepted pattern is stored and the user is asked to draw it
                // again, and a rejected one leaves the first step pending.
                if (password == null) {
                    if (mPassword != null
                            && Utils.isPasswordValid(mPassword)) {
                        lpwv.scheduleClear();
                        password = mPassword;
                        tvHint.setText(getString(R.string.password_reinput));
                    } else {
                        lpwv.scheduleClear();
                        showToast(getString(R.string.password_error));
                    }
                } else {
                    // A mismatch keeps the first pattern, so only the confirmation is repeated,
                    // not the whole setup.
                    if (!password.equals(mPassword)) {
                        lpwv.scheduleClear();
                        tvHint.setText(getString(R.string.password_reinput_with_diff));
                        tvHint.setTextColor(Color.RED);
                        tvHint.startAnimation(shake);
                    } else {
                        if (Utils.isPasswordValid(password)) {
                            // The pattern is saved by the view, and the attempt counter is reset
                            // on both sides to the value LoginActivity restores after success.
                            lpwv.savePassword(password);
                            lpwv.scheduleClear();
                            tvHint.setText("");
                            showToast(getString(R.string.password_remember));
                            Gatewaypreferences.getInstance().setSimplePasswordTimes(5);//initial password trying times ==5
                            Gatewaypreferences.getInstance().setSimplePasswordTimesNative(5);
                            
                            Gatewaypreferences.getInstance().getBrowserLockScreenTime();
                            // The 180 default is written only when the browser lock screen is
                            // disabled, so an existing time is kept otherwise.
                            if (!Gatewaypreferences.getInstance().getBrowserLockScreenEn()) {
                                Gatewaypreferences.getInstance().setBrowserLockScreenTime(180);
                                Gatewaypreferences.getInstance().setBrowserLockScreenTimeNative(180);
                                Log.i("SetPasswordActivity", "set lock screen time: 180");
                            }
                            
                            // Config 1 marks the simple password as enabled; syncLockscreen is
                            // called after both writes.
                            Gatewaypreferences.getInstance().setSimplePasswordConfig(1);
                            Gatewaypreferences.getInstance().setSimplePasswordConfigNative(1);
                            Gatewaypreferences.getInstance().syncLockscreen();
                            if (webview != null) {
                                webview.loadUrl("javascript:SettingManager.settingMessage('1');");
                            }
                            finish();
                        } else {
                            // The first pattern stays stored, so the next drawing is compared with
                            // it again.
                            lpwv.scheduleClear();
                            showToast(getString(R.string.password_too_short));
                        }
                    }
                }
            }
        });

        Button cancelButton = (Button) findViewById(R.id.tvCancel);
        OnClickListener mOnClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A pattern counts as set only if the config flag is on and the stored password is
                // non-empty; either missing sends '0'.
                if (Gatewaypreferences.getInstance().getSimplePasswordConfig()
                        && !Gatewaypreferences.getInstance().getSimplePassword().equals("")) {
                    if (webview != null) {
                        webview.loadUrl("javascript:SettingManager.settingMessage('1');");
                    }
                } else {
                    if (webview != null) {
                        webview.loadUrl("javascript:SettingManager.settingMessage('0');");
                    }
                    Gatewaypreferences.getInstance().setSimplePasswordConfig(0);
                    Gatewaypreferences.getInstance().setSimplePasswordConfigNative(0);
                }
                finish();
            }
        };
        cancelButton.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    public static void setWebView(WebView wv){
        webview = wv;
    }
    
}
