/*
 * Handles a decoded QR code from CaptureActivity: text carrying both couponNo and couponPassword
 * is redeemed through an HTTP GET for a logged-in user, and any other text is shown in
 * ScanningResultActivity after a warning toast. The activity finishes after every decode and then
 * plays the beep and vibration; the request's outcome goes to ScanningResponseListener and
 * ScanningErrorListener.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.qrCode.CaptureActivity;
import com.talmetec.agent.PageStatistics;
import com.google.zxing.Result;

import java.util.HashMap;

/**
 * 扫描二维码页面
 *
 */
public class ScanningActivity extends CaptureActivity {
	/**
	 * 上下文
	 */
	Context context;
	/**
	 * 创建方法 设置上下文
	 * @param icicle
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		context = this;
	}

	/**
	 * 扫描结果处理
	 */
	@Override
	public void handleDecode(Result rawResult, Bitmap barcode) {
		String result = rawResult.getText();
		if (!TextUtils.isEmpty(result)) {
			if (result.contains("couponNo") && result.contains("couponPassword")) {//此二维码为优惠券二维码
				// Without a user id no request is made; the login screen opens instead and the
				// scan is dropped because the activity finishes below.
				if (!TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
					try {
						// Takes the query after the first '?' and reads the first pair as the
						// number and the second as the password by position, so
						// "x?couponNo=A&couponPassword=B" gives A and B; a missing '?', pair or
						// '=' throws the caught exception.
						String couponNO = result.split("[?]")[1].split("&")[0].split("=")[1];
						String couponPassword = result.split("[?]")[1].split("&")[1].split("=")[1];
						receiveCoupon(couponNO, couponPassword);
					} catch (ArrayIndexOutOfBoundsException e) {
						ToastUtils.show(context, "此二维码非我公司优惠券，请防止上当受骗");
					}
				}else {
					startActivity(new Intent(context,LoginNormalActivity.class));
				}
			} else {
				ToastUtils.show(context, "此二维码非我公司优惠券，请防止上当受骗");
				Intent intent = new Intent(context, ScanningResultActivity.class);
				intent.putExtra("url", result);
				intent.putExtra("title", "扫描结果");
				startActivity(intent);
			}
		}
		// finish runs on every path, including empty scan text.
		finish();
		playBeepSoundAndVibrate();
	}
	
	/**
	 * 领取优惠券
	 * 
	 * @param couponNo
	 * @param couponPassword
	 */
	private void receiveCoupon(String couponNo, String couponPassword) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("couponNo", couponNo);
		params.put("couponPassword", couponPassword);
		// requestWithDialog receives the base url and the path separately, with the two coupon
		// values as parameters.
		HttpHelper.requestWithDialog(context, "get", "http://api.app.example/", "app_api/coupon/v1/receiveCoupon", params, BaseEntity.class,
				new ScanningResponseListener(this), new ScanningErrorListener(this));
	}
	
	/**
	 * 页面活动统计
	 */
	@Override
	protected void onPause() {
		super.onPause();
		PageStatistics.onPageEnd("二维码扫描页");
		PageStatistics.onPause(this);
	}

	/**
	 * 页面活动统计
	 */
	@Override
	protected void onResume() {
		super.onResume();
		PageStatistics.onPageStart("二维码扫描页");
		PageStatistics.onResume(this);
	}
	
	/**
	 * 销毁方法
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
