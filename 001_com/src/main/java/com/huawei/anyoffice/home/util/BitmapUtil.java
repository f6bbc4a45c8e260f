package com.huawei.anyoffice.home.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: thumbnails of image files, down-sampled loading, drawables as bitmaps and
 * compressing an image into a new file.
 */
public final class BitmapUtil
{
    /** Longest side of a down-sampled preview. */
    private static final int PREVIEW_SIZE = 1024;

    private BitmapUtil()
    {
    }

    /**
     * The image file scaled to width x height; a size of 0 keeps the file's own size. Null when
     * the file cannot be read.
     */
    public static Bitmap createImageThumbnail(String path, int width, int height)
    {
        Bitmap bitmap = decodeBitmap(path, width, height);
        if (bitmap == null || width <= 0 || height <= 0)
        {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Decodes the file, sampled down to about width x height (no sampling for a size of 0). */
    public static Bitmap decodeBitmap(String path, int width, int height)
    {
        if (path == null || !new File(path).isFile())
        {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap loadDownsampledBitmap(String path)
    {
        return decodeBitmap(path, PREVIEW_SIZE, PREVIEW_SIZE);
    }

    public static Bitmap drawableToBitmap(Drawable drawable, Context context)
    {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
        {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Writes a down-sampled JPEG of source into target; false when either side fails. */
    public static boolean compressImgToFile(File source, File target)
    {
        Bitmap bitmap = loadDownsampledBitmap(source.getPath());
        if (bitmap == null)
        {
            return false;
        }
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(target);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        catch (IOException e)
        {
            return false;
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    // nothing left to do
                }
            }
        }
    }

    private static int sampleSize(int outWidth, int outHeight, int width, int height)
    {
        int sample = 1;
        if (width > 0 && height > 0)
        {
            while (outWidth / (sample * 2) >= width && outHeight / (sample * 2) >= height)
            {
                sample *= 2;
            }
        }
        return sample;
    }
}
