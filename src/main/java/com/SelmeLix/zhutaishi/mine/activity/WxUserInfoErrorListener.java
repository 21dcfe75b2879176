/*
 * Error callback for the WeChat user info request that receives the error code and ignores it.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class WxUserInfoErrorListener implements ErrorListener {
	private final LoginNormalActivity activity;

	WxUserInfoErrorListener(LoginNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(String code) {
	}

}
