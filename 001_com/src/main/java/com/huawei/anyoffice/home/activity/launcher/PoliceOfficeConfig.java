/*
 * Puts the device into a restricted mode and takes it out again. createConfig disables Wi-Fi and
 * hotspot through the device restriction manager, turns mobile data on by reflection and pins a
 * persistent app. It also points the preferred APN at a row chosen by SIM carrier, makes the given
 * activity the default home screen and disables the recent-task button. exit reverses this: it
 * re-enables Wi-Fi, restores the carrier's stock APN, hands home back to a fixed launcher
 * component and re-enables the button. The Wi-Fi, data, persistent-app and APN steps are skipped
 * when Config reports secure-launcher mode or the launcher-mode flag. A failed SIM or APN check
 * shows a dialog whose button runs exit and then ends the app.
 */
package com.huawei.anyoffice.home.activity.launcher;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.huawei.android.app.admin.DeviceApplicationManager;
import com.huawei.android.app.admin.DeviceRestrictionManager;
import com.huawei.android.app.admin.HwDevicePolicyManager;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.mdm.manager.DefenseAdminReceiver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * PoliceOffice准入管控配置类
 * 1，配置数据连接，配成警务APN
 * 2，禁用WiFi和热点，设置默认桌面
 */
public class PoliceOfficeConfig {

    /**
     * Preferred-APN row: updateCurrentApnId writes the chosen apn_id here, and getCurrentApn and
     * getCurrentApnName read the selected row back from it.
     */
    private static final Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * Carrier rows that switchApnByName and switchApnByApn search. The path fixes subscription 0,
     * so the lookup does not change with the slot that getSimSlotIndex reports.
     */
    private static final Uri currentApnUri = Uri.parse("content://telephony/carriers/current/subId/0");

    /**
     * Projection used by the two preferred-APN reads; only apn and name are read as values, and
     * the other columns show up only in logCursor output.
     */
    private static String[] apnColumns = new String[] {
            "_id",
            "apn",
            "type",
            "current",
            "proxy",
            "port",
            "name"
    };

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile PoliceOfficeConfig instance = null;

    /**
     * Rebuilt on every setRecentTaskButton call, together with devicePolicyManager; nothing else
     * reads it.
     */
    private ComponentName launcherComponent;

    private DeviceApplicationManager applicationManager;

    private DeviceRestrictionManager restrictionManager;

    private HwDevicePolicyManager devicePolicyManager;

