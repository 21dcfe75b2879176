/*
 * Shows the posts of the logged-in user in an XListView, fetched one page at a time from the forum
 * list API. loadPosts checks the network first and then sends a GET with the session user id, page
 * size and page number. Replies go to listener classes that receive this activity. The posts list
 * is shared with ForumPostsAdapter, and onLoadMore advances pageNo only while it is below
 * totalPages. The back button, the error panel and the no-network panel all share one click
 * listener.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.views.XListView;
import com.SelmeLix.zhutaishi.common.views.XListViewListener;
import com.SelmeLix.zhutaishi.forum.adapter.ForumPostsAdapter;
import com.SelmeLix.zhutaishi.forum.entity.ForumListEntity;
import com.SelmeLix.zhutaishi.forum.entity.ForumListEntity.ForumPostsEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 我的帖子 
 * 
 */
public class MyForumPostsActivity extends BaseActivity implements XListViewListener{
	private Context context;
	
	private ImageButton backBtn;// 返回键
	private TextView tvTitle;
	private XListView listView;
	LinearLayout llError;
	private LinearLayout llNoNet;
	private String userId;
	ForumPostsAdapter forumAdapter;
	
	/**
	 * Paging state: the first request asks for page 1 of 20 posts. totalPages starts at 0, and
	 * while it is 0, onLoadMore requests no further page.
	 */
	int pageNo = 1;
	int pageSize = 20;
	int totalPages;
	
	/**
	 * The same list instance is given to the adapter, so the adapter sees any changes made to it.
	 */
	ArrayList<ForumPostsEntity> posts = new ArrayList<ForumPostsEntity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_forum_posts_activity);
		context = this;
		
		initViews();
		
		initInfo();
	}

	@Override
	public void initViews() {
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		listView = (XListView) findViewById(R.id.list_view);
		llError = (LinearLayout) findViewById(R.id.ll_list_error);
		llNoNet = (LinearLayout) findViewById(R.id.ll_no_net);
	}
	
	@Override
	public void initInfo() {
		tvTitle.setText("我的帖子");
		/** 返回 on click listener */
		backBtn.setOnClickListener(clickListener);
		/** 出错点击重新加载 on click listener */
		llError.setOnClickListener(clickListener);
		/** 出错点击重新加载 on click listener */
		llNoNet.setOnClickListener(clickListener);
		/** 帖子列表适配器 */
		forumAdapter = new ForumPostsAdapter(context, posts);
		/** 设置适配器 */
		listView.setAdapter(forumAdapter);
		/** XListView on refresh/load more listener*/
		listView.setXListViewListener(this);
		/** XListView on item click listener */
		listView.setOnItemClickListener(itemClickListener);
		/** 加载帖子 */
		loadPosts();
	}
	
	/** 加载帖子 */
	final void loadPosts(){
		// 如果网络不可用
		if(!NetworkUtils.isNetworkAvailable(context)){
			// When offline, only the no-network panel is shown and no request is made.
			llNoNet.setVisibility(View.VISIBLE);
		} else {
			
			llNoNet.setVisibility(View.GONE);
			
			// 请求参数
			HashMap<String, String> map = new HashMap<String, String>();
			// userID 
			userId = UserSession.getInstance().getUserId();
			map.put("askUserId", userId);
			map.put("pageSize", pageSize + "");
			map.put("pageNo", pageNo + "");
			
			// Example: on the second load-more, the request is a GET to the backend path
			// "app_api/forum/v1/list" with askUserId, pageSize "20" and pageNo "2". The response
			// is parsed as ForumListEntity.
			HttpHelper.requestWithDialog(context, "get", 
					"http://backend.example/", 
					"app_api/forum/v1/list", 
					map, ForumListEntity.class, 
					new MyForumPostsResponseListener(this), new MyForumPostsErrorListener(this));
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.b("我的帖子页");
		com.b.a.b.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.a("我的帖子页");
		com.b.a.b.b(this);
	}
	
	/** 返回 on click listener */
	View.OnClickListener clickListener = new MyForumPostsClickListener(this);
	/** XListView on item click listener */
	AdapterView.OnItemClickListener itemClickListener = new MyForumPostsItemClickListener(this);

	@Override
	public void onRefresh() {
		// Pull-to-refresh only stops the indicator. It does not reset pageNo or reload.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// With pageNo 1 and totalPages 3, the next page requested is 2. Once pageNo reaches 3, the
		// call does nothing.
		if( pageNo < totalPages ){
			pageNo++;
			loadPosts();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The shared post list is emptied before the superclass teardown.
		posts.clear();
		super.onDestroy();
	}

}
