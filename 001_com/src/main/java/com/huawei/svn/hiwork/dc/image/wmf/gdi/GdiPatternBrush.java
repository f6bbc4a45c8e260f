/*
 * Pattern brush object that exposes its pattern as raw bytes.
 */
package com.huawei.svn.hiwork.dc.image.wmf.gdi;

public interface GdiPatternBrush extends GdiObject
{
  public abstract byte[] getPattern();
}
