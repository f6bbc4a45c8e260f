/*
 * Appends cubic Béziers whose two control points and end point are offsets from the path's current
 * point, six arguments per curve. Arguments beyond a multiple of six are ignored.
 */
package com.huawei.svn.hiwork.dc.word.vml.path;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;
import com.huawei.svn.iweb.android.awt.geom.GeneralPath;
import com.huawei.svn.iweb.android.awt.geom.Point2D;

public class RCurveToCommand extends PathCommand {

    public final static String command = "v";

    private static final int argsLen = 6;

    @Override
    public void execute(GeneralPath path, ShapeContext ctx) {

        int cmdGroup = argList.size()/argsLen;

        for (int i=0; i<cmdGroup; i++) {
            double ctrl1_x = ctx.getFormulasValue(argList.get(i * argsLen + 0));
            double ctrl1_y = ctx.getFormulasValue(argList.get(i * argsLen + 1));
            double ctrl2_x = ctx.getFormulasValue(argList.get(i * argsLen + 2));
            double ctrl2_y = ctx.getFormulasValue(argList.get(i * argsLen + 3));
            double to_x = ctx.getFormulasValue(argList.get(i * argsLen + 4));
            double to_y = ctx.getFormulasValue(argList.get(i * argsLen + 5));

            // The current point is re-read for every group, so each curve is relative to where the
            // previous one ended. If the path reports no current point, a RuntimeException is
            // raised.
            Point2D cp = path.getCurrentPoint();

            if (cp == null) {
                throw new RuntimeException();
            }

            path.curveTo(cp.getX() + ctrl1_x, cp.getY() + ctrl1_y, cp.getX() + ctrl2_x, cp.getY()
                    + ctrl2_y, cp.getX() + to_x, cp.getY() + to_y);

            // cp still holds the start point here, so adding to_x, to_y records the same end point
            // that was passed to curveTo.
            ctx.addPathPoint(new Point2D.Double(cp.getX() + to_x, cp.getY() + to_y));
        }
    }

}
