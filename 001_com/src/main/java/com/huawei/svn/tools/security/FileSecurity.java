/*
 * Exposes native file and directory operations and path lookups as instance methods that hold one
 * file handle and one directory handle per object. fsOpenFile stores the native file handle, which
 * fsReadFile, fsWriteFile and fsCloseFile then use. fsOpenDir does the same for fsReadDir and
 * fsCloseDir. The path, length, create, remove and lookup calls take a path or nothing and pass
 * straight to native code without touching either handle.
 */
package com.huawei.svn.tools.security;

import com.huawei.svn.log.Logger;

public class FileSecurity {
	
	/**
	 * -1 means no file is open. A failed fsOpenFile can also leave 0 or -1 here, and every file
	 * call treats both values as not open.
	 */
	private int fileDescriptor = -1;
	/**
	 * Only values above zero count as an open directory, a wider rejection than the file handle's
	 * test for just 0 and -1.
	 */
	private int dirDescriptor = -1;
	
	public String fsGetDownloadPath() {
		return nativeGetDownloadPath();
	}
	
	public String fsGetBrowserDownloadPath() {
		return nativeGetBrowserDownloadPath();
	}
	
	public String fsGetWorkPath() {
		return nativeGetWorkPath();
	}
	
	/**
	 * A second successful open overwrites the stored handle without closing the first, so close
	 * the current file before opening another. flag is passed to native code without any check.
	 */
	public boolean fsOpenFile(String pathname, String flag) {
		boolean retVal;		
				
		if ((pathname == null) || pathname.isEmpty()) {
			Logger.error("Security", "Failure to open file: illegal parameter!");
			retVal = false;
		} else {
			fileDescriptor = nativeOpenFile(pathname, flag);
			if ((fileDescriptor == 0) || (-1 == fileDescriptor)) {
				Logger.error("Security", "Failure to open file!");
				retVal = false;
			} else {
				retVal = true;
			}		
		}
		
		return retVal;
	}
	
	/**
	 * Returns -1 for a null or empty path, otherwise whatever native code reports; it does not
	 * need an open file.
	 */
	public int fsGetFileLength(String pathname) {
		int retVal;
		
		if ((pathname == null) || pathname.isEmpty()) {
			retVal = -1;
			Logger.error("Security", "Failure to get file length: illegal parameter!");
		} else {
			retVal = nativeGetFileLength(pathname);
		}
				
		return retVal;
	}
	
	public boolean fsReadFile(byte[] buffer) {
		boolean retVal = false;
					 
		if ((buffer == null) || (buffer.length == 0)) {
			retVal = false;
			Logger.error("Security", "Failure to read file: illegal parameter!");
		} else if ((fileDescriptor == 0) || (-1 == fileDescriptor)) {
			retVal = false;
			Logger.error("Security", "Failure to read file: file not open yet!");
		} else {
			// Success only means the native read returned a positive count; the count itself is
			// not returned to the caller.
			int readLen = nativeReadFile(buffer, fileDescriptor);

			if (readLen <= 0) {
				retVal = false;
				Logger.error("Security", "Failure to read file!");
			} else {				
				retVal = true;
			}
		}

		return retVal;
	}
	
	public boolean fsWriteFile(byte[] buffer) {
		boolean retVal = false;
		           
		// Only the handle is checked here; a native result of zero or less is reported as failure.
		if ((fileDescriptor == 0) || (-1 == fileDescriptor)) {
			retVal = false;
			Logger.error("Security", "Failure to write file: illegal parameter!");
		} else {
			int writeLen = nativeWriteFile(buffer, fileDescriptor);
			
			if (writeLen <= 0) {
				retVal = false;
				Logger.error("Security", "Failure to write file!");
			} else {
				retVal = true;
			}
		}

		return retVal;
	}
	
