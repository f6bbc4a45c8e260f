/*
 * Stand-in for AChartEngine (org.achartengine), which is not served: a small replacement with
 * only the members ChartHelper calls, drawing its charts on an android Canvas.
 */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

/** How one series of a line or scatter chart is drawn: the mark at each point. */
public class XYSeriesRenderer extends SimpleSeriesRenderer {
    private PointStyle pointStyle = PointStyle.POINT;
    private boolean fillPoints;

    public void setPointStyle(PointStyle style) {
        pointStyle = style;
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public void setFillPoints(boolean fill) {
        fillPoints = fill;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }
}
