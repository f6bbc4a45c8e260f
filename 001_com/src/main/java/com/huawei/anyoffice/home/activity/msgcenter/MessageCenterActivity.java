/*
 * Hosts the message center as list and detail fragments, or forwards the launch to the launcher or
 * welcome page and closes itself. onCreate picks hosting only when Utils.isRestartFlag() is set or
 * the not_from_workshop extra is true. Only the hosting path creates aliveToken and
 * fragmentManager, which onNewIntent, onBackPressed and exitCurrentPage rely on. On phones, both
 * back and a new intent first leave the detail fragment for the list before the activity itself
 * can close.
 */
package com.huawei.anyoffice.home.activity.msgcenter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.launcher.Launcher;
import com.huawei.anyoffice.home.activity.login.WelcomeActivity;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

/**
 * 消息列表页面
 */
public class MessageCenterActivity extends ParentActivity
{
    // FragmentManager,检查当前回退栈状态
    private FragmentManager fragmentManager;
    
    // 页面存活标识，onCreate中生成，onDestroy中置空
    private Object aliveToken = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.error("UI_MSG_CENTER", "MessageCenterActivity -> onCreate start");

        // 否则视为消息来自推送通知，需先跳转到其他页面
        boolean isSpecial = isNotFromWorkshop();
        Log.info("UI_FILE_MANAGER", "MessageCenterActivity -> isSpecial -> " + isSpecial);
        if (Utils.isRestartFlag() || isSpecial) 
        {
            Utils.clearNotification(this);
            // aliveToken records that the UI was actually built; exitCurrentPage does nothing
            // while it is null, that is, before this branch runs or after onDestroy.
            aliveToken = new Object();
            MessageCenterManager.getInstance().setListening(true);
            fragmentManager = this.getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            MessageListFragment mF = new MessageListFragment();
            // Only the tablet layout gets the detail fragment, added in the same transaction as
            // the list, so both panes appear together.
            if (!Utils.isTabletDevice(this)){
                setContentView(R.layout.message_center); 
            }else{
                setContentView(R.layout.message_center_pad);     
                transaction.add(R.id.message_detail, new MessageDetailFragment(),"MSG_DETAIL");
            }
            transaction.add(R.id.message_list, mF,"MSG_LIST");
            transaction.addToBackStack("MSG_LIST");
            transaction.commit();
            Log.error("UI_MSG_CENTER", "MessageCenterActivity -> onCreate end");
            
        }
        else
        {
            Log.info("UI_MSG_CENTER", "MessageCenterActivity -> onCreate message from push");
            if (null != getIntent())
            {
                // The incoming intent is cloned, so its action, data and extras carry over to the
                // page that is started, with only the target class, flags and the targetActivity
                // extra changed.
                Intent i = (Intent)getIntent().clone();
                // 根据配置选择要启动的页面
                if (Config.isMultiUserEnabled())
                {
                    // Multi-user mode goes straight to the launcher. Launcher mode also resets the
                    // launch state, clears the logging-in flag and clears the task. Otherwise the
                    // welcome activity starts.
                    Utils.setLauncherActive(true);
                    i.setClass(this, Launcher.class); 
                }
                else if (Config.isLauncherModeFlag())
                {
                    Launcher.setLaunchState(0);
                    Utils.setLauncherActive(true);
                    Utils.setLoggingIn(false);
                    i.setClass(this, Launcher.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                else
                {
                    i.setClass(this, WelcomeActivity.class);
                }
                i.putExtra("targetActivity", "MessageCenterActivity");
                this.startActivity(i);
                // Finishing right after starting the other page means this forwarding instance
                // never sets a layout.
                this.finish();
            }
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        Log.error("UI_MSG_CENTER", "MessageCenterActivity -> onNewIntent clear notification");
        if (!Utils.isTabletDevice(this))
        {
            // popBackStack is asynchronous, so the second findFragmentByTag still finds the detail
            // fragment and refreshMessageList can be called on it.
            if (fragmentManager.findFragmentByTag("MSG_DETAIL") instanceof MessageDetailFragment)
            {
                fragmentManager.popBackStack();
                ((MessageDetailFragment) fragmentManager.findFragmentByTag("MSG_DETAIL")).refreshMessageList();
            }
        }
        super.onNewIntent(intent);
    }
    
    @Override
    protected void onDestroy()
    {
        Log.error("UI_MSG_CENTER", "MessageCenterActivity -> onDestroy");
        super.onDestroy();
        // Clearing the token after super.onDestroy turns any later exitCurrentPage call into a
        // no-op.
        aliveToken = null;
    }
    
    @Override
    public void onBackPressed()
    {
        // 非平板时，详情页面先返回到列表
        if (!Utils.isTabletDevice(this))
        {
            Log.error("UI_MSG_CENTER[UI_OPER]", "MessageCenterActivity -> onBackPressed:manager.getBackStackEntryCount():" + fragmentManager.getBackStackEntryCount());
            if (fragmentManager.findFragmentByTag("MSG_DETAIL") instanceof MessageDetailFragment)
            {
                fragmentManager.popBackStack();
                ((MessageDetailFragment) fragmentManager.findFragmentByTag("MSG_DETAIL")).refreshMessageList();
                // Returning here keeps the activity open after going back from detail to the list.
                return;
            }
        }
        
        exitCurrentPage();
    }
    
    public void exitCurrentPage()
    {
        Log.error("UI_MSG_CENTER", "MessageCenterActivity -> exitCurPage");
        
        // Also skips when the activity is already finishing, so repeated calls finish and animate
        // only once.
        if (null == aliveToken || isFinishing())
        {
            return;
        }
        finish();
        // Passing 0 gives the page underneath no enter animation; only this page's exit animation
        // plays.
        overridePendingTransition(0, R.anim.out_to_right);
    }
    
    // 记录内存回收级别
    @Override
    public void onTrimMemory(int level)
    {
        Log.info("UI_MSG_CENTER", "MessageCenterActivity -> onTrimMemory level:" + level);
        super.onTrimMemory(level);
    }
    
    // 判断intent中是否带有"not_from_workshop"标记
    private boolean isNotFromWorkshop()
    {
        // The extra defaults to false, so an intent without it takes the forwarding path unless
        // the restart flag is set.
        return getIntent().getBooleanExtra("not_from_workshop", false);
    }
    
    /**
     * 根据传入的参数启动消息列表页面
     * @param context 上下文
     * @param notFromWorkshop 写入intent的"not_from_workshop"标记
     */
    public static void launch(Context context, boolean notFromWorkshop)
    {
        // Passing true for notFromWorkshop makes onCreate build the message center directly
        // instead of forwarding.
        context.startActivity(new Intent(context, MessageCenterActivity.class).putExtra("not_from_workshop",
                notFromWorkshop));
    }
}
