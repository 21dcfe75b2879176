package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/**
 * Error callback tied to one MineInfoEditerActivity instance, receiving a string code.
 */
class MineInfoErrorListener implements ErrorListener {
	private final MineInfoEditerActivity activity;

	MineInfoErrorListener(MineInfoEditerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(String code) {
	}

}
