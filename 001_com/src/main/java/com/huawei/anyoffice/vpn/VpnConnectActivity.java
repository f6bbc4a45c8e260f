/*
 * Shows the VPN connection screen and drives connecting and disconnecting. It reads the status
 * kept statically by the VPN service class and redraws whenever a local MSG_VPN_UPDATE_TO_UI
 * broadcast arrives. A start goes through startVpn, which gets system consent via
 * VpnService.prepare and ends in onActivityResult; that method starts the service only if no
 * forbidden hint is stored. When launched with the "startAppVpn" extra, the screen runs on demand:
 * it starts the VPN once the environment is ready, and on reaching status 1 it sets a result and
 * finishes so the caller resumes. The source names are cleared as soon as the attempt ends, so
 * each caller is answered at most once.
 */
package com.huawei.anyoffice.vpn;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.VpnService;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.vpn.aidl.AnyOfficeVpnServiceProvider;
import com.huawei.svn.hiwork.R;

/**
 * Registers itself as an environment-init listener in init, so onInitCompleted can start an
 * on-demand VPN once initialization finishes.
 */
public class VpnConnectActivity extends ParentActivity implements IApplication.EnvInitListener
{

	private static final String TAG = "VpnConnectActivity";

	private Context context = this;

	/**
	 * 接收Service发送过来的LocalBroadcasr
	 */
	private MyReceiver receiver;

	/**
	 * This action is registered in onCreate and checked in MyReceiver. Senders must post this
	 * exact string through the LocalBroadcastManager.
	 */
	public static final String MSG_VPN_UPDATE_TO_UI = "com.huawei.anyoffice.vpn.updateUI";

	/**
	 * VPN帮助页面
	 */
	private ImageView vpn_settings;

	/**
	 * VPN提示文本框
	 */
	private TextView tv_connect_status_hints;

	private TextView tv_connect_failed_hints;

	private TextView btn_connect_status_tv;

	/**
	 * 断开或连接按钮
	 */
	private ImageView btn_connect_status_bg;

	/**
	 * 用于展示VPN连接Loading
	 */
	private ImageView img_connect_status;

	/**
	 * 断开或连接按钮背景板
	 */
	private RelativeLayout rtl_connect_status;

	/**
	 * 用于VPN连接失败的背景图
	 */
	private ImageView img_network_err;

	/**
	 * 返回按钮
	 */
	private RelativeLayout img_back;

	/**
	 * 用于点击事件
	 */
	private View.OnClickListener onClickListener;

	/**
	 * 连接动画
	 */
	private AnimationDrawable animationDrawable;

	/**
	 * Created only by animationConnecting. While it is null, updateView skips cancelling it.
	 */
	private ValueAnimator connectingAnimator;

	/**
	 * 请求码
	 */
	private static final int MSG_VPN_VPNSERVICE_PREPARE_REQUESTCODE = 1000;

	private Intent intent;

	/**
	 * Set by parseStartIntent when the launch intent carries "startAppVpn". It switches the back
	 * button, onInitCompleted and onResume to their on-demand behaviour.
	 */
	private boolean startVpnOnDemand = false;

	/**
	 * backToSrcApp and MyReceiver treat the launch as waiting for a result only while both source
	 * names are non-empty. Clearing either one ends that wait.
	 */
	private String srcPackageName = null;

	private String srcActivityName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Log.info(TAG, "onCreate start");

