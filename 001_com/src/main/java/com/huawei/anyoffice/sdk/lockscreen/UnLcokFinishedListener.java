package com.huawei.anyoffice.sdk.lockscreen;

/** Told when the user has unlocked GesturePasswordActivity. */
public interface UnLcokFinishedListener
{
    void unLcokFinished();
}
