/*
 * Toggles the checked flag of the tapped order on the add-discount list, then redraws the list and
 * recomputes the button state.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;
import android.widget.AdapterView;

import com.SelmeLix.zhutaishi.mine.entity.GetDiscountOrderListEntity;

/** 点一个订单：勾选或取消勾选，再更新按钮状态 */
class DiscountItemClickListener implements AdapterView.OnItemClickListener {
	final AddDiscountActivity activity;

	DiscountItemClickListener(AddDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions include header views. With one header, position 3 maps to orders[2]. A
		// tap on the header or past the last order is ignored.
		int index = position - activity.listView.getHeaderViewsCount();
		if (index < 0 || index >= activity.orders.size()) {
			return;
		}
		GetDiscountOrderListEntity.DiscountOrderInfo order = activity.orders.get(index);
		order.setChecked(!order.isChecked());
		activity.adapter.notifyDataSetChanged();
		activity.updateButtonState();
	}
}
