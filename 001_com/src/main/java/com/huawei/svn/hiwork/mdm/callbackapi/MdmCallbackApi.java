/*
 * Routes management requests to a set of per-area MdmCallback handlers that the constructor builds
 * once. Info getters and response methods pass a type code and parameter straight to one handler
 * and return what it returns. The static-info getters work differently: handlers first fill the
 * shared LoginStaticInfo or AllDeviceInfo buffers, then one field is read or the whole buffer is
 * turned into JSON with Gson. AcquireWakeLock and ReleaseWakeLock manage a single screen wake
 * lock. installCert hands certificate bytes to the CertInstaller activity through an Intent.
 */
package com.huawei.svn.hiwork.mdm.callbackapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.google.gson.Gson;
import com.huawei.svn.hiwork.mdm.interf.MdmCallback;
import com.huawei.svn.hiwork.mdm.manager.AppManager;
import com.huawei.svn.hiwork.mdm.manager.BluetoothManager;
import com.huawei.svn.hiwork.mdm.manager.CertInstaller;
import com.huawei.svn.hiwork.mdm.manager.DefenseManager;
import com.huawei.svn.hiwork.mdm.manager.DeviceManager;
import com.huawei.svn.hiwork.mdm.manager.FlowManager;
import com.huawei.svn.hiwork.mdm.manager.GpsManager;
import com.huawei.svn.hiwork.mdm.manager.MWifiManager;
import com.huawei.svn.hiwork.mdm.manager.NetManager;
import com.huawei.svn.hiwork.mdm.manager.NotificationManager;
import com.huawei.svn.hiwork.mdm.manager.PolicyManager;
import com.huawei.svn.hiwork.mdm.manager.WifiConfigManager;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.LocationInfo;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.LoginStaticInfo;
import com.huawei.svn.log.Log;

public class MdmCallbackApi {
	
	/**
	 * Response and info codes are grouped by the handler that reads them, so values repeat across
	 * groups. For example, 1 is RESPONSE_TYPE_BECOMEDEVICEMANAGER,
	 * RESPONSE_TYPE_SETPASSWORDFORMAT, RESPONSE_TYPE_ENABLEGPS and RESPONSE_TYPE_ENABLEWIFI. A
	 * code is only meaningful together with the handler it is sent to.
	 */
	public static int RESPONSE_TYPE_BECOMEDEVICEMANAGER = 1;
	public static int RESPONSE_TYPE_RENEW = 2;
	public static int RESPONSE_TYPE_UNLOCKSCREEN = 4;
	public static int RESPONSE_TYPE_SETLOCKSCRENPASSCODE = 9;
	/**
	 * This code and the next are sent to policyCallback by defenseResponse, not to the defense
	 * handler.
	 */
	public static int RESPONSE_TYPE_SETPASSWORDFORMAT = 1;	
	public static int RESPONSE_TYPE_SETPASSWORDMINLEN = 2;
	public static int RESPONSE_TYPE_ENABLEGPS = 1;
	public static int RESPONSE_TYPE_DISABLEGPS = 2;
	public static int RESPONSE_TYPE_ENABLEWIFI = 1;
	public static int RESPONSE_TYPE_DISABLEWIFI = 2;
	public static int INFO_TYPE_INSTALLEDAPP = 1;
	public static int INFO_TYPE_PROCESS =2;
	/**
	 * installCert returns the literals 0 and 1, which match these values.
	 */
	public final int OK = 0;
	public final int ERROR = 1;
	private Context context = null;
	
