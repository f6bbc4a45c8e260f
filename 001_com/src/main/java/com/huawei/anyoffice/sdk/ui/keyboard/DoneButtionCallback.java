package com.huawei.anyoffice.sdk.ui.keyboard;

/** Told when the secure keyboard's done key is pressed on a login field. */
public interface DoneButtionCallback
{
    void receiveLoginResult();
}
