/*
 * Tracks device position through the platform LocationManager and, when the default locale's
 * country is CN, also through Baidu's LocationClient. Results land in static fields, so other code
 * reads them through static getters without binding to the service. onCreate configures the Baidu
 * client once. Each onStartCommand clears the current fix and calls stopLocationUpdates, then
 * registers fresh GPS and network listeners, snapshots the last known location and restarts Baidu
 * when applicable. onDestroy removes all updates.
 */
package com.huawei.anyoffice.home.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.huawei.anyoffice.log.Log;

import java.util.Locale;

public class GpsService extends Service
{
    
    /**
     * Latest fix from either platform provider. It is cleared on each start command, then
     * overwritten by whichever provider reports next, so it may alternate between GPS and network
     * fixes.
     */
    private static Location currentLocation = null;
    
    /**
     * Snapshot taken at start: the GPS last-known location, or the network one when GPS has none.
     * It keeps its old value when fine-location permission is missing.
     */
    private static Location lastKnownLocation = null;
    
    /**
     * Last Baidu fix that passed the coordinate check.
     */
    private static BDLocation lastBdLocation = null;
    
    public static Location getCurrentLocation()
    {
        return currentLocation;
    }
    
    public static void setCurrentLocation(Location tempLocation)
    {
        currentLocation = tempLocation;
    }
    
    public static Location getLastKnownLocation()
    {
        return lastKnownLocation;
    }
    
    /**
     * The public setter lets other code change it. handleLocation resets it to 0.
     */
    private static int locationState = 0;
    
    public static void setLocationState(int state)
    {
        locationState = state;
    }
    
    /**
     * Text summary of the last accepted Baidu fix, rewritten by MyLocationListenner.
     */
    private static String locationInfo = null;
    
    public static String getLocationInfo()
    {
        return locationInfo;
    }
    
    public static void setLocationInfo(String info)
    {
        locationInfo = info;
    }
    
    /**
     * Set to the service itself at each start command and captured by the listeners.
     */
    Context context = null;
    
    LocationManager locationManager = null;
    
    LocationListener gpsListener = null;
    
    LocationListener networkListener = null;
    
    private String networkProvider = LocationManager.NETWORK_PROVIDER;
    
    private String gpsProvider = LocationManager.GPS_PROVIDER;
    
    protected String logTag = "FencingLog: GpsService";
    
    LocationClient locationClient;
    
    BDLocation bdLocation = null;
    
    /**
     * 百度定位监听器
     */
    public class MyLocationListenner implements BDLocationListener
    {
        @Override
        public void onReceiveLocation(BDLocation location)
        {
            Log.info(logTag, "baiduGpsmanager receive");
            if (location == null)
            {
                Log.info(logTag, "BDlocationNew is null");
            }
            else
            {
                // Coordinates below 0.1, for example 0.0/0.0, count as failed fixes and are only
                // logged. locationInfo and lastBdLocation then keep their previous values.
                if (location.getLatitude() < 0.1 || location.getLongitude() < 0.1)
                {
                    Log.info(logTag,
                            "BDlocationNew is err. " + location.getLatitude() + ", " + location.getLongitude());
                }
                else
                {
                    // high is always 0 and gpstype always 1 in this string. Direction, speed and
                    // time come from the Baidu fix.
                    locationInfo = "LocationInfo [" + "latitude=" + location.getLatitude() + ", longitude="
                            + location.getLongitude() + ", high=0" + ", direct= " + location.getDerect()
                            + ", speed=" + location.getSpeed() + ", gpsTime=" + location.getTime()
                            + ",gpstype=1]";

                    lastBdLocation = location;
                }
            }
        }
    }
    
    MyLocationListenner myLocationListener = null;
    
    @Override
    public void onCreate()
    {
        locationClient = new LocationClient(this);
        myLocationListener = new MyLocationListenner();
        locationClient.registerLocationListener(myLocationListener);
        
        // 设置定位的相关配置
        LocationClientOption option = new LocationClientOption();
        // Sets GPS on, gcj02 coordinates, a 1000 ms scan interval and priority 1. The client only
        // delivers fixes after start is called in startBdLocation.
        option.setOpenGps(true);
        option.setCoorType("gcj02");
        option.setScanSpan(1000);
        option.setPriority(1);
        locationClient.setLocOption(option);
        
        Log.info(logTag, "onCreate");
        super.onCreate();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.info(logTag, "onStartCommand");
        context = this;
        // 中国地区额外启动百度定位
        
        String language = Locale.getDefault().getCountry();
        // getCountry returns an empty string when the locale has no country. That case falls back
        // to EN, so Baidu stays off.
        if (language == null || language.isEmpty())
        {
            language = "EN";
        }
        boolean isBaidu = language.equals("CN") ? true : false;
        // Runs on every start command, re-registering the platform listeners after removing the
        // previous ones (and stopping the Baidu client), so it goes before the Baidu start.
        initLocation(context);
        if (isBaidu)
        {
            startBdLocation(context);
        }
        if (intent == null)
        {
            // A null intent is replaced before it is handed to Service's default handling.
            intent = new Intent();
        }
        return super.onStartCommand(intent, flags, startId);
    }
    
    /**
     * 启动百度地图定位 每1000ms回调一次
     * 
     */
    private void startBdLocation(Context context)
    {
        Log.info(logTag, "initBDLocation start");
        // If the client was running, initLocation stopped it earlier in this start command, so
        // each start command begins a fresh Baidu session.
        locationClient.start();
        Log.info(logTag, "baiduGpsmanager start");
    }
    
