/*
 * Caches one parsed numbering definition builder per numId, taken from the document's numbering
 * part. A builder is created on first request, given this helper and parsed, and it is stored only
 * when parsing succeeds. A failed parse is still returned to the caller but is built and parsed
 * again on the next request.
 */
package com.huawei.svn.hiwork.dc.word;

import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.poi.util.POILogFactory;
import org.apache.poi.util.POILogger;
import org.apache.poi.xwpf.usermodel.XWPFNum;
import org.apache.poi.xwpf.usermodel.XWPFNumbering;

public class XWPFNumsHelper {
	private static final POILogger _logger = POILogFactory.getLogger(XWPFNumsHelper.class);

	private Map<BigInteger , XWPFNumBuilder> numIdMap = new LinkedHashMap<>();
	private XWPFNumbering numbering;

	public XWPFNumsHelper(XWPFNumbering numbering) {
		this.numbering = numbering;
	}

	public XWPFNumBuilder getNumBuilderById(BigInteger numId) {
		XWPFNumBuilder builder = numIdMap.get(numId);

		if (null == builder) {
			XWPFNum xNum = numbering.getNum(numId);

			// An unknown numId returns null and logs a warning, and nothing is cached, so every
			// later lookup repeats the warning.
			if (null == xNum) {
				builder = null;
				_logger.log(POILogger.WARN, "numbering.getNum(numId) failed");
			} else {
				builder = new XWPFNumBuilder(this, xNum.getCTNum());
				if (builder.parse()) {
					numIdMap.put(numId, builder);
				}
			}
		}

		return builder;
	}

	public XWPFNumbering getNumbing() {
		return numbering;
	}
}