    /**
     * Only the two managers that need no Context are built here; HwDevicePolicyManager takes a
     * Context, so it is created later in setRecentTaskButton.
     */
    private PoliceOfficeConfig() {
        this.applicationManager = new DeviceApplicationManager();
        this.restrictionManager = new DeviceRestrictionManager();
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from building two objects.
     */
    public static PoliceOfficeConfig getInstance() {
        if (instance == null) {
            synchronized (PoliceOfficeConfig.class) {
                if (instance == null) {
                    instance = new PoliceOfficeConfig();
                }
            }
        }
        return instance;
    }

    /**
     * The whole setup runs only when the home intent resolves to a real package rather than the
     * platform chooser. isConfig is only logged and gates no step. The default home is rewritten
     * only when this app is not already the resolved home, which avoids clearing and re-adding the
     * same preference.
     */
    public void createConfig(Context context, Class<?> launcherActivity) {
        if (getHomePackageName(context) != null)
        {
            Log.error("AnyOfficeLogin ", "PoliceOfficeConfig -> createConfig start" + " packageName = " +
                    getHomePackageName(context) + " context packageName = " + context.getPackageName());
            closeWifi(context);
            setMobileDataState(context, true);
            boolean isConfig = isConfigured(context);

            addPersistentApp(context);

            Log.error("UI_LOGIN", "PoliceOfficeConfig -> createConfig isConfig = " + isConfig);
            configureApnForSim(context);
            if (!getHomePackageName(context).equals(context.getPackageName())) {
                setDefaultHomeActivity(context, launcherActivity);
            }
            setRecentTaskButton(context, true);
            Log.error("AnyOfficeLogin ", "PoliceOfficeConfig -> createConfig end");
        }
    }

    /**
     * Does nothing under Config.isSecureLauncherMode() or isLauncherModeFlag(). Slot 0 or 2 goes on to the APN switch; 2 is
     * also what getSimSlotIndex returns when the data SIM cannot be determined. Any other slot
     * shows the SIM error dialog.
     */
    public void configureApnForSim(Context context) {
        if (Config.isSecureLauncherMode() || Config.isLauncherModeFlag()) {

        } else {
            // getSimSlotIndex returns 2 when it cannot find a data subscription, so that fallback
            // is treated like slot 0.
            int simSlot = this.getSimSlotIndex(context);
            if (simSlot == 2 || simSlot == 0) {
                // isChange is false here, so a successful switch clears forced Wi-Fi mode without
                // showing a dialog.
                setApnToSpecial(context, Constant.getString().POLICE_APN, false);
            } else {
                showErrorDialog(context, Constant.getString().HINT_SIM_ERROR);
            }
        }
    }

    /**
     * Called directly, and also from the error dialog's button just before the app is killed. The
     * Wi-Fi and APN steps do nothing in the same Config modes that skipped them in createConfig.
     */
    public void exit(Context context) {
        Log.error("AnyOfficeLogin ", "PoliceOfficeConfig -> exit start");
        restoreWifi(context);
        setApnToInitial(context);
        exitLauncher(context);
        setRecentTaskButton(context, false);
        Log.error("AnyOfficeLogin ", "PoliceOfficeConfig -> exit end");
    }

    /**
     * Makes the row named key, whose apn matches the carrier value from getApnByCode, the
     * preferred APN. On success the forced Wi-Fi mode is cleared; on failure the APN error dialog is shown.
     * With isChange true the switch is still written, but the failure path is forced, so the
     * dialog always appears.
     */
    public void setApnToSpecial(Context context, String key, boolean isChange) {
        int simCardCode = getSimCardCode(context);
        String apn = getApnByCode(context, simCardCode);
        boolean isSwitch = switchApnByName(context, key, apn);
        // 电信卡切换失败时再尝试APN "#777"
        if (simCardCode == 3 && !isSwitch) {
            String apnCt = "#777";
            isSwitch = switchApnByName(context, key, apnCt);
        }
        // isChange does not stop the switch above; it only changes which branch runs afterwards.
        if (isChange) {
            isSwitch = false;
        }
        Log.info("UI_LOGIN",
                "PoliceOfficeConfig -> setAPNToSpecial switch apn result = " + isSwitch + " simCardCode=" + simCardCode);
        if (isSwitch) {
            Utils.setForceWifiMode(false);
        } else {
            showErrorDialog(context, Constant.getString().HINT_APN_ERROR);
        }
    }

    /**
     * Reads policy_config from the private apn_data preferences, with "exit" as the default. Only
     * the exact value policy_has_configed gives true, so a missing key gives false.
     */
    private boolean isConfigured(Context context) {
        SharedPreferences sp = context.getSharedPreferences("apn_data", Context.MODE_PRIVATE);
        String configHit = sp.getString("policy_config", "exit");
        Log.info("UI_LOGIN", "PoliceOfficeConfig -> isConfiged configHit = " + configHit);
        return TextUtils.equals("policy_has_configed", configHit) ? true : false;
    }

    /**
     * Restores the carrier's stock APN, skipped under Config.isSecureLauncherMode() or isLauncherModeFlag(). An unknown
     * carrier (code 0) yields an empty apn that matches no row, so nothing is written.
     */
    public void setApnToInitial(Context context) {
        if (Config.isSecureLauncherMode() || Config.isLauncherModeFlag()) {

        } else {
            int simCardCode = getSimCardCode(context);
            String defaultApn = getDefaultApnByCode(context, simCardCode);
            Log.info("UI_LOGIN",
                    "PoliceOfficeConfig -> setAPNToInital simCardCode=" + simCardCode + " defaultApn=" + defaultApn);
            // The boolean result is ignored, so a missing stock row leaves the preferred APN
            // unchanged without any message.
            switchApnByApn(context, defaultApn);
        }
    }

    /**
     * Looks for carrier rows whose name and apn both match. It makes the first match the preferred
     * APN and returns true only then. The cursor is closed on both the found and not-found paths.
     */
    private boolean switchApnByName(Context context, String name, String apn) {
        Log.info("UI_LOGIN", "PoliceOfficeConfig -> switchApnByName switch apn name=" + name + " apn=" + apn);
        Cursor cursor = context.getContentResolver().query(currentApnUri, null, "name = ? and apn=?",
                new String[] { name, apn }, null);

        boolean result = false;
        if (cursor != null && cursor.moveToFirst()) {
            Log.info("UI_LOGIN", "PoliceOfficeConfig -> switchApnByName switch apn exist");
            logCursor(cursor);

            // When several rows match, only the first row's _id is used.
            String _id = cursor.getString(cursor.getColumnIndex("_id"));
            updateCurrentApnId(context, _id);
            cursor.close();
            result = true;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            Log.info("UI_LOGIN", "PoliceOfficeConfig -> switchApnByName switch apn does not exist");
            result = false;
        }
        return result;
    }

    /**
     * Matches on apn alone, so the first row carrying that value becomes preferred whatever its
     * name.
     */
    private boolean switchApnByApn(Context context, String apn) {
        Cursor cursor = context.getContentResolver().query(currentApnUri, null, "apn=?", new String[] { apn }, null);

        boolean result = false;
        if (cursor != null && cursor.moveToFirst()) {
            Log.info("UI_LOGIN", "PoliceOfficeConfig -> switchApnByApn switch apn exist");
            logCursor(cursor);

            String _id = cursor.getString(cursor.getColumnIndex("_id"));
            updateCurrentApnId(context, _id);
            cursor.close();
            result = true;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            Log.info("UI_LOGIN", "PoliceOfficeConfig -> switchApnByApn switch apn does not exist");
            result = false;
        }
        return result;
    }

    /**
     * The update has no selection; the preferred-APN URI takes apn_id as the _id of the carrier
     * row to select.
     */
    private void updateCurrentApnId(Context context, String _id) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put("apn_id", _id);
        resolver.update(preferApnUri, contentValues, null, null);
    }

