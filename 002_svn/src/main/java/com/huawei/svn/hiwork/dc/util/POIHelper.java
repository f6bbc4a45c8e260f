/*
 * Static helpers over Apache POI package parts: prefix tests that decide whether a part name falls
 * in one of the presentation reject lists, a shared slide counter, chart lookup for Word and Excel
 * parts, and a search for the drawing element that wraps a Word picture. The reject tests read
 * their prefixes from the implemented POIResource constants, and both use the same shape: a part
 * tag first, then a prefix match against a list. The slide counter is plain static state, so its
 * value is whatever the last setSlideCount call stored.
 */
package com.huawei.svn.hiwork.dc.util;

import android.graphics.Bitmap;
import com.huawei.svn.log.Logger;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import org.apache.poi.POIXMLDocumentPart;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackageRelationship;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFChart;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFRelation;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xwpf.usermodel.XWPFPicture;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDrawing;
import org.w3c.dom.Node;

public class POIHelper implements POIResource {

	 /**
	  * Process-wide counter shared by every caller; it starts at zero and changes only through
	  * setSlideCount.
	  */
	 private static int slideCount = 0;
	   
	   /**
	    * Returns true only for names under the presentation tag that begin with an entry of
	    * pptRelationRejectPart, e.g. "/ppt/notesSlides/notesSlide1.xml"; null, Excel, Word and any
	    * other name give false.
	    */
	   public static boolean isRelationRejectPart(String partName) {
	       boolean result = false;
	       if (partName == null) {
	           return result;
	       }
	       
	       if (partName.startsWith(PPT_TAG)) {
	           for (String part : pptRelationRejectPart) {
	               if (partName.startsWith(part)) {
	                   return true;
	               }
	           }
	       } else if (partName.startsWith(EXCEL_TAG)) {
	           
	       } else if (partName.startsWith(WORD_TAG)) {
	           
	       }
	       
	       return result;
	   }
	   
	   /**
	    * Same prefix test as isRelationRejectPart but against the longer pptOtherRejectPart list,
	    * so "/ppt/embeddings/oleObject1.bin" is rejected here but not there.
	    */
	   public static boolean isOtherRejectPart(String partName) {
	       boolean result = false;
	       if (partName == null) {
	           return result; 
	       }
	       
	       if (partName.startsWith(PPT_TAG)) {
	           for (String part : pptOtherRejectPart) {
	               if (partName.startsWith(part)) {
	                   return true;
	               }
	           }
	       } else if (partName.startsWith(EXCEL_TAG)) {
	           
	       } else if (partName.startsWith(WORD_TAG)) {
	           
	       }
	       return result;
	   }
	   
	   public static int getSlideCount() {
	       return slideCount;
	   }
	   
	   public static void setSlideCount(int slideCount) {
	       POIHelper.slideCount = slideCount;
	   }

	   /**
	    * The charts a docx holds, in the order of its relations (POI 3.9 reads chart parts as
	    * plain parts; each becomes an XSSFChart over its part).
	    */
	   public static List<XSSFChart> getCharts(POIXMLDocumentPart doc) {
	       List<XSSFChart> charts = new ArrayList<XSSFChart>();
	       // Only relations whose type equals the chart relation type become charts; a chart whose
	       // construction fails is logged and skipped, so the list can hold fewer charts than the
	       // document has.
	       for (POIXMLDocumentPart part : doc.getRelations()) {
	           PackageRelationship rel = part.getPackageRelationship();
	           if (rel != null && XSSFRelation.CHART.getRelation().equals(rel.getRelationshipType())) {
	               try {
	                   // The constructor taking a part and a relation is looked up reflectively,
	                   // and setAccessible lets the call succeed even if that constructor is not
	                   // public.
	                   Constructor<XSSFChart> ctor = XSSFChart.class
	                       .getDeclaredConstructor(PackagePart.class, PackageRelationship.class);
	                   ctor.setAccessible(true);
	                   charts.add(ctor.newInstance(part.getPackagePart(), rel));
	               } catch (Exception e) {
	                   Logger.error("doc", "Failure to read chart " + rel.getTargetURI() + " : " + e);
	               }
	           }
	       }
	       return charts;
	   }

	   /**
	    * The charts of an xlsx sheet drawn as bitmaps; other sheets have none.
	    */
	   public static List<Bitmap> getAllCharts(Sheet sheet) {
	       // Charts from every drawing related to the sheet are gathered in relation order and
	       // handed together to ChartHelper; a sheet that is not an XSSFSheet passes an empty
	       // list.
	       List<XSSFChart> charts = new ArrayList<XSSFChart>();
	       if (sheet instanceof XSSFSheet) {
	           for (POIXMLDocumentPart part : ((XSSFSheet) sheet).getRelations()) {
	               if (part instanceof XSSFDrawing) {
	                   charts.addAll(((XSSFDrawing) part).getCharts());
	               }
	           }
	       }
	       return ChartHelper.getAllCharts(charts);
	   }

	   /**
	    * The drawing of the run that holds the picture.
	    */
	   public static CTDrawing getCTDrawing(
	           XWPFRun run, XWPFPicture picture) {
	       // For each drawing of the run, climbs from the picture's DOM node through its
	       // ancestors; the first drawing whose node lies on that chain encloses the picture, and
	       // null means no drawing of the run does.
	       for (CTDrawing drawing : run.getCTR().getDrawingList()) {
	           for (Node n = picture.getCTPicture().getDomNode(); n != null; n = n.getParentNode()) {
	               if (n == drawing.getDomNode()) {
	                   return drawing;
	               }
	           }
	       }
	       return null;
	   }
}
