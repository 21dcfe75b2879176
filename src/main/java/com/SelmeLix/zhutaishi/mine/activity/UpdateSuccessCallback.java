/*
 * Handles the submit reply on the search screen. A null reply is ignored, and any code other than
 * "0" shows the server's message with no reload.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

/** 折扣已提交：提示，从第一页重新搜索（已打折的订单不再列出）；返回时加折扣页要刷新 */
class UpdateSuccessCallback implements ResponseListener {
    final AddDiscountSearchActivity activity;

    UpdateSuccessCallback(AddDiscountSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        if (response == null) {
            return;
        }
        BaseEntity entity = (BaseEntity) response;
        if ("0".equals(entity.getCode())) {
            ToastUtils.show(activity.context, "提交成功");
            activity.resultChanged = true;
            // pageNo must be 1 before loadOrders, so OrderListSuccessCallback clears orderList
            // instead of adding to it.
            activity.pageNo = 1;
            activity.loadOrders();
        } else {
            ToastUtils.show(activity.context, entity.getMsg());
        }
    }
}
