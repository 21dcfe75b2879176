/*
 * Response wrapper for an order detail whose data is a TestOrderDetailInfo, the root of a small
 * tree. That root holds coupon and price-reduction values and points to a FarmInformationEntity,
 * an OrganizationInfo, one OrderItemAllKTi with the ordered items and one SampleTime with the
 * sampling details. The three nested classes are non-static inner classes, so each needs an
 * enclosing instance when built directly. Every member is a plain getter or setter that returns or
 * stores references as given, with no validation.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

public class GetTestOrderDetailInfoKTiEntity extends BaseEntity {

	/**
	 * When the class is Serializable, Java serialization reads a field with this exact name and
	 * signature as the class version. The static getter below just returns it.
	 */
	private static final long serialVersionUID = 1L;
	
	private TestOrderDetailInfo data;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public TestOrderDetailInfo getData() {
		return data;
	}

	public void setData(TestOrderDetailInfo data) {
		this.data = data;
	}

	public class OrderItemAllKTi {
		private String instId;
		private String testItemIds;
		/**
		 * Unlike the float totals in the Redis number entities, the total price here is a String,
		 * while the two counts are ints.
		 */
		private String testTotalPrice;
		private String samplingTime;
		private String testType;
		/**
		 * illDetail, a single String, sits alongside illDetails, a list of LocalProjectKTiEntity.
		 * The two are set independently, and nothing keeps them in step.
		 */
		private String illDetail;
		private int itemCount;
		private int sampleCount;
		public String getIllDetail() {
			return illDetail;
		}
		public void setIllDetail(String illDetail) {
			this.illDetail = illDetail;
		}
		public ArrayList<LocalProjectKTiEntity> getIllDetails() {
			return illDetails;
		}
		public void setIllDetails(ArrayList<LocalProjectKTiEntity> illDetails) {
			this.illDetails = illDetails;
		}
		/**
		 * This field is declared after its accessors. Java allows members in any order, so moving
		 * it changes nothing.
		 */
		private ArrayList<LocalProjectKTiEntity> illDetails;
		public String getInstId() {
			return instId;
		}
		public void setInstId(String instId) {
			this.instId = instId;
		}
		public String getSamplingTime() {
			return samplingTime;
		}
		public void setSamplingTime(String samplingTime) {
			this.samplingTime = samplingTime;
		}
		public String getTestItemIds() {
			return testItemIds;
		}
		public void setTestItemIds(String testItemIds) {
			this.testItemIds = testItemIds;
		}
		public String getTestTotalPrice() {
			return testTotalPrice;
		}
		public void setTestTotalPrice(String testTotalPrice) {
			this.testTotalPrice = testTotalPrice;
		}
		public String getTestType() {
			return testType;
		}
		public void setTestType(String testType) {
			this.testType = testType;
		}
		public int getItemCount() {
			return itemCount;
		}
		public void setItemCount(int itemCount) {
			this.itemCount = itemCount;
		}
		public int getSampleCount() {
			return sampleCount;
		}
		public void setSampleCount(int sampleCount) {
			this.sampleCount = sampleCount;
		}
		
		
	}

	/**
	 * Despite the type name, this class holds order-level sample data rather than a time:
	 * farmLevel, healthDescribe, instId, orderNo, sampleDate, samplePurpose, sampleType and
	 * userId, all as Strings.
	 */
	public class SampleTime {
		private String farmLevel;
		private String healthDescribe;
		private String instId;
		private String orderNo;
		private String sampleDate;
		private String samplePurpose;
		private String sampleType;
		private String userId;
		public String getFarmLevel() {
			return farmLevel;
		}
		public void setFarmLevel(String farmLevel) {
			this.farmLevel = farmLevel;
		}
		public String getHealthDescribe() {
			return healthDescribe;
		}
		public void setHealthDescribe(String healthDescribe) {
			this.healthDescribe = healthDescribe;
		}
		public String getInstId() {
			return instId;
		}
		public void setInstId(String instId) {
			this.instId = instId;
		}
		public String getOrderNo() {
			return orderNo;
		}
		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}
		public String getSampleDate() {
			return sampleDate;
		}
		public void setSampleDate(String sampleDate) {
			this.sampleDate = sampleDate;
		}
		public String getSamplePurpose() {
			return samplePurpose;
		}
		public void setSamplePurpose(String samplePurpose) {
			this.samplePurpose = samplePurpose;
		}
		public String getSampleType() {
			return sampleType;
		}
		public void setSampleType(String sampleType) {
			this.sampleType = sampleType;
		}
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		
		
	}

	public class TestOrderDetailInfo {
		/**
		 * The coupon number is a String while reducePrice is an int, so a reduction is held in
		 * whole units only.
		 */
		private String couponUsedNumber;
		private FarmInformationEntity farmInfo;
		private OrganizationInfo labUserDetail;
		private OrderItemAllKTi orderItemAll;
		private int reducePrice;
		/**
		 * The field is named sampleTime, but it holds a whole SampleTime object rather than a time
		 * value.
		 */
		private SampleTime sampleTime;
		public String getCouponUsedNumber() {
			return couponUsedNumber;
		}
		public void setCouponUsedNumber(String couponUsedNumber) {
			this.couponUsedNumber = couponUsedNumber;
		}
		public OrderItemAllKTi getOrderItemAll() {
			return orderItemAll;
		}
		public void setOrderItemAll(OrderItemAllKTi orderItemAll) {
			this.orderItemAll = orderItemAll;
		}
		public FarmInformationEntity getFarmInfo() {
			return farmInfo;
		}
		public void setFarmInfo(FarmInformationEntity farmInfo) {
			this.farmInfo = farmInfo;
		}
		public OrganizationInfo getLabUserDetail() {
			return labUserDetail;
		}
		public void setLabUserDetail(OrganizationInfo labUserDetail) {
			this.labUserDetail = labUserDetail;
		}
		public int getReducePrice() {
			return reducePrice;
		}
		public void setReducePrice(int reducePrice) {
			this.reducePrice = reducePrice;
		}
		public SampleTime getSampleTime() {
			return sampleTime;
		}
		public void setSampleTime(SampleTime sampleTime) {
			this.sampleTime = sampleTime;
		}

		
	}
}
