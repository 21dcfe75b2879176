/*
 * Toggles a CouponUseCheckbox when its container is tapped, flipping the CheckBox and the view's
 * own checked flag together so both stay equal; taps on other view ids are ignored.
 */
package com.SelmeLix.zhutaishi.mine.views;

import android.view.View;

import com.SelmeLix.zhutaishi.R;

class CouponCheckboxClickListener implements View.OnClickListener {
	final CouponUseCheckbox couponUseCheckbox;

	CouponCheckboxClickListener(CouponUseCheckbox couponUseCheckbox) {
		this.couponUseCheckbox = couponUseCheckbox;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.couponCheckContainer:
			if (couponUseCheckbox.checked) {
				couponUseCheckbox.checkBox.setChecked(false);
				couponUseCheckbox.checked = false;
			} else {
				couponUseCheckbox.checkBox.setChecked(true);
				couponUseCheckbox.checked = true;
			}
			break;
		}
	}
}
