/*
 * Applies count changes to the sow rows, which are content group index 1 of the selected project.
 * Each message is logged, the selected index is re-found, arg2 is written as the count of row
 * arg1, and the list is redrawn. The parent's refresh callback is then called.
 */
package com.SelmeLix.zhutaishi.checkTest.fragments;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.SelmeLix.zhutaishi.checkTest.entity.PigNumInfoDetailEntity;

import java.util.ArrayList;

class SowMessageHandler implements Handler.Callback {

	final SowPigNumFragment parent;

	SowMessageHandler(SowPigNumFragment parent) {
		this.parent = parent;
	}

	@Override
	public boolean handleMessage(Message msg) {
		Log.i("123", "母猪handleMessage收到通知");
		this.parent.findSelectedIndex();
		ArrayList<PigNumInfoDetailEntity> listPigNum = this.parent.pigList
				.get(this.parent.selectedIndex).getContents()
				.get(1).getContent();
		// 1 and -1 share one path; any other code skips the update but not the refresh.
		switch (msg.what) {
		case 1:
		{
			int position = msg.arg1;
			int count = msg.arg2;
			// arg1 must index an existing row in the sow group.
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
