/*
 * Holds a parsed order-detail response. The outer object extends BaseEntity and carries one
 * TestOrderDetailInfoKYuan in data. That object groups an OrderItemAllKYuan, a SampleTime, farm
 * and organization records, a coupon string and an int reduction. Every member is a plain field
 * with a getter and setter, so nothing is computed or checked here: unset references read back as
 * null and unset ints as 0. The three nested types are non-static inner classes, so each instance
 * is tied to an enclosing GetTestOrderDetailInfoKYuanEntity.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

/**
 * 描述  主实体
 */

public class GetTestOrderDetailInfoKYuanEntity extends BaseEntity {
    /**
     * Fixed at 1; the static getSerialVersionUID at the end of the class returns this same value.
     */
    private static final long serialVersionUID=1L;
    /**
     * Sole payload of the response and null until setData is called, so callers must check it
     * before reading any nested part.
     */
    private TestOrderDetailInfoKYuan data;

    /**
     * Non-static inner class, so creating one directly needs an outer instance, as in outer.new
     * TestOrderDetailInfoKYuan(), and each instance keeps a hidden reference to that outer object.
     */
    public class TestOrderDetailInfoKYuan {
        private OrderItemAllKYuan orderItemAll;
        /**
         * The coupon count is kept as text, unlike the int reducePrice below, so callers must
         * parse it themselves.
         */
        private String couponUsedNumber;
        private FarmInformationEntity farmInfo;
        /**
         * Primitive int, so an absent value reads as 0 and cannot be told apart from a real zero
         * reduction.
         */
        private int reducePrice;
        private SampleTime sampleTime;
        private OrganizationInfo labUserDetail;

        public OrderItemAllKYuan getOrderItemAll() {
            return orderItemAll;
        }

        public void setOrderItemAll(OrderItemAllKYuan orderItemAll) {
            this.orderItemAll = orderItemAll;
        }

        public String getCouponUsedNumber() {
            return couponUsedNumber;
        }

        public void setCouponUsedNumber(String couponUsedNumber) {
            this.couponUsedNumber = couponUsedNumber;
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

    /**
     * Carries the ill details both as a typed list and as a single string, and no code here keeps
     * the two in step.
     */
    public class OrderItemAllKYuan{
        private ArrayList<LocalIllKYuanEntity> illDetails;
        private String illDetail;
        private String instId;
        private String samplingTime;
        private String testItemIds;
        /**
         * The total price stays a String, so any arithmetic with the int reducePrice needs a parse
         * first: "120" becomes 120 via Integer.parseInt, while a non-numeric string throws
         * NumberFormatException.
         */
        private String testTotalPrice;
        private String testType;
        /**
         * Both counts are ints defaulting to 0, and nothing checks them against the size of
         * illDetails or the ids in testItemIds.
         */
        private int itemCount;
        private int sampleCount;

        public ArrayList<LocalIllKYuanEntity> getIllDetails() {
            return illDetails;
        }

        public void setIllDetails(ArrayList<LocalIllKYuanEntity> illDetails) {
            this.illDetails = illDetails;
        }

        public String getIllDetail() {
            return illDetail;
        }

        public void setIllDetail(String illDetail) {
            this.illDetail = illDetail;
        }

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
     * Every field here is a String, including sampleDate, so no date parsing happens. instId
     * exists both here and in OrderItemAllKYuan as separate fields, and setting one leaves the
     * other unchanged.
     */
    public class SampleTime{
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


    /**
     * Static accessor that always returns 1, the constant declared above.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public TestOrderDetailInfoKYuan getData() {
        return data;
    }

    /**
     * Stores the given reference without copying, so later changes made through the caller's
     * object show up here.
     */
    public void setData(TestOrderDetailInfoKYuan data) {
        this.data = data;
    }


}
