/*
 * Converts an XLS or XLSX workbook, passed as bytes or read from a path, into one HTML page per
 * sheet saved through DCResourceManager, and returns the first sheet's page path before a
 * background thread has written the pages. Each page carries the column headers and the first 20
 * rows inline. Later rows are rendered in blocks of 20 and handed to
 * FileSecurityDc.setExcelTableValue, and the page script pulls them back through
 * docviewer.getExcelValue and appends them as tbody elements. Pictures are saved as files and
 * placed by script once the rows are in, charts are saved as PNGs, and cell styles become CSS
 * rules scoped under the table class. Per-sheet state lives in instance fields: the column range,
 * the row counts and the picture array. setEndColumn and formatSheetPics must fill these fields
 * before the table and the script are written.
 */
package com.huawei.svn.hiwork.dc.xls;

import android.graphics.Bitmap;

import com.huawei.svn.hiwork.dc.DCResourceManager;
import com.huawei.svn.hiwork.dc.DocConverterInterface;
import com.huawei.svn.hiwork.dc.image.ImageUtil;
import net.arnx.wmf2svg.gdi.svg.SvgGdiException;
import net.arnx.wmf2svg.gdi.wmf.WmfParseException;
import com.huawei.svn.hiwork.dc.obj.DocCacheObj;
import com.huawei.svn.hiwork.dc.obj.ErrorCode;
import com.huawei.svn.hiwork.dc.util.DocUtil;
import com.huawei.svn.hiwork.dc.util.ExceptionHelper;
import com.huawei.svn.hiwork.dc.util.POIHelper;
import com.huawei.svn.hiwork.dc.util.FileSecurityDc;
import com.huawei.svn.log.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.transform.TransformerException;

import org.apache.poi.hssf.converter.ExcelToHtmlUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.examples.html.HSSFHtmlHelper;
import org.apache.poi.ss.examples.html.HtmlHelper;
import org.apache.poi.ss.examples.html.XSSFHtmlHelper;
import org.apache.poi.ss.format.CellFormat;
import org.apache.poi.ss.format.CellFormatResult;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Hyperlink;
import org.apache.poi.ss.usermodel.PictureData;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFHyperlink;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Implements DocConverterInterface. Workbook and per-sheet state sit in fields, which each call
 * and each sheet handled by the background thread overwrite.
 */
public class XLSConverter implements DocConverterInterface
{

    private static final int emuToPoint = 12700;
    
    /**
     * Workbook format, chosen from the parsed workbook's class. Its methods return JavaScript
     * statements that are spliced into the getTotalWidth and getTotalHeight templates to turn
     * drawing-anchor offsets into pixels.
     */
    private enum ExcelType {
//        HSSFWorkbook
        XLS,
//        XSSFWorkbook
        XLSX;
        
        /**
         * Get the script statement that converts the x-offset to pixels
         * @param colWidth
         * @return
         */
        public String getContertedXOffset(final String colWidth)
        {
            // XLS scales the offset by the column width expression over 1023, so an offset of 512
            // in an 80 px default column gives 512*80/1023, about 40. XLSX divides by 12700, so
            // 254000 becomes 20.
            return (this == XLS) ? "xOffset=xOffset *" + colWidth + " / 1023"
                : (this == XLSX) ? "xOffset=xOffset / 12700"
                    : "";
        }
        
        /**
         * Get the script statement that converts the y-offset to pixels
         * @param rowHeight
         * @return
         */
        public String getContertedYOffset(final String rowHeight)
        {
            // Same pattern vertically. XLS takes offset*rowHeight/255, so 128 in a 20 px row gives
            // about 10; XLSX divides by 12700.
            return (this == XLS) ? "yOffset=yOffset *" + rowHeight + " / 255"
                : (this == XLSX) ? "yOffset=yOffset / 12700"
                    : "";
        }
        
        /**
         * Get total x-offset on no table
         * @return
         */
        public String getTotalXOffsetOnNoTable()
        {
            // Used when the page has no showTable element, which happens when the sheet has no
            // used columns. The x position is colnum default widths plus the scaled offset; for
            // example, XLSX column 3 with offset 127000 gives 3*80+10 = 250.
            return (this == XLS) ? "return colnum*defaulWidth+xOffset *defaulWidth /1023;"
                : (this == XLSX) ? "return colnum*defaulWidth+xOffset / 12700;"
                    : "";
        }
        
        /**
         * Get total y-offset on no table
         * @return
         */
        public String getTotalYOffsetOnNoTable()
        {
            // Vertical counterpart: rownum default heights plus the scaled offset. For example,
            // XLS row 2 with offset 255 gives 2*20+20 = 60.
            return (this == XLS) ? "return rownum*defaulHeight+yOffset *defaulHeight /255;"
                : (this == XLSX) ? "return rownum*defaulHeight+yOffset /12700;"
                    : "";
        }
    }
    
    /**
     * CSS class put on the table and used as the ancestor selector of every generated style rule,
     * so those rules only apply inside the table.
     */
    private static final String DEFAULTS_CLASS = "excelDefaults";
    
    /**
     * Class of the column header row and of each column letter cell.
     */
    private static final String COL_HEAD_CLASS = "colHeader";
    
    /**
     * Class of the corner cell and of the row-number cell that opens every row.
     */
    private static final String ROW_HEAD_CLASS = "rowHeader";
    
    /**
     * Pixel width used for columns left of firstColumn. The page script also uses it for columns
     * past the table and when no table exists.
     */
    private static final short DEFAULT_TD_WIDTH = 80;
    
    /**
     * Pixel height the page script assumes for rows past maxRownum and when no table exists.
     */
    private static final short DEFAULT_TD_HEIGHT = 20;
    
    /**
     * Page script that places each picture described in imgInfoArray as an absolutely positioned
     * img, once all row blocks are loaded. Entries 0-3 give the top-left column, row and offsets,
     * entry 4 the image path and entries 5-8 the bottom-right anchor. The size is the difference
     * of the two computed corners, and dfIndex gives each picture a higher z-index than the one
     * before.
     */
    private static final String jsCreateImgFunction = "function createImg(){\n"
        + "var pBody=document.getElementsByTagName('body')[0];\n"
        + "for(var i=0;i<imgInfoArray.length;i++){\n"
        + "dfIndex++;\n"
        + "var img = document.createElement('img');\n"
        + "var liftPointX = getTotalWidth(imgInfoArray[i][0],imgInfoArray[i][2]);\n"
        + "var liftPointY = getTotalHeight(imgInfoArray[i][1],imgInfoArray[i][3]);\n"
        + "var rightPonitX = getTotalWidth(imgInfoArray[i][5],imgInfoArray[i][7]);\n"
        + "var rightPonitY = getTotalHeight(imgInfoArray[i][6],imgInfoArray[i][8]);\n" 
        + "img.src=imgInfoArray[i][4];\n"
        + "img.style.cssText=\"position:absolute;z-index:\"+dfIndex+\";margin-left:\"+liftPointX+\";margin-top:\"+"
        + "liftPointY+\";width:\"+(rightPonitX-liftPointX)+\";height:\"+(rightPonitY-liftPointY)+\";\"\n" 
        + "pBody.appendChild(img);\n"
        + "}\n"
        + "}\n";
    
    /**
     * Starts pulling row blocks with getValues when the page loads. Pictures are only placed after
     * the last block, so positions are measured against the full table.
     */
    private static final String jsWindowOnload = "window.onload=function (){\n"
        + "getValues();\n"
        + "}\n";
    
    /**
     * Smallest first-cell index over the sheet's rows, set by setEndColumn. It is
     * Integer.MAX_VALUE when rows exist but none has cells, and 0 when the sheet has no rows.
     */
    private int firstColumn;
    
    /**
     * Exclusive end column over all rows after trailing empty cells are trimmed. A value of 0
     * means no used cells, and then no table is written.
     */
    private int endColumn;
    
    /**
     * Zero-based index of the sheet's last row. It is set in convertSheet2Html and read by
     * createExcelData and by the row and style writers for the same sheet.
     */
    private int endRownum;
    
