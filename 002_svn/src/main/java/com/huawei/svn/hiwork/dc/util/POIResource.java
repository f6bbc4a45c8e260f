/*
 * Part-name prefixes for Word, Excel and presentation packages, plus the presentation prefixes
 * that POIHelper's reject checks match against.
 */
package com.huawei.svn.hiwork.dc.util;

public interface POIResource {

	String WORD_TAG = "/word";
	String EXCEL_TAG = "/xl";
	String PPT_TAG = "/ppt";
	String PPT_SLIDE_TAG = "/ppt/slides/slide";
	String[] pptRelationRejectPart = new String[] { "/ppt/notesSlides/",
			"/ppt/notesMasters" };
	String[] pptOtherRejectPart = new String[] { "/ppt/notesSlides/",
			"/ppt/notesMasters", "/ppt/embeddings/" };
}
