package com.huawei.anyoffice.sdk.lockscreen;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK界面的登记簿：SDKBaseActivity创建时登记、销毁时移除；有界面处于前台即为前台
 */
public class AgentApplication
{
    private static AgentApplication instance = new AgentApplication();
    
    private final List<Activity> activities = new ArrayList<Activity>();
    
    public static AgentApplication getInstance()
    {
        return instance;
    }
    
    public synchronized void addActivity(Activity activity)
    {
        activities.add(activity);
    }
    
    public synchronized void removeActivity(Activity activity)
    {
        activities.remove(activity);
    }
    
    /**
     * 登记的界面中有一个正处于前台（已resume）时返回true
     */
    public synchronized boolean isForeground()
    {
        for (Activity activity : activities)
        {
            if (activity instanceof com.huawei.anyoffice.sdk.ui.SDKBaseActivity
                && ((com.huawei.anyoffice.sdk.ui.SDKBaseActivity)activity).getRunningStatus() == com.huawei.anyoffice.sdk.ui.SDKBaseActivity.FOREGROUND)
            {
                return true;
            }
        }
        return false;
    }
}
