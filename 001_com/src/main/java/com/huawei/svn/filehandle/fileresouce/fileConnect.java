package com.huawei.svn.filehandle.fileresouce;

import java.util.ArrayList;

/**
 * 
 * This class manage the file body through native calls
 * 
 */
public class fileConnect {

	/**
	 * @param fileFlag
	 *            file type
	 */
	public native ArrayList<fileType> getfileName(String filePath, int fileFlag);

	/**
	 * These methods are native, and calling one before its library is loaded throws
	 * UnsatisfiedLinkError.
	 */
	public native ArrayList<fileContent> readFile(String fileName);

	public native int createFile(String filePath, String content,
			int contentLength);

	public native int removeFile(String filePath);

	/**
	 * FileDialog treats a return value of 1 as success.
	 */
	public native int createFolder(String filePath);

	public native int RenameFile(String oldfileName, String newfileName);

	public native int fileType(String filePath);
}
