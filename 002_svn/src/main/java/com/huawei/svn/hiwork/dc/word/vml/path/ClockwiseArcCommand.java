/*
 * Appends arcs from the same eight arguments as ArcCommand, a bounding box then start and end
 * direction points. Each arc sweeps in the opposite direction from the one Arc2D.setAngles
 * produces. The first arc after an empty point list starts a new subpath, and each arc's endpoints
 * are recorded in the context.
 */
package com.huawei.svn.hiwork.dc.word.vml.path;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;
import com.huawei.svn.iweb.android.awt.geom.Arc2D;
import com.huawei.svn.iweb.android.awt.geom.GeneralPath;
import com.huawei.svn.iweb.android.awt.geom.Point2D;

public class ClockwiseArcCommand extends PathCommand {
    public static final String command = "wr";
    private static final int argsLen = 8;
    public void execute(GeneralPath path, ShapeContext ctx) {
        Arc2D arc = new Arc2D.Double(0);
        int cmdGroup = argList.size() / argsLen;
        for (int i = 0; i < cmdGroup; i++) {
            double l = ctx.getFormulasValue(argList.get(i * argsLen + 0));
            double t = ctx.getFormulasValue(argList.get(i * argsLen + 1));
            double r = ctx.getFormulasValue(argList.get(i * argsLen + 2));
            double b = ctx.getFormulasValue(argList.get(i * argsLen + 3));
            double x1 = ctx.getFormulasValue(argList.get(i * argsLen + 4));
            double y1 = ctx.getFormulasValue(argList.get(i * argsLen + 5));
            double x2 = ctx.getFormulasValue(argList.get(i * argsLen + 6));
            double y2 = ctx.getFormulasValue(argList.get(i * argsLen + 7));
            arc.setFrame(l, t, r - l, b - t);
            
            // Swapping the points, negating the extent and then restarting at (x1, y1) reverses
            // the sweep. With the second point at 0 degrees and the first at 90, setAngles gives
            // start 0 and extent 90. This becomes start 90 and extent -90, which ends at the
            // second point.
            arc.setAngles(x2, y2, x1, y1);
            arc.setAngleExtent(-arc.getAngleExtent());
            arc.setAngleStart(new Point2D.Double(x1,y1));

            if (ctx.isPathListEmpty()) {
                path.moveTo(arc.getStartPoint().getX(), arc.getStartPoint().getY());
            }
            path.append(arc, true);
            ctx.addPathPoint(arc.getStartPoint());
            ctx.addPathPoint(arc.getEndPoint());
        }
    }
}
