/*
 * Caches the title view and checkbox of one VaccineObjectAdapter row; the click listener reads
 * checkBox for the new state.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public class VaccineViewHolder {
    TextView titleView;
	CheckBox checkBox;

    final VaccineObjectAdapter adapter;
    public VaccineViewHolder(VaccineObjectAdapter adapter) {
        this.adapter=adapter;
    }
}
