/*
 * Runs the device compliance check as a chain of asynchronous steps, each started from a
 * LoginManager request callback. onCreate shows the first item and calls checkEquipmentBind. Once
 * binding passes, runCurrentCheck picks the check for checkIndex. Each check that passes calls
 * advanceCheck, which bumps checkIndex, appends the next label and runs the next check, or, once
 * past the last item, marks the check done and navigates away. Online login walks the six
 * onlineItems and offline login the four offlineItems, and the same array must be used on every
 * call because checkIndex indexes into it. Hard failures go through showBindFailure or a dialog to
 * recordFailureAndExit, which logs the violation type and leaves; steps that hand off to another
 * screen resume in onActivityResult.
 */
package com.huawei.anyoffice.home.activity.login;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.asset.AssetRegistActivity;
import com.huawei.anyoffice.home.activity.asset.SecrecyProtocolActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.NoticeManager;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.home.activity.launcher.Launcher;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.ui.SDKBaseActivity;
import com.huawei.svn.hiwork.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合规性检查 页面
 */
public class SafeCheckActivity extends ParentActivity {


    /**
     * Put before every log message from this screen so its lines can be grouped in the log.
     */
    private static String logPrefix = "SafeCheckActivity -> ";
    //保存检查项列表，分有网络、无网络
    private String[] offlineItems = new String[4];
    /**
     * The position of each label must match the case number runCurrentCheck dispatches on. In the
     * online array, index 4 is the risk-software check and index 5 the safe-software check. The
     * offline array ends after the password check at index 3.
     */
    private String[] onlineItems = new String[6];

    /**
     * Shared by the check callbacks that show a dialog. Each one assigns a new dialog here, and
     * the button listeners read the field when clicked, so they act on whichever dialog was
     * assigned last.
     */
    private AnyAlertDialog alertDialog;
    /**
     * Set in onCreate before createHeaderView runs, because that method inflates the list header
     * with it.
     */
    private LayoutInflater inflater;
    //显示检查项列表
    private ArrayList<String> checkItems;
    /**
     * Shows a non-selectable header followed by one row for each item reached so far.
     */
    private ListView checkList;
    /**
     * Wraps checkItems, so advanceCheck must notify it after each append for the new row to
     * appear.
     */
    private SafeCheckActivityAdapter adapter;
    //检查项名称
    private TextView checkWhich;
    //检查项总数
    private TextView checkNums;
    //记录检查到了第几项
    private int checkIndex = 0;
    /**
     * Singleton that sends every bind and compliance request. Its flags also record which checks
     * have already passed, so later runs through this screen can skip them.
     */
    private LoginManager loginManagerInstance = LoginManager.getInstance();

