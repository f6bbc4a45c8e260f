/*
 * Adds no behaviour to CapsuleContainerBase; it only passes through the three standard view
 * constructors, so it can be created in code or inflated from XML.
 */
package com.huawei.svn.hiwork.hybridui;

import android.content.Context;
import android.util.AttributeSet;

public class ReadMailCapsuleContainer extends CapsuleContainerBase{
    public ReadMailCapsuleContainer(Context context) {
        super(context);
    }

    public ReadMailCapsuleContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadMailCapsuleContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
