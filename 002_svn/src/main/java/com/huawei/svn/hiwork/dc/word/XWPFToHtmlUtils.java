package com.huawei.svn.hiwork.dc.word;

import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTOnOff;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTShd;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblBorders;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblPrBase;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblWidth;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STMerge;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STOnOff;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTblWidth;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.math.BigInteger;

/**
 * Turns docx properties (paragraph, run, section, table, row, cell, numbering level) into CSS, and
 * table merges into colspan/rowspan.
 */
public class XWPFToHtmlUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** twentieths of a point to points */
    private static String pt(BigInteger twips) {
        return (twips.intValue() / 20.0f) + "pt";
    }

    /** The string form of an attribute value, as written in the file. */
    private static String attr(XmlObject obj, String name) {
        if (obj == null) {
            return null;
        }
        Node node = obj.getDomNode().getAttributes().getNamedItemNS(
                "http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
        return node == null ? null : node.getNodeValue();
    }

    private static String color(String value) {
        return (isEmpty(value) || "auto".equals(value)) ? null : "#" + value;
    }

    private static boolean isOn(CTOnOff onOff) {
        return onOff != null && (!onOff.isSetVal() || onOff.getVal() == STOnOff.ON
                || onOff.getVal() == STOnOff.TRUE || onOff.getVal() == STOnOff.X_1);
    }

    private static void shading(CTShd shd, XWPFStyleBuilder styleBuilder) {
        String fill = color(attr(shd, "fill"));
        if (fill != null) {
            styleBuilder.put("background-color", fill);
        }
    }

    public static void handlePPrStyle(CTPPr pPr, XWPFStyleBuilder styleBuilder) {
        if (pPr == null) {
            return;
        }
        if (pPr.isSetJc()) {
            String jc = pPr.getJc().getVal().toString();
            styleBuilder.put("text-align", "both".equals(jc) || "distribute".equals(jc) ? "justify"
                    : ("start".equals(jc) ? "left" : ("end".equals(jc) ? "right" : jc)));
        }
        if (pPr.isSetSpacing()) {
            if (pPr.getSpacing().isSetBefore()) {
                styleBuilder.put("margin-top", pt(pPr.getSpacing().getBefore()));
            }
            if (pPr.getSpacing().isSetAfter()) {
                styleBuilder.put("margin-bottom", pt(pPr.getSpacing().getAfter()));
            }
        }
        if (pPr.isSetInd()) {
            if (pPr.getInd().isSetLeft()) {
                styleBuilder.put("margin-left", pt(pPr.getInd().getLeft()));
            }
            if (pPr.getInd().isSetRight()) {
                styleBuilder.put("margin-right", pt(pPr.getInd().getRight()));
            }
            if (pPr.getInd().isSetFirstLine()) {
                styleBuilder.put("text-indent", pt(pPr.getInd().getFirstLine()));
            } else if (pPr.getInd().isSetHanging()) {
                styleBuilder.put("text-indent", "-" + pt(pPr.getInd().getHanging()));
            }
        }
        if (pPr.isSetShd()) {
            shading(pPr.getShd(), styleBuilder);
        }
    }

    public static void handleRPrStyle(CTRPr rPr, XWPFStyleBuilder styleBuilder) {
        if (rPr == null) {
            return;
        }
        if (rPr.isSetB()) {
            styleBuilder.put("font-weight", isOn(rPr.getB()) ? "bold" : "normal");
        }
        if (rPr.isSetI()) {
            styleBuilder.put("font-style", isOn(rPr.getI()) ? "italic" : "normal");
        }
        String decoration = "";
        if (rPr.isSetU() && !"none".equals(String.valueOf(rPr.getU().getVal()))) {
            decoration = "underline";
        }
        if (rPr.isSetStrike() && isOn(rPr.getStrike())) {
            decoration = (decoration + " line-through").trim();
        }
        if (decoration.length() > 0) {
            styleBuilder.put("text-decoration", decoration);
        }
        if (rPr.isSetColor()) {
            String c = color(attr(rPr.getColor(), "val"));
            if (c != null) {
                styleBuilder.put("color", c);
            }
        }
        if (rPr.isSetSz()) {
            styleBuilder.put("font-size", (rPr.getSz().getVal().intValue() / 2.0f) + "pt");
        }
        if (rPr.isSetRFonts()) {
            String font = rPr.getRFonts().isSetAscii() ? rPr.getRFonts().getAscii() : rPr.getRFonts().getEastAsia();
            if (isNotEmpty(font)) {
                styleBuilder.put("font-family", font);
            }
        }
        if (rPr.isSetHighlight()) {
            styleBuilder.put("background-color", String.valueOf(rPr.getHighlight().getVal()));
        }
        if (rPr.isSetShd()) {
            shading(rPr.getShd(), styleBuilder);
        }
        if (rPr.isSetVertAlign()) {
            String va = String.valueOf(rPr.getVertAlign().getVal());
            if ("superscript".equals(va)) {
                styleBuilder.put("vertical-align", "super");
            } else if ("subscript".equals(va)) {
                styleBuilder.put("vertical-align", "sub");
            }
        }
    }

    public static void handleSectPrStyle(CTSectPr sectPr, XWPFStyleBuilder styleBuilder) {
        if (sectPr == null) {
            return;
        }
        if (sectPr.isSetPgSz() && sectPr.getPgSz().isSetW()) {
            styleBuilder.put("width", pt(sectPr.getPgSz().getW()));
        }
        if (sectPr.isSetPgMar()) {
            styleBuilder.put("padding", pt(sectPr.getPgMar().getTop()) + " " + pt(sectPr.getPgMar().getRight())
                    + " " + pt(sectPr.getPgMar().getBottom()) + " " + pt(sectPr.getPgMar().getLeft()));
        }
    }

    private static void width(CTTblWidth w, XWPFStyleBuilder styleBuilder) {
        if (w == null || !w.isSetW()) {
            return;
        }
        if (w.getType() == STTblWidth.DXA) {
            styleBuilder.put("width", pt(w.getW()));
        } else if (w.getType() == STTblWidth.PCT) {
            // fiftieths of a percent
            styleBuilder.put("width", (w.getW().intValue() / 50.0f) + "%");
        }
    }

    public static void handleTblPrStyle(CTTblPrBase tblPr, XWPFStyleBuilder styleBuilder) {
        if (tblPr == null) {
            return;
        }
        styleBuilder.put("border-collapse", "collapse");
        width(tblPr.getTblW(), styleBuilder);
        if (tblPr.isSetJc()) {
            String jc = tblPr.getJc().getVal().toString();
            if ("center".equals(jc)) {
                styleBuilder.put("margin-left", "auto");
                styleBuilder.put("margin-right", "auto");
            }
        }
        if (tblPr.isSetShd()) {
            shading(tblPr.getShd(), styleBuilder);
        }
    }

    public static void handleTrPrStyle(CTTrPr trPr, XWPFStyleBuilder styleBuilder) {
        if (trPr == null || trPr.sizeOfTrHeightArray() == 0) {
            return;
        }
        if (trPr.getTrHeightArray(0).isSetVal()) {
            styleBuilder.put("height", pt(trPr.getTrHeightArray(0).getVal()));
        }
    }

    public static void handleTcPrStyle(CTTcPr tcPr, XWPFStyleBuilder styleBuilder) {
        if (tcPr == null) {
            return;
        }
        width(tcPr.getTcW(), styleBuilder);
        if (tcPr.isSetShd()) {
            shading(tcPr.getShd(), styleBuilder);
        }
        if (tcPr.isSetVAlign()) {
            String va = tcPr.getVAlign().getVal().toString();
            styleBuilder.put("vertical-align", "center".equals(va) ? "middle" : va);
        }
    }

    private static String border(CTBorder b) {
        if (b == null || b.getVal() == STBorder.NIL || b.getVal() == STBorder.NONE) {
            return null;
        }
        // eighths of a point
        float width = b.isSetSz() ? Math.max(b.getSz().intValue() / 8.0f, 0.5f) : 0.5f;
        String c = color(attr(b, "color"));
        return width + "pt solid " + (c == null ? "#000000" : c);
    }

    /**
     * The cell borders and margins the table (or its style) sets for all its cells.
     */
    public static void handleTblCellStyleByTblPrBase(CTTblPrBase tblPr, XWPFTableCell cell, XWPFStyleBuilder styleBuilder) {
        if (tblPr == null) {
            return;
        }
        if (tblPr.isSetTblBorders()) {
            CTTblBorders borders = tblPr.getTblBorders();
            String inner = border(borders.getInsideH());
            String top = border(borders.getTop());
            String left = border(borders.getLeft());
            String side = border(borders.getInsideV());
            if (top != null || inner != null) {
                styleBuilder.put("border-top", top != null ? top : inner);
                styleBuilder.put("border-bottom", border(borders.getBottom()) != null ? border(borders.getBottom()) : inner);
            }
            if (left != null || side != null) {
                styleBuilder.put("border-left", left != null ? left : side);
                styleBuilder.put("border-right", border(borders.getRight()) != null ? border(borders.getRight()) : side);
            }
        }
        if (tblPr.isSetTblCellMar()) {
            if (tblPr.getTblCellMar().isSetLeft() && tblPr.getTblCellMar().getLeft().isSetW()) {
                styleBuilder.put("padding-left", pt(tblPr.getTblCellMar().getLeft().getW()));
            }
            if (tblPr.getTblCellMar().isSetRight() && tblPr.getTblCellMar().getRight().isSetW()) {
                styleBuilder.put("padding-right", pt(tblPr.getTblCellMar().getRight().getW()));
            }
        }
    }

    public static void handleLvlStyle(CTLvl lvl, XWPFStyleBuilder styleBuilder) {
        if (lvl == null) {
            return;
        }
        handlePPrStyle(lvl.getPPr(), styleBuilder);
        handleRPrStyle(lvl.getRPr(), styleBuilder);
    }

    public static void handleTableCellColSpan(CTTcPr tcPr, Element tdElement) {
        if (tcPr != null && tcPr.isSetGridSpan() && tcPr.getGridSpan().getVal().intValue() > 1) {
            tdElement.setAttribute("colspan", tcPr.getGridSpan().getVal().toString());
        }
    }

    private static int gridColumn(XWPFTableRow row, CTTc tc) {
        int col = 0;
        for (XWPFTableCell c : row.getTableCells()) {
            if (c.getCTTc() == tc) {
                return col;
            }
            CTTcPr pr = c.getCTTc().getTcPr();
            col += (pr != null && pr.isSetGridSpan()) ? pr.getGridSpan().getVal().intValue() : 1;
        }
        return -1;
    }

    private static XWPFTableCell cellAtColumn(XWPFTableRow row, int column) {
        for (XWPFTableCell c : row.getTableCells()) {
            if (gridColumn(row, c.getCTTc()) == column) {
                return c;
            }
        }
        return null;
    }

    /**
     * A cell starting a vertical merge spans itself and the merged cells below it.
     */
    public static void handleTableCellRowspan(XWPFTableCell cell, Element tdElement) {
        CTTcPr tcPr = cell.getCTTc().getTcPr();
        if (tcPr == null || !tcPr.isSetVMerge() || tcPr.getVMerge().getVal() != STMerge.RESTART) {
            return;
        }
        XWPFTableRow row = cell.getTableRow();
        XWPFTable table = row.getTable();
        int column = gridColumn(row, cell.getCTTc());
        int rowIndex = table.getRows().indexOf(row);
        int span = 1;
        for (int i = rowIndex + 1; i < table.getRows().size(); i++) {
            XWPFTableCell below = cellAtColumn(table.getRows().get(i), column);
            if (below == null || !isTableCellVMergeContinue(below)) {
                break;
            }
            span++;
        }
        if (span > 1) {
            tdElement.setAttribute("rowspan", String.valueOf(span));
        }
    }

    public static boolean isTableCellVMergeContinue(XWPFTableCell cell) {
        CTTcPr tcPr = cell.getCTTc().getTcPr();
        return tcPr != null && tcPr.isSetVMerge()
                && (!tcPr.getVMerge().isSetVal() || tcPr.getVMerge().getVal() == STMerge.CONTINUE);
    }

    /**
     * Joins neighbouring spans of the same class into one and drops empty spans.
     */
    public static void compactRedundanceElements(Element element) {
        Node child = element.getFirstChild();
        while (child != null) {
            Node next = child.getNextSibling();
            if (child instanceof Element && "span".equals(child.getNodeName())) {
                Element span = (Element) child;
                if (!span.hasChildNodes() && span.getAttributes().getLength() == 0) {
                    element.removeChild(span);
                } else if (next instanceof Element && "span".equals(next.getNodeName())
                        && span.getAttributes().getLength() <= 1 && ((Element) next).getAttributes().getLength() <= 1
                        && span.getAttribute("class").equals(((Element) next).getAttribute("class"))) {
                    while (next.getFirstChild() != null) {
                        span.appendChild(next.getFirstChild());
                    }
                    element.removeChild(next);
                    continue;
                }
            }
            child = next;
        }
    }
}
