/*
 * Starts a drag when an item of a DragGridview is long-pressed, taking touch coordinates from the
 * MotionEvent captured when the listener was built. It records the start position, item size and
 * row count on the grid and snapshots the item into a bitmap. It then vibrates and hands the
 * bitmap to startDrag while hiding the original item.
 */
package com.SelmeLix.zhutaishi.common.views;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;

class DragLongClickListener implements AdapterView.OnItemLongClickListener {
	final DragGridview gridView;
    final MotionEvent event;

    DragLongClickListener(DragGridview dragGrid, MotionEvent motionEvent) {
    	gridView = dragGrid;
    	event = motionEvent;
    }
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        gridView.startPosition = position;
        gridView.dragPosition = position;
        if (gridView.startPosition <= 1) {//前两项固定，不可拖动
            return false;
        }
        ViewGroup item = (ViewGroup) gridView.getChildAt(gridView.dragPosition
                - gridView.getFirstVisiblePosition());
        TextView textView = (TextView) item.findViewById(R.id.text_item);
        textView.setSelected(true);
        textView.setEnabled(false);

        gridView.itemHeight = item.getHeight();
        gridView.itemWidth = item.getWidth();

        gridView.itemTotalCount = gridView.getCount();
        // numColumns actually holds the number of full rows, and a partial last row adds one: 10
        // items in 4 columns give 2 full rows with remainder 2, so rowCount is 3.
        int numColumns = gridView.itemTotalCount / gridView.columnCount;
        gridView.remainder = gridView.itemTotalCount % gridView.columnCount;
        if (gridView.remainder != 0) {
        	gridView.rowCount = numColumns + 1;
        } else {
        	gridView.rowCount = numColumns;
        }
        if (gridView.dragPosition != AdapterView.INVALID_POSITION) {
        	// dragPoint is where the finger sits inside the item; dragOffset is the gap between
        	// screen and view coordinates.
        	gridView.dragPointX = gridView.downX - item.getLeft();
        	gridView.dragPointY = gridView.downY - item.getTop();

        	gridView.dragOffsetX = (int) (event.getRawX() - x);
        	gridView.dragOffsetY = (int) (event.getRawY() - y);

        	gridView.dragItemView = item;

        	// Destroying the old cache first makes the snapshot show the item's current look,
        	// including the selected, disabled text set above.
        	item.destroyDrawingCache();
        	item.setDrawingCacheEnabled(true);
            //根据item的Bitmap制作移动的镜像
            Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());
            //震动一下
            gridView.vibrator.vibrate(50);
            gridView.startDrag(bm, (int) event.getRawX(), (int) event.getRawY());
            gridView.hideDropItem();
            item.setVisibility(View.INVISIBLE);
            gridView.isMoving = false;
            // Keeps parent views from taking the following move events; returning true consumes
            // the long press.
            gridView.requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
	}
}
