package com.huawei.svn.hiwork.dc.word;

import org.apache.poi.hwpf.converter.HtmlDocumentFacade;
import org.w3c.dom.Element;
import org.w3c.dom.Document;

/**
 * POI's HTML document builder, with spans, and the docx style classes of an XWPFStylesHelper
 * written into the page's stylesheet.
 */
public class XWPFDocumentFacade extends HtmlDocumentFacade {

    /** The page body, open to the converter. */
    public final Element body;

    private final XWPFStylesHelper stylesHelper;

    private Element styleElement;

    public XWPFDocumentFacade(Document document, XWPFStylesHelper stylesHelper) {
        super(document);
        this.body = super.body;
        this.stylesHelper = stylesHelper;
    }

    public Element createSpan() {
        return document.createElement("span");
    }

    @Override
    public void updateStylesheet() {
        super.updateStylesheet();
        if (styleElement == null) {
            styleElement = document.createElement("style");
            styleElement.setAttribute("type", "text/css");
            head.appendChild(styleElement);
        }
        styleElement.setTextContent(stylesHelper.buildStylesheet());
    }
}
