/*
 * Receives a failed child-reply page request and takes no action on its error text.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class MoreReplyErrorListener implements ErrorListener{
    final MoreReplyAndReplyDetailActity activity;

    MoreReplyErrorListener(MoreReplyAndReplyDetailActity activity){
        this.activity = activity;
    }

    @Override
    public void error(String result){
    }
}
