/*
 * Applies one page of search results to state held on the search screen: orderList, pageNo,
 * totalPages and the adapter. It reads pageNo to decide whether the page replaces the list or is
 * added to it.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.mine.entity.GetDiscountOrderListEntity;

/** 搜索结果：第一页换掉旧结果，后面的页接在后面；没有结果时显示空页，有结果时显示底部按钮 */
class OrderListSuccessCallback implements ResponseListener {
    final AddDiscountSearchActivity activity;

    OrderListSuccessCallback(AddDiscountSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // Loading stops and isRefreshing clears before any check, so a null or refused reply still
        // ends the loading state.
        activity.listView.stopLoading();
        activity.isRefreshing = false;
        if (response == null) {
            return;
        }
        GetDiscountOrderListEntity entity = (GetDiscountOrderListEntity) response;
        if (!"0".equals(entity.getCode())) {
            ToastUtils.show(activity.context, entity.getMsg());
            return;
        }
        // Page 1 means a new search. For example, after an edit SearchTextWatcher sets pageNo to
        // 1, so the old rows are dropped, while page 2 keeps page 1's rows and adds its own.
        if (activity.pageNo == 1) {
            activity.orderList.clear();
        }
        if (entity.getData() != null) {
            activity.orderList.addAll(entity.getData());
        }
        // totalPages is taken even when data is null. updateButtonStates runs last so it sees the
        // final list.
        activity.totalPages = entity.getTotalPages();
        activity.emptyLayout.setVisibility(activity.orderList.isEmpty() ? View.VISIBLE : View.GONE);
        activity.bottomLayout.setVisibility(activity.orderList.isEmpty() ? View.GONE : View.VISIBLE);
        activity.orderAdapter.notifyDataSetChanged();
        activity.updateButtonStates();
    }
}
