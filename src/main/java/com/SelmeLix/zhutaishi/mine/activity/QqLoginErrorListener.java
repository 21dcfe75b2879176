/*
 * Error callback for a QQ login request that receives the error code and ignores it.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class QqLoginErrorListener implements ErrorListener {
	private final LoginNormalActivity activity;

	QqLoginErrorListener(LoginNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(String code) {
	}

}