	//普通信息存储类
	private LocationInfo locationInfo = null;
	/**
	 * One buffer is reused by every static-info call. Each call refills only the fields its
	 * handlers set, so any other fields keep values from earlier calls and show up in later JSON.
	 */
	private LoginStaticInfo loginStaticInfo = null;
	/**
	 * Filled by initAllDeviceInfo in getAllDeviceInfo and getStaticDeviceInfo, and kept between
	 * calls just like loginStaticInfo.
	 */
	private AllDeviceInfo allDeviceInfo = null;
	public MdmCallback deviceCallback = null;
	public MdmCallback appCallback = null;
	public MdmCallback bluetoothCallback = null;
	public MdmCallback gpsCallback = null;
	public MdmCallback wifiCallback = null;
	public MdmCallback netCallback = null;
	public MdmCallback defenseCallback = null;	
	public MdmCallback policyCallback = null;	
	public MdmCallback notificationCallback = null;
	public MdmCallback wifiConfigCallback = null;
	public MdmCallback flowCallback = null;
	/**
	 * Null whenever no lock is held through this object. AcquireWakeLock relies on that to avoid
	 * creating a second lock.
	 */
	private PowerManager.WakeLock m_wakeLockObj=null;
		
	/**
	 * Declared native, so its body is in a loaded native library; nothing in this class calls it.
	 */
	public native void initMDM();
	/**
	 * Every handler field is non-null once this returns, which the forwarding methods below depend
	 * on. GpsManager shares the locationInfo instance created just above. BluetoothManager gets no
	 * context here and only receives one through setContext.
	 */
	public MdmCallbackApi(Context _context) {
		Log.i("MDMjava-MdmCallbackApi", "---MdmCallbackApi init method begin to creat object!----");
		context = _context;
		locationInfo = new LocationInfo();
		loginStaticInfo = new LoginStaticInfo();
		allDeviceInfo = new AllDeviceInfo();
		deviceCallback = new DeviceManager(_context);
		appCallback = new AppManager(_context);
		bluetoothCallback = new BluetoothManager();
		gpsCallback = new GpsManager(_context, locationInfo);			
		wifiCallback = new MWifiManager(_context);
		netCallback = new NetManager(_context);
		policyCallback = new PolicyManager(_context);
		defenseCallback = new DefenseManager(_context);
		notificationCallback = new NotificationManager(_context);
		flowCallback = new FlowManager(_context);
		wifiConfigCallback = new WifiConfigManager(_context);
		Log.i("MDMjava-MdmCallbackApi", "---MdmCallbackApi init method  creat object ok!----");
	}
	
	/**
	 * 设置当前应用程序上下文给各个类，及初始化各个类中需要使用
	 * 到的系统服务
	 * @param _context
	 */
	public void setContext(Context _context){
		// Pushes the new context to all eleven handler fields so they use the same one. The
		// BluetoothManager instances created locally in later methods are not given this context.
		context = _context;
		deviceCallback.setContext(_context);
		appCallback.setContext(_context);
		bluetoothCallback.setContext(_context);
		gpsCallback.setContext(_context);
		wifiCallback.setContext(_context);
		netCallback.setContext(_context);
		policyCallback.setContext(_context);
		defenseCallback.setContext(_context);
		notificationCallback.setContext(_context);
		flowCallback.setContext(_context);
		wifiConfigCallback.setContext(_context);
	}
	
	/**
	 * 获取字符串类型的设备信息
	 * @param getInfoType
	 * @param param
	 * @return 设备信息（字符串类型）
	 */
	public String getDeviceInfo(int getInfoType, String param){
		Log.i("MDMjava-MdmCallbackApi", "---getDeviceInfo method start!----");
		// The result and the meaning of param are decided by DeviceManager for the given
		// getInfoType; this method adds only logging.
		String DeviceInfo = deviceCallback.getInfo(getInfoType, param);
		Log.i("MDMjava-MdmCallbackApi", "---getDeviceInfo method end!----deviceInfo:"+DeviceInfo);
		return DeviceInfo;
	}
	
