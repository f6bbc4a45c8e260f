/*
 * Holds one piece of file content as a string together with an integer size, set and read through
 * plain accessors.
 */
package com.huawei.svn.filehandle.fileresouce;

/**
 * 
 * This class manage content of the file
 * 
 */
public class fileContent {
	private String fileconnent;

	private int size;

	public String getFileconnent() {
		return fileconnent;
	}

	public void setFileconnent(String fileconnent) {
		this.fileconnent = fileconnent;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

}
