/*
 * Turns typed mail addresses into a row of capsule views: one editable input capsule, kept as the
 * last child, follows read-only capsules built from text that was already committed. Pressing
 * Enter, or the input losing focus, turns the typed text into a read capsule, which is valid only
 * if the text contains "@". Delete on an empty input moves focus to the capsule before it, and
 * Delete on a focused read capsule removes it. Each time the input loses focus, the container
 * checks again whether any valid address remains and asks WriteMail to update its send button.
 */
package com.huawei.svn.hiwork.hybrid.writemail;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.hiwork.hybridui.CapsuleContainerBase;
import com.huawei.svn.hiwork.hybridui.WebUtil;
import com.huawei.svn.log.Log;

public class WriteMailCapsuleContainer extends CapsuleContainerBase {

    private static final String TAG = "WriteMailCapsuleContainer";
    /**
     * Static, so each new container replaces the activity reference for every instance.
     */
    private static HiWorkActivity mHiWorkActivity = null;
    /**
     * Created once under lock and shared by all containers; Handler() binds to the looper of the
     * thread that builds the first container.
     */
    public static Handler handler = null;
    private static final byte[] lock = new byte[0];
    private ImageView img = null;
    private View divider = null;
    /**
     * Points to the current input capsule; addView and both input listeners reassign it.
     */
    private WriteMailCapsule writeMailCapsule = null;
    private WriteMail mWriteMail = null;
    private boolean isContainValidAddress = false;
    /**
     * Passed back to WriteMail.setEditText so it can tell which address container the input
     * belongs to.
     */
    private int containerFlag = 0;
    private Context mContext;

    /**
     * These inflation constructors set no fields, while the listeners and addView use mContext,
     * img, divider and mWriteMail, which only the five-argument constructor assigns.
     */
    public WriteMailCapsuleContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WriteMailCapsuleContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WriteMailCapsuleContainer(Context context, ImageView img, View divider, WriteMail mWriteMail, int flag) {
        super(context);
        // mWriteMail must be non-null here, since the activity is read from it.
        this.mHiWorkActivity = mWriteMail.getmHiWorkActivity();
        mContext = context;
        this.img = img;
        synchronized (lock) {
            if (handler == null) {
                handler = new Handler();
            }
        }
        this.divider = divider;
        this.containerFlag = flag;
        this.mWriteMail = mWriteMail;
    }

