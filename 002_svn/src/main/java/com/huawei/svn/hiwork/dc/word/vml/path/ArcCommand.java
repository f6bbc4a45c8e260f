/*
 * Appends arcs cut from the ellipse inscribed in a bounding box, eight formula-resolved arguments
 * per arc: left, top, right and bottom, then a start point and an end point that fix the angles.
 * Each arc connects to the current point unless the context's point list is empty, and both of its
 * endpoints are recorded.
 */
package com.huawei.svn.hiwork.dc.word.vml.path;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;
import com.huawei.svn.iweb.android.awt.geom.Arc2D;
import com.huawei.svn.iweb.android.awt.geom.GeneralPath;

public class ArcCommand extends PathCommand {
    public static final String command = "ar"; // arc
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
            // Width is right minus left and height is bottom minus top, so l=10, t=20, r=110, b=80
            // gives a 100 by 60 frame.
            arc.setFrame(l, t, r - l, b - t);
            // The two points only set directions from the ellipse centre, so they need not lie on
            // the ellipse. The arc runs from the ray toward (x1, y1) to the ray toward (x2, y2).
            arc.setAngles(x1, y1, x2, y2);
            if (ctx.isPathListEmpty()) {
                // Moves to the computed arc start, as ArcToCommand does.
                path.moveTo(arc.getStartPoint().getX(), arc.getStartPoint().getY());
            }
            path.append(arc, true);
            ctx.addPathPoint(arc.getStartPoint());
            ctx.addPathPoint(arc.getEndPoint());
        }
    }
}
