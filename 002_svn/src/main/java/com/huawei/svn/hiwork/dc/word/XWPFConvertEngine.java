/*
 * Converts a parsed OOXML wordprocessing document (an Apache POI XWPFDocument) into an HTML DOM.
 * processDocument sets up the helpers, copies the core properties, turns styles.xml into per-id
 * style builders and saves the pictures as temp resources. It then styles the body from the
 * section properties and walks the body elements: paragraphs, and tables that recurse through rows
 * and cells back into body elements. Each run goes through processCharacterRun, which emits links,
 * comment marks, note anchors, images, charts and text spans. Note bodies collect in two
 * containers that afterProcess appends at the end; the engine holds per-document state, so it
 * converts one document at a time.
 */
package com.huawei.svn.hiwork.dc.word;

import android.graphics.Bitmap;

import com.huawei.svn.hiwork.dc.DCResourceManager;
import com.huawei.svn.hiwork.dc.image.ImageUtil;
import net.arnx.wmf2svg.gdi.svg.SvgGdiException;
import net.arnx.wmf2svg.gdi.wmf.WmfParseException;
import com.huawei.svn.hiwork.dc.util.ChartHelper;
import com.huawei.svn.hiwork.dc.util.POIHelper;
import com.huawei.svn.hiwork.dc.util.DocUtil;
import com.huawei.svn.hiwork.dc.word.vml.GeometryBuilder;
import com.huawei.svn.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.TransformerException;

import org.apache.poi.POIXMLProperties;
import org.apache.poi.util.POILogFactory;
import org.apache.poi.util.POILogger;
import org.apache.poi.xssf.usermodel.XSSFChart;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFComment;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFFootnote;
import org.apache.poi.xwpf.usermodel.XWPFHyperlink;
import org.apache.poi.xwpf.usermodel.XWPFHyperlinkRun;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFPicture;
import org.apache.poi.xwpf.usermodel.XWPFPictureData;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFStyle;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGraphicalObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGraphicalObjectData;
import org.openxmlformats.schemas.drawingml.x2006.main.CTNonVisualDrawingProps;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveSize2D;
import org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTransform2D;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTInline;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBackground;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBody;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDecimalNumber;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDocument1;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDrawing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFtnEdnRef;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHyperlink;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNumPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageMar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyles;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblPrBase;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrPr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Every helper field, the note containers and chartIndex are assigned in processDocument, so the
 * other processing methods expect it to have run first. The margin and background fields are
 * overwritten only when the document defines them, so otherwise they keep their initial or
 * previous values.
 */
public class XWPFConvertEngine {
    private static final POILogger _logger = POILogFactory.getLogger(XWPFConvertEngine.class);
    /**
     * Matches field instruction text of the form PAGEREF name \h, with optional leading
     * whitespace; group 1 is the name up to the first space. For example " PAGEREF _Toc12 \h "
     * yields "_Toc12", while an instruction without the \h switch does not match.
     */
    private static final Pattern PATTERN_PAGEREF = Pattern.compile("^[ \\t\\r\\n]*PAGEREF ([^ ]*)[ \\t\\r\\n]*\\\\h.*$");

    /**
     * store the word document which is parsed
     */
    private XWPFDocument wordxDoc = null;

    /**
     * store the html document whick is constructed
     */
    private XWPFDocumentFacade htmlDocumentFacade = null;

    /**
     * styles.xml in docx file
     */
    private CTStyles ctStyles = null;

    /**
     * Holds the style builders keyed by style id and attaches CSS classes to elements; it is
     * handed to the HTML facade, so both share one class registry.
     */
    private XWPFStylesHelper xwpfStylesHelper = null;
    private XWPFNumsHelper xwpfNumsHelper = null;
    /**
     * Supplies the temp file name used as the resource key and the relative media path used in img
     * sources, so saved names and referenced names line up.
     */
    private FileInfoHelper fileHelper = null;

    /**
     * Built with this engine, so VML picture handling can call back into the engine's getters.
     */
    private GeometryBuilder geomtryHelper = null;

    /**
     * Containers that collect note bodies while runs are processed; they are created before the
     * body walk and appended by afterProcess only if non-empty.
     */
    private Element footNotes = null;
    private Element endNotes = null;

    /**
     * left margin of document
     */
    private double sectMarginLeftPx = 0;
    /**
     * top margin of document.
     */
    private double sectMarginTopPx = 0;
    /**
     * Besides the body background, this colour is used for the placeholder text in
     * addBlankElement, so the placeholder matches the page.
     */
    private String sectBackgroundColor = "#ffffff";

    /**
     * private constructor
     */
    private XWPFConvertEngine() {
    }

    /**
     * getter XWPFConvertEngine
     * @return instance of XWPFConvertEngine
     */
    public static XWPFConvertEngine newInstance() {
        // Each call returns a new engine with all state unset until processDocument runs.
        return new XWPFConvertEngine();
    }

    /*****************
     ** Getter begin
     *********************/
    public XWPFDocument getWordDocument() {
        return wordxDoc;
    }

    public XWPFDocumentFacade getHtmlDocumentFacade() {
        return htmlDocumentFacade;
    }

    public XWPFStylesHelper getStylesHelper() {
        return xwpfStylesHelper;
    }

    public XWPFNumsHelper getNumsHelper() {
        return xwpfNumsHelper;
    }

    public FileInfoHelper getFileHelper() {
        return fileHelper;
    }

    /**
     * Like the getters above, this returns null until processDocument has run.
     */
    public GeometryBuilder getGeometryHelper() {
        return geomtryHelper;
    }
    /***************** Getter end *********************/

