/*
 * Draws a VML oval as an ellipse that fills its anchor rectangle. The constructor first reads
 * fill, stroke, style and coordinate attributes from the CTOval. A child oval then paints into its
 * parent's image and graphics, while a top-level oval creates its own image. After construction,
 * draw builds the ellipse, passes it through transform, fills it and then strokes it.
 */
package com.huawei.svn.hiwork.dc.word.vml;

import com.huawei.svn.hiwork.dc.word.XWPFToHtmlUtils;
import com.huawei.svn.iweb.android.awt.BasicStroke;
import com.huawei.svn.iweb.android.awt.Shape;
import com.huawei.svn.iweb.android.awt.geom.Ellipse2D;
import com.huawei.svn.iweb.android.awt.geom.Rectangle2D;

import org.apache.xmlbeans.XmlObject;

import schemasMicrosoftComVml.CTOval;

/********************************************************************************
 * Description: 
 * an oval (ellipse) shape, drawn inside its anchor rectangle, with borders and fill
 * 
 *
 */
public class VmlOval extends IGeometry
{
    /**
     * The element cast in the constructor; every attribute and the id are read from it, so a
     * non-CTOval argument fails there with a ClassCastException.
     */
    private CTOval _ctOval = null;
    
    public VmlOval(XmlObject ctRect, IGeometry parent,GeometryBuilder geometryBuilder)
    {
        super(parent,geometryBuilder);
        this._ctOval = (CTOval)ctRect;
        // Must run before the buffer is sized, because it sets the strokeWeight that is added to
        // the anchor size below.
        parseAttributes();
        if(parent != null)
        {
            this._bufferImage = this._parentGeom.getBufferImage();
            this._graphics2D = this._parentGeom.getGraphics2D();
        }
        else
        {
            // A top-level image is the anchor size plus the stroke weight, e.g. 100 by 50 with
            // weight 2 gives 102 by 52, leaving room for a stroke that straddles the outline by
            // half its weight on each side.
            this._bufferImage = GeometryUtil.createBufferedImage(this._anchor.getWidth() + strokeWeight, this._anchor.getHeight() + strokeWeight);
            this._graphics2D = _bufferImage.createGraphics();
        }
    }
    
    private void parseAttributes()
    {
        if(_ctOval.isSetFilled())
        {
            int iFilled = _ctOval.getFilled().intValue();
            //2 and 4 are the "f" and "false" values of ST_TrueFalse
            if(iFilled == 2 || iFilled == 4){
                this.filled = false;
            }
        }
        // Only an explicit false value turns fill off; otherwise filled keeps its inherited value,
        // and fillColor is replaced only when a non-empty color is given.
        if(this.filled)
        {
            String strFillColor = _ctOval.getFillcolor();
            if(XWPFToHtmlUtils.isNotEmpty(strFillColor)){
                this.fillColor = GeometryUtil.handleColor(strFillColor);
            }
        }
        if(_ctOval.isSetStroked())
        {
            int iStroked = _ctOval.getStroked().intValue();
            if(iStroked == 2 || iStroked == 4){
                this.stroked = false;
            }
        }
        if(this.stroked)
        {
            String strStrokeColor = _ctOval.getStrokecolor();
            if(XWPFToHtmlUtils.isNotEmpty(strStrokeColor)){
                this.strokeColor = GeometryUtil.handleColor(strStrokeColor);
            }
            String strStrokeWeight = _ctOval.getStrokeweight();
            if(XWPFToHtmlUtils.isNotEmpty(strStrokeWeight)){
                this.strokeWeight = (float)GeometryUtil.getDoubleLen(strStrokeWeight);
            }
        }
        else{
            // With stroking off the weight is zeroed, so no margin is added to a top-level image.
            this.strokeWeight = 0;
        }
        //parse style string
        this.handleStyle(_ctOval.getStyle());
        //coordinates and size attributes
        this.handleCoordAttrs(_ctOval.getCoordorigin(), _ctOval.getCoordsize());
    }
    @Override
    public String getId() {
        return _ctOval.getId();
    }

    @Override
    public void draw() {
        Rectangle2D anchor = this.getAnchor2D();
        Ellipse2D oval = new Ellipse2D.Double(anchor.getX(), anchor.getY(), anchor.getWidth(), anchor.getHeight());
        Shape s = transform(oval);
        
        System.out.println("VmlOval: s="+s.getBounds2D());
        
        // Fill is painted before the stroke so the outline lies on top of the fill's edge.
        if(filled){
            _graphics2D.setPaint(fillColor);
            _graphics2D.fill(s);
        }
        if(stroked)
        {
            _graphics2D.setPaint(strokeColor);
            _graphics2D.setStroke(new BasicStroke(strokeWeight));
            _graphics2D.draw(s);
        }
    }

}
