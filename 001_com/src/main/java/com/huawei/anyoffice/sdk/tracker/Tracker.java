/*
 * Builds a JSON block of device and app facts, hands it to native code, and then forwards events
 * to native code with a timestamp and that block while the policy enables tracking. One shared
 * instance is created by the first getTracker call, and its constructor runs reFreshInfo.
 * reFreshInfo reads the tracking flag from SDKPolicy, builds the basic info from the app context,
 * and can add the user name and device id. It then stores the string both in basicInfo and through
 * nativeSetBasicInfo. shouldGetUserInfo(true) and javaBridge rebuild that block, so send uses the
 * flag and block from the most recent refresh.
 */
package com.huawei.anyoffice.sdk.tracker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.google.gson.JsonObject;
import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.keyspace.DeviceIdInfo;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

/**
 * 用户行为事件跟踪类<BR>
 * 提供行为事件外发接口<BR>
 *
 */
public class Tracker {
    protected static final String DEVICEID = "deviceid";
    protected static final String PACKAGENAME = "packagename";
    protected static final String DEVICEINFO = "deviceinfo";
    protected static final String OS = "os";
    protected static final String SDKVERSION = "sdkversion";
    protected static final String VERSION_2 = "version";
    protected static final String DEVICEIP = "deviceIP";
    protected static final String USERNAME = "username";
    protected static final String TIMEZONE = "zone";
    /**
     * Shared instance, created by the first getTracker call and reused afterwards.
     */
    private static Tracker mTracker;
    /**
     * Gates send: it stays false until a policy read succeeds, and keeps its previous value when
     * the read throws.
     */
    protected boolean trackerEnable = false;
    /**
     * When true, reFreshInfo adds the user name (only if login user info exists) and the device id
     * to the basic info.
     */
    protected boolean shouldGetUserInfo = false;
    /**
     * Stays null until a refresh finds the app context; send passes it as is.
     */
    protected String basicInfo = null;
    /**
     * Passed unchanged as the last argument of every native call; nothing in this class changes it
     * from 0.
     */
    protected int type = 0;


    protected Tracker(){
        reFreshInfo();
    }


    protected void reFreshPolicy(){
        // An unauthenticated user leaves trackerEnable unchanged instead of failing the whole
        // refresh.
        try{
            this.trackerEnable = SDKPolicy.getInstance().trackerEnable();
        }catch (UserNotAuthenticatedException e){

        }
    }
    protected void reFreshInfo(){
        // The policy flag is refreshed even when createBasicInfo returns null; in that case the
        // previous basicInfo and its native copy are kept.
        reFreshPolicy();
        JsonObject info = createBasicInfo();
        if(null!=info){
            if (shouldGetUserInfo) {
                LoginParam.UserInfo userInfo = LoginAgent.getInstance().getUserInfo();
                if(null!=userInfo){
                    info.addProperty(USERNAME,userInfo.userName);
                }
                info.addProperty(DEVICEID,DeviceIdInfo.getDeviceId());
            }
            setBasicInfo(info.toString());
        }
    }

    /**
     * Keeps the Java copy and the native copy in step; send reads the Java copy.
     */
    protected void setBasicInfo(String basic){
        this.basicInfo = basic;
        nativeSetBasicInfo(basic,type);
    }

    protected String getUTCTime(){
        // Formats the current moment in the default time zone with a 24-hour clock.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format( new Date());
    }

    /**
     * 获取Tracker单例
     * @return Tracker行为跟踪对象
     */
    public static Tracker getTracker() {
        // The first caller creates the instance, which also performs the first refresh.
        if (null == mTracker) {
            mTracker = new Tracker();
        }
        return mTracker;
    }


    /**
     * 设置是否上传用户信息
     * 默认为false
     * @param shouldGetUserInfo true 上传 false 不上传
     */
    public static void shouldGetUserInfo(boolean shouldGetUserInfo) {
        getTracker().shouldGetUserInfo = shouldGetUserInfo;
        // Passing false does not rebuild the info, so an earlier user name and device id stay in
        // basicInfo until the next refresh.
        if(shouldGetUserInfo) {
            getTracker().reFreshInfo();
        }
    }

    public void send(Event event){
        // Events are dropped silently while tracking is off; the event travels as its toString
        // text.
        if(this.trackerEnable) {
            nativeSend(getUTCTime(), basicInfo, event.toString(),type);
        }
    }


