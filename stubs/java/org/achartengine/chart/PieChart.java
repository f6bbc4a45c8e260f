/*
 * Stand-in for AChartEngine (org.achartengine), which is not served: a small replacement with
 * only the members ChartHelper calls, drawing its charts on an android Canvas.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** A pie of the series' values, the i-th slice in the i-th renderer's colour. */
public class PieChart {
    private final CategorySeries series;
    private final XYMultipleSeriesRenderer renderer;

    public PieChart(CategorySeries series, XYMultipleSeriesRenderer renderer) {
        this.series = series;
        this.renderer = renderer;
    }

    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF000000);
        canvas.drawText(series.getTitle() == null ? "" : series.getTitle(), x + width / 2f, y + 15, paint);
        double total = 0;
        for (int i = 0; i < series.getItemCount(); i++) {
            total += Math.abs(series.getValue(i));
        }
        float radius = Math.min(width, height - 30) / 2f - 10;
        float cx = x + width / 2f, cy = y + 25 + (height - 25) / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = 0;
        int colours = renderer.getSeriesRendererCount();
        for (int i = 0; total > 0 && i < series.getItemCount(); i++) {
            float sweep = (float) (Math.abs(series.getValue(i)) * 360 / total);
            SimpleSeriesRenderer r = colours > 0 ? renderer.getSeriesRendererAt(i % colours) : new SimpleSeriesRenderer();
            paint.setColor(r.getColor());
            canvas.drawArc(oval, start, sweep, true, paint);
            if (r.isDisplayChartValues()) {
                double mid = Math.toRadians(start + sweep / 2);
                paint.setColor(0xFF000000);
                canvas.drawText(String.valueOf(series.getValue(i)), cx + (float) Math.cos(mid) * radius * 0.7f,
                        cy + (float) Math.sin(mid) * radius * 0.7f, paint);
            }
            start += sweep;
        }
    }
}
