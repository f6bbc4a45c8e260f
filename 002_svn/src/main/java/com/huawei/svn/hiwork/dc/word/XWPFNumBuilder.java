/*
 * Builds the numbering text for one Word numbering instance. parse must run first: it resolves the
 * instance's abstract definition and wraps each of its levels in order, so a list index equals a
 * level number. outputLvlTxt then advances that level's counter, resets every deeper one and fills
 * the level text from the counters.
 */
package com.huawei.svn.hiwork.dc.word;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.util.POILogFactory;
import org.apache.poi.util.POILogger;
import org.apache.poi.xwpf.usermodel.XWPFAbstractNum;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAbstractNum;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNum;

public class XWPFNumBuilder {

	private static final POILogger _logger = POILogFactory.getLogger(XWPFNumBuilder.class);

	private XWPFNumsHelper numsHelper = null;

	private CTNum ctNum = null;
	private CTAbstractNum ctAbstractNum = null;

	/**
	 * Level wrappers in the abstract definition's order; the list stays empty until parse
	 * succeeds, so every level lookup before then returns null.
	 */
	private ArrayList<XWPFNumLevel> ctLevelArray = new ArrayList<XWPFNumLevel>();

	public XWPFNumBuilder(XWPFNumsHelper helper, CTNum ctNum) {
		this.numsHelper = helper;
		this.ctNum = ctNum;
	}
	

	public boolean parse(){
		// Returns false, leaving no levels, when the instance has no abstract id or when the
		// numbering holds no definition for that id.
		if (ctNum.getAbstractNumId() == null) {
            _logger.log(POILogger.WARN, "ctNum.getAbstractNumId() failed");
            return false;
		}else{
            BigInteger abstractId = ctNum.getAbstractNumId().getVal();
            XWPFAbstractNum xAbstractNum = this.numsHelper.getNumbing().getAbstractNum(abstractId);
            if(xAbstractNum == null){
				_logger.log(POILogger.WARN, "numsHelper.getNumbing().getAbstractNum(abstractId) failed");
				return false;
            }else{
                ctAbstractNum = xAbstractNum.getCTAbstractNum();
                for(CTLvl ctLvl : ctAbstractNum.getLvlList()){
                	XWPFNumLevel numLvl = new XWPFNumLevel(ctLvl);
                	this.ctLevelArray.add(numLvl);
                }
            }
		}
		
		return true;
	}
	

	public CTNum getCTNum() {
		return this.ctNum;
	}
	
	public CTAbstractNum getCTAbstractNum(){
		return this.ctAbstractNum;
	}
	

	/**
	 * Returns the level's CSS style, or null when the level is out of range or its slot is null.
	 */
	public String getLvlStyle(int iLevel) {
		if (iLevel<0 || this.ctLevelArray.size() <= iLevel){
			_logger.log(POILogger.WARN,"iLevel=",iLevel," size=",this.ctLevelArray.size() );
			return null;
		}
		
		XWPFNumLevel xLvl = this.ctLevelArray.get(iLevel);
		if(xLvl == null){
			_logger.log(POILogger.WARN,"xLvl is empty");
			return null;
		}
		
		return xLvl.getCssStyle();
	}

	/**
	 * Returns null for an out-of-range level or for empty level text; in the second case the
	 * counters have already changed.
	 */
	public String outputLvlTxt(int iLevel) {
		if (iLevel<0 || this.ctLevelArray.size() <= iLevel){
			_logger.log(POILogger.WARN,"iLevel=",iLevel," size=",this.ctLevelArray.size() );
			return null;
		}
		
		StringBuilder fmtBuilder = new StringBuilder("");
		
		// 当前级别计数器加1
		XWPFNumLevel xLvl = this.ctLevelArray.get(iLevel);
		xLvl.counterInc();

		// 下级别计数器复位
		for(int i= iLevel+1; i< this.ctLevelArray.size(); i++){
			XWPFNumLevel oneLvl = this.ctLevelArray.get(i);
			oneLvl.counterReset();
		}
		
		String lvlTxt = xLvl.getlvlText();
		if(XWPFToHtmlUtils.isEmpty(lvlTxt)){
			_logger.log(POILogger.WARN,"lvlTxt is empty");
			return null;
		}
		
		// 24 is the bullet number format
		if(xLvl.getNumFmt() != 24){
			// Level text such as "%1.%2."
			// Extract "%2", "%3"
			Pattern p=Pattern.compile("(%\\d+)");

			// Each %N token is replaced in place and the text between tokens is kept, e.g.
			// "%1.%2." becomes level 0's text, ".", level 1's text and ".".
			Matcher m=p.matcher(lvlTxt);
			
			// 找到一个替换一个, 找不到就原样输出
			int lastEnd = 0;
			while (m.find()) {
				// Text before the token
				String preStr = lvlTxt.substring(lastEnd, m.start());

				// Position after the token
				lastEnd = m.end();
				
				if(XWPFToHtmlUtils.isNotEmpty(preStr)){
					fmtBuilder.append(preStr);
				}
				
				// 置换
				fmtBuilder.append( this.getFmtByToken(m.group()));
			}

			// Text after the last token
			String postStr = lvlTxt.substring(lastEnd);
			if(XWPFToHtmlUtils.isNotEmpty(postStr)){
				fmtBuilder.append(postStr);
			}
		}else{
			fmtBuilder.append(xLvl.toString());
		}
		
		// A space always follows the number so it stands apart from the paragraph text.
		fmtBuilder.append(" ");
		return fmtBuilder.toString();
	}
	
	
	private String getFmtByToken(String token){
		String intStr = token.substring(1);
		// The digits after % give a one-based level, e.g. "%2" reads level 1; "%0", or a level
		// past the last one, yields an empty string.
		int index = Integer.valueOf(intStr).intValue();

		// index从1开始
		index--;
		
		if (index < 0 || index>=this.ctLevelArray.size()){
			_logger.log(POILogger.WARN,"index=%d",index);
			return "";
		}
		
		return this.ctLevelArray.get(index).toString();	
	}
}
