/*
 * Fragment that browses the sandboxed user-data folder through FileConnect: it lists a folder or
 * the starred files, keeps a breadcrumb trail, searches names, and offers create, rename, star,
 * remove and delete on one entry (long press, swipe) or on a multi-selection. loadListData starts
 * an AsyncTask chosen by fileManagerMode; its background part fetches a JSON listing, parses and
 * sorts it into fileList, and onPostExecute rebinds MyAdapter and resets checkedStates. fileList,
 * checkedStates, checkedPaths and starMarks are shared by index between the adapter, the click
 * handlers and the actions. initMainView, run once from onActivityCreated, binds the views and
 * listeners the handlers rely on. Search runs on a Timer thread and hands results back through
 * searchHandler.
 */
package com.huawei.anyoffice.home.activity.filemanager;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.home.util.CustomAlertDialog;
import com.huawei.anyoffice.home.util.SafeEditText;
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
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * class that implements the file demo UI..
 * 
 */
public class SDFileDemoLayout extends Fragment implements OnClickListener,
		OnScrollListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * Breadcrumb strip; each entry is a FileInfo from pathList, and clicking one truncates the
	 * trail back to it.
	 */
	private HorizontalListView pathListView;// 路径列表
	private TextView titleView;// 标题
	private ImageView searchCloseView;
	/**
	 * Touch coordinates of the last ACTION_DOWN and ACTION_UP on the file list, compared in
	 * listTouchListener to detect a horizontal swipe.
	 */
	private float upX = 0, upY = 0, downX = 0, downY = 0;
	/**
	 * Row index under the last ACTION_DOWN, as returned by pointToPosition; getView opens the
	 * swipe menu only on this row.
	 */
	private int touchedPosition = 0;
	/**
	 * True while a row's swipe menu is open; clicks, scrolls and a rightward swipe reset it, and
	 * the next getView pass hides the menu.
	 */
	private Boolean swipeMenuShown = false;
	private int fileManagerMode = 2; // 1为加星页面 2为所有文件夹页面
	/** 展示数据列表. */
	private List<FileInfo> fileList = new ArrayList<FileInfo>();
	/** ListView的Adapter. */
	private MyAdapter listAdapter = null;
	
	/** 内存搜索结果列表. */
	private List<FileInfo> searchResults = null;
	/**
	 * True while the multi-select bar is shown; rows then draw check icons from checkedStates and
	 * item taps toggle selection instead of opening.
	 */
	private Boolean selectMode = false;
	/**
	 * Whether the user is in the starred view; addStar uses it to pick the mode it reloads after
	 * changing marks.
	 */
	private boolean inStarView = false;
	/**
	 * Path of the entry last long-pressed or deleted from its swipe menu; rename and single remove
	 * read it.
	 */
	private String selectedPath = null;
	/** 上一个目录. */
	private String parentPath = null;
	/**
	 * isDir value ("0" means folder in this class) of the entry last long-pressed; it picks the
	 * rename dialog title.
	 */
	private String clickedIsDir = null;
	/** 单个文件删除标识. */
	private Boolean singleRemove = false;
	/** 重命名标识. */
	private Boolean renameMode = false;

	/** 文件信息. */
	private FileConnect fileConnect = new FileConnect();
	/** 当前文件夹下文件列表. */
	private List<FileInfo> allFiles = null;
	/**
	 * Pseudo-entry for the starred folder, rebuilt by initStarFolder on each root listing and
	 * placed first in fileList.
	 */
	private FileInfo starFolderInfo = null;

	/**
	 * Starting value only; initMainView replaces it with the sandbox user-data path before the
	 * first load.
	 */
	@SuppressLint("SdCardPath")
	private String currentPath = MessageService.sdcardPath + "/AnyOffice/download";
	private SafeEditText searchEditText = null;
	private TextView noResultView = null;

	/**
	 * True when the current keyword passes isMeetSearchState; only then does startSearch schedule
	 * a search, and the no-result hint can appear only while it holds.
	 */
	private boolean isSearching = false;
	private InputMethodManager inputMethodManager;

	// Define an array of illegal characters
	private static final String[] ILLEGAL_CHARS = { "\\", "/", ":", "*", "?",
			"\"", "<", ">", "|" };

	// whether the entered name passed the length and character check
	private boolean hasIllegalChar;

	/**
	 * A search is scheduled only when the new keyword differs from this value. It is reset to
	 * empty when the input is touched or cleared, so the next edit always searches.
	 */
	private String lastSearchKeyword = "";
	private RelativeLayout searchContainer;

	// skips the list reload on the first resume
	private Boolean skipResume = true;
	// 多选状态集合
	private List<String> checkedStates = new ArrayList<String>();

	// 勾选数
	private int checkedCount = 0;
	/**
	 * Star mark of each selected entry, kept index-aligned with checkedPaths; addStar clears the
	 * marks of the whole selection when any of these is "1".
	 */
	private List<String> starMarks = new ArrayList<String>();
	/**
	 * File paths of the selected entries in selection order; collectSelectedPaths joins them and
	 * the delete dialog removes each one.
	 */
	private List<String> checkedPaths = new ArrayList<String>();
	private ImageView searchBackView;
	private TimerTask searchTask;
	private TextView manageFileView;
	private TextView createFolderView;
	private LinearLayout popupLayout;
	private LinearLayout manageLayout;
	private LinearLayout deleteAndSetLayout;
	private View noCharInsertView;
	private ImageView selectAllView;
	private ImageView addStarView;
	private ImageView removeView;
	private ImageView deleteView;
	private View searchButton;
	private View addButton;
	private View topBar;
	

	/**
	 * Orders the parsed listings; both async tasks call sortFiles on allFiles.
	 */
	private MyComparator comparator;
	private LinearLayout editBottomLayout;
	private MyListView fileListView;
	private LinearLayout.LayoutParams itemLayoutParams;
	private LinearLayout moreSetDialog;
	private LinearLayout deleteFileView;
	/**
	 * Raw JSON from the last getDirListInfo call, shared by the tasks and initStarFolder; it is
	 * parsed right after each fetch.
	 */
	private String dirListJson;
	/**
	 * Root of the user's storage, captured once in initMainView; the folder-depth limit and the
	 * removal screen are measured from it.
	 */
	private String sdPath;
	/**
	 * Name of the entry last opened, long-pressed or swiped; the rename dialog pre-fills it and
	 * the long-press dialog uses it as its title.
	 */
	private String currentFileName;
	/**
	 * Built by collectSelectedPaths: each selected path followed by the separator "&hwsp", e.g.
	 * "/a/x&hwsp/a/y&hwsp".
	 */
	private StringBuffer selectedPaths;
	/** 主界面初始化标识. */
	private boolean mainViewInitialized = false;
	/**
	 * Created without a Looper argument, so it is bound to the thread that constructs the
	 * fragment; the search timer thread posts to it so adapters are swapped on that thread.
	 * Message 0 delivers finished results; message 1 restores the folder listing.
	 */
	@SuppressLint("HandlerLeak")
	private Handler searchHandler = new Handler() {
		public void handleMessage(Message msg) {
			// adapt is true when the last search found nothing (null or empty results).
			boolean adapt = searchResults == null || searchResults.size() <= 0;
			if (msg.what == 0) {
				// The no-result label shows only when a valid search ran and matched nothing; an
				// empty result leaves the previous adapter bound.
				noResultView.setVisibility(toVisibility(isSearching && adapt));
				if (!adapt) {
					listAdapter = new MyAdapter(getActivity(),
							searchResults);
					bindListAdapter(listAdapter);
				}
			} else if (msg.what == 1) {
				// onItemClick and onItemLongClick treat an empty or null searchResults as "no
				// search shown", so clearing makes their positions index fileList again.
				if (!adapt) {
					// reset the list
					searchResults.clear();
				}
				listAdapter = new MyAdapter(getActivity(),
						fileList);
				bindListAdapter(listAdapter);
				noResultView.setVisibility(View.GONE);
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset so that onActivityCreated builds the views once per fragment instance.
		mainViewInitialized = false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.info("UI_FILE_MANAGER", "SDFileDemoLayout -> onActivityCreated start");
		super.onActivityCreated(savedInstanceState);
		// Keeps initMainView from registering listeners and reloading a second time if
		// onActivityCreated runs again on the same instance.
		if (!mainViewInitialized) {
			initMainView();
			mainViewInitialized = true;
		}
		Log.info("UI_FILE_MANAGER", "SDFileDemoLayout -> onActivityCreated end");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		Log.info("UI_FILE_MANAGER", "SDFileDemoLayout -> onResume start");
		super.onResume();
		// The first resume follows initMainView, which already started a load, so reloading here
		// would fetch the listing twice.
		if (skipResume) {
			skipResume = false;
		} else {
			// 8 is View.GONE; the listing is reloaded only when the search bar is hidden, so
			// search results on screen are not replaced by the folder listing.
			if (searchContainer.getVisibility() == 8) {
				loadListData();
			}
		}
		// Coming back to the screen, for example from the activity started by startFileRemove,
		// drops any selection and restores the top bar.
		if (selectMode) {
			topBar.setVisibility(View.VISIBLE);
			exitSelectMode();
		}
		Log.info("UI_FILE_MANAGER", "SDFileDemoLayout -> onResume end");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates only; the views are looked up from the activity in initMainView once the
		// activity exists.
		return inflater.inflate(R.layout.layout_file_list_main, container,
				false);
	}

	/**
	 * 主界面初始化
	 * <p>
	 */
	private void initMainView() {
		Log.debug("UI_FILE_MANAGER", "SDFileDemoLayout -> initMainView start");
		// topBar belongs to the hosting FileManagerMainActivity, so this fragment must be hosted
		// by that activity.
		topBar = ((FileManagerMainActivity) getActivity()).topBar;
		// 环境未初始化前，不能调用沙箱方法
		if (!MessageService.getEnvInitializeStatus()) {
			return;
		}
		// currentPath and sdPath both start at the user-data root; sdPath stays fixed while
		// currentPath follows navigation.
		currentPath = fileConnect.getUserDataPath();
		sdPath = currentPath;
		Log.debug("UI_FILE_MANAGER", "SDFileDemoLayout -> sdPath=" + sdPath);
		editBottomLayout = (LinearLayout) getActivity().findViewById(R.id.edit_bottom);
		fileListView = (MyListView) getActivity().findViewById(R.id.file_list);
		pathListView = (HorizontalListView) getActivity().findViewById(R.id.listview);
		// The trail begins with one root entry labelled with the all-files string and pointing at
		// the root path.
		pathList = new ArrayList<FileInfo>();
		FileInfo pathInfo = new FileInfo();
		pathInfo.setFileName(getActivity().getResources().getString(R.string.all_file));
		pathInfo.setFilePath(currentPath);
		pathList.add(pathInfo);

		pathAdapter = new PathAdapter(getActivity(), pathList);
		pathListView.setAdapter(pathAdapter);
		pathListView.setOnItemClickListener(this);

		selectAllView = (ImageView) getActivity().findViewById(R.id.selected_all);
		selectAllView.setOnClickListener(this);
		addStarView = (ImageView) getActivity().findViewById(R.id.add_star);
		addStarView.setOnClickListener(this);
		removeView = (ImageView) getActivity().findViewById(R.id.file_remove);
		removeView.setOnClickListener(this);
		deleteView = (ImageView) getActivity().findViewById(R.id.file_delete);
		deleteView.setOnClickListener(this);
		manageLayout = (LinearLayout) getActivity().findViewById(R.id.filemanager_manage);
		titleView = (TextView) getActivity().findViewById(R.id.filemanager_title);
		backView = (ImageView) getActivity().findViewById(R.id.filemanager_back);
		backView.setOnClickListener(this);
		moreSetDialog = (LinearLayout) getActivity().findViewById(R.id.more_set_dialog);
		moreSetDialog.setOnClickListener(this);
		noResultView = (TextView) getActivity().findViewById(R.id.search_no_found);
		searchEditText = (SafeEditText) getActivity().findViewById(R.id.serachText);
		searchEditText.addTextChangedListener(searchWatcher);
		searchEditText.setOnKeyListener(new OnKeyListener() {

			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				// Consumes DEL when the text ends in a space and removes that space itself; any
				// other delete returns false and gets the default handling.
				if (keyCode == KeyEvent.KEYCODE_DEL
						&& keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
					String strSBC = searchEditText.getText().toString();
					if ((strSBC.length() > 0)
							&& strSBC.substring(strSBC.length() - 1)
									.equals(" ")) {
						searchEditText.setText(strSBC.substring(0, strSBC
								.length() - 1));
						// Cursor goes to the new end: the old length minus the removed space.
						searchEditText.setSelection(strSBC.length() - 1);
						return true;
					}
				}
				return false;
			}
		});

		searchEditText.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View view, MotionEvent event) {
				// Returning false lets the EditText still handle the touch, for example for cursor
				// placement.
				focusSearchInput();
				return false;
			}
		});

		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		searchEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					public boolean onEditorAction(TextView textView,
							int actionId, KeyEvent event) {
						boolean result = false;
						// The search key hides the keyboard and, for a valid keyword, drops any
						// pending delayed search and searches at once.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							if (inputMethodManager
									.isActive(searchEditText)) {
								inputMethodManager
										.hideSoftInputFromWindow(
												searchEditText
														.getWindowToken(),
												0);
							}
							result = true;

							if (isSearching) {
								if (searchTimer != null) {
									searchTimer.cancel();
								}
								startSearch(true);
							}
						}
						return result;
					}
				});

		searchCloseView = (ImageView) getActivity().findViewById(R.id.searchCloseImage);
		searchCloseView.setOnClickListener(this);
		searchBackView = (ImageView) getActivity().findViewById(R.id.search_back);
		searchBackView.setOnClickListener(this);
		fileListView = (MyListView) getActivity().findViewById(R.id.file_list);
		searchContainer = (RelativeLayout) getActivity().findViewById(R.id.search_container);
		searchButton = topBar.findViewById(R.id.fileManager_search);
		searchButton.setOnClickListener(this);
		addButton = topBar.findViewById(R.id.fileManager_add);
		addButton.setOnClickListener(this);
		// The "+" popup menu holding the create-folder and manage entries; initPopup wraps it in a
		// PopupWindow.
		popupLayout = (LinearLayout) getActivity().getLayoutInflater()
				.inflate(R.layout.layout_head_classify_pop, null);
		popupLayout.setOnClickListener(this);
		createFolderView = (TextView) popupLayout.findViewById(R.id.create_folder);
		createFolderView.setOnClickListener(this);
		manageFileView = (TextView) popupLayout.findViewById(R.id.manage_file);
		manageFileView.setOnClickListener(this);
		// initPopup needs popupLayout, so it must run after the inflate above.
		initPopup();
		comparator = new MyComparator();
        noCharInsertView = getActivity().findViewById(R.id.no_charac_insert);
        noCharInsertView.setOnClickListener(this);
		// First load; onResume skips its own reload once because of this call.
		loadListData();
		Log.debug("UI_FILE_MANAGER", "SDFileDemoLayout -> initMainView end");
	}

	private void initPopup() {
		popupWindow = new PopupWindow(popupLayout,
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// A background drawable together with setOutsideTouchable lets a touch outside the popup
		// dismiss it; focusable makes it take key events.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
	}

	/**
	 * Created in initPopup; shown as a dropdown under the "+" button and dismissed before any of
	 * its entries acts.
	 */
	public PopupWindow popupWindow = null;

	/**
	 * reset file list.
	 */
	private void resetList() {
		// Rebuilds the adapter from fileList and resets the selection to one "false" per entry of
		// allFiles with a zero count; both tasks call it from onPostExecute on the UI thread.
		listAdapter = new MyAdapter(getActivity(), fileList);
		bindListAdapter(listAdapter);
		// With a null allFiles (failed parse or native error) checkedStates keeps its previous
		// contents.
		if (allFiles != null) {
			checkedStates.clear();
			for (int i = 0; i < allFiles.size(); i++) {
				checkedStates.add("false");
			}
		}
		checkedCount = 0;
	}

	/**
	 * 整理配置ListAdapter，所有更新的操作可以通过更新mListAdapter来实现
	 * <p>
	 * 
	 * @param listAdapt
	 *            对应的ListAdapter.
	 */
	private void bindListAdapter(ListAdapter listAdapt) {
		// All four listeners are registered again with each new adapter; this fragment is the
		// click, long-click and scroll listener.
		fileListView.setAdapter(listAdapt);
		fileListView.setOnItemClickListener(this);
		fileListView.setOnItemLongClickListener(this);
		fileListView.setOnScrollListener(this);
		fileListView.setOnTouchListener(listTouchListener);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Hides the more-settings panel and scrolls back to the first row on a configuration
		// change.
		moreSetDialog.setVisibility(View.GONE);
		fileListView.smoothScrollToPosition(0);
	}

	private void refreshListAdapter() {
		// Rebinds fileList without touching the selection state, unlike resetList; used when the
		// search text becomes empty.
		listAdapter = new MyAdapter(getActivity(), fileList);
		bindListAdapter(listAdapter);
	}

	private void loadListData() {
		// Clearing the shared list and notifying first blanks the rows while the task fetches,
		// because a bound adapter built from a non-empty fileList holds this same list.
		if (fileList != null && listAdapter != null) {
			fileList.clear();
			listAdapter.notifyDataSetChanged();
		}
		Log.debug("SDFileDemoLayout -> ", "setListData--->began");
		// Mode 1 loads the starred list, mode 2 the contents of currentPath; any other value loads
		// nothing.
		switch (fileManagerMode) {
		// 加星列表
		case 1:
			new AddStarAsyncTask().execute();
			// The add button is hidden or shown here only when addVisibility equals 0
			// (View.VISIBLE).
			if (-addVisibility == -0) {
				addButton.setVisibility(View.INVISIBLE);
			}
			break;
		// 全部文件列表
		case 2:
			new AllFileAsyncTask().execute();
			if (-addVisibility == -0) {
				addButton.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}

		Log.debug("UI_FILE_MANAGER", "SDFileDemoLayout -> setListData--->setAdapter--->finished");
	}

	/**
	 * Lists currentPath in the background and, at the root, prepends the starred pseudo-folder;
	 * the results land in the shared fields, not only in the return value.
	 */
	private class AllFileAsyncTask extends AsyncTask<Void, Void, List<FileInfo>> {

		@Override
		protected List<FileInfo> doInBackground(Void... params) {
			return loadFiles(params);
		}

		@Override
		protected void onPostExecute(List<FileInfo> result) {
			showFiles(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is shown only when addVisibility is not View.GONE; showFiles
			// dismisses it.
			if (-addVisibility != -View.GONE) {
				MyProgressDialog.show(getActivity(),
						R.string.loading_list_data);
			}
		}

		protected List<FileInfo> loadFiles(Void... params) {
			try {
				// Flag 0 requests the plain listing of currentPath; AddStarAsyncTask and
				// initStarFolder pass 1 to get the starred listing.
				dirListJson = fileConnect.getDirListInfo(currentPath, 0);
				allFiles = ParseJsonCommon.parseList(dirListJson, FileInfo.class);
				fileList = comparator.sortFiles(allFiles);
				// Only the root listing gets the starred pseudo-folder: with currentPath equal to
				// the user-data path the result is [starred, sorted entries...].
				if (currentPath.equals(fileConnect.getUserDataPath())) {
					initStarFolder();
					// A root with no parsable entries still shows the starred folder.
					if (fileList == null) {
						fileList = new ArrayList<FileInfo>();
					}
					fileList.add(0, starFolderInfo);
				}
			}catch (UnsatisfiedLinkError e){
				Log.debug("SDFileDemoLayout -> ", "AllFileAsyncTask:doInBackground()"
						+ " java.lang.UnsatisfiedLinkError");
				fileList = null;
			}
			return fileList;
		}

		/**
		 * 显示文件列表.
		 * 
		 * @param addFileList
		 *            存放文件列表的List
		 */
		protected void showFiles(List<FileInfo> addFileList) {
			// Reads the shared fields rather than the argument, so resetList sees the list built
			// in the background.
			resetList();
			MyProgressDialog.dismissProgress();
		}
	}

	/**
	 * 异步到后台初始化列表
	 * 
	 */
	private class AddStarAsyncTask extends
			AsyncTask<Void, Void, List<FileInfo>> {

		@Override
		protected List<FileInfo> doInBackground(Void... params) {
			return loadFiles(params);
		}

		@Override
		protected void onPostExecute(List<FileInfo> result) {
			showFiles(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Same as AllFileAsyncTask.loadFiles but with flag 1 and no starred pseudo-entry; this
		 * task shows no progress dialog.
		 */
		protected List<FileInfo> loadFiles(Void... params) {
			try {
				dirListJson = fileConnect.getDirListInfo(currentPath, 1);
				allFiles = ParseJsonCommon.parseList(dirListJson, FileInfo.class);
				fileList = comparator.sortFiles(allFiles);
			} catch (UnsatisfiedLinkError e){
				Log.error("SDFileDemoLayout -> ", "AddStarAsyncTask: java.lang.UnsatisfiedLinkError");
				fileList = null;
			}
			return fileList;
		}

		/**
		 * 显示文件列表
		 * 
		 * @param addFileList
		 *            存放文件列表的List
		 */
		protected void showFiles(List<FileInfo> addFileList) {
			resetList();
		}
	}

	@Override
	public void onClick(View v) {
		// Any click closes an open swipe menu; the next getView pass hides it.
		swipeMenuShown = false;
		// A separate if, not part of the else-if chain that follows, so the chain is still
		// evaluated after it.
		if (v == searchBackView) {
			Log.info("UI_FILE_MANAGER[UI_OPER]", "SDFileDemoLayout -> Click search exit button.");
			searchContainer.setVisibility(View.GONE);
			exitSearch();
			topBar.setVisibility(View.VISIBLE);
		}

		if (v == backView) {
			Log.info("UI_FILE_MANAGER[UI_OPER]", "SDFileDemoLayout -> Click manage exit button.");
			manageLayout.setVisibility(View.GONE);
			topBar.setVisibility(View.VISIBLE);
			exitSelectMode();
		} else if (v == searchCloseView) {
			Log.info("UI_FILE_MANAGER[UI_OPER]", "SDFileDemoLayout -> Clear search content button.");
			searchEditText.setText("");
			lastSearchKeyword = "";
			if (searchResults != null) {
				searchResults.clear();
			}
		} else if (v == selectAllView) {
			Log.info("UI_FILE_MANAGER[UI_OPER]", "SDFileDemoLayout -> Click select all button.");
			// Any unchecked entry means select all; otherwise the button clears the selection.
			// E.g. states [true,false] become all checked with count 2, while [true,true] become
			// none with count 0.
			if (checkedStates.contains("false")) {
				selectAll(true);
				checkedCount = checkedStates.size();
			} else {
				selectAll(false);
				checkedCount = 0;
			}
			updateSelectedTitle();
			updateRemoveButton();
		} else if (v == addStarView) {
			Log.info("UI_FILE_MANAGER[UI_OPER]", "SDFileDemoLayout -> Click add star button.");
			// Star, remove and delete each need at least one checked entry; otherwise a toast asks
			// the user to select a file.
			if (checkedStates.contains("true")) {
				addStar();
			} else {
				Utils.showToast(
						getActivity().getResources().getString(
								R.string.selectFile_please), getActivity(),
						Toast.LENGTH_LONG);
			}
		} else if (v == removeView) {
			Log.info("UI_FILE_MANAGER[UI_OPER]", "SDFileDemoLayout -> Click file remove button.");
			if (checkedStates.contains("true")) {
				// Multi-select remove passes the joined selected paths rather than selectedPath.
				singleRemove = false;
				collectSelectedPaths();
				startFileRemove();
			} else {
				Utils.showToast(
						getActivity().getResources().getString(
								R.string.selectFile_please), getActivity(),
						Toast.LENGTH_LONG);
			}
		} else if (v == deleteView) {
			Log.info("UI_FILE_MANAGER[UI_OPER]", "SDFileDemoLayout -> Click file delete button.");
			if (checkedStates.contains("true")) {
				showDeleteDialog();
			} else {
				Utils.showToast(
						getActivity().getResources().getString(
								R.string.selectFile_please), getActivity(),
						Toast.LENGTH_LONG);
			}
		} else if (v == addButton || v == createFolderView
				|| v == manageFileView) {
			// The popup is closed before any of its entries acts, so the dialog or select mode
			// opens without the popup over it.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			if (v == createFolderView) {
				Log.info("UI_FILE_MANAGER[UI_OPER]", "SDFileDemoLayout -> Click create_folder button.");
				// Clears rename mode so the shared dialog creates a new folder instead of renaming
				// selectedPath.
				renameMode = false;
				if (sdPath.length() >= 0
						&& sdPath.length() <= currentPath.length()) {
					// Depth below the root: root "/u" and currentPath "/u/a/b" give "/a/b", split
					// into ["", "a", "b"] (3 parts, allowed); inside "/u/a/b/c" there are 4 parts
					// and creation is refused. At the root the split yields [""].
					String[] splited = (currentPath.substring(sdPath.length()))
							.split("/");
					// SD卡最多支持3层建文件夹
					if (splited.length > 3) {
						Utils.showToast(
								getActivity()
										.getResources()
										.getString(
												R.string.new_folder_do_not_support),
								getActivity(), Toast.LENGTH_LONG);
					} else {
						showCreateFolderDialog();
					}
				}
			} else if (v == manageFileView) {
				Log.info("UI_FILE_MANAGER[UI_OPER]", "SDFileDemoLayout -> Click file_manage button.");
				topBar.setVisibility(View.GONE);
				// Manage enters select mode only when not already in it; a repeated tap just keeps
				// the top bar hidden.
				if (!selectMode) {
					enterSelectMode();
					manageLayout.setVisibility(View.VISIBLE);
				}
			} else {
				Log.info("UI_FILE_MANAGER[UI_OPER]", "SDFileDemoLayout -> Click +  button.");
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					// The "+" button toggles the popup open or closed.
					popupWindow.showAsDropDown(v);
				}
			}

		} else if (v == searchButton) {
			Log.info("UI_FILE_MANAGER[UI_OPER]", "SDFileDemoLayout -> Clear search button.");
			topBar.setVisibility(View.GONE);
			// Opening search hides the top bar, clears the old text and raises the keyboard; the
			// text change fires searchWatcher.
			searchContainer.setVisibility(View.VISIBLE);
			searchEditText.requestFocus();
			searchEditText.setText("");
			inputMethodManager.showSoftInput(searchEditText, 2);
		} else if (v != popupLayout) {
			// noCharInsertView is shown while the search text is empty; tapping it leaves search.
			if (v == noCharInsertView) {
				searchContainer.setVisibility(View.GONE);
				exitSearch();
				noCharInsertView.setVisibility(View.GONE);
				Log.debug("UI_FILE_MANAGER", "SDFileDemoLayout -> setvibility gone");
				topBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Rebuilds the starred pseudo-folder on AllFileAsyncTask's background thread; its file count
	 * is the size of the starred listing of currentPath, or "0" when that listing does not parse.
	 */
	private void initStarFolder() {
		starFolderInfo = new FileInfo();
		dirListJson = fileConnect.getDirListInfo(currentPath, 1);
		List<FileInfo> starFileList = ParseJsonCommon
				.parseList(dirListJson, FileInfo.class);
		starFolderInfo.setFileName(getResources().getString(
				R.string.filemanager_star_files));
		if (starFileList == null) {
			starFolderInfo.setFileNum("0");
		} else {
			starFolderInfo.setFileNum("" + starFileList.size());
		}
		// isDir "0" makes it render and behave like a folder; fileType "1" is what the adapter,
		// item clicks and long clicks test to treat it as the starred entry.
		starFolderInfo.setIsDir(0 + "");
		starFolderInfo.setFileType("1");
		// Opening it switches to the starred listing and pushes the pseudo-entry itself onto the
		// trail, whose file type "1" lets onItemClick return to mode 1 later.
		starFolderInfo.setCustomOpen(new FileInfo.CustomOpen() {
			@Override
			public void onOpen() {
				fileManagerMode = 1;
				loadListData();
				addPathItem(starFolderInfo);
			}
		});
	}

	/**
	 * 退出查询模式.
	 */
	public void exitSearch() {
		searchContainer.setVisibility(View.GONE);
		topBar.setVisibility(View.VISIBLE);
		noCharInsertView.setVisibility(View.GONE);
		// Posted rather than done here, so a result message already in the queue is handled first
		// and then replaced by the folder listing.
		searchHandler.sendEmptyMessage(1);
		searchEditText.clearFocus();
		inputMethodManager.hideSoftInputFromWindow(
				searchEditText.getWindowToken(),0);
	}

	private void updateSelectedTitle() {
		// E.g. with 3 checked entries the title is the head_selected text, then "3", then the
		// head_files text.
		String title = getResources().getString(R.string.head_selected)
				+ checkedCount
				+ getResources().getString(R.string.head_files);
		titleView.setText(title);
	}

	/**
	 * 标星.
	 */
	private void addStar() {
		// isExitDir is set when any checked entry is a folder ("0"); folders cannot be starred, so
		// the whole action is refused with a toast.
		boolean isExitDir = false;
		for (int m = 0; m < checkedStates.size(); m++) {
			if ("true".equals(checkedStates.get(m))
					&& "0".equals(fileList.get(m).getIsDir())) {
				isExitDir = true;
			}

		}
		if (isExitDir) {
			Utils.showToast(
					getActivity().getResources().getString(
							R.string.Folder_do_not_support_star),
					getActivity(), Toast.LENGTH_LONG);
		} else {
			collectSelectedPaths();
			// Toggle: if any selected entry already has mark "1" the whole selection is set to 0,
			// otherwise to 1. E.g. marks ["0","1"] lead to setFileStarMark(paths, 0).
			if (starMarks.contains(1 + "")) {
				fileConnect.setFileStarMark(selectedPaths.toString(), 0);
			} else {
				fileConnect.setFileStarMark(selectedPaths.toString(), 1);
			}
			// Reloads the view the user was in so the change shows at once.
			if (inStarView) {
				fileManagerMode = 1;
			} else {
				fileManagerMode = 2;
			}
			loadListData();
			exitSelectMode();
		}
	}

	private void startFileRemove() {
		// The removal screen gets the root path and the paths to move, each ended by "&hwsp"; it
		// is started, not awaited, and onResume reloads on return.
		Intent intent = new Intent(getActivity(), FileRemoveActivity.class);
		intent.putExtra("fileManager", 1);
		intent.putExtra("filePath", sdPath);
		if (singleRemove) {
			// A single remove from the long-press menu sends selectedPath in the same separated
			// format as collectSelectedPaths.
			intent.putExtra("filePathes", selectedPath + "&hwsp");
		} else {
			intent.putExtra("filePathes", selectedPaths.toString());
		}
		getActivity().startActivity(intent);

	}

	/**
	 * 退出管理模式
	 * <p>
	 */
	private void exitSelectMode() {
		// selectAll(false) at the end also empties checkedPaths and starMarks, so no selection
		// survives.
		checkedCount = 0;
		selectMode = false;
		editBottomLayout.setVisibility(View.GONE);
		manageLayout.setVisibility(View.GONE);
		topBar.setVisibility(View.VISIBLE);
		noCharInsertView.setVisibility(View.GONE);
		selectAll(false);
	}

	private void enterSelectMode() {
		selectMode = true;
		editBottomLayout.setVisibility(View.VISIBLE);
		updateSelectedTitle();
		// Notifying is enough here; each row redraws with its check icon.
		listAdapter.notifyDataSetChanged();
	}

	private void collectSelectedPaths() {
		// A fresh buffer each call: ["/a/x","/a/y"] becomes "/a/x&hwsp/a/y&hwsp", with a trailing
		// separator.
		selectedPaths = new StringBuffer();
		for (int p = 0; p < checkedPaths.size(); p++) {
			selectedPaths.append(checkedPaths.get(p)).append("&" + "hws" + "p");
		}
	}

	/**
	 * 全选或全不选
	 * <p>
	 * 
	 * @param chbAll
	 *            是否改变
	 */
	private void selectAll(Boolean chbAll) {
		Log.debug("SDFileDemoLayout -> ", "changeChecked");
		// Select all rebuilds checkedPaths and starMarks from fileList in index order, so fileList
		// must hold at least as many entries as checkedStates.
		if (chbAll) {
			checkedPaths.clear();
			starMarks.clear();
			for (int i = 0; i < checkedStates.size(); i++) {
				checkedStates.set(i, "true");
				checkedPaths.add(fileList.get(i).getFilePath());
				starMarks.add(fileList.get(i).getHasStar());
			}
			// The button icon switches to its unselect-all form while everything is checked.
			selectAllView.setImageResource(R.drawable.unselected_all_selector);
		} else {
			for (int i = 0; i < checkedStates.size(); i++) {
				checkedStates.set(i, "false");
			}
			checkedPaths.clear();
			starMarks.clear();
			selectAllView.setImageResource(R.drawable.selected_all_selector);
		}
		// Refreshes the rows so the check icons match the new states.
		listAdapter.notifyDataSetChanged();
	}
	
	/**
	 * ListView的Adapter，具体展示上的变更.
	 * 
	 */
	class MyAdapter extends BaseAdapter {

		/**
		 * Stays the adapter's own empty list when given null or no data, so getCount returns 0
		 * instead of failing.
		 */
		private List<FileInfo> items = new ArrayList<FileInfo>();
		private LayoutInflater inflater;

		public MyAdapter(Context context, List<FileInfo> addData) {
			if (addData != null && addData.size() > 0) {
				// Otherwise the caller's list itself is kept, so clearing fileList in loadListData
				// empties this adapter too.
				items = addData;
			}
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return (items == null) ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final FileInfo info = items.get(position);
			// isDir "0" picks the folder row layout; any other value gets the file row.
			Boolean isDir = info.getIsDir().equals("0");
			// A new row is inflated and filled on each call; convertView is not reused.
			ViewHolder holder = new ViewHolder();
			View view;
			if (isDir) {
				view = inflater.inflate(R.layout.layout_folder_list_item, parent, false);
			} else {
				view = inflater.inflate(R.layout.layout_file_list_item, parent, false);
			}
			holder.fileIcon = (ImageView) view.findViewById(R.id.list_item_file_img);
			holder.fileName = (TextView) view.findViewById(R.id.file_name);
			holder.starIcon = (ImageView) view.findViewById(R.id.list_item_star);
			holder.checkIcon = (ImageView) view.findViewById(R.id.list_item_check);
			holder.sizeView = (TextView) view.findViewById(R.id.list_item_size);
			holder.fileNumView = (TextView) view.findViewById(R.id.list_item_file_num);
			holder.dateView = (TextView) view.findViewById(R.id.list_item_date);
			Log.debug("UI_FILE_MANAGER", "SDFileDemoLayout -> isdir=" + isDir);
			if (!isDir) {
				String strSize = info.getFileSize();
				String ss = "";
				// The string "null" or an empty size shows no size; any other value must parse as
				// a number for formatSize.
				if ("null".equals(strSize) || "".equals(strSize)) {
					ss = "";
				} else {
					ss = FileSizeSwitch.getInstance().formatSize(
							Double.valueOf(strSize), false);
				}
				holder.sizeView.setText(ss);
				holder.dateView.setText(info.getFileDate());
				// The star icon is hidden for mark "1" and shown otherwise.
				if (info.getHasStar().equals("1")) {
					holder.starIcon.setVisibility(View.GONE);
				} else {
					holder.starIcon.setVisibility(View.VISIBLE);
				}
				String fileName = info.getFileName();
				// Keeps only the extension from the last dot, e.g. "plan.v2.xlsx" gives ".xlsx"
				// and the spreadsheet icon. The comparison is exact, so upper-case extensions and
				// names without a dot get the default icon.
				if (fileName.contains(".")) {
					fileName = fileName.substring(fileName.lastIndexOf("."));

				}

				if (fileName.equals(".txt")) {
					holder.fileIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.file_manager_txt));
				} else if (fileName.equals(".doc") || fileName.equals(".docx")) {
					holder.fileIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.file_manager_doc));
				} else if (fileName.equals(".xlsx") || fileName.equals(".xls")) {
					holder.fileIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.file_manager_xls));
				} else if (fileName.equals(".ppt") || fileName.equals(".pptx")) {
					holder.fileIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.file_manager_ppt));
				} else if (fileName.equals(".zip") || fileName.equals(".rar")) {
					holder.fileIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.file_manager_zip));
				} else {
					holder.fileIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.file_manager_default));// 选取显示不同图标
				}
			}else{
				// The starred pseudo-folder shows only a file count; real folders show file and
				// folder counts, each text closed with ")".
				if (info.getFileType().equals("1")) {
					holder.fileNumView.setText(getResources().getString(
							R.string.item_files)
							+ info.getFileNum() + ")");
					holder.fileIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.file_manager_star));
				}else{
					holder.fileNumView.setText(getResources().getString(
							R.string.item_files)
							+ info.getFileNum()
							+ getResources().getString(R.string.item_folders)
							+ info.getDirNum() + ")");
					holder.fileIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.file_manager_folder));
				}
				
			}
			
			holder.fileName.setText(info.getFileName());
			// The starred entry gets no swipe menu and no check icon.
			if (info.getFileType().equals("1")) {
				swipeMenuShown = false;
			} else {
				deleteAndSetLayout = (LinearLayout) view
						.findViewById(R.id.delete_and_set);
				LinearLayout fileItem = (LinearLayout) view
						.findViewById(R.id.file_list_item);
				itemLayoutParams = (LinearLayout.LayoutParams) fileItem
						.getLayoutParams();

				// Opens the swipe menu only on the row touched last and only while it is still
				// hidden: a -220 left margin slides the row left to expose the delete/set panel.
				if (swipeMenuShown && position == touchedPosition
						&& deleteAndSetLayout.getVisibility() == View.GONE) {
					Log.debug("UI_FILE_MANAGER", "SDFileDemoLayout -> deleteAndSet.setVisibility(View.VISIBLE)");
					itemLayoutParams.leftMargin = -220;
					deleteAndSetLayout.setVisibility(View.VISIBLE);
					// Remembered for a later rename; it is read from fileList, so the position is
					// taken against the folder listing.
					currentFileName = fileList.get(position).getFileName();
				} else {
					itemLayoutParams.leftMargin = 0;
					deleteAndSetLayout.setVisibility(View.GONE);
				}

				deleteFileView = (LinearLayout) view
						.findViewById(R.id.delete_file);
				// Deleting from the swipe panel removes the entry at once, without a confirmation
				// dialog, then reloads the listing.
				deleteFileView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						swipeMenuShown = false;
						selectedPath = info.getFilePath();
						fileConnect.removeFile(selectedPath);
						loadListData();
					}
				});
				// Check icons appear only in select mode, drawn from checkedStates at this row's
				// index.
				if (selectMode) {
					holder.checkIcon.setVisibility(View.VISIBLE);
					if ("true".equals(checkedStates.get(position))) {
						holder.checkIcon.setImageDrawable(getResources()
								.getDrawable(R.drawable.checkon));
					} else {
						holder.checkIcon.setImageDrawable(getResources()
								.getDrawable(R.drawable.checkoff));
					}
				} else if (!selectMode) {
					holder.checkIcon.setVisibility(View.GONE);
				}
			}
			
			return view;
		}

	}
	/**
	 * Holds one row's sub-views while getView fills them; a fresh holder is made per row.
	 */
	static class ViewHolder {
		ImageView fileIcon;
		ImageView starIcon;
		ImageView checkIcon;
		TextView fileName;
		TextView fileNumView;
		TextView sizeView;
		TextView dateView;
	}
	/**
	 * Breadcrumb entries, root first; onItemClick may replace it with a subList view of itself.
	 */
	List<FileInfo> pathList;
	private PathAdapter pathAdapter;

	/**
	 * Same empty-list handling as MyAdapter; each row shows getShowingFileName of a trail entry.
	 */
	private static class PathAdapter extends BaseAdapter {

		private List<FileInfo> items = new ArrayList<FileInfo>();
		private LayoutInflater inflater;

		public PathAdapter(Context context, List<FileInfo> addData) {
			if (addData != null && addData.size() > 0) {
				items = addData;
			}
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return (items == null) ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
							ViewGroup parent) {
			final FileInfo info = items.get(position);
			View view;
			view = inflater.inflate(R.layout.layout_path_list_item, parent, false);
			TextView itemName = (TextView) view.findViewById(R.id.item_name);
			itemName.setText(info.getShowingFileName());
			return view;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.debug("UI_FILE_MANAGER", "SDFileDemoLayout -> onItemClick");
		// The breadcrumb strip and the file list both report to this one listener, told apart by
		// parent.
		if(parent == pathListView){
			if (pathList != null) {
				// Ignores positions beyond the trail, e.g. size 2 and position 2.
				if(pathList.size() < position+1){
					 return;
				}
				// Truncates to the tapped entry: [root, a, b] with a tap on a gives [root, a].
				// subList returns a view backed by the old list, and later adds go through it.
				pathList = pathList.subList(0,position+1);
				// The star folder entry has no path of its own; its listing keeps the current path.
				if (pathList.get(position).getFilePath() != null) {
					currentPath = pathList.get(position).getFilePath();
				}
				currentFileName = pathList.get(position).getFileName();
				// A trail entry with file type "1" is the starred pseudo-folder, so the starred
				// listing is restored; any other entry lists its own path.
				if(pathList.get(position).getFileType().equals("1")){
					fileManagerMode = 1;
					inStarView = true;
				}else{
					fileManagerMode = 2;
					inStarView = false;
				}
				loadListData();
				pathAdapter = new PathAdapter(getActivity(), pathList);
				pathListView.setAdapter(pathAdapter);
			}
			if (searchContainer.getVisibility() == View.VISIBLE) {
				exitSearch();
			}
		  }else{
			// In select mode a tap toggles the row: checking appends its path and star mark,
			// unchecking removes matching paths together with their marks.
			if (selectMode) {
				if(checkedStates.size()>=0){
					String state = "true";
					if ("true".equals(checkedStates.get(position))) {
						state = "false";
					}
					
					checkedStates.set(position, state);
					if ("true".equals(state)) {
						checkedPaths.add(fileList.get(position).getFilePath());
						starMarks.add(fileList.get(position).getHasStar());
						checkedCount++;
					} else {
						// Paths and marks are removed at the same index to keep the two lists
						// aligned.
						for (int i = 0; i < checkedPaths.size(); i++) {
							if (checkedPaths.get(i).equals(
									fileList.get(position).getFilePath())) {
								checkedPaths.remove(i);
								starMarks.remove(i);
							}
						}
						checkedCount--;
					}
					// The select-all icon flips once every row is checked, e.g. 4 of 4.
					if (checkedCount == checkedStates.size()) {
						selectAllView
								.setImageResource(R.drawable.unselected_all_selector);
					} else {
						selectAllView
								.setImageResource(R.drawable.selected_all_selector);
					}
					updateSelectedTitle();
					listAdapter.notifyDataSetChanged();
					updateRemoveButton();
				}
			} else if (swipeMenuShown) {
				swipeMenuShown = false;
				listAdapter.notifyDataSetChanged();
			} else if (searchResults != null && searchResults.size() > 0) {
				openFile(position, searchResults.get(position).getIsDir(),
						searchResults);
				exitSearch();
			} else {
				openFile(position, fileList.get(position).getIsDir(), fileList);
			}
		}
		
	}

	/**
	 * 控制删除图标是否可点击
	 * <p>
	 * 
	 */
	private void updateRemoveButton() {
		// The remove button is greyed and made unclickable while any checked entry is a folder, so
		// only files can be sent to removal.
		for (int i = 0; i < checkedStates.size(); i++) {
			if (checkedStates.get(i).equals("true")
					&& "0".equals(fileList.get(i).getIsDir())) {
				removeView.setClickable(false);
				removeView.setImageResource(R.drawable.file_manager_remove_gray);
				return;
			}
		}
		removeView.setClickable(true);
		removeView.setImageResource(R.drawable.file_manager_remove);
	}

	/**
	 * Dispatch by entry: file type "1" runs the pseudo-folder's custom open, isDir "0" descends
	 * into the folder, isDir "1" opens the document through SecReader; any other isDir value only
	 * records the name.
	 */
	private void openFile(int position, String isDir, List<FileInfo> list) {
		currentFileName = list.get(position)
				.getFileName();
		String filePath = list.get(position).getFilePath();
		Log.debug("UI_FILE_MANAGER[UI_OPER]", "SDFileDemoLayout -> openFile-fileName  filePath");
		if (list.get(position).getFileType().equals("1")) {
			list.get(position).open();
			inStarView = true;
		} else if (isDir.equals("0")) {
			// The new path is set before loadListData so the task lists the child, and addPathItem
			// records the same path in the trail.
			currentPath = filePath;
			fileManagerMode = 2;
			if (list.get(position).getFileType().equals("1")) {
				addButton.setVisibility(View.GONE);
				inStarView = true;
			} else {
				addButton.setVisibility(View.VISIBLE);
				inStarView = false;
			}
			loadListData();
			addPathItem(currentFileName);
		} else if (isDir.equals("1")) {
			// The reader is made once and reused; the recommended viewer package is registered for
			// the document MIME type before the first open.
			if (secReader == null) {
				secReader = new SecReader();
				if (!secReader.setRecommendedApp(Config.getAnyViewPackage(), "application/anyoffice-document")) {
					Log.error("UI_FILE_MANAGER",
							"SDFileDemoLayout -> setRecommendedApp failed");
				}
			}
			try {
				secReader.openDocWithSDK(getActivity(), list.get(position).getFilePath(),null,null);
			} catch (NoRMSAppFoundException e) {
				Log.error("UI_FILE_MANAGER", "SDFileDemoLayout -> openfile NoRMSAppFoundException");
			}catch(NoRecommendedAppException e){
				Log.warn("UI_FILE_MANAGER", "SDFileDemoLayout -> NoRecommendedAppException e");
			}
		}
	}
	
	/**
	 * Records currentPath, so it must be called after currentPath has moved to the opened folder.
	 */
	private void addPathItem(String fileName){
		FileInfo pathInfo = new FileInfo();
		pathInfo.setFileName(fileName);
		pathInfo.setFilePath(currentPath);
		pathList.add(pathInfo);
		pathAdapter = new PathAdapter(getActivity(), pathList);
		pathListView.setAdapter(pathAdapter);
	}
	
	/**
	 * Used for the starred pseudo-entry, which has no path of its own.
	 */
	private void addPathItem(FileInfo pathInfo){
		pathList.add(pathInfo);
	    pathAdapter = new PathAdapter(getActivity(), pathList);
		pathListView.setAdapter(pathAdapter);
	}

	private static int toVisibility(boolean show) {
		return show ? View.VISIBLE : View.GONE;
	}

	/**
	 * Two or more characters always qualify; a single character qualifies only if it takes at
	 * least 2 UTF-8 bytes, so "a" (1 byte) is rejected while "é" (2 bytes) is accepted. Empty text
	 * never qualifies.
	 */
	private boolean isMeetSearchState() {
		boolean result = true;
		// searchKeyword must be set before this call; afterTextChanged assigns it first.
		int charLength = searchKeyword.length();
		if (charLength >= 1) {
			if (charLength >= 2) {
				return result;
			} else {
				try {
					if (searchKeyword.getBytes("UTF-8").length < 2) {
						result = false;
					}
				} catch (UnsupportedEncodingException e) {
					Log.error("UI_FILE_MANAGER",
							"SDFileDemoLayout -> isMeetSearchState" + " UnsupportedEncodingException");
					result = false;
				}
			}
		} else {
			result = false;
		}
		return result;
	}

	public Timer searchTimer;
	private String searchKeyword;

	/**
	 * Outside a valid search state this only hides the no-result hint.
	 */
	public void startSearch(boolean noDelay) {
		if (isSearching) {
			scheduleSearch(noDelay);
		} else {
			if (noResultView.isShown()) {
				noResultView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Each call makes a new Timer whose task searches allFiles on the timer thread and posts
	 * message 0; callers cancel the previous timer first. clicked runs it at once, otherwise after
	 * 1000 ms.
	 */
	private void scheduleSearch(boolean clicked) {
		searchTimer = new Timer();
		searchTask = new TimerTask() {

			@Override
			public void run() {
				// Runs on the timer thread and reads allFiles and searchKeyword as they are at
				// that moment.
				searchResults = searchFiles(searchKeyword, allFiles);
				searchHandler.sendEmptyMessage(0);
			}
		};
		if (clicked) {
			searchTimer.schedule(searchTask, 0);
		} else {
			searchTimer.schedule(searchTask, 1000);
		}
	}

	TextWatcher searchWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Normalises the keyword first, then derives the search state, the clear button and
			// the empty hint from it.
			searchKeyword = limitSearchWords(searchEditText.getText().toString());
			isSearching = isMeetSearchState();
			searchCloseView.setVisibility(toVisibility(searchEditText.getText()
					.length() > 0));
			try {
				// The hint is shown only while the box is empty.
				noCharInsertView.setVisibility(searchEditText.getText().toString()
						.getBytes("UTF-8").length > 0 ? View.GONE
						: View.VISIBLE);
				// An empty keyword, including text of only spaces, rebinds the folder listing
				// right away.
				if (searchKeyword.getBytes("UTF-8").length < 1) {
					refreshListAdapter();
				}
			} catch (UnsupportedEncodingException e) {
				Log.error("UI_FILE_MANAGER", "SDFileDemoLayout -> mSearchTextWatcher"
						+ " afterTextChanged UnsupportedEncodingException");
			}

			// Cancelling the previous timer restarts the 1000 ms delay on each edit, so a search
			// runs only after a pause in typing.
			if (searchTimer != null) {
				searchTimer.cancel();
			}
			if (!lastSearchKeyword.equals(searchKeyword)) {
				startSearch(false);
			}

		}
	};

	/**
	 * limit search filter words to be 5.
	 * <p>
	 */
	private String limitSearchWords(String keyword) {

		// Collapses runs of whitespace into one space and keeps at most five words: "a  b c d e f"
		// becomes "a b c d e". Text of only spaces becomes empty; with five words or fewer the
		// collapsed text is returned unchanged.
		String newStrKey = "";

		// 去除中间空格，连续空格作为一个空格
		if (keyword.replace(" ", "").equals("")) {
			newStrKey = "";
		} else {
			newStrKey = keyword.replaceAll("\\s{1,}", " ");
			StringBuffer content = new StringBuffer();
			String[] words = newStrKey.split(" ");
			if (words.length > 5) {
				for (int i = 0; i < 5; i++) {
					if (content.toString().equals("")) {
						content = content.append(words[i]);
					} else {
						content = content.append(" " + words[i]);
					}
				}
				Log.debug("UI_FILE_MANAGER", "SDFileDemoLayout -> sb.toString() = " + content.toString());
				newStrKey = content.toString();
			}
		}
		return newStrKey;

	}

	@SuppressLint("ClickableViewAccessibility")
	private View.OnTouchListener listTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View view, MotionEvent motEvent) {

			switch (motEvent.getAction()) {
			// Down only records the point and the row under it.
			case MotionEvent.ACTION_DOWN:

				downX = motEvent.getX();
				downY = motEvent.getY();

				touchedPosition = fileListView.pointToPosition(
						(int) downX, (int) downY);

				break;

			case MotionEvent.ACTION_UP:
				Log.debug("UI_FILE_MANAGER", "SDFileDemoLayout -> myListViewTouchListener"
						+ "-MotionEvent.ACTION_UP");
				upX = motEvent.getX();
				upY = motEvent.getY();
				// A move of more than 40 px leftward with under 30 px vertical drift, outside
				// select mode, opens the menu, e.g. x 300 to 220 and y 100 to 110. The same move
				// rightward closes it.
				if (downX - upX > 40 && Math.abs(downY - upY) < 30
						&& !selectMode) {
					swipeMenuShown = true;
					listAdapter.notifyDataSetChanged();
				} else if (downX - upX < -40 && Math.abs(downY - upY) < 30
						&& !selectMode) {
					swipeMenuShown = false;
					listAdapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
			// Returning false leaves the event to the ListView so scrolling and clicks still work.
			return false;
		}
	};

	private ImageView backView;
	/**
	 * Starts as View.GONE; loadListData and AllFileAsyncTask test it before changing the add
	 * button or showing progress.
	 */
	private int addVisibility = View.GONE;
	
	private void focusSearchInput() {
		// Clearing the last keyword makes the next edit search even if the text ends up unchanged.
		lastSearchKeyword = "";
		// Focuses the input and shows the keyboard only when the input is not already the active
		// input target.
		if (!inputMethodManager.isActive(searchEditText)) {
			searchEditText.requestFocus();
			inputMethodManager.showSoftInput(searchEditText, 2);
		}
	}

	/**
	 * --------------------------------- code for search
	 * --------------------------------
	 */
	private List<FileInfo> searchFiles(String keyword,
			List<FileInfo> sourceList) {
		// filter out the results for the given param at the source list
		if (keyword == null || keyword.length() == 0 || sourceList == null
				|| sourceList.size() == 0) {
			// Null stands for "no results"; the handler and the item handlers treat it like an
			// empty list.
			return null;
		}
		// make the search case insensitive
		keyword = keyword.toLowerCase(Locale.US);

		// break the search keyword at each 'space'
		String[] keywords = keyword.split(" ");

		// Depth-first: each entry is tested by name, and each folder ("0") is listed through
		// FileConnect and searched recursively, so matches at any depth are returned. The
		// recursion also runs on the timer thread.
		List<FileInfo> searchResult = new ArrayList<FileInfo>();
		for (FileInfo fileInfo : sourceList) {
			// for all files, just match the file name

			String fileName = fileInfo.getFileName();
			if (!TextUtils.isEmpty(fileName)) {
				fileName = fileName.toLowerCase(Locale.US);
				if (matchesAll(fileName, keywords)) { 
						searchResult.add(fileInfo);
				}
			}
			// Folders are searched whether or not their own name matched.
			if (true == Boolean.valueOf(fileInfo.getIsDir().equals("0"))) {
				String path = fileInfo.getFilePath();
				String AllFilesJSon = fileConnect.getDirListInfo(path, 0);
				List<FileInfo> allfiles = ParseJsonCommon.parseList(AllFilesJSon,
						FileInfo.class);
				List<FileInfo> files = searchFiles(keyword, allfiles);
				if (files != null) {
					searchResult.addAll(files);
				}
			}

		}
		return searchResult;
	}

	/**
	 * Every keyword must occur in the name, in any order: "budget plan.docx" with ["plan","bud"]
	 * gives true, with ["plan","x"] false. An empty keyword array gives false.
	 */
	private boolean matchesAll(String fileName, String[] keywords) {
		if (keywords == null || keywords.length <= 0) {
			return false;
		}
		boolean contains = false;
		for (String keyword : keywords) {
			if (fileName.contains(keyword)) {
				contains = true;
			} else {
				return false;
			}
		}
		return contains;
	}

	/** ------------------------ ECode for search ------------------------- */

	/**
	 * ------------------------------ code for create Folder
	 * -----------------------------------------
	 */
	/**
	 * 创建文件夹对话框
	 * <p>
	 */
	private void showCreateFolderDialog() {

		// One dialog serves both create and rename, chosen by renameMode when it is opened.
		final CustomAlertDialog dialog = new CustomAlertDialog(getActivity(),
				getActivity());
		Log.debug("UI_FILE_MANAGER", "SDFileDemoLayout -> createFolder");
		final EditText editText = (EditText) dialog.getDialog().findViewById(R.id.edit_text);
		// The rename title depends on clickedIsDir: "0" is a folder rename; anything else,
		// including null, a file rename.
		if (renameMode) {
			if (clickedIsDir != null && clickedIsDir.equals("0")) {
				dialog.setTitle(getActivity().getResources()
						.getString(R.string.folder_opera_rename_folder));
			} else {
				dialog.setTitle(getActivity().getResources()
						.getString(R.string.file_rename));
			}
			dialog.setEditText(currentFileName);
		} else {
			dialog.setTitle(getActivity().getResources().getString(
					R.string.new_folder));
		}
		// Watches typing and reverts any edit that makes the name too long or adds a forbidden
		// character, with a toast.
		editText.addTextChangedListener(new TextWatcher() {
			String lastText = "";
			int warnTip = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// checkNameInput returns 0 for a valid name, 1 for more than 96 UTF-8 bytes, 2 for
				// a forbidden character.
				int result = checkNameInput(s.toString());
				if (result == 0) {
					warnTip = 0;
				} else if (warnTip > 0) {
					warnTip = 0;
				} else {
					if (1 == checkNameInput(s.toString())) {
						Utils.showToastResource(
								R.string.illegalFileNameInputTooLong,
								getActivity());
					} else {
						Utils.showToastResource(
								R.string.illegalFileNameInputIllegalChar,
								getActivity());
					}
					warnTip += 1;
					// Puts back the text from before the edit, with the cursor at its end.
					int selection = lastText.length();
					editText.setText(lastText);
					editText.setSelection(selection);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Snapshot taken before each edit; an invalid edit is reverted to it.
				lastText = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		dialog.setEditTextHint(getActivity().getResources().getString(
				R.string.new_folder_name));
		dialog.setPositiveButton(getActivity().getResources().getString(R.string.ok),
				new OnClickListener() {
					boolean pathValid;

					@Override
					public void onClick(View v) {
						// Leading and trailing spaces are trimmed before validation; an empty name
						// does nothing and the dialog stays open.
						String newName = dialog.getEditText().trim();
						if ("".equals(newName)) {
							onEmptyFolderName();
						} else {
							// containsIllegalChar returns true only when the name is at most 96
							// UTF-8 bytes and has none of ILLEGAL_CHARS, so a false result brings
							// up the illegal-name dialog.
							hasIllegalChar = containsIllegalChar(newName);
							// The full new path must fit in 255 UTF-8 bytes.
							pathValid = isPathLengthOk(currentPath + "/"
									+ newName);

							if (!hasIllegalChar) {
								showIllegalNameDialog(newName);
							} else if (!pathValid) {
								Utils.showToast(
										getActivity()
												.getResources()
												.getString(
														R.string.file_path_too_long),
										getActivity(),
										Toast.LENGTH_LONG);
							} else {
								if (renameMode) {
									// E.g. selectedPath "/u/docs/a.txt" gives parentPath
									// "/u/docs", oldFileName "a.txt", and for name "b.txt" the new
									// path "/u/docs/b.txt".
									parentPath = selectedPath
											.substring(0, selectedPath
													.lastIndexOf("/"));
									Log.debug("UI_FILE_MANAGER", "SDFileDemoLayout -> itemPath = "
													+ parentPath);
									String oldFileName = selectedPath
											.substring(selectedPath
													.lastIndexOf("/") + 1);
									Log.debug("UI_FILE_MANAGER", "SDFileDemoLayout -> oldFileName = "
													+ oldFileName);
									String newFilePath = parentPath + "/"
											+ newName;
									Log.debug("UI_FILE_MANAGER", "SDFileDemoLayout -> newFilePath = "
													+ newFilePath);

									// The same name just closes the dialog; a name already present
									// in the parent is refused; and for a folder every nested path
									// under the new name must stay within 255 bytes.
									if (oldFileName.equals(newName)) {
										dialog.dismiss();
									} else if (isNameExists(newName)) {
										Utils.showToast(
												getActivity()
														.getResources()
														.getString(
																R.string.repeat_name,
																1),
												getActivity(),
												Toast.LENGTH_LONG);
									} else if (!isPathOk(selectedPath,
											newFilePath)) {
										Utils.showToast(
												getActivity()
														.getResources()
														.getString(
																R.string.file_path_too_long),
												getActivity(),
												Toast.LENGTH_LONG);
									} else {
										fileConnect.renameFile(
												selectedPath, newFilePath);
										dialog.dismiss();
									}
								} else {
									// Creation checks duplicates against the listing on screen
									// (fileList), by exact name.
									Boolean nameExist = false;
									if (fileList != null) {
										for (int j = 0; j < fileList.size(); j++) {
											if (fileList.get(j).getFileName()
													.equals(newName)) {
												nameExist = true;
												Utils.showToast(
														getActivity()
																.getResources()
																.getString(
																		R.string.repeat_name),
														getActivity(),
														Toast.LENGTH_LONG);
											}
										}
									}

									// With a duplicate the dialog stays open after the toast.
									if (!nameExist || fileList == null) {
										// 创建文件夹
										fileConnect.createFolder(currentPath
												+ "/" + newName);
										starMarks.add(1 + "");
										dialog.dismiss();
									}
								}
								// Reloads after any validated confirm, even when nothing was
								// changed or the dialog stayed open.
								loadListData();
								// Creating a folder also drops any selection state.
								if (!renameMode) {
									checkedCount = 0;
									updateSelectedTitle();
									checkedPaths.clear();
									starMarks.clear();
									selectAllView
											.setImageResource(R.drawable.selected_all_selector);
								}
							}
						}
					}
				});

		dialog.setNegativeButton(getActivity().getString(R.string.cancel),
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cancel redraws the rows, since a long-press rename has already marked
						// the entry checked.
						listAdapter.notifyDataSetChanged();
						dialog.dismiss();

					}
				});

		dialog.show();

	}

	/**
	 * 删除dialog
	 * <p>
	 */
	private void showDeleteDialog() {
		// Confirm deletes each path in checkedPaths, then returns to the all-files listing and
		// leaves select mode; cancel also leaves select mode, discarding the selection.
		final CustomAlertDialog dialog = new CustomAlertDialog(getActivity(),
				getActivity());
		dialog.setTitle(getActivity().getResources().getString(
				R.string.file_del));
		dialog.setPositiveButton(getActivity().getResources().getString(R.string.ok),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						for (int i = 0; i < checkedPaths.size(); i++) {
							fileConnect.removeFile(checkedPaths.get(i));
						}
						// Mode 2 is set even when deleting from the starred view, so the reload
						// lists currentPath.
						fileManagerMode = 2;
						loadListData();
						exitSelectMode();
						dialog.dismiss();
					}
				});

		dialog.setNegativeButton(getActivity().getString(R.string.cancel),
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						exitSelectMode();
						dialog.dismiss();

					}
				});

		dialog.show();

	}

	/**
	 * when the entered folder name is empty.
	 * <p>
	 */
	private void onEmptyFolderName() {
	}

	/**
	 * 需要弹出提示的文件夹命名
	 * <p>
	 * 
	 * @param newFileName
	 *            文件名字
	 */
	private void showIllegalNameDialog(String newFileName) {
		// Informational only: its single button dismisses it and the name dialog stays open for
		// correction.
		final CustomAlertDialog dialog = new CustomAlertDialog(getActivity(),
				getActivity());
		dialog.setTitle(getActivity().getString(
				R.string.illegalFileNameCreateFailed));
		dialog.setPositiveButton(getActivity().getString(R.string.make),
				new OnClickListenerImplementation(dialog));
		dialog.show();
	}

	/**
	 * Static, so it holds only the dialog and not the fragment.
	 */
	private static class OnClickListenerImplementation implements
			OnClickListener {
		private final CustomAlertDialog dialog;

		private OnClickListenerImplementation(CustomAlertDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}

	/**
	 * Returns true only when the name is at most 96 UTF-8 bytes and contains none of
	 * ILLEGAL_CHARS: "report" gives true, "a:b" false. If UTF-8 encoding fails the length check is
	 * skipped.
	 */
	public static boolean containsIllegalChar(String fileName) {
		boolean isTooLong = false;
		try {
			if (fileName.getBytes("UTF-8").length > 96) {
				return isTooLong;
			}
		} catch (UnsupportedEncodingException e) {
			Log.error("UI_FILE_MANAGER", "SDFileDemoLayout -> checkFolderName"
					+ " UnsupportedEncodingException");
		}
		for (int i = 0; i < ILLEGAL_CHARS.length; i++) {
			if (fileName.contains(ILLEGAL_CHARS[i])) {
				return isTooLong;
			}
		}
		isTooLong = true;
		return isTooLong;
	}

	/**
	 * 检验输入的文件夹
	 * <p>
	 * 
	 * @param fileName
	 *            文件名字
	 */
	public static int checkNameInput(String fileName) {
		// The length result wins: a name both too long and containing "/" returns 1.
		byte[] gbkBytes = null;
		try {
			gbkBytes = fileName.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.error("UI_FILE_MANAGER", "SDFileDemoLayout -> "
					+ "checkFolderNameWhileInputting UnsupportedEncodingException");
		}

		if (gbkBytes != null && gbkBytes.length > 96) {
			return 1;
		}

		for (int i = 0; i < ILLEGAL_CHARS.length; i++) {
			if (fileName.contains(ILLEGAL_CHARS[i])) {
				return 2;
			}
		}
		return 0;
	}

	/**
	 * Returns true when path is non-null and at most 255 UTF-8 bytes, or when encoding fails; null
	 * returns false, and a 300-byte path returns false.
	 */
	public static boolean isPathLengthOk(String path) {
		boolean isTooLong = false;
		if (path != null) {
			try {
				if (path.getBytes("UTF-8").length > 255) {
					return isTooLong;
				}
			} catch (UnsupportedEncodingException e) {
				Log.error("UI_FILE_MANAGER", "SDFileDemoLayout -> "
						+ "checkPathLenth UnsupportedEncodingException");

			}
			isTooLong = true;
		}
		return isTooLong;
	}


	/**
	 * Looks up newFileName among the entries of parentPath, which the rename branch sets just
	 * before calling; the match is exact and case-sensitive.
	 */
	private boolean isNameExists(String newFileName) {
		String parentDirListInfo = null;
		Boolean exist = false;
		parentDirListInfo = fileConnect
				.getDirListInfo(parentPath, 0);
		List<FileInfo> parentFileList = ParseJsonCommon.parseList(
				parentDirListInfo, FileInfo.class);
		for (int i = 0; i < parentFileList.size(); i++) {
			String fileName = parentFileList.get(i).getFileName();
			if (fileName != null && fileName.equals(newFileName)) {
				exist = true;
				break;
			}
		}
		return exist;
	}

	/**
	 * Created lazily by openFile on the first document open.
	 */
	private SecReader secReader = null;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any scroll-state change closes an open swipe menu.
		if (swipeMenuShown) {
			swipeMenuShown = false;
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {

		// Built before the checks below; when they return false it is simply never shown.
		final CustomAlertDialog dialog = new CustomAlertDialog(getActivity(),
				getActivity());
		dialog.getDialog().setCancelable(true);

		String[] arry;
		// While search results are shown, position indexes searchResults, not fileList.
		final List<FileInfo> shownList = (searchResults != null && searchResults.size() > 0)
				? searchResults : fileList;
		currentFileName = shownList.get(position).getFileName();
		Log.debug("UI_FILE_MANAGER", "SDFileDemoLayout -> " + "before dialog show: fileName = "
				+ currentFileName);
		clickedIsDir = shownList.get(position).getIsDir();
		Log.debug("UI_FILE_MANAGER", "SDFileDemoLayout -> " + "before dialog show: moreSetIsDir = "
				+ clickedIsDir);

		// The starred pseudo-folder and select mode get no menu; returning false leaves the long
		// press unconsumed.
		if (shownList.get(position).getFileType().equals("1")) {
			return false;
		}
		if (selectMode) {
			return false;
		}
		dialog.setButtonsVisibility(View.GONE);
		selectedPath = shownList.get(position)
				.getFilePath();
		Log.debug("UI_FILE_MANAGER", "SDFileDemoLayout -> " + "before dialog show:moreSetPath = "
				+ selectedPath);
		// Folders get rename and delete; files also get star toggle and remove. Each choice first
		// marks the entry selected the way a select-mode tap does, then reuses the multi-select
		// action.
		if ("0".equals(clickedIsDir)) {
			arry = new String[] {
					getActivity().getResources().getString(
							R.string.file_rename),
					getActivity().getResources().getString(
							R.string.file_delete)};

			dialog.setItems(arry, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int which) {
					switch (which) {
					case 0:
						// checkedStates follows fileList indexes, so it is marked only when the
						// pressed row comes from the folder listing.
						if (shownList == fileList) {
							checkedStates.set(position, "true");
						}
						checkedPaths
								.add(shownList.get(position).getFilePath());
						starMarks.add(shownList.get(position).getHasStar());
						checkedCount++;
						swipeMenuShown = false;
						moreSetDialog.setVisibility(View.GONE);
						renameMode = true;
						showCreateFolderDialog();
						break;
					case 1:
						if (shownList == fileList) {
							checkedStates.set(position, "true");
						}
						checkedPaths
								.add(shownList.get(position).getFilePath());
						starMarks.add(shownList.get(position).getHasStar());
						checkedCount++;
						showDeleteDialog();
						dialog.dismiss();
						// Returns without exitSelectMode because the delete dialog still needs
						// checkedPaths, and its buttons leave select mode themselves.
						return;
					default:
						break;
					}
					// After a rename dialog opens this clears the selection; the rename itself
					// works from selectedPath, not checkedPaths.
					exitSelectMode();
					dialog.dismiss();
				}
			});
		} else {
			// The first item's label follows the mark: "1" shows the added_star text, anything
			// else the cancel_star text.
			arry = new String[] {
					"1".equals(shownList.get(position).getHasStar()) ? getActivity().getResources().getString(R.string.added_star) : getActivity().getResources().getString(R.string.cancel_star),
							getActivity().getResources().getString(R.string.file_remove),
							getActivity().getResources().getString(R.string.file_rename),
							getActivity().getResources().getString(R.string.file_delete)
			};

			dialog.setItems(arry,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {
							switch (which) {
							case 0:
								if (shownList == fileList) {
									checkedStates.set(position, "true");
								}
								checkedPaths.add(shownList.get(position)
										.getFilePath());
								starMarks.add(shownList.get(position).getHasStar());
								checkedCount++;
								addStar();
								break;
							case 1:
								if (shownList == fileList) {
									checkedStates.set(position, "true");
								}
								checkedPaths.add(shownList.get(position)
										.getFilePath());
								starMarks.add(shownList.get(position).getHasStar());
								checkedCount++;
								// singleRemove makes startFileRemove send selectedPath instead of
								// the joined selection.
								singleRemove = true;
								collectSelectedPaths();
								startFileRemove();
								break;
							case 2:
								if (shownList == fileList) {
									checkedStates.set(position, "true");
								}
								checkedPaths.add(shownList.get(position)
										.getFilePath());
								starMarks.add(shownList.get(position).getHasStar());
								checkedCount++;
								swipeMenuShown = false;
								moreSetDialog.setVisibility(View.GONE);
								renameMode = true;
								showCreateFolderDialog();
								break;
							case 3:
								if (shownList == fileList) {
									checkedStates.set(position, "true");
								}
								checkedPaths.add(shownList.get(position)
										.getFilePath());
								starMarks.add(shownList.get(position).getHasStar());
								checkedCount++;
								showDeleteDialog();
								dialog.dismiss();
								return;

							default:
								break;
							}
							exitSelectMode();
							dialog.dismiss();
						}
					});
		}
		dialog.setTitle(currentFileName);
		dialog.show();
		// Consumes the long press so no item click follows.
		return true;
	}

	/**
	 * Recursive check that renaming path to newfilePath keeps every resulting path within 255
	 * UTF-8 bytes. An entry that fsOpenFile opens with "r" counts as a file and ends the
	 * recursion; otherwise its listing is walked, so renaming "/u/a" to "/u/abc" with child "x"
	 * checks "/u/abc/x". The first child that fails makes the whole check fail.
	 */
	public boolean isPathOk(String path, String newfilePath) {
		boolean isPathOk = false;
		boolean isFile = new FileSecurity().fsOpenFile(path, "r");
		Log.debug("UI_FILE_MANAGER", "SDFileDemoLayout -> isPathOK: isFile = " + isFile);
		if(!isPathLengthOk(newfilePath)){
			return isPathOk;
		}
		if (true == isFile) {
			isPathOk = true;
		} else {
			String strDirList = fileConnect.getDirListInfo(path, 0);
			Log.debug("UI_FILE_MANAGER", "SDFileDemoLayout -> isPathOK: strDirList = "
					+ strDirList);
			List<FileInfo> dirList = ParseJsonCommon.parseList(strDirList,
					FileInfo.class);
			Log.debug("UI_FILE_MANAGER", "SDFileDemoLayout -> isPathOK: dirList = " + dirList);
			// An empty or unparsable folder passes once its own new path fits.
			if (dirList != null && dirList.size() > 0) {
				for (int i = 0; i < dirList.size(); i++) {
					String endPath = path + "/"
							+ dirList.get(i).getFileName();
					String endNewPath = newfilePath + "/"
							+ dirList.get(i).getFileName();
					isPathOk = isPathOk(endPath, endNewPath);
					if (isPathOk) {
						continue;
					} else {
						return isPathOk;
					}
				}
			}
			isPathOk = true;
		}
		return isPathOk;
	}

}
