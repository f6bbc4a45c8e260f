/*
 * Enforces a Wi-Fi allow-list that arrives as JSON. The current connection's SSID and BSSID are
 * checked against each listed item. A connection that matches no item is blacklisted, disconnected
 * and forgotten, and the user is told with a toast. Blacklisting goes through the device Wi-Fi
 * policy manager and runs only when Utils.isHuaweiMarshmallow() is true. isWifiConnected is a
 * separate check, and the class keeps no state between calls.
 */
package com.huawei.anyoffice.home.util;

import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.gson.Gson;
import com.huawei.android.app.admin.DeviceWifiPolicyManager;
import com.huawei.android.util.NoExtAPIException;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.bd.ListPolicyInfo;
import com.huawei.anyoffice.mdm.bd.ListPolicyItem;
import com.huawei.anyoffice.mdm.manager.DefenseManager;
import com.huawei.svn.hiwork.R;

import java.util.ArrayList;
import java.util.List;

public class WifiPolicyControl
{

    /**
     * 判断wifi网络连接是否是已连接的状态
     * @param context
     * @return
     */
    public boolean isWifiConnected(Context context)
    {
        // Only the Wi-Fi network type is queried. A null NetworkInfo, returned where the device
        // has no such network type, counts as not connected.
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (wifiInfo != null)
        {
            return wifiInfo.isConnected();
        }

        return false;
    }

    /**
     * 无线wifi黑白名单策略控制
     * @param jsonResult
     */
    public void controlWifiWhitePolicy(Context context, String jsonResult)
    {
        //解析json数据
        Gson gson = new Gson();
        // Gson returns null for a null or empty JSON string, and the check below turns that into a
        // logged no-op.
        ListPolicyInfo policyInfo = gson.fromJson(jsonResult, ListPolicyInfo.class);

        if (null == policyInfo)
        {
            Log.e("UI_WIFI_CONTROL", "WifiPolicyControl -> controlWifiWhitePolicy json parse result is null");

            return;
        }

        String itemNum = policyInfo.getItemNum();

        Log.info("UI_WIFI_CONTROL", "WifiPolicyControl -> controlWifiWhitePolicy number = " + itemNum);

        //数据为空，不做处理
        if (null == itemNum || "0".equals(itemNum))
        {
            return;
        }

        //获取到的数据
        List<ListPolicyItem> itemList = policyInfo.getListPolicy();

        //是否在白名单模式
        boolean isDeviceWifiInWhiteList = false;

        Context appContext = context.getApplicationContext();

        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);

        //获取wifi信息
        WifiInfo wifiInformation = wifiManager.getConnectionInfo();

        // getSSID wraps the name in double quotes when it decodes as UTF-8, which is why
        // ssidMatches adds quotes to the listed name.
        String currentSsid = wifiInformation.getSSID(); // 网络名称

        String currentBssid = wifiInformation.getBSSID(); // Mac地址

        //遍历SSID列表
        for (ListPolicyItem item : itemList)
        {
            String itemName = item.getItemName();

            String itemMac = item.getItemMac();

            //匹配SSID名称和Bssid地址
            boolean isSsidMatch = (null == itemName) ? false : ssidMatches(currentSsid, itemName);

            // Only a MAC prefix is compared, because bssidMatches drops the last 2 characters of
            // both values. For example, a listed "AA:BB:CC:DD:EE:F0" accepts a current
            // "aa:bb:cc:dd:ee:f7", since both reduce to "aa:bb:cc:dd:ee:" when case is ignored.
            boolean isBssidMatch = (null == itemMac) ? false : bssidMatches(currentBssid, itemMac, 2);

            //一旦找到匹配项，则表示在白名单内
            if ((isSsidMatch && isBssidMatch) || (null == itemName && isBssidMatch) || (null == itemMac && isSsidMatch))
            {
                isDeviceWifiInWhiteList = true;

                break;
            }
            else
            {
                isDeviceWifiInWhiteList = false;
            }
        }

        Log.info("UI_WIFI_CONTROL", "WifiPolicyControl -> controlWifiWhitePolicy ssid = " + currentSsid + " isDeviceWifiInWhiteList = " + isDeviceWifiInWhiteList);

