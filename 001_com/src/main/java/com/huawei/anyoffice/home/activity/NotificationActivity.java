/*
 * Shows a notification's message as a dialog in a title-less activity, then closes. It cancels the
 * status-bar notification (except for GPS type 4) and picks the title from NotificationReceiver's
 * Chinese or English arrays by device country and type. The positive button requests device admin
 * for type 20, opens location settings for type 4, then dismisses and finishes.
 */
package com.huawei.anyoffice.home.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.huawei.anyoffice.home.util.CustomAlertDialog;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.manager.DefenseManager;
import com.huawei.anyoffice.mdm.manager.NotificationReceiver;
import com.huawei.svn.hiwork.R;

import java.util.Locale;

public class NotificationActivity extends Activity {
	Context context =null;
	/**
	 * Stays -1 when the intent has no extras. The extras key defaults to 1 when absent.
	 */
	int     type   = -1;
	String message = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context =this;
		Bundle extrasbundle = getIntent().getExtras();
		if(null != extrasbundle){
			type = extrasbundle.getInt("type",1);
		}
	    NotificationManager manager=(NotificationManager)context.getSystemService(NOTIFICATION_SERVICE);
	    
	    // Cancels the notification posted under the id R.string.app_name. The GPS notice keeps its
	    // notification.
	    if(4 != type)//gps不能取消
	    	manager.cancel(R.string.app_name);//取消通知
	    
		setContentView(R.layout.shownotification);

		// Without extras the layout is shown but no dialog, and the activity stays open.
		if(null == extrasbundle){
			Log.e("MDMJAVA: NotificationActivity", "intent.getExtras()==null return!");
			return;
		}
		String title;
		// Chooses by country code only. Titles use index 1 only for type 2, plus type 20 in
		// English. For example, type 20 takes Chinese title 0 but English title 1.
		if ( "CN".equals(Locale.getDefault().getCountry())){
			switch( type) {
			case 1:
				title = NotificationReceiver.getCnTitleStrings()[0];
				break;
			case 2:
				title = NotificationReceiver.getCnTitleStrings()[1];
				break;
			case 4: // gps管控
				title = NotificationReceiver.getCnTitleStrings()[0];
				break;
			case 20:// admin未激活
				title = NotificationReceiver.getCnTitleStrings()[0];
				break;
			default:
				title = NotificationReceiver.getCnTitleStrings()[0];
				break;
			}
		} else { 
			switch( type) {
			case 1:
				title = NotificationReceiver.getEngTitleStrings()[0];
				break;
			case 2:
				title = NotificationReceiver.getEngTitleStrings()[1];
				break;
			case 4: // gps管控
				title = NotificationReceiver.getEngTitleStrings()[0];
				break;
			case 20:// admin未激活
				title = NotificationReceiver.getEngTitleStrings()[1];
				break;
			default:
				title = NotificationReceiver.getEngTitleStrings()[0];
				break;
			}
			
		}
		
		message = extrasbundle.getString("message");
		// The GPS notice ignores the passed message and uses the local location request string.
		if(4 == type)//gps管控
		{
			message = getString(R.string.openGpsRequest);
		}
		final CustomAlertDialog dialog = new CustomAlertDialog(this, this);
		dialog.setTitle(title);
		
		dialog.setMessage(message);

		// Type 4 labels the button with the settings string and also gets a cancel button. All
		// other types get a single OK.
		String buttinText = (4 == type)? getString(R.string.set):getString(R.string.ok);
		dialog.setPositiveButton(buttinText, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(20 == type){//admin激活
					Log.info("MDMJAVA: NotificationActivity", "---PositiveButton onclick--admin active begin");
					new DefenseManager(context).becomeDeviceManager2();
					Log.info("MDMJAVA: NotificationActivity", "---PositiveButton onclick--admin active end");	
				}
				if(4 == type){//关闭GPS时弹对话框提醒用户
					Intent intent = new Intent();
					intent.setAction( "android.settings.LOCATION_SOURCE_SETTINGS");
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					 startActivity(intent);
				}
				dialog.dismiss();
				finish();
			}
		});
		
		if(4 == type){//关闭GPS时弹对话框提醒用户
			dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});
		}
		dialog.show();
		Utils.clearActivityState(this);
	}	
}
