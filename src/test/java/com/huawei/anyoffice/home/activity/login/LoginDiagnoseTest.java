package com.huawei.anyoffice.home.activity.login;

import static com.huawei.anyoffice.home.activity.login.LoginAppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.huawei.anyoffice.home.activity.settings.SendDebugLogActivity;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.svn.hiwork.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Login diagnosis, from the gateway settings screen: the log-level and auto-repair switches are
 * kept with the gateway settings, and "send logs" opens the feedback form or, when the
 * configuration says so, zips the log folder for a mail app.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDiagnoseTest
{
    private LoginAppRun run;

    private LoginAuthActivity login;

    private LoginConfigActivity settings;

    @Before
    public void setUp() throws Exception
    {
        run = new LoginAppRun();
        login = run.start(LoginAuthActivity.class);
        settings = openSettings();
    }

    private LoginConfigActivity openSettings() throws Exception
    {
        tap(login, R.id.loginsetting);
        return (LoginConfigActivity)run.open(run.nextStarted());
    }

    private LoginDiagnoseActivity openDiagnose() throws Exception
    {
        tap(settings, R.id.diagnose);
        Intent next = run.nextStarted();
        assertEquals(LoginDiagnoseActivity.class.getName(), next.getComponent().getClassName());
        return (LoginDiagnoseActivity)run.open(next);
    }

    @Test
    public void switchesAreKeptWithTheGatewaySettings() throws Exception
    {
        SettingManager settingManager = SettingManager.getInstance();
        LoginDiagnoseActivity diagnose = openDiagnose();
        tap(diagnose, R.id.loglevel_switch);
        tap(diagnose, R.id.autorepairwifi_switch);
        diagnose.onBackPressed();
        run.step();
        tap(settings, R.id.toptoolbar_save);
        run.waitFor(settings::isFinishing);
        assertTrue(settings.isFinishing());

        // next start: nothing in memory; the switches come back from the client's store
        settingManager.applyGateWay("{logLevelEn:\"0\",autoRepairProfile:\"0\"}");
        run.loadSettings(login);
        assertEquals("1", settingManager.getSettingValue("logLevelEn", ""));
        assertEquals("1", settingManager.getSettingValue("autoRepairProfile", ""));
    }

    @Test
    public void sendLogOpensTheFeedbackFormWhenTheConfigSaysSo() throws Exception
    {
        // config.properties: sendDebugLogToSupportWebsite=1
        tap(openDiagnose(), R.id.submitlogbutton);
        Intent next = run.nextStarted();
        assertEquals(SendDebugLogActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void sendLogZipsTheLogFolderForAMailApp() throws Exception
    {
        // a build whose config.properties sends logs by mail (sendDebugLogToSupportWebsite=0)
        Field support = Config.class.getDeclaredField("debugLogSupport");
        support.setAccessible(true);
        Object configured = support.get(null);
        support.set(null, "0");
        try
        {
            sendByMail();
        }
        finally
        {
            support.set(null, configured);
        }
    }

    private void sendByMail() throws Exception
    {
        File logs = new File(SettingManager.getInstance().logDirectory);
        logs.mkdirs();
        Files.write(new File(logs, "login.log").toPath(), "login trace".getBytes(StandardCharsets.UTF_8));

        tap(openDiagnose(), R.id.submitlogbutton);
        Intent chooser = run.nextStarted();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        Uri zip = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(zip.toString(), zip.getPath().endsWith("log.zip"));
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip.getPath())))
        {
            boolean found = false;
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry())
            {
                found |= e.getName().endsWith("login.log");
            }
            assertTrue("the zip holds the log folder's files", found);
        }
    }
}
