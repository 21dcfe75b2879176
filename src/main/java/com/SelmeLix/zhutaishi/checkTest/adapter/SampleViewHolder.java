/*
 * Holds the id and kind views of one sample row, found in SampleAdapter.getView.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.widget.TextView;

/**
 * Caches one sample row's views.
 */
class SampleViewHolder {
    final SampleAdapter adapter;
    TextView sampleId;
    TextView sampleType;

    SampleViewHolder(SampleAdapter adapter) {
        this.adapter = adapter;
    }
}
