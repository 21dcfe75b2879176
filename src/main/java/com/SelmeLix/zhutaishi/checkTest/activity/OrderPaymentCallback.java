/*
 * Receives the pay-mode choice for OrderActivity: onOptionSelected stores the type and onConfirm
 * acts on it. Type 1 needs WeChat installed, then submits a zero-price order at once or requests a
 * prepay; types 3 and 4 close the wait dialog, lock the submit button and submit; other types do
 * nothing.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.checkTest.dialog.PayModeListener;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;

class OrderPaymentCallback implements PayModeListener {
    final OrderActivity activity;

    OrderPaymentCallback(OrderActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onOptionSelected(int payType) {
        this.activity.payType = payType;
    }

    @Override
    public void onConfirm() {
        // A payType of zero or below skips everything.
        if (this.activity.payType > 0) {
            switch (this.activity.payType) {
                case 1:
                    if (NetworkUtils.isWeChatInstalled(this.activity.context)) {
                        if (this.activity.priceFinal == 0.0f) {
                            this.activity.submitOrder();
                            return;
                        } else {
                            // The amount is priceFinal times 100 passed with 0 to formatDecimal; a
                            // priceFinal of 12.5 gives 1250.
                            this.activity.requestWxPrepay(UrlParamParser.formatDecimal(this.activity.priceFinal * 100.0f, 0));
                            return;
                        }
                    } else {
                        ToastUtils.show(this.activity.context, "请先安装微信客户端");
                        return;
                    }
                case 2:
                case 5:
                default:
                    return;
                case 3:
                    if (this.activity.payWaitDialog != null && this.activity.payWaitDialog.isShowing()) {
                        this.activity.payWaitDialog.dismiss();
                    }
                    // Locking submitButton stops a second tap from submitting again; the submit
                    // callbacks make it clickable again on failure.
                    this.activity.submitButton.setClickable(false);
                    this.activity.submitOrder();
                    return;
                case 4:
                    if (this.activity.payWaitDialog != null && this.activity.payWaitDialog.isShowing()) {
                        this.activity.payWaitDialog.dismiss();
                    }
                    this.activity.submitButton.setClickable(false);
                    this.activity.submitOrder();
                    return;
            }
        }
    }
}
