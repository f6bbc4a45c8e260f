package com.huawei.anyoffice.home.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch of the settings screens: a tap turns it over and tells the listener;
 * setCheck only shows a state.
 */
public class SwitchButton extends View implements View.OnClickListener
{
    /** Told of each change the user makes. */
    public interface onChangedListener
    {
        void onChanged(boolean checkState);
    }

    private boolean checked;

    private onChangedListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchButton(Context context)
    {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setCheck(boolean check)
    {
        checked = check;
        invalidate();
    }

    public void setOnChangedListener(onChangedListener changedListener)
    {
        listener = changedListener;
    }

    @Override
    public void onClick(View v)
    {
        setCheck(!checked);
        if (listener != null)
        {
            listener.onChanged(checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float h = getHeight();
        float w = Math.min(getWidth(), 2 * h);
        paint.setColor(checked ? Color.rgb(0x2f, 0x8f, 0xe8) : Color.LTGRAY);
        canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }
}
