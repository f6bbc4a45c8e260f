package com.huawei.svn.iweb.android.awt.geom;

/**
 * A part of an ellipse: start and extent in degrees, counter-clockwise on screen; closed OPEN,
 * by a CHORD or as a PIE.
 */
public abstract class Arc2D extends RectangularShape
{
    public static final int OPEN = 0;
    public static final int CHORD = 1;
    public static final int PIE = 2;

    public abstract double getAngleStart();

    public abstract double getAngleExtent();

    public abstract void setAngleStart(double start);

    public abstract void setAngleExtent(double extent);

    public abstract void setFrame(double x, double y, double w, double h);

    public abstract int getArcType();

    /**
     * Starts the arc at the angle of the line from the centre to p.
     */
    public void setAngleStart(Point2D p)
    {
        double dx = getHeight() * (p.getX() - getCenterX());
        double dy = getWidth() * (p.getY() - getCenterY());
        setAngleStart(-Math.toDegrees(Math.atan2(dy, dx)));
    }

    /**
     * Runs the arc counter-clockwise from the direction of (x1,y1) to that of (x2,y2).
     */
    public void setAngles(double x1, double y1, double x2, double y2)
    {
        double x = getCenterX(), y = getCenterY(), w = getWidth(), h = getHeight();
        double ang1 = Math.atan2(w * (y - y1), h * (x1 - x));
        double ang2 = Math.atan2(w * (y - y2), h * (x2 - x)) - ang1;
        if (ang2 <= 0.0)
        {
            ang2 += Math.PI * 2.0;
        }
        setAngleStart(Math.toDegrees(ang1));
        setAngleExtent(Math.toDegrees(ang2));
    }

    private Point2D pointAt(double degrees)
    {
        double a = Math.toRadians(degrees);
        return new Point2D.Double(getCenterX() + Math.cos(a) * getWidth() / 2, getCenterY() - Math.sin(a) * getHeight() / 2);
    }

    public Point2D getStartPoint()
    {
        return pointAt(getAngleStart());
    }

    public Point2D getEndPoint()
    {
        return pointAt(getAngleStart() + getAngleExtent());
    }

    void outline(GeneralPath path)
    {
        Point2D s = getStartPoint();
        path.moveTo(s.getX(), s.getY());
        arcTo(path, getX(), getY(), getWidth(), getHeight(), getAngleStart(), getAngleExtent());
        if (getArcType() == PIE)
        {
            path.lineTo(getCenterX(), getCenterY());
        }
        if (getArcType() != OPEN)
        {
            path.closePath();
        }
    }

    public static class Double extends Arc2D
    {
        public double x;
        public double y;
        public double width;
        public double height;
        public double start;
        public double extent;
        private final int type;

        public Double(int type)
        {
            this.type = type;
        }

        public double getX() { return x; }
        public double getY() { return y; }
        public double getWidth() { return width; }
        public double getHeight() { return height; }
        public double getAngleStart() { return start; }
        public double getAngleExtent() { return extent; }
        public void setAngleStart(double start) { this.start = start; }
        public void setAngleExtent(double extent) { this.extent = extent; }
        public int getArcType() { return type; }

        public void setFrame(double x, double y, double w, double h)
        {
            this.x = x;
            this.y = y;
            this.width = w;
            this.height = h;
        }
    }
}
