package com.huawei.anyoffice.sdk.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKContextOption;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.ui.SDKStrings;
import com.huawei.anyoffice.sdk.ui.SDKStrings.LANGUAGE_TYPE;
import com.huawei.anyoffice.sdk.ui.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;

/** The SDK's texts from the assets' values folders, by language, and the error texts built on them. */
@RunWith(RobolectricTestRunner.class)
public class SdkResourcesTest
{
    @Before
    public void setUp()
    {
        Application app = RuntimeEnvironment.getApplication();
        SDKContextOption option = new SDKContextOption();
        option.setWorkPath(app.getFilesDir().getPath());
        option.setContext(app);
        SDKContext.getInstance().init(option);
    }

    @After
    public void tearDown()
    {
        SDKContext.getInstance().setLanguageType(LANGUAGE_TYPE.LANGUAGE_TYPE_EN);
    }

    @Test
    public void textsFollowTheLanguage()
    {
        // SDK users read the strings of the device's language (English here) by id
        assertEquals("OK", SdkResourceHelper.getInstance().getString("anyoffice_common_confirm"));
        assertEquals("fallback", SdkResourceHelper.getInstance().getString("no_such_text", "fallback"));
        assertEquals("", SdkResourceHelper.getInstance().getConfig("no_such_config"));

        SDKContext.getInstance().setLanguageType(LANGUAGE_TYPE.LANGUAGE_TYPE_ZH_HANS);
        assertEquals("确定", SDKStrings.getInstance().get_anyoffice_common_confirm());
        assertEquals("用户名或密码错误。", Utils.getErrorDiscription(-5));
        // Traditional Chinese has no folder of its own: the default (values) is used
        SDKContext.getInstance().setLanguageType(LANGUAGE_TYPE.LANGUAGE_TYPE_ZH_HANT);
        assertEquals("确定", SDKStrings.getInstance().get_anyoffice_common_confirm());
        SDKContext.getInstance().setLanguageType(LANGUAGE_TYPE.LANGUAGE_TYPE_EN);
        assertEquals("Cancel", SDKStrings.getInstance().get_anyoffie_dialog_nomal_cancel());
    }

    @Test
    public void errorTextRules()
    {
        SDKContext.getInstance().setLanguageType(LANGUAGE_TYPE.LANGUAGE_TYPE_EN);
        assertEquals("Incorrect user name or password.", Utils.getErrorDiscription(-5));
        // a code without a text falls back to the network error; -2008 reads as -1008
        assertEquals("Network error. Please try again later.", Utils.getErrorDiscription(-777));
        assertEquals("Unknown error.", Utils.getErrorDiscription(-2008));
        // no user / no gateway configured: no text
        assertNull(Utils.getErrorDiscription(-3006));
        assertNull(Utils.getErrorDiscription(-3007));
        // the app's own texts win
        String sdkText = Utils.getErrorDiscription(-5);
        LoginAgent.getInstance().setEnMsgByErrorCode(new HashMap<Integer, String>(Collections.singletonMap(-5, "Check your password.")));
        assertEquals("Check your password.", Utils.getErrorDiscription(-5));
        LoginAgent.getInstance().setEnMsgByErrorCode(new HashMap<Integer, String>(Collections.singletonMap(-5, sdkText)));
    }
}
