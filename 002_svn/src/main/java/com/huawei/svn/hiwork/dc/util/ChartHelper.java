/*
 * Turns the charts of an XLSX workbook, read through Apache POI's chart model, into Android
 * bitmaps drawn with AChartEngine. getAllCharts passes each chart to getChartBitmap, which picks
 * one chart group from the plot area and hands it to the Process method for that kind. Each
 * Process method creates an empty dataset and renderer, lets its matching build method fill both
 * from the series' cached values, and then draws onto a new bitmap. The build methods turn sparse
 * point caches into dense lists by idx, fill category labels, and assign colors from a shared
 * static palette. The palette and the bitmap size are private static fields that every Process and
 * build method reads and none of them assigns.
 */
package com.huawei.svn.hiwork.dc.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.huawei.svn.iweb.android.awt.Color;
import com.huawei.svn.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.achartengine.chart.BarChart;
import org.achartengine.chart.LineChart;
import org.achartengine.chart.PieChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.chart.ScatterChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.apache.poi.ss.SpreadsheetVersion;
import org.apache.poi.xssf.usermodel.XSSFChart;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTAxDataSource;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTBar3DChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTBarChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTBarDir;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTBarSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTLine3DChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTLineChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTLineSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTNumData;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTNumDataSource;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTNumRef;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTNumVal;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTOfPieChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTPie3DChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTPieChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTPieSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTPlotArea;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTScatterChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTScatterSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTSerTx;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTStrData;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTStrRef;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTStrVal;
import org.openxmlformats.schemas.drawingml.x2006.chart.STBarDir;

public class ChartHelper {

    /**
     * Packed ARGB ints, picked by series or slice position: the build methods use entry i for the
     * i-th series or slice while i is below the array length of eleven, and a random color after
     * that. The fifth entry is built from RGB components through the awt-style Color and getRGB,
     * so every entry has the packed int form that SimpleSeriesRenderer.setColor takes.
     */
    private static int[] colorArray = new int[] { -16776961, -65536, -16777216, -16711681, new Color(255,98,21).getRGB(), -16711936, -12303292, -65281, -3355444, -7829368, -256 };
    
    /**
     * Bitmap width in pixels for every rendered chart. Each Process method allocates width by
     * height and draws the chart into a region 50 pixels smaller in each direction, so the
     * defaults give a 550 by 450 drawing area inside a 600 by 500 bitmap.
     */
    private static int width = 600;
    /**
     * Read together with width by every Process method, so changing either one resizes every
     * chart's bitmap and its drawing region together.
     */
    private static int height = 500;

    /**
     * Caps a point count read from a cache's ptCount at the maximum row count of the Excel 2007
     * sheet format. The count drives loops that add one list entry per slot, so the cap limits how
     * large those lists can grow. A ptCount of 5 passes through unchanged, and any ptCount larger
     * than the sheet row limit is cut down to that limit. The result stays a long, so the int loop
     * counters compared against it are widened for the comparison.
     */
    private static long boundedCount(long count) {
        return Math.min(count, SpreadsheetVersion.EXCEL2007.getMaxRows());
    }

    /**
     * Returns the category name for a pie slice, or its position when no name is available.
     */
    private static String sliceLabel(List<String> labels, int index) {
        // With labels ["North", "South"], index 1 gives "South" and index 3 gives "3". The
        // fallback keeps pie slices named when the value cache has more points than the category
        // cache.
        return index < labels.size() ? labels.get(index) : String.valueOf(index);
    }

