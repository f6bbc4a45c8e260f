/*
 * Turns a parsed Word 97-2003 document into an HTML DOM and writes its pictures to the resource
 * store. POI's WordToHtmlConverter fills the DOM and asks the inner pictures manager for each
 * picture's source path. Every picture in the document's table is then saved under the file's
 * temporary name, with WMF images converted to compressed SVG so that the saved name matches the
 * one placed in the HTML.
 */
package com.huawei.svn.hiwork.dc.word;

import com.huawei.svn.hiwork.dc.DCResourceManager;
import com.huawei.svn.hiwork.dc.image.ImageUtil;
import net.arnx.wmf2svg.gdi.svg.SvgGdiException;
import net.arnx.wmf2svg.gdi.wmf.WmfParseException;
import com.huawei.svn.hiwork.dc.util.DocUtil;
import com.huawei.svn.log.Logger;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.converter.PicturesManager;
import org.apache.poi.hwpf.converter.WordToHtmlConverter;
import org.apache.poi.hwpf.usermodel.Picture;
import org.apache.poi.hwpf.usermodel.PictureType;
import org.w3c.dom.Document;

public class HWPFConvertEngine {    
    private HWPFConvertEngine() {
        
    }

    public static HWPFConvertEngine newInstance() {
        return new HWPFConvertEngine();
    }

    
    public boolean processDocument(HWPFDocument hwpf, Document htmlDocument, FileInfoHelper fileHelper) {
        // The converter writes into the caller's DOM, which the caller serializes afterwards.
        final WordToHtmlConverter wordToHtmlConverter = new WordToHtmlConverter(htmlDocument);
        wordToHtmlConverter.setPicturesManager(new HWPFPicturesManager(fileHelper));
        wordToHtmlConverter.processDocument(hwpf);
        // Pictures are saved from the full pictures table after conversion, apart from the paths
        // savePicture returned.
        List<Picture> allPictures = hwpf.getPicturesTable().getAllPictures();
        try{
        if (allPictures != null) {
            for (int i = 0; i < allPictures.size(); i++) {
                Picture pic = allPictures.get(i);
                if (pic != null) {
                    String picName = pic.suggestFullFileName();
                    byte[] content = pic.getContent();
                    Logger.debug("doc", "pic name is : "+picName);
                    // A WMF that converts gets its extension swapped, e.g. "image3.wmf" becomes
                    // "image3.svgz"; if conversion throws, the error is logged and the original
                    // bytes and name are kept.
                    if (PictureType.WMF.getExtension().equals(pic.suggestFileExtension())) {
                        try {
                            content = ImageUtil.wmf2svgz(null, content);
                            picName = picName.substring(0, picName.lastIndexOf("."))+".svgz";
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
                    DCResourceManager.getInstance().saveResource(fileHelper.getTempFileName(), null, picName, content);
                }
            }
        }
        }catch (Throwable e) {
            Logger.error("doc","a Throwable is catched!");
            DocUtil.getMemoryAlert();
        }
        return true;
    }
    
    protected class HWPFPicturesManager implements PicturesManager {
        
        private FileInfoHelper fileHelper = null;

        public HWPFPicturesManager(FileInfoHelper fileHelper) {
            this.fileHelper = fileHelper;
        }

        @Override
        public String savePicture(byte[] content, PictureType pictureType,
                String suggestedName, float widthInches, float heightInches) {
            StringBuilder fileBuilder = new StringBuilder();
            // The source is the relative media folder, a separator and the suggested name, e.g.
            // "report_res/image1.png"; a WMF name ends in ".svgz" to match what processDocument
            // saves.
            fileBuilder.append(fileHelper.getRelativeMediaFilePath());
            fileBuilder.append(File.separator);
            if (pictureType == PictureType.WMF && suggestedName != null) {
                suggestedName = suggestedName.substring(0, suggestedName.lastIndexOf("."))+".svgz";
            }
            fileBuilder.append(suggestedName);
            return fileBuilder.toString();
            
        }
        
    }
}
