/*
 * Builds one Wi-Fi profile from a series of numbered requests that arrive through handleResponse,
 * stores it with WifiManager, and can also check or delete stored profiles. setSsid starts a fresh
 * WifiConfiguration, plus a WifiEnterpriseConfig wrapper on API > 17, and the later setters fill
 * in security, EAP and certificate values. On API 17 and below, enterprise values are written by
 * reflection through EnterpriseField.setValue, whose handles the constructor finds once.
 * addNetworkAndSaveConfig replaces any profile with the same SSID, adds and saves the new one, and
 * posts the resulting netId to a background Handler that enables it. The static creator flag links
 * the removal step to a retry of addNetwork on API 23+.
 */
package com.huawei.anyoffice.mdm.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.wificonfig.WifiConfigActivity;
import com.huawei.anyoffice.home.model.NoticeManager;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.SDKeyTool;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.interf.MdmCallback;
import com.huawei.anyoffice.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.anyoffice.mdm.phoneinfo.type.LoginStaticInfo;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

//里面大量用了反射机制,要考虑未来android版本升级问题
public class WifiConfigManager implements MdmCallback {
	/**
	 * Resolved in the constructor only on API > 17. If no declared method has this name it stays
	 * null, and checkConfigInNetwork then treats each certificate check it gates as a mismatch.
	 */
	private Method getKeyIdForCredentialsMethod = null;//API>17时反射获取的方法
	/**
	 * setValue and value of WifiConfiguration.EnterpriseField, resolved only on API 17 and below.
	 * Every pre-18 setter writes through setValueMethod, and the pre-18 branch of
	 * checkConfigInNetwork reads values back through valueMethod.
	 */
	private Method setValueMethod = null;
	private Method valueMethod = null;
	/**
	 * Static, so every instance shares it. removeMatchingNetworks resets it to true and sets it to
	 * false when a network with the same SSID has a creatorUid other than this app's uid.
	 * addNetworkAndSaveConfig uses false to allow a second addNetwork attempt on API 23+.
	 */
	private static boolean creator = true; //标识创建者
	WifiManager wifiManager = null;
	/**
	 * The profile being built. setSsid replaces it, so every other setter writes into whatever
	 * object setSsid created last.
	 */
	WifiConfiguration wifiConfiguration = null;
	//wifiConfiguration的部分属性由于API<18以及API>=18的不兼容，不能直接调用，需要通过反射传值
	Field anonymousIdentityField = null;
	/**
	 * Public fields of WifiConfiguration, each holding an EnterpriseField object. cacheFields
	 * fills them only on API 17 and below; on newer releases they stay null and enterpriseConfig
	 * is used instead.
	 */
	Field caCertField = null;
	Field clientCertField = null;
	Field eapField = null;
	Field identityField = null;
	Field passwordField = null;
	Field phase2Field = null;
	Field privateKeyField = null;
	Field keyIdField = null;
	Field engineIdField = null;
	Field engineField = null;
	/**
	 * enableWifi sets this to false when it had to switch Wi-Fi on, and checkConfigInNetwork then
	 * switches Wi-Fi back off after reading the network list. No code in this file sets it back to
	 * true.
	 */
	Boolean originalWifiState=true;  //标识wifi配置客户端启动时，wifi开关位于什么位置
	/**
	 * The three static credentials are read only on API > 17, by setCaCert and setPrivateKey,
	 * which ignore their string argument on that path. No code in this file assigns them.
	 */
	static X509Certificate	caCertificate = null;
	/**
	 * Gates the CA alias comparison in checkConfigInNetwork. setCaCert sets it and setSsid clears
	 * it.
	 */
	private boolean caCertSet = false;
	/**
	 * Gates the client alias comparison in checkConfigInNetwork. setPrivateKey or setClientCert
	 * sets it and setSsid clears it.
	 */
	private boolean keySet = false;
	/**
	 * Static flag that enableWifi sets to true when it gives up waiting for Wi-Fi. Only the public
	 * setter changes it otherwise.
	 */
	private static boolean enableTimedOut = false;
	static X509Certificate clientCertificate = null;
	WifiEnterpriseConfig enterpriseConfig = null; //API>17时用于设置企业网络参数
	static PrivateKey privateKey=null;
	
	/**
	 * Id returned by addNetwork, or -1 when nothing was added. addNetworkAndSaveConfig resets it
	 * before each attempt, and enableNetwork2 reads it later on the handler thread.
	 */
	private int netId = -1;

	public static void setCreator(boolean cr) {
		creator = cr;
	}

	public static boolean getCreator() {
		return creator;
	}
	

	public static boolean getEnableTimedOut() {
		return enableTimedOut;
	}

	public static void setEnableTimedOut(boolean enableTimedOut) {
		WifiConfigManager.enableTimedOut = enableTimedOut;
	}
	

