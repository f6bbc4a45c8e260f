/*
 * Holds the shared values of the hybrid mail UI: numeric message codes, bottom-bar and button ids,
 * status flags, folder names, size steps, and HTML/CSS fragments. Every field is a compile-time
 * constant, so its value is copied into the classes that use it, and changing one means
 * recompiling those classes. The numbers are grouped by purpose and are not unique across the
 * interface. Many codes reuse 0, 1, 2 or 9, so a value only means something within the group that
 * reads it. Several HTML fragments open tags that only their matching END fragment closes, so they
 * work as sets joined in head, middle, end order.
 */
package com.huawei.svn.hiwork.hybridui;

/**
 * Fields declared in an interface are public, static and final even without those modifiers, and
 * any class implementing it can use every name unqualified.
 */
public interface Constant {

    /**
     * The value 0 is shared with HIDE_SPLIT_SCREEN, HIDE_SEARCH_BAR, FAILED, UNSTAR, UNREAD and
     * other zero codes, so it is only compared within its own group.
     */
    public static final int DEFORT_MESSAGE = 0;

    public static final int SHOW_MESSAGE_DIALOG_MESSAGE = 1;

    public static final int HIDE_MESSAGE_DIALOG_MESSAGE = 2;

    /**
     * This is out of numeric order and has the same value, 9, as SHOW_POPUPWINDOW_MESSAGE.
     */
    public static final int MODIFIED_MAIL_READ_STATUS = 9;

    /**
     * Message codes 1 to 8 in this block run in sequence, apart from the 9 declared above.
     */
    public static final int MOVE_MAIL_MESSAGE = 3;

    public static final int STARFLAG_MAIL_MESSAGE = 4;

    public static final int MODIFIED_MAIL_STAR_STATUS = 35;

    public static final int SETREAD_MAIL_MESSAGE = 5;

    public static final int SHOW_MAIL_MESSAGE = 6;

    public static final int HIDE_MAIL_MESSAGE = 7;

    public static final int SETMAIL_MODE_MESSAGE = 8;

    public static final int SHOW_POPUPWINDOW_MESSAGE = 9;

    public static final int HIDE_POPUPWINDOW_MESSAGE = 10;

    /**
     * The value 2 is also used by HIDE_MESSAGE_DIALOG_MESSAGE and EDIT_BOTTOM_BAR.
     */
    public static final int DELETE_MAIL_MESSAGE = 2;

    public static final int EDIT_BOTTOM_BAR = 2;

    /**
     * Bottom-bar modes: normal is 1, edit is 2 (declared above) and search is 3.
     */
    public static final int NORMAL_BOTTOM_BAR = 1;

    public static final int SEARCH_BOTTOM_BAR = 3;

    /**
     * Bottom button slots are numbered 1 to 4, with 5 set aside as the value for any other button.
     */
    public static final int BOTTOM_ONE_BTN = 1;

    public static final int BOTTOM_TWO_BTN = 2;

    public static final int BOTTOM_THR_BTN = 3;

    public static final int BOTTOM_FOR_BTN = 4;

    public static final int BOTTOM_OTHER_BTN = 5;

    /**
     * Paired show/hide values: 0 hides and 1 shows, for both split screen and the search bar.
     */
    public static final int HIDE_SPLIT_SCREEN = 0;

    public static final int SHOW_SPLIT_SCREEN = 1;

    /**
     * Orientation codes start at 1, so 0 is not a valid orientation.
     */
    public static final int LANDSCAPE = 1;

    public static final int PORTRAIT = 2;

    public static final int ADJUST_SELECT_MENUS_MESSAGE = 12;

    /**
     * The confirm-dialog codes 7 and 8 are the same numbers as HIDE_MAIL_MESSAGE and
     * SETMAIL_MODE_MESSAGE.
     */
    public static final int SHOW_CONDIRM_DIALOG_MESSAGE = 7;

    public static final int HIDE_CONDIRM_DIALOG_MESSAGE = 8;

    public static final int HIDE_SEARCH_BAR = 0;

    public static final int SHOW_SEARCH_BAR = 1;

    /**
     * Contact-detail dialog codes 16 and 17 continue the dialog numbering after the popup codes 14
     * and 15.
     */
    public static final int SHOW_CONTACT_DETAIL_DIALOG = 16;

    public static final int HIDE_CONTACT_DETAIL_DIALOG = 17;

