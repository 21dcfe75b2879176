/*
 * Switches playback to the tapped episode: it releases every player, loads the episode's id into
 * videoId and calls playEpisode. It then rebuilds the grid adapter with the new 1-based selection.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.common.views.OnItemClickCallback;
import com.SelmeLix.zhutaishi.home.JcVideoPlayer.JCVideoPlayer;
import com.SelmeLix.zhutaishi.home.adapter.SelectedStringAdapter;

class VideoDetailEpisodeClickListener implements OnItemClickCallback {

    final VideoDetailActivity activity;

    VideoDetailEpisodeClickListener(VideoDetailActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view, int i) {
        // selectedEpisode is 1-based and i is 0-based, so tapping position 2 while selectedEpisode
        // is 3 is ignored. This method does not update selectedEpisode itself.
        if (activity.selectedEpisode != i + 1) {
            JCVideoPlayer.releaseAllVideos();
            activity.videoId = (String) activity.episodeIds.get(i);
            activity.playEpisode();
            activity.episodeAdapter = new SelectedStringAdapter(activity.episodeNumbers, activity.context, i + 1);
            activity.episodeGrid.setAdapter(activity.episodeAdapter);
        }
    }
}
