/*
 * Runs an Android VpnService that carries this app's IP traffic through a native VPN bridge. A
 * start command spawns a thread that waits for NetStatusManager to report status 1, builds a tun
 * interface from the bridge's virtual IP and a route list, and then starts a second thread that
 * reads packets from the interface and passes them to the bridge. Packets coming back from the
 * bridge arrive through procPacket and are written into the same interface. The fd, the two
 * streams and the static connect status are shared by these threads, the binder and the broadcast
 * receiver. cleanSession tears a session down on net changes, stop, restart, revoke and destroy,
 * and startSession may run again after it.
 */
package com.huawei.anyoffice.vpn;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.VpnService;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.system.OsConstants;
import android.text.TextUtils;

import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.network.NetChangeCallback;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.anyoffice.sdk.vpn.AnyOfficeVpnJNIBridge;
import com.huawei.anyoffice.sdk.vpn.IVpnPacketCallback;
import com.huawei.anyoffice.vpn.aidl.AnyOfficeVpnServiceProvider;
import com.huawei.svn.hiwork.R;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Serves as the VpnService, the receiver of network-status changes, the receiver of packet
 * callbacks from the native bridge, and the Runnable body of the connect thread.
 */
@SuppressLint("NewApi")
public class AnyOfficeVpnService extends VpnService implements NetChangeCallback, IVpnPacketCallback, Runnable
{
    /**
     * Local broadcast action whose extras oldStatus, newStatus and errCode are forwarded to
     * onNetChanged by the receiver registered in onStartCommand.
     */
    public static final String MSG_VPN_NET_CHANGED_ACTION = "com.huawei.vpn.netChanged";

    private static final String TAG = "AnyOfficeVpnService";

    /**
     * The same id is used by notify and startForeground, so each status update replaces the one
     * foreground notification instead of stacking new ones.
     */
    private static final int NOTIFY_ID = 9527;

    public static final int INVALID_SOCKET_ID = -1;

    public static final String START_VPN_SERVICE_ACTION = "com.huawei.anyoffice.vpn.START_VPN_SERVICE_ACTION";

    /**
     * Number of 200 ms polls handshake makes while waiting for net status 1, so it gives up after
     * about 35 × 200 = 7000 ms.
     */
    public static final int VPN_RECONNECT_COUNT = 35;

    //VPN服务断开
    public static final int VPN_CONNECT_STATUS_DISCONNECT = 0;

    //VPN服务连接成功
    public static final int VPN_CONNECT_STATUS_CONNECTED = 1;

    //VPN服务正在连接
    public static final int VPN_CONNECT_STATUS_CONNECTING = 2;

    //VPN服务连接失败
    public static final int VPN_CONNECT_STATUS_FAILED = 3;

    //VPN服务连接失败，未登录
    public static final int VPN_CONNECT_STATUS_NO_CONFIG = 4;

    //网络断开
    public static final int VPN_CONNECT_STATUS_NETWORK_IS_UNAVAILABLE = 5;

    /**
     * Not handled by updateNotificationView's switch, so setting it leaves the notification text
     * from the previous status in place.
     */
    public static final int VPN_CONNECT_STATUS_FORBIDDEN = 6;

    private BroadcastReceiver vpnReceiver;

    /**
     * Static, so its value outlives a single service instance and is readable by anyone through
     * getVpnConnectStatus without a binding.
     */
    private static int vpnConnectStatus = 0;

    /**
     * Non-null means a tun interface exists; startSession uses this as its guard against starting
     * a second session.
     */
    private ParcelFileDescriptor vnetFd = null;

    /**
     * Writes packets from the bridge into the interface in procPacket; both streams wrap the same
     * descriptor taken from vnetFd.
     */
    private FileOutputStream streamToVnet = null;

    private FileInputStream streamFromVnet = null;

    /**
     * Instance used for the VIP lookup and for outgoing packets; callbacks are registered through
     * static methods of the same class.
     */
    private AnyOfficeVpnJNIBridge anyOfficeVpnJNI = new AnyOfficeVpnJNIBridge();

    private Thread thCreateVnet;

    private Thread thFromVnet;

    /**
     * Volatile because cleanSession clears it on a different thread from the read loop that checks
     * it.
     */
    private volatile boolean readFromVnetFlag = false;

