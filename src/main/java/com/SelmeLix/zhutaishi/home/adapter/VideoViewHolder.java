/*
 * Caches the child views of one item_video row. VideoListAdapter finds them once when it inflates
 * the row and reuses them on every later bind of that view.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class VideoViewHolder {
    TextView timeView;
    TextView titleView;
    TextView nameView;
    TextView playAmountView;
    FrameLayout detailLayout;
    ImageView coverView;
    ImageView playIcon;
    ImageView shareButton;

    final VideoListAdapter adapter;

    VideoViewHolder(VideoListAdapter adapter) {
        this.adapter=adapter;
    }
}
