/*
 * Draws the rows around currentItem, shifted by scrollOffset, plus two lines that frame the centre
 * row. Drag moves feed scrollBy, which keeps scrollOffset within one item height. Each whole item
 * passed moves currentItem by one. On up or cancel, the remaining offset is rounded to the nearest
 * item and the listeners added with addScrollingListener are told. The cyclic flag decides whether
 * indices wrap or clamp, both in drawing and in setCurrentItem.
 */
package com.SelmeLix.zhutaishi.common.views.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.SelmeLix.zhutaishi.common.views.wheelview.adapters.WheelAdapter;

import java.util.ArrayList;

/**
 * A vertical picker showing visibleItems rows of its adapter's texts, the current item in the
 * middle. Dragging moves through the items; on release it settles on the nearest item and tells
 * the scrolling listeners. The current item always lies within the adapter's items (a cyclic
 * wheel wraps around, another stops at its ends).
 */
public class WheelView extends View {

    private WheelAdapter<?> adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private final ArrayList<WheelScrollListener> scrollingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Text size 32 px (16 sp at scaled density 2) gives 80 px rows, and five rows ask for 400 px.
     */
    private final int itemHeight;
    /**
     * Pixels the rows are shifted from rest; positive moves them down, towards earlier items.
     */
    private int scrollOffset;
    private float lastY;
    /**
     * True from the first move until release, so the listeners get one start and one finish per
     * drag.
     */
    private boolean scrolling;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.BLACK);
        itemHeight = (int) (textSize * 2.5f);
    }

    public void setViewAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        scrollOffset = 0;
        // Re-clamps the kept index to the new adapter's count.
        setCurrentItem(currentItem);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects the item at index, wrapped round on a cyclic wheel, else kept within 0..count-1.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            currentItem = 0;
        } else if (cyclic) {
            // Java's % keeps the sign, so index -1 with count 5 gives -1 + 5 = 4.
            currentItem = ((index % count) + count) % count;
        } else {
            currentItem = Math.max(0, Math.min(index, count - 1));
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for visibleItems rows' height, within what the parent's spec allows.
        int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // ascent is negative, so this offset puts the text's middle on y rather than its baseline.
        float baseline = -(textPaint.descent() + textPaint.ascent()) / 2;
        // One extra row on each side, so rows sliding in during a drag are already drawn: 5
        // visible gives rows -3..3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset + baseline;
            canvas.drawText(adapter.getItemText(index).toString(), x, y, i == 0 ? centerPaint : textPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, textPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemsCount() == 0) {
            // Returning false lets an empty wheel's touches go to other views.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the vertical drag away from the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (WheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                int dy = (int) (event.getY() - lastY);
                scrollBy(dy);
                // lastY advances only by the whole pixels used, so fractions carry into the next
                // move.
                lastY += dy;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // settle on the nearest item
                setCurrentItem(currentItem - Math.round((float) scrollOffset / itemHeight));
                scrollOffset = 0;
                // A tap without a move changes nothing and tells no listener.
                if (scrolling) {
                    scrolling = false;
                    for (WheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Moves the items by dy pixels (down shows earlier items), passing whole items on to
     * currentItem; a non-cyclic wheel stops at its first and last item.
     */
    private void scrollBy(int dy) {
        scrollOffset += dy;
        // Division truncates toward zero: offset 130 with 80 px rows gives one step, leaving 50.
        int steps = scrollOffset / itemHeight;
        int count = itemsCount();
        // On a cyclic wheel this may fall outside 0..count-1; setCurrentItem wraps it, and the
        // offset is already taken from the unwrapped value.
        int target = currentItem - steps;
        if (!cyclic) {
            target = Math.max(0, Math.min(target, count - 1));
        }
        scrollOffset -= (currentItem - target) * itemHeight;
        setCurrentItem(target);
        // At the first or last item, pulling further outward is dropped, so the wheel cannot be
        // dragged past its ends.
        if (!cyclic && ((currentItem == 0 && scrollOffset > 0) || (currentItem == count - 1 && scrollOffset < 0))) {
            scrollOffset = 0;
        }
        invalidate();
    }
}
