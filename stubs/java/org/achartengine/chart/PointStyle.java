/*
 * Stand-in for AChartEngine (org.achartengine), which is not served: a small replacement with
 * only the members ChartHelper calls, drawing its charts on an android Canvas.
 */
package org.achartengine.chart;

/** The mark drawn at each point of a line or scatter chart. */
public enum PointStyle { POINT, CIRCLE, DIAMOND, TRIANGLE, SQUARE }
