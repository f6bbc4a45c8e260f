/*
 * Shows a dialog telling the user that the system configuration has changed and that they must log
 * in again. Confirming it cancels notifications 1 and 2, stores a restart flag in the "data"
 * preferences and closes every activity held by ScreenManager.
 */
package com.huawei.svn.hiwork;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.huawei.svn.ScreenManager;
import com.huawei.svn.base.ui.CustomAlertDialog;

public class DialogActivity extends Activity {
    private NotificationManager nm;

    /**
     * Static, so the most recently created dialog replaces any earlier one across instances.
     */
    private static CustomAlertDialog dlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String exitMsg;
        String okStr;
        // Only a trimmed, lower-cased "zh" picks the Chinese text; every other language gets
        // English.
        if (HiWorkActivity.deviceLanguage.trim().toLowerCase().equals("zh")) {
            exitMsg = "系统配置变更,请重新登录";
            okStr = "确定";
        } else {
            exitMsg = "System configuration has been changed,please login again";
            okStr = "OK";
        }

        // Registering here lets popAllActivity close this activity along with the rest.
        ScreenManager.getInstance().pushActivity(this);

        dlg = new CustomAlertDialog(this, this);
        dlg.setMessage(exitMsg);

        dlg.setPositiveButton(okStr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nm = (NotificationManager)getSystemService(
                        Service.NOTIFICATION_SERVICE);
                nm.cancel(1);
                nm.cancel(2);

                SharedPreferences sp = getSharedPreferences("data",
                        Context.MODE_PRIVATE);
                // commit writes synchronously, so the flag is stored before popAllActivity closes
                // the activities.
                sp.edit().putBoolean("hiworkNeedRestart", true).commit();

                ScreenManager.getInstance().popAllActivity();
                
            }
        });
        dlg.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the push in onCreate so the ScreenManager stack does not keep a closed
        // activity.
        ScreenManager.getInstance().popActivity(this);
    }
    
}
