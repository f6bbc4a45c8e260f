/*
 * A VML group geometry: it parses its style and coordinate space, takes a drawing surface, and
 * builds each child element through GeometryBuilder with itself as parent. Drawing the group draws
 * its children in document order.
 */
package com.huawei.svn.hiwork.dc.word.vml;

import java.util.ArrayList;

import org.apache.xmlbeans.XmlObject;

import schemasMicrosoftComVml.CTGroup;

/**
 * 包含很多子形状的group，继承父类，创建对象时图形会调用parseVmlChildren()进行填充
 * 
 */
public class VmlGroup extends IGeometry {

    private ArrayList<IGeometry> _vmlChildren = new ArrayList<IGeometry>();

    private CTGroup _ctGroup;

    public VmlGroup(XmlObject obj, IGeometry parent, GeometryBuilder geometryBuilder) {
        super(parent, geometryBuilder);

        _ctGroup = (CTGroup) obj;

        // Parsed before the image is made, since a top-level group sizes its image from the
        // anchor.
        parseAttributes();

        // Nested groups draw into the parent's image and graphics rather than their own.
        if (parent != null) {
            this._bufferImage = _parentGeom.getBufferImage();
            this._graphics2D = _parentGeom.getGraphics2D();
        } else {
            // 没有父亲时创建自己的bufferImage
            this._bufferImage = GeometryUtil.createBufferedImage(_anchor.getWidth() + strokeWeight, _anchor.getHeight()
                + strokeWeight);

            this._graphics2D = _bufferImage.createGraphics();
        }

        // Children are built last, so they can read this group's image, graphics, anchor and
        // coordinates as their parent's.
        parseVmlChildren();
    }

    /**
     * 所有形状的child都继承于IGeometry
     */
    private void parseVmlChildren() {

        for (XmlObject obj : _ctGroup.selectPath("*")) {

            IGeometry geom = _geometryBuilder.vmlChildNodeFactory(obj, this);

            if (geom != null) {
                _vmlChildren.add(geom);
            }
        }
    }

    /**
     * 解析XML属性
     */
    private void parseAttributes() {
        /**
         * 解析style属性
         */
        handleStyle(_ctGroup.getStyle());

        /**
         * 解析Group中coordorigin和coordsize属性
         */
        handleCoordAttrs(_ctGroup.getCoordorigin(), _ctGroup.getCoordsize());
    }

    @Override
    public String getId() {
        return _ctGroup.getId();
    }

    @Override
    public void draw() {

        for (IGeometry geom : _vmlChildren) {
            geom.draw();
        }
    }
}
