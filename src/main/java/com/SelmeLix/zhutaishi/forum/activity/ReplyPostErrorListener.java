/*
 * Receives a failed reply post from MoreReplyAndReplyDetailActity and takes no action on its error
 * text.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class ReplyPostErrorListener implements ErrorListener{
    final MoreReplyAndReplyDetailActity activity;

    ReplyPostErrorListener(MoreReplyAndReplyDetailActity activity){
        this.activity = activity;
    }

    @Override
    public void error(String result){
    }
}
