/*
 * Builds one Wi-Fi network configuration step by step from numbered requests and then adds it to
 * the device, checks it against stored networks, or removes networks by SSID. response() is the
 * entry point: each request type calls one setter that changes the shared mWifiConfiguration. The
 * order matters. setSsid replaces the whole configuration, so it has to come first for each
 * network, and adding or checking only makes sense after the fields are set. EAP settings are
 * reached through reflection. On API 17 and below they go through per-field EnterpriseField
 * objects; on API 18 and above they go through the private setFieldValue and getFieldValue methods
 * of WifiEnterpriseConfig. The constructor looks up these handles once, and every setter and the
 * check reuse them.
 */
package com.huawei.svn.hiwork.mdm.manager;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.AuthAlgorithm;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.huawei.svn.hiwork.mdm.interf.MdmCallback;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.LoginStaticInfo;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Only response does any work among the MdmCallback methods. The getInfo, init and setContext
 * overrides return fixed values or do nothing.
 */
public class WifiConfigManager implements MdmCallback {
	/**
	 * Return codes of response and deleteWifiBySSID. The other MdmCallback overrides do not use
	 * them.
	 */
	public final int OK = 0;
	public final int ERROR = 1;
	public final int REQUEST_TYPE_SETSSID = 1;// 设置WIFISSID
	public final int REQUEST_TYPE_HIDDENSSID = 2;// 设置隐藏是否显示
	public final int REQUEST_TYPE_SETSECURITYTYPE = 3;// 设置加密类型
	public final int REQUEST_TYPE_SETEAP = 4;// 设置验证方式
	public final int REQUEST_TYPE_SETPHASE2 = 5;// 设置分级验证
	public final int REQUEST_TYPE_SETANONYMOUSID = 6;// 设置匿名身份
	public final int REQUEST_TYPE_SETCACERT = 7;// 设置CA服务器
	public final int REQUEST_TYPE_SETPRIVATEKEY = 8;// 设置私用密钥
	public final int REQUEST_TYPE_SETIDENTITY = 9;// 设置用户身份
	public final int REQUEST_TYPE_SETIPASSWORD = 10;// 设置用户口令
	public final int REQUEST_TYPE_SETCLIENTCERT = 11;// 设置用户证书
	public final int REQUEST_TYPE_ADDWIFICONFIG = 12;// 添加网络配置
	public final int REQUEST_TYPE_CHECKWIFICONF = 13;// 检查网络配置是否生效
	public final int REQUEST_TYPE_DELETEWIFICONFIG = 14;// 删除网络配置
	/**
	 * These values are matched against iParam of the security-type request in setSecurityType's
	 * switch.
	 */
	private final int SECURITY_NONE = 0;// 加密类型之None
	private final int SECURITY_WEP = 1;// 加密类型之WEP
	private final int SECURITY_PSK = 2;// 加密类型之PSK
	private final int SECURITY_EAP = 3;// 加密类型之EAP

	/**
	 * Binary name of the nested class, with '$', so it can be compared with Class.getName() in the
	 * constructor.
	 */
	private final String INT_ENTERPRISEFIELD_NAME = "android.net.wifi.WifiConfiguration$EnterpriseField";
	/**
	 * Each INT_ name has two uses. On API 17 and below it is matched against WifiConfiguration
	 * field names in GetClassFile. On API 18 and above it is passed as the key argument to
	 * setFieldValue and getFieldValue.
	 */
	private final String INT_EAP = "eap";// 认证方法
	private final String INT_PHASE2 = "phase2";// 认证方式
	private final String INT_ANONYMOUS_IDENTITY = "anonymous_identity";// 用于认证的匿名标识
	private final String INT_CA_CERT = "ca_cert";// CA证书
	private final String INT_PRIVATE_KEY = "private_key";// 密钥路径
	private final String INT_IDENTITY = "identity";// 用户标识
	private final String INT_PASSWORD = "password";// 用户口令
	private final String INT_CLIENT_CERT = "client_cert";// 用户证书
	private final String INT_KEY_ID = "key_id";// 密钥路径
	private final String INT_ENGINE_ID = "engine_id";// 引擎标识
	private final String INT_ENGINE = "engine";// 引擎标识
	private final String KEYSTORE_SPACE = "keystore://";// keystore的路径
	private final String CA_CERTIFICATE = "CACERT_";// 指定CA证书的名字
	private final String USER_PRIVATE_KEY = "USRPKEY_";// 指定用户密钥的名字
	private final String USER_CERTIFICATE = "USRCERT_";// 指定用户证书的名字
	/**
	 * Values that setPrivateKey writes into the engine and engine_id fields on API 16 and up.
	 */
	public static final String ENGINE_ENABLE = "1";
	public static final String KEYSTORE_ENGINE_ID = "keystore";
	public static final int API17 = 17; // 17和17以下是一套接口
	public static final int API18 = 18; // 18及其以后是另一套接口

	/**
	 * Set in the constructor, but the other methods read Build.VERSION.SDK_INT directly, so this
	 * static value only steers the constructor's branch.
	 */
	public static int intSdkVerion = 0;
	
	WifiManager mWifiManager = null;
	/**
	 * The network being built. It is replaced by setSsid, changed by every setter, and read by
	 * add, check and the API 17 field reads.
	 */
	WifiConfiguration mWifiConfiguration = null;
	/**
	 * Set only on API 18 and up, from the enterpriseConfig field of the current configuration,
	 * in the constructor and again in setSsid.
	 */
	Object mWifiEnterpriseConfig;
	/**
	 * Set only on API 18 and up, and used there only to list the declared methods and fields.
	 */
	Class mWifiEnterpriseConfigClass;

