package com.huawei.svn.hiwork.dc.util;

/**
 * Classifies package part names by path prefix. slideCount is one static value shared by every
 * caller.
 */
public class POIHelper implements POIResource {

	 private static int slideCount = 0;
	   
	   /**
	    * A null name gives false. Only names under PPT_TAG are checked; Excel and Word names
	    * always give false.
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
	    * Same rules as isRelationRejectPart, but uses the longer pptOtherRejectPart list.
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
}