	public void fsCloseFile() {
		if ((fileDescriptor == 0) || (-1 == fileDescriptor)) {
			Logger.error("Security", "Failure to close file: file not open yet!");
		} else {
			nativeCloseFile(fileDescriptor);
			// Resetting to -1 makes later read, write or close calls refuse until fsOpenFile
			// succeeds again.
			fileDescriptor = -1;
		}
	}
	
	@SuppressWarnings("unused")
	private class DirInfo {
		public String DirName = null;
		public int type = 0;

		DirInfo(){
		}	
	}
	
	public boolean fsOpenDir(String hostPathname) {
		boolean retVal = false;
		
		if ((hostPathname == null) || hostPathname.isEmpty()) {
			retVal = false;
			Logger.error("Security", "Failure to open dir: illegal parameter!");
		} else {			
			dirDescriptor = nativeOpenDir(hostPathname);
			if (dirDescriptor <= 0) {
				retVal = false;
				Logger.error("Security", "Failure to open dir!");
			} else {
				retVal = true;
			}
		}
		
		return retVal;
	}
	
	public DirInfo fsReadDir() {
		DirInfo retVal = null;
		
		if (dirDescriptor <= 0) {
			retVal = null;
			Logger.error("Security", "Failure to read dir: dir not open yet!");
		} else {
			retVal = new DirInfo();
			// Each call hands native code a new object, so a caller's earlier entries are not
			// overwritten; on native failure the object is dropped and null is returned.
			boolean flag = nativeReadDir(retVal, dirDescriptor);
			if (!flag) {
				Logger.error("Security", "Failure to read dir!");
				retVal = null;
			}
		}
			
		return retVal;
	}
	
	public void fsCloseDir() {
		if (dirDescriptor <= 0) {
			Logger.error("Security", "Failure to close dir: dir not open yet!");
		} else {
			nativeCloseDir(dirDescriptor);
		}
	}
	
	public boolean fsCreateDir(String pathname) {
		boolean retVal = false;
		
		if ((pathname == null) || pathname.isEmpty()) {
			retVal = false;
			Logger.error("Security", "Failure to create dir: illegal parameter!");
		} else {
			if(!nativeCreateDir(pathname)) {
				retVal = false;
				Logger.error("Security", "Failure to create dir!");
			} else {
				retVal = true;
			}
		}
		
		return retVal;
	}
	
	public boolean fsRemove(String pathname) {
		boolean retVal = false;
		
		if ((pathname == null) || pathname.isEmpty()) {
			retVal = false;
			Logger.error("Security", "Failure to remove file/dir!");
		} else {
			if(!nativeRemove(pathname)) {
				retVal = false;
				Logger.error("Security", "Failure to remove dir!");
			} else {
				retVal = true;
			}
		}
		
		return retVal;
	}

	/**
	 * The name goes to native code as given, with no null or empty check in Java; isExist does the
	 * same.
	 */
	public boolean isEncFolder(String folderName){
		return nativeIsEncFolder(folderName);
	}

	public boolean isExist(String filePath){
		return nativeIsExist(filePath);
	}
	
	private native int nativeOpenFile(String pathname, String mode);
	private native int nativeWriteFile(byte[] writeData, int fileDescriptorIn);
	private native int nativeReadFile(byte[] data, int fileDescriptorIn);
	private native void nativeCloseFile(int fileDescriptorIn);
	private native int nativeGetFileLength(String pathname);
	private native boolean nativeRemove(String pathname);
	private native int nativeOpenDir(String hostPathname);
	private native boolean nativeReadDir(DirInfo fileDirInfo, int dirDescriptorIn);
	private native void nativeCloseDir(int dirDescriptorIn);
	private native boolean nativeCreateDir(String pathname);
	private native boolean nativeRenameDir(String oldDirNameIn, String newDirNameIn);
	private native boolean nativeIsEncFolder(String folderName);
	private native boolean nativeIsExist(String filePath);
	private native String nativeGetWorkPath();
	private native String nativeGetDownloadPath();
	private native String nativeGetBrowserDownloadPath();
}
