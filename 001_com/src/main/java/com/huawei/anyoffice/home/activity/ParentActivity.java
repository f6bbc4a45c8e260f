/*
 * Serves as an abstract base Activity that the app's screens extend. It adds shared lifecycle
 * checks, a queue of alert dialogs, a progress dialog, an upgrade download notification, and a
 * handler that routes numbered messages to them. onCreate registers the activity with Utils and as
 * an AnyObservable observer, and onDestroy undoes both. onResume runs a chain of checks driven by
 * IApplication, LoginManager and Config state. Dialogs pass through two maps: addAnyDialog stores
 * an AnyAlertDialog under a generated id, and showMyDialog turns it into a CustomAlertDialog
 * queued in insertion order, showing one at a time until dismissMyDialog empties the queue.
 */
package com.huawei.anyoffice.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RemoteViews;

import com.huawei.anyoffice.home.activity.appstore.AppStoreActivity;
import com.huawei.anyoffice.home.activity.filemanager.FileManagerMainActivity;
import com.huawei.anyoffice.home.activity.login.SafeCheckActivity;
import com.huawei.anyoffice.home.activity.settings.SettingsActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.NoticeManager;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.network.ListenerRegister;
import com.huawei.anyoffice.home.reciever.AppExitReceiver;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.AnyObservable;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.CustomAlertDialog;
import com.huawei.anyoffice.home.util.CustomProgressDialog;
import com.huawei.anyoffice.home.util.SDKeyTool;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.manager.DefenseManager;
import com.huawei.anyoffice.sdk.NetworkProber;
import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.lockscreen.GestureManager;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.sandbox.SDKScreenShot;
import com.huawei.anyoffice.sdk.ui.SDKBaseActivity;
import com.huawei.svn.hiwork.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses inherit the handler, the dialog queue and the lifecycle hooks; overrides of onCreate,
 * onResume and onDestroy must call super so the registration with Utils and AnyObservable stays
 * paired and the resume checks still run.
 */
@SuppressLint("UseSparseArrays")
public abstract class ParentActivity extends SDKBaseActivity implements Observer
{
    /**
     * 日志行前缀
     */
    private static final String TAG = "ParentActivity";
    
    /**
     * 对话框显示中状态，加锁
     */
    private boolean isDialogShowing = false;
    
    
    /**
     * 设置窗口底部距离的默认值
     */
    public static final int BOTTOM_DISTANCE_DEFAULT = -1;
    
    // 保存对话框列表,插入对话框时如果需要更改顺序,可先删除再添加
    private LinkedHashMap<Integer, CustomAlertDialog> dialogMap = null;
    
    /**
     * Holds dialogs registered by addAnyDialog until addDialog takes them out and converts them;
     * created lazily, so it stays null until the first dialog is registered.
     */
    private HashMap<Integer, AnyAlertDialog> anyDialogMap = null;
   
    
    /**
     * 加载进度条
     */
    private CustomProgressDialog loadProgress = null;
    
    /**
     * 对话框id
     */
    private int genDialogId = 0;
    
    /**
     * Application
     */
    public IApplication iApplication = null;
    
    /**
     * 登录管理员
     */
    public LoginManager loginManager = LoginManager.getInstance();
    
    /**
     * 升级通知用栏
     */
    Notification downloadNotify;
    
    /**
     * 升级通知管理
     */
    NotificationManager nm;

    /**
     * 监听器管理类
     */
    protected ListenerRegister listenerRegister;
    
    // 升级器
    public AnyMailUpgrader mailUpgrader = null;
    
    /**
     * Read by thirdAppCheck for the accesscheckEn switch on every resume.
     */
    private SettingManager settingManager = SettingManager.getInstance();
    
    /**
     * Runs on the looper of the thread that builds the activity, normally the main thread;
     * CallbackImplementation dispatches by what code (1002 to 1010), sendMessage and showToast
     * post here, and onDestroy drops all pending messages.
     */
    public Handler handler = new Handler(new CallbackImplementation(this));
    
    /**
     * Changed only through setTop and read only through isTop; nothing else in this class touches
     * it.
     */
    private boolean isTopScene = false;
    
    /**
     * Request code that onActivityResult checks to set needProMsgId, so the following onResume
     * reports mdm_setMsgDone.
     */
    public static final int REQUEST_WIFICONFIG_CODE = 3;
    
    /**
     * Integer payload that update compares with the data AnyObservable passes; a match starts the
     * stop sequence.
     */
    private static final int BEIJING_ROM_MSG_EXIT_ANYOFFICE = 1;
    

    /**
     * Set by onActivityResult and cleared by onResume right after it sends mdm_setMsgDone, so the
     * request goes out once per return from the Wi-Fi screen.
     */
    boolean needProMsgId = false;
    
    /**
     * 下载进度条通知ID
     */
    int download_notification = 19173924;
    
    /**
     * 下载是否暂停
     */
    boolean downloadPaused = false;
    
    /**
     * 下载百分比
     */
    float downloadPercent = 0;
    
    /**
     * 升级通知按钮发送广播
     */
    String SWITCH_EVENT = "SWITCH_EVENT";
    
    /**
     * 升级通知按钮接收
     */
    private BroadcastReceiver upgradeBtnListener;
    
	/**
	 * Only ACTION_UP counts, so a tap or swipe sends one broadcast rather than one per move event;
	 * only receivers holding the named permission get it, and the event is then passed on
	 * unchanged.
	 */
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // 用户操作后重新开始锁屏计时（LockReceiver）
        if (ev.getAction() == MotionEvent.ACTION_UP)
        {
            sendBroadcast(new Intent(getString(R.string.action_lock_start)), "com.huawei.anyoffice.permisson.SIGNATURE");
        }
        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * Key events pass through untouched; unlike touches they send no lock-timer broadcast.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        return super.dispatchKeyEvent(event);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Pairs with Utils.unregisterActivity in onDestroy; this is the registration that
        // Utils.getActivityStack callers such as the exit dialog iterate over.
        Utils.registerActivity(this);
        iApplication = (IApplication)getApplication();
        
