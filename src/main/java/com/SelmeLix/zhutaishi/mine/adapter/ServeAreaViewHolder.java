/*
 * A per-row view cache stored in a ServeAreaAdapter row's tag, holding the row's container and
 * checkbox.
 */
package com.SelmeLix.zhutaishi.mine.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;

class ServeAreaViewHolder {
    CheckBox checkBox;
    LinearLayout container;
    final ServeAreaAdapter adapter;

    ServeAreaViewHolder(ServeAreaAdapter serveAreaAdapter) {
		this.adapter = serveAreaAdapter;
	}
}
