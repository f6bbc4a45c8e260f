/*
 * Routes requests from Java or JS to native code and sends the native replies back.
 * javaRequestToJni stores a callback under a request index and then calls the native method. When
 * native code calls JniResponseToJs, indices from 10001 to 20000 go once to the stored callback,
 * which is then removed. Other indices, and single-parameter replies, are packed into a Bundle and
 * posted to HiWorkActivity.mHandler. The callers map is the state shared between request and
 * response, and getRequestIndex supplies indices in the callback range.
 */
package com.huawei.svn.anyoffice.nativemethod;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;

import com.huawei.svn.exception.BusinessException;
import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.log.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AnyOfficeJsInteractJni {
    public static final String TAG = "AnyOfficeJMapteractJni";

   private static final int SUCCESS = 1;
   private static final int FAILED = 0;

  @SuppressLint("UseSparseArrays")
   public static Map<Integer, CallBackInterface> callers = Collections.synchronizedMap(new HashMap<Integer, CallBackInterface>());

   private static int requestIndex = 10001;
    

   public static native long JsRequestToJni(String label, String param, int index);  
   public static long javaRequestToJni(String label, String param, int index, CallBackInterface caller){
   	Log.d(TAG,"javaRequestToJni: index = " + index + " label= " + label + " param = " + param);
   	// The callback is registered before the native call, so the entry already exists if the
   	// response arrives before JsRequestToJni returns.
   	callers.put(index, caller);
   	return JsRequestToJni(label, param, index);
   }
   
   /**
    * 向JS返回信息
    */
    @SuppressWarnings("unused")
	public static void JniResponseToJsWithOneParam(String param) {
        Log.d(TAG,"JniResponseToJsWithOneParam-param="+param);
        // A null value and the exact alarm string are dropped without posting anything.
        if(param == null || ("{msgCode:'alarm'}").equals(param)){
        	
        	return;
        }
        Message tMsg = new Message();
        Bundle tBundle = new Bundle();
        // The id "1" marks single-parameter messages, while JniResponseToJs uses "2", so the
        // handler can tell the two kinds apart.
        tBundle.putString("id", "1");

        tBundle.putString("param", param);

        tMsg.setData(tBundle);
        // With no handler the message is discarded and never retried.
        if(null == HiWorkActivity.mHandler){
        	Log.d(TAG,"JniResponseToJsWithOneParam mHandler is null");
        }else{
        	HiWorkActivity.mHandler.sendMessage(tMsg);

        	Log.d(TAG,"JniResponseToJsWithOneParam-end");
        }
    	
    }
    
    /**
     * 向JS返回信息
     */
    @SuppressWarnings("unused")
	public static int JniResponseToJs(String label, String param, int success, int index) {
    	Log.d(TAG,"JniResponseToJs: index = " + index + " label= " + label + " success = " + success);
    	// This stays SUCCESS in every branch except a null label, even when no callback is found
    	// or the handler is missing.
    	int result = SUCCESS;
    	if (label == null) {
    		result = FAILED;
    		Log.d(TAG,"JniResponseToJs-end");
    	} else if (index > 10000 && index <= 20000) {
    		CallBackInterface caller = callers.get(index);
    		if (null != caller) {
    			try {
        			caller.getData(label, param, success, index);
				} catch (BusinessException e) {
					Log.d(TAG,"JniResponseToJs error: " + e.getMessage());
				} finally {
					// The remove is in finally, so the callback is used only once and is released
					// even when getData throws; a later response with the same index finds
					// nothing.
					callers.remove(index);
        			Log.d(TAG,"JniResponseToJava-end: id = 1");
				}
    		}
    	} else {
            Message tMsg = new Message();
            Bundle tBundle = new Bundle();
            tBundle.putString("id", "2");

            tBundle.putString("label", label);
            tBundle.putString("param", param);
            tBundle.putInt("success", success);
            tBundle.putInt("index", index);
            tMsg.setData(tBundle);
            if (null == HiWorkActivity.mHandler) {
            	Log.d(TAG,"JniResponseToJs mHandler is null");
            } else {
            	HiWorkActivity.mHandler.sendMessage(tMsg);
            }
            Log.d(TAG,"JniResponseToJs-end: id = 2");
    	}
        return result;
    }
    
    /**
     * Synchronized so concurrent requests never get the same index. After 20000 it restarts at
     * 10001, so every index stays in the range JniResponseToJs hands to the Java callers.
     */
    public static synchronized int getRequestIndex() {
    	if (requestIndex >= 20000) {
    		requestIndex = 10001;
    	} else {
    		requestIndex++;
    	}
    	return requestIndex;
    }
}
