/*
 * Sets the gesture password on a LocusPassWordView, and opens only once per grant of entryAllowed.
 * The pattern is asked for twice, and the first valid one is held in firstInput. A different
 * second pattern shows a red shaking hint and keeps firstInput. A matching one is saved as a
 * digest, the lock-screen preferences are updated and synced, and the screen closes. Cancel
 * returns RESULT_OK to the caller and closes without saving.
 */
package com.huawei.anyoffice.home.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.model.Gatewaypreferences;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

/**
 * 
 *  注释: 设置随手开密码界面
 */
public class SetPasswordActivity extends ParentActivity
{
    private Animation shakeAnimation;
    
    private TextView hintView;
    
    private LocusPassWordView passwordView;
    
    /**
     * The plain first pattern, held in memory until it is confirmed; set to null on each create so
     * every session starts at the first entry.
     */
    private String firstInput;
    
    /**
     * 进入许可：锁屏界面“忘记手势”核对登录密码后给出，一次许可只允许一次进入
     */
    private static boolean entryAllowed = false;
    
    /**
     * Must be called with true just before starting this activity; onCreate consumes the grant, so
     * each grant opens the screen once.
     */
    public static void setEntryAllowed(boolean allowed)
    {
        entryAllowed = allowed;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.trace("UI_SETTINGS", "SetPasswordActivity -> onCreate start.");
        
        // 未获准进入时直接关闭界面
        if (!entryAllowed)
        {
            this.finish();
            return;
        }
        
        // Cleared at once, so any later onCreate, including a recreation of this same activity,
        // finds no grant and finishes.
        entryAllowed = false;
        firstInput = null;
        
        setContentView(R.layout.setpassword_activity);
        
        this.shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        this.hintView = (TextView)this.findViewById(R.id.tvHint);
        this.passwordView = (LocusPassWordView)this.findViewById(R.id.mLocusPassWordView);
        this.passwordView.setOnCompleteListener(new LocusPassWordView.OnCompleteListener()
        {
            @Override
            public void onComplete(String _password)
            {
                // Every branch calls scheduleClear, which also re-enables the view that disabled
                // itself before this callback.
                if (firstInput == null)
                {
                    if (_password != null && Utils.isPasswordValid(_password))
                    {
                        passwordView.scheduleClear();
                        firstInput = _password;
                        hintView.setText(getString(R.string.password_reinput));
                    }
                    else
                    {
                        passwordView.scheduleClear();
                        Utils.showToastResource(R.string.password_error, SetPasswordActivity.this);
                    }
                }
                else if (!firstInput.equals(_password))
                {
                    // firstInput is kept on a mismatch, so the next pattern is again compared with
                    // the first one instead of starting over.
                    passwordView.scheduleClear();
                    hintView.setText(getString(R.string.password_reinput_with_diff));
                    hintView.setTextColor(0xffff0000);
                    hintView.startAnimation(shakeAnimation);
                }
                else if (Utils.isPasswordValid(firstInput))
                {
                    // 保存密码
                    passwordView.savePassword(firstInput);
                    passwordView.scheduleClear();
                    hintView.setText("");
                    Utils.showToastResource(R.string.password_remember, SetPasswordActivity.this);
                    Gatewaypreferences.getInstance().setSimplePasswordTimes(5);
                    Gatewaypreferences.getInstance().setSimplePasswordTimesNative(5);
                    
                    //启动手势密码如果之前没有启动锁屏时间设置，强制把锁屏时间设置为180
                    if (!Gatewaypreferences.getInstance().getBrowserLockScreenEn())
                    {
                        // The time is forced to 180, for both the regular and the Native setting,
                        // only when getBrowserLockScreenEn is false; an enabled lock keeps its
                        // configured time.
                        Gatewaypreferences.getInstance().setBrowserLockScreenTime(180);
                        Gatewaypreferences.getInstance().setBrowserLockScreenTimeNative(180);
                        Log.info("SetPasswordActivity", "set lock screen time: 180");
                    }
                    
                    // These config flags repeat what savePassword already set, and syncLockscreen
                    // runs only after all the preferences above are written.
                    Gatewaypreferences.getInstance().setSimplePasswordConfig(1);
                    Gatewaypreferences.getInstance().setSimplePasswordConfigNative(1);
                    Gatewaypreferences.getInstance().syncLockscreen();
                    
                    finish();
                }
                else
                {
                    passwordView.scheduleClear();
                    Utils.showToastResource(R.string.password_too_short, SetPasswordActivity.this);
                }
            }
        });
        
        ((Button)this.findViewById(R.id.tvCancel)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The result Intent carries no extras, so the caller only learns that the screen
                // closed; nothing has been saved.
                final Intent mainIntent = new Intent(SetPasswordActivity.this, SettingsActivity.class);
                setResult(RESULT_OK, mainIntent);
                SetPasswordActivity.this.finish();
            }
        });
        
        Log.trace("UI_SETTINGS", "SetPasswordActivity -> onCreate end.");
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
    }
}
