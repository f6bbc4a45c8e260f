/*
 * Parses JSON notices from the device-management layer and routes each one, by its "msgCode"
 * value, to a handler method on this singleton. The handler is looked up in a name-to-Method table
 * that is built by reflection when the singleton is constructed. Handlers react by showing
 * top-of-stack alert dialogs, posting Handler messages to whichever activities are open, updating
 * the app store and web managers, or sending the user back to login or out of the app. Many
 * handlers end by calling setMsgDone, which reports the notice id back through an "mdm_setMsgDone"
 * request. Shared state includes the forced-install map keyed by package name, the last safe-app
 * and risk-app states and ids, the violation and quit flags, and cached location and connected
 * notices. The check* methods re-enter through onMessage with a JSON string they build themselves,
 * so notices created locally take the same dispatch path as those that arrive from outside.
 */
package com.huawei.anyoffice.home.model;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.appstore.AppStoreUtils;
import com.huawei.anyoffice.home.activity.asset.AssetRegistActivity;
import com.huawei.anyoffice.home.activity.asset.SecrecyProtocolActivity;
import com.huawei.anyoffice.home.activity.asset.TerminalActivity;
import com.huawei.anyoffice.home.activity.launcher.Launcher;
import com.huawei.anyoffice.home.activity.location.LocationActivity;
import com.huawei.anyoffice.home.activity.login.CheckSoftwareListActivity;
import com.huawei.anyoffice.home.activity.login.LoginAuthActivity;
import com.huawei.anyoffice.home.activity.login.MultiFactorActivity;
import com.huawei.anyoffice.home.activity.login.SafeCheckActivity;
import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterManager;
import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterObservable;
import com.huawei.anyoffice.home.activity.msgcenter.MessageListItemBD;
import com.huawei.anyoffice.home.activity.settings.SettingsActivity;
import com.huawei.anyoffice.home.activity.wificonfig.WifiConfigActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.bean.CallbackBean;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.TrackerSendUtil;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.manager.AppManager;
import com.huawei.anyoffice.mdm.manager.DefenseManager;
import com.huawei.anyoffice.mdm.manager.DeviceManager;
import com.huawei.anyoffice.mdm.manager.PolicyManager;
import com.huawei.anyoffice.mdm.manager.WifiConfigManager;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.lockscreen.GestureManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Eager singleton reached through getNoticeManager. Every dispatchable handler is a method that
 * takes exactly one JSONObject, so dispatchMsg can invoke any of them the same way.
 * deployWifiConfig and installSafeApp start worker threads. Results from MDM and manager requests
 * come back later in callbacks, so the fields below are read and written outside the original call
 * as well as inside it.
 */
public class NoticeManager
{
    /**
     * This reference and the three below are taken once from their singletons in the constructor
     * and then reused by every handler.
     */
    private SettingManager settingManager;

    private LoginManager loginManager;
    
    private AppStoreManager appStoreManager;
    
    private WebManager webManager;
    
    /**
     * 判断wifi配置状态，wifi配置时置标志位为true，配置完成时置标志位为false
     */
    private boolean wifiConfigPending = false;
    
    /**
     * Maps an incoming msgCode string to the handler Method that dispatchMsg invokes. Only
     * initMethodHashMap fills it. Keys are case-sensitive and do not always match method names:
     * for example "break" maps to breaker and "UsbDebugTest" maps to usbDebugTest. Some methods
     * are stored under two keys.
     */
    private HashMap<String, Method> msgMethods;

    /**
     * Last "state" value from a safeapp notice. It selects the branch in showSafeAppDialog. When
     * it equals 1, goToNextInstallApp and parseForceInstall skip the violation dialog.
     */
    private int safeAppState;

    /**
     * Last "state" value from a riskapp notice. It selects the branch in showRiskAppDialog. When
     * it equals 1, goToNextUninstallApp skips the violation dialog.
     */
    private int riskAppState;

    /**
     * Id of the last safeapp notice. It is reported through setMsgDone and passed as the "msgId"
     * extra to CheckSoftwareListActivity, including from safeappIsInstall, which ignores its own
     * state argument for this extra.
     */
    private int safeAppMsgId;

    /**
     * Id of the last riskapp notice. It is reported through setMsgDone and passed as the "msgId"
     * extra when the risk-app list screen opens.
     */
    private int riskAppMsgId;

    /**
     * Optional extra target for sendMsgByBaseHandler, registered through setDetailHandler. While
     * it is null, only the app store handlers receive progress, install and uninstall messages.
     */
    private Handler detailHandler = null;
    
    /**
     * Safe apps being installed silently, keyed by package name. Each value is the app's attribute
     * map, and its "forceInstallState" moves between install, downloading, installing, installed
     * and installerror as download and install notices arrive. The map is public, and its entries
     * are changed in place, then put back under the same key.
     */
    public Map<String, Map<String, String>> forceInstallApps = new HashMap<String, Map<String, String>>();
    
    /**
     * Application object queried for the traffic flag and the package id that mdm_download and
     * downloadNotice compare incoming packages against.
     */
    private IApplication iApplication = IApplication.getInstance();

    /**
     * Created during class initialization, so the constructor, and with it the reflection scan,
     * runs the first time the class is touched.
     */
    private static NoticeManager instance = new NoticeManager();
    
    /**
     * Set to true whenever a safe-app or risk-app violation dialog is shown. While it is true,
     * goToNextInstallApp does nothing. New safeapp and riskapp notices clear it, and
     * setNeedShowViolation can change it from outside.
     */
    private boolean needShowViolation = false;
    
    //标志是否需要进行退出操作
    private boolean needQuit = false;

    //缓存消息
    private JSONObject cachedMsg = null;

    //缓存hiwork_connected消息
    private JSONObject cachedConnectedMsg = null;
    
    //标识hiwork_check_bind是否被阻塞
    private boolean getPolicyDelayed = false;
    
    /**
     * Set by gateWayMsg when a pushed bundle id matches the message detail currently shown.
     * reloadMsgCenter consumes it: it sends a second change notification carrying
     * messageCenterAppId, then resets both fields.
     */
    private boolean messageCenterRefresh = false;

    private String messageCenterAppId = "";
    
    /**
     * NoticeManager private constructor
     */
    private NoticeManager()
    {
        // The manager singletons are fetched before initMethodHashMap runs. The map must exist
        // first, because initMethodHashMap only puts entries into it and never creates it.
        settingManager = SettingManager.getInstance();
        loginManager = LoginManager.getInstance();
        appStoreManager = AppStoreManager.getInstance();
        webManager = WebManager.getInstance();
        msgMethods = new HashMap<String, Method>();
        initMethodHashMap();

    }
    
    /**
     * setNeedQuit
     * 设置退出标志
     * @param needQuit needQuit
     */
    public void setNeedQuit(boolean needQuit) {
        // When this flag is true, the confirm button of showErrAndQuit removes the device admin
        // and uninstalls the client instead of returning to login. breaker sets it for state 10
        // just before calling forbidLogin.
        this.needQuit = needQuit;
    }
    
    /**
     * isNeedQuit
     * 判断退出标志
     * @return needQuit
     */
    public boolean isNeedQuit() {
        if (needQuit) {
            return true;
        }
        return false;
    }

    /**
     * getNoticeManager
     * 获取实例对象
     * @return NoticeManager NoticeManager
     */
    public static NoticeManager getNoticeManager()
    {
        return instance;
    }
    
    /**
     * 获取到消息后需要做加工，然后调用本方法分发处理
     * @param msg String
     */
    public void onMessage(String msg)
    {
        // A null message is ignored. Text that is not valid JSON is logged and dropped, so no
        // handler runs and the notice is never reported done.
        try 
        {
        	// Only payloads that contain the text ssid followed by a quote and a colon are passed
        	// through Utils.escapeSpecialSymbols with a single quote before parsing; all other
        	// payloads are parsed unchanged.
        	if (msg != null && -1 != msg.indexOf("ssid\":")) {
        		Log.e("NoticeManager", "onMessage()-> msg contains ssid need replaceSepcialSymbolForJson");
        		msg = Utils.escapeSpecialSymbols(msg, "'");
        	}
        	if (msg != null) {
                // org.json accepts unquoted keys and single-quoted strings. This lets the check*
                // methods pass strings such as {msgCode:'gpscheck',state:1,id:5} through the same
                // path.
                JSONObject msgJson = new JSONObject(msg);
                dispatchMsg(msgJson);
            }
        }
        catch (JSONException e)
        {
            Log.e("NoticeManager", "onMessage()-> JSONException ");
        }
    }
    
    /**
     * 收到此消息时需要检查是否还在激活状态，并把消息分发正确的处理流程中
     * 
     * @param msgState int
     */
    public void checkDevice(final int msgState)
    {
        // Asks the MDM layer whether the device is still activated. A null response string leaves
        // the notice unreported. Worked example: with msgState 42 and a reply state of 0, this
        // re-dispatches {msgCode:'deactivate',state:2,id:42}, which reopens the deactivate dialog
        // for id 42.
        Utils.doMdmRequest(null, "mdm_checkActivateState", null, new CallBackInterface()
        {
            @Override
            public void onCallback(String cbFirstParameter, String cbSecondParameter, boolean success)
            {
                if (cbSecondParameter != null)
                {
                    try
                    {
                        JSONObject checkDeviceJson = new JSONObject(cbSecondParameter);
                        // A failed request still reports the notice done before the failure toast,
                        // so the server does not keep the notice pending.
                        if (success)
                        {
                            int activateState = checkDeviceJson.getInt("state");
                            if (activateState == 0)
                            {
                                onMessage("{msgCode:'deactivate',state:2,id:" + msgState + "}");
                            }
                            else
                            {
                                setMsgDone(msgState);
                            }
                            setMsgDone(msgState);
                        }
                        else
                        {
                            setMsgDone(msgState);
                            Utils.showTopToast(Constant.getString().MESSAGE_ANYOFFICE_FAILED_TO_CHECK_ACTIVE);
                        }
                    }
                    catch (JSONException e)
                    {
                        Log.e("NoticeManager", "label callback JSONException ");
                    }
                }
            }
        });
    }

    /**
     * 收到此消息后需要检查手机的USB Debug是否开启，并把消息分发正确的处理流程中
     * 
     * @param msgState int
     */
    public void checkUSB(final int msgState)
    {
        Log.error("NoticeManager", "checkUSB()->start! id =" + msgState);
        // Asks the MDM layer whether USB debugging is on. A reply state of 0 re-dispatches the
        // notice as 'UsbDebugTest' with state 0 and the same id; that key maps to usbDebugTest,
        // which shows the close-debugging dialog again. Any other state reports the notice done.
        Utils.doMdmRequest(null, "mdm_checkUsbDebugging", null, new CallBackInterface()
        {
            @Override
            public void onCallback(String cbFirstParameter, String cbSecondParameter, boolean success)
            {
                // When the response string is null, the notice is neither re-dispatched nor
                // reported done.
                if (cbSecondParameter == null)
                {
                    Log.e("NoticeManager", "checkUSB mdm_checkUsbDebugging callback param ==null");
                }
                else
                {
                    try
                    {
                        JSONObject checkUsbJson = new JSONObject(cbSecondParameter);
                        if (success)
                        {
                            int usbState = checkUsbJson.getInt("state");
                            if (usbState == 0)
                            {
                                onMessage("{msgCode:'UsbDebugTest',state:0,id:" + msgState + "}");
                            }
                            else
                            {
                                setMsgDone(msgState);
                            }
                        }
                        else
                        {
                            setMsgDone(msgState);
                            Utils.showTopToast(Constant.getString().MESSAGE_FAILED_TO_CHECK_USB_CLOSE);
                        }
                    }
                    catch (JSONException e)
                    {
                        Log.e("NoticeManager", "checkUSB mdm_checkUsbDebugging callback JSONException");
                    }
                }
            }

        });
    }

    /**
     * 收到此消息后检查手机的GPS开关是否开启，并把消息分发正确的处理流程中
     * 
     * @param msgState int
     */
    public void checkGPS(final int msgState)
    {
        // Asks the MDM layer for the GPS switch state. A reply state of 0 re-dispatches the notice
        // as 'gpscheck' with state 1, the only state for which gpscheck prompts the user to open
        // the location settings.
        Utils.doMdmRequest(null, "mdm_check_gps", null, new CallBackInterface()
        {
            @Override
            public void onCallback(String cbFirstParameter, String cbSecondParameter, boolean bSuccess)
            {
                if (cbSecondParameter == null)
                {
                    Log.e("NoticeManager", "checkGPS mdm_check_gps param ==null ");
                }
                else
                {
                    try
                    {
                        JSONObject checkGPSJson = new JSONObject(cbSecondParameter);
                        if (bSuccess)
                        {
                            int gpsState = checkGPSJson.getInt("state");
                            if (gpsState == 0)
                            {
                                onMessage("{msgCode:'gpscheck',state:1,id:" + msgState + "}");
                            }
                            else
                            {
                                setMsgDone(msgState);
                            }
                        }
                        else
                        {
                            setMsgDone(msgState);
                            Utils.showTopToast(Constant.getString().MDM_GPS_FAILED_CHECK);
                        }
                    }
                    catch (JSONException e)
                    {
                        Log.e("NoticeManager", "checkGPS mdm_check_gps JSONException");
                    }
                }
            }
        });
    }
    
    /**
     * 收到此消息后检查数据加密是否开启，并把消息分发正确的处理流程中
     * 
     * @param msgState int
     */
    public void checkDataEncrypt(final int msgState)
    {
        // Asks the MDM layer whether data encryption is on. A reply state of 0 re-dispatches the
        // notice as 'dataEncrypt' with state 2, which reopens the encrypt-or-quit dialog; any
        // other state reports the notice done.
        Utils.doMdmRequest(null, "mdm_getDataEncryptState", null, new CallBackInterface()
        {
            @Override
            public void onCallback(String cbFirstParameter, String cbSecondParameter, boolean bSuccess)
            {
                if (cbSecondParameter == null)
                {
                    Log.e("NoticeManager", "checkDataEncrypt mdm_getDataEncryptState param ==null");
                }
                else
                {
                    try
                    {
                        JSONObject checkDataEncryptJson = new JSONObject(cbSecondParameter);
                        if (bSuccess)
                        {
                            int dataEncryptState = checkDataEncryptJson.getInt("state");
                            if (dataEncryptState == 0)
                            {
                                onMessage("{msgCode:'dataEncrypt',state:2,id:" + msgState + "}");
                            }
                            else
                            {
                                setMsgDone(msgState);
                            }
                        }
                        else
                        {
                            setMsgDone(msgState);
                            Utils.showTopToast(Constant.getString().MESSAGE_FAILED_TO_CHECK_DATA_ENCRYPT_OPEN);
                        }
                    }
                    catch (JSONException e)
                    {
                        Log.e("NoticeManager", "checkDataEncrypt mdm_getDataEncryptState JSONException");
                    }
                }
            }
        });
    }
    
    /**
     * 收到大多数异常都会走此流程，直接退出
     * VPN进行禁用操作
     * @param errMsg String
     */
    public void forbidLogin(String errMsg) {
        // 设置vpn禁用
        Utils.setVpnForbidden(Constant.getString().VPN_CONNECT_FAILED_NEED_LOGIN_HINTS);
        // Runs before the dialog for every caller. When errMsg is null, showErrAndQuit shows
        // nothing, so only the VPN block and this native call take effect.
        setWifiInitDeployFinish();
        showErrAndQuit(errMsg);
    }
    
    /**
     * 收到大多数提示类消息，其对应状态符均进入此方法；
     * 按钮点击或对话框取消的均调用setMsgDone方法
     * @param errMsg String
     * @param msgId int
     */
    public void forbidLoginHint(String errMsg, final int msgId) {
        // The notice is reported done only when the user taps confirm. Leaving the dialog some
        // other way does not call setMsgDone.
        final AnyAlertDialog deletedUser = Utils.createTopAlertDialog();
        deletedUser.setTitle(errMsg);
        deletedUser.setButton3(Constant.getString().COMMON_CONFIRM, new OnClickListener()
        {
            public void onClick(View v)
            {
                setMsgDone(msgId);
                deletedUser.dismiss();
            
            }
        });
        deletedUser.show();
    }
    
    /**
     * 收到消息后需要告诉服务器本地消息已经处理完毕，这个流程设置已经处理的扽
     * 
     * @param msgId int
     */
    public void setMsgDone(int msgId)
    {
        // Builds the request body by concatenation: an id of 7 becomes {id:7}. The callback is
        // null, so the outcome of the request is never seen here.
        Utils.doMdmRequest(null, "mdm_setMsgDone", "{id:" + msgId + "}", null);
    }
    
    /**
     * 显示错误提示并退出登录
     * @param errMsg String
     */
    public void showErrAndQuit(String errMsg)
    {
        // A null message skips everything. No dialog appears when the top activity is already the
        // login screen or when no dialog could be created.
        if (errMsg != null)
        {
            final AnyAlertDialog deletedUser = Utils.createTopAlertDialog();
            if (deletedUser != null 
                    && !(Utils.getTopActivity() instanceof LoginAuthActivity)) {
                deletedUser.setTitle(errMsg);

                final String params = "{deviceId:\"" + Utils.getDeviceId(Utils.getTopActivity()) + "\",language:\"" + Utils.getLanguageCode(Utils.getTopActivity())
                        + "\",appVersion:\"" + IApplication.getVersionName() + "\"}";
                deletedUser.setButton3(Constant.getString().COMMON_CONFIRM, new OnClickListener()
                {
                    public void onClick(View v)
                    {
                        deletedUser.dismiss();
    
                        // needQuit is read when the button is tapped, not when the dialog is
                        // built, so a flag set after the dialog appears still takes effect.
                        if (needQuit)
                        {
                            cancelDeviceManagerAndUninstallApp();
                        }
                        else
                        {
                            // Fetches equipment info before leaving. On success it marks the
                            // upload-log choice "-1" on the top activity and applies the returned
                            // gateway data. Whether or not it succeeds, it clears the server port
                            // and returns to login.
                            settingManager.fetchEquipmentInfo(Utils.getTopActivity(), new CallBackInterface()
                            {
                                @Override
                                public void onCallback(String cbFirstParameter, String cbSecondParameter, boolean success)
                                {
    
                                    if (success)
                                    {
                                        Context context = Utils.getTopActivity();
                                        if (context != null && context instanceof ParentActivity) {
                                            ((ParentActivity) context).saveUploadLogChoseData("-1");
                                        }
                                        settingManager.applyGateWay(cbSecondParameter);
    
                                    }
                                    loginManager.setServerPort("");
                                    Utils.goBackLoginActivity2((String)null);
    
                                }
                            });
                        }
                    }
    
                });
                deletedUser.show();
            }
        }
    }
    