    /**
     * convert XWPFDocument to HTML document
     * @param xwpf : xwpf want to be transformed
     * @param htmlDocument : html document get from xwpf
     * @param fileHelper:fileHelper
     * @return true if transform document success
     */
    public boolean processDocument(final XWPFDocument xwpf, final Document htmlDocument, final FileInfoHelper fileHelper) {
        boolean result = false;
        // Any null argument is logged and false is returned, and the engine's state is left
        // unchanged.
        if (xwpf == null || htmlDocument == null || fileHelper == null) {
            _logger.log(POILogger.ERROR, "arguments error");
        } else {
            this.wordxDoc = xwpf;

            // The styles helper must exist before the facade is built, because the facade receives
            // it.
            this.xwpfStylesHelper = new XWPFStylesHelper();
            this.htmlDocumentFacade = new XWPFDocumentFacade(htmlDocument, xwpfStylesHelper);

            this.xwpfNumsHelper = new XWPFNumsHelper(wordxDoc.getNumbering());
            this.fileHelper = fileHelper;
            this.geomtryHelper = new GeometryBuilder(this);
            // Restarting at zero keeps chart image names and bitmap indexes aligned with this
            // document's charts.
            this.chartIndex = 0;

            // Title, author, keywords and description go into the HTML before any body content is
            // built.
            processDocumentInformation();

            // process all styles
            if (!processWord2007Styles()) {
                // processWord2007Styles fails only when reading the styles part throws;
                // savePictures as written returns true even after errors.
                _logger.log(POILogger.WARN, "processStyles failed");
            } else if (!savePictures()) {
                _logger.log(POILogger.WARN, "savePictures failed");
            } else {
                // The note containers must exist before the body walk, since footnote and endnote
                // processing appends to them as references are found.
                footNotes = htmlDocumentFacade.createBlock();
                footNotes.setAttribute("class", "footnotes");
                endNotes = htmlDocumentFacade.createBlock();
                endNotes.setAttribute("class", "endnotes");

                // Section styling and page margins are set before the body is processed, so the
                // margin getters hold their values while elements are built.
                processSection();

                // If any paragraph or table fails, afterProcess is skipped, so notes and the
                // stylesheet update are left out and false is returned.
                if (!processBodyElementList(wordxDoc.getBodyElements(), htmlDocumentFacade.body)) {
                } else {
                    afterProcess();
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * process IBodyElement list
     * @param bodyList : IBodyElement list want to been processed
     * @param parentElement : parent Element of IBodyElement
     * @return true if process success
     */
    private boolean processBodyElementList(List<IBodyElement> bodyList, Element parentElement) {
        // A null list yields false; processTableCell ignores this result, and processDocument
        // treats it as failure.
        boolean result = false;
        if (bodyList == null) {

        } else {
            // Elements other than paragraphs and tables are skipped. The first failure stops the
            // loop, and elements already appended stay in the tree.
            for (IBodyElement object : bodyList) {
                if (object instanceof XWPFParagraph) {
                    if (!processParagraph((XWPFParagraph) object, parentElement, null)) {
                        _logger.log(POILogger.WARN, "processParagraph failed");
                        return result;
                    }
                } else if (object instanceof XWPFTable) {
                    if (!processTable((XWPFTable) object, parentElement)) {
                        _logger.log(POILogger.WARN, "processTable failed");
                        return result;
                    }
                }
            }
            result = true;
        }
        return result;
    }

    protected void processSection() {
        // One builder gathers both the section page properties and the document background, and is
        // attached to the body with the class prefix "b".
        XWPFStyleBuilder styleBuilder = new XWPFStyleBuilder();

        CTDocument1 ctDoc = wordxDoc.getDocument();
        if (ctDoc.isSetBody()) {
            CTBody ctBody = ctDoc.getBody();
            if (ctBody.isSetSectPr()) {
                XWPFToHtmlUtils.handleSectPrStyle(ctBody.getSectPr(), styleBuilder);

                CTSectPr sectPr = ctBody.getSectPr();
                if (sectPr.isSetPgMar()) {
                    CTPageMar pageMar = sectPr.getPgMar();
                    // Page margins are in twips (1440 per inch), and 96 px per inch gives 15 twips
                    // per pixel. The division is on ints before widening, so it truncates: 1417
                    // gives 94 and 1440 gives 96.
                    sectMarginLeftPx = pageMar.getLeft().intValue() / 15;
                    sectMarginTopPx = pageMar.getTop().intValue() / 15;
                }
            }
        }
        if (ctDoc.isSetBackground()) {
            CTBackground ctBackground = ctDoc.getBackground();
            if (ctBackground.isSetColor()) {
                // The stored value is the colour string with "#" prepended, and it is reused later
                // by addBlankElement.
                sectBackgroundColor = "#" + ctBackground.xgetColor().getStringValue();
                styleBuilder.put("background-color", sectBackgroundColor);
            }
        }
        // The body gets its class even when neither section properties nor background were found.
        xwpfStylesHelper.addStyleClassToElement(htmlDocumentFacade.getBody(), "b", styleBuilder.toString());
    }

    /**
     * Whole-pixel values (see processSection), or 0 when the document sets no page margins.
     */
    public double getSectMarginLeftPx() {
        return sectMarginLeftPx;
    }

    public double getSectMarginTopPx() {
        return sectMarginTopPx;
    }

    public Document getDocument() {
        return htmlDocumentFacade.getDocument();
    }

    public XWPFDocument getXWPFDocument() {
        return this.wordxDoc;
    }

    /**
     * process information of document
     */
    protected void processDocumentInformation() {
        // Only fields that are not empty are copied into the HTML head.
        POIXMLProperties.CoreProperties props = wordxDoc.getProperties().getCoreProperties();
        if (XWPFToHtmlUtils.isNotEmpty(props.getTitle())) {
            htmlDocumentFacade.setTitle(props.getTitle());
        }
        if (XWPFToHtmlUtils.isNotEmpty(props.getCreator())) {
            htmlDocumentFacade.addAuthor(props.getCreator());
        }
        if (XWPFToHtmlUtils.isNotEmpty(props.getKeywords())) {
            htmlDocumentFacade.addKeywords(props.getKeywords());
        }
        if (XWPFToHtmlUtils.isNotEmpty(props.getDescription())) {
            htmlDocumentFacade.addDescription(props.getDescription());
        }
    }

    /**
     * process document styles
     * @return true if process style success
     */
    protected boolean processWord2007Styles() {
        boolean result = false;
        // Any exception while reading the styles part makes the method return false. Any other
        // Throwable, such as running out of memory, is logged with a memory alert and also returns
        // false.
        try {
            ctStyles = wordxDoc.getStyle();
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        } catch (Throwable err) {
            Logger.error("doc", "a Throwable is catched!");
            DocUtil.getMemoryAlert();
            return result;
        }

        // Styles are handled in styles.xml order, and a basedOn parent is read from the helper
        // when the child is reached. So a child inherits only what was already stored under the
        // parent id at that moment.
        for (CTStyle cstyle : ctStyles.getStyleList()) {
            final XWPFStyleBuilder styleBuilder = new XWPFStyleBuilder();

            final XWPFStyle xwpfStyle = new XWPFStyle(cstyle);
            final String styleId = xwpfStyle.getStyleId();
            // Styles without an id are skipped, so nothing can refer to them by id.
            if (XWPFToHtmlUtils.isEmpty(styleId)) {
                continue;
            }

            // The parent's properties are merged in before the style's own pPr, rPr, tblPr, trPr
            // and tcPr handlers run on the same builder.
            if (cstyle.isSetBasedOn()) {
                String basedOn = cstyle.getBasedOn().getVal();
                styleBuilder.putAll(xwpfStylesHelper.getStyleBuilderById(basedOn));
            }
            if (cstyle.isSetPPr()) {
                XWPFToHtmlUtils.handlePPrStyle(cstyle.getPPr(), styleBuilder);
            }
            if (cstyle.isSetRPr()) {
                XWPFToHtmlUtils.handleRPrStyle(cstyle.getRPr(), styleBuilder);
            }
            if (cstyle.isSetTblPr()) {
                XWPFToHtmlUtils.handleTblPrStyle(cstyle.getTblPr(), styleBuilder);
            }
            if (cstyle.isSetTrPr()) {
                XWPFToHtmlUtils.handleTrPrStyle(cstyle.getTrPr(), styleBuilder);
            }
            if (cstyle.isSetTcPr()) {
                XWPFToHtmlUtils.handleTcPrStyle(cstyle.getTcPr(), styleBuilder);
            }
            // Stored under the style id for later lookup by paragraphs, tables, cells and runs.
            xwpfStylesHelper.putStyleBuilder(styleId, styleBuilder);
        }
        // always return true
        return true;
    }

    /**
     * after process document. append footNotes and endNotes and update stylesheet of document
     */
    protected void afterProcess() {
        // Note containers are appended after all body content, so notes appear at the end of the
        // HTML body.
        if (footNotes.hasChildNodes()) {
            htmlDocumentFacade.getBody().appendChild(footNotes);
        }
        if (endNotes.hasChildNodes()) {
            htmlDocumentFacade.getBody().appendChild(endNotes);
        }

        // Runs last, so the stylesheet includes every class created while the body was processed.
        htmlDocumentFacade.updateStylesheet();
    }

    /**
     * save all pictures in document 
     * @return true if save success
     */
    protected boolean savePictures() {
        List<XWPFPictureData> piclist = wordxDoc.getAllPictures();
        if (piclist != null) {
            try {
                // Each picture is saved under the document's temp file name as its resource key.
                // processdDrawingObject builds img sources from the same file names.
                for (int i = 0; i < piclist.size(); ++i) {
                    XWPFPictureData pic = piclist.get(i);
                    byte[] picContent = pic.getData();
                    String fileName = pic.getFileName();

                    Logger.debug("doc", "pic name is : " + fileName);

                    // type 3 means wmf picture
                    if (pic.getPictureType() == 3) {
                        try {
                            // If conversion throws, the exception is logged and the original bytes
                            // are saved under the unchanged name.
                            picContent = ImageUtil.wmf2svgz(null, picContent);

                            // must put here to change picture file name
                            if (fileName != null) {
                                // Only the extension is replaced, for example "image3.wmf" becomes
                                // "image3.svgz".
                                fileName = fileName.substring(0, fileName.lastIndexOf(".")) + ".svgz";
                            }
                        } catch (SvgGdiException e) {
                            Logger.error("doc", "wmf type SvgGdiException !");
                        } catch (IOException e) {
                            Logger.error("doc", "wmf type IOException !");
                        } catch (WmfParseException e) {
                            Logger.error("doc", "wmf type WmfParseException !");
                        } catch (TransformerException e) {
                            Logger.error("doc", "wmf type TransformerException !");
                        }
                    }
                    DCResourceManager.getInstance().saveResource(fileHelper.getTempFileName(), null, fileName, picContent);
                }
            } catch (Throwable err) {
                Logger.error("doc", "a Throwable is catched!");
                DocUtil.getMemoryAlert();
            }
        }
        return true;
    }

    /**
     * process a XWPFTable
     * @param table : XWPFTable want to been processed
     * @param parentElement : parent element of table. normally is a table element
     * @return true if process success
     */
    protected boolean processTable(XWPFTable table, Element parentElement) {
        // The table is appended before its rows are built, so rows and cells land in document
        // order under it.
        Element tableElement = htmlDocumentFacade.createTable();
        parentElement.appendChild(tableElement);

        XWPFStyleBuilder styleBuilder = new XWPFStyleBuilder();
        String styleId = table.getStyleID();
        // Properties from the table style are merged first, then the table's own tblPr, and the
        // result is attached with the class prefix "t".
        if (XWPFToHtmlUtils.isNotEmpty(styleId)) {
            styleBuilder.putAll(xwpfStylesHelper.getStyleBuilderById(styleId));
        }
        CTTblPr ctTblPr = table.getCTTbl().getTblPr();
        if (ctTblPr != null) {
            XWPFToHtmlUtils.handleTblPrStyle(ctTblPr, styleBuilder);
        }
        xwpfStylesHelper.addStyleClassToElement(tableElement, "t", styleBuilder.toString());

        for (XWPFTableRow xtr : table.getRows()) {
            processTableRow(xtr, tableElement);
        }

        // Returns true whenever processing finishes; an exception from the helpers propagates to
        // the caller instead.
        return true;
    }

    /**
     * process table row
     * @param xtr : table row want to been processed
     * @param parentElement : parent element of table row. normally is a tr element.
     */
    protected void processTableRow(XWPFTableRow xtr, Element parentElement) {
        // Rows get only their own trPr styling, under the class prefix "r"; table-style rules
        // reach the cells in processTableCell.
        Element trElement = htmlDocumentFacade.createTableRow();
        parentElement.appendChild(trElement);

        XWPFStyleBuilder styleBuilder = new XWPFStyleBuilder();
        CTTrPr ctTrPr = xtr.getCtRow().getTrPr();
        if (ctTrPr != null) {
            XWPFToHtmlUtils.handleTrPrStyle(ctTrPr, styleBuilder);
        }
        xwpfStylesHelper.addStyleClassToElement(trElement, "r", styleBuilder.toString());

        for (XWPFTableCell xtd : xtr.getTableCells()) {
            processTableCell(xtd, trElement);
        }
    }

    /**
     * process XWPFTableCell
     * @param xtd : XWPFTableCell want to be processed
     * @param parentElement : parent element of table cell, normally is a td element
     */
    protected void processTableCell(XWPFTableCell xtd, Element parentElement) {
        // A cell that continues a vertical merge produces no td; the cell that starts the merge
        // gets a rowspan via handleTableCellRowspan.
        if (XWPFToHtmlUtils.isTableCellVMergeContinue(xtd)) {
            return;
        }

        Element tcElement = htmlDocumentFacade.createTableCell();
        parentElement.appendChild(tcElement);

        XWPFStyleBuilder styleBuilder = new XWPFStyleBuilder();
        XWPFTable xtbl = xtd.getTableRow().getTable();

        // The table style is found by a linear scan of styles.xml (ctStyles from
        // processWord2007Styles), and the first matching id wins. Its tblPr base lets the helper
        // apply cell-specific style rules for this cell.
        String xtblStyleId = xtbl.getStyleID();
        if (XWPFToHtmlUtils.isNotEmpty(xtblStyleId)) {
            for (CTStyle ctStyle : ctStyles.getStyleList()) {
                if (xtblStyleId.equals(ctStyle.getStyleId())) {
                    CTTblPrBase ctTblPrBase = ctStyle.getTblPr();
                    XWPFToHtmlUtils.handleTblCellStyleByTblPrBase(ctTblPrBase, xtd, styleBuilder);
                    break;
                }
            }
        }
        // Layers are applied in order: table-style rules, then the table's own tblPr, then the
        // cell's tcPr. The result is attached with the class prefix "td".
        if (xtbl.getCTTbl() != null) {
            CTTblPr ctTblPr = xtbl.getCTTbl().getTblPr();
            XWPFToHtmlUtils.handleTblCellStyleByTblPrBase(ctTblPr, xtd, styleBuilder);
        }
        CTTcPr ctTcPr = xtd.getCTTc().getTcPr();
        if (ctTcPr != null) {
            XWPFToHtmlUtils.handleTcPrStyle(ctTcPr, styleBuilder);
        }
        xwpfStylesHelper.addStyleClassToElement(tcElement, "td", styleBuilder.toString());

        // Column span comes from the cell's tcPr, and row span is derived from the cell in its
        // table.
        XWPFToHtmlUtils.handleTableCellColSpan(ctTcPr, tcElement);
        XWPFToHtmlUtils.handleTableCellRowspan(xtd, tcElement);

        // Cell content is processed recursively, so nested tables and paragraphs go inside the td.
        processBodyElementList(xtd.getBodyElements(), tcElement);
    }

    /**
     * process XWPFParagraph
     * @param paragraph : XWPFParagraph want to been processed
     * @param parentElement : parent XWPFParagraph element
     * @param childElement : element put first into the paragraph element, may be null
     * @return true if process success
     */
    protected boolean processParagraph(XWPFParagraph paragraph, Element parentElement, Element childElement) {
        // The paragraph is appended to the parent first, and everything below is added inside it.
        Element paragraphElement = htmlDocumentFacade.createParagraph();
        parentElement.appendChild(paragraphElement);

        // Note processing passes its back-link here so it becomes the paragraph's first child. DOM
        // appendChild detaches a node from any previous parent, so passing one element to several
        // calls leaves it in the last paragraph.
        if (null != childElement) {
            paragraphElement.appendChild(childElement);
        }

        XWPFStyleBuilder styleBuilder = new XWPFStyleBuilder();
        String styleId = paragraph.getStyleID();
        // Properties from the paragraph style are merged first, then the direct pPr, under the
        // class prefix "p".
        if (XWPFToHtmlUtils.isNotEmpty(styleId)) {
            styleBuilder.putAll(xwpfStylesHelper.getStyleBuilderById(styleId));
        }
        CTPPr pPr = paragraph.getCTP().getPPr();
        if (pPr != null) {
            XWPFToHtmlUtils.handlePPrStyle(pPr, styleBuilder);
        }
        xwpfStylesHelper.addStyleClassToElement(paragraphElement, "p", styleBuilder.toString());

        // Bookmarks go first, then the list number, so both precede the run content. PAGEREF links
        // point to these bookmark names.
        processBookmarks(paragraph, paragraphElement);

        boolean hasNumber = processParagraphNumber(paragraph, paragraphElement);

        List<XWPFRun> runs = paragraph.getRuns();
        // The paragraph gets its own content when it has at least one run or a number.
        if (runs.size() > 0 || hasNumber) {
            Element flow = paragraphElement;
            for (XWPFRun charRun : runs) {
                // Once a run holds a PAGEREF field, flow stays on the new link for the rest of the
                // paragraph. All later runs nest inside it, and a second PAGEREF link nests inside
                // the first.
                Element pageRefElement = processPageref(charRun, flow);
                if (pageRefElement != null) {
                    flow = pageRefElement;
                }
                processCharacterRun(charRun, flow);
            }
            // Compaction runs once, after every run has been appended.
            XWPFToHtmlUtils.compactRedundanceElements(paragraphElement);
        } else {
            // A paragraph with no runs and no number still gets a placeholder, so the empty line
            // is kept.
            addBlankElement(paragraphElement);
        }

        return true;
    }

    /**
     * process paragaph number start indent
     * @param paragraph : XWPFParagraph
     * @param parentElement : parent flow of XWPFParagraph
     * @return true if process success
     */
    protected boolean processParagraphNumber(XWPFParagraph paragraph, Element parentElement) {
        boolean result = false;

        CTNumPr numPr = null;
        // A numPr set directly on the paragraph wins. Otherwise the numPr of the paragraph's own
        // style is used, and its basedOn chain is not followed.
        CTPPr pPr = paragraph.getCTP().getPPr();
        if (pPr != null && pPr.getNumPr() != null) {
            numPr = pPr.getNumPr();
        } else {
            String styleId = paragraph.getStyleID();
            if (XWPFToHtmlUtils.isNotEmpty(styleId)) {
                XWPFStyle xstyle = wordxDoc.getStyles().getStyle(styleId);
                if (xstyle != null) {
                    CTPPr ctPPr = xstyle.getCTStyle().getPPr();
                    if (ctPPr != null && ctPPr.isSetNumPr()) {
                        numPr = ctPPr.getNumPr();
                    }
                }
            }
        }

        // Most paragraphs reach this branch, since any paragraph without numbering logs a warning
        // here and returns false.
        if (numPr == null) {
            _logger.log(POILogger.WARN, "numPr is empty");
            return result;
        } else {
            XWPFNumBuilder numBuilder = xwpfNumsHelper.getNumBuilderById(numPr.getNumId().getVal());
            if (numBuilder == null) {
                _logger.log(POILogger.WARN, "numBuilder is empty");
                return result;
            } else {
                // Without ilvl the level defaults to 0, the outermost list level.
                int iLevel = 0;
                CTDecimalNumber ctDecimalNumber = numPr.getIlvl();
                if (ctDecimalNumber != null) {
                    iLevel = ctDecimalNumber.getVal().intValue();
                }

                // The number span is appended before any run, so it comes first in the paragraph;
                // its class prefix is "n".
                Element span = htmlDocumentFacade.createSpan();
                parentElement.appendChild(span);

                String numStyle = numBuilder.getLvlStyle(iLevel);
                if (XWPFToHtmlUtils.isNotEmpty(numStyle)) {
                    xwpfStylesHelper.addStyleClassToElement(span, "n", numStyle);
                }

                // The numbering builder produces the label text for this level.
                String textStr = numBuilder.outputLvlTxt(iLevel);
                Text textNode = htmlDocumentFacade.createText(textStr);
                span.appendChild(textNode);

                return true;
            }
        }
    }

    /**
     * process character run
     * @param characterRun : XWPFRun
     * @param parentElement : parent XWPFRun element.
     */
    protected void processCharacterRun(XWPFRun characterRun, Element parentElement) {

        Element flow = parentElement;
        // For a hyperlink run, every later step appends inside the new link element, so the run's
        // images, notes and text are all clickable.
        if (characterRun instanceof XWPFHyperlinkRun) {
            flow = processHyperlink((XWPFHyperlinkRun) characterRun, flow);
        }

        // These calls set the output order within a run: comment marking, footnote anchors,
        // endnote anchors, embedded pictures, VML pictures, charts, and finally the text span.
        processRemark(characterRun, flow);
        processFootnoteAutonumbered(characterRun, flow);
        processEndnoteAutonumbered(characterRun, flow);

        processdDrawingObject(characterRun, flow);

        processPictObject(characterRun, flow);

        processChartObject(characterRun, flow);

        // Only the run's first text element is rendered.
        String textStr = characterRun.getText(0);
        if (XWPFToHtmlUtils.isNotEmpty(textStr)) {
            Element span = htmlDocumentFacade.createSpan();
            flow.appendChild(span);

            XWPFStyleBuilder styleBuilder = new XWPFStyleBuilder();
            // The character style from rStyle is merged first, then the run's direct rPr, under
            // the class prefix "s".
            String styleId = (characterRun.getCTR().isSetRPr() && characterRun.getCTR().getRPr().isSetRStyle()) ? characterRun.getCTR().getRPr().getRStyle().getVal() : null;
            if (XWPFToHtmlUtils.isNotEmpty(styleId)) {
                styleBuilder.putAll(xwpfStylesHelper.getStyleBuilderById(styleId));
            }
            CTRPr rRp = characterRun.getCTR().getRPr();
            if (rRp != null) {
                XWPFToHtmlUtils.handleRPrStyle(rRp, styleBuilder);
            }
            xwpfStylesHelper.addStyleClassToElement(span, "s", styleBuilder.toString());

            Text textNode = htmlDocumentFacade.createText(textStr);
            span.appendChild(textNode);

            // Word-breaking rules are appended to any inline style; for example "color:red"
            // becomes "color:red;break-word;word-break:break-all;".
            String _style = span.getAttribute("style");
            if (_style != null) {
                String wordWarp = "";
                if (_style.endsWith(";")) {
                    wordWarp = "break-word;word-break:break-all;";
                } else {
                    wordWarp = ";break-word;word-break:break-all;";
                }
                _style += wordWarp;
                span.setAttribute("style", _style);
            } else {
                span.setAttribute("style", "break-word;word-break:break-all;");
            }
        } else {
            // A run with no text, even one that only produced images, anchors or charts, still
            // gets a placeholder span.
            addBlankElement(flow);
        }
    }

    /**
     * add a blank element ,usefull to fix layout
     * @param parentElement:parent element,normally it is a p element.
     */
    private void addBlankElement(Element parentElement) {
        // Adds the text "1" coloured like the page background, so it fills a line's height without
        // showing against that background.
        Element span = htmlDocumentFacade.createSpan();
        parentElement.appendChild(span);
        span.setAttribute("style", "color:" + sectBackgroundColor);
        Text text = htmlDocumentFacade.createText("1");
        span.appendChild(text);
    }

    /**
     * process XWPFHyperlink element 
     * @param hyperlinkRun : XWPFHyperlink element want to be processed 
     * @param parentElement : parent element of hyperlink
     * @return
     *       new parent element after processed hyperlink element
     */
    protected Element processHyperlink(XWPFHyperlinkRun hyperlinkRun, Element parentElement) {
        // Returns the new link element so the caller nests the run's content inside it.
        Element hyperlinkElement;
        CTHyperlink ctHyperlink = hyperlinkRun.getCTHyperlink();
        XWPFHyperlink xwpfHyperlink = ctHyperlink.isSetId() ? wordxDoc.getHyperlinkByID(ctHyperlink.getId()) : null;
        if (xwpfHyperlink != null) {
            // With a relationship id that resolves, the link target is the related URL; otherwise
            // the run's anchor is used as the target.
            hyperlinkElement = htmlDocumentFacade.createHyperlink(xwpfHyperlink.getURL());
        } else {
            // The anchor is passed through unchanged, without a "#" prefix.
            hyperlinkElement = htmlDocumentFacade.createHyperlink(hyperlinkRun.getAnchor());
        }
        parentElement.appendChild(hyperlinkElement);
        return hyperlinkElement;
    }

    /**
     * process XWPFPicture 
     * @param charsRun : XXWPFRun. which may contains picture
     * @param parentElement : parent element of picture
     */
    protected void processdDrawingObject(XWPFRun charsRun, Element parentElement) {
        // Each embedded picture of the run becomes one img, in run order.
        List<XWPFPicture> pictures = charsRun.getEmbeddedPictures();
        for (XWPFPicture picture : pictures) {
            Element flow = parentElement;
            // When the drawing carries a click hyperlink, the img goes inside a new link;
            // otherwise it is appended to the parent.
            flow = processHyperlinkFromPicture(charsRun, picture, flow);

            StringBuilder fileBuilder = new StringBuilder();
            // The source is the relative media path, a separator, then the file name, matching the
            // name savePictures stored.
            fileBuilder.append(fileHelper.getRelativeMediaFilePath());
            fileBuilder.append(File.separator);

            XWPFPictureData picData = picture.getPictureData();
            String fileName = picData.getFileName();

            // type 3 means wmf picture
            if (picData.getPictureType() == 3) {
                // Mirrors the rename in savePictures, so "image3.wmf" is referenced as
                // "image3.svgz".
                fileName = fileName.substring(0, fileName.lastIndexOf(".")) + ".svgz";
            }
            fileBuilder.append(fileName);
            String imgName = fileBuilder.toString();

            Element picElement = htmlDocumentFacade.createImage(imgName);
            flow.appendChild(picElement);

            // The drawing's description, when not empty, becomes the alt text.
            if (XWPFToHtmlUtils.isNotEmpty(picture.getDescription())) {
                picElement.setAttribute("alt", picture.getDescription());
            }

            processDrawingShapeProps(picture, picElement);
        }
    }

    /**
     * process CTPicture
     * @param charsRun : XXWPFRun may contains CTPicture
     * @param parentElement : parent element of CTPicture
     */
    protected void processPictObject(XWPFRun charsRun, Element parentElement) {
        // Each VML pict element is handed to the geometry builder, which appends its own output
        // under the parent.
        List<CTPicture> pictList = charsRun.getCTR().getPictList();
        for (CTPicture ctPicture : pictList) {
            geomtryHelper.handleCTPicture(ctPicture, parentElement);
        }
    }

    /**
     * process hyperlink from XWPFPicture
     * @param picture : XWPFPicture  
     * @param parentElement : parent element of picture
     * @return new parent element after picture element processed
     */
    private Element processHyperlinkFromPicture(XWPFRun charsRun, XWPFPicture picture, Element parentElement) {
        // Each missing step returns the parent unchanged, so pictures without a link stay directly
        // under it.
        if (null == picture) {
            return parentElement;
        }

        CTDrawing ctDrawing = POIHelper.getCTDrawing(charsRun, picture);
        if (ctDrawing == null) {
            return parentElement;
        }

        CTInline ctInline = null;
        try {
            // Only the first inline of the drawing is examined; a drawing with no inline entry
            // throws, which is logged, and no link is made.
            ctInline = ctDrawing.getInlineArray(0);
        } catch (IndexOutOfBoundsException e) {
            Logger.error("doc", "processHyperlinkFromPicture with IndexOutOfBoundsException : " + e.getMessage());
        } catch (Exception e) {
            Logger.error("doc", "processHyperlinkFromPicture with Exception : " + e.getMessage());

        }
        if (null == ctInline) {
            return parentElement;
        }

        CTNonVisualDrawingProps drawingProps = ctInline.getDocPr();
        if (null == drawingProps) {
            return parentElement;
        }

        org.openxmlformats.schemas.drawingml.x2006.main.CTHyperlink ctHyperlink = drawingProps.getHlinkClick();
        if (null == ctHyperlink) {
            return parentElement;
        }

        // Only links that go through a relationship id are followed; a click link without a
        // resolvable id adds nothing.
        if (ctHyperlink.isSetId()) {
            XWPFHyperlink xwpfHyperlink = wordxDoc.getHyperlinkByID(ctHyperlink.getId());
            if (null != xwpfHyperlink) {
                Element hyperlinkElement = htmlDocumentFacade.createHyperlink(xwpfHyperlink.getURL());
                parentElement.appendChild(hyperlinkElement);
                return hyperlinkElement;
            }
        }

        return parentElement;
    }

    /**
     * process drawing element 
     * @param pciture : XWPFPicture  
     * @param picElement : picture element after created
     */
    private void processDrawingShapeProps(XWPFPicture pciture, Element picElement) {
        // Width and height come from the shape's transform extent in EMUs (see the ratio below).
        CTShapeProperties shapeProperties = pciture.getCTPicture().getSpPr();
        if (null != shapeProperties && shapeProperties.isSetXfrm()) {
            if (shapeProperties.isSetLn()) {
                CTTransform2D transform = shapeProperties.getXfrm();
                CTPositiveSize2D positive = transform.getExt();
                long imageWidth = positive.getCx();
                long imageHeight = positive.getCy();

                // EMUs per CSS pixel: 914400 per inch and 96 pixels per inch.
                long ratio = 914400 / 96;

                StringBuilder styleBuilder = new StringBuilder();
                // Both sizes divide the extent by the EMUs per pixel using longs, so the result
                // truncates: cx 1905000 gives 200px. Without both xfrm and ln, no style is set
                // at all.
                styleBuilder.append("width:").append(imageWidth / ratio).append("px;");
                styleBuilder.append("height:").append(imageHeight / ratio).append("px;");
                // Aligns the image's bottom edge with the surrounding text.
                styleBuilder.append("vertical-align:text-bottom;");

                picElement.setAttribute("style", styleBuilder.toString());
            }
        }
    }

    /**
     * process footnotes refence 
     * @param charsRun : XWPFRun which using footnote 
     * @param parentElement : parent element of footnote
     */
    protected void processFootnoteAutonumbered(XWPFRun charsRun, Element parentElement) {
        // Each footnote reference in the run yields a superscript anchor here and the note's body
        // in the footNotes container.
        List<CTFtnEdnRef> footNotesRefs = charsRun.getCTR().getFootnoteReferenceList();
        for (CTFtnEdnRef footNotesRef : footNotesRefs) {
            // The reference id is both the lookup key and, once formatted, the visible label. With
            // label T the anchor links to "#footnote_T" and is named "footnote_back_T".
            int noteIndex = footNotesRef.getId().intValue();
            String textIndex = XWPFNumLevel.toDecimal(noteIndex);

            // <a class="footnoteanchor" href="#footnote_doc_30_6" name="footnote_back_doc_30_1" id="footnote_back_doc_30_1" >1</a>
            String textIndexClass = xwpfStylesHelper.getOrCreateCssClass("a", "vertical-align:super;font-size:smaller;");
            String forwardNoteLink = "footnote_" + textIndex;
            String backwardNoteLink = "footnote_back_" + textIndex;

            Element anchor = htmlDocumentFacade.createHyperlink("#" + forwardNoteLink);
            anchor.setAttribute("name", backwardNoteLink);
            anchor.setAttribute("class", textIndexClass + " footnoteanchor");
            anchor.setTextContent(textIndex);
            parentElement.appendChild(anchor);

            // <a class="footnoteindex" name="footnote_doc_30_6"  id="footnote_doc_30_6" href="#footnote_back_doc_30_1">1</a>
            Element bookmark = htmlDocumentFacade.createBookmark(forwardNoteLink);
            bookmark.setAttribute("href", "#" + backwardNoteLink);
            bookmark.setTextContent(textIndex);
            bookmark.setAttribute("class", textIndexClass + " footnoteindex");

            XWPFFootnote footnote = wordxDoc.getFootnoteByID(noteIndex);

            // The note's paragraphs go into the footNotes container, each called with the same
            // back-link as first child.
            for (XWPFParagraph paragraph : footnote.getParagraphs()) {
                processParagraph(paragraph, footNotes, bookmark);
            }
        }
    }

    /**
     * process endnotes refence 
     * @param charsRun : XWPFRun which using endnote 
     * @param parentElement : parent element of endnote
     */
    protected void processEndnoteAutonumbered(XWPFRun charsRun, Element parentElement) {
        // Same scheme as footnotes, but the label comes from XWPFNumLevel.toLowerRoman. The
        // "endnote_" prefixes keep these names apart from footnote names that share a number.
        List<CTFtnEdnRef> endNotesRefs = charsRun.getCTR().getEndnoteReferenceList();
        for (CTFtnEdnRef endNotesRef : endNotesRefs) {
            int noteIndex = endNotesRef.getId().intValue();
            String textIndex = XWPFNumLevel.toLowerRoman(noteIndex);
            String textIndexClass = xwpfStylesHelper.getOrCreateCssClass("a", "vertical-align:super;font-size:smaller;");

            String forwardNoteLink = "endnote_" + textIndex;
            String backwardNoteLink = "endnote_back_" + textIndex;

            Element anchor = htmlDocumentFacade.createHyperlink("#" + forwardNoteLink);
            anchor.setAttribute("name", backwardNoteLink);
            anchor.setAttribute("class", textIndexClass + " endnoteanchor");
            anchor.setTextContent(textIndex);
            parentElement.appendChild(anchor);

            Element bookmark = htmlDocumentFacade.createBookmark(forwardNoteLink);
            bookmark.setAttribute("href", "#" + backwardNoteLink);
            bookmark.setTextContent(textIndex);
            bookmark.setAttribute("class", textIndexClass + " endnoteindex");

            // The body is fetched by the same id and rendered into the endNotes container.
            XWPFFootnote endnote = wordxDoc.getEndnoteByID(noteIndex);

            for (XWPFParagraph paragraph : endnote.getParagraphs()) {
                processParagraph(paragraph, endNotes, bookmark);
            }
        }
    }

    /**
     * process current element position pageref  
     * @param charsRun : XWPFRun
     * @param parentElement : parent element of this pageref
     * @return: after create hyperlink element of pageref 
     */
    protected Element processPageref(XWPFRun charsRun, Element parentElement) {
        // Returns null when no instruction text matches, and the caller then keeps its current
        // flow.
        Element pagerefElement = null;

        final List<CTText> instrTextList = charsRun.getCTR().getInstrTextList();

        for (CTText ctText : instrTextList) {

            String formula = ctText.getStringValue();
            // Only the first matching instruction in the run makes a link, and its href is "#"
            // plus the bookmark name from processBookmarks.
            Matcher m = PATTERN_PAGEREF.matcher(formula);
            if (m.find()) {
                String pageref = m.group(1);

                pagerefElement = htmlDocumentFacade.createHyperlink("#" + pageref);
                parentElement.appendChild(pagerefElement);

                break;
            }
        }
        return pagerefElement;
    }

    /**
     * process bookmarks 
     * @param paragraph : XWPFParagraph which contains bookmarks 
     * @param parentElement : parent element of bookmarks
     */
    protected void processBookmarks(XWPFParagraph paragraph, Element parentElement) {
        // Each bookmarkStart becomes a named anchor at the paragraph start, as a target for
        // PAGEREF links.
        for (CTBookmark ctBookmark : paragraph.getCTP().getBookmarkStartList()) {
            Element bookmark = htmlDocumentFacade.createBookmark(ctBookmark.getName());
            parentElement.appendChild(bookmark);
        }
    }

    /**
     * Counts chart graphics across the whole document in processing order. The n-th chart met
     * takes the n-th bitmap from getAllCharts and is saved as "chart" plus n plus ".png".
     */
    private int chartIndex = 0;

    /** 
     * process ChartObject
     * @param charsRun : XWPFRun which may contains ChartObject
     * @param parentElement : parent element of ChartObject
     */
    protected void processChartObject(XWPFRun charsRun, Element parentElement) {
        CTR run = charsRun.getCTR();
        try {
            if (run != null) {
                final List<CTDrawing> drawingList = run.getDrawingList();
                for (CTDrawing drawing : drawingList) {
                    final List<CTInline> inLineLists = drawing.getInlineList();
                    for (CTInline inline : inLineLists) {
                        final CTGraphicalObject graphic = inline.getGraphic();
                        if (graphic != null) {
                            final CTGraphicalObjectData graphicData = graphic.getGraphicData();
                            // Only graphic data whose URI marks a chart is rendered; other inline
                            // graphics are ignored here.
                            if (graphicData != null && graphicData.getUri().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {

                                // The full list of chart bitmaps is built on every call that
                                // reaches this point, and one entry is then used by index.
                                List<Bitmap> charts = getAllCharts();
                                // With more chart graphics than rendered bitmaps, the method
                                // returns and the rest of this run's drawings are not handled.
                                if (chartIndex >= charts.size()) {
                                    Logger.debug("doc", "chart error out of index !");
                                    return;
                                }
                                Bitmap bitmap = charts.get(chartIndex);

                                String picName = "chart" + chartIndex + ".png";
                                String docName = fileHelper.getTempFileName();

                                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                                // The bitmap is recycled after compression and must not be used
                                // again.
                                bitmap.recycle();

                                byte[] bytes = outputStream.toByteArray();

                                try {
                                    outputStream.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }

                                // Stored under the document's temp name; the first chart is
                                // "chart0.png", the second "chart1.png", and so on.
                                DCResourceManager.getInstance().saveResource(docName, null, picName, bytes);

                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                // Built the same way as picture sources (relative media path,
                                // separator, name), so the img points at the resource just saved.
                                StringBuilder fileName = new StringBuilder();
                                fileName.append(fileHelper.getRelativeMediaFilePath());
                                fileName.append(File.separator);
                                fileName.append("chart");
                                fileName.append(chartIndex);
                                fileName.append(".").append("png");

                                String imgName = fileName.toString();
                                Logger.debug("doc", "chart path is : " + imgName);

                                Element img = htmlDocumentFacade.createImage(imgName);

                                parentElement.appendChild(img);
                                img.setAttribute("style", "");
                                // The index advances only after the image is added, so saved names
                                // and bitmap indexes stay in step.
                                chartIndex++;
                            }
                        }
                    }
                }
            }
        } catch (Throwable err) {
            // Any Throwable during chart output is logged with a memory alert, and processing of
            // the run continues.
            Logger.error("doc", "a Throwable is catched!");
            DocUtil.getMemoryAlert();

        }
    }

    /**
     * process DiagramObject
     * @param charsRun : XWPFRun which may contains DiagramObject
     */
    protected void processDiagramObject(XWPFRun charsRun) {
    }

    /**
     * get all charts which in current document
     * @return chart pictures
     */

    private List<Bitmap> getAllCharts() {
        // POIHelper gathers the document's chart parts, and ChartHelper renders each into a
        // Bitmap; their order decides which bitmap chartIndex picks.
        List<XSSFChart> charts = POIHelper.getCharts(wordxDoc);

        List<Bitmap> chartPictures = ChartHelper.getAllCharts(charts);

        return chartPictures;
    }

    /**
     * process Remark
     * @param charsRun : XWPFRun contains remark comments
     * @param parentElement : element whose first span is marked with the remark
     */

    protected void processRemark(XWPFRun charsRun, Element parentElement) {
        List<CTMarkup> markups = charsRun.getCTR().getCommentReferenceList();
        // Runs without comment references leave the tree unchanged.
        if (markups == null || markups.size() == 0)
            return;

        StringBuffer remark = new StringBuffer();

        // Each reference id, as a decimal string, is compared with every comment's id. Each match
        // adds a fixed label, the comment text and a newline, so several comments stack as lines.
        XWPFComment[] comments = getWordDocument().getComments();
        for (CTMarkup markup : markups) {
            BigInteger idobj = markup.getId();
            if (idobj != null) {
                String id = idobj.toString();
                for (XWPFComment comment : comments) {
                    if (id.equals(comment.getId())) {
                        remark.append("批注：" + comment.getText() + "\n");
                    }
                }
            }
        }
        String result = remark.toString();
        if (parentElement == null || remark == null)
            return;

        // The search covers all descendants in document order. The span marked is the earliest one
        // under the element, from earlier content, since this run's text span is not created yet.
        NodeList spans = parentElement.getElementsByTagName("span");
        if (spans == null || spans.getLength() == 0)
            return;

        Element span = (Element) spans.item(0);

        // The highlight is appended to any inline style; for example "color:red;" becomes
        // "color:red;background:#9999FF".
        String _style = span.getAttribute("style");
        if (_style != null) {
            String wordWarp = "";
            if (_style.endsWith(";")) {
                wordWarp = "background:#9999FF";
            } else {
                wordWarp = ";background:#9999FF";
            }
            _style += wordWarp;
            span.setAttribute("style", _style);
        } else {
            span.setAttribute("style", "background:#9999FF;");
        }
        // The text goes into both alt and title; browsers show title as a tooltip on hover.
        span.setAttribute("alt", result);
        span.setAttribute("title", result);
    }
}
