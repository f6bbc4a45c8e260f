package com.huawei.anyoffice.sdk.lockscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.anyoffice.home.activity.settings.LocusPassWordView;
import com.huawei.anyoffice.home.model.Gatewaypreferences;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.ui.SDKBaseActivity;
import com.huawei.svn.hiwork.R;

/**
 * 手势密码界面：isFixPwd为true或尚未设置手势时设置手势（绘制两次一致后保存），否则解锁。
 * 绘制用设置界面的LocusPassWordView，手势摘要与尝试次数存于KeySpace的GESTURE组（GestureManager）。
 */
public class GesturePasswordActivity extends Activity
{
    private static final String TAG = "GesturePasswordActivity";
    
    private static final String LOGIN_ACTIVITY = "com.huawei.anyoffice.home.activity.login.LoginAuthActivity";
    
    private static boolean activityExist = false;
    
    private static UnLcokFinishedListener unLcokListener;
    
    private boolean isSetMode;
    
    private boolean isCannotBack;
    
    private String firstInput;
    
    private LocusPassWordView passwordView;
    
    private TextView hintView;
    
    public static boolean getActivityExist()
    {
        return activityExist;
    }
    
    public static void setUnLcokListener(UnLcokFinishedListener listener)
    {
        unLcokListener = listener;
    }
    
    public static void removeUnLcokListener()
    {
        unLcokListener = null;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activityExist = true;
        isCannotBack = getIntent().getBooleanExtra("isCannotBack", false);
        isSetMode = getIntent().getBooleanExtra("isFixPwd", false) || !GestureManager.isConfigGesture();
        if (isSetMode)
        {
            setContentView(R.layout.setpassword_activity);
            hintView = (TextView)findViewById(R.id.tvHint);
            View cancel = findViewById(R.id.tvCancel);
            cancel.setVisibility(isCannotBack ? View.GONE : View.VISIBLE);
            cancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });
        }
        else
        {
            setContentView(R.layout.login_activity);
            hintView = (TextView)findViewById(R.id.login_toast_err);
            findViewById(R.id.forgetPassword).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    showForgetDialog();
                }
            });
            findViewById(R.id.reset_account_login).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    relogin();
                }
            });
        }
        passwordView = (LocusPassWordView)findViewById(R.id.mLocusPassWordView);
        passwordView.setOnCompleteListener(new LocusPassWordView.OnCompleteListener()
        {
            @Override
            public void onComplete(String password)
            {
                passwordView.scheduleClear();
                if (isSetMode)
                {
                    onSetInput(password);
                }
                else
                {
                    onUnlockInput(password);
                }
            }
        });
    }
    
    private void onSetInput(String password)
    {
        if (firstInput == null)
        {
            if (password == null || password.length() == 0)
            {
                Toast.makeText(this, R.string.password_error, Toast.LENGTH_SHORT).show();
                return;
            }
            firstInput = password;
            hintView.setText(R.string.password_reinput);
        }
        else if (!firstInput.equals(password))
        {
            hintView.setText(R.string.password_reinput_with_diff);
        }
        else
        {
            GestureManager.saveGesturePassword(firstInput);
            Toast.makeText(this, R.string.password_remember, Toast.LENGTH_SHORT).show();
            Log.i(TAG, "gesture password set");
            finish();
        }
    }
    
    private void onUnlockInput(String password)
    {
        if (GestureManager.checkGesturePassword(password))
        {
            GestureManager.unlock();
            Toast.makeText(this, R.string.unlock_ok, Toast.LENGTH_SHORT).show();
            if (unLcokListener != null)
            {
                unLcokListener.unLcokFinished();
            }
            finish();
            return;
        }
        int tryTimes = Math.max(GestureManager.getGestureTryTimes() - 1, 0);
        GestureManager.setGestureTryTimes(tryTimes);
        hintView.setText(getString(R.string.password_error_with_left) + tryTimes);
        if (tryTimes <= 0)
        {
            Toast.makeText(this, R.string.password_over_exit, Toast.LENGTH_LONG).show();
            relogin();
        }
    }
    
    /**
     * 忘记手势：输入正确的登录密码后重新设置手势
     */
    private void showForgetDialog()
    {
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(this).setMessage(R.string.input_login_password)
            .setView(input)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    String loginPassword = Gatewaypreferences.getInstance().getUserPassword();
                    if (loginPassword != null && loginPassword.equals(input.getText().toString()))
                    {
                        GestureManager.cleanGesturePassword(true);
                        Intent intent = new Intent(GesturePasswordActivity.this, GesturePasswordActivity.class);
                        intent.putExtra("isFixPwd", true);
                        intent.putExtra("isCannotBack", true);
                        GestureManager.unlock();
                        finish();
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(GesturePasswordActivity.this, R.string.login_password_error, Toast.LENGTH_SHORT)
                            .show();
                    }
                }
            })
            .show();
    }
    
    /**
     * 尝试次数用完或重置账号：清除手势并回到登录界面重新登录
     */
    private void relogin()
    {
        GestureManager.cleanGesturePassword(true);
        Intent intent = new Intent();
        intent.setClassName(this, LOGIN_ACTIVITY);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        SDKBaseActivity.setmTopActivity(this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // 解锁时或不允许返回时屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && (!isSetMode || isCannotBack))
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        activityExist = false;
    }
}
