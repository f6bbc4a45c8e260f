/*
 * Holds CSS property and value pairs in insertion order and renders them as "name:value;" text.
 * putAll overwrites keys already present and ignores null.
 */
package com.huawei.svn.hiwork.dc.word;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class XWPFStyleBuilder implements Cloneable {
	private HashMap<String, String> attrsMap = new LinkedHashMap<>();

	public String get(String key){
		return attrsMap.get(key);
	}

	public void put(String key, String value){
		attrsMap.put(key, value);
	}

	public void putAll(XWPFStyleBuilder other) {
		if (other != null) {
			attrsMap.putAll(other.attrsMap);
		}
	}

	public int size() {
		return attrsMap.size();
	}

	/**
	 * An empty builder renders as "", which callers such as addStyleClassToElement treat as no
	 * style.
	 */
	public String toString() {
		StringBuilder  style = new StringBuilder("");
		for(String attr : attrsMap.keySet()){
			style.append(attr);
			style.append(":");
			style.append(attrsMap.get(attr));
			style.append(";");
		}
		return style.toString();
	}
}
