package com.huawei.anyoffice.sdk.lockscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.ui.SDKStrings;
import com.huawei.anyoffice.sdk.ui.keyboard.SecEditText;

/**
 * The SDK's lock screen, started by GestureManager when the lock time has run out. The user
 * unlocks it with the password of the logged-in account (checked at the gateway); the unlock time
 * is kept and the UnLcokFinishedListener told.
 */
public class GesturePasswordActivity extends Activity
{
    private static boolean activityExist = false;

    private static UnLcokFinishedListener unLcokListener;

    private SecEditText password;

    private TextView message;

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
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(this);
        password = new SecEditText(this);
        Button unlock = new Button(this);
        unlock.setText(SDKStrings.getInstance().get_anyoffice_common_confirm());
        unlock.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                unlock(password.getText().toString());
            }
        });
        layout.addView(message);
        layout.addView(password);
        layout.addView(unlock);
        setContentView(layout);
    }

    private void unlock(String pwd)
    {
        LoginAgent agent = LoginAgent.getInstance();
        LoginParam current = agent.getLoginParam();
        LoginParam param = new LoginParam();
        LoginParam.UserInfo userInfo = param.new UserInfo();
        userInfo.userName = current != null && current.userInfo != null ? current.userInfo.userName : null;
        userInfo.password = pwd;
        param.setUserInfo(userInfo);
        int ret = agent.nativeDoGatewayAuthentication(LoginParam.AutoLoginType.auto_login_enable.getType(), param);
        if (ret != 0)
        {
            password.setText("");
            message.setText(com.huawei.anyoffice.sdk.ui.Utils.getErrorDiscription(ret));
            return;
        }
        KeySpace.setGroupItemPrivate("GESTURE", "unlocktime", String.valueOf(System.currentTimeMillis()));
        KeySpace.setGroupItemPrivate("GESTURE", "hasAppOpenLockActivity", "0");
        if (unLcokListener != null)
        {
            unLcokListener.unLcokFinished();
        }
        finish();
    }

    @Override
    protected void onDestroy()
    {
        activityExist = false;
        super.onDestroy();
    }
}
