/*
 * Drives the native read-mail screen of a hybrid client, in which a JavaScript layer running in
 * HiWorkActivity.webview pushes a MailDetail into updateMailInfo. The header capsules, subject,
 * date, schedule rows and attachment grid are filled from it, and the body is rendered in a
 * freshly created WebView. Rendering takes two calls per mail: the first call for a new uid shows
 * a spinner and answers with Interface.continueReadMail, and the next call with the same uid loads
 * the HTML. Every user action, including navigation, delete, move, reply, schedule answers,
 * contact taps and body links, goes back as a javascript:Interface call, usually after destroy()
 * has cleared uid so that the next mail counts as new. Layout depends on screen size (above 6.5
 * takes the pad branches) and, on pads, on orientation and a persisted split-screen flag. Download
 * callbacks keep AttachmentDetail statuses in WebUtil.readAttachMap and writeAttachMap, and each
 * finished download starts the next status "2" entry.
 */
package com.huawei.svn.hiwork.hybridui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.hiwork.hybrid.writemail.AttachmentDetail;
import com.huawei.svn.hiwork.hybrid.writemail.ContactDetail;
import com.huawei.svn.hiwork.hybrid.writemail.FileSizeSwitch;
import com.huawei.svn.hiwork.hybrid.writemail.MailDetail;
import com.huawei.svn.hiwork.hybrid.writemail.ReadMailCapsule;
import com.huawei.svn.hiwork.hybrid.writemail.WriteMail;
import com.huawei.svn.log.Log;
import com.huawei.svn.log.Logger;
import com.huawei.svn.tools.preference.Gatewaypreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class ReadMailView
{
    private static final String TAG = "ReadMailView";

    /**
     * Private preferences file "mPadSplitScreenConfig", read by getSplitScreenInfo, holding one
     * int under the same key: 1 (also the default) keeps the mail list beside the mail in pad
     * landscape and 0 hides it. It is static, so every instance shares the file opened by the
     * latest initReadMail.
     */
    public static SharedPreferences mSaveSplitScreenConfigPreference;

    /**
     * Editor of the split-screen file, written only through saveSplitScreenInfo, which commits on
     * every write.
     */
    public static SharedPreferences.Editor mSaveSplitScreenConfigEditor;

    public static ReadMailView readMailView;

    private static Handler mHandler;

    /**
     * Set to true by the move button just before the move request is sent to JavaScript; nothing
     * in this class sets it back to false.
     */
    public static boolean isMoveMailFromReadMail = false;

    /**
     * HTML quote header (From, To, Cc, Date, Subject) of the last mail whose content was loaded;
     * rebuilt by setReplyText during the content phase of updateMailInfo.
     */
    private static String replyText = "";

    /**
     * Body plus reply head plus original content of the last loaded mail, with line breaks turned
     * into <br> for plain-text mails; rebuilt by setReplyAndForwardContent.
     */
    private static String replyAndForwardContent = "";

    /**
     * The string "0", compared against the image-ready flag, the picture setting, and the
     * completeness flag that adds the partial-download footer.
     */
    private static final String NOTDOWNLOADED = "0";

    /**
     * LOCK and UNLOCK are the two values of currentUnLock; the UNLOCK branches load content
     * through loadData with URL-encoding, or through an off-screen WebView.
     */
    private static final int LOCK = 0;

    private static final int UNLOCK = 1;

    // screen orientation values returned by getScreenOrientation()
    private static final int ORIENTATION_LANDSCAPE = 1;

    private static final int ORIENTATION_PORTRAIT = 2;

    /**
     * Static, so the value is shared by all instances; within this class it is only read, and
     * reset to LOCK once finishDownloadImages has reloaded the content.
     */
    public static int currentUnLock = LOCK;

    private Context mContext = null;

    /**
     * Static activity reference that supplies every findViewById lookup, the screen metrics, and
     * the preferences.
     */
    static HiWorkActivity mAnyOfficeActivity = null;

    /**
     * Holds the one-line collapsed recipient summary (hideMailTo) that replaces the To capsules
     * while the header is collapsed.
     */
    private LinearLayout mToContainerForHide;

    private LayoutInflater mInflater;

    private WebUtil mWebUtil;

    private LinearLayout mBccContainer;

    private LinearLayout mCcContainer;

    private LinearLayout mToContainer;

    private LinearLayout mFromContainer;

    /**
     * The four capsule containers are created once in initReadMail and reused for every mail, so
     * each refill must clear them first.
     */
    private ReadMailCapsuleContainer mBccCapsule;

    private ReadMailCapsuleContainer mCcCapsule;

    private ReadMailCapsuleContainer mToCapsule;

    private ReadMailCapsuleContainer mFromCapsule;

    private TextView from;

    private TextView location;

    private MyGridView attachmentView;

    private AttachmentAdapter attachmentAdapter;

    private MailDetail mailDetail = null;

    private TextView startTime;

    private TextView endTime;

    private TextView mailDate;

    private ImageView readStarImg;

    private ImageView newmailImgPhone;

    private ImageView newmailImgPad;

    private ImageView replyImgPhone;

    private ImageView replyImgPad;

    private ImageView deleteImgPhone;

    private ImageView deleteImgPad;

    private ImageView moveImg;

    private ImageView flagImgPhone;

    private ImageView flagImgPad;

    private TextView fileName;

    private TextView hideMailTo;

    private ImageView backImgPhone;

    private ImageView backImgPad;

    private TextView hideOrDetailFrom;

    private TextView hideOrDetailTo;

    private TextView downloadSize;

    private ImageView downloadProcessing;

    /**
     * Progress dialog for downloads reported with a source other than "0"; it is built lazily by
     * showDownloadDialog and set back to null on cancel or hide.
     */
    private Dialog downloadDlg = null;

    /**
     * Layout inflated for the progress dialog; while it is null, the next showDownloadDialog
     * inflates it again and attaches a new cancel listener.
     */
    private View downloadView = null;

    private Button cancelBtn;

    private int attach_index = 0;

    /**
     * Last non-blank file name reported for the dialog; progress pushes without a name keep
     * showing this one.
     */
    private String downloadingName = "";

    /**
     * Last known total-size text shown after the slash in the dialog; setDownloadProcess has a
     * local variable of the same name that shadows this field.
     */
    private String totalSizeStr = "";

    /**
     * Last non-negative total in bytes pushed from JavaScript, used to clamp the displayed
     * downloaded size; it is kept across pushes that report a total of 0.
     */
    private long totalSize = 0;

    private ProgressBar downloadProgress;

    private ImageView unknownDownloadProgressImageView;

    private View attachmentDivider;

    /**
     * Shared widget that owns the mark, reply and download popups, plus its own download dialog
     * and its pending method name checked in updateMailInfo.
     */
    public static Widget mWidget = null;

    private ImageView importantImg = null;

    private View mailFromDivider;

    private View mailBccDivider;

    private View mailToDivider;

    private View mailCcDivider;

    private LinearLayout mailFromParentContainer;

    private LinearLayout mailCCParentContainer;

    private LinearLayout mailToParentContainer;

    private LinearLayout mailBccParentContainer;

    /**
     * INVITE and MUTATIVE are the calendar states, compared ignoring case, that make the accept
     * and refuse buttons appear once the page has finished.
     */
    private final String INVITE = "invite";

    private final String MUTATIVE = "mutative";

    /**
     * Text marker for an unknown total size; showDownloadDialog swaps it for the undefined_size
     * string resource.
     */
    private final String UNKNOWN_SIZE = "-1";

    private ImageView previousImgPhone;

    private ImageView previousImgPad;

    private ImageView nextImgPhone;

    private ImageView nextImgPad;

    private LinearLayout scheduleStartLayout;

    private LinearLayout scheduleEndLayout;

    private LinearLayout scheduleLocationLayout;

    private LinearLayout scheduleBtnLayout;

    private Button refuseBtn;

    private Button acceptBtn;

    private ImageView progressDialog;

    /**
     * Static body WebView that is destroyed and recreated on every updateMailInfo and inserted at
     * child index 1 of mail_L; finishDownloadImages and destroy expect it to be non-null.
     */
    public static WebView content;

    private TextView subject;

    private TextView folderPath;

    private TextView folderPathPad;

    private LinearLayout layoutBackBtnPhone;

    private LinearLayout layoutBackBtnPad;

    /**
     * The live layout-params object of the read-mail layout, so writes to leftMargin change the
     * parameters the view itself holds; the landscape split uses this margin to leave room for the
     * list.
     */
    private RelativeLayout.LayoutParams readMailParams;

    /**
     * Phone-or-pad snapshot taken once at the end of initReadMail; the code in this class calls
     * isPhone() instead of reading it.
     */
    public static boolean IsPhone = false;

    private LinearLayout readMailLayout;

    private RelativeLayout mSubjectParentContainer;

    private RelativeLayout mailTopPad;

    private RelativeLayout mailTopPhone;

    private RelativeLayout mailBottom;

    private LinearLayout mail_L;

    private RelativeLayout mLinearLayout;

    private RelativeLayout mMainLayout;

    private RelativeLayout mMailList;

    private RelativeLayout titleBar;

    /**
     * Static popup for the pad-portrait mail list; while it is non-null, mMailList is detached
     * from mMainLayout, so every path that clears it first re-adds mMailList to mMainLayout.
     */
    public static PopupWindow mPortPopupWindow;

    private View landRightBorder;

    private View portRightBorder;

    /**
     * Attachment item layout inflated once with no parent; downloadProgress and
     * unknownDownloadProgressImageView are looked up inside it.
     */
    private LinearLayout attachmentItemLayout;

    MyScrollView myScrollView;

    /**
     * Scroll offset recorded by overrideUrlLoading when a body link is tapped; the timer scrolls
     * back to it after the extra content has loaded.
     */
    private int contentHeight = 0;

    /**
     * mTimer and mTimerTask run the scroll-restore loop started by setTimer; they are cancelled by
     * handler message 1 and by resetMailContentPositionState.
     */
    private Timer mTimer;

    private TimerTask mTimerTask;

    /**
     * Cleared when the scroll view is found scrolled beyond 1 pixel during a restore, which ends
     * the loop on the next tick.
     */
    private boolean resetLocation = true;

    /**
     * Number of restore ticks handled so far; the loop ends once it reaches 30.
     */
    private int i = 0;

    private MailListView mMailListView;

    /**
     * One collapse flag shared by the From toggle and the To toggle, and kept across mails: true
     * means collapsed.
     */
    private boolean hideState = true;

    /**
     * Uid of the mail currently shown; "" means none, which forces the next updateMailInfo to
     * treat its mail as new and run the spinner phase again.
     */
    private String uid = "";

    /**
     * Computed in setHeadInfo from the calendar state and applied only in onPageFinished, because
     * the schedule buttons are shown after the body loads.
     */
    private boolean acceptBtnAndrefuseBtn = false;

    /**
     * Completeness flag of the loaded mail: "0" adds the partial-download footer, and the value is
     * also passed to the reply popup.
     */
    private String mailContentCompleted = null;

    /**
     * "1" adds the load-MIME footer to the body.
     */
    private String needLoadMIME = null;

    /**
     * False only between the content-phase call of updateMailInfo and its onPageFinished, which
     * stops the spinner and sets it back to true.
     */
    private boolean isFirst = true;

    /**
     * 1 selects the sent-items header layout, with recipients above the sender; it is copied from
     * each MailDetail.
     */
    private int isSentItems = 0;

    /**
     * Priority of the current mail, refreshed only when a new uid arrives; "2" shows the important
     * icon.
     */
    private String important = "";

    /**
     * Click handler shared by every contact capsule; it passes the capsule's address and name to
     * Interface.getContactDetail.
     */
    private View.OnClickListener mPersonClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The cast holds because this listener is attached only to ReadMailCapsule views.
            String emailAddress = ((ReadMailCapsule)v).getEmailAddress();
            String displayName = ((ReadMailCapsule)v).getDisPlayName();

            Log.d("contactClick", "emailAddress = " + emailAddress + " displayName = " + displayName);

            // On phones uid is cleared, so that coming back from the contact screen makes the next
            // updateMailInfo reload the mail as new.
            if (isPhone())
            {
                setUid("");
            }

            // escape the values before putting them into the javascript string literals
            String escapedAddress = String.valueOf(emailAddress).replace("\\", "\\\\").replace("'", "\\'");
            String escapedName = String.valueOf(displayName).replace("\\", "\\\\").replace("'", "\\'");
            // Backslashes are doubled before quotes are escaped, so the backslash added for a
            // quote is not doubled again: a'b becomes a\'b. String.valueOf turns a null value into
            // the text "null".
            HiWorkActivity.webview.loadUrl("javascript:Interface.getContactDetail(" + "'" + escapedAddress + "'" + "," + "'"
                    + escapedName + "')");

            // On pads the contact detail is also opened natively over the read-mail layout.
            if (!isPhone())
            {
                ContactDetailView.getInstance(mContext, readMailLayout);
            }
        }
    };

    /**
     * Set when the reader taps a load-more footer link; the next content onPageFinished clears it
     * and starts the scroll restore.
     */
    private boolean isClickContentMoreBtn = false;

    /**
     * Handler bound to the looper of the thread that builds this object; the TimerTask posts to it
     * so that scrolling runs there and not on the timer thread.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Restore tick: jump and smooth-scroll back to contentHeight. A scroll offset
                // above 1 pixel clears resetLocation, so the timer task switches to message 1 on
                // its next run.
                case 0:
                    Log.d(TAG, "reset scrollview location");
                    if (myScrollView.getScrollY() > 1)
                    {
                        Log.d(TAG, "myScrollView.getScrollY()=" + myScrollView.getScrollY());
                        resetLocation = false;
                    }
                    myScrollView.scrollTo(0, contentHeight);
                    myScrollView.smoothScrollTo(0, contentHeight);
                    i += 1;
                    break;
                // End of the restore: reset the counter, the saved offset and the flag, and cancel
                // the task and the timer, so a later setTimer starts from zero.
                case 1:
                    Log.d(TAG, "reset scrollview location end");
                    contentHeight = 0;
                    i = 0;
                    resetLocation = true;
                    mTimerTask.cancel();
                    mTimer.cancel();
                    break;
                default:
                    break;
            }
        }
    };

    private float downXPos = 0;

    private float downYPos = 0;

    private float upXPos = 0;

    private float upYPos = 0;

    /**
     * Any touch on the read layout or the body first closes the widget popups; returning false
     * lets the touch carry on to the view's normal handling.
     */
    private View.OnTouchListener mReadViewTouchListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            hidePopupWindow();

            return false;
        }
    };

    private View.OnTouchListener contentTouchListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            hidePopupWindow();

            return false;
        }
    };

    /**
     * Stores the collaborators and binds the views at once, so the activity must already hold the
     * read-mail layout and mailListView must already provide its list and main layouts.
     */
    public ReadMailView(HiWorkActivity anyOfficeActivity, Context context, Widget widget, WebUtil webUtil, MailListView mailListView)
    {
        mAnyOfficeActivity = anyOfficeActivity;
        mContext = context;
        mWidget = widget;
        mWebUtil = webUtil;
        mMailListView = mailListView;
        // Inflater reused for the download dialog layout.
        mInflater = LayoutInflater.from(mContext);
        initReadMail();
    }

    public String getUid()
    {
        return uid;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    /**
     * Looks up every view of the read-mail screen and attaches the click handlers. Most handlers
     * call hidePopupWindow and destroy() and then send one Interface call to JavaScript.
     */
    public void initReadMail()
    {
        // Opened in private mode under the same name as the key stored in it.
        mSaveSplitScreenConfigPreference = mAnyOfficeActivity.getSharedPreferences("mPadSplitScreenConfig", Context.MODE_PRIVATE);
        mSaveSplitScreenConfigEditor = mSaveSplitScreenConfigPreference.edit();

        myScrollView = (MyScrollView)mAnyOfficeActivity.findViewById(R.id.MyScrollView);
        // Inflated without a parent, so these progress views belong to a standalone item layout
        // and not to the visible grid.
        attachmentItemLayout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.write_mail_attachment_item, null);
        mLinearLayout = (RelativeLayout)mAnyOfficeActivity.findViewById(R.id.maillistLinerlayout);
        // The mail list and its main layout come from MailListView; the pad code moves mMailList
        // between mMainLayout and the portrait popup.
        mMailList = mMailListView.getMailListView();
        titleBar = (RelativeLayout)mMailList.findViewById(R.id.title_above_list);
        landRightBorder = (View)mMailList.findViewById(R.id.rightBorder);
        portRightBorder = (View)mMailList.findViewById(R.id.shadow_border);
        mMainLayout = mMailListView.getMainLayout();
        // The From container is created here, and the To, Cc and Bcc ones follow; each is refilled
        // per mail by removeAllViews and addView.
        mFromCapsule = new ReadMailCapsuleContainer(mContext);
        mFromContainer = (LinearLayout)mAnyOfficeActivity.findViewById(R.id.read_mail_from_container);
        from = (TextView)mAnyOfficeActivity.findViewById(R.id.from);
        mailFromDivider = (View)mAnyOfficeActivity.findViewById(R.id.mail_from_divider);
        mailToDivider = (View)mAnyOfficeActivity.findViewById(R.id.mail_to_divider);
        mailCcDivider = (View)mAnyOfficeActivity.findViewById(R.id.mail_cc_divider);
        mailBccDivider = (View)mAnyOfficeActivity.findViewById(R.id.mail_bcc_divider);

        mailFromParentContainer = (LinearLayout)mAnyOfficeActivity.findViewById(R.id.mail_from);
        mailToParentContainer = (LinearLayout)mAnyOfficeActivity.findViewById(R.id.mail_to);
        mailCCParentContainer = (LinearLayout)mAnyOfficeActivity.findViewById(R.id.mail_cc);
        mailBccParentContainer = (LinearLayout)mAnyOfficeActivity.findViewById(R.id.mail_bcc);

        mail_L = (LinearLayout)mAnyOfficeActivity.findViewById(R.id.mail_L);
        hideMailTo = (TextView)mAnyOfficeActivity.findViewById(R.id.to_detailhide);
        mToContainerForHide = (LinearLayout)mAnyOfficeActivity.findViewById(R.id.mail_detailhide);
        mToCapsule = new ReadMailCapsuleContainer(mContext);
        mToContainer = (LinearLayout)mAnyOfficeActivity.findViewById(R.id.read_mail_to_container);
        mCcCapsule = new ReadMailCapsuleContainer(mContext);
        mCcContainer = (LinearLayout)mAnyOfficeActivity.findViewById(R.id.read_mail_cc_container);
        mBccCapsule = new ReadMailCapsuleContainer(mContext);
        mBccContainer = (LinearLayout)mAnyOfficeActivity.findViewById(R.id.read_mail_bcc_container);
        mSubjectParentContainer = (RelativeLayout)mAnyOfficeActivity.findViewById(R.id.mail_subject_area);

        readMailLayout = (LinearLayout)mAnyOfficeActivity.findViewById(R.id.layout_read_mail);
        // Kept so that the split-screen code can change leftMargin without building new params.
        readMailParams = (RelativeLayout.LayoutParams)readMailLayout.getLayoutParams();

        // Touch listener that closes popups whenever the reader touches the read layout.
        readMailLayout.setOnTouchListener(mReadViewTouchListener);

        mailTopPad = (RelativeLayout)mAnyOfficeActivity.findViewById(R.id.mail_top_pad);
        mailTopPhone = (RelativeLayout)mAnyOfficeActivity.findViewById(R.id.mail_top_phone);
        mailBottom = (RelativeLayout)mAnyOfficeActivity.findViewById(R.id.mail_bottom);
        scheduleStartLayout = (LinearLayout)mAnyOfficeActivity.findViewById(R.id.schedule_start);
        scheduleEndLayout = (LinearLayout)mAnyOfficeActivity.findViewById(R.id.schedule_end);
        scheduleLocationLayout = (LinearLayout)mAnyOfficeActivity.findViewById(R.id.schedule_location);

        scheduleBtnLayout = (LinearLayout)mAnyOfficeActivity.findViewById(R.id.scheduleBtn);

        startTime = (TextView)scheduleStartLayout.findViewById(R.id.start_time);
        endTime = (TextView)scheduleEndLayout.findViewById(R.id.end_time);
        location = (TextView)scheduleLocationLayout.findViewById(R.id.location);

        refuseBtn = (Button)scheduleBtnLayout.findViewById(R.id.refuseBtn);
        acceptBtn = (Button)scheduleBtnLayout.findViewById(R.id.acceptBtn);
        attachmentView = (MyGridView)readMailLayout.findViewById(R.id.attachment_list);

        downloadProgress = (ProgressBar)attachmentItemLayout.findViewById(R.id.download_progress);
        unknownDownloadProgressImageView = (ImageView)attachmentItemLayout.findViewById(R.id.unknow_download_progress);

        attachmentDivider = (View)readMailLayout.findViewById(R.id.read_attachments_divider);
        subject = (TextView)readMailLayout.findViewById(R.id.mail_subject);
        importantImg = (ImageView)readMailLayout.findViewById(R.id.mail_important);
        mailDate = (TextView)readMailLayout.findViewById(R.id.mail_date);

        progressDialog = (ImageView)readMailLayout.findViewById(R.id.loading_content);

        folderPath = (TextView)readMailLayout.findViewById(R.id.folderPathPhone);
        folderPathPad = (TextView)readMailLayout.findViewById(R.id.folderPathPad);

        readStarImg = (ImageView)readMailLayout.findViewById(R.id.flag_read);

        layoutBackBtnPhone = (LinearLayout)readMailLayout.findViewById(R.id.layoutBackBtnPhone);
        // Guarded because findViewById returns null when the id is absent from the layout now in
        // use.
        if (null != layoutBackBtnPhone)
        {
            layoutBackBtnPhone.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    Log.d("ReadMailView", "click back button on read mail view");
                    hidePopupWindow();
                    // destroy() clears uid before goBack, so reopening any mail starts again with
                    // the spinner phase.
                    destroy();
                    HiWorkActivity.webview.loadUrl("javascript:Interface.goBack()");
                }
            });
        }

        if (null != folderPath)
        {
            folderPath.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    Log.d("ReadMailView", "click back button on read mail view");
                    hidePopupWindow();
                    destroy();
                    HiWorkActivity.webview.loadUrl("javascript:Interface.goBack()");
                }
            });
        }

        layoutBackBtnPad = (LinearLayout)readMailLayout.findViewById(R.id.layoutBackBtnPad);
        if (null != layoutBackBtnPad)
        {
            layoutBackBtnPad.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    Log.d("ReadMailView", "click back button on read mail view");
                    hidePopupWindow();
                    // The pad back paths also set the list screen as mail home before going back.
                    MailListView.mailHome = MailListView.MAIL_LIST_FACE;
                    destroy();
                    HiWorkActivity.webview.loadUrl("javascript:Interface.goBack()");
                }
            });
        }

        backImgPad = (ImageView)readMailLayout.findViewById(R.id.backBtnPad);
        if (null != backImgPad)
        {
            backImgPad.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    Log.d("ReadMailView", "click back button on read mail view");
                    hidePopupWindow();
                    MailListView.mailHome = MailListView.MAIL_LIST_FACE;
                    destroy();
                    HiWorkActivity.webview.loadUrl("javascript:Interface.goBack()");
                }
            });
        }

        if (null != folderPathPad)
        {
            folderPathPad.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    Log.d("ReadMailView", "click back button on read mail view");
                    hidePopupWindow();
                    MailListView.mailHome = MailListView.MAIL_LIST_FACE;
                    destroy();
                    HiWorkActivity.webview.loadUrl("javascript:Interface.goBack()");
                }
            });
        }

        // Previous and next call destroy() first, so the neighbouring mail arrives with a new uid
        // and is rendered from scratch.
        previousImgPhone = (ImageView)readMailLayout.findViewById(R.id.layout_previousBtnPhone);
        if (null != previousImgPhone)
        {
            previousImgPhone.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    Log.d("ReadMailView", "click previous mail  button on read mail view");
                    hidePopupWindow();
                    destroy();
                    HiWorkActivity.webview.loadUrl("javascript:Interface.previousMail()");
                }
            });
        }

        previousImgPad = (ImageView)readMailLayout.findViewById(R.id.layout_previousBtnPad);
        if (null != previousImgPad)
        {
            previousImgPad.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    Log.d("ReadMailView", "click previous mail  button on read mail view");
                    hidePopupWindow();
                    destroy();
                    HiWorkActivity.webview.loadUrl("javascript:Interface.previousMail()");
                }
            });
        }

        nextImgPhone = (ImageView)readMailLayout.findViewById(R.id.layout_nextBtnPhone);
        if (null != nextImgPhone)
        {
            nextImgPhone.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    Log.d("ReadMailView", "click next mail  button on read mail view");
                    hidePopupWindow();
                    destroy();
                    HiWorkActivity.webview.loadUrl("javascript:Interface.nextMail()");
                }
            });
        }

        nextImgPad = (ImageView)readMailLayout.findViewById(R.id.layout_nextBtnPad);
        if (null != nextImgPad)
        {
            nextImgPad.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    Log.d("ReadMailView", "click next mail  button on read mail view");
                    hidePopupWindow();
                    destroy();
                    HiWorkActivity.webview.loadUrl("javascript:Interface.nextMail()");
                }
            });
        }

        // Header toggle for the inbox layout; it flips the shared hideState and expands or
        // collapses the To and Cc rows.
        hideOrDetailFrom = (TextView)mAnyOfficeActivity.findViewById(R.id.hidefrom);
        hideOrDetailFrom.setClickable(true);
        hideOrDetailFrom.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Because hideState is shared, the two toggles and setHeadInfo all read and write
                // the same expanded or collapsed state.
                if (hideState)
                {
                    hideState = false;
                    showDetailButtonOnFrom();
                }
                else
                {
                    hideState = true;
                    hideDetailButtonOnFrom();
                }
            }
        });

        hideOrDetailTo = (TextView)mAnyOfficeActivity.findViewById(R.id.hideto);
        hideOrDetailTo.setClickable(true);
        hideOrDetailTo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (hideState)
                {
                    hideState = false;
                    showDetailButtonOnTo();
                }
                else
                {
                    hideState = true;
                    hideDetailButtonOnTo();
                }
            }
        });

        flagImgPhone = (ImageView)readMailLayout.findViewById(R.id.flagBtnPhone);
        flagImgPhone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Log.d("ReadMailView", "click mark flag  button on read mail view");
                // Needs updateMailInfo to have set mailDetail, and star and read flags that parse
                // as integers; the popup gets the current star and read values.
                mWidget.showMarkPopupWindow(Integer.parseInt(mailDetail.getStarFlag()), Integer.parseInt(mailDetail.getFlag()));
            }
        });

        flagImgPad = (ImageView)readMailLayout.findViewById(R.id.flagBtnPad);
        flagImgPad.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Log.d("ReadMailView", "click mark flag  button on read mail view");
                mWidget.showMarkPopupWindow(Integer.parseInt(mailDetail.getStarFlag()), Integer.parseInt(mailDetail.getFlag()));
            }
        });

        // Delete clears the view, then asks JavaScript to delete the current mail.
        deleteImgPhone = (ImageView)readMailLayout.findViewById(R.id.deleteBtnPhone);
        deleteImgPhone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Log.d("ReadMailView", "click delete current mail  button on read mail view");
                destroy();
                HiWorkActivity.webview.loadUrl("javascript:Interface.deleteMail()");
            }
        });

        deleteImgPad = (ImageView)readMailLayout.findViewById(R.id.deleteBtnPad);
        deleteImgPad.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Log.d("ReadMailView", "click delete current mail  button on read mail view");
                hidePopupWindow();
                destroy();
                HiWorkActivity.webview.loadUrl("javascript:Interface.deleteMail()");
            }
        });

        // Screens larger than 6.5 have no move button, so moveImg stays null there and later code
        // checks it for null.
        if (mAnyOfficeActivity.getScreenSize() > 6.5)
        {
            Log.d("ReadMailView", "it is a pad device, can not move a mail;");
        }
        else
        {
            moveImg = (ImageView)readMailLayout.findViewById(R.id.moveBtn);
            moveImg.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    Log.d("ReadMailView", "click move mail  button on read mail view");
                    isMoveMailFromReadMail = true;
                    // The read view is hidden, and on pads the list layout restored, before the
                    // move screen is requested.
                    hideReadMail();
                    destroy();
                    HiWorkActivity.webview.loadUrl("javascript:Interface.moveMail()");
                }
            });
        }

        // 回复一封邮件
        replyImgPhone = (ImageView)readMailLayout.findViewById(R.id.replyBtnPhone);
        replyImgPhone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Log.d("ReadMailView", "click reply current mail  button on read mail view");

                // replyEn becomes 1 only when the mail has attachments and the gateway policy
                // allows attachments to be forwarded.
                int replyEn = 0;
                // The hasAttachment flag is overridden by the actual list: for example flag "0"
                // with two attachments gives hasAttach 1, and with policy "1" replyEn is 1, while
                // with policy "0" it stays 0.
                int hasAttach = Integer.parseInt(mailDetail.getHasAttachment());
                if (null != mailDetail.getAttachments() && mailDetail.getAttachments().size() > 0)
                {
                    hasAttach = 1;
                }
                // Throws NumberFormatException if the policy value is not numeric.
                int attachmentForwardEn = Integer.parseInt(WebUtil.mGateWayPolicy.getAttachmentForwardEn());

                // 邮件带附件且策略允许转发附件时回复带附件
                if (1 == hasAttach && 1 == attachmentForwardEn)
                {
                    replyEn = 1;
                }
                // The completeness flag goes with the popup so the reply flow knows whether the
                // body is fully downloaded.
                mWidget.showReplyPopupWindow(replyEn, mailContentCompleted);
                // Clearing uid makes the mail reload as new when it is shown again after replying.
                uid = "";
            }
        });

        replyImgPad = (ImageView)readMailLayout.findViewById(R.id.replyBtnPad);
        replyImgPad.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Log.d("ReadMailView", "click reply current mail  button on read mail view");

                int replyEn = 0;
                int hasAttach = Integer.parseInt(mailDetail.getHasAttachment());
                if (null != mailDetail.getAttachments() && mailDetail.getAttachments().size() > 0)
                {
                    hasAttach = 1;
                }
                int attachmentForwardEn = Integer.parseInt(WebUtil.mGateWayPolicy.getAttachmentForwardEn());

                // 邮件带附件且策略允许转发附件时回复带附件
                if (1 == hasAttach && 1 == attachmentForwardEn)
                {
                    replyEn = 1;
                }
                mWidget.showReplyPopupWindow(replyEn, mailContentCompleted);
                uid = "";
            }
        });

        // New mail clears the read view and asks JavaScript for the compose screen.
        newmailImgPhone = (ImageView)readMailLayout.findViewById(R.id.newmailBtnPhone);
        newmailImgPhone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Log.d("ReadMailView", "click new mail  button on read mail view");
                destroy();
                HiWorkActivity.webview.loadUrl("javascript:Interface.newMail()");
            }
        });

        newmailImgPad = (ImageView)readMailLayout.findViewById(R.id.newmailBtnPad);
        newmailImgPad.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Log.d("ReadMailView", "click new mail  button on read mail view");
                hidePopupWindow();
                destroy();
                HiWorkActivity.webview.loadUrl("javascript:Interface.newMail()");
            }
        });

        //拒绝日程
        if (null != refuseBtn)
        {
            // Schedule answers are sent straight to JavaScript without clearing the view.
            refuseBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    Log.d("ReadMailView", "call js to reject a schedule:");

                    HiWorkActivity.webview.loadUrl("javascript:Interface.rejectSchedule()");
                }
            });
        }

        if (null != acceptBtn)
        {
            //接受日程
            acceptBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    Log.d("ReadMailView", "call js to accept a schedule:");

                    HiWorkActivity.webview.loadUrl("javascript:Interface.joinSchedule()");
                }
            });
        }
        // Stored once; the methods below still call isPhone() each time.
        IsPhone = isPhone();
    }

    /**
     * Returns ORIENTATION_LANDSCAPE when the activity reports a width above its height, and
     * ORIENTATION_PORTRAIT otherwise, equal sides included; for example 1280x800 is landscape and
     * 800x800 is portrait.
     */
    public int getScreenOrientation()
    {
        Log.d("ReadMailView", "getScreenOrientation start:");

        int orientation;
        int width = mAnyOfficeActivity.getScreenWidth();
        int height = mAnyOfficeActivity.getScreenHeight();

        // Worked from the activity's reported width and height, not from a configuration value.
        if (width > height)
        {
            Log.d("ReadMailView", "getScreenOrientation landscape:");
            orientation = ORIENTATION_LANDSCAPE;
        }
        else
        {
            Log.d("ReadMailView", "getScreenOrientation portrait:");
            orientation = ORIENTATION_PORTRAIT;
        }

        return orientation;
    }

    /**
     * Hides the read view. On pads it also takes the mail list out of the split or popup
     * arrangement, and it always clears uid so the next mail is loaded as new.
     */
    public void hideReadMail()
    {
        Log.d("ReadMailView", "hideReadMail start:");

        // pad
        if (mAnyOfficeActivity.getScreenSize() > 6.5)
        {
            // On pads the list is hidden together with its borders and title bar before the
            // orientation-specific clean-up.
            mMailList.setVisibility(View.GONE);
            hideMailListBorder();
            if (titleBar.isShown())
            {
                titleBar.setVisibility(View.GONE);
            }

            // In landscape the list gets default params back and the read layout loses the left
            // margin it had for the split.
            if (getScreenOrientation() == ORIENTATION_LANDSCAPE)
            {
                mMailList.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                readMailParams.leftMargin = 0;
            }
            else
            {
                // In portrait the list lives in the popup: it is dismissed, emptied and dropped,
                // and mMailList is given back to mMainLayout.
                if (null != mPortPopupWindow)
                {
                    mPortPopupWindow.dismiss();
                    // Clearing the content view detaches mMailList from the popup first; without
                    // that step, addView would throw because the view still has a parent.
                    mPortPopupWindow.setContentView(null);
                    mPortPopupWindow = null;
                    mMainLayout.addView(mMailList);
                }
            }
        }

        if (readMailLayout.isShown())
        {
            readMailLayout.setVisibility(View.GONE);
        }
        // Clearing uid means even the same mail passes through the spinner phase again.
        setUid("");
    }

    /**
     * Makes the read layout visible and switches between three layouts: the phone bars; the pad
     * portrait list popup plus the pad top bar; or the pad landscape split controlled by the saved
     * preference.
     */
    public void showReadMail()
    {
        Log.d("ReadMailView", "show read mail view");
        // Each visibility change is guarded by isShown so views already in the wanted state are
        // left alone.
        if (!readMailLayout.isShown())
        {
            readMailLayout.setVisibility(View.VISIBLE);
        }

        // Phone
        if (mAnyOfficeActivity.getScreenSize() < 6.5)
        {
            if (mailTopPad.isShown())
            {
                mailTopPad.setVisibility(View.GONE);
            }

            if (!mailTopPhone.isShown())
            {
                mailTopPhone.setVisibility(View.VISIBLE);
            }

            if (!mailBottom.isShown())
            {
                mailBottom.setVisibility(View.VISIBLE);
            }

            if ((null != backImgPhone) && (!backImgPhone.isShown()))
            {
                backImgPhone.setVisibility(View.VISIBLE);
            }
            if ((null != folderPath) && (!folderPath.isShown()))
            {
                folderPath.setVisibility(View.VISIBLE);
                // The folder name is written only when the label is being made visible;
                // setNativInfo refreshes it for visible labels.
                folderPath.setText(WebUtil.cFolderName);
            }

            if ((null != moveImg) && (!moveImg.isShown()))
            {
                moveImg.setVisibility(View.VISIBLE);
            }

            if ((null != previousImgPhone) && (!previousImgPhone.isShown()))
            {
                previousImgPhone.setVisibility(View.VISIBLE);
            }

            if ((null != nextImgPhone) && (!nextImgPhone.isShown()))
            {
                nextImgPhone.setVisibility(View.VISIBLE);
            }

            if ((null != flagImgPhone) && (!flagImgPhone.isShown()))
            {
                flagImgPhone.setVisibility(View.VISIBLE);
            }

            if ((null != deleteImgPhone) && (!deleteImgPhone.isShown()))
            {
                deleteImgPhone.setVisibility(View.VISIBLE);
            }

            if ((null != replyImgPhone) && (!replyImgPhone.isShown()))
            {
                replyImgPhone.setVisibility(View.VISIBLE);
            }

            if ((null != newmailImgPhone) && (!newmailImgPhone.isShown()))
            {
                newmailImgPhone.setVisibility(View.VISIBLE);
            }
        }
        else
        // Pad
        {
            // Pad portrait: the mail list is moved into the popup if that has not happened yet,
            // and the pad top bar replaces the phone bars.
            if (ORIENTATION_PORTRAIT == getScreenOrientation())
            {
                // showMailListInPortReadMail does nothing while a popup already exists, so a popup
                // built earlier but not showing is not rebuilt.
                if (null == mPortPopupWindow || !mPortPopupWindow.isShowing())
                {
                    showMailListInPortReadMail();
                }

                if (!mailTopPad.isShown())
                {
                    mailTopPad.setVisibility(View.VISIBLE);
                }

                if (mailTopPhone.isShown())
                {
                    mailTopPhone.setVisibility(View.GONE);
                }

                if (mailBottom.isShown())
                {
                    mailBottom.setVisibility(View.GONE);
                }

                if ((null != moveImg) && (!moveImg.isShown()))
                {
                    moveImg.setVisibility(View.GONE);
                }

                if ((null != backImgPad) && (!backImgPad.isShown()))
                {
                    backImgPad.setVisibility(View.VISIBLE);
                }

                if ((null != previousImgPad) && (!previousImgPad.isShown()))
                {
                    previousImgPad.setVisibility(View.VISIBLE);
                }

                if ((null != nextImgPad) && (!nextImgPad.isShown()))
                {
                    nextImgPad.setVisibility(View.VISIBLE);
                }

                if ((null != flagImgPad) && (!flagImgPad.isShown()))
                {
                    flagImgPad.setVisibility(View.VISIBLE);
                }

                if ((null != deleteImgPad) && (!deleteImgPad.isShown()))
                {
                    deleteImgPad.setVisibility(View.VISIBLE);
                }

                if ((null != replyImgPad) && (!replyImgPad.isShown()))
                {
                    replyImgPad.setVisibility(View.VISIBLE);
                }

                if ((null != newmailImgPad) && (!newmailImgPad.isShown()))
                {
                    newmailImgPad.setVisibility(View.VISIBLE);
                }
            }
            else
            // Pad and landscape
            {
                // Pad landscape follows the saved flag: 1 (the default) keeps the list at the
                // side; anything else hides it, and hiding also writes 0 back.
                int orientationState = getSplitScreenInfo();
                if (1 == orientationState)
                {
                    showMailListInLandReadMail(false);
                }
                else
                {
                    hideMailListInLandReadMail();
                }

                if (!mailTopPad.isShown())
                {
                    mailTopPad.setVisibility(View.VISIBLE);
                }

                if (mailTopPhone.isShown())
                {
                    mailTopPhone.setVisibility(View.GONE);
                }

                if (mailBottom.isShown())
                {
                    mailBottom.setVisibility(View.GONE);
                }

                if (null != moveImg)
                {
                    moveImg.setVisibility(View.GONE);
                }

                if ((null != flagImgPad) && (!flagImgPad.isShown()))
                {
                    flagImgPad.setVisibility(View.VISIBLE);
                }

                if ((null != deleteImgPad) && (!deleteImgPad.isShown()))
                {
                    deleteImgPad.setVisibility(View.VISIBLE);
                }

                if ((null != replyImgPad) && (!replyImgPad.isShown()))
                {
                    replyImgPad.setVisibility(View.VISIBLE);
                }

                if ((null != newmailImgPad) && (!newmailImgPad.isShown()))
                {
                    newmailImgPad.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Stores the read value and then picks the icon from the star and read pair: star 1 with read
     * 1 gives read_flag, star 1 with read 0 gives unread_flag, star 0 with read 1 gives
     * read_unflag, and star 0 with read 0 gives unread_unflag.
     */
    public void markRead(int markValue)
    {
        Log.d("ReadMailView", "jsMarkReadResponse, begin to mark mail:");

        mailDetail.setFlag(String.valueOf(markValue));
        // Values other than 0 or 1 are still stored but leave the icon unchanged; a non-numeric
        // star flag throws NumberFormatException.
        if (1 == Integer.parseInt(mailDetail.getStarFlag()))
        {
            if (1 == markValue)
            {
                readStarImg.setImageResource(R.drawable.read_flag);
            }
            else if (markValue == 0)
            {
                readStarImg.setImageResource(R.drawable.unread_flag);
            }
        }
        else if (Integer.parseInt(mailDetail.getStarFlag()) == 0)
        {
            if (1 == markValue)
            {
                readStarImg.setImageResource(R.drawable.read_unflag);
            }
            else if (markValue == 0)
            {
                readStarImg.setImageResource(R.drawable.unread_unflag);
            }
        }
    }

    /**
     * Mirror of markRead: stores the star value and picks the icon from it together with the
     * current read flag, using the same four drawables.
     */
    public void markStar(int markValue)
    {
        Log.d("ReadMailView", "jsMarkStarResponse, begin to mark mail:");

        mailDetail.setStarFlag(String.valueOf(markValue));
        if (1 == Integer.parseInt(mailDetail.getFlag()))
        {
            if (1 == markValue)
            {
                readStarImg.setImageResource(R.drawable.read_flag);
            }
            else if (markValue == 0)
            {
                readStarImg.setImageResource(R.drawable.read_unflag);
            }
        }
        else if (Integer.parseInt(mailDetail.getFlag()) == 0)
        {
            if (1 == markValue)
            {
                readStarImg.setImageResource(R.drawable.unread_flag);
            }
            else if (markValue == 0)
            {
                readStarImg.setImageResource(R.drawable.unread_unflag);
            }
        }
    }

    public void updateMailTitle(int currentNumber, int allCount)
    {
        Log.d("ReadMailView", "updateMailTitle:" + "currentNumber:" + currentNumber + ";allCount:" + allCount);
        StringBuffer numTextStr = new StringBuffer("");
        numTextStr.append(currentNumber).append("/").append(allCount);
    }

    /**
     * Greys out and disables the previous or next button of the current device layout; the name is
     * matched ignoring case, and unknown or null names are only logged.
     */
    public void disableButton(String buttonName)
    {
        Log.d("ReadMailView", "disableButton start," + "buttonName:" + buttonName);

        if (null != buttonName)
        {
            // Other buttons are not handled; only "previousMail" and "nextMail" are recognised.
            if ("previousMail".equalsIgnoreCase(buttonName))
            {
                if (isPhone())
                {
                    previousImgPhone.setImageResource(R.drawable.previous_grey);
                    previousImgPhone.setClickable(false);
                }
                else
                {
                    previousImgPad.setImageResource(R.drawable.previous_grey);
                    previousImgPad.setClickable(false);
                }
            }
            else if ("nextMail".equalsIgnoreCase(buttonName))
            {
                if (isPhone())
                {
                    nextImgPhone.setImageResource(R.drawable.next_grey);
                    nextImgPhone.setClickable(false);
                }
                else
                {
                    nextImgPad.setImageResource(R.drawable.next_grey);
                    nextImgPad.setClickable(false);
                }
            }
            else
            {
                Log.d("ReadMailView", "disableButton failed," + "buttonName is:" + buttonName);
            }
        }
        else
        {
            Log.d("ReadMailView", "disableButton failed," + "buttonName is null");
        }
    }

    /**
     * Restores only the normal image of the previous or next button; the button becomes clickable
     * again in setNativInfo when the next new mail arrives.
     */
    public void enableButton(String buttonName)
    {
        Log.d("ReadMailView", "enableButton start," + "buttonName:" + buttonName);

        if (null != buttonName)
        {
            if ("previousMail".equalsIgnoreCase(buttonName))
            {
                if (isPhone())
                {
                    previousImgPhone.setImageResource(R.drawable.previous);
                }
                else
                {
                    previousImgPad.setImageResource(R.drawable.previous);
                }
            }
            else if ("nextMail".equalsIgnoreCase(buttonName))
            {
                if (isPhone())
                {
                    nextImgPhone.setImageResource(R.drawable.next);
                }
                else
                {
                    nextImgPad.setImageResource(R.drawable.next);
                }
            }
            else
            {
                Log.d("ReadMailView", "enableButton failed," + "buttonName is:" + buttonName);
            }
        }
        else
        {
            Log.d("ReadMailView", "enableButton failed," + "buttonName is null");
        }
    }

    /**
     * Resets the per-mail native state when a new uid arrives: the folder label, clickable
     * navigation buttons, a reply button disabled until the body finishes loading, and the header
     * row order for sent or received mail.
     */
    private void setNativInfo()
    {
        // folderPath设置
        if (null != folderPath && folderPath.isShown())
        {
            folderPath.setText(WebUtil.cFolderName);
        }

        // 设置上下邮件图标样式
        if (isPhone())
        {
            // The selector images undo any greying left by disableButton on the previous mail.
            previousImgPhone.setImageResource(R.drawable.previous_btn_selector);
            nextImgPhone.setImageResource(R.drawable.next_btn_selector);
            previousImgPhone.setClickable(true);
            nextImgPhone.setClickable(true);
            // 设置回复图标样式
            replyImgPhone.setClickable(false);
        }
        else
        {
            previousImgPad.setImageResource(R.drawable.previous_btn_selector);
            nextImgPad.setImageResource(R.drawable.next_btn_selector);
            previousImgPad.setClickable(true);
            nextImgPad.setClickable(true);
            // 设置回复图标样式
            replyImgPad.setClickable(false);
        }

        // Sent items: To is pinned to the top, From goes below the Bcc divider and the subject
        // below the From divider, and the To toggle is shown in place of the From toggle.
        if (isSentItems == 1)
        {
            RelativeLayout.LayoutParams subjectRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            subjectRL.addRule(RelativeLayout.BELOW, mailFromDivider.getId());
            mSubjectParentContainer.setLayoutParams(subjectRL);

            RelativeLayout.LayoutParams toRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            toRL.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mailToParentContainer.setLayoutParams(toRL);

            RelativeLayout.LayoutParams fromRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            fromRL.addRule(RelativeLayout.BELOW, mailBccDivider.getId());
            mailFromParentContainer.setLayoutParams(fromRL);

            hideOrDetailFrom.setVisibility(View.GONE);
            hideOrDetailTo.setVisibility(View.VISIBLE);
        }
        else
        {
            // Received mail: From at the top, To below the From divider, the subject below the Bcc
            // divider, and the From toggle visible.
            RelativeLayout.LayoutParams subjectRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            subjectRL.addRule(RelativeLayout.BELOW, mailBccDivider.getId());
            mSubjectParentContainer.setLayoutParams(subjectRL);

            RelativeLayout.LayoutParams fromRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            fromRL.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mailFromParentContainer.setLayoutParams(fromRL);

            RelativeLayout.LayoutParams toRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            toRL.addRule(RelativeLayout.BELOW, mailFromDivider.getId());
            mailToParentContainer.setLayoutParams(toRL);

            hideOrDetailFrom.setVisibility(View.VISIBLE);
            hideOrDetailTo.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from mailInfo and manages attachment download state when the mail changes.
     * A uid that differs from the shown one sends continueReadMail, cancelling downloads of
     * another mail, and the grid and WebUtil.readAttachMap are rebuilt from the attachments.
     */
    private void setHeadInfo(MailDetail mailInfo)
    {
        Drawable validateCapsuleBg = this.mContext.getResources().getDrawable(R.drawable.write_mail_validate_capsule_bg);
        Drawable inValidateCapsuleBg = this.mContext.getResources().getDrawable(R.drawable.write_mail_invalidate_capsule_bg);

        // Received mail shows the sender as a capsule; sent mail shows the To list instead.
        if (isSentItems == 0)
        {
            ContactDetail from = mailInfo.getFrom();
            Log.d(TAG, "updateMailInfo from.getContactId() " + from.getContactId() + " from.getAddress() " + from.getAddress()
                    + " from.getDisplayName() " + from.getDisplayName());
            String fromDisplayName = from.getDisplayName();
            if (fromDisplayName != null && !"".equals(fromDisplayName))
            {
                ReadMailCapsule fromTV = new ReadMailCapsule(this.mContext, mAnyOfficeActivity.getScreenWidth());
                fromTV.setDisPlayName(fromDisplayName);
                fromTV.setText(fromDisplayName);

                fromTV.setTextColor(mContext.getResources().getColor(R.color.white));
                fromTV.setEmailAddress(from.getAddress());
                fromTV.setOnClickListener(mPersonClick);

                // The capsule background depends on whether the address contains "@"; the address
                // must not be null.
                if (from.getAddress().contains("@"))
                {
                    fromTV.setBackgroundDrawable(validateCapsuleBg);
                }
                else
                {
                    fromTV.setBackgroundDrawable(inValidateCapsuleBg);
                }

                // 避免胶囊重复显示
                mFromCapsule.removeAllViews();

                mFromCapsule.addView(fromTV);

                mFromContainer.removeAllViews();
                mFromContainer.addView(mFromCapsule);
            }

            // Reapplies the shared collapse state so a new mail keeps the reader's expanded or
            // collapsed choice.
            if (hideState)
            {
                hideDetailButtonOnFrom();
            }
            else
            {
                showDetailButtonOnFrom();
            }
        }
        else
        {
            // Reads the field mailDetail, which updateMailInfo has already set to this same
            // mailInfo.
            List<ContactDetail> toList = mailDetail.getTo();

            if (toList != null)
            {
                updateCapsuleContainer(mToCapsule, mToContainer, toList);
            }

            if (hideState)
            {
                hideDetailButtonOnTo();
            }
            else
            {
                showDetailButtonOnTo();
            }
        }

        // The priority comes from the field important, refreshed only for a new uid, and "2" shows
        // the important icon.
        subject.setText(mailInfo.getSubject());
        Log.d(TAG, "mail.priority:" + important);
        if (important != null && !"".equals(important) && "2".equals(important))
        {
            importantImg.setVisibility(View.VISIBLE);
        }
        else
        {
            importantImg.setVisibility(View.GONE);
        }

        // getWeekDay turns the raw date into the localised date, weekday and time shown in the
        // header.
        String mailDateStr = mailInfo.getDate();
        String weekStr = getWeekDay(mailDateStr);
        mailDate.setText(weekStr);
        Log.d(TAG, "date = " + mailInfo.getDate());

        Log.d(TAG, "read = " + mailInfo.getFlag() + " flag = " + mailInfo.getStarFlag());
        // Opening the mail marks the model as read, so the icon is always one of the two read
        // variants chosen by the star flag.
        mailInfo.setFlag(String.valueOf(1));
        if (1 == Integer.parseInt(mailInfo.getStarFlag()))
        {
            readStarImg.setImageResource(R.drawable.read_flag);
        }
        else
        {
            readStarImg.setImageResource(R.drawable.read_unflag);
        }

        // The schedule rows appear only for calendar mails, and each missing start, end or
        // location value shows as an empty string.
        if (mailInfo.getIsCalendar() != null && 1 == Integer.parseInt(mailInfo.getIsCalendar()))
        {
            if (!scheduleStartLayout.isShown())
            {
                scheduleStartLayout.setVisibility(View.VISIBLE);
            }
            if (!scheduleEndLayout.isShown())
            {
                scheduleEndLayout.setVisibility(View.VISIBLE);
            }
            if (!scheduleLocationLayout.isShown())
            {
                scheduleLocationLayout.setVisibility(View.VISIBLE);
            }

            if (mailInfo.getSchedule() != null)
            {
                if (mailInfo.getSchedule().getStart() != null)
                {
                    startTime.setText(mailInfo.getSchedule().getStart());
                }
                else
                {
                    startTime.setText("");
                }

                if (mailInfo.getSchedule().getEnd() != null)
                {
                    endTime.setText(mailInfo.getSchedule().getEnd());
                }
                else
                {
                    endTime.setText("");
                }

                if (mailInfo.getSchedule().getAddress() != null)
                {
                    location.setText(mailInfo.getSchedule().getAddress());
                }
                else
                {
                    location.setText("");
                }

            }
            else
            {
                Log.d(TAG, "the calendar info is null ,set all calendar segment null");
                startTime.setText("");
                endTime.setText("");
                location.setText("");
            }

            // The invite and mutative states, compared ignoring case, set acceptBtnAndrefuseBtn
            // for onPageFinished to act on.
            if (mailInfo.getCalendarState() != null
                    && (INVITE.equalsIgnoreCase(mailInfo.getCalendarState()) || MUTATIVE.equalsIgnoreCase(mailInfo.getCalendarState())))
            {
                acceptBtnAndrefuseBtn = true;
            }
            else
            {
                acceptBtnAndrefuseBtn = false;
            }
        }
        else
        {
            scheduleStartLayout.setVisibility(View.GONE);
            scheduleEndLayout.setVisibility(View.GONE);
            scheduleLocationLayout.setVisibility(View.GONE);
            scheduleBtnLayout.setVisibility(View.GONE);
            acceptBtnAndrefuseBtn = false;

        }

        Log.d(TAG, "mailInfo.getIsCalendar() = " + mailInfo.getIsCalendar());

        // Reported to JavaScript in continueReadMail; it becomes true only when an attachment of
        // another mail is still at status "2".
        boolean cancelDownlad = false;

        Log.d(TAG, "**********mailInfo.getUid:" + mailInfo.getUid() + ";uid:" + uid);
        // A uid different from the shown one marks the spinner phase of a new mail; the same uid
        // means this is the content push and nothing is sent.
        if (!mailInfo.getUid().equals(uid))
        {
            Log.d(TAG, "**********WebUtil.finalUid:" + WebUtil.finalUid);
            // WebUtil.finalUid is the mail whose content was last loaded; other mails cancel any
            // status "2" download, and the map is emptied.
            if (!mailInfo.getUid().equals(WebUtil.finalUid))
            {
                // another mail: cancel the download if an attachment is downloading
                if (WebUtil.readAttachMap != null && WebUtil.readAttachMap.size() > 0)
                {
                    Set<Map.Entry<String, AttachmentDetail>> attachSet = WebUtil.readAttachMap.entrySet();
                    Iterator<Map.Entry<String, AttachmentDetail>> it = attachSet.iterator();
                    while (it.hasNext())
                    {
                        Map.Entry<String, AttachmentDetail> attachmentEntry = it.next();
                        AttachmentDetail attachmentDetail = attachmentEntry.getValue();
                        if (attachmentDetail.getStatus().equals("2"))
                        {
                            cancelDownlad = true;
                            break;
                        }
                    }
                }

                // The map is cleared right after, so none of the previous mail's pending
                // attachments survive the switch.
                HiWorkActivity.webview.loadUrl("javascript:Interface.continueReadMail(" + cancelDownlad + ")");
                WebUtil.readAttachMap.clear();
            }
            else
            {
                HiWorkActivity.webview.loadUrl("javascript:Interface.continueReadMail(" + cancelDownlad + ")");
            }
        }

        // With attachments, the spinner is hidden and the grid is built: 2 columns on phones, 3 on
        // pads.
        if (mailInfo.getAttachments() != null && mailInfo.getAttachments().size() > 0)
        {
            progressDialog.setVisibility(View.GONE);
            attachmentView.setVisibility(View.VISIBLE);
            int numberOfColumn = 2;
            if (!isPhone())
            {
                numberOfColumn = 3;
            }
            attachmentView.setNumColumns(numberOfColumn);
            attachmentAdapter = new AttachmentAdapter(mailInfo.getAttachments(), mAnyOfficeActivity);
            attachmentView.setAdapter(attachmentAdapter);
            attachmentDivider.setVisibility(View.VISIBLE);

            // add attachments which is waiting for download or downloading into
            // map
            WebUtil.readAttachMap.clear();
            // The map is rebuilt from this mail, keeping only the status "3" and "2" entries under
            // their file names; the entries are the same objects the adapter shows.
            for (AttachmentDetail attachment : mailInfo.getAttachments())
            {
                if (attachment.getStatus().equals("3") || attachment.getStatus().equals("2"))
                {
                    WebUtil.readAttachMap.put(attachment.getFileName(), attachment);
                }
            }

            // For the last content-loaded mail, every status "2" entry except
            // WebUtil.downloadingName is reset: to "3" when part is downloaded and
            // downloadBrokenPolicy is "1", otherwise to "0".
            if (mailInfo.getUid().equals(WebUtil.finalUid))
            {
                // if the mail is WebUtil.finalUid,the attachment maybe
                // downloading,so keep it downloading.
                // the other downloading attachments are set to not downloaded,
                // or to paused when downloadBrokenPolicy is 1 and a part is loaded
                if (WebUtil.readAttachMap != null && WebUtil.readAttachMap.size() > 0)
                {
                    Set<Map.Entry<String, AttachmentDetail>> attachSet = WebUtil.readAttachMap.entrySet();
                    Iterator<Map.Entry<String, AttachmentDetail>> it = attachSet.iterator();
                    while (it.hasNext())
                    {
                        Map.Entry<String, AttachmentDetail> attachmentEntry = it.next();
                        AttachmentDetail attachmentDetail = attachmentEntry.getValue();
                        // Only entries whose name differs from WebUtil.downloadingName are
                        // touched, so the attachment being downloaded keeps its status "2".
                        if (!attachmentDetail.getFileName().equals(WebUtil.downloadingName))
                        {
                            if (attachmentDetail.getStatus().equals("2"))
                            {
                                if (attachmentDetail.getCurrentSize() > 0 && WebUtil.downloadBrokenPolicy.equals("1"))
                                {
                                    attachmentDetail.setStatus("3");
                                }
                                else
                                {
                                    attachmentDetail.setStatus("0");
                                }
                            }
                        }

                    }
                }
            }

        }
        else
        {
            attachmentView.setVisibility(View.GONE);
            attachmentDivider.setVisibility(View.GONE);
            // The map is cleared only while isFirst is false, i.e. while the previous call left a
            // content load pending.
            if (!isFirst)
            {
                WebUtil.readAttachMap.clear();
            }
        }
    }

    /**
     * Entry point for each mail push from JavaScript. A new uid shows the spinner in a blank
     * WebView and leaves the rest to the continueReadMail round trip; the repeated push for the
     * same uid loads the processed body and rebuilds the reply texts.
     */
    public void updateMailInfo(MailDetail mailInfo)
    {
        // Set before setHeadInfo and setNativInfo, which choose the sent or received layout from
        // it.
        isSentItems = mailInfo.getIsSentItems();
        showReadMail();
        // mailDetail must be set before setNativInfo and setHeadInfo, because both read it.
        mailDetail = mailInfo;
        String mailUid = mailInfo.getUid();
        Log.d(TAG, "updateInfo : mailUid:" + mailUid);
        // The first push for a new uid also resets the native buttons, applies the reply and
        // forward policy, and records the priority.
        if (!mailUid.equals(uid))
        {
            setNativInfo();
            // 设置回复、转发权限 (0：允许 1：不允许) 邮件策略
            int nForwardDeny = Integer.parseInt(mailDetail.getnForwardDeny());
            setReplyForwardEnabled(nForwardDeny);

            // 邮件重要程度
            important = mailInfo.getPriority();
        }

        // 邮件主题,发件人
        setHeadInfo(mailInfo);

        // The previous body view is removed from its parent and destroyed before a fresh one is
        // built, so each push gets new settings and a new client.
        if (content != null)
        {
            mail_L.removeView(content);
            content.destroy();
            content = null;
        }
        // The new view is placed at child index 1 of mail_L, between the first child and the rest.
        content = new WebView(mContext);
        initWebView(content);

        content.setOnTouchListener(contentTouchListener);

        content.setVisibility(View.VISIBLE);
        // Added visible, but the spinner phase below makes it invisible again.
        mail_L.addView(content, 1);
        content.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Every link inside the body goes through overrideUrlLoading, which records the
                // scroll position and routes the link.
                return overrideUrlLoading(url);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                Log.d(TAG, "onPageFinished start");

                // Reply becomes clickable only once a page has finished, after being disabled in
                // setNativInfo or by a load-more tap.
                if (isPhone())
                {
                    replyImgPhone.setClickable(true);
                }
                else
                {
                    replyImgPad.setClickable(true);
                }
                Log.d(TAG, "isFirst: " + isFirst);
                // isFirst false marks the content phase: the spinner stops, the body shows, and
                // after a load-more tap the scroll position is restored.
                if (!isFirst)
                {
                    Log.d(TAG, "stop the progressDialog");
                    AnimationDrawable animationDrawable = (AnimationDrawable)progressDialog.getBackground();
                    animationDrawable.stop();
                    progressDialog.setVisibility(View.GONE);
                    content.setVisibility(View.VISIBLE);
                    // The flag is cleared before setTimer, so one load-more tap restores the
                    // scroll position only once.
                    if (isClickContentMoreBtn)
                    {
                        Log.d(TAG, "before isClickContentMoreBtn = " + isClickContentMoreBtn);
                        isClickContentMoreBtn = false;
                        setTimer();
                    }
                    isFirst = true;
                }

                // When the invite flag is off only the two buttons are hidden; their container was
                // already hidden in setHeadInfo for non-calendar mail.
                if (true == acceptBtnAndrefuseBtn)
                {
                    if (!scheduleBtnLayout.isShown())
                    {
                        scheduleBtnLayout.setVisibility(View.VISIBLE);
                    }
                    if (!acceptBtn.isShown())
                    {
                        acceptBtn.setVisibility(View.VISIBLE);
                    }
                    if (!refuseBtn.isShown())
                    {
                        refuseBtn.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    acceptBtn.setVisibility(View.GONE);
                    refuseBtn.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
                Log.d(TAG, "webview request focus");
                // The body view takes focus once loading is done.
                view.requestFocus();

                Log.d(TAG, "onPageFinished end");
            }
        });
        // add for data isolation when host privacy policy is disable
        content.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Returning true consumes the long click, so the WebView's own long-press handling
                // does not run while data isolation is on.
                if (true == Gatewaypreferences.getInstance().isDataIsolationEn())
                {
                    Log.d(TAG, "onLongClick return true");
                    // consume the event to disable the android native default
                    // long click action
                    return true;
                }
                else
                {
                    Log.d(TAG, "onLongClick return false");
                    return false;
                }
            }
        });

        // 图片未就绪或设置关闭远程图片时不加载网络图片
        if (NOTDOWNLOADED.equals(mailInfo.getImageReady())
                || (null != WebUtil.mSettingDetail && NOTDOWNLOADED.equals(WebUtil.mSettingDetail.getPicture())))
        {
            // Network images are blocked if the mail's images are not ready or the picture setting
            // is "0"; finishDownloadImages lifts the block later.
            content.getSettings().setBlockNetworkImage(true);
        }

        // Spinner phase: the uid is stored, a placeholder is loaded, and the body view stays
        // hidden behind the animated spinner until the content push arrives.
        if (!mailUid.equals(uid))
        {
            isFirst = true;
            uid = mailUid;
            // With a null base URL the string is loaded as document data; the view is hidden right
            // after.
            content.loadDataWithBaseURL(null, "about:blank", "text/html", "utf-8", null);
            content.setVisibility(View.INVISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable)progressDialog.getBackground();
            animationDrawable.start();
            progressDialog.setVisibility(View.VISIBLE);
        }
        else
        {
            // Content phase: isFirst false tells onPageFinished to stop the spinner, and finalUid
            // records which mail now owns attachment downloads.
            isFirst = false;
            WebUtil.finalUid = mailInfo.getUid();
            // Both flags must be stored before getDealedContent, because getContentAppendix reads
            // them to decide on the footers.
            mailContentCompleted = mailInfo.getComplete();
            Log.d(TAG, "mailInfo.complete:" + mailContentCompleted);

            needLoadMIME = mailInfo.getIsNeedLoadMIME();
            Log.d(TAG, "mailInfo.isNeedLoadMIME:" + needLoadMIME);

            // getDealedContent ignores its argument and builds the body from mailDetail.
            String contentReplace = getDealedContent(mailInfo.getContent());

            // If the widget's download dialog is open with a pending method, the dialog is
            // dismissed and that method is sent to JavaScript instead of loading the body.
            if (mWidget.downloadDlg != null && mWidget.methodNameString != null)
            {
                mWidget.downloadDlg.dismiss();
                mWidget.downloadDlg = null;
                mWidget.downloadView = null;
                HiWorkActivity.webview.loadUrl("javascript:Interface." + mWidget.methodNameString);
            }
            else if (!Widget.cancelDownload)
            {
                // UNLOCK path: loadData needs encoded data, so the body is URL-encoded and the
                // encoder's '+' for spaces is turned back into spaces; a real '+' survives as %2B.
                // For example "1+1 = 2" becomes "1%2B1 %3D 2".
                if (currentUnLock == UNLOCK)
                {
                    try
                    {
                        // UTF-8 is always supported, so the catch only logs and leaves the text
                        // unencoded.
                        contentReplace = URLEncoder.encode(contentReplace, "utf-8");
                        contentReplace = contentReplace.replaceAll("\\+", " ");
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        Log.d(TAG, "updateMailInfo URLEncoder.encode error:" + e.getMessage());
                    }
                    content.loadData(contentReplace, "text/html; charset=UTF-8", null);
                }
                else
                {

                    // Normal path: raw HTML with an about:blank base URL, so relative links in the
                    // body have no real origin.
                    content.loadDataWithBaseURL("about:blank", contentReplace, "text/html", "utf-8", null);
                }
            }

            // The reply header and reply body are rebuilt only here, once the full content is
            // known.
            setReplyText();
            setReplyAndForwardContent();
        }
    }

    /**
     * Builds the HTML that is rendered: body, reply head and original content joined, plain text
     * turned into HTML, local image paths made into file URLs, and the footers appended.
     */
    private String getDealedContent(String contentReplace)
    {
        // The parameter is overwritten at once, so every caller gets the same result from
        // mailDetail.
        contentReplace = mailDetail.getContent() + mailDetail.getReplyHead() + mailDetail.getOriginalContent();

        // if this is plain text mail, then convert \r\n \n \r to <br>
        if ("0".equals(mailDetail.getIshtml()))
        {
            // \r\n is replaced first so a Windows line break yields one <br> and not two: "a\r\nb"
            // becomes "a<br>b", and the doctype prefix is added only for plain text.
            contentReplace = ("<!DOCTYPE html><html>" + contentReplace).replace("\r\n", "<br>").replace("\n", "<br>").replace("\r", "<br>");
        }

        // modify img path
        if (contentReplace.toLowerCase().indexOf("<img ") > -1)
        {
            contentReplace = contentReplace.replace(" src=\"/mnt/sdcard", " src=\"file:///mnt/sdcard");
        }
        // The footers go after the body so they render below the mail text.
        contentReplace = contentReplace + getContentAppendix();
        return contentReplace;
    }

    /**
     * Returns up to two HTML footers: a "continue downloading" block with the remaining size when
     * the content is incomplete, and a "load more" block when the mail needs its MIME loaded; each
     * block links to a local URL caught by overrideUrlLoading.
     */
    private String getContentAppendix()
    {
        StringBuffer appendix = new StringBuffer("");
        Log.d(TAG, "mailContentCompleted: " + mailContentCompleted);
        // Only a completeness flag of "0" adds the partial-download block.
        if (null != mailContentCompleted && NOTDOWNLOADED.equals(mailContentCompleted))
        {
            StringBuffer completeContent = new StringBuffer("");
            long leftSize = 0;
            // An empty or null left size returns straight away, which also skips the MIME footer
            // below; a non-numeric value makes parseLong throw.
            if (mailDetail.getLeftSize() == null || mailDetail.getLeftSize().equals(""))
            {
                Log.d(TAG, "mailInfo.getLeftSize:" + mailDetail.getLeftSize() + "; leftSize switch to long:" + leftSize);
                return appendix.toString();
            }
            else
            {
                leftSize = Long.parseLong(mailDetail.getLeftSize());
                Log.d(TAG, "mailInfo.getLeftSize:" + mailDetail.getLeftSize() + "; leftSize switch to long:" + leftSize);
            }

            // FileSizeSwitch formats the remaining byte count for display next to the continue
            // text.
            String leftSizeSwitch = FileSizeSwitch.getInstance().switchFileSize(leftSize, true);
            String partDownloadedStr = mContext.getString(R.string.mail_content_partially_download);
            String continueDownloadStr = mContext.getString(R.string.mail_content_continue_download);
            completeContent
                    .append("<span style='width:100%;height:100px !important;border-top:3px dashed #DDD;margin-top:20px !important;font-size: 14px;z-index:10;position:absolute;left:0px;right:0px;' >");
            completeContent.append("<p style='margin-top:1em !important;margin-bottom:1em !important;margin-left:10px'>").append(partDownloadedStr)
                    .append("</p>");
            // The link target matches the readMoreMailContent check in overrideUrlLoading, which
            // calls Interface.readMoreMailContent.
            completeContent.append("<a href='http://svnlocal/nativeMail/readMoreMailContent' style='text-decoration:none;color:inherit;'>");
            completeContent
                    .append("<div id='downloadLable' style='border:1px solid #BFC2C5;background-color:#EFF2F7;margin-left:20px;margin-right:50px;width:220px;line-height:20px;padding:5px 30px 5px 15px;border-radius:8px;text-decoration:none;'>");
            // Spinner markup built from twelve CSS-animated blocks, with display:none so it starts
            // hidden.
            completeContent.append("<span id='floatingBarsG' style='display:none;'>");
            completeContent
                    .append("<div class='blockG' id='rotateG_01'></div><div class='blockG' id='rotateG_02'></div><div class='blockG' id='rotateG_03'></div><div class='blockG' id='rotateG_04'></div>")
                    .append("<div class='blockG' id='rotateG_05'></div><div class='blockG' id='rotateG_06'></div><div class='blockG' id='rotateG_07'></div>")
                    .append("<div class='blockG' id='rotateG_08'></div><div class='blockG' id='rotateG_09'></div><div class='blockG' id='rotateG_10'></div>")
                    .append("<div class='blockG' id='rotateG_11'></div><div class='blockG' id='rotateG_12'></div>");
            completeContent.append("</span>");
            completeContent.append("<span style='margin-left:30px;'>").append(continueDownloadStr).append(" ").append(leftSizeSwitch);
            completeContent.append("</span></div></a>").append("</span>");
            completeContent
                    .append(" <style> #floatingBarsG{position:absolute;width:32px;height:32px}.blockG{position:absolute;background-color:#FFFFFF;width:2px;height:5px;-moz-border-radius:8px 8px 0 0;-moz-transform:scale(0.4);-moz-animation-name:fadeG;-moz-animation-duration:1.04s;-moz-animation-iteration-count:infinite;-moz-animation-direction:linear;-webkit-border-radius:8px 8px 0 0;-webkit-transform:scale(0.4);-webkit-animation-name:fadeG;-webkit-animation-duration:1.04s;-webkit-animation-iteration-count:infinite;-webkit-animation-direction:linear;-ms-border-radius:8px 8px 0 0;-ms-transform:scale(0.4);-ms-animation-name:fadeG;-ms-animation-duration:1.04s;-ms-animation-iteration-count:infinite;-ms-animation-direction:linear;-o-border-radius:8px 8px 0 0;-o-transform:scale(0.4);-o-animation-name:fadeG;-o-animation-duration:1.04s;-o-animation-iteration-count:infinite;-o-animation-direction:linear;border-radius:8px 8px 0 0;transform:scale(0.4);animation-name:fadeG;animation-duration:1.04s;animation-iteration-count:infinite;animation-direction:linear;}")
                    .append("#rotateG_01{left:0px;top:8px;-moz-animation-delay:1.1700000000000002s;-moz-transform:rotate(-90deg);-webkit-animation-delay:1.1700000000000002s;-webkit-transform:rotate(-90deg);-ms-animation-delay:1.1700000000000002s;-ms-transform:rotate(-90deg);-o-animation-delay:1.1700000000000002s;-o-transform:rotate(-90deg);animation-delay:1.1700000000000002s;transform:rotate(-90deg);}")
                    .append("#rotateG_02{left:2px;top:4px;-moz-animation-delay:1.10s;-moz-transform:rotate(-65deg);-webkit-animation-delay:1.10s;-webkit-transform:rotate(-65deg);-ms-animation-delay:1.10s;-ms-transform:rotate(-65deg);-o-animation-delay:1.10s;-o-transform:rotate(-65deg);animation-delay:1.10s;transform:rotate(-65deg);}")
                    .append("#rotateG_03{left:5px;top:1px;-moz-animation-delay:1.03s;-moz-transform:rotate(-30deg);-webkit-animation-delay:1.03s;-webkit-transform:rotate(-30deg);-ms-animation-delay:1.03s;-ms-transform:rotate(-30deg);-o-animation-delay:1.03s;-o-transform:rotate(-30deg);animation-delay:1.03s;transform:rotate(-30deg);}")
                    .append("#rotateG_04{left:8px;top:0px;-moz-animation-delay:0.93s;-moz-transform:rotate(0deg);-webkit-animation-delay:0.93s;-webkit-transform:rotate(0deg);-ms-animation-delay:0.93s;-ms-transform:rotate(0deg);-o-animation-delay:0.93s;-o-transform:rotate(0deg);animation-delay:0.93s;transform:rotate(0deg);}")
                    .append("#rotateG_05{right:18px;top:1px;-moz-animation-delay:0.86s;-moz-transform:rotate(30deg);-webkit-animation-delay:0.86s;-webkit-transform:rotate(30deg);-ms-animation-delay:0.86s;-ms-transform:rotate(30deg);-o-animation-delay:0.86s;-o-transform:rotate(30deg);animation-delay:0.86s;transform:rotate(30deg);}")
                    .append("#rotateG_06{right:15px;top:4px;-moz-animation-delay:0.79s;-moz-transform:rotate(65deg);-webkit-animation-delay:0.79s;-webkit-transform:rotate(65deg);-ms-animation-delay:0.79s;-ms-transform:rotate(65deg);-o-animation-delay:0.79s;-o-transform:rotate(65deg);animation-delay:0.79s;transform:rotate(65deg);}")
                    .append("#rotateG_07{top:8px;right:14px;-moz-animation-delay:0.72s;-moz-transform:rotate(90deg);-webkit-animation-delay:0.72s;-webkit-transform:rotate(90deg);-ms-animation-delay:0.72s;-ms-transform:rotate(90deg);-o-animation-delay:0.72s;-o-transform:rotate(90deg);animation-delay:0.72s;transform:rotate(90deg);}")
                    .append("#rotateG_08{right:16px;bottom:16px;-moz-animation-delay:0.65s;-moz-transform:rotate(115deg);-webkit-animation-delay:0.65s;-webkit-transform:rotate(115deg);-ms-animation-delay:0.65s;-ms-transform:rotate(115deg);-o-animation-delay:0.65s;-o-transform:rotate(115deg);animation-delay:0.65s;transform:rotate(115deg);}")
                    .append("#rotateG_09{right:18px;bottom:13px;-moz-animation-delay:0.58s;-moz-transform:rotate(145deg);-webkit-animation-delay:0.58s;-webkit-transform:rotate(145deg);-ms-animation-delay:0.58s;-ms-transform:rotate(145deg);-o-animation-delay:0.58s;-o-transform:rotate(145deg);animation-delay:0.58s;transform:rotate(145deg);}")
                    .append("#rotateG_10{left:8px;bottom:12px;-moz-animation-delay:0.51s;-moz-transform:rotate(180deg);-webkit-animation-delay:0.51s;-webkit-transform:rotate(180deg);-ms-animation-delay:0.51s;-ms-transform:rotate(180deg);-o-animation-delay:0.51s;-o-transform:rotate(180deg);animation-delay:0.51s;transform:rotate(180deg);}")
                    .append("#rotateG_11{left:4px;bottom:13px;-moz-animation-delay:0.44s;-moz-transform:rotate(-150deg);-webkit-animation-delay:0.44s;-webkit-transform:rotate(-150deg);-ms-animation-delay:0.44s;-ms-transform:rotate(-150deg);-o-animation-delay:0.44s;-o-transform:rotate(-150deg);animation-delay:0.44s;transform:rotate(-150deg);}")
                    .append("#rotateG_12{left:1px;bottom:16px;-moz-animation-delay:1.3s;-moz-transform:rotate(-120deg);-webkit-animation-delay:1.3s;-webkit-transform:rotate(-120deg);-ms-animation-delay:1.3s;-ms-transform:rotate(-120deg);-o-animation-delay:1.3s;-o-transform:rotate(-120deg);animation-delay:1.3s;transform:rotate(-120deg);}")
                    .append("@-moz-keyframes fadeG{0%{background-color:#000000}100%{background-color:#FFFFFF}}@-webkit-keyframes fadeG{0%{background-color:#000000}100%{background-color:#FFFFFF}}@-ms-keyframes fadeG{0%{background-color:#000000}100%{background-color:#FFFFFF}}@-o-keyframes fadeG{0%{background-color:#000000}100%{background-color:#FFFFFF}}@keyframes fadeG{0%{background-color:#000000}100%{background-color:#FFFFFF}}")
                    .append(" </style>");
            appendix.append(completeContent);
        }
        Log.d(TAG, "needLoadMIME: " + needLoadMIME);
        // "1" adds the load-MIME block, whose link is matched by overrideUrlLoading and becomes
        // Interface.readMailLoadMIME.
        if (null != needLoadMIME && "1".equals(needLoadMIME))
        {
            StringBuffer completeContent = new StringBuffer("");
            String partDownloadedStr = mContext.getString(R.string.mail_content_load_text);
            String continueDownloadStr = mContext.getString(R.string.mail_content_load_more);
            completeContent
                    .append("<div style='width: 100%;height:100px !important;border-top: 3px dashed #DDD;margin-top:20px;font-size: 14px;z-index:10;position:absolute;left:0px;right:0px;text-align: center;' >");
            completeContent.append("<p style='margin-top:1em !important;margin-bottom:1em !important;margin-left:10px;'>").append(partDownloadedStr)
                    .append("</p>");
            // Progress image from the app assets, hidden by default.
            completeContent
                    .append("<img id='moreMailContentId' src='file:///android_asset/process.gif' style='line-height:30px;height:28px;margin-top:20px;vertical-align:middle;display:none'>");
            // The target matches the loadMIMEMailContent check in overrideUrlLoading.
            completeContent
                    .append("<a id='downloadLable' href='http://svnlocal/nativeMail/loadMIMEMailContent' style='padding: 5px 15px 5px 15px;color: #157EFB;text-decoration:none;'>");
            completeContent.append(continueDownloadStr).append("</a>");
            completeContent.append("</div>");
            appendix.append(completeContent);
        }
        return appendix.toString();
    }

    /**
     * Decides how a body link is handled. It returns false only for the two template pages and
     * javascript: URLs, which the WebView loads itself. Every other URL returns true and is
     * handled here or dropped.
     */
    private boolean overrideUrlLoading(String url)
    {
        boolean isOverrideUrl = true;
        // The current scroll offset is recorded first, so the restore after a load-more can come
        // back to it.
        contentHeight = myScrollView.getScrollY();
        Log.d(TAG, "getContentHeight=" + contentHeight);
        Logger.debug("shouldOverrideUrlLoading", "shouldOverrideUrlLoading url is " + url + "!!!");
        // Links not matched by any branch below, such as ordinary web links, return true with
        // nothing done.
        if (url.equals("file:///android_asset/template/index.html") || (url.startsWith("javascript:"))
                || url.equals("file:///android_asset/template/redirect.html"))
        {
            isOverrideUrl = false;
        }
        else if (url.startsWith("mailto"))
        {
            Logger.debug("shouldOverrideUrlLoading", "mailto url is " + url + "!!!");
            // Everything after "mailto:" (7 characters) is taken, URL-decoded, escaped for a
            // JavaScript string, and handed to Interface.writeMail; for example
            // "mailto:name%40domain" gives name@domain.
            int hrefIndex = url.indexOf("mailto:");
            String mailUrl = url.substring(hrefIndex + 7);
            try
            {
                // Decoding turns %XX sequences and '+' into characters before the quote escaping.
                mailUrl = URLDecoder.decode(mailUrl, "utf-8");
            }
            catch (UnsupportedEncodingException e)
            {
                Log.d(TAG, "updateMailInfo URLDecoder.decode error:" + e.getMessage());
            }
            // escape the address before putting it into the javascript string literal
            mailUrl = mailUrl.replace("\\", "\\\\").replace("'", "\\'");
            HiWorkActivity.webview.loadUrl("javascript:Interface.writeMail('" + mailUrl + "')");
        }
        else if (url.startsWith("notes"))
        {
            // notes links are not opened; the user only sees the check_url toast.
            Logger.debug("shouldOverrideUrlLoading", "notes url is " + url + "!!!");
            Toast.makeText(mContext, R.string.check_url, Toast.LENGTH_SHORT).show();
        }
        else if (url.equals("http://svnlocal/nativeMail/readMoreMailContent"))
        {
            // Both load-more links set the flag that starts the scroll restore, and disable reply
            // until onPageFinished turns it back on.
            isClickContentMoreBtn = true;
            if (isPhone())
            {
                replyImgPhone.setClickable(false);
            }
            else
            {
                replyImgPad.setClickable(false);
            }
            // The load-more request goes through the main JavaScript WebView, not the body view.
            HiWorkActivity.webview.loadUrl("javascript:Interface.readMoreMailContent()");
        }
        else if (url.equals("http://svnlocal/nativeMail/loadMIMEMailContent"))
        {
            isClickContentMoreBtn = true;
            if (isPhone())
            {
                replyImgPhone.setClickable(false);
            }
            else
            {
                replyImgPad.setClickable(false);
            }

            HiWorkActivity.webview.loadUrl("javascript:Interface.readMailLoadMIME()");

        }

        return isOverrideUrl;
    }

    /**
     * Starts the scroll-restore loop: after 200 ms, and then every 100 ms, the task posts message
     * 0 until 30 ticks have passed or the reader scrolls, and then posts message 1 to stop. At
     * full length that is roughly 200 + 30 * 100 = 3.2 seconds.
     */
    private void setTimer()
    {
        // Any earlier timer is cancelled first while contentHeight is kept, so two loops never run
        // together.
        resetMailContentPositionState(false);
        mTimer = new Timer();
        mTimerTask = new TimerTask()
        {
            @Override
            public void run()
            {

                // The counter and the flag are changed on the handler's thread, so one or two
                // extra ticks may be posted before a stop is seen.
                if (i < 30 && resetLocation)
                {
                    Log.d(TAG, "the condition is true i < 30 && resetLocation i = " + i + " resetLocation = " + resetLocation);
                    handler.sendEmptyMessage(0);
                }
                else
                {
                    // Message 1 may be posted more than once before the cancel in the handler
                    // takes effect; handling it again only cancels again.
                    if (null != mTimer)
                    {
                        Log.d(TAG, "the condition is not true i < 30 && resetLocation i = " + i + " resetLocation = " + resetLocation);
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        };
        // Initial delay 200 ms, period 100 ms.
        mTimer.schedule(mTimerTask, 200, 100);
    }

    /**
     * Reloads the body with network images allowed once they are downloaded, for the shown mail
     * (or for any mail when uid is null), and only if the picture setting is not "0".
     */
    public void finishDownloadImages(final String uid)
    {
        Log.d(TAG, "finishDownloadImages start:");
        // The parameter uid shadows the field; a uid other than the shown mail's does nothing.
        if ((null == uid || uid.equals(mailDetail.getUid())) && (null != WebUtil.mSettingDetail)
                && !(NOTDOWNLOADED.equals(WebUtil.mSettingDetail.getPicture())))
        {
            Log.d(TAG, "finishDownloadImages reload:");
            // Lifts the block set in updateMailInfo before reloading the same content.
            content.getSettings().setBlockNetworkImage(false);

            String contentReplace = getDealedContent(mailDetail.getContent());
            Log.d(TAG, "currentUnLock:" + currentUnLock);
            // UNLOCK path: a hidden temporary WebView loads an empty document, and its
            // onPageFinished reloads the real body and sets currentUnLock back to LOCK.
            if (currentUnLock == UNLOCK)
            {
                // The temporary view is never attached to the layout; it is used only for its
                // finish callback.
                final WebView temp = new WebView(mContext);
                initWebView(temp);

                temp.setVisibility(View.GONE);

                temp.setWebViewClient(new WebViewClient()
                {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url)
                    {
                        return overrideUrlLoading(url);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url)
                    {
                        // A uid that no longer matches the shown mail just finishes; otherwise any
                        // running load is stopped before the rebuilt body is loaded.
                        if (null != uid && !uid.equals(mailDetail.getUid()))
                        {

                            super.onPageFinished(view, url);
                        }
                        else
                        {
                            super.onPageFinished(view, url);
                            content.stopLoading();
                            String contentReplace = getDealedContent(mailDetail.getContent());
                            content.loadDataWithBaseURL("about:blank", contentReplace, "text/html", "utf-8", null);
                            currentUnLock = LOCK;
                        }
                    }
                });

                // A minimal document that triggers onPageFinished.
                temp.loadDataWithBaseURL("about:blank", "<html><div></div></html>", "text/html", "utf-8", null);
            }
            else
            {
                // LOCK path: the body is reloaded directly with the about:blank base URL.
                content.loadDataWithBaseURL("about:blank", contentReplace, "text/html", "utf-8", null);
            }
            Log.d(TAG, "finishDownloadImages reload end:");
        }
    }

    /**
     * Handles download progress pushed from JavaScript. For the shown mail, source "0" updates the
     * matching attachment's size and percent in the grid, and any other source drives the modal
     * progress dialog. On the write-mail screen only the grid update runs, over
     * WriteMail.attachList.
     */
    public void setDownloadProcess(long size, String downloadFileName, long totalSizeJS, String source, String pushUid, String pushAttachID)
    {
        Log.d(TAG, "setDownloadProcess:curSize:" + size + ";downloadFileName:" + downloadFileName + ";totalSize:" + totalSizeJS + ";source:"
                + source + ";push uid:" + pushUid);
        // Read view: updates apply only when pushUid equals the shown mail's uid.
        if (isReadMailViewShown())
        {
            Log.d(TAG, "setDownloadProcess when read mail view is shown:");

            // Pushes for any other mail are dropped, so a mail that was left cannot change the
            // grid.
            if ((null != mailDetail && null != mailDetail.getUid()) && (null != pushUid) && pushUid.equals(mailDetail.getUid()))
            {
                // Source "0" means inline progress in the attachment grid; any other value goes to
                // the dialog.
                if (source.equals("0"))
                {
                    List<AttachmentDetail> attList = mailDetail.getAttachments();
                    if (attList != null)
                    {
                        for (AttachmentDetail att : attList)
                        {
                            if (downloadFileName.equals(att.getFileName()))
                            {
                                att.setCurrentSize(size);
                                // A known size gives a percentage; a size of 0 or less swaps the
                                // progress bar for the indeterminate image.
                                if (att.getSize() > 0)
                                {
                                    if (null != downloadProgress && !downloadProgress.isShown())
                                    {
                                        downloadProgress.setVisibility(View.VISIBLE);
                                    }

                                    if (null != unknownDownloadProgressImageView)
                                    {
                                        unknownDownloadProgressImageView.setVisibility(View.GONE);
                                    }

                                    // Integer percentage of size over total: 512 of 2048 gives 25.
                                    // A current size above the total is capped at "100".
                                    if (size <= att.getSize())
                                    {
                                        att.setPercent(String.valueOf((int)((float)size / att.getSize() * 100)));
                                    }
                                    else
                                    {
                                        Log.d(TAG, "current size is bigger than the totalsize: " + "current size: " + size + ";total size:"
                                                + att.getSize());
                                        att.setPercent("100");
                                    }
                                    // setProgress parses the stored percent text back to an int.
                                    downloadProgress.setProgress(Integer.parseInt(att.getPercent()));
                                }
                                else
                                {
                                    if (null != downloadProgress && downloadProgress.isShown())
                                    {
                                        downloadProgress.setVisibility(View.GONE);
                                    }

                                    if (null != unknownDownloadProgressImageView && !unknownDownloadProgressImageView.isShown())
                                    {
                                        unknownDownloadProgressImageView.setVisibility(View.VISIBLE);
                                    }
                                }

                                break;
                            }
                        }
                        // Refreshes the grid so the adapter shows the new percent of the updated
                        // AttachmentDetail.
                        attachmentAdapter.notifyDataSetChanged();
                    }
                }
                else
                {
                    // fileName stays null when downloadFileName is null or empty
                    String fileName = null;
                    String totalSizeStr = null;
                    if (null != downloadFileName && !downloadFileName.trim().equals(""))
                    {
                        fileName = downloadFileName;
                    }

                    // A total of 0 leaves totalSizeStr null, so the dialog keeps its previous
                    // total; a negative total becomes the "-1" marker; a positive one is stored
                    // and formatted.
                    if (0 != totalSizeJS)
                    {
                        // Only non-negative totals update the field totalSize used for clamping
                        // below.
                        if (totalSizeJS >= 0)
                        {
                            totalSize = totalSizeJS;
                            totalSizeStr = FileSizeSwitch.getInstance().switchFileSize(totalSizeJS, false);
                        }
                        else
                        {
                            totalSizeStr = UNKNOWN_SIZE;
                        }
                    }

                    String downloadSizeStr;
                    // The shown size is clamped to the last known total: 3000 bytes against a
                    // total of 2000 displays the formatted 2000.
                    if (size > totalSize)
                    {
                        Log.d(TAG,
                                "downloaded size is larger than total size, set download size as toatal size, "
                                        + "downloaded size:" + size + "; totalsize:" + totalSizeJS);
                        downloadSizeStr = FileSizeSwitch.getInstance().switchFileSize(totalSize, false);
                    }
                    else
                    {
                        downloadSizeStr = FileSizeSwitch.getInstance().switchFileSize(size, false);
                    }
                    // The dialog is shown only when a total is given or the dialog already exists;
                    // see showDownloadDialog.
                    showDownloadDialog(downloadSizeStr, fileName, totalSizeStr, pushAttachID);
                }

            }
        }
        else if (isWriteMailInterface())
        {
            Log.d(TAG, "setDownloadProcess when write mail interface is shown:");

            // A new adapter over WriteMail.attachList is set on every push before the matching
            // entry is updated.
            attachmentAdapter = new AttachmentAdapter(WriteMail.attachList, mAnyOfficeActivity);
            WriteMail.mAttachmentContainer.setAdapter(attachmentAdapter);
            if (source.equals("0"))
            {
                List<AttachmentDetail> attList = WriteMail.attachList;
                Iterator<AttachmentDetail> iterator = attList.iterator();
                while (iterator.hasNext())
                {
                    AttachmentDetail att = iterator.next();
                    if (downloadFileName.equals(att.getFileName()))
                    {
                        att.setCurrentSize(size);

                        if (att.getSize() > 0)
                        {
                            if (null != downloadProgress && !downloadProgress.isShown())
                            {
                                downloadProgress.setVisibility(View.VISIBLE);
                            }

                            if (null != unknownDownloadProgressImageView)
                            {
                                unknownDownloadProgressImageView.setVisibility(View.GONE);
                            }

                            if (size <= att.getSize())
                            {
                                att.setPercent(String.valueOf((int)((float)size / att.getSize() * 100)));
                            }
                            else
                            {
                                Log.d(TAG, "current size is bigger than the totalsize: " + "current size: " + size + ";total size:" + att.getSize());
                                att.setPercent("100");
                            }
                        }
                        else
                        {
                            if (null != downloadProgress && downloadProgress.isShown())
                            {
                                downloadProgress.setVisibility(View.GONE);
                            }

                            if (null != unknownDownloadProgressImageView && !unknownDownloadProgressImageView.isShown())
                            {
                                unknownDownloadProgressImageView.setVisibility(View.VISIBLE);
                            }
                        }

                        break;
                    }
                }
                attachmentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows or updates the modal download dialog. It runs only if a total size is given or the
     * dialog already exists, so after a cancel, pushes without a total are ignored. The name and
     * total persist in fields between pushes, and the text reads "downloaded/total".
     */
    public void showDownloadDialog(String downloadSizeStr, String downloadName, String totalSize, final String attachID)
    {
        Log.d(TAG, "showDownloadDialog: " + "downloadSizeStr" + downloadSizeStr + ";downloadName:" + downloadName + ";totalSize:" + totalSize
                + ";attachID" + attachID);
        // The first call needs a non-empty total; a push with no total and no dialog is treated as
        // a cancelled download.
        if ((null != totalSize && !("".equals(totalSize))) || null != downloadDlg)
        {
            // The layout is inflated once per dialog lifetime; cancel and hide set downloadView to
            // null so the next dialog inflates it afresh.
            if (null == downloadView)
            {
                Log.d(TAG, "the first time to call this method, load download_dialog layout:");

                downloadView = mInflater.inflate(R.layout.hybrid_download_dialog, null);
                fileName = (TextView)downloadView.findViewById(R.id.download_name);
                downloadSize = (TextView)downloadView.findViewById(R.id.have_downloaded_size);
                downloadProcessing = (ImageView)downloadView.findViewById(R.id.downloadingImageView);
                cancelBtn = (Button)downloadView.findViewById(R.id.cancel_download);
                // The listener captures attachID from the call that inflated the view, so cancel
                // always names the attachment that opened this dialog.
                cancelBtn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View arg0)
                    {
                        if (null != downloadDlg)
                        {
                            downloadDlg.dismiss();
                            downloadDlg = null;
                            downloadView = null;
                        }
                        // The attachment id is inserted into the JavaScript string without
                        // escaping.
                        HiWorkActivity.webview.loadUrl("javascript:Interface.cancelDownload('" + attachID + "')");
                    }
                });

            }
            // Blank names keep the previous downloadingName.
            if (null != downloadName && !"".equals(downloadName.trim()))
            {
                downloadingName = downloadName;
            }

            // The "-1" marker shows the undefined-size text; other non-blank totals replace the
            // stored one.
            if (null != totalSize && !"".equals(totalSize.trim()))
            {
                if (!UNKNOWN_SIZE.equals(totalSize.trim()))
                {
                    totalSizeStr = totalSize;
                }
                else
                {
                    totalSizeStr = mContext.getResources().getString(R.string.undefined_size);
                }

            }

            // A new dialog shows the text and starts the frame animation; an existing one only has
            // its text updated.
            if (null == downloadDlg)
            {
                Log.d(TAG, "the first time to call this method, new a dialog :");

                downloadDlg = new Dialog(mAnyOfficeActivity, R.style.CommonAlretDialog);

                downloadDlg.setContentView(downloadView);

                downloadDlg.getWindow().getAttributes().gravity = Gravity.CENTER;// 居中显示

                // The dialog cannot be dismissed by back or by touching outside, so the cancel
                // button or hideDownloadDialog is the only way out.
                downloadDlg.setCancelable(false);

                downloadDlg.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams lp = downloadDlg.getWindow().getAttributes();
                lp.alpha = 0.95f;
                int screenWidth = mAnyOfficeActivity.getScreenWidth();
                // Screens wider than 600 dp get half the width, capped at 300 dp, and others get
                // 80%. At density 2, 1600 px gives 800 capped to 600, and 720 px gives 576.
                if (screenWidth > 600 * HiWorkActivity.SCREEN_DENSITY)
                {
                    lp.width = screenWidth * 5 / 10;
                    if (lp.width > (int)(300 * HiWorkActivity.SCREEN_DENSITY))
                    {
                        lp.width = (int)(300 * HiWorkActivity.SCREEN_DENSITY);
                    }
                }
                else
                {
                    lp.width = screenWidth * 8 / 10;
                }
                downloadDlg.getWindow().setAttributes(lp);
                downloadDlg.show();

                fileName.setText(downloadingName);
                // Sizes already formatted by FileSizeSwitch, or the undefined-size text.
                downloadSize.setText(downloadSizeStr + "/" + totalSizeStr);
                AnimationDrawable animationDrawable = (AnimationDrawable)downloadProcessing.getBackground();
                animationDrawable.start();
            }
            else
            {
                // the dialog is already shown, only update its texts
                fileName.setText(downloadingName);
                downloadSize.setText(downloadSizeStr + "/" + totalSizeStr);
            }
        }
        else
        {
            Log.d(TAG, "the download canceled,do not update progress and return");
        }
    }

    /**
     * Dismisses the progress dialog if it is showing and drops both the dialog and its view, so
     * the next progress push builds them again.
     */
    public void hideDownloadDialog()
    {
        Log.d(TAG, "js call hide download process dialog:");
        if (null != downloadDlg)
        {
            if (downloadDlg.isShowing())
            {
                downloadDlg.dismiss();
            }
            // Set to null even when it was not showing, so showDownloadDialog starts over.
            downloadDlg = null;
            downloadView = null;
        }
        Log.d(TAG, "js call hide download process dialog end");
    }

    /**
     * A screen size of 6.5 or less counts as a phone, including exactly 6.5.
     */
    private boolean isPhone()
    {
        return (!(mAnyOfficeActivity.getScreenSize() > 6.5));
    }

    public LinearLayout getReadMailLayout()
    {
        return readMailLayout;
    }

    public void setReadMailLayout(LinearLayout readMailLayout)
    {
        this.readMailLayout = readMailLayout;
    }

    public static String getReplyText()
    {
        return replyText;
    }

    public static String getReplyAndForwardContent()
    {
        return replyAndForwardContent;
    }

    /**
     * Builds the HTML quote header used when replying: a bordered block with From, To, Cc (only
     * when the Cc list is non-empty), Date and Subject lines with bold labels. It stores the block
     * in replyText and returns it.
     */
    public String setReplyText()
    {
        StringBuffer replyTextBuffer = new StringBuffer("");
        replyTextBuffer
                .append("<div name=\"AnyOffice-Background-Image\" style=\"border-top:1px solid #B5C4DF;font-size:14px;line-height:20px;word-break:break-all;padding:8px; background-image:url(data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAABBCAYAAAAQTc7lAAAACXBIWXMAAAsTAAALEwEAmpwYAAAABGdBTUEAALGOfPtRkwAAACBjSFJNAAB6JQAAgIMAAPn/AACA6QAAdTAAAOpgAAA6mAAAF2+SX8VGAAAAN0lEQVR42mJ48u7PfyYGBoZ/cOIvKgsb8QeVhZ/4jYX7GwsXpxh+gghTcLoFJ4HmS2wEUlgBBgAjPkNRQlGPfAAAAABJRU5ErkJggg==); background-repeat: repeat-x;\">");
        // Needs a non-null sender; the display name is used even when empty.
        String fromName = mailDetail.getFrom().getDisplayName();
        StringBuffer toNameBuf = new StringBuffer("");
        StringBuffer ccNameBuf = new StringBuffer("");

        // 获取邮件头信息
        String fromLabel = mContext.getResources().getString(R.string.from_label);
        String toLabel = mContext.getResources().getString(R.string.to_label);
        String ccLabel = mContext.getResources().getString(R.string.cc_label);
        String dateLabel = mContext.getResources().getString(R.string.mail_date);
        String subjectLabel = mContext.getResources().getString(R.string.mail_subject);

        boolean hasCC = false;

        // Display names are comma-joined, skipping empty names, and the trailing comma is cut:
        // "A", "", "B" gives "A,B". A null name is not skipped and is appended as "null".
        if (mailDetail.getTo() != null && mailDetail.getTo().size() > 0)
        {
            for (int i = 0; i < mailDetail.getTo().size(); i++)
            {
                ContactDetail to = mailDetail.getTo().get(i);
                // Only the empty string is skipped.
                if (!"".equals(to.getDisplayName()))
                {
                    toNameBuf.append(to.getDisplayName() + ",");
                }
            }
            // Removes the final comma left by the loop.
            if (!toNameBuf.toString().equals(""))
            {
                toNameBuf = new StringBuffer(toNameBuf.toString().substring(0, toNameBuf.toString().length() - 1));
            }
        }
        // A non-empty Cc list shows the Cc line even if every name is empty and the line has no
        // names.
        if (mailDetail.getCc() != null && mailDetail.getCc().size() > 0)
        {
            hasCC = true;
            for (int i = 0; i < mailDetail.getCc().size(); i++)
            {
                ContactDetail cc = mailDetail.getCc().get(i);
                if (!"".equals(cc.getDisplayName()))
                {
                    ccNameBuf.append(cc.getDisplayName() + ",");
                }
            }
            if (!ccNameBuf.toString().equals(""))
            {
                ccNameBuf = new StringBuffer(ccNameBuf.toString().substring(0, ccNameBuf.toString().length() - 1));
            }
        }

        // from
        replyTextBuffer.append("<div>").append("<b>");
        replyTextBuffer.append(fromLabel);
        replyTextBuffer.append("</b>");
        replyTextBuffer.append(fromName).append("</div>");
        // to
        replyTextBuffer.append("<div>").append("<b>");
        replyTextBuffer.append(toLabel);
        replyTextBuffer.append("</b>");
        replyTextBuffer.append(toNameBuf.toString()).append("</div>");
        // cc
        if (hasCC)
        {
            replyTextBuffer.append("<div>").append("<b>");
            replyTextBuffer.append(ccLabel);
            replyTextBuffer.append("</b>");
            replyTextBuffer.append(ccNameBuf.toString()).append("</div>");
        }
        else
        {
            replyTextBuffer.append("");
        }

        // date
        replyTextBuffer.append("<div>").append("<b>");
        replyTextBuffer.append(dateLabel);
        replyTextBuffer.append("</b>");
        replyTextBuffer.append(mailDetail.getDate()).append("</div>");
        // subject
        replyTextBuffer.append("<div>").append("<b>");
        replyTextBuffer.append(subjectLabel);
        replyTextBuffer.append("</b>");
        replyTextBuffer.append(mailDetail.getSubject()).append("</div>");
        replyTextBuffer.append("</div>");
        replyTextBuffer.append("<br/>");
        // Stored in the static field so getReplyText can serve it without an instance.
        replyText = replyTextBuffer.toString();
        return replyText;
    }

    /**
     * Sets replyAndForwardContent to the body alone, or to body plus reply head plus original
     * content when either of those is non-empty; plain-text bodies get <br> line breaks but,
     * unlike getDealedContent, no doctype prefix.
     */
    public void setReplyAndForwardContent()
    {
        String replyHead = mailDetail.getReplyHead();
        String originalContent = mailDetail.getOriginalContent();
        String mailContent = mailDetail.getContent();
        // if this is plain text mail, then convert \r\n \n \r to <br>
        if ("0".equals(mailDetail.getIshtml()))
        {
            // Only the body is converted; the reply head and original content are used as given.
            mailContent = mailContent.replace("\r\n", "<br>").replace("\n", "<br>").replace("\r", "<br>");
        }

        // Both values must be non-null here, because equals is called on them.
        if (replyHead.equals("") && originalContent.equals(""))
        {
            replyAndForwardContent = mailContent;
        }
        else
        {
            replyAndForwardContent = mailContent + replyHead + originalContent;
        }
    }

    /**
     * Clears the shown mail: header capsules, subject, body view, attachments and schedule rows
     * are emptied or hidden, the scroll restore is cancelled and reset, and uid is cleared so the
     * next push is treated as a new mail.
     */
    public void destroy()
    {
        mFromContainer.removeAllViews();
        mToContainer.removeAllViews();
        mCcContainer.removeAllViews();
        subject.setText("");
        // Expects content to exist, i.e. updateMailInfo has run at least once.
        content.setVisibility(View.GONE);
        attachmentView.setVisibility(View.GONE);
        attachmentDivider.setVisibility(View.GONE);
        if (scheduleStartLayout != null)
        {
            scheduleStartLayout.setVisibility(View.GONE);
        }
        if (scheduleEndLayout != null)
        {
            scheduleEndLayout.setVisibility(View.GONE);
        }
        if (scheduleLocationLayout != null)
        {
            scheduleLocationLayout.setVisibility(View.GONE);
        }
        if (scheduleBtnLayout != null)
        {
            scheduleBtnLayout.setVisibility(View.GONE);
        }

        // Passing true also forgets the saved scroll offset and the load-more flag.
        resetMailContentPositionState(true);
        // An empty uid makes updateMailInfo run the spinner phase even for the same mail.
        uid = "";
    }

    /**
     * Text to show for a contact: the display name if non-empty, otherwise the part of the address
     * before "@" (for example name@domain gives name), or the whole address without "@", or ""
     * when both are empty.
     */
    public String getDisplayName(ContactDetail contact)
    {
        String displayName = contact.getDisplayName();
        String email = contact.getAddress();
        String showTxt = "";
        if (null != displayName && !(displayName.equals("")))
        {
            showTxt = displayName;
        }
        else if (null != email && !(email.equals("")))
        {
            // Only the first "@" is used as the split point.
            int index = email.indexOf("@");
            if (index != -1)
            {
                showTxt = email.substring(0, index);
            }
            else
            {
                showTxt = email;
            }
        }

        return showTxt;
    }

    /**
     * Pad landscape split: the list returns from the popup if it was there, the read view's own
     * back, folder and navigation controls are hidden, and the list and the left margin of the
     * read view get the same width so the two sit side by side.
     */
    public void showMailListInLandReadMail(boolean isSaveSplitInfo)
    {
        // Same reattach sequence as hideReadMail, so mMailList has one parent at a time.
        if (null != mPortPopupWindow)
        {
            mPortPopupWindow.dismiss();
            mPortPopupWindow.setContentView(null);
            mPortPopupWindow = null;
            mMainLayout.addView(mMailList);
        }

        // Only user-driven calls save the choice; showReadMail passes false so the stored value is
        // not rewritten.
        if (isSaveSplitInfo)
        {
            saveSplitScreenInfo(1);
        }

        // With the list visible, the read view's own back, folder and previous/next controls are
        // hidden and made unclickable.
        layoutBackBtnPad.setVisibility(View.GONE);
        layoutBackBtnPad.setClickable(false);
        backImgPad.setVisibility(View.GONE);
        backImgPad.setClickable(false);
        folderPathPad.setVisibility(View.GONE);
        folderPathPad.setClickable(false);
        previousImgPad.setVisibility(View.GONE);
        previousImgPad.setClickable(false);
        nextImgPad.setVisibility(View.GONE);
        nextImgPad.setClickable(false);
        RelativeLayout.LayoutParams mailListParams = (RelativeLayout.LayoutParams)mMailList.getLayoutParams();

        // Below 7.8 the list takes 7/20 of the width, otherwise 3/10: on a 1280 px screen that is
        // 448 or 384 px, and the read view's left margin equals it.
        if (mAnyOfficeActivity.getScreenSize() < 7.8)
        {
            readMailParams.leftMargin = mAnyOfficeActivity.getScreenWidth() * 7 / 20;
            mailListParams.width = mAnyOfficeActivity.getScreenWidth() * 7 / 20;
        }
        else
        {
            readMailParams.leftMargin = mAnyOfficeActivity.getScreenWidth() * 3 / 10;
            mailListParams.width = mAnyOfficeActivity.getScreenWidth() * 3 / 10;
        }

        showMailListBorder(ORIENTATION_LANDSCAPE);

        RelativeLayout.LayoutParams titleBarParams = (RelativeLayout.LayoutParams)titleBar.getLayoutParams();
        // Title bar height 45 dp, converted to pixels with the activity's density.
        titleBarParams.height = (int)(45 * HiWorkActivity.SCREEN_DENSITY);

        if (!titleBar.isShown())
        {
            showTitleBar(ORIENTATION_LANDSCAPE);
        }

        mMailList.setVisibility(View.VISIBLE);

        // The list is pinned to the left edge with no margins at full height; these fields are
        // written into its live params object.
        mailListParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mailListParams.leftMargin = 0;
        mailListParams.topMargin = 0;
        mailListParams.bottomMargin = 0;
        mailListParams.rightMargin = 0;
        mailListParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Pad landscape without the list: the list leaves the popup if needed, 0 is saved, the read
     * view's back, folder and previous/next controls are restored, the left margin is removed, and
     * the list is hidden.
     */
    public void hideMailListInLandReadMail()
    {
        if (null != mPortPopupWindow)
        {
            mPortPopupWindow.dismiss();
            mPortPopupWindow.setContentView(null);
            mPortPopupWindow = null;
            mMainLayout.addView(mMailList);
        }

        // Always saves 0, including when showReadMail calls this because 0 was already stored.
        saveSplitScreenInfo(0);
        layoutBackBtnPad.setVisibility(View.VISIBLE);
        layoutBackBtnPad.setClickable(true);
        backImgPad.setVisibility(View.VISIBLE);
        backImgPad.setClickable(true);
        folderPathPad.setVisibility(View.VISIBLE);
        folderPathPad.setClickable(true);
        folderPathPad.setText(WebUtil.cFolderName);
        previousImgPad.setVisibility(View.VISIBLE);
        previousImgPad.setClickable(true);
        nextImgPad.setVisibility(View.VISIBLE);
        nextImgPad.setClickable(true);

        // With no list beside it, the read view takes the full width again.
        readMailParams.leftMargin = 0;
        mMailList.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        hideMailListBorder();
        mMailList.setVisibility(View.GONE);
    }

    /**
     * Pad portrait: moves the mail list out of mMainLayout into a new PopupWindow, half the width
     * below 7.8 and 2/5 above, and restores the read view's back and navigation controls. It does
     * nothing while a popup already exists, and it does not show the popup itself.
     */
    public void showMailListInPortReadMail()
    {
        // Guarded so the list is not moved twice; mPortPopupWindow being non-null means mMailList
        // is already detached.
        if (null == mPortPopupWindow)
        {
            layoutBackBtnPad.setVisibility(View.VISIBLE);
            layoutBackBtnPad.setClickable(true);
            backImgPad.setVisibility(View.VISIBLE);
            backImgPad.setClickable(true);
            if (null != folderPathPad)
            {
                folderPathPad.setVisibility(View.VISIBLE);
                folderPathPad.setClickable(true);
                folderPathPad.setText(WebUtil.cFolderName);
            }

            previousImgPad.setVisibility(View.VISIBLE);
            previousImgPad.setClickable(true);
            nextImgPad.setVisibility(View.VISIBLE);
            nextImgPad.setClickable(true);
            mMailList.setVisibility(View.VISIBLE);
            showMailListBorder(ORIENTATION_PORTRAIT);
            portRightBorder = (View)mMailList.findViewById(R.id.shadow_border);
            portRightBorder.setVisibility(View.VISIBLE);
            if (!titleBar.isShown())
            {
                showTitleBar(ORIENTATION_PORTRAIT);
            }
            mMailList.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

            readMailParams.leftMargin = 0;
            // The list must leave mMainLayout before it becomes the popup's content, because a
            // view can have only one parent.
            mMainLayout.removeView(mMailList);

            int screenWidth = mAnyOfficeActivity.getScreenWidth();
            int popupWindowWidth;

            // For example on an 800 px wide screen: 400 px below 7.8 and 320 px otherwise.
            if (mAnyOfficeActivity.getScreenSize() < 7.8)
            {
                popupWindowWidth = screenWidth * 1 / 2;
            }
            else
            {
                popupWindowWidth = screenWidth * 2 / 5;
            }

            // The popup holds mMailList itself, so dismissing it always needs the reattach
            // sequence used elsewhere.
            mPortPopupWindow = new PopupWindow(mMailList, popupWindowWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            mPortPopupWindow.setFocusable(true);
            // Focusable and outside-touchable, with a white background drawable, so touches
            // outside the popup reach it.
            mPortPopupWindow.setOutsideTouchable(true);
            mPortPopupWindow.setBackgroundDrawable(mAnyOfficeActivity.getResources().getDrawable(R.color.white));
        }
    }

    /**
     * Shows the list's title bar with the current folder name and a back arrow wired to
     * backToMailList; each call replaces the previous listener.
     */
    private void showTitleBar(final int screenOrientaion)
    {
        final TextView boxName = (TextView)mMailList.findViewById(R.id.boxName);
        boxName.setText(WebUtil.cFolderName);
        ImageView backImg = (ImageView)titleBar.findViewById(R.id.backBoxList);
        // The captured orientation is passed on to backToMailList.
        backImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                backToMailList(screenOrientaion);
            }
        });
        RelativeLayout.LayoutParams titleBarParams = (RelativeLayout.LayoutParams)titleBar.getLayoutParams();
        titleBarParams.height = (int)(45 * HiWorkActivity.SCREEN_DENSITY);
        titleBar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both list borders, whichever is showing.
     */
    private void hideMailListBorder()
    {
        if (landRightBorder.isShown())
        {
            landRightBorder.setVisibility(View.GONE);
        }

        if (portRightBorder.isShown())
        {
            portRightBorder.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the landscape right border or the portrait shadow border and hides the other, so at
     * most one shows.
     */
    private void showMailListBorder(int screenOrientation)
    {
        if (ORIENTATION_LANDSCAPE == screenOrientation)
        {
            if (portRightBorder.isShown())
            {
                portRightBorder.setVisibility(View.GONE);
            }

            if (!landRightBorder.isShown())
            {
                landRightBorder.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if (!portRightBorder.isShown())
            {
                portRightBorder.setVisibility(View.VISIBLE);
            }

            if (landRightBorder.isShown())
            {
                landRightBorder.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Leaves the read screen from the list's title bar: popups closed, the split margin and list
     * hidden, the list screen set as mail home, and goBack sent to JavaScript.
     */
    public void backToMailList(int screenOrientaion)
    {
        hidePopupWindow();
        readMailParams.leftMargin = 0;
        mMailList.setVisibility(View.GONE);
        hideMailListBorder();

        titleBar.setVisibility(View.GONE);
        // Makes the list screen the mail home before goBack.
        MailListView.mailHome = MailListView.MAIL_LIST_FACE;
        HiWorkActivity.webview.loadUrl("javascript:Interface.goBack()");
    }

    // 保存 Pad 横屏下是否同时显示邮件列表
    private void saveSplitScreenInfo(int splitScreenInfo)
    {
        // Does nothing if initReadMail has not opened the editor yet.
        if (null != mSaveSplitScreenConfigEditor)
        {
            mSaveSplitScreenConfigEditor.putInt("mPadSplitScreenConfig", splitScreenInfo);
            // commit writes synchronously, so the choice is on disk before the layout changes.
            mSaveSplitScreenConfigEditor.commit();
        }
    }

    /**
     * Returns the saved split flag, or 1 when the preferences are not open or hold no value.
     */
    public int getSplitScreenInfo()
    {
        int screenSplitInfo = 1;
        if (null != mSaveSplitScreenConfigPreference)
        {
            // The default 1 means a pad in landscape shows the list beside the mail until the
            // reader hides it.
            screenSplitInfo = mSaveSplitScreenConfigPreference.getInt("mPadSplitScreenConfig", 1);
        }
        return screenSplitInfo;
    }

    /**
     * Collapsed header for received mail: builds one line of To names, then Cc names, that fits
     * the screen width minus 10 px as measured with the summary label's paint. Names that do not
     * fit are counted and appended as a "more" suffix by appendUnShowCountDescription, and the
     * full recipient rows are hidden.
     */
    public void hideDetailButtonOnFrom()
    {
        // 获取屏幕的尺寸
        DisplayMetrics metrics = new DisplayMetrics();
        mAnyOfficeActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // The budget is the display width minus 10 px, not the label's actual width.
        int maxTextShowWidth = screenWidth - 10;
        int unshowDataCount = 0;
        Rect rect = new Rect();
        StringBuilder showData = new StringBuilder();

        String toLabel = mAnyOfficeActivity.getString(R.string.to_label);
        List<ContactDetail> toList = mailDetail.getTo();

        // The label is added only when the To list is non-empty; empty display names are skipped
        // but still counted when an overflow happens later.
        if (null != toList)
        {
            if (0 != toList.size())
            {
                showData.append(toLabel);
            }

            for (int i = 0; i < toList.size(); i++)
            {
                ContactDetail to = toList.get(i);
                String displayName = to.getDisplayName();
                if (null != displayName && !"".equals(displayName))
                {

                    // No comma before the first name, when the text is still just the label.
                    if (!(showData.toString().equals(toLabel)))
                    {
                        showData.append(",");
                    }
                    showData.append(displayName);
                    int width = dataPaintLength(hideMailTo, showData.toString(), rect);

                    // On overflow the last name and its comma are removed and the rest are
                    // counted: with 5 To entries and overflow at i = 2, three remain hidden,
                    // including the name just removed.
                    if (width > maxTextShowWidth)
                    {
                        // Searches the whole text for a comma, so with no comma only the name
                        // itself is removed.
                        if (showData.indexOf(",") == -1)
                        {
                            showData.delete(showData.length() - displayName.length(), showData.length());
                        }
                        else
                        {
                            showData.delete(showData.length() - displayName.length() - 1, showData.length());
                        }
                        // The count covers this entry and every later one.
                        unshowDataCount = toList.size() - i;
                        break;
                    }
                }
            }
        }

        List<ContactDetail> ccList = mailDetail.getCc();
        String ccLabel = mAnyOfficeActivity.getString(R.string.cc_label);

        // Cc names are tried only if every To name fit; otherwise the whole Cc list is added to
        // the hidden count.
        if ((null != ccList) && (0 == unshowDataCount))
        {
            if (0 != ccList.size())
            {
                String displayName = ccList.get(0).getDisplayName();
                showData.append(" ");
                showData.append(ccLabel);
                showData.append(displayName);
                int width = dataPaintLength(hideMailTo, showData.toString(), rect);

                // If the first Cc name does not fit, it is removed while the Cc label stays, and
                // every Cc entry is counted as hidden.
                if (width > maxTextShowWidth)
                {
                    showData.delete(showData.length() - displayName.length(), showData.length());
                    // Counts the full Cc list, including the name just removed.
                    unshowDataCount = unshowDataCount + ccList.size();
                }
                else
                {
                    String ccDisplayName;
                    // Further Cc names are added with commas; on overflow the name and its comma
                    // are removed and the remaining Cc count is added.
                    for (int i = 1; i < ccList.size(); i++)
                    {
                        ContactDetail cc = ccList.get(i);
                        ccDisplayName = cc.getDisplayName();
                        if (null != ccDisplayName && !"".equals(ccDisplayName))
                        {
                            showData.append(",");
                            showData.append(ccDisplayName);
                            int ccWidth = dataPaintLength(hideMailTo, showData.toString(), rect);

                            if (ccWidth > maxTextShowWidth)
                            {
                                showData.delete(showData.length() - ccDisplayName.length() - 1, showData.length());
                                unshowDataCount = unshowDataCount + ccList.size() - i;
                                break;
                            }
                        }
                    }
                }
            }
        }
        else
        {
            if (null != ccList)
            {
                // Reached when the To list overflowed or there is no Cc list; a Cc list adds its
                // whole size.
                unshowDataCount = unshowDataCount + ccList.size();
            }
        }

        // The suffix is appended by trimming whole names until it fits.
        final String showDataStr = appendUnShowCountDescription(unshowDataCount, showData, maxTextShowWidth);
        hideMailTo.setText(showDataStr);

        // The From toggle now offers "show details"; the full To row, Cc and Bcc rows and their
        // dividers are hidden, and the From row stays.
        hideOrDetailFrom.setText(mAnyOfficeActivity.getString(R.string.mail_showdetail));
        mToContainer.setVisibility(View.GONE);
        mToContainerForHide.setVisibility(View.VISIBLE);
        mailToParentContainer.setVisibility(View.GONE);
        from.setVisibility(View.VISIBLE);

        mailCcDivider.setVisibility(View.GONE);
        mailToDivider.setVisibility(View.GONE);
        mailCCParentContainer.setVisibility(View.GONE);
        mBccContainer.setVisibility(View.GONE);
        mailBccDivider.setVisibility(View.GONE);
        mailBccParentContainer.setVisibility(View.GONE);
        mailFromDivider.setVisibility(View.VISIBLE);
        mailFromParentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Refills a reused capsule container with one capsule per contact that has a display name,
     * then makes it the only child of the target layout; a null list changes nothing.
     */
    private void updateCapsuleContainer(ReadMailCapsuleContainer readMailCapsuleContainer, LinearLayout mContainer, List<ContactDetail> listDetail)
    {
        if (listDetail != null)
        {
            // The container is reused, so its old capsules are removed before the new ones are
            // added.
            readMailCapsuleContainer.removeAllViews();
            ContactDetail contactDetail;
            for (int i = 0; i < (listDetail.size()); i++)
            {
                contactDetail = listDetail.get(i);
                // Contacts without a display name get no capsule; the address must not be null for
                // the "@" check.
                if (contactDetail.getDisplayName() != null && !"".equals(contactDetail.getDisplayName()))
                {
                    ReadMailCapsule readMailCapsule = new ReadMailCapsule(this.mContext, mAnyOfficeActivity.getScreenWidth());
                    readMailCapsule.setEmailAddress(contactDetail.getAddress());
                    readMailCapsule.setText(contactDetail.getDisplayName());
                    readMailCapsule.setTextColor(mContext.getResources().getColor(R.color.white));
                    readMailCapsule.setDisPlayName(contactDetail.getDisplayName());
                    readMailCapsule.setOnClickListener(mPersonClick);

                    // An address containing "@" gets the validated background, anything else the
                    // invalid one.
                    if (contactDetail.getAddress().contains("@"))
                    {
                        readMailCapsule.setBackgroundResource(R.drawable.write_mail_validate_capsule_bg);
                    }
                    else
                    {
                        readMailCapsule.setBackgroundResource(R.drawable.write_mail_invalidate_capsule_bg);
                    }

                    readMailCapsuleContainer.addView(readMailCapsule);
                }

            }

            // Emptying the target detaches the reused container if it was already there, so
            // addView does not find a view that still has a parent.
            mContainer.removeAllViews();
            mContainer.addView(readMailCapsuleContainer);
        }
    }

    /**
     * Expanded header for received mail: fills the To and Cc capsule rows and shows them with
     * their dividers. Bcc stays hidden and the From toggle offers "hide details".
     */
    public void showDetailButtonOnFrom()
    {
        // 显示 to detail
        List<ContactDetail> toList = mailDetail.getTo();

        if (null != toList)
        {
            updateCapsuleContainer(mToCapsule, mToContainer, toList);
        }

        List<ContactDetail> ccList = mailDetail.getCc();

        if (null != ccList)
        {
            updateCapsuleContainer(mCcCapsule, mCcContainer, ccList);
        }

        hideOrDetailFrom.setText(mAnyOfficeActivity.getString(R.string.mail_hidedetail));
        mToContainer.setVisibility(View.VISIBLE);
        mToContainerForHide.setVisibility(View.GONE);
        mailToParentContainer.setVisibility(View.VISIBLE);
        from.setVisibility(View.VISIBLE);

        mailCcDivider.setVisibility(View.VISIBLE);
        mailToDivider.setVisibility(View.VISIBLE);

        mailCCParentContainer.setVisibility(View.VISIBLE);
        mailFromDivider.setVisibility(View.VISIBLE);
        mailFromParentContainer.setVisibility(View.VISIBLE);
        mBccContainer.setVisibility(View.GONE);
        mailBccDivider.setVisibility(View.GONE);
        mailBccParentContainer.setVisibility(View.GONE);
    }

    /**
     * Collapsed header for sent mail: only the To row and its divider show; From, Cc and Bcc rows
     * are hidden and the To toggle offers "show details".
     */
    public void hideDetailButtonOnTo()
    {
        // 隐藏 to detail
        hideOrDetailTo.setText(mAnyOfficeActivity.getString(R.string.mail_showdetail));
        mToContainer.setVisibility(View.VISIBLE);
        mToContainerForHide.setVisibility(View.GONE);
        mailToParentContainer.setVisibility(View.VISIBLE);
        mailToParentContainer.setVisibility(View.VISIBLE);
        from.setVisibility(View.VISIBLE);

        mailCcDivider.setVisibility(View.GONE);
        mailToDivider.setVisibility(View.VISIBLE);

        mailFromDivider.setVisibility(View.GONE);

        mailCCParentContainer.setVisibility(View.GONE);
        mBccContainer.setVisibility(View.GONE);
        mailBccDivider.setVisibility(View.GONE);
        mailBccParentContainer.setVisibility(View.GONE);

        mailFromParentContainer.setVisibility(View.GONE);

    }

    /**
     * Expanded header for sent mail: builds the From capsule, the Cc capsules and the Bcc
     * capsules, shows From, To and Cc, and shows the Bcc row only when the Bcc list is non-empty.
     */
    public void showDetailButtonOnTo()
    {
        // 显示 from/cc/bcc detail
        ContactDetail from = mailDetail.getFrom();
        Drawable validateCapsuleBg = this.mContext.getResources().getDrawable(R.drawable.write_mail_validate_capsule_bg);
        Drawable inValidateCapsuleBg = this.mContext.getResources().getDrawable(R.drawable.write_mail_invalidate_capsule_bg);
        if (from != null)
        {
            String fromDisplayName = from.getDisplayName();
            if (fromDisplayName != null && !"".equals(fromDisplayName))
            {
                ReadMailCapsule fromTV = new ReadMailCapsule(this.mContext, mAnyOfficeActivity.getScreenWidth());
                fromTV.setDisPlayName(fromDisplayName);
                fromTV.setText(fromDisplayName);

                fromTV.setTextColor(mContext.getResources().getColor(R.color.white));
                fromTV.setEmailAddress(from.getAddress());
                fromTV.setOnClickListener(mPersonClick);

                if (from.getAddress().contains("@"))
                {
                    fromTV.setBackgroundDrawable(validateCapsuleBg);
                }
                else
                {
                    fromTV.setBackgroundDrawable(inValidateCapsuleBg);
                }

                mFromCapsule.removeAllViews();
                mFromCapsule.addView(fromTV);

                mFromContainer.removeAllViews();
                mFromContainer.addView(mFromCapsule);
            }
        }
        else
        {
            WebUtil.log("read mail error from is null.");
        }

        List<ContactDetail> ccList = mailDetail.getCc();

        if (null != ccList)
        {
            updateCapsuleContainer(mCcCapsule, mCcContainer, ccList);
        }

        List<ContactDetail> bccList = mailDetail.getBcc();

        if (null != bccList)
        {
            mBccCapsule.removeAllViews();
            // Bcc capsules are built inline the same way updateCapsuleContainer builds them.
            for (int i = 0; i < bccList.size(); i++)
            {
                ContactDetail bcc = bccList.get(i);
                if (bcc.getDisplayName() != null && !"".equals(bcc.getDisplayName()))
                {
                    ReadMailCapsule bccTV = new ReadMailCapsule(this.mContext, mAnyOfficeActivity.getScreenWidth());
                    bccTV.setText(bcc.getDisplayName());
                    bccTV.setTextColor(mContext.getResources().getColor(R.color.white));
                    bccTV.setEmailAddress(bcc.getAddress());
                    bccTV.setDisPlayName(bcc.getDisplayName());
                    bccTV.setOnClickListener(mPersonClick);

                    if (bcc.getAddress().contains("@"))
                    {
                        bccTV.setBackgroundDrawable(validateCapsuleBg);
                    }
                    else
                    {
                        bccTV.setBackgroundDrawable(inValidateCapsuleBg);
                    }

                    mBccCapsule.addView(bccTV);
                    Log.d(TAG, "updateMailInfo bcc.getContactId() " + bcc.getContactId() + " bcc.getAddress() " + bcc.getAddress() + " bcc.getDisplayName() "
                            + bcc.getDisplayName());
                }

            }
            mBccContainer.removeAllViews();
            mBccContainer.addView(mBccCapsule);
        }

        this.from.setVisibility(View.VISIBLE);

        hideOrDetailTo.setText(mAnyOfficeActivity.getString(R.string.mail_hidedetail));

        mToContainer.setVisibility(View.VISIBLE);
        mToContainerForHide.setVisibility(View.GONE);
        mailToParentContainer.setVisibility(View.VISIBLE);
        mailCcDivider.setVisibility(View.VISIBLE);
        mailToDivider.setVisibility(View.VISIBLE);
        mailCCParentContainer.setVisibility(View.VISIBLE);
        mailFromDivider.setVisibility(View.VISIBLE);
        mailFromParentContainer.setVisibility(View.VISIBLE);

        // An empty or missing Bcc list keeps the Bcc row and divider hidden.
        if (null == bccList || 0 == bccList.size())
        {
            mBccContainer.setVisibility(View.GONE);
            mailBccDivider.setVisibility(View.GONE);
            mailBccParentContainer.setVisibility(View.GONE);
        }
        else
        {
            mBccContainer.setVisibility(View.VISIBLE);
            mailBccDivider.setVisibility(View.VISIBLE);
            mailBccParentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends " N" plus the leftcount string to data, trimming whole trailing names until the text
     * fits maxShowDataLength. Each name cut at a comma adds one to N. A count of 0 returns data
     * unchanged.
     */
    public String appendUnShowCountDescription(int count, StringBuilder data, int maxShowDataLength)
    {
        int mCount = count;
        // Nothing was hidden, so no suffix is needed.
        if (mCount == 0)
        {
            return data.toString();
        }

        Rect rect = new Rect();
        int width;
        int lastSpaceIndex;
        int lastCommaIndex;
        int currentDataLength = data.length();
        String leftCountStr = mAnyOfficeActivity.getString(R.string.mail_hide_leftcount);

        // Ends when the text with the suffix fits, or when nothing is left to cut.
        while (true)
        {
            // Adds the count suffix, then measures the whole line.
            data.append(" ");
            data.append(mCount + leftCountStr);

            width = dataPaintLength(hideMailTo, data.toString(), rect);

            // Fits: data now ends with the suffix.
            if (width <= maxShowDataLength)
            {
                break;
            }
            else
            {
                // Too wide: the suffix is removed and the text is cut back to its last space or
                // comma, whichever is later.
                data.delete(currentDataLength, data.length());
                int deleteStartIndex = 0;
                lastSpaceIndex = data.lastIndexOf(" ");
                lastCommaIndex = data.lastIndexOf(",");
                // The later separator wins, so the cut removes only the last name or label word.
                if (lastSpaceIndex > lastCommaIndex)
                {
                    deleteStartIndex = lastSpaceIndex;
                }
                else
                {
                    deleteStartIndex = lastCommaIndex;
                }

                // No separator left: only the count text is returned, one higher than the current
                // count.
                if (0 > deleteStartIndex)
                {
                    Log.e(TAG, " deleteStartIndex < 0");
                    mCount = mCount + 1;
                    return mCount + mAnyOfficeActivity.getString(R.string.mail_hide_leftcount);
                }

                // Cuts from the separator to the end, and the next pass measures from this shorter
                // length.
                data.delete(deleteStartIndex, data.length());
                currentDataLength = data.length();

                // A comma cut removed a whole name, so the hidden count grows by one. For example
                // "To:A,B" with 2 hidden becomes "To:A" with 3 hidden. A space cut (the Cc label)
                // leaves the count unchanged.
                if (deleteStartIndex == lastCommaIndex)
                {
                    mCount = mCount + 1;
                }
            }
        }

        return data.toString();

    }

    /**
     * Pixel width of the text's bounding box drawn with the view's paint; padding and letter
     * spacing outside the glyph bounds are not included.
     */
    public int dataPaintLength(TextView view, String data, Rect rect)
    {
        view.getPaint().getTextBounds(data, 0, data.length(), rect);
        return rect.width();
    }

    /**
     * Settings for each body WebView: JavaScript off, so the footers work only through links; no
     * cache; zoom with built-in controls; normal layout; UTF-8 default encoding.
     */
    private void initWebView(WebView content)
    {
        content.setVerticalScrollBarEnabled(false);
        // 取消缩放比例
        content.getSettings().setUseWideViewPort(false);
        // With JavaScript off, the hidden spinner and image in the footers stay hidden.
        content.getSettings().setJavaScriptEnabled(false);

        WebSettings webSettings = content.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every load go to the network and ignore the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置放大缩小
        content.getSettings().setSupportZoom(true);

        // 设置出现缩放工具
        content.getSettings().setBuiltInZoomControls(true);
        content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        content.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        content.getSettings().setDefaultTextEncodingName("utf-8");
    }

    /**
     * Formats a raw date for the header as date, weekday and time. The input must have at least 16
     * characters in the form yyyy-MM-dd hh:mm, and the weekday comes from parsing the first part
     * with the default locale. An empty or null input returns "".
     */
    public String getWeekDay(String mailDateStr)
    {
        String weekDay = "";

        if (null != mailDateStr && !("".equals(mailDateStr)))
        {
            // Only the date part is parsed; when parsing fails the trace is printed and the
            // weekday stays "", but formatting goes on.
            SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formatD = new SimpleDateFormat("E");

            try
            {
                Date d = formatYMD.parse(mailDateStr);
                weekDay = formatD.format(d);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            Log.d(TAG, "dataStr:" + mailDateStr + "; weekDay:" + weekDay);

            String dateStr = "";
            String timeStr = "";
            if (null != mailDateStr && !mailDateStr.equals(""))
            {
                // Fixed positions: characters 0-3 year, 5-6 month, 8-9 day, 11-15 time; a shorter
                // string throws StringIndexOutOfBoundsException.
                dateStr = mailDateStr.substring(0, 10);
                String YEAR = "";
                String MONTH = "";
                String DATE = "";
                String year = dateStr.substring(0, 4);
                String month = dateStr.substring(5, 7);
                String date = dateStr.substring(8, 10);
                timeStr = mailDateStr.substring(11, 16);
                String language = Locale.getDefault().getLanguage();
                // Chinese locales join the parts with the year, month and date resources and drop
                // leading zeros, so month "03" becomes "3".
                if (null != language && language.contains("zh"))
                {
                    YEAR = mContext.getString(R.string.year);
                    MONTH = mContext.getString(R.string.month);
                    DATE = mContext.getString(R.string.date);
                    // A leading "0" is removed once from month and from day.
                    if (month.indexOf("0") == 0)
                    {
                        month = month.substring(1);
                    }
                    if (date.indexOf("0") == 0)
                    {
                        date = date.substring(1);
                    }
                    dateStr = year + YEAR + month + MONTH + date + DATE;
                }
                else
                {
                    // Other locales use the English month name and keep the day as written, so
                    // month "03" and day "05" give "March 05, <year>,". A month outside 1 to 12
                    // leaves the name empty.
                    int mon = Integer.parseInt(month);
                    switch (mon)
                    {
                        case 1:
                            MONTH = "January";
                            break;
                        case 2:
                            MONTH = "February";
                            break;
                        case 3:
                            MONTH = "March";
                            break;
                        case 4:
                            MONTH = "April";
                            break;
                        case 5:
                            MONTH = "May";
                            break;
                        case 6:
                            MONTH = "June";
                            break;
                        case 7:
                            MONTH = "July";
                            break;
                        case 8:
                            MONTH = "August";
                            break;
                        case 9:
                            MONTH = "September";
                            break;
                        case 10:
                            MONTH = "October";
                            break;
                        case 11:
                            MONTH = "November";
                            break;
                        case 12:
                            MONTH = "December";
                            break;
                        default:
                            break;
                    }
                    // The trailing comma separates the date from the weekday added below.
                    dateStr = MONTH + " " + date + ", " + year + ",";
                }
            }

            // Result: date text, weekday and time, joined by spaces.
            weekDay = dateStr + " " + weekDay + " " + timeStr;

        }
        return weekDay;
    }

    /**
     * Sets up the reply button of the current device layout from the mail policy: 0 enables it
     * with the normal selector, and any other value disables it with the greyed image.
     */
    private void setReplyForwardEnabled(int replyForwardDeny)
    {
        android.util.Log.d("reply", "replyForwardDeny = " + replyForwardDeny);
        if (isPhone())
        {
            // Only 0 allows replying and forwarding.
            if (0 == replyForwardDeny)
            {
                replyImgPhone.setImageResource(R.drawable.read_mail_reply_selector);
                replyImgPhone.setEnabled(true);
            }
            else
            {
                replyImgPhone.setImageResource(R.drawable.reply_d);
                replyImgPhone.setEnabled(false);
            }
        }
        else
        {
            if (0 == replyForwardDeny)
            {
                replyImgPad.setImageResource(R.drawable.read_mail_reply_selector);
                replyImgPad.setEnabled(true);
            }
            else
            {
                replyImgPad.setImageResource(R.drawable.reply_d);
                replyImgPad.setEnabled(false);
            }
        }

    }

    /**
     * Closes the widget's mark, reply and download popups; called before most navigation and on
     * touches.
     */
    private void hidePopupWindow()
    {
        mWidget.hideMarkPopupWindow();
        mWidget.hideReplyPopupWindow();
        mWidget.hideDownPopupWindow();
    }

    /**
     * Applies a download result. The matching attachment on the visible screen gets status "1" for
     * result 1, or "3" or "0" by downloadBrokenPolicy, and its progress views are updated. The
     * finished entry leaves its attachment map unless paused at "3". Then either every status "2"
     * entry is reset to "0", when neither mail screen is visible, or the first one left is started
     * through JavaScript.
     */
    public void finishDownloadAttachment(String fileName, String attachID, String result)
    {
        Log.d(TAG, "finishDownloadAttachment start," + "fileName:" + fileName + ";result:" + result);

        // Read view: the attachment is matched by file name in the shown mail; the first match is
        // updated and the grid refreshed.
        if (isReadMailViewShown() && (null != mailDetail) && (null != mailDetail.getAttachments()))
        {
            for (AttachmentDetail attach : mailDetail.getAttachments())
            {
                if (attach.getFileName().equals(fileName))
                {
                    // result must be numeric; 1 gives status "1", and other values give "3" under
                    // policy "1", otherwise "0".
                    if (1 == Integer.parseInt(result))
                    {
                        attach.setStatus("1");
                    }
                    else
                    {
                        // Under policy "1" a failed or interrupted download is kept as status "3".
                        if (WebUtil.downloadBrokenPolicy.equals("1"))
                        {
                            attach.setStatus("3");
                        }
                        else
                        {
                            attach.setStatus("0");
                        }
                    }

                    // Whichever progress view is showing is hidden unless the attachment is at
                    // "3", and the other view is hidden too.
                    if ((null != downloadProgress) && downloadProgress.isShown())
                    {
                        if (!attach.getStatus().equals("3"))
                        {
                            downloadProgress.setVisibility(View.INVISIBLE);
                        }

                        if (null != unknownDownloadProgressImageView)
                        {
                            unknownDownloadProgressImageView.setVisibility(View.GONE);
                        }

                    }
                    else if ((null != unknownDownloadProgressImageView) && unknownDownloadProgressImageView.isShown())
                    {
                        if (!attach.getStatus().equals("3"))
                        {
                            unknownDownloadProgressImageView.setVisibility(View.INVISIBLE);
                        }

                        if (null != downloadProgress)
                        {
                            downloadProgress.setVisibility(View.GONE);
                        }
                    }

                    break;
                }
            }
            attachmentAdapter.notifyDataSetChanged();
        }
        else if (isWriteMailInterface())
        {
            // Write view: a new adapter over WriteMail.attachList is set, then updated the same
            // way.
            attachmentAdapter = new AttachmentAdapter(WriteMail.attachList, mAnyOfficeActivity);
            WriteMail.mAttachmentContainer.setAdapter(attachmentAdapter);

            for (AttachmentDetail attach : WriteMail.attachList)
            {
                if (attach.getFileName().equals(fileName))
                {
                    if (1 == Integer.parseInt(result))
                    {
                        attach.setStatus("1");
                    }
                    else
                    {
                        if (WebUtil.downloadBrokenPolicy.equals("1"))
                        {
                            attach.setStatus("3");
                        }
                        else
                        {
                            attach.setStatus("0");
                        }
                    }

                    if ((null != downloadProgress) && downloadProgress.isShown())
                    {
                        if (!attach.getStatus().equals("3"))
                        {
                            downloadProgress.setVisibility(View.INVISIBLE);
                        }

                        if (null != unknownDownloadProgressImageView)
                        {
                            unknownDownloadProgressImageView.setVisibility(View.GONE);
                        }

                    }
                    else if ((null != unknownDownloadProgressImageView) && unknownDownloadProgressImageView.isShown())
                    {
                        if (!attach.getStatus().equals("3"))
                        {
                            unknownDownloadProgressImageView.setVisibility(View.INVISIBLE);
                        }

                        if (null != downloadProgress)
                        {
                            downloadProgress.setVisibility(View.GONE);
                        }
                    }

                    break;
                }
            }
            attachmentAdapter.notifyDataSetChanged();
        }

        // read attachment if download later or cancel fail need to keep it in
        // the map
        LinkedHashMap<String, AttachmentDetail> attachMap;
        // The finished file is looked up in the read map first and in the write map otherwise; the
        // map where it is found, or the write map, is used for the next step.
        AttachmentDetail finishedAttachment = WebUtil.readAttachMap.get(fileName);
        if (null != finishedAttachment)
        {
            attachMap = WebUtil.readAttachMap;
            // Entries at "3" stay so they can be resumed later; anything else leaves the map.
            if (!finishedAttachment.getStatus().equals("3"))
            {
                WebUtil.readAttachMap.remove(fileName);
            }
        }
        else
        {
            // Names not in the read map are handled in the write map.
            attachMap = WebUtil.writeAttachMap;
            AttachmentDetail writeFinishedAttachment = attachMap.get(fileName);
            if (null != writeFinishedAttachment)
            {
                if (!writeFinishedAttachment.getStatus().equals("3"))
                {
                    WebUtil.writeAttachMap.remove(fileName);
                }
            }
        }

        // With neither mail screen visible, nothing new starts and every status "2" entry in the
        // chosen map is reset to "0".
        if (!isReadMailViewShown() && !isWriteMailInterface())
        {
            Log.d(TAG, "the current interface is not read a mail or write a mail, " + "all downloading attachments change to not download ");

            // the current downloading attachment need to change to not download
            Set<Map.Entry<String, AttachmentDetail>> attachSet = attachMap.entrySet();
            Iterator<Map.Entry<String, AttachmentDetail>> it = attachSet.iterator();
            while (it.hasNext())
            {
                Map.Entry<String, AttachmentDetail> attachmentEntry = it.next();
                AttachmentDetail attachmentDetail = attachmentEntry.getValue();
                // Status "2" entries are pending or running downloads.
                if (attachmentDetail.getStatus().equals("2"))
                {
                    attachmentDetail.setStatus("0");
                }
            }
        }
        else
        {
            // Otherwise the first status "2" entry, in the LinkedHashMap's insertion order, is
            // started next, so the downloads run one after another.
            Set<Map.Entry<String, AttachmentDetail>> attachSet = attachMap.entrySet();
            Iterator<Map.Entry<String, AttachmentDetail>> it = attachSet.iterator();
            while (it.hasNext())
            {
                Map.Entry<String, AttachmentDetail> attachmentEntry = it.next();
                AttachmentDetail attachmentDetail = attachmentEntry.getValue();
                // WebUtil.downloadingName and downloadingAttachID are set before the call so other
                // code knows which attachment is running.
                if (attachmentDetail.getStatus().equals("2"))
                {
                    WebUtil.downloadingName = attachmentDetail.getFileName();
                    WebUtil.downloadingAttachID = attachmentDetail.getAttachID();
                    String fileNameReplaced = attachmentDetail.getFileName().replace("\\", "\\\\").replace("'", "\\'");
                    String newFileNameReplaced = String.valueOf(attachmentDetail.getNewFileName()).replace("\\", "\\\\").replace("'", "\\'");
                    String newPathReplaced = String.valueOf(attachmentDetail.getNewPath()).replace("\\", "\\\\").replace("'", "\\'");
                    // The stored operation picks the JavaScript call: "0" opens the attachment,
                    // "2" saves it under the new name and path, and anything else only downloads
                    // it. Names and paths are escaped for single-quoted JavaScript strings.
                    if (attachmentDetail.getOperation().equals("0"))
                    {
                        Log.d(TAG, "open the attachment:" + attachmentDetail.getFileName());

                        HiWorkActivity.webview.loadUrl("javascript:Interface.openAttachment('" + fileNameReplaced + "','"
                                + WebUtil.downloadingAttachID + "','" + attachmentDetail.getSize() + "')");

                    }
                    else if (attachmentDetail.getOperation().equals("2"))
                    {

                        Log.d(TAG, "save the attachment:" + attachmentDetail.getFileName());
                        HiWorkActivity.webview.loadUrl("javascript:Interface.saveAttachment({attachName:'" + fileNameReplaced
                                + "', attachIndex: '" + WebUtil.downloadingAttachID + "'" + ", attachNewName:'" + newFileNameReplaced
                                + "', filePath:" + "'" + newPathReplaced + "'" + ",fileSize:'" + attachmentDetail.getSize() + "'})");

                    }
                    else
                    {
                        Log.d(TAG, "download but not open the attachment:" + attachmentDetail.getFileName());
                        HiWorkActivity.webview.loadUrl("javascript:Interface.downloadOnlyAttachment('" + fileNameReplaced + "','"
                                + WebUtil.downloadingAttachID + "')");
                    }
                    // Only one download is started per finished one.
                    break;
                }
            }
        }
    }

    /**
     * Records what the reader chose for an attachment in the map of the visible screen. Operations
     * "0", "1" and "2" set status "2" with that operation, and "2" also stores the new name and
     * path. Unknown operations, null names, or names missing from the map are only logged.
     */
    public void changeAttachmentStatus(String operation, String fileName, String newFileName, String newPath)
    {
        Log.d(TAG, "the parameter of changeAttachmentStatus is:" + "operation:" + operation + ";" + "filename:" + fileName + ";" + "newFileName:"
                + newFileName + ";" + "newPath:" + newPath);

        if (null == fileName)
        {
            Log.d(TAG, "the operating filename is null ");
        }
        else
        {
            AttachmentDetail attachmentDetail = null;

            // With neither mail screen visible no map is used, so the missing-attachment log is
            // written.
            if (isReadMailViewShown())
            {
                attachmentDetail = WebUtil.readAttachMap.get(fileName);
            }
            else if (isWriteMailInterface())
            {
                attachmentDetail = WebUtil.writeAttachMap.get(fileName);
            }

            if (null == attachmentDetail)
            {
                Log.d(TAG, "error cannot find the attachment object in the attachment map with the filename :" + fileName);
            }
            else
            {
                // Every accepted operation marks the entry as status "2", where
                // finishDownloadAttachment picks it up.
                if (operation.equals("0"))
                {
                    attachmentDetail.setStatus("2");
                    attachmentDetail.setOperation("0");
                }
                else if (operation.equals("1"))
                {
                    attachmentDetail.setStatus("2");
                    attachmentDetail.setOperation("1");
                }
                else if (operation.equals("2"))
                {
                    // Save also stores the target file path and the new file name passed to
                    // Interface.saveAttachment later.
                    attachmentDetail.setOperation("2");
                    attachmentDetail.setFilePath(newPath);
                    attachmentDetail.setNewFileName(newFileName);
                    attachmentDetail.setStatus("2");
                }
                else
                {
                    Log.d(TAG, "the operation is invalid:" + operation);
                }
            }
        }
    }

    /**
     * True when the read layout exists and isShown(), which also needs every ancestor to be
     * visible and the view attached to a window.
     */
    private boolean isReadMailViewShown()
    {
        boolean isReadMail = false;

        // The getter is used, so a layout replaced through setReadMailLayout is the one checked.
        if (null != getReadMailLayout() && getReadMailLayout().isShown())
        {
            isReadMail = true;
        }

        return isReadMail;
    }

    /**
     * True when the compose view exists and is shown; WebUtil.mWriteMail itself must not be null.
     */
    private boolean isWriteMailInterface()
    {
        boolean isWriteMailInterface = false;

        if (null != WebUtil.mWriteMail.getmWriteMailInterface() && WebUtil.mWriteMail.getmWriteMailInterface().isShown())
        {
            isWriteMailInterface = true;
        }

        return isWriteMailInterface;
    }

    /**
     * Stops any running scroll restore. With isRegainAll it also forgets the saved offset and the
     * load-more flag; without it those are kept for the timer about to start.
     */
    private void resetMailContentPositionState(boolean isRegainAll)
    {
        if (null != mTimerTask)
        {
            mTimerTask.cancel();
        }
        if (null != mTimer)
        {
            mTimer.cancel();
        }

        // Only destroy passes true; setTimer passes false so its new loop still knows where to
        // scroll.
        if (isRegainAll)
        {
            contentHeight = 0;
            isClickContentMoreBtn = false;
        }
    }
}
