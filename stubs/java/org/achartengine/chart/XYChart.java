/*
 * Stand-in for AChartEngine (org.achartengine), which is not served: a small replacement with
 * only the members ChartHelper calls, drawing its charts on an android Canvas.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

/** An XY chart: title, axes, grid and labels; the series are drawn by the subclass. */
public abstract class XYChart {
    protected final XYMultipleSeriesDataset dataset;
    protected final XYMultipleSeriesRenderer renderer;
    protected double minX, maxX, minY, maxY;
    protected float left, top, right, bottom;

    protected XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /** Draws the chart into the rectangle (x, y, width, height). */
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        boolean vertical = renderer.getOrientation() == XYMultipleSeriesRenderer.Orientation.VERTICAL;
        canvas.save();
        if (vertical) {
            // the whole chart turned a quarter, as the vertical orientation shows it
            canvas.rotate(90, x + width / 2f, y + height / 2f);
            int d = (width - height) / 2;
            x += d; y -= d;
            int t = width; width = height; height = t;
        }
        int[] m = renderer.getMargins();
        left = x + m[1] + 30;
        top = y + m[0] + 20;
        right = x + width - m[3];
        bottom = y + height - m[2] - 20;
        computeRanges();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF000000);
        canvas.drawText(renderer.getChartTitle() == null ? "" : renderer.getChartTitle(), x + width / 2f, y + m[0], paint);
        drawAxes(canvas, paint);
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            SimpleSeriesRenderer r = i < renderer.getSeriesRendererCount() ? renderer.getSeriesRendererAt(i)
                    : new SimpleSeriesRenderer();
            paint.setColor(r.getColor());
            drawSeries(canvas, paint, dataset.getSeriesAt(i), r, i);
        }
        canvas.restore();
    }

    private void computeRanges() {
        minX = Double.MAX_VALUE; maxX = -Double.MAX_VALUE; minY = Double.MAX_VALUE; maxY = -Double.MAX_VALUE;
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            XYSeries s = dataset.getSeriesAt(i);
            for (int k = 0; k < s.getItemCount(); k++) {
                minX = Math.min(minX, s.getX(k)); maxX = Math.max(maxX, s.getX(k));
                minY = Math.min(minY, s.getY(k)); maxY = Math.max(maxY, s.getY(k));
            }
        }
        if (minX > maxX) { minX = 0; maxX = 1; minY = 0; maxY = 1; }
        if (!Double.isNaN(renderer.getXAxisMin())) minX = renderer.getXAxisMin();
        if (!Double.isNaN(renderer.getXAxisMax())) maxX = renderer.getXAxisMax();
        if (!Double.isNaN(renderer.getYAxisMin())) minY = Math.min(minY, renderer.getYAxisMin());
        maxY += (maxY - minY) * 0.1;
        if (maxX <= minX) maxX = minX + 1;
        if (maxY <= minY) maxY = minY + 1;
    }

    protected float toX(double v) {
        return (float) (left + (v - minX) * (right - left) / (maxX - minX));
    }

    protected float toY(double v) {
        return (float) (bottom - (v - minY) * (bottom - top) / (maxY - minY));
    }

    private void drawAxes(Canvas canvas, Paint paint) {
        paint.setColor(0xFF000000);
        paint.setStrokeWidth(1);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= 5; i++) {
            double v = minY + (maxY - minY) * i / 5;
            float py = toY(v);
            canvas.drawText(label(v), left - 4, py + 4, paint);
            if (renderer.isShowGrid()) {
                paint.setColor(0xFFCCCCCC);
                canvas.drawLine(left, py, right, py, paint);
                paint.setColor(0xFF000000);
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (Map.Entry<Double, String> e : renderer.getXTextLabels().entrySet()) {
            canvas.drawText(e.getValue() == null ? "" : e.getValue(), toX(e.getKey()), bottom + 14, paint);
        }
        int n = renderer.getXLabels();
        for (int i = 0; n > 0 && i <= n; i++) {
            double v = minX + (maxX - minX) * i / n;
            canvas.drawText(label(v), toX(v), bottom + 14, paint);
        }
    }

    protected static String label(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
    }

    /** Draws the mark of a line or scatter point. */
    protected static void drawPoint(Canvas canvas, Paint paint, SimpleSeriesRenderer r, float x, float y) {
        PointStyle style = r instanceof XYSeriesRenderer ? ((XYSeriesRenderer) r).getPointStyle() : PointStyle.POINT;
        paint.setStyle(r instanceof XYSeriesRenderer && ((XYSeriesRenderer) r).isFillPoints()
                ? Paint.Style.FILL : Paint.Style.STROKE);
        float s = 4;
        Path p = new Path();
        switch (style) {
            case CIRCLE:
                canvas.drawCircle(x, y, s, paint);
                return;
            case SQUARE:
                canvas.drawRect(x - s, y - s, x + s, y + s, paint);
                return;
            case DIAMOND:
                p.moveTo(x, y - s); p.lineTo(x + s, y); p.lineTo(x, y + s); p.lineTo(x - s, y);
                break;
            case TRIANGLE:
                p.moveTo(x, y - s); p.lineTo(x + s, y + s); p.lineTo(x - s, y + s);
                break;
            default:
                canvas.drawPoint(x, y, paint);
                return;
        }
        p.close();
        canvas.drawPath(p, paint);
    }

    protected abstract void drawSeries(Canvas canvas, Paint paint, XYSeries series, SimpleSeriesRenderer r, int index);
}
