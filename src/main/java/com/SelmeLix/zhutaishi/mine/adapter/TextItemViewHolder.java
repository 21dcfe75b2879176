/*
 * A cache for one text row's label and divider view, stored in the row's tag by TextItemAdapter.
 */
package com.SelmeLix.zhutaishi.mine.adapter;

import android.view.View;
import android.widget.TextView;

class TextItemViewHolder {
    TextView textView;
    View divider;

    final TextItemAdapter adapter;

    TextItemViewHolder(TextItemAdapter textItemAdapter) {
		this.adapter = textItemAdapter;
	}
}
