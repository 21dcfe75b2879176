/*
 * Radio listener for the choose-service group. It accepts any change but takes no action for any
 * checked id, so choosing a service changes nothing here.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.widget.RadioGroup;

import com.SelmeLix.zhutaishi.R;

class OrganizationDetailRadioListener implements RadioGroup.OnCheckedChangeListener {
  final OrganizationDetailActivity activity;
  OrganizationDetailRadioListener(OrganizationDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int id) {
    switch (radioGroup.getId()) {
      case R.id.chooseServiceRadioGroup:
        switch (id) {
          default:
            break;
        }
        break;
      default:
        break;
    }
  }
}
