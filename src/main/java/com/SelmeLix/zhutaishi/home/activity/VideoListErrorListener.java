/*
 * Receives network error callbacks for VideoListActivity and ignores them, so a failed request
 * changes nothing on screen.
 */
package com.SelmeLix.zhutaishi.home.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class VideoListErrorListener implements ErrorListener {

    final VideoListActivity activity;

    VideoListErrorListener(VideoListActivity a) {
        activity = a;
    }

    @Override
    public void error(String s) {
    }
}