    /**
     * Returns "" when the provider gives a null cursor or no preferred row.
     */
    public String getCurrentApnName(Context context) {
        Cursor cursor = context.getContentResolver().query(preferApnUri, apnColumns, null, null, null);
        String name = "";
        if (cursor != null && cursor.moveToFirst()) {
            logCursor(cursor);
            name = cursor.getString(cursor.getColumnIndex("name"));
            Log.info("UI_LOGIN", "PoliceOfficeConfig -> getCurrentApnName name = " + name);
        } else {
            Log.info("UI_LOGIN", "PoliceOfficeConfig -> getCurrentApnId Cursor is null");
        }

        if (cursor != null) {
            cursor.close();
        }
        return name;
    }

    /**
     * Same read as getCurrentApnName but returns the apn column; "" when nothing is selected.
     */
    public String getCurrentApn(Context context) {
        Cursor cursor = context.getContentResolver().query(preferApnUri, apnColumns, null, null, null);
        String apn = "";
        if (cursor != null && cursor.moveToFirst()) {
            logCursor(cursor);
            apn = cursor.getString(cursor.getColumnIndex("apn"));
            Log.info("UI_LOGIN", "PoliceOfficeConfig -> getCurrentApn apn = " + apn);
        } else {
            Log.info("UI_LOGIN", "PoliceOfficeConfig -> getCurrentApn Cursor is null");
        }

        if (cursor != null) {
            cursor.close();
        }
        return apn;
    }

