package com.huawei.anyoffice.home.service;

import static com.huawei.anyoffice.home.activity.login.LoginAppRun.tap;
import static com.huawei.anyoffice.home.activity.login.LoginAppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.login.LoginAppRun;
import com.huawei.anyoffice.home.activity.login.ZipCrash;
import com.huawei.anyoffice.home.activity.settings.SendDebugLogActivity;
import com.huawei.anyoffice.home.activity.settings.SettingsDiagnoseActivity;
import com.huawei.anyoffice.home.model.Config;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Feedback and logs after alice's login: the feedback page's zip goes to the log server (a small
 * HTTP server on this machine, named in the test's config), the upload service takes later zips
 * after an early stop, and crash files written by CrashHandler go to the gateway once the user
 * agrees to their upload (the crash upload switched on in the test's config).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsLogUploadTest
{
    private HttpServer logServer;

    private final List<byte[]> received = new ArrayList<byte[]>();

    private LoginAppRun run;

    @Before
    public void startLogServer() throws Exception
    {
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
        // this build's config: the log server here, crash logs uploaded when the user agrees
        config("sendDebugLogToSupportWebsiteUrl", "http://127.0.0.1:" + logServer.getAddress().getPort() + "/log");
        config("shouldUpLoadCrashLog", "1");
        config("logChoseSwitch", "1");
        run = new LoginAppRun();
    }

    @After
    public void stopLogServer()
    {
        logServer.stop(0);
    }

    @Test
    public void feedbackSubmittedByHandReachesTheLogServer() throws Exception
    {
        Workshop home = run.logIn("alice", "alice123");
        tap(home, R.id.workshop_slide_item_feedback);
        SettingsDiagnoseActivity diagnose = run.follow(home, SettingsDiagnoseActivity.class);
        TextView submit = (TextView) diagnose.findViewById(R.id.tv_submitDiagnoseLog);
        assertEquals(diagnose.getString(R.string.login_diagnose_sendlog), submit.getText().toString());
        assertTrue(submit.getHeight() > 0 && diagnose.findViewById(R.id.switch_diagnoselog).getHeight() > 0);
        submit.performClick();
        SendDebugLogActivity form = run.follow(diagnose, SendDebugLogActivity.class);
        type(form, R.id.et_log_feedback_question_and_suggestion, "mail list stays empty");
        tap(form, R.id.tv_feedback_send);

        byte[] zip = awaitUpload(1);
        assertTrue(new String(entry(zip, "bugDescription.txt"), StandardCharsets.UTF_8).contains("mail list stays empty"));
        awaitNoZipLeft();
    }

    /** A gallery whose picture rows carry no file path, as a picture kept only by the provider. */
    public static class PathlessGallery extends ContentProvider
    {
        @Override
        public boolean onCreate()
        {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
        {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[projection.length]);
            return cursor;
        }

        @Override
        public String getType(Uri uri)
        {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values)
        {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs)
        {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
        {
            return 0;
        }
    }

    @Test
    public void aPicturePickedWithoutAFilePathLeavesTheFeedbackFormAsItWas() throws Exception
    {
        Robolectric.setupContentProvider(PathlessGallery.class, "pathless.gallery");
        Workshop home = run.logIn("alice", "alice123");
        tap(home, R.id.workshop_slide_item_feedback);
        SettingsDiagnoseActivity diagnose = run.follow(home, SettingsDiagnoseActivity.class);
        tap(diagnose, R.id.tv_submitDiagnoseLog);
        SendDebugLogActivity form = run.follow(diagnose, SendDebugLogActivity.class);
        // the add picture cell opens the gallery; the picture chosen there has no file path
        tap(form, R.id.imgview);
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK,
            new Intent().setData(Uri.parse("content://pathless.gallery/images/7")));

        assertFalse(form.isFinishing());
        assertEquals(1, ((GridView) form.findViewById(R.id.img_horizontal_container)).getAdapter().getCount());
    }

    @Test
    public void feedbackByMailNamesTheFeedbackTimeAndTheDescription() throws Exception
    {
        // a build whose config.properties sends feedback by mail (sendDebugLogToSupportWebsite=0)
        config("sendDebugLogToSupportWebsite", "0");
        try
        {
            Workshop home = run.logIn("alice", "alice123");
            tap(home, R.id.workshop_slide_item_feedback);
            SettingsDiagnoseActivity diagnose = run.follow(home, SettingsDiagnoseActivity.class);
            tap(diagnose, R.id.tv_submitdiagnosereviews);
            Intent chooser = run.nextStarted();
            assertNotNull(chooser);
            String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(text, text.matches("(?s).*\\n\\[Feedback Time\\]\\d{4}-\\d\\d-\\d\\d [\\d:]{8}\\n.*"));
            assertTrue(text, text.contains("\n[Contact Info]\n[Description]\n"));
        }
        finally
        {
            config("sendDebugLogToSupportWebsite", "1");
        }
    }

    @Test
    public void uploadServiceTakesALaterZipAfterFindingNone() throws Exception
    {
        run.logIn("alice", "alice123");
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
    public void crashFileReachesTheGatewayOnTheStartAfterTheUserAgreed() throws Exception
    {
        File gateway = Files.createTempDirectory("standin-received").toFile();
        System.setProperty("standin.received", gateway.getPath());
        run.logIn("alice", "alice123");
        // the home screen asks whether crash logs may be sent: the user agrees
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.step();
        // then the app crashes: its crash handler writes the crash file
        assertTrue(CrashHandler.getInstance().handleException(new IllegalStateException("list adapter lost")));

        // the next start sends it without asking again
        run.logIn("alice", "alice123");
        File sent = new File(gateway, "crash.zip");
        run.waitFor(sent::isFile);
        boolean crashInside = false;
        byte[] zip = readAll(new java.io.FileInputStream(sent));
        for (String name : entries(zip))
        {
            crashInside |= name.endsWith("-anyoffice-crash-Java.txt")
                && new String(entry(zip, name), StandardCharsets.UTF_8).contains("list adapter lost");
        }
        assertTrue(crashInside);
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

    /** A key of the app's config.properties as this build sets it; the app reads its config again. */
    private static void config(String key, String value) throws ReflectiveOperationException
    {
        Field properties = Config.class.getDeclaredField("configProperties");
        properties.setAccessible(true);
        ((Properties) properties.get(null)).setProperty(key, value);
        Config.loadConfig(RuntimeEnvironment.getApplication());
    }

    private byte[] awaitUpload(int count) throws InterruptedException
    {
        run.waitFor(() -> {
            synchronized (received)
            {
                return received.size() >= count;
            }
        });
        synchronized (received)
        {
            assertTrue("nothing reached the log server", received.size() >= count);
            return received.get(count - 1);
        }
    }

    private void awaitNoZipLeft() throws InterruptedException
    {
        run.waitFor(() -> Utils.getNextLogZipFilePath() == null);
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
