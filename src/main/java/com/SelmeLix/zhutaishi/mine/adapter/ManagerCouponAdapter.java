/*
 * Lists manager coupons, and lets the user pick how many of each to send with plus and minus
 * buttons or by typing in a count field. The chosen count lives in each ManagerCouponEntity as its
 * sending number, and SendingFocusListener writes to it as well. getView also stores the computed
 * usable number in the entity, which the plus button then checks against. Each change goes through
 * setSendingNum, then notifyDataSetChanged so the rows redraw, then the SendingChangeListener.
 * setListener therefore has to be called before any click reaches the adapter.
 */
package com.SelmeLix.zhutaishi.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.mine.entity.GetManagerCouponEntity.ManagerCouponEntity;

import java.util.ArrayList;

public class ManagerCouponAdapter extends BaseAdapter implements
		OnClickListener {

	private Context context;
	/**
	 * Package-visible so SendingFocusListener can write typed counts straight into the entities.
	 */
	ArrayList<ManagerCouponEntity> coupons;
	SendingChangeListener listener;

	public ManagerCouponAdapter(Context context,
			ArrayList<ManagerCouponEntity> coupons) {
		this.context = context;
		this.coupons = coupons;
	}

	public void setListener(SendingChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ManagerCouponHolder couponHolder = null;
		if (convertView == null) {
			couponHolder = new ManagerCouponHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_manager_coupon, null);
			couponHolder.amountText = (TextView) convertView
					.findViewById(R.id.item_coupon_count_txs);
			couponHolder.conditionText = (TextView) convertView
					.findViewById(R.id.item_coupon_contenst);
			couponHolder.usableText = (TextView) convertView
					.findViewById(R.id.tv_usable);
			couponHolder.blankText = (TextView) convertView
					.findViewById(R.id.tv_blank);
			couponHolder.validityText = (TextView) convertView
					.findViewById(R.id.item_date_txs);
			couponHolder.usableText = (TextView) convertView
					.findViewById(R.id.tv_usable);
			couponHolder.addButton = (Button) convertView
					.findViewById(R.id.btn_add);
			couponHolder.minusButton = (Button) convertView
					.findViewById(R.id.btn_minus);
			couponHolder.countInput = (EditText) convertView
					.findViewById(R.id.et_count);
			convertView.setTag(couponHolder);
		} else {

			couponHolder = (ManagerCouponHolder) convertView.getTag();

		}

		ManagerCouponEntity entity = coupons.get(position);
		couponHolder.amountText.setText(entity.getAmount() + "");
		couponHolder.conditionText.setText("每满" + entity.getEnoughMoney()
				+ "可用");

		// Usable equals the maximum minus the number used, floored at zero. For example, 5 max
		// with 7 used gives 0, not -2.
		int usable = entity.getMaxNumber() - entity.getUsedNumber();

		if (usable < 0) {
			usable = 0;
		}

		// Storing usable on the entity is what lets onClick enforce the limit without recomputing
		// it.
		coupons.get(position).setUsableNumber(usable);

		couponHolder.usableText.setText("可用" + usable + "张");

		couponHolder.blankText.setText("");
		couponHolder.validityText.setText("有效期：" + entity.getStartDate()
				+ "---" + entity.getEndDate());

		// A count of zero is shown as an empty field, not "0". SendingFocusListener reads an empty
		// field back as zero.
		if (entity.getSendingNum() > 0) {
			couponHolder.countInput.setText(entity.getSendingNum() + "");
		} else {
			couponHolder.countInput.setText("");
		}

		couponHolder.addButton.setOnClickListener(this);
		couponHolder.minusButton.setOnClickListener(this);

		// The position and holder go in keyed tags, so one listener can serve every row's buttons
		// and still know which row was clicked.
		couponHolder.addButton.setTag(R.id.tag_position, position);
		couponHolder.addButton.setTag(R.id.tag_holder, couponHolder);
		couponHolder.minusButton.setTag(R.id.tag_position, position);
		couponHolder.minusButton.setTag(R.id.tag_holder, couponHolder);

		// A new focus listener is attached on each bind, replacing the last one, so typed input is
		// written to the position currently shown.
		couponHolder.countInput
				.setOnFocusChangeListener(new SendingFocusListener(this,
						couponHolder, position));

		return convertView;
	}

	@Override
	public void onClick(View v) {

		ManagerCouponHolder holder = (ManagerCouponHolder) v
				.getTag(R.id.tag_holder);
		// The position tag was stored as a boxed Integer. Calling toString and parsing it gets
		// back the int.
		int position = Integer.parseInt(v.getTag(R.id.tag_position).toString());

		// Read before any focus change below, so the new count is based on the value stored when
		// the click came in.
		int sendingNum = coupons.get(position).getSendingNum();

		switch (v.getId()) {
		case R.id.btn_add:
			// Adding stops once the sending count reaches the usable number. With 2 usable and 2
			// already chosen, a toast is shown and nothing changes.
			if (sendingNum >= coupons.get(position).getUsableNumber()) {
				ToastUtils.show(context, "可用优惠券数量不足");
			} else {
				// Moving focus to the button takes it from the count field, so that field's focus
				// listener runs on losing focus.
				holder.addButton.setFocusable(true);
				holder.addButton.requestFocus();
				holder.addButton.requestFocusFromTouch();
				sendingNum++;
				coupons.get(position).setSendingNum(sendingNum);
				notifyDataSetChanged();
				listener.onSendingChanged();
			}

			break;
		case R.id.btn_minus:
			holder.minusButton.setFocusable(true);
			holder.minusButton.requestFocus();
			holder.minusButton.requestFocusFromTouch();

			// At zero the method returns before the decrement, so the minus button cannot push the
			// count below zero, and no listener is told.
			if (coupons.get(position).getSendingNum() == 0) {
				return;
			}
			sendingNum--;
			coupons.get(position).setSendingNum(sendingNum);
			notifyDataSetChanged();
			listener.onSendingChanged();

			break;
		}
	}

}
