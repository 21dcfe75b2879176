/*
 * Compound view that inflates a checkbox layout into itself and toggles the checkbox when the
 * surrounding container is tapped. Each constructor stores the context and calls initView, and
 * CouponCheckboxClickListener reads and writes the checked and checkBox fields.
 */
package com.SelmeLix.zhutaishi.mine.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.SelmeLix.zhutaishi.R;

/**
 * 优惠券使用勾选框
 */
public class CouponUseCheckbox extends RelativeLayout {
	Context context;
	CheckBox checkBox;
	RelativeLayout checkboxContainer;
	/**
	 * Tracks the state set by container taps; it starts unchecked.
	 */
	boolean checked = false;

	public CouponUseCheckbox(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public CouponUseCheckbox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public CouponUseCheckbox(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.coupon_use_checkbox, this);
		checkboxContainer = (RelativeLayout) findViewById(R.id.couponCheckContainer);
		checkBox = (CheckBox) findViewById(R.id.couponCheck);

		checkboxContainer.setOnClickListener(clickListener);
	}

	/**
	 * Field initializers run right after the superclass constructor and before the constructor
	 * body, so clickListener is already set when initView attaches it.
	 */
	View.OnClickListener clickListener = new CouponCheckboxClickListener(this);
}
