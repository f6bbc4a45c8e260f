/*
 * Starts a new subpath at one formula-resolved point and records it, so later arc commands connect
 * to it instead of moving.
 */
package com.huawei.svn.hiwork.dc.word.vml.path;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;
import com.huawei.svn.iweb.android.awt.geom.GeneralPath;
import com.huawei.svn.iweb.android.awt.geom.Point2D;

public class MoveToCommand extends PathCommand {
    public static final String command = "m";

    public void execute(GeneralPath path, ShapeContext ctx) {
        // get values
        double x = ctx.getFormulasValue(argList.get(0));
        double y = ctx.getFormulasValue(argList.get(1));

        // append to path
        path.moveTo(x, y);
        ctx.addPathPoint(new Point2D.Double(x, y));
    }
}
