/*
 * Backs a list of order items. getView inflates order_list_item only when no recycled row is
 * given, caches its views in an OrderListViewHolder kept as the row's tag, and fills name, price,
 * quantity and detail from the entity at that index. The type string given at construction picks
 * the label text, and the last two characters of the price are drawn in a smaller text style. The
 * adapter is also a click listener that opens a notes page in WebviewActivity for the
 * sample_attention view.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.checkTest.entity.OrderLocalProjectListEntity;
import com.SelmeLix.zhutaishi.common.activity.WebviewActivity;
import com.SelmeLix.zhutaishi.common.utils.Coverty;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private ArrayList<OrderLocalProjectListEntity> entities;
    private String type;

    /**
     * The list is held by reference, so changes made to it by the caller show up once the list
     * view redraws.
     */
    public OrderListAdapter(Context context, ArrayList<OrderLocalProjectListEntity> entities, String type) {
        this.context = context;
        this.entities = entities;
        this.type = type;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        OrderListViewHolder holder = null;
        final OrderLocalProjectListEntity entity = entities.get(index);
        // A null convertView means no recycled row is available. Otherwise the holder is taken
        // from the tag, and the fields below overwrite values from the item that row showed
        // before.
        if (convertView == null) {
            holder = new OrderListViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.label = (TextView) convertView.findViewById(R.id.tv_order_label);
            holder.detail = (TextView) convertView.findViewById(R.id.order_detail);
            holder.quantity = (TextView) convertView.findViewById(R.id.quantity);
            holder.divider = convertView.findViewById(R.id.midline);
            convertView.setTag(holder);
        } else {
            holder = (OrderListViewHolder) convertView.getTag();
        }

        // Types other than "kt" and "ky" leave the label as the layout or an earlier binding set
        // it.
        if ("kt".equals(type)) {
            holder.label.setText("采样数量:");
        } else if ("ky".equals(type)) {
            holder.label.setText("样品类别:");
        }


        // A null or empty name clears the text, so a recycled row does not keep the previous name.
        if (!TextUtils.isEmpty(entity.getName())) {
            holder.name.setText(entity.getName());
        } else {
            holder.name.setText("");
        }
        String pPrice = Coverty.format(entity.getPrice(), 2);
        //全是整数,调为保留两位小数.
        if (!pPrice.contains(".")) {
            pPrice += ".00";
        }
        // For example, "12" becomes "12.00": len is 5, and the span covers indices 3 to 5, the
        // "00". For a string such as "12.50" it covers "50".
        int len = pPrice.length();
        SpannableString fSpannableString = new SpannableString(pPrice);
        TextAppearanceSpan fSpan = new TextAppearanceSpan(context, R.style.white_small_text);
        fSpannableString.setSpan(fSpan, len - 2, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.price.setText(fSpannableString, TextView.BufferType.SPANNABLE);
        // The quantity is shown after a multiplication sign, so a num of 3 shows as "×3".
        holder.quantity.setText("×" + entity.getNum());
        holder.detail.setText(entity.getDetail());
        return convertView;
    }

    /**
     * Only the sample_attention id is handled; any other id falls through and does nothing. The
     * page opens with a fixed title extra.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sample_attention:
                Intent intent = new Intent(context, WebviewActivity.class);
                intent.putExtra("url", "http://farmers.app.example/html/attentionInfo.html");
                intent.putExtra("title", "说明");
                context.startActivity(intent);
                break;
        }
    }
}
