/*
 * Lets the user browse folders under a fixed root and either pick a destination folder for moving
 * previously selected files or pick one file to return, depending on intent extras. initViews
 * reads the extras, seeds the path navigation bar and starts DataAsyncTask, which loads the first
 * listing off the UI thread. Later navigation (row taps, bar taps, back key) reloads synchronously
 * through loadDirList. Navigation and selection share state: currentPath, pathList, dataList, and
 * the checkedImage/checkedPath pair, which every MyAdapter rebuild clears. The OK button checks
 * each source with the recursive checkPath before calling fileConnect.transferFile.
 */
package com.huawei.anyoffice.home.activity.filemanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.CustomAlertDialog;
import com.huawei.anyoffice.home.util.CustomProgressDialog;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.FileConnect;
import com.huawei.anyoffice.sdk.doc.SecReader;
import com.huawei.anyoffice.sdk.exception.NoRMSAppFoundException;
import com.huawei.anyoffice.sdk.exception.NoRecommendedAppException;
import com.huawei.anyoffice.sdk.sandbox.FileSecurity;
import com.huawei.svn.hiwork.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class FileRemoveActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private String logTag = "FileRemoveActivity -> ";

	private TextView titleView = null;

	private String currentName = null; // current File Name

	private ListView fileListView = null; // browsing folder content list

	private List<FileInfo> dataList = new ArrayList<FileInfo>();// content of
																// the current
																// folder

	private MyAdapter folderAdapter = null; // folder browsing adapter

	/**
	 * Default start folder. initViews always replaces it, with the "filePath" extra in mode 0 or
	 * with the user data path otherwise.
	 */
	@SuppressLint("SdCardPath")
	private String currentPath = MessageService.sdcardPath + "/AnyOffice/download"; // current
																					// folder
																					// path
	private String selectedPaths = null;

	/**
	 * Fixed at startup to the starting folder. The back key stops here, and the folder-layer
	 * limits in checkPath and onClick are measured relative to it.
	 */
	private String rootPath = null; // root directory

	/**
	 * Read from the "fileManager" extra. 0 means pick a file and return its path; any other value,
	 * including the default -1, means choose a destination folder under the user data path.
	 */
	private int fileManagerMode = -1; // fileManager mode

	private String dirListJson; // json string obtained from JNI interface

	/**
	 * Read from the "flag" extra. 2 hides the cancel/OK bar in mode 0, and 4 makes OK return the
	 * chosen folder path instead of transferring files.
	 */
	private int requestFlag = 0;

	private MyComparator comparator; // sort folder details

	private FileConnect fileConnect = new FileConnect();

	private LinearLayout buttonLayout; // select folder press cancel, ok button
										// layout

	private LinearLayout addFolderLayout; // new folder button

	private TextView cancelView; // cancel button

	private TextView okView; // ok button

	/**
	 * Check icon of the currently selected row; null means no destination is selected. The
	 * MyAdapter constructor resets it together with checkedPath.
	 */
	private ImageView checkedImage = null;

	private String checkedPath = null; // checked destination folder

	/**
	 * True when the parent folder of the selected sources equals rootPath. Combined with a click
	 * on the root row, it sets isRootPathToRootPath.
	 */
	private boolean isRootPath = false;

	/**
	 * Set by a row's check click when the root row is chosen while the sources already sit in the
	 * root. OK then closes without transferring.
	 */
	private boolean isRootPathToRootPath = false;

	/**
	 * Set when the checked folder equals parentPath, meaning the destination is the sources' own
	 * folder. OK then closes without transferring.
	 */
	private boolean isTheSameFile = false;

	/**
	 * Parent folder of the last non-empty piece of the "filePathes" extra. Only the last piece
	 * counts, so the sources are assumed to share one folder.
	 */
	private String parentPath = "";

	private ArrayList<String> selectedFiles = new ArrayList<String>();

	/**
	 * Created lazily on the first document open and reused afterwards.
	 */
	private SecReader secReader = null;

	private HorizontalListView pathNavigation; // path navigation bar

	private PathAdapter pathAdapter;

	/**
	 * Breadcrumb entries. The first entry is the start folder, labelled file_remove_to; opening a
	 * folder appends an entry and tapping an entry truncates after it.
	 */
	List<FileInfo> pathList; // entries shown in the path navigation bar

	// ---------------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_remove_file_list_main);
		Log.info("UI_FILE_MANAGER", logTag + "onCreate()--->FileRemoveActivity");
		// Views are bound and the first listing is started before the shared activity setup
		// utility runs.
		initViews();
		Utils.initActivity(this);
	}

	/**
	 * initViews
	 */
	private void initViews() {

		titleView = (TextView) findViewById(R.id.remove_title);
		titleView.setText(getResources().getString(R.string.selectFolder));

		cancelView = (TextView) findViewById(R.id.remove_cancel);
		cancelView.setOnClickListener(this);

		okView = (TextView) findViewById(R.id.remove_ok);
		okView.setOnClickListener(this);

		addFolderLayout = (LinearLayout) findViewById(R.id.file_remove_add_folder);
		addFolderLayout.setOnClickListener(this);

		buttonLayout = (LinearLayout) findViewById(R.id.remove_btn_layout);

		// When getIntent returns null, the list, the navigation bar and the loading task are never
		// set up.
		Intent i = getIntent();
		if (i != null) {
			requestFlag = i.getIntExtra("flag", 0);
			fileManagerMode = i.getIntExtra("fileManager", -1);

			// Mode 0 browses from the caller-supplied folder, and that folder becomes the root as
			// well.
			if (fileManagerMode == 0) {
				currentPath = i.getStringExtra("filePath");
				rootPath = currentPath;

				// For flag 2 the button bar is hidden, because tapping a file already returns the
				// result and closes the activity.
				if (requestFlag == 2) {
					Log.info("UI_FILE_MANAGER", logTag + "UPLOADING_ACCESSORY");
					buttonLayout.setVisibility(View.GONE);
				}
				titleView.setText(getResources().getString(R.string.selectFile));
			} else {
				currentPath = fileConnect.getUserDataPath();
				rootPath = currentPath;
				selectedPaths = i.getStringExtra("filePathes");
				if (selectedPaths != null) {
					// The sources arrive as one string joined by "&hwsp". For example,
					// "/r/d/x.doc&hwsp/r/d/y" yields "/r/d/x.doc" and "/r/d/y", empty pieces are
					// skipped, and parentPath ends as "/r/d".
					String[] splitedPath = selectedPaths.split("&hwsp");
					for (int index = 0; index < splitedPath.length; index++) {
						if (splitedPath[index] != null
								&& !splitedPath[index].equals("")) {
							selectedFiles.add(splitedPath[index]);
							parentPath = splitedPath[index]
									.substring(0,
											splitedPath[index].lastIndexOf("/"));
						}
					}
					if (parentPath.equals(rootPath)) {
						isRootPath = true;
					} else {
						isRootPath = false;
					}
				}
			}
			Log.info("UI_FILE_MANAGER", logTag + "sdPath=" + rootPath);

			comparator = new MyComparator();
			fileListView = (ListView) findViewById(R.id.file_list);
			pathNavigation = (HorizontalListView) findViewById(R.id.remove_path_navigation);

			pathList = new ArrayList<FileInfo>();

			FileInfo currentPathInfo = new FileInfo();
			currentPathInfo.setFileName(getResources().getString(
					R.string.file_remove_to));
			currentPathInfo.setFilePath(currentPath);
			pathList.add(currentPathInfo);
			pathAdapter = new PathAdapter(this, pathList);
			pathNavigation.setAdapter(pathAdapter);
			// Tapping a breadcrumb jumps back to that folder. With [root, A, B], tapping position
			// 1 keeps [root, A] and loads A.
			pathNavigation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Guards against a position beyond the list. The adapter is rebuilt because
					// PathAdapter keeps the list it was given and subList produced a new one.
					if (pathList != null && pathList.size() >= (position + 1)) {
						pathList = pathList.subList(0, position + 1);
						currentPath = pathList.get(position).getFilePath();
						currentName = pathList.get(position).getFileName();
						loadDirList();
						pathAdapter = new PathAdapter(FileRemoveActivity.this,
								pathList);
						pathNavigation.setAdapter(pathAdapter);
					}
				}
			});
			// Only this first load runs in the background with a progress dialog; every later
			// reload happens on the UI thread.
			new DataAsyncTask().execute();
		}
	}

	/**
	 * loadDirList
	 */
	private void loadDirList() {
		Log.info("UI_FILE_MANAGER", logTag + "fileConnect.getDirListInfo()");
		// Asks the native layer for the folder's contents as JSON, then parses it into FileInfo
		// objects and sorts them with MyComparator.
		dirListJson = fileConnect.getDirListInfo(currentPath, 0);
		Log.info("UI_FILE_MANAGER", logTag + "jsonStr=" + dirListJson);

		dataList = ParseJsonCommon.parseList(dirListJson, FileInfo.class);
		dataList = comparator.sortFiles(dataList);
		// At the root, a synthetic folder entry pointing at rootPath is put first so the root
		// itself can be checked as a destination. Its isDir of "0" keeps it through MyAdapter's
		// folder filter.
		if (currentPath.equals(rootPath)) {
			FileInfo rootInfo = new FileInfo();
			rootInfo.setFileName(getResources().getString(R.string.root_folder));
			rootInfo.setFilePath(currentPath);
			rootInfo.setIsDir("0");
			dataList.add(0, rootInfo);
		}
		Log.info("UI_FILE_MANAGER", logTag + "folderDataList--->sortByName");

		// Building a new adapter also clears checkedImage and checkedPath, so any reload drops the
		// current destination choice.
		folderAdapter = new MyAdapter(this, dataList);
		fileListView.setAdapter(folderAdapter);
		Log.info("UI_FILE_MANAGER", logTag + "folderDataList--->setAdapter--->finished");
	}

	// ------------- ListViewItem click listener Start -------onItemClick
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.
	 * widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Delegates to openFile using the dataList entry at the clicked position.
		openFile(position, dataList.get(position).getIsDir());

	}

	// ------------- ListViewItem click listener Finish ------ onItemClick

	/**
	 * openFile
	 * 
	 * @param position
	 *            listView item index
	 * @param isDir
	 *            "1"=file; "0"=folder.
	 */
	private void openFile(int position, String isDir) {
		// currentName is updated before the type check, so it changes even when the folder is not
		// entered.
		currentName = dataList.get(position).getFileName();
		Log.info("UI_FILE_MANAGER", logTag + "openFile");
		if (isDir.equals("0")) {
			// In mode 1, a folder whose dirNum is "0" or empty is not entered, because only
			// folders are listed and it would show nothing to choose. This matches the hidden
			// "more" arrow in MyAdapter.
			if (fileManagerMode == 1
					&& (dataList.get(position).getDirNum().equals("0") || dataList
							.get(position).getDirNum().equals(""))) {
			} else {
				// Descends by appending the name to currentPath, reloads, and pushes a matching
				// breadcrumb entry.
				currentPath += "/" + currentName;
				loadDirList();
				FileInfo currentPathInfo = new FileInfo();
				currentPathInfo.setFileName(currentName);
				currentPathInfo.setFilePath(currentPath);
				pathList.add(currentPathInfo);
				pathAdapter = new PathAdapter(this, pathList);
				pathNavigation.setAdapter(pathAdapter);
			}
		} else if (isDir.equals("1")) {
			// In mode 0, the file's path is returned under "FILE_PATH" with flag 2 and the
			// activity closes.
			if (fileManagerMode == 0) {
				String filePath = dataList.get(position).getFilePath();
				Intent intent = new Intent();
				intent.putExtra("FILE_PATH", filePath);
				intent.putExtra("flag", 2);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				// Otherwise the document opens through SecReader. If registering the recommended
				// viewer fails, the method returns without opening anything.
				if (secReader == null) {
					secReader = new SecReader();
					if (!secReader.setRecommendedApp(Config.getAnyViewPackage(),
							"application/anyoffice-document")) {
						Log.e("UI_FILE_MANAGER", logTag + "SDFileDemoLayout setRecommendedApp failed");
						return;
					}
				}

				// Both "no app" exceptions are only logged, so the user sees no feedback.
				try {
					secReader.openDocWithSDK(this, dataList.get(position)
							.getFilePath(), null, null);
				} catch (NoRMSAppFoundException e) {
					Log.e("UI_FILE_MANAGER", logTag + "openFile NoRMSAppFoundException");
				} catch (NoRecommendedAppException e) {
					Log.e("UI_FILE_MANAGER", logTag + "openFile NoRecommendedAppException");
				}
			}
		}
	}

	/**
	 * Check the source file path exceed max layers
	 * 
	 * @param srcPath
	 *            The source file path
	 * @param dstDirPath
	 *            The destination file directory
	 * @return The check result of the path
	 */
	public CHECK_STATE checkPath(String srcPath, String dstDirPath) {
		// Builds the path the source would have after the move. For example, src "/root/a/f.txt"
		// with dst "/root/b" gives "/root/b/f.txt".
		String dstPath = dstDirPath + "/"
				+ srcPath.substring(srcPath.lastIndexOf('/') + 1);

		// Check file layers length
		FileSecurity fileSecurity = new FileSecurity();
		// A successful read-open is taken to mean the source is a file; a folder fails to open and
		// is handled as a directory below.
		boolean isFile = fileSecurity.fsOpenFile(srcPath, "r");

		// Counts segments below rootPath and assumes dstPath lies under it. "b/c/f.txt" counts 3,
		// minus 1 for a file, which is 2 folder levels. A folder landing at "b/c/d/e" counts 4 and
		// is rejected by the limit of 3.
		int layersOfFile = dstPath.substring(rootPath.length() + 1).split("/").length;
		if (isFile) {
			fileSecurity.fsCloseFile();
			layersOfFile = layersOfFile - 1;
		}

		if (layersOfFile > 3) {
			return CHECK_STATE.ILLEGAL_FOLDER_LAYERS;
		}

		try {
			// Check file path length
			if (dstPath.getBytes("UTF-8").length > 255) {
				return CHECK_STATE.ILLEGAL_FILENAME_LENGTH;
			} else {
				if (isFile) {
					// Check file name length
					String fileName = srcPath.substring(srcPath
							.lastIndexOf('/'));
					if (fileName.getBytes("UTF-8").length > 96) {
						return CHECK_STATE.ILLEGAL_FILENAME_LENGTH;
					} else {
						return CHECK_STATE.LEGAL_PATH;
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			Log.e("UI_FILE_MANAGER", logTag + "UnsupportedEncodingException");
		}

		// For a folder, each child is checked recursively with dstPath as the new destination
		// folder, and the first non-legal state is returned. An empty or unreadable folder is
		// legal.
		String dirListString = fileConnect.getDirListInfo(srcPath, 0);
		List<FileInfo> fileInfos = ParseJsonCommon.parseList(dirListString, FileInfo.class);
		if (fileInfos != null && fileInfos.size() > 0) {
			for (int i = 0; i < fileInfos.size(); i++) {
				CHECK_STATE state = checkPath(fileInfos.get(i).getFilePath(), dstPath);
				if (CHECK_STATE.LEGAL_PATH != state) {
					return state;
				}
			}
		}
		return CHECK_STATE.LEGAL_PATH;
	}

	/**
	 * CHECK_STATE
	 */
	private enum CHECK_STATE {
		/**
		 * checkPath only produces the first three values. onClick shows toasts for the two illegal
		 * ones and only logs any other value.
		 */
		LEGAL_PATH, ILLEGAL_FOLDER_LAYERS, ILLEGAL_FILENAME_LENGTH, BLANKILLEGAL_PATH_LENGTH, ILLEGAL_UNKNOW
	}

	@Override
	public void onClick(View v) {
		if (v == cancelView) {
			// With flag 4, cancel still reports RESULT_OK, but without an intent carrying a path.
			if (requestFlag == 4) {
				setResult(RESULT_OK);
			}
			finish();
		} else if (v == okView) {
			// With flag 4, OK returns the checked folder, or the folder being viewed when none is
			// checked, and moves nothing.
			if (requestFlag == 4) {
				Intent intent = new Intent();
				intent.putExtra("FILE_PATH", checkedPath != null ? checkedPath : currentPath);
				intent.putExtra("flag", 4);
				setResult(RESULT_OK, intent);
			} else {
				// Without a checked destination, only an alert is shown and the activity stays
				// open.
				if (checkedImage == null) {
					CustomAlertDialog dialog = new CustomAlertDialog(
							FileRemoveActivity.this, FileRemoveActivity.this);
					dialog.setMessage(Constant.getString().PLEASE_SELECT_FILES_TO_PROCESS);
					dialog.setPositiveButton(Constant.getString().COMMON_CONFIRM, new OnClickListenerImplementation(dialog));
					dialog.show();
				} else {
					Log.info("UI_FILE_MANAGER", logTag + "isRootPath:" + isRootPath
							+ ";isRootPathToRootPath:" + isRootPathToRootPath
							+ ";isTheSameFile:" + isTheSameFile);
					// Moving into the sources' own folder, or from the root onto the root, is a
					// no-op that simply closes.
					if (isRootPathToRootPath) {
						finish();
					} else if (isTheSameFile) {
						finish();
					} else {
						CHECK_STATE legalPath = CHECK_STATE.LEGAL_PATH;
						FileSecurity fileSecurity = new FileSecurity();
						Log.info("UI_FILE_MANAGER", logTag
								+ "legalPath filePcpath:" + checkedPath);
						// When checkedPath opens as a file, the per-source checks are skipped and
						// legalPath stays LEGAL_PATH.
						boolean flag = fileSecurity.fsOpenFile(checkedPath, "r");
						if (!flag) {
							// With no sources given, the method returns without closing the
							// activity.
							if (selectedPaths == null) {
								return;
							}

							Log.info(logTag, "tilePathes:" + selectedPaths);
							String[] pathes = selectedPaths.split("&hwsp");
							// Each source is checked in order. The first failure shows a toast and
							// stops the loop, so the transfer is skipped, yet the activity still
							// finishes below.
							for (String piecePath : pathes) {
								Log.info("UI_FILE_MANAGER", logTag + "piece:"
										+ piecePath);
								// Check path valid
								legalPath = checkPath(piecePath, checkedPath);
								if (legalPath != CHECK_STATE.LEGAL_PATH) {
									if (legalPath == CHECK_STATE.ILLEGAL_FILENAME_LENGTH) {
										Utils.showToastResource(R.string.exceedFolderNameLength, FileRemoveActivity.this);
									} else if (legalPath == CHECK_STATE.ILLEGAL_FOLDER_LAYERS) {
										Utils.showToastResource(R.string.new_folder_do_not_support, FileRemoveActivity.this);
									} else {
										Log.info("UI_FILE_MANAGER", logTag + "leaglPath:" + legalPath);
									}
									break;
								}
							}
						}
						fileSecurity.fsCloseFile();
						Log.info("UI_FILE_MANAGER", logTag + "legalPath:" + legalPath);
						if (legalPath == CHECK_STATE.LEGAL_PATH) {
							Log.info("UI_FILE_MANAGER", logTag + "Transfer File " + selectedPaths + " to " + checkedPath);
							// The joined "&hwsp" string is passed unchanged. The native side moves
							// all pieces to checkedPath.
							fileConnect.transferFile(selectedPaths, checkedPath);
						}
						finish();
					}
				}
			}
		} else if (v == addFolderLayout) {
			// The remainder after rootPath starts with "/", so split yields a leading empty
			// element: root gives 1, "/a" gives 2, "/a/b" gives 3, "/a/b/c" gives 4. New folders
			// can therefore be created at most two levels below the root, which keeps them within
			// the 3-layer limit.
			int layersOfFile = currentPath.substring(rootPath.length())
					.split("/").length;
			if (layersOfFile > 3) {
				Utils.showToastResource(R.string.new_folder_do_not_support, this);
			} else {
				showNewFolderDialog();
			}
		}
	}

	/**
	 * show New Folder Dialog.
	 */
	private void showNewFolderDialog() {
		final CustomAlertDialog dialog = new CustomAlertDialog(this, this);
		dialog.setMessage(getResources().getString(R.string.new_folder));
		dialog.setEditTextHint(getResources().getString(R.string.new_folder_name));
		dialog.setPositiveButton(getResources().getString(R.string.ok),
				new View.OnClickListener() {
					// Holds the result of containsIllegalChar. A false result is what triggers the
					// illegal-name dialog.
					private boolean legalName;

					@Override
					public void onClick(View v) {
						// Surrounding spaces are trimmed first, so a name of only spaces counts as
						// empty.
						String folderName = dialog.getEditText().trim();
						if ("".equals(folderName)) {
							showNullFolderNameDialog();
						} else {
							legalName = SDFileDemoLayout.containsIllegalChar(folderName);
							if (!legalName) {
								showIllegalFileNameDialog(folderName);
							} else {
								// The full new path must pass SDFileDemoLayout's length rule
								// before anything is created.
								if (!SDFileDemoLayout.isPathLengthOk(currentPath + "/"
										+ folderName)) {
									Utils.showToastResource(R.string.file_path_too_long, FileRemoveActivity.this);
								} else {
									Boolean sameDirName = false;
									// The name is compared case-sensitively with every entry in
									// the current listing, including the synthetic root entry.
									// Each match shows a toast, and the dialog stays open.
									for (int i = 0; i < dataList.size(); i++) {
										if (dataList.get(i).getFileName()
												.equals(folderName)) {
											sameDirName = true;
											Utils.showToastResource(R.string.repeat_name, FileRemoveActivity.this);
										}
									}
									if (!sameDirName) {
										// After creating the folder, the listing is reloaded,
										// which also clears any checked destination, and the
										// dialog is closed.
										fileConnect.createFolder(currentPath + "/"
												+ folderName);
										loadDirList();
										dialog.dismiss();
									}
								}
							}
						}
					}
				});
		dialog.setNegativeButton(getString(R.string.cancel),
				new OnClickListenerImplementation(dialog));
		dialog.show();
	}

	/**
	 * init back directory
	 */
	private void goBack() {
		try {
			// Drops the last path segment: "/r/a/b" becomes "/r/a", the name becomes "a", and the
			// last breadcrumb is removed. An IndexOutOfBoundsException is thrown when no "/"
			// remains or pathList is empty.
			currentPath = currentPath.substring(0, currentPath.lastIndexOf("/"));
			currentName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
			pathList = pathList.subList(0, pathList.size() - 1);
			loadDirList();
			pathAdapter = new PathAdapter(this, pathList);
			pathNavigation.setAdapter(pathAdapter);
			Log.info("UI_FILE_MANAGER", logTag + "backFile-filePcpath="
					+ currentPath);
			loadDirList();
		} catch (IndexOutOfBoundsException e) {
			Log.info("UI_FILE_MANAGER", logTag + "backFile() IndexOutOfBoundsException");
		}
	}

	// ------------- Back button Listener Start -------onKeyDown
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves up one folder until rootPath is reached and then closes. The method returns
		// false for every key and never calls super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!currentPath.equals(rootPath)) {
				goBack();
			} else {
				finish();
			}
		}
		return false;
	}

	// ------------- Back button Listener Finish ------onKeyDown

	private static class OnClickListenerImplementation implements
			View.OnClickListener {
		/**
		 * Shared by the alert dialogs whose only button closes the dialog.
		 */
		private final CustomAlertDialog dialog;

		private OnClickListenerImplementation(CustomAlertDialog dialog) {
			this.dialog = dialog;
		}

		public void onClick(View v) {
			dialog.dismiss();
		}
	}

	/**
	 * show Null Folder Name Dialog
	 */
	private void showNullFolderNameDialog() {
		CustomAlertDialog dialog = new CustomAlertDialog(FileRemoveActivity.this, FileRemoveActivity.this);
		dialog.setMessage(getString(R.string.nullFolderName));
		dialog.setPositiveButton(getString(R.string.make),
				new OnClickListenerImplementation(dialog));
		dialog.show();
	}

	/**
	 * showIllegalFileNameDialog
	 * 
	 * @param fileName
	 *            the rejected folder name
	 */
	private void showIllegalFileNameDialog(String fileName) {
		CustomAlertDialog dialog = new CustomAlertDialog(
				FileRemoveActivity.this, FileRemoveActivity.this);
		dialog.setMessage(getString(R.string.illegalFileNameCreateFailed));
		dialog.setPositiveButton(getString(R.string.make),
				new OnClickListenerImplementation(dialog));
		dialog.show();
	}

	/**
	 * MyAdapter
	 */
	class MyAdapter extends BaseAdapter {

		/**
		 * Only entries whose isDir is "0" are copied in, so this adapter lists folders only.
		 */
		private List<FileInfo> dirItems = new ArrayList<FileInfo>();
		private LayoutInflater inflater;

		public MyAdapter(Context context, List<FileInfo> itemsList) {
			if (itemsList != null && itemsList.size() > 0) {
				for (int i = 0; i < itemsList.size(); i++) {
					FileInfo fileInfo = itemsList.get(i);
					Boolean is_dir = (fileInfo.getIsDir()
							.equals("0"));
					if (is_dir) {
						dirItems.add(fileInfo);
					}
				}
			}
			inflater = LayoutInflater.from(context);
			// Each new adapter discards the previous selection, because the old row views are
			// replaced.
			checkedImage = null;
			checkedPath = null;
		}

		public int getCount() {
			return (dirItems == null) ? 0 : dirItems.size();
		}

		public Object getItem(int position) {
			return dirItems.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final ViewHolder holder = new ViewHolder();
			final FileInfo info = dirItems.get(position);
			Boolean is_dir = (info.getIsDir().equals("0"));

			// A recycled view is reused as is, so the folder or file layout is chosen only when a
			// row is first inflated.
			if (convertView == null) {
				if (is_dir) {
					convertView = inflater.inflate(
							R.layout.layout_folder_list_item, parent, false);
				} else {
					convertView = inflater.inflate(
							R.layout.layout_file_list_item, parent, false);
				}
			}

			holder.iconView = (ImageView) convertView
					.findViewById(R.id.list_item_file_img);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.file_name);
			holder.starView = (ImageView) convertView
					.findViewById(R.id.list_item_star);
			holder.sizeView = (TextView) convertView
					.findViewById(R.id.list_item_size);
			holder.fileNumView = (TextView) convertView
					.findViewById(R.id.list_item_file_num);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.list_item_date);
			holder.checkView = (ImageView) convertView
					.findViewById(R.id.list_item_check);
			holder.moreView = (ImageView) convertView
					.findViewById(R.id.list_item_more);

			if (is_dir) {
				// Non-root rows show file and folder counts. The "more" arrow appears only when
				// the folder has subfolders, matching the entry rule in openFile.
				if (!dataList.get(position).getFilePath().equals(rootPath)) {
					holder.fileNumView
							.setText(getResources().getString(
									 R.string.item_files)
									 + info.getFileNum()
									 + getResources().getString(
									 R.string.item_folders)
									 + info.getDirNum()
									 + ")");
					if (info.getDirNum().equals("0") || info.getDirNum().equals("")) {
						holder.moreView.setVisibility(View.INVISIBLE);
					} else {
						holder.moreView.setVisibility(View.VISIBLE);
					}
				} else {
					holder.fileNumView.setVisibility(View.GONE);
					holder.moreView.setVisibility(View.INVISIBLE);
				}

				holder.iconView.setImageDrawable(getResources().getDrawable(
						R.drawable.file_manager_folder));
				holder.checkView.setVisibility(View.VISIBLE);
				holder.checkView.setClickable(true);
				holder.checkView.setOnClickListener(new View.OnClickListener() {
					// The root/same-folder flags are recomputed on every check click, even a click
					// that deselects.
					public void onClick(View v) {
						if (info.getFilePath().equals(rootPath)
								&& isRootPath) {
							isRootPathToRootPath = true;
						} else {
							isRootPathToRootPath = false;
						}
						if (info.getFilePath().equals(parentPath)) {
							isTheSameFile = true;
						} else {
							isTheSameFile = false;
						}
						if (holder.checkView != null) {
							// Single selection with three cases: nothing checked checks this row;
							// the same row unchecks it and clears checkedPath; another row moves
							// the check mark to this one.
							if (checkedImage == null) {
								holder.checkView
										.setImageDrawable(getResources().getDrawable(
												R.drawable.checkon));
								checkedImage = holder.checkView;
								checkedPath = info.getFilePath();
							} else if (checkedImage == holder.checkView) {
								holder.checkView.setImageDrawable(getResources().getDrawable(
												R.drawable.checkoff));
								checkedImage
										.setImageDrawable(getResources().getDrawable(
												R.drawable.checkoff));
								checkedImage = null;
								checkedPath = null;
							} else if (checkedImage != holder.checkView) {
								holder.checkView
										.setImageDrawable(getResources().getDrawable(
												R.drawable.checkon));
								checkedImage
										.setImageDrawable(getResources().getDrawable(
												R.drawable.checkoff));
								checkedImage = holder.checkView;
								checkedPath = info.getFilePath();
							}
						}
					}
				});
				LinearLayout content = (LinearLayout) convertView
						.findViewById(R.id.list_item_content);
				content.setClickable(true);
				content.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The root row's body cannot be opened, since it stands for the folder
						// already shown.
						if (!info.getFilePath().equals(rootPath)) {
							String isDir = info.getIsDir();
							openFile(position, isDir);
						}
					}
				});
			} else {
				String fileSize = "";
				// A size of "null" or empty stays blank. Otherwise the text is parsed as a double
				// and formatted by FileSizeSwitch.
				if (!"null".equals(info.getFileSize())
						&& !"".equals(info.getFileSize())) {
					double fSize = Double.parseDouble(info.getFileSize());
					fileSize = FileSizeSwitch.getInstance().formatSize(fSize,
							false);
				}
				holder.sizeView.setText(fileSize);
				holder.dateView.setText(info.getFileDate());
				// A hasStar value of "1" hides the star, and every other value shows it.
				if (info.getHasStar().equals("1")) {
					holder.starView.setVisibility(View.GONE);
				} else {
					holder.starView.setVisibility(View.VISIBLE);
				}
				String fileName = info.getFileName();
				// The icon is chosen from the text after the last dot, so "a.b.doc" gives ".doc".
				// A name without a dot is kept whole and gets the default icon. Matching is
				// case-sensitive.
				if (fileName.contains(".")) {
					fileName = fileName.substring(fileName.lastIndexOf("."));
				}

				if (fileName.equals(".txt")) {
					holder.iconView
							.setImageDrawable(getResources().getDrawable(
									 R.drawable.file_manager_txt));

				} else if (fileName.equals(".doc")) {
					holder.iconView
							.setImageDrawable(getResources().getDrawable(
									 R.drawable.file_manager_doc));
				} else if (fileName.equals(".xlsx")) {
					holder.iconView
							.setImageDrawable(getResources().getDrawable(
									 R.drawable.file_manager_xls));
				} else if (fileName.equals(".ppt")) {
					holder.iconView
							.setImageDrawable(getResources().getDrawable(
									 R.drawable.file_manager_ppt));
				} else if (fileName.equals(".zip") || fileName.equals(".rar")) {
					holder.iconView
							.setImageDrawable(getResources().getDrawable(
									 R.drawable.file_manager_zip));
				} else {
					holder.iconView.setImageDrawable(getResources().getDrawable(
							R.drawable.file_manager_default));
				}
			}
			holder.nameView.setText(info.getFileName());

			return convertView;
		}

	}// MyAdapter

	/**
	 * ViewHolder
	 */
	static class ViewHolder {
		ImageView iconView;
		ImageView starView;
		ImageView checkView;
		ImageView moreView;
		TextView nameView;
		TextView sizeView;
		TextView dateView;
		TextView fileNumView;
	}

	/**
	 * DataAsynTask
	 */
	private class DataAsyncTask extends AsyncTask<Void, Integer, List<FileInfo>> {

		private CustomProgressDialog progressDialog;

		/**
		 * Runs on the UI thread before loading and shows the progress dialog that onPostExecute
		 * later dismisses.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new CustomProgressDialog(
					FileRemoveActivity.this, R.style.MyProgressTheme);
			progressDialog.showWithMessage(R.string.loading_list_data);
		}

		/**
		 * Runs on the background thread and writes dataList directly. If the native library is
		 * missing, the UnsatisfiedLinkError is caught and dataList becomes null.
		 */
		protected List<FileInfo> loadData(Void... params) {
			try {
				dirListJson = fileConnect.getDirListInfo(currentPath, 0);
				List<FileInfo> dirListInfos = ParseJsonCommon.parseList(dirListJson,
						FileInfo.class);
				dataList = comparator.sortFiles(dirListInfos);
			} catch (UnsatisfiedLinkError e) {
				Log.e("UI_FILE_MANAGER", logTag + "DataAsyncTask: java.lang.UnsatisfiedLinkError");
				dataList = null;
			}
			return dataList;
		}

		/**
		 * Ignores its argument and works from dataList, prepending the root entry just as
		 * loadDirList does.
		 */
		protected void showResult(List<FileInfo> result) {
			Log.info("UI_FILE_MANAGER", logTag + "fileConnect.getDirListInfo()");
			if (currentPath.equals(rootPath)) {
				FileInfo rootInfo = new FileInfo();
				rootInfo.setFileName(getResources().getString(R.string.root_folder));
				rootInfo.setFilePath(currentPath);
				rootInfo.setIsDir("0");
				dataList.add(0, rootInfo);
			}

			folderAdapter = new MyAdapter(FileRemoveActivity.this, dataList);
			fileListView.setAdapter(folderAdapter);
			Log.info("UI_FILE_MANAGER", logTag + "folderDataList--->setAdapter--->finished");
		}

		@Override
		protected List<FileInfo> doInBackground(Void... arg0) {
			return loadData(arg0);
		}

		@Override
		protected void onPostExecute(List<FileInfo> result) {
			progressDialog.dismiss();
			showResult(result);
		}
	}

	/**
	 * PathAdapter
	 */
	private static class PathAdapter extends BaseAdapter {

		private List<FileInfo> items = new ArrayList<FileInfo>();
		private LayoutInflater inflater;

		public PathAdapter(Context context, List<FileInfo> itemsList) {
			if (itemsList != null && itemsList.size() > 0) {
				// Keeps the caller's list itself rather than a copy, so the activity rebuilds this
				// adapter whenever pathList is replaced.
				items = itemsList;
			}
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return (items == null) ? 0 : items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final FileInfo info = items.get(position);
			// Every row is inflated fresh and shows the entry's display name.
			convertView = inflater.inflate(R.layout.layout_path_list_item,
					parent, false);
			TextView txtItem = (TextView) convertView
					.findViewById(R.id.item_name);

			txtItem.setText(info.getShowingFileName());

			return convertView;
		}
	}// PathAdapter
}
