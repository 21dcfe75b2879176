/*
 * Holds one reply page of experts: data is the page and total the count across all pages, so the
 * number of rows loaded can be compared with total to tell whether more remain. Extending
 * BaseEntity, it also carries the reply's code and msg; each expert is an
 * ExpertInOrganizationEntity.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 检测机构的专家列表（app_api/laboratory/v1/getExpertList），一页专家和专家总数
 */
public class GetMoreExpertEntity extends BaseEntity {
    private int total;
    private ArrayList<ExpertInOrganizationEntity> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<ExpertInOrganizationEntity> getData() {
        return data;
    }

    public void setData(ArrayList<ExpertInOrganizationEntity> data) {
        this.data = data;
    }

    /** 机构中的一位专家：姓名、职称、头像和简介 */
    public static class ExpertInOrganizationEntity implements Serializable {
        private String id;
        private String name;
        private String title;
        /**
         * headPic is a path, not a full address; ExpertAdapter appends it to its base address and
         * skips the load when it is empty.
         */
        private String headPic;
        private String introduce;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }
    }
}
