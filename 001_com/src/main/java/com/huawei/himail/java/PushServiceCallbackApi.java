/*
 * Keeps one registered PushServiceCallback and passes messages to it through callbackImpl, while
 * initPushService is a native method that takes an InitialMessage.
 */
package com.huawei.himail.java;

public class PushServiceCallbackApi {

	private PushServiceCallback sCallback = null;

	private EmailMessageInfo sEmailMessageInfo = null;
	
	private CalendarMessageInfo sCalendarMessageInfo = null;
	
	private static final int EMAIL_INFO_TYPE = 1 ;
	
	private static final int CALENDAR_INFO_TYPE = 2 ;

	/**
	 * A null argument is ignored, so an earlier listener stays registered and cannot be cleared
	 * this way.
	 */
	public void setCallbackInstance(PushServiceCallback instance) {
		if (null != instance) {
			sCallback = instance;
		}
	}

	// Forwards a message to the registered callback
	public void callbackImpl(int messageType, Object messageObj1,
			Object messageObj2) {

		// Throws NullPointerException if no non-null callback was registered before this call.
		sCallback.setCallbackInfo(messageType, messageObj1, messageObj2);
		
	}

	public native void initPushService(InitialMessage initialMessage);
	
	
	
}
