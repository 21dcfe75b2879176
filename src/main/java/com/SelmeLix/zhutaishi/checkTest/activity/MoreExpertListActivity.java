/*
 * Shows a paged list of the experts at one institution, with pull-to-refresh and load-more through
 * XListView. Paging state is held in page, pageSize, totalPages and isRefreshing. onRefresh resets
 * to the first page, and onLoadMore advances only while pages remain; both go through loadExperts.
 * The response listener is built with this activity and can reach these package-visible fields and
 * the experts list.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.checkTest.adapter.ExpertAdapter;
import com.SelmeLix.zhutaishi.checkTest.entity.GetMoreExpertEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.GetMoreExpertEntity.ExpertInOrganizationEntity;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.views.XListView;
import com.SelmeLix.zhutaishi.common.views.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下属的专家列表
 * */
public class MoreExpertListActivity extends BaseActivity implements XListViewListener {

	private ImageButton backButton;
	private TextView titleView;

	XListView expertListView;

	private Context context;

	private String instId;

	ExpertAdapter expertAdapter;
	ArrayList<ExpertInOrganizationEntity> experts = new ArrayList<>();

	/**
	 * One-based page number, sent as pageNo.
	 */
	private int page = 1;
	int pageSize = 10;
	/**
	 * Stays 0 until a response sets it, so onLoadMore requests nothing before then.
	 */
	int totalPages;
	/**
	 * Set true only by onRefresh in this class.
	 */
	boolean isRefreshing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expert_list);
		context = this;

		initViews();
		initInfo();
	}

	@Override
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.backTo);
		titleView = (TextView) findViewById(R.id.title_common);
		expertListView = (XListView) findViewById(R.id.list_experts);
	}


	@Override
	public void initInfo() {
		titleView.setText("专家介绍");
		// instId is read before loadExperts, which sends it.
		instId = getIntent().getStringExtra("instId");
		backButton.setOnClickListener(clickListener);

		expertAdapter = new ExpertAdapter(context,experts);
		expertListView.setAdapter(expertAdapter);
		// Registers this activity to receive the onRefresh and onLoadMore callbacks.
		expertListView.setXListViewListener(this);

		loadExperts();
	}

	private void loadExperts(){
		HashMap<String,String> params = new HashMap<>();
		params.put("pageNo", "" + page);
		params.put("pageSize", "" + pageSize);
		params.put("instId", instId);

		HttpHelper.requestWithDialog(context, "get", "http://api.service.example/",
				"app_api/laboratory/v1/getExpertList",params,GetMoreExpertEntity.class,new MoreExpertResponseListener(this),new MoreExpertErrorListener(this));
	}



	/***************************事件处理********************************/
	View.OnClickListener clickListener = new MoreExpertBackClickListener(this);

	// 下拉刷新
	@Override
	public void onRefresh() {
		isRefreshing = true;
		// Goes back to page 1 so the reload starts from the first page.
		page = 1;
		loadExperts();
	}

	@Override
	public void onLoadMore() {
		// Example: with totalPages 3, load-more on page 2 requests page 3, and on page 3 it does
		// nothing.
		if(page < totalPages){
			page++;
			loadExperts();
		}
	}

	@Override
	protected void onPause() {
		com.b.a.b.b("检测机构--专家页");
		com.b.a.b.a(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		com.b.a.b.a("检测机构--专家页");
		com.b.a.b.b(this);
		super.onResume();
	}
}
