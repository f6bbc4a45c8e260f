/*
 * Shows the device-management page for this terminal: asset details, a list of violation log
 * entries, a switch for the user's consent to location posting, a button that opens the location
 * view, and a button that logs out by unbinding the device. onCreate builds the page only after a
 * restart with no saved state, or when the intent carries the not_from_workshop flag; otherwise it
 * returns to the welcome screen. initViews sends requests to MdmManager, and their callbacks fill
 * the views through showBasicInfo and showViolationLog. Logout goes through a confirm dialog, then
 * unregister; on success the callback clears login state and lifts the camera and password
 * policies. The violation list is reloaded by handler message -1 and by activity result 2.
 */
package com.huawei.anyoffice.home.activity.asset;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.location.LocationActivity;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.MdmManager;
import com.huawei.anyoffice.home.model.NoticeManager;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.BadgeUtil;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.SDKeyTool;
import com.huawei.anyoffice.home.util.SwitchButton;
import com.huawei.anyoffice.home.util.TrackerSendUtil;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.hiwork.mdm.manager.DefenseAdminReceiver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles every clickable view by its id: the back icon, the other-device row, the
 * logout button and the location button.
 */
public class TerminalActivity extends ParentActivity implements View.OnClickListener{

    /**
     * Found in initViews. onCreate hides it in every branch, so the location path in onClick runs
     * only if something else makes it visible.
     */
    private Button locationButton = null;
    
    /**
     * Hidden in initViews when the KeySpace BIND state is "10" or the hide-logout or monkey config
     * value is "1".
     */
    private Button logOutButton = null;
    
    /**
     * the widget of assetMark UI view
     */
    private TextView assetMark = null;
    
    /**
     * the widget of operatingSystem UI view
     */
    private TextView operatingSystem = null;
    

    /**
     * the widget of assetNumber UI view
     */
    private TextView assetNumber = null;
    
    /**
     * the widget of assetUser UI view
     */
    private TextView assetUser = null;
    
    /**
     * the widget of assetTime UI view
     */
    private TextView assetTime = null;
    
    /**
     * the widget of lastLoginTime UI view
     */
    private TextView lastLoginTime = null;
    
    /**
     * the widget of deviceId UI view
     */
    private TextView deviceId = null;
    
    /**
     * Shown instead of violationLayout when the violation list comes back empty, but only while
     * the access check is enabled.
     */
    private LinearLayout noRiskText = null;;
    
    /**
     * The row that holds localSwitch. The mdm_get_PostLocationEn callback hides it when its flag
     * is true and shows it otherwise.
     */
    private View autoLocalArea;
    
    /**
     * the widget of department and its seperate line
     */
    private View departmentRow;
    /**
     * Filled from the "department" field of the basic info; its row is hidden when the config's
     * hide-department value is "1".
     */
    private TextView department = null;
    
    /**
     * Hidden together with the violation views when the access check is disabled.
     */
    private TextView textTwo = null;
    
    /**
     * A separator line. showBasicInfo makes it visible together with assetNumberRow for devices
     * whose asset number is not "BYOD".
     */
    private View lineGone = null;
    
    /**
     * Emptied and refilled with one ViolationPerfermence view per log entry each time
     * showViolationLog gets a non-empty list.
     */
    private LinearLayout violationLayout = null;
    
    /**
     * Set to this activity in onCreate before initViews runs. initViews, the preference code and
     * the MDM requests read it, so it stays null if onCreate takes the welcome-screen path.
     */
    private Context context = null;
    
    /**
     * the handler for the activity to process messages.
     */
    public Handler handler = new TerminalHandler(this);
    
    /**
     * What 0 shows a one-button erase-data dialog, what -1 reloads the violation log, and any
     * other code is ignored. Other code posts these messages through the public handler field.
     */
    private static class TerminalHandler extends Handler {
        /**
         * Only used inside the constructor; the activity is read from it once there and kept in
         * the field below.
         */
        private WeakReference<TerminalActivity> activityRef;
        private TerminalActivity activity;
    
        public TerminalHandler(TerminalActivity activity) {
            this.activityRef = new WeakReference<TerminalActivity>(activity);
            if (null != this.activityRef) {
                this.activity = this.activityRef.get();
            }
        }
        
