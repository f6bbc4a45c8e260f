/*
 * Answers text measurements from the wrapped Paint, reading its integer font metrics again on each
 * call.
 */
package com.huawei.svn.iweb.android.awt;

import android.graphics.Paint;

public class FontMetrics 
{
	Paint _paint;
	
	public FontMetrics(Paint paint)
	{
		this._paint = paint;
	}
	
	
	public int getHeight()
	{
		// Android reports ascent as negative above the baseline, so negating it makes this a sum
		// of three positive spans.
		return (-_paint.getFontMetricsInt().ascent + 
				_paint.getFontMetricsInt().descent +
				_paint.getFontMetricsInt().leading);
	}
	
	public int stringWidth(String longString)
	{
		return (int)_paint.measureText(longString);
	}
	
	
	public int getDescent()
	{
		return _paint.getFontMetricsInt().descent;
	}
	
	public int getMaxAscent()
	{
		return _paint.getFontMetricsInt().ascent;
	}
	

}
