/*
 * Entity wrapping a single QuestionDetailData in its data field, exposed through a plain getter
 * and setter.
 */
package com.SelmeLix.zhutaishi.message.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

public class GetChatQuestionInfoEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private QuestionDetailData data;

	public QuestionDetailData getData() {
		return data;
	}

	public void setData(QuestionDetailData data) {
		this.data = data;
	}


	
}