        @Override
        public void handleMessage(android.os.Message msg) {
            
            super.handleMessage(msg);
            // handleMessage reads the activity captured at construction, not the weak reference.
            switch (msg.what) {
                case 0:
                    
                    // The dialog's single confirm button is wired to DialogOnClickListener, which
                    // closes the dialog and then sends the notification-delete broadcast.
                    final AnyAlertDialog dialog = Utils.createAlertDialog(activity);
                    dialog.setMessage(Constant.getString().COMMON_HINT);
                    dialog.setTitle(Constant.getString().MESSAGE_ERASE_DATA);
                    dialog.setButton4(
                            Constant.getString().COMMON_CONFIRM, new DialogOnClickListener(dialog));
                    dialog.show();
                    
                    break;
                case -1:
                    // Sends the violation-log request again; its callback redraws the list through
                    // showViolationLog.
                    this.activity.refreshViolationLog();
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Used by the erase-data dialog. It dismisses first, so the dialog is already closed when the
     * broadcast is sent.
     */
    private static class DialogOnClickListener implements View.OnClickListener {
        private final AnyAlertDialog dialog;
        private DialogOnClickListener(AnyAlertDialog dialog) {
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v1) {
            this.dialog.dismiss();
            Utils.sendNotificationDeleteBroadcast();
        }
    }
    /**
     * the SettingManager instance
     */
    private SettingManager settingManager = SettingManager.getInstance();
    
    /**
     * Made visible only by showBasicInfo, and only when the asset number is not "BYOD".
     */
    private TableRow assetNumberRow = null;
    
    /**
     * Device policy manager used to lift the camera and password restrictions on logout.
     */
    public DevicePolicyManager devicePolicyManager = null;
    /**
     * function of adminComponent for the mobile device management. 
     */
    public ComponentName adminComponent = null;
    
    /**
     * Set the log print mark.
     */
    private String logTag = "TerminalActivity -> ";
    
    /**
     * The LoginManager instance.
     */
    private LoginManager loginManagerInstance = LoginManager.getInstance();
    
    /**
     * Starts checked only when the saved preference PostLocationEnByUser is 2. A stored 1 (user
     * turned it off) and the default 0 (never set) both start it unchecked.
     */
    private SwitchButton localSwitch;
    
    /**
     * The back icon layout.
     */
    private View backIconLayout = null;
    
    /**
     * Used to check whether the GPS provider is enabled.
     */
    private LocationManager locationManager ;
    
    /**
     * Time at which the logout was started, for tracking.
     */
    private long logOutStartTime = 0;
    
    /**
     * A clickable row that opens DeviceOtherActivity. Its listener is attached only when the
     * config shows the other-device manager.
     */
    private RelativeLayout otherDeviceCheck;
    
    private LinearLayout otherDeviceLayout;

    /**
     * Set in onCreate before initViews, which uses it at once to request the violation log and
     * basic info. logout and refreshViolationLog use it as well.
     */
    private MdmManager mdmManager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	Log.error("UI_MDM_MANAGER", logTag + "onCreate.");
    	
    	// Returning here leaves the activity with no content view and no fields set.
    	if (this.getIntent() == null) {
    		return;
        }
    	
    	// True only when the launching intent set not_from_workshop to true, as start2 does when
    	// asked.
    	boolean isSpecial = this.isNotFromWorkshop();
    	Log.info("UI_FILE_MANAGER", logTag + "isSpecial -> " + isSpecial);
    	
    	// The && binds before the ||, so the test reads (restart flag and no saved state) or
    	// isSpecial. For example, a restore with a non-null savedInstanceState and no extra goes
    	// to the welcome screen.
    	if (Utils.isRestartFlag() && savedInstanceState == null || isSpecial) {
    		// This must be set before initViews, because initViews calls mdmManager straight away.
    		mdmManager = MdmManager.getInstance();
    		
			setContentView(R.layout.hybrid_devicemanager);

			backIconLayout = findViewById(R.id.layout_back_icon);
			backIconLayout.setOnClickListener(this);
			// Assigned before initViews, because initViews reads the default shared preferences
			// through context.
			this.context = this;
			locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
			this.violationLayout = (LinearLayout)this.findViewById(R.id.violation_linearlayout);
			//whether or not to get the user's location when MDM needs
			autoLocalArea=findViewById(R.id.autoLocal_area);

			// The callback's boolean flag decides whether the location-consent row is shown; the
			// JSON arguments are not read.
			Utils.doMdmRequest(null, "mdm_get_PostLocationEn", null, new CallBackInterface() {
				
				@Override
				public void onCallback(String arg0, String JsonObjectStrBinded, boolean arg1) {
					Log.info("FencingLog", "mdm_get_PostLocationEn : "+arg1);
					if(arg1){
						autoLocalArea.setVisibility(View.GONE);
					}else{
						autoLocalArea.setVisibility(View.VISIBLE);
					}
					
				}
			});
			// Runs after setContentView and after context and mdmManager are set. It also finds
			// locationButton, textTwo and noRiskText, so the visibility code below must come after
			// it.
			this.initViews();
			/*Initialize the DevicePolicyManager and ComponentName.*/
			devicePolicyManager = (DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE);
			// devicePolicyManager and adminComponent form the pair that the logout callback uses
			// to re-enable the camera and reset the password quality.
			adminComponent = new ComponentName(context, DefenseAdminReceiver.class);
			/*
			 * The MDM views are hidden if MDMenable is false.
			 */
			if (SettingManager.getAccessCheckEnabled()){
				/*	
				 * The location button is hidden in every case.
				 */
				if (Config.getLocationButton().equals("0")) {
					this.locationButton.setVisibility(View.GONE);
				}else {
					if(locationManager.getProvider(LocationManager.GPS_PROVIDER) != null){
						this.locationButton.setVisibility(View.GONE);
					}else{
						this.locationButton.setVisibility(View.GONE);	
					}
				}
			} else {
				// With the access check off, the violation section, its empty-state text and the
				// location button are all hidden. The violation callback still fills
				// violationLayout, but it stays hidden.
				Log.info(logTag, "MDMenable=false->hide!");
				this.textTwo.setVisibility(View.GONE);
				this.violationLayout.setVisibility(View.GONE);
				this.noRiskText.setVisibility(View.GONE);
				this.locationButton.setVisibility(View.GONE);
			}
    	} else {
    		// Without a restart flag and without the not_from_workshop extra, the page is not
    		// built and the user is sent back to the welcome screen.
    		SDKeyTool.goBackToWelcome(this);
    	}
        
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != this.handler) {
            // A null token removes every pending message and callback, so no queued 0 or -1
            // message reaches handleMessage after destroy.
            this.handler.removeCallbacksAndMessages(null);
        }
    }
    
