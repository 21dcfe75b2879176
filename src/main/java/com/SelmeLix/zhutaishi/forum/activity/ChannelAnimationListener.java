/*
 * Runs the end of a channel move animation for ChannelManageActivity. While it runs, the
 * activity's isAnimating flag is set. When it ends, the floating view is taken off its container
 * and the adapters are updated. If the grid passed in is a DragGridview, the other adapter is made
 * editable and the mine adapter drops its selected item; otherwise the two roles swap.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.SelmeLix.zhutaishi.common.views.DragGridview;

class ChannelAnimationListener implements Animation.AnimationListener{
    final ChannelManageActivity activity;
    final ViewGroup container ;
    final View view ;
    final GridView gridView;

    ChannelAnimationListener(ChannelManageActivity activity, ViewGroup container, View view, GridView gridView){
        this.activity = activity;
        this.container = container;
        this.view = view;
        this.gridView = gridView;
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        // Removing the moving view first takes the temporary copy off the screen before the grids
        // redraw.
        this.container.removeView(this.view);
        if ((gridView instanceof DragGridview)) {
            activity.otherAdapter. setEditable(true);
            activity.otherAdapter.notifyDataSetChanged();
            activity.mineAdapter. removeSelected();
        } else {
             activity.mineAdapter. setEditable(true);
             activity. mineAdapter.notifyDataSetChanged();
             activity.otherAdapter.removeSelected();
        }
        // Cleared only after both adapters are updated, so the activity treats the move as running
        // until the data change is done.
        activity.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.isAnimating = true;
    }
}