    public boolean getEnable(){
        // Logs the flag at error level on every call.
        Log.e("SDK", " getenable=" + trackerEnable);
        return trackerEnable;
    }

    /**
     * 创建本地上传内容
     *
     * @return JsonObject 本地上传内容
     */
    protected static JsonObject createBasicInfo() {
        JsonObject jsonObject = new JsonObject();
        Context app = SDKContext.getInstance().getAppContext();
        // Without an app context nothing is collected, and the null return tells reFreshInfo to
        // keep the old info.
        if (app == null) {
            Log.e("SDK", "Tracker: init failed ,sdk not inited");
            return null;
        }
        String packageName = app.getPackageName();
        String deviceInfo = Build.MANUFACTURER + " " + Build.MODEL;
        String os = Build.VERSION.RELEASE;
        String sdkVersion = SDKContext.getInstance().getVersion();
        String deviceIP = getDeviceIP(app);
        String appVersion = null;
        try {
            // versionName stays null if the lookup fails; Gson then stores the property as JSON
            // null.
            appVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("SDK", "Tracker: " + e.getMessage());
        }
        jsonObject.addProperty(PACKAGENAME, packageName);
        jsonObject.addProperty(DEVICEINFO, deviceInfo);
        jsonObject.addProperty(OS, os);
        jsonObject.addProperty(SDKVERSION, sdkVersion);
        jsonObject.addProperty(VERSION_2, appVersion);
        jsonObject.addProperty(DEVICEIP, deviceIP);
        // ZONE_OFFSET plus DST_OFFSET is the current offset in ms. Integer division keeps whole hours,
        // e.g. +05:30 = 19800000 ms gives 5.
        Calendar calendar = Calendar.getInstance();
        jsonObject.addProperty(TIMEZONE,(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET))/(60 * 60 * 1000));
        return jsonObject;
    }

    /**
     * 获取设备IP
     *
     * @param activity 应用activity
     * @return String 设备IP
     */
    public static String getDeviceIP(Context activity) {
        // With Wi-Fi off, scans all interfaces and returns the text of the first non-loopback
        // address, which can be IPv6. With Wi-Fi on, returns the Wi-Fi address in dotted form.
        // Returns null when Wi-Fi is off and either no such address exists or enumeration throws.
        String ipString = null;
        WifiManager wifiManager = (WifiManager) activity
                .getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            try {
                Enumeration<NetworkInterface> enNetI = NetworkInterface
                        .getNetworkInterfaces();
                while (enNetI.hasMoreElements()) {
                    NetworkInterface netI = enNetI.nextElement();
                    Enumeration<InetAddress> enumIp = netI.getInetAddresses();
                    while (enumIp.hasMoreElements()) {
                        InetAddress inetAddress = enumIp.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            ipString = inetAddress.getHostAddress().toString();
                            // Ends the scan of this interface; the null check below then ends the
                            // outer loop.
                            break;
                        }
                    }
                    if (null != ipString) {
                        break;
                    }
                }
            } catch (SocketException e) {
                Log.e("SDK", "Tracker: IP address get failed.");
            }
        } else {
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            // getIpAddress keeps the first octet in the lowest byte, so intToIp reads the bytes
            // from low to high.
            ipString = intToIp(wifiinfo.getIpAddress());
        }
        return ipString;
    }

    private static String intToIp(int ip){
        // Example: 0x0100A8C0 gives C0=192, A8=168, 00=0 and 01=1, so 192.168.0.1. The last mask
        // drops the sign bits that the arithmetic shift copies in when the top byte is 128 or
        // more.
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    /**
     * 设置上报方式，交由native层处理
     * @param uploadType  上传类型
     * @param timeinterval 上传时延设置
     */
    public void setUploadDisable(int uploadType,int timeinterval) {
        // Only forwards to native code; no Java state changes.
        nativeSetUploadDisable(uploadType,timeinterval);
    }
    private native void nativeSend(String utc,String string1,String string2,int flag);

    protected native void nativeSetBasicInfo(String basicinfo, int flag);

    private native void nativeSetUploadDisable(int uploadType, int timeinterval);

    /**
     * Called when the SDK's state that the basic info and policy rest on has changed (a login, a
     * new policy): both are read again.
     */
    public static void javaBridge(int messageId) {
        Log.i("SDK", "Tracker javaBridge " + messageId);
        // messageId is only logged; every message triggers the same full refresh.
        getTracker().reFreshInfo();
    }
}
