/*
 * Draws a VML roundrect as a rectangle with rounded corners over its anchor. Construction parses
 * fill, stroke, arc size, style and coordinates from the CTRoundRect, then either shares the
 * parent's image and graphics or, at top level, creates a new image. The arc size is kept as a
 * fraction of the anchor size. draw scales that fraction to the anchor to get the corner arcs,
 * transforms the shape and paints the fill and then the outline.
 */
package com.huawei.svn.hiwork.dc.word.vml;

import com.huawei.svn.hiwork.dc.word.XWPFToHtmlUtils;
import com.huawei.svn.iweb.android.awt.BasicStroke;
import com.huawei.svn.iweb.android.awt.Shape;
import com.huawei.svn.iweb.android.awt.geom.Rectangle2D;
import com.huawei.svn.iweb.android.awt.geom.RoundRectangle2D;

import org.apache.xmlbeans.XmlObject;

import schemasMicrosoftComVml.CTRoundRect;

/*******************************************************************************
 * Description: 
 * roundrect is derived from shape and defined basic round-rect shape with
 * rounded corners, with borders and fill
 * 
 *
 *******************************************************************************/
public class VmlRoundRect extends IGeometry
{
    /**
     * Element read for every attribute and for the id.
     */
    private CTRoundRect _ctRoundRect;
    /**
     * Corner rounding as a fraction of the anchor size; it stays 0 when arcsize is absent, which
     * gives square corners.
     */
    private double _arcSize = 0;
    
    public VmlRoundRect(XmlObject ctRoundRect,IGeometry parent,GeometryBuilder geometryBuilder)
    {
        super(parent,geometryBuilder);
        this._ctRoundRect = (CTRoundRect)ctRoundRect;
        // Parsing comes before the image setup, which uses the strokeWeight set here.
        this.parseAttributes();
        if(parent != null)
        {
            this._bufferImage = this._parentGeom.getBufferImage();
            this._graphics2D = this._parentGeom.getGraphics2D();
        }
        else
        {
            // Top-level image size is the anchor plus the stroke weight on each axis, e.g. 120 by
            // 60 with weight 2 gives 122 by 62.
            this._bufferImage = GeometryUtil.createBufferedImage(this._anchor.getWidth() + strokeWeight, this._anchor.getHeight() + strokeWeight);
            this._graphics2D = this._bufferImage.createGraphics();
        }
    }
    private void parseAttributes()
    {
        if(_ctRoundRect.isSetFilled())
        {
            int iFilled = _ctRoundRect.getFilled().intValue();
            //2 and 4 are the "f" and "false" values of ST_TrueFalse
            if(iFilled == 2 || iFilled == 4){
                this.filled = false;
            }
        }
        if(this.filled)
        {
            String strFillColor = _ctRoundRect.getFillcolor();
            if(XWPFToHtmlUtils.isNotEmpty(strFillColor)){
                this.fillColor = GeometryUtil.handleColor(strFillColor);
            }
        }
        if(_ctRoundRect.isSetStroked())
        {
            int iStroked = _ctRoundRect.getStroked().intValue();
            if(iStroked == 2 || iStroked == 4){
                this.stroked = false;
            }
        }
        if(this.stroked)
        {
            String strStrokeColor = _ctRoundRect.getStrokecolor();
            if(XWPFToHtmlUtils.isNotEmpty(strStrokeColor)){
                this.strokeColor = GeometryUtil.handleColor(strStrokeColor);
            }
            String strStrokeWeight = _ctRoundRect.getStrokeweight();
            if(XWPFToHtmlUtils.isNotEmpty(strStrokeWeight)){
                this.strokeWeight = (float)GeometryUtil.getDoubleLen(strStrokeWeight);
            }
        }
        else{
            // Unstroked shapes contribute no stroke margin to a top-level image.
            this.strokeWeight = 0;
        }
        if(this._ctRoundRect.isSetArcsize())
        {
            // Double.parseDouble throws NumberFormatException on a non-numeric arcsize.
            this._arcSize = Double.parseDouble(this._ctRoundRect.getArcsize());
            //values above 1 are given in 1/65536 units
            if(this._arcSize>1){
                // Example: an arcsize of 16384 becomes 16384/65536 = 0.25, while a value already
                // at or below 1, such as 0.3, is used as given.
                this._arcSize = this._arcSize/65536;
            }
        }
        //parse style string
        this.handleStyle(this._ctRoundRect.getStyle());
        
        //coordinates and size attributes
        this.handleCoordAttrs(this._ctRoundRect.getCoordorigin(), this._ctRoundRect.getCoordsize());
    }
    
    @Override
    public String getId(){
        return this._ctRoundRect.getId();
    }

    @Override
    public void draw()
    {
        Rectangle2D anchor = this.getAnchor2D();
        // The arc width and height are the fraction times the anchor size, e.g. 0.25 on a 200 by
        // 100 anchor gives corner arcs 50 wide and 25 high; with a fraction of 0 the corners are
        // square.
        RoundRectangle2D roundRect = new RoundRectangle2D.Double(anchor.getX(), anchor.getY(), anchor.getWidth(), anchor.getHeight(), _arcSize*anchor.getWidth(), _arcSize*anchor.getHeight());
        Shape s = transform(roundRect);
        
        System.out.println("VmlRoundRect: s="+s.getBounds2D());
        // The fill goes down first, and the stroke drawn next overlays its border.
        if(filled){
            this._graphics2D.setPaint(fillColor);
            this._graphics2D.fill(s);
        }
        if(stroked)
        {
            this._graphics2D.setPaint(strokeColor);
            this._graphics2D.setStroke(new BasicStroke(strokeWeight));
            this._graphics2D.draw(s);
        }
    }

}
