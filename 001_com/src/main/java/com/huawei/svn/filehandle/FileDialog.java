/*
 * Shows a dialog that asks for a new folder name, checks it, creates the folder under the path
 * shown in a TextView, and then redraws the given ListView. The name is checked in order: not
 * empty, legal by the shared checkFolderName rule, full path within the length limit, and not
 * already present (ignoring case) in the current folder. Each failed check shows a message and
 * returns, leaving the dialog open. When the native fileType call returns 1 for the path, listing
 * and creation go through fileConnect; otherwise they go through FileHandle. While the user types,
 * a TextWatcher warns about forbidden characters or byte length.
 */
package com.huawei.svn.filehandle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.svn.base.ui.CustomAlertDialog;
import com.huawei.svn.common.R;
import com.huawei.svn.filehandle.fileresouce.FileList;
import com.huawei.svn.filehandle.fileresouce.fileConnect;
import com.huawei.svn.filehandle.fileresouce.fileType;

import java.util.ArrayList;

/**
 * 
 * This class manage the dialog of the folder
 * 
 */
public class FileDialog {

	private Context context = null;

	private ListView lvFiles; // folder content
	/**
	 * Static, so one value is shared by every instance; FileList uses it to choose between phone
	 * and pad icons.
	 */
	public static boolean checkIsPhone = true;

	private fileConnect fileConnect = new fileConnect();
	private FileHandle fileHandle = new FileHandle();
	/**
	 * Filled only in the fileConnect branch, and holds the last listing plus the folder appended
	 * to it.
	 */
	private ArrayList<fileType> fileTypeList;// file names and types in the current folder

	private FileList fileList = new FileList();// draw folder
	/**
	 * Both screen fields are overwritten each time the dialog opens, so the width follows the
	 * current display.
	 */
	private int screenWidth = 0;// screen width
	private float screenDensity = 0f;// resolution

	/**
	 * @param lvFiles list of folder files
	 */
	public FileDialog(ListView lvFiles) {
		// load the folder
		this.lvFiles = lvFiles;
	}

