/*
 * Runs a chained Wi-Fi setup sequence. configureWiFiAsync starts a background task that asks a
 * native method for a configuration, and each task's onPostExecute starts a new task for the next
 * step: a certificate request, or a no-certificate step when the configuration holds neither a CA
 * nor a client certificate, then the install. The chain stops on any non-zero code or when the
 * callback returns false. The configuration and certificate fields are shared state:
 * setWiFiConfigData and setWiFiCertData fill them, and the callbacks read them. installCert passes
 * certificate bytes to the WiFiCertInstaller activity, and setInstallWiFiConfigState posts a final
 * code to the main thread.
 */
package com.huawei.anyoffice.sdk.wifi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.anyoffice.sdk.keyspace.DeviceIdInfo;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;

public class WiFiConfigTool {
    /**
     * Only WIFI_OK lets onPostExecute move on to the next step, and an install result of
     * WIFI_EXCEPTION_CONFIG is also passed to onWiFiConfigureCompleted.
     */
    public static final int WIFI_OK = 0;
    public static final int WIFI_GET_USERINFO_FAILED = 1;
    public static final int WIFI_NETWORK_ERROR = 2;
    public static final int WIFI_EXCEPTION_CONFIG = 3;
    public static final int WIFI_OTHER_ERROR = 5;
    public static final int WIFI_READ_LOCAL_FILE_FAILED = 6;
    public static final int WIFI_GATEWAY_CONFIG_ERROR = 7;
    
    public static final int WIFI_CONFIG_INSTALL_OK = 0;
    public static final int WIFI_CONFIG_INSTALL_ERROR = 1;
    public static final int WIFI_CONFIG_INSTALL_CERTERROR = 4;
    public static final int WIFI_CONFIG_INSTALL_SETTINGERROR = 5;

    /**
     * The same integers appear in several groups (0 and 1 in most of them), so a code only has
     * meaning next to the call that returned it.
     */
    public static final int WIFI_CONFIG_STATE_INSTALLED = 0;
    public static final int WIFI_CONFIG_STATE_UNINSTALLED = 1;
    public static final int WIFI_CONFIG_STATE_UPDATE = 2;
    public static final int WIFI_CONFIG_STATE_UNCONFIG = 3;
    public static final int WIFI_CONFIG_STATE_CERT_UNFOUND = 4;
    
    public static final int WIFI_OP_FAIL_CERT = 9;
    public static final int WIFI_OP_FAIL_NULLPARAMETERS = 10;
    public static final int WIFI_OP_FAIL_BADDATA = 11;
    public static final int WIFI_OP_INTERNAL_EXCEPTION = 12;
    public static final int WIFI_OP_BAD_REQUEST = 13;
    public static final int WIFI_MDMMODULE_NOT_ENABLE = 14;
    
    public static final int VOS_OK = 0;
    public static final int VOS_ERR = 1;
    
    public static final int WIFI_APPLYCERT_OK = 0;
    public static final int WIFI_APPLYCERT_USERINFO_FAILED = 1;
    public static final int WIFI_APPLYCERT_NET_ERR = 2;
    public static final int WIFI_APPLYCERT_EXCEPTION_CONFIG = 3;
    public static final int WIFI_CONFIG_NOT_INSTALLED = 4;
    public static final int WIFI_APPLYCERT_OTHER_ERROR = 5;
    
    private static final String TAG = "WIFI_SDK:WiFiConfigTool";
    
    private Context context;
    private WiFiConfigManager wifiConfigManager;
    /**
     * Created up front, so isNoCertificate and onConfigurationReceived never get null; a string
     * that fails to parse in setWiFiConfigData leaves every field as it was.
     */
    private WiFiConfiguration configuration = new WiFiConfiguration();
    /**
     * Stays null until setWiFiCertData parses a certificate; a later parse failure keeps the
     * certificate from before.
     */
    private X509Certificate certificate = null;
    
    /**
     * Stored by configureWiFiAsync so that setInstallWiFiConfigState reports to the callback that
     * started the latest chain.
     */
    private IWiFiCallback wiFiCallback = null;
    /**
     * When this is null at the first step, default options are built from the login state and kept
     * here, so later runs reuse them.
     */
    private WiFiConfigOptions configOptions = null;
    
    private native void nativeInitWifi(String packageName);
    private native int nativeGetWiFiConfig(WiFiConfigOptions wiFiConfigOptions);
    private native int nativeGetCert();
    private native int nativeInstallConfigAndCert();
    private native int nativeWipeWiFiConfig();
    private native int nativeCheckWiFiConfigState();
    
