/*
 * Region object type that carries only constants and no methods.
 */
package com.huawei.svn.hiwork.dc.image.wmf.gdi;

public abstract interface GdiRegion extends GdiObject
{
  /**
   * Region complexity codes, numbered 0 to 3 and named after the Windows GDI region results.
   */
  public static final int ERROR = 0;
  public static final int NULLREGION = 1;
  public static final int SIMPLEREGION = 2;
  public static final int COMPLEXREGION = 3;
}
