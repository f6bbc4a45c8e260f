/*
 * Converts a WMF picture, given as bytes or read from a file path, into gzip-compressed SVG bytes.
 * WmfParser replays the records into an SvgGdi, and the resulting DOM document is serialized with
 * an SVG 1.0 doctype through a GZIPOutputStream into memory.
 */
package com.huawei.svn.hiwork.dc.image;

import net.arnx.wmf2svg.gdi.svg.SvgGdi;
import net.arnx.wmf2svg.gdi.svg.SvgGdiException;
import net.arnx.wmf2svg.gdi.wmf.WmfParseException;
import net.arnx.wmf2svg.gdi.wmf.WmfParser;
import com.huawei.svn.hiwork.dc.util.FileSecurityDc;
import com.huawei.svn.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/*
 *图片相关工具类
 */
public class ImageUtil {

    public static byte[] wmf2svgz(String filepath, byte[] data) throws SvgGdiException, IOException, WmfParseException, TransformerException{
        
        byte[] svgzData;
        InputStream in;
        WmfParser parser;
        SvgGdi gdi;
        Document document;
        ByteArrayOutputStream byteArrayOutputStream;
        GZIPOutputStream gzip;
        
        // Returns null only when both the path and the data are missing or empty. Supplied data
        // takes precedence over the path.
        if ((filepath == null || filepath.isEmpty()) && (data == null || data.length == 0)){
            Logger.error("doc", "ImageUtil wmf to svgz Param Error !");
            return null; 
        }

        if (data == null || data.length == 0){
            data =  FileSecurityDc.fsReadFile(filepath);
        }

        in = new ByteArrayInputStream(data);
        parser = new WmfParser();
        gdi = new SvgGdi(false);
        document = gdi.getDocument();
        // Parsing fills the document fetched from gdi above, so the DOM is complete before it is
        // transformed.
        parser.parse(in, gdi);

        byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.flush();
        if (in != null){
            in.close();
        }
        gzip = new GZIPOutputStream(byteArrayOutputStream);   
        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer transformer = tf.newTransformer();
        transformer.setOutputProperty(OutputKeys.METHOD, "xml");
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, "-//W3C//DTD SVG 1.0//EN");
        transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, "http://www.w3.org/TR/2001/REC-SVG-20010904/DTD/svg10.dtd");
        // Indented UTF-8 XML is written straight into the gzip stream, so the SVG is never held
        // uncompressed.
        transformer.transform(new DOMSource(document), new StreamResult(gzip));
        gzip.flush();
        // Closing the gzip stream finishes it and writes the gzip trailer. The byte array must be
        // taken after this, or the data would be truncated.
        if(gzip!=null){
            gzip.close();
        }
        svgzData = byteArrayOutputStream.toByteArray();
        if (byteArrayOutputStream != null){
            byteArrayOutputStream.close();
        }
        return svgzData;            
    }

}
