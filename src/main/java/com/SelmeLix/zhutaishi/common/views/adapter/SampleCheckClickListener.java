package com.SelmeLix.zhutaishi.common.views.adapter;

import android.view.View;
import android.widget.CheckBox;

/**
 * Adds the tapped sample to the selection when its box becomes checked, else removes it.
 */
class SampleCheckClickListener implements View.OnClickListener {
    final SampleGridAdapter adapter;
    final String item;

    SampleCheckClickListener(SampleGridAdapter adapter, String item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Removed first so a name is never listed twice; the box has already toggled by the time
        // the click arrives.
        adapter.selected.remove(item);
        if (((CheckBox) v).isChecked()) {
            adapter.selected.add(item);
        }
    }
}
