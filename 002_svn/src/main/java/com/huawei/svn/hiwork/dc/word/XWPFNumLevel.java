/*
 * Turns one numbering level's settings into the label text for each list item. The constructor
 * reads the start value, the format code and the level's CSS once, and keeps a counter that
 * callers move with counterInc and counterReset. toString formats the current counter by the
 * format code, as decimal, Roman, letters, Chinese numerals or a bullet symbol. The static
 * converters fall back to plain decimal when a value is outside their range.
 */
package com.huawei.svn.hiwork.dc.word;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNumFmt;

public class XWPFNumLevel {
	/**
	 * Characters for the digits zero to nine, indexed by digit value.
	 */
	private static final String[] chineseNums = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
	/**
	 * Characters for the units by digit position: index 1 is ten, 2 hundred and 3 thousand. Index
	 * 0 is never used as a unit.
	 */
	private static final String[] chineseCarrys = new String[]{"零", "十", "百", "千"};
	/**
	 * Paired index by index with romanLetters and sorted in descending order, including the
	 * subtractive pairs, so a greedy walk gives canonical numerals.
	 */
	private static final int[]  romanNumbers = new int[]{1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};  
	private static final String[] romanLetters = new String[]{"m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix", "v", "iv", "i"};  

	/**
	 * Start value, 0 when the level sets none; the counter sits one below it until the first
	 * increment.
	 */
	private int iStart = 0;
	private int iCounter = 0;

	private CTLvl ctLvl;
	private String cssStyle = null;
	/**
	 * Format code that picks the branch in toString; it stays 1 (decimal) when the level has no
	 * usable numFmt.
	 */
	private int numFmt = 1;

	public XWPFNumLevel(CTLvl  ctLvl) {
		this.ctLvl = ctLvl;
		if (ctLvl.isSetStart()) {
			iStart = ctLvl.getStart().getVal().intValue();
			// Starting one below the start value makes the first counterInc yield the start value
			// itself.
			iCounter  = iStart - 1;
		}
		XWPFStyleBuilder styleBuilder = new XWPFStyleBuilder();
		XWPFToHtmlUtils.handleLvlStyle(this.ctLvl, styleBuilder);
		// The CSS text is built here once and cached, so later changes to the level do not reach
		// getCssStyle.
		cssStyle = styleBuilder.toString();
		CTNumFmt numFmt = ctLvl.getNumFmt();
		if (numFmt != null && numFmt.getVal() != null) {
			this.numFmt = numFmt.getVal().intValue();
		}
	}

	public CTLvl getCTLvl() {
		return ctLvl;
	}

	public String getlvlText() {
		return ctLvl.isSetLvlText() ? ctLvl.getLvlText().getVal() : null;
	}

	public void counterReset() {
		// Without a start value this resets to 0, not to iStart - 1, so the next increment gives
		// 1.
		iCounter = ctLvl.isSetStart() ? iStart - 1 : 0;
	}

	public void counterInc() {
		iCounter++;
	}

	public String getCssStyle() {
		return cssStyle;
	}

	public int getNumFmt() {
		return numFmt;
	}

	@Override
	public String toString() {
		// a counter that was never incremented starts at the start value
		if (iCounter ==  iStart - 1) {
			// This changes state: after it, the next counterInc goes from start to start + 1.
			iCounter = iStart; 
		}
		String s;

		// Codes with no case fall to default and print the raw counter. Code 1 gives the same text
		// through toDecimal.
		switch (this.numFmt) {
		default:
			s = Integer.toString(iCounter); break;
		case 1:
			s = XWPFNumLevel.toDecimal(iCounter); break;
		case 2:
			s = XWPFNumLevel.toUpperRoman(iCounter); break;
		case 3:
			s = XWPFNumLevel.toLowerRoman(iCounter); break;
		case 4:
			s = XWPFNumLevel.toUpperLetter(iCounter); break;
		case 5:
			s = XWPFNumLevel.toLowerLetter(iCounter); break;
		case 24:
			s = handleBullet(); break;
		case 40:
			s = XWPFNumLevel.toChineseCounting(iCounter); break;
		}

		return s;
	}

	public static String toUpperRoman(int counter){
		return toLowerRoman(counter).toUpperCase();
	}

