/*
 * Carries the contact and location details of a testing institution as plain String fields, each
 * read and written through a matching getter and setter with no validation or conversion. The
 * class implements Serializable so an instance can be written out whole, and every field is null
 * until set.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure; adding,
 * removing or renaming a field changes it, and copies serialized before the change no longer
 * match.
 */
public class OrganizationInfo implements Serializable {

    private String contact;

    private String distributionArea;

    private String instAddress;

    private String instCity;

    private String instCounty;

    private String instProvince;

    /**
     * Stored as a String rather than a boolean, so callers must compare its text themselves;
     * nothing here interprets it.
     */
    private String isCouponSupport;

    private String labDesc;

    private String labName;

    private String labUserId;

    /**
     * mobile and phone are independent fields; setting one leaves the other unchanged.
     */
    private String mobile;

    private String phone;

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getDistributionArea() {
        return distributionArea;
    }

    public void setDistributionArea(String distributionArea) {
        this.distributionArea = distributionArea;
    }

    public String getInstAddress() {
        return instAddress;
    }

    public void setInstAddress(String instAddress) {
        this.instAddress = instAddress;
    }

    public String getInstCity() {
        return instCity;
    }

    public void setInstCity(String instCity) {
        this.instCity = instCity;
    }

    public String getInstCounty() {
        return instCounty;
    }

    public void setInstCounty(String instCounty) {
        this.instCounty = instCounty;
    }

    public String getInstProvince() {
        return instProvince;
    }

    public void setInstProvince(String instProvince) {
        this.instProvince = instProvince;
    }

    public String getIsCouponSupport() {
        return isCouponSupport;
    }

    public void setIsCouponSupport(String isCouponSupport) {
        this.isCouponSupport = isCouponSupport;
    }

    public String getLabDesc() {
        return labDesc;
    }

    public void setLabDesc(String labDesc) {
        this.labDesc = labDesc;
    }

    public String getLabName() {
        return labName;
    }

    public void setLabName(String labName) {
        this.labName = labName;
    }

    public String getLabUserId() {
        return labUserId;
    }

    public void setLabUserId(String labUserId) {
        this.labUserId = labUserId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
