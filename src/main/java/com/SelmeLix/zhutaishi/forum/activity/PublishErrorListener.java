/*
 * When the publish request fails, publishEnabled is set back to true so the send button can try
 * again.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class PublishErrorListener implements ErrorListener {
    final ForumPublishActivity activity;

    PublishErrorListener(ForumPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String errorInfo) {
        activity.publishEnabled = true;
    }
}
