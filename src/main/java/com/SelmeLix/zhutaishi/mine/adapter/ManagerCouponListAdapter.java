/*
 * Shows ManagerCouponEntity rows read-only in the same item_coupon layout the coupon list uses. It
 * fills in a type label, the amount, the remaining count and the date range. The remarks view is
 * hidden.
 */
package com.SelmeLix.zhutaishi.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.mine.entity.GetManagerCouponEntity.ManagerCouponEntity;

import java.util.ArrayList;

public class ManagerCouponListAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<ManagerCouponEntity> coupons;

	public ManagerCouponListAdapter(Context context,
			ArrayList<ManagerCouponEntity> coupons) {
		this.context = context;
		this.coupons = coupons;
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
		ManagerCouponListHolder couponHolder = null;
		if (convertView == null) {
			couponHolder = new ManagerCouponListHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_coupon, null);
			couponHolder.amountText = (TextView) convertView
					.findViewById(R.id.item_coupon_count_tx);
			couponHolder.subtitleText = (TextView) convertView
					.findViewById(R.id.item_coupon_content_tx);
			couponHolder.typeLabel = (TextView) convertView
					.findViewById(R.id.item_coupon_label);
			couponHolder.hiddenView = (TextView) convertView
					.findViewById(R.id.remarks_tx);
			couponHolder.dateText = (TextView) convertView
					.findViewById(R.id.item_date_tx);
			couponHolder.countText = (TextView) convertView
					.findViewById(R.id.item_coupon_flag);
			convertView.setTag(couponHolder);
		} else {

			couponHolder = (ManagerCouponListHolder) convertView.getTag();

		}

		// The type code picks a label just as in CouponAdapter. An unknown code leaves the
		// recycled label unchanged.
		if (coupons.get(position) != null) {
			if ("1".equals(coupons.get(position).getCouponType())) {
				couponHolder.typeLabel.setText("满减券");
			} else if ("2".equals(coupons.get(position).getCouponType())) {
				couponHolder.typeLabel.setText("现金券");
			} else if ("3".equals(coupons.get(position).getCouponType())) {
				couponHolder.typeLabel.setText("折扣券");
			}
			// Adding "" makes the amount text, so setText does not treat it as a resource id.
			couponHolder.amountText.setText(coupons.get(position).getAmount()
					+ "");
			// Hidden on every bind with data, but not restored for a null entry. A recycled view
			// therefore stays hidden.
			couponHolder.hiddenView.setVisibility(View.GONE);

			// Count equals maximum minus used, with no floor. For example, 10 max with 4 used
			// shows 6, but 3 max with 5 used would show -2.
			int count = coupons.get(position).getMaxNumber()
					- coupons.get(position).getUsedNumber();

			couponHolder.countText.setText("共" + count + "张");
			couponHolder.countText.setVisibility(View.VISIBLE);
		} else {
			// A null entry gets a generic label and an empty amount. The count view keeps what the
			// recycled row had.
			couponHolder.typeLabel.setText("优惠券");
			couponHolder.amountText.setText("");
		}
		if (coupons.get(position) != null) {

			String startdate = coupons.get(position).getStartDate();
			String endDate = coupons.get(position).getEndDate();

			// Start and end strings are shown as received, joined by three hyphens.
			couponHolder.dateText.setText(startdate + "---" + endDate);
		} else {
			couponHolder.dateText.setText("");
		}

		return convertView;
	}

}
