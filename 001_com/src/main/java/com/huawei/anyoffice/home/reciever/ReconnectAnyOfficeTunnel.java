/*
 * Handles reconnect-tunnel broadcasts by posting the work to a Handler instead of doing it inside
 * onReceive. The posted WorkRun checks the action and, when the native library is loaded, passes
 * the username and password extras to the native setL4vpnConfig. reconnectTunnel returns 1 when
 * the native call never ran, and the native result otherwise.
 */
package com.huawei.anyoffice.home.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.log.Log;

public class ReconnectAnyOfficeTunnel extends BroadcastReceiver
{
    
    public Context context = null;
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.debug("ReconnectAnyOfficeTunnel", "onReceive start");
        this.context = context;
        
        WorkRun workrun = new WorkRun(intent);
        handler.post(workrun);
        
    }
    
    /**
     * The Handler is created with the receiver and bound to the looper of the thread that
     * constructs it; posted work runs there after onReceive returns.
     */
    private Handler handler = new Handler();
    public static native int setL4vpnConfig(String userName, byte[] password);
    
    /**
     * The result starts at 1 and stays 1 if the library is not loaded, linking fails or any
     * exception occurs; only a completed native call replaces it, and a nonzero result is logged
     * as an error.
     */
    public int reconnectTunnel(final Intent intent)
    {
    	
    	Log.debug("ReconnectAnyOfficeTunnel", "onReceive reconnection start");
        int result = 1;
        try {
			String userName = intent.getStringExtra("username");
			byte[] passWord = intent.getByteArrayExtra("password");
			if (MessageService.isIS_SO_LOADED()) {
				Log.debug("ReconnectAnyOfficeTunnel",
						"onReceive reconnection IS_SO_LOADED ");
				try {
					result = setL4vpnConfig(userName, passWord);
					if (result != 0) {
						Log.e("ReconnectAnyOfficeTunnel",
								"onReceive reconnection setL4vpnConfig err ,result="
										+ result);
					}
				} catch (UnsatisfiedLinkError e) {
					
					// This catch is separate because UnsatisfiedLinkError is an Error, which the
					// outer Exception handler would not catch.
					Log.debug("ReconnectAnyOfficeTunnel",
							"reconnection exception");
				}
			}
		Log.debug("ReconnectAnyOfficeTunnel",
					"onReceive reconnection end ,result=" + result);
		} catch (Exception e) {
			
			Log.e("ReconnectAnyOfficeTunnel",
					"reconnection Exception");
			
		}
        return result;
    }
 
    
    private class WorkRun implements Runnable
    {
        
        private Intent intent = null;
        
        public WorkRun(Intent intent)
        {
            this.intent = intent;
        }
        
        @Override
        public void run()
        {
            // Only this exact action string triggers a reconnect; a null intent, an empty action
            // or any other action does nothing.
            if (this.intent != null && !TextUtils.isEmpty(intent.getAction()))
            {
                if (intent.getAction().equals("com.huawei.svn.anyoffice.RECONNECTTUNNEL"))
                {
                    Log.debug("ReconnectAnyOfficeTunnel", "onReceive run RECONNECT_ANYOFFICE_TUNNEL");
                    reconnectTunnel(intent);
                    return;
                }
            }
            
        }
        
    }
    
}
