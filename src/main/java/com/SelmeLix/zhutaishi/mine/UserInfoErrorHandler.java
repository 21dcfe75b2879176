/*
 * On any request error, ignores the message and sets needReload so the fragment's next onResume
 * retries.
 */
package com.SelmeLix.zhutaishi.mine;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class UserInfoErrorHandler implements ErrorListener {
	final MineCenterFragment fragment;
	UserInfoErrorHandler(MineCenterFragment mcf){
		fragment = mcf;
	}

	@Override
	public void error(String msg) {
		fragment.needReload = true;
	}

}
