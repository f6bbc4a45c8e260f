/*
 * Turns device-management requests into user notices. A notice is either broadcast within this
 * app's own package, where NotificationReceiver turns it into a system notification, or launched
 * directly as NotificationActivity. response uses the context field, which is set by the
 * constructor and can be replaced through setContext.
 */
package com.huawei.svn.hiwork.mdm.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.svn.hiwork.NotificationActivity;
import com.huawei.svn.hiwork.mdm.interf.MdmCallback;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.LoginStaticInfo;
import com.huawei.svn.log.Log;

public class NotificationManager implements MdmCallback
{
    /**
     * Request codes handled by response; 2 has no case and returns ERROR.
     */
    public static final int REQUEST_TYPE_SENDNOTIFICATION = 1;

    public static final int REQUEST_TYPE_ADMINNOTICE      = 3;
    public static final int REQUEST_TYPE_POPUP_DIALOG     = 4;
    
    public static int OK    =0;
    public static int ERROR =1;
    
    /**
     * Context used by response for broadcasting and starting the activity.
     */
    Context context = null;
    
     
    public NotificationManager(Context context)
    {
    	this.context = context;
    }

    /**
     * The extras use the keys "type" and "message", which NotificationReceiver reads back.
     * setPackage limits delivery to receivers in this app's own package.
     */
    public void sendNotification(Context context, int type, String message)
    {
        Log.i("MDMjava-NotificationManager","---sendNotification method start!----");
        
        Intent intent = new Intent();
        
        Bundle bundle = new Bundle();
        
        bundle.putInt("type", type);
        bundle.putString("message", message);
        Log.i("MDMjava-NotificationManager","---sendNotification method----message:"+message);  
        
        intent.putExtras(bundle);
        
        intent.setAction("com.huawei.svn.anyoffice.NOTIFICATION");
        
        intent.setPackage(context.getPackageName());
        
        context.sendBroadcast(intent);
        
        Log.i("MDMjava-NotificationManager","---sendNotification method end!----");
    }

    /**
     * Starts NotificationActivity directly with the same "type" and "message" extras that the
     * broadcast carries.
     */
    public void popupDialog(Context context, int type, String message)
    {
        Intent intent = new Intent(context, NotificationActivity.class);
        
        Bundle bundle = new Bundle();
        
        bundle.putInt("type", type);
        bundle.putString("message", message);
        
        intent.putExtras(bundle);

        context.startActivity(intent);        
    }
    
    
    @Override
    public String getInfo(int infoType, String paramString)
    {
        return null;
    }


	@Override
	public LoginStaticInfo initLoginStaticInfo(LoginStaticInfo loginStaticInfo) {
		return null;
	}


	/**
	 * Code 1 uses iParam as the notice type and sParam as the message. Code 3 broadcasts with the
	 * admin-active type and then shows the dialog with iParam. Code 4 only shows the dialog.
	 * Handled codes always return OK because neither helper reports a failure.
	 */
	@Override
	public int response(int requestType, int iParam, String sParam) 
	{
    	Log.i("MDMjava-NotificationManager","---getInfo impl method start!----");
    	int ret=ERROR;
		switch (requestType)
		{
		case REQUEST_TYPE_SENDNOTIFICATION:
		    sendNotification(context, iParam, sParam);
	    	Log.i("MDMjava-NotificationManager","---getInfo impl method end!----");   
	    	ret = OK;
		    break;
		case REQUEST_TYPE_ADMINNOTICE:
			sendNotification(context, NotificationReceiver.NOTICE_TYPE_ADMINACTIVE, sParam);
	    	Log.i("MDMjava-NotificationManager","---getInfo impl method end!----"); 
	    	// falls through: the admin notice also pops up the dialog
		case REQUEST_TYPE_POPUP_DIALOG:
		    popupDialog(context, iParam, sParam);
		    ret = OK;
		    break;
		default:
		    ret = ERROR;
		        
		}
		return ret;
	}


	@Override
	public AllDeviceInfo initAllDeviceInfo(AllDeviceInfo allDeviceInfo) {
		return null;
	}


	@Override
	public int getInfo(int infoType) {
		return 0;
	}


	@Override
	public void setContext(Context context) {
		this.context = context;
		
	}

}
