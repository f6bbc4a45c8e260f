/*
 * Entry point that turns a Word file, given as a path, as bytes or as both, into an HTML page plus
 * picture resources in the document cache. convert reads the bytes if needed, derives names
 * through FileInfoHelper, creates the resource directory and picks the 2007 or 2003 path by
 * extension. Each path parses the bytes with POI, lets its engine fill an HTML DOM and serializes
 * that DOM through outputHtmlFile. The singleton's cache object is reused by every call, so its
 * fields describe the latest conversion.
 */
package com.huawei.svn.hiwork.dc.word;

import com.huawei.svn.hiwork.dc.DCResourceManager;
import com.huawei.svn.hiwork.dc.obj.DocCacheObj;
import com.huawei.svn.hiwork.dc.obj.ErrorCode;
import com.huawei.svn.hiwork.dc.util.DocUtil;
import com.huawei.svn.hiwork.dc.util.ExceptionHelper;
import com.huawei.svn.hiwork.dc.util.FileSecurityDc;
import com.huawei.svn.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.poi.POIXMLException;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.w3c.dom.Document;

public class WordConvertManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static WordConvertManager _instance = null;
    /**
     * Records the path, size and completion of the current conversion; it is added to the document
     * cache only on success and only when caching is enabled.
     */
    private DocCacheObj cacheObj = new DocCacheObj();

    private WordConvertManager() {

    }

    public static WordConvertManager getInstance() {
        if (_instance == null) {
            _instance = new WordConvertManager();
        }

        return _instance;
    }

    /**
     * Returns the HTML page path on success, the type-error code string when the bytes cannot be
     * parsed as the chosen format, and an empty string for bad input, unreadable files or any
     * other failure.
     */
    public String convert(String srcFilePath, byte[] content) {

        if ((srcFilePath == null || srcFilePath.isEmpty())
                && (content == null || (content.length == 0))) {
            // Invalid parameter
            Logger.error("doc", "Failure to convert : illegal parameter !");
            return"";
        }

        // Bytes passed in take precedence; the file is read only when none are given.
        if (content == null || content.length == 0) {
            content = FileSecurityDc.fsReadFile(srcFilePath);
            if (content == null) {
                Logger.error("doc", "Failure to read word file : "+srcFilePath);
                return"";
            }
            Logger.debug("doc", "vm free is : "+Runtime.getRuntime().freeMemory()+" file length is : "+content.length);
        }

        // The path is recorded before a generated name replaces a null path, so the cache object
        // keeps null for content that has no path.
        cacheObj.setFilePath(srcFilePath);
        cacheObj.setFileSize(content.length);
        // Content without a path is converted under a generated name.
        if(srcFilePath == null){
            srcFilePath = FileInfoHelper.generateTempFileName();
        }
        // A trailing ".aof" is stripped first so the real extension decides the format, e.g.
        // "plan.docx.aof" becomes "plan.docx" and takes the 2007 path.
        if(srcFilePath.endsWith(".aof")){
            srcFilePath = srcFilePath.substring(0, srcFilePath.lastIndexOf(".aof"));
        }
        FileInfoHelper fileHelper = new FileInfoHelper(srcFilePath);
        // The resource directory must exist before the engines save pictures and the page into it.
        DCResourceManager.getInstance().createResDir(fileHelper.getTempFileName(), null);
        try {
            // ".docx" in any case takes the 2007 path. Every other extension, including none, is
            // parsed as a 2003 document.
            if (FileInfoHelper.docxFileExtName.equalsIgnoreCase(fileHelper
                    .getFileExtName())) {
                if (convertWord2007(fileHelper, content)) {
                    cacheObj.setFinish(true);
                    if (DocUtil.isUseCache == true) {
                        DocUtil.addDocCache(cacheObj);
                    }
                    return fileHelper.getHtmlFilePath();
                }
            } else {
                if (convertWord2003(fileHelper, content)) {
                    cacheObj.setFinish(true);
                    if (DocUtil.isUseCache == true) {
                        DocUtil.addDocCache(cacheObj);
                    }
                    return fileHelper.getHtmlFilePath();
                }
            }
        } catch (WordException e) {
            // Parse failures wrapped by the convert methods arrive here; this handler comes before
            // the general Exception handler because WordException is unchecked.
            Logger.error("doc", "Failure to parse word file "+ExceptionHelper.getExceptionInfo(e));
            return ErrorCode.TYPE_ERROR_OR_HALF_BAKED.getCodeResult();
        } catch (IOException e) {
            Logger.error("doc", "word dc abnormity : "+ExceptionHelper.getExceptionInfo(e));
        } catch (Exception e) {
            Logger.error("doc", "word dc abnormity : "+ExceptionHelper.getExceptionInfo(e));
        } catch (Throwable e) {
            // Throwables such as out-of-memory errors are logged and raise the memory alert
            // instead of propagating.
            Logger.error("doc","a Throwable is catched!");
            DocUtil.getMemoryAlert();
        } 
        
        return "";
    }

    public void releaseFileResource(String destFileName) {
        // destFileName goes through the same naming as convert, so the HTML file and media folder
        // deleted here are the ones derived from that name.
        FileInfoHelper fileHelper = new FileInfoHelper(destFileName);
        File destHtmlFile = new File(fileHelper.getHtmlFilePath());
        FileInfoHelper.deleteFileOrDir(destHtmlFile);
        File mediaPath = new File(fileHelper.getAbsoluteMediaFilePath());
        FileInfoHelper.deleteFileOrDir(mediaPath);
    }

    protected boolean convertWord2007(FileInfoHelper fileHelper, byte[] content)
            throws ParserConfigurationException, IOException,
            TransformerException {
        // The empty DOM that the XWPF engine fills.
        Document htmlDocument = DocumentBuilderFactory.newInstance()
                .newDocumentBuilder().newDocument();
        XWPFDocument wordDocument = null;
        InputStream inStream = new ByteArrayInputStream(content);
        try {
            // Any failure to open the package is rethrown as WordException so that convert can
            // report it as a type error.
            wordDocument = new XWPFDocument(inStream);
        } catch (IOException e) {
            throw new WordException(e);
        }catch (POIXMLException e){
        	throw new WordException(e);
        }catch(Exception e){
        	throw new WordException(e);
        }
        
        // The byte stream is closed once the document is built; a close failure is only logged.
        if (inStream != null) {
            try {
                inStream.close();
            } catch (IOException e) {
                Logger.error("doc", "Failure to close inStream !");
            }
        }
        content = null;

        boolean succ = XWPFConvertEngine.newInstance().processDocument(
                wordDocument, htmlDocument, fileHelper);

        if (!succ) {
            return false;
        }

        // The page is saved under the temporary name, which is the file name with its extension.
        outputHtmlFile(htmlDocument, fileHelper.getTempFileName());

        return true;
    }

    protected boolean convertWord2003(FileInfoHelper fileHelper, byte[] content)
            throws ParserConfigurationException, TransformerException,
            IOException {
        Document htmlDocument = DocumentBuilderFactory.newInstance()
                .newDocumentBuilder().newDocument();
        HWPFDocument wordDocument = null;
        InputStream inStream = new ByteArrayInputStream(content);

        try {
            wordDocument = new HWPFDocument(inStream);
        } catch (IOException e) {
            throw new WordException(e);
        }catch (POIXMLException e){
        	throw new WordException(e);
        }catch(Exception e){
        	throw new WordException(e);
        }catch (Throwable e) {
            Logger.error("doc","a Throwable is catched!");
            DocUtil.getMemoryAlert();
        }
        if (inStream != null) {
            try {
                inStream.close();
            } catch (IOException e) {
                Logger.error("doc", "Failure to close inStream !");
            }
        }
        content = null;

        boolean succ = HWPFConvertEngine.newInstance().processDocument(
                wordDocument, htmlDocument, fileHelper);

        if (!succ) {
            return false;
        }

        outputHtmlFile(htmlDocument, fileHelper.getTempFileName());

        return true;
    }

    
    /**
     * Serializes the DOM as indented HTML 4.0 in GB2312 encoding into memory, then hands the bytes
     * to savePage under destHtmlFile; the buffer is closed even when serialization throws.
     */
    protected void outputHtmlFile(Document htmlDocument, String destHtmlFile)
            throws TransformerException, IOException {
        ByteArrayOutputStream out = null;
        try {

            DOMSource domSource = new DOMSource(htmlDocument);
            out = new ByteArrayOutputStream();
            Transformer serializer = TransformerFactory.newInstance()
                    .newTransformer();
            serializer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            serializer.setOutputProperty(OutputKeys.INDENT, "yes");
            serializer.setOutputProperty(OutputKeys.METHOD, "html");
            serializer.setOutputProperty(OutputKeys.VERSION, "4.0");
            serializer.transform(domSource, new StreamResult(out));
            DCResourceManager.getInstance().savePage(destHtmlFile, null, out.toByteArray());
        } finally {
            if (out != null) {
                out.close();
            }

        }

    }

}