    private void initLocation(Context context)
    {
        Log.info(logTag, "initLocation start");
        // Clearing first means a reader sees null until a provider reports after this restart.
        currentLocation = null;
        // Removes the old platform listeners and stops the Baidu client, but only once
        // locationManager exists, so on the first start it does nothing.
        stopLocationUpdates();
        
        locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        
        // 获取上一个精确定位
        try
        {
            // Only providers enabled right now are registered. A provider switched on later is not
            // picked up until the next start command, since onProviderEnabled only logs.
            if (locationManager.isProviderEnabled(gpsProvider))
            {
                startProviderUpdates(gpsProvider, context);
            }
            
            if (locationManager.isProviderEnabled(networkProvider))
            {
                startProviderUpdates(networkProvider, context);
            }
            
            //需要判断当前权限是否取消
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    && (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED))
            {
                Log.e(logTag, "startLocation has no permission.");
                
            }
            else
            {
                lastKnownLocation = locationManager.getLastKnownLocation(gpsProvider);
                
                // 判断是否得到定位信息
                if (lastKnownLocation == null)
                {
                    lastKnownLocation = locationManager.getLastKnownLocation(networkProvider);
                    
                }
            }
        }
        catch (SecurityException e)
        {
            // A SecurityException from any call above ends initialization at that point, so a
            // later provider or the snapshot may be skipped.
            Log.e(logTag, "initLocation catch SecurityException.");
        }
    }
    
    private boolean startProviderUpdates(String locationProvider, final Context context)
    {
        // Any provider other than the GPS one takes the network branch. Each branch overwrites its
        // listener field, so the previous instance must already be removed, or it keeps receiving
        // updates with no reference left to remove it.
        if (locationProvider.equals(gpsProvider))
        {
            // 判断是不是Gps定位信息 实现LocationListener接口
            gpsListener = new LocationListener()
            {
                @Override
                public void onLocationChanged(Location location)
                {
                    handleLocation(location, context, gpsProvider);
                }
                
                @Override
                public void onProviderDisabled(String provider)
                {
                    Log.info(logTag, provider);
                    
                }
                
                @Override
                public void onProviderEnabled(String provider)
                {
                    Log.info(logTag, provider);
                    
                }
                
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras)
                {
                    Log.info(logTag, "onStatusChanged");
                    
                }
            };
            
            // 设置监听
            try
            {
                //需要判断当前权限是否取消
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        && (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED))
                {
                    Log.e(logTag, "startLocation has no permission.");
                    
                }
                else
                {
                    // Requests fixes at most every 1000 ms with no minimum distance. Callbacks
                    // arrive on the calling thread's looper, here the main thread.
                    locationManager.requestLocationUpdates(locationProvider, 1000, 0.0F, gpsListener);
                }
            }
            catch (IllegalArgumentException e)
            {
                // An unknown provider name throws IllegalArgumentException, which is only logged.
                Log.info(logTag, "startLocation IllegalArgumentException");
            }
        }
        else
        {
            networkListener = new LocationListener()
            {
                @Override
                public void onLocationChanged(Location location)
                {
                    
                    Log.info(logTag, location.toString());
                    
                    // Network fixes update currentLocation but never touch locationState.
                    handleLocation(location, context, networkProvider);
                }
                
                @Override
                public void onProviderDisabled(String provider)
                {
                    Log.info(logTag, provider);
                    
                }
                
                @Override
                public void onProviderEnabled(String provider)
                {
                    Log.info(logTag, provider);
                    
                }
                
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras)
                {
                    Log.info(logTag, "onStatusChanged");
                    
                }
            };
            
            try
            {
                //需要判断当前权限是否取消
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        && (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED))
                {
                    Log.e(logTag, "startLocation has no permission.");
                    
                }
                else
                {
                    locationManager.requestLocationUpdates(locationProvider, 1000, 0.0F, networkListener);
                }
            }
            catch (IllegalArgumentException e)
            {
                Log.e(logTag, "NetWork IllegalArgumentException");
            }
        }
        // Returns true on every path, including missing permission or a rejected request.
        return true;
    }
    
    private void handleLocation(Location location, Context context, String type)
    {
        // A null fix leaves currentLocation as it was.
        if (location != null)
        {
            setCurrentLocation(location);
        }
        
        // For example, a GPS callback with a null location still sets locationState to 0, while a
        // network fix never changes it.
        if (type.equals(gpsProvider))
        {
            setLocationState(0);
        }
    }
    
    public void stopLocationUpdates()
    {
        // Everything, including stopping the Baidu client, is skipped while locationManager is
        // still null, that is, before the first start command.
        if (locationManager != null)
        {
            if (gpsListener != null)
            {
                locationManager.removeUpdates(gpsListener);
            }
            
            if (networkListener != null)
            {
                locationManager.removeUpdates(networkListener);
            }
            
            // isStarted avoids stopping a client that was never started, as happens outside CN.
            if (locationClient != null && locationClient.isStarted())
            {
                locationClient.stop();
            }
        }
    }
    
    @Override
    public void onDestroy()
    {
        // Removes the platform listeners and stops Baidu so no further callbacks reach a destroyed
        // service.
        stopLocationUpdates();
        super.onDestroy();
    }
    
    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }
}
