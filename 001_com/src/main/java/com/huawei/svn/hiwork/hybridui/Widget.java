/*
 * Shows the mail screen's native overlays on top of the activity's webview: toasts, a loading
 * popup, a confirm dialog, a contact detail view, several action menus and a download prompt with
 * a progress dialog. Each menu's show method is a toggle: when its static PopupWindow field is
 * null it builds and shows a new window, otherwise it dismisses it and clears the field. Menu
 * buttons close their window and then run a JavaScript function on the page through
 * loadUrl("javascript:Interface...."). When the reply menu's content status is "0", each reply
 * action first opens the download prompt and records its JavaScript call in methodNameString. That
 * prompt then either shows the downloading dialog or runs the recorded call.
 */
package com.huawei.svn.hiwork.hybridui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.log.Log;
import com.huawei.svn.log.Logger;

/**
 * Keeps view lookups and sizes per instance but holds the popups in static fields, so a second
 * Widget sees, toggles and dismisses popups that the first one opened.
 */
public final class Widget {

    public static final int LOADING_DLG = 1;

    /**
     * Passed as the dialog kind to both CustomProgressDialog factory methods in showConfirmDialog.
     */
    public static final int CONFIRM_DLG = 2;

    /**
     * Background image from R.id.pad_flag_bg. It is made visible with the select menu and with the
     * pad-anchored mark, reply and download popups, and set to GONE on their dismiss paths, so a
     * null lookup breaks all of those handlers.
     */
    private ImageView flagBgPad;

    /**
     * Looked up again each time a pad popup is shown and used only to find the anchor buttons
     * inside it.
     */
    private LinearLayout readMailLayout;

    private ImageView flagImgPad;

    // Scale factor taken from the screen density
	float scaleFactor = 0;

	private ImageView replyImgPad;

    /**
     * Static, so every new Widget overwrites it in initWidgetUI.
     */
    public static RelativeLayout mMainLayout = null;

    public static RelativeLayout mBubbleLayout = null;

    public static LinearLayout mPopupLayout = null;

    public static RelativeLayout moreMenuDlgView = null;

    /**
     * Bottom mark menu from showPopupWindow; null means none is open, and that null test is what
     * showPopupWindow toggles on.
     */
    public static PopupWindow popWindow = null;

    public static PopupWindow replyPop = null;

    public static PopupWindow downPop = null;

    public static PopupWindow markPop = null;

    public static PopupWindow downloadPop = null;

    /**
     * Select menu from showSelectDialog; adjustSelectMenu moves it and hideSelectDialog clears it.
     */
    public static PopupWindow selectMenuPopupWindow = null;

    /**
     * At most one loading popup is kept; showMessage dismisses the previous one before it creates
     * another.
     */
    private PopupWindow loadingDlg = null;

    private CustomProgressDialog confirmDlg = null;

    public static PopupWindow moreMenuPopWindow = null;

    HiWorkActivity mAnyOfficeActivity = null;

    private Context mContext = null;

    private LayoutInflater inflater = null;

    int oneLineFlag = 0;

    int imgWidth = 27;

    int imgHeight = 20;

    int moreMenuHeight = 128;

    int cellWidth = 64;

    int wholeMoreMenuHeight = 148;

    int partMoreMenuHeight = 84;

    /**
     * Starts in unscaled units; showSelectDialog and adjustSelectMenu overwrite it with 20 *
     * scaleFactor before reading it, for example 40 at a density of 2.0.
     */
    int imgMarginLeft = 20;

    int selectPopUpHeight = 99;

    int imgMarginMoreTop = 3;

    int moreMenuTop = 0;

    boolean selectPhone = false;

    /**
     * Name of the deferred JavaScript Interface call, such as "reply()"; the download prompt's
     * "No" button appends it to "javascript:Interface.".
     */
    public String methodNameString = "";

    /**
     * Uses the activity for view lookups, the webview and screen metrics, and the separate Context
     * for inflation and toasts.
     */
    public Widget(HiWorkActivity context, Context ctx) {

        mContext = ctx;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.mAnyOfficeActivity = context;

        // Copied once, so later changes to SCREEN_DENSITY do not reach the positions computed from
        // scaleFactor.
        scaleFactor = mAnyOfficeActivity.SCREEN_DENSITY;
        // Must run after the activity has set its content view, because initWidgetUI looks views
        // up by ID in it.
        initWidgetUI();
    }

