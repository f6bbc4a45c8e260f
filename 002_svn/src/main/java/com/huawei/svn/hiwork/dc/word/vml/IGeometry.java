/*
 * Base for VML geometries that render into a buffered image. Subclasses call handleStyle to parse
 * their element's style into _styleProps and the anchor rectangle, then handleCoordAttrs to parse
 * their coordinate space, and draw through the shared Graphics2D. transform maps a shape from its
 * own coordinate space to image pixels by composing the anchor/coordinate mapping of every
 * ancestor, then applies the stroke offset, flip and rotation. getHtmlStyle turns the stored style
 * into the img style that GeometryBuilder writes. The parent link serves both the transform chain
 * and the sharing of the parent's image.
 */
package com.huawei.svn.hiwork.dc.word.vml;

import com.huawei.svn.hiwork.dc.word.XWPFToHtmlUtils;
import com.huawei.svn.iweb.android.awt.BufferedImage;
import com.huawei.svn.iweb.android.awt.Color;
import com.huawei.svn.iweb.android.awt.Graphics2D;
import com.huawei.svn.iweb.android.awt.Shape;
import com.huawei.svn.iweb.android.awt.geom.AffineTransform;
import com.huawei.svn.iweb.android.awt.geom.Rectangle2D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * vml 图形类的底层抽象
 * 从xmlObject类生成bufferImage
 */
public abstract class IGeometry {

	/**
	 * 常用的style属性key用于转换
	 */
	public static final String STYLE_ROTATION = "rotation";
	public static final String STYLE_FLIP = "flip";
	public static final String STYLE_POSITION = "position";
	public static final String STYLE_MARGIN_LEFT = "margin-left";
	public static final String STYLE_MARGIN_TOP = "margin-top";
	public static final String STYLE_LEFT = "left";
	public static final String STYLE_TOP = "top";
	public static final String STYLE_WIDTH = "width";
	public static final String STYLE_HEIGHT = "height";
	

    /**
     * Raw key/value pairs from the style attribute; values keep their units, e.g. "width" maps to
     * "301.2pt".
     */
    protected final Map<String, String> _styleProps = new HashMap<String, String>();

    protected BufferedImage _bufferImage = null;

    protected Graphics2D _graphics2D = null;
    protected IGeometry _parentGeom = null;
    protected GeometryBuilder _geometryBuilder = null;

    /**
     * The anchor is the shape's box in its parent's space, converted to pixels by getDoubleLen.
     * The coordinates rectangle is the inner space its children or path use, and transform maps
     * one onto the other.
     */
    protected final Rectangle2D _anchor = new Rectangle2D.Double();
    protected final Rectangle2D _coordinates = new Rectangle2D.Double();

    // 填充，默认填充颜色为白色
    protected boolean filled = true;
    protected Color fillColor = Color.WHITE;
    // 边框，默认绘制，颜色为黑色
    protected boolean stroked = true;
    protected Color strokeColor = Color.BLACK;
    /**
     * Besides the stroke width, this value shifts drawn shapes by half its size in transform, so a
     * stroke centred on the edge stays inside the image.
     */
    protected float strokeWeight = 1.0f;

    public abstract void draw();

    public abstract String getId();

    protected IGeometry(IGeometry parent, GeometryBuilder geometryBuilder) {
        _parentGeom = parent;
        _geometryBuilder = geometryBuilder;
    }