	public static String toLowerRoman(int counter) {
		// Values of 4000 and over, zero and negatives have no form here and come back as decimal
		// digits.
		if(counter > 3999 || counter <= 0)
			return Integer.toString(counter);

		StringBuilder strBuilder = new StringBuilder();  
		int index = 0;  
		// Greedy walk: take the largest value that still fits as often as it fits, then move on.
		// For example, 1994 gives m, cm, xc, iv, which is "mcmxciv".
		while(counter > 0)
		{
			while(counter >= XWPFNumLevel.romanNumbers[index])
			{
				counter -= XWPFNumLevel.romanNumbers[index];  
				strBuilder.append(XWPFNumLevel.romanLetters[index]);  
			}

			++index;
		}

		return strBuilder.toString();
	}

	public static String toDecimal(int counter) {
		return Integer.toString(counter);
	}

	public static String toUpperLetter(int counter) {
		return toLowerLetter(counter).toUpperCase();
	}

	public static String toLowerLetter(int counter) {
		if (counter <=0 || counter > 1000)
			return toDecimal(counter);

		// a..z, then aa..zz, aaa..zzz and so on
		StringBuilder strBuilder = new StringBuilder(); 
		// The letter is chosen zero-based and repeats once per full pass of 26. For example, 28
		// gives myCounter 27, quotient 1 and remainder 1, so "bb".
		int myCounter = counter - 1;
		int quotient = myCounter / 26;  
		int remainder = myCounter % 26;  

		for(int i = 0; i <= quotient; ++i) {
			int n = remainder + 97;
			strBuilder.append(String.valueOf((char)n));
		}  
		
		return strBuilder.toString();
	}

	public static String toChineseCounting(int counter) {
		if (counter < 0 || counter > 9999)
			return XWPFNumLevel.toDecimal(counter);

		int myCount = counter;

		// Digits from least significant: numArray[0] is units and numArray[3] is thousands.
		int[] numArray = new int[4];
		for(int i = 0; i < 4; ++i) {
			numArray[i] = myCount % 10;  
			myCount /= 10;  
		}  

		StringBuilder chineseCounter = new StringBuilder();  
		// Set when a zero digit follows a digit already written, so only one zero character goes
		// before the next non-zero digit. For example, 1005 gives thousand, zero, five.
		boolean hasZero = false;
		if (numArray[3] > 0) {
			chineseCounter.append(XWPFNumLevel.chineseNums[numArray[3]]);
			chineseCounter.append(XWPFNumLevel.chineseCarrys[3]);
		}

		if(numArray[2] > 0) {
			chineseCounter.append(XWPFNumLevel.chineseNums[numArray[2]]);
			chineseCounter.append(XWPFNumLevel.chineseCarrys[2]);  
		} else if (chineseCounter.length() > 0) {
			hasZero = true;
		}

		if (numArray[1] > 0) {
			if (hasZero) {
				chineseCounter.append(XWPFNumLevel.chineseNums[0]);
				hasZero = false;
			}

			// From 10 to 19 the leading one is left out, so 12 is written as ten then two.
			if (counter > 19){
				chineseCounter.append(XWPFNumLevel.chineseNums[numArray[1]]); 
			}
			
			chineseCounter.append(XWPFNumLevel.chineseCarrys[1]);  
		} else if (chineseCounter.length() > 0) {
			hasZero = true;
		}

		if (numArray[0] > 0) {
			if (hasZero) {
				chineseCounter.append(XWPFNumLevel.chineseNums[0]);
			}

			chineseCounter.append(XWPFNumLevel.chineseNums[numArray[0]]);  
		} else if (counter == 0){
			chineseCounter.append(XWPFNumLevel.chineseNums[numArray[0]]);  
		}

		return chineseCounter.toString();  
	}

	private String handleBullet() {
		String s;
		String lvlTxt = getlvlText();
		
		if (XWPFToHtmlUtils.isEmpty(lvlTxt)) {
			s = "●";
		} else {
			// Only the first character's code of the level text picks the symbol. Empty text and
			// unlisted codes both give the filled circle.
			char ccc = lvlTxt.charAt(0);
			int lvlType = Integer.valueOf(ccc);
			
			switch (lvlType) {
			default:
				s = "●";
				break;
			case 61548:
				s = "●";
				break;
			case 61550:
				s = "■";
				break;
			case 61557:
				s = "◆";
				break;
			case 61618:
				s = "◇";
				break;	
			case 61656:
				s = "⊿";
				break;
			case 61692:
				s = "√";
				break;
			}
		}
		return s;
	}
}