    public static final int SELECT_CONTACT_NOT_FROM_DROPDOWN_MENU = 0;

    public static final int SELECT_CONTACT_FROM_DROPDOWN_MENU = 1;

    /**
     * A string identifier, not a number; its text is compared or used as a lookup name, so
     * changing the value changes what it matches.
     */
    public static final String PAD_SPLIT_SCREEN_INFO = "mPadSplitScreenConfig";

    public static final int BOTTOM_BAR_HEIGHT = 45;

    public static final double MINI_PAD = 7.8;

    /**
     * Result flags: 1 for success and 0 for failure, so a zero value reads as failure.
     */
    public static final int SUCCESS = 1;

    public static final int FAILED = 0;

    public static final int SENG_MAIL = 1;

    public static final int SHOW_SELECT_DIALOG_MESSAGE = 5;

    public static final int HIDE_SELECT_DIALOG_MESSAGE = 6;

    /**
     * Loading-dialog states, where 2 adds a third state alongside show (1) and hide (0).
     */
    public static final int SHOW_LOADING_DIALOG = 1;

    public static final int HIDE_LOADING_DIALOG = 0;

    public static final int SHOW_FAILURE_TOAST = 2;

    public static final int CLICK_PUSH_EXIT_WRITE_MAIL = 1;

    public static final int NORMAL_EXIT_WRITE_MAIL = 0;

    /**
     * Edit-operation codes 1 to 4 cover forward, reply, create and modify, with no zero case.
     */
    public static final int MAIL_REQ_OP_EDITTO_FORWARD = 1;

    public static final int MAIL_REQ_OP_EDITTO_REPLY = 2;

    public static final int MAIL_REQ_OP_EDITTO_CREATE = 3;

    public static final int MAIL_REQ_OP_EDITTO_MODIFY = 4;

    /**
     * The value 3 is the same as BCC_CONTAINER and BCC_CAPSULE.
     */
    public static final int TO_TYPE = 3;

    /**
     * The container and capsule ids use the same numbers for each recipient field (To 1, Cc 2, Bcc
     * 3), so one value picks the matching pair.
     */
    public static final int TO_CONTAINER = 1;

    public static final int TO_CAPSULE = 1;

    public static final int CC_CONTAINER = 2;

    public static final int CC_CAPSULE = 2;

    public static final int BCC_CONTAINER = 3;

    public static final int BCC_CAPSULE = 3;

    public static final int SUBJECT_TYPE = 1;

    public static final int RESET_LOCATION_FINISHED = 1;

    public static final int LOAD_WEBVIEWCONTENT_FINISHED = 0;

    /**
     * Opens a div without closing it, so the caller must append LABEL_DIV_END after the reply
     * content.
     */
    public static final String REPLY_CONTENT_STYLE = "<div name=\"content\" style=\"word-break:break-all;\">";

    /**
     * An opening div with a top border and a base64 PNG data URL as a background image repeated
     * along x. Like the fragment above, it has to be closed with LABEL_DIV_END.
     */
    public static final String SEPARATE = "<div name=\"AnyOffice-Background-Image\" style=\"border-top:1px solid #B5C4DF;font-size:14px;line-height:20px;word-break:break-all;padding:8px; background-image:url(data:image/png;base64,"
                    + "iVBORw0KGgoAAAANSUhEUgAAAAEAAABBCAYAAAAQTc7lAAAACXBIWXMAAAsTAAALEwEAmpwYAAAABGdBTUEAALGOfPtRkwAAACBjSFJNAAB6JQAAgIMAAPn/AACA6QAAdTAAAOpgAAA6mAAAF2+SX8VGAAAAN0lEQVR42mJ48u7PfyYGBoZ/cOIvKgsb8QeVhZ/4jYX7GwsXpxh+gghTcLoFJ4HmS2wEUlgBBgAjPkNRQlGPfAAAAABJRU5ErkJggg==)"
                    + "; background-repeat: repeat-x;\">";

    public static final String LABEL_DIV_START = "<div>";

    public static final String LABEL_DIV_END = "</div>";

    public static final String LABEL_BR = "<br/>";

    public static final String LABEL_B_START = "<b>";

    public static final String LABEL_B_END = "</b>";

    public static final String LABEL_HTML_END = "</html>";

    /**
     * Download flags are strings rather than ints, so they are compared as text. "0" is both
     * NOT_DOWNLOAD and OPERATION_OPEN, and "1" is both DOWNLOAD_FINISH and
     * OPERATION_DOWNLOAD_BEFORE_OPEN.
     */
    public static final String DOWNLOAD_FINISH = "1";