    /**
     * setWiFiCertData puts these markers around the raw certificate text; the newlines put the
     * body on lines of its own.
     */
    public static final String certBegin = "-----BEGIN CERTIFICATE-----\n";
    public static final String certEnd = "\n-----END CERTIFICATE-----";

    /**
     * Prevents construction without a Context, which the public constructor needs for the manager,
     * the package name and installCert.
     */
    private WiFiConfigTool() {
        
    }

    /**
     * The call to getApplicationContext throws NullPointerException for a null context;
     * nativeInitWifi receives the application package name, not the caller's own context.
     */
    public WiFiConfigTool(Context context) {
        this.context = context;
        this.wifiConfigManager = new WiFiConfigManager(this.context);
        
        Context appContext = this.context.getApplicationContext();
        String packageName = appContext.getPackageName();
        Log.i(TAG, "package name from third party: " + packageName);
        
        this.nativeInitWifi(packageName);
    }
    
    /**
     * Only the first step reads the options, so they must be set before configureWiFiAsync to
     * apply to that run.
     */
    public void setConfigOptions(WiFiConfigOptions configOptions){
        this.configOptions = configOptions;
    }
    
    /**
     * Returns at once, and results arrive through the callback on the main thread, where AsyncTask
     * runs onPostExecute. As an AsyncTask rule, execute must be called from the main thread. Each
     * call starts its own chain and replaces the callback used by setInstallWiFiConfigState.
     */
    public void configureWiFiAsync(IWiFiCallback wiFiCallback) {
        this.wiFiCallback = wiFiCallback;
        
        WifiConfigureAsyncTask task = new WifiConfigureAsyncTask(this.wiFiCallback);
        task.execute(new Integer[]{Integer.valueOf(WifiConfigureAsyncTask.REQUEST_CONFIGURATION)});
        return;
    }
    
    /**
     * Each task runs one step. It receives the step number and returns {step, result}, so
     * onPostExecute can choose what follows.
     */
    private class WifiConfigureAsyncTask extends AsyncTask<Integer, Void, Integer[]> {
        private static final int REQUEST_CONFIGURATION = 0;
        private static final int REQUEST_CERTIFICATE = 1;
        private static final int NO_CERTIFICATE = 2;
        private static final int INSTALL_CONFIG_CERT = 99;
        /**
         * FINISHED is only used as the step after the install. A task started with it matches no
         * case in doInBackground, returns {-1, 5}, and onPostExecute then just logs and stops.
         */
        private static final int FINISHED = -1;
        
        private IWiFiCallback callback;
        
        public WifiConfigureAsyncTask(IWiFiCallback callback){
            this.callback = callback;
            
            if(null == this.callback){
                Log.w(TAG, "callback is null.");
            }
        }
        
        @Override
        protected Integer[] doInBackground(Integer... params) {
            // Exactly one step number is expected; anything else throws on the background thread.
            if(params == null || params.length != 1){
                throw new IllegalArgumentException();
            }
            
            int step = params[0].intValue();
            // Stays WIFI_OTHER_ERROR for a step with no case, such as FINISHED.
            int result = WIFI_OTHER_ERROR;
                    
            switch(step){
            case REQUEST_CONFIGURATION:
                if(null == WiFiConfigTool.this.configOptions){
                    Log.i(TAG, "wifi config options is null, will use defualt options");
                    
                    LoginParam.UserInfo userInfo = LoginAgent.getInstance().getUserInfo();
                    
                    // With no logged-in user, the result is 1. onConfigurationReceived is told of
                    // the failure, and because the code is non-zero the chain then ends.
                    if(null == userInfo){
                        Log.i(TAG, "user information is null, not logined.");
                        result = 1;
                        
                        break;
                    }
                    
                    String uuid = DeviceIdInfo.getDeviceId();
                    String wifi_mac_id = LoginAgent.getInstance().getWifi_mac_id();
                    // A missing MAC id or email becomes an empty string, so the options never hold
                    // null for these two; uuid and userName are passed on as received.
                    if(wifi_mac_id == null){
                        wifi_mac_id = "";
                    }
                    
                    String agentEmail = LoginAgent.getInstance().getEmailAddress();
                    if(agentEmail == null){
                        agentEmail = "";
                    }
                    
                    WiFiConfigTool.this.configOptions = new WiFiConfigOptions(uuid, wifi_mac_id, agentEmail,userInfo.userName);
                    
                }
                
                Log.i(TAG, "begin request wifi configuration, options is: " + WiFiConfigTool.this.configOptions.toString());
                
                // The native result code becomes result[1] for onPostExecute.
                result = WiFiConfigTool.this.nativeGetWiFiConfig(WiFiConfigTool.this.configOptions);
                
                break;
            case REQUEST_CERTIFICATE:
                Log.i(TAG, "begin request wifi certificate.");
                
                result = WiFiConfigTool.this.nativeGetCert();
                
                break;
            // Calls nativeGetCert just as REQUEST_CERTIFICATE does, but onPostExecute discards the
            // result for this step.
            case NO_CERTIFICATE:
                Log.i(TAG, "no wifi certificate.");
                
                result = WiFiConfigTool.this.nativeGetCert();
                
                break;
            case INSTALL_CONFIG_CERT:
                Log.i(TAG, "begin install wifi configuration and certificate.");
                
                result = WiFiConfigTool.this.nativeInstallConfigAndCert();
                
                break;
            }
            
            return new Integer[]{step, result};
        }
        
