package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.text.TextUtils;

import com.SelmeLix.zhutaishi.checkTest.dialog.SampleSelectListener;

import java.util.ArrayList;

/**
 * Stores the kinds chosen in the dialog on the sample, comma-joined, and redraws the list.
 */
class SampleTypeSelectListener implements SampleSelectListener {
    final SampleTypeClickListener clickListener;

    SampleTypeSelectListener(SampleTypeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSelected(ArrayList<String> selectedItems) {
        // An empty selection stores an empty string, which the adapter shows as the hint.
        clickListener.sample.setSampleType(TextUtils.join(",", selectedItems));
        clickListener.adapter.notifyDataSetChanged();
    }
}
