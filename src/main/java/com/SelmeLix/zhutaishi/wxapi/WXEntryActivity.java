/*
 * WeChat's response is dispatched by its type. Login results go out as a broadcast carrying a
 * status code and, on success, the auth code. Share results start a points request on success and
 * then broadcast their status. Pay results go through LocalBroadcastManager with WeChat's raw
 * error code. The login and share paths use one status scheme in respCode: 0 success, 1 denied, 2
 * cancelled, -1 anything else. The points request runs only for a logged-in user.
 */
package com.SelmeLix.zhutaishi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.SelmeLix.zhutaishi.app.MyApplication;
import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.net.ErrorListener;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat delivers login, share and pay results to this activity. It relays them as broadcasts and
 * always finishes, so it never stays on screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Created in onCreate; handleIntent parses the launching intent and calls onReq or onResp back
	 * on this activity.
	 */
	private IWXAPI api;

	private static final String AUTHLOGIN_ACTION = "com.tencent.wechat.share.authlogin";
	private static final String WECHAT_SHARE_ACTION = "com.tencent.wechat.share";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i("IA","type：" + resp.getType());
		Log.i("IA","errCode：" + resp.errCode);
		// Stays 0 only on success; for example, a user cancel sets 2, so the receiver gets
		// respCode 2 and no "code" extra.
		int respCode = 0;
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			String code = null;
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				code = ((SendAuth.Resp) resp).code;
				Log.i("IA", code);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				respCode = 2;
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				respCode = 1;
				break;
			default:
				respCode = -1;
				break;
			}
			Intent intent = new Intent(AUTHLOGIN_ACTION);
			// Restricts delivery to this app's own receivers, so the login code is not handed to
			// other apps.
			intent.setPackage(getPackageName());
			intent.putExtra("respCode", respCode);
			if (respCode == 0) {
				intent.putExtra("code", code);
			}
			sendBroadcast(intent);
		} else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// Success leaves respCode at 0 and also starts the points request before the
				// status broadcast.
				getShareIntegral();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				respCode = 2;
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				respCode = 1;
				break;
			default:
				respCode = -1;
				break;
			}
			Intent intent = new Intent(WECHAT_SHARE_ACTION);
			intent.putExtra("respCode", respCode);
			sendBroadcast(intent);
		} else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// The pay result goes to the order screen's PayResultReceiver; returnCode 0 means paid.
			Intent intent = new Intent("com.zzl.orderActivity");
			intent.putExtra("returnCode", resp.errCode);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
		finish();
	}
	
	/**
	 * Asks the server for share points when the session has a user id, and sends nothing
	 * otherwise. The application context is passed so the request does not hold this activity,
	 * which finishes right after onResp.
	 */
	public void getShareIntegral() {
		if (!TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("ruleId", "16"); // 分享赠送积分
			HttpHelper.requestSilently(getApplicationContext(), "post", "http://api.app.example/",
					"app_api/points/v1/addPointsRecord", params, BaseEntity.class,
					new ResponseListener() {// 请求成功
						@Override
						public void onResponse(Object responseClass) {
							// Only a non-null entity with code "0" counts as success; the local
							// broadcast with type "1" then reaches receivers registered for
							// "com.zts.mine".
							if (responseClass != null && "0".equals(((BaseEntity) responseClass).getCode())) {
								Intent it = new Intent();
								it.setAction("com.zts.mine");
								it.putExtra("type", "1");
								LocalBroadcastManager.getInstance(MyApplication.getAppContext()).sendBroadcast(it);
							}
						}
					}, new ErrorListener() {// 请求失败
						@Override
						public void error(String error) {

						}
					});
		}
	}
}
