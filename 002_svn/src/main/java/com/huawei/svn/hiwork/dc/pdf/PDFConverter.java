package com.huawei.svn.hiwork.dc.pdf;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.huawei.svn.hiwork.dc.DCResourceManager;
import com.huawei.svn.hiwork.dc.DocConverter;
import com.huawei.svn.hiwork.dc.DocConverterInterface;
import com.huawei.svn.hiwork.dc.ppt.FramePage;
import com.huawei.svn.hiwork.dc.util.FileSecurityDc;
import com.huawei.svn.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Converts a PDF like a slide show: one PNG per page (drawn by the platform's PdfRenderer) in
 * the document's resource folder, shown by the paging frame page.
 */
public class PDFConverter implements DocConverterInterface {

    @Override
    public String convertDocument(final String filePath, final byte[] srcbytes) {
        byte[] content = srcbytes;
        if (content == null || content.length == 0) {
            content = FileSecurityDc.fsReadFile(filePath);
        }
        if (content == null) {
            Logger.error("doc", "Failure to read pdf file : " + filePath);
            return "";
        }

        String docName = filePath;
        if (docName.endsWith(".aof")) {
            docName = docName.substring(0, docName.lastIndexOf(".aof"));
        }
        docName = docName.substring(docName.lastIndexOf("/") + 1);
        int pos = docName.lastIndexOf(".");
        String baseName = (-1 == pos) ? docName : docName.substring(0, pos);
        DCResourceManager.getInstance().createResDir(docName, null);

        // the renderer reads from a file descriptor: the content goes to a private temporary file
        File tmp = null;
        try {
            tmp = File.createTempFile("dc", ".pdf", DocConverter.getContext().getCacheDir());
            FileOutputStream out = new FileOutputStream(tmp);
            out.write(content);
            out.close();

            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(tmp, ParcelFileDescriptor.MODE_READ_ONLY));
            int pageCount = renderer.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(0xFFFFFFFF);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                bitmap.recycle();
                DCResourceManager.getInstance().saveResource(docName, null,
                        baseName + "-" + (i + 1) + FramePage.PICTURE_EXTENTION, png.toByteArray());
            }
            renderer.close();
            if (pageCount == 0) {
                return "NULL";
            }
            byte[] framePage = FramePage.createFramePage(docName, pageCount);
            return DCResourceManager.getInstance().savePage(docName, null, framePage);
        } catch (IOException e) {
            Logger.error("doc", "Failure to convert pdf : " + filePath + " " + e.getMessage());
        } catch (RuntimeException e) {
            Logger.error("doc", "Failure to convert pdf : " + filePath + " " + e);
        } finally {
            if (tmp != null) {
                tmp.delete();
            }
        }
        return "";
    }
}