    private NotificationCompat.Builder notificationBuilder;

    private Notification notification;

    private NotificationManager notifyManager;

    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.info(TAG, "vpnservice onCreate start");
        // Must be set before updateNotificationView runs, because setupNotification posts through
        // this manager.
        notifyManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        VpnService.prepare(this);
        Log.info(TAG, "vpnservice onCreate end");
    }

    /**
     * Reused for every UI broadcast; it carries only an action, so receivers read the state
     * through getVpnConnectStatus.
     */
    private Intent uiIntent = new Intent();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.info(TAG, "vpnservice onStartCommand start");
        // A null intent is rejected before any session starts; the return value then comes from
        // the superclass rather than START_STICKY.
        if (intent == null)
        {
            Log.error(TAG, "vpnservice onStartCommand start intent is null");
            return super.onStartCommand(intent, flags, startId);
        }

        // Runs on every start command; once an fd exists a repeat call returns at once.
        startSession();

        // 注册广播接收器: once per service instance, so a repeated start command adds none.
        if (vpnReceiver == null)
        {
            vpnReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    Log.info(TAG, "on onNetChanged receive begin ");
                    if (intent == null)
                    {
                        return;
                    }
                    if (!com.huawei.anyoffice.vpn.AnyOfficeVpnService.MSG_VPN_NET_CHANGED_ACTION.equals(intent.getAction()))
                    {
                        return;
                    }

                    // Missing extras default to 0, which onNetChanged handles like status 0 and
                    // tears the session down.
                    int oldStatus = intent.getIntExtra("oldStatus", 0);
                    int newStatus = intent.getIntExtra("newStatus", 0);
                    int errCode = intent.getIntExtra("errCode", 0);

                    onNetChanged(oldStatus, newStatus, errCode);
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(MSG_VPN_NET_CHANGED_ACTION);
            LocalBroadcastManager.getInstance(this).registerReceiver(vpnReceiver, intentFilter);
        }

        Log.info(TAG, "vpnservice onStartCommand end");
        // Asks the system to recreate the service after it is killed; the recreated call can
        // arrive with a null intent, which the check above handles.
        return START_STICKY;
    }

    private void startSession()
    {
        Log.info(TAG, "vpnservice startSession start");

        // Only the fd is checked, so a connect thread still inside handshake, before establish,
        // does not stop a second thread from being started.
        if (vnetFd !=  null)
        {
            return;
        }

        // Set to connecting before the thread starts so the notification and UI show progress
        // while handshake polls.
        setVpnConnectStatus(VPN_CONNECT_STATUS_CONNECTING);

        updateNotificationView();
        sendBroadcastToUpdateUI();

        // The service itself is the Runnable, so run() on this thread does the handshake and then
        // starts the reader thread.
        thCreateVnet = new Thread(this, "VpnThread");
        thCreateVnet.start();
        Log.info(TAG, "vpnservice startSession end");
    }

    /**
     * 清除连接资源
     */
    private void cleanSession()
    {
        // Stops the reader loop, interrupts the connect thread, closes the streams and then the
        // fd, and reports disconnected; it runs from binder, receiver, reader and lifecycle
        // threads.
        Log.info(TAG, "Begin to clean session");

        if (thFromVnet != null)
        {
            // Only clears the flag; a reader blocked in read wakes with an IOException once the
            // stream and fd below are closed, and then sees the flag false.
            readFromVnetFlag = false;
        }

        if (thCreateVnet != null)
        {
            // Interrupting makes a Thread.sleep in handshake's polling loop throw
            // InterruptedException, which ends the connect attempt.
            thCreateVnet.interrupt();
            thCreateVnet = null;
        }

        // One try covers all three closes, so an IOException on the first leaves the later fields
        // as they were.
        try
        {
            if (streamFromVnet != null)
            {
                streamFromVnet.close();
                streamFromVnet = null;
            }

            if (streamToVnet != null)
            {
                streamToVnet.close();
                streamToVnet = null;
            }

            if (vnetFd != null)
            {
                vnetFd.close();
                vnetFd = null;
            }
        }
        catch (IOException e)
        {
            Log.e(TAG, "IOException when close stream = " + e.toString());
        }

        // Disconnected is reported even when a close failed above.
        setVpnConnectStatus(VPN_CONNECT_STATUS_DISCONNECT);
        updateNotificationView();
        sendBroadcastToUpdateUI();
        Log.info(TAG, String.format("End to clean session, vnetFd=%s", vnetFd));
    }

    @Override
    public void onDestroy()
    {
        Log.info(TAG, "onDestroy start");
        super.onDestroy();
        // Unregisters before cleanSession so no net-change broadcast can start a new session
        // during teardown.
        if (vpnReceiver != null)
        {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(vpnReceiver);
            vpnReceiver = null;
        }
        cleanSession();
        Log.info(TAG, "onDestroy end");
    }

    /**
     * Synchronized on the service, so two connect threads started by repeated startSession calls
     * run their handshakes one after the other.
     */
    @Override
    public synchronized void run()
    {
        Log.info(TAG, "run start");
        // Its result is ignored; success or failure is carried by the status handshake sets, which
        // the two calls below publish.
        runServer();

        Log.info(TAG, "Starting run server is finish");
        updateNotificationView();
        sendBroadcastToUpdateUI();
        Log.info(TAG, "run end");
    }

    /**
     * VPN握手连接
     *
     * @return 连接成功 - true
     */
    private boolean runServer()
    {
        // Returns false when handshake fails, and no streams or reader thread are then created.
        Log.info(TAG, "runServer start");
        if (!handshake())
        {
            return false;
        }
        Log.info(TAG, "VPN handshake Connected!");

        // Reads and writes share one descriptor; the tun device gives one whole IP packet per
        // read.
        FileDescriptor fileDescriptor = vnetFd.getFileDescriptor();
        streamFromVnet = new FileInputStream(fileDescriptor);
        streamToVnet = new FileOutputStream(fileDescriptor);

        // Must be true before the reader thread starts, or its loop would exit at once.
        readFromVnetFlag = true;

        //接收数据线程
        thFromVnet = new Thread()
        {
            @Override
            public void run()
            {
                Log.info(TAG, "Thread start to transfer data");
                try
                {
                    // 2048 bytes exceeds the 1300-byte MTU set in handshake, so one read holds a
                    // whole packet.
                    byte[] buffer = new byte[2048];
                    int length;
                    while (readFromVnetFlag)
                    {
                        // Blocks until a packet arrives because handshake sets the builder to
                        // blocking mode on Lollipop and later; a zero or negative length is
                        // skipped and the loop reads again.
                        length = streamFromVnet.read(buffer);
                        if (length > 0)
                        {
                            anyOfficeVpnJNI.sendPacketWithVpn(buffer, 0, length);
                        }
                    }
                }
                catch (IOException e)
                {
                    Log.e(TAG, "IOException when recv data from vnet =" + e.toString());
                    // A cleared flag means cleanSession already stopped this session on purpose.
                    if (!readFromVnetFlag)
                    {
                        return;
                    }
                    cleanSession();
                    // After an unexpected read error, the session is rebuilt only if the network
                    // still reports status 1; otherwise it stays torn down until onNetChanged
                    // starts it.
                    if (1 == NetStatusManager.getInstance().getNetStatus())
                    {
                        Log.e(TAG, "vpn connection is error, restart vpn.");
                        startSession();
                    }
                }
            }
        };

        thFromVnet.start();
        Log.info(TAG, "runServer end");
        return true;
    }

    /**
     * Binder returned only for START_VPN_SERVICE_ACTION binds; its methods run on binder threads,
     * concurrently with the service's own threads.
     */
    private final AnyOfficeVpnServiceProvider.Stub mBinder = new AnyOfficeVpnServiceProvider.Stub()
    {
        @Override
        public void stopVpn() throws RemoteException
        {
            Log.error(TAGFROMUI,"AnyOfficeVpnService --->mBinder stopVpn ");
            cleanSession();
            stopSelf();
        }

        @Override
        public int startVpn()
        {
            return 0;
        }

        @Override
        public int getVpnStatus() throws RemoteException
        {
            int status = getVpnConnectStatus();
            Log.error(TAGFROMUI,"AnyOfficeVpnService --->mBinder getVpnStatus: " + status);
            return status;
        }

        // Cleanup first clears vnetFd, so the following startSession passes its guard and builds a
        // fresh interface.
        @Override
        public void restartVpn() throws RemoteException
        {
            Log.error(TAGFROMUI,"AnyOfficeVpnService --->mBinder restartVpn ");
            cleanSession();
            startSession();
        }
    };

    @Override
    public IBinder onBind(Intent intent)
    {
        Log.error(TAGFROMUI, "AnyOfficeVpnService --->onBind start ");
        // Any other action, or a null intent, falls through to VpnService's own onBind.
        if ((intent != null) && (START_VPN_SERVICE_ACTION.equals(intent.getAction())))
        {
            return mBinder;
        }
        return super.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        Log.error(TAGFROMUI,"AnyOfficeVpnService --->onUnbind start ");
        return super.onUnbind(intent);
    }

    /**
     * The system calls this when VPN permission is withdrawn; the session is cleaned without
     * restarting.
     */
    @Override
    public void onRevoke()
    {
        Log.info(TAG, "vpn service is on revoke!");
        cleanSession();

        super.onRevoke();
    }

    /**
     * VPN握手连接
     *
     * @return 连接成功 - true
     */
    private boolean handshake()
    {
        // Returns true with vnetFd set on success; the status it sets is published by run
        // afterwards.
        Log.info(TAG, "l4vpn status: " + NetStatusManager.getInstance().getNetStatus() + ", start to handshake");
        int retryCount = 0;
        int netStatus = NetStatusManager.getInstance().getNetStatus();
        boolean result = false;

        try
        {
            // Polls every 200 ms; status already 1 skips the loop, and on the 35th retry it marks
            // failed and returns false.
            while (1 != netStatus)
            {
                if (VPN_RECONNECT_COUNT == retryCount)
                {
                    setVpnConnectStatus(VPN_CONNECT_STATUS_FAILED);
                    return result;
                }
                Thread.sleep(200);
                netStatus = NetStatusManager.getInstance().getNetStatus();
                retryCount++;
            }

            Log.info(TAG, "l4vpn is online!");

            // Registers this service for incoming packets (procPacket) before the interface
            // exists; procPacket skips writes while streamToVnet is null.
            AnyOfficeVpnJNIBridge.registerPacketCallback(AnyOfficeVpnService.this);
            AnyOfficeVpnJNIBridge.registerVpnService(AnyOfficeVpnService.this);

            // The VIP comes back as an int and is turned into dotted form by
            // SubnetworkUtils.longToIP before being used as the interface address.
            int vip = anyOfficeVpnJNI.getVpnVip();
            String strVip = SubnetworkUtils.longToIP(vip);
            Log.info(TAG, String.format("vip: %d(%s)", vip, strVip));

            Log.error(TAG, "handshake vnetFd = " + vnetFd);
            // An fd that already exists, such as one from an earlier handshake, is reused and
            // reported as connected without building a new interface.
            if (null != vnetFd)
            {
                Log.info(TAG, "hanshark end");
                setVpnConnectStatus(VPN_CONNECT_STATUS_CONNECTED);
                return true;
            }
            else
            {
                Log.info(TAG, "vnetFd == null");
            }

            VpnService.Builder builder = new Builder();
            builder.setSession("AnyOffice");
            builder.setMtu(1300);
            // Assigns the VIP with a /24 prefix, so the interface claims the 256-address block
            // around it.
            builder.addAddress(strVip, 24);
            // Lets apps bypass the VPN, and addAllowedApplication below limits the tunnel to this
            // app's own traffic.
            builder.allowBypass();
            builder.addAllowedApplication(getPackageName());
            Log.info(TAG, "before add route");
            // If route.txt gives no usable route list, routes are built from the full IPv4 range
            // with the current gateway IP passed as the exception.
            if(!setVpnRouteList(builder))
            {
                String currentGatewayIP = LoginAgent.getInstance().getCurrentGatewayIP();
                setVpnRouteWithException(currentGatewayIP,builder);
                Log.info(TAG, "add gateway ip as excepiton: "+currentGatewayIP);
            }
            Log.info(TAG, "after add route");

            //初始化VPN参数
            result = VpnConfiguration.initVpnBuilder(builder);
            // A false result from VpnConfiguration.initVpnBuilder fails the handshake before
            // establish is called.
            if (!result)
            {
                setVpnConnectStatus(VPN_CONNECT_STATUS_FAILED);
                return false;
            }

            // allowFamily and setBlocking need API 21, hence the version check.
            if (AppVpnUtilities.ATLEAST_LOLLIPOP)
            {
                builder.allowFamily(OsConstants.AF_INET | OsConstants.AF_INET6);
                // Blocking mode makes streamFromVnet.read wait for packets instead of returning at
                // once with nothing.
                builder.setBlocking(true);
            }

            // establish returns null when the app is not prepared for VPN or its permission was
            // revoked; that case is mapped to failure below.
            vnetFd = builder.establish();
            Log.error(TAG, "handshake create vnetFd is. " + ((vnetFd == null) ? "failed" : "success"));

            if(null == vnetFd)
            {
                result = false;
            }
            else
            {
                result = true;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.e(TAG, "handshake happend an NameNotFoundException =" + e);
        }
        catch (InterruptedException e)
        {
            Log.e(TAG, "handshake happend an InterruptedException");
        }
        catch (IllegalArgumentException e)
        {
            Log.e(TAG, "handshake happend an IllegalArgumentException =" + e);
        }
        catch (IllegalStateException e)
        {
            Log.e(TAG, "handshake happend an IllegalStateException =" + e);
        }

        if (result)
        {
            setVpnConnectStatus(VPN_CONNECT_STATUS_CONNECTED);
        }
        else
        {
            setVpnConnectStatus(VPN_CONNECT_STATUS_FAILED);
        }
        return result;
    }

    /**
     * 回调方法，接收从CSWM接收到的数据
     *
     * @param buf       msg
     * @param bufLength msg长度
     * @return 成功返回0，写入失败返回-1
     */
    @Override
    public int procPacket(final byte[] buf, final int bufLength)
    {
        try
        {
            if (streamToVnet != null)
            {
                streamToVnet.write(buf, 0, bufLength);
            }
        }
        catch (IOException e)
        {
            Log.e(TAG, "IOException when proc packet from cswm");
            // -1 tells the bridge that this packet was not written.
            return -1;
        }
        return 0;
    }

    /**
     * 回调方法，处理网络状态变更情况
     *
     * @param oldStatus 旧状态
     * @param newStatus 新状态
     * @param errCode   错误代码
     */
    @Override
    public void onNetChanged(int oldStatus, int newStatus, int errCode)
    {
        Log.info(TAG, "onNetChanged, oldStatus:" + oldStatus + ",newStatus:" + newStatus);
        // Status 1 starts a session (ignored if one exists); statuses 0 and 2 tear it down; any
        // other value is ignored.
        switch (newStatus)
        {
            case 0:
                cleanSession();
                updateNotificationView();
                break;
            case 1:
                startSession();
                break;
            case 2:
                cleanSession();
                updateNotificationView();
                break;
            default:
                break;
        }
    }

    /**
     * 设置Notification
     */
    public void setupNotification()
    {
        Log.info(TAG, "setupNotification start");

        long when = System.currentTimeMillis();
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.drawable.notification);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        notificationBuilder.setContentTitle(Constant.getString().VPN_CONNECT_STATUS_DISCONNECT);
        notificationBuilder.setContentText("");
        notificationBuilder.setTicker("AnyVPN started!");
        // Shows a timestamp 3000 ms after the current time.
        notificationBuilder.setWhen(when+3000);
        notificationBuilder.setAutoCancel(false);
        Intent intent = new Intent();
        intent.setClass(this, VpnConnectActivity.class);
        // FLAG_IMMUTABLE keeps the intent from being altered by whoever fires it;
        // FLAG_UPDATE_CURRENT refreshes an existing PendingIntent for the same activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(pendingIntent);
        notification = notificationBuilder.build();
        // FLAG_NO_CLEAR stops the user from dismissing it; the same flag is reapplied on each
        // rebuild.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notifyManager.notify(NOTIFY_ID, notification);
        // Starting in the foreground keeps the system from stopping the service while the VPN is
        // running.
        startForeground(NOTIFY_ID, notification);

        Log.info(TAG, "setupNotification end");
    }

    /**
     * Reads route.txt from assets as a comma-separated list of address:prefix entries and adds
     * each valid one to the builder; a missing or unreadable file gives false.
     */
    private boolean setVpnRouteList(Builder builder)
    {
        Log.info(TAG, "setVpnRouteList begin");
        boolean result = false;
        InputStream inputStream = null;
        InputStreamReader streamReader = null;
        BufferedReader bufferedReader =null;
        try
        {
            inputStream = getResources().getAssets().open("route.txt");
            StringBuffer allRoute = new StringBuffer();
            streamReader = new InputStreamReader(inputStream,"UTF-8");
            bufferedReader = new BufferedReader(streamReader);
            int readInt;
            // Reads character by character into one string; line breaks stay in the text and are
            // not treated as separators.
            while ((readInt = bufferedReader.read())!= -1)
            {
                allRoute.append((char) readInt);
            }
            String routeAdreess = allRoute.toString();
            bufferedReader.close();
            if(inputStream != null) {
                try {inputStream.close();} catch (IOException e) {Log.e(TAG, "setVpnRouteList  InputStream close error.");}
            }
            if(bufferedReader != null) {
                try {bufferedReader.close();} catch (IOException e) {Log.e(TAG, "setVpnRouteList  reader close error.");}
            }
            if(streamReader != null) {
                try {streamReader.close();} catch (IOException e) {Log.e(TAG, "setVpnRouteList  InputStreamReader close error.");}
            }
            // An empty file returns false, which makes handshake fall back to
            // setVpnRouteWithException.
            if(TextUtils.isEmpty(routeAdreess)){
                Log.e(TAG, "setVpnRouteList allRoute isEmpty.");
                return result;
            }else{
                String[] routeSplit = routeAdreess.split(",");
                if (routeSplit.length >0)
                {
                    for(String str :routeSplit)
                    {
                        Log.info(TAG, "addRoute: " + str);
                        String[] split = str.split(":");
                        if (split.length >= 2)
                        {
                            try
                            {
                                // parseInt rejects surrounding spaces or a trailing newline, so
                                // such an entry throws NumberFormatException and is skipped.
                                int length = Integer.parseInt(split[1]);
                                // An address that fails isIPValidity adds no route, although the
                                // line below still logs it.
                                if (AppVpnUtilities.isIPValidity(split[0]))
                                {
                                    builder.addRoute(split[0], length);
                                }
                                Log.info(TAG, " addRoute route:" + split[0] + " addRoute length:" + length);
                            }
                            catch (NumberFormatException e)
                            {
                                Log.e(TAG, "setVpnRouteList NumberFormatException when parse routeAddress.");
                                continue;
                            } catch (IllegalArgumentException e) {
                                Log.e(TAG, "setVpnRouteList IllegalArgumentException when add route cause Bad address.");
                                continue;
                            }
                        }
                    }
                    // True once the file is non-empty, even if every entry was skipped, so the
                    // gateway fallback is then not used.
                    return true;
                }
            }
        }
        catch (IOException e)
        {
            Log.info(TAG, "setVpnRouteList happend an IOException ");
            result = false;
        }
        finally {
            if(inputStream != null) {
                try {inputStream.close();} catch (IOException e) {Log.e(TAG, "setVpnRouteList  InputStream close error.");}
            }
            if(bufferedReader != null) {
                try {bufferedReader.close();} catch (IOException e) {Log.e(TAG, "setVpnRouteList  reader close error.");}
            }
            if(streamReader != null) {
                try {streamReader.close();} catch (IOException e) {Log.e(TAG, "setVpnRouteList  InputStreamReader close error.");}
            }
        }
        Log.info(TAG, "setVpnRouteList end");

        return result;
    }

    /**
     * 更新Notification UI
     */
    private void updateNotificationView()
    {
        Log.info(TAG, "updateNotificationView start Status = " + vpnConnectStatus);

        // Creates the notification and starts the foreground on first use, so notificationBuilder
        // is non-null in the switch below.
        if (notification == null)
        {
            setupNotification();
        }

        switch (vpnConnectStatus)
        {
            case VPN_CONNECT_STATUS_DISCONNECT:
            {
                notificationBuilder.setContentTitle(Constant.getString().VPN_CONNECT_STATUS_DISCONNECT);
                notificationBuilder.setContentText("");
                break;
            }
            case VPN_CONNECT_STATUS_CONNECTING:
            {
                notificationBuilder.setContentTitle(Constant.getString().VPN_CONNECT_STATUS_CONNECTING);
                notificationBuilder.setContentText("");
                break;
            }
            case VPN_CONNECT_STATUS_CONNECTED:
            {
                notificationBuilder.setContentTitle(Constant.getString().VPN_CONNECT_STATUS_CONNECTED);
                notificationBuilder.setContentText("");
                break;
            }
            // Statuses 3, 4 and 5 share the disconnected title and differ only in the hint text.
            case VPN_CONNECT_STATUS_NO_CONFIG:
            {
                notificationBuilder.setContentTitle(Constant.getString().VPN_CONNECT_STATUS_DISCONNECT);
                notificationBuilder.setContentText(Constant.getString().VPN_CONNECT_FAILED_NEED_LOGIN_HINTS);
                break;
            }
            case VPN_CONNECT_STATUS_NETWORK_IS_UNAVAILABLE:
            {
                notificationBuilder.setContentTitle(Constant.getString().VPN_CONNECT_STATUS_DISCONNECT);
                notificationBuilder.setContentText(Constant.getString().VPN_CONNECT_FAILED_NETWORK_IS_UNAVAILABLE_HINTS);
                break;
            }
            case VPN_CONNECT_STATUS_FAILED:
            {
                notificationBuilder.setContentTitle(Constant.getString().VPN_CONNECT_STATUS_DISCONNECT);
                notificationBuilder.setContentText(Constant.getString().VPN_CONNECT_FAILED_REASON_HINTS);
                break;
            }
            default:
            {
                break;
            }
        }

        // Rebuilt each time because a built Notification does not pick up later builder changes.
        notification = notificationBuilder.build();
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notifyManager.notify(NOTIFY_ID, notification);

        Log.info(TAG, "updateNotificationView end");
    }

    private static final String TAGFROMUI="UI_VPN_TAG";

    private void sendBroadcastToUpdateUI()
    {
        Log.info(TAG, "sendBroadcastToUpdateUI start VpnConnectStatus=" + vpnConnectStatus);
        // Receivers registered through LocalBroadcastManager in this process get the broadcast;
        // nothing leaves the app.
        uiIntent.setAction("com.huawei.anyoffice.vpn.updateUI");
        LocalBroadcastManager.getInstance(this).sendBroadcast(uiIntent);
    }

    public static int getVpnConnectStatus()
    {
        return vpnConnectStatus;
    }

    /**
     * Writes the shared static without synchronization; several threads call it.
     */
    public static void setVpnConnectStatus(int vpnConnectStatus)
    {
        AnyOfficeVpnService.vpnConnectStatus = vpnConnectStatus;
    }

    /**
     * 根据ip和掩码以及例外ip地址设置table
     * @param gatewayIp
     *            例外的ip地址
     * @param builder
     *            添加table和掩码的builder
     * @return 如果没有可以添加的ip和掩码 - false
     */
    private boolean setVpnRouteWithException(String gatewayIp, Builder builder)
    {
        boolean result = false;
        List<String> allowedList = SubnetworkUtils.ipRangeToCIDRsWithException("0.0.0.0", "255.255.255.255",gatewayIp);

        if(allowedList.size() >0) {
            for (String str : allowedList) {
                Log.info(TAG, "setVpnRouteWithException addRoute: " + str);
                String[] split = str.split("/");
                if (split.length >= 2) {
                    try {
                        int length = Integer.parseInt(split[1]);
                        if (AppVpnUtilities.isIPValidity(split[0])) {
                            builder.addRoute(split[0], length);
                        }
                        Log.info(TAG, "setVpnRouteWithException addRoute route:" + split[0] + ", length:" + length);
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "setVpnRouteWithException NumberFormatException when parse routeAddress.");
                        continue;
                    } catch (IllegalArgumentException e) {
                        Log.e(TAG, "setVpnRouteWithException IllegalArgumentException when add route cause Bad address.");
                        continue;
                    }
                }
            }
            // True whenever the list was non-empty, even if parsing or addRoute skipped every
            // entry.
            result = true;
        }
        return result;
    }
}
