package com.huawei.anyoffice.home.activity.filemanager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views laid out left to right (the path bar of the file center); a tap
 * on one reports its position to the item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter>
{
    private ListAdapter adapter;

    private final DataSetObserver observer = new DataSetObserver()
    {
        @Override
        public void onChanged()
        {
            fill();
        }

        @Override
        public void onInvalidated()
        {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter()
    {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter)
    {
        if (adapter != null)
        {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null)
        {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    private void fill()
    {
        removeAllViewsInLayout();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
        {
            final int position = i;
            View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    performItemClick(v, position, adapter.getItemId(position));
                }
            });
            LayoutParams params = child.getLayoutParams();
            if (params == null)
            {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++)
        {
            getChildAt(i).measure(MeasureSpec.UNSPECIFIED, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // the last (deepest) part stays in sight when the row is wider than the view
        int width = 0;
        for (int i = 0; i < getChildCount(); i++)
        {
            width += getChildAt(i).getMeasuredWidth();
        }
        int x = Math.min(0, (right - left) - width);
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public View getSelectedView()
    {
        return null;
    }

    @Override
    public void setSelection(int position)
    {
    }
}
