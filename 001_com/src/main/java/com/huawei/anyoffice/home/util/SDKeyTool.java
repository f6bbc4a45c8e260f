/*
 * Gathers certificate and TF-card helpers. getCertificate2 loads one X.509 certificate, either the
 * login SDK's soft certificate or text from the native getClientCert parsed as X.509, and caches
 * it in iX509; the subject, issuer and serial getters then read only that cache. The auth mode
 * lives both in static fields and in the "AnyOffice" shared preferences, and the TF-auth checks
 * combine it with Config and the first-login flag. Message counts and the LocalMDM interval are
 * stored on external storage with Java serialization and read back under a class allowlist. Other
 * helpers save addresses and app state to preferences, count saved Wi-Fi networks by SSID, make
 * six-digit random codes and declare native TF-card calls.
 */
package com.huawei.anyoffice.home.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.anyoffice.home.activity.login.WelcomeActivity;
import com.huawei.anyoffice.home.activity.msgcenter.MessageCountInfo;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.DefX500Principal;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.exception.AppNotAuthenticatedException;
import com.huawei.anyoffice.sdk.login.LoginAgent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.security.auth.x500.X500Principal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SD卡工具类
 */
public class SDKeyTool {

    /**
     * Set only by getCertificate2 and never cleared in this class, so the subject, issuer and
     * serial getters return an empty string until getCertificate2 has succeeded once.
     */
    private static X509Certificate iX509 = null;
    /**
     * In-memory copy of the auth mode; saveAuthModel and getSavedAuthModel both overwrite it,
     * while getAuthModel and isNeedTfAuth read it without touching preferences, so it matches the
     * stored value only after one of those two has run in this process.
     */
    private static int authModel = 0;
    /**
     * Kept only in memory and never persisted, so it is 0 again in a new process.
     */
    private static int nPreAuthModel = 0;
    /**
     * These paths are fixed once, when the class loads, from the storage root reported at that
     * moment.
     */
    private static String localMDMPath = IApplication.getExternalStoragePath() + File.separator + "MEAP" + File.separator + "LocalMDM.txt";
    private static String securityPath = IApplication.getExternalStoragePath() + File.separator + "AnyOffice" + File.separator + "security.txt";
    private static String messageConutPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "AnyOffice" + File.separator + "MessageCount.txt";
    /**
     * Class names readObjectFromFile accepts; Number is listed because reading an Integer or Long
     * also resolves its superclass descriptor, and ArrayList is the only list type, so any list
     * saved here must be an ArrayList to be read back.
     */
    private static final List<String> ALLOWED_CLASSES = Arrays.asList(
        "java.lang.String", "java.lang.Number", "java.lang.Integer", "java.lang.Long",
        "java.lang.Boolean", "java.util.ArrayList", MessageCountInfo.class.getName());

    /**
     * 获取认证模式
     * @return 认证模式
     */
    public static int getAuthModel() {
        return authModel;
    }

