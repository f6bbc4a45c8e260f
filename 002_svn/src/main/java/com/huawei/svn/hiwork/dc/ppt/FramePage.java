/*
 * Builds an HTML viewer page for a converted slide document that shows one slide image at a time,
 * with first, previous, next, last and go-to controls. createFramePage fills one of two templates,
 * with English or Chinese labels chosen by the default locale, through a Formatter. The values it
 * fills in are the title, style, page count and a series of inline JavaScript functions. In the
 * page, each navigation function sets curIndex and calls gotoSlide, which builds the slide image
 * path, asks the host docviewer object for the real source and may poll every two seconds until
 * the host reports no refresh is needed.
 */
package com.huawei.svn.hiwork.dc.ppt;

import com.huawei.svn.log.Logger;

import java.util.Formatter;
import java.util.Locale;

public class FramePage {

    /**
     * Suffix of the first-slide image name; the page script hardcodes the same ".png" when it
     * builds later slide names, so both must change together.
     */
    public static final String PICTURE_EXTENTION = ".png";

    /**
     * Declares UTF-8 in the page head; the %n becomes a line separator when the template is
     * formatted, since this string is inlined into both templates.
     */
    private static final String UTF8_CHAR = "<meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>%n";

    private static final String FRAME_PAGE_STYLE = "#center{text-align:center;margin-left:auto;margin-right:auto;}";

    /**
     * Start-up script whose %s receives realSrc; createFramePage passes an empty string, so
     * setFirstImg copies the src the img element resolved to and returns without starting the
     * refresh timer. A non-empty realSrc would instead start a 2000 ms interval calling gotoSlide.
     */
    private static final String GET_FIRST_IMG = "var imgRefresh;var realSrc='%s';" + "function setFirstImg(){"
            + "if(realSrc==\"\"){realSrc=document.getElementById('slideImg').src+\"\"; return ;}"
            + "imgRefresh = setInterval(function(){gotoSlide();}," + "'2000');};";

    private static final String SPECIFIC_PAGE_TEXTBOX_TAG = "<input id='pageIndex' type='textbox' value='1' "
            + "onkeyup='javascript: gotoSlide()'>";

    private static final String PREV_PAGE_LINK_TAG = "<a class='prevSlide' " + "href='javascript:prevSlide()'>prev page</a>";

    private static final String NEXT_PAGE_LINK_TAG = "<a class='nextSlide' " + "href='javascript:nextSlide()'>next page</a>";

    /**
     * English-label template. Format arguments in order: title, style, maxIndex (%d), realSrc
     * inside the start-up script, seven script-function bodies, first image src, and total page
     * count (%d), thirteen in all, matching the calls in createFramePage.
     */
    private static final String FRAME_PAGE_MAIN_CONTENT_EN = new StringBuilder("<!DOCTYPE html PUBLIC ")
            .append("'-//W3C//DTD XHTML 1.0 Transitional//EN' ")
            .append("'http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd'>")
            .append("<html><head>%n")
            .append(UTF8_CHAR)
            .append("<title>%s</title><style>%s</style>")
            .append("<script type='text/javascript'>" + "curIndex=1;")
            .append("maxIndex=%d;" + GET_FIRST_IMG)
            .append("%s" + "%s" + "%s" + "%s" + "%s" + "%s" + "%s" + "</script></head>" + "<body onload='setFirstImg()'>")
            .append("<div id='center' style='border:1px solid'>" + "<img id='slideImg' src='%s' onload='changeRect()'/><br />")
            .append("</div>" + "<div id='center'>" + "<a href='javascript:firstSlide();'>first page</a>&nbsp;&nbsp;")
            .append("<a href='javascript:prevSlide();'>prev page</a>&nbsp;")
            .append("<input id='pageIndex' type='text' value='1' onkeyup=\"this.value=this.value.replace(/\\D/g,'')\">"
                    + "<input type='button' value='Go' " + "onClick='javascipt: changeIndex();'>&nbsp;")
            .append("<a href='javascript:nextSlide();'>next page</a>&nbsp;&nbsp;<a href='javascript:lastSlide();'>last page</a>&nbsp;&nbsp;total page:%d</div>")
            .append("</body></html>").toString();