		// On a restart with a forbidden hint, the activity finishes before any layout or receiver
		// is set up. receiver therefore stays null and onDestroy skips unregistering it.
		if (Utils.isRestartFlag() && VpnConfiguration.getVpnForbiddenHints() != null)
		{
			Log.error(TAG, "onCreate secCheck Not passed Activity is finish");
			finish();
		}
		else
		{
			
			setContentView(R.layout.activity_vpn_connect);
			// init must run before the checks below, because parseStartIntent inside it sets
			// startVpnOnDemand.
			init();
			if (null != VpnConfiguration.getVpnForbiddenHints())
			{
			    // Status 6 makes updateView show the stored forbidden message with the connect
			    // panel hidden.
			    AnyOfficeVpnService.setVpnConnectStatus(6);
			}
			receiver = new MyReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(MSG_VPN_UPDATE_TO_UI);

			LocalBroadcastManager.getInstance(VpnConnectActivity.this).registerReceiver(receiver,
					intentFilter);

			// Starts at once only when not connected, the environment is already initialized, and
			// either the launch is on demand or the saved started-by-user flag is set. Otherwise
			// an on-demand start waits for onInitCompleted.
			if (AnyOfficeVpnService.getVpnConnectStatus() != 1)
			{	
			    if (MessageService.getEnvInitializeStatus())
			    {
    			    if (startVpnOnDemand || VpnConfiguration.isVpnStartedByUser())
    			    {
    			        startVpn();
    			    }
			    }
			}

			// If the VPN is already connected, an on-demand caller gets its result here without
			// waiting for a broadcast.
			if (AnyOfficeVpnService.getVpnConnectStatus() == 1)
			{
				backToSrcApp();
			}
			
			Log.info(TAG, "onCreate end");
		}
	}
	
	private void parseStartIntent()
	{
	    Intent intent = getIntent();
	    if (intent == null)
	    {
	        return;
	    }
	    // Only the presence of the extra matters. The source names may come back null, and then
	    // backToSrcApp never finishes the screen.
	    if (intent.hasExtra("startAppVpn"))
	    {
	        startVpnOnDemand = true;
	        srcPackageName = intent.getStringExtra("srcPackageName");
	        srcActivityName = intent.getStringExtra("srcActivityName");
	    }
	}

	private void init()
	{
		initView();
		initListener();
		parseStartIntent();
		((IApplication) getApplication()).addEnvInitListener(this);
	}

	private void initView()
	{
		this.img_back = (RelativeLayout) findViewById(R.id.img_back);
		this.img_connect_status = (ImageView) findViewById(R.id.img_connect_status);
		this.btn_connect_status_bg = (ImageView) findViewById(R.id.btn_connect_status_bg);
		this.img_network_err = (ImageView) findViewById(R.id.img_network_err);
		this.vpn_settings = (ImageView) findViewById(R.id.vpn_settings);
		this.tv_connect_status_hints = (TextView) findViewById(R.id.tv_connect_status_hints);
		this.tv_connect_failed_hints = (TextView) findViewById(R.id.tv_connect_failed_hints);
		this.btn_connect_status_tv = (TextView) findViewById(R.id.btn_connect_status_tv);
		this.rtl_connect_status = (RelativeLayout) findViewById(R.id.rtl_connect_status);
	}

	private void initListener()
	{

		this.onClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				switch (view.getId())
				{
					case R.id.btn_connect_status_bg:

						startOrStopVpn();
						break;
					case R.id.img_back:

						// On-demand launches leave through Utils.killApp instead of just finishing
						// this screen.
						if (startVpnOnDemand)
						{
							Utils.killApp();
						}
						else
						{
						    finish();
                            overridePendingTransition(0, R.anim.out_to_right);
						}

						break;
					default:
						break;
				}
			}
		};

		this.btn_connect_status_bg.setOnClickListener(this.onClickListener);
		this.vpn_settings.setOnClickListener(this.onClickListener);
		this.img_back.setOnClickListener(this.onClickListener);

	}

	/**
	 * Does nothing while a forbidden hint is stored. Connecting goes through startVpn.
	 * Disconnecting first saves started-by-user as "0", so a later onCreate no longer starts the
	 * VPN automatically, then asks the service provider to stop.
	 */
	private void startOrStopVpn()
	{

		Log.info(TAG, "Click button to start or stop vpn, currentStatus = "
				+ AnyOfficeVpnService.getVpnConnectStatus());

        if (VpnConfiguration.getVpnForbiddenHints() != null)
        {
            return;
        }
		
		if (AnyOfficeVpnService.getVpnConnectStatus() != 1)
		{
			startVpn();
         }else{
        	 // A result of 1 means the flag was not saved; this is logged, and the stop request
        	 // still goes ahead.
        	 if (1 == VpnConfiguration.setVpnStartedByUser(false))
             {
                 Log.e(TAG, "saveAutoConnect false failed");
             }
             
             try
             {
                 AnyOfficeVpnServiceProvider vpnServiceProvider = ((IApplication)getApplicationContext()).getVpnServiceProvider();
                 // When the application returns no provider, the stop request is skipped.
                 if (vpnServiceProvider != null)
                 {
                     vpnServiceProvider.stopVpn();
                 }
             }
             catch (RemoteException e)
             {
                 Log.e(TAG, "vpn service error");
             }
         }

		Log.info(TAG, "start or stop vpn end");

	}

	/**
	 * VpnService.prepare returns null once consent has been granted, so both branches end in
	 * onActivityResult with request code 1000 and RESULT_OK.
	 */
	private void startVpn()
	{
		Log.info(TAG, "startVpn start currentStatus = "
				+ AnyOfficeVpnService.getVpnConnectStatus());
		if (AnyOfficeVpnService.getVpnConnectStatus() != 1)
		{
			// 有就跳转到系统提示授权界面 没有直接开启
			Intent intent = VpnService.prepare(context);
			if (intent != null)
			{
				Log.info(TAG, "intent != null");
				startActivityForResult(intent,
						MSG_VPN_VPNSERVICE_PREPARE_REQUESTCODE);
			}
			else
			{
				Log.info(TAG, "intent == null");
				// Called directly to reuse the start logic, since no consent screen is shown in
				// this case.
				onActivityResult(MSG_VPN_VPNSERVICE_PREPARE_REQUESTCODE, RESULT_OK,
						null);
			}
		}
		Log.info(TAG, "startVpn end");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Log.info(TAG, "onActivityResult start");
		
		// A cancelled consent screen returns a result other than RESULT_OK, so nothing starts and
		// the status stays as it was.
		if (requestCode == MSG_VPN_VPNSERVICE_PREPARE_REQUESTCODE
				&& resultCode == RESULT_OK)
		{
			String reason = VpnConfiguration.getVpnForbiddenHints();
			Log.error("AnyOfficeLogin ", "VpnConnectActivity"+ 
			        "try to start vpn, vpnForbiddenHints="+reason);
			// The hint is checked again at start time, so a forbidden state stored while the
			// consent screen was open still blocks the start.
			if (reason == null)
			{
				Intent intent = new Intent(VpnConnectActivity.this, AnyOfficeVpnService.class);
				// The extra tells the service which screen started it.
				intent.putExtra("startFrom", "vpnConnectActivity");
				startService(intent);
			}
		}
		Log.info(TAG, "onActivityResult end");
	}

	/**
	 * Puts the current status in the "appVpnStatus" extra, then clears the source names and the
	 * on-demand flag before finishing, so later broadcasts cannot answer the caller again.
	 */
	private void backToSrcApp()
	{
		if (!TextUtils.isEmpty(srcActivityName)
				&& !TextUtils.isEmpty(srcPackageName))
		{
		    Intent intent = new Intent();
		    intent.putExtra("appVpnStatus", AnyOfficeVpnService.getVpnConnectStatus());
			setResult(RESULT_OK, intent);
			
			srcActivityName = null;
			srcPackageName = null;
			startVpnOnDemand = false;
			finish();
		}
	}

	@Override
	public void onInitCompleted(boolean success)
	{
		// Only on-demand launches react to the environment becoming ready.
		if (startVpnOnDemand)
		{
			boolean isAutoLogin = VpnConfiguration.isAutoLogin();
			String reason = VpnConfiguration.getVpnForbiddenHints();
			
			// A forbidden hint sets status 6 and posts updateView to the UI thread because it
			// touches views. Clearing the source names stops MyReceiver from waiting for a
			// connection.
			if (null != reason)
			{
				AnyOfficeVpnService.setVpnConnectStatus(6);
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						updateView();
					}
				});
				srcPackageName = null;
				srcActivityName = null;
			}
			else if (isAutoLogin || Utils.isRestartFlag())
			{
				startVpn();
			}
			else
			{
				LoginManager.getInstance().startPageSkip(this);
			}
			
			Log.error("VpnConnectActivity", "on init complete, "+ 
			        "vpnForbiddenHints=" + reason);
		}
		
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Log.info(TAG, "onResume start");
		boolean isAutoLogin = VpnConfiguration.isAutoLogin();
		int currentStatus = AnyOfficeVpnService.getVpnConnectStatus();
		// Covers an on-demand launch after a restart with auto-login off: if the screen resumes at
		// status 0, the VPN is started.
		if (startVpnOnDemand && !isAutoLogin && (Utils.isRestartFlag()) 
		        && (0 == currentStatus))
		{
			startVpn();
		}
		// Runs on every resume so the screen matches any status change made while it was paused.
		updateView();
		Log.info(TAG, "onResume end");
	}

	@Override
	public void onDestroy()
	{
		Log.e(TAG, "onDestroy");
		super.onDestroy();
		// receiver is null when onCreate finished early.
		if (null != receiver)
		{
			LocalBroadcastManager.getInstance(VpnConnectActivity.this).unregisterReceiver(
					receiver);
		}
	}

	/**
	 * 更新VPN界面
	 */
	private void updateView()
	{
		Log.info(TAG, "updateView  start -----> currentStatus = "
				+ AnyOfficeVpnService.getVpnConnectStatus());
		// Each case resets every shared widget, because the previous status may have left the
		// error image, red text or hidden button panel showing. All cases except 2 stop both
		// animations first.
		switch (AnyOfficeVpnService.getVpnConnectStatus())
		{
			// VPN未连接
			case 0:
				if (animationDrawable != null)
				{
					animationDrawable.stop();
				}
				if (connectingAnimator != null)
				{
					connectingAnimator.cancel();
				}
				this.tv_connect_status_hints
						.setText(Constant.getString().VPN_CONNECT_STATUS_DISCONNECT_ACTIVITY);
				this.tv_connect_status_hints.setTextColor(Color
						.parseColor("#344D5A"));
				this.img_network_err.setVisibility(View.GONE);
				this.tv_connect_failed_hints.setVisibility(View.GONE);
				this.rtl_connect_status.setVisibility(View.VISIBLE);
				this.btn_connect_status_bg
						.setImageResource(R.drawable.connect_button_active);
				this.btn_connect_status_tv
						.setText(Constant.getString().VPN_CONNECT_BTN_STATUS_CONNECT);
				this.img_connect_status.setImageResource(R.drawable.un_connect_pic);
				
				break;
			// VPN已连接
			case 1:
				if (animationDrawable != null)
				{
					animationDrawable.stop();
				}
				if (connectingAnimator != null)
				{
					connectingAnimator.cancel();
				}
				
				this.tv_connect_status_hints
						.setText(Constant.getString().VPN_CONNECT_STATUS_CONNECTED_ACTIVITY);
				this.tv_connect_status_hints.setTextColor(Color
						.parseColor("#344D5A"));
				this.img_network_err.setVisibility(View.GONE);
				this.tv_connect_failed_hints.setVisibility(View.GONE);
				this.rtl_connect_status.setVisibility(View.VISIBLE);
				this.btn_connect_status_bg
						.setImageResource(R.drawable.disconnect_button);
				this.btn_connect_status_tv
						.setText(Constant.getString().VPN_CONNECT_BTN_STATUS_DISCONNECT);
				this.img_connect_status.setImageResource(R.drawable.connected_pic);
				
				break;
			// VPN正在连接中
			case 2:
				this.img_network_err.setVisibility(View.GONE);
				this.tv_connect_failed_hints.setVisibility(View.GONE);
				this.tv_connect_status_hints.setText(Constant
						.getString().VPN_CONNECT_STATUS_CONNECTING_ACTIVITY);
				this.tv_connect_status_hints.setTextColor(Color
						.parseColor("#344D5A"));
				// Hiding the button panel removes the connect control while connecting; statuses 4
				// and 6 hide it the same way.
				this.rtl_connect_status.setVisibility(View.INVISIBLE);
				this.img_connect_status
						.setImageResource(R.drawable.vpn_connecting_animation);
				// The cast requires the connecting resource to be an animation-list drawable; any
				// other drawable type throws ClassCastException here.
				animationDrawable = (AnimationDrawable) this.img_connect_status.getDrawable();
				animationDrawable.start();
				if (connectingAnimator != null && !connectingAnimator.isRunning())
				{
					animationConnecting();
				}
				break;
			// VPN连接失败
			case 3:
				if (animationDrawable != null)
				{
					animationDrawable.stop();
				}
				if (connectingAnimator != null)
				{
					connectingAnimator.cancel();
				}
				this.img_network_err.setVisibility(View.VISIBLE);
				this.tv_connect_failed_hints.setVisibility(View.VISIBLE);

				this.tv_connect_status_hints
						.setText(Constant.getString().VPN_CONNECT_STATUS_DISCONNECT_ACTIVITY);
				this.tv_connect_failed_hints
						.setText(Constant.getString().VPN_CONNECT_FAILED_REASON_HINTS);
				this.tv_connect_status_hints.setTextColor(Color
						.parseColor("#FF6978"));
				this.tv_connect_failed_hints.setTextColor(Color
						.parseColor("#FF6978"));
				this.rtl_connect_status.setVisibility(View.VISIBLE);
				// Statuses 3 and 5 use connect_button, while status 0 uses connect_button_active.
				this.btn_connect_status_bg.setImageResource(R.drawable.connect_button);
				this.btn_connect_status_tv
						.setText(Constant.getString().VPN_CONNECT_BTN_STATUS_CONNECT);
				this.img_connect_status.setImageResource(R.drawable.un_connect_pic);
				break;
			// VPN需登录或被禁止，显示禁止提示或登录提示
			case 4:
			case 6:
				if (animationDrawable != null)
                {
                    animationDrawable.stop();
                }
                if (connectingAnimator != null)
                {
                    connectingAnimator.cancel();
                }
                this.img_network_err.setVisibility(View.VISIBLE);
                this.tv_connect_failed_hints.setVisibility(View.VISIBLE);
                this.tv_connect_status_hints
                        .setText(Constant.getString().VPN_CONNECT_STATUS_DISCONNECT_ACTIVITY);
                // A stored forbidden message takes priority. Without one, the need-login text is
                // shown, so status 4 with no hint reads as a login prompt.
                String vpnForbidden = VpnConfiguration.getVpnForbiddenHints();
                if (null == vpnForbidden)
                {
                    vpnForbidden =
                            Constant.getString().VPN_CONNECT_FAILED_NEED_LOGIN_HINTS;
                }
                this.tv_connect_failed_hints.setText(vpnForbidden);
                this.tv_connect_status_hints.setTextColor(Color
                        .parseColor("#FF6978"));
                this.tv_connect_failed_hints.setTextColor(Color
                        .parseColor("#FF6978"));
                
                this.rtl_connect_status.setVisibility(View.INVISIBLE);
                this.btn_connect_status_bg
                        .setImageResource(R.drawable.connect_button);
                this.btn_connect_status_tv
                        .setText(Constant.getString().VPN_CONNECT_BTN_STATUS_CONNECT);
                this.img_connect_status.setImageResource(R.drawable.un_connect_pic);
                break;

			// 网络不可用
			case 5:
				if (animationDrawable != null)
				{
					animationDrawable.stop();
				}
				if (connectingAnimator != null)
				{
					connectingAnimator.cancel();
				}
				this.img_network_err.setVisibility(View.VISIBLE);
				this.tv_connect_failed_hints.setVisibility(View.VISIBLE);
				this.tv_connect_status_hints
						.setText(Constant.getString().VPN_CONNECT_STATUS_DISCONNECT_ACTIVITY);
				this.tv_connect_failed_hints
						.setText(Constant.getString().VPN_CONNECT_FAILED_NETWORK_IS_UNAVAILABLE_HINTS);
				this.tv_connect_status_hints.setTextColor(Color
						.parseColor("#FF6978"));
				this.tv_connect_failed_hints.setTextColor(Color
						.parseColor("#FF6978"));
				this.rtl_connect_status.setVisibility(View.VISIBLE);
				this.btn_connect_status_bg
						.setImageResource(R.drawable.connect_button);
				this.btn_connect_status_tv
						.setText(Constant.getString().VPN_CONNECT_BTN_STATUS_CONNECT);
				this.img_connect_status.setImageResource(R.drawable.un_connect_pic);
				break;
			default:
				break;
		}
		Log.info(TAG, "updateView  end");
	}

	/**
	 * 循环切换"连接中"提示文字的动画
	 */
	private void animationConnecting()
	{
		Log.info(TAG, "animationConnecting  start");
		// Counts from 0 to 3 over 600 ms and restarts without end until updateView cancels it.
		connectingAnimator = ValueAnimator.ofInt(0, 3);
		connectingAnimator.setDuration(600);
		connectingAnimator.setRepeatMode(ValueAnimator.RESTART);
		connectingAnimator.setRepeatCount(ValueAnimator.INFINITE);
		connectingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
				{
					@Override
					public void onAnimationUpdate(ValueAnimator animation)
					{
						// Values 0, 1 and 2 each pick one text. Value 3 is reached only at the end
						// of a cycle and matches no branch, so the text stays as it was.
						Integer i = (Integer) animation.getAnimatedValue();

						if (i.intValue() == 0)
						{
							tv_connect_status_hints
									.setText(Constant.getString().VPN_CONNECT_STATUS_CONNECTING_ANIMATOR_1);
						}
						else if (1 == i.intValue())
						{
							tv_connect_status_hints
									.setText(Constant.getString().VPN_CONNECT_STATUS_CONNECTING_ANIMATOR_2);
						}
						else if (2 == i.intValue())
						{
							tv_connect_status_hints
									.setText(Constant.getString().VPN_CONNECT_STATUS_CONNECTING);
						}
					}
				});
		connectingAnimator.start();
		Log.info(TAG, "animationConnecting  end");
	}

	/**
	 * 接收VPN状态变化广播并刷新界面
	 */
	public class MyReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{

			Log.info(TAG, " MyReceiver OnReceiver" + " src: " + srcPackageName
					+ ", " + srcActivityName + ", " + Utils.isRestartFlag()
					+ ", vpnStatus=" + AnyOfficeVpnService.getVpnConnectStatus());
			// Only the update action is handled; other intents are ignored.
			if (intent != null && MSG_VPN_UPDATE_TO_UI.equals(intent.getAction()))
			{
				updateView();
				// This step applies only to an on-demand caller that is still waiting for a
				// result.
				if (!TextUtils.isEmpty(srcPackageName)
						&& !TextUtils.isEmpty(srcActivityName))
				{
					int status = AnyOfficeVpnService.getVpnConnectStatus();
					if (status == 1)
					{
						backToSrcApp();
					}
					else if (status != 2 && status != 0)
					{
						srcPackageName = null;
						srcActivityName = null;
					}

				}
			}
		}
	}
}
