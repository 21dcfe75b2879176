/*
 * Caches the views of one order_list_item row, so OrderListAdapter.getView can rebind a recycled
 * row without repeating the findViewById lookups.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.view.View;
import android.widget.TextView;

class OrderListViewHolder {
    final OrderListAdapter adapter;
    TextView name;
    TextView price;
    TextView detail;
    TextView quantity;
    View divider;
    TextView label;

    OrderListViewHolder(OrderListAdapter adapter) {
        this.adapter = adapter;
    }
}
