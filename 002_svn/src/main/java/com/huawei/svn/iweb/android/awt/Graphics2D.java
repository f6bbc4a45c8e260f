package com.huawei.svn.iweb.android.awt;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.huawei.svn.iweb.android.awt.geom.PathIterator;

/**
 * Draws awt shapes on an android Canvas with the current paint colour and stroke.
 */
public class Graphics2D
{
    private final Canvas canvas;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Graphics2D(Canvas canvas)
    {
        this.canvas = canvas;
        paint.setColor(0xFF000000);
        paint.setStrokeWidth(1f);
    }

    public Canvas getCanvas()
    {
        return canvas;
    }

    public void setPaint(Color color)
    {
        paint.setColor(color.getRGB());
    }

    public void setStroke(BasicStroke stroke)
    {
        paint.setStrokeWidth(stroke.getLineWidth());
    }

    public void draw(Shape shape)
    {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(toPath(shape), paint);
    }

    public void fill(Shape shape)
    {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(toPath(shape), paint);
    }

    private static Path toPath(Shape shape)
    {
        Path path = new Path();
        double[] c = new double[6];
        for (PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next())
        {
            switch (it.currentSegment(c))
            {
                case PathIterator.SEG_MOVETO:
                    path.moveTo((float) c[0], (float) c[1]);
                    break;
                case PathIterator.SEG_LINETO:
                    path.lineTo((float) c[0], (float) c[1]);
                    break;
                case PathIterator.SEG_QUADTO:
                    path.quadTo((float) c[0], (float) c[1], (float) c[2], (float) c[3]);
                    break;
                case PathIterator.SEG_CUBICTO:
                    path.cubicTo((float) c[0], (float) c[1], (float) c[2], (float) c[3], (float) c[4], (float) c[5]);
                    break;
                default:
                    path.close();
                    break;
            }
        }
        return path;
    }
}
