/*
 * Serializable, so it can be stored in LocalIllKYuanEntity's sample list. id is a String label, so
 * sorting by it is by text: "样品10" comes before "样品2".
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import java.io.Serializable;

/**
 * 抗原检测的一份样品：样品编号（如"样品1"）和样品类别
 */
public class SampleInfoKYuanEntity implements Serializable {
    private String id;
    private String sampleType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSampleType() {
        return sampleType;
    }

    public void setSampleType(String sampleType) {
        this.sampleType = sampleType;
    }
}
