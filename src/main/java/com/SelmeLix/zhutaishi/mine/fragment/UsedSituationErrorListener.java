/*
 * Error callback given to HttpHelper for the used-situation request; it keeps a reference to the
 * owning CouponListFragment.
 */
package com.SelmeLix.zhutaishi.mine.fragment;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/**
 * 返回错误监听
 */
 class UsedSituationErrorListener implements ErrorListener {
	final CouponListFragment couponListFragment;

	UsedSituationErrorListener(CouponListFragment couponListFragment) {
		this.couponListFragment = couponListFragment;
	}

	@Override
	public void error(String error) {
	}
}
