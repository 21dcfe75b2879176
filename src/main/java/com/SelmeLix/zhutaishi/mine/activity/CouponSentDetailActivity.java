/*
 * Shows coupons sent to one farmer: the farmerId extra from the launching Intent is copied into
 * the arguments of three CouponListFragment pages and is also sent as userId in a farm-info
 * request. onCreate binds views in initViews and then wires them in initInfo, and that order
 * matters because initInfo dereferences the views initViews looks up. The pager and the radio
 * group each get a listener built with this activity, and the package-private views can be reached
 * by those helper classes in the same package. The first tab is checked at the end of setup, after
 * both listeners are installed.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.forum.adapter.MyFragmentPagerAdapter;
import com.SelmeLix.zhutaishi.mine.entity.GetFarmInfoByUserIdEntity;
import com.SelmeLix.zhutaishi.mine.fragment.CouponListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CouponSentDetailActivity extends BaseActivity {

    private Context context;
    private ImageButton backButton;
    private TextView titleView;

    TextView couponCountView;
    TextView couponAmountView;
    private RadioGroup tabGroup;
    RadioButton firstTabButton;
    RadioButton secondTabButton;
    RadioButton thirdTabButton;
    ViewPager viewPager;
    private String farmerId;

    private MyFragmentPagerAdapter pagerAdapter;
    /**
     * Filled once by initFragments. Its order fixes the pager positions, so index 0 holds
     * couponStatus "1", index 1 holds "2" and index 2 holds "3".
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_sent_detail);
        // Assigned before initInfo runs, since loadFarmInfo passes this context to HttpHelper.
        context = this;
        initViews();
        initInfo();
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        couponCountView = (TextView) findViewById(R.id.sent_coupon_count);
        couponAmountView = (TextView) findViewById(R.id.sent_coupon_totals);
        tabGroup = (RadioGroup) findViewById(R.id.coupon_sent_detail_tab_group);
        firstTabButton = (RadioButton) findViewById(R.id.coupon_sent_detail_tab1);
        secondTabButton = (RadioButton) findViewById(R.id.coupon_sent_detail_tab2);
        thirdTabButton = (RadioButton) findViewById(R.id.coupon_sent_detail_tab3);
        viewPager = (ViewPager) findViewById(R.id.coupon_sent_detail_viewPager);
    }

    @Override
    public void initInfo() {
        titleView.setText("详情");
        backButton.setOnClickListener(clickListener);
        // Read before initFragments because each fragment copies farmerId into its argument Bundle
        // when it is created. If the extra is absent this is null, and every fragment and the
        // userId parameter carry null.
        farmerId = getIntent().getStringExtra("farmerId");
        initFragments();
        // The adapter is built after initFragments so it receives a list that already holds all
        // three pages.
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        tabGroup.setOnCheckedChangeListener(checkedListener);
        // Checking the first button after setOnCheckedChangeListener means checkedListener is
        // notified of this initial selection.
        firstTabButton.setChecked(true);

        loadFarmInfo();
    }

    /**
     * Builds three fragments that differ only in couponStatus; all of them share farmerId and the
     * same "from" value.
     */
    private void initFragments() {
        CouponListFragment fragment1 = new CouponListFragment();
        Bundle args = new Bundle();
        args.putString("couponStatus", "1");
        args.putString("farmerId", farmerId);
        args.putString("from", "sentCouponDetail");
        fragment1.setArguments(args);
        fragments.add(fragment1);
        CouponListFragment fragment2 = new CouponListFragment();
        Bundle args2 = new Bundle();
        args2.putString("couponStatus", "2");
        args2.putString("farmerId", farmerId);
        args2.putString("from", "sentCouponDetail");
        fragment2.setArguments(args2);
        fragments.add(fragment2);
        CouponListFragment fragment3 = new CouponListFragment();
        Bundle args3 = new Bundle();
        args3.putString("couponStatus", "3");
        args3.putString("farmerId", farmerId);
        args3.putString("from", "sentCouponDetail");
        fragment3.setArguments(args3);
        fragments.add(fragment3);

    }

    /**
     * Field initializers like this run while the activity is constructed, before onCreate, so the
     * listener exists when initInfo attaches it. No views are bound yet at that point.
     */
    View.OnClickListener clickListener = new CouponSentDetailClickListener(this);

    /**
     * Requests farm info keyed by userId = farmerId. The parsed GetFarmInfoByUserIdEntity goes to
     * FarmInfoResponseHandler and failures go to SentDetailErrorHandler; both hold this activity.
     */
    private void loadFarmInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", farmerId);
        HttpHelper.requestSilently(context, "get", "http://api.vendor.example/", "app_api/farmInfo/v1/getFarmInfo", params,
                GetFarmInfoByUserIdEntity.class, new FarmInfoResponseHandler(this), new SentDetailErrorHandler(this));
    }

    RadioGroup.OnCheckedChangeListener checkedListener = new CouponSentDetailCheckedListener(this);

    ViewPager.OnPageChangeListener pageChangeListener = new SentDetailPageListener(this);

    @Override
    protected void onPause() {
        com.b.a.b.b("已发送优惠券详情页");
        com.b.a.b.a(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        com.b.a.b.a("已发送优惠券详情页");
        com.b.a.b.b(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