    public static final String OPERATION_DOWNLOAD = "2";

    public static final String OPERATION_DOWNLOAD_BEFORE_OPEN = "1";

    public static final String DOWNLOAD_BROKEN_ENABLE = "1";

    public static final String DOWNLOAD_BROKEN_DISABLE = "0";

    public static final String OPERATION_OPEN = "0";

    public static final String NOT_DOWNLOAD = "0";

    /**
     * Star and read states use 1 for set and 0 for cleared.
     */
    public static final int STAR = 1;

    public static final int UNSTAR = 0;

    public static final int READ = 1;

    public static final int UNREAD = 0;

    /**
     * Folder identifiers compared as text; drafts is plural and the starred and unread views use
     * camel-case names.
     */
    public static final String INBOX_TYPE = "inbox";

    public static final String OUTBOX_TYPE = "outbox";

    public static final String SENT_TYPE = "sent";

    public static final String TRASH_TYPE = "trash";

    public static final String DRAFT_TYPE = "drafts";

    public static final String FLAG_TYPE = "favBox";

    public static final String UNREAD_TYPE = "unreadBox";

    public static final int SEARCH_DRAFT_OUTBOX_FOLDER = 3;

    /**
     * Size steps in rising order are SMALLEST 50, SMALLER 75, NORMAL 100, LARGER 150 and LARGEST
     * 200, with 100 as the neutral value.
     */
    public static final int NORMAL = 100;

    public static final int SMALLER = 75;

    public static final int LARGER = 150;

    public static final int SMALLEST = 50;

    public static final int LARGEST = 200;

    public static final String NEED_LOAD_MIME = "1";

    /**
     * These two lowercase fields are the content-type and charset strings for HTML text.
     */
    public static final String mimeType = "text/html";

    public static final String encoding = "utf-8";

    /**
     * Importance is a string flag: "2" marks a mail important and "0" marks it not important.
     */
    public static final String MAIL_IMPORTANT = "2";

    public static final String MAIL_NOT_IMPORTANT = "0";

    /**
     * Attachment state strings: "0" not downloaded, "1" downloaded, "2" downloading and "3"
     * paused.
     */
    public static final String ATTACHEMENT_DOWNLOADING = "2";

    public static final String GT_PACKAGE_NAME = "com.gigatrust.GTAndroidClient";

    /**
     * A directory path used together with the package name above.
     */
    public static final String GT_ATTACHMENT_SAVE_PATH = "/AnyOffice/download/attachment/RMSmail";

    public static final String ATTACHMENT_DOWNLOADED = "1";

    public static final String ATTACHMENT_PAUSE = "3";

    public static final String ATTACHMENT_NOT_DOWNLOAD = "0";

    /**
     * Attachment and download dialog codes run 18 (show attachment), 19 (hide attachment), 20
     * (show download), 21 (hide download).
     */
    public static final int HIDE_DOWNLOAD_DIALOG = 21;

    public static final int SHOW_DOWNLOAD_DIALOG = 20;

    public static final int HIDE_ATTACHMENT_DIALOG = 19;

    public static final int SHOW_ATTACHMENT_DIALOG = 18;

    public static final int REPLY_FORWARD_ATTACHMENT = 2;

    /**
     * The value 0 is the default type code, outside the 1 to 4 range of the typed documents below.
     */
    public static final int TYPE_DEFAULT = 0;

    /**
     * The string names are declared in doc, xls, ppt, txt order, but the int codes run doc 1, ppt
     * 2, xls 3, txt 4. Match by name, not by position.
     */
    public static final String TYPE_DOC_STR = "doc";

    public static final String TYPE_XLS_STR = "xls";

    public static final String TYPE_PPT_STR = "ppt";

    public static final String TYPE_TXT_STR = "txt";

    public static final int TYPE_DOC = 1;

    public static final int TYPE_XLS = 3;

    public static final int TYPE_PPT = 2;

    public static final int TYPE_TXT = 4;

    public static final int SHOW_REPLY_POPUPWINDOW_MESSAGE = 14;

    public static final int SHOW_MARK_POPUPWINDOW_MESSAGE = 15;

    public static final int HAS_ATTACHMENT = 1;

    public static final int OTHER_ATTACHMENT = 1;