	/**
	 * 获取字符串类型的应用程序信息
	 * @param getInfoType
	 * @param param
	 * @return 应用程序信息（字符串类型）
	 */
	public String getAppInfo(int getInfoType, String param){
		Log.i("MDMjava-MdmCallbackApi", "---getAppInfo method start!----");
		String AppInfo = appCallback.getInfo(getInfoType, param);
		Log.i("MDMjava-MdmCallbackApi", "---getAppInfo method end!----appInfo:"+AppInfo);
		return AppInfo;
	}
	
	/**
	 * 获取字符串类型的蓝牙信息
	 * @param getInfoType
	 * @param param
	 * @return 蓝牙信息（字符串类型）
	 */

	public String getBluetoothInfo(int getInfoType, String param){
		Log.i("MDMjava-MdmCallbackApi", "---MdmCallbackApi---getBluetoothInfo method start----");
		String BluetoothInfo = bluetoothCallback.getInfo(getInfoType, param);
		Log.i("MDMjava-MdmCallbackApi", "---getBluetoothInfo method end----bluetoothInfo:"+BluetoothInfo);
		return BluetoothInfo;
	}

	
	
	/**
	 * 获取字符串类型的地理位置信息（如经纬度等）
	 * @param getInfoType
	 * @param param
	 * @return 地理位置信息（字符串类型）
	 */
	public String getGpsInfo(int getInfoType, String param){
		Log.i("MDMjava-MdmCallbackApi", "---MdmCallbackApi-----------getGpsInfo---");
		String gpsInfo = gpsCallback.getInfo(getInfoType, param);
		return gpsInfo;
	}
	
