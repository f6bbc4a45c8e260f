/*
 * Draws a circular progress indicator: a filled disc of fixed radius, a ring arc that sweeps
 * clockwise from 12 o'clock in proportion to a percentage, the percentage text in the centre and a
 * subtitle above the ring. setProgress stores the values and requests a redraw; onDraw recomputes
 * the centre from the current size each time.
 */
package com.huawei.anyoffice.home.activity.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.anyoffice.home.util.Utils;

public class PoliceOfficeConfigTaskView extends View {
    private int fillColor;
    private int ringColor;
    private int centerX;
    private int centerY;
    private float radius;
    /**
     * Radius of the ring's stroke midline. Example: a 100 dp disc with a 20 dp stroke gives 110
     * dp, so the ring covers 100 to 120 dp and its inner edge touches the disc.
     */
    private float ringRadius;
    private float ringStrokeWidth;

    private Paint fillPaint;
    private Paint ringPaint;
    private Paint textPaint;
    private Paint subTextPaint;


    private float progressTextWidth;
    private float progressTextHeight;
    private float subtitleHeight;
    private float subtitleWidth;

    private int progress = 0;
    private String subTitle;

    public PoliceOfficeConfigTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParam(context, attrs);
        initPaint();
    }

    /**
     * Sizes and colours are fixed here; attrs is not read, so layout attributes do not change
     * them.
     */
    private void initParam(Context context, AttributeSet attrs) {
        radius = Utils.dpToPx(context, 100f);
        ringStrokeWidth = Utils.dpToPx(context, 20f);
        fillColor = 0xff323a45;
        ringColor = 0xff14b9d6;
        ringRadius = radius + ringStrokeWidth / 2;
    }

    private void initPaint() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringStrokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setARGB(255, 255, 255, 255);
        textPaint.setTextSize(radius / 2);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Full line height of the percentage font, rounded up to a whole pixel; onDraw uses a
        // quarter of it to lower the baseline toward the vertical centre.
        progressTextHeight = (int)Math.ceil(fm.descent - fm.ascent);

        subTextPaint = new Paint();
        subTextPaint.setAntiAlias(true);
        subTextPaint.setStyle(Paint.Style.FILL);
        subTextPaint.setARGB(125, 95, 95, 105);
        subTextPaint.setTextSize(radius / 5);
        fm = subTextPaint.getFontMetrics();
        subtitleHeight = (int)Math.ceil(fm.descent - fm.ascent);
        subTitle = "";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        // A negative progress draws only the disc. Example: 25 gives a 90-degree sweep from -90,
        // ending at 3 o'clock.
        if (progress >= 0) {
            RectF oval = new RectF();
            oval.left = (centerX - ringRadius);
            oval.top = (centerY - ringRadius);
            // Equivalent to centerX + ringRadius, making the arc's bounding square centred on the
            // view.
            oval.right = ringRadius * 2 + ((centerX) - ringRadius);
            oval.bottom = ringRadius * 2 + (centerY - ringRadius);

            canvas.drawArc(oval, -90, (float)((float)progress / (float)100 * 360), false, ringPaint);

            String progressString = progress + "%";
            progressTextWidth = textPaint.measureText(progressString, 0, progressString.length());
            canvas.drawText(progressString, centerX - progressTextWidth / 2,
                    centerY + progressTextHeight / 4, textPaint);

            String subTitle = this.subTitle;
            subtitleWidth = subTextPaint.measureText(subTitle, 0, subTitle.length());
            // The subtitle baseline sits one subtitle height above the top of the ring's midline,
            // placing the text above the ring.
            canvas.drawText(subTitle, centerX - subtitleWidth / 2,
                    centerY - subtitleHeight - ringRadius, subTextPaint);
        }
    }

    /**
     * postInvalidate lets this be called off the UI thread. subTitle must not be null, because
     * onDraw measures its length.
     */
    public void setProgress(int progress, String subTitle) {
        this.progress = progress;
        this.subTitle = subTitle;
        postInvalidate();
    }
}
