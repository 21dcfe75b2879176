/*
 * Sets the parent's unit label to match the checked immune-mode radio button. The first-day option
 * clears it, the month option shows 月, and any other id leaves the label unchanged.
 */
package com.SelmeLix.zhutaishi.checkTest.fragments;

import android.widget.RadioGroup;

import com.SelmeLix.zhutaishi.R;

/**
 * 实现接口 通过单选按钮 改变单位文字
 * 
 */
class ImmuneModeChangeListener implements RadioGroup.OnCheckedChangeListener {

	final ImmuneProcedureFragment parent;

	ImmuneModeChangeListener(ImmuneProcedureFragment parent) {
		this.parent = parent;
	}

	/**
	 * group 为RadioGroup checkedId为选中RadioButton的id
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (this.parent.immuneModeGroup.getCheckedRadioButtonId()) {
		case R.id.radio_firstday:
			this.parent.unitLabel.setText("");
			break;
		case R.id.radio_month:
			this.parent.unitLabel.setText("月");
			break;
		default:
			break;
		}
	}

}
