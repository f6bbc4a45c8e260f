package com.huawei.svn;

/**
 * The exit count AppExitReceiver2 raises and boot clears: above 0, the secure screens ask the user
 * to log in again (DialogActivity).
 */
public class AppExitReceiver
{
    public static int cnt = 0;
}
