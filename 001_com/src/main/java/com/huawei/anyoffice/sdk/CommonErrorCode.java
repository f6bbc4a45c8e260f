package com.huawei.anyoffice.sdk;

import com.huawei.anyoffice.sdk.ui.SDKStrings;
import com.huawei.anyoffice.sdk.ui.SDKStrings.LANGUAGE_TYPE;

import java.util.HashMap;

/**
 * The text of an SDK error code, in the SDK's language. The app may give its own texts per
 * language (LoginAgent.setChMsgByErrorCode / setEnMsgByErrorCode); they win over the built-in ones.
 */
public class CommonErrorCode
{
    private static CommonErrorCode instance;

    private HashMap<Integer, String> chMsgByErrorCode = new HashMap<Integer, String>();

    private HashMap<Integer, String> enMsgByErrorCode = new HashMap<Integer, String>();

    private CommonErrorCode()
    {
    }

    public static synchronized CommonErrorCode getInstance()
    {
        if (instance == null)
        {
            instance = new CommonErrorCode();
        }
        return instance;
    }

    public void setChMsgByErrorCode(HashMap<Integer, String> map)
    {
        if (map != null)
        {
            chMsgByErrorCode.putAll(map);
        }
    }

    public void setEnMsgByErrorCode(HashMap<Integer, String> map)
    {
        if (map != null)
        {
            enMsgByErrorCode.putAll(map);
        }
    }

    /** The text for the code, or null when neither the app nor the SDK has one. */
    public String getErrMsgByErrCode(int errCode)
    {
        LANGUAGE_TYPE language = SDKContext.getInstance().getLanguageType();
        boolean chinese = language == LANGUAGE_TYPE.LANGUAGE_TYPE_ZH_HANS || language == LANGUAGE_TYPE.LANGUAGE_TYPE_ZH_HANT;
        String msg = (chinese ? chMsgByErrorCode : enMsgByErrorCode).get(errCode);
        if (msg != null)
        {
            return msg;
        }
        return SDKStrings.getInstance().getErrorText(errCode);
    }
}
