package com.huawei.anyoffice.sdk.login;

/** How LoginAgent.logoutUnifiedAccount logs out: clear the session, stay in background, callback. */
public class UAlogoutOption
{
    private boolean cleanSession;

    private boolean backgroud;

    private LoginCallback callback;

    public boolean isCleanSession()
    {
        return cleanSession;
    }

    public void setCleanSession(boolean cleanSession)
    {
        this.cleanSession = cleanSession;
    }

    public boolean isBackgroud()
    {
        return backgroud;
    }

    public void setBackgroud(boolean backgroud)
    {
        this.backgroud = backgroud;
    }

    public LoginCallback getCallback()
    {
        return callback;
    }

    public void setCallback(LoginCallback callback)
    {
        this.callback = callback;
    }
}