    /*
     * (non-Javadoc)
     *
     * @see com.huawei.anyoffice.home.activity.ParentActivity#onCreate(android
     * .os.Bundle)
     */
    protected void onCreate(Bundle savedInstanceState) {
        // Both label arrays are filled before the first label is chosen at checkIndex 0. The
        // adapter is attached before checkEquipmentBind, so advanceCheck, reached from the request
        // callbacks, always has an adapter to notify.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_safe_check);
        Log.error("UI_MDM_CHECK", logPrefix + "onCreate() start.");
        //合规性检查期间不启动锁屏计时
        SDKBaseActivity.setNotStartTimer(true);
        //关闭资产注册页面
        Utils.finishActivityByClass(AssetRegistActivity.class.getName());
        // Phones are locked to portrait, while tablets keep the default orientation.
        if (!Utils.isTabletDevice(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        inflater = LayoutInflater.from(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(Constant.getString().MDM_CHECK);

        checkList = (ListView) findViewById(R.id.check_list);
        checkList.setDivider(null);
        // The header is added before setAdapter and with isSelectable set to false, so tapping it
        // does nothing.
        checkList.addHeaderView(createHeaderView(), null, false);
        checkNums = (TextView) findViewById(R.id.check_nums);
        checkWhich = (TextView) findViewById(R.id.check_which);
        checkItems = new ArrayList<String>();
        offlineItems[0] = Constant.getString().MDM_GUIDESTRATEGY;
        offlineItems[1] = Constant.getString().MDM_ROOTCHECK;
        offlineItems[2] = Constant.getString().MDM_CHECKVERSION;
        offlineItems[3] = Constant.getString().MDM_CHECKPASSWORD;

        onlineItems[0] = Constant.getString().MDM_GUIDESTRATEGY;
        onlineItems[1] = Constant.getString().MDM_ROOTCHECK;
        onlineItems[2] = Constant.getString().MDM_CHECKVERSION;
        onlineItems[3] = Constant.getString().MDM_CHECKPASSWORD;
        onlineItems[4] = Constant.getString().MDM_DANGEROUS;
        onlineItems[5] = Constant.getString().MDM_SECURITY;

        // Only the first label is added here; advanceCheck appends the rest one by one as each
        // step is reached. Offline login starts from offlineItems[0] and online login from
        // onlineItems[0], both at checkIndex 0.
        if (Utils.isOfflineLogin()) {
            checkNums.setText(Constant.getString().MDM_THREECHECK);
            checkItems.add(offlineItems[checkIndex]);
        } else {
            checkNums.setText(Constant.getString().MDM_SIXCHECK);
            checkItems.add(onlineItems[checkIndex]);
        }
        // The adapter also receives checkWhich, the text view for the current item, along with the
        // shared list.
        adapter = new SafeCheckActivityAdapter(this, checkItems, checkWhich);
        checkList.setAdapter(adapter);
        // Starts the chain. Everything after this line happens in request callbacks and dialog
        // clicks.
        checkEquipmentBind();
        Log.error("UI_MDM_CHECK", logPrefix + "onCreate() end.");
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.app.Activity#onActivityResult(int, int,
     * android.content.Intent)
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // flag stays 0 when no Intent comes back, so a list screen that returns without data does
        // not advance the check.
        int flag = 0;
        if (null != data) {
            flag = data.getIntExtra("flag", 0);
        }

        //不合规应用列表返回
        if (1 == requestCode && RESULT_OK == resultCode) {
            if (1 == flag) {
                if (Utils.isOfflineLogin()) {
                    advanceCheck(offlineItems);
                } else {
                    advanceCheck(onlineItems);
                }
            }
        }
        //安全应用列表返回
        else if (2 == requestCode && RESULT_OK == resultCode) {
            if (1 == flag) {
                if (Utils.isOfflineLogin()) {
                    advanceCheck(offlineItems);
                } else {
                    advanceCheck(onlineItems);
                }
            }
        }
        //密码设置界面
        else if (5 == requestCode) {
            Log.info("UI_MDM_CHECK", "set pwd end");
            if (Utils.isOfflineLogin()) {
                this.advanceCheck(offlineItems);
            } else {
                this.advanceCheck(onlineItems);
            }
        }
        // super runs last for every request code, including codes this method ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 设备绑定检查
     */
    public void checkEquipmentBind() {
        // The bind request is sent only for online login while isEasSSLEnable is false. That flag
        // is set by bind state 1, by state 8 with the safety-check flag, and by completeBindCheck.
        // A later pass through this screen therefore goes straight to runCurrentCheck.
        if (!loginManagerInstance.isEasSSLEnable() && !Utils.isOfflineLogin()) {
            Log.error("UI_MDM_CHECK", logPrefix + "equipmentBind start.");
            // The request body carries only the UI language, built as a single key/value pair.
            String paramsJson = Utils.buildJsonString(new String[]{"language", Constant.getString().COMMON_LANGUAGE});
            loginManagerInstance.checkBind(paramsJson, this, new CallBackInterface() {
                @Override
                public void onCallback(String url, String data, boolean success) {
                    Log.error("UI_MDM_CHECK", logPrefix + "equipmentBind: callback success = " + success);
                    if (success) {
                        JSONObject jsonObject = null;
                        try {
                            // content is the agreement text handed to the protocol screen in
                            // states 6 and 8. When the server omits it, the local default
                            // agreement text is used instead.
                            String content = null;
                            jsonObject = new JSONObject(data);
                            if (jsonObject.has("content")) {
                                content = jsonObject.getString("content");
                            } else {
                                content = Constant.getString().MDM_REGISTRATION_AGREEMENT;
                            }
                            // A missing or non-integer state throws JSONException, which is only
                            // logged, so the screen keeps waiting with no dialog and no next step.
                            int state = jsonObject.getInt("state");
                            switch (state) {
                                case 1:
                                    //绑定成功，继续下一步合规性检查
                                    loginManagerInstance.setEasSSLEnable(true);
                                    // checkIndex is still 0 at this point, so the safety-strategy
                                    // check runs first.
                                    runCurrentCheck();
                                    break;
                                case 2:
                                    // The second argument is the violation type that is logged
                                    // when the user confirms; every bind failure here uses
                                    // "register".
                                    showBindFailure(Constant.getString().MDM_FAILBIND_EXAMINATION, "register");
                                    break;
                                case 3:
                                    showBindFailure(Constant.getString().MDM_FAILBIND_MORETHANALLOW, "register");
                                    break;
                                case 4:
                                    // State 4 covers a device already bound to another user. A
                                    // logout value of 0 gives a plain failure, and any other value
                                    // offers to log that user out. A missing logout key throws and
                                    // ends up in the JSON catch.
                                    Log.info("UI_MDM_CHECK", logPrefix + "logout: " + jsonObject.getInt("logout"));
                                    if (jsonObject.getInt("logout") == 0) {
                                        showBindFailure(Constant.getString().MDM_FAILBIND_OTHERUSERS, "register");
                                    } else {
                                        showOtherUsersLogoutDialog();
                                    }
                                    break;
                                case 5:
                                    showBindFailure(Constant.getString().MDM_FAILBIND_BEENREGISTRATION, "register");
                                    break;
                                case 6:
                                    showNotBindDialog(content);
                                    break;
                                case 7:
                                    showBindFailure(Constant.getString().MDM_FAILBIND_ASSETE, "register");
                                    break;
                                case 8:
                                    // With the safety-check flag set, state 8 is treated like a
                                    // successful bind and the chain continues. Otherwise this
                                    // screen finishes and the protocol screen opens with register
                                    // true, and this chain goes no further.
                                    if (Config.isSafetyCheckFlag()) {
                                        loginManagerInstance.setEasSSLEnable(true);
                                        runCurrentCheck();
                                    } else {
                                        // finish comes before opening the protocol screen, so this
                                        // activity is not left on the back stack behind it.
                                        finish();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("content", content);
                                        bundle.putBoolean("register", true);
                                        Utils.gotoSceneWithRegisterCheck(SecrecyProtocolActivity.class.getName(), bundle);
                                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                    }
                                    break;
                                case 12:
                                    showBindFailure(Constant.getString().ANYOFFICE_LOGIN_TIMEOUT, "register");
                                    break;

                                // State 13 does nothing: no dialog and no next step, so the screen
                                // stays as it is.
                                case 13:
                                    break;
                                default:
                                    showBindFailure(Constant.getString().MDM_FAIL_CHECKBIND, "register");
                                    break;
                            }
                        } catch (JSONException e) {
                            Log.info("UI_MDM_CHECK", logPrefix + "equipmentBind success json exception.");
                        }
                    } else {
                        // In the failure branch the error body's state tells 0, a broken network,
                        // from 1, a user who is offline; any other state shows the generic bind
                        // failure. A null body also shows the generic failure, while an unparsable
                        // body is only logged.
                        if (data != null) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(data);
                                int state = jsonObject.getInt("state");
                                switch (state) {
                                    case 0:
                                        showBindFailure(Constant.getString().MDM_FAIL_CHECKBIND_NET_BROKEN, "register");
                                        break;
                                    case 1:
                                        showBindFailure(Constant.getString().MDM_FAIL_CHECKBIND_USER_OFFLINE, "register");
                                        break;
                                    default:
                                        showBindFailure(Constant.getString().MDM_FAIL_CHECKBIND, "register");
                                        break;
                                }
                            } catch (JSONException e) {
                                Log.info("UI_MDM_CHECK", logPrefix + "equipmentBind failure JSONError");
                            }
                        } else {
                            showBindFailure(Constant.getString().MDM_FAIL_CHECKBIND, "register");
                        }
                    }
                }
            });
        } else {
            // Offline, or already bound: go straight to the check at the current checkIndex.
            runCurrentCheck();
        }
    }

    /*
     * 其他用户注销
     */
    public void showOtherUsersLogoutDialog() {
        // Quit logs the failure and leaves. Logout asks the server to release the previous user's
        // binding. Only a failed logout is handled here, by showing a logout failure; on success
        // this method takes no further step.
        AnyAlertDialog alertDialog = Utils.createTopAlertDialog();
        alertDialog.setTitle(Constant.getString().MDM_BIND_OTHERS_LOGOUT);
        alertDialog.setButton1(Constant.getString().COMMON_QUIT, new OnClickListener() {
            @Override
            public void onClick(View v) {
                recordFailureAndExit("");
            }
        });
        alertDialog.setButton2(Constant.getString().COMMON_LOGOUT, new OnClickListener() {
            @Override
            public void onClick(View v) {
                loginManagerInstance.logoutPreviousAssets(null, SafeCheckActivity.this, new CallBackInterface() {
                    @Override
                    public void onCallback(String url, String data,
                                           boolean success) {
                        Log.info(logPrefix, "otherBind logout success:" + success);
                        if (!success) {
                            showBindFailure(Constant.getString().MDM_LOGOUT_FAILED, "register");
                        }
                    }
                });
            }
        });
        alertDialog.show();
    }


    /*
     * 未注册用户提示注册对话框
     */
    public void showNotBindDialog(final String content) {
        // This dialog works on its own local alertDialog, not the shared field. Cancel logs a
        // "register" failure and leaves. Continue finishes this screen and opens the protocol
        // screen with register false and the agreement text; bind state 6 takes this path.
        AnyAlertDialog alertDialog = Utils.createTopAlertDialog();
        alertDialog.setTitle(Constant.getString().MDM_NOBING);
        alertDialog.setButton1(Constant.getString().COMMON_CANCEL, new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                recordFailureAndExit("register");
            }
        });
        alertDialog.setButton2(Constant.getString().COMMON_CONTINUE, new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
                Bundle bundle = new Bundle();
                bundle.putString("content", content);
                bundle.putBoolean("register", false);
                Utils.gotoSceneWithRegisterCheck(SecrecyProtocolActivity.class.getName(), bundle);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        alertDialog.show();
    }

