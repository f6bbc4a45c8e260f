/*
 * Supplies the rows of a collection widget that lists mail folders. Names come from
 * HiWorkActivity.mFolderArray while HiWorkActivity.webview is non-null; otherwise they come from
 * the "folderlist" preference split on semicolons. PushMailUtil turns the names into display
 * labels. onCreate and onDataSetChanged both refresh the two arrays, and getViewAt reads both at
 * the same position: it shows the label and puts the raw name into the click intent.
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

class FolderRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

	public final static String TAG = "FolderRemoteViewsFactory";
	private Context mContext;
	private String[] mFolderArray = null;
	private String[] mFolderArrayForAdapter = null;
	private  SharedPreferences mSharedPreferences = null;

	public FolderRemoteViewsFactory(Context context, Intent intent) {
		mContext = context;
		mSharedPreferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
	}

	@Override
	public void onCreate() {
		Log.d(TAG, "==============onCreate===============");
		if(HiWorkActivity.webview != null && HiWorkActivity.mFolderArray != null){
			mFolderArray  = HiWorkActivity.mFolderArray;
		}else{ 
			// An absent preference gives "".split(";"), which is an array holding one empty
			// string, so the widget still shows one row.
			mFolderArray = mSharedPreferences.getString("folderlist", "").split(";");
		}
		mFolderArrayForAdapter = PushMailUtil.getFoldersForSettingLan(mContext, mFolderArray);	
	}

	
	public RemoteViews getViewAt(int position) {
		Log.d(TAG, "==============getViewAt===========");
		RemoteViews rv = new RemoteViews(mContext.getPackageName(),
				R.layout.folder_appwidget_item);
		if(mFolderArrayForAdapter !=null && mFolderArrayForAdapter.length>0){
			String curFolderName = mFolderArrayForAdapter[position];
			rv.setTextViewText(R.id.folder_item, curFolderName);

			// The fill-in intent is merged into the widget's click template, so only the extra
			// naming this row's folder is set here.
			Intent fillInIntent = new Intent();
			//点击时打开对应文件夹
			fillInIntent.putExtra("showFolder", mFolderArray[position]);
			rv.setOnClickFillInIntent(R.id.folder_item, fillInIntent);
		}
		return rv;
	}

	public int getCount() {
		Log.d(TAG, "============getCount==========");
		return (mFolderArrayForAdapter == null)?0:mFolderArrayForAdapter.length;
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
		if(HiWorkActivity.webview != null && HiWorkActivity.mFolderArray != null){
			mFolderArray = HiWorkActivity.mFolderArray;
		}else{ 
			mFolderArray = mSharedPreferences.getString("folderlist", "").split(";");
		}
		Log.d(TAG, "============mFolderArray==========" + mFolderArray[0]);
		mFolderArrayForAdapter = PushMailUtil.getFoldersForSettingLan(mContext, mFolderArray);	
	}

	
	public void onDestroy() {
	}

}
