/*
 * Lists the coupons available to a salesperson. initInfo sets the title, attaches a shared click
 * listener to the back button and the notTokenLayout view, and builds a ManagerCouponListAdapter
 * over an empty coupons list for the XListView. It then either requests the coupons or, when there
 * is no network, shows that layout instead. The request goes through HttpHelper with
 * GetManagerCouponEntity as the response type and hands the outcome to
 * CouponManagerUsableResponseCallback or CouponManagerUsableErrorCallback, both given this
 * activity.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.views.XListView;
import com.SelmeLix.zhutaishi.mine.adapter.ManagerCouponListAdapter;
import com.SelmeLix.zhutaishi.mine.entity.GetManagerCouponEntity;
import com.SelmeLix.zhutaishi.mine.entity.GetManagerCouponEntity.ManagerCouponEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 业务员-可用优惠券
 */
public class CouponManagerForUsableActivity extends BaseActivity {

    private ImageButton backButton;
    private TextView titleText;
    private XListView couponList;
    /**
     * loginHintLayout is bound to the notTokenLayout view and listLayout to the hasTokenLayout
     * view.
     */
    LinearLayout loginHintLayout, listLayout;

    Context context;

    /**
     * Both are created in initInfo and stay null until it runs.
     */
    ArrayList<ManagerCouponEntity> coupons;
    ManagerCouponListAdapter couponAdapter;

    View.OnClickListener clickListener = new CouponManagerUsableClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_manager_for_usable);
        context = this;
        initViews();
        initInfo();
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.backButton);
        titleText = (TextView) findViewById(R.id.titleView);
        couponList = (XListView) findViewById(R.id.couponList);
        listLayout = (LinearLayout) findViewById(R.id.hasTokenLayout);
        loginHintLayout = (LinearLayout) findViewById(R.id.notTokenLayout);
    }

    @Override
    public void initInfo() {
        titleText.setText("可用优惠券");
        backButton.setOnClickListener(clickListener);
        loginHintLayout.setOnClickListener(clickListener);
        // The list and adapter are created before any request, so the list view already has an
        // adapter when loadUsableCoupons runs.
        coupons = new ArrayList<ManagerCouponEntity>();
        couponAdapter = new ManagerCouponListAdapter(context, coupons);
        couponList.setAdapter(couponAdapter);
        // Without a network no request is made and only loginHintLayout is made visible;
        // loadUsableCoupons is package-private, so it can still be called later.
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadUsableCoupons();
        } else {
            loginHintLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载可用优惠券
     */
    final void loadUsableCoupons() {
        // The request carries no parameters; the map stays empty.
        HashMap<String, String> params = new HashMap<String, String>();
        HttpHelper.requestWithDialog(context, "get", "http://api.vendor.example/", "app_api/coupon/v1/getSalemanCoupons", params, GetManagerCouponEntity.class, new CouponManagerUsableResponseCallback(this), new CouponManagerUsableErrorCallback(this));
    }


    @Override
    protected void onPause() {
        // Uses the same page label as onResume; here both calls run before super.onPause.
        com.b.a.b.b("可用优惠券页");
        com.b.a.b.a(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        com.b.a.b.a("可用优惠券页");
        com.b.a.b.b(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
