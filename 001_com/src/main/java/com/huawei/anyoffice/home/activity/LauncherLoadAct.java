/*
 * Routes an app launch using the starting intent and whether a Workshop activity is already alive.
 * Depending on that, it either forwards to another screen and finishes, or runs the startup
 * configuration screen. onCreate calls initLauncher for the routing, inflates the layout, and on
 * Android M and later waits for runtime permissions before going on. Once cleared, it starts
 * MessageService and calls continueOnCreate, which creates a WelcomeConfig that reports progress
 * back through onViewUpdate. onViewUpdate moves the progress view, posts milestone messages to
 * HandlerExtension to reveal three tip rows, triggers PoliceOfficeConfig at 30, and finishes with
 * RESULT_OK at 100.
 */
package com.huawei.anyoffice.home.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.launcher.PoliceOfficeConfig;
import com.huawei.anyoffice.home.activity.launcher.PoliceOfficeConfigTaskView;
import com.huawei.anyoffice.home.activity.launcher.WelcomeConfig;
import com.huawei.anyoffice.home.activity.login.LoginDiagnoseActivity;
import com.huawei.anyoffice.home.activity.login.SafeCheckActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.home.activity.launcher.Launcher;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.anyoffice.sdk.ui.SDKBaseActivity;
import com.huawei.svn.hiwork.R;

import java.lang.ref.WeakReference;

public class LauncherLoadAct extends Activity implements WelcomeConfig.UpdateViewCallback
{
	/**
	 * Static, so it is shared by every instance of this activity. It is assigned in
	 * continueOnCreate and must be set before onViewUpdate reaches 30, where createConfig is
	 * called on it.
	 */
	private static PoliceOfficeConfig policeOfficeConfig;

	private WelcomeConfig welcomeConfig;

	private PoliceOfficeConfigTaskView policyConfigTaskView;

	private TextView tipText1;

	private TextView tipText2;

	private TextView tipText3;

	private ImageView tipImage1;

	private ImageView tipImage2;

	private ImageView tipImage3;

	private LoginManager loginManager;
	
	private SettingManager settingManager;

	/**
	 * Created in the field initializer while the activity is built on the main thread, so posted
	 * messages are handled on that thread's looper.
	 */
	private Handler messageHandler = new HandlerExtension(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Log.error("AnyOfficeLogin ", "LauncherLoadAct -> onCreate start savedInstanceState is null ? " + (null == savedInstanceState) + " this = " + this);
		
		// finish() calls inside initLauncher do not return from onCreate, so the layout and
		// permission steps below still run in every case.
		initLauncher(savedInstanceState);

		setContentView(R.layout.activity_police_office_config);
		// Runtime permission requests only exist from API 23. Below that, the service start and
		// continueOnCreate happen at once, with no permission dialog.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			checkPermission();
		}
		else
		{
			Intent intent = new Intent(this, MessageService.class);
			this.startService(intent);
			
			continueOnCreate();
		}