	/**
	 * Reflected field handles filled by GetClassFile. On API 17 and below each one reads an
	 * EnterpriseField object from a WifiConfiguration. On API 18 and above they point at the
	 * key-name constants of WifiEnterpriseConfig.
	 */
	Field anonymousId = null;
	Field caCert = null;
	Field clientCert = null;
	Field eap = null;
	Field identity = null;
	Field password = null;
	Field phase2 = null;
	Field privateKey = null;
	Field keyId = null;
	Field engineId = null;
	Field engine = null;
	/**
	 * On API 17 and below these are EnterpriseField.setValue(value) and value(). On API 18 and
	 * above they are setFieldValue(key, value, prefix) and getFieldValue(key, prefix). Callers
	 * must pass the argument count that fits the SDK branch.
	 */
	Method setValue = null;
	Method value = null;

	/**
	 * 构造函数
	 *
	 * @param context
	 */
	public WifiConfigManager(Context context) {
		// The system Wi-Fi service, used for listing, adding, enabling, disabling, removing and
		// saving networks.
		mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// A configuration has to exist here so that the API 18 branch can read its
		// enterpriseConfig object.
		mWifiConfiguration = new WifiConfiguration();
		intSdkVerion = Build.VERSION.SDK_INT;
		if (API17 >= intSdkVerion) { // API17及以下
			// getClasses lists public member classes. The loop keeps the one whose binary name
			// matches INT_ENTERPRISEFIELD_NAME.
			Class[] wifiConfigurationClasses = WifiConfiguration.class.getClasses();
			Class enterpriseFieldClass = null;

			for (Class myclass : wifiConfigurationClasses) {
				if (myclass.getName().equals(INT_ENTERPRISEFIELD_NAME)) {
					enterpriseFieldClass = myclass;
					break;
				}
			}

			// getMethods includes inherited public methods. Both handles are picked by exact name,
			// and if several share a name the last one seen wins.
			Method[] enterpriseFieldMethods = enterpriseFieldClass.getMethods();

			for (Method enterpriseFieldMethod : enterpriseFieldMethods) {
				if (enterpriseFieldMethod.getName().trim().equals("setValue"))
					setValue = enterpriseFieldMethod;
				else if (enterpriseFieldMethod.getName().trim().equals("value"))
					value = enterpriseFieldMethod;
			}

			// These public fields include the EnterpriseField holders named eap, phase2, and so
			// on, which GetClassFile picks out.
			Field[] wcFields = WifiConfiguration.class.getFields();
			GetClassFile(wcFields);
		} else { // API18及以上
			try {
				// The enterprise object belongs to this particular configuration instance, which
				// is why setSsid reads it again after creating a new one.
				Field enterpriseConfig = mWifiConfiguration.getClass().getField("enterpriseConfig");
				mWifiEnterpriseConfig = enterpriseConfig.get(mWifiConfiguration);

				mWifiEnterpriseConfigClass = Class.forName("android.net.wifi.WifiEnterpriseConfig");

				// getDeclaredMethods includes private methods. Each one is made accessible before
				// the name match so that invoke works on setFieldValue and getFieldValue.
				Method[] wifiEnterpriseConfigMethods = mWifiEnterpriseConfigClass.getDeclaredMethods();
				for (Method method : wifiEnterpriseConfigMethods) {
					method.setAccessible(true); // 私有函数setFieldValue缺省是不可访问的
					if (method.getName().trim().equals("setFieldValue")) {
						setValue = method;
					} else if (method.getName().trim().equals("getFieldValue")) {
						value = method;
					}
				}

				// The declared fields include the key-name constants such as EAP_KEY that the API
				// 18 branch of GetClassFile matches.
				Field[] wecFields = mWifiEnterpriseConfigClass.getDeclaredFields();
				GetClassFile(wecFields);
			} catch (NoSuchFieldException mNoSuchField) {
				mNoSuchField.printStackTrace();
			} catch (IllegalArgumentException mIllegalArgumentException) {
				mIllegalArgumentException.printStackTrace();
			} catch (IllegalAccessException mIllegalAccessException) {
				mIllegalAccessException.printStackTrace();
			} catch (ClassNotFoundException mClassNotFoundException) {
				mClassNotFoundException.printStackTrace();
			}
		}
	}

	/**
	 * Fills the field handles by exact name match. The SDK threshold is the same as the
	 * constructor's, so the names searched fit the array the constructor passed in. A name that is
	 * not found leaves its handle null.
	 */
	private void GetClassFile(Field[] classfields) {
		if (Build.VERSION.SDK_INT > API17) {
			for (Field tempField : classfields) {
				// The WifiEnterpriseConfig constants can be private, so access is opened before
				// any later get.
				tempField.setAccessible(true);
				if (tempField.getName().trim().equals("EAP_KEY")) {// eap
					eap = tempField;
				} else if (tempField.getName().trim().equals("PHASE2_KEY")) {// PHASE2
					phase2 = tempField;
				} else if (tempField.getName().trim().equals("ANON_IDENTITY_KEY")) {// 匿名身份
					anonymousId = tempField;
				} else if (tempField.getName().trim().equals("CA_CERT_KEY")) { // CA服务器证书
					caCert = tempField;
				} else if (tempField.getName().trim().equals("OLD_PRIVATE_KEY_NAME")) { // 私用密钥
					privateKey = tempField;
				} else if (tempField.getName().trim().equals("IDENTITY_KEY")) { // 用户身份
					identity = tempField;
				} else if (tempField.getName().trim().equals("PASSWORD_KEY")) { // 用户口令
					password = tempField;
				} else if (tempField.getName().trim().equals("CLIENT_CERT_KEY")) { // 用户证书
					clientCert = tempField;
				} else if (tempField.getName().trim().equals("PRIVATE_KEY_ID_KEY")) { // 私钥id
					keyId = tempField;
				} else if (tempField.getName().trim().equals("ENGINE_ID_KEY")) { // 引擎id
					engineId = tempField;
				} else if (tempField.getName().trim().equals("ENGINE_KEY")) { // 引擎
					engine = tempField;
				}
			}
		} else {
			// On older SDKs the field names match the INT_ key strings directly. No setAccessible
			// call is needed because getFields returned only public fields.
			for (Field tempField : classfields) {
				if (tempField.getName().trim().equals(INT_EAP)) {// eap
					eap = tempField;
				} else if (tempField.getName().trim().equals(INT_PHASE2)) {// PHASE2
					phase2 = tempField;
				} else if (tempField.getName().trim().equals(INT_ANONYMOUS_IDENTITY)) {// 匿名身份
					anonymousId = tempField;
				} else if (tempField.getName().trim().equals(INT_CA_CERT)) { // CA服务器证书
					caCert = tempField;
				} else if (tempField.getName().trim().equals(INT_PRIVATE_KEY)) { // 私用密钥
					privateKey = tempField;
				} else if (tempField.getName().trim().equals(INT_IDENTITY)) { // 用户身份
					identity = tempField;
				} else if (tempField.getName().trim().equals(INT_PASSWORD)) { // 用户口令
					password = tempField;
				} else if (tempField.getName().trim().equals(INT_CLIENT_CERT)) { // 用户证书
					clientCert = tempField;
				} else if (tempField.getName().trim().equals(INT_KEY_ID)) { // 私钥id
					keyId = tempField;
				} else if (tempField.getName().trim().equals(INT_ENGINE_ID)) { // 引擎id
					engineId = tempField;
				} else if (tempField.getName().trim().equals(INT_ENGINE)) { // 引擎
					engine = tempField;
				}
			}
		}
	}

