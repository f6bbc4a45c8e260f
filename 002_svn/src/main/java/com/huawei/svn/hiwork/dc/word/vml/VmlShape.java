/*
 * Represents a VML shape that is drawn either through the shapetype it references or through its
 * own formulas and path. The constructor reads fill, stroke, style, coordinates and adjust values
 * from the CTShape and loads them as named values into a ShapeContext. That context is the state
 * shared with VmlFormulas, VmlShapePath and any VmlShapetype. draw creates a VmlShapetype when a
 * type is set, since the shapetype reuses this context. Otherwise it evaluates the shape's own
 * formulas and then executes its path against the context.
 */
package com.huawei.svn.hiwork.dc.word.vml;

import com.huawei.svn.hiwork.dc.word.XWPFToHtmlUtils;
import com.huawei.svn.hiwork.dc.word.vml.formulas.VmlFormulas;
import com.huawei.svn.hiwork.dc.word.vml.path.VmlShapePath;

import org.apache.xmlbeans.XmlObject;

import schemasMicrosoftComVml.CTFormulas;
import schemasMicrosoftComVml.CTShape;
import schemasMicrosoftComVml.CTShapetype;

/*******************************************************************************
 *
 * Description: 
 * the actual VML basic shape element. It is drawn either through the
 * shapetype it references or through its own formulas and path.
 *******************************************************************************/
public class VmlShape extends IGeometry
{
    private CTShape _ctShape;
    /**
     * One context per shape; a referenced VmlShapetype picks up this same instance and rebinds its
     * geometry, so the values stored here stay visible to it.
     */
    protected final ShapeContext _shapeContext = new ShapeContext();
    
    public CTShape getShape(){  return _ctShape;}
    
    public VmlShape(XmlObject pictObj, IGeometry parent,GeometryBuilder geometryBuilder)
    {
        super(parent,geometryBuilder);
        _ctShape = (CTShape)pictObj;
        parseCTShapeAttributes();
        // A top-level shape gets an image of anchor size plus stroke weight; a child draws into
        // its parent's image and graphics.
        if(parent == null)
        {
            this._bufferImage = GeometryUtil.createBufferedImage(this._anchor.getWidth() + strokeWeight, this._anchor.getHeight() + strokeWeight);
            this._graphics2D = this._bufferImage.createGraphics();
        }
        else
        {
            this._bufferImage = parent.getBufferImage();
            this._graphics2D = parent.getGraphics2D();
        }
        this._shapeContext.setGeometry(this);//two-way binding
    }
    
    @Override
    public String getId()
    {
        return this._ctShape.getId();
    }
    
    public ShapeContext getShapeContext()
    {
        return this._shapeContext;
    }
    
    @Override
    public void draw()
    {
        // A type reference takes precedence over an inline path; a shape with neither draws
        // nothing.
        if(_ctShape.isSetType())
        {
            // The shapetype is built during every draw call; its constructor copies fill, stroke
            // and style from this shape and resizes this shape's coordinates.
            CTShapetype ctShapetype = this._geometryBuilder.getCTShapetype(_ctShape.getType());
            VmlShapetype vmlShapetype = new VmlShapetype(ctShapetype,this,this.getGeometryBuilder());
            vmlShapetype.draw();
        }
        else if(_ctShape.isSetPath2())
        {
            // All formulas are evaluated into the context in document order before the path runs
            // against that same context.
            for(CTFormulas ctFormulas : _ctShape.getFormulasList())
            {
                VmlFormulas formulas = new VmlFormulas(ctFormulas);
                formulas.evaluate(_shapeContext);
            }
            VmlShapePath shapePath = new VmlShapePath(_ctShape.getPath2());
            shapePath.execute(_shapeContext);
        }
    }
    
    private void parseCTShapeAttributes()
    {
        if(_ctShape.isSetFilled())
        {
            int iFilled = _ctShape.getFilled().intValue();
            //2 and 4 are the "f" and "false" values of ST_TrueFalse
            if(iFilled == 2 || iFilled == 4){
                this.filled = false;
            }
        }
        if(this.filled)
        {
            String strFillColor = _ctShape.getFillcolor();
            if(XWPFToHtmlUtils.isNotEmpty(strFillColor)){
                this.fillColor = GeometryUtil.handleColor(strFillColor);
            }
        }
        if(_ctShape.isSetStroked())
        {
            int iStroked = _ctShape.getStroked().intValue();
            if(iStroked == 2 || iStroked == 4){
                this.stroked = false;
            }
        }
        if(this.stroked)
        {
            String strStrokeColor = _ctShape.getStrokecolor();
            if(XWPFToHtmlUtils.isNotEmpty(strStrokeColor)){
                this.strokeColor = GeometryUtil.handleColor(strStrokeColor);
            }
            String strStrokeWeight = _ctShape.getStrokeweight();
            if(XWPFToHtmlUtils.isNotEmpty(strStrokeWeight)){
                this.strokeWeight = (float)GeometryUtil.getDoubleLen(strStrokeWeight);
            }
        }
        else{
            this.strokeWeight = 0;
        }
        
        //parse style string
        this.handleStyle(_ctShape.getStyle());
        
        // Pixel size includes the stroke weight, matching the image size, e.g. anchor width 100
        // with weight 2 stores pixelWidth 102.
        this._shapeContext.setFormulasValue("pixelWidth", _anchor.getWidth() + this.strokeWeight, true);
        this._shapeContext.setFormulasValue("pixelHeight", _anchor.getHeight() + this.strokeWeight, true);
        this._shapeContext.setFormulasValue("lineDrawn", this.stroked?1:0, true);
        this._shapeContext.setFormulasValue("pixelLineWidth", this.strokeWeight, true);
        
        //coordinates and size attributes
        this.handleCoordAttrs(_ctShape.getCoordorigin(), _ctShape.getCoordsize());
        // Width and height hold the coordinate-space size, which is known only after
        // handleCoordAttrs has run.
        this._shapeContext.setFormulasValue("width", this._coordinates.getWidth(), true);
        this._shapeContext.setFormulasValue("height", this._coordinates.getHeight(), true);
        
        //other shape attributes
        if(_ctShape.isSetAdj())
        {
            // Each comma-separated entry becomes #0, #1 and so on, with empty entries stored as 0,
            // e.g. "5400,,10800" gives #0=5400, #1=0, #2=10800; String.split drops trailing empty
            // entries, and a non-numeric entry throws NumberFormatException.
            String shapeAdjLst[] = _ctShape.getAdj().split(",");
            for(int i = 0; i < shapeAdjLst.length;i++)
            {
                double value = 0;
                if(XWPFToHtmlUtils.isNotEmpty(shapeAdjLst[i])){
                    value = Double.parseDouble(shapeAdjLst[i]);
                }
                this._shapeContext.setFormulasValue("#"+i, value, true);
            }
        }
    }
}
