/*
 * Gives each distinct CSS text a short class name under a per-element prefix and writes the
 * collected rules as one stylesheet. Names count up from 1 within each prefix, so the first new
 * style under "p" is "p1" and the next distinct one is "p2". Repeating a style reuses its class. A
 * separate map keeps style builders by style id for callers to store and fetch.
 */
package com.huawei.svn.hiwork.dc.word;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class XWPFStylesHelper {
	public static final String CSS_PREFIX_PARAGRAPH  = "p";
	public static final String CSS_PREFIX_DIV = "d";
	public static final String CSS_PREFIX_SPAN = "s";
	public static final String CSS_PREFIX_BODY = "b";
	public static final String CSS_PREFIX_HYPERLINK = "a";
	public static final String CSS_PREFIX_IMAGE = "i";
	public static final String CSS_PREFIX_TABLE = "t";
	public static final String CSS_PREFIX_TABLEROW = "r";
	public static final String CSS_PREFIX_TABLECELL = "td";
	public static final String CSS_PREFIX_NUMBERING = "n";
	
	private Map<String, Map<String, String>> stylesheet = new LinkedHashMap<>();
	private Map<String, XWPFStyleBuilder> stylesheetIdMap = new LinkedHashMap<>();

	public XWPFStyleBuilder getStyleBuilderById(String styleId) {
		return stylesheetIdMap.get(styleId);
	}

	public void  putStyleBuilder(String styleId, XWPFStyleBuilder styleBuilder) {
		stylesheetIdMap.put(styleId, styleBuilder);
	}

	/**
	 * An empty style adds no class. Otherwise the class is appended after any existing classes,
	 * separated by a space.
	 */
	public void addStyleClassToElement(Element curElement, String classNamePrefix, String style) {
		if (!XWPFToHtmlUtils.isEmpty(style)) {
			String exising = curElement.getAttribute("class");
			String addition = getOrCreateCssClass(classNamePrefix, style);
			curElement.setAttribute("class", XWPFToHtmlUtils.isEmpty(exising) ? addition : exising + " " + addition);
		}
	}
	
	public String getOrCreateCssClass(String classNamePrefix, String style) {
		if (!stylesheet.containsKey(classNamePrefix)) {
			stylesheet.put(classNamePrefix, new LinkedHashMap<String, String>(1));
		}
		Map<String, String> styleToClassName = stylesheet.get(classNamePrefix);
		String knownClass = styleToClassName.get(style);
		if (knownClass == null) {
			// The size before insertion plus one keeps names unique within a prefix, because
			// entries are never removed.
			String newClassName = classNamePrefix + (styleToClassName.size() + 1);
			styleToClassName.put(style, newClassName);
			knownClass = newClassName;
		}
		return knownClass;
	}
	
	/**
	 * Rules come out grouped by prefix, in order of first use, then by creation order within each
	 * prefix. The text starts with a newline and each rule ends with one.
	 */
	public String buildStylesheet(){
		StringBuilder stringBuilder = new StringBuilder("\n");
		for (Map<String, String> byPrefix : stylesheet.values()) {
			for (Map.Entry<String, String> byStyle : byPrefix.entrySet()) {
				String style = byStyle.getKey();
				String className = byStyle.getValue();
				stringBuilder.append(".");
				stringBuilder.append(className);
				stringBuilder.append("{");
				stringBuilder.append(style);
				stringBuilder.append("}\n");
			}
		}
		return stringBuilder.toString();
	}
}