	/**
	 * 供外部调用，设置WifiConfiguration.SSID
	 *
	 * @param ssid
	 */
	public void setSsid(String ssid) {
		// A new configuration discards everything set earlier, including the security bits and EAP
		// values. Call this before the other setters for each network.
		mWifiConfiguration = new WifiConfiguration();
		if (Build.VERSION.SDK_INT > API17) {
			try {
				// The new configuration has its own enterprise object. Without re-reading it, the
				// EAP setters would keep writing into the one that was discarded.
				mWifiEnterpriseConfig = mWifiConfiguration.getClass().getField("enterpriseConfig").get(mWifiConfiguration);
			} catch (NoSuchFieldException mNoSuchField) {
				mNoSuchField.printStackTrace();
			} catch (IllegalAccessException mIllegalAccessException) {
				mIllegalAccessException.printStackTrace();
			}
		}
		// The SSID is stored in double quotes. For example, "Office" becomes "\"Office\"".
		// deleteWifiBySSID and the stored-network comparisons rely on this quoted form.
		mWifiConfiguration.SSID = "\"" + ssid + "\"";
	}

	/**
	 * 供外部调用，设置WifiConfiguration.Hidden_SSID
	 *
	 * @param hiddenSsid
	 */
	public void setHiddenSSID(boolean hiddenSsid) {
		mWifiConfiguration.hiddenSSID = hiddenSsid;
	}

	/**
	 * 供外部调用，设置WifiConfiguration.SecurityType
	 *
	 * @param securityType
	 */
	public boolean setSecurityType(int securityType, String securityTypeValue) {
		Log.i("MDMjava-WifiConfigManager", "--setSecurityType-securityType = " + securityType);
		switch (securityType) {
		case SECURITY_NONE:
			mWifiConfiguration.allowedKeyManagement.set(KeyMgmt.NONE);
			break;
		case SECURITY_WEP:
			// WEP uses no key-management scheme but allows both open and shared authentication.
			mWifiConfiguration.allowedKeyManagement.set(KeyMgmt.NONE);
			mWifiConfiguration.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
			mWifiConfiguration.allowedAuthAlgorithms.set(AuthAlgorithm.SHARED);

			// An empty value sets the scheme bits but leaves any earlier key as it was.
			if (securityTypeValue.length() != 0) {
				int length = securityTypeValue.length();
				// A hex string of length 10, 26 or 58 is stored unquoted. For example,
				// "0123456789" is stored as is, while "secret" is stored as "\"secret\"".
				if ((length == 10 || length == 26 || length == 58) && securityTypeValue.matches("[0-9A-Fa-f]*")) {
					mWifiConfiguration.wepKeys[0] = securityTypeValue;
				} else {
					mWifiConfiguration.wepKeys[0] = "\"" + securityTypeValue + "\"";
				}
			}
			break;
		case SECURITY_PSK:
			mWifiConfiguration.allowedKeyManagement.set(KeyMgmt.WPA_PSK);

			if (securityTypeValue.length() != 0) {
				// Exactly 64 hex digits are stored raw. Anything else, such as "mypass123", is
				// wrapped in quotes.
				if (securityTypeValue.matches("[0-9A-Fa-f]{64}")) {
					mWifiConfiguration.preSharedKey = securityTypeValue;
				} else {
					mWifiConfiguration.preSharedKey = '"' + securityTypeValue + '"';
				}
			}
			break;
		case SECURITY_EAP:
			// EAP only sets the key-management bits. The method, identity and certificates come
			// from the separate EAP setters.
			mWifiConfiguration.allowedKeyManagement.set(KeyMgmt.WPA_EAP);
			mWifiConfiguration.allowedKeyManagement.set(KeyMgmt.IEEE8021X);
			break;
		default:
			Log.e("MDMjava-WifiConfigManager",
					"--setSecurityType--the securityType is wrong!The securityType is " + securityType);
			return false;
		}

		return true;
	}

