/*
 * Shows the coupon management screen with a title and three tab labels. onCreate binds the views,
 * then initInfo sets the title and attaches one shared click listener to the back button and all
 * three tabs. That listener is created during construction with this activity, so it alone decides
 * what each tab does.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;

/**
 * 优惠券管理页
 */
public class CouponManagerActivity extends BaseActivity {

    private ImageButton backButton;
    private TextView titleText;
    private TextView tabOneText;
    private TextView tabTwoText;
    private TextView tabThreeText;

    Context context;

    View.OnClickListener clickListener = new CouponManagerClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_manager);
        // Set before initViews and initInfo; the views must be bound before initInfo uses them.
        context = this;
        initViews();
        initInfo();
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.backButton);
        titleText = (TextView) findViewById(R.id.titleView);
        tabOneText = (TextView) findViewById(R.id.tabOneText);
        tabTwoText = (TextView) findViewById(R.id.tabTwoText);
        tabThreeText = (TextView) findViewById(R.id.tabThreeText);
    }

    @Override
    public void initInfo() {
        titleText.setText("优惠券管理");
        backButton.setOnClickListener(clickListener);
        tabOneText.setOnClickListener(clickListener);
        tabTwoText.setOnClickListener(clickListener);
        tabThreeText.setOnClickListener(clickListener);
    }

    /**
     * Android calls this overload only for activities declared with a persistable mode; it and
     * onRestoreInstanceState only defer to the default behaviour.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The same page label is passed in onResume.
        com.b.a.b.b("优惠券管理页");
        com.b.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.a("优惠券管理页");
        com.b.a.b.b(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
