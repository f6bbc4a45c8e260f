package com.huawei.anyoffice.home.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of the app's screens (account, password, gateway addresses, search, feedback).
 */
public class SafeEditText extends EditText
{
    public SafeEditText(Context context)
    {
        super(context);
    }

    public SafeEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SafeEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
