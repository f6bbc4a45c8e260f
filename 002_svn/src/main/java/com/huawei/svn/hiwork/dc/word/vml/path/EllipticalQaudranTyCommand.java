/*
 * Appends a chain of elliptical quarter-arcs like EllipticalQaudranTxCommand but begins the other
 * way. The first, third and later odd-numbered arcs leave their start vertically via drawOneQy,
 * and the rest use drawOneQx. Each arc takes two formula-resolved arguments as its target and the
 * path's current point as its start, so consecutive arcs join end to start.
 */
package com.huawei.svn.hiwork.dc.word.vml.path;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;
import com.huawei.svn.iweb.android.awt.geom.Arc2D;
import com.huawei.svn.iweb.android.awt.geom.GeneralPath;
import com.huawei.svn.iweb.android.awt.geom.Point2D;

public class EllipticalQaudranTyCommand extends PathCommand {
    public static final String command = "qy"; // Elliptical quadrant
    private static final int argsLen = 2;

    public void execute(GeneralPath path, ShapeContext ctx) {
        int cmdGroup = argList.size() / argsLen;
        for (int i = 0; i < cmdGroup; i++) {
            double x1 = path.getCurrentPoint().getX();
            double y1 = path.getCurrentPoint().getY();
            double x2 = ctx.getFormulasValue(argList.get(i * argsLen + 0));
            double y2 = ctx.getFormulasValue(argList.get(i * argsLen + 1));

            Arc2D arc;
            // Even indices give a y-first quadrant and odd ones an x-first quadrant, so four
            // arguments draw Qy then Qx.
            if ((i & 1) == 0) {
                arc = drawOneQy(ctx, x1, y1, x2, y2);
            } else {
                arc = EllipticalQaudranTxCommand.drawOneQx(ctx, x1, y1, x2, y2);
            }

            // A new subpath is opened only when no point has been recorded since the last close or
            // end.
            if (ctx.isPathListEmpty()) {
                path.moveTo(arc.getStartPoint().getX(), arc.getStartPoint().getY());
            }
            path.append(arc, true);
            ctx.addPathPoint(arc.getStartPoint());
            ctx.addPathPoint(arc.getEndPoint());
        }

    }

    /**
     * The ellipse is centred vertically on the start, which sits at its left or right side, and
     * the end lies at its top or bottom. Example: start (0,0) and end (50,30) give cw=50 and
     * ch=30. That makes the frame (0, -30, 100, 60) with centre (50, 0), and takes the
     * counter-clockwise branch.
     */
    public static Arc2D drawOneQy(ShapeContext ctx, double x1, double y1, double x2, double y2) {
        Arc2D arc = new Arc2D.Double(0);

        // ellipse half width and half height
        double cw = Math.abs(x1 - x2);
        double ch = Math.abs(y1 - y2);
        double left = 0, top = 0;
        boolean isClockWise = true;
        // When x2 equals x1 or y2 equals y1, the else branches are taken and the frame collapses
        // to zero width or height.
        if (y2 > y1) {
            if (x2 > x1) {
                left = x1;
                top = y1 - ch;
                isClockWise = false;
            } else {
                left = x1 - 2 * cw;
                top = y1 - ch;
                isClockWise = true;
            }
        } else {
            if (x2 > x1) {
                left = x1;
                top = y1 - ch;
                isClockWise = true;
            } else {
                left = x1 - 2 * cw;
                top = y1 - ch;
                isClockWise = false;
            }
        }
        arc.setFrame(left, top, 2 * cw, 2 * ch);

        // Measuring from the end and negating the extent, then resetting the start to (x1, y1),
        // keeps the arc running from start to end in the other direction.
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
