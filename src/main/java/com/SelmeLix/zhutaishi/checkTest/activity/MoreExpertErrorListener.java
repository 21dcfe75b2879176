/*
 * On a failed expert list fetch, only resets activity.isRefreshing to false. The error text is
 * ignored and expertListView.stopRefresh is not called here.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/**
 * 类名: MoreExpertErrorListener<br>
 * 包名: com.SelmeLix.zhutaishi.checkTest.activity<br>
 * 描述: 更多专家的数据拉取异常<br>
 */
class MoreExpertErrorListener implements ErrorListener {
    final MoreExpertListActivity activity;

    MoreExpertErrorListener(MoreExpertListActivity moreExpertListActivity) {
        this.activity = moreExpertListActivity;
    }

    @Override
    public void error(String str) {
        activity.isRefreshing = false;
    }
}
