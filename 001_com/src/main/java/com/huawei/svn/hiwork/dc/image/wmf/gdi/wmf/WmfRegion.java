/*
 * Region for the WMF backend that holds only the object id passed to WmfObject.
 */
package com.huawei.svn.hiwork.dc.image.wmf.gdi.wmf;

import com.huawei.svn.hiwork.dc.image.wmf.gdi.GdiRegion;

class WmfRegion extends WmfObject implements GdiRegion {
  public WmfRegion(int id) {
    super(id);
  }
}
