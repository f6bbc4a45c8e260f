package com.huawei.svn.iweb.android.awt.geom;

/**
 * A rectangle with double corners.
 */
public abstract class Rectangle2D extends RectangularShape
{
    public abstract void setRect(double x, double y, double w, double h);

    void outline(GeneralPath path)
    {
        double x = getX(), y = getY(), w = getWidth(), h = getHeight();
        path.moveTo(x, y);
        path.lineTo(x + w, y);
        path.lineTo(x + w, y + h);
        path.lineTo(x, y + h);
        path.closePath();
    }

    public Rectangle2D getBounds2D()
    {
        return new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
    }

    public String toString()
    {
        return getClass().getName() + "[x=" + getX() + ",y=" + getY() + ",w=" + getWidth() + ",h=" + getHeight() + "]";
    }

    public static class Double extends Rectangle2D
    {
        public double x;
        public double y;
        public double width;
        public double height;

        public Double()
        {
        }

        public Double(double x, double y, double w, double h)
        {
            setRect(x, y, w, h);
        }

        public double getX() { return x; }
        public double getY() { return y; }
        public double getWidth() { return width; }
        public double getHeight() { return height; }

        public void setRect(double x, double y, double w, double h)
        {
            this.x = x;
            this.y = y;
            this.width = w;
            this.height = h;
        }
    }
}
