package com.huawei.svn.sdk.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKContextOption;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.ui.SDKWebview;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.sdk.SdkGateway;

/** A page a SDKWebview asks for goes through the local tunnel proxy to a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class SdkWebViewProxyTest
{
    @Test
    public void pageRequestGoesThroughTheLocalProxy() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        SDKContextOption option = new SDKContextOption();
        option.setWorkPath(app.getFilesDir().getPath());
        option.setContext(app);
        SDKContext.getInstance().init(option);
        SdkGateway.reset();
        LoginParam param = new LoginParam();
        LoginParam.UserInfo user = param.new UserInfo();
        user.userName = "alice";
        user.password = "alice123";
        param.setUserInfo(user);
        param.setLoginBackground(true);
        assertEquals(0, LoginAgent.getInstance().doGatewayAuthenticationSync(app, param));

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String[] seenPath = new String[1];
        server.createContext("/portal", ex -> {
            seenPath[0] = ex.getRequestURI().getPath();
            byte[] page = "<html><body>portal home</body></html>".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "text/html");
            ex.sendResponseHeaders(200, page.length);
            OutputStream out = ex.getResponseBody();
            out.write(page);
            out.close();
        });
        server.start();
        try
        {
            new SDKWebview(app); // points the WebViews at the proxy
            String port = System.getProperty("http.proxyPort");
            assertNotNull(port);
            assertEquals("127.0.0.1", System.getProperty("http.proxyHost"));

            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", Integer.parseInt(port)));
            URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/portal/index.html");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection(proxy);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            assertEquals(200, connection.getResponseCode());
            InputStream in = connection.getInputStream();
            assertEquals("<html><body>portal home</body></html>", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            in.close();
            assertEquals("/portal/index.html", seenPath[0]);
        }
        finally
        {
            server.stop(0);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
