/*
 * Handles the coupon list response: on code "0" with data it appends the coupons to the fragment's
 * list and refreshes couponAdapter; a null data field or any other code shows the empty layout
 * instead.
 */
package com.SelmeLix.zhutaishi.mine.fragment;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.mine.entity.CouponListForMineEntity;

/**
 * 优惠券列表返回数据监听
 */
 class CouponListResponseListener implements ResponseListener {
	final CouponListFragment couponListFragment;

	CouponListResponseListener(CouponListFragment couponListFragment) {
		this.couponListFragment = couponListFragment;
	}

	@Override
	public void onResponse(Object response) {
		if (response != null) {
			// The cast holds only while requestCoupons asks HttpHelper for
			// CouponListForMineEntity; any other type would throw ClassCastException.
			CouponListForMineEntity couponListForMineEntity = (CouponListForMineEntity) response;
			if (couponListForMineEntity != null) {
				if ("0".equals(couponListForMineEntity.getCode())) {
					if (couponListForMineEntity.getData() != null) {
						couponListFragment.coupons.addAll(couponListForMineEntity
								.getData());
						couponListFragment.couponAdapter.notifyDataSetChanged();
					} else {
						couponListFragment.emptyLayout
								.setVisibility(android.view.View.VISIBLE);
					}
				} else {
					couponListFragment.emptyLayout.setVisibility(android.view.View.VISIBLE);
				}
			}
		}
	}
}
