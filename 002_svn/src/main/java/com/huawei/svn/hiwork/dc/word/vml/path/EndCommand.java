/*
 * Draws the accumulated path through the context's geometry, then empties it. The flags set by
 * NoFillCommand and NoStrokeCommand are consumed here, so they affect only the path that ends at
 * this command. The transformed shape is filled and then stroked with the geometry's colours and
 * stroke weight.
 */
package com.huawei.svn.hiwork.dc.word.vml.path;

import com.huawei.svn.hiwork.dc.word.vml.IGeometry;
import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;
import com.huawei.svn.iweb.android.awt.BasicStroke;
import com.huawei.svn.iweb.android.awt.Graphics2D;
import com.huawei.svn.iweb.android.awt.Shape;
import com.huawei.svn.iweb.android.awt.geom.GeneralPath;

public  class EndCommand extends PathCommand {
    public static final String command = "e";
    public EndCommand() {
    }
    @Override
    public void execute(GeneralPath path, ShapeContext ctx) {
        // get no fill or no stroke, default false
        Double noFill = ctx.removeTempValue("nf");
        if (noFill == null)
            noFill = 0.0;// default is filled
        Double noStroke = ctx.removeTempValue("ns");
        if (noStroke == null)
            noStroke = 0.0; // default is stroked
        // draw path
        IGeometry geom = ctx.getGeometry();
        Graphics2D graphics = geom.getGraphics2D();
        Shape s = geom.transform(path);
         // Fill is painted before the stroke so the outline lies on top.
         if (noFill == 0.0 && geom.getFilled()) {
             System.out.println("EndCommand: fill ok, color="+geom.getFillColor());
            graphics.setPaint(geom.getFillColor());
            graphics.fill(s);
        }
        if (noStroke == 0.0 && geom.getStroked()) {
            System.out.println("EndCommand: stroke ok, color="+geom.getStrokeColor());
            graphics.setPaint(geom.getStrokeColor());
            graphics.setStroke(new BasicStroke(geom.getStrokeWeight()));
            graphics.draw(s);
        }
        // need clear
        path.reset();
        ctx.clearPathList();
    }
}
