/*
 * Shows a coupon list whose adapter, request and row behavior are chosen by the from argument,
 * kept in sourceType. On the first onCreateView the layout is inflated and initData picks an
 * adapter over the shared coupons list, then calls loadData when online. loadData sends one of two
 * requests through HttpHelper; the matching response listener appends results to coupons and
 * notifies the adapter, or shows the empty layout. Those listeners and the retry and item click
 * listeners read this class's package-private fields directly.
 */
package com.SelmeLix.zhutaishi.mine.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseFragment;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.views.XListViewListener;
import com.SelmeLix.zhutaishi.mine.adapter.CouponAdapter;
import com.SelmeLix.zhutaishi.mine.adapter.CouponListAdapter;
import com.SelmeLix.zhutaishi.mine.entity.CouponListForMineEntity;
import com.SelmeLix.zhutaishi.mine.entity.CouponListForMineEntity.CouponEntity;
import com.SelmeLix.zhutaishi.mine.entity.ManagerCouponUsedSituationEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 优惠券列表（"我的"优惠券列表和"发放情况"中优惠券列表）
 */
public class CouponListFragment extends BaseFragment implements
		XListViewListener {
	Context context;
	private View rootView;
	ListView listView;
	LinearLayout emptyLayout, noNetLayout;

	private String couponStatus; // 优惠券状态
	private String price;
	String sourceType; // 来源类别（order/1、my/2、managerUsedSituation/3、sentCouponDetail/4）

	CouponAdapter couponAdapter;
	CouponListAdapter usedSituationAdapter;

	/**
	 * Backing list shared by whichever adapter initData creates; response listeners append to it
	 * in place, so adapters must be built over this same instance.
	 */
	ArrayList<CouponEntity> coupons = new ArrayList<CouponEntity>();
	private String instId;
	private String farmerId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();

		Bundle bundle = getArguments();
		sourceType = bundle.getString("from");
		couponStatus = bundle.getString("couponStatus");
		price = bundle.getString("price");
		instId = bundle.getString("instId");
		farmerId = bundle.getString("farmerId");

		// Arguments are reread on every call, but views and data are set up only once per
		// instance; later calls detach the cached view from its old parent, since a view that
		// still has a parent cannot be added to another.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_my_coupon_list,
					container, false);
			initViews();
			initData();
		} else {
			if (rootView.getParent() != null) {
				ViewGroup parent = (ViewGroup) rootView.getParent();
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.couponList);
		emptyLayout = (LinearLayout) rootView
				.findViewById(R.id.couponEmptyLayout);
		noNetLayout = (LinearLayout) rootView.findViewById(R.id.noNetView);
	}

	private void initData() {
		// retryClickListener is set by a field initializer, so it already exists when this runs.
		noNetLayout.setOnClickListener(retryClickListener);

		if ("order".equals(sourceType) || "1".equals(sourceType)) {
		} else if ("my".equals(sourceType) || "2".equals(sourceType)) {
			// Sources my/2 and sentCouponDetail/4 both build couponAdapter, which
			// CouponListResponseListener relies on for either source.
			couponAdapter = new CouponAdapter(context, coupons, couponStatus);
			listView.setAdapter(couponAdapter);
		} else if ("managerUsedSituation".equals(sourceType)
				|| "3".equals(sourceType)) {
			// The used-situation source gets its own adapter, a white background, no dividers and
			// row taps handled by CouponItemClickListener.
			usedSituationAdapter = new CouponListAdapter(context, coupons);
			listView.setBackgroundColor(Color.parseColor("#ffffff"));
			listView.setDividerHeight(0);
			listView.setOnItemClickListener(itemClickListener);
			listView.setAdapter(usedSituationAdapter);
		} else if ("sentCouponDetail".equals(sourceType)
				|| "4".equals(sourceType)) {
			couponAdapter = new CouponAdapter(context, coupons, couponStatus);
			listView.setAdapter(couponAdapter);
		}

		// When offline no request is sent; the no-network view is shown and its retry listener
		// calls loadData later.
		if (NetworkUtils.isNetworkAvailable(context)) {
			loadData();
		} else {
			noNetLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Click listener of retry when network error.
	 */
	View.OnClickListener retryClickListener = new CouponListClickListener(this);

	/**
	 * 加载数据
	 */
	final void loadData() {
		// Maps sourceType to a request the same way initData maps it to an adapter, so each
		// response listener finds the adapter it notifies already built.
		if ("order".equals(sourceType) || "1".equals(sourceType)) {
		} else if ("my".equals(sourceType) || "2".equals(sourceType)) {
			requestCoupons();
		} else if ("managerUsedSituation".equals(sourceType)
				|| "3".equals(sourceType)) {
			requestUsedSituation();
		} else if ("sentCouponDetail".equals(sourceType)
				|| "4".equals(sourceType)) {
			requestCoupons();
		}
	}

	/**
	 * 优惠券使用情况列表item监听
	 */
	AdapterView.OnItemClickListener itemClickListener = new CouponItemClickListener(this);

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {

	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {

	}

	/**
	 * 请求优惠券列表
	 */
	private void requestCoupons() {
		// For sentCouponDetail/4 the farmerId argument is also sent, under the key userId.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("couponStatus", couponStatus);
		if ("sentCouponDetail".equals(sourceType)
				|| "4".equals(sourceType)) {
			params.put("userId", farmerId);
		}

		// The response is parsed into CouponListForMineEntity, the type CouponListResponseListener
		// casts it back to; the two must stay in step.
		HttpHelper.requestWithDialog(context, "get",
				"http://gateway.example/",
				"app_api/coupon/v1/myCoupons", params,
				CouponListForMineEntity.class, new CouponListResponseListener(
						this), new CouponListErrorListener(this));
	}

	/**
	 * 请求优惠券使用情况
	 */
	private void requestUsedSituation() {
		HashMap<String, String> params = new HashMap<String, String>();
		// This endpoint takes the same couponStatus value under the name searchStatus.
		params.put("searchStatus", couponStatus);

		// Results are parsed as ManagerCouponUsedSituationEntity, and
		// UsedSituationResponseListener adds them to the same coupons list.
		HttpHelper.requestWithDialog(context, "get",
				"http://gateway.example/",
				"app_api/coupon/v1/getFarmerCouponByStatus", params,
				ManagerCouponUsedSituationEntity.class,
				new UsedSituationResponseListener(this),
				new UsedSituationErrorListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void LazyLoad() {

	}
}