	/**
	 * 设置eap验证
	 *
	 * @param eapValue
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public boolean setEap(String eapValue) throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		Log.i("MDMjava-WifiConfigManager", "--setEap-Eap = " + eapValue.toUpperCase());
		if (Build.VERSION.SDK_INT > API17) {
			// The empty third argument is the prefix parameter of setFieldValue.
			setValue.invoke(mWifiEnterpriseConfig, INT_EAP, eapValue.toUpperCase(), "");
		} else {
			// On the old path, the EnterpriseField object is read from the current configuration
			// and its setValue receives the single value.
			setValue.invoke(eap.get(mWifiConfiguration), eapValue.toUpperCase());
		}
		return true;
	}

	/**
	 * 设置phase2验证方式
	 *
	 * @param phase2Value
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public boolean setPhase2(String phase2Value) throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		Log.i("MDMjava-WifiConfigManager", "--setPhase2-Phase2 = " + phase2Value);
		if (Build.VERSION.SDK_INT > API17) {
			// On API 18 and up, "auth=" goes in as the prefix argument. On the old path it is
			// joined to the value, so "MSCHAPV2" becomes "auth=MSCHAPV2".
			setValue.invoke(mWifiEnterpriseConfig, INT_PHASE2, phase2Value, "auth=");
		} else {
			setValue.invoke(phase2.get(mWifiConfiguration), "auth=" + phase2Value);
		}
		return true;
	}

	/**
	 * 设置匿名身份
	 *
	 * @param anonymousIdValue
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public boolean setAnonymousId(String anonymousIdValue) throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		Log.i("MDMjava-WifiConfigManager", "--setAnonymousId-myAnonymousId = " + anonymousIdValue);
		if (Build.VERSION.SDK_INT > API17) {
			setValue.invoke(mWifiEnterpriseConfig, INT_ANONYMOUS_IDENTITY, anonymousIdValue, "");
		} else {
			setValue.invoke(anonymousId.get(mWifiConfiguration), anonymousIdValue);
		}
		return true;
	}

	/**
	 * 设置CA证书
	 *
	 * @param caCertValue
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public boolean setCaCert(String caCertValue) throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		Log.i("MDMjava-WifiConfigManager", "--setCaCert-CaCert = " + caCertValue);
		if (Build.VERSION.SDK_INT > API17) {
			setValue.invoke(mWifiEnterpriseConfig, INT_CA_CERT, caCertValue, KEYSTORE_SPACE + CA_CERTIFICATE);
		} else {
			setValue.invoke(caCert.get(mWifiConfiguration), KEYSTORE_SPACE + CA_CERTIFICATE + caCertValue);
		}
		return true;
	}

	/**
	 * 设置私用密钥
	 *
	 * @param privateKeyValue
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public boolean setPrivateKey(String privateKeyValue) throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		Log.i("MDMjava-WifiConfigManager", "--setPrivateKey-PrivateKey = " + privateKeyValue);
		if (Build.VERSION.SDK_INT < 16) { // API16以下
			setValue.invoke(privateKey.get(mWifiConfiguration), KEYSTORE_SPACE + USER_PRIVATE_KEY + privateKeyValue);
		} else if (Build.VERSION.SDK_INT < API18) { // API16至API17
			setValue.invoke(engineId.get(mWifiConfiguration), KEYSTORE_ENGINE_ID);
			setValue.invoke(keyId.get(mWifiConfiguration), USER_PRIVATE_KEY + privateKeyValue);
			setValue.invoke(engine.get(mWifiConfiguration), ENGINE_ENABLE);
		} else { // API18及以上
			// The same three values go through setFieldValue, with USRPKEY_ passed as the prefix
			// of the key id.
			setValue.invoke(mWifiEnterpriseConfig, INT_ENGINE_ID, KEYSTORE_ENGINE_ID, "");
			setValue.invoke(mWifiEnterpriseConfig, INT_KEY_ID, privateKeyValue, USER_PRIVATE_KEY);
			setValue.invoke(mWifiEnterpriseConfig, INT_ENGINE, ENGINE_ENABLE, "");
		}
		Log.i("MDMjava-WifiConfigManager", "--mWifiConfiguration is" + mWifiConfiguration);
		return true;
	}

	/**
	 * 设置用户身份
	 *
	 * @param identityValue
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public boolean setIdentity(String identityValue) throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		Log.i("MDMjava-WifiConfigManager", "--setIdentity-Identity = " + identityValue);
		if (Build.VERSION.SDK_INT > API17) {
			setValue.invoke(mWifiEnterpriseConfig, INT_IDENTITY, identityValue, "");
		} else {
			setValue.invoke(identity.get(mWifiConfiguration), identityValue);
		}
		return true;
	}

	/**
	 * 设置用户口令
	 *
	 * @param iPassword
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public boolean setIPassword(String iPassword) throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		if (Build.VERSION.SDK_INT > API17) {
			setValue.invoke(mWifiEnterpriseConfig, INT_PASSWORD, iPassword, "");
		} else {
			setValue.invoke(password.get(mWifiConfiguration), iPassword);
		}
		return true;
	}

	/**
	 * 设置用户证书
	 *
	 * @param clientCertValue
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public boolean setClientCert(String clientCertValue) throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		Log.i("MDMjava-WifiConfigManager", "--setClientCert-ClientCert = " + clientCertValue);
		if (Build.VERSION.SDK_INT > API17) {
			// The name and USRCERT_ keystore prefix are handled the same way as in setCaCert,
			// split for API 18 and joined on the old path.
			setValue.invoke(mWifiEnterpriseConfig, INT_CLIENT_CERT, clientCertValue, KEYSTORE_SPACE + USER_CERTIFICATE);
		} else {
			setValue.invoke(clientCert.get(mWifiConfiguration), KEYSTORE_SPACE + USER_CERTIFICATE + clientCertValue);
		}
		return true;
	}

	/**
	 * 比较字符串是否相同的包装
	 *
	 * @param s1
	 *            字符串s1
	 * @param s2
	 *            字符串s2
	 * @return true表示相同，false表示不相同
	 */
	public boolean stringEquals(String s1, String s2) {
		if (s1 != null && s2 != null) {
			return s1.equals(s2);
		} else if (s1 == null && s2 == null) {
			return true;
		}
		return false;
	}

