/*
 * Holds the working state while a VmlShape is parsed: the geometry being drawn, formula variables
 * that persist for the shape, temporary values, and a list of path points. Points are appended in
 * order, so the first and last entries give the current path start and end. Formula lookups accept
 * either signed integer literals or variable names stored earlier.
 */
package com.huawei.svn.hiwork.dc.word.vml;

import com.huawei.svn.hiwork.dc.word.XWPFToHtmlUtils;
import com.huawei.svn.iweb.android.awt.Graphics2D;
import com.huawei.svn.iweb.android.awt.geom.Point2D;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * VmlShape解析时的data buffer层
 * 
 */
public class ShapeContext {

    public static final String PROPS_PIXEL_LINE_WIDTH = "pixelLineWidth";

    public static final String PROPS_PIXEL_WIDTH = "pixelWidth";

    public static final String PROPS_PIXEL_HEIGHT = "pixelHeight";

    public static final String PROPS_WIDTH = "width";

    public static final String PROPS_HEIGHT = "height";

    public static final String PROPS_LINE_DRAWN = "lineDrawn";

    private IGeometry _geom;

    /**
     * shape的formulas变量的存储，一直保持。
     */
    private Map<String, Double> _variables = new LinkedHashMap<String, Double>();

    /**
     * 临时变量的存储
     */
    private Map<String, Double> _tempVariables = new LinkedHashMap<String, Double>();

    /**
     * Points in the order they were added; they are removed only by clearPathList.
     */
    private List<Point2D> _pathArray = new ArrayList<Point2D>();

    public void addPathPoint(Point2D point) {
        _pathArray.add(point);
    }

    public void clearPathList() {
        _pathArray.clear();
    }

    public boolean isPathListEmpty() {
        return _pathArray.isEmpty();
    }

    /**
     * Returns null when no point has been added.
     */
    public Point2D getPathStart() {
        return _pathArray.isEmpty() ? null : _pathArray.get(0);
    }

    public Point2D getPathEnd() {
        return _pathArray.isEmpty() ? null : _pathArray.get(_pathArray.size() - 1);
    }

    public void setGeometry(IGeometry geom) {
        this._geom = geom;
    }

    public IGeometry getGeometry() {
        return _geom;
    }

    /**
     * setGeometry must have been called first; otherwise the call on a null geometry throws
     * NullPointerException.
     */
    public Graphics2D getGraphics2D() {
        return getGeometry().getGraphics2D();
    }

    /**
     * With overwrite false, the first value stored under a key is kept, e.g. setting "a" to 1 and
     * then to 2 without overwrite leaves 1.
     */
    public void setFormulasValue(String key, double value, boolean overwrite) {
        if (overwrite || _variables.get(key) == null) {
            _variables.put(key, value);
        }
    }

    /**
     * 获取Formulas 中的value值
     * 空字符串返回0；整数字符串直接解析为数值；
     * 否则从命名空间中取出该变量，若不存在则抛出RuntimeException
     */
    public double getFormulasValue(String key) {
        double d;

        if (XWPFToHtmlUtils.isEmpty(key)) {
            d = 0;
        } else {

            // Only whole numbers with an optional sign count as literals, e.g. "-12" gives -12.0.
            // A string such as "1.5" is looked up as a variable name and throws if that name is
            // not defined.
            if (key.matches("(\\+|-)?\\d+")) {// 整数直接解析
                d = Double.parseDouble(key);
            } else {
                if (_variables.containsKey(key)) {
                    d = _variables.get(key);
                } else {
                    throw new RuntimeException("undefined variable: " + key);
                }
            }
        }

        return d;
    }

    /**
     * 返回变量名称对应的值,并删除该变量
     * 
     * @param key 变量名
     * @return 变量的值
     */
    public Double removeTempValue(String key) {
        // Returns null when the key was not set.
        return _tempVariables.remove(key);
    }

    public void setTempValue(String key, Double value) {
        _tempVariables.put(key, value);
    }

    public Double getTempValue(String key) {
        return _tempVariables.get(key);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Lists only the persistent formula variables, in insertion order; temporary values are
        // left out.
        sb.append("ShapeContext.size=").append(_variables.size()).append("\n");
        for (String key : _variables.keySet()) {
            sb.append("\t").append(key).append("=").append(_variables.get(key)).append("\n");
        }
        return sb.toString();
    }
}
