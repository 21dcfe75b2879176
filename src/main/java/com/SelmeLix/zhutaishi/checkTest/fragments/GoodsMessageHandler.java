/*
 * Applies count changes to the goods rows, using content group index 0 of the parent's selected
 * project. The selected index is re-found first, the count in arg2 is written to the row at arg1,
 * and the list is redrawn. The refresh callback runs for every message.
 */
package com.SelmeLix.zhutaishi.checkTest.fragments;

import android.os.Handler;
import android.os.Message;

import com.SelmeLix.zhutaishi.checkTest.entity.PigNumInfoDetailEntity;

import java.util.ArrayList;

class GoodsMessageHandler implements Handler.Callback {

	final GoodsPigNumFragment parent;

	GoodsMessageHandler(GoodsPigNumFragment parent) {
		this.parent = parent;
	}

	@Override
	public boolean handleMessage(Message msg) {
		this.parent.findSelectedIndex();
		ArrayList<PigNumInfoDetailEntity> listPigNum = this.parent.pigList
				.get(this.parent.selectedIndex).getContents()
				.get(0).getContent();
		// Codes 1 and -1 are handled the same way; other codes leave the rows unchanged but still
		// reach the refresh.
		switch (msg.what) {
		case 1:
		{
			int position = msg.arg1;
			int count = msg.arg2;
			// arg1 must index an existing row in the goods group.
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
