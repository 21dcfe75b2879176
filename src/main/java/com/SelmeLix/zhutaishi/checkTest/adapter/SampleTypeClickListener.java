/*
 * Opens a SampleSelectDialog over SAMPLE_KINDS, titled with the sample id, and gives its sure
 * button a SampleTypeSelectListener that writes the result on this sample. Only the first stored
 * kind is pre-checked: a kind of "血清,全血" checks just "血清", and no kind passes null.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.checkTest.dialog.SampleSelectDialog;
import com.SelmeLix.zhutaishi.checkTest.entity.SampleInfoKYuanEntity;

/**
 * Opens the sample kind dialog for one sample, its current kind checked.
 */
class SampleTypeClickListener implements View.OnClickListener {
    final SampleAdapter adapter;
    final SampleInfoKYuanEntity sample;

    SampleTypeClickListener(SampleAdapter adapter, SampleInfoKYuanEntity sample) {
        this.adapter = adapter;
        this.sample = sample;
    }

    @Override
    public void onClick(View v) {
        String current = sample.getSampleType();
        SampleSelectDialog dialog = new SampleSelectDialog(adapter.context, SampleAdapter.SAMPLE_KINDS,
                TextUtils.isEmpty(current) ? null : current.split(",")[0]);
        dialog.setDialogTitle(sample.getId() + "的样品类型");
        dialog.setOnSureButtonClickListener(new SampleTypeSelectListener(this));
        dialog.show();
    }
}
