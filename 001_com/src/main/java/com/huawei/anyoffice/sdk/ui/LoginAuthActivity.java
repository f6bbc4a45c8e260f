package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.lockscreen.TimeOutReLoginManager;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginCallback;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.ui.keyboard.SecEditText;

/**
 * The SDK's login screen, started by LoginAgent when a login cannot go without the user (extras
 * "iRet": the code of the failed attempt, "openMdmTask"). The user types name and password; on
 * success the LoginCallback is told and LoginAgent's waiting login released
 * (notifySendMessage).
 */
public class LoginAuthActivity extends Activity
{
    private EditText userName;

    private SecEditText password;

    private TextView message;

    private Button login;

    private boolean released;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(this);
        userName = new EditText(this);
        password = new SecEditText(this);
        login = new Button(this);
        login.setText(SDKStrings.getInstance().get_anyoffice_common_confirm());
        layout.addView(message);
        layout.addView(userName);
        layout.addView(password);
        layout.addView(login);
        setContentView(layout);

        LoginParam current = LoginAgent.getInstance().getLoginParam();
        if (current != null && current.userInfo != null && current.userInfo.userName != null)
        {
            userName.setText(current.userInfo.userName);
        }
        int iRet = getIntent().getIntExtra("iRet", 0);
        if (iRet != 0)
        {
            message.setText(Utils.getErrorDiscription(iRet));
        }
        login.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doLogin(userName.getText().toString(), password.getText().toString());
            }
        });
    }

    private void doLogin(final String user, final String pwd)
    {
        login.setEnabled(false);
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                LoginAgent agent = LoginAgent.getInstance();
                LoginParam param = agent.getLoginParam() != null ? agent.getLoginParam() : new LoginParam();
                LoginParam.UserInfo userInfo = param.new UserInfo();
                userInfo.userName = user;
                userInfo.password = pwd;
                param.setUserInfo(userInfo);
                final int ret = agent.nativeDoGatewayAuthentication(
                    LoginParam.AutoLoginType.auto_login_enable.getType(), param);
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        onLoginResult(ret);
                    }
                });
            }
        }, "SDKLogin").start();
    }

    private void onLoginResult(int ret)
    {
        login.setEnabled(true);
        LoginCallback callback = LoginAgent.getInstance().getLoginCallback();
        if (callback != null)
        {
            callback.onLoginResult(ret);
        }
        if (ret != 0)
        {
            password.setText("");
            message.setText(Utils.getErrorDiscription(ret));
            return;
        }
        if (TimeOutReLoginManager.getTimeOutReLoginView() == 2)
        {
            KeySpace.setGroupItemPrivate("GESTURE", "unlocktime", String.valueOf(System.currentTimeMillis()));
        }
        release();
        finish();
    }

    private void release()
    {
        if (!released)
        {
            released = true;
            LoginAgent.getInstance().notifySendMessage();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Leaving the screen ends the waiting login as well: LoginAgent then reports 0 (its rule).
        release();
        super.onDestroy();
    }
}
