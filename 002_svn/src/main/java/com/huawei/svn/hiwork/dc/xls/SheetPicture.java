package com.huawei.svn.hiwork.dc.xls;

import org.apache.poi.POIXMLDocumentPart;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFPicture;
import org.apache.poi.hssf.usermodel.HSSFShape;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.PictureData;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFPictureData;
import org.apache.poi.xssf.usermodel.XSSFShape;
import org.apache.poi.xssf.usermodel.XSSFSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture placed on a sheet: its data, an id naming its file, and the cells (with offsets) it
 * spans.
 */
public class SheetPicture implements PictureData {

    private final PictureData data;

    private final String imgId;

    private final ClientAnchor anchor;

    private SheetPicture(PictureData data, String imgId, ClientAnchor anchor) {
        this.data = data;
        this.imgId = imgId;
        this.anchor = anchor;
    }

    /**
     * The pictures of the sheet's drawing, in drawing order.
     */
    public static List<SheetPicture> getAllPictures(Sheet sheet) {
        List<SheetPicture> pictures = new ArrayList<SheetPicture>();
        if (sheet instanceof XSSFSheet) {
            for (POIXMLDocumentPart part : ((XSSFSheet) sheet).getRelations()) {
                if (part instanceof XSSFDrawing) {
                    for (XSSFShape shape : ((XSSFDrawing) part).getShapes()) {
                        if (shape instanceof XSSFPicture) {
                            XSSFPictureData pd = ((XSSFPicture) shape).getPictureData();
                            String name = pd.getPackagePart().getPartName().getName();
                            String id = name.substring(name.lastIndexOf('/') + 1).replaceAll("\\..*$", "");
                            pictures.add(new SheetPicture(pd, id, (ClientAnchor) shape.getAnchor()));
                        }
                    }
                }
            }
        } else if (sheet instanceof HSSFSheet) {
            HSSFPatriarch patriarch = ((HSSFSheet) sheet).getDrawingPatriarch();
            if (patriarch != null) {
                for (HSSFShape shape : patriarch.getChildren()) {
                    if (shape instanceof HSSFPicture && shape.getAnchor() instanceof HSSFClientAnchor) {
                        HSSFPicture pic = (HSSFPicture) shape;
                        pictures.add(new SheetPicture(pic.getPictureData(), String.valueOf(pic.getPictureIndex()),
                                (HSSFClientAnchor) shape.getAnchor()));
                    }
                }
            }
        }
        return pictures;
    }

    public byte[] getData() {
        return data.getData();
    }

    public String suggestFileExtension() {
        return data.suggestFileExtension();
    }

    public String getMimeType() {
        return data.getMimeType();
    }

    public String getImgId() {
        return imgId;
    }

    public int getFromCol() {
        return anchor.getCol1();
    }

    public int getFromRow() {
        return anchor.getRow1();
    }

    public long getFromColOff() {
        return anchor.getDx1();
    }

    public long getFormRowOff() {
        return anchor.getDy1();
    }

    public int getToCol() {
        return anchor.getCol2();
    }

    public int getToRow() {
        return anchor.getRow2();
    }

    public long getToColOff() {
        return anchor.getDx2();
    }

    public long getToRowOff() {
        return anchor.getDy2();
    }
}
