/*
 * Abstract region for the SVG backend, whose concrete subclasses each build their own DOM element
 * through createElement.
 */
package com.huawei.svn.hiwork.dc.image.wmf.gdi.svg;

import com.huawei.svn.hiwork.dc.image.wmf.gdi.GdiRegion;

import org.w3c.dom.Element;

abstract class SvgRegion extends SvgObject implements GdiRegion {

  public SvgRegion(SvgGdi gdi) {
    super(gdi);
  }

  public abstract Element createElement();
}
