package com.huawei.anyoffice.home.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Keeps advert bitmaps small: resources decoded near the size they are shown at, and any bitmap
 * larger than MAX_SIDE scaled down.
 */
public final class BitmapScaleDownUtil
{
    /** Longest side an advert bitmap keeps. */
    private static final int MAX_SIDE = 1280;

    private BitmapScaleDownUtil()
    {
    }

    public static Bitmap decodeResource(Resources res, int resId, int width, int height)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
                && options.outHeight / (sample * 2) >= height)
        {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static Bitmap scaleDown(Bitmap bitmap)
    {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= MAX_SIDE)
        {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }
}
