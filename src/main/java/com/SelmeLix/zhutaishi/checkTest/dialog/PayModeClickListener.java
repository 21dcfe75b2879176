/*
 * Handles clicks inside PayModeDialog. Cancel dismisses the dialog, and each of the four option
 * rows checks its own checkbox, unchecks the other three and reports its number to the dialog's
 * PayModeListener. Confirm calls the listener's onConfirm. The checkboxes thus form a
 * single-choice group kept by hand.
 */
package com.SelmeLix.zhutaishi.checkTest.dialog;

import android.view.View;

import com.SelmeLix.zhutaishi.R;

class PayModeClickListener implements View.OnClickListener
{
    final PayModeDialog dialog;
    
    PayModeClickListener(final PayModeDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View v)
    {
        switch (v.getId())
        {
            case R.id.cancel_pay:
                // 取消支付
                dialog.dismiss();
                break;
            // Option numbers follow the row ids: pay_option_1 reports 1 and pay_option_4 reports
            // 4.
            case R.id.pay_option_1:
                dialog.option1CheckBox.setChecked(true);
                dialog.option2CheckBox.setChecked(false);
                dialog.option3CheckBox.setChecked(false);
                dialog.option4CheckBox.setChecked(false);
                // The listener is the one passed to the dialog's constructor and must be non-null.
                dialog.listener.onOptionSelected(1);
                break;
            case R.id.pay_option_2:
                dialog.option1CheckBox.setChecked(false);
                dialog.option2CheckBox.setChecked(true);
                dialog.option3CheckBox.setChecked(false);
                dialog.option4CheckBox.setChecked(false);
                dialog.listener.onOptionSelected(2);
                break;
            case R.id.pay_option_3:
                dialog.option1CheckBox.setChecked(false);
                dialog.option2CheckBox.setChecked(false);
                dialog.option3CheckBox.setChecked(true);
                dialog.option4CheckBox.setChecked(false);
                dialog.listener.onOptionSelected(3);
                break;
            case R.id.pay_option_4:
                dialog.option1CheckBox.setChecked(false);
                dialog.option2CheckBox.setChecked(false);
                dialog.option3CheckBox.setChecked(false);
                dialog.option4CheckBox.setChecked(true);
                dialog.listener.onOptionSelected(4);
                break;
            // Confirm leaves dismissing the dialog, and any check that an option was picked, to
            // the listener.
            case R.id.pay_confirm:
                // 确认支付
                dialog.listener.onConfirm();
                break;
            
            default:
                break;
        }
    }
}
