/*
 * Bridges a hybrid mail web app and native Android views: the web layer calls the
 * @JavascriptInterface methods to deliver mail-list JSON, dialog requests, read-mail updates and
 * write-mail data. Each bridge method stores its arguments in fields, raises a flag or sets a
 * numeric tag, then posts one of four Runnables (rMessageHandler, rMessageHandlerForWidget,
 * rWriteMail, readHandler, or mSearchModeHandler for search results) to the Handler made in the
 * constructor. Those Runnables run on the Looper thread that built this object, read the stored
 * values, clear the flags and call MailListView, Widget, ReadMailView or WriteMail. The parsed
 * mail list, the folder names, the attachment maps and the contact lists live in static fields, so
 * every instance and any class reading them share one copy.
 */
package com.huawei.svn.hiwork.hybridui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.hiwork.hybrid.writemail.AttachmentDetail;
import com.huawei.svn.hiwork.hybrid.writemail.Contact;
import com.huawei.svn.hiwork.hybrid.writemail.ContactDetail;
import com.huawei.svn.hiwork.hybrid.writemail.GateWayPolicy;
import com.huawei.svn.hiwork.hybrid.writemail.MailDetail;
import com.huawei.svn.hiwork.hybrid.writemail.SettingDetail;
import com.huawei.svn.hiwork.hybrid.writemail.WriteMail;
import com.huawei.svn.hiwork.util.JsonUtil;
import com.huawei.svn.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebUtil {
    private static final String TAG = "WebUtil";
    /**
     * Parsed server type and folder list from jsSetMailboxInfo; setDraftAndOutboxFolderName reads
     * it to fill the static folder-name fields below.
     */
    public static ProtocolAndFolders mProtocolAndFolders;
    public static ReadMailView mReadMailView = null;
    static Widget mWidget = null;
    public static WriteMail mWriteMail = null;
    /**
     * SHOWMAILLIST and SHOWMAILLISTINEDITMODE serve two purposes: jsShowMailList compares its mode
     * argument against them, and rMessageHandler's switch uses them as tags (1 redraws the list, 2
     * removes the mails in mMailUids in edit mode).
     */
    private static final int SHOWMAILLIST = 1;// show mail list
    private static final int SHOWMAILLISTINEDITMODE = 2;// show mail list in edit mode
    /**
     * Flags for getMailDetailInfo: GETMAILDETAILJSON parses the argument into mMailDetail, while
     * any other value, such as GETMAILDETAILSTRING, keeps the raw string as mContactAddress.
     */
    private static final int GETMAILDETAILJSON = 1;// get mailDetail's JSON coming from webapp
    private static final int GETMAILDETAILSTRING = 2;// get mailDetail's String coming from webapp
    /**
     * Modes for restoreMailListChecked: 0 unchecks every mail and 1 checks every mail.
     */
    private static int CANCEL_SELECTED_MAILS = 0;
    private static int SELECTE_ALL_MAILS = 1;
    // Name of Inbox folder
    public static String inboxFolderName = "";
    // Name of Unread folder
    public static String unreadFolderName = "";
    // Name of Flagged folder
    public static String flagFolderName = "";
    // Name of Drafts folder
    public static String draftFolderName = "";
    // Name of Outbox folder
    public static String outboxFolderName = "";
    // Name of Sent folder
    public static String sentFolderName = "";
    // Name of Trash folder
    public static String trashFolderName = "";

    /**
     * The host activity
     */
    private HiWorkActivity mAnyOfficeActivity = null;
    /**
     * The mail list view
     */
    MailListView mMailListView = null;
    /**
     * Handler
     */
    private Handler handler = null;
    /**
     * MessageId for MailListView.
     */
    private int mMessageTagForMailListView = 0;
    /**
     * MessageId for LoadingDialog.
     */
    private int mMessageTagForLoading = 0;
    /**
     * MessageId for Toast.
     */
    private int mToast = 0;
    /**
     * MessageId for LoadingDialog.
     */
    private int mMessageTagForHideLoading = 0;
    /**
     * MessageId for showConfirmDialog.
     */
    private int mMessageTagForConfirm = 0;
    /**
     * MessageId for the attachment dialog.
     */
    private int mMessageTagForAttachment = 0;
    /**
     * MessageId for hideConfirmDialog.
     */
    private int mMessageTagForHideConfirm = 0;
    /**
     * MessageId for showContactDetail.
     */
    private int mMessageTagForShowContactDetail = 0;
    /**
     * MessageId for Select Dialog.
     */
    private int mMessageTagForSelect = 0;
    /**
     * MessageId for hide Select Dialog.
     */
    private int mMessageTagForHideSelect = 0;
    /**
     * MessageId for adjustSelectMenu.
     */
    private int mMessageTagForAdjustSelect = 0;
    /**
     * MessageId for HideMoreMenu.
     */
    private int mMessageTagForHideMoreMenu = 0;
    /**
     * MessageId for showPopupWindow.
     */
    private int mMessageTagForPopupMenu = 0;
    /**
     * MessageId for hidePopupWindow.
     */
    private int mMessageTagForHidePopupMenu = 0;
    /**
     * MessageId for set download process state.
     */
    private int mMessageTagForShowDownloadDlg = 0;
    /**
     * MessageId for hide download process state.
     */
    private int mMessageTagForHideDownloadDlg = 0;
    /**
     * Identify whether change the edit mode
     */
    private boolean mMailModeChange = false;
    /**
     * Identify whether select all the mails
     */
    private boolean mSelectedAllMail = false;
    /**
     * Identify whether change the mail summary
     */
    private boolean mMailSummaryShown = false;
    /**
     * Identify whether hide the mail list
     */
    private boolean mHideListShown = false;
    /**
     * Identify whether show the mail list in edit mode
     */
    private boolean mMailListShownInEdit = false;
    /**
     * Identify whether select the items
     */
    private boolean mSelectedListItem = false;
    /**
     * Identify whether need to delete or move the items
     */
    private boolean mMoveMailItems = false;
    /**
     * Network state flag
     */
    private int netWorkFlag = 1;
    /**
     * Identify whether need to refresh the mail
     */
    private boolean isRefreshMail = false;
    /**
     * Whether the mail list update is success
     */
    private int mUpdateSuccess = 0;
    /**
     * The left of MailList Positioning
     */
    private int mailListLeft = 0;
    /**
     * The top of MailList Positioning
     */
    private int mailListTop = 0;
    /**
     * The right of MailList Positioning
     */
    private int mailListRight = 0;
    /**
     * The Bottom of MailList Positioning
     */
    private int mailListBottom = 0;
    /**
     * The x-axis of phone's selectMenu Positioning
     */
    private int selectMiddleX = 0;
    /**
     * The y-axis of phone's selectMenu Positioning
     */
    private int selectMiddleY = 0;
    /**
     * Whether the select menu is shown on a phone
     */
    private boolean selectPhone = false;
    /**
     * The x-axis of tablet's selectMenu Positioning
     */
    private int selectLeft = 0;
    /**
     * The y-axis of tablet's selectMenu Positioning
     */
    private int selectTop = 0;
    /**
     * Flag for the phone
     */
    private boolean isPhone = false;
    /**
     * Flag for the select mail mark read or unread flag
     */
    private int markFlag = 0;
    /**
     * Flag for the select mail mark unread state flag
     */
    private int markUnread = 0;
    /**
     * Flag for the phone's mark read or unread flag
     */
    private int phoneMarkFlag = 0;
    /**
     * Flag for the phone's mark unread state flag
     */
    private int phoneMarkUnread = 0;
    /**
     * Confirm dialog type.
     */
    private String confirmType = null;
    /**
     * Confirm dialog title.
     */
    private String confirmTitle = null;
    /**
     * Confirm dialog message.
     */
    private String confirmMsg = null;
    /**
     * Confirm dialog button text.
     */
    private String confirmBtns = null;
    /**
     * Show loadingdialog message text.
     */
    private String showMessageDlgMessage = null;
    /**
     * Show toast message text.
     */
    private String showToastMessage = null;
    /**
     * Number of the current mail
     */
    private int currentNum;
    /**
     * Total count of the mails
     */
    private int totalNum;
    /**
     * Current mail state
     * */
    private int markReadValue;
    /**
     * Current mail star state
     * */
    private int markStarValue;
    /**
     * Layout inflater
     */
    private LayoutInflater inflater = null;
    /**
     * Current Folder
     */
    private String currentFolderName;
    /**
     * MailHome flag
     */
    private int mailHome;
    /**
     * Screen orientation
     */
    private String screenOrientation;
    /**
     * default head image
     */
    private Bitmap defaultBitmap = null;
    /**
     * Identify whether this is search mode or not.
     */
    private boolean isSearchMode = false;
    /**
     * Search state text from the last jsShowMailList call with mode 1; rMessageHandler passes it
     * to MailListView.showMailList. Other modes leave it unchanged.
     */
    private String searchState = "";

    /*
     * FolderPath sent by webApp when it is in searchMode
     */
    public static String mSearchedFolderPath;
    /*
     * SearchMailType is sent by webApp when it is in searchMode
     */
    public static int mSearchedMailType;
    /*
     * SearchType is sent by webApp when it is in searchMode
     */
    public static int mSearchedType;
    /*
     * SearchKey is sent by webApp when it is in searchMode
     */
    public static String mSearchedKey;

    // Current folder name and path
    public static String cFolderName = "";
    public static String cFolderPath = "";
    /**
     * Value of "maxCount" from the most recent non-search list JSON. It is copied into each parsed
     * Mail and passed along on list updates and deletions.
     */
    public static int maxCount = 0;
    // Current mail UID
    public static String currentMailUid;
    // Attachment download broken policy
    public static String downloadBrokenPolicy = "0";
    // Identify whether need to show the email interface
    private boolean mShowMailInterface = false;
    // Identify whether need to exit the write mail interface
    private boolean mIsMailEdited = false;
    // Identify whether need to hide the email interface
    private boolean mHideMailInterface = false;
    // This variable is used to distinguish ui interface(write mail/reply/forward)
    private String mMailType = "";
    // This variable is used to distinguish mail interface action[exit or send]
    private String mWriteMailHideTag = "";
    // This variable is used to store gateway policy restrictions which came from webApp
    public static GateWayPolicy mGateWayPolicy = null;
    // This variable is used to store email settings information which came from webApp
    public static SettingDetail mSettingDetail = null;
    // This variable is used to store mail content which came from webApp
    private MailDetail mMailDetail = null;
    // This variable is used to store address info which came from webApp
    private String mContactAddress;
    // This variable is used to store contact list which came from webApp
    private ArrayList<ContactDetail> mContactDetailList = null;
    // This variable is used to store attachment list which came from read mode
    public static LinkedHashMap<String, AttachmentDetail> readAttachMap= new LinkedHashMap<String,AttachmentDetail>();
    // This variable is used to store attachment list which came from write mode
    public static LinkedHashMap<String, AttachmentDetail> writeAttachMap= new LinkedHashMap<String,AttachmentDetail>();
    // This variable is used to store contactDetail which came from click contact item
    private PersonDetail contactDetail;
    // this variable is used to indicate whether has add contact
    public static int mAddContactFlag = 0;
    // This variable is used to store local contact list which came from webApp
    public  static List<Contact> localList;
    // This variable is used to store buffer contact list which came from webApp
    public  static List<Contact> bufferList;

    /**
     * Set by jsUpdateMailList: true only when a non-empty cFolderPath is replaced by a different
     * path, false on the first update and when the path repeats.
     */
    public static boolean isFolderChanged = false;

    /**
     * Handler for update mailList
     */
    Runnable rMessageHandler = new Runnable() {
        // Runs on the Handler's thread and consumes every pending mail-list flag in a fixed order:
        // mode change, selection update, select-all, summary, move, edit-mode show, plain show,
        // hide. Each flag is cleared before its view call, so several bridge calls made before one
        // run collapse into a single pass that sees only the latest field values. Refresh and
        // offline state are pushed to the view on every pass, whatever else is pending.
        @Override
        public void run() {
            if (mMailModeChange) {
                mMailModeChange = false;
                mMailListView.setMailListMode(mMailList);
            }
            if (mSelectedListItem) {
                mSelectedListItem = false;
                mMailListView.updateMailListForDelete();
            }
            if (mSelectedAllMail) {
                mSelectedAllMail = false;
                mMailListView.setSelectAllMails();
            }
            if (mMailSummaryShown) {
                mMailSummaryShown = false;
                mMailListView.updateSummary(mMailList);
            }
            if (mMoveMailItems) {
                mMoveMailItems = false;
                mMailListView.deleteMail(mMailUids, maxCount, false);
            }
            // When jsShowMailListInEditMode sets both flags, this edit-mode call runs first and
            // the plain showMailList below then runs in the same pass with the same bounds.
            if (mMailListShownInEdit) {
                mMailListShownInEdit = false;
                mMailListView.showMailListInEdit(mailListLeft, mailListTop,
                        mailListRight, mailListBottom);
            }
            if (mMailListShown) {
                mMailListShown = false;
                mMailListView.showMailList(mailListLeft, mailListTop,
                        mailListRight, mailListBottom, currentFolderName,
                        mailHome, screenOrientation,searchState);
            }
            if (mHideListShown) {
                mHideListShown = false;
                mMailListView.hideMailList();
            }
            // The refresh and network state are applied unconditionally, so any post of this
            // Runnable, including ones made only for these two values, reapplies them.
            mMailListView.setRefreshState(isRefreshMail);
            mMailListView.setOffline(netWorkFlag);
            // The tag holds one pending list action at a time: a later bridge call that sets a
            // different tag before this runs replaces the earlier one. Tags 9 and 35 come from
            // jsMarkReadItems and jsMarkStarItems and pass the read or star state, with true or
            // false choosing which status is changed.
            switch (mMessageTagForMailListView) {
                case SHOWMAILLIST: {
                    mMessageTagForMailListView = 0;
                    mMailListView.updateMailList(mMailList, mUpdateSuccess,maxCount);
                    break;
                }
                case SHOWMAILLISTINEDITMODE: {
                    mMessageTagForMailListView = 0;
                    mMailListView.deleteMail(mMailUids, maxCount,true);
                    break;
                }
                case 9: {
                    mMessageTagForMailListView = 0;
                    mMailListView.modifyMailListStatus(mMailUids, mReadState, true);
                    break;
                }
                case 35: {
                    mMessageTagForMailListView = 0;
                    mMailListView.modifyMailListStatus(mMailUids, mStarState, false);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Handler for the widgets
     */
    Runnable rMessageHandlerForWidget = new Runnable() {
        // The if/else-if chain handles at most one of the toast, loading, confirm, select,
        // flag-menu and popup tags per run, in this priority order; a lower-priority tag set at
        // the same time stays non-zero and is only handled by a later post. The contact-detail,
        // attachment-dialog and download tags in the final else are checked independently, but
        // only when none of the earlier tags is pending.
        @Override
        public void run() {
            // Each tag is compared with the exact value its setter stores (1, 1, 2, 7, 8, 5, 12,
            // 6, 9, 10, 16, 18, 20, 21); any other value leaves the branch untouched.
            if (mToast == 1) {
                mToast = 0;
                mWidget.showToast(showToastMessage);
            }

            else if (mMessageTagForLoading == 1) {
                mMessageTagForLoading = 0;
                mWidget.showMessage(showMessageDlgMessage);
            }


            else if (mMessageTagForHideLoading == 2) {
                mMessageTagForHideLoading = 0;
                mWidget.hideMessage();
            }

            else if (mMessageTagForConfirm == 7) {
                mMessageTagForConfirm = 0;
                mWidget.showConfirmDialog(confirmType, confirmTitle,
                        confirmMsg, confirmBtns);
            }

            else if (mMessageTagForHideConfirm == 8) {
                mMessageTagForHideConfirm = 0;
                mWidget.hideConfirmDialog();
            }

            else if (mMessageTagForSelect == 5) {
                mMessageTagForSelect = 0;
                mWidget.showSelectDialog(markUnread, markFlag,
                        selectMiddleX, selectMiddleY, selectPhone);
            }

            else if (mMessageTagForAdjustSelect == 12) {
                mMessageTagForAdjustSelect = 0;
                mWidget.adjustSelectMenu(selectLeft, selectTop);
            }

            else if (mMessageTagForHideSelect == 6) {
                mMessageTagForHideSelect = 0;
                mWidget.hideSelectDialog();
            }
            // show pop menu for phone
            else if (mMessageTagForPopupMenu == 9) {
                mMessageTagForPopupMenu = 0;
                mWidget.showPopupWindow(phoneMarkUnread, phoneMarkFlag);
            }

            // hide pop menu for phone
            else if (mMessageTagForHidePopupMenu == 10) {
                mMessageTagForHidePopupMenu = 0;
                mWidget.hidePopupWindow();
            } else {
                // show detail contact
                if (mMessageTagForShowContactDetail == 16) {
                    mMessageTagForShowContactDetail = 0;
                    mWidget.showContactDetail(contactDetail);
                }
                // show attachment dialog
                if (mMessageTagForAttachment == 18) {
                    mMessageTagForAttachment = 0;
                    mWriteMail.showAddAttachmentDialog();
                }
                // display download process
                if (mMessageTagForShowDownloadDlg == 20) {
                    mMessageTagForShowDownloadDlg = 0;
                    mReadMailView.setDownloadProcess(size, downloadFileName, totalSizeStr, source,downloadUid,downloadAttachID);
                }
                // hide download process
                if (mMessageTagForHideDownloadDlg == 21) {
                    mMessageTagForHideDownloadDlg = 0;
                    mReadMailView.hideDownloadDialog();

                }
            }
        }
    };

    /**
     * Handler for write mail
     */
    Runnable rWriteMail = new Runnable() {
        // Consumes the write-mail flags: it first shows the editor with the current type,
        // settings, policy, parsed mail, contacts and address, then hides it with the stored tag,
        // then forwards the exit request. Show and hide can both fire in one pass if both were set
        // before it ran.
        @Override
        public void run() {
             if (mShowMailInterface) {
                mShowMailInterface = false;
                mWriteMail.showWriteMail(mMailType, mSettingDetail, mGateWayPolicy, mMailDetail, mContactDetailList, mContactAddress);
            }
            if (mHideMailInterface) {
                mHideMailInterface = false;
                mWriteMail.hideWriteMail(mWriteMailHideTag);
            }
            if(mIsMailEdited){
                mIsMailEdited = false;
                mWriteMail.clickPushExitWriteMailInterface();
            }
        }
    };

    // toggle identity whether executing the js method for show mailList
    public static boolean mMailListShown = false;

    /*
     * This member is the list of mail.
     */
    public static List<Mail> mMailList = null;
    /**
     * List of MailStatus entries, each carrying a uid with read, star and deleted states, as
     * parseModifiedMailListJsonData builds them; modifyMailList applies such a list to an existing
     * mail list.
     */
    public static List<MailStatus> mModifiedLMailList=null;

    // whether or not success to delete mail list
    public static boolean deleteStatus = false;
    // whether is deleting mail status
    public static boolean isDeletingMailStatus = false;

    /*
     * This member is the Folder type, indicate current in outbox or draftbox or sent box
     */
    public static int isOutOrDraftOrSentBox = 0;

    // The cumulative transfer data attachments
    private long size;
    // The name of the downloading attachment
    private String downloadFileName;
    //The total size of the attachment
    private long totalSizeStr;

    public static Context mContext = null;

    private String mReadState;

    private String mStarState;

    private String mMailUids;
    /**
     * Static strings shared with the other mail classes; nothing in this class assigns them after
     * their empty initial values.
     */
    public static String finalUid="";
    public static String downloadingName="";
    public static String downloadingAttachID="";


    /**
     * new Handler() binds to the Looper of the thread running this constructor, which is where
     * every posted Runnable later runs. The Widget, ReadMailView and WriteMail created here go
     * into static fields, so building a second WebUtil replaces them for all code that reads those
     * statics. The default avatar is decoded once here and reused for every mail without an icon.
     */
    public WebUtil(HiWorkActivity anyOfficeActivity, Context context)
    {
        mContext = context;
        handler = new Handler();
        defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.user_s);
        mAnyOfficeActivity = anyOfficeActivity;
        inflater = LayoutInflater.from(mAnyOfficeActivity);
        mMailListView = new MailListView(anyOfficeActivity, context);
        mWidget = new Widget(anyOfficeActivity, context);
        mReadMailView = new ReadMailView(anyOfficeActivity, context, mWidget,null,mMailListView);
        mWriteMail = new WriteMail(anyOfficeActivity, context, mMailListView);
    }

    /**
     * Lazily recreates the read-mode attachment map if it was set to null; otherwise returns the
     * same shared insertion-ordered map.
     */
    public static LinkedHashMap<String, AttachmentDetail> getReadAttachMapInstance() {
        if (readAttachMap == null) {
            readAttachMap = new LinkedHashMap<String,AttachmentDetail>();
        }
        return readAttachMap;
    }

    /**
     * Write-mode counterpart of getReadAttachMapInstance, with the same lazy recreation when the
     * static map is null.
     */
    public static LinkedHashMap<String, AttachmentDetail> getWriteAttachMapInstance() {
        if (writeAttachMap == null) {
            writeAttachMap = new LinkedHashMap<String,AttachmentDetail>();
        }
        return writeAttachMap;
    }

    // hide all popupWindows
    public static void hideAllPopupWindow() {
        // Uses the static mWidget, so it only works after a WebUtil has been constructed; it
        // closes the reply, mark and download popups in that order.
        mWidget.hideReplyPopupWindow();
        mWidget.hideMarkPopupWindow();
        mWidget.hideDownPopupWindow();
    }

    /**
     * Always returns false after logging, so the back press is never consumed here.
     */
    public boolean onBackClick()
    {
        log("WebUtil::onBackClick");

        return false;
    }

    /**
     * Implemented in native code that the app's native library must register before jsGetLocation
     * is called.
     */
    public native String jsGetGPSLocation();

    /**
     * Update MailList.
     *
     * @param name folder name
     * @param jsonStr folder path
     * @param data mail json string
     * @param folderType folder type
     * @param SuccessFlg update success flag
     * @return void
     */
    @JavascriptInterface
    public void jsUpdateMailList(String name, String jsonStr, String data, int folderType, int SuccessFlg) {
        // The folderType is stored before parsing so other classes can tell which kind of folder
        // is shown. The parsed list replaces the shared list outright, sorted newest first; a
        // parse failure yields null, which sortMailListlbyDate passes through.
        log("updateMailList");
        isOutOrDraftOrSentBox = folderType;
        List<Mail> list = parseJsonData(data,jsonStr,folderType,false);
        mMailList = sortMailListlbyDate(list);
        mUpdateSuccess = SuccessFlg;
        mMessageTagForMailListView = SHOWMAILLIST;
        cFolderName = name;

        // Folder-change detection: with cFolderPath empty the new path is simply recorded (not a
        // change); a different path records the path and marks a change; the same path clears the
        // mark.
        if(TextUtils.isEmpty(cFolderPath)){
            cFolderPath = jsonStr;
            isFolderChanged = false;

        }else if(!cFolderPath.equals(jsonStr)){
            cFolderPath = jsonStr;
            isFolderChanged = true;
        }else{
            isFolderChanged = false;
        }

        handler.post(rMessageHandler);

    }

    /**
     * Stores the selected id in a static field of MailListView, then asks rMessageHandler to
     * refresh the list for the selection.
     */
    @JavascriptInterface
    public void jsSetShowMailId(String selectedMailId){
        log("jsSetShowMailId selectedMailId = " +selectedMailId);
        MailListView.SELECTED_MAIL_ID = selectedMailId;
        mSelectedListItem = true;
        handler.post(rMessageHandler);
    }

    /**
     * Append MailList.
     *
     * @param jsonStr folder path
     * @param data mail json string
     * @param FolderType folder type
     * @return void
     */
    @JavascriptInterface
    public void jsAppendMailList(String jsonStr, String data ,int FolderType) {
        // Appending is ignored while the list view is in search mode, so paged results for a
        // folder cannot mix into search results.
        log("appendMailList");
        if(!MailListView.isCurrentSearchMode){
            List<Mail> list = parseJsonData(data,jsonStr,FolderType,false);
            if (list == null) {
                log("appendMailList parse failed");
                return;
            }
            if (mMailList == null) {
                mMailList = new ArrayList<Mail>();
            }
            // The appended page is merged and the whole list re-sorted, because pages from the web
            // app may arrive out of date order.
            mMailList.addAll(list);
            // for list not in order
            mMailList = sortMailListlbyDate(mMailList);
            mMessageTagForMailListView = SHOWMAILLIST;
            handler.post(rMessageHandler);
        }
    }

    /**
     * delete MailItems.
     *
     * @param mailUids mail Uids
     * @return void
     */
    @JavascriptInterface
    public void jsDeleteMailItems(String mailUids) {
        // Empty or null UIDs are only logged; otherwise tag 2 makes rMessageHandler call
        // deleteMail with the edit-mode flag true.
        log("jsDeleteMailItems");
        if(TextUtils.isEmpty(mailUids)){
            log("jsDeleteMailItems mailUids is null");
        }else{
            log("jsDeleteMailItems mailUids = " + mailUids);
            mMailUids = mailUids;
            mMessageTagForMailListView = SHOWMAILLISTINEDITMODE;
            handler.post(rMessageHandler);
        }

    }

    /**
     * move MailItems.
     *
     * @param mailUids mail Uids
     * @return void
     */
    @JavascriptInterface
    public void jsMoveMailItems(String mailUids) {
        // Unlike jsDeleteMailItems, this uses the mMoveMailItems flag, so rMessageHandler calls
        // deleteMail with false; both share mMailUids, so the later call's UIDs win if both run
        // before the handler.
        log("moveMailItems");
        if(TextUtils.isEmpty(mailUids)){
            log("jsMoveMailItems mailUids is null");
        }else{
            log("jsMoveMailItems mailUids = " + mailUids);
            mMailUids = mailUids;
            mMoveMailItems = true;
            handler.post(rMessageHandler);
        }

    }

    /**
     * Adjust mailList position.
     *
     * @param left     x-axis
     * @param top      y-axis
     * @param right    x-axis
     * @param bottom   y-axis
     * @return void
     */

    @JavascriptInterface
    public void jsAdjustMailList(int left, int top, int right, int bottom, int home ,String name, String screenOrie) {
        // Only records the geometry, folder name, home flag and orientation; nothing is posted. A
        // later jsShowMailList or jsShowMailListInEditMode uses these values, so the web app must
        // call this first to place the list.
        log("adjustMailList left = " + left + ",top" + top + ",right" + right
                + ",bottom" + bottom);
        currentFolderName = name;
        mailHome = home;
        screenOrientation = screenOrie;
        mailListLeft = left;
        mailListRight=right;
        mailListTop = top;
        mailListBottom = bottom;
    }

    /**
     * Private overload reached from the public jsShowMailList(int, String); it only raises the
     * plain show flag.
     */
    private void jsShowMailList() {
        log("showMailList");
        mMailListShown = true;
        handler.post(rMessageHandler);
    }

    /**
     * Raises both show flags, so rMessageHandler calls showMailListInEdit and then showMailList in
     * one pass.
     */
    private void jsShowMailListInEditMode() {
        log("jsShowMailListInEditMode");
        mMailListShown = true;
        mMailListShownInEdit = true;
        handler.post(rMessageHandler);
    }

    /**
     * Show mailList.
     *
     * @return void
     */
    @JavascriptInterface
    public void jsShowMailList(int mode, String state) {
        // Mode 1 records the search state before showing; mode 2 shows in edit mode; any other
        // mode shows normally but keeps the previous searchState.
        switch (mode) {
            case SHOWMAILLIST: {
                log("jsShowMailList searchState = " +state);
                searchState = state;
                jsShowMailList();
                break;
            }
            case SHOWMAILLISTINEDITMODE: {
                jsShowMailListInEditMode();
                break;
            }
            default: {
                jsShowMailList();
                break;
            }
        }
    }

    /**
     * Get the current position of the phone.
     *
     * @return void
     */
    @JavascriptInterface
    public String jsGetLocation(){
        // Delegates straight to the native jsGetGPSLocation and returns its string unchanged to
        // the web page.
        return jsGetGPSLocation();
    }


    /**
     * Hide mailList.
     *
     * @return void
     */
    @JavascriptInterface
    public void jsHideMailList() {
        // Sets the hide flag; if a show flag is pending in the same pass, rMessageHandler shows
        // first and then hides.
        log("HideMailList");
        mHideListShown = true;
        handler.post(rMessageHandler);
    }

    /**
     * Set mail list status.
     *
     * @param mode mail list mode
     * @return void
     */
    @JavascriptInterface
    public void jsSetMailListMode(int mode) {
        // Switching modes always clears the selection: with a list, restoreMailListChecked
        // unchecks every mail; without one, the view's selected UIDs and count are reset directly.
        log("SetMailListMode mode = " + mode);
        MailListView.mMailMode = mode;
        if (mMailList != null) {
            mMailList = restoreMailListChecked(mMailList,CANCEL_SELECTED_MAILS);
        } else {
            mMailListView.setSelectedMailUids("");
            mMailListView.setSelectedMailCount(0);
        }
        mMailModeChange = true;
        handler.post(rMessageHandler);
    }

    /**
     * Select All mailItems.
     *
     */
    @JavascriptInterface
    public void jsSelectAllMails() {
        // Acts as a toggle: when the view's selected count equals the list size, every mail is
        // unchecked, otherwise every mail is checked. In search mode the view's search list is
        // changed in place and the shared mMailList is left alone. An empty or null list posts
        // nothing.
        log("jsSelectAllMails");
        isSearchMode = mMailListView.isSearchState();
        if(isSearchMode){
            List<Mail> mSearchList = mMailListView.getSearchList();
            if(mSearchList!=null&&mSearchList.size()>0){
                if(mMailListView.getSelectedMailCount() == mSearchList.size()){
                    //Has checked all
                    log("has select all mail manual in search mode.");
                    restoreMailListChecked(mSearchList,CANCEL_SELECTED_MAILS);
                }else{
                    //Not checked all
                    log("not has select all mail manual in search mode.");
                    restoreMailListChecked(mSearchList,SELECTE_ALL_MAILS);
                }
                mSelectedAllMail = true;
                handler.post(rMessageHandler);
            }
        }else{
            if (mMailList != null && mMailList.size() > 0) {
                //has checked all mails,then cancel selected all mails.
                if(mMailListView.getSelectedMailCount() == mMailList.size()){
                    log("has select all mail manual");
                    mMailList = restoreMailListChecked(mMailList,CANCEL_SELECTED_MAILS);
                }else{
                    //Not checked all.
                    log("not has select all mail manual");
                    mMailList = restoreMailListChecked(mMailList,SELECTE_ALL_MAILS);
                }
                mSelectedAllMail = true;
                handler.post(rMessageHandler);
            }
        }
    }

    /**
     * Mark star MailItems.
     *
     * @param
     */
    @JavascriptInterface
    public void jsMarkStarItems(String mailUids, String starState) {
        // Both arguments must be non-empty; tag 35 then routes the star change through
        // rMessageHandler's switch.
        log("jsMarkStarItems");
        if(TextUtils.isEmpty(mailUids) || TextUtils.isEmpty(starState)){
            log("jsMarkStarItems mailUids or starState is null");
        }else{
            mMailUids = mailUids;
            mStarState = starState;
            mMessageTagForMailListView = 35;
            handler.post(rMessageHandler);
        }

    }

    /**
     * Mark read MailItems.
     *
     * @param mailUids
     * @param readState
     */
    @JavascriptInterface
    public void jsMarkReadItems(String mailUids, String readState) {
        // Same pattern as jsMarkStarItems with tag 9, storing the read state instead of the star
        // state.
        log("jsMarkReadItems");
        if(TextUtils.isEmpty(mailUids) || TextUtils.isEmpty(readState)){
            log("jsMarkReadItems mailUids or starState is null");
        }else{
            mMailUids = mailUids;
            mReadState = readState;
            mMessageTagForMailListView = 9;
            handler.post(rMessageHandler);
        }

    }

    /**
     * Update summary
     *
     * @param id        mailItem id
     * @param data      mailItem content
     */
    @JavascriptInterface
    public void jsUpdateMailSummary(String jsonStr, String id, String data) {
        // The summary flag is raised even when there is no list, in which case nothing is posted
        // and the flag waits for the next rMessageHandler run. The 10 ms delay only defers the
        // redraw; the Mail object is updated at once on the calling thread.
        log("jsUpdateMailSummary");
        mMailSummaryShown = true;
        if (mMailList != null) {
            mMailList = updateSummaryMailItems(id, data, mMailList);
            handler.postDelayed(rMessageHandler, 10);
        }
    }

    /**
     * Set backgroud network status
     *
     * @param
     * @return void
     */
    @JavascriptInterface
    public void jsUpdateNetStatus(int offline) {
        // The value is passed unchanged to MailListView.setOffline on the next run of
        // rMessageHandler.
        log("offline =" + offline);
        netWorkFlag = offline;
        handler.post(rMessageHandler);
    }

    /**
     * Determine whether refresh the mail
     *
     * @param
     * @return void
     */
    @JavascriptInterface
    public void jsRefreshState(int isRefresh) {
        log("isRefresh = " + isRefresh);
        // Inverted mapping: 1 stores false and any other value, such as 0, stores true.
        isRefreshMail = (isRefresh != 1);
        handler.post(rMessageHandler);
    }

    /**
     * Show toast message
     *
     */
    @JavascriptInterface
    public void jsToast(String message) {
        // The text is stored even when it is not shown; null or empty messages, or a missing
        // widget, post nothing.
        log("jsToast message = " + message);
        showToastMessage = message;
        if (mWidget != null && message != null && !"".equals(message)) {
            mToast = 1;
            handler.post(rMessageHandlerForWidget);
        }
    }

    /**
     * Show loading dialog
     *
     */
    @JavascriptInterface
    public void jsShowMessageDialog(String message) {
        // Same guard as jsToast; a null or empty message shows no loading dialog.
        log("jsShowMessageDialog message = " + message);
        showMessageDlgMessage = message;
        if (mWidget != null && message != null && !"".equals(message)) {
            mMessageTagForLoading = 1;
            handler.post(rMessageHandlerForWidget);
        }
    }

    /**
     * Hide loading dialog
     *
     */
    @JavascriptInterface
    public void jsHideMessageDialog() {
        // Sets tag 2, which rMessageHandlerForWidget only reaches when no toast or show-loading
        // tag is pending.
        if (mWidget != null) {
            mMessageTagForHideLoading = 2;
            handler.post(rMessageHandlerForWidget);
        }
    }

    /**
     * Select dialog
     *
     */
    @JavascriptInterface
    public void jsShowSelectDialog(int markUnread, int markFlag, double middleX, double middleY,
            int phone) {
        // Coordinates arrive as doubles and are truncated toward zero, so 120.9 becomes 120.
        // selectPhone is only ever set to true here; a call with phone other than 1 leaves
        // whatever value it already had.
        log("markUnread=" + markUnread + ";markFlag=" + markFlag
                + ";middleX=" + middleX + ";middleY=" + middleY + ";phone = "+phone);
        this.markFlag = markFlag;
        this.markUnread = markUnread;
        selectMiddleX = (int) middleX;
        selectMiddleY = (int) middleY;
        if (phone == 1) {
            selectPhone = true;
        }
        mMessageTagForSelect = 5;
        handler.post(rMessageHandlerForWidget);
    }

    /**
     * Cancel Select dialog
     *
     */
    @JavascriptInterface
    public void jsHideSelectDialog() {
        // Tag 6 ranks below the show-select and adjust tags in rMessageHandlerForWidget, so it is
        // handled in a later run if those are pending too.
        mMessageTagForHideSelect = 6;
        handler.post(rMessageHandlerForWidget);
    }

    /**
     * adjust Flag menu Positioning
     *
     * @param left  left
     * @param top   top
     */
    @JavascriptInterface
    public void jsAdjustFlagMenu(double left, double top) {
        // Truncates the tablet menu position to ints, as jsShowSelectDialog does, before posting
        // tag 12.
        selectLeft = (int) left;
        selectTop = (int) top;
        mMessageTagForAdjustSelect = 12;
        handler.post(rMessageHandlerForWidget);
    }

    /**
     * Show confirm dialog
     *
     */
    @JavascriptInterface
    public void jsShowConfirmDialog(String type, String title, String message, String buttons) {
        // A null message or null or empty buttons string cancels the request; type and title may
        // be null and are passed through as given.
        if (mWidget == null || message == null || buttons == null || "".equals(buttons)) {
            return;
        }
        confirmType = type;
        confirmTitle = title;
        confirmMsg = message;
        confirmBtns = buttons;
        mMessageTagForConfirm = 7;
        handler.post(rMessageHandlerForWidget);
    }

    /**
     * Hide confirm dialog
     *
     */
    @JavascriptInterface
    public void jsHideConfirmDialog() {
        if (mWidget != null) {
            mMessageTagForHideConfirm = 8;
            handler.post(rMessageHandlerForWidget);
        }
    }

    /**
     * Show contact detail view
     *
     * @param data contact detail data
     */
    @JavascriptInterface
    public void jsShowDetailView(String data) {
        // The JSON is mapped into a PersonDetail by JsonUtil; the result, possibly null on bad
        // input, is handed to Widget.showContactDetail when tag 16 is handled.
        Log.d("zpp","jsShowDetailView----data = "+data);
        contactDetail = (PersonDetail) JsonUtil.getBeanFromJson(data, PersonDetail.class);
        mMessageTagForShowContactDetail = 16;
        handler.post(rMessageHandlerForWidget);
    }

    /**
     * Show attachment dialog
     *
     */
    @JavascriptInterface
    public void jsShowAttachmentDialog() {
        // Tag 18 is served by the static mWriteMail, not by the widget, even though it goes
        // through rMessageHandlerForWidget.
        log_w("jsShowAttachmentDialog");
        mMessageTagForAttachment = 18;
        handler.post(rMessageHandlerForWidget);
    }




    /**
     * Show popupwindow.
     */
    @JavascriptInterface
    public void jsShowPopupWindow(int markRead,int markStar) {
        // markRead and markStar are stored as the phone popup's unread and flag states, then tag 9
        // is posted for the widget handler.
        Log.d("WebUtil","jsShowPopupWindow markRead = "+markRead + ":markStar="+markStar);
        phoneMarkUnread = markRead;
        phoneMarkFlag = markStar;
        mMessageTagForPopupMenu = 9;
        handler.post(rMessageHandlerForWidget);
    }

    /**
     * Hide popupwindow.
     */
    @JavascriptInterface
    public void jsHidePopupWindow() {
        // Tag 10 is checked after the show-popup tag, so a show and hide posted together resolve
        // as two separate runs.
        mMessageTagForHidePopupMenu = 10;
        handler.post(rMessageHandlerForWidget);
    }

    /**
     *
     * @param jsonData json string
     * @param folderName folder name
     * @return mailList
     */
    private List<Mail> parseJsonData(String jsonData, String folderName, boolean isSearchMode) {
        // Returns an empty list for null or empty input and null when any required field fails to
        // parse. In search mode it records the search parameters in the static mSearched fields;
        // otherwise it updates maxCount. A JSONException there is caught so the items still parse.
        List<Mail> list = new ArrayList<Mail>();
        JSONObject dataObj = null;
        Bitmap bitmap = null;
        HashMap<String, Bitmap> bitMapList = new HashMap<String, Bitmap>();
        if(jsonData == null || jsonData.equals(""))
        {
            return list;
        }
        else {
            try
            {
                JSONObject jObject = new JSONObject(jsonData);
                try {
                    if (isSearchMode) {
                        mSearchedFolderPath = jObject.getString("folderPath");
                        mSearchedMailType = jObject.getInt("searchMailType");
                        mSearchedType = jObject.getInt("searchType");
                        mSearchedKey = jObject.getString("searchKey");
                        android.util.Log.d("SearchMode", "mSearchedFolderPath = " + mSearchedFolderPath + " mSearchedMailType = " + mSearchedMailType + " mSearchedType = " + mSearchedType + " mSearchedKey = " + mSearchedKey);
                    } else {
                        // Integer.valueOf throws NumberFormatException, not JSONException, on a
                        // non-numeric maxCount, so that case skips the inner catch and the outer
                        // catch returns null for the whole list.
                        maxCount = Integer.valueOf(jObject.getString("maxCount"));
                    }
                } catch(JSONException e){
                    e.printStackTrace();
                }
                JSONArray jArray = jObject.getJSONArray("items");
                int len = jArray.length();
                log("array length" + len);
                BitmapFactory.decodeResource(
                        mContext.getResources(), R.drawable.user_s);

                // Per item, Icon, uid, serverdate, hasAttachment, flag, priority and starFlag are
                // required: a missing one aborts the whole parse. The sender, recipients, subject
                // and summary have their own catches and default to empty values.
                if(0 < len)
                {
                    for(int i = 0; i < len; i++)
                    {
                        Mail m = new Mail();
                        dataObj = jArray.getJSONObject(i);
                        String imgPath = dataObj.getString("Icon");

                        // An empty Icon path uses the default avatar. Otherwise the file is read
                        // once per path and the rounded bitmap is cached in bitMapList for the
                        // rest of this call, so mails sharing an icon share one Bitmap.
                        if (imgPath.equals(""))
                        {
                            m.setHeadImage(defaultBitmap);
                        }
                        else
                        {
                            if (bitMapList.get(imgPath) == null)
                            {
                                InputStream in = null;
                                ByteArrayOutputStream bos = null;
                                try {
                                    File file = new File(imgPath);
                                    in = new FileInputStream(file);
                                    bos = new ByteArrayOutputStream();
                                    byte[] buffer = new byte[1024];
                                    int retSize;
                                    // Reads the image in 1024-byte chunks into memory before
                                    // decoding, so the whole file is buffered once.
                                    while ((retSize = in.read(buffer, 0, 1024)) != -1) {
                                        bos.write(buffer, 0, retSize);
                                        bos.flush();
                                    }
                                    buffer = bos.toByteArray();
                                    bitmap = BitmapFactory.decodeByteArray(buffer, 0,
                                            buffer.length);
                                    bitmap = toRoundCorner(bitmap, 4);
                                    bitMapList.put(imgPath, bitmap);
                                    m.setHeadImage(bitmap);
                                } catch (Exception e) {
                                    // fall back to the image bundled in the assets
                                    try
                                    {
                                        bitmap = BitmapFactory.decodeStream(mAnyOfficeActivity
                                                .getResources().getAssets().open("template/" + imgPath));
                                        m.setHeadImage(bitmap);
                                    }
                                    catch (Exception e1)
                                    {
                                        log("Set bitmap error:" + e1.getMessage());
                                        m.setHeadImage(defaultBitmap);
                                    }
                                }
                                finally {
                                    if (bos != null) {
                                        bos.close();
                                    }
                                    if (in != null) {
                                        in.close();
                                    }
                                }
                            }
                            else
                            {
                                Bitmap bmp = bitMapList.get(imgPath);
                                m.setHeadImage(bmp);
                            }
                        }

                        m.setUid(dataObj.getString("uid"));

                        try
                        {
                            String fName = dataObj.getJSONObject("from").getString("displayName");
                            String fAddress = dataObj.getJSONObject("from").getString("address");
                            // Without a display name the sender shows the text before the first
                            // '@' of the address, for example "support" for an address starting
                            // with "support@". An address without '@' is used whole, and an empty
                            // address gives an empty name.
                            if (fName.equals(""))
                            {
                                if (!fAddress.equals("")) {
                                    int index = fAddress.indexOf("@");
                                    if (index >= 0) {
                                        fName = fAddress.substring(0, index);
                                        m.setFromName(fName);
                                    }
                                    else {
                                        m.setFromName(fAddress);
                                    }
                                }
                                else {
                                    m.setFromName("");
                                }
                            }
                            else {
                                m.setFromName(fName);
                            }
                        }
                        catch (JSONException e)
                        {
                            log("Set fromname failed!");
                            m.setFromName("");
                        }

                        try
                        {
                            JSONArray jToArray = dataObj.getJSONArray("to");
                            m.setToNames(getDisplayName(jToArray));
                        }
                        catch (JSONException e)
                        {
                            log("Set toname failed!");
                            m.setToNames(new String[0]);
                        }

                        try
                        {
                            JSONArray jCcArray = dataObj.getJSONArray("cc");
                            m.setCCNames(getDisplayName(jCcArray));
                        }
                        catch (JSONException e)
                        {
                            log("Set ccname failed!");
                            m.setCCNames(new String[0]);
                        }

                        try
                        {
                            JSONArray jBccArray = dataObj.getJSONArray("bcc");
                            m.setBCCNames(getDisplayName(jBccArray));
                        }
                        catch (JSONException e)
                        {
                            log("Set bccname failed!");
                            m.setBCCNames(new String[0]);
                        }

                        try
                        {
                            m.setTitle(dataObj.getString("subject"));
                        }
                        catch (JSONException e)
                        {
                            log("Set tile failed!");
                            m.setTitle("");
                        }

                        try
                        {
                            m.setContent(dataObj.getString("summary"));
                        }
                        catch (JSONException e)
                        {
                            log("Set summary failed!");
                            m.setContent("");
                        }

                        // serverdate is preferred and date is used only when serverdate is empty;
                        // both feed sortMailListlbyDate, which orders these strings.
                        String serverDate = dataObj.getString("serverdate");
                        if(null != serverDate && !serverDate.equals("")) {
                            m.setReceiveDate(serverDate);
                        } else {
                            m.setReceiveDate(dataObj.getString("date"));
                        }


                        // Numeric fields map to booleans: hasAttachment 1, flag 1 (read), priority
                        // 2 (important) and starFlag 1 are true, and any other value is false.
                        boolean hasAtta = (dataObj.getInt("hasAttachment")==1)?true:false;
                        m.setAttachment(hasAtta);

                        m.setRead((dataObj.getInt("flag")==1)?true:false);
                        m.setImportant((dataObj.getInt("priority")==2)?true:false);
                        m.setFlag((dataObj.getInt("starFlag")==1)?true:false);
                        m.setFolderName(folderName);
                        // Each parsed mail starts unchecked with its delete button state 0, so a
                        // fresh list never carries a previous selection.
                        m.setCheckOn(false);
                        m.setMaxMailCount(maxCount);
                        m.setDeleteBtnStatus(0);
                        list.add(m);
                    }
                }
            }
            catch(Exception e) {
                log("parse json failed:" + e.getMessage());
                list = null;
            }
        }
        return list;
    }

    /**
     * Draws an opaque white rounded rectangle (-0x1 sets every ARGB channel to 255) on a
     * transparent bitmap of the same size, then draws the source with SRC_IN so only pixels inside
     * the rounded shape keep the image. With pixels = 4 the corners are cut with a 4 px radius.
     */
    private Bitmap toRoundCorner(Bitmap bitmap, int pixels) {

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-0x1);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Returns one name per entry, in array order: the displayName, or else the text before the
     * first '@' of address, or the whole address, or an empty string when both are empty. A
     * missing displayName or address key throws JSONException to the caller, which parseJsonData
     * catches and replaces with an empty array.
     */
    public String[] getDisplayName(JSONArray items) throws JSONException
    {
        String[] displayNameStringArray = new String[items.length()];
        if(items != null && items.length() > 0)
        {
            for(int j = 0; j < items.length(); j++)
            {
                String displayName = "";
                JSONObject jo = (JSONObject)items.get(j);
                displayName = jo.getString("displayName");
                if(null != displayName && !displayName.equals(""))
                {
                    displayNameStringArray[j] = displayName;
                }
                else
                {
                    String fromAddress = jo.getString("address");
                    if (null != fromAddress && !fromAddress.equals(""))
                    {
                        int index = fromAddress.indexOf("@");
                        if (index >= 0)
                        {
                            displayName = fromAddress.substring(0, index);
                            displayNameStringArray[j] = displayName;
                        }
                        else
                        {
                            displayNameStringArray[j] = fromAddress;
                        }
                    }
                    else
                    {
                        displayNameStringArray[j] = "";
                    }
                }
            }
        }
        return displayNameStringArray;
    }


    /**
     * Wraps the three-argument parser and stamps every parsed mail with folderType; a null result
     * from the parser is returned unchanged.
     */
    private List<Mail> parseJsonData(String JsonData,String folderName, int folderType, boolean isSearchMode)
    {
        List<Mail> m = null;
        m = parseJsonData(JsonData, folderName, isSearchMode);
        if (m != null)
        {
            for(Mail mail : m)
            {
                mail.setFolderType(folderType);
            }
        }
        return m;
    }

    /**
     * Parses the uid and read, star and deleted states of each item, each 1 meaning true. Any
     * JSONException, including a missing key in one item, discards the whole list and returns
     * null.
     */
    private List<MailStatus> parseModifiedMailListJsonData(String JsonData,String folderName)
    {
        List<MailStatus> list = null;
        try
        {
            JSONObject jObject = new JSONObject(JsonData);
            list = new ArrayList<MailStatus>();
            JSONArray jArray = jObject.getJSONArray("items");
            int len = jArray.length();
            for (int i = 0; i < len; i++)
            {
                MailStatus mailStatus = new MailStatus();
                JSONObject dataObj = jArray.getJSONObject(i);
                mailStatus.setUid(dataObj.getString("uid"));
                mailStatus.setRead((dataObj.getInt("flag") == 1) ? true : false);
                mailStatus.setFlag((dataObj.getInt("starFlag") == 1) ? true : false);
                mailStatus.setDeleted((dataObj.getInt("deleted") == 1) ? true : false);
                list.add(mailStatus);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Sorts in place and returns the same list. The comparator compares the date strings in
     * reverse, so the string that compares greater comes first; this gives newest first only when
     * the strings sort in time order. A null list is logged and returned as null.
     */
    private List<Mail> sortMailListlbyDate(List<Mail> l) {
        if (l == null) {
            log("sortMailListlbyDate list is null");
        } else {
            Collections.sort(l, new Comparator<Mail>() {
                @Override
                public int compare(Mail lhs, Mail rhs) {
                    return rhs.getReceiveDate().compareTo(lhs.getReceiveDate());
                }
            });
        }
        return l;
    }


    /*
     *cancel items ischecked
     * @param List<Mail>
     * @param mode  cancel or select all mails
     */
    private List<Mail> restoreMailListChecked(List<Mail> mailList,int mode) {
        // Returns a new list holding the same Mail objects with their check state set by mode. The
        // view's selected UIDs are always rebuilt from every mail, joined by commas with the
        // trailing comma removed, so mails a, b, c give "a,b,c". The selected count becomes 0 for
        // mode 0 and the list size for mode 1.
        List<Mail> list = new ArrayList<Mail>();
        String selectedMailUids = "";
        mMailListView.setSelectedMailUids("");
        if (CANCEL_SELECTED_MAILS == mode) {
            mMailListView.setSelectedMailCount(0);
        } else if (SELECTE_ALL_MAILS == mode) {
            mMailListView.setSelectedMailCount(mailList.size());
        }
        for (Mail m : mailList) {
            selectedMailUids += m.getUid()+",";
            if (CANCEL_SELECTED_MAILS == mode) {
                m.setCheckOn(false);
            } else if (SELECTE_ALL_MAILS == mode) {
                m.setCheckOn(true);
            }
            list.add(m);
        }
        if (selectedMailUids.length() > 0) {
            mMailListView.setSelectedMailUids(selectedMailUids.substring(0, selectedMailUids.length() - 1));
        }
        return list;
    }

    /**
     * Finds the first mail whose uid equals id and replaces its content; a null summary or unknown
     * id leaves the list unchanged. The same list instance is returned.
     */
    private List<Mail> updateSummaryMailItems(String id, String summary,
                                              List<Mail> list) {
        Mail mail;
        if (summary != null) {
            mail = getMail(id, list);
            if (mail != null) {
                mail.setContent(summary);
            }
        }
        return list;
    }

    /**
     * Maps true to View.VISIBLE and false to View.GONE, so hidden views take no layout space.
     */
    public static int getVisibleFlag(boolean bShow) {
        int flag = View.VISIBLE;
        if (bShow) {
            flag = View.VISIBLE;
        } else {
            flag = View.GONE;
        }
        return flag;
    }

    /**
     * For each status entry, the matching mail by uid gets the new read and star states and is
     * removed when marked deleted; uids not in the list are skipped. The old list is modified in
     * place and returned.
     */
    private List<Mail> modifyMailList(List<MailStatus> modifiedMailList,List<Mail> oldMailList){
        for(int i = 0; i < modifiedMailList.size(); i++)
        {
            MailStatus mail = modifiedMailList.get(i);
            Mail oldMail = getMail(mail.getUid(),oldMailList);
            if(oldMail != null){
                oldMail.setRead(mail.isRead());
                oldMail.setFlag(mail.isFlag());
                if (mail.isDeleted()){
                    oldMailList.remove(oldMail);
                }
            }
        }
        return oldMailList;

    }

    // get mail object through mail mailId
    private Mail getMail(String id, List<Mail> list) {
        // Linear search returning the first mail with an equal uid, or null for a null list or no
        // match.
        Mail m = null;
        int i = 0;
        if (list != null) {
            for (i = 0; i < list.size(); i++) {
                if (list.get(i).getUid().equals(id)) {
                    m = list.get(i);
                    break;
                }
            }
        }
        return m;
    }

    /**
     * Debug logging under the WebUtil tag; error writes at error level under the same tag.
     */
    public static void log(String msg)
    {
        Log.d(TAG, msg);
    }

    public static void error(String msg)
    {
        Log.e(TAG, msg);
    }

    /**
     * Write-mail messages go under their own WriteMail tag so they can be filtered apart from list
     * logs.
     */
    public static void log_w(String msg)
    {
        Log.d("WriteMail", msg);
    }

    /**
     * This method is used to retrieve gateway policy information.
     *
     * @param gateWayPolicy
     */
    @JavascriptInterface
    public void jsSetGateWayPolicy(String gateWayPolicy) {
        // Parsed policy is stored in a static field and is read on the next showWriteMail; empty
        // input stores null.
        Log.d("WriteMail", "jsSetGateWayPolicy gateWayPolicy = " + gateWayPolicy);
        mGateWayPolicy = parseGateWayPolicy(gateWayPolicy);
    }

    /**
     * This method is used to retrieve email settings information.
     *
     * @param settingsJson
     */
    @JavascriptInterface
    public void jsSetSettings(String settingsJson) {
        // Stored statically and passed to WriteMail.showWriteMail on the next rWriteMail run;
        // empty input stores null.
        Log.d("WriteMail", "settingsJson = " + settingsJson);
        mSettingDetail = parseSettingDetail(settingsJson);
    }

    /**
     * This method is used to update the local contact list
     * @param data
     */

    @JavascriptInterface
    public void jsUpdateLocalContacts(String data){
        // Replaces the static localList that getIdAndDisplayName searches first.
        Log.d("zpp","jsUpdateLocalContacts----data = "+data);
        List<Contact> contactlist = (List<Contact>) JsonUtil.getListFromJson(data, Contact.class);
        localList = contactlist;
    }

    /**
     *
     * This method is use to buffer contacts
     */
    @JavascriptInterface
    public void jsUpdateBufferContacts(String dataString){
        // Replaces the static bufferList, searched by getIdAndDisplayName only when no local
        // contact matched.
        Log.d("zpp","jsUpdateBufferContacts----data = "+dataString);
        List<Contact> _list = (List<Contact>) JsonUtil.getListFromJson(dataString, Contact.class);
        bufferList = _list;
    }
    /**
     * This method is use to contact for enterprise
     */
    @JavascriptInterface
    public void jsUpdateEnterpriseContacts(String data,String filter)
    {
        Log.d("zpp", "jsUpdateEnterpriseContacts----data = " + data + ";filter = " + filter);
        JsonUtil.getListFromJson(data, Contact.class);
    }



    /**
     * This method is used to retrieve contact detail information.
     *
     * @param data
     */
    @JavascriptInterface
    public void jsUpdateContactDetail(String data) {
        // Parsed detail goes straight to ContactDetailView's static update method on the calling
        // bridge thread, without a Handler post.
        Log.d("zpp","jsUpdateContactDetail----data = "+data);
        PersonDetail _contactDetail = (PersonDetail) JsonUtil.getBeanFromJson(data,
                PersonDetail.class);
        ContactDetailView.updateContactDetail(_contactDetail);
    }

    /**
     * This method is used to retrieve call action from webapp
     *
     * @param mailType
     * @param mailInfoJson
     */
    @JavascriptInterface
    public void jsWriteMail(String mailType, String mailInfoJson) {
        // The type is stored for showWriteMail. Every type except "others" parses mailInfoJson
        // into mMailDetail; for "others" the raw string is kept as mContactAddress and mMailDetail
        // keeps its earlier value. Posting rWriteMail then opens the editor.
        Log.d("WriteMail", "jsWriteMail mailType = " + mailType + " mailInfoJson = " + mailInfoJson);
        mShowMailInterface = true;
        mMailType = mailType;
        if (!mailType.equals("draft") && !mailType.equals("outbox")) {
            if (mailType.equals("reply") || mailType.equals("forward")) {
                getMailDetailInfo(mailInfoJson, GETMAILDETAILJSON);
            }
            else if(mailType.equals("others")){
                getMailDetailInfo(mailInfoJson, GETMAILDETAILSTRING);
            }
            else {
                getMailDetailInfo(mailInfoJson, GETMAILDETAILJSON);
            }
        } else {
            getMailDetailInfo(mailInfoJson, GETMAILDETAILJSON);
        }
        handler.post(rWriteMail);
    }

    /**
     * This method is used to determine whether the mail has been edited
     */
    @JavascriptInterface
    public void jsIsMailEdited(){
        // Asks WriteMail to handle the exit request through rWriteMail rather than directly, so
        // the call reaches it on the Handler thread.
        Log.d("WriteMail", "jsIsMailEdited");
        mIsMailEdited = true;
        handler.post(rWriteMail);
    }

    /**
     * This method is used to retrieve hide writemail view signal
     * (writemail view is closed or send the mail successfully)
     *
     * @param hideFlag
     */
    @JavascriptInterface
    public void jsHideWriteMail(String hideFlag) {
        // The flag string is stored and handed to hideWriteMail unchanged, so the web app's value
        // decides how the editor closes.
        Log.d("WriteMail", "jsHideWriteMail hideFlag = " + hideFlag);
        mHideMailInterface = true;
        mWriteMailHideTag = hideFlag;
        handler.post(rWriteMail);
    }

    /**
     * This method is used to receive contact list from webApp
     *
     * @param contactsJson
     */
    @JavascriptInterface
    public void jsAddContacts(String contactsJson) {
        // Replaces the contact list, marks mAddContactFlag as 1 and raises the show flag, so
        // showWriteMail runs again with the new contacts and the previously stored type, mail and
        // address.
        Log.d("WriteMail", "jsAddContacts contactsJson = " + contactsJson);
        mContactDetailList = (ArrayList<ContactDetail>) JsonUtil.getListFromJson(contactsJson,ContactDetail.class);
        if (mContactDetailList != null) {
            for (int i = 0; i < mContactDetailList.size(); i++) {
                Log.d("WriteMail", "contactId = " + mContactDetailList
                        .get(i).getContactId() + " address = "
                        + mContactDetailList.get(i).getAddress() + " displayName = "
                        + mContactDetailList.get(i).getDisplayName());
            }
        }
        else {
            Log.d("WriteMail", "jsAddContacts mContactDetailList is null.");
        }
        mAddContactFlag = 1;
        mShowMailInterface = true;
        handler.post(rWriteMail);
    }

    /**
     * This method is to pass saved (outbox or draft)mail content information
     *
     * @param draftOutboxMailInfo
     */
    @JavascriptInterface
    public void jsUpdateWriteMailInfo(String draftOutboxMailInfo) {
        // Parses the saved mail into mMailDetail and reopens the editor with the current
        // mMailType, which jsWriteMail set earlier.
        Log.d("WriteMail", "draftOutboxMailInfo = " + draftOutboxMailInfo);
        getMailDetailInfo(draftOutboxMailInfo, GETMAILDETAILJSON);
        mShowMailInterface = true;
        handler.post(rWriteMail);
    }

    /**
     * This method is used to parse mail contents sent over by the webapp.
     *
     * @param mailInfoJson json
     */
    private MailDetail parseMailDetail(String mailInfoJson) {
        // Maps the JSON with JsonUtil and logs each To recipient; it assumes the mapping succeeded
        // and that getTo returns a list of ContactDetail.
        MailDetail mailDetail = (MailDetail) JsonUtil.getBeanFromJson(mailInfoJson,MailDetail.class);
        Log.d("WriteMail", "subject = " + mailDetail.getSubject()
                + "content = " + mailDetail.getContent());
        int len = mailDetail.getTo().size();
        for (int i = 0 ; i < len; i++)
        {
            Log.d("WriteMail", "len = "+len+" displayName = " + ((ContactDetail) mailDetail.getTo().get(i)).getDisplayName() + " address = " + ((ContactDetail) mailDetail.getTo().get(i)).getAddress());
        }
        return mailDetail;
    }

    /**
     * This method is used to parse gateway policy information sent over by the
     * webapp.
     *
     * @param gateWayPolicyJson json string
     */
    private GateWayPolicy parseGateWayPolicy(String gateWayPolicyJson) {
        // Empty input returns null; otherwise the mapped policy's send and attachment-save
        // settings are logged before it is returned.
        GateWayPolicy gateWayPolicy = null;
        if (gateWayPolicyJson == null || gateWayPolicyJson.equals("")) {
            return gateWayPolicy;
        }
        gateWayPolicy = (GateWayPolicy) JsonUtil.getBeanFromJson(gateWayPolicyJson,
                GateWayPolicy.class);
        Log.d("WriteMail", "permitSendMail = " + gateWayPolicy.getPermitSendMail()
                + " attachmentSaveEn = " + gateWayPolicy.getAttachmentSaveEn());
        return gateWayPolicy;
    }

    /**
     * This method is used to parse mail settings sent over by the
     * webapp.
     *
     * @param settingDetailJson json string
     */
    private SettingDetail parseSettingDetail(String settingDetailJson) {
        // Same pattern as parseGateWayPolicy for settings, logging the signature and picture
        // setting.
        SettingDetail settingDetail = null;
        if (settingDetailJson == null || settingDetailJson.equals("")) {
            return settingDetail;
        }
        settingDetail = (SettingDetail) JsonUtil.getBeanFromJson(settingDetailJson,
                SettingDetail.class);
        Log.d("WriteMail", "parseSettingDetail signature = " + settingDetail.getSignature()
                + " pictureEnabled = " + settingDetail.getPicture());
        return settingDetail;
    }

    /**
     * This method is used to receive contact list from webApp
     *
     * @param contacts json string
     */
    public ArrayList<ContactDetail> parseContactDetailList(String contacts) {
        // Returns null for empty input. Each array element must hold contactId, address and
        // displayName; on the first JSONException the loop stops and the contacts parsed so far
        // are returned.
        ArrayList<ContactDetail> contactList = null;
        if (contacts == null || contacts.equals("")) {
            return contactList;
        }
        contactList = new ArrayList<ContactDetail>();
        JSONArray contactArr = null;
        try {
            contactArr = new JSONArray(contacts);
            int len = contactArr.length();
            Log.d("WriteMail", "contact len " + len);
            for (int i = 0; i < len; i++) {
                JSONObject contactJsonObj = (JSONObject) contactArr.get(i);
                ContactDetail temp = new ContactDetail();
                temp.setContactId(contactJsonObj.getString("contactId"));
                temp.setAddress(contactJsonObj.getString("address"));
                temp.setDisplayName(contactJsonObj.getString("displayName"));
                Log.d("WriteMail", "contactId = " + contactJsonObj
                        .getString("contactId") + ",address = " + contactJsonObj
                        .getString("address") + " displayName = " + contactJsonObj
                        .getString("displayName"));
                contactList.add(temp);
            }
        } catch (JSONException e) {
            Log.d("WriteMail", "parse contact detail fail " + e.getMessage());
        }
        return contactList;
    }

    /**
     * This method is used to put contacts together
     * @param obj
     * @return
     */
    public ContactDetail getContactDetail(JSONObject obj) {
        // Fields are set in order; if a key is missing, the fields after it stay at their defaults
        // and the partly filled object is still returned.
        ContactDetail contact = new ContactDetail();
        try {
            contact.setContactId(obj.getString("contactId"));
            contact.setAddress(obj.getString("address"));
            contact.setDisplayName(obj.getString("displayName"));
        } catch (JSONException e) {
            Log.d("WriteMail", "getContactDetail fail " + e.getMessage());
        }
        return contact;
    }


    /**
     * This method is used to get ContactId and DisplayName based on emailAddress
     * @return
     */
    public static ContactDetail getIdAndDisplayName(String emailAddress,String name){
        // Resolves a recipient address to an id and name. Local contacts are checked first against
        // all three addresses, ignoring case, then buffered contacts against the primary address
        // only. A found contact gives its display name or, if blank, its Chinese name. If still
        // blank, the trimmed name argument is used, else the text before '@'. A blank address
        // returns an empty ContactDetail.
        List<Contact> localDevList = localList;
        List<Contact> buffList = bufferList;

        ContactDetail contactDetail = new ContactDetail();
        Contact contact = null;
        String contactId = "";
        String displayName = "";

         if(emailAddress==null||emailAddress.trim().equals("")){
             return contactDetail;
         }
        //Find in local contact firstly.
        if (localDevList != null && localDevList.size() > 0) {
           for(Contact _contact: localDevList){
               if(emailAddress.toLowerCase().equals(_contact.getEmailAddress().toLowerCase())
                       ||emailAddress.toLowerCase().equals(_contact.getEmailAddress2().toLowerCase())
                       ||emailAddress.toLowerCase().equals(_contact.getEmailAddress3().toLowerCase())){

                   contact = _contact;
                   break;
               }
           }
        }
        if(contact!=null){
            contactId = contact.getId();
            displayName = contact.getDisplayName();
            if(displayName==null||displayName.trim().equals("")){
                displayName = contact.getChineseName();
            }
        }else if (buffList != null && buffList.size() > 0) {
            for(Contact _contact: buffList){
                if(emailAddress.toLowerCase().equals(_contact.getEmailAddress().toLowerCase())){
                    contact = _contact;
                    break;
                }
            }
            if(contact!=null){
                contactId = contact.getId();
                displayName = contact.getDisplayName();
                if(displayName==null||displayName.trim().equals("")){
                    displayName = contact.getChineseName();
                }
            }

        }

        // Example: no contact matches "team@host" and name is null, so the display name becomes
        // "team" and the contact id stays empty.
        if(displayName==null||displayName.trim().equals("")){
            if(name!=null&&!name.trim().equals("")){
                displayName = name.trim();
            }else{
                int index = emailAddress.indexOf("@");
                if(index!=-1){
                    displayName = emailAddress.substring(0,index);
                }else{
                    displayName = emailAddress;
                }
            }
        }
        Log.d("zpp","getIdAndDisplayName --contactDetail----" +
                        "contactId"+contactId+";displayName: "+displayName+";email:"+emailAddress);
        contactDetail.setContactId(contactId);
        contactDetail.setDisplayName(displayName);
        contactDetail.setAddress(emailAddress);

        return contactDetail;
    }

    /**
     * This method is used to get writemail ui
     * @return
     */
    public WriteMail getWriteMail() {
        // Returns the static WriteMail, which is shared across all WebUtil instances.
        return mWriteMail;
    }

    public ReadMailView getReadMailView() {
        return mReadMailView;
    }

    /**
     * Pending read-mail actions consumed by readHandler; each is set by a bridge method and
     * cleared when applied.
     */
    private  boolean mReadMailViewShow = false;
    private  boolean mReadMailViewHide = false;
    private  boolean mMarkRead = false;
    private  boolean mMarkStar = false;
    private  boolean mDisablePreviousBtn = false;
    private  boolean mDisableNextBtn = false;
    private  boolean mImageDownload = false;
    /**
     * Applies pending read-mail updates on the Handler thread in a fixed order: title, mail info,
     * read mark, star mark, disabled buttons, finished images, show, hide, finished attachment.
     * When show and hide are both pending, the view is shown and then hidden in the same pass.
     */
    Runnable readHandler = new Runnable() {
        public void run() {
            if(mUpdateMailTitle){
                mUpdateMailTitle = false;
                mReadMailView.updateMailTitle(currentNum, totalNum);
            }
            if(mUpdateMailInfo){
                mUpdateMailInfo = false;
                mReadMailView.updateMailInfo(mailDetail);
            }
            if(mMarkRead){
                mMarkRead = false;
                mReadMailView.markRead(markReadValue);
            }
            if(mMarkStar){
                mMarkStar = false;
                mReadMailView.markStar(markStarValue);
            }
            if(mDisablePreviousBtn){
                mDisablePreviousBtn = false;
                mReadMailView.disableButton("previousMail");
            }
            if(mDisableNextBtn){
                mDisableNextBtn = false;
                mReadMailView.disableButton("nextMail");
            }
            if(mImageDownload){
                mImageDownload = false;
                mReadMailView.finishDownloadImages(uid);
            }
            if(mReadMailViewShow){
                mReadMailViewShow = false;
                mReadMailView.showReadMail();
            }
            if(mReadMailViewHide){
                mReadMailViewHide = false;
                mReadMailView.hideReadMail();
            }
            if(mFinishDownload){
                mFinishDownload = false;
                mReadMailView.finishDownloadAttachment(finishedFileName,finishedAttachID,finishResult);
            }

        }
    };
    /**
     * This method is used to hide readmail interface
     * @return void
     */
    @JavascriptInterface
    public void jsHideReadMail(){
        // Raises the hide flag and posts readHandler; the actual hide happens later on the Handler
        // thread.
        Log.d("WebUtil","jsHideReadMail start");
        mReadMailViewHide = true;
        handler.post(readHandler);
        Log.d("WebUtil","jsHideReadMail end");
    }
    /**
     * This method is used to show readmail interface
     * @return void
     */
    @JavascriptInterface
    public void jsShowReadMail(){
        // Raises the show flag; readHandler applies any pending title or content updates before
        // showing the view.
        Log.d("WebUtil","jsShowReadMail start");
        mReadMailViewShow = true;
        handler.post(readHandler);
        Log.d("WebUtil","jsShowReadMail end");
    }

    @JavascriptInterface
    public void jsMarkReadResponse(String uid,String value,String result){
        Log.d("WebUtil","jsMarkReadResponse start:");

        // Only a numeric result of 1 counts as success; otherwise the response is logged and
        // ignored. A null value still marks as read, reusing the previous markReadValue.
        if(uid == null || result == null || Integer.parseInt(result) != 1){
            Log.d("WebUtil","markRead failed, uid:"+uid+";result:"+result);
            return;
        }
        mMarkRead = true;
        if(value!=null){
        markReadValue = Integer.parseInt(value);
        }
        handler.post(readHandler);
    }
    @JavascriptInterface
    public void jsMarkStarResponse(String uid,String value,String result){
        Log.d("WebUtil","jsMarkStarResponse start:");

        // Same success rule as jsMarkReadResponse, applied to the star state.
        if(uid == null || result == null || Integer.parseInt(result) != 1){
            Log.d("WebUtil","markStar failed, uid:"+uid+";result:"+result);
            return;
        }
        mMarkStar = true;
        if(value!=null){
            markStarValue = Integer.parseInt(value);
        }
        handler.post(readHandler);
    }


    /**
     * Set by jsUpdateMailTitle and consumed first in readHandler, which passes the stored position
     * and total, such as 3 and 20.
     */
    private  boolean mUpdateMailTitle = false;
    @JavascriptInterface
    public void jsUpdateMailTitle(int currentNum,int totalNum){
        Log.d("WebUtil","jsUpdateMailTitle start:");
        mUpdateMailTitle = true;
        this.currentNum = currentNum;
        this.totalNum = totalNum;
        handler.post(readHandler);
    }

    /**
     * Has an empty body: enabling a button from the web app has no native effect.
     */
    @JavascriptInterface
    public void jsEnableButton(String button){

    }

    @JavascriptInterface
    public void jsDisableButton(String button){

        Log.d("WebUtil","jsDisableButton:"+button);
        // Only "previousMail", compared ignoring case, disables the previous button; any other
        // value, including null, disables the next button.
        if(button!=null&&"previousMail".equalsIgnoreCase(button)){
            mDisablePreviousBtn = true;
        }else{
            mDisableNextBtn = true;
        }
        handler.post(readHandler);
    }

    /**
     * Latest mail detail from jsUpdateMailInfo and its pending flag; uid holds the id from the
     * last jsMailImagesDownloaded call.
     */
    private  MailDetail mailDetail = null;
    private  boolean mUpdateMailInfo = false;
    private  String uid = "";
    /**
     * This method is to pass the current mailDetail content information
     *
     * @param mailInfo
     */
    @JavascriptInterface
    public void jsUpdateMailInfo(String mailInfo,String result){
        Log.d("WebUtil","jsUpdateMailInfo mailInfo = "+mailInfo);

        // Requires a non-null mailInfo and a result of 1; a JSON that maps to null is logged and
        // nothing is posted.
        if(mailInfo == null || result == null || 1 != Integer.parseInt(result)){
            Log.d("WebUtil","jsUpdateMailInfo failed ");
            return;
        }
        mailDetail = (MailDetail) JsonUtil.getBeanFromJson(mailInfo,MailDetail.class);
        if(mailDetail!=null){
            mUpdateMailInfo = true;
        }else{
            Log.d("WebUtil","jsUpdateMailInfo failed \uff1aparse JSON to MailDetail get null ");
            return;
        }
        handler.post(readHandler);
    }

    /**
     * The uid is stored before validation, so a failed call still replaces the uid a pending
     * readHandler run would pass to finishDownloadImages.
     */
    @JavascriptInterface
    public void jsMailImagesDownloaded(String uid,String result){
        Log.d("WebUtil","jsMailImagesDownloaded start:");
        this.uid = uid;
        if(uid == null || result == null || 1 != Integer.parseInt(result)){
            Log.d("WebUtil","jsMailImagesDownloaded do nothing in android: uid:"+uid);
            return;
        }
        mImageDownload = true;
        handler.post(readHandler);
    }
    /**
     * Uid and attachment id of the download in progress, passed to setDownloadProcess; a null
     * attachID is stored as an empty string.
     */
    private String downloadUid = "";
    private String downloadAttachID = "";
    /**
     * size arrives as a decimal string and is parsed with Long.parseLong, while totalSize is
     * already a long. The values are shown through tag 20 of the widget handler, which is only
     * reached when no higher-priority widget tag is pending.
     */
    @JavascriptInterface
    public void jsDownloadProcess(String size, String fileName ,long totalSize,String uid,String attachID,String type){
        Log.d("WebUtil","jsDownloadProcess start: size:"+size+";fileName:"+fileName+";totalSize:"+totalSize+";uid:"+uid+";sourceType:"+type);
        mMessageTagForShowDownloadDlg = 20;
        this.size = Long.parseLong(size);
        this.downloadFileName = fileName;
        this.totalSizeStr = totalSize;
        this.source = type;
        this.downloadUid = uid;
        if(attachID == null){
            this.downloadAttachID = "";
        }else{
            this.downloadAttachID = attachID;
        }

        handler.post(rMessageHandlerForWidget);
    }
    /**
     * Tag 21 is checked after tag 20 in the same run, so a pending progress update is drawn before
     * the dialog hides.
     */
    @JavascriptInterface
    public void jsHideDownloadDialog(){
        Log.d("WebUtil","jsHideDownloadDialog start:");
        mMessageTagForHideDownloadDlg = 21;
        handler.post(rMessageHandlerForWidget);
    }
    /**
     * Stored in the static downloadBrokenPolicy, which starts as "0", for other classes to read.
     */
    @JavascriptInterface
    public void jsSetDownloadBrokenPolicy(String downloadPolicy){
        Log.d("WebUtil","jsSetDownloadBrokenPolicy start,downloadPolicy:"+downloadPolicy);
        downloadBrokenPolicy = downloadPolicy;
        Log.d("WebUtil","jsSetDownloadBrokenPolicy end,downloadPolicy:"+downloadBrokenPolicy);
    }

    /**
     * Result of the last finished attachment download, consumed by readHandler; source holds the
     * type string from jsDownloadProcess.
     */
    private boolean mFinishDownload = false;
    private String finishedFileName = "";
    private String finishedAttachID = "";
    private String finishResult = "";
    private String source = "";
    @JavascriptInterface
    public void jsSetAttachDownloadStatus(String fileName,String attachID,String result){
        Log.d("WebUtil","jsSetAttachDownloadStatus start:"+fileName+";"+attachID+";"+result);
        // All three values must be non-empty, or the call is only logged and no view is updated.
        if(fileName == null || attachID == null || result ==null ||
                "".equals(fileName) || "".equals(attachID) || "".equals(result)){

            Log.d("WebUtil","the parameter for jsSetAttachDownloadStatus is error");
        }else{
            mFinishDownload = true;
            finishedFileName = fileName;
            finishedAttachID = attachID;
            finishResult = result;
            handler.post(readHandler);

        }

        Log.d("WebUtil","jsSetAttachDownloadStatus end");

    }


    /**
     * This method is used to return left position of 'maillist'
     * @return
     */
    public int getMailListLeft() {
        // Accessors for the list bounds recorded by jsAdjustMailList; the setters change them
        // without redrawing, so new values take effect at the next show.
        return mailListLeft;
    }

    public void setMailListLeft(int mailListLeft) {
        this.mailListLeft = mailListLeft;
    }

    /**
     * This method is used to return top position of 'maillist'
     * @return
     */
    public int getMailListTop() {
        return mailListTop;
    }

    public void setMailListTop(int mailListTop) {
        this.mailListTop = mailListTop;
    }

    /**
     * This method is used to return right position of 'maillist'
     * @return
     */
    public int getMailListRight() {
        return mailListRight;
    }

    public void setMailListRight(int mailListRight) {
        this.mailListRight = mailListRight;
    }

    /**
     * This method is used to return bottom position of 'maillist'
     * @return
     */
    public int getMailListBottom() {
        return mailListBottom;
    }

    public void setMailListBottom(int mailListBottom) {
        this.mailListBottom = mailListBottom;
    }

    /**
     * This method is used to parse mail details
     * (through webapp to send mail content information)
     *
     * @param mailInfoJson
     * @param flag
     */
    public void getMailDetailInfo(String mailInfoJson, int flag) {
        // With GETMAILDETAILJSON an empty input clears mMailDetail and anything else is parsed;
        // with any other flag the string becomes mContactAddress, or an empty string when empty.
        // Each path leaves the other field as it was.
        if (flag == GETMAILDETAILJSON) {
            if (mailInfoJson == null || mailInfoJson.equals("")) {
                mMailDetail = null;
            }
            else {
                mMailDetail = parseMailDetail(mailInfoJson);
            }
        }
        else {
            if(mailInfoJson == null || mailInfoJson.equals("")) {
                mContactAddress = "";
            }
            else {
                mContactAddress = mailInfoJson;
            }
        }
    }

    /**
     * This method is used to return maillist class
     * @return void
     */
    public MailListView getMailList(){
        // Returns the MailListView this instance created in its constructor, not a list of mails.
        return mMailListView;
    }

    /**
     *
     *
     * @param folderPath path of searched folder
     * @param mailJson mail json string of searched folder
     * @param success success flag of the search
     * @return void
     */
    private int updateSearchMailListSuccess;
      /**
       * Both arguments must be non-empty. Parsing in search mode records the search parameters and
       * uses the folder type of the last normal list update. The shared list is replaced only when
       * success is 1, but the view is redrawn either way with the success value, so a failed
       * search shows the previous list.
       */
      @JavascriptInterface
      public void jsUpdateSearchMailList(String folderPath, String mailJson, int success) {
          if (!TextUtils.isEmpty(folderPath)&&!TextUtils.isEmpty(mailJson)) {
              android.util.Log.d("SearchMode", "folderPath = " + folderPath + " mailJson = " + mailJson + " success = " + success);
              updateSearchMailListSuccess = success;
              List<Mail> searchMailList = parseJsonData(mailJson, folderPath, isOutOrDraftOrSentBox, true);
              if (success == 1) {
                  mMailList = sortMailListlbyDate(searchMailList);
              }
              showSearchedMailList = 1;
              handler.post(mSearchModeHandler);
          } else {
              android.util.Log.d("SearchMode", "folderPath and mailJson is null");
          }
    }

    /**
     * Hands the current shared list and the stored success value to
     * MailListView.updateSearchedMailList once per flagged post.
     */
    Runnable mSearchModeHandler = new Runnable() {
        public void run() {
            if (showSearchedMailList == 1) {
                showSearchedMailList = 0;
                mMailListView.updateSearchedMailList(mMailList, updateSearchMailListSuccess);
            }
        }
    };

    /**
     * Set to 1 by jsUpdateSearchMailList and reset to 0 when mSearchModeHandler runs.
     */
    private int showSearchedMailList = 0;

    /**
     * This method is used to get folder name and folder path from hybrid;
     * @param folderProtocolJsonStr folder name and folder path
     * @return void
     */
    @JavascriptInterface
    public void jsSetMailboxInfo(String folderProtocolJsonStr) {
        // Replaces the static folder info and logs each folder's type and path, then refreshes the
        // folder-name statics. Empty input keeps the previous info.
        if (!TextUtils.isEmpty(folderProtocolJsonStr)) {
            android.util.Log.d("SearchMode", "folderProtocolJsonStr = " + folderProtocolJsonStr);
            mProtocolAndFolders = (ProtocolAndFolders) JsonUtil.getBeanFromJson(folderProtocolJsonStr,
                    ProtocolAndFolders.class);
            String protocol = mProtocolAndFolders.getServerType();
            android.util.Log.d("SearchMode", "protocol = " + protocol);
            for (FolderName folder : mProtocolAndFolders.getFolders()) {
                android.util.Log.d("SearchMode","type = " + folder.getType() + " path = " + folder.getPath());
            }
            setDraftAndOutboxFolderName();
        }
    }

    /**
     * This method is used to set the names of the special folders
     * @param
     * @return void
     */
    private void setDraftAndOutboxFolderName() {
        // Maps each folder type string to its static name field: inbox, unreadBox, favBox, drafts,
        // outbox, sent and trash. Unknown types are ignored, a repeated type keeps the last path,
        // and types missing from the list keep their previous names.
        if (mProtocolAndFolders != null) {
            for (FolderName folder : mProtocolAndFolders.getFolders()) {
                String folderType = folder.getType();
                String folderName = folder.getPath();
                if (folderType.equals("inbox")) {
                    inboxFolderName = folderName;
                }
                else if (folderType.equals("unreadBox")) {
                    unreadFolderName = folderName;
                }
                else if (folderType.equals("favBox")) {
                    flagFolderName = folderName;
                }
                else if (folderType.equals("drafts")) {
                    draftFolderName = folderName;
                }
                else if (folderType.equals("outbox")) {
                    outboxFolderName = folderName;
                }
                else if (folderType.equals("sent")) {
                    sentFolderName = folderName;
                }
                else if (folderType.equals("trash")) {
                    trashFolderName = folderName;
                }
            }
        }
    }
}
