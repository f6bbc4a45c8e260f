package com.huawei.anyoffice.sdk.exception;

public class NoRecommendedAppException extends Exception
{
    private static final long serialVersionUID = 1L;

    public NoRecommendedAppException()
    {
        super();
    }

    public NoRecommendedAppException(String message)
    {
        super(message);
    }
}
