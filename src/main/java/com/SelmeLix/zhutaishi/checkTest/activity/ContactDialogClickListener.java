/*
 * Positive-button handler for the missing-contact dialog that OrderClickListener shows from the
 * pay button; it closes the dialog and opens the address list with request code 11, the same code
 * the address rows use.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Intent;
import android.view.View;

import com.SelmeLix.zhutaishi.mine.activity.AddressManageListActivity;

class ContactDialogClickListener implements View.OnClickListener {
    final OrderClickListener owner;

    ContactDialogClickListener(OrderClickListener owner2) {
        this.owner = owner2;
    }

    public void onClick(View v) {
        // Nothing runs unless the dialog exists and is still showing.
        if (this.owner.activity.loadingDialog != null && this.owner.activity.loadingDialog.isShowing()) {
            this.owner.activity.loadingDialog.dismiss();
            this.owner.activity.intent = new Intent(this.owner.activity.context, AddressManageListActivity.class);
            this.owner.activity.startActivityForResult(this.owner.activity.intent, 11);
        }
    }
}
