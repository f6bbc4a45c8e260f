/*
 * Adds nothing to CapsuleBase; construction passes context and width straight through.
 */
package com.huawei.svn.hiwork.hybrid.writemail;

import android.content.Context;

public class ReadMailCapsule extends CapsuleBase {

    public ReadMailCapsule(Context context, double width) {
        super(context, width);
    }

}
