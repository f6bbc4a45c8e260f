/*
 * Marker type shared by the WMF drawing objects; it declares no methods.
 */
package com.huawei.svn.hiwork.dc.image.wmf.gdi;

public interface GdiObject
{
}