    /**
     * Resolves views from the activity's current layout; an ID that is not in that layout gives
     * null, and flagBgPad is later used without a null check.
     */
    private void initWidgetUI() {

        mMainLayout = (RelativeLayout) mAnyOfficeActivity
                .findViewById(R.id.main);

        flagBgPad = (ImageView) mAnyOfficeActivity.findViewById(R.id.pad_flag_bg);

        mBubbleLayout = (RelativeLayout) mAnyOfficeActivity.findViewById(R.id.bubble);
        moreMenuDlgView = (RelativeLayout) mAnyOfficeActivity.findViewById(R.id.moreMenu);

    }

    public void showToast(String message) {
        // A null or empty message shows nothing.
        if (message != null && !"".equals(message)) {
            final View view = inflater.inflate(R.layout.toast_layout, null,
                    false);
            final TextView tv = (TextView) view.findViewById(R.id.toast);
            tv.setText(message);
            // Built with setView rather than makeText, so the toast_layout view replaces the
            // default look.
            final Toast toast = new Toast(mContext);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Builds a loading popup with the message and a running frame animation, closing any earlier
     * one first, and centres it on the webview.
     */
    public void showMessage(String message) {
        final View loadingView = inflater.inflate(
                R.layout.hybrid_custom_progress_dialog, null, false);
        final TextView msgTextView = (TextView) loadingView
                .findViewById(R.id.id_tv_loadingmsg);

        msgTextView.setText(message);

        final ImageView imageView = (ImageView) loadingView
                .findViewById(R.id.loadingImageView);
        // Casts the image's background, so the loadingImageView background in that layout must be
        // an AnimationDrawable; the animation starts before the popup is shown.
        final AnimationDrawable animationDrawable = (AnimationDrawable) imageView
                .getBackground();
        animationDrawable.start();

        // Without this, a second call would leave the first popup on screen with no field pointing
        // to it, and hideMessage could no longer close it.
        if (loadingDlg != null) {
            if (loadingDlg.isShowing()) {
                loadingDlg.dismiss();
            }
            loadingDlg = null;
        }

        loadingDlg = new PopupWindow(loadingView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingDlg.showAtLocation(mAnyOfficeActivity.webview, Gravity.CENTER, 0,
                0);
    }

    /**
     * Does nothing when no loading popup exists, so it may be called more than once.
     */
    public void hideMessage() {
        if (loadingDlg != null) {
            if (loadingDlg.isShowing()) {
                loadingDlg.dismiss();
            }
            loadingDlg = null;
        }

    }

    /**
     * A type of "update" picks the update dialog factory and is the only case that sets a title;
     * every other type uses createDialog with the message alone. The buttons string is passed
     * straight to the factory.
     */
    public void showConfirmDialog(String type, String title, String message,
            String buttons) {
        // Any confirm dialog that is already open is closed first, so only the newest stays.
        if (confirmDlg != null) {
            if (confirmDlg.isShowing()) {
                confirmDlg.dismiss();
            }
            confirmDlg = null;
        }
        Log.d("Widget", "title = " + title);
        Log.d("Widget", "message = " + message);
        if ("update".equals(type)) {
            // Built on WebUtil.mContext rather than this Widget's mContext.
            confirmDlg = CustomProgressDialog.createUpdateDialog(CONFIRM_DLG,
                    WebUtil.mContext, buttons, mAnyOfficeActivity);
        } else {
            confirmDlg = CustomProgressDialog.createDialog(CONFIRM_DLG,
                    WebUtil.mContext, buttons, mAnyOfficeActivity);
        }

        // If the factory returns null, nothing is shown and confirmDlg stays null.
        if (confirmDlg != null) {
            // An exception from these calls is swallowed, leaving confirmDlg set even if it never
            // appeared; hideConfirmDialog still dismisses and clears it.
            try {
                confirmDlg.setCancelable(false);
                if ("update".equals(type)) {
                    confirmDlg.setTitle(title);
                }
                confirmDlg.setMessage(message);
                confirmDlg.show();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public void hideConfirmDialog() {
        if (confirmDlg != null) {
            if (confirmDlg.isShowing()) {
                confirmDlg.dismiss();
            }
            confirmDlg = null;
        }

    }

    /**
     * Calls getInstance with the context and webview, discards the returned object, and then calls
     * the static updateContactDetail; keep that order.
     */
    public void showContactDetail(PersonDetail contactDetail) {
        ContactDetailView.getInstance(mContext, mAnyOfficeActivity.webview);
        ContactDetailView.updateContactDetail(contactDetail);
    }

    /**
     * Toggles the small select menu at a touch point: the first call shows it and the next call
     * closes it. A markStarFlag of 0 labels the flag item markUnFlag, and a markRead of 0 labels
     * the read item markUnread.
     */
    public void showSelectDialog(int markRead, int markStarFlag, int middleX,
            int middleY, boolean selectPhone) {

        Log.d("WebUtil", "markRead = " + markRead + ">>>>markStarFlag = "
                + markStarFlag);

        // Both sizes are scaled here before the position is computed; at scaleFactor 1.5 they
        // become 148 and 30.
        selectPopUpHeight = (int) (99 * scaleFactor);
        imgMarginLeft = (int) (20 * scaleFactor);

        final View selectView = inflater.inflate(
                R.layout.hybrid_select_menu_layout, null, false);

        TextView markFlagBtn = (TextView) selectView
                .findViewById(R.id.mark_flag);
        markFlagBtn
                .setText((markStarFlag == 0) ? R.string.markUnFlag
                        : R.string.markFlag);
        // Closes the menu and hides the background before running the page's markStar function.
        markFlagBtn.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                flagBgPad.setVisibility(View.GONE);
                selectMenuPopupWindow.dismiss();
                selectMenuPopupWindow = null;
                mAnyOfficeActivity.webview
                        .loadUrl("javascript:Interface.markStar()");
            }

        });

        TextView markUnreadBtn = (TextView) selectView
                .findViewById(R.id.mark_unread);
        markUnreadBtn
                .setText((markRead == 0) ? R.string.markUnread
                        : R.string.markRead);
        markUnreadBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                flagBgPad.setVisibility(View.GONE);
                selectMenuPopupWindow.dismiss();
                selectMenuPopupWindow = null;
                mAnyOfficeActivity.webview
                        .loadUrl("javascript:Interface.markRead()");
            }
        });

        // When a select menu already exists, this call only closes it; the view inflated above is
        // not used.
        if (selectMenuPopupWindow == null) {
            selectMenuPopupWindow = new PopupWindow(selectView, 300,
                    LayoutParams.WRAP_CONTENT);

            // Width is a fixed 300 pixels. x = middleX - 6 * imgMarginLeft and y = middleY - 2 *
            // scaleFactor; at scaleFactor 2.0 and a touch at (500, 300), the window goes to (260,
            // 296).
            selectMenuPopupWindow.showAtLocation(
                    mAnyOfficeActivity.webview, Gravity.TOP | Gravity.LEFT,
                    middleX - (imgMarginLeft * 6),
                    (middleY - (int) (2 * scaleFactor)));
            flagBgPad.setVisibility(View.VISIBLE);
            // These settings come after showAtLocation, so on a window that is already showing
            // they take effect at the next update(), which adjustSelectMenu performs.
            selectMenuPopupWindow.setFocusable(false);
            selectMenuPopupWindow.setOutsideTouchable(true);

        } else {
            if (selectMenuPopupWindow.isShowing()) {
                flagBgPad.setVisibility(View.GONE);
                selectMenuPopupWindow.dismiss();
            }
            selectMenuPopupWindow = null;
        }

    }

