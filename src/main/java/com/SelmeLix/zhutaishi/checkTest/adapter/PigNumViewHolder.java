/*
 * Caches one pig_num_item row's views. PigNumAdapter stores the holder itself as a tag on the
 * buttons and the count field, so the click, touch and focus listeners can reach the row's views
 * from the view they receive.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class PigNumViewHolder {
    final PigNumAdapter adapter;
    TextView stateName;
    Button plusButton;
    EditText countEdit;
    ImageView icon;
    Button minusButton;
    View rowView;

    PigNumViewHolder(PigNumAdapter adapter) {
        this.adapter = adapter;
    }
}
