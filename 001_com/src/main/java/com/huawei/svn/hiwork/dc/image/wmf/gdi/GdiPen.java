/*
 * Pen object described by a style code, a width and a colour, all as ints.
 */
package com.huawei.svn.hiwork.dc.image.wmf.gdi;

public abstract interface GdiPen
  extends GdiObject
{
  /**
   * Style codes for getStyle, numbered 0 to 6 and named after the Windows GDI pen styles.
   */
  public static final int PS_SOLID = 0;
  public static final int PS_DASH = 1;
  public static final int PS_DOT = 2;
  public static final int PS_DASHDOT = 3;
  public static final int PS_DASHDOTDOT = 4;
  public static final int PS_NULL = 5;
  public static final int PS_INSIDEFRAME = 6;

  public abstract int getStyle();

  public abstract int getWidth();

  public abstract int getColor();
}