    /**
     * Initialize the view elements.
     */
    private void initViews() {
    	this.departmentRow = findViewById(R.id.department_row);
    	// When the config value is "1", both the department row and the line under it are hidden.
    	if (Config.getHideDepartmentInfo().equals("1")) {
    		this.departmentRow.setVisibility(View.GONE);
    		this.findViewById(R.id.department_row_down_line).setVisibility(View.GONE);
    	}
    	
        this.lineGone = this.findViewById(R.id.line_gone);
        this.noRiskText =(LinearLayout)this.findViewById(R.id.no_risk_text);
    	this.assetMark = (TextView)this.findViewById(R.id.asset_mark);
    	this.operatingSystem = (TextView)this.findViewById(R.id.operating_system);
    	this.assetNumber = (TextView)this.findViewById(R.id.asset_number);
    	this.assetUser = (TextView)this.findViewById(R.id.asset_user);
    	this.assetTime = (TextView)this.findViewById(R.id.asset_time);
    	this.department = (TextView) this.findViewById(R.id.department);
    	this.lastLoginTime = (TextView)this.findViewById(R.id.last_login_time);
    	this.deviceId = (TextView)this.findViewById(R.id.device_id);
    	this.textTwo = (TextView)this.findViewById(R.id.text_2);
    	
    	this.logOutButton = (Button)this.findViewById(R.id.button_log_out);
    	this.logOutButton.setOnClickListener(this);
    	// Any one of these conditions hides logout: the BIND group's BindState is "10", or the
    	// hide-logout config is "1", or the monkey config is "1".
    	if ("10".equals(KeySpace.getGroupItem("BIND", "BindState")) 
    			|| "1".equals(Config.getHideLogout())|| "1".equals(Config.getMonkeySet())) {
    	    this.logOutButton.setVisibility(View.GONE);
        }
    	//switchbuttion
    	this.localSwitch = (SwitchButton)this.findViewById(R.id.autoLocal);
    	
    	SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    	// Preference codes: 2 means the user turned consent on, 1 means off, and 0 is the default
    	// when nothing has been saved.
    	int postLocationinfo = defaultSharedPreferences.getInt("PostLocationEnByUser", 0);
    	if(postLocationinfo == 2){//open
    		this.localSwitch.setCheck(true);	
    	}else{
    		this.localSwitch.setCheck(false);
    	}
    
      this.localSwitch.setOnChangedListener(new SwitchButton.onChangedListener() {
        @Override
        public void onChanged(boolean checkState) {
            Log.error("UI_SETTINGS[UI_OPER]", logTag + "Click local_switch"
				+ " button: " + (checkState ? "open" : "close"));
            if (checkState == true) {
                // The consent state is sent to SettingManager as a JSON string whose locationstate
                // field is "1" for on and "0" for off.
                TerminalActivity.this.settingManager.setUserPrivacyInfo(
				            "{\"locationstate\":\"1\"}");
            } else {
                TerminalActivity.this.settingManager.setUserPrivacyInfo(
				            "{\"locationstate\":\"0\"}");
            }
        
            SharedPreferences defaultSharedPreferences2 = PreferenceManager
            .getDefaultSharedPreferences(TerminalActivity.this.context);
            SharedPreferences.Editor editor = defaultSharedPreferences2.edit();
            // Writes 2 for on and 1 for off, never 0, so a saved choice can be told apart from the
            // default.
            editor.putInt("PostLocationEnByUser", checkState? 2 : 1);     
            // commit writes synchronously, so the value is stored before onChanged returns.
            editor.commit();
        }
    });
    	
	
    	// Assigned here rather than in onCreate; the visibility branches in onCreate depend on
    	// this line having already run.
    	this.locationButton = (Button)this.findViewById(R.id.button_location);
    	this.locationButton.setOnClickListener(this);
    	//Get asset number table row.
    	this.assetNumberRow = (TableRow)this.findViewById(R.id.tablerow_asset_number);
    
    	/*
	 	 * The response is handled by showViolationLog.
	 	 */
    	mdmManager.getViolationLog(null, context, new CallBackInterface() {
			
			@Override
			public void onCallback(String arg0, String JsonObjectStrBinded, boolean arg1) {
				// Passes on the JSON result and the success flag. showViolationLog draws nothing
				// unless both are present.
				showViolationLog(JsonObjectStrBinded, arg1);
			}
		});
    
    	/*
	 	 * The response is handled by showBasicInfo.
		 */
    	mdmManager.getBasicInformation(null, this.context, new CallBackInterface() {
			
			@Override
			public void onCallback(String arg0, String JsonObjectStrBinded, boolean arg1) {
		               // showBasicInfo ignores the boolean and parses the JSON whenever it is
		               // non-null.
		               showBasicInfo(JsonObjectStrBinded, arg1);
			}
		});
    	//other device
    	this.otherDeviceCheck = (RelativeLayout) this.findViewById(R.id.check_otherdevice);
        this.otherDeviceLayout = (LinearLayout) this.findViewById(R.id.otherdevice_layout);
       // The click listener is attached only when the row is shown, so a hidden row never gets a
       // handler.
       if (Config.isShowOtherDeviceManager() == true) {
            this.otherDeviceLayout.setVisibility(View.VISIBLE);
            this.otherDeviceCheck.setOnClickListener(this);
        } else {
            this.otherDeviceLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View arg0) {
    	
        switch (arg0.getId()) {
        case R.id.layout_back_icon:
        	
        	/*To back utility.*/
        	Log.error("UI_MDM_MANAGER[UI_OPER]", logTag + " Click back icon.");
        	// A 0 enter animation with out_to_right makes the page slide off to the right as it
        	// closes.
        	this.finish();
        	this.overridePendingTransition(0, R.anim.out_to_right);
        	
        	break;
        
        case R.id.check_otherdevice:
           Log.error("UI_MDM_MANAGER[UI_OPER]", logTag + " Click check other device.");
           Intent intent = new Intent();
           // DeviceOtherActivity is named explicitly under this app's own package.
           intent.setClassName(this.getPackageName(), DeviceOtherActivity.class.getName());
           this.startActivity(intent);
           this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
           break;
           
        case R.id.button_log_out:
        	
        	/*To unbind.*/
        	Log.error("UI_MDM_MANAGER[UI_OPER]", logTag + "Click log out button.");
        	// Kept so the logout callback can report the time in milliseconds from this click to
        	// the unregister result.
        	logOutStartTime = System.currentTimeMillis();
        	// The "time" value in the "data" preferences is reset to 0 at this click, before the
        	// dialog is shown, so it is reset even if the user then cancels.
        	if (Config.isMate8Flag()) {
        		SharedPreferences sharePreferencesMate8 = this.getSharedPreferences("data",  Context.MODE_PRIVATE);
        		SharedPreferences.Editor editorMate8 = sharePreferencesMate8.edit();
        		editorMate8.putLong("time", 0);
        		editorMate8.commit();
        	}

        	// Nothing is unbound here; logout runs only from the dialog's confirm button.
        	showLogoutConfirmDialog();
        	
        	break;
        case R.id.button_location:
        	
        	/*Shows device location details*/
        	Log.error("UI_MDM_MANAGER[UI_OPER]", logTag + "Click location button.");
        	// Any network status other than "1" ends the click with the network-disabled toast.
        	if(!Utils.getNetStatus().equals("1")){
        			Utils.showTopToast(Constant.getString().MDM_LOCATION_NETWORK_DISABLED);
        	}else {
        		// The GPS provider must be enabled; otherwise the GPS-disabled toast is shown and
        		// nothing opens.
        		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    //gps service
                	if (Build.VERSION.SDK_INT >= 23){
                		if (this.checkSelfPermission(Manifest. permission. ACCESS_FINE_LOCATION)
								!= PackageManager.PERMISSION_GRANTED) {
		                	// Request code 0 is the one onRequestPermissionsResult checks for, and
		                	// the location view opens from there once the user grants it.
		                	this.requestPermissions(
									new String[]{Manifest.permission.ACCESS_FINE_LOCATION},0);
		                }else {
		                	Log.info("UI_MDM_MANAGER", "location permission is already granted.");
		                	startLocationActivity();
	                    } 
                	}else {
                    	Log.info("UI_MDM_MANAGER", "location sdk version " 
                            + Build.VERSION.SDK_INT);
                        startLocationActivity();
                    }
                
                }else{
                	Utils.showTopToast(Constant.getString().MDM_LOCATION_GPS_DISABLED);
                }
        		
        	}
        	break;
        	
        default:
        	break;
        	
        }
    }
    
