/*
 * Builds an antigen test order. It loads the institution's antigen test items, lets the user set a
 * sample count per item, shows item, sample and price totals, and posts the selection to the
 * server. buildSelectedItems mirrors labProjects into selectedItems with one zero-count entry per
 * item, and selectedIndex picks the entry the count controls edit. updateCountText and
 * updateSummary refresh the display after counts change. loadRedisOrder and loadRedisOrderItems
 * quietly query a stored order for this institution and test type, and submitOrder sends only
 * items with a positive count.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.checkTest.adapter.LabProjectAdapter;
import com.SelmeLix.zhutaishi.checkTest.adapter.SampleAdapter;
import com.SelmeLix.zhutaishi.checkTest.entity.GetLabProjectListEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.GetLabProjectListEntity.LabProjectEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.GetRedisNumInfoKYuanEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.LocalIllKYuanEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.SampleInfoKYuanEntity;
import com.SelmeLix.zhutaishi.common.utils.JsonUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 抗原预约/开单页面
 * */
public class NumForKYActivity extends BaseActivity {

	String instId;

	/**
	 * Held from readIntentExtras; only instId is read from it here.
	 */
	private Intent intent;

	Context context;
	private ImageButton backButton;
	ImageView headerImage;
	private TextView titleView;
	private TextView priceView,originalPriceView,summaryView,selectTextView,samplingTimeView;
	Button submitButton;
	private Button decreaseButton,increaseButton;
	EditText countEdit;
	RelativeLayout expiredLayout;
	private RelativeLayout priceLayout;

	private ListView projectListView,sampleListView;

	ConfirmDialog dialog;
	LabProjectAdapter projectAdapter;
	SampleAdapter sampleAdapter;
	ArrayList<LabProjectEntity> labProjects = new ArrayList<>();
	ArrayList<LocalIllKYuanEntity> selectedItems = new ArrayList<>();
	/**
	 * When false, updateSummary blanks the price view but still computes totalPrice.
	 */
	boolean showPrice = true;

	/**
	 * Filled in onActivityResult from the sampling screen. samplingTime is sent with the order and
	 * stays null until that screen returns.
	 */
	String samplingTime,healthDescribe;

