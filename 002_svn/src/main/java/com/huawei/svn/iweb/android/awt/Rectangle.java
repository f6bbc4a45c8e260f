package com.huawei.svn.iweb.android.awt;

import com.huawei.svn.iweb.android.awt.geom.Rectangle2D;

/**
 * A rectangle with integer corners.
 */
public class Rectangle extends Rectangle2D
{
    public int x;
    public int y;
    public int width;
    public int height;

    public Rectangle(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getWidth() { return width; }
    public double getHeight() { return height; }

    public void setRect(double x, double y, double w, double h)
    {
        this.x = (int) Math.floor(x);
        this.y = (int) Math.floor(y);
        this.width = (int) Math.ceil(x + w) - this.x;
        this.height = (int) Math.ceil(y + h) - this.y;
    }
}
