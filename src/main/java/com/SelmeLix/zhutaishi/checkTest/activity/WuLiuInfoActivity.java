/*
 * Screen for entering delivery information for an order. onCreate inflates the layout, binds the
 * views, reads the order number, payment type, price and source from the launching intent, then
 * fills the views and wires the listeners. WuLiuInfoClickListener and WuLiuInfoTextWatcher work on
 * the package-visible fields. submitDeliveryInfo sends orderNo, deliveryMode and expressNo in a
 * PUT request, and its outcome goes to WuLiuInfoSubmitCallback or WuLiuInfoErrorCallback.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;

import java.util.HashMap;

public class WuLiuInfoActivity extends BaseActivity {

    private ImageButton backButton;
    private TextView titleText;

    /**
     * This field, submitButton, expressNo, deliveryMode, whereFrom and activityContext are
     * package-private so the listener classes in this package can reach them.
     */
    EditText expressNoInput;
    Button submitButton;
    private LinearLayout selfDeliveryLayout, expressLayout;

    private Intent intent;
    private String orderNo, payType;
    private TextView orderNoText, priceText, payTypeText, confirmText;
    private float priceSum; // 金额总计
    /**
     * expressNo starts as "", so an untouched input sends an empty string. deliveryMode has no
     * default and must be set before submitDeliveryInfo, which calls equals on it.
     */
    String expressNo = "", deliveryMode;
    String whereFrom;

    Context activityContext;
    View.OnClickListener clickListener = new WuLiuInfoClickListener(this);
    TextWatcher textWatcher = new WuLiuInfoTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wuliu_info);
        // The context is assigned before initInfo, which passes it to the TextAppearanceSpan.
        activityContext = this;
        initViews();
        // The extras must be read before initInfo, which displays orderNo, priceSum and payType.
        readIntentExtras();
        initInfo();
    }

    private void readIntentExtras() {
        intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        payType = intent.getStringExtra("payType");
        // priceSum is 0 when the launching intent has no "priceSumNow" extra.
        priceSum = intent.getFloatExtra("priceSumNow", 0);
        whereFrom = intent.getStringExtra("whereFrom");
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.actionBar_back);
        titleText = (TextView) findViewById(R.id.tv_title);

        submitButton = (Button) findViewById(R.id.tv_sendExpress);
        confirmText = (TextView) findViewById(R.id.tv_selfDelivery);
        orderNoText = (TextView) findViewById(R.id.tv_order_number);
        priceText = (TextView) findViewById(R.id.tv_standard_price);
        payTypeText = (TextView) findViewById(R.id.tv_pay_type);
        expressNoInput = (EditText) findViewById(R.id.edittext_express_number);
        selfDeliveryLayout = (LinearLayout) findViewById(R.id.linearlayout_self_delivery);
        expressLayout = (LinearLayout) findViewById(R.id.linearlayout_express);
    }

    @Override
    public void initInfo() {
        titleText.setText("物流信息填写");
        backButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        confirmText.setOnClickListener(clickListener);

        orderNoText.setText(orderNo);

        String text = UrlParamParser.formatDecimal(priceSum, 2);
        // Text without a decimal point gets ".00" appended, so "12" becomes "12.00".
        if (!text.contains(".")) {
            text = text + ".00";
        }
        int len = text.length();
        SpannableString string = new SpannableString(text);
        // The span styles the last two characters with font_size_16. For "12.00" that is the "00".
        string.setSpan(new TextAppearanceSpan(activityContext, R.style.font_size_16), len-2, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceText.setText(string, TextView.BufferType.SPANNABLE);

        // The codes "1" to "4" and their label variants map to one of four display labels. An
        // unrecognised non-empty value leaves the text as laid out, and an empty or null payType
        // hides the view.
        if (!TextUtils.isEmpty(payType)) {
            switch (payType) {
                case "1":
                case "微信":
                case "微信支付":
                    payTypeText.setText("微信");
                    break;
                case "2":
                case "支付宝":
                case "支付宝支付":
                    payTypeText.setText("支付宝");
                    break;
                case "3":
                case "现金":
                case "现金支付":
                    payTypeText.setText("现金");
                    break;
                case "4":
                case "转账":
                case "转账支付":
                    payTypeText.setText("转账");
                    break;
            }
        } else {
            payTypeText.setVisibility(View.GONE);
        }
        expressNoInput.addTextChangedListener(textWatcher);
        // The value 20 is passed as the length limit for the express-number input.
        NetworkUtils.limitLength(expressNoInput, 20);
    }

    // 提交物流信息
    final void submitDeliveryInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // For same-city self delivery, expressNo is cleared so that a number typed earlier is not
        // sent.
        if (deliveryMode.equals("同城自送")) {
            expressNo = "";
        }
        params.put("deliveryMode", deliveryMode);
        params.put("expressNo", expressNo);
        // The request uses the "put" method and parses the reply as BaseEntity.
        HttpHelper.requestWithDialog(activityContext, "put", "http://api.server.example/", "app_api/order/v2/saveOrUpdateDeliveryCode", params, BaseEntity.class, new WuLiuInfoSubmitCallback(this), new WuLiuInfoErrorCallback(this));
    }

}
