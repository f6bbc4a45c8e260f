/*
 * Lazily built table that maps bullet characters read from a document to the characters shown in
 * their place.
 */
package com.huawei.svn.hiwork.dc.util;

import java.util.HashMap;
import java.util.Map;

public class ResourceHelper {

	   private static Map<String, String> buCharMap = new HashMap<String, String>();
	   
	   public static Map<String, String> getBuCharMap() {
	       // The map is filled on the first call, while it is still empty; later calls return the
	       // same instance, so a change made by one caller is seen by all.
	       if (buCharMap.isEmpty()) {
	           initBuCharMap();
	       }
	       return buCharMap;
	   }
	   
	   private static void initBuCharMap() {
	       buCharMap.put("u", "◆");
	       buCharMap.put("p", "□");
	       buCharMap.put("ü", "√");
	       buCharMap.put("Ø", ">");
	       buCharMap.put("\u2022", "\u2022");
	       buCharMap.put("n", "■");
	       buCharMap.put("l", "●");
	       buCharMap.put("»", "»");
	       buCharMap.put("-", "-");
	   }
}
