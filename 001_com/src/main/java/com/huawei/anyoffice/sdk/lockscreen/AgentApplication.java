package com.huawei.anyoffice.sdk.lockscreen;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The SDK Activities alive in this app (SDKBaseActivity adds and removes itself). */
public class AgentApplication
{
    private static final AgentApplication INSTANCE = new AgentApplication();

    private final List<Activity> activities = new ArrayList<Activity>();

    public static AgentApplication getInstance()
    {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity)
    {
        if (!activities.contains(activity))
        {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity)
    {
        activities.remove(activity);
    }

    /** Whether an SDK Activity of the app is alive, so a login screen can be shown over it. */
    public synchronized boolean isForeground()
    {
        return !activities.isEmpty();
    }
}
