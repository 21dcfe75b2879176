/*
 * Applies a loaded question record to AskIllnessRecordActivity. It first closes the loading
 * dialog. On code "0" with data, it builds the list adapter once, fills the header, and sets list
 * and footer visibility from which user is viewing. It then replaces messageList with the
 * converted comments. A reply with no data shows a toast and finishes the activity with result -1.
 * It writes picUrl, userNickName, resultPending, intent and initialized on the activity, and later
 * loads and other steps read these fields.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.home.adapter.ChatMessageAdapter;
import com.SelmeLix.zhutaishi.home.entity.GetAskIllnessRecordEntity;

import java.util.ArrayList;
import java.util.List;

class AskIllnessRecordLoadCallback implements ResponseListener {
    final AskIllnessRecordActivity activity;

    AskIllnessRecordLoadCallback(AskIllnessRecordActivity askillnessrecordactivity) {
        super();
        activity = askillnessrecordactivity;
    }

    public void onResponse(Object arg0) {
        // The dialog is closed before any branch, on every reply, including a null reply or a
        // non-"0" code.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();

        String problemCreated;
        String mProblemId;
        String mStage;
        String mDesc;
        ArrayList commentsArray;
        GetAskIllnessRecordEntity t = (GetAskIllnessRecordEntity) arg0;
        // A null reply or a code other than "0" does nothing beyond closing the dialog.
        if (t != null && "0".equals(t.getCode()))
            if (t.getData() != null) {
                // picUrl takes the asker id from getAskId and is compared with userId below to
                // tell whether the viewer asked the question.
                activity.picUrl = t.getData().getAskId();
                // The adapter is built only on the first successful load, with the picUrl known at
                // that time. Later loads reuse it and only refresh messageList.
                if (activity.listAdapter == null) {
                    activity.listAdapter = new ChatMessageAdapter(activity.activityContext, activity.messageList, activity.picUrl, activity.commentUserId);
                    activity.listView.setAdapter(activity.listAdapter);
                }
                mStage = t.getData().getIllStage();
                mDesc = t.getData().getSymptonDetail();
                problemCreated = t.getData().getProblemCreated();
                mProblemId = t.getData().getProblemStatus();
                commentsArray = t.getData().getComments();
                activity.headerTitleView.setText(problemCreated);
                // The subtitle is mStage between two fixed characters, followed by mDesc with no
                // separator.
                activity.headerSubtitleView.setText((new StringBuilder()).append("\u3010").append(mStage).append("\u3011").append(mDesc).toString());
                // There are four viewer cases. With no commentUserId, the list is visible and the
                // nickname is picUrl. Next come the asker and then the commenter. Anyone else gets
                // the list hidden and userNickName left unchanged.
                if (TextUtils.isEmpty(activity.commentUserId)) {
                    activity.listContainer.setVisibility(View.VISIBLE);
                    activity.userNickName = activity.picUrl;
                } else if (activity.userId.equals(activity.picUrl)) {
                    if (commentsArray != null) {
                        if (commentsArray.size() > 0) {
                            // For the asker with at least one comment, status "4" hides the footer
                            // title. Any other status shows it and makes it clickable.
                            if ("4".equals(mProblemId)) {
                                activity.footerTitleView.setVisibility(View.GONE);
                            } else {
                                activity.footerTitleView.setVisibility(View.VISIBLE);
                                activity.footerTitleView.setOnClickListener(activity.clickListener);
                            }
                            activity.listContainer.setVisibility(View.VISIBLE);
                        } else {
                            activity.listContainer.setVisibility(View.GONE);
                        }
                    } else {
                        activity.listContainer.setVisibility(View.GONE);
                    }
                    // The asker's chat partner is the commenter, so the commenter id becomes
                    // userNickName.
                    activity.userNickName = activity.commentUserId;
                } else if (activity.userId.equals(activity.commentUserId)) {
                    activity.listContainer.setVisibility(View.VISIBLE);
                    activity.userNickName = activity.picUrl;
                } else {
                    activity.listContainer.setVisibility(View.GONE);
                }
                // Only the first comment's isAdopt drives the footer image: "0" hides it and "1"
                // shows it. Any other value, or an empty list, leaves it as it was. A null list
                // hides it.
                if (commentsArray != null) {
                    if (commentsArray.size() > 0)
                        if ("0".equals(((GetAskIllnessRecordEntity.Data.AskIllnessRecordEntity) commentsArray.get(0)).getIsAdopt()))
                            activity.footerImage.setVisibility(View.GONE);
                        else if ("1".equals(((GetAskIllnessRecordEntity.Data.AskIllnessRecordEntity) commentsArray.get(0)).getIsAdopt()))
                            activity.footerImage.setVisibility(View.VISIBLE);
                } else {
                    activity.footerImage.setVisibility(View.GONE);
                }
                if (commentsArray != null) {
                    // Clearing before addAll makes each load replace the messages instead of
                    // appending, so reloads do not duplicate entries.
                    activity.messageList.clear();
                    List msgList = activity.convertToChatMessages(commentsArray);
                    activity.messageList.addAll(msgList);
                    activity.listAdapter.notifyDataSetChanged();
                    // On the first load that has a commentUserId, the list scrolls to position 0
                    // and initialized is cleared. Every later load selects the value of
                    // listView.getBottom().
                    if (activity.initialized && !TextUtils.isEmpty(activity.commentUserId)) {
                        activity.listView.requestFocusFromTouch();
                        activity.listView.setSelection(0);
                        activity.initialized = false;
                    } else {
                        activity.listView.setSelection(activity.listView.getBottom());
                    }
                } else if (TextUtils.isEmpty(activity.commentUserId) && !activity.userId.equals(activity.picUrl)) {
                    activity.resultPending = true;
                    activity.intent = new Intent();
                    activity.intent.setAction("com.zts.mine");
                    activity.intent.putExtra("type", "1");
                    LocalBroadcastManager.getInstance(activity.activityContext).sendBroadcast(activity.intent);
                }
            } else {
                // getData() being null ends the screen: a toast is shown, the result is set to -1
                // (RESULT_OK) and the activity finishes.
                ToastUtils.show(activity.activityContext, "\u8BE5\u95EE\u9898\u5DF2\u88AB\u5220\u9664,\u65E0\u6CD5\u56DE\u7B54");
                activity.setResult(-1);
                activity.finish();
            }
    }
}
