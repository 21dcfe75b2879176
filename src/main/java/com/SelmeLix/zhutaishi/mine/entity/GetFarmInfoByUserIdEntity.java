/*
 * Carries one farm record for another user, nested under data with no list or paging. Every field
 * is a String, so no value is parsed into numbers or dates here.
 */
package com.SelmeLix.zhutaishi.mine.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

/**
 * Reply of app_api/farmInfo/v1/getFarmInfoByMobile: another user's farm and contact.
 */
public class GetFarmInfoByUserIdEntity extends BaseEntity {
    /**
     * Null until set, so a reply without a farm leaves getData() returning null; check it before
     * reading the farm's fields.
     */
    private FarmInformationEntity data;

    public FarmInformationEntity getData() {
        return data;
    }

    public void setData(FarmInformationEntity data) {
        this.data = data;
    }

    /** The farm and its contact as getFarmInfoByMobile answers. */
    public static class FarmInformationEntity {
        private String farmName;
        private String contactUser;
        private String userMobile;
        /**
         * The area as a single String, not split into province, city and district the way
         * ProvinceModel and DistrictModel are.
         */
        private String userArea;

        public String getFarmName() {
            return farmName;
        }

        public void setFarmName(String farmName) {
            this.farmName = farmName;
        }

        public String getContactUser() {
            return contactUser;
        }

        public void setContactUser(String contactUser) {
            this.contactUser = contactUser;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public String getUserArea() {
            return userArea;
        }

        public void setUserArea(String userArea) {
            this.userArea = userArea;
        }
    }
}