    /**
     * Shared by the click path and the permission result, so both open LocationActivity with the
     * same slide-in animation.
     */
    private void startLocationActivity() {
          Intent intentLocation = new Intent(TerminalActivity.this, LocationActivity.class);
          startActivity(intentLocation);
          this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
    
    @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    switch (requestCode) {
	    
	    case 0:
	    	
	    	// An empty grantResults array, as when the request is interrupted, counts as a denial
	    	// and shows the permission dialog.
	    	if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	    	    Log.info("UI_MDM_MANAGER", "location permission is granted.");
	            startLocationActivity();
	        } else {
	        	showLocationPermissionDialog();
	        }
	    	break;
	    	
	    default:
	    	break;
	    	
	    }
	}
	
	/**
	 * Explains that the location permission is needed. Its single confirm button only closes the
	 * dialog.
	 */
	private void showLocationPermissionDialog(){
		
		final AnyAlertDialog dialog = Utils.createAlertDialog(this);
        dialog.setMessage(Constant.getString().COMMON_HINT);
        dialog.setTitle(Constant.getString().ATTENTION_PERMISSION_LOCATION);
        dialog.setButton1(Constant.getString().COMMON_CONFIRM, new DialogDismissOnClickListener(dialog));
        dialog.show();
	}
	
    private static class DialogDismissOnClickListener implements View.OnClickListener {
    	
