/*
 * Stand-in for AChartEngine (org.achartengine), which is not served: a small replacement with
 * only the members ChartHelper calls, drawing its charts on an android Canvas.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Bars, the series of one x side by side. */
public class BarChart extends XYChart {
    public enum Type { DEFAULT, STACKED }

    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        super(dataset, renderer);
    }

    protected void drawSeries(Canvas canvas, Paint paint, XYSeries series, SimpleSeriesRenderer r, int index) {
        int count = Math.max(dataset.getSeriesCount(), 1);
        float unit = toX(minX + 1) - toX(minX);
        float group = (float) (unit / (1 + renderer.getBarSpacing()));
        float bar = group / count;
        float base = toY(Math.max(minY, 0));
        for (int k = 0; k < series.getItemCount(); k++) {
            float x0 = toX(series.getX(k)) - group / 2 + index * bar;
            float y = toY(series.getY(k));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x0, Math.min(y, base), x0 + bar, Math.max(y, base), paint);
            if (r.isDisplayChartValues()) {
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label(series.getY(k)), x0 + bar / 2, Math.min(y, base) - 3, paint);
            }
        }
    }
}
