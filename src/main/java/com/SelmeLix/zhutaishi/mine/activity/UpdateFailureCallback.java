/*
 * A failed submit leaves the search screen as it was: there is no toast, no reload, and
 * resultChanged is not touched.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/** 提交折扣的请求失败：不提示 */
class UpdateFailureCallback implements ErrorListener {
    final AddDiscountSearchActivity activity;

    UpdateFailureCallback(AddDiscountSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String error) {
    }
}
