/*
 * Applies count changes to the reserve rows, which live in content group index 3 of the selected
 * project. It looks up the selected index again, stores arg2 as the count of row arg1 and redraws.
 * It then always triggers the parent's refresh callback.
 */
package com.SelmeLix.zhutaishi.checkTest.fragments;

import android.os.Handler;
import android.os.Message;

import com.SelmeLix.zhutaishi.checkTest.entity.PigNumInfoDetailEntity;

import java.util.ArrayList;

class ReserveMessageHandler implements Handler.Callback {

	final ReservePigNumFragment parent;

	ReserveMessageHandler(ReservePigNumFragment parent) {
		this.parent = parent;
	}

	@Override
	public boolean handleMessage(Message msg) {
		this.parent.findSelectedIndex();
		ArrayList<PigNumInfoDetailEntity> listPigNum = this.parent.pigList
				.get(this.parent.selectedIndex).getContents()
				.get(3).getContent();
		// Messages 1 and -1 update the row identically; unknown codes fall to default and still
		// end in a refresh.
		switch (msg.what) {
		case 1:
		{
			int position = msg.arg1;
			int count = msg.arg2;
			// arg1 must be a valid row position in the reserve group.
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
