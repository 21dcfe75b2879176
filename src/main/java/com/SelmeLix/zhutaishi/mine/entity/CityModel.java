/*
 * Holds a city name and its districts. The getter returns the stored list itself, so changes made
 * through it show in the model, and both fields are null until set.
 */
package com.SelmeLix.zhutaishi.mine.entity;

import java.util.ArrayList;

/**
 * A city of the area data and its districts.
 */
public class CityModel {
    private String name;
    private ArrayList<DistrictModel> districtList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(ArrayList<DistrictModel> districtList) {
        this.districtList = districtList;
    }
}
