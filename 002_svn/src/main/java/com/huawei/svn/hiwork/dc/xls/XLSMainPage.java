/*
 * Writes the HTML pages shown for a spreadsheet: a tab row linking each sheet's cached HTML file,
 * a loading page that polls for the current sheet, and an error page saved to the cache. Text is
 * written through Formatter, so dynamic strings have '%' doubled before use as format strings.
 * Sheet indexes are zero-based, while file names are one-based, so index 0 becomes
 * docName_Sheet1.html. The links call webviewopen, which printTabFrmFunctoin must write into the
 * same page.
 */
package com.huawei.svn.hiwork.dc.xls;

import com.huawei.svn.hiwork.dc.DCResourceManager;
import com.huawei.svn.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Formatter;
import java.util.List;

public class XLSMainPage {
    
    /**
     * Writes the tab row. The sheet at sheetNum appears as plain text, and every other sheet
     * becomes a link to getDcCacheDir() + docName + separator + docName_SheetN.html. If sheetNum
     * is outside the list, every sheet becomes a link.
     */
    public static void printTabFrm(Formatter out, String docName,List<String>sheetPageNames,int sheetNum){
        out.format("<Div id='order' style='height:30px' >%n");
        String interval="&nbsp;&nbsp;";
        for (int i = 0,length=sheetPageNames.size(); i < length; i++) {
            String sheetName=sheetPageNames.get(i);
            String displayName=escapeHtml(sheetName);
            if(i==sheetNum){
                // String.valueOf turns a null name into "null". Doubling '%' stops a name like
                // "50%" from being read as a format specifier.
                String currentStr=new StringBuilder(String.valueOf(displayName)).append(interval).toString().replaceAll("%", "%%");
                out.format(currentStr);
            } else {
                String path=new StringBuilder().append(DCResourceManager.getInstance().getDcCacheDir())
                .append(docName).append(File.separator)
                .append(docName).append("_Sheet").append(i + 1).append(".html").toString();
                // The path sits in a JavaScript string inside an HTML attribute, so it is
                // JS-escaped first and HTML-escaped second. The browser decodes the entities back
                // to the JS-escaped text before running it.
                String formatStr=new StringBuilder("<a href='javascript:void(0)' onclick=\"webviewopen('file://")
                .append(escapeHtml(escapeJs(path))).append("')\">")
                .append(displayName).append("</a>").append(interval).toString()
                .replaceAll("%", "%%");
                out.format(formatStr);
            }
            
        }
        out.format("</Div>%n");
    }
    
    /**
     * Escapes backslash, both quote characters and line breaks so the text fits inside a quoted
     * JavaScript literal. Null input throws NullPointerException.
     */
    private static String escapeJs(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch (ch) {
            case '\\': sb.append("\\\\"); break;
            case '\'': sb.append("\\'"); break;
            case '"': sb.append("\\\""); break;
            case '\n': sb.append("\\n"); break;
            case '\r': sb.append("\\r"); break;
            default: sb.append(ch); break;
            }
        }
        return sb.toString();
    }
    
    /**
     * Replaces the five HTML-special characters with entities; null input returns null.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch (ch) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(ch); break;
            }
        }
        return sb.toString();
    }
    
    /**
     * The emitted function forwards to docviewer.openUrl only when the host has defined a
     * docviewer object; otherwise the links do nothing.
     */
    public static void printTabFrmFunctoin(Formatter out){
        out.format("function webviewopen(url){%n");
        out.format("if(typeof docviewer != 'undefined'){%n");
        out.format("docviewer.openUrl(decodeURI(encodeURI(url)));%n");
        out.format("}%n");
        out.format("}%n");
    }
    
    /**
     * Writes the loading page into the caller's Formatter without flushing or closing it. On load,
     * the page starts polling for the sheet's cached file.
     */
    public static void createWaitingPage(Formatter out, String docName,List<String>sheetPageNames,int sheetNum) {
        out.format("<html>%n");
        out.format("<head>%n");
        out.format("<meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>%n");
        out.format("<script language='javascript'>%n");
        //供上面使用的function
        printTabFrmFunctoin(out);
        //定时刷新页面
        printFreshenFunction(out,docName,new StringBuilder(String.valueOf(docName)).append("_Sheet").append(sheetNum+1).toString());
        out.format("</script>%n");
        out.format("</head>%n");
        out.format("<body onload='freshenPage()'>");
        printTabFrm(out, docName, sheetPageNames, sheetNum);
        out.format("<hr style='argin-top:10px;margin-bottom:10;' />%n");
        out.format("<b>Loading ...</b>%n");
        out.format("</body>%n");
        out.format("</html>");
    }
    
    /**
     * Emits freshenPage, which calls webviewopen for the sheet's cached .html every 2000 ms. The
     * path sits inside a script element rather than an attribute, so only JS escaping is applied.
     */
    private static void printFreshenFunction(Formatter out, String docName,String sheetName) {
        String formatStr=escapeJs(new StringBuilder(String.valueOf(DCResourceManager.getInstance().getDcCacheDir())).append(docName)
        .append(File.separator).append(sheetName).toString()).replaceAll("%", "%%");
        
        out.format("function freshenPage(){%n");
        out.format("setInterval(function(){webviewopen('file://"+formatStr+".html');},2000);%n");
        out.format("}%n");
    }
    
    public static String getErrorPage(String docName,List<String>sheetPageNames,int sheetNum) {
        
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Formatter out = new Formatter(output);
        
        out.format("<html>%n");
        out.format("<head>%n");
        out.format("<meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>%n");
        out.format("<script language='javascript'>%n");
        //供上面使用的function
        printTabFrmFunctoin(out);
        out.format("</script>%n");
        out.format("</head>%n");
        printTabFrm(out, docName, sheetPageNames, sheetNum);
        out.format("<hr style='argin-top:10px;margin-bottom:10;' />%n");
        out.format("<b>Failure to open this sheet !</b>%n");//失败代码
        out.format("</body>%n");
        out.format("</html>");
        // The flush must come before toByteArray, or text still buffered in the Formatter would be
        // missing from the bytes.
        out.flush();
        
        byte[] bytes=output.toByteArray();
        if(null!=output){
            try {
                output.close();
            } catch (IOException e) {
                Logger.error("doc","output close IOException : " + e.getMessage());
            }
        }
        if(null!=out){
            out.close();
        }
        // Returns whatever savePage yields for the page stored as docName_Sheet(sheetNum+1), the
        // same name the tab links and the polling use.
        return DCResourceManager.getInstance().savePage(docName,
                new StringBuilder(String.valueOf(docName)).append("_Sheet").append(sheetNum+1).toString(),bytes);
    }
    
}