        private final AnyAlertDialog dialog;
        
        private DialogDismissOnClickListener(AnyAlertDialog dialog) {
            this.dialog = dialog;
        }
        
        @Override
        public void onClick(View v) {
            this.dialog.dismiss();
        }
        
    }
    
    
    /**
     * Called when the activity is about to become visible.
     */
    @Override
    protected void onResume() {
    	
    	Log.info("UI_MDM_MANAGER", logTag + "onResume start!");
		super.onResume();
		// A quit requested while the activity was in the background runs once it is visible again.
		if (Utils.isPendingQuit()) {
			Utils.killApp();
		}
    }
    
    private void showViolationLog(String param, boolean arg1) {
    
        // Draws nothing when the request failed or returned no JSON, so the views keep whatever
        // they showed before.
        if ((param != null) && arg1) {
            
            if (SettingManager.getAccessCheckEnabled()){
            	this.noRiskText.setVisibility(View.GONE);
                this.violationLayout.setVisibility(View.VISIBLE);
                Log.info("UI_MDM_MANAGER", logTag + "terminalLog shows");
            }
            
            try {
            	
                JSONObject JsonObjectRes = new JSONObject(param);
                // getString returns a JSON array as its text, so "items" can be either an array or
                // a string that holds one.
                String itemsString = JsonObjectRes.getString("items");
                
                //Identify the required fields.
                JSONArray JsonArray = new JSONArray(itemsString);
                
                if (JsonArray.length() != 0) {
                	
                	// Old entries are removed before the loop, so a refresh replaces the list
                	// instead of adding to it.
                	this.violationLayout.removeAllViews();
                	
                	int arrayLength = JsonArray.length();
                    
                    for(int i = 0; i < arrayLength; i++) {
                    	
                    	String JsonArrayStr = JsonArray.getString(i);
                    	JSONObject arrayStr = new JSONObject(JsonArrayStr);
                    	
                    	String logText = "";
                    	if (arrayStr.has("content")) {
                    		logText = arrayStr.getString("content");
                    	}
                    	
                    	Map<String, String> row = new HashMap<String, String>();
                    	// "id" must parse as an int for the name and content lookups, and it is
                    	// also read as a string below for the filter.
                    	row.put("title", this.mdmManager.getViolationLogName(arrayStr.getInt("id")));
                    	row.put("detail", this.mdmManager.getLogContent(arrayStr.getInt("id"), logText));
                    	row.put("date", arrayStr.getString("time"));
                    	// position is 1-based, and length counts every item, including any skipped
                    	// by the filter. With three items, the positions are "1", "2" and "3",
                    	// each with length "3".
                    	row.put("position", "" + (i + 1));
                    	row.put("length", "" + arrayLength);
                    	
                    	String strId = arrayStr.getString("id");
                    	row.put("id", strId);
                    	
                    	// When the filter applies, each item with id "1" or "2" is skipped and
                    	// the remaining items are still shown.
                    	if(Config.isViolationFilterEnabled() && !NoticeManager.getNoticeManager().isNeedShowViolation()) {
                    		if ("1".equals(strId) || "2".equals(strId)) {
                    			continue;
                    		}
                    	}
                    	
                    	ViolationPerfermence performence = new ViolationPerfermence(this.context, row);
                    	this.violationLayout.addView(performence);
                    	
                    }	
                    	
                } else {
                	// An empty items array with the access check on shows the no-risk text and
                	// hides the list.
                	if (SettingManager.getAccessCheckEnabled()){
                		this.noRiskText.setVisibility(View.VISIBLE);
                		this.violationLayout.setVisibility(View.GONE);  
                    }
                }
            } catch (JSONException e) {
                // A parse error ends the loop; rows already added stay in violationLayout.
                Log.e(this.logTag, "showLog JSONException");  
            }
        }
    }
    
