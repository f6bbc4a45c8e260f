/*
 * Bundles a context, a callback, a string parameter and a flag, all set by the constructor and
 * exposed through getters only. No setter exists, so the values cannot change after construction.
 */
package com.huawei.anyoffice.home.bean;

import android.content.Context;

import com.huawei.anyoffice.home.util.CallBackInterface;

public class CallbackBean {

	private CallBackInterface callback;
	
	private Context context;
	
	private String param;
	
	private boolean flag; 
	
	public CallbackBean(Context context,CallBackInterface callback,String param,boolean flag){
		this.context = context;
		this.callback = callback;
		this.param = param;
		this.flag = flag;
	}
	
	public Context getContext() {
		return context;
	}
	public String getParam() {
		return param;
	}
	public boolean isFlag() {
		return flag;
	}
	
	public CallBackInterface getCallback() {
		return callback;
	}
	
}
