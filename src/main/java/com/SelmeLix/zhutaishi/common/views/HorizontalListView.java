/*
 * Shows every item of a BaseAdapter side by side in one horizontally scrolling row and reports
 * item clicks, arrival at the right end, and the end of a drag. setAdapter builds the whole row at
 * once inside a single horizontal LinearLayout created in the constructor. onScrollChanged
 * compares that layout's right edge with the visible area, and onTouchEvent tracks whether a touch
 * moved before it lifted. The listeners are fields set through the setters and may be null.
 */
package com.SelmeLix.zhutaishi.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.SelmeLix.zhutaishi.R;

public class HorizontalListView extends HorizontalScrollView {

    private ViewGroup contentLayout = null;
    private Context context = null;

    private BaseAdapter adapter = null;
    OnItemClickCallback onListItemClickListener = null;
    private SimpleCallback onRightReachedListener = null;
    private SimpleCallbackAlt onScrolledListener = null;

    private ProgressBar loadingBar;
    private boolean isTouchMoving = false;
    private int gravity;
    private int dividerWidth = 0;
    
    private String tag = "HorizontalListView";
    
    public HorizontalListView(Context context, AttributeSet attributes)
    {
        super(context, attributes);

        this.context = context;

        setHorizontalFadingEdgeEnabled(false);

        if (attributes != null) {
            TypedArray array = context.obtainStyledAttributes(attributes, R.styleable.HorizontalListView);

            dividerWidth = array.getDimensionPixelSize(0, 0);
            gravity = array.getLayoutDimension(1, Gravity.TOP);

            array.recycle();
        }

        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.HORIZONTAL);
        l.setGravity(gravity);
        l.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentLayout = l;

        addView(contentLayout);

        ProgressBar b = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        b.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        loadingBar = b;
        setHorizontalScrollBarEnabled(false);
    }

    public void setOnListItemClickListener(OnItemClickCallback listener)
    {
        onListItemClickListener = listener;
    }
    
    /**
     * Callback fired when the content is scrolled to its right end.
     *
     * @param listener
     */
    public void setOnRightReachedListener(SimpleCallback listener)
    {
        onRightReachedListener = listener;
    }

    public void setOnScrolledListener(SimpleCallbackAlt listener)
    {
        onScrolledListener = listener;
    }

    public void setAdapter(BaseAdapter adapter)
    {
    	this.adapter = adapter;
    	// The constructor always adds the content layout, so on a constructed view this guard
    	// never returns early.
    	if(getChildCount() == 0)
    		return;
    	
        if (this.adapter != null) {

            // Each call rebuilds the row from scratch and requests every view with no convertView,
            // so no views are reused and adapter changes appear only after setAdapter is called
            // again.
            contentLayout.removeAllViews();

            for (int i = 0; i < adapter.getCount(); i++) {
                View v = adapter.getView(i, null, contentLayout);

                if (v != null) {
                    // Each view gets a click listener carrying its adapter position.
                    v.setOnClickListener(new HorizontalItemClickListener(this, i));
                    contentLayout.addView(v);

                    // Spacers go only between items, so 3 items with a nonzero dividerWidth give 5
                    // children: item, spacer, item, spacer, item.
                    if (dividerWidth != 0 && i != adapter.getCount() - 1) {
                        View divider = new View(context);
                        contentLayout.addView(divider, new FrameLayout.LayoutParams(dividerWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
        }
    	
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);

        // The single child is the content layout: with it 1000 px wide, a 300 px viewport and
        // scrollX 700, the gap is 1000 - (300 + 700) = 0 and the callback fires, and it fires
        // again on every scroll change that lands exactly there.
        if (getChildAt(getChildCount() - 1).getRight() - (getWidth() + getScrollX()) == 0) {
            if (onRightReachedListener != null) {
                onRightReachedListener.call();
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if(event.getAction() == MotionEvent.ACTION_MOVE) {
            isTouchMoving = true;
        }

        // Only a lift that follows at least one move counts as a scroll, so a plain tap does not
        // call the listener; the flag is then cleared for the next gesture.
        if (event.getAction() == MotionEvent.ACTION_UP && isTouchMoving) {
            if (onScrolledListener != null) {
                onScrolledListener.call();
            }

            isTouchMoving = false;
        }

        return super.onTouchEvent(event);
    }

}
