/*
 * This is the step between validation and submit on the search screen. The reply decides whether
 * submitDiscount runs, using the item name and rate captured when the request was made.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

/** 订单验证通过：把选定的折扣记到这些订单上；不通过时提示原因 */
class ValidateSuccessCallback implements ResponseListener {
    final AddDiscountSearchActivity activity;
    final String itemName;
    final float discountAmountF;

    ValidateSuccessCallback(AddDiscountSearchActivity activity, String itemName, float discountAmountF) {
        this.activity = activity;
        this.itemName = itemName;
        this.discountAmountF = discountAmountF;
    }

    @Override
    public void onResponse(Object response) {
        if (response == null) {
            return;
        }
        BaseEntity entity = (BaseEntity) response;
        if ("0".equals(entity.getCode())) {
            // submitDiscount is called only after code "0". A null reply or another code leaves it
            // uncalled.
            activity.submitDiscount(itemName, discountAmountF);
        } else {
            ToastUtils.show(activity.context, entity.getMsg());
        }
    }
}
