/*
 * Caches the TextView of one SelectedStringAdapter row, so it is found only once per view.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.widget.TextView;

class StringViewHolder {
	TextView textView;

    final SelectedStringAdapter adapter;

    StringViewHolder(SelectedStringAdapter adapter) {
        this.adapter=adapter;
    }
}
