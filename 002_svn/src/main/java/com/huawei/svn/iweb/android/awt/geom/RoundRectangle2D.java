package com.huawei.svn.iweb.android.awt.geom;

/**
 * A rectangle with rounded corners (arc width and height of the corners).
 */
public abstract class RoundRectangle2D extends RectangularShape
{
    public abstract double getArcWidth();

    public abstract double getArcHeight();

    void outline(GeneralPath path)
    {
        double x = getX(), y = getY(), w = getWidth(), h = getHeight();
        double aw = Math.min(getArcWidth(), w), ah = Math.min(getArcHeight(), h);
        path.moveTo(x + aw / 2, y);
        path.lineTo(x + w - aw / 2, y);
        arcTo(path, x + w - aw, y, aw, ah, 90, -90);
        path.lineTo(x + w, y + h - ah / 2);
        arcTo(path, x + w - aw, y + h - ah, aw, ah, 0, -90);
        path.lineTo(x + aw / 2, y + h);
        arcTo(path, x, y + h - ah, aw, ah, -90, -90);
        path.lineTo(x, y + ah / 2);
        arcTo(path, x, y, aw, ah, 180, -90);
        path.closePath();
    }

    public static class Double extends RoundRectangle2D
    {
        public double x;
        public double y;
        public double width;
        public double height;
        public double arcwidth;
        public double archeight;

        public Double(double x, double y, double w, double h, double arcw, double arch)
        {
            this.x = x;
            this.y = y;
            this.width = w;
            this.height = h;
            this.arcwidth = arcw;
            this.archeight = arch;
        }

        public double getX() { return x; }
        public double getY() { return y; }
        public double getWidth() { return width; }
        public double getHeight() { return height; }
        public double getArcWidth() { return arcwidth; }
        public double getArcHeight() { return archeight; }
    }
}
