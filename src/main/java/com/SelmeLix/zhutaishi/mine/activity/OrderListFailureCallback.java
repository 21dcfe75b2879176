/*
 * A failed search request only stops the list's loading indicator. The error text is dropped, and
 * no other search state is touched.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/** 搜索请求失败：收起加载提示 */
class OrderListFailureCallback implements ErrorListener {
    final AddDiscountSearchActivity activity;

    OrderListFailureCallback(AddDiscountSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String error) {
        activity.listView.stopLoading();
    }
}
