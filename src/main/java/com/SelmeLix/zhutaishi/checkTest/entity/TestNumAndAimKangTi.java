/*
 * Response wrapper extending BaseEntity whose data holds a list of LocalProjectKTiEntity; the list
 * is stored and returned by reference and is null until set.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

public class TestNumAndAimKangTi extends BaseEntity {
    private ArrayList<LocalProjectKTiEntity> data;

    public ArrayList<LocalProjectKTiEntity> getData() {
        return data;
    }

    public void setData(ArrayList<LocalProjectKTiEntity> data) {
        this.data = data;
    }
}