    /**
     * Update-result codes are 1 for success and 2 for failure, unlike the 1/0 pair of SUCCESS and
     * FAILED.
     */
    public static final int UPDATE_MAILLIST_SUCCESS = 1;

    public static final int UPDATE_MAILLIST_FAIL = 2;

    public static final int UPDATE_MAIL_MESSAGE = 1;

    /**
     * A fixed count of 500.
     */
    public static final int RETURN_SEARCH_MAIL_COUNT = 500;

    /**
     * Start of the "more content" block. It opens a span and a paragraph; the caller's prompt text
     * goes after this fragment and before MIDDLE_1.
     */
    public static final String MAIL_CONTENT_LEFT_AREA_STR_HEAD = "<span style='width:100%;height:100px !important;border-top:3px dashed #DDD;margin-top:20px !important;font-size: 14px;z-index:10;position:absolute;left:0px;right:0px;' ><p style='margin-top:1em !important;margin-bottom:1em !important;margin-left:10px'>";

    /**
     * Closes the paragraph and opens a rounded div. Its onclick makes the hidden floatingBarsG
     * element visible and then navigates the page to a fixed local address.
     */
    public static final String MAIL_CONTENT_LEFT_AREA_STR_MIDDLE_1 = "</p><div id='downloadLable' style='border:1px solid #BFC2C5;background-color:#EFF2F7;margin-left:20px;margin-right:50px;width:220px;line-height:20px;padding:5px 30px 5px 15px;border-radius:8px;text-decoration:none;' "
                    + " onclick=document.getElementById('floatingBarsG').style.display='';window.location='http://svnlocal/nativeMail/readMoreMailContent';>";

    /**
     * Adds the floatingBarsG anchor, which starts hidden and holds twelve blockG bars with ids
     * rotateG_01 to rotateG_12. It then opens the label anchor, whose text the caller appends
     * next.
     */
    public static final String MAIL_CONTENT_LEFT_AREA_STR_MIDDLE_2 = "<a id='floatingBarsG' style='display:none;'><div class='blockG' id='rotateG_01'></div><div class='blockG' id='rotateG_02'></div><div class='blockG' id='rotateG_03'></div><div class='blockG' id='rotateG_04'></div>"
                    + "<div class='blockG' id='rotateG_05'></div><div class='blockG' id='rotateG_06'></div><div class='blockG' id='rotateG_07'></div><div class='blockG' id='rotateG_08'></div><div class='blockG' id='rotateG_09'></div><div class='blockG' id='rotateG_10'></div><div class='blockG' id='rotateG_11'></div><div class='blockG' id='rotateG_12'></div></a><a style='margin-left:30px;'>";

    /**
     * Closes the label anchor, the div and the span opened by HEAD and MIDDLE_1, in that order.
     */
    public static final String MAIL_CONTENT_LEFT_AREA_STR_END = "</a></div></span>";

    /**
     * Start of the load-MIME block: a centered div and paragraph, with the caller's prompt text
     * placed right after it.
     */
    public static final String NEED_LOAD_MIME_START = "<div style='width: 100%;height:100px !important;border-top: 3px dashed #DDD;margin-top:20px;font-size: 14px;z-index:10;position:absolute;left:0px;right:0px;text-align: center;' ><p style='margin-top:1em !important;margin-bottom:1em !important;margin-left:10px;'>";

    /**
     * Closes the paragraph and adds a hidden progress image from the app assets. The link's
     * onclick shows that image, hides the link itself and then navigates to a fixed local address,
     * so one tap swaps the link for the progress image.
     */
    public static final String NEED_LOAD_MIME_MIDDLE = "</p><img id='moreMailContentId' src='file:///android_asset/process.gif' style='line-height:30px;height:28px;margin-top:20px;vertical-align:middle;display:none'><a id='downloadLable' style='padding: 5px 15px 5px 15px;color: #157EFB;text-decoration:none;' "
                    + "onclick=document.getElementById('moreMailContentId').style.display='';document.getElementById('downloadLable').style.display='none';window.location='http://svnlocal/nativeMail/loadMIMEMailContent';>";

    /**
     * Closes the anchor and the div opened by NEED_LOAD_MIME_START and NEED_LOAD_MIME_MIDDLE.
     */
    public static final String NEED_LOAD_MIME_END = "</a></div>";