    /**
     * Reads the cursor's current row without moving it, so callers must have already positioned it
     * with moveToFirst.
     */
    private void logCursor(Cursor cursor) {
        String[] columnNames = cursor.getColumnNames();
        StringBuffer stringBuffer = new StringBuffer();
        for (String string : columnNames) {
            int columnIndex = cursor.getColumnIndex(string);
            stringBuffer.append(string + " = " + cursor.getString(columnIndex) + "; ");
        }
        Log.info("UI_LOGIN", "PoliceOfficeConfig -> log stringBuffer = " + stringBuffer.toString());
    }

    /**
     * Skipped under Config.isSecureLauncherMode() or isLauncherModeFlag(). The permission check is only logged and never gates
     * the two setters that follow.
     */
    private void closeWifi(Context context) {
        if (Config.isSecureLauncherMode() || Config.isLauncherModeFlag()) {

        } else {
            Log.info("UI_LOGIN", "PoliceOfficeConfig -> closeWifi start wifi permission "
                    + context.checkSelfPermission("com.huawei.permission.sec.MDM_WIFI"));
            ComponentName component = new ComponentName(context, DefenseAdminReceiver.class);
            // DefenseAdminReceiver is passed as the admin component on whose behalf the
            // restrictions are set; restoreWifi uses the same component to undo them.
            restrictionManager.setWifiDisabled(component, true);
            restrictionManager.setWifiApDisabled(component, true);
            logWifiState(component);
            Log.info("UI_LOGIN", "PoliceOfficeConfig -> closeWifi end");
        }
    }

    /**
     * Marks com.huawei.svn.hiwork as a persistent app through the device application manager.
     * Skipped under Config.isSecureLauncherMode() or isLauncherModeFlag().
     */
    private void addPersistentApp(Context context) {
        if (Config.isSecureLauncherMode() || Config.isLauncherModeFlag()) {

        } else {
            List<String> set = new ArrayList<>();
            set.add("com.huawei.svn.hiwork");
            ComponentName component = new ComponentName(context, DefenseAdminReceiver.class);
            applicationManager.addPersistentApp(component, set);
        }
    }

    /**
     * Mirror of closeWifi: re-enables Wi-Fi and hotspot under the same admin component and in the
     * same skipped modes.
     */
    private void restoreWifi(Context context) {
        if (Config.isSecureLauncherMode() || Config.isLauncherModeFlag()) {

        } else {
            ComponentName component = new ComponentName(context, DefenseAdminReceiver.class);
            restrictionManager.setWifiDisabled(component, false);
            restrictionManager.setWifiApDisabled(component, false);
            logWifiState(component);
        }
    }

    private void logWifiState(ComponentName component) {
        Log.info("UI_LOGIN",
                "PoliceOfficeConfig -> logWifiState isWifiDisabled = " + restrictionManager.isWifiDisabled(component)
                        + " isWifiApDisabled = " + restrictionManager.isWifiApDisabled(component));
    }

