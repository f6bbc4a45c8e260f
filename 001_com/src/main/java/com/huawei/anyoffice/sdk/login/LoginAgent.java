package com.huawei.anyoffice.sdk.login;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.huawei.anyoffice.sdk.CommonErrorCode;
import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.exception.AppNotAuthenticatedException;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.lockscreen.AgentApplication;
import com.huawei.anyoffice.sdk.lockscreen.TimeOutReLoginManager;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.mdm.DeviceManager;
import com.huawei.anyoffice.sdk.ui.LoginAuthActivity;
import com.huawei.anyoffice.sdk.ui.SDKStrings;
import com.huawei.anyoffice.sdk.ui.Utils;
import com.huawei.svn.base.ui.CustomAlertDialog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Access the Login component and related functions.
 */
public class LoginAgent {

    /**
     * Enum type, UA account status. 
     */
    public enum UnifiedAccountStatus 
    {
        /**
         * The declared order differs from getType(): LOGOUT is declared first with type 1. Use
         * getType(), never ordinal(), for the numeric status.
         */
        UNIFIED_ACCOUNT_LOGOUT(1), ///< UA account is logged out. All PS API calls return NO_AUTH Error. 
        UNIFIED_ACCOUNT_NORMOL(0), ///< UA account is normal. 
        UNIFIED_ACCOUNT_CHANGE(2),   ///< UA account is changed. All PS API calls return ACCOUNT_INVALID Error. 
        UNIFIED_ACCOUNT_ERROR(3); 
        
        private UnifiedAccountStatus(int type){
            this.type = type ;
        }

        public int getType() {
            return type;
        }

        private int type = 0 ;
    }

    private static final int LOGOUT_UA_CLEANSESSION_ENABLE = 1;
    private static final int LOGOUT_UA_CLEANSESSION_DISABLE = 0;
    private static final int ANYOFFICE_APPAUTH_CHECKOK = 0;
    private static final int ANYOFFICE_APPAUTH_CHECKERR = 1;
    private static final int ANYOFFICE_APPAUTH_NOCHECK = 2;
    private static final int LOGOUT_UA_SUCCESS = 1;
    private static final int LOGOUT_UA_FAILED = 0;  

    private static LoginAgent instance = null;
    private static String LOGTAG = "LoginAgent";
    private boolean hasLogin = false;
    private boolean tunnelCreated = false;
    private boolean appAuthenticated = false;
    private LoginParam loginParam = null;
    private final static String GROUNP_CERTIFICATE = "grp_crt";
    private LoginCallback loginCallback = null;

    private HashMap<String, String> customSettingView = null;

    public String wifi_mac_id = null;

	/**
	 * Bound to the main looper at class load, whichever thread loads the class.
	 */
	private static Handler myHandler = new Handler(Looper.getMainLooper())
    {
        public void handleMessage(Message msg) {
            int recvMsg = msg.what;
            doCheckPswOverdue(recvMsg);
        }
    };
    
    private final static int ENUM_SECURE_TRANSFER_ENABLE = 1;
    private final static int ENUM_SECURE_TRANSFER_DISABLE = 0;
    
    private final static int ASSERT_BINDED_OTHERERR = 0xFFFF;

    private final static int ERROR_CODE_NO_USER_CONFIG = -3006;

    private final static int ERROR_CODE_NO_GATEWAY_CONFIG = -3007;
    
    /**
     * A one-element array that is both the monitor and the flag for the login UI handshake. "wait"
     * keeps doGatewayAuthenticationSync blocked and "notify" releases it. The flag is reset to
     * "wait" before each wait.
     */
    private String[] notify = new String[]{"wait"};
    
    private LoginAgent() {
    }

