package com.huawei.anyoffice.sdk.lockscreen;

/**
 * 手势解锁完成后的回调，由GesturePasswordActivity在解锁成功时调用
 */
public interface UnLcokFinishedListener
{
    void unLcokFinished();
}
