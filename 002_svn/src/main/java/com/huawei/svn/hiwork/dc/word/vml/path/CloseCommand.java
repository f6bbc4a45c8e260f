/*
 * Closes the current subpath. If the context's recorded start and end differ, it adds a separate
 * line from end to start. It then clears the point list so the next arc command opens a new
 * subpath.
 */
package com.huawei.svn.hiwork.dc.word.vml.path;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;
import com.huawei.svn.iweb.android.awt.geom.GeneralPath;
import com.huawei.svn.iweb.android.awt.geom.Point2D;

public class CloseCommand extends PathCommand {
    public static final String command = "x";

    public void execute(GeneralPath path, ShapeContext ctx) {
        path.closePath();
        Point2D s = ctx.getPathStart();
        Point2D e = ctx.getPathEnd();
        if (s != null && e != null && !s.equals(e)) {
            path.moveTo(e.getX(), e.getY());
            path.lineTo(s.getX(), s.getY());
        }
        ctx.clearPathList();
    }
}