    private void showBasicInfo(String param, boolean arg1) {
        try {
            Log.info("UI_MDM_MANAGER", this.logTag + "showBasicInfo start");
            // A null param leaves every field as it was. The success flag is not checked here.
            if (param != null) {
                JSONObject JsonObjectRes = new JSONObject(param);
            
                String strAssetUserName = "";
                // isNull is true both for a missing key and for JSON null, so in either case the
                // field shows an empty string.
                if (!JsonObjectRes.isNull("AssetUserName")) {
                	strAssetUserName = JsonObjectRes.getString("AssetUserName");
                }
            
                String strOSVersion = "";
                if (!JsonObjectRes.isNull("OSVersion")) {
                	strOSVersion = JsonObjectRes.getString("OSVersion");
                }
            
                String strAssetNumber = "";
                if (!JsonObjectRes.isNull("assetNumber")) {
                	strAssetNumber = JsonObjectRes.getString("assetNumber");
                }
            
                String strUserName = "";
                if (!JsonObjectRes.isNull("userName")) {
                	strUserName = JsonObjectRes.getString("userName");
                }
                
                String strAssetTime = "";
                if (!JsonObjectRes.isNull("assetTime")) {
                    strAssetTime = JsonObjectRes.getString("assetTime");
                }
                
                String strDepartment = "";
                if (!JsonObjectRes.isNull("department")) {
                	strDepartment = JsonObjectRes.getString("department");
                }
                
                String strLastLoginTime = "";
                if (!JsonObjectRes.isNull("lastLoginTime")) {
                	strLastLoginTime = JsonObjectRes.getString("lastLoginTime");
                }
                
                // A "BYOD" asset number leaves the asset number row and its separator as the
                // layout set them and does not write the number. Any other value shows both and
                // fills the number.
                if (strAssetNumber.equals("BYOD")) {
                	
                	this.assetMark.setText(strAssetUserName);
                	this.operatingSystem.setText(strOSVersion);
                    this.assetUser.setText(strUserName);
                    this.assetTime.setText(strAssetTime);
                    this.lastLoginTime.setText(strLastLoginTime);
                    this.department.setText(strDepartment);
                    
                } else {
                    
                    this.assetNumberRow.setVisibility(View.VISIBLE);
                    this.lineGone.setVisibility(View.VISIBLE);
                    
                    this.assetMark.setText(strAssetUserName);
                	this.operatingSystem.setText(strOSVersion);
                	this.assetNumber.setText(strAssetNumber);
                    this.assetUser.setText(strUserName);
                    this.assetTime.setText(strAssetTime);
                    this.lastLoginTime.setText(strLastLoginTime);
                    this.department.setText(strDepartment);
                }
                
                // The device id comes from Utils on the device itself, not from the server
                // response.
                this.deviceId.setText(Utils.getDeviceId((Context)(TerminalActivity.this)));
                
            }
                
        } catch (JSONException e) {
        	Log.e("UI_MDM_MANAGER", this.logTag + "showBasicInfo JSONException");
        }
    }
	
