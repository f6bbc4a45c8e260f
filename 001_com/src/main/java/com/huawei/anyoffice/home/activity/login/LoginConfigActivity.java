/*
 * Screen where the user edits an internet and an intranet gateway address and saves them through
 * SettingManager. onCreate builds the views, then fills the inputs from stored settings, or from
 * the pending app-settings map when that map is non-empty. Saving strips spaces, checks both
 * addresses with isValidAddress, writes each value with applyGateWay and then sends the whole set
 * to saveGateWay, finishing only when its callback reports success. Opening the diagnose screen
 * first merges the current unsaved inputs into the app-settings map, and a QR scan started for a
 * result can fill both inputs. A static flag records whether a save changed either address, for
 * other classes to read and reset.
 */
package com.huawei.anyoffice.home.activity.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.SDKeyTool;
import com.huawei.anyoffice.home.util.SafeEditText;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.qrcode.scan.zxing.CaptureActivity;
import com.huawei.anyoffice.qrcode.scan.zxing.GateWayBean;
import com.huawei.svn.hiwork.R;

import java.util.Map;

/**
 * 用户登录配置界面
 */
public class LoginConfigActivity extends ParentActivity
{

    private LinearLayout toolbarBackView = null;

    private TextView saveTextView = null;

    private SafeEditText internetAddressInput = null;

    private ImageView clearInternetAddrButton = null;

    private SafeEditText intranetAddressInput = null;

    private ImageView clearIntranetAddrButton = null;

    private ImageView navRightImage = null;

    private FrameLayout diagnoseLayout = null;

    private TextView versionTextView = null;

    /**
     * Working copy of the internet address, overwritten from the input field each time it is read
     * in handleBack, saveSettings and the diagnose listener.
     */
    private String internetAddress = null;

    private String intranetAddress = null;

    /**
     * Log-level flag stored under the key logLevelEn, taken from the extra-settings map when that
     * map is non-empty and from stored settings otherwise; "0" is the fallback.
     */
    private String logLevel = null;

    /**
     * Auto-repair flag, resolved the same way as logLevel and defaulting to "0".
     */
    private String autoRepairProfile = null;

    /**
     * Singleton settings holder shared with the rest of the app, so its app-settings and
     * extra-settings maps outlive this activity instance.
     */
    SettingManager settingManager = null;

    private Resources resources = null;

    private RelativeLayout loginConfigLayout = null;

    private FrameLayout internetAddressLayout = null;

    private Button sweepButton = null;

    InputMethodManager inputMethodManager = null;

