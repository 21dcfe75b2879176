/*
 * Shows the user's coupons as three swipeable CouponListFragment pages, for couponStatus "1", "2"
 * and "3", with a radio tab for each. A "price" extra in the starting Intent switches every page
 * into order mode, and the price and "instId" are passed on to each fragment. The tab group and
 * the ViewPager are linked by separate listener classes that receive this activity. The fragment
 * list is built once in initInfo before the adapter that pages over it is created.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.forum.adapter.MyFragmentPagerAdapter;
import com.SelmeLix.zhutaishi.mine.fragment.CouponListFragment;

import java.util.ArrayList;

/**
 * 我的优惠券列表 activity
 *
 */
public class MyCouponListActivity extends BaseActivity{

	private Context context;
	private ImageButton backBtn;
	private TextView tvTitle;
	private TextView tvSubtitle;
	private RadioGroup tabGroup;
	ViewPager viewPager;
	RadioButton tabFirst;
	RadioButton tabSecond;
	RadioButton tabThird;
	
	private MyFragmentPagerAdapter pagerAdapter;
	/**
	 * Filled by initFragments in status order 1, 2, 3, so a page's position matches its list
	 * index. onDestroy clears the list and sets it to null.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	
	private String instId;
	/**
	 * Read from the Intent. A non-empty value puts every fragment in "order" mode.
	 */
	private String price; //订单价格
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.my_coupon_list_activity);
		
		initViews();
		
		initInfo();
	}
	
	
	
	@Override
	public void initViews() {
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
		tabGroup = (RadioGroup) findViewById(R.id.tab_group);
		tabFirst = (RadioButton) findViewById(R.id.tab_first);
		tabSecond = (RadioButton) findViewById(R.id.tab_second);
		tabThird = (RadioButton) findViewById(R.id.tab_third);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
	}

	@Override
	public void initInfo() {
		tvTitle.setText("优惠券");
		// Both extras must be read before initFragments, which copies them into the fragment
		// arguments.
		price = getIntent().getStringExtra("price");
		instId = getIntent().getStringExtra("instId");
		/** 返回 on click listener */
		backBtn.setOnClickListener(clickListener);
		
		/** 初始化优惠券列表 fragment*/
		initFragments();
		/** 设置 view pager 适配器*/
		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),fragments);
		// The adapter is set before the page and tab listeners are attached. The first tab is
		// checked after those listeners are registered, so the initial selection passes through
		// checkedChangeListener.
		viewPager.setAdapter(pagerAdapter);
		/** viewPager ChangeListener*/
		viewPager.setOnPageChangeListener(pageChangeListener);
		/** radioGroup checkListener*/
		tabGroup.setOnCheckedChangeListener(checkedChangeListener);
		/** 默认选中第一个标签 */
		tabFirst.setChecked(true);
	}
	
	/** 初始化优惠券列表 fragment */
	private void initFragments() {
		// All three bundles follow the same rule. With price "99", each gets from="order",
		// price="99" and the instId extra, which may be null. With a null or empty price, each
		// gets only from="my" besides its couponStatus.
		CouponListFragment cl1 = new CouponListFragment();
		Bundle b1 = new Bundle();
		b1.putString("couponStatus", "1");
		if (!TextUtils.isEmpty(price)) {
			b1.putString("from", "order");
			b1.putString("price", price);
			b1.putString("instId", instId);
		}else {
			b1.putString("from", "my");
		}
		cl1.setArguments(b1);
		fragments.add(cl1);
		
		CouponListFragment cl2 = new CouponListFragment();
		Bundle b2 = new Bundle();
		b2.putString("couponStatus", "2");
		if (!TextUtils.isEmpty(price)) {
			b2.putString("from", "order");
			b2.putString("price", price);
			b2.putString("instId", instId);
		}else {
			b2.putString("from", "my");
		}
		cl2.setArguments(b2);
		fragments.add(cl2);
		
		CouponListFragment cl3 = new CouponListFragment();
		Bundle b3 = new Bundle();
		b3.putString("couponStatus", "3");
		if (!TextUtils.isEmpty(price)) {
			b3.putString("from", "order");
			b3.putString("price", price);
			b3.putString("instId", instId);
		}else {
			b3.putString("from", "my");
		}
		cl3.setArguments(b3);
		fragments.add(cl3);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.b("优惠券列表页");
	    com.b.a.b.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.a("优惠券列表页");
		com.b.a.b.b(this);
	}
	
	@Override
	protected void onDestroy() {
		// The null check guards the clear, because this method sets the field to null. The list is
		// emptied before the superclass teardown.
		if (fragments != null) {
			fragments.clear();
			fragments = null;
		}
		super.onDestroy();
	}
	
	/** 返回 on click listener */
	View.OnClickListener clickListener = new MyCouponBackClickListener(this);
	
	/** Tab 切换 Check 监听 */
	RadioGroup.OnCheckedChangeListener checkedChangeListener = new CouponTabCheckListener(this);
	
	/** View Pager on page change listener */
	ViewPager.OnPageChangeListener pageChangeListener = new CouponPageChangeListener(this);
	

}
