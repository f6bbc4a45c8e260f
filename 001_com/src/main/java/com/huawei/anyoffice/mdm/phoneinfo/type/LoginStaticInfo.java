/*
 * Holds a fixed set of device, OS, memory, network, SIM and radio address strings, with a getter
 * and setter for each. Setters store values as given. The getters for model, osVersion,
 * basebandVersion, simOperatorName, imsi, wifiMacAddress and bluetoothAdapterAddress pass the
 * stored value through AllDeviceInfo.escapeHtml on every read, while the other getters return it
 * unchanged. toString reads the fields directly, so it shows raw text even for those seven.
 */
package com.huawei.anyoffice.mdm.phoneinfo.type;

public class LoginStaticInfo {
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 型号
     */
    private String model;
    /**
     * 操作系统版本
     */
    private String osVersion;

    /**
     * osVersionNum and osName are returned unescaped, unlike osVersion.
     */
    private String osVersionNum;

    private String osName;
    /**
     * SDK版本
     */
    private String buildSdkVersion;
    /**
     * 总内存大小
     */
    private String totalMemory;
    /**
     * 基带版本号
     */
    private String basebandVersion;


    /**
     * 手机号码
     */
    private String telephonenum;
    /**
     * 网络国家代码
     */
    private String networkCountryIso;
    /**
     * 当前的运营商名称
     */
    private String networkOperatorName;
    /**
     * 当前的运营商代码
     */
    private String networkOperator;
    /**
     * 当前网络的类型
     */
    private String networkType;
    /**
     * SIM卡国家代码
     */
    private String simCountryIso;
    /**
     * SIM卡的运营商名称
     */
    private String simOperatorName;
    /**
     * SIM卡的运营商代码
     */
    private String simOperator;
    /**
     * 集成电路卡识别码
     */
    private String iccid;
    /**
     * 国际移动用户识别码
     */
    private String imsi;
    /**
     * WIFI Mac地址
     */
    private String wifiMacAddress;
    /**
     * 蓝牙地址
     */
    private String bluetoothAdapterAddress;


    public String getOsVersionNum() {
        return osVersionNum;
    }

    public void setOsVersionNum(String osVersionNum) {
        this.osVersionNum = osVersionNum;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getModel() {
        // Setter and getter can disagree. After setModel("X<1>"), getModel() returns "X&lt;1&gt;".
        // Null stays null.
        return AllDeviceInfo.escapeHtml(this.model);
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOsVersion() {
        // A value read here can be passed back to setOsVersion without changing on the next read.
        // escapeHtml leaves '&' alone, so "a&lt;" comes back as "a&lt;" rather than growing
        // further.
        return AllDeviceInfo.escapeHtml(this.osVersion);
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getBuildSdkVersion() {
        return buildSdkVersion;
    }

    /**
     * The parameter name differs from the field, but the value is stored in buildSdkVersion
     * unchanged.
     */
    public void setBuildSdkVersion(String sDKVersion) {
        this.buildSdkVersion = sDKVersion;
    }

    public String getTotalMemory() {
        return totalMemory;
    }

    public void setTotalMemory(String totalMemory) {
        this.totalMemory = totalMemory;
    }

    public String getBasebandVersion() {
        return AllDeviceInfo.escapeHtml(this.basebandVersion);
    }

    public void setBasebandVersion(String basebandVersion) {
        this.basebandVersion = basebandVersion;
    }

    public String getTelephonenum() {
        return telephonenum;
    }

    public void setTelephonenum(String telephonenum) {
        this.telephonenum = telephonenum;
    }

    public String getNetworkCountryIso() {
        return networkCountryIso;
    }

    public void setNetworkCountryIso(String networkCountryIso) {
        this.networkCountryIso = networkCountryIso;
    }

    public String getNetworkOperatorName() {
        // Returned raw, while getSimOperatorName escapes. The same input "A<B" therefore reads
        // back as "A<B" here and as "A&lt;B" from the SIM getter.
        return networkOperatorName;
    }

    public void setNetworkOperatorName(String networkOperatorName) {
        this.networkOperatorName = networkOperatorName;
    }

    public String getNetworkOperator() {
        return networkOperator;
    }

    public void setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getSimCountryIso() {
        return simCountryIso;
    }

    public void setSimCountryIso(String simCountryIso) {
        this.simCountryIso = simCountryIso;
    }

    public String getSimOperatorName() {
        // A null name stays null instead of becoming an empty string, because escapeHtml returns
        // null for null.
        return AllDeviceInfo.escapeHtml(simOperatorName);
    }

    public void setSimOperatorName(String simOperatorName) {
        this.simOperatorName = simOperatorName;
    }

    public String getSimOperator() {
        return simOperator;
    }

    public void setSimOperator(String simOperator) {
        this.simOperator = simOperator;
    }

    public String getIccid() {
        // iccid is returned raw, while getImsi below returns the escaped value, so the two SIM
        // identifiers are treated differently on read.
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getImsi() {
        return AllDeviceInfo.escapeHtml(this.imsi);
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getWifiMacAddress() {
        // Only '<' and '>' are replaced, so an ordinary colon-separated address such as "AA:BB"
        // comes back unchanged.
        return AllDeviceInfo.escapeHtml(this.wifiMacAddress);
    }

    public void setWifiMacAddress(String wifiMacAddress) {
        this.wifiMacAddress = wifiMacAddress;
    }

    public String getBluetoothAdapterAddress() {
        // Escaped on each read like the Wi-Fi address, so what the getter returns can differ from
        // what toString prints for the same field.
        return AllDeviceInfo.escapeHtml(this.bluetoothAdapterAddress);
    }

    public void setBluetoothAdapterAddress(String bluetoothAdapterAddress) {
        this.bluetoothAdapterAddress = bluetoothAdapterAddress;
    }

    @Override
    public String toString() {
        // Builds from the fields rather than the getters, so values of the seven escaped getters
        // appear here raw. The OsVersionNum and OsName labels are capitalised as written, and any
        // null field prints as null.
        return "LoginStaticInfo [deviceId=" + deviceId + ", model=" + model + ", osVersion=" + osVersion + ", OsVersionNum=" + osVersionNum + ", OsName=" + osName + ", buildSdkVersion=" + buildSdkVersion +
                ", totalMemory=" + totalMemory + ", basebandVersion=" + basebandVersion + ", telephonenum=" + telephonenum
                + ", networkCountryIso=" + networkCountryIso + ", networkOperatorName=" + networkOperatorName + ", networkOperator=" + networkOperator
                + ", networkType=" + networkType + ", simCountryIso=" + simCountryIso + ", simOperatorName=" + simOperatorName + ", simOperator="
                + simOperator + ", iccid=" + iccid + ", imsi=" + imsi + ", wifiMacAddress=" + wifiMacAddress + ", bluetoothAdapterAddress="
                + bluetoothAdapterAddress + "]";
    }

}