	/**
     * Unbinds the device and logs out.
     */
    private void logout() {
		// The busy lock stays up until the unregister callback calls unlock, which happens only
		// when that callback gets a non-null param.
		lock(Constant.getString().COMMON_LOGOUTING, null, -1);
		// When VPN is enabled, it is marked forbidden with a hint that a new login is needed.
		if ("1".equals(Config.getVpnEnable())) {
            Utils.setVpnForbidden(Constant.getString().VPN_CONNECT_FAILED_NEED_LOGIN_HINTS);
        }
		saveUploadLogChoseData("-1");
		mdmManager.unregister(null, context, new CallBackInterface() {
		
			@Override
			public void onCallback(String arg0, String param, boolean arg2) {
				// With a null param, the callback does nothing: no unlock, no toast and no
				// cleanup.
				if (null != param) {
		            unlock();
                    Log.info(logTag, "unBindDevice param: " + param + ", success = " + arg2);
                    try {
                        if (arg2 == false) {
                            JSONObject JsonObjectRes = new JSONObject(param);
                         // Distinguish the unbinding failures caused by network abnormalities and other errors.
                        	Map<String, String> map = new HashMap<String, String>();
                        	// The elapsed time in milliseconds since the logout button was
                        	// clicked, sent with the tracker event.
                        	map.put("logOutTime", String.valueOf(System.currentTimeMillis() - logOutStartTime));
                        	TrackerSendUtil.getInstance().sendTracker("cancellate", "AnyOffice:UI_MDM_MANAGER", "cancellate errorCode = " +
                        			JsonObjectRes.getString("errcode"), map);
                            // errcode "1" gets the network-failure toast; any other code, or a
                            // null one, gets the general failure toast.
                            if (!JsonObjectRes.isNull("errcode") && JsonObjectRes.getString("errcode").equals("1")) {
                                Utils.showTopToast(Constant.getString().DEVICE_FAILED_LOGOUT_OF_NETWORK);
                            } else {
                                Utils.showTopToast(Constant.getString().DEVICE_FAILED_LOGOUT);
                            }
                        } else {
                            //Clean new notification badge
                        	BadgeUtil.clearBadge(TerminalActivity.this);
                            // The stored third-party app domain is removed only if one is present.
                            if (!TextUtils.isEmpty(KeySpace.getGroupItem("setThirdAppDomain", "thirdAppDomain"))) {
                            	KeySpace.deleteGroupItem("setThirdAppDomain", "thirdAppDomain");
                            }

                            Map<String, String> map = new HashMap<String, String>();
                        	map.put("logOutTime", String.valueOf(System.currentTimeMillis() - logOutStartTime));
                        	TrackerSendUtil.getInstance().sendTracker("cancellate", "AnyOffice:UI_MDM_MANAGER", "cancellate success", map);
                        	
                        	// The login ticket is cleared on each successful logout; the
                        	// unified-account logout follows only when the config needs it.
                        	LoginAgent.getInstance().clearTicket();
                            if (Config.isNeedGetUnifiedAccount()){
                                //to logoff in the unifiedaccount 
                                LoginAgent.getInstance().logoutUnifiedAccount();
                            }
                            Log.info("UI_MDM_MANAGER", logTag + "System enable.");
                            /*Enable the camera.*/
                            try {
                                // Each policy reset has its own try, so a SecurityException from
                                // the camera call does not stop the password-quality reset.
                                devicePolicyManager.setCameraDisabled(adminComponent, false);
                            } catch (SecurityException e) {
                                Log.e("UI_MDM_MANAGER", logTag + "setCameraDisabled Exception!");
                            }
	                    
                            try {
                                // PASSWORD_QUALITY_UNSPECIFIED removes the password-quality
                                // requirement set through this admin component.
                                devicePolicyManager.setPasswordQuality(adminComponent, DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);
                            } catch (SecurityException e) {
                                Log.e("UI_MDM_MANAGER", logTag + "setPasswordQuality Exception!");
                            }
	                    
                            if (SDKeyTool.isNeedTfAuth(context)) {
                                // A result of -1 is treated as a failed TF card logout. The PIN
                                // code is still deleted below either way.
                                int result = SDKeyTool.logoutTfCard(SDKeyTool.getCurrentTFCard());
	                        
                                if (result != -1) {
                                    Log.info("UI_MDM_MANAGER", logTag + "cancellate: logoutTfCard success.");
                                }
                                String userName = SettingManager.getInstance().getSettingValue("userName", "");
                                // The PIN is deleted only when a non-empty userName is stored in
                                // the settings.
                                if (userName != null && !userName.isEmpty()) {
                                    SDKeyTool.deletePincode(userName);
                                    Log.info("UI_MDM_MANAGER", logTag + "cancellate: delete pin code success.");
                                }
                            }
                        }
                    } catch (JSONException e) {
                    	Log.e("UI_MDM_MANAGER", logTag + "cancellate JSONException");
                    }
				}	
            }
		});
	// Runs as soon as the unregister call returns, whatever the callback later reports.
	if(Config.isNeedSyncMdm()){
		loginManager.clearUserInfo(TerminalActivity.this);
	}
    }
    
