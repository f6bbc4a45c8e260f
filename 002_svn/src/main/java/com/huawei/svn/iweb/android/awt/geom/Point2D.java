package com.huawei.svn.iweb.android.awt.geom;

/**
 * A point in user space.
 */
public abstract class Point2D
{
    public abstract double getX();

    public abstract double getY();

    public static class Double extends Point2D
    {
        public double x;
        public double y;

        public Double()
        {
        }

        public Double(double x, double y)
        {
            this.x = x;
            this.y = y;
        }

        public double getX() { return x; }
        public double getY() { return y; }

        public String toString()
        {
            return "Point2D[" + x + "," + y + "]";
        }
    }
}
