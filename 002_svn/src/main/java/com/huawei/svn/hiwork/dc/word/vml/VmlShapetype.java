/*
 * Draws the shapetype template referenced by a VmlShape, using that shape's settings and context.
 * The constructor takes over the parent's ShapeContext and binds it to itself. It then copies the
 * parent's fill, stroke, size and style properties, and writes its own coordinate size and adjust
 * values into the shared context. draw evaluates the shapetype's formulas and executes its path
 * against that context. The path only runs when the template defines one.
 */
package com.huawei.svn.hiwork.dc.word.vml;

import com.huawei.svn.hiwork.dc.word.XWPFToHtmlUtils;
import com.huawei.svn.hiwork.dc.word.vml.formulas.VmlFormulas;
import com.huawei.svn.hiwork.dc.word.vml.path.VmlShapePath;

import schemasMicrosoftComVml.CTFormulas;
import schemasMicrosoftComVml.CTShapetype;

/********************************************************************************
 * Description: 
 * a shape template referenced by a shape. It takes over the shape's fill,
 * stroke, size and style, and draws through the shape's context using its
 * own formulas and path.
 * 
 *
 */
public class VmlShapetype extends IGeometry
{
    private CTShapetype _ctShapetype;
    private ShapeContext _shapeContext;
    
    
    /**
     * The parent must be a VmlShape, or the cast below throws ClassCastException; the image and
     * graphics are always taken from it, so the parent must also be non-null.
     */
    public VmlShapetype(CTShapetype ctShapetype, IGeometry parent,GeometryBuilder geometryBuilder)
    {
        super(parent,geometryBuilder);
        this._ctShapetype = ctShapetype;
        this._shapeContext = ((VmlShape)parent).getShapeContext();
        // Rebinds the shared context from the shape to this shapetype, so formulas and path
        // execution see this geometry.
        this._shapeContext.setGeometry(this);
        parseCTShapetypeAttribues();
        this._bufferImage = parent.getBufferImage();
        this._graphics2D = parent.getGraphics2D();
    }
    
    private void parseCTShapetypeAttribues()
    {
        // Fill and stroke come from the parent; the template can only turn fill off below and has
        // no way here to change colors or stroke.
        this.filled = _parentGeom.filled;
        this.fillColor = _parentGeom.fillColor;
        this.stroked = _parentGeom.stroked;
        this.strokeColor = _parentGeom.strokeColor;
        this.strokeWeight = _parentGeom.strokeWeight;
        // The anchor keeps the parent's size but moves to the origin.
        this._anchor.setRect(0,0, _parentGeom._anchor.getWidth(),_parentGeom._anchor.getHeight());
        this._styleProps.putAll(this._parentGeom._styleProps);
        // After the copy, flip and rotation remain only on the shapetype and no longer on the
        // parent shape.
        this._parentGeom._styleProps.remove("flip");
        this._parentGeom._styleProps.remove("rotation");
        if(_ctShapetype.isSetFilled())
        {
            int iFilled = _ctShapetype.getFilled().intValue();
            //2 and 4 are the "f" and "false" values of ST_TrueFalse
            if(iFilled == 2 || iFilled == 4){
                this.filled = false;
            }
        }
        
        //coordinates and size attributes
        this.handleCoordAttrs(_ctShapetype.getCoordorigin(), _ctShapetype.getCoordsize());
        // These values replace the width and height the parent stored, so formulas use the
        // template's coordinate space.
        this._shapeContext.setFormulasValue("width", this._coordinates.getWidth(), true);
        this._shapeContext.setFormulasValue("height", this._coordinates.getHeight(), true);
        // The parent keeps its coordinate origin but takes the template's coordinate size.
        this._parentGeom._coordinates.setRect(this._parentGeom._coordinates.getX(), this._parentGeom._coordinates.getY(), this._coordinates.getWidth(),this._coordinates.getHeight());
        if(_ctShapetype.isSetAdj())
        {
            String shapeAdjLst[] = _ctShapetype.getAdj().split(",");
            for(int i = 0; i < shapeAdjLst.length;i++)
            {
                double value = 0;
                if(XWPFToHtmlUtils.isNotEmpty(shapeAdjLst[i])){
                    value = Double.parseDouble(shapeAdjLst[i]);
                }
                // The same #i keys already set by the shape are written here with false where the
                // shape passed true; since this constructor runs later, the shape's own values
                // come first.
                this._shapeContext.setFormulasValue("#"+i, value, false);
            }
        }
    }
    
    @Override
    public String getId()
    {
        return this._ctShapetype.getId();
    }

    @Override
    public void draw()
    {
        // Without a path nothing is drawn, and the formulas are not evaluated either.
        if(_ctShapetype.isSetPath2())
        {
            for(CTFormulas ctFormulas : _ctShapetype.getFormulasList())
            {
                VmlFormulas formulas = new VmlFormulas(ctFormulas);
                formulas.evaluate(_shapeContext);
            }
            VmlShapePath shapePath = new VmlShapePath(_ctShapetype.getPath2());
            shapePath.execute(_shapeContext);
        }
    }

}
