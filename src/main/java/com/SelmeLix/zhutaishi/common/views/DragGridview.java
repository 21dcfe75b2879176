package com.SelmeLix.zhutaishi.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.SelmeLix.zhutaishi.forum.adapter.EditableChannelAdapter;

/**
 * The user's channel grid (4 columns, as tall as its rows). A long press on an item other than
 * the first two lifts a picture of it (DragLongClickListener); dragging it over another item
 * slides the items between one cell over and, when that ends (DragAnimationListener), moves the
 * channel in the EditableChannelAdapter. Releasing drops it there.
 */
public class DragGridview extends GridView {

    int downX, downY;               // touch point in the grid
    int dragPointX, dragPointY;     // touch point within the lifted item
    int dragOffsetX, dragOffsetY;   // the grid's position on screen
    int startPosition, dragPosition, dropPosition;
    int itemWidth, itemHeight, itemTotalCount, rowCount, remainder;
    int columnCount;
    /**
     * While set, onTouchEvent starts no new slide.
     */
    boolean isMoving;
    String lastAnimationId;
    View dragItemView;
    /**
     * Stores the toString of the newest slide animation.
     */
    Vibrator vibrator;
    private final WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private ImageView dragImageView;

    public DragGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
        columnCount = 4;
        setNumColumns(columnCount);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can carry (its top two bits hold the mode),
        // so the grid takes the height of all its rows and never scrolls itself.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only on DOWN: remembers where the press began and gives the long press a copy of the
        // event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            // a copy: the long press comes after this event has been recycled
            setOnItemLongClickListener(new DragLongClickListener(this, MotionEvent.obtain(ev)));
        }
        // The GridView still decides whether to intercept.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not dragging: plain GridView behaviour.
        if (dragImageView == null || dragPosition == AdapterView.INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The picture follows every move. Slides start only when none is running.
                onDrag(x, y);
                if (!isMoving) {
                    onMove(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removes the picture before the adapter is unfrozen and redrawn.
                stopDrag();
                onDrop();
                // Parents may intercept touches again once the drag ends.
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    /** Floats the item's picture over the screen where the item lies. */
    void startDrag(Bitmap bitmap, int rawX, int rawY) {
        // Drops any picture left from an earlier drag, so only one floats at a time.
        stopDrag();
        windowParams = new WindowManager.LayoutParams();
        // TOP|LEFT makes x and y offsets from the screen's top-left.
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The raw point minus the touch point inside the item puts the picture's corner on the
        // item's corner.
        windowParams.x = rawX - dragPointX;
        windowParams.y = rawY - dragPointY;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not touchable, so touches keep reaching the grid below. Not focusable, so the keys stay
        // with the window below.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        windowParams.format = PixelFormat.TRANSLUCENT;
        // 80% opaque, so the cells beneath show through.
        windowParams.alpha = 0.8f;
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        windowManager.addView(imageView, windowParams);
        dragImageView = imageView;
    }

    /** The lifted item's cell shows blank while the picture is dragged. */
    void hideDropItem() {
        ((EditableChannelAdapter) getAdapter()).setFrozen(false);
    }

    private void onDrag(int x, int y) {
        // Grid screen offset plus the touch in the grid, less the touch in the item. This uses the
        // same origin as startDrag's raw values.
        windowParams.x = dragOffsetX + x - dragPointX;
        windowParams.y = dragOffsetY + y - dragPointY;
        windowManager.updateViewLayout(dragImageView, windowParams);
    }

    /** Slides the items between the dragged cell and the one under (x, y) one cell over. */
    private void onMove(int x, int y) {
        // pointToPosition gives INVALID_POSITION (-1) off the items. That and cells 0 and 1 are
        // never targets.
        int target = pointToPosition(x, y);
        if (target <= 1 || target == dragPosition) {
            return;
        }
        dropPosition = target;
        // Dragging from 3 to 6 slides 4, 5 and 6 back one cell each. From 6 to 3 slides 5, 4 and 3
        // forward.
        int step = target > dragPosition ? 1 : -1;
        for (int position = dragPosition + step; position != target + step; position += step) {
            // The child index is the position minus the first visible one. Cells without a view
            // are skipped.
            View from = getChildAt(position - getFirstVisiblePosition());
            View to = getChildAt(position - step - getFirstVisiblePosition());
            if (from == null || to == null) {
                continue;
            }
            TranslateAnimation animation = new TranslateAnimation(0, to.getLeft() - from.getLeft(), 0, to.getTop() - from.getTop());
            animation.setDuration(300);
            // fillAfter keeps each cell drawn at its new place until the adapter redraws.
            animation.setFillAfter(true);
            animation.setAnimationListener(new DragAnimationListener(this));
            // Several animations may start in one pass; only the last one's id is kept.
            lastAnimationId = animation.toString();
            // Set inside the loop, so a pass that animates no cell leaves isMoving false.
            isMoving = true;
            from.startAnimation(animation);
        }
    }

    private void stopDrag() {
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
    }

    /** Shows the dropped channel in its new cell. */
    private void onDrop() {
        EditableChannelAdapter adapter = (EditableChannelAdapter) getAdapter();
        // Unfreezes, then rebuilds every cell from the adapter.
        adapter.setFrozen(true);
        adapter.notifyDataSetChanged();
    }
}
