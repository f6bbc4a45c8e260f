/*
 * Static helpers shared by the geometry classes. They turn VML colour strings into Color values,
 * convert length strings with pt, px, in or fd suffixes into pixels, and allocate the padded
 * buffered images that shapes are drawn into.
 */
package com.huawei.svn.hiwork.dc.word.vml;

import com.huawei.svn.hiwork.dc.word.XWPFToHtmlUtils;
import com.huawei.svn.iweb.android.awt.BufferedImage;
import com.huawei.svn.iweb.android.awt.Color;

/**
 * 梳理很多工具方法，防止IGeometry类过于膨胀
 * 
 */
public class GeometryUtil {

    /**
     * 每点的像素数，1 point=1/72 inch
     */
    public static final double PXS_PER_PT = 1.3333333333333333d;

    /**
     * 1 inch=96 pixel
     */
    public static final double PXS_PER_IN = 96d;

    /**
     * 65536 fixed-point 单位
     */
    public static final double fdUnits = 65536d;

    /**
     * Named colours matched by handleColor; the ones without a Color constant are built from their
     * RGB value.
     */
    public static final Color COLOR_BLACK = Color.BLACK;
    public static final Color COLOR_SILVER = new Color(0xc0c0c0);
    public static final Color COLOR_GRAY = Color.GRAY;
    public static final Color COLOR_WHITE = Color.WHITE;
    public static final Color COLOR_MAROON = new Color(0x800000);
    public static final Color COLOR_RED = Color.RED;
    public static final Color COLOR_PURPLE = new Color(0x800080);
    public static final Color COLOR_FUCHSIA = new Color(0xff00ff);
    public static final Color COLOR_GREEN = Color.GREEN;
    public static final Color COLOR_LIME = new Color(0x00ff00);
    public static final Color COLOR_OLIVE = new Color(0x808000);
    public static final Color COLOR_YELLOW = Color.YELLOW;
    public static final Color COLOR_NAVY = new Color(0x000080);
    public static final Color COLOR_BLUE = Color.BLUE;
    public static final Color COLOR_TEAL = new Color(0x008080);
    public static final Color COLOR_AQUA = new Color(0x00ffff);

    /**
     * 处理颜色
     */
    public static Color handleColor(String strColor) {
        // A "#" value takes at most six hex digits after the sign and ignores any extra
        // characters, e.g. "#ff0000" parses to 0xff0000. Other values are lowercased and matched
        // by prefix against the sixteen names, so "Red [2]" gives red. Unknown names fall back to
        // white.
        Color color;
        if (strColor.startsWith("#")) {
        	int stopEndIndex = 7;
            int rgb = Integer.valueOf((strColor.length() >= stopEndIndex) 
                    ? strColor.substring(1, 7) : strColor.substring(1), 16);

            color = new Color(rgb);
        }
        else {
            String s = strColor.toLowerCase();
            color = s.startsWith("black") ? COLOR_BLACK
                : (s.startsWith("silver") ? COLOR_SILVER : (s.startsWith("gray") ? COLOR_GRAY
                    : (s.startsWith("white") ? COLOR_WHITE : (s.startsWith("maroon") ? COLOR_MAROON
                        : (s.startsWith("red") ? COLOR_RED : (s.startsWith("purple") ? COLOR_PURPLE
                            : (s.startsWith("fuchsia") ? COLOR_FUCHSIA : (s.startsWith("green") ? COLOR_GREEN
                                : (s.startsWith("lime") ? COLOR_LIME : (s.startsWith("olive") ? COLOR_OLIVE
                                    : (s.startsWith("yellow") ? COLOR_YELLOW : (s.startsWith("navy") ? COLOR_NAVY
                                        : (s.startsWith("blue") ? COLOR_BLUE : (s.startsWith("teal") ? COLOR_TEAL : (s.startsWith("aqua") ? COLOR_AQUA
                                            : Color.WHITE)))))))))))))));

        }

        return color;
    }

    /**
     * Empty input gives 0. A pt value is scaled by 96/72, e.g. "12pt" gives 16, and an in value by
     * 96, e.g. "2in" gives 192. px values and unsuffixed numbers pass through unchanged. An fd
     * value only loses its suffix, so callers such as transform divide by 65536 themselves. Any
     * other suffix makes parseDouble throw NumberFormatException.
     */
    public static double getDoubleLen(String strWidth) {
        // 将pt、px、in、fd单位的长度转换为像素
        return (XWPFToHtmlUtils.isEmpty(strWidth)) ? 0 : ((strWidth.endsWith("pt")) ? Double.parseDouble(strWidth
             .substring(0, strWidth.length() - 2)) * PXS_PER_PT : ((strWidth.endsWith("px")) ? Double.parseDouble(strWidth
             .substring(0, strWidth.length() - 2)) : ((strWidth.endsWith("in")) ? Double.parseDouble(strWidth.substring(0,
            strWidth.length() - 2)) * PXS_PER_IN : ((strWidth.endsWith("fd")) ? (Double.parseDouble(strWidth.substring(0,
            strWidth.length() - 2)))
            : Double.parseDouble(strWidth)))));
    }

    /**
     * @param dWidth 不包括bufferimage的边框和笔宽
     */
    public static BufferedImage createBufferedImage(double dWidth, double dHeight) {

        // Adds 20.5 before rounding to leave room around the shape, e.g. a width of 100 gives
        // round(120.5) = 121 pixels.
        int iWidth = (int) Math.round(dWidth + 20.5);
        int iHeight = (int) Math.round(dHeight + 20.5);

        return new BufferedImage(iWidth, iHeight, 0);
    }
}