    /**
     * 取消管理员权限并卸载anyOffice客户端
     */
    public void cancelDeviceManagerAndUninstallApp() {
        // Does nothing when there is no top activity.
        Log.info("NoticeManager", "cancelDeviceManagerAndUninstallApp start.");
        ParentActivity activity = Utils.getTopActivity();
        if (activity != null) {
            DevicePolicyManager devicePolicyManager = (DevicePolicyManager) activity
                    .getSystemService(Context.DEVICE_POLICY_SERVICE);
            // removeActiveAdmin is only called while the admin component taken from DefenseManager
            // is still active.
            ComponentName adminName = DefenseManager.getInstance(activity).adminComponent;
            if (devicePolicyManager.isAdminActive(adminName)) {
                devicePolicyManager.removeActiveAdmin(adminName);
            }

            // When Config.isPhoneRomMatched is true, the uninstall is not requested here. Instead,
            // message 1010 is posted to the top activity's handler after 1500 ms. Otherwise
            // AppManager is asked to uninstall this application's own package.
            if (Config.isPhoneRomMatched()) {
                Message msg = new Message();
                msg.what = 1010;
                Utils.getTopActivity().handler.sendMessageDelayed(msg, 1500L);
            } else {
                AppManager appStoreManager = new AppManager(activity);
                appStoreManager.uninstallApp(activity.getPackageName());
            }
        }
    }
    
    /**
     * 强制更新提示
     */
    public void updateHintMessage() {
        // The whole prompt is skipped when getRecvPort is "2" and also when getSendSecureType is
        // "999". newVersion falls back to an empty string when getSendPort is null.
        Log.error("NoticeManager", "updateHintMessage start. forseupdate = " + loginManager.getRecvPort());
        if (loginManager.getRecvPort() == null || !loginManager.getRecvPort().equals("2")) {
            String newVersion = "";
            String str = "";
            if (loginManager.getSendPort() != null) {
                newVersion = loginManager.getSendPort();
            }
            String updateState = loginManager.getSendSecureType();
            if (updateState != null && "999".equals(updateState)) {
                return;
            }
            
            // Title text: when getSendSecureType is "1", the title is empty if getEasPort is
            // empty, otherwise it is getEasPort, a line break and the update-soon text. For any
            // other type the title is getEasPort unchanged.
            if (updateState != null && "1".equals(updateState)) {
                if (loginManager.getEasPort().equals("")) {
                    str = "";
                } else {
                    str = loginManager.getEasPort() + "\n" + Constant.getString().COMMON_NEW_VERSION_UPDATE_SOON_G;
                }
            } else {
                str = loginManager.getEasPort();
            }
            Log.info("NoticeManager", "newVersion = " + newVersion + ",Description = " + loginManager.getEasPort());
            
            final AnyAlertDialog deletedUser = Utils.createTopAlertDialog();
            // With a non-empty description, the dialog shows it as the title, uses icon 3 and puts
            // the version line in the message. With an empty description, the version line becomes
            // the title and the dialog can be cancelled.
            if (!"".equals(str)) {
                deletedUser.setTitle(str);
                deletedUser.setIconResId(3);
                deletedUser.setMessage(Constant.getString().COMMON_NEW_VERSION_UPDATE_SOON + newVersion);
            } else {
                deletedUser.setTitle(Constant.getString().COMMON_NEW_VERSION_UPDATE_SOON + newVersion);
                deletedUser.setCancelable(true);
            }
            // Buttons: any getRecvPort other than "1" gives "update now" plus a "do not remind"
            // button that only dismisses. getRecvPort "1" leaves only the update button, through
            // forceUpdateHint.
            if (!"1".equals(loginManager.getRecvPort())) {
                deletedUser.setButton2(Constant.getString().COMMON_UPDATE_SOON, new UpdateOnClickListener(deletedUser));
                deletedUser.setButton3(Constant.getString().COMMON_NOT_HINT, new OnClickListenerImplementation10(deletedUser));
            } else if (loginManager.getRecvPort().equals("1")) {
                forceUpdateHint(deletedUser);
            }
            deletedUser.show();
        }
    }
    
    /**
     * 强制升级
     * @param deletedUser deletedUser
     */
    private void forceUpdateHint(final AnyAlertDialog deletedUser)
    {
        // Puts a single update button in the third slot, so the only button offered starts the
        // upgrade. In the empty-description branch the dialog was still made cancelable.
        deletedUser.setButton3(Constant.getString().COMMON_UPDATE_SOON, new UpdateOnClickListener(deletedUser));
    }
    
    /**
     * safeappIsInstall
     * @param errMsg errMsg
     * @param msgState msgState
     * @param isBack isBack
     */
    public void safeappIsInstall(String errMsg, final int msgState, final boolean isBack)
    {
        // Quit goes through OnClickListenerImplementation14, which also clears safe apps when
        // msgState is 11. Install opens the software check list for safe apps with the given
        // isBack and whichWayTo 1, and sets the login bypass.
        final AnyAlertDialog deletedUser = Utils.createTopAlertDialog();
        Log.error("NoticeManager", "NoticeManager: safeApp Must Install");
        deletedUser.setTitle(errMsg);

        deletedUser.setButton1(Constant.getString().COMMON_QUIT, new OnClickListenerImplementation14(msgState, deletedUser));

        deletedUser.setButton2(Constant.getString().MDM_INSTALL_NOW, new OnClickListener()
        {

            public void onClick(View v)
            {
                // 跳转到安全软件检测列表界面
                deletedUser.dismiss();
                final Bundle bundle = new Bundle();
                bundle.putBoolean("isSafeSoftware", true);
                bundle.putBoolean("isBack", isBack);
                bundle.putInt("msgId", safeAppMsgId);
                bundle.putInt("whichWayTo", 1);
                Utils.startSceneActivity(CheckSoftwareListActivity.class.getName(),
                        bundle);
                Utils.setBypassLogin(true);
            }
        });
        deletedUser.show();
    }
    
    /**
     * riskappIsUninstall
     * @param errMsg errMsg
     * @param riskNumber riskNumber
     * @param isBack isBack
     * @param msgId msgId
     */
    public void riskappIsUninstall(String errMsg, final int riskNumber, final boolean isBack, final int msgId)
    {
        // Quit clears risk apps first when riskNumber is 11, then clears the server port and
        // returns to login. Uninstall opens the risk-app check list through
        // OnClickListenerImplementation13 with msgId and isBack.
        final AnyAlertDialog deletedUser = Utils.createTopAlertDialog();
        deletedUser.setTitle(errMsg);

        deletedUser.setButton1(Constant.getString().COMMON_QUIT, new OnClickListener()
        {

            public void onClick(View v)
            {
                if (riskNumber == 11)
                {
                    Utils.doMdmRequest(null, "mdm_cleanApp", "{checkType:\"riskapp\"}", null);
                }
                loginManager.setServerPort("");
                Utils.goBackLoginActivity2((String) null);
                deletedUser.dismiss();
            }
        });

        deletedUser.setButton2(Constant.getString().MDM_UNINSTALL_NOW, new OnClickListenerImplementation13(deletedUser, msgId, isBack));
        deletedUser.show();
    }

    /**
     * appStateShow
     * @param state state
     * @param msgJson msgJson
     */
    private void appStateShow(int state, JSONObject msgJson) {
        // 发送广播数据，应用进度展示状态
        Bundle bundle = new Bundle();
        // optString turns any missing field into an empty string. appStoreManager updates its own
        // download data before the bundle is sent as message type 1 to every registered handler.
        bundle.putString("packageName", msgJson.optString("packageName"));
        bundle.putString("downloadSchedule", msgJson.optString("downloadSchedule"));
        bundle.putString("appDownloadSize", msgJson.optString("appDownloadSize"));
        bundle.putString("downloadRate", msgJson.optString("downloadRate"));
        bundle.putInt("state", state);
        appStoreManager.downloadDataChange(msgJson, state);
        sendMsgByBaseHandler(bundle, 1);
    }

    /**
     * @param msgJson The msgJson is first processed by the NoticeManager
     */
    private void dispatchMsg(JSONObject msgJson)
    {
        try
        {
            // getString throws when "msgCode" is missing. That exception is caught below, so the
            // notice is only logged.
            String msgCode = msgJson.getString("msgCode");
            Log.e("NoticeManager", "dispatchMsg: json msgCode =" + msgCode);
            
            if (msgCode == null)
            {
                Log.e("NoticeManager", "dispatchMsg: json error");
            }
            else
            {
                // Unknown codes are logged and dropped, so no handler runs and nothing is reported
                // done.
                Method method = (Method) msgMethods.get(msgCode);
                if (method == null)
                {
                    Log.e("NoticeManager", "dispatchMsg: method is null");

                }
                else
                {
                    Log.info("NoticeManager", "dispatchMsg: method msgCode:" + msgCode);
                    // The handler receives the parsed object itself. A JSONException or
                    // NumberFormatException thrown inside a handler arrives wrapped in
                    // InvocationTargetException and is only logged, which ends that handler
                    // part-way through.
                    method.invoke(this, msgJson);
                }
            }
        }
        catch (IllegalAccessException e)
        {
            Log.e("NoticeManager", "dispatchMsg: IllegalAccessException");
        }
        catch (IllegalArgumentException e)
        {
            Log.e("NoticeManager", "dispatchMsg: IllegalArgumentException");
        }
        catch (InvocationTargetException e)
        {
            Log.e("NoticeManager", "dispatchMsg:e.getTargetException()");
            Log.e("NoticeManager", "dispatchMsg: InvocationTargetException");
        }
        catch (JSONException e)
        {
            Log.e("NoticeManager", "dispatchMsg: JSONException");
        }
    }
    
    /**
     * Stores the "items" array through the static WebManager.setAppUpdateData, then caps the
     * counts, then notifies listeners, so listeners see the capped numbers. When "items" is
     * missing, the notice is logged and nothing changes.
     */
    public void updatenum(JSONObject msgJson) {
        Log.info("NoticeManager", "updatenum--->" + msgJson);
        try {
            // 解析消息
            JSONArray items = msgJson.getJSONArray("items");
            WebManager.setAppUpdateData(items);
            webManager.capUpdateCounts();
            webManager.notifyUpdateNum();
        } catch (JSONException e) {
            Log.e("NoticeManager", "updatenum JSONException");
        }
    }

    public void gpsinfo(JSONObject msgJson) {
        try {
            // Location notices are only acted on while a LocationActivity is open; otherwise they
            // are dropped.
            final LocationActivity la = (LocationActivity) Utils.findActivityByClass(LocationActivity.class.getName());
            if (la != null) {
                // getInt truncates, so a latitude of 0.7 reads as 0 and the fix is treated as
                // missing. A valid fix is forwarded as message 1, without its "msgCode" and
                // "state" keys, under "locationJsonStr".
                if (1 == msgJson.getInt("state") && msgJson.getInt("latitude") != 0 && msgJson.getInt("longitude") != 0) {

                    Message msg = new Message();
                    msg.what = 1;

                    // These removals change the caller's JSONObject in place.
                    msgJson.remove("msgCode");
                    msgJson.remove("state");
                    Bundle bundle = new Bundle();
                    bundle.putString("locationJsonStr", msgJson.toString());
                    msg.setData(bundle);
                    la.locationHandler.sendMessage(msg);

                } else if (msgJson.getInt("state") == 0) {
                    Message msg = new Message();
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    String errnum = msgJson.getString("errnum");
                    bundle.putString("errnum", errnum);
                    msg.setData(bundle);
                    la.locationHandler.sendMessage(msg);
                }

            }
        } catch (JSONException e) {
            Log.e("NoticeManager", "dispatchMsg: JSONException");
        }
    }

    public void checkOSVer(JSONObject msgJson)
    {
        try
        {
            // Manual mail server entry is turned off before either branch blocks login.
            loginManager.setMailServerManualEnable(false);
            if (msgJson.getInt("state") == 1)
            {
                // For state 1, the "content" value replaces the "%1" placeholder; for example,
                // content "8.0" is put into the minimum-version text. Other states show the text
                // with the placeholder left in.
                forbidLogin(Constant.getString().MDM_SYSTEM_VERSION_NOT_BELOW
                        .replace("%1", msgJson.getString("content")));
            }
            else
            {

                forbidLogin(Constant.getString().MDM_SYSTEM_VERSION_NOT_BELOW);
            }

        }
        catch (JSONException e)
        {
            Log.e("NoticeManager", "dispatchMsg: JSONException");
        }
    }

    public void importMdmPolicy(JSONObject msgJson)
    {
        // Ignores the payload and always blocks login with the policy-fetch error.
        forbidLogin(Constant.getString().MDM_GETPOLICY_ERR);
    }

    public void updateGateWayPolicy(JSONObject msgJson)
    {
        // Refetches the gateway policy. CallBackInterfaceImplementation2 then runs whatever the
        // result.
        settingManager.fetchGatewayPolicy("", Utils.getTopActivity(), false,new CallBackInterfaceImplementation2());
    }
    
    public void mdm_netstatu(JSONObject msgJson) throws JSONException
    {
        // Only "1" means online. Every other value, including "0", switches to offline login. A
        // missing "state" throws, and dispatchMsg logs the exception.
        String state = msgJson.getString("state");
        if (state.equals("1"))
        {
            Utils.setOfflineLogin(false);
            Log.info("NoticeManager", "state=" + state + ":offline change to online!");

        }
        else
        {
            Utils.setOfflineLogin(true);
            Log.info("NoticeManager", "state=" + state + ":state unusual!");
        }
    }
    
    public void installMDMConfig(JSONObject msgJson)
    {
        // Single confirm button that sends an MDM logout request named "IOSLogout" and closes the
        // dialog.
        final AnyAlertDialog deletedUser = Utils.createTopAlertDialog();
        deletedUser.setTitle(Constant.getString().MESSAGE_NETWORK_UNKNOW_PLEASE_LOGOUT);
        deletedUser.setButton3(Constant.getString().COMMON_CONFIRM, new OnClickListenerImplementation12(deletedUser));
        deletedUser.show();
    }

    /**
     * login_failed
     * @param msgJson msgJson
     */
    public void login_failed(JSONObject msgJson)
    {
        try
        {
            // The code arrives as a string and is parsed. Non-numeric text is logged as a
            // NumberFormatException, and no dialog appears.
            int state = Integer.parseInt(msgJson.getString("errorCode"));
            String msg = null;
            Log.error("NoticeManager", "NoticeManager -> login_failed state:" + state);
            // Codes 0 and -20504 return with no dialog. Each listed code selects its own text; -8,
            // -9 and -10 share the empty-credentials text. Any unlisted code, for example -6,
            // shows the generic unknown-error text through showErrAndQuit.
            switch (state)
            {
            // 成功
            case 0:
                return;
            case -1:
                msg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_OTHER_ERROR;
                break;
            case -2:
                msg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_USERIP_FORBIDDEN;
                break;
            case -3:
                msg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_SYSTEM_BUSY;
                break;
            case -4:
                msg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_NOGATEWAY;
                break;
            case -5: //密码错误
                msg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_ERRORPASSWORD;
                break;
            case -7: //生成证书失败
                msg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE;
                break;
            case -8: 
            case -9: 
            case -10:
                msg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_USERNAME_PASSWORD_EMPTY;
                break;
            case -15:
                msg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_CONCURRENT_USER_LIMIT;
                break;
            case -16:
                msg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_CERT_NUMBER_BEGIN;
                break;
            case -20: //免证书时在不允许的时间段登陆
                msg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_NOT_ALLOW_PERIOD;
                break;    
            case -21: //帐号过期
                msg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_ACCOUNT_EXPIRED;
                break;
            case -22: //禁用帐号
                msg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_ACCOUNT_DISABLED;
                break;
            case -90:
                msg = Constant.getString().ANYOFFICE_LOGIN_TIMEOUT;
                break;
            case -97: // 端口为空
                msg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_PORT_EMPTY;
                break;   
            case -98: // 网关地址为空
                msg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_ADDRESS_EMPTY;
                break;
            case -99: // 邮箱格式不对
                msg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_EMAIL_ADDRESS_ERROR;
                break;
            case -100: // 系统策略不允许认证
                msg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_SYSTEM_POLICY_ERROR;
                break;
            case -102: // 超过最大证书限制
                msg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_LICENSE_MAX_NUMBER;
                break;
            case -1002:
                msg = Constant.getString().ANYOFFICE_ERROR_APPAUTHFAILED;
                break;
            case -1008:
                msg = Constant.getString().ANYOFFICE_ERROR_NOFUNCTION;
                break;
            case -20012:
                msg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_FREEZED;
                break;
            case -20015:
                msg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_AUTHFAIL;
                break;
            case 60:
                msg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_SERVER_CERTIFICATE_ERROR;
                break;
            case 20000: // 资源忙，请稍后重试
                msg = Constant.getString().LOGIN_FAIL_DEVICE_BUSY;
                break;
            case -20504: // 请先登录anyoffice
                return;
            default:
                msg = Constant.getString().LOGIN_FAILLOG_ANYOFFICE_UNKNOW_ERROR;
                break;
            }
            showErrAndQuit(msg);
        }
        catch (NumberFormatException e)
        {
            Log.e("NoticeManager", "dispatchMsg: NumberFormatException");
        }
        catch (JSONException e)
        {
            Log.e("NoticeManager", "dispatchMsg: JSONException");
        }
    }
    
    public void kickedoff(JSONObject msgJson){
        // The confirm button only requests logout. It does not dismiss the dialog itself.
        final AnyAlertDialog deletedUser = Utils.createTopAlertDialog();
        deletedUser.setTitle(Constant.getString().ACCOUNT_KICKED_OFF);
        deletedUser.setButton3(Constant.getString().COMMON_CONFIRM, new OnClickListenerImplementation11());
        deletedUser.show();
    }

