/*
 * Shows sow state counts for the projects passed in as arguments, backed by content group 1 of
 * each project. On first inflation, setupAdapter gives every project four zero-count state rows if
 * it has none and binds PigNumAdapter to the list. Row changes come back as messages through
 * handlerWrapper to SowMessageHandler, which edits counts and calls callback.refresh. setCallback
 * must therefore be called before any message arrives, and refreshData lets outside code redraw
 * the list.
 */
package com.SelmeLix.zhutaishi.checkTest.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseFragment;
import com.SelmeLix.zhutaishi.checkTest.adapter.PigNumAdapter;
import com.SelmeLix.zhutaishi.checkTest.activity.PriceRefreshCallback;
import com.SelmeLix.zhutaishi.checkTest.entity.LocalProjectKTiEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.PigNumInfoDetailEntity;
import com.SelmeLix.zhutaishi.common.utils.HandlerWrapper;

import java.util.ArrayList;

public class SowPigNumFragment extends BaseFragment {
	private View rootView;
	// 上下文对象
	private Context context;
	// 猪信息集合
	ArrayList<LocalProjectKTiEntity> pigList;
	// 列表适配器
	PigNumAdapter adapter;
	// 列表
	ListView listView;
	PriceRefreshCallback callback;
	// 选中猪项目
	int selectedIndex = 0;

	// 是否为第一次加载
	private boolean firstLoad = true;

	/**
	 * 存放母猪猪状态
	 */
	private String[] stateNames = { "妊娠前期\n(30-60天)", "妊娠中期\n(60-90天)",
			"哺乳期", "断奶期" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// pigList is reassigned on every call, but the adapter is built only on first inflation
		// and is not rebuilt with the new list.
		pigList = (ArrayList<LocalProjectKTiEntity>) getArguments()
				.getSerializable("listPigAndIll");
		// The root view is cached. On reuse it is first detached from its old parent, because a
		// view that still has a parent cannot be added to another container.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_goodsnum, container,
					false);
			initListView();
			setupAdapter();
		} else {
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
		}
		return rootView;
	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		listView = (ListView) rootView.findViewById(R.id.listview);
	}

	/**
	 * 适配数据源
	 */
	private void setupAdapter() {
		// A null list leaves adapter null, which makes refreshData a no-op.
		if (pigList != null) {
			int num = pigList.size();
			for (int i = 0; i < num; i++) {
				ArrayList<PigNumInfoDetailEntity> listPigNum = pigList
						.get(i).getContents().get(1).getContent();
				// The last selected project wins here, while findSelectedIndex keeps the first;
				// with none selected, selectedIndex stays 0.
				if (pigList.get(i).isSelected())
					selectedIndex = i;
				// A null group gets a new four-row list and an empty one is filled in place. A
				// group that already has rows is kept, so existing counts survive.
				if (listPigNum == null) {
					listPigNum = new ArrayList<PigNumInfoDetailEntity>();
					addStateItems(listPigNum);
				} else if (listPigNum.size() == 0)
					addStateItems(listPigNum);
				// Stores a newly created list in the project; for an existing list it sets the
				// same list again.
				pigList.get(i).getContents().get(1).setContent(listPigNum);
			}
			// handlerWrapper is already set here, because field initializers run when the fragment
			// is constructed, before onCreateView.
			adapter = new PigNumAdapter(context, pigList, 1, handlerWrapper);
			listView.setAdapter(adapter);
		}
	}
	/**
	 * Appends one row per stateNames entry, in that order, each with count 0.
	 */
	private void addStateItems(ArrayList<PigNumInfoDetailEntity> listPigNum) {
		int stateNum = stateNames.length;
		for (int i = 0; i < stateNum; i++) {
			PigNumInfoDetailEntity entity = new PigNumInfoDetailEntity();
			entity.setStateName(stateNames[i]);
			entity.setCount(0);
			listPigNum.add(entity);
		}
	}

	/**
	 * 设置回调
	 * 
	 * @param callback
	 *            回调
	 */
	public void setCallback(PriceRefreshCallback callback) {
		this.callback = callback;
	}

	/**
	 * 查找选中栏目索引
	 */
	final void findSelectedIndex() {
		// Stops at the first selected project; if none is selected, selectedIndex keeps its
		// previous value.
		int sum = pigList.size();
		for (int i = 0; i < sum; i++)
			if (pigList.get(i).isSelected()) {
				selectedIndex = i;
				break;
			}
	}

	/**
	 * Built at construction with this fragment as parent; handlerWrapper wraps it, and the wrapper
	 * is passed to the adapter.
	 */
	Handler.Callback messageHandler = new SowMessageHandler(this);
	private HandlerWrapper handlerWrapper = new HandlerWrapper(messageHandler);

	/**
	 * 刷新整个视图各项数据
	 */
	public void refreshData() {
		// adapter is null before first inflation or when the arguments carried no list.
		if (adapter != null) {
			Log.i("123", "母猪页refreshData");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==Activity.RESULT_OK)
			Log.i("123", "fragment:---requestCode= " +requestCode);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void LazyLoad() {

	}

}
