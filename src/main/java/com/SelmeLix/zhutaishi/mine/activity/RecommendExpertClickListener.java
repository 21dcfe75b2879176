/*
 * Click handler for the recommended-expert screen: only the left title-bar button does anything,
 * and it finishes the activity.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.R;

class RecommendExpertClickListener implements View.OnClickListener {
    final RecommendExpertActivity activity;

    RecommendExpertClickListener(RecommendExpertActivity recommendExpertActivity) {
        this.activity = recommendExpertActivity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_titlebar_left) {
            this.activity.finish();
        }
    }
}
