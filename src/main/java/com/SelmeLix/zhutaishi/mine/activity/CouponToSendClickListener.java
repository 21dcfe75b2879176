/*
 * Routes clicks on the coupon-send screen. Back closes the screen. The add button validates the
 * phone and farm-name fields, then passes all three inputs to sendCoupons. This class clears
 * sendEnabled before issuing a request, and the send response and error handlers set it back to
 * true.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;

/** Header buttons and the send-submit validation. */
class CouponToSendClickListener implements View.OnClickListener {

    final CouponToSendActivity activity;

    CouponToSendClickListener(CouponToSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            activity.finish();
            return;
        }
        if (id != R.id.btn_coupon_add) return;
        // Taps are ignored while a send is already under way, so repeated taps cannot issue
        // duplicate requests.
        if (!activity.sendEnabled) return;

        String mobile = activity.mobileEdit.getText().toString();
        String farmName = activity.farmNameEdit.getText().toString();
        String contact = activity.contactUserEdit.getText().toString();

        // The checks run in a fixed order: an empty phone is reported before an empty farm name,
        // and the phone format is checked last. The contact field may stay empty.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(activity.context, "请先填写对方手机号");
        } else if (TextUtils.isEmpty(farmName)) {
            ToastUtils.show(activity.context, "请先填写养殖场名称");
        } else if (!UrlParamParser.isValidPhone(mobile)) {
            ToastUtils.show(activity.context, "请填写正确的手机号");
        } else {
            activity.sendEnabled = false;
            activity.sendCoupons(mobile, farmName, contact);
        }
    }
}
