/*
 * Handles login-info broadcasts by storing the reported account, type and state in public static
 * fields, refreshing both home-screen widgets, and passing the state on to the in-app web view. A
 * login launches the app's entry activity when HiWorkActivity.webview is still null, setting
 * StartState to 1; otherwise it calls the page's Util.autoLogin script directly. A logout reaches
 * the script only when the web view already exists.
 */
package com.huawei.svn.hiwork.pushservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.appwidget.CalendarWidget;
import com.huawei.svn.hiwork.appwidget.PushMailWidget;

public class RegisterIdeskBroadCast extends BroadcastReceiver {
    private final String ACTION_NAME = "com.huawei.idesk.login_info";
    public static String ideskLoginName = null;
    public static String ideskLoginType = null;
    public static String ideskLoginState = null;
    public static int StartState = 0;
    /**
     * Set to true by the first login broadcast and never cleared in this class.
     */
    public static boolean iDeskBroadcastFlag = false;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ACTION_NAME)) {
            ideskLoginName = intent.getStringExtra("com.huawei.idesk.login_account");
            ideskLoginType = intent.getStringExtra("com.huawei.idesk.login_type");
            ideskLoginState = intent.getStringExtra("com.huawei.idesk.login_state");

            System.out.println("RegisterBroadCaseIdesk onReceive============ideskLoginName:=" + ideskLoginName + "  :ideskLoginType:=" + ideskLoginType + "  :+ideskLoginState:="
                    + ideskLoginState);
            // 处理邮件通知
            Intent mail_widget_update_intent = new Intent(context, PushMailWidget.class);
            mail_widget_update_intent.putExtra("widget_flag", 1);
            context.sendBroadcast(mail_widget_update_intent);
            // 处理日历通知
            Intent calendar_widget_update_intent = new Intent(context, CalendarWidget.class);
            calendar_widget_update_intent.putExtra("refresh", true);
            context.sendBroadcast(calendar_widget_update_intent);

            // The widget refreshes above run for every state; only "loginin" and "loginout" go
            // further, and a missing or other state stops here.
            if (ideskLoginState!=null) {
                if (ideskLoginState.equals("loginin")) {
                    iDeskBroadcastFlag=true;
                    if (HiWorkActivity.webview == null) {
                    	StartState=1;
                            System.out.println("RegisterBroadCaseIdesk onReceive 启动HiworkActivity ideskLoginState:="+ ideskLoginState);
                            Intent i = context.getPackageManager().getLaunchIntentForPackage("com.huawei.svn.hiwork");
                            context.startActivity(i);

                    } else {
                            System.out.println("RegisterBroadCaseIdesk onReceive 不启动HiworkActivity  ideskLoginState："+ ideskLoginState);
                            // Only the account name is escaped; the state needs no escaping
                            // because it has just been matched against the literal "loginin".
                            HiWorkActivity.webview.loadUrl("javascript:Util.autoLogin('" + escapeJs(ideskLoginName) + "','" + ideskLoginState + "')");
                    }
                } else if(ideskLoginState.equals("loginout")) {
                        System.out.println("RegisterBroadCaseIdesk onReceive 不启动HiworkActivity  ideskLoginState："+ ideskLoginState);
                        if (HiWorkActivity.webview != null) {
                        // On logout nothing is launched; the script runs only if the page already
                        // exists.
                        HiWorkActivity.webview.loadUrl("javascript:Util.autoLogin('" + escapeJs(ideskLoginName) + "','" + ideskLoginState + "')");
                        }           
                }
            }
        }
    }

    // 转义后放入js单引号字符串中
    private static String escapeJs(String value) {
        // A null name comes back as null, which string concatenation turns into the text null
        // inside the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again, e.g. a'b becomes a\'b; % becomes %25 so percent-decoding of the
        // javascript: URL restores a literal %.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("%", "%25");
    }

}
