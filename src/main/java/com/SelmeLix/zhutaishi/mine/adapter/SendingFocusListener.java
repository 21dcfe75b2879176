/*
 * Writes a row's typed sending count back into its entity when the count field loses focus. An
 * empty field sets zero without telling the listener. A numeric string is parsed, stored and
 * reported. Any other text, and any gain of focus, changes nothing.
 */
package com.SelmeLix.zhutaishi.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;

class SendingFocusListener implements OnFocusChangeListener {

	final ManagerCouponAdapter adapter;
	final ManagerCouponHolder holder;
	/**
	 * Fixed when the listener is made. ManagerCouponAdapter attaches a fresh listener on each bind
	 * so this matches the row being shown.
	 */
	final int position;

	SendingFocusListener(ManagerCouponAdapter adapter, ManagerCouponHolder holder,
			int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			String inputStr = holder.countInput.getText().toString();
			if (inputStr == null || TextUtils.isEmpty(inputStr)) {
				adapter.coupons.get(position).setSendingNum(0);
				return;

			}
			// The parsed value is stored as typed, with no check against the row's usable number.
			if (UrlParamParser.isNumeric(inputStr)) {
				int inputCount = Integer.parseInt(inputStr);
				adapter.coupons.get(position).setSendingNum(inputCount);
				adapter.listener.onSendingChanged();
				return;
			}
		}
	}

}