    /**
     * show dialog before unbind terminal.
     */
    private void showLogoutConfirmDialog() {
    	
		Log.info("UI_MDM_MANAGER", logTag+ "cancellate");
		// Confirm closes the dialog and then starts logout; cancel only closes it.
		final AnyAlertDialog dialog = Utils.createAlertDialog(this);
		dialog.setMessage(Constant.getString().COMMON_HINT);
		dialog.setTitle(Constant.getString().DEVICE_HINT_LOGOUT_OR_NOT);
		dialog.setButton2(Constant.getString().COMMON_CONFIRM, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				logout();
			}
		});
		dialog.setButton1(Constant.getString().COMMON_CANCEL, new OnClickListenerImplementation(dialog));
		dialog.show();
	
    }
    
    /**
     * Dismisses the dialog.
     */
    private static class OnClickListenerImplementation implements View.OnClickListener{
    	private final AnyAlertDialog dialog;
    	private OnClickListenerImplementation(AnyAlertDialog dialog){
    		this.dialog = dialog;
    	}
		@Override
		public void onClick(View v) {
			this.dialog.dismiss();
		}
    }
 
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Only passes the call to the superclass.
        super.overridePendingTransition(enterAnim, exitAnim);
    }
    
    /**
     * Result of activity.
     * @param requestCode Request code.
     * @param resultCode Result code.
     * @param data the data from save apps.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 returns with the isSafeSoftware extra, which chooses whether the safe-app
        // list or the black-app list is reloaded.
        if (requestCode == 2) {
            boolean isSafeApp = data.getBooleanExtra("isSafeSoftware", false);
            // This is null when no Workshop activity is found. In that case the message-15 step is
            // skipped, but the log refresh still runs.
            final Workshop workshop = (Workshop)(Utils.getActivityByClass(Workshop.class.getName()));
        	if (isSafeApp) {
                loginManagerInstance.initSafeAppList(null, this, new CallBackInterface() {
				
                    @Override
                    public void onCallback(String arg0, String JsonObjectStrBinded, boolean arg1) {
                        // Only a reloaded list that comes back empty sends message 15 to Workshop
                        // and refreshes the violation log.
                        if (loginManagerInstance.getSafeAppList().isEmpty()) {
                            if (null != workshop) {
                                workshop.handler.sendEmptyMessage(15);
                            }
                            refreshViolationLog();
                        }
                    }
                });
            } else {
                // The black-app list request sends a JSON object whose blackName field is a single
                // space.
                loginManagerInstance.initBlackAppList(Utils.buildJsonString(
		                new String[] {  "blackName", " " }), this, new CallBackInterface() {
        					
        					@Override
        					public void onCallback(String arg0, String JsonObjectStrBinded, boolean arg1) {
        						if (loginManagerInstance.getBlackAppList().isEmpty()) {
                                    if (null != workshop) {
                                        workshop.handler.sendEmptyMessage(15);
                                    }
                                    refreshViolationLog();
                                }
        					}
        				});
            }
        }

    }
    
    /**
     * Uses the same callback as initViews. It is called for handler message -1 and after activity
     * result 2 when the reloaded app list is empty.
     */
    private void refreshViolationLog() {
    	mdmManager.getViolationLog(null, context, new CallBackInterface() {
			
			@Override
			public void onCallback(String arg0, String JsonObjectStrBinded, boolean arg1) {
				showViolationLog(JsonObjectStrBinded, arg1);
			}
		});
    }
    
    private boolean isNotFromWorkshop() {
    	// Defaults to false when the extra is missing.
    	return this.getIntent().getBooleanExtra("not_from_workshop", false);
    }
    
    /**
     * Open a new activity.
     * @param context Context of the application.
     * @param isNotFromWorkshop Identifies which application launches the activity.
     */
    public static void start2(Context context, boolean isNotFromWorkshop) {

        // Stores the flag that onCreate reads through isNotFromWorkshop. When it is true, the page
        // is built even without the restart flag.
        Intent intent = new Intent(context, TerminalActivity.class);
        intent.putExtra("not_from_workshop", isNotFromWorkshop);
        context.startActivity(intent);
    }
}
