/*
 * Click listener that stores the QuestionListAdapter it is built with; a click runs no code.
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.view.View;

class HolderClickListener implements View.OnClickListener {
	final QuestionListAdapter adapter;

	HolderClickListener(QuestionListAdapter questionListAdapter) {
		adapter = questionListAdapter;
	}

	@Override
	public void onClick(View view) {
	}
}