        // Phones are locked to portrait unless the configuration asks for landscape or standalone
        // mode; tablets keep free rotation.
        if (!Utils.isTabletDevice((Context) this) && !(Config.isLandscapeMode()) && !Config.isStandaloneMode())
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        Utils.clearActivityState((Activity) this);
        
        // Taken from the application object, so every activity shares the same listener register.
        this.listenerRegister = iApplication.getListenerRegister();
        
        // Subscribes so update receives AnyObservable's notifications; onDestroy removes the
        // observer again so a destroyed activity gets no further calls.
        AnyObservable.getInstance().addObserver(this);
    }
    
    /**
     * Does nothing when no progress dialog was created or it is already hidden; handler message
     * 1005 and onDestroy call it.
     */
    protected void hideProgress()
    {
        if (loadProgress != null && loadProgress.isShowing())
        {
            loadProgress.dismiss();
        }
    }
    
    /**
     * Reached through handler message 1004; needs lock or setLoadProgress to have set loadProgress
     * first, otherwise it only logs an error.
     */
    protected void showProgress()
    {
        if (loadProgress == null)
        {
            Log.e(TAG, "showProgress FAIL! loadProgress is null!");
            return;
        }
        
        // 先启动进度条附带的任务，再显示进度条
        Runnable thread = loadProgress.getTask();
        // The stored task runs on a new thread and is then cleared from the dialog, so a second
        // showProgress call does not run it again.
        if (null != thread)
        {
            new Thread(thread).start();
            loadProgress.setTask(null);
        }
        
        if (!loadProgress.isShowing())
        {
            // The show permission is opened only around this one show call and closed again right
            // after.
            loadProgress.setShowAllowed(true);
            loadProgress.show();
            loadProgress.setShowAllowed(false);
        }
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        Log.info(TAG, "parent onstart");
        // A positive exit state from AppExitReceiver means an exit was requested; every activity
        // that starts then offers only a confirm dialog whose click finishes all activities and
        // kills the app.
        if (AppExitReceiver.getExitState() > 0)
        {
            Log.info(TAG, "cnt 00000");
            // In reset-data or standalone mode the data preferences are marked first: time reset
            // to 0, localChange set and the current process id stored; commit writes synchronously
            // before the dialog appears.
            if (Config.isResetDataMode() || Config.isStandaloneMode())
            {
                SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong("time", 0);
                editor.putBoolean("localChange", true);
                editor.putInt("processPid", android.os.Process.myPid());
                editor.commit();
            }
            AnyAlertDialog alert = Utils.createAlertDialog(this);
            alert.setMessage(Constant.getString().EXITMSG);
            alert.setButton2(Constant.getString().COMMON_CONFIRM, new OnClickListenerImplementation(alert));
            alert.showDialog();
        }
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        
        // Empties Utils' shared alert-dialog registry on every pause, including entries added by
        // other activities.
        Utils.getAlertDialogs().clear();
    }
    
    @Override
    protected void onDestroy()
    {
        // Hides the progress dialog and drops every queued handler message before unregistering,
        // so no pending what code runs against a destroyed activity.
        hideProgress();
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }
        Utils.unregisterActivity(this);
        Utils.releaseActivity(this);

        AnyObservable.getInstance().deleteObserver(this);
        
        //注销升级通知按钮监听
        if(upgradeBtnListener != null)
        {
            unregisterReceiver(upgradeBtnListener);
        }
        super.onDestroy();
    }
    
    
    @Override
    protected void onRestart()
    {
        super.onRestart();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.keyInfo(TAG, "onActivityResult requestCode = " + requestCode);

        // Only REQUEST_WIFICONFIG_CODE is handled; other request codes are just logged after
        // super.
        switch (requestCode) 
        {
            case REQUEST_WIFICONFIG_CODE:
                // 配置wifi界面返回后，在onResume中发送setMsgDone
                needProMsgId = true;
                break;
        }
    }
    
    @Override
    protected void onResume()
    {    
    	super.onResume();
    	// Reports the resume to Utils first, then runs the compliance check, which can start
    	// SafeCheckActivity before the jump checks below run.
    	Utils.onActivityResumed(this);
    	thirdAppCheck();
    	
    	if (needProMsgId)
        {
            // 发送setMsgDone
            Log.keyInfo(TAG, "onResume setmsgdone.");
            // Reports message id 99 as done; no activity or callback is passed.
            Utils.doMdmRequest(null, "mdm_setMsgDone", "{id:99}", null);
            needProMsgId = false;
        }

    	// The bypass-VPN flag is not reset here. Every resume while it stays true and
    	// IApplication.getReady() starts AppStoreActivity again.
    	if(IApplication.getReady() && IApplication.getBypassVpn())
    	{	//跳转至应用商店
    		Log.info(TAG,"onResume()-> has serarAppName =" +LoginManager.getCachedUser());
    		Intent startStore = new Intent(this, AppStoreActivity.class);
    		startActivity(startStore);
    	}

    	// A pending jump is stored as a marker value in LoginManager's device token. 'fileManager'
    	// opens the file manager once Workshop is on the stack or in standalone mode, and the
    	// token is cleared before starting so a later resume does not jump again.
    	if(IApplication.getReady() && 
    			!TextUtils.isEmpty(LoginManager.getDeviceToken()) 
    			&& LoginManager.getDeviceToken().equals("fileManager") 
    			&& (Utils.findActivityByClass(Workshop.class.getName()) != null || Config.isStandaloneMode()))
    	{//跳转至文件管理
			Log.keyInfo(TAG,"TargetActivity equals fileManager ,start to jump");
			LoginManager.setDeviceToken("");
			Intent nextActivity = null;
			
			nextActivity = new Intent(this, FileManagerMainActivity.class);
			
			startActivity(nextActivity);
    		Utils.onJumpFinished(this);
    	}
    	
    	// 'safeSettings' needs Workshop on the stack, with standalone mode not enough, and opens
    	// SettingsActivity on its Passcode view.
    	if(IApplication.getReady() && 
    			!TextUtils.isEmpty(LoginManager.getDeviceToken()) 
    			&& LoginManager.getDeviceToken().equals("safeSettings") 
    			&& (Utils.findActivityByClass(Workshop.class.getName()) != null))
    	{//跳转至安全设置
			Log.keyInfo(TAG,"TargetActivity equals saveSettings ,start to jump");
			LoginManager.setDeviceToken("");

			Intent nextActivity = null;
			
			nextActivity = new Intent(this, SettingsActivity.class);
			nextActivity.putExtra("targetView", "Passcode");
			
			startActivity(nextActivity);
    		Utils.onJumpFinished(this);
    	}
    	
    	// The init-done flag is reset before the gesture setup screen starts, so each setting of
    	// the flag leads to one start.
    	if(( IApplication.getReady() && (IApplication.getInitDone())))
		{
			Log.keyInfo(TAG,"<lock>  when parent onResume, find cmd:lock screen , startSetGestureActivity");
			IApplication.setInitDone(false);
			GestureManager.startSetGestureActivity(ParentActivity.this, true, true);
		}
    	
    	//根据策略判断是否禁止截屏
    	shouldDisableScreenShot();
    	
    	//add check unified account
    	if ((IApplication.getReady() && Config.isUnifiedAccountCheck()))
		{
    		//从get unified usr 获取到的账号
    		String unifiedUsr = LoginAgent.getInstance().getUnifiedAccount();
    		//判断从get unified usr 获取到的账号是否与当前从服务器获取到的账号相同，如果相同，不做处理
    		if(TextUtils.isEmpty(unifiedUsr) || (!TextUtils.isEmpty(unifiedUsr) && !unifiedUsr.equals(loginManager.getServerAddress())))
    		{//账号不同、获取不到可以注销
    			Log.keyInfo(TAG, "get unified usr is null or usr is diff.");
    			if(TextUtils.isEmpty(unifiedUsr))
    			{
    				Log.keyInfo(TAG, "get unified usr is null.");
    				Utils.doHiWorkRequest(Utils.getTopActivity(),"hiwork_cleanAllFiles", null, null);
    			}
    			
    			AnyAlertDialog alert = Utils.createTopAlertDialog();
                Utils.setTopActivity(Utils.getTopActivity());
                alert.setTitle(Constant.getString().COMMON_HINT);
    			alert.setMessage(Constant.getString().UNIFIED_ACCOUNT_DEREGISTER);
    			alert.setButton4(Constant.getString().COMMON_CONFIRM, new QuitOnClickListener(alert));
                alert.showDialog();	
    		}
		}
    	
    	// 检测wifi
    	if (IApplication.getReady() && NetworkProber.isNetworkWifi())
    	{
    		Log.info(TAG, "onresume check ssid.");

			new Thread(
				new Runnable()
				{
					@Override
					public void run() {
						Workshop.netWorkChanged(Utils.getBssid(getApplicationContext()));
					}
				}).start();
			
			loginManager.startSsidCheck(Utils.getTopActivity());
    	}
    }
    
    /**
     * 卸载app自身
     */
    private void uninstallAppSelf()
    {
    	Log.info(TAG, "uninstallAppSelf start.");

    	DevicePolicyManager mDPM = null;
    	mDPM = (DevicePolicyManager) this.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Proceeds only when the app's device admin component is not active; otherwise nothing is
        // done and nothing is logged.
        boolean isAdminAction = mDPM.isAdminActive(DefenseManager.getInstance(this).adminComponent);

        if(!isAdminAction)
        {
        	AppStoreManager appStoreManager = AppStoreManager.getInstance();
        	// Builds the request as JSON text by hand from the top activity's package name with
        	// app type 1; a null top activity would fail here.
        	String msg = "{packageName:\"" + Utils.getTopActivity().getPackageName() + "\",appType: \"1\"}";
        	appStoreManager.uninstallApp(Utils.getTopActivity(), msg, null);
        }
    }
    
    /**
     * 根据SDK策略禁止截屏
     */
    public static void shouldDisableScreenShot()
    {
        // Static and applied to Utils.getTopActivity(), not to this instance. It is skipped
        // until the environment is initialized, and an unauthenticated user only gets a log entry.
        if (MessageService.getEnvInitializeStatus())
        {
        	try {
                if (SDKPolicy.getInstance().shouldDisableScreenShot())
                {
                    Log.keyInfo(TAG, "SDKPolicy -> shouldDisableScreenShot ,do disableScreenShot");
                    SDKScreenShot.disableScreenShot(Utils.getTopActivity());
                }
            } catch (UserNotAuthenticatedException e) {
                Log.e(TAG, "SDKPolicy.getInstance() -> UserNotAuthenticatedException");
            }
		}
        
    }
    
    /**
     * Replaces loadProgress with a new dialog carrying the task and shows it at once. The task is
     * stored in the dialog, and showProgress is the path here that starts a stored task. A null
     * result leaves loadProgress null, so later showProgress calls only log.
     */
    public void lock(String msg, Runnable thread, int progressStyle)
    {
        loadProgress = Utils.createProgress(msg, thread, progressStyle);
        if (loadProgress != null)
        {
            Log.info(TAG, "loadProgress show " + msg);
            loadProgress.show();
        }
    }
    
    /**
     * Builds the dialog for the given context instead of the default one, then shows it as the
     * other overload does.
     */
    public void lock(String msg, Runnable thread, Context context)
    {
        loadProgress = Utils.createProgressIn(msg, thread, context);
        Log.info(TAG, "loadProgress show " + msg);
        loadProgress.show();
    }
    
    /**
     * Hides rather than dismisses, so the same dialog object stays in loadProgress and
     * showProgress can bring it back.
     */
    public void unlock()
    {
        if (null != loadProgress)
        {
            Log.info(TAG, "loadProgress hide");
            loadProgress.hide();
        }
    }
    
    public void setTop(boolean isTopScene)
    {
        this.isTopScene = isTopScene;
    }
    
    public boolean isTop()
    {
        return this.isTopScene;
    }
    
    /**
     * Marks the dialog queue free; dismissMyDialog calls it once the queue is empty, after which
     * showMyDialog shows the next dialog at once.
     */
    public void setIdle()
    {
        isDialogShowing = false;
    }
    
    /**
     * Marks a dialog as on screen; while set, showMyDialog only queues.
     */
    public void setBusy()
    {
        isDialogShowing = true;
    }
    
    /**
     * Request code 2 is the location request. Only the first permission and first result are
     * checked: a grant shows the location report dialog, and a denial records the rejection and
     * shows an explanation.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    	
    	switch (requestCode) {
		case 2:
			// Android delivers empty arrays when the request is interrupted, so nothing is
			// reported then.
			if (permissions.length == 0 || grantResults.length == 0) {
				break;
			}
			String permission = permissions[0];
			if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					NoticeManager.getNoticeManager().showReportLocationDialog();
				} else {
					NoticeManager.getNoticeManager().rejectLocation();
					showRejectDialog();
				}
			}
			break;
		}
    }
    
    /**
     * 显示权限被拒的对话框
     */
    private void showRejectDialog() {
    	// Built on the top activity rather than on this one, so the notice appears on whatever
    	// screen is current.
    	AnyAlertDialog alert = Utils.createTopAlertDialog();
        Utils.setTopActivity(Utils.getTopActivity());
    	alert.setTitle(Constant.getString().COMMON_HINT);
    	alert.setMessage(Constant.getString().ATTENTION_PERMISSION_LOCATION);
    	alert.setButton1(Constant.getString().COMMON_CONFIRM, new DialogDismissOnClickListener(alert));
		alert.showDialog();
    }

    /**
     * Handles the activity's handler messages by what code. The constructor resolves the weak
     * reference once and keeps the activity in a plain field, which every case then uses directly.
     */
    private static final class CallbackImplementation implements Handler.Callback
    {
        private WeakReference<ParentActivity> activityRef;
        
        private ParentActivity activity;
        
        public CallbackImplementation(ParentActivity activity)
        {
            this.activityRef = new WeakReference<ParentActivity>(activity); 
            if(activityRef != null)
            {
                this.activity = (ParentActivity) activityRef.get();
            }            
        }
        
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // 1002 delivers the result of an asynchronous call: the bundle carries the
                // callback index, method label, parameter and success flag. The callback is looked
                // up and then removed even when none was registered under that index.
                case 1002:
                    Bundle extra = msg.getData();
                    int index = extra.getInt("index");
                    String methodName = extra.getString("label");
                    String param = extra.getString("param");
                    boolean execResult = extra.getBoolean("success");
                    CallBackInterface callBack = Utils.getCallback(index);
                    if (null != callBack)
                    {
                        callBack.onCallback(methodName, param, execResult);
                    }
                    Utils.removeCallback(index);
                    break;
                // 1003 drives the dialog queue: arg1 is the dialog id, and arg2 is 1 to show or 2
                // to dismiss; other arg2 values do nothing.
                case 1003:
                    if (1 == msg.arg2)
                    {
                        this.activity.showMyDialog(msg.arg1);
                    }
                    else if (2 == msg.arg2)
                    {
                        this.activity.dismissMyDialog(msg.arg1);
                    }
                    break;
                // 1004 and 1005 show and hide the progress dialog on the handler's thread.
                case 1004:
                    this.activity.showProgress();
                    break;
                case 1005:
                    this.activity.hideProgress();
                    break;
    
                // 1006 carries upgrade progress in its bundle; showUpgradeProgress reads the flag
                // and percent.
                case 1006:
                    this.activity.showUpgradeProgress(msg);
                    break;
    
                // 1007 finishes activities through Utils.
                case 1007:
                    Utils.finishActivities();
                    break;
                   
                // 1008 shows msg.obj as a toast on the top activity, passing arg1 through;
                // showToast sets it to 1 or to the given lang.
                case 1008:
                    Utils.showToast((String) msg.obj, Utils.getTopActivity(), msg.arg1);
                    break;
                    
                // 1009 creates the upgrader lazily, fetching the NotificationManager first if
                // needed, and reuses it for later upgrade messages.
                case 1009:
                    if (null == this.activity.mailUpgrader)
                    {
                        if (this.activity.nm == null)
                        {
                            this.activity.nm = (NotificationManager) this.activity
                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                        }
                        this.activity.mailUpgrader = new AnyMailUpgrader(this.activity, this.activity.nm);
                    }
                    
                    this.activity.mailUpgrader.handleUpgradeMessage(msg);
                    break;
                // 1010 runs uninstallAppSelf.
                case 1010:
                	this.activity.uninstallAppSelf();
                	break;
    
                default:
                    break;
            }
            // Returning false lets Handler go on to its own handleMessage, which does nothing in
            // the base class.
            return false;
        }
    }

    /**
     * 验证第三方app
     */
    private void thirdAppCheck()
    {
    	Log.info(TAG, "thirdAppCheck begin");
    	// Runs only when the accesscheckEn setting is '1' (default '0') and the compliance flag is
    	// 1. It then starts SafeCheckActivity in a new task from the top activity unless one is
    	// already registered, so repeated resumes do not stack copies.
    	if ("1".equals(settingManager.getSettingValue("accesscheckEn", "0")) 
    			&& loginManager.getComplianceCheck() == 1)
        { // 获取策略，验证第三方app
            Log.info("UI_MSG_CENTER", "thirdAppCheck-> complianceCheck");
            
            Activity activity = Utils.getTopActivity();
            
            if (null != activity && loginManager.getComplianceCheck() == 1)
            {
                // The cast holds because the lookup is by SafeCheckActivity's own class name.
                SafeCheckActivity checkActivity = (SafeCheckActivity) Utils.findActivityByClass(SafeCheckActivity.class.getName());
                Log.info(TAG, null == checkActivity ? "safeCheckActivity==null" : "safeCheckActivity != null");
                if (null == checkActivity)
                {
                    Intent safeActivityIntent = new Intent();
                    safeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    safeActivityIntent.setClass(activity, SafeCheckActivity.class);
                    activity.startActivity(safeActivityIntent);
                }
            }
            
            
         }
    }
    
    /**
     * Moves the dialog with this id into the queue, then shows the queue head only when no dialog
     * is already up. Example: ids 5 and 6 sent in turn show 5 and only queue 6; dismissing 5 then
     * shows 6.
     */
    public void showMyDialog(int id)
    {
    	addDialog(id);
    	if (isDialogShowing)
        {
            Log.e(TAG, "showMyDialog isshow.");
            return;
        }
    	else if (null == dialogMap || dialogMap.size() == 0)
        {
            Log.e(TAG, "none dialog");
            return;
        }
        setBusy();
        // The head is the oldest entry, because LinkedHashMap keeps insertion order.
        int firstId = dialogMap.entrySet().iterator().next().getKey();
        CustomAlertDialog dialog = dialogMap.get(firstId);
        dialog.showDialog();
    }
    
    /**
     * Removes the id from both the shared registry and the queue, then shows the new head or marks
     * the activity idle. -1, the failure id from addAnyDialog, is ignored.
     */
    protected void dismissMyDialog(int id)
    {
        Log.info(TAG, "dismissMyDialog id = " + id);
        if (-1 == id)
        {
            return;
        }
        
        if (null == dialogMap || dialogMap.size() <= 0)
        {
            return;
        }
        
        // Removing it from the registry lets a dialog with the same title be queued again later.
        Utils.getAlertDialogs().remove(id);
        CustomAlertDialog dialog = dialogMap.remove(id);
        if (null != dialog)
        {
            dialog.dismissDialog();
        }
        // Shows whichever entry is now first; when the dismissed id was the head, that is the next
        // dialog in line.
        if (dialogMap.size() > 0)
        {
            
            Log.info(TAG, "dialogMap size " + dialogMap.size());
            int firstId = dialogMap.entrySet().iterator().next().getKey();
            dialog = dialogMap.get(firstId);
            dialog.showDialog();
        }
        else
        {
            setIdle();
        }
    }
    
    /**
     * Returns the live queue, not a copy; null until the first dialog is queued.
     */
    public LinkedHashMap<Integer, CustomAlertDialog> getDialogMap()
    {
        return dialogMap;
    }
    

    
    /**
     * Converts a registered AnyAlertDialog into a CustomAlertDialog and appends it to the queue.
     * It does nothing for -1, an empty store, an unknown or already used id, or a title already in
     * the shared registry. Past the first two checks the AnyAlertDialog is removed from
     * anyDialogMap in every case, so a rejected dialog cannot be shown later.
     */
    public void addDialog(int id)
    {
        if (-1 == id)
        {
            return;
        }
        
        if (anyDialogMap == null)
        {
            return;
        }
        
        AnyAlertDialog alertDialog = anyDialogMap.remove(id);

        if (alertDialog == null)
        {
            return;
        }

        // Dialogs are de-duplicated by title against Utils.getAlertDialogs(), which onPause
        // clears. A title shown before the last pause can therefore be queued again.
        Set<Map.Entry<Integer, AnyAlertDialog>> dialogSet = Utils.getAlertDialogs().entrySet();

        for (Map.Entry<Integer, AnyAlertDialog> dialogEntry : dialogSet)
        {
            AnyAlertDialog dialog = dialogEntry.getValue();
            // Untitled dialogs never count as duplicates, nor do entries without a title.
            if (alertDialog.title == null || dialog.title == null)
            {
                continue;
            }
            if (dialog.title.equals(alertDialog.title))
            {
            	
                Log.e(TAG, "same message ,no need to show");
                return;
            }
            
        }
        
        
        Log.info(TAG, "addDialog id = " + id);
        
        // Recorded before it is built, so a later dialog with the same title is rejected even
        // while this one still waits in the queue.
        Utils.getAlertDialogs().put(id, alertDialog);
        
        // Copies only options that differ from their defaults: -1 marks unset height, width,
        // gravity and icon, and a dim amount of zero or less keeps the default dimming.
        CustomAlertDialog dialog = new CustomAlertDialog(alertDialog.getContext(), alertDialog.getActivity());
        
        dialog.setAutoDismiss(alertDialog.autoDismiss);

        if (alertDialog.cancelable)
        {
            dialog.enableCancel();
        }
        
        if (-1 != alertDialog.windowHeight)
        {
        	dialog.setDialogHeight(alertDialog.windowHeight);
        }
        
        if (-1 != alertDialog.windowWidth)
        {
        	dialog.setDialogWidth(alertDialog.windowWidth);
        }
        
        if (-1 != alertDialog.gravity)
        {
        	dialog.setDialogGravity(alertDialog.gravity);
        }
        
        if (alertDialog.title != null)
        {
            dialog.setTitle(alertDialog.title);
        }
        
        // A button is copied only with its listener; text without a listener is dropped.
        if (alertDialog.button1Listener != null)
        {
            dialog.setButton1(alertDialog.button1Text, alertDialog.button1Listener);
        }
        
        if (alertDialog.button3Listener != null)
        {
            dialog.setButton3(alertDialog.button3Text, alertDialog.button3Listener);
        }
        
        if (alertDialog.button2Listener != null)
        {
        	dialog.setButton2(alertDialog.button2Text, alertDialog.button2Listener);
        }
        
        if (alertDialog.button4Listener != null)
        {
            dialog.setButton4(alertDialog.button4Text, alertDialog.button4Listener);
        }
        
        if (alertDialog.message != null)
        {
        	dialog.setMessage(alertDialog.message);
        }
        
        if (alertDialog.dimAmount > 0.0F)
        {
            dialog.setDialogDimAmount(alertDialog.dimAmount);
        }
        
        if (null == dialogMap)
        {
            dialogMap = new LinkedHashMap<Integer, CustomAlertDialog>();
        }
        // 用户设置了图标时才设置
        if (-1 != alertDialog.iconResId)
        {
            dialog.setDialogIcon(alertDialog.iconResId);
        }
        
        // Putting an id that is already queued replaces its dialog but keeps its place in the
        // queue, since re-insertion does not change LinkedHashMap order.
        dialogMap.put(id, dialog);
    }

    
	/**
	 * Returns the id to pass in a 1003 message, or -1 for null. Ids count up from 1 and wrap: from
	 * 999999 the increment reaches 1000000, which resets to 0, so 0 is returned that time and
	 * counting resumes at 1.
	 */
	public int addAnyDialog(AnyAlertDialog alertDialog)
    {
        if (alertDialog == null)
        {
            return -1;
        }
        genDialogId++;
        if (1000000 == genDialogId)
        {
            genDialogId = 0;
        }
        
        // The id is stored in the dialog as well as used as its map key.
        alertDialog.setDialogIndex(genDialogId);
        {
            if (null == anyDialogMap)
            {
                anyDialogMap = new HashMap<Integer, AnyAlertDialog>();
            }
            Log.info(TAG, "addAnyDialog id = " + genDialogId);
            anyDialogMap.put(genDialogId, alertDialog);
        }
        return genDialogId;
    }

    
    public CustomProgressDialog getLoadProgress()
    {
        return loadProgress;
    }
    
    /**
     * Installs a caller's own dialog; showProgress, unlock and hideProgress then act on it.
     */
    public void setLoadProgress(CustomProgressDialog loadProgress)
    {
        this.loadProgress = loadProgress;
    }
   
    
    /**
     * Rounds the percent to one decimal with US symbols, so the text always uses a dot and
     * Float.valueOf can parse it; for example 42.37 becomes "42.4", then 42.4f. The notification
     * is built on first use. At 100 or more it is cancelled, the detail page gets state 1 and the
     * object is dropped so the next download builds a new one.
     */
    public void notifyUpgrade(float downloadSchedule)
    {
        Log.debug(TAG, "in notifyUpgrade,percent:" + downloadSchedule);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat df = new DecimalFormat("#0.0", symbols);
        downloadPercent = Float.valueOf(df.format(downloadSchedule));
        
        if (downloadNotify == null)
        {
            createUpgradeNotification();
        }

        // The bar takes the integer part, so 42.4 shows as 42 of 100.
        downloadNotify.contentView.setProgressBar(R.id.pb, 100, (int) downloadPercent, false);
        if((int) downloadPercent >= 100)
        {
        	downloadNotify.flags = Notification.FLAG_AUTO_CANCEL;
        	downloadNotify.contentView.setCharSequence(R.id.tv, "setText", getResources().getString(R.string.notify_status_finished));
        	nm.cancel(download_notification);
        	notifyDetailPage(1);
        	downloadNotify = null;
        }
        else
        {
        	// Below 100 the button reads pause, the text shows the percent, the detail page gets
        	// state 4 and the notification is reposted.
        	downloadNotify.contentView.setCharSequence(R.id.continue1, "setText", getResources().getString(R.string.notify_action_pause));
        	downloadNotify.contentView.setCharSequence(R.id.tv, "setText", getResources().getString(R.string.notify_status_download) + downloadPercent + "%");
        	notifyDetailPage(4);
        	showUpgradeNotification();
        }
        
    }
    
    /**
     * Sends the state as an empty message to the detail screen's handler when one is registered: 1
     * when the download reaches 100, 2 on pause and 4 on each progress update.
     */
    private void notifyDetailPage(int state){
    	// 通知详情页下载状态
    	Handler appDetailHandler = NoticeManager.getNoticeManager().getDetailHandler();
    	if(appDetailHandler != null){
			appDetailHandler.sendEmptyMessage(state);
    	}
    }
    
    /**
     * Stores the rounded percent but changes the notification only when one exists; the paused
     * flag makes the next button press resume instead of cancel.
     */
    public void pauseUpgrade(float downloadSchedule)
    {
        Log.debug(TAG, "in pauseUpgrade");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat df = new DecimalFormat("#0.0", symbols);
        downloadPercent = Float.valueOf(df.format(downloadSchedule));
        
        if (downloadNotify != null)
        {
        	downloadPaused = true;
        	notifyDetailPage(2);
        	downloadNotify.contentView.setCharSequence(R.id.continue1, "setText", getResources().getString(R.string.notify_action_continue));
        	downloadNotify.contentView.setCharSequence(R.id.tv, "setText", getResources().getString(R.string.notify_status_paused));
        	showUpgradeNotification();
        }
    }
    
    /**
     * Builds the notification with a custom layout whose button sends SWITCH_EVENT, and registers
     * the receiver for it, replacing any earlier one so only one is active. The request code is
     * the hash of a random UUID, so each call normally gets its own PendingIntent.
     */
    public void createUpgradeNotification()
    {
    	if (nm == null)
    	{
    		nm = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
    	}
    	
    	Intent switchIntent = new Intent(SWITCH_EVENT);
    	PendingIntent sendIntent = PendingIntent.getBroadcast(this, UUID.randomUUID()
                .hashCode(), switchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

    	
    	String tickerText = getResources().getString(R.string.notify_action_update) + " " + getResources().getString(R.string.app_name);
    	
    	// Only built here; posting happens in showUpgradeNotification.
    	downloadNotify = new Notification(R.drawable.download, tickerText, System.currentTimeMillis());
    	downloadNotify.flags = Notification.FLAG_AUTO_CANCEL;
    	
    	downloadNotify.contentView = new RemoteViews(this.getPackageName(), R.layout.notification);
    	downloadNotify.contentView.setTextViewText(R.id.down_app, getResources().getString(R.string.notify_action_update) + " " + getResources().getString(R.string.app_name));
    	downloadNotify.contentView.setTextViewText(R.id.tv, getResources().getString(R.string.notify_status_download));
    	downloadNotify.contentView.setViewVisibility(R.id.continue1, View.VISIBLE);
    	downloadNotify.contentView.setOnClickPendingIntent(R.id.continue1, sendIntent);
    	downloadNotify.contentView.setProgressBar(R.id.pb, 100, 0, false);
    	
    	if (upgradeBtnListener != null)
    	{
    		unregisterReceiver(upgradeBtnListener);
    	}
    	upgradeBtnListener = new BroadcastReceiver()
    	{
    		@Override
    		public void onReceive(Context context, Intent intent)
    		{
    			if (intent != null && intent.getAction() != null && SWITCH_EVENT.equals(intent.getAction()))
    			{
    				// The button toggles on downloadPaused. When not paused it cancels the download,
    				// using getRecvAddr/getSendAddr/getRecvType as appName/packageURL/packageName.
    				// When paused it resumes the download through upgradeMdm.
    				if(!downloadPaused)
    				{
    					loginManager.cancelDownloadApp(ParentActivity.this, "{appName:\"" + loginManager.getRecvAddr() + 
    							"\",packageURL:\"" + loginManager.getSendAddr() + "\",packageName:\"" + loginManager.getRecvType() + "\"}");
    				}
    				else
    				{
    					// 暂停状态下继续下载
    					downloadPaused = false;
    					downloadNotify.contentView.setCharSequence(R.id.continue1, "setText", getResources().getString(R.string.notify_action_pause));
    					downloadNotify.contentView.setCharSequence(R.id.tv, "setText", getResources().getString(R.string.notify_status_download));
    					loginManager.upgradeMdm("{packageURL:\"" + loginManager.getSendAddr() + "\",appName:\"" + loginManager.getRecvAddr() +
    							"\",packageName:\"" + loginManager.getRecvType() + "\",appVersion:\"" + loginManager.getSendPort() + 
    							"\",appSize:\"" + loginManager.getRecvSecureType() + "\"}", ParentActivity.this, null);
    				}
    				showUpgradeNotification();
    				
    				// Reaching 100 by the time the button is handled also cancels and drops the
    				// notification.
    				if((int) downloadPercent >= 100)
    				{
    					nm.cancel(download_notification);
    					downloadNotify = null;
    				}
    				
    				Log.debug("TAG", "test");
    			}
    		}
    	};
    	
    	// Only senders holding the named permission can deliver SWITCH_EVENT here; the null
    	// scheduler runs onReceive on the main thread.
    	registerReceiver(upgradeBtnListener, new IntentFilter(SWITCH_EVENT), "com.huawei.anyoffice.permisson.SIGNATURE", null);    	
    }
    
    /**
     * Posts or refreshes under the fixed id download_notification, so each update replaces the
     * previous one; nm must already be set, which createUpgradeNotification does.
     */
    public void showUpgradeNotification()
    {
    	if(downloadNotify != null)
    	{
    		nm.notify(download_notification, downloadNotify);	
    	}
    }
    
    /**
     * Unpacks a 1006 message: flag chooses pause or progress and downloadSchedule carries the
     * percent; a missing or unknown flag does nothing.
     */
    public void showUpgradeProgress(Message msg)
    {
    	Bundle extra = msg.getData();
    	String flag = extra.getString("flag");
    	if (flag == null)
        {
            return;
        }
    	else if (flag.equals("pauseUpgrade"))
        {
        	float percent = extra.getFloat("downloadSchedule");
            pauseUpgrade(percent);
        }
    	else if (flag.equals("notifyUpgrade"))
        {
        	float percent = extra.getFloat("downloadSchedule");
            notifyUpgrade(percent);
        }
    }
    
    /**
     * Goes through handler code 1008 so callers on any thread reach the toast on the handler's
     * thread; this form passes 1 as arg1.
     */
    public void showToast(String reason)
    {
        Message msg = new Message();
        msg.what = 1008;
        msg.obj = reason;
        msg.arg1 = 1;
        this.handler.sendMessage(msg);
    }
    
    public void showToast(String reason, int lang)
    {
        Message msg = new Message();
        msg.what = 1008;
        msg.obj = reason;
        msg.arg1 = lang;
        this.handler.sendMessage(msg);
    }
    
    /**
     * Posts to this activity's handler, so the message is dispatched by what code in
     * CallbackImplementation.
     */
    public void sendMessage(Message msg)
    {
        this.handler.sendMessage(msg);
        
    }
    
    /**
     * In landscape mode each configuration change forces landscape again; other modes keep the
     * orientation set in onCreate.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        
        if (Config.isLandscapeMode())
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
    
    /**
     * Calls ActivityManager's forceStopPackage by reflection, looking the method up on the runtime
     * class of the service. The listed reflection failures are logged and swallowed, so a caller
     * looping over packages carries on with the next one.
     */
    private void forceStopPackage(String pkgName)
    {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        try
        {
        	 //通过反射获取类对象
        	 Log.info(TAG, "BEIJING_ROM -> forceStopPackage > start");

        	 Class cls = Class.forName(am.getClass().getName());
        	 //通过类对象获取方法
        	 Method method = cls.getMethod("forceStopPackage", String.class);

        	 //调用上隐藏方法
        	 method.invoke(am, pkgName);
        	 
        	 Log.info(TAG, "BEIJING_ROM -> forceStopPackage > ");
        	 
        } 
        catch (ClassNotFoundException e)
        {
        	Log.e(TAG, "forceStopPackage ClassNotFoundException");
			
		} catch (NoSuchMethodException  e)
		{
			Log.e(TAG, "forceStopPackage NoSuchMethodException");
			  
		} catch (IllegalArgumentException  e)
		{
			Log.e(TAG, "forceStopPackage IllegalArgumentException");

			
		} catch (IllegalAccessException  e)
		{
			Log.e(TAG, "forceStopPackage IllegalAccessException");
			
		} catch (InvocationTargetException  e)
		{

			Log.e(TAG, "forceStopPackage InvocationTargetException");
		}
        
        Log.info(TAG, "BEIJING_ROM -> forceStopPackage > end ");
    }
    
    /**
     * Reacts only to Integer data equal to BEIJING_ROM_MSG_EXIT_ANYOFFICE; other payloads leave
     * msgCode at -1 and are only logged. On a match it writes 0 to a system setting, stops each
     * listed package when KillThirdPartyApp is '1', and stops its own package last.
     */
    @Override
    public void update(Observable observable, Object data)
    {
        int msgCode = -1;
        
        if (data instanceof Integer)
        {
            msgCode = (Integer) data;
        }
        
        Log.info(TAG, "BEIJING_ROM -> update msgCode:" + msgCode);
        // 退出AO程序
        if (BEIJING_ROM_MSG_EXIT_ANYOFFICE == msgCode)
        {
            Log.info(TAG, "BEIJING_ROM -> finishAnyOffice start");
            
            Settings.System.putInt(getContentResolver(), "anyoffice", 0);
            
            if ("1".equals(Config.getKillThirdPartyApp()))
            {
                String killAppListStr = Config.getKillThirdPartyAppList();
                Log.info(TAG, "BEIJING_ROM -> killAppListStr:" + killAppListStr);
                // 列表不为空时，逐个强制停止列表中的程序
                if (!TextUtils.isEmpty(killAppListStr))
                {
                    // 列表以逗号分隔包名
                    String[] pkgArray = killAppListStr.split(",");
                    // Entries are used exactly as split, so spaces around commas stay part of a
                    // name. Example: "a.b,c.d" stops a.b and then c.d.
                    for (int i = 0; i < pkgArray.length; i++)
                    {
                        forceStopPackage(pkgArray[i]);
                    }
                }
            }
            
            Log.info(TAG, "BEIJING_ROM -> forceStopAllPackage end");
            
            forceStopPackage(getPackageName());
        }
    }
    
    /**
     * 获取缓存日志文件上传选择
     */
    public String getUploadLogChoseData()
    {
        if ("0".equals(Config.getLogChoseSwitch()))
        {
            return "";
        }
        
        // The file saveUploadLogChoseData writes with openFileOutput, in the app's files folder.
        File file = new File(getFilesDir(), "logchose.txt");
        if (!file.exists())
        {
            return null;
        }

        FileInputStream fis = null;
        try
        {
            fis = this.openFileInput("logchose.txt");
            byte buf[] = new byte[1024];
            StringBuilder jsonBuilder = new StringBuilder("");
            int size = 0;
            // Reads in 1024-byte chunks until read returns -1 at end of file.
            while ((size = fis.read(buf)) > 0)
            {
                String out = new String(buf, 0, size, "UTF-8");
                jsonBuilder.append(out);
            }
            
            String jsonStr = jsonBuilder.toString();
            if (TextUtils.isEmpty(jsonStr))
            {
                return null;
            }

            JSONObject LogChoseObject = new JSONObject(jsonStr);
            // getString coerces the stored value to text, so a saved 1 or true comes back as "1"
            // or "true".
            return LogChoseObject.getString("uploadcrashlog");

        }
        catch (FileNotFoundException e)
        {
            Log.e(TAG, "deleteUploadLogChoseData FileNotFoundException");
        }
        catch (IOException e)
        {
            Log.e(TAG, "deleteUploadLogChoseData IOException");
        }
        catch (JSONException e)
        {
            Log.e(TAG, "deleteUploadLogChoseData JSONException");
        }
        finally
        {
            if (fis != null)
            {
                try
                {
                    fis.close();
                }
                catch (IOException e)
                {
                    Log.e(TAG, "deleteUploadLogChoseData close inputStream IOException");
                }
            }
        }
        return null;
    }
    
    /**
     * 保存缓存日志文件上传选择
     */
    public void saveUploadLogChoseData(String logChoseData)
    {
        // 开关关闭时不保存，直接返回
        if ("0".equals(Config.getLogChoseSwitch()))
        {
            return;
        }
        
        FileOutputStream fos = null;
        try
        {
            fos = this.openFileOutput("logchose.txt", MODE_PRIVATE);
            String uploadCrashLogStr = "{uploadcrashlog:";
            uploadCrashLogStr += logChoseData + "}";
            fos.write(uploadCrashLogStr.getBytes("UTF8"));
        }
        catch (FileNotFoundException e)
        {
            Log.e(TAG, "saveUploadLogChoseData FileNotFoundException");
        }
        catch (IOException e)
        {
            Log.e(TAG, "saveUploadLogChoseData IOException");
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    Log.e(TAG, "saveUploadLogChoseData close outputStream IOException");
                }
            }
        }
    }
    
    /**
     * Both overrides only log around the default state handling and add nothing to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        Log.keyInfo(TAG, "onSaveInstanceState");
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        Log.keyInfo(TAG, "onRestoreInstanceState");
    }
    
    /**
     * Keep Activity's identity-based equality and hash code.
     */
    @Override
    public boolean equals(Object obj)
    {
        return super.equals(obj);
    }
    
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }
    
    /**
     * Confirm button of the exit dialog from onStart: the exit state is reset first so a later
     * onStart does not show the dialog again, then every registered activity is finished and the
     * app is killed.
     */
    private static class OnClickListenerImplementation implements View.OnClickListener
    {
        private final AnyAlertDialog dialog;
        
        private OnClickListenerImplementation(AnyAlertDialog dialog)
        {
            this.dialog = dialog;
        }
        
        @Override
        public void onClick(View v)
        {
            AppExitReceiver.setExitState(0);
            dialog.dismissDialog();
            List<ParentActivity> list = Utils.getActivityStack();
            for (ParentActivity parentActivity : list)
            {
                parentActivity.finish();
            }
            Utils.killApp();
        }
    };
    
    /**
     * Confirm button of the unified account notice: clears session data with an empty argument and
     * kills the app.
     */
    private static class QuitOnClickListener implements View.OnClickListener
    {

        private final AnyAlertDialog dialog;

        private QuitOnClickListener(AnyAlertDialog dialog)
        {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v)
        {
            dialog.dismissDialog();
            SettingManager.getInstance().clearSessionData("");
            Utils.killApp();
        }
    }
    
    /**
     * Only closes its dialog; used for the location-denied notice.
     */
    private static class DialogDismissOnClickListener implements View.OnClickListener {

		private final AnyAlertDialog dialog;

		private DialogDismissOnClickListener(AnyAlertDialog dialog) {
			this.dialog = dialog;
		}

    	@Override
    	public void onClick(View v) {
    		dialog.dismissDialog();
    	}
    
    }
}
