package com.huawei.anyoffice.mdm.manager;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.huawei.anyoffice.home.service.GpsService;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.interf.MdmCallback;
import com.huawei.anyoffice.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.anyoffice.mdm.phoneinfo.type.LocationInfo;
import com.huawei.anyoffice.mdm.phoneinfo.type.LoginStaticInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Location for the MDM server: starts GpsService and reports its latest fix as LocationInfo text;
 * response 1 starts the location updates, 2 stops them.
 */
public class GpsManager implements MdmCallback
{
    private static final String TAG = "MDMJAVA: GpsManager";

    private Context context;

    private LocationInfo locationInfo;

    public GpsManager(Context context, LocationInfo locationInfo)
    {
        this.context = context;
        this.locationInfo = locationInfo;
        context.startService(new Intent(context, GpsService.class));
    }

    @Override
    public String getInfo(int infoId, String extended)
    {
        Location location = GpsService.getCurrentLocation();
        if (location == null)
        {
            location = GpsService.getLastKnownLocation();
        }
        if (location == null)
        {
            // the vendor SDK's fix, when only that one came
            Log.d(TAG, "getInfo no platform fix");
            return GpsService.getLocationInfo();
        }
        locationInfo.setLatitude(location.getLatitude());
        locationInfo.setLongitude(location.getLongitude());
        locationInfo.setAltitude(location.getAltitude());
        locationInfo.setBearing(location.getBearing());
        locationInfo.setSpeed(location.getSpeed());
        locationInfo.setGpsTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime())));
        return locationInfo.toString();
    }

    @Override
    public int handleResponse(int infoId, int operation, String extended)
    {
        Intent intent = new Intent(context, GpsService.class);
        if (infoId == 1)
        {
            context.startService(intent);
            return 0;
        }
        if (infoId == 2)
        {
            context.stopService(intent);
            return 0;
        }
        return 1;
    }

    @Override
    public AllDeviceInfo fillDeviceInfo(AllDeviceInfo deviceInfo)
    {
        deviceInfo.setGpsEnableState(String.valueOf(queryStatus(0)));
        return deviceInfo;
    }

    @Override
    public LoginStaticInfo fillLoginInfo(LoginStaticInfo staticInfo)
    {
        return staticInfo;
    }

    /** 1 when the GPS provider is on, else 0. */
    @Override
    public int queryStatus(int infoType)
    {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 1 : 0;
    }
}
