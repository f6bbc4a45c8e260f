package com.huawei.svn.iweb.android.awt.geom;

import com.huawei.svn.iweb.android.awt.Rectangle;
import com.huawei.svn.iweb.android.awt.Shape;

/**
 * A shape framed by a rectangle; its tests go through its outline as a GeneralPath.
 */
public abstract class RectangularShape implements Shape
{
    public abstract double getX();

    public abstract double getY();

    public abstract double getWidth();

    public abstract double getHeight();

    /**
     * Adds the outline of the shape to an empty path.
     */
    abstract void outline(GeneralPath path);

    public double getCenterX()
    {
        return getX() + getWidth() / 2;
    }

    public double getCenterY()
    {
        return getY() + getHeight() / 2;
    }

    private GeneralPath toPath()
    {
        GeneralPath path = new GeneralPath();
        outline(path);
        return path;
    }

    public Rectangle getBounds()
    {
        return toPath().getBounds();
    }

    public Rectangle2D getBounds2D()
    {
        return toPath().getBounds2D();
    }

    public boolean contains(double x, double y)
    {
        return toPath().contains(x, y);
    }

    public boolean contains(Point2D p)
    {
        return contains(p.getX(), p.getY());
    }

    public boolean contains(double x, double y, double w, double h)
    {
        return toPath().contains(x, y, w, h);
    }

    public boolean contains(Rectangle2D r)
    {
        return contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public boolean intersects(double x, double y, double w, double h)
    {
        return toPath().intersects(x, y, w, h);
    }

    public boolean intersects(Rectangle2D r)
    {
        return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public PathIterator getPathIterator(AffineTransform at)
    {
        return toPath().getPathIterator(at);
    }

    public PathIterator getPathIterator(AffineTransform at, double flatness)
    {
        return getPathIterator(at);
    }

    /**
     * Adds an elliptic arc (angles in degrees, counter-clockwise on screen as in awt) as cubic
     * curves of at most 90 degrees; the pen must stand at the arc's start.
     */
    static void arcTo(GeneralPath path, double x, double y, double w, double h, double start, double extent)
    {
        double rx = w / 2, ry = h / 2, cx = x + rx, cy = y + ry;
        int n = (int) Math.ceil(Math.abs(extent) / 90.0);
        double step = Math.toRadians(extent) / Math.max(n, 1);
        double k = 4.0 / 3.0 * Math.tan(step / 4);
        double a = Math.toRadians(start);
        for (int i = 0; i < n; i++)
        {
            double b = a + step;
            double x0 = cx + rx * Math.cos(a), y0 = cy - ry * Math.sin(a);
            double x3 = cx + rx * Math.cos(b), y3 = cy - ry * Math.sin(b);
            path.curveTo(x0 - k * rx * Math.sin(a), y0 - k * ry * Math.cos(a),
                    x3 + k * rx * Math.sin(b), y3 + k * ry * Math.cos(b), x3, y3);
            a = b;
        }
    }
}
