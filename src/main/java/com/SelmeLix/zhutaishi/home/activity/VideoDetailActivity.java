/*
 * Reads the video's details from the launching intent, binds the views, then in initInfo starts
 * playing at once if a url came with the intent. If a videoId came, it also requests the detail.
 * The reply goes to VideoDetailResponseListener and failures go to VideoDetailErrorListener; both
 * are given this activity and can reach its package-visible fields, such as playPending and the
 * episode lists. Playback pauses in onPause, and the shared player is released in onDestroy.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.views.BottomDialog;
import com.SelmeLix.zhutaishi.common.views.HorizontalListView;
import com.SelmeLix.zhutaishi.home.JcVideoPlayer.JCVideoPlayer;
import com.SelmeLix.zhutaishi.home.adapter.SelectedStringAdapter;
import com.SelmeLix.zhutaishi.home.entity.VideoMoreEntity;
import com.SelmeLix.zhutaishi.wxapi.ShareBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频详情：播放器、简介和同一系列的剧集
 */
public class VideoDetailActivity extends BaseActivity {

    Context context;
    JCVideoPlayer videoPlayer;
    ImageView imgBack;
    TextView shareButton;
    TextView titleView;
    TextView descriptionView;
    TextView typeView;
    TextView episodeCountView;
    HorizontalListView episodeGrid;

    /**
     * Filled from intent extras in onCreate; any of these is null when its extra is missing.
     */
    String videoId, videoUrl, videoTitle, videoImage, videoDescribe, descriptionTitle, videoTypeName, userName;
    String shareUrl, shareTitle, shareImage, shareDescription;
    BottomDialog shareDialog;
    ShareBean shareBean;

    ArrayList<String> episodeIds = new ArrayList<>();
    ArrayList<String> episodeNumbers = new ArrayList<>();
    SelectedStringAdapter episodeAdapter;
    /**
     * Starts at 1, not 0; nothing in this file changes it.
     */
    int selectedEpisode = 1;
    /** 已用页面传来的地址开始播放，详情加载完时不再重新播放 */
    boolean playPending;

    /**
     * One listener serves both the back image and the share button. It is created with the field,
     * so it already exists when initInfo attaches it.
     */
    VideoDetailClickListener dialogClickListener = new VideoDetailClickListener(this);
    VideoDetailEpisodeClickListener episodeItemClickListener = new VideoDetailEpisodeClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        context = this;
        videoId = getIntent().getStringExtra("videoId");
        videoUrl = getIntent().getStringExtra("videoUrl");
        videoTitle = getIntent().getStringExtra("videoTitle");
        videoImage = getIntent().getStringExtra("videoImage");
        // The keys differ from the field names: videoDescribe comes from "videoDiscribe" and
        // descriptionTitle from "introduceTitle".
        videoDescribe = getIntent().getStringExtra("videoDiscribe");
        descriptionTitle = getIntent().getStringExtra("introduceTitle");
        userName = getIntent().getStringExtra("userName");
        initViews();
        initInfo();
    }

    @Override
    public void initViews() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        shareButton = (TextView) findViewById(R.id.tvShareBtn);
        videoPlayer = (JCVideoPlayer) findViewById(R.id.videoPlayer);
        titleView = (TextView) findViewById(R.id.tvVideoTitle);
        descriptionView = (TextView) findViewById(R.id.tvVideoDescribe);
        typeView = (TextView) findViewById(R.id.tvVideoType);
        episodeCountView = (TextView) findViewById(R.id.tvEpisodeCount);
        episodeGrid = (HorizontalListView) findViewById(R.id.hlvEpisode);
    }

    @Override
    public void initInfo() {
        imgBack.setOnClickListener(dialogClickListener);
        shareButton.setOnClickListener(dialogClickListener);
        titleView.setText(descriptionTitle);
        descriptionView.setText(videoDescribe);
        // 页面带来视频地址时先播放，详情只补充剧集和简介
        if (!TextUtils.isEmpty(videoUrl)) {
            // A missing title becomes an empty string before setUp.
            videoPlayer.setUp(videoUrl, videoTitle == null ? "" : videoTitle);
            if (!TextUtils.isEmpty(videoImage)) {
                ImageLoader.getInstance().displayImage(videoImage, videoPlayer.thumbImageView);
            }
            // startPlay first releases any other playing video. playPending then records that
            // playback already began from the intent's url.
            videoPlayer.startPlay();
            playPending = true;
        }
        // Runs even when playback has already started, so the request still fills in the episodes.
        // With neither extra present, nothing loads.
        if (!TextUtils.isEmpty(videoId)) {
            playEpisode();
        }
    }

    /**
     * 加载 videoId 的详情，完成后播放
     */
    void playEpisode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        // Sends a GET with videoId as the only parameter and shows a dialog while waiting.
        HttpHelper.requestWithDialog(context, "get", "http://api.app.example/", "app_api/video/v1/detail", params,
                VideoMoreEntity.class, new VideoDetailResponseListener(this), new VideoDetailErrorListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Acts only if the player is in state 2; otherwise nothing changes.
        videoPlayer.pausePlay();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy. It frees the shared player and resets whichever view held
        // it.
        JCVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }
}