    /**
     * Collects every activity that answers the home intent and clears each one's package
     * preferences. It then registers launcherActivity in this package as the preferred home over
     * that whole set. defaultIndex stays 0 unless a candidate's class name equals
     * launcherActivity's, in which case it takes that candidate's match value.
     */
    private void setDefaultHomeActivity(Context context, Class<?> launcherActivity) {
        PackageManager packageManager = context.getPackageManager();
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(homeIntent, 0);
        if (resolveInfoList != null) {
            final int count = resolveInfoList.size();
            ComponentName[] otherActivities = new ComponentName[count];
            int defaultIndex = 0;
            ComponentName launcherComponent = new ComponentName(context.getPackageName(), launcherActivity.getName());
            for (int i = 0; i < count; i++) {
                ResolveInfo resolveInfo = resolveInfoList.get(i);
                // Clears all preferred entries these packages hold, not only home ones, so older
                // choices do not coexist with the entry added below.
                packageManager.clearPackagePreferredActivities(resolveInfo.activityInfo.packageName);
                otherActivities[i] =
                        new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                if (launcherComponent.getClassName().equals(resolveInfo.activityInfo.name)) {
                    defaultIndex = resolveInfo.match;
                }
            }
            IntentFilter homeFilter = new IntentFilter();
            homeFilter.addAction(Intent.ACTION_MAIN);
            homeFilter.addCategory(Intent.CATEGORY_HOME);
            homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
            // The filter carries CATEGORY_DEFAULT in addition to HOME, and otherActivities is the
            // full candidate set the preference is chosen from.
            packageManager.addPreferredActivity(homeFilter, defaultIndex, otherActivities, launcherComponent);
        }
    }

