package com.huawei.svn.hiwork.mdmservice.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;

/**
 * Traffic statistics: TrafficService keeps the totals in traffic.db; the value saved at shutdown
 * is added back after the reboot.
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
