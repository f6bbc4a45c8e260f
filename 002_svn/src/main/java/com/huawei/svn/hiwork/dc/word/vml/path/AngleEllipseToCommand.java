/*
 * Appends elliptical arcs from a centre, two radii, a start angle and a sweep, six
 * formula-resolved arguments per arc, and records each arc's start and end in the context.
 */
package com.huawei.svn.hiwork.dc.word.vml.path;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;
import com.huawei.svn.iweb.android.awt.geom.Arc2D;
import com.huawei.svn.iweb.android.awt.geom.GeneralPath;

/**
 * Uses the same arguments and angle scaling as AngleEllipseCommand. This builds an open arc
 * (type 0) and leaves the current point at the arc end.
 */
public class AngleEllipseToCommand extends PathCommand {
    public static final String command = "ae"; // angle ellipse to
    private static final int argsLen = 6;
    public void execute(GeneralPath path, ShapeContext ctx) {
        Arc2D arc = new Arc2D.Double(0);
        // A trailing group of fewer than six arguments draws nothing.
        int cmdGroup = argList.size() / argsLen;
        for (int i = 0; i < cmdGroup; i++) {
            double cx = ctx.getFormulasValue(argList.get(i * argsLen + 0));
            double cy = ctx.getFormulasValue(argList.get(i * argsLen + 1));
            double w = ctx.getFormulasValue(argList.get(i * argsLen + 2));
            double h = ctx.getFormulasValue(argList.get(i * argsLen + 3));
            double start_angle = ctx.getFormulasValue(argList.get(i * argsLen + 4)) / (65536);
            // The scaled values go straight into setAngleStart and setAngleExtent, so the second
            // value is a sweep: start 0 and 90 cover a quarter of the ellipse.
            double end_angle = ctx.getFormulasValue(argList.get(i * argsLen + 5)) / (65536);
            arc.setFrame(cx - w, cy - h, 2 * w, 2 * h);
            arc.setAngleStart(start_angle);
            arc.setAngleExtent(end_angle);
            // An empty point list means nothing has been drawn since the last close or end, so the
            // path moves to the arc start. Otherwise append with connect true draws a line from
            // the current point to the arc start.
            if (ctx.isPathListEmpty()) {
                path.moveTo(arc.getStartPoint().getX(), arc.getStartPoint().getY());
            }
            path.append(arc, true);
            ctx.addPathPoint(arc.getStartPoint());
            ctx.addPathPoint(arc.getEndPoint());
        }
    }
}
