/*
 * Handles clicks for the immune date popup. The date field opens the picker, and cancel closes the
 * popup. Confirm turns the three wheel positions into a date, writes it to dateView and closes the
 * popup.
 */
package com.SelmeLix.zhutaishi.checkTest.fragments;

import android.view.View;

import com.SelmeLix.zhutaishi.R;

/**
 * 实现接口
 * 
 */
class DatePopupClickListener implements View.OnClickListener {

	final ImmuneProcedureFragment parent;

	DatePopupClickListener(ImmuneProcedureFragment parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 时间选择
		case R.id.txt_immune_date:
			this.parent.showDatePicker();
			break;
		// 点击取消键弹出框消失
		case R.id.txt_cancel:
			if (this.parent.datePopup != null && this.parent.datePopup.isShowing())
				this.parent.datePopup.dismiss();
			break;
		// 点击确定键弹出框消失，将此时选择的时间显示在内容中
		case R.id.txt_confirm:
			// The wheels count back from the latest allowed value, so the item index is
			// subtracted: with lastMonth 7 and month item 3, the chosen month is 4.
			this.parent.initYear = this.parent.currentYear - this.parent.yearWheel.getCurrentItem();// 选择的年份
			this.parent.initMonth = this.parent.lastMonth - this.parent.monthWheel.getCurrentItem();// 选择的月份
			this.parent.initDay = this.parent.lastDay - this.parent.dayWheel.getCurrentItem();// 选择的日期
			// 格式化输出所需日期
			String scheduledate = new StringBuilder().append(this.parent.initYear).append("-")
					.append(this.parent.initMonth).append("-").append(this.parent.initDay).toString();
			this.parent.dateView.setText(scheduledate);
			// Dismiss only when the popup exists and is showing, so a late click on an already
			// closed popup does nothing.
			if (this.parent.datePopup != null && this.parent.datePopup.isShowing())
			{
				this.parent.datePopup.dismiss();
			}
			break;

		default:
			break;
		}
	}

}
