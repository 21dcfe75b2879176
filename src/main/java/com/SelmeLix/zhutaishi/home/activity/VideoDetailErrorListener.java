/*
 * Receives network error callbacks for VideoDetailActivity and ignores them, so a failed request
 * changes nothing on screen.
 */
package com.SelmeLix.zhutaishi.home.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class VideoDetailErrorListener implements ErrorListener {

    final VideoDetailActivity activity;

    VideoDetailErrorListener(VideoDetailActivity a) {
        activity = a;
    }

    @Override
    public void error(String s) {
    }
}
