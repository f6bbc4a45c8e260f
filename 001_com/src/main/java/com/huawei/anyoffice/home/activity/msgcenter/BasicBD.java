package com.huawei.anyoffice.home.activity.msgcenter;

import java.io.Serializable;

/**
 * Base of the message-center beans: the error code the server gave with the data ("0" is success).
 */
public class BasicBD implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String errorCode = "0";

    public String getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }
}