	/**
	 * Must be a constant so it can serve as a case label in onActivityResult.
	 */
	private final int samplingRequestCode = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_num_for_ky);
		context = this;

		initViews();
		readIntentExtras();
		initInfo();
	}

	private void readIntentExtras(){
		intent = getIntent();
		instId = intent.getStringExtra("instId");
	}



	@Override
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.title_common);
		priceView = (TextView) findViewById(R.id.text_total_price);
		originalPriceView = (TextView) findViewById(R.id.label_text_price_original);
		originalPriceView.getPaint().setFlags(16);
		summaryView= (TextView) findViewById(R.id.text_summary);
		samplingTimeView = (TextView) findViewById(R.id.text_time_sampling);
		selectTextView = (TextView) findViewById(R.id.expired_close);
		expiredLayout = (RelativeLayout) findViewById(R.id.layout_expired_order);
		priceLayout = (RelativeLayout) findViewById(R.id.time_layout);
		submitButton = (Button) findViewById(R.id.submit_btn);
		decreaseButton = (Button) findViewById(R.id.sample_minus_text);
		countEdit = (EditText) findViewById(R.id.edit_count);
		increaseButton = (Button) findViewById(R.id.sample_plus_text);
		projectListView = (ListView) findViewById(R.id.project_list_view);
		sampleListView = (ListView) findViewById(R.id.list_sample);
		headerImage = (ImageView) findViewById(R.id.image_avatar);
	}

	@Override
	public void initInfo() {
		titleView.setText("检测目的和数量");
		// Not focusable, so the keyboard cannot edit the count directly.
		countEdit.setFocusable(false);
		backButton.setOnClickListener(clickListener);
		selectTextView.setOnClickListener(clickListener);
		priceLayout.setOnClickListener(clickListener);
		decreaseButton.setOnClickListener(clickListener);
		increaseButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);

		// A recorded time of 0 or less skips the check and leaves the expired layout as the layout
		// file sets it.
		long expireTime = UserSession.getInstance().getRecordTime();
		// Thirty days in milliseconds, 2,592,000,000. The int product 2,592,000 is multiplied by
		// 1000L as a long, which keeps it from overflowing an int.
		long limitTime = 30 * 24 * 3600 * 1000L;
		if (expireTime > 0) {
			// The notice is shown once more than 30 days have passed since the recorded time, and
			// hidden otherwise.
			if (Calendar.getInstance().getTimeInMillis() > (expireTime + limitTime)) {
				expiredLayout.setVisibility(View.VISIBLE);
			} else {
				expiredLayout.setVisibility(View.GONE);
			}
		}

		projectAdapter = new LabProjectAdapter(context,labProjects);
		projectListView.setAdapter(projectAdapter);
		projectListView.setOnItemClickListener(itemClickListener);

		loadLabItems();

	}

	/**
	 * 构建已选择检测项目列表
	 */
	final void buildSelectedItems(){
		if(selectedItems == null){
			selectedItems = new ArrayList<>();
		}
		// Each project adds one entry, so indexes in selectedItems line up with labProjects when
		// the list starts empty.
		if(labProjects != null){
			int projectsCount = labProjects.size();
			for (int i = 0; i < projectsCount; i++) {// 构建已选检测项目列表
				LocalIllKYuanEntity topEntity = new LocalIllKYuanEntity();
				topEntity.setId(labProjects.get(i).getId());
				topEntity.setItemPrice(labProjects.get(i).getItemPrice());
				topEntity.setItemName(labProjects.get(i).getItemName());
				topEntity.setItemCode(labProjects.get(i).getItemCode());
				topEntity.setTestCount(0);
				// The first item starts selected, which matches the initial selectedIndex of 0.
				if (i == 0) {
					topEntity.setSelected(true);
				}
				selectedItems.add(topEntity);

				ArrayList<SampleInfoKYuanEntity> list2 = new ArrayList<>();
				// Each entry starts with an empty sample-detail list rather than null.
				selectedItems.get(i).setSampleDetails(list2);
			}
		}

		// A new adapter bound to selectedItems is built on each call.
		sampleAdapter = new SampleAdapter(context, selectedItems);
		sampleListView.setAdapter(sampleAdapter);
	}

	/**
	 * Index into selectedItems of the item the count controls act on; updateCountText reads it.
	 */
	int selectedIndex = 0;

	/**
	 * 更新数量
	 */
	final void updateCountText() {
		// Throws if selectedItems is empty or selectedIndex is out of range.
		int num = selectedItems.get(selectedIndex).getTestCount();
		countEdit.setText(num + "");
		sampleAdapter.notifyDataSetChanged();
	}

	private int itemCount;
	int sampleCount;
	float totalPrice;

	/**
	 * 更新汇总信息
	 */
	final void updateSummary() {
		// The counts are rebuilt from zero on each call. Example: test counts 2, 0 and 3 give
		// itemCount 2 and sampleCount 5.
		itemCount = 0;
		sampleCount = 0;
		int count = selectedItems.size();
		for (int i = 0; i < count; i++) {
			if (selectedItems.get(i).getTestCount() > 0) {
				itemCount += 1;
				int num = selectedItems.get(i).getTestCount();
				sampleCount += num;
			}
		}
		summaryView.setText("合计" + itemCount + "个检测项目, " + sampleCount+ "份采样");
		totalPrice = 0;
		int count2 = selectedItems.size();
		// Example: prices 10.5 and 20 with counts 2 and 3 give a totalPrice of 81.
		for (int i = 0; i < count2; i++) {
			float itemPrice = selectedItems.get(i).getItemPrice();
			totalPrice += itemPrice * selectedItems.get(i).getTestCount() ;
		}
		if (showPrice) {
			String priceStr = UrlParamParser.formatDecimal(totalPrice, 2);
			// When the formatted text has no decimal point, ".00" is appended, so 81 becomes
			// "81.00" and the span below covers two digits after the point.
			if (!priceStr.contains(".")) {
				priceStr += ".00";
			}
			int totalLen = priceStr.length();
			SpannableString span = new SpannableString(priceStr);
			// Styles the last two characters with text_amount_32; for "81.00" that is "00".
			span.setSpan(
					new TextAppearanceSpan(context,
							R.style.text_amount_32), totalLen -2, totalLen,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			priceView.setText(span, TextView.BufferType.SPANNABLE);

		} else {
			priceView.setText("");
		}

		// 如果采样数量则可用，否则不可用
		if (sampleCount <= 0) {
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}
		// The totals are also stored on the first entry, so this throws if selectedItems is empty.
		selectedItems.get(0).setItemCount(itemCount);
		selectedItems.get(0).setSampleCount(sampleCount);
	}


	private void loadLabItems(){
		HashMap<String,String> params = new HashMap<>();
		params.put("type","2");
		params.put("itemType","抗原");
		params.put("instId",instId);
		HttpHelper.requestWithDialog(context, "get", "http://api.service.example/",
				"app_api/laboratory/v1/getLabItems",params,GetLabProjectListEntity.class,new ProjectListResponseCallback(this),new ProjectListErrorCallback(this));
	}


	// 判断此redisOrder是否存在
	final void loadRedisOrder(){
		// Runs silently, with no dialog, and failures go to a listener built with this activity.
		HashMap<String,String> params = new HashMap<>();
		params.put("instId", instId);
		params.put("testType", "ky");
		HttpHelper.requestSilently(context, "get", "http://api.service.example/",
				"app_api/order/v2/getInRedisOrder",params,BaseEntity.class,new NumForKYMsgResponseListener(this),
				new NumForKYNoopErrorListener(this));
	}

	final void loadRedisOrderItems(){
		HashMap<String,String> params = new HashMap<>();
		params.put("instId", instId);
		params.put("testType", "ky");

		// Fetches every item of the stored order for this institution and the "ky" test type,
		// parsed as GetRedisNumInfoKYuanEntity.
		HttpHelper.requestSilently(context, "get", "http://api.service.example/",
				"app_api/order/v2/getInRedisOrderItemAll",params,GetRedisNumInfoKYuanEntity.class,new NumForKYRedisInfoListener(this),
				new NumForKYErrorListener(this));

	}

	// 构建提交的详情
	final void submitOrder(){
		HashMap<String,String> params = new HashMap<>();
		params.put("instId", instId);
		// totalPrice, itemCount and sampleCount come from the most recent updateSummary, so that
		// call must happen before submitting.
		params.put("testTotalPrice", totalPrice + "");
		ArrayList<LocalIllKYuanEntity> temp = new ArrayList<>();
		int count = selectedItems.size();
		StringBuilder ids = new StringBuilder();
		// Only items with a positive count are sent, and their ids are comma-joined; ids 7 and 9
		// give "7,9".
		for (int i = 0; i < count; i++) {
			if (selectedItems.get(i).getTestCount() > 0) {
				temp.add(selectedItems.get(i));
				if (ids.length() > 0) {
					ids.append(",");
				}
				ids.append(selectedItems.get(i).getId());
			}
		}
		params.put("testItemIds", ids.toString());
		params.put("itemCount", itemCount + "");
		params.put("sampleCount", sampleCount + "");
		params.put("testType", "ky");
		params.put("samplingTime", samplingTime);
		String submitStr = JsonUtils.toJson(temp);
		params.put("illDetail", submitStr);

		HttpHelper.requestWithDialog(context, "post", "http://api.service.example/",
				"app_api/order/v2/createRedisOrderItemAll",params,BaseEntity.class,new NumForKYOrderResponseListener(this),new EnableOnErrorCallback(this));
	}




	/***************************** 事件处理******************************/
	View.OnClickListener clickListener = new NumKYClickListener(this);

	AdapterView.OnItemClickListener itemClickListener = new ItemSelectListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled, and data is read without a null check, so the
		// sampling screen must return an intent carrying both extras.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
				case samplingRequestCode:// 从设置采样时间页面返回
					samplingTime = data.getStringExtra("samplingTimeStr");
					healthDescribe = data.getStringExtra("healthDescribe");
					samplingTimeView.setText(samplingTime);
					break;
				default:
					break;
			}
		}

	}

	@Override
	protected void onPause() {
		com.b.a.b.b("抗原检测数量页");
		com.b.a.b.a(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		com.b.a.b.a("抗原检测数量页");
		com.b.a.b.b(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
