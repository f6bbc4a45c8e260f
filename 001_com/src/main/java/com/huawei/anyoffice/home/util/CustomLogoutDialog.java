package com.huawei.anyoffice.home.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.huawei.svn.hiwork.R;

/**
 * 设置界面的注销对话框：退出账号、清除账号信息、退出应用三个选项与取消
 */
public class CustomLogoutDialog extends ParentDialog
{
    private final Activity owner;
    
    public CustomLogoutDialog(Context context, Activity owner)
    {
        super(context, android.R.style.Theme_DeviceDefault_Dialog);
        this.owner = owner;
        setContentView(R.layout.custom_logout_dialog);
        findViewById(R.id.logout_dialog_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }
    
    public void setExitAccountButton(String text, View.OnClickListener listener)
    {
        setButton(R.id.logout_dialog_exit_account, text, listener);
    }
    
    public void setClearInfoButton(String text, View.OnClickListener listener)
    {
        setButton(R.id.logout_dialog_clear_info, text, listener);
    }
    
    public void setLogoutButton(String text, View.OnClickListener listener)
    {
        setButton(R.id.logout_dialog_logout_app, text, listener);
    }
    
    private void setButton(int id, String text, View.OnClickListener listener)
    {
        Button button = (Button)findViewById(id);
        button.setText(text);
        button.setOnClickListener(listener);
    }
    
    @Override
    public void show()
    {
        // 所属界面已结束时不再显示
        if (owner != null && owner.isFinishing())
        {
            return;
        }
        super.show();
    }
}
