/*
 * Toggles invoice mode on OrderActivity: checking sets invoiceRequired and shows
 * invoiceDetailLayout (VISIBLE), unchecking clears the flag and hides it (GONE);
 * OrderClickListener reads invoiceRequired and invoiceTitle on pay.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.text.TextUtils;
import android.widget.CompoundButton;

class InvoiceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final OrderActivity activity;

    InvoiceSwitchListener(OrderActivity activity2) {
        this.activity = activity2;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.invoiceRequired = true;
            // An empty or null title defaults to "1", the person value, so the pay check's
            // invoiceTitle.equals call has a value.
            if (TextUtils.isEmpty(this.activity.invoiceTitle)) {
                this.activity.invoiceTitle = "1";
            }
            this.activity.invoiceDetailLayout.setVisibility(0);
            return;
        }
        this.activity.invoiceRequired = false;
        this.activity.invoiceDetailLayout.setVisibility(8);
    }
}
