/*
 * Merges one page of orders into the add-discount list. The refreshing flag decides whether the
 * page replaces the list or is appended to it, and the loading indicator is stopped first on every
 * reply.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.mine.entity.GetDiscountOrderListEntity;

/** 订单列表：刷新时换掉旧列表，加载更多时接在后面；没有订单时显示空页 */
class DiscountOrderListSuccessListener implements ResponseListener {
	final AddDiscountActivity activity;

	DiscountOrderListSuccessListener(AddDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		activity.listView.stopLoading();
		// A null reply clears refreshing but leaves the orders, the empty page and the adapter as
		// they were.
		if (response == null) {
			activity.refreshing = false;
			return;
		}
		GetDiscountOrderListEntity entity = (GetDiscountOrderListEntity) response;
		if ("0".equals(entity.getCode())) {
			if (activity.refreshing) {
				activity.orders.clear();
			}
			if (entity.getData() != null) {
				activity.orders.addAll(entity.getData());
			}
			activity.totalPages = entity.getTotalPages();
		} else {
			ToastUtils.show(activity.context, entity.getMsg());
		}
		// refreshing is cleared for both success and error codes. The empty page follows the
		// orders, so an error reply on an empty list still shows it.
		activity.refreshing = false;
		activity.emptyLayout.setVisibility(activity.orders.isEmpty() ? View.VISIBLE : View.GONE);
		activity.adapter.notifyDataSetChanged();
		activity.updateButtonState();
	}
}
