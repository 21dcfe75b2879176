/*
 * Fields stay null until DiscountOrderAdapter.getView assigns them right after construction. From
 * then on, a recycled row skips findViewById.
 */
package com.SelmeLix.zhutaishi.mine.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches the views of an item_discount_order row.
 */
class DiscountOrderHolder {
	CheckBox checkBox;
	TextView orderNoText;
	TextView userText;
	TextView priceText;
	TextView discountText;
	final DiscountOrderAdapter owner;

	DiscountOrderHolder(DiscountOrderAdapter adapter) {
		this.owner = adapter;
	}
}