    /**
     * wifiRepairingState
     * @param msgJson msgJson
     */
    public void wifiRepairingState(JSONObject msgJson)
    {

        String hint = null;
        String state = null;
        // The repair button is re-enabled on every notice, even when "state" is missing or
        // unrecognized.
        setRepairWifiButtonClickable(true);
        try
        {
            state = msgJson.getString("state");
        }
        catch (JSONException e)
        {
            Log.e("NoticeManager", "dispatchMsg: JSONException");
        }
        // Unknown states leave hint empty, so no toast is shown. A missing state shows nothing at
        // all.
        if (state != null)
        {
            if (state.equals("busy"))
            {
                hint = Constant.getString().SETTING_REPAIR_WIFI_BUSY;
            }
            else if (state.equals("getconfig"))
            {
                hint = Constant.getString().SETTING_REPAIR_WIFI_GETCONFIG;
            }
            else if (state.equals("getconfigfailed"))
            {
                hint = Constant.getString().SETTING_REPAIR_WIFI_GETCONFIGFAILED;
            }
            else if (state.equals("genkey"))
            {
                hint = Constant.getString().SETTING_REPAIR_WIFI_GENKEY;
            }
            else if (state.equals("applycert"))
            {
                hint = Constant.getString().SETTING_REPAIR_WIFI_APPLYCERT;
            }
            else if (state.equals("applycertfailed"))
            {
                hint = Constant.getString().SETTING_REPAIR_WIFI_APPLYCERTFAILED;
            }
            else if (state.equals("applyconfig"))
            {
                hint = Constant.getString().SETTING_REPAIR_WIFI_APPLYCONFIG;
            }
            else if (state.equals("applyconfigfailed"))
            {
                hint = Constant.getString().SETTING_REPAIR_WIFI_APPLYCONFIGFAILED;
            }
            else if (state.equals("gatewayfailed"))
            {
                hint = Constant.getString().SETTING_REPAIR_WIFI_GATEWAYFAILED;
            }
            else if (state.equals("outoftime"))
            {
                hint = Constant.getString().SETTING_REPAIR_WIFI_OUTOFTIME;
            }
            else if (state.equals("installing"))
            {
                hint = Constant.getString().SETTING_REPAIR_WIFI_INSTALLING;
            }
            else if (state.equals("noprofile"))
            {
                hint = Constant.getString().NO_WIFI_CONFIG_PROFILE;
            }
            else
            {
                hint = "";
            }
            if (!"".equals(hint))
            {
                Utils.showTopToast(hint);
            }
        }

    }
    
    /**
     * wifi配置情况下禁用wifi配置button，给予提示
     * @param clickable boolean
     */
    private void setRepairWifiButtonClickable(Boolean clickable)
    {
        // Has effect only while a SettingsActivity is open. The boxed Boolean is unboxed when
        // passed on.
        Log.info("NoticeManager","setRepairWifiButtonClickable flag =" + clickable);
        ParentActivity activity = Utils.findActivityByClass(SettingsActivity.class.getName());
        if (null != activity) {
            ((SettingsActivity) activity).setRepairWifiClickable(clickable);
        }
    }
    
    /**
     * updateWifiConfigState
     * @param msgJson msgJson
     */
    public void updateWifiConfigState(JSONObject msgJson)
    {
        Log.error("NoticeManager", "updateWifiConfigState: msgJson=" + msgJson);
        
        // "result" is read with optString, so a missing value becomes an empty string.
        ParentActivity activity = Utils.findActivityByClass(WifiConfigActivity.class.getName());
        String state = msgJson.optString("result");
         
        // An open WifiConfigActivity receives the whole notice. Otherwise a toast is shown only
        // when deployWifiConfig set wifiConfigPending and a result is present. The flag is then
        // cleared, so only one toast appears per request.
        if (null != activity) {
            ((WifiConfigActivity) activity).updateState(msgJson);
        } else if (wifiConfigPending && !TextUtils.isEmpty(state)) {
            // 直接提示用户信息
            String hint = "";
            if (state.equals("success")) {
                hint = Constant.getString().NOTICE_ENTERPISE_WIFI_CONFIG_SUCCESS;
            } else {
                // Worked example: result "failed" with errorCode 11 shows the deploy-failed hint.
                // Code 12 shows the WLAN-disabled text and resets the flag when WifiConfigManager
                // reports an enable timeout, otherwise a model-specific text. Other codes leave
                // the hint empty.
                int errorCode = msgJson.optInt("errorCode");
                switch (errorCode) {
                    case 10:
                        hint = Constant.getString().WIFI_DEPLOY_SWITCH_WIFI_CERT_FAILED_Android; // 应用证书失败
                        break;

                    case 11:
                        hint = Constant.getString().WIFI_DEPLOY_FAILED_HINT; // 应用配置文件失败
                        break;

                    case 12:
                        if (WifiConfigManager.getEnableTimedOut()) {
                            hint = Constant.getString().WIFI_DEPLOY_FAILED_WLAN_DISABLE;
                            WifiConfigManager.setEnableTimedOut(false);
                        }
                        else
                        {
                            hint = Utils.isMt7Model() ?
                                    Constant.getString().WIFI_DEPLOY_SWITCH_WIFI_PHONE_Android_MATE7 : Constant
                                    .getString().WIFI_DEPLOY_SWITCH_WIFI_PHONE_Android;
                        }
                        break;

                    default:
                        break;
                }
            }
            Utils.showTopToast(hint);
            wifiConfigPending = false;
        }
        else
        {
            Log.error("NoticeManager", "updateWifiConfigState not in wifi guide scene");
        }
    }

