/*
 * Stores 1.0 under "nf" in the context, and EndCommand removes and reads that value to skip
 * filling the current path.
 */
package com.huawei.svn.hiwork.dc.word.vml.path;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;
import com.huawei.svn.iweb.android.awt.geom.GeneralPath;

public class NoFillCommand extends PathCommand {
    public static final String command = "nf";

    public NoFillCommand() {
    }

    @Override
    public void execute(GeneralPath path, ShapeContext ctx) {
        ctx.setTempValue(command, 1.0);
    }
}
