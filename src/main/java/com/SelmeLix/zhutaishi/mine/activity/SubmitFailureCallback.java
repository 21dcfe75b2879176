/*
 * A failed request to record a discount does nothing: there is no toast, and the checked orders
 * keep their old status and discount values.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/** 记录折扣的请求失败：不提示 */
class SubmitFailureCallback implements ErrorListener {
    final AddDiscountSearchActivity activity;

    SubmitFailureCallback(AddDiscountSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String error) {
    }
}