    /**
     * Renders one chart by checking the plot area's chart groups in a fixed order: line, 3D line,
     * bar, 3D bar, pie, 3D pie, of-pie, then scatter. Only element 0 of the first non-empty list
     * is drawn, so any other group in a combined chart is ignored. Returns null when the plot area
     * has none of these kinds. The index argument appears only in the final log message.
     */
    public static Bitmap getChartBitmap(XSSFChart chart, int index) {
        Bitmap chartPic = null;
        XSSFRichTextString richTitle = chart.getTitle();
        // Starts as an empty string, so the renderers and pie series receive "" rather than null
        // when the chart has no title.
        String title = "";
        if(richTitle != null) {
            title = richTitle.toString();
        }
        // The plot area holds a separate list for each chart kind, and the nested branches below
        // probe these lists one at a time.
        CTPlotArea plotArea = chart.getCTChart().getPlotArea();
        List<CTLineChart> lineCharts = plotArea.getLineChartList();
        // Each list is checked for null and for emptiness before get(0) is called, so get(0) is
        // reached only when the list holds at least one group.
        if(lineCharts != null && lineCharts.size() != 0) {
            Logger.debug("doc", "chart type is : LineChart");
            chartPic = ProcessLineChart(lineCharts.get(0), title);
        } else {
            List<CTLine3DChart> line3DCharts = plotArea.getLine3DChartList();
            if (line3DCharts != null && line3DCharts.size() != 0) {
                Logger.debug("doc", "chart type is : Line3DChart");
                chartPic = ProcessLine3DChart(line3DCharts.get(0), title);
            } else {
                List<CTBarChart> barCharts = plotArea.getBarChartList();
                if (barCharts != null && barCharts.size() !=0) {
                    Logger.debug("doc", "chart type is : BarChart");
                    chartPic = ProcessBarChart(barCharts.get(0), title);
                } else {
                    List<CTBar3DChart> bar3DCharts = plotArea.getBar3DChartList();
                    if (bar3DCharts != null && bar3DCharts.size() !=0) {
                        Logger.debug("doc", "chart type is : Bar3DChart");
                        chartPic = ProcessBar3DChart(bar3DCharts.get(0), title);
                    } else {
                        List<CTPieChart> pieCharts = plotArea.getPieChartList();
                        if (pieCharts != null && pieCharts.size() !=0) {
                            Logger.debug("doc", "chart type is : PieChart");
                            chartPic = ProcessPieChart(pieCharts.get(0), title);
                        } else {
                            List<CTPie3DChart> pie3DCharts = plotArea.getPie3DChartList();
                            if (pie3DCharts != null && pie3DCharts.size() !=0) {
                                Logger.debug("doc", "chart type is : Pie3DChart");
                                chartPic = ProcessPie3DChart(pie3DCharts.get(0), title);
                            }else {
                                List<CTOfPieChart> ofPieChart = plotArea.getOfPieChartList();
                                if (ofPieChart != null && ofPieChart.size() !=0) {
                                    Logger.debug("doc", "chart type is : PieOfChart");
                                    chartPic = ProcessOfPieChart(ofPieChart.get(0), title);
                                }else {
                                    List<CTScatterChart> scatterCharts = plotArea.getScatterChartList();
                                    if (scatterCharts != null && scatterCharts.size() !=0) {
                                        Logger.debug("doc", "chart type is : ScatterChart");
                                        chartPic = ProcessScatterChart(scatterCharts.get(0), title);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Logged whether or not a bitmap was produced, so this line alone does not show success.
        Logger.debug("doc", "get bitmap finish index is : " + index);
        return chartPic;
    }

    /**
     * Renders each chart in input order and catches any Exception thrown for a single chart, so
     * one bad chart does not stop the others. Charts that throw or return null are left out, so
     * the result can be shorter than the input and result positions need not match input
     * positions. For example, with three charts where the second throws, the list holds the
     * bitmaps of charts 0 and 2 at positions 0 and 1. A null input list throws at size() before
     * the loop starts.
     */
    public static List<Bitmap> getAllCharts(List<XSSFChart> charts) {
        List<Bitmap> chartPictures = new ArrayList<Bitmap>();
        int totalCount = charts.size();
        Logger.debug("doc", "total chart is : " + totalCount);
        for (int index = 0; index < totalCount; index++) {
            Bitmap chart = null;
            try {
                chart = getChartBitmap(charts.get(index), index);
            } catch(Exception e) {
                // Only the exception message is logged and the stack trace is not. The chart's
                // bitmap stays null, and the check below skips it.
                Logger.error("doc", "Failure to crerate this chart ! " + e.getMessage());
            }
            
            // The null check also covers charts whose plot area contains no kind that
            // getChartBitmap recognises.
            if(chart != null) {
                Logger.debug("doc", "add chart index is : " + index);
                chartPictures.add(chart);
            }
        }
        return chartPictures;
    }

    /**
     * Draws a bar chart group. It reads the bar direction, sets up the title and zero axis
     * minimums, and lets buildBarChartNeeded add series, labels and colors. It then draws
     * everything onto a new bitmap. When ctBarChart is null it logs an error and returns null
     * without allocating a bitmap.
     */
    public static Bitmap ProcessBarChart(CTBarChart ctBarChart, String title) {
        Bitmap bm = null;
        if (ctBarChart == null) {
            Logger.error("doc", "barChart is null !");
        } else {
            CTBarDir barDir = ctBarChart.getBarDir();
            STBarDir.Enum barEnum = barDir.getVal();
            String barStr = barEnum.toString();
            Logger.debug("doc", "bar dir is : " + barStr);
            // The direction value "bar" selects VERTICAL, and any other value, such as "col",
            // selects HORIZONTAL in AChartEngine's renderer orientation.
            XYMultipleSeriesRenderer.Orientation orientation = "bar".equals(barStr) ? XYMultipleSeriesRenderer.Orientation.VERTICAL : XYMultipleSeriesRenderer.Orientation.HORIZONTAL;
            XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
            XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
            mRenderer.setChartTitle(title);
            mRenderer.setOrientation(orientation);
            // Both axes start at zero. These minimums are set before the build step, which sets
            // only the x maximum from the data.
            mRenderer.setXAxisMin(0);
            mRenderer.setYAxisMin(0);
            buildBarChartNeeded(ctBarChart, mDataset, mRenderer);
            // DEFAULT rather than STACKED, so bars from different series are drawn beside each
            // other at each category. The dataset and renderer must be fully built before this
            // point because the chart reads them when it draws.
            BarChart barChart = new BarChart(mDataset, mRenderer, BarChart.Type.DEFAULT);
            Paint mPaint = new Paint();
            mPaint.setColor(-16777216);
            // ARGB_4444 uses two bytes per pixel, so the default 600 by 500 bitmap takes about
            // 600,000 bytes of pixel memory.
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);  
            Canvas canvas = new Canvas(bm);
            // Fills the whole bitmap with one background color before drawing, because a newly
            // created bitmap starts with every pixel transparent.
            canvas.drawColor(-1);
            Logger.debug("doc", "begin to draw barChart !");
            // Draws into the rectangle that starts at (0,0) and measures width-50 by height-50, so
            // a 50-pixel band at the right and bottom stays background.
            barChart.draw(canvas, 0, 0, width - 50, height - 50, mPaint);
        }
        return bm;
    }
    
    /**
     * Fills the dataset with one XY series for each bar series that has a value source. It fills
     * the renderer with category text labels, axis settings and one colored series renderer per
     * added series. Labels are filled once, by whichever comes first in series order: the category
     * cache of a series that provides one, or the numbers 1..n from the first series that has
     * values. Sparse caches are expanded to their ptCount slots by idx before use, and empty slots
     * become empty labels or zero values.
     */
    private static void buildBarChartNeeded(CTBarChart chart, XYMultipleSeriesDataset mDataset, XYMultipleSeriesRenderer mRenderer) {
        List<String> xLabels = new ArrayList<String>();
        // A null series list leaves both the dataset and the renderer untouched, so the caller
        // draws an empty chart.
        List<CTBarSer> barSers = chart.getSerList();
        // set Series Dataset
        if (barSers != null) {
            int numSers = barSers.size();
            Logger.debug("doc", "get series size from xml is : " + numSers);
            for(int i = 0; i < numSers; i++) {
                CTBarSer barSer = barSers.get(i);
                // set categorySeries
                CTSerTx serTx = barSer.getTx();
                // Default name built from a fixed prefix and the 1-based series position, used
                // when the series has no tx element.
                String seriesName = "序列" + (i+1);
                if(serTx != null) {
                    // Uses the first cached point of the tx string reference as the series name.
                    seriesName = serTx.getStrRef().getStrCache().getPtArray(0).getV();
                }
                // Categories are read only while no labels exist yet, so once any series has
                // supplied labels, later series' categories are ignored.
                if(xLabels.size() == 0) {
                    CTAxDataSource axDataSource = barSer.getCat();
                    // set labels
                    if (axDataSource != null) {
                        CTStrRef axStrRef = axDataSource.getStrRef();
                        if (axStrRef != null) {
                            CTStrData axStrData = axStrRef.getStrCache();
                            List<CTStrVal> axStrVals = axStrData.getPtList();
                            // The expected count comes from ptCount, capped by boundedCount. The
                            // cache may store fewer points than this when some categories are
                            // blank.
                            long axExpectCount = boundedCount(axStrData.getPtCount().getVal());
                            long axRealCount = axStrVals.size();
                            // When ptCount exceeds the stored points, a dense list is rebuilt by
                            // idx. The loop walks slots 0..count-1 and takes the next stored point
                            // only when its idx equals the slot; otherwise it puts a null
                            // placeholder. For ptCount 4 with stored idx 0, 2 and 3 holding a, c
                            // and d, the slots become a, null, c, d and the labels become a, "",
                            // c, d.
                            if (axExpectCount > axRealCount) {
                                List<CTStrVal> axExpectStrVals = new ArrayList<CTStrVal>();
                                int realIndex = 0;
                                for(int expectIndex = 0; expectIndex < axExpectCount; expectIndex ++) {
                                    // realIndex moves forward only on a match, so stored points
                                    // are consumed in order. Once they run out, val is null and id
                                    // becomes -1, which matches no slot.
                                    CTStrVal val = realIndex < axStrVals.size() ? axStrVals.get(realIndex) : null;
                                    long id = val == null ? -1 : val.getIdx();
                                    if(expectIndex == id) {
                                        // the index is right
                                        axExpectStrVals.add(val);
                                        realIndex ++;
                                    } else {
                                        axExpectStrVals.add(null);
                                    }
                                }
                                for (CTStrVal val : axExpectStrVals) {
                                    if(val == null) {
                                        xLabels.add("");
                                    } else {
                                        xLabels.add(val.getV());
                                    }
                                }
                            } else {
                                // The counts agree, or more points are stored than ptCount
                                // announces, so the points are used in stored order without
                                // checking their idx.
                                for (CTStrVal val : axStrVals) {
                                    xLabels.add(val.getV());
                                }
                            }
                        }
                        // A numeric category cache is read the same way. If the category has both
                        // a string and a numeric reference, the numeric labels are appended after
                        // the string ones.
                        CTNumRef axNumRef = axDataSource.getNumRef();
                        if (axNumRef != null) {
                            CTNumData axNumData = axNumRef.getNumCache();
                            List<CTNumVal> axNumVals = axNumData.getPtList();
                            // Capped separately from the string cache, because each cache carries
                            // its own ptCount.
                            long axExpectCount = boundedCount(axNumData.getPtCount().getVal());
                            long axRealCount = axNumVals.size();
                            if(axExpectCount > axRealCount) {
                                List<CTNumVal> axExpectNumVals = new ArrayList<CTNumVal>();
                                int realIndex = 0;
                                for(int expectIndex = 0; expectIndex < axExpectCount; expectIndex ++) {
                                    CTNumVal val = realIndex < axNumVals.size() ? axNumVals.get(realIndex) : null;
                                    long id = val == null ? -1 : val.getIdx();
                                    if(expectIndex == id) {
                                        // the index is right
                                        axExpectNumVals.add(val);
                                        realIndex ++;
                                    } else {
                                        axExpectNumVals.add(null);
                                    }
                                }
                                for (CTNumVal val : axExpectNumVals) {
                                    if(val == null) {
                                        xLabels.add("");
                                    } else {
                                        // Numeric category points keep their text form as labels
                                        // and are not parsed, so "1.50" stays "1.50".
                                        xLabels.add(val.getV());
                                    }
                                }
                            } else {
                                for (CTNumVal val : axNumVals) {
                                    xLabels.add(val.getV());
                                }
                            }
                        }
                    }
                }
                
                // The series takes the resolved name, but it reaches the dataset only if a value
                // source exists below.
                CategorySeries series = new CategorySeries(seriesName);
                CTNumDataSource numDataSource = barSer.getVal();
                // A series without val is skipped entirely. Later series move up in the dataset,
                // and palette colors follow dataset order rather than the series' position in the
                // XML.
                if(numDataSource == null) {
                    Logger.warn("doc", "without num data source !");
                } else {
                    CTNumRef numRef = numDataSource.getNumRef();
                    CTNumData numData = numRef.getNumCache();
                    List<CTNumVal> numVals = numData.getPtList();
                    // This count sizes both the fallback labels and the dense value list.
                    long expectNumCount = boundedCount(numData.getPtCount().getVal());
                    long realNumCount = numVals.size();
                    // Fallback labels 1..n come from this series' capped ptCount when no category
                    // labels were found. For example, ptCount 3 gives "1", "2", "3", and because
                    // the list is then non-empty, later series keep these labels.
                    if(xLabels.size() == 0) {
                        for(int num = 0; num < expectNumCount; num ++) {
                            xLabels.add(new Integer(num+1).toString());
                        }
                    }
                    // Uses the same idx-based expansion as the labels, but an empty slot becomes a
                    // value of 0. For ptCount 3 with stored idx 0 and 2 holding 4 and 6, the
                    // values are 4, 0, 6, so the gap is plotted as zero.
                    if(expectNumCount > realNumCount) {
                        List<CTNumVal> expectNumVals = new ArrayList<CTNumVal>();
                        int realIndex = 0;
                        for(int expectIndex = 0; expectIndex < expectNumCount; expectIndex ++) {
                            CTNumVal val = realIndex < numVals.size() ? numVals.get(realIndex) : null;
                            long id = val == null ? -1 : val.getIdx();
                            if(expectIndex == id) {
                                // the index is right
                                expectNumVals.add(val);
                                realIndex ++;
                            } else {
                                expectNumVals.add(null);
                            }
                        }
                        for (CTNumVal val : expectNumVals) {
                            // Double.parseDouble throws NumberFormatException on text that is not
                            // a number. The exception leaves this method and, when rendering goes
                            // through getAllCharts, drops only this chart.
                            series.add(val == null ? 0 : Double.parseDouble(val.getV()));
                        }
                    } else {
                        for(CTNumVal val : numVals) {
                            // Stored points are parsed in list order, so the i-th stored point
                            // becomes the i-th value.
                            series.add(Double.parseDouble(val.getV()));
                        }
                    }
                    // toXYSeries assigns x positions 1, 2, 3 and so on in the order values were
                    // added, which matches the 1-based positions of the text labels below.
                    mDataset.addSeries(series.toXYSeries());
                }
            }
            
            // set xlabels
            int labelNum = 1;
            // The label at list index k is placed at x = k+1, so the third label sits at x = 3
            // under the third value of each series.
            for(String xLabel : xLabels) {
                mRenderer.addXTextLabel(labelNum++, xLabel);
            }
            // When text labels exist, the count of numeric x-axis labels is set to 0, so only the
            // category text appears along the axis.
            if(xLabels.size() != 0){
                mRenderer.setXLabels(0);
            }
            
            mRenderer.setBarSpacing(0.5);
            mRenderer.setShowGrid(true);
            // AChartEngine takes margins in the order top, left, bottom, right, so this leaves 20
            // pixels at the top and 10 on each other side.
            mRenderer.setMargins(new int[] {20, 10, 10, 10});
            // The x maximum is the first series' largest x plus one, so 5 points give x values up
            // to 5 and an axis maximum of 6, leaving room after the last category. It stays unset
            // when no series was added.
            if (mDataset.getSeriesCount() > 0) {
                mRenderer.setXAxisMax(mDataset.getSeriesAt(0).getMaxX() + 1);
            }
            // One series renderer per dataset series, in the same order, because AChartEngine
            // pairs renderer i with series i.
            int seriesNum = mDataset.getSeriesCount();
            for (int i = 0; i < seriesNum; i++) {
                SimpleSeriesRenderer r = new SimpleSeriesRenderer();
                int serColor = 0;
                // The palette covers the first eleven series, and every later series gets a random
                // color.
                if(i < colorArray.length) {
                    serColor = colorArray[i];
                } else {
                    // Each component comes from its own new Random and nextInt(255), so it lies in
                    // 0..254. These colors change from one rendering to the next.
                    serColor = new Color(new Random().nextInt(255), new Random().nextInt(255),new Random().nextInt(255)).getRGB();
                }
                r.setColor(serColor);
                // Prints each bar's value on the chart.
                r.setDisplayChartValues(true);
                mRenderer.addSeriesRenderer(r);
            }
        }
    }
    /**
     * Renders a 3D bar chart group as a flat BarChart. It uses the same orientation mapping, setup
     * and drawing as ProcessBarChart, with buildBar3DChartNeeded reading the CTBar3DChart series.
     * Only the series data and bar direction are taken from the group. A null group is logged and
     * gives a null bitmap.
     */
    public static Bitmap ProcessBar3DChart(CTBar3DChart ctBarChart, String title) {
        Bitmap bm = null;
        if (ctBarChart == null) {
            Logger.error("doc", "barChart is null !");
        } else {
            CTBarDir barDir = ctBarChart.getBarDir();
            STBarDir.Enum barEnum = barDir.getVal();
            String barStr = barEnum.toString();
            Logger.debug("doc", "bar dir is : " + barStr);
            // Same mapping as the 2D path: "bar" gives VERTICAL and any other direction gives
            // HORIZONTAL.
            XYMultipleSeriesRenderer.Orientation orientation = "bar".equals(barStr) ? XYMultipleSeriesRenderer.Orientation.VERTICAL : XYMultipleSeriesRenderer.Orientation.HORIZONTAL;
            XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
            XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
            mRenderer.setChartTitle(title);
            mRenderer.setOrientation(orientation);
            mRenderer.setXAxisMin(0);
            mRenderer.setYAxisMin(0);
            // The build step fills mDataset and mRenderer in place, and the BarChart below reads
            // both when it draws.
            buildBar3DChartNeeded(ctBarChart, mDataset, mRenderer);
            BarChart barChart = new BarChart(mDataset, mRenderer, BarChart.Type.DEFAULT);
            Paint mPaint = new Paint();
            mPaint.setColor(-16777216);
            // Same 600 by 500 canvas at two bytes per pixel as the other renderers.
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);  
            Canvas canvas = new Canvas(bm);
            canvas.drawColor(-1);
            Logger.debug("doc", "begin to draw bar3DChart !");
            // Same drawing rectangle as the 2D bar chart, leaving a 50-pixel band at the right and
            // bottom.
            barChart.draw(canvas, 0, 0, width - 50, height - 50, mPaint);
        }
        return bm;
    }
    
    /**
     * Builds labels, values and colors exactly as buildBarChartNeeded does, reading CTBarSer
     * entries from a 3D bar group. The two methods must be kept in step for 2D and 3D bar charts
     * to render alike.
     */
    private static void buildBar3DChartNeeded(CTBar3DChart chart, XYMultipleSeriesDataset mDataset, XYMultipleSeriesRenderer mRenderer) {
        List<String> xLabels = new ArrayList<String>();
        List<CTBarSer> barSers = chart.getSerList();
        // set Series Dataset
        if (barSers != null) {
            int numSers = barSers.size();
            Logger.debug("doc", "get series size from xml is : " + numSers);
            for(int i = 0; i < numSers; i++) {
                CTBarSer barSer = barSers.get(i);
                // set categorySeries
                CTSerTx serTx = barSer.getTx();
                // Same 1-based default name as the 2D bar path, replaced by the first cached tx
                // text when the series has tx.
                String seriesName = "序列" + (i+1);
                if(serTx != null) {
                    seriesName = serTx.getStrRef().getStrCache().getPtArray(0).getV();
                }
                // Labels are filled once, so only the first series that supplies categories
                // contributes them.
                if(xLabels.size() == 0) {
                    CTAxDataSource axDataSource = barSer.getCat();
                    if (axDataSource != null) {
                        CTStrRef axStrRef = axDataSource.getStrRef();
                        if (axStrRef != null) {
                            CTStrData axStrData = axStrRef.getStrCache();
                            List<CTStrVal> axStrVals = axStrData.getPtList();
                            long axExpectCount = boundedCount(axStrData.getPtCount().getVal());
                            long axRealCount = axStrVals.size();
                            // Expansion example: ptCount 3 with a single stored point at idx 1
                            // gives null for slot 0, the point for slot 1 and null for slot 2. The
                            // resulting labels are "", v, "".
                            if (axExpectCount > axRealCount) {
                                List<CTStrVal> axExpectStrVals = new ArrayList<CTStrVal>();
                                int realIndex = 0;
                                for(int expectIndex = 0; expectIndex < axExpectCount; expectIndex ++) {
                                    CTStrVal val = realIndex < axStrVals.size() ? axStrVals.get(realIndex) : null;
                                    long id = val == null ? -1 : val.getIdx();
                                    if(expectIndex == id) {
                                        axExpectStrVals.add(val);
                                        realIndex ++;
                                    } else {
                                        axExpectStrVals.add(null);
                                    }
                                }
                                for (CTStrVal val : axExpectStrVals) {
                                    if(val == null) {
                                        xLabels.add("");
                                    } else {
                                        xLabels.add(val.getV());
                                    }
                                }
                            } else {
                                // Counts agree, so the stored order is used and idx is not
                                // checked.
                                for (CTStrVal val : axStrVals) {
                                    xLabels.add(val.getV());
                                }
                            }
                        }
                        // Numeric category labels are appended after any string labels from the
                        // same category element.
                        CTNumRef axNumRef = axDataSource.getNumRef();
                        if (axNumRef != null) {
                            CTNumData axNumData = axNumRef.getNumCache();
                            List<CTNumVal> axNumVals = axNumData.getPtList();
                            long axExpectCount = boundedCount(axNumData.getPtCount().getVal());
                            long axRealCount = axNumVals.size();
                            if(axExpectCount > axRealCount) {
                                List<CTNumVal> axExpectNumVals = new ArrayList<CTNumVal>();
                                int realIndex = 0;
                                for(int expectIndex = 0; expectIndex < axExpectCount; expectIndex ++) {
                                    CTNumVal val = realIndex < axNumVals.size() ? axNumVals.get(realIndex) : null;
                                    long id = val == null ? -1 : val.getIdx();
                                    if(expectIndex == id) {
                                        // the index is right
                                        axExpectNumVals.add(val);
                                        realIndex ++;
                                    } else {
                                        axExpectNumVals.add(null);
                                    }
                                }
                                for (CTNumVal val : axExpectNumVals) {
                                    if(val == null) {
                                        xLabels.add("");
                                    } else {
                                        xLabels.add(val.getV());
                                    }
                                }
                            } else {
                                for (CTNumVal val : axNumVals) {
                                    xLabels.add(val.getV());
                                }
                            }
                        }
                    }
                }
                
                CategorySeries series = new CategorySeries(seriesName);
                CTNumDataSource numDataSource = barSer.getVal();
                // Series without values are not added, and the color index follows the dataset
                // position.
                if(numDataSource == null) {
                    Logger.warn("doc", "without num data source !");
                } else {
                    CTNumRef numRef = numDataSource.getNumRef();
                    CTNumData numData = numRef.getNumCache();
                    List<CTNumVal> numVals = numData.getPtList();
                    long expectNumCount = boundedCount(numData.getPtCount().getVal());
                    long realNumCount = numVals.size();
                    // Fallback labels 1..n come from the capped ptCount when no category supplied
                    // any.
                    if(xLabels.size() == 0) {
                        for(int num = 0; num < expectNumCount; num ++) {
                            xLabels.add(new Integer(num+1).toString());
                        }
                    }
                    // Missing slots become 0. For example, ptCount 3 with stored idx 0 and 2
                    // holding 4 and 6 yields the values 4, 0, 6.
                    if(expectNumCount > realNumCount) {
                        List<CTNumVal> expectNumVals = new ArrayList<CTNumVal>();
                        int realIndex = 0;
                        for(int expectIndex = 0; expectIndex < expectNumCount; expectIndex ++) {
                            CTNumVal val = realIndex < numVals.size() ? numVals.get(realIndex) : null;
                            long id = val == null ? -1 : val.getIdx();
                            if(expectIndex == id) {
                                // the index is right
                                expectNumVals.add(val);
                                realIndex ++;
                            } else {
                                expectNumVals.add(null);
                            }
                        }
                        for (CTNumVal val : expectNumVals) {
                            series.add(val == null ? 0 : Double.parseDouble(val.getV()));
                        }
                    } else {
                        for(CTNumVal val : numVals) {
                            series.add(Double.parseDouble(val.getV()));
                        }
                    }
                    // The converted series has x = 1..n, which lines up with the 1-based text
                    // labels.
                    mDataset.addSeries(series.toXYSeries());
                }
            }
            
            // set xlabels
            int labelNum = 1;
            for(String xLabel : xLabels) {
                mRenderer.addXTextLabel(labelNum++, xLabel);
            }
            // Turns off numeric x labels only when text labels were added. Otherwise
            // AChartEngine's own numeric labels stay.
            if(xLabels.size() != 0){
                mRenderer.setXLabels(0);
            }
            
            mRenderer.setBarSpacing(0.5);
            mRenderer.setShowGrid(true);
            mRenderer.setMargins(new int[] {20, 10, 10, 10});
            // The x range ends one past the first series' largest x and stays unset for an empty
            // dataset.
            if (mDataset.getSeriesCount() > 0) {
                mRenderer.setXAxisMax(mDataset.getSeriesAt(0).getMaxX() + 1);
            }
            int seriesNum = mDataset.getSeriesCount();
            for (int i = 0; i < seriesNum; i++) {
                SimpleSeriesRenderer r = new SimpleSeriesRenderer();
                int serColor = 0;
                // Fixed palette for the first eleven series, random colors after that.
                if(i < colorArray.length) {
                    serColor = colorArray[i];
                } else {
                    serColor = new Color(new Random().nextInt(255), new Random().nextInt(255),new Random().nextInt(255)).getRGB();
                }
                r.setColor(serColor);
                // Prints the value on each bar, as in the 2D builder.
                r.setDisplayChartValues(true);
                mRenderer.addSeriesRenderer(r);
            }
        }
    }
    
    /**
     * Renders the first series of a 3D pie group as a flat AChartEngine PieChart. The chart title
     * becomes the CategorySeries title, and no chart title is set on the renderer. When pieChart
     * is null it logs an error and returns null.
     */
    public static Bitmap ProcessPie3DChart(CTPie3DChart pieChart, String title) {
        Bitmap bm = null;
        if (pieChart == null) {
            Logger.error("doc", "pieChart is null !");
        } else {
            // Each slice is one label and value pair in this single series.
            CategorySeries pieSeries = new CategorySeries(title);
            XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
            buildPie3DChartNeeded(pieChart, pieSeries, mRenderer);
            // PieChart accepts the XY renderer because that renderer is also a DefaultRenderer. It
            // colors slice i from series renderer i, so the build step must add one renderer per
            // slice.
            PieChart pie = new PieChart(pieSeries, mRenderer);
            Paint mPaint = new Paint();
            mPaint.setColor(-16777216);
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);  
            Canvas canvas = new Canvas(bm);
            canvas.drawColor(-1);
            Logger.debug("doc", "begin to draw pie3DChart !");
            // Pie drawing starts 10 pixels from the left edge, while the XY charts start at 0. The
            // size is width-50 by height-50.
            pie.draw(canvas, 10, 0, width - 50, height - 50, mPaint);
        }
        return bm;
    }
    
    /**
     * Fills the category series with one slice per value of the group's first series and adds one
     * colored renderer per expected slice. Labels come from the category cache (string then
     * numeric, expanded by idx), or are 1..n when none exist. Each slice takes the label at its
     * own position through sliceLabel. Nothing is added when the group has no series or when the
     * first series has no values, and both cases are only logged.
     */
    private static void buildPie3DChartNeeded(CTPie3DChart chart, CategorySeries mDataset, XYMultipleSeriesRenderer mRenderer) {
        List<String> xLabels = new ArrayList<String>();
        List<CTPieSer> pieSers = chart.getSerList();
        // set Series Dataset
        if (pieSers != null) {
            int numSers = pieSers.size();
            // An empty series list leaves the pie series empty, and the caller still draws the
            // bitmap.
            if(numSers == 0){
                Logger.error("doc", "pie num is 0 !");
            } else {
                // Extra series are ignored. The pie shows only the first one, and a warning is
                // logged.
                if (numSers > 1) {
                    Logger.warn("doc", "not the standard pie !");
                }
                CTPieSer pieSer = pieSers.get(0);
                CTAxDataSource axDataSource = pieSer.getCat();
                if (axDataSource != null) {
                    CTStrRef axStrRef = axDataSource.getStrRef();
                    if (axStrRef != null) {
                        CTStrData axStrData = axStrRef.getStrCache();
                        List<CTStrVal> axStrVals = axStrData.getPtList();
                        // Capped expected label count; stored category points may be fewer than
                        // this.
                        long axExpectCount = boundedCount(axStrData.getPtCount().getVal());
                        long axRealCount = axStrVals.size();
                        // Same idx walk as the bar builders: each slot takes the next stored point
                        // only when its idx matches, and otherwise gets an empty label.
                        if (axExpectCount > axRealCount) {
                            List<CTStrVal> axExpectStrVals = new ArrayList<CTStrVal>();
                            int realIndex = 0;
                            for(int expectIndex = 0; expectIndex < axExpectCount; expectIndex ++) {
                                CTStrVal val = realIndex < axStrVals.size() ? axStrVals.get(realIndex) : null;
                                long id = val == null ? -1 : val.getIdx();
                                if(expectIndex == id) {
                                    // the index is right
                                    axExpectStrVals.add(val);
                                    realIndex ++;
                                } else {
                                    axExpectStrVals.add(null);
                                }
                            }
                            for (CTStrVal val : axExpectStrVals) {
                                if(val == null) {
                                    xLabels.add("");
                                } else {
                                    xLabels.add(val.getV());
                                }
                            }
                        } else {
                            for (CTStrVal val : axStrVals) {
                                xLabels.add(val.getV());
                            }
                        }
                    }
                    // Numeric category labels follow any string labels, which can leave more
                    // labels than slices. sliceLabel only reads the ones it needs.
                    CTNumRef axNumRef = axDataSource.getNumRef();
                    if (axNumRef != null) {
                        CTNumData axNumData = axNumRef.getNumCache();
                        List<CTNumVal> axNumVals = axNumData.getPtList();
                        long axExpectCount = boundedCount(axNumData.getPtCount().getVal());
                        long axRealCount = axNumVals.size();
                        if(axExpectCount > axRealCount) {
                            List<CTNumVal> axExpectNumVals = new ArrayList<CTNumVal>();
                            int realIndex = 0;
                            for(int expectIndex = 0; expectIndex < axExpectCount; expectIndex ++) {
                                CTNumVal val = realIndex < axNumVals.size() ? axNumVals.get(realIndex) : null;
                                long id = val == null ? -1 : val.getIdx();
                                if(expectIndex == id) {
                                    // the index is right
                                    axExpectNumVals.add(val);
                                    realIndex ++;
                                } else {
                                    axExpectNumVals.add(null);
                                }
                            }
                            for (CTNumVal val : axExpectNumVals) {
                                if(val == null) {
                                    xLabels.add("");
                                } else {
                                    xLabels.add(val.getV());
                                }
                            }
                        } else {
                            for (CTNumVal val : axNumVals) {
                                xLabels.add(val.getV());
                            }
                        }
                    }
                }
                CTNumDataSource numDataSource = pieSer.getVal();
                if (numDataSource != null) {
                    CTNumRef numRef = numDataSource.getNumRef();
                    CTNumData numData = numRef.getNumCache();
                    List<CTNumVal> numVals = numData.getPtList();
                    long expectNumCount = boundedCount(numData.getPtCount().getVal());
                    long realNumCount = numVals.size();
                    // Fallback labels "1".."n" from the capped ptCount, so unlabeled slices still
                    // get a name.
                    if(xLabels.size() == 0) {
                        for(int i = 0; i < expectNumCount; i ++) {
                            xLabels.add(new Integer(i+1).toString());
                        }
                    }
                    // Missing slots become zero-sized slices. For example, ptCount 3 with stored
                    // idx 0 and 2 holding 5 and 7 yields the slices 5, 0 and 7.
                    if(expectNumCount > realNumCount) {
                        List<CTNumVal> expectNumVals = new ArrayList<CTNumVal>();
                        int realIndex = 0;
                        for(int expectIndex = 0; expectIndex < expectNumCount; expectIndex ++) {
                            CTNumVal val = realIndex < numVals.size() ? numVals.get(realIndex) : null;
                            long id = val == null ? -1 : val.getIdx();
                            if(expectIndex == id) {
                                // the index is right
                                expectNumVals.add(val);
                                realIndex ++;
                            } else {
                                expectNumVals.add(null);
                            }
                        }
                        int slice = 0;
                        for (CTNumVal val : expectNumVals) {
                            // slice counts from 0 alongside the values, so slice k gets label k,
                            // or the number k when the label list runs short.
                            mDataset.add(sliceLabel(xLabels, slice++), val == null ? 0 : Double.parseDouble(val.getV()));
                        }
                    } else {
                        int slice = 0;
                        for(CTNumVal val : numVals) {
                            // Stored order is used directly without checking idx, and each stored
                            // point becomes one slice.
                            mDataset.add(sliceLabel(xLabels, slice++), Double.parseDouble(val.getV()));
                        }
                    }
                    // set xlabels
                    int labelNum = 1;
                    // Registers the labels at 1-based positions on the renderer, in the same way
                    // as the bar and line builders.
                    for(String xLabel : xLabels) {
                        mRenderer.addXTextLabel(labelNum++, xLabel);
                    }
                    // Renderers are created for the capped ptCount, one per expected slice. The
                    // first eleven take palette colors and later ones take random colors.
                    for(int i =0; i < expectNumCount; i++) {
                        SimpleSeriesRenderer r = new SimpleSeriesRenderer();
                        int serColor = 0;
                        if(i < colorArray.length) {
                            serColor = colorArray[i];
                        } else {
                            // Random components are in 0..254, each drawn from a new Random, so
                            // these slice colors vary between renderings.
                            serColor = new Color(new Random().nextInt(255), new Random().nextInt(255),new Random().nextInt(255)).getRGB();
                        }
                        r.setColor(serColor);
                        mRenderer.addSeriesRenderer(r);
                    }
                } else {
                    Logger.error("doc", "without num data source !");
                }
            }
        }
    }
    
    /**
     * Renders the first series of a 2D pie group. Unlike the other Process methods, it logs
     * nothing when pieChart is null and simply returns null.
     */
    public static Bitmap ProcessPieChart(CTPieChart pieChart, String title) {
        Bitmap bm = null;
        if (pieChart != null) {
            CategorySeries pieSeries = new CategorySeries(title);
            XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
            // Fills pieSeries and mRenderer in place before the PieChart is built from them.
            buildPieChartNeeded(pieChart, pieSeries, mRenderer);
            PieChart pie = new PieChart(pieSeries, mRenderer);
            Paint mPaint = new Paint();
            mPaint.setColor(-16777216);
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);  
            Canvas canvas = new Canvas(bm);
            canvas.drawColor(-1);
            Logger.debug("doc", "begin to draw pieChart !");
            // Same 10-pixel left offset and reduced size as the 3D pie.
            pie.draw(canvas, 10, 0, width - 50, height - 50, mPaint);
        }
        return bm;
    }
    
    /**
     * Builds the pie exactly as buildPie3DChartNeeded does, but for a 2D pie group. It uses the
     * first series only, takes labels from the idx-expanded category cache or 1..n, adds one slice
     * per value and one renderer per expected slice.
     */
    private static void buildPieChartNeeded(CTPieChart chart, CategorySeries mDataset, XYMultipleSeriesRenderer mRenderer) {
        List<String> xLabels = new ArrayList<String>();
        List<CTPieSer> pieSers = chart.getSerList();
        // set Series Dataset
        if (pieSers != null) {
            int numSers = pieSers.size();
            // With no series, both the pie series and the renderer stay empty.
            if(numSers == 0){
                Logger.error("doc", "pie num is 0 !");
            } else {
                // Only the first series is drawn, and a warning is logged when there are more.
                if (numSers > 1) {
                    Logger.warn("doc", "not the standard pie !");
                }
                CTPieSer pieSer = pieSers.get(0);
                CTAxDataSource axDataSource = pieSer.getCat();
                if (axDataSource != null) {
                    CTStrRef axStrRef = axDataSource.getStrRef();
                    if (axStrRef != null) {
                        CTStrData axStrData = axStrRef.getStrCache();
                        List<CTStrVal> axStrVals = axStrData.getPtList();
                        long axExpectCount = boundedCount(axStrData.getPtCount().getVal());
                        long axRealCount = axStrVals.size();
                        // The idx walk rebuilds the missing categories as empty labels, so labels
                        // keep their slot positions.
                        if (axExpectCount > axRealCount) {
                            List<CTStrVal> axExpectStrVals = new ArrayList<CTStrVal>();
                            int realIndex = 0;
                            for(int expectIndex = 0; expectIndex < axExpectCount; expectIndex ++) {
                                CTStrVal val = realIndex < axStrVals.size() ? axStrVals.get(realIndex) : null;
                                long id = val == null ? -1 : val.getIdx();
                                if(expectIndex == id) {
                                    // the index is right
                                    axExpectStrVals.add(val);
                                    realIndex ++;
                                } else {
                                    axExpectStrVals.add(null);
                                }
                            }
                            for (CTStrVal val : axExpectStrVals) {
                                if(val == null) {
                                    xLabels.add("");
                                } else {
                                    xLabels.add(val.getV());
                                }
                            }
                        } else {
                            for (CTStrVal val : axStrVals) {
                                xLabels.add(val.getV());
                            }
                        }
                    }
                    // Numeric categories are appended as text after any string categories.
                    CTNumRef axNumRef = axDataSource.getNumRef();
                    if (axNumRef != null) {
                        CTNumData axNumData = axNumRef.getNumCache();
                        List<CTNumVal> axNumVals = axNumData.getPtList();
                        long axExpectCount = boundedCount(axNumData.getPtCount().getVal());
                        long axRealCount = axNumVals.size();
                        if(axExpectCount > axRealCount) {
                            List<CTNumVal> axExpectNumVals = new ArrayList<CTNumVal>();
                            int realIndex = 0;
                            for(int expectIndex = 0; expectIndex < axExpectCount; expectIndex ++) {
                                CTNumVal val = realIndex < axNumVals.size() ? axNumVals.get(realIndex) : null;
                                long id = val == null ? -1 : val.getIdx();
                                if(expectIndex == id) {
                                    // the index is right
                                    axExpectNumVals.add(val);
                                    realIndex ++;
                                } else {
                                    axExpectNumVals.add(null);
                                }
                            }
                            for (CTNumVal val : axExpectNumVals) {
                                if(val == null) {
                                    xLabels.add("");
                                } else {
                                    xLabels.add(val.getV());
                                }
                            }
                        } else {
                            for (CTNumVal val : axNumVals) {
                                xLabels.add(val.getV());
                            }
                        }
                    }
                }
                CTNumDataSource numDataSource = pieSer.getVal();
                if (numDataSource != null) {
                    CTNumRef numRef = numDataSource.getNumRef();
                    CTNumData numData = numRef.getNumCache();
                    List<CTNumVal> numVals = numData.getPtList();
                    long expectNumCount = boundedCount(numData.getPtCount().getVal());
                    long realNumCount = numVals.size();
                    // Numbered fallback labels when the series has no usable category data.
                    if(xLabels.size() == 0) {
                        for(int i = 0; i < expectNumCount; i ++) {
                            xLabels.add(new Integer(i+1).toString());
                        }
                    }
                    // Gaps become 0, which gives a slice with no visible size.
                    if(expectNumCount > realNumCount) {
                        List<CTNumVal> expectNumVals = new ArrayList<CTNumVal>();
                        int realIndex = 0;
                        for(int expectIndex = 0; expectIndex < expectNumCount; expectIndex ++) {
                            CTNumVal val = realIndex < numVals.size() ? numVals.get(realIndex) : null;
                            long id = val == null ? -1 : val.getIdx();
                            if(expectIndex == id) {
                                // the index is right
                                expectNumVals.add(val);
                                realIndex ++;
                            } else {
                                expectNumVals.add(null);
                            }
                        }
                        int slice = 0;
                        for (CTNumVal val : expectNumVals) {
                            // The slice label comes from the same position in the label list, or
                            // is the position number when no label exists there.
                            mDataset.add(sliceLabel(xLabels, slice++), val == null ? 0 : Double.parseDouble(val.getV()));
                        }
                    } else {
                        int slice = 0;
                        for(CTNumVal val : numVals) {
                            mDataset.add(sliceLabel(xLabels, slice++), Double.parseDouble(val.getV()));
                        }
                    }
                    // set xlabels
                    int labelNum = 1;
                    for(String xLabel : xLabels) {
                        mRenderer.addXTextLabel(labelNum++, xLabel);
                    }
                    // One renderer per expected slice, colored from the palette and then randomly.
                    for(int i =0; i < expectNumCount; i++) {
                        SimpleSeriesRenderer r = new SimpleSeriesRenderer();
                        int serColor = 0;
                        if(i < colorArray.length) {
                            serColor = colorArray[i];
                        } else {
                            serColor = new Color(new Random().nextInt(255), new Random().nextInt(255),new Random().nextInt(255)).getRGB();
                        }
                        r.setColor(serColor);
                        mRenderer.addSeriesRenderer(r);
                    }
                } else {
                    // A first series without values leaves the pie empty. This is only logged, and
                    // the caller still draws.
                    Logger.error("doc", "without num data source !");
                }
            }
        }
    }
    
    /**
     * Renders a pie-of-pie or bar-of-pie group as a single flat pie of its first series. Only that
     * series' values and categories are used, so the secondary plot is not drawn. A null group is
     * logged and gives a null bitmap.
     */
    public static Bitmap ProcessOfPieChart(CTOfPieChart pieChart, String title) {
        Bitmap bm = null;
        if (pieChart == null) {
            Logger.error("doc", "pieChart is null !");
        } else {
            CategorySeries pieSeries = new CategorySeries(title);
            XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
            // The build step fills pieSeries and mRenderer in place, and both must be complete
            // before the PieChart is constructed and drawn.
            buildOfPieChartNeeded(pieChart, pieSeries, mRenderer);
            PieChart pie = new PieChart(pieSeries, mRenderer);
            Paint mPaint = new Paint();
            mPaint.setColor(-16777216);
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);  
            Canvas canvas = new Canvas(bm);
            canvas.drawColor(-1);
            Logger.debug("doc", "begin to draw pieOfChart !");
            // Drawn with the same offset and size as the other pies.
            pie.draw(canvas, 10, 0, width - 50, height - 50, mPaint);
        }
        return bm;
    }
    
    /**
     * Builds slices, labels and colors in the same way as the other pie builders, reading the
     * CTPieSer list of an of-pie group. The group's split settings are not read.
     */
    private static void buildOfPieChartNeeded(CTOfPieChart chart, CategorySeries mDataset, XYMultipleSeriesRenderer mRenderer) {
        List<String> xLabels = new ArrayList<String>();
        List<CTPieSer> pieSers = chart.getSerList();
        // set Series Dataset
        if (pieSers != null) {
            int numSers = pieSers.size();
            // An empty series list leaves the dataset empty.
            if(numSers == 0){
                Logger.error("doc", "pie num is 0 !");
            } else {
                // Only the first series becomes slices.
                if (numSers > 1) {
                    Logger.warn("doc", "not the standard pie !");
                }
                CTPieSer pieSer = pieSers.get(0);
                CTAxDataSource axDataSource = pieSer.getCat();
                if (axDataSource != null) {
                    CTStrRef axStrRef = axDataSource.getStrRef();
                    if (axStrRef != null) {
                        CTStrData axStrData = axStrRef.getStrCache();
                        List<CTStrVal> axStrVals = axStrData.getPtList();
                        long axExpectCount = boundedCount(axStrData.getPtCount().getVal());
                        long axRealCount = axStrVals.size();
                        // Sparse string categories are expanded by idx into slot-aligned labels.
                        if (axExpectCount > axRealCount) {
                            List<CTStrVal> axExpectStrVals = new ArrayList<CTStrVal>();
                            int realIndex = 0;
                            for(int expectIndex = 0; expectIndex < axExpectCount; expectIndex ++) {
                                CTStrVal val = realIndex < axStrVals.size() ? axStrVals.get(realIndex) : null;
                                long id = val == null ? -1 : val.getIdx();
                                if(expectIndex == id) {
                                    // the index is right
                                    axExpectStrVals.add(val);
                                    realIndex ++;
                                } else {
                                    axExpectStrVals.add(null);
                                }
                            }
                            for (CTStrVal val : axExpectStrVals) {
                                if(val == null) {
                                    xLabels.add("");
                                } else {
                                    xLabels.add(val.getV());
                                }
                            }
                        } else {
                            for (CTStrVal val : axStrVals) {
                                xLabels.add(val.getV());
                            }
                        }
                    }
                    // A numeric category cache adds its text values after the string labels.
                    CTNumRef axNumRef = axDataSource.getNumRef();
                    if (axNumRef != null) {
                        CTNumData axNumData = axNumRef.getNumCache();
                        List<CTNumVal> axNumVals = axNumData.getPtList();
                        long axExpectCount = boundedCount(axNumData.getPtCount().getVal());
                        long axRealCount = axNumVals.size();
                        if(axExpectCount > axRealCount) {
                            List<CTNumVal> axExpectNumVals = new ArrayList<CTNumVal>();
                            int realIndex = 0;
                            for(int expectIndex = 0; expectIndex < axExpectCount; expectIndex ++) {
                                CTNumVal val = realIndex < axNumVals.size() ? axNumVals.get(realIndex) : null;
                                long id = val == null ? -1 : val.getIdx();
                                if(expectIndex == id) {
                                    // the index is right
                                    axExpectNumVals.add(val);
                                    realIndex ++;
                                } else {
                                    axExpectNumVals.add(null);
                                }
                            }
                            for (CTNumVal val : axExpectNumVals) {
                                if(val == null) {
                                    xLabels.add("");
                                } else {
                                    xLabels.add(val.getV());
                                }
                            }
                        } else {
                            for (CTNumVal val : axNumVals) {
                                xLabels.add(val.getV());
                            }
                        }
                    }
                }
                CTNumDataSource numDataSource = pieSer.getVal();
                if (numDataSource != null) {
                    CTNumRef numRef = numDataSource.getNumRef();
                    CTNumData numData = numRef.getNumCache();
                    List<CTNumVal> numVals = numData.getPtList();
                    long expectNumCount = boundedCount(numData.getPtCount().getVal());
                    long realNumCount = numVals.size();
                    // Generates "1".."n" when neither category cache gave labels.
                    if(xLabels.size() == 0) {
                        for(int i = 0; i < expectNumCount; i ++) {
                            xLabels.add(new Integer(i+1).toString());
                        }
                    }
                    // Values missing from the cache become 0 in their slot.
                    if(expectNumCount > realNumCount) {
                        List<CTNumVal> expectNumVals = new ArrayList<CTNumVal>();
                        int realIndex = 0;
                        for(int expectIndex = 0; expectIndex < expectNumCount; expectIndex ++) {
                            CTNumVal val = realIndex < numVals.size() ? numVals.get(realIndex) : null;
                            long id = val == null ? -1 : val.getIdx();
                            if(expectIndex == id) {
                                // the index is right
                                expectNumVals.add(val);
                                realIndex ++;
                            } else {
                                expectNumVals.add(null);
                            }
                        }
                        int slice = 0;
                        for (CTNumVal val : expectNumVals) {
                            // Each slice takes the label at its position, falling back to the
                            // position number.
                            mDataset.add(sliceLabel(xLabels, slice++), val == null ? 0 : Double.parseDouble(val.getV()));
                        }
                    } else {
                        int slice = 0;
                        for(CTNumVal val : numVals) {
                            mDataset.add(sliceLabel(xLabels, slice++), Double.parseDouble(val.getV()));
                        }
                    }
                    // Labels go onto the renderer at positions 1..n.
                    int labelNum = 1;
                    for(String xLabel : xLabels) {
                        mRenderer.addXTextLabel(labelNum++, xLabel);
                    }
                    // One colored renderer per expected slice.
                    for(int i =0; i < expectNumCount; i++) {
                        SimpleSeriesRenderer r = new SimpleSeriesRenderer();
                        int serColor = 0;
                        if(i < colorArray.length) {
                            serColor = colorArray[i];
                        } else {
                            serColor = new Color(new Random().nextInt(255), new Random().nextInt(255),new Random().nextInt(255)).getRGB();
                        }
                        r.setColor(serColor);
                        mRenderer.addSeriesRenderer(r);
                    }
                } else {
                    Logger.error("doc", "without num data source !");
                }
            }
        }
    }
    
    /**
     * Renders a line group with AChartEngine's LineChart. It creates an empty dataset and renderer
     * with the title and zero axis minimums, has buildLineChartNeeded fill them, and draws them on
     * a new bitmap. No orientation is set, so the renderer's default applies. When ctLineChart is
     * null it logs an error and returns null.
     */
    public static Bitmap ProcessLineChart(CTLineChart ctLineChart, String title) {
        Bitmap bm = null;
        if (ctLineChart == null) {
            Logger.error("doc", "ctLineChart is null !");
        } else {
            XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
            XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
            mRenderer.setChartTitle(title);
            mRenderer.setXAxisMin(0);
            mRenderer.setYAxisMin(0);
            // The build step adds the series, labels, x maximum and per-series renderers that
            // LineChart reads when it draws.
            buildLineChartNeeded(ctLineChart, mDataset, mRenderer);
            LineChart linechart = new LineChart(mDataset, mRenderer);
            Paint mPaint = new Paint();
            mPaint.setColor(-16777216);
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);  
            Canvas canvas = new Canvas(bm);
            canvas.drawColor(-1);
            Logger.debug("doc", "begin to draw lineChart !");
            // Drawn from (0,0) in the width-50 by height-50 area, like the bar charts.
            linechart.draw(canvas, 0, 0, width - 50, height - 50, mPaint);
        }
        return bm;
    }
    
    /**
     * Builds one XY series for each line series with values, using the same label and
     * idx-expansion rules as the bar builder. It then adds an XYSeriesRenderer per series with a
     * palette color and a point marker. Category text labels sit at x = 1..n to line up with the
     * converted series.
     */
    private static void buildLineChartNeeded(CTLineChart chart, XYMultipleSeriesDataset mDataset, XYMultipleSeriesRenderer mRenderer) {
        List<String> xLabels = new ArrayList<String>();
        List<CTLineSer> lineSers = chart.getSerList();
        // set Series Dataset
        if (lineSers != null) {
            int numSers = lineSers.size();
            Logger.debug("doc", "get series size from xml is : " + numSers);
            for(int i = 0; i < numSers; i++) {
                CTLineSer lineSer = lineSers.get(i);
                // set categorySeries
                CTSerTx serTx = lineSer.getTx();
                // Default name made from a prefix and the 1-based position. It is replaced by the
                // first cached tx text when tx exists.
                String seriesName = "系列" + (i+1);
                if(serTx != null) {
                    seriesName = serTx.getStrRef().getStrCache().getPtArray(0).getV();
                }
                // Categories are read only until some labels exist, so the first series with
                // categories decides the x labels.
                if(xLabels.size() == 0) {
                    CTAxDataSource axDataSource = lineSer.getCat();
                    if (axDataSource != null) {
                        CTStrRef axStrRef = axDataSource.getStrRef();
                        if (axStrRef != null) {
                            CTStrData axStrData = axStrRef.getStrCache();
                            List<CTStrVal> axStrVals = axStrData.getPtList();
                            long axExpectCount = boundedCount(axStrData.getPtCount().getVal());
                            long axRealCount = axStrVals.size();
                            // The idx walk keeps each category in its slot. A cache with ptCount 3
                            // and stored idx 0 and 2 gives the labels a, "", c.
                            if (axExpectCount > axRealCount) {
                                List<CTStrVal> axExpectStrVals = new ArrayList<CTStrVal>();
                                int realIndex = 0;
                                for(int expectIndex = 0; expectIndex < axExpectCount; expectIndex ++) {
                                    CTStrVal val = realIndex < axStrVals.size() ? axStrVals.get(realIndex) : null;
                                    long id = val == null ? -1 : val.getIdx();
                                    if(expectIndex == id) {
                                        // the index is right
                                        axExpectStrVals.add(val);
                                        realIndex ++;
                                    } else {
                                        axExpectStrVals.add(null);
                                    }
                                }
                                for (CTStrVal val : axExpectStrVals) {
                                    if(val == null) {
                                        xLabels.add("");
                                    } else {
                                        xLabels.add(val.getV());
                                    }
                                }
                            } else {
                                for (CTStrVal val : axStrVals) {
                                    xLabels.add(val.getV());
                                }
                            }
                        }
                        // Numeric categories are appended as text, after any string categories.
                        CTNumRef axNumRef = axDataSource.getNumRef();
                        if (axNumRef != null) {
                            CTNumData axNumData = axNumRef.getNumCache();
                            List<CTNumVal> axNumVals = axNumData.getPtList();
                            long axExpectCount = boundedCount(axNumData.getPtCount().getVal());
                            long axRealCount = axNumVals.size();
                            if(axExpectCount > axRealCount) {
                                List<CTNumVal> axExpectNumVals = new ArrayList<CTNumVal>();
                                int realIndex = 0;
                                for(int expectIndex = 0; expectIndex < axExpectCount; expectIndex ++) {
                                    CTNumVal val = realIndex < axNumVals.size() ? axNumVals.get(realIndex) : null;
                                    long id = val == null ? -1 : val.getIdx();
                                    if(expectIndex == id) {
                                        // the index is right
                                        axExpectNumVals.add(val);
                                        realIndex ++;
                                    } else {
                                        axExpectNumVals.add(null);
                                    }
                                }
                                for (CTNumVal val : axExpectNumVals) {
                                    if(val == null) {
                                        xLabels.add("");
                                    } else {
                                        xLabels.add(val.getV());
                                    }
                                }
                            } else {
                                for (CTNumVal val : axNumVals) {
                                    xLabels.add(val.getV());
                                }
                            }
                        }
                    }
                }
                
                CategorySeries series = new CategorySeries(seriesName);
                CTNumDataSource numDataSource = lineSer.getVal();
                if(numDataSource == null) {
                    Logger.warn("doc", "without num data source !");
                } else {
                    CTNumRef numRef = numDataSource.getNumRef();
                    CTNumData numData = numRef.getNumCache();
                    List<CTNumVal> numVals = numData.getPtList();
                    long expectNumCount = boundedCount(numData.getPtCount().getVal());
                    long realNumCount = numVals.size();
                    // Numbered labels from the capped ptCount when no categories were found, kept
                    // for all later series.
                    if(xLabels.size() == 0) {
                        for(int num = 0; num < expectNumCount; num ++) {
                            xLabels.add(new Integer(num+1).toString());
                        }
                    }
                    // Missing points become 0, so a gap is plotted as a drop to zero rather than a
                    // break in the line.
                    if(expectNumCount > realNumCount) {
                        List<CTNumVal> expectNumVals = new ArrayList<CTNumVal>();
                        int realIndex = 0;
                        for(int expectIndex = 0; expectIndex < expectNumCount; expectIndex ++) {
                            CTNumVal val = realIndex < numVals.size() ? numVals.get(realIndex) : null;
                            long id = val == null ? -1 : val.getIdx();
                            if(expectIndex == id) {
                                // the index is right
                                expectNumVals.add(val);
                                realIndex ++;
                            } else {
                                expectNumVals.add(null);
                            }
                        }
                        for (CTNumVal val : expectNumVals) {
                            series.add(val == null ? 0 : Double.parseDouble(val.getV()));
                        }
                    } else {
                        for(CTNumVal val : numVals) {
                            // Stored points are parsed in list order. A value that is not numeric
                            // throws out of the build.
                            series.add(Double.parseDouble(val.getV()));
                        }
                    }
                    // The x values become 1..n, lining up with the text labels placed at 1..n.
                    mDataset.addSeries(series.toXYSeries());
                }
            }
            
            // set xlabels
            int labelNum = 1;
            for(String xLabel : xLabels) {
                mRenderer.addXTextLabel(labelNum++, xLabel);
            }
            if(xLabels.size() != 0){
                // Hides numeric x labels only when text labels were added.
                mRenderer.setXLabels(0);
            }
            mRenderer.setBarSpacing(0.5);
            mRenderer.setShowGrid(true);
            mRenderer.setMargins(new int[] {20, 10, 10, 10});
            // The x maximum is one past the first series' largest x, so 4 points give an axis up
            // to 5.
            if (mDataset.getSeriesCount() > 0) {
                mRenderer.setXAxisMax(mDataset.getSeriesAt(0).getMaxX() + 1);
            }
            // Marker shapes for the first four series, and every later series reuses the first
            // shape.
            PointStyle[] styles = new PointStyle[]{PointStyle.CIRCLE, PointStyle.DIAMOND, PointStyle.TRIANGLE, PointStyle.SQUARE};
            int seriesNum = mDataset.getSeriesCount();
            for (int i = 0; i < seriesNum; i++) {
                XYSeriesRenderer r = new XYSeriesRenderer();
                int serColor = 0;
                // Fixed palette for the first eleven lines, random colors after that.
                if(i < colorArray.length) {
                    serColor = colorArray[i];
                } else {
                    serColor = new Color(new Random().nextInt(255), new Random().nextInt(255),new Random().nextInt(255)).getRGB();
                }
                r.setColor(serColor);
                if(i < styles.length) {
                    r.setPointStyle(styles[i]);
                }
                else 
                    r.setPointStyle(styles[0]);
                // Values are printed at each point, and markers are drawn filled.
                r.setDisplayChartValues(true);
                r.setFillPoints(true);
                mRenderer.addSeriesRenderer(r);
            }
        }
    }
    
    /**
     * Renders a 3D line group as a flat LineChart, with the same setup and drawing as
     * ProcessLineChart and data from buildLine3DChartNeeded. A null group is logged and gives a
     * null bitmap.
     */
    public static Bitmap ProcessLine3DChart(CTLine3DChart ctLineChart, String title) {
        Bitmap bm = null;
        if (ctLineChart == null) {
            Logger.error("doc", "ctLineChart is null !");
        } else {
            XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
            XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
            mRenderer.setChartTitle(title);
            mRenderer.setXAxisMin(0);
            mRenderer.setYAxisMin(0);
            // Fills the dataset and renderer before the LineChart is created and drawn.
            buildLine3DChartNeeded(ctLineChart, mDataset, mRenderer);
            LineChart linechart = new LineChart(mDataset, mRenderer);
            Paint mPaint = new Paint();
            mPaint.setColor(-16777216);
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);  
            Canvas canvas = new Canvas(bm);
            canvas.drawColor(-1);
            Logger.debug("doc", "begin to draw line3DChart !");
            linechart.draw(canvas, 0, 0, width - 50, height - 50, mPaint);
        }
        return bm;
    }
    
    /**
     * Builds series, labels, markers and colors in the same way as buildLineChartNeeded, reading
     * CTLineSer entries from a 3D line group. The two methods must be kept in step for 2D and 3D
     * line charts to render alike.
     */
    private static void buildLine3DChartNeeded(CTLine3DChart chart, XYMultipleSeriesDataset mDataset, XYMultipleSeriesRenderer mRenderer) {
        List<String> xLabels = new ArrayList<String>();
        List<CTLineSer> lineSers = chart.getSerList();
        // set Series Dataset
        if (lineSers != null) {
            int numSers = lineSers.size();
            Logger.debug("doc", "get series size from xml is : " + numSers);
            for(int i = 0; i < numSers; i++) {
                CTLineSer lineSer = lineSers.get(i);
                // set categorySeries
                CTSerTx serTx = lineSer.getTx();
                String seriesName = "系列" + (i+1);
                if(serTx != null) {
                    seriesName = serTx.getStrRef().getStrCache().getPtArray(0).getV();
                }
                // Labels come from the first series that provides categories.
                if(xLabels.size() == 0) {
                    CTAxDataSource axDataSource = lineSer.getCat();
                    if (axDataSource != null) {
                        CTStrRef axStrRef = axDataSource.getStrRef();
                        if (axStrRef != null) {
                            CTStrData axStrData = axStrRef.getStrCache();
                            List<CTStrVal> axStrVals = axStrData.getPtList();
                            long axExpectCount = boundedCount(axStrData.getPtCount().getVal());
                            long axRealCount = axStrVals.size();
                            // Sparse string categories are expanded by idx, with empty labels in
                            // the missing slots.
                            if (axExpectCount > axRealCount) {
                                List<CTStrVal> axExpectStrVals = new ArrayList<CTStrVal>();
                                int realIndex = 0;
                                for(int expectIndex = 0; expectIndex < axExpectCount; expectIndex ++) {
                                    CTStrVal val = realIndex < axStrVals.size() ? axStrVals.get(realIndex) : null;
                                    long id = val == null ? -1 : val.getIdx();
                                    if(expectIndex == id) {
                                        // the index is right
                                        axExpectStrVals.add(val);
                                        realIndex ++;
                                    } else {
                                        axExpectStrVals.add(null);
                                    }
                                }
                                for (CTStrVal val : axExpectStrVals) {
                                    if(val == null) {
                                        xLabels.add("");
                                    } else {
                                        xLabels.add(val.getV());
                                    }
                                }
                            } else {
                                for (CTStrVal val : axStrVals) {
                                    xLabels.add(val.getV());
                                }
                            }
                        }
                        // Numeric category values are appended as text labels.
                        CTNumRef axNumRef = axDataSource.getNumRef();
                        if (axNumRef != null) {
                            CTNumData axNumData = axNumRef.getNumCache();
                            List<CTNumVal> axNumVals = axNumData.getPtList();
                            long axExpectCount = boundedCount(axNumData.getPtCount().getVal());
                            long axRealCount = axNumVals.size();
                            if(axExpectCount > axRealCount) {
                                List<CTNumVal> axExpectNumVals = new ArrayList<CTNumVal>();
                                int realIndex = 0;
                                for(int expectIndex = 0; expectIndex < axExpectCount; expectIndex ++) {
                                    CTNumVal val = realIndex < axNumVals.size() ? axNumVals.get(realIndex) : null;
                                    long id = val == null ? -1 : val.getIdx();
                                    if(expectIndex == id) {
                                        // the index is right
                                        axExpectNumVals.add(val);
                                        realIndex ++;
                                    } else {
                                        axExpectNumVals.add(null);
                                    }
                                }
                                for (CTNumVal val : axExpectNumVals) {
                                    if(val == null) {
                                        xLabels.add("");
                                    } else {
                                        xLabels.add(val.getV());
                                    }
                                }
                            } else {
                                for (CTNumVal val : axNumVals) {
                                    xLabels.add(val.getV());
                                }
                            }
                        }
                    }
                }
                
                CategorySeries series = new CategorySeries(seriesName);
                CTNumDataSource numDataSource = lineSer.getVal();
                if(numDataSource == null) {
                    Logger.warn("doc", "without num data source !");
                } else {
                    CTNumRef numRef = numDataSource.getNumRef();
                    CTNumData numData = numRef.getNumCache();
                    List<CTNumVal> numVals = numData.getPtList();
                    long expectNumCount = boundedCount(numData.getPtCount().getVal());
                    long realNumCount = numVals.size();
                    // Numbered fallback labels when no categories were found.
                    if(xLabels.size() == 0) {
                        for(int num = 0; num < expectNumCount; num ++) {
                            xLabels.add(new Integer(num+1).toString());
                        }
                    }
                    // Missing value slots are filled with 0.
                    if(expectNumCount > realNumCount) {
                        List<CTNumVal> expectNumVals = new ArrayList<CTNumVal>();
                        int realIndex = 0;
                        for(int expectIndex = 0; expectIndex < expectNumCount; expectIndex ++) {
                            CTNumVal val = realIndex < numVals.size() ? numVals.get(realIndex) : null;
                            long id = val == null ? -1 : val.getIdx();
                            if(expectIndex == id) {
                                // the index is right
                                expectNumVals.add(val);
                                realIndex ++;
                            } else {
                                expectNumVals.add(null);
                            }
                        }
                        for (CTNumVal val : expectNumVals) {
                            series.add(val == null ? 0 : Double.parseDouble(val.getV()));
                        }
                    } else {
                        for(CTNumVal val : numVals) {
                            series.add(Double.parseDouble(val.getV()));
                        }
                    }
                    // Converted to x = 1..n to match the label positions.
                    mDataset.addSeries(series.toXYSeries());
                }
            }
            
            // set xlabels
            int labelNum = 1;
            for(String xLabel : xLabels) {
                mRenderer.addXTextLabel(labelNum++, xLabel);
            }
            if(xLabels.size() != 0){
                // Only category text is shown on the x axis once labels exist.
                mRenderer.setXLabels(0);
            }
            mRenderer.setBarSpacing(0.5);
            mRenderer.setShowGrid(true);
            mRenderer.setMargins(new int[] {20, 10, 10, 10});
            if (mDataset.getSeriesCount() > 0) {
                mRenderer.setXAxisMax(mDataset.getSeriesAt(0).getMaxX() + 1);
            }
            // Four marker shapes in turn for the first four series, with the first shape reused
            // after that.
            PointStyle[] styles = new PointStyle[]{PointStyle.CIRCLE, PointStyle.DIAMOND, PointStyle.TRIANGLE, PointStyle.SQUARE};
            int seriesNum = mDataset.getSeriesCount();
            for (int i = 0; i < seriesNum; i++) {
                XYSeriesRenderer r = new XYSeriesRenderer();
                int serColor = 0;
                if(i < colorArray.length) {
                    serColor = colorArray[i];
                } else {
                    serColor = new Color(new Random().nextInt(255), new Random().nextInt(255),new Random().nextInt(255)).getRGB();
                }
                r.setColor(serColor);
                if(i < styles.length) {
                    r.setPointStyle(styles[i]);
                }
                else 
                    r.setPointStyle(styles[0]);
                r.setDisplayChartValues(true);
                r.setFillPoints(true);
                mRenderer.addSeriesRenderer(r);
            }
        }
    }
    
    /**
     * Renders a scatter group with AChartEngine's ScatterChart using real numeric x values where
     * the cache provides them. The line and bar paths instead use category positions. When
     * ctScatterChart is null it logs an error and returns null.
     */
    public static Bitmap ProcessScatterChart(CTScatterChart ctScatterChart, String title) {
        Bitmap bm = null;
        if(ctScatterChart == null) {
            Logger.error("doc", "ctScatterChart is null !");
        } else {
            XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
            XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
            mRenderer.setChartTitle(title);
            mRenderer.setXAxisMin(0);
            mRenderer.setYAxisMin(0);
            // Adds the series and renderers, and sets the x maximum, before the ScatterChart reads
            // them.
            buildScatterChartNeeded(ctScatterChart, mDataset, mRenderer);
            ScatterChart scatterChart = new ScatterChart(mDataset, mRenderer);
            Paint mPaint = new Paint();
            mPaint.setColor(-16777216);
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);  
            Canvas canvas = new Canvas(bm);
            canvas.drawColor(-1);
            Logger.debug("doc", "begin to draw scatterChart !");
            scatterChart.draw(canvas, 0, 0, width - 50, height - 50, mPaint);
        }
        return bm;
    }
    
