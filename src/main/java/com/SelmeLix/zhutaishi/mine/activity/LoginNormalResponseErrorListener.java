/*
 * Error callback for a LoginNormalActivity response that receives the error code and does nothing
 * with it.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class LoginNormalResponseErrorListener implements ErrorListener {
	private final LoginNormalActivity activity;

	LoginNormalResponseErrorListener(LoginNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(String code) {
	}

}
