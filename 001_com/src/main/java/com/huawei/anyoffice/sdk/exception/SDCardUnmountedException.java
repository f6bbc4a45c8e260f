package com.huawei.anyoffice.sdk.exception;

public class SDCardUnmountedException extends Exception
{
    private static final long serialVersionUID = 1L;

    public SDCardUnmountedException()
    {
        super();
    }

    public SDCardUnmountedException(String message)
    {
        super(message);
    }
}
