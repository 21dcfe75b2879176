/*
 * Shows one summary row per CouponEntity, with the user name and the used, remaining, expired and
 * total coupon counts. Only the first row shows the item_container header block. The holder caches
 * the six views, so a recycled row is only rebound.
 */
package com.SelmeLix.zhutaishi.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.mine.entity.CouponListForMineEntity.CouponEntity;

import java.util.ArrayList;

public class CouponListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CouponEntity> coupons;

	public CouponListAdapter(Context context, ArrayList<CouponEntity> coupons) {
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
		CouponListHolder couponListHolder = null;
		if (convertView == null) {
			couponListHolder = new CouponListHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_coupon_list, null);
			couponListHolder.container = (LinearLayout) convertView
					.findViewById(R.id.item_container);
			couponListHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_coupon_name);
			couponListHolder.usedText = (TextView) convertView
					.findViewById(R.id.tv_used_nums);
			couponListHolder.remainText = (TextView) convertView
					.findViewById(R.id.tv_remain_nums);
			couponListHolder.expiredText = (TextView) convertView
					.findViewById(R.id.tv_overdue_nums);
			couponListHolder.totalText = (TextView) convertView
					.findViewById(R.id.tv_total_nums);
			convertView.setTag(couponListHolder);
		} else {
			couponListHolder = (CouponListHolder) convertView.getTag();
		}

		// The header must be set in both branches. Otherwise a recycled first-row view reused
		// further down would keep its header visible.
		if (position == 0) {
			couponListHolder.container.setVisibility(View.VISIBLE);
		} else {
			couponListHolder.container.setVisibility(View.GONE);
		}

		CouponEntity entity = coupons.get(position);
		couponListHolder.nameText.setText(entity.getUserName());
		// Adding "" turns the int into a string, so setText takes it as text and not as a resource
		// id.
		couponListHolder.usedText.setText(entity.getUsedCount() + "");
		// Remaining equals total minus expired minus used. For example, 10 total with 2 expired
		// and 3 used shows 5. The result is not clamped, so counts that do not add up show a
		// negative number.
		int remain = entity.getCount() - entity.getExpiredCount()
				- entity.getUsedCount();

		couponListHolder.remainText.setText(remain + "");
		couponListHolder.expiredText.setText(entity.getExpiredCount() + "");
		couponListHolder.totalText.setText(entity.getCount() + "");

		return convertView;
	}

}
