/*
 * Holds shared constants: result codes, a 64×64 image size, fully qualified activity class names
 * used as intent strings, module numbers, and install flags.
 */
package com.huawei.svn.filehandle.fileresouce;

/**
 * 
 * This class manage resource
 * 
 */
public interface FileResource {
	// Status information
	public static final int SD_SECURE = 1;
	/**
	 * Same value as SD_SECURE, so these two codes cannot be told apart by value alone.
	 */
	public static final int FILECHOOSER_RESULTCODE = 1;
	public static final int RESULT_GALLERY_CALLBACK_IMAGE = 0x378;
	public static final int RESULT_CROP_CALLBACK_IMAGE = 0x379;
	public static final int IMAGE_WIDTH = 64;
	public static final int IMAGE_HEIGHT = 64;
	public static final String INTENT_SD_SECURE = "com.huawei.svn.filehandle.SDFileDemoActivity";
	public static final String INTENT_BROWSER = "com.huawei.svn.browser.BrowserActivity";

	/******** SDKModulesResourceManages ********/

	// APPMANAGE, Moudle Enum
	public static final String INTENT_APPDISPLAY = "com.huawei.svn.hiwork.appdisplay.AppDisplayerActivity";
	/**
	 * The module numbers 1 to 4 are distinct from each other: APPDISPLAY, UPLOADING_ACCESSORY,
	 * BROWSER, DOWNLOAD_ACCESSORY.
	 */
	public static final int APPDISPLAY = 1;

	// BROWSER, Moudle Enum
	public static final int BROWSER = 3;
	// DocConverter, Moudle Enum
	public static final int UPLOADING_ACCESSORY = 2;
	public static final int DOWNLOAD_ACCESSORY = 4;

	// Install flag
	public static final int INSTALLED = 1;
	public static final int NOTINSTALL = 0;

}