	/**
	 * create folder
	 * 
	 * @param con context
	 * @param tvpath the view of the path
	 * @param fileFlag
	 */
	public void create_FolderDialog(final Activity con, final TextView tvpath,
			final int fileFlag) {

		// Kept on the instance because the click handlers use it later for toasts; a later call
		// replaces it for every dialog this object opened.
		context = con;
		// inflate the create-folder view
		View crt_view = LayoutInflater.from(context).inflate(
				R.layout.filename, null);
		final EditText editFoldName = (EditText) crt_view
				.findViewById(R.id.filename);// get folder name view
		Button btn_ok = (Button) crt_view.findViewById(R.id.btn_make_folder);// make
																				// folder
		Button btn_cancel = (Button) crt_view.findViewById(R.id.btn_no_folder);// cancel
																				// make
																				// folder

		editFoldName.addTextChangedListener(new MyTextWatcher(context,
				editFoldName));

		final Dialog crtDlg = new Dialog(context, R.style.CommonAlretDialog);
		crtDlg.setContentView(crt_view);
		WindowManager.LayoutParams lp_crtDlg = crtDlg.getWindow()
				.getAttributes();

		// get screen parameters
		DisplayMetrics dm = new DisplayMetrics();
		con.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;// get screen width
		screenDensity = dm.density;// get resolution
		// set width
		if (screenWidth > 600 * screenDensity) {
			lp_crtDlg.width = screenWidth * 5 / 10;
			if (lp_crtDlg.width > (int) (300 * screenDensity)) {
				lp_crtDlg.width = (int) (300 * screenDensity);
			}
		} else {
			lp_crtDlg.width = screenWidth * 8 / 10;
		}

		crtDlg.getWindow().setAttributes(lp_crtDlg);
		crtDlg.show();

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed, so a name of only spaces falls into the empty-name branch.
				String folderName = editFoldName.getText().toString().trim();
				if (folderName != null && !"".equals(folderName)) {
					boolean isLegalFolderName = SDFileDemoActivity
							.checkFolderName(folderName);
					if (!isLegalFolderName) {
						final CustomAlertDialog dlg = new CustomAlertDialog(
								con, con);
						dlg.setMessage(con
								.getString(R.string.illegalFileNameCreateFailed));
						dlg.setPositiveButton(con.getString(R.string.make),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dlg.dismiss();
									}
								});
						dlg.show();
						return;
					}
				} else {
					final CustomAlertDialog dlg = new CustomAlertDialog(con, con);
					dlg.setMessage(con.getString(R.string.nullFolderName));
					dlg.setPositiveButton(con.getString(R.string.make),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dlg.dismiss();
								}
							});
					dlg.show();
					return;
				}

				// The length check is on the whole path, so a short name can still fail inside a
				// deep folder.
				String filePath = tvpath.getText().toString() + "/"
						+ folderName;
				if (!SDFileDemoActivity.FSMCheckPathLenth(filePath)) {
					final CustomAlertDialog dlg = new CustomAlertDialog(con, con);
					dlg.setMessage(con.getString(R.string.FilePahtTooLong));
					dlg.setPositiveButton(con.getString(R.string.make),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dlg.dismiss();
								}
							});
					dlg.show();

					return;
				}
				int Type;
				if (fileConnect.fileType(tvpath.getText().toString()) == 1) {
					// get folder content
					fileTypeList = fileConnect.getfileName(tvpath.getText()
							.toString(), fileFlag);// get file and directory
					for (fileType filetype : fileTypeList) {
						// Listed names are trimmed and compared ignoring case, so "Docs" already
						// present blocks "docs".
						if (filetype.getFileName().trim()
								.equalsIgnoreCase(folderName)) {
							Toast.makeText(context, R.string.sameFolderInDir,
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
					// A return value of 1 is treated as success in both branches.
					Type = fileConnect.createFolder(filePath);

					fileType filetype = new fileType();// customize
														// fileType
														// object
					filetype.setFileType(0);
					filetype.setFileName(folderName.getBytes());

					// The entry is appended to the existing list rather than re-read, so the
					// redraw shows it at the end.
					fileTypeList.add(filetype);
					if (Type == 1) {
						Toast.makeText(context, R.string.folder_ok,
								Toast.LENGTH_SHORT).show();
						fileList.file_Entry(context, lvFiles, fileTypeList,
								checkIsPhone);// draw
					} else {
						Toast.makeText(context, R.string.folder_no,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// A new list is built on each click, filled by FileHandle from the path with a
					// trailing slash.
					ArrayList<fileType> tempFiles = new ArrayList<fileType>();
					// Read all files
					fileHandle.getFileList(tempFiles, tvpath.getText()
							.toString() + "/");
					for (fileType filetype : tempFiles) {
						if (filetype.getFileName().trim()
								.equalsIgnoreCase(folderName)) {
							Toast.makeText(context, R.string.sameFolderInDir,
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
					Type = fileHandle.createFiles(filePath);
					fileType filetype = new fileType();// customize
					filetype.setFileType(2);
					filetype.setFileName(folderName.getBytes());
					tempFiles.add(filetype);
					if (Type == 1) {
						Toast.makeText(context, R.string.folder_ok,
								Toast.LENGTH_SHORT).show();
						if (tempFiles != null) {
							fileList.file_Entry(context, lvFiles, tempFiles,
									checkIsPhone);// draw
						}
						tvpath.setText(tvpath.getText().toString());
					} else {
						Toast.makeText(context, R.string.folder_no,
								Toast.LENGTH_SHORT).show();
					}
				}
				// Reached only after a create attempt; every failed check returns earlier and
				// leaves the dialog open for another try.
				crtDlg.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				crtDlg.dismiss();
			}
		});

	}

	/**
	 * for folder's name
	 */
	private class MyTextWatcher implements TextWatcher {

		private EditText mEditText = null;
		/**
		 * Last text seen by onTextChanged; afterTextChanged only prints it.
		 */
		private CharSequence temp = null;
		private Context context = null;

		/**
		 * @param context
		 */
		public MyTextWatcher(Context context, EditText mEditText) {
			super();
			this.context = context;
			this.mEditText = mEditText;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// do nothing
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The following code is for data verification of folder name
			String str = s.toString();
			System.out.println("pan_str:" + str);
			System.out.println("pan_temp:" + temp);

			boolean isContains = false;
			for (int i = 0; i < SDFileDemoActivity.forbidStr.length; i++) {
				if (str.contains(SDFileDemoActivity.forbidStr[i])) {
					isContains = true;
					break;
				}
			}

			// These checks only warn: the text is not changed or blocked. The byte count uses the
			// default charset, so with UTF-8 one Chinese character counts as three bytes.
			byte[] btes = str.getBytes();
			if (btes.length > SDFileDemoActivity.MAX_FILE_NAME_LENGTH_BYTE) {
				// the name is longer than the allowed byte length
				Toast.makeText(context,
						R.string.exceedFolderNameLength, Toast.LENGTH_LONG).show();

			} else {
				// Nested under the length check, so each change shows at most one toast, and the
				// length warning takes priority.
				if (isContains) {
					Toast.makeText(context, R.string.limitCharsInFolderName,
							Toast.LENGTH_LONG).show();
				}

			}

		}

	}

}
