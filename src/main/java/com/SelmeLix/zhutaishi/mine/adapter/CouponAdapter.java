/*
 * Shows one coupon list in one of two row layouts, picked by the mode string passed to the
 * constructor. Mode "1" builds item_coupon rows held by CouponHolder. Modes "2" and "3" build
 * coupon_itme_userd rows held by CouponDetailHolder and also fill a status line. getView inflates
 * and caches a holder only when no view is recycled, then rebinds every field from the
 * CouponEntity at that position.
 */
package com.SelmeLix.zhutaishi.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.TimeUtils;
import com.SelmeLix.zhutaishi.mine.entity.CouponListForMineEntity.CouponEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CouponAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CouponEntity> coupons;
	/**
	 * Decides the row layout and holder class. Since it is set only here, a recycled view's tag
	 * always has the holder class that this instance creates.
	 */
	private String couponType;

	public CouponAdapter(Context context, ArrayList<CouponEntity> coupons,
			String couponType) {
		this.context = context;
		this.coupons = coupons;
		this.couponType = couponType;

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
		CouponHolder couponHolder = null;
		CouponDetailHolder couponDetailHolder = null;
		// When convertView is null, a holder is inflated and cached for the current mode. When a
		// view is recycled, its tag holds the holder cached earlier.
		if (convertView == null) {
			if ("1".equals(couponType)) {
				couponHolder = new CouponHolder(this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_coupon, null);
				couponHolder.amountText = (TextView) convertView
						.findViewById(R.id.item_coupon_count_tx);
				couponHolder.extraText = (TextView) convertView
						.findViewById(R.id.item_coupon_content_tx);
				couponHolder.typeLabel = (TextView) convertView
						.findViewById(R.id.item_coupon_label);
				couponHolder.descText = (TextView) convertView
						.findViewById(R.id.remarks_tx);
				couponHolder.dateText = (TextView) convertView
						.findViewById(R.id.item_date_tx);
				couponHolder.countText = (TextView) convertView
						.findViewById(R.id.item_coupon_flag);
				convertView.setTag(couponHolder);
			} else if ("2".equals(couponType) || "3".equals(couponType)) {
				couponDetailHolder = new CouponDetailHolder(this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.coupon_itme_userd, null);
				couponDetailHolder.amountText = (TextView) convertView
						.findViewById(R.id.coupurn_used_count);
				couponDetailHolder.typeLabel = (TextView) convertView
						.findViewById(R.id.item_coupon_label);
				couponDetailHolder.descText = (TextView) convertView
						.findViewById(R.id.remarks_used_tx);
				couponDetailHolder.dateText = (TextView) convertView
						.findViewById(R.id.item_used_date_tx);
				couponDetailHolder.statusText = (TextView) convertView
						.findViewById(R.id.item_used_yxq);
				couponDetailHolder.countText = (TextView) convertView
						.findViewById(R.id.item_used_coupon_flag);
				convertView.setTag(couponDetailHolder);
			}
		} else {
			if ("1".equals(couponType)) {
				couponHolder = (CouponHolder) convertView.getTag();

			} else if ("2".equals(couponType) || "3".equals(couponType)) {
				couponDetailHolder = (CouponDetailHolder) convertView.getTag();

			}
		}

		if ("1".equals(couponType)) {
			if (coupons.get(position) != null) {
				// Coupon type codes "1", "2" and "3" each pick a fixed label. Any other code
				// leaves whatever label the recycled row showed before.
				if ("1".equals(coupons.get(position).getCouponType())) {
					couponHolder.typeLabel.setText("满减券");
				} else if ("2".equals(coupons.get(position).getCouponType())) {
					couponHolder.typeLabel.setText("现金券");
				} else if ("3".equals(coupons.get(position).getCouponType())) {
					couponHolder.typeLabel.setText("折扣券");
				}
				couponHolder.amountText.setText(coupons.get(position)
						.getCouponAmount());
				couponHolder.descText.setText(coupons.get(position)
						.getCouponDesc());

				// The entity's count is wrapped in fixed text, so a count of 3 is shown as that
				// text around "3".
				couponHolder.countText.setText("共"
						+ coupons.get(position).getCount() + "张");
				// Set to visible on each bind, so a row whose layout starts with the flag hidden
				// shows it once the row has data.
				couponHolder.countText.setVisibility(View.VISIBLE);
			} else {
				// A null entry falls back to a generic label and an empty amount. Its description
				// and count views keep their recycled text.
				couponHolder.typeLabel.setText("优惠券");
				couponHolder.amountText.setText("");
			}
			if (coupons.get(position) != null) {

				String startdate = coupons.get(position).getCouponStartDate();
				String endDate = coupons.get(position).getCouponEndDate();

				// The start and end strings are shown exactly as received, joined by three
				// hyphens.
				couponHolder.dateText.setText(startdate + "---" + endDate);
			} else {
				couponHolder.dateText.setText("");
			}
		} else if ("2".equals(couponType) || "3".equals(couponType)) {
			if (coupons.get(position) != null) {
				if ("1".equals(coupons.get(position).getCouponType())) {
					couponDetailHolder.typeLabel.setText("满减券");
				} else if ("2".equals(coupons.get(position).getCouponType())) {
					couponDetailHolder.typeLabel.setText("现金券");
				} else if ("3".equals(coupons.get(position).getCouponType())) {
					couponDetailHolder.typeLabel.setText("折扣券");
				}
				couponDetailHolder.amountText.setText(coupons.get(position)
						.getCouponAmount());
				couponDetailHolder.descText.setText(coupons.get(position)
						.getCouponDesc());

				couponDetailHolder.countText.setText("共"
						+ coupons.get(position).getCount() + "张");
				couponDetailHolder.countText.setVisibility(View.VISIBLE);
			} else {
				couponDetailHolder.typeLabel.setText("优惠券");
				couponDetailHolder.amountText.setText("");
			}
			if (coupons.get(position) != null) {

				String startdate = coupons.get(position).getCouponStartDate();
				String endDate = coupons.get(position).getCouponEndDate();
				couponDetailHolder.dateText.setText(startdate + "---" + endDate);

			} else {
				couponDetailHolder.dateText.setText("");
			}

			// Mode "3" shows one fixed status. Mode "2" works out from the dates whether the
			// coupon has run out or is simply outside its window.
			if ("3".equals(couponType)) {
				couponDetailHolder.statusText.setText("已使用");
			} else {
				if (coupons.get(position) != null) {

					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd", Locale.getDefault());

					// Formatting now with the same yyyy-MM-dd pattern and converting it back drops
					// the time of day. Both sides of the comparison are then day-level timestamps.
					String currentTime = format.format(new Date());
					String orderValidityTime = TimeUtils.dateToTimestamp(currentTime,
							"yyyy-MM-dd");

					// Only a today strictly after the end date gets the expired label. A coupon
					// that ends today, or that has not started yet, gets the outside-its-window
					// label.
					if (Double.parseDouble(orderValidityTime) > Double
							.parseDouble(TimeUtils.dateToTimestamp(coupons.get(position)
									.getCouponEndDate(), "yyyy-MM-dd"))) {
						couponDetailHolder.statusText.setText("优惠券已过期");
					} else {
						couponDetailHolder.statusText.setText("不在使用期限内");
					}
				} else {
					couponDetailHolder.statusText.setText("");
				}
			}
		}
		return convertView;
	}

}
