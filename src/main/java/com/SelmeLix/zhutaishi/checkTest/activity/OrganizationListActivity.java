/*
 * Shows a paged list of testing organizations near the user's stored longitude and latitude,
 * fetched from a remote service. onCreate binds the views, then initInfo wires the adapter and
 * listeners and requests page one, or shows the no-network panel when offline. Each successful
 * response appends its rows to listOrganization. Pull-to-refresh therefore clears that list and
 * resets pageNum before fetching again, while load-more only advances pageNum. Tapping a row opens
 * a web page for that organization, and the error and no-network panels both retry through
 * refreshData.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.checkTest.adapter.OrganizationAdapter;
import com.SelmeLix.zhutaishi.checkTest.entity.OrganizationListEntity;
import com.SelmeLix.zhutaishi.common.activity.WebviewActivity;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.net.ErrorListener;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.views.XListView;
import com.SelmeLix.zhutaishi.common.views.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;

public class OrganizationListActivity extends BaseActivity implements
	XListViewListener {

    private ImageButton backBtn;
    private TextView tvTitle;
    OrganizationAdapter adapterOrganizations;
    /**
     * Backs the adapter; rows are only added or cleared in place, each time followed by
     * notifyDataSetChanged.
     */
    ArrayList<OrganizationListEntity.Organization> listOrganization = new ArrayList<OrganizationListEntity.Organization>();
    XListView lvOrganizationList;
    Context context;
	
    /**
     * One-based number of the page last requested; getDataInterface reads it when building the
     * request.
     */
    private int pageNum = 1;// 默认传1
    /**
     * Stays 0 until a response arrives, which keeps onLoadMore idle before the first page loads.
     */
    int pageTotal; //总共多少页
    int pageSize = 10;//每页显示多少条
    LinearLayout llNoNet;
    LinearLayout llError;

    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_organization_list);
	context = this;
	initViews();
	initInfo();
    }

    @Override
    public void initViews() {
	backBtn = (ImageButton) findViewById(R.id.iv_manager_back);
	tvTitle = (TextView) findViewById(R.id.tv_main_title);
	lvOrganizationList = (XListView) findViewById(R.id.lv_organization_class);
	llNoNet = (LinearLayout)findViewById(R.id.ll_no_net);
	llError = (LinearLayout)findViewById(R.id.ll_error);
    }

    @Override
    public void initInfo() {
	tvTitle.setText("检测机构");
	backBtn.setOnClickListener(listener);
		
	adapterOrganizations = new OrganizationAdapter(context,
		listOrganization);
	lvOrganizationList.setAdapter(adapterOrganizations);
	lvOrganizationList.setOnItemClickListener(itemClickListener);
	lvOrganizationList.setXListViewListener(this);
	// When offline, nothing is fetched until the no-network panel is tapped while a connection is
	// available.
	if(NetworkUtils.isNetworkAvailable(context)){
		getDataInterface();
	}else{
		llNoNet.setVisibility(View.VISIBLE);
		llNoNet.setOnClickListener(listener);
	}
    }
    
    
	/**
	 * 获取机构列表
	 */
	private void getDataInterface(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", pageNum + "");
		params.put("pageSize", pageSize + "");
		params.put("lon", UserSession.getInstance().getLongitude());
		params.put("lat", UserSession.getInstance().getLatitude());
		HttpHelper.requestWithDialog(context, "get",
				"http://api.app.example/", "app_api/laboratory/v1/getLabsBylonAndLat", params,
				OrganizationListEntity.class, new ResponseListener() {
					@Override
					public void onResponse(Object response) {
						OrganizationListEntity entity = (OrganizationListEntity) response;
						// Loading stops before the null check, so the list indicator ends even
						// when the entity is null.
						lvOrganizationList.stopLoading();
						if (entity != null) {
							// Ceiling division of the total row count: a total of 23 with pageSize
							// 10 gives 2 + 1 = 3 pages, and a total of 20 gives exactly 2.
							pageTotal = entity.getTotal() % pageSize == 0 ? entity.getTotal() / pageSize : entity.getTotal() / pageSize + 1;
							ArrayList<OrganizationListEntity.Organization> data = entity
									.getData();
							// A null or empty page leaves the list and adapter untouched.
							if (data != null && data.size() > 0) {
								listOrganization.addAll(data);
								adapterOrganizations.notifyDataSetChanged();
							}

						}
					}
				}, new ErrorListener() {
					@Override
					public void error(String error) {
						lvOrganizationList.stopLoading();
						// A failed load-more steps pageNum back to the last page that loaded, so
						// the next attempt asks for the same page; a failure on page one shows the
						// retry panel instead.
						if (pageNum > 1) {
							pageNum--;
						} else {
							llError.setVisibility(View.VISIBLE);
							llError.setOnClickListener(listener);
						}
					}
				});
	}
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.iv_manager_back:
					finish();
					break;
				case R.id.ll_error://重新加载
					llError.setVisibility(View.GONE);
					refreshData();
					break;
				case R.id.ll_no_net://没有网络
					if(NetworkUtils.isNetworkAvailable(context)){
						llNoNet.setVisibility(View.GONE);
						refreshData();
					}
					break;
	
				default:
					break;
			}
		}
	};
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The list's positions count header views, so they are subtracted to index
			// listOrganization.
			int headerCount = lvOrganizationList.getHeaderViewsCount();
			position = position - headerCount;
			String labUserId = listOrganization.get(position).getLabUserId();
			String labName = listOrganization.get(position).getLabName();
			Intent intent = new Intent(context, WebviewActivity.class);
			// The organization's labUserId is passed as the instId query value of the detail page.
			intent.putExtra("url", "http://web.app.example/html/instDetail.html?instId="+ labUserId);
			intent.putExtra("title", labName);
			
			startActivity(intent);
		}
	};

	@Override
	public void onRefresh() {
		refreshData();
	}
	@Override
	public void onLoadMore() {
		// pageTotal stays 0 until the first response arrives, so load-more does nothing before
		// then; pageNum is raised before the request and is rolled back if it fails.
		if (pageNum < pageTotal) {
			pageNum++;
			getDataInterface();
		}
	}
	
	/**
	 * 刷新页面数据
	 */
	final void refreshData() {
		// When the network is still missing, the existing rows stay on screen and only the
		// no-network panel appears.
		if(!NetworkUtils.isNetworkAvailable(context)){
			llNoNet.setVisibility(View.VISIBLE);
			llNoNet.setOnClickListener(listener);
		}else{
			if (listOrganization != null) {
				// The list is cleared in place before page one is fetched again, so refreshed rows
				// are not appended after the old ones.
				listOrganization.clear();
			}
			adapterOrganizations.notifyDataSetChanged();
			// This must be set before getDataInterface, which reads pageNum for the request.
			pageNum = 1;
			getDataInterface();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.b("检测机构列表页");
		com.b.a.b.a(this);
		// Passing 0 for both animations turns off the transition animation when this screen is
		// paused.
		overridePendingTransition(0, 0);
	}
	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.a("检测机构列表页");
		com.b.a.b.b(this);
	}
    protected void onDestroy() {
	super.onDestroy();
    }
}