    /**
     * deployWifiConfig
     * @param msgJson msgJson
     * @throws JSONException JSONException
     * @throws InterruptedException InterruptedException
     */
    public void deployWifiConfig(final JSONObject msgJson)
            throws JSONException, InterruptedException
    {
        // A missing "action", "id" or "ssid" throws before anything is shown, and dispatchMsg only
        // logs it.
        Log.error("NoticeManager", "deployWifiConfig: proc action " + msgJson.getString("action"));
        Utils.logAnyOffice("NoticeManager" + msgJson.toString());
        final int msgId = Integer.parseInt(msgJson.getString("id"));
        final MdmManager sManager = MdmManager.getInstance();
        
        // "ssid" holds a JSON array, as text, of objects that each have an "ssid" field. setMode
        // receives the full count, but only the first two names are kept. Example: entries A, B
        // and C give mode 3, ssids {A, B} and the label "A, B". A single entry leaves the second
        // slot null.
        String ssid = msgJson.getString("ssid");
        JSONArray s= new JSONArray(ssid);
        int group = s.length();
        sManager.setMode(group);
       
        int maxWifi = group;
        
        if (s.length()>2){
            maxWifi=2;
        }
        String[] ssids = new String[2];
        StringBuffer sb = new StringBuffer();
        for (int i=0;i<maxWifi;i++){
            JSONObject sitem = new JSONObject(s.getString(i));
            ssids[i] = sitem.getString("ssid");
            if (i==0){
                sb.append(ssids[i]);
            } else {
                sb.append(", "+ssids[i]);
                }
        }
        
        sManager.setValues(ssids);
        // When a cached user exists, nothing else happens and the notice is not reported done.
        if (!TextUtils.isEmpty(LoginManager.getCachedUser()))
        {
            Log.e("NoticeManager",
                    "loginManager.getSearchAppName is not empty, no need goto WifiCOnfigActivity!");
        } 
        else if ("1".equals(msgJson.getString("action")) || "4".equals(msgJson.getString("action")))
        {
            // Actions "1" and "4" open WifiConfigActivity from a worker thread instead of asking
            // the user first.
            new Thread() {
                @Override
                public void run() {
                    Log.error("NoticeManager", "wait for set Gesture running...");
                    try {
                        // 睡眠1秒
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        Log.e("NoticeManager", "Thread.sleep InterruptedException");
                    }

                    // After a fixed 1 s wait, the thread polls once a second while the stored
                    // setting "autoLockAnyofficeEn" is "1" and no gesture is configured yet. It
                    // gives up, without opening the activity, if the login screen reaches the top.
                    boolean oldAnyofficeLockEnable = settingManager.getSettingValue("autoLockAnyofficeEn", "-1").equals("1");
                    while (oldAnyofficeLockEnable && !GestureManager.isConfigGesture()) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ex) {
                            Log.e("NoticeManager", "Thread.sleep InterruptedException");
                        }

                        if (Utils.getTopActivity() instanceof LoginAuthActivity) {
                            Log.e("NoticeManager",
                                    "<lock> waiting for gesture setted, but now back to loginauth ,so stop wait");
                            return;
                        }
                    }

                    Log.error("NoticeManager", "<lock> ensure lock is ok, go to scene wificonfig acitivty");
                try
                {
                    // setChecked gets true for action "4" and false for action "1".
                    sManager.setChecked(!"1".equals(msgJson.getString("action"))); 
                }
                catch (JSONException e)
                {
                    Log.e("NoticeManager", "msgJson.getString action JSONException");
                }
                final Intent intent = new Intent();

                intent.setClassName(Utils.getAppPackageName(), WifiConfigActivity.class.getName());
                // Started for request code 3. The button is then re-enabled through mainHandler,
                // because setRepairWifiButtonClickable touches an activity and must run on the
                // main looper.
                Utils.getTopActivity().startActivityForResult(intent, 3);
                mainHandler.post(new Runnable(){
                    @Override
                    public void run() {
                      setRepairWifiButtonClickable(true);
                    }});
                    }
                }.start();
        }
        else
        {
            // Other actions ask first. "2" appends the update text and "3" appends the repair
            // text. Any other action keeps only the base text and uses an empty progress toast.
            String updateInfo = Constant.getString().NOTICE_ENTERPISE_WIFI_AUTO_YOURWIFI + "(" + sb.toString() + ")";
            String toastMsg = "";

            if ("2".equals(msgJson.getString("action")))
            {
            updateInfo = updateInfo + Constant.getString().NOTICE_ENTERPISE_WIFI_AUTO_UPDATE;
            toastMsg = Constant.getString().NOTICE_ENTERPISE_WIFI_AUTO_UPDATING;
            }
            else if ("3".equals(msgJson.getString("action")))
            {
            updateInfo = updateInfo + Constant.getString().NOTICE_ENTERPISE_WIFI_AUTO_REPAIR;
            toastMsg = Constant.getString().NOTICE_ENTERPISE_WIFI_AUTO_REPAIRING;
            }

            final String updatingToast = toastMsg;
            final AnyAlertDialog deletedUser = Utils.createTopAlertDialog();
            deletedUser.setMessage(Constant.getString().COMMON_HINT);
            deletedUser.setTitle(updateInfo);

            deletedUser.setButton1(Constant.getString().COMMON_NO, new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // Declining still reports the notice done.
                    setMsgDone(msgId);
                    deletedUser.dismiss();
                }
            });

            deletedUser.setButton2(Constant.getString().COMMON_YES, new OnClickListener()
            {
                public void onClick(View v)
                {
                  try
                  {
                      // Setting wifiConfigPending before the request lets updateWifiConfigState
                      // show a toast when no WifiConfigActivity is open. The raw ssid array text
                      // is spliced in unquoted as a JSON array, for example
                      // {"action":"autoUpdateWifi","ssid":[{"ssid":"A"}]}.
                      wifiConfigPending = true;
                      Utils.showTopToast(updatingToast);
                      MdmManager.getInstance().executeWifiAction("{\"action\":\"autoUpdateWifi\",\"ssid\":"
                                        + msgJson.getString("ssid") + "}", null, null);
                  }
                  catch (JSONException e)
                  {
                      Log.e("NoticeManager", "deployWifiConfig JSONException");
                  }
                  setMsgDone(msgId);
                  deletedUser.dismiss();
                    
                }
            });
            deletedUser.show();
        }

    }
    
    public void connecting(JSONObject msgJson)
    {

        Log.error("NoticeManager", "anyoffice connecting");
        // This handler and offline and online each push one status code: "2" here, "0" for offline
        // and "1" for online.
        Utils.updateNetStatus("2");

    }
    
    /**
     * mdm_install
     * @param msgJson msgJson
     * @throws JSONException JSONException
     */
    public void mdm_install(final JSONObject msgJson) throws JSONException
    {
        Log.info("NoticeManager", "mdm_install start, msgJson = " + msgJson.toString());
        // Reading the value through get and toString accepts a state sent either as a number or as
        // a string.
        String msgState = msgJson.get("state").toString();

        // A state-0 notice for the client's own upgrade package, as returned by getRecvType, is
        // ignored completely.
        if (msgJson.optString("packageName").equals(loginManager.getRecvType()) && msgState.equals("0")) {  
            // 客户端自升级下载
        } else {
            Map<String, String> forceSilentSafeApp = null;
            // With a network, a forced entry is marked installed for state "1" and installerror
            // for anything else. goToNextInstallApp then runs even when the package is not in the
            // map, so the install queue keeps moving.
            if (Utils.isNetworkReady()) {
                forceSilentSafeApp = forceInstallApps.get(msgJson.optString("packageName"));
                if (null != forceSilentSafeApp) {
                    if (msgState.equals("1")) {
                        forceSilentSafeApp.put("forceInstallState", "installed");
                        forceInstallApps.put(msgJson.optString("packageName"), forceSilentSafeApp);
                    } else {
                        forceSilentSafeApp.put("forceInstallState", "installerror");
                        forceInstallApps.put(msgJson.optString("packageName"), forceSilentSafeApp);
                    }
                }
                
                goToNextInstallApp();
            }

            Log.info("NoticeManager", "mdm_install msgState = " + msgState);
            // Message 3 is sent at once when the store has no app list. When the list exists, it
            // is sent only after appendApp2 calls back, and not at all if getAppParams finds no
            // properties for the package.
            if (msgState.equals("1")) {
            	appStoreManager.installDataChange(msgJson);
                final Bundle bundle = new Bundle();
                bundle.putString("packageName", msgJson.optString("packageName"));
                bundle.putInt("state", msgJson.optInt("state"));

				// 从appList中获取需要安装的应用程序的相关属性
				if (appStoreManager.getAppList() == null || appStoreManager.getAppList().isEmpty()) {
					Log.e("NoticeManager", "mdm_install appList is null udpate state to installed");
					// 发送广播以更新应用的安装状态
					sendMsgByBaseHandler(bundle, 3);
			} else {
				Log.info("NoticeManager", "mdm_install appList is not null");
                HashMap<String, String> appProperties = appStoreManager.getAppParams(msgJson.optString("packageName"));
				if (appProperties != null){
					// 安装完毕后，通知服务器安装成功
					loginManager.uploadInstalledAppList(null, Utils.getTopActivity(), null);
					// 更新web模块应用属性
					String appName = appProperties.get("appName");
					// A blank "appName" falls back to "oriappName". The identifier is used for
					// both path and packageName, with type "0".
					if(appName == null || appName.trim().equals("")){
						appName = appProperties.get("oriappName");
					}
					WebManager.getInstance().appendApp2(Utils.buildJsonString("name", appName, "icon", appProperties.get("iconURL"), "path", appProperties.get("identifier"),
							"packageName", appProperties.get("identifier"), "type", "0"), Utils.getTopActivity(), new CallBackInterface()
					{
                        @Override
                        public void onCallback(String cbFirstParameter, String cbSecondParameter, boolean success)
                        {
                            Log.info("NoticeManager", "start to do appendApp callback called");
                            // 发送广播以更新应用的安装状态
							sendMsgByBaseHandler(bundle, 3);
                        }
                    });
                }
            }
            } else {
                final Bundle bundle = new Bundle();
                bundle.putString("packageName", msgJson.optString("packageName"));
                bundle.putInt("state", msgJson.optInt("state"));
                // 发送广播以更新应用的安装状态
                sendMsgByBaseHandler(bundle, 3);
                // The failure toast is shown only when the package had no forced entry. That also
                // covers the case where no network meant the map was never consulted.
                if (null == forceSilentSafeApp) {
                    Utils.showTopToast(Constant.getString().APPSTORE_FAIL_INSTALL_SW);
                }
            }
            // Runs for both success and failure, with every field passed as a string.
            appStoreManager.onAppInstall(Utils.buildJsonString("packageName", msgJson.optString("packageName"), "iTunesStoreID", msgJson.optString("iTunesStoreID"),
                "downloadSchedule", msgJson.optString("downloadSchedule"), "appDownloadSize", msgJson.optString("appDownloadSize"),  "state", msgJson.optString("state")));
        }
    }
    
    /**
     * sendMsgByBaseHandler
     * @param bundle bundle
     * @param msgType msgType
     */
    public void sendMsgByBaseHandler(final Bundle bundle, final int msgType) {
        Log.error("NoticeManager", "sendMsgByBaseHandler:start to send msg, msgType=" + msgType);
        
        // Each handler gets its own Message, but all of them share the same Bundle instance. Null
        // entries are removed while iterating, which needs an iterator that supports remove. Types
        // used in this class: 1 for progress, 2 for uninstall and 3 for install.
        Iterator<Handler> it = AppStoreUtils.getInstance().getHandlers().iterator();
        while (it.hasNext()){
            Handler hd = it.next();
            if (null != hd) {
                Message msg = new Message();
                msg.what = msgType;
                msg.setData(bundle);
                hd.sendMessage(msg);
            } else {
                it.remove();
            }
        }
        
        // 发送广播以更新应用的安装状态
        if (null != detailHandler) {
            Message msg = new Message();
            msg.what = msgType;
            msg.setData(bundle);
            detailHandler.sendMessage(msg);
        }
    }

    /**
     * mdm_uninstall
     * @param msgJson msgJson
     */
    public void mdm_uninstall(final JSONObject msgJson)
    {
        // A missing or unreadable "state" stays -1 and is handled like the MDM wake-up uninstall
        // branch below.
        int msgState = -1;
        try
        {
            msgState = msgJson.getInt("state");
        }
        catch (JSONException e1)
        {
            Log.e("NoticeManager", "dispatchMsg: JSONException");
        }

        final String packageName = msgJson.optString("packageName");
        // 刷新应用界面,调用anyoffice接口，通知应用卸载
        Log.info("NoticeManager", "mdm_uninstall " + msgJson);

        if (msgState == 1) {
            // 客户端卸载，更新信息
            final Bundle bundle = new Bundle();
            
            if (Utils.isNetworkReady()) {
                // The black-list entry is marked "success" and the next risky app is uninstalled.
                // Resetting a forced safe-app entry to "install" lets the install queue reinstall
                // it.
                if (setForceRiskAppState(packageName, true))
                {
                    goToNextUninstallApp();
                }
                
                Map<String, String> forceSilentSafeApp = forceInstallApps.get(msgJson
                        .optString("packageName"));
                
                if (null != forceSilentSafeApp)
                {
                    forceSilentSafeApp.put("forceInstallState", "install");
                    forceInstallApps.put(msgJson.optString("packageName"), forceSilentSafeApp);
                }
            }
            
            // 调用anyoffice接口
            WebManager.getInstance().removeApp("{name:\"null\",packageName:\""+packageName+"\",path:\""+packageName+"\",type: \"native\", hintFlag: 0}",
                    Utils.getTopActivity(), new CallBackInterface()
                    {
    
                        @Override
                        public void onCallback(String cbFirstParameter,
                                String cbSecondParameter, boolean success)
                        {
                            Log.info("NoticeManager", "removeApp:callback");
                            // The bundle is filled inside the callback. "isUpdated" is added only
                            // when the store still lists the package, and then carries the result
                            // of uninstallDataClear.
                            if (appStoreManager.getAppByPackageName(packageName) == null) {
                                appStoreManager.uninstallDataClear(packageName);
                                bundle.putString("packageName", msgJson.optString("packageName"));
                                sendMsgByBaseHandler(bundle, 2);
                            } else {
                                bundle.putString("packageName", msgJson.optString("packageName"));
                                bundle.putBoolean("isUpdated", appStoreManager.uninstallDataClear(packageName));
                                sendMsgByBaseHandler(bundle, 2);
                            }
                        }
                    });

        }
        else if (msgState == 2)
        {
            // A system app cannot be removed. The dialog only dismisses, and the notice is not
            // reported done.
            final AnyAlertDialog deletedUser = Utils.createTopAlertDialog();

            deletedUser.setTitle(Constant.getString().MESSAGE_SYSTEM_APP_NOT_UNINSTALL);
            deletedUser.setButton4(Constant.getString().COMMON_CONFIRM, new OnClickListenerImplementation10(deletedUser));
            deletedUser.show();
            return;
        }
        else
        {
            // mdm唤醒卸载
            if (Utils.isNetworkReady()) {
                // Wake-up uninstall continues the risk-app sequence only with a network; without
                // one, a failure toast is shown.
                if (setForceRiskAppState(packageName, true))
                {
                    goToNextUninstallApp();
                }
            } else {
                Utils.showTopToast(Constant.getString().APPSTORE_FAIL_UNINSTALL_SW);
            }
        }
        
    }
    
    /**
     * refreshapplist
     */
    public void refreshapplist(JSONObject msgJson)
    {

    }
    
    /**
     * Registered so this code is dispatched instead of being logged as unknown; it does nothing.
     */
    public void offline(JSONObject msgJson)
    {

        Log.info("NoticeManager", "anyoffice office");
        Utils.updateNetStatus("0");

    }

    public void online(JSONObject msgJson)
    {

        Log.info("NoticeManager", "anyoffice online");
        Utils.updateNetStatus("1");

    }

    /**
     * mdm_download
     * @param msgJson msgJson
     * @throws JSONException JSONException
     */
    public void mdm_download(JSONObject msgJson) throws JSONException
    {

        Log.info("NoticeManager", "mdm_download()---start---!And msgJson="
                + msgJson.toString());
        // getRecvType is the client's own package name in the upgrade checks below. A null value
        // becomes an empty string so equals never sees null.
        int state = Integer.parseInt(msgJson.get("state").toString());
        String packageName = msgJson.getString("packageName");
        String packageNameLocal = loginManager.getRecvType();
        if (null == packageNameLocal) {
            packageNameLocal = "";
        }

        Map<String, String> forceSilentSafeApp = forceInstallApps.get(packageName);
        // State 8 is a download failure. For a forced entry with a network, the toast appears only
        // if the entry was install or installerror, so a failure while downloading stays silent.
        // The entry is reset to install. In every case state becomes 4, and the rest of the method
        // treats it as a paused download.
        if (state == 8) {
            // mdmapp下载失败
            if (Utils.isNetworkReady() && null != forceSilentSafeApp) {
                if ("install".equals(forceSilentSafeApp.get("forceInstallState"))
                        || "installerror".equals(forceSilentSafeApp.get("forceInstallState"))) {
                    Utils.showTopToast(Constant.getString().APPSTORE_FAIL_DOWNLOAD);
                }

                forceSilentSafeApp.put("forceInstallState", "install");
                forceInstallApps.put(packageName, forceSilentSafeApp);
                state = 4;
            } else {
                Utils.showTopToast(Constant.getString().APPSTORE_FAIL_DOWNLOAD);
                state = 4;
            }
        }

        // Forced-install bookkeeping: states 0 and 5 mark installerror and move to the next app.
        // States 10, 2 and 3 promote downloading to installing. State 4 turns installerror or
        // downloading back into install.
        if (Utils.isNetworkReady() && null != forceSilentSafeApp) {
            Log.info("NoticeManager", "mdm_download()  forceSilentSafeApp state:" + forceSilentSafeApp.get("forceInstallState"));
            if (state == 0 || state == 5) {
                // 静默安装失败
                forceSilentSafeApp.put("forceInstallState", "installerror");
                forceInstallApps.put(packageName, forceSilentSafeApp);

                // 安装下一个
                goToNextInstallApp();
            } else if (state == 10 || state == 2 || state == 3) {
                if ("downloading".equals(forceSilentSafeApp.get("forceInstallState"))) {
                    forceSilentSafeApp.put("forceInstallState", "installing");
                    forceInstallApps.put(packageName, forceSilentSafeApp);
                }
            } else if (state == 4) {
                if ("installerror".equals(forceSilentSafeApp.get("forceInstallState"))
                        || "downloading".equals(forceSilentSafeApp.get("forceInstallState"))) {
                    forceSilentSafeApp.put("forceInstallState", "install");
                    forceInstallApps.put(packageName, forceSilentSafeApp);
                }
            }
        }
        
        switch (state) {
            case 0:
                // For the client package, state 0 sends a pause with the current progress as
                // message 1006 to the top activity. For the traffic-flag package, the same pause
                // goes out as 1009. Both then update the store's progress.
                if (packageNameLocal.equals(packageName) || 
                        (iApplication.getTrafficFlag() && packageName.equals(iApplication.getAppDeviceId()))) {
                    float downloadSchedule = Double.valueOf(msgJson.getDouble("downloadSchedule")).floatValue();
                    final Message msg0 = new Message();
                    final Bundle bundle0 = new Bundle();
                    bundle0.putFloat("downloadSchedule", downloadSchedule);
                    bundle0.putString("flag", "pauseUpgrade");
                    msg0.setData(bundle0);
                    if (packageNameLocal.equals(packageName)) {
                        msg0.what = 1006;
                    } else {
                        msg0.what = 1009;
                    }
                    Utils.getTopActivity().sendMessage(msg0);
                    // 发送广播数据，应用进度展示状态
                    appStateShow(state, msgJson);
                } else {
                    appStateShow(state, msgJson);
                }
                break;
            // States 1 and 10 report ongoing progress ("notifyUpgrade") and state 4 reports a
            // pause, all through downloadNotice.
            case 1:
                downloadNotice(packageNameLocal, packageName, msgJson, state, 1);
                break;
            case 4:
                downloadNotice(packageNameLocal, packageName, msgJson, state, 0);
                break;
            case 10:
                downloadNotice(packageNameLocal, packageName, msgJson, state, 1);
                appStateShow(state, msgJson);
                break;
            case 3:
                Log.info("NoticeManager", "mdm_download()---> case 3:");
                // 发送广播数据，应用进度展示状态
                appStateShow(state, msgJson);
                String logAppName;
                if (!msgJson.optString("oriappName").equals("")) {
                    logAppName = msgJson.optString("oriappName");
                } else {
                    logAppName = packageName;
                }

                Log.info("NoticeManager", "NotceManager oriappName:" + logAppName);
                break;
            case 2:
                // Completion for the client package sends 100 percent with "notifyUpgrade" as
                // message 1006 and skips the store progress update. The traffic-flag package gets
                // message 1009 and the store update.
                if (packageNameLocal.equals(packageName)) {
                    final Message msg = new Message();
                    final Bundle bundle = new Bundle();
                    bundle.putFloat("downloadSchedule", 100f);
                    bundle.putString("flag", "notifyUpgrade");
                    msg.setData(bundle);
                    msg.what = 1006;
                    Utils.getTopActivity().sendMessage(msg);
                } 
                else if (iApplication.getTrafficFlag() && packageName.equals(iApplication.getAppDeviceId())) 
                {
                    final Message msg = new Message();
                    final Bundle bundle = new Bundle();
                    bundle.putFloat("downloadSchedule", 100f);
                    bundle.putString("flag", "notifyUpgrade");
                    msg.setData(bundle);
                    msg.what = 1009;
                    Utils.getTopActivity().sendMessage(msg);
                    appStateShow(state, msgJson);
                }
                else 
                {
                    appStateShow(state, msgJson);
                }
                break;
            case 5:
                // State 5 for the client package while getRecvPort is "1" shows the forced update
                // dialog again. For the traffic-flag package, the flag is then cleared.
                if (packageNameLocal.equals(packageName)
                        && loginManager.getRecvPort().equals("1")) {
                    updateHintMessage();
                } 
                
                if (iApplication.getTrafficFlag() && packageName.equals(iApplication.getAppDeviceId())) 
                {
                    appStateShow(state, msgJson);
                    iApplication.setTrafficFlag(false);
                } 
                
                else 
                {
                    appStateShow(state, msgJson);
                }
                break;
            case 6:
                appStateShow(state, msgJson);

                // State 6 means the app limit was exceeded. For a forced entry, the toast shows
                // only if it was install or installerror, and the entry is reset to install.
                // Non-forced apps always get the toast.
                if (Utils.isNetworkReady() && null != forceSilentSafeApp) {
                if ("install".equals(forceSilentSafeApp.get("forceInstallState"))
                        || "installerror".equals(forceSilentSafeApp.get("forceInstallState"))) {
                    Utils.showTopToastWithDuration(Constant.getString().APPSTORE_APP_EXCEED_MAX_NUMBER,
                            Toast.LENGTH_SHORT);
                }

                forceSilentSafeApp.put("forceInstallState", "install");
                forceInstallApps.put(packageName, forceSilentSafeApp);
                } else {
                    Utils.showTopToastWithDuration(Constant.getString().APPSTORE_APP_EXCEED_MAX_NUMBER,
                            Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * password
     * @param msgJson msgJson
     * @throws JSONException JSONException
     */
    public void password(JSONObject msgJson) throws JSONException
    {
        Log.error("NoticeManager", "Mdm_psd dialog show isLauncher3Flag = " + Config.isLauncher3Flag());
        
        String state = msgJson.getString("state");

        final int msgid = Integer.parseInt(msgJson.getString("id"));
        // With the launcher flag set, the notice is reported done immediately and no dialog
        // appears.
        if (Config.isLauncher3Flag())
        {
            setMsgDone(msgid);
        }
        else
        {
            final AnyAlertDialog deletedUser = Utils.createTopAlertDialog();
            PolicyManager policy = new PolicyManager(Utils.getTopActivity());
            boolean expired = policy.isPasswordExpired();
            // State "0", unless the safety check screen is on top, allows continuing: confirm
            // reports done, and setting asks MDM to open password setup and reports done. Every
            // other case shows a quit-only dialog that is not reported done.
            if (state.equals("0") && !(Utils.getTopActivity() instanceof SafeCheckActivity))
            {

                deletedUser.setTitle(
                        expired ? Constant.getString().MDM_PASSWORD_EXPIRED : Constant.getString().MDM_PASSWORD_NOTCONFORMSTANDARD);
                deletedUser.setButton2(Constant.getString().COMMON_CONFIRM,
                        new OnClickListener()
                        {
                            public void onClick(View v)
                            {
                                setMsgDone(msgid);
                                deletedUser.dismiss();

                            }
                        });
                deletedUser.setButton1(Constant.getString().COMMON_SETTING, new OnClickListener()
                {
                    public void onClick(View v)
                    {
                        Utils.doMdmRequest(null, "mdm_setPassword", null, null);
                        setMsgDone(msgid);
                        deletedUser.dismiss();

                    }
                });
                deletedUser.show();
            }
            else
            {

                deletedUser.setTitle(
                        expired ? Constant.getString().MDM_PASSWORD_EXPIRED_QUIT : Constant.getString().MDM_PASSWORD_NOSAFE);
                deletedUser.setButton4(Constant.getString().COMMON_CONFIRM, new OnClickListenerImplementation9(deletedUser));
                deletedUser.show();

            }
        }
    }

    public void sim(JSONObject msgJson) throws JSONException
    {
        String msgState = msgJson.getString("state");
        Log.info("NoticeManager", "msgState " + msgState);
        int state = Integer.parseInt(msgState);
        int id = Integer.parseInt(msgJson.getString("id"));

        String msg = null;
        final AnyAlertDialog deletedUser = Utils.createTopAlertDialog();
        Log.error("NoticeManager", "sim state " + msgState + " --toint-- " +state);
        // State 1 lets the user continue or quit. States 2, 8 and 10 block login. Other states are
        // ignored and not reported done.
        switch (state)
        {
        // sim变化
        case 1:
            msg = Constant.getString().MDM_SIMCARD_CHANGED;
            msgDialogShow(deletedUser, msg, id);
            break;
        // sim变化后退出
        case 2:
            msg = Constant.getString().MDM_SIM_CHANGEED;
            forbidLogin(msg);
            break;
        // 需要登录wifi
        case 8:
            msg = Constant.getString().MDM_SIM_NOT_USE_WIFI;
            forbidLogin(msg);
            break;
        // 清数据并退出
        case 10:
            msg = Constant.getString().MDM_SIM_CLEAR_DATA;
            forbidLogin(msg);
            break;
        default:
            break;
        }

        Log.info("NoticeManager", "sim end");
    }

    public void breaker(JSONObject msgJson) throws JSONException
    {
        Log.error("NoticeManager", "NoticeManager:breaker");

        // Dispatched under the key "break".
        String s = msgJson.getString("state");
        int safeAppIntState = Integer.parseInt(s);
        int id = Integer.parseInt(msgJson.getString("id"));
        String msg = null;
        final AnyAlertDialog deletedUser = Utils.createTopAlertDialog();

        Log.info("NoticeManager", "breaker safeAppIntState" + safeAppIntState);
        switch (safeAppIntState)
        {
        // 越狱或者root
        case 1:
            msg = Constant.getString().MDM_ROOTCHECK_HINT;
            // State 1 while the safety check screen is on top returns without a dialog and without
            // reporting done.
            if (Utils.getTopActivity() instanceof SafeCheckActivity)
            {
                return;
            }
            else
            {
                msgDialogShow(deletedUser, msg, id);
            }
            break;
        // 越狱或者root，禁用anyOffice
        case 2:
            msg = Constant.getString().MDM_ROOTCHECK_NOTUSEANYOFFICE;
            forbidLogin(msg);
            break;
        // 越狱或者root,需要用wifi登陆
        case 8:
            msg = Constant.getString().MDM_ROOTCHECK_NOT_USE_WIFI;
            forbidLogin(msg);
            break;
        // 越狱或者root,清楚数据并退出
        case 10:
            // Setting needQuit before forbidLogin makes the error dialog's confirm button remove
            // the device admin and uninstall the client.
            needQuit = true;
            msg = Constant.getString().MDM_ROOTCHECK_CLEAR_DATA;
            forbidLogin(msg);
            break;
        default:
            break;
        }
    }

    public void disableSDReminder(JSONObject msgJson) throws JSONException
    {
        // Dispatched under "disableSD".
        Log.error("NoticeManager", "NoticeManager: disableSDCardReminder start.");
        String s = msgJson.getString("state");
        int state = Integer.parseInt(s);
        int msgId = Integer.parseInt(msgJson.getString("id"));

        AnyAlertDialog alert = Utils.createTopAlertDialog();

        // No dialog could be created, so the notice is reported done at once. Apart from state 0
        // in forced Wi-Fi mode, nothing happens and nothing is reported.
        if (null == alert) {
            setMsgDone(msgId);
        } else if (0 == state && Utils.isForceWifiMode()) {
            Log.info("NoticeManager", "disableSDReminder default storage is SD card.");

            alert.setTitle(Constant.getString().MDM_SD_DISABLE_REMINDER_QUIT);
            reminderToSetOrExit(alert);
        }
    }
    
    public void reminderToSetOrExit(AnyAlertDialog alert) {
        Log.info("NoticeManager", "reminderToSetOrExit start.");
        
        // Both buttons disable the SD card and log out. The settings button also opens the
        // memory-card settings screen first.
        alert.setButton1(Constant.getString().SETTING_SYSTEMSET, new OnClickListenerImplementation8());

        alert.setButton2(Constant.getString().COMMON_QUIT, new OnClickListenerImplementation7());

        alert.show();
    }
    
    public void safeapp(JSONObject msgJson) throws JSONException
    {
        Log.error("NoticeManager", "NoticeManager: safeapp called" + msgJson);
        // The safe-app list is cleared and rebuilt from "items", one map per item. A missing
        // "items" leaves it empty.
        loginManager.getSafeAppList().clear();
        String s = msgJson.getString("state");
        safeAppState = Integer.parseInt(s);
        Log.info("NoticeManager", "NoticeManager: safeapp safeAppIntState:" + safeAppState);
        JSONArray Items = msgJson.optJSONArray("items");
        if (null != Items)
        {
            for (int i = 0; i < Items.length(); i++)
            {
                JSONObject Item = Items.optJSONObject(i);

                HashMap<String, String> App = Utils.parseJsonToMap(Item.toString());
                loginManager.getSafeAppList().add(App);

            }
        }
        safeAppMsgId = Integer.parseInt(msgJson.getString("id"));
        
        // A new notice resets the forced-install map, the violation flag and the silent flag, then
        // tells open screens to refresh.
        forceInstallApps.clear();
        needShowViolation = false;
        silentInstalling = false;
        noticeSafeAppUpdate();
        // Only Wi-Fi allows a silent install, and then the notice is reported done right away. Any
        // other network shows the dialog, and the notice is reported when the user acts.
        if (Utils.isWifiNetworkReady()) {
            Log.error("NoticeManager", "NoticeManager: canSilentInstallSafeApp is true");
            setMsgDone(safeAppMsgId);
            silentInstallSafeApp();
            
        } else {
            showSafeAppDialog();
        }
    }
    
    private void installSafeApp(final HashMap<String, String> forceSilentSafeApp) {
        // Runs on a new thread. Apps that are already installed, and apps whose "isTheThirdApp" is
        // "true", are skipped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String packageName = forceSilentSafeApp.get("identifier");
                String thirdAppState = forceSilentSafeApp.get("isTheThirdApp");
                
                Log.info("NoticeManager", "installSafeApp"
                        + " packageName:" + packageName
                        + " isTheThirdApp:" + thirdAppState);
                
                if (!Utils.isAppInstalled(packageName) && !"true".equals(thirdAppState)) {
                    // Map values are spliced into the request text without escaping, and a missing
                    // value appears as the literal text null.
                    String tempStr = "{appName:\"" + forceSilentSafeApp.get("appName") + "\","
                            + "packageName:\"" + packageName + "\","
                            + "packageURL: \"" + forceSilentSafeApp.get("packageURL") + "\","
                            + "appType:\"" + forceSilentSafeApp.get("appType") + "\","
                            + "iconLocalUrl:\"" + forceSilentSafeApp.get("iconURL") + "\","
                            + "cfbundleurlschemes:\"" + forceSilentSafeApp.get("cfbundleurlschemes") + "\","
                            + "iTunesStoreID:\"" + forceSilentSafeApp.get("iTunesStoreID") + "\","
                            + "appDownloadSize:\"" + forceSilentSafeApp.get("appDownloadSize") + "\","
                            + "downloadSchedule:\"" + forceSilentSafeApp.get("downloadSchedule") + "\","
                            + "appSize:\"" + forceSilentSafeApp.get("appSize") + "\","
                            + "appVersion:\"" + forceSilentSafeApp.get("appVersion") + "\"}";
                    
                    appStoreManager.installApp(Utils.getAppContext(), tempStr);
                }
            }
        }).start();
    }
    
    @SuppressWarnings("unchecked")
    public void silentInstallSafeApp() {
        Log.error("NoticeManager", "silentInstallSafeApp() start");
        for (int i = 0; i < loginManager.getSafeAppList().size(); i++) {
            HashMap<String, String> nativeApp = (HashMap<String, String>) loginManager.getSafeAppList().get(i);

            Log.error("NoticeManager", "silentInstallSafeApp() start pacakgeName:" + nativeApp.get("identifier")
                    + " isTheThirdApp:" + nativeApp.get("isTheThirdApp"));
            
            // Packages already in the map are skipped, and so is any app whose "isTheThirdApp" is
            // not exactly "false", including a missing value.
            if (forceInstallApps.containsKey(nativeApp.get("identifier")) || !"false".equals(nativeApp.get("isTheThirdApp"))) {
                continue;
            }

            // 静默安装安全软件
            if (Utils.isAppInstalled(nativeApp.get("identifier"))) {
                nativeApp.put("forceInstallState", "installed");
            } else {
                nativeApp.put("forceInstallState", "install");
            }
            
            // The same map object that sits in the login manager's safe list is stored here, so
            // state changes made through forceInstallApps are visible in that list too.
            forceInstallApps.put((String) nativeApp.get("identifier"), nativeApp);
        }
        
        doTop5InstallFromList("install");
    }
    
    public void doTop5InstallFromList(String installAppState) {
        Log.error("NoticeManager", "doTop5InstallFromList installAppState:" + installAppState);
        // Returns without work when the map is empty, Wi-Fi is not ready or installAppState is
        // null.
        int numToInstall = 5;
        if (null == forceInstallApps 
                || forceInstallApps.isEmpty()
                || !Utils.isWifiNetworkReady() 
                || null == installAppState) {
            return;
        }

        Set<String> keySet = forceInstallApps.keySet();
        Iterator<String> iterator = keySet.iterator();
        int number = 0;
        // Walks the map in HashMap order and counts only downloads it actually starts. Entries
        // found already installed are marked installed without counting. Putting a value back
        // under an existing key is not a structural change, so the key iterator stays valid.
        while (iterator.hasNext() && number < numToInstall) {
            String packageName = iterator.next();
            @SuppressWarnings("unchecked")
            HashMap<String, String> entity = (HashMap<String, String>) forceInstallApps.get(packageName);

            Log.error("NoticeManager", "doTop5InstallFromList packageName:" + packageName
                    + " forceInstallState:" + entity.get("forceInstallState")
                    + " isTheThirdApp:" + entity.get("isTheThirdApp"));
            
            if (installAppState.equals(entity.get("forceInstallState"))
                    && "false".equals(entity.get("isTheThirdApp"))) {
                if (Utils.isAppInstalled(entity.get("identifier"))) {
                    entity.put("forceInstallState", "installed");
                    forceInstallApps.put(packageName, entity);
                } else {
                    entity.put("forceInstallState", "downloading");
                    forceInstallApps.put(packageName, entity);
                    number++;
                    installSafeApp(entity);
                }
            }
        }
    }
    
    public void goToNextInstallApp() {
        Log.error("NoticeManager", "goToNextInstallApp ok");
        // Returns while there is no network or while a violation dialog is pending.
        if (!Utils.isNetworkReady() || needShowViolation == true) {
            return;
        }
        
        Log.error("NoticeManager", "goToNextInstallApp is to do");
        Set<String> keySet = forceInstallApps.keySet();
        boolean hasForceError = false;
        Iterator<String> iterator = keySet.iterator();
        
        while (iterator.hasNext()) {
            String packageName = iterator.next();
            @SuppressWarnings("unchecked")
            HashMap<String, String> entity = (HashMap<String, String>) forceInstallApps.get(packageName);
            
            // Starts exactly one download, for the first "install" entry that is not yet
            // installed, and only on Wi-Fi; then it returns. Without Wi-Fi the entry stays
            // "install". Each entry must hold a "forceInstallState", which silentInstallSafeApp
            // always sets.
            if (entity.get("forceInstallState").equals("install")) {
                if (Utils.isAppInstalled(entity.get("identifier"))) {
                    entity.put("forceInstallState", "installed");
                    forceInstallApps.put(packageName, entity);
                } else if (Utils.isWifiNetworkReady()){
                    entity.put("forceInstallState", "downloading");
                    forceInstallApps.put(packageName, entity);
                    Log.error("NoticeManager", "goToNextInstallApp packageName:" + packageName);
                    installSafeApp(entity);
                    return;
                }
            }
            
            if (entity.get("forceInstallState").equals("installerror")) {
                hasForceError = true;
            }
        }
        
        Log.error("NoticeManager", "goToNextInstallApp hasForceError:" + hasForceError);
        // The violation dialog is reached only after a full pass that started no download, and
        // only if some entry is installerror and the safe-app state is not 1.
        if (hasForceError && safeAppState != 1) {
            showSafeAppDialog();
        }
    }
    
    @SuppressWarnings("unchecked")
    private void goToNextUninstallApp() {
        if (!Utils.isNetworkReady()) {
            return;
        }
        
        Log.error("NoticeManager", "goToNextUninstallApp start");
        boolean hasForceError = false;
        // Requests one uninstall at a time, for the first installed risky app not marked "error",
        // then returns. The next step comes from mdm_uninstall.
        for (int i = 0; i < loginManager.getBlackAppList().size(); i++) {
            HashMap<String, String> riskApp = (HashMap<String, String>) loginManager.getBlackAppList().get(i);
            String riskPkgName = riskApp.get("identifier");
            String appType = riskApp.get("appType");
            String state = riskApp.get("uninstallState");
            Log.error("NoticeManager", "goToNextUninstallApp uninstall packageName:" + riskPkgName);

            if (Utils.isAppInstalled(riskPkgName)) {
                if (!"error".equals(state)) {
                    appStoreManager.uninstallApp(Utils.getAppContext(),
                            "{packageName:\"" + riskPkgName + "\",appType: \"" + appType + "\"}", null);
                    return;
                } else {
                    Log.error("NoticeManager", "goToNextUninstallApp force uninstall error packageName:" + riskPkgName);
                    hasForceError = true;
                }
            }
        }
        
        // The violation dialog is shown only after a full pass that started no uninstall and found
        // an installed app marked "error", with a risk-app state other than 1.
        if (hasForceError && riskAppState != 1) {
            showRiskAppDialog();
        }
    }
    
    @SuppressWarnings("unchecked")
    private boolean setForceRiskAppState(String packageName, boolean isSuccess) {
        // Marks only the first black-list entry whose identifier matches, and returns whether one
        // was found. Callers advance the uninstall sequence only when it was.
        boolean hasFind = false;
        for (int i = 0; i < loginManager.getBlackAppList().size(); i++) {
            HashMap<String, String> riskApp = (HashMap<String, String>) loginManager.getBlackAppList().get(i);
            String riskPkgName = riskApp.get("identifier");
            Log.error("NoticeManager", "setForceRiskAppState uninstall riskPkgName:" + riskPkgName
                    + " packageName:" + packageName);
            if (riskPkgName.equals(packageName)) {
                riskApp.put("uninstallState", isSuccess ? "success" : "error");
                hasFind = true;
                break;
            }
        }
        return hasFind;
    }
    
    public void showSafeAppDialog() {
        Log.error("NoticeManager", "showSafeAppDialog: safeAppIntState:" + safeAppState
                + " safeAppIntId:" + safeAppMsgId);
        final AnyAlertDialog deletedUser = Utils.createTopAlertDialog();

        // The flags are set and open screens are notified before the safety-check test, so they
        // change even when the dialog is suppressed.
        needShowViolation = true;
        silentInstalling = true;
        noticeSafeAppUpdate();
        if (Utils.getTopActivity() instanceof SafeCheckActivity)
        {
            return;
        }
        switch (safeAppState)
        {
        // 尚未安装
        case 1:
            // State 1 is optional: "later" reports the notice done, and "install now" opens the
            // list with isBack true.
            deletedUser.setTitle(Constant.getString().MDM_NOTINSTALL);

            deletedUser.setButton1(Constant.getString().MDM_INSTALL_LATER, new OnClickListener()
            {

                public void onClick(View v)
                {
                    setMsgDone(safeAppMsgId);
                    deletedUser.dismiss();
                }
            });

            deletedUser.setButton2(Constant.getString().MDM_INSTALL_NOW, new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // 跳转到安全软件检测列表界面
                    deletedUser.dismiss();

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSafeSoftware", true);
                    bundle.putBoolean("isBack", true);
                    bundle.putInt("msgId", safeAppMsgId);
                    bundle.putInt("whichWayTo", 1);
                    Utils.startSceneActivity(CheckSoftwareListActivity.class.getName(),
                            bundle);
                    Utils.setBypassLogin(true);
                }
            });
            deletedUser.show();
            break;
        // 尚未安装,必须安装
        case 2:
            // State 2 is mandatory: quit returns to login without reporting, and "install now"
            // opens the list with isBack false.
            deletedUser.setTitle(Constant.getString().MDM_NOTINSTALL_MUST);

            deletedUser.setButton1(Constant.getString().COMMON_QUIT, new OnClickListenerImplementation3(deletedUser));
            deletedUser.setButton2(Constant.getString().MDM_INSTALL_NOW, new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // 跳转到安全软件检测列表界面
                    deletedUser.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSafeSoftware", true);
                    bundle.putBoolean("isBack", false);
                    bundle.putInt("msgId", safeAppMsgId);
                    bundle.putInt("whichWayTo", 1);
                    Utils.startSceneActivity(CheckSoftwareListActivity.class.getName(),
                            bundle);
                    Utils.setBypassLogin(true);
                }
            });
            deletedUser.show();

            break;
        // States 8 and 11 allow going back and state 9 does not. Only state 11 also clears safe
        // apps when quitting.
        case 8:
            safeappIsInstall(Constant.getString().MDM_NOTINSTALL_MUST, 8, true);
            break;
        case 9:
            safeappIsInstall(Constant.getString().MDM_SAFETY_APPLICATIONS_NOT_USE_WIFI_NEW, 9,
                    false);
            break;
        case 10:
            forbidLogin(Constant.getString().MDM_SAFETY_APPLICATIONS_CLEAR_DATA);
            break;
        case 11:
            safeappIsInstall(Constant.getString().MDM_NOTINSTALL_MUST, 11, true);
            break;
        default:
            break;
        }
    }
    
    private void noticeSafeAppUpdate() {
        // The two open screens get messages 15 and -1 respectively so they can redraw their
        // compliance state.
        Workshop workShop = (Workshop)Utils.findActivityByClass(Workshop.class.getName());
        if (null != workShop) {
            workShop.handler.sendEmptyMessage(15);
        }
        
        TerminalActivity tActivity = (TerminalActivity)Utils.findActivityByClass(TerminalActivity.class.getName());
        if (null != tActivity) {
            tActivity.handler.sendEmptyMessage(-1);
        }
    }

    public void riskapp(JSONObject msgJson) throws JSONException
    {
        // The app list is reloaded first. When that finishes, CallBackInterfaceImplementation asks
        // the launcher or workshop to refetch its policy with message 16.
        Log.info("NoticeManager", "NoticeManager: blackapp msgJson:" + msgJson);
        
        //riskapp规则下发后需要重新从服务端获取一次app列表
        AppStoreManager.getInstance()
                .loadAppList(Utils.getTopActivity(), "all", null, 1, new CallBackInterfaceImplementation());
        
        // The black list is rebuilt from "items", one map per item.
        loginManager.getBlackAppList().clear();
        String s = msgJson.getString("state");
        riskAppState = Integer.parseInt(s);
        Log.info("NoticeManager", "NoticeManager: blackapp riskAppIntState:" + riskAppState);
        JSONArray Items = msgJson.optJSONArray("items");
        if (null != Items) {
            
            for (int i = 0; i < Items.length(); i++) {
                JSONObject Item = Items.optJSONObject(i);

                HashMap<String, String> App = Utils.parseJsonToMap(Item.toString());
                if (null != App) {
                    App.put("appName", App.get("appName"));
                }
                loginManager.getBlackAppList().add(App);
            }
        }
        riskAppMsgId = Integer.parseInt(msgJson.getString("id"));
        Log.info("NoticeManager", "NoticeManager: blackapp id:" + riskAppMsgId);

        needShowViolation = false;
        noticeSafeAppUpdate();
        // Unlike safeapp, which needs Wi-Fi, any network allows reporting done and starting
        // uninstalls right away.
        if (Utils.isNetworkReady()) {
            setMsgDone(riskAppMsgId);
            goToNextUninstallApp();
        } else {
            showRiskAppDialog();
        }
    }
    
    private void showRiskAppDialog() {
        // As in showSafeAppDialog, the flag and the screen notice are applied before the
        // safety-check test.
        needShowViolation = true;
        noticeSafeAppUpdate();
        final AnyAlertDialog deletedUser = Utils.createTopAlertDialog();

        if (Utils.getTopActivity() instanceof SafeCheckActivity)
        {
            return;
        }
        switch (riskAppState)
        {
        // 尚未卸载
        case 1:
            // State 1 is optional: "later" reports done, and "uninstall now" opens the risk list
            // with isBack true.
            deletedUser.setTitle(Constant.getString().MDM_NOTUNINSTALL);
            deletedUser.setButton1(Constant.getString().MDM_UNINSTALL_LATER, new OnClickListener()
            {
                public void onClick(View v)
                {
                    setMsgDone(riskAppMsgId);
                    deletedUser.dismiss();
                }
            });

            deletedUser.setButton2(Constant.getString().MDM_UNINSTALL_NOW, new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // 跳转到不安全应用检测列表界面
                    deletedUser.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSafeSoftware", false);
                    bundle.putBoolean("isBack", true);
                    bundle.putInt("msgId", riskAppMsgId);
                    bundle.putInt("whichWayTo", 1);
                    Utils.startSceneActivity(CheckSoftwareListActivity.class.getName(),
                            bundle);
                    Utils.setBypassLogin(true);
                }
            });
            deletedUser.show();
            break;
        // 尚未卸载,必须卸载
        case 2:
            if (Utils.getTopActivity() instanceof SafeCheckActivity)
            {
                return;
            }
            else
            {
                // State 2 is mandatory: quit clears the server port and returns to login without
                // reporting the notice.
                deletedUser.setTitle(Constant.getString().MDM_NOTUNINSTALL_MUST);

                deletedUser.setButton1(Constant.getString().COMMON_QUIT, new OnClickListener()
                {
                    public void onClick(View v)
                    {
                        loginManager.setServerPort("");
                        Utils.goBackLoginActivity2((String) null);
                        deletedUser.dismiss();
                    }
                });
                deletedUser.setButton2(Constant.getString().MDM_UNINSTALL_NOW, new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // 跳转到不安全应用检测列表界面
                        deletedUser.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isSafeSoftware", false);
                        bundle.putBoolean("isBack", false);
                        bundle.putInt("msgId", riskAppMsgId);
                        bundle.putInt("whichWayTo", 1);
                        Utils.startSceneActivity(CheckSoftwareListActivity.class.getName(),
                                bundle);
                        Utils.setBypassLogin(true);
                    }
                });
                deletedUser.show();
            }
            break;
        case 8:
        // The state is passed as riskNumber, so only state 11 also clears risk apps when the user
        // quits.
        case 11:
            riskappIsUninstall(Constant.getString().MDM_NOTUNINSTALL_MUST, riskAppState, true,
                    riskAppMsgId);
            break;
        case 9:
            riskappIsUninstall(Constant.getString().MDM_NONCOMPLIANCE_APPLICATIONS_NOT_USE_WIFI_NEW, riskAppState, false,
                    riskAppMsgId);
            break;
        case 10:
            forbidLogin(Constant.getString().MDM_NONCOMPLIANCE_APPLICATIONS_CLEAR_DATA);
            break;
        default:
            break;
        }
    }
    
    public void executewipedata(JSONObject msgJson) 
    {
        if (null != msgJson)
        {
            Log.error("NoticeManager", "NoticeManager: executewipedata called: " + msgJson);
            final AnyAlertDialog deletedUser = Utils.createTopAlertDialog();
            // A missing "model" reads as 0 and is handled as an enterprise-data wipe, which also
            // blocks the VPN. Any model other than 0 or 1 gets an empty title.
            int model = msgJson.optInt("model");
            String title = "";
            switch (model) {
                case 0: {
                    title = Constant.getString().MESSAGE_WIPE_ENTERPRISE_DATA;
                    Utils.setVpnForbidden(Constant.getString().VPN_CONNECT_FAILED_NEED_LOGIN_HINTS);
                    break;
                }
    
                case 1: {
                    title = Constant.getString().MESSAGE_WIPE_APPLICATION_DATA;
                    break;
                }
                default:
                    break;
            }
            deletedUser.setTitle(title);
            // Confirm kills the application process.
            deletedUser.setButton4(Constant.getString().COMMON_CONFIRM, new OnClickListenerImplementation6());
            deletedUser.show();
        }
    }

    public void usbDebugTest(JSONObject msgJson) throws JSONException
    {
        Log.error("NoticeManager", "UsbDebugTest()->start!msgJson= " + msgJson);
        // Dispatched under "UsbDebugTest". The id is parsed before the customization check, so a
        // non-numeric id fails even when the notice would be skipped.
        String msgState = msgJson.getString("state");
        final int msgId = Integer.parseInt(msgJson.getString("id"));
        Log.info("NoticeManager", "UsbDebugTest msgId:" + msgId);
        // Customized builds skip the prompt and do not report the notice done.
        if (iApplication.getCustomized())
        {
            return;
        }

        if (msgState.equals("0"))
        {
            final AnyAlertDialog deletedUser = Utils.createTopAlertDialog();
            deletedUser.setTitle(Constant.getString().MESSAGE_USB_DEBUGGING_WANTTO_CLOSE);
            deletedUser.setButton1(Constant.getString().COMMON_QUIT, new OnClickListenerImplementation3(deletedUser));
            deletedUser.setButton2(Constant.getString().MENU_SETTING, new View.OnClickListener()
            {
                public void onClick(View v)
                {

                    // After the developer settings open successfully, a second dialog offers
                    // "next", which runs checkUSB with the same id and loops back here if
                    // debugging is still on. The first dialog closes only in the callback.
                    Utils.doMdmRequest(null, "mdm_startDeveloperActivity", null, new CallBackInterface()
                    {
                        @Override
                        public void onCallback(String cbFirstParameter, String cbSecondParameter, boolean success)
                        {
                            if (success) 
                            {
                                final AnyAlertDialog deletedUser1 = Utils.createTopAlertDialog();
                                deletedUser1.setTitle(Constant.getString().MESSAGE_CHECK_USB_CLOASED);
                                deletedUser1.setButton1(Constant.getString().COMMON_QUIT, new View.OnClickListener()
                                {

                                    public void onClick(View v)
                                    {
                                        Utils.goBackLoginActivity2((String) null);
                                        deletedUser1.dismiss();
                                    }
                                });
                                deletedUser1.setButton2(Constant.getString().COMMON_NEXT,
                                        new View.OnClickListener()
                                        {

                                            public void onClick(View v)
                                            {
                                                checkUSB(msgId);
                                                deletedUser1.dismiss();

                                            }
                                        });
                                deletedUser.dismiss();
                                deletedUser1.show();
                            }
                            else 
                            {
                                Log.info("NoticeManager", "failed to set start DeveloperActivity");
                                setMsgDone(msgId);
                                deletedUser.dismiss();

                            }

                        }
                    });

                }

            });
            deletedUser.show();

        } 
    }
    
    public void dataEncrypt(JSONObject msgJson) throws JSONException
    {
        String msgState = msgJson.getString("state");
        // State "1" shows a single-confirm hint and refreshes the compliance screens.
        if (msgState.equals("1"))
        {
            forbidLoginHint(Constant.getString().MESSAGE_ANYOFFICE_DATE_NOT_ENCRYPT, 1);
            noticeSafeAppUpdate();
        } 
        
        else if (msgState.equals("2"))
        {
            final AnyAlertDialog deletedUser = Utils.createTopAlertDialog();
            deletedUser.setTitle(Constant.getString().MESSAGE_ANYOFFICE_DATA_NOT_ENCRYPT_PLEASE_OPEN);
            deletedUser.setButton1(Constant.getString().COMMON_QUIT, new OnClickListenerImplementation3(deletedUser));
            deletedUser.setButton2(Constant.getString().MENU_SETTING, new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // After the encryption settings open successfully, "next" re-checks through
                    // checkDataEncrypt and quit blocks the VPN and returns to login. The first
                    // dialog is dismissed right after the request is sent, before the callback
                    // arrives.
                    Utils.doMdmRequest(null, "mdm_setDataEncrypt", null, new CallBackInterface()
                    {
                        @Override
                        public void onCallback(String cbFirstParameter, String cbSecondParameter, boolean success)
                        {
                            if (success) 
                            {
                                final AnyAlertDialog deletedUser1 = Utils.createTopAlertDialog();
                                deletedUser1.setTitle(Constant.getString().MESSAGE_ANYOFFICE_WHETHER_OPEN_DATA_ENCRYPT);
                                deletedUser1.setButton1(Constant.getString().COMMON_QUIT,
                                        new View.OnClickListener()
                                        {
                                            public void onClick(View v)
                                            {
                                                Utils.setVpnForbidden(Constant.getString().VPN_CONNECT_FAILED_NEED_LOGIN_HINTS);
                                                Utils.goBackLoginActivity2((String)null);
                                                deletedUser1.dismiss();
                                            }
                                        });
                                deletedUser1.setButton2(Constant.getString().COMMON_NEXT,
                                        new View.OnClickListener()
                                        {
                                            public void onClick(View v)
                                            {
                                                checkDataEncrypt(1);
                                                deletedUser1.dismiss();
                                            }
                                        });
                                deletedUser1.show();
                            }
                            else 
                            {
                                setMsgDone(1);
                                Log.info("NoticeManager", "failed to set DataEncrypt");
                            }
                        }                 
                    });
                    deletedUser.dismiss();
                    
                }

            });
            deletedUser.show();

        } 
        
        else if (msgState.equals("8")) 
        {
            // State "8" blocks login. Other states do nothing.
            forbidLogin(Constant.getString().MESSAGE_ANYOFFICE_DATA_NOT_ENCRYPT_NOT_USE_WIFI);
        }
    }

    public void activate(JSONObject msgJson)
    {
        Log.error("activate", "msgJson" + msgJson);

        // Has effect only while the login screen exists; it receives message 1.
        LoginAuthActivity currentActivity = (LoginAuthActivity) Utils.findActivityByClass(LoginAuthActivity.class.getName());
        if (null != currentActivity) {
            final Message msg = new Message();
            msg.what = 1;            
            currentActivity.handler.sendMessage(msg);
        }
    }

    public void deactivate(JSONObject msgJson)
    {
        Log.error("deactivate", "msgJson" + msgJson);
        try
        {
            int msgState = msgJson.getInt("state");
            final int id = msgJson.getInt("id");
            // State 1 shows a hint and state 8 blocks login. State 2 offers quit or settings, and
            // after a successful activation request "next" re-checks through checkDevice with the
            // same id. Other states are ignored.
            switch (msgState)
            {
            case 1:
                // 未激活登出
                forbidLoginHint(Constant.getString().MESSAGE_ANYOFFICE_INACTIVE_LOGOUT, id);
                break;
            case 2:
                final AnyAlertDialog deactivate = Utils.createTopAlertDialog();
                deactivate.setTitle(Constant.getString().MESSAGE_ANYOFFICE_INACTIVE);
                deactivate.setButton1(Constant.getString().COMMON_QUIT, new OnClickListenerImplementation3(deactivate));
                deactivate.setButton2(Constant.getString().MENU_SETTING, new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // The outer dialog closes as soon as the request is sent. The follow-up
                        // dialog appears only if the request succeeds; otherwise the notice is
                        // reported done.
                        Utils.doMdmRequest(null, "mdm_checkDeviceActivation", null, new CallBackInterface()
                        {
                            @Override
                            public void onCallback(String cbFirstParameter, String cbSecondParameter, boolean success)
                            {
                                if (success) 
                                {
                                    final AnyAlertDialog deactivate1 = Utils.createTopAlertDialog();
                                    deactivate1.setTitle(Constant.getString().MESSAGE_ANYOFFICE_WHETHER_ACTIVE);
                                    deactivate1.setButton1(Constant.getString().COMMON_QUIT,
                                            new View.OnClickListener()
                                            {
                                                public void onClick(View v)
                                                {
                                                    Utils.goBackLoginActivity2((String)null);
                                                    deactivate1.dismiss();
                                                }
                                            });
                                    deactivate1.setButton2(Constant.getString().COMMON_NEXT,
                                            new View.OnClickListener()
                                            {
                                                public void onClick(View v)
                                                {
                                                    checkDevice(id);
                                                    deactivate1.dismiss();
                                                }
                                            });
                                    deactivate1.show();
                                }
                                else 
                                {
                                    setMsgDone(id);
                                    Log.info("NoticeManager", "failed to set device activation");
                                }
                            }
                        });
                        deactivate.dismiss();
                    }

                });
                deactivate.show();
                // 设备未激活
                break;
            case 8:
                // 未激活用wifi登录
                forbidLogin(Constant.getString().MESSAGE_ANYOFFICE_WHETHER_ACTIVE_NOT_USE_WIFI);
                break;
            default:
                break;
            }
        }
        catch (JSONException e)
        {
            Log.e("NoticeManager", "dispatchMsg: JSONException");
        }

    }

    public void refreshWorkshop(JSONObject msgJson) {
        Log.error("APP_STORE_FLAG", "NoticeManager -> refreshWorkshop start");
        
        // Either of the two Config flags sends the refresh to the Launcher. Otherwise it goes to
        // the Workshop. When the target screen is not open, it is only logged.
        if (Config.isMultiUserEnabled() || Config.isMate8Flag()) {
            Launcher launcher = (Launcher) Utils.findActivityByClass(Launcher.class.getName());
            if (null != launcher) {
                launcher.refreshScene();
            } else {
                Log.error("APP_STORE_FLAG", "NoticeManager -> refreshWorkshop launcher is null");
            }
        } else {
            Workshop ws = (Workshop) Utils.findActivityByClass(Workshop.class.getName());
            if (null != ws) {
                ws.sendRefreshMessage();
            } else {
                Log.error("APP_STORE_FLAG", "NoticeManager -> refreshWorkshop ws is null");
            }
        }
        Log.error("APP_STORE_FLAG", "NoticeManager -> refreshWorkshop end");
    }
    
    public void gpscheck(JSONObject msgJson) throws JSONException
    {
        String s = msgJson.getString("state");
        Log.info("FencingLog", "NoticeManager gpscheck state : " + s);
        final int msgId = Integer.parseInt(msgJson.getString("id"));
        // Only state "1" prompts. Both buttons report the notice done, and "setting" opens the
        // system location settings. Other states are neither shown nor reported.
        if (s.equals("1"))
        {
            final AnyAlertDialog alert = Utils.createTopAlertDialog();
            alert.setTitle(Constant.getString().MDM_GPS_SETTING);
            alert.setButton1(Constant.getString().MENU_SETTING, new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    Log.info("FencingLog", "NoticeManager gpscheck SystemLocationEn Alert Click Setting");
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    Utils.getTopActivity().startActivity(intent);
                    alert.dismiss();
                    setMsgDone(msgId);
                }
            });
            alert.setButton2(Constant.getString().COMMON_CANCEL, new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    Log.info("FencingLog", "NoticeManager gpscheck SystemLocationEn Alert Click Cancel");
                    alert.dismiss();
                    setMsgDone(msgId);
                }
            });
            alert.show();
            Log.info("FencingLog", "NoticeManager gpscheck SystemLocationEn Alert Show");
        }
    }

    /**
     * logoutDevice
     * @param msgJson msgJson
     */
    public void logoutDevice(JSONObject msgJson) {
        Log.error("NoticeManager", "logoutDevice");
        // The VPN is blocked and notifications are cleared before the dialog appears. Confirm
        // sends the notification-delete broadcast.
        Utils.setVpnForbidden(Constant.getString().VPN_CONNECT_FAILED_NEED_LOGIN_HINTS);
        final AnyAlertDialog alert = Utils.createTopAlertDialog();
        // 清除状态栏图标
        Utils.clearNotification(Utils.getTopActivity());
        alert.setMessage(Constant.getString().COMMON_HINT);
        alert.setTitle(Constant.getString().MESSAGE_ERASE_DATA);
        
        alert.setButton4(Constant.getString().COMMON_CONFIRM, new OnClickListenerImplementation5(alert));
        alert.show();
    }

    public void mdm_realoffline(JSONObject msgJson) {
        // Marks a quit as pending, then asks MDM for a background safety check.
        Utils.setPendingQuit(true);
        Utils.doMdmRequest(null, "mdm_backgroundsafecheck", null, null);
    }

    /**
     * hiwork_connected
     * @param msgJson msgJson
     * @throws JSONException JSONException
     */
    public void hiwork_connected(final JSONObject msgJson) throws JSONException {
        // A null argument replays the last cached message. A real message is cached first, so a
        // deferred one can be replayed later.
        JSONObject tempMsg = msgJson;
        if (null == msgJson) {
            tempMsg = cachedConnectedMsg;
        } else {
            cachedConnectedMsg = msgJson;
            ParentActivity activity = Utils.findActivityByClass(Workshop.class.getName());
            if (null != activity && activity instanceof Workshop) {
                //此处需要判断hiwork_check_bind是否处于被阻塞状态，如果找到Workshop并且被阻塞则不向下执行
                if (getPolicyDelayed && ((Workshop) activity).bindState == -23) {
                    Log.error("NoticeManager", "hiwork_connected getpolicy delay.");
                    return;
                }
            }
        }
        Log.error("NoticeManager", "hiwork_connected() msgJson=" + tempMsg.toString());
        Utils.doMdmRequest(null, "mdm_backgroundsafecheck", null, null);
        // All three keys are required and must be spelled exactly as in the payload, including
        // "activeDeviceaAminEn"; a missing key throws to dispatchMsg.
        final String state = tempMsg.getString("state");
        final String assetCodeEn = tempMsg.getString("assetcodeEn");
        final String activeDeviceAdminEn = tempMsg.getString("activeDeviceaAminEn");

        if (state.equals("1")) {
            // When present, the full name and organization name are stored in the "ONLOGIN"
            // KeySpace group.
            if (tempMsg.has("fullName")) {
                tempMsg.put("fullName", tempMsg.optString("fullName"));
                Log.info("UI_LOGIN", "NoticeManageronLogin: fullName = " + tempMsg.optString("fullName"));
                KeySpace.setGroupItem("ONLOGIN", "fullName", tempMsg.optString("fullName"));
            }
            if (tempMsg.has("orgName")) {
                tempMsg.put("orgName", tempMsg.optString("orgName"));
                Log.info("UI_LOGIN", "NoticeManageronLogin: orgName = " + tempMsg.optString("orgName"));
                KeySpace.setGroupItem("ONLOGIN", "orgName", tempMsg.optString("orgName"));
            }

            Log.error("NoticeManager", "in hiwork_connected message");
            settingManager.fetchGatewayPolicy("", Utils.getTopActivity(), false, new CallBackInterface() {
                @Override
                public void onCallback(String cbFirstParameter, String cbSecondParameter, boolean success) {
                    Log.error("NoticeManager", "in get policy callback");
                    // The raw values are spliced in unquoted. For example, "1" and "0" give
                    // {"assetcodeEn":1,"activeDeviceaAminEn":0}, so they must be valid JSON
                    // literals.
                    String params = "{\"assetcodeEn\":" + assetCodeEn + ",\"activeDeviceaAminEn\":"
                            + activeDeviceAdminEn + "}";
                    settingManager.applyGateWay(params);

                    // The stored setting is checked after applyGateWay. "1" either cancels the
                    // device admin, when Config says it is not required, or asks the login manager
                    // to set it.
                    if (settingManager.getSettingValue("activeDeviceaAminEn", "0").equals("1")) {
                        if (Config.isNotRequireDeviceAdmin()) {
                            Utils.cancelDeviceAdmin();
                            Log.info("NoticeManager", "hiwork_connected-> no need to activate deviceAdmin ");
                        } else {
                            loginManager.setDeviceAdmin(null, null, null);
                        }
                    }
                    settingManager.setAboutContent(null);
                    settingManager.setAboutContact(null);
                    Message msg = new Message();
                    msg.what = 1007;
                    Utils.getTopActivity().handler.sendMessage(msg);
                    //第一次上线包更新检测
                    if (!LoginManager.getInstance().isAutoRepairProfile()) {
                        LoginManager.getInstance().setAutoRepairProfile(true);
                        Log.info("NoticeManager", "hiwork_connected()->do Utils.isUpdate()");
                        Utils.checkUpdateOnResume();
                    }
                }
            });
        } 
    }
    
    /**
     * ssid
     * @param msgJson msgJson
     */
    public void ssid(JSONObject msgJson) {
        Log.info("NoticeManager", "ssid start");
        String s = null;
        try {
            s = msgJson.getString("state");
        } catch (JSONException e) {
            Log.e("NoticeManager", "dispatchMsg: JSONException");
        }
        Log.info("NoticeManager", "ssid state " + s);
        // state取值为2：不符合wi-fi要求
        if (s != null) {
            // Only state "2" blocks login. Any other value, or a missing state, does nothing.
            if (s.equals("2")) {
                forbidLogin(Constant.getString().ANYOFFICE_SSID_NOT_MEET_REQUIREMENTS);
            }
        }
    }

    public void showReportLocationDialog() {
        // Works from the notice cached by location, so it can run after the permission request
        // instead of inside the handler.
        if (cachedMsg != null) {
            String mode = cachedMsg.optString("mode");
            final int msgId = Integer.parseInt(cachedMsg.optString("id"));
            SharedPreferences settingPref = PreferenceManager.getDefaultSharedPreferences(Utils
                    .getTopActivity());
            int PostLocationEnByUser = settingPref.getInt("PostLocationEnByUser", 0);
            // The preference "PostLocationEnByUser" remembers the answer: 2 means allowed and
            // reports silently, 1 means refused, 0 means never asked. Example: after an earlier
            // refusal (1), a notice with mode "0" sends locationstate "0" with no dialog, while
            // mode "1" asks again.
            if (PostLocationEnByUser == 2) {
                Log.info("FencingLog", "PostLocationEnByUser : 2");
                settingManager.setUserPrivacyInfo("{\"locationstate\":\"1\"}");
                setMsgDone(msgId);
            } else if (PostLocationEnByUser == 1) {
                Log.info("FencingLog", "PostLocationEnByUser : 1");
                if (mode.equals("1")) {
                    final AnyAlertDialog alert = Utils.createTopAlertDialog();
                    alert.setTitle(Constant.getString().PRIVACY_MESSAGE_ALLOW_REPORTING_LOCATION);
                    // "Yes" stores 2 and "no" stores 1. Each answer also sends the privacy state
                    // and reports done.
                    alert.setButton1(Constant.getString().COMMON_YES, new View.OnClickListener()
                    {
                        public void onClick(View v)
                        {
                            Log.info("FencingLog", "PostLocation Alert Click YES");
                            settingManager.setUserPrivacyInfo("{\"locationstate\":\"1\"}");
                            setMsgDone(msgId);
                            SharedPreferences settingPref = PreferenceManager
                                    .getDefaultSharedPreferences(Utils.getTopActivity());
                            SharedPreferences.Editor prefEdit = settingPref.edit();
                            prefEdit.putInt("PostLocationEnByUser", 2);
                            prefEdit.commit();
                            alert.dismiss();
                        }
                    });
                    alert.setButton2(Constant.getString().COMMON_NO, new View.OnClickListener()
                    {
                        public void onClick(View v)
                        {
                            Log.info("FencingLog", "PostLocation Alert Click NO");
                            settingManager.setUserPrivacyInfo("{\"locationstate\":\"0\"}");
                            setMsgDone(msgId);
                            SharedPreferences settingPref = PreferenceManager
                                    .getDefaultSharedPreferences(Utils.getTopActivity());
                            SharedPreferences.Editor prefEdit = settingPref.edit();
                            prefEdit.putInt("PostLocationEnByUser", 1);
                            prefEdit.commit();
                            alert.dismiss();
                        }
                    });
                    alert.show();
                    Log.info("FencingLog", "PostLocation Alert Show");
                } else {
                    settingManager.setUserPrivacyInfo("{\"locationstate\":\"0\"}");
                    setMsgDone(msgId);
                }
            } else {
                Log.info("FencingLog", "PostLocationEnByUser : 0");
                final AnyAlertDialog alert = Utils.createTopAlertDialog();
                alert.setTitle(Constant.getString().PRIVACY_MESSAGE_ALLOW_REPORTING_LOCATION);
                alert.setButton1(Constant.getString().COMMON_YES, new View.OnClickListener() {
                    public void onClick(View v) {
                        Log.info("FencingLog", "PostLocation Alert Click YES");
                        settingManager.setUserPrivacyInfo("{\"locationstate\":\"1\"}");
                        setMsgDone(msgId);
                        SharedPreferences settingPref = PreferenceManager.getDefaultSharedPreferences(Utils.getTopActivity());
                        SharedPreferences.Editor prefEdit = settingPref.edit();
                        prefEdit.putInt("PostLocationEnByUser", 2);
                        prefEdit.commit();
                        alert.dismiss();
                    }
                });
                alert.setButton2(Constant.getString().COMMON_NO, new View.OnClickListener() {
                    public void onClick(View v) {
                        Log.info("FencingLog", "PostLocation Alert Click NO");
                        settingManager.setUserPrivacyInfo("{\"locationstate\":\"0\"}");
                        setMsgDone(msgId);
                        SharedPreferences settingPref = PreferenceManager.getDefaultSharedPreferences(Utils.getTopActivity());
                        SharedPreferences.Editor prefEdit = settingPref.edit();
                        prefEdit.putInt("PostLocationEnByUser", 1);
                        prefEdit.commit();
                        alert.dismiss();
                    }
                });
                alert.show();
                Log.info("FencingLog", "PostLocation Alert Show");
            }
        }
    }
    
    public void rejectLocation() {
        if (cachedMsg != null) {
            // Refuses location reporting for the cached notice. It does nothing before any
            // location notice has arrived.
            final int msgId = Integer.parseInt(cachedMsg.optString("id"));
            settingManager.setUserPrivacyInfo("{\"locationstate\":\"0\"}");
            setMsgDone(msgId);
        }
    }

    /**
     * location
     * @param msgJson msgJson
     */
    public void location(JSONObject msgJson) {
        // Cached before parsing. Because optString gives an empty string, a missing "id" or
        // "state" fails in parseInt, and dispatchMsg only logs it.
        cachedMsg = msgJson;
        String s = msgJson.optString("state");
        String mode = msgJson.optString("mode");
        final int id = Integer.parseInt(msgJson.optString("id"));
        int intState = Integer.parseInt(s);
        String msg = null;
        Log.info("FencingLog", "NoticeManager location state :" + s + " mode :" + mode);
        switch (intState) {
        case 1:
            // From API 23 on, a missing fine-location permission is requested with request code 2
            // and no dialog appears in this call. showReportLocationDialog and rejectLocation read
            // the cached notice, so they can finish it later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permissionCheck = Utils.getTopActivity()
                        .checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);

                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    Log.info("NoticeManager", "noticemanager location request permission.");
                    Utils.getTopActivity().requestPermissions(
                            new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 2);
                } else {
                    showReportLocationDialog();
                }
            } else {
                showReportLocationDialog();
            }

            break;
        case 2:
            // 退出登录
            if (mode.equals("1")) {
                msg = Constant.getString().PRIVACY_MESSAGE_BEYOND_RANG_OF_POSITION;
            } else {
                msg = Constant.getString().PRIVACY_MESSAGE_FAILED_TO_OBTAIN;
            }
            forbidLogin(msg);
            break;
        // 连接wifi
        case 8:
            // 退出登录
            if (mode.equals("1")) {
                msg = Constant.getString().PRIVACY_MESSAGE_BEYOND_RANG_OF_POSITION_WIFI;
            } else {
                msg = Constant.getString().PRIVACY_MESSAGE_FAILED_TO_OBTAIN_WIFI;
            }
            forbidLogin(msg);
            break;
        // 清数据
        case 10:
            // 退出登录
            if (mode.equals("1")) {
                msg = Constant.getString().PRIVACY_MESSAGE_BEYOND_RANG_OF_POSITION_DELETE_DATA;
            } else {
                msg = Constant.getString().PRIVACY_MESSAGE_FAILED_TO_OBTAIN_DELETE_DATA;
            }
            forbidLogin(msg);
            break;
        // 离线登录提示
        case 11:
            if (mode.equals("1")) {
                msg = Constant.getString().PRIVACY_MESSAGE_BEYOND_RANG_OF_POSITION_HINT;
            } else {
                msg = Constant.getString().PRIVACY_MESSAGE_FAILED_TO_OBTAIN_HINT;
            }

            forbidLoginHint(msg, id);
            break;
        // 获取围栏策略失败提示
        case 12:
            // After confirming, equipment info is refetched, the server port is cleared and the
            // app returns to login, whether or not the fetch succeeds.
            final AnyAlertDialog alert1 = Utils.createTopAlertDialog();
            alert1.setTitle(Constant.getString().PRIVACY_MESSAGE_FAILED_TO_GETFENCINGPOLICY_HINT);
            alert1.setButton3(Constant.getString().COMMON_CONFIRM,
                    new View.OnClickListener() // ok
                    {
                        public void onClick(View v) {
                            setMsgDone(id);
                            alert1.dismiss();
                            settingManager.fetchEquipmentInfo((Context) null, new CallBackInterface() {
                                @Override
                                public void onCallback(String cbFirstParameter, String cbSecondParameter, boolean success) {
                                    if (success) {
                                        Context context = Utils.getTopActivity();
                                        if (context != null && context instanceof ParentActivity) {
                                            ((ParentActivity) context).saveUploadLogChoseData("-1");
                                        }
                                        settingManager.applyGateWay(cbSecondParameter);
                                    }
                                    loginManager.setServerPort("");
                                    Utils.goBackLoginActivity2((String)null);
                                }
                            });
                        }
                    });
            alert1.show();
            break;
        // 不弹提示框，直接修改配置
        case 13:
            // Resets the stored answer to 0, so the next state-1 notice asks again.
            SharedPreferences settingPref = PreferenceManager.getDefaultSharedPreferences(Utils.getTopActivity());
            SharedPreferences.Editor prefEdit = settingPref.edit();
            prefEdit.putInt("PostLocationEnByUser", 0);
            prefEdit.commit();
            break;
        default:
            break;
        }
    }

    /**
     * hiwork_check_bind
     * @param msgJson msgJson
     * @throws JSONException JSONException
     */
    public void hiwork_check_bind(JSONObject msgJson) throws JSONException {
        if (null == msgJson) {
            Log.e("NoticeManager", "hiwork_check_bind msgJson is null.");
            return;
        }
        // A missing "state" throws, and a non-numeric one fails in parseInt; either way
        // dispatchMsg only logs it.
        boolean coverNameExist = msgJson.has("bindeduser");
        String state = msgJson.getString("state");
        int stateInt = Integer.parseInt(state);

        Log.error("NoticeManager", "NoticeManager -> hiwork_check_bind state:" + stateInt);
        String msg = null;
        switch (stateInt) {
        // 获取失败
        case 0:
            msg = Constant.getString().MDM_FAIL_CHECKBIND;
            showErrAndQuit(msg);
            break;
        // 获取成功,绑定的用户和当前登录的用户是同一个
        case 1:
            // Only state 1 changes getPolicyDelayed, storing multifactor's result unchanged. Every
            // other state keeps the previous value.
            getPolicyDelayed = multifactor(msgJson);

            break;
        // 绑定的用户和当前登录的用户不是同一个
        case 2:
            msg = Constant.getString().MDM_FAILBIND_EXAMINATION_LOGOUT;
            showErrAndQuit(msg);
            break;
        // 该用户已经绑定了其他设备
        case 3:
            msg = Constant.getString().MDM_FAILBIND_MORETHANALLOW_LOGOUT;
            showErrAndQuit(msg);
            break;
        case 4:
        case 5:
            msg = Constant.getString().MDM_BIND_OTHERS_ERROR_LOGOUT;
            showErrAndQuit(msg);
            break;
        // 设备被禁用
        case 6:
        case 8:
            msg = Constant.getString().MDM_NOBING_QUIT;
            showErrAndQuit(msg);
            break;
        case 7:
            msg = Constant.getString().MDM_FAILBIND_ASSETE_LOGOUT;
            showErrAndQuit(msg);
            break;
        // 根据返回的错误信息进行显示
        case 9:
            // "$1" becomes the bound user in parentheses when "bindeduser" is present, for example
            // "(x)". Otherwise it is removed.
            msg = Constant.getString().MDM_FAILURE_ASSET_NOT_REGISTER.replace("$1",
                    coverNameExist ? "(" + msgJson.getString("bindeduser") + ")" : "");
            showErrAndQuit(msg);
            break;
        case 12:
            msg = Constant.getString().MESSAGE_SIGN_OUT;
            forbidLogin(msg);
            break;
        default:
            break;
        }
        // Message 22 goes to an open Workshop whenever getPolicyDelayed is false, including for
        // states that showed an error.
        if (!getPolicyDelayed) {
            Workshop workShop = (Workshop) Utils.findActivityByClass(Workshop.class.getName());
            if (null != workShop) {
                workShop.handler.sendEmptyMessage(22);
            }
        }
    }
    
    private boolean multifactor(JSONObject msgJson)
    {
        boolean canContinue = true;
        String factorType = msgJson.optString("factorType");
        Log.error("UI_LOGIN", "NoticeManager -> multifactor factorType:" + factorType
                + ", msgJson:" + msgJson.toString());

        // A factorType of "0" or empty returns true, and "-1" returns false. Any other value opens
        // MultiFactorActivity as a new task and returns true.
        if ("0".equals(factorType) || "".equals(factorType))
        {
            //UI_LOGIN:当前不支持多因子认证时，不需要跳转
            canContinue = true;
        } else if ("-1".equals(factorType)) {
            canContinue = false;
        } else {
            Log.info("UI_LOGIN", "NoticeManager -> multifactor goto MultiFactorActivity");
            Bundle bundle = new Bundle();
            bundle.putString("factorType", factorType);
            // The "phoneNumber" and "mailAddr" fields are stored through Utils.setServerAddress
            // and Utils.setGatewayAddress.
            Utils.setServerAddress(msgJson.optString("phoneNumber"));
            Utils.setGatewayAddress(msgJson.optString("mailAddr"));
            Context context = Utils.getTopActivity();
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            intent.setClassName(Utils.getAppPackageName(), MultiFactorActivity.class.getName());
            context.startActivity(intent);
        }
        return canContinue;
    }

    public void falseDeviceid(JSONObject msgJson) {

        final AnyAlertDialog alert = Utils.createTopAlertDialog();
        alert.setTitle(Constant.getString().MESSAGE_NEED_RE_REGISTER);
        // Confirm only requests logout.
        alert.setButton4(Constant.getString().COMMON_CONFIRM, new OnClickListenerImplementation4());
        alert.show();
    }

    public void reloadMsgCenter(JSONObject msgJSON) {
        Log.error("MessageCenter", "reloadMsgCenter start");
        String msgCode = msgJSON.optString("msgCode");
        // The code check matters only for direct calls, because dispatchMsg reaches this method
        // through that same key.
        if ("reloadMsgCenter".equals(msgCode)) {
            Log.debug("MessageCenter", "noticePushMessage");
            MessageCenterObservable.getInstance().notifyMessageChanged(1, null);
            // A refresh requested by gateWayMsg is sent once as a second notification, type 2 with
            // the app id, and then cleared.
            if (messageCenterRefresh) {
                MessageCenterObservable.getInstance().notifyMessageChanged(2, messageCenterAppId);
                messageCenterRefresh = false;
                messageCenterAppId = "";
            }
        }
        Log.info("MessageCenter", "reloadMsgCenter end");
    }

    public void gateWayMsg(JSONObject msgJson) {
        Log.error("MessageCenter", "gateWayMsg start");
        
        String msgCode = msgJson.optString("msgCode");
        if ("gateWayMsg".equals(msgCode)) {
            Log.info("MessageCenter", "gateWayMsg noticePushMessage");
            String bundleId = msgJson.optString("appBundleId");

            MessageListItemBD bean = Utils.getCurrentMsgDetail(null);
            if (null != bean && !TextUtils.isEmpty(bundleId)) {
                // Bundle ids are compared case-insensitively under Locale.US, so "Com.A" matches
                // "com.a". A missing bundle id or no current detail skips the comparison.
                if (bundleId.toLowerCase(Locale.US).equals(bean.getAppBuddleId().toLowerCase(Locale.US))) {
                    Log.info("MessageCenter", "gateWayMsg need to refresh");
                    messageCenterRefresh = true;
                    messageCenterAppId = bundleId;
                }
            }
            // An "againInstallCount" of exactly 1 starts the message request thread through the
            // main looper.
            if (1 == msgJson.optInt("againInstallCount")) {
                mainHandler.post(new RunnableImplementation());
            }
        }
        Log.info("MessageCenter", "gateWayMsg end.");
    }
    
    /**
     * applyAndSetCert
     * 下发生成证书和设置证书成功消息
     * @param msgJson msgJson
     */
    public void applyAndSetCert(JSONObject msgJson) {
        String strValue = "";
        String state = msgJson.optString("state");
        String result = msgJson.optString("result");
        // strValue is only logged. A non-empty "state" means the start of the request, and
        // "result" may replace it.
        if (!TextUtils.isEmpty(state)) {
            strValue = "start to apply cert...";
        }
        if (!TextUtils.isEmpty(result)) {
            // On failure, dialogShow stops the login, but only when certificate checking is
            // enabled and the client certificate type is 0.
            if (result.equals("failed")) {
                strValue = msgJson.optString("failedReason");
                dialogShow();
            } else if (result.equals("success")) {
                Log.info("NoticeManager", "applyAndSetCert successful");
                strValue = "apply cert successful ";
            }
        }
        Log.error("NoticeManager", "applyAndSetCert JAVA received msg=" + strValue);
   }
    
    /**
     * refreshWorkshopInfo excute refresh workshop info
     * @param msgJson msgJson
     */
    public void refreshWorkshopInfo(JSONObject msgJson) {
        Log.error("NoticeManager", "<adv> refreshWorkshopInfo msgJson:" + msgJson);
        
        // A missing "msg" is logged, and an empty string is still passed to parseSelfDefinedInfo.
        String msg = "";
        try {
            msg = msgJson.getString("msg");
        } catch (JSONException e1) {
            Log.e("NoticeManager", "<adv> refreshWorkshopInfo JSONException");
        }
        
        //设置标题内容
        settingManager.parseSelfDefinedInfo(msg, true);
        
        Workshop workshopActivity = (Workshop)Utils.findActivityByClass(Workshop.class.getName());
        if (null != workshopActivity) {
            workshopActivity.refreshWorkShopInfo();
            Log.error("NoticeManager", "workshopActivity.initToolbar() called");
        }
    }
    
    public void refreshAdvertise(JSONObject msgJson) {
        Log.error("NoticeManager", "<adv> refreshAdvertise msgJson:" + msgJson);
        
        // Only sets the settings manager's state flag; the payload is ignored.
        settingManager.setStateFlag(true);
    }
    
    /**
     * initMethodHashMap
     */
    public void initMethodHashMap()
    {

        // getDeclaredMethods includes private methods such as violationCloseVPN, and invoke from
        // inside this class can still call them. A new handler needs a one-JSONObject method and a
        // branch here, because keys are matched exactly and are case-sensitive.
        Method[] currentMethods = NoticeManager.class.getDeclaredMethods();
        for (Method m : currentMethods)
        {
            if (m.getName().trim().equals("falseDeviceid"))
            {
                msgMethods.put("falseDeviceid", m);
            }
            else if (m.getName().trim().equals("hiwork_check_bind"))
            {
                msgMethods.put("hiwork_check_bind", m);
            }
            else if (m.getName().trim().equals("location"))
            {
                msgMethods.put("location", m);
            }
            else if (m.getName().trim().equals("ssid"))
            {
                msgMethods.put("ssid", m);
            }
            else if (m.getName().trim().equals("hiwork_connected"))
            {
                msgMethods.put("hiwork_connected", m);
            }
            else if (m.getName().trim().equals("mdm_realoffline"))
            {
                msgMethods.put("mdm_realoffline", m);
            }
            else if (m.getName().trim().equals("logoutDevice"))
            {
                // Stored under "LogoutDevice", which differs in case from the method name.
                msgMethods.put("LogoutDevice", m);
            }
            else if (m.getName().trim().equals("gpscheck"))
            {
                msgMethods.put("gpscheck", m);
            }
            else if (m.getName().trim().equals("activate"))
            {
                msgMethods.put("activate", m);
            }
            else if (m.getName().trim().equals("deactivate"))
            {
                msgMethods.put("deactivate", m);
            }
            else if (m.getName().trim().equals("dataEncrypt"))
            {
                msgMethods.put("dataEncrypt", m);
            }
            else if (m.getName().trim().equals("usbDebugTest"))
            {
                // The key "UsbDebugTest" must match the code that checkUSB builds when it
                // re-dispatches.
                msgMethods.put("UsbDebugTest", m);
            }
            else if (m.getName().trim().equals("riskapp"))
            {
                msgMethods.put("riskapp", m);
            }
            else if (m.getName().trim().equals("safeapp"))
            {
                msgMethods.put("safeapp", m);
            }
            else if (m.getName().trim().equals("breaker"))
            {
                // Stored under "break", which is not the method name.
                msgMethods.put("break", m);
            }
            else if (m.getName().trim().equals("disableSDReminder"))
            {
                msgMethods.put("disableSD", m);
            }
            else if (m.getName().trim().equals("sim"))
            {
                msgMethods.put("sim", m);
            }
            else if (m.getName().trim().equals("password"))
            {
                msgMethods.put("password", m);
            }
            else if (m.getName().trim().equals("mdm_download"))
            {
                msgMethods.put("mdm_download", m);
            }
            else if (m.getName().trim().equals("mdm_install"))
            {
                msgMethods.put("mdm_install", m);
            }
            else if (m.getName().trim().equals("mdm_uninstall"))
            {
                msgMethods.put("mdm_uninstall", m);
            }
            else if (m.getName().trim().equals("refreshapplist"))
            {
                msgMethods.put("refreshapplist", m);
            }
            else if (m.getName().trim().equals("offline"))
            {
                msgMethods.put("offline", m);
            }
            else if (m.getName().trim().equals("online"))
            {
                msgMethods.put("online", m);
            }
            else if (m.getName().trim().equals("connecting"))
            {
                msgMethods.put("connecting", m);
            }
            else if (m.getName().trim().equals("deployWifiConfig"))
            {
                msgMethods.put("deployWifiConfig", m);
                // Two codes reach the same handler: "deployWifiConfig" and "startwificonfig".
                msgMethods.put("startwificonfig", m);
            }
            else if (m.getName().trim().equals("updateWifiConfigState"))
            {
                msgMethods.put("updateWifiConfigState", m);
            }
            else if (m.getName().trim().equals("wifiRepairingState"))
            {
                msgMethods.put("wifiRepairingState", m);
            }
            else if (m.getName().trim().equals("kickedoff"))
            {
                msgMethods.put("kickedoff", m);
            }
            else if (m.getName().trim().equals("login_failed"))
            {
                msgMethods.put("login_failed", m);
            }
            else if (m.getName().trim().equals("installMDMConfig"))
            {
                // Both spellings are accepted, because the keys are case-sensitive.
                msgMethods.put("InstallMDMConfig", m);
                msgMethods.put("InstallMdmConfig", m);
            }
            else if (m.getName().trim().equals("mdm_netstatu"))
            {
                msgMethods.put("mdm_netstatu", m);
            }
            else if (m.getName().trim().equals("updateGateWayPolicy"))
            {
                msgMethods.put("updateGateWayPolicy", m);
            }
            else if (m.getName().trim().equals("importMdmPolicy"))
            {
                msgMethods.put("ImportMdmPolicy", m);
            }
            else if (m.getName().trim().equals("checkOSVer"))
            {
                msgMethods.put("CheckOSVer", m);
            }
            else if (m.getName().trim().equals("gpsinfo"))
            {
                msgMethods.put("gpsinfo", m);
            }
            else if (m.getName().trim().equals("updatenum"))
            {
                msgMethods.put("updatenum", m);
            }
            else if (m.getName().trim().equals("refreshWorkshop"))
            {
                msgMethods.put("refreshWorkshop", m);
            }
            else if (m.getName().trim().equals("executewipedata"))
            {
                msgMethods.put("executewipedata", m);
            }
            else if (m.getName().trim().equals("reloadMsgCenter"))
            {
                msgMethods.put("reloadMsgCenter", m);
            }
            else if (m.getName().trim().equals("gateWayMsg"))
            {
                msgMethods.put("gateWayMsg", m);
            }
            else if (m.getName().trim().equals("applyAndSetCert"))
            {
                msgMethods.put("applyAndSetCert", m);
            }
            else if (m.getName().trim().equals("refreshWorkshopInfo"))
            {
                msgMethods.put("refreshWorkshopInfo", m);
                // "refreshWorkshopTitle" is an alias for the same handler.
                msgMethods.put("refreshWorkshopTitle", m);
            }
            else if (m.getName().trim().equals("refreshAdvertise"))
            {
                msgMethods.put("refreshAdvertise", m);
            }
            else if (m.getName().trim().equals("violationCloseVPN"))
            {
                // The private violationCloseVPN is registered under "CloseVPN".
                msgMethods.put("CloseVPN", m);
            }
        }

    }

    /**
     * Bound to the main looper, so worker-thread code and callbacks can post UI work to it, as
     * deployWifiConfig and gateWayMsg do.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    
    public void setDetailHandler(Handler msgHandler) {
        // Passing null stops the extra copy of each app store message.
        this.detailHandler = msgHandler;
    }

    public Handler getDetailHandler() {
        return detailHandler;
    }
    
    public void parseForceInstall() {
        // Without a network, nothing is cancelled and no dialog is shown.
        if (!Utils.isNetworkReady()) {
            return;
        }
        Log.error("NoticeManager", "parseForceInstall start forceSilentSafeApp:" + forceInstallApps.size());
        silentInstalling = true;
        Set<String> keySet = forceInstallApps.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Map<String, String> entity = forceInstallApps.get(key);
            String state = (String) entity.get("forceInstallState");
            Log.error("NoticeManager", "parseForceInstall packageName:" + key + " state:" + state);
            // Every entry still "downloading" has its download cancelled through the login
            // manager. Its state is left as it is for later passes.
            if ("downloading".equals(state)) {
                String tempStr = "{appName:\"" + (String) entity.get("appName") + "\","
                        + "packageURL:\"" + (String) entity.get("packageURL") + "\","
                        + "packageName:\"" + key + "\","
                        + "iconLocalUrl:\"" + (String) entity.get("iconURL") + "\","
                        + "cfbundleurlschemes:\"\"}";
                
                loginManager.cancelDownloadApp(Utils.getAppContext(), tempStr);
            }
        }
        
        // As in goToNextInstallApp, safe-app state 1 never gets the violation dialog.
        if (safeAppState != 1) {
            showSafeAppDialog();
        }
    }
    
    public void againForceInstall() {
        Log.error("NoticeManager", "againForceInstall start");
        // Clears the silent flag and restarts up to five entries that are still "install".
        silentInstalling = false;
        doTop5InstallFromList("install");
    }

    public boolean isNeedShowViolation() {
        return needShowViolation;
    }

    public void setNeedShowViolation(boolean needShowViolation) {
        this.needShowViolation = needShowViolation;
    }
    
    private void msgDialogShow(final AnyAlertDialog deletedUser, String msg, final int msgId) {
        deletedUser.setTitle(msg);
        // Quit returns to login without reporting. "Next" reports the notice done and closes the
        // dialog.
        deletedUser.setButton1(Constant.getString().COMMON_QUIT, new OnClickListenerImplementation3(deletedUser));
        deletedUser.setButton2(Constant.getString().COMMON_NEXT, new View.OnClickListener()
        {
            public void onClick(View v)
            {
                setMsgDone(msgId);
                deletedUser.dismiss();
            }
        });
        deletedUser.show();
    }
    
    private static class OnClickListenerImplementation implements View.OnClickListener {

        private AnyAlertDialog a;

        @Override
        public void onClick(View v) {
            a.dismiss();
            Utils.requestLogout();
        }

    }

    private static class OnClickListenerImplementation2 implements View.OnClickListener {
        private final AnyAlertDialog a;

        private OnClickListenerImplementation2(AnyAlertDialog a) {
            this.a = a;
        }

        @Override
        public void onClick(View v) {
            // Cancels the login timeout first. Nothing more happens when the login screen is
            // already on top.
            a.dismiss();
            SettingManager.getInstance().cancelLoginTimeout();
            if (Utils.getTopActivity() instanceof LoginAuthActivity) {
                return;
            }
            ParentActivity topActivity = Utils.getTopActivity();
            // The asset registration screen also closes the secrecy protocol screen behind it, and
            // any other top screen is simply finished. The login scene is opened afterwards.
            if (topActivity instanceof AssetRegistActivity) {
                topActivity.finish();
                //调用SecrecyProtocolActivity的finish函数关闭界面
                SecrecyProtocolActivity secrecyProtocolActivity = (SecrecyProtocolActivity)
                        Utils.findActivityByClass(SecrecyProtocolActivity.class.getName());
                if (null != secrecyProtocolActivity) {
                    secrecyProtocolActivity.finish();
                }
            } else {
                topActivity.finish();
            }
            Utils.gotoScene(LoginAuthActivity.class.getName());
        }
    }

    private static class OnClickListenerImplementation3 implements View.OnClickListener {
        private final AnyAlertDialog a;

        private OnClickListenerImplementation3(AnyAlertDialog a) {
            this.a = a;
        }

        @Override
        public void onClick(View v) {
            // Shared "quit" action: returns to login and closes the dialog without reporting any
            // notice done.
            Utils.goBackLoginActivity2((String)null);
            a.dismiss();
        }
    }

    private static class OnClickListenerImplementation4 implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Utils.requestLogout();

        }
    }

    private static class OnClickListenerImplementation5 implements View.OnClickListener {
        private final AnyAlertDialog a;

        private OnClickListenerImplementation5(AnyAlertDialog a) {
            this.a = a;
        }

        @Override
        public void onClick(View v) {
            a.dismiss();
            Utils.sendNotificationDeleteBroadcast();
        }
    }

    /**
     * Not static, because it needs loginManager from the enclosing instance.
     */
    private class UpdateOnClickListener implements View.OnClickListener {
        private final AnyAlertDialog dialog;

        private UpdateOnClickListener(AnyAlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The start time is recorded before the request, so a failure can report the elapsed
            // milliseconds. For example, a start at 1000 and a failure callback at 4000 send
            // "3000" as "versionUpdateStartTime".
            Utils.setLastUpdateTime(System.currentTimeMillis());
            loginManager.upgradeMdm("{packageURL:\"" + loginManager.getSendAddr()
                    + "\",appName:\"" + loginManager.getRecvAddr() + "\",packageName:\"" + loginManager
                    .getRecvType() + "\",appVersion:\"" + loginManager.getSendPort()
                    + "\",appSize:\"" + loginManager.getRecvSecureType() + "\"}", null, new CallBackInterface() {
                @Override
                public void onCallback(String cbFirstParameter, String cbSecondParameter, boolean success) {
                    if (!success) {
                        Map<String, String> map = new HashMap<String, String>();
                        long lastTime = System.currentTimeMillis() - Utils.getLastUpdateTime();
                        String value = String.valueOf(lastTime);
                        map.put("versionUpdateStartTime", value);
                        TrackerSendUtil.getInstance().sendTracker("updateHintMessage", "AnyOffice:UI_UPDATE",
                                "updateHintMessage fail ", map);
                        Utils.showTopToast(Constant.getString().APPSTORE_FAIL_INSTALL_LINK);
                    } else {
                        Utils.showTopToast(Constant.getString().COMMON_IS_INSTALLING);
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putFloat("downloadSchedule", 0f);
                        bundle.putString("flag", "notifyUpgrade");
                        msg.setData(bundle);
                        msg.what = 1006;
                    }
                }
            });

            // The dialog closes immediately; the upgrade result arrives later in the callback.
            dialog.dismiss();
        }
    }

    private static class RunnableImplementation implements Runnable {
        @Override
        public void run() {
            MessageCenterManager.startRequestMsgThread();
        }
    }

    private static class OnClickListenerImplementation6 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Utils.killApp();
        }
    }

    private static class OnClickListenerImplementation7 implements View.OnClickListener {
    
        @Override
        public void onClick(View v) {
            Log.info("NoticeManager", "disableSDOrUSBReminder will restrict sd card.");
            // Runs after the user chose quit on the SD card reminder: disables the SD card, then
            // logs out.
            DeviceManager.setEnableSdCard(false);
            Utils.requestLogout();
        }
    }

    private static class OnClickListenerImplementation8 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the memory card settings in a new task, then disables the SD card and logs out
            // as well.
            Intent intent = new Intent(Settings.ACTION_MEMORY_CARD_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getTopActivity().startActivity(intent);
            DeviceManager.setEnableSdCard(false);
            Utils.requestLogout();
        }
    }

    private static class OnClickListenerImplementation9 implements View.OnClickListener {
        private final AnyAlertDialog a;

        private OnClickListenerImplementation9(AnyAlertDialog a) {
            this.a = a;
        }

        @Override
        public void onClick(View v) {
            // Returns to login before asking MDM for password setup, then closes the dialog.
            Utils.goBackLoginActivity2((String)null);
            Utils.doMdmRequest(null, "mdm_setPassword", null, null);
            a.dismiss();
        }
    }

    private static class OnClickListenerImplementation10 implements View.OnClickListener {
        private final AnyAlertDialog a;

        private OnClickListenerImplementation10(AnyAlertDialog a) {
            this.a = a;
        }

        @Override
        public void onClick(View v) {
            a.dismiss();
        }
    }

    private static class OnClickListenerImplementation11 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Utils.requestLogout();
        }
    }

    private static class OnClickListenerImplementation12 implements View.OnClickListener {
        private final AnyAlertDialog a;

        private OnClickListenerImplementation12(AnyAlertDialog a) {
            this.a = a;
        }

        @Override
        public void onClick(View v) {
            Log.info("NoticeManager", "IOS Logout");
            Utils.doMdmRequest(null, "IOSLogout", null, null); 
            a.dismiss();
        }
    }

    private static class CallBackInterfaceImplementation2 implements CallBackInterface {
        @Override
        public void onCallback(String cbFirstParameter, String cbSecondParameter, boolean success) {
            // Runs whatever the fetch result was. It sends the gateway-policy update request, then
            // message 1001 to the Workshop if that screen is open.
            Utils.doHiWorkRequest(null, "hiwork_updateGateWayPolicy", null, null);
            Workshop ws = (Workshop) Utils.findActivityByClass(Workshop.class.getName());
            if (null != ws) {
                Message msg = new Message();
                msg.what = 1001;
                ws.handler.sendMessage(msg);
            }
        }
    }

    private static class OnClickListenerImplementation13 implements View.OnClickListener {
        private final AnyAlertDialog a;
        private final int b;
        private final boolean c;

        private OnClickListenerImplementation13(AnyAlertDialog a, int b, boolean c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }

        @Override
        public void onClick(View v) {
            // 跳转到不安全应用检测列表界面
            a.dismiss();
            final Bundle bundle = new Bundle();
            bundle.putBoolean("isSafeSoftware", false);
            bundle.putBoolean("isBack", c);
            bundle.putInt("msgId", b);
            Utils.startSceneActivity(CheckSoftwareListActivity.class.getName(), bundle);
            Utils.setBypassLogin(true);
        }
    }

    private static class OnClickListenerImplementation14 implements View.OnClickListener {
        private final int a;
        private final AnyAlertDialog b;

        private OnClickListenerImplementation14(int a, AnyAlertDialog b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public void onClick(View v) {
            // Only safe-app state 11 clears safe apps before returning to login.
            if (a == 11) {
                Utils.doMdmRequest(null, "mdm_cleanApp", "{checkType:\"safeapp\"}", null);
            }
            Utils.goBackLoginActivity2((String)null);
            b.dismiss();
        }
    }

    private static class CallBackInterfaceImplementation implements CallBackInterface {
        @Override
        public void onCallback(String cbFirstParameter, String cbSecondParameter, boolean success) {
          //riskapp规则下发后需要重新从服务端获取一次app列表
            if (Config.isMultiUserEnabled()) {
                Launcher laun = (Launcher) Utils.findActivityByClass(Launcher.class.getName());
                if (laun != null) {
                    laun.handler.sendEmptyMessage(16);
                    Log.info("NoticeManager", "riskapp,getAppList callback called,need get workshop policy");
                }
            } else {
                Workshop ws = (Workshop) Utils.findActivityByClass(Workshop.class.getName());
                if (null != ws) {
                    ws.handler.sendEmptyMessage(16);
                    Log.info("NoticeManager", "riskapp,getAppList callback called,need get workshop policy");
                }
            }
        }
    }

    /**
     * Native method with no Java body; forbidLogin calls it before showing the error.
     */
    public native void setWifiInitDeployFinish();
    
    /**
     * safeapp and againForceInstall set this to false, and showSafeAppDialog and parseForceInstall
     * set it to true.
     */
    public boolean silentInstalling = false;
    
    /**
     * 证书申请失败时停止登录并显示提示对话框
     */
    public void dialogShow()
    {
        // Acts only when certificate checking is enabled and the client certificate type is 0;
        // otherwise a failed certificate is only logged by applyAndSetCert.
        if (LoginManager.isChkCertEnable() && LoginManager.getClientCertType()== 0) {
            Log.e("NoticeManager", "applyAndSetCert fail ,need to stop login");
            //显示等待界面取消
            CallbackBean bean = SettingManager.getInstance().getPendingCallback();
            // Both the pending callback's screen and a login or asset screen on top are unlocked,
            // so no waiting overlay remains behind the dialog.
            if (null != bean) {
                ((ParentActivity)bean.getContext()).unlock();
            }
            ParentActivity context = Utils.getTopActivity();
            if (context instanceof LoginAuthActivity|| context instanceof AssetRegistActivity) {
                context.unlock();
                if (context instanceof LoginAuthActivity) {
                    ((LoginAuthActivity)context).loggingIn = false;
                    SettingManager.getInstance().tunnelWaitAllowed = false;
                }
            }
            SettingManager.getInstance().setTunnelWaiting(false);
            final AnyAlertDialog dailog = Utils.createTopAlertDialog();
            dailog.setTitle(Constant.getString().LOGIN_FAILLOG_ANYOFFICE_APPLY_CERT_ERROR);
            dailog.setButton1(Constant.getString().COMMON_CONFIRM, new OnClickListenerImplementation2(dailog));
            dailog.show();
            // The pending callback is cleared last, after its context has been unlocked above.
            SettingManager.getInstance().setPendingCallback(null);
        }
    }
    
    private void downloadNotice(String currentPackageName, String packageName, JSONObject msgJson,
            int state, int flag) throws JSONException {
        // flag 1 sends "notifyUpgrade" and any other value sends "pauseUpgrade". The client
        // package gets message 1006 and no store update. Example: the traffic-flag package with
        // flag 1 gets message 1009 carrying its name, URL, package and full JSON, followed by a
        // store progress update.
        if (currentPackageName.equals(packageName)) {
            float downloadSchedule = Double.valueOf(msgJson.getDouble("downloadSchedule")).floatValue();
            final Message msg0 = new Message();
            final Bundle bundle0 = new Bundle();
            bundle0.putFloat("downloadSchedule", downloadSchedule);
            if (flag == 1) {
                bundle0.putString("flag", "notifyUpgrade");
            } else {
                bundle0.putString("flag", "pauseUpgrade");
            }
            msg0.setData(bundle0);
            msg0.what = 1006;
            Utils.getTopActivity().sendMessage(msg0);
        } else if (iApplication.getTrafficFlag() && packageName.equals(iApplication.getAppDeviceId())) {
            float downloadSchedule = Double.valueOf(msgJson.getDouble("downloadSchedule")).floatValue();
            final Message msg0 = new Message();
            final Bundle bundle0 = new Bundle();
            bundle0.putFloat("downloadSchedule", downloadSchedule);
            if (flag == 1) {
                bundle0.putString("flag", "notifyUpgrade");
                bundle0.putString("appName", msgJson.optString("appName"));
                bundle0.putString("packageURL", msgJson.optString("packageURL"));
                bundle0.putString("packageName", msgJson.optString("packageName"));
                bundle0.putString("appJson", msgJson.toString());
            } else {
                bundle0.putString("flag", "pauseUpgrade");
            }
            msg0.setData(bundle0);
            Log.info("NoticeManager", "NoticeManager->" + msgJson);
            msg0.what = 1009;
            Utils.getTopActivity().sendMessage(msg0);
            // 发送广播数据，应用进度展示状态
            appStateShow(state, msgJson);
        } else {
            // 发送广播数据，应用进度展示状态
            appStateShow(state, msgJson);
        }
    }
    
    private void violationCloseVPN(JSONObject msgJson){
        // Blocks the VPN with the need-login hint. The payload is ignored.
        Utils.setVpnForbidden(Constant.getString().VPN_CONNECT_FAILED_NEED_LOGIN_HINTS);
    }
}
