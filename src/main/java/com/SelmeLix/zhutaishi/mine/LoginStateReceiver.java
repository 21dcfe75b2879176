/*
 * Receives local broadcasts on the com.zts.mine action. When the "type" extra is "1", it marks the
 * fragment's user info as stale, so the fragment's next onResume reloads it.
 */
package com.SelmeLix.zhutaishi.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.SelmeLix.zhutaishi.common.utils.UserSession;

class LoginStateReceiver extends BroadcastReceiver {
	final MineCenterFragment fragment;
	LoginStateReceiver(MineCenterFragment mcf){
		fragment = mcf;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String type = intent.getStringExtra("type");
		if("1".equals(type)){
			fragment.needReload = true;
		}else if ("refreshNotifi".equals(type)) {
			if (!TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
			}
		}
	}

}
