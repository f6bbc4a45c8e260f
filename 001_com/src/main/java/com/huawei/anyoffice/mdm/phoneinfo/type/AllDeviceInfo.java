/*
 * Holds one snapshot of device, OS, memory, telephony, SIM, Wi-Fi, Bluetooth and GPS readings as
 * strings, filled field by field through setters. Only three fields can be read back: the
 * fingerprint is returned as stored, while product name and brand pass through escapeHtml on each
 * read. All other fields are only visible through toString, which prints them raw. The static
 * escapeHtml helper is also called by LoginStaticInfo's getters, so any change to it changes what
 * both classes return.
 */
package com.huawei.anyoffice.mdm.phoneinfo.type;

public class AllDeviceInfo {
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
     * 可用内存大小
     */
    private String availMemory;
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
     * SIM卡状态
     */
    private String simState;
    /**
     * 漫游状态
     */
    private String networkRoamState;
    /**
     * WIFI Mac地址
     */
    private String wifiMacAddress;
    /**
     * WIFI管理器是否可用
     */
    private String wifiEnableState;
    /**
     * WIFI网络id
     */
    private String networkId;
    /**
     * WIFI网络名称
     */
    private String ssid;
    /**
     * AP Mac地址
     */
    private String bssid;

    /**
     * IpAddress
     */
    private String ipAddress;

    /**
     * 蓝牙设备物理地址.
     */
    private String bluetoothAdapterAddress;

    /**
     * 蓝牙管理器是否可用.
     */
    private String bluetoothEnableState;

    /**
     * GPS管理器是否可用.
     */
    private String gpsEnableState;

    /**
     * Read back through getDeviceBrand, which escapes '<' and '>' on each call, while toString
     * prints the stored value without escaping.
     */
    private String deviceBrand;

    private String productName;

    /**
     * Unlike brand and product name, this value is returned exactly as stored by its getter and
     * does not appear in toString.
     */
    private String deviceFingerprint;

    public String getDeviceFingerprint() {
        return deviceFingerprint;
    }

    public void setDeviceFingerprint(String deviceFingerprint) {
        this.deviceFingerprint = deviceFingerprint;
    }

    public String getProductName() {
        // Escaping happens at read time, so the field keeps the raw text given to the setter and a
        // null stays null.
        return escapeHtml(productName);
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDeviceBrand() {
        return escapeHtml(deviceBrand);
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setBuildSdkVersion(String buildSdkVersion) {
        this.buildSdkVersion = buildSdkVersion;
    }

    public void setTotalMemory(String totalMemory) {
        this.totalMemory = totalMemory;
    }

    public void setBasebandVersion(String basebandVersion) {
        this.basebandVersion = basebandVersion;
    }

    public void setAvailMemory(String availMemory) {
        this.availMemory = availMemory;
    }

    public void setTelephonenum(String telephonenum) {
        this.telephonenum = telephonenum;
    }

    public void setNetworkCountryIso(String networkCountryIso) {
        this.networkCountryIso = networkCountryIso;
    }

    public void setNetworkOperatorName(String networkOperatorName) {
        this.networkOperatorName = networkOperatorName;
    }

    public void setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setSimCountryIso(String simCountryIso) {
        this.simCountryIso = simCountryIso;
    }

    public void setSimOperatorName(String simOperatorName) {
        this.simOperatorName = simOperatorName;
    }

    public void setSimOperator(String simOperator) {
        this.simOperator = simOperator;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setSimState(String simState) {
        this.simState = simState;
    }

    public void setNetworkRoamState(String networkRoamState) {
        this.networkRoamState = networkRoamState;
    }

    public void setWifiMacAddress(String wifiMacAddress) {
        this.wifiMacAddress = wifiMacAddress;
    }

    public void setWifiEnableState(String wifiEnableState) {
        this.wifiEnableState = wifiEnableState;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setBluetoothAdapterAddress(String bluetoothAdapterAddress) {
        this.bluetoothAdapterAddress = bluetoothAdapterAddress;
    }

    public void setBluetoothEnableState(String bluetoothEnableState) {
        this.bluetoothEnableState = bluetoothEnableState;
    }

    public void setGpsEnableState(String gpsEnableState) {
        this.gpsEnableState = gpsEnableState;
    }

    @Override
    public String toString() {
        // Concatenates the fields directly, so no escaping is applied and a null field prints as
        // the text null. productName and deviceFingerprint are left out, and a brand containing
        // '<' shows here as '<' even though getDeviceBrand returns '&lt;'.
        return "AllDeviceInfo [deviceId=" + deviceId + ", model=" + model +",deviceBrand" + deviceBrand+ ", osVersion=" + osVersion
                + ", buildSdkVersion=" + buildSdkVersion + ", totalMemory=" + totalMemory + ", basebandVersion=" + basebandVersion
                + ", availMemory=" + availMemory + ", telephonenum=" + telephonenum + ", networkCountryIso=" + networkCountryIso
                + ", networkOperatorName=" + networkOperatorName + ", networkOperator=" + networkOperator + ", networkType=" + networkType
                + ", simCountryIso=" + simCountryIso + ", simOperatorName=" + simOperatorName + ", simOperator=" + simOperator + ", iccid="
                + iccid + ", imsi=" + imsi + ", networkRoamState=" + networkRoamState + ", simState=" + simState
                + ", wifiMacAddress=" + wifiMacAddress + ", wifiEnableState=" + wifiEnableState + ", networkId=" + networkId + ", ssid=" + ssid
                + ", bssid=" + bssid + ", ipAdress=" + ipAddress + ", bluetoothAdapterAddress=" + bluetoothAdapterAddress
                + ", bluetoothEnableState=" + bluetoothEnableState + ", gpsEnableState=" + gpsEnableState + "]";
    }


    /**
     * Replaces only '<' and '>' with entities. Characters such as '&' and quotes pass through
     * unchanged. Null in gives null out, and an empty string gives an empty string. Example:
     * "a<b>" (4 chars) becomes "a&lt;b&gt;" (10 chars). It is public and static so the other info
     * classes can reuse it.
     */
    public static String escapeHtml(String str) {
        if (str == null) {
            return null;
        }
        // The loop walks a char array filled once by getChars instead of reading the string char
        // by char.
        char[] chars = new char[str.length()];
        str.getChars(0, str.length(), chars, 0);
        // Capacity is input length plus 50, and each bracket adds three chars, so up to 16
        // replacements fit before the buffer must grow. For example, 10 chars with 4 brackets need
        // 22 of the 60 reserved.
        StringBuffer stringBuffer = new StringBuffer(50 + chars.length);
        for (int i = 0; i < chars.length; ++i) {
            // Any char other than the two brackets is appended one at a time in input order, so
            // surrogate pairs and other multi-char sequences come out intact.
            switch (chars[i]) {
                case '<':
                    stringBuffer.append("&lt;");
                    break;
                case '>':
                    stringBuffer.append("&gt;");
                    break;
                default:
                    stringBuffer.append(chars[i]);
            }
        }
        // Returns a new String built from the buffer even when no bracket was found, so the result
        // equals the input but may not be the same object.
        return stringBuffer.toString();
    }
}
