/*
 * Turns a list of fileType entries into ListView rows through a SimpleAdapter, hiding some entries
 * by name. Each row map holds an icon chosen from the entry type and the phone/pad flag, the type
 * as text, and the name. Which names are hidden depends on the static SDFileDemoActivity.FileName;
 * in AnyOffice mode, a fixed set of names is hidden as well.
 */
package com.huawei.svn.filehandle.fileresouce;

import android.content.Context;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.huawei.svn.common.R;
import com.huawei.svn.filehandle.SDFileDemoActivity;
import com.huawei.svn.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * This class manage the list of the file
 * 
 */
public class FileList {
	/**
	 * @param con
	 * @param lvFiles
	 * @param list_file
	 * @param isphone
	 */
	public void file_Entry(Context con, ListView lvFiles, List<fileType>list_file, boolean isphone) {

		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

		Logger.debug("fileManage",
				"Begin to build fileList file size : "
						+ (list_file == null ? 0 : list_file.size()));

		// With a null list, the ListView keeps its current adapter; an empty list installs an
		// adapter with no rows.
		if (list_file != null) {
			for (fileType zipFileObj : list_file) {
				Logger.debug("fileManage",
						"file name is : " + zipFileObj.getFileName());
				// In AnyOffice mode, an entry is dropped when its name is blank, "." or "..", one
				// of the listed names, or exactly 32 characters long.
				if (SDFileDemoActivity.FileName != null
						&& SDFileDemoActivity.FileName
								.equals("AnyOffice")) {
					if (zipFileObj != null
							&& zipFileObj.getFileName() != null
							&& !zipFileObj.getFileName().trim().isEmpty()
							&& !zipFileObj.getFileName().equals(".")
							&& !zipFileObj.getFileName().equals("..")
							&& !zipFileObj.getFileName().equals("log")
							&& !zipFileObj.getFileName().equals("bind")
							&& !zipFileObj.getFileName().equals("Icon")
							&& !zipFileObj.getFileName().equals(
									"sdcardAccount")
							&& !zipFileObj.getFileName().equals(
									"sdcardAccountMail")
							&& !zipFileObj.getFileName().equals(
									"sdcardAccountDomain")
							&& !zipFileObj.getFileName().equals("config")
							&& !zipFileObj.getFileName().equals(
									"encodeconfig")
							&& !zipFileObj.getFileName().equals("tmp")
							&& !zipFileObj.getFileName().equals(
									"MailContent")
							&& !zipFileObj.getFileName().equals("image")
							&& !zipFileObj.getFileName().equals(
									"cleanMailTime")
							&& !zipFileObj.getFileName().equals(
									"crash.log")
							&& !zipFileObj.getFileName().equals(
									"exception.txt")) {
						if (zipFileObj.getFileName().length() == 32) {
							continue;
						}
					} else {
						continue;
					}
				} else {
					// In any other mode, only blank, "." and ".." are dropped, and a 32-character
					// name is kept only if it contains "@"; for example, "ab@..." of length 32
					// stays.
					if (zipFileObj != null
							&& zipFileObj.getFileName() != null
							&& !zipFileObj.getFileName().trim().isEmpty()
							&& !zipFileObj.getFileName().equals(".")
							&& !zipFileObj.getFileName().equals("..")) {
						// names of 32 characters are hidden unless they
						// contain '@'
						if (zipFileObj.getFileName().length() == 32) {
							if (zipFileObj.getFileName().contains("@")) {
								// do nothing
							} else {
								continue;
							}
						}
					} else {
						continue;
					}
				}

				Map<String, Object> listItem = new HashMap<String, Object>();
				// Only type 1 gets a file icon; every other type gets a folder icon.
				if (zipFileObj.getFileType() == 1) {
					if (isphone) {
						listItem.put("icon", R.drawable.file_phone);
					} else {
						listItem.put("icon", R.drawable.file_pad);
					}
				} else {
					if (isphone) {
						listItem.put("icon", R.drawable.folder_phone);
					} else {
						listItem.put("icon", R.drawable.folder_pad);
					}
				}
				listItem.put("type", String.valueOf(zipFileObj.getFileType()));
				listItem.put("filename", zipFileObj.getFileName());
				listItems.add(listItem);
			}

			// There are two target ids for three keys, so only filename and icon are bound to
			// views; type stays in the map only.
			SimpleAdapter mSimpleAdapter = new SimpleAdapter(con, listItems,
					R.layout.file_list_item, new String[] { "filename", "icon",
							"type" },
					new int[] { R.id.file_name, R.id.icon });
			lvFiles.setAdapter(mSimpleAdapter);
		}
	}
}
