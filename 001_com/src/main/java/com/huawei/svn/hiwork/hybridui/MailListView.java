/*
 * Runs the native mail-list screen that sits beside a WebView and is driven by it. The constructor
 * finds the list, search bar, title bar, footer and, on phones, three bottom bars in the
 * activity's layout. User actions go to the page as "javascript:Interface..." URLs loaded into
 * HiWorkActivity.webview. The page pushes results back through public methods such as
 * updateMailList, updateSearchedMailList, deleteMail, modifyMailListStatus, setRefreshState and
 * setOffline. State is shared through static fields here (mail mode, search mode, scroll anchor)
 * and through WebUtil, mainly WebUtil.mMailList. Typing is debounced by a Timer and routed through
 * a Handler: draft and outbox folders are filtered locally, and other folders are searched by the
 * page.
 */
package com.huawei.svn.hiwork.hybridui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MailListView {
	/**
	 * Mail mode shared by every instance: 1 is edit mode, where item clicks toggle check marks and
	 * the edit bottom bar shows; 0 is normal browsing.
	 */
	public static int mMailMode = 0;
	/**
	 * Set while a next-page load is pending, cleared in updateMailList. While true, refresh taps,
	 * swipe-to-delete and setRefreshState's list updates are skipped.
	 */
	public static boolean mIsClickMore = false;
	private static String SCREEN_PORTRAIT = "portrait";

	private final static int DELAY_INTERVAL = 10;

	/**
	 * Values for mailHome as passed to showMailList; READ_MAIL_FACE (0) lays the list out beside
	 * the title bar.
	 */
	public static int READ_MAIL_FACE = 0;
	public static int MAIL_LIST_FACE = 1;
	public static String SELECTED_MAIL_ID = "";
	public static int mailHome = MAIL_LIST_FACE;

	/**
	 * Scroll anchor: uid of the first fully tracked visible mail and its row's top offset in
	 * pixels. It is recorded when scrolling stops and used by updateMailList to restore the
	 * position after a reload.
	 */
	public static String mFirstVisibleItemUid = "";
	public static int mScrollDistanceFromTop = 0;

	/**
	 * One-shot flag set by hideWidgetOutSearchMode; the next non-search processSearch reloads the
	 * full list and clears it.
	 */
	private boolean mIsUpdateMailList;

	private RelativeLayout mLinearLayout = null;
	private RelativeLayout mMainLayout;
	private MyListView mListview = null;
	private TextView mSearchNoFoundText = null;
	private EditText mSearchTextView = null;
	private TextView mExitSearchMode = null;
	private ImageView mSearchCloseImageView = null;
	private LinearLayout mSeachContainer = null;
	private View mSearchDivider = null;
	private RelativeLayout mSearchBar = null;
	public LinearLayout mSearchType = null;
	private TextView mFromType = null;
	private TextView mToType = null;
	private TextView mSubjectType = null;
	private TextView mAllType = null;
	private View mSearchTypeSpr = null;

	private LinearLayout headNwDisconnectLayout = null;
	private LinearLayout headNwConnectingtLayout = null;

	private RelativeLayout mTitleBar = null;
	private ImageView mBackImg = null;
	private TextView mTitleView = null;
	private ImageView mRefreshImg = null;
	private ImageView mLoadingRefresh = null;
	private ImageView mConnectingNetwork = null;
	private View rightBorder = null;

	private View shadowBorder = null;

	/**
	 * Number of checked mails in edit mode. It is compared with the adapter count to switch
	 * between the select-all and unselect-all controls.
	 */
	private int mSelectedMailCount = 0;
	/**
	 * Comma-separated uids supplied by setSelectedMailUids and sent back to the page in
	 * setSelectAllMails.
	 */
	private String mUids = "";
	/**
	 * First visible list position. Mail index i sits at list position i + 1, because item clicks
	 * read position - 1.
	 */
	private int mScrollItem = 0;
	/**
	 * Last mailListTop given to showMailList; restored as the list's top margin when the phone
	 * search bar is hidden.
	 */
	public int mSearchContainerTopMargin;
	private boolean mClickItemToReadMail = false;
	HiWorkActivity mAnyOfficeActivity = null;
	private Context mContext = null;

	private TextView mMoreText = null;
	private TextView mMoreMailNumText = null;
	private RelativeLayout mMoreLayout = null;
	private RelativeLayout mUpdateLayout = null;
	private ImageView mUpdateProgress = null;
	private AnimationDrawable updateAnimationDrawable = null;
	private LayoutInflater mInflater = null;
	private MailAdapter mailAdapter = null;
	private boolean mIsUptoRefresh = false;
	/**
	 * True while the search UI is open, even when the typed text is still too short to search.
	 */
	public static boolean isCurrentSearchMode;
	/**
	 * True when the current query passes isMeetSearchState; the list then shows searchList instead
	 * of WebUtil.mMailList.
	 */
	private boolean isSearchList = false;
	private List<Mail> searchList = null;
	private boolean mIsRefresh = false;
	/**
	 * Set by the close icon so that the TextWatcher's processSearch reloads the full list once.
	 */
	private boolean isClickCloseImg;
	/**
	 * Footer view built in addFootView; it is removed in search and edit mode and added back on
	 * leaving them.
	 */
	private View view = null;
	/**
	 * Set by deleteMail when mails were moved rather than deleted; showMailList then re-adds the
	 * footer and clears it.
	 */
	private Boolean mIsMoveMails = false;
	/**
	 * Finger coordinates of the last down and up events, used by isShowDeleteBtn to recognise a
	 * horizontal swipe.
	 */
	private float upX = 0;
	private float upY = 0;
	private float downX = 0;
	private float downY = 0;
	/**
	 * Set when scrolling reaches the last row while the "more" row shows; it arms the pull-up
	 * gesture in the touch listener.
	 */
	private boolean isReachFooter;
	/**
	 * Mail whose delete button is currently shown, and its uid, so the next touch or mode change
	 * can hide that button.
	 */
	private String currentDeleteMailUid = "";
	private Mail currentDeleteMail = null;
	private List<Mail> deleteMailList = null;
	RelativeLayout.LayoutParams params = null;
	private String screenOrientation = "";
	private AnimationDrawable refreshDrawabe = null;
	/**
	 * Two density-independent pixels in pixels, subtracted from the bottom margin in the read-mail
	 * layout; density 3.0 gives 6.
	 */
	private int jsDesHeight = (int) (2 * HiWorkActivity.SCREEN_DENSITY);
	/**
	 * Total mail count last reported for the folder. Subtracting the loaded count gives the number
	 * shown in the "more" row.
	 */
	private int maxCnt = 0;

	/**
	 * List positions under the finger at down and up, from pointToPosition; a swipe counts only
	 * when both are the same row.
	 */
	private int startPosition;
	private int endPosition;
	/**
	 * Y where an armed pull-up started; 0 means not armed. moveDownY is the latest Y during the
	 * move.
	 */
	private float refreshDownY;
	private float moveDownY;
	/**
	 * A quarter of the screen height, so a 1920-pixel screen needs an upward drag of 480. It is
	 * computed once when the class initialises, so HiWorkActivity.SCREEN_HEIGHT must already be
	 * set then.
	 */
	private static final float MOVE_TO_REFRESH_DISTANCE = HiWorkActivity.SCREEN_HEIGHT / 4;

	/**
	 * Snapshot of the last remote search request taken in otherFolderSearch. isSameSearchCondition
	 * compares the page's answer against it to drop stale results.
	 */
	private String mFolderPathInSearch;
	private int mMailTypeInSearch;
	private int mTypeInSearch;
	private String mStrInSearch;
	private String mKeyInSearch;
	/**
	 * Debounce timer for searches; it is cancelled before each new one is scheduled.
	 */
	public Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * Selected search field: 0 all, 1 subject, 2 from, 3 to, matching the tags set in
	 * initSearchWidget.
	 */
	private int mSearchTypeValue;
	/**
	 * Search box text before and after the latest edit, both normalised by parseSearchString; a
	 * search runs only when they differ.
	 */
	private String mBeforeSearchStr;
	private String mCurrentSearchStr;
	/**
	 * Success code of the last remote search; setMailListMode discards searchList while it is 0.
	 */
	private int mSearchSuccess;
	private int mFocusedColor;
	private int mUnfocusedColor;
	private Resources resources;

	private String mFromSearchTxt;
	private String mToSearchTxt;
	private String mSubjectSearchTxt;
	private String mAllSearchTxt;
	private String mSearchingStr;
	private String mSearchFailure;

	private LinearLayout mNormalBottomBar;
	private LinearLayout mEditBottomBar;
	private LinearLayout mSearchBottomBar;
	private TextView mEditTextView;
	private ImageView mBottomHomeImg;

	private ImageView mBottomRefreshImg;

	private ImageView mBottomSearchImg;

	private ImageView mBottomNewMailImg;

	private ImageView mSelectAllMailImg;

	private ImageView mUnSelectAllMailImg;
	private ImageView mFlagReadMailImg;
	private ImageView mMoveMailImg;
	private ImageView mDeleteMailImg;
	private AnimationDrawable mRefreshingAnimationDrawable;
	private LinearLayout mBottomRefreshingLayout;
	private ImageView mBottomRefreshingImg;
	private InputMethodManager imm;

	/**
	 * The Handler field is created with the constructing thread's Looper, so this object must be
	 * built on the UI thread. initMailList must finish before any other method touches the views.
	 */
	public MailListView(HiWorkActivity anyOfficeActivity, Context context) {
		mAnyOfficeActivity = anyOfficeActivity;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		imm = (InputMethodManager) mAnyOfficeActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		initMailList();
	}

	/**
	 * A query qualifies when it has at least two characters, or one character taking two or more
	 * bytes in the default charset. For example, "a" gives length 1 and 1 byte, so false; "ab"
	 * gives true; "é" is one character but 2 bytes in UTF-8, so true. Empty text gives false.
	 */
	private boolean isMeetSearchState() {
		boolean result = true;
		final int currentSearchStrLen = mCurrentSearchStr.length();
		if (currentSearchStrLen >= 1) {
			if (currentSearchStrLen < 2 && mCurrentSearchStr.getBytes().length < 2) {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * With a qualifying query, shows the searching message, empties the list and schedules the
	 * search. Otherwise it hides the no-found text and asks the page to reload the full folder
	 * only when the query shrank from a real search, or one of the reload flags is set.
	 */
	public void processSearch(boolean isNow) {
		if (isSearchList) {
			handler.sendEmptyMessage(1);
			if (isDraftOrSentFolder()) {
				// Draft and outbox searches filter WebUtil.mMailList locally in handler case 3, so
				// that shared list is kept and only the adapter is emptied. For other folders the
				// shared list itself is replaced.
				clearMailList(true);
			} else {
				clearMailList(false);
			}
			setTimer(isNow);
		} else {
			if (mSearchNoFoundText.isShown()) {
				mSearchNoFoundText.setVisibility(View.GONE);
			}
			final int currentSearchStrLen = mCurrentSearchStr.length();
			// Dropping from two or more characters to one ends a search, for example "ab" to "a",
			// so the full list comes back.
			if (currentSearchStrLen == 1 && mBeforeSearchStr.length() >= 2) {
				handler.sendEmptyMessage(0);
				getMailList();
			} else if (mIsUpdateMailList || mBeforeSearchStr.getBytes().length >= 2 || isClickCloseImg) {
				isClickCloseImg = false;
				mIsUpdateMailList = false;
				handler.sendEmptyMessage(0);
				getMailList();
			}
		}
	}

	private void getMailList() {
		// Asks the page for the list of WebUtil.cFolderPath; the page answers later through
		// updateMailList.
		HiWorkActivity.webview.loadUrl("javascript:Interface.getMailList('"
				+ escapeJs(WebUtil.cFolderPath) + "')");
	}

	// Escapes a value for use inside a single-quoted JavaScript string literal.
	private static String escapeJs(String value) {
		// A null value returns null, which string concatenation then writes as "null".
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first so the backslashes added before quotes are not doubled
		// again; a'b becomes a\'b.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
	}

	/**
	 * Debounces typing: the search runs 1000 ms after the last change unless isNow is set. Callers
	 * cancel the previous mTimer first. run() executes on the Timer's own thread, so the remote
	 * search is handed to the handler, whose thread the WebView belongs to.
	 */
	private void setTimer(boolean isNow) {
		// Each call starts a new Timer thread; afterTextChanged and the other callers cancel the
		// old one first so only the latest query runs.
		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			public void run() {
				// The local branch only sends handler message 3, so the filtering also runs on the
				// handler's thread rather than the timer's.
				if (isDraftOrSentFolder()) {
					draftAndOutboxSearch();
				} else {
					handler.post(new Runnable() {
						public void run() {
							otherFolderSearch();
						}
					});
				}
			}
		};
		// Even with no delay the task still starts on the timer thread, not synchronously.
		if (isNow) {
			mTimer.schedule(mTimerTask, 0);
		} else {
			mTimer.schedule(mTimerTask, 1000);
		}
	}

	/**
	 * true installs an adapter over a throwaway empty list and leaves WebUtil.mMailList intact;
	 * false replaces the shared list with a new empty one.
	 */
	private void clearMailList(boolean isClear) {
		if (isClear) {
			final List<Mail> list = new ArrayList<Mail>();
			mailAdapter = new MailAdapter(list, mAnyOfficeActivity);
		} else {
			WebUtil.mMailList = new ArrayList<Mail>();
			mailAdapter = new MailAdapter(WebUtil.mMailList, mAnyOfficeActivity);
		}
		mListview.setAdapter(mailAdapter);
	}

	private void draftAndOutboxSearch() {
		handler.sendEmptyMessage(3);
	}

	/**
	 * Stores the request's folder, mail type, field and text before calling the page, so
	 * updateSearchedMailList can tell whether an answer matches this request.
	 */
	private void otherFolderSearch() {
		mFolderPathInSearch = WebUtil.cFolderPath;
		mMailTypeInSearch = getSearchMailType();
		mTypeInSearch = mSearchTypeValue;
		mStrInSearch = mCurrentSearchStr;

		Log.d("SearchMode", "mFolderPathInSearch = " + mFolderPathInSearch + " mMailTypeInSearch = " + mMailTypeInSearch
				+ " mTypeInSearch = " + mTypeInSearch + " mStrInSearch = " + mStrInSearch);

		// Types 1 and 2 (unread and flagged views) are searched in the inbox with the type passed
		// along; isSameSearchCondition expects the inbox name back for them.
		if (mMailTypeInSearch == 1 || mMailTypeInSearch == 2) {

			// The query text is escaped inline the same way escapeJs does; 500 is passed unchanged
			// as the last argument.
			HiWorkActivity.webview
					.loadUrl("javascript:Interface.searchMail('"
							+ escapeJs(WebUtil.inboxFolderName) + "',"
							+ mMailTypeInSearch + "," + mSearchTypeValue + ",'"
							+ mStrInSearch.replace("\\","\\\\").replace("'", "\\'").replace("\"", "\\\"") + "',500)");
		} else {

			HiWorkActivity.webview.loadUrl("javascript:Interface.searchMail('"
					+ escapeJs(mFolderPathInSearch) + "'," + mMailTypeInSearch + ","
					+ mSearchTypeValue + ",'"
					+ mStrInSearch.replace("\\","\\\\").replace("'", "\\'").replace("\"", "\\\"") + "',500)");
		}
	}

	public void initMailList() {
		// Colours and strings are resolved once here and reused by the search UI and the handler
		// messages.
		resources = mAnyOfficeActivity.getResources();
		mFocusedColor = resources.getColor(R.color.focusedSearchTextColor);
		mUnfocusedColor = resources.getColor(R.color.unfocusedSearchTextColor);
		mFromSearchTxt = resources.getString(R.string.search_from);
		mToSearchTxt = resources.getString(R.string.search_to);
		mSubjectSearchTxt = resources.getString(R.string.search_subject);
		mAllSearchTxt = resources.getString(R.string.search_all);
		mSearchingStr = resources.getString(R.string.searching_str);
		mSearchFailure = resources.getString(R.string.searching_fail);
		mMainLayout = (RelativeLayout) mAnyOfficeActivity.findViewById(R.id.main);
		mLinearLayout = (RelativeLayout) mAnyOfficeActivity.findViewById(R.id.maillistLinerlayout);
		// Cached layout params of the list container; later margin changes mutate this object
		// directly.
		params = (RelativeLayout.LayoutParams) mLinearLayout.getLayoutParams();
		mListview = (MyListView) mAnyOfficeActivity.findViewById(R.id.mailListView);
		mSearchNoFoundText = (TextView) mAnyOfficeActivity.findViewById(R.id.search_no_found);
		mSearchTextView = (EditText) mAnyOfficeActivity.findViewById(R.id.serachText);
		mSearchCloseImageView = (ImageView) mAnyOfficeActivity.findViewById(R.id.searchCloseImage);
		mSeachContainer = (LinearLayout) mAnyOfficeActivity.findViewById(R.id.search_container);
		mSearchDivider = mAnyOfficeActivity.findViewById(R.id.search_divider);
		mSearchBar = (RelativeLayout) mAnyOfficeActivity.findViewById(R.id.search_bar);
		mExitSearchMode = (TextView) mAnyOfficeActivity.findViewById(R.id.exit_search_mode);
		// Leaving search asks for a full reload through the isUpdateMailList flag.
		mExitSearchMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(0);
				hideWidgetOutSearchMode(true);
			}
		});
		headNwDisconnectLayout = (LinearLayout) mAnyOfficeActivity
				.findViewById(R.id.head_nw_disconnect_Layout);
		headNwConnectingtLayout = (LinearLayout) mAnyOfficeActivity
				.findViewById(R.id.head_nw_connecting_Layout);

		mSearchType = (LinearLayout) mAnyOfficeActivity.findViewById(R.id.search_type);

		initSearchWidget();
		mSearchTypeSpr = mAnyOfficeActivity.findViewById(R.id.search_type_spr);
		mTitleBar = (RelativeLayout) mAnyOfficeActivity.findViewById(R.id.title_above_list);
		mTitleView = (TextView) mTitleBar.findViewById(R.id.boxName);
		mLoadingRefresh = (ImageView) mTitleBar.findViewById(R.id.loadingMailRefresh);
		mRefreshImg = (ImageView) mTitleBar.findViewById(R.id.refreshMaillist);
		mRefreshImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored while a next-page load or a refresh is running. The icon is swapped for
				// the animation and mIsRefresh set before the page is asked.
				if (!mIsClickMore && !mIsRefresh) {
					mRefreshImg.setVisibility(View.GONE);
					mLoadingRefresh.setVisibility(View.VISIBLE);
					refreshDrawabe = (AnimationDrawable) mLoadingRefresh.getBackground();
					refreshDrawabe.start();
					setRefreshState(true);
					HiWorkActivity.webview.loadUrl("javascript:Interface.refreshMailList()");
				}
			}
		});
		mConnectingNetwork = (ImageView) headNwConnectingtLayout.findViewById(R.id.connecting);
		rightBorder = mAnyOfficeActivity.findViewById(R.id.rightBorder);
		shadowBorder = mAnyOfficeActivity.findViewById(R.id.shadow_border);

		// On large screens, any touch on the WebView closes native popups; returning false lets
		// the WebView still handle the touch.
		if (mAnyOfficeActivity.getScreenSize() > 6.5) {
			HiWorkActivity.webview.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hidePopupViews();
					return false;
				}
			});
		}

		addFootView();
		mSearchTextView.addTextChangedListener(mSearchTextWatcher);
		mSearchTextView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				// On a Delete key press, a trailing space is removed here and the event consumed;
				// any other last character lets the key pass through normally.
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
					String currentSearchTxt = mSearchTextView.getText().toString();
					if (currentSearchTxt.length() > 0) {
						if (currentSearchTxt.substring(currentSearchTxt.length() - 1).equals(" ")) {
							mSearchTextView.setText(currentSearchTxt
									.substring(0, currentSearchTxt.length() - 1));
							// setText already fired the TextWatcher; the cursor is put back at the
							// new end, one before the old length.
							mSearchTextView.setSelection(currentSearchTxt.length() - 1);
							handled = true;
						}
					}
				}
				return handled;
			}
		});
		mSearchTextView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the box closes popups and opens the search UI, unless the type row is
				// already shown or edit mode is on. Returning false keeps normal EditText focus
				// and cursor handling.
				hidePopupViews();
				if (isShowWidgetInSearchMode()) {
					showWidgetInSearchMode();
					HiWorkActivity.webview.loadUrl("javascript:Interface.onSearchInputFocusChanged(true)");
				}
				return false;
			}
		});
		mSearchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = true;
				// The IME search key hides the keyboard and, for a qualifying query, cancels the
				// debounce and searches at once. The search action is reported handled even when
				// no search runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (imm.isActive(mSearchTextView)) {
						mSearchTextView.clearFocus();
						imm.hideSoftInputFromWindow(mSearchTextView.getWindowToken(), 0);
					}
					if (isSearchList) {
						handler.sendEmptyMessage(0);
						if (mTimer != null) {
							mTimer.cancel();
						}
						processSearch(true);
					}
				} else {
					handled = false;
				}
				return handled;
			}
		});
		mSearchTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Focus changes are forwarded to the page in both directions.
					HiWorkActivity.webview.loadUrl("javascript:Interface.onSearchInputFocusChanged(true)");
				} else {
					HiWorkActivity.webview.loadUrl("javascript:Interface.onSearchInputFocusChanged(false)");
				}
			}
		});
		mSearchCloseImageView.setOnClickListener(mSearchCloseListener);
		mListview.setonRefreshListener(mUpToRefreshListener);
		mListview.setOnScrollListener(mListViewScrollListener);
		mListview.setOnTouchListener(mListViewTouchListener);
		mListview.setOnItemClickListener(mListViewClickListener);
		// The bottom bars exist only on phones, so their fields stay null on larger screens; every
		// use of them is guarded by isPhone().
		if (isPhone()) {
			processMailBottomBar();
		}
	}

	/**
	 * Tags identify buttons within each bar, and the same numbers mean different buttons in the
	 * normal and edit bars. The empty mBottomBarListener makes each bar clickable, so touches on
	 * its background do not fall through to views behind it.
	 */
	private void processMailBottomBar() {
		mNormalBottomBar = (LinearLayout) mAnyOfficeActivity.findViewById(R.id.anyoffice_bottom);
		mNormalBottomBar.setOnClickListener(mBottomBarListener);
		mBottomHomeImg = (ImageView) mNormalBottomBar.findViewById(R.id.mail_home);
		mBottomHomeImg.setTag(1);
		mBottomRefreshImg = (ImageView) mNormalBottomBar.findViewById(R.id.mail_refresh);
		mBottomRefreshImg.setTag(2);
		mBottomSearchImg = (ImageView) mNormalBottomBar.findViewById(R.id.mail_search);
		mBottomSearchImg.setTag(3);
		mBottomNewMailImg = (ImageView) mNormalBottomBar.findViewById(R.id.mail_new);
		mBottomNewMailImg.setTag(4);
		mBottomRefreshingLayout = (LinearLayout) mNormalBottomBar
				.findViewById(R.id.mail_refreshing_layout);
		mBottomRefreshingImg = (ImageView) mNormalBottomBar.findViewById(R.id.mail_refreshing);
		mRefreshingAnimationDrawable = (AnimationDrawable) mBottomRefreshingImg.getBackground();

		mBottomHomeImg.setOnClickListener(mNormalBottomBarListener);
		mBottomRefreshImg.setOnClickListener(mNormalBottomBarListener);
		mBottomSearchImg.setOnClickListener(mNormalBottomBarListener);
		mBottomNewMailImg.setOnClickListener(mNormalBottomBarListener);

		mSearchBottomBar = (LinearLayout) mAnyOfficeActivity
				.findViewById(R.id.anyoffice_bottom_in_search_mode);
		mSearchBottomBar.setOnClickListener(mBottomBarListener);
		mEditTextView = (TextView) mSearchBottomBar.findViewById(R.id.edit_in_search_mode);
		mEditTextView.setOnTouchListener(mSearchBottomBarTouchListener);

		mEditBottomBar = (LinearLayout) mAnyOfficeActivity
				.findViewById(R.id.anyoffice_bottom_in_edit_mode);
		mEditBottomBar.setOnClickListener(mBottomBarListener);
		mSelectAllMailImg = (ImageView) mEditBottomBar.findViewById(R.id.select_all_mail);
		mSelectAllMailImg.setTag(1);
		mUnSelectAllMailImg = (ImageView) mEditBottomBar.findViewById(R.id.unselect_all_mail);
		mUnSelectAllMailImg.setTag(5);
		mFlagReadMailImg = (ImageView) mEditBottomBar.findViewById(R.id.flag_read_mail);
		mFlagReadMailImg.setTag(2);
		mMoveMailImg = (ImageView) mEditBottomBar.findViewById(R.id.move_mail);
		mMoveMailImg.setTag(3);
		mDeleteMailImg = (ImageView) mEditBottomBar.findViewById(R.id.delete_mail);
		mDeleteMailImg.setTag(4);

		mSelectAllMailImg.setOnClickListener(mEditBottomBarListener);
		mUnSelectAllMailImg.setOnClickListener(mEditBottomBarListener);
		mFlagReadMailImg.setOnClickListener(mEditBottomBarListener);
		mMoveMailImg.setOnClickListener(mEditBottomBarListener);
		mDeleteMailImg.setOnClickListener(mEditBottomBarListener);
	}

	private void selectAllMail(boolean isSelectAll) {
		// A new adapter resets the scroll position, so the stored position is restored afterwards.
		if (isSearchList) {
			processSelectAll(searchList, isSelectAll);
		} else {
			processSelectAll(WebUtil.mMailList, isSelectAll);
		}
		mListview.setSelectionFromTop(mScrollItem, mScrollDistanceFromTop);
	}

	/**
	 * Sets every mail's check state, rebuilds the adapter and reports the uids to the page. For
	 * uids u1 and u2 the string builds as "u1,u2," and is trimmed to "u1,u2". A null or empty list
	 * does nothing, and the page is not told.
	 */
	private void processSelectAll(List<Mail> list, boolean isSelectAll) {
		String uids = "";
		if (list != null && list.size() > 0) {
			for (Mail mail : list) {
				mail.setCheckOn(isSelectAll);
				uids += mail.getUid() + ",";
			}
			if (uids.length() > 0) {
				uids = uids.substring(0, uids.length() - 1);
			}

			mailAdapter = new MailAdapter(list, mAnyOfficeActivity);
			mListview.setAdapter(mailAdapter);
			if (isSelectAll) {
				// Selecting all sets the count to the adapter size so item clicks can detect the
				// all-selected state.
				mSelectedMailCount = mailAdapter.getCount();
				HiWorkActivity.webview.loadUrl("javascript:Interface.updateSelectItems('" + uids + "','checked')");
				HiWorkActivity.webview.loadUrl("javascript:Interface.updateSelectAllBtn('allSelected')");
			} else {
				mSelectedMailCount = 0;
				HiWorkActivity.webview.loadUrl("javascript:Interface.updateSelectItems('" + uids + "','unchecked')");
				HiWorkActivity.webview.loadUrl("javascript:Interface.updateSelectAllBtn('notAllSelected')");
			}
		}
	}

	private boolean isShowWidgetInSearchMode() {
		// True only when the search type row is hidden and edit mode is off, so touches open
		// search at most once.
		return !mSearchType.isShown() && mMailMode != 1;
	}

	private void addFootView() {
		// Footer holds the "more" row, with its remaining count, and a loading row with an
		// animation; showFooterState chooses which shows.
		view = mInflater.inflate(R.layout.hybrid_maillist_foot, null);
		mMoreText = (TextView) view.findViewById(R.id.moreText);
		mMoreMailNumText = (TextView) view.findViewById(R.id.moreMailNumText);
		mMoreLayout = (RelativeLayout) view.findViewById(R.id.moreContainer);
		mUpdateLayout = (RelativeLayout) view.findViewById(R.id.updateContainer);
		mUpdateProgress = (ImageView) mUpdateLayout.findViewById(R.id.updateProgress);
		updateAnimationDrawable = (AnimationDrawable) mUpdateProgress.getBackground();
		mMoreLayout.setOnClickListener(mMoreClickListener);
		mListview.addFooterView(view);
	}

	private View.OnClickListener mMoreClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Ignored during a refresh. The more row is swapped for the spinner and mIsClickMore
			// set before the next page is requested; showFooterState restores the rows later.
			if (!mIsRefresh) {
				hidePopupViews();
				mMoreLayout.setVisibility(View.GONE);
				updateAnimationDrawable.start();
				mUpdateLayout.setVisibility(View.VISIBLE);
				mIsClickMore = true;
				HiWorkActivity.webview.loadUrl("javascript:Interface.nextPage()");
			}
		}
	};

	private View.OnClickListener mBottomBarListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	private View.OnClickListener mNormalBottomBarListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Normal bar tags: 1 home, 2 refresh, 3 search, 4 new mail; any other tag also goes
			// home.
			int tag = (Integer) v.getTag();
			switch (tag) {
			case 1:
				HiWorkActivity.webview.loadUrl("javascript:Interface.goHome()");
				break;
			case 2:
				// The spinner shown here is hidden again by setRefreshState(false).
				mBottomRefreshImg.setVisibility(View.GONE);
				mBottomRefreshingLayout.setVisibility(View.VISIBLE);
				mRefreshingAnimationDrawable.start();
				HiWorkActivity.webview.loadUrl("javascript:Interface.refreshMailList()");
				break;
			case 3:
				toggleSearchBar();
				break;
			case 4:
				HiWorkActivity.webview.loadUrl("javascript:Interface.newMail()");
				break;
			default:
				HiWorkActivity.webview.loadUrl("javascript:Interface.goHome()");
				break;
			}
		}
	};

	private View.OnClickListener mEditBottomBarListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Edit bar tags: 1 select all, 5 unselect all, 2 mark, 3 move, 4 delete. Select all
			// and unselect all swap which of the two images is visible.
			int tag = (Integer) v.getTag();
			switch (tag) {
			case 1:
				mSelectAllMailImg.setVisibility(View.GONE);
				mUnSelectAllMailImg.setVisibility(View.VISIBLE);
				selectAllMail(true);
				break;
			case 2:
				HiWorkActivity.webview.loadUrl("javascript:Interface.markMail()");
				break;
			case 3:
				HiWorkActivity.webview.loadUrl("javascript:Interface.moveMail()");
				break;
			case 4:
				HiWorkActivity.webview.loadUrl("javascript:Interface.deleteMail()");
				break;
			case 5:
				mSelectAllMailImg.setVisibility(View.VISIBLE);
				mUnSelectAllMailImg.setVisibility(View.GONE);
				selectAllMail(false);
				break;
			}
		}
	};

	private View.OnTouchListener mSearchBottomBarTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The edit label in the search bar darkens while pressed and enters edit mode on
			// release. Returning true consumes every event on it.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mEditTextView.setTextColor(mAnyOfficeActivity.getResources().getColor(
						R.color.selected_edit_color));
				break;
			case MotionEvent.ACTION_UP:
				mEditTextView.setTextColor(mAnyOfficeActivity.getResources().getColor(
						R.color.unselected_edit_color));
				HiWorkActivity.webview.loadUrl("javascript:Interface.setEditMode(true)");
				break;
			}
			return true;
		}
	};

	private void hidePopupViews() {
		((ImageView) mAnyOfficeActivity.findViewById(R.id.pad_flag_bg)).setVisibility(View.GONE);
		if (Widget.moreMenuPopWindow != null) {
			Widget.moreMenuPopWindow.dismiss();
			Widget.moreMenuPopWindow = null;
		}
		if (Widget.selectMenuPopupWindow != null) {
			Widget.selectMenuPopupWindow.dismiss();
			Widget.selectMenuPopupWindow = null;
		}
		if (Widget.replyPop != null) {
			Widget.replyPop.dismiss();
			Widget.replyPop = null;
		}
		if (Widget.markPop != null) {
			Widget.markPop.dismiss();
			Widget.markPop = null;
		}
		if (Widget.downPop != null) {
			Widget.downPop.dismiss();
			Widget.downPop = null;
		}
	}

	private View.OnTouchListener mListViewTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Popups close on any list touch; returning false at the end keeps normal list
			// scrolling and clicks working.
			if (Widget.moreMenuPopWindow != null) {
				Widget.moreMenuPopWindow.dismiss();
				Widget.moreMenuPopWindow = null;
			}

			if (Widget.selectMenuPopupWindow != null) {
				Widget.selectMenuPopupWindow.dismiss();
				Widget.selectMenuPopupWindow = null;
			}

			if (Widget.replyPop != null) {
				Widget.replyPop.dismiss();
				Widget.replyPop = null;
			}

			if (Widget.markPop != null) {
				Widget.markPop.dismiss();
				Widget.markPop = null;
			}

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				com.huawei.svn.log.Log.d("SlideDelete", "down");
				downX = event.getX();
				downY = event.getY();
				// Position 0 is the header and mail index is position - 1; pointToPosition returns
				// -1 when no row is under the finger.
				startPosition = mListview.pointToPosition((int) downX, (int) downY);
				// A pull-up origin is recorded only after scrolling reached the footer.
				if (isReachFooter) {
					refreshDownY = event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				com.huawei.svn.log.Log.d("SlideDelete", "up");
				upX = event.getX();
				upY = event.getY();
				endPosition = mListview.pointToPosition((int) upX, (int) upY);

				// Swipe handling works on whichever list is currently displayed.
				if (isSearchList && searchList != null) {
					deleteMailList = searchList;
				} else if (!isSearchList && WebUtil.mMailList != null) {
					deleteMailList = WebUtil.mMailList;
				} else {
					deleteMailList = null;
				}
				// An open delete button is closed on the next release, tap or swipe, before a new
				// one can appear.
				if (isHideDeleteBtn(deleteMailList)) {
					WebUtil.deleteStatus = false;
					if (isContainMail(deleteMailList, currentDeleteMailUid)) {
						currentDeleteMail.setDeleteBtnStatus(0);
						if (mailAdapter != null) {
							mailAdapter.notifyDataSetChanged();
						}
						currentDeleteMail = null;
					}
				} else if (isShowDeleteBtn(deleteMailList)
						&& deleteMailList.size() >= startPosition) {

					currentDeleteMail = deleteMailList.get(startPosition - 1);
					if (currentDeleteMail != null) {
						currentDeleteMail.setDeleteBtnStatus(1);
						if (mailAdapter != null) {
							mailAdapter.notifyDataSetChanged();
							// The uid and the shared delete flag are recorded only when an adapter
							// exists.
							currentDeleteMailUid = currentDeleteMail.getUid();
							WebUtil.deleteStatus = true;
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// While armed, an upward drag longer than MOVE_TO_REFRESH_DISTANCE with the footer
				// visible and no refresh running loads the next page. Resetting the origin and
				// isReachFooter makes it fire once per gesture.
				if (refreshDownY > 0) {
					moveDownY = event.getY();
					if (refreshDownY - moveDownY > MOVE_TO_REFRESH_DISTANCE && view.isShown() && !mIsRefresh) {
						refreshDownY = 0;
						moveDownY = 0;
						isReachFooter = false;
						hidePopupViews();
						mMoreLayout.setVisibility(View.GONE);
						updateAnimationDrawable.start();
						mUpdateLayout.setVisibility(View.VISIBLE);
						mIsClickMore = true;
						HiWorkActivity.webview.loadUrl("javascript:Interface.nextPage()");
					}
				}
				break;
			default:
				break;
			}
			return false;
		}
	};

	private AdapterView.OnItemClickListener mListViewClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
			hidePopupViews();
			// The footer's position is the list size plus one, so clicking it does nothing.
			if (WebUtil.mMailList == null || position - 1 == WebUtil.mMailList.size()) {
				return;
			}
			Mail mail = null;
			if (isSearchList) {
				// The search list is used only when it is long enough for the position; otherwise
				// the full list is read.
				if (searchList != null && searchList.size() >= position) {
					mail = searchList.get(position - 1);
				} else {
					mail = WebUtil.mMailList.get(position - 1);
				}
			} else {
				mail = WebUtil.mMailList.get(position - 1);
			}

			// In edit mode a click toggles the mail's check mark and keeps mSelectedMailCount and
			// the select-all control in step with the page.
			if (mMailMode == 1) {
				mClickItemToReadMail = false;
				if (mail.isCheckOn()) {
					com.huawei.svn.log.Log.d("WebUtil", "check off");
					mail.setCheckOn(false);
					mailAdapter.notifyDataSetChanged();
					// The comparison runs before the decrement, so unchecking one of 5 selected
					// out of 5 restores the select-all control, then the count becomes 4.
					if (mSelectedMailCount == mailAdapter.getCount()) {
						if (isPhone()) {
							mSelectAllMailImg.setVisibility(View.VISIBLE);
							mUnSelectAllMailImg.setVisibility(View.GONE);
						} else {
							HiWorkActivity.webview.loadUrl("javascript:Interface.updateSelectAllBtn('notAllSelected')");
						}
					}
					mSelectedMailCount--;
					HiWorkActivity.webview.loadUrl("javascript:Interface.updateSelectItems('" + mail.getUid()
							+ "','unchecked')");
				} else {
					com.huawei.svn.log.Log.d("WebUtil", "check on");
					// The increment comes first, so checking the last unchecked mail makes the
					// count equal the adapter size.
					mSelectedMailCount++;
					mail.setCheckOn(true);
					mailAdapter.notifyDataSetChanged();
					if (mSelectedMailCount == mailAdapter.getCount()) {
						if (isPhone()) {
							mSelectAllMailImg.setVisibility(View.GONE);
							mUnSelectAllMailImg.setVisibility(View.VISIBLE);
						} else {
							HiWorkActivity.webview.loadUrl("javascript:Interface.updateSelectAllBtn('allSelected')");
						}
					}
					HiWorkActivity.webview.loadUrl("javascript:Interface.updateSelectItems('" + mail.getUid()
							+ "','checked')");
				}
			} else {
				com.huawei.svn.log.Log.d("WebUtil", "SELECTED_MAIL_ID");
				mClickItemToReadMail = true;
				// The selected uid is read from the adapter's item at the same index, and rows are
				// redrawn after it changes.
				SELECTED_MAIL_ID = ((Mail) mailAdapter.getItem(position - 1)).getUid();
				mailAdapter.notifyDataSetChanged();
				WebUtil.log("mail.getFolderName() = " + mail.getFolderName());
				WebUtil.currentMailUid = mail.getUid();
				if (WebUtil.mReadMailView != null) {
					// The read view's uid is cleared before the page is asked to open the new
					// mail.
					WebUtil.mReadMailView.setUid("");
				}
				HiWorkActivity.webview.loadUrl("javascript:Interface.readMail('"
						+ mail.getFolderName().replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
						+ "','" + mail.getUid() + "')");
			}
		}
	};

	/**
	 * Called with the page's list, a success code (2 is an error) and the folder's total count. It
	 * installs the list and restores the scroll position, then refreshes the footer and clears
	 * mIsClickMore.
	 */
	public void updateMailList(List<Mail> list, int success, int maxCount) {
		if (!isCurrentSearchMode) {
			mSearchNoFoundText.setVisibility(View.GONE);
			mSearchTextView.setHint(mContext.getResources().getString(R.string.search_all));
			if (mSearchTextView.getText().toString().length() > 0) {
				// Clearing the text fires the TextWatcher.
				mSearchTextView.setText("");
			}
		}
		// A status-bar tap or a folder change resets the scroll anchor to the top and closes the
		// search UI without a reload.
		if (HiWorkActivity.isClickStatusBar || WebUtil.isFolderChanged) {
			mScrollItem = 0;
			mScrollDistanceFromTop = 0;
			mFirstVisibleItemUid = "";
			if (mSearchType.isShown()) {
				hideWidgetOutSearchMode(false);
			}
			if (WebUtil.isFolderChanged) {
				WebUtil.isFolderChanged = false;
			}
		}
		mListview.setVisibility(View.VISIBLE);
		// An error only logs; the current adapter and footer are left as they are.
		if (success == 2) {
			WebUtil.error("updateMailList err");
		} else {
			if (list != null) {
				mailAdapter = new MailAdapter(list, mAnyOfficeActivity);
				mListview.setAdapter(mailAdapter);
				if (HiWorkActivity.isClickStatusBar) {
					mScrollItem = 0;
					mScrollDistanceFromTop = 0;
					mFirstVisibleItemUid = "";
					HiWorkActivity.isClickStatusBar = false;
				} else {
					// When the total changed, the anchor mail's new index is searched. For
					// example, an anchor found at index 3 gives position 4; without a match the
					// previous position is kept.
					if (maxCnt != maxCount) {
						for (int i = 0; i < list.size(); i++) {
							String currentMailUid = list.get(i).getUid();
							if (currentMailUid.equals(mFirstVisibleItemUid)) {
								mScrollItem = i + 1;
								break;
							}
						}
						mListview.setSelectionFromTop(mScrollItem, mScrollDistanceFromTop);
					} else {
						mListview.setSelectionFromTop(mScrollItem, mScrollDistanceFromTop);
					}
				}
				// Kept so the next call can tell whether the folder total changed.
				maxCnt = maxCount;
			} else {
				// No list means no known total.
				maxCnt = 0;
				if (HiWorkActivity.isClickStatusBar) {
					HiWorkActivity.isClickStatusBar = false;
				}
			}
			showFooterState(list);
			if (mIsClickMore) {
				mIsClickMore = false;
			}
		}
	}

	public void hideMailList() {
		// Hides the container and, on phones, all three bottom bars.
		if (mLinearLayout.isShown()) {
			mLinearLayout.setVisibility(View.GONE);
		}
		if (isPhone()) {
			if (mNormalBottomBar.isShown()) {
				mNormalBottomBar.setVisibility(View.GONE);
			}
			if (mEditBottomBar.isShown()) {
				mEditBottomBar.setVisibility(View.GONE);
			}
			if (mSearchBottomBar.isShown()) {
				mSearchBottomBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Lays out the list from a rectangle given by the page. When the list becomes visible again,
	 * it resets to normal mode and restores the footer after a move. The title bar, borders and
	 * margins are then chosen from mailHome and the orientation.
	 */
	public void showMailList(int mailListLeft, int mailListTop, int mailListRight,
			int mailListBottom, String currentFolderName, int mailHome, String screenOrientation,
			String searchState) {
		mSearchContainerTopMargin = mailListTop;
		// The parameter shadows the static field, so the class name is needed to store it.
		MailListView.mailHome = mailHome;
		this.screenOrientation = screenOrientation;
		// The layout params are fetched again; their width, height and margins are changed in
		// place in the rest of this method.
		params = (RelativeLayout.LayoutParams) mLinearLayout.getLayoutParams();
		params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		if (!mLinearLayout.isShown()) {
			mLinearLayout.setVisibility(View.VISIBLE);
			if (!isPhone()) {
				mSeachContainer.setVisibility(View.VISIBLE);
				mSearchDivider.setVisibility(View.VISIBLE);
			}
			mMailMode = 0;
			WebUtil.log("showMailList searchState = " + searchState);
			if (searchState.equals("normal")) {
				if (isSearchList) {
                }
			}
			if (mailAdapter != null) {
				mailAdapter.notifyDataSetInvalidated();
			}
			// After mails were moved from the list, outside search, the footer removed for edit
			// mode is added back.
			if (mIsMoveMails && !ReadMailView.isMoveMailFromReadMail && !isCurrentSearchMode) {
				if (WebUtil.mMailList != null) {
					mListview.addFooterView(view);
					showFooterState(WebUtil.mMailList);
				}
				mIsMoveMails = false;
			} else if (ReadMailView.isMoveMailFromReadMail) {
				ReadMailView.isMoveMailFromReadMail = false;
			}
		}

		// Read-mail layout: the title bar is as tall as mailListTop, and in portrait a shadow
		// replaces the right border.
		if (mailHome == READ_MAIL_FACE) {
			mTitleBar.setVisibility(View.VISIBLE);
			if (screenOrientation.equals(SCREEN_PORTRAIT)) {
				rightBorder.setVisibility(View.GONE);
				shadowBorder.setVisibility(View.VISIBLE);
			} else {
				rightBorder.setVisibility(View.VISIBLE);
				shadowBorder.setVisibility(View.GONE);
			}
			ViewGroup.LayoutParams titleBarParams = null;
			titleBarParams = mTitleBar.getLayoutParams();
			titleBarParams.height = mailListTop;
			mTitleView.setText(currentFolderName);
			params.setMargins(0, 0, mailListRight,
					mailListBottom - jsDesHeight);
		} else {
			if (isPhone()) {
				processBottomBarShow();
			}
			if (mTitleBar != null) {
				mTitleBar.setVisibility(View.GONE);
			}
			rightBorder.setVisibility(View.GONE);
			shadowBorder.setVisibility(View.GONE);

			// Phones keep 45 dp at the bottom for the bottom bar, 90 pixels at density 2.0. In
			// search mode outside edit mode the top margin is 0 because the search bar takes that
			// place.
			if (isCurrentSearchMode && mMailMode == 1 && isPhone()) {
				params.setMargins(mailListLeft, mailListTop, mailListRight, (int) (45 * HiWorkActivity.SCREEN_DENSITY));
			} else if (isCurrentSearchMode && isPhone()) {
				params.setMargins(mailListLeft, 0, mailListRight, (int) (45 * HiWorkActivity.SCREEN_DENSITY));
			} else if (isPhone()) {
				params.setMargins(mailListLeft, mailListTop, mailListRight, (int) (45 * HiWorkActivity.SCREEN_DENSITY));
			} else {
				params.setMargins(mailListLeft, mailListTop, mailListRight, mailListBottom);
			}
		}
	}

	public void showMailListInEdit(int mailListLeft, int mailListTop, int mailListRight,
			int mailListBottom) {
		WebUtil.log("showMailListInEdit");
		// Margins are applied only when the list was hidden; an already visible list keeps its
		// layout.
		if (!mLinearLayout.isShown()) {
			mLinearLayout.setVisibility(View.VISIBLE);
			if (mailAdapter != null) {
				mailAdapter.notifyDataSetInvalidated();
			}
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLinearLayout
					.getLayoutParams();
			params.setMargins(mailListLeft, mailListTop, mailListRight, mailListBottom);
		}
	}

	/**
	 * Applies a mail-mode change already stored in mMailMode. It hides the keyboard, resets the
	 * select-all control and greys the search bar in edit mode. It also closes an open delete
	 * button, rebuilds the adapter and keeps the footer only in normal browsing.
	 */
	public void setMailListMode(List<Mail> list) {
		handler.sendEmptyMessage(0);
		if (imm.isActive(mSearchTextView)) {
			mSearchTextView.clearFocus();
			imm.hideSoftInputFromWindow(mSearchTextView.getWindowToken(), 0);
		}
		if (isPhone()) {
			mSelectAllMailImg.setVisibility(View.VISIBLE);
			mUnSelectAllMailImg.setVisibility(View.GONE);
		}

		if (mMailMode == 1) {
			setSearchBarBackground(true);
		} else {
			setSearchBarBackground(false);
		}

		if (isPhone()) {
			processBottomBarShow();
		}

		if (WebUtil.deleteStatus && currentDeleteMail != null) {
			currentDeleteMail.setDeleteBtnStatus(0);
			mailAdapter.notifyDataSetChanged();
		}
		if (isSearchList) {
			if (searchList != null) {
				// While mSearchSuccess is 0, the search results are dropped and an empty list is
				// shown, except in draft and outbox folders, which are filtered locally.
				if (mSearchSuccess == 0 && !isDraftOrSentFolder()) {
					searchList = new ArrayList<Mail>();
				}
				mailAdapter = new MailAdapter(searchList, mAnyOfficeActivity);
			} else {
				if (isDraftOrSentFolder()) {
					clearMailList(true);
				} else {
					clearMailList(false);
				}
			}
			mListview.setAdapter(mailAdapter);
		} else if (list != null) {
			mailAdapter = new MailAdapter(list, mAnyOfficeActivity);
			mListview.setAdapter(mailAdapter);
		} else {
			if (isDraftOrSentFolder()) {
				clearMailList(true);
			} else {
				clearMailList(false);
			}
		}

		// The footer belongs only to normal, non-search browsing.
		if (mMailMode == 0 && !isCurrentSearchMode) {
			mListview.addFooterView(view);
			showFooterState(WebUtil.mMailList);
		} else {
			mListview.removeFooterView(view);
		}
		mListview.setSelectionFromTop(mScrollItem, mScrollDistanceFromTop);
		if (mMailMode == 0 && Widget.selectMenuPopupWindow != null) {
			Widget.selectMenuPopupWindow.dismiss();
			Widget.selectMenuPopupWindow = null;
		}
	}

	private void processBottomBarShow() {
		// In edit mode draft and outbox folders allow neither mark nor move; the notes sent folder
		// allows mark but not move.
		if (mMailMode == 1) {
			showBottomBar(2);
			if (isDraftOrSentFolder()) {
				enableFlagReadImg(false);
				enableMoveImg(false);
			} else if (isNoteOutboxFolder()) {
				enableMoveImg(false);
			} else {
				enableFlagReadImg(true);
				enableMoveImg(true);
			}
		} else if (isCurrentSearchMode) {
			showBottomBar(3);
		} else {
			showBottomBar(1);
		}
	}

	private void enableMoveImg(boolean enable) {
		if (enable) {
			mMoveMailImg.setImageResource(R.drawable.edit_bottom_bar_move_selector);
			mMoveMailImg.setEnabled(true);
		} else {
			mMoveMailImg.setImageResource(R.drawable.disable_move_img);
			mMoveMailImg.setEnabled(false);
		}
	}

	private void enableFlagReadImg(boolean enable) {
		if (enable) {
			mFlagReadMailImg.setImageResource(R.drawable.edit_bottom_bar_flag_selector);
			mFlagReadMailImg.setEnabled(true);
		} else {
			mFlagReadMailImg.setImageResource(R.drawable.disable_flag_read_img);
			mFlagReadMailImg.setEnabled(false);
		}
	}

	private void showBottomBar(int flag) {
		// Only one bar is visible: 1 normal, 2 edit, 3 search. Any other value hides all three.
		mNormalBottomBar.setVisibility(flag == 1 ? View.VISIBLE : View.GONE);
		mEditBottomBar.setVisibility(flag == 2 ? View.VISIBLE : View.GONE);
		mSearchBottomBar.setVisibility(flag == 3 ? View.VISIBLE : View.GONE);
	}

	/**
	 * setSelectedMailCount and setSelectedMailUids are expected to run first; this redraws the
	 * list and reports the all-selected state and uids to the page.
	 */
	public void setSelectAllMails() {
		if (mailAdapter != null) {
			if (isSearchList) {
				mailAdapter = new MailAdapter(searchList, mAnyOfficeActivity);
				mListview.setAdapter(mailAdapter);
				mListview.setSelectionFromTop(mScrollItem, mScrollDistanceFromTop);
			} else {
				mailAdapter.notifyDataSetChanged();
				mListview.setSelectionFromTop(mScrollItem, mScrollDistanceFromTop);
			}
			WebUtil.log("mSelectedMailCount = " + mSelectedMailCount + " mailAdapter.getCount = "
					+ mailAdapter.getCount() + " mUids = " + mUids);
			if (mSelectedMailCount == mailAdapter.getCount()) {
				WebUtil.log("allSelected");
				HiWorkActivity.webview.loadUrl("javascript:Interface.updateSelectItems('" + mUids + "','checked')");
				HiWorkActivity.webview.loadUrl("javascript:Interface.updateSelectAllBtn('allSelected')");
			} else {
				WebUtil.log("notAllSelected");
				HiWorkActivity.webview.loadUrl("javascript:Interface.updateSelectItems('" + mUids + "','unchecked')");
				HiWorkActivity.webview.loadUrl("javascript:Interface.updateSelectAllBtn('notAllSelected')");
			}
		}
	}

	/**
	 * Removes the uids from the displayed list and lowers the total. For example, maxCount 120
	 * with "a,b,c" gives 117, which is also written to WebUtil.maxCount because showFooterState
	 * reads it there.
	 */
	public void deleteMail(String mailUids, int maxCount, boolean isDeleteMail) {
		if (WebUtil.mMailList == null || TextUtils.isEmpty(mailUids)) {
			return;
		}
		String[] mailUidArr = mailUids.split(",");

		maxCnt = maxCount - mailUidArr.length;
		WebUtil.maxCount = maxCnt;
		if (isSearchList) {
			deleteMailFromList(searchList, mailUidArr);
			boolean isEmpty = searchList.size() <= 0;
			mListview.setVisibility(WebUtil.getVisibleFlag(!isEmpty));
			// An emptied search list shows the no-found text instead of an empty list.
			mSearchNoFoundText.setVisibility(WebUtil.getVisibleFlag(isSearchList && isEmpty));
			if (!isEmpty) {
				mailAdapter = new MailAdapter(searchList, mAnyOfficeActivity);
				mListview.setAdapter(mailAdapter);
				mListview.setSelectionFromTop(mScrollItem, mScrollDistanceFromTop);
			}
		} else {
			deleteMailFromList(WebUtil.mMailList, mailUidArr);
			mailAdapter = new MailAdapter(WebUtil.mMailList, mAnyOfficeActivity);
			mListview.setAdapter(mailAdapter);
			mListview.setSelectionFromTop(mScrollItem, mScrollDistanceFromTop);
			if (!isCurrentSearchMode) {
				showFooterState(WebUtil.mMailList);
			}
		}
		// isDeleteMail false means a move: mIsMoveMails is set and the search bar enabled again.
		if (isDeleteMail) {
			WebUtil.isDeletingMailStatus = false;
		} else {
			mIsMoveMails = true;
			setSearchBarBackground(false);
		}
	}

	private void deleteMailFromList(List<Mail> list, String[] mailUidArr) {
		if (list != null && list.size() > 0) {
			// The iterator's remove allows deleting while looping. Every mail, kept or removed, is
			// unchecked.
			Iterator<Mail> it = list.iterator();
			String mailUidItem;
			String mailUid;
			Mail mail;
			while (it.hasNext()) {
				mail = it.next();
				mailUid = mail.getUid();
				mail.setCheckOn(false);
				for (int i = 0; i < mailUidArr.length; i++) {
					mailUidItem = mailUidArr[i];
					if (mailUid.equals(mailUidItem)) {
						it.remove();
						break;
					}
				}
			}
		}
	}

	/**
	 * state "0" clears the read or flag mark, and any other value sets it. For example, "u1,u2"
	 * with "1" and isReadFlag true marks both as read. Empty uids or state do nothing.
	 */
	public void modifyMailListStatus(String mailUids, String state, boolean isReadFlag) {
		if (TextUtils.isEmpty(mailUids) || TextUtils.isEmpty(state)) {
			return;
		}
		String[] mailUidArr = mailUids.split(",");
		if (isSearchList) {
			if (searchList != null && searchList.size() > 0) {
				modifyMailStatus(searchList, mailUidArr, state, isReadFlag);
			}
		} else {
			if (WebUtil.mMailList != null && WebUtil.mMailList.size() > 0) {
				modifyMailStatus(WebUtil.mMailList, mailUidArr, state, isReadFlag);
			}
		}
	}

	private void modifyMailStatus(List<Mail> list, String[] mailUidArr, String state,
			boolean isReadFlag) {
		String uid;
		Mail mail;
		for (Mail tempMail : list) {
			mail = tempMail;
			mail.setCheckOn(false);
			uid = mail.getUid();
			for (String mailUid : mailUidArr) {
				if (uid.equals(mailUid)) {
					if (isReadFlag) {
						mail.setRead(!state.equals("0"));
					} else {
						mail.setFlag(!state.equals("0"));
					}
					break;
				}
			}
		}
		// The adapter is rebuilt and the scroll position restored even when no uid matched; all
		// check marks are cleared either way.
		mailAdapter = new MailAdapter(list, mAnyOfficeActivity);
		mListview.setAdapter(mailAdapter);
		mListview.setSelectionFromTop(mScrollItem, mScrollDistanceFromTop);
	}

	public void updateSummary(List<Mail> list) {
		WebUtil.log("updateSummary");
		// Only redraws; the list argument is checked for null but not shown.
		if (list != null && mailAdapter != null) {
			mailAdapter.notifyDataSetChanged();
		}
	}

	public void setOffline(final int networkFlag) {
		// 1 is online. 0 shows the disconnected banner, 2 the connecting banner with its
		// animation, and any other value hides both. The literal 8 is the value of View.GONE.
		mListview.setOffLine(!(networkFlag == 1));
		WebUtil.log("networkFlag is" + networkFlag);
		if (networkFlag == 0) {
			if (8 == headNwDisconnectLayout.getVisibility()) {
				headNwDisconnectLayout.setVisibility(View.VISIBLE);
			}
			if (headNwConnectingtLayout.getVisibility() == View.VISIBLE) {
				headNwConnectingtLayout.setVisibility(View.GONE);
			}
		} else if (networkFlag == 2) {
			if (headNwDisconnectLayout.getVisibility() == View.VISIBLE) {
				headNwDisconnectLayout.setVisibility(View.GONE);
			}
			if (8 == headNwConnectingtLayout.getVisibility()) {
				headNwConnectingtLayout.setVisibility(View.VISIBLE);
				AnimationDrawable animationDrawable = (AnimationDrawable) mConnectingNetwork
						.getBackground();
				animationDrawable.start();
			}
		} else {
			if (headNwDisconnectLayout.getVisibility() == View.VISIBLE) {
				headNwDisconnectLayout.setVisibility(View.GONE);
			}
			if (headNwConnectingtLayout.getVisibility() == View.VISIBLE) {
				headNwConnectingtLayout.setVisibility(View.GONE);
			}
		}
	}

	public void setRefreshState(boolean isRefreshState) {
		WebUtil.log("isRefreshState = " + isRefreshState);
		// The title spinner stops only when refreshing ends and mailHome is 0.
		if (mailHome == 0) {
			if (!isRefreshState && refreshDrawabe != null) {
				refreshDrawabe.stop();
				mLoadingRefresh.setVisibility(View.GONE);
				mRefreshImg.setVisibility(View.VISIBLE);
			}
		}
		mIsRefresh = isRefreshState;
        // During a next-page load or search mode the list and bottom bar keep their state; only
        // mIsRefresh changes.
        if (mIsClickMore || isCurrentSearchMode) {
        } else {
        	mListview.setRefreshState(isRefreshState);
        	if (isPhone()) {
	            if (mBottomRefreshingLayout.isShown() && !isRefreshState) {
	                mRefreshingAnimationDrawable.stop();
	                mBottomRefreshImg.setVisibility(View.VISIBLE);
	                mBottomRefreshingLayout.setVisibility(View.GONE);
	            } else if (!mBottomRefreshingLayout.isShown() && isRefreshState) {
	                mRefreshingAnimationDrawable.start();
	                mBottomRefreshImg.setVisibility(View.GONE);
	                mBottomRefreshingLayout.setVisibility(View.VISIBLE);
	            }
        	}
        }
	}

	public void updateMailListForDelete() {
		if (mailAdapter != null) {
			// Switches mailHome to READ_MAIL_FACE before redrawing.
			mailHome = READ_MAIL_FACE;
			mailAdapter.notifyDataSetChanged();
		}
	}

	public boolean isSearchState() {
		return isSearchList;
	}

	public List<Mail> getSearchList() {
		// Never null; when there are no results a new empty list is returned, which is not
		// searchList.
		return (searchList == null || searchList.size() == 0) ? new ArrayList<Mail>() : searchList;
	}

	public int getSelectedMailCount() {
		return mSelectedMailCount;
	}

	public void setSelectedMailCount(int selectedMailCount) {
		mSelectedMailCount = selectedMailCount;
	}

	public void setSelectedMailUids(String uids) {
		mUids = uids;
	}

	public boolean isShowDeleteBtn(List<Mail> list) {
		// True only for a horizontal swipe on one mail row in normal mode: more than 50 pixels
		// across and under 30 down, and not on the header, on -1 or on the footer at size + 1. No
		// delete may be in progress and no page load pending.
		return !WebUtil.isDeletingMailStatus && (list != null) && (startPosition == endPosition)
				&& !(Math.abs(upX - downX) <= 50) && !(Math.abs(upY - downY) >= 30)
				&& startPosition > 0 && startPosition != list.size() + 1
				&& (mMailMode == 0) && !mIsClickMore;
	}

	public boolean isHideDeleteBtn(List<Mail> list) {
		// True whenever a delete button is open and no delete is in progress.
		return !WebUtil.isDeletingMailStatus && (WebUtil.deleteStatus)
				&& (list != null);
	}

	public boolean isContainMail(List<Mail> list, String mUid) {
		// An empty or null uid never matches.
		if (list == null || mUid == null || mUid.equals("")) {
			return false;
		}
		for (Mail mail : list) {
			if (mail.getUid().equals(mUid)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Compares WebUtil.maxCount with the loaded size. 120 total and 50 loaded show the more row
	 * with 70 between the two server strings; 50 or fewer total hide it. The loading spinner is
	 * stopped in every branch.
	 */
	public void showFooterState(List<Mail> list) {
		if (null != list) {
			final int size = list.size();
			WebUtil.log("updateMailList size = " + size);
			if (size > 0) {
				maxCnt = WebUtil.maxCount;
				WebUtil.log("maxCnt = " + maxCnt);
				if (maxCnt - size > 0) {
					updateAnimationDrawable.stop();
					mUpdateLayout.setVisibility(View.GONE);
					mMoreLayout.setVisibility(View.VISIBLE);
					mMoreMailNumText.setText(mContext.getResources().getString(
							R.string.mail_onserver1)
							+ (maxCnt - size)
							+ mContext.getResources().getString(R.string.mail_onserver2));
				} else if (maxCnt - size <= 0) {
					mMoreLayout.setVisibility(View.GONE);
					updateAnimationDrawable.stop();
					mUpdateLayout.setVisibility(View.GONE);
				}
			} else {
				// With no loaded mails the previous total is used, so the more row can still offer
				// the whole count.
				if (maxCnt > 0) {
					mMoreMailNumText.setText(mContext.getResources()
							.getString(R.string.mail_onserver1)
							+ (maxCnt - size)
							+ mContext.getResources().getString(R.string.mail_onserver2));
					mMoreLayout.setVisibility(View.VISIBLE);
				} else {
					mMoreLayout.setVisibility(View.GONE);
				}
				updateAnimationDrawable.stop();
				mUpdateLayout.setVisibility(View.GONE);
			}
		} else {
			mMoreLayout.setVisibility(View.GONE);
			updateAnimationDrawable.stop();
			mUpdateLayout.setVisibility(View.GONE);
		}
	}

	public RelativeLayout getMailListView() {
		return mLinearLayout;
	}

	public RelativeLayout getMainLayout() {
		return mMainLayout;
	}

	public void showSearchBar() {
		// Phone only; larger screens keep the search container visible from showMailList.
		if (isPhone()) {
			mSeachContainer.setVisibility(View.VISIBLE);
			mSearchDivider.setVisibility(View.VISIBLE);
			showWidgetInSearchMode();
		}
	}

	private void toggleSearchBar() {
		// Only opens the search bar; closing goes through the exit button.
		if (!mSeachContainer.isShown()) {
			showSearchBar();
		}
	}

	/**
	 * Enters search mode: the page is told, the phone search bar and type row appear, and the box
	 * is focused with a forced keyboard. A running pull refresh is cancelled, the footer removed
	 * and the phone list moved to the top.
	 */
	private void showWidgetInSearchMode() {
		HiWorkActivity.webview.loadUrl("javascript:Interface.setSearchMode(true)");
		isCurrentSearchMode = true;
		mListview.setSearchMode(isCurrentSearchMode);
		// searchList starts as the same list object as WebUtil.mMailList, not a copy.
		searchList = WebUtil.mMailList;
		if (isPhone()) {
			showBottomBar(3);
		}
		mExitSearchMode.setVisibility(View.VISIBLE);
		mSearchType.setVisibility(View.VISIBLE);
		mSearchTypeSpr.setVisibility(View.VISIBLE);
		if (!imm.isActive(mSearchTextView)) {
			mSearchTextView.requestFocus();
			imm.showSoftInput(mSearchTextView, InputMethodManager.SHOW_FORCED);
		}
		if (mIsRefresh) {
			mIsRefresh = false;
			mListview.setRefreshState(false);
		}
		if (isPhone()) {
			params.topMargin = 0;
		}
		mListview.removeFooterView(view);
		updateAnimationDrawable.stop();
		mUpdateLayout.setVisibility(View.GONE);
		mMoreLayout.setVisibility(View.GONE);
	}

	/**
	 * Leaves search mode: hides the keyboard and type row, resets the field to "all" and shows the
	 * footer again. It also ends edit mode and restores the phone top margin.
	 */
	public void hideWidgetOutSearchMode(boolean isUpdateMailList) {
		if (imm.isActive(mSearchTextView)) {
			mSearchTextView.clearFocus();
			imm.hideSoftInputFromWindow(mSearchTextView.getWindowToken(), 0);
		}
		HiWorkActivity.webview.loadUrl("javascript:Interface.setSearchMode(false)");
		// Both fields are set before the text is cleared below, so the TextWatcher fired by
		// setText sees normal mode and the reload flag.
		isCurrentSearchMode = false;
		mListview.setSearchMode(isCurrentSearchMode);
		mIsUpdateMailList = isUpdateMailList;
		searchList = new ArrayList<Mail>();
		if (isPhone()) {
			showBottomBar(1);
			mSeachContainer.setVisibility(View.GONE);
			mSearchDivider.setVisibility(View.GONE);
		}
		if (mExitSearchMode.isShown()) {
			mExitSearchMode.setVisibility(View.GONE);
		}
		if (mSearchType.isShown()) {
			mSearchType.setVisibility(View.GONE);
		}
		if (mSearchTypeSpr.isShown()) {
			mSearchTypeSpr.setVisibility(View.GONE);
		}
		if (mSearchTextView.getText().toString().length() > 0) {
			mSearchTextView.setText("");
			mSearchTextView.clearFocus();
		}
		changeSearchTypeColor();
		mSearchTextView.setHint(mAllSearchTxt);
		mSearchTypeValue = 0;
		mAllType.setTextColor(mFocusedColor);
		mListview.addFooterView(view);
		showFooterState(WebUtil.mMailList);
		if (mMailMode == 1) {
			mMailMode = 0;
		}
		if (isPhone()) {
			params.topMargin = mSearchContainerTopMargin;
		}
	}

	private boolean isPhone() {
		// A size of exactly 6.5 counts as not a phone, while the WebView touch listener in
		// initMailList needs more than 6.5.
		return !(mAnyOfficeActivity.getScreenSize() >= 6.5);
	}

	// Search type tags: 0 all, 1 subject, 2 from, 3 to.
	private void initSearchWidget() {
		// The tags are read back as mSearchTypeValue by mSearchTypeListener.
		mFromType = (TextView) mSearchType.findViewById(R.id.from);
		mFromType.setTag(2);
		mToType = (TextView) mSearchType.findViewById(R.id.to);
		mToType.setTag(3);
		mSubjectType = (TextView) mSearchType.findViewById(R.id.subject);
		mSubjectType.setTag(1);
		mAllType = (TextView) mSearchType.findViewById(R.id.all);
		mAllType.setTag(0);
		mFromType.setOnClickListener(mSearchTypeListener);
		mToType.setOnClickListener(mSearchTypeListener);
		mSubjectType.setOnClickListener(mSearchTypeListener);
		mAllType.setOnClickListener(mSearchTypeListener);
	}

	private void changeSearchTypeColor() {
		// Every type label is reset; the caller then highlights the chosen one.
		mFromType.setTextColor(mUnfocusedColor);
		mToType.setTextColor(mUnfocusedColor);
		mSubjectType.setTextColor(mUnfocusedColor);
		mAllType.setTextColor(mUnfocusedColor);
	}

	private void setSearchEditTextChars(int type) {
		// The hint names the chosen field only when the box is empty after trimming, since a hint
		// is not seen behind text.
		String currentSearchTxt = mSearchTextView.getText().toString().trim();
		boolean isSearchTxtEmpty = TextUtils.isEmpty(currentSearchTxt);
		if (isSearchTxtEmpty) {
			switch (type) {
			case 0:
				mSearchTextView.setHint(mAllSearchTxt);
				break;
			case 1:
				mSearchTextView.setHint(mSubjectSearchTxt);
				break;
			case 2:
				mSearchTextView.setHint(mFromSearchTxt);
				break;
			case 3:
				mSearchTextView.setHint(mToSearchTxt);
				break;
			}
		}
	}

	private void setSearchBarBackground(boolean isGray) {
		// true greys the bar for edit mode. On phones in search mode the whole search area is
		// hidden and the top margin restored. On larger screens the type, exit and close controls
		// stop taking clicks.
		if (isGray) {
			if (isPhone()) {
				if (isCurrentSearchMode) {
					mSeachContainer.setVisibility(View.GONE);
					mSearchDivider.setVisibility(View.GONE);
					mSearchType.setVisibility(View.GONE);
					params.topMargin = mSearchContainerTopMargin;
				} else {
					disableSearchBar();
				}
			} else {
				mFromType.setClickable(false);
				mToType.setClickable(false);
				mSubjectType.setClickable(false);
				mAllType.setClickable(false);
				mExitSearchMode.setClickable(false);
				mSearchCloseImageView.setClickable(false);
				disableSearchBar();
			}
		} else {
			if (isPhone()) {
				if (isCurrentSearchMode) {
					mSeachContainer.setVisibility(View.VISIBLE);
					mSearchDivider.setVisibility(View.VISIBLE);
					mSearchType.setVisibility(View.VISIBLE);
					params.topMargin = 0;
				} else {
					enableSearchBar();
				}
			} else {
				mFromType.setClickable(true);
				mToType.setClickable(true);
				mSubjectType.setClickable(true);
				mAllType.setClickable(true);
				mExitSearchMode.setClickable(true);
				mSearchCloseImageView.setClickable(true);
				enableSearchBar();
			}
		}
	}

	private boolean isDraftOrSentFolder() {
		// True when the current folder equals the outbox or draft folder name; an empty path gives
		// false.
		boolean result = false;
		if (!TextUtils.isEmpty(WebUtil.cFolderPath)) {
			if (WebUtil.cFolderPath.equals(WebUtil.outboxFolderName)) {
				result = true;
			} else {
				if (WebUtil.cFolderPath.equals(WebUtil.draftFolderName)) {
					result = true;
				}
			}
		}
		return result;
	}

	private boolean isNoteOutboxFolder() {
		// True for a "notes" server while the current folder is the sent folder.
		return ((WebUtil.mProtocolAndFolders != null)
				&& WebUtil.mProtocolAndFolders.getServerType().equals("notes") && WebUtil.cFolderPath
					.equals(WebUtil.sentFolderName));
	}

	private void enableSearchBar() {
		// Both enableSearchBar and disableSearchBar give the container the same background; only
		// the bar's background and the box's focusability differ.
		mSeachContainer.setBackgroundResource(R.drawable.disabled_search_container_bg);
		mSearchBar.setBackgroundResource(R.drawable.search_bar);
		mSearchTextView.setFocusable(true);
		mSearchTextView.setFocusableInTouchMode(true);
		mSearchTextView.setClickable(true);
	}

	private void disableSearchBar() {
		mSeachContainer.setBackgroundResource(R.drawable.disabled_search_container_bg);
		mSearchBar.setBackgroundResource(R.drawable.disabled_search_bar_bg);
		mSearchTextView.setFocusable(false);
		mSearchTextView.setFocusableInTouchMode(false);
		mSearchTextView.setClickable(false);
	}

	TextWatcher mSearchTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Records the normalised old text before each edit so afterTextChanged can compare it.
			mBeforeSearchStr = parseSearchString(s.toString().trim());
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Typing closes any open delete button.
			if (WebUtil.deleteStatus && (currentDeleteMail != null)) {
				currentDeleteMail.setDeleteBtnStatus(0);
				mailAdapter.notifyDataSetChanged();
			}
			handler.sendEmptyMessage(0);
			mCurrentSearchStr = parseSearchString(mSearchTextView.getText().toString().trim());
			isSearchList = isMeetSearchState();
			// The close icon follows the raw text, so a box holding only spaces still shows it.
			mSearchCloseImageView
					.setVisibility(WebUtil.getVisibleFlag(mSearchTextView.getText().length() > 0));
			if (isCurrentSearchMode) {
				mMoreLayout.setVisibility(View.GONE);
			} else {
				showFooterState(WebUtil.mMailList);
				mListview.setVisibility(View.VISIBLE);
				mSearchNoFoundText.setVisibility(View.GONE);
			}
			if (mTimer != null) {
				mTimer.cancel();
			}
			// A search runs only when the normalised text changed. For example, typing a space
			// after "ab" leaves "ab" on both sides, so nothing happens.
			if (!mBeforeSearchStr.equals(mCurrentSearchStr)) {
				processSearch(false);
			}
		}
	};

	// Collapses whitespace and keeps at most five words.
	private String parseSearchString(String searchTxt) {
		String s = "";
		// Text of only spaces becomes empty.
		if (searchTxt.replace(" ", "").equals("")) {
			s = "";
		} else {
			// Any run of whitespace becomes one space, so "a   b" becomes "a b". Six words "a b c
			// d e f" are cut to "a b c d e".
			s = searchTxt.replaceAll("\\s{1,}"," ");
			String[] tempArr = s.split(" ");
			if (tempArr.length > 5) {
				s = "";
				for (int i = 0; i < 5; i++) {
					if (s.equals("")) {
						s += tempArr[i];
					} else {
						s += " " + tempArr[i];
					}
				}
			}
		}
		return s;
	}

	private View.OnClickListener mSearchCloseListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The flag is set before clearing, so the TextWatcher's processSearch reloads the full
			// list.
			isClickCloseImg = true;
			mSearchTextView.setText("");
			setSearchEditTextChars(mSearchTypeValue);
		}
	};

	private View.OnClickListener mSearchTypeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Changing the field cancels any pending search and, for a qualifying query, empties
			// the list and searches again at once.
			changeSearchTypeColor();
			Integer viewTag = (Integer) v.getTag();
			switch (viewTag) {
			case 1:
				mSubjectType.setTextColor(mFocusedColor);
				mSearchTypeValue = 1;
				setSearchEditTextChars(1);
				break;
			case 2:
				mFromType.setTextColor(mFocusedColor);
				mSearchTypeValue = 2;
				setSearchEditTextChars(2);
				break;
			case 3:
				mToType.setTextColor(mFocusedColor);
				mSearchTypeValue = 3;
				setSearchEditTextChars(3);
				break;
			case 0:
			default:
				mAllType.setTextColor(mFocusedColor);
				mSearchTypeValue = 0;
				setSearchEditTextChars(0);
				break;
			}
			if (mTimer != null) {
				mTimer.cancel();
			}
			if (isSearchList) {
				handler.sendEmptyMessage(0);
				if (isDraftOrSentFolder()) {
					clearMailList(true);
				} else {
					clearMailList(false);
				}
				processSearch(true);
			}
		}
	};

	// Returns 2 for the flagged folder, 1 for the unread folder, 0 otherwise.
	private int getSearchMailType() {
		int type = 0;
		// The flagged folder is checked before the unread folder; an empty path gives 0.
		if (!TextUtils.isEmpty(WebUtil.cFolderPath)) {
			if (!TextUtils.isEmpty(WebUtil.flagFolderName)
					&& WebUtil.cFolderPath.equals(WebUtil.flagFolderName)) {
				type = 2;
			} else {
				if (!TextUtils.isEmpty(WebUtil.unreadFolderName)
						&& WebUtil.cFolderPath.equals(WebUtil.unreadFolderName)) {
					type = 1;
				}
			}
		}
		return type;
	}

	public void updateSearchedMailList(List<Mail> searchedList, int success) {
		// On success, answers whose parameters differ from the latest request are ignored. An
		// empty answer shows the no-found text. A success with a null list also shows no-found,
		// without the check. A failure hides the message and shows the failure toast after 200 ms.
		mSearchSuccess = success;
		if (success == 1) {
			if (searchedList != null) {
				if (isSameSearchCondition()) {
					if (searchedList.size() == 0) {
						searchList = new ArrayList<Mail>();
						handler.sendEmptyMessage(0);
						setVisibleOfMailList(false);
					} else {
						searchList = searchedList;
						handler.sendEmptyMessage(0);
						setVisibleOfMailList(true);
						mailAdapter = new MailAdapter(searchedList, mAnyOfficeActivity);
						mListview.setAdapter(mailAdapter);
					}
				}
			} else {
				searchList = new ArrayList<Mail>();
				handler.sendEmptyMessage(0);
				setVisibleOfMailList(false);
			}
		} else {
			handler.sendEmptyMessage(0);
			handler.sendEmptyMessageDelayed(2, 200);
		}
	}

	private void setVisibleOfMailList(boolean show) {
		// Exactly one of the list and the no-found text is visible.
		if (show) {
			mListview.setVisibility(android.view.View.VISIBLE);
			mSearchNoFoundText.setVisibility(android.view.View.GONE);
		} else {
			mListview.setVisibility(android.view.View.GONE);
			mSearchNoFoundText.setVisibility(android.view.View.VISIBLE);
		}
	}

	private boolean isSameSearchCondition() {
		// For types 1 and 2 the answer must name the inbox, matching how otherFolderSearch sent
		// them; other types must name the snapshot folder. Type, field and key must also match.
		return (mMailTypeInSearch == 1 ? WebUtil.mSearchedFolderPath.equals(WebUtil.inboxFolderName)
				: (mMailTypeInSearch == 2 ? WebUtil.mSearchedFolderPath.equals(WebUtil.inboxFolderName)
						: WebUtil.mSearchedFolderPath.equals(mFolderPathInSearch)))
						&& WebUtil.mSearchedMailType == mMailTypeInSearch
						&& WebUtil.mSearchedType == mTypeInSearch
						&& WebUtil.mSearchedKey.equals(mStrInSearch);
	}

	// 0 hides the message, 1 shows the searching message, 2 shows the failure toast,
	// 3 searches the locally loaded mail list.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				WebUtil.mWidget.hideMessage();
				break;
			case 1:
				WebUtil.mWidget.showMessage(mSearchingStr);
				break;
			case 2:
				WebUtil.mWidget.showToast(mSearchFailure);
				break;
			// Filters WebUtil.mMailList in memory. With nothing loaded, the no-found text shows
			// only while the query still qualifies.
			case 3:
				if (WebUtil.mMailList != null && WebUtil.mMailList.size() > 0) {
					searchList = searchMailList(mCurrentSearchStr, WebUtil.mMailList, mSearchTypeValue);
					boolean isEmpty = searchList.size() <= 0;
					mListview.setVisibility(WebUtil.getVisibleFlag(!isEmpty));
					mSearchNoFoundText.setVisibility(WebUtil.getVisibleFlag(isSearchList && isEmpty));
					if (!isEmpty) {
						mailAdapter = new MailAdapter(searchList, mAnyOfficeActivity);
						mListview.setAdapter(mailAdapter);
					}
				} else {
					mListview.setVisibility(WebUtil.getVisibleFlag(!isSearchList));
					mSearchNoFoundText.setVisibility(WebUtil.getVisibleFlag(isSearchList));
				}
				WebUtil.mWidget.hideMessage();
				break;
			}
		}
	};

	/**
	 * Lowercases the query and splits it on spaces; a mail matches when every word occurs in the
	 * chosen field, or in from, to and title for type 0. For example, "ann rep" matches a mail
	 * from "Ann" titled "Report". An empty query returns the input list itself.
	 */
	private List<Mail> searchMailList(String searchText, List<Mail> list, int searchType) {
		List<Mail> mailList;
		if (searchText == null || searchText.length() == 0) {
			mailList = list;
		} else {
			String[] splitSearchText = searchText.toLowerCase().split(" ");
			mailList = new ArrayList<Mail>();
			String mailInfo;
			String[] toNames;
			for (Mail mail : list) {
				switch (searchType) {
				case 0:
					mailInfo = constructMailInfo(mail);
					if (!TextUtils.isEmpty(mailInfo) && isContainAllStrs(mailInfo, splitSearchText)) {
						mailList.add(mail);
					}
					break;
				case 2:
					mailInfo = mail.getFromName();
					if (!TextUtils.isEmpty(mailInfo) && isContainAllStrs(mailInfo.toLowerCase(),
							splitSearchText)) {
						mailList.add(mail);
					}
					break;
				case 1:
					mailInfo = mail.getTitle();
					if (!TextUtils.isEmpty(mailInfo) && isContainAllStrs(mailInfo.toLowerCase(),
							splitSearchText)) {
						mailList.add(mail);
					}
					break;
				case 3:
					toNames = mail.getToNames();
					mailInfo = getStrFromArray(toNames);
					// The to field is tested even when it is empty; getStrFromArray turns no names
					// into "".
					if (isContainAllStrs(mailInfo, splitSearchText)) {
						mailList.add(mail);
					}
					break;
				default:
					mailInfo = constructMailInfo(mail);
					if (!TextUtils.isEmpty(mailInfo) && isContainAllStrs(mailInfo, splitSearchText)) {
						mailList.add(mail);
					}
					break;
				}
			}
		}
		return mailList;
	}

	/**
	 * Case-sensitive; callers lowercase both sides. A null or empty word array gives false, and
	 * the loop stops at the first missing word.
	 */
	private boolean isContainAllStrs(String source, String[] substr) {
		boolean result = false;
		if (substr != null) {
			int substrlen = substr.length;
			if (substrlen > 0) {
				boolean isContain = false;
				for (String str : substr) {
					if (source.contains(str)) {
						isContain = true;
					} else {
						isContain = false;
						break;
					}
				}
				result = isContain;
			}
		}
		return result;
	}

	/**
	 * Joins from, to and title with no separator, so a word can match across fields. For example,
	 * from "jo" and title "hn" together contain "john". A null mail gives "".
	 */
	private String constructMailInfo(Mail mail) {
		String s = "";

		if (mail != null) {
			String from = "";
			String toStr = "";
			String title = "";
			from = (mail.getFromName() == null) ? "" : mail.getFromName().toLowerCase();
			String[] toNames = mail.getToNames();
			toStr = getStrFromArray(toNames);
			title = (mail.getTitle() == null) ? "" : mail.getTitle().toLowerCase();
			s = from + toStr + title;
			s = s.toLowerCase();
		}
		return s;
	}

	/**
	 * Joins the names with no separator and lowercases them; a null or empty array gives "".
	 */
	private String getStrFromArray(String[] arr) {
		String s = "";
		if (arr != null) {
			int arrLen = arr.length;
			if (arrLen > 0) {
				StringBuffer sb = new StringBuffer();
				for (String str : arr) {
					sb.append(str);
				}
				s = sb.toString().toLowerCase();
			}
		}
		return s;
	}

	/**
	 * True when any element, lowercased, contains searchText; searchText itself is not lowercased.
	 */
	private boolean compareIgnoreCase(String searchText, String[] array) {
		boolean result = false;
		if (array != null) {
			for (String str : array) {
				if (str.toLowerCase().contains(searchText)) {
					return true;
				}
			}
		}
		return result;
	}

	private AbsListView.OnScrollListener mListViewScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Reaching the last row while the more row shows arms the pull-up gesture.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)
					&& mMoreLayout.isShown()) {
				isReachFooter = true;
			}
			// When scrolling stops outside search, the anchor uid is read at position - 1. The
			// header (0) and footer (size + 1) are skipped, and the first child's top becomes the
			// offset.
			if (scrollState == SCROLL_STATE_IDLE) {
				View v = view.getChildAt(0);
				int firstVisibleItem = view.getFirstVisiblePosition();
				if (!isCurrentSearchMode) {
					if (firstVisibleItem != 0
							&& firstVisibleItem != (WebUtil.mMailList.size() + 1)) {
						mFirstVisibleItemUid = WebUtil.mMailList.get(firstVisibleItem - 1)
								.getUid();
						mScrollDistanceFromTop = (v == null) ? 0 : v.getTop();
						Log.d("ScrollView", "mScrollDistanceFromTop = " + mScrollDistanceFromTop
								+ " firstVisibleItem = " + firstVisibleItem
								+ " mFirstVisibleItemUid = " + mFirstVisibleItemUid
								+ " mail subject = " + WebUtil.mMailList.get(firstVisibleItem - 1)
										.getTitle());
					}
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			Log.d("ScrollView", "onScroll firstVisibleItem " + firstVisibleItem + " ");
			// At the top the anchor is cleared so a reload stays at the top. The event is then
			// passed on to mListview.onScroll.
			if (firstVisibleItem == 0) {
				mScrollDistanceFromTop = 0;
				mFirstVisibleItemUid = "";
			}
			mScrollItem = firstVisibleItem;
			mListview.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	};

	private MyListView.OnRefreshListener mUpToRefreshListener = new MyListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			WebUtil.log("up to refresh ");
			// A pull-down starts the title spinner unless it already shows, and always asks the
			// page to refresh.
			if (!mLoadingRefresh.isShown()) {
				mRefreshImg.setVisibility(View.GONE);
				mLoadingRefresh.setVisibility(View.VISIBLE);
				refreshDrawabe = (AnimationDrawable) mLoadingRefresh.getBackground();
				refreshDrawabe.start();
				setRefreshState(true);
			}
			mIsUptoRefresh = true;
			HiWorkActivity.webview.loadUrl("javascript:Interface.refreshMailList()");
		}
	};
}
