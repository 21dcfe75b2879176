/*
 * Shows a titled list screen whose back button is handled by RecommendExpertClickListener;
 * onCreate inflates the layout, then initViews finds the title bar and XListView before initInfo
 * sets the title, listener and adapter. It registers as the XListView listener type, but its
 * refresh and load-more callbacks do nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.views.XListView;
import com.SelmeLix.zhutaishi.common.views.XListViewListener;
import com.SelmeLix.zhutaishi.mine.adapter.ContactAdapter;

/**
 * Class description:【推荐专家页面】
 *
 */
public class RecommendExpertActivity extends BaseActivity implements
		XListViewListener {
	private ContactAdapter adapter;
	private XListView listView;
	private ImageButton backButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_expert_layout);
		initViews();
		initInfo();
	}
	/**
	 * 初始化view对象
	 */
	@Override
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.btn_titlebar_left);
		titleView = (TextView) findViewById(R.id.tv_titlebar_title);
		listView = (XListView) findViewById(R.id.lv_recommend_expert_list);

	}
	/**
	 * 页面初始化内容
	 */
	@Override
	public void initInfo() {
		titleView.setText("兽医");
		// The listener field is initialised with this activity when the object is built, before
		// onCreate runs, so it is ready here.
		backButton.setOnClickListener(listener);
		listView.setAdapter(adapter);

	}
	/**
	 * 响应事件对象
	 */
	View.OnClickListener listener = new RecommendExpertClickListener(this);

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
