/*
 * Appends a chain of elliptical quarter-arcs, two formula-resolved arguments per arc. Each arc
 * runs from the path's current point to the target point. The first, third and later odd-numbered
 * arcs leave their start horizontally via drawOneQx, and the others use
 * EllipticalQaudranTyCommand.drawOneQy, which leaves vertically. Each appended arc ends at its
 * target, and that point becomes the start of the next arc.
 */
package com.huawei.svn.hiwork.dc.word.vml.path;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;
import com.huawei.svn.iweb.android.awt.geom.Arc2D;
import com.huawei.svn.iweb.android.awt.geom.GeneralPath;
import com.huawei.svn.iweb.android.awt.geom.Point2D;

public class EllipticalQaudranTxCommand extends PathCommand {
    public static final String command = "qx"; // Elliptical quadrant
    private static final int argsLen = 2;

    public void execute(GeneralPath path, ShapeContext ctx) {

        int cmdGroup = argList.size() / argsLen;
        for (int i = 0; i < cmdGroup; i++) {
            // The start is read from the path's current point, which after each append is the
            // previous arc's end.
            double x1 = path.getCurrentPoint().getX();
            double y1 = path.getCurrentPoint().getY();
            double x2 = ctx.getFormulasValue(argList.get(i * argsLen + 0));
            double y2 = ctx.getFormulasValue(argList.get(i * argsLen + 1));

            Arc2D arc;
            // Even indices draw an x-first quadrant and odd ones a y-first quadrant, so i = 0, 1,
            // 2 give Qx, Qy, Qx.
            if ((i & 1) == 0) { // draw Qx
                arc = drawOneQx(ctx, x1, y1, x2, y2);
            } else { // draw Qy
                arc = EllipticalQaudranTyCommand.drawOneQy(ctx, x1, y1, x2, y2);
            }
            // Only the first arc after a close, an end or an empty start moves the pen; later arcs
            // start where the previous one ended.
            if (ctx.isPathListEmpty()) {
                path.moveTo(arc.getStartPoint().getX(), arc.getStartPoint().getY());
            }
            path.append(arc, true);
            ctx.addPathPoint(arc.getStartPoint());
            ctx.addPathPoint(arc.getEndPoint());
        }

    }

    // according to start point and end point, to draw arc2D
    public static Arc2D drawOneQx(ShapeContext ctx, double x1, double y1, double x2, double y2) {
        Arc2D arc = new Arc2D.Double(0);
        // ellipse half width and half height
        double cw = Math.abs(x1 - x2);
        double ch = Math.abs(y1 - y2);
        double left = 0, top = 0;
        boolean isClockWise = true;
        // Ties (x2 == x1 or y2 == y1) take the else branches and give a zero-width or zero-height
        // frame.
        if (y2 > y1) {
            if (x2 > x1) {
                left = x1 - cw;
                top = y1;
                isClockWise = true;
            } else {
                left = x1 - cw;
                top = y1;
                isClockWise = false;
            }
        } else {
            if (x2 > x1) {
                left = x1 - cw;
                top = y1 - 2 * ch;
                isClockWise = false;
            } else {
                left = x1 - cw;
                top = y1 - 2 * ch;
                isClockWise = true;
            }
        }
        arc.setFrame(left, top, 2 * cw, 2 * ch);

        // The clockwise form measures the sweep from the end to the start, negates it and restarts
        // at the start point, so the arc still runs from (x1, y1) to (x2, y2).
        if (isClockWise) {
            arc.setAngles(x2, y2, x1, y1);
            arc.setAngleExtent(arc.getAngleExtent() * -1);
            arc.setAngleStart(new Point2D.Double(x1,y1));
        } else {
            arc.setAngles(x1, y1, x2, y2);
        }
        return arc;

    }

}