		Log.error("AnyOfficeLogin ", "LauncherLoadAct -> onCreate end");
	}

	/**
	 * Makes the routing decisions before any UI is shown. Scheme links, target activity, login
	 * page, compliance action and push source can each end this activity early. The normal startup
	 * path, which ends in initData, runs only when Workshop is not alive, login is forced or
	 * developer mode is on.
	 */
	private void initLauncher(Bundle savedInstanceState) {
		
		Log.error("AnyOfficeLogin ", "LauncherLoadAct -> initLauncherOnCreate currentVersion = " + IApplication.getVersionName());

        if (null != savedInstanceState) {
        	Log.error("AnyOfficeLogin ", "LauncherLoadAct -> initLauncherOnCreate savedInstanceState is not null");
        }
        
        SDKBaseActivity.setNotStartTimer(true); 

        // Only the exact string "1" writes the system setting. Any other value, including null,
        // leaves it untouched.
        if ("1".equals(Config.getCannotGoBackToHome()))
        {
            Log.error("AnyOfficeLogin ", "LauncherLoadAct -> initLauncherOnCreate cannotGobackToHomeScreen");
            Settings.System.putInt(this.getContentResolver(), "anyoffice", 1);
        }

        Constant.custom();

        loginManager = LoginManager.getInstance();
        settingManager = SettingManager.getInstance();

        if (Config.isEnterpriseEnvEnabled())
        {
            startEnterpriseEnvConfigurator();
        }
        else
        {
        	Log.error("AnyOfficeLogin ", "LauncherLoadAct -> initLauncherOnCreate start enterprise env configurator diabled");
        }

        Intent intent = getIntent();
        if (null != intent)
        {
            try
            {
                // Links using the app's own URI scheme are passed to setSkipPage, which may
                // already finish this activity or forward to Workshop.
                if (null != intent.getScheme() && "anyoffice".equalsIgnoreCase(intent.getScheme()))
                {
                    Log.error("AnyOfficeLogin ", "LauncherLoadAct -> initLauncherOnCreate anyoffice start from scheme");
                    setSkipPage(intent);
                }

                if (intent.hasExtra("targetActivity"))
                {
                	Log.error("AnyOfficeLogin ", "LauncherLoadAct -> initLauncherOnCreate targetActivity = " + intent.getStringExtra("targetActivity"));
                	((IApplication) getApplication()).setTargetActivity(intent.getStringExtra("targetActivity"));
                	LoginManager.setTargetActivity(intent.getStringExtra("targetActivity"));
                }
                
                if (intent.hasExtra("pageName"))
                {
                    // A "login" page request parses the domain extras only when login is forced or
                    // Workshop is not running. Otherwise the existing Workshop is brought forward
                    // with CLEAR_TOP, without animation, and this activity finishes.
                    if (null != intent.getStringExtra("pageName")
                            && "login".equals(intent.getStringExtra("pageName")))
                    {

                        Log.error("AnyOfficeLogin ", "LauncherLoadAct -> initLauncherOnCreate domain = " + intent.getStringExtra("domain") + " thirdName = "
                                + intent.getStringExtra("username"));
                        if (Config.isForceLogin() || null == Utils.findActivityByClass(Workshop.class.getName()))
                        {
                            loginManager.parseDomainIntent(intent);
                        }
                        else
                        {
                            Intent gotoWorkshop = new Intent(LauncherLoadAct.this, Workshop.class);
                            gotoWorkshop.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(gotoWorkshop);
                            LauncherLoadAct.this.overridePendingTransition(0, 0);
                            LauncherLoadAct.this.finish();
                        }
                    }
                }
                
                // Runs for every non-null intent, even when a branch above has already called
                // finish().
                loginManager.parseLoginIntent(intent);
             
                // Acts only when Workshop is alive and LoginManager holds a non-empty compliance
                // name. With accesscheckEn "1" it opens SafeCheckActivity. With "0" it sets the
                // MDM flag and launches an activity whose action is the compliance name. Both
                // branches return, which skips the routing and initData below.
                if (intent.hasExtra("complianceName"))
                {
                    // Defaults to "0" when the setting is absent, so a missing value takes the
                    // MDM-flag branch.
                    String accessCheckEn = settingManager.getSettingValue(
                            "accesscheckEn", "0"); // accesscheck 扫描功能是否开启
                    String complianceName = loginManager.getComplianceName();
                    if (null != Utils.findActivityByClass(Workshop.class.getName()) && accessCheckEn.equals("1")
                            && !TextUtils.isEmpty(complianceName))
                    {
                        Log.error("AnyOfficeLogin ", "LauncherLoadAct -> initLauncherOnCreate go to safecheckactivity.");
                        Intent safecheckintent = new Intent(LauncherLoadAct.this, SafeCheckActivity.class);
                        safecheckintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(safecheckintent);
                        LauncherLoadAct.this.finish();
                        return;
                    }
                    
                    else if (null != Utils.findActivityByClass(Workshop.class.getName()) && accessCheckEn.equals("0")
                            && !TextUtils.isEmpty(complianceName))
                    {
                        LoginAgent.getInstance().SetMdmEndFlag();//向mdm发送已经准备完毕的标志
                        
                        try
                        {
                            // Blocks the calling thread for 500 ms between setting the flag and
                            // launching the compliance action. An interrupt is only logged and the
                            // launch still happens.
                            Thread.sleep(500);
                        }
                        catch (InterruptedException interruptedException)
                        {
                        	Log.e("AnyOfficeLogin ", "LauncherLoadAct -> initLauncherOnCreate throw InterruptedException");
                        }

                        Intent mdmIntent = new Intent();
                        // An implicit intent resolved by action alone. If nothing matches,
                        // startActivity throws ActivityNotFoundException, a RuntimeException,
                        // which the catch below logs.
                        mdmIntent.setAction(complianceName);
                        mdmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(mdmIntent);
                        return;
                    }
                    else
                    {
                    	Log.error("AnyOfficeLogin ", "LauncherLoadAct -> initLauncherOnCreate other scene");
                    }
                }
                
            }
            catch (RuntimeException exception)
            {
            	// Any RuntimeException from the intent handling above is only logged. Execution
            	// still falls through to the routing below.
            	Log.e("AnyOfficeLogin ", "LauncherLoadAct -> initLauncherOnCreate  throw RuntimeException");
            }
        }

        if (null == intent)
        {
            finish();
        }
        else
        {
            // With Workshop already running, login not forced and developer mode off, only a
            // "webPush" source reopens Workshop. Every other fromType value, or none at all, just
            // closes this activity through the finish() below.
            if (!Config.isForceLogin() && null != Utils.findActivityByClass(Workshop.class.getName()) && !Utils.isDeveloperMode())
            {
                if (intent.hasExtra("fromType"))
                {
                    if ("webPush".equals(getIntent().getStringExtra("fromType")))
                    {
                    	Log.error("AnyOfficeLogin ", "LauncherLoadAct -> initLauncherOnCreate open WebApp from web notification");
                        Intent gotoWorkshop = new Intent(LauncherLoadAct.this, Workshop.class);
                        gotoWorkshop.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(gotoWorkshop);
                        LauncherLoadAct.this.overridePendingTransition(0, 0);
                        LauncherLoadAct.this.finish();
                        return;
                    }
                }
                else
                {
                	Log.error("AnyOfficeLogin ", "LauncherLoadAct -> initLauncherOnCreate intent has no fromtype.");
                }
                finish();
            }
            else
            {
                // Full startup path. The flag marks the login flow as started from this welcome
                // screen.
                LoginManager.setStartFromWelcome(true);
                Utils.isTabletDevice(LauncherLoadAct.this);

                // Runs only if MessageService reports its environment already initialized. The
                // network-change callback is cleared before the global info is reapplied.
                if (MessageService.getEnvInitializeStatus())
                {
                    NetStatusManager.getInstance().setNetChangeCallback(null);
                    MessageService.setGlobalInfo();
                }

                initData();
                
                Log.error("AnyOfficeLogin ", "LauncherLoadAct -> initLauncherOnCreate end");
            }
        }
	}

    /**
     * Returns true for every enabled state except DISABLED, so DEFAULT counts as enabled. An empty
     * name returns false. getApplicationEnabledSetting throws IllegalArgumentException for a
     * package that is not installed, which is caught here and also returns false.
     */
    private boolean isAppSettingEnable(String packageName)
    {

        boolean isAppEnabled = false;

        if (TextUtils.isEmpty(packageName))
        {
        	Log.error("AnyOfficeLogin ", "LauncherLoadAct -> isAppSettingEnable packageName is null or empty");
        }
        else
        {
            try
            {
                int appEnableType = getPackageManager().getApplicationEnabledSetting(packageName);
                Log.error("AnyOfficeLogin ", "LauncherLoadAct -> isAppSettingEnable packageName appEnableType = " + appEnableType);
                isAppEnabled = (PackageManager.COMPONENT_ENABLED_STATE_DISABLED != appEnableType);
            }
            catch (RuntimeException e)
            {
            	Log.e("AnyOfficeLogin ", "LauncherLoadAct -> isAppSettingEnable throw RuntimeException");
            }
            catch (Exception e)
            {
            	Log.e("AnyOfficeLogin ", "LauncherLoadAct -> isAppSettingEnable throw Exception");
            }
        }
        return isAppEnabled;
    }

    /**
     * Launches the separate configurator package only when it is installed and not disabled.
     * Otherwise it just logs and startup continues.
     */
    private void startEnterpriseEnvConfigurator()
    {
        if (isAppSettingEnable("com.anyoffice.globalconfig"))
        {
            startActivity(getPackageManager().getLaunchIntentForPackage("com.anyoffice.globalconfig"));
        }
        else
        {
        	Log.error("AnyOfficeLogin ", "LauncherLoadAct -> startEnterpriseEnvConfigurator configurator app is not installed in device");
        }
    }

    /**
     * Reads the scheme URI's query values through Utils. The page name and full data are stored in
     * LoginManager before the null check, so a null page name is stored too. "webapp" stores the
     * url and jumps straight to an alive Workshop, under the same conditions as the routing in
     * initLauncher. "getLog" stores the log server and mail, and opens LoginDiagnoseActivity only
     * if Workshop is alive. In all other cases the normal startup continues.
     */
    private void setSkipPage(Intent intent)
    {
        String data = intent.getDataString();
        if (TextUtils.isEmpty(data))
        {
            Log.e("AnyOfficeLogin ", "Launcher -> setSkipPage can not find data, start anyoffice error");
            finish();
        }
        else
        {
        	Log.info("AnyOfficeLogin ", "Launcher -> setSkipPage start data ="+data);
            String pageName = Utils.getSchemeValue(data, "pageName");
            loginManager.setSkipPage(pageName);
            loginManager.setSkipPageData(data);
            if (null == pageName)
            {
                Log.e("AnyOfficeLogin ", "Launcher -> setSkipPage can not find pageName, start anyoffice error");
                finish();
            }
            else
            {
            	Log.info("AnyOfficeLogin ", "Launcher -> setSkipPage pageName = " + pageName);
                if (pageName.equalsIgnoreCase("webapp"))
                {
                    if (!Config.isForceLogin() && null != Utils.findActivityByClass(Workshop.class.getName()) && !Utils.isDeveloperMode())
                    {
                    	Log.info("AnyOfficeLogin ", "Launcher -> setSkipPage workshop is alive");
                        String url = Utils.getSchemeUrlValue(data, "url");
                        loginManager.setSkipUrl(url);
                        Intent gotoWorkshop = new Intent(getApplicationContext(), Workshop.class);
                        gotoWorkshop.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(gotoWorkshop);
                        LauncherLoadAct.this.overridePendingTransition(0, 0);
                        finish();
                    }
                }
                else if (pageName.equalsIgnoreCase("getLog"))
                {
                    String logserver = Utils.getSchemeValue(data, "logserver");
                    String mail = Utils.getSchemeValue(data, "mail");
                    loginManager.setLogServer(logserver);
                    loginManager.setLogMail(mail);
                    if (null != Utils.findActivityByClass(Workshop.class.getName()))
                    {
                        startActivity(new Intent(getApplicationContext(), LoginDiagnoseActivity.class));
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * One-shot handoff of a pending app search saved in the package-named SharedPreferences. Both
     * keys must hold data: the flag true and the name non-empty. They are then cleared with a
     * synchronous commit so the search is only triggered once. If the flag is true but the name is
     * empty, both are left as they are.
     */
    private void initData()
    {
        Log.info("AnyOfficeLogin ", "LauncherLoadAct -> initData start");

        SharedPreferences sharedPreferences = this
                .getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        if (null != sharedPreferences)
        {
            String appname = sharedPreferences.getString("searchAppName", "");
            boolean isGotoApp = sharedPreferences.getBoolean("isNeedToSearchApp", false);
            if (isGotoApp && !TextUtils.isEmpty(appname))
            {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                IApplication.setNeedToSearchApp(true);
                LoginManager.setSearchAppName(appname);
                editor.putBoolean("isNeedToSearchApp", false);
                editor.putString("searchAppName", "");
                editor.commit();
            }
            else
            {
            	Log.info("AnyOfficeLogin ", "LauncherLoadAct -> initData not data to get.");
            }
        }
        else
        {
        	Log.e("AnyOfficeLogin ", "LauncherLoadAct -> initData preferences is null.");
        }
        Log.info("AnyOfficeLogin ", "LauncherLoadAct -> initData end");
    }

    public void checkPermission() {
        // A null or empty array means everything is granted, and startup proceeds exactly as on
        // pre-M devices.
        String[] unGrantedPermission = Utils.getInstance().getUngrantedPermissions(this.getApplicationContext());
        if (unGrantedPermission == null || unGrantedPermission.length < 1)
        {
            Intent intent = new Intent(this, MessageService.class);
            this.startService(intent);
            continueOnCreate();
        } else {
        	Log.error("AnyOfficeLogin ", "LauncherLoadAct -> checkPermission unGrantedPermission length = " + unGrantedPermission.length);
            // Request code 0 must match case 0 in onRequestPermissionsResult, or the result is
            // only logged and startup never continues.
            int permission = 0;
            requestPermissions(unGrantedPermission, permission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.error("AnyOfficeLogin ", "LauncherLoadAct -> onRequestPermissionsResult start");
        // Only WRITE_EXTERNAL_STORAGE decides the outcome. Other permissions in the same request
        // may be denied and startup still proceeds. A storage denial shows a dialog whose buttons
        // both end the process.
        switch (requestCode) {
        case 0:
            if (!isPermissionGranted(permissions, grantResults, Manifest.permission.WRITE_EXTERNAL_STORAGE) ) {
                showPermissionDialog(this, Constant.getString().ATTENTION_PERMISSION_STORAGE, true);
                break;
            } else {
				Intent intent = new Intent(this, MessageService.class);
				this.startService(intent);            	
                continueOnCreate();
            }
            // once granted, falls through to log the end
        default:
        	Log.info("AnyOfficeLogin ", "LauncherLoadAct -> onRequestPermissionsResult end");
        	break;
        }
    }

	/**
	 * Returns false only if permissionName appears with a non-granted result. A permission absent
	 * from the arrays, or empty arrays from a cancelled request, yields true. Example: {CAMERA,
	 * WRITE_EXTERNAL_STORAGE} with {GRANTED, DENIED} matches at index 1 and returns false. The two
	 * arrays are indexed in step, so they must have equal length.
	 */
	private boolean isPermissionGranted(String[] permissions, int[] grantResults, String permissionName) {
		boolean permissionGranted = true;
		for ( int i = 0; i < permissions.length; i++) {
			if (permissions[i].equals(permissionName) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				permissionGranted = false;
				break;
			}
		}
		return permissionGranted;
	}

    /**
     * The dialog is not made non-cancelable. Dismissing it by back or outside touch runs neither
     * listener, so the process is not killed and startup does not continue.
     */
    private void showPermissionDialog(Context context, String message, boolean showCancelButton) {
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setTitle(Constant.getString().COMMON_HINT);
        builder.setMessage(message);
        builder.setPositiveButton(Constant.getString().PERMISSION_SETTINGS, new OnClickListenerPositiveButton());
        builder.setNegativeButton(Constant.getString().COMMON_CANCEL, new OnClickListenerNegativeButton());
        builder.create().show();
    }

	/**
	 * Opens this package's system app-details page, where permissions can be changed, then kills
	 * the process. The app therefore starts fresh afterwards and re-checks permissions.
	 */
	private final class OnClickListenerPositiveButton implements DialogInterface.OnClickListener
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			Intent intent = new Intent();
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", LauncherLoadAct.this.getPackageName(), null));
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			Utils.killApp();
		}
	}

	/**
	 * Static because it never touches the activity. Declining the permission simply ends the
	 * process.
	 */
	private static final class OnClickListenerNegativeButton implements DialogInterface.OnClickListener
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			Utils.killApp();
		}
	}

    /**
     * Must run after setContentView, because findViewById needs the inflated layout. The view
     * fields and policeOfficeConfig are assigned before the callback is registered and
     * initOnCreate starts, so onViewUpdate never sees them unset.
     */
    private void continueOnCreate() {
		Log.error("AnyOfficeLogin ", "LauncherLoadAct -> continueTodoOncreate start");
		policeOfficeConfig = PoliceOfficeConfig.getInstance();
		welcomeConfig = new WelcomeConfig(this);
		Utils.setRestartFlag(false);

		policyConfigTaskView = (PoliceOfficeConfigTaskView) findViewById(R.id.view_policy_config_task);
		tipText1 = (TextView) findViewById(R.id.safeCheckText_1);
		tipText2 = (TextView) findViewById(R.id.safeCheckText_2);
		tipText3 = (TextView) findViewById(R.id.safeCheckText_3);
		tipImage1 = (ImageView) findViewById(R.id.safeCheckImg_1);
		tipImage2 = (ImageView) findViewById(R.id.safeCheckImg_2);
		tipImage3 = (ImageView) findViewById(R.id.safeCheckImg_3);
		welcomeConfig.setUpdateViewCallback(this);
		welcomeConfig.initOnCreate();

		Log.error("AnyOfficeLogin ", "LauncherLoadAct -> continueTodoOncreate end");
	}

	/**
	 * Holds the activity only weakly, so queued messages do not keep a finished activity alive. A
	 * message arriving after it is collected is dropped with a log line.
	 */
	private static class HandlerExtension extends Handler
	{
		private WeakReference<LauncherLoadAct> activityRef;

		public HandlerExtension(LauncherLoadAct act)
		{
			activityRef = new WeakReference<LauncherLoadAct>(act);
		}

		@Override
		public void handleMessage(Message msg)
		{
			if (null == activityRef)
			{
				Log.e("LauncherLoadAct","LauncherLoadAct weakLauncherLoadAct is null.");
			}
			else
			{
				LauncherLoadAct act = activityRef.get();
				if (null == act)
				{
					Log.e("LauncherLoadAct","LauncherLoadAct weakLauncherLoadAct is null.");
				}
				else 
				{
					// Each what value equals a progress milestone sent by onViewUpdate. It turns
					// one tip text white, sets its string and shows its image.
					switch (msg.what)
					{
					case 30:
						act.tipText1.setTextColor(Color.WHITE);
						act.tipText1.setText(Constant.getString().POLICE_TIPS_1);
						act.tipImage1.setVisibility(View.VISIBLE);
						break;
					case 60:
						act.tipText2.setTextColor(Color.WHITE);
						act.tipText2.setText(Constant.getString().POLICE_TIPS_2);
						act.tipImage2.setVisibility(View.VISIBLE);
						break;
					case 80:
						act.tipText3.setTextColor(Color.WHITE);
						act.tipText3.setText(Constant.getString().POLICE_TIPS_3);
						act.tipImage3.setVisibility(View.VISIBLE);
						break;
					default:
						break;

					}
				}
			}
		}
	}

	/**
	 * Progress below 90 is shown as given with the tips title. Values from 90 to 99 are drawn 10
	 * higher without a title, so 90 is drawn as 100. At 100 or more the bar is pinned at 100,
	 * RESULT_OK is set and the activity finishes. Tips fire only on the exact values 30, 60 and
	 * 80, so a skipped value never reveals its row.
	 */
	@Override
	public void onViewUpdate(int process)
	{
		Log.error("AnyOfficeLogin ", "LauncherLoadAct -> onProcessUpdate enter process = " + process);
		if (process < 90)
		{
			policyConfigTaskView.setProgress(process, Constant.getString().POLICE_TIPS_TITLE);
			if (30 == process)
			{
				Message message = new Message();
				message.what = 30;
				messageHandler.sendMessage(message);
				// The config step starts only at the 30 milestone, after its tip message is
				// queued. It relies on policeOfficeConfig having been set in continueOnCreate.
				policeOfficeConfig.createConfig(LauncherLoadAct.this, Launcher.class);
			}
			else if (60 == process)
			{
				Message message = new Message();
				message.what = 60;
				messageHandler.sendMessage(message);
			}
			else if (80 == process)
			{
				Message message = new Message();
				message.what = 80;
				messageHandler.sendMessage(message);
			}
		}
		else if (process < 100)
		{
			policyConfigTaskView.setProgress(process + 10, "");
		}
		else
		{
			policyConfigTaskView.setProgress(100, "");
			setResult(RESULT_OK, null);
			finish();
		}
	}
}
