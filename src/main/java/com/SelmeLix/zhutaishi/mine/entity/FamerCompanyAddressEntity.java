package com.SelmeLix.zhutaishi.mine.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

/**
 * Reply of app_api/farmInfo/v1/saveFarmInfo: id is the saved farm address's id.
 */
public class FamerCompanyAddressEntity extends BaseEntity {
    /**
     * Stays null unless the reply sets it.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
