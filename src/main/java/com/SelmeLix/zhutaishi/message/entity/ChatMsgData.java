package com.SelmeLix.zhutaishi.message.entity;

import java.io.Serializable;

/**
 * One chat message as the chat server relays it (JSON), as the chat database stores it
 * (table chatRecord) and as the chat screens show it. messageType: "1" text, "2" picture,
 * "3" voice, "6" receipt, "66" heartbeat; status: "0" unread, "1" read or sent. relation names
 * the conversation ("smallerId_largerId", or qid_toUserId_fromUserId for a question).
 */
public class ChatMsgData implements Serializable {

	/**
	 * This fixed id keeps serialized instances readable after the fields change. Changing it
	 * breaks reading older ones.
	 */
	private static final long serialVersionUID = 1L;

	private String messageId;
	/**
	 * messageType and status are strings, so compare them as text, e.g. "1".equals(getStatus()),
	 * not as numbers.
	 */
	private String messageType;
	private String message;
	private String fromUserId;
	private String toUserId;
	private String fromNickName;
	private String fromUserPic;
	private String createTime;
	private String status;
	/**
	 * This is the key for grouping messages into one conversation, so both sides must build it the
	 * same way.
	 */
	private String relation;
	private String qid;
	private String orderNo;
	/**
	 * This is 0 when it is unset, as on non-voice messages.
	 */
	private int voiceTime;
	/** Unread messages of the conversation (only on rows of the chat list query). */
	private String count;
	/** The insert's row id (above 0 when the record was stored). */
	private long isInsertSucceed;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public String getToUserId() {
		return toUserId;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public String getFromNickName() {
		return fromNickName;
	}

	public void setFromNickName(String fromNickName) {
		this.fromNickName = fromNickName;
	}

	public String getFromUserPic() {
		return fromUserPic;
	}

	public void setFromUserPic(String fromUserPic) {
		this.fromUserPic = fromUserPic;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public int getVoiceTime() {
		return voiceTime;
	}

	public void setVoiceTime(int voiceTime) {
		this.voiceTime = voiceTime;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public long getIsInsertSucceed() {
		return isInsertSucceed;
	}

	public void setIsInsertSucceed(long isInsertSucceed) {
		this.isInsertSucceed = isInsertSucceed;
	}
}
