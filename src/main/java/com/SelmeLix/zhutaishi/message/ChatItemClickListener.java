package com.SelmeLix.zhutaishi.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.SelmeLix.zhutaishi.message.activity.IMchatActivity;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;

/**
 * Opens the chat of the tapped conversation with the other party: a stored record keeps the
 * other party's name and picture, whichever side sent it.
 */
class ChatItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * The fragment supplies the chat list, the signed-in user's id and the context used to open
	 * the chat.
	 */
	final MessageFragment fragment;

	ChatItemClickListener(MessageFragment fragment1) {
		fragment = fragment1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes messages directly, with no header offset.
		ChatMsgData data = fragment.messages.get(position);
		// The other party is the id that is not the signed-in user's: toUserId on records the user
		// sent, fromUserId on received ones.
		String toUserId = fragment.userId.equals(data.getFromUserId()) ? data.getToUserId() : data.getFromUserId();
		Intent intent = new Intent(fragment.context, IMchatActivity.class);
		intent.putExtra("title", data.getFromNickName());
		intent.putExtra("toUserId", toUserId);
		intent.putExtra("fromNickName", data.getFromNickName());
		intent.putExtra("fromUserPic", data.getFromUserPic());
		intent.putExtra("relation", data.getRelation());
		intent.putExtra("orderNo", data.getOrderNo());
		fragment.startActivity(intent);
	}
}