    /**
     * 获取未检测项和具体检测方法
     */
    public void runCurrentCheck() {
        // Dispatches only on checkIndex, so callers must set checkIndex to the wanted step first.
        // Online cases 0 to 5 line up with onlineItems and offline cases 0 to 3 with offlineItems.
        // An index outside those cases is only logged, and the chain stops there.
        Log.error("UI_MDM_CHECK", logPrefix + "getCheckItems: offlinelogin = " + Utils.isOfflineLogin() + ", index = " + checkIndex);
        if (Utils.isOfflineLogin()) {
            switch (checkIndex) {
                case 0:
                    checkSafetyStrategy(offlineItems);
                    break;
                case 1:
                    checkRootStatus(offlineItems);
                    break;
                case 2:
                    checkSystemVersion(offlineItems);
                    break;
                case 3:
                    checkPasswordSafety(offlineItems);
                    break;
                default:
                    Log.info(logPrefix, "getOffline indexError index:" + checkIndex);
                    break;
            }
        } else {
            switch (checkIndex) {
                case 0:
                    checkSafetyStrategy(onlineItems);
                    break;
                case 1:
                    checkRootStatus(onlineItems);
                    break;
                case 2:
                    checkSystemVersion(onlineItems);
                    break;
                case 3:
                    checkPasswordSafety(onlineItems);
                    break;
                case 4:
                    checkRiskSoftware(onlineItems);
                    break;
                case 5:
                    checkSafeSoftware(onlineItems);
                    break;
                default:
                    Log.info(logPrefix, "index error,index = " + checkIndex);
                    break;
            }
        }
    }


