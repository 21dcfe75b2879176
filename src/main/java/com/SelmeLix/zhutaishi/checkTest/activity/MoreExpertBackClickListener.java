/*
 * Closes MoreExpertListActivity when the clicked view has id R.id.backTo; clicks from views with
 * any other id fall through the switch and do nothing.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.R;

/**
 * 类名: MoreExpertBackClickListener<br>
 * 包名: com.SelmeLix.zhutaishi.checkTest.activity<br>
 * 描述: 返回到上一页的监听<br>
 */
class MoreExpertBackClickListener implements View.OnClickListener {
    final MoreExpertListActivity activity;

    MoreExpertBackClickListener(MoreExpertListActivity moreExpertListActivity) {
        this.activity = moreExpertListActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backTo:
                activity.finish();
                break;
        }
    }
}
