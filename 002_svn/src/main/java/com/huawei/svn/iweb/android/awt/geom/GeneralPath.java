package com.huawei.svn.iweb.android.awt.geom;

import com.huawei.svn.iweb.android.awt.Rectangle;
import com.huawei.svn.iweb.android.awt.Shape;

import java.util.Arrays;

/**
 * A path of lines, quadratic and cubic curves, kept as segment types and coordinates.
 */
public class GeneralPath implements Shape
{
    private static final int[] POINTS = { 1, 1, 2, 3, 0 };

    private byte[] types = new byte[16];
    private double[] coords = new double[64];
    private int numTypes;
    private int numCoords;

    private void add(int type, double... pts)
    {
        if (numTypes == types.length)
        {
            types = Arrays.copyOf(types, numTypes * 2);
        }
        if (numCoords + pts.length > coords.length)
        {
            coords = Arrays.copyOf(coords, (numCoords + pts.length) * 2);
        }
        types[numTypes++] = (byte) type;
        System.arraycopy(pts, 0, coords, numCoords, pts.length);
        numCoords += pts.length;
    }

    public void moveTo(double x, double y)
    {
        if (numTypes > 0 && types[numTypes - 1] == PathIterator.SEG_MOVETO)
        {
            coords[numCoords - 2] = x;
            coords[numCoords - 1] = y;
        }
        else
        {
            add(PathIterator.SEG_MOVETO, x, y);
        }
    }

    public void lineTo(double x, double y)
    {
        add(PathIterator.SEG_LINETO, x, y);
    }

    public void quadTo(double x1, double y1, double x2, double y2)
    {
        add(PathIterator.SEG_QUADTO, x1, y1, x2, y2);
    }

    public void curveTo(double x1, double y1, double x2, double y2, double x3, double y3)
    {
        add(PathIterator.SEG_CUBICTO, x1, y1, x2, y2, x3, y3);
    }

    public void closePath()
    {
        if (numTypes > 0 && types[numTypes - 1] != PathIterator.SEG_CLOSE)
        {
            add(PathIterator.SEG_CLOSE);
        }
    }

    public void reset()
    {
        numTypes = 0;
        numCoords = 0;
    }

    public Point2D getCurrentPoint()
    {
        if (numTypes == 0)
        {
            return null;
        }
        if (types[numTypes - 1] == PathIterator.SEG_CLOSE)
        {
            // after a close the pen is back at the last move
            for (int i = numTypes - 1, c = numCoords; i >= 0; i--)
            {
                c -= POINTS[types[i]] * 2;
                if (types[i] == PathIterator.SEG_MOVETO)
                {
                    return new Point2D.Double(coords[c], coords[c + 1]);
                }
            }
        }
        return new Point2D.Double(coords[numCoords - 2], coords[numCoords - 1]);
    }

    /**
     * Appends the shape's outline; with connect, its first move becomes a line from the current
     * point.
     */
    public void append(Shape s, boolean connect)
    {
        append(s.getPathIterator(null), connect);
    }

    public void append(PathIterator it, boolean connect)
    {
        double[] c = new double[6];
        for (; !it.isDone(); it.next())
        {
            int type = it.currentSegment(c);
            if (type == PathIterator.SEG_MOVETO && connect && numTypes > 0
                    && types[numTypes - 1] != PathIterator.SEG_CLOSE)
            {
                type = PathIterator.SEG_LINETO;
            }
            connect = false;
            add(type, Arrays.copyOf(c, POINTS[type] * 2));
        }
    }

    public PathIterator getPathIterator(final AffineTransform at)
    {
        return new PathIterator()
        {
            private int index;
            private int coord;

            public int getWindingRule()
            {
                return WIND_NON_ZERO;
            }

            public boolean isDone()
            {
                return index >= numTypes;
            }

            public void next()
            {
                coord += POINTS[types[index++]] * 2;
            }

            public int currentSegment(double[] c)
            {
                int n = POINTS[types[index]];
                System.arraycopy(coords, coord, c, 0, n * 2);
                if (at != null)
                {
                    at.transform(c, n);
                }
                return types[index];
            }
        };
    }

    public PathIterator getPathIterator(AffineTransform at, double flatness)
    {
        return getPathIterator(at);
    }

    public Rectangle2D getBounds2D()
    {
        if (numCoords == 0)
        {
            return new Rectangle2D.Double();
        }
        double x1 = coords[0], y1 = coords[1], x2 = x1, y2 = y1;
        for (int i = 2; i < numCoords; i += 2)
        {
            x1 = Math.min(x1, coords[i]);
            x2 = Math.max(x2, coords[i]);
            y1 = Math.min(y1, coords[i + 1]);
            y2 = Math.max(y2, coords[i + 1]);
        }
        return new Rectangle2D.Double(x1, y1, x2 - x1, y2 - y1);
    }

    public Rectangle getBounds()
    {
        Rectangle2D b = getBounds2D();
        Rectangle r = new Rectangle(0, 0, 0, 0);
        r.setRect(b.getX(), b.getY(), b.getWidth(), b.getHeight());
        return r;
    }

    /**
     * Even-odd crossing test over the outline, curves taken by their end points.
     */
    public boolean contains(double x, double y)
    {
        boolean inside = false;
        double sx = 0, sy = 0, px = 0, py = 0;
        int c = 0;
        for (int i = 0; i <= numTypes; i++)
        {
            int type = i < numTypes ? types[i] : PathIterator.SEG_CLOSE;
            double nx = sx, ny = sy;
            if (type != PathIterator.SEG_CLOSE)
            {
                c += POINTS[type] * 2;
                nx = coords[c - 2];
                ny = coords[c - 1];
            }
            if (type == PathIterator.SEG_MOVETO)
            {
                if (px != sx || py != sy)
                {
                    inside ^= crosses(px, py, sx, sy, x, y);
                }
                sx = nx;
                sy = ny;
            }
            else
            {
                inside ^= crosses(px, py, nx, ny, x, y);
            }
            px = nx;
            py = ny;
        }
        return inside;
    }

    private static boolean crosses(double x1, double y1, double x2, double y2, double x, double y)
    {
        return (y1 > y) != (y2 > y) && x < x1 + (y - y1) * (x2 - x1) / (y2 - y1);
    }

    public boolean contains(Point2D p)
    {
        return contains(p.getX(), p.getY());
    }

    public boolean contains(double x, double y, double w, double h)
    {
        return contains(x, y) && contains(x + w, y) && contains(x, y + h) && contains(x + w, y + h);
    }

    public boolean contains(Rectangle2D r)
    {
        return contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public boolean intersects(double x, double y, double w, double h)
    {
        Rectangle2D b = getBounds2D();
        return x < b.getX() + b.getWidth() && x + w > b.getX() && y < b.getY() + b.getHeight() && y + h > b.getY();
    }

    public boolean intersects(Rectangle2D r)
    {
        return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }
}
