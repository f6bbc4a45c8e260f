package com.huawei.svn.iweb.android.awt;

import com.huawei.svn.iweb.android.awt.geom.GeneralPath;

/**
 * A solid stroke of a given width.
 */
public class BasicStroke implements Stroke
{
    private final float width;

    public BasicStroke(float width)
    {
        this.width = width;
    }

    public float getLineWidth()
    {
        return width;
    }

    /**
     * The outline is approximated by the shape's own path; Graphics2D strokes paths itself.
     */
    public Shape createStrokedShape(Shape shape)
    {
        GeneralPath path = new GeneralPath();
        path.append(shape, false);
        return path;
    }
}
