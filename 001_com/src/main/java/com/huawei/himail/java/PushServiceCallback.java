/*
 * Receives a message as an int type code plus two payload objects of any type.
 */
package com.huawei.himail.java;

public interface PushServiceCallback {

	public void setCallbackInfo(int messageType, Object messageObj1,
			Object messageObj2);
}
