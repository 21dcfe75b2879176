/*
 * Click handler for OrderActivity: back finishes the screen, either address row and the coupon row
 * open other screens for a result, and the pay button validates contact and invoice input before
 * calling showPayWaitDialog. Values read from the screen are written onto the activity's fields,
 * where later steps of the order flow read them.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;
import com.SelmeLix.zhutaishi.mine.activity.AddressManageListActivity;

class OrderClickListener implements View.OnClickListener {
    final OrderActivity activity;

    OrderClickListener(OrderActivity activity2) {
        this.activity = activity2;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back /*2131558539*/:
                this.activity.finish();
                return;
            // Both address rows pass the current contact name, phone, company, area and address
            // detail; the reply comes back under request code 11.
            case R.id.ll_default_address /*2131558862*/:
            case R.id.ll_address_not_set /*2131558863*/:
                this.activity.intent = new Intent(this.activity.context, AddressManageListActivity.class);
                this.activity.intent.putExtra("contactUserName", this.activity.contactName);
                this.activity.intent.putExtra("phoneNum", this.activity.contactPhone);
                this.activity.intent.putExtra("companyName", this.activity.companyName);
                this.activity.intent.putExtra("companyArea", this.activity.companyArea);
                this.activity.intent.putExtra("farmAddressDetail", this.activity.addressDetail);
                this.activity.startActivityForResult(this.activity.intent, 11);
                return;
            // Sends the order total, institution id and test type to the coupon screen, replying
            // under request code 12.
            case R.id.ll_coupon /*2131558875*/:
                this.activity.intent = new Intent(this.activity.context, CouponUseInOrderActivity.class);
                this.activity.intent.putExtra("priceSumOrder", this.activity.priceSum);
                this.activity.intent.putExtra("instId", this.activity.institutionId);
                this.activity.intent.putExtra("testType", this.activity.testType);
                this.activity.startActivityForResult(this.activity.intent, 12);
                return;
            case R.id.tv_pay /*2131558879*/:
                // Remarks are captured before any check, so they are stored even when validation
                // stops payment.
                this.activity.remarks = this.activity.remarksEdit.getText().toString();
                // The contact dialog shows only when name and phone are both empty; if just one is
                // empty, payment goes ahead. The dialog is built once, kept in loadingDialog and
                // reused, and its positive button is ContactDialogClickListener.
                if (TextUtils.isEmpty(this.activity.contactName) && TextUtils.isEmpty(this.activity.contactPhone)) {
                    if (this.activity.loadingDialog == null) {
                        this.activity.loadingDialog = new ConfirmDialog(this.activity.context, true);
                        this.activity.loadingDialog.setMessage("亲，您还未填写联系方式及地址！");
                        this.activity.loadingDialog.setPositiveClickListener(new ContactDialogClickListener(this));
                    }
                    this.activity.loadingDialog.show();
                    return;
                } else if (this.activity.invoiceRequired && this.activity.invoiceTitle.equals("2")) {
                    this.activity.companyName = this.activity.invoiceTitleEdit.getText().toString();
                    this.activity.identificationCode = this.activity.identificationCodeEdit.getText().toString();
                    if (TextUtils.isEmpty(this.activity.companyName)) {
                        ToastUtils.show(this.activity.context, "亲，发票抬头不能为空");
                        return;
                    } else if (TextUtils.isEmpty(this.activity.identificationCode)) {
                        ToastUtils.show(this.activity.context, "亲，单位纳税识别号不能为空");
                        return;
                    } else if (this.activity.identificationCode.length() < 15) {
                        ToastUtils.show(this.activity.context, "亲，单位纳税识别号位数为15-20字");
                        return;
                    } else {
                        this.activity.showPayWaitDialog();
                        return;
                    }
                } else {
                    this.activity.showPayWaitDialog();
                    return;
                }
            default:
                return;
        }
    }
}
