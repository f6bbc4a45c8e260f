/*
 * Palette object that exposes a version number and its colour entries as ints.
 */
package com.huawei.svn.hiwork.dc.image.wmf.gdi;

public interface GdiPalette extends GdiObject
{
  public abstract int getVersion();

  public abstract int[] getEntries();
}
