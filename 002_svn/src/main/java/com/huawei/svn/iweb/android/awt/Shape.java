/*
 * Declares geometry queries for a shape: integer and double-precision bounds, containment and
 * intersection tests by point or rectangle, and path iteration under a transform, with a second
 * form that also takes a flatness value.
 */
package com.huawei.svn.iweb.android.awt;

import com.huawei.svn.iweb.android.awt.geom.AffineTransform;
import com.huawei.svn.iweb.android.awt.geom.PathIterator;
import com.huawei.svn.iweb.android.awt.geom.Point2D;
import com.huawei.svn.iweb.android.awt.geom.Rectangle2D;

public interface Shape 
{
    public Rectangle getBounds();
    public Rectangle2D getBounds2D();
    public boolean contains(double x, double y);
    public boolean contains(Point2D p);
    public boolean intersects(double x, double y, double w, double h);
    public boolean intersects(Rectangle2D r);
    public boolean contains(double x, double y, double w, double h);
    public boolean contains(Rectangle2D r);
    public PathIterator getPathIterator(AffineTransform at);
    public PathIterator getPathIterator(AffineTransform at, double flatness);
}
