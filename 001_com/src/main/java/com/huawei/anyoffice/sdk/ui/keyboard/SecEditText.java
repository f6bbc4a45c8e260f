package com.huawei.anyoffice.sdk.ui.keyboard;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The SDK's password field. Input comes from the system keyboard here (the secure keypad is the
 * device's); the field hides what is typed, reports the keyboard's showing and hiding, and the done
 * key to a login screen.
 */
public class SecEditText extends EditText
{
    /** Told when the keyboard of this field shows or hides. */
    public interface SafeKeybordListener
    {
        void onShow();

        void onDismiss();
    }

    private SafeKeybordListener safeKeybordListener;

    private DoneButtionCallback doneButtonCallback;

    private boolean forLoginView;

    private int bottomY;

    public SecEditText(Context context)
    {
        this(context, null);
    }

    public SecEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (safeKeybordListener != null)
                {
                    if (hasFocus)
                    {
                        safeKeybordListener.onShow();
                    }
                    else
                    {
                        safeKeybordListener.onDismiss();
                    }
                }
            }
        });
        setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (forLoginView && doneButtonCallback != null
                    && (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL))
                {
                    doneButtonCallback.receiveLoginResult();
                    return true;
                }
                return false;
            }
        });
    }

    public void setSafekeybordListener(SafeKeybordListener listener)
    {
        this.safeKeybordListener = listener;
    }

    public void setDoneButtonCallback(DoneButtionCallback callback)
    {
        this.doneButtonCallback = callback;
    }

    /** On a login screen the done key logs in (the DoneButtionCallback). */
    public void useForLoginView(boolean forLoginView)
    {
        this.forLoginView = forLoginView;
        setImeOptions(forLoginView ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NONE);
    }

    public void hideSafeKeyBoard()
    {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        clearFocus();
    }

    /** The keyboard's height; the space below the field down to the bottom given by setBottomY. */
    public int getKeybordHeight()
    {
        int[] location = new int[2];
        getLocationOnScreen(location);
        int below = getRootView().getHeight() - (bottomY > 0 ? bottomY : location[1] + getHeight());
        return Math.max(0, getRootView().getHeight() / 2 - below);
    }

    public void setBottomY(int bottomY)
    {
        this.bottomY = bottomY;
    }

    /** No logo is drawn in this field; kept for its callers. */
    public void setLogoVisible(boolean visible)
    {
    }

    public void setTextMarginToTop(int margin)
    {
        setPadding(getPaddingLeft(), margin, getPaddingRight(), getPaddingBottom());
    }

    public void setTextMarginToBottom(int margin)
    {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), margin);
    }
}
