/*
 * Sets the invoice title code from the radio choice: person stores "1" and hides both company
 * inputs, company stores "2", shows the title and tax-code inputs and caps their length.
 * OrderClickListener validates those inputs only when the code is "2".
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.widget.RadioGroup;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;

class InvoiceTypeListener implements RadioGroup.OnCheckedChangeListener {
    final OrderActivity activity;

    InvoiceTypeListener(OrderActivity activity2) {
        this.activity = activity2;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switches on the group's current checked id; an id matching neither case changes nothing.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.radio_person /*2131559338*/:
                this.activity.invoiceTitle = "1";
                this.activity.invoiceTitleEdit.setVisibility(8);
                this.activity.identificationCodeEdit.setVisibility(8);
                return;
            case R.id.radio_company /*2131559339*/:
                this.activity.invoiceTitle = "2";
                this.activity.invoiceTitleEdit.setVisibility(0);
                this.activity.identificationCodeEdit.setVisibility(0);
                // The 20-character cap gives the upper bound of the 15-20 range the pay check's
                // toast states.
                NetworkUtils.limitLength(this.activity.invoiceTitleEdit, 30);
                NetworkUtils.limitLength(this.activity.identificationCodeEdit, 20);
                return;
            default:
                return;
        }
    }
}
