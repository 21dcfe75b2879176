/*
 * A second error callback for LoginFastActivity; it also receives the code and does nothing with
 * it.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class LoginFastFallbackErrorListener implements ErrorListener {
	private final LoginFastActivity activity;

	LoginFastFallbackErrorListener(LoginFastActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(String code) {
	}

}
