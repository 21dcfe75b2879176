/*
 * Backs the order confirmation screen for a lab test. It reads the institution, total price, test
 * type and any existing order from the launching intent, shows the total, and asks the server for
 * confirm-order details for the "kt" or "ky" type. Contact and discount data come back through
 * onActivityResult into fields that submitOrder later packs into the create-order request. WeChat
 * payment runs in three steps keyed by the stored outTradeNo: a prepay request, a PayReq sent to
 * the WeChat app, and a state query. These steps are package-visible so the listener and callback
 * objects built with this activity can start them, and a local broadcast receiver lives from
 * onCreate to onDestroy.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.checkTest.adapter.OrderListAdapter;
import com.SelmeLix.zhutaishi.checkTest.dialog.PayModeDialog;
import com.SelmeLix.zhutaishi.checkTest.entity.GetTestOrderDetailInfoKTiEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.GetTestOrderDetailInfoKYuanEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.OrderLocalProjectListEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.OrderSubmitReturnEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.QueryWeiXinPayStateEntity;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;
import com.SelmeLix.zhutaishi.common.views.SuitSelfListView;
import com.SelmeLix.zhutaishi.wxapi.OrdersPayEntity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

// 检测订单提交界面
public class OrderActivity extends BaseActivity {

	/**
	 * Set to this activity in onCreate and used for every view, dialog, request and broadcast
	 * manager call, so it is null before then.
	 */
	Context context;
	private ImageButton backButton;
	private TextView titleView;
	LinearLayout contactLayout;
	RelativeLayout addressLayout;
	EditText remarksEdit;
	TextView contactNameView, contactPhoneView, companyNameView, companyAreaView, addContactHint, reduceView;
	TextView priceTextView, reducePriceView, priceFinalView;
	private TextView priceSumView;
	private TextView contactHintView;
	CheckBox invoiceCheckBox;
	ConfirmDialog loadingDialog;
	private RadioGroup payTypeGroup;
	LinearLayout invoiceLayout, invoiceDetailLayout;
	private SuitSelfListView projectListView;
	OrderListAdapter projectAdapter;
	Button submitButton;
	EditText invoiceTitleEdit;
	EditText identificationCodeEdit;
	/**
	 * Created empty in initInfo and handed to projectAdapter as its data.
	 */
	ArrayList<OrderLocalProjectListEntity> projectList;

	Intent intent;
	/**
	 * testType selects which detail request initInfo sends; a value other than "kt" or "ky" sends
	 * none.
	 */
	String institutionId, testType;
	private String orderId, labOrderNo; // labOrderNo为空代表不是重新提交的订单
	float priceSum;   //总价、优惠价、价格
	float priceReduce;
	/**
	 * Recomputed as priceSum minus priceReduce when the discount screen returns; the pay dialog
	 * shows it and submitOrder sends it as priceFinal.
	 */
	float priceFinal;
	boolean invoiceRequired; //发票是否需要的标志
	PayModeDialog payWaitDialog;
	/**
	 * Matched in onActivityResult: 11 for the contact screen, 12 for the discount screen.
	 */
	private final int requestCodeContact = 11, requestCodeReduce = 12;
	// 参数
	boolean paymentEnabled = true;
	String companyName, farmInfoId, contactName, companyArea,contactPhone,
			addressDetail = "";
	/**
	 * submitOrder maps it to the payType text: 1 WeChat, 2 Alipay, 3 cash, 4 transfer; any other
	 * value sends no payType entry.
	 */
	int payType = 1; //支付方式，1代表微信支付
	String invoiceTitle = "";
	String identificationCode = "";
	String remarks;

	// 微信支付相关
	private IWXAPI wxApi;
	/**
	 * Set in launchWxPay from the prepay response; queryWxPayState and putWxPayParams both send
	 * it, so both carry null if no prepay has completed.
	 */
	private String outTradeNo;
	/**
	 * When non-null, its fields are copied into the create-order request by putWxPayParams.
	 */
	QueryWeiXinPayStateEntity.QueryWeiXinPayStateData wxPayData;

	// 广播接收器
	private BroadcastReceiver payResultReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		context = this;

		initViews();
		// Must run before initInfo, which needs testType for the detail request and priceSum for
		// the total display.
		readIntentExtras();
	
		// The WeChat API is only created here when a network is available; launchWxPay creates it
		// on demand if it is still null.
		if (NetworkUtils.isNetworkAvailable(context)) {
			wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");
			wxApi.registerApp("YOUR_WEIXIN_APP_ID");
		}
		// Registered before any payment starts so a result broadcast cannot arrive unheard.
		registerPayReceiver();
		initInfo();
	}

	@Override
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.iv_back);
		titleView = (TextView) findViewById(R.id.text_title);

		projectListView = (SuitSelfListView) findViewById(R.id.listview_check);
		contactHintView = (TextView) findViewById(R.id.name_add_contact_hint1);

		contactLayout = (LinearLayout) findViewById(R.id.ll_default_address);

		addContactHint = (TextView) findViewById(R.id.ll_address_not_set);
		contactNameView = (TextView) findViewById(R.id.text_contact_name);
		contactPhoneView = (TextView) findViewById(R.id.text_phone_number);
		companyNameView = (TextView) findViewById(R.id.text_company_name);
		companyAreaView = (TextView) findViewById(R.id.text_company_area);

		priceTextView = (TextView) findViewById(R.id.text_total_payment);
		reducePriceView = (TextView) findViewById(R.id.text_reduce_payment);

		invoiceCheckBox = (CheckBox) findViewById(R.id.check_need_invoice);
		invoiceLayout = (LinearLayout) findViewById(R.id.layout_need_invoice);
		invoiceDetailLayout = (LinearLayout) findViewById(R.id.layout_invoice_detail);

		payTypeGroup = (RadioGroup) findViewById(R.id.radioGroup_pay_type);

		invoiceTitleEdit = (EditText) findViewById(R.id.edit_invoice_title);
		identificationCodeEdit = (EditText) findViewById(R.id.edit_identification_code);

		addressLayout = (RelativeLayout) findViewById(R.id.ll_coupon);
		reduceView = (TextView) findViewById(R.id.text_reduce_end);
		priceSumView = (TextView) findViewById(R.id.text_end_sum);
		priceFinalView = (TextView) findViewById(R.id.text_end_price);
		submitButton = (Button) findViewById(R.id.tv_pay);
		remarksEdit = (EditText) findViewById(R.id.edit_remarks);

	}

