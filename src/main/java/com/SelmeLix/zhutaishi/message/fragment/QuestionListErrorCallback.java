/*
 * Undoes a failed page request by stepping pageNo back and stopping the list's loading state.
 */
package com.SelmeLix.zhutaishi.message.fragment;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class QuestionListErrorCallback implements ErrorListener {
	final QuestionListFragment fragment;
	QuestionListErrorCallback(QuestionListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void error(String msg) {
		// A failed load-more brings pageNo back to the last page loaded; after a failed refresh,
		// which set pageNo to 1, it becomes 0.
		fragment.pageNo--;
		fragment.listView.stopLoading();
		
	}
}
