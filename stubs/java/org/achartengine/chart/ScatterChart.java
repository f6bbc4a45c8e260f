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

/** The marks of the points of each series. */
public class ScatterChart extends XYChart {
    public ScatterChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(dataset, renderer);
    }

    protected void drawSeries(Canvas canvas, Paint paint, XYSeries series, SimpleSeriesRenderer r, int index) {
        for (int k = 0; k < series.getItemCount(); k++) {
            drawPoint(canvas, paint, r, toX(series.getX(k)), toY(series.getY(k)));
        }
    }
}
