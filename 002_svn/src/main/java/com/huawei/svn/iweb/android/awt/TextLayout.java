package com.huawei.svn.iweb.android.awt;

import android.text.Layout;
import android.text.TextPaint;

/**
 * A Layout whose per-line queries are fixed: zero lines, zero offsets, no tabs, null directions.
 */
public class TextLayout extends Layout
{
	private static final int ZERO = 0;
	
	/**
	 * 
	 * @return the ascent
	 */
	public float getAscent()
	{
		// The ascent and descent come from the paddings, which are both overridden to return zero.
		return getTopPadding();
	}
	
	/**
	 * 
	 * @return the descent
	 */
	public float getDescent()
	{
		return getBottomPadding();
	}
	
	/**
	 * 
	 * @return the leading
	 */
	public float getLeading()
	{
		// The leading is the extra line spacing passed to the constructor.
		return super.getSpacingAdd();
	}
	
	/**
	 * 
	 * @return the advance
	 */
	public float getAdvance()
	{
		return super.getWidth();
	}

	/**
	 * 
	 * @param text the text to lay out
	 * @param paint the paint used for the text
	 * @param width the layout width
	 * @param align the alignment
	 * @param spacingmult the line spacing multiplier
	 * @param spacingadd the extra line spacing
	 */
	protected TextLayout(CharSequence text, TextPaint paint, int width, Alignment align, float spacingmult, float spacingadd) {
		super(text, paint, width, align, spacingmult, spacingadd);
	}

	@Override
	public int getBottomPadding() {
		return ZERO;
	}
	
	@Override
	public int getEllipsisCount(int line) {
		return ZERO;
	}

	@Override
	public int getEllipsisStart(int line) {
		return ZERO;
	}

	@Override
	public boolean getLineContainsTab(int line) {
		return false;
	}
	
	@Override
	public int getLineCount() {
		return ZERO;
	}

	@Override
	public int getLineDescent(int line) {
		return ZERO;
	}

	@Override
	public Directions getLineDirections(int line) {
		// Returns null rather than a direction set, so callers must handle null.
		return null;
	}

	@Override
	public int getLineStart(int line) {
		return ZERO;
	}

	@Override
	public int getLineTop(int line) {
		return ZERO;
	}

	@Override
	public int getParagraphDirection(int line) {
		return ZERO;
	}

	@Override
	public int getTopPadding() {
		return ZERO;
	}

	
	
}
