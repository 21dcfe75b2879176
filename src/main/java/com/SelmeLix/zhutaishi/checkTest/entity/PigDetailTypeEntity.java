/*
 * Pairs an id and a pig type label with a checked flag, and extends BaseEntity.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

public class PigDetailTypeEntity extends BaseEntity {
    private String id;
    private String pigType;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPigType() {
        return pigType;
    }

    public void setPigType(String pigType) {
        this.pigType = pigType;
    }


    public boolean isParentChecked() {
        return isParentChecked;
    }

    public void setParentChecked(boolean parentChecked) {
        isParentChecked = parentChecked;
    }

    /**
     * Defaults to false; the accessors isParentChecked and setParentChecked expose it under the
     * bean property name parentChecked.
     */
    private boolean isParentChecked;
}