	/**
	 * 比较 配置分批次下发时,下发的网络配置与设备上已经存在的网络配置是否相同
	 *
	 * @return 如果下发的网络配置与已存在的网络配置相同，则置为true
	 */
	public boolean checkConfigInNetwork() {
		List<WifiConfiguration> wifiConfigurationList = mWifiManager.getConfiguredNetworks();

		if (wifiConfigurationList == null) {
			return false;
		}

		if (Build.VERSION.SDK_INT > API17) {
			for (WifiConfiguration wifiConfiguration : wifiConfigurationList) {
				try {
					// Each stored network has its own enterprise object, read here through the
					// same public field.
					Field enterpriseConfig = wifiConfiguration.getClass().getField("enterpriseConfig");
					Log.i("MDMjava-WifiConfigManager","--checkConfigInNetwork- = "+(mWifiConfiguration.preSharedKey != null) + "->" + (wifiConfiguration.preSharedKey != null));
					Log.i("MDMjava-WifiConfigManager","--checkConfigInNetwork- = "+(mWifiConfiguration.wepKeys[0] != null) + "->" + (wifiConfiguration.wepKeys[0] != null));
					Log.i("MDMjava-WifiConfigManager","--checkConfigInNetwork- = "+mWifiConfiguration.allowedKeyManagement + "->" + wifiConfiguration.allowedKeyManagement);
					// These log lines also call getFieldValue, so a reflection failure here skips
					// the comparison for this network just as one inside the condition would.
					Log.i("MDMjava-WifiConfigManager","--checkConfigInNetwork- = "+value.invoke(mWifiEnterpriseConfig, INT_ANONYMOUS_IDENTITY, "") + "->" + value.invoke(enterpriseConfig.get(wifiConfiguration), INT_ANONYMOUS_IDENTITY, ""));
					Log.i("MDMjava-WifiConfigManager","--checkConfigInNetwork- = "+value.invoke(mWifiEnterpriseConfig, INT_CA_CERT, KEYSTORE_SPACE + CA_CERTIFICATE) + "->" + value.invoke(enterpriseConfig.get(wifiConfiguration), INT_CA_CERT, KEYSTORE_SPACE + CA_CERTIFICATE));
					Log.i("MDMjava-WifiConfigManager","--checkConfigInNetwork- = "+value.invoke(mWifiEnterpriseConfig, INT_CLIENT_CERT, KEYSTORE_SPACE + USER_CERTIFICATE) + "->" + value.invoke(enterpriseConfig.get(wifiConfiguration), INT_CLIENT_CERT, KEYSTORE_SPACE + USER_CERTIFICATE));
					Log.i("MDMjava-WifiConfigManager","--checkConfigInNetwork- = "+value.invoke(mWifiEnterpriseConfig, INT_EAP, "") + "->" + value.invoke(enterpriseConfig.get(wifiConfiguration), INT_EAP, ""));
					Log.i("MDMjava-WifiConfigManager","--checkConfigInNetwork- = "+value.invoke(mWifiEnterpriseConfig, INT_IDENTITY, "") + "->" + value.invoke(enterpriseConfig.get(wifiConfiguration), INT_IDENTITY, ""));
					Log.i("MDMjava-WifiConfigManager","--checkConfigInNetwork- = "+value.invoke(mWifiEnterpriseConfig, INT_PHASE2, "auth=") + "->" + value.invoke(enterpriseConfig.get(wifiConfiguration), INT_PHASE2, "auth="));

					// On API 18 and up only the presence of a pre-shared key is compared, not its
					// text. The key-management BitSets are compared through toString, so the same
					// set bits give the same text.
					if (this.stringEquals(wifiConfiguration.SSID, mWifiConfiguration.SSID)
							&& ((wifiConfiguration.preSharedKey != null) == (mWifiConfiguration.preSharedKey != null))
							&& this.stringEquals(wifiConfiguration.wepKeys[0], mWifiConfiguration.wepKeys[0])
							&& this.stringEquals(wifiConfiguration.allowedKeyManagement.toString(), mWifiConfiguration.allowedKeyManagement.toString())

							&& this.stringEquals((String)value.invoke(mWifiEnterpriseConfig, INT_ANONYMOUS_IDENTITY, ""), (String)value.invoke( enterpriseConfig.get(wifiConfiguration),INT_ANONYMOUS_IDENTITY, ""))
							&& this.stringEquals((String)value.invoke(mWifiEnterpriseConfig, INT_CA_CERT, KEYSTORE_SPACE + CA_CERTIFICATE), (String)value.invoke( enterpriseConfig.get(wifiConfiguration),INT_CA_CERT, KEYSTORE_SPACE + CA_CERTIFICATE))
							&& this.stringEquals((String)value.invoke(mWifiEnterpriseConfig, INT_CLIENT_CERT, KEYSTORE_SPACE + USER_CERTIFICATE), (String)value.invoke( enterpriseConfig.get(wifiConfiguration),INT_CLIENT_CERT, KEYSTORE_SPACE + USER_CERTIFICATE))
							&& this.stringEquals((String)value.invoke(mWifiEnterpriseConfig, INT_EAP, ""), (String)value.invoke( enterpriseConfig.get(wifiConfiguration),INT_EAP, ""))
							&& this.stringEquals((String)value.invoke(mWifiEnterpriseConfig, INT_IDENTITY, ""), (String)value.invoke( enterpriseConfig.get(wifiConfiguration),INT_IDENTITY, ""))
							&& this.stringEquals((String)value.invoke(mWifiEnterpriseConfig, INT_PHASE2, "auth="), (String)value.invoke( enterpriseConfig.get(wifiConfiguration),INT_PHASE2, "auth="))) {
						Log.i("MDMjava-WifiConfigManager", "--checkConfigInNetwork-OK");
						return true;
					}
				} catch (IllegalArgumentException mIllegalArgumentException) {
					Log.i("MDMjava-WifiConfigManager", "--checkConfigInNetwork-IllegalArgumentException");
					mIllegalArgumentException.printStackTrace();
				} catch (IllegalAccessException mIllegalAccessException) {
					Log.i("MDMjava-WifiConfigManager", "--checkConfigInNetwork-IllegalAccessException");
					mIllegalAccessException.printStackTrace();
				} catch (InvocationTargetException mInvocationTargetException) {
					Log.i("MDMjava-WifiConfigManager", "--checkConfigInNetwork-InvocationTargetException");
					mInvocationTargetException.printStackTrace();
				} catch (NoSuchFieldException mNoSuchField) {
					mNoSuchField.printStackTrace();
				}
			}
		} else {
			for (WifiConfiguration wifiConfiguration : wifiConfigurationList) {
				/**
				 * 遍历设备上的所有网络配置并与下发的网络配置进行对比 如果存在配置相同的，则停止遍历所有网络配置表，并返回true。
				 */
				try {
					Log.i("MDMjava-WifiConfigManager","--checkConfigInNetwork- = "+(mWifiConfiguration.preSharedKey != null) + "->" + (wifiConfiguration.preSharedKey != null));
					Log.i("MDMjava-WifiConfigManager","--checkConfigInNetwork- = "+(mWifiConfiguration.wepKeys[0] != null) + "->" + (wifiConfiguration.wepKeys[0] != null));
					Log.i("MDMjava-WifiConfigManager","--checkConfigInNetwork- = "+mWifiConfiguration.allowedKeyManagement + "->" + wifiConfiguration.allowedKeyManagement);
					Log.i("MDMjava-WifiConfigManager","--checkConfigInNetwork- = "+value.invoke(anonymousId.get(mWifiConfiguration)) + "->" + value.invoke(anonymousId.get(wifiConfiguration)));
					Log.i("MDMjava-WifiConfigManager","--checkConfigInNetwork- = "+value.invoke(caCert.get(mWifiConfiguration)) + "->" + value.invoke(caCert.get(wifiConfiguration)));
					Log.i("MDMjava-WifiConfigManager","--checkConfigInNetwork- = "+value.invoke(clientCert.get(mWifiConfiguration)) + "->" + value.invoke(clientCert.get(wifiConfiguration)));
					Log.i("MDMjava-WifiConfigManager","--checkConfigInNetwork- = "+value.invoke(eap.get(mWifiConfiguration)) + "->" + value.invoke(eap.get(wifiConfiguration)));
					Log.i("MDMjava-WifiConfigManager","--checkConfigInNetwork- = "+value.invoke(identity.get(mWifiConfiguration)) + "->" + value.invoke(identity.get(wifiConfiguration)));
					Log.i("MDMjava-WifiConfigManager","--checkConfigInNetwork- = "+value.invoke(phase2.get(mWifiConfiguration)) + "->" + value.invoke(phase2.get(wifiConfiguration)));

					// On older SDKs the pre-shared key strings are compared exactly, and each
					// enterprise value comes from EnterpriseField.value() on both sides.
					if (this.stringEquals(wifiConfiguration.SSID, mWifiConfiguration.SSID)
							&& this.stringEquals(wifiConfiguration.preSharedKey, mWifiConfiguration.preSharedKey)
							&& this.stringEquals(wifiConfiguration.wepKeys[0], mWifiConfiguration.wepKeys[0])
							&& this.stringEquals(wifiConfiguration.allowedKeyManagement.toString(), mWifiConfiguration.allowedKeyManagement.toString())

							&& this.stringEquals((String)value.invoke( anonymousId.get(wifiConfiguration)), (String)value.invoke(anonymousId.get(mWifiConfiguration)))
							&& this.stringEquals((String)value.invoke( caCert.get(wifiConfiguration)), (String)value.invoke(caCert.get(mWifiConfiguration)))
							&& this.stringEquals((String)value.invoke( clientCert.get(wifiConfiguration)), (String)value.invoke(clientCert.get(mWifiConfiguration)))
							&& this.stringEquals((String)value.invoke( eap.get(wifiConfiguration)), (String)value.invoke(eap.get(mWifiConfiguration)))
							&& this.stringEquals((String)value.invoke( identity.get(wifiConfiguration)), (String)value.invoke(identity.get(mWifiConfiguration)))
							&& this.stringEquals((String)value.invoke( phase2.get(wifiConfiguration)), (String)value.invoke(phase2.get(mWifiConfiguration)))) {
						Log.i("MDMjava-WifiConfigManager", "--checkConfigInNetwork-OK");
						return true;
					}
				} catch (IllegalArgumentException mIllegalArgumentException) {
					Log.i("MDMjava-WifiConfigManager", "--checkConfigInNetwork-IllegalArgumentException");
					mIllegalArgumentException.printStackTrace();
				} catch (IllegalAccessException mIllegalAccessException) {
					Log.i("MDMjava-WifiConfigManager", "--checkConfigInNetwork-IllegalAccessException");
					mIllegalAccessException.printStackTrace();
				} catch (InvocationTargetException mInvocationTargetException) {
					Log.i("MDMjava-WifiConfigManager", "--checkConfigInNetwork-InvocationTargetException");
					mInvocationTargetException.printStackTrace();
				}
			}
		}
		Log.i("MDMjava-WifiConfigManager", "--checkConfigInNetwork-ERROR");
		return false;
	}