	// 方法1,打开wifi,由于网络配置依赖于wifi的开启，故要想设置网络，需先开启wifi
	public void enableWifi() {

		Log.info("MDMJAVA: WifiConfigManager", "enableWifi check if is enable");
		// If Wi-Fi is already on, nothing changes and originalWifiState keeps its value.
		if (!wifiManager.isWifiEnabled()) {
			Log.info("MDMJAVA: WifiConfigManager", "enableWifi doing");
			originalWifiState = false;
			// setWifiEnabled only requests the change, so the loop below polls until the switch is
			// visible.
			wifiManager.setWifiEnabled(true);
			int count = 0;
			while (count < 20) {
				if (!wifiManager.isWifiEnabled()) {
					count++;
				} else {
					break;
				}
				// The 100 ms sleep also follows each failed check, so 20 failed polls take about
				// two seconds. An interrupt is only logged and the loop keeps counting.
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					Log.e("MDMJAVA: WifiConfigManager",
							"enableWifi InterruptedException");
				}
			}

			// If Wi-Fi is still off after polling, the timeout is recorded only in the static flag
			// and the method returns normally.
			if(!wifiManager.isWifiEnabled())
			{
				WifiConfigManager.setEnableTimedOut(true);
			}
			Log.info("MDMJAVA: WifiConfigManager", "enableWifi done");

		}
	}

	/**
	 * Creates the first profile objects before any reflection, then caches the reflective handles
	 * for the running release. API > 17 needs only getKeyIdForCredentials, while older releases
	 * need EnterpriseField.setValue and value plus the cached public fields.
	 */
	public WifiConfigManager(Context context) {
		Log.info("MDMJAVA: WifiConfigManager", "WifiConfigManager construct!");
		wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		initWifiConfiguration();

		if (17 < android.os.Build.VERSION.SDK_INT) {
			Method[] methods = WifiConfiguration.class.getDeclaredMethods();
			for (Method method : methods) {
				// Searches by exact name among declared methods, and the first match is kept.
				if (method.getName().trim().equals("getKeyIdForCredentials")) {
					getKeyIdForCredentialsMethod = method;
					break;
				}
			}
			if (getKeyIdForCredentialsMethod == null) {
				Log.e("MDMJAVA: WifiConfigManager",
						"--get getKeyIdForCredentials failed");
			} else {
				Log.info("MDMJAVA: WifiConfigManager",
						"--get getKeyIdForCredentials ok");
			}

		} else {
			// getClasses lists the public member classes, and the nested EnterpriseField type is
			// identified by its binary name with '$'.
			Class<?>[] wifiConfigClasses = WifiConfiguration.class.getClasses();
			if (wifiConfigClasses != null) {
				Class<?> enterpriseFieldClass = null;
				for (Class<?> wifiConfigClass : wifiConfigClasses) {
					if ("android.net.wifi.WifiConfiguration$EnterpriseField"
							.equals(wifiConfigClass.getName())) {
						enterpriseFieldClass = wifiConfigClass;
						break;
					}
				}
				if (enterpriseFieldClass != null) {
					Method[] methods = enterpriseFieldClass.getMethods();
					if (methods != null) {
						for (Method method : methods) {
							// If several overloads share a name, the last one listed is kept.
							if (method.getName().trim().equals("setValue")) {
								setValueMethod = method;
							} else if (method.getName().trim().equals("value")) {
								valueMethod = method;
							}
						}
					}
				}
				// Fields are cached even when EnterpriseField was not found, because cacheFields
				// needs only the WifiConfiguration field list.
				cacheFields(WifiConfiguration.class.getFields());
			}
		}

	}

	// 初始化配置对象，API>17时同时初始化enterpriseConfig
	public void initWifiConfiguration() {
		// Both objects are created for each new profile (setSsid drops the previous ones).
		// enterpriseConfig is bound to this wifiConfiguration, so the two must not be replaced
		// separately.
		if (null == wifiConfiguration) {
			wifiConfiguration = new WifiConfiguration();
		}

		// Creates enterpriseConfig only if it is absent, so calling this again keeps the existing
		// pair. setSsid nulls both objects first to get fresh ones.
		if (17 < android.os.Build.VERSION.SDK_INT && null == enterpriseConfig) {
			enterpriseConfig = new WifiEnterpriseConfig(wifiConfiguration);
		}

	}

	// WifiConfiguration源码中的eap,phase2,anonomous_id,and ca_cert都是WifiEnterpriseField类型的
	private void cacheFields(Field[] fields) {
		// Matches each public field by exact name. Names outside the chain are ignored, and a name
		// missing from the list leaves its handle null.
		for (Field field : fields) {
			if (field.getName().trim().equals("eap")) {
				eapField = field;
			} else if (field.getName().trim().equals("phase2")) {
				phase2Field = field;
			} else if (field.getName().trim().equals("anonymous_identity")) {
				anonymousIdentityField = field;
			} else if (field.getName().trim().equals("ca_cert")) {
				caCertField = field;
			}else if (field.getName().trim().equals("private_key")) {
				privateKeyField = field;
			}
			else if (field.getName().trim().equals("identity")) {
				identityField = field;
			}
			else if (field.getName().trim().equals("password")) {
				passwordField = field;
			}
			else if (field.getName().trim().equals("client_cert")) {
				clientCertField = field;
			}
			
			else if(field.getName().trim().equals("key_id"))
			{
				keyIdField=field;
			}
			else if(field.getName().trim().equals("engine_id"))
			{
				engineIdField=field;
			}
			else if(field.getName().trim().equals("engine"))
			{
				engineField=field;
			}

		}
	}

	// 0/3.1设置SSID

	public void setSsid(String strSsid) {
		// Order matters here. Both objects and both certificate flags are cleared before
		// initWifiConfiguration, which would otherwise keep the old instances. The SSID is stored
		// quoted, so Corp becomes "Corp", which is the form the later comparisons and
		// removeMatchingNetworks receive.
		wifiConfiguration = null;
		enterpriseConfig = null;
		caCertSet = false;
		keySet = false;
		initWifiConfiguration();
		wifiConfiguration.SSID = "\"" + strSsid + "\"";
		Log.info("MDMJAVA: WifiConfigManager", "--setSsid");

		return;
	}

	// 1/3.2设置是否为为隐藏SSID

	public void setHiddenSsid(boolean hiddenSSID) {
		// Writes into the current profile, so it takes effect only after setSsid has run for that
		// profile.
		wifiConfiguration.hiddenSSID = hiddenSSID;
		Log.info("MDMJAVA: WifiConfigManager",
				"--setHiddenSSID-hiddenSSID = " + hiddenSSID);
		return;
	}

	// 2/3.3设置安全类型,密码随安全类型一起设置
	/*
	 * WiFi安全类型有在源码中有宏定义，与值一 一对应
	 * SECURITY_NONE=0,SECURITY_WEP=1,SECURITY_PSK=2,SECURITY_EAP=3
	 */

	public boolean setSecurityType(int type, String password) {
		
		Log.info("MDMJAVA: WifiConfigManager", "--setSecurityType-securityType = "
				+ type);
		// Each case only sets bits in the allowed BitSets. Bits set by an earlier call on the same
		// profile stay set.
		switch (type) {

		// 无密码方式
		case 0:
			wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			break;

		// WEP方式
		case 1:
			wifiConfiguration.allowedKeyManagement
					.set(WifiConfiguration.KeyMgmt.NONE);
			wifiConfiguration.allowedAuthAlgorithms
					.set(WifiConfiguration.AuthAlgorithm.OPEN);
			wifiConfiguration.allowedAuthAlgorithms
					.set(WifiConfiguration.AuthAlgorithm.SHARED);

			// An empty password leaves the WEP key slot untouched.
			if (password.length() != 0) {
				// 判断输入的密码是否为16进制密码
				int length = password.length();
				// Only keys of length 10, 26 or 58 made entirely of hex digits are stored raw.
				// Anything else is quoted; for example, the 5-character key abc12 is stored as
				// "abc12".
				if ((length == 10 || length == 26 || length == 58)
						&& password.matches("[0-9A-Fa-f]*")) {
					wifiConfiguration.wepKeys[0] = password;
				} else {
					wifiConfiguration.wepKeys[0] = "\"" + password + "\"";
				}
			}
			break;

		// WPA和WPA2方式
		case 2:
			wifiConfiguration.allowedKeyManagement
					.set(WifiConfiguration.KeyMgmt.WPA_PSK);

			if (password.length() != 0) {
				// Exactly 64 hex digits are stored raw. Any other text, such as an 8-character
				// passphrase, is wrapped in quotes.
				if (password.matches("[0-9A-Fa-f]{64}")) {
					// 64位的十六进制密码不用加引号
					wifiConfiguration.preSharedKey = password;
				} else {
					wifiConfiguration.preSharedKey = '"' + password + '"';
				}
			}
			break;

		// 802.1x证书方式
		case 3:
			// This case only selects the key-management types. The EAP details come from the later
			// setEap, setPhase2 and certificate requests.
			wifiConfiguration.allowedKeyManagement
					.set(WifiConfiguration.KeyMgmt.WPA_EAP);
			wifiConfiguration.allowedKeyManagement
					.set(WifiConfiguration.KeyMgmt.IEEE8021X);
			break;

		// 输入类型错误
		default:
			Log.e("MDMJAVA: WifiConfigManager",
					"--setSecurityType--the securityType is wrong!"
							+ "The securityType is " + type);
			// handleResponse turns this false into result 1.
			return false;

		}

		return true;
	}

	// 3/3.4设置eap认证方式(LEAP按PWD处理),api>17用enterpriseConfig方式设置对应值即可
	public boolean setEap(String strEap) throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
		Log.info("MDMJAVA: WifiConfigManager", "--setEap-Eap = "
				+ strEap.toUpperCase(Locale.US));
		// The match is exact and case-sensitive, and the replacement happens before either branch,
		// so on API > 17 the lookup searches for PWD.
		if (strEap.equals("LEAP")) {
			strEap = "PWD";
		}

		if (Build.VERSION.SDK_INT > 17) {
			int eapMethod = -1;
			String[] eapStrings = WifiEnterpriseConfig.Eap.getEapNames();
			Log.error("MDMJAVA: WifiConfigManager", "eap eapStrings length = "
					+ eapStrings.length);
			// Linear search of the EAP names, where the matching index is the value passed to
			// setEapMethod. The comparison is case-sensitive here, while the older branch
			// uppercases the name. With no match, eapMethod stays -1 and is passed on as it is.
			for (int i = 0; i < eapStrings.length; i++) {
				if (strEap.equals(eapStrings[i])) {
					Log.error("MDMJAVA: WifiConfigManager", "eap string = "
							+ eapStrings[i]);
					eapMethod = i;
					break;
				}
			}
			Log.error("MDMJAVA: WifiConfigManager", "eap eapMethod = " + eapMethod);
			enterpriseConfig.setEapMethod(eapMethod);
		} else {
			// Before API 18 the eap field holds an EnterpriseField object, and setValue on it
			// stores the uppercased name.
			setValueMethod.invoke(eapField.get(wifiConfiguration),
					strEap.toUpperCase(Locale.US));
		}

		return true;
	}

	// 4/3.5设置内认证,api>17用enterpriseConfig方式设置对应值即可
	public boolean setPhase2(String strPhase2) throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
		Log.info("MDMJAVA: WifiConfigManager", "--setPhase2-Phase2 = " + strPhase2);
		int phase2Method = 0;
		// The index defaults to 0 when no name matches, so an unknown name and the first listed
		// name produce the same index.
		for (int i = 0; i < WifiEnterpriseConfig.Phase2.getPhase2Names().length; i++) {
			if (strPhase2
					.equals(WifiEnterpriseConfig.Phase2.getPhase2Names()[i])) {
				phase2Method = i;
				break;
			}
		}

		if (Build.VERSION.SDK_INT > 17) {
			enterpriseConfig.setPhase2Method(phase2Method);
		} else {
			// Before API 18, index 0 writes nothing and leaves phase2 as it was. Other names are
			// stored with the auth= prefix, so a name X becomes auth=X.
			if (phase2Method != 0) {
				setValueMethod.invoke(phase2Field.get(wifiConfiguration),
						"auth=" + strPhase2);
			}
		}
		return true;
	}

	// 5/3.6设置匿名标识,api>17用enterpriseConfig方式设置对应值即可
	public boolean setAnonymousId(String myAnonymousId)
			throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {

		Log.info("MDMJAVA: WifiConfigManager", "--setAnonymousId-myAnonymousId = "
				+ myAnonymousId);
		if (Build.VERSION.SDK_INT > 17) {
			enterpriseConfig.setAnonymousIdentity(myAnonymousId);
		} else {
			setValueMethod.invoke(anonymousIdentityField.get(wifiConfiguration),
					myAnonymousId);
		}

		return true;
	}

	// 6/3.7设置CA证书,api>17用enterpriseConfig方式设置对应值即可
	public boolean setCaCert(String strCaCert) throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
		Log.info("MDMJAVA: WifiConfigManager", "--setCaCert-CaCert = " + strCaCert);
		// On API > 17 the argument is only logged and the static caCertificate is installed. Older
		// releases instead store a keystore URI built from CACERT_ plus the argument.
		if (Build.VERSION.SDK_INT > 17) {
			enterpriseConfig.setCaCertificate(caCertificate);

		}
		else
		{
			setValueMethod.invoke(caCertField.get(wifiConfiguration),
					"keystore://CACERT_" + strCaCert);
		}
		
		// Set on both branches, which turns on the CA alias comparison in checkConfigInNetwork.
		caCertSet = true;
		return true;
	}
	
	// 7/3.8设置私钥,API<16、API 16~17与API>17分别处理
	public boolean setPrivateKey(String strPrivateKey)
			throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		Log.info("MDMJAVA: WifiConfigManager", "--setPrivateKey-PrivateKey = "
				+ strPrivateKey);

		// Uses three layouts by release. Below 16, the private_key field gets a keystore URI. On
		// 16 and 17, the value is split across engine_id, key_id and engine. On 18 and up, the
		// static privateKey and clientCertificate pair is passed and the argument is ignored.
		if (Build.VERSION.SDK_INT < 16) {
			setValueMethod.invoke(privateKeyField.get(wifiConfiguration),
					"keystore://USRPKEY_" + strPrivateKey);
		} else if (Build.VERSION.SDK_INT < 18) {
			setValueMethod.invoke(engineIdField.get(wifiConfiguration),
					"keystore");
			setValueMethod.invoke(keyIdField.get(wifiConfiguration), "USRPKEY_"
					+ strPrivateKey);// 添加80211证书-客户端证书和私钥

			setValueMethod.invoke(engineField.get(wifiConfiguration), "1");// 添加80211证书-客户端证书和私钥
		} else {
			enterpriseConfig.setClientKeyEntry(privateKey, clientCertificate);// 添加80211证书-客户端证书和私钥
		}

		// Also turns on the client alias comparison in checkConfigInNetwork.
		keySet = true;
		return true;
	}

	// 8/3.9设置用户
	public boolean setIdentity(String strIdentity)
			throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		Log.info("MDMJAVA: WifiConfigManager", "--setIdentity-Identity = " + strIdentity);

		// Same two-way dispatch as the other enterprise setters: the wrapper on API > 17,
		// EnterpriseField.setValue otherwise.
		if (Build.VERSION.SDK_INT > 17) {
			enterpriseConfig.setIdentity(strIdentity);
		} else {
			setValueMethod.invoke(identityField.get(wifiConfiguration),
					strIdentity);
		}
		return true;
	}
	
	// 9/3.10设置密码参数
	public boolean setPassword(String strPassword)
			throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		// Unlike the other setters, this one does not log its argument.
		if (Build.VERSION.SDK_INT > 17) {
			enterpriseConfig.setPassword(strPassword);
		} else {
			setValueMethod.invoke(passwordField.get(wifiConfiguration),
					strPassword);
		}
		return true;
	}
	
	// 10/3.11 设置客户端证书,只有API<=17需要设置
	public boolean setClientCert(String strClientCert)
			throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {

		Log.info("MDMJAVA: WifiConfigManager", "--setClientCert-ClientCert = "
				+ strClientCert);
		// On API > 17 nothing is written, but keySet is still set, so the client alias comparison
		// in checkConfigInNetwork applies.
		if (Build.VERSION.SDK_INT <= 17) {
			setValueMethod.invoke(clientCertField.get(wifiConfiguration),
					"keystore://USRCERT_" + strClientCert);// 添加80211证书-客户端证书
		}
		keySet = true;
		return true;
	}

	

	// 判断其字符序列是否相等
	public boolean stringsEqual(String a, String b) {
		// Null-aware equality: two nulls are equal, and a null against a string is not.
		return (a != null && b != null) ? a.equals(b) : (a == null && b == null);
	}

	// 去除可能存在的空的验证信息
	public String stripEmptyAuth(String x) {
		if (x == null)
			return null;
		// The check ignores case, so auth= and AUTH= both count as empty. In the pre-18 comparison
		// this lets an empty phase2 prefix match a phase2 that was never set.
		if (x.toLowerCase(Locale.US).equals("auth="))
			return null;
		return x;
	}

	// 11/3.12对设置的Wifi配置进行检查
	public boolean checkConfigInNetwork() {
		Log.info("MDMJAVA: WifiConfigManager", "checkConfigInNetwork originalWifiState:"
				+ originalWifiState + ", SDK_INT:"
				+ Build.VERSION.SDK_INT);
		// Wi-Fi is switched on before the configured-network list is read. If enableWifi had to
		// turn it on, it is switched back off right after the read, before any comparison.
		enableWifi();

		List<WifiConfiguration> networks = wifiManager
				.getConfiguredNetworks();
		if (!originalWifiState) {
			wifiManager.setWifiEnabled(false);
		}
		// A null list counts as no match.
		if (networks == null) {
			return false;
		} else {

			if (Build.VERSION.SDK_INT > 17) {
				// Returns true at the first stored network that matches on every compared field. A
				// reflection exception for one network is logged and the loop moves on to the
				// next.
				for (WifiConfiguration network : networks) {
					WifiEnterpriseConfig config2 = null;
					try {
						// Wraps each stored network so its identity, EAP and phase2 methods and
						// certificate aliases can be read the same way as those of the profile
						// being built.
						config2 = new WifiEnterpriseConfig(network);

						// A stored network counts as a match only if every listed field is equal.
						// Saved networks report the pre-shared key masked, so only its presence
						// is compared. Both certificate aliases are compared with the key id of
						// wifiConfiguration. The CA alias is checked only after setCaCert has run,
						// and the client alias only after setPrivateKey or setClientCert has run.
						if ((!stringsEqual(network.SSID, wifiConfiguration.SSID))
								|| ((network.preSharedKey != null)
										!= (wifiConfiguration.preSharedKey != null))
								|| (!stringsEqual(network.wepKeys[0],
										wifiConfiguration.wepKeys[0]))
								|| (caCertSet && (getKeyIdForCredentialsMethod == null || !stringsEqual(
										(String) getKeyIdForCredentialsMethod
												.invoke(wifiConfiguration,
														wifiConfiguration),
										config2.getCaCertificateAlias())))
								|| (keySet && (getKeyIdForCredentialsMethod == null || !stringsEqual(
										(String) getKeyIdForCredentialsMethod
												.invoke(wifiConfiguration,
														wifiConfiguration),
										config2.getClientCertificateAlias())))

								|| (!stringsEqual(
										this.enterpriseConfig.getIdentity(),
										config2.getIdentity()))
								|| (this.enterpriseConfig.getEapMethod() != config2
										.getEapMethod())
								|| (this.enterpriseConfig.getPhase2Method() != config2
										.getPhase2Method()))
							continue;
						Log.info("MDMJAVA: WifiConfigManager",
								"checkConfigInNetwork ok");
						return true;
					} catch (IllegalArgumentException e) {

						Log.info("MDMJAVA: WifiConfigManager",
								"checkConfigInNetwork IllegalArgumentException");
					} catch (IllegalAccessException e) {

						Log.info("MDMJAVA: WifiConfigManager",
								"checkConfigInNetwork IllegalAccessException");
					} catch (InvocationTargetException e) {

						Log.info("MDMJAVA: WifiConfigManager",
								"checkConfigInNetwork InvocationTargetException");
					}
				}
			} else {
				// Before API 18, every enterprise value is read through valueMethod on the
				// EnterpriseField objects of both configurations. Unlike the newer branch, the
				// pre-shared keys are compared as strings, and both certificate fields are
				// compared without any flag.
				for (WifiConfiguration network : networks) {
					try {
						if ((!stringsEqual(network.SSID, wifiConfiguration.SSID))
								|| (!stringsEqual(network.preSharedKey,
										wifiConfiguration.preSharedKey))
								|| (!stringsEqual(network.wepKeys[0],
										wifiConfiguration.wepKeys[0]))
								|| (!stringsEqual(
										(String) valueMethod
												.invoke(caCertField
														.get(network)),
										(String) valueMethod
												.invoke(caCertField
														.get(wifiConfiguration))))
								|| (!stringsEqual(
										(String) valueMethod
												.invoke(clientCertField
														.get(network)),
										(String) valueMethod
												.invoke(clientCertField
														.get(wifiConfiguration))))
								|| (!stringsEqual(
										(String) valueMethod
												.invoke(eapField.get(network)),
										(String) valueMethod
												.invoke(eapField
														.get(wifiConfiguration))))
								|| (!stringsEqual(
										(String) valueMethod
												.invoke(identityField
														.get(network)),
										(String) valueMethod
												.invoke(identityField
														.get(wifiConfiguration))))
								|| (!stringsEqual(
										stripEmptyAuth((String) valueMethod
												.invoke(phase2Field
														.get(network))),
										stripEmptyAuth((String) valueMethod
												.invoke(phase2Field
														.get(wifiConfiguration))))))
							continue;
						Log.info("MDMJAVA: WifiConfigManager",
								"checkConfigInNetwork ok");
						return true;
					} catch (IllegalArgumentException e) {

						Log.info("MDMJAVA: WifiConfigManager",
								"checkConfigInNetwork IllegalArgumentException");
					} catch (IllegalAccessException e) {

						Log.info("MDMJAVA: WifiConfigManager",
								"checkConfigInNetwork IllegalAccessException");
					} catch (InvocationTargetException e) {

						Log.info("MDMJAVA: WifiConfigManager",
								"checkConfigInNetwork InvocationTargetException");
					}

				}

			}
			// Reached when the list is empty or no stored network matched.
			Log.info("MDMJAVA: WifiConfigManager", "checkConfigInNetwork ERROR");
			return false;
		}

	}

	/**
	 * Compares without surrounding quotes and ignoring case, so a stored "Lab" matches LAB. It
	 * removes every match, sleeping 1 s and saving the configuration after each one. The
	 * wifiManager parameter shadows the field.
	 */
	public void deleteNetworkBySsid(WifiManager wifiManager, String ssid) {
		List<WifiConfiguration> networks = null;
		if (wifiManager.getConfiguredNetworks() != null) {
			networks = wifiManager.getConfiguredNetworks();
			for (WifiConfiguration configuration : networks) {
				if (stripQuotes(configuration.SSID).toUpperCase(Locale.US)
						.equals(ssid.toUpperCase(Locale.US))) {
					final int tmpNetId = configuration.networkId;
					Log.e("MDMJAVA: WifiConfigManager",
							"deleteNetWorkBySsid netId ");
					wifiManager.removeNetwork(tmpNetId);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						Log.e("MDMJAVA: WifiConfigManager",
								"deleteNetWorkBySsid InterruptedException");
					}
					Log.e("MDMJAVA: WifiConfigManager",
							"deleteNetWorkBySsid save config");
					wifiManager.saveConfiguration();
				}
			}
		}
	}

	// 12/3.13保存Wifi配置
	public boolean addNetworkAndSaveConfig() {
		// Returns true only when saveConfiguration succeeds, either after an in-place update or
		// after a new addNetwork. The enable message is posted in every case.
		boolean saveConfiguration = false;
		netId = -1;
		enableWifi();
		ParentActivity wifiConfigActivity = Utils
				.findActivityByClass(WifiConfigActivity.class.getName());
		// Existing configurations for this quoted SSID, as reported by SDKeyTool. A null or empty
		// list leads straight to a plain add.
		ArrayList<Integer> wifiConnfig = SDKeyTool.getExistingWifiConfigs(
				wifiConfiguration.SSID, wifiManager);
		// 无论配置结果如何，最后都会发送启用网络的消息
		configure: {
			// A non-empty list means the SSID is already stored. Unless the in-place update path
			// applies, same-SSID networks are removed first. If that removal fails while the
			// activity is open, -4 is reported to it and nothing is added. With no open activity,
			// the add is still attempted.
			if (wifiConnfig != null && !wifiConnfig.isEmpty()) {
				Log.info("MDMJAVA: WifiConfigManager",
						"Removing old configuration for network ");
				// When Utils.isMt7Model() holds and updateNetwork accepts the profile, the entry
				// is updated in place and the block ends. netId stays -1 in that case, so the
				// later enable step skips enabling.
				if (Utils.isMt7Model()
						&& wifiManager.updateNetwork(wifiConfiguration) != -1) {
					saveConfiguration = wifiManager.saveConfiguration();
					if (!saveConfiguration) {
						Log.e("MDMJAVA: WifiConfigManager",
								"addNetworkAndSaveConfig -> save the configuration failed");
					}
					break configure;
				} else if (!removeMatchingNetworks(wifiManager,
						wifiConfiguration.SSID) && wifiConfigActivity != null) {
					// 已有同名网络无法删除时，上报-4
					((WifiConfigActivity) wifiConfigActivity).setLastResult(-4);
					break configure;
				}
			}

			netId = wifiManager.addNetwork(wifiConfiguration);

			// A failed add gets one retry on API 23+ when removeMatchingNetworks found a network
			// created by another uid, leaving creator false. Before the retry,
			// providerFriendlyName is set to the current time in milliseconds as a string.
			if (-1 == netId && !creator) {

				if (Build.VERSION.SDK_INT >= 23) {
					Log.error("MDMJAVA: WifiConfigManager",
							"<wifi>(Android6.0) normal addNetwork fail ,not creator."
									+ " need use providerFriendlyName to addNetwork again");
					Class<?> localClass = wifiConfiguration.getClass();

					// A reflection failure here is only logged, and the second addNetwork runs
					// regardless.
					try {
						Field localField = localClass
								.getDeclaredField("providerFriendlyName");
						localField.set(wifiConfiguration,
								System.currentTimeMillis() + "");
					} catch (IllegalAccessException e) {
						Log.e("MDMJAVA: WifiConfigManager",
								"<wifi> mWifiConfiguration getDeclaredField(providerFriendlyName) IllegalAccessException:"
										+ e);
					} catch (IllegalArgumentException e) {
						Log.e("MDMJAVA: WifiConfigManager",
								"<wifi> mWifiConfiguration getDeclaredField(providerFriendlyName) IllegalArgumentException:"
										+ e);

					} catch (NoSuchFieldException e) {
						Log.e("MDMJAVA: WifiConfigManager",
								"<wifi> mWifiConfiguration getDeclaredField(providerFriendlyName) NoSuchFieldException:"
										+ e);
					}

					netId = wifiManager.addNetwork(wifiConfiguration);
					Log.error("MDMJAVA: WifiConfigManager",
							"<wifi> second addNetwork return netId:" + netId);
				}

			}

			// The raw netId, which is -1 on failure, is reported to the activity when it is open.
			if (wifiConfigActivity != null) {
				((WifiConfigActivity) wifiConfigActivity).setLastResult(netId);
			}
			Log.error("MDMJAVA: WifiConfigManager",
					"<wifi>--AddNetworkAndSaveConfig-netId = " + netId);
			if (-1 == netId) {
				Log.e("MDMJAVA: WifiConfigManager",
						"<wifi> --AddNetworkAndSaveConfig-addNetwork failed");
			} else {
				saveConfiguration = wifiManager.saveConfiguration();
				if (!saveConfiguration) {
					Log.e("MDMJAVA: WifiConfigManager",
							"--AddNetworkAndSaveConfig-save  the Configuration failed");
				} else {
					saveConfiguration = true;
				}
			}
		}
		// Each call starts a new HandlerThread, and message 1 makes MyHandler run enableNetwork2
		// on it. The blocking sleeps therefore happen off the caller's thread, and this method
		// returns without waiting for the enable.
		HandlerThread thread = new HandlerThread("handler_thread");
		thread.start();

		if (thread.getLooper() != null) {
			Handler mHandler = new MyHandler(thread.getLooper());
			Message msgNotity = mHandler.obtainMessage();
			msgNotity.what = 1;
			msgNotity.sendToTarget();
		}
		return saveConfiguration;
	}

	/**
	 * 启用新添加的网络，随后删除Huawei-Init和Huawei-Guest网络
	 */
	public void enableNetwork2() throws RemoteException {

		// Runs on the handler thread. It waits 1 s, enables netId with disableOthers set to true,
		// waits another 1 s, then removes two fixed SSIDs. When netId is -1, as after an in-place
		// update or a failed add, it only logs.
		Log.e("MDMJAVA: WifiConfigManager", "enableNetworkMethod begin.");
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			Log.e("MDMJAVA: WifiConfigManager",
					"enableNetwork InterruptedException");
		}

		if (netId != -1) {
			if (wifiManager.enableNetwork(netId, true)) {
				Log.error("MDMJAVA: WifiConfigManager", "enableNetworkMethod success.");
			} else {
				Log.error("MDMJAVA: WifiConfigManager", "enableNetworkMethod fail.");
			}

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				Log.e("MDMJAVA: WifiConfigManager",
						"--enableNetwork-InterruptedException");
			}

			// The removals run even when enableNetwork returned false.
			deleteNetworkBySsid(wifiManager, "Huawei-Init");
			deleteNetworkBySsid(wifiManager, "Huawei-Guest");

		} else {
			Log.e("MDMJAVA: WifiConfigManager", "enableNetworkMethod netId is -1.");
		}

		Log.e("MDMJAVA: WifiConfigManager", "enableNetworkMethod end.");
	}

	class MyHandler extends Handler {
		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Only message 1 does anything, and a RemoteException from enableNetwork2 is logged.
			switch (msg.what) {
			case 1:
				try {
					enableNetwork2();
				} catch (RemoteException e) {
					Log.e("MDMJAVA: WifiConfigManager",
							"enableNetwork() RemoteException:");
				}
				break;
			default:
				break;
			}
		}
	}

	// 格式化SSID字符串,去除首尾的双引号
	public String stripQuotes(String in) {
		// Null becomes the empty string, and strings of two characters or fewer are returned
		// unchanged. Otherwise one pair of surrounding quotes is removed: for "ab", len is 4,
		// becomes 3, and substring(1, 3) gives ab.
		if (in == null) {
			return "";
		}
		int len = in.length();
		if (len <= 2) {
			return in;
		}
		if (in.charAt(0) == '\"' && in.charAt(len - 1) == '\"') {
			len--;
			in = in.substring(1, len);
		}
		return in;
	}

	/**
	 * getInfo, fillDeviceInfo, fillLoginInfo and queryStatus carry no behaviour in this class and
	 * return null or 0.
	 */
	@Override
	public String getInfo(int InfoMationIndex, String mJsValue) {

		return null;
	}

	@Override
	public AllDeviceInfo fillDeviceInfo(AllDeviceInfo phoneInfo) {

		return null;
	}

	@Override
	public LoginStaticInfo fillLoginInfo(LoginStaticInfo phoneInfo) {

		return null;
	}

	@Override
	public int queryStatus(int queryType) {

		return 0;
	}

	// 处理来自js的消息并给予相应处理
	@Override
	public int handleResponse(int requestType, int p1, String mJsValue) {
		// Returns 0 for success and 1 for failure. Each handled case returns directly, while case
		// 21, unknown request types and caught reflection exceptions fall through to the final log
		// and return 1.
		try {
			switch (requestType) {
	// js设置SSID的处理
			case 1:
				setSsid(mJsValue);
				Log.info("MDMJAVA: WifiConfigManager", "--response--setSsid OK!");
				return 0;
	// js设置是否隐藏SSID的处理
			case 2:
				// p1 must be 0 or 1, and any other value is rejected with 1.
				if (0 == p1) {
					setHiddenSsid(false);
					Log.info("MDMJAVA: WifiConfigManager",
							"--response--setHiddenSSID OK!");
					return 0;
				} else if (1 == p1) {
					setHiddenSsid(true);
					Log.info("MDMJAVA: WifiConfigManager",
							"--response--setHiddenSSID OK!");
					return 0;
				} else {
					Log.e("MDMJAVA: WifiConfigManager",
							"--response--setHiddenSSID ERROR!");
					return 1;
				}
	// js设置安全类型的处理
			case 3:
				// p1 carries the security type and mJsValue the password.
				if (true == setSecurityType(p1, mJsValue)) {
					Log.info("MDMJAVA: WifiConfigManager",
							"--response--setSecurityType OK!");
					return 0;
				} else {
					Log.e("MDMJAVA: WifiConfigManager",
							"--response--setSecurityType ERROR!");
					return 1;
				}
	// js设置Eap的处理
			case 4:
				setEap(mJsValue);
				Log.info("MDMJAVA: WifiConfigManager", "--response--setEap OK!");
				return 0;
	// js设置Phase2的处理
			case 5:
				setPhase2(mJsValue);
				Log.info("MDMJAVA: WifiConfigManager", "--response--setPhase2 OK!");
				return 0;
	// js设置AnonymousId的处理
			case 6:
				setAnonymousId(mJsValue);
				Log.info("MDMJAVA: WifiConfigManager", "--response--setCaCert OK!");
				return 0;
				
	// js设置CA证书的处理
			case 7:
				setCaCert(mJsValue);
				Log.info("MDMJAVA: WifiConfigManager", "--response--setCaCert OK!");
				return 0;
				
	// js设置PrivateKey的处理
			case 8:
				setPrivateKey(mJsValue);
				Log.info("MDMJAVA: WifiConfigManager",
						"--response--setPrivateKey OK!");
				return 0;
				
	// js设置Identity的处理
			case 9:
				setIdentity(mJsValue);
				Log.info("MDMJAVA: WifiConfigManager",
						"--response--setIdentity OK!");
				return 0;
				
	// js设置Password的处理
			case 10:
				setPassword(mJsValue);
				Log.info("MDMJAVA: WifiConfigManager",
						"--response--setIPassword OK!");
				return 0;
				
	// js设置ClientCert的处理
			case 11:
				setClientCert(mJsValue);
				Log.info("MDMJAVA: WifiConfigManager",
						"--response--setClientCert OK!");
				return 0;
	// js添加并保存Wifi配置的处理
			case 12:
				if (true == addNetworkAndSaveConfig()) {
					Log.info("MDMJAVA: WifiConfigManager",
							"--response--AddNetworkAndSaveConfig OK!");
					return 0;
				} else {
					Log.e("MDMJAVA: WifiConfigManager",
							"--response--AddNetworkAndSaveConfig failed!");
					return 1;
				}
	// js检查设置的Wifi配置的处理
			case 13:
				if (true == checkConfigInNetwork()) {
					Log.info("MDMJAVA: WifiConfigManager",
							"--response--checkConfigInNetwork OK!");
					return 0;
				} else {
					Log.e("MDMJAVA: WifiConfigManager",
							"--response--checkConfigInNetwork failed!");
					return 1;
				}
	            
			case 14: // 删除WiFi
			{
				// Deletes only the first stored network whose SSID equals the quoted value.
				// Disable, remove and save run in that order and stop at the first false, which
				// yields 1. A null list or no match counts as success.
				List<WifiConfiguration> networks = wifiManager.getConfiguredNetworks();
				if (networks != null) {
					for (WifiConfiguration configuration : networks) {
						if (!stringsEqual(configuration.SSID, "\"" + mJsValue + "\"")) {
							continue;
						}
						WifiConfiguration oldNet = configuration;
						Log.info("MDMJAVA: WifiConfigManager", 
								"--response-find the wificonfig, and begin to disable and detele it!");
						if (!wifiManager.disableNetwork(oldNet.networkId)
								|| !wifiManager.removeNetwork(oldNet.networkId)
								|| !wifiManager.saveConfiguration()) {
							Log.e("MDMJAVA: WifiConfigManager", "--response-disable or remove failed");
							return 1;
						} else {
							Log.info("MDMJAVA: WifiConfigManager", "--response-disable OK");
							Log.info("MDMJAVA: WifiConfigManager", "--response-remove OK");
							Log.info("MDMJAVA: WifiConfigManager", "--response-save OK");
							return 0;
						}
					}
				} else {
					Log.info("MDMJAVA: WifiConfigManager", 
							"--response-can not find any wificonfig,so do nothing");
					return 0;
				}
				Log.info("MDMJAVA: WifiConfigManager", 
						"--response-no such wificonfig(" + mJsValue + "),so do nothing");
				return 0;
			}
			// Shows the certificate state, but the break still leads to return 1.
			case 21: {
				showApplyCertState(mJsValue);
				break;
			}
			
	// 默认处理
			default:
				Log.e("MDMJAVA: WifiConfigManager",
						"--response--No such requestType!");
				break;
			}
		} catch (IllegalArgumentException e) {
			Log.e("MDMJAVA: WifiConfigManager","response IllegalArgumentException");
		} catch (IllegalAccessException e) {
			Log.e("MDMJAVA: WifiConfigManager","response IllegalAccessException");
		} catch (InvocationTargetException e) {
			Log.e("MDMJAVA: WifiConfigManager","response InvocationTargetException");
		}

		
		Log.e("MDMJAVA: WifiConfigManager", "--response--Sorry,response failed!");

		return 1;
	}
	
	/**
	 * Only the three listed states choose a message. Any other non-empty state shows an empty
	 * toast, and a null or empty state shows nothing. The failed state also opens the notice
	 * dialog.
	 */
	private void showApplyCertState(String state) {
		Log.error("applycert", "showApplyCertState start state:" + state);
		String msg = "";
		if (!TextUtils.isEmpty(state)) {
			if ("start applyCert".equals(state)) {
				msg = Constant.getString().ONLINE_CERTIFICATE_REQUEST_START;
			} else if ("failed".equals(state)) {
				msg = Constant.getString().ONLINE_CERTIFICATE_REQUEST_FAIL;
				NoticeManager.getNoticeManager().dialogShow();
			} else if ("success".equals(state)) {
				Log.info("applycert", "applyAndSetCert successful");
				msg = Constant.getString().ONLINE_CERTIFICATE_REQUEST_SUCCESS;
			}
			Utils.showTopToastWithDuration(msg, 0);
			Log.error("applycert", "applyAndSetCert JAVA received msg=" + msg);
		}
	}
	
	/**
	 * Returns this package's uid, or 0 when the package lookup fails.
	 */
	private int getMyUid() {
		int uid = 0;
		try {
			ApplicationInfo appInfo = Utils.getAppContext().getPackageManager()
					.getApplicationInfo(Utils.getAppPackageName(), PackageManager.GET_ACTIVITIES);
			Log.error("MDMJAVA: WifiConfigManager", "<wifi> my UID:" + appInfo.uid);
			uid = appInfo.uid;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("MDMJAVA: WifiConfigManager", "getMyUID NameNotFoundException ");
			uid = 0;
		}
		return uid;

	}

	/**
	 * Returns false at the first failed removal or reflection error, and true otherwise, including
	 * when the list is null or nothing matched. The ssid argument arrives already quoted, so it is
	 * compared both as it is and wrapped in another pair of quotes, ignoring case.
	 */
	private boolean removeMatchingNetworks(WifiManager wifiManager, String ssid) {

		List<WifiConfiguration> networks = wifiManager.getConfiguredNetworks();

		// Reset before the scan so the flag reflects only this call.
		WifiConfigManager.setCreator(true);

		if (networks != null) {
			for (WifiConfiguration network : networks) {

				try {

					if ((network.SSID.equalsIgnoreCase(ssid))
							|| ((network.SSID)
									.equalsIgnoreCase("\"" + ssid + "\""))) {

						// Reads the hidden creatorUid of the matching network. On a mismatch, the
						// flag is cleared and that list object's creatorUid is overwritten with
						// this app's uid before removal.
						Field creatorUidField = WifiConfiguration.class.getDeclaredField("creatorUid");
						creatorUidField.setAccessible(true);
						int creatorUid = (Integer) creatorUidField.get(network);

						if (getMyUid() != creatorUid) {
							Log.error("MDMJAVA: WifiConfigManager", "<wifi> getMyUID:" + getMyUid()
									+ ", not equals creatorUid:" + creatorUid);
							WifiConfigManager.setCreator(false);
							creatorUidField.setAccessible(true);
							creatorUidField.set(network, getMyUid());
							Log.error("MDMJAVA: WifiConfigManager", 
									"<wifi> after set  uid:" + ((Integer) creatorUidField.get(network)).intValue());
						}

						int networkId = network.networkId;
						// Removal goes through the field wifiManager, while the list came from the
						// parameter.
						boolean isRemoveOk = this.wifiManager.removeNetwork(networkId);
						Log.error("MDMJAVA: WifiConfigManager", 
								"<wifi> removeNetWork->isRemoveOk:" + isRemoveOk);

						if (!isRemoveOk) {
							return false;
						}
					}
					Log.error("MDMJAVA: WifiConfigManager", "<wifi> this return is end");
				} catch (NoSuchFieldException e) {
					Log.e("MDMJAVA: WifiConfigManager", "NoSuchFieldException:" + e);
					return false;
				} catch (IllegalAccessException e) {
					Log.e("MDMJAVA: WifiConfigManager", "IllegalAccessException:" + e);
					return false;
				} catch (IllegalArgumentException e) {
					Log.e("MDMJAVA: WifiConfigManager", "IllegalArgumentException:" + e);
					return false;
				}

			}
		}

		return true;
	}
}
