/*
 * Supplies the rows of a collection widget showing one folder's mails. While
 * HiWorkActivity.webview is non-null, it uses PushMailWidget.mMail. Otherwise it reads the folder
 * from the "current_folder" preference (default "INBOX") and fetches the stored mail-list string
 * kept under that folder name. It parses that string with PushMailUtil.initMailList and writes the
 * result and the folder name into PushMailWidget's static fields, so loading here also updates
 * shared widget state. onCreate and onDataSetChanged run the same load.
 */
package com.huawei.svn.hiwork.appwidget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.log.Log;

import java.util.List;

class ListViewRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

	public final static String TAG = "ListViewRemoteViewsFactory";
	private Context mContext;
	private List<Mail> list = null;
	private PushMailUtil mMailUtil = null;

	public ListViewRemoteViewsFactory(Context context, Intent intent) {
		mContext = context;
		mMailUtil = new PushMailUtil(context);
	}

	@Override
	public void onCreate() {
		Log.d(TAG, "==============onCreate===============");
		if(HiWorkActivity.webview != null && PushMailWidget.mMail != null){
			list  = PushMailWidget.mMail.getMailList();		
		}else{ 
			SharedPreferences sp=mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
			PushMailWidget.mCurFolderName=sp.getString("current_folder", "INBOX");
			String mailList = sp.getString( PushMailWidget.mCurFolderName, null);				
			if(mailList != null){					
				PushMailWidget.mMail = mMailUtil.initMailList(mailList,PushMailWidget.mCurFolderName);
				if(PushMailWidget.mMail != null){
					list  = PushMailWidget.mMail.getMailList();					
				}
			}	
		}
	}

	public RemoteViews getViewAt(int position) {
		Log.d(TAG, "==============getViewAt===========");
		RemoteViews rv = new RemoteViews(mContext.getPackageName(),
				R.layout.pushmail_appwidget_item);
		if(list != null){
			Mail mail = list.get(position);
			String sendName = mail.getMailSenderDisplayname();
			// An empty display name falls back to the sender address.
			if(!(sendName.equals(""))){
				rv.setTextViewText(R.id.widget_sender, sendName);  
			}else{
				String sendAddress = mail.getMailSenderAddress();
				rv.setTextViewText(R.id.widget_sender, sendAddress);  
			}
			rv.setTextViewText(R.id.widget_receive_time,mMailUtil.getRecvTime(mail.getMailReceiveTimeStr()));
			rv.setTextViewText(R.id.widget_title, mail.getMailSubject());  
			// A read flag of 1 shows the gray icon; any other value shows the light one.
			if(1 == mail.getReadFlag())
			{
				rv.setImageViewResource(R.id.widget_mail_icon, R.drawable.email_gray);
			}
			else
			{
				rv.setImageViewResource(R.id.widget_mail_icon, R.drawable.email_light);
			}

			// The id and folderPath extras identify the clicked mail and are merged into the
			// widget's click template.
			Intent fillInIntent = new Intent();
			fillInIntent.putExtra("id", list.get(position).getMailId());
			fillInIntent.putExtra("folderPath", list.get(position).getFolderName());
			rv.setOnClickFillInIntent(R.id.widget_list_item, fillInIntent);
		}
		return rv;
	}

	public int getCount() {
		
		return (list == null)?0:list.size();
	}

	public RemoteViews getLoadingView() {
		return null;

	}

	public int getViewTypeCount() {

		return 1;
	}

	public long getItemId(int position) {
		return position;
	}

	public boolean hasStableIds() {
		return true;
	}

	public void onDataSetChanged() {
		Log.d(TAG, "============onDataSetChanged==========");
		// Clearing first means that when no stored list exists for the current folder, the count
		// drops to zero rather than showing stale mails.
		list=null;
		if(HiWorkActivity.webview != null && PushMailWidget.mMail != null){
			list  = PushMailWidget.mMail.getMailList();		
		}else{ 
			SharedPreferences sp=mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
			PushMailWidget.mCurFolderName=sp.getString("current_folder", "INBOX");
			String mailList = sp.getString( PushMailWidget.mCurFolderName, null);				
			if(mailList != null){					
				PushMailWidget.mMail = mMailUtil.initMailList(mailList,PushMailWidget.mCurFolderName);
				if(PushMailWidget.mMail != null){
					list  = PushMailWidget.mMail.getMailList();					
				}
			}	
		}
	}

	public void onDestroy() {
	}
}