	/**
	 * FULL_WAKE_LOCK keeps the screen and keyboard lit, ACQUIRE_CAUSES_WAKEUP turns the screen on
	 * at acquire time, and ON_AFTER_RELEASE keeps it lit a little after release. The lock has no
	 * timeout, so it stays held until ReleaseWakeLock. Calls made while a lock exists do nothing,
	 * so one release balances any number of acquires.
	 */
	public void AcquireWakeLock(){	
		if(m_wakeLockObj==null){
			// context must already be set, which the constructor ensures; a later setContext
			// changes which context supplies the PowerManager.
			PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
			m_wakeLockObj = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK|PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.ON_AFTER_RELEASE, "MDMjava-MdmCallbackApi");
			m_wakeLockObj.acquire();
		}
	}
	
	public  void ReleaseWakeLock(){
		Log.i("MDMjava-MdmCallbackApi", " ---------------------------------取消点亮");
		// The isHeld check avoids releasing a lock that is not held. Setting the field back to
		// null lets the next AcquireWakeLock create and acquire a new lock.
		if (m_wakeLockObj != null && m_wakeLockObj.isHeld()) {
			m_wakeLockObj.release();
			m_wakeLockObj = null;
		}
	}
	
	/**
	 * 获取字符串类型的wifi信息
	 * @param getInfoType
	 * @param param
	 * @return wifi信息（字符串类型）
	 */
	public String getWifiInfo(int getInfoType, String param){
		Log.i("MDMjava-MdmCallbackApi", "---getWifiInfo method start!----");
		String wifiInfo = wifiCallback.getInfo(getInfoType, param);
		Log.i("MDMjava-MdmCallbackApi", "---getWifiInfo method end!---");
		return wifiInfo;
	}
	
	/**
	 * 获取字符串类型的网络信息
	 * @param getInfoType
	 * @param param
	 * @return 网络信息（字符串类型）
	 */
	public String getNetInfo(int getInfoType, String param){
		// No logging here; the call is a plain delegation to NetManager.
		String netInfo = netCallback.getInfo(getInfoType, param);
		return netInfo;
	}

	/**
	 * 获取字符串类型的防护信息（如黑白名单等）
	 * @param getInfoType
	 * @param param
	 * @return 防护信息（字符串类型）
	 */	
	public String getDefenseInfo(int getInfoType, String param) {
		Log.i("MDMjava-MdmCallbackApi", "---getDefenseInfo method start!----");
		String defenseInfo = defenseCallback.getInfo(getInfoType,param);
		Log.i("MDMjava-MdmCallbackApi", "---getDefenseInfo method end!--defenseInfo:"+defenseInfo);
		return defenseInfo;
	}	

	/**
	 * 获取字符串类型的设备的策略信息
	 * @param getInfoType
	 * @param param
	 * @return 设备策略信息（字符串类型）
	 */	
	public String getPolicyInfo(int getInfoType, String param) {
		Log.i("MDMjava-MdmCallbackApi", "---getPolicyInfo method start!----");
		String policyInfo = policyCallback.getInfo(getInfoType, param);
		return policyInfo;
	}
	
	/**
	 *获取登陆时所需要的静态信息
	 * @return 登陆相关信息（字符串类型）
	 */
	public String getLoginStaticInfo(){
		// This uses a new BluetoothManager in a local variable that hides the bluetoothCallback
		// field, so the field instance is not consulted here.
		MdmCallback bluetoothCallback = new BluetoothManager();
		// The handlers run in order device, bluetooth, gps, wifi, net. If two of them write the
		// same field, the later one wins.
		deviceCallback.initLoginStaticInfo(loginStaticInfo);
		bluetoothCallback.initLoginStaticInfo(loginStaticInfo);
		gpsCallback.initLoginStaticInfo(loginStaticInfo);
		System.out.println("----wifiCallback---initLoginStaticInfo---begin");
		wifiCallback.initLoginStaticInfo(loginStaticInfo);
		netCallback.initLoginStaticInfo(loginStaticInfo);
		Gson gson = new Gson();
		// Gson serializes every field of the shared buffer, including values left over from
		// earlier getStatic* calls that this sequence does not overwrite.
		String loginStaticInfosString = gson.toJson(loginStaticInfo);
		
		return loginStaticInfosString;
	}
	
	/**
	 * 获取设置的静态信息
	 * @param  	int type
			静态信息:
			1	"deviceId",
			2	"model",           
			3	"OS"  1.x,2.x,4.x...
			4	"sdkVersion", 
			5	"totalMemory", 
			6	"basebandVersion", 
			7、  "osversionnum"  1,2,4...
			8、	"os name"
			9>	"deviceBrand"
	 * @return 对应信息，类型未知时返回"-1"
	 */
	public String getStaticDeviceInfo(int type){
		Log.i("MDMjava-MdmCallbackApi", "---getStaticDeviceInfo start!----");
		// Both buffers are refilled on every call, so each lookup queries the device again. Type 9
		// reads allDeviceInfo and the other cases read loginStaticInfo. For example, type 9
		// returns the brand set by initAllDeviceInfo, while type 10 or 0 falls to default and
		// returns "-1".
		deviceCallback.initLoginStaticInfo(loginStaticInfo);
		deviceCallback.initAllDeviceInfo(allDeviceInfo);
	    String resultString;
		switch(type){
			case 1://	"deviceId"
				resultString = loginStaticInfo.getDeviceId();
				break;
			case 2:	//"model" 
				resultString = loginStaticInfo.getModel();
				break;
			case 3: //"OS"
				resultString = loginStaticInfo.getOsVersion();
				break;
			case 4://"sdkVersion"
				resultString = loginStaticInfo.getBuildSdkVersion();
				break;
			case 5://	"totalMemory", 
				resultString = loginStaticInfo.getTotalMemory();
				break;
			case 6://	"basebandVersion", 
				resultString = loginStaticInfo.getBasebandVersion();
				break;
			case 7://	"osversionnum", 
				resultString = loginStaticInfo.getOsVersionNum();
				break;
			case 8://	"os name", 
				resultString = loginStaticInfo.getOsName();
				break;
			case 9://	"deviceBrand"
				resultString = allDeviceInfo.getDeviceBrand();
				break;
			default:		
				resultString = "-1";
		}
		return resultString;
	}
	
	
	
	/**
	 * 获取蓝牙静态信息
	 * @param  type
			1:蓝牙adapter 地址
	 * @return 对应信息，类型未知时返回"-1"
	 */
	public String getStaticBluetoothInfo(int type){
		Log.i("GpsManager", "CallbackApi-----------getStaticBluetoothInfo");
		// A fresh BluetoothManager is created on every call instead of using the field, and only
		// it refreshes the buffer before the adapter address is read.
		MdmCallback bluetoothCallback = new BluetoothManager();
		bluetoothCallback.initLoginStaticInfo(loginStaticInfo);
		String resultString;
		switch(type){
			case 1://蓝牙adapter获取
				resultString = loginStaticInfo.getBluetoothAdapterAddress();
				break;
			default:
				resultString = "-1";
		}
		return resultString;
	}
	
	
	/**
	 * 获取GPS 静态信息，暂不支持
	 * @param  type
	 * @return 始终返回null
	 */
	public String getStaticGpsInfo(int type){
		// Returns null for every type, unlike the other static getters, which return "-1" for
		// unknown types. Callers must check for null here.
		return null;
	}
	
	/**
	 * 获取wifi 静态信息
	 * @param  type
			1:wifimac地址
			
	 * @return 对应信息，类型未知时返回"-1"
	 */
	public String getStaticWifiInfo(int type){
		// Only the wifi handler refreshes the buffer, so the MAC address is re-read from
		// WifiManager's view on each call.
		wifiCallback.initLoginStaticInfo(loginStaticInfo);
		String resultString;
		switch(type){
			case 1://wifimac获取
				resultString = loginStaticInfo.getWifiMacAddress();
				break;
			default:
				resultString = "-1";
		}
		return resultString;
	}
	
	/**
	 * 获取network 静态信息
	 * @param  type
			1:当前设备电话号码
			2:网络所在国家代号
			3:运营商名字
			4:运营商代码
			5:network type 
	 * @return 对应信息，类型未知时返回"-1"
	 */
	public String getStaticNetInfo(int type){
		// Every network field comes from NetManager's initLoginStaticInfo; an unknown type such as
		// 6 returns "-1".
		netCallback.initLoginStaticInfo(loginStaticInfo);
		String resultString;
		switch(type){
			case 1://当前设备电话号码
				resultString = loginStaticInfo.getTelephonenum();
				break;
			case 2://网络所在国家代号
				resultString = loginStaticInfo.getNetworkCountryIso();
				break;
			case 3://运营商名字
				resultString = loginStaticInfo.getNetworkOperatorName();
				break;
			case 4://运营商代码
				resultString = loginStaticInfo.getNetworkOperator();
				break;
			case 5://network type 
				resultString = loginStaticInfo.getNetworkType();
				break;
			default:
				resultString = "-1";
		}
		return resultString;
	}
	
	/**
	 * 获取sim卡静态信息
	 * @param  type
			1:sim卡所在地区代号
			2:运营商名字
			3:运营商代码
			4:sim卡serial num
			5:sim卡IMSI
	 * @return 对应信息，类型未知时返回"-1"
	 */
	public String getStaticSimInfo(int type){
		// The SIM values are also filled by netCallback, the same handler getStaticNetInfo uses,
		// so the two methods refresh the same buffer fields.
		netCallback.initLoginStaticInfo(loginStaticInfo);
		String resultString;
		switch(type){
			case 1://sim卡所在地区代号
				resultString = loginStaticInfo.getSimCountryIso();
				break;
			case 2://运营商名字
				resultString = loginStaticInfo.getSimOperatorName();
				break;
			case 3://运营商代码
				resultString = loginStaticInfo.getSimOperator();
				break;
			case 4://sim卡serial num
				resultString = loginStaticInfo.getIccid();
				break;
			case 5://sim卡IMSI
				resultString = loginStaticInfo.getImsi();
				break;
			default:
				resultString = "-1";
		}
		return resultString;
	}
	
	
	/**
	 * 以json方式返回所有信息
	 * @return 设备所有信息
	 */
	public String getAllDeviceInfo(){
		Log.i("MDMjava-MdmCallbackApi", "---getAllDeviceInfo method  start!----");
		// Fills the shared AllDeviceInfo from device, bluetooth, gps, wifi and net handlers in
		// that order before serializing it. The app, policy, defense, notification, flow and
		// wifi-config handlers do not contribute.
		deviceCallback.initAllDeviceInfo(allDeviceInfo);
		MdmCallback bluetoothCallback = new BluetoothManager();
		bluetoothCallback.initAllDeviceInfo(allDeviceInfo);
		gpsCallback.initAllDeviceInfo(allDeviceInfo);
		wifiCallback.initAllDeviceInfo(allDeviceInfo);
		netCallback.initAllDeviceInfo(allDeviceInfo);
		Gson gson = new Gson();
		String allDeviceInfoString = gson.toJson(allDeviceInfo);
		Log.i("MDMjava-MdmCallbackApi", "---getAllDeviceInfo method end!----");
		return allDeviceInfoString;  
	}
	
	/**
	 * 查询流量
	 * @param gettype
	 * @return
	 */
	public int getFlowInfo(int gettype){
		// Uses the int-returning getInfo(int) overload of MdmCallback; the meaning of gettype and
		// of the result belongs to FlowManager.
		return flowCallback.getInfo(gettype);
	}
	
	/**
	 * 返回设备型int结果
	 * @param gettype
	 * @return
	 */
	public int getDeviceIntInfo(int gettype){
		Log.i("MDMjava-MdmCallbackApi", "---getDeviceIntInfo method start!----");
		// Same int overload as getFlowInfo, answered by DeviceManager.
		return deviceCallback.getInfo(gettype);
	}
	
	/**
	 * 防护响应接口
	 * @param whichResponse
	 * @param bHasResponse
	 * @param param
	 * @return
	 */
	public int defenseResponse(int whichResponse, int bHasResponse , String param){
		Log.i("MDMjava-MdmCallbackApi", "---defenseResponse method start!----");
		// Example: whichResponse 4 or 9 first sends policy codes 1 and 2 with 0 and null, then
		// reaches the defense handler. whichResponse 1 goes straight to the defense handler.
		if(whichResponse == RESPONSE_TYPE_UNLOCKSCREEN||whichResponse==RESPONSE_TYPE_SETLOCKSCRENPASSCODE){
			//远程解锁设备时，先把策略中设置的密码全清空为可以设置任意密码。
			Log.i("MDMjava-DefenseManager", "Enter RESPONSE_TYPE_UNLOCKSCREEN or RESPONSE_TYPE_SETLOCKSCRENPASSCODE");
			// The policy results are discarded; only the defense handler's return value reaches
			// the caller.
			policyCallback.response(RESPONSE_TYPE_SETPASSWORDFORMAT, 0, null);
			policyCallback.response(RESPONSE_TYPE_SETPASSWORDMINLEN, 0, null);
		} 
		return defenseCallback.response(whichResponse, bHasResponse, param);	
	}
	
	/**
	 * 蓝牙响应接口
	 * @param whichResponse
	 * @param bHasResponse
	 * @param param
	 * @return
	 */
	public int bluetoothResponse(int whichResponse, int bHasResponse, String param){
		Log.i("MDMjava-MdmCallbackApi", "---bluetoothResponse method start!----");
		// A new BluetoothManager is built per call, so no state from earlier Bluetooth calls or
		// from setContext carries over.
		MdmCallback bluetoothCallback = new BluetoothManager();
		return bluetoothCallback.response(whichResponse, bHasResponse, param);
	}
	
	/**
	 * wifi开关的响应接口
	 * @param whichResponse
	 * @param bHasResponse
	 * @param param
	 * @return
	 */
	public int wifiResponse(int whichResponse, int bHasResponse, String param){
		Log.i("MDMjava-MdmCallbackApi", "---wifiResponse method start!----");
		return wifiCallback.response(whichResponse, bHasResponse, param);		 
	}
	
	/**
	 * GPS开关的响应接口
	 * @param whichResponse
	 * @param bHasResponse
	 * @param param
	 * @return
	 */	
	public int gpsResponse(int whichResponse, int bHasResponse, String param){
		return gpsCallback.response(whichResponse, bHasResponse, param);		
	}
	
	/**
	 * 设备的响应接口
	 * @param whichResponse
	 * @param bHasResponse
	 * @param param
	 * @return
	 */	
	public int deviceResponse(int whichResponse, int bHasResponse, String param){
		Log.i("MDMjava-MdmCallbackApi", "---deviceResponse method start!----");
		// Covers the device-level responses, such as RESPONSE_TYPE_BECOMEDEVICEMANAGER and
		// RESPONSE_TYPE_RENEW, whose handling is decided by DeviceManager.
		return deviceCallback.response(whichResponse, bHasResponse, param);		
	}
	
	public int policyResponse(int whichResponse, int bHasResponse , String param){
		Log.i("MDMjava-MdmCallbackApi", "---policyResponse method start!----");
		// Same policy handler that defenseResponse calls implicitly; callers can send the password
		// codes directly here.
		return policyCallback.response(whichResponse, bHasResponse, param);
	}
	
	/**
	 * 应用响应接口
	 * @param requestType
	 * @param hasResponse
	 * @param param
	 * @return
	 */
	public int appResponse(int requestType, int hasResponse , String param){
		return appCallback.response(requestType, hasResponse, param);		
	}
	
	/**
	 * 发短信响应接口
	 * @param requestType
	 * @param hasResponse
	 * @param param
	 * @return
	 */
	public int notificationResponse(int requestType, int hasResponse , String param){
		Log.i("MDMjava-MdmCallbackApi", "---notificationResponse method start!----");
		return notificationCallback.response(requestType, hasResponse, param);		
	}
	
	/**
	 * 网络设置响应接口
	 * @param requestType
	 * @param hasResponse
	 * @param param
	 * @return
	 */
	public int wifiConfigResponse(int requestType, int hasResponse , String param){
		Log.i("MDMjava-MdmCallbackApi", "---wifiConfigResponse method start!----");
		return wifiConfigCallback.response(requestType, hasResponse, param);		
	}
	
	/**     
	* 功能描述  
	* 启动InstallCert Activity来安装CA证书
	*      
	* 参数
	*       certFileName：证书文件名（含后缀名）
	*       certdata：证书字节流
	*       isPasswordExist：	密码是否存在  1:存在 0: 不存在
	*       password：证书密码
	* 返回值
	*       0：成功 1：失败      
	*/  
	public int installCert(String certFileName,byte[] certdata,int isPasswordExist,String password) {
		// Starts at the failure value so any exception during Intent building or launch returns 1.
		// 0 means only that startActivity returned; startActivity does not wait for the activity,
		// so installation may still be pending or fail.
		int result = 1;
		try{
			Intent intent = new Intent(context, CertInstaller.class);
			Bundle b = new Bundle();
			b.putString("certFileName", certFileName);
			b.putByteArray("certdata", certdata);

			// The password is added only when the flag is exactly 1; any other value, such as 2,
			// leaves it out as if no password exists.
			if(1==isPasswordExist)
			{
				b.putString("password", password);
			}
			intent.putExtras(b);
			context.startActivity(intent);
			result = 0;
		}catch(Exception e){
			e.printStackTrace();
			Log.i("MDMjava-MdmCallbackApi", "---installCert method----startActivity failed");
		}
        return result;
	}
}
