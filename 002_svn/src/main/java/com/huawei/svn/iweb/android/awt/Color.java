package com.huawei.svn.iweb.android.awt;

/**
 * An sRGB colour held as one ARGB int, as android.graphics draws it.
 */
public class Color
{
    public static final Color BLACK = new Color(0, 0, 0);
    public static final Color BLUE = new Color(0, 0, 255);
    public static final Color GRAY = new Color(128, 128, 128);
    public static final Color GREEN = new Color(0, 255, 0);
    public static final Color RED = new Color(255, 0, 0);
    public static final Color WHITE = new Color(255, 255, 255);
    public static final Color YELLOW = new Color(255, 255, 0);

    private final int value;

    public Color(int r, int g, int b)
    {
        this(((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF));
    }

    public Color(int rgb)
    {
        value = 0xFF000000 | rgb;
    }

    public int getRGB()
    {
        return value;
    }
}
