/*
 * Lets the user send coupons to a farm: it loads the available coupons into a list adapter, can
 * look up farm details by mobile number, and posts the chosen coupon counts with the farm's
 * mobile, name and contact. Each network call hands its result to a helper handler built with this
 * activity. Those helpers in the same package can reach the package-private fields and the final
 * methods. The coupons list is created in initInfo before the adapter and before loadCoupons, and
 * sendCoupons later serializes it together with couponAmount.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.views.SuitSelfListView;
import com.SelmeLix.zhutaishi.mine.adapter.ManagerCouponAdapter;
import com.SelmeLix.zhutaishi.mine.entity.GetFarmInfoEntity;
import com.SelmeLix.zhutaishi.mine.entity.GetManagerCouponEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// 发送优惠券页面
public class CouponToSendActivity extends BaseActivity {

    Context context;
    private ImageButton backButton;
    private TextView titleView;
    TextView couponHeaderView;
    TextView couponEmptyView;
    TextView totalAmountText, totalCountText;
    private TextView addCouponButton;

    EditText mobileEdit;
    EditText farmNameEdit;
    EditText contactUserEdit;
    private SuitSelfListView couponListView;

    /**
     * Created in initInfo. sendCoupons iterates over it, so it must be non-null before any send.
     */
    ArrayList<GetManagerCouponEntity.ManagerCouponEntity> coupons;

    ManagerCouponAdapter couponAdapter;
    /**
     * Not assigned in this file; sendCoupons posts whatever it holds, which is 0 if nothing set
     * it.
     */
    int couponAmount;
    int selectedCount;
    boolean sendEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_to_be_send);
        this.context = this;
        initViews();
        initInfo();
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        couponHeaderView = (TextView) findViewById(R.id.coupon_to_send_listview_header);
        couponEmptyView = (TextView) findViewById(R.id.coupon_listview_empty);
        totalAmountText = (TextView) findViewById(R.id.coupon_total_amount);
        totalCountText = (TextView) findViewById(R.id.coupon_total_count);
        addCouponButton = (TextView) findViewById(R.id.btn_coupon_add);
        mobileEdit = (EditText) findViewById(R.id.mobile);
        farmNameEdit = (EditText) findViewById(R.id.farmName);
        contactUserEdit = (EditText) findViewById(R.id.contactUser);
        couponListView = (SuitSelfListView) findViewById(R.id.listview_coupons);
    }

    @Override
    public void initInfo() {
        titleView.setText("发送优惠券");
        backButton.setOnClickListener(clickListener);
        addCouponButton.setOnClickListener(clickListener);
        // The focus listener gets this activity, which exposes loadFarmInfoByMobile and the mobile
        // EditText to it.
        mobileEdit.setOnFocusChangeListener(new CouponToSendFocusListener(this));
        coupons = new ArrayList<>();
        couponAdapter = new ManagerCouponAdapter(context, coupons);
        // CouponTotalsUpdater is built with this activity, which holds the couponAmount and
        // selectedCount fields and the total text views.
        couponAdapter.setListener(new CouponTotalsUpdater(this));
        couponListView.setAdapter(couponAdapter);

        loadCoupons();
    }

    View.OnClickListener clickListener = new CouponToSendClickListener(this);

    private void loadCoupons() {
        // The coupon list request sends an empty parameter map; results go to
        // ManagerCouponResponseHandler.
        HashMap<String, String> params = new HashMap<>();
        HttpHelper.requestWithDialog(context, "get", "http://api.vendor.example/", "app_api/coupon/v1/getSalemanCoupons", params,
                GetManagerCouponEntity.class, new ManagerCouponResponseHandler(this), new ManagerCouponErrorHandler(this));
    }

    /**
     * Package-private and final so helpers in this package can call it. The parsed
     * GetFarmInfoEntity goes to FarmInfoFillHandler.
     */
    final void loadFarmInfoByMobile(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        HttpHelper.requestSilently(context, "get", "http://api.vendor.example/", "app_api/farmInfo/v1/getFarmInfoByMobile", params,
                GetFarmInfoEntity.class, new FarmInfoFillHandler(this), new FarmInfoErrorHandler(this));
    }

    /**
     * Posts the farm fields as given plus two derived values: couponCount, built from every coupon
     * in the list, and couponAmount as a decimal string.
     */
    final void sendCoupons(String mobile, String farmName, String contactUser) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("farmName", farmName);
        params.put("contactUser", contactUser);
        StringBuffer buffer = new StringBuffer();
        int size = coupons.size();
        // Each coupon adds "versionCode,sendingNum;" with no filtering. For example, versionCode
        // 12 sending 3 and versionCode 15 sending 0 give "12,3;15,0;", and an empty list gives an
        // empty string.
        for (int i = 0; i < size; i++) {
            buffer.append(coupons.get(i).getVersionCode()).append(",").append(coupons.get(i).getSendingNum()).append(";");
        }
        params.put("couponCount", buffer.toString());
        // Concatenating with an empty string turns the int into text, so 150 becomes "150".
        params.put("couponAmount", couponAmount + "");
        HttpHelper.requestWithDialog(context, "post", "http://api.vendor.example/", "app_api/coupon/v1/sendoutCoupons", params,
                BaseEntity.class, new CouponSendResponseHandler(this), new CouponSendErrorHandler(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.b("发送优惠券页");
        com.b.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.a("发送优惠券页");
        com.b.a.b.b(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
