/*
 * A click listener whose onClick does nothing; it only keeps the owning adapter.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.view.View;

class IdleClickListener implements View.OnClickListener {
	
	final ChatMessageAdapter owner;

	IdleClickListener(ChatMessageAdapter owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(View view) {}
}
