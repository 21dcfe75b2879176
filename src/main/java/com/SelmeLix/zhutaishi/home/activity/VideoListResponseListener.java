/*
 * Appends the videos from a list response to the activity's videoList and refreshes the adapter. A
 * null response is skipped.
 */
package com.SelmeLix.zhutaishi.home.activity;

import com.SelmeLix.zhutaishi.home.entity.VideoListEntity;

class VideoListResponseListener implements com.SelmeLix.zhutaishi.common.net.ResponseListener {

    final VideoListActivity activity;

    VideoListResponseListener(VideoListActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(Object response) {
        if (response != null) {
            VideoListEntity listEntity = (VideoListEntity) response;
            if (listEntity != null) {
                // Items are appended rather than replacing the list, so each response adds to what
                // is already shown.
                activity.videoList.addAll(listEntity.getData());
                activity.listAdapter.notifyDataSetChanged();
            }
        }
    }
}
