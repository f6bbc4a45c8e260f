package com.huawei.anyoffice.launcher3;

import com.huawei.anyoffice.home.activity.ParentActivity;

/**
 * The home screen of launcher mode (Config launcher mode, police version). This build holds only
 * its widget files; this class is written from its callers: the launch state the login flow sets
 * before starting it, restart after a new login, and ParentActivity's handler, to which icon
 * updates (what 19) and first-layout clicks (what 201) are sent.
 */
public class Launcher extends ParentActivity
{
    /** 0: not launched (a login is needed), 1: launched after a login. */
    private static int launchState;

    public static void setLaunchState(int state)
    {
        launchState = state;
    }

    public static int getLaunchState()
    {
        return launchState;
    }

    public void restart()
    {
        recreate();
    }

    /** Pushes of a changed app list (NoticeManager.refreshWorkshop) redraw the screen. */
    public void refreshScene()
    {
        recreate();
    }
}