        @Override
        protected void onPostExecute(Integer[] result){
            // Unboxes the pair built at the end of doInBackground: index 0 is the step, index 1
            // the native result.
            int step = result[0].intValue();
            
            if(step == FINISHED){
                Log.i(TAG, "wifi configure finished");
                
                return;
            }
            
            int resultCode = result[1].intValue();
            int nextStep = FINISHED;
            boolean callbackReturn = false;
            
            Log.i(TAG, "current step: " + step + ", result code: " + resultCode);
            
            // The next step is chosen after the callback has run, so isNoCertificate sees the
            // configuration as it is at that moment; for example, empty caCert and clientCert lead
            // to NO_CERTIFICATE.
            if(step == REQUEST_CONFIGURATION){
                if(null != this.callback){
                    callbackReturn = this.callback.onConfigurationReceived(WiFiConfigTool.this.configuration, resultCode);
                }
                
                if(WiFiConfigTool.this.isNoCertificate()){
                    nextStep = NO_CERTIFICATE;
                }else{
                    nextStep = REQUEST_CERTIFICATE;
                }
                
                Log.i(TAG, "configuration received, callback return: " + callbackReturn);
            }else if(step == REQUEST_CERTIFICATE){
                if(null != this.callback){
                    // The certificate passed here may be null, or may be one kept from an earlier
                    // run, if no certificate was parsed this time.
                    callbackReturn = this.callback.onCertificateReceived(WiFiConfigTool.this.certificate, resultCode);
                }
                
                nextStep = INSTALL_CONFIG_CERT;
                
                Log.i(TAG, "certificate received, callback return: " + callbackReturn);
            }else if(step == NO_CERTIFICATE){
                Log.i(TAG, "certificate callback is ignored, reset result code as OK");
                
                // Forced to WIFI_OK whatever nativeGetCert returned. onCertificateReceived is not
                // invoked on this path, so the chain goes on to the install as if it had agreed.
                resultCode = WIFI_OK;
                callbackReturn = true;
                nextStep = INSTALL_CONFIG_CERT;
            }else if(step == INSTALL_CONFIG_CERT){
                // An install result of WIFI_EXCEPTION_CONFIG is posted to
                // onWiFiConfigureCompleted, and since it is non-zero the chain then stops. No
                // other install code is passed on from here.
                if(WIFI_EXCEPTION_CONFIG == resultCode){
                    WiFiConfigTool.this.setInstallWiFiConfigState(resultCode);
                    Log.i(TAG, "result code is WIFI_EXCEPTION_CONFIG, need set install state code");
                }
                
                nextStep = FINISHED;
            }
            
            // Continue with the next step only on success and when the callback (if any) agrees
            if(resultCode == WIFI_OK && (null == this.callback || callbackReturn)){
                // Each step needs a new task, because an AsyncTask instance can execute only once.
                WifiConfigureAsyncTask task = new WifiConfigureAsyncTask(this.callback);
                task.execute(new Integer[]{Integer.valueOf(nextStep)});
            }
            
            return;
        }
    }
    
    public int checkWiFiConfigState(){
        // Runs on the caller's thread and returns the native code unchanged.
        return this.nativeCheckWiFiConfigState();
    }
    
    public int wipeWiFiConfig(){
        return this.nativeWipeWiFiConfig();
    }
    
    /**
     * Returns 0 once the activity start has been requested, not once installation has finished; it
     * returns 1 only when no activity handles the intent. The password is added only for certType
     * 1. FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an Activity.
     */
    protected int installCert(String certFileName, byte[] certdata, int certType, String fortifyPassword){
        int result = 1;
        
        try {
            Log.i(TAG, "installCert start");
            
            Intent intent = new Intent(context, WiFiCertInstaller.class);

            Bundle bundle = new Bundle();
            bundle.putString("certFileName", certFileName);
            bundle.putByteArray("certdata", certdata);
            if (1 == certType) {
                bundle.putString("fortifyPassword", fortifyPassword);
            }

            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            
            result = 0;
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "ActivityNotFoundException error: " + e.getMessage());
        }
        
