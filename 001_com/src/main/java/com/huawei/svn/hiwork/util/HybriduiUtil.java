/*
 * Maps a file name's suffix to a numeric type: 1 doc, 2 ppt, 3 xls, 4 txt, and 0 for anything else
 * or for blank and dot-less names.
 */
package com.huawei.svn.hiwork.util;

import android.util.Log;

public class HybriduiUtil
{
	public static final String TAG = "UTIL";

	/**
	 * get the filetype from fileName
	 */
	public static int getFileTypeFromFileName(String fileName)
	{
		int type = 0;
		if (fileName == null || "".equalsIgnoreCase(fileName.trim()))
		{
			Log.d(TAG, "The filename is null ");
			return type;
		}

		int pos = fileName.lastIndexOf(".");
		if (pos < 0)
		{
			Log.d(TAG, "the filename doesnot contains the suffix");
			return type;
		}

		String s = fileName.substring(pos).toLowerCase();

		// Substring matching, so "docx" gives 1, and the order of the checks decides overlaps.
		if (s.contains("doc"))
		{
			type = 1;
		}
		else if (s.contains("ppt"))
		{
			type = 2;
		}
		else if (s.contains("xls"))
		{
			type = 3;
		}
		else if (s.contains("txt"))
		{
			type = 4;
		}
		return type;
	}
}
