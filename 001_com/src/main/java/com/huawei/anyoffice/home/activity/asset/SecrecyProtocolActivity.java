/*
 * Shows an agreement text passed in through the intent and handles the user's agree or refuse
 * choice. Agreeing takes one of three paths. With the "register" extra, it locks the screen,
 * registers the asset, fetches gateway policy and then enters the workspace or leaves. With a
 * pending treaty in the register info, it submits the treaty before opening AssetRegistActivity.
 * Otherwise it opens AssetRegistActivity directly. agreeEnabled blocks repeated taps until the
 * current path has finished, and onStop releases the lock taken on the auto-register path.
 */
package com.huawei.anyoffice.home.activity.asset;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.login.LoginAuthActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.home.activity.launcher.Launcher;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.ui.SDKBaseActivity;
import com.huawei.svn.hiwork.R;

public class SecrecyProtocolActivity extends ParentActivity {
    private boolean autoRegister = false;

    private Button refuseButton = null;

    private Button agreeButton = null;

    /**
     * 防止点击两次导致启动两次activity的锁
     */
    private boolean agreeEnabled = true;

    private LoginManager loginManager = LoginManager.getInstance();

    private SettingManager settingManager = SettingManager.getInstance();

    private String logTag = "SecrecyProtocolActivity -> ";

    private IApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.debug("UI_REGISTER", logTag + "onCreate.");

