package com.huawei.svn.hiwork.mdm.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text control: let TextView maintain the focus state
 * 
 * 文字控件：让TextView保持Focus状态
 *
 */
public class ScrollerTextView extends TextView {

    /**
     * The two-argument constructor is the one used when the layout is inflated from XML.
     * PasswordView inflates it that way.
     */
    public ScrollerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollerTextView(Context context) {
        super(context);
    }

    /* Always reports the focused state. */
    @Override
    public boolean isFocused() {
        // Always true, whatever the real focus state is.
        return true;
    }
}
