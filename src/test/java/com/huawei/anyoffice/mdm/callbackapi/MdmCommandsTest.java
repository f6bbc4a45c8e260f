package com.huawei.anyoffice.mdm.callbackapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.huawei.anyoffice.mdm.manager.AppReceiver;
import com.huawei.anyoffice.mdm.manager.CertInstaller;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.hiwork.mdm.manager.DefenseAdminReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBuild;

import standin.mdm.MdmServer;

/**
 * The MDM server's requests (through the MDM stand-in behind initMDM) reach the managers, and the
 * answers go back.
 */
@RunWith(RobolectricTestRunner.class)
public class MdmCommandsTest
{
    private Application app;

    private ComponentName admin;

    @Before
    public void setUp()
    {
        System.loadLibrary("svnmdm_AnyOffice");
        app = RuntimeEnvironment.getApplication();
        admin = new ComponentName(app, DefenseAdminReceiver.class);
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
        MdmServer.clear();
        new MdmCallbackApi(app).initMDM();
    }

    @Test
    public void serverCommandsReachManagersAndAnswersGoBack()
    {
        assertEquals("1", MdmServer.send("getPolicyInfo|1|"));
        assertEquals(1, MdmServer.send("policyResponse|9|0|"));
        assertEquals("0", MdmServer.send("getPolicyInfo|1|"));
        assertTrue(MdmServer.answers().contains("getPolicyInfo|1| -> 0"));

        assertEquals(0, MdmServer.send("notificationResponse|1|3|meeting at ten"));
        Intent notice = lastBroadcast("com.huawei.anyoffice.NOTIFICATION");
        assertEquals(3, notice.getIntExtra("type", 0));
        assertEquals("meeting at ten", notice.getStringExtra("message"));
        // NotificationReceiver puts it in the notification bar, opening the terminal screen
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager bar = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(bar).getNotification(app.getString(R.string.app_name), 3);
        assertEquals("meeting at ten", shadowOf(shown).getContentText());

        // Wi-Fi and Bluetooth state as the device has them
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        assertEquals("0", MdmServer.send("getWifiInfo|1|"));
        wifi.setWifiEnabled(true);
        assertEquals("1", MdmServer.send("getWifiInfo|1|"));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        assertEquals("1", MdmServer.send("getBluetoothInfo|2|"));

        assertEquals(0, MdmServer.send("installCert|corp|certificate bytes|0|"));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(CertInstaller.class.getName(), installer.getComponent().getClassName());
        assertEquals("corp", installer.getStringExtra("certFileName"));
    }

    @Test
    public void policyTypesDispatchToTheirSettings()
    {
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        assertEquals(0, MdmServer.send("policyResponse|2|6|"));
        assertEquals(6, dpm.getPasswordMinimumLength(admin));
        assertEquals(0, MdmServer.send("policyResponse|4|300|"));
        assertEquals(300000L, dpm.getMaximumTimeToLock(admin));
        assertEquals(1, MdmServer.send("policyResponse|99|0|"));

        // the vendor restriction path (a vendor device): GPS off, then on again
        ShadowBuild.setManufacturer("HUAWEI");
        assertEquals(0, MdmServer.send("policyResponse|22|0|"));
        assertEquals("0", MdmServer.send("getPolicyInfo|4|"));
        assertEquals("0", MdmServer.send("getPolicyInfo|7|"));
        assertEquals(0, MdmServer.send("policyResponse|21|0|"));
        assertEquals("1", MdmServer.send("getPolicyInfo|4|"));
        assertEquals("1", MdmServer.send("getPolicyInfo|7|"));
    }

    @Test
    public void sdCardStateFollowsTheVendorRestriction()
    {
        ShadowBuild.setManufacturer("HUAWEI");
        assertEquals(0, MdmServer.send("policyResponse|13|0|"));
        assertEquals("0", MdmServer.send("getPolicyInfo|3|"));
        assertEquals(0, MdmServer.send("policyResponse|12|0|"));
        assertEquals("1", MdmServer.send("getPolicyInfo|3|"));
    }

    @Test
    public void disablingBluetoothOnADeviceWithoutItIsReportedAsFailed()
    {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        assertEquals(1, MdmServer.send("bluetoothResponse|2|0|"));
    }

    @Test
    public void runAppWithAPlainPackageNameOpensTheLauncher()
    {
        assertEquals(0, MdmServer.send("appResponse|2|0|com.example.app"));
        Intent run = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.app", run.getStringExtra("packageName"));
    }

    @Test
    public void blacklistedInstallIsReportedToTheServer() throws Exception
    {
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.blocked"));
        new AppReceiver().onReceive(app, added);
        shadowOf(Looper.getMainLooper()).idle();
        String report = waitFor("sendMessage|1|");
        assertTrue(report, report.contains("com.example.blocked"));

        MdmServer.clear();
        new AppReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.allowed")));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("sendMessageToUI|1|com.example.allowed");
        Thread.sleep(300);
        for (String entry : MdmServer.answers())
        {
            assertTrue(entry, !entry.startsWith("sendMessage|"));
        }
    }

    private Intent lastBroadcast(String action)
    {
        Intent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents())
        {
            if (action.equals(intent.getAction()))
            {
                found = intent;
            }
        }
        assertNotNull(action, found);
        return found;
    }

    private static String waitFor(String prefix) throws InterruptedException
    {
        for (int i = 0; i < 100; i++)
        {
            for (String entry : MdmServer.answers())
            {
                if (entry.startsWith(prefix))
                {
                    return entry;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + prefix + " in " + MdmServer.answers());
    }
}
