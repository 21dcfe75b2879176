/*
 * Search-page counterpart of the no answer. It dismisses the prompt, unchecks every found order
 * whose status is not "1", and refreshes the list and buttons before calling checkBeforeExit.
 * Orders that already have a discount stay checked, so checkBeforeExit sees only those.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

/** “选中的订单还未添加折扣”——不添加：取消勾选这些订单，再返回 */
class DiscountConfirmNegativeListener implements View.OnClickListener {
    final AddDiscountSearchActivity activity;

    DiscountConfirmNegativeListener(AddDiscountSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        for (int i = 0, count = activity.orderList.size(); i < count; i++) {
            if (!"1".equals(activity.orderList.get(i).getOrderCheckStatus())) {
                activity.orderList.get(i).setChecked(false);
            }
        }
        activity.orderAdapter.notifyDataSetChanged();
        activity.updateButtonStates();
        activity.checkBeforeExit();
    }
}
