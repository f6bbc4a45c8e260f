/*
 * Declares an image operation: filtering a source into a destination image, plus reporting result
 * bounds, point mapping and rendering hints.
 */
package com.huawei.svn.iweb.android.awt;

import com.huawei.svn.iweb.android.awt.font.RenderingHints;
import com.huawei.svn.iweb.android.awt.geom.Point2D;
import com.huawei.svn.iweb.android.awt.geom.Rectangle2D;

public interface BufferedImageOp 
{
	BufferedImage filter(BufferedImage src, BufferedImage dest);

	Rectangle2D getBounds2D(BufferedImage src);

	Point2D getPoint2D(Point2D srcPt, Point2D dstPt);

	RenderingHints getRenderingHints();

}
