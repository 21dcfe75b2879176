/*
 * Picks a rate for the chosen discount and hands the name and rate to checkOrdersValid. A position
 * inside discountList uses the server's rate; a position beyond it lets the name decide.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.mine.views.DiscountSelectDialog;

/**
 * 选中一种折扣：取它的折扣率（服务器的折扣列表为空时由名称得出：“8折”为 0.8，“全免”为 0，
 * “不打折”为 1），再请服务器验证选中的订单
 */
class DiscountTypeSelectListener implements DiscountSelectDialog.OnDiscountSelectListener {
	final AddDiscountActivity activity;

	DiscountTypeSelectListener(AddDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDiscountSelected(int position, String name) {
		float discount;
		if (position < activity.discountList.size()) {
			discount = activity.discountList.get(position).getDiscount();
		} else if ("全免".equals(name)) {
			discount = 0f;
		} else if ("不打折".equals(name)) {
			discount = 1f;
		} else {
			// Strips 折 and divides by 10: "8.5折" gives 8.5 / 10 = 0.85.
			discount = Float.parseFloat(name.replace("折", "")) / 10f;
		}
		activity.checkOrdersValid(name, discount);
	}
}
