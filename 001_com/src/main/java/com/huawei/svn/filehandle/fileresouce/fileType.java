package com.huawei.svn.filehandle.fileresouce;

import com.huawei.svn.log.Logger;

/**
 * 
 * This class manage the type of the file
 * 
 */
public class fileType {
	private String fileName;

	// 1 marks a file; other values are shown as folders
	private int fileType;

	public fileType() {

	}

	/**
	 * @param name
	 * @param type
	 */
	public fileType(String name, int type) {
		// The name is stored as given, with no byte decoding.
		this.fileName = name;
		this.fileType = type;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int type) {
		this.fileType = type;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(byte[] bytes) {
		// The bytes are decoded with the platform default charset, so bytes from String.getBytes()
		// on the same platform round-trip.
		this.fileName = new String(bytes);
		Logger.debug("fileManager", "coding after fileName:=" + fileName);
	}

}
