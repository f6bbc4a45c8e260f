package com.hw.svn;

/*
 * SVN API callback interface, through which the native SVN module
 * reports log messages and tunnel status changes.
 */

public interface SvnCallback {
	
	/** Called by the SVN module to write a log message.
	 * @param stringLog String message 
	 * @param iLogLevel Log level of the message
	 */
	public void writeLog (String stringLog, int iLogLevel);
	
	/**
	 * Called by the SVN module to notify the registered application of a tunnel status change.
	 * @param iLogStatus Tunnel status
	 * @param iError 	 Error code
	 */
	public void statusNotify (int iLogStatus, int iError);
}
