/*
 * Appends cubic Bézier segments from the path's current point, six formula-resolved arguments per
 * segment: two control points, then the end point.
 */
package com.huawei.svn.hiwork.dc.word.vml.path;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;
import com.huawei.svn.iweb.android.awt.geom.GeneralPath;
import com.huawei.svn.iweb.android.awt.geom.Point2D;

public class CurveToCommand extends PathCommand {
    public static final String command = "c";
    private static final int argsLen = 6;
    public void execute(GeneralPath path, ShapeContext ctx) {
        // A trailing partial group is ignored, so eight arguments give one curve.
        int cmdGroup = argList.size() / argsLen;
        for (int i = 0; i < cmdGroup; i++) {
            // get values
            double ctrl1_x = ctx.getFormulasValue(argList.get(i * argsLen + 0));
            double ctrl1_y = ctx.getFormulasValue(argList.get(i * argsLen + 1));
            double ctrl2_x = ctx.getFormulasValue(argList.get(i * argsLen + 2));
            double ctrl2_y = ctx.getFormulasValue(argList.get(i * argsLen + 3));
            double to_x = ctx.getFormulasValue(argList.get(i * argsLen + 4));
            double to_y = ctx.getFormulasValue(argList.get(i * argsLen + 5));
            // append to path
            path.curveTo(ctrl1_x, ctrl1_y, ctrl2_x, ctrl2_y, to_x, to_y);
            // Only the end point is recorded, so the context's point list never holds control
            // points.
            ctx.addPathPoint(new Point2D.Double(to_x, to_y));
        }
    }
}
