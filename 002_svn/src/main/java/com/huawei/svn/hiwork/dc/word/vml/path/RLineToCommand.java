/*
 * Draws straight segments, each an x,y offset from the current point, one for every complete
 * argument pair, and records each end point in the ShapeContext.
 */
package com.huawei.svn.hiwork.dc.word.vml.path;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;
import com.huawei.svn.iweb.android.awt.geom.GeneralPath;
import com.huawei.svn.iweb.android.awt.geom.Point2D;

public class RLineToCommand extends PathCommand {

    public final static String command = "r";

    private static final int argsLen = 2;

    @Override
    public void execute(GeneralPath path, ShapeContext ctx) {

        int cmdGroup = argList.size()/argsLen;

        for (int i=0; i<cmdGroup; i++){
            double x = ctx.getFormulasValue(argList.get(i*argsLen));
            double y = ctx.getFormulasValue(argList.get(i*argsLen+1));
            // The current point is read per pair, so "r10,0,0,10" from (0,0) ends at (10,0) and
            // then (10,10). With no current point it throws.
            Point2D cp = path.getCurrentPoint();
            if (cp == null) {
                throw new RuntimeException();
            }
            path.lineTo(cp.getX() + x, cp.getY() + y);
            ctx.addPathPoint(new Point2D.Double(cp.getX() + x, cp.getY() + y));
        }

    }

}
