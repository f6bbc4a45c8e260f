package com.huawei.svn.iweb.android.awt.geom;

/**
 * An ellipse framed by a rectangle.
 */
public abstract class Ellipse2D extends RectangularShape
{
    void outline(GeneralPath path)
    {
        path.moveTo(getX() + getWidth(), getCenterY());
        arcTo(path, getX(), getY(), getWidth(), getHeight(), 0, 360);
        path.closePath();
    }

    public static class Double extends Ellipse2D
    {
        public double x;
        public double y;
        public double width;
        public double height;

        public Double(double x, double y, double w, double h)
        {
            this.x = x;
            this.y = y;
            this.width = w;
            this.height = h;
        }

        public double getX() { return x; }
        public double getY() { return y; }
        public double getWidth() { return width; }
        public double getHeight() { return height; }
    }
}
