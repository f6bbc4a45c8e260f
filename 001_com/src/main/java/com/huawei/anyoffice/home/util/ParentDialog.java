package com.huawei.anyoffice.home.util;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

/**
 * 对话框父类
 * 
 *
 */
public class ParentDialog extends Dialog {

    /**
     * @param context Context
     * @param theme int
     */
    public ParentDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * @param ev MotionEvent
     * @return boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Forwards every touch unchanged, so touch handling matches a plain Dialog.
        return super.dispatchTouchEvent(ev);
    }

}
