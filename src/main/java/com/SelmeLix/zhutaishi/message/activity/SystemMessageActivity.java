/*
 * Screen listing system notices fetched from the server in pages of pageSize. Pull-down reloads
 * from page 1, and pull-up fetches the next page while pageNo is below totalPages. loadNotices
 * builds the query from pageNo and pageSize and passes the result to NoticesResponseListener. This
 * class only reads totalPages. loadNoticeDetail fetches one notice by id through a separate pair
 * of listeners.
 */
package com.SelmeLix.zhutaishi.message.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.views.XListView;
import com.SelmeLix.zhutaishi.common.views.XListViewListener;
import com.SelmeLix.zhutaishi.message.adapter.NoticeListAdapter;
import com.SelmeLix.zhutaishi.message.entity.GetUserNoticesEntity;
import com.SelmeLix.zhutaishi.message.entity.GetUserNoticesEntity.UserNoticesClass;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Function:系统消息
 *
 */
public class SystemMessageActivity extends BaseActivity implements
		XListViewListener {
	Context context;
	private TextView titleView;
	private ImageButton backButton;
	XListView listView;
	NoticeListAdapter adapter;
	
	int totalPagesLoaded;
	int pageNo = 1;
	/**
	 * Read by onLoadMore; while it stays 0, pull-up never loads, because pageNo starts at 1.
	 */
	int totalPages;
	LinearLayout emptyView;
	ArrayList<UserNoticesClass> notices = new ArrayList<UserNoticesClass>();
	/**
	 * Sent as the pageSize parameter on every request.
	 */
	int pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_notice);
		context = this;
		initViews();
		initInfo();
	}

	@Override
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.iv_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		listView = (XListView) findViewById(R.id.notice_listview);
		emptyView = (LinearLayout) findViewById(R.id.empty_view);
	}

	@Override
	public void initInfo() {
		titleView.setText("系统消息");
		adapter = new NoticeListAdapter(context, notices);
		listView.setAdapter(adapter);
		backButton.setOnClickListener(clickListener);
		emptyView.setOnClickListener(clickListener);
		listView.setOnItemClickListener(itemClickListener);
		listView.setXListViewListener(this);
		loadNotices();
	}

	/**
	 * 加载消息
	 */
	private void loadNotices() {
		HashMap<String, String> optionalParams = new HashMap<String, String>();
		// isDraft "0" and an empty noticeType go with every page request.
		optionalParams.put("isDraft", "0");
		optionalParams.put("noticeType", "");
		optionalParams.put("pageSize", pageSize + "");
		optionalParams.put("pageNo", pageNo + "");
		// Page 1 is requested from initInfo and onRefresh, later pages from onLoadMore.
		HttpHelper.requestWithDialog(context, "get", "http://api.service.example/",
				"admin_api/notice/v1/getUserNotices", optionalParams,
				GetUserNoticesEntity.class, new NoticesResponseListener(this),
				new NoticesErrorListener(this));
	}

	View.OnClickListener clickListener = new BackClickListener(this);

	/**
	 * 获取单条消息
	 *
	 * @param noticeId 消息ID
	 */
	final void loadNoticeDetail(String noticeId) {
		HashMap<String, String> optionalParams = new HashMap<String, String>();
		optionalParams.put("noticeId", noticeId);	// 消息Id
		// The response is parsed only as BaseEntity and passed to SystemResponseListener.
		HttpHelper.requestSilently(context, "get", "http://api.service.example/", "admin_api/notice/v1/getNoticeById",
				optionalParams, BaseEntity.class, new SystemResponseListener(this), new SystemErrorListener(this));
	}

	AdapterView.OnItemClickListener itemClickListener = new NoticeItemClickListener(this);

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.b("系统消息页");
		com.b.a.b.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.a("系统消息页");
		com.b.a.b.b(this);
		// Redraws the list from notices each time the screen returns.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		// Clearing and redrawing first empties the list at once; page 1 is then fetched again.
		notices.clear();
		adapter.notifyDataSetChanged();
		pageNo = 1;
		loadNotices();
	}

	@Override
	public void onLoadMore() {
		// Example: with totalPages 3, pulls at pageNo 1 and 2 request pages 2 and 3; at pageNo 3
		// nothing happens.
		if (pageNo < totalPages) {
			pageNo++;
			loadNotices();
		}
	}

	@Override
	protected void onDestroy() {
		// notices is cleared but kept, so a request still in flight can still use it.
		notices.clear();
		super.onDestroy();
	}
}
