package com.huawei.anyoffice.sdk.login;

/**
 * Kept by LoginAgent for the login screen it starts (setLoginCallback, and through
 * UAlogoutOption): told the result of that login.
 */
public interface LoginCallback
{
    void onLoginResult(int errorCode);
}
