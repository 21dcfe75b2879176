/*
 * Lets the user choose how many of each available coupon to apply to an order at an institution,
 * then sends that choice to the server. The institution id, order total and test type come from
 * the intent. loadCoupons fetches the coupons usable for that total. The list footer button and
 * item clicks go to listener objects that share this activity's fields. submitCoupons adds up the
 * chosen counts and rejects a selection whose combined threshold exceeds the order total;
 * otherwise it puts the discount and coupon details to the server.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.checkTest.adapter.OrderCouponAdapter;
import com.SelmeLix.zhutaishi.checkTest.entity.CouponUsedInfoSubmitEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.GetOrderUsedCouponEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.GetOrderUsedCouponEntity.OrderCouponEntity;
import com.SelmeLix.zhutaishi.common.utils.JsonUtils;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 在开单/预约界面中使用优惠券
 * */
public class CouponUseInOrderActivity extends BaseActivity {

	private String instId;
	/**
	 * Order total from the intent. It defaults to 0 when the extra is missing, so any selection
	 * with a positive threshold then fails the check in submitCoupons.
	 */
	private float priceSum;
	private String testType;

	private ImageButton backButton;
	private TextView titleView;
	private TextView totalView;
	ListView couponListView;
	TextView footerView;


	Context context;

	OrderCouponAdapter couponAdapter;
	/**
	 * Package-visible so the load listener and item listener built with this activity can fill it
	 * and change per-coupon counts.
	 */
	ArrayList<OrderCouponEntity> coupons = new ArrayList<>();
	private ArrayList<CouponUsedInfoSubmitEntity> usedCoupons = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_used_in_order);
		context = this;

		initViews();
		readIntentExtras();
		initInfo();
	}

	@Override
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.actionBar_back);
		titleView = (TextView) findViewById(R.id.title_common);
		totalView = (TextView) findViewById(R.id.text_total_coupon);
		couponListView = (ListView) findViewById(R.id.list_coupon);

		// Inflated with a null parent and added as the list footer, so the use button sits after
		// the last coupon row.
		View footer = LayoutInflater.from(context).inflate(R.layout.item_footer_of_coupons,null);
		footerView = (TextView) footer.findViewById(R.id.tv_use);
		couponListView.addFooterView(footer);

	}

	private void readIntentExtras(){
		Intent intent = getIntent();
		instId = intent.getStringExtra("instId");
		priceSum = intent.getFloatExtra("priceSumOrder", 0.0f);
		testType = intent.getStringExtra("testType");
	}

	@Override
	public void initInfo() {
		titleView.setText("选择优惠券");
		backButton.setOnClickListener(clickListener);

		footerView.setOnClickListener(clickListener);
		couponListView.setOnItemClickListener(itemClickListener);

		loadCoupons();
	}

	private void loadCoupons(){
		HashMap<String,String> params = new HashMap<>();
		params.put("instId", instId);
		params.put("testType", testType);
		// Sent as text built from the float; for example, 120.5f becomes "120.5".
		params.put("totalPrice", "" + priceSum);
		params.put("couponStatus", "1");
		HttpHelper.requestWithDialog(context, "get", "http://api.service.example/",
				"app_api/coupon/v2/myCouponsV2",params,GetOrderUsedCouponEntity.class,new CouponLoadListener(this),new CouponLoadErrorListener(this));
	}

	/**
	 * Discount total of the latest submit, kept in a field so it outlives submitCoupons; each call
	 * resets it.
	 */
	double totalReduce = 0;

	// 汇总所选优惠券并提交
	final void submitCoupons(){
		// Both the total and usedCoupons are reset so that a repeated submit does not add onto the
		// previous one.
		totalReduce = 0;
		usedCoupons.clear();
		int couponNumTotal = 0;
		int count = coupons.size();
		double couponTotalPrice = 0;
		for (int i = 0; i < count; i++) {
			int couponItemNum = coupons.get(i).getCouponNum();
			// Coupon types with a count of zero are skipped and not sent.
			if (couponItemNum > 0) {
				couponNumTotal += couponItemNum;
				// Example: two coupons of 10 off at a threshold of 100, plus one of 5 off at 50,
				// give totalReduce 25, couponTotalPrice 250 and couponNumTotal 3.
				totalReduce += coupons.get(i).getCouponAmount()* couponItemNum;
				couponTotalPrice += coupons.get(i).getCouponEnoughMoney()* couponItemNum;
				CouponUsedInfoSubmitEntity entity = new CouponUsedInfoSubmitEntity();
				entity.setCouponNum(couponItemNum);
				entity.setCouponAmount(coupons.get(i).getCouponAmount());
				entity.setCouponEnoughMoney(coupons.get(i).getCouponEnoughMoney());
				entity.setVersionCode(coupons.get(i).getVersionCode());
				usedCoupons.add(entity);
			}
		}
		// The check compares the summed thresholds, not each coupon. With priceSum 200, the
		// example above (250) is rejected with a toast and nothing is sent; a sum equal to
		// priceSum passes.
		if(couponTotalPrice>priceSum){
			ToastUtils.show(context, "优惠券已超出范围");
			return;
		}
		HashMap<String,String> params = new HashMap<>();
		params.put("instId", instId);
		params.put("testType", testType);
		params.put("reducePrice", totalReduce + "");// 本次优惠的金额
		params.put("usedCouponCustomTotal", couponNumTotal + "");// 优惠券的张数
		// Each entry holds the count, amount, threshold and version code of one coupon type,
		// serialized as JSON.
		params.put("couponCustoms", JsonUtils.toJson(usedCoupons));// 优惠券的信息
		// Sent as a PUT, and the reply is parsed only as a BaseEntity.
		HttpHelper.requestWithDialog(context, "put", "http://api.service.example/",
				"app_api/order/v2/resetConfirmOrderCoupon",params,BaseEntity.class,new CouponSubmitListener(this),new CouponSubmitErrorListener(this));

	}




	/******************************* 事件处理**************************************/
	View.OnClickListener clickListener = new CouponUseInOrderClickListener(this);

	AdapterView.OnItemClickListener itemClickListener = new CouponUseInOrderItemClickListener(this);

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.b("选择优惠券");
		com.b.a.b.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.a("选择优惠券");
		com.b.a.b.b(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
