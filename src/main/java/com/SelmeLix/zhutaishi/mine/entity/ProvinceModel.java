/*
 * A province name and its cities, both null until set; the setter keeps the caller's list object
 * itself, so later changes to that list show up here.
 */
package com.SelmeLix.zhutaishi.mine.entity;

import java.util.ArrayList;

/**
 * A province of the area data and its cities.
 */
public class ProvinceModel {
    private String name;
    private ArrayList<CityModel> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<CityModel> cityList) {
        this.cityList = cityList;
    }
}