    /**
     * Styles the ids emitted by MAIL_CONTENT_LEFT_AREA_STR_MIDDLE_2, so it must be in the same
     * page for the spinner to appear. Each 2x5 bar is scaled to 0.4 and fades from black to white
     * over 1.04s, repeating forever. The twelve rotateG rules place the bars around a 32x32 box at
     * angles from -150deg to 180deg. Their delays step down by about 0.07s (for example 1.10s,
     * 1.03s, 0.93s), so the fades run in sequence around the ring. Each property is repeated with
     * moz, webkit, ms and o prefixes.
     */
    public static final String MAIL_CONTENT_LEFT_AREA_STYLE_CSS = " <style> #floatingBarsG{"
                    + "position:absolute;width:32px;height:32px}.blockG{position:absolute;background-color:#FFFFFF;width:2px;height:5px;"
                    + "-moz-border-radius:8px 8px 0 0;-moz-transform:scale(0.4);-moz-animation-name:fadeG;-moz-animation-duration:1.04s;"
                    + "-moz-animation-iteration-count:infinite;-moz-animation-direction:linear;-webkit-border-radius:8px 8px 0 0;-webkit-transform:scale(0.4);"
                    + "-webkit-animation-name:fadeG;-webkit-animation-duration:1.04s;-webkit-animation-iteration-count:infinite;-webkit-animation-direction:linear;"
                    + "-ms-border-radius:8px 8px 0 0;-ms-transform:scale(0.4);-ms-animation-name:fadeG;-ms-animation-duration:1.04s;"
                    + "-ms-animation-iteration-count:infinite;-ms-animation-direction:linear;-o-border-radius:8px 8px 0 0;-o-transform:scale(0.4);"
                    + "-o-animation-name:fadeG;-o-animation-duration:1.04s;-o-animation-iteration-count:infinite;-o-animation-direction:linear;"
                    + "border-radius:8px 8px 0 0;transform:scale(0.4);animation-name:fadeG;animation-duration:1.04s;animation-iteration-count:infinite;"
                    + "animation-direction:linear;}#rotateG_01{left:0px;top:8px;-moz-animation-delay:1.1700000000000002s;-moz-transform:rotate(-90deg);-webkit-animation-delay:1.1700000000000002s;-webkit-transform:rotate(-90deg);"
                    + "-ms-animation-delay:1.1700000000000002s;-ms-transform:rotate(-90deg);-o-animation-delay:1.1700000000000002s;-o-transform:rotate(-90deg);animation-delay:1.1700000000000002s;transform:rotate(-90deg);}#rotateG_02{left:2px;"
                    + "top:4px;-moz-animation-delay:1.10s;-moz-transform:rotate(-65deg);-webkit-animation-delay:1.10s;-webkit-transform:rotate(-65deg);-ms-animation-delay:1.10s;-ms-transform:rotate(-65deg);-o-animation-delay:1.10s;"
                    + "-o-transform:rotate(-65deg);animation-delay:1.10s;transform:rotate(-65deg);}#rotateG_03{left:5px;top:1px;-moz-animation-delay:1.03s;-moz-transform:rotate(-30deg);-webkit-animation-delay:1.03s;-webkit-transform:rotate(-30deg);"
                    + "-ms-animation-delay:1.03s;-ms-transform:rotate(-30deg);-o-animation-delay:1.03s;-o-transform:rotate(-30deg);animation-delay:1.03s;transform:rotate(-30deg);}#rotateG_04{left:8px;top:0px;-moz-animation-delay:0.93s;"
                    + "-moz-transform:rotate(0deg);-webkit-animation-delay:0.93s;-webkit-transform:rotate(0deg);-ms-animation-delay:0.93s;-ms-transform:rotate(0deg);-o-animation-delay:0.93s;-o-transform:rotate(0deg);animation-delay:0.93s;"
                    + "transform:rotate(0deg);}#rotateG_05{right:18px;top:1px;-moz-animation-delay:0.86s;-moz-transform:rotate(30deg);-webkit-animation-delay:0.86s;-webkit-transform:rotate(30deg);-ms-animation-delay:0.86s;"
                    + "-ms-transform:rotate(30deg);-o-animation-delay:0.86s;-o-transform:rotate(30deg);animation-delay:0.86s;transform:rotate(30deg);}#rotateG_06{right:15px;top:4px;-moz-animation-delay:0.79s;-moz-transform:rotate(65deg);"
                    + "-webkit-animation-delay:0.79s;-webkit-transform:rotate(65deg);-ms-animation-delay:0.79s;-ms-transform:rotate(65deg);-o-animation-delay:0.79s;-o-transform:rotate(65deg);animation-delay:0.79s;transform:rotate(65deg);}"
                    + "#rotateG_07{top:8px;right:14px;-moz-animation-delay:0.72s;-moz-transform:rotate(90deg);-webkit-animation-delay:0.72s;-webkit-transform:rotate(90deg);-ms-animation-delay:0.72s;-ms-transform:rotate(90deg);"
                    + "-o-animation-delay:0.72s;-o-transform:rotate(90deg);animation-delay:0.72s;transform:rotate(90deg);}#rotateG_08{right:16px;bottom:16px;-moz-animation-delay:0.65s;-moz-transform:rotate(115deg);"
                    + "-webkit-animation-delay:0.65s;-webkit-transform:rotate(115deg);-ms-animation-delay:0.65s;-ms-transform:rotate(115deg);-o-animation-delay:0.65s;-o-transform:rotate(115deg);animation-delay:0.65s;"
                    + "transform:rotate(115deg);}#rotateG_09{right:18px;bottom:13px;-moz-animation-delay:0.58s;-moz-transform:rotate(145deg);-webkit-animation-delay:0.58s;-webkit-transform:rotate(145deg);-ms-animation-delay:0.58s;"
                    + "-ms-transform:rotate(145deg);-o-animation-delay:0.58s;-o-transform:rotate(145deg);animation-delay:0.58s;transform:rotate(145deg);}#rotateG_10{left:8px;bottom:12px;-moz-animation-delay:0.51s;-moz-transform:rotate(180deg);"
                    + "-webkit-animation-delay:0.51s;-webkit-transform:rotate(180deg);-ms-animation-delay:0.51s;-ms-transform:rotate(180deg);-o-animation-delay:0.51s;-o-transform:rotate(180deg);animation-delay:0.51s;transform:rotate(180deg);}"
                    + "#rotateG_11{left:4px;bottom:13px;-moz-animation-delay:0.44s;-moz-transform:rotate(-150deg);-webkit-animation-delay:0.44s;-webkit-transform:rotate(-150deg);-ms-animation-delay:0.44s;-ms-transform:rotate(-150deg);"
                    + "-o-animation-delay:0.44s;-o-transform:rotate(-150deg);animation-delay:0.44s;transform:rotate(-150deg);}#rotateG_12{left:1px;bottom:16px;-moz-animation-delay:1.3s;-moz-transform:rotate(-120deg);"
                    + "-webkit-animation-delay:1.3s;-webkit-transform:rotate(-120deg);-ms-animation-delay:1.3s;-ms-transform:rotate(-120deg);-o-animation-delay:1.3s;-o-transform:rotate(-120deg);animation-delay:1.3s;"
                    + "transform:rotate(-120deg);}@-moz-keyframes fadeG{0%{background-color:#000000}100%{background-color:#FFFFFF}}@-webkit-keyframes fadeG{0%{background-color:#000000}100%{background-color:#FFFFFF}}"
                    + "@-ms-keyframes fadeG{0%{background-color:#000000}100%{background-color:#FFFFFF}}@-o-keyframes fadeG{0%{background-color:#000000}100%{background-color:#FFFFFF}}"
                    + "@keyframes fadeG{0%{background-color:#000000}100%{background-color:#FFFFFF}} </style>";

    /**
     * Filter scopes, where 0 means all and 1 means calendar.
     */
    public static final int ALL_TYPE = 0;

    public static final int CALENDAR = 1;

    /**
     * Mail list types: 0 normal, 1 unread and 2 flagged, matching the unreadBox and favBox folder
     * views above.
     */
    public static final int NORMAIL_MAIL_TYPE = 0;

    public static final int UNREAD_MAIL_TYPE = 1;

    public static final int FLAG_MAIL_TYPE = 2;

    /**
     * The value 2 sits between SUBJECT_TYPE 1 and TO_TYPE 3.
     */
    public static final int FROM_TYPE = 2;

    /**
     * Blank-line choices: 0 for one line and 1 for two.
     */
    public static final int ONE_LINE_BLANK = 0;

    public static final int TWO_LINE_BLANK = 1;

    public static final int SAVE_MAIL = 2;

    /**
     * Navigation button identifiers compared as text to tell next-mail from previous-mail.
     */
    public static final String NEXT_BUTTON = "nextMail";

    public static final String PREVIOUS_BUTTON = "previousMail";

}
