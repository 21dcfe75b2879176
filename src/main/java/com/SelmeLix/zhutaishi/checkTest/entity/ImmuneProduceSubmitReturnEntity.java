/*
 * Extends BaseEntity with a single String field; callers must split data on commas themselves to
 * get each saved id.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

/**
 * 提交免疫程序的返回：data 为保存后的免疫记录id，逗号分隔
 */
public class ImmuneProduceSubmitReturnEntity extends BaseEntity {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