    /**
     * Number of physical rows counted by setEndColumn; it is written into getTotalHeight as
     * maxRownum.
     */
    private int endRow;
    
    /**
     * Cache record for the whole document. Path and size are set before conversion; the background
     * thread marks it finished and registers it with DocUtil after the last sheet.
     */
    private DocCacheObj cacheObj = new DocCacheObj();
    
    /**
     * Sheet names in workbook order. The list is rebuilt on each conversion and passed to the tab
     * bar, the waiting pages and the error pages.
     */
    private List<String> sheetPageNames = null;
    
    /**
     * Parsed workbook, shared by the calling thread and the background conversion thread.
     */
    private Workbook wb;
    
    /**
     * JavaScript declaration of imgInfoArray for the current sheet, built by formatSheetPics and
     * written into the page by formatFunction.
     */
    private String jsImgInfoArray;
    
    /**
     * Rows per block: the inline first block and every stored block each cover at most this many
     * rows.
     */
    private static final int stepLength = 20;
    
    /**
     * Format template filled in formatFunction with, in order: the default width, the no-table
     * return statement, maxColnum, then the offset conversions for columns past the table and for
     * columns inside it. It sums the widths of header cells 1 to colnum, since cell 0 is the
     * row-number column, then adds that column's width and the converted offset.
     */
    private String jsGetTotalWidthFunction = "function getTotalWidth(colnum,xOffset){\n"
        + "var colnum=parseInt(colnum);\n"
        + "var xOffset=parseInt(xOffset);\n"
        + "var defaulWidth=%s;\n"
        + "var tableObj = document.getElementById('showTable');\n"
        + "if(tableObj==null){%s}\n"
        + "var pRow=tableObj.rows[0];\n"
        + "var totalWidth=0;\n"
        + "var maxColnum=%d;\n"
        + "for(var i=0;i<colnum;i++){\n"
        + "if(i>maxColnum){\n"
        + "totalWidth=totalWidth+defaulWidth;\n"
        + "}else{\n"
        + "totalWidth=totalWidth+pRow.cells[i+1].offsetWidth;\n"
        + "}\n"
        + "}\n"
        + "if(colnum>maxColnum){\n"
        + " %s;\n"
        + "}else{\n"
        + " %s;\n"
        + "}\n"
        + "return totalWidth+pRow.cells[0].offsetWidth+xOffset;\n"
        + "}\n";
    
    /**
     * Height counterpart, filled with the default height, the no-table statement, maxRownum and
     * two offset conversions. It sums the first-cell heights of table rows 0 to rownum: the column
     * header row plus the first rownum body rows. It then adds the converted offset.
     */
    private String jsGetTotalHeightFunction = "function getTotalHeight(rownum,yOffset){\n"
        + "var rownum=parseInt(rownum);\n"
        + "var yOffset=parseInt(yOffset);\n"
        + "var defaulHeight=%s;\n"
        + "var tableObj = document.getElementById('showTable');\n"
        + "if(tableObj==null){%s}\n"
        + "var pRow;\n"
        + "var totalHeight=0;\n"
        + "var maxRownum=%d;\n"
        + "for(var i=0;i<rownum+1;i++){\n"
        + "pRow=tableObj.rows[i];\n"
        + "if(i>maxRownum){\n"
        + "totalHeight=totalHeight+defaulHeight;\n"
        + "}else{\n"
        + "totalHeight=totalHeight+pRow.cells[0].offsetHeight;\n"
        + "}\n"
        + "}\n"
        + "if(rownum>maxRownum){\n"
        + " %s;\n"
        + "}else{\n"
        + " %s;\n"
        + "}\n"
        + "return totalHeight+yOffset;\n"
        + "}\n";
    
    /**
     * Format of the current workbook, set after parsing and read when the script templates are
     * filled.
     */
    private ExcelType excelType;
   
    /*
     * (non-Javadoc)
     * @see com.huawei.svn.hiwork.dc.DocConverterInterface#convertDocument(java.lang.String, byte[])
     */
    @Override
    public String convertDocument(final String filePath, final byte[] content)
    {   
        // Delegates all work to doConvertDocument. The result is the first page path, an empty
        // string or an error code string.
        return doConvertDocument(filePath, content);
    }

