/*
 * Draws the view's bitmap clipped to a circle or a rounded rectangle with an optional stroked
 * border, and otherwise falls back to plain ImageView drawing. The constructor reads the shape,
 * border color, border width and corner radius from XML attributes. onDraw turns the current
 * drawable into a bitmap and scales it through a cached BitmapShader so it fills the area inside
 * the border. It then strokes the border and paints the shader-filled shape shifted inward by the
 * border width.
 */
package com.huawei.anyoffice.home.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.svn.hiwork.R;

/**
 * 圆形或矩形的实现类
 */
public class ImageViewPlus extends ImageView {
    /**
     * 图片的画笔
     */
    private Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 边框的画笔
     */
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 边框的颜色
     */
    private int borderColor;
    /**
     * 边框的宽度
     */
    private int borderWidth;
    /**
     * 图片着色器
     */
    private BitmapShader bitmapShader;
    /**
     * 着色器使用的位图
     */
    private Bitmap cachedBitmap;
    /**
     * 着色器的缩放矩阵
     */
    private Matrix shaderMatrix = new Matrix();
    /**
     * 边框的矩形
     */
    private RectF borderRect = new RectF();
    /**
     * 图片的矩形
     */
    private RectF imageRect = new RectF();

    /**
     * 圆角的半径
     */
    private int rectRoundRadius;

    /**
     * 显示类型：0原样，1圆形，2圆角矩形
     */
    private int type;

    /**
     * ImageViewPlus构造函数
     * @param context Context
     * @param attrs AttributeSet
     */
    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageViewPlus);
        // Attributes are read by position, so indexes 0 to 3 must stay in the order shape, border
        // color, border width, corner radius; a missing attribute defaults to 0, and shape 0 draws
        // as a plain ImageView.
        type = typedArray.getInt(0, 0);
        borderColor = typedArray.getColor(1, 0);
        borderWidth = typedArray.getDimensionPixelSize(2, dipToPx(0));
        rectRoundRadius = typedArray.getDimensionPixelSize(3, dipToPx(0));
        typedArray.recycle();

    }

    /**
     * 将dp转换为像素值
     * @param dip int
     * @return 像素值
     */
    private int dipToPx(int dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 3 dip gives
        // 4.5 + 0.5 = 5.
        return (int) (getResources().getDisplayMetrics().density * dip + 0.5f);
    }

    /**
     * 画Canvas
     * @param canvas Canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = drawableToBitmap(getDrawable());
        // Drawables other than BitmapDrawable and ColorDrawable yield no bitmap, and type 0 means
        // no shaping; both cases use the normal ImageView path.
        if (bitmap == null || type == 0) {
            super.onDraw(canvas);
            return;
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int minSize = Math.min(viewWidth, viewHeight);
        // A circle uses the smaller side for both dimensions, so a 200 x 100 view gets a 100 x 100
        // area at the top-left.
        float sw = type == 1 ? minSize : viewWidth;
        float sh = type == 1 ? minSize : viewHeight;

        float borderHalfWidth = borderWidth / 2.0f;
        float borderDoubleWidth = borderWidth * 2;

        // The shader is rebuilt only when the bitmap changes; a ColorDrawable produces a new
        // bitmap, and so a new shader, on every draw.
        if (bitmapShader == null || !bitmap.equals(cachedBitmap)) {
            cachedBitmap = bitmap;
            bitmapShader = new BitmapShader(cachedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }

        // Scales the bitmap to the inner area left after a border on each side: for a 100 px
        // circle with a 4 px border, a 200 px wide bitmap gets x scale (100 - 8) / 200 = 0.46 and
        // fills 92 px.
        shaderMatrix.setScale((sw - borderDoubleWidth) / bitmap.getWidth(), (sh - borderDoubleWidth)
                / bitmap.getHeight());
        bitmapShader.setLocalMatrix(shaderMatrix);
        imagePaint.setShader(bitmapShader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        // A stroke width of 0 draws a one-pixel hairline, so with no border the color is set to 0,
        // fully transparent, to hide it.
        borderPaint.setColor(borderWidth > 0 ? borderColor : 0);
        if (type == 1) {
            float radius = minSize / 2.0f;
            // The stroke is centred on its path, so radius minus half the border keeps it inside
            // the view (46 to 50 px for minSize 100, border 4). After translating by the border
            // width, the image circle shrinks to 50 - 4 = 46, which matches the 92 px scaled
            // bitmap.
            canvas.drawCircle(radius, radius, radius - borderHalfWidth, borderPaint);
            canvas.translate(borderWidth, borderWidth);
            canvas.drawCircle(radius - borderWidth, radius - borderWidth, radius - borderWidth, imagePaint);
        } else if (type == 2) {
            borderRect.set(borderHalfWidth, borderHalfWidth, sw - borderHalfWidth, sh - borderHalfWidth);
            imageRect.set(0, 0, sw - borderDoubleWidth, sh - borderDoubleWidth);
            // The border rectangle is inset by half the stroke, so its corner radius drops by the
            // same amount, and the image sits a full border further in: radius 10 and border 4
            // give 8 and 6. Negative results are clamped to 0.
            float bR = rectRoundRadius - borderHalfWidth > 0 ? rectRoundRadius - borderHalfWidth : 0;
            float iR = rectRoundRadius - borderWidth > 0 ? rectRoundRadius - borderWidth : 0;
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawRoundRect(borderRect, bR, bR, borderPaint);
            canvas.translate(borderWidth, borderWidth);
            canvas.drawRoundRect(imageRect, iR, iR, imagePaint);
        }
    }

    /**
     * drawableToBitmap
     * @param drawable Drawable
     * @return Bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof ColorDrawable) {
            Rect rect = drawable.getBounds();
            int width = rect.right - rect.left;
            int height = rect.bottom - rect.top;
            int color = ((ColorDrawable) drawable).getColor();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
        }
        return bitmap;
    }

    /**
     * @param mType int
     */
    public void setmType(int mType) {
        this.type = mType;
    }

    /**
     * @param mRectRoundRadius int
     */
    public void setmRectRoundRadius(int mRectRoundRadius) {
        this.rectRoundRadius = mRectRoundRadius;
    }
}
