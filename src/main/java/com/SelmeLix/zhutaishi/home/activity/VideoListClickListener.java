/*
 * Finishes VideoListActivity when the back image is tapped and ignores taps on any other view.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.R;

class VideoListClickListener implements android.view.View.OnClickListener {

    final VideoListActivity activity;

    VideoListClickListener(VideoListActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBack) {
            activity.finish();
        }
    }
}
