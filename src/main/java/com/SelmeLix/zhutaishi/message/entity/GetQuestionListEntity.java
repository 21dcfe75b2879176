package com.SelmeLix.zhutaishi.message.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

/**
 * Reply of app_api/problem/v1/getFarmerProblems: one page of the farmer's questions; total is the
 * number of pages.
 */
public class GetQuestionListEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * This counts pages, unlike GetUserNoticesEntity.total, which counts notices.
	 */
	private int total;
	/**
	 * This is null when the reply carries no list, so check it before adding the items.
	 */
	private ArrayList<QuestionListData> data;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public ArrayList<QuestionListData> getData() {
		return data;
	}

	public void setData(ArrayList<QuestionListData> data) {
		this.data = data;
	}
}
