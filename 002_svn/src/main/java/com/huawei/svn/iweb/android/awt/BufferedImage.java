package com.huawei.svn.iweb.android.awt;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * An image over an android Bitmap.
 */
public class BufferedImage extends Image
{
    private final Bitmap bitmap;

    public BufferedImage(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }

    /**
     * A blank ARGB image; the type is not told apart (android keeps one pixel format here).
     */
    public BufferedImage(int width, int height, int imageType)
    {
        this(Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888));
    }

    public Graphics2D createGraphics()
    {
        return new Graphics2D(new Canvas(bitmap));
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public int getWidth()
    {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight()
    {
        return bitmap == null ? 0 : bitmap.getHeight();
    }
}
