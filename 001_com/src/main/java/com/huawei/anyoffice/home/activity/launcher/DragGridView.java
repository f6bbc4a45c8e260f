package com.huawei.anyoffice.home.activity.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * The app grid of a launcher page. A tap goes to the adapter's IItemClickListener; a long press
 * lifts the app under the finger, and moving it over another cell swaps the two through the
 * adapter's IDragListener until the finger is lifted.
 */
public class DragGridView extends GridView
{
    public interface IDragListener
    {
        void onDragStart();

        void onExchange(int startPosition, int endPosition);

        void onDragEnd(int endPosition);
    }

    public interface IItemClickListener
    {
        void onItemClick(View view, int position);
    }

    private IDragListener dragListener;

    private IItemClickListener itemClickListener;

    private int dragPosition = INVALID_POSITION;

    public DragGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (itemClickListener != null)
                {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (dragListener == null)
                {
                    return false;
                }
                dragPosition = position;
                dragListener.onDragStart();
                return true;
            }
        });
    }

    /** The adapter hears the taps and drags when it implements the listeners. */
    @Override
    public void setAdapter(ListAdapter adapter)
    {
        super.setAdapter(adapter);
        dragListener = adapter instanceof IDragListener ? (IDragListener) adapter : null;
        itemClickListener = adapter instanceof IItemClickListener ? (IItemClickListener) adapter : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (dragPosition == INVALID_POSITION)
        {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                if (position != INVALID_POSITION && position != dragPosition)
                {
                    dragListener.onExchange(dragPosition, position);
                    dragPosition = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragListener.onDragEnd(dragPosition);
                dragPosition = INVALID_POSITION;
                break;
            default:
                break;
        }
        return true;
    }
}
