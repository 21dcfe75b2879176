/*
 * A click listener whose onClick does nothing; it only keeps the owning adapter.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.view.View;

class IgnoringClickListener implements View.OnClickListener {
	
	final ChatMessageAdapter owner;


	IgnoringClickListener(ChatMessageAdapter owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(View view) {}
}
