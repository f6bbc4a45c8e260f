/*
 * Draws elliptical arcs from a centre, two radii, a start angle and a sweep, six formula-resolved
 * arguments per arc, and appends each arc to the shared path. An arc joins the current point with
 * a line unless the context's point list is empty; in that case it opens a new subpath at the arc
 * start. The endpoints of each arc are then recorded in the context.
 */
package com.huawei.svn.hiwork.dc.word.vml.path;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;
import com.huawei.svn.iweb.android.awt.geom.Arc2D;
import com.huawei.svn.iweb.android.awt.geom.GeneralPath;

public class AngleEllipseCommand extends PathCommand {
    public static final String command = "al"; // angle ellipse
    private static final int argsLen = 6;
    public void execute(GeneralPath path, ShapeContext ctx) {
        Arc2D arc = new Arc2D.Double(0);
        // Arguments come in groups of six, and a trailing partial group is ignored, so 13
        // arguments give two arcs.
        int cmdGroup = argList.size() / argsLen;
        for (int i = 0; i < cmdGroup; i++) {
            double cx = ctx.getFormulasValue(argList.get(i * argsLen + 0));
            double cy = ctx.getFormulasValue(argList.get(i * argsLen + 1));
            double w = ctx.getFormulasValue(argList.get(i * argsLen + 2));
            double h = ctx.getFormulasValue(argList.get(i * argsLen + 3));
            // Both angle arguments are divided by 65536 before Arc2D uses them as degrees, so
            // 5898240 becomes 90.0.
            double start_angle = ctx.getFormulasValue(argList.get(i * argsLen + 4)) / (65536);
            double end_angle = ctx.getFormulasValue(argList.get(i * argsLen + 5)) / (65536);
            // The frame is centred on (cx, cy) with w and h as radii, so cx=100 and w=30 give x=70
            // and width 60.
            arc.setFrame(cx - w, cy - h, 2 * w, 2 * h);
            arc.setAngleStart(start_angle);
            // The sixth argument is the sweep from the start angle, not an absolute end angle.
            arc.setAngleExtent(end_angle);
          
            if (ctx.isPathListEmpty()) {
                path.moveTo(arc.getStartPoint().getX(), arc.getStartPoint().getY());
            }
           
             path.append(arc, true);
            
            // keep the current point at the arc end point
             path.lineTo(arc.getEndPoint().getX(), arc.getEndPoint().getY());
            
            // The recorded end is the arc end, which is also the path's current point.
            ctx.addPathPoint(arc.getStartPoint());
            ctx.addPathPoint(arc.getEndPoint());
        }
    }
}
