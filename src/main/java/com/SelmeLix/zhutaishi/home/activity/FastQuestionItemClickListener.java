package com.SelmeLix.zhutaishi.home.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on the picture grid: the trailing plus cell opens the album once storage may be read.
 */
class FastQuestionItemClickListener implements AdapterView.OnItemClickListener {

    final FastQuestionActivity activity;

    FastQuestionItemClickListener(FastQuestionActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored first so the tapped cell is still known once the permission step finishes and the
        // album opens.
        activity.photoIndex = position;
        activity.checkStoragePermission();
    }
}
