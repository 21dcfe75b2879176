/*
 * Handles the server reply to a fast login. On code "0" with data, it passes the user info to the
 * web page and stores the name, mobile, id, avatar and token in the shared UserSession. It then
 * starts ChatService for that user, broadcasts the login to the mine, home and message-list
 * receivers, and returns RESULT_OK before closing. Any other code shows the server message as a
 * toast. A null reply, or a "0" reply without data, does nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.SelmeLix.zhutaishi.common.utils.JsonUtils;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.mine.entity.LoginEntity;
import com.SelmeLix.zhutaishi.mine.entity.LoginEntity.LoginInfo;
import com.SelmeLix.zhutaishi.service.ChatService;

class LoginFastResponseListener implements ResponseListener {
	private final LoginFastActivity activity;

	LoginFastResponseListener(LoginFastActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object obj) {
		if (obj != null) {
			LoginEntity loginEntity = (LoginEntity) obj;
			String code = loginEntity.getCode();
			// The literal sits on the left, so a null code does not throw and falls through to the
			// toast branch.
			if ("0".equals(code)) {
				LoginInfo info = loginEntity.getData();
				if (info != null) {
					// The info is serialized to JSON and escaped before it goes inside a
					// single-quoted JavaScript string, so quotes or backslashes in field values
					// cannot end the string early.
					activity.webView.loadUrl("javascript:setUserInfoData('"
							+ escapeJs(JsonUtils.toJson(info)) + "')");
					String nickName = info.getNickName();
					String userId = info.getId();
					String token = info.getToken();
					String userImage = info.getUserImageUrl();
					UserSession.getInstance().setLoginName(nickName);
					// The mobile comes from the activity's own field, not from the response.
					UserSession.getInstance().setUserMobile(activity.mobile);
					UserSession.getInstance().setUserId(userId);
					UserSession.getInstance().setUserAvatar(userImage);
					UserSession.getInstance().setToken(token);
					// 开启服务
					Intent service = new Intent(activity.context,
							ChatService.class);
					service.putExtra("userId", userId);
					activity.startService(service);
					// 同步登陆状态到我的页面
					Intent broadCast = new Intent();
					broadCast.setAction("com.zts.mine");
					broadCast.putExtra("type", "1");
					LocalBroadcastManager.getInstance(activity.context)
							.sendBroadcast(broadCast);
					// 同步登陆状态到首页
					Intent broadCast2 = new Intent();
					broadCast2.setAction("com.zts.homeFragment");
					broadCast2.putExtra("type", "1");
					LocalBroadcastManager.getInstance(activity.context)
							.sendBroadcast(broadCast2);
					// 将登陆结果通知聊天列表
					Intent broadCast3 = new Intent();
					broadCast3.setAction("com.zts.messageList");
					LocalBroadcastManager.getInstance(activity.context)
							.sendBroadcast(broadCast3);
					// The result is set and the screen closed only after the session and
					// broadcasts are in place, so the calling screen sees a filled session when
					// the result arrives.
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}
			} else {
				ToastUtils.show(activity.context, loginEntity.getMsg());
			}
		}
	}

	/**
	 * Backslashes are escaped first, so the backslashes added for quotes are not doubled again.
	 * For example, a'b becomes a\'b and a\b becomes a\\b. Percent becomes \x25, and U+2028 and
	 * U+2029, which older JavaScript engines treat as line ends inside string literals, become
	 * escape sequences.
	 */
	private static String escapeJs(String s) {
		return s.replace("\\", "\\\\").replace("'", "\\'")
				.replace("%", "\\x25").replace("\u2028", "\\u2028")
				.replace("\u2029", "\\u2029");
	}
}
