package com.huawei.anyoffice.sdk.exception;

public class NoRMSAppFoundException extends Exception
{
    private static final long serialVersionUID = 1L;

    public NoRMSAppFoundException()
    {
        super();
    }

    public NoRMSAppFoundException(String message)
    {
        super(message);
    }
}