    /**
     * Do convert document logic
     * @param filePath
     * @param content
     * @return
     */
    @SuppressWarnings("deprecation")
    private String doConvertDocument(final String filePath, final byte[] content)
    {
        // Stays empty on the early failures. The caller then gets "" for missing arguments, an
        // unreadable file or a Throwable during parsing.
        String firstShowPage = "";
        
        // Fails only when both sources are missing. A path alone is read from storage, and content
        // alone is converted under a random UUID name.
        if ((null == filePath || filePath.isEmpty())
            && (null == content || content.length == 0))
        {
            Logger.error("doc", "Failure to convert : illegal parameter !");
            
            return firstShowPage;
        }
        
        // A fresh list on each call, so names from an earlier workbook do not reach the tabs.
        sheetPageNames = new ArrayList<String>();
        
        Logger.debug("doc", "Begin to parse workBook !");
        
        byte[] buff = content;
        
        // Content bytes take precedence; the path is read only when no bytes were passed.
        if (null == buff || buff.length == 0)
        {
            buff = FileSecurityDc.fsReadFile(filePath);
            
            if (null == buff)
            {
                Logger.error("doc", "Failure to read excel file : " + filePath);
                
                return firstShowPage;
            }
            else
            {
                Logger.debug("doc", "vm free is : " + Runtime.getRuntime().freeMemory()
                    + " file length is: " + buff.length);
            }
        }
        
        cacheObj.setFilePath(filePath);
        
        // The recorded size is the byte length actually parsed, whichever source it came from.
        cacheObj.setFileSize(buff.length);
        
        InputStream inStream = null;

        try
        {
            inStream = new ByteArrayInputStream(buff);
            
            // WorkbookFactory detects the format from the bytes and returns an HSSF or an XSSF
            // workbook.
            wb = WorkbookFactory.create(inStream);
        }
        catch (InvalidFormatException e)
        {
            Logger.error("doc", "Failure to parse excel file InvalidFormatException : "
                + e.getMessage());
            
            // Every Exception kind during parsing returns the format error code instead of a path,
            // so callers must tell that string apart from a page path.
            return ErrorCode.TYPE_ERROR_OR_HALF_BAKED.getCodeResult();
        }
        catch (IllegalArgumentException e)
        {
            Logger.error("doc", "Failure to parse excel file IllegalArgumentException : "
                + e.getMessage());
            
            return ErrorCode.TYPE_ERROR_OR_HALF_BAKED.getCodeResult();
        }
        catch (IOException e)
        {
            Logger.error("doc", "Failure to parse excel file IOException : "
                + e.getMessage());
            
            return ErrorCode.TYPE_ERROR_OR_HALF_BAKED.getCodeResult();
        }
        catch (Exception e)
        {
            Logger.error("doc", "Failure to parse excel file Exception : "
                + e.getMessage());
            
            return ErrorCode.TYPE_ERROR_OR_HALF_BAKED.getCodeResult();
        }
        catch (Throwable e)
        {
            // Throwable here covers errors such as OutOfMemoryError. The memory alert is raised
            // and an empty string is returned instead of the error code.
            Logger.error("doc", "a Throwable is catched!");
            
            DocUtil.getMemoryAlert();
            
            return firstShowPage;
        }
        finally
        {
            if (null != inStream)
            {
                try
                {
                    inStream.close();
                }
                catch (IOException e)
                {
                    Logger.error("doc", "Failure to close inStream : " + filePath);
                }
            }
            
            if (null != buff)
            {
                buff = null;
            }
        }

        Logger.debug("doc", "parse workBook end !");

        // Any workbook other than XSSF is treated as XLS here. setupColorMap then picks the
        // matching HtmlHelper and rejects other workbook classes.
        if (wb instanceof XSSFWorkbook)
        {
            excelType = ExcelType.XLSX;
        }
        else
        {
            excelType = ExcelType.XLS;
        }
        
        setupColorMap();

        // Sheet names are collected before the thread starts, so the tab bar of every page lists
        // all sheets.
        final int sheetsSize = wb.getNumberOfSheets();

        for (int iter = 0; iter < sheetsSize; iter++)
        {
            String sheetName = wb.getSheetName(iter);

            sheetPageNames.add(sheetName);
        }

        final int size = sheetPageNames.size();

        if (size == 0)
        {
            Logger.warn("doc", "Excel is Empty !");

            return "";
        }
        
        // The document name becomes the directory and page prefix. Example:
        // "/sdcard/docs/report.v2.xlsx.aof" loses ".aof", keeps "report.v2.xlsx" after the last
        // slash, drops ".xlsx" and turns the remaining dot into a dash, giving "report-v2".
        String docName = (null == filePath || filePath.isEmpty()) ? UUID.randomUUID().toString() : filePath;
        
        if (docName.endsWith(".aof"))
        {
            docName = docName.substring(0, docName.lastIndexOf(".aof"));
        }
        
        int lstIndex = docName.lastIndexOf("/") + 1;
        
        if (lstIndex == -1)
        {
            lstIndex = 0;
        }
        
        // When the last dot lies in a directory name, as in "/a.b/report", extIndex falls before
        // lstIndex and the whole file name is kept.
        int extIndex = docName.lastIndexOf(".");
        
        docName = docName.substring(lstIndex,
            extIndex < lstIndex ? docName.length() : extIndex);
        
        docName = docName.replaceAll("\\.", "-");
        
        // One resource directory per sheet, named like report-v2_Sheet1, holds that sheet's
        // pictures and charts.
        for (int i = 0; i < size; i++)
        {
            DCResourceManager.getInstance().createResDir(docName,
                docName + "_Sheet" + (i + 1));
        }

        // This path is returned before the page exists; the background thread writes Sheet1 first.
        firstShowPage = DCResourceManager.getInstance().getDcCacheDir()
            + docName + File.separator + docName + "_Sheet" + 1 + ".html";
        
        Logger.debug("doc", "Excel first show page  is : " + firstShowPage);

        // Final copy so the anonymous Runnable can capture it.
        final String docNameWithoutExt = docName;

        // Sheets are converted in order on a thread in DocUtil's document group; this method
        // returns without waiting for it.
        Thread convertThread = new Thread(DocUtil.getDocThreadGroup(), new Runnable()
        {
            @Override
            public void run()
            {
                for (int i = 0; i < sheetsSize; i++)
                {
                    try
                    {
                        if (wb instanceof XSSFWorkbook)
                        {
                            ((XSSFWorkbook) wb).getSheetAt(i);
                        }
                        
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        
                        Formatter out = new Formatter(output);
                        
                        try
                        {
                            // A single sheet gets no tab bar; with several sheets, each page gets
                            // tabs.
                            if (size == 1)
                            {
                                convertSheet2Html(docNameWithoutExt, out, output, i, false);
                            }
                            else
                            {
                                convertSheet2Html(docNameWithoutExt, out, output, i, true);
                                
                                // Right after the first sheet is saved, placeholder pages for
                                // sheets 2 to n are written. Their tabs then lead to a page until
                                // each real page is saved over it.
                                if (i == 0)
                                {
                                    createWaitingPage(docNameWithoutExt, i + 1);
                                }
                            }
                            
                            // createExcelData relies on endRownum left by
                            // convertSheet2Html for this same sheet, so it must follow it.
                            createExcelData(i);
                            
                        }
                        catch (Exception e)
                        {
                            // A failure in one sheet replaces that page with an error page, and
                            // the loop goes on with the next sheet.
                            Logger.error("doc", "Failure to convert excel index = "
                                + i + " abnormity : " + ExceptionHelper.getExceptionInfo(e));
                             
                            if (out != null)
                            {
                                out.close();
                            }
                            
                            if (output != null)
                            {
                                try
                                {
                                    output.close();
                                }
                                catch (IOException e1)
                                {
                                    Logger.error("doc", "Excel IOException : index = "
                                        + i);
                                }
                            }
                            
                            XLSMainPage.getErrorPage(docNameWithoutExt, sheetPageNames, i);
                        }
                        
                        // The cache entry is completed on the last index even when that sheet
                        // ended in an error page, because the Exception was caught above.
                        if (i == sheetsSize - 1)
                        {
                            Logger.debug("doc", "excel total finish !");
                            
                            cacheObj.setFinish(true);
                            
                            DocUtil.addDocCache(cacheObj);
                        }
                    }
                    catch (Throwable e)
                    {
                        // A Throwable stops the loop, so later sheets are not converted and the
                        // cache entry is not marked finished.
                        Logger.error("doc", "a Throwable is catched!");
                        
                        DocUtil.getMemoryAlert();

                        break;
                    }
                }
            }
        });
        
        convertThread.setName("excelThread-" + UUID.randomUUID().toString());
        
        convertThread.start();

        return firstShowPage;
    }
    
    /**
     * create the waiting pages of the sheets from begin on
     * @param docNameWithoutExt
     * @param begin
     */
    private void createWaitingPage(final String docNameWithoutExt, int begin)
    {
        Formatter out = null;
        
        ByteArrayOutputStream output = null;

        try
        {
            int size = sheetPageNames.size();

            // Writes one waiting page per sheet from begin on, each under the name its real page
            // will later be saved to. For example, begin 1 with three sheets writes Sheet2 and
            // Sheet3.
            for (int i = begin; i < size; i++)
            {
                output = new ByteArrayOutputStream();

                out = new Formatter(output);

                XLSMainPage.createWaitingPage(out, docNameWithoutExt, sheetPageNames, i);

                out.flush();

                DCResourceManager.getInstance().savePage(docNameWithoutExt,
                    new StringBuilder(docNameWithoutExt).append("_Sheet")
                        .append(i + 1).toString(),
                    output.toByteArray());
            }
        }
        catch (Throwable e)
        {
            // A Throwable stops the remaining placeholders; pages already saved stay.
            Logger.error("doc", "a Throwable is catched!");
            
            DocUtil.getMemoryAlert();
        }
        finally
        {
            if (out != null)
            {
                out.close();
            }

            if (output instanceof Closeable)
            {
                try
                {
                    output.close();
                }
                catch (IOException e)
                {
                    Logger.error("doc", "output close "
                        + e.getMessage());
                }
            }
        }
    }
    