    /**
     * Static, so it outlives the activity: set to true by saveSettings when either address differs
     * from the stored one, and never reset inside this class.
     */
    private static boolean gatewayInfoChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Log.error("UI_LOGIN", "LoginConfigActivity -> onCreate start.");
        // If a config or diagnose screen is already on top, this new instance finishes at once so
        // a second copy does not stack; the check is taken before super.onCreate runs.
        boolean needToFinish = Utils.getTopActivity() instanceof LoginConfigActivity || Utils.getTopActivity() instanceof LoginDiagnoseActivity;
        super.onCreate(savedInstanceState);
        if (needToFinish)
        {
            Log.e("UI_LOGIN", "LoginConfigActivity -> LoginConfigActivity already top , need to finish this one");
            finish();
        }
        else
        {
            // The layout must be set before initView, whose findViewById calls would otherwise
            // return null.
            setContentView(R.layout.login_loginconfig);

            this.resources = this.getResources();
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            /*进行UI初始化设置*/
            initView();
            /*动态数据的加载*/
            initData();

            // initData's setText calls fire the text watchers, which show the clear buttons for
            // non-empty text; hiding them here means they appear only once an input gains focus.
            this.clearInternetAddrButton.setVisibility(View.GONE);
            this.clearIntranetAddrButton.setVisibility(View.GONE);

            Log.error("UI_LOGIN", "LoginConfigActivity -> onCreate end.");

        }
    }

    /**
     * UI初始化设置
     */
    private void initView()
    {
        Log.info("UI_LOGIN", "LoginConfigActivity -> initView start.");

        this.loginManager = LoginManager.getInstance();
        this.settingManager = SettingManager.getInstance();

        /*获取对应的控件对象*/
        this.toolbarBackView = (LinearLayout) findViewById(R.id.toptoolbar_back);
        this.saveTextView = (TextView) findViewById(R.id.toptoolbar_save);
        this.internetAddressInput = (SafeEditText) findViewById(R.id.internetaddr_input);
        this.intranetAddressInput = (SafeEditText) findViewById(R.id.intarnetaddr_input);
        this.clearInternetAddrButton = (ImageView) findViewById(R.id.clear_internetaddr_input);
        this.clearIntranetAddrButton = (ImageView) findViewById(R.id.clear_intarnetaddr_input);
        diagnoseLayout = (FrameLayout) findViewById(R.id.diagnose);
        this.navRightImage = (ImageView) findViewById(R.id.nav_right);
        loginConfigLayout = (RelativeLayout) findViewById(R.id.loginConfig_relative);
        internetAddressLayout = (FrameLayout) findViewById(R.id.internetaddr);

        // Tapping the empty background hides the keyboard and moves focus to the internet address
        // container, which pulls focus off either input so focusChangeListener hides its clear
        // button. Returning true consumes the touch.
        loginConfigLayout.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                //关闭软键盘
                inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                internetAddressLayout.setFocusable(true);
                internetAddressLayout.setFocusableInTouchMode(true);
                internetAddressLayout.requestFocus();
                return true;
            }
        });

        /*控件对象的属性设置*/
        this.toolbarBackView.setOnClickListener(new TopToolBarBackOnClickListener());
        this.saveTextView.setOnClickListener(new TopToolBarSaveOnClickListener());

        this.clearInternetAddrButton.setOnClickListener(new ClearInternetAddrOnClickListener());
        this.clearIntranetAddrButton.setOnClickListener(new ClearIntarnetAddrOnClickListener());

        this.navRightImage.setOnClickListener(new GoToDiagnoseImageOnClickListener());
        this.diagnoseLayout.setOnClickListener(new GoToDiagnoseImageOnClickListener());

        this.internetAddressInput.setOnFocusChangeListener(focusChangeListener);
        this.intranetAddressInput.setOnFocusChangeListener(focusChangeListener);
        this.internetAddressInput.addTextChangedListener(internetAddressWatcher);
        this.intranetAddressInput.addTextChangedListener(intranetAddressWatcher);

        /*禁止输入空格*/
        this.internetAddressInput.setOnKeyListener(new AddressOnKeyListener());
        this.intranetAddressInput.setOnKeyListener(new AddressOnKeyListener());

        this.versionTextView = (TextView) findViewById(R.id.versioname);

        /*TopToolBar的保存按钮的触摸效果设置*/
        this.saveTextView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Only recolours the label while pressed; returning false leaves the event
                // unconsumed so the click listener still runs saveSettings.
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        Log.error("UI_LOGIN[UI_OPER]", "LoginConfigActivity -> Touch top save button.");
                        LoginConfigActivity.this.saveTextView.setTextColor(Color.parseColor("#1ba4fc"));
                        break;

                    case MotionEvent.ACTION_UP:
                        LoginConfigActivity.this.saveTextView.setTextColor(Color.parseColor("#157efb"));
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // One touch listener serves both the diagnose row and the arrow image, and in both cases
        // it changes the row's background.
        diagnoseLayout.setOnTouchListener(diagnoseTouchListener);
        navRightImage.setOnTouchListener(diagnoseTouchListener);

        Log.info("UI_LOGIN", "LoginConfigActivity -> initView end.");
        sweepButton = (Button) findViewById(R.id.sweepbutton);

        // When scanning is hidden the button gets no click listener at all; otherwise it starts
        // the scanner with request code 1, which onActivityResult matches.
        if(Config.isHideScan()){
            sweepButton.setVisibility(View.GONE);
        }else {
            sweepButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginConfigActivity.this,CaptureActivity.class);
                    startActivityForResult(intent,1);
                }
            });
        }

        // Only the exact string "1" hides the diagnose row; any other value, null included, leaves
        // it shown.
        if("1".equals(Config.getHideLoginDiagnose())){
            diagnoseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 动态数据的加载
     */
    private void initData()
    {
        Log.info("UI_LOGIN",
                "LoginConfigActivity -> initData");

        // Stored values are read first with an empty default, so the fields hold something even
        // when no pending edits exist.
        this.internetAddress = settingManager.getSettingValue("internetAddress", "");
        this.intranetAddress = settingManager.getSettingValue("intranetAddress", "");

        Log.info("UI_LOGIN",
                "LoginConfigActivity -> get input initData internetAddressInput=" + this.internetAddress
                        + ",intarnetAddressInput=" + this.intranetAddress);

        // A non-empty app-settings map takes precedence over stored values; a key missing from it
        // yields null, and the null checks below then leave that input empty.
        if (!settingManager.getAppSettings().isEmpty())
        {
            this.internetAddress = settingManager.getAppSettings().get("internetAddress");
            this.intranetAddress = settingManager.getAppSettings().get("intranetAddress");
        }

        Log.info("UI_LOGIN","LoginConfigActivity -> initData get input initData internetAddressInput="
                        + this.internetAddress + ",intarnetAddressInput=" +this.intranetAddress);

        // setText here triggers the watchers, which is why onCreate hides the clear buttons
        // afterwards.
        if (this.internetAddress != null)
        {
            Log.info("UI_LOGIN",
                    "LoginConfigActivity -> initData get input initData internetAddress setText");
            this.internetAddressInput.setText(this.internetAddress);
        }

        if (this.intranetAddress != null)
        {
            Log.info("UI_LOGIN",
                    "LoginConfigActivity -> initData get input initData intarnetAddress setText");
            this.intranetAddressInput.setText(this.intranetAddress);
        }
        // Shows the package version name, or an empty string when getVersionName cannot find the
        // package.
        this.versionTextView.setText(getVersionName());
    }

    /**
     * 地址校验
     * @param str
     * @return Boolean
     */
    private boolean isValidAddress(String str)
    {
        boolean isValid = false;
        if (str.equals(""))
        {
            isValid = true;
            return isValid;
        }
        else if (str.contains(":"))
        {
            // String.split drops trailing empty strings, so "host:" gives one part and lands in
            // the else branch as invalid, as does a second colon giving three parts.
            String[] tmpStr = str.split(":");
            if (2 == tmpStr.length)
            {
                str = tmpStr[0];
                String port = tmpStr[1];
                try
                {
                    int iport = Integer.parseInt(port);
                    // Port 0 and anything above 65535 are rejected; non-numeric text, a negative
                    // sign alone or an empty port throws and is rejected in the catch.
                    if (iport <= 0 || iport > 65535)
                    {
                        isValid = false;
                        return isValid;
                    }
                }
                catch (NumberFormatException e)
                {
                    isValid = false;
                    Log.info("UI_LOGIN",
                            "LoginConfigActivity -> " + "checkAddress NumberFormatException");
                    return isValid;
                }
            }
            else
            {
                isValid = false;
                return isValid;
            }

        }

        boolean isDns = false;
        // Only lowercase letters mark a name; uppercase letters fall through to the numeric check
        // and fail there.
        for (int i = 0; i < str.length(); i++)
        {
            if (!isDns && str.charAt(i) >= 'a' && str.charAt(i) <= 'z')
            {
                isDns = true;
            }
        }

        // The dot must be escaped as a character class because split takes a regular expression.
        String[] addrStr = str.split("[.]");
        if (!isDns)
        {
            // "1.2.3." splits into three parts because the trailing empty one is dropped, so it
            // fails here; "1..2.3" keeps an empty part, which parseInt rejects.
            if (4 != addrStr.length)
            {
                isValid = false;
                return isValid;
            }
            for (int i = 0; i < 4; i++)
            {
                try
                {
                    if (Integer.parseInt(addrStr[i]) > 255 || Integer.parseInt(addrStr[i]) < 0)
                    {
                        isValid = false;
                        return isValid;
                    }
                }
                catch (NumberFormatException e)
                {
                    isValid = false;
                    return isValid;
                }

            }
        }
        isValid = true;
        return isValid;
    }

    /**
     * 返回时的动作处理
     */
    private void handleBack()
    {
        Log.info("UI_LOGIN","LoginConfigActivity -> onBack");

        // A non-empty extra-settings map supplies the two flags; a flag that reads back as null
        // even with a default is first written as "0" through applyGateWay.
        if (!settingManager.getExtraSettings().isEmpty())
        {
            if(settingManager.getSettingValue("autoRepairProfile", "0") == null)
            {
                settingManager.applyGateWay("{autoRepairProfile:\"0\"}");
            }

            if(settingManager.getSettingValue("logLevelEn", "0") == null)
            {
                settingManager.applyGateWay("{logLevelEn:\"0\"}");
            }

            this.logLevel = settingManager.getExtraSettings().get("logLevelEn");
            this.autoRepairProfile = settingManager.getExtraSettings().get("autoRepairProfile");
        }
        else
        {
            this.logLevel = settingManager.getSettingValue("logLevelEn", "0");
            this.autoRepairProfile = settingManager.getSettingValue("autoRepairProfile", "0");
        }

        this.internetAddress = this.internetAddressInput.getText().toString();
        this.intranetAddress = this.intranetAddressInput.getText().toString();

        // With pending app settings, all four current values must match both that map and the
        // stored settings to leave without asking; otherwise they only need to match the stored
        // settings.
        if (!settingManager.getAppSettings().isEmpty())
        {
            Map<String, String> appSetting = settingManager.getAppSettings();
            if (appSetting.get("internetAddress").equals(this.internetAddress)
                    && appSetting.get("intranetAddress").equals(this.intranetAddress)
                    && appSetting.get("autoRepairProfile").equals(this.autoRepairProfile)
                    && appSetting.get("logLevelEn").equals(this.logLevel)
                    && settingManager.getSettingValue("internetAddress", "").equals(this.internetAddress)
                    && settingManager.getSettingValue("intranetAddress", "").equals(this.intranetAddress)
                    && settingManager.getSettingValue("autoRepairProfile", "0").equals(this.autoRepairProfile)
                    && settingManager.getSettingValue("logLevelEn", "0").equals(this.logLevel))
            {
                this.finish();
                overridePendingTransition(0, R.anim.out_to_right);
                return;
            }
        }
        else
        {
            if (settingManager.getSettingValue("internetAddress", "").equals(this.internetAddress)
                    && settingManager.getSettingValue("intranetAddress", "").equals(this.intranetAddress)
                    && settingManager.getSettingValue("autoRepairProfile", "0").equals(this.autoRepairProfile)
                    && settingManager.getSettingValue("logLevelEn", "0").equals(this.logLevel))
            {
                this.finish();
                overridePendingTransition(0, R.anim.out_to_right);
                return;
            }
        }

        //提示对话框
        final AnyAlertDialog dialog = Utils.createTopAlertDialog();

        dialog.setTitle(this.resources.getString(R.string.SETTING_QUIT));
        // Answering no discards both pending maps so their values do not reappear in initData the
        // next time the screen opens.
        dialog.setButton1(this.resources.getString(R.string.COMMON_NO), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                settingManager.getExtraSettings().clear();
                settingManager.getAppSettings().clear();
                LoginConfigActivity.this.finish();
                overridePendingTransition(0, R.anim.out_to_right);
            }
        });
        // Answering yes runs the full save, which itself finishes the activity only when the
        // values are unchanged or saving succeeds.
        dialog.setButton2(this.resources.getString(R.string.COMMON_YAS), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                saveSettings();
            }
        });

        dialog.show();
    }

    /**
     * 保存的动作处理
     */
    private void saveSettings()
    {
        Log.info("UI_LOGIN","LoginConfigActivity -> onSave");

        // The stored addresses are captured before anything is applied, because the comparison
        // that sets gatewayInfoChanged needs the values from before this save.
        String oldInternetAddressInput = settingManager.getSettingValue("internetAddress", "");
        String oldIntarnetAddressInput = settingManager.getSettingValue("intranetAddress", "");

        this.internetAddress = this.internetAddressInput.getText().toString();
        this.intranetAddress = this.intranetAddressInput.getText().toString();

        Log.info("UI_LOGIN",
                "LoginConfigActivity -> onSave internetAddressInput=" + this.internetAddress
                        + ",intarnetAddressInput=" + this.intranetAddress);

        // Removes every space, whether it came from a scanned code or was set in code, before
        // validation and comparison.
        this.internetAddress = this.internetAddress.replaceAll(" ", "");
        this.intranetAddress = this.intranetAddress.replaceAll(" ", "");

        // Only both fields empty is an error; a single empty field passes because isValidAddress
        // accepts "".
        if (this.internetAddress.equals("") && this.intranetAddress.equals(""))
        {
            AnyAlertDialog toast =
                    new AnyAlertDialog(LoginConfigActivity.this, LoginConfigActivity.this);
            toast.setTitle(this.resources.getString(R.string.SETTING_SYS_EMPTY_ERROR));
            toast.setButton4(this.resources.getString(R.string.COMMON_YAS), new OnClickListenerImplementation(
                    toast));
            toast.show();
        }
        else if (!isValidAddress(this.internetAddress) || !isValidAddress(this.intranetAddress))
        {
            final AnyAlertDialog dialog = Utils.createTopAlertDialog();
            dialog.setTitle(this.resources.getString(R.string.SETTING_SYS_FORMAT_ERROR));
            dialog.setButton4(this.resources.getString(R.string.COMMON_YAS), new OnClickListenerImplementation(
                    dialog));
            dialog.show();
        }
        else
        {
            // A non-empty extra-settings map supplies the flags; otherwise they come from stored
            // settings with "0" as default.
            if (!settingManager.getExtraSettings().isEmpty())
            {
                Log.info("UI_LOGIN",
                        "LoginConfigActivity -> onSave getDiagnoseData is not empty.");
                this.autoRepairProfile = settingManager.getExtraSettings().get("autoRepairProfile");
                this.logLevel = settingManager.getExtraSettings().get("logLevelEn");
            }
            else
            {
                this.autoRepairProfile = settingManager.getSettingValue("autoRepairProfile", "0");
                this.logLevel = settingManager.getSettingValue("logLevelEn", "0");
            }

            // Unlike handleBack, this comparison uses an empty default for the flags; when all
            // four values match what is stored, nothing is written and the screen just closes.
            if (settingManager.getSettingValue("internetAddress", "").equals(this.internetAddress)
                    && settingManager.getSettingValue("intranetAddress", "").equals(this.intranetAddress)
                    && settingManager.getSettingValue("autoRepairProfile", "").equals(
                    this.autoRepairProfile)
                    && settingManager.getSettingValue("logLevelEn", "").equals(this.logLevel))
            {
                Log.info("UI_LOGIN", "LoginConfigActivity -> onSave the same");
                this.finish();
                overridePendingTransition(0, R.anim.out_to_right);
                return;
            }
            else
            {

                // When the extra-settings map is empty it is seeded with the flags, falling back
                // to "0", because the applyGateWay calls below read both flags from that map.
                if (settingManager.getExtraSettings().isEmpty())
                {
                    this.autoRepairProfile =
                            settingManager.getSettingValue("autoRepairProfile", "0");
                    this.logLevel = settingManager.getSettingValue("logLevelEn", "0");
                    if (this.autoRepairProfile == null || this.autoRepairProfile.equals(""))
                    {
                        this.autoRepairProfile = "0";
                    }

                    if (this.logLevel == null || this.logLevel.equals(""))
                    {
                        this.logLevel = "0";
                    }

                    String gatewayParams =
                            "{autoRepairProfile=\"" + this.autoRepairProfile + "\""
                                    + ",logLevelEn=\"" + this.logLevel + "\"}";
                    Log.info("UI_LOGIN", "LoginConfigActivity -> " + gatewayParams);
                    settingManager.mergeExtraSettings(gatewayParams);
                }

                Log.info("UI_LOGIN", "LoginConfigActivity -> onSave "
                        + "oldInternetAddressInput = " + oldInternetAddressInput
                        + " internetAddressInput = " + this.internetAddress
                        + " oldIntarnetAddressInput = " + oldIntarnetAddressInput
                        + " intarnetAddressInput = " + this.intranetAddress);

                // Compared after space stripping; for example, a stored value equal to the new
                // text except for a space removed here counts as unchanged.
                if (!oldInternetAddressInput.equals(this.internetAddress) ||
                        !oldIntarnetAddressInput.equals(this.intranetAddress)) {
                    Log.info("UI_LOGIN", "LoginConfigActivity ->  gateway info changed");
                    gatewayInfoChanged = true;
                }

                // Each value is applied on its own, and the extra-settings and app-settings maps
                // are emptied afterwards, so nothing pending is left once the values are applied.
                settingManager.applyGateWay("{internetAddress:\"" + this.internetAddress + "\"}");
                settingManager.applyGateWay("{intranetAddress:\"" + this.intranetAddress + "\"}");
                settingManager.applyGateWay("{autoRepairProfile:\""
                        + settingManager.getExtraSettings().get("autoRepairProfile") + "\"}");
                settingManager.applyGateWay("{logLevelEn:\""
                        + settingManager.getExtraSettings().get("logLevelEn") + "\"}");
                settingManager.getExtraSettings().clear();
                Log.info("UI_LOGIN", "LoginConfigActivity -> onSave getWayMap: "
                        + settingManager.getGatewayMap().toString());
                settingManager.getAppSettings().clear();

                // The payload for saveGateWay is rebuilt from getSettingValue, so it carries the
                // values as read back after the applyGateWay calls.
                String gatewaySettingParams =
                        "{internetAddress:\""
                                + settingManager.getSettingValue("internetAddress", "") + "\""
                                + ",intranetAddress:\""
                                + settingManager.getSettingValue("intranetAddress", "") + "\""
                                + ",logLevelEn:\""
                                + settingManager.getSettingValue("logLevelEn", "0") + "\""
                                + ",autoRepairProfile:\""
                                + settingManager.getSettingValue("autoRepairProfile", "0") + "\"}";
                Log.info("UI_LOGIN", "LoginConfigActivity -> onSave, params = " + gatewaySettingParams);
                // Blocks the screen with the save message until the callback unlocks it; unlock
                // runs first on both success and failure.
                lock(Constant.getString().SETTING_GATEWAY_SETTING_SAVE, null, -1);
                settingManager.saveGateWay(gatewaySettingParams, LoginConfigActivity.this,
                        new CallBackInterface()
                    {
                        @Override
                        public void onCallback(String paramString1, String paramString2, boolean result)
                        {
                            LoginConfigActivity.this.unlock();
                            if (result)
                            {
                                Log.info("UI_LOGIN",
                                        "LoginConfigActivity -> onSave saveGateWaySettings getWayMap: "
                                                + settingManager.getGatewayMap().toString());
                                // Only on success is the address handed to SDKeyTool and the
                                // screen closed; on failure the user stays with the edited values
                                // and a toast.
                                SDKeyTool.saveAddress(LoginConfigActivity.this);
                                LoginConfigActivity.this.finish();
                                overridePendingTransition(0, R.anim.out_to_right);
                            }
                            else
                            {
                                Log.info("UI_LOGIN", "LoginConfigActivity -> saveGateWaySettings error");
                                Utils.showTopToast(resources.getString(R.string.SETITNG_GATEWAY_SETTING_SAVE_FAILURE));
                            }
                        }
                    });
            }
        }
        // Re-enables the save button disabled by its click listener; this runs as soon as
        // saveGateWay returns, not when its callback fires, and is skipped only on the
        // unchanged-values early return.
        if (this.saveTextView != null)
        {
            this.saveTextView.setClickable(true);
        }
    }

    /**
     * TOP TOOLBAR点击返回按钮后的动作处理
     */
    private class TopToolBarBackOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            handleBack();
        }
    }

    /**
     * TOP TOOLBAR点击保存按钮后的动作处理
     */
    private class TopToolBarSaveOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Disabled before saving so a second tap cannot start another save while this one is
            // running; saveSettings turns it back on.
            saveTextView.setClickable(false);
            saveSettings();
        }
    }

    /**
     * 通过点击因特网地址输入框的x号来清空输入框的事件
     */
    private class ClearInternetAddrOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Clearing the text also fires the watcher, which would hide the button anyway; the
            // explicit GONE covers the case regardless of watcher order.
            internetAddressInput.setText("");
            clearInternetAddrButton.setVisibility(View.GONE);
        }
    }

    /**
     * 通过点击内部地址输入框的x号来清空输入框的事件
     */
    private class ClearIntarnetAddrOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            intranetAddressInput.setText("");
            clearIntranetAddrButton.setVisibility(View.GONE);
        }
    }

    /**
     * 错误提示对话框的确定按钮点击后对应的点击事件
     */
    private static class OnClickListenerImplementation implements View.OnClickListener
    {
        private final AnyAlertDialog dialog;

        private  OnClickListenerImplementation(AnyAlertDialog dialog)
        {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v)
        {
            dialog.dismiss();
        }
    }

    /**
     * 点击后进入登录诊断界面
     */
    private class GoToDiagnoseImageOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            Log.info("UI_LOGIN", "GoToDiagnoseImage onClick");
            internetAddress = internetAddressInput.getText().toString();
            intranetAddress = intranetAddressInput.getText().toString();
            autoRepairProfile = settingManager.getSettingValue("autoRepairProfile", "0");
            logLevel = settingManager.getSettingValue("logLevelEn", "0");
            // A null or empty flag becomes "0", so the payload never carries an empty flag value.
            if (autoRepairProfile == null || autoRepairProfile.equals(""))
            {
                autoRepairProfile = "0";
            }
            if (logLevel == null || logLevel.equals(""))
            {
                logLevel = "0";
            }

            String gatewayParams =
                    "{internetAddress=\"" + internetAddress + "\"" + ",intranetAddress=\""
                            + intranetAddress + "\"" + ",autoRepairProfile=\"" + autoRepairProfile
                            + "\"" + ",logLevelEn=\"" + logLevel + "\"}";
            Log.info("UI_LOGIN",
                    "LoginConfigActivity -> goToDiagnoseImage click, gateWayData="
                            + gatewayParams);

            settingManager.mergeAppSettings(gatewayParams);
            Log.info("UI_LOGIN", "LoginConfigActivity ->  goToDiagnoseImage click,startActivity ");
            Intent intent = new Intent(LoginConfigActivity.this, LoginDiagnoseActivity.class);
            LoginConfigActivity.this.startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

        }
    }

    /**
     * 获取当前的版本
     * @return versionName
     */
    private String getVersionName()
    {
        String versionName = "";
        try
        {
            // Looks up this app's own package with no flags, which is enough to read versionName.
            PackageInfo pinfo =
                    this.getPackageManager().getPackageInfo(this.getApplication().getPackageName(), 0);
            versionName = pinfo.versionName;
            Log.info("UI_LOGIN",
                    "LoginConfigActivity -> getVersion" + "---> versionName = " + versionName);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // On a missing package the method still returns the empty string set above, so the
            // version label is blank rather than null.
            Log.e("UI_LOGIN",
                    "LoginConfigActivity -> getVersion NameNotFoundException");
        }
        return versionName;
    }

    /**
     * 用户按返回时的动作
     */
    @Override
    public void onBackPressed()
    {
        // Goes straight to saveSettings, so the hardware back key validates and saves rather than
        // showing handleBack's confirmation dialog.
        saveSettings();
    }

    /**
     *记录输入框值变化
     */
    TextWatcher internetAddressWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        // The clear button tracks whether the field has text: shown for one or more characters,
        // hidden when empty.
        @Override
        public void afterTextChanged(Editable s)
        {
            if (s.toString().length() > 0)
            {
                clearInternetAddrButton.setVisibility(View.VISIBLE);
            }
            else
            {
                clearInternetAddrButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     *记录输入框值变化
     */
    TextWatcher intranetAddressWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        // Same rule as the internet watcher, and it also logs the current intranet text.
        @Override
        public void afterTextChanged(Editable s)
        {
            String tmpStr = s.toString();
            Log.info("UI_LOGIN",
                    "LoginConfigActivity -> intarnetAddress afterTextChanged.intarnetAddress="
                            + tmpStr);
            if (tmpStr.length() > 0)
            {
                clearIntranetAddrButton.setVisibility(View.VISIBLE);
            }
            else
            {
                clearIntranetAddrButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 通过点击避免输入框x号始终显示
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener()
    {
        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            // The cast holds because this listener is registered only on the two address inputs.
            EditText AddrInput = (EditText) v;
            if (!AddrInput.isFocused())
            {
                // On losing focus the cursor moves back to the start, so a long address shows its
                // beginning, and the clear button is hidden.
                AddrInput.setSelection(0);
                updateClearButton(AddrInput, false);
            }
            else
            {
                updateClearButton(AddrInput, true);
            }
        }
    };

    /**
     * 更新输入框x号显示状态
     */
    private void updateClearButton(EditText addrInput, boolean focus)
    {
        View clearbutton = null;
        if (addrInput == this.internetAddressInput)
        {
            clearbutton = this.clearInternetAddrButton;
        }
        else if (addrInput == this.intranetAddressInput)
        {
            clearbutton = this.clearIntranetAddrButton;
        }
        if (clearbutton == null)
        {
            return;
        }
        int visibility = true == focus ? View.VISIBLE : View.GONE;
        int textLength = addrInput.getText().length();
        if (View.VISIBLE == visibility && 0 == textLength)
        {
            return;
        }

        clearbutton.setVisibility(visibility);
    }

    private static class AddressOnKeyListener implements View.OnKeyListener
    {
        /** {@inheritDoc} */
        public boolean onKey(View v, int keyCode, KeyEvent event)
        {
            // Returning true consumes both the down and up events of the space key, so no space is
            // typed; every other key passes through.
            if (KeyEvent.KEYCODE_SPACE == keyCode)
            {
                return true;
            }
            return false;
        }
    }

    /**
     * 触摸效果处理
     */
    View.OnTouchListener diagnoseTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Shows the pressed border on down and restores the normal border on up; returning
            // false lets the click listener still open the diagnose screen.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.error("UI_LOGIN[UI_OPER]",
                            "LoginConfigActivity -> Touch diagnose image.");
                    diagnoseLayout.setBackgroundResource(R.drawable.login_settings_complete_border_down);
                    break;

                case MotionEvent.ACTION_UP:
                    Log.info("UI_LOGIN", "LoginConfigActivity -> diagnosebar onTouch up.");
                    diagnoseLayout.setBackgroundResource(R.drawable.login_settings_complete_border);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used when the scan button starts the scanner; other codes are
        // ignored.
        switch (requestCode) {
            case 1:
                if(resultCode == RESULT_OK) {
                    Bundle b = data.getExtras();
                    if(b != null){
                        // The scanner returns the decoded text under the key "result".
                        String qrcode = b.getString("result");
                        // A cheap text check before parsing: the result must be non-empty and
                        // contain the substrings type, intranet and internet, or the invalid-code
                        // toast is shown.
                        if(!TextUtils.isEmpty(qrcode)&&qrcode.contains("type")&&qrcode.contains("intranet")&&qrcode.contains("internet")){
                            Gson gson = new Gson();
                            GateWayBean gateWayBean = null;
                            try {
                                // A parse failure is logged and leaves gateWayBean null, which
                                // falls to the invalid-code toast below.
                                gateWayBean = gson.fromJson(qrcode, GateWayBean.class);
                            } catch (JsonParseException e) {
                                Log.e("UI_LOGIN", "LoginConfigActivity -> qrcode parse error");
                            }
                            // Only a bean whose type equals the expected marker fills the inputs;
                            // the values are not validated until the user saves.
                            if(gateWayBean!=null&&"anyoffice".equals(gateWayBean.getType())){
                                internetAddressInput.setText(gateWayBean.getInternet());
                                intranetAddressInput.setText(gateWayBean.getIntranet());
                            }else{
                                Utils.showToast(getResources().getString(R.string.qrcode_not_iliegal), this, 0);
                            }

                        }else{
                            Utils.showToast(getResources().getString(R.string.qrcode_not_iliegal), this, 0);
                        }
                    }else {
                        Utils.showToast(getResources().getString(R.string.do_not_get_qrcode), this, 0);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets other classes check whether the last save changed either gateway address.
     */
    public static boolean getGatewayInfoChanged() {
        return gatewayInfoChanged;
    }

    /**
     * Lets other classes clear the flag once they have acted on it, because this class only ever
     * sets it to true.
     */
    public static void setGatewayInfoChanged(boolean changed) {
        LoginConfigActivity.gatewayInfoChanged = changed;
    }
}