    /**
     * Same layout and placeholder order as the English template, differing only in the navigation
     * labels, so both format calls pass identical arguments.
     */
    private static final String FRAME_PAGE_MAIN_CONTENT_CN = new StringBuilder("<!DOCTYPE html PUBLIC ")
            .append("'-//W3C//DTD XHTML 1.0 Transitional//EN' ")
            .append("'http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd'>")
            .append("<html><head>%n")
            .append(UTF8_CHAR)
            .append("<title>%s</title><style>%s</style>")
            .append("<script type='text/javascript'>" + "curIndex=1;")
            .append("maxIndex=%d;" + GET_FIRST_IMG)
            .append("%s" + "%s" + "%s" + "%s" + "%s" + "%s" + "%s" + "</script></head>" + "<body onload='setFirstImg()'>")
            .append("<div id='center' style='border:1px solid'>" + "<img id='slideImg' src='%s' onload='changeRect()'/><br />")
            .append("</div>" + "<div id='center'>" + "<a href='javascript:firstSlide();'>\u9996  \u9875</a>&nbsp;&nbsp;")
            .append("<a href='javascript:prevSlide();'>\u4e0a\u4e00\u9875</a>&nbsp;")
            .append("<input id='pageIndex' type='text' value='1' onkeyup=\"this.value=this.value.replace(/\\D/g,'')\">"
                    + "<input type='button' value='Go' " + "onClick='javascipt: changeIndex();'>&nbsp;")
            .append("<a href='javascript:nextSlide();'>\u4e0b\u4e00\u9875</a>&nbsp;&nbsp;<a href='javascript:lastSlide();'>\u672b  \u9875</a>&nbsp;&nbsp;\u603b\u9875\u6570:%d</div>")
            .append("</body></html>").toString();

    /**
     * Steps forward one slide; stopping the timer and setting imgRefresh to -1 lets gotoSlide
     * start a fresh poll. Past maxIndex the increment is undone and nothing loads.
     */
    private static final String NEXT_PAGE_JS_FUNCTION = "function nextSlide(){" + "clearInterval(imgRefresh);" + "imgRefresh=-1;"
            + "curIndex++;" + "if (curIndex > maxIndex){" + "curIndex--; return;}"
            + "document.getElementById('pageIndex').value=curIndex;" + "gotoSlide();" + "}";

    /**
     * Mirror of nextSlide: at index 1 the decrement is undone, so curIndex never drops below 1.
     */
    private static final String PREV_PAGE_JS_FUNCTION = "function prevSlide(){" + "clearInterval(imgRefresh);" + "imgRefresh=-1;"
            + "curIndex--;" + "if (curIndex <= 0){" + "curIndex++;" + "return ;}"
            + "document.getElementById('pageIndex').value=curIndex;" + "gotoSlide();" + "}";

    /**
     * Reads the typed page number, which holds digits only because the text field strips
     * non-digits on key-up, and clamps it before loading, e.g. 0 becomes 1 and 99 with maxIndex 12
     * becomes 12.
     */
    private static final String SPECIFIC_PAGE_JS_FUNCTION = "function changeIndex(){" + "clearInterval(imgRefresh);"
            + "imgRefresh=-1;" + "var index=document.getElementById('pageIndex').value;" + "if(index <= 0)" + "index=1;"
            + "else if(index > maxIndex)" + "index=maxIndex;" + "curIndex=index;"
            + "document.getElementById('pageIndex').value=curIndex;" + "gotoSlide();" + "}";

    /**
     * Replaces everything after the last '-' of realSrc with the current index, e.g.
     * report_res/report-1.png with curIndex 3 gives report_res/report-3.png, then passes the
     * decoded path, index and timer id to docviewer.gotoSlide. The reply is evaluated as an
     * object: a resultIndex that differs from curIndex clears that timer and reloads for the
     * current index. isNeedRefresh starts a 2000 ms poll only when none is running (imgRefresh
     * -1); otherwise the returned timer is cleared. The image src is then set from the reply.
     */
    private static final String PAGE_JUMP_JS_FUNCTION = "function gotoSlide(){"
            + "var src=realSrc;"
            + "src=src.substring(0,src.lastIndexOf(\"-\"));"
            + "src=src+\"-\"+curIndex+\".png\";"
            + "realSrc=src;"
            + "var results=docviewer.gotoSlide(decodeURI(src),curIndex,imgRefresh); "
            + "var resultJosn=eval ('('+results+')'); "
            + "src=resultJosn.src; "
            + "var resultIndex=resultJosn.resultIndex; "
            + "var isNeedRefresh=resultJosn.isNeedRefresh; "
            + "var resImgRefresh =resultJosn.imgRefresh; "
            + "if(resultIndex!=curIndex){clearInterval(resImgRefresh);if(resImgRefresh==imgRefresh){imgRefresh=-1;}gotoSlide();return;} "
            + "if(isNeedRefresh){"
            + "if(imgRefresh==-1){"
            + "imgRefresh = setInterval(function(){gotoSlide();},'2000');}"
            + "}else{"
            + "clearInterval(resImgRefresh);if(resImgRefresh==imgRefresh){imgRefresh=-1;}}"
            + "document.getElementById('slideImg').src=src;" + "}";

