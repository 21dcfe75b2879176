/*
 * Holds the name, current price and struck-through original price views of one lab project row,
 * found in LabProjectAdapter.getView.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.widget.TextView;

/**
 * Caches one lab project row's views.
 */
class LabProjectViewHolder {
    final LabProjectAdapter adapter;
    TextView name;
    TextView price;
    TextView originalPrice;

    LabProjectViewHolder(LabProjectAdapter adapter) {
        this.adapter = adapter;
    }
}
