/*
 * Turns the VML children of a Word picture into HTML. vmlChildNodeFactory builds each child into
 * an IGeometry, which is drawn into its own buffered image. That image is written to the temp
 * directory as a PNG and referenced from an img element appended to the given parent. A shape that
 * carries textboxes is emitted instead as a styled div holding its joined text. Shapetype
 * definitions are not drawn; they are kept in a map keyed by "#" plus their id. VmlGroup calls
 * back into the factory for its own children, which gives the recursion over nested groups.
 */
package com.huawei.svn.hiwork.dc.word.vml;

import com.huawei.svn.hiwork.dc.word.FileInfoHelper;
import com.huawei.svn.hiwork.dc.word.XWPFConvertEngine;
import com.huawei.svn.hiwork.dc.word.XWPFDocumentFacade;
import com.huawei.svn.iweb.android.awt.ImageIO;
import com.huawei.svn.log.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTxbxContent;
import org.w3c.dom.Element;

import schemasMicrosoftComVml.CTGroup;
import schemasMicrosoftComVml.CTOval;
import schemasMicrosoftComVml.CTRect;
import schemasMicrosoftComVml.CTRoundRect;
import schemasMicrosoftComVml.CTShape;
import schemasMicrosoftComVml.CTShapetype;
import schemasMicrosoftComVml.CTTextbox;

/**
 * 图形工厂，负责创建图形和转换图形的功能
 * 
 */
public class GeometryBuilder {

    // 保存到临时目录的图片类型
    private static final String imageType = "png";

    // 转换引擎
    private XWPFConvertEngine _converter;

    // 提供文件帮助类
    private FileInfoHelper _fileHelper;

    // DOM文档化简工厂
    private XWPFDocumentFacade _htmlDocumentFacade;

    /**
     * Shapetype definitions seen so far, keyed by "#" plus the shapetype id. The map is filled
     * only as vmlChildNodeFactory meets them in document order, so a lookup finds a definition
     * only after it has been registered.
     */
    private Map<String, CTShapetype> shapetypeMap = new HashMap<String, CTShapetype>();

    /**
     * Caches the file helper and HTML facade from the engine. The margin getters below keep
     * delegating to the engine, so they read its section margins at the time of the call.
     */
    public GeometryBuilder(XWPFConvertEngine converter) {
        _converter = converter;
        _fileHelper = converter.getFileHelper();
        _htmlDocumentFacade = converter.getHtmlDocumentFacade();
    }

	public double getSectMarginLeftPx() {
        return _converter.getSectMarginLeftPx();
    }

    public double getSectMarginTopPx() {
        return _converter.getSectMarginTopPx();
    }

    public void handleCTPicture(CTPicture ctPicture, Element parentElement) {

        // Each direct child is handled on its own. Elements of other kinds give a null geometry
        // and are skipped, and shapetypes are only registered and produce no output.
        for (XmlObject obj : ctPicture.selectPath("*")) {

            /**
             * CTRect CTOval: CTRoundRect: CTShape: CTGroup: CTShapetype
             */
            Logger.debug("doc", "vml type : " + obj.getClass());

            // A null parent marks a top-level geometry, which allocates its own buffered image
            // instead of sharing a parent's.
            IGeometry geom = this.vmlChildNodeFactory(obj, null);

            if (geom != null) {
                // draw must run before saveGeometry, because saveGeometry writes out the image
                // that draw filled in.
                geom.draw();
                saveGeometry(geom, parentElement);
            }
        }
    }

    /**
     * 判断vml子节点的名字，并调用对应的构造方法
     */
    public IGeometry vmlChildNodeFactory(XmlObject obj, IGeometry parent) {
        // Stays null for shapetypes and unrecognised elements, which callers treat as nothing to
        // draw. VmlGroup passes itself as parent, so nested shapes share its image and coordinate
        // system.
        IGeometry geometry = null;
        if (obj instanceof CTRect) {
            geometry = new VmlRect(obj, parent, this);
        } else if (obj instanceof CTOval) {
            geometry = new VmlOval(obj, parent, this);
        } else if (obj instanceof CTRoundRect) {
            geometry = new VmlRoundRect(obj, parent, this);
        } else if (obj instanceof CTShape) {
            geometry = new VmlShape(obj, parent, this);
        } else if (obj instanceof CTGroup) {
            geometry = new VmlGroup(obj, parent, this);
        } else if (obj instanceof CTShapetype) {
            CTShapetype ctShapetype = (CTShapetype) obj;
            this.putCTShapetype(ctShapetype.getId(), ctShapetype);
        }

        return geometry;
    }

