package com.SelmeLix.zhutaishi.message;

import android.content.Intent;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.message.activity.SystemMessageActivity;
import com.SelmeLix.zhutaishi.mine.activity.LoginNormalActivity;

/**
 * The message tab's clicks: the notice header opens the system notices, the login hint opens the
 * login (request code 6, answered in MessageFragment.onActivityResult).
 */
class MessageClickListener implements View.OnClickListener {
	final MessageFragment fragment;

	/**
	 * The fragment starts both screens, so its onActivityResult receives the login result.
	 */
	MessageClickListener(MessageFragment fragment1) {
		fragment = fragment1;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_system_notice) {
			fragment.startActivity(new Intent(fragment.context, SystemMessageActivity.class));
		} else if (id == R.id.ll_login_hint) {
			// Request code 6 must match the check in MessageFragment.onActivityResult, which
			// reloads the user and the tab on RESULT_OK.
			fragment.startActivityForResult(new Intent(fragment.context, LoginNormalActivity.class), 6);
		}
	}
}
