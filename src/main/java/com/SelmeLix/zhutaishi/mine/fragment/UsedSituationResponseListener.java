/*
 * Handles the used-situation response: on code "0" it appends the returned coupons to the
 * fragment's shared list and refreshes usedSituationAdapter, while any other code shows the empty
 * layout.
 */
package com.SelmeLix.zhutaishi.mine.fragment;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.mine.entity.ManagerCouponUsedSituationEntity;

/**
 * 优惠券使用情况返回数据监听
 */
 class UsedSituationResponseListener implements ResponseListener {
	final CouponListFragment couponListFragment;

	UsedSituationResponseListener(CouponListFragment couponListFragment) {
		this.couponListFragment = couponListFragment;
	}

	@Override
	public void onResponse(Object response) {
		if (response != null) {
			ManagerCouponUsedSituationEntity usedSituation = (ManagerCouponUsedSituationEntity) response;
			if (usedSituation != null) {
				if ("0".equals(usedSituation.getCode())) {
					// A success with null data leaves the empty layout hidden, as does a non-null
					// empty list, which is appended and triggers a refresh.
					if (usedSituation.getData() != null) {
						couponListFragment.coupons.addAll(usedSituation
								.getData());
						couponListFragment.usedSituationAdapter
								.notifyDataSetChanged();
					}
				} else {
					couponListFragment.emptyLayout.setVisibility(android.view.View.VISIBLE);
				}
			}
		}
	}
}
