package com.huawei.anyoffice.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.anyoffice.home.model.MdmManager;
import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKContextOption;
import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.network.NetChangeCallback;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.anyoffice.sdk.network.NetworkReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import standin.sdk.SdkGateway;

/**
 * The SDK as the app's MessageService and settings screens call it: SDKContext.init, the
 * background gateway login (doGatewayAuthenticationSync / loginSync) against the accounts of the
 * sign-in data, and the tunnel status that follows the login and the network to NetChangeCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkLoginAgentTest
{
    private final List<int[]> changes = new ArrayList<int[]>();

    private Application app;

    @Before
    public void setUp()
    {
        app = RuntimeEnvironment.getApplication();
        SdkGateway.reset();
        SDKContextOption option = new SDKContextOption();
        option.setWorkPath(app.getFilesDir().getPath());
        option.setContext(app);
        assertTrue(SDKContext.getInstance().init(option));
        NetStatusManager.getInstance().setNetChangeCallback(new NetChangeCallback()
        {
            @Override
            public void onNetChanged(int oldStatus, int newStatus, int errCode)
            {
                changes.add(new int[] {oldStatus, newStatus, errCode});
            }
        });
    }

    @After
    public void tearDown()
    {
        KeySpace.setGroupItemPrivate("GESTURELOGIN", "autologin", "");
        UAlogoutOption clean = new UAlogoutOption();
        clean.setCleanSession(true);
        clean.setBackgroud(true);
        LoginAgent.getInstance().setLoginParam(new LoginParam());
        LoginAgent.getInstance().logoutUnifiedAccount(clean);
    }

    /** As MessageService.loginSyncBackground and ConfirmPwdActivity build it. */
    private static LoginParam param(String user, String password)
    {
        LoginParam param = new LoginParam();
        param.setTokenEnable(false);
        LoginParam.UserInfo userInfo = param.new UserInfo();
        userInfo.userName = user;
        userInfo.password = password;
        param.setUserInfo(userInfo);
        param.setServiceType("home");
        param.setAppName("home");
        param.setLoginBackground(true);
        param.setAutoLoginType(LoginParam.AutoLoginType.auto_login_enable);
        return param;
    }

    /**
     * A login as MessageService runs it, off the main thread, waited for at most 10 s: a login left
     * waiting for the SDK login screen (notifySendMessage) is released and fails the test.
     */
    private static int login(Callable<Integer> call) throws Exception
    {
        FutureTask<Integer> task = new FutureTask<Integer>(call);
        Thread thread = new Thread(task);
        thread.start();
        try
        {
            return task.get(10, TimeUnit.SECONDS);
        }
        finally
        {
            LoginAgent.getInstance().notifySendMessage();
            thread.join(2000);
        }
    }

    @Test
    public void backgroundLoginOpensTunnelAndNetworkLossReachesCallback() throws Exception
    {
        // the SDK log goes under the option's work path (first init of the process)
        assertTrue(Log.getLogPath(), Log.getLogPath().startsWith("/") && Log.getLogPath().endsWith("/files/log"));
        assertEquals(NetStatusManager.NET_STATUS_OFFLINE, NetStatusManager.getInstance().getNetStatus());

        assertEquals(0, login(() -> LoginAgent.getInstance().loginSync(app, param("alice", "alice123"))));
        assertEquals("alice", LoginAgent.getInstance().getUserInfo().userName);
        assertNotNull(LoginAgent.getInstance().getSSOInfo().ssoToken);
        assertEquals(NetStatusManager.NET_STATUS_ONLINE, NetStatusManager.getInstance().getNetStatus());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        new NetworkReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(NetStatusManager.NET_STATUS_OFFLINE, NetStatusManager.getInstance().getNetStatus());

        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new NetworkReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        assertEquals(3, changes.size());
        assertEquals("0>1:0", changes.get(0)[0] + ">" + changes.get(0)[1] + ":" + changes.get(0)[2]);
        assertEquals("1>0:-101", changes.get(1)[0] + ">" + changes.get(1)[1] + ":" + changes.get(1)[2]);
        assertEquals("0>1:0", changes.get(2)[0] + ">" + changes.get(2)[1] + ":" + changes.get(2)[2]);
    }

    @Test
    public void wrongPasswordUnknownUserNoUserAndUnknownGatewayAreRefused() throws Exception
    {
        assertEquals(-5, login(() -> LoginAgent.getInstance().doGatewayAuthenticationSync(app, param("alice", "nope"))));
        assertEquals(-20015, login(() -> LoginAgent.getInstance().doGatewayAuthenticationSync(app, param("mallory", "x"))));
        assertNull(LoginAgent.getInstance().getUserInfo());
        assertEquals(NetStatusManager.NET_STATUS_OFFLINE, NetStatusManager.getInstance().getNetStatus());
        assertTrue(changes.isEmpty());
        // a password without a user is refused before any gateway call
        assertEquals(2, login(() -> LoginAgent.getInstance().doGatewayAuthenticationSync(app, param("", "alice123"))));
        // a gateway host that the sign-in data's gatewayHosts don't name is unreachable (as for the app's login)
        LoginParam elsewhere = param("alice", "alice123");
        elsewhere.setInternetAddress(java.net.InetSocketAddress.createUnresolved("gateway.example.com", 443));
        assertEquals(-90, login(() -> LoginAgent.getInstance().doGatewayAuthenticationSync(app, elsewhere)));
    }

    @Test
    public void backgroundLoginWithoutUserUsesTheLastLoginAndPolicyNeedsIt() throws Exception
    {
        try
        {
            SDKPolicy.getInstance();
            throw new AssertionError("a policy before any login");
        }
        catch (com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException expected)
        {
            // no user logged in
        }
        assertEquals(0, login(() -> LoginAgent.getInstance().doGatewayAuthenticationSync(app, param("bob", "bob123"))));
        assertTrue(SDKPolicy.getInstance().shouldDisableScreenShot());
        assertTrue(LoginAgent.getInstance().logoutUnifiedAccount());

        // MessageService's background login gives no user: the last login that went through is used
        LoginParam background = new LoginParam();
        background.setLoginBackground(true);
        assertEquals(0, login(() -> LoginAgent.getInstance().loginSync(app, background)));
        assertEquals("bob", LoginAgent.getInstance().getUserInfo().userName);

        // a logout that clears the session leaves nobody to log in
        UAlogoutOption clean = new UAlogoutOption();
        clean.setCleanSession(true);
        clean.setBackgroud(true);
        assertEquals(1, LoginAgent.getInstance().logoutUnifiedAccount(clean));
        assertEquals(-3006, login(() -> LoginAgent.getInstance().loginSync(app, background)));
    }

    @Test
    public void mdmCheckAtLoginLetsARegisteredDeviceInAndHoldsAnUnregisteredOne() throws Exception
    {
        final LoginParam param = param("alice", "alice123");
        param.setCheckMdmWhenLogin(true);
        // this device is registered at the MDM server (mdm/asset.json)
        assertEquals(0, login(() -> LoginAgent.getInstance().doGatewayAuthenticationSync(app, param)));
        assertEquals("alice", LoginAgent.getInstance().getUserInfo().userName);
        assertTrue(LoginAgent.getInstance().logoutUnifiedAccount());

        // unregistered as the app's terminal screen does it: the login goes to the SDK login
        // screen with the MDM task instead of the gateway, and nobody is logged in
        System.loadLibrary("svnhiwork_AnyOffice");
        CountDownLatch unregistered = new CountDownLatch(1);
        MdmManager.getInstance().unregister(null, null, (l, p, ok) -> unregistered.countDown());
        assertTrue(unregistered.await(5, TimeUnit.SECONDS));
        Thread login = new Thread(() -> LoginAgent.getInstance().doGatewayAuthenticationSync(app, param));
        login.start();
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++)
        {
            Thread.sleep(10);
            started = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        }
        for (int i = 0; i < 200 && login.isAlive(); i++)
        {
            // the screen is left: the held login ends
            LoginAgent.getInstance().notifySendMessage();
            login.join(10);
        }
        assertTrue(started.getBooleanExtra("openMdmTask", false));
        assertNull(LoginAgent.getInstance().getUserInfo());
        assertEquals(NetStatusManager.NET_STATUS_OFFLINE, NetStatusManager.getInstance().getNetStatus());
    }

    @Test
    public void disabledAutoLoginStopsBackgroundLoginAtTheLoginScreen() throws Exception
    {
        KeySpace.setGroupItemPrivate("GESTURELOGIN", "autologin", "0");
        // with no SDK screen in the foreground the login ends with the gateway's answer, no screen is
        // opened (with one resumed, the login screen would be opened and waited for)
        assertFalse(com.huawei.anyoffice.sdk.lockscreen.AgentApplication.getInstance().isForeground());
        assertEquals(-5, login(() -> LoginAgent.getInstance().doGatewayAuthenticationSync(app, param("alice", "bad"))));
        assertNull(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loginThatNeedsTheUserWaitsForTheSdkLoginScreen() throws Exception
    {
        final LoginParam param = new LoginParam();
        param.setAutoLoginType(LoginParam.AutoLoginType.auto_login_disable);
        final int[] result = {-1};
        Thread login = new Thread(() -> result[0] = LoginAgent.getInstance().doGatewayAuthenticationSync(app, param));
        login.start();
        try
        {
            Intent started = null;
            for (int i = 0; i < 200 && started == null; i++)
            {
                Thread.sleep(10);
                started = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
            }
            assertEquals(com.huawei.anyoffice.sdk.ui.LoginAuthActivity.class.getName(), started.getComponent().getClassName());
            android.app.Activity screen = org.robolectric.Robolectric
                .buildActivity(com.huawei.anyoffice.sdk.ui.LoginAuthActivity.class, started).setup().get();
            android.view.ViewGroup form = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            android.widget.TextView message = (android.widget.TextView) form.getChildAt(0);

            ((android.widget.EditText) form.getChildAt(1)).setText("alice");
            ((android.widget.EditText) form.getChildAt(2)).setText("wrong");
            form.getChildAt(3).performClick();
            for (int i = 0; i < 200 && message.getText().length() == 0; i++)
            {
                Thread.sleep(10);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertEquals(com.huawei.anyoffice.sdk.ui.Utils.getErrorDiscription(-5), message.getText().toString());
            assertTrue(login.isAlive());

            ((android.widget.EditText) form.getChildAt(2)).setText("alice123");
            form.getChildAt(3).performClick();
            for (int i = 0; i < 200 && login.isAlive(); i++)
            {
                Thread.sleep(10);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertEquals(0, result[0]);
            assertTrue(screen.isFinishing());
            assertEquals(NetStatusManager.NET_STATUS_ONLINE, NetStatusManager.getInstance().getNetStatus());
        }
        finally
        {
            // a failed check must not leave the login waiting (it holds LoginAgent)
            LoginAgent.getInstance().notifySendMessage();
            login.join(2000);
        }
    }
}