        return result;
    }
    
    /**
     * Delivery is posted to the main looper, so onWiFiConfigureCompleted runs on the main thread
     * after this method has returned. The return value is 0 whether or not a callback is
     * registered.
     */
    protected int setInstallWiFiConfigState(final int stateCode){
        if(null != this.wiFiCallback){
            Handler handler = new Handler(Looper.getMainLooper());
            
            Runnable runnable = new Runnable(){
                @Override
                public void run(){
                    Log.i(TAG, "setInstallWiFiConfigState: stateCode=" + stateCode);
                    WiFiConfigTool.this.wiFiCallback.onWiFiConfigureCompleted(stateCode);
                }
            };
            
            handler.post(runnable);
            
            return 0;
        }else{
            return 0;
        }
    }
    
    /**
     * Returns 0 on success and 1 when the string does not parse as a JSON object. Missing keys
     * read as an empty string or 0 through optString and optInt, so an absent flag means false.
     * For example, "hidden":1 marks the SSID hidden, while "hidden":2 or no key leaves it visible.
     */
    protected int setWiFiConfigData(String configJson){
        int jsonParseRet = 0;
        
        Log.i(TAG, "wifi config json from c received");
        try{
            JSONObject json = new JSONObject(configJson);
            String eapType = null;

            this.configuration.setSsid(json.optString("ssid"));
            this.configuration.setHiddenSsid(json.optInt("hidden") == 1);
            this.configuration.setAutoJoin(json.optInt("autoJoin") == 1);
            this.configuration.setDisplayName(json.optString("displayName"));

            this.configuration.setDescription(json.optString("description"));
            this.configuration.setEncryptionType(json.optString("encryptionType"));
            this.configuration.setSecurityType(json.optInt("securityType"));
            this.configuration.setSecurityPassword(json.optString("securityPassword"));

            eapType = json.optString("eap");
            // LEAP is mapped to PWD
            if (eapType.equals("LEAP")) {
                eapType = "PWD";
            }
            this.configuration.setEap(eapType);
            this.configuration.setPhase2(json.optString("phase2"));
            this.configuration.setIdentity(json.optString("identity"));
            this.configuration.setIPassword(json.optString("iPassword"));
            
            this.configuration.setCaCert(json.optString("caCert"));
            this.configuration.setClientCert(json.optString("clientCert"));
            this.configuration.setPrivateKey(json.optString("privateKey"));
        }catch(JSONException e){
            Log.e(TAG, "setWiFiConfigData json parse error: " + e);
            
            jsonParseRet = 1;
        }
        
        return jsonParseRet;
    }
    
    /**
     * Returns 1 only for null or empty input. Text that fails to parse is logged and still returns
     * 0, and the certificate keeps its earlier value.
     */
    protected int setWiFiCertData(String certData) {
        if (TextUtils.isEmpty(certData)) {
            return 1;
        }

        // Wrapping the text in the PEM markers lets CertificateFactory read it as a PEM-encoded
        // X.509 certificate.
        String certString = certBegin + certData + certEnd;
        
        try{
            ByteArrayInputStream bis = new ByteArrayInputStream(certString.getBytes("UTF-8"));
            CertificateFactory certificatefactory = CertificateFactory.getInstance("X.509"); 
            
            this.certificate = (X509Certificate)certificatefactory.generateCertificate(bis);
        }catch(UnsupportedEncodingException e){
            Log.e(TAG, "setWiFiCertData unsupportedencoding exception.");
        }catch(CertificateException e){
            Log.e(TAG, "setWiFiCertData certificate exception.");
        }
        
        return 0;
    }
    
    protected int wifiConfigResponse(int code, int installState, String cacertName){
        // Passes the three values to WiFiConfigManager.response and returns its code unchanged.
        return this.wifiConfigManager.response(code, installState, cacertName);
    }
    
    /**
     * True when the configuration has neither a CA certificate nor a client certificate, with null
     * and empty both counting as absent. onPostExecute uses this to skip onCertificateReceived.
     */
    public boolean isNoCertificate(){
        return this.configuration != null && TextUtils.isEmpty(this.configuration.getCaCert())
                && TextUtils.isEmpty(this.configuration.getClientCert());
    }
}
