/*
 * Error callback for the WeChat openid request that receives the error code and ignores it.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class WxOpenIdErrorListener implements ErrorListener {
	private final LoginNormalActivity activity;

	WxOpenIdErrorListener(LoginNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(String code) {
	}

}
