package com.huawei.anyoffice.home.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.huawei.anyoffice.home.activity.login.ZipCrash;
import com.huawei.anyoffice.home.activity.settings.SendDebugLogActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.MdmManager;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.CrashHandler;
import com.huawei.svn.hiwork.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import standin.settings.SettingsHandlers;

/**
 * Feedback and logs: the feedback form's zip goes to the log server (a small HTTP server on this
 * machine), the upload service takes later zips after an early stop, and crash files written by
 * CrashHandler are packed by ZipCrash and handed to the gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsLogUploadTest
{
    private HttpServer logServer;

    private final List<byte[]> received = new ArrayList<byte[]>();

    @Before
    public void startLogServer() throws IOException
    {
        System.loadLibrary("svnhiwork_AnyOffice");
        MessageService.setIsSoLoaded(true);
        logServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        logServer.createContext("/log", new HttpHandler()
        {
            @Override
            public void handle(HttpExchange exchange) throws IOException
            {
                synchronized (received)
                {
                    received.add(readAll(exchange.getRequestBody()));
                }
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        logServer.start();
        LoginManager.getInstance().setLogServer("http://127.0.0.1:" + logServer.getAddress().getPort() + "/log");
    }

    @After
    public void stopLogServer()
    {
        logServer.stop(0);
    }

    @Test
    public void feedbackWithTextReachesTheLogServer() throws Exception
    {
        SendDebugLogActivity form = Robolectric.buildActivity(SendDebugLogActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_log_feedback_question_and_suggestion)).setText("mail list stays empty");
        form.findViewById(R.id.tv_feedback_send).performClick();
        Intent upload = null;
        for (int i = 0; i < 100 && upload == null; i++)
        {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            for (Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); started != null
                && upload == null; started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
            {
                if (started.getComponent() != null && UploadLogToWebsiteService.class.getName().equals(started.getComponent().getClassName()))
                {
                    upload = started;
                }
            }
        }
        assertEquals(UploadLogToWebsiteService.class.getName(), upload.getComponent().getClassName());

        Robolectric.buildService(UploadLogToWebsiteService.class, upload).create().startCommand(0, 1);
        byte[] zip = awaitUpload(1);
        assertTrue(entries(zip).contains("bugDescription.txt"));
        assertTrue(new String(entry(zip, "bugDescription.txt"), StandardCharsets.UTF_8).contains("mail list stays empty"));
        awaitNoZipLeft();
    }

    @Test
    public void uploadServiceTakesALaterZipAfterFindingNone() throws Exception
    {
        File dir = new File(Constant.LOG_TO_WEBSITE_PATH);
        deleteZips(dir);
        ServiceController<UploadLogToWebsiteService> service =
            Robolectric.buildService(UploadLogToWebsiteService.class).create().startCommand(0, 1);

        assertTrue(dir.isDirectory() || dir.mkdirs());
        File zip = new File(dir, "later.zip");
        write(zip, "PK-later".getBytes(StandardCharsets.UTF_8));
        service.startCommand(0, 2);
        assertEquals("PK-later", new String(awaitUpload(1), StandardCharsets.UTF_8));
        awaitNoZipLeft();
    }

    @Test
    public void crashFileIsPackedAndSentToTheGateway() throws Exception
    {
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        CrashHandler.getInstance().init(app);
        assertTrue(CrashHandler.getInstance().handleException(new IllegalStateException("list adapter lost")));
        String logDir = IApplication.getExternalStoragePath() + "/AnyOffice";

        String zipPath = new ZipCrash().packCrashLogs(logDir, app.getPackageManager(), app.getPackageName());
        assertNotNull(zipPath);
        byte[] zip = readAll(new java.io.FileInputStream(zipPath));
        boolean crashInside = false;
        for (String name : entries(zip))
        {
            crashInside |= name.endsWith("-anyoffice-crash-Java.txt")
                && new String(entry(zip, name), StandardCharsets.UTF_8).contains("list adapter lost");
        }
        assertTrue(crashInside);
        assertTrue(entries(zip).contains("log/bugDescription.txt"));

        final boolean[] answer = new boolean[2];
        MdmManager.getInstance().sendLogToGateWay(Utils.buildJsonString("postFilePath", zipPath, "packageName",
            app.getPackageName()), null, new CallBackInterface()
            {
                @Override
                public void onCallback(String label, String param, boolean success)
                {
                    answer[0] = true;
                    answer[1] = success;
                }
            });
        for (int i = 0; i < 100 && !answer[0]; i++)
        {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(answer[1]);
        assertTrue(new File(SettingsHandlers.receivedDir(), "crash.zip").isFile());
    }

    @Test
    public void oversizeCrashLogStillGivesAnExistingZip() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        File cache = new File(app.getCacheDir(), "crashcache");
        File log = new File(cache, "log");
        assertTrue(log.isDirectory() || log.mkdirs());
        byte[] noise = new byte[10400000];
        new Random(7).nextBytes(noise);
        write(new File(log, "big-anyoffice-crash-Java.txt"), noise);
        write(new File(log, "anyoffice_log.txt"), "last lines".getBytes(StandardCharsets.UTF_8));

        ZipCrash zipCrash = new ZipCrash();
        for (int round = 0; round < 2; round++)
        {
            String zipPath = zipCrash.packCrashLogs(cache.getPath(), app.getPackageManager(), app.getPackageName());
            assertNotNull(zipPath);
            assertTrue(new File(zipPath).isFile());
            assertTrue(entries(readAll(new java.io.FileInputStream(zipPath))).contains("templog/anyoffice_log.txt"));
        }
        assertFalse(new File(cache, "templog").exists());
    }

    private byte[] awaitUpload(int count) throws InterruptedException
    {
        for (int i = 0; i < 250; i++)
        {
            synchronized (received)
            {
                if (received.size() >= count)
                {
                    return received.get(count - 1);
                }
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("nothing reached the log server");
    }

    private static void awaitNoZipLeft() throws InterruptedException
    {
        for (int i = 0; i < 100 && Utils.getNextLogZipFilePath() != null; i++)
        {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(null, Utils.getNextLogZipFilePath());
    }

    private static void deleteZips(File dir)
    {
        File[] files = dir.listFiles();
        if (files != null)
        {
            for (File f : files)
            {
                f.delete();
            }
        }
    }

    private static void write(File file, byte[] data) throws IOException
    {
        FileOutputStream out = new FileOutputStream(file);
        try
        {
            out.write(data);
        }
        finally
        {
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0)
        {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static List<String> entries(byte[] zip) throws IOException
    {
        List<String> names = new ArrayList<String>();
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry())
        {
            names.add(e.getName());
        }
        return names;
    }

    private static byte[] entry(byte[] zip, String name) throws IOException
    {
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry())
        {
            if (e.getName().equals(name))
            {
                return readAll(in);
            }
        }
        throw new AssertionError(name + " not in the zip");
    }
}
