/*
 * Renders DiscountOrderInfo rows, reusing row views through a DiscountOrderHolder kept in each
 * view's tag. The list is held by reference, so callers change it and then call
 * notifyDataSetChanged.
 */
package com.SelmeLix.zhutaishi.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.mine.entity.GetDiscountOrderListEntity.DiscountOrderInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 可加折扣的订单列表：勾选框、订单号、养殖户、总价，已选好折扣的订单显示折扣和优惠金额
 */
public class DiscountOrderAdapter extends BaseAdapter {

	private Context context;
	/**
	 * This is the caller's list object itself, not a copy.
	 */
	private ArrayList<DiscountOrderInfo> orders;

	public DiscountOrderAdapter(Context context, ArrayList<DiscountOrderInfo> orders) {
		this.context = context;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiscountOrderHolder holder;
		// With a null parent the layout root's LayoutParams are not applied. The five child views
		// are looked up once and cached in the tag.
		if (convertView == null) {
			holder = new DiscountOrderHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_discount_order, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_discount_order);
			holder.orderNoText = (TextView) convertView.findViewById(R.id.tv_discount_order_no);
			holder.userText = (TextView) convertView.findViewById(R.id.tv_discount_order_user);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_discount_order_price);
			holder.discountText = (TextView) convertView.findViewById(R.id.tv_discount_order_discount);
			convertView.setTag(holder);
		} else {
			holder = (DiscountOrderHolder) convertView.getTag();
		}

		DiscountOrderInfo order = orders.get(position);
		// Every view is set on each call because a recycled row still shows the previous order's
		// values.
		holder.checkBox.setChecked(order.isChecked());
		holder.orderNoText.setText("订单号：" + order.getOrderNo());
		holder.userText.setText(order.getUserName() + "  " + order.getUserMobile());
		// For example, a priceTotal of 128.5 shows "¥128.50".
		holder.priceText.setText(String.format(Locale.CHINA, "¥%.2f", order.getPriceTotal()));
		// Status "1" is the value SubmitSuccessCallback sets. Any other value, including null,
		// shows the no-discount text.
		if ("1".equals(order.getOrderCheckStatus())) {
			holder.discountText.setText(order.getDiscountType() + "  优惠¥" + order.getDiscountAmountStr());
		} else {
			holder.discountText.setText("未添加折扣");
		}
		return convertView;
	}
}
