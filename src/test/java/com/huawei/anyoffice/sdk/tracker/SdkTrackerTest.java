package com.huawei.anyoffice.sdk.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKContextOption;
import com.huawei.anyoffice.sdk.keyspace.DeviceIdInfo;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.wrapping.stat.ext.WrappingTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import standin.sdk.SdkGateway;
import standin.sdk.SdkTracker;

/** Behaviour events of a logged-in user reach the tracker's upload with the user and device. */
@RunWith(RobolectricTestRunner.class)
public class SdkTrackerTest
{
    @Test
    public void eventOfLoggedInUserIsUploaded()
    {
        Application app = RuntimeEnvironment.getApplication();
        SdkGateway.reset();
        SdkTracker.clear();
        SDKContextOption option = new SDKContextOption();
        option.setWorkPath(app.getFilesDir().getPath());
        option.setContext(app);
        SDKContext.getInstance().init(option);
        LoginParam param = new LoginParam();
        LoginParam.UserInfo user = param.new UserInfo();
        user.userName = "carol";
        user.password = "carol123";
        param.setUserInfo(user);
        param.setLoginBackground(true);
        assertEquals(0, LoginAgent.getInstance().doGatewayAuthenticationSync(app, param));
        WrappingTracker.shouldGetUserInfo(true);
        assertTrue(WrappingTracker.getTracker().getEnable());

        WrappingTracker.getTracker().send(new Event.Builder().setCategory("sdk").setAction("webapp")
            .setLabel("open").addOperation(Collections.singletonMap("url", "http://127.0.0.1/portal")).build());

        List<SdkTracker.Upload> uploads = SdkTracker.uploads();
        assertEquals(1, uploads.size());
        JsonObject event = JsonParser.parseString(uploads.get(0).event).getAsJsonObject();
        assertEquals("open", event.get("label").getAsString());
        assertEquals("http://127.0.0.1/portal", event.getAsJsonObject("operation").get("url").getAsString());
        JsonObject basic = JsonParser.parseString(uploads.get(0).basicInfo).getAsJsonObject();
        assertEquals("carol", basic.get("username").getAsString());
        // the device id is the SDK's stable one
        String deviceId = DeviceIdInfo.getDeviceId();
        assertTrue(deviceId != null && !deviceId.isEmpty());
        assertEquals(deviceId, basic.get("deviceid").getAsString());
        assertEquals(deviceId, DeviceIdInfo.getDeviceId());
        assertTrue(StatService.recorded().get(StatService.recorded().size() - 1).startsWith("webapp|open|1|"));
    }
}
