package com.huawei.anyoffice.home.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.mdm.callbackapi.MdmCallbackApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.mdm.MdmServer;

/**
 * Location: GpsService takes the platform's fix; the MDM server and the location screen's request
 * get it.
 */
@RunWith(RobolectricTestRunner.class)
public class MdmLocationTest
{
    @Test
    public void deviceLocationReachesServerAndLocationScreen() throws Exception
    {
        System.loadLibrary("svnmdm_AnyOffice");
        System.loadLibrary("svnhiwork_AnyOffice");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        new MdmCallbackApi(app).initMDM();
        Robolectric.buildService(GpsService.class).create().startCommand(0, 1);

        String info = (String) MdmServer.send("getGpsInfo|1|");
        assertTrue(info, info.contains("latitude=31.23, longitude=121.47"));

        final String[] answer = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        Utils.doMdmRequest(null, "mdm_getgpsinfo", null, new CallBackInterface()
        {
            @Override
            public void onCallback(String label, String data, boolean success)
            {
                answer[0] = success ? data : null;
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("{\"latitude\":\"31.23\",\"longitude\":\"121.47\"}", answer[0]);
    }
}