    /**
     * Pairs each series' x and y caches by list position into an XYSeries and drops any pair where
     * either value is missing. X values come from the series' numeric xVal cache, or are positions
     * 1..n when xVal holds a string reference or no x source exists. xPoints is declared outside
     * the loop, so a series without its own xVal reuses the x list left by an earlier series.
     */
    private static void buildScatterChartNeeded(CTScatterChart ctScatterChart,
            XYMultipleSeriesDataset mDataset, XYMultipleSeriesRenderer mRenderer) {
        // Stays null until a series supplies or generates x values, then carries over to later
        // series.
        List<Double> xPoints = null;
        List<CTScatterSer> scatterSers = ctScatterChart.getSerList();
        if(scatterSers!=null) {
            int numSers = scatterSers.size();
            Logger.debug("doc", "get series size from xml is : " + numSers);
            for(int i = 0; i < numSers; i ++) {
                CTScatterSer scatterSer = scatterSers.get(i);
                CTSerTx serTx = scatterSer.getTx();
                String seriesName = "系列" + (i+1);
                if(serTx != null) {
                    seriesName = serTx.getStrRef().getStrCache().getPtArray(0).getV();
                }
                // A series with no xVal skips this block and keeps whatever xPoints already holds.
                CTAxDataSource axDataSource = scatterSer.getXVal();
                if (axDataSource != null) {
                    CTStrRef axStrRef = axDataSource.getStrRef();
                    if (axStrRef != null) {
                        // String x values are not used as numbers, only their count. Three text
                        // categories give x = 1, 2, 3.
                        long numNum = boundedCount(axStrRef.getStrCache().getPtCount().getVal());
                        xPoints = new ArrayList<Double>();
                        for(int x = 0; x < numNum; x ++) {
                            xPoints.add(Double.valueOf(x+1));
                        }
                    }
                    // A numeric x cache replaces any list built from a string reference for this
                    // series. Points are taken by list position up to ptCount.
                    CTNumRef axNumRef = axDataSource.getNumRef();
                    if (axNumRef != null) {
                        CTNumData axNumData = axNumRef.getNumCache();
                        long numNum = boundedCount(axNumData.getPtCount().getVal());
                        List<CTNumVal> axNumVals = axNumData.getPtList();
                        xPoints = new ArrayList<Double>();
                        for(int x = 0; x < numNum; x ++) {
                            // Unlike the category builders, idx is not checked here, and stored
                            // point k fills slot k. With ptCount 4 and two stored points, slots 2
                            // and 3 are null.
                            CTNumVal axNumVal = x < axNumVals.size() ? axNumVals.get(x) : null;
                            xPoints.add(axNumVal == null ? null : Double.valueOf(Double.parseDouble(axNumVal.getV())));
                        }
                    }
                }
                CTNumDataSource numDataSource = scatterSer.getYVal();
                if(numDataSource != null) {
                    CTNumRef numRef = numDataSource.getNumRef();
                    CTNumData numData = numRef.getNumCache();
                    List<CTNumVal> numVals = numData.getPtList();
                    // The capped y count sets how many y slots are built, whether or not the cache
                    // stores that many points.
                    long numNum = boundedCount(numData.getPtCount().getVal());
                    List<Double> yPoints = new ArrayList<Double>();
                    // With no x values from this or an earlier series, x becomes 1..n from the y
                    // count, and that list is kept for the following series.
                    if(xPoints == null) {
                        xPoints = new ArrayList<Double>();
                        for(int y = 0; y < numNum; y ++) {
                            CTNumVal numVal = y < numVals.size() ? numVals.get(y) : null;
                            yPoints.add(numVal == null ? null : Double.valueOf(Double.parseDouble(numVal.getV())));
                            xPoints.add(Double.valueOf(y+1));
                        }
                    } else {
                        for(int y = 0; y < numNum; y ++) {
                            // Y values are also taken by list position, and positions past the
                            // stored list become null.
                            CTNumVal numVal = y < numVals.size() ? numVals.get(y) : null;
                            yPoints.add(numVal == null ? null : Double.valueOf(Double.parseDouble(numVal.getV())));
                        }
                    }
                    
                    XYSeries series = new XYSeries(seriesName);
                    int xPontsSize = xPoints.size();
                    int yPontsSize = yPoints.size();
                    int serieSize;
                    // Iterates over the longer of the two lists so that neither is cut short. If x
                    // has 3 entries and y has 2, the loop runs 3 times.
                    if(xPontsSize > yPontsSize) {
                        serieSize = xPontsSize;
                    } else {
                        serieSize = yPontsSize;
                    }
                    for(int num = 0; num < serieSize; num ++) {
                        Double xObj = null;
                        if(num < xPontsSize) {
                            xObj = xPoints.get(num);
                        }
                        Double yObj = null;
                        if(num < yPontsSize) {
                            yObj = yPoints.get(num);
                        }
                        // Only pairs with both values present are plotted. In the example above,
                        // the third x has no y and is dropped.
                        if(xObj != null && yObj != null) {
                            series.add(xObj, yObj);
                        }
                    }
                    // The series is added even when every pair was dropped, which keeps renderer
                    // positions aligned with the series order.
                    mDataset.addSeries(series);
                } else {
                    Logger.warn("doc", "without num data source !");
                }
            }
            
            // Scatter charts get a grid and margins but no text labels or bar spacing.
            mRenderer.setShowGrid(true);
            mRenderer.setMargins(new int[] {20, 10, 10, 10});
            if (mDataset.getSeriesCount() > 0) {
                // The x maximum is one past the first series' largest x, so x values up to 2.5
                // give an axis maximum of 3.5.
                mRenderer.setXAxisMax(mDataset.getSeriesAt(0).getMaxX() + 1);
            }
            // Marker shapes for the first four series; later series reuse the first shape.
            PointStyle[] styles = new PointStyle[]{PointStyle.CIRCLE, PointStyle.DIAMOND, PointStyle.TRIANGLE, PointStyle.SQUARE};
            int seriesNum = mDataset.getSeriesCount();
            for (int i = 0; i < seriesNum; i++) {
                XYSeriesRenderer r = new XYSeriesRenderer();
                int serColor = 0;
                // Fixed palette for the first eleven series, random colors after that.
                if(i < colorArray.length) {
                    serColor = colorArray[i];
                } else {
                    serColor = new Color(new Random().nextInt(255), new Random().nextInt(255),new Random().nextInt(255)).getRGB();
                }
                r.setColor(serColor);
                if(i < styles.length) {
                    r.setPointStyle(styles[i]);
                }
                else 
                    r.setPointStyle(styles[0]);
                // Markers are drawn filled, and no value labels are enabled for scatter points.
                r.setFillPoints(true);
                mRenderer.addSeriesRenderer(r);
            }
        }
    }
}
