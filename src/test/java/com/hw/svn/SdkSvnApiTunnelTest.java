package com.hw.svn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.svn.tools.net.NetworkProber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/** The HiWork tunnel of SvnApi: created for a known account, status to its callback, sockets, cipher. */
@RunWith(RobolectricTestRunner.class)
public class SdkSvnApiTunnelTest
{
    private final List<int[]> notices = new ArrayList<int[]>();

    @Before
    public void setUp()
    {
        SDKContext.getInstance(); // loads the tunnel library, as the app's start does
        SvnApi.SVN_API_SetWorkingDir(RuntimeEnvironment.getApplication().getFilesDir().getPath());
        SvnApi.SVN_API_InitEnv();
        SvnApi.setSvnCallback(new SvnCallback()
        {
            @Override
            public void writeLog(String stringLog, int iLogLevel)
            {
            }

            @Override
            public void statusNotify(int iLogStatus, int iError)
            {
                notices.add(new int[] {iLogStatus, iError});
            }
        });
    }

    private static SvnRegisterInfo account(String user, String password)
    {
        SvnRegisterInfo info = new SvnRegisterInfo();
        info.setStrServerURL("127.0.0.1");
        info.setiServerPort(443);
        info.setStrUserName(user);
        info.setStrPassword(password);
        return info;
    }

    private static int status()
    {
        int[] status = new int[1];
        int[] err = new int[1];
        assertEquals(0, SvnApi.SVN_API_GetTunnelStatus(status, err));
        return status[0];
    }

    @Test
    public void tunnelFollowsAccountAndNetwork()
    {
        assertEquals(-5, SvnApi.SVN_API_CreateTunnel(account("alice", "wrong")));
        assertEquals(0, status());

        assertEquals(0, SvnApi.SVN_API_CreateTunnel(account("alice", "alice123")));
        assertEquals(1, status());
        NetworkProber.nativeSetNettype(0, "...");
        assertEquals(0, status());
        NetworkProber.nativeSetNettype(1, "\"office\"");
        assertEquals(1, status());
        assertEquals(0, SvnApi.SVN_API_DestroyTunnel());

        int[][] expected = {{0, -5}, {1, 0}, {0, -101}, {1, 0}, {0, 0}};
        assertEquals(expected.length, notices.size());
        for (int i = 0; i < expected.length; i++)
        {
            assertArrayEquals(expected[i], notices.get(i));
        }
    }

    @Test
    public void tunnelSocketsAndCipher() throws Exception
    {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(10000);
        Thread echo = new Thread(() -> {
            try (Socket s = server.accept())
            {
                s.setSoTimeout(10000);
                InputStream in = s.getInputStream();
                OutputStream out = s.getOutputStream();
                byte[] buf = new byte[64];
                int n = in.read(buf);
                out.write(new String(buf, 0, n, "UTF-8").toUpperCase().getBytes("UTF-8"));
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        });
        echo.start();
        int fd = SvnApi.svn_socket(2, 1, 0); // AF_INET, SOCK_STREAM
        assertTrue(fd > 0);
        int addr = SvnApi.svn_gethostbyname("127.0.0.1");
        assertEquals(0x7f000001, addr);
        assertEquals(0, SvnApi.svn_connect(fd, new SvnSockaddrIn(addr, server.getLocalPort())));
        byte[] hello = "hello".getBytes("UTF-8");
        assertEquals(5, SvnApi.svn_send(fd, hello, hello.length, 0));
        byte[] answer = new byte[16];
        int n = SvnApi.svn_recv(fd, answer, answer.length, 0);
        assertEquals("HELLO", new String(answer, 0, n, "UTF-8"));
        SvnApi.svn_close(fd);
        echo.join(10000);
        server.close();

        SvnCrypto enc = new SvnCrypto();
        assertEquals(0, SvnApi.SVN_API_Encrypt("secret text", 11, enc));
        assertNotEquals("secret text", new String(enc.getBtArrEncryptOutBuf(), 12, 11, "UTF-8"));
        SvnCrypto dec = new SvnCrypto();
        assertEquals(0, SvnApi.SVN_API_Decrypt(enc.getBtArrEncryptOutBuf(), enc.getiOutputLen(), dec));
        assertEquals("secret text", dec.getStrDecryptOutBuf());
    }
}
