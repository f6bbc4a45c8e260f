/*
 * Builds and appends arcs exactly as ArcCommand does, from a bounding box followed by start and
 * end direction points, eight formula-resolved arguments per arc.
 */
package com.huawei.svn.hiwork.dc.word.vml.path;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;
import com.huawei.svn.iweb.android.awt.geom.Arc2D;
import com.huawei.svn.iweb.android.awt.geom.GeneralPath;

public class ArcToCommand extends PathCommand {
    public static final String command = "at"; // arc to
    private static final int argsLen = 8;
    public void execute(GeneralPath path, ShapeContext ctx) {
        Arc2D arc = new Arc2D.Double(0);
        // A trailing partial group is skipped, so 17 arguments give two arcs.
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
            arc.setAngles(x1, y1, x2, y2);
            // An empty point list means no point has been recorded since the last close or end, so
            // the arc opens a new subpath at its start.
            if (ctx.isPathListEmpty()) {
                path.moveTo(arc.getStartPoint().getX(), arc.getStartPoint().getY());
            }
            path.append(arc, true);
            // Recording both endpoints keeps the list non-empty, so the next arc command connects
            // instead of moving.
            ctx.addPathPoint(arc.getStartPoint());
            ctx.addPathPoint(arc.getEndPoint());
        }
    }
}
