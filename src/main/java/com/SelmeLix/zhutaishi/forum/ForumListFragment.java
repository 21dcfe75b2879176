/*
 * Lists one channel's posts in an XListView backed by the shared `posts` list. The first load runs
 * once, from onCreateView when the page is already visible, or from LazyLoad. Pulls then reset
 * pageNo or advance it before calling loadPosts. ForumListResponseListener fills `posts` and
 * totalPages from each reply. ForumListErrorListener steps pageNo back when a later page fails.
 */
package com.SelmeLix.zhutaishi.forum;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseFragment;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.views.XListView;
import com.SelmeLix.zhutaishi.common.views.XListViewListener;
import com.SelmeLix.zhutaishi.forum.adapter.ForumPostsAdapter;
import com.SelmeLix.zhutaishi.forum.entity.ForumListEntity;
import com.SelmeLix.zhutaishi.forum.entity.ForumListEntity.ForumPostsEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One channel's page of the forum tab: its posts, newest first, loaded when the page is first
 * shown; pull down to refresh, pull up for the next page.
 */
public class ForumListFragment extends BaseFragment implements XListViewListener {

    /**
     * Null when the fragment has no arguments, which is treated like an empty id.
     */
    String channelId;
    XListView listView;
    ForumPostsAdapter adapter;
    /**
     * The adapter reads this same list, and the response listener changes it before notifying.
     */
    ArrayList<ForumPostsEntity> posts = new ArrayList<>();
    /**
     * Keeps LazyLoad to one load; later loads come only from pulls.
     */
    private boolean loaded;

    /**
     * 1-based; incremented before a load-more request goes out.
     */
    int pageNo = 1;
    int pageSize = 20;
    /**
     * Stays 0 until a reply arrives, so a load-more before then only stops the footer.
     */
    int totalPages;

    public static ForumListFragment newInstance(String channelId) {
        ForumListFragment fragment = new ForumListFragment();
        Bundle args = new Bundle();
        args.putString("channelId", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        channelId = getArguments() == null ? null : getArguments().getString("channelId");
        View view = inflater.inflate(R.layout.fragment_forum_list, container, false);
        listView = (XListView) view.findViewById(R.id.forum_list_view);
        adapter = new ForumPostsAdapter(getActivity(), posts);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        // The pager marks the shown page before its view exists, so the first load waits for it.
        if (getUserVisibleHint()) {
            LazyLoad();
        }
        return view;
    }

    @Override
    public void LazyLoad() {
        // Calls made before onCreateView are ignored, and onCreateView then loads if the page is
        // visible.
        if (listView != null && !loaded) {
            loaded = true;
            loadPosts();
        }
    }

    /**
     * 加载帖子
     */
    final void loadPosts() {
        HashMap<String, String> params = new HashMap<>();
        // The "all" channel has no zone id and lists every post.
        if (!TextUtils.isEmpty(channelId)) {
            params.put("postZoneId", channelId);
        }
        params.put("pageSize", pageSize + "");
        // Pages are counted from 1, pageSize rows each.
        params.put("pageNo", pageNo + "");
        HttpHelper.requestSilently(getActivity(), "get", "https://backend.example/", "app_api/forum/v1/list", params,
                ForumListEntity.class, new ForumListResponseListener(this), new ForumListErrorListener(this));
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the response listener replace the list instead of appending.
        pageNo = 1;
        loadPosts();
    }

    @Override
    public void onLoadMore() {
        // With 45 posts in pages of 20, totalPages is 3, so a pull on page 3 only stops loading.
        if (pageNo < totalPages) {
            pageNo++;
            loadPosts();
        } else {
            listView.stopLoading();
        }
    }
}
