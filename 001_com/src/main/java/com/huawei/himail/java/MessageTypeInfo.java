package com.huawei.himail.java;

/**
 * Built by the native push client and handed to PushServiceCallbackApi.callbackImpl with each
 * message: its type (1 marks a new message).
 */
public class MessageTypeInfo {

	private int type = 0;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
