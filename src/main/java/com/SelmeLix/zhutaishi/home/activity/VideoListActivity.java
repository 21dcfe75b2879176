/*
 * Lists lecture videos page by page in an XListView. initInfo binds a VideoListAdapter to the
 * shared videoList and requests page 1. A pull to refresh empties the list and asks for page 1
 * again, and loading more asks for the next page. Each request sends pageNo and pageSize as
 * strings and passes the reply to a VideoListResponseListener and any error to a
 * VideoListErrorListener, both built with this activity.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.views.XListView;
import com.SelmeLix.zhutaishi.common.views.XListViewListener;
import com.SelmeLix.zhutaishi.home.adapter.VideoListAdapter;
import com.SelmeLix.zhutaishi.home.entity.VideoListEntity;
import com.SelmeLix.zhutaishi.home.entity.VideoListEntity.VideoEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频列表：上拉加载下一页
 */
public class VideoListActivity extends BaseActivity implements XListViewListener {

    Context context;
    ImageView imgBack;
    TextView tvTitle;
    XListView listView;
    /**
     * The one list the adapter shows; it is cleared in place rather than replaced, so the adapter
     * built in initInfo keeps reading the same object.
     */
    ArrayList<VideoEntity> videoList = new ArrayList<>();
    VideoListAdapter listAdapter;
    int pageNo = 1;
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        context = this;
        // initViews must run first, because initInfo uses the views it looks up.
        initViews();
        initInfo();
    }

    @Override
    public void initViews() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        listView = (XListView) findViewById(R.id.lvVideo);
    }

    @Override
    public void initInfo() {
        tvTitle.setText("视频讲座");
        imgBack.setOnClickListener(new VideoListClickListener(this));
        listAdapter = new VideoListAdapter(context, videoList);
        listView.setAdapter(listAdapter);
        listView.setXListViewListener(this);
        loadVideos();
    }

    /**
     * 加载第 pageNo 页，结果追加到列表
     */
    void loadVideos() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        HttpHelper.requestSilently(context, "get", "http://api.app.example/", "app_api/video/v1/list", params,
                VideoListEntity.class, new VideoListResponseListener(this), new VideoListErrorListener(this));
    }

    @Override
    public void onRefresh() {
        videoList.clear();
        // Notified at once so the old rows disappear while page 1 is being requested, instead of
        // staying until the reply arrives.
        listAdapter.notifyDataSetChanged();
        pageNo = 1;
        loadVideos();
        listView.stopLoading();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request, so right after the first load the first load-more asks for
        // page 2, and the next one for page 3.
        pageNo++;
        loadVideos();
        listView.stopLoading();
    }
}
