package com.huawei.anyoffice.sdk;

import android.content.Context;

import com.huawei.anyoffice.sdk.ui.WaterMarkView;

import java.util.ArrayList;
import java.util.List;

/** What SDKContext.init sets up: work path, user, trusted CAs and the SDK's switches. */
public class SDKContextOption
{
    /** Paths whose files the SDK keeps in clear. */
    public List<String> clearPath;

    /** Paths left out when the SDK upgrades (decrypts) its data. */
    public List<String> upgradeExcludePath;

    public String workPath;

    private Context context;

    private String userName;

    private final List<String> certs = new ArrayList<String>();

    private boolean sdkeySwitch;

    private boolean tunnelSwitch = true;

    private boolean enableUnifiedAccount;

    private boolean shouldShieldIntrannetOnCarrier;

    private boolean enableSDKMdmCheck;

    private boolean useKMC;

    private boolean lockWhenInit;

    private boolean hookEnable;

    private boolean useAppVPN;

    private boolean needByPassVPN;

    private boolean enableWaterMark;

    private WaterMarkView.WatermarkConfig waterMarkConfig;

    public Context getContext()
    {
        return context;
    }

    public void setContext(Context context)
    {
        this.context = context;
    }

    public String getWorkPath()
    {
        return workPath;
    }

    public void setWorkPath(String workPath)
    {
        this.workPath = workPath;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    /** A CA certificate (PEM text) the SDK trusts besides the system's. */
    public void addCert(String cert)
    {
        certs.add(cert);
    }

    public List<String> getCerts()
    {
        return certs;
    }

    public List<String> getclearPath()
    {
        return clearPath;
    }

    public List<String> getupgradeExcludePath()
    {
        return upgradeExcludePath;
    }

    public boolean isSDKeySwitch()
    {
        return sdkeySwitch;
    }

    public void setSDKeySwitch(boolean sdkeySwitch)
    {
        this.sdkeySwitch = sdkeySwitch;
    }

    public boolean isTunnelSwitch()
    {
        return tunnelSwitch;
    }

    public void setTunnelSwitch(boolean tunnelSwitch)
    {
        this.tunnelSwitch = tunnelSwitch;
    }

    public boolean isEnableUnifiedAccount()
    {
        return enableUnifiedAccount;
    }

    public void setEnableUnifiedAccount(boolean enableUnifiedAccount)
    {
        this.enableUnifiedAccount = enableUnifiedAccount;
    }

    public boolean isShouldShieldIntrannetOnCarrier()
    {
        return shouldShieldIntrannetOnCarrier;
    }

    public void setShouldShieldIntrannetOnCarrier(boolean shouldShield)
    {
        this.shouldShieldIntrannetOnCarrier = shouldShield;
    }

    public boolean isEnableSDKMdmCheck()
    {
        return enableSDKMdmCheck;
    }

    public void setEnableSDKMdmCheck(boolean enableSDKMdmCheck)
    {
        this.enableSDKMdmCheck = enableSDKMdmCheck;
    }

    public boolean isUseKMC()
    {
        return useKMC;
    }

    public void setUseKMC(boolean useKMC)
    {
        this.useKMC = useKMC;
    }

    public boolean isLockWhenInit()
    {
        return lockWhenInit;
    }

    public void setLockWhenInit(boolean lockWhenInit)
    {
        this.lockWhenInit = lockWhenInit;
    }

    public boolean getHookEnable()
    {
        return hookEnable;
    }

    public void setHookEnable(boolean hookEnable)
    {
        this.hookEnable = hookEnable;
    }

    public boolean isUseAppVPN()
    {
        return useAppVPN;
    }

    public void setUseAppVPN(boolean useAppVPN)
    {
        this.useAppVPN = useAppVPN;
    }

    public boolean isNeedByPassVPN()
    {
        return needByPassVPN;
    }

    public void setNeedByPassVPN(boolean needByPassVPN)
    {
        this.needByPassVPN = needByPassVPN;
    }

    public boolean isEnableWaterMark()
    {
        return enableWaterMark;
    }

    public void setEnableWaterMark(boolean enableWaterMark)
    {
        this.enableWaterMark = enableWaterMark;
    }

    public WaterMarkView.WatermarkConfig getWaterMarkConfig()
    {
        return waterMarkConfig;
    }

    public void setWaterMarkConfig(WaterMarkView.WatermarkConfig waterMarkConfig)
    {
        this.waterMarkConfig = waterMarkConfig;
    }
}
