/*
 * Runs as a background service that keeps the device's current position in static fields for other
 * code to read. If the default locale's country is CN, it starts a LocationClient whose listener
 * formats each plausible fix into sLocation. Otherwise it uses the platform LocationManager and
 * registers a listener for each enabled provider, GPS and network; those listeners store their
 * fixes in the static location field. On the platform path, listeners from an earlier start are
 * removed before new ones are added. onDestroy saves the last known fix and then removes the
 * listeners.
 */
package com.huawei.svn.hiwork.pushservice.receiver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.huawei.svn.log.Log;

import java.util.Locale;

public class GpsService extends Service {
    /**
     * This field is set on each onStartCommand.
     */
    Context context = null;

    LocationManager lm = null;

    LocationClient mLocClient;

    TextView tv1;

    LocationListener locationListenerGPS = null;
    LocationListener locationListenerNetWork = null;

    /**
     * Holds the latest platform fix and is shared statically. It is cleared at the start of each
     * platform-path start and refreshed by the listeners and by onDestroy.
     */
    public static Location location = null;
    /**
     * Reset to 0 on every GPS fix; this class never sets any other value.
     */
    public static int GPScheck = 0;

    private String networkProvider = LocationManager.NETWORK_PROVIDER;
    private String GpsProvider = LocationManager.GPS_PROVIDER;

    /**
     * Holds the formatted text of the latest accepted LocationClient fix. It keeps its previous
     * value when a fix is rejected.
     */
    public static String sLocation = null;
    public static int LocationType = 0;

    BDLocation BDlocation = null;

    MyLocationListenner myListener = null;

    public GpsService() {
    }

