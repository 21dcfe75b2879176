package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one expert row's views.
 */
class ExpertViewHolder {
    final ExpertAdapter adapter;
    ImageView head;
    TextView name;
    TextView title;
    TextView introduce;

    ExpertViewHolder(ExpertAdapter adapter) {
        this.adapter = adapter;
    }
}