    /**
     * 保存认证模式
     * @param savedAuthModel 认证模式
     * @param context 上下文
     */
    public static void saveAuthModel(int savedAuthModel, Context context) {
        // The memory copy is updated first, then persisted with commit, which writes synchronously
        // before returning.
        authModel = savedAuthModel;
        SharedPreferences sp = context.getSharedPreferences("AnyOffice", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("authModel", authModel);
        editor.commit();
    }

    /**
     * 获取登陆前认证模式
     * @return 登陆前认证模式
     */
    public static int getPreAuthModel() {
        return nPreAuthModel;
    }

    /**
     * 设置登陆前认证模式
     * @param iPreAuthModel 登陆前认证模式
     */
    public static void setPreAuthModel(int iPreAuthModel) {
        nPreAuthModel = iPreAuthModel;
    }

    /**
     *
     * 获取证书信息
     *
     * @return 证书信息
     */
    public static X509Certificate getCertificate2() {
        // A cached certificate is returned as is; a failed load leaves the cache null, so the next
        // call tries again.
        if (iX509 == null) {
            // 如果为软证书认证
            if (LoginAgent.getInstance().hasCertificate()) {
                try {
                    iX509 = LoginAgent.getInstance().getCertificate("");
                } catch (AppNotAuthenticatedException ae) {
                    Log.e("SDKeyTool -> ", "getCertificate() get softcert from SDK appnotauthentication.");
                } catch (CertificateException e) {
                    Log.e("SDKeyTool -> ", "getCertificate() get softcert from SDK fail cetificateexception.");
                }
            } else {
                // Otherwise the certificate text comes from the current TF card node through the
                // native calls and is parsed as X.509 from its UTF-8 bytes.
                String x509CertString = getClientCert(getCurrentTFCard());
                if (TextUtils.isEmpty(x509CertString)) {
                    Log.e("SDKeyTool -> ", "getX509Certificate() get cert from SDK fail.");
                } else {
                    try {
                        ByteArrayInputStream bais = new ByteArrayInputStream(x509CertString.getBytes("UTF-8"));
                        try {
                            CertificateFactory cf = CertificateFactory.getInstance("X.509");
                            iX509 = (X509Certificate) cf.generateCertificate(bais);
                        } catch (CertificateException e) {
                            Log.e("SDKeyTool -> ", "getX509Certificate()-> CertificateException.");
                        }
                    } catch (UnsupportedEncodingException e) {
                        Log.e("SDKeyTool -> ", "getX509Certificate()-> UnsupportedEncodingException.");
                    }
                }
            }
        }
        return iX509;
    }

    /**
     * 根据索引值获取对应证书字段内容
     *
     * @param index  索引值
     * @return 返回对应字段值
     */
    public static String getSubjectField(String index) {
        // Reads only the cache, so getCertificate2 must have run first; without it this returns an
        // empty string.
        if (iX509 == null) {
            return "";
        }
        String flag = "cn";
        // 对cn单独处理
        String data;
        // The match is case-sensitive: only an exact "cn" goes through DefX500Principal, "CN"
        // takes the toString path, and the index is lowercased only afterwards for the lookup in
        // Utils.
        if (index.equals(flag)) {
            X500Principal x500Principal = iX509.getSubjectX500Principal();
            DefX500Principal defX500Principal = new DefX500Principal(x500Principal);
            data = defX500Principal.getName();
        } else {
            data = iX509.getSubjectX500Principal().toString();
        }

        String subFiledInfo = index.toLowerCase(Locale.US);
        return Utils.getUserOrIssuerName2(data, subFiledInfo);
    }

    /**
     *
     * 根据索引值获取对应证书颁发者字段内容
     *
     * @param index   索引值
     * @return 返回对应字段值
     */
    public static String getIssuerField(String index) {
        if (null == iX509) {
            return "";
        }
        String temFlag = "cn";
        // 对cn单独处理
        String data;
        // Same split as getSubjectField, applied to the issuer name of the cached certificate.
        if (index.equals(temFlag)) {
            X500Principal x500Principal = iX509.getIssuerX500Principal();
            DefX500Principal defX500Principal = new DefX500Principal(x500Principal);
            data = defX500Principal.getName();
        } else {
            data = iX509.getIssuerX500Principal().toString();
        }

        String tmpFiled = index.toLowerCase(Locale.US);
        return Utils.getUserOrIssuerName2(data, tmpFiled);
    }

    /**
     * 获取证书序列号内容，十六进制
     *
     * @return 返回内容
     */
    public static String getSerialNumberHex() {
        String serialNumber = null;
        if (null == iX509) {
            serialNumber = "";
        } else {
            // The hex digits are padded to an even count so they read as whole bytes: a serial of
            // 255 gives "ff", while 4095 gives "fff" and then "0fff".
            serialNumber = iX509.getSerialNumber().toString(16);
            if (serialNumber.length() % 2 != 0) {
                serialNumber = "0" + serialNumber;
            }
        }
        return serialNumber;
    }

    /**
     * 获取OID对应的属性名，解析失败时返回原值
     *
     * @param oidKey 需要解析的oid
     * @return 属性名
     */
    public static String getOidName(String oidKey) {
        String oidName = null;
        try {
            // A throwaway value makes the OID parse as a one-attribute name; the text before the
            // first '=' in the principal's string form is taken as the attribute name.
            oidName = new X500Principal(oidKey + "=Hello").toString();
            oidName = oidName.substring(0, oidName.indexOf('='));
        } catch (IllegalArgumentException e) {
            Log.e("SDKeyTool -> ", "getOidKey IllegalArgumentException");
        }
        // A parse failure leaves oidName null, so the input comes back unchanged.
        if (TextUtils.isEmpty(oidName)) {
            oidName = oidKey;
        }
        return oidName;
    }

    /**
     * 把数据写入文件中
     *
     * @param file 写入文件
     * @param writeObject 存入的对象
     */
    private static void writeObjectToFile(File file, Object writeObject) {
        ObjectOutputStream output = null;
        FileOutputStream fos = null;
        try {
            // A null file writes nothing and logs nothing.
            if (null == file) {
                return;
            }

            // For a missing file the parent folders and the file are created first, and any
            // failure there returns without writing; an existing file is overwritten from the
            // start.
            if (!file.exists()) {
                // 判断父目录是否存在，不存在则创建
                File parent = file.getParentFile();
                // 空就没办法了
                if (null == parent) {
                    Log.e("SDKeyTool -> ", "write object: dir is null.");
                    return;
                }

                // 父目录不存在的话尝试创建
                if (!parent.exists()) {
                    if (!parent.mkdirs()) {
                        Log.e("SDKeyTool -> ", "write object: dir mkdirs error.");
                        return;
                    }
                }
                // 文件创建失败直接返回
                if (!file.createNewFile()) {
                    Log.e("SDKeyTool -> ", "write object: create new file error.");
                    return;
                }
            }
            fos = new FileOutputStream(file);
            output = new ObjectOutputStream(new BufferedOutputStream(fos));
            output.writeObject(writeObject);
            output.flush();
        } catch (IOException e) {
            Log.e("SDKeyTool -> ", "writeObject ioexception.");
        } finally {
            // 关闭输出流
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e("SDKeyTool -> ", "writeObject in close error.");
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Log.e("SDKeyTool -> ", "writeObject inputstream close error.");
                }
            }
        }
    }

    /**
     * 从本地文件中读取对象
     *
     * @param file 读取文件
     * @return 从文件读取的对象
     */
    private static Object readObjectFromFile(File file) {
        // Every failure yields null: a null or missing file, an I/O error, a class outside the
        // allowlist or a class that cannot be found.
        Object readObject = null;

        if (null == file) {
            return readObject;
        }
        ObjectInputStream objInputStream = null;
        FileInputStream fis = null;
        try {
            if (!file.exists()) {
                return readObject;
            }
            fis = new FileInputStream(file);
            objInputStream = new ObjectInputStream(new BufferedInputStream(fis)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Each class descriptor in the stream, nested ones included, is checked before
                    // it is loaded; a miss throws InvalidClassException, an IOException caught
                    // below, so the whole read returns null.
                    if (!ALLOWED_CLASSES.contains(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "unexpected class");
                    }
                    return super.resolveClass(desc);
                }
            };
            try {
                readObject = objInputStream.readObject();
            } catch (ClassNotFoundException e) {
                Log.e("SDKeyTool -> ", "readObject classnotfound exception.");
            }
        } catch (IOException e) {
            Log.e("SDKeyTool -> ", "readObject exception.");
        } finally {
            if (objInputStream != null) {
                try {
                    objInputStream.close();
                } catch (IOException e) {
                    Log.e("SDKeyTool -> ", "readObject in close error.");
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Log.e("SDKeyTool -> ", "readObject inputstream close error.");
                }
            }
        }
        return readObject;
    }

    /**
     * 针对LocalMDM.txt文件，存入时间间隔, 毫秒值
     *
     * @param intervalTime 时间间隔 毫秒值
     */
    public static void saveLocalMdmValue(long intervalTime) {
        File file = new File(localMDMPath);
        // Stored as a String, which is on the allowlist, so it can be read back through
        // readObjectFromFile.
        writeObjectToFile(file, String.valueOf(intervalTime));
    }

    /**
     * 批量替换json中标签关联的值
     *
     * @param jsonStr json字符串
     * @param tagList 替换的标签列表
     * @param valueList 替换值列表
     * @return 返回替换后的json内容
     */
    public static String changeJsonValues(String jsonStr, String[] tagList, String[] valueList) {
        // Any null argument returns jsonStr unchanged.
        if (tagList == null || valueList == null || jsonStr == null) {
            Log.e("SDKeyTool -> ", "change values input params error.");
            return jsonStr;
        }
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonStr);
            // Tag i takes valueList[i], so valueList must hold at least as many entries as
            // tagList; put replaces an existing key or adds a new one, so {"a":"1"} with tags a, b
            // and values 2, 3 ends with a set to "2" and b set to "3".
            for (int i = 0; i < tagList.length; i++) {
                jsonObj.put(tagList[i], valueList[i]);
            }
        } catch (JSONException e) {
            Log.warn("SDKeyTool -> ", "changeValue json exception.");
        }
        // If parsing fails jsonObj stays null and the input is returned unchanged; if a later put
        // fails, the values set before it are still in the result.
        if (jsonObj != null) {
            jsonStr = jsonObj.toString();
        }
        return jsonStr;
    }

    /**
     * 判断配置项是否需要匿名TF认证
     *
     * @param context 上下文
     * @return TF卡认证类型，true为匿名验证
     */
    public static boolean isTfAnonymousAuth(Context context) {
        boolean isAnonymous = false;
        // isNeedTfAuth is asked first; only when it says no is the stored mode read, and that read
        // also refreshes authModel. Either way the result is true only when Config's TF auth type
        // is "1".
        if (isNeedTfAuth(context) || 1 == getSavedAuthModel(context)) {
            // 判断配置是否为匿名验证
            if (Config.getTfAuthType().equals("1")) {
                Log.info("SDKeyTool -> ", "isTfAnonymousAuth true");
                isAnonymous = true;
            }
        }

        if (!isAnonymous) {
            Log.info("SDKeyTool -> ", "isTfAnonymousAuth false");
        }
        return isAnonymous;
    }

    /**
     * 检查是否需要TF认证
     *
     * @param context 上下文
     * @return true表示需要TF认证
     */
    public static boolean isNeedTfAuth(Context context) {
        boolean yes = false;
        // In compatibility mode the in-memory authModel decides, and the first login never needs
        // TF auth; otherwise Config's TF auth type alone decides, and any value other than "0"
        // requires it.
        if (Config.isCompatibilityAuth()) {
            Log.info("SDKeyTool -> ", "isNeedTFAuth do compatibility auth.");
            if (isFirstLogin(context)) {
                Log.info("SDKeyTool -> ", "isNeedTFAuth first login no need to tf auth.");
            } else {
                Log.info("SDKeyTool -> ", "isNeedTFAuth get auth mode is: " + getAuthModel());
                // getAuthModel reads the static field, not preferences, so a stored mode counts
                // only after saveAuthModel or getSavedAuthModel has run in this process.
                yes = (1 == getAuthModel()) ? true : false;
            }
        } else {
            Log.warn("SDKeyTool -> ", "isNeedTFAuth do not compatibility auth.");
            if (Config.getTfAuthType().equals("0")) {
                Log.info("SDKeyTool -> ", "isNeedTFAuth need no tf auth.");
            } else {
                Log.info("SDKeyTool -> ", "isNeedTFAuth need tf auth.");
                yes = true;
            }
        }
        return yes;
    }

    /**
     * 判断是否第一次登录
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean isFirstLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences("AnyOffice", Context.MODE_PRIVATE);
        // Defaults to true until setFirstLoginDone has stored false.
        boolean isFirstLogin = sp.getBoolean("isFirstLogin", true);
        return isFirstLogin;
    }

    /**
     * 设置第一次登录标志为否
     *
     * @param context 上下文
     */
    public static void setFirstLoginDone(Context context) {
        SharedPreferences sp = context.getSharedPreferences("AnyOffice", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isFirstLogin", false);
        editor.commit();
    }

    /**
     * 获得保存的认证方式
     * @param context 上下文
     * @return 保存的认证方式，没有保存为0
     */
    public static int getSavedAuthModel(Context context) {
        SharedPreferences sp = context.getSharedPreferences("AnyOffice", Context.MODE_PRIVATE);
        // Side effect: overwrites the static authModel with the stored value, or 0 when none was
        // saved.
        authModel = sp.getInt("authModel", 0);
        Log.info("SDKeyTool -> ", "getSavedAuthModel auth model is: " + authModel);
        return authModel;
    }

    /**
     * 组件被系统拉起，跳转至欢迎页
     *
     * @param context 上下文
     */
    /** Set once the system has pulled a screen up and the welcome page was started for it. */
    private static boolean pulledBySystem = false;

    /**
     * The context must be an Activity, since it is cast to finish it. App data is saved first; the
     * welcome page starts only when none is open and pulledBySystem is still false, and the flag
     * stays true once set; in every case the calling activity finishes.
     */
    public static void goBackToWelcome(Context context) {
        Log.warn("SDKeyTool -> ", "pulled by system, need goback welcome page.");
        saveAppData(context);
        if (Utils.findActivityByClass(WelcomeActivity.class.getName()) == null
          && !pulledBySystem) {
            pulledBySystem = true;
            Intent intent = new Intent(context, WelcomeActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();
        } else {
            Log.warn("SDKeyTool -> ", "has welcome activity or other page pulled by system.");
            ((Activity) context).finish();
        }
    }

    /**
     * 保存内/外网地址
     *
     * @param context 上下文
     */
    public static void saveAddress(Context context) {
        Log.info("SDKeyTool -> ", "saveAddress.");
        // Addresses go to the preferences named after the package, not the "AnyOffice" file used
        // for auth data; the intranet value goes under the key "intarnetAddress", which
        // getIntranetAddress reads back.
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(),
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        SettingManager settingManager = SettingManager.getInstance();
        editor.putString("internetAddress", settingManager.getSettingValue("internetAddress", ""));
        editor.putString("intarnetAddress", settingManager.getSettingValue("intranetAddress", ""));
        editor.commit();
    }

    /**
     * 获得保存的外网地址
     *
     * @param context 上下文
     * @return 保存的外网地址，没保存为空
     */
    public static String getInternetAddress(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(),
            Context.MODE_PRIVATE);
        // Both getters return an empty string when saveAddress has not run.
        return sp.getString("internetAddress", "");
    }

    /**
     * 获得保存的内网地址
     * @param context 上下文
     * @return 保存的内网地址，没有保存为空
     */
    public static String getIntranetAddress(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(),
            Context.MODE_PRIVATE);
        return sp.getString("intarnetAddress", "");
    }


    /**
     * 保存需要查询的应用名字及是否需要查询，用于重新展示时查询
     *
     * @param context 上下文
     */
    public static void saveAppData(Context context) {
        Log.info("SDKeyTool -> ", "saveAppData.");
        // Stored in the package-named preferences so the search state can be restored when the
        // screen is shown again.
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(),
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("searchAppName", LoginManager.getSearchAppName());
        editor.putBoolean("isNeedToSearchApp", IApplication.isNeedToSearchApp());
        editor.commit();
    }

    /**
     * 生成随机数
     * @return 随机数字串
     */
    public static String generateRandomCode() {
        Double d1 = 1.0d;
        Double d2 = 9.0d;
        Double d3 = 100000.0d;
        SecureRandom secureRandom = new SecureRandom();
        // 6位数
        int nCode = (int) ((d1 + secureRandom.nextDouble() * d2) * d3);
        return String.valueOf(nCode);
    }

    /**
     * 统计配置ssid的数量
     * @param ssidName  指定ssid字符串
     * @param context  context对象
     * @return  具备ssidName的网络个数
     */
    public static int getNumOfWifiSsid(String ssidName, Context context) {
        Log.info("SDKeyTool -> ", "getNumOfWiFiSSID start.");
        WifiManager manager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        // A null list, returned when the device has no saved networks, counts as 0.
        ArrayList<Integer> existingConfigs = getExistingWifiConfigs(ssidName, manager);

        int numOfWifiSsid = 0;
        // 已存在的WIFI配置
        if (existingConfigs != null) {
            numOfWifiSsid = existingConfigs.size();
        }
        return numOfWifiSsid;
    }

    /**
     * 获取已存在WiFi配置列表
     * @param ssidName 指定ssid
     * @param wifiManager wifiManager对象
     * @return 已存在WiFi配置列表
     */
    public static ArrayList<Integer> getExistingWifiConfigs(String ssidName, WifiManager wifiManager) {
        Log.info("SDKeyTool -> ", "getExsitConfigs start.");
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
        ArrayList<Integer> existingConfigs = new ArrayList<Integer>();

        if (list != null && !list.isEmpty()) {
            for (WifiConfiguration wifiConfiguration : list) {
                // Saved SSIDs may be stored with surrounding quotes, so both the quoted and the
                // bare name match; entries with a null SSID are skipped.
                if ((wifiConfiguration.SSID != null) && (wifiConfiguration.SSID.equals("\"" + ssidName + "\"")
                    || wifiConfiguration.SSID.equals(ssidName))) {
                    // Before API 21 the matching network id is added directly.
                    if (Build.VERSION.SDK_INT < 21) {
                        Log.info("UI_WIFI_CONFIG", "sdk below 5.0.");
                        existingConfigs.add(wifiConfiguration.networkId);
                    } else {
                        // From API 21 the configKey method and creatorUid field, and from API 23
                        // the creatorName field, are read by reflection only for logging;
                        // whichever of those fails, the network id is still added below.
                        Class wifiConfigurationClass = wifiConfiguration.getClass();
                        Method configKeyMethod;
                        try {
                            configKeyMethod = wifiConfigurationClass.getMethod("configKey");
                            Field creatorUidField = wifiConfigurationClass.getField("creatorUid");
                            String configKey = (String) configKeyMethod.invoke(wifiConfiguration);
                            int creatorUid = creatorUidField.getInt(wifiConfiguration);
                            Log.info("UI_WIFI_CONFIG", "existingConfigs configKey = " + configKey);
                            Log.info("UI_WIFI_CONFIG", "existingConfigs creatorUid = " + creatorUid + ", process uid = " + android.os.Process.myUid());
                            if (Build.VERSION.SDK_INT >= 23) {
                                Field creatorNameField = wifiConfigurationClass.getDeclaredField("creatorName");
                                String creatorName = (String) creatorNameField.get(wifiConfiguration);
                                Log.info("UI_WIFI_CONFIG", "existingConfigs createName = " + creatorName + ", providerFriendlyName = " + wifiConfiguration.providerFriendlyName);
                            }
                        } catch (NoSuchMethodException e) {
                            Log.e("SDKeyTool -> ", "catch nosuchmethod exception.");
                        } catch (IllegalAccessException e) {
                            Log.e("SDKeyTool -> ", "catch IllegalAccess exception.");
                        } catch (IllegalArgumentException e) {
                            Log.e("SDKeyTool -> ", "catch IllegalArgument exception.");
                        } catch (InvocationTargetException e) {
                            Log.e("SDKeyTool -> ", "catch InvocationTarget exception.");
                        } catch (NoSuchFieldException e) {
                            Log.e("SDKeyTool -> ", "catch NoSuchField exception.");
                        }
                        existingConfigs.add(wifiConfiguration.networkId);
                    }
                }
            }
        } else {
            Log.info("UI_WIFI_CONFIG", "existingConfigs is null or empty.");
            // No saved networks gives null, while saved networks with no match give an empty list,
            // so callers must handle both.
            existingConfigs = null;
        }
        return existingConfigs;
    }

    /**
     * 保存 消息中心 消息数量
     *
     * @param mList 消息数量列表
     */
    public static void saveMessageCount(List<MessageCountInfo> mList) {
        // Replaces the whole file; the list has to be an ArrayList of MessageCountInfo for
        // getMessageCount to read it back past the allowlist.
        File file = new File(messageConutPath);
        writeObjectToFile(file, mList);
    }

    /**
     * 读取 消息中心 消息数量
     *
     * @return  消息数量列表
     */
    public static ArrayList<MessageCountInfo> getMessageCount() {
        ArrayList<MessageCountInfo> mCountList = null;
        File file = new File(messageConutPath);
        // Null when the file is missing, unreadable or holds a class outside the allowlist; the
        // method then returns null.
        Object object = readObjectFromFile(file);
        if (object != null) {
            try {
                mCountList = (ArrayList<MessageCountInfo>) object;
            } catch (NumberFormatException e) {
                Log.warn("SDKeyTool -> ", "getMessageCount exception.");
                mCountList = null;
            }
        }
        return mCountList;
    }

    /**
     * 保存TF卡pin码
     *
     * @param path 路径
     * @param pin pin明文
     * @return 返回码
     */
    public static native int savePincode(String path, String pin);

    /**
     * 删除pin码
     *
     * @param path 路径
     * @return 返回码
     */
    public static native int deletePincode(String path);

    /**
     * 调用JNI接口, 初始化特殊TF卡sdk动态库和配置的文件路径
     *
     * @param libSdkPath 库要加载的路径
     * @param configPath 加载的配置文件路径
     * @return 返回码
     */
    public static native int libTfCardInit(String libSdkPath, String configPath);

    /**
     * 保存驱动文件存放路径
     *
     * @param driverPath 驱动文件存放路径
     * @return 返回码
     */
    public static native int saveDriverPath(String driverPath);

    /**
     * 删除驱动文件存放路径
     * @return 返回码
     */
    public static native int deleteDriverPath();

    /**
     * TF卡登录验证
     *
     * @param path   路径
     * @param format 验证的方式
     * @return 返回码
     */
    public static native int loginTfCard(String path, String format);

    /**
     * TF卡注销
     *
     * @param path   路径
     * @return 返回码
     */
    public static native int logoutTfCard(String path);

    /**
     * 返回PIN重试次数信息
     *
     * @param path 路径
     * @return 重试次数信息
     */
    public static native int retryInfo(String path);

    /**
     * 取得当前TF卡节点名
     *
     * @return 节点名
     */
    public static native String getCurrentTFCard();

    /**
     * 通过节点名获取TF卡用户名
     *
     * @param cardName 节点名
     * @return 用户名
     */
    public static native String getUserNameFromTFCard(String cardName);

    /**
     * 通过节点名获取TF卡证书主题名
     *
     * @param cardName 节点名
     * @return 主题名
     */
    public static native String getSubjectNameFromTFCard(String cardName);

    /**
     * 返回证书内容
     *
     * @param path   TF卡节点名
     * @return 证书内容
     */
    public static native String getClientCert(String path);

    /**
     * TF卡信息
     *
     * @param nodeOfCard TF卡节点名
     * @param serialInfo TF卡序列号信息
     * @return 返回码
     */
    public static native int tfCardSniffer(String nodeOfCard, String []serialInfo);

    /** When the stored SSO credentials were last cleared (LoginManager.clearUserInfo). */
    private static long clearTime = 0;

    public static void setClearTime(long time) {
        clearTime = time;
    }
}
