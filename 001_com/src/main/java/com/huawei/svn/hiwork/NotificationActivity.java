/*
 * Shows one notification as a borderless dialog and closes itself once the dialog is answered. The
 * Intent extra "type" chooses the behaviour. It picks a title from NotificationReceiver's Chinese
 * or English title arrays by device country, decides whether the status-bar notification is
 * cancelled, and sets what the positive button says and does and whether a cancel button appears.
 * Type 3 calls DefenseManager on confirm, and type 4 swaps in a location prompt and opens the
 * system location settings. Every button path dismisses the dialog and then finishes the activity.
 */
package com.huawei.svn.hiwork;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.anyoffice.mdm.manager.DefenseManager;
import com.huawei.svn.base.ui.CustomAlertDialog;
import com.huawei.anyoffice.mdm.manager.DefenseManager;
import com.huawei.svn.hiwork.mdm.manager.NotificationReceiver;
import com.huawei.svn.log.Log;

import java.util.Locale;

public class NotificationActivity extends Activity{

	Context context = null;
	TextView textView_type=null;
	TextView textView_message =null;
	Button btn_sure=null;
	// 1:普通通知 2:MDM通知 3:请求激活设备管理器 4:GPS开启请求
	int type=-1;
	
	String message = null;
	String okString =null;
	String cancelString = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView below, or the framework throws
		// when content already exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 将activity设置成无标题Feature
		context=NotificationActivity.this;
		
		/**立即取消通知栏里的提示*/
		NotificationManager nm = (NotificationManager) context.getSystemService(Activity.NOTIFICATION_SERVICE);

		/**通过intent得到标题和消息*/
		setContentView(R.layout.shownotification);
		Intent intent=getIntent();
		Bundle bundle = intent.getExtras();
		// A missing "type" extra falls back to 1, the plain notification case.
		type=bundle.getInt("type", 1);
		
		// 如果不是GPS的开启通知，就取消通知栏上的提示
		if (4 != type) {
			// Cancelling by the id R.string.app_name clears only a notification posted under that
			// same id; type 4 leaves its notification in place.
			nm.cancel(R.string.app_name);
		}
		
		String titleString=null;
		
		//中文字符串匹配
		if("CN".toString().equals(Locale.getDefault().getCountry().toString())){
			
			switch(type){
			case 1:
				titleString = NotificationReceiver.chNotificationTitle[0];
				break;
			case 2:
				titleString = NotificationReceiver.chNotificationTitle[1];
				break;
			case 3:
				titleString = NotificationReceiver.chNotificationTitle[0];
				break;
			case 4:
				titleString = NotificationReceiver.chNotificationTitle[0];
				break;
			default:
				titleString = NotificationReceiver.chNotificationTitle[0];
				break;
			}
			
		}else{
			//英文字符匹配
			switch(type){
			case 1:
				titleString = NotificationReceiver.enNotificationTitle[0];
				break;
			case 2:
				titleString = NotificationReceiver.enNotificationTitle[1];
				break;
			case 3:
				titleString = NotificationReceiver.enNotificationTitle[1];
				break;
			case 4:
				titleString = NotificationReceiver.enNotificationTitle[0];
				break;
			default:
				titleString = NotificationReceiver.enNotificationTitle[0];
				break;
			}		
		}
		
		//将intent中的值装载到全局变量中
		message = bundle.getString("message");
		
		// gps定位改变后，填好数据
		if (4 == type) {
			// For type 4 the incoming message is replaced by the localized openGpsRequest string.
			message = getString(R.string.openGpsRequest);
		}
		
		
		final CustomAlertDialog noticeDialog = new CustomAlertDialog(this,this);
		 
        noticeDialog.setTitle(titleString);
        noticeDialog.setMessage(message);
        
        String positiveText = getString(R.string.ok);
        // GPS定位
        if (4 == type) {
            // Type 4 gets the "set" label because its positive button leads to the settings screen
            // rather than just closing.
            positiveText = getString(R.string.set);
        }
        
        /**确定按钮对应的事件*/
        noticeDialog.setPositiveButton(positiveText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	//请求激活DeviceAdmim
            	if(3==type)
            	{
            		Log.i("MDMjava-NotificationActivity","---PositiveButton onclick--admin active begin");
            		DefenseManager myDefenseManager = new DefenseManager(context);
            		// The context handed to DefenseManager is this activity, which is finished
            		// right after this call returns.
            		myDefenseManager.becomeDeviceManager2();
            		Log.i("MDMjava-NotificationActivity","---PositiveButton onclick--admin active end");        	
				}
            	// 如果是GPS定位
				if (4 == type) {
					Intent intent1 = new Intent();
					intent1.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					intent1.addCategory(Intent.CATEGORY_DEFAULT);
					// Starts the location settings screen before this activity finishes, so the
					// user lands there.
					NotificationActivity.this.startActivity(intent1);
				}
            	noticeDialog.dismiss();
            	NotificationActivity.this.finish();
             }
        });
        
        // GPS 将取消按钮功能加到对话框上了
		if (4 == type) {
			// Only the GPS request gets a cancel button; other types show the positive button
			// alone.
			noticeDialog.setNegativeButton(getString(R.string.cancel),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							noticeDialog.dismiss();
							NotificationActivity.this.finish();
						}
					});
		}
        
        noticeDialog.show();     
	}
}
