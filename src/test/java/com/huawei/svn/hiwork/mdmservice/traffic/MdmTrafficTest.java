package com.huawei.svn.hiwork.mdmservice.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Looper;

import com.huawei.anyoffice.mdm.callbackapi.MdmCallbackApi;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;

import standin.mdm.MdmServer;

/**
 * Traffic statistics: TrafficService keeps the totals in traffic.db; the value saved at shutdown
 * is added back after the reboot. The MDM server reads the app's traffic per network.
 */
@RunWith(RobolectricTestRunner.class)
public class MdmTrafficTest
{
    private static final int MB = 1024 * 1024;

    @Test
    public void totalsSurviveAShutdown() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // a device whose traffic.db is new (the store is a process-wide singleton)
        Field instance = TrafficDaliy.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app.deleteDatabase("traffic.db");
        TrafficDaliy traffic = TrafficDaliy.getInstance(app);
        counters(1 * MB, 3 * MB);

        // the service's hourly task stores the counters (baseline and current)
        Robolectric.buildService(TrafficService.class).create();
        for (int i = 0; i < 100 && !traffic.hasTrafficRecord("5", "1"); i++)
        {
            Thread.sleep(50);
        }
        assertTrue(traffic.hasTrafficRecord("5", "2"));

        // more traffic, then the device shuts down: the counters are saved
        counters(2 * MB, 6 * MB);
        new ShutDownReceiver().onReceive(app, new Intent(Intent.ACTION_SHUTDOWN));
        assertEquals(8L * MB, sum(traffic.queryShutdownTraffic("5")));

        // after the reboot the counters start again from zero; the saved value is added back
        counters(1 * MB, 1 * MB);
        new TasksPerHour(app).saveMobileTraffic();
        assertEquals(TrafficStatUtil.toMegabytes((8 + 2 - 4) * (double) MB), traffic.getTotalTraffic(), 0.001);
        // the report moved the baseline: nothing new since
        assertEquals(0.0, traffic.getTotalTraffic(), 0.001);
    }

    @Test
    @Config(shadows = MdmTrafficTest.AppTraffic.class)
    public void appTrafficOverWifiCountsAsWifi() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        System.loadLibrary("svnmdm_AnyOffice");
        new MdmCallbackApi(app).initMDM();
        // the device goes on Wi-Fi; then the app receives 8 KB
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        AppTraffic.rx = 8 * 1024;

        // the MDM server's traffic requests: 1 Wi-Fi received, 2 mobile received (KB)
        assertEquals(8, MdmServer.send("getFlowInfo|1"));
        assertEquals(0, MdmServer.send("getFlowInfo|2"));
    }

    /** The system's per-app byte counters. */
    @Implements(TrafficStats.class)
    public static class AppTraffic extends ShadowTrafficStats
    {
        static long rx;

        @Implementation
        protected static long getUidRxBytes(int uid)
        {
            return rx;
        }

        @Implementation
        protected static long getUidTxBytes(int uid)
        {
            return 0;
        }
    }

    private static void counters(int tx, int rx)
    {
        ShadowTrafficStats.setTotalTxBytes(tx);
        ShadowTrafficStats.setTotalRxBytes(rx);
        ShadowTrafficStats.setMobileTxBytes(tx / 2);
        ShadowTrafficStats.setMobileRxBytes(rx / 2);
    }

    private static long sum(long[] upDown)
    {
        return upDown[0] + upDown[1];
    }
}
