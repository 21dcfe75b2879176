/*
 * Retry handler for the fragment's no-network view: a tap reloads the list only when the network
 * is back, then hides that view; while still offline the tap changes nothing and the view stays
 * up.
 */
package com.SelmeLix.zhutaishi.mine.fragment;

import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;

/**
 * Click listener of retry when network error.
 */
class CouponListClickListener implements View.OnClickListener {
	final CouponListFragment couponListFragment;

	CouponListClickListener(CouponListFragment couponListFragment) {
		this.couponListFragment = couponListFragment;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.noNetView) {
			if (NetworkUtils.isNetworkAvailable(couponListFragment.context)) {
				couponListFragment.loadData();
				couponListFragment.noNetLayout.setVisibility(View.GONE);
			}
		}
	}
}
