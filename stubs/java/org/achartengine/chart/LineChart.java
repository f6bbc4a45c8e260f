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

/** Lines through the points of each series, with their marks. */
public class LineChart extends XYChart {
    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(dataset, renderer);
    }

    protected void drawSeries(Canvas canvas, Paint paint, XYSeries series, SimpleSeriesRenderer r, int index) {
        paint.setStrokeWidth(2);
        for (int k = 0; k < series.getItemCount(); k++) {
            float x = toX(series.getX(k)), y = toY(series.getY(k));
            if (k > 0) {
                canvas.drawLine(toX(series.getX(k - 1)), toY(series.getY(k - 1)), x, y, paint);
            }
            drawPoint(canvas, paint, r, x, y);
            if (r.isDisplayChartValues()) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(label(series.getY(k)), x, y - 6, paint);
            }
        }
    }
}
