/*
 * Error callback for a LoginFastActivity request that receives the error code and takes no action.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class LoginFastErrorListener implements ErrorListener {
	private final LoginFastActivity activity;

	LoginFastErrorListener(LoginFastActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(String code) {
	}

}