//读取Intent传入的参数
	public void readIntentExtras() {
		// Missing extras leave instId, testType, id and labOrderNo null and priceSum 0.
		intent = getIntent();
		institutionId = intent.getStringExtra("instId");
		priceSum = intent.getFloatExtra("priceSumOrder", 0);
		//进入KT：testType="kt"
		//进入KY：testType="ky"
		testType = intent.getStringExtra("testType");
		orderId = intent.getStringExtra("id");
		labOrderNo = intent.getStringExtra("labOrderNo");
	}
	
//检测类型和检测项目列表的显示
	@Override
	public void initInfo() {
		titleView.setText("确认订单");
		backButton.setOnClickListener(clickListener);
		contactLayout.setOnClickListener(clickListener);
		addressLayout.setOnClickListener(clickListener);
		addContactHint.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	
		NetworkUtils.limitLength(remarksEdit, 100);
		invoiceCheckBox.setOnCheckedChangeListener(new InvoiceSwitchListener(
				this));
		payTypeGroup.setOnCheckedChangeListener(new InvoiceTypeListener(this));

		projectList = new ArrayList<OrderLocalProjectListEntity>();
		projectAdapter = new OrderListAdapter(context, projectList, testType);
		projectListView.setAdapter(projectAdapter);
		
		// If the formatted value has no decimal point, ".00" is appended so the span on the last
		// two characters lands on cents; e.g. "120" becomes "120.00" and "00" gets the textPrice
		// style.
		String price = UrlParamParser.formatDecimal(priceSum, 2);
		if (!price.contains(".")) {
			price += ".00";
		}
		int indEnd = price.length();
		SpannableString spannableString = new SpannableString(price);
		TextAppearanceSpan textAppearanceSpan1 = new TextAppearanceSpan(
				context, R.style.textPrice);
		spannableString.setSpan(textAppearanceSpan1, indEnd - 2, indEnd,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceSumView.setText(spannableString, BufferType.SPANNABLE);
		// Only one detail request is sent, chosen by the type read from the intent.
		switch (testType) {
		// 口蹄疫
		case "kt":
			loadKtOrderDetail();
			break;
		// 圆环
		case "ky":
			loadKyOrderDetail();
			break;

		}

	}

	// 点击事件的处理
	View.OnClickListener clickListener = new OrderClickListener(this);

	// 弹出等待支付界面
	final void showPayWaitDialog() {
		// Takes priceFinal as it is at call time, so the dialog shows whatever value the discount
		// step last computed.
		payWaitDialog = new PayModeDialog(context, true, new OrderPaymentCallback(this), priceFinal);
		payWaitDialog.show();
	}
	// 微信预支付接口调用
	final void requestWxPrepay(String feeTotal) {
		// The fee string is passed to the server unchanged; the response goes to
		// OrdersPayCallback.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appid", "YOUR_WEIXIN_APP_ID");
		params.put("fee", feeTotal);
		HttpHelper.requestWithDialog(context, "get",
				"https://api.orders.example/", "app_api/wxmsg/wxUnifiedCreateOrder", params,
				OrdersPayEntity.class, new OrdersPayCallback(this), new IgnoredOrderErrorCallback(this));
	}

	// 提交微信订单
	final void launchWxPay(OrdersPayEntity.OrderWxBean data) {
		// Stored before sending so a later queryWxPayState can look up this same payment.
		outTradeNo = data.getOutTradeNo();
		PayReq request = new PayReq();
		request.appId = "YOUR_WEIXIN_APP_ID";
		request.partnerId = data.getMch_id();
		request.prepayId = data.getPrepay_id();
		// Fixed package value that the WeChat pay request expects.
		request.packageValue = "Sign=WXPay";
		request.nonceStr = data.getNonce_str();
		request.timeStamp = data.getTimestamp();
		request.sign = data.getPaySign();
		// Covers the case where no network was available in onCreate and the API was never
		// created.
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");
			wxApi.registerApp("YOUR_WEIXIN_APP_ID");
		}
		wxApi.sendReq(request);
		// The wait dialog is closed once the request has been handed to the WeChat app.
		if (payWaitDialog != null && payWaitDialog.isShowing()) {
			payWaitDialog.dismiss();
		}
	}

	// 获取口蹄疫订单详情
	private void loadKtOrderDetail() {
		HashMap<String, String> map = new HashMap<String, String>();
		// The float is turned into text by concatenation, so 120f is sent as "120.0".
		map.put("totalPrice", "" + priceSum);
		map.put("couponStatus", "1");
		map.put("testType", "kt");
		map.put("instId", institutionId);
		// A non-empty labOrderNo marks a resubmitted order, so the earlier order number and id are
		// sent too.
		if (!TextUtils.isEmpty(labOrderNo)) {
			map.put("labOrderNo", labOrderNo);
			map.put("id", orderId);
		}
		HttpHelper.requestWithDialog(context, "get",
				"https://api.orders.example/", "app_api/order/v2/getConfirmOrderInfo", map,
				GetTestOrderDetailInfoKTiEntity.class, new OrderDetailKTiCallback(this),
				new OrderErrorCallback(this));

	}