	/**
	 * Expects an SSID in quoted form, as setSsid produces. Only the first stored network with that
	 * SSID is handled. OK is returned when there is no list or no match. ERROR is returned if
	 * disabling, removing or saving fails.
	 */
	public int deleteWifiBySSID(String Ssid) {
		List<WifiConfiguration> wifiConfigurationList = mWifiManager.getConfiguredNetworks();

		if (wifiConfigurationList != null) {
			for (WifiConfiguration wifiConfiguration : wifiConfigurationList) {
				if (this.stringEquals(wifiConfiguration.SSID, Ssid)) {

					/**
					 * 遍历该网络设备上的所有已配置网络数据，如有配置 与下发的网络配置中SSID号一致，通过disableNetwork和removeNetwork删除网络数据。
					 */
					if (mWifiManager.disableNetwork(wifiConfiguration.networkId)
							&& mWifiManager.removeNetwork(wifiConfiguration.networkId)
							&& mWifiManager.saveConfiguration()) {
						Log.i("MDMjava-WifiConfigManager", "--response-disable OK");
						Log.i("MDMjava-WifiConfigManager", "--response-remove OK");
						Log.i("MDMjava-WifiConfigManager", "--response-save OK");
						return OK;
					} else {
						Log.e("MDMjava-WifiConfigManager", "--response-disable or remove failed");
						return ERROR;
					}
				}
			}
		} else {
			Log.i("MDMjava-WifiConfigManager", "--response-can not find any wificonfig,so do nothing");
			return OK;
		}
		return OK;
	}

