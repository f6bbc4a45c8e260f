package com.huawei.svn;

public class AppExitReceiver
{
    public static int cnt = 0;
}
