/*
 * Lets the user check orders from a paged list, stage a discount on the checked ones and send them
 * to the server. initData wires the listeners, which are helper classes holding this activity, and
 * then starts three independent requests: the order list, the order-count creation and the
 * discount types. Each order carries a checked flag and a check status, where "1" marks an order
 * that already has a discount staged; updateButtonState and handleBack both depend on these two
 * fields. checkOrdersValid, submitDiscount and submitOrders send the checked orders to three
 * endpoints, and their success listeners receive the chosen discount type and value. pageNo,
 * pageSize and totalPages are shared between paging, refresh and the order request.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.utils.JsonUtils;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;
import com.SelmeLix.zhutaishi.common.views.RefreshLoadMoreListener;
import com.SelmeLix.zhutaishi.common.views.XListView;
import com.SelmeLix.zhutaishi.mine.adapter.DiscountOrderAdapter;
import com.SelmeLix.zhutaishi.mine.entity.AddDiscountSubmitEntity;
import com.SelmeLix.zhutaishi.mine.entity.DiscountOrderSubmitEntity;
import com.SelmeLix.zhutaishi.mine.entity.GetDiscountListEntity;
import com.SelmeLix.zhutaishi.mine.entity.GetDiscountOrderListEntity;
import com.SelmeLix.zhutaishi.mine.views.DiscountSelectDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDiscountActivity extends Activity implements
		RefreshLoadMoreListener {
	Context context;
	/**
	 * pageNo starts at 1; pageSize is enlarged on refresh so that one request reloads every page
	 * already shown.
	 */
	int pageNo = 1;
	int pageSize = 20;
	/**
	 * Compared against pageNo in onLoadMore to stop paging at the last page.
	 */
	int totalPages;///**总页数*/
	private ImageButton backButton;///*返回*/
	private TextView touchView;
	XListView listView;///*列表*/
	DiscountOrderAdapter adapter;///*适配器*/
	RelativeLayout emptyLayout;
	ConfirmDialog confirmDialog;///**确认对话框*/
	ArrayList<GetDiscountOrderListEntity.DiscountOrderInfo> orders;///*订单实体*/
	private ArrayList<String> discountNames;///*折扣名字*/
	/**
	 * Fallback names, used by showDiscountDialog only when the server discount list is empty.
	 */
	private String[] discountOptions = { "9折", "8折", "7折", "6折", "5折", "4折",
			"3折", "2折", "1折", "全免", "不打折" };
	/**
	 * Passed to the search screen in handleBack and used as the dialog's names when it is not
	 * empty.
	 */
	ArrayList<GetDiscountListEntity.DiscountEntity> discountList = new ArrayList<GetDiscountListEntity.DiscountEntity>();
	DiscountSelectDialog discountDialog;///*选折类型*/
	TextView addDiscountView;///*加折扣*/
	TextView submitView;///*提交*/
	/**
	 * Selects the enlarged pageSize in loadOrderList instead of the fixed 20.
	 */
	boolean refreshing;///*下拉刷新*/
	/**
	 * Set only by onBackPressed; it decides whether handleBack finishes the screen or opens the
	 * search screen.
	 */
	boolean isBackPressed;///*返回键*/

	/**
	 * One listener instance is shared by the back, add-discount and submit views.
	 */
	View.OnClickListener clickListener = new ActionClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_add_discount);
		findViews();
		initData();

	}

	public void findViews() {
		backButton = (ImageButton) findViewById(R.id.ib_add_discount_back);
		listView = (XListView) findViewById(R.id.lv_discount_order);
		touchView = (TextView) findViewById(R.id.tv_Touch);
		addDiscountView = (TextView) findViewById(R.id.tv_add_discount);
		submitView = (TextView) findViewById(R.id.tv_submit_discount);
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty_layout);
	}

	public void initData() {
		backButton.setOnClickListener(clickListener);
		addDiscountView.setOnClickListener(clickListener);
		submitView.setOnClickListener(clickListener);
		orders = new ArrayList<GetDiscountOrderListEntity.DiscountOrderInfo>();
		adapter = new DiscountOrderAdapter(context, orders);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DiscountItemClickListener(this));
		touchView.setOnTouchListener(new DiscountTouchListener(this));
		listView.setXListViewListener(this);
		// The three requests are started back to back, and no ordering between their responses is
		// assumed here.
		loadOrderList();
		createOrderCount();
		loadDiscountList();
	}

	/**根据选中的订单更新按钮状态*/
	final void updateButtonState() {
		// total counts checked orders, and finished counts checked orders with status "1". For
		// example, 3 checked with 1 staged enables both buttons, while 2 checked with none staged
		// enables only add-discount.
		int total = 0;
		int finished = 0;
		for (int i = 0, count = orders.size(); i < count; i++) {
			if (orders.get(i).isChecked()) {
				total++;
			}
			if (orders.get(i).isChecked()
					&& "1".equals(orders.get(i).getOrderCheckStatus())) {
				finished++;
			}
		}
		if (total > 0) {
			addDiscountView.setEnabled(true);
		}else{
			addDiscountView.setEnabled(false);
		}
		if (finished > 0) {
			submitView.setEnabled(true);
		}else{
			submitView.setEnabled(false);
		}
	}

	/**处理返回键*/
	final boolean handleBack() {
		// Any checked order without a staged discount shows the confirmation instead of leaving,
		// and true is returned.
		for (int i = 0, count = orders.size(); i < count; i++) {
			if (orders.get(i).isChecked()
					&& !"1".equals(orders.get(i).getOrderCheckStatus())) {
				showConfirmDialog();
				return true;
			}
		}

		if (isBackPressed) {
			finish();
		} else {
			// When back was not pressed, the search screen opens with the discount list, and its
			// OK result (request code 1) triggers onRefresh.
			Intent intent = new Intent(context, AddDiscountSearchActivity.class);
			Bundle data = new Bundle();
			data.putSerializable("listDiscount", discountList);
			intent.putExtras(data);
			startActivityForResult(intent, 1);
			overridePendingTransition(0, 0);
		}
		return false;
	}

	/**确认对话框*/
	private void showConfirmDialog() {
		// The dialog and its two listeners are created once and reused.
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(context, false);
			confirmDialog.setMessage("亲，您选中的订单还未添加折扣，是否添加？");
			confirmDialog
					.setPositiveClickListener(new ConfirmPositiveListener(this));
			confirmDialog
					.setNegativeClickListener(new ConfirmNegativeListener(this));
		}
		confirmDialog.show();
	}

	/**显示折扣选择框*/
	final void showDiscountDialog() {
		// The names are fixed on the first call: the server item names, or the 11 fallback options
		// if the server list is still empty then. The cached dialog keeps them after that.
		if (discountDialog == null) {
			if (discountNames == null) {
				discountNames = new ArrayList<String>();
				int discountSize = discountList.size();
				if (discountSize == 0) {
					Collections.addAll(discountNames, discountOptions);
				} else {
					for (int i = 0; i < discountSize; i++) {
						discountNames.add(discountList.get(i).getItemName());
					}
				}
			}
			discountDialog = new DiscountSelectDialog(context, discountNames,
					new DiscountTypeSelectListener(this));
		}
		discountDialog.show();
	}

	/**获取订单列表*/
	private void loadOrderList() {
		String url = "app_api/coupon/v2/getDiscountOrderlist";
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNo", String.valueOf(pageNo));
		// After a refresh from page 3 this sends pageNo 1 with pageSize 60; otherwise pageSize is
		// always 20.
		if (refreshing) {
			params.put("pageSize", String.valueOf(pageSize));
		} else {
			params.put("pageSize", "20");
		}

		HttpHelper.requestWithDialog(context, "get", "http://api.service.example/", url, params,
				GetDiscountOrderListEntity.class,
				new DiscountOrderListSuccessListener(this),
				new DiscountOrderListErrorListener(this));
	}

	/**加载折扣列表*/
	private void loadDiscountList() {
		String url = "app_api/coupon/v2/getDisCountCouponList";
		Map<String, String> params = new HashMap<String, String>();
		HttpHelper.requestSilently(context, "get", "http://api.service.example/", url, params,
				GetDiscountListEntity.class,
				new DiscountListSuccessListener(this),
				new DiscountListErrorListener(this));
	}

	/**生成折扣订单*/
	private void createOrderCount() {
		String url = "app_api/coupon/v2/createDiscountOrderCount";

		Map<String, String> params = new HashMap<String, String>();

		HttpHelper.requestSilently(context, "post", "http://api.service.example/", url, params,
				BaseEntity.class,
				new CreateOrderCountSuccessListener(this),
				new CreateOrderCountErrorListener(this));
	}

	/**请求服务器验证订单*/
	final void checkOrdersValid(final String discountType, final float discount) {
		String url = "app_api/coupon/v2/isOrdersToValidate";
		Map<String, String> params = new HashMap<String, String>();
		StringBuilder orderNos = new StringBuilder();
		for (int i = 0, count = orders.size(); i < count; i++) {
			if (orders.get(i).isChecked()) {
				orderNos.append(orders.get(i).getOrderNo()).append(",");
			}
		}
		String tempString = orderNos.toString();
		// The trailing comma is cut off: "A1,B2," becomes "A1,B2", and with nothing checked an
		// empty string is sent.
		if (tempString.contains(",")) {
			int size = orderNos.toString().lastIndexOf(",");
			tempString = tempString.substring(0, size);
		} else {
			tempString = "";
		}
		params.put("orderNo", tempString);
		params.put("flag", "1");
		HttpHelper.requestWithDialog(context, "get", "http://api.service.example/", url, params,
				BaseEntity.class, new ValidateSuccessListener(this, discountType, discount), new ValidateErrorListener(this));
	}

	/**请求服务器提交订单*/
	final void submitDiscount(final String discountType, final float discount) {
		String url = "app_api/coupon/v2/createRedisOrderCheckStatus";
		Map<String, String> params = new HashMap<String, String>();
		int size = orders.size();
		List<AddDiscountSubmitEntity> data = new ArrayList<AddDiscountSubmitEntity>();
		for (int i = 0; i < size; i++) {
			if (orders.get(i).isChecked()) {
				AddDiscountSubmitEntity info = new AddDiscountSubmitEntity();
				info.setOrderCheckStatus("1");
				info.setOrderNo(orders.get(i).getOrderNo());
				info.setDiscountType(discountType);
				// discount is the fraction paid, so a 100 total at 0.8 gives a discount amount of
				// 20.
				info.setDiscountAmount(orders.get(i).getPriceTotal() * (1 - discount));
				info.setCustomCodingDouble(discount);
				data.add(info);
			}
		}

		// The staged entries travel as one JSON string in the checkStatus form field.
		String jsonString = JsonUtils.toJson(data);
		params.put("checkStatus", jsonString);

		HttpHelper.requestWithDialog(context, "post", "http://api.service.example/", url, params,
				BaseEntity.class,
				new CheckStatusSuccessListener(this, discount, discountType),
				new CheckStatusErrorListener(this));
	}

	/**提交选定折扣的订单*/
	final void submitOrders() {
		String url = "app_api/coupon/v2/updateDiscountOrderlist";
		Map<String, String> params = new HashMap<String, String>();
		int size = orders.size();
		List<DiscountOrderSubmitEntity> data = new ArrayList<DiscountOrderSubmitEntity>();
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < size; i++) {
			// Only checked orders already staged with status "1" are sent, using the discount
			// values stored on each order rather than recalculating them.
			if (orders.get(i).isChecked()
					&& "1".equals(orders.get(i).getOrderCheckStatus())) {
				DiscountOrderSubmitEntity order = new DiscountOrderSubmitEntity();
				order.setId(orders.get(i).getId());
				order.setOrderNo(orders.get(i).getOrderNo());
				order.setDiscountType(orders.get(i).getDiscountType());
				order.setDiscountAmount(orders.get(i).getDiscountAmountStr());
				order.setCustomCodingDouble(orders.get(i).getCustomCoding());
				data.add(order);
				ids.append(orders.get(i).getOrderNo()).append(",");
			}
		}
		String jsonString = JsonUtils.toJson(data);
		params.put("upOrders", jsonString);

		String tempString = "";
		// The same trailing-comma trim as in checkOrdersValid; with no matching orders, orderNos
		// is empty.
		if (ids.toString().contains(",")) {
			int endIndex = ids.toString().lastIndexOf(",");
			tempString = ids.toString().substring(0, endIndex);
		}
		params.put("orderNos", tempString);

		HttpHelper.requestWithDialog(context, "put", "http://api.service.example/", url, params,
				BaseEntity.class,
				new UpdateOrderSuccessListener(this),
				new UpdateOrderErrorListener(this));
	}

	@Override
	public void onRefresh() {
		// Reloading from page 1 with pageNo times 20 rows keeps every loaded page: on page 3,
		// pageSize becomes 60. On page 1, pageSize keeps its previous value.
		if (pageNo > 1) {
			pageSize = pageNo * 20;
		}

		refreshing = true;
		pageNo = 1;
		loadOrderList();
	}

	@Override
	public void onLoadMore() {
		// On the last page, a load-more does nothing.
		if (pageNo < totalPages) {
			pageNo++;
			loadOrderList();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				// Returning from the search screen reloads the list through the refresh path.
				onRefresh();
				break;
			}
		}

	}

	@Override
	public void onBackPressed() {
		// With the flag set, handleBack finishes the screen, unless a checked order without a
		// discount makes it show the confirmation and stay.
		isBackPressed = true;
		handleBack();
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