        //不在白名单、断开连接
        if (!isDeviceWifiInWhiteList)
        {
            //设置为SSID黑名单
            setSsidBlackList(context, policyInfo, currentSsid);

            // Disconnecting and removal happen whatever setSsidBlackList returned. removeNetwork
            // also drops the saved configuration under the current network id.
            wifiManager.disconnect();

            wifiManager.removeNetwork(wifiInformation.getNetworkId());

            //弹框提示
            IApplication.postToastMessage(context.getResources().getString(R.string.wifipolicy_whitelist_disconnect));
        }
    }

    //设置SSID黑名单限制
    private boolean setSsidBlackList(Context context, ListPolicyInfo policyInfo, String ssid)
    {
        // Returns true when there is no list to act on, or when every blacklist call completed.
        // Returns false when Utils.isHuaweiMarshmallow() is false or when a call in the try block
        // throws.
        boolean isSuccess = false;

        if ((null == policyInfo) || (null == policyInfo.getListPolicy()) || 0 == policyInfo.getListPolicy().size())
        {
            //没有白名单，不做处理
            Log.info("UI_WIFI_CONTROL", "setSSIDBlackList, no white list!");

            isSuccess = true;
        }
        else
        {
            Log.info("UI_WIFI_CONTROL", "setSSIDBlackList method start");

            //先判断是否是华为设备
            if (Utils.isHuaweiMarshmallow())
            {
                try
                {
                    //华为设备，设置SSID黑名单
                    DeviceWifiPolicyManager wifiManager = new DeviceWifiPolicyManager();

                    //管理员权限
                    ComponentName admin = DefenseManager.getInstance(context).adminComponent;

                    //原始的黑名单
                    List<String> origSsidList = wifiManager.getSSIDBlackList(admin);

                    // Collects listed names that are already blacklisted, so allowed networks
                    // leave the blacklist before the current SSID is added.
                    List<String> itemWhiteSsidList = new ArrayList<String>();

                    for (ListPolicyItem listPolicyItem : policyInfo.getListPolicy())
                    {
                        //是否在黑名单之内
                        if (origSsidList.contains(listPolicyItem.getItemName()))
                        {
                            itemWhiteSsidList.add(listPolicyItem.getItemName());
                        }
                    }

                    if (itemWhiteSsidList.size() > 0)
                    {
                        //白名单中的SSID移出黑名单
                        wifiManager.removeSSIDFromBlackList(admin, itemWhiteSsidList);

                        Log.info("UI_WIFI_CONTROL", "Remove " + itemWhiteSsidList.size() + " ssid from black list. origSize=" + origSsidList.size());
                    }

                    List<String> itemBlackSsidList = new ArrayList<String>();

                    // Without the quotes WifiInfo puts around a UTF-8 name, as the whitelist names above.
                    itemBlackSsidList.add(ssid.replaceAll("^\"(.*)\"$", "$1"));

                    wifiManager.addSSIDToBlackList(admin, itemBlackSsidList);

                    Log.info("UI_WIFI_CONTROL", "Added wifi ssid " + ssid + " to black list");

                    isSuccess = true;

                    Log.info("UI_WIFI_CONTROL", "setSSIDBlackList huawei device.");
                }
                catch (NoExtAPIException e)
                {
                    Log.e("UI_WIFI_CONTROL", "setSSIDBlackList NoExtAPIException");

                }
                catch (Exception ex)
                {
                    Log.e("UI_WIFI_CONTROL", "setSSIDBlackList catch exception：" + ex.getMessage());
                }

            }
        }

        return isSuccess;
    }

    /**
     * ssid must carry the quotes from WifiInfo.getSSID(); an unquoted current name never equals
     * the quoted listed name.
     */
    private boolean ssidMatches(String ssid, String lockedSsid)
    {
        return (ssid.equals("\"" + lockedSsid + "\""));
    }

    private boolean bssidMatches(String bssid, String lockedBssid, int numDigits)
    {
        // A null current BSSID, or a listed value shorter than numDigits, yields false before any
        // substring of it is taken.
        return (bssid != null) && (lockedBssid.length() >= numDigits) && (bssid.substring(0, bssid.length() - numDigits).equalsIgnoreCase(lockedBssid.substring(0, lockedBssid.length() - numDigits)));
    }
}
