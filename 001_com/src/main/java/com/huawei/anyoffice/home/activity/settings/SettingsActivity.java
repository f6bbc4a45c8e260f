/*
 * Runs a settings screen that holds several sub-pages in one layout: account, passcode and lock,
 * first page, about (with function, notice and security pages), feedback and message notification.
 * It shows one page at a time by changing view visibility and records which one in the currentPage
 * string. Edited values are kept in fields and written to SettingManager when a page is left,
 * through switchPage on tablets or onBackPressed and the back-button listener on phones. Slow work
 * runs inside lock() with a Runnable, and most callbacks post Messages keyed by arg2 to Myhandler,
 * which releases the lock and updates views. Turning the screen lock on or off goes through
 * ConfirmPwdActivity, onActivityResult, onWindowFocusChanged and onResume, in that order.
 */
package com.huawei.anyoffice.home.activity.settings;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.appstore.AppDetailActivity;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.Gatewaypreferences;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.MdmManager;
import com.huawei.anyoffice.home.model.NoticeManager;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.model.WebManager;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.CustomAlertDialog;
import com.huawei.anyoffice.home.util.CustomLogoutDialog;
import com.huawei.anyoffice.home.util.CustomProgressDialog;
import com.huawei.anyoffice.home.util.QRCodeUtils;
import com.huawei.anyoffice.home.util.SDKeyTool;
import com.huawei.anyoffice.home.util.SwitchButton;
import com.huawei.anyoffice.home.util.SwitchButton.onChangedListener;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.lockscreen.GestureManager;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.ui.SDKBaseActivity;
import com.huawei.anyoffice.vpn.VpnConfiguration;
import com.huawei.svn.hiwork.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends ParentActivity implements OnClickListener
{
    /**
     * Log tag used by most log calls in this activity.
     */
    private static final String UI_SETTINGS = "UI_SETTINGS";
    /**
     * Page tags stored in currentPage. The first four equal the "flag" values that buildMainItems
     * puts on its rows, so a clicked row's flag can be passed straight to setCurrentPage or
     * updateSettingsVisibility.
     */
    private static final String TAG_ACCOUNT = "Account";
    private static final String TAG_PASSCODE = "Passcode";
    private static final String TAG_FIRST_PAGE = "First Page";
    private static final String TAG_ABOUT = "About";
    private static final String TAG_FEEDBACK = "Feedback";
    private static final String TAG_SETTINGS = "Settings";
    /**
     * Intent extra key; when present, onCreate opens the page it names through setCurrentPage.
     */
    private static final String TAG_TARGET_VIEW = "targetView";
    /**
     * Keys accepted in the comma-separated Config.getAboutViewCustom() value. Each key adds one
     * About section, in the order the keys are listed.
     */
    private static final String KEY_INTRODUCE = "aboutViewKeyIntroduce";
    private static final String KEY_CONTACT = "aboutViewKeyContact";
    private static final String KEY_QRCODE = "aboutViewKeyQRCode";
    private static final String KEY_UPDATE = "aboutViewKeyUpdate";
    private static final String KEY_MOREAPP = "aboutViewKeyMoreApp";
    /**
     * Values carried in Message.arg2 and dispatched by Myhandler. MY_REPAIR_WIFI_LOCKED is the
     * only one sent with a delay, 120000 ms after the repair limit is first hit.
     */
    private static final int MY_REPAIR_WIFI_LOCKED = -1;
    private static final int MY_DIALOG_HIDE = 31;
    private static final int MY_CLEAR_INFO = 41;
    private static final int CHECK_UPDATE = 51;
    private static final int MY_INITABOUT = 81;
    private static final int MY_OPEN_MORE_APPS = 91;
    /**
     * Where the password confirmation was started from. The value is kept in confirmPwdFrom and
     * sent to ConfirmPwdActivity as the "SetOrChange" extra.
     */
    private static final int FROM_CLICK_PSW_BTN = 1;
    private static final int FROM_CHANGE_PSW = 2;
    /**
     * Request code for ConfirmPwdActivity, matched in onActivityResult.
     */
    private static final int CONFIRMPWS_REQUEST = 999;

	private ListView firstPageList, mainList;
	
	private View mainBackButton, accountBackArea, passcodeBackArea, firstPageBackArea, 
        diagnoseBackArea, aboutBackArea, msgNotifyBackArea;
	
	/**
	 * Switches on the passcode, account and message pages. Their listeners are attached in
	 * setListeners and initMsgNotifySettings.
	 */
	private SwitchButton autoLoginSwitch, reportLocationSwitch, simplePasscodeSwitch, configWifiSwitch,
            msgSoundSwitch, msgVibrateSwitch;
	
	private RelativeLayout reportLocationArea;
	
	private View passcodePageLayout, passcodeTopLine, functionEntry, moreAppsEntry, qrCodeEntry, mainPage, accountPage, firstPageSection, aboutPage, feedbackPage, 
        changeSimplePassPage, msgNotifyPage, simplePassArea, simplePassBtnArea, autoLoginArea, autoLoginTopLine, passcodeTitleArea1, passcodeTitleArea2, 
        wifiArea, wifiTopLine, bottomLine, fingerprintArea;
	
	/**
	 * Shared singletons that hold both the in-memory settings and the stored settings.
	 */
	private SettingManager mSettingManager = SettingManager.getInstance();
	
	private ImageView clearInputButton;
	private EditText feedbackInput;
	private LoginManager mLoginManager = LoginManager.getInstance();
    private Button repairWifiButton;
    
	/**
	 * Rows of the main list. buildMainItems replaces this list on every call, and the item click
	 * listener reads flags from it by position.
	 */
	private ArrayList<HashMap<String, Object>> mainItems;
	
	private SimpleAdapter mainAdapter;
	
	/**
	 * Welcome page entries from WebManager. Each entry has a "value" (the stored key) and a "text"
	 * (the title shown).
	 */
	private JSONArray welcomePages;
	
	/**
	 * Created in onCreate on the main thread, so the messages that background callbacks post here
	 * are handled on the UI thread.
	 */
	private Myhandler handler;
	
	private String welcomeName, privacyStatement;
	
	/**
	 * Titles shown in the first-page list, in the same order as welcomePages.
	 */
	private ArrayList<String> welcomePageTitles;
	
	private FirstpageBaseAdapter firstPageAdapter;
	
	/**
	 * isSimplePassOn records whether the pending password confirmation turns the lock on;
	 * savePasscodeData also reads it. firstItemHighlighted makes sure the tablet highlight of row
	 * 0 is applied once only.
	 */
	private boolean isTablet, fingerUnlockOpen, autoLockEnabled, autoCloseEnabled, isSimplePassOn, firstItemHighlighted;
	
	/**
	 * Index into welcomePages whose value matches welcomeName. It keeps its previous value,
	 * starting at 0, when no entry matches.
	 */
	private int selectedWelcomeIndex;
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.info(UI_SETTINGS, "SettingsActivity -> onCreate start.");
		// The handler must exist before any async request starts, because every lock() callback
		// posts to it.
		handler = new Myhandler(this);
		//judge device is Tablet or phone
		isTablet = Utils.isTabletDevice(this);
		// Picks the tablet layout (list and detail side by side) or the phone layout (list and
		// sub-pages taking turns). The later steps branch on isTablet.
		if (isTablet)
		{
			setContentView(R.layout.settings_pad);
		}
		else
		{
			setContentView(R.layout.settings);
		}
		// Binds views and builds the About sections. This must come before the adapter setup
		// because mainList and the page views are looked up here.
		initViews();
		// The main list is the starting page. The tablet branch below may replace it with
		// TAG_PASSCODE.
		currentPage = TAG_SETTINGS;
		// Maps each row's "img" and "string" entries onto the row's icon and text views. The row's
		// "flag" entry is not shown; the click listener uses it.
		mainAdapter = new SimpleAdapter(this, buildMainItems(), R.layout.settins_main_list_view,
            new String[] { "img", "string" }, new int[] { R.id.iv_img, R.id.tv_text })
        {    // 重写此方法 让选择第一项item加上背景色
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View view = super.getView(position, convertView, parent);
                // On tablets the first row is shaded once, to match the detail page opened at
                // start-up. The flag stops later rebinds from shading it again after the user
                // picks another row.
                if (isTablet && position == 0 && !firstItemHighlighted)
                {
                    view.setBackgroundColor(getResources().getColor(R.color.settings_item_pressed));
                    firstItemHighlighted = true;
                }
                // 隐藏最后一条分割线
                View line = (View) view.findViewById(R.id.tv_divider);
                // Hides the divider under the last row only. With four rows, position 3 gets GONE
                // and positions 0 to 2 get VISIBLE. Rebuilt views always have their visibility set
                // again because SimpleAdapter reuses views.
                if (position == buildMainItems().size() - 1)
                {
                    line.setVisibility(View.GONE);
                }
                else
                {
                    line.setVisibility(View.VISIBLE);
                }
                return view;
            }
        };
		
		mainList.setAdapter(mainAdapter);
		// Sets the list height to the total of its rows, so every row is laid out at once.
		fixListViewHeight(mainAdapter, mainList);
        // Assigned after initViews, but the touch and focus listeners registered there read it
        // only when an event arrives.
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		mainList.setOnItemClickListener(new MySettingMainItemClickListener());
		setListeners();
		// Tablets always show a detail page. If the account row is hidden (buildMainItems adds it
		// only for "0"), the passcode page opens first; otherwise the account page does.
		if (isTablet)
        {
            if (Config.getHideAccount().equals("1"))
            {
                passcodePageLayout.setVisibility(View.VISIBLE);
                currentPage = TAG_PASSCODE;
                initPasscodeData();
            }
            else
            {
                accountPage.setVisibility(View.VISIBLE);
                initAccountData();
            }
            // On tablets the main list stays visible, so the per-page back areas are made
            // INVISIBLE. INVISIBLE keeps their layout space.
            hideBackAreas();
            alignPhoneRightOfText();
        }
		else
        {
            // 改变电话号码的对齐方式
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.feedback_btm_text);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            feedbackPhoneText.setLayoutParams(lp);
            
        }
	    Intent intent = getIntent();
	    // Lets a caller open a sub-page directly. A tag that setCurrentPage does not know leaves
	    // the main page showing.
	    if (intent != null && intent.hasExtra(TAG_TARGET_VIEW))
	    {
	        String targetView = intent.getStringExtra(TAG_TARGET_VIEW);
	        if (targetView != null)
	        {
	            setCurrentPage(targetView);
	        }
	        else
            {
                Log.e(UI_SETTINGS, "SettingsActivity -> intent param targetView is null");
            }
	    }
	    Log.info(UI_SETTINGS, "SettingsActivity -> onCreate end.");
	}
	
	//adjust phone textview layout
	private void alignPhoneRightOfText()
	{        
        RelativeLayout.LayoutParams phoneLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        phoneLp.addRule(RelativeLayout.RIGHT_OF, R.id.feedback_btm_text);
        phoneLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        feedbackPhoneText.setLayoutParams(phoneLp);
	}
	
	/**
	 * Hides every sub-page back control. INVISIBLE keeps the header layout the same as on phones.
	 */
	private void hideBackAreas()
	{
	    accountBackArea.setVisibility(View.INVISIBLE);
        passcodeBackArea.setVisibility(View.INVISIBLE);
        firstPageBackArea.setVisibility(View.INVISIBLE);
        diagnoseBackArea.setVisibility(View.INVISIBLE);
        aboutBackArea.setVisibility(View.INVISIBLE);
        msgNotifyBackArea.setVisibility(View.INVISIBLE);	    
	}
	
	/**
	 * Container that initAboutArea fills. It is also the parent for every addAboutLayout call.
	 */
	private LinearLayout aboutAreas = null;
	
	/**
	 * 初始化关于区域，支持自定义模式
	 */
	private void initAboutArea()
	{
	    // Each bind call below looks its views up in the whole activity, so it must run after the
	    // addAboutLayout call that inflates them. Sections that are never added leave their fields
	    // null.
	    aboutAreas = (LinearLayout)this.findViewById(R.id.settings_about_areas);

	    // 配置为空，默认模式
	    if (TextUtils.isEmpty(Config.getAboutViewCustom()))
        {
	        // Default set: function intro, then the contact phone unless Config hides it, then the
	        // version section.
	        addAboutLayout(R.layout.settings_about_fun);
	        bindFunctionEntry();
            if(!Config.isHideContactPhone())
            {                
                addAboutLayout(R.layout.settings_about_contactphone);
                bindContactPhone();
            }
            addAboutLayout(R.layout.settings_about_lastversion);
            bindVersionViews();
	    }
	    // 配置的非空，解析后添加对应区域
	    else
        {
            // Custom mode: each trimmed key adds its section, so "aboutViewKeyQRCode,
            // aboutViewKeyUpdate" gives a QR section followed by a version section. A key listed
            // twice adds its section twice. Unknown keys are only logged.
            String[] viewKeys = Config.getAboutViewCustom().split(",");
            for (String viewKey : viewKeys)
            {
                viewKey = viewKey.trim();
                if (KEY_INTRODUCE.equals(viewKey))
                {
                    addAboutLayout(R.layout.settings_about_fun);
                    bindFunctionEntry();
                }
                else if (KEY_CONTACT.equals(viewKey))
                {
                    // Config.isHideContactPhone() still wins over a listed contact key.
                    if (!Config.isHideContactPhone())
                    {
                        addAboutLayout(R.layout.settings_about_contactphone);
                        bindContactPhone();
                    }
                }
                else if (KEY_QRCODE.equals(viewKey))
                {
                    addAboutLayout(R.layout.settings_about_qrcode);
                    bindQrCodeEntry();
                }
                else if (KEY_UPDATE.equals(viewKey))
                {
                    // Without this key newVersionText and versionUpdateText stay null, and
                    // updateVersionView returns early for that reason.
                    addAboutLayout(R.layout.settings_about_lastversion);
                    bindVersionViews();
                }
                else if (KEY_MOREAPP.equals(viewKey))
                {
                    addAboutLayout(R.layout.settings_about_moreapps);
                    bindMoreApps();
                }
                else
                {
                    // Unknown key: logged and skipped; no section is added.
                    Log.e("SettingsActivity -> ", "initAboutArea custom key error.");

                }
            }
        }
    }
    
    /**
     * Makes the more-apps row clickable; onClick sends it to openMoreApps.
     */
    private void bindMoreApps()
    {
        moreAppsEntry = this.findViewById(R.id.rl_moreapps);
        moreAppsEntry.setOnClickListener(this);
    }

    /**
     * Makes the function row clickable; onClick shows the function page over About.
     */
    private void bindFunctionEntry()
    {
        functionEntry = this.findViewById(R.id.rl_function);
        functionEntry.setOnClickListener(this);
    }
    
    private void bindContactPhone()
    {
        // The contact text is underlined and clickable; onClick shows the dial dialog for the
        // cleaned number.
        aboutContactText = (TextView)this.findViewById(R.id.tv_aboutContact);
        aboutContactText.setOnClickListener(this);
        aboutContactText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }
    
    private void bindVersionViews()
    {
        // The two version texts are shown and hidden by updateVersionView. The current-version row
        // starts a manual check until updateVersionView(true) removes its listener.
        newVersionText = (TextView)this.findViewById(R.id.tv_hasNewVersion);
        versionUpdateText = (TextView)this.findViewById(R.id.tv_versionUpdate);
        currentVersionLayout = (RelativeLayout)this.findViewById(R.id.currVersionLayout);
        versionUpdateText.setOnClickListener(this);
        currentVersionLayout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The Toast is created only to read its default y offset. That offset becomes
                // lock()'s third argument, where the other callers pass -1.
                Toast toast = new Toast(SettingsActivity.this);                               
                checkUpdate(Constant.getString().SETTINGS_GET_LATESTVERSION, toast.getYOffset());
            }
        });
    }
    
    private void bindQrCodeEntry()
    {
        // Makes the QR code row clickable; onClick sends it to showQrCode.
        qrCodeEntry = this.findViewById(R.id.rl_qrcode);
        qrCodeEntry.setOnClickListener(this);
    }
    
    private void addAboutLayout(int viewId)
    {
        // The layout is inflated without a parent, so full-width, wrap-height params are set here.
        // Each section is added at the end, so call order becomes screen order.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View p = LayoutInflater.from(this).inflate(viewId, null);
        aboutAreas.addView(p, params);
    }
	
	/**
	 * Looks up and wires every view of every page, and applies the Config flags that hide items.
	 * It runs once, after setContentView.
	 */
	private void initViews()
	{
		accountBackArea = this.findViewById(R.id.ll_back_area_account);
		passcodeBackArea = this.findViewById(R.id.ll_back_area_passcode);
		firstPageBackArea = this.findViewById(R.id.ll_back_area_firstpage);
		diagnoseBackArea = this.findViewById(R.id.ll_back_area_diagnose);
		aboutBackArea = this.findViewById(R.id.ll_back_area_about);
		msgNotifyBackArea = this.findViewById(R.id.ll_back_msg_notify);
		
		feedbackPhoneText = (TextView) this.findViewById(R.id.feedback_btm_phone);
		mainList = (ListView) this.findViewById(R.id.lv_setting_main);
		firstPageList = (ListView) this.findViewById(R.id.lv_setting_firstpage);
		mainPage = this.findViewById(R.id.ll_settings_main);
		accountPage = this.findViewById(R.id.ll_settings_account);
		
		passcodePageLayout = this.findViewById(R.id.ll_settings_passcode);
		msgNotifyPage = this.findViewById(R.id.ll_settings_msg_notify);
		wifiArea = this.findViewById(R.id.area_wifi);
		bottomLine = this.findViewById(R.id.bottom_line);
		wifiTopLine = this.findViewById(R.id.wifi_top_line);
		firstPageSection = this.findViewById(R.id.ll_settings_firstpage);
		aboutPage = this.findViewById(R.id.ll_settings_about);
		// Must run before the About fields below are used, because it inflates the views that
		// later code and initAbout look up.
		initAboutArea();
		feedbackPage = this.findViewById(R.id.ll_settings_about_feedback);
		// Tapping anywhere on the feedback page hides the keyboard and moves focus onto the page.
		// The input then loses focus and its own listener also hides the keyboard. Returning false
		// lets the touch reach child views.
		feedbackPage.setOnTouchListener(new OnTouchListener()
        {            
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                feedbackPage.setFocusable(true);
                feedbackPage.setFocusableInTouchMode(true);
                feedbackPage.requestFocus();
                return false;
            }
        });
		passcodeTopLine = this.findViewById(R.id.passcode_top_line);
		reportLocationArea = (RelativeLayout) this.findViewById(R.id.rl_reportLcation_area);
		mainBackButton = this.findViewById(R.id.btn_setting_main_back);
		mainBackButton.setOnClickListener(this);
		feedbackBackButton = this.findViewById(R.id.btn_about_feedback_back);
		feedbackBackButton.setOnClickListener(this);
		changeSimplePassPage = this.findViewById(R.id.rl_changeSimplepassPage);
		changeSimplePassPage.setOnClickListener(this);
        // Shades the change-passcode row while pressed; see highlightTouchListener.
        changeSimplePassPage.setOnTouchListener(highlightTouchListener);
		clearInfoButton = this.findViewById(R.id.tv_clearInfo);
		clearInfoButton.setOnClickListener(this);
		// The clear-info button always starts hidden. Clearing is reached through the logout
		// dialog's clear button, which calls clearUserInfo.
		clearInfoButton.setVisibility(View.GONE);
		repairWifiButton = (Button)this.findViewById(R.id.tv_repairWifi);
		repairWifiButton.setOnClickListener(this);
        clearInputButton = (ImageView) this.findViewById(R.id.iv_delete);
        clearInputButton.setOnClickListener(this);
        feedbackInput = (EditText) this.findViewById(R.id.et_feedback_text);
        feedbackInput.setOnFocusChangeListener(new OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // 失去焦点时隐藏软键盘
                if (hasFocus == false)
                {
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);//强制隐藏键盘                    
                }
            }
        });
		userNameText = (TextView) this.findViewById(R.id.tv_username);
		versionValueText = (TextView) this.findViewById(R.id.tv_currVerValue);
		logoutButton = (Button) this.findViewById(R.id.tv_settings_logout);
		// The logout button is hidden when Config.getBeijingRom() is "1", in restricted mode, or
		// when hide-logout is "1". Only in the remaining case does it get a click listener.
		if ("1".equals(Config.getBeijingRom()))
        {
            Log.debug("SettingsActivity", "BEIJING_ROM -> gone exit button");
            logoutButton.setVisibility(View.GONE);
        }
		else if (Config.isRestrictedMode() || "1".equals(Config.getHideLogout()))
        {
            logoutButton.setVisibility(View.GONE);
        }
		else
        {
            logoutButton.setOnClickListener(this);
        }
		sendFeedbackButton = this.findViewById(R.id.tv_send_feedback);
        sendFeedbackButton.setOnClickListener(this);
		aboutContentText = (TextView) this.findViewById(R.id.tv_aboutContent);
		autoLoginSwitch = (SwitchButton) this.findViewById(R.id.sb_autoLogin);
		reportLocationSwitch = (SwitchButton) this.findViewById(R.id.switch_reportLocation);
		configWifiSwitch = (SwitchButton) this.findViewById(R.id.switch_configwifi);
		feedbackMain = (RelativeLayout) this.findViewById(R.id.rl_feedback_main);
		// Feedback box height is half the display height in pixels minus 60 and minus 36. For
		// example, a display 1920 pixels high gives 960 - 96 = 864.
		int displayHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        int feedbackMainHeight = displayHeight / 2 - 60 - 36;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, feedbackMainHeight);
        feedbackMain.setLayoutParams(params);
		
		simplePassArea=this.findViewById(R.id.ll_simple_password_area);
		simplePasscodeSwitch = (SwitchButton) this.findViewById(R.id.switch_simplePasscode);
		simplePassBtnArea = this.findViewById(R.id.simple_psw_btn_area);
		fingerprintUnlockSwitch = (SwitchButton) this.findViewById(R.id.switch_fingerprint_unlock);
		fingerprintArea = this.findViewById(R.id.fingerprint_unlock_btn_area);
		autoLoginArea = this.findViewById(R.id.autoLogin_area);
        autoLoginTopLine = this.findViewById(R.id.itemLine_above_autoLogin_area);
        passcodeTitleArea1 = this.findViewById(R.id.pscode_title_area_1);
        passcodeTitleArea2 = this.findViewById(R.id.pscode_title_area_2);
        hideWifiItems();
        // The same restricted or hide-logout condition that removes the logout button also removes
        // the auto-login row.
        if (Config.isRestrictedMode() || "1".equals(Config.getHideLogout()))
        {
            autoLoginArea.setVisibility(View.GONE);
            autoLoginTopLine.setVisibility(View.GONE);
        }
        Log.debug(UI_SETTINGS, "SettingsActivity -> Config.getMonkeySet()=" + Config.getMonkeySet());
        // When MonkeySet is "1", the clear-info button and the auto-login switch are hidden.
        if("1".equals(Config.getMonkeySet()))
        {
            clearInfoButton.setVisibility(View.GONE);
            autoLoginSwitch.setVisibility(View.GONE);
        }
        noticePage = this.findViewById(R.id.ll_settings_notice);
        noticeBackButton = this.findViewById(R.id.btn_notice_back);
        noticeBackButton.setOnClickListener(this);
        noticeWebView = (WebView)this.findViewById(R.id.wv_notice);
        // Password saving is turned off for the WebView, which loads the bundled open-source
        // notice page from the app assets.
        noticeWebView.getSettings().setSavePassword(false);
        noticeWebView.loadUrl("file:///android_asset/openSource.html");
        securityPage = this.findViewById(R.id.ll_settings_security);
        securityBackButton = this.findViewById(R.id.btn_security_back);
        securityText = (TextView)this.findViewById(R.id.tv_security);
        securityBackButton.setOnClickListener(this);
        functionPage = this.findViewById(R.id.ll_function);
        functionBackButton = this.findViewById(R.id.btn_function_back);
        functionBackButton.setOnClickListener(this);
        noticeItem = (RelativeLayout)this.findViewById(R.id.rl_notice);
        noticeItem.setOnClickListener(this);
        securityItem = (RelativeLayout)this.findViewById(R.id.rl_security);
        // The security entry is hidden when HideSecurity is "1". It keeps its listener, but a
        // hidden row receives no taps.
        if(Config.getHideSecurity().equals("1"))
        {
            securityItem.setVisibility(View.GONE);
        }
        securityItem.setOnClickListener(this);
        // Reads the stored sound and vibrate states and attaches listeners that save each change
        // at once.
        initMsgNotifySettings();
	}
	
	/**
	 * Hides the Wi-Fi row, repair button and both separators when Wi-Fi is hidden or simple
	 * settings are on. initPasscodeData hides the same views again for isHideWifi.
	 */
	private void hideWifiItems()
    {
        if (Config.isHideWifi() || Config.isSimpleSettings())
        {
            wifiArea.setVisibility(View.GONE);
            repairWifiButton.setVisibility(View.GONE);
            wifiTopLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
		}
    }
    
	private void setListeners()
	{
		// Only phones get back buttons here. On tablets the back areas are hidden, and pages
		// change through the list instead.
		if (!isTablet)
        {
            this.findViewById(R.id.btn_account_back).setOnClickListener(new MyBackBtnClickListener());
            this.findViewById(R.id.btn_passcode_back).setOnClickListener(new MyBackBtnClickListener());
            this.findViewById(R.id.btn_firstpage_back).setOnClickListener(new MyBackBtnClickListener());
            this.findViewById(R.id.btn_about_back).setOnClickListener(new MyBackBtnClickListener());
        }
		
		// Stores the choice as "1" or "0" in autoLoginValue and passes it to VpnConfiguration at
		// once. SettingManager gets it only when saveAccountData runs.
		autoLoginSwitch.setOnChangedListener(new onChangedListener()
		{
            @Override
            public void onChanged(boolean isChecked)
            {
                Log.info("UI_SETTINGS[UI_OPER]", "SettingsActivity -> Click autologin button: " + (isChecked ? "open" : "close"));
                autoLoginValue = (isChecked ? "1" : "0");
                VpnConfiguration.setAutoLogin("1".equals(autoLoginValue));
            }
		});
		
		// Kept only in locationState; savePasscodeData writes it to the privacy settings.
		reportLocationSwitch.setOnChangedListener(new onChangedListener()
		{
            @Override            
            public void onChanged(boolean isChecked)
            {
                locationState = (isChecked ? "1" : "0");
			}
		});

		// Kept in wifiConfigValue until savePasscodeData. The repair button follows the switch
		// here with INVISIBLE, while initPasscodeData uses GONE.
		configWifiSwitch.setOnChangedListener(new onChangedListener()
		{
		    @Override
		    public void onChanged(boolean isChecked)
		    {
		        Log.info("UI_SETTINGS[UI_OPER]", "SettingsActivity -> Click config wifi button: " + (isChecked ? "open" : "close"));
		        if (isChecked)
		        {
		            wifiConfigValue = "1";
		            repairWifiButton.setVisibility(View.VISIBLE);
		        }
		        else
		        {
		            wifiConfigValue = "0";
		            repairWifiButton.setVisibility(View.INVISIBLE);
		        }
		    }
        });
		
		fingerprintUnlockSwitch.setOnChangedListener(new FingerprintUnLockOnChanged());

		// Both directions first require the login password in ConfirmPwdActivity, and
		// onActivityResult acts on the result. The switch's shown state is set again from
		// GestureManager in onResume, so a cancelled confirmation shows the real state again.
		simplePasscodeSwitch.setOnChangedListener(new onChangedListener()
		{
		    @Override
		    public void onChanged(boolean isChecked)
		    {
		        Log.info("UI_SETTINGS[UI_OPER]", "SettingsActivity -> Click set simple pwd button.");
		        isSimplePassOn = isChecked;
		        if (isChecked)
		        {
		            openConfirmPwd("1", FROM_CLICK_PSW_BTN);
		        }
		        else
		        {
		            openConfirmPwd("0", FROM_CLICK_PSW_BTN);
		        }
		    }
        });
		
		//edit text change listener
		feedbackInput.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count)
			{
			    if (!TextUtils.isEmpty(s))
                {
                    clearInputButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    clearInputButton.setVisibility(View.GONE);
                }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after)
			{
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
	}
	
	/**
	 * Phone navigation, also used for the intent target. Each branch shows the page, records its
	 * tag and hides the main list; showMainPage(false) does nothing on tablets. Only account,
	 * passcode, first page and About load data here. Message notification was loaded in initViews,
	 * and feedback needs nothing.
	 */
	private void setCurrentPage(String currentPageTag)
    {
		if (currentPageTag.equals(TAG_ACCOUNT))//"Account"
		{//open account page			
			accountPage.setVisibility(View.VISIBLE);
			currentPage = TAG_ACCOUNT;
			showMainPage(false);
			initAccountData();
		}
		else if (currentPageTag.equals(TAG_PASSCODE))//"Passcode"
		{//open passcode page
		    Log.info(UI_SETTINGS, "SettingsActivity -> setCurrentPage: passcode");
			passcodePageLayout.setVisibility(View.VISIBLE);
			currentPage = TAG_PASSCODE;
			showMainPage(false);
			initPasscodeData();
		}
		else if (currentPageTag.equals(TAG_FIRST_PAGE))//"First Page"
		{//open first page page
			firstPageSection.setVisibility(View.VISIBLE);
			currentPage = TAG_FIRST_PAGE;
			showMainPage(false);
			initFirstPageData();
		}
		else if (currentPageTag.equals(TAG_ABOUT))//"About"
		{
			aboutPage.setVisibility(View.VISIBLE);
			currentPage = TAG_ABOUT;
			showMainPage(false);
			initAbout();
		}
		else if (currentPageTag.equals(TAG_FEEDBACK))
		{
			feedbackPage.setVisibility(View.VISIBLE);
			currentPage = TAG_FEEDBACK;
			showMainPage(false);
		}
		else if (currentPageTag.equals("MsgNotify"))
		{
		    msgNotifyPage.setVisibility(View.VISIBLE);
            currentPage = "MsgNotify";
            showMainPage(false);
        }
	}
	
	/**
	 * Shows the auto-login row only if the stored autologinFlag is not "0", Config does not
	 * disable auto-login, and no preset account exists. The value comes from the in-memory
	 * auto-login map if that map is filled, otherwise from the stored "autologin" setting.
	 */
	private void initAccountData()
    {
		Log.debug(UI_SETTINGS, "SettingsActivity -> initAccountData start . settingManager.getAccountSettingData():" +
				mSettingManager.getAutoLoginSettings()+",autologin:"+mSettingManager.getSettingValue("autologin", "-1"));
		if(!mSettingManager.getSettingValue("autologinFlag","1").equals("0") 
		        && !Config.isAutoLoginDisabled() && Config.getPresetAccount().isEmpty())
		{
			if(mSettingManager.getAutoLoginSettings().isEmpty())
			{
				Log.debug(UI_SETTINGS, "SettingsActivity -> SettingManager.getAccountSettingData isEmpty!");
				autoLoginValue = mSettingManager.getSettingValue("autologin", "-1");
			}
			else
            {
                Log.debug(UI_SETTINGS, "SettingsActivity -> accountSettingData is not Empty");
                autoLoginValue = (String) mSettingManager.getAutoLoginSettings().get("autoLogin");
            }
			// "-1" is the default for a missing stored value. It is logged, and the switch shows
			// off because only "1" checks it.
			if ("-1".equals(autoLoginValue))
            {
                Log.e(UI_SETTINGS, "SettingsActivity -> get autologinFlag fail! autologinFlag=" + autoLoginValue);
            }
			autoLoginSwitch.setCheck("1".equals(autoLoginValue));
		}
		else
		{
			autoLoginArea.setVisibility(View.GONE);
			autoLoginTopLine.setVisibility(View.GONE);
		}
		
		// 获取用户名，如果获取的用户名不为空就显示用户名，否则提示
		userName = mSettingManager.getSettingValue("userName", "");
		
		// An empty stored user name leaves the user name text unchanged.
		if (!"".equals(userName))//userName is not null
        {
		    String displayText = userName;
		    
            // Removes as many leading characters as the configured prefix has. With prefix "ab"
            // and user "abuser" the text shows "user".
            if (!"".equals(Config.getUserPrefix()))
            {
                // 去除要屏蔽的前缀
                displayText = displayText.substring(Config.getUserPrefix().length(), displayText.length());
            }            
            userNameText.setText(displayText);  
        }
		else
        {
            Log.e(UI_SETTINGS, "SettingsActivity -> get userName fail! ");
        }
		Log.debug(UI_SETTINGS, "SettingsActivity -> initAccountData end.");
	}
	
	/**
	 * Wraps GestureManager.canUseTouchID() with a log line for the false case.
	 */
	private boolean isTouchIdUsable()
    {
        if(!GestureManager.canUseTouchID())
        {
            Log.debug("SettingsActivity -> ", "canUseTouchID return false");
            return false;
        }
        return true;
    }
    
    /**
     * 判断是否已经配置手势锁屏
     */
    private boolean isGestureConfigured()
    {
        if (!GestureManager.isConfigGesture())
        {
            Log.debug("SettingsActivity -> ", "Gesture has not set, can not open fingerUnlock");
            return false;
        }
        else
        {
            return true;
        }
    }
    
	/**
	 * Fingerprint switch handler. It stores "2" for on and "1" for off with GestureManager.
	 * Turning it on without an enrolled fingerprint, or without a gesture lock, shows a hint
	 * dialog and stores "1" at once. The dialog's confirm button then turns the switch back off.
	 */
	private class FingerprintUnLockOnChanged implements onChangedListener
    {
        
        @Override
        public void onChanged(boolean isChecked)
        {

            if (!GestureManager.needEnableTouchID())
            {
                final AnyAlertDialog dialog = Utils.createTopAlertDialog();
                dialog.setMessage(Constant.getString().COMMON_HINT);
                dialog.setTitle(getResources().getString(R.string.settings_fingerprint_alert_notConfig));
                dialog.setButton2(Constant.getString().COMMON_CONFIRM, new OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                        fingerprintUnlockSwitch.setCheck(false);
                    }
                });
                dialog.show();
                isChecked = false;
            }
            else if (!isGestureConfigured())
            {
                final AnyAlertDialog dialog = Utils.createTopAlertDialog();
                dialog.setMessage(Constant.getString().COMMON_HINT);
                dialog.setTitle(getResources().getString(R.string.settings_fingerprint_alert_notOpenGestureLock));
                dialog.setButton2(Constant.getString().COMMON_CONFIRM, new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                        fingerprintUnlockSwitch.setCheck(false);
                    }
                });
                dialog.show();
                isChecked = false;
            }
            if (isChecked)
            {
                GestureManager.setTouchIDEnableStatus("2");
            }
            else
            {
                GestureManager.setTouchIDEnableStatus("1");
            }
        }
    }
    
    /**
     * Sets up the fingerprint row in one of three ways. If the device cannot use it, the row is
     * hidden and off, with status "1". If nothing is enrolled, the switch is off with status "1"
     * but the row stays visible. Otherwise the switch reflects the stored code "2", forced off
     * when no gesture lock exists. Both initPasscodeData and onResume call this.
     */
    private void setupFingerprintView()
    {
        // Logs the value from the previous run, since fingerUnlockOpen is recomputed further down.
        Log.info("SettingsActivity -> ", "setupFingerprintview isFingerUnlockOpen: " + fingerUnlockOpen);

        if(!isTouchIdUsable())
        {
            Log.info("UI_SETTINGS[UI_OPER]", "SettingsActivity -> Device not support FingerPrint.");
            fingerprintUnlockSwitch.setCheck(false);
            GestureManager.setTouchIDEnableStatus("1");
            fingerprintArea.setVisibility(View.GONE);
            return;
        }
        if(!GestureManager.needEnableTouchID())
        {
            Log.info("UI_SETTINGS[UI_OPER]", "SettingsActivity -> FingerPrint is not configed.");
            fingerprintUnlockSwitch.setCheck(false);
            GestureManager.setTouchIDEnableStatus("1");
        }
        fingerprintArea.setVisibility(View.VISIBLE);
        fingerUnlockOpen = GestureManager.getTouchIDLockCode().equals("2");
        boolean isSDKLockExist = GestureManager.isConfigGesture();
        fingerprintUnlockSwitch.setCheck(fingerUnlockOpen);
        if (!isSDKLockExist)
        {
            fingerprintUnlockSwitch.setCheck(false);
        }
    }
	
	/**
	 * Fills the passcode page from stored settings. It sets the lock rows from the auto-lock and
	 * auto-close flags and the gesture state, then reads the location and Wi-Fi states into the
	 * fields savePasscodeData writes back.
	 */
	private void initPasscodeData()
	{
		Log.debug(UI_SETTINGS, "SettingsActivity -> initPasscodeData start.");
		// A stored "0" (also the default) hides the simple-password area.
		if(mSettingManager.getSettingValue("simpleLockAnyofficeSet", "0").equals("0"))
        {            
			Log.debug(UI_SETTINGS, "SettingsActivity -> initPasscodeData: simpleLockAnyofficeSet = 0");
		    simplePassArea.setVisibility(View.GONE);
        }
		// Stored "1" means enabled. A missing value ("-1") or any other value counts as off.
		autoLockEnabled =  mSettingManager.getSettingValue("autoLockAnyofficeEn","-1").equals("1");
		autoCloseEnabled =  mSettingManager.getSettingValue("autoCloseAnyofficeEn","-1").equals("1");
	    // This must run before the auto-close block, which may hide the fingerprint row again
	    // after this call made it visible.
	    setupFingerprintView();
	    if(autoCloseEnabled)
	    {
	        simplePassArea.setVisibility(View.GONE);
	        simplePasscodeSwitch.setVisibility(View.GONE);
	        simplePassBtnArea.setVisibility(View.GONE);
	        fingerprintUnlockSwitch.setVisibility(View.GONE);
	        fingerprintArea.setVisibility(View.GONE);
	    }
	    // With auto-lock on, the switch area is hidden. The titles and the change-passcode row
	    // follow whether a gesture exists, and gestureConfigured keeps that result.
	    if(autoLockEnabled)
        {
            simplePassBtnArea.setVisibility(View.GONE);
            changeSimplePassPage.setVisibility(View.VISIBLE);
            gestureConfigured = GestureManager.isConfigGesture();
            simplePasscodeSwitch.setCheck(gestureConfigured);
            Log.info("SettingsActivity -> ", "<lock> when initPasscodeData->LockScreenEnable-> isSDKLockExist:" + gestureConfigured);
            if(gestureConfigured){
            	passcodeTitleArea1.setVisibility(View.VISIBLE);
                passcodeTitleArea2.setVisibility(View.VISIBLE);
            	changeSimplePassPage.setVisibility(View.VISIBLE);
            }
            else
            {
            	passcodeTitleArea1.setVisibility(View.GONE);
                passcodeTitleArea2.setVisibility(View.GONE);
            	changeSimplePassPage.setVisibility(View.GONE);
            }
        }
        else
        {
            // Without auto-lock the titles are always shown, and the change-passcode row is shown
            // only when a gesture exists.
            boolean isSDKLockExist = GestureManager.isConfigGesture();
            simplePasscodeSwitch.setCheck(isSDKLockExist);
            Log.info("SettingsActivity -> ", "<lock> when initPasscodeData->LockScreenDisable-> isUserSetLock:" + isUserSetLock()
                    + ",GestureManager.isConfigGesture():" + GestureManager.isConfigGesture());
            passcodeTitleArea1.setVisibility(View.VISIBLE);
            passcodeTitleArea2.setVisibility(View.VISIBLE);
            int visibility = isSDKLockExist ? View.VISIBLE : View.GONE;
            changeSimplePassPage.setVisibility(visibility);
        }
        
        // 隐藏分割线,不启用允许上报地理位置按钮
        passcodeTopLine.setVisibility(View.GONE);
        reportLocationArea.setVisibility(View.GONE);
        
        /*获取允许上报地理位置状态，首先判断内存中有数据，如果有数据直接赋值，如果没有再从配置文件获取*/
        boolean privacyFlag = mSettingManager.getPrivacyMap().isEmpty();
        if(privacyFlag)
        {
            locationState = mSettingManager.getSettingValue("locationstate", "0");
        }
        else
        {
            locationState = (String) mSettingManager.getPrivacyMap().get("locationstate");
        }
		Log.debug(UI_SETTINGS, "SettingsActivity -> locationstate:" + locationState);
		// A null state from the map counts as off.
		reportLocationSwitch.setCheck(locationState == null ? false : locationState.equals("1"));
			
		/*获取自动配置Wi-Fi状态*/
		if(privacyFlag)
		{
            wifiConfigValue = mSettingManager.getSettingValue("autoConfigEnterpriseWiFi", "0");
		    if (wifiConfigValue == null)
		    {
		        Log.e(UI_SETTINGS, "SettingsActivity -> get wifiConfig from  getGateWaySetting is null.");
		    }		    
		}
		else
		{
		    wifiConfigValue = (String) mSettingManager.getPrivacyMap().get("autoConfigEnterpriseWiFi");
			if (wifiConfigValue == null)
			{
			    Log.e(UI_SETTINGS, "SettingsActivity -> get wifiConfig from  getPrivacySettingData is null ");
			}
		}
		Log.debug(UI_SETTINGS, "SettingsActivity -> wifiConfig = " + wifiConfigValue);
		// Only an exact "1" turns auto-config on; null or any other value leaves it off.
		boolean autoConfigEnterpriseWiFiEnabled = false;
		if (wifiConfigValue != null)
		{
		    autoConfigEnterpriseWiFiEnabled = wifiConfigValue.equals("1");
		}
		else
		{
			Log.e(UI_SETTINGS, "SettingsActivity -> wifiConfig is null");
		}
		configWifiSwitch.setCheck(autoConfigEnterpriseWiFiEnabled);
		// The repair button is shown only when auto-config is on. The hide-Wi-Fi flag below then
		// overrides it.
		repairWifiButton.setVisibility(autoConfigEnterpriseWiFiEnabled ? View.VISIBLE : View.GONE);
        if(Config.isHideWifi())
        {
            repairWifiButton.setVisibility(View.GONE);
        }
        if (Config.isHideWifi())
        {
            wifiArea.setVisibility(View.GONE);
            repairWifiButton.setVisibility(View.GONE);
            wifiTopLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        }
		Log.debug(UI_SETTINGS, "SettingsActivity -> initPasscodeData end.");
	}

	/**
	 * Loads the welcome page choices and marks the stored one. If the stored welcomeName matches
	 * no entry's "value", the default title constant is used instead. The loop collects each
	 * entry's "text" as a title and remembers the index whose value equals welcomeName.
	 */
	private void initFirstPageData()
    {
	    Log.debug(UI_SETTINGS, "SettingsActivity -> initFirstPageData start.");	    
	    WebManager.getInstance().updateWelcomePage2();
		welcomePages = WebManager.getInstance().getWelcomePage();		
		welcomeName = mSettingManager.getSettingValue("welcomeName", "");
		Log.debug(UI_SETTINGS, "SettingsActivity -> initFirstPageData: " + welcomeName);
		
		if (!isWelcomePageValid())
		{
			// After this fallback welcomeName holds a title. saveFirstPageData turns that title
			// into "AppCenter".
			welcomeName = Constant.getString().ANYOFFICE;
		}
        welcomePageTitles = new ArrayList<String>();
        welcomePageTitles.clear();
		try
        {
			JSONArray jsonArray = welcomePages;
			Log.debug(UI_SETTINGS, "SettingsActivity -> initFirstPageData jsonArray = welcomePages");
			for(int i = 0; i < jsonArray.length(); i++)
			{
				JSONObject object = jsonArray.getJSONObject(i);
				if(object.optString("value").equals(welcomeName))
				{
					selectedWelcomeIndex = i;
				}
				welcomePageTitles.add(object.optString("text"));
			}
		}
        catch (JSONException e)
        {
			Log.e(UI_SETTINGS, "SettingsActivity -> initFirstPageData JSON Exception");
		}
        // The adapter and click listener are created on the first call only, with the title list
        // and index of that call.
        if(firstPageAdapter == null)
        {
            Log.debug(UI_SETTINGS, "SettingsActivity -> initFirstPageData: firstpageAdapter is null.");
            firstPageAdapter = new FirstpageBaseAdapter(this, selectedWelcomeIndex, welcomePageTitles);
            firstPageList.setAdapter(firstPageAdapter);
            //添加firstPageList点击事件
            firstPageList.setOnItemClickListener(new MyFirstPageItemClickListener());
        }     
        Log.debug(UI_SETTINGS, "SettingsActivity -> initFirstPageData end." );
	}
	
	/**
	 * 初始化“关于”页
	 */
	private void initAbout()
    {
	    Log.info(UI_SETTINGS, "SettingsActivity -> initAbout start.");

	    if(null == mSettingManager.getAboutContent()
                &&null == mSettingManager.getAboutContact())
	    {	
	        Log.debug(UI_SETTINGS, "SettingsActivity -> get workshop and about imformation");
	        // Both callback branches post MY_INITABOUT, so the lock is released whether the fetch
	        // succeeds or fails. The handler then fills the texts.
	        lock(Constant.getString().MDM_EXPERIENCE, new Runnable()
            {
                @Override
                public void run()
                {
                    mSettingManager.fetchSelfDefinedInfo(SettingsActivity.this, new CallBackInterface()
                    {
                        @Override
                        public void onCallback(String methodName, String jSonData, boolean success)
                        {
                            if (success)
                            {
                                Message msg = new Message();
                                msg.arg2 = MY_INITABOUT;
                                handler.sendMessage(msg);
                            }
                            else
                            {
                                Log.e(UI_SETTINGS, "SettingsActivity -> settingManager.getselfdefined Fail!");
                                Message msg = new Message();
                                msg.arg2 = MY_INITABOUT;
                                handler.sendMessage(msg);
                            }
                        }
                    });
                }
            }, -1);
	    }
	    else
        {
            // Null checks are needed because the contact and content views exist only when their
            // About sections were added.
            if (aboutContactText != null)
            {
                aboutContactText.setText(mSettingManager.getAboutContact());
            }
            if (aboutContentText != null)
            {
                aboutContentText.setText(mSettingManager.getAboutContent());
            }	        
        }
        
		versionValueText.setText(Utils.getVersionName(this));
		// Checks online only while no sync has happened and a network exists. Otherwise the view
		// is set from the stored new-version flag without a request.
		if (!mLoginManager.isSyncDone() && Utils.isNetworkReady())
        {
            Log.debug(UI_SETTINGS, "SettingsActivity -> check new version");
            // 检查新版本
            checkUpdate(Constant.getString().MDM_EXPERIENCE, -1);
        }
        else
        {
            updateVersionView(mLoginManager.hasNewVersion());
        }
        Log.info(UI_SETTINGS, "SettingsActivity -> initAbout end.");
        // The feedback phone text shows the configured feedback address.
        feedbackPhoneText.setText(Config.getFeedbackAddress());
	}
	
	/**
	 * Control the view(new version or update version) update immediate
	 */
    private void updateVersionView(boolean isReachable)
    {
        if (versionUpdateText == null || newVersionText == null)
        {
            return;
        }
        if (isReachable)
        {

            versionUpdateText.setVisibility(View.VISIBLE);
            versionUpdateText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            newVersionText.setVisibility(View.GONE);
            currentVersionLayout.setOnClickListener(null);
        }
        else
        {
            versionUpdateText.setVisibility(View.GONE);
            newVersionText.setText(Constant.getString().COMMON_NEW_VEWSION);
        }
    }
    
    /**
     * check version update
     * @param text Lock transaction hint text
     */
    private void checkUpdate(String text, final int yOffset)
    {
        Log.info(UI_SETTINGS, "SettingsActivity -> checkUpdate start.");
        if (!TextUtils.isEmpty(text))
        {
            lock(text, new Runnable()
            {
                @Override
                public void run()
                {
                    mLoginManager.checkSelfVersion(null, SettingsActivity.this,
                            new CallBackInterface()
                            {
                                @Override
                                public void onCallback(String action,
                                        String result, boolean success)
                                {
                                    mLoginManager.setSyncDone(true);
                                    mLoginManager.setHasNewVersion(success);
                                    Log.debug(UI_SETTINGS, "SettingsActivity -> checkSelfVersion: success = " + success +", param = " + result);
                                    if (success)
                                    {
                                        // 检测到新版本，设置新版本标志
                                        updateVersionView(true);
                                        
                                        // The package details from the response are stored on
                                        // LoginManager. The update link later reads the identifier
                                        // to open AppDetailActivity. Key names are read exactly as
                                        // the server sends them.
                                        mLoginManager.setPackageUrl(Utils.getStringFromJson(result, "packageURL"));
                                        mLoginManager.setAppName(Utils.getStringFromJson(result, "appName"));
                                        mLoginManager.setIdentifier(Utils.getStringFromJson(result, "identifier"));
                                        mLoginManager.setUpdateAppVersion(Utils.getStringFromJson(result, "appVersion"));
                                        mLoginManager.setAppSize(Utils.getStringFromJson(result, "appSize"));
                                        mLoginManager.setForceUpdate(Utils.getStringFromJson(result, "forseUpdate"));
                                        mLoginManager.setNetState(Utils.getStringFromJson(result, "netstate"));
                                        mLoginManager.setDescription(Utils.getStringFromJson(result, "description"));
                                        updateVersionView(success);
                                    }
                                    else
                                    {
                                        // No update or an error: every stored update field is
                                        // reset, so no update details from an earlier response
                                        // remain.
                                        updateVersionView(false);
                                        // 没有新版本或者出现其他失败情况，确保新版本的url和
                                        // 状态都清空
                                        mLoginManager.setPackageUrl(null);
                                        mLoginManager.setAppName(null);
                                        mLoginManager.setIdentifier(null);
                                        mLoginManager.setUpdateAppVersion(null);
                                        mLoginManager.setAppSize("0");
                                        mLoginManager.setForceUpdate(null);
                                        mLoginManager.setNetState("");
                                        mLoginManager.setDescription("");
                                        
                                        try
                                        {
                                            // The toast is chosen from the response. An empty
                                            // response shows "latest version". A nonzero
                                            // "errorCode" shows "network unreachable". Any other
                                            // JSON shows "latest version" as well.
                                            if (TextUtils.isEmpty(result))
                                            {
                                                Utils.showTopToast(Constant.getString().SETTINGS_CURRENT_LATESTVERSION);
                                            }
                                            else
                                            {
                                                JSONObject jsonObject = new JSONObject(result);
                                                if (jsonObject.has("errorCode") && jsonObject.getInt("errorCode") != 0)
                                                {
                                                    Utils.showTopToast(Constant.getString().DEVICE_MANAGER_NETWORK_UNREACH); 
                                                } 
                                                else 
                                                { 
                                                    Utils.showTopToast(Constant.getString().SETTINGS_CURRENT_LATESTVERSION); 
                                                } 
                                            } 
                                        } 
                                        catch (JSONException e) 
                                        { 
                                            Log.e(UI_SETTINGS, "SettingsActivity -> jsonexception."); 
                                        } 
                                    }
                                    // Always posted at the end, whatever the result, so Myhandler
                                    // releases the lock.
                                    Message msg = Message.obtain();                                    
                                    msg.arg2 = CHECK_UPDATE;
                                    handler.sendMessage(msg);
                                }
                            });
                }
            }, yOffset);
            Log.info(UI_SETTINGS, "SettingsActivity -> checkUpdate end.");
        }
    }
    
    /**
     * 保存帐户设置（自动登录选项）
     */
    private void saveAccountData()
    {
        Log.info(UI_SETTINGS, "SettingsActivity -> saveAccountData start.");
        mSettingManager.mergeAutoLoginSettings(Utils.buildJsonString(new String[]{"autoLogin", autoLoginValue}));
        mSettingManager.checkAccountChange();
        Log.info(UI_SETTINGS, "SettingsActivity -> saveAccountData end.");
    }
    
    /**
     * Save passcode data to buffer memory, then check the data is differnet from old or not,
     * if come to be different, will save the new data to file .
     */    
    private void savePasscodeData()
    {
        //将修改的数据保存到内存中
        Log.debug(UI_SETTINGS, "SettingsActivity -> save buffer memory data"); 
        mSettingManager.mergePrivacySettings(Utils.buildJsonString("locationstate", locationState, "autoConfigEnterpriseWiFi", wifiConfigValue));
        //判断内存和文件中的数据是否相同，如果不同则将内存中数据保存到文件
        Log.debug(UI_SETTINGS, "SettingsActivity -> save data in file");
        mSettingManager.checkPrivacyChange();
        simpleLockSetValue = isSimplePassOn ? "1" : "2";
        mSettingManager.applyGateWay(Utils.buildJsonString(new String[] { "simpleLockAnyofficeSet", simpleLockSetValue }));
    }
    
    /**
     * After the user had selected the style of user interface, save data.
     * If the user selected default, will save welcome page as "AppCenter"
     * If the user selected message center, will save welcome page as "NoticeCenter"
     * If the user selected file center, will save welcome page as "DocumentManager"
     */
    private void saveFirstPageData()
    {
        // The app store title is what the default entry is compared with. An empty title falls
        // back to the default constant, so both checks below compare against the same value.
        String welcome = AppStoreManager.getInstance().getAppStoreTitle();
        if(TextUtils.isEmpty(welcome))
        { 
            welcome = Constant.getString().ANYOFFICE; 
        }

        if(true != welcomeName.equals(welcome) && !welcomeName.equals(Constant.getString().ANYOFFICE))
        {
            if(true == welcomeName.equals(Constant.getString().MSG_CENTER))
            {//Message center
                welcomeName = "NoticeCenter";
            }
            else if(true == welcomeName.equals(Constant.getString().FILE_CENTER))
            {//File center
                welcomeName = "DocumentManager";
            }
        }
        else
        {//Default "AppCenter"
            welcomeName = "AppCenter";
        }
        // Passes null as the callback, so the outcome of saving is not acted on here.
        mSettingManager.setWelcomePage(Utils.buildJsonString(new String[] { "welcomeName", welcomeName }), this,
            null);
        Log.debug(UI_SETTINGS, "SettingsActivity -> settingManager.setWelcomePage end.");
    }
	
	/**
	 * On tablets it hides and saves the outgoing page through switchPage, shows the one for
	 * currentPageTag, and reloads passcode, first page or About data. Account and Settings show
	 * the account page without reloading it. On phones only the main list is shown or hidden; the
	 * tag is ignored there.
	 */
	private void updateSettingsVisibility(boolean showMainPage, String currentPageTag)
    {
        if (isTablet)
        {
            if (currentPageTag.equals(TAG_ACCOUNT) || currentPageTag.equals(TAG_SETTINGS))
            {
                switchPage(accountPage, currentPageTag);
            }
            else if (currentPageTag.equals(TAG_PASSCODE))
            {
                switchPage(passcodePageLayout, currentPageTag);
                initPasscodeData();
            }
            else if (currentPageTag.equals(TAG_FIRST_PAGE))
            {
                switchPage(firstPageSection, currentPageTag);
                initFirstPageData();
            }
            else if (currentPageTag.equals(TAG_ABOUT))
            {
                switchPage(aboutPage, currentPageTag);
                initAbout();
            }
            else if (currentPageTag.equals(TAG_FEEDBACK))
            {
                switchPage(feedbackPage, currentPageTag);
            }
            else if (currentPageTag.equals("MsgNotify"))
            {
                switchPage(msgNotifyPage, currentPageTag);
            }
        }
        else
        {
            if (showMainPage)
            {
                mainPage.setVisibility(View.VISIBLE);
            }
            else
            {
                mainPage.setVisibility(View.GONE);
            }
        }
    }
	
	/**
	 * The outgoing page is found from currentPage, which matches both the English tags and the
	 * localized labels. Account, passcode and first page are saved before they are hidden. Any
	 * other value, such as "function", hides nothing. For example, going from Passcode to About
	 * saves the passcode values, hides that page, shows About and sets currentPage to "About".
	 */
	private void switchPage(View newPage, String newCurrentPage)
    {
        if (currentPage.equals("Account") || currentPage.equals("帐户")
            || currentPage.equals(TAG_SETTINGS) || currentPage.equals("设置"))
        {
            accountPage.setVisibility(View.GONE);
            saveAccountData();
        }
        else if (currentPage.equals("Passcode") || currentPage.equals("安全"))
        {
            passcodePageLayout.setVisibility(View.GONE);
            savePasscodeData();
        }
        else if (currentPage.equals(TAG_FIRST_PAGE) || currentPage.equals("首页"))
        {
            firstPageSection.setVisibility(View.GONE);
            saveFirstPageData();
        }
        else if (currentPage.equals("About") || currentPage.equals("关于"))
        {
            aboutPage.setVisibility(View.GONE);
        }
        else if (currentPage.equals("Feedback") || currentPage.equals("意见反馈"))
        {
            feedbackPage.setVisibility(View.GONE);
        }
        else if (currentPage.equals("MsgNotify"))
        {
            msgNotifyPage.setVisibility(View.GONE);
        }
        newPage.setVisibility(View.VISIBLE);
        currentPage = newCurrentPage;
    }
	
	/**
	 * Passes an empty tag, which matches no tablet branch, so this call changes nothing on
	 * tablets.
	 */
	private void showMainPage(boolean show)
    {
        updateSettingsVisibility(show, "");
    }
	
	/**
	 * Return to the main setting page (or the parent page) from other setting pages.
	 */
	private void backToMain(String currentView)
	{
		Log.debug(UI_SETTINGS, "SettingsActivity -> setCurrent2Main ");
		//"Account"
		if (currentView.equals(TAG_ACCOUNT) || currentView.equals("帐户"))
		{
			accountPage.setVisibility(View.GONE);
			showMainPage(true);
			currentPage = TAG_SETTINGS;
		}
		//"Passcode"
		else if (currentView.equals(TAG_PASSCODE) || currentView.equals("安全"))
		{
			passcodePageLayout.setVisibility(View.GONE);
			showMainPage(true);
			currentPage = TAG_SETTINGS;
		}
		//"First Page"
		else if (currentView.equals(TAG_FIRST_PAGE) || currentView.equals("首页"))
		{
			firstPageSection.setVisibility(View.GONE);
			showMainPage(true);
			currentPage = TAG_SETTINGS;
		}
		else if (currentView.equals(TAG_ABOUT) || currentView.equals("关于"))
		{
			aboutPage.setVisibility(View.GONE);
			showMainPage(true);
			currentPage = TAG_SETTINGS;
		}
		else if (currentView.equals("notice"))
        {
            noticePage.setVisibility(View.INVISIBLE);
            functionPage.setVisibility(View.VISIBLE);
            currentPage = "function";
        }
		else if (currentView.equals("security"))
        {
            securityText.setVisibility(View.GONE);
            securityPage.setVisibility(View.INVISIBLE);
            functionPage.setVisibility(View.VISIBLE);
            currentPage = "function";
        }
		else if (currentView.equals("function"))
        {
            functionPage.setVisibility(View.INVISIBLE);
            aboutPage.setVisibility(View.VISIBLE);
            currentPage = TAG_ABOUT;
        }
		else if (currentView.equals("MsgNotify"))
        {
            msgNotifyPage.setVisibility(View.GONE);
            showMainPage(true);
            currentPage = TAG_SETTINGS;
        }
	}
	
	//create main menu items map which contain icon, text and flag
	private ArrayList<HashMap<String, Object>> buildMainItems()
	{
		mainItems = new ArrayList<HashMap<String, Object>>();
		if (Config.getHideAccount().equals("0"))
        {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("img", R.drawable.account);
            map.put("string", getResources().getString(R.string.settings_account));
            map.put("flag", "Account");
            mainItems.add(map);
        }
		if(!Config.isSimpleSettings() && !Config.isRestrictedMode())
        {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("img", R.drawable.password);
            map.put("string", getResources().getString(R.string.settings_passcode));
            map.put("flag", "Passcode");
            mainItems.add(map);
            //首页
            if(Config.getHideHomePage().equals("0"))
            {
                map = new HashMap<String, Object>();
                map.put("img", R.drawable.firstpage);
                map.put("string", getResources().getString(R.string.settings_firstPage));
                map.put("flag", "First Page");
                mainItems.add(map);            
            }
            //再加一项消息通知
            map = new HashMap<String, Object>();
            map.put("img", R.drawable.message);
            map.put("string", getResources().getString(R.string.settings_msgnotify));
            map.put("flag", "MsgNotify");
            mainItems.add(map);
        }
		//关于
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("img", R.drawable.about);
		map.put("string", getResources().getString(R.string.settings_about));
		map.put("flag", "About");
		mainItems.add(map);
		return mainItems;
	}
	
	/**
	 * 返回时保存当前页设置，并回到上一级页面或结束Activity
	 */
	@Override
    public void onBackPressed()
    {
	    if (isTablet)
        {
            if (!currentPage.equals("Account") && !currentPage.equals(TAG_SETTINGS))
            {
                if (currentPage.equals(TAG_PASSCODE))
                {
                    savePasscodeData();
                }
                else if (currentPage.equals(TAG_FIRST_PAGE))
                {
                    saveFirstPageData();
                }
                else if(currentPage.equals("notice"))
                {
                    currentPage = "function";
                }
                else if(currentPage.equals("security"))
                {
                    currentPage = "function";
                }
            }
            else
            {
                saveAccountData();
            }
            super.onBackPressed();
        }
        else
        {
            if(TAG_SETTINGS.equals(currentPage))
            {
                super.onBackPressed();
            }
            else if(TAG_FEEDBACK.equals(currentPage))
            {
                feedbackPage.setVisibility(View.GONE);
                aboutPage.setVisibility(View.VISIBLE);
                currentPage = TAG_ABOUT;
            }
            else if(currentPage.equals("Account"))
            {
                saveAccountData();
                backToMain(currentPage);
            }
            else if(currentPage.equals("Passcode"))
            {
                savePasscodeData();
                backToMain(currentPage);
            }
            else if(currentPage.equals(TAG_FIRST_PAGE))
            {
                saveFirstPageData();
                backToMain(currentPage);
            }
            else
            {
                backToMain(currentPage);
            }
        }
    }
	
    /**
     * Records where the request came from and whether it turns the lock on ("1"). It then opens
     * ConfirmPwdActivity for a result, which onActivityResult handles with the same two fields.
     */
    public void openConfirmPwd(String operationType, int from)
    {
        this.confirmPwdFrom = from;
        isSimplePassOn = operationType.equals("1");
        Intent intent = new Intent(this, ConfirmPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SetOrChange", from);      
        intent.putExtras(bundle);
        Log.info("SettingsActivity -> ", "<lock> startActivityForResult->ConfirmPwdActivity operationType:" + operationType);
        startActivityForResult(intent, CONFIRMPWS_REQUEST);
    }
	/**
	 * When click a button,
	 * then according the button ID,make the corresponding event.
	 */
	@Override
    public void onClick(View view)
    {
		switch(view.getId())
		{
			case R.id.sb_autoLogin:
	            // Sets autoLoginValue to "1" or "0". The switch's own listener also changes this
	            // value.
	            autoLoginValue = (autoLoginValue.equals("1") ? "1" : "0");
	            break;
			case R.id.tv_send_feedback:
			{
			    // Empty feedback only shows a hint. Otherwise the request carries the text, a
			    // subject made of the feedback label plus the user name in brackets, such as
			    // "…(user1)", and the configured address.
			    String content = feedbackInput.getText().toString();
                if (!"".equals(content))
                {
                    // 组建反馈的邮件请求
                    final String json = Utils.buildJsonString(
                            "content",
                            content,
                            "subject",
                            getString(R.string.ABOUT_OPINIONFEEDBACK)+"("+userName+")",
                            "emailAddress",
                            Config.getFeedbackAddress());
                    progressDialog = Utils.showLoadingDialogWithTheme(Constant.getString().ABOUT_OPINION_SENDING, new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            mdmManager = MdmManager.getInstance();
                            mdmManager.sendFeedback(json, SettingsActivity.this,
                                    new CallBackInterface()
                                    {
                                        @Override
                                        public void onCallback(String methodName, String jSonData, boolean success)
                                        {
                                            // The "state" field is read before the success check.
                                            // A non-empty response with state "1" gets the
                                            // configuration-error hint, and every other failure
                                            // gets the offline hint.
                                            Log.info(UI_SETTINGS, "SettingsActivity -> feedback return JSON param is " + jSonData);
                                            String isMailAddressErr = Utils.getStringFromJson(jSonData, "state");
                                            if (success)
                                            {
                                            	Utils.showTopHint(R.string.ABOUT_SUCCESS_OPINIONFEEDBACK);
                                                // After a send succeeds, the page is cleared and the
                                                // screen returns to About, the same way the feedback
                                                // back button does.
                                                feedbackPage.setVisibility(View.GONE);
                                                feedbackInput.setText("");
                                                aboutPage.setVisibility(View.VISIBLE);
                                                currentPage = "About";
                                            }
                                            // 当邮箱地址配置有误时提示相应语
                                            else if(!"".equals(jSonData)&&"1".equals(isMailAddressErr)){
                                            	Utils.showTopHint(R.string.ABOUT_FAILED_OPINIONFEEDBACK_CONFIGURATION);
                                            }
                                            else
                                            {
                                                Utils.showTopHint(R.string.ABOUT_FAILED_OPINIONFEEDBACK_OFFLINE);
                                            }      
                                        	// Posted in every case, so Myhandler hides the
                                        	// progress dialog.
                                        	Message msg = Message.obtain();
                                            msg.arg2 = MY_DIALOG_HIDE;
                                            handler.sendMessage(msg);
                                            
                                        }
                                    });
                        }
                    }, -1);
                    if (progressDialog != null)
                    {
                        progressDialog.show();
                    }
                }
                else
                {
                	Utils.showTopHint(R.string.ABOUT_ENTER_OPINION);
                }
                break;
			}
			case R.id.iv_delete:
			    feedbackInput.setText("");
			    clearInputButton.setVisibility(View.GONE);
			    break;
			case R.id.btn_msg_notify_back:
			    backToMain(currentPage);
                break;
			// Closes the activity with a slide-out animation. Only tablets save the visible page
			// here first; phones save through onBackPressed and the page back buttons.
			case R.id.btn_setting_main_back:
			    Log.info("UI_SETTINGS[UI_OPER]", "SettingsActivity -> Click settings page back button.");
			    if (isTablet)
			    {
			        if (currentPage.equals(TAG_SETTINGS) || currentPage.equals("Account"))
			        {
			            saveAccountData();
			        }
			        else if (currentPage.equals("Passcode"))
			        {
			            savePasscodeData();
			        }
			        else if (currentPage.equals("First Page"))
			        {
			            saveFirstPageData();
			        }
			    }
			    finish();
			    overridePendingTransition(0, R.anim.out_to_right);
			    break;
			case R.id.tv_clearInfo:
				clearUserInfo();
				break;
			case R.id.tv_aboutContact:
			{
			    Log.info("UI_SETTINGS[UI_OPER]", "SettingsActivity -> onClick contact us button.");
			    String aboutContact = "";

                // Uses the server-supplied contact when it is non-empty, otherwise the built-in
                // number. Hyphens are removed before sanitizePhone cleans the rest.
                if ((mSettingManager.getAboutContact() != null)
                    && (!mSettingManager.getAboutContact().equals("")))
                {
                    aboutContact = mSettingManager.getAboutContact();
                }
                else
                {
                    aboutContact = getResources().getString(R.string.settings_about_contactPhone);
                }
                //去除“-”
                if(!aboutContact.equals("") && !aboutContact.trim().equals("")
                    && aboutContact.contains("-"))
                {
                    aboutContact = aboutContact.replaceAll("-", "");
                }

                // 获取电话
                final String phone = sanitizePhone(aboutContact);
                final AnyAlertDialog dialog = Utils.createTopAlertDialog();
                dialog.setTitle(phone);
                dialog.setButton2(Constant.getString().COMMON_CALL, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call. A missing dialer app is only logged.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                                .parse("tel:" + phone));
                        try
                        {
                            startActivity(intent);
                        }
                        catch (ActivityNotFoundException e)
                        {
                            Log.e(UI_SETTINGS, "SettingsActivity -> onClick() case R.id.tv_aboutContact:"
                                + "ActivityNotFoundException");
                        }
                    }
                });
                dialog.setButton1(Constant.getString().COMMON_CANCEL, new DialogDismissOnClickListener(dialog));
                dialog.show();
                break;
			}
			case R.id.tv_versionUpdate:
			{
			    // Records the time, sets the app type to the identifier stored by checkUpdate, and
			    // opens the app detail screen to install the update.
			    Utils.setLastUpdateTime(System.currentTimeMillis());
		        Log.info("UI_SETTINGS[UI_OPER]", "SettingsActivity -> onClick update version.");
		        AppStoreManager.getInstance().setCurAppType(mLoginManager.getIdentifier());
		        Intent intent2 = new Intent(this, AppDetailActivity.class);
		        startActivity(intent2);
                break;
			}
			case R.id.tv_settings_logout:
			    showLogoutDialog();
				break;
			// Changing the passcode also needs the login password first. onActivityResult and
			// onWindowFocusChanged then start the gesture setup.
			case R.id.rl_changeSimplepassPage:
			    Log.info("UI_SETTINGS[UI_OPER]", "SettingsActivity -> Click set simple pwd button.");
			    openConfirmPwd("1", FROM_CHANGE_PSW);
			    break;
			case R.id.tv_repairWifi:
			{
                Log.info("UI_SETTINGS[UI_OPER]", "SettingsActivity -> onClick repair wifi button.");
                // The button stays unclickable until one of the dialogs below enables it again, or
                // until setRepairWifiClickable(true).
                repairWifiButton.setClickable(false);
                if (null == repairWifiDialog)
                {
                    repairWifiDialog = new CustomAlertDialog(this,this);
                }
                // 2min内超过20次
                if (repairWifiCount >= 20)
                {
                    final CustomAlertDialog dialog = new CustomAlertDialog(
                            this, this);
                    dialog.setMessage(Constant.getString().OPERATION_FREQUENT);
                    dialog.setNegativeButton(
                            getString(R.string.COMMON_CONFIRM),
                            new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    dialog.dismiss();
                                    repairWifiButton.setClickable(true);
                                }
                            });
                    dialog.show();
                    if (!repairWifiLocked)
                    {
                        Message msg = new Message();
                        msg.arg2 = MY_REPAIR_WIFI_LOCKED;
                        handler.sendMessageDelayed(msg, 120000L);
                        repairWifiLocked = true;
                    }
                    return;
                }
                repairWifiCount++;
                
                // 总计超过50次
                if (repairWifiTotalCount >= 50)
                {
                    final CustomAlertDialog dialog = new CustomAlertDialog(this,this);
                    dialog.setMessage(Constant.getString().OPERATION_FREQUENT_LOG_OUT);
                    dialog.setNegativeButton(Constant.getString().COMMON_QUIT, new View.OnClickListener()
                    {
                        
                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();
                            repairWifiButton.setClickable(true);
                            Utils.requestLogout();
                        }
                    });
                    dialog.show();
                    return;
                }
                repairWifiTotalCount++;
                // 没有超过限制
                // 提示
                repairWifiDialog.setMessage(getString(R.string.setting_repair_wifi_hint));
                repairWifiDialog.setNegativeButton(getString(R.string.COMMON_CANCEL), new OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        repairWifiDialog.dismiss();
                        repairWifiButton.setClickable(true);
                    }
                });
                
                // 确定修复WIFI，发起修复WIFI的请求
                repairWifiDialog.setPositiveButton(getString(R.string.COMMON_CONFIRM), new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        repairWifiDialog.dismiss();
                        // 置按钮为不可点击
                        setRepairWifiClickable(false);
                        Utils.doMdmRequest(SettingsActivity.this, "mdm_manualRepairWifi", "", null);
                    }
                });
                repairWifiDialog.show();
                break;
			}
			// The function page covers About. currentPage "function" makes back navigation return
			// to About.
			case R.id.rl_function:
			    functionPage.setVisibility(View.VISIBLE);
                aboutPage.setVisibility(View.INVISIBLE);
                currentPage = "function";
                break;
            case R.id.btn_function_back:
                functionPage.setVisibility(View.INVISIBLE);
                aboutPage.setVisibility(View.VISIBLE);
                currentPage = TAG_ABOUT;
                break;
            case R.id.rl_notice:
                noticePage.setVisibility(View.VISIBLE);
                functionPage.setVisibility(View.INVISIBLE);
                currentPage = "notice";
                break;
            // Shows the security page and requests the privacy statement for the current language.
            // The request text is a brace-wrapped "language:" pair built by hand.
            case R.id.rl_security:
                securityPage.setVisibility(View.VISIBLE);
                functionPage.setVisibility(View.INVISIBLE);
                securityText.setVisibility(View.VISIBLE);
                currentPage = "security";
                
                Utils.doMdmRequest(this, "mdm_getPrivacyStatement_android", 
                        "{language:" + Constant.getString().COMMON_LANGUAGE + 
                        "}", new CallBackInterface()
                {
                    
                    @Override
                    public void onCallback(String methodName, String jSonDate, boolean success)
                    {
                        Log.info("UI_SETTINGS[UI_OPER]", "SettingsActivity -> mdm_getPrivacyStatement success is " + success);
                        // A non-empty response shows its "privacyStatement" field, which is empty
                        // when absent. An empty response or a failed request shows the
                        // registration agreement text. A parse error is only logged, and the text
                        // stays as it was.
                        if (success)
                        {
                            try
                            {
                                if (jSonDate != null && !jSonDate.equals(""))
                                {
                                    JSONObject json = new JSONObject(jSonDate);
                                    
                                    privacyStatement = json.optString("privacyStatement", "");
                                    securityText.setText(privacyStatement);
                                }
                                else
                                {
                                    securityText.setText(Constant.getString().MDM_REGISTRATION_AGREEMENT);
                                }
                            }
                            catch (JSONException e)
                            {
                                Log.e("SettingsActivity -> ", "JSONException has happened when to open privacy statement");
                            }
                        }
                        else
                        {
                            securityText.setText(Constant.getString().MDM_REGISTRATION_AGREEMENT);
                        }
                    }
                });
                break;
            case R.id.btn_notice_back:
                noticePage.setVisibility(View.INVISIBLE);
                functionPage.setVisibility(View.VISIBLE);
                currentPage = "function";
                break;
            case R.id.btn_security_back:
                securityPage.setVisibility(View.INVISIBLE);
                functionPage.setVisibility(View.VISIBLE);
                securityText.setVisibility(View.INVISIBLE);
                currentPage = "function";
                break;
            case R.id.btn_about_feedback_back:
                feedbackPage.setVisibility(View.GONE);
                aboutPage.setVisibility(View.VISIBLE);
                currentPage = TAG_ABOUT;
                break;
            case R.id.rl_qrcode:
                showQrCode();
                break;
            case R.id.rl_moreapps:
                openMoreApps();
                break;
            default:
                break;
        }
    }
    
    /**
     * 获取电话信息
     */
    private String sanitizePhone(String tel)
    {
        if (tel.indexOf('+') != -1)
        {
            StringBuffer sb = new StringBuffer();
            int lastValid = 0;
            for (int cursor = 0; cursor < tel.length(); cursor++)
            {
                char c = tel.charAt(cursor);
                if (c >= '0' && c <= '9')
                {
                    sb.append(c);
                    lastValid = cursor;
                }
                else if (c == '+')
                {
                    // A '+' is kept only when cursor is 0, where lastValid is still 0. Any later
                    // '+' is skipped.
                    if (lastValid != 0 || cursor != 0)
                    {
                        continue;
                    }
                    sb.append(c);
                }
                else
                {
                    Log.e("SettingsActivity -> ", "error char.");
                    continue;
                }
            }
            tel = sb.toString();
        }
        return tel;
    }
    
    /**
     * Fills the %ssiAuth%, %ssiSign%, %DeviceID% and %UserName% placeholders in the configured
     * more-apps URL and opens it. unlock() releases the lock that openMoreApps takes before this
     * runs through Myhandler. With an empty URL only an error is logged.
     */
    private void openWithBrowser()
    {
        Log.debug(UI_SETTINGS, "openWithBrowser start.");
        String url = Config.getMoreAppsUrl();
        if (TextUtils.isEmpty(url))
        {
            Log.e(UI_SETTINGS, "custom more apps err.");
        }
        else
        {
            LoginParam.DetailUserInfo userInfo = LoginAgent.getInstance().getUserInfo().detailUserInfos;
            openUrl(replaceParam(replaceParam(replaceParam(replaceParam(url, "ssiAuth", userInfo.ssiAuth),
                "ssiSign", userInfo.ssiSign), "DeviceID", Utils.getDeviceId(this)), "UserName",
                mLoginManager.getLoginName()));
            unlock();
        }
    }
    
    /**
     * When the stock browser package is installed it handles the URL; otherwise the system chooses
     * a viewer for ACTION_VIEW.
     */
    private void openUrl(String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (Utils.isAppInstalled("com.android.browser"))
        {
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        }
        startActivity(intent);
    }
    
    /**
     * A URL without ssiAuth or ssiSign opens at once. Otherwise a background gateway login runs
     * synchronously inside lock() first, so the user info has current tokens. The browser is
     * opened through MY_OPEN_MORE_APPS whether the login returned 0 or not.
     */
    private void openMoreApps()
    {
        String url = Config.getMoreAppsUrl();
        if (!url.contains("ssiAuth") && !url.contains("ssiSign"))
        {
            openWithBrowser();
        }
        else
        {
            // 需要先进行网关认证，再打开浏览器
            lock(Constant.getString().COMMON_UPDATING, new Runnable()
            {
                @Override
                public void run()
                {
                    LoginParam param = new LoginParam();
                    param.setTokenEnable(false);
                    param.setUserInfo(param.new UserInfo());
                    param.setServiceType("home");
                    param.setAppName("home");
                    param.setLoginBackground(true);
                    param.setAutoLoginType(LoginParam.AutoLoginType.auto_login_enable);
                    if (LoginAgent.getInstance().doGatewayAuthenticationSync(SettingsActivity.this, param) == 0)
                    {
                        Log.debug(UI_SETTINGS, "login success.");
                    }
                    Message msg = new Message();
                    msg.arg2 = MY_OPEN_MORE_APPS;
                    handler.sendMessage(msg);
                }
            }, -1);
        }
    }
    
    /**
     * 替换url中的%key%占位符
     */
    private String replaceParam(String url, String key, String value)
    {
        if (url.contains(key))
        {
            if (TextUtils.isEmpty(value))
            {
                Log.e(UI_SETTINGS, key + " is empty.");
                url = url.replace("%" + key + "%", "");
            }
            else
            {
                url = url.replace("%" + key + "%", value);
            }
        }
        return url;
    }
    
    private void showQrCode()
    {
        Bitmap logo = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.ic_launcher));
        if (!TextUtils.isEmpty(Config.getQrCodeUrl()))
        {
            qrCodeBitmap = QRCodeUtils.createQRCode(Config.getQrCodeUrl(), logo);
        }
        else
        {
            String address = mSettingManager.getSettingValue("internetAddress", "");
            qrCodeBitmap = QRCodeUtils.createQRCode("https://"
                + (TextUtils.isEmpty(address) ? mSettingManager.getSettingValue("intranetAddress", "") : address), logo);
        }
        final CustomAlertDialog dialog = new CustomAlertDialog(this, this);
        dialog.setMessage(getResources().getString(R.string.dialog_qrcode_title));
        dialog.setImage(qrCodeBitmap);
        dialog.setPositiveButton(getResources().getString(R.string.dialog_qrcode_cancel), new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                qrCodeEntry.setClickable(true);
            }
        });
        qrCodeEntry.setClickable(false);
        dialog.show();
    }
    
    /**
     * Only when the TF card login is required: reloads an empty user name from the settings, then
     * deletes that user's stored PIN if a card is present and the name is known.
     */
    private void clearTfCardInformation()
    {
        if (SDKeyTool.isNeedTfAuth(this))
        {
            String currentTFCard = SDKeyTool.getCurrentTFCard();
            if (userName.isEmpty())
            {
                userName = mSettingManager.getSettingValue("userName", "");
            }
            if (currentTFCard != null && !currentTFCard.isEmpty() && !userName.isEmpty())
            {
                SDKeyTool.deletePincode(userName);
                Log.info(UI_SETTINGS, "SettingsActivity -> clearTfCardInformation: delete pin code success.");
            }
        }
    }
    
    /**
     * Tablet-only save of the visible page before logout; on phones nothing is saved here. For
     * account and passcode the change check runs again after saving.
     */
    private void saveCurrentPageData()
    {
        if (isTablet)
        {
            if (!TAG_SETTINGS.equals(currentPage) && !TAG_ACCOUNT.equals(currentPage))
            {
                if (TAG_PASSCODE.equals(currentPage))
                {
                    savePasscodeData();
                    mSettingManager.checkPrivacyChange();
                }
                else if (TAG_FIRST_PAGE.equals(currentPage))
                {
                    saveFirstPageData();
                }
            }
            else
            {
                saveAccountData();
                mSettingManager.checkAccountChange();
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Result for request code 666. The switch stays on only when the simple password is
        // enabled and non-empty. Otherwise both switches go off, the change row is hidden, and
        // both simple-password config values are set to 0.
        if (666 == requestCode && RESULT_OK == resultCode)
        {
            if (Gatewaypreferences.getInstance().getSimplePasswordConfig()
                && !Gatewaypreferences.getInstance().getSimplePassword().equals(""))
            {
                simplePasscodeSwitch.setCheck(true);
            }
            else
            {
                simplePasscodeSwitch.setCheck(false);
                fingerprintUnlockSwitch.setCheck(false);
                changeSimplePassPage.setVisibility(View.GONE);
                Gatewaypreferences.getInstance().setSimplePasswordConfig(0);
                Gatewaypreferences.getInstance().setSimplePasswordConfigNative(0);
            }
        }
        // Only a confirmed password gets here; on cancel onResume shows the real switch state
        // again. Turning the lock on sets two flags, so onWindowFocusChanged starts the gesture
        // setup and onResume finishes the flow.
        if (CONFIRMPWS_REQUEST == requestCode && RESULT_OK == resultCode)
        {
            if (isSimplePassOn)
            {
                Log.info("SettingsActivity -> ", "<lock> login pws is ok ,startSetGestureActivity ");
                isStartToSetPsw = true;
                needStartSetGesture = true;
                // Turned on from the switch: the user-set flag is saved and fingerprint starts
                // disabled ("1"). Turned on from the change row while a gesture exists: the
                // fingerprint switch is shown on.
                if (confirmPwdFrom == FROM_CLICK_PSW_BTN)
                {
                    Log.info("SettingsActivity -> ", "<lock> login pws is ok ,FROM_CLICK_PSW_BTN, set IS_USER_SET_LOCK==true");
                    getSharedPreferences("IS_USER_SET_LOCK", 0).edit().putBoolean("IS_USER_SET_LOCK", true).commit();
                    GestureManager.setTouchIDEnableStatus("1");
                }
                else if (confirmPwdFrom == FROM_CHANGE_PSW && GestureManager.isConfigGesture())
                {
                    Log.info("SettingsActivity -> ", "<lock> login pws is ok ,FROM_CHANGE_PWS, set FingerPrint==true");
                    fingerprintUnlockSwitch.setCheck(true);
                }
            }
            else
            {
                // Turning the lock off clears the gesture, disables the global lock screen and
                // hides the change row. The user-set flag is still saved as true.
                Log.info("SettingsActivity -> ", "<lock> login pws is ok ,setGlobalLockScreenEnable to false ");
                changeSimplePassPage.setVisibility(View.GONE);
                simplePasscodeSwitch.setCheck(false);
                fingerprintUnlockSwitch.setCheck(false);
                GestureManager.cleanGesturePassword(true);
                GestureManager.setGlobalLockScreenEnable(false);
                getSharedPreferences("IS_USER_SET_LOCK", 0).edit().putBoolean("IS_USER_SET_LOCK", true).commit();
            }
        }
    }
    
    /**
     * True when any welcome page's "value" equals the stored welcomeName. An entry that fails to
     * parse is logged and skipped, and an empty array gives false.
     */
    private boolean isWelcomePageValid()
    {
        Log.debug("SettingsActivity -> ", "isExistSelectWelcomePage : welcomePages");
        String selectedValue = mSettingManager.getSettingValue("welcomeName", "");
        Log.debug("SettingsActivity -> ", "selectedValue : [selectedValue]");
        for (int i = 0; i < welcomePages.length(); i++)
        {
            try
            {
                if (welcomePages.getJSONObject(i).get("value").toString().equals(selectedValue))
                {
                    return true;
                }
            }
            catch (JSONException e)
            {
                Log.e("SettingsActivity -> ", "isExistSelectWelcomePage JSONException");
            }
        }
        return false;
    }
    
    /**
     * 根据子项高度重新计算ListView的高度
     */
    public static void fixListViewHeight(Adapter adapter, ListView listView)
    {
        int count = adapter.getCount();
        int totalHeight = 0;
        for (int i = 0; i < count; i++)
        {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            int measuredHeight = item.getMeasuredHeight();
            totalHeight += (i == count - 1 ? 0 : listView.getDividerHeight()) + measuredHeight;
        }
        LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = totalHeight;
        listView.setLayoutParams(layoutParams);
        listView.smoothScrollToPositionFromTop(0, 0, 1);
        listView.invalidate();
    }
    
    /**
     * Quits when an app exit is pending. Otherwise it aligns the lock controls with
     * GestureManager's real state after any child activity, then finishes a pending turn-on flow.
     */
    @Override
    protected void onResume()
    {
        Log.debug("SettingsActivity -> ", "onResume()-start!");
        super.onResume();
        if (Utils.isPendingQuit())
        {
            Utils.killApp();
        }
        else
        {
            boolean configGesture = GestureManager.isConfigGesture();
            Log.info("SettingsActivity -> ", "<lock> when onResume, isStartToSetPsw:" + isStartToSetPsw + ",from:"
                + confirmPwdFrom + ",isConfigGesture:" + configGesture);
            simplePasscodeSwitch.setCheck(configGesture);
            // With auto-lock on, initPasscodeData controls the change row, so it is left alone
            // here.
            if (!autoLockEnabled)
            {
                changeSimplePassPage.setVisibility(configGesture ? View.VISIBLE : View.GONE);
            }
            setupFingerprintView();
            // Whenever a gesture exists and auto-close is not "1", the global lock screen is
            // turned on and its timer is allowed to start.
            if (!"1".equals(mSettingManager.getSettingValue("autoCloseAnyofficeEn", "-1")) && configGesture)
            {
                SDKBaseActivity.setNotStartTimer(false);
                GestureManager.setGlobalLockScreenEnable(true);
            }
            // Runs once after a turn-on started from the switch. If the gesture was saved, the
            // lock is enabled and the user-set flag is stored. If no gesture exists (setup was
            // abandoned), the lock is disabled.
            if (isStartToSetPsw && confirmPwdFrom == FROM_CLICK_PSW_BTN)
            {
                isStartToSetPsw = false;
                confirmPwdFrom = 0;
                if (configGesture)
                {
                    Log.info("SettingsActivity -> ", "<lock> back from set pwd , now setGlobalLockScreenEnable(true)");
                    SDKBaseActivity.setNotStartTimer(false);
                    GestureManager.setGlobalLockScreenEnable(true);
                    getSharedPreferences("IS_USER_SET_LOCK", 0).edit().putBoolean("IS_USER_SET_LOCK", true).commit();
                }
                else
                {
                    GestureManager.setGlobalLockScreenEnable(false);
                }
            }
            // Sets a 180000 ms (3 minute) lock time. isBackFromGesture is never cleared here, so
            // every later resume with the user-set flag set applies it again.
            if (isUserSetLock() && isBackFromGesture)
            {
                Log.info("SettingsActivity -> ", "<lock> user set lock ,and isBackFromGesture set default lock time 180 second");
                GestureManager.setGestureLockTime(180000L);
            }
        }
    }
    
    /**
     * needStartSetGesture, set in onActivityResult, is used on the next focus change only. The old
     * gesture is cleared and the lock enabled before the setup activity starts, and
     * isBackFromGesture lets onResume set the lock time afterwards.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        if (needStartSetGesture)
        {
            Log.info("SettingsActivity -> ", "<lock> when onWindowFocusChanged, Need startSetGestureActivity  to modify psw!");
            needStartSetGesture = false;
            SDKBaseActivity.setNotStartTimer(false);
            GestureManager.setGlobalLockScreenEnable(true);
            GestureManager.cleanGesturePassword(true);
            GestureManager.startSetGestureActivity(this, true, false);
            isBackFromGesture = true;
        }
        super.onWindowFocusChanged(hasFocus);
    }
    
    @Override
    protected void onDestroy()
    {
        // Drops queued messages, including the delayed 2-minute repair-Wi-Fi reset, so none reach
        // this activity after it is destroyed.
        super.onDestroy();
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Shades the tablet row for the last selected flag again, using selectedMainFlag from the
        // click listener.
        if (isTablet)
        {
            highlightMainItem(selectedMainFlag);
        }
        super.onConfigurationChanged(newConfig);
    }
    
    /**
     * Called with false after a repair request is sent. Enabled and disabled states also get
     * different text colors.
     */
    public void setRepairWifiClickable(boolean clickable)
    {
        Log.debug("SettingsActivity -> ", "changeRepairWifiClickable Clickable=" + clickable);
        repairWifiButton.setClickable(clickable);
        if (clickable)
        {
            repairWifiButton.setTextColor(Color.parseColor("#157EFB"));
        }
        else
        {
            repairWifiButton.setTextColor(Color.parseColor("#A2CCFE"));
        }
    }
    
    /**
     * Rebuilds the rows so mainItems is current, then shades the row whose flag matches and clears
     * the rest. getChildAt matches the list's child views to items by position.
     */
    private void highlightMainItem(String flag)
    {
        for (int i = 0; i < buildMainItems().size(); i++)
        {
            if (((String) mainItems.get(i).get("flag")).equals(flag))
            {
                mainList.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.settings_item_pressed));
            }
            else
            {
                mainList.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.settings_item_unpressed));
            }
        }
    }
    
    private boolean isUserSetLock()
    {
        // Reads the flag that the lock flows save as true. It lives in its own private preferences
        // file with a default of false.
        return getSharedPreferences("IS_USER_SET_LOCK", 0).getBoolean("IS_USER_SET_LOCK", false);
    }
    
    /**
     * Asks for confirmation, then clears local data, resets the upload-log choice and optionally
     * clears login data. Inside lock() it sends the logout request, then the file-cleaning request
     * whatever the logout result was.
     */
    private void clearUserInfo()
    {
        Log.info("UI_SETTINGS[UI_OPER]", "SettingsActivity -> onClick clear user information button.");
        final AnyAlertDialog dialog = Utils.createTopAlertDialog();
        dialog.setTitle(getString(R.string.dialog_nomal_msg_confirmClearAccInfo));
        dialog.setButton2(getString(R.string.COMMON_CONFIRM), new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.info("UI_SETTINGS[UI_OPER]", "SettingsActivity -> Clear user information.");
                dialog.dismiss();
                if ("1".equals(Config.getVpnHintFlag()))
                {
                    Utils.showTopToast(Constant.getString().VPN_CONNECT_FAILED_NEED_LOGIN_HINTS);
                }
                Utils.clearLocalData(getApplicationContext());
                clearInfoButton.setClickable(false);
                saveUploadLogChoseData("-1");
                if (Config.isClearLoginData())
                {
                    mLoginManager.clearLoginData(SettingsActivity.this);
                }
                lock(Constant.getString().LOGIN_EMPTY_MAILBOX, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Utils.doMdmRequest(null, "mdm_logout", "{type:\"1\"}", new CallBackInterface()
                        {
                            @Override
                            public void onCallback(String methodName, String jSonData, boolean success)
                            {
                                if (success)
                                {
                                    Log.debug(UI_SETTINGS, "logout success.");
                                }
                                else
                                {
                                    Log.debug(UI_SETTINGS, "logout fail.");
                                }
                                Utils.doHiWorkRequest(SettingsActivity.this, "hiwork_cleanAllFiles", null, new CallBackInterface()
                                {
                                    @Override
                                    public void onCallback(String methodName, String jSonData, boolean success)
                                    {
                                        // The last callback also logs out the unified account and
                                        // the TF card when configured, and resets the icon and
                                        // account status only on success. It always clears the TF
                                        // PIN and posts MY_CLEAR_INFO, which unlocks and returns
                                        // to the login screen.
                                        if (Config.isNeedGetUnifiedAccount())
                                        {
                                            LoginAgent.getInstance().logoutUnifiedAccount();
                                            SDKeyTool.logoutTfCard(SDKeyTool.getCurrentTFCard());
                                        }
                                        if (success)
                                        {
                                            Log.debug(UI_SETTINGS, "SettingsActivity -> start clear info");
                                            mLoginManager.setUserIcon(defaultIconPath);
                                            mSettingManager.applyGateWay(Utils.buildJsonString("accountStatus", "0"));
                                            Log.debug(UI_SETTINGS, "SettingsActivity -> end clear info");
                                        }
                                        clearTfCardInformation();
                                        Message msg = Message.obtain();
                                        msg.arg2 = MY_CLEAR_INFO;
                                        handler.sendMessage(msg);
                                    }
                                });
                            }
                        });
                    }
                }, -1);
            }
        });
        dialog.setButton1(getString(R.string.COMMON_CANCEL), new DialogDismissOnClickListener(dialog));
        dialog.show();
    }
    
    /**
     * Logout dialog with three buttons. Exit account stores auto-login "0" and sends the logout
     * request, then posts message 300 through NoticeManager, clears the session token and marks
     * the app not ready. Clear info runs clearUserInfo. Logout app saves the tablet page and logs
     * out of the app.
     */
    private void showLogoutDialog()
    {
        final CustomLogoutDialog dialog = new CustomLogoutDialog(this, this);
        dialog.setExitAccountButton(Constant.getString().EXIT_ACCOUNT, new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                if ("1".equals(Config.getVpnHintFlag()))
                {
                    Utils.showTopToast(Constant.getString().VPN_CONNECT_FAILED_NEED_LOGIN_HINTS);
                }
                // Auto-login is switched off and saved before the logout request, so the next
                // start asks for credentials.
                mSettingManager.mergeAutoLoginSettings(Utils.buildJsonString(new String[]{"autoLogin", "0"}));
                mSettingManager.checkAccountChange();
                if (Config.isNeedGetUnifiedAccount())
                {
                    LoginAgent.getInstance().logoutUnifiedAccount();
                }
                lock(Constant.getString().ANYOFFICE_QUITING, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Utils.doMdmRequest(null, "mdm_logout", "{type:\"1\"}", new CallBackInterface()
                        {
                            @Override
                            public void onCallback(String methodName, String jSonData, boolean success)
                            {
                                if (success)
                                {
                                    Log.debug(UI_SETTINGS, "exit current logout success.");
                                }
                                else
                                {
                                    Log.debug(UI_SETTINGS, "exit current logout fail.");
                                }
                                Bundle bundle = new Bundle();
                                NoticeManager.getNoticeManager().sendMsgByBaseHandler(bundle, 300);
                                Utils.setSessionToken((String) null);
                                IApplication.setReady(false);
                            }
                        });
                    }
                }, -1);
            }
        });
        dialog.setClearInfoButton(getString(R.string.settings_account_clearAccInfo), new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                clearUserInfo();
                IApplication.setReady(false);
            }
        });
        dialog.setLogoutButton(Constant.getString().LOGOUT_APP, new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                Log.info("UI_SETTINGS[UI_OPER]", "SettingsActivity -> onClick logout button.");
                saveCurrentPageData();
                Utils.logoutApp();
            }
        });
        dialog.show();
    }
    
    /**
     * Sound and vibrate use the default shared preferences, where 2 means on and 1 means off. A
     * missing value counts as on. Each toggle is saved at once, so this page has no save-on-leave
     * step.
     */
    private void initMsgNotifySettings()
    {
        msgPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        msgPreferencesEditor = msgPreferences.edit();
        msgNotifyBackButton = this.findViewById(R.id.btn_msg_notify_back);
        msgSoundSwitch = (SwitchButton) this.findViewById(R.id.sb_msg_sound);
        msgVibrateSwitch = (SwitchButton) this.findViewById(R.id.sb_msg_vibrate);
        msgNotifyBackButton.setOnClickListener(this);
        // 2表示开启，1表示关闭
        int soundState = msgPreferences.getInt("msgSoundDate", 2);
        int vibrateState = msgPreferences.getInt("msgVibrateDate", 2);
        msgSoundSwitch.setCheck(soundState == 2);
        msgVibrateSwitch.setCheck(vibrateState == 2);
        msgSoundSwitch.setOnChangedListener(new onChangedListener()
        {
            @Override
            public void onChanged(boolean isChecked)
            {
                Log.info("UI_SETTINGS[UI_OPER]", "SettingsActivity -> Click msgSound_switch button: " + (isChecked ? "open" : "close"));
                msgPreferencesEditor.putInt("msgSoundDate", isChecked ? 2 : 1);
                msgPreferencesEditor.commit();
            }
        });
        msgVibrateSwitch.setOnChangedListener(new onChangedListener()
        {
            @Override
            public void onChanged(boolean isChecked)
            {
                Log.info("UI_SETTINGS[UI_OPER]", "SettingsActivity -> Click msgVibrate_switch button: " + (isChecked ? "open" : "close"));
                msgPreferencesEditor.putInt("msgVibrateDate", isChecked ? 2 : 1);
                msgPreferencesEditor.commit();
            }
        });
    }
    
	/**
	 * Static listener that only dismisses the dialog it was built with; used for Cancel buttons.
	 */
	private static class DialogDismissOnClickListener implements View.OnClickListener
    {
        private AnyAlertDialog dialog;

        private DialogDismissOnClickListener(AnyAlertDialog dialog)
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
	 * Runs the UI-side ends of background work by Message.arg2. It resets the repair limit, hides
	 * the feedback progress dialog, unlocks after clearing, update checks and About loading, and
	 * opens more apps after gateway login. Unmatched codes are ignored.
	 */
	@SuppressLint("HandlerLeak")
    private static class Myhandler extends Handler
    {
        private WeakReference<SettingsActivity> activityRef;
        private SettingsActivity activity;

        public Myhandler(SettingsActivity settingsActivity)
        {
            activityRef = new WeakReference<SettingsActivity>(settingsActivity);
            if (activityRef != null)
            {
                activity = activityRef.get();
            }
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.arg2)
            {
                case MY_REPAIR_WIFI_LOCKED:
                    // Fires 2 minutes after the 20-tap limit is hit and allows repair taps again.
                    activity.repairWifiCount = 0;
                    activity.repairWifiLocked = false;
                    break;
                case MY_DIALOG_HIDE:
                    activity.progressDialog.hide();
                    break;
                case MY_CLEAR_INFO:
                    // The last step of clearUserInfo: it releases the lock and goes back to the
                    // login screen.
                    activity.clearInfoButton.setClickable(true);
                    activity.unlock();
                    Utils.goBackLoginActivity2((String) null);
                    break;
                case CHECK_UPDATE:
                    activity.unlock();
                    break;
                case MY_INITABOUT:
                    activity.unlock();
                    Log.debug("SettingsActivity -> ", "get mesaage from LOAD_ABOUT");
                    // The contact view is checked for null because the contact section may not
                    // have been added.
                    if (activity.mSettingManager.getAboutContact() != null && activity.aboutContactText != null)
                    {
                        activity.aboutContactText.setText(activity.mSettingManager.getAboutContact());
                    }
                    else
                    {
                        Log.e("SettingsActivity -> ", "settingManager.getAboutContact() is null ");
                    }
                    if (activity.mSettingManager.getAboutContent() != null)
                    {
                        activity.aboutContentText.setText(activity.mSettingManager.getAboutContent());
                        break;
                    }
                    Log.e("SettingsActivity -> ", "settingManager.getAboutContent() is null ");
                    break;
                case MY_OPEN_MORE_APPS:
                    activity.openWithBrowser();
                    break;
                default:
                    break;
            }
        }
    }
	
	/**
	 * Stores the tapped row's title, not its stored value, in welcomeName; saveFirstPageData turns
	 * titles into keys. The adapter marks the row as selected.
	 */
	private class MyFirstPageItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            welcomeName = welcomePageTitles.get(position);
            firstPageAdapter.setSelectedPosition(position);
            firstPageAdapter.notifyDataSetChanged();
        }
    }
	
	/**
	 * Hides the function, notice and security pages first, so none stays over the newly chosen
	 * page. The flag comes from mainItems at the tapped position.
	 */
	private class MySettingMainItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            functionPage.setVisibility(View.INVISIBLE);
            noticePage.setVisibility(View.INVISIBLE);
            securityPage.setVisibility(View.INVISIBLE);
            String flag = (String) mainItems.get(position).get("flag");
            selectedMainFlag = flag;
            if (isTablet)
            {
                // Shades the tapped row and clears the others. The tablet then switches its detail
                // pane, saving the outgoing page on the way.
                for (int i = 0; i < buildMainItems().size(); i++)
                {
                    if (i == position)
                    {
                        view.setBackgroundColor(getResources().getColor(R.color.settings_item_pressed));
                    }
                    else
                    {
                        mainList.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.settings_item_unpressed));
                    }
                }
                updateSettingsVisibility(true, flag);
                Log.info("UI_SETTINGS[UI_OPER]", "SettingsActivity -> setSettingsMainVisibility: " + flag);
            }
            else
            {
                setCurrentPage(flag);
                Log.info("UI_SETTINGS[UI_OPER]", "SettingsActivity -> Set current page: " + flag);
            }
        }
    }
	
	/**
	 * Phone back buttons of the account, first page and passcode pages save their values, and then
	 * every button goes back one step. The About back button only goes back.
	 */
	private class MyBackBtnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.btn_account_back:
                    Log.info("UI_SETTINGS[UI_OPER]", "SettingsActivity -> Click account back button.");
                    saveAccountData();
                    break;
                case R.id.btn_firstpage_back:
                    Log.info("UI_SETTINGS[UI_OPER]", "SettingsActivity -> Click fisrtpage back button.");
                    saveFirstPageData();
                    break;
                case R.id.btn_passcode_back:
                    Log.info("UI_SETTINGS[UI_OPER]", "SettingsActivity -> Click passcode back button.");
                    savePasscodeData();
                    break;
                default:
                    break;
            }
            backToMain(currentPage);
        }
    }

    private TextView userNameText, newVersionText, versionUpdateText,
            versionValueText, feedbackPhoneText;

    private TextView aboutContentText, aboutContactText, securityText;

    private Button logoutButton;

    /**
     * Views of the about sub-pages, feedback and message notification, looked up in initViews and
     * initMsgNotifySettings.
     */
    private View clearInfoButton, functionBackButton, securityBackButton, noticeBackButton, sendFeedbackButton,
            feedbackBackButton, noticePage, securityPage, functionPage, msgNotifyBackButton;

    private RelativeLayout feedbackMain, currentVersionLayout, noticeItem, securityItem;
    
    /**
     * The visible page's tag, or "function", "notice", "security" or "MsgNotify". All navigation
     * and save logic branches on it.
     */
    private String currentPage;
    
    /**
     * Edited values waiting to be saved. autoLoginValue stays null until initAccountData or the
     * switch sets it. userName is read again by clearTfCardInformation when empty.
     */
    private String autoLoginValue, userName="", locationState = "0", simpleLockSetValue = "0", wifiConfigValue = "0";
    // 2分钟内点击修复Wi-Fi的次数，达到阈值后等待重置
    private int repairWifiCount = 0;
    // 点击修复Wi-Fi的总次数
    private int repairWifiTotalCount = 0;
    /**
     * True while the delayed reset message is queued, so only one is scheduled.
     */
    private boolean repairWifiLocked = false;
    /**
     * Icon path restored after clearing user info succeeds.
     */
    private String defaultIconPath = "resources/icons/ucd/user_s.png";
    private CustomAlertDialog repairWifiDialog;
    private WebView noticeWebView;
    private SwitchButton fingerprintUnlockSwitch;
    // 用来高亮选项
    private String selectedMainFlag = TAG_ACCOUNT;
    private InputMethodManager inputMethodManager = null;
    private MdmManager mdmManager;
    private CustomProgressDialog progressDialog;
    /**
     * FROM_CLICK_PSW_BTN or FROM_CHANGE_PSW while a confirmation is pending; onResume sets it back
     * to 0 after a switch-triggered flow.
     */
    private int confirmPwdFrom;
    /**
     * Lock flow flags. isStartToSetPsw and needStartSetGesture are set after a confirmed turn-on.
     * isBackFromGesture is set once the gesture setup activity has been started.
     */
    private boolean gestureConfigured, isStartToSetPsw, needStartSetGesture, isBackFromGesture;
    private SharedPreferences msgPreferences;
    private SharedPreferences.Editor msgPreferencesEditor;
    private Bitmap qrCodeBitmap = null;
    // 按下和抬起时切换选项背景色
    private OnTouchListener highlightTouchListener = new OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundColor(getResources().getColor(R.color.settings_item_pressed));
                    break;
                case MotionEvent.ACTION_UP:
                    v.setBackgroundColor(getResources().getColor(R.color.settings_item_unpressed));
                    break;
                default:
                    break;
            }
            return false;
        }
    };
    
}
