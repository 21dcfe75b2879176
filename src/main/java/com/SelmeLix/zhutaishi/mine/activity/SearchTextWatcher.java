/*
 * Resets the search screen after every edit of the search text and starts again at page 1 when
 * text remains. Only afterTextChanged has a body.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 搜索文字一变就从第一页重新搜索；清空时清空结果，清除按钮随文字显示 */
class SearchTextWatcher implements TextWatcher {
    final AddDiscountSearchActivity activity;

    SearchTextWatcher(AddDiscountSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so text of only spaces counts as empty: the clear button hides and
        // loadOrders is not called.
        boolean empty = s.toString().trim().isEmpty();
        activity.clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The list is cleared and the adapter notified before loadOrders, so old rows vanish at
        // once. The empty layout stays hidden until OrderListSuccessCallback sets it.
        activity.pageNo = 1;
        activity.orderList.clear();
        activity.orderAdapter.notifyDataSetChanged();
        activity.updateButtonStates();
        activity.emptyLayout.setVisibility(View.GONE);
        if (!empty) {
            activity.loadOrders();
        }
    }
}
