/*
 * Shows coupon usage as three swipeable CouponListFragment pages switched by a radio group. The
 * fragments differ only in their couponStatus argument and all carry the same "from" value, which
 * differs from the one the sent-detail screen passes. Unlike that screen, no farmerId is read or
 * forwarded and no request is made here. onCreate binds views with initViews before initInfo
 * builds the fragments, the adapter and the listeners, and then checks the first tab.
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
import com.SelmeLix.zhutaishi.forum.adapter.MyFragmentPagerAdapter;
import com.SelmeLix.zhutaishi.mine.fragment.CouponListFragment;

import java.util.ArrayList;

public class CouponUsedSituationActivity extends BaseActivity {

    private Context context;
    private ImageButton backButton;
    private TextView titleView;
    private RadioGroup tabGroup;
    ViewPager viewPager;
    RadioButton firstTabButton;
    RadioButton secondTabButton;
    RadioButton thirdTabButton;
    private MyFragmentPagerAdapter pagerAdapter;
    /**
     * Appended to only by initFragments; the list order sets pager positions 0, 1 and 2.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_used_situation);
        this.context = this;
        initViews();
        initInfo();
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        tabGroup = (RadioGroup) findViewById(R.id.rg_coupon_used_situation_status);
        firstTabButton = (RadioButton) findViewById(R.id.rb_coupon_used_situation_status_1);
        secondTabButton = (RadioButton) findViewById(R.id.rb_coupon_used_situation_status_2);
        thirdTabButton = (RadioButton) findViewById(R.id.rb_coupon_used_situation_status_3);
        viewPager = (ViewPager) findViewById(R.id.coupon_used_situation_viewpager);
    }

    @Override
    public void initInfo() {
        titleView.setText("优惠券使用查询");
        backButton.setOnClickListener(clickListener);
        // The fragments must exist before the adapter is constructed, since the adapter is given
        // this list.
        initFragments();
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        tabGroup.setOnCheckedChangeListener(checkedListener);
        // Runs after the checked listener is installed, so that listener sees the initial
        // selection of the first tab.
        firstTabButton.setChecked(true);
    }

    /**
     * Created during construction, before onCreate, so it is ready when initInfo attaches it to
     * the back button.
     */
    View.OnClickListener clickListener = new UsedSituationClickListener(this);

    RadioGroup.OnCheckedChangeListener checkedListener = new UsedSituationCheckListener(this);

    /**
     * Each Bundle holds only "from" and a couponStatus of "1", "2" or "3"; the fragments receive
     * no user id.
     */
    private void initFragments() {
        CouponListFragment fragment1 = new CouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", "managerUsedSituation");
        bundle.putString("couponStatus", "1");
        fragment1.setArguments(bundle);
        fragments.add(fragment1);
        CouponListFragment fragment2 = new CouponListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("from", "managerUsedSituation");
        bundle2.putString("couponStatus", "2");
        fragment2.setArguments(bundle2);
        fragments.add(fragment2);
        CouponListFragment fragment3 = new CouponListFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("from", "managerUsedSituation");
        bundle3.putString("couponStatus", "3");
        fragment3.setArguments(bundle3);
        fragments.add(fragment3);
    }

    /**
     * Declared below initInfo, but as a field initializer it is built before onCreate, so initInfo
     * can attach it to the pager.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new UsedSituationPageListener(this);

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.b("优惠券使用查询页");
        com.b.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.a("优惠券使用查询页");
        com.b.a.b.b(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
