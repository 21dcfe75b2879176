/*
 * Lists the coupons usable on an order and lets the user pick how many of each to apply. Each row
 * shows the amount, the minimum order total, the shared use area and the count held, plus minus
 * and plus buttons whose CouponNumClickListener moves the coupon's couponNum by one within 0 to
 * couponCount and calls notifyDataSetChanged, which runs getView again to refresh the number and
 * button states. The chosen counts are written on the coupon objects of the list passed in.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.checkTest.entity.GetOrderUsedCouponEntity.OrderCouponEntity;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;

import java.util.ArrayList;

/**
 * 订单可用优惠券：面额、使用条件、使用范围、持有张数，加减按钮选择本单用几张（0 到持有张数）。
 */
public class OrderCouponAdapter extends BaseAdapter {
    private Context context;
    ArrayList<OrderCouponEntity> coupons;
    /**
     * One use-area text for every row, taken from the reply rather than from each coupon.
     */
    private String useArea;

    public OrderCouponAdapter(Context context, ArrayList<OrderCouponEntity> coupons, String useArea) {
        this.context = context;
        this.coupons = coupons;
        this.useArea = useArea;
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
        OrderCouponViewHolder holder;
        if (convertView == null) {
            holder = new OrderCouponViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.order_coupon_item, null);
            holder.amount = (TextView) convertView.findViewById(R.id.order_coupon_amount);
            holder.condition = (TextView) convertView.findViewById(R.id.order_coupon_condition);
            holder.area = (TextView) convertView.findViewById(R.id.order_coupon_area);
            holder.have = (TextView) convertView.findViewById(R.id.order_coupon_have);
            holder.minus = (Button) convertView.findViewById(R.id.order_coupon_minus);
            holder.num = (TextView) convertView.findViewById(R.id.order_coupon_num);
            holder.plus = (Button) convertView.findViewById(R.id.order_coupon_plus);
            convertView.setTag(holder);
        } else {
            holder = (OrderCouponViewHolder) convertView.getTag();
        }
        OrderCouponEntity coupon = coupons.get(position);
        holder.amount.setText("¥" + UrlParamParser.formatDecimal(coupon.getCouponAmount(), 2));
        holder.condition.setText("满" + UrlParamParser.formatDecimal(coupon.getCouponEnoughMoney(), 2) + "元可用");
        // An empty or null use area leaves the line blank instead of showing the label alone.
        holder.area.setText(TextUtils.isEmpty(useArea) ? "" : "使用范围：" + useArea);
        holder.have.setText("共" + coupon.getCouponCount() + "张");
        holder.num.setText(String.valueOf(coupon.getCouponNum()));
        // With 2 held and 2 chosen, minus is enabled and plus disabled; with 0 chosen, minus is
        // disabled.
        holder.minus.setEnabled(coupon.getCouponNum() > 0);
        holder.plus.setEnabled(coupon.getCouponNum() < coupon.getCouponCount());
        // New listeners are attached on every bind because a recycled row's buttons must act on
        // the coupon now shown, not on the one bound before.
        holder.minus.setOnClickListener(new CouponNumClickListener(this, coupon, -1));
        holder.plus.setOnClickListener(new CouponNumClickListener(this, coupon, 1));
        return convertView;
    }
}
