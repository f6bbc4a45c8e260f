/*
 * Pen for the WMF backend that keeps the style, width and color set at construction, next to the
 * object id held by WmfObject.
 */
package com.huawei.svn.hiwork.dc.image.wmf.gdi.wmf;

import com.huawei.svn.hiwork.dc.image.wmf.gdi.GdiPen;

class WmfPen extends WmfObject implements GdiPen {
  private int style;
  private int width;
  private int color;

  public WmfPen(int id, int style, int width, int color) {
    super(id);
    this.style = style;
    this.width = width;
    this.color = color;
  }

  public int getStyle() {
    return style;
  }
  public int getWidth() {
    return width;
  }
  public int getColor() {
    return color;
  }
}