    /**
     * add input address capsule to the container
     */
    @Override
    public void addView(View view) {
        // Listeners are attached by capsule type, so every capsule added through this method,
        // including a re-added input, gets the handlers for its kind.
        if (view instanceof WriteMailCapsule) {
            writeMailCapsule = (WriteMailCapsule) view;
            writeMailCapsule.setOnFocusChangeListener(mOnFocusChangeListener);
            writeMailCapsule.setOnKeyListener(mOnKeyListener);
        }

        if (view instanceof ReadMailCapsule) {
            ReadMailCapsule readMailCapsule = (ReadMailCapsule) view;
            readMailCapsule.setOnFocusChangeListener(mOnReadFocusChangeListener);
            readMailCapsule.setOnKeyListener(mReadOnKeyListener);
            readMailCapsule.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        super.addView(view);
    }

    /**
     * remove readCapsule which focused and get focus for input area capsule
     */
    private OnKeyListener mReadOnKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {

            // The cast holds because addView attaches this listener only to ReadMailCapsule views.
            ReadMailCapsule readMailCapsule = (ReadMailCapsule) view;

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (KeyEvent.KEYCODE_DEL == keyCode) {
                    // The capsule is removed only if it still holds focus, but focus returns to
                    // the input either way; returning false lets the key event continue.
                    if (readMailCapsule.hasFocus()) {
                        removeView(readMailCapsule);
                    }
                    writeMailCapsule.requestFocus();
                }
            }
            return false;
        }
    };

    /**
     * read address capsule focusChange listener
     */
    private OnFocusChangeListener mOnReadFocusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {

            ReadMailCapsule readMailCapsule = (ReadMailCapsule) view;
            if (hasFocus) {
                readMailCapsule.setBackgroundResource(R.drawable.write_mail_selected_capsule_bg);
            }

            if (!hasFocus) {
                if (readMailCapsule.isValid()) {
                    readMailCapsule.setBackgroundResource(R.drawable.write_mail_validate_capsule_bg);
                } else {
                    readMailCapsule.setBackgroundResource(R.drawable.write_mail_invalidate_capsule_bg);
                }
            }
        }
    };

    /**
     * address input area key listener when get focus
     */
    private OnKeyListener mOnKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            writeMailCapsule = (WriteMailCapsule) view;
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (KeyEvent.KEYCODE_ENTER == keyCode)) {

                // Enter commits the text only when there is text and the input is focused; the
                // event is then consumed.
                if (writeMailCapsule.getText().length() > 0 && writeMailCapsule.isFocused()) {
                    generateReadMailCapsule(false);
                    return true;
                }
            } else if ((event.getAction() == KeyEvent.ACTION_DOWN) && (KeyEvent.KEYCODE_DEL == keyCode)) {
                // With an empty, focused input, Delete selects the child before the input, which
                // is the last read capsule: with two read capsules and the input, index 1. When
                // only the input exists, nothing moves but the key is still consumed.
                if (writeMailCapsule.getText().length() == 0 && writeMailCapsule.isFocused()) {
                    if (getChildCount() > 1) {
                        View view1 = getChildAt(getChildCount() - 2);
                        view1.requestFocus();
                    }
                    return true;
                }
                
            }
            return false;

        }
    };

    /**
     * address input area focusChangeListener
     */
    private OnFocusChangeListener mOnFocusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            writeMailCapsule = (WriteMailCapsule) view;
            if (hasFocus) {
                Log.d(TAG, "onFocusChange hasFocus");
                // Padding is given in dp times density; at density 2 this gives left 4, top 6,
                // right 25 and bottom 6 pixels.
                writeMailCapsule.setPadding((int) (2 * HiWorkActivity.SCREEN_DENSITY),
                                                                (int) (3 * HiWorkActivity.SCREEN_DENSITY),
                                                                (int) (12.5 * HiWorkActivity.SCREEN_DENSITY),
                                                                (int) (3 * HiWorkActivity.SCREEN_DENSITY));
                img.setVisibility(View.VISIBLE);
                divider.setBackgroundResource(R.drawable.focus_divider_color);
                // The density is cast to int before the multiply, so at density 1.5 the width is 1
                // × 160 = 160 px, not 240.
                writeMailCapsule.setWidth((int) HiWorkActivity.SCREEN_DENSITY * 160);
            } else {
                writeMailCapsule.setPadding((int) (12.5 * HiWorkActivity.SCREEN_DENSITY),
                        (int) (3 * HiWorkActivity.SCREEN_DENSITY), (int) (12.5 * HiWorkActivity.SCREEN_DENSITY),
                        (int) (3 * HiWorkActivity.SCREEN_DENSITY));
                // When mClickItem is 1, the flag is reset, the focused look is kept and the text
                // is committed with focus handed back; otherwise the focused look is dropped and
                // focus is not reclaimed.
                if (writeMailCapsule.mClickItem == 1) {
                    writeMailCapsule.mClickItem = 0;
                    img.setVisibility(View.VISIBLE);
                    divider.setBackgroundResource(R.drawable.focus_divider_color);
                    generateReadMailCapsule(false);
                } else {
                    img.setVisibility(View.GONE);
                    divider.setBackgroundResource(R.drawable.default_divider_color);
                    generateReadMailCapsule(true);
                }
                // A width of 0 collapses the input while it is unfocused.
                writeMailCapsule.setWidth(0);

                // The cache has to be refreshed before setSendBtnState, which can then read it
                // through isContainValid.
                isContainValidAddress = isExistValidAddress();
                mWriteMail.setSendBtnState();
            }
        }
    };
    /**
     * get the address capsule according to the address user input
     * 
     * @param writeMailCapsule the input capsule
     * @return the capsule to be shown, or null if the input is empty
     */
    private ReadMailCapsule getReadMailCapsule(WriteMailCapsule writeMailCapsule) {

        ReadMailCapsule readMailCapsule = null;
        // The text is copied here because the input is cleared further down, while the "@" check
        // at the end still needs it.
        String inputStr = writeMailCapsule.getText().toString();
        if (inputStr.length() > 0) {
            readMailCapsule = new ReadMailCapsule(mContext, mHiWorkActivity.getScreenWidth());
            ContactDetail contactInfo = WebUtil.getIdAndDisplayName(writeMailCapsule.getText().toString(), "");
            Log.d("WriteMailDebug", "getReadMailCapsule --writeMailCapsule.getDisPlayName()：" + writeMailCapsule.getDisPlayName());
            // A non-blank display name stored on the input replaces the one parsed from the text.
            if(writeMailCapsule.getDisPlayName() != null && !"".equals(writeMailCapsule.getDisPlayName().trim()))
            {
            	contactInfo.setDisplayName(writeMailCapsule.getDisPlayName());
            }
            readMailCapsule.setText(contactInfo.getDisplayName());
            readMailCapsule.setEmailAddress(contactInfo.getAddress());
            readMailCapsule.setContactId(contactInfo.getContactId());
            readMailCapsule.setDisPlayName(contactInfo.getDisplayName());
            readMailCapsule.setFocusable(true);
            readMailCapsule.setFocusableInTouchMode(true);
            readMailCapsule.setClickable(true);
            // All input fields are reset so the next address starts empty.
            writeMailCapsule.setText("");
            writeMailCapsule.setEmailAddress("");
            writeMailCapsule.setContactId("");
            writeMailCapsule.setDisPlayName("");
            // Validity only checks for "@": "bob@x" is valid and "bob" is not.
            if (inputStr.indexOf("@") != -1) {
                readMailCapsule.setValid(true);
                readMailCapsule.setBackgroundResource(R.drawable.write_mail_validate_capsule_bg);
            } else {
                readMailCapsule.setValid(false);
                readMailCapsule.setBackgroundResource(R.drawable.write_mail_invalidate_capsule_bg);
            }
        }
        return readMailCapsule;
    }

    /**
     * generate address capsule which is valid or invalid
     */
    private void generateReadMailCapsule(boolean isLast) {
        // Reads from the writeMailCapsule field, so the last capsule assigned by a listener or
        // addView is the one committed.
        ReadMailCapsule readMailCapsule = getReadMailCapsule(writeMailCapsule);
        if (readMailCapsule != null) {
            // Removing and re-adding the input keeps it as the last child, after the new read
            // capsule, which isExistValidAddress and the Delete handling depend on.
            removeView(writeMailCapsule);
            addView(readMailCapsule);
            addView(writeMailCapsule);
            mWriteMail.setEditText(containerFlag, writeMailCapsule);
            if (!isLast) {   // give the input capsule its focus back unless it lost focus
                handler.post(runnableUi);
            }
        } else {
            // Empty input adds no capsule; the input simply gives up focus.
            writeMailCapsule.clearFocus();
        }
    }

    /**
     * check whether in writeMailCapsule,there is valid address
     * 
     * @return boolean True or false.
     */
    public boolean isExistValidAddress() {
        int count = getChildCount();
        boolean isContain = false;
        // Stops before the last child, the input capsule, and ends at the first valid read
        // capsule.
        for (int i = 0; i < count - 1; i++) {
            View view = getChildAt(i);
            if (view instanceof ReadMailCapsule) {
                if (((ReadMailCapsule) view).isValid()) {
                    isContain = true;
                    break;
                }
            }
        }
        return isContain;
    }

    /**
     * check whether there is valid address in writeMailCapsule
     * 
     * @return boolean True or false.
     */
    public boolean isContainValid() {
        // Returns the value cached at the last focus loss or set through setContainValid; it is
        // not computed again here.
        return isContainValidAddress;
    }

    public void setContainValid(boolean isContain) {
        isContainValidAddress = isContain;
    }

    /**
     * let writeMailCapsule get focus
     */
    Runnable runnableUi = new Runnable() {

        @Override
        public void run() {
            // Posted through the handler, so the focus request runs only after the current event
            // and the view re-adding are finished.
            writeMailCapsule.requestFocus();
        }
    };

}
