package com.SelmeLix.zhutaishi.home.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

/**
 * Reply of admin_api/notice/v1/getNotReadNoticeNum: the user's unread system notices, as
 * "total" (text) and as data.noticeNum.
 */
public class NotifiMsgNumEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Carried apart from data.noticeNum; nothing here checks that the two agree.
	 */
	private String total;
	private NoticeNum data;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public NoticeNum getData() {
		return data;
	}

	public void setData(NoticeNum data) {
		this.data = data;
	}

	/** Whether the server answered success (code "0"). */
	public boolean isResult() {
		// "0" comes first, so a null code gives false instead of throwing.
		return "0".equals(getCode());
	}

	public static class NoticeNum {
		private int noticeNum;

		public int getNoticeNum() {
			return noticeNum;
		}

		public void setNoticeNum(int noticeNum) {
			this.noticeNum = noticeNum;
		}
	}
}