    /**
     * Same procedure as setDefaultHomeActivity, but the preferred home is a fixed launcher
     * component instead of one in this package. If that component is not among the candidates,
     * defaultIndex stays 0.
     */
    public void exitLauncher(Context context) {
        android.util.Log.i("UI_COPE_TAG", "ShutDownReceiver -> exitLauncher start");
        PackageManager packageManager = context.getPackageManager();
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(homeIntent, 0);
        if (resolveInfoList != null) {
            final int count = resolveInfoList.size();
            ComponentName[] otherActivities = new ComponentName[count];
            int defaultIndex = 0;
            String originPackageName = "com.huawei.android.launcher";
            String originClassName = "com.huawei.android.launcher.Launcher";
            ComponentName launcherComponent = new ComponentName(originPackageName, originClassName);
            for (int i = 0; i < count; i++) {
                ResolveInfo resolveInfo = resolveInfoList.get(i);
                packageManager.clearPackagePreferredActivities(resolveInfo.activityInfo.packageName);
                otherActivities[i] =
                        new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);

                if (launcherComponent.getClassName().equals(resolveInfo.activityInfo.name)) {
                    defaultIndex = resolveInfo.match;
                }
            }
            IntentFilter homeFilter = new IntentFilter();
            homeFilter.addAction(Intent.ACTION_MAIN);
            homeFilter.addCategory(Intent.CATEGORY_HOME);
            homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
            packageManager.addPreferredActivity(homeFilter, defaultIndex, otherActivities, launcherComponent);
        } else {
            // With a null list, no preferences are cleared or added.
            Log.info("UI_COPE_TAG", "ShutDownReceiver -> resolveInfoList is null");
        }
        Log.info("UI_COPE_TAG", "ShutDownReceiver -> exitLauncher end");
    }

    /**
     * setDataEnabled is reached by reflection on the TelephonyManager's runtime class. Each
     * reflective failure is logged and swallowed, leaving the data state unchanged.
     */
    private void setMobileDataState(Context context, boolean enabled) {
        if (Config.isSecureLauncherMode() || Config.isLauncherModeFlag()) {

        } else {
            TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                Method setDataEnabled =
                        telephonyService.getClass().getDeclaredMethod("setDataEnabled", Boolean.TYPE);
                setDataEnabled.invoke(telephonyService, enabled);
            } catch (NoSuchMethodException e) {
                Log.e("PoliceOfficeConfig -> ", "setMobileDataState throws NoSuchMethodException");
            } catch (IllegalArgumentException e1) {
                Log.e("PoliceOfficeConfig -> ", "setMobileDataState throws IllegalArgumentException");
            } catch (IllegalAccessException e2) {
                Log.e("PoliceOfficeConfig -> ", "setMobileDataState throws IllegalAccessException");
            } catch (InvocationTargetException e3) {
                Log.e("PoliceOfficeConfig -> ", "setMobileDataState throws InvocationTargetException");
            }
        }
    }

    /**
     * Maps the SIM operator string to a carrier code: for example "46001" gives 2. Any operator
     * not listed, including an empty string, falls through to 0, as does null.
     */
    public int getSimCardCode(Context context) {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        Log.info("PoliceOfficeConfig -> ", "operator is " + operator);
        if (operator != null) {
            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007") // 中国移动
                    || operator.equals("46004")) {
                return 1;
            } else if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) { // 中国联通
                return 2;
            } else if (operator.equals("46003") || operator.equals("46011") || operator.equals("46005")) { // 中国电信
                return 3;
            }
        } else {
            Log.info("PoliceOfficeConfig -> ", "getSimCardInfo is not SIMCard");
            return 0;
        }
        return 0;
    }

    /**
     * Returns "UNREACHABLE" with no connected active network, "WIFI" for Wi-Fi, a generation label
     * or subtype name for mobile, and "" for any other type. For example, LTE gives "4G", and a
     * default-branch subtype named "WCDMA" gives "3G". A subtype named "EDGE" is returned
     * unchanged.
     */
    public String getNetworkType(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        String type = "";
        if (info == null || !info.isConnected()) {
            type = "UNREACHABLE";
        } else {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = "WIFI";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                String strSubTypeName = info.getSubtypeName();
                Log.info("PoliceOfficeConfig -> ", "getNetworkType strSubTypeName=" + strSubTypeName);

                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        type = "2G";
                        break;

                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = "4G";
                        break;

                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        type = "3G";
                        break;
                    default:
                        // 中国移动 联通 电信三种3G制式
                        if (strSubTypeName.equalsIgnoreCase("TD-SCDMA") || strSubTypeName.equalsIgnoreCase("WCDMA")
                                || strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                            type = "3G";
                        } else if (strSubTypeName.equalsIgnoreCase("CDMA - eHRPD")) {
                            type = "3G";
                        } else {
                            type = strSubTypeName;
                        }
                        break;
                }
            } else {
                type = "";
            }
        }
        return type;
    }

    public int getSimSlotIndex(Context context) {
        // 2 is kept when the subscription manager is null, reflection fails, no subscription is
        // active, or no default data subscription exists.
        int dataUseSubId = 2;
        Log.info("UI_LOGIN",
                "PoliceOfficeConfig -> getDoubleSimInfo is end simSlotIndex=" + dataUseSubId);
        SubscriptionManager mSubscriptionManager = SubscriptionManager.from(context);
        if (mSubscriptionManager != null) {
            try {
                // getMethod finds public methods including inherited ones; both are looked up
                // before either is invoked, so a missing method skips both calls.
                Method method = mSubscriptionManager.getClass().getMethod("getDefaultDataSubscriptionInfo");
                Method count_method = mSubscriptionManager.getClass().getMethod("getActiveSubscriptionInfoCount");
                try {
                    SubscriptionInfo subInfo = (SubscriptionInfo) method.invoke(mSubscriptionManager);

                    int nCount = (Integer) count_method.invoke(mSubscriptionManager);
                    Log.info("UI_LOGIN", "PoliceOfficeConfig -> getDoubleSimInfo  simCard count=" + nCount);
                    // Example: one active SIM whose default data subscription sits in slot 1 gives
                    // 1, and configureApnForSim then shows the SIM error. A count of 0 gives 2
                    // whatever subInfo holds.
                    dataUseSubId = (nCount == 0 ? 2 : ((subInfo != null) ? subInfo.getSimSlotIndex() : 2));
                } catch (IllegalAccessException e1) {
                    Log.e("UI_LOGIN",
                            "PoliceOfficeConfig -> getDoubleSimInfo throws IllegalAccessException");
                } catch (IllegalArgumentException e1) {
                    Log.e("UI_LOGIN",
                            "PoliceOfficeConfig -> getDoubleSimInfo throws IllegalArgumentException");
                } catch (InvocationTargetException e1) {
                    Log.e("UI_LOGIN",
                            "PoliceOfficeConfig -> getDoubleSimInfo throws InvocationTargetException");
                }
            } catch (NoSuchMethodException e) {
                Log.e("UI_LOGIN",
                        "PoliceOfficeConfig -> getDoubleSimInfo throws NoSuchMethodException");
            }
        }
        Log.info("UI_LOGIN",
                "PoliceOfficeConfig -> getDoubleSimInfo is end simSlotIndex=" + dataUseSubId);
        return dataUseSubId;
    }

    /**
     * Shows nothing when there is no top activity for the dialog. The confirm button opens the card manager
     * for the SIM error or APN settings for the APN error. It then runs exit, resetting Wi-Fi, APN
     * and home before the app is ended.
     */
    public void showErrorDialog(final Context context, final String message) {
        final AnyAlertDialog myDialog = Utils.createTopAlertDialog();
        // dialog不为空时才显示
        if (myDialog != null) {
            myDialog.setTitle(Constant.getString().COMMON_HINT);
            myDialog.setMessage(message);
            myDialog.setSingleButton(Constant.getString().COMMON_CONFIRM, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // 清除原有任务栈
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The message is compared against the same constants that the callers passed
                    // in, choosing either the card-manager component or the APN settings action.
                    if (message.equals(Constant.getString().HINT_SIM_ERROR)) {
                        intent.setComponent(new ComponentName("com.huawei.android.dsdscardmanager",
                                "com.huawei.android.dsdscardmanager.HWCardManagerActivity"));
                    } else if (message.equals(Constant.getString().HINT_APN_ERROR)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APN_SETTINGS);
                    }
                    context.startActivity(intent);

                    // 打开设置页面后退出Launcher
                    exit(context);
                    Utils.killApp();
                }

            });
            myDialog.show();
        }
    }

    /**
     * Carrier-specific APN value paired with the police APN name in setApnToSpecial; codes other
     * than 1 to 3 give "", which matches no row.
     */
    public String getApnByCode(Context context, int simCardCode) {
        String apn = "";
        if (simCardCode == 1) {
            apn = "apn-mobile.example";
        } else if (simCardCode == 2) {
            apn = "apn-unicom.example";
        } else if (simCardCode == 3) {
            apn = "apn-telecom.example";
        }
        return apn;
    }

    /**
     * Stock APN per carrier code, used by setApnToInitial; code 0 or any unknown code gives "".
     */
    private String getDefaultApnByCode(Context context, int simCardCode) {
        String apn = "";
        if (simCardCode == 1) {
            apn = "cmnet";
        } else if (simCardCode == 2) {
            apn = "3gnet";
        } else if (simCardCode == 3) {
            apn = "ctnet";
        }
        return apn;
    }

    /**
     * Runs only in the police version on a customized device. Exceptions from the policy
     * manager are logged and swallowed, leaving the button as it was.
     */
    private void setRecentTaskButton(Context context, boolean isDisable) {
        if (Config.isPoliceVersion() && IApplication.getInstance().getCustomized()) {
            // A new policy manager and component are created on each call and kept in the fields.
            devicePolicyManager = new HwDevicePolicyManager(context);
            launcherComponent = new ComponentName(context, Launcher.class);
            try {
                devicePolicyManager.setRecentTaskButtonDisabled(launcherComponent, isDisable);
            } catch (Exception e) {
                Log.info("UI_LOGIN", "PoliceOfficeConfig -> setTaskButton throws Exception");
            }
        }
    }

    /**
     * Resolves the current home activity. Returns null when activityInfo is null or the resolved
     * package is "android", the package of the chooser that is shown when no single default home
     * is set.
     */
    private String getHomePackageName(Context context) {
        String home_launcher_name = null;
        Intent family_home = new Intent(Intent.ACTION_MAIN);
        family_home.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(family_home, 0);
        if (info.activityInfo != null && !info.activityInfo.packageName.equals("android")) {
            home_launcher_name = info.activityInfo.packageName;
        }
        return home_launcher_name;
    }
}
