package com.SelmeLix.zhutaishi.home.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

/**
 * Reply of app_api/problem/v1/add: the new question's id.
 */
public class SubmitQuestionReturnEntity extends BaseEntity {

    /**
     * The id sits at the top level, not under data as in the other replies here.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
