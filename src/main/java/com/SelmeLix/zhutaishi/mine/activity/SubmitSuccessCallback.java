/*
 * After the server accepts a discount, each checked order on the search screen is marked as
 * discounted and the list is redrawn. The rate and item name come from the request that was sent.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.mine.entity.GetDiscountOrderListEntity;

import java.util.Locale;

/** 折扣已记下：选中的订单标为已加折扣（状态 "1"），显示折扣和优惠金额；返回时加折扣页要刷新 */
class SubmitSuccessCallback implements ResponseListener {
    final AddDiscountSearchActivity activity;
    final float discountAmountF;
    final String itemName;

    /**
     * The arguments are the rate, then the name, which is the reverse of ValidateSuccessCallback's
     * order.
     */
    SubmitSuccessCallback(AddDiscountSearchActivity activity, float discountAmountF, String itemName) {
        this.activity = activity;
        this.discountAmountF = discountAmountF;
        this.itemName = itemName;
    }

    @Override
    public void onResponse(Object response) {
        if (response == null) {
            return;
        }
        BaseEntity entity = (BaseEntity) response;
        if (!"0".equals(entity.getCode())) {
            ToastUtils.show(activity.context, entity.getMsg());
            return;
        }
        // Only checked rows change, and their checked flags are not cleared here.
        for (GetDiscountOrderListEntity.DiscountOrderInfo order : activity.orderList) {
            if (order.isChecked()) {
                order.setOrderCheckStatus("1");
                order.setDiscountType(itemName);
                // Two decimals with Locale.US give a dot as the separator. For example, priceTotal
                // 200 and discountAmountF 0.8 give 200 × (1 − 0.8) = "40.00".
                order.setDiscountAmountStr(String.format(Locale.US, "%.2f", order.getPriceTotal() * (1.0f - discountAmountF)));
                // The raw rate is stored next to the formatted amount.
                order.setCustomCoding(discountAmountF);
            }
        }
        activity.resultChanged = true;
        activity.orderAdapter.notifyDataSetChanged();
        activity.updateButtonStates();
    }
}