    /**
     * Jumps to slide 1; LAST_PAGE_LINK_TAG below does the same for maxIndex, and both reset the
     * timer first like the other navigation functions.
     */
    private static final String FIRST_PAGE_LINK_TAG = "function firstSlide(){" + "clearInterval(imgRefresh);" + "imgRefresh=-1;"
            + "curIndex=1;" + "document.getElementById('pageIndex').value=curIndex;" + "gotoSlide();" + "}";

    private static final String LAST_PAGE_LINK_TAG = "function lastSlide(){" + "clearInterval(imgRefresh);" + "imgRefresh=-1;"
            + "curIndex=maxIndex;" + "document.getElementById('pageIndex').value=curIndex;" + "gotoSlide();" + "}";

    /**
     * Sizes the first div to the image plus 2 px so the 1 px border on each side fits, e.g. an
     * 800x600 slide gives an 802x602 box; it runs on each image load, so differently sized slides
     * resize the frame.
     */
    private static final String CHANGE_RECT = "function changeRect(){" + "var img = document.getElementsByTagName('img');"
            + "var div = document.getElementsByTagName('div');"
            + "div[0].style.width = (img[0].width + 2) + 'px';"
            + "div[0].style.height = (img[0].height + 2) + 'px';" + "}";

    private static final String SLIDE_IMG_TAG = "<img id='slideImg' src='%s' onload='changeRect()'/><br />";

    /**
     * Each call creates its own StringBuilder and Formatter, so calls share no state.
     */
    public static byte[] createFramePage(String docName, int pageCount) {
        byte[] framePageStream = null;
        // Only a null or empty docName or a zero pageCount is rejected; a negative pageCount
        // passes into the template as is.
        if (docName == null || docName.isEmpty() || pageCount == 0) {
            Logger.error("doc", "Failure to create frame page: illegal parameter!");
            return null;
        }

        StringBuilder frameString = new StringBuilder();
        Formatter formatter = new Formatter(frameString);
        // Strips only the last extension: report.v2.pptx gives report.v2, a name without a dot is
        // kept whole, and .pptx gives an empty base.
        int indexOfDocPoint = docName.lastIndexOf(".");
        String docNameString;
        if (-1 == indexOfDocPoint) {
            docNameString = docName;
        } else {
            docNameString = docName.substring(0, indexOfDocPoint);
        }

        // First slide image name, e.g. report-1.png; the page loads it from the base name plus
        // _res/, so report.pptx points at report_res/report-1.png.
        String picName = new StringBuilder().append(docNameString).append("-1").append(PICTURE_EXTENTION).toString();
        // Chooses the Chinese-label template when the default locale's language is zh; any other
        // language gets English labels.
        if (Locale.getDefault().getLanguage().equals(new String("zh"))) {
            // The empty string fills realSrc in the start-up script; title and image path are
            // HTML-escaped because they sit inside markup and a single-quoted src attribute.
            formatter.format(FRAME_PAGE_MAIN_CONTENT_CN, escapeHtml(docName), FRAME_PAGE_STYLE, pageCount, "",
                    // 插入修改高宽的脚本函数
                    CHANGE_RECT, PREV_PAGE_JS_FUNCTION, NEXT_PAGE_JS_FUNCTION, SPECIFIC_PAGE_JS_FUNCTION, PAGE_JUMP_JS_FUNCTION,
                    FIRST_PAGE_LINK_TAG, LAST_PAGE_LINK_TAG, escapeHtml(new StringBuilder().append(docNameString).append("_res/")
                            .append(picName).toString()), pageCount);
        } else {
            formatter.format(FRAME_PAGE_MAIN_CONTENT_EN, escapeHtml(docName), FRAME_PAGE_STYLE, pageCount, "",
                    CHANGE_RECT, PREV_PAGE_JS_FUNCTION, NEXT_PAGE_JS_FUNCTION, SPECIFIC_PAGE_JS_FUNCTION, PAGE_JUMP_JS_FUNCTION,
                    FIRST_PAGE_LINK_TAG, LAST_PAGE_LINK_TAG, escapeHtml(new StringBuilder().append(docNameString).append("_res/")
                            .append(picName).toString()), pageCount);
        }
        Logger.debug("doc", "create frame page, picName=" + picName);

        // String.getBytes() without an argument encodes with the platform default charset.
        framePageStream = frameString.toString().getBytes();
        return framePageStream;
    }

    /**
     * Escapes characters with special meaning in HTML text and quoted attribute values.
     */
    private static String escapeHtml(String text) {
        // Escapes & first so the ampersands added by later entities are not escaped again; e.g.
        // a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
