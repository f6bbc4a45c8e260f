/*
 * Draws a chain of quadratic Béziers from x,y argument pairs. The first pair is the moveTo start,
 * each later pair is a control point, and the last pair is the final end point.
 */
package com.huawei.svn.hiwork.dc.word.vml.path;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;
import com.huawei.svn.iweb.android.awt.geom.GeneralPath;
import com.huawei.svn.iweb.android.awt.geom.Point2D;

public class QuadraticBezierCommand extends PathCommand{

    public final static String command = "qb";

    private static final int argsLen = 2;

    @Override
    public void execute(GeneralPath path, ShapeContext ctx) {

        int cmdGroup = argList.size()/argsLen;
        double startx = ctx.getFormulasValue(argList.get(0));
        double starty = ctx.getFormulasValue(argList.get(1));
        path.moveTo(startx, starty);
        ctx.addPathPoint(new Point2D.Double(startx,starty));

        // Between two control points the end is their midpoint. With pairs P0..P3 this draws P1 to
        // mid(P1,P2), then P2 to P3. Two pairs give only the moveTo, and a leftover single value
        // is ignored.
        for (int i=1; i<cmdGroup-1; i++) {
            double controlx = ctx.getFormulasValue(argList.get(i * argsLen + 0));
            double controly = ctx.getFormulasValue(argList.get(i * argsLen + 1));
            double endx = ctx.getFormulasValue(argList.get((i + 1) * argsLen + 0));
            double endy = ctx.getFormulasValue(argList.get((i + 1) * argsLen + 1));
            if (i + 1 < cmdGroup - 1) {
                endx = (controlx + endx) / 2;
                endy = (controly + endy) / 2;
            }

            path.quadTo(controlx, controly, endx, endy);

            ctx.addPathPoint(new Point2D.Double(endx,endy));
        }
    }

}
