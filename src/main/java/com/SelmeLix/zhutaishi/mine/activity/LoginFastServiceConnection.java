/*
 * ServiceConnection for LoginFastActivity whose connect and disconnect callbacks are both empty,
 * so a bind made with it keeps no reference to the service binder.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class LoginFastServiceConnection implements ServiceConnection {
	private final LoginFastActivity activity;

	LoginFastServiceConnection(LoginFastActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
	}

}