//获取圆环的订单详情
	private void loadKyOrderDetail() {
		// Same request as loadKtOrderDetail apart from testType, the response class and the error
		// callback.
		HashMap<String, String> map = new HashMap<>();
		map.put("totalPrice", "" + priceSum);
		map.put("couponStatus", "1");
		map.put("testType", "ky");
		map.put("instId", institutionId);
		if (!TextUtils.isEmpty(labOrderNo)) {
			map.put("labOrderNo", labOrderNo);
			map.put("id", orderId);
		}
		HttpHelper.requestWithDialog(context, "get",
				"https://api.orders.example/", "app_api/order/v2/getConfirmOrderInfo", map,
				GetTestOrderDetailInfoKYuanEntity.class, new OrderDetailKYuanCallback(this),
				new IgnoredErrorCallback(this));
	}
	
	// 查询微信订单状态
	final void queryWxPayState() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Uses the trade number saved by launchWxPay to ask the server for the payment state.
		map.put("outTradeNo", outTradeNo);
		map.put("platform", "app");
		HttpHelper.requestWithDialog(context, "post",
				"https://api.orders.example/", "app_api/wxmsg/wxOrderQuery", map,
				QueryWeiXinPayStateEntity.class, new PayStateQueryCallback(this),
				new PayStateErrorCallback(this));
	}

	// 提交订单
	final void submitOrder() {
		HashMap<String, String> map = new HashMap<String, String>();
		// flag "1" with orderNo and id resubmits an existing order; flag "0" creates a new one.
		if (!TextUtils.isEmpty(labOrderNo)) { // 根据labOrderNo传送不同的参数
			map.put("orderNo", labOrderNo);
			map.put("id", orderId);
			map.put("flag", "1");
		} else {
			map.put("flag", "0");
		}
		map.put("instId", institutionId);
		map.put("testType", testType);
		map.put("farmInfoId", farmInfoId);
		//根据支付方式传送的值
		switch (payType) {
		case 1:
			map.put("payType", "微信");
			// Only the WeChat branch adds payment details; the other pay types send just their
			// label.
			putWxPayParams(map);
			break;
		case 2:
			map.put("payType", "支付宝");
			break;
		case 3:
			map.put("payType", "现金");
			break;
		case 4:
			map.put("payType", "转账");
			break;
		}
		map.put("remarks", remarks);
		map.put("priceFinal", "" + priceFinal);
		map.put("priceReduce", "" + priceReduce);
		map.put("priceTotal", "" + priceSum);
		// Overwrites the entry put above; concatenation turns a null farmInfoId into the text
		// "null".
		map.put("farmInfoId", "" + farmInfoId);

		// With an invoice, the identification code is read fresh from its field while invoiceTitle
		// keeps its current value; without one both are cleared so no old invoice data is sent.
		if (invoiceRequired) {
			map.put("isInvoice", "1");
			identificationCode = identificationCodeEdit.getText().toString();
		} else {
			map.put("isInvoice", "0");
			invoiceTitle = "";
			identificationCode = "";
		}

		map.put("companyName", companyName);
		// The invoice type is always sent as "1", whether or not an invoice is wanted.
		map.put("invoiceType", "1");
		map.put("invoiceTitle", invoiceTitle);
		map.put("identificationCode", identificationCode);
		map.put("personalName", contactName);
		map.put("personalMobile", contactPhone);
		map.put("invoiceContent", "");

		HttpHelper.requestWithDialog(context, "post",
				"https://api.orders.example/", "app_api/order/v2/createOrder", map,
				OrderSubmitReturnEntity.class, new OrderSubmitCallback(this),
				new OrderSubmitErrorCallback(this));
	}

	/**
	 * Always adds outTradeNo and appid; the query result fields are added only once wxPayData has
	 * been set.
	 */
	private void putWxPayParams(HashMap<String, String> map) {
		map.put("outTradeNo", outTradeNo);
		map.put("appid", "YOUR_WEIXIN_APP_ID");
		if (wxPayData != null) {
			map.put("transactionId", wxPayData.getTransaction_id());
			map.put("openid", wxPayData.getOpenid());
			map.put("mchId", wxPayData.getMch_id());
			map.put("nonceStr", wxPayData.getNonce_str());
			map.put("sign", wxPayData.getSign());
			map.put("tradeType", wxPayData.getTrade_type());
			map.put("tradeState", wxPayData.getTrade_state());
			map.put("bankType", wxPayData.getBank_type());
			map.put("feeType", wxPayData.getFee_type());
			map.put("timeEnd", wxPayData.getTime_end());
			map.put("isSubscribe", wxPayData.getIs_subscribe());
			map.put("cashFee", wxPayData.getCash_fee());
			map.put("totalFee", wxPayData.getTotal_fee());
			map.put("resultCode", wxPayData.getResult_code());
			map.put("returnCode", wxPayData.getReturn_code());
			map.put("returnMsg", wxPayData.getReturn_msg());
		}
	}

	// 其他Activity返回后的处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result leaves the contact and price fields unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case requestCodeContact: // 获取填写的联系人信息
				addContactHint.setVisibility(View.GONE);
				contactLayout.setVisibility(View.VISIBLE);
				// These values feed submitOrder later; farmInfoId comes from the "famerCompanyId"
				// extra.
				contactName = data.getStringExtra("contactUserName");
				contactPhone = data.getStringExtra("phoneNum");
				companyName = data.getStringExtra("companyName");
				companyArea = data.getStringExtra("companyArea");
				farmInfoId = data.getStringExtra("famerCompanyId");
				addressDetail = data.getStringExtra("addressDetail");
				contactNameView.setText("联系人：" + contactName);
				contactPhoneView.setText(contactPhone);
				companyNameView.setText("猪场名：" + companyName);
				companyNameView.setVisibility(View.VISIBLE);
				// The detail is appended after the area with a space only when it is non-empty;
				// e.g. area "A" and detail "B" show "A B".
				if (!TextUtils.isEmpty(addressDetail)) {
					companyAreaView.setText(companyArea + " " + addressDetail);
				} else {
					companyAreaView.setText(companyArea);
				}
				break;
			case requestCodeReduce:
				// A missing extra defaults to 0, so priceFinal then equals priceSum; e.g. priceSum
				// 120 and reducePrice 20.5 give priceFinal 99.5.
				priceReduce = (float) data.getDoubleExtra("reducePrice", 0);
				priceFinal = priceSum - priceReduce;
				String price = UrlParamParser.formatDecimal(priceFinal, 2);
				if (!price.contains(".")) {
					price += ".00";
				}
				int indEnd = price.length();
				SpannableString spannableString = new SpannableString(price);
				TextAppearanceSpan textAppearanceSpan1 = new TextAppearanceSpan(
						context, R.style.textPrice);
				spannableString.setSpan(textAppearanceSpan1, indEnd - 2, indEnd,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				priceFinalView.setText(spannableString, BufferType.SPANNABLE);
				String priceR = UrlParamParser.formatDecimal(priceReduce,
						2);
				// Adds ".00" when the formatted discount has no decimal point, matching the price
				// displays.
				if (priceR.contains(".")) {
					reduceView.setText("优惠" + priceR + "元");
				} else {
					reduceView.setText("优惠" + priceR + ".00元");
				}
				break;
			}
		}
	}

	// 注册广播接收器
	private void registerPayReceiver() {
		// The null check keeps a second call from registering the same receiver twice.
		if (payResultReceiver == null) {
			payResultReceiver = new PayResultReceiver(this);
			// Only local broadcasts with this action reach the receiver.
			IntentFilter filter = new IntentFilter("com.zzl.orderActivity");
			LocalBroadcastManager.getInstance(context).registerReceiver(
					payResultReceiver, filter);
		}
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
		// Errors while unregistering are ignored so super.onDestroy always runs; clearing the
		// field lets a later registerPayReceiver register again.
		try {
			if (payResultReceiver != null) {
				LocalBroadcastManager.getInstance(context).unregisterReceiver(payResultReceiver);
				payResultReceiver = null;
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}

}
