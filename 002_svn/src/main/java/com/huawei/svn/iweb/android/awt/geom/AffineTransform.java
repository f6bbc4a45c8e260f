package com.huawei.svn.iweb.android.awt.geom;

import com.huawei.svn.iweb.android.awt.Shape;

/**
 * A 2D affine transform [m00 m01 m02; m10 m11 m12]; each operation is concatenated after the
 * current one (applied to the coordinates first), as in awt.
 */
public class AffineTransform
{
    private double m00 = 1, m01, m02, m10, m11 = 1, m12;

    private void concat(double a, double b, double c, double d, double e, double f)
    {
        // this = this x [a b c; d e f]
        double n00 = m00 * a + m01 * d, n01 = m00 * b + m01 * e, n02 = m00 * c + m01 * f + m02;
        double n10 = m10 * a + m11 * d, n11 = m10 * b + m11 * e, n12 = m10 * c + m11 * f + m12;
        m00 = n00; m01 = n01; m02 = n02; m10 = n10; m11 = n11; m12 = n12;
    }

    public void translate(double tx, double ty)
    {
        concat(1, 0, tx, 0, 1, ty);
    }

    public void scale(double sx, double sy)
    {
        concat(sx, 0, 0, 0, sy, 0);
    }

    public void rotate(double theta)
    {
        double cos = Math.cos(theta), sin = Math.sin(theta);
        concat(cos, -sin, 0, sin, cos, 0);
    }

    /**
     * Transforms the points of pts (x,y pairs) in place.
     */
    void transform(double[] pts, int count)
    {
        for (int i = 0; i < count; i++)
        {
            double x = pts[2 * i], y = pts[2 * i + 1];
            pts[2 * i] = m00 * x + m01 * y + m02;
            pts[2 * i + 1] = m10 * x + m11 * y + m12;
        }
    }

    public Shape createTransformedShape(Shape shape)
    {
        GeneralPath path = new GeneralPath();
        path.append(shape.getPathIterator(this), false);
        return path;
    }
}
