/*
 * Runs the native compose-mail screen that sits alongside a web page and talks to it through
 * `Interface.*` JavaScript calls made with `HiWorkActivity.webview.loadUrl`. The screen has To, Cc
 * and Bcc capsule containers, a subject, a body, an importance toggle, an attachment grid and a
 * read-only WebView that shows the quoted text. showWriteMail fills the form for the chosen mode
 * and records the original subject, body, recipients, priority and attachments. The text watchers
 * and the change checkers compare the live form against those records, and isShowCancelDialog
 * decides from the result whether exitWriteMail offers to save. getWriteMailDetail turns the form
 * into JSON for sending or saving, and destroy resets the views before the next session.
 */
package com.huawei.svn.hiwork.hybrid.writemail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.WindowManager.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.hiwork.hybridui.AttachmentAdapter;
import com.huawei.svn.hiwork.hybridui.MailListView;
import com.huawei.svn.hiwork.hybridui.MyGridView;
import com.huawei.svn.hiwork.hybridui.ReadMailView;
import com.huawei.svn.hiwork.hybridui.WebUtil;
import com.huawei.svn.log.Log;
import com.huawei.svn.tools.preference.Gatewaypreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Owns every view of the compose screen plus the baseline state used to detect edits. The
 * constructor must run first, because it builds all views and listeners through initWriteMail.
 * After that, showWriteMail and exitWriteMail, or hideWriteMail, bracket each compose session.
 */
public class WriteMail {
    private static final String TAG = "WriteMail";
    /**
     * The cast binds before the multiplication, so the density is truncated first. A density of
     * 1.5 gives 1 * 160 = 160 pixels, and a density of 2.0 gives 320.
     */
    private static final int EDIT_TEXT_DEFAULT_WIDTH = (int)HiWorkActivity.SCREEN_DENSITY * 160;
    /**
     * Request codes passed to openFileBrowser by the three options of the attachment dialog:
     * pictures, music and any file.
     */
    private static final int GET_PICTURE = 0;
    private static final int GET_MUSIC = 1;
    private static final int GET_FILE = 2;
    /**
     * Backing list of the attachment grid adapter. Every fresh compose session in showWriteMail
     * replaces it with a new list, so the adapter is rebuilt each time to point at the current
     * instance.
     */
    public static ArrayList<AttachmentDetail> attachList = new ArrayList<AttachmentDetail>();
    public static HashMap<Integer, ContactAdapter> createdContactAdapter = new HashMap<Integer, ContactAdapter>();
    private HiWorkActivity mHiWorkActivity = null;
    private Context mContext = null;
    private LayoutInflater inflater = null;
    // Write Mail layout
    private LinearLayout mWriteMailInterface = null;
    private TextView mCancelBtn = null;
    private TextView mSendBtn = null;
    private TextView mSubjectBlank = null;
    private ImageView mImportantImg = null;
    /**
     * Current importance toggle. getWriteMailDetail turns true into priority "2" and false into
     * "0".
     */
    private boolean mImportantState = false;
    /**
     * Importance as loaded from a draft, outbox, reply or forward mail. setDraftOutboxChange
     * compares it with mImportantState.
     */
    private boolean mImportantHistoryState = false;
    private ImageView mAttachmentImg = null;
    private AttachmentAdapter attachmentAdapter;
    private LinearLayout mAttachmentDialog = null;
    private Dialog mAttachmentDialogPopupWindow = null;
    private LinearLayout mAddPicture = null;
    private LinearLayout mAddMusic = null;
    private LinearLayout mAddFile = null;
    private TextView mCancelAddAttachment = null;
    /**
     * Attachments of the loaded mail. setDraftOutboxChange compares them with
     * mAttachmentTagAndPathMap to decide whether the attachments changed.
     */
    private ArrayList<AttachmentDetail> mAttachmentHistory = null;
    /**
     * Running key for mAttachmentTagAndPathMap and for the tags on attachment item views. It is
     * post-incremented once for each call of setAttachmentProperty that has a path.
     */
    private int mAttachmentTag = 0;
    /**
     * Grid of attachments shown under the subject. It uses 2 columns on phones and 3 otherwise.
     */
    public static MyGridView mAttachmentContainer = null; // Attachment container
    public static View mAttachmentContainerDivider = null;
    /**
     * Maps each attachment tag to its detail. getWriteMailDetail sends attachments from this map,
     * not from attachList. The constructor replaces it and destroy clears it.
     */
    public static HashMap<Integer, AttachmentDetail> mAttachmentTagAndPathMap = null;
    private EditText mWriteMailBody = null;
    private WebView mReplyForwardBarWebView = null; // reply or forward
    private ImageView mTOAddContactImg = null;
    /**
     * Quoted HTML shown in the reply/forward WebView. For drafts without a reply head,
     * getWriteMailDetail appends it back to the body on save.
     */
    private String history = "";
    private String mReplyHead = ""; // 回复邮件头部信息
    private String mOriginalContent = ""; // 回复邮件原内容
    private ImageView mCCAddContactImg = null;
    private ImageView mBCCAddContactImg = null;
    /**
     * Which recipient container the contacts page was opened for: 1 To, 2 Cc, 3 Bcc. showWriteMail
     * reads it when WebUtil.mAddContactFlag is 1.
     */
    private int mCurrentAddContact = 0; // record current contact
    // To container
    private LinearLayout mToCapsuleContainer = null;
    private WriteMailCapsuleContainer mToCapsuleViewGroup = null;
    private ImageView mToImg = null;
    private View mToDivider = null;
    // CC container
    private LinearLayout mCcCapsuleContainer = null;
    private WriteMailCapsuleContainer mCcCapsuleViewGroup = null;
    private ImageView mCcImg = null;
    private View mCcDivider = null;
    // BCC container
    private LinearLayout mBccCapsuleContainer = null;
    private WriteMailCapsuleContainer mBccCapsuleViewGroup = null;
    private ImageView mBccImg = null;
    private View mBccDivider = null;
    // Subject
    private EditText mSubject = null;
    private View mSubjectDivider = null;
    // Last EditText
    private WriteMailCapsule mToEditText = null;
    private WriteMailCapsule mCcEditText = null;
    private WriteMailCapsule mBccEditText = null;
    // Subject edit text changed
    private boolean isFirstTimeModifySubject = true;
    private String mSubjectOldStr = "";
    private boolean isSubjectModified = false;
    private boolean isSubjectContainContent = false;
    // Body edit text changed
    private boolean isFirstTimeModifyBody = true;
    private String mBodyOldStr = "";
    private boolean isBodyModified = false;
    private boolean isBodyContainContent = false;
    // Draft or reply mail inner status changed
    private boolean mToContainerChanged = false;
    private boolean mCcContainerChanged = false;
    private boolean mBccContainerChanged = false;
    private boolean mImportantStateChanged = false;
    private boolean mAttachmentsCountChanged = false;
    // record to container or cc container or bcc container for draft, outbox and reply or forward mail
    private ArrayList<ContactDetail> mToHistoryContacts = null;
    private ArrayList<ContactDetail> mCcHistoryContacts = null;
    private ArrayList<ContactDetail> mBccHistoryContacts = null;
    // write mail or reply or forward or draft or outbox
    private String mMailType;
    private TranslateAnimation mMoveottomInAnimation;
    private ReadMailView mReadView = null;
    private InputMethodManager imm = null;
    private TextView ccBccHideEditText = null;
    private LinearLayout ccAreaLayout = null;
    private LinearLayout bccAreaLayout = null;
    private MailListView mMailListView = null;
    private RelativeLayout mMailList = null;
    /**
     * Needs an Integer tag on the clicked view; initWriteMail sets 1, 2 and 3 on the To, Cc and
     * Bcc icons. The listener records which container the contacts page serves, then sends that
     * container's current capsules to the web side.
     */
    private View.OnClickListener mAddContactListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch ((Integer)v.getTag()) {
                case 1:
                    mCurrentAddContact = 1;
                    addContacts(mToCapsuleViewGroup);

                    break;
                case 2:
                    mCurrentAddContact = 2;
                    addContacts(mCcCapsuleViewGroup);
                    break;
                case 3:
                    mCurrentAddContact = 3;
                    addContacts(mBccCapsuleViewGroup);
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * After each subject edit it recomputes whether the subject has text, refreshes the send
     * button and compares the text with mSubjectOldStr. With a baseline "Hi", typing "Hi!" sets
     * isSubjectModified true; deleting the "!" sets it back to false.
     */
    public TextWatcher mSubjectTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged (CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged (CharSequence s, int start, int count, int after) {


        }

        @Override
        public void afterTextChanged (Editable s) {

            // Send btn status management
            Log.d(TAG, "mSubjectNewStr = " + s.toString());
            if (s.toString().length() > 0) {
                isSubjectContainContent = true;
            }
            else {
                isSubjectContainContent = false;
            }

            // Runs on every keystroke, so the send button follows the subject emptying or filling
            // at once.
            setSendBtnState();

            if (!s.toString().equals(mSubjectOldStr)) {
                isSubjectModified = true;
            }
            else {
                isSubjectModified = false;
            }
        }
    };
    /**
     * Same logic as the subject watcher for the body text: the content flag drives the send button
     * and the modified flag compares against mBodyOldStr.
     */
    public TextWatcher mBodyTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged (CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged (CharSequence s, int start, int count, int after) {


        }

        @Override
        public void afterTextChanged (Editable s) {

            // Send btn status management
            Log.d(TAG, "mSubjectNewStr = " + s.toString());
            if (s.toString().length() > 0) {
                isBodyContainContent = true;
            }
            else {
                isBodyContainContent = false;
            }

            setSendBtnState();

            if (!s.toString().equals(mBodyOldStr)) {
                isBodyModified = true;
            }
            else {
                isBodyModified = false;
            }
        }
    };

    /**
     * @param hiWorkActivity HiWorkActivity object
     * @param context context object
     * @param mMailListView mail list view
     */
    public WriteMail(HiWorkActivity hiWorkActivity, Context context, MailListView mMailListView) {
        // Fields are assigned before initWriteMail, which calls findViewById on mHiWorkActivity
        // and reads the screen width. The static attachment map is replaced here, so a new
        // instance discards the tags of an earlier one.
        super();
        mHiWorkActivity = hiWorkActivity;
        mContext = context;
        this.mMailListView = mMailListView;
        // Kept so showWriteMail can hide the mail list while the compose screen is shown.
        mMailList = this.mMailListView.getMailListView();
        inflater = LayoutInflater.from(context);
        mAttachmentTagAndPathMap = new HashMap<Integer, AttachmentDetail>();
        // Shared input method manager; it forces the soft keyboard onto whichever input gets
        // focus.
        imm = (InputMethodManager)(context.getSystemService(Context.INPUT_METHOD_SERVICE));
        initWriteMail();

    }

    public HiWorkActivity getmHiWorkActivity () {
        return mHiWorkActivity;
    }

    public void setmHiWorkActivity (HiWorkActivity aMHiWorkActivity) {
        this.mHiWorkActivity = aMHiWorkActivity;
    }

    public LinearLayout getmWriteMailInterface () {
        return mWriteMailInterface;
    }

    public void setmWriteMailInterface (LinearLayout aMWriteMailInterface) {
        this.mWriteMailInterface = aMWriteMailInterface;
    }

    /*
     * Init write mail layout
     */
    public void initWriteMail () {
        // Declare Write mail elements
        mWriteMailInterface = (LinearLayout)mHiWorkActivity.findViewById(R.id.write_mail);
        // Setting a click listener makes the root layout clickable, so taps on its empty areas are
        // consumed here and only logged.
        mWriteMailInterface.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick (View v) {

                Log.d(TAG, "mWriteMailInterface.setOnClickListener");
            }
        });

