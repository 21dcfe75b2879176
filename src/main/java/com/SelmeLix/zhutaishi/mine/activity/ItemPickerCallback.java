/*
 * Handles the discount choice on the search page. The rate always comes from discountList at the
 * dialog position, with no fallback to the name, and goes to validateOrders together with the
 * name.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.mine.views.DiscountSelectDialog;

/** 选中一种折扣：带上它的折扣率，请服务器验证选中的订单 */
class ItemPickerCallback implements DiscountSelectDialog.OnDiscountSelectListener {
    final AddDiscountSearchActivity activity;

    ItemPickerCallback(AddDiscountSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDiscountSelected(int position, String name) {
        activity.validateOrders(name, activity.discountList.get(position).getDiscount());
    }
}
