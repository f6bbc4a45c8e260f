package com.huawei.anyoffice.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Follows the app's Activities once SDKContext is initialised: which one is on top. */
public class AppActivityManager implements Application.ActivityLifecycleCallbacks
{
    private static final AppActivityManager INSTANCE = new AppActivityManager();

    private boolean registered;

    private WeakReference<Activity> top = new WeakReference<Activity>(null);

    public static AppActivityManager getInstance()
    {
        return INSTANCE;
    }

    public synchronized void init()
    {
        Context context = SDKContext.getInstance().getAppContext();
        if (!registered && context instanceof Application)
        {
            ((Application) context).registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public Activity getTopActivity()
    {
        return top.get();
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        top = new WeakReference<Activity>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        if (top.get() == activity)
        {
            top = new WeakReference<Activity>(null);
        }
    }
}
