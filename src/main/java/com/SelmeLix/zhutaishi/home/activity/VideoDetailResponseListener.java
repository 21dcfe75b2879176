/*
 * Applies a video detail response to VideoDetailActivity. On code "0" it stores the video fields,
 * sets up the player and thumbnail, rebuilds the episode grid and texts, and may start playback.
 * Any other code shows the server's message, and a null response is ignored.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.text.TextUtils;

import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.home.adapter.SelectedStringAdapter;
import com.SelmeLix.zhutaishi.home.entity.VideoMoreEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

class VideoDetailResponseListener implements ResponseListener {

    final VideoDetailActivity activity;

    VideoDetailResponseListener(VideoDetailActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(Object response) {
        if (response != null) {
            VideoMoreEntity videoMoreEntity = (VideoMoreEntity) response;
            if (videoMoreEntity != null) {
                if ("0".equals(videoMoreEntity.getCode())) {
                    // getData() is read without a null check, so a "0" response must carry data.
                    activity.videoUrl = videoMoreEntity.getData().getVideoUrl();
                    activity.videoTitle = videoMoreEntity.getData().getVideoTitle();
                    // The image path from the server is stored with a fixed image host prefixed to
                    // it.
                    activity.videoImage = (new StringBuilder()).append("http://images.example/").append(videoMoreEntity.getData().getVideoImage()).toString();
                    activity.videoDescribe = videoMoreEntity.getData().getVideoDiscribe();
                    activity.descriptionTitle = videoMoreEntity.getData().getDiscribleTitle();
                    activity.videoTypeName = videoMoreEntity.getData().getVideoTypeName();
                    // The player is set up only with a non-empty URL, and a missing title is
                    // passed as "".
                    if (!TextUtils.isEmpty(activity.videoUrl)) {
                        if (!TextUtils.isEmpty(activity.videoTitle)) {
                            activity.videoPlayer.setUp(activity.videoUrl, activity.videoTitle);
                        } else {
                            activity.videoPlayer.setUp(activity.videoUrl, "");
                        }
                    }
                    if (!TextUtils.isEmpty(activity.videoImage)) {
                        ImageLoader.getInstance().displayImage(activity.videoImage, activity.videoPlayer.thumbImageView);
                    } else {
                        ImageLoader.getInstance().displayImage("https://ss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superman/img/logo/bd_logo1_31bdc765.png", activity.videoPlayer.thumbImageView);
                    }
                    // The episode list is rebuilt from scratch: episodeNumbers is cleared and
                    // refilled with the labels "1" to "n", and the count text shows n. For
                    // example, three ids give "1", "2" and "3" and a count of 3.
                    activity.episodeIds = videoMoreEntity.getData().getVideoIds();
                    activity.episodeNumbers.clear();
                    int len = activity.episodeIds.size();
                    activity.episodeCountView.setText((new StringBuilder()).append("共").append(len).append("集").toString());
                    for (int i1 = 0; i1 < len; i1++) {
                        // selectedEpisode becomes the 1-based position of the id that equals
                        // videoId, and the last match wins. If nothing matches, selectedEpisode
                        // keeps its previous value. videoId must be non-null here.
                        if (activity.videoId.equals(activity.episodeIds.get(i1))) {
                            activity.selectedEpisode = i1 + 1;
                        }
                        activity.episodeNumbers.add((new StringBuilder()).append("").append(i1 + 1).toString());
                    }

                    // The grid adapter is replaced on each response and given the 1-based
                    // selection to highlight.
                    activity.episodeAdapter = new SelectedStringAdapter(activity.episodeNumbers, activity.context, activity.selectedEpisode);
                    activity.episodeGrid.setAdapter(activity.episodeAdapter);
                    activity.episodeGrid.setOnListItemClickListener(activity.episodeItemClickListener);
                    activity.titleView.setText(activity.descriptionTitle);
                    activity.descriptionView.setText(activity.videoDescribe);
                    if (!TextUtils.isEmpty(activity.videoTypeName)) {
                        activity.typeView.setText(activity.videoTypeName);
                    } else {
                        // An empty type name falls back to a fixed label.
                        activity.typeView.setText("\u732a\u732a\u4e50");
                    }
                    // playPending stops the automatic start for this one response and is then
                    // cleared, so later responses start playback.
                    if (!activity.playPending) {
                        activity.videoPlayer.startPlay();
                    }
                    activity.playPending = false;
                } else {
                    ToastUtils.show(activity.context, videoMoreEntity.getMsg());
                }
            }
        }
    }
}
