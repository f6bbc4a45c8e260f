package com.huawei.anyoffice.sdk.login;

import java.net.InetSocketAddress;

/**
 * What a gateway login needs: the user, the gateway addresses, the SSO ticket and the switches of
 * the login flow. Also crosses JNI (LoginAgent's natives read and build it).
 */
public class LoginParam
{
    /** How the login may go without the user: getType() is the value handed to native code. */
    public enum AutoLoginType
    {
        auto_login_default(0), auto_login_enable(1), auto_login_disable(2);

        private final int type;

        private AutoLoginType(int type)
        {
            this.type = type;
        }

        public int getType()
        {
            return type;
        }
    }

    public class UserInfo
    {
        public String userName;

        public String password;

        public String domain;

        public DetailUserInfo detailUserInfos;
    }

    /** The signed user ticket the gateway hands out with the login. */
    public class DetailUserInfo
    {
        public String ssiAuth;

        public String ssiSign;
    }

    public class SSOInfo
    {
        public String ssoToken;

        public String userName;

        public String password;
    }

    public UserInfo userInfo;

    public String suffix;

    public String userType;

    public String gatewayIP;

    private SSOInfo ssoInfo;

    private InetSocketAddress internetAddress;

    private InetSocketAddress intranetAddress;

    private int loginAddressType;

    private String loginAddress;

    private String serviceType;

    private String appName;

    private String loginTitle;

    private String anyOfficePackageName;

    private String anyOfficeDisplayName;

    private String thirdPartDeviceID;

    private AutoLoginType autoLoginType = AutoLoginType.auto_login_default;

    private boolean rootCheck;

    private boolean checkMdmWhenLogin;

    private boolean checkAnyOfficeWhenLogin;

    private boolean checkBindWhenLogin;

    private boolean useSecKeyboard;

    private boolean tokenEnable;

    private boolean loginBackground;

    private boolean authGateway;

    private boolean authGatewayEx;

    private boolean useSecureTransfer = true;

    private boolean useMDMModule;

    private boolean useMailModule;

    private boolean useBrowserModule;

    public UserInfo getUserInfo()
    {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo)
    {
        this.userInfo = userInfo;
    }

    public SSOInfo getSSOInfo()
    {
        return ssoInfo;
    }

    public void setSSOInfo(SSOInfo ssoInfo)
    {
        this.ssoInfo = ssoInfo;
    }

    public InetSocketAddress getInternetAddress()
    {
        return internetAddress;
    }

    public void setInternetAddress(InetSocketAddress internetAddress)
    {
        this.internetAddress = internetAddress;
    }

    public InetSocketAddress getIntranetAddress()
    {
        return intranetAddress;
    }

    public void setIntranetAddress(InetSocketAddress intranetAddress)
    {
        this.intranetAddress = intranetAddress;
    }

    public int getLoginAddressType()
    {
        return loginAddressType;
    }

    public void setLoginAddressType(int loginAddressType)
    {
        this.loginAddressType = loginAddressType;
    }

    public String getLoginAddress()
    {
        return loginAddress;
    }

    public void setLoginAddress(String loginAddress)
    {
        this.loginAddress = loginAddress;
    }

    public String getSuffix()
    {
        return suffix;
    }

    public void setSuffix(String suffix)
    {
        this.suffix = suffix;
    }

    public String getServiceType()
    {
        return serviceType;
    }

    public void setServiceType(String serviceType)
    {
        this.serviceType = serviceType;
    }

    public String getAppName()
    {
        return appName;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public String getLoginTitle()
    {
        return loginTitle;
    }

    public void setLoginTitle(String loginTitle)
    {
        this.loginTitle = loginTitle;
    }

    public String getAnyOfficePackageName()
    {
        return anyOfficePackageName;
    }

    public void setAnyOfficePackageName(String anyOfficePackageName)
    {
        this.anyOfficePackageName = anyOfficePackageName;
    }

    public String getAnyOfficeDisplayName()
    {
        return anyOfficeDisplayName;
    }

    public void setAnyOfficeDisplayName(String anyOfficeDisplayName)
    {
        this.anyOfficeDisplayName = anyOfficeDisplayName;
    }

    public String getThirdPartDeviceID()
    {
        return thirdPartDeviceID;
    }

    public void setThirdPartDeviceID(String thirdPartDeviceID)
    {
        this.thirdPartDeviceID = thirdPartDeviceID;
    }

    public AutoLoginType getAutoLoginType()
    {
        return autoLoginType;
    }

    public void setAutoLoginType(AutoLoginType autoLoginType)
    {
        this.autoLoginType = autoLoginType;
    }

    public boolean isRootCheck()
    {
        return rootCheck;
    }

    public void setRootCheck(boolean rootCheck)
    {
        this.rootCheck = rootCheck;
    }

    public boolean isCheckMdmWhenLogin()
    {
        return checkMdmWhenLogin;
    }

    public void setCheckMdmWhenLogin(boolean checkMdmWhenLogin)
    {
        this.checkMdmWhenLogin = checkMdmWhenLogin;
    }

    public boolean getCheckAnyOfficeWhenLogin()
    {
        return checkAnyOfficeWhenLogin;
    }

    public void setCheckAnyOfficeWhenLogin(boolean checkAnyOfficeWhenLogin)
    {
        this.checkAnyOfficeWhenLogin = checkAnyOfficeWhenLogin;
    }

    public boolean isCheckBindWhenLogin()
    {
        return checkBindWhenLogin;
    }

    public void setCheckBindWhenLogin(boolean checkBindWhenLogin)
    {
        this.checkBindWhenLogin = checkBindWhenLogin;
    }

    public boolean useSecKeyboard()
    {
        return useSecKeyboard;
    }

    public void setUseSecKeyboard(boolean useSecKeyboard)
    {
        this.useSecKeyboard = useSecKeyboard;
    }

    public boolean getTokenEnable()
    {
        return tokenEnable;
    }

    public void setTokenEnable(boolean tokenEnable)
    {
        this.tokenEnable = tokenEnable;
    }

    public boolean isLoginBackground()
    {
        return loginBackground;
    }

    public void setLoginBackground(boolean loginBackground)
    {
        this.loginBackground = loginBackground;
    }

    public boolean isAuthGateway()
    {
        return authGateway;
    }

    public void setAuthGateway(boolean authGateway)
    {
        this.authGateway = authGateway;
    }

    public boolean isAuthGatewayEx()
    {
        return authGatewayEx;
    }

    public void setAuthGatewayEx(boolean authGatewayEx)
    {
        this.authGatewayEx = authGatewayEx;
    }

    public boolean isUseSecureTransfer()
    {
        return useSecureTransfer;
    }

    public void setUseSecureTransfer(boolean useSecureTransfer)
    {
        this.useSecureTransfer = useSecureTransfer;
    }

    public boolean isUseMDMModule()
    {
        return useMDMModule;
    }

    public void setUseMDMModule(boolean useMDMModule)
    {
        this.useMDMModule = useMDMModule;
    }

    public boolean isUseMailModule()
    {
        return useMailModule;
    }

    public void setUseMailModule(boolean useMailModule)
    {
        this.useMailModule = useMailModule;
    }

    public boolean isUseBrowserModule()
    {
        return useBrowserModule;
    }

    public void setUseBrowserModule(boolean useBrowserModule)
    {
        this.useBrowserModule = useBrowserModule;
    }
}
