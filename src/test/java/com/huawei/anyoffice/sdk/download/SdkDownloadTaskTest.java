package com.huawei.anyoffice.sdk.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKContextOption;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.sandbox.EncryptTool;
import com.huawei.anyoffice.sdk.sandbox.FileSecurity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.sdk.SdkGateway;

/** A download from a server on this machine lands in the SDK's download folder, with progress. */
@RunWith(RobolectricTestRunner.class)
public class SdkDownloadTaskTest
{
    private HttpServer server;

    private final byte[] content = new byte[50000];

    private final List<String> ntlmUsers = new ArrayList<String>();

    private Application app;

    @Before
    public void setUp() throws IOException
    {
        app = RuntimeEnvironment.getApplication();
        SDKContextOption option = new SDKContextOption();
        option.setWorkPath(app.getFilesDir().getPath());
        option.setContext(app);
        SDKContext.getInstance().init(option);
        for (int i = 0; i < content.length; i++)
        {
            content[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/", ex -> reply(ex, 200, content, null));
        server.createContext("/ntlm/", this::ntlm);
        server.start();
    }

    @After
    public void tearDown()
    {
        server.stop(0);
    }

    private static void reply(HttpExchange ex, int code, byte[] body, String authenticate) throws IOException
    {
        if (authenticate != null)
        {
            ex.getResponseHeaders().add("WWW-Authenticate", authenticate);
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** NTLM: type 1 gets a challenge, type 3 (its user read) gets the file. */
    private void ntlm(HttpExchange ex) throws IOException
    {
        ex.getRequestBody().readAllBytes();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        byte[] msg = auth != null && auth.startsWith("NTLM ") ? Base64.decode(auth.substring(5), Base64.DEFAULT) : null;
        if (msg == null)
        {
            reply(ex, 401, new byte[0], "NTLM");
        }
        else if (msg[8] == 1)
        {
            ByteBuffer type2 = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN);
            type2.put("NTLMSSP\0".getBytes(StandardCharsets.US_ASCII)).putInt(2).putLong(0).putInt(0x00088205);
            type2.put(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}).putLong(0).putShort((short) 0).putShort((short) 0).putInt(48);
            reply(ex, 401, new byte[0], "NTLM " + Base64.encodeToString(type2.array(), Base64.NO_WRAP));
        }
        else
        {
            ByteBuffer type3 = ByteBuffer.wrap(msg).order(ByteOrder.LITTLE_ENDIAN);
            int ntLength = type3.getShort(20);
            String user = new String(msg, type3.getInt(40), type3.getShort(36), StandardCharsets.UTF_16LE);
            ntlmUsers.add(user + ":" + ntLength);
            reply(ex, 200, content, null);
        }
    }

    private File download(String url, String name) throws Exception
    {
        final List<Long> progress = new ArrayList<Long>();
        final boolean[] done = new boolean[2];
        DownloadTask task = new DownloadTask(app, url, "SdkTest", name, content.length, "text/plain",
            new DownloadTaskListener()
            {
                @Override
                public void onPreStart(DownloadTask task)
                {
                }

                @Override
                public void onProgressChanged(long downloadedSize)
                {
                    progress.add(downloadedSize);
                }

                @Override
                public void onDownloadFinished(DownloadTask task)
                {
                    done[0] = true;
                }

                @Override
                public void onDownlodFailed(DownloadTask task)
                {
                    done[1] = true;
                }
            });
        task.start();
        for (int i = 0; i < 400 && !done[0] && !done[1]; i++)
        {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("download finished", done[0]);
        assertTrue(progress.size() > 1);
        assertEquals(Long.valueOf(content.length), progress.get(progress.size() - 1));
        return new File(new FileSecurity().fsGetDownloadPath(), EncryptTool.digestMD5(url) + "/" + name);
    }

    @Test
    public void downloadLandsInItsFileWithProgress() throws Exception
    {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/report.txt";
        File file = download(url, "report.txt");
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void serverAskingForNtlmGetsTheLoggedInUser() throws Exception
    {
        SdkGateway.reset();
        LoginParam param = new LoginParam();
        LoginParam.UserInfo user = param.new UserInfo();
        user.userName = "alice";
        user.password = "alice123";
        param.setUserInfo(user);
        param.setLoginBackground(true);
        assertEquals(0, LoginAgent.getInstance().doGatewayAuthenticationSync(app, param));

        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ntlm/plan.txt";
        File file = download(url, "plan.txt");
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        assertEquals(1, ntlmUsers.size());
        assertTrue(ntlmUsers.get(0), ntlmUsers.get(0).startsWith("alice:") && Integer.parseInt(ntlmUsers.get(0).substring(6)) > 24);
    }
}
