/*
 * Shows a paged question list in an XListView, asking the remote endpoint for ten items per page.
 * onCreateView inflates the layout and loads data only once, and reuses the same root view
 * afterwards. initData and onRefresh reset pageNo to 1, while onLoadMore moves to the next page.
 * Each sets the refreshing flag before calling loadQuestions. The two callback classes read and
 * change the package-private fields (pageNo, totalPages, refreshing, questionList, adapter and
 * listView) directly, so they must stay in this package.
 */
package com.SelmeLix.zhutaishi.message.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseFragment;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.views.XListView;
import com.SelmeLix.zhutaishi.common.views.XListViewListener;
import com.SelmeLix.zhutaishi.message.adapter.QuestionListAdapter;
import com.SelmeLix.zhutaishi.message.entity.GetQuestionListEntity;
import com.SelmeLix.zhutaishi.message.entity.QuestionListData;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionListFragment extends BaseFragment implements XListViewListener {
	Context context;
	XListView listView;
	ArrayList<QuestionListData> questionList = new ArrayList<QuestionListData>();
	QuestionListAdapter adapter;
	int pageNo;  //第几页
	int totalPages = 0; //总页面数
	/**
	 * Tells the success callback whether to clear questionList before appending the page it
	 * receives.
	 */
	boolean refreshing;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// The root view is cached. Later calls detach it from its old parent so it can be added
		// again, since adding a view that still has a parent throws IllegalStateException.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_qusetion_list_layout,
						container, false);
			initViews();
			initData();
		} else {
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
		}
		return rootView;
	}
	@Override
	public void LazyLoad() {
		
	}
	public void initViews(){
		listView = (XListView)rootView.findViewById(R.id.lv_question);
	}
	public void initData(){
		refreshing = true;
		pageNo = 1;
		adapter = new QuestionListAdapter(getActivity(),questionList);
		listView.setAdapter(adapter);
		loadQuestions();
	}
	private void loadQuestions() {
		HashMap<String, String> params = new HashMap<String, String>();
	    params.put("pageNo", pageNo+"");
	    params.put("pageSize", "10");
        HttpHelper.requestWithDialog(context, "get", "http://api.farmservice.example/", "app_api/problem/v1/getFarmerProblems", params,
        		GetQuestionListEntity.class, new QuestionListSuccessCallback(this), new QuestionListErrorCallback(this));

	}
	@Override
	public void onRefresh() {
		pageNo = 1;
		refreshing = true;
		loadQuestions();
	}
	@Override
	public void onLoadMore() {
		// totalPages is 0 until a response sets it, so load-more does nothing before then. With
		// totalPages 3 and pageNo 3, no further request is sent.
		if (pageNo < totalPages) {
			pageNo++;
			refreshing = false;
			loadQuestions();
		}
		
	}
}
