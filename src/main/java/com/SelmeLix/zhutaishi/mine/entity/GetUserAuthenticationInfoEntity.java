/*
 * Holds the user's vet certification reply: data nests the application's text fields and a list of
 * certificate pictures, each with its own slot and review status. Status lives on each picture,
 * not on the application, so overall progress comes from looking at every entry of userVetCerts.
 */
package com.SelmeLix.zhutaishi.mine.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

/**
 * Reply of admin_api/user/v1/certifiedInfo: the user's vet authentication and its certificate pictures.
 */
public class GetUserAuthenticationInfoEntity extends BaseEntity {
    /**
     * Null until set; check it before reading any application field.
     */
    private UserAuthencationInfo data;

    public UserAuthencationInfo getData() {
        return data;
    }

    public void setData(UserAuthencationInfo data) {
        this.data = data;
    }

    /** The vet's application as last sent. */
    public static class UserAuthencationInfo {
        private String userEducation;
        private String companyName;
        private String contactMobile;
        /**
         * Service area as a single String; nothing here splits it into the names used by
         * ServeAreaChooseCityEntity.
         */
        private String serviceArea;
        private String serviceGood;
        private String personalProfile;
        /**
         * Can be null or hold any number of entries; it is not indexed by slot, so a picture's
         * slot comes from certType, not from its position in the list.
         */
        private ArrayList<UserVetCertsPicObject> userVetCerts;

        public String getUserEducation() {
            return userEducation;
        }

        public void setUserEducation(String userEducation) {
            this.userEducation = userEducation;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public void setContactMobile(String contactMobile) {
            this.contactMobile = contactMobile;
        }

        public String getServiceArea() {
            return serviceArea;
        }

        public void setServiceArea(String serviceArea) {
            this.serviceArea = serviceArea;
        }

        public String getServiceGood() {
            return serviceGood;
        }

        public void setServiceGood(String serviceGood) {
            this.serviceGood = serviceGood;
        }

        public String getPersonalProfile() {
            return personalProfile;
        }

        public void setPersonalProfile(String personalProfile) {
            this.personalProfile = personalProfile;
        }

        public ArrayList<UserVetCertsPicObject> getUserVetCerts() {
            return userVetCerts;
        }

        public void setUserVetCerts(ArrayList<UserVetCertsPicObject> userVetCerts) {
            this.userVetCerts = userVetCerts;
        }

        /** One certificate picture: slot 1-4, path, review status (0 pending, 1 passed, 2 refused, 3 again). */
        public static class UserVetCertsPicObject {
            /**
             * An int that is 0 until set, which lies outside the slot range 1 to 4.
             */
            private int certType;
            private String picUrl;
            /**
             * Review status as an int; 0 means pending and is also the default when never set, so
             * a missing status reads as pending.
             */
            private int certStatus;

            public int getCertType() {
                return certType;
            }

            public void setCertType(int certType) {
                this.certType = certType;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public int getCertStatus() {
                return certStatus;
            }

            public void setCertStatus(int certStatus) {
                this.certStatus = certStatus;
            }
        }
    }
}