    /**
     * converter the excel sheet to html
     * @param docName
     * @param out
     * @param output
     * @param sheetIndex
     * @throws IOException
     */
    private void convertSheet2Html(final String docName, Formatter out, ByteArrayOutputStream output,
        final int sheetIndex, final boolean isMultiple) throws IOException
    {
        // Reads the sheet by index. The fields set below belong to this sheet until the next one
        // is converted.
        Sheet sheet = wb.getSheetAt(sheetIndex);

        Logger.debug("doc", "Begin to parse sheet sheetindex = " + sheetIndex + " ："
            + sheet.getSheetName());

        // endRownum stays set for createExcelData on this same sheet.
        endRownum = sheet.getLastRowNum();

        out.format("<html>%n");
        
        out.format("<head>%n");
        
        out.format("<meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>%n");
        
        // Must run before the table and the script are written, since both read endColumn,
        // firstColumn and endRow.
        setEndColumn(sheet);
        
        try
        {
            // Must run before formatFunction, which writes the imgInfoArray built here. A failure
            // is logged and the page is still produced.
            formatSheetPics(docName, sheet, sheetIndex, out);
            
            Logger.debug("doc", "sheet sheetindex = " + sheetIndex + " formatSheetPics end !");
        }
        catch (Exception e) 
        {
            Logger.error("doc", "Failure to convert pic : " + ExceptionHelper.getExceptionInfo(e));
        }
        catch (Throwable e)
        {
            Logger.error("doc", "a Throwable is catched!");
            
            DocUtil.getMemoryAlert();
        }
        
        // Styles cover every row up to endRownum, including rows that reach the page later as
        // stored blocks, so those blocks find their classes.
        formatStyles(sheetIndex, sheet, out);
        
        formatFunction(out, isMultiple, sheetIndex);
        
        out.format("</head>%n");
        
        out.format("<body>%n");
        
        if (isMultiple)
        {
            // The tab bar goes at the top of the body, before the table container.
            formatOrderDiv(docName, sheetIndex, out);
        }
        
        out.format("<Div style='position:absolute;z-index:0;'>%n");
        
        out.format("<Div id='display' style='overflow:auto'>%n");
        
        // Writes the table with its headers and the first block of rows inline.
        formatSheetData(sheetIndex, sheet, out);

        Logger.debug("doc", "sheet sheetindex = " + sheetIndex + " formatSheetData end !");

        try
        {
            // Chart images follow the table in the page flow. A failure is logged and the page is
            // still saved.
            formatSheetCharts(docName, sheet, sheetIndex, out);
            
            Logger.debug("doc", "sheet sheetindex = " + sheetIndex + " formatSheetCharts end !");
        }
        catch (Exception e) 
        {
            Logger.error("doc", "Failure to convert chart : " + ExceptionHelper.getExceptionInfo(e));
        }
        
        out.format("</Div>%n");
        
        out.format("</Div>%n");

        out.format("</body>%n");
        
        out.format("</html>%n");

        Logger.debug("doc", "parse sheet sheetindex = " + sheetIndex + " ："
            + sheet.getSheetName() + " end");
        
        out.flush();
        
        // Bytes are taken before the streams are closed, and the page is saved only after all
        // markup is written.
        byte[] bytes = output.toByteArray();
        
        if (output != null)
        {
            try
            {
                output.close();
            }
            catch (IOException e)
            {
                Logger.error("doc", "output close IOException : "
                    + e.getMessage());
            }
        }
        
        if (out != null)
        {
            out.close();
        }
        
        DCResourceManager.getInstance().savePage(docName,
            docName + "_Sheet" + (sheetIndex + 1),
            bytes);
    }
    
    /**
     * create excel data
     * @param sheetIndex
     */
    private void createExcelData(final int sheetIndex)
    {
        // Recomputes endColumn for this sheet, so the stored blocks have the same column count as
        // the inline block.
        Sheet sheet = wb.getSheetAt(sheetIndex);
        
        setEndColumn(sheet);
        
        // Part 1 (rows 0..19) is written inline into the page; this loop stores the rest. Example
        // with endRownum 45: part 2 holds rows 20..39, part 3 holds rows 40..45,
        // and the end marker goes to part 4.
        int loop = endRownum - stepLength;
        
        int startnum = stepLength;
        
        int part = 1;
        
        // With endRownum 19 or less, the loop body never runs and the end marker goes to part 2.
        while (loop >= 0)
        {
            part++; 
            
            Logger.debug("doc", "part:" + part + "loop:" + loop + "step:" + stepLength + "startnum:" + startnum);
            
            loop = loop - stepLength;
            
            // Each block covers at most stepLength rows from startnum, and endRownum bounds the
            // last one.
            createRowPartData(sheetIndex, sheet, part, startnum, endRownum, null);
            
            startnum = startnum + stepLength;
        }
        
        // Marks the end with an empty value right after the last stored part, written for both
        // last-argument values 0 and 1.
        FileSecurityDc.setExcelTableValue(sheetIndex, part + 1, "", true, 0);
        
        FileSecurityDc.setExcelTableValue(sheetIndex, part + 1, "", true, 1);
    }
    
    /**
     * create row part data
     * @param sheetIndex
     * @param sheet
     * @param part
     * @param startnum
     * @param firstOut
     */
    private void createRowPartData(final int sheetIndex, Sheet sheet, int part, int startnum, int endRownum, Formatter firstOut)
    {
        // The buffer is only used when no formatter is passed. With firstOut, the rows go straight
        // into the caller's page.
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        Formatter out = firstOut;

        if (firstOut == null)
        {
            out = new Formatter(output);
        }

        // Built fresh on every call, so removals below only affect this block. A region that
        // starts in an earlier block still hides its covered cells here through map[1].
        Map<String, String>[] map = getRowSpanColSpanMap(sheet);

        // Only the inline block gets the showBody id; stored blocks are plain tbody elements
        // appended later.
        if (part == 1)
        {
            out.format("<tbody id='showBody'>%n");
        }
        else
        {
            out.format("<tbody>%n");
        }

        // Covers rows from startnum up to the smaller of startnum+19 and endRownum. Rows POI has
        // no record for are left out, so no tr is written for them.
        for (int j = 0 + startnum; j < startnum + stepLength && j <= endRownum; j++)
        {
            Row row = sheet.getRow(j);
            
            if (row == null)
            {
                continue;
            }

            int rowNum = row.getRowNum();

            out.format("  <tr>%n");

            // The row header shows the one-based row number taken from the row itself, so
            // numbering stays right when rows are skipped.
            out.format("    <td class=%s>%d</td>%n", ROW_HEAD_CLASS, rowNum + 1);

            // Every row gets endColumn cells from column 0, so all rows line up with the header,
            // including columns left of firstColumn.
            for (int i = 0; i < endColumn; i++)
            {
                String content = "&nbsp;";

                String remark = "";
                
                int colSpan = 1;

                int rowSpan = 1;

                Cell cell = row.getCell(i);

                // The top-left cell of a merged region gets rowspan and colspan. For example,
                // region B2:C4 is stored as "1,1" -> "3,2", giving rowspan 3-1+1 = 3 and colspan
                // 2-1+1 = 2.
                if (map[0].containsKey(rowNum + "," + i))
                {
                    String pointString = map[0].get(rowNum + "," + i);

                    map[0].remove(rowNum + "," + i);

                    int bottomeRow = Integer.valueOf(pointString.split(",")[0]);

                    int bottomeCol = Integer.valueOf(pointString.split(",")[1]);

                    rowSpan = bottomeRow - rowNum + 1;

                    colSpan = bottomeCol - i + 1;
                }
                else if (map[1].containsKey(rowNum + "," + i))
                {
                    map[1].remove(rowNum + "," + i);

                    continue;
                }

                if (cell != null)
                {
                    CellStyle style = cell.getCellStyle();
                    
                    String attrs = tagStyle(cell, style);
                    
                    String dateFormater = style.getDataFormatString();
                    
                    // Date formatting is tried first, but only for numeric or numeric-formula
                    // cells whose format is a date format other than "General".
                    boolean getContentOK = false;
                    
                    // "General" goes straight to CellFormat. Numeric cells with a date format are
                    // formatted as dates, and any failure falls back to CellFormat.
                    if (!dateFormater.equals("General") && ultimateCellType(cell) == Cell.CELL_TYPE_NUMERIC
                        && DateUtil.isCellDateFormatted(cell))
                    {
                        try
                        {
                            Date date = cell.getDateCellValue();
                            
                            // Turns 12-hour hour fields into the 24-hour pattern of
                            // SimpleDateFormat: "h:mm" becomes "HH:mm" and "hh:mm:ss" becomes
                            // "HH:mm:ss".
                            if (dateFormater.contains("hh:"))
                            {
                                dateFormater = dateFormater.replace("hh:", "HH:");
                            }
                            else if (dateFormater.contains("h:"))
                            {
                                dateFormater = dateFormater.replace("h:", "HH:");
                            }
                            
                            // Excel date codes that SimpleDateFormat rejects throw here and are
                            // caught below. getContentOK then stays false, so CellFormat formats
                            // the cell.
                            SimpleDateFormat sdf = new SimpleDateFormat(dateFormater);
                            
                            content = sdf.format(date);
                            
                            getContentOK = true;
                        }
                        catch (IllegalStateException e)
                        {
                        }
                        catch (NullPointerException e)
                        {
                        }
                        catch (Exception e)
                        {
                        }
                    }
                    
                    if (!getContentOK)
                    {
                        // CellFormat applies the Excel format string to the cell, and the
                        // resulting text becomes the content.
                        CellFormat cf = CellFormat.getInstance(dateFormater);
                        
                        CellFormatResult result = cf.apply(cell);
                        
                        content = result.text;
                    }
                    
                    // Escaping happens before the comment marker is appended, so only cell text is
                    // escaped and the marker's own markup stays intact.
                    content = escapeHtml(content);
                    
                    // Empty content becomes &nbsp; so the td keeps its height and borders.
                    if (content.equals(""))
                    {
                        content = "&nbsp;";
                    }

                    // A cell comment becomes the td's alt and title text and adds a small red
                    // marker after the content.
                    Comment cellcomment = cell.getCellComment();

                    if (cellcomment != null)
                    {
                        remark = escapeHtml(cellcomment.getString().toString());

                        content = content + "<font color='red' size='1px'>(批注)</font>";
                    }
                    
                    try
                    {
                        // XSSF hyperlinks are read through this cast. When an HSSF hyperlink is
                        // present the cast throws ClassCastException, and the handler below writes
                        // the same output through the Hyperlink interface.
                        XSSFHyperlink celllink = (XSSFHyperlink) cell.getHyperlink();
                        
                        // Addresses with a javascript: or vbscript: scheme are dropped and the
                        // cell is written without a link; other addresses are escaped into the
                        // href.
                        if (celllink != null && !isScriptAddress(celllink.getAddress()))
                        {
                            String address = escapeHtml(celllink.getAddress());
                            
                            out.format("    <td rowspan='%d' colspan='%d' alt='%s' title='%s' class=%s %s ><a href='%s'>%s</a></td>%n",
                                rowSpan, colSpan, remark, remark, styleName(style), attrs, address, content);
                        }
                        else
                        {
                            out.format("    <td rowspan='%d' colspan='%d' alt='%s' title='%s' class=%s %s>%s</td>%n",
                                rowSpan, colSpan, remark, remark, styleName(style), attrs, content);
                        }
                    }
                    catch (ClassCastException e)
                    {
                        Hyperlink hyper = cell.getHyperlink();
                        
                        if (hyper != null && !isScriptAddress(hyper.getAddress()))
                        {
                            String address = escapeHtml(hyper.getAddress());
                            
                            out.format("    <td rowspan='%d' colspan='%d' alt='%s' title='%s' class=%s %s ><a href='%s'>%s</a></td>%n",
                                rowSpan, colSpan, remark, remark, styleName(style), attrs, address, content);
                        }
                        else
                        {
                            out.format("    <td rowspan='%d' colspan='%d' alt='%s' title='%s' class=%s %s>%s</td>%n",
                                rowSpan, colSpan, remark, remark, styleName(style), attrs, content);
                        }
                    }
                }
                else
                {
                    // Cells with no record still get a bordered td, with any merge spans applied,
                    // so the grid stays complete.
                    out.format("<td rowspan='%d' colspan='%d' style='border:solid 1px;'></td>", rowSpan, colSpan);
                }
            }

            out.format("  </tr>%n");
        }

        out.format("</tbody>%n");

        // Only a formatter made here is closed and stored; a passed formatter belongs to the
        // caller.
        if (firstOut == null)
        {
            out.flush();

            byte[] bytes = output.toByteArray();

            if (output != null)
            {
                try
                {
                    output.close();
                }
                catch (IOException e)
                {
                    Logger.error("doc", "output close IOException : " + e.getMessage());
                }
            }

            if (out != null)
            {
                out.close();
            }

            // Decoded with the platform default charset, the same one the Formatter encoded with,
            // then stored as this part's value with last argument 0.
            String partContent = new String(bytes);
            
            FileSecurityDc.setExcelTableValue(sheetIndex, part, partContent, false, 0);
        }
    }
    
