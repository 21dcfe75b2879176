/*
 * Error callback for a LoginNormalActivity request that receives the error code and does nothing
 * with it.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class LoginNormalRequestErrorListener implements ErrorListener {
	private final LoginNormalActivity activity;

	LoginNormalRequestErrorListener(LoginNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(String code) {
	}
}
