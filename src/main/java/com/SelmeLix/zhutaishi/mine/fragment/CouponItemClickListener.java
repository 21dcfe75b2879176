/*
 * Handles taps on rows of the coupon usage list: for the used-situation source it maps the tapped
 * row to a coupon in the fragment's shared list and opens CouponSentDetailActivity with that
 * coupon's user id.
 */
package com.SelmeLix.zhutaishi.mine.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.SelmeLix.zhutaishi.mine.activity.CouponSentDetailActivity;
import com.SelmeLix.zhutaishi.mine.entity.CouponListForMineEntity.CouponEntity;

/**
 * 优惠券使用情况列表item监听
 */
class CouponItemClickListener implements AdapterView.OnItemClickListener {
	final CouponListFragment couponListFragment;

	CouponItemClickListener(CouponListFragment couponListFragment) {
		this.couponListFragment = couponListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if ("order".equals(couponListFragment.sourceType)
				|| "1".equals(couponListFragment.sourceType)) {

		} else if ("my".equals(couponListFragment.sourceType)
				|| "2".equals(couponListFragment.sourceType)) {

		} else if ("managerUsedSituation"
				.equals(couponListFragment.sourceType)
				|| "3".equals(couponListFragment.sourceType)) {
			// ListView positions count header rows first, so subtracting the header count turns
			// position into an index into coupons; with one header, position 3 reads
			// coupons.get(2).
			int headerViews = couponListFragment.listView
					.getHeaderViewsCount();

			CouponEntity coupon = couponListFragment.coupons.get(position
					- headerViews);
			String farmerId = coupon.getUserId();

			// 跳转到优惠券发放详情
			Intent intent = new Intent(couponListFragment.context,
					CouponSentDetailActivity.class);
			intent.putExtra("farmerId", farmerId);
			couponListFragment.startActivity(intent);
		}
	}
}
