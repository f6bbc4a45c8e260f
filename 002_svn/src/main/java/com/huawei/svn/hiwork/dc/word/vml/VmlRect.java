/*
 * Draws a VML rect as a rectangle covering its anchor. The constructor reads fill, stroke, style
 * and coordinate attributes from the CTRect before choosing where to paint: into the parent's
 * shared image and graphics, or into a new image when there is no parent. draw then turns the
 * anchor into a rectangle, runs it through transform and paints the fill followed by the outline.
 */
package com.huawei.svn.hiwork.dc.word.vml;

import com.huawei.svn.hiwork.dc.word.XWPFToHtmlUtils;
import com.huawei.svn.iweb.android.awt.BasicStroke;
import com.huawei.svn.iweb.android.awt.Shape;
import com.huawei.svn.iweb.android.awt.geom.Rectangle2D;

import org.apache.xmlbeans.XmlObject;

import schemasMicrosoftComVml.CTRect;

/*******************************************************************************
 *
 * Description: any rectangular shape.It derives from shape and defines a basic rectangular
 * shape. The rectangle has corners that are 90 degrees and all four sides are parallel or
 * perpendicular to one another.This also supports borders and fills.
 * 
 *
 */
public class VmlRect extends IGeometry
{
    /**
     * Source element for all attributes and the id; the constructor's cast throws
     * ClassCastException if the XmlObject is not a CTRect.
     */
    private CTRect _ctRect = null;
    
    public VmlRect(XmlObject ctRect, IGeometry parent,GeometryBuilder geometryBuilder)
    {
        super(parent,geometryBuilder);
        this._ctRect = (CTRect)ctRect;
        // Called ahead of the buffer setup because strokeWeight, which that setup reads, is set
        // here.
        parseAttributes();
        if(parent != null)
        {
            this._bufferImage = this._parentGeom.getBufferImage();
            this._graphics2D = this._parentGeom.getGraphics2D();
        }
        else
        {
            // Without a parent the image is sized to the anchor plus the stroke weight, e.g. an
            // anchor of 80 by 40 with weight 4 becomes 84 by 44, so half the stroke fits outside
            // each edge.
            this._bufferImage = GeometryUtil.createBufferedImage(this._anchor.getWidth() + strokeWeight, this._anchor.getHeight() + strokeWeight);
            this._graphics2D = _bufferImage.createGraphics();
        }
    }
    private void parseAttributes()
    {
        if(_ctRect.isSetFilled())
        {
            int iFilled = _ctRect.getFilled().intValue();
            //2 and 4 are the "f" and "false" values of ST_TrueFalse
            if(iFilled == 2 || iFilled == 4){
                this.filled = false;
            }
        }
        // Fill stays at its inherited value unless an explicit false value was read above; a
        // missing or empty fillcolor leaves fillColor unchanged.
        if(this.filled)
        {
            String strFillColor = _ctRect.getFillcolor();
            if(XWPFToHtmlUtils.isNotEmpty(strFillColor)){
                this.fillColor = GeometryUtil.handleColor(strFillColor);
            }
        }
        if(_ctRect.isSetStroked())
        {
            int iStroked = _ctRect.getStroked().intValue();
            if(iStroked == 2 || iStroked == 4){
                this.stroked = false;
            }
        }
        if(this.stroked)
        {
            String strStrokeColor = _ctRect.getStrokecolor();
            if(XWPFToHtmlUtils.isNotEmpty(strStrokeColor)){
                this.strokeColor = GeometryUtil.handleColor(strStrokeColor);
            }
            String strStrokeWeight = _ctRect.getStrokeweight();
            if(XWPFToHtmlUtils.isNotEmpty(strStrokeWeight)){
                this.strokeWeight = (float)GeometryUtil.getDoubleLen(strStrokeWeight);
            }
        }
        else{
            // Zero weight when not stroked keeps a parentless image at exactly the anchor size.
            this.strokeWeight = 0;
        }
        //parse style string
        this.handleStyle(_ctRect.getStyle());
        //coordinates and size attributes
        this.handleCoordAttrs(_ctRect.getCoordorigin(), _ctRect.getCoordsize());
    }
    
    @Override
    public String getId()
    {
        return _ctRect.getId();
    }

    @Override
    public void draw()
    {
        Rectangle2D anchor = this.getAnchor2D();
        Rectangle2D rect = new Rectangle2D.Double(anchor.getX(), anchor.getY(), anchor.getWidth(), anchor.getHeight());
        Shape s = transform(rect);
        
        System.out.println("VmlRect: s="+s.getBounds2D());
        // The stroke is drawn after the fill so the border covers the fill's edge.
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
