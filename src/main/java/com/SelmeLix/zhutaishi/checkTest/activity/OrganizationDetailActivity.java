/*
 * Builds the testing-organization detail screen: onCreate inflates the layout, initViews caches
 * its views, and initInfo sets the title and attaches listeners. Three listener objects, each
 * built with this activity, receive the events. One click listener is shared by the back, header
 * image, navigation, call and contact views, one checked-change listener by both service
 * checkboxes, and one radio listener serves the type group. The name, address, phone, grid and
 * lists are looked up but not filled in here. onResume and onPause each make a pair of calls with
 * the same page title string.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;
import com.SelmeLix.zhutaishi.common.views.SuitSelfGridView;
import com.SelmeLix.zhutaishi.common.views.SuitSelfListView;

// 检测机构详情页
public class OrganizationDetailActivity extends BaseActivity {

	Context context;
	private ImageButton backButton;
	private TextView titleView;
	LinearLayout reportLayout;
	private ImageView headerImage, coverImage;
	private TextView nameView, addressView, phoneView;
	private TextView navButton, callButton, contactButton;
	private CheckBox serviceCheckBox1, serviceCheckBox2;
	private RadioGroup typeRadioGroup;
	private SuitSelfGridView serviceGrid;
	private SuitSelfListView packageList, projectList;
	LinearLayout locationLayout;
	ConfirmDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_detail);
		context = this;
		initViews();
		// Must follow initViews, since initInfo dereferences the views it assigns.
		initInfo();
	}

	@Override
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.iv_back);
		titleView = (TextView) findViewById(R.id.text_title);

		reportLayout = (LinearLayout) findViewById(R.id.report_layout_top);

		coverImage = (ImageView) findViewById(R.id.image_org_detail_cover);
		nameView = (TextView) findViewById(R.id.text_org_detail_name);
		locationLayout = (LinearLayout) findViewById(R.id.layout_location);
		addressView = (TextView) findViewById(R.id.text_org_detail_address);
		phoneView = (TextView) findViewById(R.id.text_org_detail_phone);
		// Field names differ from the layout IDs they read, such as needToLocationCheckBox here
		// and check_pregnant2 for the second box. Renaming those IDs in the layout breaks these
		// lookups.
		serviceCheckBox1 = (CheckBox) findViewById(R.id.needToLocationCheckBox);
		contactButton = (TextView) findViewById(R.id.callServiceBtn);
		serviceGrid = (SuitSelfGridView) findViewById(R.id.gridview_services);

		typeRadioGroup = (RadioGroup) findViewById(R.id.radio_group_org_detail);
		projectList = (SuitSelfListView) findViewById(R.id.listview_project);
		packageList = (SuitSelfListView) findViewById(R.id.listview_package);
		serviceCheckBox2 = (CheckBox) findViewById(R.id.check_pregnant2);
		headerImage = (ImageView) findViewById(R.id.image_developer);
		navButton = (TextView) findViewById(R.id.button_nav_org);
		callButton = (TextView) findViewById(R.id.button_call_org);

	}

	/**
	 * Field initializers run during construction, before onCreate, so these listeners are non-null
	 * when initInfo attaches them; each holds a reference to this activity.
	 */
	View.OnClickListener clickListener = new OrganizationDetailClickListener(this);
	CompoundButton.OnCheckedChangeListener checkedListener = new OrganizationDetailCheckedListener(this);
	RadioGroup.OnCheckedChangeListener radioListener = new OrganizationDetailRadioListener(this);

	@Override
	public void initInfo() {
		titleView.setText("检测机构");
		// Five different views share clickListener, so its handler has to tell them apart by the
		// clicked view.
		backButton.setOnClickListener(clickListener);
		headerImage.setOnClickListener(clickListener);
		navButton.setOnClickListener(clickListener);
		callButton.setOnClickListener(clickListener);
		contactButton.setOnClickListener(clickListener);

		// Both checkboxes report to one listener, which receives the toggled CompoundButton and
		// its new state.
		serviceCheckBox1.setOnCheckedChangeListener(checkedListener);
		serviceCheckBox2.setOnCheckedChangeListener(checkedListener);

		// Only the group's listener is set; the individual radio buttons are not looked up here.
		typeRadioGroup.setOnCheckedChangeListener(radioListener);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Mirrors onResume with the two method names swapped: here b takes the title string and a
		// takes the activity.
		com.b.a.b.b("检测机构详情页");
		com.b.a.b.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.a("检测机构详情页");
		com.b.a.b.b(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
