/*
 * Holds the reply of the nearby-lab lookup: a count and a list of labs, with the BaseEntity fields
 * inherited. total and data are independent fields, so the list, being one page, can be shorter
 * than total; nothing here keeps the two in step. Each lab is a Serializable nested class, while
 * the list wrapper itself adds no Serializable declaration.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 附近的检测机构（app_api/laboratory/v1/getLabsBylonAndLat），一页机构和机构总数
 */
public class OrganizationListEntity extends BaseEntity {
    /**
     * The count over all matching labs, not data.size(); it defaults to 0 when it is never set.
     */
    private int total;
    /**
     * Null until setData is called; the getter returns the stored list itself.
     */
    private ArrayList<Organization> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<Organization> getData() {
        return data;
    }

    public void setData(ArrayList<Organization> data) {
        this.data = data;
    }

    /** 一个检测机构：名称、地址、类别、logo和首位专家 */
    public static class Organization implements Serializable {
        /**
         * Held as a String, so ids must be compared with equals rather than ==.
         */
        private String labUserId;
        private String labName;
        private String instAddress;
        private String subtype;
        private String logoLink;
        /**
         * Typed as a nested class of GetMoreExpertEntity, so this class compiles only together
         * with that one; it is null when no expert was set.
         */
        private GetMoreExpertEntity.ExpertInOrganizationEntity expert;

        public String getLabUserId() {
            return labUserId;
        }

        public void setLabUserId(String labUserId) {
            this.labUserId = labUserId;
        }

        public String getLabName() {
            return labName;
        }

        public void setLabName(String labName) {
            this.labName = labName;
        }

        public String getInstAddress() {
            return instAddress;
        }

        public void setInstAddress(String instAddress) {
            this.instAddress = instAddress;
        }

        public String getSubtype() {
            return subtype;
        }

        public void setSubtype(String subtype) {
            this.subtype = subtype;
        }

        public String getLogoLink() {
            return logoLink;
        }

        public void setLogoLink(String logoLink) {
            this.logoLink = logoLink;
        }

        public GetMoreExpertEntity.ExpertInOrganizationEntity getExpert() {
            return expert;
        }

        public void setExpert(GetMoreExpertEntity.ExpertInOrganizationEntity expert) {
            this.expert = expert;
        }
    }
}