    /**
     * 保存图形，并打印风格属性
     */
    private void saveGeometry( IGeometry geom, Element parentElement) {

        // step1. 保存文件
        try {
            // The PNG name depends only on the geometry id: "vml" plus the id plus ".png". An
            // IOException is only printed, and the HTML built below still refers to the file name.
            ImageIO.write(geom.getBufferImage(), // image
                imageType, // imageTyp
                _fileHelper.getTempFileName(), // outputDir
                "vml" + geom.getId() + "." + imageType); // filename
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Built from the relative media path rather than the temp directory, because this is the
        // path the HTML references.
        StringBuilder fileName = new StringBuilder();
        fileName.append(_fileHelper.getRelativeMediaFilePath());
        fileName.append(File.separator);
        fileName.append("vml");
        fileName.append(geom.getId());
        fileName.append(".").append(imageType);

        // A shape with at least one textbox is rendered as a text div instead of an image, and the
        // PNG written above is then not referenced.
        if (geom instanceof VmlShape) {
            VmlShape vmlShape = (VmlShape) geom;
            CTShape ctShape = vmlShape.getShape();
            List<CTTextbox> textBoxs = ctShape.getTextboxList();
            if (textBoxs != null && textBoxs.size() != 0) {
                StringBuffer style = new StringBuffer();
                StringBuffer context = new StringBuffer();


                // The text of every run in every paragraph of every textbox is joined with no
                // separator, e.g. paragraphs "ab" and "cd" give "abcd".
                for (CTTextbox textbox : textBoxs) {
                    CTTxbxContent content = textbox.getTxbxContent();
                    if (content != null) {
                        List<CTP> pList = content.getPList();
                        for (CTP p : pList) {
                            List<org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR> rList = p.getRList();
                            for (CTR r : rList) {
                                List<CTText> tList = r.getTList();                                
                                for (CTText text : tList) {
                                    if (text != null) {
                                        context.append(text.getStringValue());
                                    }
                                }
                            }
                        }
                    }
                }
                
                // 打印到html
                Element div = _htmlDocumentFacade.createBlock();

                // 将图片信息传递出去
                String shapeStyle = ctShape.getStyle();

                // The div size comes from the drawn image: its pixel width and height are written
                // with a pt suffix.
                String width = new StringBuilder() .append(geom.getBufferImage().getWidth()).append("pt").toString();
                String height = new StringBuilder().append(geom.getBufferImage().getHeight()).append("pt").toString();
                String marginLeft = "0pt";
                String marginTop = "0pt";
                // Only margin-left and margin-top are taken from the shape's own style, and each
                // defaults to 0pt when absent. When a key appears twice, the later one wins.
                for (String attr : shapeStyle.split(";")) {
                    String[] value = attr.split(":");
                    
                    if ("margin-left".equals(value[0])) {
                        System.out.println("marginLeft:" + value[1]);
                        marginLeft = value[1];
                    }
                    
                    if ("margin-top".equals(value[0])) {
                        System.out.println("marginTop:" + value[1]);
                        marginTop = value[1];
                    }
                }

                style.append(new StringBuilder().append("margin-left:").append(marginLeft).append(";").toString());

                style.append(new StringBuilder().append("margin-top:").append(marginTop).append(";").toString());

                style.append(new StringBuilder().append("width:").append(width).append(";").toString());

                style.append(new StringBuilder().append("height:").append(height).append(";").toString());

                div.setAttribute("style", style.toString());
                div.setTextContent(context.toString());
                parentElement.appendChild(div);
                return;
            }


        }
        // Geometries without textboxes become an img whose style comes from getHtmlStyle, which
        // adds the section margins for absolutely positioned shapes.
        String imgName = fileName.toString();
        Logger.debug("doc","save geometry img Name is : " + imgName);
        Element img = _htmlDocumentFacade.createImage(imgName);
        parentElement.appendChild(img);
        img.setAttribute("style", geom.getHtmlStyle());
    }

    /**
     * The "#" prefix is added here but not in getCTShapetype, so lookups must pass the id with its
     * leading "#", e.g. id "abc" is found only under "#abc".
     */
    public void putCTShapetype(String typeId, CTShapetype ctShapetype) {

        shapetypeMap.put("#" + typeId, ctShapetype);
    }

    public CTShapetype getCTShapetype(String typeId) {
        return shapetypeMap.get(typeId);
    }
}
