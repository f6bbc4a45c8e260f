/*
 * Holds one archive entry's name and a type code, either TYPE_NULL, TYPE_FILE or TYPE_FOLDER,
 * through plain setters and getters.
 */
package com.huawei.svn.dc.ziprar;

public class ZipFileObj {
	// zip文件对象

	public final static int TYPE_NULL = 0;
	public final static int TYPE_FILE = 1;
	public final static int TYPE_FOLDER = 2;

	String fileName = null;
	int fileType = TYPE_NULL;

	public ZipFileObj() {
		init();
	}

	/**
	 * Also run by the constructor; resets both fields to null and TYPE_NULL.
	 */
	public void init() {
		fileName = null;
		fileType = TYPE_NULL;
	}

	public void setFileName(String inputFileName) {
		fileName = inputFileName;
	}

	public void setFileType(int inputFileType) {
		fileType = inputFileType;
	}

	public String getFileName() {
		return fileName;
	}

	public int getFileType() {
		return fileType;
	}
}
