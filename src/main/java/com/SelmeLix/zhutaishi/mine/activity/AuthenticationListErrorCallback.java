/*
 * Error callback for AuthenticationListActivity; error() discards the message, so a failed request
 * produces no visible response.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class AuthenticationListErrorCallback implements ErrorListener {
	final AuthenticationListActivity activity;

	AuthenticationListErrorCallback(AuthenticationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(String error) {
	}
}