    @Override
    public void onCreate() {
        // The client and its listener are created once per service instance, before any start
        // command, so mLocClient is non-null in every later method.
        mLocClient = new LocationClient(this);
        myListener = new MyLocationListenner();
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("gcj02");// GCJ02 coordinate type
        // The scan span is in milliseconds, so fixes are requested about once a second in GCJ02
        // coordinates.
        option.setScanSpan(1000);
        option.setPriority(1);// GPS first
        mLocClient.setLocOption(option);

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;

        // The default locale's country selects the backend. An empty country is treated as "EN",
        // which leads to the platform path.
        String result = Locale.getDefault().getCountry().toString();
        if (result == null || result.isEmpty()) {
            result = "EN";
        }
        if (result.equals("CN")) {
            Log.e("MDMjava-GpsService", "start baidu sdk location");
            initBDLocation(context);
        } else {
            initLocation(context);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void initBDLocation(Context mContext) {
        // Only the client is started here. Platform listeners left over from an earlier non-CN
        // start are not removed on this path.
        mLocClient.start();

    }

    private void initLocation(Context mContext) {
        // Cleared so that a fix from an earlier run is not read before the new listeners deliver
        // one.
        location = null;

        // Removes listeners from a previous start and stops the client if it is running, so
        // repeated start commands do not stack registrations.
        onDestroy_Server();

        lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Each provider is registered only if it is enabled at this moment. A provider enabled
        // later is not picked up until the next start command.
        if (lm.isProviderEnabled(GpsProvider)) {
            startLocation(GpsProvider, mContext);
        }
        if (lm.isProviderEnabled(networkProvider)) {
            startLocation(networkProvider, mContext);
        }

    }

    private boolean startLocation(String provider, final Context mContext) {

        // The GPS provider gets its own listener field. Any other provider is handled through the
        // network listener.
        if (provider == GpsProvider) {

            locationListenerGPS = new LocationListener() {

                @Override
                public void onLocationChanged(Location locationGPS) {
                    System.out.println(locationGPS.toString());
                    updateLocation(locationGPS, mContext, GpsProvider);
                }

                @Override
                public void onProviderDisabled(String provider) {
                    System.out.println(provider);

                }

                @Override
                public void onProviderEnabled(String provider) {
                    System.out.println(provider);

                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    System.out.println("onStatusChanged");

                }

            };
            try {
                // Updates arrive at most every 1000 ms with no minimum distance. An
                // IllegalArgumentException from the manager is logged instead of propagating.
                lm.requestLocationUpdates(provider, 1000, 0, locationListenerGPS);
            } catch (IllegalArgumentException e) {
                Log.e("MDMjava-GpsService", "GPS" + e.getStackTrace().toString());
            }

        } else {

            locationListenerNetWork = new LocationListener() {

                @Override
                public void onLocationChanged(Location locationNetWork) {
                    System.out.println(locationNetWork.toString());
                    updateLocation(locationNetWork, mContext, networkProvider);
                }

                @Override
                public void onProviderDisabled(String provider) {
                    System.out.println(provider);

                }

                @Override
                public void onProviderEnabled(String provider) {
                    System.out.println(provider);

                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    System.out.println("onStatusChanged");

                }

            };
            try {
                lm.requestLocationUpdates(provider, 1000, 0, locationListenerNetWork);
            } catch (IllegalArgumentException e) {
                Log.e("MDMjava-GpsService", "NetWork" + e.getStackTrace().toString());
            }

        }

        return true;
    }

    /**
     * Non-null fixes are stored in the static location. A GPS fix also resets GPScheck before the
     * coordinates are logged.
     */
    private void updateLocation(Location location2, Context mContext, String provider) {

        if (location2 != null) {
            location = location2;
        }

        if (provider == GpsProvider) {
            GPScheck = 0;
            Log.i("MDMjava-GpsManager", "---locationListenerGPS    is ok----");
        } else {
            Log.i("MDMjava-GpsManager", "---locationListenerNetWork    is ok----");
        }

        Log.i("MDMjava-GpsService", " start location:" + location2.getLatitude());
        Log.i("MDMjava-GpsService", " start location:" + location2.getLongitude());

    }

    public void onDestroy_Server() {

        // A listener field is only set after lm has been assigned in initLocation, so lm is
        // non-null whenever either removal runs.
        if (locationListenerGPS != null) {
            lm.removeUpdates(locationListenerGPS);
        }
        if (locationListenerNetWork != null) {
            lm.removeUpdates(locationListenerNetWork);
        }

        // isStarted keeps a client that was never started, as on the platform path, from being
        // stopped.
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Before teardown the last known fix is copied into the static location, with GPS
        // preferred over network, so readers still see a position after the service stops. lm is
        // null if only the CN path ran, and with no fix available the previous value stays.
        Location locationGPS = null;
        Location locationNetWork = null;
        if (lm != null) {
            locationGPS = lm.getLastKnownLocation(GpsProvider);
            locationNetWork = lm.getLastKnownLocation(networkProvider);

        }
        if (locationGPS != null) {
            Log.i("MDMjava-GpsService", "GPS is start location:" + locationGPS.getLatitude());
            Log.i("MDMjava-GpsService", "GPS is start location:" + locationGPS.getLongitude());
            location = locationGPS;
        } else if (locationNetWork != null) {
            Log.i("MDMjava-GpsService", "NetWork is start location:" + locationNetWork.getLatitude());
            Log.i("MDMjava-GpsService", "NetWork is start location:" + locationNetWork.getLongitude());
            location = locationNetWork;
        }

        onDestroy_Server();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location == null) {
                String error = "BDlocationNew is null";
                Log.i("MDMjava-GpsService", error);
            } else if (location.getLatitude() < 0.1 || location.getLongitude() < 0.1) {
                String error = "BDlocationNew is err!!!";
                Log.i("MDMjava-GpsService", error);
            } else {
                // Height is always written as 0 and the type as 1; the other fields come from the
                // fix.
                String newString = "LocationInfo [latitude=" + location.getLatitude() + ", longitude="
                        + location.getLongitude() + ", high=" + 0 + ", direct= " + location.getDerect() + ", speed="
                        + location.getSpeed() + ", gpsTime=" + location.getTime() + ","
                        + "gpstype=" + 1 + "]";

                Log.i("MDMjava-GpsService", "newString = " + newString);
                sLocation = newString;
            }
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

}
