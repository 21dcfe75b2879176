package com.SelmeLix.zhutaishi.checkTest.fragments;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.views.wheelview.WheelScrollListener;
import com.SelmeLix.zhutaishi.common.views.wheelview.WheelView;

/**
 * 实现接口 滚轮改变
 * 
 */
class WheelChangeListener implements WheelScrollListener {

	final ImmuneProcedureFragment parent;

	WheelChangeListener(ImmuneProcedureFragment parent) {
		this.parent = parent;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Positions are read before any adapter is swapped below.
		int year_pos = this.parent.yearWheel.getCurrentItem();
		int month_pos = this.parent.monthWheel.getCurrentItem();
		switch (wheel.getId()) {
		case R.id.year:
			// Year item 0 is the current year, so months and days are limited to those up to today
			// and both wheels reset to item 0.
			if (this.parent.yearWheel.getCurrentItem() == 0)// 与当前时间同一年
			{
				this.parent.lastMonth = this.parent.currentMonth;
				this.parent.monthWheel.setViewAdapter(this.parent.monthToCurrentAdapter);
				this.parent.monthWheel.setCurrentItem(0);
				this.parent.lastDay = this.parent.currentDay;
				this.parent.dayWheel.setViewAdapter(this.parent.dayToCurrentAdapter);
				this.parent.dayWheel.setCurrentItem(0);
			} else {
				// Other years allow all twelve months; the day range follows the chosen month.
				this.parent.lastMonth = 12;
				this.parent.monthWheel.setViewAdapter(this.parent.monthAdapter);
				this.parent.updateDayAdapter(month_pos);// 重新设置日
			}
			break;
		// Month wheel repeats the check at the day level: only year 0 and month 0 together cap days
		// at today.
		case R.id.month:
			if (year_pos == 0 && month_pos == 0)// 与当前时间同一年，同一月
			{
				this.parent.lastDay = this.parent.currentDay;
				this.parent.dayWheel.setViewAdapter(this.parent.dayToCurrentAdapter);
				this.parent.dayWheel.setCurrentItem(0);
			} else {
				this.parent.updateDayAdapter(month_pos);// 重新设置日
			}
		// The month case falls through to default, which only breaks.
		default:
			break;
		}
	}

}
