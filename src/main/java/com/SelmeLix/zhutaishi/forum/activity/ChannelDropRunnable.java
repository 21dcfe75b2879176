/*
 * Starts moving a channel out of the other grid. It reads the window position of the mine grid's
 * last visible cell as the end point. It then starts the activity's move animation from the given
 * start location with otherGridView as the source. Finally it marks the position as selected in
 * the other adapter.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import android.widget.ImageView;

import com.SelmeLix.zhutaishi.forum.entity.ChannelEntity;

class ChannelDropRunnable implements Runnable {
    final ChannelManageActivity activity;
    final ImageView view;
    final int[] location ;
    final ChannelEntity entity;
    final int position;

    ChannelDropRunnable (ChannelManageActivity activity, ImageView view, int[] location, ChannelEntity entity,
            int position){
        this.activity = activity;
        this.view = view;
        this.location = location;
        this.entity = entity;
        this.position = position;
    }
    @Override
    public void run() {
        // Any exception is swallowed, for example when getChildAt returns null because no cell is
        // visible. The animation and the selection then simply do not happen.
        try {
            int[] endLocation = new int[2];
            // 获取终点的坐标
            activity.mineGridView.getChildAt(activity.mineGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
            activity.startMoveAnimation(view, location, endLocation, entity, activity.otherGridView);
            activity.otherAdapter. setSelectedPosition(position);
        } catch (Exception e) {
        }
    }
}