        // cancel btn
        mCancelBtn = (TextView)mHiWorkActivity.findViewById(R.id.cancel_writemail);
        // Exit flag 0: if anything was edited, the web side is asked to show the save-draft
        // prompt; otherwise the form is reset and the web side goes back.
        mCancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick (View v) {

                exitWriteMail(0);
            }
        });

        // send btn
        mSendBtn = (TextView)mHiWorkActivity.findViewById(R.id.send_mail);
        // The keyboard is hidden and focus is cleared before the form is read. The JSON is built
        // and any attachment download is cancelled before the JSON goes to Interface.sendMail.
        mSendBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick (View v) {

                // lost all focus
                mHiWorkActivity.hideSoftKeyboard();
                lostFocusForAllView();

                // Get write mail detail
                JSONStringer jsonTxt = getWriteMailDetail(1);
                Log.d(TAG, "mSendBtn jsonTxt = " + jsonTxt.toString());

                cancelDownload();

                // The JSON object text is spliced into the javascript: URL as the literal argument
                // of sendMail.
                HiWorkActivity.webview.loadUrl("javascript:Interface.sendMail(" + jsonTxt.toString() + ")");

            }
        });
        ccAreaLayout = (LinearLayout)mHiWorkActivity.findViewById(R.id.cc_container);
        bccAreaLayout = (LinearLayout)mHiWorkActivity.findViewById(R.id.bcc_container);
        ccBccHideEditText = (TextView)mHiWorkActivity.findViewById(R.id.cc_bcc_hide);

        // To container
        mToCapsuleContainer = (LinearLayout)mHiWorkActivity.findViewById(R.id.to_capsule_container);
        mToImg = (ImageView)mHiWorkActivity.findViewById(R.id.to_img);
        mToDivider = mHiWorkActivity.findViewById(R.id.to_divider);
        // Index 1 marks this as the To container. The input capsule added next becomes its last
        // child, and the code that walks containers relies on that position.
        mToCapsuleViewGroup = new WriteMailCapsuleContainer(mContext, mToImg, mToDivider, this, 1);
        mToEditText = new WriteMailCapsule(1, mContext, mHiWorkActivity.getScreenWidth());
        mToEditText.setWidth(EDIT_TEXT_DEFAULT_WIDTH);
        mToEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mToCapsuleViewGroup.addView(mToEditText);
        mToEditText.clearFocus();
        // The capsule view group sits inside the layout container from the XML, so taps on the
        // surrounding layout are handled by the listener below.
        mToCapsuleContainer.addView(mToCapsuleViewGroup);
        mToCapsuleContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick (View v) {

                // When the input already holds typed text and has focus, dropping and
                // re-requesting focus delivers a focus loss and a focus gain to it. Otherwise
                // focus is just requested.
                if (mToEditText.isFocused() && mToEditText.getText().toString().length() > 0) {
                    mToEditText.clearFocus();
                    mToEditText.requestFocus();
                }
                else {
                    mToEditText.requestFocus();
                }
                // Passing false for the first argument keeps Cc and Bcc open only if either
                // already holds a valid address.
                collapseMailHead(false, false);
                showInputMethod(mToEditText);
                // Shows the add-contact icon and highlights the divider of the focused To row.
                mToImg.setVisibility(View.VISIBLE);
                mToDivider.setBackgroundResource(R.drawable.focus_divider_color);
            }
        });

        // Cc edittext click event
        ccBccHideEditText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick (View v) {

                collapseMailHead(true, false);
                mCcEditText.requestFocus();
                showInputMethod(mCcEditText);
            }
        });

        // CC container
        mCcCapsuleContainer = (LinearLayout)mHiWorkActivity.findViewById(R.id.cc_capsule_container);
        mCcImg = (ImageView)mHiWorkActivity.findViewById(R.id.cc_img);
        mCcDivider = mHiWorkActivity.findViewById(R.id.cc_divider);
        mCcCapsuleViewGroup = new WriteMailCapsuleContainer(mContext, mCcImg, mCcDivider, this, 2);
        mCcEditText = new WriteMailCapsule(2, mContext, mHiWorkActivity.getScreenWidth());
        mCcEditText.setWidth(EDIT_TEXT_DEFAULT_WIDTH);
        mCcEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mCcCapsuleViewGroup.addView(mCcEditText);
        mCcEditText.clearFocus();
        mCcCapsuleContainer.addView(mCcCapsuleViewGroup);
        mCcCapsuleContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick (View v) {

                // Same focus cycling as the To row, for the Cc input.
                if (mCcEditText.hasFocus() && mCcEditText.getText().toString().length() > 0) {
                    mCcEditText.clearFocus();
                    mCcEditText.requestFocus();
                }
                else {
                    mCcEditText.requestFocus();
                }

                showInputMethod(mCcEditText);
                mCcImg.setVisibility(View.VISIBLE);
                mCcDivider.setBackgroundResource(R.drawable.focus_divider_color);
            }
        });

        // BCC container
        mBccCapsuleContainer = (LinearLayout)mHiWorkActivity.findViewById(R.id.bcc_capsule_container);
        mBccImg = (ImageView)mHiWorkActivity.findViewById(R.id.bcc_img);
        mBccDivider = mHiWorkActivity.findViewById(R.id.bcc_divider);
        mBccCapsuleViewGroup = new WriteMailCapsuleContainer(mContext, mBccImg, mBccDivider, this, 3);
        mBccEditText = new WriteMailCapsule(3, mContext, mHiWorkActivity.getScreenWidth());
        mBccEditText.setWidth(EDIT_TEXT_DEFAULT_WIDTH);
        mBccEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mBccCapsuleViewGroup.addView(mBccEditText);
        mBccEditText.clearFocus();
        mBccCapsuleContainer.addView(mBccCapsuleViewGroup);
        mBccCapsuleContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick (View v) {

                // Same focus cycling as the To row, for the Bcc input.
                if (mBccEditText.hasFocus() && mBccEditText.getText().toString().length() > 0) {
                    mBccEditText.clearFocus();
                    mBccEditText.requestFocus();
                }
                else {
                    mBccEditText.requestFocus();
                }

                showInputMethod(mBccEditText);
                mBccImg.setVisibility(View.VISIBLE);
                mBccDivider.setBackgroundResource(R.drawable.focus_divider_color);
            }
        });

        // Subject
        mSubject = (EditText)mHiWorkActivity.findViewById(R.id.subject_names);
        mSubjectDivider = mHiWorkActivity.findViewById(R.id.subject_divider);
        mSubject.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange (View v, boolean hasFocus) {

                // Gaining focus highlights the subject divider and re-collapses Cc/Bcc when they
                // hold no valid address; losing focus restores the default divider.
                if (hasFocus) {
                    mSubjectDivider.setBackgroundResource(R.drawable.focus_divider_color);
                    collapseMailHead(false, false);
                }
                else {
                    mSubjectDivider.setBackgroundResource(R.drawable.default_divider_color);
                }
            }
        });

        // Consume the enter key so the subject stays on one line
        mSubject.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey (View v, int keyCode, KeyEvent event) {

                // Returns true for the enter key on both key down and key up, so the event never
                // reaches the field.
                if (KeyEvent.KEYCODE_ENTER == keyCode) return true;

                return false;

            }
        });
        mSubject.addTextChangedListener(mSubjectTextWatcher);

        mSubjectBlank = (TextView)mWriteMailInterface.findViewById(R.id.subject_blank);
        // The blank area next to the subject acts as part of it, moving focus into the subject and
        // opening the keyboard.
        mSubjectBlank.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick (View v) {

                mSubject.requestFocus();
                showInputMethod(mSubject);
            }
        });
        mImportantImg = (ImageView)mWriteMailInterface.findViewById(R.id.important_img);
        // Clears all focus first, then flips the importance flag and its icon. Only the flag is
        // read later, by getWriteMailDetail and the change checkers.
        mImportantImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick (View v) {

                // lost all focus
                mHiWorkActivity.hideSoftKeyboard();
                lostFocusForAllView();
                collapseMailHead(false, false);

                if (mImportantState) {
                    mImportantState = false;
                    mImportantImg.setImageResource(R.drawable.important);
                }
                else {
                    mImportantState = true;
                    mImportantImg.setImageResource(R.drawable.important_select);
                }
                Log.d(TAG, "mImportantState = " + mImportantState);
            }
        });

        mAttachmentImg = (ImageView)mWriteMailInterface.findViewById(R.id.attachment_img);
        // Only asks the web side to begin adding an attachment. The native chooser dialog is
        // opened separately through showAddAttachmentDialog.
        mAttachmentImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick (View v) {

                Log.d(TAG, "mAttachmentImg.onClick");
                // lost all focus
                mHiWorkActivity.hideSoftKeyboard();
                lostFocusForAllView();

                mAttachmentImg.requestFocus();
                collapseMailHead(false, false);
                HiWorkActivity.webview.loadUrl("javascript:Interface.addAttachment()");
            }
        });
        mAttachmentContainer = (MyGridView)mWriteMailInterface.findViewById(R.id.attachments_container);
        if (ReadMailView.IsPhone) {
            mAttachmentContainer.setNumColumns(2);
        }
        else {
            mAttachmentContainer.setNumColumns(3);
        }
        // Initial adapter; showWriteMail builds a new one whenever attachList is replaced.
        attachmentAdapter = new AttachmentAdapter(attachList, mHiWorkActivity);
        mAttachmentContainer.setAdapter(attachmentAdapter);
        mAttachmentContainerDivider = mWriteMailInterface.findViewById(R.id.attachments_divider);


        // A screen wider than 600 dp uses the tablet layout. At density 2.0, a width of 1280 px
        // exceeds 1200 and picks the tablet layout, while 1080 px does not.
        if (mHiWorkActivity.getScreenWidth() > 600 * HiWorkActivity.SCREEN_DENSITY) {
            mAttachmentDialog = (LinearLayout)inflater.inflate(R.layout.layout_add_file_pad, null);
        }
        else {
            mAttachmentDialog = (LinearLayout)inflater.inflate(R.layout.layout_add_file, null);
        }
        mAddPicture = (LinearLayout)mAttachmentDialog.findViewById(R.id.add_picture);
        mAddPicture.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing first also runs the dismiss listener, which calls
                // Interface.hideAttachmentSelectShow, before the file browser opens for the
                // picture request code.
                mAttachmentDialogPopupWindow.dismiss();
                mHiWorkActivity.openFileBrowser(GET_PICTURE, false);
            }
        });
        mAddMusic = (LinearLayout)mAttachmentDialog.findViewById(R.id.add_music);
        mAddMusic.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same dismiss-then-browse order, with the music request code.
                mAttachmentDialogPopupWindow.dismiss();
                mHiWorkActivity.openFileBrowser(GET_MUSIC, false);
            }
        });
        mAddFile = (LinearLayout)mAttachmentDialog.findViewById(R.id.add_file);
        mAddFile.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same dismiss-then-browse order, with the any-file request code.
                mAttachmentDialogPopupWindow.dismiss();
                mHiWorkActivity.openFileBrowser(GET_FILE, false);
            }
        });
        mCancelAddAttachment = (TextView)mAttachmentDialog.findViewById(R.id.cancel);
        mCancelAddAttachment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mAttachmentDialogPopupWindow.dismiss();
            }
        });
        // Dialog docked at the bottom of the screen; setAttachmentDialogPopupWindow then sets its
        // size, opacity and dismiss callback.
        mAttachmentDialogPopupWindow = new Dialog(mContext, R.style.CustomAddFileDialog);
        mAttachmentDialogPopupWindow.setContentView(mAttachmentDialog);
        mAttachmentDialogPopupWindow.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        setAttachmentDialogPopupWindow();

        mWriteMailBody = (EditText)mHiWorkActivity.findViewById(R.id.writemail_body);
        mWriteMailBody.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange (View v, boolean hasFocus) {

                // Typing in the body re-collapses Cc/Bcc unless either holds a valid address.
                if (hasFocus) {
                    collapseMailHead(false, false);
                }
            }
        });

        mReplyForwardBarWebView = (WebView)mHiWorkActivity.findViewById(R.id.reply_forward_bar_container);
        // This WebView only renders static quoted HTML passed through loadDataWithBaseURL, so
        // scripts are switched off.
        mReplyForwardBarWebView.getSettings().setJavaScriptEnabled(false);

        // Same to_img view as mToImg, so the To icon both shows focus and opens the contacts page
        // through mAddContactListener.
        mTOAddContactImg = (ImageView)mHiWorkActivity.findViewById(R.id.to_img);
        mTOAddContactImg.setTag(1);
        mTOAddContactImg.setOnClickListener(mAddContactListener);
        mCCAddContactImg = (ImageView)mHiWorkActivity.findViewById(R.id.cc_img);
        mCCAddContactImg.setTag(2);
        mCCAddContactImg.setOnClickListener(mAddContactListener);
        mBCCAddContactImg = (ImageView)mHiWorkActivity.findViewById(R.id.bcc_img);
        mBCCAddContactImg.setTag(3);
        mBCCAddContactImg.setOnClickListener(mAddContactListener);

    }

    /**
     * The dialog is drawn at 95% opacity across the full screen width. Its height is 40% of the
     * screen on wide screens and half otherwise: a 1920 px tall screen gives 768 px or 960 px.
     * Every dismissal, by an option or by cancel, tells the web side through
     * Interface.hideAttachmentSelectShow.
     */
    public void setAttachmentDialogPopupWindow () {
        LayoutParams lp = mAttachmentDialogPopupWindow.getWindow().getAttributes();
        lp.alpha = 0.95f;
        if (mHiWorkActivity.getScreenWidth() > 600 * HiWorkActivity.SCREEN_DENSITY) {
            lp.width = mHiWorkActivity.getScreenWidth();
            lp.height = (int)(mHiWorkActivity.getScreenHeight() * 0.4);
        }
        else {
            lp.width = mHiWorkActivity.getScreenWidth();
            lp.height = mHiWorkActivity.getScreenHeight() / 2;
        }


        mAttachmentDialogPopupWindow.getWindow().setAttributes(lp);
        mAttachmentDialogPopupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                HiWorkActivity.webview.loadUrl("javascript:Interface.hideAttachmentSelectShow()");
            }
        });
    }
    /**
     * Show the write mail interface.
     *
     * @param mailType "draft", "outbox", "reply", "forward", "others" or a new mail
     * @param settingDetail setting detail object
     * @param gateWayPolicy gateway policy or null
     * @param mailDetail mail detail or null
     * @param mContactDetailList contacts picked in the contacts page
     * @param contactAddress contact address for "others"
     */
    public void showWriteMail (String mailType, SettingDetail settingDetail, final GateWayPolicy gateWayPolicy, MailDetail mailDetail,
                               ArrayList<ContactDetail> mContactDetailList, String contactAddress) {

        // Applied on every show, so the send button and attachment icon follow the current policy
        // before the form is filled.
        setVisibilityByGatewayPolicy(gateWayPolicy);

        // Returning true consumes the long press when data isolation is enabled, so the WebView
        // does not start its own long-press handling, such as text selection, on the quoted
        // content.
        mReplyForwardBarWebView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick (View v) {

                boolean result = false;

                if (true == Gatewaypreferences.getInstance().isDataIsolationEn()) {
                    Log.d(TAG, "onLongClick return true");
                    result = true;
                }
                else {
                    Log.d(TAG, "onLongClick return false");
                }

                return result;
            }
        });

        // The compose screen replaces the mail list while it is shown.
        if (mMailList.isShown()) {
            mMailList.setVisibility(View.GONE);
        }

        mMailType = mailType;

        if (!mWriteMailInterface.isShown()) {
            mWriteMailInterface.setVisibility(View.VISIBLE);
        }

        // Start add contacts, add in min contacts page
        if (WebUtil.mAddContactFlag == 1) {

            // Chooses the container recorded when the contacts page was opened, falling back to To
            // for 0 or any unexpected value.
            WriteMailCapsuleContainer viewGroup = null;
            if (mCurrentAddContact == 1) {
                viewGroup = mToCapsuleViewGroup;
            }
            else if (mCurrentAddContact == 2) {
                viewGroup = mCcCapsuleViewGroup;
            }
            else if (mCurrentAddContact == 3) {
                viewGroup = mBccCapsuleViewGroup;
            }
            else {
                viewGroup = mToCapsuleViewGroup;
            }

            // Clear viewgroup all childs
            viewGroup.removeAllViews();
            if (mContactDetailList != null && mContactDetailList.size() > 0) {
                setContactContainer(mContactDetailList, viewGroup, mCurrentAddContact);
            }
            else {
                createLastEditText(viewGroup, mCurrentAddContact, true);
            }
            WebUtil.mAddContactFlag = 0;
            // End add contacts
        }
        else {
            // Start write mail interface
            attachList = new ArrayList<AttachmentDetail>();
            attachmentAdapter = new AttachmentAdapter(attachList, mHiWorkActivity);
            mAttachmentContainer.setAdapter(attachmentAdapter);

            // Drafts and outbox mails reload every field. With a null mailDetail nothing is filled
            // and only the new empty attachment list applies.
            if (mailType.equals("draft") || mailType.equals("outbox")) {
                if (mailDetail != null) {
                    // Set to contacts to UI and map
                    mToHistoryContacts = (ArrayList<ContactDetail>)mailDetail.getTo();
                    if (mToHistoryContacts != null && mToHistoryContacts.size() > 0) {
                        setContactContainer(mToHistoryContacts, mToCapsuleViewGroup, 1);
                    }
                    else if (mToCapsuleViewGroup.getChildCount() < 1) {
                        createLastEditText(mToCapsuleViewGroup, 1, false);
                    }

                    // Set cc contacts to UI and map
                    mCcHistoryContacts = (ArrayList<ContactDetail>)mailDetail.getCc();
                    if (mCcHistoryContacts != null && mCcHistoryContacts.size() > 0) {
                        setContactContainer(mCcHistoryContacts, mCcCapsuleViewGroup, 2);
                    }
                    else if (mCcCapsuleViewGroup.getChildCount() < 1) {
                        createLastEditText(mCcCapsuleViewGroup, 2, false);
                    }

                    // bcc contacts to UI and map
                    mBccHistoryContacts = (ArrayList<ContactDetail>)mailDetail.getBcc();
                    if (mBccHistoryContacts != null && mBccHistoryContacts.size() > 0) {
                        setContactContainer(mBccHistoryContacts, mBccCapsuleViewGroup, 3);
                    }
                    else if (mBccCapsuleViewGroup.getChildCount() < 1) {
                        createLastEditText(mBccCapsuleViewGroup, 3, false);
                    }
                    // Cc and Bcc stay visible only if the loaded mail gives them a valid address.
                    collapseMailHead(false, false);
                    // Set subject
                    mSubjectOldStr = mailDetail.getSubject();
                    // The watcher is detached while the loaded subject is set, so loading does not
                    // count as an edit. This call sets the content flag directly instead.
                    setSendStateOnReplyDraft(1, mSubjectOldStr);
                    mSubject.removeTextChangedListener(mSubjectTextWatcher);
                    mSubject.setText(mSubjectOldStr);
                    mSubject.addTextChangedListener(mSubjectTextWatcher);

                    // Set important state
                    String priority = mailDetail.getPriority();
                    Log.d(TAG, "priority = " + priority);
                    if (priority != null) {
                        if (priority.equals("2")) {
                            mImportantHistoryState = true;
                            mImportantState = true;
                            mImportantImg.setImageResource(R.drawable.important_select);
                        }
                        else {
                            mImportantHistoryState = false;
                            mImportantState = false;
                            mImportantImg.setImageResource(R.drawable.important);
                        }
                    }
                    else {
                        mImportantHistoryState = false;
                        mImportantState = false;
                        mImportantImg.setImageResource(R.drawable.important);
                    }

                    // Set attachment list UI and map
                    mAttachmentHistory = (ArrayList<AttachmentDetail>)mailDetail.getAttachments();
                    if (mAttachmentHistory != null && mAttachmentHistory.size() > 0) {
                        attachList.clear();
                        attachList.addAll(mAttachmentHistory);
                        attachmentAdapter = new AttachmentAdapter(attachList, mHiWorkActivity);
                        mAttachmentContainer.setAdapter(attachmentAdapter);
                        attachmentAdapter.notifyDataSetChanged();

                        // Set to viewgroup
                        setAttachmentContainer(mAttachmentHistory, 1);
                    }

                    // Set body, split the quoted history off the edited text
                    mBodyOldStr = mailDetail.getContent();
                    Log.d(TAG, "mBodyOldStr = " + mBodyOldStr);
                    history = "";
                    mReplyHead = mailDetail.getReplyHead();
                    mOriginalContent = mailDetail.getOriginalContent();
                    if (mReplyHead.equals("") && mOriginalContent.equals("")) {
                        String backgroundImageDiv = "<div name=\"AnyOffice-Background-Image\" style=\"border-top:1px solid #B5C4DF;font-size:14px;line-height:20px;word-break:break-all;padding:8px; background-image:url(data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAABBCAYAAAAQTc7lAAAACXBIWXMAAAsTAAALEwEAmpwYAAAABGdBTUEAALGOfPtRkwAAACBjSFJNAAB6JQAAgIMAAPn/AACA6QAAdTAAAOpgAAA6mAAAF2+SX8VGAAAAN0lEQVR42mJ48u7PfyYGBoZ/cOIvKgsb8QeVhZ/4jYX7GwsXpxh+gghTcLoFJ4HmS2wEUlgBBgAjPkNRQlGPfAAAAABJRU5ErkJggg==); background-repeat: repeat-x;\">";
                        if (mBodyOldStr.indexOf(backgroundImageDiv) > 0) {
                            history = mBodyOldStr.substring(mBodyOldStr.indexOf(backgroundImageDiv), mBodyOldStr.length());
                            mBodyOldStr = mBodyOldStr.substring(0, mBodyOldStr.indexOf(backgroundImageDiv));
                        }
                    }
                    else {
                        // When the draft carries a separate reply head and original content, they
                        // together form the quoted part and the body stays whole.
                        history = mReplyHead + mOriginalContent;
                    }
                    Log.d(TAG, "mBodyOldStr = " + mBodyOldStr + " history = " + history);
                    // The content flag is taken from the body before unescaping, while the body
                    // watcher is detached.
                    setSendStateOnReplyDraft(2, mBodyOldStr);
                    mWriteMailBody.removeTextChangedListener(mBodyTextWatcher);
                    // Reverses the escaping done in getWriteMailDetail so the editor shows plain
                    // text. For example, "<div>a &lt; b<br>c</div>" becomes "a < b" and "c" on two
                    // lines.
                    mBodyOldStr = mBodyOldStr.replace("<div>", "").replace("</div>", "");
                    mBodyOldStr = mBodyOldStr.replace("&amp;", "&").replace("&gt;", ">").replace("&lt;", "<")
                            .replace("&quot;", "\"").replace("<br>", "\n");
                    // The unescaped text becomes the editor content. mBodyOldStr now holds the
                    // same text, so the body watcher sees no change until the user edits.
                    mWriteMailBody.setText(mBodyOldStr);
                    mWriteMailBody.addTextChangedListener(mBodyTextWatcher);

                    if (history != null && !history.equals("")) {
                        mReplyForwardBarWebView.setVisibility(View.VISIBLE);
                        if (history.indexOf("<img ") > -1) {
                            history = history.replace(" src=\"/mnt/sdcard", " src=\"file:///mnt/sdcard");
                        }
                        mReplyForwardBarWebView.loadDataWithBaseURL(null, history, "text/html", "utf-8", null);
                    }
                    else {
                        mReplyForwardBarWebView.setVisibility(View.GONE);
                    }
                    // Focus lands on the To input last. Adding an unfocused input earlier hides
                    // the keyboard, so this request and the forced show must come after those
                    // calls.
                    mToEditText.requestFocus();
                    mToDivider.setBackgroundResource(R.drawable.focus_divider_color);
                    imm.showSoftInput(mToEditText, InputMethodManager.SHOW_FORCED);
                }
            }
            else if (mailType.equals("reply") || mailType.equals("forward")) {
                if (mailDetail != null) {
                    // Set to contacts to UI and map
                    mToHistoryContacts = (ArrayList<ContactDetail>)mailDetail.getTo();
                    if (mToHistoryContacts != null && mToHistoryContacts.size() > 0) {
                        setContactContainer(mToHistoryContacts, mToCapsuleViewGroup, 1);
                    }
                    else if (mToCapsuleViewGroup.getChildCount() < 1) {
                        createLastEditText(mToCapsuleViewGroup, 1, false);
                    }

                    // Set cc contacts to UI and map
                    mCcHistoryContacts = (ArrayList<ContactDetail>)mailDetail.getCc();
                    if (mCcHistoryContacts != null && mCcHistoryContacts.size() > 0) {
                        setContactContainer(mCcHistoryContacts, mCcCapsuleViewGroup, 2);
                    }
                    else if (mCcCapsuleViewGroup.getChildCount() < 1) {
                        createLastEditText(mCcCapsuleViewGroup, 2, false);
                    }

                    // Set bcc contacts to UI and map
                    mBccHistoryContacts = (ArrayList<ContactDetail>)mailDetail.getBcc();
                    if (mBccHistoryContacts != null && mBccHistoryContacts.size() > 0) {
                        setContactContainer(mBccHistoryContacts, mBccCapsuleViewGroup, 3);
                    }
                    else if (mBccCapsuleViewGroup.getChildCount() < 1) {
                        createLastEditText(mBccCapsuleViewGroup, 3, false);
                    }
                    collapseMailHead(false, false);

                    // Subject
                    mSubjectOldStr = mailDetail.getSubject();
                    setSendStateOnReplyDraft(1, mSubjectOldStr);
                    mSubject.removeTextChangedListener(mSubjectTextWatcher);
                    mSubject.setText(mSubjectOldStr);
                    mSubject.addTextChangedListener(mSubjectTextWatcher);

                    // Set important state
                    String priority = mailDetail.getPriority();
                    Log.d(TAG, "priority = " + priority);
                    if (priority != null) {
                        if (priority.equals("2")) {
                            mImportantHistoryState = true;
                            mImportantState = true;
                            mImportantImg.setImageResource(R.drawable.important_select);
                        }
                        else {
                            mImportantHistoryState = false;
                            mImportantState = false;
                            mImportantImg.setImageResource(R.drawable.important);
                        }
                    }
                    else {
                        mImportantHistoryState = false;
                        mImportantState = false;
                        mImportantImg.setImageResource(R.drawable.important);
                    }

                    // Set attachment list UI and map
                    mAttachmentHistory = (ArrayList<AttachmentDetail>)mailDetail.getAttachments();
                    if (mAttachmentHistory != null && mAttachmentHistory.size() > 0) {
                        attachList.clear();
                        attachList.addAll(mAttachmentHistory);
                        attachmentAdapter = new AttachmentAdapter(attachList, mHiWorkActivity);
                        mAttachmentContainer.setAdapter(attachmentAdapter);
                        attachmentAdapter.notifyDataSetChanged();

                        // Set to viewgroup
                        setAttachmentContainer(mAttachmentHistory, 2);
                    }

                    // With a signature, blank lines come first and the signature follows, with
                    // each "&hwamp;" turned into a newline. The watcher stays detached, so the
                    // signature does not count as an edit, and the content flag is set directly so
                    // sending is allowed.
                    if (settingDetail != null) {
                        String signature = settingDetail.getSignature();
                        if (signature != null && !signature.equals("")) {
                            mWriteMailBody.removeTextChangedListener(mBodyTextWatcher);
                            isBodyContainContent = true;
                            setSendBtnState();
                            // For a reply this inserts two newlines before the signature; for a
                            // forward it inserts six.
                            setWriteMailBodyBlankContent(1);
                            mWriteMailBody.append(signature.replace("&hwamp;", "\n") + "\n");
                            mWriteMailBody.addTextChangedListener(mBodyTextWatcher);
                        }
                        else {
                            mWriteMailBody.removeTextChangedListener(mBodyTextWatcher);
                            isBodyContainContent = false;
                            setSendBtnState();
                            // No signature: a reply gets one blank line and a forward gets six,
                            // and the body counts as empty for the send button.
                            setWriteMailBodyBlankContent(0);
                            mWriteMailBody.addTextChangedListener(mBodyTextWatcher);
                        }
                    }
                    else {
                        mWriteMailBody.removeTextChangedListener(mBodyTextWatcher);
                        isBodyContainContent = false;
                        setSendBtnState();
                        setWriteMailBodyBlankContent(0);
                        mWriteMailBody.addTextChangedListener(mBodyTextWatcher);
                    }

                    // A reply starts typing at the very top of the body, above the blank lines and
                    // signature; a forward starts at the To input, since it normally needs a
                    // recipient.
                    if (mailType.equals("reply")) {
                        mWriteMailBody.requestFocus();
                        imm.showSoftInput(mWriteMailBody, InputMethodManager.SHOW_FORCED);
                        mWriteMailBody.setSelection(0);
                    }
                    else {
                        mToEditText.requestFocus();
                        imm.showSoftInput(mToEditText, InputMethodManager.SHOW_FORCED);
                        mToDivider.setBackgroundResource(R.drawable.focus_divider_color);
                    }

                    // Rebuilt from ReadMailView with the same wrapping getWriteMailDetail uses for
                    // originalContent, so the preview and the sent quote match.
                    history = ReadMailView.getReplyText() + "<div name=\"content\" "
                            + "style=\"word-break:break-all;\">"
                            + ReadMailView.getReplyAndForwardContent() + "</div>";

                    if (history != null && !history.equals("")) {
                        if (history.indexOf("<img ") > -1) {
                            history = history.replace(" src=\"/mnt/sdcard", " src=\"file:///mnt/sdcard");
                        }
                        mReplyForwardBarWebView.setVisibility(View.VISIBLE);
                        mReplyForwardBarWebView.loadDataWithBaseURL(null, history, "text/html", "utf-8", null);
                    }
                    else {
                        mReplyForwardBarWebView.setVisibility(View.GONE);
                    }
                }
            }
            else if (mMailType.equals("others")) {
                // The To container is emptied and refilled with one capsule for the given address,
                // followed by a focused input.
                mToCapsuleViewGroup.removeAllViews();
                ReadMailCapsule capsule = new ReadMailCapsule(mContext, mHiWorkActivity.getScreenWidth());
                capsule.setText(contactAddress);
                // contactAddress must not be null. An address containing "@" gets the valid
                // background. A new trailing edit text follows it for typing.
                if (contactAddress.contains("@")) {
                    capsule.setValid(true);
                    capsule.setBackgroundResource(R.drawable.write_mail_validate_capsule_bg);
                }
                else {
                    capsule.setValid(false);
                    capsule.setBackgroundResource(R.drawable.write_mail_invalidate_capsule_bg);
                }
                capsule.setFocusable(true);
                capsule.setFocusableInTouchMode(true);
                capsule.setClickable(true);
                capsule.setDisPlayName(contactAddress);
                capsule.setEmailAddress(contactAddress);

                mToCapsuleViewGroup.addView(capsule);
                createLastEditText(mToCapsuleViewGroup, 1, true);
                // Validity is recomputed after the capsules change, then the send button is
                // refreshed from it.
                mToCapsuleViewGroup.setContainValid(mToCapsuleViewGroup.isExistValidAddress());
                setSendBtnState();
                // Empty baselines mean any typed subject or body counts as an edit. Removing each
                // watcher before adding it keeps a single registration even if it was still
                // attached.
                mSubjectOldStr = "";
                mBodyOldStr = "";
                mSubject.removeTextChangedListener(mSubjectTextWatcher);
                mSubject.addTextChangedListener(mSubjectTextWatcher);
                mWriteMailBody.removeTextChangedListener(mBodyTextWatcher);
                mWriteMailBody.addTextChangedListener(mBodyTextWatcher);
                // Passing true for both arguments always hides Cc and Bcc behind the placeholder
                // row.
                collapseMailHead(true, true);
            }
            else {
                // New mail
                Log.d("writeMail", "newMail");
                // A new mail may still carry preset To recipients in mailDetail; no other field of
                // it is read.
                if (mailDetail != null) {
                    mToHistoryContacts = (ArrayList<ContactDetail>)mailDetail.getTo();
                    if (mToHistoryContacts != null && mToHistoryContacts.size() > 0) {
                        setContactContainer(mToHistoryContacts, mToCapsuleViewGroup, 1);
                    }
                }
                collapseMailHead(true, true);
                mToEditText.requestFocus();
                imm.showSoftInput(mToEditText, InputMethodManager.SHOW_FORCED);
                mSubjectOldStr = "";
                mBodyOldStr = "";
                mSubject.removeTextChangedListener(mSubjectTextWatcher);
                mSubject.addTextChangedListener(mSubjectTextWatcher);
                mWriteMailBody.removeTextChangedListener(mBodyTextWatcher);
                // A new mail always starts with six blank lines. A signature, with "&hwamp;"
                // turned into newlines, goes after them, and the body then counts as having
                // content.
                if (settingDetail != null) {
                    String signature = settingDetail.getSignature();
                    if (signature != null && !signature.equals("")) {
                        setWriteMailBodyBlankContent(0);
                        isBodyContainContent = true;
                        mWriteMailBody.append(signature.replace("&hwamp;", "\n") + "\n");
                    }
                    else {
                        setWriteMailBodyBlankContent(0);
                    }
                }
                else {
                    setWriteMailBodyBlankContent(0);
                }
                mWriteMailBody.addTextChangedListener(mBodyTextWatcher);
                // A new mail has no quoted text, so the quote view is hidden.
                mReplyForwardBarWebView.setVisibility(View.GONE);
            }
            // End Write mail interface
        }
    }

    /**
     * Tag "1" resets the form through destroy before hiding. Any other tag only hides the screen
     * and keeps every field as it is. Both do nothing if the screen is not shown.
     */
    public void hideWriteMail (String hideTag) {

        if (hideTag.equals("1")) {

            if (mWriteMailInterface.isShown()) {
                destroy();
                mWriteMailInterface.setVisibility(View.GONE);
            }
        }
        else {
            if (mWriteMailInterface.isShown()) {

                mWriteMailInterface.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Click cancel write mail button, back to previous state.
     *
     * @param exitFlag 1 - push into write mail, otherwise exit directly
     */
    public void exitWriteMail (int exitFlag) {

        // Focus is cleared first so every input leaves editing before the change flags are
        // computed.
        mHiWorkActivity.hideSoftKeyboard();
        lostFocusForAllView();
       Log.d(TAG, "isShowCancelDialog = " + isShowCancelDialog());
        // Replies and forwards use the same baseline comparison as drafts and outbox mails,
        // because their recipients and attachments were loaded into the history fields. New mails
        // and "others" compare against an empty form.
        if (mMailType.equals("draft") || mMailType.equals("outbox")) {
            setDraftOutboxChange();
        }
        else if (mMailType.equals("reply") || mMailType.equals("forward")) {
            setDraftOutboxChange();
        }
        else {
            setNewmailChange();
        }
        Log.e("test","bcztest_isShowCancelDialog:" + isShowCancelDialog());
        // Flag 1 always reports to Interface.pushInWriteMail, with the form JSON when edited or
        // 'noEdited' and an empty object otherwise. Flag 0 asks for the save-draft prompt when
        // edited, or resets and goes back when not.
        if (exitFlag == 1) {
            if (isShowCancelDialog()) {
                JSONStringer jsonTxt = getWriteMailDetail(2);
                Log.d(TAG, "jsonTxt = " + jsonTxt.toString());
                HiWorkActivity.webview.loadUrl("javascript:Interface.pushInWriteMail('edited'," + jsonTxt.toString() + ")");
            }
            else {
                HiWorkActivity.webview.loadUrl("javascript:Interface.pushInWriteMail('noEdited','{}')");
            }
        }
        else {
            if (isShowCancelDialog()) {
                JSONStringer jsonTxt = getWriteMailDetail(2);
                Log.d(TAG, "jsonTxt = " + jsonTxt.toString());
                HiWorkActivity.webview.loadUrl("javascript:Interface.saveDraftMsgShow(" + jsonTxt.toString() + ")");
            }
            else {
                destroy();
                HiWorkActivity.webview.loadUrl("javascript:Interface.goBack()");
            }

        }

        // Runs on every exit path, so any pending download check happens and
        // WebUtil.writeAttachMap is cleared.
        cancelDownload();
    }
    /**
     * Shows the picture/music/file chooser built in initWriteMail.
     */
    public void showAddAttachmentDialog() {
        mAttachmentDialogPopupWindow.show();
    }

    /**
     * Set attachment properties.
     *
     * @param filePath attachment path
     * @param fileSize attachment size
     * @param attachID attachment id
     * @param flag attachment flag
     */
    public void setAttachmentProperty (final String filePath, long fileSize, String attachID, int flag) {

        // Registers a picked or loaded file as an attachment and refreshes the grid. A null path
        // only logs an error.
        boolean addAttachment = true;

        if (filePath != null) {

            Log.d(TAG, "filePath = " + filePath);
            // Calc the files size
            long filelength = fileSize;
            // The size is kept as a number on the detail and converted to text only for the item's
            // size label.
            String fileSizeStr = FileSizeSwitch.getInstance().switchFileSize(filelength, false);

            AttachmentDetail attachDetail = new AttachmentDetail();
            attachDetail.setFilePath(filePath);
            attachDetail.setSize(filelength);
            attachDetail.setAttachID(attachID);
            attachDetail.setStatus("0");
            // Every call with a path adds a new map entry under the current tag, even when the
            // same file is already listed. getWriteMailDetail sends attachments from this map.
            mAttachmentTagAndPathMap.put(mAttachmentTag, attachDetail);

            // The name is whatever follows the last "/": "/sdcard/docs/a.pdf" gives "a.pdf". With
            // no slash, lastIndexOf returns -1 and the whole path is used.
            int start = filePath.lastIndexOf("/");
            String fileName = filePath.substring(start + 1);
            attachDetail.setFileName(fileName);

            LinearLayout attachmentItem = (LinearLayout)inflater.inflate(R.layout.write_mail_attachment_item, null);
            LinearLayout attachInfoLayout = (LinearLayout)attachmentItem.findViewById(R.id.attachment_info);
            attachmentItem.setTag(mAttachmentTag);
            ImageView removeImg = (ImageView)attachmentItem.findViewById(R.id.remove_img);
            removeImg.setVisibility(View.VISIBLE);
            removeImg.setTag(mAttachmentTag);

            TextView fileNameView = (TextView)attachmentItem.findViewById(R.id.attachment_name);
            TextView fileSizeView = (TextView)attachmentItem.findViewById(R.id.attachment_size);

            fileNameView.setText(fileName);
            fileSizeView.setText(fileSizeStr);

            // The tag is used for the item and its remove icon, then incremented so the next
            // attachment gets a new key.
            attachInfoLayout.setTag(mAttachmentTag ++);


            // A list entry with the same path or the same file name is reused: its name is
            // updated, its status is reset to "0" and no new row is added to the grid.
            for (int i = 0; i < attachList.size(); i ++) {
                if ((attachList.get(i).getFilePath() != null && attachList.get(i).getFilePath().equals(attachDetail.getFilePath()))
                        || (attachList.get(i).getFileName() != null && attachList.get(i).getFileName().equals(attachDetail.getFileName()))) {
                    attachList.get(i).setFileName(fileName);
                    attachList.get(i).setStatus("0");
                    addAttachment = false;
                    break;
                }
            }
            if (addAttachment) {
                attachList.add(attachDetail);
            }
            // WebUtil.writeAttachMap keeps the first detail seen for each file name.
            // cancelDownload later scans it for status "2".
            if(WebUtil.writeAttachMap.get(fileName) == null) {
                WebUtil.writeAttachMap.put(fileName, attachDetail);
            }

            attachmentAdapter.notifyDataSetChanged();

            // The grid and its divider become visible once there is an attachment.
            if (!mAttachmentContainer.isShown()) {
                mAttachmentContainer.setVisibility(View.VISIBLE);
            }
            if (!mAttachmentContainerDivider.isShown()) {
                mAttachmentContainerDivider.setVisibility(View.VISIBLE);
            }
        }
        else {
            Log.e(TAG, "filePath is null");
        }
    }

    /**
     * True when any edit flag is set. The recipient, importance and attachment flags are only
     * current after setNewmailChange or setDraftOutboxChange has run, as exitWriteMail ensures.
     */
    public boolean isShowCancelDialog () {

        Log.d(TAG, "isSubjectModified = " + isSubjectModified + " isBodyModified = " + isBodyModified);

        if (isSubjectModified || isBodyModified || mToContainerChanged || mCcContainerChanged || mBccContainerChanged || mImportantStateChanged
                || mAttachmentsCountChanged) {
            return true;
        }

        return false;
    }

    /**
     * Resets the form for the next session. Each container keeps only its last child, the trailing
     * input, and icons and dividers return to their default look.
     */
    public void destroy () {
        Log.d(TAG, "destory capsule container1");
        // To capsule container initialize
        mToImg.setVisibility(View.GONE);
        mToDivider.setBackgroundResource(R.drawable.default_divider_color);
        // With three capsules and an input there are 4 children: childCount is 3, removeViews(0,
        // 3) leaves the input, and it is taken back as mToEditText. With only the input present
        // nothing is removed.
        int childCount = mToCapsuleViewGroup.getChildCount() - 1;
        mToEditText = (WriteMailCapsule)mToCapsuleViewGroup.getChildAt(childCount);
        if (childCount > 0) {
            mToCapsuleViewGroup.removeViews(0, childCount);
        }

        // CC capsule container initialize
        mCcImg.setVisibility(View.GONE);
        mCcDivider.setBackgroundResource(R.drawable.default_divider_color);
        childCount = mCcCapsuleViewGroup.getChildCount() - 1;
        if (childCount > 0) {
            mCcCapsuleViewGroup.removeViews(0, childCount);
        }

        // BCC capsule container initialize
        mBccImg.setVisibility(View.GONE);
        mBccDivider.setBackgroundResource(R.drawable.default_divider_color);
        childCount = mBccCapsuleViewGroup.getChildCount() - 1;
        if (childCount > 0) {
            mBccCapsuleViewGroup.removeViews(0, childCount);
        }
        // Subject
        isFirstTimeModifySubject = true;
        // setText runs while the watcher is still attached and updates the content flags. The
        // assignments that follow then override the modified flag and the baseline.
        mSubject.setText("");
        mSubjectOldStr = "";
        isSubjectModified = false;
        // Watchers are detached here; showWriteMail adds them back for the next session.
        mSubject.removeTextChangedListener(mSubjectTextWatcher);

        // Important
        mImportantState = false;
        mImportantImg.setImageResource(R.drawable.important);

        // Attachments
        mAttachmentTagAndPathMap.clear();
        mAttachmentContainerDivider.setVisibility(View.GONE);

        // body
        isFirstTimeModifyBody = true;
        mWriteMailBody.setText("");
        mBodyOldStr = "";
        isBodyModified = false;
        mWriteMailBody.removeTextChangedListener(mBodyTextWatcher);

        // reply or forward
        mReplyForwardBarWebView.setVisibility(View.GONE);

        // reply or forward or draft or outbox
        mToContainerChanged = false;
        mCcContainerChanged = false;
        mBccContainerChanged = false;
        mImportantHistoryState = false;
        mAttachmentsCountChanged = false;
        mImportantStateChanged = false;
    }

    /**
     * Fills a container with one read-only capsule per contact, then a new trailing input. With
     * one input child and two contacts, the input is removed, two capsules are added, then a new
     * unfocused input: 3 children. An empty container instead gets a focused input.
     */
    private void setContactContainer (ArrayList<ContactDetail> contacts, WriteMailCapsuleContainer container, int flag) {

        boolean focus = false;

        if (container.getChildCount() > 0) {
            container.removeViewAt(container.getChildCount() - 1);
        }
        else {
            focus = true;
        }

        ReadMailCapsule readMailCapsule = null;
        int len = contacts.size();
        for (int i = 0; i < len; i ++) {
            ContactDetail contact = contacts.get(i);
            readMailCapsule = new ReadMailCapsule(mContext, mHiWorkActivity.getScreenWidth());
            String email = contact.getAddress();
            String displayName = contact.getDisplayName();
            // An address counts as valid only if it contains "@". Only valid capsules are sent and
            // counted for the send button.
            if (email.contains("@")) {
                readMailCapsule.setValid(true);
                readMailCapsule.setBackgroundResource(R.drawable.write_mail_validate_capsule_bg);
            }
            else {
                readMailCapsule.setValid(false);
                readMailCapsule.setBackgroundResource(R.drawable.write_mail_invalidate_capsule_bg);
            }
            readMailCapsule.setFocusable(true);
            readMailCapsule.setFocusableInTouchMode(true);
            readMailCapsule.setClickable(true);
            // The shown name and contact id come from WebUtil.getIdAndDisplayName, while the
            // address is kept exactly as given.
            ContactDetail item = WebUtil.getIdAndDisplayName(email, displayName);
            readMailCapsule.setContactId(item.getContactId());
            readMailCapsule.setDisPlayName(item.getDisplayName());
            readMailCapsule.setText(item.getDisplayName());
            readMailCapsule.setEmailAddress(email);
            container.addView(readMailCapsule);
        }

        // Create last edit text
        createLastEditText(container, flag, focus);
        // Container validity is refreshed from the new capsules before the send button state is
        // recalculated.
        container.setContainValid(container.isExistValidAddress());
        setSendBtnState();
    }

    /**
     * Stamps each attachment with its flag, which setDraftOutboxChange reads later. It then
     * registers the attachment through setAttachmentProperty, using the file name as the path for
     * flag 1 and the file path for any other flag.
     */
    public void setAttachmentContainer (ArrayList<AttachmentDetail> attachments, int flag) {

        int len = attachments.size();
        for (int i = 0; i < len; i ++) {
            AttachmentDetail attachment = attachments.get(i);
            attachment.setFlag(flag);
            String attachID = attachment.getAttachID();
            long fileSize = attachment.getSize();
            String filePath = null;
            if (flag == 1) {
                filePath = attachment.getFileName();
            }
            else {
                filePath = attachment.getFilePath();
            }
            setAttachmentProperty(filePath, fileSize, attachID, flag);
        }
    }

    /**
     * Collects the addresses of valid capsules, skipping the last child, the trailing input. For
     * [valid "a@b", invalid "x", input] it returns ["a@b"]. An empty container gives len -1 and an
     * empty list.
     */
    public ArrayList<String> getContainerAddress (WriteMailCapsuleContainer container) {

        ArrayList<String> list = new ArrayList<String>();
        int len = container.getChildCount() - 1;
        WriteMailCapsule writeMailCapsule = null;
        ReadMailCapsule readMailCapsule = null;

        for (int i = 0; i < len; i ++) {

            View child = container.getChildAt(i);
            if (child instanceof WriteMailCapsule) {
                writeMailCapsule = (WriteMailCapsule)child;
                boolean isValid = writeMailCapsule.isValid();
                if (isValid) {
                    list.add(writeMailCapsule.getEmailAddress());
                }
            }
            if (child instanceof ReadMailCapsule) {
                readMailCapsule = (ReadMailCapsule)child;
                boolean isValid = readMailCapsule.isValid();
                if (isValid) {
                    list.add(readMailCapsule.getEmailAddress());
                }
            }
        }

        return list;
    }
    public String getDisplayName (ContactDetail contact) {

        String showTxt = "";
        String displayName = contact.getDisplayName();
        String email = contact.getAddress();

        if (displayName != null && !displayName.equals("")) {
            showTxt = displayName;
        }
        else if (email != null && !email.equals("")) {
            int index = email.indexOf("@");
            if (index != -1) {
                showTxt = email.substring(0, index);
            }
            else {
                showTxt = email;
            }
        }

        return showTxt;

    }
    /**
     * Prepares the contacts page. Typed inputs with text and all other children lose focus, the
     * trailing input is removed, and the remaining capsules are sent to Interface.addContacts as
     * objects with address, contactId and displayName. The container is left without its trailing
     * input until showWriteMail rebuilds it on return.
     */
    public void addContacts(WriteMailCapsuleContainer container) {

        String email = "";
        String displayName = "";
        String contactId = "";
        WriteMailCapsule writeMailCapsule = null;
        ReadMailCapsule readMailCapsule = null;

        WriteMailCapsule focusEditText = null;
        JSONObject obj;
        JSONArray arr = new JSONArray();
        int len = container.getChildCount();
        int count;
        for (int i = 0; i < len; i ++) {
            View child = container.getChildAt(i);
            if (child instanceof WriteMailCapsule) {
                focusEditText = (WriteMailCapsule)child;
                if (focusEditText != null && focusEditText.isFocused() && focusEditText.getText().toString().length() > 0) {
                    focusEditText.clearFocus();
                }
            }
            else {
                child.clearFocus();
            }
        }
        // Removed after the focus pass, and the child count is read again, so only the capsules
        // present after any focus handling are serialized.
        container.removeViewAt(container.getChildCount() - 1);
        count = container.getChildCount();
        for (int i = 0; i < count; i ++) {
            obj = new JSONObject();
            View child = container.getChildAt(i);
            if (child instanceof WriteMailCapsule) {
                writeMailCapsule = (WriteMailCapsule)child;
                email = writeMailCapsule.getEmailAddress();
                displayName = writeMailCapsule.getDisPlayName();
                contactId = writeMailCapsule.getContactId();
            }
            else if (child instanceof ReadMailCapsule) {
                readMailCapsule = (ReadMailCapsule)child;
                email = readMailCapsule.getEmailAddress();
                displayName = readMailCapsule.getDisPlayName();
                contactId = readMailCapsule.getContactId();
            }

            try {
                obj.put("address", email);
                obj.put("contactId", contactId);
                obj.put("displayName", displayName);
                arr.put(obj);
            }
            catch (JSONException e) {
                Log.d (TAG, "parse contact container data fail " + e.getMessage());
            }
        }
        Log.d(TAG, "give js contact array " + arr.toString());
        // The edited state is sent as the quoted string 'true' or 'false' alongside the contact
        // array.
        HiWorkActivity.webview.loadUrl("javascript:Interface.addContacts(" + arr.toString() + ",'" + isShowCancelDialog() + "')");
    }
    /**
     * Serializes the form into one JSON object with subject, mailType, content, replyHead,
     * originalContent and priority. The to, cc, bcc, attachments and attachmentIds arrays appear
     * only when non-empty. If a JSONException occurs it is only logged, and the stringer is
     * returned as built so far.
     */
    public JSONStringer getWriteMailDetail (int flag) {
        String replyHead = "";
        String originalContent = "";
        JSONStringer jsonTxt = new JSONStringer();
        try {
            jsonTxt.object();

            String subject = mSubject.getText().toString();
            jsonTxt.key("subject");
            jsonTxt.value(subject);

            String body = mWriteMailBody.getText().toString();
            // Escape HTML characters and turn line breaks into <br>
            body = body.replace("&", "&amp;").replace(">", "&gt;").replace("<", "&lt;").replace("\"", "&quot;")
                    .replace("\r\n", "<br>").replace("\n", "<br>").replace("\r", "<br>");
            body = "<div>" + body + "</div>";

            // mailType numbers: reply 2, forward 1, draft or outbox 4, anything else 3. Replies
            // and forwards always take the quote from ReadMailView.
            if (mMailType.equals("reply") || mMailType.equals("forward")) {
                replyHead = ReadMailView.getReplyText();
                originalContent = "<div name=\"content\" " + "style=\"word-break:break-all;\">" + ReadMailView.getReplyAndForwardContent()
                        + "</div>";
                jsonTxt.key("mailType");
                if (mMailType.equals("reply")) {
                    jsonTxt.value(2);
                }
                else {
                    jsonTxt.value(1);
                }
            }
            else if (mMailType.equals("draft") || mMailType.equals("outbox")) {
                // A draft whose quote was split off at the marker div gets it glued back onto the
                // body. A draft with a reply head sends the head and original content separately.
                if (mReplyHead.equals("") && mOriginalContent.equals("")) {
                    body += history;
                }
                else {
                    replyHead = mReplyHead;
                    originalContent = mOriginalContent;
                }
                jsonTxt.key("mailType");
                jsonTxt.value(4);
            }
            else {
                jsonTxt.key("mailType");
                jsonTxt.value(3);
            }

            Log.d("History" , "history body = " + body);
            jsonTxt.key("content");
            jsonTxt.value(body);

            jsonTxt.key("replyHead");
            jsonTxt.value(replyHead);

            jsonTxt.key("originalContent");
            jsonTxt.value(originalContent);

            Log.d(TAG, "body = " + body);
            String priority = null;
            if (mImportantState) {
                priority = "2";
            }
            else {
                priority = "0";
            }
            jsonTxt.key("priority");
            jsonTxt.value(priority);

            // Only valid capsule addresses are included, so invalid entries in the form are
            // dropped from the JSON.
            ArrayList<String> validToAddressList = getContainerAddress(mToCapsuleViewGroup);
            if (validToAddressList != null && validToAddressList.size() > 0) {
                jsonTxt.key("to");
                jsonTxt.array();
                for (String to : validToAddressList) {
                    jsonTxt.value(to);
                }
                jsonTxt.endArray();
            }
            ArrayList<String> validCcAddressList = getContainerAddress(mCcCapsuleViewGroup);
            if (validCcAddressList != null && validCcAddressList.size() > 0) {
                jsonTxt.key("cc");
                jsonTxt.array();
                for (String cc : validCcAddressList) {
                    jsonTxt.value(cc);
                }
                jsonTxt.endArray();
            }

            ArrayList<String> validBccAddressList = getContainerAddress(mBccCapsuleViewGroup);
            if (validBccAddressList != null && validBccAddressList.size() > 0) {
                jsonTxt.key("bcc");
                jsonTxt.array();
                for (String bcc : validBccAddressList) {
                    jsonTxt.value(bcc);
                }
                jsonTxt.endArray();
            }

            ArrayList<String> attachmentPaths = new ArrayList<String>();
            ArrayList<String> attachmentIds = new ArrayList<String>();
            AttachmentDetail detail = null;
            // Attachments without an id are sent as local paths and those with an id are sent as
            // ids. Their order follows HashMap iteration, not the order they were added.
            if (mAttachmentTagAndPathMap != null && mAttachmentTagAndPathMap.size() > 0) {
                Set<Integer> keys = mAttachmentTagAndPathMap.keySet();
                for (Integer key : keys) {
                    detail = mAttachmentTagAndPathMap.get(key);
                    String attachmentId = detail.getAttachID();
                    if (attachmentId == null || attachmentId.equals("")) {
                        attachmentPaths.add(detail.getFilePath());
                    }
                    else {
                        attachmentIds.add(attachmentId);
                    }
                }
            }
            if (attachmentPaths != null && attachmentPaths.size() > 0) {
                jsonTxt.key("attachments");
                jsonTxt.array();
                for (String attachment : attachmentPaths) {
                    jsonTxt.value(attachment);
                }
                jsonTxt.endArray();
            }
            if (attachmentIds != null && attachmentIds.size() > 0) {
                jsonTxt.key("attachmentIds");
                jsonTxt.array();
                for (String attachmentId : attachmentIds) {
                    jsonTxt.value(attachmentId);
                }
                jsonTxt.endArray();
            }

            jsonTxt.endObject();
        }
        catch (JSONException e) {
            Log.d(TAG, "get write mail interface fail " + e.getMessage());
        }

        return jsonTxt;
    }

    /**
     * Sending needs at least one container with a valid address and either a subject or a body. A
     * valid To, empty subject and body "hi" enable it; a body with no valid address anywhere
     * disables it.
     */
    public void setSendBtnState () {

        boolean isToExistValid = mToCapsuleViewGroup.isContainValid();
        boolean isCcExistValid = mCcCapsuleViewGroup.isContainValid();
        boolean isBccExistValid = mBccCapsuleViewGroup.isContainValid();

        Log.d(TAG, "isToExistValid =" + isToExistValid + " isCcExistValid = " + isCcExistValid + " isBccExistValid = " + isBccExistValid
                + "isBodyContainContent = " + isBodyContainContent + " isSubjectContainContent = " + isSubjectContainContent);
        if ((!isToExistValid && !isCcExistValid && !isBccExistValid) || (!isBodyContainContent && !isSubjectContainContent)) {
            mSendBtn.setTextColor(mHiWorkActivity.getResources().getColor(R.color.light_gray));
            mSendBtn.setEnabled(false);
        }
        else {
            mSendBtn.setTextColor(mHiWorkActivity.getResources().getColor(R.drawable.sendtext_btn_selector));
            mSendBtn.setEnabled(true);
        }
    }

    /**
     * A new mail is compared against an empty form. Any container with more than its trailing
     * input, importance switched on, or any item in the attachment grid counts as an edit.
     */
    public void setNewmailChange () {

        mToContainerChanged = mToCapsuleViewGroup.getChildCount() > 1;
        mCcContainerChanged = mCcCapsuleViewGroup.getChildCount() > 1;
        mBccContainerChanged = mBccCapsuleViewGroup.getChildCount() > 1;

        mImportantStateChanged = mImportantState;
        Log.d(TAG, "mAttachmentContainer.getChildCount() = " + mAttachmentContainer.getChildCount());
        mAttachmentsCountChanged = mAttachmentContainer.getChildCount() > 0;
    }

    /**
     * Compares the form with what showWriteMail loaded: first importance, then attachments, then
     * each recipient list. Each flag is reset before its check, so a result never carries over
     * from an earlier call.
     */
    public void setDraftOutboxChange () {

        mImportantStateChanged = (mImportantState != mImportantHistoryState);
        boolean isExist = false;
        // Init before check
        mAttachmentsCountChanged = false;
        if (mAttachmentTagAndPathMap != null && mAttachmentHistory != null) {
            // With equal counts, every attachment in the map must match a loaded one by size and
            // path. The path is compared with the loaded file name for flag 1 and the loaded file
            // path otherwise. With different counts, for example 2 loaded and 3 now, the
            // attachments count as changed.
            if (mAttachmentTagAndPathMap.size() == mAttachmentHistory.size()) {
                // @format:off
                Set<Integer> keys = mAttachmentTagAndPathMap.keySet();
                AttachmentDetail detail = null;
                for (int key : keys) {
                    detail = mAttachmentTagAndPathMap.get(key);
                    Log.d(TAG, "detail.getFileName() = " + detail.getFileName() + " detail.getSize() = " + detail.getSize());
                    for (AttachmentDetail attachDetail : mAttachmentHistory) {

                        if (attachDetail.getFlag() == 1) {
                            if (detail.getFilePath().equals(attachDetail.getFileName()) && detail.getSize() == attachDetail.getSize()) {
                                Log.d(TAG, "attachDetail.getFileName() = " + attachDetail.getFilePath() + " attachDetail.getSize() = "
                                        + attachDetail.getSize());
                                isExist = true;
                                break;
                            }
                        }
                        else {
                            if (detail.getFilePath().equals(attachDetail.getFilePath()) && detail.getSize() == attachDetail.getSize()) {
                                Log.d(TAG, "attachDetail.getFilePath() = " + attachDetail.getFilePath() + " attachDetail.getSize() = "
                                        + attachDetail.getSize());
                                isExist = true;
                                break;
                            }
                        }
                    }
                    if (!isExist) {
                        mAttachmentsCountChanged = true;
                        break;
                    }
                    isExist = false;
                }
                // @format:on
            }
            else {
                mAttachmentsCountChanged = true;
            }
        }
        else if (mAttachmentTagAndPathMap == null && mAttachmentHistory == null) {
            mAttachmentsCountChanged = false;
        }
        else if (mAttachmentTagAndPathMap == null) {
            if (mAttachmentHistory.size() > 0) {
                mAttachmentsCountChanged = true;
            }
            else {
                mAttachmentsCountChanged = false;
            }
        }
        else {
            if (mAttachmentTagAndPathMap.size() > 0) {
                mAttachmentsCountChanged = true;
            }
            else {
                mAttachmentsCountChanged = false;
            }

        }
        // Init before check
        mToContainerChanged = false;
        mCcContainerChanged = false;
        mBccContainerChanged = false;
        // @format:off
        int len = mToCapsuleViewGroup.getChildCount() - 1;
        isExist = false;
        if (mToHistoryContacts != null) {
            if (mToHistoryContacts.size() != len) {
                mToContainerChanged = true;
            }
            else {
                for (int i = 0; i < len; i ++) {
                    View child = mToCapsuleViewGroup.getChildAt(i);
                    if (child instanceof ReadMailCapsule) {
                        ReadMailCapsule view = (ReadMailCapsule)child;
                        for (ContactDetail detail : mToHistoryContacts) {

                            if (detail.getAddress().equals(view.getEmailAddress())) {
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            mToContainerChanged = true;
                            break;
                        }
                        isExist = false;
                    }
                }
            }
        }
        else {
            // With no loaded list, any capsule in the container counts as a change.
            if (len > 0) {
                mToContainerChanged = true;
            }
        }

        // Same count and membership check for Cc.
        len = mCcCapsuleViewGroup.getChildCount() - 1;
        isExist = false;
        if (mCcHistoryContacts != null) {
            if (mCcHistoryContacts.size() != len) {
                mCcContainerChanged = true;
            }
            else {
                for (int i = 0; i < len; i++) {
                    View child = mCcCapsuleViewGroup.getChildAt(i);
                    if (child instanceof ReadMailCapsule) {
                        ReadMailCapsule view = (ReadMailCapsule)child;
                        for (ContactDetail detail : mCcHistoryContacts) {

                            if (detail.getAddress().equals(view.getEmailAddress())) {
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            mCcContainerChanged = true;
                            break;
                        }
                        isExist = false;
                    }
                }
            }
        }
        else {
            if (len > 0) {
                mCcContainerChanged = true;
            }
        }

        // Same count and membership check for Bcc.
        len = mBccCapsuleViewGroup.getChildCount() - 1;
        isExist = false;
        if (mBccHistoryContacts != null) {
            if (mBccHistoryContacts.size() != len) {
                mBccContainerChanged = true;
            }
            else {
                for (int i = 0; i < len; i++) {
                    View child = mBccCapsuleViewGroup.getChildAt(i);
                    if (child instanceof ReadMailCapsule) {
                        ReadMailCapsule view = (ReadMailCapsule)child;

                        for (ContactDetail detail : mBccHistoryContacts) {

                            if (detail.getAddress().equals(view.getEmailAddress())) {
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            mBccContainerChanged = true;
                            break;
                        }
                        isExist = false;
                    }
                }
            }
        }
        else {
            if (len > 0) {
                mBccContainerChanged = true;
            }
        }
        // @format:on
    }

    public void dismissAttachmentDialog () {

        if (mAttachmentDialogPopupWindow.isShowing()) {


        }
    }

    /**
     * Sets the subject content flag (from 1) or the body content flag (any other value) from a
     * loaded string while its watcher is detached. Null or empty means no content. The send button
     * is then refreshed.
     */
    public void setSendStateOnReplyDraft (int from, String str) {

        if (str != null && str.length() > 0) {
            if (from == 1) {
                isSubjectContainContent = true;
            }
            else {
                isBodyContainContent = true;
            }
        }
        else {
            if (from == 1) {
                isSubjectContainContent = false;
            }
            else {
                isBodyContainContent = false;
            }
        }
        setSendBtnState();
    }

    /**
     * Creates the trailing input for container 1, 2 or 3, stores it in the matching field and
     * appends it. Any other flag adds nothing.
     */
    public void createLastEditText (WriteMailCapsuleContainer viewGroup, int flag, boolean focus) {

        if (flag == 1) {
            mToEditText = new WriteMailCapsule(1, mContext, mHiWorkActivity.getScreenWidth());
            setLastEditTextPriority(viewGroup, mToEditText, focus);
        }
        else if (flag == 2) {
            mCcEditText = new WriteMailCapsule(2, mContext, mHiWorkActivity.getScreenWidth());
            setLastEditTextPriority(viewGroup, mCcEditText, focus);
        }
        else if (flag == 3) {
            mBccEditText = new WriteMailCapsule(3, mContext, mHiWorkActivity.getScreenWidth());
            setLastEditTextPriority(viewGroup, mBccEditText, focus);
        }
    }

    /**
     * A focused input gets the default width and the forced keyboard. An unfocused input is shrunk
     * to width 0 and the keyboard is hidden, so callers that want the keyboard afterwards must
     * request focus after this call.
     */
    public void setLastEditTextPriority (WriteMailCapsuleContainer viewGroup, WriteMailCapsule editText, boolean focus) {

        editText.setWidth(EDIT_TEXT_DEFAULT_WIDTH);
        viewGroup.addView(editText);
        if (focus) {

            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
        else {
            editText.clearFocus();
            editText.setWidth(0);
            mHiWorkActivity.hideSoftKeyboard();
        }

    }

    /**
     * A null policy shows both controls. With a policy, the value "0" hides the send button or the
     * attachment icon, and any other value shows it.
     */
    public void setVisibilityByGatewayPolicy (GateWayPolicy gateWayPolicy) {
        if (gateWayPolicy == null) {
            mSendBtn.setVisibility(View.VISIBLE);
            mAttachmentImg.setVisibility(View.VISIBLE);
        }
        else {
            if (gateWayPolicy.getPermitSendMail().equals("0")) {
                mSendBtn.setVisibility(View.GONE);
            }
            else {
                mSendBtn.setVisibility(View.VISIBLE);
            }
            if (gateWayPolicy.getAttachmentSendEn().equals("0")) {
                mAttachmentImg.setVisibility(View.GONE);
            }
            else {
                mAttachmentImg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces the stored trailing input of a container: 1 is To, 2 is Cc, and any other value is
     * Bcc.
     */
    public void setEditText (int flag, WriteMailCapsule editText) {

        if (flag == 1) {
            mToEditText = editText;
        }
        else if (flag == 2) {
            mCcEditText = editText;
        }
        else {
            mBccEditText = editText;
        }
    }

    public boolean isWriteMailShow () {
        return mWriteMailInterface.isShown();
    }
    // @format:off

    private void setWriteMailBodyBlankContent(int flag) {
        if (mMailType.equals("reply")) {
            mWriteMailBody.setMinLines(2);
            flag = flag == 0 ? 1 : 2;
            for (int i = 0; i < flag; i ++) {
                mWriteMailBody.append("\n");
            }
        }
        else {
            mWriteMailBody.setMinLines(6);
            flag = 6;
            for (int i = 0; i < flag; i ++) {
                mWriteMailBody.append("\n");
            }
        }
    }
    /**
     * Clear the focus of every child in the capsule container.
     *
     * @param writeMailCapsuleContainer container to clear
     * @param currentFocus unused
     */
    private void loasFocusFromContainer (WriteMailCapsuleContainer writeMailCapsuleContainer, boolean currentFocus) {


        int toCount = writeMailCapsuleContainer.getChildCount();
        for (int i = 0; i < toCount; i ++) {
            View child = writeMailCapsuleContainer.getChildAt(i);
            if (child.isFocused()) {
                child.clearFocus();
            }
        }
    }

    /**
     * Clears focus from every child of the three containers, then from the subject and the body.
     * currentFocus stays false, so every branch runs.
     */
    public void lostFocusForAllView () {

        boolean currentFocus = false;

        if (!currentFocus) {
            loasFocusFromContainer(mToCapsuleViewGroup, currentFocus);
        }
        if (!currentFocus) {
            loasFocusFromContainer(mCcCapsuleViewGroup, currentFocus);
            loasFocusFromContainer(mBccCapsuleViewGroup, currentFocus);
        }
        if (!currentFocus) {
            mSubject.clearFocus();
            mWriteMailBody.clearFocus();
        }

    }

    /**
     * With initialStatus true, collapse alone decides: true hides Cc and Bcc behind the
     * placeholder row, false shows them. With initialStatus false, they are shown only if Cc or
     * Bcc holds a valid address; a Cc holding only the invalid "x" stays collapsed.
     */
    private void collapseMailHead(boolean initialStatus, boolean collapse) {
        if (initialStatus) {
            if (collapse) { // do collapse
                ccAreaLayout.setVisibility(View.GONE);
                mCcDivider.setVisibility(View.GONE);
                bccAreaLayout.setVisibility(View.GONE);
                ccBccHideEditText.setVisibility(View.VISIBLE);
            }
            else { // do not collapse
                ccAreaLayout.setVisibility(View.VISIBLE);
                mCcDivider.setVisibility(View.VISIBLE);
                bccAreaLayout.setVisibility(View.VISIBLE);
                ccBccHideEditText.setVisibility(View.GONE);
            }
        }
        else {
            if ((getContainerAddress(mCcCapsuleViewGroup) != null && getContainerAddress(mCcCapsuleViewGroup).size() != 0)
                    || (getContainerAddress(mBccCapsuleViewGroup) != null && getContainerAddress(mBccCapsuleViewGroup).size() != 0)) {
                ccAreaLayout.setVisibility(View.VISIBLE);
                bccAreaLayout.setVisibility(View.VISIBLE);
                mCcDivider.setVisibility(View.VISIBLE);
                ccBccHideEditText.setVisibility(View.GONE);
            }
            else {
                ccAreaLayout.setVisibility(View.GONE);
                bccAreaLayout.setVisibility(View.GONE);
                mCcDivider.setVisibility(View.GONE);
                ccBccHideEditText.setVisibility(View.VISIBLE);
            }
        }
    }

    // @format:on
    public void clickPushExitWriteMailInterface () {
        exitWriteMail(1);
    }

    /**
     * If any entry in WebUtil.writeAttachMap has status "2", it asks the web side to cancel the
     * download with WebUtil.downloadingAttachID, or "" when that is null. A non-empty map is
     * cleared whether or not a cancel was sent.
     */
    private void cancelDownload () {
        if (WebUtil.writeAttachMap != null && WebUtil.writeAttachMap.size() > 0) {
            boolean cancelDownload = false;
            Iterator<Map.Entry<String, AttachmentDetail> > it = WebUtil.writeAttachMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, AttachmentDetail> attachmentEntry = it.next();
                AttachmentDetail attachmentDetail = attachmentEntry.getValue();
                if (attachmentDetail.getStatus().equals("2")) {
                    cancelDownload = true;
                    break;
                }
            }
            if (cancelDownload) {
                String attachID = "";
                if (WebUtil.downloadingAttachID != null) {
                    attachID = WebUtil.downloadingAttachID;
                }
                HiWorkActivity.webview.loadUrl("javascript:Interface.cancelDownload('" + attachID + "')");
            }
            WebUtil.writeAttachMap.clear();
        }
    }

    /**
     * SHOW_FORCED keeps the keyboard up until it is hidden explicitly, even when focus moves.
     */
    private void showInputMethod (View view) {
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Hides the keyboard using the window token of the given view.
     */
    private void hideInputMethod (View view) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