	/**
	 * Removes a stored network with the same SSID, then adds the built configuration, saves, and
	 * enables it. Returns false if the delete returns ERROR, if addNetwork returns -1, or if
	 * saving fails.
	 */
	public boolean addNetworkAndSaveConfig() {
		if (ERROR == deleteWifiBySSID(mWifiConfiguration.SSID)) {
			Log.e("MDMjava-WifiConfigManager", "--AddNetworkAndSaveConfig-delnetwork failed");
			return false;
		} else {
			int netId = mWifiManager.addNetwork(mWifiConfiguration);
			Log.i("MDMjava-WifiConfigManager", "--AddNetworkAndSaveConfig-netId = " + netId);
			if (-1 == netId) {
				Log.e("MDMjava-WifiConfigManager", "--AddNetworkAndSaveConfig-addNetwork failed");
				return false;
			} else {
				if (mWifiManager.saveConfiguration()) {
					List<WifiConfiguration> wifiConfigurationList = mWifiManager.getConfiguredNetworks();
					// The list is read again after saving to find the new entry's network id.
					// Every entry with a matching SSID is enabled with disableOthers set to true,
					// and the enable result is not checked.
					for (WifiConfiguration wifiConfiguration : wifiConfigurationList) {
						if (this.stringEquals(wifiConfiguration.SSID, mWifiConfiguration.SSID)) {
							/**
							 *  遍历所有网络配置表，将需下发的网络配置激活
							 */
							mWifiManager.enableNetwork(wifiConfiguration.networkId, true);
						}
					}
				} else {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public int getInfo(int paramInt) {
		return 0;
	}

	@Override
	public String getInfo(int paramInt, String paramString) {
		return null;
	}

	@Override
	public AllDeviceInfo initAllDeviceInfo(AllDeviceInfo allDeviceInfo) {
		return null;
	}

	@Override
	public LoginStaticInfo initLoginStaticInfo(LoginStaticInfo loginStaticInfo) {
		return null;
	}

	@Override
	public int response(int requestType, int iParam, String sParam) {
		boolean result;

		try {
			switch (requestType) {
			case REQUEST_TYPE_SETSSID: { // Wi-Fi的SSID号
				setSsid(sParam);
				Log.i("MDMjava-WifiConfigManager", "--response--setSsid OK!");
				return OK;
			}
			case REQUEST_TYPE_HIDDENSSID: { // Wi-Fi隐藏与否,若为true，则为隐藏Ssid的ap发的SSID号；若为false，则为发布Ssid的ap发的SSID号
				// Only 0 and 1 are accepted. Any other value, such as 2, returns ERROR and leaves
				// hiddenSSID unchanged.
				if (0 == iParam) {
					setHiddenSSID(false);
					Log.i("MDMjava-WifiConfigManager", "--response--setHiddenSSID OK!");
					return OK;
				} else if (1 == iParam) {
					setHiddenSSID(true);
					Log.i("MDMjava-WifiConfigManager", "--response--setHiddenSSID OK!");
					return OK;
				} else {
					Log.e("MDMjava-WifiConfigManager", "--response--setHiddenSSID ERROR!");
					return ERROR;
				}
			}
			case REQUEST_TYPE_SETSECURITYTYPE: { // Wi-Fi的安全类型
				// setSecurityType returns false only for a type outside the four SECURITY_ values.
				result = setSecurityType(iParam, sParam);
				if (true == result) {
					Log.i("MDMjava-WifiConfigManager", "--response--setSecurityType OK!");
					return OK;
				} else {
					Log.e("MDMjava-WifiConfigManager", "--response--setSecurityType ERROR!");
					return ERROR;
				}
			}
			case REQUEST_TYPE_SETEAP: { // Wi-Fi EAP认证机制
				// setEap always returns true when it returns normally, so a failure shows up as
				// one of the exceptions caught at the end of the method, which leads to ERROR.
				result = setEap(sParam);
				if (true == result) {
					Log.i("MDMjava-WifiConfigManager", "--response--setEap OK!");
					return OK;
				} else {
					Log.e("MDMjava-WifiConfigManager", "--response--setEap ERROR!");
					return ERROR;
				}
			}
			case REQUEST_TYPE_SETPHASE2: { // Wi-Fi Phase 2认证机制
				result = setPhase2(sParam);
				if (true == result) {
					Log.i("MDMjava-WifiConfigManager", "--response--setPhase2 OK!");
					return OK;
				} else {
					Log.e("MDMjava-WifiConfigManager", "--response--setPhase2 ERROR!");
					return ERROR;
				}
			}
			case REQUEST_TYPE_SETANONYMOUSID: { // Wi-Fi的匿名身份名称
				result = setAnonymousId(sParam);
				if (true == result) {
					Log.i("MDMjava-WifiConfigManager", "--response--setCaCert OK!");
					return OK;
				} else {
					Log.e("MDMjava-WifiConfigManager", "--response--setCaCert ERROR!");
					return ERROR;
				}
			}
			case REQUEST_TYPE_SETCACERT: { // Wi-Fi 证书
				result = setCaCert(sParam);
				if (true == result) {
					Log.i("MDMjava-WifiConfigManager", "--response--setCaCert OK!");
					return OK;
				} else {
					Log.e("MDMjava-WifiConfigManager", "--response--setCaCert ERROR!");
					return ERROR;
				}
			}
			case REQUEST_TYPE_SETPRIVATEKEY: { // Wi-Fi 私有密钥
				result = setPrivateKey(sParam);
				// 入参为privateKey的名字
				if (true == result) {
					Log.i("MDMjava-WifiConfigManager", "--response--setPrivateKey OK!");
					return OK;
				} else {
					Log.e("MDMjava-WifiConfigManager", "--response--setPrivateKey ERROR!");
					return ERROR;
				}
			}
			case REQUEST_TYPE_SETIDENTITY: { // Wi-Fi 用户身份称呼
				result = setIdentity(sParam);
				if (true == result) {
					Log.i("MDMjava-WifiConfigManager", "--response--setIdentity OK!");
					return OK;
				} else {
					Log.e("MDMjava-WifiConfigManager", "--response--setIdentity ERROR!");
					return ERROR;
				}
			}
			case REQUEST_TYPE_SETIPASSWORD: { // Wi-Fi 用户口令
				result = setIPassword(sParam);
				if (true == result) {
					Log.i("MDMjava-WifiConfigManager", "--response--setIPassword OK!");
					return OK;
				} else {
					Log.e("MDMjava-WifiConfigManager", "--response--setIPassword ERROR!");
					return ERROR;
				}
			}
			case REQUEST_TYPE_SETCLIENTCERT: { // Wi-Fi 客户证书
				result = setClientCert(sParam);
				if (true == result) {
					Log.i("MDMjava-WifiConfigManager", "--response--setClientCert OK!");
					return OK;
				} else {
					Log.e("MDMjava-WifiConfigManager", "--response--setClientCert OK!");
					return ERROR;
				}
			}
			// The request types before this one have to arrive first, starting with the SSID,
			// because this request adds whatever mWifiConfiguration holds at the time.
			case REQUEST_TYPE_ADDWIFICONFIG: { // 添加网络配置
				result = addNetworkAndSaveConfig();
				if (true == result) {
					Log.i("MDMjava-WifiConfigManager", "--response--AddNetworkAndSaveConfig OK!");
					return OK;
				} else {
					Log.e("MDMjava-WifiConfigManager", "--response--AddNetworkAndSaveConfig failed!");
					return ERROR;
				}
			}
			// The check compares against whatever mWifiConfiguration holds at this point, so it
			// depends on the earlier requests that built it.
			case REQUEST_TYPE_CHECKWIFICONF: { // 检查下发的网络配置是否与现有网络配置一致
				result = checkConfigInNetwork();
				if (true == result) {
					Log.i("MDMjava-WifiConfigManager", "--response--checkConfigInNetwork OK!");
					return OK;
				} else {
					Log.e("MDMjava-WifiConfigManager", "--response--checkConfigInNetwork failed!");
					return ERROR;
				}
			}
			case REQUEST_TYPE_DELETEWIFICONFIG: {
				List<WifiConfiguration> wifiConfigurationList = mWifiManager.getConfiguredNetworks();

				if (wifiConfigurationList != null) {
					for (WifiConfiguration wifiConfiguration : wifiConfigurationList) {
						// Here sParam is a bare SSID and gets wrapped in quotes before the
						// compare. For example, "Office" matches a stored "\"Office\"".
						// deleteWifiBySSID, by contrast, takes the quoted form.
						if (this.stringEquals(wifiConfiguration.SSID, "\"" + sParam + "\"")) {
							if (mWifiManager.disableNetwork(wifiConfiguration.networkId)
									&& mWifiManager.removeNetwork(wifiConfiguration.networkId)
									&& mWifiManager.saveConfiguration()) {
								Log.i("MDMjava-WifiConfigManager", "--response-disable OK");
								Log.i("MDMjava-WifiConfigManager", "--response-remove OK");
								Log.i("MDMjava-WifiConfigManager", "--response-save OK");
								return OK;
							} else {
								Log.e("MDMjava-WifiConfigManager", "--response-disable or remove failed");
								return ERROR;
							}
						}
					}
				} else {
					Log.i("MDMjava-WifiConfigManager", "--response-can not find any wificonfig,so do nothing");
					return OK;
				}
				// When no stored SSID matches, nothing is removed and the result still counts as
				// OK.
				Log.i("MDMjava-WifiConfigManager", "--response-no such wificonfig(" + sParam + "),so do nothing");
				return OK;
			}

			default: {
				Log.e("MDMjava-WifiConfigManager", "--response--No such requestType!");
				break;
			}
			}
		} catch (IllegalArgumentException mIllegalArgumentException) {
			mIllegalArgumentException.printStackTrace();
		} catch (IllegalAccessException mIllegalAccessException) {
			mIllegalAccessException.printStackTrace();
		} catch (InvocationTargetException mInvocationTargetException) {
			mInvocationTargetException.printStackTrace();
		}
		// Reached for an unknown request type or after any caught reflection exception.
		Log.e("MDMjava-WifiConfigManager", "--response--Sorry,response failed!");
		return ERROR;
	}

	@Override
	public void setContext(Context paramContext) {
	}
}
