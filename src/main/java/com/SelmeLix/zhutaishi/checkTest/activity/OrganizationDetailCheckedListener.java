/*
 * Shows OrganizationDetailActivity's location section only while the needToLocationCheckBox is
 * checked, and hides it with GONE otherwise. Other compound buttons using this listener are
 * ignored.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.SelmeLix.zhutaishi.R;

class OrganizationDetailCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final OrganizationDetailActivity activity;
  OrganizationDetailCheckedListener(OrganizationDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChoose) {
    switch (compoundButton.getId()) {
      case R.id.needToLocationCheckBox:
        // GONE rather than INVISIBLE also removes the section's space from the layout.
        if (isChoose) {
          activity.locationLayout.setVisibility(View.VISIBLE);
        } else {
          activity.locationLayout.setVisibility(View.GONE);
        }
        break;
      default:
        break;
    }
  }
}