        // Called before the layout is set, as the first step of creation.
        SDKBaseActivity.setNotStartTimer(true);
        if (!Utils.isTabletDevice(this))
        {
            setContentView(R.layout.activity_secrecy_protocol_phone);
        }
        else
        {
            setContentView(R.layout.activity_secrecy_protocol);
        }
        refuseButton = (Button)findViewById(R.id.Refuse);
        agreeButton = (Button)findViewById(R.id.Agree);
        ScrollView scrollView = (ScrollView)findViewById(R.id.scroll);
        // Starts the agreement text at its top.
        scrollView.scrollTo(0, 0);
        application = (IApplication)getApplication();

    }

    @Override
    protected void onStop() {
        // unlock
        unlock();
        // Paths that finish the activity or open another scene do not call unlock themselves; they
        // depend on this release when the screen stops.
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.debug("UI_REGISTER", logTag + "onResume!");
        // Rebuilt on each resume, and the listeners below are set again each time, so they always
        // use the current intent's extras.
        final Intent nextIntent = new Intent(SecrecyProtocolActivity.this, AssetRegistActivity.class);
        Intent intent = getIntent();
        if (null != intent)
        {
            String content = intent.getStringExtra("content");
            TextView contentTextView = (TextView)findViewById(R.id.secrecyProtocolContent);
            // An empty or missing "content" extra leaves the layout's own text in place.
            if (!TextUtils.isEmpty(content))
            {
                contentTextView.setText(content);
            }
            autoRegister = intent.getBooleanExtra("register", false);

            // 同意按钮
            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.debug("UI_REGISTER[UI_OPER]", logTag + "Click agree button. autoRegister = " + autoRegister);
                    if (agreeEnabled)
                    {
                        agreeEnabled = false;
                        if (autoRegister)
                        {
                            lock(Constant.getString().LOGIN_LOG_ANYOFFICE, null, -1);
                            loginManager.registerAsset("", SecrecyProtocolActivity.this, null);
                            triggerAppInitProcess();
                        }
                        else if (loginManager.getRegisterInfo() != null
                            && !loginManager.getRegisterInfo().secondary.first.equals("")
                            && !loginManager.getRegisterInfo().secondary.second.equals("0")
                            && !loginManager.getRegisterInfo().secondary.second.equals("-1"))
                        {
                            Log.info("UI_REGISTER", logTag + "Register Treaty text:"
                                + loginManager.getRegisterInfo().secondary.first
                                + "value:" + loginManager.getRegisterInfo().secondary.second);
                            loginManager.submitTreaty(loginManager.getRegisterInfo().secondary.second,
                                SecrecyProtocolActivity.this,
                                new CallBackInterface() {
                                    // Runs whatever the success value is: it re-enables the button
                                    // and moves on. Only launcher mode also finishes this screen.
                                    @Override
                                    public void onCallback(String tag, String result, boolean success) {
                                        agreeEnabled = true;
                                        startActivity(nextIntent);
                                        overridePendingTransition(R.anim.in_from_right, 0);
                                        if (Config.isLauncherModeFlag())
                                        {
                                            finish();
                                        }
                                    }
                                });
                        }
                        else
                        {
                            // Here no request is made, so the lock is lifted at once and this
                            // screen stays in the back stack.
                            agreeEnabled = true;
                            startActivity(nextIntent);
                            overridePendingTransition(R.anim.in_from_right, 0);
                        }
                    }
                }
            });
            // 拒绝按钮
            refuseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.debug("UI_REGISTER[UI_OPER]", "Click refuse button.");
                    final AnyAlertDialog dialog = Utils.createTopAlertDialog();
                    dialog.setTitle(getString(R.string.COMMON_HINT));
                    dialog.setMessage(getString(R.string.MDM_AGREEORNOT_INFO));
                    dialog.setButton1(getString(R.string.COMMON_CANCEL), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setButton2(SecrecyProtocolActivity.this.getString(R.string.COMMON_CONFIRM),
                        new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Each launcher mode clears the logging-in flag. The two launcher
                            // modes return to the Launcher scene, secure launcher mode opens no
                            // new scene, and the default goes back to the login screen. This
                            // screen finishes in every case.
                            if (Config.isLauncherModeFlag())
                            {
                                Utils.setLoggingIn(false);
                                Utils.gotoScene(Launcher.class.getName());
                            }
                            else if (Config.isLauncher3Flag())
                            {
                                Utils.setLoggingIn(false);
                                Utils.gotoScene(Launcher.class.getName());
                            }
                            else if (Config.isSecureLauncherMode())
                            {
                                Utils.setLoggingIn(false);
                            }
                            else
                            {
                                Utils.gotoScene(LoginAuthActivity.class.getName());
                            }
                            finish();
                            overridePendingTransition(0, R.anim.out_to_right);
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    /**
     * @Description 获取策略并进入后续流程
     */
    private void triggerAppInitProcess() {
        // Every response re-enables the agree button first, so later taps work whether the fetch
        // succeeds or fails.
        settingManager.fetchGatewayPolicy("", SecrecyProtocolActivity.this, false, new CallBackInterface() {
            @Override
            public void onCallback(String tag, String result, boolean success) {
                agreeEnabled = true;
                // The cast picks the String overload of updateNetStatus when passing null.
                Utils.updateNetStatus((String)null);
                Log.debug("UI_REGISTER", logTag + "Click agree button. getPolicy callback success = "
                    + success);
                if (success)
                {
                    // An unset safecheckmode defaults to "1", so navigation info is awaited unless
                    // the setting holds some other value.
                    if ("1".equals(settingManager.getSettingValue("safecheckmode", "1")))
                    {
                        loginManager.waitNavigationInfo("", SecrecyProtocolActivity.this, new CallBackInterface() {
                            @Override
                            public void onCallback(String tag, String result, boolean waitNavigation) {
                                Log.info("UI_REGISTER", logTag + "treaty waitNavigation:" + waitNavigation);
                                if (waitNavigation)
                                {
                                    // Both workspace paths call unlock right away, because this
                                    // screen does not finish on those paths.
                                    loginManager.enterWorkspace(
                                        SecrecyProtocolActivity.this, false);
                                    unlock();
                                }
                                else
                                {
                                    // When no navigation info arrives, the exit mirrors the refuse
                                    // dialog, except that the Launcher3 mode does not clear the
                                    // logging-in flag here.
                                    if (Config.isLauncherModeFlag())
                                    {
                                        Utils.setLoggingIn(false);
                                        Utils.gotoScene(Launcher.class.getName());
                                    }
                                    else if (Config.isLauncher3Flag())
                                    {
                                        Utils.gotoScene(Launcher.class.getName());
                                    }
                                    else if (Config.isSecureLauncherMode())
                                    {
                                        Utils.setLoggingIn(false);
                                    }
                                    else
                                    {
                                        Utils.gotoScene(LoginAuthActivity.class.getName());
                                    }
                                    finish();
                                    overridePendingTransition(0, R.anim.out_to_right);
                                }

                            }
                        });
                    }
                    else
                    {
                        loginManager.enterWorkspace(SecrecyProtocolActivity.this, false);
                        unlock();
                    }
                }
                else
                {
                    // If the policy fetch fails, the screen leaves through the same mode-dependent
                    // scenes; only secure launcher mode clears the logging-in flag in this branch.
                    if (Config.isLauncherModeFlag())
                    {
                        Utils.gotoScene(Launcher.class.getName());
                    }
                    else if (Config.isLauncher3Flag())
                    {
                        Utils.gotoScene(Launcher.class.getName());
                    }
                    else if (Config.isSecureLauncherMode())
                    {
                        Utils.setLoggingIn(false);
                    }
                    else
                    {
                        Utils.gotoScene(LoginAuthActivity.class.getName());
                    }
                    finish();
                    overridePendingTransition(0, R.anim.out_to_right);
                }
            }
        });
    }
}
