/*
 * Tracks the item-shift animations of a DragGridview. It flags the grid as moving while they run
 * and, when the last one ends, moves the dragged channel in the adapter and syncs the grid's
 * positions.
 */
package com.SelmeLix.zhutaishi.common.views;

import android.view.animation.Animation;
import com.SelmeLix.zhutaishi.forum.adapter.EditableChannelAdapter;

class DragAnimationListener implements Animation.AnimationListener {
	final DragGridview gridView;

    DragAnimationListener(DragGridview dragGrid) {
    	gridView = dragGrid;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the animation whose string form matches lastAnimationId commits the move, so the
        // data changes once per batch; the adapter must be an EditableChannelAdapter or the cast
        // fails.
        if(animation.toString().equalsIgnoreCase(gridView.lastAnimationId)){
            EditableChannelAdapter adapter = (EditableChannelAdapter) gridView.getAdapter();

            adapter.moveChannel(gridView.startPosition, gridView.dropPosition);
            gridView.startPosition = gridView.dropPosition;
            gridView.dragPosition = gridView.dropPosition;
            gridView.isMoving = false;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    	gridView.isMoving = true;
    }
}
