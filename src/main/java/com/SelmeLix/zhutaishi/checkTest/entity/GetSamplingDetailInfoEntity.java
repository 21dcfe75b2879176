/*
 * Holds the response shape for a sampling detail lookup: an outer object that extends BaseEntity
 * and carries one nested record in data, plus that record's fields, each read and written through
 * a getter and setter pair. No method computes or checks anything. Each getter returns the value
 * last set, and each field keeps its Java default (null, or 0 for the int count) until its setter
 * runs.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

public class GetSamplingDetailInfoEntity extends BaseEntity {


    /**
     * Null until setData is called, so callers reading nested fields must check it first.
     */
    private SamplingDetailInfoEntity data;

    public SamplingDetailInfoEntity getData() {
        return data;
    }

    public void setData(SamplingDetailInfoEntity data) {
        this.data = data;
    }

    /**
     * Declared as a non-static inner class, so each instance is bound to an enclosing
     * GetSamplingDetailInfoEntity and cannot be created with a plain new outside one.
     */
    public class SamplingDetailInfoEntity {
        private ArrayList<String> healthPicList ;

        public ArrayList<String> getHealthPicList() {
            return healthPicList;
        }

        /**
         * Stores the list reference as given, without copying, so later changes the caller makes
         * to that list show through getHealthPicList; passing null clears it.
         */
        public void setHealthPicList(ArrayList<String> healthPicList) {
            this.healthPicList = healthPicList;
        }

        /**
         * Plain int, so an unset count reads as 0 and cannot be told apart from a real zero.
         */
        private int couponUsedNumber;
        private String farmImmuneIds;
        private String farmLevel;

        private String healthDescribe;
        /**
         * Kept as a String separate from healthPicList; neither setter updates the other.
         */
        private String healthPics;

        /**
         * Prices are carried as Strings, so no arithmetic or formatting happens here and any
         * numeric parsing is left to callers.
         */
        private String priceFinalStr;
        private String priceReduceStr;
        private String priceTotalStr;
        private String reducePrice;
        private String sampleDate;
        private String samplePurpose;
        private String sampleType;


        public int getCouponUsedNumber() {
            return couponUsedNumber;
        }

        public void setCouponUsedNumber(int couponUsedNumber) {
            this.couponUsedNumber = couponUsedNumber;
        }

        public String getFarmImmuneIds() {
            return farmImmuneIds;
        }

        public void setFarmImmuneIds(String farmImmuneIds) {
            this.farmImmuneIds = farmImmuneIds;
        }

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

        public String getHealthPics() {
            return healthPics;
        }

        public void setHealthPics(String healthPics) {
            this.healthPics = healthPics;
        }

        public String getPriceFinalStr() {
            return priceFinalStr;
        }

        public void setPriceFinalStr(String priceFinalStr) {
            this.priceFinalStr = priceFinalStr;
        }

        public String getPriceReduceStr() {
            return priceReduceStr;
        }

        public void setPriceReduceStr(String priceReduceStr) {
            this.priceReduceStr = priceReduceStr;
        }

        public String getPriceTotalStr() {
            return priceTotalStr;
        }

        public void setPriceTotalStr(String priceTotalStr) {
            this.priceTotalStr = priceTotalStr;
        }

        public String getReducePrice() {
            return reducePrice;
        }

        public void setReducePrice(String reducePrice) {
            this.reducePrice = reducePrice;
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
    }
}
