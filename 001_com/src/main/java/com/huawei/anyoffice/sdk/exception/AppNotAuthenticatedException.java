package com.huawei.anyoffice.sdk.exception;

public class AppNotAuthenticatedException extends Exception
{
    private static final long serialVersionUID = 1L;

    public AppNotAuthenticatedException()
    {
        super();
    }

    public AppNotAuthenticatedException(String message)
    {
        super(message);
    }
}
