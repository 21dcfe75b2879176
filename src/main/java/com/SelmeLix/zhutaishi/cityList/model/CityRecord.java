/*
 * Mutable label and code pair; both fields are null until their setters run.
 */
package com.SelmeLix.zhutaishi.cityList.model;

public class CityRecord {
    private String label;
    private String code;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
