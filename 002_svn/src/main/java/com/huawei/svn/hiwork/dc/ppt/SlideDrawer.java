package com.huawei.svn.hiwork.dc.ppt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.huawei.svn.iweb.android.awt.Graphics2D;

import org.apache.poi.hslf.model.Picture;
import org.apache.poi.hslf.model.Shape;
import org.apache.poi.hslf.model.Slide;
import org.apache.poi.hslf.model.TextShape;
import org.apache.poi.xslf.usermodel.XSLFGroupShape;
import org.apache.poi.xslf.usermodel.XSLFPictureShape;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.poi.xslf.usermodel.XSLFSimpleShape;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.apache.poi.xslf.usermodel.XSLFTextShape;

import java.awt.geom.Rectangle2D;

/**
 * Paints a slide on the Canvas behind a Graphics2D: a white page, shape fills, pictures and the
 * text of text shapes (one line per paragraph) at their anchors, in points.
 */
public class SlideDrawer {

    private static final float DEFAULT_FONT_SIZE = 18f;

    public static void draw(XSLFSlide slide, Graphics2D graphics) {
        Canvas canvas = graphics.getCanvas();
        canvas.drawColor(0xFFFFFFFF);
        drawShapes(slide.getShapes(), canvas);
    }

    private static void drawShapes(XSLFShape[] shapes, Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (XSLFShape shape : shapes) {
            RectF r = rect(shape.getAnchor());
            if (shape instanceof XSLFGroupShape) {
                drawShapes(((XSLFGroupShape) shape).getShapes(), canvas);
            } else if (shape instanceof XSLFPictureShape) {
                drawPicture(((XSLFPictureShape) shape).getPictureData().getData(), r, canvas);
            } else if (shape instanceof XSLFSimpleShape) {
                java.awt.Color fill = ((XSLFSimpleShape) shape).getFillColor();
                if (fill != null) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(fill.getRGB());
                    canvas.drawRect(r, paint);
                }
                if (shape instanceof XSLFTextShape) {
                    float y = r.top;
                    for (XSLFTextParagraph p : ((XSLFTextShape) shape).getTextParagraphs()) {
                        float size = DEFAULT_FONT_SIZE;
                        int color = 0xFF000000;
                        if (!p.getTextRuns().isEmpty()) {
                            double s = p.getTextRuns().get(0).getFontSize();
                            size = s > 0 ? (float) s : size;
                            java.awt.Color c = p.getTextRuns().get(0).getFontColor();
                            color = c == null ? color : c.getRGB();
                        }
                        y += size * 1.2f;
                        drawText(p.getText(), r.left, y, size, color, canvas);
                    }
                }
            }
        }
    }

    public static void draw(Slide slide, Graphics2D graphics) {
        Canvas canvas = graphics.getCanvas();
        canvas.drawColor(0xFFFFFFFF);
        for (Shape shape : slide.getShapes()) {
            RectF r = rect(shape.getAnchor2D());
            if (shape instanceof Picture) {
                drawPicture(((Picture) shape).getPictureData().getData(), r, canvas);
            } else if (shape instanceof TextShape && ((TextShape) shape).getText() != null) {
                float y = r.top;
                for (String line : ((TextShape) shape).getText().split("[\r\n]")) {
                    y += DEFAULT_FONT_SIZE * 1.2f;
                    drawText(line, r.left, y, DEFAULT_FONT_SIZE, 0xFF000000, canvas);
                }
            }
        }
    }

    private static RectF rect(Rectangle2D a) {
        return new RectF((float) a.getX(), (float) a.getY(), (float) (a.getX() + a.getWidth()),
                (float) (a.getY() + a.getHeight()));
    }

    private static void drawPicture(byte[] data, RectF r, Canvas canvas) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, r, new Paint(Paint.FILTER_BITMAP_FLAG));
            bitmap.recycle();
        }
    }

    private static void drawText(String text, float x, float y, float size, int color, Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(size);
        paint.setColor(color);
        canvas.drawText(text, x, y, paint);
    }
}
