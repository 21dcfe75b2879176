/*
 * Re-finds the reserve fragment's selected project index on every click, whatever view was
 * clicked.
 */
package com.SelmeLix.zhutaishi.checkTest.fragments;

import android.view.View;

/**
 * 点击时重新查找选中栏目索引
 */
class ReserveClickListener implements View.OnClickListener {

	final ReservePigNumFragment parent;

	ReserveClickListener(ReservePigNumFragment parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
		this.parent.findSelectedIndex();
	}
}
