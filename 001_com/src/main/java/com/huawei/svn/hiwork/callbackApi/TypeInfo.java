package com.huawei.svn.hiwork.callbackApi;

/**
 * Built by the native side and handed to HiWorkCallbackApi.callbackImpl with each message: its
 * type (1 marks a new message).
 */
public class TypeInfo {

	private int type = 0;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