    /**
     * 检测项执行下一项
     */
    public synchronized void advanceCheck(String items[]) {
        // The increment comes first, so the label appended and the check run both belong to the
        // new index. The method is synchronized, so the increment and the end test happen under
        // the activity's lock. Example, online: after the safe-software check at index 5, the
        // index becomes 6, 6 >= 6 holds and the completion branch runs. Offline, completion comes
        // when the index reaches 4.
        this.checkIndex++;
        if (items.length <= this.checkIndex) {
            Log.info("UI_MDM_CHECK", logPrefix + "checkNextItem index=" + checkIndex);
            // On completion the SDK login agent is told the check ended, and isSafeCheck is stored
            // as false with commit, which writes at once, before the app may be killed below.
            LoginAgent.getInstance().SetMdmEndFlag();
            //标记合规性检查已完成
            getSharedPreferences("isSafeCheck", Context.MODE_PRIVATE).edit().putBoolean("isSafeCheck", false)
                    .commit();
            // With the safety-check flag set the process is ended here, so none of the navigation
            // below runs.
            if (Config.isSafetyCheckFlag()) {
                Log.info("UI_MDM_CHECK", logPrefix + "checkNextItem over ,stopApp");
                Utils.killApp();
            } else {
                Log.info("UI_MDM_CHECK", logPrefix + "checkNextItem over ,goBackThirdApp");
                //未指定合规应用名时返回第三方应用
                if (TextUtils.isEmpty(loginManager.getComplianceName())) {
                    returnToThirdApp();
                }
                // The wifi flag is set on every completion path that does not kill the app, before
                // any navigation.
                Utils.setWifiFlag(true);
                // The first configuration that matches picks the next screen. Only the branch that
                // sets restart-pending finishes this activity itself; the other branches only
                // navigate.
                if (Config.isMultiUserEnabled()) {
                    // Multi-user mode opens the launcher without setting any restart flags.
                    Utils.gotoScene(Launcher.class.getName());
                } else if (Config.isMate8Flag()) {
                    iApplication.setCloudFlag(true);
                    Utils.setRestartFlag(true);
                    Utils.gotoScene(Launcher.class.getName());
                } else if (Config.isLauncher3Flag()) {
                    IApplication.setRestartPending(true);
                    Utils.setRestartFlag(true);
                    Utils.gotoScene(Launcher.class.getName());
                    if (Config.isLauncher3Flag()) {
                        Utils.setSdkLockScreenEnable(this);
                    }
                    finish();
                } else {
                    Utils.gotoScene(Workshop.class.getName());
                }
                // The slide transition applies to whichever screen the branches above opened.
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        } else {
            // Not yet past the end: the new label joins the visible list before its check starts.
            checkItems.add(items[checkIndex]);
            adapter.notifyDataSetChanged();
            runCurrentCheck();
        }
    }


    /**
     * 加载安全策略
     */
    public void checkSafetyStrategy(final String[] items) {
        // Loads the policy through enableMdm. Online, a success goes through checkSelfVersion and
        // then completeBindCheck before advancing, so step 0 also covers the self-update query and
        // the installed-app upload. Offline, a success advances at once. A failure shows a
        // "strategy" failure.
        Log.info("UI_MDM_CHECK", logPrefix + "safetyStrategy start.");
        loginManagerInstance.enableMdm(null, this, new CallBackInterface() {
            @Override
            public void onCallback(String url, String data, boolean success) {
                Log.error("UI_MDM_CHECK", logPrefix + "safetyStrategy: success = " + success
                    + ", offlinelogin = " + Utils.isOfflineLogin());
                if (success) {
                    if (!Utils.isOfflineLogin()) {
                        checkSelfVersion(items);
                    } else {
                        advanceCheck(items);
                    }
                } else {
                    showBindFailure(Constant.getString().MDM_GETPOLICY_ERR, "strategy");
                }
            }
        });
    }

    /**
     * 越狱检测
     */
    public void checkRootStatus(final String[] items) {
        // The request runs when the root check has not passed yet (isServerManualEnable is false)
        // or when getComplianceCheck returns 1, which forces it again. Otherwise the step is
        // skipped and passed.
        if (!loginManagerInstance.isServerManualEnable() || loginManager.getComplianceCheck() == 1) {
            Log.info("UI_MDM_CHECK", logPrefix + "prisonBreak start");
            loginManagerInstance.checkEscape(null, this, new CallBackInterface() {
                @Override
                public void onCallback(String url, String data, boolean success) {
                    Log.error("UI_MDM_CHECK", logPrefix + "prisonBreak: onCheckEscape callbak success = " + success);
                    if (success) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(data);
                            Log.error("UI_MDM_CHECK", logPrefix + "prisonBreak state: " + jsonObject.getInt("state"));
                            switch (jsonObject.getInt("state")) {
                                // States 0 and 3 pass and set the flag so later runs skip this
                                // request. advanceCheck has already started the next request
                                // before the flag is set.
                                case 0:
                                    advanceCheck(items);
                                    loginManagerInstance.setServerManualEnable(true);
                                    break;
                                case 1:
                                    // A warning only: Quit logs a "root" violation and leaves,
                                    // while Next marks the root check passed and continues.
                                    alertDialog = Utils.createTopAlertDialog();
                                    alertDialog.setTitle(Constant.getString().MDM_ROOTCHECK_HINT);
                                    alertDialog.setButton1(Constant.getString().COMMON_QUIT, new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismiss();
                                            recordFailureAndExit("root");
                                        }
                                    });
                                    alertDialog.setButton2(Constant.getString().COMMON_NEXT, new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismiss();
                                            loginManagerInstance.setServerManualEnable(true);
                                            advanceCheck(items);
                                        }
                                    });
                                    alertDialog.show();
                                    break;
                                case 2:
                                    showBindFailure(Constant.getString().MDM_ROOTCHECK_NOTUSEANYOFFICE, "root");
                                    break;
                                case 3:
                                    advanceCheck(items);
                                    loginManagerInstance.setServerManualEnable(true);
                                    break;
                                case 8:
                                    showBindFailure(Constant.getString().MDM_ROOTCHECK_NOT_USE_WIFI, "root");
                                    break;
                                case 10:
                                    // State 10 sets the quit flag, so confirming the failure
                                    // dialog removes device management and uninstalls the app
                                    // instead of just logging and leaving (see showBindFailure).
                                    NoticeManager.getNoticeManager().setNeedQuit(true);
                                    showBindFailure(Constant.getString().MDM_ROOTCHECK_CLEAR_DATA, "root");
                                    break;
                                default:
                                    showBindFailure(Constant.getString().MDM_ROOTCHECK_UNKNOW_EXP, "root");
                                    break;
                            }
                        } catch (JSONException e) {
                            Log.info("UI_MDM_CHECK", logPrefix + "prisonBreak success json exception.");
                        }
                    } else {
                        // A failed request shows the same unknown-error message as an unrecognized
                        // state.
                        showBindFailure(Constant.getString().MDM_ROOTCHECK_UNKNOW_EXP, "root");
                    }
                }
            });
        } else {
            Log.info("UI_MDM_CHECK", logPrefix + "have done prisonBreak.");
            advanceCheck(items);
        }
    }


    /**
     * 系统版本检测
     */
    public void checkSystemVersion(final String[] items) {
        Log.info("UI_MDM_CHECK", logPrefix + "systemVersion start");
        // Same skip rule as the root check, keyed on isMailServerManualEnable and
        // getComplianceCheck.
        if (!loginManagerInstance.isMailServerManualEnable() || loginManager.getComplianceCheck() == 1) {
            loginManagerInstance.checkOsVersion(null, this, new CallBackInterface() {
                @Override
                public void onCallback(String url, String data, boolean success) {
                    Log.error("UI_MDM_CHECK", logPrefix + "systemVersion: onCheckSystemVersion callback success = " + success);
                    if (success) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(data);
                            switch (jsonObject.getInt("state")) {
                                case 0:
                                    loginManagerInstance.setMailServerManualEnable(true);
                                    advanceCheck(items);
                                    break;
                                case 1:
                                    // In state 1 the message template's "%1" is replaced by the
                                    // server's content; for example, content "4.4" puts "4.4"
                                    // where "%1" was. The pass flag is cleared, so the next run
                                    // sends the request again.
                                    String str1 = Constant.getString().MDM_SYSTEM_VERSION_NOT_BELOW;
                                    loginManager.setMailServerManualEnable(false);
                                    String str = str1.replaceAll("%1", jsonObject.getString("content"));
                                    showBindFailure(str, "version");
                                    break;
                                default:
                                    // Unknown states and failed requests share the same message
                                    // and are both logged as "version".
                                    showBindFailure(Constant.getString().MDM_FAILED_SYSTEM_VERSION_LEGITIMACY, "version");
                                    break;
                            }
                        } catch (JSONException e) {
                            Log.info("UI_MDM_CHECK", logPrefix + "systemVersion json exception.");
                        }
                    } else {
                        showBindFailure(Constant.getString().MDM_FAILED_SYSTEM_VERSION_LEGITIMACY, "version");
                    }
                }
            });
        } else {
            Log.info("UI_MDM_CHECK", logPrefix + "have done systemVersion");
            advanceCheck(items);
        }
    }

    /**
     * 如无密码，提示用户设置密码
     */
    public void requestPasswordSetup(Context cxt) {
        // active starts true, so when isActivePasswordSufficient throws SecurityException the
        // password step is passed. An insufficient password opens the system set-new-password
        // screen with request code 5, and onActivityResult advances when it returns. If starting
        // that screen throws SecurityException, the step is passed directly. Because this method
        // gets no array, the items are chosen by offline login.
        DevicePolicyManager dpm = (DevicePolicyManager) cxt.getSystemService(Context.DEVICE_POLICY_SERVICE);
        boolean active = true;
        try {
            active = dpm.isActivePasswordSufficient();
        } catch (java.lang.SecurityException e) {
            Log.e("UI_MDM_CHECK", "---setPassword---catch---");
        }
        if (active) {
            advanceCheck(Utils.isOfflineLogin() ? offlineItems : onlineItems);
        } else {
            try {
                Log.info("UI_MDM_CHECK", "start pwd activity");
                Intent intent = new Intent();
                intent.setAction(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                startActivityForResult(intent, 5);
            } catch (java.lang.SecurityException e) {
                Log.e("UI_MDM_CHECK", "set pwd: security exception.");
                advanceCheck(Utils.isOfflineLogin() ? offlineItems : onlineItems);
            }
        }
    }

    /**
     * 检测密码设置
     */
    public void checkPasswordSafety(final String[] items) {
        Log.info("UI_MDM_CHECK", logPrefix + "pwdSafety start");
        // Sends the lock-screen password query. State 0 passes, state 1 lets the user continue or
        // set a password, state 2 allows no continuing, and anything else is a failure.
        loginManagerInstance.checkLockScreenCode(null, this, new CallBackInterface() {
            @Override
            public void onCallback(String url, String data, boolean success) {
                Log.error("UI_MDM_CHECK", logPrefix + "pwdSafety: onCheckLockScreenCode callback success = " + success);
                if (success) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);
                        int state = jsonObject.getInt("state");
                        Log.error("UI_MDM_CHECK", logPrefix + "pwdSafety: state = " + state);
                        switch (state) {
                            case 0:
                                // A compliant lock-screen password passes straight on.
                                advanceCheck(items);
                                break;
                            case 1:
                                // A password that misses the standard can be accepted with
                                // Confirm, which continues, or fixed with Setting, which goes
                                // through requestPasswordSetup.
                                alertDialog = Utils.createTopAlertDialog();
                                alertDialog.setTitle(Constant.getString().MDM_PASSWORD_NOTCONFORMSTANDARD);
                                alertDialog.setButton2(Constant.getString().COMMON_CONFIRM, new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        advanceCheck(items);
                                    }
                                });
                                alertDialog.setButton1(Constant.getString().COMMON_SETTING, new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        requestPasswordSetup(SafeCheckActivity.this);
                                    }
                                });
                                alertDialog.show();
                                break;
                            case 2:
                                alertDialog = Utils.createTopAlertDialog();
                                // Only the title differs by device model; both variants end the
                                // check the same way.
                                if (Utils.isMediaPadX1()) {
                                    alertDialog.setTitle(Constant.getString().MDM_PASSWORD_NOSAFE_TOSET);
                                } else {
                                    alertDialog.setTitle(Constant.getString().MDM_PASSWORD_NOSAFE);
                                }
                                alertDialog.setButton2(Constant.getString().COMMON_CONFIRM, new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The failure is logged and the screen left first. Then,
                                        // unless the safety-check flag is set, the MDM layer is
                                        // asked to open password setup.
                                        recordFailureAndExit("password");
                                        alertDialog.dismiss();
                                        if (!Config.isSafetyCheckFlag()) {
                                            Log.error("UI_MDM_CHECK", logPrefix + "mdm go to set pwd.");
                                            Utils.doMdmRequest(SafeCheckActivity.this, "mdm_setPassword", null, null);
                                        }
                                    }
                                });
                                alertDialog.show();
                                break;

                            // Unrecognized states and failed requests both end with a "password"
                            // failure.
                            default:
                                showBindFailure(Constant.getString().MDM_PASSWORD_CHECK_ERR, "password");

                                break;
                        }
                    } catch (JSONException e) {
                        Log.info("UI_MDM_CHECK", logPrefix + "pwdSafety success JSONError");
                    }
                } else {
                    showBindFailure(Constant.getString().MDM_PASSWORD_CHECK_ERR, "password");
                }
            }
        });
    }

    /**
     * 不合规应用检测
     */
    public void checkRiskSoftware(final String[] items) {
        // Offline login skips the request and passes the step.
        if (!Utils.isOfflineLogin()) {
            Log.info("UI_MDM_CHECK", logPrefix + "riskSoftwareExist start");
            loginManagerInstance.initBlackAppList(null, this, new CallBackInterface() {
                @Override
                public void onCallback(String url, String data, boolean success) {
                    Log.error("UI_MDM_CHECK", logPrefix + "riskSoftwareExist: mustUninstall callback success = " + success);
                    if (success) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(data);
                            Log.error("UI_MDM_CHECK", logPrefix + "riskSoftwareExist state:" + jsonObject.getInt("state"));
                            // Set before the state is examined, so it is set for every parsed
                            // response, passing ones included.
                            NoticeManager.getNoticeManager().setNeedShowViolation(true);
                            switch (jsonObject.getInt("state")) {
                                // State 1 is optional: Later passes the step, and Now opens the
                                // uninstall list with request code 1. States 2 and 8 are mandatory
                                // and offer only quitting or the list. Any other state passes.
                                case 1:
                                    alertDialog = Utils.createTopAlertDialog();
                                    alertDialog.setTitle(Constant.getString().MDM_NOTUNINSTALL);
                                    alertDialog.setButton1(Constant.getString().MDM_UNINSTALL_LATER, new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismiss();
                                            advanceCheck(items);
                                        }
                                    });
                                    alertDialog.setButton2(Constant.getString().MDM_UNINSTALL_NOW, new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismiss();
                                            // The list screen's result arrives in onActivityResult
                                            // under request code 1; until then the chain is
                                            // paused.
                                            startSoftwareListCheck(false, true, 1);
                                        }
                                    });
                                    alertDialog.show();
                                    break;
                                case 2:
                                    showUninstallRequiredDialog(false, Constant.getString().MDM_NOTUNINSTALL_MUST);
                                    break;
                                case 8:
                                    showUninstallRequiredDialog(false, Constant.getString().MDM_NONCOMPLIANCE_APPLICATIONS_NOT_USE_WIFI_NEW);
                                    break;
                                default:
                                    advanceCheck(items);
                                    break;
                            }
                        } catch (JSONException e) {
                            Log.info("UI_MDM_CHECK", logPrefix + "riskSoftwareExist success JSONError");
                        }
                    } else {
                        showBindFailure(Constant.getString().MDM_FAILED_CHECK_IRREGULARITE_APPLICATION, "blackApp");
                    }
                }
            });
        } else {
            Log.info("UI_MDM_CHECK", logPrefix + "have done riskSoftwareExist");
            advanceCheck(items);
        }
    }

    /**
     * 安全应用检测
     */
    public void checkSafeSoftware(final String[] items) {
        Log.info("UI_MDM_CHECK", logPrefix + "safeSoftwareExist start");
        if (!Utils.isOfflineLogin()) {
            // The full app list load is started with no callback, and nothing here waits for it.
            AppStoreManager.getInstance().loadAppList(this, "all", null, 1, null);
            loginManagerInstance.initSafeAppList(null, this, new CallBackInterface() {
                @Override
                public void onCallback(String url, String data, boolean success) {
                    Log.error("UI_MDM_CHECK", logPrefix + "safeSoftwareExist: mustInstall callback success = " + success);
                    if (success) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(data);
                            Log.error("UI_MDM_CHECK", logPrefix + "safeSoftwareExist: state = " + jsonObject.getInt("state"));
                            NoticeManager.getNoticeManager().setNeedShowViolation(true);
                            switch (jsonObject.getInt("state")) {
                                // State 1 is optional: Later sends the policy-execution request,
                                // and Now opens the install list with request code 2. States 2 and
                                // 8 are mandatory. Any other state also sends the policy-execution
                                // request before passing.
                                case 1:
                                    alertDialog = Utils.createTopAlertDialog();
                                    alertDialog.setTitle(Constant.getString().MDM_NOTINSTALL);
                                    alertDialog.setButton1(Constant.getString().MDM_INSTALL_LATER, new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismiss();
                                            // The outcome of the policy-execution request, not the
                                            // button press, decides whether the step passes.
                                            Utils.doMdmRequest(SafeCheckActivity.this, "mdm_executePolicy", null, new CallBackInterface() {
                                                @Override
                                                public void onCallback(String url, String data,
                                                                       boolean success) {
                                                    onSoftwareCheckResult(success, items);
                                                }
                                            });
                                        }
                                    });
                                    alertDialog.setButton2(Constant.getString().MDM_INSTALL_NOW, new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismiss();
                                            startSoftwareListCheck(true, true, 2);
                                        }
                                    });
                                    alertDialog.show();
                                    break;
                                case 2:
                                    showInstallRequiredDialog(false, Constant.getString().MDM_NOTINSTALL_MUST);
                                    break;
                                case 8:
                                    showInstallRequiredDialog(false, Constant.getString().MDM_SAFETY_APPLICATIONS_NOT_USE_WIFI_NEW);
                                    break;
                                default:
                                    Utils.doMdmRequest(SafeCheckActivity.this, "mdm_executePolicy", null, new CallBackInterface() {
                                        @Override
                                        public void onCallback(String url, String data,
                                                               boolean success) {
                                            onSoftwareCheckResult(success, items);
                                        }
                                    });
                                    break;
                            }
                        } catch (JSONException e) {
                            Log.info("UI_MDM_CHECK", logPrefix + "safeSoftwareExist success JSONError");
                        }
                    } else {
                        showBindFailure(Constant.getString().MDM_FAILED_CHECK_SAFETY_APPLICATION, "whiteApp");
                    }
                }
            });
            // Logged as soon as the request is sent, before its callback runs.
            Log.info("UI_MDM_CHECK", logPrefix + "safeSoftwareExist end");
        } else {
            Log.info("UI_MDM_CHECK", logPrefix + "haveDone safeSoftwareExist");
            advanceCheck(items);
        }
    }

    /**
     * whichWayTo is the request code that onActivityResult branches on: 1 for the uninstall list
     * and 2 for the install list. Bypass-login is set after the list screen is started.
     */
    private void startSoftwareListCheck(boolean isSafeSoftware, boolean isBack,
                                        int whichWayTo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSafeSoftware", isSafeSoftware);
        bundle.putBoolean("isBack", isBack);//是否从合规性检查页面返回
        bundle.putInt("whichWayTo", 3);
        Intent intent = new Intent(SafeCheckActivity.this, CheckSoftwareListActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, whichWayTo);
        Utils.setBypassLogin(true);
    }


    /**
     * A successful policy-execution request passes the step, and a failed one shows a "whiteApp"
     * failure. Callers pass in the same items array their check received.
     */
    public void onSoftwareCheckResult(boolean success, String[] items) {
        if (success) {
            advanceCheck(items);
        } else {
            showBindFailure(Constant.getString().MDM_FAIL_EXECUTIVESTRATEGY, "whiteApp");
        }
    }

    /**
     * 安装软件提示框
     */
    public void showInstallRequiredDialog(final boolean isBack, String message) {
        // A mandatory install prompt with no way to continue: Quit logs a "whiteApp" failure, and
        // Install now opens the install list with request code 2 and the given isBack.
        final AnyAlertDialog alertDialog = Utils.createTopAlertDialog();
        alertDialog.setTitle(message);
        alertDialog.setButton1(Constant.getString().COMMON_QUIT, new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                recordFailureAndExit("whiteApp");
            }
        });
        alertDialog.setButton2(Constant.getString().MDM_INSTALL_NOW, new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                startSoftwareListCheck(true, isBack, 2);
            }
        });
        alertDialog.show();
    }

    /**
     * 卸载软件提示框
     */
    public void showUninstallRequiredDialog(final boolean isBack, String message) {
        // The uninstall counterpart: Quit logs a "blackApp" failure, and Uninstall now opens the
        // uninstall list with request code 1.
        final AnyAlertDialog alertDialog = Utils.createTopAlertDialog();
        alertDialog.setTitle(message);
        alertDialog.setButton1(Constant.getString().COMMON_QUIT, new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                recordFailureAndExit("blackApp");
            }
        });
        alertDialog.setButton2(Constant.getString().MDM_UNINSTALL_NOW, new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                startSoftwareListCheck(false, isBack, 1);
            }
        });
        alertDialog.show();
    }

    /**
     * 版本自更新
     */
    public void checkSelfVersion(final String[] items) {
        // Whatever the outcome, sync-done is set, auto-login follows success and completeBindCheck
        // runs next, so a failed update query never stops the chain.
        loginManagerInstance.checkSelfVersion(null, this, new CallBackInterface() {
            @Override
            public void onCallback(String url, String data, boolean success) {
                //检测自更新之后去保存Sync_Done状态
                loginManagerInstance.setSyncDone(true);
                loginManagerInstance.setAutoLogin(success);
                Log.info(logPrefix, "checkSelfVersion,success:" + success);
                if (success) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);
                        // Each field of the update response is stored through the setter on its
                        // line. A missing key throws and skips the setters after it, but
                        // completeBindCheck still runs.
                        loginManagerInstance.setSendAddr(jsonObject.getString("packageURL"));
                        loginManagerInstance.setRecvAddr(jsonObject.getString("appName"));
                        loginManagerInstance.setRecvType(jsonObject.getString("identifier"));
                        loginManagerInstance.setSendPort(jsonObject.getString("appVersion"));
                        loginManagerInstance.setRecvPort(jsonObject.getString("forseUpdate"));
                        loginManagerInstance.setSendSecureType(jsonObject.getString("netstate"));
                        loginManagerInstance.setRecvSecureType(jsonObject.getString("appSize"));
                        loginManagerInstance.setEasPort(jsonObject.getString("description") != null ? jsonObject.getString("description") : "");
                    } catch (JSONException e) {
                        Log.info(logPrefix, "checkSelfVersion success JSONError");
                    }
                } else {
                    // On failure the same setters are reset to null, "0" or an empty string.
                    loginManagerInstance.setSendAddr(null);
                    loginManagerInstance.setRecvAddr(null);
                    loginManagerInstance.setRecvType(null);
                    loginManagerInstance.setSendPort(null);
                    loginManagerInstance.setRecvPort(null);
                    loginManagerInstance.setSendSecureType("0");
                    loginManagerInstance.setRecvSecureType("0");
                    loginManagerInstance.setEasPort("");
                }
                // Runs after both branches, including after a JSON error.
                completeBindCheck(items);
            }
        });
    }

    /**
     * 合规性检测结束
     */
    public void completeBindCheck(final String[] items) {
        // The installed-app list is posted, and whether that succeeds or not, the bind flag is set
        // and the step passes. For online login this is the only path by which step 0 advances.
        loginManagerInstance.postInstalledApp(null, this, new CallBackInterface() {
            @Override
            public void onCallback(String url, String data, boolean success) {
                loginManagerInstance.setEasSSLEnable(true);
                advanceCheck(items);
            }
        });
    }

    /**
     * 显示绑定失败提示框
     */
    public void showBindFailure(String msg, final String check) {
        // Every check uses this for a hard failure; check is the violation type logged when the
        // user confirms. When VPN is enabled ("1"), VPN is marked forbidden with a hint to log in
        // again. A null msg falls back to the generic failure title.
        Log.error("UI_MDM_CHECK", logPrefix + "bindFalse() start");
        if ("1".equals(Config.getVpnEnable())) {
            Utils.setVpnForbidden(Constant.getString().VPN_CONNECT_FAILED_NEED_LOGIN_HINTS);
        }
        String title = msg;
        if (title == null) {
            title = Constant.getString().MDM_FAIL_CHECK;
        }
        final AnyAlertDialog alertDialog = Utils.createTopAlertDialog();
        alertDialog.setTitle(title);
        alertDialog.setButton2(Constant.getString().COMMON_CONFIRM, new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // When root state 10 has set the quit flag, confirming removes device management
                // and uninstalls the app instead of logging and leaving.
                if (NoticeManager.getNoticeManager().isNeedQuit()) {
                    NoticeManager.getNoticeManager().cancelDeviceManagerAndUninstallApp();
                } else {
                    // Otherwise the caller's failure type is logged and the screen left.
                    recordFailureAndExit(check);
                }
            }
        });
        alertDialog.show();
    }

    /**
     * 合规性检查失败
     */
    public void recordFailureAndExit(String check) {
        // A null check skips the log request. Otherwise the type is sent as violationType, with no
        // callback and without waiting for a reply.
        if (check != null) {
            Log.info("UI_MDM_CHECK", logPrefix + "recodeFailedLog: state =  " + check);
            loginManagerInstance.recordFailedLog(Utils.buildJsonString(new String[]{"violationType", check}), this, null);
        }
        // Multi-user mode and the second configuration flag go to the launcher, the latter after
        // clearing the restart flag. Every other configuration goes back to login with the check
        // type.
        if (Config.isMultiUserEnabled()) {
            Utils.gotoScene(Launcher.class.getName());
        } else if (Config.isMate8Flag()) {
            Utils.setRestartFlag(false);
            Utils.gotoScene(Launcher.class.getName());
        } else {
            Utils.goBackLoginActivity2(check);
        }
    }

    /*
     * 禁止返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 禁止返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.info("UI_MDM_CHECK", logPrefix + "Activity Cannot Close!");
        }
        // Returns false for every key and never calls super, so the base Activity handling, back
        // navigation included, never runs and the back key cannot leave the check.
        return false;
    }

    /**
     * 创建表头
     */
    private View createHeaderView() {
        // Inflated with a null parent, so the ListView supplies the header's layout parameters
        // when it is added.
        View headerView = inflater.inflate(R.layout.layout_safe_check_head,
                null);
        TextView tv = (TextView) headerView.findViewById(R.id.safe_check_doing);
        tv.setText(Constant.getString().MDM_DOINGCHECK);
        return headerView;
    }

    @Override
    protected void onResume() {
        // Only defers to ParentActivity; nothing in the check chain restarts on resume.
        super.onResume();
    }

    /**
     * 合规性检测后返回第三方应用
     */
    private void returnToThirdApp() {
        Log.info("UI_MDM_CHECK", logPrefix + "goBackThirdApp start!");
        // Returns early unless shouldGoBack is 1 and a source package name is stored.
        if (loginManager.getShouldGoBack() != 1) {
            return;
        }
        final String srcPackageName = loginManager.getSrcPackageName();
        if (TextUtils.isEmpty(srcPackageName)) {
            return;
        }
        // The three parts are simply joined: a package "com.example.app" gives
        // "{path:com.example.app}". The request goes through the current top activity.
        final String runParam = String.format("%s%s%s", "{path:", srcPackageName, "}");
        Utils.doMdmRequest(Utils.getTopActivity(), "mdm_RunApp", runParam, new CallBackInterface() {
            @Override
            public void onCallback(String name, String data, boolean success) {
                Log.error("UI_MDM_CHECK", logPrefix + "onDestroy openApp: callback mdm_RunApp success = " + success);
                // A failed launch is only logged and the flags stay set, so a later call would try
                // again.
                if (!success) {
                    Log.e("UI_MDM_CHECK", logPrefix + "onDestroy open failed: " + runParam);
                    return;
                }
                // On success the three compliance flags are cleared, so the return happens only
                // once, and the welcome screen is closed.
                loginManager.setComplianceBoost(0);
                loginManager.setComplianceCheck(0);
                loginManager.setShouldGoBack(0);
                Utils.finishActivityByClass(WelcomeActivity.class.getName());
            }
        });
    }
}
