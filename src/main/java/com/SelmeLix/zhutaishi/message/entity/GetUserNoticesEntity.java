package com.SelmeLix.zhutaishi.message.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of admin_api/notice/v1/getUserNotices: one page of the user's system notices; total
 * counts all notices, not pages.
 */
public class GetUserNoticesEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * This counts notices, not pages: at 10 per page, 25 notices make 3 pages.
	 */
	private int total;
	private ArrayList<UserNoticesClass> data;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public ArrayList<UserNoticesClass> getData() {
		return data;
	}

	public void setData(ArrayList<UserNoticesClass> data) {
		this.data = data;
	}

	/**
	 * One notice. noticeType: 2001 system, 2101 answer to a question, 2102 invitation to answer,
	 * 2103 new reply to a followed question, 2201 forum reply, 2202 forum invitation; isRead
	 * "0" or "1"; postId is the question or post it is about; userName who caused it.
	 */
	public static class UserNoticesClass implements Serializable {

		/**
		 * This fixed id keeps serialized notices readable when a notice is passed between screens.
		 */
		private static final long serialVersionUID = 1L;

		private String noticeId;
		/**
		 * The codes are strings, so compare them as text, e.g. "2101".equals(getNoticeType()).
		 */
		private String noticeType;
		/**
		 * This is a string, so an unread check is "0".equals(getIsRead()).
		 */
		private String isRead;
		/**
		 * What this id points to depends on noticeType: a question for 2101–2103, a forum post for
		 * 2201–2202.
		 */
		private String postId;
		private String message;
		private String userName;
		private String createTime;

		public String getNoticeId() {
			return noticeId;
		}

		public void setNoticeId(String noticeId) {
			this.noticeId = noticeId;
		}

		public String getNoticeType() {
			return noticeType;
		}

		public void setNoticeType(String noticeType) {
			this.noticeType = noticeType;
		}

		public String getIsRead() {
			return isRead;
		}

		public void setIsRead(String isRead) {
			this.isRead = isRead;
		}

		public String getPostId() {
			return postId;
		}

		public void setPostId(String postId) {
			this.postId = postId;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
	}
}
