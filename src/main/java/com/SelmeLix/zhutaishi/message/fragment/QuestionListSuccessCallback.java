/*
 * Handles the question list response. It stops the list's loading state and records the total from
 * the response. On code "0" it replaces or extends questionList, depending on refreshing, and
 * notifies the adapter. Any other code shows the response's message as a toast.
 */
package com.SelmeLix.zhutaishi.message.fragment;

import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.message.entity.GetQuestionListEntity;

class QuestionListSuccessCallback implements ResponseListener {
	final QuestionListFragment fragment;
	QuestionListSuccessCallback(QuestionListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onResponse(Object response) {
		fragment.listView.stopLoading();
		GetQuestionListEntity gqle = (GetQuestionListEntity)response;
		// A null response only stops the loading state, and the list and totalPages stay
		// unchanged.
		if(gqle!=null){
			// This is set before the code check, so totalPages updates even when the response
			// carries an error code.
			fragment.totalPages = gqle.getTotal();
			if ("0".equals(gqle.getCode())) {
				if (fragment.refreshing) {
					fragment.questionList.clear();
				}
				fragment.questionList.addAll(gqle.getData());
				fragment.adapter.notifyDataSetChanged();
			} else {
				fragment.listView.stopLoading();
				ToastUtils.show(fragment.context, gqle.getMsg());
			}
		}
		
	}
}
