/*
 * Plain data holder for one question record. It has twenty-one String fields, each with a getter
 * and setter that store or return the value unchanged, with no validation, trimming or type
 * conversion. Counts, flags, times and readings are all kept as text, so callers must parse them
 * themselves. It overlaps with QuestionListData but carries messages, which that class lacks, and
 * lacks its illStage and vid.
 */
package com.SelmeLix.zhutaishi.message.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

public class QuestionDetailData extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	/**
	 * replyId, askId and id are independent identifiers; nothing here links them or checks that
	 * they are consistent.
	 */
	private String replyId;
	private String askId;
	/**
	 * The dealer fields (contact, name, pic, user id) are set one by one, and none is required, so
	 * any of them may be null.
	 */
	private String dealerContact;
	private String dealerName;
	private String dealerPic;
	private String dealerUserId;
	private String eatSituation;
	/**
	 * The farmer side carries only a picture and a user id, with no name or contact field to match
	 * the dealer side.
	 */
	private String farmerPic;
	private String farmerUserId;
	private String id;
	private String illNum;
	/**
	 * A flag held as a String, so callers compare text values rather than test a boolean.
	 */
	private String isRecommend;
	private String medication;
	private String messages;
	/**
	 * A count stored as text; Integer.parseInt on null or non-numeric text throws
	 * NumberFormatException, so guard before doing arithmetic.
	 */
	private String notReadMsgCount;
	/**
	 * Creation time kept as unparsed text; no format is assumed or checked here.
	 */
	private String problemCreated;
	private String problemPic;
	private String problemStatus;
	private String sympton;
	private String symptonDetail;
	/**
	 * A reading kept as text, with no unit or range enforced.
	 */
	private String temperature;
	
	
	
	public String getAskId() {
		return askId;
	}
	/**
	 * Like every setter here, this accepts null and overwrites any earlier value.
	 */
	public void setAskId(String askId) {
		this.askId = askId;
	}
	public String getReplyId() {
		return replyId;
	}
	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}
	public String getDealerContact() {
		return dealerContact;
	}
	public void setDealerContact(String dealerContact) {
		this.dealerContact = dealerContact;
	}
	public String getDealerName() {
		return dealerName;
	}
	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}
	public String getDealerPic() {
		return dealerPic;
	}
	public void setDealerPic(String dealerPic) {
		this.dealerPic = dealerPic;
	}
	public String getDealerUserId() {
		return dealerUserId;
	}
	public void setDealerUserId(String dealerUserId) {
		this.dealerUserId = dealerUserId;
	}
	public String getEatSituation() {
		return eatSituation;
	}
	public void setEatSituation(String eatSituation) {
		this.eatSituation = eatSituation;
	}
	public String getFarmerPic() {
		return farmerPic;
	}
	public void setFarmerPic(String farmerPic) {
		this.farmerPic = farmerPic;
	}
	public String getFarmerUserId() {
		return farmerUserId;
	}
	public void setFarmerUserId(String farmerUserId) {
		this.farmerUserId = farmerUserId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIllNum() {
		return illNum;
	}
	public void setIllNum(String illNum) {
		this.illNum = illNum;
	}
	public String getIsRecommend() {
		return isRecommend;
	}
	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}
	public String getMedication() {
		return medication;
	}
	public void setMedication(String medication) {
		this.medication = medication;
	}
	public String getMessages() {
		return messages;
	}
	public void setMessages(String messages) {
		this.messages = messages;
	}
	public String getNotReadMsgCount() {
		return notReadMsgCount;
	}
	public void setNotReadMsgCount(String notReadMsgCount) {
		this.notReadMsgCount = notReadMsgCount;
	}
	public String getProblemCreated() {
		return problemCreated;
	}
	public void setProblemCreated(String problemCreated) {
		this.problemCreated = problemCreated;
	}
	public String getProblemPic() {
		return problemPic;
	}
	public void setProblemPic(String problemPic) {
		this.problemPic = problemPic;
	}
	public String getProblemStatus() {
		return problemStatus;
	}
	public void setProblemStatus(String problemStatus) {
		this.problemStatus = problemStatus;
	}
	public String getSympton() {
		return sympton;
	}
	public void setSympton(String sympton) {
		this.sympton = sympton;
	}
	public String getSymptonDetail() {
		return symptonDetail;
	}
	public void setSymptonDetail(String symptonDetail) {
		this.symptonDetail = symptonDetail;
	}
	public String getTemperature() {
		return temperature;
	}
	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}
	
}
