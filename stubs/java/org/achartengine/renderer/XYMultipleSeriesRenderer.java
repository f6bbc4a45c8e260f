/*
 * Stand-in for AChartEngine (org.achartengine), which is not served: a small replacement with
 * only the members ChartHelper calls, drawing its charts on an android Canvas.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Title, axes, labels and the series renderers of a chart. */
public class XYMultipleSeriesRenderer {
    public enum Orientation { HORIZONTAL, VERTICAL }

    private String chartTitle = "";
    private Orientation orientation = Orientation.HORIZONTAL;
    private double xMin = Double.NaN;
    private double xMax = Double.NaN;
    private double yMin = Double.NaN;
    private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    private int xLabels = 5;
    private double barSpacing;
    private boolean showGrid;
    private int[] margins = new int[] { 20, 30, 10, 20 };
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();

    public void setChartTitle(String title) { chartTitle = title; }
    public String getChartTitle() { return chartTitle; }
    public void setOrientation(Orientation o) { orientation = o; }
    public Orientation getOrientation() { return orientation; }
    public void setXAxisMin(double v) { xMin = v; }
    public double getXAxisMin() { return xMin; }
    public void setXAxisMax(double v) { xMax = v; }
    public double getXAxisMax() { return xMax; }
    public void setYAxisMin(double v) { yMin = v; }
    public double getYAxisMin() { return yMin; }
    public void addXTextLabel(double x, String text) { xTextLabels.put(x, text); }
    public Map<Double, String> getXTextLabels() { return xTextLabels; }
    /** The number of numeric x labels; 0 leaves only the text labels. */
    public void setXLabels(int count) { xLabels = count; }
    public int getXLabels() { return xLabels; }
    public void setBarSpacing(double spacing) { barSpacing = spacing; }
    public double getBarSpacing() { return barSpacing; }
    public void setShowGrid(boolean show) { showGrid = show; }
    public boolean isShowGrid() { return showGrid; }
    /** top, left, bottom, right */
    public void setMargins(int[] m) { margins = m; }
    public int[] getMargins() { return margins; }
    public void addSeriesRenderer(SimpleSeriesRenderer r) { renderers.add(r); }
    public int getSeriesRendererCount() { return renderers.size(); }
    public SimpleSeriesRenderer getSeriesRendererAt(int i) { return renderers.get(i); }
}
