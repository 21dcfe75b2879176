/*
 * Error callback tied to BoundPhoneActivity; error() discards the message, so a failed request
 * leaves the screen unchanged.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/**
 * 绑定手机错误返回监听
 */
class BoundPhoneErrorListener implements ErrorListener {
	final BoundPhoneActivity activity;

	BoundPhoneErrorListener(BoundPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(String error) {
	}
}
