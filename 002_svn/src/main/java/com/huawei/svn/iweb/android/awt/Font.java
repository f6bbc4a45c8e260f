package com.huawei.svn.iweb.android.awt;

import android.graphics.Typeface;

/**
 * 
 * This class is the Android implementation Of the Java Font
 * 
 */
public class Font 
{
	public final static int PLAIN = 0;
	public final static int BOLD = 1;
	public final static int ITALIC = 2;
	
	protected String name;
	protected Typeface _typeFace;
	protected int _size;
	
	private static final int defaultSize = 8;
	
	public Font(String name, int style, int size)
	{
		// A null name is stored as "Default", but getName reports the typeface, not this field.
		this.name = (name != null) ? name : "Default";
		// the typeface is created from the name as given, which may be null
		_typeFace = Typeface.create(name, style);
		
		// Negative sizes are clamped to zero, so getSize never returns below zero.
		_size = (size >= 0) ? size : 0;
	}
	
	/**
	 * The no-argument font uses the default typeface, plain style, at size 8.
	 */
	public Font()
	{
		_typeFace = Typeface.create(Typeface.DEFAULT, PLAIN);
		_size = defaultSize;
	}
	
	
	/*
	 * Get the font size
	 */
	public int getSize()
	{
		return _size;
	}
	
	/*
	 * Get the font name
	 */
	public String getName()
	{
		return _typeFace.toString();
	}
	
	/*
	 * Get the font style
	 */
	public int getStyle()
	{
		return _typeFace.getStyle();
	}
	
	/*
	 * Get the type Face
	 */
	public Typeface getTypeFace()
	{
		return _typeFace;
	}
	
	
	
	/*
	 * Check if the font is of the style 'ITALIC'
	 */
	public boolean isItalic()
	{
		return _typeFace.isItalic();
	}
	
	/*
	 * Check if the font is of the style 'PLAIN'
	 */
	public boolean isPlain()
	{
		// Plain means neither bold nor italic, so a bold italic face is not plain.
		return !(_typeFace.isBold() || _typeFace.isItalic());
	}

	/*
	 * Check if the Font is of type 'BOLD'
	 */
	public boolean isBold()
	{
		return _typeFace.isBold();
	}
	

}