    /**
     * Moves an open select menu to a new point using the same offsets as showSelectDialog; does
     * nothing when none is open.
     */
    public void adjustSelectMenu(int left, int top) {

        imgMarginLeft = (int) (20 * scaleFactor);
        selectPopUpHeight = (int) (99 * scaleFactor);

        if (selectMenuPopupWindow != null) {
            selectMenuPopupWindow.setFocusable(false);
            selectMenuPopupWindow.setOutsideTouchable(true);
            // A width and height of -1 keep the current size, and false skips a forced update; at
            // scaleFactor 2.0, left 500 and top 300 give (260, 296).
            selectMenuPopupWindow.update(left - (imgMarginLeft * 6), top
                    - (int) (2 * scaleFactor), -1, -1, false);
        }

    }

    /**
     * Clears the field even when the window is no longer showing, so the next showSelectDialog
     * creates a new one.
     */
    public void hideSelectDialog() {
        if (selectMenuPopupWindow != null) {
            if (selectMenuPopupWindow.isShowing()) {
                flagBgPad.setVisibility(View.GONE);
                selectMenuPopupWindow.dismiss();
            }
            selectMenuPopupWindow = null;
        }
    }

    /**
     * Toggles a full-width menu at the bottom of the webview with read, flag and cancel buttons. A
     * flag value of 0 selects the markUnread and markUnFlag labels.
     */
    public void showPopupWindow(int markUnreadFlag, int markStarFlag) {

        final View v = inflater.inflate(R.layout.hybrid_popup_menu,
                null, false);

        Button markUnread = (Button) v.findViewById(R.id.mark_unread);
        markUnread
                .setText((markUnreadFlag == 0) ? R.string.markUnread
                        : R.string.markRead);
        markUnread.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Each button clears popWindow after dismissing, so the next showPopupWindow call
                // opens the menu again instead of closing it.
                popWindow.dismiss();
                popWindow = null;
                mAnyOfficeActivity.webview.loadUrl("javascript:Interface.markRead()");

            }
        });
        Button markFlag = (Button) v.findViewById(R.id.mark_flag);
        markFlag.setText((markStarFlag == 0) ? R.string.markUnFlag
                : R.string.markFlag);
        markFlag.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                popWindow.dismiss();
                popWindow = null;
                mAnyOfficeActivity.webview.loadUrl("javascript:Interface.markStar()");
            }
        });

        Button cancel = (Button) v.findViewById(R.id.cancel);
        cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                popWindow.dismiss();
                popWindow = null;
            }
        });

        // A second call while the menu is open closes it, and the freshly inflated view is
        // dropped.
        if (popWindow == null) {
            Log.d("WebUtil", "show popup 2");
            popWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            popWindow.showAtLocation(mAnyOfficeActivity.webview, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
            // Focusable with outside touches enabled, so touching outside the window can close it.
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(true);
        } else {
            Log.d("WebUtil", "dismiss popup");
            popWindow.dismiss();
            popWindow = null;
        }

    }

    /**
     * Shows the mark menu, using the pad layout when getScreenSize() exceeds 6.5, and toggles it
     * like the other menus. The label test here is == 1, so a flag of 1 shows markUnread and
     * markUnFlag, unlike the == 0 test in showPopupWindow.
     */
    public void showMarkPopupWindow(int markStarFlag, int markUnreadFlag) {

        final View v;

        if (mAnyOfficeActivity.getScreenSize() > 6.5) {
            v = inflater.inflate(R.layout.hybrid_popup_mark_menu_pad,
                    null, false);
        } else {
            v = inflater.inflate(R.layout.hybrid_popup_mark_menu,
                    null, false);
        }
        Log.d("WebUtil", "*********markStarFlag:" + markStarFlag);
        Button markUnread = (Button) v.findViewById(R.id.mark_mail_unread);
        markUnread
                .setText((markUnreadFlag == 1) ? R.string.markUnread
                        : R.string.markRead);
        Log.d("WebUtil", "**************read button name"
                + markUnread.getText());
        markUnread.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                flagBgPad.setVisibility(View.GONE);
                markPop.dismiss();
                markPop = null;
                mAnyOfficeActivity.webview.loadUrl("javascript:Interface.markRead()");

            }
        });
        Button markFlag = (Button) v.findViewById(R.id.mark_mail_flag);
        Log.d("WebUtil", "*********markFlag:" + markFlag);
        markFlag.setText((markStarFlag == 1) ? R.string.markUnFlag
                : R.string.markFlag);
        Log.d("WebUtil", "**************flag button name"
                + markFlag.getText());
        markFlag.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                flagBgPad.setVisibility(View.GONE);
                markPop.dismiss();
                markPop = null;
                mAnyOfficeActivity.webview.loadUrl("javascript:Interface.markStar()");
            }
        });

        Button cancel = (Button) v.findViewById(R.id.cancel_mark);
        // Only some variants of the layout have this button, so the listener is attached only when
        // it is found.
        if (cancel != null) {
            cancel.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    flagBgPad.setVisibility(View.GONE);
                    markPop.dismiss();
                    markPop = null;
                }
            });
        }

        // Opening this menu first closes the reply and download popups, so only one of the three
        // is open at a time.
        if (markPop == null) {
            Log.d("WebUtil", "show mark star popupwindow ");
            hideReplyPopupWindow();
            hideDownPopupWindow();
            if (mAnyOfficeActivity.getScreenSize() > 6.5) {
                readMailLayout = (LinearLayout) mAnyOfficeActivity.findViewById(R.id.layout_read_mail);
                flagImgPad = (ImageView) readMailLayout
                        .findViewById(R.id.flagBtnPad);
                markPop = new PopupWindow(v, 300,
                        LayoutParams.WRAP_CONTENT);
                if (flagImgPad != null) {
                    Logger.debug("KS",
                            " flagImgPad.getWidth()" + flagImgPad.getWidth()
                            + "flagImgPad.getHeight() " + flagImgPad.getHeight());
                    // With TOP|RIGHT gravity, x is measured in from the right edge. For a 40×50
                    // flag button, the offsets are x = 80 and y = (int) 65.0 = 65.
                    markPop.showAtLocation(mAnyOfficeActivity.webview,
                            Gravity.TOP | Gravity.RIGHT,
                            flagImgPad.getWidth()*2,(int) (flagImgPad.getHeight() * 1.3));
                    flagBgPad.setVisibility(View.VISIBLE);
                } else {
                    // Used when the flag button is missing; at scaleFactor 2.0 this gives (300,
                    // 140), and the background stays hidden on this path.
                    markPop.showAtLocation(mAnyOfficeActivity.webview,
                            Gravity.TOP | Gravity.RIGHT,
                            (int) (150 * scaleFactor),
                            (int) (70 * scaleFactor));
                }
            } else {
                // On smaller screens the menu spans the full width at the bottom of the webview.
                markPop = new PopupWindow(v, LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                markPop.showAtLocation(mAnyOfficeActivity.webview, Gravity.BOTTOM | Gravity.LEFT,
                        0, 0);
            }
            markPop.setFocusable(true);
            markPop.setOutsideTouchable(true);
        } else {
            Log.d("WebUtil", "dismiss mark star popup window ");
            flagBgPad.setVisibility(View.GONE);
            markPop.dismiss();
            markPop = null;
        }
    }

    /**
     * Shows and toggles the reply menu, using the pad layout when getScreenSize() exceeds 6.5. A
     * non-zero attach enables the three "with attachment" actions; 0 hides them and their
     * dividers. When mailContentComplete is "0", every action goes to the download prompt instead
     * of calling the page directly.
     */
    public void showReplyPopupWindow(int attach, String mailContentComplete) {

        final View v;

        if (mAnyOfficeActivity.getScreenSize() > 6.5) {
            v = inflater.inflate(R.layout.hybrid_popup_reply_menu_pad,
                    null, false);
        } else {
            v = inflater.inflate(R.layout.hybrid_popup_reply_menu,
                    null, false);
        }
        // Reset on each call; an action button sets it before it opens the download prompt.
        methodNameString = null;
        // Stored in a field, so the click handlers read it at click time; a later call replaces
        // the value even for a menu that is already on screen.
        mailContentStatus = mailContentComplete;
        Button reply = (Button) v.findViewById(R.id.reply);
        reply.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                flagBgPad.setVisibility(View.GONE);
                replyPop.dismiss();
                replyPop = null;
                // With status "0", the call name is recorded for the prompt's "No" button. For
                // example, "reply()" later becomes javascript:Interface.reply().
                if (mailContentStatus != null && "0".equals(mailContentStatus)) {
                    methodNameString = "reply()";
                    showDownloadPopupWindow();
                } else {
                    mAnyOfficeActivity.webview.loadUrl("javascript:Interface.reply()");
                }

            }
        });
        Button reply2All = (Button) v.findViewById(R.id.reply_all);
        reply2All.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                flagBgPad.setVisibility(View.GONE);
                replyPop.dismiss();
                replyPop = null;
                if (mailContentStatus != null && "0".equals(mailContentStatus)) {
                    methodNameString = "replyAll()";
                    showDownloadPopupWindow();
                } else {
                    mAnyOfficeActivity.webview.loadUrl("javascript:Interface.replyAll()");
                }
            }
        });
        Button forward = (Button) v.findViewById(R.id.forward);
        forward.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                flagBgPad.setVisibility(View.GONE);
                replyPop.dismiss();
                replyPop = null;
                if (mailContentStatus != null && "0".equals(mailContentStatus)) {
                    methodNameString = "forward()";
                    showDownloadPopupWindow();
                } else {
                    mAnyOfficeActivity.webview.loadUrl("javascript:Interface.forward()");
                }
            }
        });
        Button replyWithAtt = (Button) v
                .findViewById(R.id.reply_attach);
        View replyDriver = v.findViewById(R.id.mail_reply_attach_divider);
        // The same attach test controls each of the three attachment buttons, so they are always
        // all shown or all hidden together.
        if (attach != 0) {
            replyWithAtt.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    flagBgPad.setVisibility(View.GONE);
                    replyPop.dismiss();
                    replyPop = null;
                    if (mailContentStatus != null && "0".equals(mailContentStatus)) {
                        methodNameString = "replyWithAttach()";
                        showDownloadPopupWindow();
                    } else {
                        mAnyOfficeActivity.webview.loadUrl("javascript:Interface.replyWithAttach()");
                    }
                }
            });
        } else {
            replyWithAtt.setVisibility(View.GONE);
            replyDriver.setVisibility(View.GONE);
        }
        Button reply2AllWithAtt = (Button) v
                .findViewById(R.id.reply_all_attach);
        View reply2AllDriver = v.findViewById(R.id.mail_reply_all_attach_divider);
        if (attach != 0) {
            reply2AllWithAtt.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    flagBgPad.setVisibility(View.GONE);
                    replyPop.dismiss();
                    replyPop = null;
                    if (mailContentStatus != null && "0".equals(mailContentStatus)) {
                        methodNameString = "replyAllWithAttach()";
                        showDownloadPopupWindow();
                    } else {
                        mAnyOfficeActivity.webview.loadUrl("javascript:Interface.replyAllWithAttach()");
                    }
                }
            });
        } else {
            reply2AllWithAtt.setVisibility(View.GONE);
            reply2AllDriver.setVisibility(View.GONE);
        }
        Button forwardWithAtt = (Button) v
                .findViewById(R.id.forward_attach);
        View forwardDriver = v.findViewById(R.id.mail_forward_attach_divider);
        if (attach != 0) {
            forwardWithAtt.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    flagBgPad.setVisibility(View.GONE);
                    replyPop.dismiss();
                    replyPop = null;
                    if (mailContentStatus != null && "0".equals(mailContentStatus)) {
                        methodNameString = "forwardWithAttach()";
                        showDownloadPopupWindow();
                    } else {
                        mAnyOfficeActivity.webview.loadUrl("javascript:Interface.forwardWithAttach()");
                    }
                }
            });
        } else {
            forwardWithAtt.setVisibility(View.GONE);
            forwardDriver.setVisibility(View.GONE);
        }
        Button cancel = (Button) v
                .findViewById(R.id.cancel_reply);
        if (cancel != null) {
            cancel.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    flagBgPad.setVisibility(View.GONE);
                    replyPop.dismiss();
                    replyPop = null;
                }
            });
        }

        // Opening this menu closes the mark and download popups first.
        if (replyPop == null) {
            Log.d("WebUtil", "show reply popupwindow ");
            hideMarkPopupWindow();
            hideDownPopupWindow();
            if (mAnyOfficeActivity.getScreenSize() > 6.5) {
                readMailLayout = (LinearLayout) mAnyOfficeActivity.findViewById(R.id.layout_read_mail);
                replyImgPad = (ImageView) readMailLayout
                        .findViewById(R.id.replyBtnPad);
                replyPop = new PopupWindow(v, 314,
                        LayoutParams.WRAP_CONTENT);
                if (replyImgPad != null) {
                    // The width is a fixed 314; for a 40×50 reply button, x = (int) 60.0 = 60 and
                    // y = 65 from the top-right corner.
                    replyPop.showAtLocation(mAnyOfficeActivity.webview,
                            Gravity.TOP | Gravity.RIGHT,
                            (int) (replyImgPad.getWidth() *1.5),
                            (int) (replyImgPad.getHeight() * 1.3));
                    flagBgPad.setVisibility(View.VISIBLE);
                } else {
                    // This fallback multiplies by SCREEN_DENSITY and scaleFactor. If the density
                    // has not changed since construction, that is 45 × density², so at 2.0 it
                    // gives (180, 280).
                    replyPop.showAtLocation(mAnyOfficeActivity.webview,
                            Gravity.TOP | Gravity.RIGHT,
                            (int) (45 * mAnyOfficeActivity.SCREEN_DENSITY * scaleFactor),
                            (int) (70 * mAnyOfficeActivity.SCREEN_DENSITY * scaleFactor));
                }
            } else {
                // On smaller screens the menu spans the full width at the bottom.
                replyPop = new PopupWindow(v,
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                replyPop.showAtLocation(mAnyOfficeActivity.webview,
                        Gravity.BOTTOM | Gravity.LEFT, 0, 0);
            }
            replyPop.setFocusable(true);
            replyPop.setOutsideTouchable(true);
        } else {
            Log.d("WebUtil", "dismiss reply popupwindow");
            flagBgPad.setVisibility(View.GONE);
            replyPop.dismiss();
            replyPop = null;
        }
    }

    /**
     * Dismisses without checking isShowing, and does nothing when markPop is null.
     */
    public void hideMarkPopupWindow() {
        if (markPop != null) {
            Log.d("Widget", "hide mark popupwindow");
            flagBgPad.setVisibility(View.GONE);
            markPop.dismiss();
            markPop = null;
        }
    }

    public void hideReplyPopupWindow() {
        if (replyPop != null) {
            Log.d("Widget", "hide reply popupwindow");
            flagBgPad.setVisibility(View.GONE);
            replyPop.dismiss();
            replyPop = null;
        }
    }

    /**
     * Unlike the other hide methods, it does not touch flagBgPad.
     */
    public void hidePopupWindow() {
        if (popWindow != null) {
            popWindow.dismiss();
            popWindow = null;
        }
    }

    /**
     * Created once by showDownloadingDialog and reused until its cancel button dismisses and
     * clears it.
     */
    public AlertDialog downloadDlg = null;

    /**
     * Inflated lazily and cleared together with downloadDlg, so the next showDownloadingDialog
     * inflates a new view with a new listener.
     */
    public View downloadView = null;

    private ImageView downloadProcessing = null;

    private Button cancelDownloadMailContent = null;

    private View view = null;

    /**
     * Static flag that showDownloadingDialog resets to false and the dialog's cancel button sets
     * to true.
     */
    public static boolean cancelDownload = false;

    /**
     * Last content status passed to showReplyPopupWindow, read by its button handlers when they
     * are clicked.
     */
    private String mailContentStatus;

    /**
     * Toggles the download prompt. "Yes" shows the downloading dialog and asks the page to load
     * the rest of the mail; "No" runs the call stored in methodNameString. On the pad layout it is
     * anchored beside the reply button.
     */
    public void showDownloadPopupWindow() {

        if (mAnyOfficeActivity.getScreenSize() > 6.5) {
            view = inflater.inflate(
                    R.layout.hybrid_popup_download_content_menu_pad,
                    null, false);
        } else {
            view = inflater.inflate(
                    R.layout.hybrid_popup_download_content_menu,
                    null, false);
        }
        // The dialog is shown before the JavaScript call, so it is on screen while the page loads
        // the content.
        Button downYes = (Button) view.findViewById(R.id.download_yes_btn);
        downYes.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                downPop.dismiss();
                downPop = null;
                flagBgPad.setVisibility(View.GONE);
                // Clears the shared view field, since both buttons finish with this prompt.
                view = null;
                showDownloadingDialog();
                mAnyOfficeActivity.webview
                        .loadUrl("javascript:Interface.readMoreMailContent()");
            }
        });

        Button downNo = (Button) view.findViewById(R.id.download_no_btn);
        downNo.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                flagBgPad.setVisibility(View.GONE);
                downPop.dismiss();
                downPop = null;
                view = null;
                // Builds the call from the recorded name, for example
                // javascript:Interface.forward().
                mAnyOfficeActivity.webview.loadUrl("javascript:Interface." + methodNameString);
            }
        });

        // Opening the prompt closes the reply menu; a second call while the prompt is open closes
        // it instead.
        if (downPop == null) {
            Log.d("WebUtil", "show download mail content popupwindow ");
            hideReplyPopupWindow();
            if (mAnyOfficeActivity.getScreenSize() > 6.5) {
                readMailLayout = (LinearLayout) mAnyOfficeActivity.findViewById(R.id.layout_read_mail);
                replyImgPad = (ImageView) readMailLayout
                        .findViewById(R.id.replyBtnPad);
                if (replyImgPad != null) {
                    downPop = new PopupWindow(view, 314,
                            LayoutParams.WRAP_CONTENT);
                    // Unlike the reply menu, y is the anchor height without the 1.3 factor; for a
                    // 40×50 button this gives (60, 50).
                    downPop.showAtLocation(mAnyOfficeActivity.webview,
                            Gravity.TOP | Gravity.RIGHT,
                            (int) (replyImgPad.getWidth() * 1.5),
                            replyImgPad.getHeight());
                    flagBgPad.setVisibility(View.VISIBLE);
                } else {
                    downPop = new PopupWindow(view, 314,
                            LayoutParams.WRAP_CONTENT);
                    // The fallback uses the same density-squared offsets as the reply menu, so the
                    // prompt appears where that menu would.
                    downPop.showAtLocation(mAnyOfficeActivity.webview,
                            Gravity.TOP | Gravity.RIGHT,
                            (int) (45 * mAnyOfficeActivity.SCREEN_DENSITY * scaleFactor),
                            (int) (70 * mAnyOfficeActivity.SCREEN_DENSITY * scaleFactor));
                }
            } else {
                // On smaller screens the prompt spans the full width at the bottom.
                downPop = new PopupWindow(view,
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                downPop.showAtLocation(mAnyOfficeActivity.webview,
                        Gravity.BOTTOM | Gravity.LEFT, 0, 0);
            }
            downPop.setFocusable(true);
            downPop.setOutsideTouchable(true);
        } else {
            Log.d("WebUtil", "dismiss download mail content popup window ");
            downPop.dismiss();
            downPop = null;
            flagBgPad.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when no prompt is open, and hides the background only when it closes one.
     */
    public void hideDownPopupWindow() {
        if (downPop != null) {
            Log.d("Widget", "hide downloading popupwindow");
            downPop.dismiss();
            downPop = null;
            flagBgPad.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a modal progress dialog with a cancel button. The view and the dialog are each built
     * only when missing, so a call while the dialog is open only resets cancelDownload.
     */
    public void showDownloadingDialog() {
        cancelDownload = false;
        if (downloadView == null) {
            downloadView = inflater.inflate(
                    R.layout.hybrid_mail_content_downloading, null, false);

            downloadProcessing = (ImageView) downloadView
                    .findViewById(R.id.download_mail_content_img);
            cancelDownloadMailContent = (Button) downloadView
                    .findViewById(R.id.cancel_download_left_mail);

            cancelDownloadMailContent
                    .setOnClickListener(new OnClickListener() {

                        public void onClick(View v) {
                            // Setting the flag comes before the dismissal; clearing both fields
                            // means the next call rebuilds the view and the dialog.
                            cancelDownload = true;
                            if (downloadDlg != null) {
                                downloadDlg.dismiss();
                                downloadDlg = null;
                                downloadView = null;
                            }
                        }
                    });
        }

        if (downloadDlg == null) {

            Log.d("Widget",
                    "the first time to call this method, new a dialog :");
            downloadDlg = new AlertDialog.Builder(mAnyOfficeActivity)
                    .setView(downloadView).create();

            // Changes the window attributes object in place; setAttributes below applies it
            // together with the other changes.
            downloadDlg.getWindow().getAttributes().gravity = Gravity.CENTER;
            // Back and outside touches cannot close it, so the cancel button is the only way out
            // in this code.
            downloadDlg.setCancelable(false);
            downloadDlg.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams lp = downloadDlg.getWindow().getAttributes();

            lp.alpha = 0.95f;

            int screenWidth = mAnyOfficeActivity.getScreenWidth();

            // Compares the pixel width with 600 × density. At density 2.0, a 1600-pixel screen
            // exceeds 1200 and gets 1600*2/5 = 640, while a 720-pixel screen gets 720*5/7 = 514
            // under integer division.
            if (screenWidth > (600 * mAnyOfficeActivity.SCREEN_DENSITY)) {
                lp.width = screenWidth * 2 / 5;
            } else {
                lp.width = screenWidth * 5 / 7;
            }
            downloadDlg.getWindow().setAttributes(lp);
            // The download_mail_content_img background must be an AnimationDrawable; it starts
            // only when the dialog is newly created.
            AnimationDrawable animationDrawable = (AnimationDrawable) downloadProcessing
                    .getBackground();
            animationDrawable.start();
            downloadDlg.show();
        }
    }
}
