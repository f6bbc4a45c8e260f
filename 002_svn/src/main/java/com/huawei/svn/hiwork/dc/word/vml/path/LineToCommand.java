/*
 * Appends straight segments to the path, two formula-resolved arguments per point, and records
 * each point in the context.
 */
package com.huawei.svn.hiwork.dc.word.vml.path;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;
import com.huawei.svn.iweb.android.awt.geom.GeneralPath;
import com.huawei.svn.iweb.android.awt.geom.Point2D;

public class LineToCommand extends PathCommand {
    public static final String command = "l";
    private static final int argsLen = 2;
    public void execute(GeneralPath path, ShapeContext ctx) {
        // Arguments 10 20 30 40 give lines to (10,20) and then (30,40); an odd last argument is
        // ignored.
        int cmdGroup = argList.size() / argsLen;
        for (int i = 0; i < cmdGroup; i++) {
            // get values
            double x = ctx.getFormulasValue(argList.get(i * argsLen));
            double y = ctx.getFormulasValue(argList.get(i * argsLen + 1));
            // append to path
            path.lineTo(x, y);
            ctx.addPathPoint(new Point2D.Double(x, y));
        }
    }

}