    /**
     * check whether a hyperlink address uses a script scheme
     * @param address
     * @return
     */
    private static boolean isScriptAddress(String address)
    {
        // Null counts as not a script address.
        if (address == null)
        {
            return false;
        }
        
        // Drops every char at or below space before the check, so " Java Script:x" becomes
        // "javascript:x" and still matches.
        StringBuilder sb = new StringBuilder(address.length());
        
        for (int i = 0; i < address.length(); i++)
        {
            char c = address.charAt(i);
            
            if (c > ' ')
            {
                sb.append(c);
            }
        }
        
        String normalized = sb.toString().toLowerCase(Locale.ENGLISH);
        
        return normalized.startsWith("javascript:") || normalized.startsWith("vbscript:");
    }
    
    /**
     * escape text taken from the document before it is written into the html
     * @param text
     * @return
     */
    private static String escapeHtml(String text)
    {
        // Null in gives null out. Both quote kinds are escaped because the text also lands in
        // single-quoted attributes. Each character is mapped once, so nothing is escaped twice:
        // "a<'b" becomes "a&lt;&#39;b".
        if (text == null)
        {
            return null;
        }
        
        StringBuilder sb = new StringBuilder(text.length());
        
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            
            switch (c)
            {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        
        return sb.toString();
    }
    
    /**
     * create style
     * @param sheet
     * @param endRownum
     * @param firstOut
     */
    private void createStyle(Sheet sheet, int endRownum, Formatter firstOut)
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        Formatter out = firstOut;

        if (firstOut == null)
        {
            out = new Formatter(output);
        }

        // Written into the page head: the base css first, then one rule per distinct cell style
        // used in rows 0 to endRownum.
        out.format("<style type=\"text/css\">%n");
        
        out.format(getBaseCss());

        Set<String> allStyle = new HashSet<String>();

        for (int i = 0; i <= endRownum; i++)
        {
            Row row = sheet.getRow(i);

            if (row == null)
            {
                continue;
            }

            // Iterates only the cells the row holds records for, so unused columns add no rules.
            for (Cell cell : row)
            {
                if (cell == null)
                {
                    continue;
                }

                CellStyle style = cell.getCellStyle();

                if (style == null)
                {
                    continue;
                }

                String name = styleName(style);

                // Each style index is written once per page. For example, ten cells sharing style
                // 5 yield a single .excelDefaults .style_05 rule.
                if (!allStyle.contains(name))
                {
                    out.format(".%s .%s {%n", DEFAULTS_CLASS, name);

                    styleContents(style, out);

                    out.format("}%n");

                    allStyle.add(name);
                }
            }
        }

        out.format("</style>%n");
    }
    
    /**
     * create row part style 
     * @param sheetIndex
     * @param sheet
     * @param part
     * @param startnum
     * @param firstOut
     */
    private void createRowPartStyle(final int sheetIndex, Sheet sheet, int part, int startnum, int endRownum, Formatter firstOut)
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        
        Formatter out = firstOut;
        
        if (firstOut == null)
        {
            out = new Formatter(output);
        }
        
        out.format("<style type=\"text/css\">%n");
        
        if (firstOut != null)
        {
            out.format(getBaseCss());
        }
        
        Set<String> allStyle = new HashSet<String>();
        
        for (int i = 0 + startnum; i < startnum + stepLength && i <= endRownum; i++)
        {
            Row row = sheet.getRow(i);
            
            for (Cell cell : row)
            {
                CellStyle style = cell.getCellStyle();
                
                if (style == null)
                {
                    continue;
                }
                
                String name = styleName(style);
                
                if (!allStyle.contains(name))
                {
                    out.format(".%s .%s {%n", DEFAULTS_CLASS, name);
                    
                    styleContents(style, out);
                    
                    out.format("}%n");
                    
                    allStyle.add(name);
                }
            }
        }
        
        out.format("</style>%n");
        
