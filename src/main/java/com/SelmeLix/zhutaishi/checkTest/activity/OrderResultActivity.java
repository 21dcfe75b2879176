/*
 * Shows the confirmation screen after an order is placed, filling it from the launching Intent's
 * extras. onCreate looks up the views, then reads the order number, payment-type code and real
 * price into fields. initInfo maps the type code to a label and tip, binds one shared click
 * listener, and renders the price with its last two characters styled apart. The back key opens
 * MainActivity on tab "1" instead of returning to the previous screen. A later Intent carrying a
 * non-empty "flag" hides the home button.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.app.MainActivity;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;

//订单结果界面的显示以及跳转
public class OrderResultActivity extends BaseActivity {

	Context context;
	private TextView backButton;
	private TextView titleView;
	private TextView orderNoView, priceView, payTypeView ,payTipView, viewOrderButton, homeButton;
	private LinearLayout transferTipLayout;
	private final int resultCheckCount = 5;
	// 其他Activity返回的数据
	Intent intent;
	String orderNo, payType;
	float priceReal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_result);
		context = this;

		initViews();
		// Must run before initInfo, which switches on payType and reads orderNo and priceReal.
		readIntentExtras();
		initInfo();
	}

	private void readIntentExtras() {
		intent = getIntent();
		orderNo = intent.getStringExtra("orderNo");
		payType = intent.getStringExtra("payType");
		// An absent "priceSumReal" extra yields 0.
		priceReal = intent.getFloatExtra("priceSumReal", 0);

	}

	@Override
	public void initViews() {
		backButton = (TextView) findViewById(R.id.order_result_back);
		titleView = (TextView) findViewById(R.id.text_title_result);
		payTipView = (TextView) findViewById(R.id.text_pay_tip);
		viewOrderButton = (TextView) findViewById(R.id.orderDetailBtn);
		homeButton = (TextView) findViewById(R.id.wuLiuBtn);
		orderNoView = (TextView) findViewById(R.id.text_order_no_result);
		priceView = (TextView) findViewById(R.id.text_price_result);
		payTypeView = (TextView) findViewById(R.id.text_payment_type);
		transferTipLayout = (LinearLayout) findViewById(R.id.layout_transfer_tip);

	
	}

	@Override
	public void initInfo() {
		titleView.setText("完成订单");
		backButton.setOnClickListener(clickListener);
		String tip = "";
		//根据支付方式显示支付方式和提示信息
		switch (payType) {
		case "1":
			payTypeView.setText("微信");
			tip = "请您下单后尽快寄送样本，为防止误送您填写的信息与订单保持一致，感谢您的配合！";
			break;
		case "2":
			payTypeView.setText("支付宝");
			tip = "请您下单后尽快寄送样本，为防止误送您填写的信息与订单保持一致，感谢您的配合！";
			break;
		case "3":
			payTypeView.setText("现金");
			tip = "请当面支付现金予检测机构于此同时您将无法享受养殖宝的担保交易，不利于您出现纠纷时的协调 。";
			break;
		case "4":
			payTypeView.setText("转账");
			tip = "请转账到养殖宝账户下哦，转账信息随后发到您的手机！";
			// Only transfer payment reveals the extra transfer instructions.
			transferTipLayout.setVisibility(View.VISIBLE);
			break;
		}
		payTipView.setText(tip);
		// 监听
		viewOrderButton.setOnClickListener(clickListener);
		homeButton.setOnClickListener(clickListener);
		// 显示订单信息
		orderNoView.setText(orderNo);
		String price = UrlParamParser.formatDecimal(priceReal, 2);
		// Pads a whole-number result, e.g. "12" becomes "12.00", so the span below covers "00".
		if (!price.contains(".")) {
			price += ".00";
		}
		int indEnd = price.length();
		SpannableString spannableString = new SpannableString(price);
		TextAppearanceSpan textAppearanceSpan1 = new TextAppearanceSpan(
				context, R.style.textPrice);
		// Styles the last two characters with textPrice; for "12.00", indEnd is 5 and the span
		// covers indices 3 to 5, the "00".
		spannableString.setSpan(textAppearanceSpan1, indEnd - 2, indEnd,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceView.setText(spannableString, BufferType.SPANNABLE);
	

	}

	/**
	 * Created during construction, before onCreate, so it already exists when initInfo attaches
	 * it. The same instance serves the back, view-order and home buttons.
	 */
	View.OnClickListener clickListener = new OrderResultClickListener(this);

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String flag = intent.getStringExtra("flag");
		// Only the home button's visibility changes; the order fields are not re-read from this
		// Intent. INVISIBLE keeps the button's space in the layout.
		if (!TextUtils.isEmpty(flag)) {
			homeButton.setVisibility(View.INVISIBLE);
			Log.i("123", "onNewIntent调用");
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

//系统返回键的回调方法
	@Override
	public void onBackPressed() {
		// Reuses the intent field, replacing the launching Intent read earlier.
		intent = new Intent(context, MainActivity.class);
		intent.putExtra("whichTab", "1");
		startActivity(intent);
		// After starting MainActivity, the task is sent to the background, and then the default
		// handling finishes this activity.
		moveTaskToBack(false);
		super.onBackPressed();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
