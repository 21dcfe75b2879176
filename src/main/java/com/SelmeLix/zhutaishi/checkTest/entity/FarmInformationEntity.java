/*
 * Carries one farm's record: its id, name, area, address, type and scale, the farm's contact name
 * and mobile, and the owning user's name, mobile and area, all kept as strings with plain getters
 * and setters. Being Serializable, the whole record can be put in an Intent or Bundle.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import java.io.Serializable;

/**
 * A user's farm: name, area, address, type and scale, and its contact (app_api/farmInfo/v1/...).
 */
public class FarmInformationEntity implements Serializable {
    private String farmId;
    private String farmName;
    private String farmArea;
    private String farmAddress;
    private String farmType;
    /**
     * Scale is held as text, not a number, so whatever unit or range the reply gives is kept as it
     * comes.
     */
    private String farmScale;
    /**
     * contactUser and contactMobile name the farm's contact person, kept apart from userName and
     * userMobile, which belong to the user account.
     */
    private String contactUser;
    private String contactMobile;
    private String userName;
    private String userMobile;
    /**
     * userArea is the user's own area and can differ from farmArea, the farm's location.
     */
    private String userArea;

    public String getFarmId() {
        return farmId;
    }

    public void setFarmId(String farmId) {
        this.farmId = farmId;
    }

    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public String getFarmArea() {
        return farmArea;
    }

    public void setFarmArea(String farmArea) {
        this.farmArea = farmArea;
    }

    public String getFarmAddress() {
        return farmAddress;
    }

    public void setFarmAddress(String farmAddress) {
        this.farmAddress = farmAddress;
    }

    public String getFarmType() {
        return farmType;
    }

    public void setFarmType(String farmType) {
        this.farmType = farmType;
    }

    public String getFarmScale() {
        return farmScale;
    }

    public void setFarmScale(String farmScale) {
        this.farmScale = farmScale;
    }

    public String getContactUser() {
        return contactUser;
    }

    public void setContactUser(String contactUser) {
        this.contactUser = contactUser;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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