        if (firstOut == null)
        {
            out.flush();
            
            byte[] bytes = output.toByteArray();
            
            if (output != null)
            {
                try
                {
                    output.close();
                }
                catch (IOException e)
                {
                    Logger.error("doc", "output close IOException : " + e.getMessage());
                }
            }
            
            if (out != null)
            {
                out.close();
            }
            
            String partContent = new String(bytes);
            
            FileSecurityDc.setExcelTableValue(sheetIndex, part, partContent, false, 1);
        }
    }
    
    /**
     * format sheet charts
     * @param docName
     * @param sheet
     * @param sheetIndex
     * @param out
     */
    private void formatSheetCharts(String docName, Sheet sheet, int sheetIndex, Formatter out)
    {
        // POIHelper renders the sheet's charts to bitmaps; a null list means nothing is written.
        List<Bitmap> charts = POIHelper.getAllCharts(sheet);

        if (charts != null)
        {
            for (int index = 0; index < charts.size(); index++)
            {
                Bitmap bm = charts.get(index);

                if (bm == null)
                {
                    continue;
                }

                // Names use the list index, so a null entry leaves a gap, as in chart0.png
                // followed by chart2.png.
                String picName = "chart" + index + ".png";

                ByteArrayOutputStream output = new ByteArrayOutputStream();

                // Compressed as PNG at quality 100. The bitmap is recycled only after its bytes
                // are saved and must not be used afterwards.
                bm.compress(Bitmap.CompressFormat.PNG, 100, output);

                byte[] bytes = output.toByteArray();

                try
                {
                    output.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

                DCResourceManager.getInstance().saveResource(docName,
                    docName + "_Sheet" + (sheetIndex + 1), picName, bytes);
                
                bm.recycle();

                // The img src is built from getResDirName for the same sheet directory name that
                // was passed to saveResource.
                out.format("<img src='%s'></img>%n", DCResourceManager.getInstance()
                    .getResDirName(docName + "_Sheet" + (sheetIndex + 1)) + File.separator + picName);
            }
        }
    }

    /**
     * format order Div 
     * @param docName
     * @param out
     */
    private void formatOrderDiv(final String docName, final int sheetIndex, Formatter out)
    {
        // Delegates the tab bar to XLSMainPage, passing all sheet names and the current sheet
        // index.
        XLSMainPage.printTabFrm(out, docName, sheetPageNames, sheetIndex);
    }

    /**
     * format sheet pictures
     * @param sheet
     * @param out
     */
    private void formatSheetPics(final String docName, Sheet sheet, final int sheetIndex, Formatter out)
    {
        // Cleared first, so a previous sheet's pictures never carry over.
        jsImgInfoArray = "";
        
        List<SheetPicture> pictures = SheetPicture.getAllPictures(sheet);
        
        StringBuffer infoBuffer = new StringBuffer();
        
        byte[] picData;
        
        int fromCol;
        
        int fromRow;
        
        long fromColOff;
        
        long fromRowOff;
        
        int toCol;
        
        int toRow;
        
        long toColOff;
        
        long toRowOff;
        
        // With no pictures, an empty imgInfoArray is still declared, so the createImg loop runs
        // zero times.
        if (pictures == null || pictures.size() == 0)
        {  
            jsImgInfoArray = "var imgInfoArray=new Array();";
        }
        else
        {
            infoBuffer.append("var imgInfoArray=new Array(");
            
            try
            {
                for (SheetPicture pic : pictures)
                {   
                    String ext = pic.suggestFileExtension();
                    
                    String imgId = pic.getImgId();
                    
                    picData = pic.getData();
                    
                    // WMF is converted to compressed SVG. On any of the caught failures, the
                    // original WMF bytes and extension are kept and saved as they are.
                    if ("wmf".equals(ext))
                    {
                        try
                        {
                            picData = ImageUtil.wmf2svgz(null, picData);
                            
                            ext = "svgz";
                        }
                        catch (SvgGdiException e)
                        {
                            Logger.error("doc", "wmf type SvgGdiException !");
                        }
                        catch (IOException e)
                        {
                            Logger.error("doc", "wmf type IOException !");
                        }
                        catch (WmfParseException e)
                        {
                            Logger.error("doc", "wmf type WmfParseException !");
                        }
                        catch (TransformerException e)
                        {
                            Logger.error("doc", "wmf type TransformerException !");
                        }  
                    }
                    
                    // File name comes from the picture's id; for example, id 3 with png gives
                    // pic3.png in the sheet's resource directory.
                    String picName = "pic" + imgId + "." + ext;
                    
                    Logger.debug("doc", "pic name is : " + picName);
                    
                    DCResourceManager.getInstance().saveResource(docName,
                        docName + "_Sheet" + (sheetIndex + 1), picName, picData);
                    
                    fromCol = pic.getFromCol();
                    
                    fromRow = pic.getFromRow();
                    
                    fromColOff = pic.getFromColOff();
                    
                    fromRowOff = pic.getFormRowOff();
                    
                    toCol = pic.getToCol();
                   
                    toRow = pic.getToRow();
                    
                    toColOff = pic.getToColOff();
                    
                    toRowOff = pic.getToRowOff();
                    
                    // Each entry is an array of nine strings in the order createImg reads them:
                    // fromCol, fromRow, fromColOff, fromRowOff, image path, toCol, toRow,
                    // toColOff, toRowOff.
                    infoBuffer.append("new Array(");
                    
                    infoBuffer.append("\"" + fromCol + "\",");
                    
                    infoBuffer.append("\"" + fromRow + "\",");
                    
                    infoBuffer.append("\"" + fromColOff + "\",");
                    
                    infoBuffer.append("\"" + fromRowOff + "\",");

                    String imgDirName = DCResourceManager.getInstance().getResDirName(
                        docName + "_Sheet" + (sheetIndex + 1));
                    
                    infoBuffer.append("\"" + imgDirName + File.separator + picName + "\",");
                    
                    infoBuffer.append("\"" + toCol + "\",");
                    
                    infoBuffer.append("\"" + toRow + "\",");
                    
                    infoBuffer.append("\"" + toColOff + "\",");
                    
                    infoBuffer.append("\"" + toRowOff + "\"");
                    
                    infoBuffer.append("),");
                }
            }
            catch (Throwable e)
            {
                Logger.error("doc", "a Throwable is catched!");
                
                DocUtil.getMemoryAlert();
            }
            
            jsImgInfoArray = infoBuffer.toString();
            
            // Cuts the comma after the last entry and closes the outer call, so "var
            // imgInfoArray=new Array(new Array(...)," becomes "var imgInfoArray=new Array(new
            // Array(...));".
            jsImgInfoArray = jsImgInfoArray.substring(0, jsImgInfoArray.lastIndexOf(",")) + ");";
        }
    }

    /**
     * set end column
     * @param sheet 
     */
    private void setEndColumn(Sheet sheet)
    {
        Iterator<Row> iter = sheet.rowIterator();
        
        // Starts at MAX_VALUE so Math.min takes the first real value; a sheet without rows keeps
        // 0.
        firstColumn = iter.hasNext() ? Integer.MAX_VALUE : 0;
        
        endColumn = 0;

        endRow = 0;
        
        for (; iter.hasNext();)
        {
            // endRow counts the rows visited and is reset above; its value becomes maxRownum in
            // getTotalHeight.
            endRow++;

            Row row = iter.next();

            short firstCell = row.getFirstCellNum();

            // Rows without cells report a negative first cell and are left out of both bounds.
            if (firstCell >= 0)
            {
                firstColumn = Math.min(firstColumn, firstCell);

                // Uses the trimmed last-cell count, one past the last used index, so endColumn is
                // an exclusive bound.
                endColumn = Math.max(endColumn, getRealLastCellNum(row));
            }
        }
        
        Logger.debug("doc", "Set colnum data end row total is : " + endRow
            + " first column is : " + firstColumn + " last column is : " + endColumn);
    }

    /**
     * format sheet table data
     * @param sheetIndex
     * @param sheet
     * @param out
     */
    private void formatSheetData(final int sheetIndex, Sheet sheet, Formatter out)
    {
        // With no used columns no table is written, and the page script falls back to the no-table
        // positions.
        if (endColumn == 0)
        {
            return;
        }

        out.format("<table id='showTable' class=%s>%n", DEFAULTS_CLASS);

        // The first col belongs to the row-number column and carries no width.
        out.format("<col/>%n");

        // Columns left of firstColumn get the default 80 px. For example, firstColumn 2 writes two
        // such cols before the real widths.
        for (int i = 0, num = 0 + firstColumn; i < num; i++)
        {
            out.format("<col width='%d'/>%n", DEFAULT_TD_WIDTH);
        }

        for (int i = firstColumn; i < endColumn; i++)
        {
            int width = sheet.getColumnWidth(i);

            // POI's converter turns Excel column width units into pixels.
            width = ExcelToHtmlUtils.getColumnWidthInPx(width);

            out.format("<col width='%d'/>%n", width);
        }

        formatSheetContent(sheetIndex, sheet, out);
        
        out.format("</table>%n");
    }
    
    /**
     * format sheet content
     * @param sheetIndex
     * @param sheet
     * @param out
     */
    private void formatSheetContent(final int sheetIndex, Sheet sheet, Formatter out)
    {
        formatColumnHeads(out);
        
        // The inline block is part 1 from row 0, written into the page formatter, so it is not
        // stored.
        createRowPartData(sheetIndex, sheet, 1, 0, endRownum, out);
    }

    /**
     * format column heads for excel
     * @param out
     */
    private void formatColumnHeads(Formatter out)
    {
        out.format("<thead>%n");
        
        out.format("  <tr class=%s>%n", COL_HEAD_CLASS);
        
        // The corner cell above the row numbers shows a lozenge character.
        out.format("    <th class=%s>&#x25CA;</th>%n",
            ROW_HEAD_CLASS);

        StringBuilder colName = new StringBuilder();

        for (int i = 0; i < endColumn; i++)
        {
            colName.setLength(0);

            int cnum = i;
            
            // Builds bijective base-26 letters. For 25 the result is Z. For 26, 26%26 gives A,
            // then 26/26-1 = 0 gives A, so AA. For 27, the result is B then A, so AB.
            do
            {
                colName.insert(0, (char) ('A' + cnum % 26));
                
                cnum = cnum / 26 - 1;
            }
            while (cnum >= 0);
            
            out.format("    <th class=%s>%s</th>%n", COL_HEAD_CLASS, colName);
        }
        
        out.format("  </tr>%n");
        
        out.format("</thead>%n");
    }
    
    /**
     * tag style
     * @param cell
     * @param style
     * @return
     */
    private String tagStyle(Cell cell, CellStyle style)
    {
        // Only general alignment gets an inline override: text goes left, booleans and errors are
        // centred, and numbers and other types get no attribute.
        if (style.getAlignment() == CellStyle.ALIGN_GENERAL)
        {
            switch (ultimateCellType(cell))
            {
                case Cell.CELL_TYPE_STRING:
                    return "style=\"text-align: left;\"";
                case Cell.CELL_TYPE_BOOLEAN:
                case Cell.CELL_TYPE_ERROR:
                    return "style=\"text-align: center;\"";
                default:
                    break;
            }
        }
        
        return "";
    }
    
    /**
     * ultimate cell type
     * @param c
     * @return
     */
    private static int ultimateCellType(Cell c)
    {
        // Formula cells are typed by their cached result, so a formula showing a number counts as
        // numeric for the date and alignment checks.
        int type = c.getCellType();
        
        if (type == Cell.CELL_TYPE_FORMULA)
        {
            type = c.getCachedFormulaResultType();
        }
        
        return type;
    }
    
    /**
     * get row span column span map, include rowspan colspan
     * @param sheet
     * @return
     */
    private Map<String, String>[] getRowSpanColSpanMap(Sheet sheet)
    {
        // map0 maps each region's top-left "row,col" to its bottom-right "row,col".
        Map<String, String> map0 = new HashMap<String, String>();
        
        // map1 holds every covered cell except the top-left one, which is removed after filling.
        Map<String, String> map1 = new HashMap<String, String>();
        
        int mergedNum = sheet.getNumMergedRegions();
        
        CellRangeAddress range = null;
        
        for (int i = 0; i < mergedNum; i++)
        {
            range = sheet.getMergedRegion(i);
            
            int topRow = range.getFirstRow();
            
            int topCol = range.getFirstColumn();
            
            int bottomRow = range.getLastRow();
            
            int bottomCol = range.getLastColumn();
            
            map0.put(topRow + "," + topCol, bottomRow + "," + bottomCol);
            
            int tempRow = topRow;
            
            while (tempRow <= bottomRow)
            {
                int tempCol = topCol;
                
                // For example, a region over rows 1-3 and cols 1-2 adds six keys; "1,1" is then
                // removed, leaving five.
                while (tempCol <= bottomCol)
                {
                    map1.put(tempRow + "," + tempCol, "");
                    
                    tempCol++;
                }
                
                tempRow++;
            }
            
            map1.remove(topRow + "," + topCol);
        }
        
        @SuppressWarnings("unchecked")
        Map<String, String>[] map = new Map[] { map0, map1 };
        
        return map;
    }
    
    /**
     * get real last cell number
     * @param row
     * @return
     */
    private short getRealLastCellNum(Row row)
    {
        // POI's last cell number is one past the last index, for example 5 for cells A to E.
        short lastCellNum = row.getLastCellNum();
        
        // Walks back over trailing cells that are missing, blank or empty strings; with D and E
        // blank the result is 3. Formatted but empty trailing cells therefore do not widen the
        // table.
        while (lastCellNum > 0)
        {
            Cell cell = row.getCell(lastCellNum - 1);
            
            if (cell == null || (cell != null && cell.getCellType() == Cell.CELL_TYPE_BLANK)
                || (cell != null && cell.getCellType() == Cell.CELL_TYPE_STRING && cell.getStringCellValue().equals("")))
            {
                lastCellNum--;
                
                continue;
            }
            else
            {
                break;
            }
        }
        
        return lastCellNum;
    }
    
    /**
     * format function
     * @param out
     * @param pageIndex 
     */
    private void formatFunction(Formatter out, boolean isMultiple, int pageIndex)
    {
        // The picture array is passed to out.format as a format string, so each % is doubled; a
        // path containing "50%" would otherwise break the format.
        String formatStr = jsImgInfoArray.replaceAll("%", "%%");
        
        out.format("<script language='javascript'>%n");
        
        // pageIndex is the zero-based sheet index that getValues passes to
        // docviewer.getExcelValue.
        out.format("var pageIndex = %d;%n", pageIndex);
        
        out.format("var isFinish = false;%n");
        
        out.format("var dfIndex = 0;%n");
        
        out.format(formatStr + "%n");
        
        out.format(jsWindowOnload + "%n");
        
        out.format(jsCreateImgFunction + "%n");
        
        // Fills the width template. maxColnum is endColumn-1, the last column index in the table,
        // and columns past it use the 80 px default.
        out.format(jsGetTotalWidthFunction + "%n", DEFAULT_TD_WIDTH, excelType.getTotalXOffsetOnNoTable(),
            endColumn - 1,
            excelType.getContertedXOffset("defaulWidth"),
            excelType.getContertedXOffset("tableObj.rows[0].cells[colnum+1].offsetWidth"));
        
        // Fills the height template with maxRownum = endRow, the row count. Offsets are converted
        // with the 20 px default or with the height of the table row that holds sheet row rownum.
        out.format(jsGetTotalHeightFunction + "%n", DEFAULT_TD_HEIGHT,
            excelType.getTotalYOffsetOnNoTable(), endRow,
            excelType.getContertedYOffset("defaulHeight"),
            excelType.getContertedYOffset("tableObj.rows[rownum+1].cells[0].offsetHeight"));
        
        if (isMultiple)
        {
            XLSMainPage.printTabFrmFunctoin(out);
        }
        
        // index is the next block number to fetch, starting at 1.
        out.format("var index = 1;");
        
        // getValues asks docviewer.getExcelValue for block index of this page. A non-empty result
        // is appended to showTable as a new tbody, and the next call is scheduled 1000 ms later.
        // An empty result places the pictures and sets isFinish.
        out.format("function getValues(){"
            + "var str = docviewer.getExcelValue(pageIndex,index);"
            + "if(str != \"\"){var tbody = document.createElement(\"tbody\");"
            + "if(null != tbody){tbody.innerHTML = str;} var tableDom = document.getElementById(\"showTable\"); "
            + "if(tableDom){tableDom.appendChild(tbody);} setTimeout(function(){getValues();},1000);index++;"
            + "}else{createImg();isFinish = true;}}");
        
        out.format("</script>%n");
    }
    
    /**
     * format styles
     * @param sheetIndex
     * @param sheet
     * @param out
     */
    private void formatStyles(final int sheetIndex, Sheet sheet, Formatter out)
    {
        // All styles of the sheet go into the page head in one block, written through the page
        // formatter.
        createStyle(sheet, endRownum, out);
    }
    
    /**
     * define base style, only create once in program
     */
    private String baseCss;

    /**
     * Reads the classpath resource excelStyle.css beside POI's ToHtml class, line by line. An
     * IOException while reading or closing becomes an IllegalStateException. Any other Throwable
     * raises the memory alert, and whatever was read so far is cached.
     */
    private String getBaseCss()
    {
        // The css is POI's ToHtml style sheet (beside ToHtml in poi-examples), read once per converter and
        // kept in baseCss.
        if (baseCss != null)
            return baseCss;

        StringBuffer css = new StringBuffer();
        BufferedReader br = null;
        
        try
        {
            br = new BufferedReader(new InputStreamReader(org.apache.poi.ss.examples.html.ToHtml.class.getResourceAsStream("excelStyle.css")));
            
            for (String line=br.readLine(); line!=null; line=br.readLine()) 
            {
                css.append(line + "\n");
            }
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Reading standard css", e);
        }
        catch (Throwable e)
        {
            Logger.error("doc", "a Throwable is catched!");
            
            DocUtil.getMemoryAlert();
        }
        finally
        {
            if (br != null)
            {
                try
                {
                    br.close();
                }
                catch (IOException e)
                {
                    throw new IllegalStateException("Reading standard css", e);
                }
            }
        }
        
        this.baseCss = css.toString();
        
        return baseCss;
    }
    
    /**
     * Builds the class name from the style index in two or more hex digits: index 10 gives
     * style_0a and 300 gives style_12c. A null style uses the workbook's style 0.
     */
    private String styleName(CellStyle style)
    {
        if (style == null)
        {
            style = wb.getCellStyleAt((short) 0);
        }
        
        StringBuilder sb = new StringBuilder();
        
        Formatter fmt = new Formatter(sb);
        
        fmt.format("style_%02x", style.getIndex());
        
        return fmt.toString();
    }

    /**
     * Writes the declarations of one rule: alignment, vertical alignment, font, borders, then
     * colours through helper, which setupColorMap must have set.
     */
    private void styleContents(CellStyle style, Formatter out)
    {
        styleOut("text-align", style.getAlignment(), ALIGN, out);
        styleOut("vertical-align", style.getVerticalAlignment(), VERTICAL_ALIGN, out);
        fontStyle(style, out);
        borderStyles(style, out);
        helper.colorStyles(style, out);
    }

    /**
     * Format-specific colour writer, chosen by setupColorMap.
     */
    private HtmlHelper helper;

    /**
     * Called after the workbook is parsed and before any style rule is written. Workbook classes
     * other than HSSF and XSSF raise IllegalArgumentException.
     */
    private void setupColorMap()
    {
        if (wb instanceof HSSFWorkbook)
        {
            helper = new HSSFHtmlHelper((HSSFWorkbook) wb);
        }
        else if (wb instanceof XSSFWorkbook)
        {
            helper = new XSSFHtmlHelper((XSSFWorkbook) wb);
        }
        else
        {
            throw new IllegalArgumentException("unknown workbook type: " + wb.getClass().getSimpleName());
        }
    }

    /**
     * Writes a declaration only for keys present in the map. ALIGN_GENERAL, for example, is not in
     * ALIGN, so no text-align is written for it.
     */
    public <K> void styleOut(String attr, K key, Map<K, String> mapping, Formatter out)
    {
        String value = mapping.get(key);

        if (value != null)
        {
            out.format("  %s: %s;%n", attr, value);
        }
    }

    /**
     * Bold for any weight above normal, italic when set, and the font size in points.
     */
    private void fontStyle(CellStyle style, Formatter out)
    {
        Font font = wb.getFontAt(style.getFontIndex());

        if (font.getBoldweight() > Font.BOLDWEIGHT_NORMAL)
        {
            out.format("  font-weight: bold;%n");
        }

        if (font.getItalic())
        {
            out.format("  font-style: italic;%n");
        }

        int fontheight = font.getFontHeightInPoints();

        if (fontheight == 9)
        {
            // 9pt fonts are shown as 10pt
            fontheight = 10;
        }

        out.format("  font-size: %dpt;%n", fontheight);
    }

    /**
     * Each side set to none is drawn as thin, so every cell shows a solid 1pt grid line; other
     * border types map through BORDER.
     */
    private void borderStyles(CellStyle style, Formatter out)
    {
        short right = style.getBorderRight();

        if (right == CellStyle.BORDER_NONE)
        {
            right = CellStyle.BORDER_THIN;
        }

        styleOut("border-right", right, BORDER, out);

        short left = style.getBorderLeft();

        if (left == CellStyle.BORDER_NONE)
        {
            left = CellStyle.BORDER_THIN;
        }

        styleOut("border-left", left, BORDER, out);

        short top = style.getBorderTop();

        if (top == CellStyle.BORDER_NONE)
        {
            top = CellStyle.BORDER_THIN;
        }

        styleOut("border-top", top, BORDER, out);

        short bottom = style.getBorderBottom();

        if (bottom == CellStyle.BORDER_NONE)
        {
            bottom = CellStyle.BORDER_THIN;
        }

        styleOut("border-bottom", bottom, BORDER, out);
    }

    /**
     * Builds a map from alternating keys and values. A later duplicate key replaces the earlier
     * value, and an odd number of arguments fails with ArrayIndexOutOfBoundsException at the last
     * key.
     */
    private static <K, V> Map<K, V> mapFor(Object... mapping)
    {
        Map<K, V> map = new HashMap<K, V>();
        
        for (int i = 0; i < mapping.length; i += 2)
        {
            @SuppressWarnings("unchecked")
            K key = (K) mapping[i];
            
            @SuppressWarnings("unchecked")
            V value = (V) mapping[i + 1];
            
            map.put(key, value);
        }
        
        return map;
    }

    /**
     * Fill and justify both render left, and centre-across-selection renders as plain centre.
     */
    public final static Map<Short, String> ALIGN = mapFor(CellStyle.ALIGN_LEFT, "left",
        CellStyle.ALIGN_CENTER, "center", CellStyle.ALIGN_RIGHT, "right",
        CellStyle.ALIGN_FILL, "left", CellStyle.ALIGN_JUSTIFY, "left",
        CellStyle.ALIGN_CENTER_SELECTION, "center");

    /**
     * Excel's centre maps to CSS middle; vertical values not listed have no entry, so nothing is
     * written for them.
     */
    public final static Map<Short, String> VERTICAL_ALIGN = mapFor(
        CellStyle.VERTICAL_BOTTOM, "bottom", CellStyle.VERTICAL_CENTER,
        "middle", CellStyle.VERTICAL_TOP, "top");

    /**
     * Dash-dot kinds are shown as dashed and hair as a 1px solid line. NONE is present, but
     * borderStyles replaces it with thin before the lookup.
     */
    public final static Map<Short, String> BORDER = mapFor(CellStyle.BORDER_DASH_DOT, "dashed 1pt",
        CellStyle.BORDER_DASH_DOT_DOT, "dashed 1pt",
        CellStyle.BORDER_DASHED, "dashed 1pt",
        CellStyle.BORDER_DOTTED, "dotted 1pt",
        CellStyle.BORDER_DOUBLE, "double 3pt",
        CellStyle.BORDER_HAIR, "solid 1px",
        CellStyle.BORDER_MEDIUM, "solid 2pt",
        CellStyle.BORDER_MEDIUM_DASH_DOT, "dashed 2pt",
        CellStyle.BORDER_MEDIUM_DASH_DOT_DOT, "dashed 2pt",
        CellStyle.BORDER_MEDIUM_DASHED, "dashed 2pt",
        CellStyle.BORDER_NONE, "none",
        CellStyle.BORDER_SLANTED_DASH_DOT, "dashed 2pt",
        CellStyle.BORDER_THICK, "solid 3pt",
        CellStyle.BORDER_THIN, "solid 1pt");
}