    // 用于图形绘制
    public boolean getFilled() {
        return filled;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public boolean getStroked() {
        return stroked;
    }

    public Color getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWeight() {
        return strokeWeight;
    }

    public Graphics2D getGraphics2D() {
        return _graphics2D;
    }

    protected void setGraphics2D(Graphics2D _graphics2D) {
        this._graphics2D = _graphics2D;
    }

    public BufferedImage getBufferImage() {
        return _bufferImage;
    }

    protected void setBufferImage(BufferedImage _bufferImg) {
        this._bufferImage = _bufferImg;
    }

    public IGeometry getParentGeom() {
        return _parentGeom;
    }

    /**
     * 解析css风格属性，例如：left:0pt;top:0pt;width:615pt;height:396pt; z-
	 * index:-251654144; mso-position-horizontal-relative:page; mso-position-
	 * vertical-relative:page
     */
    protected void handleStyle(String style) {

        // Each "key:value" pair is stored as it stands, and a later duplicate key overwrites the
        // earlier one.
        String[] styleArray = style.split(";");
        for (int iCnt = 0; iCnt < styleArray.length; iCnt++) {
            String[] kvPair = styleArray[iCnt].split(":");
            _styleProps.put(kvPair[0], kvPair[1]);
        }

        // left, top, width and height become the anchor in pixels, e.g. "width:75pt" gives an
        // anchor width of 100.
        double styleLeft = GeometryUtil.getDoubleLen(_styleProps.get(STYLE_LEFT));
        double styleTop = GeometryUtil.getDoubleLen(_styleProps.get(STYLE_TOP));
        double styleWidth = GeometryUtil.getDoubleLen(_styleProps.get(STYLE_WIDTH));
        double styleHeight = GeometryUtil.getDoubleLen(_styleProps.get(STYLE_HEIGHT));

        _anchor.setRect(styleLeft, styleTop, styleWidth, styleHeight);
    }

    /**
     * Must run after handleStyle: with no coordsize, the coordinate space takes the anchor's width
     * and height, which makes the scale in transform 1. An empty coordorigin starts the space at
     * 0,0. Each attribute is read as "x,y".
     */
    protected void handleCoordAttrs(String strCoordOrigin, String strCoordSize) {

        double coordLeft;
        double coordTop;
		if
		(XWPFToHtmlUtils.isNotEmpty(strCoordOrigin))
		{
			String[] strs = strCoordOrigin.split(",");
            coordLeft = GeometryUtil.getDoubleLen(strs[0]);
            coordTop = GeometryUtil.getDoubleLen(strs[1]);
        } else {
            coordLeft = 0;
            coordTop = 0;
        }

        double coordWidth;
        double coordHeight;

		if
		(XWPFToHtmlUtils.isNotEmpty(strCoordSize))
		{
			String[] strs = strCoordSize.split(",");
            coordWidth = GeometryUtil.getDoubleLen(strs[0]);
            coordHeight = GeometryUtil.getDoubleLen(strs[1]);
        } else {
            coordWidth = _anchor.getWidth();
            coordHeight = _anchor.getHeight();
        }

        _coordinates.setRect(coordLeft, coordTop, coordWidth, coordHeight);
    }
    
    public Rectangle2D getAnchor2D() {
        return _anchor;
    }
    
    public Rectangle2D getCoordinates() {
        return _coordinates;
    }

    /**
     * 按祖先坐标系、笔宽、翻转和旋转变换图形，增加strokeWeight/2的平移
     */
	public Shape transform(Shape oldShape)
	{
        Shape s = oldShape;

        /* 收集所有祖先图形 */
        List<IGeometry> lst = new ArrayList<IGeometry>();

        // Ancestors are collected nearest first.
        IGeometry parent = _parentGeom;
		while (parent != null)
		{
            lst.add(parent);
            parent = parent.getParentGeom();
        }

        AffineTransform tx = new AffineTransform();

		// Iterating from the outermost ancestor inward composes the mappings so that the outermost
		// one is applied to a point last. For each ancestor, a point p becomes anchor.xy + (p -
		// coord.xy) * anchor.size / coord.size. For example, a group anchored at (10,20) with size
		// 200x100 and coordsize 1000x500 maps (500,250) to (110,70).
		for (int index = lst.size() - 1; index >= 0; index--)
		{
            IGeometry prnt = lst.get(index);

            /**
             * 如果parent不等于null，则需要同时进行平移和缩放在 父亲 的两个坐标系源之间切换。
             */
            Rectangle2D exterior = prnt.getAnchor2D();
            Rectangle2D interior = prnt.getCoordinates();

            double scaleX = exterior.getWidth() / interior.getWidth();
            double scaleY = exterior.getHeight() / interior.getHeight();

            tx.translate(exterior.getX(), exterior.getY()); // 平移
            tx.scale(scaleX, scaleY);
            tx.translate(-interior.getX(), -interior.getY()); // 平移
        }

        /* 当前shape的转换 */

        if (this instanceof VmlShape) {
            // Only VmlShape adds its own anchor/coordinate mapping here. For other geometries, the
            // shape is taken as already placed in the parent's space.
            Rectangle2D exterior = this.getAnchor2D();
            Rectangle2D interior = this.getCoordinates();

            double scaleX = exterior.getWidth() / interior.getWidth();
            double scaleY = exterior.getHeight() / interior.getHeight();

            tx.translate(exterior.getX(), exterior.getY()); // 平移
            tx.scale(scaleX, scaleY);
            tx.translate(-interior.getX(), -interior.getY()); // 平移

        }
        s = tx.createTransformedShape(s);

        /* 处理笔宽 */
		if (0 != strokeWeight)
		{
            // Moves everything by half the stroke weight, e.g. 0.5 for weight 1, so the outer half
            // of an edge stroke is not cut off at 0.
            AffineTransform tx1 = new AffineTransform();
            tx1.translate(strokeWeight / 2f, strokeWeight / 2f);

            s = tx1.createTransformedShape(s);
        }

        /* 处理翻转 */
        if (null != _styleProps.get(STYLE_FLIP)) {
            // Mirrors the shape inside its own current bounds, so the bounds stay where they were.
            // Only "x" and "y" change anything; any other value leaves an identity transform.
            tx = new AffineTransform();
            String strFlip = _styleProps.get(STYLE_FLIP);
            Rectangle2D b = s.getBounds2D();
            if ("x".equals(strFlip)) {

                tx.translate(b.getX() + b.getWidth(), b.getY()); // 平移
                tx.scale(-1, 1); // 缩放
                tx.translate(-b.getX(), -b.getY()); // 平移

            } else if ("y".equals(strFlip)) {

                tx.translate(b.getX(), b.getY() + b.getHeight()); // 平移
                tx.scale(1, -1); // 缩放
                tx.translate(-b.getX(), -b.getY()); // 平移
            }

            s = tx.createTransformedShape(s);
        }

        /* 处理旋转，围绕着形状本身的中心 */
        if (null != _styleProps.get(STYLE_ROTATION)) {
            // Rotation runs after the flip and turns the shape about the centre of its bounds at
            // that point.
            Rectangle2D bounds = s.getBounds2D();
            double centerX = bounds.getCenterX();
            double centerY = bounds.getCenterY();

            // 转换rotation，带fd后缀时除以65536得到角度，否则即为角度
            String strRotation = _styleProps.get(STYLE_ROTATION);

            // getDoubleLen only strips the fd suffix, so the division here turns fixed-point units
            // into degrees, e.g. "5898240fd" gives 90. A plain value is taken as degrees.
            double angle = GeometryUtil.getDoubleLen(strRotation);
            if (strRotation.trim().endsWith("fd")) {
                angle = angle / GeometryUtil.fdUnits;
            }

            AffineTransform tx1 = new AffineTransform();

            tx1.translate(centerX, centerY); // 平移1
            tx1.rotate(Math.toRadians(angle)); // 旋转变换
            tx1.translate(-centerX, -centerY); // 平移2
            s = tx1.createTransformedShape(s);
        }
        
        System.out.println("IGeometry:transform()->" + s.getBounds2D());
        return s;
    }

    /**
     * 保存图片的style属性，用于写入html
     * 例子：
     * left:0pt;top:0pt;margin-left:0pt;margin-top:0pt;width:301.2pt;height:246pt
     */
	public String getHtmlStyle()
	{
        // Works on a copy, so _styleProps keeps its original values.
        Map<String, String> myprops = new HashMap<String, String>(this._styleProps);
        
        // width and height are replaced by the drawn image's pixel size, written without a unit.
        myprops.put("width", String.valueOf(_bufferImage.getWidth()));
        myprops.put("height", String.valueOf(_bufferImage.getHeight()));

        // 图片放在绝对位置，则需要加上节的页边距
		if ("absolute".equals(myprops.get(STYLE_POSITION))) {
            // For absolute positioning, the section margin in pixels is added to margin-left only
            // when left is present, and likewise for margin-top and top. The result is a bare
            // number, e.g. "10pt" with a 96 pixel margin gives "109.33333333333333".
            if (null != myprops.get("left")) {
                String strMarginLeft = myprops.get("margin-left");
                myprops.put("margin-left", String.valueOf(GeometryUtil.getDoubleLen(strMarginLeft)
                    + _geometryBuilder.getSectMarginLeftPx()));
            }

            if (null != myprops.get("top")) {
                String strMarginTop = myprops.get("margin-top");
                myprops.put("margin-top", String.valueOf(GeometryUtil.getDoubleLen(strMarginTop)
                    + _geometryBuilder.getSectMarginTopPx()));
            }
        }

        StringBuilder sb = new StringBuilder();

        // HashMap order is unspecified, so the declarations come out in no fixed order; each one
        // ends with ";".
        for (String key : myprops.keySet()) {
            sb.append(key);
            sb.append(":");
            sb.append(myprops.get(key));

            sb.append(";");
        }
        return sb.toString();

    }

    /**
     * @return the _geometryBuilder
     */
    protected GeometryBuilder getGeometryBuilder() {
        return _geometryBuilder;
    }

    /**
     * @param _geometryBuilder the _geometryBuilder to set
     */
    protected void setGeometryBuilder(GeometryBuilder _geometryBuilder) {
        this._geometryBuilder = _geometryBuilder;
    }
}
