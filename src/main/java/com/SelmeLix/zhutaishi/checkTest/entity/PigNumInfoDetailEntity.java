/*
 * A Serializable pair of a stage name and an int sample count; count starts at 0 and no setter
 * rejects a negative value.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import java.io.Serializable;

/**
 * 猪群中一个阶段的样品数量：阶段名称和采样数量
 */
public class PigNumInfoDetailEntity implements Serializable {
    private String stateName;
    private int count;

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