    public LoginCallback getLoginCallback() {
        return loginCallback;
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public String getWifi_mac_id() {
        return wifi_mac_id;
    }

    public void setWifi_mac_id(String wifi_mac_id) {
        this.wifi_mac_id = wifi_mac_id;
    }
    
    public void notifySendMessage () {
        // This method does not lock LoginAgent. doGatewayAuthenticationSync holds that lock while
        // it waits on notify, so locking it here would deadlock. The flag must change before
        // notifyAll so the waiting loop can exit.
        synchronized(notify) {
            notify[0] = "notify";
            notify.notifyAll();
        }
    }

    /**
     * Get the singleton instance of LoginAgent.
     * 
     * @return The instance object of LoginAgent.
     */
    public static LoginAgent getInstance() {
        // The instance is created lazily on the first call, and the lock is taken only while none
        // exists yet.
        if (instance == null) {
            synchronized (LoginAgent.class) {
                if (instance == null) {
                    instance = new LoginAgent();
                }
            }
        }
        return instance;
    }

    /**
     * Perform application authentication.
     * 
     * @return 0 on success, otherwise the error code.
     */
    public synchronized int doAppAuthentication() {
        return nativeDoAppAuthenticationWithoutParam();
    }

    /**
     * Perform application authentication against the given gateway addresses.
     * 
     * @param internetAddress UAG address when you are outside of the private network
     * @param intranetAddress UAG address when you are in the private network
     * 
     * @return 0 on success, otherwise the error code.
     */
    @SuppressLint("NewApi")
    @TargetApi(19)
    public int doAppAuthentication(InetSocketAddress internetAddress, InetSocketAddress intranetAddress) {
        // A null address becomes host null and port 0. getHostString is used so that no reverse
        // DNS lookup is made.
        return nativeDoAppAuthentication(
            internetAddress != null ? internetAddress.getHostString() : null,
            internetAddress != null ? internetAddress.getPort() : 0,
            intranetAddress != null ? intranetAddress.getHostString() : null,
            intranetAddress != null ? intranetAddress.getPort() : 0);
    }
    
    /**
     * Get the results of application authentication.
     * 
     * @return The application authentication result code. 0 means success, others indicate errors.
     */
    public int getAppAuthResult() {
        return nativeGetAppAuthResult();
    }

    /**
     * Authenticate a user's identity with the given LoginParam.
     * On success the application policy is fetched in a background thread.
     * 
     * @param context A specified context, such as Activity. The LoginAuthActivity is based on the input context. This input cannot be null.
     * @param loginParam The user's login information.
     * 
     * @return 0 on success, otherwise the error code.
     */
    public synchronized int loginSync(Context context, LoginParam loginParam) {

        boolean isUserSecure = true;
        // Without a LoginParam the policy fetch uses secure transfer.
        if (loginParam == null) {
            isUserSecure = true;
        } else {
            isUserSecure = loginParam.isUseSecureTransfer();
        }
        int ret = doGatewayAuthenticationSync(context, loginParam);
        
        // if login success, 获取AppPolicy
        if (0 == ret) {
            
            final boolean isUseSecureTransfer = isUserSecure;
            // The policy is fetched after this method returns, so the returned code never reflects
            // policy failures. Those are only logged, and an unauthenticated user is silently
            // ignored.
            new Thread() {
               public void run() {
                   try {
                       String policyInfo = getAppPolicySync(isUseSecureTransfer);
                       if (policyInfo == null) {
                           Log.e("SDK", "get app policy failed");
                       }
                   } catch (UserNotAuthenticatedException e) {  
                       // ignored
                   }
               }
            }.start();
        }
        
        return ret;
    }

    /**
     * Login without gateway authentication.
     * 
     * @param context A specified context, such as Activity.
     * @param userInfo The user information.
     * 
     * @return true if the login succeeded, false otherwise.
     */
    public boolean loginWithoutAuth(Context context, LoginParam.UserInfo userInfo) {
        Log.d(LOGTAG, "Begin to login without gateway authentication");

        // userInfo must not be null; its user name is read directly.
        int ret = nativeLoginWithoutGatewayAuthentication(userInfo.userName);
        if (ret != 0) {
            Log.e(LOGTAG, "Failed to login without gateway authentication, error code " + ret);
            return false;
        }
        
        Log.d(LOGTAG, "Finish logining without gateway authentication");
        return true;
    }

    /**
     * Merge the given LoginParam data into the current LoginParam.
     * 
     * @param loginParamGlobal The LoginParam to merge from.
     * 
     * @return true: Success.
     */
    @TargetApi(19)
    private boolean updateLoginParam(LoginParam loginParamGlobal) {

        // if loginParam is null or not set, create a new loginparam
        if (this.loginParam == null) {
            this.loginParam = new LoginParam();
        }

        // if loginParamGlobal is not null, update related config
        if (loginParamGlobal != null) {
            this.loginParam.setRootCheck(loginParamGlobal.isRootCheck());
            this.loginParam.setCheckMdmWhenLogin(loginParamGlobal.isCheckMdmWhenLogin());
            this.loginParam.setCheckAnyOfficeWhenLogin(loginParamGlobal.getCheckAnyOfficeWhenLogin());
            this.loginParam.setAnyOfficePackageName(loginParamGlobal.getAnyOfficePackageName());
            this.loginParam.setAnyOfficeDisplayName(loginParamGlobal.getAnyOfficeDisplayName());
            this.loginParam.setUseSecKeyboard(loginParamGlobal.useSecKeyboard());
            this.loginParam.setCheckBindWhenLogin(loginParamGlobal.isCheckBindWhenLogin());

            InetSocketAddress internetAdd = loginParamGlobal.getInternetAddress();
            InetSocketAddress intranetAdd = loginParamGlobal.getIntranetAddress();

            // if the address has a host, update intranet and internet
            if (internetAdd != null && (!TextUtils.isEmpty(internetAdd.getHostString())))
            {
                this.loginParam.setInternetAddress(internetAdd);
            }

            if (intranetAdd != null && (!TextUtils.isEmpty(intranetAdd.getHostString())))
            {
                this.loginParam.setIntranetAddress(intranetAdd);
            }
           
            // 若不同的用户登录，那么ssoinfo应置为null
            if (loginParamGlobal.getUserInfo() != null && loginParamGlobal.getUserInfo().userName != null
                && !loginParamGlobal.getUserInfo().userName.isEmpty() && this.loginParam.getUserInfo() != null
                && this.loginParam.getUserInfo().userName != null && !this.loginParam.getUserInfo().userName.isEmpty()) {
                // A different user invalidates the old SSO session. The whole UserInfo is
                // replaced, not merged.
                if (!loginParamGlobal.getUserInfo().userName.equals(this.loginParam.getUserInfo().userName)) {
                    Log.i("LoginParam", "LoginAgent -> updateloginparam diff username");
                    this.loginParam.setSSOInfo(null);
                    this.loginParam.setUserInfo(loginParamGlobal.getUserInfo());
                }
                else
                {
                    // Same user: only non-empty caller fields overwrite stored ones. An empty
                    // password keeps the stored password.
                    if (TextUtils.isEmpty(loginParamGlobal.getUserInfo().userName)) {
                        // do nothing
                    }
                    else
                    {
                        this.loginParam.getUserInfo().userName = loginParamGlobal.getUserInfo().userName;
                    }
                    
                    if (TextUtils.isEmpty(loginParamGlobal.getUserInfo().domain))
                    {
                        // do nothing
                    }
                    else
                    {
                        this.loginParam.getUserInfo().domain = loginParamGlobal.getUserInfo().domain;
                    }
                    
                    if (TextUtils.isEmpty(loginParamGlobal.getUserInfo().password))
                    {
                        //do nothing
                    }
                    else
                    {
                        this.loginParam.getUserInfo().password = loginParamGlobal.getUserInfo().password;
                    } 
                    Log.i("LoginParam", "LoginAgent -> updateloginparam combine");
                }
            }
            else if (loginParamGlobal.getUserInfo() != null && this.loginParam.getUserInfo() != null) {
                if (TextUtils.isEmpty(loginParamGlobal.getUserInfo().userName)) {
                    // do nothing
                }
                else
                {
                    this.loginParam.getUserInfo().userName = loginParamGlobal.getUserInfo().userName;
                }
                
                if (TextUtils.isEmpty(loginParamGlobal.getUserInfo().domain))
                {
                    // do nothing
                }
                else
                {
                    this.loginParam.getUserInfo().domain = loginParamGlobal.getUserInfo().domain;
                }
                
                if (TextUtils.isEmpty(loginParamGlobal.getUserInfo().password))
                {
                    //do nothing
                }
                else
                {
                    this.loginParam.getUserInfo().password = loginParamGlobal.getUserInfo().password;
                } 
                Log.i("LoginParam", "LoginAgent -> updateloginparam combine");
                
            } else if (loginParamGlobal.getUserInfo() != null && this.loginParam.getUserInfo() == null) {
                this.loginParam.setUserInfo(loginParamGlobal.getUserInfo());
            }

            if (!TextUtils.isEmpty(loginParamGlobal.suffix)) {
                this.loginParam.suffix = loginParamGlobal.suffix;
            }

            this.loginParam.setTokenEnable(loginParamGlobal.getTokenEnable());
            this.loginParam.setCheckBindWhenLogin(loginParamGlobal.isCheckBindWhenLogin());
            if (!TextUtils.isEmpty(loginParamGlobal.userType)) {
                this.loginParam.userType = loginParamGlobal.userType;
            }
            if (loginParamGlobal.getServiceType() != null
                && !"".equals(loginParamGlobal.getServiceType())) {
                this.loginParam.setServiceType(loginParamGlobal.getServiceType());
            }
            // The fallback uses the merged service type, which may come from the native param when
            // the caller left it empty.
            if (loginParamGlobal.getAppName() != null && !"".equals(loginParamGlobal.getAppName())) {
                this.loginParam.setAppName(loginParamGlobal.getAppName());
            } else {
                // 若应用名称为空，与服务器类型设置为一样
                this.loginParam.setAppName(this.loginParam.getServiceType());
            }

            // Applied after the user-change check above. A non-empty caller token therefore wins
            // even when the SSO info was just cleared, and an empty token keeps the existing one.
            if (loginParamGlobal.getSSOInfo() != null 
                && loginParamGlobal.getSSOInfo().ssoToken != null
                && !loginParamGlobal.getSSOInfo().ssoToken.isEmpty()) {
                this.loginParam.setSSOInfo(loginParamGlobal.getSSOInfo());
            }

            // A default auto login type from the caller leaves the stored type unchanged.
            if (LoginParam.AutoLoginType.auto_login_default.getType() != loginParamGlobal.getAutoLoginType().getType()) {
                this.loginParam.setAutoLoginType(loginParamGlobal.getAutoLoginType());
            }
            
            if (loginParamGlobal.getLoginTitle() != null 
                && !loginParamGlobal.getLoginTitle().isEmpty()) {
                this.loginParam.setLoginTitle(loginParamGlobal.getLoginTitle());
            }
             
            // These flags are copied unconditionally, unlike the string fields, which are only
            // copied when non-empty.
            this.loginParam.setLoginBackground(loginParamGlobal.isLoginBackground());
            this.loginParam.setAuthGateway(loginParamGlobal.isAuthGateway());
            this.loginParam.setAuthGatewayEx(loginParamGlobal.isAuthGatewayEx());
            this.loginParam.setUseSecureTransfer(loginParamGlobal.isUseSecureTransfer());
            this.loginParam.setUseMDMModule(loginParamGlobal.isUseMDMModule());
            this.loginParam.setUseMailModule(loginParamGlobal.isUseMailModule());
            this.loginParam.setUseBrowserModule(loginParamGlobal.isUseBrowserModule());
            
            // auto login disabled: no automatic or background login
            String autologin = KeySpace.getGroupItemPrivate("GESTURELOGIN", "autologin");
            // The stored flag "0" overrides whatever the caller asked for. Auto login is disabled
            // and background login is turned off.
            if("0".equals(autologin)){
                this.loginParam.setAutoLoginType(LoginParam.AutoLoginType.auto_login_disable);
                this.loginParam.setLoginBackground(false);
            }
            
            this.loginParam.setThirdPartDeviceID(loginParamGlobal.getThirdPartDeviceID());
        }
        return true ;
    }

    /**
     * Perform gateway authentication using the login address, user name, and password.
     * Shows the login UI and waits for it to finish when authentication cannot complete silently.
     * 
     * @param context A specified context.
     * @param loginParamGlobal A LoginParam instance.
     * 
     * @return 0 on success or after the login UI finished, otherwise the error code.
     */
    public synchronized int doGatewayAuthenticationSync(Context context, LoginParam loginParamGlobal) {
        int ret = ANYOFFICE_APPAUTH_NOCHECK;

        if (loginParamGlobal != null) {
            Log.e(LOGTAG, "[force print] do gateway authentication with input param");
            // A password with an empty or null user name is rejected before any state changes.
            // This returns ANYOFFICE_APPAUTH_NOCHECK (2), not an error code.
            if (loginParamGlobal.userInfo != null
                && ((loginParamGlobal.userInfo.userName == null || loginParamGlobal.userInfo.userName.isEmpty())
                    && (loginParamGlobal.userInfo.password != null && !loginParamGlobal.userInfo.password.isEmpty())))
                return ret;
        } else {
            Log.e(LOGTAG, "[force print] do gateway authentication without input param");
        }
        // 0. get local logingparam from native
        LoginParam loginparamTmp = this.nativeGetLoginParam();
        setLoginParam(loginparamTmp);

        if (loginParam != null) {
            Log.e(LOGTAG, "[force print] get native login param");
        }

        // 1. update login param
        updateLoginParam(loginParamGlobal);

        if (getLoginParam() != null) {
            Log.e(LOGTAG, "[force print] after update gateway authentication with param");
        }

        if (getLoginParam() == null) {
            // login param is null, not ready for login
            ret = 273;
        } else {

            String autologin = KeySpace.getGroupItemPrivate("GESTURELOGIN", "autologin");
            boolean openMdmTask = false;

            // 2. mdm is invalid: show the login UI with the mdm task
            if (loginParam.isCheckMdmWhenLogin() && nativeCheckMDMValid() == 0) {
                Log.e(LOGTAG, "doGatewayAuthenticationSync: mdm unvalid goto loginauth");
                Log.e(LOGTAG, "doGatewayAuthenticationSync: mdm unvalid set  openMdmTask true");
                openMdmTask = true;
                ret = ANYOFFICE_APPAUTH_CHECKOK;
            }
            // 3. auto login disabled and not in background: show the login UI directly
            else if (!"0".equals(autologin) 
                && (true != loginParam.isLoginBackground())
                && LoginParam.AutoLoginType.auto_login_disable.getType() == loginParam.getAutoLoginType().getType()) {
                ret = ANYOFFICE_APPAUTH_CHECKOK;
            }
			else
            {
            // 4. judge is anyoffice valid
                if (true == loginParam.getCheckAnyOfficeWhenLogin() 
                    && (!Utils.isAppInstalled(context, loginParam.getAnyOfficePackageName()))) {
                   ret = -4302;
                } 
                else if (true == loginParam.isRootCheck() && DeviceManager.getInstance().isRoot()) {
                    ret = -1011; 
                } 
                else {
                    Log.i(LOGTAG, "do native gateway authentication with param");
                    // 5. do native auth
                    LoginParam.AutoLoginType autoLoginType = loginParamGlobal != null
                        ? loginParamGlobal.getAutoLoginType() : loginParam.getAutoLoginType();
                    ret = nativeDoGatewayAuthentication(autoLoginType.getType(), loginParam);
                }
                
                if( ret == 0){
                    //reset local loginparam
                    loginparamTmp = this.nativeGetLoginParam(); 

                    if (null != loginparamTmp)
                    {
                        if (loginparamTmp.userInfo != null){
                            loginParam.userInfo.userName= loginparamTmp.userInfo.userName;
                            loginParam.userInfo.password = loginparamTmp.userInfo.password;
                            loginParam.userInfo.domain = loginparamTmp.userInfo.domain;
                        }
                        loginParam.setLoginAddressType(loginparamTmp.getLoginAddressType());
                        loginParam.setLoginAddress(loginparamTmp.getLoginAddress());
                        loginParam.setInternetAddress(loginparamTmp.getInternetAddress());
                        loginParam.setIntranetAddress(loginparamTmp.getIntranetAddress());
                        loginParam.setSuffix(loginparamTmp.getSuffix());
                        loginParam.setSSOInfo(loginparamTmp.getSSOInfo());
                        loginParam.gatewayIP = getCurrentGatewayIPandPort();
                    }
                    
                    // set timeoutrelogin 2 for unlock to login success
                    if(TimeOutReLoginManager.getTimeOutReLoginView() == 2){
                        String unlocktime = String.valueOf(System.currentTimeMillis());
                        Log.e(LOGTAG, "unLockTime is " + unlocktime);
        				KeySpace.setGroupItemPrivate("GESTURE", "unlocktime", unlocktime);
                    }

                    Log.e(LOGTAG, "do native gateway authentication with ret " + ret);
                    return ret;
                }
                else if ( - 110 == ret) {
                    Log.e(LOGTAG, "do native gateway authentication with ret " + ret);
                }
                else if (true == loginParam.isLoginBackground()) {
                    // A background failure drops the cached param and returns without any UI. The
                    // next call reloads it from native.
                    loginParam = null;
                    Log.e(LOGTAG, "do native gateway authentication with ret " + ret);
                    return ret;
                }
                else if(("0".equals(autologin) 
                		&& !AgentApplication.getInstance().isForeground())){
                    Log.e(LOGTAG, "do native gateway authentication with ret " + ret + "for no Activity in resume.");
                    return ret;
                }
            }

            // a context that is not an Activity needs a new task to start the login UI
            Log.i(LOGTAG, "[force print] do gateway auth , begin to start activity");
            Intent intent = new Intent(context, LoginAuthActivity.class);
            intent.putExtra("iRet", ret);
            intent.putExtra("openMdmTask",openMdmTask);

            // A non-Activity context has no task to start into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);

            // wait until the login UI signals completion through notifySendMessage()
            synchronized(notify) {
                notify[0] = "wait";
                Log.i(LOGTAG, "do gateway auth , notify finish");
                // The calling thread blocks here until the login UI calls notifySendMessage().
                // LoginAuthActivity runs on the main looper, so a call made on the main thread
                // would wait forever. The loop also keeps waiting through spurious wakeups and
                // interrupts, which are only logged.
                while (notify[0].equals("wait")) {
                    try {
                        notify.wait();
                    } 
                    catch (InterruptedException ie) {
                        Log.i(LOGTAG, "doGatewayAuthenticationSync() InterruptedException");
                    }
                }
            }            
            // Once the login UI has signalled, the result is always 0, whatever happened in the
            // UI. The earlier error code went to the UI only as the "iRet" extra.
            ret=ANYOFFICE_APPAUTH_CHECKOK;
        }

        return ret;
    }

    /**
     * Get application policies, using secure transfer.
     * 
     * @return The application policies
     * 
     * @exception UserNotAuthenticatedException The user is not logged in. 
     */
    public String getAppPolicySync() throws UserNotAuthenticatedException {
        return nativeGetAppPolicy(true);
    }

    /**
     * Get application policies.
     * 
     * @param isUseSecureTransfer Whether secure transfer is used.
     * 
     * @return The application policies
     * 
     * @exception UserNotAuthenticatedException The user is not logged in. 
     */
    public String getAppPolicySync(boolean isUseSecureTransfer) throws UserNotAuthenticatedException {
        return nativeGetAppPolicy(isUseSecureTransfer);
    }

    /**
     * Get the SSO information obtained after the user logs in,
     * including SSO token information, user name, and user password.
     *
     * @return LoginParam.SSOInfo instance.
     */
    public LoginParam.SSOInfo getSSOInfo() throws AppNotAuthenticatedException {
        return nativeGetSSOInfo();
    }

    /**
     * Get the SSO information obtained after the user logs in,
     * including SSO token information, user name, and user password.
     *
     * @return LoginParam.SSOInfo instance.
     */
    public LoginParam.SSOInfo getSsoInfo() throws AppNotAuthenticatedException {
        return nativeGetSSOInfo();
    }

    public void setLoginParam(LoginParam loginParam) {
        this.loginParam = loginParam;
    }

    /**
     * Get the LoginParam.UserInfo object to return the user information obtained after the user logs in.
     * 
     * @return LoginParam.UserInfo object.
     */
    public LoginParam.UserInfo getUserInfo() {
        return nativeGetUserInfo();
    }

    /**
     * Obtain the global LoginParam instance, which contains the UserInfo object to obtain the user information. 
     * 
     * @return The global LoginParam instance.
     */
    public LoginParam getLoginParam() {
        return loginParam;
    }

    /**
     * Obtain the user's email address.
     * 
     * @return The user's email address.
     */
    public String getEmailAddress() {
        return nativeGetEmailAddress();
    }

    /**
     * Get the error message when debugging a login failure.
     * 
     * @return The error message when debugging a login failure.
     */
    public String getLoginErrorMessage() {
        return nativeGetLoginErrorMessage();
    }

    /**
     * Obtain a login address type (external or internal).
     * 
     * @return The login address type.
     */
    public int getAddressType() {
        return nativeGetAddressType();
    }
    
    /**
     * Obtain the UAG account service ticket. 
     * 
     * @return The service ticket.
     */
    public String getServiceTicket() {
        return nativeGetServiceTicket();
    }
    
    /**
     * Obtain the local bind UAM client.
     * 
     * @return The local bind UAM client.
     */
    public String getBindUser() {
        return nativeGetBindUser();
    }

    /**
     * Check whether the group certificate is stored on the device.
     * 
     * @return true: The certificate is stored on the device.
     *           false: The certificate is not stored on the device.
     */
    public boolean hasCertificate() {
        return nativeHasCertificate();
    }
    
    /**
     * Obtain the certificate.
     * 
     * @return The certificate.
     * 
     * @throws AppNotAuthenticatedException The application is not authenticated. 
     */
    public X509Certificate getCertificate(String certificateType) throws AppNotAuthenticatedException, CertificateException {
        return CertificateUtils.generateCertificate(true, nativeGetCertificate(certificateType));
    }
    
    /**
     * Obtain the encrypted private key.
     * 
     * @return The encrypted private key, or null if the pin code does not match or key material is missing. 
     * 
     * @throws AppNotAuthenticatedException The application is not authenticated. 
     */
    public byte[] getEncryptedPrivateKey(String privateKeyType, String pinCode) throws AppNotAuthenticatedException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException{
        byte[] encryptedPrivateKey = null;
        String strAlias = pinCode;
        
        if (null == strAlias) {
            strAlias = "";
        }
        
        // 当前密码不一致直接返回为空
        if (!strAlias.equals(KeySpace.getGroupItem(GROUNP_CERTIFICATE, "pinCode"))) {
            Log.e(LOGTAG, "pinCode is not matched, getPrivateKey failed!");
            return encryptedPrivateKey;
        }
        
        byte[] privateKey = nativeGetPrivateKey(privateKeyType);
        byte[] keymaterial = getKey();
        byte[] ivMaterial = getIV();
        
        if ((keymaterial == null) || (keymaterial.length == 0)) {
            Log.e(LOGTAG, "keyMaterial is null, getPrivateKey failed!");
            return encryptedPrivateKey;
        }
        
        if ((ivMaterial == null) || (ivMaterial.length == 0)) {
            Log.e(LOGTAG, "ivMaterial is null, getPrivateKey failed!");
            return encryptedPrivateKey;
        }
        
        // key and iv use the first 16 bytes of the material
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        
        System.arraycopy(keymaterial, 0, key, 0, 16);
        System.arraycopy(ivMaterial, 0, iv, 0, 16);
        
        encryptedPrivateKey = EncryptAESUtil.AES_CBC_Encrypt(privateKey, key, iv);
        return encryptedPrivateKey;
    }
    
    /**
     * Save the certificate.
     * 
     * @param certificateType The certificate type.
     * @param certificate The certificate that needs to be stored.
     * @param certificatePassword The password of the certificate that needs to be stored.
     * 
     * @return true: The certificate is saved successfully.
     *           false: The certificate fails to be saved.
     * 
     * @throws CertificateException The certificate is invalid.
     * @throws KeyStoreException The certificate or password is invalid.
     */
    public boolean setCertificate(String certificateType, byte[]  certificate, String certificatePassword) throws KeyStoreException, CertificateException {
        KeyStore.PrivateKeyEntry entry = CertificateUtils.loadPrivateKeyEntry(certificate, certificatePassword);
        if (entry == null) {
            Log.e(LOGTAG, "private key entry is null");
            return false;
        }
    
        return setCertificate(certificateType, (X509Certificate) entry.getCertificate(), (RSAPrivateKey) entry.getPrivateKey());
    }
    
    /**
     * Save the certificate.
     * 
     * @param certificateType The certificate type.
     * @param certificate The certificate that needs to be stored.
     * @param privateKey The private key of the certificate that needs to be stored.
     * 
     * @return true: The certificate is saved successfully.
     *          false: The certificate fails to be saved.
     * 
     * @throws CertificateException The certificate is invalid.
     * @throws NoSuchAlgorithmException The certificate or private key is invalid.
     * @throws NoSuchProviderException The certificate or private key is invalid.
     * @throws InvalidKeySpecException The certificate or private key is invalid.
     */
    public boolean setCertificate(String certificateType, byte[] certificate, byte[] privateKey) throws CertificateException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchProviderException {
        // Both inputs are parsed before either null check, so a parse exception can be thrown even
        // when the other input is bad.
        X509Certificate x509Certificate = CertificateUtils.generateCertificate(certificate);
        RSAPrivateKey rsaPrivateKey = CertificateUtils.generatePrivateKey(privateKey);
        
        if (x509Certificate == null) {
            Log.e(LOGTAG, "x509 certificate is null");
            return false;
        }
        
        if (rsaPrivateKey == null) {
            Log.e(LOGTAG, "rsa private key is null");
            return false;
        }
        
        return setCertificate(certificateType, x509Certificate, rsaPrivateKey);
    }
    
    /**
     * Save the certificate.
     * 
     * @param certificateType The certificate type.
     * @param certificate The certificate that needs to be stored.
     * @param privateKey The private key of the certificate that needs to be stored.
     * 
     * @return true: The certificate is saved successfully.
     *          false: The certificate fails to be saved.
     * 
     * @throws CertificateEncodingException The certificate cannot be encoded.
     */
    public boolean setCertificate(String certificateType, X509Certificate certificate, RSAPrivateKey privateKey) throws CertificateEncodingException {
        // Either encoding returning null fails the save. Nothing reaches the native layer then.
        String encodeCertificate = CertificateUtils.encodeCertificate(certificate);
        String encodePrivateKey = CertificateUtils.encodePrivateKey(privateKey);
        if (encodeCertificate == null) {
            Log.e(LOGTAG, "x509 certificate encoded is null");
            return false;
        }
        
        if (encodePrivateKey == null) {
            Log.e(LOGTAG, "private key encoded is null");
            return false;
        }
        
        return nativeSetCertificate(certificateType, encodeCertificate, encodePrivateKey); 
    }
    
    /**
     * Decrypt and save the certificate.
     * 
     * @param certificateType The certificate type.
     * @param encryptCertificate The encrypted certificate that needs to be stored.
     * @param certificatePassword The password of the certificate that needs to be stored.
     * @param pinCode The pin code.
     * 
     * @return true: The certificate is saved successfully.
     *          false: The certificate fails to be saved.
     * 
     * @throws CertificateException The certificate is invalid.
     * @throws NoSuchAlgorithmException The certificate is invalid.
     * @throws NoSuchProviderException The certificate is invalid.
     * @throws InvalidKeyException The certificate is invalid.
     * @throws NoSuchPaddingException The certificate is invalid.
     * @throws InvalidAlgorithmParameterException The certificate is invalid.
     * @throws BadPaddingException The certificate is invalid.
     * @throws IllegalBlockSizeException The certificate is invalid.
     * @throws UnsupportedEncodingException The certificate is invalid.
     * @throws KeyStoreException The certificate or password is invalid.
     */
    public boolean setEncryptedCertificate(String certificateType, byte[] encryptCertificate, String certificatePassword,
        String pinCode) throws KeyStoreException, CertificateException, InvalidKeyException, NoSuchAlgorithmException,
        NoSuchProviderException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
        BadPaddingException, UnsupportedEncodingException {
        // The pin is stored before anything else, so it is replaced even when decryption or saving
        // fails below.
        KeySpace.setGroupItem(GROUNP_CERTIFICATE, "pinCode", pinCode == null ? "" : pinCode);
        byte[] keyMaterial = getKey();
        byte[] ivMaterial = getIV();

        if ((keyMaterial == null) || (keyMaterial.length == 0)) {
            Log.e(LOGTAG, "keyMaterial is null, setEncryptedCertificate failed!");
            return false;
        }

        if ((ivMaterial == null) || (ivMaterial.length == 0)) {
            Log.e(LOGTAG, "ivMaterial is null, setEncryptedCertificate failed!");
            return false;
        }

        byte[] key = new byte[16];
        byte[] iv = new byte[16];

        System.arraycopy(keyMaterial, 0, key, 0, 16);
        System.arraycopy(ivMaterial, 0, iv, 0, 16);

        // The decrypted bytes are handed to the password-based setCertificate overload. Empty or
        // null output counts as failure.
        byte[] certificateData = EncryptAESUtil.AES_CBC_Decrypt(encryptCertificate, key, iv);
        if ((certificateData != null) && (certificateData.length != 0)) {
            if (!setCertificate(certificateType, certificateData, certificatePassword)) {
                Log.e(LOGTAG, "p12Data save sandbox failed, setEncryptedCertificate failed!");
                return false;
            }
        }
        else {
            Log.e(LOGTAG, "Decrypt p12Data is null, setEncryptedCertificate failed!");
            return false;
        }
        return true;
    }
    
    private byte[] getIV(){
        return nativeGetIV();
    }
    
    private byte[] getKey(){
        return nativeGetKey();
    } 

    /**
     * Save custom fields.
     * If the same key is set again, the latest setting overwrites the former one. 
     *
     * @param keyValue The value string.
     * @param classString The class string.
     *
     * @return true: Success.
     */
    public boolean addCustomSetting(String keyValue, String classString) {
        // set keyValue and class name

        if (customSettingView == null) {
            // The map is created on the first add, so getCustomSettingView returns null until
            // then.
            customSettingView = new HashMap<String, String>();
        }
        customSettingView.put(keyValue, classString);
        return true;
    }

    public HashMap<String, String> getCustomSettingView() {
        return customSettingView;
    }

    private String version = "";
    public void setDisplayVersion(String version){
        this.version = version;
    }
    public String getDisplayVersion(){
        return version;
    }

    public void setChMsgByErrorCode(HashMap<Integer, String> ChMsgByErrorCode) {
        CommonErrorCode.getInstance().setChMsgByErrorCode(ChMsgByErrorCode);
    }

    public void setEnMsgByErrorCode(HashMap<Integer, String> EnMsgByErrorCode) {
        CommonErrorCode.getInstance().setEnMsgByErrorCode(EnMsgByErrorCode);
    }

    public void clearSSOSession() {
        nativeClearSSOSession();
    }

    public boolean setTicket(String ticket) {
        int ret = nativeSetTicket(ticket);
        // A native result of 0 is the only success.
        return (ret == 0) ? true : false;
    }

    public void clearTicket() {
        nativeClearTicket();
    }
    
    /**
     * Log out of a UA account.
     * 
     * @param ualogoutOption You can specify whether the login session is cleared and whether the login activity is started. 
     * @see UAlogoutOption
     * 
     * @return 1 on success, 0 on failure, -1007 if the option is null.
     */
    public int logoutUnifiedAccount(UAlogoutOption ualogoutOption) {
        // A null option returns -1007 before any state changes. Otherwise the result is
        // LOGOUT_UA_SUCCESS (1) or LOGOUT_UA_FAILED (0), never the native code.
        if (ualogoutOption == null) {
            return -1007; //WC_BAD_ARG
        }
        
        // SetLoginParam for login auth
        if (loginParam != null) {
            loginParam.setUserInfo(null);
        }

        // A null callback keeps the one already set.
        if (ualogoutOption.getCallback() != null) {
            setLoginCallback(ualogoutOption.getCallback());
        }

        int ret = 1;
        if (true == ualogoutOption.isCleanSession()) {
            ret = nativeLogoutUACleanSession(LOGOUT_UA_CLEANSESSION_ENABLE);
        } else {
            ret = nativeLogoutUACleanSession(LOGOUT_UA_CLEANSESSION_DISABLE);
        }

        if (ret != 0) {
            return LOGOUT_UA_FAILED;
        }

        // In background the login UI is not started.
        if (ualogoutOption.isBackgroud()) {
            return LOGOUT_UA_SUCCESS;
        }
        // startActivity
        Intent intent = new Intent();
        intent.setClass(SDKContext.getInstance().getAppContext(), LoginAuthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SDKContext.getInstance().getAppContext().startActivity(intent);

        return LOGOUT_UA_SUCCESS;
    }
    
    /**
     * Log out of a UA account and, unless in background, start the login activity. 
     * 
     * @return true: The UA account logged out successfully.
     *          false: The UA account fails to log out.
     */
    public boolean logoutUnifiedAccount(boolean isBackgroud, LoginCallback loginCallback) {
        
        // SetLoginParam for login auth
        if (loginParam != null) {
            loginParam.setUserInfo(null);
        }
        
        boolean ret = false;
        if (nativeLogoutUnifiedAccount() == 0) {

            // The callback is replaced only when the login UI is started, and a null callback then
            // clears it.
            if (!isBackgroud) {
                setLoginCallback(loginCallback);

                // start activity
                Intent intent = new Intent();
                intent.setClass(SDKContext.getInstance().getAppContext(), LoginAuthActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SDKContext.getInstance().getAppContext().startActivity(intent);
            }

            ret = true;
            }
        return ret;
    }
    
    /**
     * Set the MDM end flag.
     */
	public int SetMdmEndFlag(){
        return nativeSetMdmEndFlag();
    }
    
    /**
     * Log out of a UA account. 
     * 
     * @return true: The UA account logged out successfully.
     *          false: The UA account fails to log out.
     */
    public boolean logoutUnifiedAccount() {
        boolean ret = false;
        if (nativeLogoutUnifiedAccount() == 0) {
            ret = true;
        } 
        return ret;
    }
    
    /**
     * Check the password validity period. 
     * A dialog box is displayed on the main thread to notify the user.
     * 
     * @param status Specifies the type of password validity period.
     *               4300 means the password has expired.
     *               4301 means the password will expire soon.
     */
    public static void checkPswOverdue(int status){
        // Safe to call from any thread. The handler posts to the main looper because the dialog
        // must be shown on the UI thread.
        Message msg = new Message();
        msg.what = status;
        myHandler.sendMessage(msg);

    }

    // called on the main thread through myHandler
    public static void doCheckPswOverdue(int status){
        Activity activity;
        try
        {
            activity =(Activity)Utils.getGlobleActivity();
        }
        catch(ClassNotFoundException e){
            Log.e(LOGTAG, "doCheckPswOverdue " + e.getMessage());
              return ;
        }
        catch(IllegalArgumentException e){
            Log.e(LOGTAG, "doCheckPswOverdue " + e.getMessage());
              return ;
        }
        catch(SecurityException e){
            Log.e(LOGTAG, "doCheckPswOverdue " + e.getMessage());
              return ;
        }
        catch(IllegalAccessException e){
            Log.e(LOGTAG, "doCheckPswOverdue " + e.getMessage());
              return ;
        }
        catch (InvocationTargetException e){
            Log.e(LOGTAG, "doCheckPswOverdue " + e.getMessage());
              return ;
        }
        catch (NoSuchMethodException e){
            Log.e(LOGTAG, "doCheckPswOverdue " + e.getMessage());
              return ;
        }
        catch (NoSuchFieldException e){
            Log.e(LOGTAG, "doCheckPswOverdue " + e.getMessage());
              return ;
        }
        if(status==4301 && activity!=null){
            final CustomAlertDialog alertDialog = new CustomAlertDialog(activity, activity);
            alertDialog.setMessage(SDKStrings.getInstance().get_anyoffice_password_will_overdue());
            alertDialog.setPositiveButton(SDKStrings.getInstance().get_anyoffice_common_confirm(),
                new View.OnClickListener() {
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
            alertDialog.show();
        }
        else if(status==4300 && activity!=null){
            final CustomAlertDialog alertDialog = new CustomAlertDialog(activity, activity);
            alertDialog.setMessage(SDKStrings.getInstance().get_anyoffice_password_overdue());
            alertDialog.setPositiveButton(SDKStrings.getInstance().get_anyoffice_common_confirm(),
                new View.OnClickListener() {
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
            alertDialog.show();
        }

    }

    /**
     * Obtain the UA account name (UAM) that has been logged in.
     * 
     * @return A login UA account name (UAM).
     * If a UA account does not exist or has been logged out, null is returned.
     */
    public String getUnifiedAccount() {
        // An empty account name is reported as null.
        return Utils.isEmpty(nativeGetUnifiedAccount())?null:nativeGetUnifiedAccount();
    }
    
    /**
     * Obtain the status of a UA account.
     * 
     * @return <table>
     *             <tr valign="top"><td align="left">UNIFIED_ACCOUNT_LOGOUT</td><td>UA account is logged out. When it is in this state, all PS API calls return "NO_AUTH" error.</td></tr>
     *             <tr valign="top"><td align="left">UNIFIED_ACCOUNT_NORMOL</td><td>UA account is normal. Select this value to check whether the account is logged in or logged out.</td></tr> 
     *             <tr valign="top"><td align="left">UNIFIED_ACCOUNT_CHANGE</td><td>UA account is changed. When it is in this state, all PS API calls return "ACCOUNT_INVALID" error.</td></tr> 
     *         </table>
     */
    public UnifiedAccountStatus GetUnifiedAccountStatus(String handle) {
        UnifiedAccountStatus accountStutus = UnifiedAccountStatus.UNIFIED_ACCOUNT_ERROR;
        int returnStatus = nativeGetUnifiedAccountStatus(handle);
        // Any native value other than 0, 1 or 2 maps to UNIFIED_ACCOUNT_ERROR.
        if (returnStatus == 0) {
            accountStutus = UnifiedAccountStatus.UNIFIED_ACCOUNT_NORMOL;
        } else if (returnStatus == 1) {
            accountStutus = UnifiedAccountStatus.UNIFIED_ACCOUNT_LOGOUT;
        } else if (returnStatus == 2) {
            accountStutus = UnifiedAccountStatus.UNIFIED_ACCOUNT_CHANGE;
        }
        return accountStutus ;
    }
    
    /**
     * Obtain the current gateway address.
     * @return The current gateway address.
     */
    public String getCurrentGatewayIP() {
        return nativeGetCurrentGatewayIp();
    }

    /**
     * Obtain the current gateway address with its port.
     * Example: gateway.example:443
     * @return The current gateway address and port.
     */
    public String getCurrentGatewayIPandPort() {
        return nativeGetCurrentGatewayIpPort();
    }

    /**
     * Obtain the device ip address.
     * Example: 203.0.113.1
     * @return The device ip address.
     */
    public String getLoginIP() {
        return nativeGetLoginIP();
    }

    /**
     * Obtain the device type.
     * @return The device type.
     */
    public int getDeviceType(){
        return nativeGetDeviceType();
    }

    public void addTrustCAModulus(String modulus)
    {
        nativeAddTrustCAModulus(modulus);
    }
    
    public void removeAllTrustCAs()
    {
        nativeRemoveAllTrustCAs();
    }
    
    /**
     * 判断用户是否绑定
     * @param loginParam Login parameters carrying the gateway addresses.
     * @return The bind check result, or ASSERT_BINDED_OTHERERR if no gateway address is given.
     */
    public int checkBindWith(LoginParam loginParam) {

        int ret = ASSERT_BINDED_OTHERERR;
        // gateway信息不存在直接返回
        if (null == loginParam || (loginParam.getInternetAddress() == null && loginParam.getIntranetAddress() == null)) {
            Log.e(LOGTAG, "checkBindWith loginParam or Gateway ip is null.");
            return ret;
        }
        
        ret = nativeCheckBindEx(loginParam);
        
        return ret;
    }
    
    /**
     * Obtain the SDK error cause.
     * 
     * @return The SDK error cause.
     */
    public String authErrorMsg() {
        return nativeAuthErrorMsg();
    }
    
    // Native methods declaration begin
    private native void nativeAddTrustCAModulus(String modulus);
    private native int nativeCheckBindEx(LoginParam loginParam);
    private native void nativeClearTicket();
    private native int nativeDoAppAuthentication(String wan_ipadd, int wan_port, String lan_ipadd, int lan_port);
    private native int nativeDoAppAuthenticationWithoutParam();
    private native int nativeGetAppAuthResult();
    private native String nativeGetAppPolicy(boolean isUseSecureTransfer);
    private native int nativeGetAddressType();
    private native String nativeGetBindUser();
    private native LoginParam.SSOInfo nativeGetSSOInfo();
    private native String nativeGetServiceTicket();
    private native LoginParam.UserInfo nativeGetUserInfo();
    private native String nativeGetEmailAddress();
    private native String nativeGetLoginErrorMessage();
    private native byte[] nativeGetIV();
    private native byte[] nativeGetKey();
    private native boolean nativeHasCertificate();
    private native int nativeLogoutUACleanSession(int cleanSession);
    private native int nativeLogoutUnifiedAccount();
    private native int nativeSetMdmEndFlag();
    private native void nativeRemoveAllTrustCAs();
    private native void nativeClearSSOSession();
    private native int nativeSetTicket(String strTicket);
    private native byte[] nativeGetPrivateKey(String certificateType) throws AppNotAuthenticatedException;
    private native byte[] nativeGetCertificate(String certificateType) throws AppNotAuthenticatedException;
    private native boolean nativeSetCertificate(String alias, String certificate, String pinCode);
    private native String nativeGetUnifiedAccount();
    private native int nativeGetUnifiedAccountStatus(String handle);
    private native String nativeGetCurrentGatewayIp();
    private native String nativeGetCurrentGatewayIpPort();
    private native String nativeGetLoginIP();
    private native int nativeGetDeviceType();
    private native String nativeAuthErrorMsg();

    public native int nativeCheckMDMValid();
    public native int nativeDoGatewayAuthentication(int autoLoginSwitch ,LoginParam loginParam);
    public native LoginParam nativeGetLoginParam();
    public native int nativeLoginWithoutGatewayAuthentication(String userName);
    // Native methods declaration end

}
