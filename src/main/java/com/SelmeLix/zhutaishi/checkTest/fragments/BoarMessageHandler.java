/*
 * Applies count changes to the boar rows. It re-finds the selected project in the parent fragment
 * and takes that project's content group at index 2. It then sets the row at arg1 to the count in
 * arg2, redraws the list and calls the parent's refresh callback.
 */
package com.SelmeLix.zhutaishi.checkTest.fragments;

import android.os.Handler;
import android.os.Message;

import com.SelmeLix.zhutaishi.checkTest.entity.PigNumInfoDetailEntity;

import java.util.ArrayList;

class BoarMessageHandler implements Handler.Callback {

	final BoarPigNumFragment parent;

	BoarMessageHandler(BoarPigNumFragment parent) {
		this.parent = parent;
	}

	@Override
	public boolean handleMessage(Message msg) {
		this.parent.findSelectedIndex();
		ArrayList<PigNumInfoDetailEntity> listPigNum = this.parent.pigList
				.get(this.parent.selectedIndex).getContents()
				.get(2).getContent();
		// Codes 1 and -1 take the same path; any other code skips the row update but still reaches
		// the refresh below.
		switch (msg.what) {
		case 1:
		{
			int position = msg.arg1;
			int count = msg.arg2;
			// arg1 must be a valid row index in that group, or get throws before the adapter
			// redraws.
			listPigNum.get(position).setCount(count);
			this.parent.adapter.notifyDataSetChanged();
		}
			break;
		case -1:
		{
			int position = msg.arg1;
			int count = msg.arg2;
			listPigNum.get(position).setCount(count);
			this.parent.adapter.notifyDataSetChanged();
		}
			break;
		default:
			break;
		}
		this.parent.callback.refresh();
		return true;
	}
}
