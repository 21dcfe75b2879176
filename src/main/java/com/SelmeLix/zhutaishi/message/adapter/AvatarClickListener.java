/*
 * Click listener that stores the ChatMessageAdapter it is built with and is set on the avatar of
 * sent image rows; a click runs no code.
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;

	AvatarClickListener(ChatMessageAdapter chatMessageAdapter1) {
		adapter = chatMessageAdapter1;
	}

	@Override
	public void onClick(View view) {

	}
}
