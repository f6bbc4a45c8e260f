/*
 * Carries out device-management commands for the MDM layer: gaining device-admin rights, wiping
 * external volumes and the device, locking, unlocking and setting the screen password, detecting
 * root, and opening system settings screens. Callers dispatch through the MdmCallback methods:
 * handleResponse maps a numeric task type to one of these actions and returns 0 or 1, and getInfo
 * maps a query type to "1" or "0". Every admin-only action goes through one DevicePolicyManager
 * and the adminComponent built from DefenseAdminReceiver, so those actions only work once that
 * receiver has been activated as device admin. Instances are normally shared through a static
 * singleton.
 */
package com.huawei.anyoffice.mdm.manager;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.storage.StorageManager;
import android.provider.Settings;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.login.WelcomeActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.interf.MdmCallback;
import com.huawei.anyoffice.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.anyoffice.mdm.phoneinfo.type.LoginStaticInfo;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.lockscreen.GestureManager;
import com.huawei.anyoffice.sdk.lockscreen.GesturePasswordActivity;
import com.huawei.svn.hiwork.mdm.manager.DefenseAdminReceiver;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public  class DefenseManager implements MdmCallback {
    /**
     * Shared instance; the constructor also assigns it, so constructing directly replaces whatever
     * getInstance handed out before.
     */
    private static DefenseManager instance = null;
    private Context context = null;
    private DevicePolicyManager devicePolicyManager = null;
    /**
     * Identifies the admin receiver in every isAdminActive, activation and policy call; it is
     * public, so other classes can read or replace it.
     */
    public ComponentName adminComponent = null;
    private KeyguardManager keyguardManager = null;
    private KeyguardManager.KeyguardLock keyguardLock = null;
    private PowerManager powerManager = null;
    /**
     * Combines FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP, so acquiring it turns the screen on;
     * unlockScreen is its only user here.
     */
    private PowerManager.WakeLock wakeLock = null;

    
    /**
     * Fetches the system services and creates the keyguard and wake locks once, so later calls
     * reuse them instead of looking them up again.
     */
    public DefenseManager(Context mcontext) {
        Log.debug("MDMJAVA: DefenseManager", "---DefenseManager init method start!----");
        context = mcontext;
        devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(context,DefenseAdminReceiver.class);
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock("");
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "");
        Log.debug("MDMJAVA: DefenseManager", "---DefenseManager init method is ok!----");
        instance = this;
    }

    /**
     * Creates the singleton on the first call with the given context; later calls ignore their
     * argument and return the existing object.
     */
    public static DefenseManager getInstance(Context c) {
        if (instance == null) {
            instance = new DefenseManager(c);
        }

        return instance;
    }

    /**
     * Asks the user to activate the admin receiver by starting the system add-device-admin screen
     * from an app activity. It does nothing if admin is already active or no top activity exists.
     * startActivity returns at once, so the admin state only changes after the user accepts.
     */
    public void becomeDeviceManager2() {
        Log.debug("MDMJAVA: DefenseManager", "---becomeDeviceManager method start!----");
        try {
            if (devicePolicyManager != null) {
                if (!devicePolicyManager.isAdminActive(adminComponent)) {
                    Log.debug("MDMJAVA: DefenseManager", "---becomeDeviceManager method----isAdminActive()=false--->start Activity to activate!");
                    ParentActivity loginActivity = Utils.getTopActivity();
                    if (loginActivity != null) {
                    	Log.debug("MDMJAVA: DefenseManager", "loginActivity  exist");
                        Intent i = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                        i.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,adminComponent);
    					// With the safety-check flag set and multi-user disabled, the request is
    					// started from the WelcomeActivity instance found by class name; if that
    					// activity is not running, no prompt is shown.
    					if (Config.isSafetyCheckFlag()) {
    						if (Config.isMultiUserEnabled()) {
    							loginActivity.startActivity(i);
    						} else {
    							ParentActivity welcomeActivity = Utils.findActivityByClass(WelcomeActivity.class.getName());
    							if(welcomeActivity != null){
    								welcomeActivity.startActivity(i);
    							}	
    						}
    					} else {
    						loginActivity.startActivity(i);
    					}
                    } else {
                    	Log.debug("MDMJAVA: DefenseManager", "loginActivity  not exist");
                    }
                } else {
                    Log.debug("MDMJAVA: DefenseManager", "---becomeDeviceManager method----isAdminActive()=true");
                }
            } else {
                Log.debug("MDMJAVA: DefenseManager", "---becomeDeviceManager method----devicePolicyManager is NULL");
            }
            Log.debug("MDMJAVA: DefenseManager", "---becomeDeviceManager method end!----");
        } catch (ActivityNotFoundException e) {
            Log.e("MDMJAVA: DefenseManager", "becomeDeviceManager(): ActivityNotFoundException");
        }
    }

    /**
     * Deletes everything under path, recursing into subdirectories and deleting each one after its
     * contents are gone. Failures are only logged, so the wipe continues past undeletable files.
     * The top-level directory itself is removed only when it is empty or cannot be listed.
     */
    private void wipeDirectory(String path) {
        File dirFile = new File(path);
        File[] subFiles = dirFile.listFiles();
        // listFiles returns null for a path that is not a directory or cannot be read, so a plain
        // file passed in is deleted here as well.
        if (subFiles == null || subFiles.length <= 0) {
            if (!dirFile.delete()) {
                Log.e("MDMJAVA: DefenseManager", "wipeDirectory delete file failed");
            }
            return;
        }
        for (File file : subFiles) {
            if (file.isDirectory()) {
                wipeDirectory(file.toString());
                if (!file.delete()) {
                    Log.e("MDMJAVA: DefenseManager", "delete file exception");
                }
            } else if (!file.delete()) {
                Log.e("MDMJAVA: DefenseManager", "delete file exception");
            }
        }
    }

    /**
     * Uses reflection to call StorageManager.getVolumePaths, because it is not part of the public
     * SDK. The result is null when the call itself fails, and an empty array when the method does
     * not exist, so callers see different results for those two cases.
     */
    private String[] getVolumePaths() {
        String[] volumePaths = null;
        Log.debug("MDMJAVA: DefenseManager", "---getVolumePaths method start----");
        StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        Method methodGetVolumePaths;
        try {
            // hidden API, looked up by reflection
            methodGetVolumePaths = mStorageManager.getClass().getMethod("getVolumePaths");
            try {
                volumePaths = (String[]) methodGetVolumePaths.invoke(mStorageManager);
                return volumePaths;
            } catch (IllegalArgumentException e) {
                Log.e("MDMJAVA: DefenseManager", "getVolumePaths IllegalArgumentException");
                return volumePaths;
            } catch (IllegalAccessException e2) {
                Log.e("MDMJAVA: DefenseManager", "getVolumePaths IllegalAccessException");
                return volumePaths;
            } catch (InvocationTargetException e3) {
                Log.e("MDMJAVA: DefenseManager", "getVolumePaths InvocationTargetException");
                return volumePaths;
            }
        } catch (NoSuchMethodException e4) {
            Log.e("MDMJAVA: DefenseManager", "---getVolumePaths---No getVolumePaths method NoSuchMethodException");
            // An empty array, unlike null, lets wipeSdData report success with nothing wiped.
            return new String[0];
        }
    }

    /**
     * Wipes the contents of every volume path found. It returns false only when getVolumePaths
     * gave null. For an empty array the loop does nothing and the result is still true.
     */
    public boolean wipeSdData() {
        boolean result = false;
        Log.debug("MDMJAVA: DefenseManager", "---wipeSdData method start----");
        String[] volumePaths = getVolumePaths();
        if (volumePaths == null) {
            Log.e("MDMJAVA: DefenseManager", "---wipeSdData----No sdcard path can be found!");
        } else {
            for (String path : volumePaths) {
                Log.debug("MDMJAVA: DefenseManager", "---out sdcard----wipe ok!" + path);
                wipeDirectory(path);
            }
            result = true;
            Log.debug("MDMJAVA: DefenseManager", "---wipeSdData----wipe ok!");
        }
        return result;
    }

    /**
     * Factory-resets the device through wipeData(0) when admin is active, and otherwise does
     * nothing. A SecurityException from wipeData reaches the caller; handleResponse catches it.
     */
    public void reNew() {
        Log.debug("MDMJAVA: DefenseManager", "---reNew method start----");
        if (devicePolicyManager.isAdminActive(adminComponent)) {
            devicePolicyManager.wipeData(0);
            Log.debug("MDMJAVA: DefenseManager", "---reNew method end----");
        }
    }

    /**
     * lockNow throws SecurityException without admin rights; the exception propagates, and
     * handleResponse catches it to report failure.
     */
    public void lockScreen() {
        Log.info("MDMJAVA: DefenseManager", "---lockScreen method start----");
        devicePolicyManager.lockNow();
        Log.info("MDMJAVA: DefenseManager", "---lockScreen method end----");
    }

    /**
     * Sets the device screen password to code. It returns false when the admin receiver lacks the
     * rights and resetPassword throws SecurityException, or when resetPassword itself returns
     * false.
     */
    public boolean setPasscode(String code) {
        boolean result = false;
        try {
            Log.debug("MDMJAVA: DefenseManager", "Become DeviceManager!");
            result = devicePolicyManager.resetPassword(code, 0);
        } catch (SecurityException e) {
            Log.e("MDMJAVA: DefenseManager", "---not become DeviceManager!---SecurityException");
        }
        return result;
    }

    /**
     * Clears the screen password, then briefly disables the keyguard while the wake lock turns the
     * screen on. The return value reflects only the password reset; the keyguard and wake-lock
     * steps run even if that reset failed.
     */
    @SuppressLint("Wakelock")
    public boolean unlockScreen() {
        boolean result = false;
        try {
            result = devicePolicyManager.resetPassword("", 0);
        } catch (SecurityException e) {
            Log.e("MDMJAVA: DefenseManager", "---not become DeviceManager!---SecurityException ");
        }
        // The keyguard is re-enabled and the wake lock released right after, so the device is only
        // woken and unlocked momentarily and no lock is left held.
        keyguardLock.disableKeyguard();
        if (wakeLock != null) {
            wakeLock.acquire();
        }
        keyguardLock.reenableKeyguard();
        if (wakeLock != null) {
            wakeLock.release();
        }
        return result;
    }

    /**
     * Reports root when an su binary exists at either fixed system path; the second path is
     * checked only if the first is absent.
     */
    public synchronized boolean isRooted() {
        boolean result = false;
        File f = new File("/system/bin/su");
        if (f.exists()) {
            result = true;
        }
        if (result) {
            return result;
        }
        File f2 = new File("/system/xbin/su");
        if (!f2.exists()) {
            return false;
        }
        return true;
    }

    public void openDevelopmentSettings() {
       Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
       // NEW_TASK is required because context may be an application context rather than an
       // Activity.
       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       context.startActivity(intent);
    }

    public void openSecuritySettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_SECURITY_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openLocationSettings(Context context) {
		 Intent intent = new Intent();
		 intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.addCategory(Intent.CATEGORY_DEFAULT);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 context.startActivity(intent);
    }

    /**
     * Maps the numeric encryption status to a boolean: 2, 3, 4 and 5 give true, and any other
     * value gives false.
     */
    public boolean isStorageEncrypted() {
        int value = devicePolicyManager.getStorageEncryptionStatus();
        Log.debug("MDMJAVA: DefenseManager", "KS isStorageEncryption: " + value);
        if (value == 3 || value == 2 || value == 4 || value == 5) {
            return true;
        }
        return false;
    }

    @Override
    public String getInfo(int type, String param) {
        // Any type other than 1 to 3 returns this empty string instead of "0" or "1".
        String backString = "";
        switch (type) {
            case 1:
                if (isRooted()) {
                    backString = "1";
                    break;
                }
                backString = "0";
                break;
            case 2:
                if (devicePolicyManager.isAdminActive(adminComponent)) {
                    backString = "1";
                    Log.debug("MDMJAVA: DefenseManager", "KS---getInfo---devicePolicyManager.isAdminActive(componentName)" + devicePolicyManager.isAdminActive(adminComponent));
                } else {
                    backString = "0";
                }
                Log.debug("MDMJAVA: DefenseManager", "---backString:---" + backString);
                break;
            case 3:
                if (isStorageEncrypted()) {
                    backString = "1";
                    break;
                }
                backString = "0";
                break;
            default:
                Log.debug("MDMJAVA: DefenseManager", "KS---getInfo---into default infoType: " + type);
                break;
        }
        return backString;
    }


    @Override
    public LoginStaticInfo fillLoginInfo(LoginStaticInfo lsi) {
        return null;
    }

    // returns 0 when the request succeeded, 1 otherwise
    @Override
    public int handleResponse(int taskType, int requestCmd, String Param) {
        // Starts false, so any task type not listed below returns 1.
        boolean boolResult = false;
        Log.debug("MDMJAVA: DefenseManager", "KS---DefenseManager---requestType: " + taskType);
        switch (taskType) {
            case 1:
            // Checks admin state straight after starting the prompt, so it reports the state
            // before the user has answered and returns 1 until a later request sees admin active.
            becomeDeviceManager2();
                boolResult = devicePolicyManager.isAdminActive(adminComponent);
                break;
            case 2:
            	// The wipe result is ignored, and this branch never sets boolResult, so it always
            	// returns 1, even when reNew runs without an exception.
            	wipeSdData();
                try {
                    reNew();
                    break;
                } catch (SecurityException e) {
                    Log.e("MDMJAVA: DefenseManager", "---not become DeviceManager!----SecurityException");
                    break;
                }
            case 3:
                try {
                    lockScreen();
                    boolResult = true;
                } catch (SecurityException e) {
                    Log.e("MDMJAVA: DefenseManager", "---not become DeviceManager!----SecurityException");
                }
                break;
            case 4:
                boolResult = unlockScreen();
                break;
            case 5:
                boolResult = wipeSdData();
                break;
            case 6:
				// When gestures are configured and the restart flag is set with a foreground
				// activity, it records the lock request in KeySpace and opens the gesture screen;
				// otherwise it only sets the init-done flag. All three paths report success.
				if (GestureManager.isConfigGesture()) {
					ParentActivity parentActivity = Utils.getTopActivity();
					if (Utils.isRestartFlag() && parentActivity != null) {
						KeySpace.setGroupItemPrivate("GESTURE", "hasAppOpenLockActivity", "1");
						Log.info("MDMJAVA: DefenseManager",
								"<lock> gateway send cmd:TYPE_LOCKANYOFFICE ,start to gestureActivity");
						GestureManager.startSetGestureActivityEx(
								parentActivity, true, true,
								GesturePasswordActivity.getActivityExist());
					} else {
						Log.info("MDMJAVA: DefenseManager",
								"<lock> gateway send cmd:TYPE_LOCKANYOFFICE ,not logined, just set flag");
						IApplication.setInitDone(true);
					}
				} else {
					Log.e("MDMJAVA: DefenseManager",
							"<lock> gateway send cmd:TYPE_LOCKANYOFFICE , but no need to lock");
				}

                boolResult = true;
                break;
            case 7:
                openDevelopmentSettings();
                boolResult = true;
                break;
            case 8:
                openSecuritySettings(context);
                boolResult = true;
                break;
            case 9:
            	// Param is passed straight through as the new screen password.
            	if (setPasscode(Param)) {
                    Log.debug("MDMJAVA: DefenseManager", "Enter TYPE_SETLOCKSCRENPASSCODE");
                    boolResult = true;
                }
                break;
            case 10:
            	openLocationSettings(context);
            	boolResult = true;
            	break;
        }
        // Converts the outcome to 0 for success and 1 for failure.
        return (!boolResult) ? 1 : 0;
    }

	@Override
	public AllDeviceInfo fillDeviceInfo(AllDeviceInfo adi) {
		return null;
	}

	@Override
	public int queryStatus(int type) {
		return 0;
	}

}
