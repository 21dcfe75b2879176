/*
 * Search-page yes answer: the prompt is dismissed first, then showItemPicker opens the discount
 * choice. Nothing is unchecked here.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

/** “选中的订单还未添加折扣”——添加：关闭提示，选折扣 */
class DiscountConfirmPositiveListener implements View.OnClickListener {
    final AddDiscountSearchActivity activity;

    DiscountConfirmPositiveListener(AddDiscountSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        activity.showItemPicker();
    }
}
